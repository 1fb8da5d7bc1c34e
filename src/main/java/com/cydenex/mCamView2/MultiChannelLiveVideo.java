/*
 * Shows live video from up to four cameras of one group side by side and lets the user act on one
 * selected channel, sendChannel, at a time: its audio, snapshots, recording flag, two-way talk,
 * pan and tilt, temperature chart, battery level and patrol panel. onCreate builds the views,
 * opens the static command socket, starts a UDP listener on port 6038 and starts a thread that
 * polls the native network state. When that state reads 1, mmmHandler prepares mmHandler and asks
 * the view model to connect, while setVideoPlayer creates the four players a second after
 * creation. Commands go out as small framed datagrams to port 6037, and messages arriving on 6038
 * are parsed into per-channel arrays that mUpdateConnectionInfoTask copies to the screen each
 * second. Exit paths share one teardown order: clear recording flags, stop microphone capture, set
 * end, stop the connections and finish, with a delay when a recording stop is pending.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.AudioRecordingManager;
import com.cydenex.svplayer.AudioRingBuffer;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.svplayer.UlawSpeechProcessor;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.svplayer.fisheye.HalfSphereView;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.MultiChannelLiveVideoViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import io.realm.RealmList;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;


/**
 * The activity is its own listener for page changes, dot clicks, network changes, player gestures
 * and chart selection. Each of those callbacks therefore reads and writes the shared per-channel
 * arrays and the selected channel, sendChannel, directly, with no separate controller object in
 * between.
 */
public class MultiChannelLiveVideo extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, SimpleOnGestureListener
{
	static final String _TAG = "MultiChannelLiveVideo";
	/**
	 * MONTH and DAY are selector values for the range_type argument of showTemperatureLineChart
	 * and for MyXAxisValueFormatter's date type. The code only compares against them for equality,
	 * so their size carries no meaning.
	 */
	private static final int MONTH = 431;
	private static final int DAY = 663;
	/**
	 * Dialog ids handled by onCreateDialog. That method keeps show_buffer_progress unchanged only
	 * for the literal id 12, which equals Show_Video_local_dialog.
	 */
	private static final int Authentication_dialog = 8;
	private static final int Show_Video_local_dialog = 12;
	/**
	 * Shared between the UI thread and the capture thread that startRecording launches.
	 * writeAudioData loops while it is true and stopRecording clears it, which is why it is
	 * volatile. Being static, its value carries over from one instance of the activity to the
	 * next.
	 */
	private static volatile boolean isRecording;
	private static final int RECORDER_SAMPLERATE = 8000;
	private static final int RECORDER_CHANNELS = 2;
	private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
	/**
	 * Created by startRecording and released and nulled by stopRecording. The capture loop reads
	 * it through a local copy on every pass, so a null recorder only makes that pass skip instead
	 * of throwing.
	 */
	private static AudioRecord recorder;

	/**
	 * Set in onCreate to the first camera's id. It is not updated when the selection changes.
	 */
	public static String now_play_camID;

	/**
	 * Points at the running instance from onCreate until resetStaticInstance clears it in
	 * onDestroy.
	 */
	public static Activity MultiChannelLiveVideo_2;

    /**
     * Written into byte 8, the channel slot, of the temperature and settings request packets in
     * place of sendChannel.
     */
    public static int settings_channel_number = 13;
	static final int FPS_UPDATE_TIME = 2;
	static final int FPS_UPDATE_TIME_MS = 1000;
	static final int PTZ_NONE = 0;
	static final int PT_ONLY = 1;
	static final int PTZ_ALL = 2;
	/**
	 * Pager that starts with page v1, holding the temperature, chart and patrol views.
	 * showZwaveRoomUI then appends page v2, which holds the connection info texts.
	 */
	ViewPagerListen mViewPager;
	/**
	 * Index of the page whose dot is lit. setCurrentDot uses it as the old page, so callers must
	 * update it only after calling setCurrentDot.
	 */
	int currentPage=0;
	List<View> viewList;
	MultiChannelLiveVideoViewModel viewModel;

	private static Thread recordingThread;
	/**
	 * Opened by initSocket6037 before super.onCreate. Every command the activity sends leaves from
	 * this socket to port 6037, and the two request tasks also block on it for replies. Each
	 * sender sets its own receive timeout first (300 ms, 10 s or 20 s), so whichever timeout was
	 * set last applies to the next receive.
	 */
	static DatagramSocket sock_6037;

	TextView video_audio_status;
	RelativeLayout  SB_layout;
	RelativeLayout  SB_layout_landspace;
	RelativeLayout Relativelayout_landscape;
	/**
	 * Class-wide count of created instances. onCreate copies its new value into current_sessionID,
	 * and onDestroy compares the two.
	 */
	static int sessionID = 0;
	/**
	 * Cleared at the start of each network callback and set only when a network change interrupted
	 * rendering.
	 */
	boolean change_network_show_disconnect = false;
	private NetworkStateReceiver networkStateReceiver;//for network change

	/**
	 * When true, onCreate schedules finish after 30 seconds.
	 */
	private boolean repeatTest = false;


	private TextView showTimer;
	private TextView showTimer2;
	private TextView showTimer3;
	private TextView showTimer4;

	/**
	 * The two inflated pages of the pager. changeBackgroundColor looks up their child views
	 * directly.
	 */
	View v1, v2;

	/**
     * Indexed by sendChannel, 0 to 3.
     */
	//0: Stop 1: Recording
	int record_status[] = {0, 0, 0, 0};

    // rs485_enabled: -1 if not known, 0 if disabled, 1 if enabled
    int[] rs485_enabled = new int[]{0, 0, 0, 0};

	/**
	 * One player per channel, created by initPlayer1 to initPlayer4. Only the player of
	 * sendChannel has audio volume 1; changeCameraData sets the other three to 0.
	 */
	SVideoPlayer2 livePlayer;
	SVideoPlayer2 livePlayer2;
	SVideoPlayer2 livePlayer3;
	SVideoPlayer2 livePlayer4;
	LinearLayout dotLayout ;
	/**
	 * One image per pager page, built by initDot. Each image carries its page index as its tag.
	 */
	ImageView[] dotViews;
	ImageView imute;
	ImageView imute_landspace;

	ImageView imic;

	ImageView imic_landspace;

	ImageView zoom_outin;
	SeekBar volumeSeekBar;
	SeekBar volumeSeekBar_landspace;
	TextView pan_tilt_control_status;
	ImageView iAlarm;
	ImageView iAlarm_landspace;
	ImageView irecord;

	ImageView irecord_landspace;
	ImageView isnapshot;
	ImageView isnapshot_landspace;
	ImageView iplayback;
	ImageView iplayback_landspace;
	ImageView ifps;
	ImageView ifps_landspace;
	ImageView battery_status;
	ImageView battery_status_landspace;
	RelativeLayout battery_liveVideo_layout;
	RelativeLayout battery_liveVideo_layout_landspace;
	TextView resolution_status;
	ImageView anim_pan_tilt;
	TextView battery_liveVideo;
	TextView battery_liveVideo_landspace;
	TextView camname;
	TextView camname_landspace;

	TextView debug_nat;
	int rendered_pics = 0;
	int current_width = 0;
	int current_height = 0;
	/**
	 * This instance's number from sessionID. onDestroy closes the static socket only while no
	 * later instance has taken a newer number.
	 */
	int current_sessionID = 0;
	int kbps = 0;
	int prev_rendered_pics = 0;
	/**
	 * Refreshed from cd.model_id by each tick of mUpdateConnectionInfoTask.
	 */
	int modelID = -1;
	/**
	 * Per channel, -1 means not yet known, 0 means not controllable and a positive value means
	 * controllable. parseMotorControllable fills each slot once, and onFling needs both this value
	 * and ptz_supported_level to be nonzero before it sends a pan/tilt command.
	 */
	int ptz_controllable[] = {-1, -1, -1, -1};
	/*
     * 0: no ptz support
     * 1: digital
     * 2: analog
     */
	int ptz_supported_level[] = {0, 0, 0, 0};


	/**
	 * Overwritten in onResume with 70 dp in pixels and in onConfigurationChanged with the height
	 * of the portrait button bar.
	 */
	int titleBarHeight = 0;

	int play_ticks = 0;
	/**
	 * Stays -1 until the first connection-finish event sets it to 1. The disconnect paths pass it
	 * to setResult together with the result bundle.
	 */
	int resultCode = -1;

	/**
	 * Placed in the result bundle as "width" and "height", and shown once by
	 * mUpdateConnectionInfoTask as the resolution text.
	 */
	int src_width = 0;
	int src_height = 0;
	int rgb565_pic_size;
	/**
	 * Set per channel by callIsBatteryInformation when a battery-percent entry arrives. It decides
	 * whether the battery layout is shown.
	 */
	boolean support_battery[] = new boolean[4];
	int current_battery[] = {0, 0, 0, 0};
	/**
	 * 1 means the camera reports charging, which makes the charging icon win over the percent
	 * icons.
	 */
	int current_battery_charging[] = {0, 0, 0, 0};
	/**
	 * Set per channel by parseTemperatureInformation whenever any temperature entry arrives, and
	 * for channel 0 from cd.support_temperature in onCreate.
	 */
	boolean[] support_temperature = { false, false, false, false };
	/**
	 * The starting value 200 means no reading yet. mUpdateConnectionInfoTask blanks the
	 * temperature text and hides the unit and chart button while a channel still holds 200.
	 */
	int current_temperature[] = {200, 200, 200, 200};
	/**
	 * Unit of the raw reading per channel: 0 means the reading is Celsius and 1 means Fahrenheit.
	 * The display converts only when this differs from the scale chosen in
	 * cd.temperature_scale_is_Celsius.
	 */
	int temperature_type[] = {-1, -1, -1, -1};
	/**
	 * A nonzero value per channel paints the temperature and unit red instead of blue.
	 */
	int temperature_alarm[] = new int[4];
	int fps = 0;
	float fpsValueOfPerSecond;
	/**
	 * Last result of GetTemperatureInfoTask.parseReply. The chart button and showTemperature use
	 * it to decide whether the chart is reset to the day view.
	 */
	int failreason_for_temperature = 0;
	/**
	 * Measured fps as a percentage of the camera's configured fps, capped at 15. It picks one of
	 * five signal icons.
	 */
	float fps_ratio = 0;

    /**
     * True for a channel once its player reports onDrawStart, and false again on timeout,
     * disconnect or teardown. It gates double taps, zoom, icon capture and the network-change
     * dialogs.
     */
    boolean[] start_rendering = new boolean[4];
	/**
	 * Makes the one-time resolution text in mUpdateConnectionInfoTask run only on its first tick
	 * with fps above 0.
	 */
	boolean resolution_updated = false;
	/**
	 * Set by every teardown path. The 6038 listener loop and mUpdateConnectionInfoTask both stop
	 * once they see it, and prepareConnection will not show the loading dialog after it is set.
	 */
	volatile boolean end = false;
    // Progressbar dialog for connection waiting
    private LoadingDialog dialog;

	String month_epoch_time;
	String day_epoch_time;
	String now_epoch_time;
	int now_time;

	String month_header;
	String day_header;

	/**
	 * Seven labels by default. day_show_X_Y replaces the array with one of day_v_null entries
	 * unless day_v_null is 24.
	 */
	String[] day_x_array = new String[7];
	String[] month_x_array =  new String[7];
	/**
	 * Six Celsius y-axis labels per range, filled by day_show_X_Y from the lowest value at index 5
	 * up to the highest at index 0.
	 */
	String[] day_y_array;
	String[] month_y_array;
	/**
	 * Celsius chart values built by day_graph_data from the parsed TemperatureData;
	 * showTemperatureLineChart reads them.
	 */
	Double[] data_month;
	Double[] data_day;
	int day_high_temp;
	int day_low_temp;
	int day_tmp_temp;
	int day_temp_range;
	/**
	 * true while the chart shows the day data, false for the month data
	 */
	boolean day_status = false;
	int month_high_temp;
	int month_low_temp;
	int month_tmp_temp;
	int month_temp_range;
	/**
	 * True until the chart has been opened once. While it is still true, or while the last fetch
	 * failed, opening the chart resets day_status to the day view.
	 */
	boolean temperature_chart_firsttime = true;

	/**
	 * Reply of the last successful GetTemperatureInfoTask. The chart axis formatter and
	 * onValueSelected read its camera_epoch_time.
	 */
	TemperatureData temp_data;
	TextView temp_tv = null;
	TextView temp_tv_landspace = null;
	TextView temp_uni = null;
	TextView temp_uni_landspace = null;

	/**
	 * Text under the chart that onValueSelected fills with the time and value of the touched
	 * point.
	 */
	TextView displayText;

	Typeface font;

	/**
	 * Fahrenheit counterparts of the Celsius label and value fields above. They are built from the
	 * f_ fields of TemperatureData in the same passes.
	 */
	String [] f_day_y_array;
	String [] f_month_y_array;
	Double[] f_data_day;
	Double[] f_data_month;
	int f_day_high_temp;
	int f_day_low_temp;
	int f_day_tmp_temp;
	int f_day_temp_range;
	int f_month_high_temp;
	int f_month_low_temp;
	int f_month_tmp_temp;
	int f_month_temp_range;
	/**
	 * Looked up by id in showTemperature. It stays null until the first successful temperature
	 * fetch, and showTemperatureLineChart needs it.
	 */
	LineChart chart;


	boolean show_change_pw = false;
	/**
	 * Set when a network-change dialog is shown. It stops mHandler's disconnect case from opening
	 * a second dialog.
	 */
	boolean show_disconnect_dialog = false;
    // While set, disconnect notifications are not forwarded to mmHandler
    boolean is_upgrade = false;
	/**
	 * Response code from the last upgrade message parsed by showupgrade.
	 */
	int upgrade_responseCode;
	String temp_show;
	/**
	 * True for the 5 seconds after a record toggle. While set, doDisconnectEvent and the network
	 * dialogs skip their teardown, and the playback buttons skip their cleanup.
	 */
	boolean record_close_status = false;
	RelativeLayout  temperature_chart_layout;
	RelativeLayout temperaturelayout;
	AudioManager audioManager;
	/**
	 * Gain step chosen by changeVolumeValue from the slider, from -6 to 5. The fallback u-law
	 * encoder in writeAudioData receives it.
	 */
	int volume;
	/**
	 * Upgrade progress from showupgrade, or -1 after a status entry that came once a failure
	 * reason was known.
	 */
	int percentage;
	int prevVolume;

	boolean external_storage_available = false;

	/**
	 * Set by changeVolumeValue when the slider reaches 0. While true, the capture loop reads and
	 * drops microphone frames instead of encoding them.
	 */
	boolean mute = false;

	boolean support_alarm_two_way = false;
	boolean show_buffer_progress = false;
	/**
	 * 0 means sound on and 1 means muted. It mirrors cd.mute_status and decides which icon
	 * changeMuteStatus shows next.
	 */
	int mute_status = -1;
	boolean mute_open = false;
	RelativeLayout  icon_feature_layout;
	RelativeLayout icon_feature_layout_landspace;
	/**
	 * Upgrade status from showupgrade. A first status seen without a prior failure reason is
	 * normalised to 0 or 5.
	 */
	int status;
	/**
	 * Toggled by the zoom button and passed to each player's changeViewScale. onDrawStart applies
	 * the current value to a player that starts later.
	 */
	boolean full_screen_status = false;
	boolean change_screen_status = false;
	boolean dismiss_landspace_irecode = false;
    /**
     * True for a channel whose camera has model 230. Such a channel renders through its
     * GLSurfaceView fisheye view instead of its TextureView, and each visibility toggle in the
     * file follows this flag.
     */
    boolean[] playFishEyeMode = new boolean[4];
    /**
     * 是否顯示溫度 UI
     **/
    boolean show_temperature_ui = false;
    /**
     * 是否要取得溫度資料
     **/
    boolean get_temperature_data = true;
    /**
     * 是否需要重新發起溫度資料的請求
     **/
    boolean needResendTemperatureData = false;
	/**
	 * checkRecordingStatus always sets it to true. The teardown paths then delay stopConnection
	 * and finish by 200 to 1000 ms, so the recording-stop threads started just before get to send.
	 */
	boolean isWaitRecording = false;
	/**
	 * Written by the startup polling thread; a nonzero value ends its loop.
	 */
	int network_connection = 0;
	/**
	 * Portrait zoom state from onDoubleTap. While set, changeCameraData returns at once, so taps
	 * cannot change the selection.
	 */
	private boolean isDoubleClick = false;
	private boolean isLandSpaceDoubleClick = false;

    /**
     * Selected channel, 0 to 3. It indexes the per-channel arrays, picks the player, and is
     * written into byte 8 of most command packets. changeCameraData is the only place that changes
     * it.
     */
    private int sendChannel = 0;
	/**
	 * Makes the connection-finish observer run its body only once, even if the event fires again.
	 */
	boolean callFirst = false;
	/**
	 * Files-directory path per camera in list order, filled by initCameraListPath and handed to
	 * setupCameraConnecttion.
	 */
	private ArrayList<String> cameraPath = new ArrayList<>();
	RelativeLayout mViewPagerLayout;
	TextureView textureView;
	TextureView textureView2;

	TextureView textureView3;
	TextureView textureView4;

	Intent intent;


	RelativeLayout buttonlayout;
	RelativeLayout buttonlayout_landspace;
	Button disconnect;
	Button disconnect_landspace;
	Button live_partol;

	//chart view feature
	Button temperature_chart;
	Button button_temp_leave;

	View view;
	View view2;
	View view3;
	View view4;
    String path; // Recording path
	String title;
    /* Camera List */
    RealmList<CameraInfo> cameraList;

    /*************************************
     * zwave_temperature_layout
     ************************************/

    CameraData cd;
	/**
	 * Not read or written by the code shown here.
	 */
	boolean push;
	/**
	 * Container for the patrol controls inside page v1. setPartolListener and refreshLayout
	 * replace its child view depending on bit 4 of cd.function_bits[3].
	 */
	RelativeLayout patrol_panel;
	MsgDialog md;
	/**
	 * Built once on the first run of writeAudioData and kept for later talk sessions, so its
	 * settings are fixed after the first start.
	 */
	private UlawSpeechProcessor proc = null;
	Bundle bundle;
	/**
	 * Compared with "open" only to write a log line in the exit paths.
	 */
	String push_play_status ;

    /**
	 * Index 0 holds the saved account and index 1 the saved password.
	 */
    //[0] for username ;[1] for password
    String [] Admin_data = new String[2];
	int audio_supported_state = -1;//-1 when two-way audio is not supported
	/**
	 * Hosts mUpdateConnectionInfoTask. It also shows the disconnect dialog for what 242, which
	 * equals the 0xF2 type the 6038 listener uses for disconnect messages.
	 */
	Handler mHandler = null;

    // mmHandler 를 통하여 event 처리
    Handler mmHandler = null;
	/**
	 * Receives the startup trigger (what 2) from the network polling thread and the mic-control
	 * tags (1, 0, -1) that parseMicControl posts from the listener thread.
	 */
	Handler mmmHandler = null;
	/**
	 * Runs flowRunnable every 2 seconds after the first connection finishes. onDestroy removes it.
	 */
	Handler flowHandler;
	Runnable flowRunnable;
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Computed by change2WayOnOffStatus when talk is switched on, and passed to the AudioRecord
	 * built in startRecording.
	 */
	private int bufferSize = 0;
	LinearLayout portaitbutton;
	LinearLayout                 connectionInfoLayout = null;

	/**
	 * Stream volume read in onCreate and restored there when the camera is stored as muted.
	 * changeMuteStatus sets it to half of the maximum when it is 0.
	 */
	int old_voice_value;
	int voice_value;
	/**
	 * -1 means no failure reason seen yet. showupgrade sets it on its first status entry, which
	 * switches later status entries to their raw value.
	 */
	int upgrade_failedReason = -1;
	String snapshotPath = null;
	/**
	 * volume default = 5;
	 */
	double vvv = 5;

	/**
	 * Copy of button_status taken at each talk toggle (1 when switching on, 0 when off).
	 * support_two_way sends its low byte, and mmmHandler's case 1 starts capture only while it is
	 * 1.
	 */
	int audio_command_control = -1;
    int button_status = 1; // 1: off, 0:on
	/**
	 * One repeating timer per channel that drives the elapsed-time text while that channel
	 * records.
	 */
	Timer recordingTimer2;
	Timer recordingTimer3;
	Timer recordingTimer4;
	Timer recordingTimer;
	/**
	 * Runs the 5-second re-enable of the record and playback buttons. doDisconnectEvent clears it.
	 */
	Handler record_handler;
	/**
	 * Counts reconnect messages (what 232) and shows the count in the hidden debug text.
	 */
	int reconnect_count = 0;
	LiveVideo2Binding binding;

	int mode;
	/**
	 * Signed and absolute finger travel of the last fling. onFling uses them to pick a direction
	 * and a speed.
	 */
	float x_delta;
	float y_delta;
	float x_delta_abs;
	float y_delta_abs;
	int direction;
	int speed;
	/**
	 * Holds a quarter of the display size, not a third. For a 1080-pixel-wide display it is 270,
	 * the first speed threshold for horizontal flings.
	 */
	float oneThirdOf_renderedWidth;
	float oneThirdOf_renderedHeight;
	/**
	 * mUpdateConnectionInfoTask turns it into kbps and resets it to 0.
	 */
	int f_size;
    private final int PCM_20MS_BYTES = 320; // 8000 * 2 * 20ms / 1000 = 320,
    private final int ULAW_20MS_BYTES = 160; // ulaw 1/2 = 160
    /**
     * The send task waits until at least this many u-law bytes are buffered. 400 bytes every 50 ms
     * is 8000 bytes per second, one byte per sample at the 8000 Hz capture rate.
     */
    private final int PAYLOAD_BYTES = 400;
    /**
     * Period of the send task in writeAudioData; the first send also waits this long.
     */
    private final long PERIOD_MS = 50;
    /**
     * Built with 1600, which is 320 × 5. The capture loop writes 160-byte u-law frames into it and
     * the send task takes up to 400 bytes per tick.
     */
    private final AudioRingBuffer ringBuffer = new AudioRingBuffer(PCM_20MS_BYTES * 5);//個數
    /**
     * Last audio_supported_state seen by mUpdateConnectionInfoTask. It lets the second kbps step
     * run only when that state changes.
     */
    int lastAudioSupportedState = -1;

