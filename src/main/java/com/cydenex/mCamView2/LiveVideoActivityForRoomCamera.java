package com.cydenex.mCamView2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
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
import android.widget.Button;
import android.widget.HorizontalScrollView;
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
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveRoomInfoData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A single object receives page changes, clicks, network state changes, player gestures, chart
 * selections and Z-Wave live updates, so every field here is state shared among those callbacks.
 */
public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    static final String _TAG = "LiveVideoForRoom";

    // Debug nat info
    String nat_info;
    TextView debug_nat;

    // For MsgDialog
    MsgDialog md;

    //power alarmList
    Map<String, Integer[]> powerAlarmState_map = null;

    Map<String, String> disable_nodeID_map = null;

    int showRoomPosition;

    /**
     * These ids, together with set_password_dialog, set_auto_upgrade_dialog, FW_YES_NO_MESSAGE,
     * CONFIG_YES_NO_MESSAGE, DIALOG_PROGRESS, DIALOG2_KEY, COLOR_ON_OFF_DIALOG and
     * Authentication_dialog, use each value from 1 to 12 exactly once. A new id needs a value
     * outside that range so it cannot collide with an existing one.
     */
    private static final int SWITCH_MUTILEVEL_DIALOG = 9;
    private static final int THERMOSTAT_TEMPERATURE_DIALOG = 10;
    private static final int forPhilioSirenDialog = 11;
    private static final int Show_Video_local_dialog = 12;

    int muti_switch_value;
    private int originalMutilevelSwitchValue;
    SeekBar switch_seek_bar;

    int thermostat_scale;

    boolean is_setting_muti_switch_value = false;

    // Queue and count zwave data
    ArrayList<ZwaveAllInfoData> node_list;

    // For Landspace
    int screen_status;
    boolean full_screen_status = true;
    boolean change_screen_status = false;

    /**
     * Public and static: any class can read or replace the id of the camera now playing, and all
     * instances share it.
     */
    public static String now_play_camID;

    // Store File Path
    String db_path;
    String path;

    // Support Auto Upgrade and if use it
    boolean support_http_auto_upgrade = false;
    boolean use_http_auto_upgrade = false;
    int use_auto_upgrade;

    // For Fling
    GestureDetector gestureDetector;
    View.OnTouchListener gestureListener;

    // Auto Upgrade Dialog & For cd
    int upgrade_responseCode;

    // To check if from PUSH
    private static boolean isFromPush = false;
    boolean push;

    int check_push;

    String push_play_status;

    // check if set dimmer,plug value and show icon
    private static boolean isForDimmerPlugIcon = false;
    private static boolean isForGarageNoOffIcon = false;

    int switch_muti_node_id;

    int set_cmd_node_id;

    int switch_thermostat_node_id;

    // For Auto Record
    Handler record_handler;
    Timer recordingTimer;
    boolean dismiss_landspace_irecode = false;

    int closed_channel_number = -1;

    String title;
    RelativeLayout buttonlayout;
    RelativeLayout buttonlayout_landspace;
    RelativeLayout Relativelayout_landscape;
    /**
     * Static, so the multi-channel flag is shared by every instance.
     */
    private static boolean isForMultiChannel = false;
    ImageView ialarm_landspace;
    ImageView irecord_landspace;
    ImageView ifps_landspace;
    ImageView isnapshot_landspace;
    ImageView imic_landspace;
    ImageView zoom_outin;
    CameraData cd;
    CameraData zwave_control_Camera;
    ImageView ialarm;
    ImageView iback;
    ImageView irecord;
    ImageView ifps;
    ImageView isnapshot;
    ImageView imic;
    int[] images;
    ColorPicker colorPicker;
    boolean show_color_picker = false;
    /**
     * Public and static, so other classes can reach this activity without holding an instance.
     */
    public static Activity LiveVideoActivityZForRoomCamera;

    TextView camname;
    TextView camname_landspace;
    Button disconnect;
    Button disconnect_landspace;
    RelativeLayout icon_feature_layout;
    RelativeLayout icon_feature_layout_landspace;
    Typeface font;
    Intent intent;
    Bundle bundle;
    boolean isForcedToLeave;
    int status;

    // for camera_audio_ptsms_Q
    Queue<Long> aduio_ptsms_Q = new LinkedList<Long>();


    // for live video
    private TextView videoStatusTextView;
    private CountDownTimer timeOutTimer;
    private NetworkStateReceiver networkStateReceiver;
    boolean change_network_show_disconnect = false;
    String cd_clientModelID;
    SVideoPlayer2 subLivePlayer;
    BroadcastReceiver liveReceiver = null;
    /**
     * java.util.Timer starts its background thread in its constructor. That thread therefore
     * exists as soon as this activity object is built, before any lifecycle callback runs.
     */
    Timer T = new Timer();

    View view,view2,view3,view4,view5,view6,view7;
    View v1,v2,v3,v4,v5,v6,v7;
    List<View> viewList,viewList2,viewList3;
    ViewPagerListen mViewPager;

    LinearLayout glview_right_lyout;
    LinearLayout glview_left_lyout;

    int record_status = 0;

    float fps_ratio = 0.0F;
    /**
     * Index into zoomValue. Starting at 0 selects the 1x factor, so a new screen opens unzoomed.
     */
    int current_zoom_index = 0;
    /**
     * Zoom indexes run from 0 to zoomMaxLevels, so zoomValue must hold zoomMaxLevels + 1 factors.
     * With 8 that is 9 factors, from 1x at index 0 to 6x at index 8. Raising zoomMaxLevels without
     * adding a factor sends the index past the end of the array.
     */
    final static int zoomMaxLevels = 8;
    final static float[ ] zoomValue = {1f,1.5f,2f,2.5f,3f,3.5f,4f,5.5f,6f};


    int rendered_pics = 0;
    int current_width = 0;
    int current_height = 0;
    int current_sessionID = 0;
    float rendered_width = 0f;
    float rendered_height = 0f;
    float x_shift = 0.0F;
    float y_shift = 0.0F;
    int kbps = 0;
    int prev_rendered_pics = 0;
    int fps = 0;
    int fps_camsetting = 0;
    private static final int set_password_dialog = 1;
    private static final int set_auto_upgrade_dialog = 2;
    static int sessionID;

    int modelID = -1;
    int voice_value;
    int ptz_controllable = -1;
    /**
     * Starts at 0, the value of PTZ_NONE declared below.
     */
    int ptz_supported_level = 0;
    int titleBarHeight = 0;
    static final int PTZ_NONE = 0;
    static final int PT_ONLY = 1;
    static final int PTZ_ALL = 2;
    boolean checkPtzStatusAgagin = false;

    int play_time_ms = 0;
    int resultCode = 0;
    int src_width = 0;
    int src_height = 0;
    int optical_pic = 0;
    int config_open = 0;
    int cd_firmware = 0;
    int cd_config_version = 0;
    int gen_config_version = 0;
    int gen_firmware = 0;
    int current_temperature = 200;
    int temperature_type = -1;
    int temperature_alarm = 0;
    int buffer_status = 1;

    int color_switch_nodeid = 0;
    int color_switch_position = 0;
    int color_colorful_position = 0;
    int color_node_position = 0;
    Button muti_switch_porgressBtnButton = null;
    AnimationDrawable muti_switch_AnimationDrawable = null;
    boolean muti_switch_power_on = false;
    ZwaveAllInfoData.CmdStatus color_switch_cmdstatus;
    ZwaveAllInfoData.CmdStatus colorfulCmdClass;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;

    LinearLayout dotLayout, layout_month, layout_day;
    GestureDetector live_gesture;
    ViewFlipper live_flip;
    int live_current_flip_state;
    GL10 use_gl;
    ImageView[] dotViews;
    /**
     * Static view reference, shared by every instance of this activity.
     */
    static ToggleButton select_switch_change;
    TextView displayText;
    ObjectAnimator fadeInOutDevice;
    ObjectAnimator scaleXDevice;
    ObjectAnimator scaleYDevice;
    RelativeLayout deviceLayout;

    // Store Floatview Position
    int screen_w;
    int screen_h;
    private static final int MAX_CLICK_DISTANCE = 15;
    private long pressStartTime;
    /**
     * Mono 16-bit PCM takes 2 bytes per sample, so 8000 samples per second gives 16000 bytes of
     * microphone data each second.
     */
    private static final int RECORDER_SAMPLERATE = 8000;
    private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * The recorder, its thread and isRecording are static. They are shared by every instance of
     * this activity and keep their values when one instance ends and another starts.
     */
    private static AudioRecord recorder = null;
    private static Thread recordingThread = null;
    private static boolean isRecording = false;
    int audio_supported_state = -1;

    ///////dialog thread///////
    Handler dialog_handler = null;

    Handler gen_handler;

    ProgressDialog mDialog2;
    private static final int DIALOG2_KEY = 6;
    private static final int COLOR_ON_OFF_DIALOG=7;




    private static final int Authentication_dialog = 8;

    private static final int CONFIG_YES_NO_MESSAGE = 4;
    private static final int FW_YES_NO_MESSAGE = 3;
    private static final int DIALOG_PROGRESS = 5;


    //For UI Thread
    Handler mHandler = null;
    Handler mmHandler = null;
    Handler mmmHandler = null;

    private ProgressDialog mProgressDialog;

    Button layout_test_bt;
    Button open_bt;
    Button close_bt;

    LoadingDialog custom_dialog;

    // percentage
    int percentage;

    String gen_clientModeID;

    //for Admin
    String new_IPCPW = null;
    String account_L=null;
    String pw_L=null;
    String new_IPCPW_confirm = null;

    static final int FLING_MIN_DISTANCE = 100;
    static final int FLING_MIN_VELOCITY = 200;

    //Timer for fps value
    private TextView showTimer;
    private int liveWidth ;
    private int liveHeight;

    // two times print out one FPS_UPDATE_TIME
    static final int FPS_UPDATE_TIME = 2;

    // 1 sec. for 1 times FPS value
    static final int FPS_UPDATE_TIME_MS = 1000;

    float fpsValueOfPerSecond;

    //PortaitFullscreen
    RelativeLayout portaitbutton;
    RelativeLayout SB_layout;
    RelativeLayout SB_layout_landspace;
    ImageView anim_pan_tilt;

    boolean audioPlayStarted = false;
    AudioManager audioManager;
    SeekBar volumeSeekBar;
    SeekBar volumeSeekBar_landspace;
    int volume;

    boolean mute = false;


    //fw up (default: false)
    boolean upgrade_syn = false;


    //temperature
    boolean support_temperature = false;
    boolean support_alarm_two_way = false;

    String temp_show;
    Button temperature_chart;
    RelativeLayout temperature_chart_layout;

    //buffer_progress
    boolean show_buffer_progress = false;

    // for humidity/sensor binary
    boolean alarm_switch = false;
    int upgrade_failedReason = -1;
    String snapshotPath = null;

    int set_node_data[];
    int set_node_data1[];
    int set_node_data2[];
    int set_node_data3[];

    // Button -> node ID
    static Map<Button, Integer> image_map = new HashMap<Button, Integer>();

    int rs485_enabled;

    /**
     * Copied once, when this class is initialised. Later changes to
     * LiveVideoActivityZ.settings_channel_number are not seen here unless this field is assigned
     * again.
     */
    static int settings_channel_number = LiveVideoActivityZ.settings_channel_number;
    int use_channel_number;
    static boolean power_on = false;

    private final static int MONTH = 431;
    private final static int DAY = 663;
    String month_y_array[];
    String day_y_array[];

    String f_month_y_array[];
    String f_day_y_array[];

    String day_header, month_header;

    private TextureView textureView;


    TemperatureData temp_data;
    Double data_month[];
    Double data_day[];
    Double f_data_month[];
    Double f_data_day[];

    int month_high_temp;
    int month_low_temp;
    int month_temp_range;
    int day_high_temp;
    int day_low_temp;
    int day_temp_range;
    int month_tmp_temp;
    int day_tmp_temp;
    int f_month_high_temp;
    int f_month_low_temp;
    int f_month_temp_range;
    int f_day_high_temp;
    int f_day_low_temp;
    int f_day_temp_range;
    int f_month_tmp_temp;
    int f_day_tmp_temp;
    int failreason_for_temperature = 0;

    LineChart chart;
    TextView zwave_roomname_inside_1,
            zwave_roomname_inside_2,
            zwave_roomname_inside_3;

    ArrayList<ZwaveRoomInfoData> room_list;

    String day_epoch_time;
    String month_epoch_time;
    String now_epoch_time;
    int position_temp;

    int now_time;
    boolean end = false;
    boolean end_6666 = false;
    // for LANDSPACE
    boolean landscape = false;
    // for audio in
    static int minBufferSize = 0;
    /**
     * Static, like the recorder fields: the playback track, its buffer size and the received byte
     * count are shared across instances and survive a recreated activity.
     */
    static AudioTrack audioPlayer = null;
    static int audio_recvdBytes = 0;

    // for IRecord/SNAPSHOT
    boolean external_storage_available = false;

    // for video auto digital zoom in case PTZ non-supported
    boolean video_digital_scaled = false;
    boolean previous_zoom_state_in= true;
    boolean skip_zoom_out_once = false;

    private int mProgress ;

    /**
     * Upper bound for mProgress.
     */
    private static final int MAX_PROGRESS = 100;
    private Handler mProgressHandler;





    LinearLayout f_layout_month, f_layout_day;

    HorizontalScrollView zwave_hs_all_device, zwave_hs2_all_device;

    // for 1st page
    RelativeLayout reserved_0, reserved_1;
    Button reserved_2, reserved_3, reserved_4;
    TextView reserved_5, reserved_6, reserved_7;
    Button reserved_8, reserved_9, reserved_10, reserved_11;


    boolean zwave_used = false;
    /**
     * Five request-type slots, all starting at 0.
     */
    int[] req_type = {0, 0, 0, 0, 0};
    int currentPage = 0;

    /**
     * Fixed at two entries.
     */
    String[] Admin_data = new String[2];

    MobileSettingsData msd_get;
    /**
     * msd_set is built together with the activity, while msd_get stays null until it is assigned.
     */
    MobileSettingsData msd_set = new MobileSettingsData();

    ZwaveParseData zData_get;
    int zwave_node_count = 0;
    ZwaveAllInfoData z_Data_air;
    Button[][] zwave_dialog;

    // Live video zData, audio,power,IRLed
    ZwaveParseDataForLiveVideo zData_get_for_live;
    //FOR ROOM
    ZwaveRoomInfoData roomData;
    int zwave_zdata_count = 0;
    int room_count = -1;
    String room_name;
    int selete_room_id;
    ZwaveRoomInfoData zRoomData_get;
    boolean get_all_node_status = false;
    boolean init_ui = true;
    boolean isInitUI = false;
    int send_type = -1;
    /**
     * Every room command array follows the same layout. Entry 1 is the command code, running from
     * 212 to 220 in declaration order. Entry 3 equals the number of entries after it:
     * ROOM_ADD_DATA has 8 entries, so entry 3 is 4, and ROOM_ROOM_ADD_A_NODE_DATA has 9, so it is
     * 5. Changing a payload's length means changing entry 3 to match.
     */
    int[] ROOM_ADD_DATA ={0, 212, 0, 4, 0, 0, 0, 0};
    int[] ROOM_REMOVE_DATA ={0, 213, 0, 4, 0, 0, 0, 0};
    int[] ROOM_ROOM_ADD_A_NODE_DATA ={0, 214, 0, 5, 0, 0, 0, 1, 61};
    int[] ROOM_REMOVE_A_NODE_DATA ={0, 215, 0, 5, 0, 0, 0, 1, 103};
    int[] ROOM_SET_NAME_DATA ={0, 216, 0, 4, 0, 0, 0, 0};
    int[] ROOM_GET_INFO_DATA ={0, 217, 0, 4, 0, 0, 0, 1};
    int[] ROOM_GET_ALL_INFO_DATA ={0, 218, 0, 4, 0, 0, 0, 0};
    int[] ROOM_TOTAL_ROOMS_DATA ={0, 219, 0, 4, 0, 0, 0, 0};
    /**
     * This array has 18 entries, so entry 3 is 14, counting the 14 entries that follow it.
     */
    int[] ROOM_SET_PARAMETERS ={0, 220, 0, 14, 0, 0, 0, 1, 5, 134,3 ,61 , 61, 61, 0, 0, 0, 0};

    //FOR ROOM PAGE
    RelativeLayout Zwave_room_page_1,
            Zwave_room_page_2,
            Zwave_room_page_3;
    /**
     * Three pages under each of the two groups, x1 and x2, matching the three room pages above.
     */
    RelativeLayout zwave_room_page_x1_page1,
            zwave_room_page_x1_page2,
            zwave_room_page_x1_page3,
            zwave_room_page_x2_page1,
            zwave_room_page_x2_page2,
            zwave_room_page_x2_page3,
            zwave_x1,
            zwave_x2;
    /**
     * One upper and one lower scroll row for each of the three room pages.
     */
    HorizontalScrollView zwave_room_hs_up_1,
            zwave_room_hs_up_2,
            zwave_room_hs_up_3,
            zwave_room_hs_down_1,
            zwave_room_hs_down_2,
            zwave_room_hs_down_3;

    /**
     * Layouts inside the matching upper and lower scroll rows, one per page.
     */
    RelativeLayout zwave_room_rl_up_1,
            zwave_room_rl_up_2,
            zwave_room_rl_up_3,
            zwave_room_rl_down_1,
            zwave_room_rl_down_2,
            zwave_room_rl_down_3;
    RelativeLayout zwave_rl_all_device_up, zwave_rl_all_device_down;
    Button button_temp_leave;

    //FOR ROOM Temperature ICON
    ToggleButton c_or_f_tb;
    RelativeLayout temperaturelayout;

    //FOR ROOM CONTROL BUTTONS
    RelativeLayout Room_item_1,
            Room_item_2,
            Room_item_3,
            Room_item_4,
            Room_item_5,
            Room_item_6,
            Room_item_7,
            Room_item_8,
            Room_item_9,
            Room_item_10,
            Room_item_11;

    /**
     * Each control set runs from 1 to 11, one entry per Room_item. Every item has a power, main,
     * alarm and progress button. Adding an item means adding one of each.
     */
    Button Room_power_button_1,
            Room_power_button_2,
            Room_power_button_3,
            Room_power_button_4,
            Room_power_button_5,
            Room_power_button_6,
            Room_power_button_7,
            Room_power_button_8,
            Room_power_button_9,
            Room_power_button_10,
            Room_power_button_11,
            Room_main_button_1,
            Room_main_button_2,
            Room_main_button_3,
            Room_main_button_4,
            Room_main_button_5,
            Room_main_button_6,
            Room_main_button_7,
            Room_main_button_8,
            Room_main_button_9,
            Room_main_button_10,
            Room_main_button_11,
            Room_alarm_button_1,
            Room_alarm_button_2,
            Room_alarm_button_3,
            Room_alarm_button_4,
            Room_alarm_button_5,
            Room_alarm_button_6,
            Room_alarm_button_7,
            Room_alarm_button_8,
            Room_alarm_button_9,
            Room_alarm_button_10,
            Room_alarm_button_11,
            Room_main_progress_button_1,
            Room_main_progress_button_2,
            Room_main_progress_button_3,
            Room_main_progress_button_4,
            Room_main_progress_button_5,
            Room_main_progress_button_6,
            Room_main_progress_button_7,
            Room_main_progress_button_8,
            Room_main_progress_button_9,
            Room_main_progress_button_10,
            Room_main_progress_button_11;
    /**
     * Likewise eleven each for temperature, luminance and humidity, plus one leave button for each
     * of the three room pages.
     */
    Button Room_temperature_scale_1,
            Room_temperature_scale_2,
            Room_temperature_scale_3,
            Room_temperature_scale_4,
            Room_temperature_scale_5,
            Room_temperature_scale_6,
            Room_temperature_scale_7,
            Room_temperature_scale_8,
            Room_temperature_scale_9,
            Room_temperature_scale_10,
            Room_temperature_scale_11,
            Room_luminance_scale_1,
            Room_luminance_scale_2,
            Room_luminance_scale_3,
            Room_luminance_scale_4,
            Room_luminance_scale_5,
            Room_luminance_scale_6,
            Room_luminance_scale_7,
            Room_luminance_scale_8,
            Room_luminance_scale_9,
            Room_luminance_scale_10,
            Room_luminance_scale_11,
            Room_humidity_scale_1,
            Room_humidity_scale_2,
            Room_humidity_scale_3,
            Room_humidity_scale_4,
            Room_humidity_scale_5,
            Room_humidity_scale_6,
            Room_humidity_scale_7,
            Room_humidity_scale_8,
            Room_humidity_scale_9,
            Room_humidity_scale_10,
            Room_humidity_scale_11,
            Room_leave_button_page_1,
            Room_leave_button_page_2,
            Room_leave_button_page_3;
    /**
     * Eleven text views per reading, matching the eleven room items.
     */
    TextView Room_temperature_text_1,
            Room_temperature_text_2,
            Room_temperature_text_3,
            Room_temperature_text_4,
            Room_temperature_text_5,
            Room_temperature_text_6,
            Room_temperature_text_7,
            Room_temperature_text_8,
            Room_temperature_text_9,
            Room_temperature_text_10,
            Room_temperature_text_11,
            Room_luminance_text_1,
            Room_luminance_text_2,
            Room_luminance_text_3,
            Room_luminance_text_4,
            Room_luminance_text_5,
            Room_luminance_text_6,
            Room_luminance_text_7,
            Room_luminance_text_8,
            Room_luminance_text_9,
            Room_luminance_text_10,
            Room_luminance_text_11,
            Room_humidity_text_1,
            Room_humidity_text_2,
            Room_humidity_text_3,
            Room_humidity_text_4,
            Room_humidity_text_5,
            Room_humidity_text_6,
            Room_humidity_text_7,
            Room_humidity_text_8,
            Room_humidity_text_9,
            Room_humidity_text_10,
            Room_humidity_text_11;

    float swipe_x_min_distance = 0f;
    float swipe_y_min_distance = 0f;
    boolean start_rendering = false;
    boolean update_ptz_info = false;
    boolean resolution_updated = false;

}
