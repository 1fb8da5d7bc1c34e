package com.cydenex.mCamView2;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener   , ZwaveDeviceUpdateListener.LiveUpdateListener
{
	/**
	 * This is static, so it is shared by every instance and outlives any single one. It keeps
	 * referring to whichever activity was stored last until it is set back to null.
	 */
	public static Activity mLiveVideoActivityZ = null;
	List<View> viewList;
	List<View> viewList2;
    List<View> viewList3;
	MobileSettingsData msd_get;

	String db_path;
	String temp_show;
	private Thread fwUpdateThread = null;
	private ProgressDialog mProgressDialog;
	private int mProgress = 0;
	LinearLayout dotLayout;
	ImageView[] dotViews;
	
	public static int settings_channel_number = 13;

	
	/**
	 * Eleven slots, indices 0 to 10. The array is static, so every instance shares and overwrites
	 * the same slots.
	 */
	public static int[] room_index=new int [11];

	/**
	 * Nine levels, indexed 0 to 8. zoomMaxLevels equals zoomValue.length - 1, so
	 * zoomValue[zoomMaxLevels] is 6. If a level is added or removed, both must change together, or
	 * an index past the end throws ArrayIndexOutOfBoundsException.
	 */
	static final float[] zoomValue={1,1.5f,2,2.5f,3,3.5f,4,5.5f,6};
	static final int PTZ_NONE = 0;
	static final int PT_ONLY = 1;
	static final int PTZ_ALL = 2;
	static final int zoomMaxLevels = 8;
	static final int FPS_UPDATE_TIME = 2;
	/**
	 * 10000 ms is 10 seconds.
	 */
	static final int FPS_UPDATE_TIME_MS = 10000;
	static int sessionID;

	ImageView zoom_outin;

	/**
	 * power_on and select_switch_change are static. select_switch_change holds a view, so it
	 * refers to the widget of whichever activity assigned it last.
	 */
	static boolean power_on = false;
	static ToggleButton select_switch_change;

	/**
	 * This is static and starts as null. It keeps its value across activity instances until it is
	 * reassigned.
	 */
	public static String now_play_camID = null;

	static final int FLING_MIN_DISTANCE = 100,FLING_MIN_VELOCITY = 200;
	static final String _TAG = "LiveVideoActivityZ";

    /**
     * These ids are not all distinct. START_CONNECT and set_auto_upgrade_dialog are both 2,
     * INPUT_VIDEOPW and FW_YES_NO_MESSAGE are both 3, and CHANGE_STATUS and CONFIG_YES_NO_MESSAGE
     * are both 4. Wherever two of them reach the same switch, the number alone cannot tell them
     * apart, so check the values in use before adding an id.
     */
    private static final int THERMOSTAT_TEMPERATURE_DIALOG = 10;
    private static final int forPhilioSirenDialog = 11;
	private static final int forPhilioSiren6Dialog = 13;
	private static final int Show_Video_local_dialog = 12;
    private static final int INPUT_VIDEOPW 	= 3;
    private static final int set_password_dialog = 1;
    private static final int set_auto_upgrade_dialog = 2;
    private static final int Authentication_dialog = 8;
    private static final int SWITCH_MUTILEVEL_DIALOG = 9;
    private static final int CHANGE_STATUS			= 4;
    private static final int CONFIG_YES_NO_MESSAGE 	= 4;
    private static final int CONFIG_YES_NO_MESSAGE_HTTP = 14;
    private static final int FW_YES_NO_MESSAGE 		= 3;
    private static final int DIALOG_PROGRESS		= 5;
    private static final int DIALOG2_KEY			= 6;
    private static final int START_CONNECT 			= 2;
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 200;
    private static final int MAX_CLICK_DISTANCE = 15;
    /**
     * With MAX_PROGRESS at 100 and mProgress starting at 0, progress runs from 0 to 100.
     */
    private static final int MAX_PROGRESS = 100;

    ZwaveParseData zData_get;
	ZwaveParseDataForLiveVideo zData_get_for_live;
	ZwaveRoomInfoData zRoomData_get;
	ArrayList<ZwaveAllInfoData> node_list;
    ArrayList<ZwaveRoomInfoData> room_list;

	int set_cmd_node_id;

	Handler gen_handler;
	String gen_clientModeID;

	private Handler mProgressHandler;
	int use_auto_upgrade = 0;
	/**
	 * Entries are instances of the inner, non-static class auto_upgrade_v. Each one holds a
	 * reference to the enclosing activity and can only be created through an activity instance.
	 */
	private List<auto_upgrade_v> auto_upgrade_list;
	private List<auto_upgrade_v> auto_upgrade_list_http;
    int muti_switch_value ;
    private int originalMutilevelSwitchValue;
    ZwaveAllInfoData z_Data_air;
    int switch_muti_node_id;
    int switch_thermostat_node_id;
    ZwaveAllInfoData.CmdStatus colorfulCmdClass;
    ZwaveAllInfoData.CmdStatus color_switch_cmdstatus;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
	MsgDialog md;
	
	int rs485_enabled = 0;
	

	int upgrade_responseCode = 0;

	int thermostat_scale = 0;

	String[] day_y_array;
	String[] month_y_array;
	String[] f_day_y_array;
	String[] f_month_y_array;
	/**
	 * These are boxed Double arrays, so a slot starts as null rather than 0.0. Unboxing a slot
	 * that was never filled throws NullPointerException.
	 */
	Double[] data_day ;
	Double[] data_month ;
	Double[] f_data_day ;
	Double[] f_data_month ; 
	int day_high_temp;
	int day_low_temp;
	int day_temp_range = 0;
	int day_tmp_temp = 0;
	int month_high_temp;
	int month_low_temp;
	int month_temp_range = 0;
	int month_tmp_temp = 0;
    int f_day_high_temp;
    int f_day_low_temp;
    int f_day_temp_range = 0;
    int f_day_tmp_temp = 0;
    int f_month_high_temp;
    int f_month_low_temp;
    int f_month_temp_range = 0;
    int f_month_tmp_temp = 0;

	TemperatureData temp_data;
	int now_time;
	String now_epoch_time;
	String day_epoch_time;
	String month_epoch_time;
	String day_header;
	String month_header;
	
	private final static int MONTH = 431;
	private final static int DAY  = 663;

    /**
     * Every per-room widget group below is numbered 1 to 24, matching Room_item_1 to Room_item_24.
     */
    Button Room_main_button_1, Room_main_button_2, Room_main_button_3, Room_main_button_4,
            Room_main_button_5, Room_main_button_6, Room_main_button_7, Room_main_button_8,
            Room_main_button_9, Room_main_button_10, Room_main_button_11, Room_main_button_12,
            Room_main_button_13, Room_main_button_14, Room_main_button_15, Room_main_button_16,
            Room_main_button_17, Room_main_button_18, Room_main_button_19, Room_main_button_20,
            Room_main_button_21, Room_main_button_22, Room_main_button_23, Room_main_button_24;

    Button Room_power_button_1, Room_power_button_2, Room_power_button_3, Room_power_button_4,
            Room_power_button_5, Room_power_button_6, Room_power_button_7, Room_power_button_8,
            Room_power_button_9, Room_power_button_10, Room_power_button_11, Room_power_button_12,
            Room_power_button_13, Room_power_button_14, Room_power_button_15, Room_power_button_16,
            Room_power_button_17, Room_power_button_18, Room_power_button_19, Room_power_button_20,
            Room_power_button_21, Room_power_button_22, Room_power_button_23, Room_power_button_24;
    Button Room_temperature_scale_1, Room_temperature_scale_2, Room_temperature_scale_3, Room_temperature_scale_4,
            Room_temperature_scale_5, Room_temperature_scale_6, Room_temperature_scale_7, Room_temperature_scale_8,
            Room_temperature_scale_9, Room_temperature_scale_10, Room_temperature_scale_11, Room_temperature_scale_12,
            Room_temperature_scale_13, Room_temperature_scale_14, Room_temperature_scale_15, Room_temperature_scale_16,
            Room_temperature_scale_17, Room_temperature_scale_18, Room_temperature_scale_19, Room_temperature_scale_20,
            Room_temperature_scale_21, Room_temperature_scale_22, Room_temperature_scale_23, Room_temperature_scale_24;

    Button Room_main_progress_button_1, Room_main_progress_button_2, Room_main_progress_button_3, Room_main_progress_button_4,
            Room_main_progress_button_5, Room_main_progress_button_6, Room_main_progress_button_7, Room_main_progress_button_8,
            Room_main_progress_button_9, Room_main_progress_button_10, Room_main_progress_button_11, Room_main_progress_button_12,
            Room_main_progress_button_13, Room_main_progress_button_14, Room_main_progress_button_15, Room_main_progress_button_16,
            Room_main_progress_button_17, Room_main_progress_button_18, Room_main_progress_button_19, Room_main_progress_button_20,
            Room_main_progress_button_21, Room_main_progress_button_22, Room_main_progress_button_23, Room_main_progress_button_24;
    Button Room_luminance_scale_1, Room_luminance_scale_2, Room_luminance_scale_3, Room_luminance_scale_4,
            Room_luminance_scale_5, Room_luminance_scale_6, Room_luminance_scale_7, Room_luminance_scale_8,
            Room_luminance_scale_9, Room_luminance_scale_10, Room_luminance_scale_11, Room_luminance_scale_12,
            Room_luminance_scale_13, Room_luminance_scale_14, Room_luminance_scale_15, Room_luminance_scale_16,
            Room_luminance_scale_17, Room_luminance_scale_18, Room_luminance_scale_19, Room_luminance_scale_20,
            Room_luminance_scale_21, Room_luminance_scale_22, Room_luminance_scale_23, Room_luminance_scale_24;

    Button Room_alarm_button_1, Room_alarm_button_2, Room_alarm_button_3, Room_alarm_button_4,
            Room_alarm_button_5, Room_alarm_button_6, Room_alarm_button_7, Room_alarm_button_8,
            Room_alarm_button_9, Room_alarm_button_10, Room_alarm_button_11, Room_alarm_button_12,
            Room_alarm_button_13, Room_alarm_button_14, Room_alarm_button_15, Room_alarm_button_16,
            Room_alarm_button_17, Room_alarm_button_18, Room_alarm_button_19, Room_alarm_button_20,
            Room_alarm_button_21, Room_alarm_button_22, Room_alarm_button_23, Room_alarm_button_24;
    Button Room_leave_button_page_1, Room_leave_button_page_2, Room_leave_button_page_3;


    RelativeLayout Room_item_1, Room_item_2, Room_item_3, Room_item_4,
            Room_item_5, Room_item_6, Room_item_7, Room_item_8,
            Room_item_9, Room_item_10, Room_item_11, Room_item_12,
            Room_item_13, Room_item_14, Room_item_15, Room_item_16,
            Room_item_17, Room_item_18, Room_item_19, Room_item_20,
            Room_item_21, Room_item_22, Room_item_23, Room_item_24;
    TextView Room_temperature_text_1, Room_temperature_text_2, Room_temperature_text_3, Room_temperature_text_4,
            Room_temperature_text_5, Room_temperature_text_6, Room_temperature_text_7, Room_temperature_text_8,
            Room_temperature_text_9, Room_temperature_text_10, Room_temperature_text_11, Room_temperature_text_12,
            Room_temperature_text_13, Room_temperature_text_14, Room_temperature_text_15, Room_temperature_text_16,
            Room_temperature_text_17, Room_temperature_text_18, Room_temperature_text_19, Room_temperature_text_20,
            Room_temperature_text_21, Room_temperature_text_22, Room_temperature_text_23, Room_temperature_text_24;
    TextView Room_luminance_text_1, Room_luminance_text_2, Room_luminance_text_3, Room_luminance_text_4,
            Room_luminance_text_5, Room_luminance_text_6, Room_luminance_text_7, Room_luminance_text_8,
            Room_luminance_text_9, Room_luminance_text_10, Room_luminance_text_11, Room_luminance_text_12,
            Room_luminance_text_13, Room_luminance_text_14, Room_luminance_text_15, Room_luminance_text_16,
            Room_luminance_text_17, Room_luminance_text_18, Room_luminance_text_19, Room_luminance_text_20,
            Room_luminance_text_21, Room_luminance_text_22, Room_luminance_text_23, Room_luminance_text_24;
    TextView Room_humidity_text_1, Room_humidity_text_2, Room_humidity_text_3, Room_humidity_text_4,
            Room_humidity_text_5, Room_humidity_text_6, Room_humidity_text_7, Room_humidity_text_8,
            Room_humidity_text_9, Room_humidity_text_10, Room_humidity_text_11, Room_humidity_text_12,
            Room_humidity_text_13, Room_humidity_text_14, Room_humidity_text_15, Room_humidity_text_16,
            Room_humidity_text_17, Room_humidity_text_18, Room_humidity_text_19, Room_humidity_text_20,
            Room_humidity_text_21, Room_humidity_text_22, Room_humidity_text_23, Room_humidity_text_24;
    Button Room_humidity_scale_1, Room_humidity_scale_2, Room_humidity_scale_3, Room_humidity_scale_4,
            Room_humidity_scale_5, Room_humidity_scale_6, Room_humidity_scale_7, Room_humidity_scale_8,
            Room_humidity_scale_9, Room_humidity_scale_10, Room_humidity_scale_11, Room_humidity_scale_12,
            Room_humidity_scale_13, Room_humidity_scale_14, Room_humidity_scale_15, Room_humidity_scale_16,
            Room_humidity_scale_17, Room_humidity_scale_18, Room_humidity_scale_19, Room_humidity_scale_20,
            Room_humidity_scale_21, Room_humidity_scale_22, Room_humidity_scale_23, Room_humidity_scale_24;

    private String ftp_tag;
    private String ftp_username;
    private String ftp_password;
    private String ftp_server;

    /**
     * This map is static and keyed by Button objects. It is shared by all instances, and it keeps
     * each Button and its value until that entry is removed.
     */
    static Map<Button, Integer> image_map = new HashMap<Button, Integer>();

    /**
     * This field and the audio fields below are static, so they belong to the class rather than to
     * one activity. A new instance sees the socket, player, recorder, thread and flags left by the
     * previous one, and they start from null, 0 or false only when reset.
     */
    static DatagramSocket socket = null;

    /**
     * This stays 0 until it is assigned. Read it only after the buffer size has been computed.
     */
    static int minBufferSize = 0;

    static AudioTrack audioPlayer = null;
    static int audio_recvdBytes = 0;
    int percentage;


    int live_current_flip_state;

    private RelativeLayout insideDownDeviceLayout;


	String title;
	private RelativeLayout insideTitleLayout;
	private RelativeLayout insideUpDeviceLayout;

	/**
	 * This C-style declaration gives the same type as int[]. It, like the three arrays below,
	 * stays null until assigned.
	 */
	int set_node_data[];


	int set_node_data1[];
	int set_node_data2[];
	int set_node_data3[];


	private static AudioRecord recorder = null;
	private static Thread recordingThread = null;
	private static boolean isRecording = false;

	private static boolean isForDimmerPlugIcon = false;
	private static boolean isForGarageNoOffIcon = false;
	private static boolean isForMultiChannel = false;

	private RelativeLayout roomInsideMainLayout;
	private LinearLayout roomInsideLayout;
	private Button roomInsideBackBtn;
	private TextView roomInsideTitleText;


	CountDownTimer timeOutTimer;

	private int currentAuthority;

	CameraData cd;
	String cd_clientModelID;

	private CameraData gatewayCameraData;

	private LiveVideoActivityZViewModel viewModel;

	private TextView showTimer;
	private FirmwareUpgradeHelper firmwareUpgradHelper;

	private NetworkStateReceiver networkStateReceiver;

	private ViewGroup root;

	LiveLoadingWheel dialog;
	Handler record_handler;
	Timer recordingTimer;


	private long pressStartTime;
	TextView displayText;



	ToggleButton c_or_f_tb;
	RelativeLayout Zwave_room_page_1, Zwave_room_page_2, Zwave_room_page_3, Zwave_room_page_4, Zwave_room_page_5, Zwave_room_page_6;

	RelativeLayout reserved_0, reserved_1;
	Button reserved_2, reserved_3, reserved_4;

	Button reserved_8, reserved_9,reserved_10, reserved_11;
	TextView reserved_5, reserved_6, reserved_7;



	RelativeLayout patrol_panel;

	TextView patrol_x1, patrol_x2, patrol_x3, patrol_x4, patrol_x5;
	TextView patrol_y1, patrol_y2, patrol_y3, patrol_y4, patrol_y5;

	int p_x1, p_x2, p_x3, p_x4, p_x5;

	int p_y1, p_y2, p_y3, p_y4, p_y5;

	Button go1, go2, go3, go4, go5;
	Button set1, set2, set3, set4, set5;

	String selete_room_camera_id;
	int selete_room_id;

	int position_temp;

	RelativeLayout temperature_chart_layout;
	RelativeLayout temperaturelayout;

	LineChart chart;

	Button temperature_chart;
	Button button_temp_leave;

	Typeface font;
	ProgressDialog mDialog2;

	private TextureView textureView;

	ViewFlipper live_flip;
	GestureDetector live_gesture;
	GestureDetector gestureDetector;

	ViewPagerListen mViewPager;
	int check_push;
	boolean push;
	String push_play_status;

	int liveWidthPortrait, liveHeightPortrait;

	int liveWidthLandscape, liveHeightLandscape;

	int screen_w, screen_h, screen_status;

	int status;
	boolean isWaittingStatus;

	SVideoPlayer2 livePlayer;
	PTZModel ptzModel;
	PTZView ptzView;

	Bundle bundle;
	Intent intent;
	String path;
	String nat_info;
	float fpsValueOfPerSecond;
	int voice_value;
	int[] images;

	AudioManager audioManager;

	RelativeLayout buttonlayout;

	RelativeLayout buttonlayout_landspace;
	RelativeLayout SB_layout;
	RelativeLayout SB_layout_landspace;
	RelativeLayout Relativelayout_landscape;
	RelativeLayout portaitbutton;
	RelativeLayout icon_feature_layout, icon_feature_layout_landspace;


	ImageView anim_pan_tilt;
	ObjectAnimator fadeInOutDevice, scaleXDevice, scaleYDevice;

	ImageView imic, ialarm, ifps, isnapshot, irecord;
	ImageView imic_landspace, ialarm_landspace, ifps_landspace, isnapshot_landspace, irecord_landspace;
	TextView camname, camname_landspace, debug_nat;
	TextView connectionTypeTxt;

	Button disconnect, disconnect_landspace;
	Button open_bt, close_bt;
	Button layout_test_bt;

	SeekBar switch_seek_bar;
	SeekBar volumeSeekBar, volumeSeekBar_landspace;

	LinearLayout glview_left_lyout;
	LinearLayout glview_right_lyout;

	View v1, v2, v3, v4, v5, v6, v7;
	View view, view2, view3, view4, view5, view6, view7;



	/**
	 * At 8000 samples a second, 16-bit mono PCM takes 2 bytes a sample. One second of audio is
	 * therefore 16000 bytes, and a 20 ms frame is 320 bytes.
	 */
	private static final int RECORDER_SAMPLERATE = 8000;

	private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_CONFIGURATION_MONO;

	private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;


	// Firmware and config upgrade entry for one device model
	public class auto_upgrade_v{
		
		public String type;
		public List<String> devices;
		/**
		 * version is an int, while FW_version and Config_version are strings. Compare each only
		 * with values of its own type.
		 */
		public int version;
		public String model;
		public List<Integer> source;
		
		public String FW_filename;
		public String FW_version;
		public String Config_filename;
		public String Config_version;
		
		public int auto_upgrade_model;
		public String clientModelID;
		
		/**
		 * use_http is an int, not a boolean, so it can hold values other than 0 and 1.
		 */
		public int use_http;
		public String http_url;
		public String md5;
	}
}