    /**
     * Runs on mHandler once a second from the first connection-finish event, or from onResume,
     * until end is set; stopConnection removes it. Each tick refreshes the selected channel's fps
     * text, signal icon, temperature, battery, mic icon and PTZ status from the fields the 6038
     * listener and the players keep updating.
     */
    private Runnable mUpdateConnectionInfoTask = new Runnable() {
        @Override
        public void run() {
            if (end) {
                return;
            }
            play_ticks++;
            // Before any frames are counted, fps falls back to rendered_pics / 2. After that it
            // comes from the native jitter counter of the selected channel.
            if (prev_rendered_pics > 0) {
                fps = NativeGSSc.native_get_jitter_debug_fps_WithChannel(sendChannel);
            } else {
                fps = rendered_pics / 2;
            }
            // Negative values from the native call are shown as 0 fps.
            if (fps < 0) {
                fps = 0;
            }
            binding.fpsNumber.setText(String.format("%d fps", fps));

            //更新連線狀況的值! 1秒跑1次
            ifps = binding.LiveView;
            ifps_landspace = binding.LiveViewLandspace;
            //信號變了，圖也要跟著變
            fpsValueOfPerSecond = NativeGSSc.fpsValue[sendChannel];

            // Example: a configured rate of 30 is capped at 15. With 9 measured frames the ratio
            // is 9 / 15 × 100 = 60, which falls in the 50–75 band and picks the level-3 icons. A
            // zero configured or measured rate shows the middle icons instead.
            if (0 != viewModel.getFpsByChannel(sendChannel) && 0 != fpsValueOfPerSecond) {
                int fps_fullbars = viewModel.getFpsByChannel(sendChannel) <= 15 ? viewModel.getFpsByChannel
                        (sendChannel) : 15;
                fps_ratio = fpsValueOfPerSecond / (float) fps_fullbars * 100.0F;
                if (fps_ratio < 25.0F) {
                    ifps.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_5_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_5));
                } else if (fps_ratio >= 25.0F && fps_ratio < 50.0F) {
                    ifps.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_4_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_4));
                } else if (fps_ratio >= 50.0F && fps_ratio < 75.0F) {
                    ifps.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_3_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_3));
                } else if (fps_ratio >= 75.0F && fps_ratio < 100.0F) {
                    ifps.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_2_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_2));
                } else if (fps_ratio >= 100.0F) {
                    ifps.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_1_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_1));
                }
            }else{
                // 尚無幀率資料時，畫面顯示3格
                ifps.setImageDrawable(getResources().getDrawable(R.drawable
                        .icon_connection_status_3_vertical));
                ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable
                        .icon_connection_status_3));
            }

            // Example: f_size 25600 gives 25600 >> 7 = 200, halved to 100 kbps. f_size is then
            // reset, so the next tick starts from 0.
            if (1 == audio_supported_state) {
                kbps = (f_size >> 7) / 2;
                f_size = 0;
            }
            // The second conversion runs only on the tick where audio_supported_state changes, and
            // only when the new value is 1.
            if (lastAudioSupportedState != audio_supported_state) { // 音訊功能有變化才需要更新
                lastAudioSupportedState = audio_supported_state;
                if (audio_supported_state != 0 && 1 == audio_supported_state) {
                    kbps = f_size >> 8;
                    f_size=0;
                }
            }

            // 若還沒顯示解析度且接收幀數有大於0
            // 只能run一次
            if (!resolution_updated && fps > 0) {
                resolution_status.setText(getResources().getString(R.string.resolution) + " : " +
                        src_width +
                        " x " +
                        src_height);
                resolution_updated = true;
            }
            //溫度顯示
            if (support_temperature[sendChannel]) {//有的話才run
                temp_tv.setTypeface(font);
                temp_tv_landspace.setTypeface(font);
                // A nonzero alarm for the selected channel paints the number and unit red;
                // otherwise they are blue.
                if (0 != temperature_alarm[sendChannel]) {
                    temp_tv.setTextColor((ContextCompat.getColor(temp_tv.getContext(), R.color
                            .new_livevedio_temp_red)));
                    temp_tv_landspace.setTextColor((ContextCompat.getColor(temp_tv.getContext(), R
                            .color
                            .new_livevedio_temp_red)));
                    temp_uni.setTextColor((ContextCompat.getColor(temp_tv.getContext(), R.color
                            .new_livevedio_temp_red)));
                    temp_uni_landspace.setTextColor((ContextCompat.getColor(temp_tv.getContext(), R
                            .color
                            .new_livevedio_temp_red)));
                } else {
                    temp_tv.setTextColor((ContextCompat.getColor(temp_tv.getContext(), R.color
                            .new_livevedio_temp_blue)));
                    temp_tv_landspace.setTextColor((ContextCompat.getColor(temp_tv.getContext(), R
                            .color.new_livevedio_temp_blue)));
                    temp_uni.setTextColor((ContextCompat.getColor(temp_tv.getContext(), R.color
                            .new_livevedio_temp_blue)));
                    temp_uni_landspace.setTextColor((ContextCompat.getColor(temp_tv.getContext(), R
                            .color.new_livevedio_temp_blue)));
                }
                // The text sizes are reapplied on each tick so that the large temperature digits
                // survive rotation. The text is parsed back to a number for conversion.
                temp_show = String.valueOf(current_temperature[sendChannel]);
                temp_tv.setTextSize(100);
                temp_tv_landspace.setTextSize(80);
                double temp = Integer.parseInt(temp_show);
                if (temp_tv.getVisibility() != View.VISIBLE) {
                    temp_tv.setVisibility(View.VISIBLE);
                }
                if (temp_tv_landspace.getVisibility() != View.VISIBLE) {
                    temp_tv_landspace.setVisibility(View.VISIBLE);
                }
                if (temperature_chart.getVisibility() != View.VISIBLE) {
                    temperature_chart.setVisibility(View.VISIBLE);
                }
                // The reading is converted only when its unit differs from the chosen scale.
                // Example: a Fahrenheit reading of 77 with the Celsius scale shows (77 - 32) × 5 /
                // 9 = 25; a Celsius reading of 25 with the Fahrenheit scale shows 25 × 9 / 5 + 32
                // = 77.
                if (1 == cd.temperature_scale_is_Celsius) {
                    if (0 == temperature_type[sendChannel]) {//維持攝氏
                        temp_tv.setText(temp_show);
                        temp_tv_landspace.setText(temp_show);
                    } else {//需轉換成攝氏
                        temp_tv.setText(new Integer((int) ((temp - 32) * 5 / 9)).toString());
                        temp_tv_landspace.setText(new Integer((int) ((temp - 32) * 5 / 9))
                                .toString());
                    }
                    temp_uni.setVisibility(View.VISIBLE);
                    temp_uni_landspace.setVisibility(View.VISIBLE);
                    temp_uni.setText(R.string.c);
                    temp_uni_landspace.setText(R.string.c);
                } else {
                    if (1 == temperature_type[sendChannel]) {
                        temp_tv.setText(temp_show);
                        temp_tv_landspace.setText(temp_show);
                    } else {//需轉換成華氏
                        temp_tv.setText(new Integer((int) (temp * 9 / 5 + 32)).toString());
                        temp_tv_landspace.setText(new Integer((int) (temp * 9 / 5 + 32)).toString());
                    }
                    temp_uni.setVisibility(View.VISIBLE);
                    temp_uni_landspace.setVisibility(View.VISIBLE);
                    temp_uni.setText(R.string.f);
                    temp_uni_landspace.setText(R.string.f);
                }


                // The value 200 means no reading yet, so the text set above is cleared and the
                // unit and chart button are hidden again.
                if (200 == current_temperature[sendChannel]) {
                    temp_tv.setText("");
                    temp_tv_landspace.setText("");
                    temp_uni.setVisibility(View.INVISIBLE);
                    temp_uni_landspace.setVisibility(View.INVISIBLE);
                    temperature_chart.setVisibility(View.INVISIBLE);
                }
                // The first tick with a non-empty reading makes the whole temperature block
                // visible and sets show_temperature_ui so this runs once per selection.
                if (!show_temperature_ui && !temp_tv.getText().toString().equalsIgnoreCase("")) {
                    //首次顯示溫度 UI
                    temp_tv.setVisibility(View.VISIBLE);
                    temp_tv_landspace.setVisibility(View.VISIBLE);
                    temp_uni.setVisibility(View.VISIBLE);
                    temp_uni_landspace.setVisibility(View.VISIBLE);
                    temperature_chart.setVisibility(View.VISIBLE);
                    show_temperature_ui = true;
                    temperaturelayout.setVisibility(View.VISIBLE);
                }
                // Retries the chart data fetch on the next tick after
                // GetTemperatureInfoTask.onPostExecute has flagged a failure, but only while the
                // chart data is still wanted.
                if (get_temperature_data && needResendTemperatureData) {
                    needResendTemperatureData = false;
                    Log.i("MultiChannelLiveVideo", "執行異步任務 2 ");
                    new GetTemperatureInfoTask().execute(cd.camId);
                }
            } else {
                temp_tv.setVisibility(View.INVISIBLE);
                temp_tv_landspace.setVisibility(View.INVISIBLE);
                temperature_chart.setVisibility(View.INVISIBLE);
                temp_uni.setVisibility(View.INVISIBLE);
                temp_uni_landspace.setVisibility(View.INVISIBLE);
            }

            //電池與充電
            if (support_battery[sendChannel]) {//有的話才run
                if (getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {
                    battery_liveVideo_layout.setVisibility(View.INVISIBLE);
                    battery_liveVideo_layout_landspace.setVisibility(View.VISIBLE);
                } else {
                    battery_liveVideo_layout.setVisibility(View.VISIBLE);
                    battery_liveVideo_layout_landspace.setVisibility(View.INVISIBLE);
                }

                if (1 == current_battery_charging[sendChannel])
                {
                    battery_status.setImageResource(R.drawable.bettery_charging);
                    battery_status_landspace.setImageResource(R.drawable.bettery_charging);
                }
                else if (current_battery[sendChannel] > 75) {
                    battery_status.setImageResource(R.drawable.battery100);
                    battery_status_landspace.setImageResource(R.drawable.battery100);
                } else if (current_battery[sendChannel] > 50 &&
                        current_battery[sendChannel] <= 75) {
                    battery_status.setImageResource(R.drawable.battery75);
                    battery_status_landspace.setImageResource(R.drawable.battery75);
                } else if (current_battery[sendChannel] > 25 &&
                        current_battery[sendChannel] <= 50) {
                    battery_status.setImageResource(R.drawable.battery50);
                    battery_status_landspace.setImageResource(R.drawable.battery50);
                } else {
                    battery_status.setImageResource(R.drawable.battery25);
                    battery_status_landspace.setImageResource(R.drawable.battery25);
                }
                battery_liveVideo.setText("" + current_battery[sendChannel]);
                battery_liveVideo_landspace.setText("" + current_battery[sendChannel]);
            } else {
                battery_liveVideo_layout.setVisibility(View.INVISIBLE);
                battery_liveVideo_layout_landspace.setVisibility(View.INVISIBLE);
            }

            // When the selected camera's model id is 0 or negative, it is looked up in cameraList
            // by camera id and written back into cd, so later ticks skip the search.
            int check_modelID = cd.model_id;
            if (check_modelID <= 0) {
                for (CameraInfo cameraInfo : cameraList) {
                    if (cameraInfo.getCamId().equals(cd.camId)) {
                        check_modelID = cameraInfo.getModel_id();
                        cd.model_id = check_modelID;
                        break;
                    }
                }
                Log.i("MultiChannelLiveVideo", "check_modelID =" + check_modelID);
            }
            modelID = cd.model_id;

            //mic
            if (CameraUtils.supportMicModel(cd.model_id)) {
                imic.setVisibility(View.VISIBLE);
                imic_landspace.setVisibility(View.VISIBLE);
            } else {
                imic.setVisibility(View.INVISIBLE);
                imic_landspace.setVisibility(View.INVISIBLE);
            }

            //pan tilt control status
            if (1 == ptz_supported_level[sendChannel]) {//1有支援，支援上下左右移動
                if (1 == ptz_controllable[sendChannel]) {
                    // -1 未知
                    // 0 禁止
                    // 1 允許
                    pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_control) +
                            " : " +
                            getResources().getString(R.string.pan_tilt_enable));
                } else {
                    pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_control) +
                            " : " +
                            getResources().getString(R.string.pan_tilt_disable));
                }
            } else if (2 == ptz_supported_level[sendChannel]) {//有支援，支援PTZ 照相機的水平移動和垂直傾斜與遠近放大
                if (1 == ptz_controllable[sendChannel]) {
                    pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_zoom) +
                            " : " +
                            getResources().getString(R.string.pan_tilt_enable));
                } else {
                    pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_zoom) +
                            " : " +
                            getResources().getString(R.string.pan_tilt_disable));
                }
            } else {
                //set pan_tilt off
                pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_control) +
                        " : " +
                        getResources().getString(R.string.pan_tilt_disable));
            }

            // Stores this tick's frame count so that the next tick uses the native fps call
            // instead of the fallback.
            prev_rendered_pics = rendered_pics;
            fps = NativeGSSc.native_get_jitter_debug_buffer_status_WithChannel(sendChannel) / 3;
            // The task re-posts itself here, after all UI updates, so an exception earlier in the
            // tick stops the refresh.
            mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
        }
    };

	


	@Override
	public void onBackPressed() {
		doDisconnectEvent();
	}

	/**
	 * Forces the soft keyboard open, or hides it if it is already showing.
	 */
	private void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * Sets up the whole screen. The socket, the 6038 listener and the session number come before
	 * super.onCreate, then the views, the observers and the listeners. It ends by posting
	 * setVideoPlayer one second later, so the players exist only after onCreate has returned; the
	 * actual connection starts when the network polling thread reports 1.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("MultiChannelLiveVideo", "onCreate");
		// The command socket must exist before anything can send, and the listener must be bound
		// before replies can come back, so both start before any view work.
		initSocket6037();

		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		voice_value = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		old_voice_value = voice_value;
		run_6038_thread();
		// Pre-increment, so the first instance gets 1. The new value is this instance's claim on
		// the static socket that onDestroy checks.
		current_sessionID = ++sessionID;

		// Sets the home page's static skip_check_network flag before leaving it.
		NewHomeListPage.skip_check_network = true;
		super.onCreate(savedInstanceState);

		MultiChannelLiveVideo_2 = this;
		// Keeps the screen on and lets the activity show over the lock screen and wake the display
		// while video plays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		// Display size in pixels at creation. onFling bases its speed thresholds on it.
		final Display display = getWindowManager().getDefaultDisplay();
		current_width = display.getWidth();
		current_height = display.getHeight();
		
		binding = DataBindingUtil.setContentView(this, R.layout.live_video2);
		viewModel = new ViewModelProvider(this).get(MultiChannelLiveVideoViewModel.class);
		// Camera order here fixes the channel numbers: cameraList index i is channel i throughout
		// the activity.
		cameraList = viewModel.getCameraInfoList();
		// Model 230 cameras get their GLSurfaceView shown and their TextureView hidden. The
		// per-channel flag set here decides which player constructor initPlayer1 to initPlayer4
		// use.
		for(int i=0;i<cameraList.size();i++){
			switch (i) {
				case 0:
					if(cameraList.get(0).getModel_id() == 230){
						playFishEyeMode[0] = true;
						binding.liveVideoView.setVisibility(View.INVISIBLE);
						binding.fisheyeRenderView.setVisibility(View.VISIBLE);
					} else{
						playFishEyeMode[0] = false;
						binding.liveVideoView.setVisibility(View.VISIBLE);
						binding.fisheyeRenderView.setVisibility(View.INVISIBLE);
					}
					break;
				case 1:
					if(cameraList.get(1).getModel_id() == 230){
						playFishEyeMode[1] = true;
						binding.liveVideoView2.setVisibility(View.INVISIBLE);
						binding.fisheyeRenderView2.setVisibility(View.VISIBLE);
					} else{
						playFishEyeMode[1] = false;
						binding.liveVideoView2.setVisibility(View.VISIBLE);
						binding.fisheyeRenderView2.setVisibility(View.INVISIBLE);
					}
					break;
				case 2:
					if(cameraList.get(2).getModel_id() == 230){
						playFishEyeMode[2] = true;
						binding.liveVideoView3.setVisibility(View.INVISIBLE);
						binding.fisheyeRenderView3.setVisibility(View.VISIBLE);
					} else{
						playFishEyeMode[2] = false;
						binding.liveVideoView3.setVisibility(View.VISIBLE);
						binding.fisheyeRenderView3.setVisibility(View.INVISIBLE);
					}
					break;
				case 3:
					if(cameraList.get(3).getModel_id() == 230){
						playFishEyeMode[3] = true;
						binding.liveVideoView4.setVisibility(View.INVISIBLE);
						binding.fisheyeRenderView4.setVisibility(View.VISIBLE);
					} else{
						playFishEyeMode[3] = false;
						binding.liveVideoView4.setVisibility(View.VISIBLE);
						binding.fisheyeRenderView4.setVisibility(View.INVISIBLE);
					}
					break;
				default:
			}
		}

		// start_rendering[0] is always
		// false during creation, so opening in landscape always forces portrait.
		if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation && (!start_rendering[0])) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Installs the app crash handler unless the splash screen's static switch disables it.
		if (!SplashScreen.disable_chash_handle) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}
		// Register network Broadcast
		try {
			// Network changes arrive through networkAvailable and networkUnavailable. A failure to
			// register is only logged, so the screen still works without those callbacks.
			networkStateReceiver = new NetworkStateReceiver();
			networkStateReceiver.addListener(this);
			registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		} catch (Exception e) {
			Log.i("MultiChannelLiveVideo", "NetworkStateReceiver crash");
		}

		// Font for the temperature digits, also applied to the whole root layout through
		// shareData.
		font = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		RelativeLayout relayout = binding.relayout;
		shareData.setFont(relayout, font);

		// Indicator
		dotLayout = binding.dotLayout;
		// define view pager
		LayoutInflater inflater = getLayoutInflater();
		inflater = LayoutInflater.from(this);
		v1 = inflater.inflate(R.layout.layout1, null);
		v2 = inflater.inflate(R.layout.layout2, null);

		// The pager starts with page v1 only; showZwaveRoomUI appends v2 later in onCreate, before
		// initDot counts the pages.
		viewList = new ArrayList<View>();// 將要分頁顯示的view裝入數組中
		viewList.add(v1);

		mViewPager = binding.viewpager;
		mViewPagerLayout = binding.viewpagerLayout;
		mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(0);

		mViewPager.getAdapter().notifyDataSetChanged();
		// view is page v1. The temperature, chart, battery, patrol and debug views are looked up
		// in it rather than in the activity root.
		view = viewList.get(0);
		temp_tv = view.findViewById(R.id.TemperatureSupport_liveVideo);
		temp_uni = view.findViewById(R.id.Celsius_Fahrenheit);

		
		// Replaced below by a dialog with Gravity.NO_GRAVITY before any dialog is shown.
		dialog = new LoadingDialog(this, Gravity.TOP);
		
        battery_liveVideo_layout =  view.findViewById(R.id.battery_info_layout);
        battery_status =  view.findViewById(R.id.battery_status);
        battery_liveVideo =  view.findViewById(R.id.battery_liveVideo);
        
        dialog=new LoadingDialog(this,Gravity.NO_GRAVITY);
		
		// Shows the loading dialog while connections start. It is dismissed by the first
		// onDrawStart, by a failure or timeout event, or by the temperature task.
		if (!end && !end) {
			try {
				if(!dialog.isShowing()&&!isFinishing()&&dialog!=null && !isFinishing() && !end){
					dialog.show();
				}
			} catch (NullPointerException e) {
	            e.printStackTrace();
	        } catch (Exception e) {
	            e.printStackTrace();
	        } 
		}
		
		// The selection starts on channel 0: cd, path and sendChannel all describe the first
		// camera until changeCameraData switches them.
		cd = CameraInfoConverter.convertToCameraData(cameraList.first());
		path = getFileStreamPath(cd.camId).toString();
		// Runs before the observers are registered, so every channel shows its "connecting" label
		// and cameraPath is complete before any connection event can arrive.
		initCameraListPath();
		initTitleNameAndCameraName();
		initObserverEvent();
		refreshCameraStatus();
		// define widgets below here....
		temp_tv_landspace = findViewById(R.id.TemperatureSupport_liveVideo_landspace);
		temp_uni_landspace = findViewById(R.id.Celsius_Fahrenheit_landspace);
		// Tapping the unit or the number in either orientation toggles between Celsius and
		// Fahrenheit through changeTemperatureScale.
		temp_uni.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTemperatureScale();
			}
		});
		temp_uni_landspace.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTemperatureScale();
			}
		}); 
		temp_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTemperatureScale();
			}
		});
		temp_tv_landspace.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTemperatureScale();
			}
		});
			battery_liveVideo_layout_landspace =  (RelativeLayout) findViewById(R.id.battery_liveVideo_layout_landspace);
	        battery_status_landspace =  (ImageView)findViewById(R.id.battery_status_landspace);
	        battery_liveVideo_landspace =  (TextView)findViewById(R.id.battery_liveVideo_landspace);
			// Must run before resolution_status, video_audio_status and pan_tilt_control_status
			// are used, because it looks them up in page v2 and builds the page dots.
			showZwaveRoomUI();
			mmmHandler = new Handler() {

						@Override
						public void handleMessage(Message msg) {
							Log.e("william", "mmmHandler" + msg.what);

							switch (msg.what) {

								// Startup trigger from the polling thread. After a one-second
								// delay it prepares mmHandler, queues each model-230 camera's
								// connection onto its own GL thread (which posts back to the view
								// to start it), and then asks the view model to connect using
								// cameraPath.
								case 2:

									new Handler().postDelayed(new Runnable() {
										public void run() {
											prepareConnection();
											GLSurfaceView [] glSurfaceView ={binding.fisheyeRenderView,binding.fisheyeRenderView2,
																			 binding.fisheyeRenderView3,binding.fisheyeRenderView4};
											for(int i=0;i<cameraList.size();i++){
												if(cameraList.get(i).getModel_id() == 230){
													CameraData  cameraData = CameraInfoConverter.convertToCameraData(cameraList.get(i));
													String path = getFileStreamPath(cameraList.get(i).getCamId()).toString();
													int channel = i;
													// The lambda captures a copy of i because it runs
													// later on another thread, when the loop variable
													// has already moved on.
													glSurfaceView[i].queueEvent(()->glSurfaceView[channel].post(()->viewModel.setupSignalCameraConnection(cameraData,path,channel)));

												}
											}
											viewModel.setupCameraConnecttion(cameraPath);

										}
									},1000);
									break;

								// Tag 1 from the camera confirms talk. Capture starts only if the
								// user had asked for it (audio_command_control 1) and it is not
								// already running; the slider shows the stored speaker volume, or
								// 50 when none is stored (-1).
								case 1:
									if (1 == audio_command_control) {
										imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
										imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));

										if (!isRecording) {

											if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
												SB_layout.setVisibility(View.INVISIBLE);
												SB_layout_landspace.setVisibility(View.VISIBLE);

											} else {
												SB_layout.setVisibility(View.VISIBLE);
												SB_layout_landspace.setVisibility(View.INVISIBLE);

											}
											if (cd.speaker_volume == -1) {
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
										imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));

									}

									break;

								// Tag 0 ends talk, but the local state is reset only if capture
								// was running.
								case 0:
									imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
									imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));

									if (isRecording) {
										stopRecording();
										button_status = 1;
										SB_layout.setVisibility(View.INVISIBLE);
										SB_layout_landspace.setVisibility(View.INVISIBLE);
										audio_command_control = 0;
									}

									break;

								// Tag -1 always stops capture and resets talk, then warns that
								// two-way audio is already in use.
								case -1:
									imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
									imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
									stopRecording();
									button_status = 1;
									SB_layout.setVisibility(View.INVISIBLE);
									SB_layout_landspace.setVisibility(View.INVISIBLE);
									audio_command_control = 0;
									new MsgDialog(MultiChannelLiveVideo.this, R.string.warning, R.string.two_way_using, false, R.string.ok, new android.content.DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
									}}).Show();
									break;

								default:
									break;
							}

							super.handleMessage(msg);
						}

					};
			// poll the network connection until it is up, then start connecting
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Polls every 120 ms until the native call returns nonzero. Only the value 1
					// posts the startup message, so any other nonzero value ends the loop without
					// starting a connection.
					while (network_connection == 0) {

						try {
							Thread.sleep(120);
							network_connection = NativeGSSc.native_get_network_connection();
							Log.i("MultiChannelLiveVideo", "network_connecntion = " + network_connection);

							if (1 == network_connection) {

								Message mmm = mmmHandler.obtainMessage();
								mmm.what = 2;
								mmm.sendToTarget();
							}

						} catch (InterruptedException e) {
							Log.i("MultiChannelLiveVideo", e.toString());
						} catch (NullPointerException e) {
							Log.i("MultiChannelLiveVideo", e.toString());
						}
					}

				}
			}).start();
			
			// These layouts and controls are read by the listeners and runnables below, so they
			// are bound before any of those can fire.
			temperaturelayout = (RelativeLayout) view.findViewById(R.id.temperature_info);
			temperature_chart_layout = (RelativeLayout) view.findViewById(R.id.temp_chart);
			SB_layout = binding.seekbarLayout;
			
			SB_layout_landspace = binding.seekbarLayoutLandspace;
			portaitbutton = binding.iconLayout;
			
			icon_feature_layout = binding.iconAndSeekbarLayout;
			icon_feature_layout_landspace = binding.iconAndSeekbarLayoutLandspace;
			volumeSeekBar = binding.volumeSeekBar;
			volumeSeekBar_landspace = binding.volumeSeekBarLandspace;
			buttonlayout_landspace = binding.buttonlayoutLandspace;
			
			live_partol = (Button) view.findViewById(R.id.live_partol);
			// The patrol button shows only for models CameraUtils lists as supporting patrol;
			// setPartolListener wires it and its panel right after.
			if(CameraUtils.isSupportPartol(cd.model_id)){
				live_partol.setVisibility(View.VISIBLE);
			}
			
			setPartolListener();
			
			// Saved credentials kept aside so the exit paths can copy them back into cd when
			// cd.save_admin is 1.
			Admin_data[0] = cd.save_account;
			Admin_data[1] = cd.save_password;

			if (NewHomeListPage.Debug_only) {
				Log.i("MultiChannelLiveVideo", "CAMID   ====" + cd.camId);
				Log.i("MultiChannelLiveVideo", "model_id = " + cd.model_id);
			}
			now_play_camID = cd.camId;
			title = String.format("%s / %s", cd.name, cd.camId);
			setTitle(title);
			SB_layout = (RelativeLayout) findViewById(R.id.seekbarLayout);
			Relativelayout_landscape = (RelativeLayout) findViewById(R.id.RelativeLayout1);
			// Starting in landscape hides the portrait bars, panels, pager and dots. The slider
			// follows the talk state: shown in landscape only while talk was requested.
			if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
				if (!start_rendering[0])
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				portaitbutton = (LinearLayout) findViewById(R.id.icon_layout);
				buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
				portaitbutton.setVisibility(View.INVISIBLE);
				buttonlayout.setVisibility(View.GONE);
				SB_layout.setVisibility(View.INVISIBLE);

				SB_layout_landspace.setVisibility(View.INVISIBLE);
				SB_layout_landspace.setVisibility(View.INVISIBLE);

				buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
				buttonlayout.setVisibility(View.GONE);
				buttonlayout_landspace.setVisibility(View.INVISIBLE);
				icon_feature_layout.setVisibility(View.GONE);
				temperaturelayout.setVisibility(View.GONE);
				icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
				temperature_chart_layout.setVisibility(View.GONE);
				mViewPagerLayout.setVisibility(View.GONE);
				dotLayout.setVisibility(View.INVISIBLE);

				if (1 == audio_command_control) {
					SB_layout_landspace.setVisibility(View.VISIBLE);
					SB_layout.setVisibility(View.INVISIBLE);

				} else {
					if (!isRecording) {
						SB_layout_landspace.setVisibility(View.INVISIBLE);
						SB_layout.setVisibility(View.INVISIBLE);
					}

				}
			} else {
				// In portrait the dots appear only when the first camera supports temperature.
				dotLayout = binding.dotLayout;
				if (1 == cd.support_temperature) {
					dotLayout.setVisibility(View.VISIBLE);

				}
				portaitbutton.setVisibility(View.VISIBLE);
			}

			if (1 == cd.support_temperature) {
				support_temperature[0] = true;
			}

			external_storage_available = Utility.isExternalStorageAvailable();
			debug_nat = (TextView) view.findViewById(R.id.debug_txt);
			debug_nat.setVisibility(View.INVISIBLE);

			// Creates DCIM/<app name>/<camera name>/ up front so that snapshots have a folder.
			if (Utility.isExternalStorageAvailable()) {
				snapshotPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + NewHomeListPage.app_name + "/"
						+ cd.name + "/";
				new File(snapshotPath).mkdirs();
			}

			// Both disconnect buttons run the same teardown as Back.
			disconnect = binding.disconnect;
			disconnect_landspace = binding.disconnectLandspace;
			disconnect.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					doDisconnectEvent();
				}
			});
			disconnect_landspace.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					doDisconnectEvent();
				}
			});


			isnapshot = binding.snapshotLiveVideo;
			isnapshot_landspace = binding.snapshotLiveVideoLandspace;
			isnapshot.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					snapshotPhoto();
				}
			});
			isnapshot_landspace.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					snapshotPhoto();
				}
			});

			// Both record buttons toggle the recording flag of the selected channel through
			// setVideoRecordingStatus.
			irecord = binding.recordingNormal;
			irecord_landspace = binding.recordingNormalLandspace;
			showTimer = binding.showtimer;
	        showTimer2 = binding.showtimer2;
	        showTimer3 = binding.showtimer3;
	        showTimer4 = binding.showtimer4;
			irecord.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setVideoRecordingStatus();
				}
			});
			irecord_landspace.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setVideoRecordingStatus();
				}
			});

			imic = (ImageView) findViewById(R.id.mic);
			imic_landspace = (ImageView) findViewById(R.id.mic_landspace);
			imute = (ImageView) findViewById(R.id.mute);
			imute_landspace = (ImageView) findViewById(R.id.mute_landspace);
			iAlarm = (ImageView) findViewById(R.id.alarm);
			iAlarm_landspace = (ImageView) findViewById(R.id.alarm_landspace);
			// The alarm button is shown only for models that CameraUtils lists as having a
			// speaker.
			if(CameraUtils.supportSpeakerModel(cd.model_id)){
				iAlarm.setVisibility(View.VISIBLE);
				iAlarm_landspace.setVisibility(View.VISIBLE);
			} else{
				iAlarm.setVisibility(View.INVISIBLE);
				iAlarm_landspace.setVisibility(View.INVISIBLE);
			}
			iplayback = (ImageView) findViewById(R.id.goto_sd_playback);
			iplayback_landspace = (ImageView) findViewById(R.id.goto_sd_playback_landspace);
			// Same teardown as doDisconnectEvent but with RESULT_OK and no result bundle. Unlike
			// doDisconnectEvent, finish is reached even while record_close_status is set; the
			// playback buttons are themselves disabled during that window.
			iplayback.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!record_close_status) {
					
					if (button_status == 0) {
						audio_command_control = 0;
						new support_two_way().execute(cd.camId);

					}
					checkRecordingStatus();
					if (1 == cd.save_admin) {
						cd.save_account = Admin_data[0];
						cd.save_password = Admin_data[1];
					}
					if (isRecording) {
						stopRecording();
					}
					end = true;

					if (isWaitRecording) {

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
						stopConnection();

							}
						}, 500);

					} else {

					stopConnection();
					}
					if (push_play_status!= null&&push_play_status.equals("open")) {
						Log.e("MultiChannelLiveVideo", "Screen turns ON!");
					}
					
					
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
					}
					if (isWaitRecording) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
					

					setResult(Activity.RESULT_OK);
					finish();
				}
				}, 500);
					}else {
					
					setResult(Activity.RESULT_OK);
					finish();
					}
				}
			});

			// Landscape copy of the playback handler above, with the same steps and delays.
			iplayback_landspace.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!record_close_status) {
					
					if (button_status == 0) {
						audio_command_control = 0;
						new support_two_way().execute(cd.camId);

					}
					checkRecordingStatus();
					if (1 == cd.save_admin) {
						cd.save_account = Admin_data[0];
						cd.save_password = Admin_data[1];
					}
					if (isRecording) {
						stopRecording();
					}
					end = true;

					if (isWaitRecording) {

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								stopConnection();

							}
						}, 500);

					} else {

						stopConnection();
					}
					if (push_play_status!= null&&push_play_status.equals("open")) {
						Log.e("MultiChannelLiveVideo", "Screen turns ON!");
					}
					
					
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
					}
					if (isWaitRecording) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {


								setResult(Activity.RESULT_OK);
								finish();
							}
						}, 500);
					}else {

						setResult(Activity.RESULT_OK);
						finish();
					}
				}
			});

			// The mute and playback buttons are wired above but hidden here in both orientations.
			imute.setVisibility(View.GONE);
			imute_landspace.setVisibility(View.GONE);
			iplayback.setVisibility(View.GONE);
			iplayback_landspace.setVisibility(View.GONE);

			// Sends one test-alarm packet and shows the alarm-on icon for 3.5 seconds; the
			// camera's reply is not awaited.
			iAlarm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					iAlarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
					new SetTestAlarmTask().execute(cd.camId);

					new Handler().postDelayed(new Runnable() {
						public void run() {
							iAlarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));
						}
					}, 3500);

				}
			});

			
			iAlarm_landspace.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				
					iAlarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
					new SetTestAlarmTask().execute(cd.camId);

					new Handler().postDelayed(new Runnable() {
						public void run() {
							iAlarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));
						}
					}, 3500);

				}
			});


			// Restores the stored mute state. A muted camera keeps the stream volume read at
			// start, and an unmuted one keeps voice_value as it is; both cases then apply
			// voice_value below.
			if (cd.mute_status == 0) {
				mute_open = false;
				mute_status = 0;
				imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
				imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));

			} else {
				voice_value = old_voice_value;
				mute_open = true;
				mute_status = 1;

				imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
				imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));

			}

			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voice_value, 0);

			final int model_id = cd.model_id;
			// For the listed models a pan/tilt hint animation plays for 3.8 seconds and then
			// hides.
			if (model_id == 151 || model_id == 6 || model_id == 5 || model_id == 26 || model_id == 25 || model_id == 131
					|| model_id == 135 || model_id == 132 || model_id == 12 || model_id == 10 || model_id == 7
					|| model_id == 11) {

				anim_pan_tilt = binding.animPanTilt;
				anim_pan_tilt.setVisibility(View.VISIBLE);
				anim_pan_tilt.setBackgroundResource(R.drawable.anim_pan_tilt);
				final AnimationDrawable background = (AnimationDrawable) anim_pan_tilt.getBackground();
				background.start();
				new Handler().postDelayed(new Runnable() {

					public void run() {
						background.stop();
						anim_pan_tilt.setVisibility(View.INVISIBLE);

					}

				}, 3800);
			}

			Log.i("MultiChannelLiveVideo", "support speaker  ====" + cd.support_speaker);

			// The mic buttons and support_alarm_two_way follow CameraUtils.supportMicModel for the
			// first camera. refreshLayout and the per-second task re-check visibility after a
			// selection change.
			if (CameraUtils.supportMicModel(cd.model_id)) {
				imic.setVisibility(View.VISIBLE);
				imic_landspace.setVisibility(View.VISIBLE);
				support_alarm_two_way = true;
			} else {
				imic.setVisibility(View.INVISIBLE);
				imic_landspace.setVisibility(View.INVISIBLE);
				support_alarm_two_way = false;
			}

			imic.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					change2WayOnOffStatus();
				}
			});

			imic_landspace.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					change2WayOnOffStatus();
				}
			});

			
			imute.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changeMuteStatus();
				}
			});

			imute_landspace.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					changeMuteStatus();

				}
			});

			// Toggles fit/fill for the selected channel's player only and swaps the button image
			// to match.
			zoom_outin = binding.zoomInoutLandspace;
			zoom_outin.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					full_screen_status = !full_screen_status;
					if (full_screen_status) {
						zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_in));
					} else {
						zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_out));
					}
					glviewLyoutControlforZoonInOut(full_screen_status);
					change_screen_status = true;

				}
			});


			// The first open, or an open after a failed fetch, requests data from the camera and
			// shows the loading dialog. Once data is cached (get_temperature_data false), it
			// redraws the last chosen range and shows the chart panel directly. Paging is locked
			// while the chart is open.
			temperature_chart = (Button) view.findViewById(R.id.Temperature_chart_live);
			temperature_chart.setOnClickListener(new OnClickListener() {
				// 打開溫度圖表
				@Override
				public void onClick(View v) {
					mViewPager.setScrollble(false);
					
					 if (get_temperature_data) {
					 try {
					 if(dialog!=null && !dialog.isShowing()){
					 dialog.show();
					 }
					 } catch (NullPointerException e) {
					 Log.i("MultiChannelLiveVideo", e.toString());
					
					 } catch (IllegalArgumentException e) {
					 Log.i("MultiChannelLiveVideo", e.toString());
					
					 } catch (android.view.WindowManager.BadTokenException e)
					 {
					 Log.i("MultiChannelLiveVideo", e.toString());
					
					 }
					 Log.i("MultiChannelLiveVideo", "\u57f7\u884c\u7570\u6b65\u4efb\u52d9 1 ");
					 new GetTemperatureInfoTask().execute(cd.camId);
					 
					 }else {
					 chart.removeAllViews();
					 displayText.setText("");
					 
					 if (day_status) {
					 showTemperatureLineChart(cd.temperature_scale_is_Celsius,DAY);
					 }else {
					 showTemperatureLineChart(cd.temperature_scale_is_Celsius,MONTH);
					
					 }
					
					 temperaturelayout.setVisibility(View.INVISIBLE);
					
					 icon_feature_layout.setVisibility(View.INVISIBLE);
					 temperature_chart_layout.setVisibility(View.VISIBLE);
					
					 // After the first open, a previous fetch that succeeded (reason 0) keeps the
					 // user's last range. Otherwise the chart is reset to the day view.
					 if (!temperature_chart_firsttime) {
					 if (failreason_for_temperature == 0) {
					 return;
					
					 }
					 }
					 day_status = true;
					 temperature_chart_firsttime =false;
					 }
				}
			});
			// Closing the chart restores the temperature and icon panels, unlocks paging and hides
			// the patrol panel.
			button_temp_leave = (Button) view.findViewById(R.id.temp_chart_leave);
			button_temp_leave.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					temperaturelayout.setVisibility(View.VISIBLE);
					
					icon_feature_layout.setVisibility(View.VISIBLE);
					temperature_chart_layout.setVisibility(View.INVISIBLE);
					mViewPager.setScrollble(true);
					patrol_panel.setVisibility(View.GONE);
				}
			});

			// Both sliders feed changeVolumeValue on every move, whether from the user or from
			// setProgress.
			volumeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

					changeVolumeValue(progress);

				}
			});

			volumeSeekBar_landspace.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

					changeVolumeValue(progress);

				}
			});
		

		// offline
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// Only what 242 is handled. The dialog appears unless a password-change or network
				// dialog is already up, and recording flags and capture are stopped before it
				// shows.
				switch (msg.what) {

				case 242:

				{

					if ((!show_change_pw) && (!show_disconnect_dialog)) {
						checkRecordingStatus();
						if (isRecording)
							stopRecording();

						md = new MsgDialog(MultiChannelLiveVideo.this, -1, R.string.lvideo_disconnected, false, R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Pressing OK sets end and stops the connections; the activity
								// stays open.
								end = true;


								if (isWaitRecording) {
									
									new Handler().postDelayed(new Runnable() {

										@Override
										public void run() {
											stopConnection();
										}
									}, 200);
									
								} else {
					            	stopConnection();	 
								}

								

							}
						});
						md.Show();
					}
				}
					break;

				}

				super.handleMessage(msg);
			}

		};

		flowHandler = new Handler();
		// Re-posts itself every 2000 ms once started. Calling resetKbps after the text is set
		// means each readout covers only the previous interval of about 2 s. sendChannel picks
		// which player's rates are shown.
		flowRunnable = new Runnable() {

			@Override
			public void run() {
				// When the selected camera's mic is off the audio part reads "off"; otherwise both
				// video and audio rates of the selected player are shown.
				int c = viewModel.getMicEnabledByChannel(sendChannel);
				if(0 == c)
				{
					switch (sendChannel)
					{
						case 0:
							video_audio_status.setText(String.format("%s / %s : %d kbps / %s", getResources().getString(R.string.video), getResources().getString(R.string.audio), livePlayer.videoKbs,
									getResources().getString(R.string.off)));
							break;
						case 1:
							video_audio_status.setText(String.format("%s / %s : %d kbps / %s", getResources().getString(R.string.video), getResources().getString(R.string.audio), livePlayer2.videoKbs,
									getResources().getString(R.string.off)));
							break;
						case 2:
							video_audio_status.setText(String.format("%s / %s : %d kbps / %s", getResources().getString(R.string.video), getResources().getString(R.string.audio), livePlayer3.videoKbs,
									getResources().getString(R.string.off)));
							break;
						case 3:
							video_audio_status.setText(String.format("%s / %s : %d kbps / %s", getResources().getString(R.string.video), getResources().getString(R.string.audio), livePlayer4.videoKbs,
									getResources().getString(R.string.off)));
							break;
					}
				}
				else
				{
					SVideoPlayer2 selectedPlayer = sendChannel == 1 ? livePlayer2 : sendChannel == 2 ? livePlayer3 : sendChannel == 3 ? livePlayer4 : livePlayer;
					video_audio_status.setText(String.format("%s / %s : %d kbps / %d kbps", getResources().getString(R.string.video), getResources().getString(R.string.audio), selectedPlayer.videoKbs,
							selectedPlayer.audioKbs));

				}
				// Every player's counters are reset on each run, not just the selected one's, so
				// switching the selection starts a fresh 2-second window.
				if(livePlayer!=null){
					livePlayer.resetKbps();
				}
				if(livePlayer2!=null){
					livePlayer2.resetKbps();
				}
				if(livePlayer3!=null){
					livePlayer3.resetKbps();
				} if(livePlayer4!=null){
					livePlayer4.resetKbps();
				}
				// Re-checks on each run whether the selected camera currently allows motor
				// control, which toggles the patrol button.
				checkPatrolStatus();
				flowHandler.postDelayed(flowRunnable, 2000);
			}
		};

		changeBackgroundColor();
		if (repeatTest)
			binding.alarm.postDelayed(() -> finish(), 30000);
		// The players are built one second after onCreate; the observers and the network thread
		// may fire before then, but no channel renders until they exist.
		binding.getRoot().postDelayed(() -> setVideoPlayer(), 1000);
	}

    /**
     * Loads the saved fisheye view layout for one camera from <camId>_liveView.cfg under the
     * files/viewMode folder, joining lines with '\n' and passing the text to the view. A missing
     * or unreadable file is only printed. setShowGlobalView is reapplied either way, so the view
     * refreshes its global-view state.
     */
    private void readViewsConfig(HalfSphereView halfSphereView, String prefix) {
        File f = new File("/data/data/com.cydenex.mCamView.zwave/files/viewMode/" + prefix + "_liveView" + ".cfg");
        try (FileInputStream in = new FileInputStream(f)) {
            String content;
            BufferedReader reader = null;
            InputStreamReader inputreader = new InputStreamReader(in);
            reader = new BufferedReader(inputreader);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            content = sb.toString();
            halfSphereView.setViewsConfig(content);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        halfSphereView.setShowGlobalView(halfSphereView.isShowGlobalView());
    }

    /**
     * Only dark mode changes anything: the root, bars, camera tiles, pager and both pages get a
     * black background with white text. Light mode keeps the layout's own colours.
     */
    private void changeBackgroundColor() {
        boolean isDarkMode = AppUtils.checkIsInDarkMode(this);
        if (isDarkMode) {
            int black = ContextCompat.getColor(this, R.color.black);
            int white = ContextCompat.getColor(this, R.color.white);
            binding.relayout.setBackgroundColor(black);
            binding.buttonlayout.setBackgroundColor(black);
            binding.camname.setTextColor(white);
            binding.camera1Relayout.setBackgroundColor(black);
            binding.camera1Name.setTextColor(white);
            binding.camera2Relayout.setBackgroundColor(black);
            binding.camera2Name.setTextColor(white);
            binding.camera3Relayout.setBackgroundColor(black);
            binding.camera3Name.setTextColor(white);
            binding.camera4Relayout.setBackgroundColor(black);
            binding.camera4Name.setTextColor(white);
            binding.mainLayoutSubLive.setBackgroundColor(black);
            binding.viewpagerLayout.setBackgroundColor(black);
            binding.viewpager.setBackgroundColor(black);
            binding.splitView.setBackgroundColor(black);
            binding.dotLayout.setBackgroundColor(black);
            RelativeLayout RelativeLayout1 = v1.findViewById(R.id.RelativeLayout1);
            RelativeLayout temperature_info = v1.findViewById(R.id.temperature_info);
            RelativeLayout temp_chart = v1.findViewById(R.id.temp_chart);
            RelativeLayout patrol_panel = v1.findViewById(R.id.patrol_panel);
            LinearLayout cl = v2.findViewById(R.id.connectionInfoLayout);
            TextView videoFps_liveVideo = v2.findViewById(R.id.videoFps_liveVideo);
            TextView panTiltSupport_liveVideo = v2.findViewById(R.id.panTiltSupport_liveVideo);
            TextView resolution_liveVideo = v2.findViewById(R.id.resolution_liveVideo);
            RelativeLayout1.setBackgroundColor(black);
            temperature_info.setBackgroundColor(black);
            temp_chart.setBackgroundColor(black);
            patrol_panel.setBackgroundColor(black);
            cl.setBackgroundColor(black);
            videoFps_liveVideo.setTextColor(white);
            panTiltSupport_liveVideo.setTextColor(white);
            resolution_liveVideo.setTextColor(white);
        }
    }


    /**
     * Toggles the recording flag of the selected channel. Starting saves a local preview image and
     * starts a one-second elapsed-time timer; stopping cancels it and may show the local-video
     * hint. Either way the record and playback buttons lock for 5 seconds, and the new flag is
     * sent to the camera with sendRecordingStatus.
     */
    private void setVideoRecordingStatus() {

        if (record_status[sendChannel] == 0) {

            // The preview is taken before the flag changes, while the selected player is still
            // rendering.
            save_image_for_local_playback();
            switch (sendChannel) {
                case 0:
                    recordingTimer = new Timer();
                    recordingTimer.schedule(new ShowRecordingClickTimer(showTimer), 0, 1000);
                    showTimer.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    recordingTimer2 = new Timer();
                    recordingTimer2.schedule(new ShowRecordingClickTimer(showTimer2), 0, 1000);
                    showTimer2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    recordingTimer3 = new Timer();
                    recordingTimer3.schedule(new ShowRecordingClickTimer(showTimer3), 0, 1000);
                    showTimer3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    recordingTimer4 = new Timer();
                    recordingTimer4.schedule(new ShowRecordingClickTimer(showTimer4), 0, 1000);
                    showTimer4.setVisibility(View.VISIBLE);
                    break;

            }

            record_close_status = true;
            irecord.setEnabled(false);
            irecord_landspace.setEnabled(false);
            iplayback.setEnabled(false);
            iplayback_landspace.setEnabled(false);
            record_handler = new Handler();
            record_handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    record_close_status = false;
                    irecord.setEnabled(true);
                    irecord_landspace.setEnabled(true);
                    iplayback.setEnabled(true);
                    iplayback_landspace.setEnabled(true);

                }
            }, 5000);

            irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));

            irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));

            // The flag changes only after the timer and lock are set up. sendRecordingStatus reads
            // record_status on its own thread, so it sends the new value.
            record_status[sendChannel] = 1;

            Toast.makeText(this, getResources().getString(R.string.schedule_disable_record), Toast.LENGTH_LONG).show();

        } else {

            switch (sendChannel) {
                case 0:
                    showTimer.setVisibility(View.GONE);
                    recordingTimer.cancel();
                    break;
                case 1:
                    showTimer2.setVisibility(View.GONE);
                    recordingTimer2.cancel();
                    break;
                case 2:
                    showTimer3.setVisibility(View.GONE);
                    recordingTimer3.cancel();
                    break;
                case 3:
                    showTimer4.setVisibility(View.GONE);
                    recordingTimer4.cancel();
                    break;
            }
            record_close_status = true;
            irecord.setEnabled(false);
            irecord_landspace.setEnabled(false);
            iplayback.setEnabled(false);
            iplayback_landspace.setEnabled(false);
            record_handler = new Handler();
            record_handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    record_close_status = false;
                    irecord.setEnabled(true);
                    irecord_landspace.setEnabled(true);
                    iplayback.setEnabled(true);
                    iplayback_landspace.setEnabled(true);
                }
            }, 5000);

            irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));

            irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));

            record_status[sendChannel] = 0;

            Toast.makeText(this, getResources().getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();
            // The hint dialog appears only after stopping and only while the user has not ticked
            // "don't show again".
            if (AppUtils.showDialog(this))
                onCreateDialog(Show_Video_local_dialog).show();
        }
        // Passes camera id, camera name and recording path, which become the user_id, password and
        // id parameters of sendRecordingStatus.
        sendRecordingStatus(cd.camId, cd.name, path, sendChannel);
    }

    /**
     * Maps slider progress to a gain step by its tens digit. Example: progress 47 gives value 4
     * and volume -2; progress 5 gives -6; progress 0 sets mute and leaves volume unchanged.
     * Progress 100 gives value 10, which matches no case, so volume keeps its previous step. Any
     * move clears mute first.
     */
    private void changeVolumeValue(int progress) {
        int value = progress / 10;
        vvv = (double) progress / 10.0;

        if (NewHomeListPage.Debug_only)
            Log.i("MultiChannelLiveVideo", "voice value ===" + vvv);

        mute = false;
        switch (value) {
            case 0:
                if (0.0 == vvv) {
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

    /**
     * Common exit used by Back, the disconnect buttons, onStop and onTrimMemory. Icons are saved
     * first because setMainPageIcon needs start_rendering still true. The result bundle carries cd
     * and the source size back to the caller.
     */
    private void doDisconnectEvent() {
        Log.i("MultiChannelLiveVideo", "doDisconnectEvent");
        setMainPageIcon();

        start_rendering[0] = false;
        start_rendering[1] = false;
        start_rendering[2] = false;
        start_rendering[3] = false;

        // Teardown is skipped while the record and playback buttons are in their 5-second lock; a
        // pending recording only delays it. The rendering flags above are cleared either way.
        if (!record_close_status) {
            // Drops the pending button re-enable so that it cannot touch views after finish.
            if (record_handler != null) {
                record_handler.removeCallbacksAndMessages(null);
                record_handler = null;
            }

            // Talk still on (button_status 0) tells the camera to stop two-way audio before the
            // connection is closed.
            if (button_status == 0) {
                audio_command_control = 0;
                new support_two_way().execute(new String[]{cd.camId});
            }

            checkRecordingStatus();

            if (1 == cd.save_admin) {
                cd.save_account = Admin_data[0];
                cd.save_password = Admin_data[1];
            }

            if (isRecording) {
                stopRecording();
            }

            end = true;


            bundle = new Bundle();
            intent = new Intent();
            bundle.putInt("rgb565_pic_size", rgb565_pic_size);
            bundle.putSerializable("CameraData", cd);
            bundle.putSerializable("width", src_width);
            bundle.putSerializable("height", src_height);

            intent.putExtras(bundle);
            setResult(resultCode, intent);
            // Waits a second after checkRecordingStatus, longer than the 500 ms other exits use,
            // before stopping connections and finishing.
            if (isWaitRecording) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopConnection();
                    }
                }, 1000);
            } else {
                stopConnection();
            }

            if (push_play_status != null && push_play_status.equals("open"))
                Log.e("MultiChannelLiveVideo", "Screen turns ON!");

            if (isWaitRecording)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);

            else finish();

        }
    }

    /**
     * Registers the three view-model events that drive the screen after startup. These are the
     * first connection finishing, a camera failing with a reason, and a channel timing out.
     */
    private void initObserverEvent() {
        viewModel.getOnConnectionFinishEvent().observe(this, aBoolean -> {
            // Only the first finish event lays out the selected channel, sets resultCode to 1 and
            // starts the two periodic refresh tasks.
            if (!callFirst) {
                callFirst = true;
                refreshLayout();
                resultCode = 1;
                mHandler.removeCallbacks(mUpdateConnectionInfoTask);
                mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
                flowHandler.postDelayed(flowRunnable, 1000);
            }
        });

        // Finds the first camera whose id appears in the failure's camera id text, shows a
        // reason-specific message on its tile and hides its loading overlays. If that camera was
        // selected, the selection moves to another channel. Reasons 27 and 15 share the
        // access-denied text, and any unlisted reason shows connection failed.
        viewModel.getCameraFailReasonEvent().observe(this, failDetail -> {
            for (int i = 0; i < cameraList.size(); i++) {
                CameraInfo camera = cameraList.get(i);
                if (failDetail.cameraId.contains(camera.getCamId())) {
                    String disconnectMsg;
                    if (failDetail.failReason == 3) {
                        disconnectMsg = getResources().getString(R.string.lvideo_subcamera_offline);
                    } else if (failDetail.failReason == 7) {
                        disconnectMsg = getResources().getString(R.string.lvideo_connection_failed);
                    } else if (failDetail.failReason == 1) {
                        disconnectMsg = getResources().getString(R.string.lvideo_password_error);
                    } else if (failDetail.failReason == 2) {
                        disconnectMsg = getResources().getString(R.string.lvideo_user_full);
                    } else if (failDetail.failReason == 27) {
                        disconnectMsg = getResources().getString(R.string.lvideo_access_denied);
                    } else if (failDetail.failReason == 15) {
                        disconnectMsg = getResources().getString(R.string.lvideo_access_denied);
                    } else {
                        disconnectMsg = getResources().getString(R.string.lvideo_connection_failed);
                    }
                    switch (i) {
                        case 0:
                            binding.live1disconnect.setText(disconnectMsg);
                            binding.live1disconnect.setVisibility(View.VISIBLE);
                            binding.blurview.setVisibility(View.GONE);
                            binding.loading.setVisibility(View.GONE);
                            binding.maskView.setVisibility(View.GONE);
                            break;
                        case 1:
                            binding.live2disconnect.setText(disconnectMsg);
                            binding.live2disconnect.setVisibility(View.VISIBLE);
                            binding.blurview2.setVisibility(View.GONE);
                            binding.loading2.setVisibility(View.GONE);
                            binding.maskView2.setVisibility(View.GONE);
                            break;
                        case 2:
                            binding.live3disconnect.setText(disconnectMsg);
                            binding.live3disconnect.setVisibility(View.VISIBLE);
                            binding.blurview3.setVisibility(View.GONE);
                            binding.loading3.setVisibility(View.GONE);
                            binding.maskView3.setVisibility(View.GONE);
                            break;
                        case 3:
                            binding.live4disconnect.setText(disconnectMsg);
                            binding.live4disconnect.setVisibility(View.VISIBLE);
                            binding.blurview4.setVisibility(View.GONE);
                            binding.loading4.setVisibility(View.GONE);
                            binding.maskView4.setVisibility(View.GONE);
                            break;
                    }
                    changeSelectChannel(i);
                    break;
                }
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        // A timeout stops and unregisters that channel's player so that it no longer receives
        // data, marks it not rendering, and shows "disconnect" on its tile.
        viewModel.getConnectionTimeout().observe(this, s -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (s) {
                case 0:
                    start_rendering[0] = false;
                    if (livePlayer != null) {
                        livePlayer.stop();
                        VideoCenter.getInstance().unregister(livePlayer);
                    }
                    binding.live1disconnect.setText(R.string.disconnect);
                    binding.live1disconnect.setVisibility(View.VISIBLE);
                    binding.blurview.setVisibility(View.GONE);
                    binding.loading.setVisibility(View.GONE);
                    binding.maskView.setVisibility(View.GONE);

                    break;
                case 1:
                    start_rendering[1] = false;
                    if (livePlayer2 != null) {
                        livePlayer2.stop();
                        VideoCenter.getInstance().unregister(livePlayer2);
                    }
                    binding.live2disconnect.setText(R.string.disconnect);
                    binding.live2disconnect.setVisibility(View.VISIBLE);
                    binding.blurview2.setVisibility(View.GONE);
                    binding.loading2.setVisibility(View.GONE);
                    binding.maskView2.setVisibility(View.GONE);

                    break;
                case 2:
                    start_rendering[2] = false;
                    if (livePlayer3 != null) {
                        livePlayer3.stop();
                        VideoCenter.getInstance().unregister(livePlayer3);
                    }
                    binding.live3disconnect.setText(R.string.disconnect);
                    binding.live3disconnect.setVisibility(View.VISIBLE);
                    binding.blurview3.setVisibility(View.GONE);
                    binding.loading3.setVisibility(View.GONE);
                    binding.maskView3.setVisibility(View.GONE);

                    break;
                case 3:
                    start_rendering[3] = false;

                    if (livePlayer4 != null) {
                        livePlayer4.stop();
                        VideoCenter.getInstance().unregister(livePlayer4);
                    }
                    binding.live4disconnect.setText(R.string.disconnect);
                    binding.live4disconnect.setVisibility(View.VISIBLE);
                    binding.blurview4.setVisibility(View.GONE);
                    binding.loading4.setVisibility(View.GONE);
                    binding.maskView4.setVisibility(View.GONE);
                    break;
            }
            changeSelectChannel(s);

        });

    }

    /**
     * Only a failure on the selected channel moves the selection, to the channel the view model
     * reports as not failed.
     */
    private void changeSelectChannel(int currentChannel) {
        if (sendChannel == currentChannel) {
            changeSelectView(viewModel.findSVPlayersIsNotFailChannel(currentChannel));
        }
    }

    /**
     * Passes doubleClick true to changeCameraData, which selects the target even while its tile
     * still shows a status label. Targets beyond the camera count are skipped.
     */
    private void changeSelectView(int nChannel) {
        Log.e("Eric", "changeSelectViewToNext sendChannel:" + sendChannel
                + ",channel:" + nChannel);
        if (sendChannel != nChannel) {
            switch (nChannel) {
                case 0:
                    changeCameraData(textureView, true);
                    break;
                case 1:
                    if (cameraList.size() <= 1) break;
                    changeCameraData(textureView2, true);
                    break;
                case 2:
                    if (cameraList.size() <= 2) break;
                    changeCameraData(textureView3, true);
                    break;
                case 3:
                    if (cameraList.size() <= 3) break;
                    changeCameraData(textureView4, true);
                    break;
            }
        }
    }

    /**
     * Toggles the mute icon, voice_value and the stored mute flag in cd. Both mute buttons are
     * unclickable for 300 ms so that one tap cannot toggle twice.
     */
    private void changeMuteStatus() {
        imute.setClickable(false);
        imute_landspace.setClickable(false);
        if (mute_status == 0) {
            imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
            imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
            voice_value = 0;
            mute_open = true;
            cd.mute_status = 1;
            mute_status = 1;
            Toast.makeText(this, getResources().getString(R.string.lvideo_for_lorex_mute_on), Toast.LENGTH_SHORT).show();
        } else {
            imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
            imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
            // When the saved volume is 0 it becomes half of the stream maximum, for example 7 when
            // the maximum is 15.
            if (old_voice_value == 0)
                old_voice_value = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
            voice_value = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mute_open = false;
            cd.mute_status = 0;
            mute_status = 0;
            Toast.makeText(this, getResources().getString(R.string.lvideo_for_lorex_mute_off), Toast.LENGTH_SHORT).show();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imute.setClickable(true);
                imute_landspace.setClickable(true);

            }
        }, 300);
    }

    /**
     * Toggles two-way talk for the selected camera. Without RECORD_AUDIO it only requests the
     * permission, and onRequestPermissionsResult calls back here once granted. Switching on just
     * asks the camera; capture starts when mmmHandler receives tag 1. Switching off stops capture
     * at once and stores the slider volume. Both mic buttons are unclickable for 2 seconds.
     */
    private void change2WayOnOffStatus() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        imic.setClickable(false);
        imic_landspace.setClickable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imic.setClickable(true);
                imic_landspace.setClickable(true);
            }
        }, 2000);
        if (1 == button_status) {
            bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

            // Round up to a multiple of 400 and double it
            if (bufferSize > 400) {
                // Example: a minimum of 1280 leaves a remainder of 80, giving (1280 - 80 + 400) ×
                // 2 = 3200. A minimum that is already a multiple of 400, such as 1200, stays 1200,
                // and anything at or below 400 becomes 800.
                if ((bufferSize % 400) > 0) {
                    bufferSize = (bufferSize - (bufferSize % 400) + 400) * 2;
                }
            } else
                bufferSize = 400 * 2;

            if (NewHomeListPage.Debug_only)
                Log.i("MultiChannelLiveVideo", "bufferSize = " + bufferSize);

            imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
            audio_command_control = button_status;
            Toast.makeText(this, getResources().getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();
            button_status = 0;
        } else {
            SB_layout.setVisibility(View.INVISIBLE);
            SB_layout_landspace.setVisibility(View.INVISIBLE);
            imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
            audio_command_control = button_status;
            // Stores the slider as 0–100 (vvv × 10) and writes cd back to the database; cd.path is
            // refreshed only when that write reports success.
            cd.speaker_volume = (int) (vvv * 10);
            if (shareData.updateCamera2DB(cd.camId, cd)) {
                cd.path = getFileStreamPath(cd.camId).toString();
            }

            isRecording = false;
            stopRecording();

            button_status = 1;
            Toast.makeText(this, getResources().getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();
        }

        // Sent after both branches, carrying the audio_command_control value just set (1 for on, 0
        // for off).
        new support_two_way().execute(new String[]{cd.camId});
    }


    /**
     * Saves the selected channel's frame as DCIM/<app name>/<camera name>/yyyy_MM_dd_kk_mm_ss.png
     * and asks the media scanner to index it 1.5 seconds later, giving the player time to write
     * the file. It stops with a toast when external storage is unavailable.
     */
    private void snapshotPhoto() {
        if (!Utility.isExternalStorageAvailable()) {
            Toast.makeText(MultiChannelLiveVideo.this, getResources().getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
            return;
        }
        snapshotPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + NewHomeListPage.app_name + "/" + cd.name  + "/";
        File saveDir = new File(snapshotPath);

        if (!saveDir.exists())
            saveDir.mkdirs();

        // 設定檔名
        CharSequence s = DateFormat.format("yyyy_MM_dd_kk_mm_ss", Calendar.getInstance().getTime());

        String filePath = snapshotPath + s + ".png";
        switch (sendChannel) {
            case 0:
                livePlayer.takePhoto(filePath);
                break;
            case 1:
                livePlayer2.takePhoto(filePath);
                break;
            case 2:
                livePlayer3.takePhoto(filePath);
                break;
            case 3:
                livePlayer4.takePhoto(filePath);
                break;
        }
        new Handler().postDelayed(() -> {
            new MediaScannerNotifier(MultiChannelLiveVideo.this, filePath, null);
        }, 1500);

    }

    /**
     * Both orientations show the group name as the title. Each tile shows the name of the camera
     * at its index, for as many cameras as the list holds, up to four.
     */
    private void initTitleNameAndCameraName() {
        camname = binding.camname;
        camname.setSelected(true);
        camname.setText(viewModel.getGroupName());

        camname_landspace = binding.camnameLandspace;
        camname_landspace.setSelected(true);
        camname_landspace.setText(viewModel.getGroupName());

        for (int i=0;i<cameraList.size();i++) {
            switch (i) {
                case 0:
                    binding.camera1Name.setText(cameraList.get(0).getName());
                    break;
                case 1:
                    binding.camera2Name.setText(cameraList.get(1).getName());
                    break;
                case 2:
                    binding.camera3Name.setText(cameraList.get(2).getName());
                    break;
                case 3:
                    binding.camera4Name.setText(cameraList.get(3).getName());
                    break;
            }

        }
    }

    /**
     * For each camera, records its files-directory path for setupCameraConnecttion, gives the same
     * path to the native layer, and shows "connecting" on its tile.
     */
    private void initCameraListPath() {
        for (int i=0;i<cameraList.size();i++) {
            cameraPath.add(getFileStreamPath(cameraList.get(i).getCamId()).toString());
            NativeGSSc.native_live_temp_path(getFileStreamPath(cameraList.get(i).getCamId()).toString(),cameraList.get(i).getCamId());
            switch (i) {
                case 0:
                    binding.live1disconnect.setText(R.string.lvideo_connecting);
                    binding.live1disconnect.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    binding.live2disconnect.setText(R.string.lvideo_connecting);
                    binding.live2disconnect.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    binding.live3disconnect.setText(R.string.lvideo_connecting);
                    binding.live3disconnect.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    binding.live4disconnect.setText(R.string.lvideo_connecting);
                    binding.live4disconnect.setVisibility(View.VISIBLE);
                    break;
            }

        }

    }

    /**
     * A failed open is retried once after closing any half-built socket. If the retry also fails,
     * sock_6037 stays null, and each sender then handles or logs the resulting
     * NullPointerException.
     */
    private void initSocket6037() {
        sock_6037 = null;
        try {
            sock_6037 = new DatagramSocket();
        } catch (SocketException e) {
            if (sock_6037 != null) {
                if (sock_6037.isConnected())
                    sock_6037.disconnect();

                if (!sock_6037.isClosed())
                    sock_6037.close();
            }

            try {
                sock_6037 = new DatagramSocket();
            } catch (SocketException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Creates all four players whatever the camera count, so that each channel index always has
     * one. They are added to the view model in channel order, and only tiles with a camera get a
     * loading spinner and a stored preview image.
     */
    private void setVideoPlayer() {
        textureView = binding.liveVideoView;
        textureView2 = binding.liveVideoView2;
        textureView3 = binding.liveVideoView3;
        textureView4 = binding.liveVideoView4;

        initPlayer1();
        initPlayer2();
        initPlayer3();
        initPlayer4();
        viewModel.addPlayer(livePlayer);
        viewModel.addPlayer(livePlayer2);
        viewModel.addPlayer(livePlayer3);
        viewModel.addPlayer(livePlayer4);
        if (cameraList.size() >0) {
            binding.loading.setVisibility(View.VISIBLE);
            drawImage(cameraList.get(0), 1);
        }
        if (cameraList.size() >1) {
            binding.loading2.setVisibility(View.VISIBLE);
            drawImage(cameraList.get(1), 2);
        }
        if (cameraList.size() >2) {
            binding.loading3.setVisibility(View.VISIBLE);
            drawImage(cameraList.get(2), 3);
        }
        if (cameraList.size() >3) {
            binding.loading4.setVisibility(View.VISIBLE);
            drawImage(cameraList.get(3), 4);
        }
    }

    /**
     * Uses the gallery crop image when the camera is set to use one, otherwise the last saved
     * camIcon.jpg, as the tile's background while it loads. inSampleSize 3 asks the decoder for a
     * reduced bitmap. A missing file, a failed decode or running out of memory all fall back to
     * black.
     */
    private void drawImage(CameraInfo cameraInfo, int channel){
        String drawImg;
        drawImg = cameraInfo.getPath() + "/camIcon.jpg";
        if (cameraInfo.getIs_use_gallery()==1)
            drawImg = cameraInfo.getPath()+ "/cropIcon.png";
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = null;
        options.inInputShareable = true;
        options.inSampleSize = 3;

        if (new File(drawImg).exists()) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(drawImg, options);
                BitmapDrawable bobjBitmap = new BitmapDrawable(bitmap);
                if(channel==1)
                    binding.maskView.setBackground(bobjBitmap);
                else if (channel==2) {
                    binding.maskView2.setBackground(bobjBitmap);
                } else if (channel==3) {
                    binding.maskView3.setBackground(bobjBitmap);
                } else if (channel==4) {
                    binding.maskView4.setBackground(bobjBitmap);
                }
            }catch (OutOfMemoryError e){
                if(channel==1)
                    binding.maskView.setBackgroundResource(R.color.black);
                else if (channel==2) {
                    binding.maskView2.setBackgroundResource(R.color.black);
                } else if (channel==3) {
                    binding.maskView3.setBackgroundResource(R.color.black);
                } else if (channel==4) {
                    binding.maskView4.setBackgroundResource(R.color.black);
                }
            }catch (NullPointerException e) {
                if(channel==1)
                    binding.maskView.setBackgroundResource(R.color.black);
                else if (channel==2) {
                    binding.maskView2.setBackgroundResource(R.color.black);
                } else if (channel==3) {
                    binding.maskView3.setBackgroundResource(R.color.black);
                } else if (channel==4) {
                    binding.maskView4.setBackgroundResource(R.color.black);
                }
            }
        }else{
            if(channel==1)
                binding.maskView.setBackgroundResource(R.color.black);
            else if (channel==2) {
                binding.maskView2.setBackgroundResource(R.color.black);
            } else if (channel==3) {
                binding.maskView3.setBackgroundResource(R.color.black);
            } else if (channel==4) {
                binding.maskView4.setBackgroundResource(R.color.black);
            }
        }
    }

    /**
     * Channel 0's player differs from the others in two ways: its audio volume is left as created,
     * and its onDrawStart releases the portrait lock that onCreate may have set. Its resolution
     * text is also shown without checking which channel is selected.
     */
    private void initPlayer1() {
        if (playFishEyeMode[0]) {
            livePlayer = new SVideoPlayer2(MultiChannelLiveVideo.this, binding.fisheyeRenderView, true);
            binding.fisheyeRenderView.setListener(MultiChannelLiveVideo.this);
            binding.fisheyeRenderView.setMultiLive();
        } else
            livePlayer = new SVideoPlayer2(MultiChannelLiveVideo.this, textureView, true);
        // The argument is the channel index, matching the order addPlayer and replaceByChannel
        // use.
        livePlayer.enablePlaybackBuffer(0);
        VideoCenter.getInstance().register(livePlayer);

        //設定控制接口
        livePlayer.setSimpleOnGestureListener(this);

        // 設定監聽狀態的事件
        livePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {

            @Override
            public void onDrawStart() {

                // The first frame marks the channel as rendering and re-enables rotation, which
                // onCreate had pinned to portrait.
                start_rendering[0] = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                // Runs on the UI thread. It loads the fisheye layout, dismisses the loading
                // dialog, asks the view model for this camera's mobile settings and applies the
                // current zoom mode. The displayed height is capped at 1080, so a 2560 × 1440
                // stream reads "2560 x 1080".
                textureView.post(() -> {
                    readViewsConfig(binding.fisheyeRenderView, cameraList.get(0).getCamId());

                    // dismiss dialog
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();

                    binding.live1disconnect.setVisibility(View.GONE);
                    viewModel.getCameraMobileSettingsByChannel(cameraList.get(0).getCamId(), cameraList.get(0).getModel_id(), cameraList.get(0).getStreamingType(), 0);
                    livePlayer.changeViewScale(full_screen_status);
                    binding.camera1Status.setBackgroundResource(R.drawable.camera_online_green);

                    resolution_status.setText(getResources().getString(R.string.resolution) + " : " +
                            livePlayer.getVideoResolution().width + " x " +
                            (livePlayer.getVideoResolution().height <= 1080 ? livePlayer.getVideoResolution().height : 1080));
                });
                // The overlays are removed 250 ms after the first frame.
                textureView.postDelayed(() -> {
                    binding.blurview.setVisibility(View.GONE);
                    binding.loading.setVisibility(View.GONE);
                    binding.maskView.setVisibility(View.GONE);
                },250);
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onInitCodecError() {
                // A codec that cannot start stops only this camera's connection, disables its view
                // and tells the user the device cannot decode this many streams.
                viewModel.stopSignalCameraConnection(cameraList.get(0).getCamId(), 0);

                textureView.setEnabled(false);
                binding.live1disconnect.setText(R.string.device_not_support_too_much_video);
                binding.live1disconnect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFileFinish() {
            }

            @Override
            public void onWaitData() {

            }
        });
    }

    /**
     * Same as initPlayer1 for channel 1, except that the player starts muted and the resolution
     * text is updated only while channel 1 is selected.
     */
    private void initPlayer2() {
        if (playFishEyeMode[1]) {
            livePlayer2 = new SVideoPlayer2(MultiChannelLiveVideo.this, binding.fisheyeRenderView2, true);
            binding.fisheyeRenderView2.setListener(MultiChannelLiveVideo.this);
            binding.fisheyeRenderView2.setMultiLive();
        }else
            livePlayer2 = new SVideoPlayer2(MultiChannelLiveVideo.this, textureView2, true);
        livePlayer2.setAudioVolume(0);
        livePlayer2.enablePlaybackBuffer(1);
        VideoCenter.getInstance().register(livePlayer2);

        //設定控制接口
        livePlayer2.setSimpleOnGestureListener(this);

        // 設定監聽狀態的事件
        livePlayer2.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {

            @Override
            public void onDrawStart() {
                start_rendering[1] = true;

                textureView2.post(() -> {
                    readViewsConfig(binding.fisheyeRenderView2, cameraList.get(1).getCamId());

                    // dismiss dialog
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();

                    binding.live2disconnect.setVisibility(View.GONE);
                    viewModel.getCameraMobileSettingsByChannel(cameraList.get(1).getCamId(), cameraList.get(1).getModel_id(), cameraList.get(0).getStreamingType(), 1);
                    livePlayer2.changeViewScale(full_screen_status);
                    binding.camera2Status.setBackgroundResource(R.drawable.camera_online_green);

                    if (sendChannel==1)
                        resolution_status.setText(getResources().getString(R.string.resolution) + " : "
                                + livePlayer2.getVideoResolution().width + " x "
                                + (livePlayer2.getVideoResolution().height <=1080?livePlayer2.getVideoResolution().height:1080));
                });
                textureView2.postDelayed(() -> {
                    binding.blurview2.setVisibility(View.GONE);
                    binding.loading2.setVisibility(View.GONE);
                    binding.maskView2.setVisibility(View.GONE);
                },250);
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onInitCodecError() {
                viewModel.stopSignalCameraConnection(cameraList.get(1).getCamId(), 1);

                textureView2.setEnabled(false);
                binding.live2disconnect.setText(R.string.device_not_support_too_much_video);
                binding.live2disconnect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFileFinish() {
            }

            @Override
            public void onWaitData() {

            }
        });
    }

    /**
     * Same as initPlayer2 for channel 2.
     */
    private void initPlayer3() {
        if (playFishEyeMode[2]) {
            livePlayer3 = new SVideoPlayer2(MultiChannelLiveVideo.this, binding.fisheyeRenderView3, true);
            binding.fisheyeRenderView3.setListener(MultiChannelLiveVideo.this);
            binding.fisheyeRenderView3.setMultiLive();
        }else
            livePlayer3 = new SVideoPlayer2(MultiChannelLiveVideo.this, textureView3, true);
        livePlayer3.enablePlaybackBuffer(2);
        VideoCenter.getInstance().register(livePlayer3);

        //設定控制接口
        livePlayer3.setSimpleOnGestureListener(this);

        livePlayer3.setAudioVolume(0);

        // 設定監聽狀態的事件
        livePlayer3.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {

            @Override
            public void onDrawStart() {

                start_rendering[2] = true;

                textureView3.post(() -> {
                    readViewsConfig(binding.fisheyeRenderView3, cameraList.get(2).getCamId());

                    // dismiss dialog
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();

                    binding.live3disconnect.setVisibility(View.GONE);
                    viewModel.getCameraMobileSettingsByChannel(cameraList.get(2).getCamId(), cameraList.get(2).getModel_id(), cameraList.get(0).getStreamingType(), 2);
                    livePlayer3.changeViewScale(full_screen_status);
                    binding.camera3Status.setBackgroundResource(R.drawable.camera_online_green);

                    if (sendChannel==2)
                        resolution_status.setText(getResources().getString(R.string.resolution) + " : "
                                + livePlayer3.getVideoResolution().width + " x "
                                + (livePlayer3.getVideoResolution().height <=1080?livePlayer3.getVideoResolution().height:1080));
                });
                textureView3.postDelayed(() -> {
                    binding.blurview3.setVisibility(View.GONE);
                    binding.loading3.setVisibility(View.GONE);
                    binding.maskView3.setVisibility(View.GONE);
                },250);
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onInitCodecError() {
                viewModel.stopSignalCameraConnection(cameraList.get(2).getCamId(), 2);

                textureView3.setEnabled(false);
                binding.live3disconnect.setText(R.string.device_not_support_too_much_video);
                binding.live3disconnect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFileFinish() {
            }

            @Override
            public void onWaitData() {

            }
        });

    }


  /**
   * Same as initPlayer2 for channel 3.
   */
  private void initPlayer4() {
    if (playFishEyeMode[3]) {
      livePlayer4 = new SVideoPlayer2(this, binding.fisheyeRenderView4,true);
      binding.fisheyeRenderView4.setListener(this);
      binding.fisheyeRenderView4.setMultiLive();
    } else {
      livePlayer4 = new SVideoPlayer2(this, textureView4,true);
    }
    livePlayer4.enablePlaybackBuffer(3);
    VideoCenter.getInstance().register(livePlayer4);
    livePlayer4.setSimpleOnGestureListener(this);
    livePlayer4.setAudioVolume(0.0F);
    livePlayer4.setOnStateChangeListener(
        new SVideoPlayer2.OnStateChangeListener() {
          @Override
          public void onWaitData() {}

          @Override
          public void onTimeout() {}

          @Override
          public void onFileFinish() {}

          @Override
          public void onInitCodecError() {
            viewModel.stopSignalCameraConnection(cameraList.get(3).getCamId(), 3);
            textureView4.setEnabled(false);
            binding.live4disconnect.setText(R.string.device_not_support_too_much_video);
            binding.live4disconnect.setVisibility(View.VISIBLE);
          }

          @Override
          public void onDrawStart() {
            start_rendering[3] = true;
            textureView4.post(
                () -> {
                  readViewsConfig(binding.fisheyeRenderView4,cameraList.get(3).getCamId());
                  if (dialog != null && dialog.isShowing()) dialog.dismiss();
                  binding.live4disconnect.setVisibility(View.GONE);
                  viewModel.getCameraMobileSettingsByChannel(
                      cameraList.get(3).getCamId(),
                      cameraList.get(3).getModel_id(),
                      cameraList.get(0).getStreamingType(),
                      3);
                  livePlayer4.changeViewScale(full_screen_status);
                  binding.camera4Status.setBackgroundResource(R.drawable.camera_online_green);
                  if(sendChannel==3) {
                    resolution_status.setText(
                            getResources().getString(R.string.resolution)
                                    + " : "
                                    + livePlayer4.getVideoResolution().width
                                    + " x "
                                    + (livePlayer4.getVideoResolution().height > 1080
                                    ? 1080
                                    : livePlayer4.getVideoResolution().height)); // Show Higher resolution:1080P
                  }
                });
            textureView4.postDelayed(
                () -> {
                  binding.blurview4.setVisibility(View.GONE);
                  binding.loading4.setVisibility(View.GONE);
                  binding.maskView4.setVisibility(View.GONE);
                },
                250);
          }
        });
  }

     /**
      * Listens on UDP port 6038, with address reuse, until end is set; the 100 ms receive timeout
      * lets the loop notice end quickly. The message type is byte 5 of each datagram, and
      * datagrams shorter than 6 bytes are skipped. Motor, temperature, battery and upgrade
      * messages are parsed in place on this thread; mic and disconnect results go to the handlers.
      */
     public void run_6038_thread () {
         Thread th = new Thread() {
            DatagramSocket socket = null;

            public void run() {
                try {
                    Log.i("MultiChannelLiveVideo", "Thread listen on 6038 start!");
                    socket = new DatagramSocket(null);
                    socket.setReuseAddress(true);
                    socket.setBroadcast(false);
                    socket.bind(new InetSocketAddress(6038));
                    byte[] message = new byte[1514];
                    DatagramPacket dp = new DatagramPacket(message, 1514);
                    socket.setSoTimeout(100);
                    while(!end) {
                        try {
                            // The packet length must be reset before each receive, because receive
                            // shrinks it to the size of the last datagram.
                            dp.setLength(message.length);
                            socket.receive(dp);
                            if (dp.getLength() < 6) {
                                continue;
                            }
                            int msg_type = Utility.toUnsigned(message[5]);
                            Log.d("MultiChannelLiveVideo", String.format("msg_type = 0x%x",msg_type));
                            switch (msg_type) {
                                case 0xe0:
                                case 0xe1:
                                case 0xe2:
                                {
                                    Message notifyVideoInfo = mmHandler.obtainMessage();
                                    notifyVideoInfo.what = msg_type;
                                    notifyVideoInfo.sendToTarget();
                                    if (NewHomeListPage.Debug_only) Log.d("MultiChannelLiveVideo", String.format("ss______msg_type = 0x%x",msg_type));
                                }
                                break;
                                case 0xe4:
                                case 0xe8: {
                                    Message notifyVideoInfo = mmHandler.obtainMessage();
                                    notifyVideoInfo.what = msg_type;
                                    notifyVideoInfo.sendToTarget();
                                    break;
                                }
                                case 0x8F: {
                                    if (NewHomeListPage.Debug_only)
                                        Log.d("MultiChannelLiveVideo", String.format("mic______msg_type = 0x%x", msg_type));
                                    parseMicControl(message, msg_type);
                                    break;
                                }
                                case 0x9A: {
                                    parseTemperatureInformation(message, msg_type);
                                    if (NewHomeListPage.Debug_only)
                                        Log.d("MultiChannelLiveVideo", String.format("TEMP______msg_type = 0x%x", msg_type));
                                    break;
                                }
                                case 0x1f:
                                case 0x3e:
                                case 0x57:
                                    // The message type is passed as the chan argument. 0x57 is 87,
                                    // the value parseMotorControllable handles as a separate
                                    // command.
                                    parseMotorControllable(message, msg_type);
                                    break;

                                case 0xED: // battery information
                                    Log.e("MultiChannelLiveVideo", "GSS_MSG_BATTERY_INFO:  GOGOGO");
                                    callIsBatteryInformation(message);
                                    break;
                                case 0x1A:
                                case 0x1B:
                                    showupgrade(message, msg_type);
                                    break;
                                // A disconnect message carries its channel, or -1, in arg1 for
                                // mmHandler. Messages are held back while is_upgrade is set.
                                case 0xF2:
                                {
                                    int temp = parseDisconnectInformation(message, msg_type);
                                    if (!is_upgrade) {
                                        Message notifyVideoInfo = mmHandler.obtainMessage();
                                        notifyVideoInfo.what = msg_type;
                                        notifyVideoInfo.arg1 = temp;
                                        notifyVideoInfo.sendToTarget();
                                    }
                                    break;
                                }
                            }
                        } catch (InterruptedIOException e) {
                        }
                    }
                }catch (Exception e) {
                    Log.e("MultiChannelLiveVideo", "S: Error: "+ e);
                } finally {
                    // Closing here frees port 6038 for the next instance once the loop exits
                    // through end or an error.
                    if(socket!=null) socket.close();
                    Log.i("MultiChannelLiveVideo", "Thread listen on 6038 ended!");
                }
            }
        };
        th.start();

    }


  /**
   * Maps the fling on a channel's texture view to a pan/tilt command for that channel when the
   * channel supports PTZ and is not known to be locked. The larger axis wins: right gives 8, left
   * 9, down 6, up 7. Speed comes from the distance against quarters of the display. Example: on a
   * 1080-pixel-wide screen, 200 px gives speed 0, 400 px speed 1 and 600 px speed 2. Fisheye views
   * match no branch, so no command is sent for them.
   */
  @Override
  public boolean onFling(View view, MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
    int channel = 0;
    if(binding.liveVideoView==view)
      channel = 0;
    else if(binding.liveVideoView2==view)
      channel = 1;
    else if(binding.liveVideoView3==view)
        channel=  2;
    else if (binding.liveVideoView4 ==view)
      channel =3;


    if(ptz_supported_level[channel]!=0 && ptz_controllable[channel]!=0) {
      try {
        float x1 = event1.getX();
        float y1 = event1.getY();
        float x2 = event2.getX();
        float y2 = event2.getY();
        Log.e("MultiChannelLiveVideo", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)",
                x1, y1, x2, y2));
        x_delta = x2 - x1;
        y_delta = y2 - y1;
        x_delta_abs = Math.abs(x_delta);
        y_delta_abs = Math.abs(y_delta);
        Log.e("devuser", "scroll:x_delta_abs = " + x_delta_abs + "  y_delta_abs = " + y_delta_abs);
        // Direction codes passed to panTiltCamear
        direction = 5;
        speed = 1;
        if (x_delta_abs >= y_delta_abs) {
          if (0 < x_delta) {
            direction = 8;
          } else {
            direction = 9;
          }
          oneThirdOf_renderedWidth= current_width/4;
          if (x_delta_abs < oneThirdOf_renderedWidth) {
            speed = 0;
          } else if (x_delta_abs < oneThirdOf_renderedWidth * 2) {
            speed = 1;
          } else {
            speed = 2;
          }
        } else {
          if (0 < y_delta) {
            direction = 6;
          } else {
            direction = 7;
          }
          oneThirdOf_renderedHeight= current_height/4;
          if (y_delta_abs < oneThirdOf_renderedHeight) {
            speed = 0;
          } else if (y_delta_abs < oneThirdOf_renderedHeight * 2) {
            speed = 1;
          } else {
            speed = 2;
          }
        }
        if(binding.liveVideoView==view)
            panTiltCamear(direction, speed, 0);
        else if(binding.liveVideoView2==view)
            panTiltCamear(direction, speed, 1);
        else if(binding.liveVideoView3==view)
            panTiltCamear(direction, speed, 2);
        else if (binding.liveVideoView4 ==view)
            panTiltCamear(direction, speed, 3);
      } catch (Exception e) {
        e.printStackTrace();
      } // end of catch
    } else {
      Log.e("MultiChannelLiveVideo", "[channel = " + channel + "] = Camera doesn't support PTZ or not controllable, support_level:" + ptz_supported_level[channel] +
              ",control:" + ptz_controllable[channel]);
    }
    // Returns false so the gesture is not treated as consumed.
    return false;
  }

  /**
   * Ignored until the tapped channel renders. In landscape, the first double tap zooms the tapped
   * tile and the second restores all tiles. In portrait, the first also hides the bars, panels and
   * pager, and the second restores them and resets each player's frame for the new layout.
   */
  @Override
  public boolean onDoubleTap(View view, MotionEvent e) {
    if (view == textureView || view == binding.fisheyeRenderView) {
      if (!start_rendering[0]) return true;
    } else if (view == textureView2 || view == binding.fisheyeRenderView2) {
      if (!start_rendering[1]) return true;
    } else if (view == textureView3 || view == binding.fisheyeRenderView3) {
      if (!start_rendering[2]) return true;
    } else if (view == textureView4 || view == binding.fisheyeRenderView4) {
      if (!start_rendering[3]) return true;
    }
    // Unlocks paging in case the chart had locked it.
    mViewPager.setScrollble(true);
    // Detects screen orientation if landscape
    if (getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_LANDSCAPE) {
      Log.e("MultiChannelLiveVideo", "ORIENTATION_LANDSCAPE return");
      if (!isLandSpaceDoubleClick) {
        zoomVideoView(view);
        isLandSpaceDoubleClick = true;
      } else {
        binding.rightLayout.setVisibility(View.VISIBLE);
        binding.leftLayout.setVisibility(View.VISIBLE);
        if(playFishEyeMode[0]) {
          binding.liveVideoView.setVisibility(View.INVISIBLE);
          binding.fisheyeRenderView.setVisibility(View.VISIBLE);
        } else {
          binding.liveVideoView.setVisibility(View.VISIBLE);
          binding.fisheyeRenderView.setVisibility(View.INVISIBLE);
        }
        if(playFishEyeMode[1]) {
          binding.liveVideoView2.setVisibility(View.INVISIBLE);
          binding.fisheyeRenderView2.setVisibility(View.VISIBLE);
        } else {
          binding.liveVideoView2.setVisibility(View.VISIBLE);
          binding.fisheyeRenderView2.setVisibility(View.INVISIBLE);
        }
        if(playFishEyeMode[2]) {
          binding.liveVideoView3.setVisibility(View.INVISIBLE);
          binding.fisheyeRenderView3.setVisibility(View.VISIBLE);
        } else {
          binding.liveVideoView3.setVisibility(View.VISIBLE);
          binding.fisheyeRenderView3.setVisibility(View.INVISIBLE);
        }
        if(playFishEyeMode[3]) {
          binding.liveVideoView4.setVisibility(View.INVISIBLE);
          binding.fisheyeRenderView4.setVisibility(View.VISIBLE);
        } else {
          binding.liveVideoView4.setVisibility(View.VISIBLE);
          binding.fisheyeRenderView4.setVisibility(View.INVISIBLE);
        }
        binding.camera1Select.setVisibility(View.VISIBLE);
        binding.camera2Select.setVisibility(View.VISIBLE);
        binding.camera3Select.setVisibility(View.VISIBLE);
        binding.camera4Select.setVisibility(View.VISIBLE);
        binding.camera1Relayout.setVisibility(View.VISIBLE);
        binding.camera2Relayout.setVisibility(View.VISIBLE);
        binding.camera3Relayout.setVisibility(View.VISIBLE);
        binding.camera4Relayout.setVisibility(View.VISIBLE);
        isLandSpaceDoubleClick = false;
      }
      return true;
    }
    if (!isDoubleClick) {
      zoomVideoView(view);
      buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
      buttonlayout.setVisibility(View.GONE);
      buttonlayout_landspace.setVisibility(View.GONE);

      icon_feature_layout.setVisibility(View.GONE);
      temperaturelayout.setVisibility(View.GONE);
      icon_feature_layout_landspace.setVisibility(View.GONE);
      temperature_chart_layout.setVisibility(View.GONE);
      mViewPagerLayout.setVisibility(View.GONE);
      dotLayout.setVisibility(View.GONE);
      isDoubleClick = true;
    } else {
      buttonlayout.setVisibility(View.VISIBLE);
      buttonlayout_landspace.setVisibility(View.INVISIBLE);

      icon_feature_layout.setVisibility(View.VISIBLE);
      temperaturelayout.setVisibility(View.VISIBLE);
      icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
      mViewPagerLayout.setVisibility(View.VISIBLE);
      dotLayout.setVisibility(View.VISIBLE);
      patrol_panel.setVisibility(View.GONE);
      isDoubleClick = false;
      binding.rightLayout.setVisibility(View.VISIBLE);
      binding.leftLayout.setVisibility(View.VISIBLE);
      binding.camera1Select.setVisibility(View.VISIBLE);
      binding.camera2Select.setVisibility(View.VISIBLE);
      binding.camera3Select.setVisibility(View.VISIBLE);
      binding.camera4Select.setVisibility(View.VISIBLE);
      binding.camera1Relayout.setVisibility(View.VISIBLE);
      binding.camera2Relayout.setVisibility(View.VISIBLE);
      binding.camera3Relayout.setVisibility(View.VISIBLE);
      binding.camera4Relayout.setVisibility(View.VISIBLE);
      if(playFishEyeMode[0]) {
        binding.liveVideoView.setVisibility(View.INVISIBLE);
        binding.fisheyeRenderView.setVisibility(View.VISIBLE);
      } else {
        binding.liveVideoView.setVisibility(View.VISIBLE);
        binding.fisheyeRenderView.setVisibility(View.INVISIBLE);
      }
      if(playFishEyeMode[1]) {
        binding.liveVideoView2.setVisibility(View.INVISIBLE);
        binding.fisheyeRenderView2.setVisibility(View.VISIBLE);
      } else {
        binding.liveVideoView2.setVisibility(View.VISIBLE);
        binding.fisheyeRenderView2.setVisibility(View.INVISIBLE);
      }
      if(playFishEyeMode[2]) {
        binding.liveVideoView3.setVisibility(View.INVISIBLE);
        binding.fisheyeRenderView3.setVisibility(View.VISIBLE);
      } else {
        binding.liveVideoView3.setVisibility(View.VISIBLE);
        binding.fisheyeRenderView3.setVisibility(View.INVISIBLE);
      }
      if(playFishEyeMode[3]) {
        binding.liveVideoView4.setVisibility(View.INVISIBLE);
        binding.fisheyeRenderView4.setVisibility(View.VISIBLE);
      } else {
        binding.liveVideoView4.setVisibility(View.VISIBLE);
        binding.fisheyeRenderView4.setVisibility(View.INVISIBLE);
      }
      // Each player recalculates its frame because the tiles change size when they are shown
      // again.
      livePlayer.resetFrameWhenDeviceRotated();
      livePlayer2.resetFrameWhenDeviceRotated();
      livePlayer3.resetFrameWhenDeviceRotated();
      livePlayer4.resetFrameWhenDeviceRotated();
    }
    return false;
  }


	/**
	 * Enlarges one tile by hiding the other column and the other three views of the same kind. For
	 * a fisheye channel the other fisheye views are hidden, otherwise the other texture views.
	 * Channels 0 and 2 hide the right column and channels 1 and 3 the left one; tile headers are
	 * hidden in every case.
	 */
	private void zoomVideoView(View liveView) {
		if (liveView == binding.liveVideoView || liveView == binding.fisheyeRenderView) {
			binding.rightLayout.setVisibility(View.GONE);
			if (playFishEyeMode[0]) {
				binding.fisheyeRenderView2.setVisibility(View.GONE);
				binding.fisheyeRenderView3.setVisibility(View.GONE);
				binding.fisheyeRenderView4.setVisibility(View.GONE);
			}else {
				binding.liveVideoView2.setVisibility(View.GONE);
				binding.liveVideoView3.setVisibility(View.GONE);
				binding.liveVideoView4.setVisibility(View.GONE);
			}
			binding.camera2Select.setVisibility(View.GONE);
			binding.camera3Select.setVisibility(View.GONE);
			binding.camera4Select.setVisibility(View.GONE);
		} else if (liveView == binding.liveVideoView2 || liveView == binding.fisheyeRenderView2) {
			binding.leftLayout.setVisibility(View.GONE);
			if (playFishEyeMode[1]) {
				binding.fisheyeRenderView.setVisibility(View.GONE);
				binding.fisheyeRenderView3.setVisibility(View.GONE);
				binding.fisheyeRenderView4.setVisibility(View.GONE);
			} else {
				binding.liveVideoView.setVisibility(View.GONE);
				binding.liveVideoView3.setVisibility(View.GONE);
				binding.liveVideoView4.setVisibility(View.GONE);
			}
			binding.camera1Select.setVisibility(View.GONE);
			binding.camera3Select.setVisibility(View.GONE);
			binding.camera4Select.setVisibility(View.GONE);
		} else if (liveView == binding.liveVideoView3 || liveView == binding.fisheyeRenderView3) {
			binding.rightLayout.setVisibility(View.GONE);
			if (playFishEyeMode[2]) {
				binding.fisheyeRenderView.setVisibility(View.GONE);
				binding.fisheyeRenderView2.setVisibility(View.GONE);
				binding.fisheyeRenderView4.setVisibility(View.GONE);
			} else {
				binding.liveVideoView.setVisibility(View.GONE);
				binding.liveVideoView2.setVisibility(View.GONE);
				binding.liveVideoView4.setVisibility(View.GONE);
			}
			binding.camera1Select.setVisibility(View.GONE);
			binding.camera2Select.setVisibility(View.GONE);
			binding.camera4Select.setVisibility(View.GONE);
		} else if (liveView == binding.liveVideoView4 || liveView == binding.fisheyeRenderView4) {
			binding.leftLayout.setVisibility(View.GONE);
			if (playFishEyeMode[3]) {
				binding.fisheyeRenderView.setVisibility(View.GONE);
				binding.fisheyeRenderView2.setVisibility(View.GONE);
				binding.fisheyeRenderView3.setVisibility(View.GONE);
			} else {
				binding.liveVideoView.setVisibility(View.GONE);
				binding.liveVideoView2.setVisibility(View.GONE);
				binding.liveVideoView3.setVisibility(View.GONE);
			}
			binding.camera1Select.setVisibility(View.GONE);
			binding.camera2Select.setVisibility(View.GONE);
			binding.camera3Select.setVisibility(View.GONE);
		} else {
			Log.e("Eric", "do nothing");
			return;
		}
		binding.camera1Relayout.setVisibility(View.GONE);
		binding.camera2Relayout.setVisibility(View.GONE);
		binding.camera3Relayout.setVisibility(View.GONE);
		binding.camera4Relayout.setVisibility(View.GONE);

	}

	/**
	 * A single tap unlocks paging and asks changeCameraData to select the tapped channel, or to
	 * reconnect it when it shows a status label.
	 */
	@Override
	public void onViewTap(View view, float x, float y) {
		mViewPager.setScrollble(true);
		changeCameraData(view, false);
	}

	/**
	 * Selects the channel of the tapped view and points cd, path, the audio and the highlight at
	 * it. Because && binds tighter than ||, a plain tap selects only a different channel whose
	 * status label is gone. A forced call (doubleClick) selects the channel no matter what. A tap
	 * matching neither toggles the landscape controls and may reconnect the channel. A running
	 * talk session is switched off first.
	 */
	private void changeCameraData(View view, boolean doubleClick) {
		if (isDoubleClick)
			return;
		if (isRecording) {
			change2WayOnOffStatus();
		}
		if ((view == binding.liveVideoView || view == binding.fisheyeRenderView) && this.sendChannel != 0 &&
				binding.live1disconnect.getVisibility() == View.GONE ||
				(doubleClick && (view == binding.liveVideoView || view == binding.fisheyeRenderView))) {//click on a live video to select its camera
			//switch to the first camera
			binding.camera1Select.setBackgroundResource(R.drawable.rectangle_select);
			binding.camera2Select.setBackgroundResource(R.drawable.rectangle_not_select);
			binding.camera3Select.setBackgroundResource(R.drawable.rectangle_not_select);
			binding.camera4Select.setBackgroundResource(R.drawable.rectangle_not_select);
			if (livePlayer.getVideoResolution() != null) {
				resolution_status.setText(getResources().getString(R.string.resolution) + " : " + livePlayer.getVideoResolution().width + " x " + (livePlayer.getVideoResolution().height > 1080 ? 1080 : livePlayer.getVideoResolution().height));
			} else {
				resolution_status.setText(getResources().getString(R.string.resolution) + " : 0 x 0");
			}
			livePlayer.setAudioVolume(1);
			livePlayer2.setAudioVolume(0);
			livePlayer3.setAudioVolume(0);
			livePlayer4.setAudioVolume(0);
			cd = CameraInfoConverter.convertToCameraData(cameraList.first());
			path = getFileStreamPath(cd.camId).toString();
			sendChannel = 0;
		} else if (cameraList.size() >= 2 && (view == binding.liveVideoView2 || view == binding.fisheyeRenderView2) && this.sendChannel != 1 &&
				binding.live2disconnect.getVisibility() == View.GONE ||
				(doubleClick && (view == binding.liveVideoView2 || view == binding.fisheyeRenderView2))) {
			//switch to the second camera
			binding.camera1Select.setBackgroundResource(R.drawable.rectangle_not_select);
			binding.camera2Select.setBackgroundResource(R.drawable.rectangle_select);
			binding.camera3Select.setBackgroundResource(R.drawable.rectangle_not_select);
			binding.camera4Select.setBackgroundResource(R.drawable.rectangle_not_select);
			if (livePlayer2.getVideoResolution() != null) {
				resolution_status.setText(getResources().getString(R.string.resolution) + " : " + livePlayer2.getVideoResolution().width + " x " + (livePlayer2.getVideoResolution().height > 1080 ? 1080 : livePlayer2.getVideoResolution().height));
			} else {
				resolution_status.setText(getResources().getString(R.string.resolution) + " : 0 x 0");
			}
			livePlayer2.setAudioVolume(1);
			livePlayer.setAudioVolume(0);
			livePlayer3.setAudioVolume(0);
			livePlayer4.setAudioVolume(0);
			cd =  CameraInfoConverter.convertToCameraData(cameraList.get(1));
			path = getFileStreamPath(cd.camId).toString();
			sendChannel = 1;
		} else if (cameraList.size() >= 3 && (view == binding.liveVideoView3 || view == binding.fisheyeRenderView3) && this.sendChannel != 2 &&
				binding.live3disconnect.getVisibility() == View.GONE ||
				(doubleClick && (view == binding.liveVideoView3 || view == binding.fisheyeRenderView3))) {
			//switch to the thrid camera
			binding.camera1Select.setBackgroundResource(R.drawable.rectangle_not_select);
			binding.camera2Select.setBackgroundResource(R.drawable.rectangle_not_select);
			binding.camera3Select.setBackgroundResource(R.drawable.rectangle_select);
			binding.camera4Select.setBackgroundResource(R.drawable.rectangle_not_select);
			if (livePlayer3.getVideoResolution() != null) {
				resolution_status.setText(getResources().getString(R.string.resolution) + " : " + livePlayer3.getVideoResolution().width + " x " + (livePlayer3.getVideoResolution().height > 1080 ? 1080 : livePlayer3.getVideoResolution().height));
			} else {
				resolution_status.setText(getResources().getString(R.string.resolution) + " : 0 x 0");
			}
			livePlayer3.setAudioVolume(1);
			livePlayer.setAudioVolume(0);
			livePlayer2.setAudioVolume(0);
			livePlayer4.setAudioVolume(0);
			cd =  CameraInfoConverter.convertToCameraData(cameraList.get(2));
			path = getFileStreamPath(cd.camId).toString();
			sendChannel = 2;
		} else if (cameraList.size() >= 4 && (view == binding.liveVideoView4 || view == binding.fisheyeRenderView4) && this.sendChannel != 3 &&
				binding.live4disconnect.getVisibility() == View.GONE ||
				(doubleClick && (view == binding.liveVideoView4 || view == binding.fisheyeRenderView4))) {
			//switch to the forth camera
			binding.camera1Select.setBackgroundResource(R.drawable.rectangle_not_select);
			binding.camera2Select.setBackgroundResource(R.drawable.rectangle_not_select);
			binding.camera3Select.setBackgroundResource(R.drawable.rectangle_not_select);
			binding.camera4Select.setBackgroundResource(R.drawable.rectangle_select);
			if (livePlayer4.getVideoResolution() != null) {
				resolution_status.setText(getResources().getString(R.string.resolution) + " : " + livePlayer4.getVideoResolution().width + " x " + (livePlayer4.getVideoResolution().height > 1080 ? 1080 : livePlayer4.getVideoResolution().height));
			} else {
				resolution_status.setText(getResources().getString(R.string.resolution) + " : 0 x 0");
			}
			livePlayer4.setAudioVolume(1);
			livePlayer2.setAudioVolume(0);
			livePlayer3.setAudioVolume(0);
			livePlayer.setAudioVolume(0);
			cd =  CameraInfoConverter.convertToCameraData(cameraList.get(3));
			path = getFileStreamPath(cd.camId).toString();
			sendChannel = 3;
		} else {
			// Tapping the selected channel, or one that cannot be selected, shows or hides the
			// landscape controls.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (buttonlayout_landspace.getVisibility() == View.VISIBLE)
					buttonlayout_landspace.setVisibility(View.INVISIBLE);
				else
					buttonlayout_landspace.setVisibility(View.VISIBLE);

				if (icon_feature_layout_landspace.getVisibility() == View.VISIBLE)
					icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
				else
					icon_feature_layout_landspace.setVisibility(View.VISIBLE);

			}
			reConnectionToCamera(view);
			return;
		}
		// The temperature data of the new channel must be fetched afresh, and its UI is re-shown
		// by the next refresh tick.
		get_temperature_data = true;
		needResendTemperatureData = false;
		show_temperature_ui = false;

		refreshLayout();
		Log.d("Eric", "changeCameraData: "+cd.camId+",channel:"+this.sendChannel);
	}

	/**
	 * Restarts one texture-view channel whose status label is showing: it stops and unregisters
	 * the old player, builds a new one, and replaces it in the view model before restarting the
	 * connection. Fisheye views and tiles without a label do nothing.
	 */
	private void reConnectionToCamera(View view){
		if(view == binding.liveVideoView && binding.live1disconnect.getVisibility() == View.VISIBLE){
			binding.live1disconnect.setText(R.string.lvideo_connecting);
			binding.live1disconnect.setVisibility(View.VISIBLE);
		}else if(view == binding.liveVideoView2 && binding.live2disconnect.getVisibility() == View.VISIBLE){
			binding.live2disconnect.setText(R.string.lvideo_connecting);
			binding.live2disconnect.setVisibility(View.VISIBLE);
		}else if(view == binding.liveVideoView3 && binding.live3disconnect.getVisibility() == View.VISIBLE){
			binding.live3disconnect.setText(R.string.lvideo_connecting);
			binding.live3disconnect.setVisibility(View.VISIBLE);
		}else if(view == binding.liveVideoView4 && binding.live4disconnect.getVisibility() == View.VISIBLE){
			binding.live4disconnect.setText(R.string.lvideo_connecting);
			binding.live4disconnect.setVisibility(View.VISIBLE);
		}else{
			return;
		}
		if(view == binding.liveVideoView){
			livePlayer.stop();
			VideoCenter.getInstance().unregister(livePlayer);
			initPlayer1();
			viewModel.replaceByChannel(0,livePlayer);

			viewModel.stopSignalCameraConnection(cameraList.get(0).getCamId(), 0);
			viewModel.setupSignalCameraConnection(CameraInfoConverter.convertToCameraData(cameraList.get(0)), getFileStreamPath(cameraList.get(0).getCamId()).toString(), 0);
		}
		else if(view == binding.liveVideoView2) {
			livePlayer2.stop();
			VideoCenter.getInstance().unregister(livePlayer2);
			initPlayer2();
			viewModel.replaceByChannel(1,livePlayer2);

			viewModel.stopSignalCameraConnection(cameraList.get(1).getCamId(), 1);
			viewModel.setupSignalCameraConnection(CameraInfoConverter.convertToCameraData(cameraList.get(1)), getFileStreamPath(cameraList.get(1).getCamId()).toString(), 1);
		}
		else if(view == binding.liveVideoView3) {
			livePlayer3.stop();
			VideoCenter.getInstance().unregister(livePlayer3);
			initPlayer3();
			viewModel.replaceByChannel(2,livePlayer3);

			viewModel.stopSignalCameraConnection(cameraList.get(2).getCamId(), 2);
			viewModel.setupSignalCameraConnection(CameraInfoConverter.convertToCameraData(cameraList.get(2)), getFileStreamPath(cameraList.get(2).getCamId()).toString(), 2);
		}
		else if(view == binding.liveVideoView4) {
			livePlayer4.stop();
			VideoCenter.getInstance().unregister(livePlayer4);
			initPlayer4();
			viewModel.replaceByChannel(3,livePlayer4);

			viewModel.stopSignalCameraConnection(cameraList.get(3).getCamId(), 3);
			viewModel.setupSignalCameraConnection(CameraInfoConverter.convertToCameraData(cameraList.get(3)), getFileStreamPath(cameraList.get(3).getCamId()).toString(), 3);
		}
	}

	/**
	 * Brings the shared controls in line with the selected camera in cd: zoom button, patrol panel
	 * and dots, temperature views, mic, alarm and the record icon. It also sets
	 * audio_supported_state from the streaming type and model list. It ends by resetting the
	 * temperature and patrol panels to their closed state.
	 */
	private void refreshLayout(){
		if (cd.model_id == 230) {
			binding.zoomInoutLandspace.setVisibility(View.INVISIBLE);
		}else if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
			binding.zoomInoutLandspace.setVisibility(View.INVISIBLE);
		else
			binding.zoomInoutLandspace.setVisibility(View.VISIBLE);

		if (CameraUtils.isSupportPartol(cd.model_id)) {
			live_partol.setVisibility(View.VISIBLE);
			LayoutInflater inflater = LayoutInflater.from(this);

			patrol_panel.removeAllViews();

			View view = inflater.inflate(R.layout.patrol_panel, null);
			// Bit 4 of cd.function_bits[3] switches the patrol panel to its editable layout.
			if (Utility.byteToBit(cd.function_bits[3]).get(4)) {
				view = inflater.inflate(R.layout.patrol_panel_edit, null);
			}

			patrol_panel.addView(view);
			patrol_panel.findViewById(R.id.patrol_panel_leave).setOnClickListener(v -> {
				temperaturelayout.setVisibility(View.VISIBLE);
				icon_feature_layout.setVisibility(View.VISIBLE);
				temperature_chart_layout.setVisibility(View.INVISIBLE);
				patrol_panel.setVisibility(View.GONE);
				InputMethodManager inm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			});
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
				dotLayout.setVisibility(View.VISIBLE);
				mViewPager.setCurrentItem(0);
				mViewPager.getAdapter().notifyDataSetChanged();
			}
		} else {// patrol not supported: hide its UI
			// Without patrol, the dots are hidden in portrait. The pager jumps to the info page
			// unless the camera has temperature, in which case the block below shows page 0.
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
				live_partol.setVisibility(View.INVISIBLE);
				dotLayout.setVisibility(View.INVISIBLE);
				if(!support_temperature[this.sendChannel]){
					mViewPager.setCurrentItem(1);
					mViewPager.getAdapter().notifyDataSetChanged();
				}
			}
		}
		checkPatrolStatus();

		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			if (support_temperature[this.sendChannel]) {
				dotLayout.setVisibility(View.VISIBLE);
				temp_tv.setVisibility(View.VISIBLE);
				temp_tv_landspace.setVisibility(View.VISIBLE);
				temperature_chart.setVisibility(View.VISIBLE);
				temp_uni.setVisibility(View.VISIBLE);
				temp_uni_landspace.setVisibility(View.VISIBLE);
				mViewPager.setCurrentItem(0);
				mViewPager.getAdapter().notifyDataSetChanged();
			} else {
				temp_tv.setVisibility(View.INVISIBLE);
				temp_tv_landspace.setVisibility(View.INVISIBLE);
				temperature_chart.setVisibility(View.INVISIBLE);
				temp_uni.setVisibility(View.INVISIBLE);
				temp_uni_landspace.setVisibility(View.INVISIBLE);
			}
			icon_feature_layout.setVisibility(View.VISIBLE);
		}
		Log.d("MultiChannelLiveVideo", "refreshLayout camId:" + cd.camId + ", cd.support_speaker:" + cd.support_speaker);
		if(CameraUtils.supportMicModel(cd.model_id)){
			imic.setVisibility(View.VISIBLE);
			imic_landspace.setVisibility(View.VISIBLE);
		}else{
			imic.setVisibility(View.INVISIBLE);
			imic_landspace.setVisibility(View.INVISIBLE);
		}

		// Streaming type 1 and the listed models get 0; cameras with a speaker also get 0 and
		// streaming type 0. Every other camera gets -1.
		if (1 == cd.streamingType) {
			audio_supported_state = 0;
		} else if (cd.model_id == 101 ||
				cd.model_id == 102 ||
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
				cd.model_id == 110) {
			audio_supported_state = 0;
			cd.streamingType = 0;
		} else if (cd.support_speaker == 1) {
			audio_supported_state = 0;
			cd.streamingType = 0;
		} else {
			audio_supported_state = -1;
		}

		// The record icon follows the stored flag of the newly selected channel.
		if (record_status[this.sendChannel] == 1) {
			irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
			irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
		} else {
			irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
			irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
		}

		if(CameraUtils.supportSpeakerModel(cd.model_id)){
			iAlarm.setVisibility(View.VISIBLE);
			iAlarm_landspace.setVisibility(View.VISIBLE);
		}else{
			iAlarm.setVisibility(View.INVISIBLE);
			iAlarm_landspace.setVisibility(View.INVISIBLE);
		}
		battery_liveVideo_layout.setVisibility(View.INVISIBLE);
		battery_liveVideo_layout_landspace.setVisibility(View.INVISIBLE);
		//reset the temperature and patrol panel status
		temperaturelayout.setVisibility(View.VISIBLE);
		temperature_chart_layout.setVisibility(View.INVISIBLE);
		patrol_panel.setVisibility(View.GONE);
		InputMethodManager inm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inm.hideSoftInputFromWindow(patrol_panel.getWindowToken(), 0);

	}

	/**
	 * Does nothing until the view model has settings for the selected channel. A
	 * remoteMotorControllable of 0 greys out the patrol button and makes it unclickable.
	 */
	private void checkPatrolStatus() {

		if(viewModel.getVideoSettingsByChannel(this.sendChannel) == null)
			return;
		if (viewModel.getVideoSettingsByChannel(this.sendChannel).remoteMotorControllable == 0) {
			live_partol.setBackgroundResource(R.drawable.live_partol_off);
			live_partol.setClickable(false);
			return;
		} else {
			live_partol.setBackgroundResource(R.drawable.zwave_camera_live_partol);
			live_partol.setClickable(true);
		}
	}

	/**
	 * Opens the microphone at 8000 Hz, 16-bit mono with the bufferSize from change2WayOnOffStatus,
	 * sets isRecording and starts the capture thread on sock_6037. Without the permission it
	 * returns silently, and any exception is only logged.
	 */
	private void startRecording() {
		try {
			if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			recorder.startRecording();
			isRecording = true;
			recordingThread = new Thread(() -> writeAudioData(sock_6037), "AudioRecorder Thread");
			recordingThread.start();
		} catch (Exception e) {
			Log.e("MultiChannelLiveVideo", "Exception, keep trying.", e);
		}
	}

    /*
     * The type Multi channel live video.
     * 多畫面顯示
     */

    // Captures microphone audio, encodes it to u-law and sends it every 50 ms over UDP
    private void writeAudioData(DatagramSocket sock_6037){
        // The speech processor is built once with fixed tuning and reused by later sessions, so
        // changing a value here only affects the first start after launch.
        if (proc == null) {
            proc = new UlawSpeechProcessor.Builder()
                    .maxPcmAbs(20000)
                    .preAlpha(0.60f)
                    .hpCutHz(130f)
                    .targetRms(0.075f)
                    .agcRange(0.80f, 2.20f)
                    .agcTimes(8.0f, 800.0f)
                    .limiter(0.85f, 0.2f)
                    .linearGain(1.0f)
                    .build();
        }
        byte[] pcm = new byte[PCM_20MS_BYTES];  // 160 samples to process 20ms data from short16(PCM 16bits) to u-law 8bits (320 bytes in, 160 bytes out)
        ByteArrayOutputStream pendingPcm = new ByteArrayOutputStream(960);
        int PACKTE_BYTE = ULAW_20MS_BYTES;

        // A short pause before the sender starts lets the ring buffer receive its first frames.
        try { Thread.sleep(100); } catch (InterruptedException ignored) {}

        // The send task runs every 50 ms on its own thread while the loop below keeps filling the
        // ring buffer. Nothing is sent while fewer than 400 bytes are buffered.
        ScheduledExecutorService pool = Executors.newSingleThreadScheduledExecutor();
        pool.scheduleAtFixedRate(() -> {
            // 從 ringBuffer 讀取資料並送出
            if (!isRecording) return;

            long t0 = System.nanoTime();

            int available = ringBuffer.available();

            // 條件式發送：確保至少有 400 bytes 可用
            if (available < PAYLOAD_BYTES) {
                Log.w("MultiChannelLiveVideo", "資料不足，available=" + available + " bytes，暫不送");
                return;
            }

            byte[] readBuffer = new byte[Math.min(PAYLOAD_BYTES, available)];
            int bytesRead = ringBuffer.read(readBuffer, 0, readBuffer.length);

            if (bytesRead != readBuffer.length) {
                Log.w("MultiChannelLiveVideo", "讀取不足，expected=" + readBuffer.length + " got=" + bytesRead);
                if (bytesRead <= 0) return;
                readBuffer = java.util.Arrays.copyOf(readBuffer, bytesRead);
            }

            // 組封包
            int paddingByte = 3;
            // Frame layout: 11 header bytes, the payload, and 3 trailer bytes. Bytes 2–3 hold the
            // payload length plus 10. Example: 400 bytes gives 410 = 0x019A, so byte 2 is 0x01 and
            // byte 3 is 0x9A, and the datagram is 414 bytes long.
            byte[] header = new byte[11 + paddingByte + readBuffer.length];
            header[0] = (byte) 0xAB;
            header[1] = (byte) 0xCD;
            header[2] = (byte) ((readBuffer.length + 10) >> 8);
            header[3] = (byte) ((readBuffer.length + 10) & 0x00FF);
            header[4] = 0x01;
            header[5] = (byte) 0x90;
            header[6] = 0x01;
            header[7] = 0x01;
            // The channel is read on every send, so a selection change during talk redirects the
            // next frames.
            header[8] = (byte) sendChannel;
            header[9] = (byte) 0xB2;
            header[10] = 0x20;

            System.arraycopy(readBuffer, 0, header, 11, readBuffer.length);
            header[readBuffer.length + 11] = (byte) 0xFE;
            header[readBuffer.length + 12] = 0x00;
            header[readBuffer.length + 13] = 0x00;

            try {
                InetAddress addr = InetAddress.getLocalHost();
                DatagramPacket pkt = new DatagramPacket(
                        header, header.length, addr, 6037);
                sock_6037.send(pkt);
            } catch (Exception e) {
                LogUtils.e("MultiChannelLiveVideo", "send exception: " + e);
            }

            long elapsedMs = (System.nanoTime() - t0) / 1_000_000;
        }, PERIOD_MS, PERIOD_MS, TimeUnit.MILLISECONDS);

        // Each pass reads 320 bytes (20 ms of 16-bit audio), encodes them into at least 160 u-law
        // bytes and writes 160 into the ring buffer. Error and empty reads are skipped without
        // sleeping.
        while (isRecording) {
            long startTimeNanos = System.nanoTime();
            AudioRecord rec = recorder;
            int bytesRead = rec != null ? rec.read(pcm, 0, pcm.length) : AudioRecord.ERROR_INVALID_OPERATION; // 320 bytes (160 samples)
            long t1 = System.nanoTime();

            if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION) { // -3
                continue;
            }

            if (bytesRead <= 0) { // 0, -1, etc.
                continue;
            }

            // While muted, frames are still read from the microphone but dropped, with a 10 ms
            // pause per pass.
            if (mute) {
                try {
                    Thread.sleep(10); // ~ 10ms
                } catch (InterruptedException e) {

                }
                continue;
            }

            // Process with the tuned speech processor
            byte[] u;
            if (proc != null) {
                u = proc.processFrame(pcm);
            } else {
                // Fallback: linear gain then u-law
                u = AudioRecordingManager.pcm16ToUlawWithGain(pcm, volume);
            }

            // A processor result shorter than one 160-byte frame is dropped rather than padded.
            if (u == null || u.length < PACKTE_BYTE) {
                continue;
            }

            // 將 Mu-law 資料寫入 RingBuffer
            int written = ringBuffer.write(u, 0, PACKTE_BYTE);
            if (written < PACKTE_BYTE) {
                Log.w("MultiChannelLiveVideo", "RingBuffer overflow: wrote=" + written + "/" + PACKTE_BYTE);
            }

            long processMs = (System.nanoTime() - startTimeNanos) / 1_000_000;
        }

        // Ends the send task once capture stops; the ring buffer itself is cleared by
        // stopRecording.
        try {
            pool.shutdownNow(); // 關閉後不再排程新的任務
        } catch (Exception ignored) {}
    }

    /**
     * Returns two values for each gain step that changeVolumeValue produces. Step -6 and any other
     * unlisted step get the default pair.
     */
    public short[] getVolumeByScale(int scale) {
        short targetParam1 = 0;
        short targetParam2 = 0;
        switch(scale) {
            case -5:
                targetParam1 = 5196;
                targetParam2 = 133;
                break;
            case -4:
                targetParam1 = 6279;
                targetParam2 = 183;
                break;
            case -3:
                targetParam1 = 8387;
                targetParam2 = 309;
                break;
            case -2:
                targetParam1 = 11844;
                targetParam2 = 386;
                break;
            case 0:
                targetParam1 = 17555;
                targetParam2 = 813;
                break;
            case 2:
                targetParam1 = 19645;
                targetParam2 = 1843;
                break;
            case 3:
                targetParam1 = 19866;
                targetParam2 = 2826;
                break;
            case 4:
                targetParam1 = 19995;
                targetParam2 = 3361;
                break;
            case 5:
                targetParam1 = 19997;
                targetParam2 = 3972;
                break;
            default:
                targetParam1 = 14254;
                targetParam2 = 1232;
                break;
        }
        return new short[] { targetParam1, targetParam2 };
    }

    private void writeAudioData(){
        byte[] Buffer_audio = new byte[800];
        byte[] b_wav = new byte[414];
        InetAddress SVRIP = null;

        b_wav[0] = (byte) 0xAB;
        b_wav[1] = (byte) 0xCD;
        b_wav[2] = 0x03;
        b_wav[3] = 0x2A;
        b_wav[4] = 0x01;
        b_wav[5] = (byte) 0x90;
        b_wav[6] = 0x01;
        b_wav[7] = 0x01;
        b_wav[8] = (byte) sendChannel;
        b_wav[9] = (byte) 0xB2;
        b_wav[10] = 0x20;

        b_wav[411] = (byte) 0xFE;
        b_wav[412] = 0x00;
        b_wav[413] = 0x00;



        try {
            SVRIP = InetAddress.getByName("127.0.0.1");
        } catch (UnknownHostException UHE) {
            Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + UHE.toString());
        }


        while (isRecording) {
            int read_size = recorder.read(Buffer_audio, 0, 800);
            if (AudioRecord.ERROR_INVALID_OPERATION != read_size) {
                if(!mute){
                    byte[] outData = AudioRecordingManager.pcm16ToUlawWithGain(Buffer_audio, volume);
                    System.arraycopy(outData, 0, b_wav, 11, 400);
                    DatagramPacket voice_packet = new DatagramPacket(b_wav, 414, SVRIP, 6037);
                    try {
                        sock_6037.send(voice_packet);
                    } catch (NullPointerException n) {
                        Log.e("MultiChannelLiveVideo", "NullPointerException, n = " + n.toString());
                    } catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                    }
                }
            }
        }
    }

    /**
     * Clearing isRecording ends both capture loops, and stop and release free the microphone. The
     * ring buffer is cleared and prevVolume reset even when no recorder exists, so the next
     * session starts empty.
     */
    private void stopRecording() {
        if (null != recorder) {
            isRecording = false;
            try {
                recorder.stop();
                recorder.release();
                recorder = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            recordingThread = null;
        }
        ringBuffer.clear();
        prevVolume = -1;
    }

    /**
     * Sends a channel's recording flag on a new thread. Layout: the first 9 bytes of user_id at
     * bytes 11–19, the flag at 23, then password and id each as a tag (0xB0, 0x44), a length
     * including a terminating 0, the bytes and that 0, and 0xFE last. Total length is 31 +
     * password + id bytes.
     */
    private void sendRecordingStatus(String user_id, String password, String id, int chan) {
        Thread thread = new Thread(() -> {
            /* password */
            byte ba_pass[] = password.getBytes();
            byte ba_id[] = id.getBytes();
            int pass_len = ba_pass.length;
            int id_len = ba_id.length;

            try {
                byte ba_user[] = user_id.getBytes();
                // Only sets the shared socket's timeout; this sender does not wait for a reply.
                sock_6037.setSoTimeout(300);

                int packet_len = 13 + 18 + id_len + pass_len;

                byte[] b_Start_Transfer = new byte[packet_len];

                b_Start_Transfer[0] = (byte) 0xAB;
                b_Start_Transfer[1] = (byte) 0xCD;
                b_Start_Transfer[2] = (byte) 0x00;
                // Only one length byte is written, and byte 2 stays 0. Example: an 8-byte name and
                // a 40-byte path give 79 bytes in total, so byte 3 is 75.
                b_Start_Transfer[3] = (byte) (packet_len - 4);
                b_Start_Transfer[4] = 0x01;
                b_Start_Transfer[5] = (byte) 0x39;   //payload type

                b_Start_Transfer[6] = 0x01;  //payload length
                b_Start_Transfer[7] = 0x01;

                b_Start_Transfer[8] = (byte)chan;
                b_Start_Transfer[9] = 0x02;    //MessageType
                b_Start_Transfer[10] = 0x0A;  //Message length
                // user_id must encode to at least 9 bytes; only the exception types caught below
                // are handled.
                b_Start_Transfer[11] = ba_user[0];
                b_Start_Transfer[12] = ba_user[1];
                b_Start_Transfer[13] = ba_user[2];
                b_Start_Transfer[14] = ba_user[3];
                b_Start_Transfer[15] = ba_user[4];
                b_Start_Transfer[16] = ba_user[5];
                b_Start_Transfer[17] = ba_user[6];
                b_Start_Transfer[18] = ba_user[7];
                b_Start_Transfer[19] = ba_user[8];

                b_Start_Transfer[20] = (byte) 0x00;

                b_Start_Transfer[21] = 0x14;
                b_Start_Transfer[22] = 0x01;
                b_Start_Transfer[23] = toByteArray(record_status[chan])[3];

                b_Start_Transfer[24] = (byte) 0xB0;   //user password
                b_Start_Transfer[25] = (byte) (ba_pass.length + 1);
                for (int i = 0; i < ba_pass.length; i++) {
                    b_Start_Transfer[26 + i] = ba_pass[i];
                }
                b_Start_Transfer[ba_pass.length + 26] = (byte) 0x00;

                b_Start_Transfer[ba_pass.length + 27] = 0x44;   // user id
                b_Start_Transfer[ba_pass.length + 28] = (byte) (ba_id.length + 1);
                for (int i = 0; i < ba_id.length; i++) {
                    // The id bytes are copied in the same tag, length, value, 0 pattern as the
                    // password just above.
                    b_Start_Transfer[ba_pass.length + 29 + i] = ba_id[i];
                }

                b_Start_Transfer[ba_pass.length + 29 + ba_id.length] = (byte) 0x00;
                b_Start_Transfer[ba_pass.length + 30 + ba_id.length] = (byte) 0xFE;


                try {
                    InetAddress IP = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet_6037 = new DatagramPacket(b_Start_Transfer, packet_len, IP, 6037);
                    try {
                        sock_6037.send(packet_6037);
                    } catch (InterruptedIOException e) {

                    } catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + e.toString());
            } catch (NullPointerException n) {
                Log.e("MultiChannelLiveVideo", "NullPointerException = " + n.toString());
            }
        });
        thread.start();
    }

    /**
     * Walks the entries from offset 6 up to the length in bytes 2–3: type at pos, value length at
     * pos+1, value at pos+2. Example: entries 01 01 02 and 2B 01 01 give channel 2 and
     * controllable 1. The channel entry must come first, because rs485 entries before it are
     * dropped. Returns the controllable value, or -1 when no valid channel was seen.
     */
    int parseMotorControllable(byte b_udp_info[], int chan){
        int controllable = -1, model_id = -1, moving_speed = 0, lgth = (Utility.toUnsigned(b_udp_info[2]) << 8) + Utility.toUnsigned(b_udp_info[3]);
        int pos = 6;
        int channel = -1;

        while (pos < lgth && pos + 2 < b_udp_info.length) {
            switch (b_udp_info[pos]) {
                case 0x01:
                    channel = b_udp_info[pos + 2];
                    if (isValidChannel(channel)) {
                        rs485_enabled[channel] = -1; // Default is NOT determined.
                    }
                    Log.e("MultiChannelLiveVideo", "motor channel:" + b_udp_info[pos + 2]);
                    break;
                case 0x48: // RS485 enabled
                    if (isValidChannel(channel)) {
                        rs485_enabled[channel] = b_udp_info[pos + 2];
                    }
                    break;
                case 0x2A: // PTZ moving speed
                    moving_speed = b_udp_info[pos + 2];
                    break;
                case 0x2B: // PTZ controllable
                    controllable = b_udp_info[pos + 2];
                    break;
                case 0x28: // model id
                    model_id = Utility.toUnsigned(b_udp_info[pos + 2]);
                    break;
                default:
                    Log.e("MultiChannelLiveVideo", String.format("unknown variable 0x%x", b_udp_info[pos]));
                    break;
            } // end of switch
            pos += 2 + Utility.toUnsigned(b_udp_info[pos + 1]);
        } // end of while

        if (!isValidChannel(channel)) {
            return -1;
        }

        final int ch = channel;
        // For command 87 a controllable value v > 0 is stored as v - 1 (2 becomes 1 and 1 becomes
        // 0), and only if the channel is still unknown. The PTZ level is refreshed on the UI
        // thread and 0 is returned.
        if (87 == chan){ // chan here is the command
            if (ptz_controllable[channel] < 0 && controllable > 0) {
                ptz_controllable[channel] = controllable - 1;
                runOnUiThread(() -> {
                    if (ch < cameraList.size()) {
                        ptz_supported_level[ch] = PTZSupportedLevel(cameraList.get(ch).getModel_id());
                    }
                });
                return 0;
            }
            return 0;
        }
        // not a PTZ command
        if (model_id > 0) {
            // Read here, because the UI thread may run after this packet's values are stored.
            final boolean rs485OffAndUnknown = ptz_controllable[channel] < 0 && rs485_enabled[channel] <= 0;
            runOnUiThread(() -> {
                if (ch < cameraList.size()) {
                    ptz_supported_level[ch] = PTZSupportedLevel(cameraList.get(ch).getModel_id());
                    if (rs485OffAndUnknown && 2 == ptz_supported_level[ch]) {
                        ptz_controllable[ch] = 0;
                    }
                }
            });
            // An analog PTZ camera (level 2) without RS485 is reported as not controllable.
            if (2 == ptz_supported_level[channel] && rs485_enabled[channel] <= 0) {
                controllable = 0;
            }
        }

        // ptz_controllable keeps the first non-negative value, unless the UI-thread check above
        // sets 0 for an analog camera without RS485; -1 means not yet known.
        if (ptz_controllable[channel] < 0 && controllable >= 0) {
            ptz_controllable[channel] = controllable;
        }

        Log.d("MultiChannelLiveVideo", String.format("isMotorControllable Parse done. channel = %d, controllable = %d, model_id = %d, moving_speed = %d", channel, controllable, model_id, moving_speed));
        return controllable;
    }

    /**
     * Same entry walk as parseMotorControllable. The negative cases are 0xAA, 0xAD and 0xAF read
     * as signed bytes. The channel defaults to 0, so entries before any channel entry go to
     * channel 0. Each value is a signed byte, so readings range from -128 to 127. Returns the
     * offset where the walk stopped.
     */
    int parseTemperatureInformation(byte b_udp_info[] , int chan) {

        int lgth = (Utility.toUnsigned(b_udp_info[2]) << 8) + Utility.toUnsigned(b_udp_info[3]);
        int pos = 6;
        int channel = 0;
        while (pos < lgth && pos + 2 < b_udp_info.length) {
            switch (b_udp_info[pos]) {
                case 0x01: //GSS_VAR_CHANNEL
                    Log.i("MultiChannelLiveVideo", "TemperatureInformation channel ====== " + b_udp_info[pos + 2]);
                    channel = b_udp_info[pos + 2];

                    break;
                case -86: //current temperature
                    if (isValidChannel(channel)) {
                        support_temperature[channel] = true;
                        current_temperature[channel] = b_udp_info[pos + 2];
                        Log.i("MultiChannelLiveVideo", "current_temperature ====== " + current_temperature[channel]);
                    }
                    break;
                case -83: //GSS_VAR_TEMPERATURE_TYPE
                    if (isValidChannel(channel)) {
                        support_temperature[channel] = true;
                        temperature_type[channel] = b_udp_info[pos + 2];
                        Log.i("MultiChannelLiveVideo", "temperature_type ====== " + temperature_type[channel]);
                    }
                    break;
                case -81: //GSS_VAR_TEMPERATURE_ALARM
                    if (isValidChannel(channel)) {
                        support_temperature[channel] = true;
                        temperature_alarm[channel] = b_udp_info[pos + 2];
                        Log.i("MultiChannelLiveVideo", "temperature_alarm ====== " + temperature_alarm[channel]);
                    }
                    break;
                default:
                    Log.e("MultiChannelLiveVideo", String.format("unknown variable 0x%x", b_udp_info[pos]));
                    break;
            } // end of switch
            pos += 2 + Utility.toUnsigned(b_udp_info[pos + 1]);
        } // end of while
        return pos;
    }

    /**
     * Walks GSScMessage's entry list. Type 1 sets the channel (unsigned), 261 stores the battery
     * percent and marks battery support, and 262 the charging flag, both as signed bytes. Entries
     * for a channel outside 0–3 are ignored.
     */
    private void callIsBatteryInformation(byte[] data) {
        GSScMessage msg = new GSScMessage(data);
        int channel = 0;
        for (TLV tlv: msg.getTlvs()) {
            if (tlv.getType() == 1) { // channel
                if (tlv.getBuffer().length > 0) {
                    channel = (tlv.getBuffer()[0] & 0x00FF);
                    LogUtils.i("MultiChannelLiveVideo", "BATTERY_INFO -> GSS_VAR_CHANNEL: " + channel);
                }
            } else if (tlv.getType() == 261) { // battery percent
                if (tlv.getBuffer().length > 0 && isValidChannel(channel)) {
                    int battery_percent = tlv.getBuffer()[0];

                    support_battery[channel] = true;
                    current_battery[channel] = battery_percent;

                    LogUtils.i("MultiChannelLiveVideo", "BATTERY_INFO -> battery_percent: " + battery_percent);
                }
            } else if(tlv.getType() == 262){ // charging status
                if(tlv.getBuffer().length > 0 && isValidChannel(channel)){
                    int battery_charging = tlv.getBuffer()[0];
                    current_battery_charging[channel] = battery_charging;
                }
            }
        }
    }

    /**
     * Returns the channel named in the last channel entry, or -1 when there is none or it is
     * outside 0–3.
     */
    int parseDisconnectInformation(byte b_udp_info[] , int chan) {
        int lgth = (Utility.toUnsigned(b_udp_info[2]) << 8) + Utility.toUnsigned(b_udp_info[3]);
        int pos = 6;
        int channel = -1;
        while (pos < lgth && pos + 2 < b_udp_info.length) {
            switch (b_udp_info[pos]) {
                case 0x01: //GSS_VAR_CHANNEL
                    channel = b_udp_info[pos + 2];
                    Log.i("MultiChannelLiveVideo", "Disconnection camera channel number = " + channel);
                    if (!isValidChannel(channel)) {
                        channel = -1;
                    }
                    break;
                default:
                    Log.e("MultiChannelLiveVideo", String.format("unknown variable 0x%x", b_udp_info[pos]));
                    break;
            } // end of switch
            pos += 2 + Utility.toUnsigned(b_udp_info[pos + 1]);
        } // end of while
        return channel;
    }


    /**
     * record_status has four slots, so valid channels are 0 to 3.
     */
    private boolean isValidChannel(int channel) {
        return channel >= 0 && channel < record_status.length;
    }

    /**
     * Sends one pan/tilt step on a new thread: channel at byte 8, direction after tag 0x29 and
     * speed after tag 0x2A. The 16-byte frame carries length 0x0C = 16 - 4 in byte 3, the same
     * total-minus-4 rule the other senders use.
     */
    void panTiltCamear(final int direction, final int speed, final int channel){
        new Thread(){
            @Override
            public void run() {
                byte[] buf = { (byte) 0xAB, (byte) 0xCD, 0x00, 0x0C, 0x01, 0x20, 0x01, 0x01, (byte) channel, 0x29, 0x01, (byte) direction, 0x2A, 0x01, (byte) speed , (byte) 0xFE };
                DatagramPacket packet;
                try{
                    InetAddress SVRIP = InetAddress.getLocalHost();
                    packet = new DatagramPacket(buf, buf.length, SVRIP, 6037);
                    sock_6037.send(packet);
                    if (NewHomeListPage.Debug_only)
                        Log.i("MultiChannelLiveVideo", String.format("Moving motor request sent! direction = %d, speed = %d", direction, speed));
                }
                catch(IOException ie){
                    Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                }
            }
        }.start();


    }

    /**
     * The activity handles rotation itself, so the views are not rebuilt. Every player resets its
     * frame, zoom is cleared on all channels, every tile is shown again and both double-tap states
     * are reset. Landscape hides the portrait bars, panels and pager; portrait restores them,
     * shows the info page, and shows the slider only while talk is on.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mViewPager.setScrollble(true);
        if (livePlayer != null)
            livePlayer.resetFrameWhenDeviceRotated();
        if (livePlayer2 != null)
            livePlayer2.resetFrameWhenDeviceRotated();
        if (livePlayer3 != null)
            livePlayer3.resetFrameWhenDeviceRotated();
        if (livePlayer4 != null)
            livePlayer4.resetFrameWhenDeviceRotated();
        super.onConfigurationChanged(newConfig);
        Log.i("MultiChannelLiveVideo", "onConfigurationChanged");
        if(null == connectionInfoLayout)
            connectionInfoLayout = findViewById(R.id.connectionInfoLayout);
        // Passing false un-zooms every rendering channel, but full_screen_status keeps its value,
        // and the button image below follows that flag.
        glviewLyoutControlforZoonInOutAll(false);
        if(full_screen_status){
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_in));
        }else {
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_out));
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        binding.rightLayout.setVisibility(View.VISIBLE);
        binding.leftLayout.setVisibility(View.VISIBLE);
        binding.liveVideoView.setVisibility(playFishEyeMode[0] ? View.INVISIBLE : View.VISIBLE);
        binding.fisheyeRenderView.setVisibility(playFishEyeMode[0] ? View.VISIBLE : View.INVISIBLE);
        binding.liveVideoView2.setVisibility(playFishEyeMode[1] ? View.INVISIBLE : View.VISIBLE);
        binding.fisheyeRenderView2.setVisibility(playFishEyeMode[1] ? View.VISIBLE : View.INVISIBLE);
        binding.liveVideoView3.setVisibility(playFishEyeMode[2] ? View.INVISIBLE : View.VISIBLE);
        binding.fisheyeRenderView3.setVisibility(playFishEyeMode[2] ? View.VISIBLE : View.INVISIBLE);
        binding.liveVideoView4.setVisibility(playFishEyeMode[3] ? View.INVISIBLE : View.VISIBLE);
        binding.fisheyeRenderView4.setVisibility(playFishEyeMode[3] ? View.VISIBLE : View.INVISIBLE);
        binding.camera1Select.setVisibility(View.VISIBLE);
        binding.camera2Select.setVisibility(View.VISIBLE);
        binding.camera3Select.setVisibility(View.VISIBLE);
        binding.camera4Select.setVisibility(View.VISIBLE);
        binding.camera1Relayout.setVisibility(View.VISIBLE);
        binding.camera2Relayout.setVisibility(View.VISIBLE);
        binding.camera3Relayout.setVisibility(View.VISIBLE);
        binding.camera4Relayout.setVisibility(View.VISIBLE);
        isDoubleClick = false;
        isLandSpaceDoubleClick = false;
        Relativelayout_landscape = findViewById(R.id.RelativeLayout1);
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            SB_layout_landspace.setVisibility(View.INVISIBLE);
            buttonlayout = findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.GONE);

            mViewPagerLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);
            if(audio_command_control != 1){
                if (!isRecording){
                    volumeSeekBar_landspace.setProgress((int) (vvv*10));
                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                    SB_layout.setVisibility(View.INVISIBLE);
                }
            }else{
                volumeSeekBar_landspace.setProgress((int) (vvv*10));
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.INVISIBLE);
            }

            // getHeight reports the height before the new layout pass, since the layout has not
            // been redrawn yet.
            titleBarHeight = buttonlayout.getHeight();

        }else{
            if(audio_command_control != 1){
                if (!isRecording){
                    volumeSeekBar.setProgress((int) (vvv*10));
                    SB_layout.setVisibility(View.GONE);
                    SB_layout_landspace.setVisibility(View.GONE);
                }
            }else{
                volumeSeekBar.setProgress((int) (vvv*10));
                SB_layout.setVisibility(View.VISIBLE);
                SB_layout_landspace.setVisibility(View.GONE);
            }
            RelativeLayout layout = findViewById(R.id.buttonlayout);
            layout.setVisibility(View.VISIBLE);
            portaitbutton.setVisibility(View.VISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPagerLayout.setVisibility(View.VISIBLE);
            patrol_panel.setVisibility(View.GONE);
            dotLayout.setVisibility(View.VISIBLE);
            mViewPager.setCurrentItem(1);
            mViewPager.getAdapter().notifyDataSetChanged();
            titleBarHeight = layout.getHeight();
        }
    }


    /**
     * Stops the per-second refresh before the view model closes every camera connection, so no
     * tick reads state from a closed connection.
     */
    private void stopConnection() {
        Log.i("MultiChannelLiveVideo", "stopConnection");
        if (mHandler != null)
            mHandler.removeCallbacks(mUpdateConnectionInfoTask);
        viewModel.stopAllCameraConnection();
    }

    /**
     * Stops the bandwidth refresh and all players, unregisters them, releases the network
     * receiver, drops queued listener messages, closes the dialog, and closes the static socket if
     * this instance still owns it.
     */
    @Override
    protected void onDestroy() {

        flowHandler.removeCallbacks(flowRunnable);
        if (livePlayer != null) livePlayer.stop();
        if (livePlayer2 != null) livePlayer2.stop();
        if (livePlayer3 != null) livePlayer3.stop();
        if (livePlayer4 != null) livePlayer4.stop();
        if (livePlayer != null) VideoCenter.getInstance().unregister(livePlayer);
        if (livePlayer2 != null) VideoCenter.getInstance().unregister(livePlayer2);
        if (livePlayer3 != null) VideoCenter.getInstance().unregister(livePlayer3);
        if (livePlayer4 != null) VideoCenter.getInstance().unregister(livePlayer4);
        resetStaticInstance();
        Log.i("MultiChannelLiveVideo", "onDestroy");

        if(null != networkStateReceiver)
            unregisterReceiver(networkStateReceiver);

        if(null != mmHandler)
            mmHandler.removeCallbacksAndMessages(null);


        if(null != dialog){
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        // The static socket outlives any single instance. Only the newest instance, which opened
        // it, disconnects, closes and nulls it, so that a later instance never finds a closed socket.
        if (null != sock_6037 && current_sessionID == sessionID) {
            if (sock_6037.isConnected()) {
                sock_6037.disconnect();
            }

            if (!sock_6037.isClosed()) {
                sock_6037.close();
            }
            sock_6037 = null;
        }
        Log.i("MultiChannelLiveVideo", "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.i("MultiChannelLiveVideo", "onPause");
        // Leaving while pinned to landscape switches the request back to portrait.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onPause();
    }

    @Override
    protected void onStop() {

        // Leaving the screen without finishing, for example by going home, still disconnects and
        // finishes.
        if(!this.isFinishing()){
            doDisconnectEvent();
        }
        super.onStop();
    }

    private void resetStaticInstance() {
        MultiChannelLiveVideo_2 = null;
    }

    /**
     * Restarts the per-second refresh with a one-second delay, removing any queued run first so
     * that only one chain is active. Example: at density 3.0 the title height becomes 210 px.
     */
    @Override
    protected void onResume() {
        Log.i("MultiChannelLiveVideo", "onResume");
        mHandler.removeCallbacks(mUpdateConnectionInfoTask);
        mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);

        float density = getResources().getDisplayMetrics().density;
        titleBarHeight = (int) (70.0F*density);
        super.onResume();
    }



    /**
     * Creates mmHandler, which the 6038 listener posts disconnect and reconnect messages to, and
     * shows the loading dialog unless teardown has begun. Until this runs, mmHandler is null.
     */
    private void prepareConnection() {

        // handle connection failure and reconnect messages
        if(null != dialog){
            mmHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch(msg.what){
                        // connection failed on channel msg.arg1
                        case 242:
                        {
                            // msg.arg1 must be 0–3. A value outside that range skips the switch,
                            // and the checks below compare it with sendChannel first.
                            switch(msg.arg1) {
                                case 0:
                                    start_rendering[0] = false;
                                    binding.live1disconnect.setText(R.string.disconnect);
                                    binding.live1disconnect.setVisibility(View.VISIBLE);
                                    break;

                                case 1:
                                    start_rendering[1] = false;
                                    binding.live2disconnect.setText(R.string.disconnect);
                                    binding.live2disconnect.setVisibility(View.VISIBLE);
                                    break;

                                case 2:
                                    start_rendering[2] = false;
                                    binding.live3disconnect.setText(R.string.disconnect);
                                    binding.live3disconnect.setVisibility(View.VISIBLE);
                                    break;

                                case 3:
                                    start_rendering[3] = false;
                                    binding.live4disconnect.setText(R.string.disconnect);
                                    binding.live4disconnect.setVisibility(View.VISIBLE);
                                    break;
                            }

                            // A disconnect on the selected channel while it records clears the
                            // flag, tells the camera, and marks the stop as pending. Talk capture
                            // on that channel is stopped too.
                            if(msg.arg1 == sendChannel && 1 == record_status[msg.arg1]) {
                                record_status[msg.arg1] = 0;
                                sendRecordingStatus(cameraList.get(msg.arg1).getCamId(), cameraList.get(msg.arg1).getName(), getFileStreamPath(cameraList.get(msg.arg1).getCamId()).toString(), msg.arg1);
                                isWaitRecording = true;
                            }

                            if(isRecording && msg.arg1 == sendChannel)
                                stopRecording();
                        }
                        break;

                        // reconnect
                        case 232:
                        {
                            // The count only appears in the debug text, which onCreate hides.
                            reconnect_count++;
                            debug_nat.setText(String.format("reconnect count = %d", reconnect_count));
                        }
                        break;
                        default:
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }


        if(null != dialog){
            try{
                if(!end)
                    if(!MultiChannelLiveVideo.this.isFinishing()){
                    dialog.show();
                }
            }catch(NullPointerException e){
                Log.i("MultiChannelLiveVideo", e.toString());
            }

        }
    }

    /**
     * Flips the chosen scale, redraws the selected channel's reading in the new unit and stores
     * the choice through the view model. Example: a Celsius reading of 25 shown in Fahrenheit
     * becomes (25 × 9) / 5 + 32 = 77; a Fahrenheit reading of 77 shown in Celsius becomes (77 -
     * 32) × 5 / 9 = 25.
     */
    private void changeTemperatureScale(){
        temp_show = String.valueOf(current_temperature[sendChannel]);
        int temp_int = Integer.parseInt(temp_show);
        if(1 == cd.temperature_scale_is_Celsius) {
            cd.temperature_scale_is_Celsius = 0;
            if (0 == temperature_type[sendChannel]) {
                temp_int = (int) ((temp_int * 9.0) / 5.0 + 32);
                temp_tv.setText(new Integer(temp_int).toString());
                temp_tv_landspace.setText(new Integer(temp_int).toString());
            } else {
                temp_tv.setText(temp_show);
                temp_tv_landspace.setText(temp_show);
            }
            temp_uni.setText(R.string.f);
            temp_uni_landspace.setText(R.string.f);
        }else{
            cd.temperature_scale_is_Celsius = 1;
            if (1 == temperature_type[sendChannel]) {
                temp_int = (int) ((temp_int - 32.0) * 5.0 / 9.0);
                temp_tv.setText(new Integer(temp_int).toString());
                temp_tv_landspace.setText(new Integer(temp_int).toString());
            } else {
                temp_tv.setText(temp_show);
                temp_tv_landspace.setText(temp_show);
            }
            temp_uni.setText(R.string.c);
            temp_uni_landspace.setText(R.string.c);
        }
        viewModel.updateCameraTemperatureScale(cd.camId,  cd.temperature_scale_is_Celsius);
    }

    /**
     * Walks entries from offset 6, with the length taken from bytes 2–3 but never past the array's
     * end. Each 0xB1 entry (-79 as a signed byte) posts its value to mmmHandler as the message
     * code. Returns the last such value, or -1 when there is none or the input is shorter than 4
     * bytes.
     */
    int parseMicControl(byte[] data, int hbi) {
        byte tag = -1;
        if (data == null || data.length < 4)
            return tag;
        // get total length of pay loads.
        int totalLen = Math.min((Utility.toUnsigned(data[2])<<8)+Utility.toUnsigned(data[3]), data.length);

        // payload variables start at offset 6
        for(int i = 6; i + 1 < totalLen; i += Utility.toUnsigned(data[i + 1]) + 2) {
            switch(data[i]) {

                // mic control variable (0xB1)
                case -79:
                    if (i + 2 >= totalLen)
                        break;
                    tag = data[i + 2];
                    Message mess = mmmHandler.obtainMessage();
                    mess.what = tag;
                    mess.sendToTarget();
                    break;

                default:
                    Log.e("MultiChannelLiveVideo", String.format("unknown variable 0x%x", data[i]));
                    break;
            }
        }

        return tag;
    }

    /**
     * Builds the dialog for the given id; the caller shows it. The loading dialog is dismissed
     * first so that the two never stack. Unknown ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        if(id != 12){
            show_buffer_progress = false;
        }
        switch (id) {
            // authentication dialog
            case Authentication_dialog: {
                View inflate = LayoutInflater.from(this).inflate(R.layout.authentication_dialog, null);
                final EditText auth_admin_account = inflate.findViewById(R.id.username_edit);
                final EditText auth_admin_pw = inflate.findViewById(R.id.password_edit);
                return new AlertDialogiOSLike(this)
                        .setTitle(R.string.authentication)
                        .setView(inflate)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int whichButton) {
                                // Both fields go through AESUtils.encryptDecryptString before they
                                // are stored or sent. An empty account reopens this dialog after
                                // an error message; otherwise GetOtherSettingsSupportinfoTask
                                // sends them to the camera.
                                Admin_data[0] = AESUtils.encryptDecryptString(auth_admin_account.getText().toString().getBytes());
                                Admin_data[1] = AESUtils.encryptDecryptString(auth_admin_pw.getText().toString().getBytes());
                                if(null != cd) {
                                    if (Admin_data[0]== null||Admin_data[0].equals("")){                                       MsgDialog MsgDialog = new  MsgDialog(MultiChannelLiveVideo.this, R.string.error, R.string.authnotnull,false,R.string.ok,(msgDialog, which) -> {
                                            showDialog(Authentication_dialog);
                                        });
                                        try {
                                            MsgDialog.Show();
                                        }catch ( WindowManager.BadTokenException e){
                                            Log.i("MultiChannelLiveVideo", "BadTokenException" +e);
                                        }
                                    }else
                                    {
                                        new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                                    }
                                }else{
                                    Log.e("MultiChannelLiveVideo", "Error - CameraData is NULL");
                                }
                                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                manager.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                manager.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);
                            }
                        }).create();
            }
            // local video hint dialog
            case Show_Video_local_dialog: {
                View inflate = LayoutInflater.from(this)
                        .inflate(R.layout.show_video_local_dialog, null);
                CheckBox no_show_dialog = inflate.findViewById(R.id.no_show_dialog);
                TextView player_1 = inflate.findViewById(R.id.player_1);
                ImageSpan span = new ImageSpan(this, R.drawable.btn_playback);
                SpannableString spannableString = new SpannableString(getResources().getString(R.string.show_video_local_dialog));
                // Places the playback icon on the single character that starts 3 characters after
                // the first "to" in the text. If the text has no "to", indexOf returns -1 and the
                // icon lands on the third character.
                spannableString.setSpan(span, getResources().getString(R.string.show_video_local_dialog).indexOf("to") + 3, getResources().getString(R.string.show_video_local_dialog).indexOf("to") + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                player_1.setText(spannableString);


                return new AlertDialogiOSLike(this)
                        .setView(inflate)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                // Ticking the box stops this hint from appearing after later
                                // recordings.
                                if (no_show_dialog.isChecked()) {
                                    AppUtils.noShowDialog(MultiChannelLiveVideo.this);
                                }
                            }
                        })
                        .setCancelable(false).create();
            }
        }
        return null;
    }

    /**
     * Big-endian split of an int. Example: 0x01020304 gives {1, 2, 3, 4}. Callers take index 3,
     * the low byte, so -1 becomes 0xFF.
     */
    public byte[] toByteArray(int i)
    {
        byte[] b=new byte[4];
        for(int ii=3;ii>-1;ii--)
        {
            b[ii]=new Integer(i & 0xFF).byteValue();
            i >>= 8;
        }
        return b;
    }

    /**
     * Uses the same entry layout as parseMicControl. It updates upgrade_responseCode,
     * upgrade_failedReason and percentage as fields, and returns the last status seen, or 0 for
     * short or empty input.
     */
    int showupgrade(byte[] data, int hbi)
    {
        // Status is a field, so each call starts it from 0 again.
        status = 0;
        if (data == null || data.length < 4)
            return status;
        int totalLen = Math.min((Utility.toUnsigned(data[2])<<8)+Utility.toUnsigned(data[3]), data.length);	 //total length

        int variableType;
        // payload variables start at offset 6
        for(int i= 6; i + 1 < totalLen; i+= Utility.toUnsigned(data[i+1])+2)
        {
            // Stops when the value byte would lie past the stated length, so a cut-off entry is
            // not read.
            if (i + 2 >= totalLen)
                break;
            variableType = data[i];
            switch(variableType)
            {
                case 9:
                    upgrade_responseCode = data[i+2];
                    Log.i("MultiChannelLiveVideo", "upgrade_responseCode == " + upgrade_responseCode);
                    break;
                case 10:
                    upgrade_failedReason = data[i+2];
                    Log.i("MultiChannelLiveVideo", "upgrade_failedReason == " + upgrade_failedReason);
                    break;
                case 31:
                    percentage = data[i+2];
                    Log.i("MultiChannelLiveVideo", "percentage == " + percentage);
                    break;
                case 30:
                    // The first status entry seen while no failure reason is known turns any
                    // nonzero value into 5 and sets the failure reason to 1. That makes later
                    // status entries take their raw value and set progress to -1.
                    if(-1 == upgrade_failedReason) {
                        status = data[i + 2];
                        if(0 != status)
                            status = 5;
                        upgrade_failedReason = 1;

                    }
                    else {
                        percentage = -1;
                        status = data[i+2];
                    }
                    Log.i("MultiChannelLiveVideo", "upgrade_status == " + status);
                    break;
            }
        }

        Log.i("MultiChannelLiveVideo", "upgrade status = "+status);
        return status;
    }

    /**
     * Adds one dot per pager page (two once showZwaveRoomUI has added v2). Each dot's tag holds
     * its page index for onClick, and page 0 starts lit.
     */
    public void initDot() {
        dotViews = new ImageView[viewList.size()];
        for (int i = 0; i < dotViews.length; i++) {
            LinearLayout.LayoutParams lpw = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView iv = new ImageView(this);
            iv.setBackground(getResources().getDrawable(R.drawable.dot));
            iv.setLayoutParams(lpw);
            dotLayout.addView(iv);
            dotViews[i] = ((ImageView)dotLayout.getChildAt(i));
            dotViews[i].setBackground(getResources().getDrawable(R.drawable.dot_off));
            dotViews[i].setOnClickListener(this);
            dotViews[i].setTag(i);
        }

        currentPage = 0;
        dotViews[0].setBackground(getResources().getDrawable(R.drawable.dot_on));
    }


    /**
     * Out-of-range positions are ignored.
     */
    public void setCurrentPage(int position) {
        Log.i("MultiChannelLiveVideo", "setCurrentPage position = " + position);
        if (position >= 0 && position < viewList.size()) {
            mViewPager.setCurrentItem(position);
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Lights the new dot and dims the one at currentPage. It does nothing when the position is out
     * of range or already current, and the caller must update currentPage afterwards.
     */
    public void setCurrentDot(int position) {
        if (position > viewList.size() - 1 || position < 0 || currentPage == position) {
            return;
        }
        dotViews[position].setBackground(getResources().getDrawable(R.drawable.dot_on));
        dotViews[currentPage].setBackground(getResources().getDrawable(R.drawable.dot_off));
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        Log.i("MultiChannelLiveVideo", "onPageScrollStateChanged");
    }

    /**
     * Keeps the dots in step with swipes.
     */
    @Override
    public void onPageSelected(int position) {
        Log.i("MultiChannelLiveVideo", "onpageselected = " + position);
        setCurrentDot(position);
        currentPage = position;
    }

    /**
     * Only the dots register this activity as their click listener, so the tag is always a page
     * index.
     */
    @Override
    public void onClick(View v) {
        Log.i("MultiChannelLiveVideo", "onclick");
        int id = (int) v.getTag();
        setCurrentPage(id);
        setCurrentDot(id);
        currentPage = id;


    }


    /**
     * Adds page v2 to the pager and binds the video/audio rate, PTZ status and resolution texts
     * that the refresh tasks write. It then builds the dots, which must follow the page count.
     */
    public void showZwaveRoomUI() {
        viewList.add(v2);
        view2 = viewList.get(1);//在viewPager添加一个view
        mViewPager.getAdapter().notifyDataSetChanged();

        video_audio_status = (TextView) view2.findViewById(R.id.videoFps_liveVideo);
        pan_tilt_control_status = (TextView) view2.findViewById(R.id.panTiltSupport_liveVideo);
        resolution_status = (TextView) view2.findViewById(R.id.resolution_liveVideo);
        resolution_status.setText(getResources().getString(R.string.resolution) + " : ");

        font = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        initDot();

    }

    /**
     * Any network change while a channel renders is treated as a disconnect: every channel is
     * marked not rendering and a dialog is shown. Its OK button runs the same teardown as
     * doDisconnectEvent with 500 ms delays. When nothing is rendering, only the flag is cleared.
     */
    @Override
    public void networkAvailable() {

        change_network_show_disconnect = false;

        if (!start_rendering[0] && !start_rendering[1] && !start_rendering[2] && !start_rendering[3]) {
            return;
        }
        start_rendering[0] = false;
        start_rendering[1] = false;
        start_rendering[2] = false;
        start_rendering[3] = false;

        change_network_show_disconnect = true;

        if (dialog.isShowing())
            dialog.dismiss();

        MsgDialog msg = new MsgDialog(
                MultiChannelLiveVideo.this,
                R.string.disconnect,
                R.string.null_string, false, R.string.ok, (dialog, which) -> {
            // The teardown is skipped inside the 5-second record lock, which leaves the dialog
            // closed and the activity open.
            if (!record_close_status) {
                if (button_status == 0) {
                    audio_command_control = 0;
                    new support_two_way().execute(cd.camId);
                }
                checkRecordingStatus();

                if (isRecording) stopRecording();

                end = true;
                bundle = new Bundle();
                intent = new Intent();
                bundle.putSerializable("CameraData", cd);
                bundle.putSerializable("width", src_width);
                bundle.putSerializable("height", src_height);
                intent.putExtras(bundle);
                MultiChannelLiveVideo.this.setResult(resultCode, intent);
                if (isWaitRecording)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopConnection();
                        }
                    }, 500);
                else stopConnection();
                if (push_play_status != null) {
                    if (push_play_status.equals("open"))
                        Log.e("MultiChannelLiveVideo", "Screen turns ON!");
                }
                //釋放不用的記憶體
                System.runFinalization();
                Runtime.getRuntime().gc();
                System.gc();
                if (isWaitRecording) new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
                else finish();
            }
        });

        // show_disconnect_dialog is set before showing, so mHandler's own disconnect dialog is
        // suppressed.
        if (!isFinishing()) {
            show_disconnect_dialog = true;
            try {
                msg.Show();
            } catch (WindowManager.BadTokenException e) {
                Log.i("MultiChannelLiveVideo", "BadTokenException" + e);
            }
        }
        Log.d("MultiChannelLiveVideo", "Check network again!!  " + NetworkStateReceiver.connetced_name);

    }

    /**
     * Same dialog and teardown as networkAvailable, reached when connectivity is lost while any
     * channel renders.
     */
    @Override
    public void networkUnavailable() {

        change_network_show_disconnect = false;

        if (start_rendering[0] || start_rendering[1] || start_rendering[2] || start_rendering[3]) {
            start_rendering[0] = false;
            start_rendering[1] = false;
            start_rendering[2] = false;
            start_rendering[3] = false;

            change_network_show_disconnect = true;

            if (dialog.isShowing())
                dialog.dismiss();

            MsgDialog msg = new MsgDialog(
                    MultiChannelLiveVideo.this,
                    R.string.disconnect,
                    R.string.null_string, false, R.string.ok, (dialog, which) -> {
                if (!record_close_status) {
                    if (button_status == 0) {
                        audio_command_control = 0;
                        new support_two_way().execute(cd.camId);
                    }
                    checkRecordingStatus();

                    if (isRecording) stopRecording();

                    end = true;
                    bundle = new Bundle();
                    intent = new Intent();
                    bundle.putSerializable("CameraData", cd);
                    bundle.putSerializable("width", src_width);
                    bundle.putSerializable("height", src_height);
                    intent.putExtras(bundle);
                    MultiChannelLiveVideo.this.setResult(resultCode, intent);
                    if (isWaitRecording)
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopConnection();
                            }
                        }, 500);
                    else stopConnection();


                    if (push_play_status != null) {
                        if (push_play_status.equals("open"))
                            Log.e("MultiChannelLiveVideo", "Screen turns ON!");
                    }
                    //釋放不用的記憶體
                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();
                    if (isWaitRecording) new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                    else finish();
                }
            });

            if (!isFinishing()) {
                show_disconnect_dialog = true;
                try {
                    msg.Show();
                } catch (WindowManager.BadTokenException e) {
                    Log.i("MultiChannelLiveVideo", "BadTokenException" + e);
                }
            }
        }
        Log.d("MultiChannelLiveVideo", "network is disconnected");
    }

    /**
     * Draws one line from the cached values chosen by scale and range. day_graph_data must have
     * filled the arrays and chart must be bound first. Month data may be zoomed up to 5×
     * horizontally and day data up to 3×. The newest point starts highlighted, and dark mode
     * switches the line and texts to white.
     */
    private void showTemperatureLineChart(int unit_type, int range_type) {
        List<Entry> entries = new ArrayList<Entry>();
        Double[] data;
        // Only 1 selects the Celsius arrays, and any other value selects Fahrenheit. MONTH selects
        // the month arrays and anything else the day arrays.
        if (1 == unit_type) {//C
            if (MONTH == range_type) {//月
                data = data_month;
            } else {//day
                data = data_day;
            }
        } else {//F
            if (MONTH == range_type) {
                data = f_data_month;
            } else {
                data = f_data_day;
            }
        }

        // Each value's x is its index, which onValueSelected turns back into a time.
        for (int i = 0; i < data.length; ++i) {
            // turn your data into Entry objects
            entries.add(new Entry(i, data[i].floatValue()));
        }

        LineDataSet dataSet = new LineDataSet(entries, getResources().getString(R.string.zwave_device_temperature)); // add entries to dataset
        dataSet.setColor(ContextCompat.getColor(this, R.color.black));
        dataSet.setValueTextColor(ContextCompat.getColor(this, R.color.black)); // styling, ...

        dataSet.setDrawFilled(true);
        dataSet.setDrawCircles(false);
        dataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_blue));

        LineData lineData = new LineData(dataSet);
        lineData.setDrawValues(false);
        chart.setData(lineData);


        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        if (MONTH == range_type) {
            chart.getViewPortHandler().setMaximumScaleX((float) 5);
        } else {
            chart.getViewPortHandler().setMaximumScaleX((float) 3);
        }

        chart.setBorderColor(ContextCompat.getColor(this, R.color.black));
        chart.animateX(1000);
        chart.setOnChartValueSelectedListener(this);

        // styling, ...

        MyYAxisValueFormatter yf = new MyYAxisValueFormatter();
        yf.setScale(unit_type == 0 ? MyYAxisValueFormatter.SCALE.FAHRENHEIT : MyYAxisValueFormatter.SCALE.CELSIUS);
        YAxis yAxis_left = chart.getAxisLeft();
        yAxis_left.setGridColor(ContextCompat.getColor(this, R.color.transparent));
        yAxis_left.setValueFormatter(yf);
        yAxis_left.setTextColor(ContextCompat.getColor(this, R.color.black));
        yAxis_left.setTextSize(8);
        yAxis_left.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);


        // Day-style x labels are used only for range_type DAY. Any other value, including the day
        // branch above, gets month labels.
        MyXAxisValueFormatter xf = new MyXAxisValueFormatter(DAY == range_type ? MyXAxisValueFormatter.DateType.DAY : MyXAxisValueFormatter.DateType.MONTH,
                temp_data.camera_epoch_time);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(xf);
        xAxis.setGridColor(ContextCompat.getColor(this, R.color.transparent));

        if (MONTH == range_type) {//month
            xAxis.setTextColor(ContextCompat.getColor(this, R.color.black));
        } else {//day
            xAxis.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis right_y = chart.getAxisRight();
        right_y.setDrawAxisLine(false);
        right_y.setTextColor(ContextCompat.getColor(this, R.color.transparent));
        right_y.setDrawGridLines(false);

        Legend l = chart.getLegend();
        l.setTextColor(ContextCompat.getColor(this, R.color.black));
        l.setForm(Legend.LegendForm.LINE);

        // Highlighting the newest point also fires onValueSelected, which fills displayText.
        selectChartHighlightTolastData();

        chart.invalidate(); // refresh


        if (AppUtils.checkIsInDarkMode(this)) {
            dataSet.setColor(ContextCompat.getColor(this, R.color.white));
            dataSet.setValueTextColor(ContextCompat.getColor(this, R.color.white));
            chart.setBorderColor(ContextCompat.getColor(this, R.color.white));
            yAxis_left.setTextColor(ContextCompat.getColor(this, R.color.white));
            xAxis.setTextColor(ContextCompat.getColor(this, R.color.white));
            l.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

    }

    /**
     * Highlights the last entry of the first data set; the chart must hold at least one entry.
     */
    private void selectChartHighlightTolastData() {
        LineData data = chart.getLineData();

        ILineDataSet set = data.getDataSetByIndex(0);
        int index = data.getEntryCount() - 1;
        Entry entry = set.getEntryForIndex(index);
        Highlight highlight = new Highlight(entry.getX(), entry.getY(), 0);
        chart.highlightValue(highlight, true);
    }

    /**
     * Builds the axis labels. For 24 day values there are 7 labels, 4 hours apart, ending at now;
     * otherwise one per hour. The y ranges widen by 5 on each side and are split into 5 steps. A
     * value that is not a number stops the build where it is.
     */
    public void day_show_X_Y() {
        try {
            int day_count = temp_data.day_v_null;
            if (day_count == 24) {//每四小時拿一點資料
                day_count = 7;
            } else {
                day_x_array = new String[temp_data.day_v_null];
            }
            now_time = Integer.valueOf(temp_data.now_time_v);
            day_y_array = new String[6];

            /******************************
             * C
             ******************************/

            day_low_temp = Integer.valueOf(temp_data.c_day_low_temp) - 5;
            day_high_temp = Integer.valueOf(temp_data.c_day_high_temp) + 5;
            // Example: a day low of 20 and high of 30 become 15 and 35, a step of (35 - 15) / 5 =
            // 4, and labels 35, 31, 27, 23, 19, 15 from index 0 to index 5.
            day_temp_range = (day_high_temp - day_low_temp) / 5;
            day_tmp_temp = day_low_temp;
            month_low_temp = Integer.valueOf(temp_data.c_month_low_temp) - 5;
            month_high_temp = Integer.valueOf(temp_data.c_month_high_temp) + 5;
            month_temp_range = (month_high_temp - month_low_temp) / 5;
            month_tmp_temp = month_low_temp;


            /******************************
             * F
             ******************************/

            f_day_low_temp = Integer.valueOf(temp_data.f_day_low_temp) - 5;
            f_day_high_temp = Integer.valueOf(temp_data.f_day_high_temp) + 5;
            f_day_temp_range = (f_day_high_temp - f_day_low_temp) / 5;
            f_day_tmp_temp = f_day_low_temp;
            f_month_low_temp = Integer.valueOf(temp_data.f_month_low_temp) - 5;
            f_month_high_temp = Integer.valueOf(temp_data.f_month_high_temp) + 5;
            f_month_temp_range = (f_month_high_temp - f_month_low_temp) / 5;
            f_month_tmp_temp = f_month_low_temp;

            /******************************
             * day_x
             ******************************/
            for (int i = 0; i < day_count; i++) {

                // Labels are filled from the last index backwards. Example with 24 values and
                // now_time 10: 10 lands at index 6, then 6, 2 and 22 (from -2), 18, 14 and 10 land
                // at indexes 5 to 0. The first label is not wrapped, since now_time is taken as
                // given.
                if (i == 0) {
                    day_x_array[day_count - 1] = String.valueOf(now_time);
                } else {
                    // wrap a negative hour back into 0..23
                    if (now_time < 0) {
                        now_time = 24 + now_time;
                    }
                    day_x_array[day_count - 1 - i] = String.valueOf(now_time);
                }
                if (day_count > 6) {
                    now_time -= 4;
                } else {
                    now_time -= 1;
                }
            }

            /******************************
             * month_x empty string
             ******************************/
            for (int i = 0; i < 7; i++) {
                month_x_array[i] = "";
            }

            /******************************
             * day _y
             ******************************/
            for (int i = 5; i > -1; i--) {
                if (5 == i) {
                    day_y_array[i] = String.valueOf(day_tmp_temp);
                    Log.e("eddie", String.format("day_y_array[ %s ]= %s ", i, day_y_array[i]));
                } else {
                    day_y_array[i] = String.valueOf(day_tmp_temp);
                    Log.e("eddie", String.format("day_y_array[ %s ]= %s ", i, day_y_array[i]));
                }

                day_tmp_temp += day_temp_range;

            }
            Log.i("MultiChannelLiveVideo", String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d",
                    day_high_temp, day_low_temp, day_temp_range));

            f_day_y_array = new String[6];
            for (int i = 5; i > -1; i--) {
                if (5 == i) {
                    f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
                    Log.e("eddie", String.format("f_day_y_array[ %s ]= %s ", i, f_day_y_array[i]));
                } else {
                    f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
                    Log.e("eddie", String.format("f_day_y_array[ %s ]= %s ", i, f_day_y_array[i]));
                }

                f_day_tmp_temp += f_day_temp_range;

            }
            Log.i("MultiChannelLiveVideo", String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d",
                    f_day_high_temp, f_day_low_temp, f_day_temp_range));

            /******************************
             * month _y
             ******************************/
            month_y_array = new String[6];
            for (int i = 5; i > -1; i--) {
                if (5 == i) {
                    month_y_array[i] = String.valueOf(month_tmp_temp);
                    Log.e("eddie", String.format("month_y_array[ %s ]= %s ", i, month_y_array[i]));
                } else {
                    month_y_array[i] = String.valueOf(month_tmp_temp);
                    Log.e("eddie", String.format("month_y_array[ %s ]= %s ", i, month_y_array[i]));
                }

                month_tmp_temp += month_temp_range;

            }
            Log.i("MultiChannelLiveVideo", String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d",
                    month_high_temp, month_low_temp, month_temp_range));

            f_month_y_array = new String[6];
            for (int i = 5; i > -1; i--) {
                if (5 == i) {
                    f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
                    Log.e("eddie", String.format("f_month_y_array[ %s ]= %s ", i, f_month_y_array[i]));
                } else {
                    f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
                    Log.e("eddie", String.format("f_month_y_array[ %s ]= %s ", i, f_month_y_array[i]));
                }

                f_month_tmp_temp += f_month_temp_range;

            }
            Log.i("MultiChannelLiveVideo", String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d",
                    f_month_high_temp, f_month_low_temp, f_month_temp_range));

        } catch (NumberFormatException e) {
            Log.i("MultiChannelLiveVideo", e.toString());
        }

    }

    /**
     * Copies the parsed day and month series into the Double arrays the chart reads, for both
     * scales. The lengths come from day_v_null and mom_v_null, so the source arrays must be at
     * least that long.
     */
    public void day_graph_data() {
        int day_count = temp_data.day_v_null;
        int month_count = temp_data.mom_v_null;

        //C
        data_day = new Double[day_count];
        for (int i = 0; i < day_count; i++) {
            data_day[i] = new Double(temp_data.c_temp_day_value_array[i]);
        }

        data_month = new Double[month_count];
        for (int i = 0; i < month_count; i++) {
            data_month[i] = new Double(temp_data.c_temp_value_array[i]);

        }

        //F
        f_data_day = new Double[day_count];
        for (int i = 0; i < day_count; i++) {
            f_data_day[i] = new Double(temp_data.f_temp_day_value_array[i]);
        }

        f_data_month = new Double[month_count];
        for (int i = 0; i < month_count; i++) {
            f_data_month[i] = new Double(temp_data.f_temp_value_array[i]);
        }
    }


    /**
     * Seconds since the epoch shown as "yyyy-MM-dd HH:mm" in the device's time zone.
     */
    private String spilt_time(long record_time) {
        SimpleDateFormat sy = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        TimeZone currentTimeZone = TimeZone.getDefault();
        sy.setTimeZone(currentTimeZone);
        return sy.format(record_time * 1000);
    }


    /**
     * Saves the selected channel's current frame as loacl_image.png in the camera's folder:
     * fisheye views take a GL snapshot, other views use the player. The snapshot buttons are
     * blocked for half a second meanwhile.
     */
    public void save_image_for_local_playback() {
        isnapshot.setClickable(false);
        isnapshot_landspace.setClickable(false);
        //disable 0.5 sec.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isnapshot.setClickable(true);
                isnapshot_landspace.setClickable(true);
            }
        }, 500 );
        String name_photo = cd.path+"/loacl_image.png";
        switch (sendChannel) {
            case 0:
                if(playFishEyeMode[sendChannel])binding.fisheyeRenderView.snapshot(name_photo, Bitmap.CompressFormat.PNG);
                else livePlayer.takeLocalIcon(name_photo);
                break;
            case 1:
                if(playFishEyeMode[sendChannel])binding.fisheyeRenderView2.snapshot(name_photo, Bitmap.CompressFormat.PNG);
                else livePlayer2.takeLocalIcon(name_photo);
                break;
            case 2:
                if(playFishEyeMode[sendChannel])binding.fisheyeRenderView3.snapshot(name_photo, Bitmap.CompressFormat.PNG);
                else livePlayer3.takeLocalIcon(name_photo);
                break;
            case 3:
                if(playFishEyeMode[sendChannel])binding.fisheyeRenderView4.snapshot(name_photo, Bitmap.CompressFormat.PNG);
                else livePlayer4.takeLocalIcon(name_photo);
                break;
        }
        return;
    }

    /**
     * Clears every channel's recording flag that is 1 and sends each clear to its camera on its
     * own thread. isWaitRecording is set even when nothing was recording, so every exit path
     * afterwards takes the delayed branch.
     */
    private void checkRecordingStatus() {

        for (int i = 0; i < record_status.length; i++) {
            if (1 == record_status[i]) {
                record_status[i] = 0;
                sendRecordingStatus(cameraList.get(i).getCamId(), cameraList.get(i).getName(), getFileStreamPath(cameraList.get(i).getCamId()).toString(), i);
            }
        }
        isWaitRecording = true;
    }

    /**
     * Builds the same recording-flag frame as sendRecordingStatus from the selected channel,
     * cd.name and path, with the camera id from the first argument. The length byte is size - 4
     * and a single byte.
     */
    private class support_recording extends AsyncTask<String, Void, byte[]> {
        private final static String TAG = "MultiChannelLiveVideo";
        public support_recording() { }
        @Override
        protected byte[] doInBackground(String... url) {
            byte[] data = null;
            Log.i("Qoo","Recording_path = "+path);
            byte[] path_byte = path.getBytes();
            int path_byte_size = path_byte.length;

            byte[] cam_name = cd.name.getBytes();
            int user_name_size = cam_name.length;
            String cam_cmd = url[0];
            try {
                byte[] cam_id = cam_cmd.getBytes();
                sock_6037.setSoTimeout(300);
                try {

                    int size = path_byte_size + 31 + user_name_size;
                    data = new byte[size];

                    // Start setting package content.
                    data[0] =(byte) 0xAB;
                    data[1] =(byte) 0xCD;
                    data[2] =(byte) 0x00;
                    data[3] = (byte)(size-4);
                    data[4] =(byte) 0x01;
                    data[5] =(byte) 0x39;
                    data[6] =(byte) 0x01;
                    data[7] =(byte) 0x01;
                    data[8] = (byte) sendChannel;
                    data[9] =(byte) 0x02;
                    data[10] =(byte) 0x0a;
                    data[11] =cam_id[0];
                    data[12] =cam_id[1];
                    data[13] =cam_id[2];
                    data[14] =cam_id[3];
                    data[15] =cam_id[4];
                    data[16] =cam_id[5];
                    data[17] =cam_id[6];
                    data[18] =cam_id[7];
                    data[19] =cam_id[8];
                    data[20] =(byte) 0x00;
                    data[21] =(byte) 0x14;
                    data[22] =(byte) 0x01;
                    data[23] = toByteArray(record_status[sendChannel])[3];
                    data[24] = (byte) 0xB0;
                    data[25] = (byte) (user_name_size + 1);//camera name length including the terminating zero

                    for ( int i =0 ; i < cam_name.length ; i++ ) data[26+i] =cam_name[i];
                    data[26+user_name_size] = (byte) 0x00;
                    data[27+user_name_size] = (byte) 0x44;
                    data[28+user_name_size] = (byte) (path_byte_size+1); //path length including the terminating zero

                    for ( int i =0 ; i < path_byte_size ; i++ ) data[29+user_name_size+i] =path_byte[i];
                    data[29+user_name_size+path_byte_size] = (byte) 0x00;

                    data[30+user_name_size+path_byte_size] =(byte) 0xFE;

                    try {
                            InetAddress Address_6037 = InetAddress.getByName("127.0.0.1");
                            DatagramPacket output_package = new DatagramPacket(data, data.length, Address_6037, 6037);
                            try {
                                sock_6037.send(output_package);
                            }catch ( InterruptedIOException e ) {
                        }catch ( IOException ie ) {
                            Log.e(TAG, "IOException, ie = " + ie.toString());
                        }

                    }catch ( UnknownHostException uhe ) {
                        Log.e(TAG, "UnknownHostException, uhe = " + uhe.toString());
                    }

                }catch ( Throwable t ) {
                    throw t;
                }

            }catch ( NullPointerException e ) {
                Log.e(TAG, "NullPointerException = " + e.toString());
            }catch ( SocketException e ) {
                Log.e(TAG, "SocketException = " + e.toString());
            }
            return null;
        }
    }

    /**
     * Sends a test-alarm command for the selected channel with the value 1 as four big-endian
     * bytes. The 28-byte frame has length 0x18 = 24 = 28 - 4. The socket is reopened if it is
     * null, and its timeout becomes 20 seconds.
     */
    private class SetTestAlarmTask extends AsyncTask<String, Void, byte[]> {
        private final static String TAG = "MultiChannelLiveVideo";
        public SetTestAlarmTask() { }
        @Override
        protected byte[] doInBackground(String... url) {
            byte[] data = null;
            String cam_id1 = url[0];
            try {
                if(sock_6037 == null){
                    sock_6037 = new DatagramSocket();
                }
                sock_6037.setSoTimeout(20000);
                try {
                    byte[] cam_id = cam_id1.getBytes();
                    byte[] value = toByteArray(1);
                    // Start setting package content.
                    data = new byte[] {
                            (byte)0xAB,
                            (byte)0xCD,
                            (byte)0x00,
                            (byte)0x18,
                            (byte)0x01,
                            (byte)0x94,
                            (byte)0x01,
                            (byte)0x01,
                            (byte) sendChannel,
                            (byte)0x02,
                            (byte)0x0a,
                            cam_id[0] ,
                            cam_id[1] ,
                            cam_id[2],
                            cam_id[3],
                            cam_id[4],
                            cam_id[5],
                            cam_id[6],
                            cam_id[7],
                            cam_id[8],
                            (byte)0x00,
                            (byte)0xb7,
                            (byte)0x04,
                            value[0],
                            value[1],
                            value[2],
                            value[3],
                            (byte)0xFE
                    };

                    try {
                        InetAddress Address_6037 = InetAddress.getByName("127.0.0.1");
                        DatagramPacket output_package = new DatagramPacket(data, data.length, Address_6037, 6037);
                        try {
                            sock_6037.send(output_package);
                        }catch ( InterruptedIOException e ) {
                            Log.i (TAG, "2 sock.receive timeout!!!");
                            return null;
                        }catch ( IOException ie ) {
                            Log.e(TAG, "IOException, ie = " + ie.toString());
                        }
                    }catch ( UnknownHostException uhe ) {
                        Log.e(TAG, "UnknownHostException, uhe = " + uhe.toString());
                    }
                }catch ( Throwable t ) {
                    throw t;
                }
            }catch ( SocketException e ) {
                Log.e(TAG, "SocketException = " + e.toString());
            }
            return null;
        }
    }



    /**
     * Applies zoom only to the selected channel, and only when it has a camera, knows its
     * resolution and is rendering.
     */
    public void glviewLyoutControlforZoonInOut(boolean zoom){
        if(sendChannel == 0 && cameraList.size()>0 && livePlayer.getVideoResolution() != null && start_rendering[0]){
            livePlayer.changeViewScale(zoom);
        }
        if(sendChannel == 1 && cameraList.size()>1 && livePlayer2.getVideoResolution() != null && start_rendering[1]){
            livePlayer2.changeViewScale(zoom);
        }
        if(sendChannel == 2 && cameraList.size()>2 && livePlayer3.getVideoResolution() != null && start_rendering[2]){
            livePlayer3.changeViewScale(zoom);
        }
        if(sendChannel == 3 && cameraList.size()>3 && livePlayer4.getVideoResolution() != null && start_rendering[3]){
            livePlayer4.changeViewScale(zoom);
        }
    }

    /**
     * Applies zoom to every channel that has a camera, a known resolution and a running stream.
     */
    public void glviewLyoutControlforZoonInOutAll(boolean zoom){
        if( cameraList.size()>0 && livePlayer.getVideoResolution() != null && start_rendering[0]){
            livePlayer.changeViewScale(zoom);
        }
        if( cameraList.size()>1 && livePlayer2.getVideoResolution() != null && start_rendering[1]){
            livePlayer2.changeViewScale(zoom);
        }
        if( cameraList.size()>2 && livePlayer3.getVideoResolution() != null && start_rendering[2]){
            livePlayer3.changeViewScale(zoom);
        }
        if( cameraList.size()>3 && livePlayer4.getVideoResolution() != null && start_rendering[3]){
            livePlayer4.changeViewScale(zoom);
        }
    }

    /**
     * When the selected camera's updateIcon is 1, saves a fresh camIcon.jpg for every channel that
     * is rendering. These are the images drawImage shows on the next visit. Otherwise it only
     * logs.
     */
    public void setMainPageIcon(){
        if (1 == cd.updateIcon) {

            if( cameraList.size()>0 && livePlayer != null && livePlayer.getVideoResolution() != null && start_rendering[0]){
                File path_cam = getFileStreamPath(cameraList.get(0).getCamId());
                if (!path_cam.exists()) {
                    path_cam.mkdir();
                }
                livePlayer.takeIconPhoto(cameraList.get(0).getPath() + "/camIcon.jpg");
            }

            if( cameraList.size()>1 && livePlayer2 != null && livePlayer2.getVideoResolution() != null && start_rendering[1]){
                File path_cam = getFileStreamPath(cameraList.get(1).getCamId());
                if (!path_cam.exists()) {
                    path_cam.mkdir();
                }
                livePlayer2.takeIconPhoto(cameraList.get(1).getPath() + "/camIcon.jpg");
            }
            if( cameraList.size()>2 && livePlayer3 != null && livePlayer3.getVideoResolution() != null && start_rendering[2]){
                File path_cam = getFileStreamPath(cameraList.get(2).getCamId());
                if (!path_cam.exists()) {
                    path_cam.mkdir();
                }
                livePlayer3.takeIconPhoto(cameraList.get(2).getPath() + "/camIcon.jpg");
            }
            if( cameraList.size()>3 && livePlayer4 != null && livePlayer4.getVideoResolution() != null && start_rendering[3]){
                File path_cam = getFileStreamPath(cameraList.get(3).getCamId());
                if (!path_cam.exists()) {
                    path_cam.mkdir();
                }
                livePlayer4.takeIconPhoto(cameraList.get(3).getPath() + "/camIcon.jpg");
            }

        }else {
            Log.e("MultiChannelLiveVideo", "rgb565_pic_size < 0 !");
        }
    }

    /**
     * Wires the patrol button and its leave button. Bit 4 of cd.function_bits[3] swaps in the
     * editable panel, and then requires stored credentials before opening. When the panel opens, a
     * new PTZ model for the selected channel is created and asked for its current position.
     */
    private void setPartolListener(){
        patrol_panel = (RelativeLayout)view.findViewById(R.id.patrol_panel);
        if(Utility.byteToBit(cd.function_bits[3]).get(4) )
        {
            patrol_panel.removeView(view.findViewById(R.id.patrol_include));
            View child =LayoutInflater.from(this).inflate(R.layout.patrol_panel_edit, null);
            patrol_panel.addView(child);
        }

        live_partol.setOnClickListener((clickedview)->{
            // With that bit set, a missing account or password opens Authentication_dialog instead of the
            // panel.
            if(Utility.byteToBit(cd.function_bits[3]).get(4) && (cd.save_account == null || cd.save_password == null) ){ //ask for account/password first
                onCreateDialog(Authentication_dialog).show();
            } else {
                patrol_panel.setVisibility(patrol_panel.VISIBLE);
                temperaturelayout.setVisibility(temperaturelayout.INVISIBLE);
                icon_feature_layout.setVisibility(icon_feature_layout.INVISIBLE);
                PTZModel ptzModle = new PTZModel(cd);
                PTZView ptzView =  new PTZView(view,ptzModle,Utility.byteToBit(cd.function_bits[3]).get(4));
                ptzModle.SetUpdater(ptzView);
                ptzModle.setChannel(sendChannel);
                ptzModle.CallGetPTZXY();
            }
        });
        Button patrol_panel_leave = (Button)view.findViewById(R.id.patrol_panel_leave);
        patrol_panel_leave.setOnClickListener((clickedview)->{
            temperaturelayout.setVisibility(temperaturelayout.VISIBLE);
            icon_feature_layout.setVisibility(icon_feature_layout.VISIBLE);
            temperature_chart_layout.setVisibility(temperature_chart_layout.INVISIBLE);
            patrol_panel.setVisibility(patrol_panel.GONE);
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        });
    }

    /**
     * Colours each tile's status dot from the stored camera colour: 1 is green, anything else red.
     */
    private void refreshCameraStatus(){
        if( cameraList.size()>0){
            if( cameraList.get(0).getCamColor() == 1)
                binding.camera1Status.setBackgroundResource(R.drawable.camera_online_green);
            else binding.camera1Status.setBackgroundResource(R.drawable.camera_offline_red);
        }
        if( cameraList.size()>1){
            if( cameraList.get(1).getCamColor() == 1)
                binding.camera2Status.setBackgroundResource(R.drawable.camera_online_green);
            else binding.camera2Status.setBackgroundResource(R.drawable.camera_offline_red);
        }
        if( cameraList.size()>2){
            if( cameraList.get(2).getCamColor() == 1)
                binding.camera3Status.setBackgroundResource(R.drawable.camera_online_green);
            else binding.camera3Status.setBackgroundResource(R.drawable.camera_offline_red);
        }
        if( cameraList.size()>3){
            if( cameraList.get(3).getCamColor() == 1)
                binding.camera4Status.setBackgroundResource(R.drawable.camera_online_green);
            else binding.camera4Status.setBackgroundResource(R.drawable.camera_offline_red);
        }

    }

    /**
     * Degree sign followed by C or F, matching the chosen scale.
     */
    private String getCurrentSensorScale(){
        return  (cd.temperature_scale_is_Celsius == 1)?"\u00B0"+"C":"\u00B0"+"F";
    }

    ///////////////////////////GRAPH///////////////////////////////////////
    @Override
    public void onValueSelected(Entry e, Highlight h) {

        // The day chart's x index 23 is the newest hour, and the month chart's is 719 (30 × 24 -
        // 1). Each step back subtracts 3600 seconds. Example: x = 20 on the day chart is 3 hours
        // before camera_epoch_time. The result is formatted in UTC.
        long time_sec = temp_data.camera_epoch_time - (day_status?23-(int)e.getX():719-(int)e.getX())*3600;
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:00");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String tempValue = format.format(new Date(time_sec*1000L)) + "  "+ e.getY()+ getCurrentSensorScale() ;
        displayText.setText(tempValue) ;

    }

    @Override
    public void onNothingSelected() {
    }

    ///////////OnPageChangeListener/////////////////////
    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }


    /**
     * Sends the low byte of audio_command_control for the selected channel after tag 0xB1. The
     * 13-byte frame has length 0x09 = 13 - 4. The camera answers on 6038 with a mic-control
     * message.
     */
    private class support_two_way extends AsyncTask<String, Void, byte[]> {
        private final static String TAG = "MultiChannelLiveVideo";

        public support_two_way() {
        }

        @Override
        protected byte[] doInBackground(String... url) {

            byte[] data = null;
            try {
                sock_6037.setSoTimeout(300);
                try {

                    // Start setting package content.
                    data = new byte[]{
                            (byte) 0xAB,
                            (byte) 0xCD,
                            (byte) 0x00,
                            (byte) 0x09,
                            (byte) 0x01,
                            (byte) 0x8E,
                            (byte) 0x01,
                            (byte) 0x01,
                            (byte) sendChannel,
                            (byte) 0xB1,
                            (byte) 0x01,
                            toByteArray(audio_command_control)[3], //low order byte
                            (byte) 0xFE};
                    try {

                        InetAddress Address_6037 = InetAddress.getByName("127.0.0.1");
                        DatagramPacket output_package = new DatagramPacket(data, data.length, Address_6037, 6037);
                        try {
                            sock_6037.send(output_package);
                        } catch (InterruptedIOException e) {

                        } catch (IOException ie) {
                            Log.e(TAG, "IOException, ie = " + ie.toString());
                        }

                    } catch (UnknownHostException uhe) {
                        Log.e(TAG, "UnknownHostException, uhe = " + uhe.toString());
                    }

                } catch (Throwable t) {
                    throw t;
                }

            } catch (NullPointerException e) {
                Log.e(TAG, "NullPointerException = " + e.toString());
            } catch (SocketException e) {
                Log.e(TAG, "SocketException = " + e.toString());
            }
            return null;
        }
    }



    @Override
    public void  onTrimMemory (int level){
        super.onTrimMemory(level);
        // Levels 20 and 40 are the UI-hidden and background trim levels; both disconnect and
        // finish the screen.
        if(level == 20 || level == 40){
            Log.e("devlog","onTrimMemory");
            doDisconnectEvent();
        }

    }

    @Override
    public void finish() {
        // Every finish in the file slides out to the right.
        super.finish();
        overridePendingTransition(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // A grant for request 1 retries the talk toggle that had asked for the permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    change2WayOnOffStatus();
                    Log.e("devlog","onRequestPermissionsResult ");

                }
                break;

            default:

        }
    }

    /**
     * Maps a model id to a PTZ level: 2 for the four listed analog models, 1 for the pan/tilt list
     * (0x97 = 151, 0x98 = 152, 0x19 = 25, 0x1A = 26), -1 for -1, and 0 otherwise.
     */
    int PTZSupportedLevel(int code){
        switch(code){
            case -1: //0xff
                return -1;
            case 7:
            case 12:
            case 11:
            case 10:
                return 2;//all
            case 5:
            case 6:
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
            case 0x97:
            case 0x98:
            case 0x19:
            case 0x1A:
                return 1;//PTZ
            default:
                return 0; //no support.
        }
    }

    // The background tasks that fetch temperature records and admin settings over the local socket,
    // and the handling of their replies.
    // Members used here and declared elsewhere in the class:
    //   protected Dialog onCreateDialog(int id)
    //   private void showTemperatureLineChart(int scale, int limit)
    //   public void day_show_X_Y()
    //   public void day_graph_data()
    //   private String spilt_time(long epochTime)

    private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte [] > {
        @Override
        protected byte[] doInBackground(String... uids) {
            // Sends one temperature-records request and waits up to 10 seconds for a single
            // datagram on the shared socket. It returns that buffer, or null on timeout or error.
            // The camera id must encode to at least 9 bytes.
            byte [] p = null;
            String uid = uids[0];
            try {
                sock_6037.setSoTimeout(10 * 1000);

                byte [] modelId = uid.getBytes();

                // 25 bytes in total, so byte 3 is 21 = 25 - 4. The channel slot carries
                // settings_channel_number, not the selected channel.
                byte [] pkt = new byte[]{
                        (byte)0xAB, (byte)0xCD, 0x00, 21, 1, (byte)0x9E, 1, 1, (byte)settings_channel_number,
                        2, 10, modelId[0], modelId[1], modelId[2], modelId[3], modelId[4], modelId[5], modelId[6], modelId[7], modelId[8],
                        0, (byte)0xe4, 1, 0,
                        (byte)0xFE
                };
                try {
                    InetAddress address = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dpkt = new DatagramPacket(pkt, pkt.length, address, 6037);

                    try {
                        sock_6037.send(dpkt);
                        byte [] data = new byte [1514];
                        DatagramPacket dp = new DatagramPacket(data, data.length);
                        sock_6037.receive(dp);
                        p = data;
                    } catch (InterruptedIOException ste) {
                        Log.i("MultiChannelLiveVideo", "5 sock.receive timeout!!!");
                        p = null;
                    } catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                        p = null;
                    }

                } catch (UnknownHostException uhe) {
                    Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (NullPointerException npe) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + npe.toString());
            } catch (SocketException ie) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + ie.toString());
            }
            return p;
        }

        @Override
        protected void onPostExecute(byte [] data) {
            Log.i("MultiChannelLiveVideo", "into onPostExecute");
            // data could be null
            int failedReason = parseReply(data);
            Log.i("MultiChannelLiveVideo", "failedReason : "+failedReason);
            failreason_for_temperature = failedReason;
            try {
                if(dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            } catch (NullPointerException e) {
                Log.i("MultiChannelLiveVideo", e.toString());
            } catch (IllegalArgumentException e) {
                Log.i("MultiChannelLiveVideo", e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i("MultiChannelLiveVideo", e.toString());
            }

            if (failedReason == 0 || failedReason == 10 ) {
                temp_data = new TemperatureData();
                temp_data.Parse(data);

                Log.i("MultiChannelLiveVideo", "temp_data.day_v_null = "+temp_data.day_v_null);
                if (temp_data.day_v_null == 1) {
                    MsgDialog md = new MsgDialog(MultiChannelLiveVideo.this,R.string.error,R.string.insuffient_data_temperature, false,R.string.ok, (dialog1, which) -> {
                        // Actions to do after clicking the ok button
                    });
                    try {
                        md.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("MultiChannelLiveVideo", "BadTokenException"+ e);
                    }
                } else {
                    showTemperature();
                }
            } else {
                needResendTemperatureData=true;
                int errId;
                switch (failedReason) {
                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                    case 26:
                        errId = R.string.usernameerror;
                        break;
                    default:
                        errId = R.string.getsettings_get_Other_settings_failed;
                }
                Log.e("MultiChannelLiveVideo", "Failed reason = " + failedReason + ", errId = " + errId);
            }
        }

        /**
         * Returns -1 for null or a wrong 0xAB 0xCD start, -2 for a version other than 1 and -3 for
         * a type other than 0x9F. Otherwise it walks the entries and returns 0 when the response
         * code is 0, else the failure reason. The reason defaults to 1 when absent.
         */
        int parseReply(byte [] pkt) {
            int responseCode = 1;
            int failedReason = 1;
            byte modelId = 0;

            if(pkt == null)
                return -1;

            if ((byte )0xAB != pkt[0] || (byte)0xCD != pkt[1]) {
                Log.e("MultiChannelLiveVideo", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if(1 != pkt[4]) {
                Log.e("MultiChannelLiveVideo", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            if(0x9F != Utility.toUnsigned(pkt[5])) {
                Log.e("MultiChannelLiveVideo", String.format("message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)", pkt[5], 0x9F));
                return -3;
            }

            int length = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            int itemType;
            int step;
            for (int offset = 6; offset < length && offset + 2 < pkt.length; offset += step) {
                itemType = pkt[offset];
                step = 2 + Utility.toUnsigned(pkt[offset + 1]);
                switch (itemType) {
                    case 40:
                        modelId = pkt[offset + 2];
                        break;
                    case 9:
                        responseCode = pkt[offset + 2];
                        break;
                    case 10:
                        failedReason = pkt[offset + 2];
                        break;
                }
            }
            Log.d("MultiChannelLiveVideo", "Parse done!");
            if (0 == responseCode) {
                Log.i("MultiChannelLiveVideo", String.format("Play success! modelID = %d", modelId));
                return 0;
            }

            Log.e("MultiChannelLiveVideo", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
        public void showTemperature() {
            needResendTemperatureData=false;
            // now_epoch_time is already a formatted string here; day_header and month_header join
            // the formatted start and end of each range.
            now_epoch_time = spilt_time(temp_data.now_epoch_time);
            // 82800 s is 23 hours. Otherwise each 24 units of day_v_null take 86400 s and each
            // remaining unit one hour, less one hour for the newest point. For example, day_v_null
            // 30 gives 1 * 86400 + 6 * 3600 - 3600 = 104400 s before now.
            if (temp_data.day_v_null == 0) {
                day_epoch_time = spilt_time(temp_data.now_epoch_time - (long)82800);

            } else {
                long sub_day = (long)Math.floor(temp_data.day_v_null / 24);
                long sub_hour = (temp_data.day_v_null % 24)*3600;
                day_epoch_time = spilt_time(temp_data.now_epoch_time - ( sub_day * (long) 86400) - (sub_hour) + 3600);
                Log.i("MultiChannelLiveVideo", " day time "+day_epoch_time);
            }


            Log.i("MultiChannelLiveVideo", "temp_data.mom_v_null = "+temp_data.mom_v_null);
            // 2592000 s is 30 days. The nonzero path uses the same 86400 s per 24 units, less one
            // hour, as the day range.
            if (temp_data.mom_v_null == 0) {
                month_epoch_time = spilt_time(temp_data.now_epoch_time - (long)2592000);
            } else {
                long sub_day = (long)Math.floor(temp_data.mom_v_null / 24);
                long sub_hour = (temp_data.mom_v_null % 24)*3600;
                month_epoch_time = spilt_time(temp_data.now_epoch_time - ( sub_day * (long) 86400) - (sub_hour) + 3600 );
            }

            day_header = day_epoch_time + "~" + now_epoch_time;
            month_header = month_epoch_time + "~" + now_epoch_time;

            // The day/month toggle lives in page v1; it starts selected and shows the day image
            // once data first arrives.
            final ImageView month_bt = view.findViewById(R.id.day_or_hour_live);

            month_bt.setSelected(true);
            // Each click clears the chart and flips between the DAY view (left image, day_status
            // true) and the MONTH view (right image). chart and displayText are read at click time,
            // after this method has assigned them.
            month_bt.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    chart.removeAllViews();
                    displayText.setText("");
                    if(day_status){
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
                        day_status = false;
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius,MONTH);
                    } else {
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
                        day_status = true;
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius,DAY);
                    }
                }
            });

            // The labels and values must be built before the first draw below reads them.
            day_show_X_Y();
            day_graph_data();
            displayText = (TextView) findViewById(R.id.valueDisplayText);

            if(AppUtils.checkIsInDarkMode(displayText.getContext())) {
                displayText.setTextColor(ContextCompat.getColor(MultiChannelLiveVideo.this, R.color.white));
            }
            chart = (LineChart) findViewById(R.id.lineChart);
            showTemperatureLineChart(cd.temperature_scale_is_Celsius,DAY);
            day_status = true;
            // Only the first successful fetch opens the chart panel. Later fetches just redraw,
            // since get_temperature_data stays false until the selection changes.
            if(get_temperature_data) {
                get_temperature_data = false;

                temperaturelayout.setVisibility(View.INVISIBLE);
                icon_feature_layout.setVisibility(View.INVISIBLE);
                temperature_chart_layout.setVisibility(View.VISIBLE);
                if (day_status) {
                    month_bt.setImageDrawable((ContextCompat.getDrawable(MultiChannelLiveVideo.this, R.drawable.live_day_month_left)));
                } else {
                    month_bt.setImageDrawable((ContextCompat.getDrawable(MultiChannelLiveVideo.this, R.drawable.live_day_month_right)));
                }
                if(temperature_chart_firsttime || failreason_for_temperature != 0){
                    day_status = true;
                    temperature_chart_firsttime = false;
                }
            }
        }
    }

    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte []> {
        @Override
        protected byte[] doInBackground(String... uids) {
            // Builds a settings request with camera id and the typed credentials through
            // ByteArrayList's static list, then fixes byte 3 to size - 4 once the size is known.
            // It waits up to 10 seconds for one reply.
            byte [] p = null;
            String uid = uids[0];
            try {
                sock_6037.setSoTimeout(10 * 1000);

                ByteArrayList.list = new ArrayList<>();
                ByteArrayList.list.add((byte)0xAB);
                ByteArrayList.list.add((byte)0xCD);
                ByteArrayList.list.add((byte)0);
                ByteArrayList.list.add((byte)0);
                ByteArrayList.list.add((byte)1);
                ByteArrayList.list.add((byte)0x58);
                ByteArrayList.list.add((byte)1);
                ByteArrayList.list.add((byte)1);
                ByteArrayList.list.add((byte)settings_channel_number);
                ByteArrayList.add(2, uid);
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);
                ByteArrayList.list.add((byte)0xFE);

                int size = ByteArrayList.list.size();
                ByteArrayList.list.set(3, (byte)(size - 4));

                byte [] pkt = ByteArrayList.getByteArray();
                try {
                    InetAddress address = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dpkt = new DatagramPacket(pkt, size, address, 6037);

                    try {
                        sock_6037.send(dpkt);
                        byte [] data = new byte [1514];
                        DatagramPacket dp = new DatagramPacket(data, data.length);
                        sock_6037.receive(dp);
                        p = data;
                    } catch (InterruptedIOException ste) {
                        Log.i("MultiChannelLiveVideo", "4 sock.receive timeout!!!");
                        p = null;
                    } catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                        p = null;
                    }

                } catch (UnknownHostException uhe) {
                    Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException ie) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + ie.toString());
            }
            return p;
        }

        @Override
        protected void onPostExecute(byte [] data) {
            if(data != null) {
                int failedReason = parseReply(data);

                if (failedReason == 0) {
                    if (cd.save_admin == 1) {
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];
                        viewModel.updateCameraDataAdminAndPW(cd.camId, Admin_data[0], Admin_data[1]);
                    }
                } else {
                    int errId;
                    switch (failedReason) {
                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;
                        case 5:
                            errId = R.string.get_settings_failed;
                            break;
                        case 26:
                            errId = R.string.usernameerror;
                            break;
                        default:
                            errId = R.string.getsettings_get_Other_settings_failed;
                    }
                    Log.e("MultiChannelLiveVideo", "Faield reason = " + failedReason +". errId = " + errId);
                    if(failedReason != 26){
                        MsgDialog md = new MsgDialog(MultiChannelLiveVideo.this,R.string.error,errId, false,R.string.ok, (dialog1, which) -> {
                            // Actions to do after clicking the ok button
                        });
                        try {
                            md.Show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.i("MultiChannelLiveVideo", "BadTokenException"+ e);
                        }
                    } else{
                        // For reason 26, pressing OK opens the dialog from onCreateDialog(Authentication_dialog);
                        // every other reason just closes.
                        MsgDialog md = new MsgDialog(MultiChannelLiveVideo.this,R.string.error,errId, false, R.string.ok, (dialog1, which) -> onCreateDialog(Authentication_dialog).show());
                        try {
                            md.Show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.i("MultiChannelLiveVideo", "BadTokenException"+ e);
                        }
                    }
                }
            }
        }

        /**
         * Same checks and walk as GetTemperatureInfoTask.parseReply, but expects reply type 89
         * (0x59), one above the 0x58 request type. It does not check for null; onPostExecute skips
         * null replies before calling it.
         */
        int parseReply(byte [] pkt) {
            if ((byte )0xAB != pkt[0] || (byte)0xCD != pkt[1]) {
                Log.e("MultiChannelLiveVideo", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if(1 != pkt[4]) {
                Log.e("MultiChannelLiveVideo", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            if(89 != Utility.toUnsigned(pkt[5])) {
                Log.e("MultiChannelLiveVideo", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[5], 89));
                return -3;
            }

            int responseCode = 1;
            int failedReason = 1;
            byte modelId = 0;
            int length = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            int itemType;
            int step;
            for (int offset = 6; offset < length && offset + 2 < pkt.length; offset += step) {
                itemType = pkt[offset];
                step = 2 + Utility.toUnsigned(pkt[offset + 1]);
                switch (itemType) {
                    case 40:
                        modelId = pkt[offset + 2];
                        break;
                    case 9:
                        responseCode = pkt[offset + 2];
                        break;
                    case 10:
                        failedReason = pkt[offset + 2];
                        break;
                }
            }
            Log.d("MultiChannelLiveVideo", "Parse done!");
            if (0 == responseCode) {
                Log.i("MultiChannelLiveVideo", String.format("Play success! modelID = %d", modelId));
                return 0;
            }

            Log.e("MultiChannelLiveVideo", String.format("admin responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }
}
