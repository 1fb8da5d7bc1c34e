package com.cydenex.mCamView2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import com.cydenex.viewmodel.models.TuyaCameraInfo;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * The activity itself is the listener for page changes, clicks, network state changes, live device
 * updates, gestures and double taps on the scaled texture view. Those callbacks arrive on this
 * object.
 */
public class TuyaLiveVideoActivityZ extends FragmentActivity implements ViewPager.OnPageChangeListener,
																		View.OnClickListener,
																		NetworkStateReceiver.NetworkStateReceiverListener,
																		ZwaveDeviceUpdateListener.LiveUpdateListener,
																		TuyaLiveFunctionManager.SimpleOnGestureListener,
																		TextureViewScaler.OnDoubleTapPosition{
	static final String _TAG = "TuyaLiveVideoActivityZ";
	/**
	 * Static, so it holds one Activity for the whole process rather than one per instance. It
	 * stays null until something assigns it, so callers must handle null.
	 */
	public static Activity mLiveVideoActivityZ = null;
	RelativeLayout Relativelayout_landscape;
	RelativeLayout portaitbutton;
	RelativeLayout buttonlayout,buttonlayout_landspace;
	Button close_bt,disconnect,disconnect_landspace,open_bt,cameraQuality;
	SeekBar volumeSeekBar,volumeSeekBar_landspace;

	TuyaLiveFunctionManager tuyaLiveFunctionManager;
	TuyaCameraInfo cuttentTuyaCameraInfo;

	TuyaLiveFunctionManager.CallbackOpenSound callbackOpenSound;
	TuyaLiveFunctionManager.CallbackSpeak callbackSpeak;
	TuyaLiveFunctionManager.CallbackRecord callbackRecord;
	TuyaLiveFunctionManager.CallbackSnapShot callbackSnapShot;
	TuyaLiveFunctionManager.CallbackVideoClarity callbackVideoClarity;
	
	/**
	 * Starts at 0, separate from the static settings_channel_number.
	 */
	int use_channel_number = 0;
	/**
	 * Public, static and mutable, so code outside this class can change the shared value. It
	 * starts at 13.
	 */
	public static int settings_channel_number = 13;

	static ToggleButton select_switch_change;
	

	private TextView showTimer;
	
	Timer recordingTimer;
	
	AudioManager audioManager;
	int voice_value;
	
	MsgDialog md;
	CountDownTimer timeOutTimer;
	
	private static final int set_password_dialog = 1;
	private static final int set_auto_upgrade_dialog = 2;
	private static final int FW_YES_NO_MESSAGE = 3;
	private static final int CONFIG_YES_NO_MESSAGE = 4;
	private static final int DIALOG_PROGRESS = 5;
	private static final int DIALOG2_KEY = 6;
	private static final int COLOR_ON_OFF_DIALOG = 7;
	private static final int  Authentication_dialog = 8;
	private static final int SWITCH_MUTILEVEL_DIALOG = 9;
	private static final int THERMOSTAT_TEMPERATURE_DIALOG = 10;
	private static final int forPhilioSirenDialog = 11;
	private static final int Show_Video_local_dialog = 12;
	/**
	 * The dialog ids are 1 to 14 with no gaps, but 13 and 14 are declared out of order. Check the
	 * whole run before picking a new id so none is used twice.
	 */
	private static final int CONFIG_YES_NO_MESSAGE_HTTP = 14;
	private static final int forPhilioSiren6Dialog = 13;

	/**
	 * These three flags are static, so a value set by one instance is still seen by the next one.
	 * Reset them explicitly if a fresh instance needs false.
	 */
	private static boolean isForDimmerPlugIcon = false;
	private static boolean isForGarageNoOffIcon = false;
	private static boolean isForMultiChannel = false;

	/**
	 * Each numbered group below has exactly 24 fields, suffixed 1 to 24. Adding a slot means
	 * adding a matching field to every group so the suffixes stay aligned.
	 */
	TextView Room_temperature_text_1,Room_temperature_text_2,Room_temperature_text_3,Room_temperature_text_4;
	TextView Room_temperature_text_5,Room_temperature_text_6,Room_temperature_text_7,Room_temperature_text_8;
	TextView Room_temperature_text_9,Room_temperature_text_10,Room_temperature_text_11,Room_temperature_text_12;
	TextView Room_temperature_text_13,Room_temperature_text_14,Room_temperature_text_15,Room_temperature_text_16;
	TextView Room_temperature_text_17,Room_temperature_text_18,Room_temperature_text_19,Room_temperature_text_20;
	TextView Room_temperature_text_21,Room_temperature_text_22,Room_temperature_text_23,Room_temperature_text_24;
	
	
	Button Room_temperature_scale_1,Room_temperature_scale_2,Room_temperature_scale_3,Room_temperature_scale_4;
	Button Room_temperature_scale_5,Room_temperature_scale_6,Room_temperature_scale_7,Room_temperature_scale_8;
	Button Room_temperature_scale_9,Room_temperature_scale_10,Room_temperature_scale_11,Room_temperature_scale_12;
	Button Room_temperature_scale_13,Room_temperature_scale_14,Room_temperature_scale_15,Room_temperature_scale_16;
	Button Room_temperature_scale_17,Room_temperature_scale_18,Room_temperature_scale_19,Room_temperature_scale_20;
	Button Room_temperature_scale_21,Room_temperature_scale_22,Room_temperature_scale_23,Room_temperature_scale_24;
	
	TextView Room_humidity_text_1,Room_humidity_text_2,Room_humidity_text_3,Room_humidity_text_4;
	TextView Room_humidity_text_5,Room_humidity_text_6,Room_humidity_text_7,Room_humidity_text_8;
	TextView Room_humidity_text_9,Room_humidity_text_10,Room_humidity_text_11,Room_humidity_text_12;
	TextView Room_humidity_text_13,Room_humidity_text_14,Room_humidity_text_15,Room_humidity_text_16;
	TextView Room_humidity_text_17,Room_humidity_text_18,Room_humidity_text_19,Room_humidity_text_20;
	TextView Room_humidity_text_21,Room_humidity_text_22,Room_humidity_text_23,Room_humidity_text_24;
	
	
	Button Room_humidity_scale_1,Room_humidity_scale_2,Room_humidity_scale_3,Room_humidity_scale_4;
	Button Room_humidity_scale_5,Room_humidity_scale_6,Room_humidity_scale_7,Room_humidity_scale_8;
	Button Room_humidity_scale_9,Room_humidity_scale_10,Room_humidity_scale_11,Room_humidity_scale_12;
	Button Room_humidity_scale_13,Room_humidity_scale_14,Room_humidity_scale_15,Room_humidity_scale_16;
	Button Room_humidity_scale_17,Room_humidity_scale_18,Room_humidity_scale_19,Room_humidity_scale_20;
	Button Room_humidity_scale_21,Room_humidity_scale_22,Room_humidity_scale_23,Room_humidity_scale_24;
	
	TextView Room_luminance_text_1,Room_luminance_text_2,Room_luminance_text_3,Room_luminance_text_4;
	TextView Room_luminance_text_5,Room_luminance_text_6,Room_luminance_text_7,Room_luminance_text_8;
	TextView Room_luminance_text_9,Room_luminance_text_10,Room_luminance_text_11,Room_luminance_text_12;
	TextView Room_luminance_text_13,Room_luminance_text_14,Room_luminance_text_15,Room_luminance_text_16;
	TextView Room_luminance_text_17,Room_luminance_text_18,Room_luminance_text_19,Room_luminance_text_20;
	TextView Room_luminance_text_21,Room_luminance_text_22,Room_luminance_text_23,Room_luminance_text_24;
	
	Button Room_luminance_scale_1,Room_luminance_scale_2,Room_luminance_scale_3,Room_luminance_scale_4;
	Button Room_luminance_scale_5,Room_luminance_scale_6,Room_luminance_scale_7,Room_luminance_scale_8;
	Button Room_luminance_scale_9,Room_luminance_scale_10,Room_luminance_scale_11,Room_luminance_scale_12;
	Button Room_luminance_scale_13,Room_luminance_scale_14,Room_luminance_scale_15,Room_luminance_scale_16;
	Button Room_luminance_scale_17,Room_luminance_scale_18,Room_luminance_scale_19,Room_luminance_scale_20;
	Button Room_luminance_scale_21,Room_luminance_scale_22,Room_luminance_scale_23,Room_luminance_scale_24;
	
	Button Room_power_button_1,Room_power_button_2,Room_power_button_3,Room_power_button_4;
	Button Room_power_button_5,Room_power_button_6,Room_power_button_7,Room_power_button_8;
	Button Room_power_button_9,Room_power_button_10,Room_power_button_11,Room_power_button_12;
	Button Room_power_button_13,Room_power_button_14,Room_power_button_15,Room_power_button_16;
	Button Room_power_button_17,Room_power_button_18,Room_power_button_19,Room_power_button_20;
	Button Room_power_button_21,Room_power_button_22,Room_power_button_23,Room_power_button_24;
	
	Button Room_alarm_button_1,Room_alarm_button_2,Room_alarm_button_3,Room_alarm_button_4;
	Button Room_alarm_button_5,Room_alarm_button_6,Room_alarm_button_7,Room_alarm_button_8;
	Button Room_alarm_button_9,Room_alarm_button_10,Room_alarm_button_11,Room_alarm_button_12;
	Button Room_alarm_button_13,Room_alarm_button_14,Room_alarm_button_15,Room_alarm_button_16;
	Button Room_alarm_button_17,Room_alarm_button_18,Room_alarm_button_19,Room_alarm_button_20;
	Button Room_alarm_button_21,Room_alarm_button_22,Room_alarm_button_23,Room_alarm_button_24;
	
	Button Room_main_button_1,Room_main_button_2,Room_main_button_3,Room_main_button_4;
	Button Room_main_button_5,Room_main_button_6,Room_main_button_7,Room_main_button_8;
	Button Room_main_button_9,Room_main_button_10,Room_main_button_11,Room_main_button_12;
	Button Room_main_button_13,Room_main_button_14,Room_main_button_15,Room_main_button_16;
	Button Room_main_button_17,Room_main_button_18,Room_main_button_19,Room_main_button_20;
	Button Room_main_button_21,Room_main_button_22,Room_main_button_23,Room_main_button_24;
	
	Button Room_main_progress_button_1,Room_main_progress_button_2,Room_main_progress_button_3,Room_main_progress_button_4;
	Button Room_main_progress_button_5,Room_main_progress_button_6,Room_main_progress_button_7,Room_main_progress_button_8;
	Button Room_main_progress_button_9,Room_main_progress_button_10,Room_main_progress_button_11,Room_main_progress_button_12;
	Button Room_main_progress_button_13,Room_main_progress_button_14,Room_main_progress_button_15,Room_main_progress_button_16;
	Button Room_main_progress_button_17,Room_main_progress_button_18,Room_main_progress_button_19,Room_main_progress_button_20;
	Button Room_main_progress_button_21,Room_main_progress_button_22,Room_main_progress_button_23,Room_main_progress_button_24;
	
	Button Room_leave_button_page_1,Room_leave_button_page_2,Room_leave_button_page_3;
	
	RelativeLayout Room_item_1,Room_item_2,Room_item_3,Room_item_4;
	RelativeLayout Room_item_5,Room_item_6,Room_item_7,Room_item_8,Room_item_9,Room_item_10,
	Room_item_11,Room_item_12,Room_item_13,Room_item_14,Room_item_15,Room_item_16,Room_item_17,Room_item_18,Room_item_19,Room_item_20,
	Room_item_21,Room_item_22,Room_item_23,Room_item_24;
	
	/**
	 * The per-room groups here use suffixes 1 to 6, while the item groups above use 1 to 24.
	 */
	TextView zwave_roomname_inside_1,zwave_roomname_inside_2,zwave_roomname_inside_3,zwave_roomname_inside_4,zwave_roomname_inside_5,zwave_roomname_inside_6;
	HorizontalScrollView zwave_hs_all_device,zwave_hs2_all_device;
	HorizontalScrollView zwave_room_hs_up_1,zwave_room_hs_up_2,zwave_room_hs_up_3,zwave_room_hs_up_4,zwave_room_hs_up_5,zwave_room_hs_up_6,
	zwave_room_hs_down_1,zwave_room_hs_down_2,zwave_room_hs_down_3,zwave_room_hs_down_4,zwave_room_hs_down_5,zwave_room_hs_down_6;
	RelativeLayout zwave_rl_all_device_up,zwave_rl_all_device_down;
	RelativeLayout zwave_room_rl_up_1,zwave_room_rl_up_2,zwave_room_rl_up_3,zwave_room_rl_up_4,zwave_room_rl_up_5,zwave_room_rl_up_6,
	zwave_room_rl_down_1,zwave_room_rl_down_2,zwave_room_rl_down_3,zwave_room_rl_down_4,zwave_room_rl_down_5,zwave_room_rl_down_6;
	/**
	 * The x1 and x2 page sets each run from page1 to page6, matching the six room pages below.
	 */
	RelativeLayout zwave_room_page_x1_page1,zwave_room_page_x1_page2,zwave_room_page_x1_page3,
	zwave_room_page_x1_page4,zwave_room_page_x1_page5,zwave_room_page_x1_page6,
	zwave_room_page_x2_page1,zwave_room_page_x2_page2,zwave_room_page_x2_page3,
	zwave_room_page_x2_page4,zwave_room_page_x2_page5,zwave_room_page_x2_page6;
	RelativeLayout Zwave_room_page_1,Zwave_room_page_2,Zwave_room_page_3,Zwave_room_page_4,
	Zwave_room_page_5,Zwave_room_page_6;
	RelativeLayout reserved_0,reserved_1;
	Button reserved_2,reserved_3,reserved_4,
	reserved_8,reserved_9,reserved_10,reserved_11;
	TextView reserved_5,reserved_6,reserved_7;
	RelativeLayout zwave_x1,zwave_x2;
	
	ColorPicker colorPicker;
	/**
	 * All three positions start at 0, so the first entry is selected until something else is
	 * chosen.
	 */
	int color_switch_position = 0,
		color_colorful_position = 0,
		color_node_position =  0;
	

	TextView camname,camname_landspace;
	
	ImageView anim_pan_tilt;
	TextView connectionTypeTxt;
	
	GLTextureView textureView;
	ImageView ialarm,irecord,isnapshot,imic,irecord_landspace,isnapshot_landspace,ialarm_landspace,imic_landspace;
	RelativeLayout icon_feature_layout,icon_feature_layout_landspace;
	TextView debug_nat;
	Typeface font;
	RelativeLayout SB_layout,SB_layout_landspace;
	SeekBar switch_seek_bar;
	
	String path;
	String title;
	int percentage;
	
	/**
	 * These arrays start null and are never sized here, so check for null before indexing them.
	 */
	int[] set_node_data;
	
	int[] set_node_data1;
	int[] set_node_data2;
	int[] set_node_data3;
	ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
	ZwaveAllInfoData z_Data_air;
	int set_cmd_node_id,switch_muti_node_id,switch_thermostat_node_id;
	View v1,v2,view,v3,v4,v5,v6,v7,view2,view3,view4,view5,view6,view7;
	ViewPagerListen mViewPager;
	
	/**
	 * The image ids, dot views and dot layout all start null and must be assigned before use.
	 */
	int[] images = null;  
    ImageView[] dotViews = null;
    LinearLayout dotLayout = null;
    
    /* ========== variable for home menu ========== */
	ZwaveParseData zData_get; // used to store the node that you click
	ZwaveRoomInfoData zRoomData_get; // used to store the room that you click
	ArrayList<ZwaveAllInfoData> node_list;
	ArrayList<ZwaveRoomInfoData> room_list;
	/**
	 * Static, so every instance of this activity shares the same socket. It starts null and is not
	 * opened here.
	 */
	static DatagramSocket socket = null;
	/**
	 * Static map keyed by Button views, created once per class load. Entries put here stay in the
	 * map after the activity that owns those buttons is gone, unless they are removed.
	 */
	static Map<Button, Integer> image_map = new HashMap<Button,Integer>();
	
	List<View> viewList;
	List<View> viewList2;
	List<View> viewList3;
	/* ========== end for home menu ========== */
	
	
	int liveWidthPortrait;
	int liveHeightPortrait;
	int liveWidthLandscape;
	int liveHeightLandscape;
	MobileSettingsData msd_get;
	boolean push;
	
	ViewFlipper live_flip;
	GestureDetector live_gesture;
	
	String push_play_status;
	
	String selete_room_camera_id;
	
	int position_temp;
	int thermostat_scale;
	CameraData room_camera = null;
	private CameraData gatewayCameraData;
	String gatewayCameraData_clientModelID;
	
	/**
	 * Starts at 0 before any recording state is set.
	 */
	int record_status = 0;
	/**
	 * Only modelID starts at -1; status gets no initializer, so it defaults to 0 like any other
	 * int field.
	 */
	int status,modelID = -1;
	int titleBarHeight = 0;
	int muti_switch_value; // get the switch_value after changing switch_bar
	int selete_room_id;
	
	/**
	 * Both buttons start null; the animation drawable and the two booleans start null or false
	 * until a multilevel switch is used.
	 */
	Button muti_switch_porgressBtnButton = null;
	Button currentProgressBtn = null;
	AnimationDrawable muti_switch_AnimationDrawable = null;
	boolean muti_switch_power_on = false;
	boolean is_setting_muti_switch_value = false;
	
	/**
	 * The ratio, rendered size, shifts and swipe minimum distances all start at 0. Anything that
	 * divides by them must wait until they are set.
	 */
	float fps_ratio = 0;
	float rendered_width = 0,rendered_height =0;
	float x_shift = 0;
	float y_shift = 0;
	float swipe_x_min_distance = 0;
	float swipe_y_min_distance = 0;
	
	
	/**
	 * All three flags start false.
	 */
	boolean 
	update_ptz_info = false,
	resolution_updated = false,
	end = false;
	boolean landscape = false; 				// record if true = landscape, false = portrait
	Handler record_handler;
	private int currentAuthority;
	
	int upgrade_responseCode;
	boolean checkPtzStatusAgagin = false;
	
	ProgressDialog mDialog2;

	LiveLoadingWheel dialog;
	
	boolean video_digital_scaled = false;
	/**
	 * This is the only zoom flag that starts true, so the zoom state is treated as "in" before any
	 * zoom happens.
	 */
	boolean previous_zoom_state_in = true;
	/**
	 * These flags start false, so the first zoom-out is not skipped by default.
	 */
	boolean skip_zoom_out_once = false;
	
	boolean mute = false;
	TextView displayText;
	PTZView ptzView;
	PTZModel ptzModel;
	
	String gen_clientModeID;
	
	private RelativeLayout roomInsideMainLayout;
	private LinearLayout roomInsideLayout; 
	private RelativeLayout insideUpDeviceLayout;	// the up layout of inside room
	private RelativeLayout insideDownDeviceLayout;  // the down layout of inside room
	private TextView roomInsideTitleText; 			// the title of inside room
	private Button roomInsideBackBtn;		// the back button of inside room
	private ViewGroup root;
	ZwaveParseDataForLiveVideo zData_get_for_live;
	
	boolean upgrade_syn = false;
	boolean show_buffer_progress = false;
	/**
	 * Starts true, unlike the other status flags beside it.
	 */
	boolean full_screen_status = true;
	boolean change_screen_status = false;
	

	boolean support_http_auto_upgrade = false;
	boolean use_http_auto_upgrade = false;
	boolean dismiss_landspace_irecode = false;
	
	boolean show_color_picker = false;
	
	boolean alarm_switch = false;
	
    private ProgressDialog mProgressDialog; // for upgrading firmware progress

    ObjectAnimator fadeInOutDevice;
    ObjectAnimator scaleXDevice;
    ObjectAnimator scaleYDevice;
    /**
     * Static, and starts false, so its value carries over between instances of this activity.
     */
    static boolean power_on = false;
    private NetworkStateReceiver networkStateReceiver;
    private LiveVideoActivityZViewModel viewModel;
    /**
     * Kept separate from muti_switch_value, which holds the value after the switch bar changes.
     */
    private int originalMutilevelSwitchValue;

}
