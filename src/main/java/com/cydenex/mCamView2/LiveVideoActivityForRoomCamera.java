package com.cydenex.mCamView2;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.OtherSettingApi.OtherSettingRequestFactory;
import com.cydenex.svplayer.AudioRecordingManager;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Snapshot;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.WrapMotionEvent;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.triggertrap.seekarc.SeekArc;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.TimeZone;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.microedition.khronos.opengles.GL10;
import org.apache.http.util.EncodingUtils;


/**
 * A single object receives page changes, clicks, network state changes, player gestures, chart
 * selections and Z-Wave live updates, so every field here is state shared among those callbacks.
 */
@SuppressWarnings("deprecation")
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




	/**
	 * This is set on each setpoint thermostat click, before THERMOSTAT_TEMPERATURE_DIALOG opens.
	 */
	int thermostat_scale;	//0: celsius	1:fahrenheit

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

	/**
     * Index into the legacy or HTTP upgrade list, depending on which branch set it last.
     */
	/**
	 * This is an index into CameraList.auto_upgrade_list. It must be valid there when
	 * SetUpgradeTask runs.
	 */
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
	/**
     * One-shot flag for type 7. When set, the next type-7 button gets a plain switch icon instead
     * of a dimmer with a percentage, and the flag is then cleared.
     */
	/**
	 * These static flags are shared by every instance and read outside this method.
	 * isForGarageNoOffIcon and isForMultiChannel are only ever set to true here, so once set they
	 * stay set for later nodes.
	 */
	private static boolean isForDimmerPlugIcon = false;

    //for garage door sensor with no off feature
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
    //for switch multi channel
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

    /**
     * Its temperature_scale_is_Celsius picks the display scale for type 104. Type 120 reads the
     * same flag from the camera_battery argument instead, so the two can disagree.
     */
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
	/**
	 * Static handle to the running instance. onCreateDialog calls isFinishing on it, so it must be
	 * assigned before any dialog is shown.
	 */
	public static Activity LiveVideoActivityZForRoomCamera;	

    TextView camname;
    TextView camname_landspace;
    Button disconnect;
    Button disconnect_landspace;
    RelativeLayout icon_feature_layout;
    RelativeLayout icon_feature_layout_landspace;

	Typeface font; // set UI font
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
    int record_status = 0; // 0:stop  1:start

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

	/**
	 * digital zoom levels, indexed by current_zoom_index from 0 to 8
	 */
	static final float[] zoomValue  = new float[]{1.0f,1.5f,2.0f,2.5f,3.0f,3.5f, 4.0f,5.5f, 6.0f};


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
    /**
     * Static, so every instance shares it. A task whose current_sessionID no longer equals it is
     * treated as stale.
     */
    /**
     * Incremented on every onCreate and copied into current_sessionID, so each instance gets a
     * number that later instances never reuse; it is static, so the count survives across
     * instances.
     */
    static int sessionID;

    int modelID = -1;
    int voice_value;
    int ptz_controllable = -1; // 0 = not controllable
    // 0 = PTZ not supported
    /**
     * Starts at 0, the value of PTZ_NONE declared below.
     */
    int ptz_supported_level = 0;
    int titleBarHeight = 0;
    static final int PTZ_NONE = 0;
    static final int PT_ONLY = 1;
    static final int PTZ_ALL = 2;
    boolean checkPtzStatusAgagin = false;

    int play_ticks = 0;

    /**
     * Passed to setResult. Negative values encode why the connection failed.
     */
    int resultCode = 0;
    int src_width = 0;
    int src_height = 0;
    int optical_pic = 0;

	/**
	 * 0 selects the FW filename in SetUpgradeTask and any other value selects the Config filename.
	 */
	int config_open = 0;
    int cd_firmware = 0;
    int cd_config_version = 0;
    int gen_config_version = 0;

    int gen_firmware = 0; // auto upgrade
    int current_temperature = 200;
    int temperature_type = -1; // local temperature config
    int temperature_alarm = 0; // 0 is default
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
	ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;  //想要控制多路电器时，附带上多路电器的参数

    LinearLayout dotLayout, layout_month, layout_day;
    GestureDetector live_gesture;
    ViewFlipper live_flip;
    int live_current_flip_state;
    GL10 use_gl;
    ImageView[] dotViews;
    /**
     * Static view reference, shared by every instance of this activity.
     */
    /**
     * May be null. The sync at the end of selete_zwave_image is skipped while it is.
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
    //音訊錄製物件
    /**
     * The recorder, its thread and isRecording are static. They are shared by every instance of
     * this activity and keep their values when one instance ends and another starts.
     */
    private static AudioRecord recorder = null;
    //錄製執行緒
    private static Thread recordingThread = null;
    /**
     * These are static, so the recorder, its thread and the flag are shared by every instance of
     * this activity and outlive it.
     */
    //定義是否正在錄製（錄音）的狀態,預設為否(false)
    /**
     * Static, so a recording state left by an earlier instance is still seen by a new one,
     * including in the landscape setup in onCreate.
     */
    private static volatile boolean isRecording = false;

    /**
     * -1 means no audio and 0 means audio is available.
     */
    int audio_supported_state = -1;

    ///////dialog thread///////
    Handler dialog_handler = null;

    /**
     * Posts the delayed upgrade prompt.
     */
    Handler gen_handler;

    ProgressDialog rebootDialog;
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
    float  fpsValueOfPerSecond;   //每一秒的fps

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
    /**
     * Maps each button to the last type code drawn on it. It is static, so entries outlive the
     * activity that created them.
     */
    static Map<Button, Integer> image_map = new HashMap<Button, Integer>();

    int rs485_enabled;

    /**
     * Copied once when this class is initialised, so later changes to
     * LiveVideoActivityZ.settings_channel_number are not seen here.
     */
    /**
     * Copied once when the class is initialised; later changes to
     * LiveVideoActivityZ.settings_channel_number are not seen here.
     */
    /**
     * This is a one-time copy taken when the class is initialised. Later changes to the source
     * field are not seen here.
     */
    /**
     * Copied once, when this class is initialised. Later changes to
     * LiveVideoActivityZ.settings_channel_number are not seen here unless this field is assigned
     * again.
     */
    static int settings_channel_number = LiveVideoActivityZ.settings_channel_number;
    int use_channel_number;
    /**
	 * Static, so the last known power state of the colour light outlives this activity instance
	 * and seeds the toggle the next time the picker is built.
	 */
    /**
	 * This is static, so every instance of the activity shares it.
	 */
    /**
     * Mirrored into select_switch_change after every call. Only types 2, 4 and 7 write it, and
     * only type 4 sets it back to false. For every other type the switch keeps the state from the
     * last call that did write it.
     */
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
     * Static, so one track is shared by all instances of this activity.
     */
    /**
     * One audio track shared by all instances, released when a connection fails.
     */
    /**
     * Static, like the recorder fields: the playback track, its buffer size and the received byte
     * count are shared across instances and survive a recreated activity.
     */
    static AudioTrack audioPlayer = null;
    static int audio_recvdBytes = 0;

    // for IRecord/SNAPSHOT
    boolean external_storage_available = false;

    /**
     * This is set when a double tap hides the controls.
     */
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

    // Placeholders for index 0 of the arrays below
    // for 1st page
    RelativeLayout reserved_0, reserved_1;
    /**
     * Each placeholder has the element type of the array it heads. None is assigned here, so slot
     * 0 of every view array is null.
     */
    Button reserved_2, reserved_3, reserved_4;
    TextView reserved_5, reserved_6, reserved_7;
    Button reserved_8, reserved_9, reserved_10, reserved_11;


    boolean zwave_used = false;
    /**
     * Five request-type slots, all starting at 0.
     */
    // req_type[0]: 1 = send a set command, 0 = get request
    /**
     * Only the first element is written in this class; it is set to 1 before every send.
     */
    int[] req_type= new int[]{0, 0, 0, 0, 0};
    int currentPage = 0;
	/**
     * Fixed at two entries.
     */
	/**
	 * [0] is the account and [1] is its password, both sent UTF-8 encoded.
	 */
	String [] Admin_data = new String[2];

    MobileSettingsData msd_get;
    /**
     * msd_set is built together with the activity, while msd_get stays null until it is assigned.
     */
    MobileSettingsData msd_set = new MobileSettingsData();

    ZwaveParseData zData_get;
    int zwave_node_count = 0;


    /**
     * Read only by type 125. It must be set before a button of that type is drawn, or the
     * airStatus read fails.
     */
    ZwaveAllInfoData z_Data_air;
    Button[][] zwave_dialog;

    // Live video zData, audio,power,IRLed
    ZwaveParseDataForLiveVideo zData_get_for_live;
    //FOR ROOM
    ZwaveRoomInfoData roomData;
    int zwave_zdata_count = 0;
	/**
     * While this is -1, only a position of -1 triggers the first-room fallback.
     */
	/**
	 * -1 leaves every room slot on its own index; otherwise that slot shows room_list entry 0.
	 */
	int room_count = -1;
    String room_name;

	//關於ROOM部分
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
	int[] ROOM_REMOVE_DATA = {0,0xd5,0,4,0,0,0,0}; //要再補上id(7)
	int[] ROOM_ROOM_ADD_A_NODE_DATA = {0,0xd6,0,5,0,0,0,1,61}; //加入一個node到mesh node裡面
	int[] ROOM_REMOVE_A_NODE_DATA = {0,0xd7,0,5,0,0,0,1,103}; //移除mesh node 裡面一個node
	int[] ROOM_SET_NAME_DATA = {0,0xd8,0,4,0,0,0,0};  //mesh node name;要再補上NODE ID(7)
	int[] ROOM_GET_INFO_DATA = {0,0xd9,0,4,0,0,0,1};  //get one mesh node info
	int[] ROOM_GET_ALL_INFO_DATA = {0,0xda,0,4,0,0,0,0};  //get all mesh node info
	int[] ROOM_TOTAL_ROOMS_DATA = {0,0xdb,0,4,0,0,0,0}; //get total room number
    //set parameters
    /**
     * This array has 18 entries, so entry 3 is 14, counting the 14 entries that follow it.
     */
    int[] ROOM_SET_PARAMETERS ={0, 220, 0, 14, 0, 0, 0, 1, 5, 134,3 ,61 , 61, 61, 0, 0, 0, 0};

    /**
     * Pages are numbered 1 to 3, matching slots 1 to 3 of Zwave_room_page and id_room_page.
     */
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

    // PTZ
    float swipe_x_min_distance = 0;
    float swipe_y_min_distance = 0f;
    /**
     * This becomes true on the first drawn frame.
     */
    boolean start_rendering = false;
    boolean update_ptz_info = false;
    boolean resolution_updated = false;

    // room-page widget references and their id arrays, the room camera state fields, and an animation
    // handler. These members are used here but declared in other parts:
    //   Button Room_main_progress_button_6
    //   Button Room_main_progress_button_7
    //   Button Room_main_progress_button_8
    //   Button Room_main_progress_button_9
    //   ObjectAnimator scaleXDevice
    //   RelativeLayout zwave_x1

    /**
     * Slot 0 is reserved, so indexes 1..3 line up with room page numbers.
     */
    /**
     * Each view array is 1-based: slot n holds the widget whose name ends in _n, and slot 0 holds
     * a reserved placeholder. Field initializers run before any view is looked up, so every slot
     * starts null, and assigning a named field later does not change its slot.
     */
    RelativeLayout[] Zwave_room_page = {reserved_0, Zwave_room_page_1, Zwave_room_page_2, Zwave_room_page_3};

    /**
     * There are twelve slots, with 1 to 11 in use, indexed the same way as id_room_item.
     */
    RelativeLayout[] Room_item = {reserved_1, Room_item_1, Room_item_2, Room_item_3, Room_item_4, Room_item_5, Room_item_6, Room_item_7, Room_item_8, Room_item_9, Room_item_10, Room_item_11};

    Button[] Room_main_button = {reserved_2, Room_main_button_1, Room_main_button_2, Room_main_button_3, Room_main_button_4, Room_main_button_5, Room_main_button_6, Room_main_button_7, Room_main_button_8, Room_main_button_9, Room_main_button_10, Room_main_button_11};

    Button[] Room_power_button = {reserved_3, Room_power_button_1, Room_power_button_2, Room_power_button_3, Room_power_button_4, Room_power_button_5, Room_power_button_6, Room_power_button_7, Room_power_button_8, Room_power_button_9, Room_power_button_10, Room_power_button_11};

    Button[] Room_alarm_button = {reserved_4, Room_alarm_button_1, Room_alarm_button_2, Room_alarm_button_3, Room_alarm_button_4, Room_alarm_button_5, Room_alarm_button_6, Room_alarm_button_7, Room_alarm_button_8, Room_alarm_button_9, Room_alarm_button_10, Room_alarm_button_11};

	/**
	 * Index 0 is a placeholder so room slot i maps straight to index i. Slots are refilled from
	 * the page views on each update.
	 */
	TextView[] Room_temperature_text = { reserved_5,
			Room_temperature_text_1, Room_temperature_text_2, Room_temperature_text_3, Room_temperature_text_4,
			Room_temperature_text_5, Room_temperature_text_6, Room_temperature_text_7, Room_temperature_text_8,
			Room_temperature_text_9, Room_temperature_text_10, Room_temperature_text_11 };

    TextView[] Room_humidity_text = {reserved_6, Room_humidity_text_1, Room_humidity_text_2, Room_humidity_text_3, Room_humidity_text_4, Room_humidity_text_5, Room_humidity_text_6, Room_humidity_text_7, Room_humidity_text_8, Room_humidity_text_9, Room_humidity_text_10, Room_humidity_text_11};

    TextView[] Room_luminance_text = {reserved_7, Room_luminance_text_1, Room_luminance_text_2, Room_luminance_text_3, Room_luminance_text_4, Room_luminance_text_5, Room_luminance_text_6, Room_luminance_text_7, Room_luminance_text_8, Room_luminance_text_9, Room_luminance_text_10, Room_luminance_text_11};

    /**
     * This array is declared as TextView[] but its elements are Buttons. That compiles because
     * Button extends TextView, but Button-only calls need a cast.
     */
    TextView[] Room_temperature_scale = {reserved_8, Room_temperature_scale_1, Room_temperature_scale_2, Room_temperature_scale_3, Room_temperature_scale_4, Room_temperature_scale_5, Room_temperature_scale_6, Room_temperature_scale_7, Room_temperature_scale_8, Room_temperature_scale_9, Room_temperature_scale_10, Room_temperature_scale_11};

    Button[] Room_humidity_scale = {reserved_9, Room_humidity_scale_1, Room_humidity_scale_2, Room_humidity_scale_3, Room_humidity_scale_4, Room_humidity_scale_5, Room_humidity_scale_6, Room_humidity_scale_7, Room_humidity_scale_8, Room_humidity_scale_9, Room_humidity_scale_10, Room_humidity_scale_11};

    Button[] Room_luminance_scale = {reserved_10, Room_luminance_scale_1, Room_luminance_scale_2, Room_luminance_scale_3, Room_luminance_scale_4, Room_luminance_scale_5, Room_luminance_scale_6, Room_luminance_scale_7, Room_luminance_scale_8, Room_luminance_scale_9, Room_luminance_scale_10, Room_luminance_scale_11};

    Button[] Room_main_progress_button = {reserved_11, Room_main_progress_button_1, Room_main_progress_button_2, Room_main_progress_button_3, Room_main_progress_button_4, Room_main_progress_button_5, Room_main_progress_button_6, Room_main_progress_button_7, Room_main_progress_button_8, Room_main_progress_button_9, Room_main_progress_button_10, Room_main_progress_button_11};

    /**
     * The id arrays run parallel to the view arrays, so id_room_page[n] is the layout id for
     * Zwave_room_page[n]. Slot 0 holds 0 rather than a layout id, so loops over these arrays start
     * at 1.
     */
    int[] id_room_page = {0, R.id.Zwave_room_page_1, R.id.Zwave_room_page_2, R.id.Zwave_room_page_3};

    int[] id_room_item = {0, R.id.Room_item_1, R.id.Room_item_2, R.id.Room_item_3, R.id.Room_item_4, R.id.Room_item_5, R.id.Room_item_6, R.id.Room_item_7, R.id.Room_item_8, R.id.Room_item_9, R.id.Room_item_10, R.id.Room_item_11};

    int[] id_main_button = {0, R.id.Room_main_button_1, R.id.Room_main_button_2, R.id.Room_main_button_3, R.id.Room_main_button_4, R.id.Room_main_button_5, R.id.Room_main_button_6, R.id.Room_main_button_7, R.id.Room_main_button_8, R.id.Room_main_button_9, R.id.Room_main_button_10, R.id.Room_main_button_11};

    int[] id_power_button = {0, R.id.Room_power_button_1, R.id.Room_power_button_2, R.id.Room_power_button_3, R.id.Room_power_button_4, R.id.Room_power_button_5, R.id.Room_power_button_6, R.id.Room_power_button_7, R.id.Room_power_button_8, R.id.Room_power_button_9, R.id.Room_power_button_10, R.id.Room_power_button_11};

    int[] id_alarm_button = {0, R.id.Room_alarm_button_1, R.id.Room_alarm_button_2, R.id.Room_alarm_button_3, R.id.Room_alarm_button_4, R.id.Room_alarm_button_5, R.id.Room_alarm_button_6, R.id.Room_alarm_button_7, R.id.Room_alarm_button_8, R.id.Room_alarm_button_9, R.id.Room_alarm_button_10, R.id.Room_alarm_button_11};

    int[] id_temperature_text = {0, R.id.Room_temperature_text_1, R.id.Room_temperature_text_2, R.id.Room_temperature_text_3, R.id.Room_temperature_text_4, R.id.Room_temperature_text_5, R.id.Room_temperature_text_6, R.id.Room_temperature_text_7, R.id.Room_temperature_text_8, R.id.Room_temperature_text_9, R.id.Room_temperature_text_10, R.id.Room_temperature_text_11};

    int[] id_humidity_text = {0, R.id.Room_humidity_text_1, R.id.Room_humidity_text_2, R.id.Room_humidity_text_3, R.id.Room_humidity_text_4, R.id.Room_humidity_text_5, R.id.Room_humidity_text_6, R.id.Room_humidity_text_7, R.id.Room_humidity_text_8, R.id.Room_humidity_text_9, R.id.Room_humidity_text_10, R.id.Room_humidity_text_11};

    int[] id_luminance_text = {0, R.id.Room_luminance_text_1, R.id.Room_luminance_text_2, R.id.Room_luminance_text_3, R.id.Room_luminance_text_4, R.id.Room_luminance_text_5, R.id.Room_luminance_text_6, R.id.Room_luminance_text_7, R.id.Room_luminance_text_8, R.id.Room_luminance_text_9, R.id.Room_luminance_text_10, R.id.Room_luminance_text_11};

    int[] id_temperature_scale = {0, R.id.Room_temperature_scale_1, R.id.Room_temperature_scale_2, R.id.Room_temperature_scale_3, R.id.Room_temperature_scale_4, R.id.Room_temperature_scale_5, R.id.Room_temperature_scale_6, R.id.Room_temperature_scale_7, R.id.Room_temperature_scale_8, R.id.Room_temperature_scale_9, R.id.Room_temperature_scale_10, R.id.Room_temperature_scale_11};

    int[] id_humidity_scale = {0, R.id.Room_humidity_scale_1, R.id.Room_humidity_scale_2, R.id.Room_humidity_scale_3, R.id.Room_humidity_scale_4, R.id.Room_humidity_scale_5, R.id.Room_humidity_scale_6, R.id.Room_humidity_scale_7, R.id.Room_humidity_scale_8, R.id.Room_humidity_scale_9, R.id.Room_humidity_scale_10, R.id.Room_humidity_scale_11};

    int[] id_luminance_scale = {0, R.id.Room_luminance_scale_1, R.id.Room_luminance_scale_2, R.id.Room_luminance_scale_3, R.id.Room_luminance_scale_4, R.id.Room_luminance_scale_5, R.id.Room_luminance_scale_6, R.id.Room_luminance_scale_7, R.id.Room_luminance_scale_8, R.id.Room_luminance_scale_9, R.id.Room_luminance_scale_10, R.id.Room_luminance_scale_11};

    /**
     * There are twelve entries, so index n pairs with Room_main_progress_button[n] for n from 1 to
     * 11.
     */
    int[] id_Room_main_progress_button = {0, R.id.Room_main_progress_button_1, R.id.Room_main_progress_button_2, R.id.Room_main_progress_button_3, R.id.Room_main_progress_button_4,
            R.id.Room_main_progress_button_5, R.id.Room_main_progress_button_6, R.id.Room_main_progress_button_7, R.id.Room_main_progress_button_8, R.id.Room_main_progress_button_9, R.id.Room_main_progress_button_10, R.id.Room_main_progress_button_11};

	/**
	 * The starting x offsets for the control row and the sensor row. They are never reset here, so
	 * a second call continues placing views after the first call's last one.
	 */
	int live_zwave_sum = 31;

    @SuppressWarnings("unused")
    int live_zwave_sum2 = 20;

    int live_zwave_control_c = 0; // 控制判斷Live多長時間後再傳送zwave

    private int bufferSize = 0;
    int audio_command_control = -1;
	/**
	 * When 0, closing sends a two-way audio request with audio_command_control set to 0.
	 */
	int button_status = 1;
    @SuppressWarnings("unused")
    int recorder_status = -1;

    double vvv = 5.0;
    boolean volumeSeekBarBeingAdjusted = false;

    ZwaveShareData shareData = ZwaveShareData.instance();

    float down_e1_x = 0, down_e1_y = 0, up_e1_x = 0, up_e1_y = 0, x_delta = 0, y_delta = 0, x_delta_abs = 0, y_delta_abs = 0;

    int direction = 0;

    int OpticalZoom = 0;

    int speed = 0;

    // 用在溫溼度圖表
    String[] month_temp_value = new String[720];

    /**
     * These hold seven axis labels each for the day and month charts, and entries are null until
     * filled.
     */
    String[] day_x_array = new String[7];

    String[] month_x_array = new String[7];

    boolean day_status = false;

    boolean c_choose = false;

    boolean temperature_chart_firsttime = true;
	/**
	 * Maps are keyed by the composed strings. A repeated key replaces the earlier view.
	 */
	Map<String, Button> btn_map = new HashMap<String, Button>();

    Map<String, TextView> txt_map = new HashMap<>();

    // Room progress button 設置
    Map<String, Button> progress_btn_map = new HashMap<>();
    /**
     * Maps each progress button shown to the time, in milliseconds, when its wait began.
     */
    /**
	 * Maps each progress button placed in zwave_x1 to the time its wait started, in milliseconds.
	 */
    /**
	 * This maps each progress button to the time its wait started, in milliseconds since the
	 * epoch.
	 */
    /**
     * The map is keyed by Button instance. View does not override equals or hashCode, so a lookup
     * matches only the same object.
     */
    Map<Button, Long> btn_waittime_map = new HashMap<>();
    //变量定义
    /**
     * Message 1 of animatorHandler sets this back to false.
     */
    boolean is_wait_progress_btn = false;
    boolean is_wait_main_room_progress_btn = false;
    long room_progressBtn_wait_systime = 0;
    Button current_room_progressBtn = null;

    TextView temp_tv = null;
    TextView temp_tv_landspace = null;
    TextView temp_uni = null;
    TextView temp_uni_landspace = null;

    // color picker 設置
    Button colorPicker_porgressBtnButton = null;
    /**
     * There is one flag per colour channel, each paired with the color_R, color_G or color_B value
     * below. All start false, and each value starts at 0.
     */
    boolean is_update_R = false;
    boolean is_update_G = false;
    boolean is_update_B = false;

    int color_R = 0;
    int color_G = 0;
    int color_B = 0;
	// 燈泡顏色設置
	Map<String, ImageView> color_img_map = new HashMap<String, ImageView>();// for image mask

    boolean isAlarmBtn = false;

    /**
     * The entries are boxed, so an element can be null as well as the whole array, which stays
     * null until assigned.
     */
    Integer[] current_room_stateArray = null;

    Button current_room_alarmBtn = null;

    AlertDialog colorAlertDialog = null;

    Map<String, Integer> cmd_ack_node_id_map = new HashMap<>();

    // ---------------------------------------------------------------------------------------

    ArrayList<ZwaveParseDataForLiveVideo > update_connection_status_obj_list = new ArrayList<>();

    boolean current_power_on_off = false;

    int resend_set_default_pw = 2;

    boolean show_change_pw = false;

    boolean show_disconnect_dialog = false;

    DatagramSocket socket_6666 = null;

    boolean is_upgrade = false;

    boolean record_close_status = false;

    // upgrade firmware version
    int skip_upgrade_version = 0;

    Handler make_Connection_Handler = null;

    boolean show_temperature_ui = false;

    boolean get_temperature_data = true;

    boolean needResendTemperatureData = false;

    boolean isWaitRecording = false;

    boolean is_reSend_cmd = false;
	/**
	 * This stays -1 until a setpoint thermostat button is clicked.
	 */
	int thermostatInitValue = -1;

    Button thermostat_porgressBtnButton = null;

    int multi_channel_switch_position = 0;

    private boolean isDoubleClick = false; // Room page 是否為double click
    /* -----MyAnim for room progress Button start---- */
    /**
     * This one set is reused by both pulse animations.
     */
    AnimatorSet setAnim = new AnimatorSet();

    /**
     * This is the button being animated. It stays non-null until message 1 of animatorHandler
     * clears it.
     */
    Button animCurrentBtn = null;

    Button currentProgressBtn = null;

    // Message 1 removes the animated button and ends the wait for the progress button
    @SuppressLint("HandlerLeak")
    private Handler animatorHandler = new Handler() {

        // The no-argument Handler constructor binds to the Looper of the thread that creates the
        // activity, so these messages run on that thread. As an inner class it holds the activity,
        // which stays reachable while messages are still queued.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what == 1 is handled, and any other message is ignored.
            switch (msg.what) {
                case 1:
                    if (animCurrentBtn != null) {
                        // The view is removed while the reference is still held, since it is
                        // nulled two steps later.
                        zwave_x1.removeView(animCurrentBtn);
                    } else {
                        // The pulse ran out before an answer or the timeout marked its button, and
                        // the wait ends all the same, so that button goes too or the next tap's
                        // addView throws.
                        zwave_x1.removeView(currentProgressBtn);
                    }

                    // Dropping the listeners keeps scaleXDevice callbacks from reaching a button
                    // that is no longer in zwave_x1.
                    if (scaleXDevice != null) {
                        scaleXDevice.removeAllListeners();
                    }
                    animCurrentBtn = null;
                    // This flag is cleared last, only after the old animated button has been
                    // removed and its listeners dropped.
                    is_wait_progress_btn = false;
                    break;
            }

        }
    };

	/** -----MyAnim end----*/
	// touch mode: 0 none, 1 drag, 2 zoom
	int mode = 0;
    float oldDist = 1f;
    float e1_x = 0;
    float e1_y = 0;
    float e2_x = 0;
    float e2_y = 0;

    float oneThirdOf_renderedWidth = 0, oneThirdOf_renderedHeight = 0; // 用來定義自動Fill,Fit, 100%三種尺寸

    @SuppressWarnings("unused")
    int f_size = 0;

    int lastAudioSupportedState = -1;
    @SuppressWarnings("FieldCanBeLocal")
    int no_data_count = 5;
    
    // Runs once a second: refreshes frame rate, audio bitrate, temperature display and camera model
	private Runnable mUpdateConnectionInfoTask = new Runnable(){
        public void run() {
            try {
				// Removing an entry while iterating keySet() makes the HashMap iterator throw
				// ConcurrentModificationException on its next step. The catch below ends the
				// sweep, so at most one button is released per tick.
				for(Button btn : btn_waittime_map.keySet()) {
					Long time = btn_waittime_map.get(btn);
					if(!(null == time)){
						// A button is dropped from the wait map only after more than 10000 ms of
						// waiting, and only while scaleXDevice is running.
						if(10000 < System.currentTimeMillis() - time){
							if(null != scaleXDevice && scaleXDevice.isRunning()){	
								if(zwave_x1 == btn.getParent()) {
									animCurrentBtn = btn;
								}
								btn_waittime_map.remove(btn);
								is_wait_progress_btn = false;
							}
						}
					}
				}					
			} catch (ConcurrentModificationException e) {
				// The sweep may end here after a removal, so the wait flag is cleared on this path
				// too.
				is_wait_progress_btn = false;
			}
            // This check comes after the button sweep, so the sweep still runs on the tick that
            // sees end. Returning skips the postDelayed at the bottom, which stops the
            // once-a-second loop.
            if(end) return;
            
            // This increases by one per tick, so it counts seconds. The
            // three-second PTZ check below depends on that.
            play_ticks++;
            // Until a tick has seen rendered frames, fps is estimated as half of rendered_pics
            // instead of the native jitter value.
            if(prev_rendered_pics > 0)  fps  = NativeGSSc.native_get_jitter_debug_fps();
            else fps = rendered_pics / 2;
            if(fps < 0) fps = 0;
            //textFPS
            ((TextView) findViewById(R.id.fps_number)).setText(String.format("%d fps", fps));
            ifps = (ImageView) findViewById(R.id.LiveView) ;
            ifps_landspace = (ImageView) findViewById(R.id.LiveView_landspace) ;
            fpsValueOfPerSecond = NativeGSSc.fpsValue[VideoChannelManager.getInstance().getChanel(cd.camId)];
            
            // Either value being zero means there is nothing to compare, so the neutral status_3
            // icon is shown.
            if(0 != fps_camsetting && 0 != fpsValueOfPerSecond) {
            	// The configured rate is capped at 15. For example, fps_camsetting 20 gives 15,
            	// and 9 measured fps gives 9/15*100 = 60, which selects status_3.
            	int totalFps = fps_camsetting > 15 ? 15 : fps_camsetting;
            	fps_ratio = (fpsValueOfPerSecond / totalFps) * 100;
            	Log.e("LiveVideoForRoom","每一秒的fps : " + fpsValueOfPerSecond + " 設定的總數FPS : " + totalFps + " 換成百分比： " + fps_ratio);
            	if(fps_ratio < 25){
            		ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_5_vertical));
            		ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_5));
            	}else if(fps_ratio >= 25 && fps_ratio < 50){
            		ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_4_vertical));
            		ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_4));
            	}else if(fps_ratio >= 50 && fps_ratio < 75){
            		ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3_vertical));
            		ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3));
            	}else if(fps_ratio >= 75 && fps_ratio < 100){
            		ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_2_vertical));
            		ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_2));
            	}else if(fps_ratio >= 100){
            		ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_1_vertical));
            		ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_1));
            	}
            }else{
            	ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3_vertical));
            	ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3));
            }
            
            if(1 == audio_supported_state){
            	// f_size is reset every tick, so kbps reflects one tick's worth of data. For
            	// example, f_size 25600 gives 25600>>7 = 200, and halved that is 100.
            	kbps = (f_size >>7)/2;
            	f_size = 0;
            }

            // This runs once per change of audio state. The 1 case shifts by 8, which equals the
            // >>7 then /2 above for non-negative sizes.
            if( lastAudioSupportedState != audio_supported_state){
                lastAudioSupportedState = audio_supported_state;
                if(0 == audio_supported_state){
                }else if(1 == audio_supported_state){
                	kbps = (f_size >>8);
                	f_size = 0;
                }
            }

            font = AppUtils.getTypefaceByCustom(getAssets());


            temp_tv = (TextView)view.findViewById(R.id.TemperatureSupport_liveVideo);
            temp_tv_landspace = (TextView)findViewById(R.id.TemperatureSupport_liveVideo_landspace);
            temp_uni = (TextView)view.findViewById(R.id.Celsius_Fahrenheit);
            temp_uni_landspace = (TextView)findViewById(R.id.Celsius_Fahrenheit_landspace);
            
            
            // For the listed models, support_temperature keeps the value set elsewhere. For every
            // other model it is cleared on each tick.
            if(cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 113 || cd.model_id == 132 || modelID == 141 || cd.model_id == 142 || cd.model_id == 111) {
            	if(NewHomeListPage.support_temperatur_chart) {
            		byte functionBit = cd.function_bits[1];
            	}
            }else{
            	support_temperature = false;
            }           
            
          
            if(support_temperature){
           	
		            temp_tv.setTypeface(font);
		            temp_tv_landspace.setTypeface(font);
                
                if(temperature_alarm != 0){
                	temp_tv.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                	temp_tv_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                	temp_uni.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                	temp_uni_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                }else{
                	temp_tv.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                	temp_tv_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                	temp_uni.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                	temp_uni_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                }
                
                // current_temperature 200 means no reading yet; it is blanked further down.
                temp_show = String.valueOf(current_temperature);
            	temp_tv.setTextSize(100);
            	temp_tv_landspace.setTextSize(80);
            	
                // temp_show comes from an int, so parseInt cannot fail here.
                double t = Integer.parseInt(temp_show);
	            						  
		          // temperature_scale_is_Celsius is the unit to display, and temperature_type is
		          // the unit the camera reports (0 Celsius, 1 Fahrenheit). A reading is converted
		          // only when the two differ. For example, 77 F is shown as 25.
		          if (cd.temperature_scale_is_Celsius == 1) {
		        	  if(temperature_type == 0){
		        		  temp_tv.setText(temp_show);   //相機上傳攝氏 使用者選擇攝氏 顯示該數據
		        		  temp_tv_landspace.setText(temp_show);
		        	  }else{
		        		  temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
		        		  temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
		        	  }
		        	  temp_uni.setText(R.string.c);
		        	  temp_uni_landspace.setText(R.string.c);
		          } else {
		        	    if(1 == temperature_type){
				        		temp_tv.setText(temp_show);	// 相機上傳華氏 使用者選擇華氏 顯示該數據
				        		temp_tv_landspace.setText(temp_show);
				        	}else{
				        		temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
				        		temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
				        	}		        	  
		            	temp_uni.setText(R.string.f);
		            	temp_uni_landspace.setText(R.string.f);
		          }
		          
		          // 動態改變單位
		          temp_tv.setOnClickListener(new View.OnClickListener() {  // 豎屏處理
		  			public void onClick(View v) {		  
		                temp_show = String.valueOf(current_temperature);
			            double t = Integer.parseInt(temp_show);
				          if (cd.temperature_scale_is_Celsius == 1) {
				        	  cd.temperature_scale_is_Celsius = 0;
				        	  if(temperature_type == 0){
				        		  temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
				        		  temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
				        	  }else{
				        		  temp_tv.setText(temp_show);
				        		  temp_tv_landspace.setText(temp_show);
				        	  }
				        	  temp_uni.setText(R.string.f);
				        	  temp_uni_landspace.setText(R.string.f);
				          } else {
				        	  cd.temperature_scale_is_Celsius = 1;
				        	  if(1 == temperature_type){
				        		  temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
				        		  temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
				        	  }else{
				        		  temp_tv.setText(temp_show);
				        		  temp_tv_landspace.setText(temp_show);
				        	  }
				        	  
				        	  temp_uni.setText(R.string.c);
				        	  temp_uni_landspace.setText(R.string.c);
				          }
				          
				          Message msg = mmHandler.obtainMessage();
				          msg.what = 0;
				          msg.sendToTarget();
		  			}
		  		});
		          
		          // This mirrors the portrait handler, so tapping either view toggles the same cd
		          // field.
		          temp_tv_landspace.setOnClickListener(new View.OnClickListener() {//横屏处理
		  			public void onClick(View v) {		  
		                temp_show = String.valueOf(current_temperature);
			            double t = Integer.parseInt(temp_show);
				          if (cd.temperature_scale_is_Celsius == 1) {
				        	  cd.temperature_scale_is_Celsius = 0;
				        	  if(temperature_type == 0){
				        		  temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
				        		  temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
				        	  }else{
				        		  temp_tv.setText(temp_show);
				        		  temp_tv_landspace.setText(temp_show);
				        	  }				        
				        	  temp_uni.setText(R.string.f);
				        	  temp_uni_landspace.setText(R.string.f);
				          } else {
				        	  cd.temperature_scale_is_Celsius = 1;
				        	  if(1 == temperature_type){
				        		  temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
				        		  temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(t,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
				        	  }else{
				        		  temp_tv.setText(temp_show);
				        		  temp_tv_landspace.setText(temp_show);
				        	  }			        
				        	  temp_uni.setText(R.string.c);
				        	  temp_uni_landspace.setText(R.string.c);
				          }
				          
				          Message msg = mmHandler.obtainMessage();
				          msg.what = 0;
				          msg.sendToTarget();
		  			}
		  		});

		            /////////////////////////Temperature Chart Part////////////////////////////////////////////////////////////////
		          if(current_temperature == 200){
		        	   temp_tv.setText("");
		        	   temp_tv_landspace.setText("");
		        	   temp_uni.setVisibility(View.INVISIBLE);
		        	   temp_uni_landspace.setVisibility(View.INVISIBLE);
		        	   temperature_chart.setVisibility(View.INVISIBLE);
		          }
		          // The views are made visible only once. show_temperature_ui is never reset in
		          // this task, so later hides at the sentinel are not undone here.
		          if((show_temperature_ui == false) && (temp_tv.getText().toString().equalsIgnoreCase("") == false)){      
		        	  temp_tv.setVisibility(View.VISIBLE);
			          temp_tv_landspace.setVisibility(View.VISIBLE);
		        	  temp_uni.setVisibility(View.VISIBLE);
		        	  temp_uni_landspace.setVisibility(View.VISIBLE);
		        	  temperature_chart.setVisibility(View.VISIBLE);
		        	  show_temperature_ui = true;
		          }     
		          
		          if(get_temperature_data){
		          	if(needResendTemperatureData) {
		          		// The flag is cleared before the task starts, so each request for a resend
		          		// launches at most one GetTemperatureInfoTask.
		          		needResendTemperatureData = false;
		          		new GetTemperatureInfoTask().execute(cd.camId);
		          	}
		          }
           }else{
        	   temp_tv.setVisibility(View.INVISIBLE);
        	   temp_tv_landspace.setVisibility(View.INVISIBLE);
        	   temperature_chart.setVisibility(View.INVISIBLE);
        	   temp_tv.setText(getString(R.string.temperature) + getString(R.string.lvideo_not_supported));
	           temp_tv_landspace.setText(getString(R.string.temperature) + getString(R.string.lvideo_not_supported));
           }
           
           // While the model is unknown, the online-status request goes out on every tick. The
           // first non-zero model_id found for this camId in the shared list is copied over.
           if(cd.model_id <= 0){
  			  LiveVideoActivityForRoomCamera.sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
  			  for(int j=0;j<shareData.camDataArrayList.size();j++){
					if(shareData.camDataArrayList.get(j).camId.equals(cd.camId)){
					   int check_modelID = shareData.camDataArrayList.get(j).model_id ;
					   if(Integer.valueOf(check_modelID) != 0){
						   cd.model_id = check_modelID;
					   }
					}
				}
			  Log.i("LiveVideoForRoom", "check_modelID ="+cd.model_id);
             }     
           // The mic and alarm icons are turned on once. support_alarm_two_way keeps this from
           // repeating, and nothing here hides them again.
           if(support_alarm_two_way != true &&(cd.support_speaker == 1 || CameraUtils.supportMicModel(cd.model_id)))
           {
               imic.setVisibility(View.VISIBLE);
               imic_landspace.setVisibility(View.VISIBLE);
               ialarm.setVisibility(View.VISIBLE);
        	   ialarm_landspace.setVisibility(View.VISIBLE);
        	   support_alarm_two_way = true;
           }

          //每3秒重新CheckPtzStatus
            if(checkPtzStatusAgagin && play_ticks%3 ==0 ){
            	 Log.i("LiveVideoForRoom", "CheckPtzStatus 3s now!");
                 checkPtzStatus() ;
            }
          
            // This is saved for the next tick's choice between the native fps and the
            // rendered_pics estimate.
            prev_rendered_pics = rendered_pics;
            buffer_status = NativeGSSc.native_get_jitter_decode_status();
            // The task schedules itself again; only the end check above breaks the chain.
            mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
        }
    };

    @Override
    public void onBackPressed() {
        // super is not called, so leaving this screen depends on backToControllerLive.
        backToControllerLive();
        Log.i("LiveVideoForRoom", "onBackPressed");
    }

    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int messageWhat = msg.what;
            Bundle bundle = msg.getData();

            switch (messageWhat) {
                // These codes only drop the pending progress button and send no command.
                case 0:
                case 5:
                    muti_switch_porgressBtnButton = null;
                    break;
                case 1:
                    set_node_data = bundle.getIntArray("multiSwitch");

                    // req_type and send_type are set before the task is started for this camera.
                    // Each message overwrites them, so the task sends whichever command was set
                    // last.
                    req_type[0] = 1;
                    send_type = 0x20;//32
                    setFadeOutAnim(currentProgressBtn);

                    new zwave_binery_on_off().execute(cd.camId);
                    // A pending progress button is shown and its start time is recorded under that
                    // button, so the wait can be timed per button.
                    if (muti_switch_porgressBtnButton != null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long startTime = System.currentTimeMillis();
                        btn_waittime_map.put(muti_switch_porgressBtnButton, startTime);
                        is_wait_progress_btn = true;
                    }
                    break;
                case 2:
                    // An arg1 of -1, or an arg2 other than 0 or 1, sends nothing and drops the
                    // pending progress button.
                    if (msg.arg2 == 1 && msg.arg1 != -1) {
                        set_node_data = bundle.getIntArray("multiSwitch");

                        req_type[0] = 1;
                        send_type = 0x1E;//30
                        setFadeOutAnim(currentProgressBtn);

                        new zwave_binery_on_off().execute(cd.camId);
                    } else if (msg.arg2 == 0 && msg.arg1 != -1) {
                        set_node_data = bundle.getIntArray("multiSwitch");
                        req_type[0] = 1;
                        send_type = 0x1F;//31
                        setFadeInAnim(currentProgressBtn);
                        new zwave_binery_on_off().execute(cd.camId);

                    } else {

                        muti_switch_porgressBtnButton = null;
                    }
                    if (muti_switch_porgressBtnButton != null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long startTime = System.currentTimeMillis();
                        btn_waittime_map.put(muti_switch_porgressBtnButton, startTime);
                        is_wait_progress_btn = true;
                    }
                    break;
                case 3:
                    set_node_data = bundle.getIntArray("multiSwitch");
                    req_type[0] = 1;
                    send_type = 0x1E;//30
                    setFadeOutAnim(currentProgressBtn);
                    new zwave_binery_on_off().execute(cd.camId);
                    if (muti_switch_porgressBtnButton != null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long startTime = System.currentTimeMillis();
                        btn_waittime_map.put(muti_switch_porgressBtnButton, startTime);
                        is_wait_progress_btn = true;
                    }

                    break;
                case 4:
                    set_node_data = bundle.getIntArray("multiSwitch");
                    req_type[0] = 1;
                    send_type = 0x1F;//31
                    setFadeInAnim(currentProgressBtn);
                    new zwave_binery_on_off().execute(cd.camId);
                    if (muti_switch_porgressBtnButton != null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long startTime = System.currentTimeMillis();
                        btn_waittime_map.put(muti_switch_porgressBtnButton, startTime);
                        is_wait_progress_btn = true;
                    }

                    break;

                // The loop writes arg1 records of 13 ints each, so arg1 must not exceed the array
                // length divided by 13.
                case 6://for multi level
                    set_node_data = bundle.getIntArray("multiLevel");
                    // each node record is 13 ints; index 4 holds the node id
                    for (int i = 0; i < msg.arg1; i++) {
                        set_node_data[i * 13 + 4] = switch_muti_node_id;
                    }
                    req_type[0] = 1;
                    send_type = 0x21;//33
                    new zwave_binery_on_off().execute(cd.camId);
                    if (muti_switch_porgressBtnButton != null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long startTime = System.currentTimeMillis();
                        btn_waittime_map.put(muti_switch_porgressBtnButton, startTime);
                        is_wait_progress_btn = true;
                    }

                    break;
            }
            Log.e("Mira", "case:" + msg.what);
        }
    };
    private Handler airHandler = new Handler() {


        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Missing values default to 0, but zwaveData is dereferenced, so the message must
            // carry it.
            int setTemperature = msg.getData().getInt("newSetTemperature", 0);
            int airStatus = msg.getData().getInt("newAirStatus", 0);
            int fanPower = msg.getData().getInt("newFanPower", 0);
            ZwaveAllInfoData airInfoData = (ZwaveAllInfoData) msg.getData().getSerializable("zwaveData");
            // A nonzero air status fades the current button out; zero fades it in.
            if (airStatus != 0) {
               setFadeOutAnim(currentProgressBtn);
            } else
                setFadeInAnim(currentProgressBtn);

            // The four commands go to the same node in this fixed order, ending with code 999 and
            // a value of 0.
            send_air_cmd(111, airInfoData.node_id, setTemperature);
            send_air_cmd(222, airInfoData.node_id, airStatus);
            send_air_cmd(333, airInfoData.node_id, fanPower);
            send_air_cmd(999, airInfoData.node_id, 0);
            if (muti_switch_porgressBtnButton != null) {
                zwave_x1.addView(muti_switch_porgressBtnButton);
                Long startTime = System.currentTimeMillis();
                btn_waittime_map.put(muti_switch_porgressBtnButton, startTime);
                is_wait_progress_btn = true;
            }
        }
    };
    SeekBar.OnSeekBarChangeListener seeklistener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // The bar is split into tenths, and the whole part picks a volume step. For example,
            // progress 57 gives 5.7, which is step 5 and volume 0; progress 3 gives 0.3, which is
            // volume -6. Steps 10 and up leave volume unchanged.
            vvv = progress / 10.0;
            int speakerVolumeNumber = (int) vvv;
            if (NewHomeListPage.Debug_only)
                Log.i("LiveVideoForRoom", "voice value ===" + vvv);
            // Every change clears mute, so only an exact zero sets it again.
            mute = false;
            switch (speakerVolumeNumber) {
                case 0:
                    if (0 == vvv) {
                        // When muted, volume keeps its previous value.
                        mute = true;
                    } else {
                        volume = -6;
                    }
                    break;

                case 1:
                    volume = -5;
                    break;

                case 2:
                    volume = -4;
                    break;

                case 3:
                    volume = -3;
                    break;
                case 4:
                    volume = -2;
                    break;
                case 5:
                    volume = 0;
                    break;
                case 6:
                    volume = 2;
                    break;
                case 7:
                    volume = 3;
                    break;
                case 8:
                    volume = 4;
                    break;
                case 9:
                    volume = 5;
                    break;
            }

        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            volumeSeekBarBeingAdjusted = true;
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            volumeSeekBarBeingAdjusted = false;
        }
    };
    // buttons disabled while a progress animation runs
    private ArrayList<Button> leaveBtnArray = new ArrayList<>();

    /**
     * Returns 0 on success, -1 while the source frame size is still unknown, and -2 when the raw
     * frame could not be saved. The source size is cached once the native call reports it, and
     * fetched again on each call while either side is still zero.
     */
    private int takeSnapshot(String snapshotFileName, int width, int height, Bitmap.CompressFormat format, int quality) {
        if (src_width == 0 || src_height == 0) {
            src_width = NativeGSSc.native_get_width();
            src_height = NativeGSSc.native_get_height();
        }
        if (src_width == 0 || src_height == 0)
            return -1;

        // zero size means use the source frame size
        if (width == 0 || height == 0) {
            width = src_width;
            height = src_height;
        }
        String rawFileName = cd.path + "/pic.rgb565";
        // Only a positive result counts as a saved frame; that count is handed on unchanged to the
        // image conversion.
        int ret = NativeGSSc.saveRGB565ToDisk(rawFileName);
        if (ret > 0) {
            Snapshot.RGB565ToImage(rawFileName, src_width, src_height, ret, snapshotFileName, width, height, format, quality);
            return 0;
        } else {
            return -2;
        }
    }

    // Live-video screen for a camera inside a Z-Wave room.

    /**
     * Reads the room camera and the Z-Wave control camera from the intent extras, builds the room
     * pager and controls, and schedules the connection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // push_status is read only when CamID_message is set; otherwise push_play_status stays
        // null.
        if(MessageReceivedActivity.CamID_message!=null){
            push_play_status = (String) getIntent().getExtras().getSerializable("push_status");
        }
        Log.i("LiveVideoForRoom", "onCreate");
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        titleBarHeight = CameraList.statusBarHeight;
        this.current_sessionID = ++sessionID;
        NewHomeListPage.skip_check_network = true;
        LiveVideoActivityZForRoomCamera = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager
                .LayoutParams
                .FLAG_TURN_SCREEN_ON);
        Display display = getWindowManager()
                .getDefaultDisplay();

        this.current_width = display.getWidth();
        this.current_height = display.getHeight();

        setContentView(R.layout.live_videoz);
        // start_rendering is still false here, so a landscape start always asks for portrait.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            if (!start_rendering) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // The crash handler is installed unless disable_chash_handle is set.
        if (!SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
        // If registration fails, the failure is only logged and no network callbacks reach this
        // screen.
        try {
            networkStateReceiver = new NetworkStateReceiver();

            networkStateReceiver.addListener(LiveVideoActivityForRoomCamera.this);
            this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            Log.i("LiveVideoForRoom", "NetworkStateReceiver crash");
        }

        ViewGroup layout = (ViewGroup) findViewById(R.id.relayout);
        shareData.setFont(layout, AppUtils.getTypefaceByCustom(getAssets()));
        dotLayout = findViewById(R.id.dotLayout);

        // Both camera extras are required. zwave_control_Camera is dereferenced right away for
        // logging.
        cd = (CameraData) getIntent().getExtras().getSerializable("room_camera");
        zwave_control_Camera = (CameraData) getIntent().getExtras().getSerializable("zwave_Camera");
        Log.d("LiveVideoForRoom", "zwave_control_Camera.camId = " + zwave_control_Camera.camId);
        Log.d("LiveVideoForRoom", "zwave_control_Camera.admin_account = " + zwave_control_Camera.admin_account);
        Log.d("LiveVideoForRoom", "zwave_control_Camera.save_account = " + zwave_control_Camera.save_account);
        Log.d("LiveVideoForRoom", "zwave_control_Camera.save_admin = " + zwave_control_Camera.save_admin);

        // Device data prepared for the live screen wins over the shared device data when present.
        if (shareData.zData_for_live_use == null) {
            zData_get = shareData.deviceData;
        } else {
            zData_get = shareData.zData_for_live_use;
        }
        zRoomData_get = shareData.roomData;

        use_channel_number = getIntent().getExtras().getInt("used_room_number");
        showRoomPosition = use_channel_number;

        int size_get_room = zRoomData_get.ZwaveRoomAllInfoDataArray.size();

        // A room index equal to the room count takes its name and data from the first room
        // instead of indexing past the end.
        if (size_get_room == use_channel_number) {
            room_name = zRoomData_get.ZwaveRoomAllInfoDataArray.get(0).room_name;
        } else {
            room_name = zRoomData_get.ZwaveRoomAllInfoDataArray.get(use_channel_number).room_name;
        }
        this.roomData = zRoomData_get.ZwaveRoomAllInfoDataArray.get(size_get_room == use_channel_number ? 0 : use_channel_number);
        // For room id 0, a name that matches the localized unassigned label ignoring case is
        // replaced by the label's exact spelling, and only when renaming unassigned is supported.
        if (0 == roomData.room_id) {
            if (CameraUtils.isSupportRenameUnassigned()) {
                if (room_name.equalsIgnoreCase(getResources().getString(R.string.unassigned)))
                {
                    room_name = getResources().getString(R.string.unassigned);
                }
            }
        }

        // Indexes of 11 and above are shifted down by 10, so 13 becomes 3. showRoomPosition keeps
        // the unshifted value, and the room lookups above use the unshifted index.
        if (use_channel_number >= 11) {
            use_channel_number = use_channel_number - 10;
        }


        LayoutInflater mInflater = getLayoutInflater();
        mInflater = LayoutInflater.from(this);
        v1 = mInflater.inflate(R.layout.layout1z, null);
        v2 = mInflater.inflate(R.layout.layout2z, null);
        v3 = mInflater.inflate(R.layout.layout3z, null);
        v4 = mInflater.inflate(R.layout.layout4z, null);

        viewList = new ArrayList<View>();
        deviceLayout = findViewById(R.id.room_inside_main_layout);
        mViewPager = findViewById(R.id.viewpager);
        // The adapter is set while viewList is still empty. The page is added afterwards, so
        // notifyDataSetChanged must run before setCurrentItem(0).
        mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
        viewList.add(v1);
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(this);

        // These must run before viewList.get(0) below, which is read as the page holding the
        // portrait controls.
        create_zwave_device_and_room_ui();
        show_zwave_device_ui();

        view = viewList.get(0);

        custom_dialog = new LoadingDialog(this, Gravity.TOP);

        temperaturelayout = view.findViewById(R.id.temperature_info);
        temperature_chart_layout = view.findViewById(R.id.temp_chart);
        SB_layout = view.findViewById(R.id.seekbarLayout);
        // Landscape controls are found in the activity layout. Portrait controls come from the
        // first pager page.
        SB_layout_landspace = findViewById(R.id.seekbarLayout_landspace);
        portaitbutton = view.findViewById(R.id.icon_layout);
        icon_feature_layout = view.findViewById(R.id.icon_and_seekbar_layout);
        icon_feature_layout_landspace = findViewById(R.id.icon_and_seekbar_layout_landspace);
        volumeSeekBar = view.findViewById(R.id.volumeSeekBar);
        volumeSeekBar_landspace = findViewById(R.id.volumeSeekBar_landspace);
        buttonlayout_landspace = findViewById(R.id.buttonlayout_landspace);
        videoStatusTextView = findViewById(R.id.video_status_info_text);
        // Sets up the player before textureView is read in the landscape branch and before
        // subLivePlayer is registered at the end of onCreate.
        setVideoPlayer();
        gestureDetector = new GestureDetector(new MyGestureDetector());
        // Account and password come from the Z-Wave control camera, not from the room camera being
        // shown.
        Admin_data[0] = zwave_control_Camera.save_account;
        Admin_data[1] = zwave_control_Camera.save_password;
        Log.i("LiveVideoForRoom", "CamID = " + cd.camId);
        Log.i("LiveVideoForRoom", "model_id = " + cd.model_id);
        Log.i("LiveVideoForRoom", "cd.save_account = " + this.Admin_data[0]);
        now_play_camID = cd.camId;
        title = String.format("%s / %s", cd.name, cd.camId);

        this.setTitle(title);

        SB_layout = view.findViewById(R.id.seekbarLayout);
        Relativelayout_landscape = findViewById(R.id.RelativeLayout1);
        // Repeats the landscape check after the views exist, hiding the portrait controls, pager
        // and dots.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            if (!start_rendering) {
                liveHeight = textureView.getHeight();
                liveWidth = textureView.getWidth();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            portaitbutton = view.findViewById(R.id.icon_layout);
            buttonlayout = findViewById(R.id.buttonlayout);
            portaitbutton.setVisibility(View.INVISIBLE);
            buttonlayout.setVisibility(View.GONE);
            SB_layout.setVisibility(View.INVISIBLE);
            SB_layout_landspace.setVisibility(View.INVISIBLE);
            SB_layout_landspace.setVisibility(View.INVISIBLE);
            buttonlayout = findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);

            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.GONE);

            mViewPager.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);
            // audio_command_control starts at -1, so in onCreate only the static isRecording
            // decides whether the volume bars stay hidden.
            if (audio_command_control != 1) {
                if (!isRecording) {
                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                    SB_layout.setVisibility(View.INVISIBLE);
                }
            } else {
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.INVISIBLE);
            }

        } else {
            portaitbutton.setVisibility(View.VISIBLE);
        }
        camname = findViewById(R.id.camname);
        camname.setSelected(true);
        camname.setText(cd.name);
        camname_landspace = findViewById(R.id.camname_landspace);
        camname_landspace.setSelected(true);
        camname_landspace.setText(cd.name);
        external_storage_available = Utility.isExternalStorageAvailable();

        debug_nat = view.findViewById(R.id.debug_txt);
        debug_nat.setVisibility(View.INVISIBLE);
        // In debug mode both name labels show the viewer and camera NAT and UPnP values instead of
        // the camera name.
        if (NewHomeListPage.Debug_only) {
            nat_info = String.format("v - %d, v upnp - %d, c - %d", NativeGSSc
                    .native_get_viewer_nat_type(), NativeGSSc.native_get_viewer_upnp_status(), NativeGSSc.native_get_camera_nat_type());
            camname.setSelected(true);
            camname.setText(nat_info);
            camname_landspace.setSelected(true);
            camname_landspace.setText(nat_info);
            debug_nat.setVisibility(View.VISIBLE);
        }
        // Snapshots go to the external storage root plus "/DCIM/", the app name, the camera name
        // and a slash. A camera named "Door" ends up in ".../DCIM/<app name>/Door/". The path
        // stays null without external storage.
        if (external_storage_available) {
            snapshotPath = Environment
                    .getExternalStorageDirectory()
                    .getPath()
                    + "/DCIM/"
                    + NewHomeListPage.app_name
                    + "/"
                    + cd.name + "/";
            new File(snapshotPath).mkdirs();
        }
        disconnect = findViewById(R.id.disconnect);
        disconnect_landspace = findViewById(R.id.disconnect_landspace);
        isnapshot = view.findViewById(R.id.snapshot_liveVideo);
        isnapshot_landspace = findViewById(R.id.snapshot_liveVideo_landspace);
        iback = view.findViewById(R.id.close_tool);
        iback.setVisibility(View.VISIBLE);
        irecord = view.findViewById(R.id.recording_normal);
        irecord_landspace = findViewById(R.id.recording_normal_landspace);
        showTimer = findViewById(R.id.showtimer);
        imic = view.findViewById(R.id.mic);
        imic_landspace = findViewById(R.id.mic_landspace);

        ialarm = view.findViewById(R.id.alarm);
        ialarm_landspace = findViewById(R.id.alarm_landspace);
        zoom_outin = findViewById(R.id.zoom_inout_landspace);
        glview_left_lyout = findViewById(R.id.glview_left_lyout);
        glview_right_lyout = findViewById(R.id.glview_right_lyout);

        temperature_chart = view.findViewById(R.id.Temperature_chart_live);
        button_temp_leave = view.findViewById(R.id.temp_chart_leave);
        changeBackground();

        // For pan/tilt models, play a hint animation for 10 seconds
        if (cd.model_id == 151 || cd.model_id == 152 ||
                cd.model_id == 6 || cd.model_id == 5 || cd.model_id == 26 || cd.model_id == 25 || cd.model_id == 113 || cd.model_id == 114 || cd.model_id == 134 || cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 135 || cd.model_id == 136 || cd.model_id == 132 ||
                cd.model_id == 12 || cd.model_id == 10 || cd.model_id == 7 ||
                cd.model_id == 11) {
            anim_pan_tilt = (ImageView) findViewById(R.id.anim_pan_tilt);
            anim_pan_tilt.setVisibility(View.VISIBLE);
            anim_pan_tilt.setBackgroundResource(R.drawable.anim_pan_tilt);
            final AnimationDrawable animation = (AnimationDrawable) anim_pan_tilt.getBackground();
            animation.start();
            // Stops the pan/tilt hint and hides it 10 s after it starts.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animation.stop();
                    anim_pan_tilt.setVisibility(View.INVISIBLE);
                }
            }, 10000);
        }
        Log.i("LiveVideoForRoom", "support speaker  ====" + cd.support_speaker);
        // The mic and alarm buttons are shown or hidden together, and support_alarm_two_way
        // follows the same test.
        if (cd.support_speaker == 1 || CameraUtils.supportMicModel(cd.model_id)) {
            imic.setVisibility(View.VISIBLE);
            imic_landspace.setVisibility(View.VISIBLE);
            ialarm.setVisibility(View.VISIBLE);
            ialarm_landspace.setVisibility(View.VISIBLE);
            support_alarm_two_way = true;
        } else {
            imic.setVisibility(View.INVISIBLE);
            imic_landspace.setVisibility(View.INVISIBLE);
            ialarm.setVisibility(View.INVISIBLE);
            ialarm_landspace.setVisibility(View.INVISIBLE);
            support_alarm_two_way = false;
        }
        Log.i("LiveVideoForRoom", "support speaker  ====" + cd.support_speaker);

        // Polls upgrade progress. It re-posts itself every 800 ms while mProgress is below 100 and
        // percentage is not -1, and updates the dialog title from status.
        mProgressHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (mProgress < 100) {
                    String s;
                    // Japanese text joins the two title parts with an ideographic full stop. Other
                    // languages use a comma.
                    if (getResources().getConfiguration().locale.getLanguage().contains("ja")) {
                        s = "。";
                    } else {
                        s = ",";
                    }
                    if (1 == status)
                        mProgressDialog.setTitle(getResources().getString(R.string
                                .upgrade_in_progress_please_do_not_close) + s + getResources().getString(R.string
                                .admin_downloading));
                    if (2 == status)
                        mProgressDialog.setTitle(getResources().getString(R.string
                                .upgrade_in_progress_please_do_not_close) + s + getResources().getString(R.string
                                .admin_erasingFlash));
                    if (3 == status)
                        mProgressDialog.setTitle(getResources().getString(R.string
                                .upgrade_in_progress_please_do_not_close) + s + getResources().getString(R.string
                                .admin_writingFlash));
                    // Status 4 ends a pass. With upgrade_syn unset it closes the dialog, shows
                    // DIALOG2_KEY, clears both upgrade flags and stops polling. With upgrade_syn set
                    // it clears the flag and starts one more pass from status 1, so the next
                    // status 4 ends the upgrade.
                    if (4 == status) {
                        Log.i("LiveVideoForRoom", "upgrade_syn in upgrade finished");
                        if (!upgrade_syn) {
                            mProgressDialog.setProgress(100);
                            if (100 == percentage) {
                                mProgressDialog.dismiss();
                                showDialog(DIALOG2_KEY);
                            } else {
                                mProgressDialog.dismiss();
                                showDialog(DIALOG2_KEY);
                            }
                            NewHomeListPage.upgrade_config_status = false;
                            NewHomeListPage.upgrade_fm_status = false;
                            return;
                        } else
                        {
                            upgrade_syn = false;
                            mProgress = 0;
                            status = 1;
                            config_open = 0;
                            new SetUpgradeTask().execute(new String[]{cd.camId});
                        }
                    }
                    // Status -31 only closes the dialog. Polling still goes on below while
                    // percentage is not -1.
                    if (status == -31) {
                        mProgressDialog.dismiss();
                    }
                    if (5 == status)
                        mProgressDialog.setTitle(R.string.admin_failed);
                    if (6 == status)
                        mProgressDialog.setTitle(R.string.admin_fileError);
                    if (7 == status)
                        mProgressDialog.setTitle(R.string.admin_modelError);
                    if (8 == status)
                        mProgressDialog.setTitle(R.string.admin_flashError);
                    if (9 == status)
                        mProgressDialog.setTitle(R.string.admin_downloadError);
                    if (10 == status)
                        mProgressDialog.setTitle(R.string.admin_memoryError);
                    // A percentage of -1 stops the polling. If config_open is 1, the screen then
                    // closes with the upgrade tip.
                    if (percentage != -1) {
                        mProgressDialog.setProgress(percentage);
                        mProgressHandler.sendEmptyMessageDelayed(0, 800);
                    } else
                    {
                        if (config_open == 1) {
                            // Both end flags are set before the dialog goes away, so the other
                            // handlers and timers see the screen as closing.
                            end_6666 = true;
                            end = true;
                            unRegisterUpdateListener();//stop the live update
                            mProgressDialog.dismiss();

                            new MsgDialog(LiveVideoActivityForRoomCamera.this,
                                    R.string.warning,
                                    R.string.admin_upgrade_tip,
                                    false,
                                    R.string.ok,
                                    (dialog, which) -> {
                                        // The OK button returns result 0 with zwave_control_Camera
                                        // to the caller before finishing.
                                        resultCode = 0;
                                        audioPlayStarted = false;
                                        start_rendering = false;
                                        end_6666 = true;
                                        end = true;
                                        bundle = new Bundle();
                                        intent = new Intent();
                                        bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
                                        intent.putExtras(bundle);
                                        setResult(resultCode, intent);
                                        System.runFinalization();
                                        Runtime.getRuntime().gc();
                                        System.gc();
                                        finish();
                                    }).Show();
                        }

                    }
                }
            }
        };

        // Drives the two-way audio UI. what 1 turns the mic on only when audio_command_control is
        // 1, and what 0 turns it off.
        mmmHandler = new Handler() {

            @Override
            public void handleMessage(android.os.Message msg) {

                switch (msg.what) {
                    case 1:
                        if (1 == audio_command_control) {//2way audio icon
                            imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                            imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                            if (!isRecording) {
                                // Only the volume bar that
                                // matches the current orientation is shown.
                                if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                                    SB_layout.setVisibility(View.INVISIBLE);
                                    SB_layout_landspace.setVisibility(View.VISIBLE);
                                } else {
                                    SB_layout.setVisibility(View.VISIBLE);
                                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                                }
                                // A speaker volume of -1 means none is stored, so both bars start
                                // at 50.
                                if (cd.speaker_volume == -1)
                                {
                                    volumeSeekBar.setProgress(50);
                                    volumeSeekBar_landspace.setProgress(50);
                                } else {
                                    volumeSeekBar.setProgress(cd.speaker_volume);
                                    volumeSeekBar_landspace.setProgress(cd.speaker_volume);
                                }

                                startRecording();
                            }
                        } else {
                            imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                            imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable
                                    .icon_mic_disable));
                        }
                        break;
                    case 0:
                        imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        // Mic state is reset only if a recording was running. Otherwise
                        // audio_command_control and button_status stay as they were.
                        if (isRecording) {
                            stopRecording();

                            button_status = 1;
                            SB_layout.setVisibility(View.INVISIBLE);
                            SB_layout_landspace.setVisibility(View.INVISIBLE);
                            audio_command_control = 0;
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };

        mHandler = new Handler() {

            @Override
            public void handleMessage(android.os.Message msg) {
                // Shows the disconnect dialog unless the change-password or disconnect dialog
                // flags are already set.
                if (msg.what == 242) {
                    if (!show_change_pw && !show_disconnect_dialog) {
                        // A pending recording is handed to support_recording once. record_status
                        // goes back to 0 so a repeated message does not start it again.
                        if (1 == record_status) {
                            record_status = 0;
                            path = getFileStreamPath(cd.camId).toString();
                            new support_recording().execute(new String[]{cd.camId});
                            isWaitRecording = true;

                        }
                        if (isRecording)
                            stopRecording();

                        md = new MsgDialog(LiveVideoActivityForRoomCamera.this, -1, R.string.lvideo_disconnected, false, R.string.ok, (dialog, which) -> {

                            // Result 1 is returned only when closed_channel_number is 0, and 0
                            // otherwise; zwave_control_Camera goes back either way.
                            if (closed_channel_number == 0) {
                                resultCode = 1;
                            } else {
                                resultCode = 0;
                            }

                            unRegisterUpdateListener();//stop the live update
                            end_6666 = true;
                            end = true;
                            bundle = new Bundle();
                            intent = new Intent();
                            bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
                            intent.putExtras(bundle);
                            setResult(resultCode, intent);
                            // When a recording save was started, finish is delayed by 200 ms
                            // instead of closing at once.
                            if (isWaitRecording) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LiveVideoActivityForRoomCamera.this.finish();
                                    }
                                }, 200);
                            } else {
                                finish();
                            }
                        });
                        md.Show();
                    }
                }
                super.handleMessage(msg);
            }
        };
        // Also assigns path, and the disconnect handler later rebuilds the same per-camera file
        // path.
        NativeGSSc.native_live_temp_path(path = getFileStreamPath(cd.camId)
                .toString(), cd.camId);
        if (NewHomeListPage.Debug_only) {
            Log.i("LiveVideoForRoom", " recording path ===" + path);
        }
        // The timeout is started only while the screen is not ending or finishing. Dialog and
        // window errors while starting it are only logged.
        if (custom_dialog != null) {
            if(end == false && !isFinishing()) {
                try {
                    if(custom_dialog != null) {
                        if (!custom_dialog.isShowing()
                                && !LiveVideoActivityZForRoomCamera.isFinishing() && !isFinishing() && end == false) {
                            // Show the offline status if the camera is not connected within 60 seconds
                            timeOutTimer = new CountDownTimer(60000, 1000) {
                                boolean isConnected = false;

                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    // The timeout acts only if the static instance is still set
                                    // and not finishing. It then hides the loading dialog and
                                    // shows the offline status text.
                                    if (LiveVideoActivityZForRoomCamera != null && !LiveVideoActivityZForRoomCamera.isFinishing() && isConnected == false) {
                                        if (custom_dialog.isShowing()) {
                                            custom_dialog.dismiss();
                                        }
                                        videoStatusTextView.setText(R.string.lvideo_status_offline);
                                        videoStatusTextView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }.start();
                        }
                    }
                } catch (NullPointerException e) {
                    Log.i("LiveVideoForRoom", e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i("LiveVideoForRoom", e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i("LiveVideoForRoom", e.toString());
                }
            }
        }
        // A camera whose channel is paused waits 1000 ms before connecting. Any other camera waits
        // 500 ms.
        int sleepTime = VideoChannelManager.getInstance().getStatus(cd.camId) == VideoChannelManager.ChannelStatus.PAUSE ? 1000 : 500;
        make_Connection_Handler = new Handler();
        make_Connection_Handler.postDelayed(() -> {
            // Live Z-Wave updates are registered for this screen before auto update starts, so the
            // first update already reaches it.
            ZwaveDeviceUpdateListener.instance().registerLiveUpdateState(LiveVideoActivityForRoomCamera.this);
            ZwaveDeviceUpdateListener.instance().startAutoUpdate();
            VideoChannelManager.OnChannelChangeListener mOnChannelChangeListener = new VideoChannelManager.OnChannelChangeListener() {
                @Override
                public void onRemove(int sessionID, ChannelData channel) {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            stopConnection();
                        }
                    }).start();
                }
            };

            // The connection is set up only after the delay above, on the main looper of this
            // Handler.
            new SetupConnectionTask().execute(cd);
        }, sleepTime);


        // While the set animates, every leave button is disabled, so none can be pressed
        // mid-animation.
        setAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.i("ClementDebug", "onAnimationStart: leaveBtnArray.size() = " + leaveBtnArray.size());
                if (leaveBtnArray.size() != 0) {
                    for (Button button : leaveBtnArray) {
                        button.setEnabled(false);
                    }
                }
                android.util.Log.e("Eric", "onStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                android.util.Log.e("Eric", "onEnd");
                Log.i("ClementDebug", "onAnimationStart: leaveBtnArray.size() = " + leaveBtnArray.size());
                // Buttons are re-enabled, animatorHandler gets message 1, and a still-running
                // scaleXDevice is cancelled when the set ends.
                if (leaveBtnArray.size() != 0) {
                    for (Button button : leaveBtnArray) {
                        button.setEnabled(true);
                    }
                }
                animatorHandler.sendEmptyMessage(1);

                if (scaleXDevice != null && scaleXDevice.isRunning())
                    scaleXDevice.cancel();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                android.util.Log.e("Eric", "onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                android.util.Log.e("Eric", "onRepeat");
            }
        });


        // Registers the player created in setVideoPlayer once all handlers and the connection task
        // are in place.
        VideoCenter.getInstance().register(subLivePlayer);
    }

    /*
     * Live view of a room camera. It has a pager of panels below the video, fling-to-pan/tilt, double
     * tap to hide the controls, and tap to toggle the landscape overlays.
     */

    /**
     * Acts only in dark mode, with no reset for light mode. v1 and v2 must already be inflated.
     */
    private void changeBackground() {
        if (AppUtils.checkIsInDarkMode(this)) {
            camname.setTextColor(getResources().getColor(R.color.white));
            int color = getResources().getColor(R.color.black);
            ((LinearLayout) findViewById(R.id.mainLayoutLive)).setBackgroundColor(color);
            ((ViewPagerListen) findViewById(R.id.viewpager)).setBackgroundColor(color);
            ((LinearLayout) findViewById(R.id.dotLayout)).setBackgroundColor(color);
            ((RelativeLayout) findViewById(R.id.buttonlayout)).setBackgroundColor(color);

            ((RelativeLayout) v1.findViewById(R.id.RelativeLayout1)).setBackgroundColor(color);
            ((RelativeLayout) v1.findViewById(R.id.temperature_info)).setBackgroundColor(color);
            v1.findViewById(R.id.split_view).setBackgroundColor(color);
            ((RelativeLayout) v1.findViewById(R.id.temp_chart)).setBackgroundColor(color);
            ((RelativeLayout) v1.findViewById(R.id.patrol_panel)).setBackgroundColor(color);

            ((RelativeLayout) v2.findViewById(R.id.zwave_relative_up_1)).setBackgroundColor(color);
            ((RelativeLayout) v2.findViewById(R.id.zwave_relative_down_1)).setBackgroundColor(color);
            ((TextView) v2.findViewById(R.id.zwave_roomname_inside_1)).setTextColor(getResources().getColor(R.color.white));
            ((LinearLayout) v2.findViewById(R.id.layout2)).setBackgroundColor(color);
        }
    }

    /**
     * cd must be set first, because the playback buffer is looked up by cd.camId.
     */
    private void setVideoPlayer() {
        textureView = findViewById(R.id.videoView);
        subLivePlayer = new SVideoPlayer2(this, textureView, true);
        subLivePlayer.enablePlaybackBuffer(VideoChannelManager.getInstance().getChanel(cd.camId));
        subLivePlayer.setSimpleOnGestureListener(this);
        subLivePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onDrawStart() {
                Log.i("DevDebug", "onDrawStart: room draw start");
                // The first frame has been drawn, so the pending timeout is stopped.
                timeOutTimer.cancel();
                // Only portrait sizes are kept, so a frame drawn in landscape does not overwrite
                // liveWidth and liveHeight.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    liveHeight = textureView.getHeight();
                    liveWidth = textureView.getWidth();
                }
                start_rendering = true;
                // Rotation is unlocked only once video is rendering.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                // The dialog is not dismissed once the activity is finishing.
                if (!isFinishing() && custom_dialog.isShowing()) {
                    custom_dialog.dismiss();
                }
                // Click listeners are attached only after the first frame, so controls stay inert
                // while loading.
                runOnUiThread(() -> initClickListener());
                // The placeholders are removed 100 ms after drawing starts, so the first frame is
                // already on screen when they go.
                textureView.postDelayed(() -> {
                    findViewById(R.id.blurview).setVisibility(View.GONE);
                    findViewById(R.id.loading).setVisibility(View.GONE);
                    findViewById(R.id.maskView).setVisibility(View.GONE);
                }, 100);
            }

            @Override
            public void onWaitData() {

            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onInitCodecError() {

            }

            @Override
            public void onFileFinish() {

            }
        });
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        // The saved snapshot fills maskView as a placeholder until onDrawStart hides it.
        drawImage(cd);
    }

    private void drawImage(CameraData cameraData) {
        String image_path = cameraData.path + "/camIcon.jpg";
        // With is_use_gallery equal to 1, the cropped gallery image is used instead of the camera
        // snapshot.
        if (cameraData.is_use_gallery == 1) {
            image_path = cameraData.path + "/cropIcon.png";
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        opts.inDither = false;
        opts.inPurgeable = true;
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = null;
        opts.inInputShareable = true;
        // BitmapFactory rounds a sample size down to a power of two, so 5 acts as 4. A 1920x1080
        // snapshot decodes to 480x270.
        opts.inSampleSize = 5;
        if (new File(image_path).exists()) {
            try {
                Bitmap b = BitmapFactory.decodeFile(image_path, opts);
                BitmapDrawable ob = new BitmapDrawable(b);
                findViewById(R.id.maskView).setBackground(ob);
            } catch (OutOfMemoryError | NullPointerException e) {
                findViewById(R.id.maskView).setBackgroundResource(R.color.black);
            }
        } else {
            findViewById(R.id.maskView).setBackgroundResource(R.color.black);
        }
    }


    Animation outToLeftAnimation() {
        Log.i("LiveVideoForRoom", "outToLeftAnimation");
        // Slides the view one full parent width to the left over 500 ms, speeding up as it goes.
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    private Animation inFromRightAnimation() {
        Log.i("LiveVideoForRoom", "inFromRightAnimation");
        // Enters from one parent width to the right.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    private Animation outToRightAnimation() {
        Log.i("LiveVideoForRoom", "outToRightAnimation");
        // Leaves one parent width to the right.
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +0.0f, Animation.RELATIVE_TO_PARENT,
                +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(500);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    private Animation inFromLeftAnimation() {
        Log.i("LiveVideoForRoom", "inFromLeftAnimation");
        // Enters from one parent width to the left.
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                +0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }


    /**
     * Pulses btn outward: alpha 0 to 0.5 and scale 0.5 to 1.4, restarting every 900 ms. Listeners
     * hang on scaleXDevice only.
     */
    private void setFadeOutAnim(final Button btn) {
        btn.setVisibility(View.VISIBLE);
        fadeInOutDevice = ObjectAnimator.ofFloat(btn, "alpha", 0f, 0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(Animation.INFINITE);
        fadeInOutDevice.setRepeatMode(Animation.RESTART);
        scaleYDevice = ObjectAnimator.ofFloat(btn, "scaleY", 0.5f, 1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(Animation.INFINITE);
        scaleYDevice.setRepeatMode(Animation.RESTART);
        scaleXDevice = ObjectAnimator.ofFloat(btn, "scaleX", 0.5f, 1.4f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(Animation.INFINITE);
        scaleXDevice.setRepeatMode(Animation.RESTART);
        // AnimatorSet.setDuration applies 900 ms to every child, which is why only scaleXDevice
        // sets its own duration.
        setAnim.setDuration(900);
        // setAnim is one shared set, so each call adds this pair to the same set.
        setAnim.play(fadeInOutDevice).with(scaleYDevice);
        if (scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }
        btn.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        setAnim.start();
        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                Log.i("DevDebug", "onAnimationStart: leaveBtnArray.size() = " + leaveBtnArray.size());
                // The buttons in leaveBtnArray stay disabled from the start of the pulse until
                // scaleXDevice ends. With infinite repeats, that happens only when it is ended or
                // cancelled.
                if (leaveBtnArray.size() != 0) {
                    for (Button button : leaveBtnArray) {
                        button.setEnabled(false);
                    }
                }
                Log.e("DevLog", "scaleXDevice - onStart");
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
                Log.v("DevLog", "scaleXDevice - onRepeat");
                Log.v("DevLog", "setAnim = " + setAnim.isRunning());
                Log.v("DevLog", "is_wait_progress_btn = " + is_wait_progress_btn);

                // The first repeat, after about 900 ms, stops the alpha and scaleY set and drops
                // the hardware layer, while scaleX keeps cycling. The flag is shared with
                // setFadeInAnim, so while it stays true, later repeats leave setAnim running.
                if (!is_wait_progress_btn) {
                    is_wait_progress_btn = true;
                    Log.v("DevLog", "into is_wait_progress_btn - onRepeat");
                    btn.setLayerType(View.LAYER_TYPE_NONE, null);
                    setAnim.cancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                Log.e("DevLog", "scaleXDevice - onEnd");
                if (leaveBtnArray.size() != 0) {
                    for (Button button : leaveBtnArray) {
                        button.setEnabled(true);
                    }
                }
                // This hides currentProgressBtn, not btn, so that field must be set before the
                // pulse ends.
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                Log.e("DevLog", "scaleXDevice - onCancel");
            }
        });
    }

    /**
     * Reverse pulse of setFadeOutAnim: alpha 0.8 to 0 and scale 1.4 to 0.5, with the same listener
     * rules.
     */
    private void setFadeInAnim(final Button btn) {
        btn.setVisibility(View.VISIBLE);
        fadeInOutDevice = ObjectAnimator.ofFloat(btn, "alpha", 0.8f, 0.0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(Animation.INFINITE);
        fadeInOutDevice.setRepeatMode(Animation.RESTART);

        scaleYDevice = ObjectAnimator.ofFloat(btn, "scaleY", 1.4f, 0.5f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(Animation.INFINITE);
        scaleYDevice.setRepeatMode(Animation.RESTART);

        scaleXDevice = ObjectAnimator.ofFloat(btn, "scaleX", 1.4f, 0.5f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(Animation.INFINITE);
        scaleXDevice.setRepeatMode(Animation.RESTART);

        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if (scaleXDevice != null) {
            scaleXDevice.removeAllListeners();
        }
        btn.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        setAnim.start();
        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                Log.i("DevLog", "onAnimationStart: leaveBtnArray.size() = " + leaveBtnArray.size());
                if (leaveBtnArray.size() != 0) {
                    for (Button button : leaveBtnArray) {
                        button.setEnabled(false);
                    }
                }
                Log.e("DevLog", "scaleXDevice - onStart");
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
                Log.e("DevLog", "scaleXDevice - onRepeat");
                Log.e("DevLog", "setAnim = " + setAnim.isRunning());
                Log.e("DevLog", "is_wait_progress_btn = " + is_wait_progress_btn);

                if (!is_wait_progress_btn) {
                    is_wait_progress_btn = true;
                    Log.e("DevLog", "into is_wait_progress_btn - onRepeat");
                    btn.setLayerType(View.LAYER_TYPE_NONE, null);
                    setAnim.cancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                Log.e("DevLog", "scaleXDevice - onEnd");
                Log.i("DevLog", "onAnimationStart: leaveBtnArray.size() = " + leaveBtnArray.size());
                if (leaveBtnArray.size() != 0) {
                    for (Button button : leaveBtnArray) {
                        button.setEnabled(true);
                    }
                }
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                Log.e("DevLog", "scaleXDevice - onCancel");
            }
        });
    }




    @Override
    public boolean onDoubleTap(View v, MotionEvent e) {
        // In landscape the tap is consumed and nothing is toggled.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("LiveVideoForRoom", "ORIENTATION_LANDSCAPE return");
            return true;
        }

        // Paging is enabled on every portrait double tap, whichever way it toggles.
        mViewPager.setScrollble(true);
        // Double tap toggles. The first one hides all controls and the pager and marks the video
        // as digitally scaled. The second one brings them back.
        if (!isDoubleClick) {
            buttonlayout = findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.GONE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);
            video_digital_scaled = true;

            isDoubleClick = true;
        } else {
            buttonlayout.setVisibility(View.VISIBLE);
            // The landscape layouts come back INVISIBLE, not VISIBLE, so onViewTap can still
            // toggle them after a rotation.
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);
            isDoubleClick = false;
            // The frame scaling is reset when the controls return.
            subLivePlayer.resetFrameWhenDeviceRotated();
        }
        return false;
    }

    @Override
    public boolean onFling(View v, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        float x1 = e1.getX();
        float y1 = e1.getY();
        float x2 = e2.getX();
        float y2 = e2.getY();

        // This check only logs. The pan/tilt request below is still sent.
        if (ptz_supported_level == 0 || ptz_controllable == 0) {
            Log.e("LiveVideoForRoom", "Camera doesn't support PTZ or not controllable");
        }

        try {
            Log.e("LiveVideoForRoom", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", x1, y1, x2, y2));

            //+: from left to right; -: from right to left
            x_delta = x2 - x1;
            x_delta_abs = Math.abs(x_delta);

            y_delta = y2 - y1;
            y_delta_abs = Math.abs(y_delta);

            direction = 5;
            speed = 1; // std. speed

            // A tie counts as horizontal. A zero-length fling takes this branch and, since 0 is
            // not greater than 0, gets direction 9.
            if (x_delta_abs >= y_delta_abs) {
                // horizontal fling: 8 = to the right, 9 = to the left
                if (0.0 < x_delta) {
                    direction = 8;
                } else {
                    direction = 9;
                }

                // Integer division by 4, so this is a quarter of the rendered width. At 1280 px
                // the threshold is 320: flings under 320 px get speed 0, 320 to 639 px get speed
                // 1, and 640 px or more get speed 2. While current_width is still 0 the threshold
                // is 0, so every fling gets speed 2.
                oneThirdOf_renderedWidth = current_width / 4;

                if (x_delta_abs < oneThirdOf_renderedWidth) { // less than a quarter of the width, slow speed
                    speed = 0; // min. speed
                } else if (x_delta_abs < oneThirdOf_renderedWidth * 2) { // a quarter to half of the width, standard speed
                    speed = 1;
                } else {
                    speed = 2; // max. speed
                }


            } else {
                // vertical fling: 6 = downwards, 7 = upwards
                if (0.0 < y_delta) {
                    direction = 6;
                } else {
                    direction = 7;
                }

                // Same quarter rule on the height. At 720 px the threshold is 180: under 180 gives
                // speed 0, 180 to 359 gives 1, and 360 or more gives 2.
                oneThirdOf_renderedHeight = current_height / 4;


                if (y_delta_abs < oneThirdOf_renderedHeight) { // less than a quarter of the height, slow speed
                    speed = 0; // min. speed
                } else if (y_delta_abs < oneThirdOf_renderedHeight * 2) { // a quarter to half of the height, standard speed
                    speed = 1;
                } else {
                    speed = 2; // max. speed
                }

            }

            panTiltCamear(direction, speed);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Only landscape taps toggle the overlays. Each one flips on its own, so if they get out
        // of step they stay so.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (buttonlayout_landspace.getVisibility() == View.VISIBLE) {
                buttonlayout_landspace.setVisibility(View.INVISIBLE);
            } else {
                buttonlayout_landspace.setVisibility(View.VISIBLE);
            }

            if (icon_feature_layout_landspace.getVisibility() == View.VISIBLE) {
                icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            } else {
                icon_feature_layout_landspace.setVisibility(View.VISIBLE);
            }
        }
    }

    private void startRecording() {
        try {
            // 8000 Hz mono 16-bit PCM comes to 16000 bytes per second.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize);
            recorder.startRecording();
            // The flag is set before the writer thread starts, so it is already true when
            // writeAudioData runs.
            isRecording = true;
            recordingThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    writeAudioData();
                }
            }, "AudioRecorder Thread");
            recordingThread.start();
        }catch (Exception e){
            Log.e("LiveVideoForRoom","Exception, keep trying.",e);
        }
    }

    private void writeAudioData() {
        // 800 bytes of 16-bit PCM is 400 samples. u-law encodes one byte per sample, so this
        // yields exactly the 400 payload bytes.
        byte[] buffer = new byte[800];

        byte[] out_buffer = new byte[413];
        out_buffer[0] = (byte) 0xAB;

        out_buffer[1] = (byte) 0xCD;
        out_buffer[2] = (byte) 0x01;
        out_buffer[3] = (byte) 0x99;
        out_buffer[4] = (byte) 0x01; // Fixed
        out_buffer[5] = (byte) 0x90; // Audio
        out_buffer[6] = (byte) 0x01;
        out_buffer[7] = (byte) 0x01;
        // The header carries the channel currently assigned to this camera, read once before the
        // loop starts.
        out_buffer[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId); // Video channel number
        out_buffer[9] = (byte) 0xB2;
        out_buffer[10] = (byte) 0x00;
        out_buffer[412] = (byte) 0xFE;
        DatagramSocket send_audio_sock = null;
        try {
            send_audio_sock = new DatagramSocket();
        } catch (SocketException e) {
            Log.e("LiveVideoForRoom", "SocketException = " + e.toString() );
        }

        // Without a socket nothing can be sent, so the recorder is never read.
        if (send_audio_sock == null) {
            Log.e("LiveVideoForRoom", "send_audio_sock error" );
            return;
        }

        InetAddress local_addr = null;
        try {
            local_addr = InetAddress.getByName("127.0.0.1");
        } catch (UnknownHostException uhe) {
            Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString() );
        }

        while (isRecording) {
            // The recorder must keep being read while muted so that capture continues. Muting only
            // suppresses sending.
            int readsize = recorder.read(buffer, 0, 800);
            // A read that fails with ERROR_INVALID_OPERATION is skipped and the loop
            // retries.
            if (AudioRecord.ERROR_INVALID_OPERATION == readsize) {
                continue;
            }

            if (!mute) {
                byte[] ulaw;
                ulaw = AudioRecordingManager.pcm16ToUlawWithGain(buffer, volume);
                try {
                    send_audio_sock.close();
                    send_audio_sock = new DatagramSocket();
                } catch (SocketException e) {
                    e.printStackTrace();
                }
                // The payload fills bytes 11 to 410. Bytes 411 and 412 are not overwritten, and
                // the trailer at 412 stays 0xFE.
                System.arraycopy(ulaw, 0, out_buffer, 11, 400);
                DatagramPacket pk = new DatagramPacket(out_buffer, 413, local_addr, 6037);
                try {
                    send_audio_sock.send(pk);
                } catch (IOException ie) {
                    Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString() );
                }
            }
        }
        if (send_audio_sock != null) {
            send_audio_sock.close();
        }
    }

    public static void stopFromPush() {
        isFromPush = true;
    }

    /**
     * Clearing isRecording ends the writeAudioData loop. Nothing happens when no recorder exists,
     * so a repeated call is harmless.
     */
    public static void stopRecording() {
        if (null != recorder) {
            isRecording = false;
            recorder.stop();
            recorder.release();
            recorder = null;
            recordingThread = null;
        }
    }

    private void unRegisterUpdateListener() {
        ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState status,byte[] result,ZwaveDeviceUpdateListener.DeviceType deviceType) {


        // Byte 5 of every frame is the message type. It is read unsigned so that values at or
        // above 0x80 match the cases below.
        int msg_type = Utility.toUnsigned(result[5]);
        Log.i("williamDebug", "run: msg_type = " + msg_type);

        switch (msg_type) {
            case 0x1f:
            case 0x3e:
            case 0x57:
                parseMotorControllable(result, msg_type);
                break;
            case 0x1a:
            case 0x1b:
                showupgrade(result, msg_type);
                break;
            case 0x8f:
                parseMicControl(result, msg_type);
                break;
            case 0x9A:  //temperature
                parseTemperatureInformation(result, msg_type);
                break;
            case 0xF2: //disconnect information
                closed_channel_number = parseDisconnectInformation(result, msg_type);
                VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL));
                // The bounds check keeps a channel number taken from the device from indexing
                // outside room_index.
                if (closed_channel_number >= 0 && closed_channel_number < LiveVideoActivityZ.room_index.length) {
                    LiveVideoActivityZ.room_index[closed_channel_number] = 0;
                }
                // The UI is notified only when our own channel or channel 0 closed, and never
                // during an upgrade.
                if ((closed_channel_number == use_channel_number||closed_channel_number==0) && !is_upgrade) {
                    Message msg = mmHandler.obtainMessage();
                    msg.what = msg_type;
                    msg.sendToTarget();
                }
                break;
            case 0xE0:
            case 0xE1:
            case 0xE2:
                // This msg is scoped to the whole switch. The 0xE4 case assigns it before use, so
                // moving that case above this declaration would not compile.
                Message msg = mmHandler.obtainMessage();
                msg.what = msg_type;
                msg.sendToTarget();
                break;
            case 0xE4:
                zData_get_for_live = new ZwaveParseDataForLiveVideo();
                zData_get_for_live.Parse(result);
                // Parsed entries are queued here for the handler, which runs on the handler's
                // thread.
                update_connection_status_obj_list.add(zData_get_for_live);
                msg = mmHandler.obtainMessage();
                msg.what = msg_type;
                msg.sendToTarget();
                break;
            default:
                break;
        }

    }

    /**
     * Parses a TLV list starting at offset 6. Each entry is tag, length, value, and only the first
     * value byte is used. For example, 28 01 05 gives model id 5 and advances i by 3. The i + 2
     * bound keeps that value byte inside the array.
     */
    int parseMotorControllable(byte[] result, int msg_type) {
        int len = (Utility.toUnsigned(result[2]) << 8) + Utility.toUnsigned(result[3]);
        int i = 6;
        int get_model_id = -1;
        int controllable = -1;
        int moving_speed = 0;
        rs485_enabled = -1;
        while (i < len && i + 2 < result.length) {
            byte attribute = result[i];

            switch (attribute) {
                case 0x28:
                    get_model_id = Utility.toUnsigned(result[i + 2]);
                    break;
                case 0x2B:
                    controllable = result[i + 2];
                    break;
                case 0x2A:
                    moving_speed = result[i + 2];
                    break;
                case 0x48:
                    rs485_enabled = result[i + 2];
                    break;
                case 0x01:
                    break;
                default:
                    Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", attribute));
                    break;
            }
            i += Utility.toUnsigned(result[i + 1]) + 2;
        }
        // A model id that is already positive is kept. Otherwise it takes the parsed value, which
        // may be -1.
        if (modelID <= 0) {
            modelID = get_model_id;
        }

        // For 0x57 the device sends controllable offset by one. For example, 2 becomes
        // ptz_controllable 1. Only the first such report is taken, and the value is returned as 0.
        if (0x57 == msg_type) {
            checkPtzStatusAgagin = false;
            if (ptz_controllable < 0 && controllable > 0) {
                ptz_controllable = controllable - 1;
                ptz_supported_level = PTZSupportedLevel();
                update_ptz_info = true;
            }
            return 0;
        }

        Log.d("LiveVideoForRoom", String.format("isMotorControllable Parse done. controllable = %d, model_id = %d, moving_speed = %d", controllable, get_model_id, moving_speed));
        // ptz_supported_level is refreshed only when a model id was parsed, because &&
        // short-circuits. At level 2, control is reported as 0 unless RS-485 is enabled.
        if (get_model_id > 0 && 2 == (ptz_supported_level = PTZSupportedLevel())) {
            controllable = rs485_enabled > 0 ? controllable : 0;
            update_ptz_info = true;
        }

        // The first non-negative value wins, and later reports do not overwrite ptz_controllable.
        if (ptz_controllable < 0 && controllable >= 0) {
            ptz_controllable = controllable;
            update_ptz_info = true;
        }
        return controllable;
    }

    /**
     * Values are signed bytes, -128 to 127. The initial 200 for current_temperature cannot come
     * from a byte, so it stays distinct from any received reading. Returns the offset where
     * parsing stopped.
     */
    int parseTemperatureInformation(byte[] result, int msg_type) {

        int len = (Utility.toUnsigned(result[2]) << 8) + Utility.toUnsigned(result[3]);
        int i = 6;
        while (i < len && i + 2 < result.length) {
            byte attribute = result[i];
            switch (attribute) {
                case (byte) 0xAA:
                    current_temperature = result[i + 2];
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoForRoom", "current_temperature ====== "+current_temperature );
                    break;
                case (byte) 0xAD:
                    temperature_type = result[i + 2];
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoForRoom", "temperature_type ====== "+temperature_type );
                    break;
                case (byte) 0xAF:
                    temperature_alarm = result[i + 2];
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoForRoom", "temperature_alarm ====== "+temperature_alarm );
                    break;
                case 0x01:
                    break;
                default:
                    Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", attribute));
                    break;
            }
            i += Utility.toUnsigned(result[i + 1]) + 2;
        }


        return i;
    }

    /**
     * Returns the channel from tag 0x01. When that tag is absent the result is 0, which the caller
     * treats the same as a disconnect on channel 0.
     */
    int  parseDisconnectInformation(byte[] result, int msg_type) {
        int len = (Utility.toUnsigned(result[2]) << 8) + Utility.toUnsigned(result[3]);
        int controllable = 0;
        int i = 6;
        while (i < len && i + 2 < result.length) {
            byte attribute = result[i];

            switch (attribute) {
                case 0x01:
                    controllable = result[i + 2];
                    Log.i("LiveVideoForRoom", "Disconnection camera channel number = " + controllable);
                    break;
                default:
                    Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", attribute));
                    break;
            }
            i += Utility.toUnsigned(result[i + 1]) + 2;
        }
        return controllable;
    }

    /**
     * Sends a 16-byte zoom command on a new thread, since Android forbids network calls on the
     * main thread. Bytes 2 and 3 hold 0x000C, which is 12, the frame length minus the first four
     * bytes.
     */
    void panTiltZoomCamear(final int OpticalZoom) {
        Thread t = new Thread() {
            @Override
            public void run() {
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket();
                    byte[] bytes_cmd = new byte[16];
                    bytes_cmd[0] = (byte) 0xAB;
                    bytes_cmd[1] = (byte) 0xCD;
                    bytes_cmd[2] = (byte) 0x00;
                    bytes_cmd[3] = (byte) 0x0C;
                    bytes_cmd[4] = (byte) 0x01;
                    bytes_cmd[5] = (byte) 0x21;
                    bytes_cmd[6] = (byte) 0x01;
                    bytes_cmd[7] = (byte) 0x01;
                    bytes_cmd[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
                    bytes_cmd[9] = (byte) 0x32;

                    bytes_cmd[10] = (byte) 0x01;
                    bytes_cmd[11] = (byte) 0x09;

                    bytes_cmd[12] = (byte) 0x52;
                    bytes_cmd[13] = (byte) 0x01;
                    // Only the low 8 bits of OpticalZoom are sent.
                    bytes_cmd[14] = (byte) OpticalZoom;

                    bytes_cmd[15] = (byte) 0xFE;

                    InetAddress local_addr;
                    try {
                        local_addr = InetAddress.getByName("127.0.0.1");
                    } catch (UnknownHostException uhe) {
                        Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                        // Nothing is sent without the local address
                        return;
                    }

                    DatagramPacket pk = new DatagramPacket(
                            bytes_cmd, 16, local_addr, 6037);
                    try {
                        socket.send(pk);
                        socket.close();
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }
                } catch (SocketException e) {
                    Log.e("LiveVideoForRoom", "SocketException = " + e.toString());

                } finally {
                    // This covers the exception path. Closing a DatagramSocket that is already
                    // closed has no effect.
                    if (socket != null) {
                        socket.close();
                    }
                }
            }


        };
        t.start();
    }

    /**
     * Same frame layout as the zoom command, with type 0x20 and two TLVs, direction (0x29) and
     * speed (0x2A).
     */
    void panTiltCamear(final int direction, final int speed) {
        Thread t = new Thread() {
            @Override
            public void run() {
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket();
                    byte[] bytes_cmd = new byte[16];
                    bytes_cmd[0] = (byte) 0xAB;
                    bytes_cmd[1] = (byte) 0xCD;
                    bytes_cmd[2] = (byte) 0x00;
                    bytes_cmd[3] = (byte) 0x0C;
                    bytes_cmd[4] = (byte) 0x01;
                    bytes_cmd[5] = (byte) 0x20;
                    bytes_cmd[6] = (byte) 0x01;
                    bytes_cmd[7] = (byte) 0x01;
                    bytes_cmd[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
                    bytes_cmd[9] = (byte) 0x29;

                    bytes_cmd[10] = (byte) 0x01;
                    // Only the low 8 bits of direction and speed are sent.
                    bytes_cmd[11] = (byte) direction;

                    bytes_cmd[12] = (byte) 0x2A;
                    bytes_cmd[13] = (byte) 0x01;
                    bytes_cmd[14] = (byte) speed;

                    bytes_cmd[15] = (byte) 0xFE;

                    InetAddress local_addr;
                    try {
                        local_addr = InetAddress.getByName("127.0.0.1");
                    } catch (UnknownHostException uhe) {
                        Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                        // Nothing is sent without the local address
                        return;
                    }

                    DatagramPacket pk = new DatagramPacket(
                            bytes_cmd, 16, local_addr, 6037);
                    try {
                        socket.send(pk);
                        socket.close();
                        if (NewHomeListPage.Debug_only)
                            Log.i("LiveVideoForRoom", String.format("Moving motor request sent! direction = %d, speed = %d", direction, speed));
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }
                } catch (SocketException e) {
                    Log.e("LiveVideoForRoom", "SocketException = " + e.toString());

                } finally {
                    if (socket != null) {
                        socket.close();
                    }
                }
            }
        };
        t.start();
    }


	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		WrapMotionEvent mEvent = WrapMotionEvent.wrap(event);
		switch (mEvent.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			pressStartTime = System.currentTimeMillis();
			e1_x = mEvent.getX();
			e1_y = mEvent.getY();
			down_e1_x = e1_x;
			down_e1_y = e1_y;
			mode = 1;
			Log.e("LiveVideoForRoom", String.format("ACTION_DOWN-- e1 = (%f, %f), onFling()",e1_x,e1_y));
			break;
		case MotionEvent.ACTION_UP:
			if (Configuration.ORIENTATION_LANDSCAPE == this.getResources().getConfiguration().orientation){
				up_e1_x = mEvent.getX();
				up_e1_y = mEvent.getY();
				long holding_time = System.currentTimeMillis()-pressStartTime;
				float down_up_dist = 40.0f;			
				float down_up_dist_x = Math.abs(down_e1_x - up_e1_x);
				float down_up_dist_y = Math.abs(down_e1_y - up_e1_y);
				 
				// a short tap toggles the landscape controls
				if ( (down_up_dist > down_up_dist_x) && (down_up_dist > down_up_dist_y)){
					Log.i("LiveVideoForRoom","touch up 1");
					if ( (View.INVISIBLE == buttonlayout_landspace.getVisibility()) || (View.GONE == buttonlayout_landspace.getVisibility())){
						icon_feature_layout_landspace.setVisibility(View.VISIBLE);
						buttonlayout_landspace.setVisibility(View.VISIBLE);
					}
					else {
						Log.i("LiveVideoForRoom","touch up 2");				
						icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
						buttonlayout_landspace.setVisibility(View.INVISIBLE);
						
					}
				}
			}
				// a gesture that ends back at zoom level 0 leaves scaled mode, which hands later
				// touches back to the gesture detector
				if ((true == video_digital_scaled) && (current_zoom_index <= 0)) {
					video_digital_scaled = false;
				}
				
			mode = 0;
			Log.e("LiveVideoForRoom", String.format("ACTION_UP-- e1 = (%f, %f); e2 = (%f, %f), onFling()",e1_x,e1_y,e2_x,e2_y));
			break;
			
		case MotionEvent.ACTION_POINTER_DOWN:
			try {
				oldDist = spacing(mEvent);
			} catch (ClassCastException ex) {
				Log.e("LiveVideoForRoom", "motion event error!!!");
			}
			// two fingers closer than 10 px do not enter zoom mode, which keeps a noisy second
			// touch from starting a pinch
			if (oldDist > 10f) {
				mode = 2;
				video_digital_scaled = true;
			}
			Log.e("LiveVideoForRoom", String.format("ACTION_POINTER_DOWN-- e1 = (%f, %f), onFling()",e1_x,e1_y));
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode = 0;
			Log.e("LiveVideoForRoom", String.format("ACTION_POINTER_UP-- e1 = (%f, %f), onFling()",e1_x,e1_y));
			break;
		case MotionEvent.ACTION_MOVE:
			float newDist = 0;
			try {
				newDist = spacing(mEvent);
			} catch (ClassCastException ex) {
				Log.e("LiveVideoForRoom", "motion event error!!!");
			}

			if ((1 == mode) && (true == video_digital_scaled)) {				
				Log.e("LiveVideoForRoom", "titleBarHeight = " + titleBarHeight);
				// a drag that starts on the title bar or outside the rendered picture, between
				// x_shift and x_shift + rendered_width, is dropped and returns false
				if (e1_y < titleBarHeight) {
					Log.e("LiveVideoForRoom", String.format(
							"e1_y %f < titleBarHeight %d, ignore!", e1_y, titleBarHeight));
					return false;
				}
			
				if (e1_x < x_shift) {
					Log.e("LiveVideoForRoom", String.format(
							"e1_x %f < x_shift %f, ignore", e1_x, x_shift));
					return false;
				}
				if (e1_x > x_shift+rendered_width){
					Log.e("LiveVideoForRoom", String.format(
							"e1_x %f > x_shift %f + rendered_width %f, ignore", e1_x, x_shift, rendered_width));
					return false;
				}
						
				e2_x = mEvent.getX();
				e2_y = mEvent.getY();
				x_delta = e2_x - e1_x;
				y_delta = e2_y - e1_y;
				x_delta_abs = Math.abs(x_delta);
				y_delta_abs = Math.abs(y_delta);
				
				if ( (x_delta_abs < swipe_x_min_distance) && (y_delta_abs < swipe_y_min_distance) ) {
					Log.e("LiveVideoForRoom", "moved distance too small, ignore!");
					return false;
				}

					

					direction = 5;
					speed = 1;
					
					// pan the scaled picture along the dominant axis
					if (x_delta_abs >= y_delta_abs) 
					{
						// the finger distance is divided by the zoom factor, so a 60 px swipe at
						// 2.0x moves the picture by 30
						float display_dist_x = x_delta_abs/zoomValue[current_zoom_index];
						if (0 < x_delta) 
						{
							direction = 8;
							NativeGSSc.native_gl_move(-display_dist_x,0);
						} 
						else 
						{
							direction = 9;
							NativeGSSc.native_gl_move(display_dist_x,0);
						}
					} 
					else {
						float display_dist_y = y_delta_abs/zoomValue[current_zoom_index];
						if (0 < y_delta) {
							direction = 6;
							NativeGSSc.native_gl_move(0,-display_dist_y);							
						} else {
							direction = 7;
							NativeGSSc.native_gl_move(0,display_dist_y);							
						}
					}					
				// the start point is moved to the current point, so each move event pans only by
				// the step since the previous event
				e1_x = e2_x;
				e1_y = e2_y;
			}
			else if (2 == mode) {
				
				if (newDist >= oldDist) {
					// with optical zoom a command is sent on every move event, whatever the
					// distance; the camera gets 1 to zoom in and 0 to zoom out
					if (1 == optical_pic){
						OpticalZoom = 1;
						panTiltZoomCamear(OpticalZoom);
						Log.i("LiveVideoForRoom","zoom in");
					}
					else {
						// the distance must change by more than 30 px before the level changes,
						// and oldDist is updated only then, so a slow pinch still adds up to a
						// step
						if (30f < newDist-oldDist) {
							current_zoom_index++;
							previous_zoom_state_in = true;
							skip_zoom_out_once = false;
							// keeps the index within the 9 entries of zoomValue
							if (current_zoom_index > 8)
								current_zoom_index = 8;
							video_digital_scaled = true;
							oldDist = newDist;
						}
					}
				} else {
					if (1 == optical_pic){
						OpticalZoom = 0;
						panTiltZoomCamear(OpticalZoom);
						Log.i("LiveVideoForRoom","zoom out");
					}
					else {
						if (30f < oldDist-newDist) {
							current_zoom_index--;
							skip_zoom_out_once = false;
							// the first zoom-out step after a zoom-in changes the level but does
							// not rescale the picture
							if (true == previous_zoom_state_in)
								skip_zoom_out_once = true;
							previous_zoom_state_in = false;
							if (current_zoom_index < 0)
								current_zoom_index = 0;							
							oldDist = newDist;
						}
					}
				}
				if (skip_zoom_out_once == false)
					NativeGSSc.native_gl_scale(zoomValue[current_zoom_index]);
			}
			else {
				e2_x = mEvent.getX();
				e2_y = mEvent.getY();
			}
			Log.e("LiveVideoForRoom",
					String.format("ACTION_MOVE-- e1 = (%f, %f); e2 = (%f, %f), onFling()",
							e1_x, e1_y, e2_x, e2_y));
			break;
		case MotionEvent.ACTION_CANCEL:
			Log.e("LiveVideoForRoom",
					String.format("ACTION_CANCEL-- e1 = (%f, %f), onFling()", e1_x, e1_y));
			break;
		case MotionEvent.ACTION_OUTSIDE:
			Log.e("LiveVideoForRoom",
					"out side===");
			break;
		}

		// while the picture is digitally scaled every touch is consumed here, so the gesture
		// detector only sees events at 1.0x
		if (false == video_digital_scaled){
			if (gestureDetector.onTouchEvent(event))
				return true;
			return false;
		}
		return true;
	}

	/**
	 * with two pointers this is the distance between them; with any other count it is the first
	 * pointer's distance from the view origin
	 */
	private float spacing(WrapMotionEvent event) {
		float x = 0;
		float y = 0;
		try {
			if (2 == event.getPointerCount()){
				x = event.getX(0) - event.getX(1);
				y = event.getY(0) - event.getY(1);
			}
			else {
				x = event.getX(0);
				y = event.getY(0);
			}
		} catch (ClassCastException ex) {
			Log.e("LiveVideoForRoom", "motion event error!!!");
		}
		return (float) Math.sqrt(x * x + y * y);
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// the player frame is reset before super so the new layout starts from a clean frame
		subLivePlayer.resetFrameWhenDeviceRotated();
		super.onConfigurationChanged(newConfig);
		Log.i("LiveVideoForRoom","onConfigurationChanged");
		glviewLyoutControlforZoonInOut(false);
		mViewPager.setScrollble(true);
		if (null != colorPicker && colorAlertDialog.isShowing()) {
			Log.i("LiveVideoForRoom", "color picker init");
			colorPicker.init();
		}
		Relativelayout_landscape = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// until rendering starts, the current texture size is kept for portrait use and the
			// screen is forced back to portrait
			if (false == start_rendering)
			{
				liveHeight = textureView.getHeight();
				liveWidth = textureView.getWidth();							
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

			SB_layout_landspace.setVisibility(View.INVISIBLE);			
			buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
			buttonlayout.setVisibility(View.GONE);			
			buttonlayout_landspace.setVisibility(View.INVISIBLE);
			icon_feature_layout.setVisibility(View.GONE);
			temperaturelayout.setVisibility(View.GONE);
			icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
			temperature_chart_layout.setVisibility(View.GONE);
			mViewPager.setVisibility(View.GONE);
			deviceLayout.setVisibility(View.GONE);
			dotLayout.setVisibility(View.GONE);

			if (1 != audio_command_control) {
				if (false == isRecording) {
					// the volume bar shows vvv in tenths, so 5.0 becomes progress 50
					volumeSeekBar_landspace.setProgress((int) (vvv * 10));
					SB_layout_landspace.setVisibility(View.INVISIBLE);
					SB_layout.setVisibility(View.INVISIBLE);
				}
			} else {
				volumeSeekBar_landspace.setProgress((int) (vvv * 10));
				SB_layout_landspace.setVisibility(View.VISIBLE);
				SB_layout.setVisibility(View.INVISIBLE);
			}
			// titleBarHeight is the limit the drag check uses to ignore touches on the bar
			titleBarHeight = buttonlayout.getHeight();
		} else {
			if (1 != audio_command_control) {
				if (false == isRecording) {
					volumeSeekBar.setProgress((int) (vvv * 10));
					SB_layout.setVisibility(View.GONE);
					SB_layout_landspace.setVisibility(View.GONE);
				}
			} else {
				volumeSeekBar.setProgress((int) (vvv * 10));
				SB_layout.setVisibility(View.VISIBLE);
				SB_layout_landspace.setVisibility(View.GONE);
			}
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.buttonlayout);			
			layout.setVisibility(View.VISIBLE);
			portaitbutton.setVisibility(View.VISIBLE);
			icon_feature_layout.setVisibility(View.VISIBLE);
			buttonlayout_landspace.setVisibility(View.GONE);
			temperaturelayout.setVisibility(View.VISIBLE);
			icon_feature_layout_landspace.setVisibility(View.GONE);
			temperature_chart_layout.setVisibility(View.GONE);
			mViewPager.setVisibility(View.VISIBLE);
			deviceLayout.setVisibility(View.VISIBLE);
			dotLayout.setVisibility(View.INVISIBLE);
			titleBarHeight = layout.getHeight();
		}
	}

	/**
	 * for portrait mode
	 */
	private void setPortalLayoutParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		params.setMargins(0, buttonlayout.getHeight(), 0, 0); 
		findViewById(R.id.mainLayoutLive).setLayoutParams(params);
		ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
		// restores the texture size kept when the screen was forced back to portrait
		margin.height = liveHeight;
		margin.width = liveWidth;
		margin.topMargin = 0;
		margin.leftMargin = 0;
	}

	/**
	 * for landscape mode
	 */
	private void setLandscapeLayoutParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		params.setMargins(0, 0, 0, 0);
		findViewById(R.id.mainLayoutLive).setLayoutParams(params);
		// in landscape the texture fills the whole display with no margins
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int myMaxWidth = dm.widthPixels;
		int myMaxHeight = dm.heightPixels;
		ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
		margin.height = myMaxHeight;
		margin.width = myMaxWidth;
		margin.topMargin = 0;
		margin.leftMargin = 0;
		textureView.setLayoutParams(margin);
	}

	private void stopConnection() {
		// frees this room slot and marks the channel NORMAL before the camera connection is
		// stopped in the background
		LiveVideoActivityZ.room_index[use_channel_number] = 0;
		VideoChannelManager.getInstance().updateChannelStatus(
				new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL));
		end_6666 = true;
		Log.i("LiveVideoForRoom", "stopConnection");
		if (null != mHandler) {
			// the connection info task is removed first so it does not run against a connection
			// that is being stopped
			mHandler.removeCallbacks(mUpdateConnectionInfoTask);
		}
		new StopCameraConnecttion().execute(cd);
	}

	private void pauseConnection() {
		new pauseConnection().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	
	@Override
	protected void onDestroy() {
		unRegisterUpdateListener();
		// these flags are set first so background loops see the end before any resources are
		// closed
		end = true;
		end_6666 = true;
		if (null != networkStateReceiver) {
			unregisterReceiver(networkStateReceiver);
		}
		if (null != make_Connection_Handler) {
			make_Connection_Handler.removeCallbacksAndMessages(null);
		}
		resultCode = 0;
		
		// a button_status of 0 means two-way audio is still on, so it is turned off for this
		// camera
		if (0 == button_status) {
			audio_command_control = 0;
			new support_two_way().execute(cd.camId);
		}
		if (1 == record_status) {
			record_status = 0;
			path = this.getFileStreamPath(cd.camId).toString();
			new support_recording().execute(cd.camId);
		}

		// stored credentials are cleared unless save_admin is 1
		if (1 != zwave_control_Camera.save_admin) {
			zwave_control_Camera.save_account = "";
			zwave_control_Camera.save_password = "";
		}
		stopRecording();
		audioPlayStarted = false;
		start_rendering = false;
		bundle = new Bundle();
		intent = new Intent();
		// the caller receives zwave_control_Camera through the result intent set at the end of
		// this method
		bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
		intent.putExtras(bundle);
		if (isFromPush) {
			pauseConnection();
		}
		// isFromPush is static, so it is reset so the next instance does not inherit it
		isFromPush = false;

		try {
			// audioPlayer is static and shared by all instances; it is released and set to null so
			// create_audio builds a new one
			if (null != audioPlayer) {
				audioPlayer.flush();
				audioPlayer.stop();
				audioPlayer.release();
				audioPlayer = null;
			}
			if (null != socket_6666 && false == socket_6666.isClosed()) {
				socket_6666.close();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		socket_6666 = null;
		if ( (null != push_play_status) && (true == push_play_status.equals("open")) ) {
			Log.e("LiveVideoForRoom", "Screen turns ON!");
		}
		if (null != gen_handler) {
			gen_handler.removeCallbacksAndMessages(null);
		}
		setResult(resultCode, intent);
		Log.i("LiveVideoForRoom","onDestroy");
		
		super.onDestroy();
	}

	
	/**
	 * fewer than 2304 received bytes selects 8000 Hz, otherwise 32000 Hz, always mono 16-bit PCM
	 */
	public static void create_audio() {
		if (audio_recvdBytes < 2304) {
			minBufferSize = AudioTrack.getMinBufferSize(8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			// the buffer is four times the reported minimum; the 700-frame period is 87.5 ms at
			// 8000 Hz
			audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT,
					(minBufferSize << 2), AudioTrack.MODE_STREAM);
			audioPlayer.setPositionNotificationPeriod(700);
		} else {
			minBufferSize = AudioTrack.getMinBufferSize(32000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 32000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, (minBufferSize << 2),
					AudioTrack.MODE_STREAM);
			// 280 frames at 32000 Hz is 8.75 ms
			audioPlayer.setPositionNotificationPeriod(280);
		}
	}


	@Override
	protected void onPause() {
		Log.i("LiveVideoForRoom","onPause");
		boolean isButtonEnabled = disconnect.isClickable() || disconnect_landspace.isClickable();

		if(isForcedToLeave == false) {
			onBackPressed();
		}

		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.i("LiveVideoForRoom","onStop");

		timeOutTimer.cancel();
		if(scaleXDevice!=null && scaleXDevice.isRunning())scaleXDevice.cancel();
		subLivePlayer.stop();
		VideoCenter.getInstance().unregister(subLivePlayer);


		resetStaticInstance();
		super.onStop();
	}

	private void resetStaticInstance(){
		LiveVideoActivityZForRoomCamera = null;
	}

	public static boolean isApplicationSentToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				Log.i("LiveVideoForRoom","true");
				return true;
			}
		}
		Log.i("LiveVideoForRoom","false");
		return false;
	}

	@Override
	protected void onResume() {
		Log.i("LiveVideoForRoom","onResume");

		if( mHandler != null ) {
			mHandler.removeCallbacks(mUpdateConnectionInfoTask);
			mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
		}

		float dp_title = (float)70.0;
		float scale = getResources().getDisplayMetrics().density;
		titleBarHeight = (int) (dp_title * scale);	// title bar height //////
		super.onResume();
	}

	// audio /////
	private void startAudioPlayback()
	{
		minBufferSize = 0;
		audioPlayer = null;
		audio_recvdBytes = 0;
		new Thread() {
			public void run()
			{
				byte[] id = new byte[8];
				socket_6666 = null;

				try {
					Log.i("LiveVideoForRoom", "Thread listen on 6666 start!");
					socket_6666 = new DatagramSocket(null);				// bind any IP address to udp socket //
					socket_6666.setReuseAddress(true);
					socket_6666.setBroadcast(false);
					socket_6666.bind(new InetSocketAddress(6666));

					byte[] buf = new byte[2400];// audio receive buffer //
					DatagramPacket echoPacket = new DatagramPacket(buf, buf.length);
					socket_6666.setSoTimeout(300);// 300 ms timeout
					boolean initialing = true;

					while (end_6666 == false)				// keep listening until told to stop //
					{
						try {
							socket_6666.receive(echoPacket);
							audio_recvdBytes = echoPacket.getLength();

							if(initialing)
							{
								// recreate the audio track instance //
								create_audio();
								initialing = false;
							}

							if (audio_recvdBytes >= 8)
							{
								int incomeAudioSize = 0;
								if (audio_recvdBytes < 2304)
									incomeAudioSize = 800;
								else
									incomeAudioSize = 288;

								// the last 8 bytes of a packet carry its PTS, not audio //
								int i = audio_recvdBytes-8;
								audioPlayer.write(buf, 0, i);

								if(audioPlayStarted == false)
                                {
									audioPlayStarted = true;

									if(audio_command_control != 1)
										audioPlayer.play();

									audio_supported_state = 1;

									// change real time PTS playback listener location to fit the playback //
									audioPlayer.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
										@Override
										public void onPeriodicNotification(AudioTrack track) {
											{
												Long element = null;

												try {
													element = aduio_ptsms_Q.peek();
													if (element != null) {
                                                        NativeGSSc.native_to_gssc_audio_ptsms_time(element);
                                                        aduio_ptsms_Q.poll();
                                                    }
												} catch (NoSuchElementException e) {
                                                    aduio_ptsms_Q = new LinkedList<Long>(aduio_ptsms_Q);
												}
											}
										}
										@Override
										public void onMarkerReached(AudioTrack track) {
											// Do nothing /////
										}
									});
								}

								f_size += incomeAudioSize;

								if(audioPlayStarted)
								{
									for(int indexj = audio_recvdBytes-8; indexj<audio_recvdBytes; indexj++)
										id[indexj - (audio_recvdBytes-8)] = buf[indexj];

									long ptsms = byteArrayTolong(id);
									aduio_ptsms_Q.offer(ptsms);
								}
							}
						}
						catch(InterruptedIOException StimeOutException)
						{
							// receive timed out, keep listening //
						}
					} // while //
					audioPlayer.flush();
					audioPlayer.stop();
					audioPlayer.release();
					audioPlayer=null;
				}
				catch (NullPointerException npe){
					Log.e("LiveVideoForRoom","S audio: Error: "+npe);
				}
				catch (IllegalStateException ill){
					Log.e("LiveVideoForRoom","S audio: Error: "+ill);
				}
				catch (Exception e){
					Log.e("LiveVideoForRoom","S audio: Error: "+e);
				}
				finally{
					if( socket_6666 != null) {
						try {
							if (socket_6666.isClosed() == false)
								socket_6666.close();
						} catch (Exception e) {
						}
						socket_6666 = null;
					}
					Log.i("LiveVideoForRoom", "Thread listen on 6666 ended!");
				}
			}
		}.start();
	}

	int parsePlayReply(byte[] pkt) {
		int retVal = 0;

		if( pkt == null || pkt.length < 6 ) {
			Log.e("LiveVideoForRoom", "reply too short");
			retVal = -1;
			return retVal;
		}

		// check magic ID
		if(  (pkt[0] & 0xff) != 0xAB ||
				(pkt[1] & 0xff) != 0xCD   ) {
			Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
			retVal = -1;
			return retVal;
		}
		// check version
		if( 1 != pkt[4] ) {
			Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[4]));
			retVal = -2;
			return retVal;
		}
		// check packet type
		if( 4 != pkt[5] ) {
			return 0;
		}
		int length = Utility.toUnsigned(pkt[2]); // message length
		length = (length << 8) + Utility.toUnsigned(pkt[3]);

		// variables: 1 byte op, 1 byte value length, then the value
		int index = 6;
		int failedReason = 1;
		int responseCode = 1;
		int model_id = -1;
		while (index < length) {
			if (index + 2 >= pkt.length ||
					index + 2 + Utility.toUnsigned(pkt[index + 1]) > pkt.length) {
				Log.e("LiveVideoForRoom", "variable exceeds packet length");
				break;
			}
			switch (pkt[index]) { // read op
				case 0x01: // ignored
					break;
				case 0x09: // responseCode
					responseCode = pkt[index + 2];
					break;
				case 0x0A: // failedReason
					failedReason = pkt[index + 2];
					break;
				case 0x28: // model id
					model_id = pkt[index + 2];
					break;
				default:
					Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", pkt[index]));
					break;
			}

			index = index + Utility.toUnsigned(pkt[index + 1]) + 2;
		}

		Log.d("LiveVideoForRoom", "Parse done!");

		if( responseCode == 0 )
		{
			if( model_id > 0 )
			{
				modelID = model_id;

				if( PTZSupportedLevel() > 0 )
					checkPtzStatusAgagin = true;
				// Negotiate to check PTZ supported status ///
			}

			Log.i("LiveVideoForRoom",String.format("Play success! model_id = %d", modelID));
		}
		else
		{
			Log.e("LiveVideoForRoom", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			retVal = failedReason;
		}

		return retVal;
	}

	int PTZSupportedLevel()
	{
		int PTZSupportedLevel = 0;

		// -1: model unknown, 0: no PTZ, 1 or 2: supported level //
		// currently just hard code here ///

		if( modelID != -1 )
		{
			switch(modelID) {
				case 1:
				case 2:
				case 3:
				case 4:
					PTZSupportedLevel = 0;
					break;
				case 5:
				case 6:
					PTZSupportedLevel = 1;
					break;
				case 7:
				case 10:
				case 11:
				case 12:
					PTZSupportedLevel = 2;
					break;
				case 25:
				case 26:
				case 151:
				case 152:
					PTZSupportedLevel = 1;
					break;
				case 131:
				case 132:
				case 133:
				case 134:
				case 135:
				case 136:
					PTZSupportedLevel = 1;
					break;
			}
		}
		else
		{
			PTZSupportedLevel = -1;
		}


		return PTZSupportedLevel;
	}

	void checkPtzStatus(){
		new Thread() {
			public void run()
			{
				// Instantiates a new DatagramSocket object. //
				DatagramSocket socket = null;

				try {
					socket = new DatagramSocket();

					// PTZ status request for this camera's channel, sent to localhost port 6037 //
					byte[]b_camID = new byte[]{(byte)0xAB, (byte)0xCD, 0x00, (byte)0x06, (byte)0x01, (byte)0x56, (byte)0x01, (byte)0x01, (byte)VideoChannelManager.getInstance().getChanel(cd.camId), (byte)0xfe};
					InetAddress addr = InetAddress.getByName("127.0.0.1");
					DatagramPacket packetCamId = new DatagramPacket(b_camID, b_camID.length, addr, 6037);

					try {
						socket.send(packetCamId);
						socket.close();
						Log.i("LiveVideoForRoom", "checkPtzStatus sent!");

					} catch (IOException ie) {
						// Handle IOException
						Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					// Handle UnknownHostException
					Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
				} catch (SocketException se) {
					//Handle SocketException
					Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
				} finally {
					if( socket != null ) {
						socket.close();
					}
				}
			}
		}.start();
	}

    /*
     * Z-Wave frames are int arrays with the command code at index 1 and the target node id usually at
     * index 4.
     */

	// 995: set temperature ; 996: set temperature and on/off (on_off == 0 sends only off)
	// temp_unit == 0 means Celsius, otherwise the value is converted to Fahrenheit
	public void send_zwave_cmd(int send_type,int nodeid,int on_off,int temp_unit,int temperature){
		// Byte 3 of every frame counts the bytes that follow it, e.g. 8 for indices 4 to 11. A
		// second frame appended to the same array keeps its own header.
		int[] TEMP_SET = {0,0xca,0,8,226,6,67,1,
						1,42,2,
						168};
		int[] TEMP_ON_OFF_SET = {0,0xca,0,8,226,6,67,1,
						1,42,2,
						168,
						0,0xca,0,5,101,3,64,1,
						1};
		int[] OFF_SET = {0,0xca,0,5,101,3,64,1,
						0};

		// Only 995 and 996 assign set_node_data and req_type[0]. Any other send_type sends
		// whatever the last call left there.
		if(send_type == 995){
			setFadeOutAnim(currentProgressBtn);
			set_node_data = TEMP_SET;
			req_type[0] = 1;//send command
			TEMP_SET[4] = nodeid;
			String high_hex;
			String low_hex;
			if(temp_unit == 0){//C
				TEMP_SET[9] = 34;
				if(temperature >= 26){
					int tenths = temperature*10;
					// The tenths value is split into a high byte and a low byte. For example, 26 C
					// gives 260 = 0x104, sent as 1 and 0x04. The split is right only while the
					// tenths value has exactly three hex digits, that is 256 to 4095.
					high_hex = Integer.toHexString(tenths).substring(0,1);
					low_hex = Integer.toHexString(tenths).substring(1,3);
				}else{
					// Below 26 C the tenths value fits in one byte, with the high byte 0. For
					// example, 25 gives 250 = 0xfa. The temperature must be at least 2 here,
					// because 1 gives "a" and substring(0,2) throws.
					low_hex = Integer.toHexString(temperature*10).substring(0,2);
					high_hex = "0";
				}
			}else{//C to F
				// The cast applies to the rounded Fahrenheit value before it is scaled. For
				// example, 20 C gives 68 F, so 680 = 0x2a8, sent as 2 and 0xa8. Index 9 keeps its
				// template value 42 in this branch.
				int tenths = (int)Math.round(temperature*1.8+32.0)*10;
				high_hex = Integer.toHexString(tenths).substring(0,1);
				low_hex = Integer.toHexString(tenths).substring(1,3);
			}
			int high_byte = Integer.parseInt(high_hex,16);
			int low_byte = Integer.parseInt(low_hex,16);
			set_node_data[10] = high_byte;
			set_node_data[11] = low_byte;
		}else if(send_type == 996){
			if(on_off == 0){
				setFadeInAnim(currentProgressBtn);
				set_node_data = OFF_SET;
				req_type[0] = 1;//send command
				OFF_SET[4] = nodeid;
			}else{
				setFadeOutAnim(currentProgressBtn);
				set_node_data = TEMP_ON_OFF_SET;
				req_type[0] = 1;//send command
				TEMP_ON_OFF_SET[4] = nodeid;
				String high_hex;
				String low_hex;
				if(temp_unit == 0){//C
					TEMP_ON_OFF_SET[9] = 34;
					if(temperature >= 26){
						int tenths = temperature*10;
						high_hex = Integer.toHexString(tenths).substring(0,1);
						low_hex = Integer.toHexString(tenths).substring(1,3);
					}else{
						low_hex = Integer.toHexString(temperature*10).substring(0,2);
						high_hex = "0";
					}
				}else{//C to F
					int tenths = (int)Math.round(temperature*1.8+32.0)*10;
					high_hex = Integer.toHexString(tenths).substring(0,1);
					low_hex = Integer.toHexString(tenths).substring(1,3);
				}
				int high_byte = Integer.parseInt(high_hex,16);
				int low_byte = Integer.parseInt(low_hex,16);
				set_node_data[10] = high_byte;
				set_node_data[11] = low_byte;
				// The second frame starts at index 12, so 16 and 20 are its node id slot and value
				// slot. on_off is sent exactly as passed in.
				set_node_data[16] = nodeid;
				set_node_data[20] = on_off;
			}
		}

		// this. is needed because the parameter has the same name as the field and shadows it.
		this.send_type=send_type;

		// This overload does not check req_type[0], so every call goes through the account check.
		if(zwave_control_Camera.save_account == null || zwave_control_Camera.save_account.equals("") ){
    		//輸入zwave configuration 密碼 --> onCreateDialog(id)
			((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			// Only this overload sets is_reSend_cmd before Authentication_dialog is shown. The frame waits in
			// set_node_data meanwhile.
			is_reSend_cmd = true;
			onCreateDialog(Authentication_dialog).show();
    	}
		else{
			new zwave_binery_on_off().execute(zwave_control_Camera.camId);
		}
	}

	public void send_zwave_cmd(int send_type,int nodeid,int node_class,int valve, int valve2, int valve3){

		int[] GET_DATA = {0,0xcf,0,4,0,0,0,0};
		int[] SWITCH_ON_DATA = {0,0xca,0,5,6,3,38,1,99};
		int[] SWITCH_OFF_DATA = {0,0xca,0,5,6,3,38,1,0};// [8]->0:off
		int[] SWITCH_ON_OFF_MULTI_DATA = {0,0xca,0,15,
		  		 14,13,51,5,
		  		 10,
		  		 2,53,3,
		  		 15,
		  		 4,53,0,
		  		 0,
		  		 1,0};
		int[] MULTI_CHANNEL_ON_DATA = {0,0xca,0,9,23,7,96,13,
						  0,
						  1,37,1,
					  	  255};
		int[] MULTI_CHANNEL_OFF_DATA = {0,0xca,0,9,23,7,96,13,
					 	 0,
					 	 0,37,1,
					 	 0};
		int[] MULTI_CHANNEL_BOTH_DATA = {0,0xca,0,9,23,7,96,13,
					 	  	0,
					 	  	1,37,1,
					 	  	255,
					 	  	0,0xca,0,9,23,7,96,13,
					 	  	0,
					 	  	0,37,1,0};

		this.send_type=send_type;

		switch(send_type){
		case 4:
			set_node_data = SWITCH_ON_OFF_MULTI_DATA;
			req_type[0] = 1;//send command
			SWITCH_ON_OFF_MULTI_DATA[4] = nodeid;
			SWITCH_ON_OFF_MULTI_DATA[6] = node_class;
			// Index 8 is always overwritten with 5, replacing the template's 10.
			SWITCH_ON_OFF_MULTI_DATA[8] = 5;
			SWITCH_ON_OFF_MULTI_DATA[10] = valve;
			SWITCH_ON_OFF_MULTI_DATA[12] = valve2;
			SWITCH_ON_OFF_MULTI_DATA[14] = valve3;
			setFadeOutAnim(currentProgressBtn);
			break;
		case 5:
			set_node_data = GET_DATA;
			req_type[0] = 0;//only get
			break;
		case 11:
			set_node_data = SWITCH_ON_DATA;
			req_type[0] = 1;//send command
			SWITCH_ON_DATA[4] = nodeid;
			SWITCH_ON_DATA[6] = node_class;
			Log.e("LiveVideoForRoom", "node_class : " + node_class);
			if(98 == node_class || 102 == node_class){
				set_node_data[8] = 255;
				setFadeInAnim(currentProgressBtn);
			}else if(37 == node_class){
				setFadeOutAnim(currentProgressBtn);
				set_node_data[8] = 255;
			}else if(38 == node_class){
				if(muti_switch_value == 0){
					setFadeInAnim(currentProgressBtn);
				}else{
					setFadeOutAnim(currentProgressBtn);
				}
				// The level set by the caller is used once. The flag is then cleared, so the next
				// on falls back to 99.
				if(is_setting_muti_switch_value){
					set_node_data[8] = muti_switch_value;
					is_setting_muti_switch_value = false;
				}else{
					set_node_data[8] = 99;
				}
			}
			break;
		case 12:
			set_node_data = SWITCH_OFF_DATA;
			req_type[0] = 1;//send command
			SWITCH_OFF_DATA[4] = nodeid;
			SWITCH_OFF_DATA[6] = node_class;
			if(node_class == 98){
				setFadeOutAnim(currentProgressBtn);
			}else{
				setFadeInAnim(currentProgressBtn);
			}
			break;
		case 13:
			// set_node_data is not replaced, so the frame from the previous command is sent again.
			req_type[0] = 1;
			get_all_node_status = true;
			break;
		case 14:
			set_node_data = ROOM_REMOVE_DATA;
			// The room arrays are fields, so the id written at index 7 stays there for later sends
			// of the same frame.
			set_node_data[7] = selete_room_id;
			req_type[0] = 1;
			get_all_node_status = true;
			break;
		case 15:
			set_node_data = ROOM_ROOM_ADD_A_NODE_DATA;
			req_type[0] = 1;
			get_all_node_status = true;
			break;
		case 16:
			set_node_data = ROOM_REMOVE_A_NODE_DATA;
			req_type[0] = 1;
			get_all_node_status = true;
			break;
		case 17:
			set_node_data = ROOM_SET_NAME_DATA;
			set_node_data[7] = set_cmd_node_id;
			req_type[0] = 1;
			get_all_node_status = true;
			break;
		case 18:
			set_node_data = ROOM_GET_INFO_DATA;
			req_type[0] = 0;
			get_all_node_status = true;
			break;
		case 19:
			set_node_data = ROOM_GET_ALL_INFO_DATA;
			req_type[0] = 0;
			break;
		case 20:
			set_node_data = ROOM_TOTAL_ROOMS_DATA;
			req_type[0] = 1;
			break;
		case 21:
			set_node_data = ROOM_SET_PARAMETERS;
			req_type[0] = 1;
			break;
		case 30:
			setFadeOutAnim(currentProgressBtn);
			set_node_data = MULTI_CHANNEL_ON_DATA;
			req_type[0] = 1;//send command
			MULTI_CHANNEL_ON_DATA[4] = switch_muti_node_id;
			MULTI_CHANNEL_ON_DATA[9] = valve;
			break;
		case 31:
			setFadeInAnim(currentProgressBtn);
			set_node_data = MULTI_CHANNEL_OFF_DATA;
			req_type[0] = 1;//send command
			MULTI_CHANNEL_OFF_DATA[4] = switch_muti_node_id;
			MULTI_CHANNEL_OFF_DATA[9] = valve;
			break;
		case 32:
			setFadeOutAnim(currentProgressBtn);
			set_node_data = MULTI_CHANNEL_BOTH_DATA;
			req_type[0] = 1;//send command
			MULTI_CHANNEL_BOTH_DATA[4] = switch_muti_node_id;
			MULTI_CHANNEL_BOTH_DATA[9] = valve;
			MULTI_CHANNEL_BOTH_DATA[17] = switch_muti_node_id;
			MULTI_CHANNEL_BOTH_DATA[22] = valve2;
			break;
		default:
			break;
		}

		if(1 == req_type[0]){
			if(zwave_control_Camera.save_account == null || zwave_control_Camera.save_account.equals("") ){
				((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				showDialog(Authentication_dialog);
			}else{
				new zwave_binery_on_off().execute(zwave_control_Camera.camId);
			}
		}
		else{/*only get*/
			new zwave_binery_on_off().execute(zwave_control_Camera.camId);
		}
	}

	public void send_zwave_cmd(int send_type,int nodeid,int node_class,int valve,
								   int valve2, int valve3,ArrayList<Integer> NodeID_ArrayList,ArrayList<Integer> NodeClass_ArrayList,boolean RGB){
		zwave_used = true;
		int[] DEF_SWITCH_ON_OFF_DATA = {0,0xca,0,5,6,3,38,1,99};//def

		switch(send_type){
		case 22: {
			req_type[0] = 1;//send one command
			int on_off_value = 255; //level for on/off (0x25) nodes
			int dim_value = 99; //level for dim (0x26) nodes

			// Only classes 37 and 38 are kept and any other node is dropped. If none remain, the
			// array is empty and is sent as it is.
			if(1<NodeID_ArrayList.size()){
				int nodeid_num = NodeID_ArrayList.size();//node num
				ArrayList<Integer> ON_OFF_NODE = new ArrayList<>();  //ON_OFF===0x25
				ArrayList<Integer> DIM_NODE = new ArrayList<>(); //DIM&ON_OFF==0x26
				for(int i = 0 ; i<nodeid_num;i++){
					if(37 == NodeClass_ArrayList.get(i)){
						ON_OFF_NODE.add(NodeID_ArrayList.get(i));
					}else if(38 == NodeClass_ArrayList.get(i)){
						DIM_NODE.add(NodeID_ArrayList.get(i));
					}
				}

				int on_off_node_num = ON_OFF_NODE.size();
				int dim_node_num = DIM_NODE.size();
				int total_node_num;
				// If RGB is true, the on levels are kept: 255 for class 37 and 99 for class 38. If
				// it is false, every node gets 0.
				if(0<on_off_node_num){
					// Each frame is four header bytes, a node count, the ids and four trailing
					// bytes, so n nodes need n+9 slots. For example, two on-off nodes and one dim
					// node give 11 + 10 = 21.
					total_node_num = on_off_node_num+9;
					if(!RGB){
						on_off_value = 0;
					}
				}else{
					total_node_num = 0;
					on_off_value = 0;
				}
				if(0<dim_node_num){
					total_node_num += dim_node_num+9;
					if(!RGB){
						dim_value = 0;
					}
				}else{
					dim_value = 0;
				}

				//seting data
				int[] mixed_node1_data = new int[total_node_num];
				this.set_node_data = mixed_node1_data;
				int pos = 5;

				// With one node of each class, both frames use 0xca. The second frame begins at
				// pos+4, so pos+5 and pos+7 are its command byte and length byte.
				if(1 == on_off_node_num && 1 == dim_node_num){
					//singel+singel
					mixed_node1_data[1] = 0xca;
					// Byte 3 counts the bytes after it: the count, the ids and four trailing
					// bytes, which makes n+5.
					mixed_node1_data[3] = on_off_node_num+5;
					mixed_node1_data[4] = on_off_node_num;
					for(int i = 0 ; i<on_off_node_num;i++){
						this.set_node_data[pos] = ON_OFF_NODE.get(i);
						pos++;
					}
					mixed_node1_data[pos] = 3;
					mixed_node1_data[pos+1] = 37;
					mixed_node1_data[pos+2] = 1;
					mixed_node1_data[pos+3] = on_off_value;
					mixed_node1_data[pos+5] = 0xca;
					mixed_node1_data[pos+7] = dim_node_num+5;
					mixed_node1_data[pos+8] = dim_node_num;
					pos += 9;
					for(int i = 0 ; i<dim_node_num ; i++){
						this.set_node_data[pos] = DIM_NODE.get(i);
						pos++;
					}
					mixed_node1_data[pos] = 3;
					mixed_node1_data[pos+1] = 38;
					mixed_node1_data[pos+2] = 1;
					pos += 3;
					mixed_node1_data[pos] = dim_value;
				}else{
					if(0<on_off_node_num){
						//singel (0xca) or muti (0xdd) on-off
						if(1 == on_off_node_num){
							mixed_node1_data[1] = 0xca;
						}else{
							mixed_node1_data[1] = 0xdd;
						}
						mixed_node1_data[3] = on_off_node_num+5;
						mixed_node1_data[4] = on_off_node_num;
						for(int i = 0 ; i<on_off_node_num;i++){
							this.set_node_data[pos] = ON_OFF_NODE.get(i);
							pos++;
						}
						mixed_node1_data[pos] = 3;
						mixed_node1_data[pos+1] = 37;
						mixed_node1_data[pos+2] = 1;
						mixed_node1_data[pos+3] = on_off_value;
						pos += 4;
					}else{
						// There is no on-off frame, so the dim frame starts at index 0.
						pos = 0;
					}
					if(0<dim_node_num){
						//singel (0xca) or muti (0xdd) dim
						if(1 == dim_node_num){
							this.set_node_data[pos+1] = 0xca;
						}else{
							this.set_node_data[pos+1] = 0xdd;
						}
						this.set_node_data[pos+3] = dim_node_num+5;
						this.set_node_data[pos+4] = dim_node_num;
						pos += 5;
						for(int i = 0 ; i<dim_node_num ; i++){
							this.set_node_data[pos] = DIM_NODE.get(i);
							pos++;
						}
						this.set_node_data[pos] = 3;
						this.set_node_data[pos+1] = 38;
						this.set_node_data[pos+2] = 1;
						pos += 3;
						this.set_node_data[pos] = dim_value;
					}
				}

			}else{//only single conmmand
				// A single node reuses the plain switch frame. This path needs at least one entry
				// in each list.
				this.set_node_data = DEF_SWITCH_ON_OFF_DATA; //send onOff data
				DEF_SWITCH_ON_OFF_DATA[4] = NodeID_ArrayList.get(0);//node id
				this.set_node_data[6] = NodeClass_ArrayList.get(0);//node class
				if(RGB){ //TRUE:ON
					if(37 == NodeClass_ArrayList.get(0)){
						this.set_node_data[8] = 255;
					}
					else if(38 == NodeClass_ArrayList.get(0)){
						this.set_node_data[8] = 99;
					}
				}
			}
			break;//END case 22
		}

		case 23: { //for add a schedule -->control
			req_type[0] = 1;//send one command
			int[] MIX_OTHER_DATA =
				{0,0xca,0,15,14,13,51,5,
		  		 10,//node id 1
		  		 2,53,3,
		  		 15,//node id 2
		  		 4,53,0,
		  		 0,//node id 3
		  		 1,0,
		  		 0,0xca,0,5,59,3,38,1,99
		  		 };
			// The second frame starts at index 19, so 23 and 25 are its node id and class. Both
			// lists need at least two entries.
			this.set_node_data = MIX_OTHER_DATA;

			MIX_OTHER_DATA[4] = NodeID_ArrayList.get(0);
			this.set_node_data[6] = NodeClass_ArrayList.get(0);
			MIX_OTHER_DATA[10] =valve;//node data1 [10,12,14]
			MIX_OTHER_DATA[12] =valve2;//node data2
			MIX_OTHER_DATA[14] =valve3;//node data3

			MIX_OTHER_DATA[23] = NodeID_ArrayList.get(1);
			this.set_node_data[25] = NodeClass_ArrayList.get(1);

			setFadeOutAnim(currentProgressBtn);
			break;
		}

		default:break;
		}//end switch

		if(1 == req_type[0]){
			if(zwave_control_Camera.save_account == null || zwave_control_Camera.save_account.equals("") ){
				((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				showDialog(Authentication_dialog);
			}else{
				// In this overload, set commands go through GetOtherSettingsSupportinfoTask, and
				// only gets use zwave_binery_on_off.
				new GetOtherSettingsSupportinfoTask().execute(zwave_control_Camera.camId);
			}
		}
		else{/*only get*/
			new zwave_binery_on_off().execute(zwave_control_Camera.camId);
		}
	}

	// returns 1 when the list is "*" or one of its MACs maps to this camera's ID
	int convert_mac_to_camID(List list){
		// An empty list throws here, and "*" counts only in the first position.
		if(list.get(0).equals("*")){
			return 1;
		}
		int found = 0;
		for(int i = 0 ; i<list.size() ; i++){
			// The "00:1b:c7:" prefix is removed as a case-sensitive regex. The three remaining
			// octets each get plus one and are zero-padded to three digits, so "00:1b:c7:0a:ff:01"
			// gives "011256002".
			String[] mac_parts = list.get(i).toString().replaceAll("00:1b:c7:","").split(":");
			int mac_part1 = Integer.parseInt(mac_parts[0],16);
			int mac_part2 = Integer.parseInt(mac_parts[1],16);
			int mac_part3 = Integer.parseInt(mac_parts[2],16);
			String camid = String.format("%03d", Integer.valueOf(mac_part1+1))
					+ String.format("%03d", Integer.valueOf(mac_part2+1))
					+ String.format("%03d", Integer.valueOf(mac_part3+1));
			// The loop does not stop at a match, so every entry is parsed and logged.
			if(cd.camId.equals(camid)){
				found = 1;
			}
			Log.i("LiveVideoForRoom","mac_convert_to_camid = "+camid);
		}
		return found;
	}

    /*
     * Live-view screen for a room camera. It draws one Z-Wave device per button, with the icon and
     * optional value text chosen from the device type code. Most state below is static, so it is
     * shared by every instance of this activity and survives from one call to the next.
     */

    /**
     * Sets the background, and for value-type devices the text, of one button from the device type
     * code. status is the on/off or level reading and live_value the numeric reading. live_string
     * is the unit shown beside the value. Unknown type codes leave the button as it was. Several
     * cases change the button only for status 0 or 1, so other status values keep whatever
     * background it had before.
     */
    public void selete_zwave_image(int type, int status, double live_value, String live_string, Button bt,
                                   TextView live_numbers, CameraData camera_battery,
                                   ZwaveAllInfoData.CmdStatus cmd_status) {

        //for update camera icon
        image_map.put(bt, type);

        Log.i("eddie", "type = " + type + ", live_string = " + live_value + ", status = " + status);

        switch (type) {
            //for curtain
            case 0:
                // Curtain levels: above 90 is fully on, 31..90 is half, and any other value except
                // 0 and -1 is quarter. For example, status 45 gives off50, status 10 or -5 gives
                // off25, and 0 or -1 gives fully off.
                if (status > 90) {
                    bt.setBackgroundResource(R.drawable.zwave_curtain_on);
                } else if (status <= 90 && status > 30) {
                    bt.setBackgroundResource(R.drawable.zwave_curtain_off50);
                } else if (status != 0 && status != -1) {
                    bt.setBackgroundResource(R.drawable.zwave_curtain_off25);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_curtain_off);
                }
                break;

            case 1:

                //for Garage Sensor with NoOff feature
                if ((cmd_status.generic == (byte) 0x40) && (cmd_status.specific == (byte) 0x07)) {

                    if (status > 0) {
                        bt.setBackgroundResource(R.drawable.basicset_on_live);

                    } else if (status == 0) {
                        bt.setBackgroundResource(R.drawable.basicset_off_live);
                    }

                    // This flag is cleared each time but is not read in this method.
                    isForGarageNoOffIcon = false;

                } else if (cmd_status.support_wall_switch == 1) {
                    if (status > 0) {
                        bt.setBackgroundResource(R.drawable.water_valve_on_live);
                    } else {
                        bt.setBackgroundResource(R.drawable.water_valve_off_live);
                    }

                } else {
                    // Power-management devices get the wall icons, and all others the plain switch
                    // icons. Both treat any positive status as on.
                    if (cmd_status.support_power_management == 1) {
                        if (status > 0) {
                            bt.setBackgroundResource(R.drawable.zwave_wall_on);
                        } else {
                            bt.setBackgroundResource(R.drawable.zwave_wall_off);
                        }
                    } else {
                        if (status > 0) {
                            bt.setBackgroundResource(R.drawable.zwave_switch_on);

                        } else {
                            bt.setBackgroundResource(R.drawable.zwave_switch_off);

                        }
                    }
                }
                break;

            case 3:
                // Only status above 0 or exactly 0 changes the icon. A negative status keeps the
                // previous background.
                if (status > 0) {

                    bt.setBackgroundResource(R.drawable.zwave_alarm_on);

                } else if (status == 0) {
                    bt.setBackgroundResource(R.drawable.live_buzzer_d);
                }
                break;

            case 5:

                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.zwave_locked);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_unlocked);
                }
                break;

            case 4:
                if (status > 0) {
                    power_on = true;
                    bt.setBackgroundResource(R.drawable.zwave_colorful_on);
                } else {
                    power_on = false;
                    bt.setBackgroundResource(R.drawable.zwave_colorful_off);
                }
                break;

            case 2: {

                Log.e("LiveVideoForRoom", "status : " + status);
                // A negative status gets the off background but still prints its number with a %
                // sign, and power_on is not touched.
                if (status > 0) {
                    bt.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                    power_on = true;
                    // 99 is shown as 100, so a full dimmer reads "100%".
                    if (status == 99)
                        status = 100;
                } else
                    bt.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                String sbt = String.format("%d", status);
                SpannableString ss1 = new SpannableString(sbt);
                SpannableString ss2 = new SpannableString("%");
                // Bottom and right padding with bottom-right gravity place the percentage in the
                // corner of the dimmer icon.
                bt.setPadding(0, 0, 20, 50);
                bt.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                ss1.setSpan(new RelativeSizeSpan(1f), 0, ss1.length(), 0); // set size
                ss2.setSpan(new RelativeSizeSpan(0.5f), 0, ss2.length(), 0); // set size
                bt.setText(TextUtils.concat(ss1,
                        Html.fromHtml("<font face=\"arial\">"), ss2));
                bt.setTextColor(getResources().getColor(R.color.dimmer_text));
            }
            break;

            case 100:
                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.zwave_smoke_on);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_smoke_off);
                }
                break;

            case 101:
                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.zwave_motion_trigger);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_motion_normal);
                }
                break;

            case 6:
                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.zwave_wall_on);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_wall_off);
                }
                break;

            case 102:

                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.zwave_window_open);
                } else {
                    if (status == 0) {
                        bt.setBackgroundResource(R.drawable.zwave_window_close);
                    }
                }
                break;

            case 104:
                SpannableString s1;
                // Uses the zwave_control_Camera field, not the camera_battery argument, so that
                // field must be non-null.
                if (1 == zwave_control_Camera.temperature_scale_is_Celsius) {
                    bt.setBackgroundResource(R.drawable.new_home_c_live);

                    // Only a unit of exactly °F, ignoring case, is treated as Fahrenheit input.
                    // Any other unit string is taken as Celsius. For example, 77 °F shows as 25 on
                    // the Celsius icon.
                    if (live_string.equalsIgnoreCase("\u00B0F")) {
                        TemperatureConverter.TEMPERATURE_TYPE type_f = TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit;
                        TemperatureConverter tmpConverter = new TemperatureConverter(live_value, type_f);
                        int tmp = (int) Math.round(tmpConverter.toCelsius());
                        String sa = new Integer(tmp).toString();
                        s1 = new SpannableString(sa);
                    } else {
                        TemperatureConverter.TEMPERATURE_TYPE type_c = TemperatureConverter.TEMPERATURE_TYPE.Celsius;
                        TemperatureConverter tmpConverter = new TemperatureConverter(live_value, type_c);
                        int tmp = (int) Math.round(tmpConverter.toCelsius());
                        String sa = new Integer(tmp).toString();
                        s1 = new SpannableString(sa);
                    }
                } else {
                    bt.setBackgroundResource(R.drawable.new_home_f_live);
                    // Mirror of the branch above. Only °C counts as Celsius input, and anything
                    // else is taken as Fahrenheit. For example, 25 °C shows as 77.
                    if (live_string.equalsIgnoreCase("\u00B0C")) {
                        TemperatureConverter.TEMPERATURE_TYPE type_c = TemperatureConverter.TEMPERATURE_TYPE.Celsius;
                        TemperatureConverter tmpConverter = new TemperatureConverter(live_value, type_c);
                        int tmp = (int) Math.round(tmpConverter.toFahrenheit());
                        String sa = new Integer(tmp).toString();
                        s1 = new SpannableString(sa);
                    } else {
                        TemperatureConverter.TEMPERATURE_TYPE type_f = TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit;
                        TemperatureConverter tmpConverter = new TemperatureConverter(live_value, type_f);
                        int tmp = (int) Math.round(tmpConverter.toFahrenheit());
                        String sa = new Integer(tmp).toString();
                        s1 = new SpannableString(sa);
                    }
                }

                s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0); // set size
                bt.setText(TextUtils.concat(s1, Html
                        .fromHtml("<font face=\"arial\"><big></big>")));
                bt.setTextColor(getResources().getColor(
                        R.color.zwave_new_live_numbers));
                bt.setPadding(0, 15, 30, 0);
                break;

            case 103:
                SpannableString ssl1, ssl2;
                // The reading is truncated toward zero, so 12.9 shows as 12.
                ssl1 = new SpannableString(String.valueOf((int) live_value));
                ssl2 = new SpannableString(live_string);
                // Readings of 1000 or more get smaller spans and wider right padding so four or
                // more digits fit. Readings of 10 or less get narrower padding.
                if (live_value >= 1000) {
                    ssl1.setSpan(new RelativeSizeSpan(2f), 0, ssl1.length(), 0); // set size
                    ssl2.setSpan(new RelativeSizeSpan(1f), 0, ssl2.length(), 0); // set size
                    bt.setPadding(0, 15, 50, 0);
                } else {

                    ssl1.setSpan(new RelativeSizeSpan(3f), 0, ssl1.length(), 0); // set size
                    ssl2.setSpan(new RelativeSizeSpan(2.8f), 0, ssl2.length(), 0); // set size
                    bt.setPadding(0, 15, 30, 0);
                    if (live_value <= 10) {
                        bt.setPadding(0, 15, 15, 0);
                    }
                }

                bt.setText(TextUtils.concat(ssl1, Html
                        .fromHtml("<font face=\"arial\"><big></big>")));
                bt.setTextColor(getResources().getColor(
                        R.color.zwave_new_live_numbers));
                bt.setBackgroundResource(R.drawable.new_home_lux_t_live);
                break;

            case 105:
                s1 = new SpannableString(String.valueOf((int) live_value));
                SpannableString s2 = new SpannableString(live_string);
                s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0);
                s2.setSpan(new RelativeSizeSpan(2.8f), 0, s2.length(), 0);
                Log.e("LiveVideoForRoom", "s1 : " + s1 + " s2 : " + s2);
                bt.setText(TextUtils.concat(s1, Html
                        .fromHtml("<font face=\"arial\"><big></big>")));
                bt.setTextColor(getResources().getColor(
                        R.color.zwave_new_live_numbers));
                bt.setBackgroundResource(R.drawable.zwave_humidity);
                bt.setPadding(0, 15, 30, 0);
                break;

            case 118:
                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.sensorc_on_live);
                } else {
                    if (status == 0) {
                        bt.setBackgroundResource(R.drawable.sensorc_off_live);
                    }
                }
                break;
            case 106:
                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.live_co_on);
                } else {
                    if (status == 0) {
                        bt.setBackgroundResource(R.drawable.live_co_off);
                    }
                }
                break;

            case 107:
                // The info icon is set first, so a status other than 0 or 1 shows the info icon
                // rather than the previous background. Types 106, 109 and 118 lack this and keep
                // the old background.
                bt.setBackgroundResource(R.drawable.zwave_info);
                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.live_co_on);
                } else {
                    if (status == 0) {
                        bt.setBackgroundResource(R.drawable.live_co_off);
                    }
                }
                break;

            case 109:
                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.zwave_flooded);
                } else {
                    if (status == 0) {
                        bt.setBackgroundResource(R.drawable.live_housenonflooding);
                    }
                }
                break;

            case 108:
                bt.setBackgroundResource(R.drawable.zwave_info);
                break;

            case 110:
                bt.setBackgroundResource(R.drawable.zwave_info);
                break;

            case 111:
                if (1 == status) {
                    bt.setBackgroundResource(R.drawable.tamper_on_live);
                } else {
                    bt.setBackgroundResource(R.drawable.tamper_off_live);
                }
                break;

            case 119:
                if (status == 1) {
                    bt.setBackgroundResource(R.drawable.panic_on_live);
                } else {
                    bt.setBackgroundResource(R.drawable.panic_off_live);
                }
                break;

            case 112:
                bt.setBackgroundResource(R.drawable.zwave_info);
                break;

            case 113:
                bt.setBackgroundResource(R.drawable.zwave_info);
                break;

            case 114:
                bt.setBackgroundResource(R.drawable.zwave_info);
                break;

            case 115: {
                // Every battery range below sets the same colour. Values outside 0..100 are
                // covered by this line alone.
                bt.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                int live_value_batt = (int) live_value;
                if (live_value_batt == 100) {
                    bt.setTextColor(getResources().getColor(
                            R.color.zwave_new_live_numbers));
                } else if (live_value_batt >= 75 && live_value_batt < 100) {
                    bt.setTextColor(getResources().getColor(
                            R.color.zwave_new_live_numbers));
                } else if (live_value_batt >= 50 && live_value_batt < 75) {
                    bt.setTextColor(getResources().getColor(
                            R.color.zwave_new_live_numbers));
                } else if (live_value_batt >= 25 && live_value_batt < 50) {
                    bt.setTextColor(getResources().getColor(
                            R.color.zwave_new_live_numbers));
                } else if (live_value_batt >= 0 && live_value_batt < 25) {
                    bt.setTextColor(getResources().getColor(
                            R.color.zwave_new_live_numbers));
                }
                String s = String.valueOf(live_value_batt);
                s1 = new SpannableString(s);
                s2 = new SpannableString(live_string);
                s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0);
                s2.setSpan(new RelativeSizeSpan(2.8f), 0, s2.length(), 0);
                bt.setText(TextUtils.concat(s1, Html
                        .fromHtml("<font face=\"arial\"><big></big>")));
                bt.setBackgroundResource(R.drawable.new_home_battery_live);
                bt.setPadding(0, 15, 30, 0);
            }
            break;

            case 116: {

                // parse_str and scale_str must both be non-null for the checks below.
                String power_str = DeviceUtil.convertDoubleValueforPowerMeter(live_value);
                s1 = new SpannableString(power_str);
                s2 = new SpannableString(live_string);
                Log.e("william", "parse_str = " + cmd_status.parse_str);
                Log.e("william", "scale_str = " + cmd_status.scale_str);
                // The order matters. The water check comes before the kWh check, so a parse_str
                // naming water wins even when scale_str contains "kWh". The contains checks are
                // case-sensitive: "Water" and "kwh" on parse_str, "kWh" on scale_str.
                if (cmd_status.parse_str.equals(getResources().getString(R.string.zwave_device_water_meter)) ||
                        cmd_status.parse_str.contains("Water")) {
                    bt.setBackgroundResource(R.drawable.water_m3_live);

                } else if (cmd_status.parse_str.equals(getResources().getString(R.string.zwave_device_kwh)) ||
                        cmd_status.parse_str.contains("kwh") || (cmd_status.scale_str.contains("kWh"))) {
                    bt.setBackgroundResource(R.drawable.new_home_power_kwh_live);
                } else if (cmd_status.scale_str.equals("V")) {
                    bt.setBackgroundResource(R.drawable.new_home_volt_live);
                } else if (cmd_status.scale_str.equals("A")) {
                    bt.setBackgroundResource(R.drawable.new_home_ampere_live);
                } else if (cmd_status.scale_str.equals("kVAh")) {
                    bt.setBackgroundResource(R.drawable.zwave_live_power_kvah);
                } else {
                    bt.setBackgroundResource(R.drawable.new_home_power_live);
                }


                // The threshold is on the raw reading. At 100 or more the text shrinks to fit, and
                // at 9 or less the right padding narrows.
                if (live_value >= 100) {

                    s1.setSpan(new RelativeSizeSpan(2f), 0, s1.length(), 0); // set size
                    s2.setSpan(new RelativeSizeSpan(1f), 0, s2.length(), 0); // set size
                    bt.setPadding(0, 15, 50, 0);

                } else {

                    s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0); // set size
                    s2.setSpan(new RelativeSizeSpan(2.3f), 0, s2.length(), 0); // set size
                    bt.setPadding(0, 15, 30, 0);
                    if (live_value <= 9) {
                        bt.setPadding(0, 15, 15, 0);
                    }
                }
                bt.setText(TextUtils.concat(s1, Html
                        .fromHtml("<font face=\"arial\"><big></big>")));
                bt.setTextColor(getResources().getColor(
                        R.color.zwave_new_live_numbers));
            }
            break;

            //for ICA vibration sensor
            case 117:

                boolean isICASensor = false;
                // The parameter bytes decide between the vibration icons and the motion icons. The
                // on/off choice still comes only from status == 1.
                isICASensor = DeviceUtil.isVibration(cmd_status.parameters);

                if (1 == status) {
                    if (isICASensor) {
                        bt.setBackgroundResource(R.drawable.zwave_live_vibration_on);
                    } else {
                        bt.setBackgroundResource(R.drawable.zwave_motion_trigger);
                    }
                } else {
                    if (isICASensor) {
                        bt.setBackgroundResource(R.drawable.zwave_live_vibration_off);
                    } else {
                        bt.setBackgroundResource(R.drawable.zwave_motion_normal);
                    }
                }
                break;


            //for Thermo try
            case 120:

                // Scale comes from the camera_battery argument here, so that argument must be
                // non-null for this type.
                if (1 == camera_battery.temperature_scale_is_Celsius) {
                    bt.setBackgroundResource(R.drawable.thermostat_c_live);

                    // Converted values are rounded: 77 °F gives round(25.0) = 25. Same-unit values
                    // are truncated instead, so 21.7 °C on the Celsius icon shows 21.
                    if (live_string.equalsIgnoreCase("\u00B0F")) {
                        int tmp = (int) Math
                                .round(((live_value - 32) * 5 / 9));
                        String sa = new Integer(tmp).toString();
                        s1 = new SpannableString(sa);
                    } else {

                        String sa = String.valueOf((int) live_value);
                        s1 = new SpannableString(sa);
                    }
                } else {
                    bt.setBackgroundResource(R.drawable.thermostat_f_live);
                    if (live_string.equalsIgnoreCase("\u00B0C")) {
                        // Example: 25 °C gives 25 * 9 / 5 + 32 = 77.
                        int tmp = (int) Math
                                .round(((live_value * 9 / 5) + 32));
                        String sa = new Integer(tmp).toString();
                        s1 = new SpannableString(sa);
                    } else {
                        String sa = String.valueOf((int) live_value);
                        s1 = new SpannableString(sa);
                    }
                }
                Log.e("clement", "scale : " + live_string + "cd : " + camera_battery.temperature_scale_is_Celsius);

                bt.setPadding(0, 20, 20, 0);
                bt.setGravity(Gravity.CENTER);
                s1.setSpan(new RelativeSizeSpan(1.6f), 0, s1.length(), 0); // set size
                bt.setText(s1);

                bt.setTextColor(getResources().getColor(android.R.color.white));

                break;

            //for new scale.
            case 124:
                SpannableString st = new SpannableString(String.valueOf((int) live_value));
                bt.setPadding(0, 25, 0, 0);
                bt.setGravity(Gravity.CENTER);
                st.setSpan(new RelativeSizeSpan(2.3f), 0, st.length(), 0); // set size
                Log.e("eddie", "s1=" + st);
                bt.setText(st);
                bt.setTextColor(getResources().getColor(R.color.deepskyblue));
                bt.setBackgroundResource(R.drawable.smart_color_button_live);

                break;
            case 121:
                // Only 1 and 2 have their own icons. Any other status, including 0 and negatives,
                // shows the idle icon.
                if (status == 1) {
                    bt.setBackgroundResource(R.drawable.zwave_remote_live_1);
                } else if (status == 2) {
                    bt.setBackgroundResource(R.drawable.zwave_remote_live_2);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_remote_live_idle);
                }
                break;

            case 123:
                if (status == 1) {
                    bt.setBackgroundResource(R.drawable.garage_door_open_live);
                } else {
                    bt.setBackgroundResource(R.drawable.garage_door_close_live);
                }
                break;

            //for air conditioner
            case 125: {
                SpannableString ss1 = new SpannableString("");
                SpannableString ss2 = new SpannableString("");
                // Clears any value text left on this button by an earlier type.
                bt.setText(ss1);
                bt.setText(ss2);
                // An airStatus of zero or negative counts as off.
                if (z_Data_air.airStatus <= 0) {
                    bt.setBackgroundResource(R.drawable.airconditioner_live_off);
                } else {
                    bt.setBackgroundResource(R.drawable.airconditioner_live);
                }
            }
            break;

            case 128: {
                // The trailing space counts toward the length test. "1234 " has length 5 and gets
                // the smaller spans, while "999 " has length 4 and gets the larger ones.
                SpannableString ss1 = new SpannableString(String.valueOf((int) live_value) + " ");
                SpannableString ss2 = new SpannableString(live_string);
                bt.setPadding(20, 10, 0, 0);
                if (ss1.length() > 4) {
                    ss1.setSpan(new RelativeSizeSpan(1.5f), 0, ss1.length(), 0);
                    ss2.setSpan(new RelativeSizeSpan(0.3f), 0, ss2.length(), 0);
                } else {
                    ss1.setSpan(new RelativeSizeSpan(2f), 0, ss1.length(), 0);
                    ss2.setSpan(new RelativeSizeSpan(0.5f), 0, ss2.length(), 0);
                }
                bt.setText(TextUtils.concat(ss1,
                        Html.fromHtml("<font face=\"arial\">"), ss2));
                bt.setBackgroundResource(R.drawable.zwave_info);
                bt.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
            }
            break;

            case 133:
                if (status != 0) {
                    bt.setBackgroundResource(R.drawable.zwave_mold_on_live);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_mold_off_live);
                }
                break;

            case 134:
                // A null doorLockEventType throws here, because Java switch on an enum reference
                // throws for null. Event types not listed leave the background unchanged. Locked
                // and unlocked variants of the same source share one icon, as do user and master
                // unlocks.
                switch (cmd_status.doorLockEventType) {
                    case Unlocked_manually:
                    case Locked_manually:
                        bt.setBackgroundResource(R.drawable.zwave_locked_manually_live);
                        break;
                    case Unlocked_by_button:
                    case Locked_by_button:
                        bt.setBackgroundResource(R.drawable.zwave_unlocked_by_button_live);
                        break;
                    case Unlocked_by_app:
                    case Locked_by_app:
                        bt.setBackgroundResource(R.drawable.zwave_unlocked_by_app_live);
                        break;
                    case Unlocked_by_user:
                        bt.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
                        break;
                    case Unlocked_by_master:
                        bt.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
                        break;
                    case Unlocked_by_card:
                        bt.setBackgroundResource(R.drawable.zwave_unlocked_by_card_live);
                        break;
                    case Unlocked_by_fingerprint:
                        bt.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_live);
                        break;
                    case Relocked_automatically:
                        bt.setBackgroundResource(R.drawable.zwave_relocked_automatically_live);
                        break;
                    case Low_battery:
                        bt.setBackgroundResource(R.drawable.zwave_door_low_battery_live);
                        break;
                    case Break_in_alarm:
                        bt.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_live);
                        break;
                }
                break;

            case 122:
                int scene_value = 0;
                // For scene-control mode 8 with parameters[1] equal to 3, a non-zero scene byte is
                // offset by 8. For example, 0x02 gives scene 10. Otherwise the byte is used as is.
                // The & 0xff keeps it in 0..255, and parameters needs at least three entries here.
                if (cmd_status.support_scene_control == 8) {
                    if (cmd_status.parameters[1] == 3) {
                        if (cmd_status.parameters[2] != 0) {
                            scene_value = (cmd_status.parameters[2] & 0xff) + 8;
                        } else {
                            scene_value = cmd_status.parameters[2] & 0xff;
                        }
                    } else {
                        scene_value = cmd_status.parameters[2] & 0xff;
                    }
                } else {
                    // Other modes take the scene number from live_value, truncated toward zero.
                    scene_value = (int) live_value;
                }

                SceneControlforVariousDevice(cmd_status.parameters, cmd_status.support_scene_control, scene_value, bt);
                break;

            case 135:
                if (status != 0) {
                    bt.setBackgroundResource(R.drawable.zwave_tilt_on_live);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_tilt_off_live);
                }
                break;

            case 140:
                if (status != 0) {
                    bt.setBackgroundResource(R.drawable.zwave_doorbell_trigger_live);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_doorbell_idle_live);
                }
                break;

            case 139:
                bt.setBackgroundResource(R.drawable.zwave_sound_switch_live);
                break;

            case 7: {
                // Consumes the one-shot plug flag. A status below 0 leaves the background
                // unchanged.
                if (isForDimmerPlugIcon) {
                    if (status > 0) {
                        bt.setBackgroundResource(R.drawable.zwave_switch_on);

                    } else if (status == 0) {
                        bt.setBackgroundResource(R.drawable.zwave_switch_off);
                    }
                    isForDimmerPlugIcon = false;
                } else {

                    if (status > 0) {
                        bt.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                        power_on = true;
                        // Same 99-to-100 display mapping as type 2. A negative status keeps the
                        // previous background but still prints its number.
                        if (status == 99)
                            status = 100;
                    } else if (status == 0)
                        bt.setBackgroundResource(R.drawable.zwave_dimmer_live_off);

                    String sbt = String.format("%d", status);
                    SpannableString ss1 = new SpannableString(sbt);
                    SpannableString ss2 = new SpannableString("%");
                    bt.setPadding(0, 0, 20, 50);
                    bt.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    ss1.setSpan(new RelativeSizeSpan(1f), 0, ss1.length(), 0); // set size
                    ss2.setSpan(new RelativeSizeSpan(0.5f), 0, ss2.length(), 0); // set size
                    bt.setText(TextUtils.concat(ss1,
                            Html.fromHtml("<font face=\"arial\">"), ss2));
                    bt.setTextColor(getResources().getColor(R.color.dimmer_text));
                }
            }
            break;

            case 126:
                s1 = new SpannableString(String.valueOf((int) live_value));
                bt.setPadding(0, 10, 90, 0);
                s1.setSpan(new RelativeSizeSpan(2f), 0, s1.length(), 0); // set size
                bt.setText(s1);
                bt.setBackgroundResource(R.drawable.mol_live);
                break;

            //for Switch multi channel
            case 127:

                // isForMultiChannel is one-shot. The on icon is shown only for the first
                // multi-channel button drawn after it is set, and the flag is then cleared. Later
                // calls show off until it is set again.
                if (isForMultiChannel) {
                    bt.setBackgroundResource(R.drawable.zwave_wall_on);

                    //make sure the flag is cleaned up.
                    isForMultiChannel = false;

                } else {

                    if (!isForMultiChannel) {
                        bt.setBackgroundResource(R.drawable.zwave_wall_off);
                    }
                }
                break;

            //for Dimmer multi channel
            case 1271:

                // Shares the same one-shot flag as type 127, so whichever of the two is drawn
                // first consumes it.
                if (isForMultiChannel) {
                    bt.setBackgroundResource(R.drawable.zwave_dimmer_live_on);

                    //make sure the flag is cleaned up.
                    isForMultiChannel = false;

                } else {

                    if (!isForMultiChannel) {
                        bt.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                    }
                }
                break;

            //for Ness Device
            case 136:

                // Any non-zero status selects the inactive_off drawable, and zero selects
                // inactive_on.
                if (status != 0) {
                    bt.setBackgroundResource(R.drawable.zwave_ness_inactive_off_live);
                } else {
                    bt.setBackgroundResource(R.drawable.zwave_ness_inactive_on_live);
                }
                break;

            case 137:
                bt.setBackgroundResource(R.drawable.zwave_ness_d16_zone_live);
                break;

            case 138:
                bt.setBackgroundResource(R.drawable.zwave_ness_d16_live);
                break;
        }

        // Runs for every type, not only switch types, so the toggle is reset to the stored
        // power_on after each call.
        if (select_switch_change != null) {

            if (power_on == true) {

                select_switch_change.setChecked(true);
            } else {

                select_switch_change.setChecked(false);
            }

        }


    }

		
	
	int parseReply(byte[] pkt) {
		if((pkt[0] != (byte)0xab) || (pkt[1] != (byte)0xcd)) {
			Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
			return -1;
		}

		/* check version */
		if(0x01 != pkt[6]) {
			Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[6]));
			return -2;
		}

		/* check msg type */
		if(0xfe != Utility.toUnsigned(pkt[5])) {
			Log.e("LiveVideoForRoom", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 0xfe));
			return -3;
		}

		int length = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
		byte responseCode = 1;
		byte failedReason = 1;
		for(int i=6; i<length; ) {
			switch(pkt[i]) {
				case 0x09:
					responseCode = 0;
					break;
				case 0x0a:
					failedReason = pkt[i+2];
					break;
				default:
					Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", pkt[i]));
					break;
			}

			/* the next variable */
			i += Utility.toUnsigned(pkt[i+1]) + 2;
		}

		Log.d("LiveVideoForRoom", "Parse done!");

		if(0 == responseCode) {
			Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", (byte)0));
			return 0;
		} else {
			Log.e("LiveVideoForRoom", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));

			return failedReason;
		}
	}

	
	public static int sendCheckOneCamIDsOnlineStatusRequst(final String camid) {
    	Thread checkoneOnlineThead = new Thread(){
			@Override
			public void run(){
				/* an invalid camid is logged; one shorter than 9 bytes is not sent */
				if(null == camid || 9 != camid.length()) {
					Log.e("LiveVideoForRoom", "sendCheckOneCamIDsOnlineStatusRequst - camid is either null or len isn't 9");
					if (null == camid || camid.getBytes().length < 9) {
						return;
					}
				}

				int length = 22;
				byte pkt[] = new byte[length];
				pkt[0] = (byte)0xab;
				pkt[1] = (byte)0xcd;
				pkt[2] = (byte)((length >> 8) & 0xff);
				pkt[3] = (byte)18;
				pkt[4] = (byte)0x01;
				pkt[5] = (byte)19;
				pkt[6] = (byte)0x01;

				/* TLV_VARIABLE - channel number */
				pkt[7] = 0x01;
				pkt[8] = (byte)settings_channel_number;

				/* TLV_VARIABLE - camid */
				pkt[9] = 0x02;
				pkt[10] = 10;
				System.arraycopy(camid.getBytes(), 0, pkt, 11, 9);

				pkt[20] = 0x00;
				pkt[21] = (byte)0xfe;


				DatagramSocket datagramSocket = null;
				try {
					datagramSocket = new DatagramSocket();

					InetAddress ip = InetAddress.getByName("127.0.0.1");//sending to the local loopback
					int port = 6037;
					DatagramPacket datagramPket = new DatagramPacket(pkt, pkt.length, ip, port);
					datagramSocket.send(datagramPket);
					datagramSocket.close();
					if(NewHomeListPage.Debug_only) Log.i("LiveVideoForRoom", String.format("Get CamID %s online status request sent!", camid));
				}catch (SocketException e){
					Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
				}catch (UnknownHostException uhe){
					Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
				}catch (IOException ie){
					Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
				}finally{
					if(null != datagramSocket){
						datagramSocket.close();
					}
				}
			}
		};
		checkoneOnlineThead.start();
		return 0;
	}	

    
    // every 0xb1 variable is passed to mmmHandler as the message's what
    int parseMicControl(byte[] pkt,int len) {
		byte destMode = -1;
		int length = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
		for(int i=6; i<length; ) {
			switch(pkt[i]) {
			
			case (byte)0xb1:
				destMode = pkt[i+2];
				
				Message message = mmmHandler.obtainMessage();
				message.what = (int)destMode;
				message.sendToTarget();
				break;
			default:
				Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", pkt[i]));
				break;
			}

			/* the next variable */
			i += Utility.toUnsigned(pkt[i+1]) + 2;
		}
    	return destMode;
    }

    /*
     * Live video screen for a room camera that also carries Z-Wave device controls. Most controls open
     * numbered dialogs through showDialog, and onCreateDialog below builds them.
     */
   
    @Override
	protected Dialog onCreateDialog(int id) {
		// A loading dialog still on screen is closed before another dialog opens. If the window or
		// the static activity handle is gone, the dismiss only logs; the NullPointerException
		// catch also covers an unset handle.
		if (custom_dialog!=null && custom_dialog.isShowing()){
			   try {
				   if(custom_dialog!=null && !LiveVideoActivityZForRoomCamera.isFinishing() &&  custom_dialog.isShowing()){
					   custom_dialog.dismiss();
				   }
			   } catch (NullPointerException e) {
				   Log.i("LiveVideoForRoom",e.toString());
			   } catch (IllegalArgumentException e) {
				   Log.i("LiveVideoForRoom",e.toString());
			   } catch (WindowManager.BadTokenException e) {
				   Log.i("LiveVideoForRoom",e.toString());
			   }
		   }
		 // Every dialog opening ends any buffering indicator.
		 show_buffer_progress = false;
		switch (id) {
		case set_password_dialog:
			 final View customView = LayoutInflater.from(this).inflate(R.layout.change_vedio_password_dialog, null);
			 final EditText ipcam_pw = (EditText) customView.findViewById(R.id.set_ipcam_password);
			 final EditText ipcam_pw_confirm = (EditText) customView.findViewById(R.id.set_ipcam_password_confirm);
			 return new AlertDialogiOSLike(this)
			   .setTitle(R.string.authentication)
			   .setView(customView)
			   .setCancelable(false)
			   .setPositiveButton(R.string.ok,
			     new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog,
			        int whichButton) {
			       new_IPCPW = ipcam_pw.getText().toString();
			       new_IPCPW_confirm = ipcam_pw_confirm.getText().toString();
			       // An empty password shows a warning whose OK button reopens this same dialog so
			       // the user can retry.
			       if(new_IPCPW.length() == 0)
			       {
			    	   int msg = R.string.admin_video_pw_not_empty;
	    	           MsgDialog MsgDialog = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.warning, msg, false, R.string.ok, (alert, which) -> showDialog(set_password_dialog));
					   // Show can throw BadTokenException when the window is already gone; it is
					   // only logged.
					   try
					   {
					    MsgDialog.Show();
					   }
					   catch (WindowManager.BadTokenException e) 
					   {
						   Log.i("LiveVideoForRoom", "BadTokenException" + e);
					   }					       
			       }
			       else if(new_IPCPW.equals(new_IPCPW_confirm) 
			    		   && !new_IPCPW.equals("lorex")
			    		   && !new_IPCPW.equals("yescam")){
			    	   
			    	   new SetOtherSettingsAdminlogTask().execute(new String[]{cd.camId});	
			       }
			       else
			       {
			    	   int msg = R.string.admin_login_pwConfirm_error;
			    	   if (new_IPCPW.equals("lorex")) {
			    		   msg = R.string.lorex_please_change_password_to_something_other_tnan;
	    	           }
			    	   else if (new_IPCPW.equals("ipcam")) {
			    		   msg = R.string.ipcam_please_change_password_to_something_other_tnan;
			    	   }
	    	           MsgDialog MsgDialog = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.warning, msg, false, R.string.ok, (alert, which) -> showDialog(set_password_dialog));
					    MsgDialog.Show();
			       }
				   // The keyboard is hidden on every OK path, including after the warnings.
				   InputMethodManager imm = (InputMethodManager) getSystemService(LiveVideoActivityForRoomCamera.this.INPUT_METHOD_SERVICE);
				   imm.hideSoftInputFromWindow(ipcam_pw.getWindowToken(),0);
																 
			      }
			 })
			 .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog,
			        int whichButton) {
	                  // These are only hints to the VM before the activity finishes on cancel.
	                  System.runFinalization(); 
	                  Runtime.getRuntime().gc();
	                  System.gc(); 

			    	LiveVideoActivityForRoomCamera.this.finish();
			      }
			 }).create();
		case set_auto_upgrade_dialog:
			 final View customView2 = LayoutInflater.from(this).inflate(R.layout.authentication_dialog, null);
			 final EditText admin_account = (EditText) customView2.findViewById(R.id.username_edit);
			 final EditText admin_pw = (EditText) customView2.findViewById(R.id.password_edit);
			 
			 return new AlertDialog.Builder(this)
			   .setTitle(R.string.authentication)
			   .setView(customView2)
			   .setCancelable(false)
			   .setPositiveButton(R.string.ok,
			     new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog,
			        int whichButton) {
			       // Both fields go through AESUtils before being stored. The emptiness check
			       // below tests the processed account string, not the raw text.
			       Admin_data[0] = AESUtils.encryptDecryptString(admin_account.getText().toString().getBytes());
			       Admin_data[1] = AESUtils.encryptDecryptString(admin_pw.getText().toString().getBytes());
			       
			       if (!Admin_data[0].equals("")) {
			    	   new SetUpgradeTask().execute(new String[]{cd.camId});
			    	   // showDialog(DIALOG_PROGRESS) must come before setProgress, because building DIALOG_PROGRESS is
			    	   // what assigns mProgressDialog. mProgress starts from the last reported
			    	   // percentage.
			    	   showDialog(DIALOG_PROGRESS);
			    	   mProgress = percentage;
					   /* Reset the progress bar to 0% */
					   mProgressDialog.setProgress(0);
					   mProgressHandler.sendEmptyMessage(0);
			       } else {
			    	   MsgDialog msgDialog = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.warning, R.string.authnotnull, false, R.string.ok, (alert, which) -> showDialog(set_auto_upgrade_dialog));
					   msgDialog.Show();
			       }
				   InputMethodManager imm = (InputMethodManager) getSystemService(LiveVideoActivityForRoomCamera.this.INPUT_METHOD_SERVICE);
				   imm.hideSoftInputFromWindow(admin_account.getWindowToken(),0);
			      }
			 })
			 .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
			      // Cancelling authentication leaves the screen. It stops the connection and
			      // listener, sets both end flags and returns result 0 with zwave_control_Camera
			      // under "zwave_control_Camera". Dialogs 5, 6 and 8 use the same exit.
			      public void onClick(DialogInterface dialog,
			        int whichButton) {
			    	resultCode = 0;
			    	pauseConnection();
			    	unRegisterUpdateListener();
			    	audioPlayStarted = false;
		            start_rendering = false;
		            end_6666 = true;	
		            end	= true;
					bundle = new Bundle();
					intent = new Intent();
					bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
					intent.putExtras(bundle);
					setResult(resultCode, intent);
			    	LiveVideoActivityForRoomCamera.this.finish();
			      }
			 }).create();
		case FW_YES_NO_MESSAGE:
			return new AlertDialog.Builder(this)
				.setIcon(R.drawable.alert_dialog_icon)
				.setCancelable(false)
				.setTitle(getString(R.string.lvideo_for_gen_fm_need_upgrade) + " v." + CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version + " " + getString(R.string.lvideo_for_gen_upgrade_msg))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// With no stored admin account, set_auto_upgrade_dialog asks for credentials and starts
						// the upgrade itself.
						if (cd.admin_account == null) {
							showDialog(set_auto_upgrade_dialog);
						} else {
							new SetUpgradeTask().execute(new String[]{cd.camId});
							showDialog(DIALOG_PROGRESS);
							mProgress = percentage;
							/* Reset the progress bar to 0% */
							mProgressDialog.setProgress(0);
							mProgressHandler.sendEmptyMessage(0);						  
						}
					}
				}
				)
				.setNegativeButton(R.string.cancel,
					 new DialogInterface.OnClickListener() {
						  public void onClick(DialogInterface dialog,
							int whichButton) {
							  /* User clicked Cancel */
							  end	= false;
							  NewHomeListPage.upgrade_fm_status = false;
						  }
					 }).create();
		case CONFIG_YES_NO_MESSAGE:
			return new AlertDialog.Builder(this)
			.setIcon(R.drawable.alert_dialog_icon)
			.setCancelable(false)
			.setTitle(getString(R.string.lvideo_for_gen_config_need_upgrade) + " v." + CameraList.auto_upgrade_list.get(use_auto_upgrade).Config_version + " " + getString(R.string.lvideo_for_gen_upgrade_msg))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					if (cd.admin_account == null) {
						showDialog(set_auto_upgrade_dialog);
						// config_open is set in both branches; it marks this upgrade as a config
						// upgrade rather than a firmware upgrade.
						config_open = 1;
					} else {
						new SetUpgradeTask().execute(new String[]{cd.camId});
						showDialog(DIALOG_PROGRESS);
						mProgress = percentage;
						/* Reset the progress bar to 0% */
						mProgressDialog.setProgress(0);
						mProgressHandler.sendEmptyMessage(0);
						config_open = 1;
					}
				}
			}
			)
			.setNegativeButton(R.string.cancel,
				 new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog,
						int whichButton) {
						  /* User clicked Cancel */
						  end	= false;
						  NewHomeListPage.upgrade_config_status = false;
					  }
				 }).create();
		case DIALOG_PROGRESS:
			mProgressDialog = new ProgressDialog(this);
			// A title is set only when status is 0; otherwise the dialog has none.
			if(status == 0){
			   mProgressDialog.setTitle(R.string.admin_idle);
			}
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// The maximum is 100, so progress values are percentages.
			mProgressDialog.setMax(100);
			// The only button leaves the activity, not just the dialog.
			mProgressDialog.setButton(getText(R.string.admin_dismiss), new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
					resultCode = 0;
			    	unRegisterUpdateListener();
			    	pauseConnection();
			    	audioPlayStarted = false;
			        start_rendering = false;
			        end_6666 = true;
			        end	= true;
					bundle = new Bundle();
					intent = new Intent();
					bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
					intent.putExtras(bundle);
					setResult(resultCode, intent);
			    	LiveVideoActivityForRoomCamera.this.finish();
			    }
			});
			return mProgressDialog;
		case DIALOG2_KEY:
			rebootDialog = new ProgressDialog(LiveVideoActivityForRoomCamera.this);
			rebootDialog.setMessage(getText(R.string.admin_reboot));
			// After 45 * 1000 = 45000 ms the reboot dialog closes and the activity finishes with
			// result 0, whatever the reboot outcome.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					rebootDialog.dismiss();
					end_6666 = true;
					unRegisterUpdateListener();
		        	end	= true;
					resultCode = 0;
			    	pauseConnection();
			        audioPlayStarted = false;
			        start_rendering = false;
			        bundle = new Bundle();
					intent = new Intent();
					bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
					intent.putExtras(bundle);
					setResult(resultCode, intent);
			    	LiveVideoActivityForRoomCamera.this.finish();
				}
	       }, 45 * 1000);
        return rebootDialog;	
		case COLOR_ON_OFF_DIALOG: {
            Log.i("LiveVideoForRoom", "color_node_position = " + color_node_position + "node count = " + node_list.size());
			// color_node_position must be a valid index into node_list.
			final ZwaveAllInfoData z_Data =  node_list.get(color_node_position);
			final View customView_colorPicker = LayoutInflater.from(this).inflate(R.layout.act_picker_live, null);

			colorPicker = (ColorPicker)customView_colorPicker.findViewById(R.id.colorPicker);
			float[] ss={0,0.0f,0.0f};

			// The stored RGB goes through HSV and back to give an opaque colour for the picker.
			// For example, 255, 0, 0 gives H=0, S=1, V=1, then 0xFFFF0000.
			Color.RGBToHSV(z_Data.is_Red,z_Data.is_Green,z_Data.is_Blue, ss);
			
			Log.i("HSV_H", "Hue=" + ss[0]);
			Log.i("HSV_H", "Saturation=" + ss[1]);
			Log.i("HSV_H", "Value=" + ss[2]);
			
			int color= Color.HSVToColor(ss);

			colorPicker.setColor(color);
			
			select_switch_change = (ToggleButton) customView_colorPicker.findViewById(R.id.color_select_switch_change_bt);
			if  (power_on)
				select_switch_change.setChecked(true);
			else
				select_switch_change.setChecked(false);			
		   
		    return(colorAlertDialog = new AlertDialog.Builder(this)
		   .setView(customView_colorPicker)
		   .setCancelable(false)
		   .setPositiveButton(R.string.ok,
		     new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int whichButton) {
		    	  // The four toggle and power combinations are handled separately. On to on sends
		    	  // only the colour. On to off turns the switch off. Off to on sends colour and
		    	  // switch together. Off to off does nothing.
		    	  if(select_switch_change.isChecked() == true && power_on == true) {
		    		  int color = colorPicker.getColor();
		    		  
		    		  // An unchanged colour returns early. Like the off-to-off case, it leaves
		    		  // show_color_picker set and adds no progress button.
		    		  if (z_Data.is_Red == Color.red(color)
		    				&& z_Data.is_Green == Color.green(color)
		    				&& z_Data.is_Blue == Color.blue(color))
		    			  return;

		    		  
		    		  String color_string = "R: " + Color.red(color) + " G: "+Color.green(color) +" B: "+Color.blue(color);
		    		  
		    		  send_zwave_cmd(4, z_Data.node_id, z_Data.cmd_Status_list.get(color_colorful_position).cmd_class, Color.red(color), Color. green(color), Color.blue(color));
		    		  
		              Toast.makeText(LiveVideoActivityForRoomCamera.this, color_string, Toast.LENGTH_SHORT).show();
		    	  } else if (select_switch_change.isChecked() == false && power_on == true) {
		    		  Toast.makeText(LiveVideoActivityForRoomCamera.this, "off", Toast.LENGTH_SHORT).show();
		    		  
		    		  // Switching off sends class 38 with zero colour values and records the
		    		  // switch status as 0 locally.
		    		  send_zwave_cmd(12,z_Data.node_id,38,0,0,0);
		    		  
		    		  z_Data.cmd_Status_list.get(color_switch_position).cmd_on_off_status = 0;
		    		  power_on = false;
		    	  } else if (select_switch_change.isChecked() == true && power_on == false) {
		    		  Toast.makeText(LiveVideoActivityForRoomCamera.this, "on", Toast.LENGTH_SHORT).show();
		    		  int color = colorPicker.getColor();
		    		  
		    		  ArrayList<Integer> class_enable_list = new ArrayList<Integer>();
		    		  ArrayList<Integer> class_list = new ArrayList<Integer>();
		    		  
		    		  // The two lists are read as pairs. Entry i pairs a node id with a command
		    		  // class: first the colour class, then class 38.
		    		  class_enable_list.add(new Integer(z_Data.node_id));
		        	  class_list.add(new Integer (z_Data.cmd_Status_list.get(color_colorful_position).cmd_class));
		        	  
		        	  class_enable_list.add(new Integer(z_Data.node_id));
		        	  class_list.add(new Integer (38));
		    		  
		    		  send_zwave_cmd(23,0,0, Color.red(color), Color. green(color), Color.blue(color),class_enable_list,class_list,true);
		    		  
		    		  z_Data.cmd_Status_list.get(color_switch_position).cmd_on_off_status = 1;
		    		  power_on = true;		    		  
		    	  } else if (select_switch_change.isChecked() == false && power_on == false) {
		    		  return;
		    	  }

		       	  show_color_picker = false;
		       	  
		     	// The progress button is attached and its wait start time recorded. A View that
		     	// already has a parent cannot be added again, so this button must be detached
		     	// before the next use.
		     	if(colorPicker_porgressBtnButton!=null){
			      	zwave_x1.addView(colorPicker_porgressBtnButton);
			      	Long start_time = System.currentTimeMillis();
			      	btn_waittime_map.put(colorPicker_porgressBtnButton, start_time);
			      	is_wait_progress_btn = true;
			 	}
				}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int whichButton) {
			    	  show_color_picker = false;
			    	  colorPicker_porgressBtnButton= null;
			      }
			 }).create());
		}
		case Authentication_dialog: {
			 final View customView3 = LayoutInflater.from(this).inflate(R.layout.authentication_dialog, null);
			 final EditText auth_admin_account = (EditText) customView3.findViewById(R.id.username_edit);
			 final EditText auth_admin_pw = (EditText) customView3.findViewById(R.id.password_edit);
			 
			 return new AlertDialogiOSLike(this)
			   .setTitle(R.string.authentication)
			   .setView(customView3)
			   .setCancelable(false)
			   .setPositiveButton(R.string.ok,
			     new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog,
			        int whichButton) {
			       Admin_data[0] = AESUtils.encryptDecryptString(auth_admin_account.getText().toString().getBytes());
			       Admin_data[1] = AESUtils.encryptDecryptString(auth_admin_pw.getText().toString().getBytes());
			       // Credentials for the support-info query go to zwave_control_Camera when Z-Wave
			       // is in use, and that camera's id is queried. Otherwise cd.camId is used.
			       if (cd != null) {
					   // A null or empty account shows an error whose OK reopens this dialog.
					   if (Admin_data[0] != null && !Admin_data[0].equals("")) {
							if (zwave_used) {
								zwave_control_Camera.save_account = Admin_data[0];
								zwave_control_Camera.save_password = Admin_data[1];
								new GetOtherSettingsSupportinfoTask().execute(new String[]{zwave_control_Camera.camId});
							} else {
								new GetOtherSettingsSupportinfoTask().execute(new String[]{cd.camId});
							}
				       } else {
		        	           MsgDialog msgDialog = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error, R.string.authnotnull, false, R.string.ok, (alert, which) -> showDialog(Authentication_dialog));
						   msgDialog.Show();
				       }
				   } else {
					   Log.e("LiveVideoForRoom", "Error - CameraData is NULL");
				   }
				   InputMethodManager imm = (InputMethodManager) getSystemService(LiveVideoActivityForRoomCamera.this.INPUT_METHOD_SERVICE);
				   imm.hideSoftInputFromWindow(auth_admin_account.getWindowToken(),0);
			      }
			   })
			  .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog,
			        int whichButton) {
					   InputMethodManager imm = (InputMethodManager) getSystemService(LiveVideoActivityForRoomCamera.this.INPUT_METHOD_SERVICE);
					   imm.hideSoftInputFromWindow(auth_admin_account.getWindowToken(),0);
					   resultCode = 0;
					   pauseConnection();
					   unRegisterUpdateListener();
					   audioPlayStarted = false;
					   start_rendering = false;
					   end_6666 = true;
					   end = true;
					   bundle = new Bundle();
					   intent = new Intent();
					   bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
					   intent.putExtras(bundle);
					   setResult(resultCode, intent);
					   LiveVideoActivityForRoomCamera.this.finish();
			      }
			  }).create();
		}
		case SWITCH_MUTILEVEL_DIALOG: {	

			final  View customView_thermostat = LayoutInflater.from(this).inflate(R.layout.zwave_switch_muti_level_dialog, null);
			switch_seek_bar =(SeekBar) customView_thermostat.findViewById(R.id.switch_muti_level_seekbar);
			final TextView muti_switch_txt = (TextView) customView_thermostat.findViewById(R.id.muti_switch_value_txt);
			TextView title_text = (TextView) customView_thermostat.findViewById(R.id.title_txt);

			// cmd_data_for_muti_switch must be set before SWITCH_MUTILEVEL_DIALOG is shown.
			show_sensor_string(cmd_data_for_muti_switch.sensor_type_value, title_text);
			title_text.setText(title_text.getText().toString() + " " + getResources().getString(R.string.vsettings_control));
			Log.e("LiveVideoForRoom", "support_curtain : " + cmd_data_for_muti_switch.support_curtain);
			close_bt = (Button)customView_thermostat.findViewById(R.id.close_button);
			open_bt = (Button)customView_thermostat.findViewById(R.id.open_button);
			// Curtains swap the button labels, because their levels are shown inverted below.
			if(cmd_data_for_muti_switch.support_curtain == 1){
				close_bt.setText(R.string.schedule_open_circuit);
				open_bt.setText(R.string.schedule_close_circuit);
			}
			else {
				if(cmd_data_for_muti_switch.support_colorful_switch == 1){
					close_bt.setText(R.string.off);
					open_bt.setText(R.string.on);			
				}
				else if((cmd_data_for_muti_switch.support_buzzer == 1)
						|| (cmd_data_for_muti_switch.support_alarm == 1)){
					// Buzzer and alarm keep the layout's button labels
				}
				else
				{
					close_bt.setText(R.string.schedule_close_circuit);
					open_bt.setText(R.string.schedule_open_circuit);
				}
			}
			close_bt.setOnClickListener(new Button.OnClickListener() { 
				public void onClick(View v) {
					switch_seek_bar.setProgress(0);
					muti_switch_value = 0;
				 }
			});
			open_bt.setOnClickListener(new Button.OnClickListener() { 
				public void onClick(View v) {
					switch_seek_bar.setProgress(100);
					muti_switch_value = 100;
				 }
			});	
			
			// The level is saved before any inversion, so the comparison on OK is made in device
			// terms.
			originalMutilevelSwitchValue = muti_switch_value;
			
			// For curtains the shown level is 100 minus the device level; for example, a stored 30
			// shows as 70.
			if (cmd_data_for_muti_switch.support_curtain == 1){
				switch_seek_bar.setProgress(Math.abs(muti_switch_value - 100));
				muti_switch_value = Math.abs(muti_switch_value - 100);
			}
			else
			{
				switch_seek_bar.setProgress(muti_switch_value);
			}
			muti_switch_txt.setText(muti_switch_value+ " %");
						
			switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				public void onStopTrackingTouch(SeekBar seekBar) {
					// On release the level snaps down to a multiple of 10; for example, 57 becomes
					// 50. While dragging, only the label follows, and muti_switch_value changes on
					// release or through the two buttons.
					seekBar.setProgress(seekBar.getProgress()/10 * 10);
					muti_switch_value = seekBar.getProgress()/10*10;
				}
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					muti_switch_txt.setText(seekBar.getProgress()/10*10+ " %");
				}
			});		
			return new AlertDialogiOSLike(this)
			  .setView(customView_thermostat)
			  .setCancelable(false)
			  .setPositiveButton(R.string.ok,
			    new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog,
			     int whichButton) {		    	
			    	// Curtain levels are flipped back to device terms before comparing and
			    	// sending.
			    	if (cmd_data_for_muti_switch.support_curtain == 1){
			    		muti_switch_value =  Math.abs(muti_switch_value - 100);
			    	}
			    	if(originalMutilevelSwitchValue != muti_switch_value){
			    		// Z-Wave multilevel levels top out at 99, so 100 is sent as 99.
			    		if (100 == muti_switch_value)
			    			muti_switch_value = 99;
			    		// The level is not an argument of this call. It stays in
			    		// muti_switch_value, with is_setting_muti_switch_value set first.
			    		is_setting_muti_switch_value = true;
		    	   		  send_zwave_cmd(11, switch_muti_node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
		    	   		  
		    	   		  if(muti_switch_porgressBtnButton!= null){
								zwave_x1.addView(muti_switch_porgressBtnButton);
						      	Long start_time = System.currentTimeMillis();
						      	btn_waittime_map.put(muti_switch_porgressBtnButton, start_time);
						      	is_wait_progress_btn = true;
						 	}
			    		}
			     }
			    })
			   .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog,
			      int whichButton) {
		    	   		muti_switch_porgressBtnButton= null;
		    	   		is_wait_progress_btn = false;
			    }
			   })
			   .setCancelable(false)
			   .create();
		}
		case THERMOSTAT_TEMPERATURE_DIALOG: {
			final  View customView_alert_dialog = LayoutInflater.from(this).inflate(R.layout.zwave_thermostat_dialog, null);
			EditText seting_value =(EditText) customView_alert_dialog.findViewById(R.id.temperature_edit);
			RelativeLayout layout = (RelativeLayout) customView_alert_dialog.findViewById(R.id.seekArcLayout);
			final SeekArc seekArc = (SeekArc) customView_alert_dialog.findViewById(R.id.seekArc);
			final TextView seekArcProgress = (TextView) customView_alert_dialog.findViewById(R.id.progressText);
			final ImageView seekArcLayoutbackground = (ImageView) customView_alert_dialog.findViewById(R.id.thermostatBackground);
            final ImageView powerButton = (ImageView) customView_alert_dialog.findViewById(R.id.thermostat_on);

            final TextView leftDegree = (TextView) customView_alert_dialog.findViewById(R.id.leftDegree);
            final TextView rightDegree = (TextView) customView_alert_dialog.findViewById(R.id.rightDegree);

            // The arc's end labels follow cd's scale, where 0 means Fahrenheit: 43 to 82 °F or 6
            // to 28 °C.
            leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43\u00b0F" : "6\u00b0C");
            rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");

            final TextView switchDegree = (TextView) customView_alert_dialog.findViewById(R.id.switchDegree);
            switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "\u00b0F" : "\u00b0C");
            // Switching units changes cd itself, and the current arc position is re-read in the
            // new scale.
            switchDegree.setOnClickListener(v -> {
                if (cd.temperature_scale_is_Celsius == 0) {
                    cd.temperature_scale_is_Celsius = 1;
                }else{
                    cd.temperature_scale_is_Celsius = 0;
                }
                int sendSeekBarValue2 = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                String iSString2 = cd.temperature_scale_is_Celsius == 0 ? "\u00b0F" : "\u00b0C";
                seekArcProgress.setText(String.valueOf(sendSeekBarValue2) + iSString2);
                leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43\u00b0F" : "6\u00b0C");
                rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
                switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "\u00b0F" : "\u00b0C");
            });
            // AtomicBoolean serves as a mutable holder the lambdas and listeners below can change.
            final AtomicBoolean isPowerOn = new AtomicBoolean(false);
            final AtomicBoolean isSupportOnOff = new AtomicBoolean(false);
            ZwaveAllInfoData z_data =null; 
            
            for(ZwaveAllInfoData data:node_list){
            	if(data.node_id == switch_thermostat_node_id){
            		 z_data = data;
            		 break;
            	}
            }
            // A thermostat missing from node_list counts as powered on.
            if(z_data != null && z_data.airStatus == 0) {
                isPowerOn.set(false);
            } else
            {
                isPowerOn.set(true);
            }
            if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(z_data)) {
                isSupportOnOff.set(true);
                powerButton.setVisibility(View.VISIBLE);
                if (isPowerOn.get()) {
                    powerButton.setBackgroundResource(R.drawable.airc_on);
                } else {
                    powerButton.setBackgroundResource(R.drawable.airc_off);
                    seekArcLayoutbackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                    seekArc.setVisibility(View.INVISIBLE);
                }
                powerButton.setOnClickListener(v -> {
                    isPowerOn.set(!isPowerOn.get());
                    if (isPowerOn.get()) {
                        powerButton.setBackgroundResource(R.drawable.airc_on);
                        seekArcLayoutbackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                        seekArc.setVisibility(View.VISIBLE);
                    } else {
                        powerButton.setBackgroundResource(R.drawable.airc_off);
                        seekArcLayoutbackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                        seekArc.setVisibility(View.INVISIBLE);
                    }
				});
            }
			seting_value.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            setupSeekArc(seekArc, seekArcProgress);
		    return new AlertDialogiOSLike(this)
           .setView(customView_alert_dialog)
		   .setPositiveButton(R.string.ok,
		     new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog,
		        int whichButton) {
                // A Fahrenheit setting is sent in whole Celsius; for example, 72 °F becomes 22.2
                // and then 22.
                int sendSeekBarValue = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
			 	if(cd.temperature_scale_is_Celsius == 0){
					TemperatureConverter temperatureConverter = new TemperatureConverter(sendSeekBarValue, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
					sendSeekBarValue = (int)Math.round(temperatureConverter.toCelsius());
			 	}
                // Thermostats that support on and off get command 996 with the power flag. Others
                // get 995 with 0 in that place.
                if (isSupportOnOff.get()) {
                    send_zwave_cmd(996, switch_thermostat_node_id, isPowerOn.get() ? 1 : 0, thermostat_scale, sendSeekBarValue);
                } else {
                    send_zwave_cmd(995, switch_thermostat_node_id, 0, thermostat_scale, sendSeekBarValue);
                }

                if (thermostat_porgressBtnButton!=null){
                    zwave_x1.addView(thermostat_porgressBtnButton);
                    Long start_time = System.currentTimeMillis();
                    btn_waittime_map.put(thermostat_porgressBtnButton, start_time);
                    is_wait_progress_btn = true;
                }
		      }
		     })
		    .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
		     public void onClick(DialogInterface dialog,
		       int whichButton) {
           		  is_wait_progress_btn = false;
		     }
		    })
		    .setCancelable(false)
		    .create();
		}
		case forPhilioSirenDialog: {

			final  View customView_alert_dialog = LayoutInflater.from(this).inflate(R.layout.zwave_thermostat_dialog, null);
			final EditText philio_siren_alert_value =(EditText) customView_alert_dialog.findViewById(R.id.temperature_edit);
			TextView title_txt = (TextView) customView_alert_dialog.findViewById(R.id.title_txt);
			TextView message_txt = (TextView) customView_alert_dialog.findViewById(R.id.message_txt);
			title_txt.setText("Siren Control");
			message_txt.setText("Choose alarm sound");
			philio_siren_alert_value.setHint("1~6");
			philio_siren_alert_value.setText("");
		    return new AlertDialogiOSLike(this)
           .setView(customView_alert_dialog)
		   .setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog,int whichButton) {
		    	  int siren_value = 0;
		    	  // An empty field counts as 0 and so fails the 1 to 6 range check.
		    	  if(philio_siren_alert_value.getText().length() > 0)
		    		  siren_value = Integer.valueOf(philio_siren_alert_value.getText().toString());
		    	  
		    	  if(siren_value >= 1 && siren_value <= 6)
		    	  {
						is_setting_muti_switch_value = true;
						muti_switch_value = siren_value;
		    			send_zwave_cmd(11, switch_muti_node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);	
		    			// The chosen sound is recorded locally as soon as the command is sent.
		    			cmd_data_for_muti_switch.cmd_on_off_status = muti_switch_value;
			   		  if(muti_switch_porgressBtnButton!= null){
							zwave_x1.addView(muti_switch_porgressBtnButton);
					      	Long start_time = System.currentTimeMillis();
					      	btn_waittime_map.put(muti_switch_porgressBtnButton, start_time);
					      	is_wait_progress_btn = true;
					 	}
			      }
			      else
			      {
			    	   // Closing the range error also ends any progress wait.
			    	   MsgDialog msgDialog = new MsgDialog( LiveVideoActivityForRoomCamera.this, R.string.error, R.string.siren_valueRange, false, R.string.ok, (alert, which) -> is_wait_progress_btn = false);
					   msgDialog.Show();
			      }				
		       }
		     })
		    .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
		     public void onClick(DialogInterface dialog,
		       int whichButton) {
		    	   muti_switch_porgressBtnButton= null;
		     }
		    })
		    .setCancelable(false)
		    .create();
		}
		case Show_Video_local_dialog: {
			final  View customView_alert_dialog = LayoutInflater.from(this).inflate(R.layout.show_video_local_dialog, null);
			
			final CheckBox check = (CheckBox) customView_alert_dialog.findViewById(R.id.no_show_dialog);
			TextView text = (TextView) customView_alert_dialog.findViewById(R.id.player_1);				
		    ImageSpan span = new ImageSpan(this, R.drawable.btn_playback);
		    // The "zzz" marker in the message is replaced by the playback icon
		    SpannableString spanstr = new SpannableString(getResources().getString(R.string.show_video_local_dialog).replaceAll("zzz", "") );
		    int start = getResources().getString(R.string.show_video_local_dialog).indexOf("zzz");
		    spanstr.setSpan(span, start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		    text.setText(spanstr);
		    
		    return new AlertDialogiOSLike(this)
           .setView(customView_alert_dialog)
		   .setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog,int whichButton) {
		    	  // The do-not-show choice is saved only when confirmed with OK.
		    	  if (check.isChecked()){
		    		  AppUtils.noShowDialog(LiveVideoActivityForRoomCamera.this);
		    	  }
		       }
		     })
		    .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
		     public void onClick(DialogInterface dialog,
		       int whichButton) {
		    	   muti_switch_porgressBtnButton= null;
		     }
		    })
		    .setCancelable(false)
		    .create();
		}		
		}
		return null;
	}


	/**
	 * Clamps the target into the scale's range, then raises the arc's progress one step at a time
	 * until its converted value equals the target. Progress only increases, so the target must not
	 * be below the arc's current value.
	 */
	private void changeThermostatProgress(SeekArc thermometerSeekArc, int initValue){

		if(cd.temperature_scale_is_Celsius == 0){
			// fahrenheit scale
			if(initValue < 43)
				initValue = 43;
			else if(initValue > 82)
				initValue = 82;

		}else if(cd.temperature_scale_is_Celsius == 1){
			if(initValue < 6)
				initValue = 6;
			else if(initValue > 28)
				initValue = 28;
		}

		// step the arc forward until its scaled value reaches the target
		int realTimeInitvalue = 0;
		while(true){
			realTimeInitvalue = convertThermometerSeekArcProgressByScale(thermometerSeekArc.getProgress());
			if(realTimeInitvalue == initValue)
				break;
			else{
				thermometerSeekArc.setProgress(thermometerSeekArc.getProgress()  +  1  );
			}

		}
	}


	private   void setupSeekArc(final SeekArc thermometerSeekArc,final TextView tv_thermometer)  {


        // no value chosen yet: start at the lowest value of the scale
        if(thermostatInitValue == -1){
            if(cd.temperature_scale_is_Celsius == 0){
                // fahrenheit scale
                thermostatInitValue = 43;

            }else{
                thermostatInitValue = 6;
            }
        }
		int initValue = thermostatInitValue;
        String initValueString = String.valueOf(initValue);
		changeThermostatProgress(thermometerSeekArc, initValue);

		if(cd.temperature_scale_is_Celsius == 0)
             tv_thermometer.setText(initValueString + "°F");
        else
            tv_thermometer.setText(initValueString + "°C");

		thermometerSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekArc seekArc) {

			}

			@Override
			public void onStartTrackingTouch(SeekArc seekArc) {

			}

			@Override
			public void onProgressChanged(SeekArc seekArc, int progress,
										  boolean fromUser) {
				String str = "";
				int formatProgress = 0;

				formatProgress = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
				if(cd.temperature_scale_is_Celsius == 0)
					str = "°F";
				else
					str = "°C";

				String progressStr = String.valueOf(formatProgress) + str;
				tv_thermometer.setText(progressStr);

			}
		});
	}

	/**
	 * Maps progress 0..100 linearly onto the scale's range, rounded. Fahrenheit at 50 gives 39 *
	 * 0.5 = 19.5, which rounds to 20, so the result is 63. Celsius at 50 gives 22 * 0.5 = 11, so
	 * 17. Any other scale value leaves min and max at 0 and always returns 0.
	 */
	private int convertThermometerSeekArcProgressByScale(int progress){

		int tempSeekArcProgress = 0;
		int initValue = 0;
		int maxValue = 0;
		int minValue = 0;
		if (cd.temperature_scale_is_Celsius == 0) {//fahrenheit
			maxValue = 82;
			minValue = 43;
		} else if(cd.temperature_scale_is_Celsius == 1 ) {//celsius
			maxValue = 28;
			minValue = 6;
		}

		float range = maxValue - minValue;
		float every1Progress = (float) progress/100;
		tempSeekArcProgress = Math.round(range * every1Progress);

		initValue = (initValue+tempSeekArcProgress + minValue);

		return initValue;
	}

	/**
	 * Big-endian: 0x01020304 becomes {1, 2, 3, 4}.
	 */
	public byte[] toByteArray(int value) {
		byte[] targets = new byte[4];
		for (int i = 3; i > -1; --i) {
			int pos = value & 0xFF;
			targets[i] = new Integer(pos).byteValue();
			value >>= 8;
		}
		return targets;
	}

	/**
	 * Parses type-length-value records that start at offset 6: a type byte, an unsigned length
	 * byte, then the value. Bytes 2 and 3 give the overall length. Input shorter than 4 bytes
	 * returns status 0.
	 */
	int showupgrade(byte[] data, int size) {
		status = 0;
		if (data.length < 4)
			return status;
		int length = (Utility.toUnsigned(data[2]) << 8) + Utility.toUnsigned(data[3]); //short int

		// Each step skips 2 header bytes plus the record length. The i + 2 bound keeps data[i + 2]
		// inside the array, so a truncated tail is ignored.
		for (int i = 6; i < length && i + 2 < data.length; i += 2 + Utility.toUnsigned(data[i + 1])) {
			switch (data[i]) {
				case 30: // upgrade status
					// A fail reason of -1 means none has been seen yet. The first status record
					// then collapses any nonzero value to 5 and sets the reason to 1, so later
					// status records take the other branch, which clears percentage to -1.
					if(-1 == upgrade_failedReason){
						status = data[i + 2];
						if(status != 0)
							status = 5;
						upgrade_failedReason = 1;
					}else{
						percentage = -1;
						status = data[i + 2];
					}


					Log.i("LiveVideoForRoom", "upgrade_status"+" == " +status);
					break;
				case 31: // upgrade percentage
					percentage = data[i + 2];
					Log.i("LiveVideoForRoom", "percentage"+" == " +percentage);
					break;
				case 10: // upgrade fail reason
					upgrade_failedReason = (int) data[i + 2];
					Log.i("LiveVideoForRoom", "upgrade_failedReason"+" == " +upgrade_failedReason);
					break;
				case 9: // upgrade response code
					upgrade_responseCode = (int) data[i + 2];
					Log.i("LiveVideoForRoom", "upgrade_responseCode"+" == " +upgrade_responseCode);
					break;
				default:
					break;
			}
		}

		Log.i("LiveVideoForRoom", "upgrade status = "+ status);

		return status;
	}

	/**
	 * Reads only the first 8 bytes, little-endian. Fewer than 8 throws BufferUnderflowException.
	 */
	public static long byteArrayTolong(byte[] b)
		{
			ByteBuffer buffer = ByteBuffer.wrap(b);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			return buffer.getLong();
		}

	/**
	 * Creates one dot per page and tags it with its index for onClick. getChildAt(i) assumes
	 * dotLayout starts empty.
	 */
	public void initDot(){
		dotViews = new ImageView[viewList.size()];
		for(int i = 0;i<dotViews.length;i++){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(R.drawable.dot);
			imageView.setLayoutParams(params);
			dotLayout.addView(imageView);
			dotViews[i] = (ImageView) dotLayout.getChildAt(i);
			dotViews[i].setSelected(false);
			dotViews[i].setOnClickListener(this);
			dotViews[i].setTag(i);
		}

		currentPage = 0;
		dotViews[currentPage].setSelected(true);
	}



	/**
	 * Any page after the first opens the Z-Wave device screen instead of moving the pager.
	 */
	public void setCurrentPage(int position){
		if(position < 0 ||position >= viewList.size()){
			return;
		}
		if(position > 0)
			show_zwave_device_ui();
		else
			mViewPager.setCurrentItem(position);

	}

	
	/**
	 * Ignores out-of-range positions and the page already shown, so the current dot is never
	 * deselected.
	 */
	public void setCurrentDot(int position){
		if(position < 0 || position > viewList.size()-1 || currentPage == position){
			return;
		}

		dotViews[position].setSelected(true);
		dotViews[currentPage].setSelected(false);

	
	}

	@Override
	public void onPageSelected(int position) {
		// Must run before currentPage is updated, because setCurrentDot clears the dot at the old
		// currentPage.
		setCurrentDot(position);
		currentPage = position;
		if(position > 0)
			show_zwave_device_ui();
		else
			mViewPager.setCurrentItem(position);
	}

	@Override
	public void onClick(View view) {
		int pos=(Integer) view.getTag();
		Log.i("LiveVideoForRoom", "onclick "+pos);
		if(pos > 0)
			show_zwave_device_ui();
		else
			mViewPager.setCurrentItem(pos);
	}

	public void showZwaveRoomUI(int zwave_room_count) {
		viewList.add(v2);
		// The adapter must be told about the added page before the pager shows it.
		mViewPager.getAdapter().notifyDataSetChanged();

		font = AppUtils.getTypefaceByCustom(getAssets());
		// Page 1, the dots and isInitUI are set up only when more than one room exists.
		if (1 < zwave_room_count) {
			view2 = viewList.get(1);
			Zwave_room_page[1] = (RelativeLayout) view2
					.findViewById(R.id.Zwave_room_page_1);
			zwave_room_rl_up_1 = (RelativeLayout) view2.findViewById(R.id.zwave_relative_up_1);
			zwave_room_rl_down_1 = (RelativeLayout) view2
					.findViewById(R.id.zwave_relative_down_1);
			zwave_roomname_inside_1 = (TextView) view2.findViewById(R.id.zwave_roomname_inside_1);
			zwave_room_hs_up_1 = new HorizontalScrollView(this);
			zwave_room_hs_down_1 = new HorizontalScrollView(this);
			zwave_room_page_x1_page1 = new RelativeLayout(this);
			zwave_room_page_x2_page1 = new RelativeLayout(this);
			zwave_room_hs_up_1.addView(zwave_room_page_x1_page1);
			zwave_room_hs_down_1.addView(zwave_room_page_x2_page1);
			zwave_room_rl_up_1.addView(zwave_room_hs_up_1);
			zwave_room_rl_down_1.addView(zwave_room_hs_down_1);
			Zwave_room_page[1].setVisibility(View.VISIBLE);
			zwave_room_rl_up_1.setVisibility(View.VISIBLE);
			zwave_room_rl_down_1.setVisibility(View.VISIBLE);

			initDot();
			isInitUI = true;
		}
	}

    /*
     * Static flags in this class are shared by every instance of this activity.
     */

    // Lays out the device controls of the shown room: controllable command classes go to zwave_x1,
    // sensors and other read-only entries go to zwave_ll_x2.
    public void showAllDeviceForSingleRoom(int position, RelativeLayout zwave_x1, RelativeLayout zwave_ll_x2) {
        // The position argument is ignored. The room shown is always the one stored in
        // showRoomPosition.
        position = showRoomPosition;

        // Only the views are cleared. The key maps keep earlier entries until the same key is put
        // again.
        zwave_x1.removeAllViews();
        zwave_ll_x2.removeAllViews();

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screen_width = dm.widthPixels;
        int screen_height = dm.heightPixels;

        int room_index;
        // A position equal to room_count falls back to the first room. Any other value is used
        // directly as an index and must lie within room_list.
        if (room_count == position)
            room_index = 0;
        else
            room_index = position;

        ZwaveRoomInfoData roomData = room_list.get(room_index);
        {
            this.zwave_x1 = zwave_x1;

            int presentX = 25;
            int presentX1 = 36;
            for(int i=0;i<roomData.num_nodes;i++){
                // Every node in node_list is checked for each room node, so the work grows as
                // num_nodes x zwave_node_count. node_list must hold at least zwave_node_count
                // entries.
                for (int k = 0; k < zwave_node_count; k++) {
                    ZwaveAllInfoData zAllInfoData = node_list.get(k);
                    if (roomData.room_node_id[i] == zAllInfoData.node_id) {
                        ArrayList<ZwaveAllInfoData.CmdStatus> zCmdStatuses = zAllInfoData.cmd_Status_list;
                        int command_class_size = zCmdStatuses.size();
                        // kept across the command classes of one node when none of the checks below match
                        int showLocation = 0;

                        for (int j = 0; j < command_class_size; j++) {
                            Button zButton = new Button(this);
                            TextView txt = new TextView(this);
                            int show_tag = 0;
                            int support_thermostat = zCmdStatuses.get(j).support_thermostat;

                            // Class 114 entries are skipped unless they report
                            // support_avir_extender.
                            if (zCmdStatuses.get(j).cmd_class == 114 && zCmdStatuses.get(j).support_avir_extender != 1) {
                                continue;
                            }
                            // Entries marked controllable (neither 0 nor -1) go to the top row.
                            // All others are handled as sensors for the second row.
                            if (zCmdStatuses.get(j).isControllble != 0 && -1 != zCmdStatuses.get(j).isControllble) {
                                // This one params object is shared by the text, the button, the
                                // progress button and the color overlay. Every later margin
                                // change, such as topMargin 110 or 125 or the leftMargin shift for
                                // color switches, applies to all four.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.leftMargin = presentX1;
                                layoutParams.topMargin = 50;

                                txt.setSingleLine();
                                txt.setEllipsize(TextUtils.TruncateAt.END);
                                txt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                txt.setText(zAllInfoData.node_name + "\n");

                                if (AppUtils.checkIsInDarkMode(this))
                                    txt.setTextColor(getResources().getColor(R.color.white));
                                else
                                    txt.setTextColor(getResources().getColor(R.color.black));

                                txt.setTypeface(font);
                                txt.setLayoutParams(layoutParams);
                                zButton.setGravity(Gravity.CENTER);
                                layoutParams.topMargin = 110;
                                // The large-screen test accepts either orientation, so both 1440 x
                                // 2560 and 2560 x 1440 qualify.
                                if ((screen_width > 1100 && screen_height > 2000) || (screen_width > 2000 && screen_height > 1100))
                                    layoutParams.topMargin = 125;
                                zButton.setLayoutParams(layoutParams);
                                // The first matching support flag decides the icon, so the order
                                // of this chain sets precedence.
                                if (1 == zAllInfoData.cmd_Status_list.get(j).support_curtain) {
                                    showLocation = 0;
                                } else if (1 == zCmdStatuses.get(j).support_garage) {
                                    showLocation = 123;
                                } else if (1 == zCmdStatuses.get(j).support_switch && zCmdStatuses.get(j).support_multichannal_switch != 1) {
                                    int multiChannelSize = zAllInfoData.cmd_Status_list.size();
                                    Log.e("LiveVideoForRoom", "Command Class : " + zCmdStatuses.get(j).cmd_class + " generic : " + zAllInfoData.cmd_Status_list.get(j).generic + " specific : " + zAllInfoData.cmd_Status_list.get(j).specific);
                                    showLocation = 1;
                                    // Every command class of the node is scanned without a break,
                                    // so a later colorful or multilevel class overrides an earlier
                                    // one. The last match decides between 2 and 7.
                                    for (int k2 = 0; k2 < multiChannelSize; ++k2) {
                                        if (zAllInfoData.cmd_Status_list.get(k2).support_colorful > 0)
                                            showLocation = 2;
                                        else if (zAllInfoData.cmd_Status_list.get(k2).support_multilevel_switch > 0) {
                                            // Static flag: its last value is seen by every
                                            // instance of this activity.
                                            if (zAllInfoData.basic == 3)
                                                isForDimmerPlugIcon = true;
                                            else
                                                isForDimmerPlugIcon = false;
                                            showLocation = 7;
                                        }
                                    }
                                    // support_other_type wins over the result of the scan above.
                                    if (1 == zAllInfoData.support_other_type) {
                                        showLocation = 6;
                                    } else if (zAllInfoData.cmd_Status_list.get(j).generic == 64 && zAllInfoData.cmd_Status_list.get(j).specific == 7)
                                        isForGarageNoOffIcon = true;
                                } else if (1 == zCmdStatuses.get(j).support_multichannal_switch) {
                                    if (zCmdStatuses.get(j).cmd_class == 96) {
                                        if (DeviceUtil.isABUSZuno(zAllInfoData.manufacturerId)) {
                                            isForMultiChannel = false;
                                            // parameters must hold at least three entries here.
                                            // Index 2 selects the on/off path (37) or the level
                                            // path.
                                            if (zCmdStatuses.get(j).parameters[2] == 37) {
                                                for (int k2 = 0; k2 < zAllInfoData.multi_status.length; k2++) {
                                                    if (zAllInfoData.multi_status[k2] == true) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                showLocation = 127;
                                            } else {
                                                // Endpoint indices below 3 are skipped for the level
                                                // check.
                                                for (int k2 = 3; k2 < zAllInfoData.multi_status.length; k2++) {
                                                    if (zAllInfoData.multi_level_status[k2] > 0) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                showLocation = 1271;
                                            }
                                        } else {

                                            // With at least as many on/off endpoints as level
                                            // endpoints, the node is shown as on/off (127).
                                            // Otherwise it is shown as level (1271).
                                            if (zAllInfoData.isMulti >= zAllInfoData.isMultiLevel) {
                                                for (int k2 = 0; k2 < zAllInfoData.isMulti; k2++) {
                                                    if (zAllInfoData.multi_status[k2] == true) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                showLocation = 127;
                                            } else {
                                                for (int k2 = 0; k2 < zAllInfoData.multi_status.length; k2++) {
                                                    if (zAllInfoData.multi_level_status[k2] > 0) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                showLocation = 1271;
                                            }
                                        }
                                    } else
                                        showLocation = 127;
                                    // Ness devices override whatever the multi channel checks
                                    // above chose.
                                    if (DeviceUtil.isNessDevice(zAllInfoData.manufacturerId)) {
                                        if (DeviceUtil.isNessZone(zAllInfoData.manufacturerId))
                                            showLocation = 137;
                                        else
                                            showLocation = 138;
                                    }

                                } else if (1 == zCmdStatuses.get(j).support_colorful_switch) {
                                    // The hidden color switch steps presentX1 back by one slot.
                                    // The step added after its button is placed cancels this, so
                                    // it takes no column. On a 1440 x 2560 screen, 36 - 465 =
                                    // -429, and it then returns to 36.
                                    zButton.setVisibility(View.GONE);
                                    txt.setVisibility(View.GONE);
                                    color_switch_position = j;
                                    if ((screen_width > 1100 && screen_height > 2000) || (screen_width > 2000 && screen_height > 1100))
                                        presentX1 = presentX1 - 465;
                                    else if (screen_width <= 600 && screen_height <= 1024)
                                        presentX1 = presentX1 - 215;
                                    else
                                        presentX1 = presentX1 - 355;
                                    layoutParams.leftMargin = presentX1;
                                    txt.setLayoutParams(layoutParams);
                                    showLocation = 2;
                                } else if (1 == zCmdStatuses.get(j).support_setpoint_thermostat) {
                                    Log.e("roomdebug", "set 120");
                                    showLocation = 120;
                                } else if (1 == zCmdStatuses.get(j).support_thermostat) {
                                    // When several thermostats are in the room, the last one laid
                                    // out is kept.
                                    z_Data_air = zAllInfoData;
                                    Log.e("roomdebug", "set 125");
                                    showLocation = 125;
                                } else if (1 == zCmdStatuses.get(j).support_alarm) {
                                    showLocation = 3;
                                } else if (1 == zCmdStatuses.get(j).support_colorful) {
                                    // This writes the colorful power state into the shared status
                                    // object, so later reads of cmd_on_off_status for this class
                                    // see it as well.
                                    zCmdStatuses.get(j).cmd_on_off_status = zAllInfoData.colorful_power_on_off_status;
                                    Log.e("LiveVideoForRoom", "zAllInfoData.colorful_power_on_off_status : " + zAllInfoData.colorful_power_on_off_status);
                                    if (zAllInfoData.colorful_power_on_off_status > 0) {
                                        // power_on is static and reflects the last colorful entry
                                        // laid out.
                                        power_on = true;
                                        zButton.setBackgroundResource(R.drawable.zwave_colorful_on);
                                    } else {
                                        power_on = false;
                                        zButton.setBackgroundResource(R.drawable.zwave_colorful_off);
                                    }
                                    // i indexes roomData.room_node_id, not node_list.
                                    color_node_position = i;
                                    color_colorful_position = j;
                                    showLocation = 4;
                                } else if (1 == zCmdStatuses.get(j).support_door_lock) {
                                    showLocation = 5;
                                }

                                Button progressBar = new Button(this);
                                progressBar.setGravity(Gravity.CENTER);
                                progressBar.setLayoutParams(layoutParams);
                                progressBar.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);
                                final ImageView color_view = new ImageView(this);
                                color_view.setLayoutParams(layoutParams);
                                color_view.setBackgroundResource(R.drawable.zwave_colorful_off);
                                // Entries matching one of these three cases get no view, no map
                                // key, no click listener and no horizontal step.
                                if (zCmdStatuses.get(j).support_multilevel_switch > 0 && isSuportMultiSwitchColorDimmer(zAllInfoData)) {
                                }
                                else if(zCmdStatuses.get(j).support_multilevel_switch > 0 && DeviceUtil.isConfioMultiChannel(zAllInfoData)){
                                }
                                else if(zCmdStatuses.get(j).cmd_class == 37 && DeviceUtil.isConfioMultiChannel(zAllInfoData)){
                                }
                                else {
                                    // When zwave_x1 is null, the entry is neither added nor keyed.
                                    // It still gets a click listener and still advances presentX1.
                                    if (zwave_x1 != null) {
                                        selete_zwave_image(showLocation, zCmdStatuses.get(j).cmd_on_off_status, zCmdStatuses.get(j).live_str, zCmdStatuses.get(j).scale_str, zButton, txt, cd, zCmdStatuses.get(j));
                                        zwave_x1.addView(zButton);

                                        // Only a powered-on colorful entry gets the tinted
                                        // overlay. In every other case the overlay view is still
                                        // added but hidden, so each placed entry always adds three
                                        // children to zwave_x1.
                                        if (showLocation == 4 && zCmdStatuses.get(j).cmd_on_off_status > 0) {
                                            zButton.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                            Drawable drawable = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                            // Multiplying by 0xFF000000 zeroes the mask's RGB
                                            // channels but keeps alpha, so the added color alone
                                            // sets the tint. For example, is_Red 255, is_Green 128
                                            // and is_Blue 0 show as orange wherever the mask is
                                            // opaque.
                                            LightingColorFilter lightingColorFilter = new LightingColorFilter(0xFF000000, Color.rgb(zAllInfoData.is_Red, zAllInfoData.is_Green, zAllInfoData.is_Blue));
                                            // mutate() has to come before setColorFilter.
                                            // Otherwise the filter would land on the drawable
                                            // state shared with other users of this resource.
                                            drawable.mutate();
                                            drawable.setColorFilter(lightingColorFilter);
                                            color_view.setImageDrawable(drawable);
                                        } else
                                            color_view.setVisibility(View.GONE);

                                        // Children are drawn in the order they are added, so the
                                        // overlay sits over the button and under the label.
                                        zwave_x1.addView(color_view);
                                        zwave_x1.addView(txt);

                                        // Keys join their parts without separators. For example,
                                        // node 12, class 37 and scale_str "" give "12370". A multi
                                        // channel entry whose parameters[2] is 37 becomes "12960"
                                        // + scale_str + "37". A repeated key replaces the earlier
                                        // views in all four maps.
                                        String key = zAllInfoData.node_id + "" + zCmdStatuses.get(j).cmd_class + "" + "0" + zCmdStatuses.get(j).scale_str;
                                        if (zCmdStatuses.get(j).cmd_class == 96 && (zCmdStatuses.get(j).parameters[2] == 37 || zCmdStatuses.get(j).parameters[2] == 38))
                                            key = key + (int) zCmdStatuses.get(j).parameters[2];

                                        Log.e("LiveVideoForRoom", "x1 son camera show key put image = " + key);

                                        btn_map.put(key, zButton);
                                        txt_map.put(key, txt);
                                        progress_btn_map.put(key, progressBar);
                                        color_img_map.put(key, color_view);
                                    }

                                    zButton.setOnClickListener(new SwitchButtonClickListener(zCmdStatuses.get(j), zButton, zAllInfoData.node_id, progressBar));
                                    if ((screen_width > 1100 && screen_height > 2000) || (screen_width > 2000 && screen_height > 1100))
                                        presentX1 = presentX1 + 465;
                                    else if (screen_width <= 600 && screen_height <= 1024)
                                        presentX1 = presentX1 + 215;
                                    else
                                        presentX1 = presentX1 + 355;
                                }
                            } else {
                                {
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams.leftMargin = presentX;
                                    layoutParams.rightMargin = 30;

                                    txt.setSingleLine();
                                    txt.setEllipsize(TextUtils.TruncateAt.END);
                                    txt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                                    if (AppUtils.checkIsInDarkMode(this))
                                        txt.setTextColor(getResources().getColor(R.color.white));
                                    else
                                        txt.setTextColor(getResources().getColor(R.color.black));

                                    txt.setTypeface(font);
                                    txt.setLayoutParams(layoutParams);

                                    layoutParams.topMargin = 50;
                                    zButton.setGravity(Gravity.CENTER);
                                    zButton.setPadding(0,25,0,0);
                                    zButton.setLayoutParams(layoutParams);

                                    if (1 == zCmdStatuses.get(j).support_smoke) {
                                        showLocation = 100;
                                    } else if (1 == zCmdStatuses.get(j).support_motion) {
                                        showLocation = 101;
                                    } else if (1 == zCmdStatuses.get(j).support_window_door) {
                                        showLocation = 102;
                                    } else if (1 == zCmdStatuses.get(j).support_luminance) {
                                        showLocation = 103;
                                    } else if (1 == zCmdStatuses.get(j).support_temperature) {
                                        // Only temperature and thermostat sensors get a click
                                        // listener. The button doubles as its own progress
                                        // indicator.
                                        zButton.setOnClickListener(new SwitchButtonClickListener(zCmdStatuses.get(j), zButton, zAllInfoData.node_id, zButton));
                                        showLocation = 104;
                                    } else if (1 == zCmdStatuses.get(j).support_humidity) {
                                        showLocation = 105;
                                    } else if (1 == zCmdStatuses.get(j).support_co) {
                                        showLocation = 106;
                                    } else if (1 == zCmdStatuses.get(j).support_co2) {
                                        showLocation = 107;
                                    } else if (1 == zCmdStatuses.get(j).support_heat) {
                                        showLocation = 108;
                                    } else if (1 == zCmdStatuses.get(j).support_water) {
                                        showLocation = 109;
                                    } else if (1 == zCmdStatuses.get(j).support_freeze) {
                                        showLocation = 110;
                                    } else if (1 == zCmdStatuses.get(j).support_tamper) {
                                        showLocation = 111;
                                    } else if (1 == zCmdStatuses.get(j).support_aux) {
                                        showLocation = 112;
                                    } else if (1 == zCmdStatuses.get(j).support_tilt) {
                                        showLocation = 113;
                                    } else if (1 == zCmdStatuses.get(j).support_glass_break) {
                                        showLocation = 114;
                                    } else if (1 == zCmdStatuses.get(j).support_battery) {
                                        showLocation = 115;
                                        // battery entries are not placed in the room layout
                                        show_tag = 1;
                                    } else if (1 == zCmdStatuses.get(j).support_power_meter) {
                                        showLocation = 116;
                                    } else if (1 == zCmdStatuses.get(j).support_intrusion) {
                                        showLocation = 117;
                                    } else if (1 == zCmdStatuses.get(j).suppor_wired_door_window_detector) {
                                        showLocation = 118;
                                    } else if (1 == zCmdStatuses.get(j).support_panic) {
                                        showLocation = 119;
                                    } else if (1 == zCmdStatuses.get(j).support_setpoint_thermostat) {
                                        Log.e("roomdebug", "set value 120");
                                        showLocation = 120;
                                    } else if (1 == zCmdStatuses.get(j).support_remote_control) {
                                        showLocation = 121;
                                    } else if (1 <= zCmdStatuses.get(j).support_scene_control) {
                                        showLocation = 122;
                                    } else if (1 == zCmdStatuses.get(j).support_garage) {
                                        showLocation = 123;
                                    } else if (1 == zCmdStatuses.get(j).support_wall_controller) {
                                        showLocation = 124;
                                    } else if (1 == zCmdStatuses.get(j).support_thermostat) {
                                        zButton.setOnClickListener(new SwitchButtonClickListener(zCmdStatuses.get(j), zButton, zAllInfoData.node_id, zButton));
                                        showLocation = 125;
                                    } else if (1 == zCmdStatuses.get(j).support_ch4) {
                                        showLocation = 126;
                                    } else if (1 == zCmdStatuses.get(j).support_multichannal_switch) {
                                        if (DeviceUtil.isNessDevice(zAllInfoData.manufacturerId)) {
                                            if (DeviceUtil.isNessZone(zAllInfoData.manufacturerId))
                                                showLocation = 137;
                                            else
                                                showLocation = 138;
                                        } else
                                            showLocation = 127;
                                    } else if (1 == zCmdStatuses.get(j).support_multilevel_sensor) {
                                        showLocation = 128;
                                    } else if (1 == zCmdStatuses.get(j).support_mold_detection) {
                                        showLocation = 133;
                                    } else if (1 == zCmdStatuses.get(j).support_door_lock_security) {
                                        showLocation = 134;
                                    }else if (1 == zCmdStatuses.get(j).support_tilt_detection) {
                                        showLocation = 135;
                                    } else if (1 == zCmdStatuses.get(j).support_inactive_alarm) {
                                        showLocation = 136;
                                    } else if (1 == zCmdStatuses.get(j).support_doorbell_click_alarm) {
                                        showLocation = 140;
                                    }else
                                        show_tag = 1;

                                    // Without a second container, nothing is placed or keyed.
                                    if (null == zwave_ll_x2)
                                        show_tag = 1;
                                    if (0 == show_tag) {
                                        selete_zwave_image(showLocation, zCmdStatuses.get(j).cmd_on_off_status, zCmdStatuses.get(j).live_str, zCmdStatuses.get(j).scale_str, zButton, txt, cd, zCmdStatuses.get(j));

                                        // Sensor keys carry showLocation where controllable keys
                                        // carry "0". For example, node 7, class 49, location 104
                                        // and scale_str "C" give "749104C".
                                        String key = zAllInfoData.node_id + "" + zCmdStatuses.get(j).cmd_class + "" + showLocation + zCmdStatuses.get(j).scale_str;
                                        // parameters is read at index 2 below for class 96, so
                                        // such entries need at least three elements.
                                        Log.e("LiveVideoForRoom", "x2 son camera show key put image = " + key + " parameters.length : " + zCmdStatuses.get(j).parameters.length);
                                        if (zCmdStatuses.get(j).cmd_class == 96 && (zCmdStatuses.get(j).parameters[2] == 113 || zCmdStatuses.get(j).parameters[2] == 50))
                                            key = key + String.valueOf((int) zCmdStatuses.get(j).parameters[0] & 0xFF);

                                        btn_map.put(key, zButton);
                                        txt_map.put(key, txt);

                                        // Multi channel labels add the endpoint and, when known,
                                        // its channel name, for example "Hall#2(Lamp)".
                                        if (zCmdStatuses.get(j).cmd_class == 96 && (zCmdStatuses.get(j).parameters[2] == 113 || zCmdStatuses.get(j).parameters[2] == 50 || zCmdStatuses.get(j).parameters[2] == 49 || zCmdStatuses.get(j).parameters[2] == 148 || zCmdStatuses.get(j).parameters[2] == 67)) {
                                            if (zAllInfoData.multi_channel_name.get((int) zCmdStatuses.get(j).parameters[0]) == null)
                                                txt.setText(zAllInfoData.node_name + "#" + (int) zCmdStatuses.get(j).parameters[0] + "\n");
                                            else
                                                txt.setText(zAllInfoData.node_name + "#" + (int) zCmdStatuses.get(j).parameters[0] + "(" + zAllInfoData.multi_channel_name.get((int) zCmdStatuses.get(j).parameters[0]) + ")\n");
                                        } else
                                            txt.setText(zAllInfoData.node_name + "\n");

                                        zwave_ll_x2.addView(zButton);
                                        zwave_ll_x2.addView(txt);
                                        // The sensor row uses lower thresholds than the control
                                        // row. A 1200 x 2000 screen steps 465 here but 355 in the
                                        // top row. A 1080 x 1920 screen fails the strict test and
                                        // steps 355.
                                        if ((screen_width > 1080 && screen_height > 1920) || (screen_width > 1920 && screen_height > 1080))
                                            presentX = presentX + 465;
                                        else if (screen_width <= 600 && screen_height <= 1024)
                                            presentX = presentX + 215;
                                        else
                                            presentX = presentX + 355;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

	/**
	 * True if any command class equals 0x33. An empty list gives false.
	 */
	private boolean isSuportMultiSwitchColorDimmer(ZwaveAllInfoData nodeData) {
		for (ZwaveAllInfoData.CmdStatus cmdStatus : nodeData.cmd_Status_list) {
			if (cmdStatus.cmd_class == 0x33) {
				return true;
			}
		}

		return false;
	}

	private void resumeConnection() {
		Log.i("Qoo", "resumeConnection camer = " + cd.camId);
		// send the command to the local daemon over UDP
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();

			// read camID
			byte mID[] = EncodingUtils.getBytes(cd.camId, "UTF-8");

			// Fixed 25-byte frame: 4 header bytes plus 21 body bytes, hence length 21. The camera
			// ID field is 10 bytes: the first 9 bytes of camId and a zero. camId must encode to at
			// least 9 bytes or building this array throws.
			byte[] start_cmd = {
					// cmd
					(byte) 0xAB, (byte) 0xCD,
					// length
					0, (byte) 21,
					1, 0x07, 0x01,
					0x01, (byte) use_channel_number,
					// CameraID, length, value
					0x02, 0x0A,
					mID[0], mID[1], mID[2], mID[3], mID[4], mID[5], mID[6], mID[7], mID[8], 0x00,
					// mDescription
					0x03, 0x01,
					0x00, -2 };

			try {
				InetAddress address = InetAddress.getByName("127.0.0.1");
				// Send all 25 bytes to the daemon on loopback port 6037. No reply is read here.
				DatagramPacket packet = new DatagramPacket(start_cmd, 25, address, 6037);
				try {
					socket.send(packet);
					// Closed and nulled on success so the finally block closes the socket only on
					// the failure paths.
					socket.close();
					socket = null;
				} catch (IOException ie) {
					Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
				}
			} catch (UnknownHostException uhe) {
				Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
			}
		} catch (SocketException se) {
			Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}

	/**
	 * The text is cleared first, so an unlisted type leaves it empty. Types 1 and 7 share one
	 * label, as do 2 and 4. Returns the same view.
	 */
	public TextView show_sensor_string(int type, TextView text) {
		text.setText("");
		switch (type) {

		case 0:
			text.setText(getResources().getString(R.string.zwave_device_curtain));
			break;
		case 1:
			text.setText(getResources().getString(R.string.dimmer_control));
			break;
		case 2:
			text.setText(getResources().getString(R.string.zwave_device_color_bulb));
			break;
		case 3:
			text.setText(getResources().getString(R.string.zwave_device_siren));
			break;
		case 4:
			text.setText(getResources().getString(R.string.zwave_device_color_bulb));
			break;
		case 5:
			text.setText(getResources().getString(R.string.zwave_device_door_lock));
			break;
		case 7:
			text.setText(getResources().getString(R.string.dimmer_control));
			break;
		case 100:
			text.setText(getResources().getString(R.string.zwave_device_smoke));
			break;
		case 101:
			text.setText(getResources().getString(R.string.zwave_device_motion));
			break;
		case 102:
			text.setText(getResources().getString(R.string.zwave_device_door_window));
			break;
		case 103:
			text.setText(getResources().getString(R.string.zwave_device_luminance));
			break;
		case 104:
			text.setText(getResources().getString(R.string.zwave_device_temperature));
			break;
		case 105:
			text.setText(getResources().getString(R.string.zwave_device_humidity));
			break;
		case 106:
			text.setText(getResources().getString(R.string.zwave_device_co));
			break;
		case 107:
			text.setText(getResources().getString(R.string.zwave_device_co2));
			break;
		case 108:
			text.setText(getResources().getString(R.string.zwave_device_heat));
			break;
		case 109:
			text.setText(getResources().getString(R.string.zwave_device_water));
			break;
		case 110:
			text.setText(getResources().getString(R.string.zwave_device_freeze));
			break;
		case 111:
			text.setText(getResources().getString(R.string.zwave_device_tamper));
			break;
		case 112:
			text.setText(getResources().getString(R.string.zwave_device_aux));
			break;
		case 113:
			text.setText(getResources().getString(R.string.zwave_device_tilt));
			break;
		case 114:
			text.setText(getResources().getString(R.string.zwave_device_glass_break));
			break;
		case 115:
			text.setText(getResources().getString(R.string.zwave_device_battery));
			break;
		case 116:
			text.setText(getResources().getString(R.string.zwave_device_power_meter));
			break;
		case 117:
			text.setText(getResources().getString(R.string.zwave_device_intrusion));
			break;
		}

		return text;
	}

	public void updateZwaveRoomSensorUI() {
		int count = 0;

		if (isInitUI == false) {
			return;
		}

		int room_list_size = room_list.size();
		String room_temper = null;
		String room_temper_scale = null;
		String room_humidity = null;
		String room_humidity_scale = null;
		String room_lux = null;
		String room_lux_scale = null;

		// Room slots are numbered from 1. Slot room_count shows room_list entry 0 and every other
		// slot i shows entry i.
		for (int i = 1; i <= room_list_size; i++) {
			if (i == room_count) {
				count = 0;
			} else {
				count = i;
			}
			ZwaveRoomInfoData room = room_list.get(count);
			View v;
			// Slots 1-4 go on page 1, 5-8 on page 2 and 9 and up on page 3. The text arrays hold
			// 12 entries, so slot 11 is the highest.
			if ((i != 0) && (i <= 4) && (viewList.size() >= 2)) {
				v = viewList.get(1);
			} else if ((i > 4) && (i <= 8) && (viewList.size() >= 3)) {
				v = viewList.get(2);
			} else if ((i > 8) && (viewList.size() >= 4)) {
				v = viewList.get(3);
			} else {
				v = null;
			}

			String sRoom_Temperature_Humidity_Luminance = getSensorValueForSingleRoom(room);
			String[] _Temperature_Humidity_Luminance = sRoom_Temperature_Humidity_Luminance
					.split(",");

			// A slot with no page ends the whole update, not just this room.
			if (v == null) {
				return;
			}

			// Fields are temperature, scale, humidity, scale, luminance, scale. A "-1" value means
			// no node matched, and both value and scale are blanked.
			if (_Temperature_Humidity_Luminance[0].contains("-1")) {
				room_temper = "";
				room_temper_scale = "";
			} else {
				room_temper = _Temperature_Humidity_Luminance[0];
				room_temper_scale = _Temperature_Humidity_Luminance[1];
			}

			if (_Temperature_Humidity_Luminance[2].contains("-1")) {
				room_humidity = "";
				room_humidity_scale = "";
			} else {
				room_humidity = _Temperature_Humidity_Luminance[2];
				room_humidity_scale = _Temperature_Humidity_Luminance[3];
			}

			if (_Temperature_Humidity_Luminance[4].contains("-1")) {
				room_lux = "";
				room_lux_scale = "";
			} else {
				room_lux = _Temperature_Humidity_Luminance[4];
				room_lux_scale = _Temperature_Humidity_Luminance[5];
			}
			font = AppUtils.getTypefaceByCustom(this.getAssets());
			Room_temperature_text[i] = (TextView) v
					.findViewById(id_temperature_text[i]);
			if (null != Room_temperature_text[i]) {

				// Converts to the user's scale with truncation toward zero. For example, 77 °F
				// gives (45*5)/9 = 25 °C and 25 °C gives 25*9/5+32 = 77 °F. The two checks need
				// opposite settings, so at most one fires.
				if (room_temper_scale.equals("°F")
						&& (cd.temperature_scale_is_Celsius == 1)) {
					Integer convert_room_temper_ = new Integer(
							(int) (((Double.parseDouble(room_temper) - 32) * 5) / 9));
					room_temper = convert_room_temper_.toString();
					room_temper_scale = "°C";
				}
				if (room_temper_scale.equals("°C")
						&& cd.temperature_scale_is_Celsius == 0) {
					Integer convert_room_temper_ = new Integer(
							(int) (Double.parseDouble(room_temper) * 9 / 5 + 32));
					room_temper = convert_room_temper_.toString();
				}
				Room_temperature_text[i].setText(room_temper);
				Room_temperature_text[i].setTypeface(font);
			}
			Room_humidity_text[i] = (TextView) v
					.findViewById(id_humidity_text[i]);
			if (null != Room_humidity_text[i]) {
				Room_humidity_text[i].setText(room_humidity);
				Room_humidity_text[i].setTypeface(font);
			}
			Room_luminance_text[i] = (TextView) v
					.findViewById(id_luminance_text[i]);
			if (null != Room_luminance_text[i]) {
				Room_luminance_text[i].setText(room_lux);
				Room_luminance_text[i].setTypeface(font);
			}

			Room_temperature_scale[i] = (TextView) v
					.findViewById(id_temperature_scale[i]);
			// The scale badge follows the user setting, not the scale the sensor reported.
			if (null != Room_temperature_scale[i]) {
				if (1 == cd.temperature_scale_is_Celsius) {
					Room_temperature_scale[i].setBackground(getResources()
							.getDrawable(
									R.drawable.zwave_room_temperature_c_scale));
				} else {
					Room_temperature_scale[i].setBackground(getResources()
							.getDrawable(
									R.drawable.zwave_room_temperature_f_scale));
				}
			}
		}
	}

	/**
	 * Builds "temp,scale,humidity,scale,lux,scale". A room with no matching nodes gives
	 * "-1.0,null,-1,null,-1,null". Temperature keeps its decimals, while humidity and luminance
	 * are cut to int. If several nodes match, the last one wins.
	 */
	public String getSensorValueForSingleRoom(ZwaveRoomInfoData room) {
		double room_temperature = -1;
		String room_temper_scale = "null";
		double room_humidity = -1;
		String room_humidity_scale = "null";
		double room_luminance = -1;
		String room_luminance_scale = "null";

		// Only the first zwave_node_count entries of node_list are scanned.
		for (int i = 0; i < zwave_node_count; i++) {
			ZwaveAllInfoData node = node_list.get(i);
			if (room.temp_node_id == node.node_id) {
				room_temperature = node.temperature_str;
				room_temper_scale = node.temperature_scale;
			}
			if (room.humi_node_id == node.node_id) {
				room_humidity = node.humidity_str;
				room_humidity_scale = node.humidity_scale;
			}
			if (room.lux_node_id == node.node_id) {
				room_luminance = node.luminance_str;
				room_luminance_scale = node.luminance_scale;
			}
		}
		return String.valueOf(room_temperature) + "," + room_temper_scale
				+ "," + String.valueOf((int) room_humidity) + ","
				+ room_humidity_scale + "," + String.valueOf((int) room_luminance)
				+ "," + room_luminance_scale;
	}

	/**
	 * Returns 0 on success, -1 on bad magic, -2 when the version byte at index 6 is not 1, and
	 * otherwise the failed-reason byte, which is 1 when absent.
	 */
	int parse_fail_code(byte data[]) {
		int length = 0;
		int offset = 4, i;

		if ((data[0] == ((byte) 0xAB)) && (data[1] == ((byte) 0xCD))) { // magic
			if (data[2 + 4] != 1) {
				Log.e("LiveVideoForRoom", String.format(
						"message format version %d incorrect", data[2 + 4]));
				return -2;
			}

			// Big-endian 16-bit length from bytes 2 and 3, e.g. 0x00,0x15 gives 21 and 0x01,0x00
			// gives 256.
			length = Utility.toUnsigned(data[2]);
			length <<= 8;
			length += Utility.toUnsigned(data[3]);
			offset += 2;

			if (NewHomeListPage.Debug_only) {
				for (i = 0; i < length; i++) {
					Log.i("LiveVideoForRoom",
							String.format("data [%d] = 0x%x", i, data[i]));
				}
			}

			// responseCode starts at 1, so a reply without tag 0x09 counts as a failure.
			byte modelId = 0, responseCode = 1, failedReason = 1;

			// Walk type/length/value entries from offset 6. Only the first value byte of tags 0x09
			// and 0x0a is read, and every entry is skipped by its own length byte.
			while (offset < length) {
				switch (data[offset]) {
				case 0x09:
					responseCode = data[offset + 2];
					break;
				case 0x0a:
					failedReason = data[offset + 2];
					break;
				default:
					break;
				}
				offset += 2;
				offset += (Utility.toUnsigned(data[offset - 1]));
			}
			Log.d("LiveVideoForRoom", "Parse done!");
			if (responseCode == 0) {
				Log.i("LiveVideoForRoom",
						String.format("Play success! modelID = %d", modelId));
				return 0;
			} else {
				Log.e("Qoo",
						String.format(
								"responseCode = %d, failedReason = %d",
								responseCode, failedReason));
				return failedReason;
			}
		} else {
			Log.e("LiveVideoForRoom", String.format(
					"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
					data[0], data[1]));
			return -1;
		}
	}

	@Override
	public void networkAvailable() {
		change_network_show_disconnect = false;
		// Any network change while rendering ends the session. start_rendering is cleared first so
		// repeated callbacks raise only one dialog.
		if (true == start_rendering) {
			start_rendering = false;
			change_network_show_disconnect = true;
			// Dismissing can throw once the window is gone; those errors are logged and the dialog
			// is still built.
			try {
				if ((this.custom_dialog != null)
						&& this.custom_dialog.isShowing()) {
					if (!isFinishing())
						this.custom_dialog.dismiss();
				}

			} catch (final NullPointerException e) {
				Log.i("LiveVideoForRoom", e.toString());
			} catch (final IllegalArgumentException e) {
				Log.i("LiveVideoForRoom", e.toString());
			} catch (final WindowManager.BadTokenException e) {
				Log.i("LiveVideoForRoom", e.toString());
			}

			MsgDialog msgdialog = new MsgDialog(LiveVideoActivityForRoomCamera.this,
					R.string.disconnect, R.string.error, false, R.string.ok,
					(dialog, which) -> {
					// While a recording close is in progress, OK does nothing.
					if (record_close_status == true)
						return;
					if (button_status == 0) {
						audio_command_control = 0;
						new support_two_way()
								.execute(new String[] { cd.camId });
					}
					// Asks to stop an active recording and marks the wait, so stopConnection and
					// finish are delayed 500 ms to let that request go out first.
					if (1 == record_status) {
						record_status = 0;
						path = getFileStreamPath(cd.camId).toString();
						new support_recording()
								.execute(new String[] { cd.camId });
						isWaitRecording = true;
					}
					disconnect.setPressed(true);
					if (isRecording) {
						stopRecording();
					}
					// The listener is removed and the end flags are set before the connection
					// stops.
					unRegisterUpdateListener();
					end_6666 = true;
					end = true;
	
					bundle = new Bundle();
					intent = new Intent();
	
					// The caller gets the camera data and source size back as the result.
					bundle.putSerializable("CameraData", cd);
					bundle.putSerializable("width", src_width);
					bundle.putSerializable("height", src_height);
					intent.putExtras(bundle);
					setResult(resultCode, intent);
					if (isWaitRecording) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								stopConnection();
							}
						}, 500);
					} else {
						stopConnection();
					}
					if (push_play_status != null) {
						if (push_play_status.equals("open")) {
							Log.e("LiveVideoForRoom", "Screen turns ON!");
						}
					}
					if ((gen_handler != null)) {
						gen_handler.removeCallbacksAndMessages(null);
					}
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
					if (isWaitRecording) {
						// Disabled so the button can't be used again during the 500 ms delay.
						disconnect.setEnabled(false);
						new Handler().postDelayed(new Runnable() {
							public void run() {
								finish();
							}
						}, 500);
					} else {
						finish();
					}
				});
			// The dialog is shown only while the activity held in the static field is not
			// finishing.
			if (!LiveVideoActivityZForRoomCamera.isFinishing()){
				show_disconnect_dialog = true;
				msgdialog.Show();
			}
			Log.d("LiveVideoForRoom", "Check network again!!  "
					+ NetworkStateReceiver.connetced_name);
		}
	}

	@Override
	public void networkUnavailable() {
		change_network_show_disconnect = false;
		// Same teardown as networkAvailable, but the dialog uses an empty title string.
		if (true == start_rendering) {
			start_rendering = false;
			change_network_show_disconnect = true;
			try {
				if ((this.custom_dialog != null)
						&& this.custom_dialog.isShowing()) {
					if (!isFinishing())
						this.custom_dialog.dismiss();
				}
			} catch (final NullPointerException e) {
				Log.i("LiveVideoForRoom", e.toString());
			} catch (final IllegalArgumentException e) {
				Log.i("LiveVideoForRoom", e.toString());
			} catch (final WindowManager.BadTokenException e) {
				Log.i("LiveVideoForRoom", e.toString());
			}

			MsgDialog msgdialog = new MsgDialog(LiveVideoActivityForRoomCamera.this,
					R.string.disconnect, R.string.null_string, false,
					R.string.ok, (dialog, which) -> {
					if (record_close_status == true)
						return;
					if (button_status == 0) {
						audio_command_control = 0;
						new support_two_way()
								.execute(new String[] { cd.camId });
					}
					if (1 == record_status) {
						record_status = 0;
						path = getFileStreamPath(cd.camId).toString();
						new support_recording()
								.execute(new String[] { cd.camId });
						isWaitRecording = true;
					}
					disconnect.setPressed(true);
					if (isRecording) {
						stopRecording();
					}
					unRegisterUpdateListener();
	
					end_6666 = true;
					end = true;
	
					bundle = new Bundle();
					intent = new Intent();
	
					bundle.putSerializable("CameraData", cd);
					bundle.putSerializable("width", src_width);
					bundle.putSerializable("height", src_height);
					intent.putExtras(bundle);
					setResult(resultCode, intent);
					if (isWaitRecording) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								stopConnection();
							}
						}, 500);
					} else {
						stopConnection();
					}
					if (push_play_status != null) {
						if (push_play_status.equals("open")) {
							Log.e("LiveVideoForRoom", "Screen turns ON!");
						}
					}
					if ((gen_handler != null)) {
						gen_handler.removeCallbacksAndMessages(null);
					}
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
					if (isWaitRecording) {
						disconnect.setEnabled(false);
						new Handler().postDelayed(new Runnable() {
							public void run() {
								finish();
							}
						}, 500);
					} else {
						finish();
					}
				});
			if (!LiveVideoActivityZForRoomCamera.isFinishing()){
				show_disconnect_dialog = true;
				msgdialog.Show();
			}
		}
		Log.d("LiveVideoForRoom", "network is disconnected");
	}

	 
	/**
	 * tempType 1 plots Celsius and any other value Fahrenheit; dateRangeType MONTH plots the month
	 * series and any other value the day series. day_graph_data must have filled the series arrays
	 * first.
	 */
	private void showTemperatureLineChart(int tempType, int dateRangeType) {

		List<Entry> entries = new ArrayList<>();

		Double [] values = null;
		
		if( tempType == 1 ) {		/* Degree => Celsius */
			if( dateRangeType == MONTH) {
				values = data_month;
			} else {
				values = data_day;
			}
		} else {
			if( dateRangeType == MONTH) {
				values = f_data_month;
			} else {
				values = f_data_day;
			}
		}

		for (int i = 0; i < values.length; i++) {
			entries.add(new Entry(i, values[i].floatValue()));
		}
		LineDataSet lineDataSet = new LineDataSet(entries, getResources().getString(R.string.zwave_device_temperature));
		lineDataSet.setColor(getResources().getColor(R.color.black));
		lineDataSet.setValueTextColor(getResources().getColor(R.color.black));		/* Data Point Value Color */
		lineDataSet.setDrawFilled(true);
		lineDataSet.setDrawCircles(false);
		lineDataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_blue));
		
		LineData lineData = new LineData(lineDataSet);
		lineData.setDrawValues(false);
		chart.setData(lineData);

		Description description = chart.getDescription();
		description.setEnabled(false);

		chart.setTouchEnabled(true);
		chart.setDoubleTapToZoomEnabled(false);
		// Only the X axis can be zoomed; the maximum is set per range below.
		chart.setScaleYEnabled(false);
		
		if( dateRangeType == MONTH) {
			chart.getViewPortHandler().setMaximumScaleX(5.0f);			/* Month Chart allows more zoom */
		} else {
			chart.getViewPortHandler().setMaximumScaleX(3.0f);
		}

		/* Chart Border Line Color */
		chart.setBorderColor(getResources().getColor(R.color.black) );

		chart.animateX(1000);
		
		/* Chart Data Point Value Selected Listener */
		chart.setOnChartValueSelectedListener(this);
		
		/* Create a Y-axis value formatter instance and set the scale */
		MyYAxisValueFormatter formatter = new MyYAxisValueFormatter();
		if( tempType == 0) { /* 0 = Fahrenheit, 1 = Celsius */
			formatter.setScale(MyYAxisValueFormatter.SCALE.FAHRENHEIT);
		}
		else {
			formatter.setScale(MyYAxisValueFormatter.SCALE.CELSIUS);
		}

		/* Y-Axis Temperature Display */
		YAxis yLeft = chart.getAxisLeft();
		yLeft.setGridColor(getResources().getColor(R.color.transparent) );
		yLeft.setValueFormatter(formatter);
		yLeft.setTextColor(getResources().getColor(R.color.black) );
		yLeft.setTextSize(8.0f);
		
		yLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

		/* Create a X-axis value formatter for the Date/Day Display */
		MyXAxisValueFormatter xFormatter = new MyXAxisValueFormatter(
				(dateRangeType == DAY) ? MyXAxisValueFormatter.DateType.DAY : MyXAxisValueFormatter.DateType.MONTH,
				temp_data.camera_epoch_time);
		XAxis xAxis = chart.getXAxis();
		xAxis.setDrawGridLines(false);
		xAxis.setValueFormatter(xFormatter);
		xAxis.setGridColor(getResources().getColor(R.color.transparent) );

		if( dateRangeType == MONTH ) {
			xAxis.setTextColor(getResources().getColor(R.color.black));		/* Month */
		}
		else {
			xAxis.setTextColor(getResources().getColor(R.color.black));		/* Day */
		}
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		/* Hide the right Y-axis */
		YAxis rYAxis = chart.getAxisRight();
		rYAxis.setDrawAxisLine(false);
		rYAxis.setTextColor(getResources().getColor(R.color.transparent));
		rYAxis.setDrawGridLines(false);

		/* Chart Legend Display */
		Legend legend = chart.getLegend();
		legend.setTextColor(getResources().getColor(R.color.black) );
		legend.setForm(Legend.LegendForm.LINE);

		/* Highlight the last data point */
		selectChartHighlightTolastData();
		
		chart.invalidate(); 
		
	}

	
	/**
	 * Assumes the chart holds exactly one data set, so the data's total entry count equals that
	 * set's size and count - 1 is its last entry.
	 */
	private void selectChartHighlightTolastData() {
		LineData lineData = chart.getLineData();
		int entryCount = lineData.getEntryCount();
		ILineDataSet set = (ILineDataSet) lineData.getDataSetByIndex(0);
		Entry entry = set.getEntryForIndex(entryCount - 1);
		Highlight highlight = new Highlight(entry.getX(), entry.getY(), 0);
		// Passing true also fires this activity's onValueSelected, as if the user had tapped the
		// last point.
		chart.highlightValue(highlight, true);
	}

	/*************** Temperature Chart Axis Label Computation ***************/
	public void day_show_X_Y()			
	{
		// A NumberFormatException anywhere in this block skips every step after it, leaving those
		// fields at their earlier values.
		try
		{
		    int data_day_v = temp_data.day_v_null;
            // A 24-value day keeps the existing 7-slot label array and builds only 7 labels; any
            // other count gets one label per value.
            if (data_day_v == 24) {
                data_day_v = 7;
            }
            else {
                day_x_array = new String[temp_data.day_v_null];
            }

            now_time = Integer.valueOf(temp_data.now_time_v).intValue();

			/* Degree => Celsius Temperature Creation for Day */
			day_y_array = new String[6];
			
			// Pads the range by 5 on each side and splits it into five integer steps. Low 20 and
			// high 30 give 15 to 35 with step 4, so labels 15, 19, 23, 27, 31, 35. Integer
			// division can leave the top label below the padded high: 20 and 31 give 15 to 36 with
			// step 4, still topping out at 35.
			day_low_temp = temp_data.c_day_low_temp;
			day_low_temp -= 5;
			day_high_temp = temp_data.c_day_high_temp;
			day_high_temp += 5;
			day_temp_range = (day_high_temp - day_low_temp) / 5;
			day_tmp_temp = day_low_temp;
			
			/* Degree => Celsius Temperature Creation for Month */
			month_low_temp = temp_data.c_month_low_temp;
			month_low_temp -= 5;
			month_high_temp = temp_data.c_month_high_temp;
			month_high_temp += 5;
			month_temp_range = (month_high_temp - month_low_temp) / 5;
			month_tmp_temp = month_low_temp;
			
			/* Degree => Fahrenheit Temperature Creation for Day */
			f_day_low_temp = temp_data.f_day_low_temp;
			f_day_low_temp -= 5;
			f_day_high_temp = temp_data.f_day_high_temp;
			f_day_high_temp += 5;
			f_day_temp_range = (f_day_high_temp - f_day_low_temp) / 5;
			f_day_tmp_temp = f_day_low_temp;
			
			/* Degree => Fahrenheit Temperature Creation for Month */
			f_month_low_temp = temp_data.f_month_low_temp;
			f_month_low_temp -= 5;
			f_month_high_temp = temp_data.f_month_high_temp;
			f_month_high_temp += 5;
			f_month_temp_range = (f_month_high_temp - f_month_low_temp) / 5;
			f_month_tmp_temp = f_month_low_temp;

			/* Wrap around the hours from current time and populate the x-axis current time array */
			for (int i = 0; i < data_day_v; i++) {
				if (i==0) {
					day_x_array[data_day_v-1] = String.valueOf(now_time);
				} else {
					// Only the first label skips this wrap; it still shows now_time as given.
					if (now_time < 0) {
                        now_time += 24;
					}
					day_x_array[data_day_v-1 - i] = String.valueOf(now_time);
                }
				/* Step back four hours per label when there are more than six values, otherwise one hour */
				if ( data_day_v > 6) {
					now_time -= 4;
				} else {
					now_time -= 1;
				}
			}
			
			/* Clear the X-Axis Month Dates */
			for (int i = 0; i < 7; i++) {
				// month_x_array is never reallocated, so it always has 7 slots.
				month_x_array[i] = "";
			}
			
			/*  Celsius */
			for (int i = 5; i>-1; --i) {
				if (5==i) {
					day_y_array[i] = String.valueOf(day_tmp_temp) ;
				} else {
					day_y_array[i] = String.valueOf(day_tmp_temp) ;
				}
				day_tmp_temp += day_temp_range;
			}
	        
			Log.i("LiveVideoForRoom",
					String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d",day_high_temp,day_low_temp,day_temp_range)
				) ;  
		
			/*  Fahr */
			f_day_y_array = new String[6];
			for (int i = 5; i>-1; --i) {
				if (5==i) {
					f_day_y_array[i] = String.valueOf(f_day_tmp_temp) ;
				} else {
					f_day_y_array[i] = String.valueOf(f_day_tmp_temp) ;
				}
				f_day_tmp_temp += f_day_temp_range;
			}
	        
			Log.i("LiveVideoForRoom",
					String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d",f_day_high_temp,f_day_low_temp,f_day_temp_range)
				) ;  

			/*  Celsius */
			month_y_array = new String[6];
			for (int i = 5; i>-1; --i) {
				if (5==i) {
					month_y_array[i] = String.valueOf(month_tmp_temp) ;
				} else {
					month_y_array[i] = String.valueOf(month_tmp_temp) ;
				}
				month_tmp_temp += month_temp_range;
			}
	        
			Log.i("LiveVideoForRoom",
					String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d",month_high_temp,month_low_temp,month_temp_range)
				) ;  
		
			/*  Fahr */
			f_month_y_array = new String[6];
			for (int i = 5; i>-1; --i) {
				if (5==i) {
					f_month_y_array[i] = String.valueOf(f_month_tmp_temp) ;
				} else {
					f_month_y_array[i] = String.valueOf(f_month_tmp_temp) ;
				}
				f_month_tmp_temp += f_month_temp_range;
			}
	        
			Log.i("LiveVideoForRoom",
					String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d",f_month_high_temp,f_month_low_temp,f_month_temp_range)
				) ;  

		}
		catch (NumberFormatException e) 
		{
			Log.i("LiveVideoForRoom",e.toString());
		}
	}

	
	/*************** Place Values in the Arrays ***************/
	public void day_graph_data() 
	{
		// Each source array must hold at least day_v_null or mom_v_null values.
		int data_day_v = temp_data.day_v_null;
		int data_month_v = temp_data.mom_v_null;

        /* Day Data */
		this.data_day = new Double[data_day_v];
		for (int i = 0; i < data_day_v; i++) {
			this.data_day[i] = new Double(temp_data.c_temp_day_value_array[i]);
		}
        /* Month Data*/
		this.data_month = new Double[data_month_v];
		for (int i = 0; i < data_month_v; i++) {
			this.data_month[i] = new Double(temp_data.c_temp_value_array[i]);
		}

		/* Fahrenheit */
		/* Day Data */
		this.f_data_day = new Double[data_day_v];
		for (int i = 0; i < data_day_v; i++) {
			this.f_data_day[i] = new Double(temp_data.f_temp_day_value_array[i]);
		}
		/* Month Data*/
		this.f_data_month = new Double[data_month_v];
		for (int i = 0; i < data_month_v; i++) {
			this.f_data_month[i] = new Double(temp_data.f_temp_value_array[i]);
		}
	}

	
	public static String spilt_time(long c_time)
	{
		String format1 = "yyyy-MM-dd HH:mm";
		SimpleDateFormat formatterc = new SimpleDateFormat(format1);
		TimeZone timeZoneCurrent = TimeZone.getDefault();
		formatterc.setTimeZone(timeZoneCurrent);
		// c_time is in seconds; formatted in the device's default time zone as "yyyy-MM-dd HH:mm".
		String strDateFormatc = formatterc.format(new Date(c_time*1000L));
		return strDateFormatc;
	}

	public void create_zwave_device_and_room_ui() {
		room_list = zRoomData_get.ZwaveRoomAllInfoDataArray;
		room_count = room_list.size();
		Log.i("LiveVideoForRoom", "Set Room size = " + room_count);
		node_list = zData_get.ZwaveAllInfoDataArray;
		zwave_node_count = node_list.size();
		Log.i("LiveVideoForRoom", "zData_get.cmd_count_sensor =" + zData_get.cmd_count_sensor);

		showZwaveRoomUI(room_count);

		font = AppUtils.getTypefaceByCustom(getAssets());

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// The loop bound comes from node_count, but items are read from node_list. node_count must
		// not exceed node_list.size().
		for (int i = 0; i < zData_get.node_count; i++) {

			ZwaveAllInfoData node_data = node_list.get(i);
			alarm_switch = node_data.alarm_switch;
			int numCmds = node_data.cmd_Status_list.size();
			if (NewHomeListPage.Debug_only)
				Log.i("LiveVideoForRoom", "numCmds = " + numCmds);
			// This is reset per node, not per command. In the controllable branch, a command
			// matching none of the support flags reuses the previous command's icon value.
			int toShowIcon = 0;

			for (int j = 0; j < numCmds; j++) {
				// 0 for curtain, 1 for switch binary, 2 for switch color, 3 for alarm, 100 and above for sensors
				Button tempButton = new Button(this);
				TextView tempTextView = new TextView(this);

				// An isControllble value of 0 or -1 sends the command to the sensor row in
				// zwave_x2. Any other value goes to the control row in zwave_x1.
				if (node_data.cmd_Status_list.get(j).isControllble == 0 || -1 == node_data.cmd_Status_list.get(j).isControllble) {
					RelativeLayout.LayoutParams mLayoutParams2 = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// The button and the text share one params object, so both are placed at the
					// same running x offset.
					mLayoutParams2.leftMargin = live_zwave_sum2;
					mLayoutParams2.rightMargin = 50;
					tempTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
					if (AppUtils.checkIsInDarkMode(this)) {
						tempTextView.setTextColor(getResources().getColor(R.color.white));
					} else {
						tempTextView.setTextColor(getResources().getColor(R.color.black));
					}
					tempTextView.setSingleLine();
					tempTextView.setTypeface(font);
					tempTextView.setLayoutParams(mLayoutParams2);
					tempButton.setGravity(Gravity.CENTER);
					tempButton.setPadding(0, 25, 0, 0);
					tempButton.setLayoutParams(mLayoutParams2);

					boolean showSensorIcon = true;
					if (1 == node_data.cmd_Status_list.get(j).support_smoke) {
						toShowIcon = 100;
					} else if (1 == node_data.cmd_Status_list.get(j).support_motion) {
						toShowIcon = 101;
					} else if (1 == node_data.cmd_Status_list.get(j).support_window_door) {
						toShowIcon = 102;
					} else if (1 == node_data.cmd_Status_list.get(j).support_luminance) {
						toShowIcon = 103;
					} else if (1 == node_data.cmd_Status_list.get(j).support_temperature) {
						tempButton.setOnClickListener(new SwitchButtonClickListener(node_data.cmd_Status_list.get(j), tempButton, node_data.node_id, tempButton));
						toShowIcon = 104;
					} else if (1 == node_data.cmd_Status_list.get(j).support_humidity) {
						toShowIcon = 105;
					} else if (1 == node_data.cmd_Status_list.get(j).support_co) {
						toShowIcon = 106;
					} else if (1 == node_data.cmd_Status_list.get(j).support_co2) {
						toShowIcon = 107;
					} else if (1 == node_data.cmd_Status_list.get(j).support_heat) {
						toShowIcon = 108;

					} else if (1 == node_data.cmd_Status_list.get(j).support_water) {
						toShowIcon = 109;
					} else if (1 == node_data.cmd_Status_list.get(j).support_freeze) {
						toShowIcon = 110;
					} else if (1 == node_data.cmd_Status_list.get(j).support_tamper) {
						toShowIcon = 111;
					} else if (1 == node_data.cmd_Status_list.get(j).support_aux) {
						toShowIcon = 112;
					} else if (1 == node_data.cmd_Status_list.get(j).support_tilt) {
						toShowIcon = 113;
					} else if (1 == node_data.cmd_Status_list.get(j).support_glass_break) {
						toShowIcon = 114;
					} else if (1 == node_data.cmd_Status_list.get(j).support_battery) {
						toShowIcon = 115;
						// battery gets no icon in the sensor row
						showSensorIcon = false;
					} else if (1 == node_data.cmd_Status_list.get(j).support_power_meter) {
						toShowIcon = 116;
					} else if (1 == node_data.cmd_Status_list.get(j).support_intrusion) {
						toShowIcon = 117;
					} else if (1 == node_data.cmd_Status_list.get(j).suppor_wired_door_window_detector) {
						toShowIcon = 118;
					} else if (1 == node_data.cmd_Status_list.get(j).support_panic) {
						toShowIcon = 119;
					} else if (1 == node_data.cmd_Status_list.get(j).support_setpoint_thermostat) {
						Log.e("morgan", "set value 120");
						toShowIcon = 120;
					} else if (1 == node_data.cmd_Status_list.get(j).support_remote_control) {
						toShowIcon = 121;
					} else if (1 <= node_data.cmd_Status_list.get(j).support_scene_control) {
						toShowIcon = 122;
					} else if (1 == node_data.cmd_Status_list.get(j).support_garage) {
						toShowIcon = 123;
					} else if (1 == node_data.cmd_Status_list.get(j).support_wall_controller) {
						toShowIcon = 124;
					} else if (1 == node_data.cmd_Status_list.get(j).support_thermostat) {
						// Only the last thermostat node seen is kept.
						z_Data_air = node_data;
						toShowIcon = 125;
					} else if (1 == node_data.cmd_Status_list.get(j).support_ch4) {
						toShowIcon = 126;
					} else if (1 == node_data.cmd_Status_list.get(j).support_multichannal_switch) {
						if (DeviceUtil.isNessDevice(node_data.manufacturerId)) {
							if (DeviceUtil.isNessZone(node_data.manufacturerId)) {
								toShowIcon = 137;
							} else {
								toShowIcon = 138;
							}
						} else {
							toShowIcon = 127;
						}
					} else if (1 == node_data.cmd_Status_list.get(j).support_multilevel_sensor) {
						toShowIcon = 128;
					} else if (1 == node_data.cmd_Status_list.get(j).support_mold_detection) {
						toShowIcon = 133;

					} else if (1 == node_data.cmd_Status_list.get(j).support_door_lock_security) {
						toShowIcon = 134;

					} else if (1 == node_data.cmd_Status_list.get(j).support_mold_detection) {
						toShowIcon = 135;
					} else if (1 == node_data.cmd_Status_list.get(j).support_inactive_alarm) {
						toShowIcon = 136;
					} else if (1 == node_data.cmd_Status_list.get(j).support_doorbell_click_alarm) {
						toShowIcon = 140;
					} else {
						Log.i("LiveVideoForRoom", "what not increase");
						showSensorIcon = false;
					}
					// With no zwave_x2, nothing is shown or mapped and the sensor offset does not
					// advance.
					if (zwave_x2 != null && showSensorIcon) {
						selete_zwave_image(toShowIcon, node_data.cmd_Status_list.get(j).cmd_on_off_status,
								node_data.cmd_Status_list.get(j).live_str, node_data.cmd_Status_list.get(j).scale_str, tempButton, tempTextView, cd, node_data.cmd_Status_list.get(j));
						// The key joins node_id, cmd_class, toShowIcon and scale_str with no
						// separator. For example, node 12, class 49, icon 104 and scale "C" give
						// "1249104C". Update code must build the same string to find these views.
						String key_str_txt = "" + node_data.node_id + node_data.cmd_Status_list.get(j).cmd_class + toShowIcon + node_data.cmd_Status_list.get(j).scale_str;

						// For class 96 with parameters[2] of 0x71 or 0x32, the unsigned channel
						// byte is appended, so each channel gets its own entry. For example,
						// (byte)0x82 appends "130". This needs parameters to hold at least three
						// bytes.
						if (node_data.cmd_Status_list.get(j).cmd_class == 96
								&& (node_data.cmd_Status_list.get(j).parameters[2] == 0x71
								|| node_data.cmd_Status_list.get(j).parameters[2] == 0x32)) {
							key_str_txt += String
									.valueOf(
											(node_data.cmd_Status_list.get(j).parameters[0])
													& 0xFF);
						}
						Log.i("LiveVideoForRoom", "robin 4 key = " + key_str_txt);
						if (NewHomeListPage.Debug_only)
							Log.i("LiveVideoForRoom", "put image key = " + key_str_txt);
						btn_map.put(key_str_txt, tempButton);
						txt_map.put(key_str_txt, tempTextView);

						// sub-channel label for multi-channel devices
						if (node_data.cmd_Status_list.get(j).cmd_class == 96
								&& (node_data.cmd_Status_list.get(j).parameters[2] == 0x71
								|| node_data.cmd_Status_list.get(j).parameters[2] == 0x32
								|| node_data.cmd_Status_list.get(j).parameters[2] == 49
								|| node_data.cmd_Status_list.get(j).parameters[2] == 148
								|| node_data.cmd_Status_list.get(j).parameters[2] == 67)) {
							// The channel number here is cast with (int), which keeps the byte's
							// sign. This differs from the 0xFF mask used for the key above, so a
							// byte of 0x80 or higher prints and looks up a negative number.
							if (node_data.multi_channel_name.get((int) node_data.cmd_Status_list.get(j).parameters[0]) == null) {
								tempTextView.setText(node_data.node_name + "#"
										+ (int) node_data.cmd_Status_list.get(j).parameters[0] + "\n");
							} else {
								tempTextView.setText(node_data.node_name + "#"
										+ (int) node_data.cmd_Status_list.get(j).parameters[0] + "("
										+ node_data.multi_channel_name.get((int) node_data.cmd_Status_list.get(j).parameters[0])
										+ ")\n");
							}
						} else {
							tempTextView.setText(node_data.node_name + "\n");
						}

						zwave_x2.addView(tempButton);
						zwave_x2.addView(tempTextView);
						// step width depends on display resolution
						if (width > 1080 && height > 1920
								|| width > 1920 && height > 1080) {
							live_zwave_sum2 += 465;
						} else if (width <= 600 && height <= 1024) {
							live_zwave_sum2 += 215;
						} else {
							live_zwave_sum2 += 350;
						}

					}
				} else {
					// Start to create controlled icon
					RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					mLayoutParams.leftMargin = live_zwave_sum;
					mLayoutParams.topMargin = 50;
					tempTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
					tempTextView.setText(node_data.node_name + "\n");
					tempTextView.setSingleLine();
					if (AppUtils.checkIsInDarkMode(this)) {
						tempTextView.setTextColor(getResources().getColor(R.color.white));
					} else {
						tempTextView.setTextColor(getResources().getColor(R.color.black));
					}
					tempTextView.setTypeface(font);
					tempTextView.setLayoutParams(mLayoutParams);
					tempButton.setGravity(Gravity.CENTER);
					tempButton.setLayoutParams(mLayoutParams);

					if (1 == node_data.cmd_Status_list.get(j).support_curtain) {
						toShowIcon = 0;
					} else if (1 == node_data.cmd_Status_list.get(j).support_garage) {
						toShowIcon = 123;
					} else if (1 == node_data.cmd_Status_list.get(j).support_switch) {
						if (NewHomeListPage.Debug_only)
							Log.i("LiveVideoForRoom", "robin qoo0 =" + tempButton.toString());
						if (1 == node_data.support_other_type) {
							toShowIcon = 6;
						} else if (1 == node_data.cmd_Status_list.get(j).support_multilevel_switch) {
							// This flag is overwritten for each multilevel switch, so the last
							// such command decides it.
							if (node_list.get(i).basic == (byte) 0x03) {
								isForDimmerPlugIcon = true;
							} else {
								isForDimmerPlugIcon = false;
							}
							toShowIcon = 7;
						} else {
							if (node_data.cmd_Status_list.get(j).cmd_class == 0x25
									&& node_list.get(i).generic == (byte) 0x40
									&& node_list.get(i).specific == (byte) 0x07) {
								isForGarageNoOffIcon = true;
							}
							toShowIcon = 1;
						}
					} else if (node_data.cmd_Status_list.get(j).support_multichannal_switch == 1) {
						// This scans for the entry with the same node_id. The channel flag is set
						// if any channel is on or has a level above 0. The dimmer-plug flag
						// follows whether isMulti is below isMultiLevel.
						for (int k = 0; k < node_list.size(); k++) {
							if (node_list.get(k).node_id == node_data.node_id
									&& node_data.cmd_Status_list.get(j).cmd_class == 0x60) {
								for (int m = 0; m < node_list.get(k).multi_status.length; m++) {
									if (node_list.get(k).multi_status[m]
											|| node_list.get(k).multi_level_status[m] > 0) {
										isForMultiChannel = true;
										break;
									}
								}
								if (node_list.get(k).isMulti < node_list.get(k).isMultiLevel) {
									isForDimmerPlugIcon = true;
								} else {
									isForDimmerPlugIcon = false;
								}
								break;
							}
						}
						if (DeviceUtil.isNessDevice(node_data.manufacturerId)) {
							if (DeviceUtil.isNessZone(node_data.manufacturerId)) {
								toShowIcon = 137;

							} else {
								toShowIcon = 138;
							}
						} else {
							toShowIcon = 127;
						}
					} else if (1 == node_data.cmd_Status_list.get(j).support_setpoint_thermostat) {
						toShowIcon = 120;

					} else if (1 == node_data.cmd_Status_list.get(j).support_thermostat) {
						z_Data_air = node_data;
						toShowIcon = 125;
					} else if (1 == node_data.cmd_Status_list.get(j).support_colorful_switch) {
						// A colour switch is hidden, and the offset is stepped back by one width
						// here. Together with the step forward at the end of this branch, the net
						// change is zero, so the hidden entry takes no horizontal space. The
						// button and text share mLayoutParams, so the new leftMargin moves both of
						// them.
						tempButton.setVisibility(View.GONE);// set invisible
						tempTextView.setVisibility(View.GONE);// set invisible
						color_switch_position = j;

						if (width > 1080 && height > 1920
								|| width > 1920 && height > 1080) {
							live_zwave_sum -= 465;
						} else if (width <= 600 && height <= 1024) {
							live_zwave_sum -= 215;
						} else {
							live_zwave_sum -= 350;
						}
						mLayoutParams.leftMargin = live_zwave_sum;
						tempTextView.setLayoutParams(mLayoutParams);

						toShowIcon = 2;
					} else if (1 == node_data.cmd_Status_list.get(j).support_alarm) {
						toShowIcon = 3;
					} else if (1 == node_data.cmd_Status_list.get(j).support_colorful) {
						if (1 == node_data.colorful_power_on_off_status) {
							power_on = true;
							tempButton.setBackgroundResource(R.drawable.zwave_colorful_on);
						} else {
							power_on = false;
							tempButton.setBackgroundResource(R.drawable.zwave_colorful_off);
						}
						color_node_position = i;
						color_colorful_position = j;

						toShowIcon = 4;
					} else if (1 == node_data.cmd_Status_list.get(j).support_door_lock) {
						toShowIcon = 5;
					} else if (1 == node_data.cmd_Status_list.get(j).support_thermostat) {
						z_Data_air = node_data;
						toShowIcon = 125;
					}
					// A multilevel switch on a colour dimmer node is skipped entirely: no views,
					// no map entries, no click listener and no offset step. The flags and
					// toShowIcon set above still keep their values.
					if (node_data.cmd_Status_list.get(j).support_multilevel_switch > 0) {
						if (isSuportMultiSwitchColorDimmer(node_data)) {
							continue;
						}
					}

					// This button is never added to a layout here. It is only stored in
					// progress_btn_map and handed to the click listener.
					Button progressDialog = new Button(this);
					progressDialog.setGravity(Gravity.CENTER);
					progressDialog.setLayoutParams(mLayoutParams);
					progressDialog.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);

					ImageView colorful_img = new ImageView(this);
					colorful_img.setLayoutParams(mLayoutParams);
					colorful_img.setBackgroundResource(R.drawable.zwave_colorful_off);
					if (zwave_x1 != null) {
						selete_zwave_image(toShowIcon, node_data.cmd_Status_list.get(j).cmd_on_off_status,
								node_data.cmd_Status_list.get(j).live_str, node_data.cmd_Status_list.get(j).scale_str, tempButton, tempTextView, cd, node_data.cmd_Status_list.get(j));

						zwave_x1.addView(tempButton);

						// LightingColorFilter multiplies by 0xFF000000, which zeroes the mask's
						// red, green and blue, then adds the node colour while keeping the mask's
						// alpha. So every visible mask pixel becomes exactly rgb(is_Red, is_Green,
						// is_Blue); for example (255, 128, 0) gives a solid orange swatch, and the
						// off branch below gives solid black.
						if (toShowIcon == 4 // for colorful
								&& node_data.cmd_Status_list.get(j).cmd_on_off_status > 0) {
							tempButton.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
							Drawable drawable = getResources()
									.getDrawable(R.drawable.zwave_colorful_on_mask);
							LightingColorFilter filter = new LightingColorFilter(
									0xFF000000,
									android.graphics.Color.rgb(
											node_data.is_Red, node_data.is_Green, node_data.is_Blue));
							// mutate() keeps this colour filter from spreading to other drawables
							// loaded from the same resource, which share state until mutated.
							drawable.mutate();
							drawable.setColorFilter(filter);
							colorful_img.setImageDrawable(drawable);
						} else if (toShowIcon == 4) { // for colorful
							tempButton.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
							Drawable drawable = getResources()
									.getDrawable(R.drawable.zwave_colorful_on_mask);
							LightingColorFilter filter = new LightingColorFilter(
									0xFF000000,
									Color.BLACK
							);
							drawable.mutate();
							drawable.setColorFilter(filter);
							colorful_img.setImageDrawable(drawable);
						} else {
							colorful_img.setVisibility(View.GONE);
						}

						zwave_x1.addView(colorful_img);
						zwave_x1.addView(tempTextView);
						// Controllable keys use a literal "0" where sensor keys use toShowIcon.
						// For example, node 5, class 37 and scale "%" give "5370%".
						String key_str = "" + node_data.node_id
								+ node_data.cmd_Status_list.get(j).cmd_class
								+ "0"
								+ node_data.cmd_Status_list.get(j).scale_str;

						Log.i("LiveVideoForRoom", "robin 5 key = " + key_str);
						btn_map.put(key_str, tempButton);
						txt_map.put(key_str, tempTextView);
						progress_btn_map.put(key_str, progressDialog);
						color_img_map.put(key_str, colorful_img);
					}
					// The listener is attached even when zwave_x1 is null and the button was never
					// added.
					tempButton.setOnClickListener(new SwitchButtonClickListener(node_data.cmd_Status_list.get(j),
							tempButton, node_data.node_id, progressDialog));

					// step width depends on display resolution
					if (width > 1080 && height > 1920
							|| width > 1920 && height > 1080) {
						live_zwave_sum += 465;
					} else if (width <= 600 && height <= 1024) {
						live_zwave_sum += 215;
					} else {
						live_zwave_sum += 350;
					}
				}
			} // End for each command
		} // End for each node


	}


    // Leaves the room camera view and returns to the controller's live page.
    private void backToControllerLive() {
        // Must run before start_rendering is cleared, because setMainPageIcon only saves the icon
        // while rendering is still on.
        setMainPageIcon();
        isForcedToLeave = true;
        start_rendering = false;
        resultCode = 0;
        Log.i("RoomDebug", "backToControllerLive: room index = 2");
        VideoChannelManager.getInstance()
                .updateChannelStatus(new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.PAUSE));
        // Marks this channel's room entry as 2 in the shared LiveVideoActivityZ state before this
        // screen closes.
        LiveVideoActivityZ.room_index[use_channel_number] = 2;
        if (button_status == 0) {
            audio_command_control = 0;
            new support_two_way().execute(cd.camId);
        }
        // record_status is reset before support_recording runs, and path is set to this camera's
        // file-stream path for that task.
        if (record_status == 1) {
            record_status = 0;
            path = getFileStreamPath(cd.camId).toString();
            new support_recording().execute(cd.camId);
        }
        // Saved credentials are cleared unless save_admin is 1, and the object is then returned to
        // the caller in the result intent.
        if (zwave_control_Camera.save_admin != 1) {
            zwave_control_Camera.save_account = "";
            zwave_control_Camera.save_password = "";
        }
        stopRecording();
        unRegisterUpdateListener();
        audioPlayStarted = false;
        start_rendering = false;
        end_6666 = true;
        end = true;
        bundle = new Bundle();
        intent = new Intent();
        bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
        intent.putExtras(bundle);
        // The connection is paused before the shared audio track and UDP socket are released
        // below.
        pauseConnection();
        try {
            // audioPlayer is static and shared by every instance of this activity. It is set to
            // null after release so a later instance does not reuse a released track.
            if (audioPlayer != null) {
                audioPlayer.flush();
                audioPlayer.stop();
                audioPlayer.release();
                audioPlayer = null;
            }
            if (socket_6666 != null && !socket_6666.isClosed()) {
                socket_6666.close();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even if close() threw, so the socket is never reused.
        socket_6666 = null;
        // Set before finish() so the caller receives resultCode 0 together with
        // zwave_control_Camera.
        setResult(resultCode, intent);
        // finish() waits 800 ms after teardown. Pending gen_handler messages are removed just
        // before it, so none run after the activity ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (push_play_status != null && push_play_status.equals("open")) {
                    Log.e("LiveVideoForRoom", "Screen turns ON!");
                }
                if (gen_handler != null) {
                    gen_handler.removeCallbacksAndMessages(null);
                }
                finish();
            }
        }, 800);
    }

    public void setMainPageIcon() {
        // The icon is saved only when updateIcon is 1 and frames are rendering. It is written as
        // camIcon.jpg under cd.path.
        if (1 == cd.updateIcon && start_rendering) {
            String offlinepic = cd.path + "/camIcon.jpg";
            if (subLivePlayer != null) {
                subLivePlayer.takeIconPhoto(offlinepic);
            }
        } else {

            Log.e("LiveVideoForRoom", "rgb565_pic_size < 0 !");
        }

    }





    public void show_zwave_device_ui() {


            mViewPager.setClickable(false);
            mViewPager.setFocusable(false);
        Button tmp_live_back, tmp_live_back2, tmp_live_back3, tmp_live_setting, tmp_live_setting2, tmp_live_setting3;
        tmp_live_back = new Button(this);
        tmp_live_back2 = new Button(this);
        tmp_live_back3 = new Button(this);
        tmp_live_back.setBackgroundResource(R.drawable.button_room_back);
        tmp_live_back2.setBackgroundResource(R.drawable.button_room_back);
        tmp_live_back3.setBackgroundResource(R.drawable.button_room_back);
        //back is just on left top corner
        RelativeLayout.LayoutParams button_back_live_temperature = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // One LayoutParams object is shared by all three back buttons, and another by the setting
        // buttons.
        button_back_live_temperature.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        button_back_live_temperature.addRule(RelativeLayout.ALIGN_TOP);
        tmp_live_back.setLayoutParams(button_back_live_temperature);
        tmp_live_back2.setLayoutParams(button_back_live_temperature);
        tmp_live_back3.setLayoutParams(button_back_live_temperature);
        RelativeLayout.LayoutParams tmp_live_setting_button = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tmp_live_setting = new Button(this);
        tmp_live_setting2 = new Button(this);
        tmp_live_setting3 = new Button(this);

        tmp_live_setting.setBackgroundResource(R.drawable.button_room_tool);
        tmp_live_setting2.setBackgroundResource(R.drawable.button_room_tool);
        tmp_live_setting3.setBackgroundResource(R.drawable.button_room_tool);
        tmp_live_setting_button.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tmp_live_setting_button.addRule(RelativeLayout.ALIGN_TOP);
        tmp_live_setting.setLayoutParams(tmp_live_setting_button);
        tmp_live_setting2.setLayoutParams(tmp_live_setting_button);
        tmp_live_setting3.setLayoutParams(tmp_live_setting_button);

            // Pins the pager to page 1 and stops swiping while the device UI is shown.
            mViewPager.setCurrentItem(1);
            mViewPager.setScrollble(false);


        dotLayout.setVisibility(View.INVISIBLE);
        zwave_roomname_inside_1.setText(room_name);
        // Devices are laid out only on the first call. Later calls only switch page visibility.
        if (init_ui) {
            showAllDeviceForSingleRoom(1, zwave_room_page_x1_page1, zwave_room_page_x2_page1);
            init_ui = false;
        }
        Zwave_room_page[1].setVisibility(View.GONE);
        zwave_room_rl_up_1.setVisibility(View.VISIBLE);
        zwave_room_rl_down_1.setVisibility(View.VISIBLE);
        tmp_live_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToControllerLive();

            }
        });
        tmp_live_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setting button returns to page 0 and swaps the room overlays back out.
                mViewPager.setCurrentItem(0);
                Zwave_room_page[1].setVisibility(View.VISIBLE);
                zwave_room_rl_up_1.setVisibility(View.GONE);
                zwave_room_rl_down_1.setVisibility(View.GONE);
                dotLayout.setVisibility(View.INVISIBLE);
            }
        });

        leaveBtnArray.add(tmp_live_back);

        zwave_room_rl_up_1.addView(tmp_live_back);
        zwave_room_rl_up_1.addView(tmp_live_setting);
    }

    public void save_image_for_local_playback() {

        // Both snapshot buttons stay disabled for 500 ms, so repeated taps do not start
        // overlapping captures.
        isnapshot.setClickable(false);
        isnapshot_landspace.setClickable(false);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                isnapshot.setClickable(true);
                isnapshot_landspace.setClickable(true);
            }
        }, 500);
        String offlinepic = cd.path + "/loacl_image.png";
        subLivePlayer.takeLocalIcon(offlinepic);
    }

    public void send_air_cmd(int send_type, int value1, int value2) {
        // These locals shadow the fields of the same name and are rebuilt on every call. A later
        // 111/222/333 call therefore stores a fresh array and does not change one already stored.
        int[] set_node_data1 = {0x00, 0xca, 0x00, 0x07, 0x65, 0x05, 0x43, 0x01, 0x02, 0x01, 0x15};// cmd id:0x43
        int[] set_node_data2 = {0x00, 0xca, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01}; //cmd id:0x40
        int[] set_node_data3 = {0x00, 0xca, 0x00, 0x05, 0x65, 0x03, 0x44, 0x01, 0x02};//cmd id:0x44
        switch (send_type) {
            case 999:
                // Case 999 joins the frames stored by cases 111, 222 and 333, so all three must
                // have run first; until then these fields are null. The sizes are 11 + 9 + 9 = 29
                // values. Case 222 fills the field set_node_data3 and case 333 fills
                // set_node_data2, so the middle block comes from 333 and the last from 222.
                int length = this.set_node_data1.length + this.set_node_data2.length + this.set_node_data3.length;
                set_node_data = new int[length];
                for (int i = 0; i < length; i++) {
                    if (i < this.set_node_data1.length) {
                        set_node_data[i] = this.set_node_data1[i];
                    } else if (i < (this.set_node_data1.length + this.set_node_data2.length)) {
                        set_node_data[i] = this.set_node_data2[i - this.set_node_data1.length];
                    } else {
                        set_node_data[i] = this.set_node_data3[i - this.set_node_data1.length - this.set_node_data2.length];
                    }
                }

                // When the value stored by case 222 (index 8 of its frame) is 0, only that 9-value
                // frame is sent and the joined 29-value array is discarded.
                if (this.set_node_data3[8] == 0) {
                    set_node_data = this.set_node_data3;
                }
                // The parameter shadows the field, so the field is written explicitly before the
                // send task starts.
                this.send_type = send_type;
                // The command is sent only when an admin account is stored. Otherwise the soft
                // keyboard is forced up, is_reSend_cmd is set and Authentication_dialog is shown instead.
                if (Admin_data[0] != null && !Admin_data[0].equals("")) {
                    new zwave_binery_on_off().execute(LiveVideoActivityForRoomCamera.this.zwave_control_Camera.camId);
                } else {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                    is_reSend_cmd = true;
                    this.onCreateDialog(Authentication_dialog).show();
                }


                break;
            case 111:
                this.set_node_data1 = set_node_data1;
                // Any of cases 111, 222 or 333 sets req_type[0] to 1.
                req_type[0] = 1;
                // In the 11-value frame, index 4 takes value1 and index 10 takes value2. In the
                // 9-value frames below, index 8 takes value2.
                this.set_node_data1[4] = value1;
                this.set_node_data1[10] = value2;
                Log.e("AirCmdDebug", " 111 setValue= " + value2);
                break;
            case 222:
                this.set_node_data3 = set_node_data2;
                req_type[0] = 1;
                this.set_node_data3[4] = value1;
                this.set_node_data3[8] = value2;
                Log.e("AirCmdDebug", " 222 setValue= " + value2);
                break;
            case 333:
                this.set_node_data2 = set_node_data3;
                req_type[0] = 1;
                this.set_node_data2[4] = value1;
                this.set_node_data2[8] = value2;
                Log.e("AirCmdDebug", " 333 setValue= " + value2);
                break;
            default:

                break;
        }
    }

    /**
     * true shows the side layouts with the zoom_in icon. false hides them and shows zoom_out.
     */
    public void glviewLyoutControlforZoonInOut(boolean b) {
        if (b) {
            glview_left_lyout.setVisibility(View.VISIBLE);
            glview_right_lyout.setVisibility(View.VISIBLE);
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_in));
        } else {
            glview_left_lyout.setVisibility(View.GONE);
            glview_right_lyout.setVisibility(View.GONE);
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_out));

        }
    }

    private void SceneControlforVariousDevice(byte[] temp_string, int get_device_name, int status, Button button_scene) {
        if (get_device_name != 2) {
            button_scene.setPadding(0, 75, 0, 0);
            SpannableString s = new SpannableString(String.valueOf(status));
            // A status of 0 shows an empty label rather than "0".
            if (status == 0) {
                s = new SpannableString("");
            }
            button_scene.setGravity(Gravity.CENTER);
            s.setSpan(new RelativeSizeSpan(2f), 0, s.length(), 0);
            button_scene.setText(s);
            button_scene.setTextColor(getResources().getColor(R.color.white));
        } else {
            button_scene.setPadding(0, 75, 0, 0);
            // Key mapping for device type 2: status 0 gives 1, status 1 or 2 gives 0, and anything
            // higher gives status - 1 (status 5 gives 4). A key of 0 shows no text.
            int keyID = (status == 0) ? 1 : ((status <= 2 && status >= 1) ? 0 : status - 1);
            SpannableString s = new SpannableString(String.valueOf(keyID));
            if (keyID == 0) {
                s = new SpannableString("");
            }
            button_scene.setGravity(Gravity.CENTER);
            s.setSpan(new RelativeSizeSpan(2f), 0, s.length(), 0);
            button_scene.setText(s);
            button_scene.setTextColor(getResources().getColor(R.color.white));
        }


        switch (get_device_name) {

            case 8:
                // Statuses above 8 show as doubled presses: status 10 shows "2x2".
                if (status > 8) {
                    button_scene.setText(status - 8 + "x2");
                }
                button_scene.setBackgroundResource(R.drawable.sceneremote_live);
                break;
            case 9:
                switch (status) {
                    case 1:
                        button_scene.setBackgroundResource(R.drawable.zwave_ness_status_fire_live);
                        break;
                    case 2:
                        button_scene.setBackgroundResource(R.drawable.zwave_ness_status_panic_live);
                        break;
                    case 3:
                        button_scene.setBackgroundResource(R.drawable.zwave_ness_status_medical_live);
                        break;
                    case 4:
                        button_scene.setBackgroundResource(R.drawable.zwave_ness_status_duress_live);
                        break;
                    default:
                        button_scene.setBackgroundResource(R.drawable.zwave_ness_status_default_live);
                        break;

                }
                // The icon alone shows the status, so the number set above is cleared.
                button_scene.setText("");
                break;
            case 10:
            case 11:
                // Reads temp_string[1], so the array needs at least 2 bytes here. The default
                // branch also reads temp_string[2].
                if (temp_string[1] == 1) {
                    button_scene.setBackgroundResource(R.drawable.sceneremote_live_up);

                } else if (temp_string[1] == 2) {
                    button_scene.setBackgroundResource(R.drawable.sceneremote_live_down);
                } else {
                    button_scene.setBackgroundResource(R.drawable.sceneremote_live);
                }
                break;
            case 13:
                if (temp_string[1] == 3) {
                    button_scene.setText(status + "x2");
                }
                button_scene.setBackgroundResource(R.drawable.sceneremote);
                break;
            case 4:
                // Overrides the 75-pixel top padding set above. Case 2 uses bottom padding of 165
                // instead.
                button_scene.setPadding(0, 0, 0, 0);
                button_scene.setTextColor(getResources().getColor(android.R.color.black));
                button_scene.setBackgroundResource(R.drawable.sceneremote_live_keypad);
                break;
            case 2:
                button_scene.setPadding(0, 0, 0, 165);
                button_scene.setTextColor(getResources().getColor(android.R.color.black));
                if (status == 1) {
                    button_scene.setBackgroundResource(R.drawable.sceneremote_live_button_release);
                } else if (status == 2) {
                    button_scene.setBackgroundResource(R.drawable.sceneremote_live_button_held_down);
                } else {
                    button_scene.setBackgroundResource(R.drawable.sceneremote_live_button);
                }
                break;
            case 3:
                switch (status) {
                    case 0:
                        button_scene.setBackgroundResource(R.drawable.sceneremote_live_swipe_d4);
                        break;
                    case 1://up
                        button_scene.setBackgroundResource(R.drawable.sceneremote_live_swipe_up);
                        break;
                    case 2: //down
                        button_scene.setBackgroundResource(R.drawable.sceneremote_live_swipe_down);
                        break;
                    case 3://left
                        button_scene.setBackgroundResource(R.drawable.sceneremote_live_swipe_l);
                        break;
                    case 4://right
                        button_scene.setBackgroundResource(R.drawable.sceneremote_live_swipe_r);
                        break;
                    case 5://clockwise
                        button_scene.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_r);
                        break;
                    case 6://anti-clockwise
                        button_scene.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_l);
                        break;

                    default:
                        break;
                }
                button_scene.setText("");
                break;
            default:
                if (temp_string[1] == 1) {
                    button_scene.setBackgroundResource(R.drawable.sceneremote_live_up);
                } else if (temp_string[1] == 2) {
                    button_scene.setBackgroundResource(R.drawable.sceneremote_live_down);
                } else if (temp_string[2] != 0) {
                    // Masks the signed byte to 0..255, so a byte of -1 shows as 255.
                    int a = temp_string[2] & 0xFF;
                    if (temp_string[1] == 3)
                        button_scene.setText(a + "x2");
                    else if (temp_string[1] == 4)
                        button_scene.setText(a + "x3");
                    else if (temp_string[1] == 5)
                        button_scene.setText(a + "x4");
                    else if (temp_string[1] == 6)
                        button_scene.setText(a + "x5");

                    button_scene.setBackgroundResource(R.drawable.sceneremote_live);
                } else {
                    button_scene.setBackgroundResource(R.drawable.sceneremote_live);
                }

                break;
        }
    }

    private String getCurrentSensorScale() {
        // Only 1 selects Celsius. Any other value shows Fahrenheit.
        if (cd.temperature_scale_is_Celsius == 1) {
            return "\u00B0" + "C";
        } else {
            return "\u00B0" + "F";
        }
    }


    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // Maps a chart x index back to an epoch second, counting whole hours back from
        // camera_epoch_time. The day view has 24 points (x 0..23) and the other view has 720 (x
        // 0..719), so the last point is the camera time itself. For example, a day-view x of 20
        // gives 3 * 3600 = 10800 seconds earlier.
        long index = temp_data.camera_epoch_time - 3600 * (day_status ? (23 - ((int) entry.getX())) : 719 - ((int) entry.getX()));
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:00");
        // Formatted in UTC, so the label shows the UTC hour of that epoch value, not the device's
        // local hour.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The epoch value is in seconds and Date takes milliseconds, hence the * 1000. The "HH:00"
        // pattern prints only the hour.
        String current_time = formatter.format(new Date(index * 1000));
        String temp_time_temperature = current_time + "  " + entry.getY() + getCurrentSensorScale();
        displayText.setText(temp_time_temperature);

    }


    //for camera control
    public void initClickListener() {
        // Portrait and landscape controls share the same handlers.
        disconnect.setOnClickListener(v -> backToControllerLive());
        disconnect_landspace.setOnClickListener(v -> backToControllerLive());

        isnapshot.setOnClickListener(v -> doSnapShot());
        isnapshot_landspace.setOnClickListener(v -> doSnapShot());
        iback.setOnClickListener(v -> show_zwave_device_ui());
        irecord.setOnClickListener(v -> doLocalRecord());
        irecord_landspace.setOnClickListener(v -> doLocalRecord());
        imic.setOnClickListener(v -> do2way());
        imic_landspace.setOnClickListener(v -> do2way());
        ialarm.setOnClickListener(v -> doCameraAlarm());
        ialarm_landspace.setOnClickListener(v -> doCameraAlarm());
        zoom_outin.setOnClickListener(v -> doZoomInOut());

        temperature_chart.setOnClickListener(v -> doShowTemperature());
        button_temp_leave.setOnClickListener(v -> doDismissTemperature());


        volumeSeekBar.setOnSeekBarChangeListener(seeklistener);
        volumeSeekBar_landspace.setOnSeekBarChangeListener(seeklistener);

    }

    private void doDismissTemperature() {//the return back button
        temperaturelayout.setVisibility(View.VISIBLE);
        icon_feature_layout.setVisibility(View.VISIBLE);
        mViewPager.setScrollble(true);
        temperature_chart_layout.setVisibility(View.INVISIBLE);
    }

    private void doShowTemperature() {
        // Paging stays off while the chart is open. doDismissTemperature turns it back on.
        mViewPager.setScrollble(false);
        // When get_temperature_data is true, the data is fetched in the background behind the
        // loading dialog. Otherwise the chart is redrawn from data already held.
        if (get_temperature_data) {
            try {
                // Showing the dialog can fail, for example with BadTokenException when the window
                // is gone. It is only logged so the fetch still starts.
                if (null != custom_dialog && !custom_dialog.isShowing()) {
                    custom_dialog.show();
                }
            } catch (NullPointerException e) {
                Log.i("LiveVideoForRoom", e.toString());
            } catch (IllegalArgumentException e) {
                Log.i("LiveVideoForRoom", e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i("LiveVideoForRoom", e.toString());
            }
            new GetTemperatureInfoTask().execute(cd.camId);

        } else {
            chart.removeAllViews();
            displayText.setText("");
            if (day_status) {
                showTemperatureLineChart(cd.temperature_scale_is_Celsius, DAY);
            } else {
                showTemperatureLineChart(cd.temperature_scale_is_Celsius, MONTH);
            }
            temperaturelayout.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.VISIBLE);
            // day_status is changed after the chart is drawn. It therefore affects the next draw
            // and the time labels in onValueSelected, not this draw.
            if (temperature_chart_firsttime || failreason_for_temperature != 0) {
                day_status = true;
                temperature_chart_firsttime = false;
            }


        }
    }

    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
            float arg3) {
        return false;
    }

    public void onLongPress(MotionEvent arg0) {
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void finish() {
        super.finish();
        // The slide-out transition is applied after super.finish().
        overridePendingTransition(R.anim.slide_out_right_newpage,
                R.anim.slide_out_right_outpage);
    }

    private void doZoomInOut() {
        // When full_screen_status is true, this switches to screen_status 0 with the zoom-in icon.
        // Each call flips the state and sets change_screen_status.
        if (full_screen_status) {
            screen_status = 0;
            zoom_outin.setBackgroundDrawable(getResources().getDrawable(R.drawable.zoom_in));
            full_screen_status = false;
            glviewLyoutControlforZoonInOut(true);
        } else {
            screen_status = 1;
            zoom_outin.setBackgroundDrawable(getResources().getDrawable(R.drawable.zoom_out));
            full_screen_status = true;
            glviewLyoutControlforZoonInOut(false);
        }
        change_screen_status = true;
    }

    private void doCameraAlarm() {
        // The alarm icons revert after 3.5 seconds whatever SetTestAlarmTask reports.
        ialarm.setImageDrawable(getResources().getDrawable(
                R.drawable.icon_alarm_on));
        ialarm_landspace.setImageDrawable(getResources().getDrawable(
                R.drawable.icon_alarm_on));

        new SetTestAlarmTask().execute(cd.camId);
        // update UI and set back after 3.5 seconds
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                ialarm.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_alarm_off));
                ialarm_landspace.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_alarm_off));
            }
        }, 3500);
    }

    private void do2way() {
        // Without the permission this tap only asks for it. The intercom is not toggled until the
        // user taps again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.RECORD_AUDIO }, 1);
        } else {
            // guard against double clicks
            imic.setClickable(false);
            imic_landspace.setClickable(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imic.setClickable(true);
                    imic_landspace.setClickable(true);
                }
            }, 2000);

            // A button_status of 1 means the intercom is off and this tap starts it.
            // audio_command_control keeps the state from before the toggle, and support_two_way
            // runs after either branch.
            if (1 == button_status) {
                int bufferSizeInFrame = AudioRecord.getMinBufferSize(
                        8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                bufferSize = bufferSizeInFrame;
                // Rounds the minimum up to the next multiple of 800 bytes and then doubles it, so
                // 1280 becomes 2 * 1600 = 3200. An exact multiple above 800 is kept without
                // doubling. Anything up to 800, including the negative error codes
                // getMinBufferSize can return, yields 1600.
                if (bufferSizeInFrame > 800) {
                    if ((bufferSizeInFrame % 800) > 0) {
                        bufferSize = 2 * (bufferSizeInFrame
                                - (bufferSizeInFrame % 800) + 800);
                    }
                } else {
                    bufferSize = 2 * 800;
                }
                if (NewHomeListPage.Debug_only) {
                    Log.i("LiveVideoForRoom", "bufferSize = " + bufferSize);
                }
                imic.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_mic_enable));
                audio_command_control = button_status;
                Toast.makeText(
                        this,
                        getString(R.string.lvideo_check_audio),
                        Toast.LENGTH_SHORT).show();
                button_status = 0;
            } else {
                SB_layout.setVisibility(View.INVISIBLE);
                SB_layout_landspace.setVisibility(View.INVISIBLE);
                imic.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_mic_disable));
                audio_command_control = button_status;

                // A vvv of 5.0 is stored as speaker volume 50.
                cd.speaker_volume = (int) (vvv * 10);
                // cd.path is refreshed only when the database update succeeds.
                if (shareData.updateCamera2DB(cd.camId, cd)) {
                    cd.path = getFileStreamPath(cd.camId)
                            .toString();
                }

                isRecording = false;
                stopRecording();
                button_status = 1;
                Toast.makeText(
                        this,
                        getString(R.string.lvideo_stop_audio),
                        Toast.LENGTH_SHORT).show();
            }
            new support_two_way().execute(cd.camId);
        }
    }

    private void doLocalRecord() {
        // A record_status of 0 starts recording and 1 stops it. Either way both record buttons
        // stay disabled for 5 seconds, and support_recording starts after the state has flipped.
        if (record_status == 0) {
            recordingTimer = new Timer();
            showTimer.setVisibility(View.VISIBLE);
            recordingTimer.schedule(new ShowRecordingClickTimer(showTimer), 0, 1000);
            save_image_for_local_playback();
            record_close_status = true;
            irecord.setEnabled(false);
            irecord_landspace.setEnabled(false);
            record_handler= new Handler();
            record_handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    record_close_status = false;
                    irecord.setEnabled(true);
                    irecord_landspace.setEnabled(true);
                    disconnect.setPressed(false);
                    disconnect_landspace.setPressed(false);
                }
            }, 5000);
            irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
            irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
            record_status = 1;
            Toast.makeText(LiveVideoActivityForRoomCamera.this,
                    getString(R.string.schedule_disable_record),
                    Toast.LENGTH_LONG).show();
        } else {
            showTimer.setVisibility(View.GONE);
            // recordingTimer is created only on the starting branch, which always runs before
            // record_status becomes 1.
            recordingTimer.cancel();
            record_close_status = true;
            irecord.setEnabled(false);
            irecord_landspace.setEnabled(false);
            record_handler= new Handler();
            record_handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    record_close_status = false;
                    irecord.setEnabled(true);
                    irecord_landspace.setEnabled(true);
                    disconnect.setPressed(false);
                    disconnect_landspace.setPressed(false);
                }
            }, 5000);
            irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
            irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
            record_status = 0;
            Toast.makeText(LiveVideoActivityForRoomCamera.this,
                    getString(R.string.schedule_stop_record),
                    Toast.LENGTH_LONG).show();
            if(AppUtils.showDialog(this)){
                onCreateDialog(Show_Video_local_dialog).show();
            }
        }
        new support_recording().execute(cd.camId);
    }

    private void doSnapShot() {
        if (external_storage_available == false) {
            Toast.makeText(
                    LiveVideoActivityForRoomCamera.this,
                    getString(R.string.please_insert_an_sd_card),
                    Toast.LENGTH_SHORT).show();
        } else {
            String savePath = null;
            Date date = new Date();
            String filename = NewHomeListPage.sdf.format(date);
            savePath = snapshotPath;
            // No separator is added between the parts, so snapshotPath must already end with one.
            final String snapshotFileName = savePath + filename + ".png";
            subLivePlayer.takePhoto(snapshotFileName);
            Log.i("LiveVideoForRoom", "snapshotFileName = " + snapshotFileName);
            // The media scanner is notified after a fixed 1500 ms, not when takePhoto completes.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    new MediaScannerNotifier(LiveVideoActivityForRoomCamera.this,
                            snapshotFileName, null);
                }
            }, 1500);
        }
    }

    private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            String camid = params[0];
            Log.i("LiveVideoForRoom", "zwave control camer = " + camid);
            byte b = 0;
            int port_to = 6037;

            DatagramSocket sock = null;
            // ByteArrayList.list is a static shared by every user of ByteArrayList. It is replaced
            // here so this request starts from an empty list.
            ByteArrayList.list = new ArrayList<Byte>();
            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(5000);

                // header: magic id, length placeholder, message version
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                ByteArrayList.list.add(b);
                ByteArrayList.list.add(b);
                ByteArrayList.list.add((byte) 0x2);

                ByteArrayList.add2(253);
                int channel = settings_channel_number;
                ByteArrayList.add2(1, channel);

                ByteArrayList.add2(2, camid);

                // The saved account and password are sent only when req_type[0] is 1. Otherwise
                // fields 14 and 15 go out as empty strings.
                if (1 == req_type[0]) {
                    ByteArrayList
                            .add2(14,
                                    zwave_control_Camera.save_account);
                    ByteArrayList
                            .add2(15,
                                    zwave_control_Camera.save_password);
                } else {
                    ByteArrayList.add2(14, "");
                    ByteArrayList.add2(15, "");
                }

                ByteArrayList.add2(248,
                        req_type, req_type.length);
                ByteArrayList.add2(249,
                        set_node_data, set_node_data.length);

                // end flag, then the length counted from the message version
                ByteArrayList.list.add((byte) 0xFE);
                // The length counts from the version byte at index 4 through the 0xFE end flag and
                // is stored big-endian in bytes 2 and 3. A 40-byte packet stores 36 as 0x00, 0x24.
                int msgLength = ByteArrayList.list.size() - 4;
                ByteArrayList.list.set(2, (byte) (msgLength >> 8));
                ByteArrayList.list.set(3, (byte) (msgLength & 0xff));
                byte[] data = ByteArrayList.getByteArray();

                Log.i("LiveVideoForRoom", "info camid  =" + camid);
                try {
                    InetAddress addr_to = InetAddress.getByName("127.0.0.1");
                    DatagramPacket pack = new DatagramPacket(data,
                            ByteArrayList.list.size(), addr_to,
                            port_to);

                    try {
                        sock.send(pack);
                        // The reply goes into a 1 MiB buffer that is returned untrimmed. The
                        // parser relies on the length in bytes 2 and 3, not on the received packet
                        // size.
                        byte[] buf = new byte[1024 * 1024];
                        pack = new DatagramPacket(buf, buf.length);
                        sock.setReceiveBufferSize(1024 * 1024);
                        sock.receive(pack);
                        sock.close();
                        return buf;
                    } catch (InterruptedIOException e) {
                        Log.i("LiveVideoForRoom", "b sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    } catch (NullPointerException e) {
                        Log.e("LiveVideoForRoom", "NULL_Exception, ie = " + e.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) {
                Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            return null;

        }// doInBack

        @Override
        protected void onPostExecute(byte[] result) {
            // A null result from a failed send or receive leaves the UI unchanged.
            if (result != null) {
                int recResult = Parse_zwave_single_data(result);
                if (recResult != 0) {
                    int errId = R.string.setsettings_set_video_settings_failed;
                    switch (recResult) {
                        case 26: {
                            errId = R.string.usernameerror;
                            break;
                        }
                        default: {
                            errId = R.string.setsettings_set_video_settings_failed;
                        }

                    }
                    Log.e("LiveVideoForRoom", "Faield reason = " + recResult + ". errId = "
                            + errId);
                    int err_code = parse_fail_code(result);
                    switch (err_code) {
                        // An error code of -2 shows no message.
                        case -2:
                            break;
                        case 3: {
                            Toast.makeText(LiveVideoActivityForRoomCamera.this,
                                    R.string.zwave_time_out,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case 1: {
                            Toast.makeText(LiveVideoActivityForRoomCamera.this,
                                    R.string.zwave_exceeded_the_maximum_number_of_node,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case 2: {
                            Toast.makeText(LiveVideoActivityForRoomCamera.this,
                                    R.string.zwave_operation_failed,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case 5: {
                            Toast.makeText(LiveVideoActivityForRoomCamera.this,
                                    R.string.zwave_comfilicted_processing,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case 4: {
                            Toast.makeText(LiveVideoActivityForRoomCamera.this,
                                    R.string.zwave_not_exist,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case 26: {
                            new MsgDialog(LiveVideoActivityForRoomCamera.this,
                                    R.string.error, errId, false, R.string.ok,
                                    (dialog, which) -> {
                                        zwave_control_Camera.save_account = null;
                                    }).Show();

                            break;
                        }
                    }
                    if (recResult != 0) {
                        try {
                            Iterator<Button> buts = btn_waittime_map.keySet()
                                    .iterator();
                            // drop waiting buttons while the animation is running
                            while (buts.hasNext()) {
                                Button button = buts.next();
                                if (null != btn_waittime_map.get(button)) {
                                    if (null != scaleXDevice) {
                                        if (scaleXDevice.isRunning()) {
                                            if (zwave_x1 == button.getParent()) {
                                                animCurrentBtn = button;
                                            }
                                            // Removing through the map rather than the iterator
                                            // makes the following next() throw
                                            // ConcurrentModificationException. The loop therefore
                                            // ends after the first removal, either there or
                                            // normally when that button was the last key.
                                            btn_waittime_map.remove(button);
                                            is_wait_progress_btn = false;
                                        }
                                    }
                                }
                            }
                        } catch (ConcurrentModificationException e) {
                            is_wait_progress_btn = false;
                        }
                    }
                }
            }
        }

        /**
         * Returns 0 on success, -1 for a wrong magic id, -2 for a wrong format version, -3 for a
         * wrong message type, and otherwise the failed reason from field 10. A reason of 26 is
         * shown as a user name error.
         */
        int Parse_zwave_single_data(byte[] buf) {
            if ((buf[0] != (byte) 0xAB) || (buf[1] != (byte) 0xCD)) {
                Log.e("LiveVideoForRoom",
                        String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                                buf[0], buf[1]));
                return -1;
            }
            int length = 0;
            // The response keeps its message type at byte 5 and its format version at byte 6. The
            // field walk starts at the version byte, so that byte is read as a field id and buf[7]
            // is taken as its length.
            int index = 6;

            // Both default to 1, so a reply without field 9 fails, and a reply without field 10
            // reports reason 1.
            byte responseCode = 1;
            byte failedReason = 1;
            byte modelId = 0;

            if (1 != buf[index]) {
                Log.e("LiveVideoForRoom", String.format(
                        "message format version %d incorrect",
                        buf[index]));
                return -2;
            }
            if (254 != Utility.toUnsigned(buf[index - 1])) {
                Log.e("LiveVideoForRoom", String.format(
                        "message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
                        buf[index - 1], 254));
                return -3;
            }
            length = (Utility.toUnsigned(buf[2]) << 8)
                    + Utility.toUnsigned(buf[3]);

            if (NewHomeListPage.Debug_only) {
                for (int i = 0; i < length; ++i) {
                    Log.i("LiveVideoForRoom", String.format("data [%d] = 0x%x", i, buf[i]));
                }
            }
            int value_length = 0;
            // walk the fields: id, length, value
            while (index < length) {
                switch (buf[index]) {
                    case 9:
                        responseCode = buf[index + 2];
                        break;
                    case 10:
                        failedReason = buf[index + 2];
                        break;
                    case 102:
                        value_length = (Utility.toUnsigned(buf[index + 2]) << 8)
                                + Utility.toUnsigned(buf[index + 3]);
                        Log.i("LiveVideoForRoom", "next_value_len" + value_length);
                        break;
                    default:
                        break;
                }

                // Each field is an id, a one-byte length and a value, so the next id sits length +
                // 2 further on; a field at 7 with length 1 is followed by one at 10. The walk
                // stops once index reaches the length taken from bytes 2 and 3.
                index = index + Utility.toUnsigned(buf[index + 1]) + 2;
            }
            // Any nonzero length in field 102 counts as success, whatever fields 9 and 10 said.
            if (0 != value_length) {
                responseCode = 0;
                failedReason = 0;
            }

            Log.d("LiveVideoForRoom", "Parse done!");

            if (0 == responseCode) {
                Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", modelId));
                return 0;
            } else {
                Log.e("LiveVideoForRoom", String.format(
                        "responseCode = %d, failedReason = %d",
                        responseCode, failedReason));
                return failedReason;
            }

        }
    }

	/**
	 * Sends one 13-byte command frame over UDP to port 6037 on the local host. No reply is read,
	 * and the task always returns null.
	 */
	private class support_two_way extends AsyncTask<String, Void, byte[]> {
		@Override
		protected byte []doInBackground(String... arg0) {
			DatagramSocket clientSocket = null;
			int port = 6037; //Here the port 6037 is constant.

			try {
				clientSocket = new DatagramSocket();
				clientSocket.setSoTimeout(300);

				int send_size = 13;
				int sender_ssrc = VideoChannelManager.getInstance().getChanel(cd.camId); //channel identifier
				// The (byte) casts keep only the low 8 bits, so the channel value must fit in one
				// byte to reach the receiver unchanged. The frame is 13 bytes long, matching
				// send_size, so byte 3 carries 13 - 4 = 9.
				byte[] sendData = {(byte) 0xAB, (byte) 0xCD, (byte) 0x00, (byte) (send_size - 4), (byte) 0x01, (byte) 0x8E, (byte) 0x01, (byte) 0x01, (byte) sender_ssrc, (byte) 0xB1, (byte) 0x01, toByteArray(audio_command_control)[3], (byte) 0xFE};

				try {
					InetAddress IPAddress = InetAddress.getByName("127.0.0.1");

					DatagramPacket send_packet = new DatagramPacket(sendData, sendData.length, IPAddress, port);
					try {
						clientSocket.send(send_packet);
						// Closing here and nulling the reference keeps the finally block from
						// closing the socket a second time.
						clientSocket.close();
						clientSocket = null;
					} catch (java.io.InterruptedIOException et) {
						return null;
					} catch (java.io.IOException ie) {
						Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
					}
				} catch (java.net.UnknownHostException uhe) {
					Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
				}
			} catch (java.net.SocketException se) {
				Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
				return null;
			} finally {
				if (clientSocket != null) {
					clientSocket.close();
					clientSocket = null;
				}
			}

			return null;
		}
	}

	/**
	 * Builds and sends a variable-length recording frame. arg0[0] must be present, and it must
	 * encode to at least 9 UTF-8 bytes, or the copy below throws.
	 */
	private class support_recording extends AsyncTask<String, Void, byte[]> {
		@Override
		protected byte[] doInBackground(String... arg0) {
			byte[] deviceIDBytes = EncodingUtils.getAsciiBytes(path);
			byte[] nameByes = EncodingUtils.getBytes(cd.name, "UTF-8");
			String record_timer = arg0[0];
			DatagramSocket clientSocket = null;
			int port = 6037; //Here the port 6037 is constant.

			try {
				byte[] timerBytes = EncodingUtils.getBytes(record_timer, "UTF-8");
				clientSocket = new DatagramSocket();
				clientSocket.setSoTimeout(300);
				// The frame has 31 fixed bytes plus the name and path bytes. For example, a 5-byte
				// name and an 8-byte path give 44 bytes, and byte 3 carries 40. Byte 3 holds only
				// the low 8 bits of this value.
				int send_size = 31 + deviceIDBytes.length + nameByes.length;
				byte[] sendData = new byte[send_size];
				sendData[0] = (byte) 0xAB;
				sendData[1] = (byte) 0xCD;
				sendData[2] = (byte) 0x00;
				sendData[3] = (byte) (send_size - 4); //Socket Len
				sendData[4] = (byte) 0x01; //Command Type
				sendData[5] = (byte) 0x39; //Command Id
				sendData[6] = (byte) 0x01; //V
				sendData[7] = (byte) 0x01; //T
				sendData[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId); //channel identifier

				sendData[9] = (byte) 0x02; //Encrypt Code Mode
				sendData[10] = (byte) 0x0A; //Auth Code Len

				/* The first 9 bytes of the timer text */
				for(int i = 0; i < 9; i++)
					sendData[11 + i] = timerBytes[i];

				sendData[20] = (byte) 0x00; //Auth Code is 10 Bytes Len
				sendData[21] = (byte) 0x14;

				sendData[22] = (byte) 0x01; //Video Channel
				sendData[23] = toByteArray(record_status)[3]; //Video Status
				sendData[24] = (byte) 0xB0; //ID Flag

				// This length counts the 0x00 terminator written after the name, so a 5-byte name
				// is sent as 6.
				sendData[25] = (byte) (nameByes.length + 1); //ID Len

				for(int i = 0; i < nameByes.length; i++)
					sendData[26 + i] = nameByes[i];
				sendData[26 + nameByes.length] = (byte) (0x00);
				sendData[27 + nameByes.length] = (byte) 0x44; //Passwd Flag
				// As with the name, this length includes the trailing 0x00 written after the path
				// bytes.
				sendData[28 + nameByes.length] = (byte) (deviceIDBytes.length + 1); //Passwd Len

				for(int i = 0; i < deviceIDBytes.length; i++)
					sendData[29+nameByes.length + i] = deviceIDBytes[i];

				sendData[29 + nameByes.length + deviceIDBytes.length] = (byte) (0x00);
				sendData[30 + nameByes.length + deviceIDBytes.length] = (byte) 0xFE;

				try {
					InetAddress IPAddress = InetAddress.getByName("127.0.0.1");
					DatagramPacket send_packet = new DatagramPacket(sendData, sendData.length, IPAddress, port);
					try {
						clientSocket.send(send_packet);
						clientSocket.close();
						clientSocket = null;
					} catch(java.io.InterruptedIOException et) {
						return null;
					} catch (java.io.IOException ie) {
						Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
					}
				} catch (java.net.UnknownHostException uhe) {
					Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
				}
			} catch(java.net.SocketException se) {
				Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
				return null;
			} finally {
				if(clientSocket != null) {
					clientSocket.close();
					clientSocket = null;
				}
			}

			return null;
		}
	}

	/**
	 * Marks the channel as paused and sends a fixed 25-byte pause frame. cd.camId must encode to
	 * at least 9 UTF-8 bytes, and only the first 9 are sent.
	 */
	private class pauseConnection extends AsyncTask<String, Void, byte[]> {
		@Override
		protected byte[] doInBackground(String... params) {
			Log.i("LiveVideoForRoom", "pauseConnection");
			VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.PAUSE));
			// This is set before any socket work, so it stays set even if the send fails.
			LiveVideoActivityZ.room_index[use_channel_number] = 2;
			DatagramSocket clientSocket = null;
			int port = 6037; //Here the port 6037 is constant.
			Log.i("DevDebug", "doInBackground: use_channel_number = " + use_channel_number);
			Log.i("DevDebug", "roomCheck: CamId = " + cd.camId);

			try {
				clientSocket = new DatagramSocket();

				byte[] STATIONID_ASCII = EncodingUtils.getBytes(cd.camId, "UTF-8");
				int send_size = 25;
				// The frame has 25 elements, matching send_size, so byte 3 carries 21.
				byte[] sendData = {(byte) 0xAB, (byte) 0xCD, (byte) 0x00, (byte) (send_size - 4), (byte) 0x01, (byte) 0x05, (byte) 0x01, (byte) 0x01, (byte) VideoChannelManager.getInstance().getChanel(cd.camId), (byte) 0x02, (byte) 0x0A, STATIONID_ASCII[0], STATIONID_ASCII[1], STATIONID_ASCII[2], STATIONID_ASCII[3], STATIONID_ASCII[4], STATIONID_ASCII[5], STATIONID_ASCII[6], STATIONID_ASCII[7], STATIONID_ASCII[8], (byte) 0x00, (byte) 0x03, (byte) 0x01, (byte) 0x00, (byte) 0xFE};

				InetAddress IPAddress = InetAddress.getByName("127.0.0.1");
				DatagramPacket send_packet = new DatagramPacket(sendData, sendData.length, IPAddress, port);

				try{
					clientSocket.send(send_packet);
					clientSocket.close();
					clientSocket = null;
					Log.i("LiveVideoForRoom", "pauseConnection sent!");
				}catch (java.io.IOException ie) {
					Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
				}

			} catch(java.net.SocketException se) {
				Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
				return null;
			} catch (java.net.UnknownHostException uhe) {
				Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
			} finally {
				if (clientSocket != null) {
					clientSocket.close();
				}
			}

			return null;
		}
	}

	/**
	 * Handles a tap on one Z-Wave device button. The branches are checked in order. Thermostat,
	 * setpoint thermostat and temperature display come before the wait check, so they still work
	 * while an earlier command is pending.
	 */
	private class SwitchButtonClickListener implements View.OnClickListener {
		ZwaveAllInfoData.CmdStatus cmd_data;
		Button btn, progress_btn;
		int node_id;

		public SwitchButtonClickListener() {}

		public SwitchButtonClickListener(ZwaveAllInfoData.CmdStatus data, Button button, int node_id, Button progress_btn) {
			this.cmd_data = data;
			this.btn = button;
			this.node_id = node_id;
			this.progress_btn = progress_btn;
		}

		@Override
		public void onClick(View v) {
			
			Log.i("LiveVideoForRoom", String.format("node id = %d, cmd class = %d, cmd on off status = %d",
					node_id, cmd_data.cmd_class, cmd_data.cmd_on_off_status));

			LiveVideoActivityForRoomCamera.this.currentProgressBtn=progress_btn;
			
			if(cmd_data.support_thermostat == 1){
				LiveVideoActivityForRoomCamera.this.muti_switch_porgressBtnButton = progress_btn;

				for(ZwaveAllInfoData data:node_list){
					if(data.node_id == node_id){
						z_Data_air = data;
						break;
					}
				}



				// Only DARKIN_AC gets the older panel and airHandler. Other types get the newer
				// panel with no handler.
				if(z_Data_air.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()){
					AirControllPanel dialog = new AirControllPanel(LiveVideoActivityForRoomCamera.this , zwave_control_Camera, R.style.CustomProgressDialog);
					if(DeviceUtil.isZXT600(z_Data_air.manufacturerId)){
						dialog.enableZXT600();
					}
					dialog.setData(z_Data_air);
					dialog.setHandler(airHandler);
					dialog.show();
				}else{
					AirNewControllPanel dialog = new AirNewControllPanel(LiveVideoActivityForRoomCamera.this , zwave_control_Camera, R.style.CustomProgressDialog);
					dialog.setData(z_Data_air);
					dialog.show();
				}
				return;
			}
			
			if(cmd_data.support_setpoint_thermostat == 1){
				switch_thermostat_node_id = node_id;
				thermostat_porgressBtnButton = progress_btn;
				// The cast truncates, so 21.7 becomes 21.
				thermostatInitValue = (int) cmd_data.live_str;

				// The match is case-sensitive and exact. Any other string, including "°c", is
				// treated as Fahrenheit.
				if(cmd_data.scale_str.equals("°C"))
					thermostat_scale = 0;
				else
					thermostat_scale = 1;
				onCreateDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();

				return;
			}
			
			if( 1 == cmd_data.support_temperature ) {
				
				double live_str = cmd_data.live_str;
				SpannableString temp_value = null;
				
				// This only flips the display scale stored on the camera. The reading is converted
				// only when its unit differs from the new scale. For example, 21.5 °C shown in
				// Fahrenheit is 70.7, which rounds to 71.
				if(1==zwave_control_Camera.temperature_scale_is_Celsius){
					btn.setBackgroundResource(R.drawable.new_home_f_live);
					zwave_control_Camera.temperature_scale_is_Celsius = 0;
					if(cmd_data.scale_str.equalsIgnoreCase("°C")){
						temp_value = new SpannableString(new Integer((int) Math.round(new TemperatureConverter(live_str, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
					}else {
						temp_value = new SpannableString(String.valueOf(Math.round(live_str)));
					}
				}else{
					zwave_control_Camera.temperature_scale_is_Celsius = 1;
					btn.setBackgroundResource(R.drawable.new_home_c_live);
					if (cmd_data.scale_str.equalsIgnoreCase("°F")) {
						temp_value = new SpannableString(new Integer((int) Math.round(new TemperatureConverter(live_str, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());

					}else {
						temp_value = new SpannableString(String.valueOf(Math.round(live_str)));
					}
				}
				
				temp_value.setSpan(new RelativeSizeSpan(3.0f), 0, temp_value.length(), 0);
				btn.setText(TextUtils.concat(temp_value, Html.fromHtml("<font face=\"arial\"><big>")));

				if (NewHomeListPage.support_Zwave && cd.support_zwave == 1) {
					updateZwaveRoomSensorUI();
				}
				

				// mmHandler starts as null, so it must be assigned before any temperature button
				// can be tapped.
				Message message = mmHandler.obtainMessage();
				message.what = 0;
				message.sendToTarget();
				return;
			}

			// 正在等待上一次操作的结果时直接返回
			if(is_wait_progress_btn ) return;

			// 多级开关
			if(38==cmd_data.cmd_class){
				LiveVideoActivityForRoomCamera.this.muti_switch_porgressBtnButton = progress_btn;
				LiveVideoActivityForRoomCamera.this.muti_switch_value = cmd_data.cmd_on_off_status;
				LiveVideoActivityForRoomCamera.this.cmd_data_for_muti_switch = cmd_data;
				LiveVideoActivityForRoomCamera.this.switch_muti_node_id = node_id;

				// A level of 99 is shown as 100 so that a full-on device fills the seek bar.
				if(LiveVideoActivityForRoomCamera.this.muti_switch_value == 99 ){
					LiveVideoActivityForRoomCamera.this.muti_switch_value = 100;
				}
				
				if( null != switch_seek_bar)
					switch_seek_bar.setProgress(LiveVideoActivityForRoomCamera.this.muti_switch_value);
				
				// 看看是不是多彩灯的multilevel switch
				for (int i = 0; i < node_list.size(); i++)
				{
					ZwaveAllInfoData z_Data = node_list.get(i);
					if (LiveVideoActivityForRoomCamera.this.switch_muti_node_id == z_Data.node_id)
					{
						// This marks the clicked command as a colour switch if any command class
						// on the node supports colour. It is never reset to 0.
						for (int internal_i = 0; internal_i < z_Data.cmd_Status_list.size(); internal_i++)
						{
							if(1 == z_Data.cmd_Status_list.get(internal_i).support_colorful)
							{
								LiveVideoActivityForRoomCamera.this.cmd_data_for_muti_switch.support_colorful_switch = 1;
							}
						}
						
						break;
					}
				}

				// The local status is set right away, to 99 or 0. This returns before the wait
				// state, so no progress button is shown.
				if( cmd_data.support_system == 1 && cmd_data.support_buzzer == 1 && cmd_data.support_alarm == 1 && cmd_data.support_access_control == 1)
				{
					if( cmd_data.cmd_on_off_status == 0) {
						send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
						cmd_data.cmd_on_off_status = 99;

					} else {
						send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
						cmd_data.cmd_on_off_status = 0;
					}

					return;
				}

				if( cmd_data.support_buzzer == 1 && cmd_data.support_alarm == 1 && cmd_data.support_multilevel_switch == 1 )
				{
					Log.e("LiveVideoForRoom", "cmd_on_off_status : " + cmd_data.cmd_on_off_status);
					if( cmd_data.cmd_on_off_status == 0) {
						onCreateDialog(forPhilioSirenDialog).show();
					} else {
						send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
						cmd_data.cmd_on_off_status = 0;
					}

					return;
				}

				ZwaveAllInfoData dev_data = null;
				// There is no break, so the last node with this id wins. If none matches, SWITCH_MUTILEVEL_DIALOG
				// is used instead.
				for (ZwaveAllInfoData data: node_list) {
					if (data.node_id == node_id) {
						dev_data = data;
					}
				}

				if (dev_data != null) {
					SwitchMultiLevelDialog dialog = new SwitchMultiLevelDialog(LiveVideoActivityForRoomCamera.this, dev_data, zwave_control_Camera);
					dialog.show();
				} else {
					onCreateDialog(SWITCH_MUTILEVEL_DIALOG).show();
				}

				return;
			}
			
			
			// Toggle branches update the local status before sending. In the shown code, 11 is
			// sent when turning on and 12 when turning off.
			if(1 == cmd_data.support_alarm && 1 == cmd_data.isControllble && cmd_data.support_multilevel_switch!=1){
				if( 1 == cmd_data.cmd_on_off_status ) {
					cmd_data.cmd_on_off_status = 0;
					send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
				} else {
					cmd_data.cmd_on_off_status = 1;
					send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
				}

			}else if(cmd_data.support_garage == 1){
				Log.e("LiveVideoForRoom", "status : " + cmd_data.cmd_on_off_status + " cmd class : " + cmd_data.cmd_class);

				// The status is not changed locally. Any status other than 0 or 1 sends nothing
				// but still enters the wait state below.
				if( cmd_data.cmd_on_off_status == 1) {
					send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
				} else if( cmd_data.cmd_on_off_status == 0) {
					send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
				}

			}else if( 1 == cmd_data.support_switch && 1 != cmd_data.support_multichannal_switch ){

				if( 1 == cmd_data.cmd_on_off_status ) {
					cmd_data.cmd_on_off_status = 0;
					send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
				} else {
					cmd_data.cmd_on_off_status = 1;
					send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
				}

			}else if(1 == cmd_data.support_switch && 1 == cmd_data.support_multichannal_switch){		//多路继电器
				
				LiveVideoActivityForRoomCamera.this.muti_switch_porgressBtnButton = progress_btn;
				LiveVideoActivityForRoomCamera.this.muti_switch_value = cmd_data.cmd_on_off_status;
				LiveVideoActivityForRoomCamera.this.cmd_data_for_muti_switch = cmd_data;
				LiveVideoActivityForRoomCamera.this.switch_muti_node_id = node_id;
				
				// The last match wins. If no node matches, the position from an earlier click is
				// kept.
				for(int i=0; i<node_list.size(); i++)
				{
					if(node_id == node_list.get(i).node_id)
						multi_channel_switch_position = i;
				}
				MultiChannelPanel dg = new MultiChannelPanel(node_id ,cmd_data.parameters[2] , cmd_data.parameters[3] , LiveVideoActivityForRoomCamera.this.view.getContext(), R.style.CustomProgressDialog);
				dg.setZwaveData(node_list.get(multi_channel_switch_position));
				if(DeviceUtil.isABUSZuno(node_list.get(multi_channel_switch_position).manufacturerId)){
					// On these devices the panel type follows parameters[2]. The value 37 is
					// marked as a switch, as opposed to the 38 multilevel branch above.
					if(cmd_data.parameters[2] == 37) {	// 开关
						dg.setonoff(node_list.get(multi_channel_switch_position).multi_status,node_list.get(multi_channel_switch_position).isMulti, false,node_list.get(multi_channel_switch_position).multi_channel_name);
					}else {
						dg.setLevel( node_list.get(multi_channel_switch_position).multi_level_status, node_list.get(multi_channel_switch_position).isMultiLevel, false,node_list.get(multi_channel_switch_position).multi_channel_name);
					}
				}else{
					// On a tie the on/off panel is chosen.
					if (node_list.get(multi_channel_switch_position).isMulti >= node_list.get(multi_channel_switch_position).isMultiLevel) {
						dg.setonoff(node_list.get(multi_channel_switch_position).multi_status, node_list.get(multi_channel_switch_position).isMulti, false, node_list.get(multi_channel_switch_position).multi_channel_name);
					} else {
						dg.setLevel(node_list.get(multi_channel_switch_position).multi_level_status, node_list.get(multi_channel_switch_position).isMultiLevel, false, node_list.get(multi_channel_switch_position).multi_channel_name);
					}
				}
				dg.setHandler(msgHandler);
				dg.show();
				
				return;
			}else if(1 == cmd_data.support_colorful) { // 彩色灯
				Log.d("LiveVideoForRoom", "\u5f69\u8272\u71c8");
				
				LiveVideoActivityForRoomCamera.this.colorPicker_porgressBtnButton = progress_btn;

				show_color_picker = true;

				// power_on is static, so it is shared by every instance of this activity. It
				// follows the last matching node.
				for(int i=0; i<node_list.size(); i++)
				{
					if(node_id == node_list.get(i).node_id)
					{
						color_node_position = i;
						
						Log.e("LiveVideoForRoom", "node_id : " +node_id);
						Log.e("LiveVideoForRoom", "colorful_power_on_off_status : " + node_list.get(i).colorful_power_on_off_status);

						if(node_list.get(i).colorful_power_on_off_status > 0 )
							power_on = true;
						else
							power_on = false;
					}
				}

				colorfulCmdClass = cmd_data ;

				// If no node matched, this uses the position from an earlier click, or 0.
				ZwaveAllInfoData dev_data = node_list.get(color_node_position);

				// show color dialog
				ColorPickerDialog.CallBack cb = new ColorPickerDialog.CallBack() {
					@Override
					public void onReqSend() {

					}

					@Override
					public void onReqFail(int errorCode) {

					}

					@Override
					public void onReqSuccess() {

					}
				};

				ColorPickerDialog cpDialog = new ColorPickerDialog(LiveVideoActivityForRoomCamera.this, zwave_control_Camera, dev_data.node_id, dev_data, cb);
				cpDialog.createColorPickerDialogWithSingleDevice();
				cpDialog.show();
				return;
			}else if(1 == cmd_data.support_door_lock && 1 == cmd_data.isControllble){ // 门锁
				
				if( 1 == cmd_data.cmd_on_off_status ) {
					cmd_data.cmd_on_off_status = 0;
					send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
				} else {
					cmd_data.cmd_on_off_status = 1;
					send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
				}
				
			}else if(1 == cmd_data.support_buzzer && cmd_data.support_multilevel_switch!=1){ // 蜂鸣器
				
				// Any positive status counts as on.
				if( 0 < cmd_data.cmd_on_off_status ) {
					cmd_data.cmd_on_off_status = 0;
					send_zwave_cmd(12, node_id, cmd_data.cmd_class, 0, 0, 0);
				} else {
					cmd_data.cmd_on_off_status = 1;
					send_zwave_cmd(11, node_id, cmd_data.cmd_class, 0, 0, 0);
				}
			}

			// Only the toggle branches reach here, or a click that matched no branch. The progress
			// button must have no parent, or addView throws. It has to be removed once the wait
			// ends.
			zwave_x1.addView(progress_btn);
			
			Long start_time=System.currentTimeMillis();
			
			btn_waittime_map.put(progress_btn, start_time);

			// Later clicks that get past the first three branches return early until something
			// clears this flag.
			is_wait_progress_btn = true;
		}
	}



	/**
     * Runs the connection for one CameraData, and its byte[] result is the camera's play reply.
     * The cancelled flag, together with the session check, stops a finished task from updating the
     * UI.
     */
	private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {
		boolean cancelled = false;

		@Override
		protected void onPreExecute() {
            NativeGSSc.native_start_callback();
            // Created in onPreExecute, which runs on the main thread, so every case below runs on
            // the UI thread and may touch views directly.
            mmHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					// The end flags are set first. The shared static player is released and nulled
					// so that a second disconnect does not release it again.
					case 242: { // stop audio output and show the disconnected state
						end = true;
						end_6666 = true;
						try {
							if (audioPlayer != null) {
								audioPlayer.flush();
								audioPlayer.stop();
								audioPlayer.release();
								audioPlayer = null;
							}
						}
						catch (IllegalStateException e) {
							e.printStackTrace();
						}
						catch (Exception e) {
							e.printStackTrace();
						}

						// The loading dialog may belong to a window that is already gone. Failures
						// from dismissing it are only logged, so the rest of the disconnect
						// handling still runs.
						try {
							if (custom_dialog != null && !isFinishing()
									&& custom_dialog.isShowing()) {
								custom_dialog.dismiss();
							}
						} catch (final NullPointerException e) {
							Log.i("LiveVideoForRoom", e.toString());
						} catch (final IllegalArgumentException e) {
							Log.i("LiveVideoForRoom", e.toString());
						} catch (final WindowManager.BadTokenException e) {
							Log.i("LiveVideoForRoom", e.toString());
						}

						// Live updates are detached and the connection paused before any dialog is
						// shown, so no further device messages arrive in the offline state.
						unRegisterUpdateListener();
                        pauseConnection();

						// The disconnected dialog is skipped when the change-password or
						// disconnect flag is set.
						if (show_change_pw != true
								&& show_disconnect_dialog != true) {
							if (custom_dialog.isShowing()
									&& !LiveVideoActivityForRoomCamera.this
											.isFinishing()) {
								custom_dialog.dismiss();
							}

							videoStatusTextView
									.setText(R.string.lvideo_status_offline);
							videoStatusTextView.setVisibility(View.VISIBLE);

							md = new MsgDialog(LiveVideoActivityForRoomCamera.this,
									R.string.error, R.string.lvideo_disconnected,
									false, R.string.ok, (dialog,which)->{
										if (custom_dialog.isShowing()
												&& !LiveVideoActivityForRoomCamera.this.isFinishing()) {
											custom_dialog.dismiss();
										}

										videoStatusTextView
												.setText(R.string.lvideo_status_offline);
										videoStatusTextView
												.setVisibility(View.VISIBLE);
									});
						}
					}

						break;

					case 228: // Z-Wave device update
					{

						// Queued updates are used first, one per message, oldest first. The queue
						// is drained at the same rate that 228 messages arrive. With an empty
						// queue, the single latest zData_get_for_live is used.
						ZwaveParseDataForLiveVideo data = zData_get_for_live ;
						if( update_connection_status_obj_list.size() > 0){
							data = update_connection_status_obj_list.get(0);
							update_connection_status_obj_list.remove(0);
						}

						// Update keys join fields with no separator: a non-controllable entry uses
						// node_id, cmd_class, sensor_type_value and scale_str, and a controllable
						// one puts "0" in place of the sensor type. For example, node 5, class 49,
						// type 104 and scale "°C" give "549104°C". Keys used to build btn_map,
						// txt_map and progress_btn_map must follow the same format, or lookups
						// find nothing.
						String key_str = "";

						if (data != null && data.zd_live != null) {
							if (data.zd_live.isControllble == 0) {
								key_str = "" + data.zd_live.node_id
										+ data.zd_live.cmd_class
										+ data.zd_live.sensor_type_value
										+ data.zd_live.scale_str;
							} else {
								key_str = "" + data.zd_live.node_id
										+ data.zd_live.cmd_class + "0"
										+ data.zd_live.scale_str;
							}

							// For multi-channel reports carrying 0x71 or 0x32, the endpoint in
							// parameters[0] is read unsigned and appended. This keeps one button
							// per endpoint.
							if (data.zd_live.cmd_class == 0x60) { // Multi_Channel
								if (data.zd_live.parameters[2] == 0x71
										|| data.zd_live.parameters[2] == 0x32)
									key_str += String
											.valueOf((data.zd_live.parameters[0] & 0xFF));
							}

							// Appends parameters[2] as an unsigned number, so 0x25 appends "37".
							// This applies only to multi-channel reports whose parameters[2] is
							// 0x26 or 0x25.
							if (data.zd_live.cmd_class == 0x60 && (data.zd_live.parameters[2] == 0x26
									|| data.zd_live.parameters[2] == 0x25)) {
								key_str += String
										.valueOf((data.zd_live.parameters[2] & 0xFF));
							}

							// Thermostat classes 0x40 and 0x44 replace the whole key with node_id
							// plus "670°C", so node 7 gives "7670°C". When no button exists under
							// that key, the lookup below retries with the "°F" form.
							if (data.zd_live.cmd_class == 0x40
									|| data.zd_live.cmd_class == 0x44) {
								key_str = data.zd_live.node_id
										+ "670°C";
							}

							Log.e("LiveVideoForRoom", "key value = " + key_str);
						} else {
							// A missing update ends handling here. The early return also skips
							// super.handleMessage.
							if (data == null)
								return;
						}

                        // Without nodes there is nothing to match against.
                        if (node_list == null || node_list.size() == 0)
                            return;

                        Button btn = null;
                        TextView txt = null;
                        Button progress_btn = null;

						btn = btn_map.get(key_str);
						txt = txt_map.get(key_str);
						progress_btn = progress_btn_map.get(key_str);

						if (btn == null
								&& (data.zd_live.cmd_class == 0x40 || data.zd_live.cmd_class == 0x44)) {
							key_str = data.zd_live.node_id
									+ "670°F";

							btn = btn_map.get(key_str);
							txt = txt_map.get(key_str);
							progress_btn = progress_btn_map.get(key_str);
						}

						int index = 0, cmd_count = 0;

						// Sensor types above 99 update readings and values; lower values take the
						// on/off path below. index and cmd_count record the last matching node and
						// entry, and they are later used to pick the CmdStatus passed to
						// selete_zwave_image. If nothing matches, both stay 0.
						if (99 < data.zd_live.sensor_type_value) { // sensor_type_value

							for (int i = 0; i < zwave_node_count; i++) {
								if (data.zd_live.node_id == node_list.get(i).node_id) {
									zwave_zdata_count = node_list.get(i).cmd_Status_list.size();
									// cmd_on_off_status is used here as a 1-based endpoint number.
									// A status of 2 copies slot 1 of multi_status and
									// multi_level_status. A status of 0 would index -1.
									if (data.zd_live.sensor_type_value == 127
											&& data.zd_live.support_multichannal_switch == 1 && data.zd_live.isControllble == 1) {
										node_list.get(i).multi_status[data.zd_live.cmd_on_off_status - 1] = data.zd_live.multi_status[data.zd_live.cmd_on_off_status - 1];
										node_list.get(i).multi_level_status[data.zd_live.cmd_on_off_status - 1] = data.zd_live.multi_level_status[data.zd_live.cmd_on_off_status - 1];
									}

									// z_Data_air keeps the last thermostat node that received a
									// 64, 68 or 67 update.
									if (data.zd_live.sensor_type_value == 125
											&& data.zd_live.support_thermostat == 1) {
										if (data.zd_live.cmd_class == 64) {
											node_list.get(i).airStatus = data.zd_live.airStatus;
											z_Data_air = node_list.get(i);
										}
										if (data.zd_live.cmd_class == 68) {
											node_list.get(i).fanPower = data.zd_live.fanPower;
											z_Data_air = node_list.get(i);
										}
										if (data.zd_live.cmd_class == 67) {
											node_list.get(i).temperature_str_Thermostat = data.zd_live.live_str;
											z_Data_air = node_list.get(i);
										}

									}

									if (data.zd_live.sensor_type_value == 122 && data.zd_live.support_scene_control == 1) {
										for (ZwaveAllInfoData.CmdStatus cmd_Status : node_list.get(i).cmd_Status_list) {
											if (cmd_Status.cmd_class == 91 && cmd_Status.cmd == 3
													&& data.zd_live.cmd == 3) {
												if (cmd_Status.support_scene_control != 8) {
													cmd_Status.parameters = data.zd_live.parameters;
													data.zd_live.live_str = data.zd_live.parameters[2] & 0xFF;
												} else {

													cmd_Status.parameters = data.zd_live.parameters;
													if(data.zd_live.parameters[1] == 3 && data.zd_live.parameters[2] != 0){
														data.zd_live.live_str = ( data.zd_live.parameters[2] & 0xFF ) + 8;
													}else{
														data.zd_live.live_str = data.zd_live.parameters[2] & 0xFF;
													}

												}
												// Only the first matching class-91, cmd-3 entry is
												// updated.
												break;
											}
										}
									}

									//if have multiple alarm then update status
									if (data.zd_live.sensor_type_value == 136 && data.zd_live.support_inactive_alarm == 1) {
										for (ZwaveAllInfoData node : node_list) {
											if (data.zd_live.node_id == node.node_id) {
												for (ZwaveAllInfoData.CmdStatus cmd_Status : node.cmd_Status_list) {
													if (cmd_Status.cmd_class == 254
															&& cmd_Status.cmd == 3
															&& data.zd_live.cmd == 3) {
														cmd_Status.parameters = data.zd_live.parameters;
														cmd_Status.cmd_on_off_status = data.zd_live.cmd_on_off_status;
													}
												}
												break;
											}
										}
									}

									//if device is yale, save doorlock event type
									if (data.zd_live.sensor_type_value == 134
											&& data.zd_live.support_notification_v4 == 1) {
										for (ZwaveAllInfoData node : node_list) {
											if (data.zd_live.node_id == node.node_id) {
												if (DeviceUtil.isYaleDevice(node.manufacturerId)) {
													for (ZwaveAllInfoData.CmdStatus cmdStatus : node.cmd_Status_list) {
														if (cmdStatus.cmd_class == 113
																&& cmdStatus.cmdLen == 4 && data.zd_live.cmdLen == 4) {
															cmdStatus.parameters = data.zd_live.parameters;
															cmdStatus.doorLockEventType = DeviceUtil.parseYaleEventTypes(data.zd_live.parameters);

															Log.i("SamTest", "cmdStatus.doorLockEventType: " + cmdStatus.doorLockEventType.toString());
														}
													}
												}
												break;
											}
										}

									}

									for (int j = 0; j < zwave_zdata_count; j++) {
										if (data.zd_live.cmd_class == node_list
												.get(i).cmd_Status_list.get(j).cmd_class
												&& data.zd_live.sensor_type_value == node_list
														.get(i).cmd_Status_list
														.get(j).sensor_type_value) {
											node_list.get(i).cmd_Status_list.get(j).live_str = data.zd_live.live_str;
											node_list.get(i).cmd_Status_list.get(j).scale_str = data.zd_live.scale_str;

											if (data.zd_live.cmd_class == 50) {
												if (data.zd_live.scale_str.equals(node_list.get(i).cmd_Status_list.get(j).scale_str)) {
													node_list.get(i).cmd_Status_list.get(j).live_str = data.zd_live.live_str;
													node_list.get(i).cmd_Status_list.get(j).scale_str = data.zd_live.scale_str;

													index = i;
													cmd_count = j;
												}

											} else if (data.zd_live.cmd_class == 0x60 && data.zd_live.parameters[2] == 0x71) {
												if (data.zd_live.parameters[0] == node_list.get(i).cmd_Status_list.get(j).parameters[0]) {
													node_list.get(i).cmd_Status_list.get(j).cmd_on_off_status = data.zd_live.cmd_on_off_status;
													index = i;
													cmd_count = j;
												}
											} else {
												node_list.get(i).cmd_Status_list.get(j).live_str = data.zd_live.live_str;
												node_list.get(i).cmd_Status_list.get(j).scale_str = data.zd_live.scale_str;
												index = i;
												cmd_count = j;
											}

											// Types 103, 104 and 105 are also mirrored into
											// node-level fields. Code that reads luminance,
											// temperature or humidity from the node sees the
											// latest reading without searching cmd_Status_list.
											if (data.zd_live.sensor_type_value == 103) { // Illuminance
												node_list.get(i).luminance_str = data.zd_live.live_str;
												node_list.get(i).luminance_scale = data.zd_live.scale_str;
											} else if (data.zd_live.sensor_type_value == 104) { // Temperature
												node_list.get(i).temperature_str = data.zd_live.live_str;
												node_list.get(i).temperature_scale = data.zd_live.scale_str;
											} else if (data.zd_live.sensor_type_value == 105) { // Humidity
												node_list.get(i).humidity_str = data.zd_live.live_str;
												node_list.get(i).humidity_scale = data.zd_live.scale_str;
											} else {
												if (data.zd_live.cmd_class == 91) {

													if (node_list.get(i).cmd_Status_list.get(j).support_scene_control == 2) {
														// The low three bits of parameters[1] give a value
														// from 0 to 7; 0x83 gives 3. Both the stored entry
														// and the update itself take this value, so the
														// image drawn below matches what is stored.
														node_list.get(i).cmd_Status_list.get(j).live_str = data.zd_live.parameters[1] & 0x07;
														data.zd_live.live_str = data.zd_live.parameters[1] & 0x07;
													}
												}
											}
										}
									}
								}
							}
						} else {
							// A negative status means the update carries no on/off value. The
							// image is then drawn with the first node's first entry.
							if (-1 < data.zd_live.cmd_on_off_status) {
								String def_key_str;

								for (int i = 0; i < zwave_node_count; i++) {
									if (data.zd_live.node_id == node_list.get(i).node_id) {
										zwave_zdata_count = node_list.get(i).cmd_Status_list.size();

										boolean support_colorful = false;
										def_key_str = null;

										for (int j = 0; j < zwave_zdata_count; j++) {

											if (1 == node_list.get(i).cmd_Status_list.get(j).support_colorful) {
												// The colour button key is node_id plus "510", so
												// node 12 gives "12510". The RGB block below builds
												// the same key.
												def_key_str = data.zd_live.node_id + "510";
												support_colorful = true;
											}

											if (support_colorful == true) {
												if (data.zd_live.cmd_class == 0x26) {
													if (data.zd_live.cmd_on_off_status > 0)
														power_on = true;
													else
														power_on = false;

													data.zd_live.support_colorful = 1;

													if (def_key_str != null) {
														Button def_btn = btn_map.get(def_key_str);
														ImageView color_img = color_img_map.get(def_key_str);

														if (def_btn != null) {
															if (power_on == true) {
																def_btn.setBackgroundResource(
																		R.drawable.zwave_colorful_empty_live);
															} else {
																def_btn.setBackgroundResource(
																		R.drawable.zwave_colorful_empty_live);
															}
														}

														if (color_img != null) {
															if (power_on == true) {
																def_btn.setBackgroundResource(
																		R.drawable.zwave_colorful_empty_live);

																Drawable dr_D = getResources()
																		.getDrawable(
																				R.drawable.zwave_colorful_on_mask);
																// The multiply colour 0xFF000000 zeroes the mask's
																// RGB channels, and the add colour then sets them to
																// the node's RGB. The mask therefore shows that
																// solid colour, and black when the add colour is
																// also black. mutate() comes before setColorFilter
																// so the filter is not shared with other drawables
																// loaded from the same resource.
																LightingColorFilter filter_D =
																		new LightingColorFilter(
																				0xFF000000,
																				Color.rgb(node_list
																						.get(i).is_Red,
																						node_list.get(i).is_Green,
																						node_list.get(i).is_Blue));
																dr_D.mutate();
																dr_D.setColorFilter(filter_D);
																color_img.setImageDrawable(dr_D);
																color_img.setVisibility(View.VISIBLE);

															} else {
																def_btn.setBackgroundResource(
																		R.drawable.zwave_colorful_empty_live);
																Drawable dr_D = getResources()
																		.getDrawable(
																				R.drawable.zwave_colorful_on_mask);
																LightingColorFilter filter_D =
																		new LightingColorFilter(
																				0xFF000000,
																				0xFF000000);
																dr_D.mutate();
																dr_D.setColorFilter(filter_D);
																color_img.setImageDrawable(dr_D);
															}
														}
													}
												}
											}

											if (data.zd_live.cmd_class == node_list
													.get(i).cmd_Status_list
													.get(j).cmd_class) {
												node_list.get(i).cmd_Status_list
														.get(j).cmd_on_off_status = data.zd_live.cmd_on_off_status;

												node_list.get(i).colorful_power_on_off_status = data.zd_live.colorful_power_on_off_status;

												index = i;
												cmd_count = j;
											}
										}
										// Only the first node with this id is updated.
										break;
									}
								}
							} else {
								index = 0;
								cmd_count = 0;
							}
						}

						if (data.zd_live.support_colorful == 1) {
							String key = data.zd_live.node_id + "510";
							for (int i = 0; i < zwave_node_count; i++) {
								if (data.zd_live.node_id == node_list.get(i).node_id) {

									// Only one channel is taken per update, in the order red,
									// green, blue. A value of -1 means that channel is unchanged.
									if (data.zd_live.is_Red != -1)
										node_list.get(i).is_Red = data.zd_live.is_Red;
									else if (data.zd_live.is_Green != -1)
										node_list.get(i).is_Green = data.zd_live.is_Green;
									else if (data.zd_live.is_Blue != -1)
										node_list.get(i).is_Blue = data.zd_live.is_Blue;

									boolean support_colorful = false;

									for (int j = 0; j < node_list
											.get(i).cmd_Status_list.size(); j++) {

										if (1 == node_list
												.get(i).cmd_Status_list
												.get(j).support_colorful) {
											support_colorful = true;
										}

										else if (node_list
												.get(i).cmd_Status_list
												.get(j).cmd_class == 0x26) {
											// power_on is static and ends up reflecting the last
											// 0x26 entry of this node.
											if (node_list
													.get(i).cmd_Status_list
													.get(j).cmd_on_off_status > 0)
												power_on = true;
											else
												power_on = false;
										}
									}

									if (support_colorful) {
										if (power_on == true) {
											ImageView color_img = color_img_map.get(key);
											if (color_img != null) {
												Drawable dr_D = getResources()
														.getDrawable(
																R.drawable.zwave_colorful_on_mask);
												LightingColorFilter filter_D =
														new LightingColorFilter(
																0xFF000000,
																Color.rgb(node_list
																		.get(i).is_Red,
																		node_list.get(i).is_Green,
																		node_list.get(i).is_Blue));
												dr_D.mutate();
												dr_D.setColorFilter(filter_D);
												color_img.setImageDrawable(dr_D);
											}
										}
									}

									break;
								}
							}
						}

						Log.d("LiveVideoForRoom", "R : " + data.zd_live.is_Red + " G : "
								+ data.zd_live.is_Green + " B : " + data.zd_live.is_Blue);

						Log.d("LiveVideoForRoom",
								"sensor_type_value : " + data.zd_live.sensor_type_value);
						Log.d("LiveVideoForRoom",
								"cmd_on_off_status : " + data.zd_live.cmd_on_off_status);
						Log.d("LiveVideoForRoom", "live_str : " + data.zd_live.live_str);
						Log.d("LiveVideoForRoom", "cmd_class : " + data.zd_live.cmd_class);

						Log.v("LiveVideoForRoom","typesetting son camera \uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d ");
						// icon flags for dimmer plugs, garage doors and multi-channel switches
						if( node_list != null ){
							for (int nodecount = 0; nodecount < node_list.size();nodecount ++){
								if( node_list.get(nodecount).node_id == data.zd_live.node_id
										&& node_list.get(nodecount).basic == 3
										&& data.zd_live.cmd_class == 0x26){
									isForDimmerPlugIcon = true;
									break;
								}
							}

							for (int nodecount = 0; nodecount < node_list.size();nodecount ++){
								if( node_list.get(nodecount).node_id == data.zd_live.node_id
										&& data.zd_live.cmd_class == 0x25
										&& node_list.get(nodecount).generic == 0x40
										&& node_list.get(nodecount).specific == 0x07 ){
									isForGarageNoOffIcon = true;
									break;
								}
							}

							if (data.zd_live.sensor_type_value == 127
									&& data.zd_live.support_multichannal_switch == 1 && data.zd_live.isControllble == 1) {
								isForMultiChannel = false;
								for (int nodecount = 0; nodecount < node_list.size();nodecount ++){
									if( node_list.get(nodecount).node_id == data.zd_live.node_id) {
										// For this manufacturer, a binary report (0x25) is checked
										// against multi_status. Any other report is checked
										// against multi_level_status starting at index 3. Other
										// devices use whichever of isMulti or isMultiLevel is
										// larger.
										if (DeviceUtil.isABUSZuno(node_list.get(nodecount).manufacturerId)) {
											if (data.zd_live.parameters[2] == 0x25) {
												for (int i = 0; i < node_list.get(nodecount).isMulti; i++) {
													if (node_list.get(nodecount).multi_status[i]) {
														isForMultiChannel = true;
														break;
													}
												}
											} else {
												for (int i = 0x03; i < node_list.get(nodecount).multi_level_status.length; i++) {
													if (node_list.get(nodecount).multi_level_status[i] > 0) {
														isForMultiChannel = true;
														break;
													}
												}
											}
										} else {
											if (node_list.get(nodecount).isMulti > node_list.get(nodecount).isMultiLevel) {
												for (int i = 0; i < node_list.get(nodecount).isMulti; i++) {
													if (node_list.get(nodecount).multi_status[i]) {
														isForMultiChannel = true;
														break;
													}
												}
											} else {
												for (int i = 0; i < node_list.get(nodecount).isMultiLevel; i++) {
													if (node_list.get(nodecount).multi_level_status[i] > 0) {
														isForMultiChannel = true;
														break;
													}
												}
											}
										}
										break;
									}
								}
							}
						}

                     if( btn != null ){
						 Integer image_type = image_map.get(btn);

						 Log.d("LiveVideoForRoom", "image_type : " + image_type);

						 if( image_type != null ) {
							 if (99 < data.zd_live.sensor_type_value) { // sensor_type_value

								 // index can point at a different node when the loops above found
								 // no match. For multi-channel reports, the entry is found again
								 // by class and parameters[2], and the first such entry is used.
								 if( node_list.get(index).node_id == data.zd_live.node_id  ) {
									 selete_zwave_image(image_type,
											 data.zd_live.cmd_on_off_status,
											 data.zd_live.live_str,
											 data.zd_live.scale_str,
											 btn,
											 txt,
											 cd,
											 node_list.get(index).cmd_Status_list.get(cmd_count));
								 }else if(  data.zd_live.cmd_class == 0x60 ){
									 for( int i = 0 ; i < node_list.size() ; i++ ){
										 if(node_list.get(i).node_id == data.zd_live.node_id ){
											 for( int j = 0 ; j< node_list.get(i).cmd_Status_list.size() ; j ++) {
												 if (node_list.get(i).cmd_Status_list.get(j).cmd_class == data.zd_live.cmd_class
														 && node_list.get(i).cmd_Status_list.get(j).parameters[2] == data.zd_live.parameters[2] ) {
													 cmd_count = j;
													 break ;
												 }
											 }
											 index = i;
											 break;
										 }
									 }

									 selete_zwave_image(image_type,
											 data.zd_live.cmd_on_off_status,
											 data.zd_live.live_str,
											 data.zd_live.scale_str,
											 btn,
											 txt,
											 cd,
											 node_list.get(index).cmd_Status_list.get(cmd_count));
								 }

								 // A reply ends the wait on its progress button. animCurrentBtn is
								 // set only when that button sits in zwave_x1, and the running
								 // scaleXDevice animation is left to pick it up.
								 if( progress_btn != null ) {
									 if (scaleXDevice != null && scaleXDevice.isRunning()) {
										 if( zwave_x1 == progress_btn.getParent()) {
											 animCurrentBtn = progress_btn;
										 }

										 btn_waittime_map.remove(progress_btn);
										 is_wait_progress_btn = false;
									 }
								 }
							 } else {
								 if (-1 < data.zd_live.cmd_on_off_status) {
									 if( 0x26 == data.zd_live.cmd_class && cmd_data_for_muti_switch != null && 1 == cmd_data_for_muti_switch.support_curtain ){
										 if( muti_switch_value == data.zd_live.cmd_on_off_status ){
											 if( scaleXDevice != null && scaleXDevice.isRunning()) {
												 if( zwave_x1 == progress_btn.getParent()){
													 animCurrentBtn = progress_btn;
												 }

												 btn_waittime_map.remove(progress_btn);
												 is_wait_progress_btn = false;
											 }
										 }
										 else if( muti_switch_value != data.zd_live.cmd_on_off_status ){
											 if( scaleXDevice != null && scaleXDevice.isRunning()) {
												 if( zwave_x1 == progress_btn.getParent()){
													 animCurrentBtn = progress_btn;
												 }

												 btn_waittime_map.remove(progress_btn);
												 is_wait_progress_btn = false;
											 }
										 }
									 } else{
										 if (scaleXDevice != null && scaleXDevice.isRunning()) {
											 if( zwave_x1 == progress_btn.getParent()){
												 animCurrentBtn = progress_btn;
											 }

											 btn_waittime_map.remove(progress_btn);
											 is_wait_progress_btn = false;
										 }
									 }

									 selete_zwave_image(image_type,
											 data.zd_live.cmd_on_off_status,
											 data.zd_live.live_str,
											 data.zd_live.scale_str,
											 btn,
											 txt,
											 cd,
											 node_list.get(index).cmd_Status_list.get(cmd_count));
								 }
							 }
						 }
					 }

							// Runs for every 228 update, whether or not a button matched the key.
							updateZwaveRoomSensorUI();


							// Colour (0x33) and multilevel (0x26) reports end the colour picker's
							// wait. The picker button is then cleared, so later reports do not
							// touch it.
							if( 0x33 == data.zd_live.cmd_class || 0x26 == data.zd_live.cmd_class ){
								if( colorPicker_porgressBtnButton != null && scaleXDevice != null && scaleXDevice.isRunning()) {
									if( zwave_x1 == colorPicker_porgressBtnButton.getParent()){
										animCurrentBtn = colorPicker_porgressBtnButton;
									}

									btn_waittime_map.remove(colorPicker_porgressBtnButton);
									is_wait_progress_btn = false;
									colorPicker_porgressBtnButton = null;
								}

								if( data.zd_live.is_Red != -1
										|| data.zd_live.is_Green != -1
										|| data.zd_live.is_Blue != -1) {
									Log.e("LiveVideoForRoom","change R or G or B");

									for( int i = 0 ; i < node_list.size() ; i++ ) {
										if (data.zd_live.node_id == node_list.get(i).node_id) {

											if (data.zd_live.is_Red != -1)
												node_list.get(i).is_Red = data.zd_live.is_Red;
											else if (data.zd_live.is_Green != -1)
												node_list.get(i).is_Green = data.zd_live.is_Green;
											else if (data.zd_live.is_Blue != -1)
												node_list.get(i).is_Blue = data.zd_live.is_Blue;

										}
									}
								}

								if( select_switch_change != null && 0x26 == data.zd_live.cmd_class ) {

									if (muti_switch_porgressBtnButton != null) {
										// After an off command, the wait ends only once
										// colorful_power_on_off_status reports 0. After an on
										// command, any 0x26 report ends it.
										if (muti_switch_value == 0 ){ // 0 == off
											if (data.zd_live.colorful_power_on_off_status == 0) {
												if (scaleXDevice != null && scaleXDevice.isRunning()) {
													if (zwave_x1 == muti_switch_porgressBtnButton.getParent()) {
														animCurrentBtn = muti_switch_porgressBtnButton;
													}

													btn_waittime_map.remove(muti_switch_porgressBtnButton);
													is_wait_progress_btn = false;
												}

												muti_switch_porgressBtnButton = null;
											}
										} else {
											if (scaleXDevice != null && scaleXDevice.isRunning()) {
												if (zwave_x1 == muti_switch_porgressBtnButton.getParent()) {
													animCurrentBtn = muti_switch_porgressBtnButton;

												}

												btn_waittime_map.remove(muti_switch_porgressBtnButton);
												is_wait_progress_btn = false;
											}

											muti_switch_porgressBtnButton = null;

										}
									} // MUTI_switch progress

									int i = 0, nodes_count = node_list.size();

									for (; i < nodes_count; ++i) {
										ZwaveAllInfoData nodeInfo = node_list.get(i);
										if (nodeInfo.node_id == data.zd_live.node_id) {
											nodeInfo.colorful_power_on_off_status = data.zd_live.colorful_power_on_off_status;
											break;
										}
									}

									if( data.zd_live.colorful_power_on_off_status > 0 )
										LiveVideoActivityForRoomCamera.select_switch_change.setChecked(true);
									else
										LiveVideoActivityForRoomCamera.select_switch_change.setChecked(false);
								}
							}

							// Room-wide commands wait for one acknowledgement per node id. When
							// switching on, levels 99, 100 and 0xFF count as done. A level of 0
							// counts as done whatever the direction.
							if( current_room_progressBtn != null && !isAlarmBtn ){
								if( cmd_ack_node_id_map.size() > 0 ){
									if( current_power_on_off && ( 99 == data.zd_live.colorful_power_on_off_status
											|| 100 == data.zd_live.colorful_power_on_off_status || 0xff == data.zd_live.colorful_power_on_off_status ) ){
										cmd_ack_node_id_map.remove("" + data.zd_live.node_id );
									} else if( data.zd_live.colorful_power_on_off_status == 0  ) {
										cmd_ack_node_id_map.remove("" + data.zd_live.node_id );
									}
								}

								// Once every node has answered, the wait time and flag are
								// cleared. The spinner is hidden only if its animation is still
								// running.
								if( cmd_ack_node_id_map.size() == 0 ){
									room_progressBtn_wait_systime = 0 ;
									is_wait_main_room_progress_btn = false ;

									// The room progress button's background must be an
									// AnimationDrawable; any other drawable makes this cast throw.
									AnimationDrawable anim = (AnimationDrawable) current_room_progressBtn.getBackground() ;

									if( anim.isRunning() ){
										anim.stop();
										current_room_progressBtn.setVisibility(View.GONE);
										current_room_progressBtn = null ;
									}
								}
							}

							Log.i("LiveVideoForRoom", "node id = " + data.zd_live.node_id + ", cmdClass = "
									+ data.zd_live.cmd_class + ", on_off_status = "
									+ data.zd_live.colorful_power_on_off_status + ", door_lock_status = "
									+ data.zd_live.cmd_on_off_status);
					}
						break;

					// Refreshes every temperature-capable entry of the room's nodes. Its key uses
					// the same format as a non-controllable sensor update with type 104. For
					// example, node 5, class 49 and scale "°C" give "549104°C".
					case 0: // refresh the temperature sensors of the room's nodes

						for (int j = 0; j < roomData.num_nodes; j++) {
							for (int i = 0; i < zwave_node_count; i++) {
								if (roomData.room_node_id[j] == node_list
										.get(i).node_id) {
									ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list = node_list
											.get(i).cmd_Status_list;

									final int g = cmd_Status_list.size();

									if (roomData.room_node_id[j] == node_list
											.get(i).node_id) {
										for (int h = 0; h < g; h++) {
											if (1 == cmd_Status_list.get(h).support_temperature) {
												final String TemperatureKEY = ""
														+ node_list.get(i).node_id
														+ cmd_Status_list
																.get(h).cmd_class
														+ "104"
														+ cmd_Status_list
																.get(h).scale_str;

												Log.i("LiveVideoForRoom", "sibo 1 key = " + TemperatureKEY);

												Button individual_select_image = btn_map
														.get(TemperatureKEY);
												TextView txt = txt_map
														.get(TemperatureKEY);

												Integer image_type = image_map
														.get(individual_select_image);

												if (individual_select_image != null
														&& image_type != null) {
													selete_zwave_image(
															image_type,
															cmd_Status_list
																	.get(h).cmd_on_off_status,
															cmd_Status_list
																	.get(h).live_str,
															cmd_Status_list
																	.get(h).scale_str,
															individual_select_image,
															txt, cd,
															cmd_Status_list
																	.get(h));
												}
											}
										}
									}
								}
							}
						}
						break;

					}
		               // Every message reaches this call except 228 messages that returned early.
		               super.handleMessage(msg);
					}
				};
		}

        /**
         * Sends one play or resume request and waits for one reply. Returns the raw reply, or null
         * on timeout, on any socket error, or when the camera data is null.
         */
        @Override
        protected byte [] doInBackground(CameraData... cameradata) {
            DatagramSocket sock = null;
            Byte dummyByte = 0x00;
            CameraData recvCam = cameradata[0];

            try {

                // Timeout 30 seconds
                sock = new DatagramSocket();
                sock.setSoTimeout(30000);

                // Format play request message
                ByteArrayList.list = new ArrayList<>();
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                // These are placeholders. The real length is written once the whole message is
                // built.
                ByteArrayList.list.add(dummyByte); // length byte0:
                ByteArrayList.list.add(dummyByte); // length byte1:
                ByteArrayList.list.add((byte) 0x01);
                Log.i("DevDebug", "doInBackground: LiveVideoActivityZ.room_index[use_channel_number] = " + LiveVideoActivityZ.room_index[use_channel_number]);
                Log.i("DevDebug", "doInBackground: use_channel_number = " + use_channel_number);
                Log.i("DevDebug", "roomCheck: CamId = " + recvCam.camId);
                // A paused channel is resumed with 0x07 instead of being restarted with play 0x03.
                if(VideoChannelManager.getInstance().getStatus(recvCam.camId) == VideoChannelManager.ChannelStatus.PAUSE){
                    Log.i("DevDebug", "sub controller: " + recvCam.camId+ " resume");
                    ByteArrayList.list.add((byte) 0x07);   //sub controller : pause _resume
                }else{
                    Log.i("DevDebug", "sub controller: " + recvCam.camId+ " play");
                    ByteArrayList.list.add((byte) 0x03);   //sub controller : play
                }
                Log.i("DevDebug", "sub channel: " + VideoChannelManager.getInstance().getChanel(recvCam.camId));
                ByteArrayList.list.add((byte) 0x01);     //Mode 1 = client sub controller live
                ByteArrayList.list.add((byte) 0x01);     //Range 1  = live
                // Only the low 8 bits of the channel number are sent.
                ByteArrayList.list.add((byte) VideoChannelManager.getInstance().getChanel(recvCam.camId));    //Channel

                ByteArrayList.add(2, recvCam.camId);    //camid
                ByteArrayList.add(3, recvCam.password); //channel password

                ByteArrayList.list.add((byte) 0xD1); // Stream type

                ByteArrayList.list.add((byte) 0x01); // Stream mode

                if(CameraUtils.getStreamType(recvCam.model_id) == CameraUtils.streamType.NORMAL_AND_MOBILE) {
                    if (recvCam.streamingType == 0) {
                        ByteArrayList.list.add((byte) 0x01); // Video stream type: 01: main stream, 00: sub stream
                    } else {
                        ByteArrayList.list.add(dummyByte);   // video stream
                    }
                }
                else if(CameraUtils.getStreamType(recvCam.model_id) == CameraUtils.streamType.NORMAL){
                    ByteArrayList.list.add(dummyByte);   // video stream type: sub stream.
                }
                else {
                    ByteArrayList.list.add((byte) 0x01);     //video stream type: main stream.
                }

                path = getFileStreamPath(recvCam.camId).toString();
                ByteArrayList.add(68, path);

                ByteArrayList.list.add((byte) 0xFE); // Destination address
                // Rewrite the length
                int send_len = ByteArrayList.list.size();
                // The length excludes the two header bytes and the two length bytes. A 40-byte
                // message gives 36.
                int command_len = send_len - 4;
                // The length is written little-endian with the low byte at index 2, so 36 becomes
                // 0x24 then 0x00. Only 16 bits fit, so lengths above 65535 cannot be encoded.
                ByteArrayList.list.set(2, (byte) (command_len & 0xFF));
                ByteArrayList.list.set(3, (byte) (command_len >> 8));

                byte[] play_buffer = ByteArrayList.getByteArray();
                try {

                    // The request goes over loopback to a local service on port 6037.
                    InetAddress serverAddr = InetAddress.getByName("127.0.0.1");

                    // Send play request
                    DatagramPacket outgoing = new DatagramPacket(play_buffer, send_len, serverAddr, 6037);
                    sock.send(outgoing);

                    // Receive play reply
                    byte[] incomingData = new byte[1514];
                    DatagramPacket incoming = new DatagramPacket(incomingData, incomingData.length);
                    sock.receive(incoming);

                    sock.close();
                    sock = null;
                    Log.i("LiveVideoForRoom", "live room Recv play reply!");

                    return incomingData;
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                } catch (InterruptedIOException ioe) {

                    // The 30-second receive timeout ends up here as a SocketTimeoutException.
                    Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                    if (sock != null) {
                        if(!sock.isClosed()) {
                            sock.close();
                            sock = null;
                        }
                    }
                    return null;

                } catch (IOException ie) {
                    Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    return null;
                }
            } catch (SocketException se) {
                Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
                return null;
            } catch (NullPointerException npe) {
                Log.e("LiveVideoForRoom", "NullException = " + npe.toString());
                return null;
            } finally {
                // Closes the socket on every path that has not already closed it.
                if (sock != null) {
                    sock.close();
                    sock = null;
                }
            }
        }

        @Override
        protected void onPostExecute(byte[] result) {

            // Apply the reply only if this task still belongs to the live session. sessionID is
            // static and shared, so a newer connection attempt makes an older task's result stale,
            // and that result is then dropped without touching the UI.
            if ((current_sessionID == sessionID) && !cancelled) {

                if (!isFinishing()) {

                    if (result != null) {
                        // A reply code of 0 means success. Any other value is mapped to a
                        // caller-facing resultCode and a message, and codes 15 and 27 both mean
                        // access denied (-6).
                        int ret = parsePlayReply(result);
                        if (ret != 0) {
                            try {
                                // audioPlayer is static, so it is released and nulled here to stop
                                // it outliving a failed session or reaching the next one.
                                if (audioPlayer != null) {
                                    audioPlayer.flush();
                                    audioPlayer.stop();
                                    audioPlayer.release();
                                    audioPlayer = null;
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            int id = R.string.lvideo_connection_failed;
                            switch (ret) {
                                case 1:
                                    resultCode = -2;
                                    id = R.string.lvideo_password_error;
                                    break;
                                case 2:
                                    resultCode = -4;
                                    id = R.string.lvideo_user_full;
                                    break;
                                case 3:
                                    resultCode = -3;
                                    id = R.string.lvideo_subcamera_offline;
                                    break;
                                case 7:
                                    resultCode = -5;
                                    id = R.string.lvideo_reject;
                                    break;
                                case 15:
                                    resultCode = -6;
                                    id = R.string.lvideo_access_denied;
                                    break;
                                case 27:
                                    resultCode = -6;
                                    id = R.string.lvideo_access_denied;
                                    break;
                                default:
                                    resultCode = -1;

                            }
                            Log.e("LiveVideoForRoom", "Faield reason0 = " + ret + ". errId = " + id);

                            if (custom_dialog.isShowing() && !isFinishing()) {
                                custom_dialog.dismiss();
                            }




                            videoStatusTextView.setText(id);
                            videoStatusTextView.setVisibility(View.VISIBLE);

                            // On an error reply, OK only clears the loading dialog and shows the
                            // offline status. The activity stays open.
                            md = new MsgDialog(LiveVideoActivityForRoomCamera.this, id, R.string.null_string,
                                    false, R.string.ok, (dialog, which) -> {
                                if (custom_dialog.isShowing() && !isFinishing()) {
                                    custom_dialog.dismiss();
                                }

                                videoStatusTextView.setText(R.string.lvideo_status_offline);
                                videoStatusTextView.setVisibility(View.VISIBLE);

                            });

                            return;
                        } else {

                            Log.i("LiveVideoForRoom", "MODELID == " + modelID);

                            // Reconcile the two model IDs. An unknown cd.model_id (0 or below)
                            // takes modelID, and then a known one is copied back. For example, 0
                            // and 131 both end as 131. If both are 0 or below, neither changes.
                            if (cd.model_id <= 0) {
                                cd.model_id = modelID;
                            }

                            if (cd.model_id > 0) {
                                modelID = cd.model_id;
                            }



                            if (PTZSupportedLevel() > 0) {
                                checkPtzStatusAgagin = true;
                            }


                            // The mic and alarm buttons are shown or hidden together, in both
                            // portrait and landscape layouts.
                            if (cd.support_speaker == 1 || CameraUtils.supportMicModel(cd.model_id)) {

                                imic.setVisibility(View.VISIBLE);
                                imic_landspace.setVisibility(View.VISIBLE);

                                ialarm.setVisibility(View.VISIBLE);
                                ialarm_landspace.setVisibility(View.VISIBLE);
                            } else {
                                imic.setVisibility(View.INVISIBLE);
                                imic_landspace.setVisibility(View.INVISIBLE);
                                ialarm.setVisibility(View.INVISIBLE);
                                ialarm_landspace.setVisibility(View.INVISIBLE);


                            }

                            if (cd.model_id == 131 ||
                                    cd.model_id == 133 ||
                                    cd.model_id == 113 ||
                                    cd.model_id == 132 ||
                                    modelID == 141 ||
                                    cd.model_id == 142 ||
                                    cd.model_id == 111) {
                                if (NewHomeListPage.support_temperatur_chart) {

                                    byte temperatureBits = cd.function_bits[1];
                                }
                            } else {
                                // Models outside this list never report temperature support.
                                support_temperature = false;

                            }

                            // Orientation is unlocked only after a successful connect.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);


                            // Streaming type 1 keeps its type and marks audio as supported (0).
                            // The listed models, or any camera reporting a speaker, are forced to
                            // streaming type 0 with audio. All others get -1 and keep their
                            // streaming type.
                            if (1 == cd.streamingType) {
                                audio_supported_state = 0;
                            } else {
                                if (cd.model_id == 101 ||
                                        cd.model_id == 102 ||
                                        cd.model_id == 26 ||
                                        cd.model_id == 26 ||
                                        cd.model_id == 25 ||
                                        cd.model_id == 24 ||
                                        cd.model_id == 23 ||
                                        cd.model_id == 132 ||
                                        cd.model_id == 113 ||
                                        cd.model_id == 114 ||
                                        cd.model_id == 134 ||
                                        cd.model_id == 131 ||
                                        cd.model_id == 133 ||
                                        cd.model_id == 135 ||
                                        cd.model_id == 136 ||
                                        cd.model_id == 151 ||
                                        cd.model_id == 152 ||
                                        cd.model_id == 142 ||
                                        cd.model_id == 141 ||
                                        cd.model_id == 111 ||
                                        cd.model_id == 112 ||
                                        cd.model_id == 121 ||
                                        cd.model_id == 110 ||
                                        cd.model_id == 201 ||
                                        cd.model_id == 221 ||
                                        cd.model_id == 202 ||
                                        cd.model_id == 210) {
                                    audio_supported_state = 0;
                                    cd.streamingType = 0;

                                } else {

                                    if (cd.support_speaker == 1) {
                                        audio_supported_state = 0;
                                        cd.streamingType = 0;
                                    } else {
                                        audio_supported_state = -1;

                                    }

                                }

                            }

                            // Settings are requested only after the streaming type and audio state
                            // are settled.
                            new GetMobileSettingsTask().execute(cd.camId);


                            Log.i("LiveVideoForRoom", "Streaming type === " + cd.streamingType);

                            // Firmware 30605 or newer uses the HTTP upgrade list, and anything
                            // older uses the legacy list in the branch below.
                            if (cd.firmware_version >= 30605) {
                                support_http_auto_upgrade = true;
                            }


                            cd_firmware = (Integer) cd.firmware_version;
                            Log.i("LiveVideoForRoom", "sssss cd_firmware =" + cd_firmware);
                            cd_config_version = (Integer) cd.config_version;





                            if (!support_http_auto_upgrade && CameraList.auto_upgrade_list != null) {

                                //紀錄是否需要自動升級的情況。
                                int current_size = CameraList.auto_upgrade_list.size();


                                // If several entries match the model, the last one wins. With no
                                // match, use_auto_upgrade keeps its earlier value.
                                for (int z = 0; z < current_size; z++) {
                                    if (CameraList.auto_upgrade_list.get(z).auto_upgrade_model == cd.model_id) {
                                        use_auto_upgrade = z;
                                    }
                                }

                                // The size check guards get(). Integer.valueOf throws
                                // NumberFormatException if the version strings are not decimal.
                                if (current_size != 0 && CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version != null) {


                                    gen_firmware = Integer.valueOf(CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version);
                                    gen_config_version = Integer.valueOf(CameraList.auto_upgrade_list.get(use_auto_upgrade).Config_version);
                                    Log.i("LiveVideoForRoom", "sssss cd_clientModelID =" + cd.clientModelID);

                                    // Prompt only if the camera has no recorded upgrade action (0)
                                    // or the recorded one is older than the offered firmware.
                                    if (cd.action_auto_upgrade == 0 || cd.action_auto_upgrade < gen_firmware) {
                                        if (cd.clientModelID != null) {
                                            // Only the first two characters of clientModelID, or
                                            // the only one if it is shorter, are compared with the
                                            // upgrade entry's model.
                                            if (cd.clientModelID.length() < 2) {
                                                cd_clientModelID = cd.clientModelID.substring(0, 1);
                                            } else {
                                                cd_clientModelID = cd.clientModelID.substring(0, 2);

                                            }
                                            gen_clientModeID = CameraList.auto_upgrade_list.get(use_auto_upgrade).clientModelID;
                                            Log.i("LiveVideoForRoom", "sssss cd_clientModelID =" + cd_clientModelID + "cd.clientModelID +" + gen_clientModeID);

                                            if (cd_clientModelID.equals(gen_clientModeID)) {

                                                gen_handler = new Handler();
                                                // The prompt is delayed 2 s. FW_YES_NO_MESSAGE offers
                                                // firmware, and CONFIG_YES_NO_MESSAGE offers only configuration.
                                                // Firmware 0 is treated as unknown and never prompts
                                                // a firmware upgrade.
                                                gen_handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {


                                                        // With older firmware and an older config,
                                                        // upgrade_syn makes the config follow the firmware.
                                                        // For example, 30500 < 30601 with config 2 < 3 shows
                                                        // FW_YES_NO_MESSAGE and sets upgrade_syn.
                                                        if (cd_firmware < gen_firmware && cd_firmware != 0) {
                                                            if (NewHomeListPage.upgrade_fm_status) {
                                                                if (cd_config_version < gen_config_version) {
                                                                    Log.i("LiveVideoForRoom", " upgrade_syn in first");
                                                                    upgrade_syn = true;
                                                                }
                                                                showDialog(FW_YES_NO_MESSAGE);
                                                            }
                                                        } else if (cd_firmware == gen_firmware && cd_config_version < gen_config_version) {
                                                            if (NewHomeListPage.upgrade_config_status) {
                                                                showDialog(CONFIG_YES_NO_MESSAGE);
                                                            }
                                                        } else if (cd_firmware > gen_firmware && cd_config_version < gen_config_version) {

                                                            if (NewHomeListPage.upgrade_config_status) {
                                                                showDialog(CONFIG_YES_NO_MESSAGE);
                                                            }
                                                        }

                                                        if (NewHomeListPage.Debug_only) {
                                                            Log.i("LiveVideoForRoom", "cd.firmware_version  =" + cd_firmware + "shareData.FW_version = " + gen_firmware + "cd_config_version =" + cd_config_version + "gen_config_version =" + gen_config_version);
                                                        }
                                                    }
                                                }, 2000);

                                                // Remove first so only one connection-info update is
                                                // pending, then restart it after 1 s.
                                                mHandler.removeCallbacks(mUpdateConnectionInfoTask);
                                                mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
                                            }
                                        }
                                    }
                                }

                            } else if (support_http_auto_upgrade && CameraList.auto_upgrade_list_http != null) {


                                int source_size = 0;

                                // Each entry whose model matches the ID prefix sets gen_firmware
                                // and use_auto_upgrade, so the last match wins. Only a newer
                                // version goes on to the source checks.
                                for (int j = 0; j < CameraList.auto_upgrade_list_http.size(); j++) {
                                    if (cd.clientModelID != null) {
                                        if (cd.clientModelID.length() < 2) {
                                            cd_clientModelID = cd.clientModelID.substring(0, 1);
                                        } else {
                                            cd_clientModelID = cd.clientModelID.substring(0, 2);

                                        }
                                        gen_clientModeID = CameraList.auto_upgrade_list_http.get(j).model;

                                        if (cd_clientModelID.equals(gen_clientModeID)) {

                                            gen_firmware = CameraList.auto_upgrade_list_http.get(j).version;
                                            use_auto_upgrade = j;


                                            if (gen_firmware > cd_firmware) {

                                                if (CameraList.auto_upgrade_list_http.get(j).source != null) {
                                                    source_size = CameraList.auto_upgrade_list_http.get(j).source.size();
                                                }

                                                // 1 means this camera may upgrade. A non-empty
                                                // devices list replaces it with the result of
                                                // convert_mac_to_camID.
                                                int up_date_model = 1;


                                                if (CameraList.auto_upgrade_list_http.get(j).devices != null && CameraList.auto_upgrade_list_http.get(j).devices.size() > 0) {

                                                    up_date_model = convert_mac_to_camID(CameraList.auto_upgrade_list_http.get(j).devices);

                                                }

                                                for (int k = 0; k < source_size; k++) {


                                                    // A source value of 0 accepts any installed
                                                    // firmware. When the device is eligible, the loop
                                                    // breaks on the first entry either way, so only
                                                    // source.get(0) decides. For example, with source
                                                    // [30500, 30600] and firmware 30600, no upgrade is
                                                    // flagged.
                                                    if (CameraList.auto_upgrade_list_http.get(j).source.get(k) == 0) {  // this is unlimit
                                                        if (1 == up_date_model) {
                                                            //Go ahead update
                                                            use_http_auto_upgrade = true;
                                                            break;
                                                        }

                                                    } else {
                                                        if (1 == up_date_model) {

                                                            if (cd_firmware == CameraList.auto_upgrade_list_http.get(j).source.get(k)) {
                                                                use_http_auto_upgrade = true;

                                                            }
                                                            //Update only the qualified.
                                                            break;
                                                        }


                                                    }
                                                }

                                                // An empty or null source list places no limit on
                                                // the installed firmware.
                                                if (source_size == 0) { //Empty array == unlimit

                                                    if (1 == up_date_model) {
                                                        use_http_auto_upgrade = true;
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }


                                // The HTTP path offers only the firmware dialog and does not
                                // compare config versions.
                                if (use_http_auto_upgrade) {

                                    if (cd.action_auto_upgrade == 0 || cd.action_auto_upgrade < gen_firmware) {

                                        gen_handler = new Handler();
                                        gen_handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {


                                                if (NewHomeListPage.upgrade_fm_status) {
                                                    showDialog(FW_YES_NO_MESSAGE);
                                                }


                                            }
                                        }, 2000);

                                        mHandler.removeCallbacks(mUpdateConnectionInfoTask);
                                        mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);

                                    }
                                }

                            }


                            // This check runs whenever the legacy list exists, whichever branch
                            // ran above. It reloads both version pairs and skips the
                            // action_auto_upgrade test.
                            if (CameraList.auto_upgrade_list != null) {

                                //紀錄是否需要自動升級的情況。
                                int current_size = CameraList.auto_upgrade_list.size();


                                for (int z = 0; z < current_size; z++) {
                                    if (CameraList.auto_upgrade_list.get(z).auto_upgrade_model == cd.model_id) {
                                        use_auto_upgrade = z;


                                    }
                                }
                                if (current_size != 0 && CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version != null) {

                                    cd_firmware = (Integer) cd.firmware_version;

                                    gen_firmware = Integer.valueOf(CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version);
                                    cd_config_version = (Integer) cd.config_version;
                                    gen_config_version = Integer.valueOf(CameraList.auto_upgrade_list.get(use_auto_upgrade).Config_version);
                                    Log.i("LiveVideoForRoom", "sssss cd_clientModelID =" + cd.clientModelID);

                                    if (cd.clientModelID != null) {
                                        if (cd.clientModelID.length() < 2) {
                                            cd_clientModelID = cd.clientModelID.substring(0, 1);
                                        } else {
                                            cd_clientModelID = cd.clientModelID.substring(0, 2);

                                        }
                                        gen_clientModeID = CameraList.auto_upgrade_list.get(use_auto_upgrade).clientModelID;
                                        Log.i("LiveVideoForRoom", "sssss cd_clientModelID =" + cd_clientModelID + "cd.clientModelID +" + gen_clientModeID);

                                        if (cd_clientModelID.equals(gen_clientModeID)) {

                                            gen_handler = new Handler();
                                            gen_handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {


                                                    if (cd_firmware < gen_firmware && cd_firmware != 0) {
                                                        if (NewHomeListPage.upgrade_fm_status) {
                                                            if (cd_config_version < gen_config_version) {
                                                                Log.i("LiveVideoForRoom", " upgrade_syn in first");
                                                                upgrade_syn = true;
                                                            }
                                                            showDialog(FW_YES_NO_MESSAGE);
                                                        }
                                                    } else if (cd_firmware == gen_firmware && cd_config_version < gen_config_version) {
                                                        if (NewHomeListPage.upgrade_config_status) {
                                                            showDialog(CONFIG_YES_NO_MESSAGE);
                                                        }
                                                    } else if (cd_firmware > gen_firmware && cd_config_version < gen_config_version) {

                                                        if (NewHomeListPage.upgrade_config_status) {
                                                            showDialog(CONFIG_YES_NO_MESSAGE);
                                                        }
                                                    }

                                                    if (NewHomeListPage.Debug_only) {
                                                        Log.i("LiveVideoForRoom", "cd.firmware_version  =" + cd_firmware + "MCamView.FW_version = " + gen_firmware + "cd_config_version =" + cd_config_version + "gen_config_version =" + gen_config_version);
                                                    }
                                                }
                                            }, 2000);

                                            mHandler.removeCallbacks(mUpdateConnectionInfoTask);
                                            mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
                                        }
                                    }
                                }
                            }


                        }
                    } else {
                        // A null reply means no answer at all. The dialog is built only once per
                        // activity, and OK ends the session and finishes with resultCode 0,
                        // returning zwave_control_Camera.
                        if (md == null) {
                            md = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error,
                                    R.string.lvideo_connection_failed, false, R.string.ok,
                                    new AlertCustomDialog.positiveClick() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Stop listening and set both end flags before
                                            // finish() so nothing keeps acting on this session.
                                            unRegisterUpdateListener();
                                            end_6666 = true;
                                            end = true;
                                            dialog.dismiss();
                                            resultCode = 0;
                                            audioPlayStarted = false;
                                            start_rendering = false;
                                            bundle = new Bundle();
                                            intent = new Intent();
                                            bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
                                            intent.putExtras(bundle);
                                            setResult(resultCode, intent);
                                            finish();
                                        }
                                    });

                            if (!isFinishing() && md != null) {
                                if (custom_dialog.isShowing() && !isFinishing()) {
                                    custom_dialog.dismiss();
                                }

                                videoStatusTextView.setText(R.string.lvideo_status_offline);
                                videoStatusTextView.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                    }
                }

            } else {


                // A stale or cancelled task only tears down the listener and marks the session
                // ended. It does not touch dialogs or the status text.
                unRegisterUpdateListener();
                end_6666 = true;
                end = true;


                return;
            }

        }

		// Dialog button handlers: show set_password_dialog and pause the audio player
		private void onFirstDialogClick(DialogInterface di, int i) {
			showDialog(set_password_dialog);
			if (audioPlayer != null) {
				audioPlayer.pause();
			}
		}

		private void onSecondDialogClick(DialogInterface di, int i) {
			showDialog(set_password_dialog);
			if (audioPlayer != null) {
				audioPlayer.pause();
			}
		}

		private void onThirdDialogClick(DialogInterface di, int i) {
			showDialog(set_password_dialog);
			if (audioPlayer != null) {
				audioPlayer.pause();
			}
		}
	}

    // Live-view activity for a room camera together with the room's Z-Wave device controls.

    /*
     * Live view for a room camera. It connects through SetupConnectionTask, sets up controls from the
     * camera's reported capabilities, and may offer a firmware or config upgrade.
     */


	private class SetUpgradeTask extends AsyncTask<String, Void, byte[]>
	{
		@Override
		protected byte[] doInBackground(String...strings)
		{
			DatagramSocket sock = null;
			// This is set before any socket work, so it stays true even when the packet is never
			// sent.
			is_upgrade = true;
			try {

				String strSyn = strings[0];

				try {
					sock = new DatagramSocket();

					// The timeout affects only receive calls. This task only sends, so a send does
					// not wait 150 s.
					sock.setSoTimeout(150000);

					byte[] synArray = EncodingUtils.getBytes(strSyn,"UTF-8");
					byte[] accountArray = EncodingUtils.getBytes(Admin_data[0],"UTF-8");
					byte[] accountPwArray = EncodingUtils.getBytes(Admin_data[1],"UTF-8");

					byte[] ftpArray = EncodingUtils.getAsciiBytes(CameraList.ftp_server);
					byte[] unameArray = EncodingUtils.getAsciiBytes(CameraList.ftp_username);
					byte[] ftpPwArray = EncodingUtils.getAsciiBytes(CameraList.ftp_password);

					Log.i("LiveVideoForRoom", "upgrade_syn funtion =" + upgrade_syn);

					byte[] filenameArray = null;

					// A syn upgrade sends the Config file and sets config_open to 1. After that,
					// non-syn runs also send the Config file instead of the FW file, because
					// nothing here resets config_open.
					if (upgrade_syn){
						filenameArray = EncodingUtils.getAsciiBytes(CameraList.auto_upgrade_list.get(use_auto_upgrade).Config_filename);
						config_open = 1;
					}
					else
					{
						if(config_open == 0) {
							filenameArray = EncodingUtils.getAsciiBytes(CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_filename);
						} else {
							filenameArray = EncodingUtils.getAsciiBytes(CameraList.auto_upgrade_list.get(use_auto_upgrade).Config_filename);
						}
					}
					int len1, len3, len5, len7, len8;
					len1 = ftpArray.length;
					len3 = unameArray.length;
					len5 = ftpPwArray.length;
					len7 = filenameArray.length;
					len8 = accountArray.length + accountPwArray.length;

					int iAllLen = 0;
					if (upgrade_syn){
						// The fixed bytes total 46: a 10-byte header, the 10-byte syn field, six
						// 3-byte field headers, the 7-byte 0x1e field and the closing 0xfe. The
						// syn variant adds the 6-byte 0x20 field. Any change to the layout below
						// must change these sums too.
						iAllLen = 34 + len1 + len3 + len5 + len7 + 18 + len8;
					}
					else
					{
						iAllLen = 34 + len1 + len3 + len5 + len7 + 12 + len8;
					}
					byte[] buffer = new byte[iAllLen];

					buffer[0] = (byte)0xab;
					buffer[1] = (byte)0xcd;
					buffer[2] = 0x00;
					// The length field counts every byte after the first four, and with buffer[2]
					// fixed at 0 only totals up to 255 fit. For example, account 5, password 8,
					// ftp 12, username 4, ftp password 6 and filename 10 give iAllLen 97 with
					// upgrade_syn, so this byte is 93.
					buffer[3] = (byte) (iAllLen-4);
					buffer[4] = 0x01;
					buffer[5] = 0x19;
					buffer[6] = 0x01;
					buffer[7] = 0x01;
					buffer[8] = (byte) use_channel_number;
					buffer[9] = 0x02;

					//test_downgrade syn key
					buffer[10] = 0x0a;
					// Only the first nine bytes of the syn string are sent. A string shorter than
					// nine UTF-8 bytes throws ArrayIndexOutOfBoundsException here, and nothing in
					// this method catches it.
					buffer[11] = synArray[0];
					buffer[12] = synArray[1];
					buffer[13] = synArray[2];
					buffer[14] = synArray[3];
					buffer[15] = synArray[4];
					buffer[16] = synArray[5];
					buffer[17] = synArray[6];
					buffer[18] = synArray[7];
					buffer[19] = synArray[8];
					//~test_downgrade end

					//test_downgrade account
					buffer[20] = 0x00;
					// Each field below is written as 0x00, a tag byte, a length byte holding the
					// data length plus one, then the data. Every later offset adds the earlier
					// data lengths, so all offsets after a resized field move with it.
					buffer[21] = 0x0e;
					buffer[22] = (byte) (accountArray.length+1);
					for(int i=0;i<accountArray.length;i++){
						buffer[23+i] = accountArray[i];
                        if(NewHomeListPage.Debug_only)Log.i("LiveVideoForRoom", String.format("account %c", accountArray[i]));
					}
					//~test_downgrade account end

					//test_downgrade account_pw
					buffer[23+accountArray.length] = 0x00;
					buffer[24+accountArray.length] = 0x0f;
					buffer[25+accountArray.length] = (byte) (accountPwArray.length+1);
					for(int i=0;i<accountPwArray.length;i++){
						buffer[26+accountArray.length+i] = accountPwArray[i];
						if(NewHomeListPage.Debug_only)Log.i("LiveVideoForRoom", "account pw *");
					}
					//~test_downgrade account_pw end

					//test_downgrade FTP
					buffer[26+accountArray.length+accountPwArray.length] = 0x00;
					buffer[27+accountArray.length+accountPwArray.length] = 0x1a;
					buffer[28+accountArray.length+accountPwArray.length] = (byte) (ftpArray.length+1);
					for(int i=0;i<ftpArray.length;i++){
						buffer[29+accountArray.length+accountPwArray.length+i] = ftpArray[i];
						if(NewHomeListPage.Debug_only)Log.i("LiveVideoForRoom", String.format("ftp %c", ftpArray[i]));
					}
					//test_downgrade FTP end

					//test_downgrade Username
					buffer[29+accountArray.length+accountPwArray.length+len1] = 0x00;
					buffer[30+accountArray.length+accountPwArray.length+len1] = 0x1b;
					buffer[31+accountArray.length+accountPwArray.length+len1] = (byte) (unameArray.length+1);
					for(int i=0;i<unameArray.length;i++){
						buffer[32+accountArray.length+accountPwArray.length+len1+i] = unameArray[i];
						if(NewHomeListPage.Debug_only)Log.i("LiveVideoForRoom", String.format("uname_array %c", unameArray[i]));
					}
					//test_downgrade Username end

					//test_downgrade FTP PW
					buffer[32+accountArray.length+accountPwArray.length+len1+len3] = 0x00;
					buffer[33+accountArray.length+accountPwArray.length+len1+len3] = 0x1c;
					buffer[34+accountArray.length+accountPwArray.length+len1+len3] = (byte) (ftpPwArray.length+1);
					for(int i=0;i<ftpPwArray.length;i++){
						buffer[35+accountArray.length+accountPwArray.length+len1+len3+i] = ftpPwArray[i];
						if(NewHomeListPage.Debug_only)Log.i("LiveVideoForRoom", "ftp pw *");
					}
					//test_downgrade FTP PW end

					//test_downgrade Filename
					buffer[35+accountArray.length+accountPwArray.length+len1+len3+len5] = 0x00;
					buffer[36+accountArray.length+accountPwArray.length+len1+len3+len5] = 0x1d;
					buffer[37+accountArray.length+accountPwArray.length+len1+len3+len5] = (byte) (filenameArray.length+1);
					for(int i=0;i<filenameArray.length;i++){
						buffer[38+accountArray.length+accountPwArray.length+len1+len3+len5+i] = filenameArray[i];
						if(NewHomeListPage.Debug_only)Log.i("LiveVideoForRoom",String.format("filename_array %c", filenameArray[i]));
					}
					//test_downgrade Filename end

					int iTag = 38+accountArray.length+accountPwArray.length+len1+len3+len5+len7;
					// The 0x1e field always carries four zero bytes. The packet ends at the 0xfe
					// byte, so iAllLen must leave room for exactly the bytes written up to it.
					buffer[iTag] = 0x00;
					buffer[iTag + 1] = 0x1e;
					buffer[iTag + 2] = 0x04;
					buffer[iTag + 3] = 0x00;
					buffer[iTag + 4] = 0x00;
					buffer[iTag + 5] = 0x00;
					buffer[iTag + 6] = 0x00;

					if(upgrade_syn == true){
						buffer[iTag + 7] = 0x20;
						buffer[iTag + 8] = 0x04;
						// These four bytes are copied in the reverse of toByteArray's order, while
						// SetTestAlarmTask copies the same value in its given order.
						byte[] array = toByteArray(1);
						buffer[iTag + 9] = array[3];
						buffer[iTag + 10] = array[2];
						buffer[iTag + 11] = array[1];
						buffer[iTag + 12] = array[0];
						buffer[iTag + 13] = (byte) 0xfe;
					}else {
						buffer[iTag + 7] = (byte) 0xfe;
					}


					// The packet goes to a local process on port 6037 and no reply is read. The
					// task always returns null.
					InetAddress inetAddress = InetAddress.getByName("127.0.0.1");
					DatagramPacket bufferSent = new DatagramPacket(buffer, buffer.length, inetAddress, 6037);

					try
					{
						sock.send(bufferSent);
					}
					catch (InterruptedIOException iioe)
					{
						Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
					}
					catch (IOException ie)
					{
						Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
					}
				}
				catch(UnknownHostException uhe)
				{
					Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
				}
			}
			catch(SocketException se)
			{
				Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
			}
			finally
			{
				if(sock != null)
					sock.close();
			}


			return null;
		}

	}

	private class SetTestAlarmTask extends AsyncTask<String, Void, byte[]>
	{
		@Override
		protected byte[] doInBackground(String...strings)
		{
			DatagramSocket sock = null;
			try
			{
				String strSyn = strings[0];

				try
				{
					sock = new DatagramSocket();

					sock.setSoTimeout(20000);

					byte[] synArray = EncodingUtils.getBytes(strSyn,"UTF-8");
					// Only the low byte of the channel number is sent.
					int iChannel = VideoChannelManager.getInstance().getChanel(cd.camId);
					byte byte0 = (byte) iChannel;
					byte byte1 = synArray[0];
					byte byte2 = synArray[1];
					byte byte3 = synArray[2];
					byte byte4 = synArray[3];
					byte byte5 = synArray[4];
					byte byte6 = synArray[5];
					byte byte7 = synArray[6];
					byte byte8 = synArray[7];
					byte byte9 = synArray[8];

					byte[] array_small = null;
					array_small = toByteArray(1);

					// The length byte 0x18 is 24, which is this 28-byte packet minus the 4-byte
					// header. Any byte added here must also raise it.
					byte[] buffer = { (byte)0xab, (byte)0xcd, 0x00, 0x18, 0x01, (byte)0x94, 0x01, 0x01, byte0, 0x02, 0x0a, byte1, byte2, byte3, byte4,
							byte5, byte6, byte7, byte8, byte9, 0x00, (byte)0xb7, 0x04, array_small[0], array_small[1], array_small[2], array_small[3], (byte) 0xfe};

					InetAddress inetAddress = InetAddress.getByName("127.0.0.1");
					DatagramPacket bufferSent = new DatagramPacket(buffer, buffer.length, inetAddress, 6037);

					try
					{
						sock.send(bufferSent);
					}
					catch (InterruptedIOException iioe)
					{
						Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
					}
					catch (IOException ie)
					{
						Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
					}
				}
				catch(UnknownHostException uhe)
				{
					Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
				}
			}
			catch(SocketException se)
			{
				Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
			}
			catch(java.lang.NullPointerException nulle)
			{
				// A null error here is only logged, and the task returns null without sending.
				Log.i("LiveVideoForRoom", nulle.toString());
			}
			finally
			{
				if(sock != null)
					sock.close();
			}

			return null;
		}

	}

	private class SetOtherSettingsAdminlogTask extends AsyncTask<String, Void, byte[]>
	{
		boolean cancelled = false;

		/**
		 * The dialog is shown only if it is not already showing. Errors from a window that can no
		 * longer show it are logged so the task still runs.
		 */
		@Override
		protected void onPreExecute() {
			try {
				if(custom_dialog != null && !custom_dialog.isShowing()) {
					custom_dialog.show();
				}
			} catch (java.lang.NullPointerException ne) {
				Log.i("LiveVideoForRoom", ne.toString());
			}  catch (IllegalArgumentException ne) {
				Log.i("LiveVideoForRoom", ne.toString());
			} catch (WindowManager.BadTokenException ne) {
				Log.i("LiveVideoForRoom", ne.toString());
			}
		}

        @Override
        protected byte[] doInBackground(String... params) {
            String camId = params[0];
            int length;
            byte[] packet_rep = null;

            DatagramSocket socket_5298 = null;
            
            try {
                socket_5298 = new DatagramSocket();
                // receive() gives up after 10 s with SocketTimeoutException, an
                // InterruptedIOException, so a silent peer yields null and goes to the retry path.
                socket_5298.setSoTimeout(10000);

                byte[] server_ip = EncodingUtils.getBytes(camId, "UTF-8");
                byte[] old_account = EncodingUtils.getBytes("", "UTF-8");
                byte[] old_password = EncodingUtils.getBytes("", "UTF-8");
                byte[] new_password = EncodingUtils.getBytes(AESUtils.encryptDecryptString(new_IPCPW.getBytes()), "UTF-8");

                int old_account_len = old_account.length;
                int old_password_len = old_password.length;
                int new_password_len = new_password.length;

                // 20 header/id bytes, one NUL, three fields of type+length+value+NUL (9 + values),
                // and one end marker give sum+31. With empty old account/password and a 24-byte
                // new password that is 55 bytes.
                length = (old_account_len + old_password_len + new_password_len) + 31;

                byte[] packet = new byte[length];

                int i = 0;
                //pkt Header
                packet[0] = (byte)0xAB;
                packet[1] = (byte)0xCD;
                packet[2] = (byte)0x00;//len
                // Only this byte carries the length, counted after the 4-byte magic/length prefix,
                // so the whole packet must stay under 260 bytes. For 55 bytes it holds 51.
                packet[3] = (byte)(length - 4);//len
                packet[4] = (byte)0x01;//H ver
                packet[5] = (byte)0x7E;//H msgtype
                packet[6] = (byte)0x01;//gid
                packet[7] = (byte)0x01;//gid
                packet[8] = (byte)0x01;//uid
                packet[9] = (byte)0x02;//uid
                packet[10] = (byte)0x0A;//uid

                // Copies exactly the first 9 bytes of camId, so camId must encode to at least 9
                // UTF-8 bytes.
                for ( int j = 0 ; j < 9 ; j++)//udp id[0~8]:uid
                    packet[j+11] = server_ip[j];

                //get old account
                packet[20] = (byte) '\0';
                // Each field is a type byte, a length byte equal to value length + 1, the value,
                // then a NUL that the length counts. Every later index shifts by i to follow the
                // preceding variable-length values.
                packet[21] = 14; // admin account
                packet[22] = (byte) (old_account_len + 1);

                for ( int j = 0 ; j < old_account_len ; j++) {
                    packet[j + 23] = old_account[j];
                }

                i = i + old_account_len + 1;

                packet[i + 22] = (byte) '\0';
                packet[i + 23] = 15; // admin password
                packet[i + 24] = (byte) (old_password_len + 1);

                for ( int j = 0 ; j < old_password_len ; j++) {
                    packet[j + 25 + i] = old_password[j];
                }

                i = i + old_password_len + 1;

                packet[i + 24] = (byte)'\0';
                packet[i + 25] = 3; // new admin password
                packet[i + 26] = (byte) (new_password_len + 1);

                for ( int j = 0 ; j < new_password_len ; j++) {
                    packet[j + 27 + i] = new_password[j];
                }
                packet[i + new_password_len + 27] = (byte)'\0';
                // This is the last byte of the packet, index length-1, so the sum+31 size has no
                // spare byte.
                packet[i + new_password_len + 28] = -2; //DNP end

                byte[] resend_packet = OtherSettingRequestFactory.getChangePasswordPackage(cd.camId, cd.save_account, cd.save_password, AESUtils.encryptDecryptString(new_IPCPW));

                InetAddress loopbackAddress4 = InetAddress.getByName("127.0.0.1");

                DatagramPacket sendPacket;
                // Cameras with user management get the factory-built request carrying the saved
                // account and password. Others get the hand-built packet above, whose old account
                // and password are empty.
                if (CameraUtils.isSupportUserManagement(cd)) {
                    sendPacket = new DatagramPacket(resend_packet, resend_packet.length, loopbackAddress4, 6037);
                } else {
                    sendPacket = new DatagramPacket(packet, length, loopbackAddress4, 6037);
                }

                try {
                    socket_5298.send(sendPacket);

                    // Wait for response
                    packet_rep = new byte[1514];
                    DatagramPacket recvPacket = new DatagramPacket(packet_rep, packet_rep.length);

                    socket_5298.receive(recvPacket);
                    // The finally block closes the socket again on every path, including the
                    // exception paths that skip this line.
                    socket_5298.close();
                } catch (InterruptedIOException iie) {
                    Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                    packet_rep = null;
                } catch (IOException ie) {
                    Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    packet_rep = null;
                }
            } catch (SocketException e) {
                Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
                packet_rep = null;
            } catch (UnknownHostException uhe) {
                Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                packet_rep = null;
            } finally {
                if (socket_5298 != null) {
                    socket_5298.close();
                }
            }
            return packet_rep;
        }

        /**
         * Returns 0 on success, -1/-2/-3 for a bad magic, version or message type, otherwise the
         * camera's failed reason. Negative codes fall to the default error text in onPostExecute.
         */
        int parseAccountReply(byte[] pkt) {
            int responseCode, modelId, failedReason;
            // Check the magic ID
            if (pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD) {
                Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            // Check message format version
            if (1 != pkt[4]) {
                Log.e("LiveVideoForRoom",String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
            // Check message type
            if (127 != pkt[5]) {
                Log.e("LiveVideoForRoom",String.format("message type %d isn't GSS_MSG_SET_ADMIN_LOGIN_INFO_REP(%d)",
                        pkt[5],
                        127));
                return -3;
            }
            // Message length from the header
            int tlvLength = ((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3])) / 1;
            int i = 6;

            // These defaults mean a reply without a response-code TLV counts as a failure, and one
            // without a failed-reason TLV reports reason 1, a password error.
            responseCode = 1;
            modelId = 0;
            failedReason = 1;
            // Parse all TLV
            for ( i = 6 ; i < tlvLength ; ) {
                byte type = pkt[i];
                switch ( type ) {
                    case 9: // response code
                        responseCode = pkt[i+2];
                        break;
                    case 1: // admin permission, not used
                        break;
                    case 40: // model id
                        modelId = pkt[i+2];
                        break;
                    case 10: // failed reason
                        failedReason = pkt[i+2];
                        break;
                    default:
                        Log.e("LiveVideoForRoom",String.format("unknown variable 0x%x", type));
                        break;
                }

                // The length byte is read unsigned and 2 is added for the type and length bytes. A
                // length of 3 moves i from 6 to 11.
                int len = Utility.toUnsigned(pkt[i + 1]) + 2;
                i = i + len;
            }

            Log.d("LiveVideoForRoom","Parse done!");

            if ( 0 == responseCode ) { // Account route response - Success!
                Log.i("LiveVideoForRoom",String.format("Play success! modelID = %d", modelId));
                return 0; // Play success
            } else { // Response Failed
                Log.e("LiveVideoForRoom",String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }

        @Override
        protected void onPostExecute(byte[] response) {
            // A cancelled task drops its result, so no dialog, retry or finish happens.
            if (cancelled) {
                return;
            }

            int errId = 0, failedReason = -1;

            if(null == response) {
                Log.e("asaCatchLog","rxMsg == null");

                MsgDialog msg_dialog = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.settings_updated_failed, R.string.null_string, false, R.string.ok,
                        (dialog, which) -> {
                            System.runFinalization();
                            Runtime.getRuntime().gc();
                            System.gc();
                            LiveVideoActivityForRoomCamera.this.finish();
                        });
                
                {
                    // resend_set_default_pw starts at 2 and belongs to the activity, so across
                    // fresh task instances there are at most three attempts in total.
                    if (resend_set_default_pw > 0 ) {
                        new SetOtherSettingsAdminlogTask().execute(cd.camId);
                        Log.i("LiveVideoForRoom","resend count = " + resend_set_default_pw);
                        resend_set_default_pw --;

                    } else {
                        try {
                            // The error dialog appears only once retries are used up, and only
                            // while the loading dialog is still showing and the activity is not
                            // finishing.
                            if ( custom_dialog != null )
                                if ( custom_dialog.isShowing() && !isFinishing() ) {
                                    custom_dialog.dismiss();
                                    msg_dialog.Show();
                                }
                        } catch ( NullPointerException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        } catch ( IllegalArgumentException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        } catch ( WindowManager.BadTokenException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        }
                    }
                }

            } else {
                failedReason = parseAccountReply(response);
                Log.e("asaCatchLog", "failedReason == " + failedReason);
                switch (failedReason) {
                    case 0:
                        try {
                            if ( custom_dialog != null ) {
                                if ( custom_dialog.isShowing() && !isFinishing() ) {
                                    custom_dialog.dismiss();
                                }
                            }
                        } catch ( NullPointerException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        } catch ( IllegalArgumentException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        } catch ( WindowManager.BadTokenException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        }
                        // The stored password is the same encoded form that was sent as the new
                        // password.
                        cd.password  = AESUtils.encryptDecryptString(new_IPCPW.getBytes());
                        Log.e("asaCatchLog", "cd.password updated");

                        VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.PAUSE));
                        LiveVideoActivityZ.room_index[use_channel_number] = 2;
                        
                        if (button_status == 0) {
                            audio_command_control = 0;
                            new support_two_way().execute(cd.camId);
                        }
                        
                        if (1 == record_status) {
                            record_status = 0;
                            path = getFileStreamPath(cd.camId).toString();
                            new support_recording().execute(cd.camId);
                        }

                        // Saved credentials are kept only when save_admin is 1.
                        if(1 != zwave_control_Camera.save_admin){
                            zwave_control_Camera.save_account = "";
                            zwave_control_Camera.save_password = "";
                        }
                        
                        stopRecording();
                        unRegisterUpdateListener();
                        
                        audioPlayStarted = false;
                        start_rendering = false;
                        // These flags are set before the connection is paused and the socket
                        // closed, so loops that check them stop instead of reopening anything.
                        end_6666 = true;
                        end = true;
                        
                        pauseConnection();
                        
                        try {
                            // flush, stop, then release; the static field is nulled so the
                            // released track is never reused. stop() on an uninitialised track
                            // throws IllegalStateException, which is caught below.
                            if ( audioPlayer != null ) {
                                audioPlayer.flush();
                                audioPlayer.stop();
                                audioPlayer.release();
                                audioPlayer = null;
                            }
                            // Closing the socket makes a receive() blocked on it throw
                            // SocketException.
                            if ( (socket_6666 != null) && (!socket_6666.isClosed()) ) {
                                socket_6666.close();
                            }
                        } catch ( IllegalStateException e) {
                            e.printStackTrace();
                        } catch ( Exception e1) {
                            e1.printStackTrace();
                        }
                        socket_6666 = null;
                        
                        Handler handler = new Handler();
                        // finish() runs 800 ms later. The result set below is already in place by
                        // then, because it is set synchronously in this callback.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if ( (push_play_status != null) && (push_play_status.equals("open")) ) {
                                    Log.e("LiveVideoForRoom", "Screen turns ON!");
                                }
                                if ( gen_handler != null ) {
                                    gen_handler.removeCallbacksAndMessages(null);
                                }
                                LiveVideoActivityForRoomCamera.this.finish();
                            }
                        }, 800);

                        bundle = new Bundle();
                        intent = new Intent();

                        bundle.putSerializable("CameraData", cd);
                        bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
                        bundle.putString("change_default", "change_default");
                        bundle.putSerializable("width", src_width);
                        bundle.putSerializable("height", src_height);

                        intent.putExtras(bundle);
                        // Result code 1 with the "change_default" extra reports a changed default
                        // password, together with the camera data and the source width and height.
                        resultCode = 1;
                        setResult(resultCode, intent);

                        return;

                    case 1:// password error
                        errId = R.string.lvideo_password_error;
                        break;
                    case 2:// user full
                        errId = R.string.lvideo_user_full;
                        break;
                    case 3:// sub-camera offline
                        errId = R.string.lvideo_subcamera_offline;
                        break;
                    case 4:// setting failed
                        errId = R.string.settings_updated_failed;
                        break;
                    case 5:// get failed
                        errId = R.string.get_settings_failed;
                        break;
                    case 7://Reject
                        errId = R.string.lvideo_reject;
                        break;
                    case 8:
                        errId = R.string.error;
                        break;
                    case 15:// deny
                        errId = R.string.lvideo_access_denied;
                        break;
                    default:
                        errId = R.string.setsettings_set_video_settings_failed;
                        break;
                }

                Log.e("LiveVideoForRoom", "Faield reason1 = " + failedReason + ". errId = " + errId);

                MsgDialog msg_dialog = new MsgDialog(LiveVideoActivityForRoomCamera.this, errId, R.string.null_string, false, R.string.ok,
                        (dialog, which) -> {
                            unRegisterUpdateListener();
                            end_6666 = true;
                            end = true;
                            System.runFinalization();
                            Runtime.getRuntime().gc();
                            System.gc();
                            finish();

                        });

                {
                    // Failure replies use the same retry budget as a missing reply, so a password
                    // error is retried before its dialog is shown.
                    if (resend_set_default_pw > 0 ) {
                        new SetOtherSettingsAdminlogTask().execute(cd.camId);
                        Log.i("LiveVideoForRoom","resend count = " + resend_set_default_pw);
                        resend_set_default_pw --;

                    } else {
                        try {
                            if ( custom_dialog != null )
                                if ( custom_dialog.isShowing() && !isFinishing() ) {
                                    custom_dialog.dismiss();
                                    msg_dialog.Show();
                                }
                        } catch ( NullPointerException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        } catch ( IllegalArgumentException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        } catch ( WindowManager.BadTokenException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        }
                    }
                }
            }
        }
	}

    
    /**
     * Turns a fling over the video into a pan/tilt direction and speed.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener 
    {
        float e1_x = 0;
        float e1_y = 0;
        float e2_x = 0;
        float e2_y = 0;
        float x_delta = 0;
        float y_delta = 0;
        float x_delta_abs = 0;
        float y_delta_abs = 0;
        int direction = 0;
        int speed = 0;
        
        float oneThirdOf_renderedWidth = 0;
        float oneThirdOf_renderedHeight = 0;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            Log.i("LiveVideoForRoom", "onFling");

            // A level of 0 or a controllable value of 0 blocks PTZ; the initial -1 for
            // ptz_controllable does not.
            if ((ptz_supported_level == 0) || (ptz_controllable == 0))
            {
                Log.e("LiveVideoForRoom", "Camera doesn't support PTZ or not controllable");
                return false;
            }
            
            try 
            {
                e1_x = e1.getX();
                e1_y = e1.getY();
                
                Log.e("LiveVideoForRoom", "titleBarHeight = " + titleBarHeight);
                // Flings that start over the title bar are not camera gestures.
                if ( e1_y < titleBarHeight )
                {
                    Log.e("LiveVideoForRoom", String.format("e1_y %f < titleBarHeight %d, ignore!", e1_y, titleBarHeight));
                    return false;
                }
                // The fling must start inside the horizontal span of the rendered video, from
                // x_shift to x_shift + rendered_width.
                if ( e1_x < x_shift )
                {
                    Log.e("LiveVideoForRoom", String.format("e1_x %f < x_shift %f, ignore", e1_x, x_shift));
                    return false;
                }
                if ( e1_x > (rendered_width + x_shift) )
                {
                    Log.e("LiveVideoForRoom", String.format("e1_x %f > x_shift %f + rendered_width %f, ignore", e1_x, x_shift, rendered_width));
                    return false;
                }
                
                e2_x = e2.getX();
                e2_y = e2.getY();
                Log.e("LiveVideoForRoom", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", e1_x, e1_y, e2_x, e2_y));

                x_delta = e2_x - e1_x;
                y_delta = e2_y - e1_y;
                x_delta_abs = Math.abs(x_delta);
                y_delta_abs = Math.abs(y_delta);

                // A fling is dropped only when both axes are short; either axis alone reaching its
                // minimum is enough.
                if ( (x_delta_abs < swipe_x_min_distance) && (y_delta_abs < swipe_y_min_distance) )
                {
                    Log.e("LiveVideoForRoom", "moved distance too small, ignore!");
                    return false;
                }

                direction = 5;
                speed = 1;

                // Ties go to the horizontal axis. Positive x (rightward) gives 8 and negative
                // gives 9; positive y (downward on screen) gives 6 and negative gives 7.
                if ( x_delta_abs >= y_delta_abs)
                {
                    if ( 0 < x_delta)
                    {
                        direction = 8;
                    }
                    else
                    {
                        direction = 9;
                    }
                    
                    // Speed follows the fraction of the picture crossed: with a width of 900,
                    // under 300 gives 0, under 600 gives 1, otherwise 2.
                    oneThirdOf_renderedWidth = rendered_width/3;
                    if (x_delta_abs < oneThirdOf_renderedWidth)
                        speed = 0;
                    else if ( x_delta_abs < (oneThirdOf_renderedWidth * 2) )
                        speed = 1;
                    else
                        speed = 2;
                }
                else
                {
                    if ( 0 < y_delta)
                    {
                        direction = 6;
                    }
                    else
                    {
                        direction = 7;
                    }
                    
                    oneThirdOf_renderedHeight = rendered_height/3;
                    if (y_delta_abs < oneThirdOf_renderedHeight)
                        speed = 0;
                    else if ( y_delta_abs < (oneThirdOf_renderedHeight * 2) )
                        speed = 1;
                    else
                        speed = 2;
                }
            
                panTiltCamear(direction, speed);

            } catch (Exception e) {
            }

            // Always returns false, including after a pan/tilt command; any exception in the
            // handler is swallowed.
            return false;
        }
    }

    
    //=========================================
    private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte[]> 
    {
        @Override
        protected byte[] doInBackground(String... params) 
        {
            String cameraAddress;
            DatagramSocket socket = null;
            
            cameraAddress = params[0];
            
            try {
                socket = new DatagramSocket();

                // receive() waits at most 10 s; the timeout arrives as an InterruptedIOException
                // subclass and the task then returns null.
                socket.setSoTimeout(10000);

                // The first nine bytes of the address go into the request
                byte[] addressBytes = EncodingUtils.getBytes(cameraAddress, "UTF-8");
                // The request is always 25 bytes, so cameraAddress must encode to at least nine
                // UTF-8 bytes; a shorter one throws ArrayIndexOutOfBoundsException before anything
                // is sent, and none of the catches below handle it. The channel number keeps only
                // its low 8 bits in the byte cast.
                byte[] buffer = {(byte)0xab, (byte)0xcd, (byte)0x00, (byte)0x15, (byte)0x01, (byte)0x9e, (byte)0x01, (byte)0x01, (byte)LiveVideoActivityForRoomCamera.settings_channel_number, (byte)0x02, (byte)0x0a,
                        addressBytes[0], addressBytes[1], addressBytes[2], addressBytes[3], addressBytes[4], addressBytes[5], addressBytes[6], addressBytes[7], addressBytes[8],
                        (byte)0x00, (byte)0xe4, (byte)0x01, (byte)0x00, (byte)0xfe};

                try {
                    InetAddress local = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(buffer, 25, local, 6037);
                    
                    try {
                        socket.send(packet);
            
                        byte[] demo = new byte[1514];
                        DatagramPacket dp = new DatagramPacket(demo, demo.length);
                        socket.receive(dp);
                        // Closing again in finally does nothing, since close() on a closed
                        // DatagramSocket has no effect.
                        socket.close();
                        // The whole 1514-byte buffer is returned, not just the received length, so
                        // bytes past the datagram stay zero; parseReply relies on the header
                        // length to stop before them. Longer datagrams are cut to 1514 bytes.
                        return demo;
                    }
                    catch (InterruptedIOException ie)
                    {
                        Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                    }
                    catch (IOException e)
                    {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + e.toString());
                    }
                } catch (UnknownHostException e) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = "+e.toString());
                }
            } 
            catch (SocketException e)
            {
                Log.e("LiveVideoForRoom", "SocketException = "+e.toString());
            }
            finally
            {
                // Close the socket!
                if (socket != null)
                    socket.close();
            }

            return null;
        }
        
        @Override
        protected void onPostExecute(byte[] demo) 
        {
            int failReason = 0;
            // A null result (timeout or socket error) changes nothing: the loading dialog stays up
            // and needResendTemperatureData is not set.
            if (demo != null)
            {
                failReason = parseReply(demo);
                failreason_for_temperature = failReason;
                try
                {
                    // Dismissing is skipped while the activity is finishing, and the catches
                    // absorb a dialog whose window is already gone.
                    if ( (null != custom_dialog) 
                        && (true == custom_dialog.isShowing() )
                        && ( false == isFinishing() ) ) 
                    {
                        custom_dialog.dismiss();
                    }
                }
                catch(NullPointerException e)
                {
                    Log.i("LiveVideoForRoom", e.toString());
                }
                catch( IllegalArgumentException e )
                {
                    Log.i("LiveVideoForRoom", e.toString());
                }
                catch( WindowManager.BadTokenException e)
                {
                    Log.i("LiveVideoForRoom", e.toString());
                }
                if(0==failReason)
                {
                    temp_data = new TemperatureData();
                    temp_data.Parse(demo);
                    Log.i("LiveVideoForRoom", "temp_data.day_v_null = " + temp_data.day_v_null);
                    // A value of 1 ends the activity with result code 0, handing
                    // zwave_control_Camera back; showTemperature is therefore only reached when
                    // day_v_null is not 1.
                    if(temp_data.day_v_null==1)
                    {
                        new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error, R.string.insuffient_data_temperature, false,R.string.ok, (dialog, which) ->
                        {
                            resultCode = 0;
                            pauseConnection();                                
                            unRegisterUpdateListener();
                            audioPlayStarted = false;
                            start_rendering = false;
                            end_6666 = true;
                            end = true;
                            
                            bundle = new Bundle();
                            intent = new Intent();
                            bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
                            intent.putExtras(bundle);
                            setResult(resultCode, intent);
                            finish();
                        }).Show();
                    }
                    else
                    {
                        showTemperature();
                    }
                }
                else
                {
                    needResendTemperatureData = true;
                }
            }
        }
    
        int parseReply(byte[] pkt)
        {
            int length;
            byte tlvType = 0;
            byte responseCode = 1;
            byte failedReason = 1;
            byte modelID = 0;
            int i;

            if( ! ( ((byte)0xab == pkt[0]) &&
                     ((byte)0xcd == pkt[1]) ) )
            {
                Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            
            if( 1 != pkt[4] )
            {
                Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
            
            // The request sends type 0x9e at byte 5; only a reply of type 159 is accepted.
            if( 159 != Utility.toUnsigned(pkt[5]) )
            {
                Log.e("LiveVideoForRoom", String.format("message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)", pkt[5], 159));
                return -3;
            }

            // Big-endian length from bytes 2 and 3: 0x00, 0x30 gives 48. It is clamped so the walk
            // below cannot run past the buffer.
            length = (Utility.toUnsigned(pkt[2])<<8) + Utility.toUnsigned(pkt[3]);
            if (length > pkt.length)
            {
                length = pkt.length;
            }

            // Walk the TLV entries: type, length, value
            for( i = 6; (i < length) && (i + 2 < pkt.length); i = i + Utility.toUnsigned(pkt[i+1]) + 2 )
            {
                tlvType = pkt[i];
               
                switch ( tlvType )
                {
                    case 9:
                        responseCode = pkt[i+2];
                        break;
                    case 10:
                        failedReason = pkt[i+2];
                        break;
                    case 40:
                        modelID = pkt[i+2];
                        break;
                    default:
                        break;
                }
            }   
            Log.d("LiveVideoForRoom", "Parse done!");

            // responseCode starts at 1 and failedReason at 1, so a reply without a type 9 entry
            // counts as a failure with reason 1. Header errors return -1, -2 or -3 instead.
            if (0 == responseCode)
            {
                Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", modelID));
                return 0;
            }
            else
            {
                Log.e("LiveVideoForRoom", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }          
        }
        
    
        public void showTemperature()
        {
        	needResendTemperatureData = false;
             now_epoch_time = spilt_time(temp_data.now_epoch_time);
             if(temp_data.day_v_null == 0)
             {
                 day_epoch_time = spilt_time(temp_data.now_epoch_time - 82800L);
             }
             else
             {
                 // Integer division splits the hour count into days and hours: 30 gives 1 day and
                 // 6 hours, so the start is now - 82800 - 21600. Each day here counts 82800 s (23
                 // h).
                 long n_day = (long)Math.floor(temp_data.day_v_null/24);
                 long n_hour = temp_data.day_v_null%24;
                 day_epoch_time = spilt_time(temp_data.now_epoch_time - 82800L*n_day-n_hour*3600);
                 Log.i("LiveVideoForRoom", " day time "+day_epoch_time);
             }
             Log.i("LiveVideoForRoom", "temp_data.mom_v_null = " + temp_data.mom_v_null);
             if(temp_data.mom_v_null == 0)
             {
                 // 2592000 s is 30 days.
                 month_epoch_time = spilt_time(temp_data.now_epoch_time - 2592000L);
             }
             else
             {
                 // Same split as the day range, with 86400 s days, less one hour for the newest
                 // point: 50 gives 2 days and 2 hours, so the start is now - 172800 - 7200 + 3600.
                 long n_day = (long)Math.floor(temp_data.mom_v_null/24);
                 long n_hour = temp_data.mom_v_null%24;
                 month_epoch_time = spilt_time(temp_data.now_epoch_time - 86400L*n_day-n_hour*3600+3600);
             }
             day_header = day_epoch_time + "~" + now_epoch_time;
             month_header = month_epoch_time + "~" + now_epoch_time;
             c_choose = true;
             final ImageView day_or_hour = (ImageView)view.findViewById(R.id.day_or_hour_live);
             day_or_hour.setSelected(true);
             day_or_hour.setOnClickListener(new View.OnClickListener()
             {
                 @Override
                 public void onClick(View v)
                 {
                     chart.removeAllViews();
                     displayText.setText("");
                     // The flag is flipped here; after the click, false draws with MONTH and true
                     // with DAY, matching the DAY used for the first draw.
                     if(day_status)
                     {
                         day_or_hour.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
                         day_status = false;
                         showTemperatureLineChart(cd.temperature_scale_is_Celsius,MONTH);
                     }
                     else
                     {
                         day_or_hour.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
                         day_status = true;
                         showTemperatureLineChart(cd.temperature_scale_is_Celsius,DAY);
                     }
                 }   
            
             });
             day_show_X_Y();
             day_graph_data();
        
             // The click listener above uses chart and displayText, which are assigned here before
             // any click can run on the UI thread.
             displayText = ((TextView)findViewById(R.id.valueDisplayText));
             chart = ((LineChart)findViewById(R.id.lineChart));
             showTemperatureLineChart(cd.temperature_scale_is_Celsius, DAY);
             f_layout_day.setVisibility(View.INVISIBLE);
             f_layout_month.setVisibility(View.INVISIBLE);
             layout_month.setVisibility(View.INVISIBLE);
             
             // The layouts are swapped only on the first successful call; later calls just redraw
             // the chart.
             if(get_temperature_data == true)
             {
                 get_temperature_data = false;
                 temperaturelayout.setVisibility(View.INVISIBLE);
                 icon_feature_layout.setVisibility(View.INVISIBLE);
                 temperature_chart_layout.setVisibility(View.VISIBLE);
                 // day_status is forced to true on the first chart and after a failed fetch,
                 // matching the DAY draw above.
                 if(temperature_chart_firsttime||(failreason_for_temperature!=0))
                 {
                     day_status = true;
                     temperature_chart_firsttime = false;
                 }
             }
        }
    }

    /*
     * Activity for a room camera that asks a local service over UDP for settings and support info. It
     * does this through the two background tasks below.
     */


    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            String device_support = params[0];
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                // Receive waits at most 10 seconds. On timeout or any I/O error the task returns
                // null.
                sock.setSoTimeout(10000);

                // ByteArrayList.list is a static shared buffer. It is replaced here so that every
                // packet starts empty.
                ByteArrayList.list = new ArrayList<>();
                // Header: magic 0xab 0xcd, then two length bytes with the low one filled in later,
                // version 1, then the message type.
                ByteArrayList.list.add((byte) 0xab);
                ByteArrayList.list.add((byte) 0xcd);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);

                ByteArrayList.list.add((byte) 0x01);

                ByteArrayList.list.add((byte) 0x58);
                // Entry with tag 1 and length 1, whose value is the channel number.
                ByteArrayList.list.add((byte) 0x01);


                ByteArrayList.list.add((byte) 1);

                ByteArrayList.list.add((byte)settings_channel_number);

                ByteArrayList.add(2, device_support);

                // Uses the Z-Wave camera's saved account only when zwave_used is set, and the
                // admin pair otherwise.
                if (zwave_used) {
                    ByteArrayList.add(0x0e, zwave_control_Camera.save_account);
                    ByteArrayList.add(0x0f, zwave_control_Camera.save_password);
                } else {
                    ByteArrayList.add(0x0e, Admin_data[0]);
                    ByteArrayList.add(0x0f, Admin_data[1]);
                }
                // The flag is reset after each use, so the next request falls back to Admin_data
                // unless it is set again.
                zwave_used = false;

                ByteArrayList.list.add((byte) 0xfe);

                int len = ByteArrayList.list.size();
                // Byte 3 counts everything after the 4-byte header. A 30-byte list gives 26. Only
                // the low byte is written, so byte 2 stays 0.
                ByteArrayList.list.set(3, (byte) (len - 4));
                byte[] pkt = ByteArrayList.getByteArray();
                try {
                    InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket pktSend = new DatagramPacket(pkt, len, serverAddr, 6037);
                    try {

                        sock.send(pktSend);
                        // 1514 bytes is the size of the reply buffer. Anything longer is cut off
                        // by receive.
                        byte[] resp = new byte[1514];
                        DatagramPacket response = new DatagramPacket(resp, resp.length);
                        sock.receive(response);


                        sock.close();
                        return resp;

                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }

                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                }

            } catch (SocketException se) {
                Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
            } finally {
                // Runs on every path, including the early return after a reply. Closing an already
                // closed DatagramSocket has no effect.
                if (sock != null) {
                    sock.close();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] reply) {
            // A null reply means the request timed out or failed to send, and nothing is shown.
            if (reply == null) {
                return;
            }
            int rc = parseReply(reply);
            if(rc == 0) {

                // Only a zero result starts the Z-Wave on/off task for the controlled camera.
                new zwave_binery_on_off().execute(zwave_control_Camera.camId);
            }
            else
            {
                int errId = R.string.getsettings_get_Other_settings_failed;
                // Codes 4, 5 and 26 get their own message. Any other code, including the negative
                // header errors, keeps the generic one.
                switch (rc) {
                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                    case 26:
                        errId = R.string.usernameerror;
                        break;
                }
                Log.e("LiveVideoForRoom", "Faield reason = " + rc + ". errId = " + errId);
                if (rc == 26) {
                    new MsgDialog(
                            LiveVideoActivityForRoomCamera.this,
                            R.string.error,
                            errId,
                            false,
                            R.string.ok,
                            (dialogInterface, i) -> {
                                showDialog(Authentication_dialog);    //username error
                            }
                    ).Show();
                } else {
                    new MsgDialog(
                            LiveVideoActivityForRoomCamera.this,
                            R.string.error,
                            errId,
                            false,
                            R.string.ok,
                            (dialogInterface, i) -> {
                            }
                    ).Show();
                }
            }
        }

        /**
         * Returns -1, -2 or -3 for a bad magic, version or type. Otherwise it returns 0 when tag 9
         * holds 0, else the tag 10 value, which is 1 when the tag is missing.
         */
        int parseReply(byte[] pkt) {
            if (pkt[0] != (byte)0xab || pkt[1] != (byte)0xcd) {
                Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            if (89 != Utility.toUnsigned(pkt[5])) {
                Log.e("LiveVideoForRoom", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[5], 89));
                return -3;
            }

            //payload size
            int len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            // With i < len <= length - 2, the value byte pkt[i+2] always stays inside the buffer.
            len = Math.min(len, pkt.length - 2);
            byte model_name = 0;
            byte responseCode = 1;
            byte failedReason = 1;
            int offset = 6;

            // walk the tag/length/value entries of the reply
            for(int i = offset; i < len; i = i + Utility.toUnsigned(pkt[i+1])+2) {
                // Each entry is tag, length, value. An entry at 6 with length byte 1 moves the
                // next one to 9. Unknown tags are skipped.
                switch (pkt[i]) {

                    case 40:
                        model_name = pkt[i+2];
                        break;
                    case 9:
                        responseCode = pkt[i+2];
                        break;

                    case 10:
                        failedReason = pkt[i+2];
                        break;



                }
            }
            Log.d("LiveVideoForRoom", "Parse done!");
            if (responseCode == 0) {  // 0 means success
                Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", model_name));
                return 0;
            }
            Log.e("LiveVideoForRoom", String.format("admin responseCode = %d, failedReason = %d", responseCode, failedReason));
            return (int)failedReason;
        }
    }


    private class GetMobileSettingsTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            String device_support = params[0];
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(10000);
                // The encoded string must have at least nine bytes, or building the packet below
                // throws.
                byte[] pkt = EncodingUtils.getBytes(device_support, "UTF-8");
                // Fixed 25-byte request, with byte 3 = 0x15 = 21 = 25 - 4. It has a tag 1 channel
                // entry and a tag 2 entry of ten bytes: nine from the string plus a trailing 0.
                // After that come a tag 3 entry holding 0 and the 0xfe end marker.
                byte[] pktSend =   {(byte)0xab, (byte)0xcd, (byte)0x00, (byte)0x15,
                        (byte)0x01, (byte)0x2b, (byte)0x01, (byte)0x01,
                        (byte)(VideoChannelManager.getInstance().getChanel(cd.camId)),
                        (byte)0x02,
                        (byte)0x0a,
                        pkt[0], pkt[1], pkt[2], pkt[3], pkt[4], pkt[5], pkt[6], pkt[7], pkt[8],
                        (byte)0x00, (byte)0x03, (byte)0x01, (byte)0x00, (byte)0xfe};


                try {
                    InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket pkt_c = new DatagramPacket(pktSend, 25, serverAddr, 6037);
                    try {

                        sock.send(pkt_c);
                        byte[] msg = new byte[1514];
                        DatagramPacket dp = new DatagramPacket(msg, msg.length);
                        sock.receive(dp);


                        sock.close();
                        return msg;

                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }

                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                }

            } catch (SocketException se) {
                Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] reply) {
            if (reply != null) {
                int uRc = parseReply(reply);

                // Settings are parsed and the frame rate is taken only when the reply reports
                // success.
                if (uRc == 0) {
                    msd_get = new MobileSettingsData();
                    msd_get.Parse(reply);
                    fps_camsetting = msd_get.frameRate;
                    Log.i("LiveVideoForRoom", "!!!sibo sibo fps = " + fps_camsetting);
                    msd_set = msd_get;

                    msd_get = new MobileSettingsData();
                    msd_get.Parse(reply);
                    fps_camsetting = msd_get.frameRate;
                    Log.i("LiveVideoForRoom", "sibo sibo fps = " + fps_camsetting);
                    msd_set = msd_get;
                }
            }
        }

        int parseReply(byte[] pkt) {
            if (pkt[0] != (byte)0xab || pkt[1] != (byte)0xcd) {
                Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            // Replies to this request must carry type 0x2C. Any other type returns -3.
            if (0x2C != pkt[5]) {
                Log.e("LiveVideoForRoom", String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5], 4));
                return -3;
            }

            //payload size
            int len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            len = Math.min(len, pkt.length - 2);
            byte model_name = 0;
            byte responseCode = 1;
            byte failedReason = 1;
            int offset = 6;

            // walk the tag/length/value entries of the reply
            for(int i = offset; i < len;) {
                switch (pkt[i]) {
                    case 1:
                        break;
                    case 9:
                        responseCode = pkt[i+2];
                        break;
                    case 10:
                        failedReason = pkt[i+2];
                        break;
                    case 40:
                        model_name = pkt[i+2];
                        break;
                    default:
                        Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", pkt[i]));
                        break;
                }
                // The step is taken after the switch, so unknown tags are logged and then skipped
                // by their length byte.
                i = i + 2 + Utility.toUnsigned(pkt[i+1]);

            }
            Log.d("LiveVideoForRoom", "Parse done!");
            if (responseCode == 0) {  // 0 means success
                Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", model_name));
                return 0;
            } else {
                Log.e("LiveVideoForRoom", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return (int)failedReason;
            }
        }
    }
}
