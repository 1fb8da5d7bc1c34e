package com.cydenex.mCamView2;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;

/**
 * Live camera screen with Z-Wave room panels. The activity itself is the callback for touches,
 * page changes, clicks, network state changes, player gestures, chart value selection and live
 * Z-Wave updates. Any of these callbacks therefore reaches the fields below directly.
 */
@SuppressWarnings({ "unused", "deprecation" })
public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener,  
								View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

	boolean change_network_show_disconnect = false;
	
	public int temperature_scale_is_Celsius = -1;
	CameraData room_camera = null;
	Queue<Long> aduio_ptsms_Q = new LinkedList<>();
	int record_status = 0;
	int current_zoom_index = 0;
	int rendered_pics = 0;
	int current_width = 0;
	int current_height = 0;
	int current_sessionID = 0;
	int kbps = 0;
	int prev_rendered_pics = 0;
	int modelID = -1;
	int ptz_controllable = -1;
	int ptz_supported_level = 0;
	int titleBarHeight = 0;
	int play_time_ms = 0;
	int resultCode = -1;
	int src_width = 0;
	int src_height = 0;
	int optical_pic = 0;
	int config_open = 0;
	int cd_firmware = 0;
	int cd_config_version = 0;
	int gen_config_version = 0;
	int gen_firmware = 0;
	int current_temperature = 200;
	int temperature_alarm = 0;
	int buffer_status = 1;
	int fps = 0;
	int fps_camsetting = 0;
	int failreason_for_temperature = 0;
	int color_switch_nodeid = 0;
	int color_switch_position = 0;
	int color_colorful_position = 0;
	int color_node_position = 0;
	Button muti_switch_porgressBtnButton = null;
	Button currentProgressBtn = null;
	AnimationDrawable muti_switch_AnimationDrawable = null;
	boolean muti_switch_power_on = false;
	boolean is_setting_muti_switch_value = false;
	float fps_ratio = 0.0f;
	float rendered_width = 0.0f;
	float rendered_height = 0.0f;
	float x_shift = 0.0f;
	float y_shift = 0.0f;
	float swipe_x_min_distance = 0.0f;
	float swipe_y_min_distance = 0.0f;
	boolean start_rendering = false;
	boolean update_ptz_info = false;
	boolean resolution_updated = false;
	boolean end = false;
	boolean end_6666 = false;
	boolean landscape = false;
	boolean checkPtzStatusAgagin = false;
	boolean external_storage_available = false;
	boolean video_digital_scaled = false;
	boolean previous_zoom_state_in = true;
	boolean skip_zoom_out_once = false;
	boolean audioPlayStarted = false;
	boolean mute = false;
	boolean upgrade_syn = false;
	boolean support_temperature = false;
	boolean support_alarm_two_way = false;
	boolean show_buffer_progress = false;
	boolean full_screen_status = true;
	boolean change_screen_status = false;
	boolean support_http_auto_upgrade = false;
	boolean use_http_auto_upgrade = false;
	boolean dismiss_landspace_irecode = false;
	boolean show_color_picker = false;
	boolean alarm_switch = false;
	int upgrade_failedReason = -1;
	String snapshotPath = null;
	String camIconPath = null;
	String new_IPCPW = null;
	String account_L = null;
	String pw_L = null;
	String new_IPCPW_confirm = null;
	boolean dontGetZwaveInfo = false;
	int zwave_node_count = 0;
	int zwave_zdata_count = 0;
	
	  // There are six of each room-page widget, numbered 1..6 in the same way as id_room_page.
	  TextView zwave_roomname_inside_1,zwave_roomname_inside_2,zwave_roomname_inside_3,zwave_roomname_inside_4,zwave_roomname_inside_5,zwave_roomname_inside_6;
	RelativeLayout zwave_room_page_x1_page1,zwave_room_page_x1_page2,zwave_room_page_x1_page3,zwave_room_page_x1_page4,zwave_room_page_x1_page5, zwave_room_page_x1_page6;
	RelativeLayout zwave_room_page_x2_page1,zwave_room_page_x2_page2,zwave_room_page_x2_page3,zwave_room_page_x2_page4,zwave_room_page_x2_page5, zwave_room_page_x2_page6;
	HorizontalScrollView zwave_room_hs_up_1,zwave_room_hs_up_2,zwave_room_hs_up_3,zwave_room_hs_up_4,zwave_room_hs_up_5,zwave_room_hs_up_6;
	HorizontalScrollView zwave_room_hs_down_1,zwave_room_hs_down_2,zwave_room_hs_down_3,zwave_room_hs_down_4,zwave_room_hs_down_5,zwave_room_hs_down_6;
	RelativeLayout zwave_room_rl_up_1,zwave_room_rl_up_2,zwave_room_rl_up_3,zwave_room_rl_up_4,zwave_room_rl_up_5,zwave_room_rl_up_6;
	RelativeLayout zwave_room_rl_down_1,zwave_room_rl_down_2,zwave_room_rl_down_3,zwave_room_rl_down_4,zwave_room_rl_down_5,zwave_room_rl_down_6;
	RelativeLayout Zwave_room_page_1,Zwave_room_page_2,Zwave_room_page_3,Zwave_room_page_4,Zwave_room_page_5,Zwave_room_page_6;
	RelativeLayout zwave_x1, zwave_x2;
	// There are twenty-four items per kind, numbered from 1 to match the index arrays below, where
	// index 0 is a reserved placeholder.
	RelativeLayout Room_item_1, Room_item_2, Room_item_3, Room_item_4, Room_item_5, Room_item_6, Room_item_7, Room_item_8, Room_item_9, Room_item_10, Room_item_11, Room_item_12, Room_item_13
			, Room_item_14, Room_item_15, Room_item_16, Room_item_17, Room_item_18, Room_item_19, Room_item_20, Room_item_21, Room_item_22, Room_item_23, Room_item_24;
	Button Room_main_button_1, Room_main_button_2, Room_main_button_3, Room_main_button_4, Room_main_button_5, Room_main_button_6, Room_main_button_7, Room_main_button_8, Room_main_button_9, Room_main_button_10, Room_main_button_11, Room_main_button_12, Room_main_button_13
			, Room_main_button_14, Room_main_button_15, Room_main_button_16, Room_main_button_17, Room_main_button_18, Room_main_button_19, Room_main_button_20, Room_main_button_21, Room_main_button_22, Room_main_button_23, Room_main_button_24;
	Button Room_power_button_1, Room_power_button_2, Room_power_button_3, Room_power_button_4, Room_power_button_5, Room_power_button_6, Room_power_button_7, Room_power_button_8, Room_power_button_9, Room_power_button_10, Room_power_button_11, Room_power_button_12, Room_power_button_13
			, Room_power_button_14, Room_power_button_15, Room_power_button_16, Room_power_button_17, Room_power_button_18, Room_power_button_19, Room_power_button_20, Room_power_button_21, Room_power_button_22, Room_power_button_23, Room_power_button_24;
	Button Room_alarm_button_1, Room_alarm_button_2, Room_alarm_button_3, Room_alarm_button_4, Room_alarm_button_5, Room_alarm_button_6, Room_alarm_button_7, Room_alarm_button_8, Room_alarm_button_9, Room_alarm_button_10, Room_alarm_button_11, Room_alarm_button_12, Room_alarm_button_13
			, Room_alarm_button_14, Room_alarm_button_15, Room_alarm_button_16, Room_alarm_button_17, Room_alarm_button_18, Room_alarm_button_19, Room_alarm_button_20, Room_alarm_button_21, Room_alarm_button_22, Room_alarm_button_23, Room_alarm_button_24;
	TextView Room_temperature_text_1, Room_temperature_text_2, Room_temperature_text_3, Room_temperature_text_4, Room_temperature_text_5, Room_temperature_text_6, Room_temperature_text_7, Room_temperature_text_8, Room_temperature_text_9, Room_temperature_text_10, Room_temperature_text_11, Room_temperature_text_12, Room_temperature_text_13
			, Room_temperature_text_14, Room_temperature_text_15, Room_temperature_text_16, Room_temperature_text_17, Room_temperature_text_18, Room_temperature_text_19, Room_temperature_text_20, Room_temperature_text_21, Room_temperature_text_22, Room_temperature_text_23, Room_temperature_text_24;
	TextView Room_humidity_text_1, Room_humidity_text_10, Room_humidity_text_11;
	RelativeLayout reserved_0, reserved_1;
	Button reserved_2, reserved_3, reserved_4;
	TextView reserved_5;
	CameraData zwave_Camera;
	
	    // The request arrays have fixed lengths, two channels and five request types, so any index
	    // must stay within those bounds.
	    int[] channel_number = {0, 0};
    int[] req_type = {0, 0, 0, 0, 0};
    int currentPage = 0;
    String Admin_data[] = new String[2]; //1st for user, 2nd for password
    int audio_supported_state = -1;
    Handler mHandler = null;
    Handler mmHandler = null;
    Handler mmmHandler = null;
    Handler dialog_handler = null;
    // Constructing a java.util.Timer starts its background thread immediately, together with the
    // activity object. That thread keeps running until cancel() is called on T.
    Timer T = new Timer();
    MobileSettingsData msd_set = new MobileSettingsData();
    boolean get_all_node_status = false;

	  
	  ////////////////////For Zwave///////////////
	  RelativeLayout zwave_rl_all_device_up, zwave_rl_all_device_down;
	  HorizontalScrollView zwave_hs_all_device, zwave_hs2_all_device;
	  
	  int temperature_type = -1;


	  // Each command starts with a four-int header: 0, the type code, 0, then the count of ints
	  // that follow the header. This array has 8 ints, and 8 less 4 gives the 4 at index 3.
	  int[] ROOM_ADD_DATA =  {0, 212, 0, 4, 0, 0, 0, 0};	//type = 212
	  int[] ROOM_REMOVE_DATA =  {0, 213, 0, 4, 0, 0, 0, 0};	//type = 213
	  // This array has nine ints, so index 3 holds 5. Adding or removing a trailing value means
	  // changing index 3 to match.
	  int[] ROOM_ROOM_ADD_A_NODE_DATA =  {0, 214, 0, 5, 0, 0, 0, 1, 61};	//type = 214
	  int[] ROOM_REMOVE_A_NODE_DATA =  {0, 215, 0, 5, 0, 0, 0, 1, 103};	//type = 215
	  int[] ROOM_SET_NAME_DATA =  {0, 216, 0, 4, 0, 0, 0, 0};	//type = 216
	  // The header count of 4 matches the four ints after it. This command differs from the
	  // all-info request only in its last value.
	  int[] ROOM_GET_INFO_DATA =  {0, 217, 0, 4, 0, 0, 0, 1};	//type = 217
	  int[] ROOM_GET_ALL_INFO_DATA =  {0, 218, 0, 4, 0, 0, 0, 0};	//type = 218
	  int[] ROOM_TOTAL_ROOMS_DATA =  {0, 219, 0, 4, 0, 0, 0, 0};	//type = 219
	  // This array has eighteen ints, so index 3 holds 14 (18 - 4). Index 3 must be kept equal to
	  // the length less four whenever values are added here.
	  int[] ROOM_SET_PARAMETERS =  {0, 220, 0, 14, 0, 0, 0, 1, 5, 134, 3, 61, 61, 61, 0, 0, 0, 0};	//type = 220
	  int room_count = -1;
	  Map<String, Integer[]> powerAlarmState_map = null;
	  Map<String, String> disable_nodeID_map = null;
	  boolean isInitUI = false;
	  
	  /* ROOM */
	  Button[][] zwave_dialog;
	  int send_type = -1;
	  ZwaveShareData shareData = ZwaveShareData.instance();
	  boolean is_reSend_cmd = false;
	  
	  // The initializer reads each field while the instance is being built, before any view has
	  // been looked up, so every slot starts out null. Assigning Zwave_room_page_1 and the others
	  // later does not change this array. A view that must be reached by index has to be stored
	  // into the array itself.
	  RelativeLayout[] Zwave_room_page = {
			  reserved_0, Zwave_room_page_1, Zwave_room_page_2, Zwave_room_page_3, Zwave_room_page_4, Zwave_room_page_5, Zwave_room_page_6
	  };
	  
	  // Index 0 holds 0 to line up with the reserved slot in Zwave_room_page. As a result, room
	  // page n maps to R.id.Zwave_room_page_n at index n, for n = 1..6, and both arrays have 7
	  // entries.
	  int[] id_room_page = {
		0, R.id.Zwave_room_page_1, R.id.Zwave_room_page_2, R.id.Zwave_room_page_3, R.id.Zwave_room_page_4, R.id.Zwave_room_page_5, R.id.Zwave_room_page_6

	  };
	  // Like the page array, the 25 slots copy the field values at construction and start out
	  // null. Later assignments to Room_item_1 through Room_item_24 leave these slots unchanged.
	  RelativeLayout[] Room_item = {
	reserved_1	,Room_item_1, Room_item_2, Room_item_3, Room_item_4, Room_item_5, Room_item_6, Room_item_7, Room_item_8, Room_item_9, Room_item_10, Room_item_11, Room_item_12, Room_item_13 
			, Room_item_14, Room_item_15, Room_item_16, Room_item_17, Room_item_18, Room_item_19, Room_item_20, Room_item_21, Room_item_22, Room_item_23, Room_item_24
	  };
	  // This array runs parallel to Room_item: index i holds the layout id for Room_item[i]. Slot
	  // 0 holds 0, which gives 25 entries for items 1..24, and the two arrays must stay the same
	  // length and order.
	  int[] id_room_item = {
			0, R.id.Room_item_1, R.id.Room_item_2, R.id.Room_item_3, R.id.Room_item_4, R.id.Room_item_5, R.id.Room_item_6, R.id.Room_item_7, R.id.Room_item_8, R.id.Room_item_9, R.id.Room_item_10, R.id.Room_item_11, R.id.Room_item_12, R.id.Room_item_13
					, R.id.Room_item_14, R.id.Room_item_15, R.id.Room_item_16, R.id.Room_item_17, R.id.Room_item_18, R.id.Room_item_19, R.id.Room_item_20, R.id.Room_item_21, R.id.Room_item_22, R.id.Room_item_23, R.id.Room_item_24
	  };		
	  
	  // The slots are copied from the fields at construction and start out null. Index n is the
	  // main button of item n, for n = 1..24, and index 0 takes the reserved placeholder.
	  Button[] Room_main_button = {
			reserved_2,  Room_main_button_1, Room_main_button_2, Room_main_button_3, Room_main_button_4, Room_main_button_5, Room_main_button_6, Room_main_button_7, Room_main_button_8, Room_main_button_9, Room_main_button_10, Room_main_button_11, Room_main_button_12, Room_main_button_13 
					, Room_main_button_14, Room_main_button_15, Room_main_button_16, Room_main_button_17, Room_main_button_18, Room_main_button_19, Room_main_button_20, Room_main_button_21, Room_main_button_22, Room_main_button_23, Room_main_button_24
	  };	  
	  // The slots are filled at construction from fields that are still null. Writing
	  // Room_power_button_n later does not update index n.
	  Button[] Room_power_button = {
			reserved_3,  Room_power_button_1, Room_power_button_2, Room_power_button_3, Room_power_button_4, Room_power_button_5, Room_power_button_6, Room_power_button_7, Room_power_button_8, Room_power_button_9, Room_power_button_10, Room_power_button_11, Room_power_button_12, Room_power_button_13 
					, Room_power_button_14, Room_power_button_15, Room_power_button_16, Room_power_button_17, Room_power_button_18, Room_power_button_19, Room_power_button_20, Room_power_button_21, Room_power_button_22, Room_power_button_23, Room_power_button_24
	  };
	  // The slots are filled at construction from fields that are still null. Writing
	  // Room_alarm_button_n later does not update index n.
	  Button[] Room_alarm_button = {
			reserved_4, Room_alarm_button_1, Room_alarm_button_2, Room_alarm_button_3, Room_alarm_button_4, Room_alarm_button_5, Room_alarm_button_6, Room_alarm_button_7, Room_alarm_button_8, Room_alarm_button_9, Room_alarm_button_10, Room_alarm_button_11, Room_alarm_button_12, Room_alarm_button_13 
					, Room_alarm_button_14, Room_alarm_button_15, Room_alarm_button_16, Room_alarm_button_17, Room_alarm_button_18, Room_alarm_button_19, Room_alarm_button_20, Room_alarm_button_21, Room_alarm_button_22, Room_alarm_button_23, Room_alarm_button_24
	  };	  
	  // The slots are filled at construction from fields that are still null. Index 0 holds
	  // reserved_5 so that item numbers 1..24 index directly.
	  TextView[] Room_temperature_text = {
			  reserved_5,  Room_temperature_text_1, Room_temperature_text_2, Room_temperature_text_3, Room_temperature_text_4, Room_temperature_text_5, Room_temperature_text_6, Room_temperature_text_7, Room_temperature_text_8, Room_temperature_text_9, Room_temperature_text_10, Room_temperature_text_11, Room_temperature_text_12, Room_temperature_text_13 
					, Room_temperature_text_14, Room_temperature_text_15, Room_temperature_text_16, Room_temperature_text_17, Room_temperature_text_18, Room_temperature_text_19, Room_temperature_text_20, Room_temperature_text_21, Room_temperature_text_22, Room_temperature_text_23, Room_temperature_text_24
	  };
	  TextView[] Room_humidity_text = {
			reserved_6,  Room_humidity_text_1, Room_humidity_text_2, Room_humidity_text_3, Room_humidity_text_4, Room_humidity_text_5, Room_humidity_text_6, Room_humidity_text_7, Room_humidity_text_8, Room_humidity_text_9, Room_humidity_text_10, Room_humidity_text_11, Room_humidity_text_12, Room_humidity_text_13 
					, Room_humidity_text_14, Room_humidity_text_15, Room_humidity_text_16, Room_humidity_text_17, Room_humidity_text_18, Room_humidity_text_19, Room_humidity_text_20, Room_humidity_text_21, Room_humidity_text_22, Room_humidity_text_23, Room_humidity_text_24
	  };	  
	  TextView[] Room_luminance_text = {
			reserved_7,  Room_luminance_text_1, Room_luminance_text_2, Room_luminance_text_3, Room_luminance_text_4, Room_luminance_text_5, Room_luminance_text_6, Room_luminance_text_7, Room_luminance_text_8, Room_luminance_text_9, Room_luminance_text_10, Room_luminance_text_11, Room_luminance_text_12, Room_luminance_text_13 
					, Room_luminance_text_14, Room_luminance_text_15, Room_luminance_text_16, Room_luminance_text_17, Room_luminance_text_18, Room_luminance_text_19, Room_luminance_text_20, Room_luminance_text_21, Room_luminance_text_22, Room_luminance_text_23, Room_luminance_text_24
	  };	  
	  TextView[] Room_temperature_scale = {
			reserved_8, Room_temperature_scale_1, Room_temperature_scale_2, Room_temperature_scale_3, Room_temperature_scale_4, Room_temperature_scale_5, Room_temperature_scale_6, Room_temperature_scale_7, Room_temperature_scale_8, Room_temperature_scale_9, Room_temperature_scale_10, Room_temperature_scale_11, Room_temperature_scale_12, Room_temperature_scale_13 
					, Room_temperature_scale_14, Room_temperature_scale_15, Room_temperature_scale_16, Room_temperature_scale_17, Room_temperature_scale_18, Room_temperature_scale_19, Room_temperature_scale_20, Room_temperature_scale_21, Room_temperature_scale_22, Room_temperature_scale_23, Room_temperature_scale_24
	  };
	  Button[] Room_humidity_scale = {
			reserved_9, Room_humidity_scale_1, Room_humidity_scale_2, Room_humidity_scale_3, Room_humidity_scale_4, Room_humidity_scale_5, Room_humidity_scale_6, Room_humidity_scale_7, Room_humidity_scale_8, Room_humidity_scale_9, Room_humidity_scale_10, Room_humidity_scale_11, Room_humidity_scale_12, Room_humidity_scale_13 
					, Room_humidity_scale_14, Room_humidity_scale_15, Room_humidity_scale_16, Room_humidity_scale_17, Room_humidity_scale_18, Room_humidity_scale_19, Room_humidity_scale_20, Room_humidity_scale_21, Room_humidity_scale_22, Room_humidity_scale_23, Room_humidity_scale_24
	  };	  
	  Button[] Room_luminance_scale = {
			reserved_10, Room_luminance_scale_1, Room_luminance_scale_2, Room_luminance_scale_3, Room_luminance_scale_4, Room_luminance_scale_5, Room_luminance_scale_6, Room_luminance_scale_7, Room_luminance_scale_8, Room_luminance_scale_9, Room_luminance_scale_10, Room_luminance_scale_11, Room_luminance_scale_12, Room_luminance_scale_13 
					, Room_luminance_scale_14, Room_luminance_scale_15, Room_luminance_scale_16, Room_luminance_scale_17, Room_luminance_scale_18, Room_luminance_scale_19, Room_luminance_scale_20, Room_luminance_scale_21, Room_luminance_scale_22, Room_luminance_scale_23, Room_luminance_scale_24
	  };	  
	  Button[] Room_main_progress_button = {
			reserved_11, Room_main_progress_button_1, Room_main_progress_button_2, Room_main_progress_button_3, Room_main_progress_button_4, Room_main_progress_button_5, Room_main_progress_button_6, Room_main_progress_button_7, Room_main_progress_button_8, Room_main_progress_button_9, Room_main_progress_button_10, Room_main_progress_button_11, Room_main_progress_button_12, Room_main_progress_button_13 
					, Room_main_progress_button_14, Room_main_progress_button_15, Room_main_progress_button_16, Room_main_progress_button_17, Room_main_progress_button_18, Room_main_progress_button_19, Room_main_progress_button_20, Room_main_progress_button_21, Room_main_progress_button_22, Room_main_progress_button_23, Room_main_progress_button_24
	  };
	  
}
