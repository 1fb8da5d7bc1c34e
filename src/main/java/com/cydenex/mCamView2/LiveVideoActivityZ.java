package com.cydenex.mCamView2;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import android.text.format.DateFormat;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.OtherSettingApi.OtherSettingRequestFactory;
import com.cydenex.svplayer.AudioRecordingManager;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ChangeErrorPWDialog;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.FanControllerDialog;
import com.cydenex.utility.Dialog.FixedPresetSettingDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Snapshot;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.WrapMotionEvent;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveAllInfoData.CmdStatus;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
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
import com.triggertrap.seekarc.SeekArc;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.TimeZone;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import org.apache.http.util.EncodingUtils;


@SuppressWarnings({"unused", "deprecation"})
public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener   , ZwaveDeviceUpdateListener.LiveUpdateListener
{
	/**
     * Static handle to the latest instance, set in onCreate. Timers check it to skip work once the
     * activity is finishing.
     */
	/**
     * onCreateDialog reads this reference to check isFinishing() before it dismisses the loading
     * wheel.
     */
	/**
     * Static reference used to check whether the activity is finishing before dialogs are touched.
     */
	/**
     * This static reference is checked with isFinishing before dialogs are shown or dismissed.
     */
	/**
     * Static reference to the live activity, checked in the null-reply path before dismissing the
     * wheel.
     */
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
    /**
     * Sent as byte 8 of the status request, so only its low 8 bits are used.
     */
    public static int settings_channel_number = 13;

	
	/**
	 * Eleven slots, indices 0 to 10. The array is static, so every instance shares and overwrites
	 * the same slots.
	 */
	public static int[] room_index=new int [11];

	/**
     * Nine zoom factors, so current_zoom_index stays within 0 to 8.
     */
	/**
     * Zoom steps passed to native_gl_scale. Index 0 is the unscaled 1.0.
     */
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
    /**
     * Static counter shared by all instances, raised once per onCreate.
     */
    /**
     * Static session id compared with current_sessionID to discard replies from older connects.
     */
    static int sessionID;

	ImageView zoom_outin;

	/**
     * Static, so it is shared by every instance. It is written only by types 2, 4 and 7, and other
     * types keep the value from an earlier call.
     */
	/**
     * This is static, so the colour light power state is shared by every instance of this
     * activity.
     */
	/**
	 * power_on and select_switch_change are static. select_switch_change holds a view, so it
	 * refers to the widget of whichever activity assigned it last.
	 */
	static boolean power_on = false;

    /**
     * Static and possibly null; the end of selete_zwave_image updates it only when it is set.
     */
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

//Z-wave
    ZwaveRoomInfoData zRoomData_get;
	ArrayList<ZwaveAllInfoData> node_list;

    // Zwave
    ArrayList<ZwaveRoomInfoData> room_list;

	int set_cmd_node_id;

	Handler gen_handler;
	String gen_clientModeID;

	private Handler mProgressHandler;
	/**
     * muti_switch_value holds a 0 to 100 level for multilevel switches, or a 1 to 6 sound number
     * for sirens. use_auto_upgrade is the index of the offered entry in auto_upgrade_list or
     * auto_upgrade_list_http. percentage is copied into mProgress when an upgrade starts.
     */
	int use_auto_upgrade = 0;
	//FM auto upgrade
	/**
	 * Entries are instances of the inner, non-static class auto_upgrade_v. Each one holds a
	 * reference to the enclosing activity and can only be created through an activity instance.
	 */
	private List<auto_upgrade_v> auto_upgrade_list;
	private List<auto_upgrade_v> auto_upgrade_list_http;
    int muti_switch_value ;
    /**
     * Level in device terms when SWITCH_MUTILEVEL_DIALOG was built, taken before the curtain inversion. OK
     * compares against it to decide whether to send anything.
     */
    private int originalMutilevelSwitchValue;
    /**
     * Read only by type 125, so it must be non-null before an air-conditioner tile is drawn.
     */
    ZwaveAllInfoData z_Data_air ;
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


    // There are twenty-four items per kind, numbered from 1 to match the index arrays below, where
    // index 0 is a reserved placeholder.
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
     * Static map keyed by button; drawing the same button again replaces its stored type.
     */
    /**
     * Keyed by the Button instance itself, so lookups must use the exact button taken from
     * btn_map.
     */
    /**
     * This map is static and keyed by Button objects. It is shared by all instances, and it keeps
     * each Button and its value until that entry is removed.
     */
    static Map<Button, Integer> image_map = new HashMap<Button, Integer>();

    // this is 6038
    /**
     * Static, so it outlives one activity instance. onDestroy closes and clears it, so the next
     * instance starts without a socket.
     */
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
    /**
     * Static, so one player is shared by every instance of this activity.
     */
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

    //record use
    private static AudioRecord recorder = null;
	private static Thread recordingThread = null;
    /**
     * Static, so the flag is shared across instances of this activity.
     */
    /**
     * Static, so the recording state is shared across instances of this activity.
     */
    private static volatile boolean isRecording = false;

    /**
     * These flags are static, so all instances share them. Each holds whatever the most recently
     * laid out entry set until it changes again.
     */
    private static boolean isForDimmerPlugIcon = false;
    /**
     * These static one-shot flags outlive a single call and are shared by all instances.
     */
    private static boolean isForGarageNoOffIcon = false;
	private static boolean isForMultiChannel = false;

    private RelativeLayout roomInsideMainLayout;  //user for multiple room
	private LinearLayout roomInsideLayout;
	private Button roomInsideBackBtn;
	private TextView roomInsideTitleText;


	CountDownTimer timeOutTimer;

	private int currentAuthority;

	CameraData cd;
	String cd_clientModelID;

    /**
     * When non-null, its camId replaces cd's in the pause packet.
     */
    private CameraData gatewayCameraData = null;
    //数据控制类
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
	// Zwave room pages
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
	ProgressDialog rebootDialog;

	private TextureView textureView;

	ViewFlipper live_flip;

    //gesture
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

	//保存图片的控件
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

	// page1
	// page2
	// page3
	// page4
	// page5
	// page6
	View v1, v2, v3, v4, v5, v6, v7;
	/*Z-wave*/
	View view, view2, view3, view4, view5, view6, view7;



	/**
	 * At 8000 samples a second, 16-bit mono PCM takes 2 bytes a sample. One second of audio is
	 * therefore 16000 bytes, and a 20 ms frame is 320 bytes.
	 */
	private static final int RECORDER_SAMPLERATE = 8000;

	private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_CONFIGURATION_MONO;

	private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;


	/**
     * Simple object for holding auto-upgrade info.
     */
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

    /*
     * Live camera screen with Z-Wave room panels. The activity itself is the callback for touches,
     * page changes, clicks, network state changes, player gestures, chart value selection and live
     * Z-Wave updates. Any of these callbacks therefore reaches the fields below directly.
     */

	boolean change_network_show_disconnect = false;

    /**
     * Starts at -1 (unset); selete_zwave_image takes the unit choice from CameraData, not from
     * this field.
     */
    /**
     * Starts at -1, which is neither scale.
     */
    //temperature_scale , 0 => F, 1 => C
    /**
     * The room loop converts temperatures by cd.temperature_scale_is_Celsius, not by this field.
     */
    public int temperature_scale_is_Celsius = -1; //  0:Fahrenheit 1:Celsius  -1: initial value
	CameraData room_camera = null;
	Queue<Long> aduio_ptsms_Q = new LinkedList<>();
    /**
     * Its byte from toByteArray goes into byte 23 of the recording packet.
     */
    /**
     * A value of 1 means recording is running. Switching to a room camera stops it first.
     */
    int record_status = 0;
	int current_zoom_index = 0;
	int rendered_pics = 0;
	int current_width = 0;
	int current_height = 0;
	int current_sessionID = 0;
	int kbps = 0;
	int prev_rendered_pics = 0;
    /**
     * Stays -1 until a model is known, and PTZSupportedLevel reports -1 for that.
     */
    int modelID = -1;
    /**
     * -1 means not yet known. The first motor status message sets it.
     */
    int ptz_controllable = -1;
	int ptz_supported_level = 0;
	int titleBarHeight = 0;
	/**
	 * current_temperature starts at 200, the value the UI treats as no reading.
	 */
	int play_ticks = 0;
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
    /**
     * Set to true just before a multilevel switch or siren command is sent.
     */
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

    /**
     * Set when leaving for a room camera, together with end_6666, audioPlayStarted and
     * start_rendering.
     */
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
	/**
     * room_count starts at -1, so no button position is remapped to room 0 until the rooms have
     * been counted.
     */
	int zwave_node_count = 0;
	int zwave_zdata_count = 0;
	
	  // There are six of each room-page widget, numbered 1..6 in the same way as id_room_page.
	  TextView zwave_roomname_inside_1,zwave_roomname_inside_2,zwave_roomname_inside_3,zwave_roomname_inside_4,zwave_roomname_inside_5,zwave_roomname_inside_6;
	// Zwave room page children
	RelativeLayout zwave_room_page_x1_page1,zwave_room_page_x1_page2,zwave_room_page_x1_page3,zwave_room_page_x1_page4,zwave_room_page_x1_page5, zwave_room_page_x1_page6;
	RelativeLayout zwave_room_page_x2_page1,zwave_room_page_x2_page2,zwave_room_page_x2_page3,zwave_room_page_x2_page4,zwave_room_page_x2_page5, zwave_room_page_x2_page6;
	HorizontalScrollView zwave_room_hs_up_1,zwave_room_hs_up_2,zwave_room_hs_up_3,zwave_room_hs_up_4,zwave_room_hs_up_5,zwave_room_hs_up_6;
	HorizontalScrollView zwave_room_hs_down_1,zwave_room_hs_down_2,zwave_room_hs_down_3,zwave_room_hs_down_4,zwave_room_hs_down_5,zwave_room_hs_down_6;
	RelativeLayout zwave_room_rl_up_1,zwave_room_rl_up_2,zwave_room_rl_up_3,zwave_room_rl_up_4,zwave_room_rl_up_5,zwave_room_rl_up_6;
	RelativeLayout zwave_room_rl_down_1,zwave_room_rl_down_2,zwave_room_rl_down_3,zwave_room_rl_down_4,zwave_room_rl_down_5,zwave_room_rl_down_6;
	/**
     * Container that the animated button is added to; animatorHandler removes that button from
     * here once message 1 arrives.
     */
	// Zwave page
	RelativeLayout zwave_x1, zwave_x2;
	CameraData zwave_Camera;
	
	    // The request arrays have fixed lengths, two channels and five request types, so any index
	    // must stay within those bounds.
	    int[] channel_number = {0, 0};
    /**
     * Only index 0 is set in this class.
     */
    int[] req_type = {0, 0, 0, 0, 0};
    int currentPage = 0;
    // 0: account, 1: password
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
	  /**
     * Stays -1 until a room count is set, so no position wraps before then.
     */
	  int room_count = -1;

    /**
     * Maps a room_id string to {power, alarm}. It must be assigned before message 1 arrives.
     */
    /**
     * Maps a room id string to [power, alarm], where each value is 0 (off) or 1 (on).
     */
    /**
     * Holds the state of the camera being shown; the same map object is stored in
     * shareData.nodeID_map under "<camId>room", so edits to its arrays persist when the settings
     * are written.
     */
    Map<String, Integer[]> powerAlarmState_map = null; // room id -> 0:powerState 1:alarmState
	  Map<String, String> disable_nodeID_map = null;

    /**
     * Set only at the very end of a full room build; the sensor-only branch of showZwaveRoomUI
     * returns early and leaves it false.
     */
    boolean isInitUI = false;
	  
	  /* ROOM */
	  Button[][] zwave_dialog;
	  int send_type = -1;

    /**
     * Shared singleton, so nodeID_map loaded here is seen by every other user of ZwaveShareData.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
	  boolean is_reSend_cmd = false;
	  
	  /**
     * Slot 0 is left unused so that the index matches the page number. The array copies the field
     * values when the object is built. Storing into an element later does not change the named
     * fields.
     */
	  /**
     * Slot 0 is unused so indices match page numbers 1..6. The initializer copies the still-null
     * fields, so only the assignments in showZwaveRoomUI fill these slots.
     */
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

    // View ids per room page; index 0 is unused, room pages start at 1.
    int[] id_main_button = {0, R.id.Room_main_button_1, R.id.Room_main_button_2, R.id.Room_main_button_3,
            R.id.Room_main_button_4, R.id.Room_main_button_5, R.id.Room_main_button_6, R.id.Room_main_button_7,
            R.id.Room_main_button_8, R.id.Room_main_button_9, R.id.Room_main_button_10, R.id.Room_main_button_11,
            R.id.Room_main_button_12, R.id.Room_main_button_13, R.id.Room_main_button_14, R.id.Room_main_button_15,
            R.id.Room_main_button_16, R.id.Room_main_button_17, R.id.Room_main_button_18, R.id.Room_main_button_19,
            R.id.Room_main_button_20, R.id.Room_main_button_21, R.id.Room_main_button_22, R.id.Room_main_button_23,
            R.id.Room_main_button_24};
    /**
     * Uses the same layout as id_main_button: 25 entries, index 0 unused, rooms 1 to 24. The id
     * arrays down to id_Room_main_progress_button follow the same rule, so one room index reads
     * matching views from every array.
     */
    int[] id_power_button = {0, R.id.Room_power_button_1, R.id.Room_power_button_2, R.id.Room_power_button_3,
            R.id.Room_power_button_4, R.id.Room_power_button_5, R.id.Room_power_button_6, R.id.Room_power_button_7,
            R.id.Room_power_button_8, R.id.Room_power_button_9, R.id.Room_power_button_10, R.id.Room_power_button_11,
            R.id.Room_power_button_12, R.id.Room_power_button_13, R.id.Room_power_button_14, R.id.Room_power_button_15,
            R.id.Room_power_button_16, R.id.Room_power_button_17, R.id.Room_power_button_18, R.id.Room_power_button_19,
            R.id.Room_power_button_20, R.id.Room_power_button_21, R.id.Room_power_button_22, R.id.Room_power_button_23,
            R.id.Room_power_button_24};
    int[] id_alarm_button = {0, R.id.Room_alarm_button_1, R.id.Room_alarm_button_2, R.id.Room_alarm_button_3,
            R.id.Room_alarm_button_4, R.id.Room_alarm_button_5, R.id.Room_alarm_button_6, R.id.Room_alarm_button_7,
            R.id.Room_alarm_button_8, R.id.Room_alarm_button_9, R.id.Room_alarm_button_10, R.id.Room_alarm_button_11,
            R.id.Room_alarm_button_12, R.id.Room_alarm_button_13, R.id.Room_alarm_button_14, R.id.Room_alarm_button_15,
            R.id.Room_alarm_button_16, R.id.Room_alarm_button_17, R.id.Room_alarm_button_18, R.id.Room_alarm_button_19,
            R.id.Room_alarm_button_20, R.id.Room_alarm_button_21, R.id.Room_alarm_button_22, R.id.Room_alarm_button_23,
            R.id.Room_alarm_button_24};
    int[] id_temperature_text = {0, R.id.Room_temperature_text_1, R.id.Room_temperature_text_2,
            R.id.Room_temperature_text_3, R.id.Room_temperature_text_4, R.id.Room_temperature_text_5,
            R.id.Room_temperature_text_6, R.id.Room_temperature_text_7, R.id.Room_temperature_text_8,
            R.id.Room_temperature_text_9, R.id.Room_temperature_text_10, R.id.Room_temperature_text_11,
            R.id.Room_temperature_text_12, R.id.Room_temperature_text_13, R.id.Room_temperature_text_14,
            R.id.Room_temperature_text_15, R.id.Room_temperature_text_16, R.id.Room_temperature_text_17,
            R.id.Room_temperature_text_18, R.id.Room_temperature_text_19, R.id.Room_temperature_text_20,
            R.id.Room_temperature_text_21, R.id.Room_temperature_text_22, R.id.Room_temperature_text_23,
            R.id.Room_temperature_text_24};
    int[] id_humidity_text = {0, R.id.Room_humidity_text_1, R.id.Room_humidity_text_2, R.id.Room_humidity_text_3,
            R.id.Room_humidity_text_4, R.id.Room_humidity_text_5, R.id.Room_humidity_text_6, R.id.Room_humidity_text_7,
            R.id.Room_humidity_text_8, R.id.Room_humidity_text_9, R.id.Room_humidity_text_10,
            R.id.Room_humidity_text_11, R.id.Room_humidity_text_12, R.id.Room_humidity_text_13,
            R.id.Room_humidity_text_14, R.id.Room_humidity_text_15, R.id.Room_humidity_text_16,
            R.id.Room_humidity_text_17, R.id.Room_humidity_text_18, R.id.Room_humidity_text_19,
            R.id.Room_humidity_text_20, R.id.Room_humidity_text_21, R.id.Room_humidity_text_22,
            R.id.Room_humidity_text_23, R.id.Room_humidity_text_24};
    int[] id_luminance_text = {0, R.id.Room_luminance_text_1, R.id.Room_luminance_text_2, R.id.Room_luminance_text_3,
            R.id.Room_luminance_text_4, R.id.Room_luminance_text_5, R.id.Room_luminance_text_6,
            R.id.Room_luminance_text_7, R.id.Room_luminance_text_8, R.id.Room_luminance_text_9,
            R.id.Room_luminance_text_10, R.id.Room_luminance_text_11, R.id.Room_luminance_text_12,
            R.id.Room_luminance_text_13, R.id.Room_luminance_text_14, R.id.Room_luminance_text_15,
            R.id.Room_luminance_text_16, R.id.Room_luminance_text_17, R.id.Room_luminance_text_18,
            R.id.Room_luminance_text_19, R.id.Room_luminance_text_20, R.id.Room_luminance_text_21,
            R.id.Room_luminance_text_22, R.id.Room_luminance_text_23, R.id.Room_luminance_text_24};
    int[] id_temperature_scale = {0, R.id.Room_temperature_scale_1, R.id.Room_temperature_scale_2,
            R.id.Room_temperature_scale_3, R.id.Room_temperature_scale_4, R.id.Room_temperature_scale_5,
            R.id.Room_temperature_scale_6, R.id.Room_temperature_scale_7, R.id.Room_temperature_scale_8,
            R.id.Room_temperature_scale_9, R.id.Room_temperature_scale_10, R.id.Room_temperature_scale_11,
            R.id.Room_temperature_scale_12, R.id.Room_temperature_scale_13, R.id.Room_temperature_scale_14,
            R.id.Room_temperature_scale_15, R.id.Room_temperature_scale_16, R.id.Room_temperature_scale_17,
            R.id.Room_temperature_scale_18, R.id.Room_temperature_scale_19, R.id.Room_temperature_scale_20,
            R.id.Room_temperature_scale_21, R.id.Room_temperature_scale_22, R.id.Room_temperature_scale_23,
            R.id.Room_temperature_scale_24};
    int[] id_humidity_scale = {0, R.id.Room_humidity_scale_1, R.id.Room_humidity_scale_2, R.id.Room_humidity_scale_3,
            R.id.Room_humidity_scale_4, R.id.Room_humidity_scale_5, R.id.Room_humidity_scale_6,
            R.id.Room_humidity_scale_7, R.id.Room_humidity_scale_8, R.id.Room_humidity_scale_9,
            R.id.Room_humidity_scale_10, R.id.Room_humidity_scale_11, R.id.Room_humidity_scale_12,
            R.id.Room_humidity_scale_13, R.id.Room_humidity_scale_14, R.id.Room_humidity_scale_15,
            R.id.Room_humidity_scale_16, R.id.Room_humidity_scale_17, R.id.Room_humidity_scale_18,
            R.id.Room_humidity_scale_19, R.id.Room_humidity_scale_20, R.id.Room_humidity_scale_21,
            R.id.Room_humidity_scale_22, R.id.Room_humidity_scale_23, R.id.Room_humidity_scale_24};
    int[] id_luminance_scale = {0, R.id.Room_luminance_scale_1, R.id.Room_luminance_scale_2,
            R.id.Room_luminance_scale_3, R.id.Room_luminance_scale_4, R.id.Room_luminance_scale_5,
            R.id.Room_luminance_scale_6, R.id.Room_luminance_scale_7, R.id.Room_luminance_scale_8,
            R.id.Room_luminance_scale_9, R.id.Room_luminance_scale_10, R.id.Room_luminance_scale_11,
            R.id.Room_luminance_scale_12, R.id.Room_luminance_scale_13, R.id.Room_luminance_scale_14,
            R.id.Room_luminance_scale_15, R.id.Room_luminance_scale_16, R.id.Room_luminance_scale_17,
            R.id.Room_luminance_scale_18, R.id.Room_luminance_scale_19, R.id.Room_luminance_scale_20,
            R.id.Room_luminance_scale_21, R.id.Room_luminance_scale_22, R.id.Room_luminance_scale_23,
            R.id.Room_luminance_scale_24};
    int[] id_Room_main_progress_button = {0, R.id.Room_main_progress_button_1, R.id.Room_main_progress_button_2,
            R.id.Room_main_progress_button_3, R.id.Room_main_progress_button_4, R.id.Room_main_progress_button_5,
            R.id.Room_main_progress_button_6, R.id.Room_main_progress_button_7, R.id.Room_main_progress_button_8,
            R.id.Room_main_progress_button_9, R.id.Room_main_progress_button_10, R.id.Room_main_progress_button_11,
            R.id.Room_main_progress_button_12, R.id.Room_main_progress_button_13, R.id.Room_main_progress_button_14,
            R.id.Room_main_progress_button_15, R.id.Room_main_progress_button_16, R.id.Room_main_progress_button_17,
            R.id.Room_main_progress_button_18, R.id.Room_main_progress_button_19, R.id.Room_main_progress_button_20,
            R.id.Room_main_progress_button_21, R.id.Room_main_progress_button_22, R.id.Room_main_progress_button_23,
            R.id.Room_main_progress_button_24};

    /**
     * Starting left margins in pixels for the controllable row (zwave_x1) and the sensor row
     * (zwave_x2). Each drawn icon moves them one step.
     */
    int live_zwave_sum = 31;
    int live_zwave_sum2 = 20;
    int live_zwave_control_c = 0;
    private int bufferSize = 0;
    /**
     * -1 until set; its byte from toByteArray goes into byte 11 of the two-way packet.
     */
    int audio_command_control = -1;
    int button_status = 1;
    int recorder_status = -1;
    /**
     * Volume level. The seek bars show it multiplied by ten.
     */
    double vvv = 5.0;
    int volume = 0;
    int reconnect_count = 0;
    boolean volumeSeekBarBeingAdjusted = false;
    String[] month_temp_value = new String[720];

    /**
     * The size 7 is relied on when the day series has 24 values, since the array is not
     * reallocated then.
     */
    String[] day_x_array = new String[7];
    String[] month_x_array = new String[7];
    boolean day_status = false;
    boolean c_choose = false;
    boolean temperature_chart_firsttime = true;

    /**
     * All four maps use the same key per entry, so one key reaches its button, label, progress
     * button and color image.
     */
    /**
     * The key is node id + class + sensor type (or "0") + scale. For example, node 5, class 49,
     * type 104, scale "°C" gives "549104°C". The same keys index progress_btn_map.
     */
    Map<String, Button> btn_map = new HashMap<String, Button>();
    Map<String, TextView> txt_map = new HashMap<>();
    Map<String, Button> progress_btn_map = new HashMap<>();
    Map<String, ImageView> color_img_map = new HashMap<>();

    /**
     * Keyed by the Button instance itself, so each view on screen keeps its own wait time.
     */
    /**
	 * Maps each button waiting for a reply to the time in ms when the wait started.
	 */
    /**
     * Maps each progress button added to zwave_x1 to the time in milliseconds when it was added.
     */
    /**
     * This maps each progress button shown to the time its wait began.
     */
    /**
     * Maps device buttons to the time their wait began. Leaving an expanded room clears these
     * entries.
     */
    Map<Button, Long> btn_waittime_map = new HashMap<>();
    /**
     * Cleared by animatorHandler on message 1, after the animated button has been removed.
     */
    boolean is_wait_progress_btn = false;
    /**
     * While true, every room button click is ignored.
     */
    boolean is_wait_main_room_progress_btn = false;

    //房间progress等待执行时间 
    /**
     * The time the current room spinner was started, in System.currentTimeMillis() units.
     */
    long room_progressBtn_wait_systime = 0;
    Button current_room_progressBtn = null;
    TextView temp_tv = null;
    TextView temp_tv_landspace = null;
    TextView temp_uni = null;
    TextView temp_uni_landspace = null;
    Button colorPicker_porgressBtnButton = null;
    boolean isAlarmBtn = false;
    Integer[] current_room_stateArray = null;
    Button current_room_alarmBtn = null;

    /**
     * Node ids, as strings, that still owe an acknowledgement. The room progress animation stops
     * once this is empty.
     */
    Map<String, Integer> cmd_ack_node_id_map = new HashMap<String, Integer>();
    /**
     * Status objects waiting to be shown. Each status message removes the head.
     */
    ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<>();
    boolean current_power_on_off = false;
    int resend_set_default_pw = 2;
    boolean show_change_pw = false;
    boolean show_disconnect_dialog = false;
    DatagramSocket socket_6666 = null;
    boolean is_upgrade = false;
    /**
     * When true, the camera switch waits 4.5 s instead of 0.2 s, and a wait message is shown.
     */
    boolean record_close_status = false;
    /**
     * Taken from the version of the firmware offered in FW_YES_NO_MESSAGE.
     */
    int skip_upgrade_version = 0;
    int[] send_room_cmd_multicast_data_for_multilevel = null;
    int[] send_room_cmd_multicast_data_for_binary = null;
    int resend_cmd_data = 0;

    /**
     * One socket shared by all three send tasks, all aimed at port 6037 on the loopback address;
     * it must exist before any task runs.
     */
    /**
     * Both tasks send and receive on this one socket to port 6037 on 127.0.0.1. It starts null, so
     * it must be opened before either task runs.
     */
    private DatagramSocket sock_6037 = null;
    int multi_channel_switch_position = 0;
    boolean show_temperature_ui = false;
    boolean get_temperature_data = true;
    boolean needResendTemperatureData = false;
    boolean isWaitRecording = false;
    int network_connection = 0;
    int thermostatInitValue = -1;
    Button thermostat_porgressBtnButton = null;
    boolean isDoubleClick = false;
    private boolean isFullScreen = false;
    private boolean fwUpdateThreadCancel = false;
    boolean auto_upgrade_http_parse_ok = false;
    AnimatorSet setAnim = new AnimatorSet();
    /**
     * Button currently animating inside zwave_x1. Null when no animation is pending, and set back
     * to null by animatorHandler.
     */
    Button animCurrentBtn = null;

    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Only the timer's ticks set this flag, not start() itself, so code that starts the timer and
     * reads the flag in the same step can still see false. Only onFinish clears it.
     * CountDownTimer.cancel() does not call onFinish, so after a cancel the flag keeps its last
     * value.
     */
    private boolean isTimerRunning = false;
    // Reports a failed Z-Wave operation when it is not finished within 10 seconds.
    private CountDownTimer zwaveTaskTimeout = new CountDownTimer(10000, 1000) {
        // Runs about once a second for the 10 second window, so the flag is true while the timeout
        // is pending.
        @Override
        public void onTick(long millisUntilFinished) {
            isTimerRunning = true;
        }

        @Override
        public void onFinish() {
            // The flag is cleared before the UI reset, so code run from stopRoomItemAnimation or
            // notifyRoomItem already sees the timer as stopped.
            isTimerRunning = false;
            Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
            // The animation is stopped before notifyRoomItem so the room items are redrawn without
            // a running animation.
            stopRoomItemAnimation();
            notifyRoomItem();
        }
    };
    /**
     * This Handler is built during field initialisation with no Looper argument, so it binds to
     * the thread that creates the activity, the main thread. That is why handleMessage may call
     * removeView on zwave_x1.
     */
    private Handler animatorHandler = new Handler() {
        @Override
        public void handleMessage(Message mesg) {
            super.handleMessage(mesg);
            // Only what == 1 is handled; other messages are ignored. scaleXDevice is used without
            // a null check, so it must be set before message 1 is sent, while animCurrentBtn may
            // already be null.
            if (mesg.what == 1) {
                if (animCurrentBtn != null) {
                    zwave_x1.removeView(animCurrentBtn);
                }
                // Drops every listener on the animator, so callbacks added for this run do not
                // fire when the same animator runs again.
                scaleXDevice.removeAllListeners();
                // The button reference is cleared only after the view has left zwave_x1, so a
                // repeated message 1 skips removeView.
                animCurrentBtn = null;
                is_wait_progress_btn = false;
            }
        }
    };

    private boolean isDrawStart = false;
    /**
     * 0 is no gesture, 1 is a one-finger drag, 2 is a pinch.
     */
    int mode = 0;
    float oldDist = 1.0F;
    float down_e1_x = 0.0F;
    float down_e1_y = 0.0F;
    float up_e1_x = 0.0F;
    float up_e1_y = 0.0F;
    float e1_x = 0.0F;
    float e1_y = 0.0F;
    float e2_x = 0.0F;
    float e2_y = 0.0F;

    // fling state for PTZ control
    float x_delta = 0.0F;
    float y_delta = 0.0F;
    float x_delta_abs = 0.0F;
    float y_delta_abs = 0.0F;
    /* Direction indicates the direction of the Cloud Camera movement. */
    int direction = 0;
    /* Optical zoom indicates the optical zoom of the camera. */
    int OpticalZoom = 0;
    int speed = 0;
    float oneThirdOf_renderedWidth = 0.0F;
    float oneThirdOf_renderedHeight = 0.0F;
    int f_size = 0;
    int lastAudioSupportedState = -1;
    int no_data_count = 5;

    /*
     * Live video screen that also shows the camera temperature, the connection quality icon and Z-wave
     * room controls, refreshed by mUpdateConnectionInfoTask.
     */
	/**
	 * Runs on mHandler every 10 s. It times out waiting buttons and room commands, then refreshes
	 * fps, bitrate and temperature views.
	 */
	private Runnable mUpdateConnectionInfoTask = new Runnable() {
	    public void run() {

		    try {
    		    // Removing from the map inside this keySet loop makes the next iteration throw
    		    // ConcurrentModificationException. The catch below ends the pass, and later
    		    // entries are checked on a following tick.
    		    for(Button key : btn_waittime_map.keySet())	{
    		        Long value = btn_waittime_map.get(key);
    		        if(value != null) {
    		        	// A button counts as timed out after more than 10000 ms, and only while
    		        	// the device animator is still running.
    		        	if(( 10000 < (System.currentTimeMillis()- value))
    							&& (scaleXDevice != null && scaleXDevice.isRunning()) ) {

    		         		// Only buttons inside zwave_x1 become animCurrentBtn. Other timed-out
    		         		// buttons are just dropped from the map.
    		         		if(zwave_x1 == key.getParent())
    		         			animCurrentBtn = key;
    		         		
    		        		btn_waittime_map.remove(key);
    		        		is_wait_progress_btn =false;
    		        	}
    		        }
    		    }
		    }catch(ConcurrentModificationException e) {
		         // Clears the wait flag even when the pass stopped early, so a button is not left
		         // waiting.
		         is_wait_progress_btn = false;
		    }
            
            // A room command waits 20000 ms, twice the per-button limit, before it is treated as
            // timed out.
            if(is_wait_main_room_progress_btn && current_room_progressBtn != null && 
            		(20000 < (System.currentTimeMillis()- room_progressBtn_wait_systime))) {
	            	
     			// Drops the pending multicast payloads, the resend count and the ack map, so no
     			// late resend or ack is matched to this command.
     			send_room_cmd_multicast_data_for_binary = null;
     			send_room_cmd_multicast_data_for_multilevel = null;
     			resend_cmd_data = 0;
	        	
     			room_progressBtn_wait_systime =0;
     			is_wait_main_room_progress_btn = false;
     			
	        	Log.i("LiveVideoActivityZ", "End = "+current_room_progressBtn.toString());
	        	cmd_ack_node_id_map.clear();
		    	
	        	// The button background must be an AnimationDrawable, or this cast throws.
	        	AnimationDrawable frameAnimation = (AnimationDrawable) current_room_progressBtn.getBackground();
	            
	        	if(frameAnimation.isRunning()){
	        		frameAnimation.stop();
		            current_room_progressBtn.setVisibility(View.GONE);
	        		// current_room_progressBtn is cleared only when its animation was running.
	        		// Otherwise the same button is checked again on the next tick.
	        		current_room_progressBtn =null;
	        	}
	        	
	        	if(isAlarmBtn) {
		        	// Index 1 of current_room_stateArray holds the alarm state, 0 or 1. On timeout
		        	// it is flipped, the alarm button image is changed to match, and the result is
		        	// written to the settings file.
		        	if(1 == current_room_stateArray[1]) {
		        		current_room_stateArray[1] = 0;
		        		current_room_alarmBtn.setBackgroundResource(R.drawable.zwave_room_alarm_button_off);
		        	}
		        	else {
		        		current_room_stateArray[1] = 1;
		        		current_room_alarmBtn.setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
		        	}
		        	writeSettingsToFile();
	        	}
            }
            
            // This reduces to "no device animator, or it has stopped". The stats, temperature and
            // model refresh run only then; while a device animation runs, the tick only handles
            // timeouts and reposts itself.
            if((scaleXDevice == null && !is_wait_progress_btn)
            		|| scaleXDevice == null || !scaleXDevice.isRunning() ) {

            	 // Once end is set, this returns without reposting, so the 10 s loop stops for
            	 // good. Every other path reposts the task.
            	 if (end)
                     return;
            	 
                 // Counts ticks. It goes up once per 10 s pass that gets this
                 // far.
                 play_ticks++;

            	 // The native jitter fps is used only after a tick that saw rendered frames.
            	 // Before that, half of rendered_pics is shown.
            	 if(prev_rendered_pics > 0)
                    fps = NativeGSSc.native_get_jitter_debug_fps();
                 else
                    fps = rendered_pics/2 ;
                 
                 if(fps < 0)
                    fps = 0;
            	 
                 ((TextView) findViewById(R.id.fps_number)).setText(
                 String.format("%d fps", fps));
                 
                 ifps= (ImageView) findViewById(R.id.LiveView);
                 ifps_landspace= (ImageView) findViewById(R.id.LiveView_landspace);

                 // fpsValue is indexed by the video channel assigned to this camera.
                 fpsValueOfPerSecond = NativeGSSc.fpsValue[VideoChannelManager.getInstance().getChanel(cd.camId)];
                 
                 // The ratio compares measured fps with the configured rate capped at 15. For
                 // example, 9 fps measured with a setting of 30 gives 9/15*100 = 60, which shows
                 // status 3. When either value is 0, status 3 is shown as well.
                 if(fps_camsetting != 0 && fpsValueOfPerSecond!=0){

                	int setting_fps;
					if (fps_camsetting > 15) {
						setting_fps = 15;
					} else {
						setting_fps = fps_camsetting;
					}
                    fps_ratio = (fpsValueOfPerSecond / setting_fps) * 100;
            		 // Bands: below 25 gives 5, 25 to 50 gives 4, 50 to 75 gives 3, 75 to 100
            		 // gives 2, and 100 or more gives 1.
            		 if ( fps_ratio < 25) {
            			 ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_5_vertical));
                		 ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_5));
            		 }
            		 else if (fps_ratio >= 25 && fps_ratio < 50) {
            			 ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_4_vertical));
            			 ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_4));
            		 }
            		 else if (fps_ratio >= 50 && fps_ratio < 75) {
            			 ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3_vertical));
            			 ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3));
            		 }
            		 else if (fps_ratio >= 75 && fps_ratio < 100) {
            			 ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_2_vertical));
                		 ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_2));
            		 }
            		 else if (fps_ratio >= 100) {
                		 ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_1_vertical));
                		 ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_1));
            		 } 	 
                 }else{
        			 ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3_vertical));
            		 ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3));
                 }
                 
                 if(1 == audio_supported_state) {
                	 // This equals f_size / 256, and f_size is reset for the next window. For
                	 // example, 256000 gives 2000 after the shift, then 1000.
                	 kbps = (f_size >> 7) / 2;
                	 f_size =0;
                 }
                 
                 // Records the last seen audio state, so this block runs only on the tick where
                 // the state changes.
                 if(lastAudioSupportedState != audio_supported_state) {
                	 lastAudioSupportedState = audio_supported_state;
	                 if (1 == audio_supported_state) {
	                     kbps = f_size >> 8;
	                     f_size =0;
	                 }
                 }
                 font = AppUtils.getTypefaceByCustom(getAssets());
                 
                 // view must already be set. Portrait views are looked up in view, landscape views
                 // in the activity.
                 temp_tv=(TextView)view.findViewById(R.id.TemperatureSupport_liveVideo);
                 temp_tv_landspace=(TextView)findViewById(R.id.TemperatureSupport_liveVideo_landspace);
                 temp_uni=(TextView)view.findViewById(R.id.Celsius_Fahrenheit);
                 temp_uni_landspace=(TextView)findViewById(R.id.Celsius_Fahrenheit_landspace);
                 
           		 // setOnClickListener replaces the previous listener, so re-registering on every
           		 // tick keeps just one listener per view.
           		 temp_uni.setOnClickListener(new View.OnClickListener() {
        			 public void onClick(View v) {
        				 temp_show=String.valueOf(current_temperature);
        				 double temp=Double.parseDouble(temp_show);

        				 // Any scale value other than 1 is taken as Fahrenheit, and a click then
        				 // sets it to 1.
        				 if(cd.temperature_scale_is_Celsius == 1) {
        					 
        					 cd.temperature_scale_is_Celsius=0;
        					 // temperature_type 0 means the reading is in Celsius and 1 means
        					 // Fahrenheit. The value is converted only when the display scale
        					 // differs from the reading's scale, then rounded to an int. For
        					 // example, 25 C shows as 77.
        					 if(temperature_type == 0){
            					 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius);
            					 temp=convertTemp.toFahrenheit();
            					 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
            					 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
            				 }else{
            					 temp_tv.setText(temp_show);
            					 temp_tv_landspace.setText(temp_show);
            				 }
            				 
            				 temp_uni.setText(R.string.f);
                             temp_uni_landspace.setText(R.string.f);
        				 } else {
        					 
        					 cd.temperature_scale_is_Celsius=1;
        					 if(1 == temperature_type){
            					 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
            					 temp=convertTemp.toCelsius();
            					 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
            					 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
            				 }else{
            					 temp_tv.setText(temp_show);
            					 temp_tv_landspace.setText(temp_show);
            				 }
                             
            				 temp_uni.setText(R.string.c);
                             temp_uni_landspace.setText(R.string.c);
	    				 }
            			 
            			if(NewHomeListPage.support_Zwave && cd.support_zwave == 1) {
            			 	updateZwaveRoomSensorUI();
            			}
            			
           				// dialog_handler may be null here, and the catch then skips the
           				// notification. The other three listeners send without this guard.
           				try{
           					Message msg = dialog_handler.obtainMessage();
           					msg.what = 0;
           					msg.sendToTarget();
           				}catch(NullPointerException e) {							
           				}                              
                     }
                 });
           		 
           		temp_uni_landspace.setOnClickListener(new View.OnClickListener() {
        			 public void onClick(View v) {
        				 temp_show=String.valueOf(current_temperature);
        				 double temp=Integer.parseInt(temp_show);
        				 if(cd.temperature_scale_is_Celsius == 1) {
        					 cd.temperature_scale_is_Celsius=0;
        					 if(temperature_type == 0){
            					 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius);
            					 temp=convertTemp.toFahrenheit();
            					 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
            					 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
            				 }else{
            					 temp_tv.setText(temp_show);
            					 temp_tv_landspace.setText(temp_show);
            				 }
            				 temp_uni.setText(R.string.f);
                             temp_uni_landspace.setText(R.string.f);
        				 } else {
        					 cd.temperature_scale_is_Celsius=1;
        					 if(1 == temperature_type){
            					 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
            					 temp=convertTemp.toCelsius();

            					 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
            					 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
            				 }else{
            					 temp_tv.setText(temp_show);
            					 temp_tv_landspace.setText(temp_show);
            				 }
            				 temp_uni.setText(R.string.c);
                             temp_uni_landspace.setText(R.string.c);
	    				 }
        				 
        				 if(NewHomeListPage.support_Zwave && cd.support_zwave == 1) {
             			 	updateZwaveRoomSensorUI();
        				 }
        				 Message msg = dialog_handler.obtainMessage();
        				 msg.what = 0;
        				 msg.sendToTarget();
        			 }
        		 });
                 
        		 // only these models report temperature, and only when the camera's function bit says so
        		if(cd.model_id == 131 || cd.model_id == 133 ||
        		   cd.model_id == 113 || cd.model_id == 132 ||					  
        		   modelID == 141  || cd.model_id == 142 || cd.model_id == 111){
        			// Needs both the chart flag and bit 0 of function_bits[1]. If the model
        			// matches but the bit is clear, support_temperature keeps its value from the
        			// previous tick.
        			if(NewHomeListPage.support_temperatur_chart && 1 == (cd.function_bits[1] & 0x01)){
        				support_temperature=true;
        			}
        		}else{
        			support_temperature=false;
        		} 
            	
				if(support_temperature == true){
					temp_tv.setTypeface(font);
					temp_tv_landspace.setTypeface(font);
					if(temperature_alarm != 0) {
						temp_tv.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
						temp_tv_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
						temp_uni.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
	                	temp_uni_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
	                } else {
	                	temp_tv.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
	                	temp_tv_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
	                	temp_uni.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
	                	temp_uni_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
	                }
					 
	 				 
					temp_show=String.valueOf(current_temperature);
					temp_tv.setTextSize(100);
		        	temp_tv_landspace.setTextSize(80);
		        	
					double temp=Integer.parseInt(temp_show);
					 if(cd.temperature_scale_is_Celsius == 1) {
						 if(temperature_type==0) {
							 temp_tv.setText(temp_show);
							 temp_tv_landspace.setText(temp_show);
						 }else{
							 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
							 temp=convertTemp.toCelsius();

							 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
							 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
						 }
						 
						 temp_uni.setText(R.string.c);
						 temp_uni_landspace.setText(R.string.c);
					 } else {
						 if(1 == temperature_type) {
							 temp_tv.setText(temp_show);
							 temp_tv_landspace.setText(temp_show);
						 }else{
							 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius);
							 temp=convertTemp.toFahrenheit();

							 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
							 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
						 }
						 
						 temp_uni.setText(R.string.f);
						 temp_uni_landspace.setText(R.string.f);
					 }

	                temp_tv.setOnClickListener(new View.OnClickListener() {
	           			 public void onClick(View v) {
	           				temp_show=String.valueOf(current_temperature);
	           				 double temp=Integer.parseInt(temp_show);
	           				 if(cd.temperature_scale_is_Celsius == 1) {
	           					 cd.temperature_scale_is_Celsius=0;
	           					 if(temperature_type == 0){
	                					 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius);
	                					 temp=convertTemp.toFahrenheit();
	                					 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
	                					 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
	                				 }else{
	                					 temp_tv.setText(temp_show);
	                					 temp_tv_landspace.setText(temp_show);
	                				 }
	           					 temp_uni.setText(R.string.f);
	                             temp_uni_landspace.setText(R.string.f);
	           				 } else {
	           					 cd.temperature_scale_is_Celsius=1;
	           					 if(1 == temperature_type){
	                					 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
	                					 temp=convertTemp.toCelsius();
	                					 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
	                					 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
	                				 }else{
	                					 temp_tv.setText(temp_show);
	                					 temp_tv_landspace.setText(temp_show);
	                				 }
	           					 temp_uni.setText(R.string.c);
	                             temp_uni_landspace.setText(R.string.c);
	       				 }
	           			if(NewHomeListPage.support_Zwave && cd.support_zwave == 1)				 	
	           			 	updateZwaveRoomSensorUI();
	                   				 
	           			Message msg = dialog_handler.obtainMessage();
	           			msg.what = 0;
	           			msg.sendToTarget();
	                        }
	                    });
	                
	                temp_tv_landspace.setOnClickListener(new View.OnClickListener() {
	           			 public void onClick(View v) {
	           				temp_show=String.valueOf(current_temperature);
	           				 double temp=Integer.parseInt(temp_show);
	           				 if(cd.temperature_scale_is_Celsius == 1) {
	           					 cd.temperature_scale_is_Celsius=0;
	           					 if(temperature_type == 0){
	                					 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius);
	                					 temp=convertTemp.toFahrenheit();
	                					 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
	                					 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
	                				 }else{
	                					 temp_tv.setText(temp_show);
	                					 temp_tv_landspace.setText(temp_show);
	                				 }
	           					 temp_uni.setText(R.string.f);
	                             temp_uni_landspace.setText(R.string.f);
	           				 } else {
	           					 cd.temperature_scale_is_Celsius=1;
	           					 if(1 == temperature_type){
	                					 TemperatureConverter convertTemp = new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
	                					 temp=convertTemp.toCelsius();
	                					 temp_tv.setText(new Integer((int) Math.round(temp)).toString());
	                					 temp_tv_landspace.setText(new Integer((int) Math.round(temp)).toString());
	                				 }else{
	                					 temp_tv.setText(temp_show);
	                					 temp_tv_landspace.setText(temp_show);
	                				 }
	           					 temp_uni.setText(R.string.c);
	                             temp_uni_landspace.setText(R.string.c);
	       				 }
	           			if(NewHomeListPage.support_Zwave && cd.support_zwave == 1)				 	
	           			 	updateZwaveRoomSensorUI();
	                   				
	           			Message msg = dialog_handler.obtainMessage();
	           			msg.what = 0;
	           			msg.sendToTarget();
	                        }
	                    });
					 
					 // 200 is the value current_temperature starts with and means no reading yet.
					 // The text is blanked and the unit and chart are hidden.
					 if(current_temperature == 200){
		  	        	temp_tv.setText("");
		  	        	temp_tv_landspace.setText("");
		  	        	temp_uni.setVisibility(View.INVISIBLE);
		  	        	temp_uni_landspace.setVisibility(View.INVISIBLE);
		  	        	temperature_chart.setVisibility(View.INVISIBLE);
					}

					// Shown once, the first time the text is non-empty. After that
					// show_temperature_ui stays true and visibility is not reapplied here.
					if(!show_temperature_ui && !temp_tv.getText().toString().equalsIgnoreCase("")){
		  	           temp_tv.setVisibility(View.VISIBLE);
		  	           temp_tv_landspace.setVisibility(View.VISIBLE);
		  	           temp_uni.setVisibility(View.VISIBLE);
		  	           temp_uni_landspace.setVisibility(View.VISIBLE);
                       	 temperature_chart.setVisibility(View.VISIBLE);
                       	 show_temperature_ui =true;
		  	        }
					if(get_temperature_data && needResendTemperatureData) {
						// The flag is cleared before the task starts, so each request for fresh
						// data triggers only one GetTemperatureInfoTask.
						needResendTemperatureData = false;
						new GetTemperatureInfoTask().execute(cd.camId);
					}
					
				}else {
					// The "not supported" text is set but the view stays invisible.
					temp_tv.setVisibility(View.INVISIBLE);
					temp_tv_landspace.setVisibility(View.INVISIBLE);
		        	temperature_chart.setVisibility(View.INVISIBLE);
					temp_tv.setText(getString(R.string.temperature)+getString(R.string.lvideo_not_supported));
					temp_tv_landspace.setText(getString(R.string.temperature)+getString(R.string.lvideo_not_supported));
			 	} 

				// While the model is unknown, the camera's online status is requested again and a
				// nonzero model_id is copied from the shared list. If several entries share the
				// camId, the last one wins.
				if(cd.model_id <= 0) {
					sendCheckOneCamIDsOnlineStatusRequst(cd.camId); 

		   		 	int check_modelID;
		   			for(int i = 0 ; i < shareData.camDataArrayList.size(); i++){
		       	 		if(shareData.camDataArrayList.get(i).camId.equals(cd.camId)){
		       	 			check_modelID=shareData.camDataArrayList.get(i).model_id;
		       	 			if(check_modelID != 0)
		       	 				cd.model_id=check_modelID;
		       	 		}

		  		 	}
		   			Log.i("LiveVideoActivityZ", "check_modelID ="+cd.model_id);
				}
				
				// Runs the PTZ check on every third tick.
				if(checkPtzStatusAgagin && (play_ticks%3 == 0)){
                    Log.i("LiveVideoActivityZ","CheckPtzStatus 3s now!");
					checkPtzStatus();
				}
                // Saved here so the next tick can choose between native fps and rendered_pics/2.
                prev_rendered_pics = rendered_pics;

            	// Reposts the task so the refresh repeats every 10 s.
            	mHandler.postDelayed(mUpdateConnectionInfoTask, 10*1000);
            	return;
            }

            mHandler.postDelayed(mUpdateConnectionInfoTask, 10*1000);
        }
    };

    /**
     * There are four x,y vertices forming a 2 by 1 rectangle centred on the origin.
     */
    float[] mTriangleData = {
            -1.0f, -0.5f,
            1.0f, -0.5f,
            -1.0f, 0.5f,
            1.0f, 0.5f,
    };

    private boolean initRoomFinish = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity.
     */
    private Handler airHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int newSetTemperature = message.getData().getInt("newSetTemperature", 0);
            int newAirStatus = message.getData().getInt("newAirStatus", 0);
            int newFanPower = message.getData().getInt("newFanPower", 0);

            // This must be present in the bundle, because its node_id addresses every command
            // below.
            ZwaveAllInfoData zwaveData = (ZwaveAllInfoData) message.getData().getSerializable("zwaveData");

            // A nonzero air status fades the current button out and zero fades it in. Missing
            // bundle keys default to 0 and so count as zero here.
            if (newAirStatus != 0) {
                setFadeOutAnim(currentProgressBtn);
            } else {
                setFadeInAnim(currentProgressBtn);
            }

            // The four commands go to the same node in this fixed order, with 999 and value 0
            // always last.
            send_air_cmd(111, zwaveData.node_id, newSetTemperature);
            send_air_cmd(222, zwaveData.node_id, newAirStatus);
            send_air_cmd(333, zwaveData.node_id, newFanPower);
            send_air_cmd(999, zwaveData.node_id, 0);

            /* show the progress button and remember when the wait started */
            if (muti_switch_porgressBtnButton != null) {
                zwave_x1.addView(muti_switch_porgressBtnButton);
                Long waitStart = System.currentTimeMillis();
                // The map is keyed by the Button itself, so adding the same button again replaces
                // its earlier start time.
                btn_waittime_map.put(muti_switch_porgressBtnButton, waitStart);
                is_wait_progress_btn = true;
            }
        }
    };

    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle data = msg.getData();

            switch (msg.what) {
                // Cases 0 and 5 drop the pending progress button, so nothing is added for them.
                case 0:
                case 5:
                    muti_switch_porgressBtnButton = null;
                    break;
                case 1:
                    set_node_data = data.getIntArray("multiSwitch");

                    // The request flag and send type are both set before the task is started with
                    // the current camera id.
                    req_type[0] = 1;
                    send_type = 32;
                    setFadeOutAnim(currentProgressBtn);
                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);

                    if (muti_switch_porgressBtnButton != null) {
                        // addView throws if the view already has a parent, so the button is added
                        // only once and its wait start is not reset while it is still shown.
                        if (muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long waitStart = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, waitStart);
                            is_wait_progress_btn = true;
                        }
                    }
                    break;
                case 2:
                    // arg2: 1 = switch on, 0 = switch off; arg1 == -1 means nothing to send
                    if (msg.arg2 == 1 && msg.arg1 != -1) {
                        set_node_data = data.getIntArray("multiSwitch");

                        req_type[0] = 1;
                        send_type = 30;
                        setFadeOutAnim(currentProgressBtn);
                        new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    } else if (msg.arg2 == 0 && msg.arg1 != -1) {
                        set_node_data = data.getIntArray("multiSwitch");

                        req_type[0] = 1;
                        send_type = 31;
                        setFadeInAnim(currentProgressBtn);
                        new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    } else {
                        // Any other arg2, or arg1 == -1, clears the button so no wait is shown.
                        muti_switch_porgressBtnButton = null;
                    }

                    if (muti_switch_porgressBtnButton != null) {
                        if (muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long waitStart = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, waitStart);
                            is_wait_progress_btn = true;
                        }
                    }
                    break;
                case 3:
                    // This follows the same path as the arg2 == 1 branch of case 2, without
                    // checking arg1.
                    set_node_data = data.getIntArray("multiSwitch");

                    req_type[0] = 1;
                    send_type = 30;
                    setFadeOutAnim(currentProgressBtn);
                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    if (muti_switch_porgressBtnButton != null) {
                        if (muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long waitStart = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, waitStart);
                            is_wait_progress_btn = true;
                        }
                    }
                    break;
                case 4:
                    // This follows the same path as the arg2 == 0 branch of case 2.
                    set_node_data = data.getIntArray("multiSwitch");

                    req_type[0] = 1;
                    send_type = 31;
                    setFadeInAnim(currentProgressBtn);
                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    if (muti_switch_porgressBtnButton != null) {
                        if (muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long waitStart = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, waitStart);
                            is_wait_progress_btn = true;
                        }
                    }
                    break;

                case 6:
                    // Unlike cases 1 to 4, this reads the "multiLevel" array and runs no fade
                    // animation.
                    set_node_data = data.getIntArray("multiLevel");

                    // each entry is 13 ints long; slot 4 holds the node id
                    for (int i = 0; i < msg.arg1; i++) {
                        // Each pass overwrites one entry's node id with switch_muti_node_id, so
                        // arg1 = 2 writes indices 4 and 17. The array must hold at least arg1 * 13
                        // ints.
                        set_node_data[i * 13 + 4] = switch_muti_node_id;
                    }

                    req_type[0] = 1;
                    send_type = 33;

                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    if (muti_switch_porgressBtnButton != null) {
                        if (muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long waitStart = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, waitStart);
                            is_wait_progress_btn = true;
                        }
                    }
                    break;

                default:
                    break;
            }
            // This is logged for every message, including unmatched ones.
            Log.e("ZwaveLog", "case:" + msg.what);
        }
    };

	/**
	 * Holds the same value as the message code handled by case 2 in uiHandler.
	 */
	private final int ON_DRAW_START = 2;

    /**
     * Runs on the thread that builds the activity, so every branch may touch views directly.
     * Message -1 draws the Z-Wave icons, 1 fills the room pages, and 2 ends the loading wheel and
     * starts the Z-Wave or settings fetch.
     */
    private Handler uiHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch( msg.what)
            {
            	case -1: //Draw zwave icon for device
                    // The settings task starts before the isFinishing check, so it runs even when
                    // the activity is closing.
                    new GetMobileSettingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
		            if( isFinishing())
		            	return;

	            	zData_get = viewModel.getZwaveParseData();
	                // node_count is reset from the array so the shared data matches the list used
	                // below.
	                zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size();
	                zRoomData_get = viewModel.getZwaveRoomInfoDatas();

            	    // Both shared fields point at the same parse object, so readers of either see
            	    // the same nodes.
            	    shareData.deviceData=zData_get;
            	    shareData.zData_for_live_use=zData_get;

            	    shareData.roomData=zRoomData_get;

            	    node_list = zData_get.ZwaveAllInfoDataArray;
            	    zwave_node_count = node_list.size();

            	    room_list = zRoomData_get.ZwaveRoomAllInfoDataArray;
            	    room_count = room_list.size();
            	    setupRoom();

            	    font = AppUtils.getTypefaceByCustom(getAssets());
		        	DisplayMetrics metric = new DisplayMetrics();
		        	getWindowManager().getDefaultDisplay().getMetrics(metric);
		        	int widthPixels = metric.widthPixels;
	        		int heightPixels = metric.heightPixels;

            	    // alarm_switch is overwritten for each node and ends up holding the last
            	    // node's value.
            	    for(int i = 0; i < node_list.size(); i++) {
            	    	ZwaveAllInfoData zwaveAllInfoData = node_list.get(i);
            	    	alarm_switch = zwaveAllInfoData.alarm_switch;
            	    	int zwave_cmd_class_size = zwaveAllInfoData.cmd_Status_list.size();
	            	    Log.i("LiveVideoActivityZ", "Command class .size = "+zwave_cmd_class_size);
	            	    // kept across the command classes of one node
	            	    int what = 0;
	            	    for(int j= 0; j < zwave_cmd_class_size; j++) {
	    	        		Button control_btn = new Button(LiveVideoActivityZ.this);
	    	        		TextView btn_txt = new TextView(LiveVideoActivityZ.this);
	    	        		Log.d("LiveVideoActivityZ", "Command class : "+zwaveAllInfoData.cmd_Status_list.get(j).cmd_class );
	    	        		int support_thermostat = zwaveAllInfoData.cmd_Status_list.get(j).support_thermostat;
	            	    	// Entries of command class 0x72 are skipped unless they report
	            	    	// support_avir_extender.
	            	    	if(zwaveAllInfoData.cmd_Status_list.get(j).cmd_class != 0x72 || zwaveAllInfoData.cmd_Status_list.get(j).support_avir_extender == 1) {
	    		        		// isControllble 0 or -1 puts the entry in the sensor row
	    		        		// (zwave_x2). Any other value puts it in the control row
	    		        		// (zwave_x1).
	    		        		if(zwaveAllInfoData.cmd_Status_list.get(j).isControllble == 0 || -1 == zwaveAllInfoData.cmd_Status_list.get(j).isControllble) {
	    		        			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    		        			// The button and its label share one params object, so the
	    		        			// label sits at the same left margin on top of the button.
	    		        			params2.leftMargin = live_zwave_sum2;
	    		        			params2.rightMargin = 30;
		    	        		    btn_txt.setSingleLine();
		    	        		    btn_txt.setEllipsize(TextUtils.TruncateAt.END);
		    	        		    btn_txt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		    		        		if (AppUtils.checkIsInDarkMode(LiveVideoActivityZ.this))
		    		        			btn_txt.setTextColor(getResources().getColor(R.color.white));
		    	        			else
											btn_txt.setTextColor(getResources().getColor(R.color.black));
		    	        		    btn_txt.setTypeface(font);
		    	        		    btn_txt.setLayoutParams(params2);
		    	        		    control_btn.setGravity(Gravity.CENTER);
		    	        		    control_btn.setPadding(0,25,0,0);
		    	        		    control_btn.setLayoutParams(params2);
		    	        		    // battery reports and unknown sensor types get no icon
		    	        		    boolean draw_icon = true;
		    	        		    // Only the first set flag in this chain counts, so moving a
		    	        		    // branch changes the icon of any entry that has several flags
		    	        		    // set.
		    	        		    if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_smoke) {
		    	        		    	what = 100;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_motion) {
		    	        		    	what = 101;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_window_door) {
		    	        		    	what = 102;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_luminance) {
		    	        		    	what = 103;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_temperature) {
		    	        		    	what = 104;
	    			        	    	control_btn.setOnClickListener(new SwitchButtonClickListener(zwaveAllInfoData.cmd_Status_list.get(j), control_btn, zwaveAllInfoData.node_id, control_btn));

		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_humidity) {
		    	        		    	what = 105;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_co) {
		    	        		    	what = 106;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_co2) {
		    	        		    	what = 107;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_heat) {
		    	        		    	what = 108;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_water) {
		    	        		    	what = 109;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_freeze) {
		    	        		    	what = 110;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_tamper) {
		    	        		    	what = 111;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_aux) {
		    	        		    	what = 112;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_tilt) {
		    	        		    	what = 113;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_glass_break) {
		    	        		    	what = 114;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_battery) {
		    	        		    	what = 115;
		    	        		    	draw_icon = false;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_power_meter) {
		    	        		    	what = 116;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_intrusion) {
		    	        		    	what = 117;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).suppor_wired_door_window_detector) {
		    	        		    	what = 118;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_panic) {
		    	        		    	what = 119;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_setpoint_thermostat) {
		    	        		    	what = 120;
		    	        		    }
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_remote_control) {
		    	        		    	what = 121;
		    	        		    }
		    	        		    else if(1 <= zwaveAllInfoData.cmd_Status_list.get(j).support_scene_control) {
		    	        		    	what = 122;
		    	        		    }
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_garage) {
		    	        		    	what = 123;
		    	        		    }
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_wall_controller) {
		    	        		    	what = 124;
		    	        		    }
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_thermostat) {
		    	        		    	what = 125;
		    	        		    	// z_Data_air keeps the last thermostat node seen.
		    	        		    	z_Data_air = zwaveAllInfoData;
		    	        		    }
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_ch4) {
		    	        		    	what = 126;
		    	        		    }
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_multichannal_switch) {
		    	        		    	what = 127;
		    	        		    	// Ness devices replace code 127 with 137 (zone) or 138.
		    	        		    	if(DeviceUtil.isNessDevice(zwaveAllInfoData.manufacturerId)){
											if(DeviceUtil.isNessZone(zwaveAllInfoData.manufacturerId)){
												what = 137;
											}else{
												what = 138;
											}
										}
		    	        		    }
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_multilevel_sensor) {
		    	        		    	what = 128;
		    	        		    }
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_avir_extender) {
		    	        		    	what = 129;
		    	        		    }
									else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_mold_detection) {
										what = 133;
									}
									else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_door_lock_security) {
										what = 134;
									}
									else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_tilt_detection) {
										what = 135;
									}
									else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_inactive_alarm) {
										what = 136;
									}
									else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_doorbell_click_alarm) {
										what = 140;
									}
									else {
		    	        		    	Log.i("LiveVideoActivityZ", "what not increase");
		    	        		    	draw_icon = false;
		    	        			}

		    	        		    // Entries with no icon, or with no sensor row, add nothing and
		    	        		    // do not move the margin.
		    	        		    if( null != zwave_x2 && draw_icon ) {
		    	        		    	selete_zwave_image(what, zwaveAllInfoData.cmd_Status_list.get(j).cmd_on_off_status, zwaveAllInfoData.cmd_Status_list.get(j).live_str, zwaveAllInfoData.cmd_Status_list.get(j).scale_str, control_btn, btn_txt, cd, zwaveAllInfoData.cmd_Status_list.get(j), zwaveAllInfoData.node_id);
		    	        			    // The key joins node_id, cmd_class, what and scale_str
		    	        			    // with no separator. Node 5, class 49, what 104 and "°C"
		    	        			    // give "549104°C". A later entry with the same key
		    	        			    // replaces the earlier one in both maps.
		    	        			    String key = "" + zwaveAllInfoData.node_id + zwaveAllInfoData.cmd_Status_list.get(j).cmd_class + what +zwaveAllInfoData.cmd_Status_list.get(j).scale_str;
		    	        			    // For class 0x60 with parameters[2] of 0x71 or 0x32, the
		    	        			    // endpoint is added so each channel gets its own key. The
		    	        			    // & 0xFF reads the byte as unsigned, so 0x81 gives 129.
		    	        			    if(zwaveAllInfoData.cmd_Status_list.get(j).cmd_class == 0x60 &&
		    		        			    (zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 0x71 || zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 0x32))
		    		        			    	key = key + String.valueOf(zwaveAllInfoData.cmd_Status_list.get(j).parameters[0] & 0xFF);
		    	        			    Log.e("LiveVideoActivityZ", "x2 put image key = " + key);
		    	        			    btn_map.put(key, control_btn);
		    	        			    txt_map.put(key, btn_txt);
		    	        			    if(zwaveAllInfoData.cmd_Status_list.get(j).cmd_class == 0x60 &&
		    	        			    	(zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 113
		    	        			    	|| zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 50
		    	        			    	|| zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 49
		    	        			    	|| zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 148
		    	        			    	|| zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 67)) {
		    	        			    	// Channel labels read "name#endpoint", with the
		    	        			    	// channel name in brackets when one is known, such as
		    	        			    	// "Hall#2(Lamp)".
		    	        			    	if(zwaveAllInfoData.multi_channel_name.get((int) zwaveAllInfoData.cmd_Status_list.get(j).parameters[0]) == null)
		    	        			    		btn_txt.setText(zwaveAllInfoData.node_name + "#" + (int) zwaveAllInfoData.cmd_Status_list.get(j).parameters[0] + "\n");
		    	        			    	else
		    	        			    		btn_txt.setText(zwaveAllInfoData.node_name + "#" + (int) zwaveAllInfoData.cmd_Status_list.get(j).parameters[0] + "(" + zwaveAllInfoData.multi_channel_name.get((int) zwaveAllInfoData.cmd_Status_list.get(j).parameters[0]) + ")\n");
		    	        			    }
		    	        			    else
		    	        			    	btn_txt.setText(zwaveAllInfoData.node_name + "\n");
		    	        		    	zwave_x2.addView(control_btn);
		    	        		    	zwave_x2.addView(btn_txt);

		    	        			    // Step size depends on the screen. Larger than 1080x1920
		    	        			    // in either orientation gives 465 px, up to 600x1024 gives
		    	        			    // 215, and anything else gives 350. The tests are strict,
		    	        			    // so exactly 1080x1920 gets 350.
		    	        			    if(widthPixels > 1080 && heightPixels > 1920 || widthPixels > 1920 && heightPixels > 1080)  live_zwave_sum2 += 465;
										else if(widthPixels <= 600 && heightPixels <= 1024) live_zwave_sum2 += 215;
			                        	else live_zwave_sum2 += 350;
		    	        		    }
	    		        		}
	    		        		else {
	    		        			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    		        			params2.leftMargin = live_zwave_sum;
	    		        			params2.topMargin = 50;
		    	        		    btn_txt.setSingleLine();
		    	        		    btn_txt.setEllipsize(TextUtils.TruncateAt.END);
		    	        		    btn_txt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		    			        	    btn_txt.setText(zwaveAllInfoData.node_name + "\n");
		    		        			if (AppUtils.checkIsInDarkMode(LiveVideoActivityZ.this))
		    		        				btn_txt.setTextColor(getResources().getColor(R.color.white));
		    		        			else
											btn_txt.setTextColor(getResources().getColor(R.color.black));
		    	        		    btn_txt.setTypeface(font);
		    	        		    btn_txt.setLayoutParams(params2);
		    	        		    control_btn.setGravity(Gravity.CENTER);
		    	        		    control_btn.setLayoutParams(params2);
		    	        		    if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_curtain) {
		    	        		    	what = 0;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_garage) {
		    	        		    	what = 123;
		    	        		    }
		    	        		    else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_switch && !(zwaveAllInfoData.cmd_Status_list.get(j).support_multichannal_switch == 1)) {
		    	        		    	Log.e("LiveVideoActivityZ", "Command Class : " + zwaveAllInfoData.cmd_Status_list.get(j).cmd_class + " generic : " + node_list.get(i).generic + " specific : " + node_list.get(i).specific + " basic : " + node_list.get(i).basic);
	    			        	    	if(1 == zwaveAllInfoData.support_other_type) {
	    			        	    		what = 6;
		    	        		    	}
	    			        	    	else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_multilevel_switch) {
		    	        		    		// The basic type picks the dimmer-plug icon. The flag
		    	        		    		// is static, so it is shared by every instance and
		    	        		    		// keeps its last value.
		    	        		    		if(node_list.get(i).basic == 3) isForDimmerPlugIcon = true;
		    	        		    		else isForDimmerPlugIcon = false;
		    	        		    		what = 7;
		    	        		    	}
	    		        			    else {
	    		        			    	// device that gets no off button
	    		        			    	if(zwaveAllInfoData.cmd_Status_list.get(j).cmd_class == 0x25 && node_list.get(i).generic == 0x40 && node_list.get(i).specific == 0x07)
	    		        			    		isForGarageNoOffIcon = true;
		    	        		    			what = 1;
	    		        			    }
	    			        	    }
	                                else if(zwaveAllInfoData.cmd_Status_list.get(j).support_multichannal_switch == 1) {
										// isForMultiChannel becomes true when any channel is on or
										// has a level above zero. Code 1271 marks level (dimmer)
										// control instead of on/off.
										isForMultiChannel = false;
										what = 127;		//default set as first icon
										if(DeviceUtil.isABUSZuno(zwaveAllInfoData.manufacturerId)){
											if(zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 0x25){
												for (int m = 0; m < zwaveAllInfoData.multi_status.length; m++) {
													if(zwaveAllInfoData.multi_status[m]){
														isForMultiChannel = true;
														break;
													}
												}
											}else{
												// For the ABUS Z-Uno branch, channel levels are
												// checked from index 3 onward.
												for (int k = 3; k < zwaveAllInfoData.multi_status.length; k++) {
													if(zwaveAllInfoData.multi_level_status[k] > 0){
														isForMultiChannel = true;
														break;
													}
												}
												what = 1271;
											}
										}else{
											if(zwaveAllInfoData.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
												if(zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 0x25){
													for (int m = 0; m < zwaveAllInfoData.multi_status.length; m++) {
														if(zwaveAllInfoData.multi_status[m]){
															isForMultiChannel = true;
															break;
														}
													}
												}else{
													for (int k = 0; k < zwaveAllInfoData.multi_status.length; k++) {
														if(zwaveAllInfoData.multi_level_status[k] > 0){
															isForMultiChannel = true;
															break;
														}
													}
													what = 1271;
												}
											}else{
												// When binary channels are at least as many as level
												// channels, the on/off flags decide. Otherwise the
												// levels decide, and 1271 is used.
												if(zwaveAllInfoData.isMulti >= zwaveAllInfoData.isMultiLevel){
													for (int m = 0; m < zwaveAllInfoData.isMulti; m++) {
														if(zwaveAllInfoData.multi_status[m]){
															isForMultiChannel = true;
															break;
														}
													}
												}else{
													for (int k = 0; k < zwaveAllInfoData.multi_status.length; k++) {
														if(zwaveAllInfoData.multi_level_status[k] > 0){
															isForMultiChannel = true;
															break;
														}
													}
													what = 1271;
												}
												// A parameters[2] of 0x26 forces level control
												// whatever the counts say.
												if((zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] & 0xFF) == 0x26)
													what = 1271; //To identify it should be diminish control.
											}
										}
										// The Ness override runs last, so it wins over every code
										// set above.
										if(DeviceUtil.isNessDevice(zwaveAllInfoData.manufacturerId)){
											if(DeviceUtil.isNessZone(zwaveAllInfoData.manufacturerId)){
												what = 137;
											}else{
												what = 138;
											}
										}
	    		        			}
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_setpoint_thermostat) {
	    		        				what = 120;
	    		        			}
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_thermostat) {
	    		        				what = 125;
	    		        				z_Data_air = zwaveAllInfoData;
		    	        		    }
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_colorful_switch) {
	    		        				what = 2;
	    		        				// The colour switch entry is hidden. Its margin is pulled
	    		        				// back one step, and the step added at the end of the
	    		        				// entry cancels it out. With a margin of 381 and a step of
	    		        				// 350, it sits at 31 and the next icon still lands at 381.
	    		        				control_btn.setVisibility(View.GONE);
	    		        				btn_txt.setVisibility(View.GONE);
	    		        				color_switch_position = j;
	    		        				if((widthPixels > 1080 && heightPixels > 1920) 
	    		        						|| (widthPixels > 1920 && heightPixels > 1080))  live_zwave_sum -= 465;
										else if(widthPixels <= 600 && heightPixels <= 1024) live_zwave_sum -= 215;
			                        	else live_zwave_sum -= 350;
	    		        				params2.leftMargin = live_zwave_sum;
	    		        				btn_txt.setLayoutParams(params2);
	    		        			}
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_alarm) {
	    		        				what = 3;
	    		        			}
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_colorful) {
	    		        				what = 4;
	    		        				Log.e("LiveVideoActivityZ", "colorful_power_on_off_status : "+zwaveAllInfoData.colorful_power_on_off_status);
	    		        				if(zwaveAllInfoData.colorful_power_on_off_status > 0) {
	    		        					// The colour node's power status is copied into the
	    		        					// entry, so selete_zwave_image and the check below see
	    		        					// its real on/off state.
	    		        					zwaveAllInfoData.cmd_Status_list.get(j).cmd_on_off_status = zwaveAllInfoData.colorful_power_on_off_status;
	    		        					power_on = true;
	    		        					control_btn.setBackgroundResource( R.drawable.zwave_colorful_on);
	    		        				}
	    		        				else {
	    		        					power_on = false;
	    		        					control_btn.setBackgroundResource( R.drawable.zwave_colorful_off);
	    		        				}
	    		        				// The last colour node and entry are remembered for later
	    		        				// colour handling.
	    		        				color_node_position = i;
	    		        				color_colorful_position = j;
	    		        			}
	                                else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_door_lock) {
	    		        				what = 5;
	    		        			}
	    		        			else if(1 == zwaveAllInfoData.cmd_Status_list.get(j).support_sound_switch) {
	    		        				what = 139;
	    		        			}

									// These entries take no slot. They skip views, listener and
									// margin, but anything set in the chain above (z_Data_air,
									// colour positions) has already changed.
									if (zwaveAllInfoData.cmd_Status_list.get(j).support_multilevel_switch > 0 && isSuportMultiSwitchColorDimmer(zwaveAllInfoData)) {
										continue;
									}
									else if (zwaveAllInfoData.cmd_Status_list.get(j).support_multilevel_switch > 0 && DeviceUtil.isConfioMultiChannel(zwaveAllInfoData)) {
										continue;
									}
									else if(zwaveAllInfoData.cmd_Status_list.get(j).cmd_class == 0x25 && DeviceUtil.isConfioMultiChannel(zwaveAllInfoData)){
										continue;
									}

									// The glow button goes to progress_btn_map and the click
									// listener but is not added to the layout here.
									Button btn_right_glow = new Button(LiveVideoActivityZ.this);
									btn_right_glow.setGravity(Gravity.CENTER);
									btn_right_glow.setLayoutParams(params2);
									btn_right_glow.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);

									ImageView color_icon = new ImageView(LiveVideoActivityZ.this);
									color_icon.setLayoutParams(params2);
									color_icon.setBackgroundResource(R.drawable.zwave_colorful_off);

	    	        		        if( null != zwave_x1 ) {
	    	        		        	selete_zwave_image(what, zwaveAllInfoData.cmd_Status_list.get(j).cmd_on_off_status, zwaveAllInfoData.cmd_Status_list.get(j).live_str, zwaveAllInfoData.cmd_Status_list.get(j).scale_str, control_btn, btn_txt, cd, zwaveAllInfoData.cmd_Status_list.get(j), zwaveAllInfoData.node_id);
									zwave_x1.addView(control_btn);
									// Multiplying by black and adding the node's RGB paints the
									// mask in that single colour. An off device gets a black mask.
									// mutate() keeps the filter off other drawables loaded from
									// the same resource.
									if(what == 4 && zwaveAllInfoData.cmd_Status_list.get(j).cmd_on_off_status > 0){
										control_btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
										Drawable color_mask_drawable = LiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
										LightingColorFilter filter = new LightingColorFilter(Color.BLACK, Color.rgb(zwaveAllInfoData.is_Red, zwaveAllInfoData.is_Green, zwaveAllInfoData.is_Blue));
										color_mask_drawable.mutate();
										color_mask_drawable.setColorFilter(filter);
										color_icon.setImageDrawable(color_mask_drawable);
									}else if(what == 4){
										control_btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
										Drawable color_mask_drawable = LiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
										LightingColorFilter filter = new LightingColorFilter(Color.BLACK, Color.BLACK);
										color_mask_drawable.mutate();
										color_mask_drawable.setColorFilter(filter);
										color_icon.setImageDrawable(color_mask_drawable);
									}else
										color_icon.setVisibility(View.GONE);
									zwave_x1.addView(color_icon);
	    	        		        zwave_x1.addView(btn_txt);
	    	        		        // Control keys use "0" in place of the icon code. For class
	    	        		        // 0x60 with parameters[2] of 0x25 or 0x26, that byte is added
	    	        		        // as a number. Node 7, class 96, empty scale and 0x26 give
	    	        		        // "796038".
	    	        		        String key = "" + zwaveAllInfoData.node_id + zwaveAllInfoData.cmd_Status_list.get(j).cmd_class + "0" + zwaveAllInfoData.cmd_Status_list.get(j).scale_str;
	    	        		        if(zwaveAllInfoData.cmd_Status_list.get(j).cmd_class == 0x60 &&
	        			        		(zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 0x25 || zwaveAllInfoData.cmd_Status_list.get(j).parameters[2] == 0x26)) {
	        			        		key = key + (int) zwaveAllInfoData.cmd_Status_list.get(j).parameters[2];
	        			        	}
	    	        		        Log.e("LiveVideoActivityZ", "x1 put image key = " + key);
	    	        		        btn_map.put(key, control_btn);
	    	        		        txt_map.put(key, btn_txt);
									progress_btn_map.put(key, btn_right_glow);
									color_img_map.put(key, color_icon);
	    	        		    	}
	    			        		// The listener is set and the margin moves even when zwave_x1
	    			        		// is absent.
	    			        		control_btn.setOnClickListener(new SwitchButtonClickListener(zwaveAllInfoData.cmd_Status_list.get(j), control_btn, zwaveAllInfoData.node_id, btn_right_glow));

	    	        		        if((widthPixels > 1080 && heightPixels > 1920) 
			        						|| (widthPixels > 1920 && heightPixels > 1080))  live_zwave_sum += 465;
										else if(widthPixels <= 600 && heightPixels <= 1024) live_zwave_sum += 215;
			                        	else live_zwave_sum += 350;
	    		        		    }
	    		        		}
	            	    	}
	        	        }

            	    // An OpenPatrolPanel extra of 1 opens the PTZ patrol panel in place of the
            	    // temperature and icon layouts, once the icons exist.
            	    Bundle bundle1 = LiveVideoActivityZ.this.getIntent().getExtras();
    	    		if((bundle1 != null) && (bundle1.getInt("OpenPatrolPanel") == 1)) {
	    	    		temperaturelayout.setVisibility(View.INVISIBLE);
	    	    		icon_feature_layout.setVisibility(View.INVISIBLE);
	    	    		patrol_panel.setVisibility(View.VISIBLE);
	    	    		ptzModel.SetUpdater(ptzView);
	    	    		ptzModel.CallGetPTZXY();
    	    		}
                break;
            	case 1:
            		// Room slots run from 1 to room_count, and the first room in the list goes to
            		// the last slot. With room_count 3, slots 1, 2 and 3 show rooms 1, 2 and 0.
            		// Slot 0 is not filled here.
            		for (int i = 1; i <= room_count; i++) {
            			// the last slot shows the first room of the list
            			int room_index = (i == room_count) ? 0 : i;
            			final ZwaveRoomInfoData roomInfoData = room_list.get(room_index);
                		final String room_id = roomInfoData.room_id+"";
                		int current_power_status = 0, current_alarm_status = 0;
                		Integer[] current_state = powerAlarmState_map.get(room_id);
                		// A room with no saved state starts as power on and alarm on ({1, 1}). The
                		// array is stored in the map, so the changes below persist for later
                		// passes.
                		if(current_state == null ){
                			current_state = new Integer[2];
                			current_state[0] = 1;
                			current_state[1] = 1;
                			powerAlarmState_map.put(room_id, current_state);
                		}
                		current_power_status = current_state[0];
                		current_alarm_status = current_state[1];
                		int power_status_old = current_power_status;
                		final int power_status = checkPowerBtnStaus(roomInfoData, current_power_status);
        				if(power_status == 1 ) {
        					// When checkPowerBtnStaus returns 1, the saved power state flips and
        					// is written out at once. An old value of 1 becomes 0. A result of -1
        					// leaves the state alone and disables the button further down.
        					current_state[0] = power_status_old == 1 ? 0 : 1;
        					current_power_status = current_state[0];
        					writeSettingsToFile();
        				}

                		View view;
                		// Each page holds four slots: slots 1–4 use viewList.get(1), 5–8 use
                		// get(2), and so on up to 41–44 on get(11). For example, slot 9 lands on
                		// get(3). Page 0 gets no room from this loop.
                		if(i == 0 || 0 < i && i <= 4) view = viewList.get(1);
                		else if (4 < i && i <= 8) view = viewList.get(2);
                		else if (8 < i && i <= 12) view = viewList.get(3);
                		else if (12 < i && i <= 16) view = viewList.get(4);
                		else if (16 < i && i <= 20) view = viewList.get(5);
                		else if (20 < i && i <= 24) view = viewList.get(6);
                		else if (24 < i && i <= 28) view = viewList.get(7);
                		else if (28 < i && i <= 32) view = viewList.get(8);
                        else if (32 < i && i <= 36) view = viewList.get(9);
                        else if (36 < i && i <= 40) view = viewList.get(10);
                        else if (40 < i && i <= 44) view = viewList.get(11);
                        else view = null;

                        Room_item[i] = (RelativeLayout)view.findViewById(id_room_item[i]);
                        if(Room_item[i] != null) {
            				Room_item[i].setVisibility(View.VISIBLE);
            				Room_main_progress_button[i] = (Button)view.findViewById(id_Room_main_progress_button[i]);
            				Room_main_progress_button[i].setVisibility(View.GONE);
                        }

            			// The sensor string needs at least six comma-separated fields:
            			// temperature, its scale, humidity, its scale, luminance, its scale. A
            			// value field that contains "-1" counts as no reading, and its scale stays
            			// empty.
            			String value[] = getSensorValueForSingleRoom(roomInfoData).split(",");
            			String temperature = "", temperature_scales = "", temperature_scale = "",
            				   humidity = "", humidity_scale = "",
			            	   luminance = "", luminance_scale = "";
						if(value[0].contains("-1")== false) {
							temperature = value[0]; temperature_scales = value[1]; temperature_scale = value[1];
						}
						if(value[2].contains("-1")== false) {
							humidity = value[2]; humidity_scale = value[3];
						}
						if(value[4].contains("-1")== false) {
							luminance = value[4]; luminance_scale = value[5];
						}

						font = AppUtils.getTypefaceByCustom(getAssets());
						Room_main_button[i] = (Button)view.findViewById(id_main_button[i]);
            			if (Room_main_button[i] != null) {
							Room_main_button[i].setOnClickListener(new RoomButtonClickListener(i, 1, roomInfoData.room_name));
							Room_main_button[i].setText(roomInfoData.room_name);
							Room_main_button[i].setMaxWidth(100);
							Room_main_button[i].setEllipsize(TextUtils.TruncateAt.END);
							Room_main_button[i].setTypeface(font);
						}

            			Room_power_button[i] = (Button)view.findViewById(id_power_button[i]);
		            	if(Room_power_button[i] != null){
		            		if(power_status == -1 )  {
		            			Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_disable);
		            			Room_power_button[i].setEnabled(false);
		            		}
		            		else if(current_power_status == 1 ) Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_on);
		            		else Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_off);
		            		Room_power_button[i].setOnClickListener(new RoomButtonClickListener(i, 2, "none"));
		            	}
		            	Room_alarm_button[i] = (Button)view.findViewById(id_alarm_button[i]);
		            	if(Room_alarm_button[i] != null) {
		            		if(current_alarm_status == 1) Room_alarm_button[i].setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
		            		else Room_alarm_button[i].setBackgroundResource(R.drawable.zwave_room_alarm_button_off);
                        	Room_alarm_button[i].setOnClickListener(new RoomButtonClickListener(i, 3, "none"));
		            	}
		            	Room_temperature_text[i] = (TextView)view.findViewById(id_temperature_text[i]);
		            	if(Room_temperature_text[i] != null) {
		            		if (temperature.equals("") )
		            			Room_temperature_text[i].setText(temperature);
		            		else {
			            		double temperature_ = Double.parseDouble(temperature);
			            		// Converts to the camera's chosen scale. 77°F becomes 25°C when
			            		// Celsius is 1, and 25°C becomes 77°F when it is 0. Converted
			            		// values are rounded. Readings already in the chosen scale are cut
			            		// to whole numbers by the int cast, so 21.7 shows as 21.
			            		if (temperature_scale.equals("°F") && cd.temperature_scale_is_Celsius == 1) {
									temperature_ = 5.0 * (temperature_ - 32) / 9.0;
			            			temperature_ = (int) Math.round(temperature_);
			            			temperature_scale = "°C";
			            		}
	            				if (temperature_scale.equals("°C") && cd.temperature_scale_is_Celsius == 0) {
	            					temperature_ = (9.0 * temperature_ / 5.0) + 32.0;
			            			temperature_ = (int) Math.round(temperature_);
			            			temperature_scale = "°F";
	            				}
		            			Room_temperature_text[i].setText(String.valueOf((int)temperature_));
		            		}
		            		Room_temperature_text[i].setTypeface(font);
		            		Room_temperature_text[i].setClickable(true);
		            		Room_temperature_text[i].setFocusable(true);
		            		Room_temperature_text[i].setOnClickListener(new RoomTempClickListener(i, temperature, temperature_scale, roomInfoData));
		            	}
		            	Room_humidity_text[i] = (TextView)view.findViewById(id_humidity_text[i]);
		            	if(Room_humidity_text[i] != null) {
		            		Room_humidity_text[i].setText(humidity);
		            		Room_humidity_text[i].setTypeface(font);
		            	}
		            	Room_luminance_text[i] = (TextView)view.findViewById(id_luminance_text[i]);
		            	if(Room_luminance_text[i] != null) {
		            		Room_luminance_text[i].setText(luminance);
		            		Room_luminance_text[i].setTypeface(font);
		            	}
		            	// The field font is swapped here and set again at the top of the next
		            	// slot, so it stays Arial once the loop ends.
		            	font = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");
		            	Room_temperature_scale[i] = (Button)view.findViewById(id_temperature_scale[i]);
		            	if(Room_temperature_scale[i] != null) {
		            		// The scale badge follows the camera setting, not the reading's own
		            		// unit. It is hidden when the room has no temperature.
		            		if( 1 == cd.temperature_scale_is_Celsius)
		            			Room_temperature_scale[i].setBackground((getResources().getDrawable(R.drawable.zwave_room_temperature_c_scale)));
		            		else
		            			Room_temperature_scale[i].setBackground((getResources().getDrawable(R.drawable.zwave_room_temperature_f_scale)));
		            		if(temperature_scales.equals("")) Room_temperature_scale[i].setVisibility(View.INVISIBLE);
		            	}
		                Room_humidity_scale[i] = (Button)view.findViewById(id_humidity_scale[i]);
		            	if(Room_humidity_scale[i] != null) {
		            		if (humidity_scale.equals("")) Room_humidity_scale[i].setVisibility(View.INVISIBLE);
		            		else if( humidity_scale.equalsIgnoreCase("%")) Room_humidity_scale[i].setBackground(getResources().getDrawable( R.drawable.zwave_room_humidity100_scale));
		            		else Room_humidity_scale[i].setBackground(getResources().getDrawable( R.drawable.zwave_room_humidity_scale));
		            	}
		            	Room_luminance_scale[i] = (Button)view.findViewById(id_luminance_scale[i]);
		            	if(Room_luminance_scale[i] != null) {
		            		if (luminance_scale.equals("")) Room_luminance_scale[i].setVisibility(View.INVISIBLE);
		            		else if( luminance_scale.equalsIgnoreCase("%")) Room_luminance_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_lux100_scale));
		            		else Room_luminance_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_lux_scale));
		            	}
        			}
                break;
                case 2:
	                // This branch runs only while the loading wheel is still showing. Its return
	                // skips the trailing break.
	                if(dialog.isShowing() && dialog != null) {
			            dialog.dismiss(); 

                        // The mic and alarm icons show together, only for cameras with a speaker
                        // or a mic-capable model.
                        if( cd.support_speaker == 1 || CameraUtils.supportMicModel(cd.model_id))
                        {
                            imic.setVisibility(View.VISIBLE);
                            imic_landspace.setVisibility(View.VISIBLE);
                            ialarm.setVisibility(View.VISIBLE);
                            ialarm_landspace.setVisibility(View.VISIBLE);
                        }
                        else {
                            imic.setVisibility(View.GONE);
                            imic_landspace.setVisibility(View.GONE);
                            ialarm.setVisibility(View.GONE);
                            ialarm_landspace.setVisibility(View.GONE);
                        }

						// Z-Wave and room info is asked for only with gateway data or Z-Wave
						// support, and a normal default channel. Otherwise only the settings are
						// fetched. dontGetZwaveInfo stops both.
						if(!dontGetZwaveInfo) {
                            if ((gatewayCameraData != null || cd.support_zwave > 0 ) && VideoChannelManager.getInstance().getDefaultChannelStatus() == VideoChannelManager.ChannelStatus.NORMAL) {
                                viewModel.getAllZwaveAndRoomInfo();
                            } else {
                                new GetMobileSettingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
                            }
                        }
	                    return;
	                }
                break;
            }
        }
    };

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every launch for a result passes through here, so the flag is raised before the child
        // activity starts.
        isWaittingStatus = true;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; it goes through doDisconnectEvent, and implementBack is
        // the way to the default behaviour.
        doDisconnectEvent();
    }

    public void implementBack(){
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 is handled here: result code 0 resumes with the camera returned by
        // the child activity, 1 resumes after the camera was edited there, and any other code ends
        // the session and finishes.
        if (requestCode == 2) {
            Bundle extras = data != null ? data.getExtras() : null;
            Log.i("LiveVideoActivityZ"," onActivityResult resultCode = " + resultCode);
            if (0 == resultCode) {
                if (data != null){
                    setVideoPlayer();

                    timeOutTimer.start();

                    CameraData brush_to_Zwave_cameradata = (CameraData) extras.getSerializable("zwave_control_Camera");
                    // With a gateway camera, the returned temperature scale is applied to the
                    // gateway and cd stays as it was. Without one, the returned camera replaces
                    // cd.
                    if (gatewayCameraData == null) {
                        if (brush_to_Zwave_cameradata != null) {
                            cd = brush_to_Zwave_cameradata;
                            viewModel.updeateTemperature(brush_to_Zwave_cameradata, brush_to_Zwave_cameradata.temperature_scale_is_Celsius);
                        }
                    } else {
                        if (brush_to_Zwave_cameradata != null) {
                            viewModel.updeateTemperature(gatewayCameraData, brush_to_Zwave_cameradata.temperature_scale_is_Celsius);
                        }
                    }

                    if(!isFinishing())
                        notifyRoomItem();

                    // End flags and the audio PTS queue are cleared so the resumed stream does not
                    // see state left over from the previous session.
                    end = false;
                    end_6666 = false;
                    audioPlayStarted = false;
                    aduio_ptsms_Q.clear();
                    updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.RESUME);

                    // The socket is reused across resumes. If creation fails it stays null, and
                    // creation is tried again on the next resume.
                    if(null == sock_6037) {
                        try {
                            sock_6037 = new DatagramSocket();
                        } catch (SocketException e) {
                            e.printStackTrace();
                        }
                    }
                    // The runnable reads the field cd when it fires 1.5 s later, so a change to cd
                    // in between decides which camera gets connected.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            SetupConnectionTask camTask = new SetupConnectionTask();
                            camTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                            is_wait_main_room_progress_btn =  false;
                        }
                    }, 1500);
                }
            }else if(1 == resultCode) {

                NativeGSSc.native_gl_reInit_for_resume();
                setVideoPlayer();

                // This local shadows the field cd, so the delayed connection below uses the
                // returned camera while the field keeps its old value.
                CameraData cd = (CameraData) extras.getSerializable("CameraData");
                CameraData brush_to_Zwave_cd = (CameraData) extras.getSerializable("zwave_control_Camera");

                aduio_ptsms_Q.clear();
                end = false;
                end_6666 = false;
                // Channel status is keyed by the field cd's camId, not by the returned camera held
                // in the local cd.
                updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.RESUME);
                if(null == sock_6037) {
                    try {
                        sock_6037 = new DatagramSocket();
                    } catch (SocketException e) {
                        e.printStackTrace();
                    }
                }

                // 延遲1秒後再重新連線
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                        is_wait_main_room_progress_btn = false;
                    }
                }, 1000);
                String change_default = extras.getString("change_default");
                if(cd != null) {
                    cd.camColor = 1;
                    if(!AESUtils.encryptDecryptString(cd.password).equals("ipcam") && change_default != null) {

                        if(shareData.updateCamera2DB(cd.camId, cd)) {
                            Log.i("LiveVideoActivityZ","change ipcam pw ===" + cd.password);
                            // 如果有更新到db 就順便更新memory中的資料
                            for (int i = 0; i < shareData.camDataArrayList.size(); i++) {
                                if (shareData.camDataArrayList.get(i).camId.equals(cd.camId)) {
                                    shareData.camDataArrayList.set(i, cd);
                                }
                            }
                        }
                    }
                    // The current native frame is dumped as RGB565 and then converted to a 388x291
                    // PNG at quality 100. w and h give the source size. A size of 0 or less means
                    // nothing was written, and the old icon stays.
                    if (1 == cd.updateIcon) {
                        String filepath_pic = cd.path;
                        String pic_pathname = filepath_pic + "/pic.rgb565";
                        int rgb565Image_size = NativeGSSc.saveRGB565ToDisk(pic_pathname);
                        int w = (Integer) extras.getSerializable("width");
                        int h = (Integer) extras.getSerializable("height");
                        if (rgb565Image_size > 0)
                            Snapshot.RGB565ToImage(pic_pathname, w, h, rgb565Image_size, filepath_pic + "/camIcon.png", 388, 291, Bitmap.CompressFormat.PNG, 100);
                        else
                            Log.e("LiveVideoActivityZ", "rgb565_pic_size < 0 !");
                    }
                    // This write runs whenever cd is present, after the icon step. Every in-memory
                    // entry with a matching camId is replaced, not only the first.
                    if(shareData.updateCamera2DB(cd.camId,cd)){

                        for(int i=0;i< shareData.camDataArrayList.size();i++){
                            if(cd.camId.equals(shareData.camDataArrayList.get(i).camId))
                                shareData.camDataArrayList.set(i, cd);
                        }

                    }

                }

            }else{
                if (0 == button_status) {
                    audio_command_control = 0;
                    new support_two_way().execute(cd.camId);
                }
                if (1 == record_status) {
                    record_status = 0;
                    path = getFileStreamPath(cd.camId).toString();
                    new support_recording().execute(cd.camId);
                }
                if(1 == cd.save_admin){
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];
                }
                stopRecording();
                unRegisterUpdateListener();



                // Both end flags are raised before any connection is stopped. The resume branches
                // clear them again.
                end_6666 = true;
                end = true;

                // Per-channel stops run on a separate thread, so the no-argument stopConnection
                // and finish() below do not wait for them.
                new Thread() {
                    @Override
                    public void run() {
                        if (room_list != null) {
                            String[] conn_channel = VideoChannelManager.getInstance().getChannelArrayWithoutFixed();
                            // Channel indexes start after the fixed ones: with a gateway camera
                            // the first non-fixed channel is stopped as index 2, otherwise as
                            // index 1.
                            int offset = (gatewayCameraData != null) ? 2 : 1;
                            for (int i = 0; i < conn_channel.length; i++) {
                                stopConnection(conn_channel[i], i + offset);
                            }
                        }
                    }
                }.start();
                stopConnection();

                if(null != push_play_status && push_play_status.equals("open")){
                    Log.e("LiveVideoActivityZ", "Screen turns ON!");
                }

                if(gen_handler != null)
                    gen_handler.removeCallbacksAndMessages(null);   // clear msg_Q

                finish();
            }
        }

        // The superclass is called for every request code, including after finish() in the exit
        // branch.
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus channelStatus) {
        String camID = cd.camId;
        VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(camID, channelStatus));
    }

    private void showKeyboard(){
        // toggleSoftInput shows the keyboard when hidden and hides it when shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /*
     * Live view for one camera, or a gateway with its default camera. It handles playback controls,
     * recording, two-way audio, PTZ patrol, temperature chart, firmware upgrade progress and Z-Wave
     * room pages.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Only one second attempt is made if opening the UDP socket fails. If that also throws,
        // sock_6037 stays null and only a stack trace is printed.
        if(null == sock_6037)
        {
            try
            {
                sock_6037 = new DatagramSocket();
            }
            catch (SocketException e)
            {
                if(sock_6037 != null)
                {
                    if(sock_6037.isConnected())
                    {
                        sock_6037.disconnect();
                    }

                    if(!sock_6037.isClosed())
                        sock_6037.close();
                }

                try {
                    sock_6037 = new DatagramSocket();
                } catch (SocketException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // These fields are set before super.onCreate and do not depend on the view hierarchy.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        titleBarHeight = CameraList.statusBarHeight;
        // Each new instance takes the next value of the static counter. For example, the first
        // activity gets 1 and the next one gets 2. This lets work tied to an older instance be
        // told apart.
        current_sessionID = ++sessionID;

        // This static flag is set before the layout loads, so NewHomeListPage skips its own
        // network check while live view is open.
        NewHomeListPage.skip_check_network = true;

        super.onCreate(savedInstanceState);
        mLiveVideoActivityZ = this;
        // Keep the screen on, show over the lock screen and wake the display while live video is
        // open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);//wake up screen
        Display dDisplay = this.getWindowManager().getDefaultDisplay();
        current_width = dDisplay.getWidth();
        current_height = dDisplay.getHeight();

        setContentView(R.layout.live_videoz);
        // Crashes go to CrashHandler unless SplashScreen disables it.
        if(false == SplashScreen.disable_chash_handle)
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));



        //network check
        try{
            // A failure to register the network receiver is only logged, and the screen still
            // opens.
            networkStateReceiver = new NetworkStateReceiver();
            networkStateReceiver.addListener(this);
            this.registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        }
        catch(Exception e)
        {
            Log.i("LiveVideoActivityZ","NetworkStateReceiver crash");
        }


        // start_rendering is still false at
        // this point, so a landscape launch is always asked to switch to portrait.
        if(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation )
        {
            if(start_rendering == false)
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Typeface.createFromAsset(this.getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        root = (ViewGroup) this.findViewById(R.id.relayout);
        shareData.setFont(root, AppUtils.getTypefaceByCustom(this.getAssets()));
        // The view model is scoped to this activity, so it outlives rotation.
        viewModel = new ViewModelProvider(this).get(LiveVideoActivityZViewModel.class);
        currentAuthority = viewModel.getCurrentAuthority();
        dotLayout = (LinearLayout)findViewById(R.id.dotLayout);

        this.getLayoutInflater();

        LayoutInflater mInflate =LayoutInflater.from(this);
        v1 = mInflate.inflate(R.layout.layout1z, null);
        v2 = mInflate.inflate(R.layout.layout2z, null);
        v3 = mInflate.inflate(R.layout.layout3z, null);
        v4 = mInflate.inflate(R.layout.layout4z, null);

        v5 = mInflate.inflate(R.layout.layout4z_show_room_in_live_4_page, null);
        v6 = mInflate.inflate(R.layout.layout5z_show_room_in_live_5_page, null);
        v7 = mInflate.inflate(R.layout.layout6z_show_room_in_live_6_page, null);

        //future for multi screen
        viewList = new ArrayList<View>();
        // The pager holds only v1, so view always refers to v1. Portrait controls are looked up in
        // it, and landscape controls in the activity layout.
        viewList.add(v1);
        mViewPager = (ViewPagerListen)findViewById(R.id.viewpager);

        LiveVideoViewPagerAdapter adapter = new LiveVideoViewPagerAdapter(viewList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setOnPageChangeListener(this);
        view = viewList.get(0);




        CameraData cameraDataFromRealm = viewModel.getCurrentCameraDataFromRealm();

        cd = cameraDataFromRealm;
        // For a gateway model, cd switches to the default camera, while the gateway's own record
        // is kept in gatewayCameraData.
        if(CameraUtils.isSupportGateway(cameraDataFromRealm.model_id))
        {
            cd = viewModel.getDefaultCameraDataFromRealm();
        }

        // When a push message is pending, the intent extras replace cd. This assumes the intent
        // carries extras whenever CamID_message is non-null.
        if(MessageReceivedActivity.CamID_message!=null){
            push_play_status = this.getIntent().getExtras().getString("push_status");
            cd=(CameraData) this.getIntent().getExtras().getSerializable("CameraData");
        }
        // zwave_Camera is read after any push override, so it always refers to the final cd.
        zwave_Camera = this.cd;
        if(CameraUtils.isSupportGateway(cameraDataFromRealm.model_id))
            this.gatewayCameraData = cameraDataFromRealm;


        // Both branches set GATEWAY mode and create two fixed channels. Without a gateway, both
        // channels carry cd.camId.
        if(gatewayCameraData != null && CameraUtils.isSupportGateway(gatewayCameraData.model_id)) {
            VideoChannelManager.setMode(VideoChannelManager.Mode.GATEWAY);
            ChannelData channelData = new ChannelData(gatewayCameraData.camId, VideoChannelManager.ChannelStatus.NORMAL);
            ChannelData channelData2 = new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL);
            VideoChannelManager.getInstance().createfixedChannel(channelData);
            VideoChannelManager.getInstance().createfixedChannel(channelData2);
        }else{
            VideoChannelManager.setMode(VideoChannelManager.Mode.GATEWAY);
            ChannelData channelData = new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL);
            ChannelData channelData2 = new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL);
            VideoChannelManager.getInstance().createfixedChannel(channelData);
            VideoChannelManager.getInstance().createfixedChannel(channelData2);
        }

        //Loaded VIDEO activity
        setVideoPlayer();

        RelativeLayout movetoRoomDeviceLayout = (RelativeLayout)v1.findViewById(R.id.move_room_device_layout);
        // The room device link asks the pager to move to page 1.
        movetoRoomDeviceLayout.setOnClickListener(v -> {
            mViewPager.setCurrentItem(1);
        });

        movetoRoomDeviceLayout.setVisibility(View.VISIBLE);

        if(AppUtils.checkIsInDarkMode(LiveVideoActivityZ.this)) {
            TextView move_room_device_textview = (TextView) v1.findViewById(R.id.move_room_device_textview);
            move_room_device_textview.setTextColor(getResources().getColor(R.color.white));
        }

        patrol_panel = (RelativeLayout)view.findViewById(R.id.patrol_panel);
        temperaturelayout = (RelativeLayout)view.findViewById(R.id.temperature_info);
        temperature_chart_layout = (RelativeLayout)view.findViewById(R.id.temp_chart);

        SB_layout = (RelativeLayout)view.findViewById(R.id.seekbarLayout);
        SB_layout_landspace = (RelativeLayout)findViewById(R.id.seekbarLayout_landspace);

        portaitbutton = (RelativeLayout) view.findViewById(R.id.icon_layout);
        icon_feature_layout = (RelativeLayout)view.findViewById(R.id.icon_and_seekbar_layout);
        icon_feature_layout_landspace = (RelativeLayout)findViewById(R.id.icon_and_seekbar_layout_landspace);

        volumeSeekBar = (SeekBar) view.findViewById(R.id.volumeSeekBar);
        volumeSeekBar_landspace = (SeekBar) findViewById(R.id.volumeSeekBar_landspace);

        buttonlayout_landspace = (RelativeLayout) findViewById(R.id.buttonlayout_landspace);
        portaitbutton = (RelativeLayout) view.findViewById(R.id.icon_layout);
        disconnect = (Button)findViewById(R.id.disconnect);
        disconnect_landspace= (Button)findViewById(R.id.disconnect_landspace);



        SB_layout = (RelativeLayout)view.findViewById(R.id.seekbarLayout);
        Relativelayout_landscape = (RelativeLayout)findViewById(R.id.RelativeLayout1);


        isnapshot = (ImageView) view.findViewById(R.id.snapshot_liveVideo);
        isnapshot_landspace = (ImageView) findViewById(R.id.snapshot_liveVideo_landspace);
        irecord = (ImageView) view.findViewById(R.id.recording_normal);
        irecord_landspace = (ImageView) findViewById(R.id.recording_normal_landspace);

        showTimer=(TextView) findViewById(R.id.showtimer);
        zoom_outin=(ImageView) findViewById(R.id.zoom_inout_landspace);
        glview_left_lyout= (LinearLayout) findViewById(R.id.glview_left_lyout);
        glview_right_lyout= (LinearLayout) findViewById(R.id.glview_right_lyout);
        temperature_chart = (Button) view.findViewById(R.id.Temperature_chart_live);
        button_temp_leave = (Button) view.findViewById(R.id.temp_chart_leave);


        changeBackgroudColor();

        // The configuration can still report landscape in this pass, so portrait controls, the
        // pager and its dots are hidden until the rotation lands.
        if(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation )
        {
            if(start_rendering == false)
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


            portaitbutton= (RelativeLayout)view.findViewById(R.id.icon_layout);
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            portaitbutton.setVisibility(android.widget.RelativeLayout.INVISIBLE);
            buttonlayout.setVisibility(View.GONE);
            SB_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
            SB_layout_landspace.setVisibility(android.widget.RelativeLayout.INVISIBLE);
            SB_layout_landspace.setVisibility(android.widget.RelativeLayout.INVISIBLE);
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);

            buttonlayout_landspace.setVisibility(android.widget.RelativeLayout.INVISIBLE);



            icon_feature_layout.setVisibility(android.widget.RelativeLayout.GONE);
            temperaturelayout.setVisibility(android.widget.RelativeLayout.GONE);
            icon_feature_layout_landspace.setVisibility(android.widget.RelativeLayout.INVISIBLE);
            temperature_chart_layout.setVisibility(android.widget.RelativeLayout.GONE);
            patrol_panel.setVisibility(android.widget.RelativeLayout.GONE);
            mViewPager.setVisibility(View.GONE);  // Hide the page so not press dot to change the page
            dotLayout.setVisibility(android.widget.RelativeLayout.INVISIBLE);  // Hide the page so not press dot to change the page

            // audio_command_control is still -1 during onCreate, so only the first branch runs
            // here. isRecording is static and may still be true from an earlier instance.
            if(1 != audio_command_control )
            {
                if(isRecording==false)
                {
                    SB_layout_landspace.setVisibility(android.widget.RelativeLayout.INVISIBLE);

                    SB_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                }
            }
            else
            {
                SB_layout_landspace.setVisibility(android.widget.RelativeLayout.VISIBLE);
                SB_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
            }
        }
        else
        {
            portaitbutton.setVisibility(android.widget.RelativeLayout.VISIBLE);

        }



        imic = (ImageView) view.findViewById(R.id.mic);

        imic_landspace = (ImageView) findViewById(R.id.mic_landspace);


        ialarm = (ImageView) view.findViewById(R.id.alarm);

        ialarm_landspace = (ImageView) findViewById(R.id.alarm_landspace);

        Log.i("LiveVideoActivityZ", "support speaker  ====" + cd.support_speaker);

        int cur_model_number= cd.model_id;
        // The mic and alarm buttons are shown or hidden together. support_alarm_two_way records
        // which case applied.
        if (cd.support_speaker == 1 ||CameraUtils.supportMicModel(cd.model_id))
        {
            imic.setVisibility(android.widget.RelativeLayout.VISIBLE);
            imic_landspace.setVisibility(android.widget.RelativeLayout.VISIBLE);
            ialarm.setVisibility(android.widget.RelativeLayout.VISIBLE);
            ialarm_landspace.setVisibility(android.widget.RelativeLayout.VISIBLE);
            support_alarm_two_way = true;
        }
        else
        {
            imic.setVisibility(android.widget.RelativeLayout.GONE);
            imic_landspace.setVisibility(android.widget.RelativeLayout.GONE);
            ialarm.setVisibility(android.widget.RelativeLayout.GONE);
            ialarm_landspace.setVisibility(android.widget.RelativeLayout.GONE);
            support_alarm_two_way = false;
        }


        camname = (TextView) findViewById(R.id.camname);
        camname.setSelected(true);
        camname_landspace = (TextView)findViewById(R.id.camname_landspace);
        camname_landspace.setSelected(true);

        setUiText();

        initMainFunctionStatus(false);
        Button live_partol = (Button)view.findViewById(R.id.live_partol);

        // The patrol button is shown only for these model ids. Other models keep the visibility
        // set in the layout.
        if(cur_model_number == 151|| cur_model_number == 6 || cur_model_number == 5 || cur_model_number == 26 || cur_model_number == 25
            || cur_model_number == 131 || cur_model_number == 133 || cur_model_number == 134
            || cur_model_number == 135 || cur_model_number == 136 || cur_model_number == 152
            || cur_model_number == 132 || cur_model_number == 12
            || cur_model_number == 10 || cur_model_number == 7 || cur_model_number == 11
            )

        {

            live_partol.setVisibility(android.widget.RelativeLayout.VISIBLE);
        }

        connectionTypeTxt = (TextView)findViewById(R.id.connectionType);

        ImageView imageViewLoadingWheel = (ImageView)findViewById(R.id.loadingWheel);
        dialog = new LiveLoadingWheel(imageViewLoadingWheel);

        boolean cont = true;
        if(end)
            cont = false;
        if(!end && cont)
        {
            try
            {
                if(!dialog.isShowing() && !isFinishing())
                {
                    if(null!=dialog&&!isFinishing()&&!end)
                    {
                        // Give the connection 15 s, ticking each second with no work per tick. If
                        // start_rendering is still false at the end, the loading wheel is
                        // dismissed and a disconnect dialog is posted. isConnected is local to
                        // this timer and starts false.
                        timeOutTimer = new CountDownTimer(15000, 1000) {
                            boolean isConnected;	// 是否已连线

                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                if (!isConnected&&!start_rendering) {
                                    if(mLiveVideoActivityZ!=null && !mLiveVideoActivityZ.isFinishing() && dialog.isShowing())
                                        dialog.dismiss();
                                    // mHandler is assigned further down in onCreate. This callback
                                    // only reads it after the 15 s have passed, by which time
                                    // onCreate has finished.
                                    mHandler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            MsgDialog md = new MsgDialog(LiveVideoActivityZ.this, R.string.disconnect, R.string.null_string, false, R.string.ok, (dialog, which) -> {

                                                // Route the timeout through the same click path as
                                                // the disconnect button, so both end the session the
                                                // same way.
                                                disconnect.performClick();
                                            });
                                            md.Show();
                                        }
                                    });
                                }
                            }
                        }.start();
                    }
                }

            }
            catch(NullPointerException e)
            {
                e.printStackTrace();
            }
            catch(IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch(WindowManager.BadTokenException e)
            {
                e.printStackTrace();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }


        auto_upgrade_http_parse_ok = false;
        ftp_tag = null;
        fwUpdateThread = new Thread() {
            public void run() {
                LiveVideoActivityZ _parent = LiveVideoActivityZ.this;
                if(_parent.ftp_tag == null)
                    return;
            }
        };
        fwUpdateThread.start();


        gestureDetector = new GestureDetector(new MyGestureDetector());
        // Index 0 holds the saved account and index 1 the saved password.
        Admin_data [0] = cd.save_account;
        Admin_data [1] = cd.save_password;


        // The static ID lets other screens tell which camera is playing.
        now_play_camID = cd.camId;
        title = String.format("%s / %s", cd.name,cd.camId);
        setTitle(title);

        external_storage_available = Utility.isExternalStorageAvailable();

        debug_nat = (TextView)view.findViewById(R.id.debug_txt);
        if(external_storage_available)
        {
            // Snapshots go to <external storage>/DCIM/<app_name>/<camera name>/. Without external
            // storage, snapshotPath stays null.
            snapshotPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/"+ NewHomeListPage.app_name + "/" + cd.name + "/";
            new File(snapshotPath).mkdirs();
        }


        disconnect.setOnClickListener((v) -> {
            doDisconnectEvent();
        });
        disconnect_landspace.setOnClickListener((v) -> {
            doDisconnectEvent();
        });

        isnapshot.setOnClickListener(v -> {
            doSnapshotEvent();

        });
        isnapshot_landspace.setOnClickListener(v -> {
            doSnapshotEvent();

        });
        irecord.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View arg0)
            {
                // record_status 0 means not recording, so this tap starts recording. The timer
                // fires at once and then every 1000 ms to update showTimer.
                if(record_status  == 0) {
                    recordingTimer = new Timer();										//创建Timer定时器
                    showTimer.setVisibility(View.VISIBLE);
                    recordingTimer.schedule(new ShowRecordingClickTimer(showTimer), 0, 1000);

                    //Plan to save the image first and save the video
                    save_image_for_local_playback();

                    record_close_status = true;
                    // Both record buttons are locked for 5 s after any tap, so start and stop
                    // can't be requested back to back.
                    irecord.setEnabled(false);
                    irecord_landspace.setEnabled(false);

                    record_handler = new Handler();
                    //控制5秒按一次

                    record_handler.postDelayed(new Runnable(){
                        public void run () {
                            record_close_status = false;
                            irecord.setEnabled(true);
                            irecord_landspace.setEnabled(true);
                        }
                    }, 5000);


                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));

                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));                        //录像按钮动画效果结束
                    // record_status is flipped before support_recording runs, so the task sees the
                    // new state.
                    record_status = 1;
                    Toast.makeText(LiveVideoActivityZ.this, getString(R.string.schedule_disable_record), Toast.LENGTH_SHORT).show();
                    new support_recording().execute(cd.camId);

                }else{

                    showTimer.setVisibility(View.GONE);
                    // recordingTimer was created by the start branch. Stopping relies on
                    // record_status being 1 only after that branch ran.
                    recordingTimer.cancel();

                    record_close_status = true;
                    irecord.setEnabled(false);
                    irecord_landspace.setEnabled(false);
                    record_handler = new Handler();
                    record_handler.postDelayed(new Runnable(){
                        public void run () {
                            record_close_status = false;
                            irecord.setEnabled(true);
                            irecord_landspace.setEnabled(true);
                        }
                    }, 5000);

                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));                        //录像按钮动画效果结束
                    record_status = 0;
                    Toast.makeText(LiveVideoActivityZ.this, getString(R.string.schedule_stop_record), Toast.LENGTH_SHORT).show();
                    if(AppUtils.showDialog(LiveVideoActivityZ.this))
                    {
                        Dialog dialog = onCreateDialog(Show_Video_local_dialog);
                        dialog.show();
                    }
                    new support_recording().execute(cd.camId);
                }
            }
        });

        irecord_landspace.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View arg0)
            {
                if(record_status  == 0) {
                    recordingTimer = new Timer();										//创建Timer定时器
                    showTimer.setVisibility(View.VISIBLE);
                    recordingTimer.schedule(new ShowRecordingClickTimer(showTimer), 0, 1000);
                    save_image_for_local_playback();
                    // dismiss_landspace_irecode stays true for the 5 s lock and is cleared again
                    // when the lock ends.
                    dismiss_landspace_irecode = true;
                    record_close_status = true;
                    irecord.setEnabled(false);
                    irecord_landspace.setEnabled(false);
                    record_handler = new Handler();
                    //控制5秒按一次

                    record_handler.postDelayed(new Runnable(){
                        public void run () {
                            record_close_status = false;
                            irecord.setEnabled(true);
                            irecord_landspace.setEnabled(true);
                            dismiss_landspace_irecode = false;
                        }
                    }, 5000);

                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));

                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));                        //录像按钮动画效果结束
                    record_status = 1;

                    Toast.makeText(LiveVideoActivityZ.this, getString(R.string.schedule_disable_record), Toast.LENGTH_LONG).show();

                }else{
                    showTimer.setVisibility(View.GONE);
                    recordingTimer.cancel();

                    record_close_status = true;
                    irecord.setEnabled(false);
                    irecord_landspace.setEnabled(false);
                    record_handler = new Handler();
                    record_handler.postDelayed(new Runnable(){
                        public void run () {
                            record_close_status = false;
                            irecord.setEnabled(true);
                            irecord_landspace.setEnabled(true);
                            dismiss_landspace_irecode = false;
                        }
                    }, 5000);
                    dismiss_landspace_irecode = false;
                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));                        //录像按钮动画效果结束
                    record_status = 0;

                    Toast.makeText(LiveVideoActivityZ.this, getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();
                    if(AppUtils.showDialog(LiveVideoActivityZ.this))
                    {
                        Dialog dialog = onCreateDialog(Show_Video_local_dialog);
                        dialog.show();
                    }
                }

                // The landscape button starts support_recording once after either branch. The
                // portrait button calls it inside each branch instead.
                new support_recording().execute(cd.camId);
            }
        });
        //mic_switch
        //Normal voice
        imic.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Without RECORD_AUDIO, the tap only requests it, with request code 1, and the mic
                // state does not change.
                if(ContextCompat.checkSelfPermission(LiveVideoActivityZ.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.shouldShowRequestPermissionRationale(LiveVideoActivityZ.this, Manifest.permission.RECORD_AUDIO);
                    ActivityCompat.requestPermissions(LiveVideoActivityZ.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                }
                else{
                    // Both mic buttons ignore taps for 2 s, so the state can't be toggled again
                    // while the previous request is in flight.
                    imic.setClickable(false);
                    imic_landspace.setClickable(false);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imic.setClickable(true);
                            imic_landspace.setClickable(true);
                        }
                    }, 2000);
                    // button_status 1 means the mic is off, so this tap turns it on.
                    // audio_command_control becomes 1. startRecording is only called from
                    // mmmHandler message 1, which checks that value.
                    if(1 == button_status)
                    {
                        // Ask for the minimum AudioRecord buffer at 8000 Hz, mono, 16-bit PCM,
                        // then round it up to a multiple of 800 and double it. For example, 1280
                        // gives 1280 % 800 = 480, so (1280 - 480 + 800) * 2 = 3200. An exact
                        // multiple such as 1600 is left as is and is not doubled. Any result of
                        // 800 or less, including a negative error code, becomes 1600.
                        bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        if (bufferSize > 800) {
                            int x = bufferSize % 800;
                            if (x > 0) {
                                bufferSize = (bufferSize - x + 800) * 2;
                            }
                        } else {
                            bufferSize = 1600;
                        }
                        if(NewHomeListPage.Debug_only)
                            Log.i("LiveVideoActivityZ", "bufferSize = " + bufferSize);
                        imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                        audio_command_control = button_status;
                        Toast.makeText(LiveVideoActivityZ.this, getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();
                        button_status = 0;
                    }
                    else
                    {
                        SB_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                        SB_layout_landspace.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                        imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        audio_command_control = button_status;
                        // Store the volume back on the 0..100 progress scale. For example, vvv 5.0
                        // is saved as 50, which the enable path later feeds straight to
                        // setProgress.
                        int process = (int) (vvv * 10);
                        cd.speaker_volume = process;
                        boolean status = shareData.updateCamera2DB(cd.camId, cd);
                        if(status)
                        {
                            // The path is refreshed only when the database update reports success.
                            cd.path = getFileStreamPath(cd.camId).toString();
                        }


                        // isRecording is cleared before stopRecording, so a late message 1 on
                        // mmmHandler won't treat the mic as still active.
                        isRecording =false;
                        stopRecording();
                        button_status = 1;
                        Toast.makeText(LiveVideoActivityZ.this, getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();
                    }
                    new support_two_way().execute(cd.camId);
                }
            }
        });
        imic_landspace.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if(ContextCompat.checkSelfPermission(LiveVideoActivityZ.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.shouldShowRequestPermissionRationale(LiveVideoActivityZ.this, Manifest.permission.RECORD_AUDIO);
                    ActivityCompat.requestPermissions(LiveVideoActivityZ.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                }
                else{

                    imic.setClickable(false);
                    imic_landspace.setClickable(false);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imic.setClickable(true);
                            imic_landspace.setClickable(true);
                        }
                    }, 2000);

                    if(1 == button_status)
                    {
                        // Same buffer sizing as the portrait mic button. For example, 1280 becomes
                        // 3200, an exact multiple of 800 stays unchanged, and 800 or less (or an
                        // error code) becomes 1600.
                        bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        if (bufferSize > 800) {
                            int x = bufferSize % 800;
                            if (x > 0) {
                                bufferSize = (bufferSize - x + 800) * 2;
                            }
                        } else {
                            bufferSize = 1600;
                        }
                        if(NewHomeListPage.Debug_only)
                            Log.i("LiveVideoActivityZ", "bufferSize = " + bufferSize);
                        imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                        audio_command_control = button_status;
                        Toast.makeText(LiveVideoActivityZ.this, getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();
                        button_status = 0;
                    }
                    else
                    {
                        SB_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                        SB_layout_landspace.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                        imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        audio_command_control = button_status;



                        int process = (int) (vvv * 10);
                        cd.speaker_volume = process;
                        boolean status = shareData.updateCamera2DB(cd.camId, cd);
                        if(status)
                        {
                            cd.path = getFileStreamPath(cd.camId).toString();
                        }



                        isRecording =false;
                        stopRecording();
                        button_status = 1;
                        Toast.makeText(LiveVideoActivityZ.this, getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();
                    }
                    new support_two_way().execute(cd.camId);

                }
            }

        });

        ialarm.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The alarm icon shows "on" for 3.5 s whatever the result of the alarm task.
                ialarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
                new SetTestAlarmTask().execute(new String[]{cd.camId});
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ialarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));                    }
                }, 3500);
            }
        });

        ialarm_landspace.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                ialarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
                new SetTestAlarmTask().execute(new String[]{cd.camId});
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ialarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));                    }
                }, 3500);
            }
        });


        zoom_outin.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {

                // screen_status is 0 after leaving full screen and 1 after entering it.
                // change_screen_status records that the user toggled it.
                if (full_screen_status ) {
                    screen_status = 0;
                    full_screen_status = false;
                    glviewLyoutControlforZoonInOut(true);
                } else {
                    screen_status = 1;
                    full_screen_status = true;
                    glviewLyoutControlforZoonInOut(false);
                }
                change_screen_status = true;
            }
        });

        temperature_chart.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v)
            {
                // Paging is turned off while the chart is open and only turned back on by the
                // leave button.
                mViewPager.setScrollble(false);
                // With no cached data, the chart is fetched in the background behind the loading
                // wheel. Otherwise the cached data is redrawn at once.
                if(get_temperature_data)
                {
                    try
                    {
                        if(dialog!=null&&!dialog.isShowing())
                            dialog.show();
                    }
                    catch(NullPointerException e)
                    {
                        Log.i("LiveVideoActivityZ",e.toString());
                    }
                    catch(IllegalArgumentException e)
                    {
                        Log.i("LiveVideoActivityZ", e.toString());
                    }
                    catch(WindowManager.BadTokenException e)
                    {
                        Log.i("LiveVideoActivityZ", e.toString());
                    }
                    new GetTemperatureInfoTask().execute(cd.camId);
                }
                else
                {
                    chart.removeAllViews();
                    displayText.setText("");
                    if(day_status)
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius,DAY);
                    else
                    {
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius,MONTH);
                    }

                    temperaturelayout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                    icon_feature_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                    temperature_chart_layout.setVisibility(android.widget.RelativeLayout.VISIBLE);
                    // The first view, or a previous fetch failure, resets day_status to true.
                    if(temperature_chart_firsttime || failreason_for_temperature != 0)
                    {
                        day_status = true;
                        temperature_chart_firsttime=false;
                    }
                }
            }

        });


        button_temp_leave.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v)
            {

                temperaturelayout.setVisibility(android.widget.RelativeLayout.VISIBLE);
                icon_feature_layout.setVisibility(android.widget.RelativeLayout.VISIBLE);
                mViewPager.setScrollble(true);
                temperature_chart_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
            }

        });

        //Get produce bits
        if(Utility.byteToBit(cd.function_bits[3]).get(4))
        {
            patrol_panel.removeView(view.findViewById(R.id.patrol_include));
            LayoutInflater li = LayoutInflater.from(this);
            View patrolPanelEdit = li.inflate(R.layout.patrol_panel_edit, null);
            patrol_panel.addView(patrolPanelEdit);
        }
        ptzModel = new PTZModel(cd);
        // The PTZ model takes the channel registered above for cd.camId, so the channels must
        // exist before this line.
        ptzModel.setChannel(VideoChannelManager.getInstance().getChanel(cd.camId));

        ptzView = new PTZView(view, ptzModel, Utility.byteToBit(cd.function_bits[3]).get(4));
        // A preset tap opens its dialog; Set sends the preset to the camera.
        ptzView.setOnFixedPresetClickListener((key, x, y) -> new FixedPresetSettingDialog(this, key, x, y, this::setFixedPresetFromDialog));




        live_partol.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                temperaturelayout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                icon_feature_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                // Opening patrol asks the camera for its current PTZ position and sends updates to
                // ptzView.
                patrol_panel.setVisibility(android.widget.RelativeLayout.VISIBLE);

                ptzModel.SetUpdater(ptzView);
                ptzModel.CallGetPTZXY();
            }
        });

        (this.view.findViewById(R.id.patrol_panel_leave)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                temperaturelayout.setVisibility(android.widget.RelativeLayout.VISIBLE);
                icon_feature_layout.setVisibility(android.widget.RelativeLayout.VISIBLE);
                patrol_panel.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        Log.i("LiveVideoActivityZ", "support speaker  ====" + cd.support_speaker);

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            //拖动开始前的监听器
            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                volumeSeekBarBeingAdjusted = true;
            }

            //拖动停止后的监听器
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                volumeSeekBarBeingAdjusted = false;
            }

            //进度发生改变时的监听器
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
            {

                    // Progress is divided by 10 and truncated to pick a step. Progress 0 mutes,
                    // 1..9 gives -6, 10..19 gives -5, 50..59 gives 0 and 90..99 gives 5. The table
                    // skips -1 and 1. A value of 10 or more matches no case and leaves volume as
                    // it was. mute is cleared first, so only an exact 0 keeps it set.
                    vvv = progress/10.0;
                int value = (int)(vvv);
                if (NewHomeListPage.Debug_only)
                    Log.i("LiveVideoActivityZ", "voice value ===" + vvv);
                mute = false;

                switch (value) {
                    case 0:
                        if (0.0 == vvv)
                            mute = true;
                        else
                            volume = -6;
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
        });
        volumeSeekBar_landspace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            //拖动开始前的监听器
            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                volumeSeekBarBeingAdjusted = true;
            }

            //拖动停止后的监听器
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                volumeSeekBarBeingAdjusted = false;
            }

            //进度发生改变时的监听器
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
            {
                    // Same progress-to-volume table as the portrait seek bar. Both bars write the
                    // same vvv, volume and mute fields, so whichever moved last wins.
                    vvv = progress/10.0;

                int value = (int)(vvv);
                if (NewHomeListPage.Debug_only)
                    Log.i("LiveVideoActivityZ", "voice value ===" + vvv);
                mute = false;

                switch (value) {
                    case 0:
                        if (0.0 == vvv)
                            mute = true;
                        else
                            volume = -6;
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
        });

        mProgressHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The loop repeats every 800 ms while percentage is not -1. Status 4 with
                // upgrade_syn false returns before reposting, so that ends it.
                if (mProgress < 100) {
                    String check_ip = null;
                    String check_language = getResources().getConfiguration().locale.getLanguage();

                    // Japanese titles use "。" between the two parts. All other languages use ",".
                    if(check_language.contains("ja"))
                        check_ip = "。";
                    else
                        check_ip = ",";
                    // Statuses 1 to 3 only change the title for the current upgrade phase.
                    if (1 == status) {
                        mProgressDialog
                                .setTitle(getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + check_ip + getResources().getString(R.string.admin_downloading));
                    }
                    if (2 == status) {
                        mProgressDialog
                                .setTitle(getResources().getString(R.string.upgrade_in_progress_please_do_not_close)  + check_ip + getResources().getString(R.string.admin_erasingFlash));
                    }
                    if (3 == status) {
                        mProgressDialog
                                .setTitle(getResources().getString(R.string.upgrade_in_progress_please_do_not_close)  + check_ip + getResources().getString(R.string.admin_writingFlash));
                    }
                    if (4 == status) {
                        Log.i("LiveVideoActivityZ", "upgrade_syn in upgrade finished");
                        if(false == upgrade_syn)
                        {
                            mProgressDialog.setProgress(100);
                            if (100 == percentage)
                            {
                                mProgressDialog.dismiss();
                                showDialog(DIALOG2_KEY);
                            }
                            else
                            {
                                mProgressDialog.dismiss();
                                showDialog(DIALOG2_KEY);
                            }
                            NewHomeListPage.upgrade_config_status = false;
                            NewHomeListPage.upgrade_fm_status = false;
                            return;
                        }
                        else
                        {
                            // When upgrade_syn is set, status 4 starts a second SetUpgradeTask
                            // pass from status 1 instead of closing the dialog.
                            upgrade_syn = false;
                            mProgress = 0;
                            status = 1;
                            config_open = 0;
                            new SetUpgradeTask().execute(new String[]{cd.camId});
                        }

                    }
                    if(status == -31)
                    {
                        mProgressDialog.dismiss();

                    }

                    // Statuses 5 to 10 are failures. Each one only retitles the dialog and lets
                    // the user cancel it.
                    if (5 == status) {
                        mProgressDialog.setTitle(R.string.admin_failed);
                        mProgressDialog.setCancelable(true);
                    }
                    if (6 == status) {
                        mProgressDialog.setTitle(R.string.admin_fileError);
                        mProgressDialog.setCancelable(true);
                    }
                    if (7 == status) {
                        mProgressDialog.setTitle(R.string.admin_modelError);
                        mProgressDialog.setCancelable(true);
                    }
                    if (8 == status) {
                        mProgressDialog.setTitle(R.string.admin_flashError);
                        mProgressDialog.setCancelable(true);
                    }
                    if (9 == status) {
                        mProgressDialog.setTitle(R.string.admin_downloadError);
                        mProgressDialog.setCancelable(true);
                    }
                    if (10 == status) {
                        mProgressDialog.setTitle(R.string.admin_memoryError);
                        mProgressDialog.setCancelable(true);
                    }
                    if(percentage != -1)
                    {
                        mProgressDialog.setProgress(percentage);
                        mProgressHandler.sendEmptyMessageDelayed(0, 800);
                    }
                    else
                    {
                        // With no percentage and config_open 1, the session is marked ended and
                        // the activity finishes after the user confirms.
                        if(config_open == 1)
                        {
                            unRegisterUpdateListener();	// 注销上传图片事件监听器
                            end_6666  = true;
                            end = true;
                            mProgressDialog.dismiss();

                            MsgDialog md = new MsgDialog(LiveVideoActivityZ.this, R.string.warning, R.string.admin_upgrade_tip, false, R.string.ok, (dialog, which) -> {
                                System.runFinalization(); // 运行GC,清理内存
                                Runtime.getRuntime().gc();
                                System.gc();
                                finish();

                            });
                            md.Show();



                        }
                    }
                }
            }
        };


        mmmHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        // Message 0 turns the mic off, but only resets the controls when recording
                        // was active.
                        if(isRecording)
                        {
                            stopRecording();
                            button_status = 1;
                            SB_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE); // design volume bar layout
                            SB_layout_landspace.setVisibility(android.widget.RelativeLayout.INVISIBLE); // design volume bar layout
                            audio_command_control=0;
                        }

                        break;

                    case 1:
                        // Message 1 starts capture only when the last mic command was "on". It
                        // also shows the seek bar that matches the current orientation.
                        if(1 == audio_command_control)
                        {
                            imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                            imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));

                            //设计声音播放的x轴控制
                            if(!isRecording )
                            {
                                if(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation )
                                {
                                    SB_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE); // design volume bar layout
                                    SB_layout_landspace.setVisibility(android.widget.RelativeLayout.VISIBLE); // design volume bar layout

                                }
                                else
                                {
                                    SB_layout.setVisibility(android.widget.RelativeLayout.VISIBLE); // design volume bar layout
                                    SB_layout_landspace.setVisibility(android.widget.RelativeLayout.INVISIBLE); // design volume bar layout
                                }
                                // A speaker_volume of -1 means no saved value, so the bars start
                                // at 50. Any other stored value is used directly as the progress.
                                if(-1 == cd.speaker_volume)
                                {
                                    volumeSeekBar.setProgress(Integer.valueOf(50));// design volume bar layout
                                    volumeSeekBar_landspace.setProgress(Integer.valueOf(50));// design volume bar layout

                                }
                                else
                                {
                                    volumeSeekBar.setProgress(Integer.valueOf(cd.speaker_volume));// design volume bar layout
                                    volumeSeekBar_landspace.setProgress(Integer.valueOf(cd.speaker_volume));// design volume bar layout

                                }
                                startRecording();
                            }
                        }
                        else
                        {
                            imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                            imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        }
                        break;
                    case START_CONNECT:
                        // Posting with 0 delay runs the connection start on a later pass of the
                        // main loop, not inside this handler call.
                        new Handler().postDelayed(new Runnable(){
                            public void run () {
                                Log.i("ClementDebug","SetupConnectionTask : mmmHandler");
                                new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,cd);
                            }
                        }, 0);
                        break;

                    case INPUT_VIDEOPW:
                        showInputPwDialog();
                        break;
                    case CHANGE_STATUS:
                        initMainFunctionStatus(true);
                        break;
                }
                super.handleMessage(msg);
            }
        };

        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 242:
                        // While a change-password or disconnect dialog is showing, this message is
                        // dropped so the dialogs don't stack.
                        if(show_change_pw || show_disconnect_dialog)
                            break;

                        // An active recording is stopped through support_recording before the
                        // disconnect dialog appears. isWaitRecording marks that the stop is still
                        // pending.
                        if(1 == record_status)
                        {
                            record_status = 0;
                            path = getFileStreamPath(cd.camId).toString();
                            new support_recording().execute(cd.camId);
                            isWaitRecording =true;
                        }
                        if(isRecording)
                            stopRecording();
                        md = new MsgDialog(LiveVideoActivityZ.this, -1, R.string.lvideo_disconnected, false, R.string.ok, (dialog, which) -> {
                            unRegisterUpdateListener();// 注销上传图片事件监听器
                            // end and end_6666 are set before stopConnection, so other code
                            // checking them sees the session as finished.
                            end_6666 = true;
                            end = true;
                            stopConnection();
                        });
                        md.Show();
                        break;
                }

                super.handleMessage(msg);
            }
        };
        // A push launch with status "open" waits 10 s before connecting, and only if this instance
        // is still alive. Any other push status never starts the connection here.
        String str = this.push_play_status ;
        if (str != null)
        {
            if(str.equals("open"))
            {
                Activity a = LiveVideoActivityZ.mLiveVideoActivityZ;
                if(null != a && !a.isFinishing())
                {
                    CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }
                        public void onFinish() {
                            Log.i("ClementDebug","SetupConnectionTask : oncreate");
                            new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,cd);
                        }
                    }.start();
                }
            }
        }
        else
        {
            // Poll the native layer until the network is up, then start the connection
            Thread getNetworkConnecntion = new Thread(new Runnable(){
                @Override
                public void run()
                {
                    // Poll the native layer with no delay until it reports something other than 0.
                    // Only a value of 1 posts message 2 to start the connection. Any other
                    // non-zero value ends the loop without connecting.
                    while(0 == network_connection)
                    {
                        network_connection = NativeGSSc.native_get_network_connection();
                        Log.i("LiveVideoActivityZ","network_connecntion = "+network_connection);
                        if(1 == network_connection)
                        {
                            // START_CONNECT is handled on mmmHandler, which runs SetupConnectionTask
                            // on the thread pool executor.
                            Message msg = mmmHandler.obtainMessage();
                            msg.what = START_CONNECT;
                            msg.sendToTarget();
                            break;
                        }
                    }
                }
            });
            getNetworkConnecntion.start();
        }


        // path is assigned inside the argument, so the native recorder and the disconnect handler
        // share the same file path under the app's private storage.
        NativeGSSc.native_live_temp_path(path = getFileStreamPath(cd.camId).toString(), cd.camId);


        if(NewHomeListPage.Debug_only)
            Log.i("LiveVideoActivityZ"," recording path ==="+path);
        setAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Eric","onStart");
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Eric","onEnd");
                // When the set ends, animatorHandler gets message 1, and the separate scaleXDevice
                // animator is stopped if it is still running.
                animatorHandler.sendEmptyMessage(1);
                if (scaleXDevice != null && scaleXDevice.isRunning()) {
                    scaleXDevice.cancel();
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Eric","onCancel");
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("Eric","onRepeat");
            }
        });
        setupInsideRoomLayout();
        // A room with a sub camera opens the room page instead of the inline room view.
        viewModel.getRoomInsideEvent().observe(this,roomInsideEvent -> {
            if (hasSubCame(roomInsideEvent)){
                gotoRoomPageWithSubCamera(roomInsideEvent);
                return;
            }

            // Room id 0 is the unassigned room. Its name from the event is shown only when
            // renaming is supported and the name isn't the localized "unassigned" text, compared
            // case-insensitively.
            if(roomInsideEvent.getRoomId() == 0) {
                if (CameraUtils.isSupportRenameUnassigned()) {
                
                    if(CameraUtils.isSupportRenameUnassigned() && roomInsideEvent.getName().equalsIgnoreCase(getResources().getString(R.string.unassigned)))
                        roomInsideTitleText.setText(R.string.unassigned);
                    else
                        roomInsideTitleText.setText(roomInsideEvent.getName());
                }
                else
                    roomInsideTitleText.setText(R.string.unassigned);
            }
            else
                roomInsideTitleText.setText(roomInsideEvent.getName());
            mViewPager.setVisibility(View.GONE);  // Hide the page so not press dot to change the page
            dotLayout.setVisibility(View.INVISIBLE);
            roomInsideLayout.setVisibility(View.VISIBLE);
            showAllDeviceForSingleRoom(getRoomPosition(roomInsideEvent), insideUpDeviceLayout, insideDownDeviceLayout);
            // The scroll reset is delayed 50 ms so it runs after the device layouts have been
            // filled in.
            new Handler().postDelayed(() -> {
                findViewById(R.id.room_scroll_up_layout).scrollTo(0,0);
                findViewById(R.id.room_scroll_down_layout).scrollTo(0, 0);
            }, 50);
        });
        viewModel.getRoomPowerChangeEvent().observe(this,roomPowerChangeEvent -> {
            mViewPager.setScrollble(false);
            // zRoomData_get must be loaded before a power event arrives. Only the first room with
            // a matching id is acted on.
            for (ZwaveRoomInfoData zRoomData : zRoomData_get.ZwaveRoomAllInfoDataArray) {
                if (zRoomData.room_id == roomPowerChangeEvent.getRoomId()) {
                    // The timeout is started before the command is sent, so a reply that never
                    // comes still ends the wait.
                    zwaveTaskTimeout.start();
                    // The camera's function_bits decide between a single room action and switching
                    // each device's power.
                    if (CameraUtils.isSupportRoomDoActionProcess(getCurrentZwaveCameraData().function_bits))
                        sendRoomDoAction(zRoomData.room_id, roomPowerChangeEvent.isChecked());
                    else
                        changePowerSwitchStatus(zRoomData, roomPowerChangeEvent.isChecked());
                    break;
                }
            }
        });
        viewModel.getRoomAlarmChangeEvent().observe(this,roomAlarmChangeEvent -> {
            // Paging is turned off while the room change is in progress.
            mViewPager.setScrollble(false);

            // The tile's new state goes into the room's stored pair (index 1), which
            // updateAlarmNotificationStatus reads, and is saved, as the room buttons' own path does.
            initPowerAlarmStateMap();
            powerAlarmState_map.get("" + roomAlarmChangeEvent.getRoomId())[1] = roomAlarmChangeEvent.isChecked() ? 1 : 0;
            updateAlarmNotificationStatus();
            writeSettingsToFile();
        });
        viewModel.getGetZwaveInfoDoneEvent().observe(this,unused -> {
            // Message -1 tells uiHandler the Z-Wave info has loaded.
            uiHandler.sendEmptyMessage(-1);
        });
    }

    /**
     * Sends preset number, pan and tilt as one byte each, so values wrap modulo 256 (for example
     * 300 goes out as 44). The round trip runs on the io scheduler with its own socket, and the
     * result is handled on the main thread.
     */
    private void setFixedPresetFromDialog(FixedPresetSettingDialog fixedPresetSettingDialog, int setting, int set_pan, int set_tile) {

        Disposable disposable = Observable.create(new ObservableOnSubscribe<CameraFailReasonParseData>() {
            @Override
            public void subscribe(ObservableEmitter<CameraFailReasonParseData> emitter) throws Exception {
                DatagramSocket _socket = new DatagramSocket();
                byte byte_set_num = (byte) setting;
                byte byte_set_pan = (byte) set_pan;
                byte byte_set_tile = (byte) set_tile;
                try {
                    byte[] set_pan_value = new byte[3];
                    set_pan_value[0] = byte_set_num;
                    set_pan_value[1] = byte_set_pan;
                    set_pan_value[2] = byte_set_tile;
                    byte[] tmp = CameraRequestDataFactory.setFixedPresetRequestData(cd.camId, cd.save_account, cd.save_password, set_pan_value);
                    // The request goes to port 6037 on the local host, and the reply is read into
                    // a 1024-byte buffer.
                    DatagramPacket packet = new DatagramPacket(tmp, tmp.length, InetAddress.getLocalHost(), 6037);
                    _socket.send(packet);
                    byte[] rxByte = new byte[1024];
                    DatagramPacket p = new DatagramPacket(rxByte, rxByte.length);
                    _socket.receive(p);
                    CameraFailReasonParseData data = new CameraFailReasonParseData(rxByte);
                    // Only response code 0 counts as success. Any other code goes to the error
                    // callback, and the onComplete in the finally block is then ignored by the
                    // emitter.
                    if (data.responseCode == 0)
                        emitter.onNext(data);
                    else
                        emitter.onError(new RuntimeException("Send error!!!"));
                } finally {
                    _socket.close();
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The dialog is dismissed and the preset display updated only on success. On
                    // failure the dialog stays open and only a toast is shown.
                    fixedPresetSettingDialog.dismiss();
                    ToastUtil.getInstance().showToast(this, getResources().getText(R.string.success).toString());
                    ptzView.setPresetInfoDisplayValue(setting, set_pan, set_tile);
                }, throwable -> {
                    ToastUtil.getInstance().showToast(this, getResources().getText(R.string.setsettings_set_video_settings_failed).toString());
                }, () -> {
                    Log.i("AlanDebug", "setFixedPreset: complete");
                });

        // Kept in mCompositeDisposable so the pending request can be disposed together with the
        // other subscriptions.
        mCompositeDisposable.add(disposable);
    }

    /**
     * Builds the nine-value node command for a room up/down action. Index 4 carries onOff and
     * index 8 is 0xff for up and 0x00 for down.
     */
    private void sendRoomDoAction(int onOff, boolean action_up_down) {
        // room do up down from Ui
        int[] up_tmp = new int[]{0, 239, 0, 0x05, 0x06, 0x03, 0x25, 0x01, 0xff};
        // set_node_data points at a new array on each call, so the template literal is never
        // changed by the writes below.
        set_node_data = up_tmp;
        set_node_data[4] = onOff;
        set_node_data[8] = action_up_down ? 0xff & 0xFF : 0x00 & 0xFF;
        // send_type 22 with req_type[0] set to 1 marks this request for zwave_binery_on_off, which
        // runs with the current Z-Wave camera's id.
        send_type = 22;
        req_type[0] = 1;
        zwave_binery_on_off do_instance = new zwave_binery_on_off();
        do_instance.execute(getCurrentZwaveCameraData().camId);
    }

    private void doSnapshotEvent() {
        //print screen
        if (!external_storage_available) {
            Toast.makeText(LiveVideoActivityZ.this, getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
        } else {
            // The pattern uses kk, so the hour runs 1 to 24. Two snapshots taken within the same
            // second get the same file name.
            CharSequence timestamp = DateFormat.format("yyyy_MM_dd_kk_mm_ss", Calendar.getInstance().getTime());
            final String snapshotFileName = snapshotPath + timestamp + ".png";
            livePlayer.takePhoto(snapshotFileName);
            Handler startHandler = new Handler();
            // The media scanner is told about the file 1.5 s after takePhoto is called, not right
            // away.
            startHandler.postDelayed(new Runnable() {
                public void run() {
                    new MediaScannerNotifier(LiveVideoActivityZ.this, snapshotFileName, null);
                }
            }, 1500);
        }
    }

    private void doDisconnectEvent() {
        // Does nothing while record_close_status is set.
        if (!record_close_status) {
            setMainPageIcon();
            //stop player and unregister
            stopLivePlayerAndUnregister();
            // While a recording is pending, stopConnection runs 500 ms later. Otherwise it runs at
            // once.
            if (isWaitRecording) {
                Handler startHandler = new Handler();
                startHandler.postDelayed(new Runnable() {
                    public void run() {
                        stopConnection();
                    }
                }, 500);
            } else
                stopConnection();
            bundle = new Bundle();
            intent = new Intent();
            // The caller gets the gateway camera when one is set, otherwise cd, along with the
            // last source width and height.
            bundle.putSerializable("CameraData", gatewayCameraData != null ? gatewayCameraData : cd);
            bundle.putSerializable("width", src_width);
            bundle.putSerializable("height", src_height);
            intent.putExtras(bundle);
            // resultCode starts at -1, which equals Activity.RESULT_OK unless it was changed
            // earlier.
            setResult(resultCode, intent);
            finish();
        }
    }

    private void initMainFunctionStatus(boolean buttonStatus) {
        isnapshot.setEnabled(buttonStatus);
        imic.setEnabled(buttonStatus);
        ialarm.setEnabled(buttonStatus);
        irecord.setEnabled(buttonStatus);
    }

    /**
     * Runs only in dark mode. v1 and v2 must already be inflated, because their children are
     * looked up here.
     */
    private void changeBackgroudColor() {

        if (AppUtils.checkIsInDarkMode(this) ) {
            int backGroundColor = getResources().getColor(R.color.black);
            int textColor = getResources().getColor(R.color.white);

            LinearLayout live_video_layout = findViewById(R.id.mainLayoutLive);
            live_video_layout.setBackgroundColor(backGroundColor);

            ViewPagerListen viewPagerListen = findViewById(R.id.viewpager);
            viewPagerListen.setBackgroundColor(backGroundColor);

            LinearLayout dotLayout = findViewById(R.id.dotLayout);
            dotLayout.setBackgroundColor(backGroundColor);

            RelativeLayout btn_setting = findViewById(R.id.buttonlayout);
            btn_setting.setBackgroundColor(backGroundColor);

            RelativeLayout pager3_1 = v1.findViewById(R.id.RelativeLayout1);
            pager3_1.setBackgroundColor(backGroundColor);

            RelativeLayout pager3_2 = v1.findViewById(R.id.temperature_info);
            pager3_2.setBackgroundColor(backGroundColor);

            View pager3_4 = v1.findViewById(R.id.split_view);
            pager3_4.setBackgroundColor(backGroundColor);

            RelativeLayout pager3_5 = v1.findViewById(R.id.temp_chart);
            pager3_5.setBackgroundColor(backGroundColor);

            RelativeLayout pager3_6 = v1.findViewById(R.id.patrol_panel);
            pager3_6.setBackgroundColor(backGroundColor);

            LinearLayout room_layout = v2.findViewById(R.id.layout2);
            room_layout.setBackgroundColor(backGroundColor);

            RelativeLayout zwave_relative = v2.findViewById(R.id.zwave_relative_up_all_device);
            zwave_relative.setBackgroundColor(backGroundColor);

            RelativeLayout zwave_relative2 = v2.findViewById(R.id.zwave_relative_down_all_device);
            zwave_relative2.setBackgroundColor(backGroundColor);

            RelativeLayout zwave_relative3 = v2.findViewById(R.id.zwave_relative_up_1);
            zwave_relative3.setBackgroundColor(backGroundColor);

            TextView zwave_roomname = v2.findViewById(R.id.zwave_roomname_inside_1);
            zwave_roomname.setTextColor(textColor);
        }
    }


    /**
     * Pauses this stream and raises the end flags before handing the Z-Wave data through shareData
     * and opening the room camera screen with request code 2.
     */
    private void gotoRoomPageWithSubCamera(RoomEvent roomEvent) {
        setMainPageIcon();
        //pause the connection and unregister
        pauseConnection();
        unRegisterUpdateListener();
        end = true;
        end_6666 = true;
        audioPlayStarted = false;
        start_rendering = false;

        shareData.zData_for_live_use = zData_get;
        shareData.deviceData = zData_get;
        shareData.roomData = zRoomData_get;


        createChannel(roomEvent.getSubCamId(), VideoChannelManager.ChannelStatus.NORMAL);
        CameraData subCameraData = new CameraData();
        // The loop variable cd hides the field cd inside this loop.
        for (CameraData cd : shareData.camDataArrayList) {
            if (cd.camId.equals(roomEvent.getSubCamId())) {
                subCameraData = cd;
                break;
            }
        }

        // Throws RuntimeException when no camera in the list matches the sub camera id, or when
        // the room id is not in zRoomData_get.
        if (!subCameraData.camId.isEmpty()) {
            int room_pos = -1;
            // There is no break, so if room ids repeat, the last match wins.
            for (int m = 0; m < zRoomData_get.ZwaveRoomAllInfoDataArray.size(); m++) {
                if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(m).room_id == roomEvent.getRoomId()) {
                    room_pos = m;
                }
            }
            if (room_pos != -1) {
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("room_camera", subCameraData);
                bundle.putSerializable("zRoomData_get", zRoomData_get);
                bundle.putSerializable("zwave_Camera", gatewayCameraData != null ? gatewayCameraData : zwave_Camera);
                bundle.putInt("used_room_number", room_pos);
                i.putExtras(bundle);
                i.setClass(this, LiveVideoActivityForRoomCamera.class);
                startActivityForResult(i, 2);
            } else {
                throw new RuntimeException("Room Id isn't existed.");
            }
        } else {
            throw new RuntimeException("subCameraData isn't exist.");
        }

    }

    /**
     * True only when the event names a non-empty sub camera that is neither the shown camera nor
     * cd (when a gateway is set), and a camera with that id exists in the same home.
     */
    private boolean hasSubCame(RoomEvent roomEvent) {
        if (roomEvent.getSubCamId() != null && !roomEvent.getSubCamId().equals("")) {

            CameraData temp = gatewayCameraData != null ? gatewayCameraData : cd;
            Log.i("BobTest", "RoomEvent.camId:" + roomEvent.getSubCamId() + ",hasSubCame: temp.camId" + temp.camId + ",cd.camId:" + cd.camId);
            if (roomEvent.getSubCamId().equals(temp.camId)) {
                return false;
            } else if (gatewayCameraData != null && roomEvent.getSubCamId().equals(cd.camId)) {
                return false;
            } else {
                // Here cd is the list element, not the field.
                for (CameraData cd : shareData.camDataArrayList) {
                    if (cd.camId.equals(roomEvent.getSubCamId()) &&
                            cd.homeId.equals(temp.homeId)) {
                        return true;
                    }
                }
            }

        }

        return false;
    }

    /**
     * Returns the room's index. When no room matches it returns the list size, for example 3 for
     * three rooms, not -1.
     */
    private int getRoomPosition(RoomEvent roomEvent) {
        int position = 0;
        for (ZwaveRoomInfoData zwaveRoomInfoData : zRoomData_get.ZwaveRoomAllInfoDataArray) {
            if (zwaveRoomInfoData.room_id == roomEvent.getRoomId())
                return position;
            position++;
        }

        return position;
    }

    private void setupInsideRoomLayout() {

        roomInsideMainLayout = findViewById(R.id.room_inside_main_layout);
        roomInsideLayout = findViewById(R.id.room_inside_layout);
        insideTitleLayout = findViewById(R.id.inside_room_title_layout);
        roomInsideBackBtn = findViewById(R.id.inside_room_back_btn);
        roomInsideTitleText = findViewById(R.id.inside_room_name);
        insideUpDeviceLayout = findViewById(R.id.room_inside_device_up_layout);
        insideDownDeviceLayout = findViewById(R.id.room_inside_device_down_layout);

        if(AppUtils.checkIsInDarkMode(this)){
            insideUpDeviceLayout.setBackgroundColor(getResources().getColor(R.color.black));
            insideDownDeviceLayout.setBackgroundColor(getResources().getColor(R.color.black));
            roomInsideTitleText.setTextColor(getResources().getColor(R.color.white));

        }

        // Back from the inside-room view: restores the pager and dots, clears the device views,
        // and refreshes temperature and room tiles.
        roomInsideBackBtn.setOnClickListener(v -> {
            mViewPager.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);

            roomInsideLayout.setVisibility(View.GONE);

            insideUpDeviceLayout.removeAllViews();
            insideDownDeviceLayout.removeAllViews();

            // The scroll reset waits 100 ms instead of running in the same pass as the visibility
            // change.
            new Handler().postDelayed(() -> {
                findViewById(R.id.room_scroll_up_layout).scrollTo(0, 0);
                findViewById(R.id.room_scroll_down_layout).scrollTo(0, 0);
            }, 100);


            CameraData temp = gatewayCameraData != null ? gatewayCameraData : cd;
            // Temperature is read for the gateway camera when set, but the unit always comes from
            // cd.
            viewModel.updeateTemperature(temp, cd.temperature_scale_is_Celsius);

            notifyRoomItem();
        });
    }

    private void notifyRoomItem() {
        RoomGridViewAdapter adapter;
        // Starts at index 1, so the first page is never touched. Only GridView pages are updated,
        // and their adapters must be RoomGridViewAdapter.
        for (int i = 1; i < viewList.size(); i++) {
            if(viewList.get(i) instanceof GridView) {
                adapter = (RoomGridViewAdapter) ((GridView) viewList.get(i)).getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
        Log.i("BobTest", "notifyRoomItem all done");
    }

    private void stopRoomItemAnimation() {
        RoomGridViewAdapter adapter;
        for (int i = 1; i < viewList.size(); i++) {
            if(viewList.get(i) instanceof GridView) {
                adapter = (RoomGridViewAdapter) ((GridView) viewList.get(i)).getAdapter();
                adapter.stopProgressAnimation();

                adapter.setClickable(true);
            }
        }
        // Pager swiping is turned back on together with tile clicks.
        mViewPager.setScrollble(true);
    }

    private void showInputPwDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.video_pw_dialog, null);

        EditText pwEdit = view.findViewById(R.id.password_edit);
        final AlertDialog alertDialogialog = new AlertDialogiOSLike(this)
                .setTitle(R.string.please_input_video_pw)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create();
        alertDialogialog.show();
        // The button's listener is replaced after show(), because AlertDialog returns no button
        // before that. This keeps the dialog open when the field is empty.
        alertDialogialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cPw = pwEdit.getText().toString();
                if (cPw.isEmpty())
                    pwEdit.setHint(R.string.video_password_cant_empty);
                else {
                    // The password is stored encrypted on cd and saved through the view model
                    // before the reconnect message (START_CONNECT) is sent.
                    cd.password = AESUtils.encryptDecryptString(cPw);
                    viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);

                    Message msg2 = mmmHandler.obtainMessage();
                    msg2.what = START_CONNECT;
                    msg2.sendToTarget();
                    alertDialogialog.dismiss();
                    dialog.show();
                    // The loading wheel and the timeout timer start only after a non-empty
                    // password is accepted.
                    timeOutTimer.start();
                }
            }
        });

    }

    /**
     * Grow-and-fade-in pulse: alpha 0 to 0.5 and scale 0.5 to 1.4 over 900 ms, repeating. scaleX
     * runs apart from setAnim so its repeat listener can stop the set.
     */
    private void setFadeOutAnim(Button currentProgressBtn) {
        currentProgressBtn.setVisibility(View.VISIBLE);

        //透明度動畫，從0到0.5f
        fadeInOutDevice = ObjectAnimator.ofFloat(currentProgressBtn, "alpha", 0f, 0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleYDevice = ObjectAnimator.ofFloat(currentProgressBtn, "scaleY", 0.5f, 1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleXDevice = ObjectAnimator.ofFloat(currentProgressBtn, "scaleX", 0.5f, 1.4f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        //AnimatorSet可以任意組合動畫
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);
        if (scaleXDevice != null)
            scaleXDevice.removeAllListeners();

        currentProgressBtn.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setAnim.start();
        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                Log.e("Bob", "scaleXDevice - onStart");
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
                Log.v("Bob", "scaleXDevice - onRepeat");
                Log.v("Bob", "setAnim = " + setAnim.isRunning());
                Log.v("Bob", "is_wait_progress_btn = " + is_wait_progress_btn);
                //只在第一次重複時取消動畫
                if (is_wait_progress_btn == false) {
                    is_wait_progress_btn = true;
                    Log.v("Bob", "into is_wait_progress_btn - onRepeat");
                    currentProgressBtn.setLayerType(View.LAYER_TYPE_NONE, null);
                    setAnim.cancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                Log.e("Bob", "scaleXDevice - onEnd");
                // Hides the field currentProgressBtn, not the button passed in.
                LiveVideoActivityZ.this.currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                Log.e("Bob", "scaleXDevice - onCancel");
            }
        });
    }


    /**
     * Shrink-and-fade-out pulse, the reverse of setFadeOutAnim: alpha 0.8 to 0 and scale 1.4 to
     * 0.5. Same cancel-on-first-repeat behaviour.
     */
    private void setFadeInAnim(Button currentProgressBtn) {
        currentProgressBtn.setVisibility(View.VISIBLE);

        //透明度動畫，從0.8f到0
        fadeInOutDevice = ObjectAnimator.ofFloat(currentProgressBtn, "alpha", 0.8f, 0.0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleYDevice = ObjectAnimator.ofFloat(currentProgressBtn, "scaleY", 1.4f, 0.5f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);

        scaleXDevice = ObjectAnimator.ofFloat(currentProgressBtn, "scaleX", 1.4f, 0.5f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        //AnimatorSet可以任意組合動畫
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);
        if (scaleXDevice != null)
            scaleXDevice.removeAllListeners();

        currentProgressBtn.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setAnim.start();
        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                Log.e("Bob", "scaleXDevice - onStart");
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
                Log.e("Bob", "scaleXDevice - onRepeat");
                Log.e("Bob", "setAnim = " + setAnim.isRunning());
                Log.e("Bob", "is_wait_progress_btn = " + is_wait_progress_btn);
                //只在第一次重複時取消動畫
                if (is_wait_progress_btn == false) {
                    is_wait_progress_btn = true;
                    Log.e("Bob", "into is_wait_progress_btn - onRepeat");
                    currentProgressBtn.setLayerType(View.LAYER_TYPE_NONE, null);
                    setAnim.cancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                Log.e("Bob", "scaleXDevice - onEnd");
                // Hides the field currentProgressBtn, not the button passed in.
                LiveVideoActivityZ.this.currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                Log.e("Bob", "scaleXDevice - onCancel");
            }
        });
    }


    /**
     * The title shows the gateway camera's name when one is set, otherwise cd's. Dark mode
     * recolours only the portrait title.
     */
    private void setUiText() {

        CameraData temp = gatewayCameraData != null ? gatewayCameraData : cd;

        String name = temp.name;
        camname.setText(name);
        camname_landspace.setText(name);

        if(AppUtils.checkIsInDarkMode(this))
            camname.setTextColor(getResources().getColor(R.color.white));
    }

    private void setVideoPlayer() {
        Log.i("ClementDebug", "setVideoPlayer: setup player");
        textureView = (TextureView) findViewById(R.id.videoView);
        livePlayer = new SVideoPlayer2(this, textureView, true);
        livePlayer.enablePlaybackBuffer(VideoChannelManager.getInstance().getChanel(cd.camId));
        VideoCenter.getInstance().register(livePlayer);
        livePlayer.setSimpleOnGestureListener(this);
        livePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onDrawStart() {
                // onDrawStart may fire more than once. This guard keeps the first-frame setup
                // (timer cancel, handler messages, orientation unlock, receiver registration) to a
                // single run.
                if (isDrawStart)
                    return;

                timeOutTimer.cancel();
                mmmHandler.sendEmptyMessage(CHANGE_STATUS);
                uiHandler.sendEmptyMessage(2);
                start_rendering = true;
                // The portrait size is captured only if the first frame arrives in portrait.
                // Otherwise the fields keep their previous values.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    liveHeightPortrait = textureView.getHeight();
                    liveWidthPortrait = textureView.getWidth();
                }

                // Orientation changes are allowed only once video is drawing.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                isDrawStart = true;
                // The loading overlays are hidden 100 ms after the first frame rather than at
                // once.
                textureView.postDelayed(() -> {
                    findViewById(R.id.blurview).setVisibility(View.GONE);
                    findViewById(R.id.loading).setVisibility(View.GONE);
                    findViewById(R.id.maskView).setVisibility(View.GONE);
                }, 100);

                registerBLEReceiver();
            }

            @Override
            public void onFileFinish() {

            }

            @Override
            public void onInitCodecError() {

            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onWaitData() {

            }
        });
        // These overlays stay up until the first frame is drawn. maskView shows the camera's
        // stored snapshot, or black.
        findViewById(R.id.blurview).setVisibility(View.VISIBLE);
        findViewById(R.id.maskView).setVisibility(View.VISIBLE);
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        drawImage(cd);
    }

    private void drawImage(CameraData cameraData) {
        String uri = cameraData.path + "/camIcon.jpg";
        // A gallery-chosen icon is stored as cropIcon.png instead of camIcon.jpg.
        if (cameraData.is_use_gallery == 1)
            uri = cameraData.path + "/cropIcon.png";
        Drawable d;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;
        opt.inDither = false;
        opt.inPurgeable = true;
        opt.inJustDecodeBounds = false;
        opt.inPreferredConfig = null;
        opt.inInputShareable = true;
        // The decoder rounds this down to a power of two, so the snapshot loads at a quarter of
        // its width and height.
        opt.inSampleSize = 5;
        if (new File(uri).exists()) {
            try {
                d = new BitmapDrawable(BitmapFactory.decodeFile(uri, opt));
                findViewById(R.id.maskView).setBackground(d);
            } catch (OutOfMemoryError | NullPointerException e) {
                findViewById(R.id.maskView).setBackgroundResource(R.color.black);
            }
        } else
            findViewById(R.id.maskView).setBackgroundResource(R.color.black);
    }

    @Override
    public void changeToHeadset(Context context) {
        // The player's audio track is switched before the base class changes routing. true is used
        // only for the headset; speaker and receiver both pass false.
        livePlayer.changeAudioTrack(true);
        super.changeToHeadset(context);
    }

    @Override
    public void changeToSpeaker(Context context) {
        livePlayer.changeAudioTrack(false);
        super.changeToSpeaker(context);
    }

    @Override
    public void changeToReceiver(Context context) {
        livePlayer.changeAudioTrack(false);
        super.changeToReceiver(context);
    }

    public void run_6038_thread() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The socket is static and created only once. Later listener threads,
                    // including those from new instances of this activity, reuse the socket
                    // already bound to loopback 6038.
                    if (LiveVideoActivityZ.socket == null) {
                        Log.i("LiveVideoActivityZ", "Thread listen on 6038 start!");
                        Log.i("ClementDebug", "run: Thread listen on 6038 start!");
                        LiveVideoActivityZ.socket = new DatagramSocket(null);
                        // Address reuse must be set before bind() to have any effect, which is why
                        // the socket is created unbound.
                        LiveVideoActivityZ.socket.setReuseAddress(true);
                        LiveVideoActivityZ.socket.setBroadcast(false);
                        LiveVideoActivityZ.socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 6038));
                    }
                    // Datagrams longer than 1514 bytes are cut to this size by the socket, and the
                    // excess is lost.
                    byte[] buffer = new byte[1514];
                    DatagramPacket packet = new DatagramPacket(buffer, 1514);
                    while (!LiveVideoActivityZ.this.end) {
                        try {
                            // receive() shrinks the packet length to the last datagram's size.
                            // Resetting it to the full buffer stops a short message from
                            // truncating every later, longer one.
                            packet.setLength(buffer.length);
                            LiveVideoActivityZ.socket.receive(packet);
                            // A datagram shorter than 6 bytes has no type byte, so it is dropped.
                            if (packet.getLength() < 6)
                                continue;
                            // Byte 5 holds the message type. It is read unsigned because most case
                            // values (143, 154, 228 and up) do not fit in a signed byte.
                            int msg_type = Utility.toUnsigned(buffer[5]);
                            Log.i("ClementDebug", "6038 run: msg_type = " + msg_type);
                            switch (msg_type) {
                                case 26:
                                case 27:
                                    LiveVideoActivityZ.this.showupgrade(buffer, msg_type);
                                    break;
                                case 31:
                                case 62:
                                case 87:
                                    LiveVideoActivityZ.this.parseMotorControllable(buffer, msg_type);
                                    break;
                                case 143:
                                    if (NewHomeListPage.Debug_only)
                                        Log.d("LiveVideoActivityZ", String.format("mic______msg_type = 0x%x", msg_type));
                                    Log.i("ClementDebug", "run: GSS_MSG_AUDIO_CONTROL_REP");
                                    LiveVideoActivityZ.this.parseMicControl(buffer, msg_type);
                                    break;
                                case 154:
                                    LiveVideoActivityZ.this.parseTemperatureInformation(buffer, msg_type);
                                    LiveVideoActivityZ.this.support_temperature = true;
                                    if (NewHomeListPage.Debug_only)
                                        Log.d("LiveVideoActivityZ", String.format("TEMP______msg_type = 0x%x", msg_type));
                                    break;
                                case 228: {
                                    Log.e("LiveVideoActivityZ", "into case Enumerations.GSS_MSG_UPDATE_CONNECTION_STATUS");
                                    // Each status report is parsed into a fresh object, which is
                                    // appended to the list and also kept as the latest. The list
                                    // grows by one entry per message.
                                    LiveVideoActivityZ.this.zData_get_for_live = new ZwaveParseDataForLiveVideo();
                                    LiveVideoActivityZ.this.zData_get_for_live.Parse(buffer);
                                    LiveVideoActivityZ.this.update_connection_status_obj_list.add(LiveVideoActivityZ.this.zData_get_for_live);
                                    // Only the message type travels to the handler. The parsed
                                    // data is read from the fields above.
                                    Message message = LiveVideoActivityZ.this.dialog_handler.obtainMessage();
                                    message.what = msg_type;
                                    message.sendToTarget();
                                    break;
                                }
                                case 232: {
                                    Message message = LiveVideoActivityZ.this.dialog_handler.obtainMessage();
                                    message.what = msg_type;
                                    message.sendToTarget();
                                    break;
                                }
                                case 242: {
                                    // A positive result means the disconnect report is handled by
                                    // resetting the channel to NORMAL, and no dialog is raised.
                                    // Otherwise the dialog is suppressed while an upgrade is in
                                    // progress.
                                    if (LiveVideoActivityZ.this.parseDisconnectInformation(buffer, msg_type) > 0) {
                                        LiveVideoActivityZ.this.updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.NORMAL);
                                        break;
                                    }
                                    if (!LiveVideoActivityZ.this.is_upgrade) {
                                        Message message = LiveVideoActivityZ.this.dialog_handler.obtainMessage();
                                        message.what = msg_type;
                                        message.sendToTarget();
                                    }
                                    break;
                                }
                                case 224:
                                case 225:
                                case 226: {
                                    Message message = LiveVideoActivityZ.this.dialog_handler.obtainMessage();
                                    message.what = msg_type;
                                    message.sendToTarget();
                                    if (NewHomeListPage.Debug_only)
                                        Log.d("LiveVideoActivityZ", String.format("ss______msg_type = 0x%x", msg_type));
                                    break;
                                }
                                default:
                                    break;
                            }
                        } catch (InterruptedIOException e) {
                            // receive timed out, keep listening
                        }
                    }
                } catch (NullPointerException e) {
                    Log.e("Qoo", "S 6038 for live : Error: " + e);
                } catch (Exception e) {
                    Log.e("Qoo", "S 6038 for live : Error: " + e);
                }
            }
        }.start();
    }

    // Flips back to the first page, animating one page at a time.
    public void switchLayoutStateTo(int state) {
        // The counter steps one page at a time toward 0. Positive values flip backward and
        // negative values flip forward, each with its own slide animation.
        while (live_current_flip_state != 0) {
            if (live_current_flip_state > 0) {
                live_current_flip_state--;
                live_flip.setInAnimation(inFromLeftAnimation());
                live_flip.setOutAnimation(outToRightAnimation());
                live_flip.showPrevious();
            } else {
                live_current_flip_state++;
                live_flip.setInAnimation(inFromRightAnimation());
                live_flip.setOutAnimation(outToLeftAnimation());
                live_flip.showNext();
            }
        }
    }

    Animation outToLeftAnimation() {
        Log.i("LiveVideoActivityZ", "outToLeftAnimation");
        // RELATIVE_TO_PARENT with 1.0 means a full parent width. Each slide lasts 500 ms and
        // speeds up toward its end.
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    private Animation inFromRightAnimation() {
        Log.i("LiveVideoActivityZ", "inFromRightAnimation");
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    private Animation outToRightAnimation() {
        Log.i("LiveVideoActivityZ", "outToRightAnimation");
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(500);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    private Animation inFromLeftAnimation() {
        Log.i("LiveVideoActivityZ", "inFromLeftAnimation");
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN reaches the gesture detector. Every other action is consumed here.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            return live_gesture.onTouchEvent(event);

        return true;
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent e) {
        // Double tap does nothing in landscape. In portrait it toggles between full-screen video
        // and the control layouts.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("LiveVideoActivityZ", "ORIENTATION_LANDSCAPE return");
            return true;
        }
        mViewPager.setScrollble(true);
        if (isDoubleClick == false) {
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.GONE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            roomInsideMainLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);
            video_digital_scaled = true;
            isDoubleClick = true;
        } else {
            buttonlayout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            roomInsideMainLayout.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);
            video_digital_scaled = false;
            isDoubleClick = false;

            livePlayer.resetFrameWhenDeviceRotated();
        }
        return false;
    }

    @Override
    public boolean onFling(View v, MotionEvent e, MotionEvent e1, float velocityX, float velocityY) {

        float x1 = e.getX();
        float y1 = e.getY();
        float x2 = e1.getX();
        float y2 = e1.getY();

        // This check only logs. The fling is still sent to panTiltCamear.
        if (ptz_supported_level == 0 || ptz_controllable == 0)
            Log.e("LiveVideoActivityZ", "Camera doesn't support PTZ or not controllable");

        try {
            Log.e("LiveVideoActivityZ", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", x1, y1, x2, y2));
            x_delta = x2 - x1;
            y_delta = y2 - y1;
            x_delta_abs = Math.abs(x_delta);
            y_delta_abs = Math.abs(y_delta);

            Log.e("william", "scroll :  + x_delta_abs = " + x_delta_abs + "  y_delta_abs = " + y_delta_abs);

            // direction and speed codes passed to panTiltCamear
            direction = 5;
            speed = 1;
            // Equal horizontal and vertical movement counts as horizontal. Codes: 8 is right, 9 is
            // left, 6 is down, and 7 is up, since screen y grows downward. One branch always runs,
            // so the defaults of 5 and 1 are always replaced.
            if (x_delta_abs >= y_delta_abs) {
                if (0 < x_delta)
                    direction = 8;
                else
                    direction = 9;
                // The threshold is a quarter of current_width, computed in integer division.
                // Example: width 1280 gives 320, so a swipe under 320 px is speed 0, under 640 px
                // is speed 1, and anything longer is speed 2. If current_width is still 0, neither
                // comparison can hold and every fling gets speed 2.
                oneThirdOf_renderedWidth = current_width / 4;
                if (x_delta_abs < oneThirdOf_renderedWidth)
                    speed = 0;
                else if (x_delta_abs < 2 * oneThirdOf_renderedWidth)
                    speed = 1;
                else
                    speed = 2;

            } else {
                if (0 < y_delta)
                    direction = 6;
                else
                    direction = 7;
                // Same quarter-of-height rule as the horizontal case. Example: height 720 gives
                // 180, so the speed steps fall at 180 and 360 px.
                oneThirdOf_renderedHeight = current_height / 4;
                if (y_delta_abs < oneThirdOf_renderedHeight)
                    speed = 0;
                else if (y_delta_abs < 2 * oneThirdOf_renderedHeight)
                    speed = 1;
                else
                    speed = 2;

            }
            Log.i("LiveVideoActivityZ", "onFling: speed = " + speed);
            panTiltCamear(direction, speed);
        } catch (Exception e1e) {
            //no swipe
        }
        return false;
    }

    @Override
    public void onViewTap(View v, float x, float y) {
        // In landscape a tap toggles both landscape overlays. In portrait it changes nothing.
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

        int orientation = getResources().getConfiguration().orientation;
    }

    private void startRecording() {
        try {
            // The source is the microphone, at 8000 Hz mono 16-bit, matching the 800-byte frames
            // read in writeAudioData.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            recorder.startRecording();
            // The flag is set before the thread starts, so the send loop runs from its first
            // check.
            isRecording = true;

            recordingThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    writeAudioData();
                }
            }, "AudioRecorder Thread");
            recordingThread.start();
        } catch (Exception e) {
            Log.e("LiveVideoActivityZ", "Exception, keep trying.", e);
        }
    }

    private void writeAudioData() {
        // 800 bytes of 16-bit PCM is 400 samples, which is 50 ms at 8000 Hz. The 8-bit encoding
        // turns this into the 400 payload bytes copied into the command.
        byte[] Data = new byte[800];
        // The command is 414 bytes: 11 header bytes, 400 audio bytes at offsets 11 to 410, and 3
        // trailer bytes. The header and trailer are set once and reused for every packet.
        byte[] command = new byte[414];
        command[0] = (byte) 0xAB;
        command[1] = (byte) 0xCD;
        command[2] = 1;
        command[3] = (byte) 0x9A;
        command[4] = 1;
        command[5] = (byte) 0x90;
        command[6] = 1;
        command[7] = 1;
        // The channel number is narrowed to one byte.
        command[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
        command[9] = (byte) 0xB2;
        command[10] = 32;
        command[411] = (byte) 0xFE;
        command[412] = 0;
        command[413] = 0;

        InetAddress host = null;
        try {
            host = InetAddress.getByName("127.0.0.1");

        } catch (UnknownHostException e) {
            Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + e.toString());
        }

        while (isRecording) {
            int read = recorder.read(Data, 0, 800);
            if (AudioRecord.ERROR_INVALID_OPERATION != read) {
                // While muted, the microphone is still read and the data discarded, so nothing is
                // sent to port 6037.
                if (!mute) {
                    byte[] encoded = AudioRecordingManager.pcm16ToUlawWithGain(Data, volume);
                    // The copy requires the encoder to return at least 400 bytes.
                    System.arraycopy(encoded, 0, command, 11, 400);
                    DatagramPacket packet = new DatagramPacket(command, command.length, host, 6037);
                    try {
                        sock_6037.send(packet);
                    } catch (NullPointerException n) {
                        Log.e("LiveVideoActivityZ", "NullPointerException, n = " + n.toString());
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                    }
                }
            }
        }
    }

    /**
     * This does nothing when no recorder exists, so repeated calls are harmless. Clearing
     * isRecording is what ends the send loop.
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


    private void connectStart() {
        // Nothing happens without gateway data. The thread pool executor lets this task run
        // alongside other AsyncTasks instead of waiting behind them.
        if (gatewayCameraData != null) {
            Log.e("LiveVideoActivityZ", "deviceUpdateStatus - connectStart called");
            CamreaConnecttionTask connectionTask = new CamreaConnecttionTask();
            connectionTask.setAuthority(viewModel.getCurrentAuthority());
            connectionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, gatewayCameraData);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean rc = true;
        WrapMotionEvent wrapEvent = WrapMotionEvent.wrap(event);

        switch (wrapEvent.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {
                pressStartTime = System.currentTimeMillis();
                e1_x = wrapEvent.getX();
                e1_y = wrapEvent.getY();
                down_e1_x = e1_x;
                down_e1_y = e1_y;

                // A single finger starts a drag, which pans only when the video is digitally
                // scaled.
                mode = 1;
                Log.e("LiveVideoActivityZ", String.format("ACTION_DOWN-- e1 = (%f, %f), onFling()", e1_x, e1_y));

                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                try {
                    oldDist = spacing(wrapEvent);
                } catch (ClassCastException e) {
                    Log.e("LiveVideoActivityZ", "motion event error!!!");
                }
                // Pinch mode starts only when the two fingers are more than 10 px apart. It also
                // marks the video as scaled, so later events skip the gesture detector.
                if (oldDist > 10f) {
                    mode = 2;
                    video_digital_scaled = true;
                }
                Log.e("LiveVideoActivityZ", String.format("ACTION_POINTER_DOWN-- e1 = (%f, %f), onFling()", e1_x, e1_y));

                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting one finger of a pinch ends zooming and does not fall back to dragging.
                mode = 0;
                Log.e("LiveVideoActivityZ", String.format("ACTION_POINTER_UP-- e1 = (%f, %f), onFling()", e1_x, e1_y));

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float newDist = 0;
                try {
                    newDist = spacing(wrapEvent);
                } catch (ClassCastException e) {
                    Log.e("LiveVideoActivityZ", "motion event error!!!");
                }
                if (true == isDoubleClick) {
                    video_digital_scaled = true;
                }

                if ((1 == mode) && (true == video_digital_scaled)) {
                    Log.e("LiveVideoActivityZ", "titleBarHeight = " + titleBarHeight);
                    // Only a drag that starts inside the rendered video is panned. The area is
                    // offset by titleBarHeight and x_shift. After a double click, the right and
                    // bottom limits are not checked.
                    if (e1_y < titleBarHeight) {
                        Log.e("LiveVideoActivityZ", String.format("e1_y %f < titleBarHeight %d, ignore!", e1_y, titleBarHeight));
                        return false;
                    } else if ((e1_y > (rendered_height + titleBarHeight)) && (false == isDoubleClick)) {
                        Log.e("LiveVideoActivityZ", String.format("e1_y %f > titleBarHeight %d + rendered_height %f, ignore!", e1_y, titleBarHeight, rendered_height));
                        return false;
                    } else if (e1_x < x_shift) {
                        Log.e("LiveVideoActivityZ", String.format("e1_x %f < x_shift %f, ignore", e1_x, x_shift));
                        return false;
                    } else if ((e1_x > (rendered_width + x_shift)) && (false == isDoubleClick)) {
                        Log.e("LiveVideoActivityZ", String.format("e1_x %f > x_shift %f + rendered_width %f, ignore", e1_x, x_shift, rendered_width));
                        return false;
                    }

                    e2_x = wrapEvent.getX();
                    e2_y = wrapEvent.getY();
                    x_delta = e2_x - e1_x;
                    y_delta = e2_y - e1_y;
                    x_delta_abs = Math.abs(x_delta);
                    y_delta_abs = Math.abs(y_delta);

                    if ((x_delta_abs < swipe_x_min_distance) && (y_delta_abs < swipe_y_min_distance)) {
                        Log.e("LiveVideoActivityZ", "moved distance too small, ignore!");
                        return false; // probably a touch
                    }

                    direction = 5;
                    speed = 1;
                    if (x_delta_abs >= y_delta_abs) {
                        // The drag is divided by the current zoom factor, so at index 2 (2x) a 40
                        // px drag moves the image by 20. A drag to the right or down moves it by a
                        // negative amount.
                        float z_factor = zoomValue[current_zoom_index];
                        /* left/right */
                        if (0 < x_delta) {
                            direction = 8;
                            NativeGSSc.native_gl_move(-(x_delta_abs / z_factor), 0f);
                        } else {
                            direction = 9;
                            NativeGSSc.native_gl_move(x_delta_abs / z_factor, 0f);
                        }
                    } else {
                        float z_factor = zoomValue[current_zoom_index];
                        /* Up/Down */
                        if (0 < y_delta) {
                            direction = 6;
                            NativeGSSc.native_gl_move(0f, -(y_delta_abs / z_factor));
                        } else {
                            direction = 7;
                            NativeGSSc.native_gl_move(0f, y_delta_abs / z_factor);
                        }
                    }

                    // The start point follows the finger, so the next delta is measured from the
                    // last point that was applied, not from where the touch began.
                    e1_x = e2_x;
                    e1_y = e2_y;
                } else if (2 == mode) {
                    if (newDist >= oldDist) // zoom in
                    {
                        // With optical zoom, every move event sends a camera command (1 in, 0 out)
                        // in place of the digital steps, and the scale below is still applied at
                        // the current index.
                        if (1 == optical_pic) {
                            OpticalZoom = 1;
                            panTiltZoomCamear(OpticalZoom);
                            Log.i("LiveVideoActivityZ", "zoom in");
                        } else {
                            // A digital zoom step needs the finger spacing to grow by more than 30
                            // px. oldDist is then moved to newDist, so each further 30 px gives
                            // one more step, up to index 8, the last entry of zoomValue.
                            if ((newDist - oldDist) > 30f) {
                                current_zoom_index++;
                                previous_zoom_state_in = true;
                                skip_zoom_out_once = false;
                                if (current_zoom_index > 8) {
                                    current_zoom_index = 8;
                                }
                                video_digital_scaled = true;
                                oldDist = newDist;
                            }
                        }
                    } else if (newDist < oldDist) // zoom out
                    {
                        if (1 == optical_pic) {
                            OpticalZoom = 0;
                            panTiltZoomCamear(OpticalZoom);
                            Log.i("LiveVideoActivityZ", "zoom out");
                        } else {
                            if ((oldDist - newDist) > 30f) {
                                current_zoom_index--;
                                skip_zoom_out_once = false;
                                // The first zoom-out step after a zoom-in changes the index but
                                // leaves skip_zoom_out_once set, so native_gl_scale is not called.
                                // The next 30 px step clears it and applies the index, which is by
                                // then two steps below the last scale shown.
                                if (true == previous_zoom_state_in) {
                                    skip_zoom_out_once = true;
                                }
                                previous_zoom_state_in = false;
                                if (current_zoom_index < 0) {
                                    current_zoom_index = 0;
                                }
                                oldDist = newDist;
                            }
                        }
                    }

                    if (false == skip_zoom_out_once) {
                        NativeGSSc.native_gl_scale(zoomValue[current_zoom_index]);
                    }
                } else {
                    e2_x = wrapEvent.getX();
                    e2_y = wrapEvent.getY();
                }

                Log.e("LiveVideoActivityZ", String.format("ACTION_MOVE-- e1 = (%f, %f); e2 = (%f, %f), onFling()", e1_x, e1_y, e2_x, e2_y));

                break;
            }
            case MotionEvent.ACTION_UP: {
                /** change icon_frame's visible **/
                if (Configuration.ORIENTATION_LANDSCAPE == this.getResources().getConfiguration().orientation) {
                    up_e1_x = wrapEvent.getX();
                    up_e1_y = wrapEvent.getY();
                    Log.i("LiveVideoActivityZ", String.format("pressDuration = %d touch x = %f, touch x = %f",
                            System.currentTimeMillis() - pressStartTime, Math.abs(e2_x - e1_x), Math.abs(e2_y - e1_y)));
                    // only a tap (little movement) toggles the landscape controls
                    if ((Math.abs(down_e1_x - up_e1_x) < 40f) && (Math.abs(down_e1_y - up_e1_y) < 40f))
                    {
                        Log.i("LiveVideoActivityZ", "touch up 1");
                        if ((buttonlayout_landspace.getVisibility() == View.INVISIBLE) || (buttonlayout_landspace.getVisibility() == View.GONE)) {
                            icon_feature_layout_landspace.setVisibility(View.VISIBLE);
                            buttonlayout_landspace.setVisibility(View.VISIBLE);
                        } else {
                            Log.i("LiveVideoActivityZ", "touch up 2");
                            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
                            buttonlayout_landspace.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                // Returning to index 0 clears the scaled state, so later touches reach the gesture
                // detector again.
                if ((true == video_digital_scaled) && (current_zoom_index <= 0)) {
                    video_digital_scaled = false;
                }

                mode = 0;
                Log.e("LiveVideoActivityZ", String.format("ACTION_UP-- e1 = (%f, %f); e2 = (%f, %f), onFling()", e1_x, e1_y, e2_x, e2_y));

                break;
            }
            case MotionEvent.ACTION_OUTSIDE: {
                Log.e("LiveVideoActivityZ", "out side===");

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                Log.e("LiveVideoActivityZ", String.format("ACTION_CANCEL-- e1 = (%f, %f), onFling()", e1_x, e1_y));

                break;
            }

        }

        // The gesture detector sees events only while the video is not digitally scaled. Otherwise
        // every event is consumed here.
        if (!video_digital_scaled) {
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
        } else {
            return rc;
        }

        return false;
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte data[], ZwaveDeviceUpdateListener.DeviceType type) {
        // The message type is at byte 5, so anything shorter than 6 bytes is dropped.
        if ((null == data) || (data.length < 6)) {
            Log.e("LiveVideoActivityZ", "deviceUpdateStatus: message too short");
            return;
        }
        int msg_type = Utility.toUnsigned(data[5]);

        Log.i("dev", "run: msg_type = " + msg_type);
        switch (msg_type) {
            case 31:
            case 62:
            case 87: {
                parseMotorControllable(data, msg_type);
                break;
            }
            case 154: {
                parseTemperatureInformation(data, msg_type);
                // Set after the parse, so the temperature fields are already filled when support
                // is reported.
                support_temperature = true;
                break;
            }
            case 143: {
                parseMicControl(data, msg_type);
                break;
            }
            case 26:
            case 27: {
                showupgrade(data, msg_type);
                break;
            }
            case 224:
            case 225:
            case 226: {
                Message msg = dialog_handler.obtainMessage();
                msg.what = msg_type;
                msg.sendToTarget();
                break;
            }
            case 242: {
                int disconnect_camera_channel = parseDisconnectInformation(data, msg_type);

                // A positive channel number puts the controller channel back to NORMAL. 0 means
                // the message carried no channel.
                if ((0 < disconnect_camera_channel)) {
                    updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.NORMAL);
                }

                // No dialog message is posted while an upgrade is running.
                if (!is_upgrade) {
                    Message msg = dialog_handler.obtainMessage();
                    msg.what = msg_type;
                    msg.arg1 = disconnect_camera_channel;
                    msg.sendToTarget();
                }

                break;
            }
            case 228: {
                Log.e("LiveVideoActivityZ", "into case Enumerations.GSS_MSG_UPDATE_CONNECTION_STATUS");
                // The parsed object is appended to the list before the handler is signalled, so
                // the handler finds it when the message arrives.
                zData_get_for_live = new ZwaveParseDataForLiveVideo();
                zData_get_for_live.Parse(data);
                update_connection_status_obj_list.add(zData_get_for_live);
                Message msg = dialog_handler.obtainMessage();
                msg.what = msg_type;
                msg.sendToTarget();
                break;
            }
            case 232: {
                Message update_ddns_update_stataus_msg = dialog_handler.obtainMessage();
                update_ddns_update_stataus_msg.what = msg_type;
                update_ddns_update_stataus_msg.sendToTarget();
                break;
            }
            default: {
                break;
            }

        }

    }

    int parseMotorControllable(byte data[], int msg_type) {
        int ln = -1, vl, moving_speed = 0, controllable = -1, model_id = -1;
        // Reset for each parse, so a message without that tag reads as not enabled.
        rs485_enabled = -1;
        // The length field is read from bytes 2 and 3, high byte first. Entries are parsed only
        // while their offset is below it.
        ln = data[2];
        ln <<= 8;
        ln += data[3];

        int cnt = 6;
        // Each entry is a tag byte, a length byte and then the value, so the next tag sits 2 +
        // length bytes on. For example, a tag at offset 6 with length 1 puts the next tag at 9.
        // Only the first value byte is read, and the loop stops once that byte would fall past the
        // end of the array.
        while ((cnt < ln) && (cnt + 2 < data.length)) {
            switch (data[cnt]) {
                case 1:
                    break;
                case 40:
                    vl = Utility.toUnsigned(data[cnt + 2]);
                    model_id = vl;
                    break;
                case 43:
                    controllable = data[cnt + 2];
                    break;
                case 42:
                    moving_speed = data[cnt + 2];
                    break;
                case 72:
                    rs485_enabled = data[cnt + 2];
                    break;
                default:
                    Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", data[cnt]));
                    break;
            }
            vl = Utility.toUnsigned(data[cnt + 1]);
            cnt += (2 + vl);
        }

        // The model ID is kept from the first positive value. Later messages cannot change it.
        if (modelID <= 0) // Should only update once!
        {
            modelID = model_id;
        }
        if (87 == msg_type) {
            checkPtzStatusAgagin = false;
            // For this message type the controllable value is stored minus one, so 2 becomes 1. It
            // is only taken while ptz_controllable is still unknown (-1) and the value is
            // positive.
            if ((ptz_controllable < 0) && (controllable > 0)) {
                ptz_controllable = controllable - 1;
                ptz_supported_level = PTZSupportedLevel();
                update_ptz_info = true;
            }
            return 0;
        } else {
            Log.d("LiveVideoActivityZ", String.format("isMotorControllable Parse done. controllable = %d, model_id = %d, moving_speed = %d",
                    controllable, model_id, moving_speed));

            if (model_id > 0) {
                ptz_supported_level = PTZSupportedLevel();

                // At support level 2, control is forced to 0 unless the message also carried a
                // positive RS-485 flag.
                if (2 == ptz_supported_level) {
                    controllable = (rs485_enabled > 0) ? controllable : 0;
                    update_ptz_info = true;
                }
            }

            // Only the first non-negative value is kept. Later messages leave ptz_controllable
            // unchanged.
            if ((ptz_controllable < 0) && (controllable >= 0)) {
                ptz_controllable = controllable;
                update_ptz_info = true;
            }
        }

        return controllable;
    }

    int parseTemperatureInformation(byte data[], int msg_type) {
        int ln = -1, vl;
        ln = data[2];
        ln <<= 8;
        ln += data[3];

        int cnt = 6;
        while ((cnt < ln) && (cnt + 2 < data.length)) {
            switch (data[cnt]) {
                case 1:
                    break;
                // The switch compares signed bytes, so tags above 127 appear here as negative
                // numbers.
                case -86:
                    current_temperature = data[cnt + 2];

                    if (NewHomeListPage.Debug_only) {
                        Log.i("LiveVideoActivityZ", "current_temperature ====== " + current_temperature);
                    }

                    break;
                case -83: //temperature Value Type
                    temperature_type = data[cnt + 2];

                    if (NewHomeListPage.Debug_only) {
                        Log.i("LiveVideoActivityZ", "temperature_type ====== " + temperature_type);
                    }

                    break;
                case -81:
                    temperature_alarm = data[cnt + 2];

                    if (NewHomeListPage.Debug_only) {
                        Log.i("LiveVideoActivityZ", "temperature_alarm ====== " + temperature_alarm);
                    }

                    break;
                default:
                    Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", data[cnt]));
                    break;
            }
            vl = Utility.toUnsigned(data[cnt + 1]);
            cnt += (2 + vl);
        }

        // Returns the offset where parsing stopped, not a temperature value.
        return cnt;
    }

    int parseDisconnectInformation(byte data[], int msg_type) {
        int ln = -1, vl;
        ln = data[2];
        ln <<= 8;
        ln += data[3];

        int cnt = 6, channel = 0;
        while ((cnt < ln) && (cnt + 2 < data.length)) {
            switch (data[cnt]) {
                case 1:
                    // If the tag appears more than once, the last value wins. The result stays 0
                    // when it is absent.
                    channel = data[cnt + 2];
                    Log.i("LiveVideoActivityZ", "Disconnection camera channel number = " + channel);

                    break;
                default:
                    Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", data[cnt]));
                    break;
            }
            vl = Utility.toUnsigned(data[cnt + 1]);
            cnt += (2 + vl);
        }

        return channel;
    }

    /**
     * Sends a 16-byte request to local port 6037 on a new thread, keeping network I/O off the UI
     * thread. Bytes 6 to 14 are three tag/length/value entries of one byte each, and the first
     * carries the channel of this camera.
     */
    void panTiltZoomCamear(int OpticalZoom) {
        new Thread() {
            @Override
            public void run() {
                byte byte_data[] = new byte[16];
                byte_data[0] = -85;
                byte_data[1] = -51;
                byte_data[2] = 0;
                byte_data[3] = 12;
                byte_data[4] = 1;
                byte_data[5] = 33;
                byte_data[6] = 1;
                byte_data[7] = 1; // TLV length
                byte_data[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
                byte_data[9] = 50;
                byte_data[10] = 1; // TLV length
                byte_data[11] = 9;
                byte_data[12] = 82;
                byte_data[13] = 1; // TLV length
                // The cast keeps only the low 8 bits of the value.
                byte_data[14] = (byte) OpticalZoom; // set OpticalZoom
                byte_data[15] = -2;
                try {
                    InetAddress _ip = InetAddress.getByName("127.0.0.1");
                    DatagramPacket _pack = new DatagramPacket(byte_data, 16, _ip, 6037);

                    try {
                        sock_6037.send(_pack);
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                }
            }
        }.start();
    }

    /**
     * Same packet layout as panTiltZoomCamear, carrying direction and speed. The socket is created
     * on first use here.
     */
    void panTiltCamear(int direction, int speed) {
        new Thread() {
            @Override
            public void run() {
                byte byte_data[] = new byte[16];
                byte_data[0] = -85;
                byte_data[1] = -51;
                byte_data[2] = 0;
                byte_data[3] = 12;
                byte_data[4] = 1;
                byte_data[5] = 32;
                byte_data[6] = 1;
                byte_data[7] = 1; // TLV length
                byte_data[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
                byte_data[9] = 41;
                byte_data[10] = 1; // TLV length
                // Direction and speed are truncated to one byte each.
                byte_data[11] = (byte) direction; // set (direction)
                byte_data[12] = 42;
                byte_data[13] = 1; // TLV length
                byte_data[14] = (byte) speed; // set speed
                byte_data[15] = -2;
                try {
                    InetAddress _ip = InetAddress.getByName("127.0.0.1");
                    DatagramPacket _pack = new DatagramPacket(byte_data, 16, _ip, 6037);

                    try {
                        if (null == sock_6037) {
                            try {
                                sock_6037 = new DatagramSocket();
                            } catch (SocketException se) {
                                se.printStackTrace();
                            }
                        }
                        sock_6037.send(_pack);
                        if (NewHomeListPage.Debug_only) {
                            Log.i("LiveVideoActivityZ", String.format("Moving motor request sent! direction = %d, speed = %d", direction, speed));
                        }
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                }
            }
        }.start();
    }

    /**
     * With two pointers this is the distance between them. With any other count it is the first
     * pointer's distance from the view origin.
     */
    private float spacing(WrapMotionEvent event) {
        float x = 0, y = 0;
        try {
            if (2 == event.getPointerCount()) {
                x = event.getX(0) - event.getX(1);
                y = event.getY(0) - event.getY(1);
            } else {
                x = event.getX(0);
                y = event.getY(0);
            }
        } catch (ClassCastException e) {
            Log.e("LiveVideoActivityZ", "motion event error!!!");
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("LiveVideoActivityZ", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

        glviewLyoutControlforZoonInOut(false);
        mViewPager.setScrollble(true);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hide the soft keyboard so it does not stay over the re-laid-out screen.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int display_width = metrics.widthPixels;
        int display_height = metrics.heightPixels;

        Relativelayout_landscape = (RelativeLayout) findViewById(R.id.RelativeLayout1);

        // Reset the player frame before the layouts change for the new orientation.
        livePlayer.resetFrameWhenDeviceRotated();

        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            // Rotating to landscape before any frame has rendered saves the portrait view size for
            // setPortalLayoutParams and forces portrait back.
            if (!start_rendering) {
                liveHeightPortrait = textureView.getHeight();
                liveWidthPortrait = textureView.getWidth();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            SB_layout_landspace.setVisibility(View.GONE);

            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.GONE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);

            mViewPager.setVisibility(View.GONE);
            roomInsideMainLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);

            this.isFullScreen = true;

            // Native full screen is set only once per switch; full_screen_status keeps it from
            // being repeated.
            if (!full_screen_status) {
                screen_status = 1;
                NativeGSSc.native_set_live_full_screen(screen_status);
                zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_out));
                full_screen_status = true;
            }

            // While audio control is active, the volume bar for the current orientation stays
            // visible and the recording check below is skipped.
            if (audio_command_control == 1) {
                // Progress is the volume times ten, so the default 5.0 shows as 50.
                volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.GONE);
                return;
            }
            if (!isRecording) {
                volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                SB_layout_landspace.setVisibility(View.GONE);
                SB_layout.setVisibility(View.GONE);
            }
        } else {
            ((RelativeLayout) findViewById(R.id.buttonlayout)).setVisibility(View.VISIBLE);
            portaitbutton.setVisibility(View.VISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            patrol_panel.setVisibility(View.GONE);

            roomInsideMainLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);

            // zoomValue[0] is 1.0, so portrait always returns to unscaled video and clears the
            // double-tap zoom state.
            NativeGSSc.native_gl_scale(zoomValue[0]);
            isDoubleClick = false;
            this.isFullScreen = false;

            if (audio_command_control == 1) {
                volumeSeekBar.setProgress((int) (vvv * 10));
                SB_layout.setVisibility(View.VISIBLE);
                SB_layout_landspace.setVisibility(View.GONE);
                return;
            }
            if (!isRecording) {
                volumeSeekBar.setProgress((int) (vvv * 10));
                SB_layout.setVisibility(View.GONE);
                SB_layout_landspace.setVisibility(View.GONE);
            }
        }
    }

    private void setPortalLayoutParams() {
        RelativeLayout.LayoutParams RelativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
        // Portrait keeps the main layout below the button bar and restores the video size saved
        // before rotation.
        RelativeLayoutParams.setMargins(0, buttonlayout.getHeight(), 0, 0);
        findViewById(R.id.mainLayoutLive).setLayoutParams(RelativeLayoutParams);

        ViewGroup.MarginLayoutParams TextureViewparams = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
        TextureViewparams.height = liveHeightPortrait;
        TextureViewparams.width = liveWidthPortrait;
        TextureViewparams.topMargin = 0;
        TextureViewparams.leftMargin = 0;
        textureView.setLayoutParams(TextureViewparams);
    }

    /**
     * Landscape removes the top margin and sizes the video to the whole display.
     */
    private void setLandscapeLayoutParams() {
        RelativeLayout.LayoutParams RelativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
        RelativeLayoutParams.setMargins(0, 0, 0, 0);
        findViewById(R.id.mainLayoutLive).setLayoutParams(RelativeLayoutParams);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int display_width = metrics.widthPixels;
        int display_height = metrics.heightPixels;

        ViewGroup.MarginLayoutParams TextureViewparams = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
        TextureViewparams.height = display_height;
        TextureViewparams.width = display_width;
        TextureViewparams.topMargin = 0;
        TextureViewparams.leftMargin = 0;
        textureView.setLayoutParams(TextureViewparams);
    }

    private void stopConnection() {
        // This is set before the stop task runs, so anything checking end_6666 already sees the
        // shutdown.
        end_6666 = true;
        Log.i("LiveVideoActivityZ", "stopConnection");
        // Clear queued handler messages so none of them run after the stop is requested.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        StopCameraConnecttion task_stop = new StopCameraConnecttion();
        task_stop.setStopChannelNum(1);
        task_stop.execute(cd);
    }

    private void stopConnection(String clientModelID, int channel_num) {
        Log.i("LiveVideoActivityZ", "stopConnection all camera ! camer ID = " + clientModelID + " channel = " + channel_num);
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        // The packet copies exactly the first nine bytes of the UTF-8 model ID, so clientModelID
        // must encode to at least nine bytes or building the array throws.
        byte[] bytes = EncodingUtils.getBytes(clientModelID, "UTF-8");
        byte[] packet = new byte[]{(byte) 0xab, (byte) 0xcd, (byte) 0x00, (byte) 0x15, (byte) 0x01, (byte) 0x09, (byte) 0x01, (byte) 0x01, (byte) channel_num,
                (byte) 0x02, (byte) 0x0a, bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6], bytes[7], bytes[8], (byte) 0x00, (byte) 0x03, (byte) 0x01, (byte) 0x00, (byte) 0xfe};
        try {
            // The request goes to the loopback address, so the receiver is a local process on port
            // 6037.
            InetAddress server = InetAddress.getByName("127.0.0.1");
            int socketListenPort = 6037;
            DatagramPacket pkt = new DatagramPacket(packet, packet.length, server, socketListenPort);
            try {
                // Nothing is sent when sock_6037 has not been opened.
                if(sock_6037!=null)
                sock_6037.send(pkt);
                Log.i("LiveVideoActivityZ", "Stop request sent!");
            } catch (IOException ie) {
                Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
            }
        } catch (UnknownHostException uhe) {
            Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
        }
    }

    /**
     * Returns -1 for a missing, short or wrongly marked packet, -2 for an unsupported format
     * version, 0 on success or when the sixth byte is not 4, and otherwise the failed-reason
     * entry. The payload entries also fill cd's firmware, config and client model fields.
     */
    int parsePlayReply(byte[] pkt) {
        int index;
        // Both start at 1, so a reply with no response-code entry reports failure with reason 1.
        byte responseCode = 1;
        byte failedReason = 1;
        byte subtype;
        if (pkt == null || pkt.length < 6) {
            Log.e("LiveVideoActivityZ", "packet too short");
            return -1;
        }
        if (pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) {
            Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }
        if (0x1 != pkt[4]) {
            Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", pkt[4]));
            return -2;
        }
        if (0x4 != pkt[5])
            return 0;
        int payload_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
        index = 6;
        // walk the type / length / value entries of the payload
        while (index < payload_len && index + 1 < pkt.length) {
            // Each entry is a type byte, an unsigned length byte and that many value bytes. The
            // next entry starts 2 + valueLen further on.
            subtype = pkt[index];
            int valueLen = Utility.toUnsigned(pkt[index + 1]);
            // Stop here rather than read past the buffer when an entry claims more bytes than
            // arrived.
            if (index + 2 + valueLen > pkt.length) {
                Log.e("LiveVideoActivityZ", String.format("variable 0x%x exceeds packet length", subtype));
                break;
            }
            switch (subtype) {
                case 1:
                    break;
                case 9://response code : 0 = success
                    if (valueLen >= 1)
                        responseCode = pkt[index + 2];
                    break;
                case 10://failed reason
                    if (valueLen >= 1)
                        failedReason = pkt[index + 2];
                    break;
                case 40:
                    if (valueLen >= 1) {
                        byte alarmState = pkt[index + 2];
                    }
                    break;
                // The case labels are negative because Java bytes are signed, so -60 matches the
                // type byte 0xC4.
                case -60:
                    if (valueLen < 4)
                        break;
                    // Only the last two of the four value bytes are used, high byte first: value
                    // bytes 00 00 01 02 give 0x0102 = 258.
                    cd.firmware_version = ((toUnsigned(pkt[index + 4]) << 8) + toUnsigned(pkt[index + 5]));
                    if (NewHomeListPage.Debug_only) Log.i("LiveVideoActivityZ", "GSS_VAR_FW_VERSION ====== " + cd.firmware_version);
                    break;
                case -59:
                    if (valueLen < 4)
                        break;
                    // The config version is the plain sum of the four unsigned value bytes. Bytes
                    // 1, 2, 3, 4 give 10, and any order of the same bytes gives the same number.
                    cd.config_version = toUnsigned(pkt[index + 2]) + toUnsigned(pkt[index + 3]) + toUnsigned(pkt[index + 4]) + toUnsigned(pkt[index + 5]);
                    if (NewHomeListPage.Debug_only) Log.i("LiveVideoActivityZ", "GSS_VAR_CONFIG_VERSION ====== " + cd.config_version);
                    break;
                case -58://zero-terminated string
                    // Copies at most valueLen bytes and stops at the first zero. Each byte becomes
                    // one char, so only single-byte characters keep their value. If the first byte
                    // is zero, the previous clientModelID is kept.
                    int counter = 0;
                    while (counter < valueLen && (byte) 0 != pkt[index + 2 + counter]) {
                        if (counter == 0) {
                            try {
                                cd.clientModelID = String.format("%c", pkt[index + 2 + counter]);
                            } catch (Exception e) {
                                cd.clientModelID = "";
                            }
                        } else
                            cd.clientModelID += (char) pkt[index + 2 + counter];
                        counter += 1;
                    }
                    if (NewHomeListPage.Debug_only) Log.i("LiveVideoActivityZ", "GSS_VAR_CLIENT_MODEL_ID ====== " + cd.clientModelID);
                    break;
                default:
                    Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", subtype));
            }
            // Advance past unknown types too, so the walk stays aligned with later entries.
            index += (2 + valueLen);
        }
        Log.d("LiveVideoActivityZ", "Parse done!");
        if ((byte) 0 == responseCode) {
            Log.i("LiveVideoActivityZ", String.format("Play success! model_id = %d", modelID));
            return 0;
        } else {
            Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return (int) failedReason;
        }
    }

    @Override
    protected void onDestroy() {

        VideoChannelManager.getInstance().clear();
        zwaveTaskTimeout.cancel();
        unRegisterUpdateListener();
        end = true;
        end_6666 = true;
        // The receiver may never have been registered, hence the null check.
        if (networkStateReceiver!=null){
            unregisterReceiver(networkStateReceiver);
        }

        if (socket != null) {
            try {
                if (socket.isClosed() != true)
                    socket.close();
            } catch (final NullPointerException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (final IllegalStateException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (final Exception e) {
                Log.i("LiveVideoActivityZ", e.toString());
            }
            socket = null;
            Log.i("ED167", "Thread listen on 6038 ended!");
        }
        if (mmHandler != null)
            mmHandler.removeCallbacksAndMessages(null);
        try {
            // Dismiss only while the activity is still alive. Window errors from a dialog
            // outliving its window are logged, not thrown.
            if (dialog != null && dialog.isShowing() && mLiveVideoActivityZ!=null && !mLiveVideoActivityZ.isFinishing()) {
                dialog.dismiss();
            }
        } catch (NullPointerException e) {
            Log.i("LiveVideoActivityZ", e.toString());
        } catch (IllegalArgumentException e) {
            Log.i("LiveVideoActivityZ", e.toString());
        } catch (final WindowManager.BadTokenException e) {
            Log.i("LiveVideoActivityZ", e.toString());
        }
        // Disconnect before closing, then null the field so later stop requests skip the send.
        if (sock_6037 != null) {
            if (sock_6037.isConnected())
                sock_6037.disconnect();
            if (!sock_6037.isClosed()) {
                sock_6037.close();
                Log.i("ED167", "sock_6037 close");
            }
            sock_6037 = null;
            Log.i("ED167", "sock_6037 = null");
        }

        Log.i("LiveVideoActivityZ", "onDestroy");
        MessageReceivedActivity.isOpen = false;

        // Clear the static reference before super.onDestroy so no destroyed activity stays
        // reachable through it.
        resetStaticInstance();

        super.onDestroy();
    }

    public static void create_audio() {
        // Fewer than 2304 received audio bytes selects 8000 Hz playback, otherwise 32000 Hz. Both
        // use 16-bit mono and a buffer four times the platform minimum.
        if (audio_recvdBytes < 2304) {
            minBufferSize = AudioTrack.getMinBufferSize(8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);

            audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize << 2, AudioTrack.MODE_STREAM);
            // 700 frames at 8000 Hz is 87.5 ms between position callbacks.
            audioPlayer.setPositionNotificationPeriod(700);
            Log.d("LiveVideoActivityZ", "create_audio: " + minBufferSize);
        } else {
            minBufferSize = AudioTrack.getMinBufferSize(32000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 32000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize << 2, AudioTrack.MODE_STREAM);
            // 280 frames at 32000 Hz is 8.75 ms between position callbacks.
            audioPlayer.setPositionNotificationPeriod(280);
        }
    }

    @Override
    protected void onPause() {
        Log.i("LiveVideoActivityZ", "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        mCompositeDisposable.clear();
        fwUpdateThreadCancel = true;
        // timeOutTimer and dialog must already exist here, since both are used without a null
        // check.
        timeOutTimer.cancel();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        if (!isWaittingStatus) {
            Log.i("LiveDebug", "onStop: dis_bt");
            dis_bt();
        }
        Log.i("NatDebug", "onStop");
        stopLivePlayerAndUnregister();
        isDrawStart = false;

        super.onStop();
    }

    private void resetStaticInstance() {
        mLiveVideoActivityZ = null;
    }

    /**
     * Unregisters from VideoCenter before stopping, then drops the player, so a second call
     * returns at once.
     */
    private void stopLivePlayerAndUnregister() {
        if (livePlayer == null) {
            return;
        }

        Log.e("LiveDebug", "livePlayer.stop()");
        VideoCenter.getInstance().unregister(livePlayer);
        livePlayer.stop();
        livePlayer = null;
    }

    /**
     * Returns true only when the top activity of the first running task belongs to another
     * package. An empty task list counts as foreground.
     */
    public static boolean isApplicationSentToBackground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            if (!tasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                Log.i("LiveVideoActivityZ", "true");
                return true;
            }
        }
        Log.i("LiveVideoActivityZ", "false");
        return false;
    }

    @Override
    protected void onResume() {
        Log.e("asaCatchLog", "MessageReceivedActivity.isOpen = " + MessageReceivedActivity.isOpen);
        if (isWaittingStatus) {
            isWaittingStatus = false;
        }
        // Drop messages queued before the pause so they do not run after resuming.
        mHandler.removeCallbacksAndMessages(null);
        super.onResume();
    }

    private void unRegisterUpdateListener() {
        ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
    }

    /**
     * Returns 1 if the first entry is "*" or any entry maps to cd.camId, else 0. The list must not
     * be empty.
     */
    int convert_mac_to_camID(List macList) {
        String[] list_string;
        int ret=0;
        if (macList.get(0).equals("*")) {
            ret=1;
        } else {
            for (int i = 0; i < macList.size(); i++) {
                list_string = macList.get(i).toString().replaceAll("00:1b:c7:", "").split(":");
                int dec1 = Integer.parseInt(list_string[0], 16);
                int dec2 = Integer.parseInt(list_string[1], 16);
                int dec3 = Integer.parseInt(list_string[2], 16);
                // Each of the last three hex octets is incremented and padded to three digits:
                // "00:1b:c7:0a:ff:01" gives 011, 256 and 002, so "011256002".
                String mac_convert_to_camid = String.format("%03d", dec1 + 1) + String.format("%03d", dec2 + 1) + String.format("%03d", dec3 + 1);
                if (cd.camId.equals(mac_convert_to_camid)) {
                    ret=1;
                }
                Log.i("LiveVideoActivityZ", "mac_convert_to_camid = " + mac_convert_to_camid);
            }
        }
        return ret;
    }

    private void showNotInternet() {
        // The dialog is not cancellable, so OK is the only way out. OK sets the end flags and
        // finishes the activity.
        new AlertDialogiOSLike(LiveVideoActivityZ.this)
                .setMessage(R.string.not_connected_to_internet)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (dialog_handler != null) {
                        dialog_handler.removeCallbacksAndMessages(null);
                    }
                    unRegisterUpdateListener();
                    end_6666 = true;
                    end = true;
                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();
                    finish();

                }).setCancelable(false).create().show();
    }

    private void createChannel(String clientModelID, VideoChannelManager.ChannelStatus status) {
        VideoChannelManager.OnChannelChangeListener onChannelChangeListener = new VideoChannelManager.OnChannelChangeListener() {
            @Override
            public void onRemove(final int channelNum, final ChannelData channelData) {
                // The stop request sends on a DatagramSocket, which Android does not allow on the
                // main thread, so it runs on its own thread.
                Thread sendStopPacketOfdeletedChanner = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        stopConnection(channelData.camId, channelNum);
                    }
                });
                // reused thread instance will not work!
                sendStopPacketOfdeletedChanner.start();

            }
        };
        try {
            VideoChannelManager.getInstance().createChannel(new ChannelData(clientModelID, status), onChannelChangeListener);
        } catch (IllegalStateException e) {
            // channel already exists: update its status unless it is paused
            if (VideoChannelManager.getInstance().getStatus(clientModelID) != VideoChannelManager.ChannelStatus.PAUSE) {
                VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(clientModelID, status));
            }
        }
    }

    /**
     * Returns -1 while modelID is unset, 1 or 2 for the listed models, and 0 for any other.
     */
    int PTZSupportedLevel() {
        switch (modelID) {
            case 5:
            case 6:
            case 25:
            case 26:
            case 151:
            case 152:
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
                return 1;
            case -1:
                return -1;
            case 7:
            case 10:
            case 11:
            case 12:
                return 2;
        }
        return 0;
    }

	


	void checkPtzStatus(){
		// Sent on a worker thread because Android rejects network I/O on the main thread.
		// sock_6037 starts null and must be opened before this runs.
		new Thread()
		{
			@Override
			public void run()
			{
				// The channel is cast to a byte, so only its low 8 bits are sent.
				byte cmd[] = { (byte) 0xAB, (byte) 0xCD, 0x00, 0x06, 0x01, 0x56, 0x01, 0x01, (byte) (VideoChannelManager.getInstance().getChanel(cd.camId)), (byte) 0xFE };
		
				try
				{
					InetAddress adr = InetAddress.getByName("127.0.0.1");

					DatagramPacket p = new DatagramPacket(cmd, cmd.length, adr, 6037);

					try
					{
						// A failed send is only logged, with no retry.
						sock_6037.send(p);
						Log.i("LiveVideoActivityZ", "checkPtzStatus sent!");
					}
					catch(IOException ie)
					{
						Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
					}
				}
				catch(UnknownHostException uhe)
				{
					Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
				}
				
				return;
			}
		}.start();
	}

	
	public void send_zwave_cmd( int cmd_type , int node_id , int node_class ,int set_dvice_muti_value, int brightness , int warm_w) 
	{
		
		int[] Binary_on_data = { 0, 0xCA, 0, 5, 6, 3, 38, 1 , 0x63 };
		int[] Binary_off_data = { 0, 0xCA, 0, 5, 6, 3, 38, 1, 0 };
		int[] status_data = { 0, 0xCF, 0, 4, 0, 0, 0, 0 };
		// Three 8-entry frames back to back; each repeats the same header layout with its own
		// command byte at offset 1.
		int[] all_status_data = { 0, 0xCF, 0, 4, 0, 0, 0, 0,   0, 0xcd, 0, 4, 0, 0, 0, 0 , 0, 0xda, 0, 4, 0, 0, 0, 0 };
		int[] node_info_data = { 0, 0xF0, 0, 4, 0, 0, 0, 0 };
		
		int[] muti_level_data = { 0, 0xCA, 0, 0xF, 0xE, 0xD, 0x33, 5, 0xa, 2, 0x35, 3, 0xf, 4, 0x35, 0, 0 ,1 , 0 };
		int[] muti_switch_on_data = { 0, 0xCA, 0, 0x9, 0x17, 0x7, 0x60, 0xd, 0 , 0x01 , 0x25, 1, 0xff };
		int[] muti_switch_off_data = { 0, 0xCA, 0, 0x9, 0x17, 0x7, 0x60, 0xd, 0 , 0x00 , 0x25, 1, 0 };
		int[] sw_color_data = { 0, 0xCA, 0, 0xA, 0x6, 0x8, 0x71, 0x5 , 0 , 0 , 0 , 0 ,1,2 };

		send_type = cmd_type;

		switch(cmd_type)
		{
			case 24:	// get all status
				set_node_data = all_status_data;
				req_type[0] = 0;
				break;
			case 11:	// on
				set_node_data = Binary_on_data;
				req_type[0] = 1;
				Binary_on_data[4] = node_id;
				Binary_on_data[6] = node_class;
				Log.e("LiveVideoActivityZ", "node_class : "+ node_class);

				// Each class picks its own value byte and fade direction. Classes not listed keep
				// the 0x63 default with no animation change.
				if (98 == node_class || 102== node_class)
				{
					Binary_on_data[8] = 255;
					setFadeInAnim(currentProgressBtn);
				}
				else if (37 == node_class)
				{
					setFadeOutAnim(currentProgressBtn);
					Binary_on_data[8] = 255 ;
				}
				else if (38 == node_class)  {
					if(muti_switch_value==0)
						setFadeInAnim(currentProgressBtn);
					else
						setFadeOutAnim(currentProgressBtn);
					// One-shot: a value staged in muti_switch_value is used for a single send and
					// the flag is cleared. Without it the default 0x63 is sent.
					if(is_setting_muti_switch_value)
					{
						Binary_on_data[8] = muti_switch_value ;
						is_setting_muti_switch_value = false;
					}
					else
					{
						Binary_on_data[8] = 0x63 ;
					}
				}
			
				break;

			case 12:	// off
				set_node_data = Binary_off_data;
				req_type[0] = 1;
				Binary_off_data[4] = node_id;
				Binary_off_data[6] = node_class;
				if (node_class == 98)
					setFadeOutAnim(currentProgressBtn);
				else
					setFadeInAnim(currentProgressBtn);
				break;
			case 13:	// request status of all nodes
				req_type[0] = 1;
				get_all_node_status = true;
				break;
			case 5:		// get node status
				set_node_data = status_data;
				req_type[0] = 0;
				break;
			case 51:	// get node info
				set_node_data = node_info_data;
				req_type[0] = 0;
				break;
			case 4:		// multi level
				req_type[0] = 1;
				setFadeOutAnim(currentProgressBtn);
				muti_level_data[4] = node_id ;
				muti_level_data[6] = node_class ;
				muti_level_data[8] = 5 ;
				muti_level_data[10] = set_dvice_muti_value;
				muti_level_data[12] = brightness;
				muti_level_data[14] = warm_w;
				set_node_data = muti_level_data;
				
				break;

			case 30:	// multi channel on
				req_type[0] = 1;
				setFadeOutAnim(currentProgressBtn);
				muti_switch_on_data[4] = switch_muti_node_id;
				muti_switch_on_data[9] = set_dvice_muti_value;
				set_node_data = muti_switch_on_data;
			
				break;
			case 31:	// multi channel off
				req_type[0] = 1;
				setFadeInAnim(currentProgressBtn);
				muti_switch_off_data[4] = switch_muti_node_id;
				muti_switch_off_data[9] = set_dvice_muti_value;
				set_node_data = muti_switch_off_data;
				break;
			case 32:	// multi channel on and off in one command
				req_type[0] = 1;
				setFadeOutAnim(currentProgressBtn);
				// Two 13-entry frames in one array, which is why the second frame's node id and
				// value sit at 4+13 and 9+13. The second frame's value comes from the brightness
				// argument.
				int[] muti_switch_both_data = {0, 202, 0, 9, 23, 7, 96, 13, 0, 0x01,37, 1, 255,  0, 202, 0, 9, 23, 7, 96, 13, 0, 0x00 , 37, 1, 0};
				muti_switch_both_data[4 ] = switch_muti_node_id;
				muti_switch_both_data[9] = set_dvice_muti_value;
				muti_switch_both_data[4+13] = switch_muti_node_id;
				muti_switch_both_data[9+13 ] = brightness;
				set_node_data = muti_switch_both_data;
				break;
			case 14:	// remove room
				set_node_data = ROOM_REMOVE_DATA;
				// ROOM_* arrays are shared fields, so the id written here persists into every
				// later send of the same array.
				set_node_data[7] = selete_room_id;
				req_type[0] = 1;
				get_all_node_status = true;
				break;
			case 15:	// add a node to a room
				set_node_data = ROOM_ROOM_ADD_A_NODE_DATA;
				req_type[0] = 1;
				get_all_node_status = true;
				break;
			case 16:	// remove a node from a room
				set_node_data = ROOM_REMOVE_A_NODE_DATA;
				req_type[0] = 1;
				get_all_node_status = true;
				break;
			case 17:	// set room name
				set_node_data = ROOM_SET_NAME_DATA;
				set_node_data[7] = set_cmd_node_id;
				req_type[0] = 1;
				get_all_node_status = true;
				break;
			case 18:	// get room info
				set_node_data = ROOM_GET_INFO_DATA;
				req_type[0] = 0;
				get_all_node_status = true;
				break;
			case 19:	// get info of all rooms
				set_node_data = ROOM_GET_ALL_INFO_DATA;
				req_type[0] = 0;
				break;
			case 20:	// get total rooms
				set_node_data = ROOM_TOTAL_ROOMS_DATA;
				req_type[0] = 1;
				break;
			case 21:	// set room parameters
				set_node_data = ROOM_SET_PARAMETERS;
				req_type[0] = 1;
				break;
			case 225:	// color
				setFadeOutAnim(currentProgressBtn);
				set_node_data = sw_color_data;
				req_type[0] = 1;
				sw_color_data[4] = node_id;
				// Values 0-6 pick the two bytes at index 12 and 13. Any other value leaves the
				// defaults 1 and 2.
				switch (set_dvice_muti_value)
				{
					case 0x00:
						sw_color_data[12] = 0;
						sw_color_data[13] = 0;
						break;
					case 0x01:
						sw_color_data[12] = 1;
						sw_color_data[13] = 1;
						break;
					case 0x02:
						sw_color_data[12] = 6;
						sw_color_data[13] = 22;
						break;
					case 0x03:
						sw_color_data[12] = 7;
						sw_color_data[13] = 1;
						break;
					case 0x04:
						sw_color_data[12] = 10;
						sw_color_data[13] = 1;
						break;
					case 0x05:
						sw_color_data[12] = 10;
						sw_color_data[13] = 2;
						break;
					case 0x06:
						sw_color_data[12] = 10;
						sw_color_data[13] = 3;
						break;
					default:
						break;
				}
			// The color case falls into this default, which only breaks, so no case follows it.
			default:
				break;
		}
		
		
		// Only req_type[0] is consulted. Commands marked 1 need a saved account: without one, the
		// keyboard is forced open and Authentication_dialog is shown, and nothing is sent on this call.
		if(1 == req_type[0])
		{
			// if need password
			String save_account = getCurrentZwaveCameraData().save_account;
			if(save_account==null || save_account.equals(""))
			{
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

				showDialog(Authentication_dialog);
			}
			else
				new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
		}
		else
			new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
	}

	public void send_zwave_cmd(int cmd_type , int node_id , int node_class ,int set_dvice_muti_value, int brightness , int warm_w , ArrayList<Integer> node_id_arr , ArrayList<Integer> class_id_arr  , boolean is_set_class_on) 
	{
		int[] Binary_on_data = { 0, 0xCA, 0, 5, 6, 3, 38, 1 , 0 };

		send_type = cmd_type;

		switch(cmd_type)
		{
		case 22:	// switch the nodes of a room
			req_type[0] = 1;
			
			if(1 < node_id_arr.size())
			{
				int node_mun = node_id_arr.size();
				ArrayList<Integer> binary_list = new ArrayList<>() ;
				ArrayList<Integer> mutilevel_list = new ArrayList<>() ;
				cmd_ack_node_id_map.clear() ;
				for(int idx = 0; idx<node_mun ; idx++)
				{
					if(37 ==class_id_arr.get(idx))
					{
						binary_list.add(node_id_arr.get(idx)) ;	
					}
					else if(38 ==class_id_arr.get(idx))
					{
						mutilevel_list.add(node_id_arr.get(idx)) ;	
					}
					// Keyed by the decimal string of the node id, so a repeated id collapses to
					// one entry. Nodes whose class is neither 37 nor 38 are recorded here but land
					// in neither list.
					cmd_ack_node_id_map.put(""+node_id_arr.get(idx), node_id_arr.get(idx)) ;
					Log.i("LiveVideoActivityZ", "Add node id = "+node_id_arr.get(idx) +", cmdClass = "+class_id_arr.get(idx));
				}


				int binary_device_count = binary_list.size();
				int multilevel_device_count = mutilevel_list.size();
				// Both values stay 0 when switching off; on means 255 for binary and 99 for
				// multilevel nodes.
				int switch_value_binary = 0;
				int switch_value_multilevel = 0;
				if(is_set_class_on)
				{
					switch_value_binary = 255 ;
					switch_value_multilevel = 99;
				}
				if(binary_device_count>0)
				{
					// The multicast frames are sized count+9: entries 0-4, one per node id, then
					// the four-entry tail. With 3 binary nodes the array is 12 long, [3]=8, [4]=3,
					// ids sit at 5..7 and the tail at 8..11.
					int[] send_room_cmd_multicast_data = new int[binary_device_count+9] ;
					send_room_cmd_multicast_data_for_binary = send_room_cmd_multicast_data ;
				}
				if(multilevel_device_count>0)
				{
					int[] send_room_cmd_multicast_data = new int[multilevel_device_count+9] ;
					send_room_cmd_multicast_data_for_multilevel = send_room_cmd_multicast_data ;
				}
				

				// Exactly one binary and one multilevel node are sent as two 9-entry unicast
				// frames packed into one 18-entry array instead of two multicast frames.
				if(( 1 ==binary_device_count )&&(1 ==multilevel_device_count ))// one binary, one multilevelswitch
				{
					int[] set_node_data = new int[18] ;
					int send_index = 0 ;
					set_node_data[send_index++] = 0;
					set_node_data[send_index++] = 0xCA;
					set_node_data[send_index++] = 0;
					set_node_data[send_index++] = 5;
					set_node_data[send_index++] = binary_list.get(0);
					set_node_data[send_index++] = 3;
					set_node_data[send_index++] = 37;
					set_node_data[send_index++] = 1 ;
					set_node_data[send_index++] = switch_value_binary;

					set_node_data[send_index++] = 0;
					set_node_data[send_index++] = 0xCA;
					set_node_data[send_index++] = 0;
					set_node_data[send_index++] = 5;
					set_node_data[send_index++] = mutilevel_list.get(0);
					set_node_data[send_index++] = 3;
					set_node_data[send_index++] = 38;
					set_node_data[send_index++] = 1 ;
					set_node_data[send_index++] = switch_value_binary;
					
					this.set_node_data = set_node_data;
					send_room_cmd_multicast_data_for_multilevel = null;
				}
				else
				{
					if(binary_device_count>0)
					{
						int[] send_room_cmd_multicast_data = send_room_cmd_multicast_data_for_binary ;
						send_room_cmd_multicast_data[1] = 0xDD ;
						// Index 3 of every frame counts the entries after it. Here that is the
						// node count plus the count byte and the four-entry tail, so 3 nodes give
						// 8.
						send_room_cmd_multicast_data[3] = binary_device_count+5;
						send_room_cmd_multicast_data[4] = binary_device_count ;
						int start_index = 5 ;
						for(int idx = 0; idx< binary_device_count ;idx++)
						{
							send_room_cmd_multicast_data[start_index++] = binary_list.get(idx);
						}
						send_room_cmd_multicast_data[start_index++] = 3;
						send_room_cmd_multicast_data[start_index++] = 37;
						send_room_cmd_multicast_data[start_index++] = 1 ;
						send_room_cmd_multicast_data[start_index++] = switch_value_binary;
					
					}

					if(multilevel_device_count>0)
					{
						int[] send_room_cmd_multicast_data = send_room_cmd_multicast_data_for_multilevel ;
						send_room_cmd_multicast_data[1] = 0xDD ;
						send_room_cmd_multicast_data[3] = multilevel_device_count+5;
						send_room_cmd_multicast_data[4] = multilevel_device_count ;
						int start_index = 5 ;
						for(int idx = 0; idx< multilevel_device_count ;idx++)
						{
							send_room_cmd_multicast_data[start_index++] = mutilevel_list.get(idx);
						}
						send_room_cmd_multicast_data[start_index++] = 3;
						send_room_cmd_multicast_data[start_index++] = 38;
						send_room_cmd_multicast_data[start_index++] = 1 ;
						send_room_cmd_multicast_data[start_index++] = switch_value_multilevel;
					}

					// When both kinds are present, set_node_data takes the binary frame. The
					// multilevel frame is only left in its field. A multilevel frame taken here
					// leaves its field, so onPostExecute does not send it a second time.
					if(binary_device_count > 0)
					{
						set_node_data = send_room_cmd_multicast_data_for_binary ;
					}
					else
					{
						set_node_data = send_room_cmd_multicast_data_for_multilevel ;
						send_room_cmd_multicast_data_for_multilevel = null;
					}
				}

			}
			else
			{
				// Reached when the list holds one entry; an empty list makes get(0) throw. Value
				// index 8 stays 0 unless the class is 37 or 38 and the nodes are being switched
				// on.
				set_node_data = Binary_on_data;
				Binary_on_data[4] = node_id_arr.get(0);
				Binary_on_data[6] = class_id_arr.get(0);
				if(is_set_class_on)
				{
					if (37 == class_id_arr.get(0))
						Binary_on_data[8] = 255 ;
					else if(38 ==class_id_arr.get(0))
						Binary_on_data[8] = 99 ; 
				}
			}
			break;
		case 23:	// multi level for two nodes
			req_type[0] = 1;
			setFadeOutAnim(currentProgressBtn);
			// A 19-entry frame followed by a 9-entry frame, so the second node's id and class land
			// at 19+4=23 and 19+6=25. node_id_arr and class_id_arr need at least two entries here.
			int[] muti_level_pair_data = { 0, 0xCA, 0, 0xF, 0xE, 0xD, 0x33, 5, 0xa, 2, 0x35, 3, 0xf, 4, 0x35, 0, 0 ,1 , 0, 0, 0xCA, 0, 0x5, 0x3B, 0x3, 0x26, 0x01, 0x63 };
			set_node_data = muti_level_pair_data;
			muti_level_pair_data[8] = 5;
			muti_level_pair_data[4] = node_id_arr.get(0);
			muti_level_pair_data[6] = class_id_arr.get(0);
			muti_level_pair_data[10] = set_dvice_muti_value;
			muti_level_pair_data[12] = brightness;
			muti_level_pair_data[14] = warm_w;
			muti_level_pair_data[23] = node_id_arr.get(1);
			muti_level_pair_data[25] = class_id_arr.get(1);
			break;
		}

		String save_account = getCurrentZwaveCameraData().save_account;
		String save_password = getCurrentZwaveCameraData().save_password;

		if(1 == req_type[0])
		{
			// if need password
			if(save_account==null || save_account.equals(""))
			{
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				
				showDialog(Authentication_dialog);
			}
			else
				new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
		}
		else		// send cmd directly
			new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
	}

	/**
	 * The gateway's data wins over cd. The account check and the camId the command is sent to
	 * therefore both follow the gateway when one is set.
	 */
	private CameraData getCurrentZwaveCameraData() {
		if (gatewayCameraData != null) {
			return gatewayCameraData;
		}

		return cd;
	}

    /*
     * Activity that shows live video next to Z-Wave device tiles; selete_zwave_image restyles one tile
     * button from a device's latest state.
     */
    /**
     * Picks a tile button's background and, for numeric types, its overlay text from the device
     * type code "generic". Status is the on/off or level value and live_string the sensor reading,
     * and scale is the unit the device reported the reading in. Types not listed fall through to
     * default and leave the button as it is; the toggle sync after the switch still runs.
     */
    public void selete_zwave_image(int generic, int status, double live_string, String scale, Button iv_zwave_device,
                                    TextView tv_pending_command, CameraData camera_data,
                                   ZwaveAllInfoData.CmdStatus cmd_status, int zwave_device_id){

        // Recorded before the switch, so the button's type is stored even when a case leaves the
        // background unchanged.
        this.image_map.put(iv_zwave_device, generic);
        Log.i("AlanTest","type = "+generic +", live_string = "+live_string +", status = "+status);
        switch (generic) {
            case 1:
                // Checked before the wall-switch and power-management flags, so this icon wins
                // when more than one applies.
                if (cmd_status.generic == 0x40 && cmd_status.specific == 0x07) {
                    isForGarageNoOffIcon = false;

                    if (status > 0) {
                        iv_zwave_device.setBackgroundResource(R.drawable.basicset_on_live);
                    } else {
                        iv_zwave_device.setBackgroundResource(R.drawable.basicset_off_live);
                    }
                }
                else if(cmd_status.support_wall_switch == 1){
                    if (status > 0) {
                        iv_zwave_device.setBackgroundResource(R.drawable.water_valve_on_live);
                    } else {
                        iv_zwave_device.setBackgroundResource(R.drawable.water_valve_off_live);
                    }
                }
                else if(cmd_status.support_power_management == 1){
                    if (status > 0) {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_wall_on);
                    }
                    else{
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_wall_off);
                    }
                }
                else {
                    if (status > 0) {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_switch_on);
                    } else {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_switch_off);
                    }
                }
                break;

            case 2: {
                Log.e("LiveVideoActivityZ", "status : " + status);
                if (status > 0) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                    power_on = true;
                    // A Z-Wave multilevel level tops out at 99, so a full level is shown as 100%.
                    if(status == 99){
                        status = 100;
                    }
                } else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                }

                // Builds text such as "45%" for status 45, or "100%" for a raw 99.
                String s = String.format("%d", status);
                SpannableString str1 = new SpannableString(s);

                SpannableString str2 = new SpannableString("%");
                // The padding and bottom-right gravity stay on the button, and most other cases
                // never reset gravity.
                iv_zwave_device.setPadding(0, 0, 20, 30);
                iv_zwave_device.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                str1.setSpan(new RelativeSizeSpan(1.0f), 0, str1.length(), 0);
                str2.setSpan(new RelativeSizeSpan(0.5f), 0, str2.length(), 0);
                iv_zwave_device.setText(TextUtils.concat(str1, Html.fromHtml("<font face=\"arial\">"), str2));
                iv_zwave_device.setTextColor(getResources().getColor( R.color.dimmer_text));
                break;
            }

            case 3:
                if (status > 0) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_alarm_on);
                } else if (status == 0) {
                    iv_zwave_device.setBackgroundResource(R.drawable.live_buzzer_d);
                }
                break;

            case 4:
                if (status > 0) {
                    power_on = true;
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_colorful_on);
                } else {
                    power_on = false;
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_colorful_off);
                }
                break;

            case 5:
                // Only exactly 1 counts as locked; 0, 2 and negatives all show unlocked.
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_locked);
                } else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_unlocked);
                }
                break;

            case 7: {
                // Default image, kept for a negative status in the plug and dimmer paths below.
                Drawable drawable = getResources().getDrawable( R.drawable.zwave_switch_on );
                // A device with a binary switch but no multilevel switch gets only an on/off icon
                // and no percentage; the break leaves the outer switch from inside this block.
                if(cmd_status.support_multilevel_switch < 0
                            &&  cmd_status.support_switch > 0){

                    if (status > 0) {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_switch_on);
                    } else {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_switch_off);
                    }
                    break;
                }
                // One-shot flag: it is cleared after one use, so the next call falls through to
                // the dimmer display unless it is set again.
                if(isForDimmerPlugIcon){
                    if(status > 0){
                        drawable = getResources().getDrawable( R.drawable.zwave_switch_on );
                    }
                    else if(status == 0){

                        drawable = getResources().getDrawable( R.drawable.zwave_switch_off );
                    }
                    iv_zwave_device.setBackground(drawable);
                    isForDimmerPlugIcon = false;
                    break;
                }

                // Dimmer path: same 99-to-100 rule and text layout as type 2, with the background
                // set as a drawable.
                if (status > 0) {
                    drawable = getResources().getDrawable( R.drawable.zwave_dimmer_live_on );
                    power_on = true;
                    if(status == 99){
                        status = 100;
                    }
                } else if(status == 0){
                    drawable = getResources().getDrawable( R.drawable.zwave_dimmer_live_off );
                }

                String s = String.format("%d", status);
                SpannableString str1 = new SpannableString(s);

                SpannableString str2 = new SpannableString("%");
                iv_zwave_device.setPadding(0, 0, 20, 30);
                iv_zwave_device.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                iv_zwave_device.setBackground(drawable);
                str1.setSpan(new RelativeSizeSpan(1.0f), 0, str1.length(), 0);
                str2.setSpan(new RelativeSizeSpan(0.5f), 0, str2.length(), 0);
                iv_zwave_device.setText(TextUtils.concat(str1, Html.fromHtml("<font face=\"arial\">"), str2));
                iv_zwave_device.setTextColor(getResources().getColor( R.color.dimmer_text));
                break;
            }
            case 130:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_repeater_live);
                break;

            case 6:
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_wall_on);
                }
                else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_wall_off);
                }
                break;

            case 0:
                // Level thresholds: above 90 is open, 31 to 90 is half, 0 or -1 is closed, and
                // anything else (1 to 30 or below -1) is quarter. For example, 50 gives off50 and
                // 20 gives off25.
                if (status > 90) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_curtain_on);
                }
                else if(status <= 90 && status > 30) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_curtain_off50);
                }
                else if(status == 0 || status == -1){
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_curtain_off);
                }
                else{
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_curtain_off25);
                }
                // Runs after the level icon is chosen so it can override it; it also disables the
                // button, and nothing in this method enables it again.
                if(cmd_status.support_avir_extender == 1){
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_wall_off);
                    iv_zwave_device.setEnabled(false);
                }
                break;

            case 103: {
                // The cast truncates, so 99.7 shows "99" but still takes the under-100 branch
                // below.
                String s1 = String.valueOf((int) live_string);
                SpannableString str1 = new SpannableString(s1);
                SpannableString str2 = new SpannableString(scale);
                // Three-digit readings get smaller text and more right padding so they fit; single
                // digits (9 or less) get less padding.
                if(live_string >= 100) {
                    str1.setSpan(new RelativeSizeSpan(2f), 0, str1.length(), 0);
                    str2.setSpan(new RelativeSizeSpan(1f), 0, str2.length(), 0);
                    iv_zwave_device.setPadding(0, 15, 50, 0);
                }
                else{
                    str1.setSpan(new RelativeSizeSpan(3f), 0, str1.length(), 0);
                    str2.setSpan(new RelativeSizeSpan(2.8f), 0, str2.length(), 0);
                    iv_zwave_device.setPadding(0, 15, 30, 0);
                    if(live_string <= 9){
                        iv_zwave_device.setPadding(0, 15, 15, 0);
                    }
                }
                iv_zwave_device.setText(TextUtils.concat(str1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                iv_zwave_device.setBackgroundResource(R.drawable.new_home_lux_t_live);
                break;
            }
            case 104: {
                Log.e("LiveVideoActivityZ","temperature_value : "+live_string);
                    SpannableString s ;
                    // A value of 1 means the user wants Celsius. The reading is converted only
                    // when the device reported the other unit, then rounded to a whole degree.
                    if (1 == camera_data.temperature_scale_is_Celsius) {
                        iv_zwave_device.setBackgroundResource(R.drawable.new_home_c_live);
                        // The unit string is matched with its degree sign, ignoring case. Any
                        // other unit, including an empty one, is treated as already matching the
                        // wanted scale.
                        if (scale.equalsIgnoreCase("°F")) {
                            int temvalue = (int) Math.round(new TemperatureConverter(live_string, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                            s = new SpannableString(new Integer(temvalue).toString());
                        }
                        else{
                            int temvalue = (int) Math.round(new TemperatureConverter(live_string, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toCelsius());
                            s = new SpannableString(new Integer(temvalue).toString());
                        }
                    } else {
                        iv_zwave_device.setBackgroundResource(R.drawable.new_home_f_live);
                        if (scale.equalsIgnoreCase("°C")) {
                            int temvalue = (int) Math.round(new TemperatureConverter(live_string, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                            s = new SpannableString(new Integer(temvalue).toString());
                        }
                        else{
                            int temvalue = (int) Math.round(new TemperatureConverter(live_string, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toFahrenheit());
                            s = new SpannableString(new Integer(temvalue).toString());
                        }
                    }
                    s.setSpan(new RelativeSizeSpan(3f), 0, s.length(), 0);
                    iv_zwave_device.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\"><big></big>")));
                    iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                iv_zwave_device.setPadding(0, 15, 30, 0);

                break;
            }
            case 105: {
                String s1 = String.valueOf((int) live_string);
                SpannableString str1= new SpannableString(s1);
                SpannableString str2 = new SpannableString(scale);
                str1.setSpan(new RelativeSizeSpan(3f), 0, str1.length(), 0);
                str2.setSpan(new RelativeSizeSpan(2.8f), 0, str2.length(), 0);
                Log.e("LiveVideoActivityZ","s1 : "+str1 +" s2 : " + str2);
                iv_zwave_device.setText(TextUtils.concat(str1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_humidity);
                iv_zwave_device.setPadding(0, 15, 30, 0);

                break;
            }
            case 100:
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_smoke_on);
                } else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_smoke_off);
                }
                break;
            case 101:
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_motion_trigger);
                } else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_motion_normal);
                }
                break;
            case 102:
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_window_open);
                } else if (status == 0) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_window_close);
                }
                break;
            // The info icon stays only when status is neither 0 nor 1; otherwise one of the CO
            // icons below replaces it.
            case 107:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_info);
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.live_co_on);
                } else if (status == 0) {
                    iv_zwave_device.setBackgroundResource(R.drawable.live_co_off);
                }
                break;
            case 106:
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.live_co_on);
                } else if (status == 0) {
                    iv_zwave_device.setBackgroundResource(R.drawable.live_co_off);
                }
                break;
            case 108:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_info);
                break;
            case 109:
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_flooded);
                } else if (status == 0) {
                    iv_zwave_device.setBackgroundResource(R.drawable.live_housenonflooding);
                }
                break;
            case 110:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_info);
                break;
            case 111:
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.tamper_on_live);
                }
                else{
                    iv_zwave_device.setBackgroundResource(R.drawable.tamper_off_live);
                }
                break;
            case 112:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_info);
                break;
            case 113:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_info);
                break;
            case 114:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_info);
                break;
            case 115: {
                iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                // Truncated to a whole percent, so 87.9 shows "87".
                int battery = (int) live_string;
                if((battery == 100) ||(battery >= 75 && battery < 100)){
                    iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                }
                else if(battery >= 50 && battery < 75){
                    iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                }
                else if(battery >= 25 && battery < 50){
                    iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                }
                else if(battery >= 0 && battery < 25){
                    iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                }
                String s1 = String.valueOf(battery);
                SpannableString str1= new SpannableString(s1);
                SpannableString str2 = new SpannableString(scale);
                str1.setSpan(new RelativeSizeSpan(3f), 0, str1.length(), 0);
                str2.setSpan(new RelativeSizeSpan(2.8f), 0, str2.length(), 0);
                iv_zwave_device.setText(TextUtils.concat(str1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                iv_zwave_device.setBackgroundResource(R.drawable.new_home_battery_live);
                iv_zwave_device.setPadding(0, 15, 30, 0);
                break;
            }
            case 116: {
                // The value is formatted by DeviceUtil, and the text length below decides the
                // size, so "5" is large and "123.4" is small.
                String value_str = DeviceUtil.convertDoubleValueforPowerMeter(live_string);
                SpannableString str1 = new SpannableString(value_str);
                SpannableString str2 = new SpannableString(scale);

                // Water is tested first, so a water meter never gets an electrical unit icon even
                // if its scale also matches one.
                if(cmd_status.parse_str.equals(getResources().getString(R.string.zwave_device_water_meter)) ||
                        cmd_status.parse_str.contains("Water") || cmd_status.scale_str.contains("Water")){
                    iv_zwave_device.setBackgroundResource(R.drawable.water_m3_live);
                }
                else {
                    // V, A and kVAh need an exact scale match. kVAh is checked before the looser
                    // kWh test, which also accepts any parse_str containing "kwh".
                    if (cmd_status.scale_str.equals("V")) {
                        iv_zwave_device.setBackgroundResource(R.drawable.new_home_volt_live);
                    } else if (cmd_status.scale_str.equals("A")) {
                        iv_zwave_device.setBackgroundResource(R.drawable.new_home_ampere_live);
                    } else if (cmd_status.scale_str.equals("kVAh")) {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_live_power_kvah);
                    } else if (cmd_status.parse_str.equals(getResources().getString(R.string.zwave_device_kwh))
                            || cmd_status.parse_str.contains("kwh")
                            || cmd_status.scale_str.contains("kWh")) {
                        iv_zwave_device.setBackgroundResource(R.drawable.new_home_power_kwh_live);

                    } else {
                        iv_zwave_device.setBackgroundResource(R.drawable.new_home_power_live);
                    }
                }
                // Fewer than 3 characters gets larger text; a single-digit reading (9 or less)
                // also gets less right padding.
                if (str1.length() < 3) {
                    str1.setSpan(new RelativeSizeSpan(3f), 0, str1.length(), 0);
                    str2.setSpan(new RelativeSizeSpan(2.3f), 0, str2.length(), 0);
                    iv_zwave_device.setPadding(0, 15, 30, 0);
                    if(live_string <= 9){
                        iv_zwave_device.setPadding(0, 20, 15, 0);
                    }
                } else {
                    str1.setSpan(new RelativeSizeSpan(2f), 0, str1.length(), 0);
                    str2.setSpan(new RelativeSizeSpan(1f), 0, str2.length(), 0);
                    iv_zwave_device.setPadding(0, 15, 50, 0);
                }
                iv_zwave_device.setText(TextUtils.concat(str1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));

                break;
            }
            case 117: {
                // The same trigger state uses either vibration or motion icons, depending on the
                // device parameters.
                boolean venibration = DeviceUtil.isVibration(cmd_status.parameters);

                // Only exactly 1 counts as triggered; every other status shows the idle icon.
                if (1 == status) {
                    if(venibration){
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_live_vibration_on);
                    }
                    else {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_motion_trigger);
                    }
                }
                else {
                    if(venibration){
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_live_vibration_off);
                    }
                    else {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_motion_normal);
                    }
                }
                break;
            }
            case 118:
                if (1 == status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.sensorc_on_live);
                } else if (status == 0) {
                    iv_zwave_device.setBackgroundResource(R.drawable.sensorc_off_live);
                }
                break;
            case 119:
                if(status == 1){
                    iv_zwave_device.setBackgroundResource(R.drawable.panic_on_live);
                }
                else{
                    iv_zwave_device.setBackgroundResource(R.drawable.panic_off_live);
                }
                break;
            case 120: {
                SpannableString s ;
                if (1 == camera_data.temperature_scale_is_Celsius) {
                    iv_zwave_device.setBackgroundResource(R.drawable.thermostat_c_live);
                    if (scale.equalsIgnoreCase("°F")) {
                        // Converted in double arithmetic, then rounded: 77°F gives (77-32)*5/9 =
                        // 25°C, and 20°C gives 20*9/5+32 = 68°F.
                        int temvalue = (int) Math.round((live_string-32)*5/9);
                        s = new SpannableString(new Integer(temvalue).toString());
                    }
                    else{
                        int temvalue = (int) Math.round(live_string);
                        s = new SpannableString(String.valueOf(temvalue));
                    }
                } else {
                    iv_zwave_device.setBackgroundResource(R.drawable.thermostat_f_live);
                    if (scale.equalsIgnoreCase("°C")) {
                        int temvalue = (int) Math.round((live_string*9/5)+32);
                        s = new SpannableString(new Integer(temvalue).toString());
                    }
                    else{
                        int temvalue = (int) Math.round(live_string);
                        s = new SpannableString(String.valueOf(temvalue));
                    }
                }
                // Centered, unlike the bottom-right layout of the dimmer cases; the setting stays
                // on the button for later calls.
                iv_zwave_device.setPadding(0, 20, 20, 0);
                iv_zwave_device.setGravity(Gravity.CENTER);
                s.setSpan(new RelativeSizeSpan(1.6f), 0, s.length(), 0);
                iv_zwave_device.setText(s);
                iv_zwave_device.setTextColor(getResources().getColor(android.R.color.white));
                break;
            }
            case 121:
                // 1 and 2 each have their own icon; any other status, negative ones included,
                // shows idle.
                if (status == 1) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_remote_live_1);
                }
                else if(status == 2){
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_remote_live_2);
                }
                else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_remote_live_idle);
                }
                break;
            case 122: {
                Log.e("Alan","into :"+live_string);
                int sceneValue = (int)live_string;
                // scene controllers of type 8 carry the scene number in the parameters; group 3 is offset by 8
                if(cmd_status.support_scene_control ==  8 ){
                    // Masking with 0xFF keeps the low 8 bits as 0 to 255. For example,
                    // parameters[1] = 3 with parameters[2] = 2 gives scene 10, and parameters[2] =
                    // 0 always gives 0.
                    sceneValue = (cmd_status.parameters[1] == 0x03 && cmd_status.parameters[2] != 0x00)  ? (((int)cmd_status.parameters[2]&0xFF) + 8) : ((int)cmd_status.parameters[2]&0xFF);
                }
                boolean isGraphicSceneCOntrol = DeviceUtil.isGraphicSceneCOntrol(cmd_status.parameters);
                SceneControlforVariousDevice(cmd_status.parameters,cmd_status.support_scene_control,sceneValue,iv_zwave_device,
                        isGraphicSceneCOntrol );
                break;
            }
            case 123:
                if (status == 1) {
                    iv_zwave_device.setBackgroundResource(R.drawable.garage_door_open_live);
                }
                else {
                    iv_zwave_device.setBackgroundResource(R.drawable.garage_door_close_live);
                }
                break;
            case 124: {
                String s1 = String.valueOf((int)live_string);
                SpannableString s = new SpannableString(s1);
                iv_zwave_device.setPadding(0, 25, 0, 0);
                iv_zwave_device.setGravity(Gravity.CENTER);
                s.setSpan(new RelativeSizeSpan(2.3f), 0, s.length(), 0);
                Log.e("brent","s1="+s);
                iv_zwave_device.setText(s);

                iv_zwave_device.setTextColor(getResources().getColor(R.color.deepskyblue));
                iv_zwave_device.setBackgroundResource(R.drawable.smart_color_button_live);

                break;
            }
            case 125: {
                SpannableString str1 = new SpannableString("");
                SpannableString str2 = new SpannableString("");
                // Clears any number left on the button by an earlier type that used it.
                iv_zwave_device.setText(str1);
                iv_zwave_device.setText(str2);

            if (z_Data_air.airStatus > 0) {
                iv_zwave_device.setBackgroundResource(R.drawable.airconditioner_live);
            }
            else {
                iv_zwave_device.setBackgroundResource(R.drawable.airconditioner_live_off);
            }
                break;
            }
            case 126: {
                String s1 = String.valueOf((int) live_string) ;
                SpannableString str1= new SpannableString(s1);
                iv_zwave_device.setPadding(0, 10, 90, 0);
                str1.setSpan(new RelativeSizeSpan(2f), 0, str1.length(), 0);
                iv_zwave_device.setText(str1);
                iv_zwave_device.setBackgroundResource(R.drawable.mol_live);


                break;
            }
            case 127:
                // One-shot flag: it shows "on" once and is cleared, so the next call shows "off"
                // unless the flag is set again.
                if(isForMultiChannel){
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_wall_on);
                    isForMultiChannel = false;
                }
                else {

                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_wall_off);
                }
                break;
            case 135:
                // Any nonzero status counts as tilted.
                if (0 != status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_tilt_on_live);
                }
                else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_tilt_off_live);
                }
                break;
            case 128: {
                // The trailing space separates the number from the unit. "850 " (4 chars) gets
                // large text, while "1234 " (5 chars) gets the smaller sizes.
                String s1 = String.valueOf((int) live_string) + " ";
                SpannableString str1= new SpannableString(s1);
                SpannableString str2 = new SpannableString(scale);
                iv_zwave_device.setPadding(20, 10, 0, 0);
                if(str1.length() > 4){
                    str1.setSpan(new RelativeSizeSpan(1.5f), 0, str1.length(), 0);
                    str2.setSpan(new RelativeSizeSpan(0.3f), 0, str2.length(), 0);
                }
                else {
                    str1.setSpan(new RelativeSizeSpan(2f), 0, str1.length(), 0);
                    str2.setSpan(new RelativeSizeSpan(0.5f), 0, str2.length(), 0);
                }
                iv_zwave_device.setText(TextUtils.concat(str1, Html.fromHtml("<font face=\"arial\">"), str2));

                iv_zwave_device.setBackgroundResource(R.drawable.zwave_info);
                iv_zwave_device.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));

                break;
            }
            case 133:
                if (0 != status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_mold_on_live);

                }
                else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_mold_off_live);
                }
                break;
            case 134:
                // Event types not listed here leave the current background in place.
                switch (cmd_status.doorLockEventType){
                    case Unlocked_manually:
                    case Locked_manually:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_locked_manually_live);
                        break;
                    case Unlocked_by_button:
                    case Locked_by_button:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_unlocked_by_button_live);
                        break;
                    case Unlocked_by_app:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_unlocked_by_app_live);
                        break;
                    case Locked_by_app:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_unlocked_by_app_live);
                        break;
                    case Unlocked_by_user:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
                        break;
                    case Unlocked_by_master:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
                        break;
                    case Unlocked_by_card:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_unlocked_by_card_live);
                        break;
                    case Unlocked_by_fingerprint:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_live);
                        break;
                    case Relocked_automatically:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_relocked_automatically_live);
                        break;
                    case Low_battery:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_door_low_battery_live);
                        break;
                    case Break_in_alarm:
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_live);
                        break;
                    default:
                        break;

                }
                break;
            case 136:
                // A nonzero status selects the "inactive_off" icon, and zero selects
                // "inactive_on".
                if (0 != status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_ness_inactive_off_live);

                }
                else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_ness_inactive_on_live);
                }
                break;
            case 137:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_ness_d16_zone_live);

                break;
            case 138:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_ness_d16_live);

                break;
            case 139:
                iv_zwave_device.setBackgroundResource(R.drawable.zwave_sound_switch_live);

                break;
            case 140:
                if (0 != status) {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_doorbell_trigger_live);

                }
                else {
                    iv_zwave_device.setBackgroundResource(R.drawable.zwave_doorbell_idle_live);
                }
                break;
            case 1271:
                // Needs view-model data for this device id, looked up on every call. The
                // fan-controller and dimmer variants share the one-shot flag rule of type 127.
                if(viewModel.getDeviceDataById(zwave_device_id).zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
                    if(isForMultiChannel) {
                        iv_zwave_device.setBackgroundResource(R.drawable.fan_controller_on_live);
                        isForMultiChannel = false;
                    }
                    else{
                        iv_zwave_device.setBackgroundResource(R.drawable.fan_controller_off_live);
                    }
                }else {
                    if (isForMultiChannel) {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                        isForMultiChannel = false;
                    } else {
                        iv_zwave_device.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                    }
                }
                break;
            default:
                break;
        }
        // Keeps the toggle in step with power_on, which may still hold a value from an earlier
        // call if this call's type does not write it.
        if(select_switch_change != null) {
            if(power_on) {
                select_switch_change.setChecked(true);
            }else {
                select_switch_change.setChecked(false);
            }
        }
    }

    /*
    return value:
    0 - the reply reports success
    -1, -2, -3 - bad magic id, format version or message type
    otherwise - the failed reason carried in the reply
    */
    int parseReply(byte[] pkt) {
        byte checksum = 0;

        int i, len;
        // Stays 1 unless a 0x09 entry appears. A reply without one is a failure, and reports
        // failedReason 1 when no 0x0a entry is present either.
        byte idVariable, responseCode = 1;
        byte failedReason = 1;

        if (pkt == null || pkt.length < 7) {
            Log.e("LiveVideoActivityZ", "packet too short");
            return -1;
        }

        if ((byte)0xAB != pkt[0] || (byte)0xCD != pkt[1]) {
            Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (1 != pkt[6]) {
            Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }

        if (254 != Utility.toUnsigned(pkt[5])) {
            Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
            return -3;
        }

        // Caps the declared length at the bytes actually received, so the walk never reads past
        // the array.
        len = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);

        // Replies are walked as id, length, value entries starting at index 6: the id is at i, its
        // value length at i+1 and the value from i+2, so each step is length + 2. For example, an
        // 0x0a entry with length 1 moves i on by 3.
        for (i = 6; i + 1 < len; i += (Utility.toUnsigned(pkt[i + 1]) + 2)) {
            idVariable = pkt[i];

            switch (idVariable) {
                case (byte) 0x09: {
                    responseCode = 0;
                    break;
                }

                case (byte) 0x0a: {
                    if (i + 2 < len) {
                        failedReason = pkt[i + 2];
                    }
                    break;
                }

                default: {
                    Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", idVariable));
                }
            }
        }

        Log.d("LiveVideoActivityZ", "Parse done!");
        if (0 == responseCode) {
            Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", checksum));
            return 0;
        }
        else {
            Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return (int) failedReason;
        }
    }

    public int sendCheckOneCamIDsOnlineStatusRequst(final String camid) {
        // Sending runs on a new thread, so the 0 returned below means only that the thread
        // started, not that the datagram was sent.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (camid == null || camid.length() != 9) {
                    Log.e("LiveVideoActivityZ", "sendCheckOneCamIDsOnlineStatusRequst - camid is either null or len isn't 9");
                    if (camid == null || camid.getBytes().length < 9) {
                        return;
                    }
                }

                // packethead = "ab" + "cd" + len
                byte[] packet = new byte[22];
                packet[0] = (byte)0xab;
                packet[1] = (byte)0xcd;
                packet[2] = 0;
                packet[3] = 18; // length of following 9 + 7 + 2
                // message = v + MsgType + DeviceIP + DeviceType + Channel + Prop

                // version
                packet[4] = 1;

                // message type
                packet[5] = 19;

                packet[6] = 1;
                packet[7] = 1;
                packet[8] = (byte) settings_channel_number;

                // device type
                packet[9] = 2;

                // property = propID + proplen + propContens
                packet[10] = 10;
                // Porp Content - cam id
                int j=11;
                // Only the first 9 bytes of the cam id are copied.
                byte[] camid_array = camid.getBytes();
                for (int i=0; i<9; i++, j++) {
                    packet[j] = camid_array[i];
                }

                // prop end
                packet[j]=0;j++;
                packet[j]=(byte)0xfe;j++;

                InetAddress address = null;
                try {
                    address = InetAddress.getByName("127.0.0.1");
                    try {
                        DatagramSocket socket = new DatagramSocket();
                        // Initialize a datagram packet with data and address
                        DatagramPacket packet_one = new DatagramPacket(packet, packet.length, address, 6037);
                        try {
                            // Send datagram packet to the server
                            socket.send(packet_one);
                        } catch (IOException ie) {
                            Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                        }
                    } catch (SocketException se) {
                        se.printStackTrace();
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                }

            }
        });
        thread.start();
        return 0;
    }

    int parseMicControl(byte[] pkt, int string_size){
        int i, len, idVariable;
        idVariable = -1;

        if (pkt == null || pkt.length < 4) {
            return idVariable;
        }

        len = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
        for (i = 6; i + 1 < len; i += (Utility.toUnsigned(pkt[i + 1]) + 2)){
            switch (pkt[i]) {

                // Each 0xb1 entry posts its value as the message code to mmmHandler, which must
                // already be set. The method returns the last such value, or -1 when there is
                // none.
                case (byte) 0x0b1:{
                    if (i + 2 >= len) {
                        break;
                    }
                    // The byte is signed, so values 0x80 and up arrive as negative codes.
                    idVariable = pkt[i+2];
                    Log.i("ClementDebug","isMicControl: audio_command = "+ idVariable);
                    Message m = mmmHandler.obtainMessage();
                    m.what = idVariable;
                    m.sendToTarget();
                    break;
                }

                default: {
                    Log.i("ClementDebug","isMicControl: unknown variable");
                    Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", pkt[i]));
                }
            }
        }

        return idVariable;
    }

    public FloatBuffer bufferUtil(float[] arr) {
        FloatBuffer mBuffer;
        // Initialize the buffers.
        ByteBuffer qbb = ByteBuffer.allocateDirect(arr.length * 4);
        qbb.order(ByteOrder.nativeOrder());
        mBuffer = qbb.asFloatBuffer();
        mBuffer.put(arr);
        // Rewinds so readers start at the first float.
        mBuffer.position(0);
        return mBuffer;
    }

    /*
     * Live video page for a camera with Z-Wave devices. It also creates every numbered dialog the page
     * shows through showDialog(id): password, admin login, upgrade prompts and progress, reboot, and
     * device control.
     */

    /**
     * The framework calls this once per id and reuses that dialog on later showDialog(id) calls
     * until it is removed. Titles, initial seek positions and the reboot timer set here therefore
     * reflect the state at first creation.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        //防呆
        if (dialog != null && dialog.isShowing()) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    if (mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            } catch (NullPointerException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (IllegalArgumentException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (final WindowManager.BadTokenException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            }
        }

        // Buffer progress must not be shown while one of these dialogs is up.
        show_buffer_progress = false;

        switch (id) {

            //video password dialog
            case set_password_dialog: {

                // set_password_dialog asks for the new video password twice. Every warning's OK reopens this
                // dialog with the keyboard, so the user stays here until the input is accepted or
                // Cancel closes the page.
                LayoutInflater factory = LayoutInflater.from(this);
                //開啟自訂xml檔
                final View view = factory.inflate(R.layout.change_vedio_password_dialog, null);

                //新建對話匡物件
                Dialog ad = null;

                final EditText ipcam_pw = (EditText) view.findViewById(R.id.set_ipcam_password);
                final EditText ipcam_pw_confirm = (EditText) view.findViewById(R.id.set_ipcam_password_confirm);


                //建立後即傳回而不顯示
                ad = new AlertDialogiOSLike(this)
                        .setTitle(R.string.authentication)
                        .setView(view)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Only the first entry is trimmed. "abc" with a trailing space in
                                // the first field matches "abc", but the same space in the
                                // confirmation does not.
                                new_IPCPW = ipcam_pw.getText().toString().trim();
                                new_IPCPW_confirm = ipcam_pw_confirm.getText().toString();


                                // An empty password, including one made only of spaces, goes to
                                // the not-empty warning.
                                if (!(new_IPCPW.length() == 0)) {

                                    // Up to 19 characters are accepted here; 20 or more are
                                    // rejected.
                                    if (new_IPCPW.length() > 19) {
                                        MsgDialog mdg = new MsgDialog(LiveVideoActivityZ.this, R.string.warning, R.string.Max_password_length_is_18,
                                                false, R.string.ok, (dialog1, which1) -> {
                                            showKeyboard();
                                            showDialog(set_password_dialog);
                                        });
                                        try {
                                            mdg.Show();
                                        } catch (final WindowManager.BadTokenException e) {
                                            Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                                        }
                                        // Returns before the keyboard-hiding step because the
                                        // dialog reopens with the keyboard shown.
                                        return;

                                    } else if (new_IPCPW.equals(new_IPCPW_confirm) && !new_IPCPW.equals("lorex") && !new_IPCPW.equals("yescam")) {
                                        // Sent only when both entries match and the password is
                                        // not one of the reserved names.
                                        new SetOtherSettingsAdminlogTask().execute(cd.camId);

                                    } else {
                                        // A reserved name gets its own message; any other failure
                                        // means the two entries differ.
                                        int warning_msgId;
                                        if (new_IPCPW.equals("lorex")) {
                                            warning_msgId = R.string.lorex_please_change_password_to_something_other_tnan;
                                        } else if (new_IPCPW.equals("ipcam")) {
                                            warning_msgId = R.string.ipcam_please_change_password_to_something_other_tnan;
                                        } else {
                                            warning_msgId = R.string.admin_login_pwConfirm_error;
                                        }
                                        new MsgDialog(LiveVideoActivityZ.this, R.string.warning, warning_msgId,
                                                false, R.string.ok, (dialog1, which1) -> {
                                            showKeyboard();
                                            showDialog(set_password_dialog);
                                        }).Show();
                                    }

                                } else {
                                    if (new_IPCPW.equals("lorex")) {

                                    } else if (new_IPCPW.equals("ipcam")) {

                                    }
                                    MsgDialog mdg = new MsgDialog(LiveVideoActivityZ.this, R.string.warning, R.string.admin_video_pw_not_empty,
                                            false, R.string.ok, (dialog1, which1) -> {
                                        showKeyboard();
                                        showDialog(set_password_dialog);
                                    });
                                    try {
                                        mdg.Show();
                                    } catch (final WindowManager.BadTokenException e) {
                                        Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                                    }
                                }

                                // Reached on every OK path except the length warning.
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(ipcam_pw.getWindowToken(), 0);

                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {

                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(ipcam_pw.getWindowToken(), 0);
                                // Cancel closes the whole page after requesting finalization and
                                // garbage collection.
                                System.runFinalization();
                                Runtime.getRuntime().gc();
                                System.gc();
                                finish();
                            }
                        }).create();

                return ad;
            }

            //admin authentication dialog before upgrade
            case set_auto_upgrade_dialog: {
                // set_auto_upgrade_dialog asks for admin credentials before an upgrade. The encoded account goes
                // in Admin_data[0] and the encoded password in Admin_data[1].
                LayoutInflater factory = LayoutInflater.from(this);
                //開啟自訂xml檔
                final View view = factory.inflate(R.layout.authentication_dialog, null);

                //新建對話匡物件
                Dialog ad = null;

                final EditText admin_account = (EditText) view.findViewById(R.id.username_edit);
                final EditText admin_pw = (EditText) view.findViewById(R.id.password_edit);


                //建立後即傳回而不顯示
                ad = new AlertDialogiOSLike(this)
                        .setTitle(R.string.authentication)
                        .setView(view)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Admin_data[0] = AESUtils.encryptDecryptString(admin_account.getText().toString().getBytes());
                                Admin_data[1] = AESUtils.encryptDecryptString(admin_pw.getText().toString().getBytes());


                                // Only the account is required. An empty password still proceeds
                                // to the upgrade.
                                if (!(Admin_data[0].equals(""))) {

                                    //upgrade
                                    new SetUpgradeTask().execute(cd.camId);

                                    // showDialog(DIALOG_PROGRESS) builds mProgressDialog synchronously on first
                                    // use. It must run before setProgress, or mProgressDialog is
                                    // still null.
                                    showDialog(DIALOG_PROGRESS);

                                    // Seeds the handler's progress from percentage and starts it
                                    // with message 0.
                                    mProgress = percentage;
                                    mProgressDialog.setProgress(0);
                                    mProgressHandler.sendEmptyMessage(0);
                                } else {

                                    // An empty account reopens this dialog after the warning.
                                    AlertCustomDialog.positiveClick positiveClick = (dialog1, whichButton) -> showDialog(set_auto_upgrade_dialog);
                                    MsgDialog mdg = new MsgDialog(LiveVideoActivityZ.this, R.string.warning, R.string.authnotnull,
                                            false, R.string.ok, positiveClick);
                                    try {
                                        mdg.Show();
                                    } catch (final WindowManager.BadTokenException e) {
                                        Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                                    }
                                }

                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(admin_account.getWindowToken(), 0);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Cancelling the login closes the page as well.
                                System.runFinalization();
                                Runtime.getRuntime().gc();
                                System.gc();
                                finish();
                            }
                        }).create();

                return ad;
            }

            //firmware upgrade dialog
            case FW_YES_NO_MESSAGE:

                String fm_title;

                // The title and skip_upgrade_version come from entry use_auto_upgrade, which must
                // be in range. An HTTP entry's int version gets a "0" prefix: version 5 shows as
                // "v.05".
                if (use_http_auto_upgrade) {
                    fm_title = getResources().getString(R.string.lvideo_for_gen_fm_need_upgrade);
                    fm_title += " v.0" + auto_upgrade_list_http.get(use_auto_upgrade).version + " ";
                    fm_title += getResources().getString(R.string.lvideo_for_gen_upgrade_msg);
                    skip_upgrade_version = auto_upgrade_list_http.get(use_auto_upgrade).version;
                } else {
                    fm_title = getResources().getString(R.string.lvideo_for_gen_fm_need_upgrade);
                    fm_title += " v." + auto_upgrade_list.get(use_auto_upgrade).FW_version + " ";
                    fm_title += getResources().getString(R.string.lvideo_for_gen_upgrade_msg);
                    // FW_version is a string here. Integer.valueOf throws NumberFormatException if
                    // it is not a plain integer.
                    skip_upgrade_version = Integer.valueOf(auto_upgrade_list.get(use_auto_upgrade).FW_version);
                }

                return new AlertDialogiOSLike(this)
                        .setIcon(R.drawable.alert_dialog_icon)
                        .setTitle(fm_title)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // With no saved admin account, set_auto_upgrade_dialog collects credentials
                                // first. Otherwise the upgrade starts straight away.
                                if (cd.admin_account == null) {
                                    showDialog(set_auto_upgrade_dialog);
                                } else {
                                    new SetUpgradeTask().execute(cd.camId);

                                    showDialog(DIALOG_PROGRESS);
                                    mProgress = percentage;
                                    mProgressDialog.setProgress(0);
                                    mProgressHandler.sendEmptyMessage(0);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Declining clears end and the firmware upgrade flag on
                                // NewHomeListPage.
                                end = false;
                                NewHomeListPage.upgrade_fm_status = false;
                            }
                        })
                        .create();

            //config upgrade dialog
            case CONFIG_YES_NO_MESSAGE:

                // CONFIG_YES_NO_MESSAGE offers a config upgrade from auto_upgrade_list. CONFIG_YES_NO_MESSAGE_HTTP is the same
                // for the HTTP list.
                return new AlertDialogiOSLike(this)
                        .setIcon(R.drawable.alert_dialog_icon)
                        .setCancelable(false)
                        .setTitle(getString(R.string.lvideo_for_gen_config_need_upgrade) + " v." + auto_upgrade_list.get(use_auto_upgrade).Config_version + " " + getString(R.string.lvideo_for_gen_upgrade_msg))

                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (cd.admin_account == null) {
                                    showDialog(set_auto_upgrade_dialog);
                                    // config_open is set on both paths, including when
                                    // authentication is still pending.
                                    config_open = 1;
                                } else {
                                    new SetUpgradeTask().execute(cd.camId);

                                    showDialog(DIALOG_PROGRESS);
                                    mProgress = percentage;
                                    mProgressDialog.setProgress(0);
                                    mProgressHandler.sendEmptyMessage(0);
                                    config_open = 1;
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Declining clears end and the config upgrade flag on
                                // NewHomeListPage.
                                end = false;
                                NewHomeListPage.upgrade_config_status = false;
                            }
                        })
                        .create();

            //upgrade progress dialog
            case DIALOG_PROGRESS:
                // Holds 0 to 100 and cannot be cancelled, so it stays up for the whole upgrade.
                // The instance is kept in mProgressDialog for the callers that update it.
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setTitle(R.string.upgrade_in_progress_please_do_not_close);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setMax(100);
                return mProgressDialog;


            case DIALOG2_KEY:  //reboot: close the page after 45 sec
                // The 45000 ms (45 s) timer is posted on the creating thread's looper when the
                // dialog is first built. Because the dialog is reused, later showDialog(DIALOG2_KEY) calls
                // do not start a new timer.
                rebootDialog = new ProgressDialog(this);
                rebootDialog.setCancelable(false);
                rebootDialog.setMessage(getText(R.string.admin_reboot));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // After the wait, the page stops listening for device updates, marks
                        // itself ended and finishes.
                        rebootDialog.dismiss();
                        unRegisterUpdateListener();
                        end_6666 = true;
                        end = true;
                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();
                        finish();
                    }
                }, 45000);
                return rebootDialog;


            //authentication dialog for support info
            case Authentication_dialog: {
                // Authentication_dialog collects admin credentials before support information is fetched.
                // Unlike set_auto_upgrade_dialog, it also requires the encoded account to be non-null.
                LayoutInflater factory = LayoutInflater.from(this);
                //開啟自訂xml檔
                final View view = factory.inflate(R.layout.authentication_dialog, null);

                //新建對話匡物件
                Dialog ad = null;

                final EditText auth_admin_account = (EditText) view.findViewById(R.id.username_edit);
                final EditText auth_admin_pw = (EditText) view.findViewById(R.id.password_edit);


                //建立後即傳回而不顯示
                ad = new AlertDialogiOSLike(this)
                        .setTitle(R.string.authentication)
                        .setView(view)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Admin_data[0] = AESUtils.encryptDecryptString(auth_admin_account.getText().toString().getBytes());
                                Admin_data[1] = AESUtils.encryptDecryptString(auth_admin_pw.getText().toString().getBytes());

                                // Without camera data nothing is sent and the dialog is not
                                // reopened; only an error is logged.
                                if (cd != null) {
                                    if (!(Admin_data[0] == null) && !(Admin_data[0].equals(""))) {

                                        new GetOtherSettingsSupportinfoTask().execute(cd.camId);

                                    } else {
                                        MsgDialog mdg = new MsgDialog(LiveVideoActivityZ.this, R.string.error, R.string.authnotnull,
                                                false, R.string.ok, (dialog1, whichButton) -> showDialog(Authentication_dialog));
                                        try {
                                            mdg.Show();
                                        } catch (final WindowManager.BadTokenException e) {
                                            Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                                        }
                                    }
                                } else {
                                    Log.e("LiveVideoActivityZ", "Error - CameraData is NULL");
                                }

                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);

                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            // Cancel only hides the keyboard; the page stays open.
                            public void onClick(DialogInterface dialog, int whichButton) {

                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);

                            }
                        }).create();
                return ad;
            }

            //multilevel switch dialog
            case SWITCH_MUTILEVEL_DIALOG: {
                // SWITCH_MUTILEVEL_DIALOG sets a multilevel switch. Its title is the sensor name followed by the
                // control word.
                LayoutInflater inflater = LayoutInflater.from(this);
                final View DialogView = inflater.inflate(R.layout.zwave_switch_muti_level_dialog, null);

                switch_seek_bar = (SeekBar) DialogView.findViewById(R.id.switch_muti_level_seekbar);
                TextView muti_switch_txt = (TextView) DialogView.findViewById(R.id.muti_switch_value_txt);

                final TextView zw_warmth = (TextView) DialogView.findViewById(R.id.title_txt);
                show_sensor_string(cmd_data_for_muti_switch.sensor_type_value, zw_warmth);
                zw_warmth.setText(zw_warmth.getText().toString() + " " + getResources().getString(R.string.vsettings_control));

                Log.e("LiveVideoActivityZ", "support_curtain : " + cmd_data_for_muti_switch.support_curtain);

                close_bt = (Button) DialogView.findViewById(R.id.close_button);
                open_bt = (Button) DialogView.findViewById(R.id.open_button);

                // Curtains swap the button texts. Buzzers and alarms keep the texts from the
                // layout.
                if (cmd_data_for_muti_switch.support_curtain == 1) {
                    close_bt.setText(R.string.schedule_open_circuit);
                    open_bt.setText(R.string.schedule_close_circuit);
                } else if (cmd_data_for_muti_switch.support_colorful_switch == 1) {
                    close_bt.setText(R.string.off);
                    open_bt.setText(R.string.on);
                } else if (cmd_data_for_muti_switch.support_buzzer == 1 || cmd_data_for_muti_switch.support_alarm == 1) {
                    //sound
                } else {
                    close_bt.setText(R.string.off);
                    open_bt.setText(R.string.on);
                }

                // Both buttons set the value directly, bypassing the rounding to tens.
                close_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch_seek_bar.setProgress(0);
                        muti_switch_value = 0;
                    }
                });

                open_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch_seek_bar.setProgress(100);
                        muti_switch_value = 100;
                    }
                });

                // A curtain is shown inverted as |v - 100|, so a device level of 30 appears as 70.
                // originalMutilevelSwitchValue keeps the device value for the comparison on OK.
                originalMutilevelSwitchValue = muti_switch_value;
                if (cmd_data_for_muti_switch.support_curtain == 1) {
                    switch_seek_bar.setProgress(Math.abs(muti_switch_value - 100));
                    muti_switch_value = Math.abs(muti_switch_value - 100);
                } else {
                    switch_seek_bar.setProgress(muti_switch_value);
                }
                muti_switch_txt.setText(muti_switch_value + " %");

                switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The label rounds down to tens, so progress 47 shows "40 %".
                        muti_switch_txt.setText((seekBar.getProgress() / 10) * 10 + " %");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The bar snaps to tens on release, and only then is muti_switch_value
                        // updated.
                        seekBar.setProgress((seekBar.getProgress() / 10) * 10);
                        muti_switch_value = ((seekBar.getProgress() / 10) * 10);
                    }
                });

                return new AlertDialogiOSLike(LiveVideoActivityZ.this).setView(DialogView)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Converts a curtain value back to device terms before comparing
                                // and sending.
                                if (cmd_data_for_muti_switch.support_curtain == 1) {
                                    muti_switch_value = Math.abs(muti_switch_value - 100);
                                }

                                // Nothing is sent if the level is unchanged, and the progress
                                // button is dropped.
                                if (originalMutilevelSwitchValue != muti_switch_value) {

                                    // Z-Wave multilevel switch levels run 0 to 99, so full open or
                                    // on (100) is sent as 99.
                                    if (100 == muti_switch_value)
                                        muti_switch_value = 99;

                                    is_setting_muti_switch_value = true;
                                    send_zwave_cmd(11, switch_muti_node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);

                                    // The progress button is shown only if one was prepared. It is
                                    // timestamped in btn_waittime_map while the command is
                                    // pending.
                                    if (muti_switch_porgressBtnButton != null) {
                                        zwave_x1.addView(muti_switch_porgressBtnButton);
                                        Long tsLong = System.currentTimeMillis();
                                        btn_waittime_map.put(muti_switch_porgressBtnButton, tsLong);
                                        is_wait_progress_btn = true;
                                    }
                                } else {
                                    muti_switch_porgressBtnButton = null;
                                }

                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                muti_switch_porgressBtnButton = null;
                                is_wait_progress_btn = false;
                            }
                        })
                        .setCancelable(false)
                        .create();
            }

            //thermostat dialog
            case THERMOSTAT_TEMPERATURE_DIALOG: {
                // THERMOSTAT_TEMPERATURE_DIALOG sets a thermostat. The end labels read 43°F and 82 when the scale is
                // 0; any other value uses 6°C and 28.
                LayoutInflater inflater = LayoutInflater.from(this);
                final View DialogView = inflater.inflate(R.layout.zwave_thermostat_dialog, null);

                final EditText value_edit = (EditText) DialogView.findViewById(R.id.temperature_edit);
                final RelativeLayout seekArcLayout = (RelativeLayout) DialogView.findViewById(R.id.seekArcLayout);
                final SeekArc seekArc = (SeekArc) DialogView.findViewById(R.id.seekArc);
                final TextView progressText = (TextView) DialogView.findViewById(R.id.progressText);
                final ImageView thermostatBackground = (ImageView) DialogView.findViewById(R.id.thermostatBackground);
                final ImageView thermostat_on = (ImageView) DialogView.findViewById(R.id.thermostat_on);
                final TextView leftDegree = (TextView) DialogView.findViewById(R.id.leftDegree);
                final TextView rightDegree = (TextView) DialogView.findViewById(R.id.rightDegree);
                String leftDegreeText = cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C";
                leftDegree.setText(leftDegreeText);
                String rightDegreeText = cd.temperature_scale_is_Celsius == 0 ? "82" : "28";
                rightDegree.setText(rightDegreeText);
                final TextView switchDegree = (TextView) DialogView.findViewById(R.id.switchDegree);

                String unit = cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C";
                switchDegree.setText(unit);
                // Tapping the unit flips the scale stored on cd itself, so the choice outlives the
                // dialog. The current arc position is then re-shown in the new scale.
                switchDegree.setOnClickListener(v -> {
                    if (cd.temperature_scale_is_Celsius == 0) {
                        cd.temperature_scale_is_Celsius = 1;
                    } else {
                        cd.temperature_scale_is_Celsius = 0;
                    }
                    int progress = seekArc.getProgress();
                    int value = convertThermometerSeekArcProgressByScale(progress);
                    String newUnit = cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C";
                    progressText.setText(String.valueOf(value) + newUnit);
                    switchDegree.setText(newUnit);
                    String leftDegreeText1 = cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C";
                    leftDegree.setText(leftDegreeText1);
                    String rightDegreeText1 = cd.temperature_scale_is_Celsius == 0 ? "82" : "28";
                    rightDegree.setText(rightDegreeText1);
                });
                AtomicBoolean isPowerOn = new AtomicBoolean(false);

                // With no device data the thermostat is treated as powered on. Only airStatus 0
                // means off.
                ZwaveAllInfoData zData = viewModel.getDeviceDataById(switch_thermostat_node_id);
                //防呆
                if (zData != null && zData.airStatus == 0) {
                    isPowerOn.set(false);
                } else {
                    isPowerOn.set(true);
                }
                // The power toggle appears only for setpoint thermostats that support on/off.
                // While off, the arc is hidden.
                if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(zData)) {
                    thermostat_on.setVisibility(View.VISIBLE);
                    if (isPowerOn.get()) {
                        thermostat_on.setBackgroundResource(R.drawable.airc_on);
                    } else {
                        thermostat_on.setBackgroundResource(R.drawable.airc_off);
                        thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                        seekArc.setVisibility(View.INVISIBLE);
                    }
                    thermostat_on.setOnClickListener(v -> {
                        isPowerOn.set(!isPowerOn.get());
                        if (isPowerOn.get()) {
                            thermostat_on.setBackgroundResource(R.drawable.airc_on);
                            thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                            seekArc.setVisibility(View.VISIBLE);
                        } else {
                            thermostat_on.setBackgroundResource(R.drawable.airc_off);
                            thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                            seekArc.setVisibility(View.INVISIBLE);
                        }
                    });
                }

                value_edit.setVisibility(View.GONE);
                seekArcLayout.setVisibility(View.VISIBLE);
                setupSeekArc(seekArc, progressText);

                return new AlertDialogiOSLike(this).setView(DialogView)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The arc position is read in the current scale. Fahrenheit is
                                // converted to rounded Celsius, so 77°F is sent as 25.
                                int progress = seekArc.getProgress();
                                int temperature = convertThermometerSeekArcProgressByScale(progress);
                                if (cd.temperature_scale_is_Celsius == 0) {
                                    int f = temperature;
                                    temperature = (int) Math.round((new TemperatureConverter(f, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit)).toCelsius());
                                }
                                // Command 996 carries the power state (1 on, 0 off). Command 995
                                // sends the setpoint without it.
                                if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(zData)) {
                                    send_zwave_cmd(996, switch_thermostat_node_id, isPowerOn.get() ? 1 : 0, thermostat_scale, temperature);
                                } else {
                                    send_zwave_cmd(995, switch_thermostat_node_id, 0, thermostat_scale, temperature);
                                }

                                if (thermostat_porgressBtnButton != null) {
                                    zwave_x1.addView(thermostat_porgressBtnButton);
                                    Long tsLong = System.currentTimeMillis();
                                    btn_waittime_map.put(thermostat_porgressBtnButton, tsLong);
                                    is_wait_progress_btn = true;
                                }
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                is_wait_progress_btn = false;
                            }
                        }).setCancelable(false).create();
            }

            //siren sound dialog
            case forPhilioSirenDialog: {
                // forPhilioSirenDialog reuses the thermostat layout as a sound picker and accepts 1 to 6.
                LayoutInflater inflater = LayoutInflater.from(this);
                final View DialogView = inflater.inflate(R.layout.zwave_thermostat_dialog, null);

                final EditText philio_siren_value = (EditText) DialogView.findViewById(R.id.temperature_edit);
                final TextView zw_warmth = (TextView) DialogView.findViewById(R.id.title_txt);
                final TextView text_view2 = (TextView) DialogView.findViewById(R.id.message_txt);
                zw_warmth.setText(R.string.siren_control);
                text_view2.setText(R.string.choose_alarm_sound);
                philio_siren_value.setHint("1~6");
                philio_siren_value.setText("");

                return new AlertDialogiOSLike(LiveVideoActivityZ.this).setView(DialogView)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Empty input stays 0 and is rejected by the range check.
                                // Non-numeric text makes Integer.valueOf throw
                                // NumberFormatException.
                                int siren_value = 0;
                                if (philio_siren_value.getText().length() > 0)
                                    siren_value = Integer.valueOf(philio_siren_value.getText().toString());
                                if (siren_value >= 1 && siren_value <= 6) {
                                    is_setting_muti_switch_value = true;
                                    muti_switch_value = siren_value;
                                    // Command 11 is sent with the device's command class, and the
                                    // chosen sound is left in muti_switch_value.
                                    send_zwave_cmd(11, switch_muti_node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                    if (muti_switch_porgressBtnButton != null) {
                                        zwave_x1.addView(muti_switch_porgressBtnButton);
                                        Long tsLong = System.currentTimeMillis();
                                        btn_waittime_map.put(muti_switch_porgressBtnButton, tsLong);
                                        is_wait_progress_btn = true;
                                    }
                                } else {
                                    new MsgDialog(LiveVideoActivityZ.this, R.string.error, R.string.siren_valueRange,
                                            false, R.string.ok, (dialog1, whichButton1) -> is_wait_progress_btn = false).Show();
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                muti_switch_porgressBtnButton = null;
                                is_wait_progress_btn = false;
                            }
                        })
                        .setCancelable(false)
                        .create();
            }

            //hint on where local recordings are shown
            case Show_Video_local_dialog: {
                // Show_Video_local_dialog shows where local recordings appear. The checkbox turns this hint off
                // or back on.
                LayoutInflater inflater = LayoutInflater.from(this);
                final View DialogView = inflater.inflate(R.layout.show_video_local_dialog, null);

                final CheckBox record_press = (CheckBox) DialogView.findViewById(R.id.no_show_dialog);
                record_press.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            AppUtils.noShowDialog(LiveVideoActivityZ.this);
                        } else {
                            AppUtils.showRecordingDialog(LiveVideoActivityZ.this);
                        }
                    }
                });

                TextView tv_play = (TextView) DialogView.findViewById(R.id.player_1);

                ImageSpan imgSpan = new ImageSpan(LiveVideoActivityZ.this, R.drawable.btn_playback);
                // "zzz" is removed and the playback icon covers the one character at its former
                // index. For "Tap zzz to play", start is 4 and the icon replaces the space at
                // index 4 of "Tap  to play". The resource must contain "zzz" with at least one
                // character after it, or setSpan gets an index outside the text.
                SpannableString spanString = new SpannableString(getResources().getString(R.string.show_video_local_dialog).replaceAll("zzz", ""));
                int start = getResources().getString(R.string.show_video_local_dialog).indexOf("zzz");
                spanString.setSpan(imgSpan, start, start + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_play.setText(spanString);
                // 設置TextView文本顏色
                tv_play.setTextColor(Color.BLACK);

                return new AlertDialogiOSLike(LiveVideoActivityZ.this).setView(DialogView)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                        .setCancelable(false)
                        .create();
            }

            //siren sound dialog (sound as command value)
            case forPhilioSiren6Dialog: {
                // forPhilioSiren6Dialog is the 1 to 6 sound picker that puts the sound into the command
                // itself.
                LayoutInflater inflater = LayoutInflater.from(this);
                final View DialogView = inflater.inflate(R.layout.zwave_thermostat_dialog, null);

                final EditText philio_siren6_value = (EditText) DialogView.findViewById(R.id.temperature_edit);
                final TextView zw_warmth = (TextView) DialogView.findViewById(R.id.title_txt);
                final TextView text_view2 = (TextView) DialogView.findViewById(R.id.message_txt);
                zw_warmth.setText(R.string.siren_control);
                text_view2.setText(R.string.choose_alarm_sound);
                philio_siren6_value.setHint("1~6");
                philio_siren6_value.setText("");

                return new AlertDialogiOSLike(LiveVideoActivityZ.this).setView(DialogView)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                int siren_value = 0;
                                if (philio_siren6_value.getText().length() > 0)
                                    siren_value = Integer.valueOf(philio_siren6_value.getText().toString());
                                if (siren_value >= 1 && siren_value <= 6) {
                                    is_setting_muti_switch_value = true;
                                    muti_switch_value = siren_value;
                                    // Command 225 carries the sound number as an argument, unlike
                                    // forPhilioSirenDialog.
                                    send_zwave_cmd(225, switch_muti_node_id, 0, siren_value, 0, 0);

                                    if (muti_switch_porgressBtnButton != null) {
                                        zwave_x1.addView(muti_switch_porgressBtnButton);
                                        Long tsLong = System.currentTimeMillis();
                                        btn_waittime_map.put(muti_switch_porgressBtnButton, tsLong);
                                        is_wait_progress_btn = true;
                                    }
                                } else {
                                    new MsgDialog(LiveVideoActivityZ.this, R.string.error, R.string.philio_siren_valueRange,
                                            false, R.string.ok, (dialog1, whichButton1) -> is_wait_progress_btn = false).Show();
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                muti_switch_porgressBtnButton = null;
                                is_wait_progress_btn = false;
                            }
                        })
                        .setCancelable(false)
                        .create();
            }

            //config upgrade dialog (http upgrade list)
            case CONFIG_YES_NO_MESSAGE_HTTP:

                // Same flow as CONFIG_YES_NO_MESSAGE, but the config version comes from the HTTP upgrade list.
                return new AlertDialogiOSLike(this)
                        .setIcon(R.drawable.alert_dialog_icon)
                        .setCancelable(false)
                        .setTitle(getString(R.string.lvideo_for_gen_config_need_upgrade) + " v." + auto_upgrade_list_http.get(use_auto_upgrade).Config_version + " " + getString(R.string.lvideo_for_gen_upgrade_msg))
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (cd.admin_account == null) {
                                    showDialog(set_auto_upgrade_dialog);
                                    config_open = 1;
                                } else {
                                    new SetUpgradeTask().execute(cd.camId);

                                    showDialog(DIALOG_PROGRESS);
                                    mProgress = percentage;
                                    mProgressDialog.setProgress(0);
                                    mProgressHandler.sendEmptyMessage(0);
                                    config_open = 1;
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                end = false;
                                NewHomeListPage.upgrade_config_status = false;
                            }
                        })
                        .create();

            // An unknown id produces no dialog.
            default:
                return null;
        }

    }

    private void setupSeekArc(final SeekArc thermometerSeekArc, final TextView thermometerTextView) {
        // -1 means no value has been set yet. Start at the lowest value of the scale.
        if (thermostatInitValue == -1){ // original value
            if(cd.temperature_scale_is_Celsius == 0){ // Fahrenheit degrees,  init with lowest value
                thermostatInitValue = 43;//ok, init value
            }
            else { // Celsius degrees,
                thermostatInitValue = 6;//ok, init value
            }
        }


        String temp_thermometerInitInt = String.valueOf(thermostatInitValue);

        changeThermostatProgress(thermometerSeekArc, thermostatInitValue);
        thermometerTextView.setText((cd.temperature_scale_is_Celsius == 0)?(temp_thermometerInitInt+"\u00b0F"):(temp_thermometerInitInt+"\u00b0C"));

        thermometerSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekArc thermometerSeekArc) {
            }

            @Override
            public void onStartTrackingTouch(SeekArc thermometerSeekArc) {
            }

            @Override
            public void onProgressChanged(SeekArc thermometerSeekArc, int progress, boolean fromUser) {
                String thermometerInputInt = String.valueOf(convertThermometerSeekArcProgressByScale(thermometerSeekArc.getProgress()));

                if(cd.temperature_scale_is_Celsius == 0) // Fahrenheit degrees
                    thermometerTextView.setText(thermometerInputInt + "\u00b0F");
                else // Celsius degrees
                    thermometerTextView.setText(thermometerInputInt + "\u00b0C");
            }
        });
    }

    private void changeThermostatProgress(final SeekArc _thermometerSeekArc, int _thermometerInputInt) {
        if(cd.temperature_scale_is_Celsius == 0) // Fahrenheit degrees
        {
            if(_thermometerInputInt < 43) // min range
                _thermometerInputInt = 43;
            else if(_thermometerInputInt > 82) // max range
                _thermometerInputInt = 82;
        }
        else if(cd.temperature_scale_is_Celsius == 1) // Celsius degrees
        {
            if(_thermometerInputInt < 6) // min range
                _thermometerInputInt = 6;
            else if(_thermometerInputInt > 28) // max range
                _thermometerInputInt = 28;
        }

        // step the arc forward until it shows the requested temperature
        while (convertThermometerSeekArcProgressByScale(_thermometerSeekArc.getProgress()) != _thermometerInputInt) {
            _thermometerSeekArc.setProgress(_thermometerSeekArc.getProgress()+1);
        }
    }

    private int convertThermometerSeekArcProgressByScale(int thermometerSeekArc_getProgress) {
        int output_temperature = 0;
        if (cd.temperature_scale_is_Celsius == 0) { // Fahrenheit
            final int max_temperature = 82;
            final int min_temperature = 43;
            // Progress 0..100 maps linearly onto 43..82. Example: progress 50 gives round(39 *
            // 0.5) = 20, plus 43, which is 63 °F.
            output_temperature = (int) ((float) (Math.round((max_temperature - min_temperature) * (thermometerSeekArc_getProgress / 100f)) + min_temperature));

        } else if (cd.temperature_scale_is_Celsius == 1) { // Celsius
            final int max_temperature = 28;
            final int min_temperature = 6;

            // Same mapping onto 6..28. Example: progress 50 gives round(22 * 0.5) = 11, plus 6,
            // which is 17 °C. Any other scale value returns 0.
            output_temperature = (int) ((float) (Math.round((max_temperature - min_temperature) * (thermometerSeekArc_getProgress / 100f)) + min_temperature));
        }

        return output_temperature;
    }

    int showupgrade(byte[] message, int len)
    {
        status = 0;

        int tlvlen = 0;
        if (message == null || message.length < 4)
            return status;
        // Bytes 2 and 3 hold the data length, high byte first. Example: 0x01, 0x20 gives 288.
        int data_len = (Utility.toUnsigned(message[2]) << 8) + Utility.toUnsigned(message[3]);

        // TLV entries start at offset 6, each as type byte, length byte, then value. The loop
        // stops at data_len or at the end of the array, whichever comes first. The i + 2 bound
        // keeps the first value byte inside the array.
        for (int i = 6; i < data_len && i + 2 < message.length; i += tlvlen + 2) {
            tlvlen = Utility.toUnsigned(message[i + 1]);
            switch (message[i]) {
                case 0x9:
                    // Values are read as signed bytes, so 0x80..0xFF come out negative.
                    upgrade_responseCode = message[i + 2];
                    Log.i("LiveVideoActivityZ", "upgrade_responseCode == "+ upgrade_responseCode);
                    break;
                case 0xa:
                    upgrade_failedReason = message[i + 2];
                    Log.i("LiveVideoActivityZ", "upgrade_failedReason == "+ upgrade_failedReason);
                    break;
                case (byte) 0x1e:
                    // -1 means no status entry has been handled yet. On the first one, any nonzero
                    // status is reported as 5. Later status entries are taken as sent, and they
                    // reset percentage to -1.
                    if(-1 == upgrade_failedReason) { // first time
                        status = message[i + 2];
                        if (status != 0) status = 5;
                        upgrade_failedReason = 1;
                    }
                    else {
                        percentage = -1;
                        status = message[i+2];
                    }
                    Log.i("LiveVideoActivityZ", "upgrade_status == "+ status);
                    break;
                case (byte) 0x1f:
                    percentage = message[i+2];
                    Log.i("LiveVideoActivityZ", "percentage == "+ percentage);
                    break;
            }
        }
        Log.i("LiveVideoActivityZ", "upgrade status = "+ status);

        return status;
    }

    public static long byteArrayTolong(byte[] array)
    {
        // Reads the first 8 bytes, low byte first. Fewer than 8 bytes throws
        // BufferUnderflowException. Example: {1,0,0,0,0,0,0,0} gives 1.
        ByteBuffer buffer = ByteBuffer.wrap(array);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer.getLong();
    }


    public byte[] toByteArray(int value) {
        // High byte first, which is the opposite order to byteArrayTolong. Example: 0x01020304
        // gives {1,2,3,4}.
        byte[] ret = new byte[4];
        for (int x = 3; x > -1; x--) {
            ret[x] = new Integer(value & 0xFF).byteValue();
            value = (value >> 8);
        }
        return ret;
    }

    public void initDot(){

        // One dot per page. viewList must not be empty, or selecting dot 0 fails. Dots are
        // appended without clearing, so this runs once per setup.
        dotViews = new ImageView[viewList.size()];

        for(int i = 0;i<dotViews.length;i++){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.dot);
            imageView.setLayoutParams(params);
            dotLayout.addView(imageView);
            dotViews[i] = (ImageView) dotLayout.getChildAt(i);
            dotViews[i].setSelected(false);
            dotViews[i].setOnClickListener(this);
            // The tag holds the page index that onClick reads back.
            dotViews[i].setTag(i);
        }
        currentPage = 0;
        dotViews[currentPage].setSelected(true);
    }

    public void setCurrentPage(int position){
        // Out-of-range positions are ignored.
        if (position < 0 || position >= viewList.size())
            return;
        mViewPager.setCurrentItem(position);

        mViewPager.getAdapter().notifyDataSetChanged();
    }

    public void setCurrentDot(int position){
        if(position < 0 || position > viewList.size() - 1 || currentPage == position){
            return;
        }
        // This must run before currentPage is updated, because the old dot is cleared through
        // currentPage.
        dotViews[position].setSelected(true);
        dotViews[currentPage].setSelected(false);
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentDot(position);
        currentPage = position;

    }

    //点击事件
    @Override
    public void onClick(View v) {
        Log.i("LiveVideoActivityZ", "onclick");
        int position = (Integer)v.getTag();

        setCurrentPage(position);
        setCurrentDot(position);
        currentPage = position;
    }

    public void setupRoom(){
        // Room pages are built only once. Later calls do nothing.
        if(!initRoomFinish) {
            // A single entry leaves only the unassigned page.
            if(zRoomData_get.ZwaveRoomAllInfoDataArray.size() == 1) { // only one room entry
                initRoomViewOnlyUnassigned();
            }else{
                initRoomView();
            }
            initRoomFinish = true;
        }
    }

    private void initRoomViewOnlyUnassigned(){
        viewList.add(v2);
        mViewPager.getAdapter().notifyDataSetChanged();

        // This relies on viewList holding exactly one page before v2 is added, so that v2 lands at
        // index 1.
        view2 = viewList.get(1);
        Zwave_room_page[1] = (RelativeLayout) view2.findViewById(R.id.Zwave_room_page_1);
        zwave_rl_all_device_up = (RelativeLayout) view2.findViewById(R.id.zwave_relative_up_all_device);
        zwave_rl_all_device_down = (RelativeLayout) view2.findViewById(R.id.zwave_relative_down_all_device);
        zwave_rl_all_device_up.setVisibility(View.VISIBLE);
        zwave_rl_all_device_down.setVisibility(View.VISIBLE);


        zwave_hs_all_device = new HorizontalScrollView(this);
        zwave_hs2_all_device = new HorizontalScrollView(this);
        zwave_x1 = new RelativeLayout(this);
        zwave_x2 = new RelativeLayout(this);

        zwave_hs_all_device.addView(zwave_x1);
        zwave_rl_all_device_up.addView(zwave_hs_all_device);
        zwave_hs2_all_device.addView(zwave_x2);
        zwave_rl_all_device_down.addView(zwave_hs2_all_device);

        initDot();
        Zwave_room_page[1].setVisibility(View.GONE);
        zwave_rl_all_device_up.setVisibility(View.VISIBLE);
        zwave_rl_all_device_down.setVisibility(View.VISIBLE);
    }

    private void initRoomView(){
        /*one grid page for every 4 rooms*/
        ArrayList<ZwaveRoomInfoData> getZwaveRoomAllInfoDataArray = zRoomData_get.ZwaveRoomAllInfoDataArray;
        // One 2x2 grid page per 4 rooms, rounded up. Example: 9 rooms gives 2 full pages plus 1,
        // so 3 pages.
        int notScrollItemPerRow = getZwaveRoomAllInfoDataArray.size()%4;
        int notScrollRow = getZwaveRoomAllInfoDataArray.size()/4;
        if(notScrollItemPerRow != 0)
            notScrollRow = notScrollRow + 1;

        for(int row = 0; row < notScrollRow; row++)
        {
            GridView zwGrid=new GridView(this); //Create a InstanceGridView
            // The page index is passed to the adapter for each page.
            zwGrid.setAdapter(new RoomGridViewAdapter(LiveVideoActivityZ.this, row , viewModel, cd.camId + "room")); //CreateAdpter
            zwGrid.setClickable(true);
            zwGrid.setFocusable(true);
            zwGrid.setNumColumns(2); // each page 4 items (2x2 GridView matrix (2 nums for the row and 2 nums for the column)

            viewList.add(zwGrid);
        }

        mViewPager.getAdapter().notifyDataSetChanged();

        initDot();
    }

    /*
     * Live camera screen that also shows Z-Wave room pages in its ViewPager and keeps each room's
     * power and alarm state per camera.
     */

 // Zwave: create Zwave page,show Zwave device
    public void showZwaveRoomUI(int room_count) {
        // Nothing is added to the pager unless both the app and this camera support Z-Wave.
        if (!NewHomeListPage.support_Zwave || 1 != cd.support_zwave)
            return;

        // The first Z-Wave page goes in at viewList index 1, the index every later get(1) relies
        // on. notifyDataSetChanged must follow each add or the pager keeps the old page count.
        if (zData_get.cmd_count_sensor > 0 || room_count > 0) {
            viewList.add(v2); // add Zwave page
            mViewPager.getAdapter().notifyDataSetChanged();
        }

        // Sensors but no rooms: one page with two scrolling device rows and the room panel hidden.
        // It returns before the room loop, so no power or alarm state is loaded or saved.
        if (zData_get.cmd_count_sensor > 0 && room_count == 0) {
            view2 = viewList.get(1);
            Zwave_room_page[1] = (RelativeLayout) view2.findViewById(R.id.Zwave_room_page_1);

            // showing Zwave device
            zwave_rl_all_device_up = (RelativeLayout) view2.findViewById(R.id.zwave_relative_up_all_device);
            zwave_rl_all_device_down = (RelativeLayout) view2.findViewById(R.id.zwave_relative_down_all_device);

            zwave_rl_all_device_up.setVisibility(View.VISIBLE);
            zwave_rl_all_device_down.setVisibility(View.VISIBLE);

            // add horizontalScrollView
            zwave_hs_all_device = new HorizontalScrollView(this);
            zwave_hs2_all_device = new HorizontalScrollView(this);

            zwave_x1 = new RelativeLayout(this);
            zwave_x2 = new RelativeLayout(this);

            zwave_hs_all_device.addView(zwave_x1);    // add child
            zwave_rl_all_device_up.addView(zwave_hs_all_device);    // add scrollview

            zwave_hs2_all_device.addView(zwave_x2);    // add child
            zwave_rl_all_device_down.addView(zwave_hs2_all_device);    // add scrollview

            initDot();

            Zwave_room_page[1].setVisibility(View.GONE);
            zwave_rl_all_device_up.setVisibility(View.VISIBLE);
            zwave_rl_all_device_down.setVisibility(View.VISIBLE);

            return;
        }
        font = AppUtils.getTypefaceByCustom(getAssets());
        if (room_count > 0) {
            // Room slots run 1..room_count and the extra last slot shows room 0. For example, 5
            // rooms give room_count 6, and slot 6 shows room_list.get(0).
            room_count++; // one more slot for room 0 (other devices)
            view2 = viewList.get(1);
            Zwave_room_page[1] = (RelativeLayout) view2.findViewById(R.id.Zwave_room_page_1);

            zwave_room_rl_up_1 = (RelativeLayout) view2.findViewById(R.id.zwave_relative_up_1);
            zwave_room_rl_down_1 = (RelativeLayout) view2.findViewById(R.id.zwave_relative_down_1);
            zwave_roomname_inside_1 = (TextView) view2.findViewById(R.id.zwave_roomname_inside_1);
            zwave_roomname_inside_1.setTypeface(font);

            // add horizontalScrollView
            zwave_room_hs_up_1 = new HorizontalScrollView(this);
            zwave_room_hs_down_1 = new HorizontalScrollView(this);

            zwave_room_page_x1_page1 = new RelativeLayout(this);
            zwave_room_page_x2_page1 = new RelativeLayout(this);

            zwave_room_hs_up_1.addView(zwave_room_page_x1_page1);    // add child
            zwave_room_hs_down_1.addView(zwave_room_page_x2_page1);    // add child

            zwave_room_rl_up_1.addView(zwave_room_hs_up_1);    // add scrollview
            zwave_room_rl_down_1.addView(zwave_room_hs_down_1);    // add scrollview

            Zwave_room_page[1].setVisibility(View.VISIBLE);
            zwave_room_rl_up_1.setVisibility(View.VISIBLE);
            zwave_room_rl_down_1.setVisibility(View.VISIBLE);
        }
        // Four slots per page, so a page is added each time room_count passes a multiple of 4: 6
        // slots give pages 1 and 2, 9 slots give pages 1 to 3. Pages must be added in order
        // because viewList.get(n) reads them back by position.
        if (4 < room_count) {
            viewList.add(v3); // add page2
            mViewPager.getAdapter().notifyDataSetChanged();
            view3 = viewList.get(2);

            Zwave_room_page[2] = (RelativeLayout) view3.findViewById(R.id.Zwave_room_page_2);
            zwave_room_rl_up_2 = (RelativeLayout) view3.findViewById(R.id.zwave_relative_up_2);
            zwave_room_rl_down_2 = (RelativeLayout) view3.findViewById(R.id.zwave_relative_down_2);
            zwave_roomname_inside_2 = (TextView) view3.findViewById(R.id.zwave_roomname_inside_2);
            zwave_roomname_inside_2.setTypeface(font);

            // add horizontalScrollView
            zwave_room_hs_up_2 = new HorizontalScrollView(this);
            zwave_room_hs_down_2 = new HorizontalScrollView(this);

            zwave_room_page_x1_page2 = new RelativeLayout(this);
            zwave_room_page_x2_page2 = new RelativeLayout(this);

            zwave_room_hs_up_2.addView(zwave_room_page_x1_page2);    // add child
            zwave_room_hs_down_2.addView(zwave_room_page_x2_page2);    // add child

            zwave_room_rl_up_2.addView(zwave_room_hs_up_2);    // add scrollview
            zwave_room_rl_down_2.addView(zwave_room_hs_down_2);    // add scrollview

            Zwave_room_page[2].setVisibility(View.VISIBLE);
            zwave_room_rl_up_2.setVisibility(View.VISIBLE);
            zwave_room_rl_down_2.setVisibility(View.VISIBLE);
        }
        if (8 < room_count) {
            viewList.add(v4); // add page3
            mViewPager.getAdapter().notifyDataSetChanged();
            view4 = viewList.get(3);
            Zwave_room_page[3] = (RelativeLayout) view4.findViewById(R.id.Zwave_room_page_3);
            zwave_room_rl_up_3 = (RelativeLayout) view4.findViewById(R.id.zwave_relative_up_3);
            zwave_room_rl_down_3 = (RelativeLayout) view4.findViewById(R.id.zwave_relative_down_3);
            zwave_roomname_inside_3 = (TextView) view4.findViewById(R.id.zwave_roomname_inside_3);
            zwave_roomname_inside_3.setTypeface(font);

            // add horizontalScrollView
            zwave_room_hs_up_3 = new HorizontalScrollView(this);
            zwave_room_hs_down_3 = new HorizontalScrollView(this);

            zwave_room_page_x1_page3 = new RelativeLayout(this);
            zwave_room_page_x2_page3 = new RelativeLayout(this);

            zwave_room_hs_up_3.addView(zwave_room_page_x1_page3);    // add child
            zwave_room_hs_down_3.addView(zwave_room_page_x2_page3);    // add child

            zwave_room_rl_up_3.addView(zwave_room_hs_up_3);    // add scrollview
            zwave_room_rl_down_3.addView(zwave_room_hs_down_3);    // add scrollview

            Zwave_room_page[3].setVisibility(View.VISIBLE);
            zwave_room_rl_up_3.setVisibility(View.VISIBLE);
            zwave_room_rl_down_3.setVisibility(View.VISIBLE);
        }
        if (12 < room_count) {
            viewList.add(v5); // add page4
            mViewPager.getAdapter().notifyDataSetChanged();
            view5 = viewList.get(4);
            Zwave_room_page[4] = (RelativeLayout) view5.findViewById(R.id.Zwave_room_page_4);
            zwave_room_rl_up_4 = (RelativeLayout) view5.findViewById(R.id.zwave_relative_up_4);
            zwave_room_rl_down_4 = (RelativeLayout) view5.findViewById(R.id.zwave_relative_down_4);
            zwave_roomname_inside_4 = (TextView) view5.findViewById(R.id.zwave_roomname_inside_4);
            zwave_roomname_inside_4.setTypeface(font);

            // add horizontalScrollView
            zwave_room_hs_up_4 = new HorizontalScrollView(this);
            zwave_room_hs_down_4 = new HorizontalScrollView(this);

            zwave_room_page_x1_page4 = new RelativeLayout(this);
            zwave_room_page_x2_page4 = new RelativeLayout(this);

            zwave_room_hs_up_4.addView(zwave_room_page_x1_page4);    // add child
            zwave_room_hs_down_4.addView(zwave_room_page_x2_page4);    // add child

            zwave_room_rl_up_4.addView(zwave_room_hs_up_4);    // add scrollview
            zwave_room_rl_down_4.addView(zwave_room_hs_down_4);    // add scrollview

            Zwave_room_page[4].setVisibility(View.VISIBLE);
            zwave_room_rl_up_4.setVisibility(View.VISIBLE);
            zwave_room_rl_down_4.setVisibility(View.VISIBLE);
        }
        if (16 < room_count) {
            viewList.add(v6); // add page5
            mViewPager.getAdapter().notifyDataSetChanged();
            view6 = viewList.get(5);
            Zwave_room_page[5] = (RelativeLayout) view6.findViewById(R.id.Zwave_room_page_5);
            zwave_room_rl_up_5 = (RelativeLayout) view6.findViewById(R.id.zwave_relative_up_5);
            zwave_room_rl_down_5 = (RelativeLayout) view6.findViewById(R.id.zwave_relative_down_5);
            zwave_roomname_inside_5 = (TextView) view6.findViewById(R.id.zwave_roomname_inside_5);
            zwave_roomname_inside_5.setTypeface(font);

            // add horizontalScrollView
            zwave_room_hs_up_5 = new HorizontalScrollView(this);
            zwave_room_hs_down_5 = new HorizontalScrollView(this);

            zwave_room_page_x1_page5 = new RelativeLayout(this);
            zwave_room_page_x2_page5 = new RelativeLayout(this);

            zwave_room_hs_up_5.addView(zwave_room_page_x1_page5);    // add child
            zwave_room_hs_down_5.addView(zwave_room_page_x2_page5);    // add child

            zwave_room_rl_up_5.addView(zwave_room_hs_up_5);    // add scrollview
            zwave_room_rl_down_5.addView(zwave_room_hs_down_5);    // add scrollview

            Zwave_room_page[5].setVisibility(View.VISIBLE);
            zwave_room_rl_up_5.setVisibility(View.VISIBLE);
            zwave_room_rl_down_5.setVisibility(View.VISIBLE);
        }
        if (20 < room_count) {
            viewList.add(v7); // add page6
            mViewPager.getAdapter().notifyDataSetChanged();
            view7 = viewList.get(6);
            Zwave_room_page[6] = (RelativeLayout) view7.findViewById(R.id.Zwave_room_page_6);
            zwave_room_rl_up_6 = (RelativeLayout) view7.findViewById(R.id.zwave_relative_up_6);
            zwave_room_rl_down_6 = (RelativeLayout) view7.findViewById(R.id.zwave_relative_down_6);
            zwave_roomname_inside_6 = (TextView) view7.findViewById(R.id.zwave_roomname_inside_6);
            zwave_roomname_inside_6.setTypeface(font);

            // add horizontalScrollView
            zwave_room_hs_up_6 = new HorizontalScrollView(this);
            zwave_room_hs_down_6 = new HorizontalScrollView(this);

            zwave_room_page_x1_page6 = new RelativeLayout(this);
            zwave_room_page_x2_page6 = new RelativeLayout(this);

            zwave_room_hs_up_6.addView(zwave_room_page_x1_page6);    // add child
            zwave_room_hs_down_6.addView(zwave_room_page_x2_page6);    // add child

            zwave_room_rl_up_6.addView(zwave_room_hs_up_6);    // add scrollview
            zwave_room_rl_down_6.addView(zwave_room_hs_down_6);    // add scrollview

            Zwave_room_page[6].setVisibility(View.VISIBLE);
            zwave_room_rl_up_6.setVisibility(View.VISIBLE);
            zwave_room_rl_down_6.setVisibility(View.VISIBLE);
        }



        // Runs after every page is in viewList, so it sees the final page count.
        initDot();
        // get device power & alarm state
        String key = cd.camId + "room";
        // Loaded lazily, once per process. The default is a serialized empty HashMap, so a first
        // run yields an empty map. On IOException nodeID_map stays null, which the checks below
        // and at the end of the method handle.
        if (shareData.nodeID_map == null) {
            SharedPreferences sharedPreferences = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", MODE_PRIVATE);
            try {
                shareData.nodeID_map = (Map) ObjectSerializer.deserialize(
                        sharedPreferences.getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap<>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (null != shareData.nodeID_map)
            powerAlarmState_map = shareData.nodeID_map.get(key);
        // With no stored state for this camera, start empty; the loop fills it and it is saved at
        // the end.
        if (null == powerAlarmState_map)
            powerAlarmState_map = new HashMap<String, Integer[]>();
        // Slot x uses room_list index x, except the last slot, which uses index 0. So room_list
        // must hold at least room_count entries, with room 0 at index 0.
        for (int x = 1; x <= room_count; x++) {
            // like room1 room2 room3 room4
            int j = x;
            if (x == room_count) {
                // room 0 (other devices) goes in the last slot
                j = 0;
            }
            ZwaveRoomInfoData data = room_list.get(j); // room info,like living_room, bed_room...
            int room_id = data.room_id;


            String uniID = room_id + "";// room id

            int powerState = 1;
            int alarmState = 1;
            // A room seen for the first time defaults to power on and alarm on (1, 1). It is
            // stored now so it gets persisted.
            Integer[] state = powerAlarmState_map.get(uniID);
            if (null == state) {
                state = new Integer[2];
                powerState = 1;
                alarmState = 1;
                state[0] = Integer.valueOf(powerState);
                state[1] = Integer.valueOf(alarmState);
                powerAlarmState_map.put(uniID, state);
            } else {
                powerState = state[0];
                alarmState = state[1];
            }

            int enable = checkPowerBtnStaus(data, powerState);// -1 disables the power button, 1 flips the stored power state
            // state is the array held in powerAlarmState_map, so flipping state[0] changes the
            // stored value too. It is written out at once.
            if (1 == enable) {
                if (1 == powerState) {
                    powerState = 0;
                    state[0] = powerState;
                } else {
                    powerState = 1;
                    state[0] = powerState;
                }
                writeSettingsToFile();
            }

            // page that holds this room's controls, four rooms per page
            View pageView;
            // Slot x belongs to pager page (x + 3) / 4 at viewList index 1, 2, 3 and so on. For
            // example, slot 5 is on viewList index 2.
            if (x != 0 && 4 >= x) { /// Button of 1st page
                pageView = viewList.get(1);
            } else if (4 < x && x <= 8) {
                pageView = viewList.get(2);
            } else if (8 < x && x <= 12) {
                pageView = viewList.get(3);
            } else if (12 < x && x <= 16) {
                pageView = viewList.get(4);
            } else if (16 < x && x <= 20) {
                pageView = viewList.get(5);
            } else if (20 < x && x <= 24) {
                pageView = viewList.get(6);
            } else if (24 < x && x <= 28) {
                pageView = viewList.get(7);
            } else if (28 < x && x <= 32) {
                pageView = viewList.get(8);
            } else if (32 < x && x <= 36) {
                pageView = viewList.get(9);
            } else if (36 < x && x <= 40) {
                pageView = viewList.get(10);
            } else if (40 < x && x <= 44) {
                pageView = viewList.get(11);
            } else {
                pageView = null;
            }

            // Room_item, the id_* tables and every per-slot button array are indexed by the slot
            // x, not by room id.
            Room_item[x] = (RelativeLayout) pageView.findViewById(id_room_item[x]);

            if (null != Room_item[x]) {

                Room_item[x].setVisibility(View.VISIBLE);

                Room_main_progress_button[x] = (Button) pageView.findViewById(id_Room_main_progress_button[x]);

                Room_main_progress_button[x].setVisibility(View.GONE);

            }

            // Comma-separated pairs: [0] temperature and [1] its unit, [2] humidity and [3] its
            // unit, [4] luminance and [5] its unit. The split needs at least six fields.
            String sensorValue = getSensorValueForSingleRoom(data);
            String Temp0 = "";
            String Temp2 = "";
            String humidity0 = "";
            String humidity2 = "";
            String luminance0 = "";
            String luminance2 = "";

            String[] values = sensorValue.split(",");
            // A value containing "-1" means no reading; both value and unit are blanked, which
            // later hides the unit badge.
            if (values[0].contains("-1")) {
                Temp0 = "";
                Temp2 = "";
            } else {
                Temp0 = values[0];
                Temp2 = values[1];
            }
            if (values[2].contains("-1")) {
                humidity0 = "";
                humidity2 = "";
            } else {
                humidity0 = values[2];
                humidity2 = values[3];
            }
            if (values[4].contains("-1")) {
                luminance0 = "";
                luminance2 = "";
            } else {
                luminance0 = values[4];
                luminance2 = values[5];
            }

            font = AppUtils.getTypefaceByCustom(getAssets());

            Room_main_button[x] = (Button) pageView.findViewById(id_main_button[x]);
            if (null != Room_main_button[x]) {
                // The second argument tells the shared listener which control of the slot it
                // serves: 1 main, 2 power, 3 alarm.
                Room_main_button[x].setOnClickListener(new RoomButtonClickListener(x, 1, data.room_name));
                Room_main_button[x].setText(data.room_name);
                Room_main_button[x].setMaxWidth(100);
                Room_main_button[x].setEllipsize(TextUtils.TruncateAt.END);
                Room_main_button[x].setTypeface(font);
            }

            Room_power_button[x] = (Button) pageView.findViewById(id_power_button[x]);
            if (null != Room_power_button[x]) {
                // A disabled power button still gets its drawable and click listener below; only
                // setEnabled(false) blocks taps.
                if (-1 == enable) {
                    Room_power_button[x].setBackgroundResource(R.drawable.zwave_room_power_button_disable);
                    Room_power_button[x].setEnabled(false);
                } else if (1 == powerState) {
                    Room_power_button[x].setBackgroundResource(R.drawable.zwave_room_power_button_on);
                } else {
                    Room_power_button[x].setBackgroundResource(R.drawable.zwave_room_power_button_off);
                }
                Room_power_button[x].setOnClickListener(new RoomButtonClickListener(x, 2, "none"));
            }

            Room_alarm_button[x] = (Button) pageView.findViewById(id_alarm_button[x]);
            if (null != Room_alarm_button[x]) {
                if (1 == alarmState)
                    Room_alarm_button[x].setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
                else
                    Room_alarm_button[x].setBackgroundResource(R.drawable.zwave_room_alarm_button_off);
                Room_alarm_button[x].setOnClickListener(new RoomButtonClickListener(x, 3, "none"));
            }

            Room_temperature_text[x] = (TextView) pageView.findViewById(id_temperature_text[x]);
            if (null != Room_temperature_text[x]) {
                // With no reading, the empty string is shown rather than parsed, since
                // parseDouble("") would throw.
                if (Temp0.equals("") && !Temp2.contains("-1")) {
                    Room_temperature_text[x].setText(Temp0);
                } else {
                    double temperature = Double.parseDouble(Temp0);
                    // Rounds after converting. For example, 77 °F gives (77 − 32) × 5 / 9 = 25 °C.
                    // Temp2 is updated so the click listener gets the unit actually shown.
                    if (Temp2.equals("°F") && 1 == cd.temperature_scale_is_Celsius) { // change to Celsius
                        temperature = (int) Math.round((temperature - 32) * 5.0 / 9.0); // convert Fahrenheit to Celsius
                        Temp2 = "°C";
                    }

                    // For example, 25 °C gives 25 × 9 / 5 + 32 = 77 °F. Only one of the two
                    // conversions can apply, because each needs the opposite unit.
                    if (Temp2.equals("°C") && 0 == cd.temperature_scale_is_Celsius) { // change to Fahrenheit
                        temperature = (int) Math.round((temperature * 9.0 / 5.0) + 32); // convert Celsius to Fahrenheit
                        Temp2 = "°F";
                    }

                    // Shown as a whole number with no unit; the unit comes from the temperature
                    // scale badge below.
                    Room_temperature_text[x].setText(String.valueOf((int) temperature));
                }
                Room_temperature_text[x].setTypeface(font);
                Room_temperature_text[x].setClickable(true);
                Room_temperature_text[x].setFocusable(true);
                Room_temperature_text[x].setOnClickListener(new RoomTempClickListener(x, Temp0, Temp2, data));
            }
            Room_humidity_text[x] = (TextView) pageView.findViewById(id_humidity_text[x]);
            if (null != Room_humidity_text[x]) {
                Room_humidity_text[x].setText(humidity0);
                Room_humidity_text[x].setTypeface(font);
            }
            Room_luminance_text[x] = (TextView) pageView.findViewById(id_luminance_text[x]);
            if (null != Room_luminance_text[x]) {
                Room_luminance_text[x].setText(luminance0);
                Room_luminance_text[x].setTypeface(font);
            }
            font = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");
            Room_temperature_scale[x] = (Button) pageView.findViewById(id_temperature_scale[x]);
            if (null != Room_temperature_scale[x]) {

                // The badge follows the camera's scale setting, matching the converted value
                // above. It is hidden when the sensor gave no unit.
                if (1 == cd.temperature_scale_is_Celsius) //celsius
                    Room_temperature_scale[x].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_c_scale));
                else
                    Room_temperature_scale[x].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_f_scale));

                if (Temp2.equals("")) {
                    Room_temperature_scale[x].setVisibility(View.INVISIBLE);
                }
            }
            Room_humidity_scale[x] = (Button) pageView.findViewById(id_humidity_scale[x]);
            if (null != Room_humidity_scale[x]) {

                if (humidity2.equals(""))
                    Room_humidity_scale[x].setVisibility(View.INVISIBLE);
                else {
                    // A "%" unit selects the 0–100 humidity scale; any other unit gets the other
                    // drawable.
                    if (humidity2.equalsIgnoreCase("%")) {
                        Room_humidity_scale[x].setBackground(getResources().getDrawable(R.drawable.zwave_room_humidity100_scale));
                    } else {
                        Room_humidity_scale[x].setBackground(getResources().getDrawable(R.drawable.zwave_room_humidity_scale));
                    }
                }
            }
            Room_luminance_scale[x] = (Button) pageView.findViewById(id_luminance_scale[x]);
            if (null != Room_luminance_scale[x]) {

                if (luminance2.equals(""))
                    Room_luminance_scale[x].setVisibility(View.INVISIBLE);
                else {
                    // Same rule as humidity: "%" selects the 0–100 luminance scale.
                    if (luminance2.equalsIgnoreCase("%")) {
                        Room_luminance_scale[x].setBackground(getResources().getDrawable(R.drawable.zwave_room_lux100_scale));

                    } else {
                        Room_luminance_scale[x].setBackground(getResources().getDrawable(R.drawable.zwave_room_lux_scale));
                    }
                }
            }


        }

        // Covers the case where loading from preferences failed, so this camera's map can still be
        // stored and written.
        if (null == shareData.nodeID_map) {
            shareData.nodeID_map = new HashMap<>();
        }
        // Stores the possibly new map object under this camera's key, then persists it with
        // defaults and flips included.
        shareData.nodeID_map.put(key, powerAlarmState_map);
        writeSettingsToFile();
        isInitUI = true;
    }

    /*
     * Lays out a room's Z-Wave nodes as buttons, with controllable entries in one row and sensor
     * entries in another. Each entry's views are indexed in maps by a string key.
     */

    /**
     * Returns "temp,tempScale,humidity,humidityScale,lux,luxScale". Humidity and lux are cut to
     * int while temperature stays a double, so 21.5, "C", 45.7, "%", 120.0 and "lux" give
     * "21.5,C,45,%,120,lux". A sensor id that matches no node leaves -1 and "null", which gives
     * "-1.0,null,-1,null,-1,null".
     */
    public String getSensorValueForSingleRoom(ZwaveRoomInfoData roomInfoData) {
        String tmp = "null";
        String humi = "null";
        String lux = "null";
        double finalTmp = -1;
        double finalHumi = -1;
        double finalLux = -1;
        // Only the first zwave_node_count entries of node_list are searched. When several nodes
        // match the same id, the last one wins.
        for (int j = 0; j < zwave_node_count; j++) {
            ZwaveAllInfoData tempData = node_list.get(j);
            if (roomInfoData.temp_node_id == tempData.node_id) {
                finalTmp = tempData.temperature_str;
                tmp = tempData.temperature_scale;
            }
            if (roomInfoData.humi_node_id == tempData.node_id) {
                finalHumi = tempData.humidity_str;
                humi = tempData.humidity_scale;
            }
            if (roomInfoData.lux_node_id == tempData.node_id) {
                finalLux = tempData.luminance_str;
                lux = tempData.luminance_scale;
            }
        }
        return String.valueOf(finalTmp) + "," + tmp + "," + String.valueOf((int)finalHumi) + "," + humi + "," +
                String.valueOf((int)finalLux)+ "," +lux;
    }

    public void showAllDeviceForSingleRoom(int position, RelativeLayout view, RelativeLayout layout) {
        // Both containers are cleared first, so repeated calls replace the buttons instead of
        // stacking them.
        view.removeAllViews();
        layout.removeAllViews();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;


        // A position equal to room_count wraps to room 0. Any other position outside room_list
        // throws.
        if (room_count == position) {
            position = 0;
        }
        ZwaveRoomInfoData tmp = room_list.get(position);
        zwave_x1 = view;
        // b_width and x2_width are running left margins in pixels for the next button in each row.
        // x0_width and height_top are top margins.
        int b_width = 36;
        int x2_width = 25;
        int x0_width = 50;//x1, x2 top distance
        int height_top = 10;
        int testNumber = 0;

        for (int j = 0; j < tmp.num_nodes; j++) {
            for (int i = 0; i < node_list.size(); i++) {
                ZwaveAllInfoData z_Data = node_list.get(i);
                if (tmp.room_node_id[j] == z_Data.node_id) {
                    ArrayList<CmdStatus> cmd_status_list = z_Data.cmd_Status_list;
                    int len = cmd_status_list.size();

                    int imageType = 0;

                    for (int k = 0; k < len; k++) {
                        Button btn = new Button(this);
                        TextView txt = new TextView(this);
                        int support_thermostat = cmd_status_list.get(k).support_thermostat;
                        int cmdClass = cmd_status_list.get(k).cmd_class;

                        // check if supporting avir extender
                        if (cmdClass == 114 && cmd_status_list.get(k).support_avir_extender != 1) {
                            continue;
                        }

                        // this is for switch
                        if (cmd_status_list.get(k).isControllble != 0 && -1 != (cmd_status_list.get(k).isControllble)) {
                            RelativeLayout.LayoutParams btn_setting = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            btn_setting.leftMargin = b_width;
                            btn_setting.topMargin = x0_width;
                            txt.setSingleLine();
                            txt.setEllipsize(TextUtils.TruncateAt.END);
                            txt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                            txt.setText(z_Data.node_name + "\n");
                            if (AppUtils.checkIsInDarkMode(this)){
                                txt.setTextColor(getResources().getColor(R.color.white));
                            }else {
                                txt.setTextColor(getResources().getColor(R.color.black));
                            }
                            txt.setTypeface(font);
                            txt.setLayoutParams(btn_setting);
                            btn.setGravity(Gravity.CENTER);
                            // btn and txt share this LayoutParams object, so this topMargin
                            // replaces the x0_width value for the text as well. btn_progress and
                            // color_image below share the same object.
                            btn_setting.topMargin = height_top;
                            if ((width > 1100 && height > 2000) || (width > 2000 && height > 1100)) {
                                btn_setting.topMargin = 20;
                            }
                            btn.setLayoutParams(btn_setting);
                            // The flags are tested in this order and the first match wins, so an
                            // entry that is both curtain and garage gets imageType 0.
                            if (1 == z_Data.cmd_Status_list.get(k).support_curtain) {
                                imageType = 0;
                            } else if (1 == cmd_status_list.get(k).support_garage) {
                                imageType = 123;
                            } else if (1 == cmd_status_list.get(k).support_switch
                                    && cmd_status_list.get(k).support_multichannal_switch != 1) {
                                int size = z_Data.cmd_Status_list.size();
                                Log.e("LiveVideoActivityZ", "Command Class : " + cmd_status_list.get(k).cmd_class + " generic : "
                                        + z_Data.cmd_Status_list.get(k).generic + " specific : "
                                        + z_Data.cmd_Status_list.get(k).specific);
                                imageType = 1;
                                // Every entry of the node is scanned and a later match overrides
                                // an earlier one. The last colorful or multilevel entry therefore
                                // decides between 2 and 7.
                                for (int l = 0; l < size; l++) {
                                    if (z_Data.cmd_Status_list.get(l).support_colorful > 0) {
                                        imageType = 2;
                                    } else if (z_Data.cmd_Status_list.get(l).support_multilevel_switch > 0) {

                                        if (z_Data.basic == 3) {
                                            isForDimmerPlugIcon = true;
                                        } else {
                                            isForDimmerPlugIcon = false;
                                        }
                                        imageType = 7;
                                    }
                                }
                                // support_other_type overrides whatever the scan above chose.
                                if (1 == z_Data.support_other_type) {
                                    imageType = 6;
                                } else if (cmd_status_list.get(k).generic == 0x40 && cmd_status_list.get(k).specific == 0x07) {
                                    isForGarageNoOffIcon = true;
                                }


                            } else if (1 == cmd_status_list.get(k).support_multichannal_switch) {
                                // The flag is reset for each entry so it reflects only this
                                // entry's channels. It becomes true when any channel is on (icon
                                // 127) or has a level above 0 (icon 1271).
                                isForMultiChannel = false;
                                if (cmd_status_list.get(k).cmd_class == 0x60) {

                                    if (DeviceUtil.isABUSZuno(z_Data.manufacturerId)) {
                                        // 0x25 in parameters[2] selects the on/off icon 127,
                                        // checked against multi_status. Any other value selects
                                        // the level icon 1271, checked against multi_level_status.
                                        if (cmd_status_list.get(k).parameters[2] == 0x25) {
                                            for (int idx = 0; idx < z_Data.multi_status.length; idx++) {
                                                if (z_Data.multi_status[idx]) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                            imageType = 127;
                                        } else {
                                            for (int idx = 3; idx < z_Data.multi_status.length; idx++) {
                                                if (z_Data.multi_level_status[idx] > 0) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                            imageType = 1271;
                                        }
                                    } else {

                                        // Fan controllers choose the icon by parameters[2] alone.
                                        if (z_Data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
                                            if (cmd_status_list.get(k).parameters[2] != 0x25){
                                                for (int idx = 0; idx < z_Data.multi_status.length; idx++) {
                                                    if (z_Data.multi_level_status[idx] > 0) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                imageType = 1271;

                                            }else {
                                                for (int idx = 0; idx < z_Data.multi_status.length; idx++) {
                                                    if (z_Data.multi_status[idx]) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                imageType = 127;

                                            }

                                            //FAN_CONTROLLER
                                        }else {
                                            // When the node reports more level channels than
                                            // on/off channels, the level icon 1271 is used.
                                            // Otherwise the first isMulti on/off channels are
                                            // checked for icon 127.
                                            if (z_Data.isMulti < z_Data.isMultiLevel) {
                                                for (int idx = 0; idx < z_Data.multi_status.length; idx++) {
                                                    if (z_Data.multi_level_status[idx] > 0) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                imageType = 1271;
                                            } else {
                                                for (int idx = 0; idx < z_Data.isMulti; idx++) {
                                                    if (z_Data.multi_status[idx]) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                imageType = 127;
                                            }
                                        }

                                        // The mask reads the byte unsigned. 0x26 forces the level
                                        // icon whatever the branch above chose.
                                        if ((cmd_status_list.get(k).parameters[2] & 0xFF) == 0x26) {
                                            imageType = 1271;
                                        }
                                    }
                                } else {
                                    // Multichannel entries of any other command class get 127.
                                    imageType = 127;
                                }
                                // Ness devices override every multichannel choice above with 137
                                // or 138.
                                if (DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
                                    if (DeviceUtil.isNessZone(z_Data.manufacturerId)) {
                                        imageType = 137;
                                    } else {
                                        imageType = 138;
                                    }
                                }
                            } else if (1 == cmd_status_list.get(k).support_colorful_switch) {
                                // A colorful switch entry gets no visible button or label; only
                                // its index is kept in color_switch_position.
                                btn.setVisibility(View.GONE);
                                txt.setVisibility(View.GONE);

                                color_switch_position = k;

                                if ((width > 1100 && height > 2000) || (width > 2000 && height > 1100)) {
                                    // The margin moves back one step here and forward one step
                                    // after the button, so a hidden color switch takes no slot. On
                                    // a 1080x1920 screen, 36 becomes -319 and returns to 36 at the
                                    // step below.
                                    b_width = b_width - 465;
                                } else if (width <= 600 && height <= 1024) {
                                    b_width = b_width - 215;
                                } else {
                                    b_width = b_width - 355;
                                }
                                btn_setting.leftMargin = b_width;
                                txt.setLayoutParams(btn_setting);
                                imageType = 2;
                            } else if (1 == cmd_status_list.get(k).support_setpoint_thermostat) {
                                imageType = 120;
                            } else if (1 == cmd_status_list.get(k).support_thermostat) {
                                // Only the last thermostat entry laid out stays in z_Data_air.
                                z_Data_air = z_Data;
                                imageType = 125;
                            } else if (1 == cmd_status_list.get(k).support_alarm) {
                                imageType = 3;
                            } else if (1 == cmd_status_list.get(k).support_colorful) {
                                // Copies the node-level power state onto the entry, so the icon
                                // chosen below and the click listener see the same on/off value.
                                cmd_status_list.get(k).cmd_on_off_status = z_Data.colorful_power_on_off_status;

                                Log.e("LiveVideoActivityZ", "zAllInfoData.colorful_power_on_off_status : " + z_Data.colorful_power_on_off_status);

                                if (z_Data.colorful_power_on_off_status > 0) {
                                    // power_on is static, so the last colorful node laid out sets
                                    // it for every instance.
                                    power_on = true;
                                    btn.setBackgroundResource(R.drawable.zwave_colorful_on);
                                } else {
                                    power_on = false;
                                    btn.setBackgroundResource(R.drawable.zwave_colorful_off);
                                }
                                // j indexes tmp.room_node_id, not node_list.
                                color_node_position = j;
                                color_colorful_position = k;
                                imageType = 4;
                            } else if (1 == cmd_status_list.get(k).support_door_lock) {
                                imageType = 5;
                            } else if (1 == cmd_status_list.get(k).support_repeater) {
                                imageType = 130;
                            } else if (1 == cmd_status_list.get(k).support_sound_switch) {
                                imageType = 139;
                            }

                            /**
                             * x1   (if supporting color dimmer) it can only support color
                             */
                            if (cmd_status_list.get(k).support_multilevel_switch > 0 && isSuportMultiSwitchColorDimmer(z_Data)) {
                                continue;
                            } else if (cmd_status_list.get(k).support_multilevel_switch > 0 && DeviceUtil.isConfioMultiChannel(z_Data)) {
                                continue;
                            } else if (cmd_status_list.get(k).cmd_class == 0x25 && DeviceUtil.isConfioMultiChannel(z_Data)) {
                                continue;
                            }

                            Button btn_progress = new Button(this);
                            btn_progress.setGravity(Gravity.CENTER);
                            btn_progress.setLayoutParams(btn_setting);
                            // The progress button is stored in progress_btn_map under the same key
                            // as btn and handed to the listener.
                            btn_progress.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);

                            ImageView color_image = new ImageView(this);
                            color_image.setLayoutParams(btn_setting);
                            color_image.setBackgroundResource(R.drawable.zwave_colorful_off);

                            if (view != null) {
                                selete_zwave_image(imageType, cmd_status_list.get(k).cmd_on_off_status, cmd_status_list.get(k).live_str,
                                        cmd_status_list.get(k).scale_str, btn, txt, cd, cmd_status_list.get(k), z_Data.node_id);
                                view.addView(btn);

                                if (imageType == 4 && cmd_status_list.get(k).cmd_on_off_status > 0) {
                                    btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                    // tint the mask with the node's current color
                                    Drawable color = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                    // Multiplying by 0xFF000000 zeroes the mask's RGB and keeps
                                    // its alpha, then the node color is added. Every visible mask
                                    // pixel therefore takes the node color: red 255, green 128 and
                                    // blue 0 show 0xFF8000 at the mask's own transparency.
                                    LightingColorFilter colorFilter = new LightingColorFilter(0xFF000000, Color.rgb(z_Data.is_Red, z_Data.is_Green, z_Data.is_Blue));
                                    // mutate() gives this drawable its own state, so the filter
                                    // does not tint other drawables loaded from the same resource.
                                    // It has to run before setColorFilter.
                                    color.mutate();
                                    color.setColorFilter(colorFilter);
                                    color_image.setImageDrawable(color);
                                } else if (imageType == 4) {
                                    btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                    // tint the mask black while the light is off
                                    Drawable color = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                    LightingColorFilter colorFilter = new LightingColorFilter(0xFF000000, 0xFF000000);
                                    color.mutate();
                                    color.setColorFilter(colorFilter);
                                    color_image.setImageDrawable(color);
                                } else {
                                    color_image.setVisibility(View.GONE);
                                }
                                view.addView(color_image);
                                view.addView(txt);
                                // Keys join node id, command class, "0" and scale_str with no
                                // separator: node 12, class 38 and scale "%" give "12380%". A null
                                // scale_str appends "null". A later entry with the same key
                                // replaces the views stored for the earlier one.
                                String key = z_Data.node_id + "" + cmd_status_list.get(k).cmd_class + "0"
                                        + cmd_status_list.get(k).scale_str;

                                if ((cmd_status_list.get(k).cmd_class == 0x60) && (cmd_status_list.get(k).parameters[2] == 0x25
                                        || (cmd_status_list.get(k).parameters[2] & 0xFF) == 0x26)) {
                                    // This keeps the on/off and level entries of one multichannel
                                    // node apart. The byte is appended as a decimal int, so 0x26
                                    // adds "38".
                                    key += (int)cmd_status_list.get(k).parameters[2];
                                }
                                Log.e("LiveVideoActivityZ", "x1 single room show key put image = " + key);

                                // testNumber counts the entries added to view and is only logged.
                                testNumber = testNumber + 1;
                                Log.e("LiveVideoActivityZ", "testNumber : " + testNumber);

                                btn_map.put(key, btn);
                                txt_map.put(key, txt);
                                progress_btn_map.put(key, btn_progress);
                                color_img_map.put(key, color_image);
                            }

                            btn.setOnClickListener(new SwitchButtonClickListener(cmd_status_list.get(k), btn,
                                    z_Data.node_id, btn_progress));

                            // The step per button is 465 px on screens above 1100x2000 in either
                            // orientation, 215 px up to 600x1024, and 355 px otherwise. On a
                            // 1080x1920 screen, 36 becomes 391 and then 746.
                            if ((width > 1100 && height > 2000) || (width > 2000 && height > 1100)) {
                                b_width = b_width + 465;
                            } else if (width <= 600 && height <= 1024) {
                                b_width = b_width + 215;
                            } else {
                                b_width = b_width + 355;
                            }
                        } else {

                            RelativeLayout.LayoutParams btn_setting = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);

                            btn_setting.leftMargin = x2_width;
                            btn_setting.rightMargin = 30;

                            txt.setSingleLine();
                            txt.setEllipsize(TextUtils.TruncateAt.END);
                            txt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                            // Sensor labels are black unless dark mode turns them white further
                            // down.
                            txt.setTextColor(getResources().getColor(R.color.black));
                            txt.setTypeface(font);
                            txt.setLayoutParams(btn_setting);
                            btn_setting.topMargin = height_top;
                            btn.setGravity(Gravity.CENTER);
                            btn.setPadding(0, 25, 0, 0);
                            btn.setLayoutParams(btn_setting);
                            boolean defaultImage = false;
                            if (1 == z_Data.cmd_Status_list.get(k).support_smoke) {
                                imageType = 100;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_motion) {
                                imageType = 101;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_window_door) {
                                imageType = 102;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_luminance) {
                                imageType = 103;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_temperature) {
                                // Temperature and thermostat sensors get a listener that uses the
                                // button itself as its progress view.
                                btn.setOnClickListener(new SwitchButtonClickListener(cmd_status_list.get(k), btn,
                                        z_Data.node_id, btn));
                                imageType = 104;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_humidity) {
                                imageType = 105;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_co) {
                                imageType = 106;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_co2) {
                                imageType = 107;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_heat) {
                                imageType = 108;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_water) {
                                imageType = 109;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_freeze) {
                                imageType = 110;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_tamper) {
                                imageType = 111;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_aux) {
                                imageType = 112;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_tilt) {
                                imageType = 113;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_glass_break) {
                                imageType = 114;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_battery) {
                                // Battery entries and entries matching no flag are neither shown
                                // nor put in the maps, and x2_width does not advance for them.
                                imageType = 115;
                                defaultImage = true;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_power_meter) {
                                imageType = 116;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_intrusion) {
                                imageType = 117;
                            } else if (1 == z_Data.cmd_Status_list.get(k).suppor_wired_door_window_detector) {
                                imageType = 118;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_panic) {
                                imageType = 119;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_setpoint_thermostat) {
                                imageType = 120;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_remote_control) {
                                imageType = 121;
                            } else if (1 <= z_Data.cmd_Status_list.get(k).support_scene_control) {
                                imageType = 122;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_garage) {
                                imageType = 123;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_wall_controller) {
                                imageType = 124;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_thermostat) {
                                btn.setOnClickListener(new SwitchButtonClickListener(cmd_status_list.get(k), btn,
                                        z_Data.node_id, btn));
                                imageType = 125;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_ch4) {
                                imageType = 126;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_multichannal_switch) {
                                if (DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
                                    if (DeviceUtil.isNessZone(z_Data.manufacturerId)) {
                                        imageType = 137;
                                    } else {
                                        imageType = 138;
                                    }
                                } else {
                                    imageType = 127;
                                }
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_multilevel_sensor) {
                                imageType = 128;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_avir_extender) {
                                imageType = 129;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_mold_detection) {
                                imageType = 133;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_door_lock_security) {
                                imageType = 134;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_tilt_detection) {
                                imageType = 135;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_inactive_alarm) {
                                imageType = 136;
                            } else if (1 == z_Data.cmd_Status_list.get(k).support_doorbell_click_alarm) {
                                imageType = 140;
                            } else {
                                defaultImage = true;
                            }
                            if (layout != null && !defaultImage) {
                                selete_zwave_image(imageType, cmd_status_list.get(k).cmd_on_off_status, cmd_status_list.get(k).live_str,
                                        cmd_status_list.get(k).scale_str, btn, txt, cd, cmd_status_list.get(k), z_Data.node_id);

                                // Sensor keys carry imageType in place of "0", which keeps them
                                // apart from switch keys of the same node and class. Node 7, class
                                // 49, type 104 and scale "C" give "749104C".
                                String key = z_Data.node_id + "" + cmd_status_list.get(k).cmd_class + imageType
                                        + cmd_status_list.get(k).scale_str;
                                if (cmd_status_list.get(k).cmd_class == 0x60
                                        && (cmd_status_list.get(k).parameters[2] == 0x71
                                        || cmd_status_list.get(k).parameters[2] == 0x32)) {
                                    // The endpoint byte, read unsigned, tells apart entries on
                                    // different endpoints of one node; endpoint 2 appends "2".
                                    key += (String.valueOf(cmd_status_list.get(k).parameters[0] & 0xFF));
                                }

                                Log.e("LiveVideoActivityZ", "x2 single room show key put image = " + key + " parameters.length : "
                                        + cmd_status_list.get(k).parameters.length);
                                for (int idx = 0; idx < cmd_status_list.get(k).parameters.length; idx++) {
                                    Log.e("LiveVideoActivityZ", ""
                                            + (int) cmd_status_list.get(k).parameters[idx]);
                                }
                                btn_map.put(key, btn);
                                txt_map.put(key, txt);

                                if ((cmd_status_list.get(k).cmd_class == 0x60) && (cmd_status_list.get(k).parameters[2] == 0x71
                                        || cmd_status_list.get(k).parameters[2] == 0x32
                                        || cmd_status_list.get(k).parameters[2] == 0x31
                                        || cmd_status_list.get(k).parameters[2] == 0x94
                                        || cmd_status_list.get(k).parameters[2] == 0x43)) {
                                    // The label is "name#endpoint" plus the channel name in
                                    // brackets when one is stored. Name "Hall", endpoint 2 and
                                    // channel name "Lamp" give "Hall#2(Lamp)".
                                    if (z_Data.multi_channel_name.get((int) cmd_status_list.get(k).parameters[0]) == null) {
                                        txt.setText(
                                                z_Data.node_name + "#" + (int) cmd_status_list.get(k).parameters[0] + "\n");
                                    } else {
                                        txt.setText(z_Data.node_name + "#" + (int) cmd_status_list.get(k).parameters[0]
                                                + "(" + z_Data.multi_channel_name.get((int) cmd_status_list.get(k).parameters[0])
                                                + ")" + "\n");
                                    }
                                } else {
                                    txt.setText(z_Data.node_name + "\n");
                                }
                                if (AppUtils.checkIsInDarkMode(this)){
                                    txt.setTextColor(getResources().getColor(R.color.white));
                                }

                                layout.addView(btn);
                                layout.addView(txt);
                                // The sensor row uses 1080x1920 as its large-screen limit, so a
                                // 1080x1920 screen still steps 355 px here. A 1200x2100 screen
                                // steps 465 px in both rows.
                                if ((width > 1080 && height > 1920) || (width > 1920 && height > 1080)) {
                                    x2_width = x2_width + 465;
                                } else if (width <= 600 && height <= 1024) {
                                    x2_width = x2_width + 215;
                                } else {
                                    x2_width = x2_width + 355;
                                }
                            }
                        }
                    }
                    // The search stops at the first node whose id matches, so later duplicates in
                    // node_list are ignored.
                    break;
                }
            }
        }
    }


    /**
     * True if any command status of the node has command class 0x33. An empty list gives false.
     */
    private boolean isSuportMultiSwitchColorDimmer(ZwaveAllInfoData node_list) {
        int size = node_list.cmd_Status_list.size();
        for (int i = 0; i < size; ++i) {
            if (node_list.cmd_Status_list.get(i).cmd_class == 0x33) {
                return true;
            }
        }
        return false;
    }

    public int changePowerSwitchStatus(ZwaveRoomInfoData room_data, boolean isOn) {
        int num_nodes = room_data.num_nodes;
        int[] room_node_id = room_data.room_node_id;
        ArrayList<Integer> targetNodeID = new ArrayList<>();
        ArrayList<Integer> targetCmdClass = new ArrayList<>();
        for (int i = 0; i < num_nodes; ++i) {
            for (int j = 0; j < zwave_node_count; ++j) {
                ZwaveAllInfoData node_data = node_list.get(j);
                int node_id = node_data.node_id;
                if (room_node_id[i] == node_id) {
                    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list = node_data.cmd_Status_list;
                    int cmd_Status_list_size = cmd_Status_list.size();
                    for (int k = 0; k < cmd_Status_list_size; ++k) {
                        ZwaveAllInfoData.CmdStatus cmd_Status = cmd_Status_list.get(k);
                        int cmd_class = cmd_Status.cmd_class;
                        // Only switches whose state differs from the target are collected, so the
                        // return value is the number of changes. Zero means no command is sent.
                        if (cmd_class == 0x26 || cmd_class == 0x25) {
                            if (!((cmd_Status.support_curtain == 1) || (cmd_Status.support_buzzer == 1) || (cmd_Status.support_alarm == 1) || (cmd_Status.support_wall_switch == 1))) {
                                if (cmd_Status.cmd_on_off_status > 0 && false == isOn) {
                                    // targetNodeID and targetCmdClass are parallel lists. A node
                                    // with both command classes adds two entries with the same id.
                                    targetNodeID.add(new Integer(room_node_id[i]));
                                    targetCmdClass.add(new Integer(cmd_Status.cmd_class));
                                } else if (cmd_Status.cmd_on_off_status == 0x00 && true == isOn) {
                                    targetNodeID.add(new Integer(room_node_id[i]));
                                    targetCmdClass.add(new Integer(cmd_Status.cmd_class));
                                }
                            }
                        }
                    }
                    // Only the first node_list entry with this id is used, and only the first
                    // zwave_node_count entries are searched.
                    break;
                }
            }
        }
        if (targetNodeID.size() > 0)
            send_zwave_cmd(22, 0, 0, 0, 0, 0, targetNodeID, targetCmdClass, isOn);
        return targetNodeID.size();
    }


    public void updateAlarmNotificationStatus() {
        // Rebuilt on every call, so a room re-enabled since the last call drops out of the map.
        disable_nodeID_map = new HashMap<>();
        // The per-camera settings key is the camera id followed by "room".
        String userName = cd.camId + "room";

        if (shareData.nodeID_map == null || shareData.nodeID_map.get(userName) == null) {
            initPowerAlarmStateMap();
        }

        Map<String, Integer[]> map = shareData.nodeID_map.get(userName);

        for (int i = 0; i < room_count; i++) {
            ZwaveRoomInfoData zwaveRoomInfoData = room_list.get(i);
            int roomID = zwaveRoomInfoData.room_id;
            Integer[] infos = map.get("" + roomID);

            // Index 1 of a room's pair is 0 when that room's alerts are off, so every node in the
            // room is marked disabled.
            if (infos[1] == 0) {
                for (int j = 0; j < zwaveRoomInfoData.num_nodes; j++) {
                    disable_nodeID_map.put("" + zwaveRoomInfoData.room_node_id[j], "disable");
                }
            }
        }
        new SetZwavePushSettingstatusTask().execute(cd.camId);
    }


    private void initPowerAlarmStateMap() {
        String userName = cd.camId + "room";
        int defaultState = 1;
        if (shareData.nodeID_map == null) {
            shareData.nodeID_map = new HashMap<>();
        }
        powerAlarmState_map = shareData.nodeID_map.get(userName);
        if (powerAlarmState_map == null) {
            powerAlarmState_map = new HashMap<>();
            shareData.nodeID_map.put(userName, powerAlarmState_map);
            // The file is written only when the map for this camera is first created, and that
            // happens before the room defaults below are added.
            writeSettingsToFile();
        }
        int size = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
        for (int index = 0; index < size; index++) {
            int roomID = zRoomData_get.ZwaveRoomAllInfoDataArray.get(index).room_id;
            String nameKey = roomID + "";
            Integer[] oldInfo = powerAlarmState_map.get(nameKey);
            // Existing room entries are kept. New rooms get {1, 1}.
            if (oldInfo == null) {
                Integer[] newInfo = {defaultState, defaultState};
                powerAlarmState_map.put(nameKey, newInfo);
            }
        }
        shareData.nodeID_map.put(userName, powerAlarmState_map);
    }

    public void writeSettingsToFile() {
        SharedPreferences sharedPreferences = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            // If serialization fails, the exception is logged and the editor is committed without
            // this key, so the stored value stays as it was.
            editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }

    //for room device sensor, set and update value to ui
    public void updateZwaveRoomSensorUI() {
        if (isInitUI) {

            int total_room = room_list.size();
            int tempRoomStatus = 0;

            //set room sensor to UI
            for (int roomIndex = 1; roomIndex <= total_room; roomIndex++) {

                // the last room index shows the sensors of room 0
                if (roomIndex == room_count)
                    tempRoomStatus = 0;
                else
                    tempRoomStatus = roomIndex;

                ZwaveRoomInfoData zwaveRoomInfoData = room_list.get(tempRoomStatus);
                View view;
                // 1-4
                if (roomIndex != 0 & 4 >= roomIndex) {
                    view = viewList.get(1);
                }
                // 5-8
                else if (4 < roomIndex && roomIndex <= 8) {
                    view = viewList.get(2);
                    //9-12
                } else if (8 < roomIndex && roomIndex <= 12) {
                    view = viewList.get(3);
                    //13-16
                } else if (12 < roomIndex && roomIndex <= 16) {
                    view = viewList.get(4);
                    //17-20
                } else if (16 < roomIndex && roomIndex <= 20) {
                    view = viewList.get(5);
                    //21-24
                } else if (20 < roomIndex && roomIndex <= 24) {
                    view = viewList.get(6);
                    //25-28
                } else if (24 < roomIndex && roomIndex <= 28) {
                    view = viewList.get(7);
                    //29-32
                } else if (28 < roomIndex && roomIndex <= 32) {
                    view = viewList.get(8);
                    //33-36
                } else if (32 < roomIndex && roomIndex <= 36) {
                    view = viewList.get(9);
                    //37-40
                } else if (36 < roomIndex && roomIndex <= 40) {
                    view = viewList.get(10);
                    //41-44
                } else if (40 < roomIndex && roomIndex <= 44) {
                    view = viewList.get(11);
                } else {
                    view = null;
                }

                // The sensor string must split into at least six comma-separated fields:
                // temperature, scale, humidity, scale, luminance, scale.
                String str[] = getSensorValueForSingleRoom(zwaveRoomInfoData).split(",");

                String temperature = "", temperatureScale = "", humidity = "", humidityScale = "", luminance = "", luminanceScale = "";

                // A value containing "-1" hides both the value and its scale.
                if (str[0].contains("-1")) {
                    temperature = "";
                    temperatureScale = "";
                } else {
                    temperature = str[0];
                    temperatureScale = str[1];
                }

                if (str[2].contains("-1")) {
                    humidity = "";
                    humidityScale = "";
                } else {
                    humidity = str[2];
                    humidityScale = str[3];
                }

                if (str[4].contains("-1")) {
                    luminance = "";
                    luminanceScale = "";
                } else {
                    luminance = str[4];
                    luminanceScale = str[5];
                }
                font = AppUtils.getTypefaceByCustom(this.getAssets());

                //temperature
                if ((Room_temperature_text[roomIndex] = (TextView) view.findViewById(id_temperature_text[roomIndex])) != null) {
                    if (temperature.equals("")) {
                        Room_temperature_text[roomIndex].setText(temperature);
                    } else {
                        double getTemperature = Double.parseDouble(temperature);
                        if (temperatureScale.equals("°F") && cd.temperature_scale_is_Celsius == 1) {
                            // For example, 77°F becomes (77 - 32) * 5 / 9 = 25°C. The label is
                            // also switched so the next check does not convert the value back.
                            getTemperature = Math.round(((getTemperature - 32) * 5) / 9);
                            temperatureScale = "°C";
                        }
                        if (temperatureScale.equals("°C") && cd.temperature_scale_is_Celsius == 0) {
                            // For example, 25°C becomes 25 * 9 / 5 + 32 = 77. Values that need no
                            // conversion are truncated by the int cast, not rounded.
                            getTemperature = Math.round(((getTemperature * 9) / 5) + 32);
                        }
                        Room_temperature_text[roomIndex].setText(String.valueOf((int) getTemperature));
                    }
                    Room_temperature_text[roomIndex].setTypeface(font);
                }

                //humidity
                if ((Room_humidity_text[roomIndex] = (TextView) view.findViewById(id_humidity_text[roomIndex])) != null) {
                    Room_humidity_text[roomIndex].setText(humidity);
                    Room_humidity_text[roomIndex].setTypeface(font);
                }

                // luminance
                if ((Room_luminance_text[roomIndex] = (TextView) view.findViewById(id_luminance_text[roomIndex])) != null) {
                    Room_luminance_text[roomIndex].setText(luminance);
                    Room_luminance_text[roomIndex].setTypeface(font);
                }

                //temperature-symbol
                if ((Room_temperature_scale[roomIndex] = (TextView) view.findViewById(id_temperature_scale[roomIndex])) != null) {
                    if (1 == cd.temperature_scale_is_Celsius) {
                        Room_temperature_scale[roomIndex].setBackground(this.getResources().getDrawable(R.drawable.zwave_room_temperature_c_scale));
                    } else {
                        Room_temperature_scale[roomIndex].setBackground(this.getResources().getDrawable(R.drawable.zwave_room_temperature_f_scale));
                    }
                }
            }
        }
    }

    public int checkPowerBtnStaus(ZwaveRoomInfoData room_data, int lastBtnStaus) {
        int node_list_size = node_list.size();
        int statusOn = 0;
        int statusOff = 0;
        for (int i = 0; i < room_data.num_nodes; ++i) {
            // There is no break after a match here, so a node id listed twice in node_list is
            // counted twice. This loop runs over the whole list, not just zwave_node_count
            // entries.
            for (int j = 0; j < node_list_size; ++j) {
                ZwaveAllInfoData node_data = node_list.get(j);
                if (room_data.room_node_id[i] == node_data.node_id) {
                    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list = node_data.cmd_Status_list;
                    int cmd_Status_list_size = cmd_Status_list.size();
                    for (int k = 0; k < cmd_Status_list_size; ++k) {
                        ZwaveAllInfoData.CmdStatus cmd_Status = cmd_Status_list.get(k);
                        if (0x25 == cmd_Status.cmd_class || 0x26 == cmd_Status.cmd_class) {
                            // Curtains, buzzers, alarms and wall switches are left out of the
                            // count, matching the filter in changePowerSwitchStatus.
                            if (cmd_Status.support_curtain == 1 || cmd_Status.support_buzzer == 1 || cmd_Status.support_alarm == 1 || cmd_Status.support_wall_switch == 1)
                                continue;
                            if (cmd_Status.cmd_on_off_status > 0) {
                                ++statusOn;
                            } else {
                                ++statusOff;
                            }
                        }
                    }
                }
            }
        }
        // Result rules, in order: all off with last 1 gives 1, all on with last 0 gives 1, no
        // eligible switch gives -1, any on with last 1 gives 1, anything else gives 0. For
        // example, 2 on, 0 off and last 0 gives 1, while 1 on, 1 off and last 0 gives 0.
        if (statusOn == 0 && statusOff != 0 && lastBtnStaus == 1) {
            return 1;
        } else if (statusOff == 0 && statusOn != 0 && lastBtnStaus == 0) {
            return 1;
        } else if (statusOn == 0 && statusOff == 0) {
            return -1;
        } else if (statusOn != 0 && lastBtnStaus == 1) {
            return 1;
        }
        return 0;
    }

    public TextView show_sensor_string(int sensor_type, TextView textview) {

        // Cleared first, so a type with no case (such as 0x06) leaves the text empty. The same
        // TextView is returned.
        textview.setText("");
        switch (sensor_type) {
            case 0x00:
                textview.setText(this.getResources().getString(R.string.zwave_device_curtain));
                break;
            case 0x01:
                textview.setText(this.getResources().getString(R.string.dimmer_control));
                break;
            case 0x02:
                textview.setText(this.getResources().getString(R.string.zwave_device_color_bulb));
                break;
            case 0x03:
                textview.setText(this.getResources().getString(R.string.zwave_device_siren));
                break;
            // Shares its label with 0x02, just as 0x07 shares its label with 0x01.
            case 0x04:
                textview.setText(this.getResources().getString(R.string.zwave_device_color_bulb));
                break;
            case 0x05:
                textview.setText(this.getResources().getString(R.string.zwave_device_door_lock));
                break;

            case 0x07:
                textview.setText(this.getResources().getString(R.string.dimmer_control));
                break;

            case 0x64:
                textview.setText(this.getResources().getString(R.string.zwave_device_smoke));
                break;
            case 0x65:
                textview.setText(this.getResources().getString(R.string.zwave_device_motion));
                break;
            case 0x66:
                textview.setText(this.getResources().getString(R.string.zwave_device_door_window));
                break;
            case 0x67:
                textview.setText(this.getResources().getString(R.string.zwave_device_luminance));
                break;
            case 0x68:
                textview.setText(this.getResources().getString(R.string.zwave_device_temperature));
                break;
            case 0x69:
                textview.setText(this.getResources().getString(R.string.zwave_device_humidity));
                break;
            case 0x6a:
                textview.setText(this.getResources().getString(R.string.zwave_device_co));
                break;
            case 0x6b:
                textview.setText(this.getResources().getString(R.string.zwave_device_co2));
                break;
            case 0x6c:
                textview.setText(this.getResources().getString(R.string.zwave_device_heat));
                break;
            case 0x6d:
                textview.setText(this.getResources().getString(R.string.zwave_device_water));
                break;
            case 0x6e:
                textview.setText(this.getResources().getString(R.string.zwave_device_freeze));
                break;
            case 0x6f:
                textview.setText(this.getResources().getString(R.string.zwave_device_tamper));
                break;
            case 0x70:
                textview.setText(this.getResources().getString(R.string.zwave_device_aux));
                break;
            case 0x71:
                textview.setText(this.getResources().getString(R.string.zwave_device_tilt));
                break;
            case 0x72:
                textview.setText(this.getResources().getString(R.string.zwave_device_glass_break));
                break;
            case 0x73:
                textview.setText(this.getResources().getString(R.string.zwave_device_battery));
                break;
            case 0x74:
                textview.setText(this.getResources().getString(R.string.zwave_device_power_meter));
                break;
            case 0x75:
                textview.setText(this.getResources().getString(R.string.zwave_device_intrusion));
                break;
        }
        return textview;
    }

    // Returns 0 on success, otherwise an error or failure code
    int parse_fail_code(byte[] packet) {
        // Result codes: -1 for a short packet or wrong magic bytes, -2 for a wrong version byte, 0
        // for success, otherwise the FailedReason value.
        if (packet == null || packet.length < 7) {
            Log.e("LiveVideoActivityZ", "packet too short");
            return -1;
        }
        if (packet[0] != (byte) 0xAB || packet[1] != (byte) 0xCD) {
            Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", packet[0], packet[1]));
            return -1;
        }
        byte messageVersion = packet[6];
        if (messageVersion != 1) {
            Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", messageVersion));
            return -2;
        }

        // Both default to 1, so a packet with no ResponseCode tag counts as a failure and returns
        // 1.
        byte responseCode = 1;

        byte failedReason = 1;
        // The walk stops at the smaller of the length declared in bytes 2 and 3 (big-endian) and
        // the real array length. For example, bytes 0x00 0x20 declare 32, so a 20-byte array is
        // read only up to 20.
        int n = Math.min(Utility.toUnsigned(packet[2]) * 256 + Utility.toUnsigned(packet[3]), packet.length);
        // Tag and length pairs are read from offset 6 onward. The loop ends once no complete pair
        // header fits before n.
        for (int pos = 6; pos + 1 < n; ) {
            byte tag = packet[pos];
            byte len = packet[pos + 1];
            switch (tag) {
                case 0x09: // ResponseCode
                    // A value byte is taken only if it lies inside n; otherwise the default below
                    // is kept.
                    if (pos + 2 < n) {
                        responseCode = packet[pos + 2];
                    }
                    break;

                case 0xA: // FailedReason
                    if (pos + 2 < n) {
                        failedReason = packet[pos + 2];
                    }
                    break;
            }
            // The length byte is read as unsigned, so 0xFF skips 257 bytes and always moves past
            // n. A zero length still advances by 2, so the loop cannot stall.
            pos += 2 + Utility.toUnsigned(len);
        }
        Log.d("LiveVideoActivityZ", "Parse done!");
        if (responseCode == 0) { // Success
            byte modelID = 0;
            Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", modelID));
            return 0;
        } else { // Fail
            Log.e("Qoo", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            // The failure code is a signed byte, so values from 0x80 up come back as negative
            // ints.
            return failedReason;
        }
    }

    @Override
    public void networkAvailable() {
        change_network_show_disconnect = false;
        // Acts only while rendering is active, and clears the flag, so one network change shows at
        // most one disconnect dialog.
        if (start_rendering) {
            start_rendering = false;
            // Marks that this disconnect came from a network change.
            change_network_show_disconnect = true;


            // The loading wheel may belong to a window that is already gone, so dismiss errors are
            // only logged.
            try {
                if (dialog != null && dialog.isShowing() && mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                    dialog.dismiss();
                }
            } catch (final NullPointerException e1) {
                Log.i("LiveVideoActivityZ", e1.toString());
            } catch (final IllegalArgumentException e2) {
                Log.i("LiveVideoActivityZ", e2.toString());
            } catch (final WindowManager.BadTokenException e3) {
                Log.i("LiveVideoActivityZ", e3.toString());
            }


            MsgDialog bd = new MsgDialog(this, R.string.disconnect, R.string.null_string, false, R.string.ok, (dialogInterface, id) -> {
                // Does nothing if record_close_status is set.
                if (!record_close_status) {

                    if (button_status == 0) {
                        audio_command_control = 0;
                        new support_two_way().execute(cd.camId);
                    }

                    if (1 == record_status) {
                        record_status = 0;
                        path = getFileStreamPath(cd.camId).toString();
                        new support_recording().execute(cd.camId);
                        isWaitRecording = true;
                    }

                    if (isRecording) {
                        stopRecording();
                    }


                    unRegisterUpdateListener();
                    end_6666 = true;
                    end = true;

                    bundle = new Bundle();
                    intent = new Intent();
                    // The gateway camera data is returned in place of cd when present.
                    bundle.putSerializable("CameraData", (gatewayCameraData != null) ? gatewayCameraData : cd);
                    bundle.putSerializable("width", src_width);
                    bundle.putSerializable("height", src_height);
                    intent.putExtras(bundle);
                    setResult(resultCode, intent);
                    // While a recording stop is pending, stopConnection and finish are both
                    // delayed by 500 ms; otherwise they run at once.
                    if (isWaitRecording) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                stopConnection();
                            }
                        }, 500);
                    } else {
                        stopConnection();
                    }
                    if (push_play_status != null && push_play_status.equals("open")) {
                        Log.e("LiveVideoActivityZ", "Screen turns ON!");
                    }

                    if (gen_handler != null) {
                        gen_handler.removeCallbacksAndMessages(null);
                    }

                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();

                    if (isWaitRecording) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else {
                        finish();
                    }
                }
            });
            // The dialog is shown only while the activity is not finishing. show_disconnect_dialog
            // is set even if Show throws.
            if (mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                show_disconnect_dialog = true;
                try {
                    bd.Show();
                } catch (final WindowManager.BadTokenException e) {
                    Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                }
            }
            Log.d("LiveVideoActivityZ", "Check network again!!  " + NetworkStateReceiver.connetced_name);
        }
    }

    @Override
    public void networkUnavailable() {
        change_network_show_disconnect = false;
        // start_rendering is cleared here, so repeated network-loss callbacks show the disconnect
        // dialog only once per rendering session.
        if (start_rendering) {
            start_rendering = false;
            change_network_show_disconnect = true;
            try {
                if (dialog != null && dialog.isShowing()) {
                    // The dialog is dismissed and shown only while the activity is not finishing.
                    // Doing this on a dead window throws BadTokenException, which is also caught
                    // below.
                    if (mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            } catch (NullPointerException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (IllegalArgumentException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            }

            MsgDialog disconnectDialog = new MsgDialog(this, R.string.disconnect, R.string.null_string, false, R.string.ok,
                    (dialogInterface, which) -> {
                        // The dialog callback does nothing once record_close_status is set.
                        if (!record_close_status) {
                            // These teardown steps run before the result is set and the connection
                            // is stopped. A two-way session gets an audio_command_control 0
                            // request, and an active record_status 1 gets a support_recording
                            // request.
                            if (button_status == 0) {
                                audio_command_control = 0;
                                new support_two_way().execute(new String[]{cd.camId});
                            }
                            if (1 == record_status) {
                                record_status = 0;
                                path = getFileStreamPath(cd.camId).toString();
                                new support_recording().execute(new String[]{cd.camId});
                                isWaitRecording = true;
                            }
                            if (isRecording) {
                                stopRecording();
                            }
                            unRegisterUpdateListener();
                            end_6666 = true;
                            end = true;
                            bundle = new Bundle();
                            intent = new Intent();
                            // The gateway camera is reported back in preference to cd when one is
                            // set.
                            bundle.putSerializable("CameraData", gatewayCameraData == null ? cd : gatewayCameraData);
                            bundle.putSerializable("width", src_width);
                            bundle.putSerializable("height", src_height);
                            intent.putExtras(bundle);
                            setResult(resultCode, intent);
                            // give the recording task time to finish before closing the connection
                            if (isWaitRecording) {
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        LiveVideoActivityZ.this.stopConnection();
                                    }
                                }, 500);
                            } else {
                                stopConnection();
                            }
                            if (push_play_status != null && push_play_status.equals("open")) {
                                Log.e("LiveVideoActivityZ", "Screen turns ON!");
                            }
                            if (gen_handler != null) {
                                gen_handler.removeCallbacksAndMessages(null);
                            }
                            // These are only requests, and the runtime may ignore them.
                            System.runFinalization();
                            Runtime.getRuntime().gc();
                            System.gc();
                            if (isWaitRecording) {
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        LiveVideoActivityZ.this.finish();
                                    }
                                }, 500);
                                // The return keeps the immediate finish below from running when
                                // finish has been posted with a delay.
                                return;
                            }
                            finish();
                        }
                    });
            if (mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                show_disconnect_dialog = true;
                try {
                    disconnectDialog.Show();
                } catch (WindowManager.BadTokenException e) {
                    Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                }
            }
        }
        Log.d("LiveVideoActivityZ", "network is disconnected");
    }

    // temp_scale_choose: 1 selects Celsius data, otherwise Fahrenheit;
    // temp_time_choose: MONTH selects the month period, DAY the day period
    private void showTemperatureLineChart(int temp_scale_choose, int temp_time_choose) {


        Double[] tempTemperatureTmpData;
        if (temp_scale_choose == 1) {
            // MONTH selects the month series, and every other value selects the day series. The
            // x-axis formatter below instead tests for DAY to pick DateType.DAY.
            if (temp_time_choose == MONTH) {
                tempTemperatureTmpData = data_month;
            } else {
                tempTemperatureTmpData = data_day;
            }
        } else {

            if (temp_time_choose == MONTH) {
                tempTemperatureTmpData = f_data_month;
            } else {
                tempTemperatureTmpData = f_data_day;
            }

        }

        List<Entry> entries = new ArrayList<Entry>();

        // The x value is the array index, so the x formatter maps positions 0..n-1 to times.
        for (int i = 0; i < tempTemperatureTmpData.length; i++)
            entries.add(new Entry(i, tempTemperatureTmpData[i].floatValue()));

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(entries, "" + getResources().getString(R.string.zwave_device_temperature));
        set1.setColor(getResources().getColor(R.color.black));
        set1.setValueTextColor(getResources().getColor(R.color.black));
        set1.setDrawFilled(true);
        set1.setDrawCircles(false);
        set1.setFillDrawable(ContextCompat.getDrawable(LiveVideoActivityZ.this, R.drawable.fade_blue));

        LineData data = new LineData(set1);
        data.setDrawValues(false);
        chart.setData(data);

        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        // The month view can zoom to 5x horizontally and the day view to 3x. Vertical zoom stays
        // disabled.
        if (temp_time_choose == MONTH) {
            chart.getViewPortHandler().setMaximumScaleX(5);
        } else {
            chart.getViewPortHandler().setMaximumScaleX(3);
        }
        chart.setBorderColor(getResources().getColor(R.color.black));


        chart.animateX(1000);

        chart.setOnChartValueSelectedListener(this);


        MyYAxisValueFormatter yformatter = new MyYAxisValueFormatter();
        if (temp_scale_choose == 0) {
            yformatter.setScale(MyYAxisValueFormatter.SCALE.FAHRENHEIT);
        } else {
            yformatter.setScale(MyYAxisValueFormatter.SCALE.CELSIUS);
        }

        YAxis leftAxis = chart.getAxisLeft();


        leftAxis.setGridColor(getResources().getColor(R.color.transparent));
        leftAxis.setValueFormatter(yformatter);
        leftAxis.setTextColor(getResources().getColor(R.color.black));
        leftAxis.setTextSize(8f);

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);


        MyXAxisValueFormatter formatter = new MyXAxisValueFormatter(
                (temp_time_choose == DAY) ? MyXAxisValueFormatter.DateType.DAY : MyXAxisValueFormatter.DateType.MONTH,
                temp_data.camera_epoch_time);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(formatter);
        xAxis.setGridColor(getResources().getColor(R.color.transparent));

        if (temp_time_choose == MONTH)
            xAxis.setTextColor(getResources().getColor(R.color.black));
        else
            xAxis.setTextColor(getResources().getColor(R.color.black));

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis rightAxis = chart.getAxisRight();

        rightAxis.setDrawAxisLine(false);
        rightAxis.setTextColor(getResources().getColor(R.color.transparent));

        rightAxis.setDrawGridLines(false);

        Legend l = chart.getLegend();
        l.setTextColor(getResources().getColor(R.color.black));
        l.setForm(Legend.LegendForm.LINE);

        // This must run after chart.setData, because it reads the entries just set.
        selectChartHighlightTolastData();
        chart.invalidate(); // refresh

    }

    private void selectChartHighlightTolastData() {

        LineData lineData = chart.getLineData();
        int dataSetCount = lineData.getEntryCount();
        ILineDataSet iLineDataSet = lineData.getDataSetByIndex(0); //choose index dataset
        // getEntryCount counts entries across all datasets. It matches dataset 0 only while the
        // chart has that single dataset. An empty series gives index -1 here.
        Entry lastEntry = iLineDataSet.getEntryForIndex(dataSetCount - 1);
        float x = lastEntry.getX();
        float y = lastEntry.getY();
        Highlight highlight = new Highlight(x, y, 0);
        // Passing true fires onValueSelected, as if the user had tapped the newest point.
        chart.highlightValue(highlight, true);
    }

    public void day_show_X_Y() {
        try {
            int day_v_null = temp_data.day_v_null;
            // A 24-value day series gets only 7 labels spaced four hours apart, and reuses the
            // size-7 array built at field init. Any other count gets one label per value, spaced
            // one hour apart.
            if (temp_data.day_v_null == 24) {
                day_v_null = 7;
            } else {
                day_x_array = new String[temp_data.day_v_null];
            }

            now_time = Integer.valueOf(temp_data.now_time_v);
            day_y_array = new String[6];

            // The axis range is padded by 5 degrees on each side of the reported low and high.
            day_low_temp = Integer
                    .valueOf(temp_data.c_day_low_temp) - 5;
            day_high_temp = Integer
                    .valueOf(temp_data.c_day_high_temp) + 5;

            // Integer division, so the step truncates. For a low of 18 and a high of 29, the
            // padded bounds are 13 and 34 and the step is 21/5 = 4. The labels are then 13, 17,
            // 21, 25, 29, 33, and the top label can fall short of the padded high.
            day_temp_range = (day_high_temp - day_low_temp)
                    / 5;
            day_tmp_temp = day_low_temp;

            month_low_temp = Integer
                    .valueOf(temp_data.c_month_low_temp) - 5;
            month_high_temp = Integer
                    .valueOf(temp_data.c_month_high_temp) + 5;

            month_temp_range = (month_high_temp - month_low_temp)
                    / 5;
            month_tmp_temp = month_low_temp;

            f_day_low_temp = Integer
                    .valueOf(temp_data.f_day_low_temp) - 5;
            f_day_high_temp = Integer
                    .valueOf(temp_data.f_day_high_temp) + 5;

            f_day_temp_range = (f_day_high_temp - f_day_low_temp)
                    / 5;
            f_day_tmp_temp = f_day_low_temp;

            f_month_low_temp = Integer
                    .valueOf(temp_data.f_month_low_temp) - 5;
            f_month_high_temp = Integer
                    .valueOf(temp_data.f_month_high_temp) + 5;

            f_month_temp_range = (f_month_high_temp - f_month_low_temp)
                    / 5;
            f_month_tmp_temp = f_month_low_temp;

            //name of block of X
            for (int i = 0; i < day_v_null; i++) {
                if (i == 0) {
                    day_x_array[day_v_null - 1] = String
                            .valueOf(now_time);
                } else {
                    if (now_time < 0)
                        now_time = now_time + 24;
                    day_x_array[day_v_null - 1 - i] = String
                            .valueOf(now_time);
                }
                if (day_v_null > 6) {
                    now_time = now_time - 4;
                } else {
                    now_time = now_time - 1;
                }
            }


            // Month x labels are blanked, so only the day axis gets hour labels from this method.
            for (int i = 0; i < 7; i++) {
                month_x_array[i] = "";
            }

            //name of block of Y
            for (int y_count = 5; y_count > -1; y_count--) {
                if (5 == y_count) {
                    day_y_array[y_count] = String
                            .valueOf(day_tmp_temp);
                    Log.e("devtrace", String.format("day_y_array[ %s ]= %s ", y_count, day_y_array[y_count]));
                } else {
                    day_y_array[y_count] = String
                            .valueOf(day_tmp_temp);
                    Log.e("devtrace", String.format("day_y_array[ %s ]= %s ", y_count, day_y_array[y_count]));
                }
                day_tmp_temp += day_temp_range;

            }
            Log.i("LiveVideoActivityZ", String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d", day_high_temp, day_low_temp, day_temp_range));


            f_day_y_array = new String[6];
            for (int y_count = 5; y_count > -1; y_count--) {
                if (5 == y_count) {
                    f_day_y_array[y_count] = String
                            .valueOf(f_day_tmp_temp);
                    Log.e("devtrace", String.format("f_day_y_array[ %s ]= %s ", y_count, f_day_y_array[y_count]));
                } else {
                    f_day_y_array[y_count] = String
                            .valueOf(f_day_tmp_temp);
                    Log.e("devtrace", String.format("f_day_y_array[ %s ]= %s ", y_count, f_day_y_array[y_count]));
                }
                f_day_tmp_temp += f_day_temp_range;
            }
            Log.i("LiveVideoActivityZ", String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d", f_day_high_temp, f_day_low_temp, f_day_temp_range));

            month_y_array = new String[6];
            for (int y_count = 5; y_count > -1; y_count--) {
                if (5 == y_count) {
                    month_y_array[y_count] = String
                            .valueOf(month_tmp_temp);
                    Log.e("devtrace", String.format("month_y_array[ %s ]= %s ", y_count, month_y_array[y_count]));
                } else {
                    month_y_array[y_count] = String
                            .valueOf(month_tmp_temp);
                    Log.e("devtrace", String.format("month_y_array[ %s ]= %s ", y_count, month_y_array[y_count]));
                }
                month_tmp_temp += month_temp_range;

            }
            Log.i("LiveVideoActivityZ", String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d", month_high_temp, month_low_temp, month_temp_range));


            f_month_y_array = new String[6];
            for (int y_count = 5; y_count > -1; y_count--) {
                if (5 == y_count) {
                    f_month_y_array[y_count] = String
                            .valueOf(f_month_tmp_temp);
                    Log.e("devtrace", String.format("f_month_y_array[ %s ]= %s ", y_count, f_month_y_array[y_count]));
                } else {
                    f_month_y_array[y_count] = String
                            .valueOf(f_month_tmp_temp);
                    Log.e("devtrace", String.format("f_month_y_array[ %s ]= %s ", y_count, f_month_y_array[y_count]));
                }
                f_month_tmp_temp += f_month_temp_range;

            }
            Log.i("LiveVideoActivityZ", String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d", f_month_high_temp, f_month_low_temp, f_month_temp_range));
        } catch (NumberFormatException e) {
            Log.i("LiveVideoActivityZ", e.toString());
        }
    }

    /**
     * Array sizes come from day_v_null and mom_v_null. The source value arrays must hold at least
     * that many entries, or the loops throw.
     */
    public void day_graph_data() {
        int day_v_null = temp_data.day_v_null;
        int mom_v_null = temp_data.mom_v_null;
        data_day = new Double[day_v_null];
        for (int i = 0; i < day_v_null; i++) {
            data_day[i] = Double
                    .valueOf(temp_data.c_temp_day_value_array[i]);
        }
        //write for month period
        data_month = new Double[mom_v_null];
        for (int i = 0; i < mom_v_null; i++) {
            data_month[i] = Double
                    .valueOf(temp_data.c_temp_value_array[i]);
        }

        f_data_day = new Double[day_v_null];
        for (int i = 0; i < day_v_null; i++) {
            f_data_day[i] = Double
                    .valueOf(temp_data.f_temp_day_value_array[i]);
        }

        //write for month period

        f_data_month = new Double[mom_v_null];

        for (int i = 0; i < mom_v_null; i++) {
            f_data_month[i] = Double
                    .valueOf(temp_data.f_temp_value_array[i]);
        }

    }

    public static String spilt_time(long time_in) {

        String time = "";
        SimpleDateFormat sdr = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        sdr.setTimeZone(TimeZone.getDefault());

        // The input is epoch seconds, so it is scaled to milliseconds. An input of 60 is 00:01 on
        // 1970-01-01 UTC, printed in the device's zone as yyyy-MM-dd HH:mm.
        time = sdr.format(new Date(time_in * 1000L));
        return time;

    }

    private void pauseConnection() {
        // THREAD_POOL_EXECUTOR lets this run in parallel. Plain execute(), used by the other tasks
        // here, queues each task behind the earlier ones on one serial thread.
        new pauseConnection().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    public void save_image_for_local_playback() {
        // Both snapshot buttons are disabled for 500 ms so rapid taps don't start overlapping
        // captures.
        isnapshot.setClickable(false);
        isnapshot_landspace.setClickable(false);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                isnapshot.setClickable(true);
                isnapshot_landspace.setClickable(true);
            }
        }, 500);
        // The file name is fixed, so each capture replaces the previous image in cd.path.
        String loacl_image_path = cd.path + "/loacl_image.png";
        livePlayer.takeLocalIcon(loacl_image_path);
    }


    /**
     * Leaves the live view. It stops two-way audio and recording, stores the result for the
     * caller, closes sockets and audio, stops connections and finishes. It runs only while neither
     * record_close_status nor isWaitRecording is set, so a second call during the delayed finish
     * does nothing.
     */
    public void dis_bt() {

        if (dialog_handler != null) {
            dialog_handler.removeCallbacksAndMessages(null);
        }

        if (mmHandler != null) {
            mmHandler.removeCallbacksAndMessages(null);
        }

        if (!record_close_status && !isWaitRecording) {

            if (record_handler != null) {
                record_handler.removeCallbacksAndMessages(null);
                record_handler = null;
            }

            if (button_status == 0) {
                audio_command_control = 0;
                new support_two_way().execute(cd.camId);
            }


            // Stopping a recording sets isWaitRecording. That both blocks re-entry and delays
            // finish() by 500 ms below.
            if (1 == record_status) {
                record_status = 0;
                path = getFileStreamPath(cd.camId).toString();
                new support_recording().execute(cd.camId);
                isWaitRecording = true;
            }

            // Admin credentials are copied back into cd before cd is placed in the result bundle.
            if (1 == cd.save_admin) {
                cd.save_account = Admin_data[0];
                cd.save_password = Admin_data[1];
            }

            if (isRecording)
                stopRecording();

            unRegisterUpdateListener();

            end_6666 = true;
            end = true;
            bundle = new Bundle();
            intent = new Intent();
            // When a gateway camera is set, it is returned instead of cd.
            bundle.putSerializable("CameraData",
                    (gatewayCameraData != null) ? gatewayCameraData : cd);
            bundle.putSerializable("width", src_width);
            bundle.putSerializable("height", src_height);

            intent.putExtras(bundle);

            // The result must be set before finish() for the caller to receive it.
            setResult(resultCode, intent);

            // socket is static and shared by all instances. It is set to null even when close
            // throws, so later calls skip it.
            if (socket != null) {
                try {
                    if (!socket.isClosed()) {
                        socket.close();
                    }
                } catch (NullPointerException ne) {
                    Log.i("LiveVideoActivityZ", ne.toString());
                } catch (IllegalStateException ise) {
                    Log.i("LiveVideoActivityZ", ise.toString());
                } catch (Exception e1) {
                    Log.i("LiveVideoActivityZ", e1.toString());
                }
                socket = null;
                Log.i("nemo", "Thread listen on 6038 ended!");
            }

            // Room channels are stopped on a background thread, so finish() does not wait for
            // them.
            new Thread() {
                public void run() {
                    if (room_list != null) {
                        String[] vcas = VideoChannelManager.getInstance()
                                .getChannelArrayWithoutFixed();
                        // Channel i is stopped under index i + delta. With a gateway camera the
                        // first one is 2, otherwise 1.
                        int delta = gatewayCameraData != null ? 2 : 1;
                        for (int i = 0; i < vcas.length; i++) {
                            stopConnection(vcas[i], i + delta);
                        }
                    }
                }
            }.start();
            if (isWaitRecording) {
                stopConnection();
            } else {
                stopConnection();
            }
            if (push_play_status != null) {
                if (push_play_status.equals("open")) {
                    Log.e("LiveVideoActivityZ", "Screen turns ON!");
                }
            }

            if (gen_handler != null)
                gen_handler.removeCallbacksAndMessages(null);

            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();

            try {
                // audioPlayer is static. Nulling it after release keeps later calls from touching
                // a released track. socket_6666 is likewise nulled even if close throws.
                if (audioPlayer != null) {
                    audioPlayer.flush();
                    audioPlayer.stop();
                    audioPlayer.release();
                    audioPlayer = null;
                }
                if ((socket_6666 != null) && (!socket_6666.isClosed()))
                    socket_6666.close();
            } catch (IllegalStateException ie) {
                ie.printStackTrace();
            } catch (Exception ee) {
            }
            socket_6666 = null;
            // give a pending recording stop time to complete before closing
            if (isWaitRecording){
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        finish();
                    }
                    }, 500);
            }else{
                finish();
            }
        }
    }


    public void send_zwave_cmd(int i, int val, int mode, int mute, int station) {
        // The frame templates are rebuilt on every call, so values patched in below never carry
        // over to the next command. set_node_data keeps a reference to the array that gets sent.
        int set_coolint[] = {0x00, 0xCA, 0x00, 0x08, 0xE2, 0x06, 0x43, 0x01, 0x01, 0x2A, 0x02, 0xA8};
        int set_coolint_time[] = {0x00, 0xCA, 0x00, 0x08, 0xE2, 0x06, 0x43, 0x01, 0x01,
                0x2A, 0x02, 0xA8, 0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01};
        int set_on_off[] = {0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x00};
        String n1, n2;

        switch (i) {
            case 996:
                if (mute == 0) {
                    setFadeInAnim(currentProgressBtn);
                    // With mute 0 only the on/off frame is staged, and its position 8 keeps 0x00.
                    set_node_data = set_on_off;
                    req_type[0] = 1;
                    set_on_off[4] = val;
                } else {
                    setFadeOutAnim(currentProgressBtn);
                    // set_coolint_time is the setpoint frame followed by a nine-value frame laid
                    // out like set_on_off. Indices 16 and 20 below are positions 4 and 8 of that
                    // second frame.
                    set_node_data = set_coolint_time;
                    req_type[0] = 1;
                    set_coolint_time[4] = val;
                    if (station == 0) {
                        set_coolint_time[9] = 0x22; // Celsius
                        if (mode >= 26) {
                            // The setpoint is sent in tenths of a degree, split across two values:
                            // the hex digit above the low byte goes to index 10 and the low two
                            // hex digits to index 11. For mode 26, 260 is 0x104, so n1 is "1" and
                            // n2 is "04". This needs exactly three hex digits, so mode must stay
                            // between 26 and 409 here. Larger values drop the top digit.
                            n1 = Integer.toHexString(mode * 10).substring(0, 1);
                            n2 = Integer.toHexString(mode * 10).substring(1, 3);
                        } else {
                            // Below 26 the value fits in one byte. Mode 25 gives 250 = 0xFA, so
                            // index 10 gets 0 and index 11 gets 250. A mode below 2 gives a single
                            // hex digit, and substring(0, 2) then throws
                            // StringIndexOutOfBoundsException.
                            n1 = "0";
                            n2 = Integer.toHexString(mode * 10).substring(0, 2);
                        }
                    } else {
                        // Fahrenheit is sent as tenths of the rounded value, and byte 9 keeps
                        // 0x2A. Mode 20 gives 68, and 680 = 0x2A8, so the values become 0x02 and
                        // 0xA8. A rounded value below 26 gives only two hex digits, and
                        // substring(1, 3) throws.
                        double f = 32 + 1.8 * mode;

                        n1 = Integer.toHexString((int) Math.round(f) * 10).substring(0, 1);
                        n2 = Integer.toHexString((int) Math.round(f) * 10).substring(1, 3);
                    }
                    int j1 = Integer.parseInt(n1, 16);
                    int j2 = Integer.parseInt(n2, 16);

                    set_node_data[10] = j1;
                    set_node_data[11] = j2;

                    set_node_data[16] = val;
                    set_node_data[20] = mute;
                }
                break;
            case 995:
                setFadeOutAnim(currentProgressBtn);
                set_node_data = set_coolint;
                req_type[0] = 1;
                set_coolint[4] = val;
                if (station == 0) {
                    set_coolint[9] = 0x22;
                    if (mode >= 26) {
                        n1 = Integer.toHexString(mode * 10).substring(0, 1);
                        n2 = Integer.toHexString(mode * 10).substring(1, 3);
                    } else {
                        n1 = "0";
                        n2 = Integer.toHexString(mode * 10).substring(0, 2);
                    }
                } else {
                    double f = 32 + 1.8 * mode;

                    n1 = Integer.toHexString((int) Math.round(f) * 10).substring(0, 1);
                    n2 = Integer.toHexString((int) Math.round(f) * 10).substring(1, 3);
                }
                int j1 = Integer.parseInt(n1, 16);
                int j2 = Integer.parseInt(n2, 16);
                set_node_data[10] = j1;
                set_node_data[11] = j2;
                break;
        }
        // Any other i skips the switch, so whatever set_node_data already holds is sent with this
        // send_type.
        send_type = i;

        // Without a saved account nothing is sent. The frame stays in set_node_data, is_reSend_cmd
        // records the pending command, and Authentication_dialog is shown with the soft keyboard forced open.
        String account = getCurrentZwaveCameraData().save_account;
        if (account != null && !account.equals("")) {
            new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
        } else {
            InputMethodManager inputMethodManager = (InputMethodManager) this
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            is_reSend_cmd = true;
            onCreateDialog(Authentication_dialog).show();
        }
    }


    public void send_air_cmd(int i, int val, int mode) {

        int set_air_con_pwr_dis[] = {0x00, 0xCA, 0x00, 0x07, 0x65, 0x05, 0x43, 0x01, 0x02, 0x01, 0x15};
        int set_air_con_fan_spd[] = {0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01};
        int set_air_con_temp[] = {0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x44, 0x01, 0x02};

        // 111, 222 and 333 only stage their frame into set_node_data3, set_node_data1 and
        // set_node_data2 and then return. Only 999 reaches the send below, and unknown codes send
        // nothing.
        switch (i) {
            case 111:  /* turn aircon on/off */
                set_node_data3 = set_air_con_pwr_dis;
                req_type[0] = 1;
                set_air_con_pwr_dis[4] = val;
                set_air_con_pwr_dis[10] = mode;
                Log.e("felix", " 111 setValue= " + mode);
                return;
            case 222:    /* set fan speed */
                set_node_data1 = set_air_con_fan_spd;
                req_type[0] = 1;
                set_air_con_fan_spd[4] = val;
                set_air_con_fan_spd[8] = mode;
                Log.e("felix", " 222 setValue= " + mode);
                return;
            case 333:    /* set temperature */
                set_node_data2 = set_air_con_temp;
                req_type[0] = 1;
                set_air_con_temp[4] = val;
                set_air_con_temp[8] = mode;
                Log.e("felix", " 333 setValue= " + mode);
                return;
            case 999: {    // send 111, 222 and 333 together
                // All three parts must be staged first, or reading a length throws
                // NullPointerException. The combined frame is ordered 222, 333, 111, which with
                // these templates is 9 + 9 + 11 = 29 values.
                int max_length = set_node_data1.length + set_node_data2.length + set_node_data3.length;
                set_node_data = new int[max_length];

                for (int ii = 0; ii < max_length; ii++) {
                    if (ii < set_node_data1.length) {
                        set_node_data[ii] = set_node_data1[ii];
                    } else if (ii < (set_node_data1.length + set_node_data2.length))  //setdata 2
                    {
                        set_node_data[ii] = set_node_data2[ii - set_node_data1.length];
                    } else   // setdata 3
                    {
                        set_node_data[ii] = set_node_data3[ii - set_node_data1.length - set_node_data2.length];
                    }
                }

                // A staged 222 value of 0 replaces the combined frame with the 222 frame alone.
                if (set_node_data1[8] == 0)
                    set_node_data = set_node_data1;

                break;
            }
            default:
                return;
        }

        send_type = i;

        String account = getCurrentZwaveCameraData().save_account;
        if (account != null && !account.equals("")) {
            new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
        } else {
            InputMethodManager inputMethodManager = (InputMethodManager) this
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            is_reSend_cmd = true;
            onCreateDialog(Authentication_dialog).show();
        }
    }

    public void glviewLyoutControlforZoonInOut(boolean is_zoom) {
        // true shows the side panels with the zoom_in icon. false hides them with GONE, so they
        // take no space, and shows zoom_out.
        if (is_zoom) {
            glview_left_lyout.setVisibility(View.VISIBLE);
            glview_right_lyout.setVisibility(View.VISIBLE);
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_in));
        } else {
            glview_left_lyout.setVisibility(View.GONE);
            glview_right_lyout.setVisibility(View.GONE);
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_out));
        }
    }

    public void setMainPageIcon() {
        // The icon is captured only when updateIcon is 1 and rendering has started. Otherwise
        // nothing is written and only a log line is produced.
        if ((1 == cd.updateIcon) && start_rendering) {
            String rgb565_file_path = cd.path + "/camIcon.jpg";
            if (livePlayer != null)
                livePlayer.takeIconPhoto(rgb565_file_path);
        } else
            Log.e("LiveVideoActivityZ", "rgb565_pic_size < 0 !");
    }

    /**
     * Returns the index of the first differing character, or -1 when both strings are equal. If
     * one string is a prefix of the other, the shorter length is returned: "ab" and "abc" give 2,
     * as do "abc" and "abd". Null arguments throw.
     */
    public int findDiff(String str1, String str2) {
        int cs1 = 0;
        int cs2 = 0;
        int i = 0;
        while (i < str1.length() && i < str2.length()) {
            if (str1.charAt(i) != str2.charAt(i)) {
                Log.e("LiveVideoActivityZ", "diff=" + str1.charAt(i) + "," + str2.charAt(i));
                cs1 = str1.charAt(i);
                cs2 = str2.charAt(i);
                Log.e("LiveVideoActivityZ", "cs1=" + Integer.toHexString(cs1) + ",cs2=" + Integer.toHexString(cs2));
                break;
            }
            i++;
        }
        if (i >= str2.length() && i >= str1.length())
            return -1;
        return i;
    }

    /**
     * Equals b & 0xFF. For -1 this is 0x80 + 0x7F = 255, and 5 stays 5.
     */
    int toUnsigned(byte b) {
        int ret = b & 0x80;
        ret = ret + (b & 0x7F);
        return ret;
    }

    /**
     * Matching is exact and case-sensitive. An unknown model gives an empty string, and a null
     * model throws.
     */
    private String parseModeID(String model) {
        String model_id = "";
        if (model.equals("IC502wp")) {
            model_id = "G0";
        } else if (model.equals("IC717w")) {
            model_id = "G1";
        } else if (model.equals("IC717HD")) {
            model_id = "G2";
        } else if (model.equals("IC737w")) {
            model_id = "G3";
        } else if (model.equals("IC711w")) {
            model_id = "G4";
        } else if (model.equals("IC727w")) {
            model_id = "G5";
        } else if (model.equals("IC731w")) {
            model_id = "G6";
        } else if (model.equals("IC722w")) {
            model_id = "G7";
        } else if (model.equals("IC502HD")) {
            model_id = "G8";
        } else if (model.equals("IC737wp")) {
            model_id = "G9";
        } else if (model.equals("IC737wp")) {
            model_id = "G10";
        } else if (model.equals("IC727FHD")) {
            model_id = "G11";
        } else if (model.equals("IC731FHD")) {
            model_id = "G12";
        } else if (model.equals("IC717z")) {
            model_id = "Z0";
        } else if (model.equals("IC731z")) {
            model_id = "Z1";
        } else if (model.equals("IC722z")) {
            model_id = "Z2";
        } else if (model.equals("G1")) {
            model_id = "Z3";
        } else if (model.equals("IC737FHD")) {
            model_id = "G13";
        } else if (model.equals("IC727LTE")) {
            model_id = "G14";
        } else if (model.equals("IC733")) {
            model_id = "G15";
        } else if (model.equals("D1w")) {
            model_id = "G16";
        } else if (model.equals("D1")) {
            model_id = "G17";
        }


        return model_id;
    }

    public void get_FW() {
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Sets the text and background of currentBtn from a scene event. Cases 10, 11 and 13 read
     * message[1], and the default also reads message[2], so message needs two or three values
     * there. Models 2, 3, 4, 8 and 9 never read it.
     */
    private void SceneControlforVariousDevice(byte[] message, int model_id, int command, final Button currentBtn, boolean model_check) {

        currentBtn.setPadding(0, 75, 0, 0);

        SpannableString s1 = null;
        if (model_id != 2) {
            if (model_check) {
                Resources res = getResources();

                String text = DeviceUtil.convertSceneValueToGraphic(command, res);
                s1 = new SpannableString(text);
            } else {
                s1 = new SpannableString(String.valueOf(command));
            }
            // In other models command 0 clears the label. The model switch below may still replace
            // or clear the text.
            if (command == 0)
                s1 = new SpannableString("");
        } else {
            // scene remote: map the command to the displayed button number
            int label;
            // Command 0 shows "1", commands 1 and 2 show no number, and a command c from 3 up
            // shows c - 1, so 5 shows "4". Zero or negative labels are blanked.
            if (command == 0) {
                label = 1;
            } else if (command >= 1 && command <= 2) {
                label = 0;
            } else {
                label = command - 1;
            }
            s1 = new SpannableString(String.valueOf(label));
            if (label <= 0)
                s1 = new SpannableString("");
        }
        currentBtn.setGravity(Gravity.CENTER);
        // Applies only to the text chosen above. Later plain setText calls in the switch drop the
        // double size.
        s1.setSpan(new RelativeSizeSpan(2f), 0, s1.length(), 0);
        currentBtn.setText(s1);

        currentBtn.setTextColor(this.getResources().getColor(android.R.color.white));

        switch (model_id) {
            case 3:/* swipe */
                switch (command) {
                    case 0:
                        currentBtn.setBackgroundResource(R.drawable.sceneremote_live_swipe_d4);
                        break;
                    case 1:
                        currentBtn.setBackgroundResource(R.drawable.sceneremote_live_swipe_up);
                        break;
                    case 2:
                        currentBtn.setBackgroundResource(R.drawable.sceneremote_live_swipe_down);
                        break;
                    case 3:
                        currentBtn.setBackgroundResource(R.drawable.sceneremote_live_swipe_l);
                        break;
                    case 4:
                        currentBtn.setBackgroundResource(R.drawable.sceneremote_live_swipe_r);
                        break;
                    case 5:
                        currentBtn.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_r);
                        break;
                    case 6:
                        currentBtn.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_l);
                        break;
                    default:
                        break;
                }


                currentBtn.setText("");
                break;

            case 4:/* keypad */
                currentBtn.setPadding(0, 0, 0, 0);
                currentBtn.setBackgroundResource(R.drawable.sceneremote_live_keypad);
                currentBtn.setTextColor(this.getResources().getColor(android.R.color.black));

                break;

            case 8:
                if (command > 8)
                    currentBtn.setText((command - 8) + "x2");

                currentBtn.setBackgroundResource(R.drawable.sceneremote_live);
                break;
            case 9:
                switch (command) {
                    case 1:
                        currentBtn.setBackgroundResource(R.drawable.zwave_ness_status_fire_live);
                        break;

                    case 2:
                        currentBtn.setBackgroundResource(R.drawable.zwave_ness_status_panic_live);
                        break;
                    case 3:
                        currentBtn.setBackgroundResource(R.drawable.zwave_ness_status_medical_live);
                        break;
                    case 4:
                        currentBtn.setBackgroundResource(R.drawable.zwave_ness_status_duress_live);
                        break;
                    default:
                        currentBtn.setBackgroundResource(R.drawable.zwave_ness_status_default_live);
                        break;
                }
                currentBtn.setText("");
                break;
            case 13:
                if (message[1] == 3)
                    currentBtn.setText(command + "x2");

                currentBtn.setBackgroundResource(R.drawable.sceneremote);
                break;

            case 2:
                // styled below
                break;
            case 10:
            case 11:
                if (message[1] == 1) {
                    currentBtn.setBackgroundResource(R.drawable.sceneremote_live_up);
                } else if (message[1] == 2) {
                    currentBtn.setBackgroundResource(R.drawable.sceneremote_live_down);
                } else {
                    currentBtn.setBackgroundResource(R.drawable.sceneremote_live);
                }
                break;
            default:

                if (message[1] == 1) {
                    currentBtn.setBackgroundResource(R.drawable.sceneremote_live_up);
                } else if (message[1] == 2) {
                    currentBtn.setBackgroundResource(R.drawable.sceneremote_live_down);
                } else {
                    if (message[2] != 0) {
                        // Masked so that values above 127 show as 128 to 255 rather than as
                        // negatives.
                        int command_td = (message[2] & 0xff);
                        if (message[1] == 3) {
                            currentBtn.setText(command_td + "x2");
                        } else if (message[1] == 4) {
                            currentBtn.setText(command_td + "x3");
                        } else if (message[1] == 5) {
                            currentBtn.setText(command_td + "x4");
                        } else if (message[1] == 6) {
                            currentBtn.setText(command_td + "x5");
                        }
                    }
                    currentBtn.setBackgroundResource(R.drawable.sceneremote_live);
                }
                break;
        }

        // Model 2 is styled after the switch. Its padding, black text and button background
        // therefore override the white text and top padding set earlier.
        if (model_id == 2) {//SCENE REMOTE
            currentBtn.setPadding(0, 0, 0, 165);
            currentBtn.setTextColor(this.getResources().getColor(android.R.color.black));

            if (command == 1) {

                currentBtn.setBackgroundResource(R.drawable.sceneremote_live_button_release);
            } else if (command == 2) {

                currentBtn.setBackgroundResource(R.drawable.sceneremote_live_button_held_down);
            } else {

                currentBtn.setBackgroundResource(R.drawable.sceneremote_live_button);
            }
        }
    }

    /**
     * @return the sensor scale of the current camera
     */
    private String getCurrentSensorScale() {
        // Any value other than 1 shows Fahrenheit.
        if (cd.temperature_scale_is_Celsius == 1) {
            return "\u00B0C";//℃
        } else {
            return "\u00B0F";//℉
        }

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        long diff = 3600;
        // The last chart point is camera_epoch_time: x 23 in day view, x 719 otherwise, that is 24
        // hours or 30 days of hourly points. Each step back subtracts 3600 s, so in day view x 20
        // is three hours earlier. The time is in seconds, so it is multiplied by 1000 for Date,
        // and it is shown in UTC.
        long displayTime = temp_data.camera_epoch_time - (day_status ? 23 - (int) e.getX() : 719 - (int)e.getX()) * diff;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:00");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String temperature = dateFormat.format(new Date(displayTime * 1000)) + "  " + e.getY() + getCurrentSensorScale();
        displayText.setText(temperature);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition takes effect only when called right after finish(), so every
        // exit from this screen gets the slide-out animation.
        this.overridePendingTransition(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled, and only the first result is checked. A denial or an
        // empty result does nothing.
        if ((requestCode == 1) && (grantResults.length > 0)
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            imic.performClick();
            Log.e("felix", "onRequestPermissionsResult ");
        }
    }

    /**
     * Sends one request to the GSS over UDP port 6037, waits for one reply, and in onPostExecute
     * routes the reply by send_type. Types 19, 5, 24 and 51 load rooms and nodes; type 22 sends a
     * room command.
     */
    private class zwave_binery_on_off extends AsyncTask<String, Void, byte []>
    {

        @Override
        protected byte [] doInBackground(String... params)
        {
            String camId = params[0];

            // The static list is replaced on every request, so each packet is built from an empty
            // list.
            ByteArrayList.list = new ArrayList<>();
            try {
                if (sock_6037 == null) return null;
                // receive() blocks for up to 43 s. A timeout returns null, which sends
                // onPostExecute down its null-response branch.
                sock_6037.setSoTimeout(43000);

                ByteArrayList.list.add(Byte.valueOf((byte) 0xab)); // Header
                ByteArrayList.list.add(Byte.valueOf((byte) 0xcd));

                // Placeholder bytes. Indices 2 and 3 are overwritten with the real length once the
                // whole packet is built.
                ByteArrayList.list.add((byte) 0); // length (MSB, LSB)
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 2); // TLV Format Version
                ByteArrayList.add2(253);

                ByteArrayList.add2(1, settings_channel_number);
                ByteArrayList.add2(2, camId);
                if (1 == req_type[0]) {
                    ByteArrayList.add2(14, getCurrentZwaveCameraData().save_account);
                    ByteArrayList.add2(15, getCurrentZwaveCameraData().save_password);
                } else {
                    ByteArrayList.add2(14, getCurrentZwaveCameraData().save_account);
                    ByteArrayList.add2(15, getCurrentZwaveCameraData().save_password);
                }
                // req_type is always five ints under tag 248. set_node_data must be non-null
                // before execute(), because its length is read here.
                ByteArrayList.add2(248, req_type, req_type.length);//設定取的資料種類
                ByteArrayList.add2(249, set_node_data, set_node_data.length);//設定set資料種類或要share的node資料
                ByteArrayList.list.add(Byte.valueOf((byte) 0xfe));
                int length2 = ByteArrayList.list.size();

                // The length excludes the two header bytes and the two length bytes. For example,
                // a 40-byte packet stores 36: MSB 0x00, LSB 0x24.
                ByteArrayList.list.set(2, (byte) ((length2 - 4) >> 8));//set length MSB
                ByteArrayList.list.set(3, (byte) ((length2 - 4) & 0x0FF));//set length LSB(寫入封包length)
                byte[] data = ByteArrayList.getByteArray();
                Log.i("LiveVideoActivityZ", "info camid  =" + camId);
                try {
                	// GSS is running locally on the phone
                    InetAddress local_ipadr = InetAddress.getByName("127.0.0.1");//設定要send到哪個ip
                    DatagramPacket dp1 = new DatagramPacket(data, length2, local_ipadr, 6037);//set socket
                    try {
                        sock_6037.send(dp1);//send data
                        // The whole 1 MiB buffer is returned, not just the received bytes. The
                        // parser bounds itself by the length field inside the packet.
                        byte[] response = new byte[1024 * 1024];//從GSS收到資料轉為byte[]
                        DatagramPacket dp2 = new DatagramPacket(response, response.length);//just for the max answer
                        sock_6037.setReceiveBufferSize(1024 * 1024);
                        sock_6037.receive(dp2);//receive data
                        return response;//回傳給onPostExecute以進入parse(把GSS回傳里面的東西去除)
                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoActivityZ", "b sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                    } catch (NullPointerException ne) {
                        Log.e("LiveVideoActivityZ", "NULL_Exception, ie = " + ne.toString());
                    } catch (ArrayIndexOutOfBoundsException ne) {
                        Log.e("LiveVideoActivityZ", "ArrayIndexOutOfBoundsException, ie = " + ne.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e("LiveVideoActivityZ", "SocketException = " + se.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte [] resp)
        {
            // A null result means a timeout, a missing socket or a send/receive failure. Room and
            // node loads (19, 5) are retried unless the activity is finishing.
            if (resp == null)
            {
                // A room command can carry a second multilevel payload. That payload is still sent
                // even when the first one got no reply.
                if (22 == send_type && null != send_room_cmd_multicast_data_for_multilevel)
                {
                    set_node_data = send_room_cmd_multicast_data_for_multilevel;
                    send_room_cmd_multicast_data_for_multilevel = null;
                    resend_cmd_data = 0;
                    zwave_binery_on_off online = new zwave_binery_on_off();
                    online.execute(getCurrentZwaveCameraData().camId);
                    return;
                }
                else if (19 == send_type && !isFinishing()) {
                    send_zwave_cmd(19, 0, 0,0, 0, 0);//get room

                    Log.e("ED167", "null send 19");
                }
                else if (5 == send_type && !isFinishing()) {
                    send_zwave_cmd(5, 0, 0,0, 0, 0);//get node

                    Log.e("Eric", "null send 5");
                }

                // Both pending multicast payloads are dropped so a later reply cannot send stale
                // data.
                send_room_cmd_multicast_data_for_binary = null;
                send_room_cmd_multicast_data_for_multilevel = null;

                return;

            }

            int failedReason = Parse_zwave_single_data(resp);
            Log.e("ED167", "failedReason : " + failedReason);

            // On success, a queued multilevel payload is sent next. It clears itself and resets
            // the resend counter, so it goes out only once.
            if (failedReason == 0 && null != send_room_cmd_multicast_data_for_multilevel)
            {
                set_node_data = send_room_cmd_multicast_data_for_multilevel;
                send_room_cmd_multicast_data_for_multilevel = null;
                resend_cmd_data = 0;
                zwave_binery_on_off online = new zwave_binery_on_off();
                online.execute(getCurrentZwaveCameraData().camId);
            }
            else if(failedReason == 0 && 24 == send_type)
            {
                // Type 24 replies are parsed on a separate thread. The listener then requests 51
                // to fetch the remaining nodes.
                zData_get = new ZwaveParseData();
                zData_get.setRxMsg(resp);
                zData_get.setDeviceParseListener(new ZwaveParseData.DeviceParseListener() {
                    @Override
                    public void onParseFinish(ArrayList<ZwaveAllInfoData> node_list, ArrayList<ZwaveRoomInfoData> room_list, ArrayList<ZwaveSceneAllInfoData> zData_get_Sce_List) {
                        if(zData_get.failedReason != 0) return;

                        shareData.deviceData = zData_get;

                        zRoomData_get = new ZwaveRoomInfoData();
                        zRoomData_get.ZwaveRoomAllInfoDataArray = zData_get.ZwaveRoomAllInfoDataArray;
                        int rSize = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
                        // move the "unassigned" room to the front
                        for (int rIdx = 0;rIdx < rSize;rIdx++) {
                            if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(rIdx).room_name != null && zRoomData_get.ZwaveRoomAllInfoDataArray.get(rIdx).room_name.equalsIgnoreCase("unassigned")) {
                                zRoomData_get.ZwaveRoomAllInfoDataArray.get(rIdx).room_name = getResources().getString(R.string.unassigned);
                                ZwaveRoomInfoData tempRoom = zRoomData_get.ZwaveRoomAllInfoDataArray.get(rIdx);
                                zRoomData_get.ZwaveRoomAllInfoDataArray.remove(rIdx);
                                zRoomData_get.ZwaveRoomAllInfoDataArray.add(0,tempRoom);
                                break;
                            }
                        }
                        LiveVideoActivityZ.this.room_list = zRoomData_get.ZwaveRoomAllInfoDataArray;
                        room_count = LiveVideoActivityZ.this.room_list.size();

                        send_zwave_cmd(51, 0, 0,0, 0, 0);//get node
                    }
                });
                new Thread(zData_get).start();
            }
            else if (null == node_list && failedReason == 0 && 5 == send_type)
            {
                Log.e("ED167", "第一次要資料");
                zData_get = new ZwaveParseData();
                zData_get.Parse(resp);

                shareData.deviceData = zData_get;

                send_zwave_cmd(51, 0, 0,0, 0, 0);
            }
            else if (null == node_list && failedReason == 0 && 51 == send_type)
            {
                Log.e("ED167", "第二次要資料");
                ZwaveParseData zData_get_sec = new ZwaveParseData();
                zData_get_sec.setRxMsg(resp);
                zData_get_sec.setDeviceParseListener(new ZwaveParseData.DeviceParseListener() {
                    @Override
                    public void onParseFinish(ArrayList<ZwaveAllInfoData> node_list, ArrayList<ZwaveRoomInfoData> room_list, ArrayList<ZwaveSceneAllInfoData> zData_get_Sce_List) {
                        // Nodes from the second reply are appended, and node_count is recomputed
                        // from the combined list.
                        if (node_list.size() > 0) {
                            zData_get.ZwaveAllInfoDataArray.addAll(node_list);
                            zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size();
                        }
                        shareData.deviceData = zData_get;
                        LiveVideoActivityZ.this.node_list = zData_get.ZwaveAllInfoDataArray;
                        zwave_node_count = LiveVideoActivityZ.this.node_list.size();
                        // Signals the UI after 200 ms that node loading is done, unless the
                        // activity is closing.
                        if (!isFinishing()) uiHandler.sendEmptyMessageDelayed(-1, 200);
                    }

                });
                new Thread(zData_get_sec).start();

            }
            else if(room_list == null && failedReason == 0 && 19 == send_type)
            {
                Log.e("ED167", "19 == send_type");
                zRoomData_get = new ZwaveRoomInfoData();
                zRoomData_get.Parse(resp);
                int rSize = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
                for (int rIdx = 0;rIdx < rSize;rIdx++) {
                    if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(rIdx).room_name != null &&
                            zRoomData_get.ZwaveRoomAllInfoDataArray.get(rIdx).room_name.equalsIgnoreCase("unassigned")) {
                        zRoomData_get.ZwaveRoomAllInfoDataArray.get(rIdx).room_name = getResources().getString(R.string.unassigned);
                        break;
                    }
                }
                room_list = zRoomData_get.ZwaveRoomAllInfoDataArray;
                room_count = room_list.size();
                Log.i("LiveVideoActivityZ", "Set Room size = " + room_count);

                send_zwave_cmd(5, 0, 0,0, 0, 0);//get node
            }
            else if (22 == send_type && 0 == failedReason)
            {
                // A successful room command ends the wait: the button animation stops and the
                // timeout task is cancelled.
                room_progressBtn_wait_systime = 0;
                stopRoomItemAnimation();

                zwaveTaskTimeout.cancel();
            }
            else {
                int set_error_type = parse_fail_code(resp);
                if (19 == send_type) {
                    send_zwave_cmd(19, 0, 0,0, 0, 0);//get room
                }

                // room_count stays -1 until a room list has been loaded, so a failure before that
                // also re-requests nodes.
                if (room_count < 0 || 5 == send_type) {
                    send_zwave_cmd(5, 0, 0,0, 0, 0);//get node
                }

                // A room command is resent after 500 ms when the device reports error type 5 or
                // the reply had the wrong message type (-3). The check runs before the increment,
                // so counter values 0 to 5 allow up to six resends.
                if (22 == send_type && 5 >= resend_cmd_data && (5 == set_error_type || -3 == failedReason)) {
                    resend_cmd_data++;
                    Log.i("LiveVideoActivityZ", "resend = " + resend_cmd_data);
                    mmHandler = new Handler();//resend
                    mmHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            zwave_binery_on_off online = new zwave_binery_on_off();
                            online.execute(getCurrentZwaveCameraData().camId);
                        }
                    }, 500);

                    return;
                }
                if (22 == send_type && null != send_room_cmd_multicast_data_for_multilevel)
                {
                    set_node_data = send_room_cmd_multicast_data_for_multilevel;
                    send_room_cmd_multicast_data_for_multilevel = null;
                    resend_cmd_data = 0;
                    zwave_binery_on_off online = new zwave_binery_on_off();
                    online.execute(getCurrentZwaveCameraData().camId);
                    return;
                }

                int id = R.string.setsettings_set_video_settings_failed;
                // Only failedReason 26 changes the dialog text. Every other reason keeps the
                // generic failure message.
                switch (failedReason) {
                    case 26:
                        id = R.string.usernameerror;
                        break;
                }

                if (set_error_type == 2 && send_type == 22){
                    stopRoomItemAnimation();

                    notifyRoomItem();

                    zwaveTaskTimeout.cancel();
                }

                switch (set_error_type)
                {
                    case 2:
                        Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_time_out, Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_not_exist, Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        Toast.makeText(LiveVideoActivityZ.this, R.string.zwave_comfilicted_processing, Toast.LENGTH_SHORT).show();
                        break;
                    case 7:
                        new MsgDialog(view.getContext(), R.string.null_string, R.string.thermostat_queueduntil, false, R.string.ok, (dialog, which) -> {
                        }).Show();
                        break;
                    case 26:
                        new MsgDialog(LiveVideoActivityZ.this, 
							R.string.error,
                                id,
                                false,
                                R.string.ok,
                                (dialog, which) -> Admin_data[0] = null).Show();
                        break;
                }
                // After any failure, waiting buttons whose scale animation is still running are
                // released, and the one inside zwave_x1 is recorded as animCurrentBtn.
                if(0!=failedReason)
                {
                    try
                    {
                        for (Button key:btn_waittime_map.keySet())
                        {
                            Long time = btn_waittime_map.get(key);
                            if (time != null && scaleXDevice!= null && scaleXDevice.isRunning())  {
                                if (zwave_x1 == key.getParent()) {
                                    animCurrentBtn = key;
                                }
                                // Removing from the map while iterating its keySet can throw
                                // ConcurrentModificationException. The catch below then only
                                // clears the wait flag.
                                btn_waittime_map.remove(key);
                                is_wait_progress_btn = false;
                            }
                        }
                    }
                    catch (ConcurrentModificationException cme)
                    {
                        is_wait_progress_btn = false;
                    }

                }

            }

        }

        /**
         * Returns 0 on success, -1, -2 or -3 for header errors, or else the failed-reason byte.
         * That byte defaults to 1 when tag 0xa is absent.
         */
        int Parse_zwave_single_data(byte [] pkt)
        {
            int pkt_len;
            int msb_name, msb_val2;
            int val2_len;
            int next_cmd;
            int responseCode = 1;
            int failedReason = 1;
            int next_value_len=0;

            if ((byte) 0xab != pkt[0] || (byte) 0xcd != pkt[1])
            {
                Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            // In the reply, index 6 holds the format version, which must be 1, and index 5 holds
            // the message type, which must be 0xfe.
            if (1 != pkt[6])
            {
                Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }

            if (0xfe != Utility.toUnsigned(pkt[5]))
            {
                Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 0xfe));
                return -3;
            }

            // Big-endian 16-bit length from bytes 2 and 3. For example, 0x01 0x2C gives 300.
            pkt_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            if (NewHomeListPage.Debug_only)
            {
                for (int i = 0; i < pkt_len; i++)
                    Log.i("LiveVideoActivityZ", String.format("data [%d] = 0x%x", i, pkt[i]));
            }

            next_cmd = 6;
            // Each record is laid out as tag byte, length byte, then that many value bytes. The
            // cursor skips length + 2 bytes per record.
            while (next_cmd < pkt_len)
            {
                // The tag is read as a signed byte, so tags of 0x80 and above never match a case
                // and are skipped.
                msb_name = pkt[next_cmd];
                msb_val2 = pkt[next_cmd + 1];
                val2_len = Utility.toUnsigned(msb_val2);

                switch (msb_name)
                {
                    case 0x9: // response code
                        // The response code and the failed reason are single signed bytes.
                        responseCode = pkt[next_cmd + 2];
                        break;

                    case 0xa: // failed reason
                        failedReason = pkt[next_cmd + 2];
                        break;
                    case 0x66: // next_value_len
                    	// Big-endian two-byte value. For example, 0x00 0x10 gives 16.
                    	next_value_len=(Utility.toUnsigned(pkt[next_cmd + 2])<<8)+Utility.toUnsigned(pkt[next_cmd + 3]);
                    	Log.i("LiveVideoActivityZ", "next_value_len"+next_value_len);
                    	break;

                    default:
                        break;
                }
                next_cmd += (val2_len + 2);
            }

            // A nonzero next_value_len is treated as success, overriding any response code or
            // failed reason seen earlier.
            if(0 != next_value_len){
            	responseCode=0;
            	failedReason=0;
            }
            Log.d("LiveVideoActivityZ", "Parse done!");

            if (0 == responseCode)
            {
                Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", (byte) 0));

                return 0;
            }
            else
            {
                Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", (byte)responseCode, (byte)failedReason));
                return failedReason;
            }
        }
    }

    private class support_two_way extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... strings) {
            try {
                DatagramPacket Z;
                // A 300 ms timeout on the shared socket; it stays set for later sends by other
                // tasks.
                sock_6037.setSoTimeout(300);
                byte CHL = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
                // Thirteen bytes in all, so byte 3 is 0x09, the length minus four, as in the other
                // packets.
                byte[] ZNAME = new byte[]{(byte) 0xAB, (byte) 0xCD, (byte) 0x00, (byte) 0x09, (byte) 0x01, (byte) 0x8E,
                        (byte) 0x01, (byte) 0x01, (byte) (CHL & 0xFF), (byte) 0xB1, (byte) 0x01,
                        (byte) (toByteArray(audio_command_control)[3] & 0xFF), (byte) 0xFE};
                try {
                    InetAddress aim = InetAddress.getByName("127.0.0.1");
                    Z = new DatagramPacket(ZNAME, ZNAME.length, aim, 6037);
                    try {
                        sock_6037.send(Z);
                        return null;
                    } catch (InterruptedIOException e) {
                        return null;
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                }
            } catch (NullPointerException e) {
                Log.e("LiveVideoActivityZ", "NullPointerException = " + e.toString());
                return null;
            } catch (SocketException e) {
                Log.e("LiveVideoActivityZ", "SocketException = " + e.toString());
                return null;
            }
        }
    }

    private class support_recording extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... mode) {
            DatagramPacket Z;
            // These run before any try, so a null path or cd fails here uncaught.
            byte[] UserID = EncodingUtils.getAsciiBytes(path);
            byte[] host = EncodingUtils.getBytes(cd.name, "UTF-8");
            String status = mode[0];
            int UserIDSize = UserID.length;
            int hostSize = host.length;
            try {
                byte[] myData = null;
                try {
                    myData = EncodingUtils.getBytes(status, "UTF-8");
                    sock_6037.setSoTimeout(300);
                    // Layout is 26 header bytes, host, 3 bytes, path, terminator and 0xFE. For a
                    // 5-byte host and 10-byte path that is 46 bytes, with 42 in byte 3.
                    int totalLength = 31 + UserIDSize + hostSize;
                    byte[] ZNAME = new byte[totalLength];
                    // header: magic, payload length, fixed fields and channel
                    ZNAME[0] = (byte) 0xAB;
                    ZNAME[1] = (byte) 0xCD;
                    ZNAME[2] = (byte) 0x00;
                    // Byte 3 holds the packet length minus the four bytes before payload. Only
                    // values up to 255 fit in the single byte.
                    ZNAME[3] = (byte) (totalLength - 4);
                    ZNAME[4] = (byte) 0x01;
                    ZNAME[5] = (byte) 0x39;
                    ZNAME[6] = (byte) 0x01;
                    ZNAME[7] = (byte) 0x01;
                    ZNAME[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
                    ZNAME[9] = (byte) 0x02;
                    ZNAME[10] = (byte) 0x0A;
                    // first nine bytes of the status argument
                    for (int i = 0; i < 9; i++) {
                        ZNAME[11 + i] = myData[i];
                    }
                    ZNAME[20] = (byte) 0x00;
                    ZNAME[21] = (byte) 0x14;
                    ZNAME[22] = (byte) 0x01;
                    ZNAME[23] = toByteArray(record_status)[3];
                    ZNAME[24] = (byte) 0xB0;
                    // The length counts the trailing 0x00 written after the host bytes.
                    ZNAME[25] = (byte) (host.length + 1);
                    for (int i = 0; i < host.length; i++) {
                        ZNAME[i + 26] = host[i];
                    }
                    ZNAME[26 + hostSize] = 0x00;
                    ZNAME[26 + hostSize + 1] = 0x44;
                    // As with the host, the length includes the 0x00 terminator written after the
                    // path.
                    ZNAME[26 + hostSize + 2] = (byte) (UserID.length + 1);
                    for (int i2 = 0; i2 < UserID.length; i2++) {
                        ZNAME[i2 + 26 + hostSize + 3] = UserID[i2];
                    }
                    ZNAME[29 + UserIDSize + hostSize] = 0x00;
                    ZNAME[30 + UserIDSize + hostSize] = (byte) 0xFE;
                    try {
                        InetAddress aim = InetAddress.getByName("127.0.0.1");
                        Z = new DatagramPacket(ZNAME, ZNAME.length, aim, 6037);
                        try {
                            sock_6037.send(Z);
                            return null;
                        } catch (InterruptedIOException e) {
                            return null;
                        } catch (IOException ie) {
                            Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                            return null;
                        }
                    } catch (UnknownHostException uhe) {
                        Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                        return null;
                    }
                } catch (SocketException e) {
                    Log.e("LiveVideoActivityZ", "SocketException = " + e.toString());
                    return null;
                }
            } catch (NullPointerException e) {
                Log.e("LiveVideoActivityZ", "NullPointerException = " + e.toString());
                return null;
            }
        }
    }

    private class pauseConnection extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... mode) {
            // Status becomes PAUSE before sending, so it stays PAUSE even if the send fails.
            updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.PAUSE);
            Log.i("LiveVideoActivityZ", "pauseConnection");
            // The gateway's camId is used when present, but the channel still comes from cd. The
            // ID must be at least nine ASCII bytes.
            byte[] UserID = EncodingUtils.getAsciiBytes((gatewayCameraData != null ? gatewayCameraData : cd).camId);
            byte CHL = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
            // 25 bytes, so the length byte is 0x15 (25 - 4).
            byte[] data = new byte[]{(byte) 0xAB, (byte) 0xCD, (byte) 0x00, (byte) 0x15, (byte) 0x01, (byte) 0x05,
                    (byte) 0x01, (byte) 0x01, (byte) (CHL & 0xFF), (byte) 0x02, (byte) 0x0A, UserID[0], UserID[1],
                    UserID[2], UserID[3], UserID[4], UserID[5], UserID[6], UserID[7], UserID[8], (byte) 0x00, (byte) 0x03,
                    (byte) 0x01, (byte) 0x00, (byte) 0xFE};

            DatagramPacket Z;

            try {
                InetAddress aim = InetAddress.getByName("127.0.0.1");
                // Unlike the other senders, this sets no timeout and has no NullPointerException
                // handler, so a null socket propagates.
                try {
                    Z = new DatagramPacket(data, data.length, aim, 6037);
                    sock_6037.send(Z);
                    Log.i("LiveVideoActivityZ", "pauseConnection sent!");
                } catch (IOException ie) {
                    Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                    return null;
                }
                return null;
            } catch (UnknownHostException uhe) {
                Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                return null;
            }
        }
    }

    /**
     * One listener is bound to one switch button, one node id, one command status and one progress
     * button. Clicks pick a handler based on which capability flags the status has, checked in the
     * order below.
     */
    /**
     * Button click listener allowing Switches to access the objects that they may need .
     */
    private class SwitchButtonClickListener implements View.OnClickListener {

        ZwaveAllInfoData.CmdStatus cmd_data;
        Button btn;
        int node_id;
        Button progress_btn;

        public SwitchButtonClickListener() {
        }

        public SwitchButtonClickListener(ZwaveAllInfoData.CmdStatus _cmd_data, Button btn1, int _node_id, Button _progress_btn) {
            cmd_data = _cmd_data;
            btn = btn1;
            node_id = _node_id;
            progress_btn = _progress_btn;
        }

        @Override
        public void onClick(View v) {
            Log.i("LiveVideoActivityZ", String.format("node id = %d, cmd class = %d, cmd on off status = %d", new Object[]{Integer.valueOf(this.node_id), Integer.valueOf(this.cmd_data.cmd_class), Integer.valueOf(this.cmd_data.cmd_on_off_status)}));
            // While a progress button is on screen, every click on any switch is ignored. The flag
            // is set only below, when the progress button is added, so it must be cleared
            // elsewhere before switches respond again.
            if (!LiveVideoActivityZ.this.is_wait_progress_btn) {
                // This is set before any branch, because the fade animation in the multichannel
                // path reads it.
                LiveVideoActivityZ.this.currentProgressBtn = this.progress_btn;
                if (this.cmd_data.support_thermostat == 1) {
                    LiveVideoActivityZ.this.muti_switch_porgressBtnButton = this.progress_btn;
                    LiveVideoActivityZ liveVideoActivityZ = LiveVideoActivityZ.this;
                    liveVideoActivityZ.z_Data_air = liveVideoActivityZ.viewModel.getDeviceDataById(this.node_id);
                    // Device types are compared by ordinal. Only DARKIN_AC gets the panel that is
                    // wired to airHandler. All other types get AirNewControllPanel, which has no
                    // handler set here.
                    if (LiveVideoActivityZ.this.z_Data_air.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) {
                        AirControllPanel airPanel = new AirControllPanel(LiveVideoActivityZ.this, LiveVideoActivityZ.this.viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog);
                        if (DeviceUtil.isZXT600(LiveVideoActivityZ.this.z_Data_air.manufacturerId)) {
                            airPanel.enableZXT600();
                        }
                        airPanel.setData(LiveVideoActivityZ.this.z_Data_air);
                        airPanel.setHandler(LiveVideoActivityZ.this.airHandler);
                        airPanel.show();
                        return;
                    }
                    AirNewControllPanel airNewPanel = new AirNewControllPanel(LiveVideoActivityZ.this, LiveVideoActivityZ.this.viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog);
                    airNewPanel.setData(LiveVideoActivityZ.this.z_Data_air);
                    airNewPanel.show();
                    return;
                } else if (this.cmd_data.support_setpoint_thermostat == 1) {
                    LiveVideoActivityZ.this.switch_thermostat_node_id = this.node_id;
                    LiveVideoActivityZ.this.thermostat_porgressBtnButton = this.progress_btn;
                    // The cast to int truncates the reading. For example, 22.7 becomes 22.
                    LiveVideoActivityZ.this.thermostatInitValue = (int) this.cmd_data.live_str;
                    // Only the exact string "°C" gives scale 0. Any other scale string, including
                    // "°F", gives 1. A null scale string throws here.
                    if (this.cmd_data.scale_str.equals("°C")) {
                        LiveVideoActivityZ.this.thermostat_scale = 0;
                    } else {
                        LiveVideoActivityZ.this.thermostat_scale = 1;
                    }
                    LiveVideoActivityZ.this.onCreateDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();
                    return;
                } else if (1 == this.cmd_data.support_temperature) {
                    double temperature = this.cmd_data.live_str;
                    SpannableString str1;
                    // Each click flips the stored display scale and shows the reading in the new
                    // unit. It converts only when the reading's unit differs from the target;
                    // otherwise it just rounds. For example, 25.0 °C shown in Fahrenheit becomes
                    // 77, and 77.0 °F shown in Celsius becomes 25.
                    if (1 == LiveVideoActivityZ.this.cd.temperature_scale_is_Celsius) {
                        LiveVideoActivityZ.this.cd.temperature_scale_is_Celsius = 0;
                        if (this.cmd_data.scale_str.equalsIgnoreCase("°C")) {
                            str1 = new SpannableString((new Integer((int) Math.round(new TemperatureConverter(temperature, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit()))).toString());
                        } else {
                            str1 = new SpannableString(String.valueOf(Math.round(temperature)));
                        }
                    } else {
                        LiveVideoActivityZ.this.cd.temperature_scale_is_Celsius = 1;
                        if (this.cmd_data.scale_str.equalsIgnoreCase("°F")) {
                            str1 = new SpannableString((new Integer((int) Math.round(new TemperatureConverter(temperature, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius()))).toString());
                        } else {
                            str1 = new SpannableString(String.valueOf(Math.round(temperature)));
                        }
                    }
                    // The flipped scale is stored, so other views read the same unit.
                    LiveVideoActivityZ.this.viewModel.updateCameraTemperatureScale(LiveVideoActivityZ.this.cd.temperature_scale_is_Celsius);
                    // The 3x span enlarges the whole number text on the button.
                    str1.setSpan(new RelativeSizeSpan(3.0f), 0, str1.length(), 0);
                    this.btn.setText(TextUtils.concat(new CharSequence[]{str1, Html.fromHtml("<font face=\"arial\"><big>")}));
                    if (NewHomeListPage.support_Zwave && LiveVideoActivityZ.this.cd.support_zwave == 1) {
                        LiveVideoActivityZ.this.updateZwaveRoomSensorUI();
                    }
                    // dialog_handler starts as null, so it must be assigned before a temperature
                    // button can be clicked.
                    Message msg = LiveVideoActivityZ.this.dialog_handler.obtainMessage();
                    msg.what = 0;
                    msg.sendToTarget();
                    return;
                } else if (38 == this.cmd_data.cmd_class) {
                    LiveVideoActivityZ.this.muti_switch_porgressBtnButton = this.progress_btn;
                    LiveVideoActivityZ.this.muti_switch_value = this.cmd_data.cmd_on_off_status;
                    LiveVideoActivityZ.this.cmd_data_for_muti_switch = this.cmd_data;
                    LiveVideoActivityZ.this.switch_muti_node_id = this.node_id;
                    // A status of 99 is shown as 100, so the seek bar reaches its end. For
                    // example, status 99 gives progress 100, and status 50 stays 50.
                    if (LiveVideoActivityZ.this.muti_switch_value == 99) {
                        LiveVideoActivityZ.this.muti_switch_value = 100;
                    }
                    if (LiveVideoActivityZ.this.switch_seek_bar != null) {
                        LiveVideoActivityZ.this.switch_seek_bar.setProgress(LiveVideoActivityZ.this.muti_switch_value);
                    }
                    // The lookup stops at the first node with this id. If any of that node's
                    // command statuses supports colour, the clicked status is marked as a
                    // colourful switch. cmd_data_for_muti_switch is the same object as cmd_data,
                    // so the mark stays on the clicked status itself.
                    for (int i = 0; i < LiveVideoActivityZ.this.node_list.size(); i++) {
                        ZwaveAllInfoData node_data = LiveVideoActivityZ.this.node_list.get(i);
                        if (LiveVideoActivityZ.this.switch_muti_node_id == node_data.node_id) {
                            for (int j = 0; j < node_data.cmd_Status_list.size(); j++) {
                                if (1 == node_data.cmd_Status_list.get(j).support_colorful) {
                                    LiveVideoActivityZ.this.cmd_data_for_muti_switch.support_colorful_switch = 1;
                                }
                            }
                            break;
                        }
                    }
                    // These toggles send 11 when the status is 0 and 12 otherwise, the same
                    // pairing the other switch branches use.
                    if (this.cmd_data.support_system == 1 && this.cmd_data.support_buzzer == 1 && this.cmd_data.support_alarm == 1 && this.cmd_data.support_access_control == 1) {
                        if (this.cmd_data.cmd_on_off_status == 0) {
                            LiveVideoActivityZ.this.send_zwave_cmd(11, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        } else {
                            LiveVideoActivityZ.this.send_zwave_cmd(12, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        }
                    } else if (this.cmd_data.support_buzzer == 1 && this.cmd_data.support_alarm == 1 && this.cmd_data.support_multilevel_switch == 1) {
                        Log.e("LiveVideoActivityZ", "cmd_on_off_status : " + this.cmd_data.cmd_on_off_status);
                        if (this.cmd_data.cmd_on_off_status == 0) {
                            // forPhilioSirenDialog is shown only when the status is 0. Any other status sends
                            // 12 directly.
                            LiveVideoActivityZ.this.onCreateDialog(forPhilioSirenDialog).show();
                        } else {
                            LiveVideoActivityZ.this.send_zwave_cmd(12, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        }
                    } else {
                        // The node is looked up by id. If it is not in node_list, SWITCH_MUTILEVEL_DIALOG is
                        // shown instead of the multilevel dialog.
                        ZwaveAllInfoData mDevice = null;
                        Iterator<ZwaveAllInfoData> iterator = LiveVideoActivityZ.this.node_list.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            ZwaveAllInfoData next = iterator.next();
                            if (next.node_id == this.node_id) {
                                mDevice = next;
                                break;
                            }
                        }
                        if (mDevice != null) {
                            new SwitchMultiLevelDialog(LiveVideoActivityZ.this, mDevice, LiveVideoActivityZ.this.getCurrentZwaveCameraData()).show();
                        } else {
                            LiveVideoActivityZ.this.onCreateDialog(SWITCH_MUTILEVEL_DIALOG).show();
                        }
                    }
                    // This returns before the progress button is shown, even on paths where a
                    // command was sent.
                    return;
                } else if (1 != this.cmd_data.support_alarm || 1 != this.cmd_data.isControllble || this.cmd_data.support_multilevel_switch == 1) {
                    if (this.cmd_data.support_garage == 1) {
                        Log.e("LiveVideoActivityZ", "status : " + this.cmd_data.cmd_on_off_status + " cmd class : " + this.cmd_data.cmd_class);
                        // Status 1 sends 12 and status 0 sends 11. Any other status sends nothing,
                        // but the progress button below is still added.
                        if (this.cmd_data.cmd_on_off_status == 1) {
                            LiveVideoActivityZ.this.send_zwave_cmd(12, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        } else if (this.cmd_data.cmd_on_off_status == 0) {
                            LiveVideoActivityZ.this.send_zwave_cmd(11, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        }
                    } else if (1 == this.cmd_data.support_switch && 1 != this.cmd_data.support_multichannal_switch) {
                        // For a single-channel switch, any status above 0 counts as on, so a level
                        // such as 50 sends 12.
                        if (this.cmd_data.cmd_on_off_status > 0) {
                            LiveVideoActivityZ.this.send_zwave_cmd(12, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        } else {
                            LiveVideoActivityZ.this.send_zwave_cmd(11, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        }
                    } else if (1 == this.cmd_data.support_switch && 1 == this.cmd_data.support_multichannal_switch) {
                        LiveVideoActivityZ.this.muti_switch_porgressBtnButton = this.progress_btn;
                        LiveVideoActivityZ.this.muti_switch_value = this.cmd_data.cmd_on_off_status;
                        LiveVideoActivityZ.this.cmd_data_for_muti_switch = this.cmd_data;
                        LiveVideoActivityZ.this.switch_muti_node_id = this.node_id;
                        // There is no break, so the last matching index wins. If no node matches,
                        // the position keeps its previous value (initially 0), and the get below
                        // throws on an empty list.
                        for (int i2 = 0; i2 < LiveVideoActivityZ.this.node_list.size(); i2++) {
                            if (this.node_id == LiveVideoActivityZ.this.node_list.get(i2).node_id) {
                                LiveVideoActivityZ.this.multi_channel_switch_position = i2;
                            }
                        }
                        if (LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                            // parameters[0] picks the fan controller behaviour. A value of 1
                            // creates the fan-only dialog, and 2 toggles channel 1 directly. Any
                            // other value does nothing here.
                            if (this.cmd_data.parameters[0] == 1) {
                                new FanControllerDialog(LiveVideoActivityZ.this, LiveVideoActivityZ.this.getCurrentZwaveCameraData().camId, this.node_id, FanControllerDialog.DISPLAY_TYPE.FAN_ONLY, () -> {
                                });
                            } else if (this.cmd_data.parameters[0] == 2) {
                                LiveVideoActivityZ.this.req_type[0] = 1;
                                if (LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_status[1]) {
                                    // The two frames differ only in the last byte. It is 0 when
                                    // channel 1 is currently on and 255 when it is off, so each
                                    // click sends the opposite state.
                                    LiveVideoActivityZ.this.set_node_data = new int[]{0, 202, 0, 9, LiveVideoActivityZ.this.switch_muti_node_id, 7, 96, 13, 0, 2, 37, 1, 0};
                                } else {
                                    LiveVideoActivityZ.this.set_node_data = new int[]{0, 202, 0, 9, LiveVideoActivityZ.this.switch_muti_node_id, 7, 96, 13, 0, 2, 37, 1, 255};
                                }
                                // The fade direction follows the same channel 1 state that chose
                                // the frame's last byte.
                                if (LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_status[1]) {
                                    LiveVideoActivityZ.this.setFadeInAnim(LiveVideoActivityZ.this.currentProgressBtn);
                                } else {
                                    LiveVideoActivityZ.this.setFadeOutAnim(LiveVideoActivityZ.this.currentProgressBtn);
                                }
                                new zwave_binery_on_off().execute(new String[]{LiveVideoActivityZ.this.getCurrentZwaveCameraData().camId});
                            }
                        } else {
                            MultiChannelPanel panel = new MultiChannelPanel(this.node_id, this.cmd_data.parameters[2], this.cmd_data.parameters[3], LiveVideoActivityZ.this.view.getContext(), R.style.CustomProgressDialog);
                            panel.setZwaveData(LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position));
                            if (DeviceUtil.isABUSZuno(LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).manufacturerId)) {
                                // For this manufacturer, parameters[2] == 37 chooses the on/off
                                // panel. Any other value chooses the level panel.
                                if (this.cmd_data.parameters[2] == 37) {
                                    panel.setonoff(LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_status, LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).isMulti, false, LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_channel_name);
                                } else {
                                    panel.setLevel(LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_level_status, LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).isMultiLevel, false, LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_channel_name);
                                }
                            } else if (LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).isMulti >= LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).isMultiLevel) {
                                panel.setonoff(LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_status, LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).isMulti, false, LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_channel_name);
                            } else {
                                panel.setLevel(LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_level_status, LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).isMultiLevel, false, LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.multi_channel_switch_position).multi_channel_name);
                            }
                            panel.setHandler(LiveVideoActivityZ.this.msgHandler);
                            panel.show();
                        }
                        return;
                    } else if (1 == this.cmd_data.support_colorful) {
                        Log.d("LiveVideoActivityZ", "彩色燈");
                        LiveVideoActivityZ.this.colorPicker_porgressBtnButton = this.progress_btn;
                        LiveVideoActivityZ.this.show_color_picker = true;
                        // There is no break, so the last node with this id decides the position
                        // and the power state. power_on is static, so the value is shared across
                        // all instances of this activity.
                        for (int i3 = 0; i3 < LiveVideoActivityZ.this.node_list.size(); i3++) {
                            if (this.node_id == LiveVideoActivityZ.this.node_list.get(i3).node_id) {
                                LiveVideoActivityZ.this.color_node_position = i3;
                                Log.e("LiveVideoActivityZ", "node_id : " + this.node_id);
                                Log.e("LiveVideoActivityZ", "colorful_power_on_off_status : " + LiveVideoActivityZ.this.node_list.get(i3).colorful_power_on_off_status);
                                if (LiveVideoActivityZ.this.node_list.get(i3).colorful_power_on_off_status > 0) {
                                    LiveVideoActivityZ.power_on = true;
                                } else {
                                    LiveVideoActivityZ.power_on = false;
                                }
                            }
                        }
                        LiveVideoActivityZ.this.colorfulCmdClass = this.cmd_data;
                        ZwaveAllInfoData colorDevice = LiveVideoActivityZ.this.node_list.get(LiveVideoActivityZ.this.color_node_position);
                        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(LiveVideoActivityZ.this, LiveVideoActivityZ.this.getCurrentZwaveCameraData(), colorDevice.node_id, colorDevice, new ColorPickerDialog.CallBack() {
                            @Override
                            public void onReqSend() {
                            }

                            @Override
                            public void onReqFail(int error_code) {
                            }

                            @Override
                            public void onReqSuccess() {
                            }
                        });
                        colorPickerDialog.createColorPickerDialogWithSingleDevice();
                        colorPickerDialog.show();
                        return;
                    } else if (1 == this.cmd_data.support_sound_switch) {
                        new SoundSwitchDialog(LiveVideoActivityZ.this, LiveVideoActivityZ.this.getCurrentZwaveCameraData().camId, this.node_id, () -> {
                        });
                        return;
                    } else if (1 == this.cmd_data.support_door_lock && 1 == this.cmd_data.isControllble) {
                        // For a controllable door lock, status 1 sends 12. Every other status, not
                        // only 0, sends 11.
                        if (1 == this.cmd_data.cmd_on_off_status) {
                            LiveVideoActivityZ.this.send_zwave_cmd(12, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        } else {
                            LiveVideoActivityZ.this.send_zwave_cmd(11, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        }
                    } else if (1 == this.cmd_data.support_buzzer && this.cmd_data.support_multilevel_switch != 1) {
                        // For a buzzer without a multilevel switch, any status above 0 sends 12,
                        // and 0 sends 11.
                        if (this.cmd_data.cmd_on_off_status > 0) {
                            LiveVideoActivityZ.this.send_zwave_cmd(12, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        } else {
                            LiveVideoActivityZ.this.send_zwave_cmd(11, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                        }
                    }
                } else if (this.cmd_data.cmd_on_off_status > 0) {
                    LiveVideoActivityZ.this.send_zwave_cmd(12, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                } else {
                    // For a controllable alarm in state 0 with access control 2, forPhilioSiren6Dialog is
                    // shown instead of sending 11. Nothing is shown on the progress button.
                    if (this.cmd_data.support_access_control == 2) {
                        LiveVideoActivityZ.this.muti_switch_porgressBtnButton = this.progress_btn;
                        LiveVideoActivityZ.this.cmd_data_for_muti_switch = this.cmd_data;
                        LiveVideoActivityZ.this.switch_muti_node_id = this.node_id;
                        LiveVideoActivityZ.this.onCreateDialog(forPhilioSiren6Dialog).show();
                        return;
                    }
                    LiveVideoActivityZ.this.send_zwave_cmd(11, this.node_id, this.cmd_data.cmd_class, 0, 0, 0);
                }
                // Show the progress indicator while waiting for the device to respond
                if (this.progress_btn.getParent() == null) {
                    LiveVideoActivityZ.this.zwave_x1.addView(this.progress_btn);
                    Long timestamp = Long.valueOf(System.currentTimeMillis());
                    LiveVideoActivityZ.this.btn_waittime_map.put(this.progress_btn, timestamp);
                    LiveVideoActivityZ.this.is_wait_progress_btn = true;
                }
            }
        }
    }

    // Z-Wave live view activity. Clicks on Z-Wave switch buttons open the matching
    // control panel or dialog, or send the matching command, for each device type.

    /**
     * onPreExecute builds the message handler once and shows the loading dialog unless the
     * connection has ended.
     */
    /**
     * Starts a live video session by sending a command packet to the local native
     * service and waiting for its reply.
     */
    // Sets up the live connection and handles the camera's reply on the UI thread.
    private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {
        /**
         * Set to stop onPostExecute from acting on this task's reply.
         */
        boolean cancelled = false;
        @Override
        protected void onPreExecute() {
            // The handler is created once and reused by later runs of the task. onPreExecute runs
            // on the UI thread, so new Handler() binds to the main looper, and handleMessage can
            // touch views.
            if (dialog_handler == null) {
                dialog_handler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        Log.i("LiveVideoActivityZ", "handleMessage: msg.what = " + msg.what);
                        // Codes handled: 228 status update, 0 temperature refresh, 232 reconnect
                        // counter, 242 channel closed. Every code except a reconnect reaches
                        // super.handleMessage.
                        switch (msg.what) {

                            case 228: { // connection status update
                                Log.e("LiveVideoActivityZ", "into case Enumerations.GSS_MSG_UPDATE_CONNECTION_STATUS: dialog_handler");
                                int nowNodeIndex = 0;
                                int nowCommandStatusIndex = 0;
                                // indexes of the matching entry for meter (scale based) updates
                                int scaleNodeIndex = 0;
                                int scaleCommandStatusIndex = 0;

                                Button image = null;
                                TextView text = null;
                                Button progressBtnButton = null;

                                ZwaveParseDataForLiveVideo zData_for_live = zData_get_for_live;

                                // The room items are refreshed even when this message later
                                // returns early.
                                notifyRoomItem();

                                // Each status message consumes at most one queued object, and the
                                // head is removed before it is processed, so the queue drains
                                // first in, first out. When the queue is empty, the shared
                                // zData_get_for_live object is processed again.
                                if (update_connection_status_obj_list.size() > 0) {
                                    zData_for_live = update_connection_status_obj_list.get(0);
                                    update_connection_status_obj_list.remove(0);
                                }

                                String key = "";
                                if (zData_for_live != null && zData_for_live.zd_live != null) {


                                    // Non-controllable entries put their sensor type in the key
                                    // and controllable ones put "0" there. For example, node 7
                                    // class 37 controllable with an empty scale gives "7370".
                                    if (zData_for_live.zd_live.isControllble == 0) {
                                        key = (zData_for_live.zd_live.node_id + "" + zData_for_live.zd_live.cmd_class + "" + zData_for_live.zd_live.sensor_type_value + zData_for_live.zd_live.scale_str);
                                    } else {
                                        key = (zData_for_live.zd_live.node_id + "" + zData_for_live.zd_live.cmd_class + "" + "0" + zData_for_live.zd_live.scale_str);
                                    }

                                    // Entries of class 0x60 whose parameters[2] is 0x71 or 0x32
                                    // would otherwise share one key. Appending parameters[0] read
                                    // unsigned (0..255) keeps them apart. For example, node 5
                                    // class 96 with "0" and an empty scale, plus parameters[0] of
                                    // 2, gives "59602".
                                    if (zData_for_live.zd_live.cmd_class == 0x60 && (zData_for_live.zd_live.parameters[2] == 0x71 || zData_for_live.zd_live.parameters[2] == 0x32)) {
                                        key += String.valueOf((zData_for_live.zd_live.parameters[0] & 0xFF));
                                    }

                                    // Class 0x60 entries whose parameters[2] is 0x26 or 0x25 get
                                    // it as a suffix, as their buttons' keys do. The suffix is
                                    // parameters[2] read unsigned, so 0x26 appends "38" and 0x25
                                    // appends "37". This and the block above need parameters to
                                    // hold at least three bytes.
                                    if (zData_for_live.zd_live.cmd_class == 0x60 && (zData_for_live.zd_live.parameters[2] == 0x26 || zData_for_live.zd_live.parameters[2] == 0x25)) {
                                        key += String.valueOf((zData_for_live.zd_live.parameters[2] & 0xFF));
                                    }
                                    // Classes 0x40 and 0x44 replace the whole key, including any
                                    // suffix added above, with the key of the node's Celsius
                                    // temperature tile. For example, node 12 gives "12670°C".
                                    if (zData_for_live.zd_live.cmd_class == 0x40 || zData_for_live.zd_live.cmd_class == 0x44) {
                                        key = zData_for_live.zd_live.node_id + "" + "67" + "0" + "°C";
                                    }

                                    Log.e("LiveVideoActivityZ", "key value = " + key);
                                } else if (zData_for_live == null) {
                                    return;
                                }


                                // With no node list nothing can be matched, so the update stops
                                // here. The room refresh above has already run.
                                if (node_list == null || node_list.size() == 0) {
                                    return;
                                }
                                image = btn_map.get(key);
                                text = txt_map.get(key);
                                progressBtnButton = progress_btn_map.get(key);


                                // A miss on the Celsius key for classes 0x40 and 0x44 is retried
                                // with the Fahrenheit key, for example "12670°F". For every other
                                // class the lookup is repeated with the same key and changes
                                // nothing.
                                if (image == null) {
                                    if (zData_for_live.zd_live.cmd_class == 0x40 || zData_for_live.zd_live.cmd_class == 0x44) {
                                        key = zData_for_live.zd_live.node_id + "" + "67" + "0" + "°F";
                                    }
                                    image = btn_map.get(key);
                                    text = txt_map.get(key);
                                    progressBtnButton = progress_btn_map.get(key);


                                }


                                // Sensor types above 99 are handled as sensor readings here. Lower
                                // values fall to the on/off branch.
                                if (99 < zData_for_live.zd_live.sensor_type_value) { // sensor type


                                    // The loop is bounded by zwave_node_count, not by
                                    // node_list.size(), so that count must never exceed the list
                                    // size.
                                    for (int i = 0; i < zwave_node_count; i++) {
                                        if (zData_for_live.zd_live.node_id == node_list.get(i).node_id) {
                                            // zwave_zdata_count is a shared field, overwritten
                                            // with the entry count of each matching node before
                                            // its entries are scanned.
                                            zwave_zdata_count = node_list.get(i).cmd_Status_list.size();
                                            if (zData_for_live.zd_live.sensor_type_value == 127 && zData_for_live.zd_live.support_multichannal_switch == 1 && zData_for_live.zd_live.isControllble == 1) {
                                                // cmd_on_off_status is a 1-based channel number
                                                // here: value 1 copies slot 0 of both arrays. It
                                                // must be between 1 and the array length, or the
                                                // index is out of range.
                                                node_list.get(i).multi_status[zData_for_live.zd_live.cmd_on_off_status - 1] = zData_for_live.zd_live.multi_status[zData_for_live.zd_live.cmd_on_off_status - 1];
                                                node_list.get(i).multi_level_status[zData_for_live.zd_live.cmd_on_off_status - 1] = zData_for_live.zd_live.multi_level_status[zData_for_live.zd_live.cmd_on_off_status - 1];
                                            }


                                            // Each thermostat class updates one node field, and
                                            // z_Data_air is pointed at that node's own data
                                            // object.
                                            if (zData_for_live.zd_live.sensor_type_value == 125 && zData_for_live.zd_live.support_thermostat == 1) {
                                                if (zData_for_live.zd_live.cmd_class == 0x44) {
                                                    node_list.get(i).fanPower = zData_for_live.zd_live.fanPower;
                                                    z_Data_air = node_list.get(i);
                                                }
                                                if (zData_for_live.zd_live.cmd_class == 0x40) {
                                                    node_list.get(i).airStatus = zData_for_live.zd_live.airStatus;
                                                    z_Data_air = node_list.get(i);
                                                }
                                                if (zData_for_live.zd_live.cmd_class == 0x43) {
                                                    node_list.get(i).temperature_str_Thermostat = zData_for_live.zd_live.live_str;
                                                    z_Data_air = node_list.get(i);

                                                }
                                            }


                                            if (zData_for_live.zd_live.sensor_type_value == 122 && zData_for_live.zd_live.support_scene_control == 1) {
                                                // Only the first entry of class 0x5b with command 3
                                                // is updated, and only when the update is also
                                                // command 3. The break stops the scan there.
                                                Iterator<CmdStatus> cmdStatus_iterator = node_list.get(i).cmd_Status_list.iterator();
                                                while (cmdStatus_iterator.hasNext()) {
                                                    CmdStatus cms = cmdStatus_iterator.next();
                                                    if (cms.cmd_class == 0x5b && cms.cmd == 0x3 && zData_for_live.zd_live.cmd == 0x3) {
                                                        if (cms.support_scene_control == 8) {
                                                            // This assigns the incoming array itself rather than
                                                            // a copy, so the stored entry and the update share
                                                            // one parameters array.
                                                            cms.parameters = zData_for_live.zd_live.parameters;
                                                            // When parameters[1] is 3 and parameters[2] is
                                                            // nonzero, the value is shifted by 8. For example,
                                                            // parameters[2] of 2 shows as 10, while
                                                            // parameters[1] of 3 with parameters[2] of 0 shows
                                                            // 0.
                                                            if (zData_for_live.zd_live.parameters[1] == 0x3 && zData_for_live.zd_live.parameters[2] != 0x0) {
                                                                zData_for_live.zd_live.live_str = (zData_for_live.zd_live.parameters[2] & 0xFF) + 8;
                                                            } else {
                                                                zData_for_live.zd_live.live_str = zData_for_live.zd_live.parameters[2] & 0xFF;
                                                            }
                                                        } else {
                                                            cms.parameters = zData_for_live.zd_live.parameters;
                                                        }
                                                        break;
                                                    }
                                                }

                                            }


                                            // The notification event is stored only for the
                                            // manufacturer matched by DeviceUtil. Every class-0x71
                                            // entry of length 4 is updated when the update is also
                                            // length 4, and the scan stops at the first node with
                                            // the id.
                                            if (zData_for_live.zd_live.sensor_type_value == 134 && zData_for_live.zd_live.support_notification_v4 == 1) {
                                                Iterator<ZwaveAllInfoData> it = node_list.iterator();

                                                while (it.hasNext()) {
                                                    ZwaveAllInfoData data = it.next();
                                                    if (zData_for_live.zd_live.node_id == data.node_id) {
                                                        if (DeviceUtil.isYaleDevice(data.manufacturerId)) {
                                                            for (ZwaveAllInfoData.CmdStatus cmdStatus : data.cmd_Status_list) {
                                                                if (cmdStatus.cmd_class == 0x71 && cmdStatus.cmdLen == 0x4 && zData_for_live.zd_live.cmdLen == 0x4) {
                                                                    cmdStatus.parameters = zData_for_live.zd_live.parameters;
                                                                    cmdStatus.doorLockEventType = DeviceUtil.parseYaleEventTypes(zData_for_live.zd_live.parameters);
                                                                    Log.i("DanaTest", "cmdStatus.doorLockEventType: " + cmdStatus.doorLockEventType.toString());
                                                                }
                                                            }

                                                        }
                                                        break;
                                                    }
                                                }

                                            }


                                            // Every entry of class 0xfe with command 3 on the node
                                            // takes the update's parameters and status.
                                            if (zData_for_live.zd_live.sensor_type_value == 136 && zData_for_live.zd_live.support_inactive_alarm == 1) {
                                                Iterator<ZwaveAllInfoData> it = node_list.iterator();

                                                while (it.hasNext()) {
                                                    ZwaveAllInfoData data = it.next();
                                                    if (zData_for_live.zd_live.node_id == data.node_id) {
                                                        for (ZwaveAllInfoData.CmdStatus cmdStatus : data.cmd_Status_list) {
                                                            if (cmdStatus.cmd_class == 0xfe && cmdStatus.cmd == 0x3 && zData_for_live.zd_live.cmd == 0x3) {
                                                                cmdStatus.parameters = zData_for_live.zd_live.parameters;
                                                                cmdStatus.cmd_on_off_status = zData_for_live.zd_live.cmd_on_off_status;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }

                                            }


                                            // The stored entry whose parameters[1] equals the
                                            // update's (so also 1) takes the update's array. Its
                                            // status becomes parameters[0] read unsigned, so 0xFF
                                            // gives 255.
                                            if (zData_for_live.zd_live.cmd_class == 0x30 && zData_for_live.zd_live.parameters[1] == 0x1) {
                                                Iterator<ZwaveAllInfoData> it = node_list.iterator();

                                                while (it.hasNext()) {
                                                    ZwaveAllInfoData data = it.next();
                                                    if (zData_for_live.zd_live.node_id == data.node_id) {
                                                        Iterator<ZwaveAllInfoData.CmdStatus> itCmdStatus = data.cmd_Status_list.iterator();
                                                        while (itCmdStatus.hasNext()) {
                                                            CmdStatus cms = itCmdStatus.next();
                                                            if (cms.cmd_class == 0x30 && zData_for_live.zd_live.parameters[1] == cms.parameters[1]) {
                                                                cms.parameters = zData_for_live.zd_live.parameters;
                                                                cms.cmd_on_off_status = (zData_for_live.zd_live.parameters[0] & 0xFF);
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                            }


                                            // Only the first entry that matches both class and
                                            // sensor type is examined, because the flag ends the
                                            // loop. For class 0x32 the flag is set even when that
                                            // entry's scale differs, which leaves the list
                                            // unchanged.
                                            int flag_judge = 0;

                                            for (int j = 0; j < zwave_zdata_count; j++) {

                                                if (zData_for_live.zd_live.cmd_class == node_list.get(i).cmd_Status_list.get(j).cmd_class && zData_for_live.zd_live.sensor_type_value == node_list.get(i).cmd_Status_list.get(j).sensor_type_value) {

                                                    if (zData_for_live.zd_live.cmd_class == 0x32) {
                                                        if (zData_for_live.zd_live.scale_str.equals(node_list.get(i).cmd_Status_list.get(j).scale_str)) {

                                                            node_list.get(i).cmd_Status_list.get(j).live_str = zData_for_live.zd_live.live_str;
                                                            node_list.get(i).cmd_Status_list.get(j).scale_str = zData_for_live.zd_live.scale_str;
                                                            // Both scale indexes start at 0. If no entry's scale
                                                            // matched, the 0x32 redraw below compares against
                                                            // entry 0 of node 0.
                                                            scaleNodeIndex = i;
                                                            scaleCommandStatusIndex = j;
                                                        }
                                                    } else {
                                                        node_list.get(i).cmd_Status_list.get(j).live_str = zData_for_live.zd_live.live_str;
                                                        node_list.get(i).cmd_Status_list.get(j).scale_str = zData_for_live.zd_live.scale_str;
                                                    }
                                                    // For class 0x60 with parameters[2] 0x71, on/off
                                                    // status and the draw indexes move only when
                                                    // parameters[0] matches the stored entry. Every
                                                    // other class takes the indexes of the matched entry
                                                    // directly.
                                                    if (zData_for_live.zd_live.cmd_class == 0x60 && zData_for_live.zd_live.parameters[2] == 0x71) {
                                                        if (zData_for_live.zd_live.parameters[0] == node_list.get(i).cmd_Status_list.get(j).parameters[0]) {
                                                            node_list.get(i).cmd_Status_list.get(j).cmd_on_off_status = zData_for_live.zd_live.cmd_on_off_status;
                                                            nowNodeIndex = i;
                                                            nowCommandStatusIndex = j;
                                                        }
                                                    } else {
                                                        nowNodeIndex = i;
                                                        nowCommandStatusIndex = j;
                                                    }

                                                    // The reading is mirrored into the node-level fields
                                                    // for types 103, 104 and 105.
                                                    if (zData_for_live.zd_live.sensor_type_value == 103) { // light
                                                        node_list.get(i).luminance_str = zData_for_live.zd_live.live_str;
                                                        node_list.get(i).luminance_scale = zData_for_live.zd_live.scale_str;
                                                    } else if (zData_for_live.zd_live.sensor_type_value == 104) { // temp
                                                        node_list.get(i).temperature_str = zData_for_live.zd_live.live_str;
                                                        node_list.get(i).temperature_scale = zData_for_live.zd_live.scale_str;
                                                    } else if (zData_for_live.zd_live.sensor_type_value == 105) { // hum
                                                        node_list.get(i).humidity_str = zData_for_live.zd_live.live_str;
                                                        node_list.get(i).humidity_scale = zData_for_live.zd_live.scale_str;
                                                    } else if (zData_for_live.zd_live.cmd_class == 0x5b) { // sceneController
                                                        if (node_list.get(i).cmd_Status_list.get(j).support_scene_control == 2) {
                                                            // This keeps the low three bits of parameters[1];
                                                            // for example, 0x0D yields 5. Both the stored entry
                                                            // and the update are set so the tile drawn later
                                                            // shows the same number.
                                                            node_list.get(i).cmd_Status_list.get(j).live_str = zData_for_live.zd_live.parameters[1] & 0x7;
                                                            zData_for_live.zd_live.live_str = zData_for_live.zd_live.parameters[1] & 0x7;
                                                        }
                                                    }

                                                    Log.e("Dana", "id:" + zData_for_live.zd_live.node_id + "," + "cmd_class:" + zData_for_live.zd_live.cmd_class + "," + "" + node_list.get(i).cmd_Status_list.get(j).support_scene_control);
                                                    flag_judge = 1;
                                                }
                                                if (flag_judge == 1) {
                                                    break;
                                                }

                                            }

                                        }

                                    }


                                } else { // cmd_class

                                    // A negative status carries no on/off state, so the stored
                                    // entries are left alone.
                                    if (-1 < zData_for_live.zd_live.cmd_on_off_status) {
                                        for (int i = 0; i < zwave_node_count; i++) {

                                            if (zData_for_live.zd_live.node_id == node_list.get(i).node_id) {
                                                zwave_zdata_count = node_list.get(i).cmd_Status_list.size();
                                                // If no entry's class matches the update, both
                                                // indexes stay 0 and the tile is drawn from entry 0
                                                // of node 0.
                                                nowNodeIndex = 0;
                                                nowCommandStatusIndex = 0;
                                                int support_power_on_off = 0;
                                                String k = null;
                                                for (int j = 0; j < zwave_zdata_count; j++) {
                                                    // Once any entry of the node supports colour, the
                                                    // flag stays set for the rest of the loop. k becomes
                                                    // the node's class-51 tile key, for example "9510"
                                                    // for node 9.
                                                    if (1 == node_list.get(i).cmd_Status_list.get(j).support_colorful) {
                                                        support_power_on_off = 1;
                                                        k = zData_for_live.zd_live.node_id + "" + "51" + "0";
                                                    }
                                                    // This tests the class of the update, not of entry
                                                    // j, so it reruns for every entry after the
                                                    // colourful one. Each rerun sets the same state.
                                                    if (support_power_on_off == 1 && zData_for_live.zd_live.cmd_class == 0x26) {
                                                        if (zData_for_live.zd_live.cmd_on_off_status > 0) {
                                                            power_on = true;
                                                        } else {
                                                            power_on = false;
                                                        }

                                                        // Marking the update as colourful also makes the
                                                        // colour block further down run for this same
                                                        // message.
                                                        zData_for_live.zd_live.support_colorful = 1; //FOR
                                                        // COLOR
                                                        // CHANGE
                                                        if (k != null) {
                                                            Button colorful_image = btn_map.get(k);
                                                            ImageView colorful_mask = color_img_map.get(k);
                                                            if (colorful_image != null) {
                                                                // Both power states set the same background. Only
                                                                // the mask below differs between on and off.
                                                                if (power_on) {
                                                                    colorful_image.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                                } else {
                                                                    colorful_image.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                                }
                                                            }

                                                            if (colorful_mask != null) {
                                                                if (power_on) {
                                                                    colorful_image.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                                    Drawable drawable = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                                                    // LightingColorFilter multiplies every colour
                                                                    // channel by 0 and then adds the node's RGB, and it
                                                                    // ignores the alpha of both arguments. The opaque
                                                                    // parts of the mask therefore render flat in the
                                                                    // node colour. For example, is_Red 255, is_Green 0,
                                                                    // is_Blue 0 paints them pure red.
                                                                    LightingColorFilter colorFilter = new LightingColorFilter(0xFF000000, Color.rgb(node_list.get(i).is_Red, node_list.get(i).is_Green, node_list.get(i).is_Blue));
                                                                    // mutate() runs before setColorFilter so the tint
                                                                    // applies only to this drawable. Without it, every
                                                                    // other user of the same drawable resource would
                                                                    // share its state and pick up the tint.
                                                                    drawable.mutate();
                                                                    drawable.setColorFilter(colorFilter);
                                                                    colorful_mask.setImageDrawable(drawable);
                                                                    colorful_mask.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    colorful_image.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                                    Drawable drawable = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                                                    // Adding black after multiplying by zero paints the
                                                                    // mask black whatever the stored colour, which is
                                                                    // how the off state is shown.
                                                                    LightingColorFilter colorFilter = new LightingColorFilter(0xFF000000, 0xFF000000);
                                                                    drawable.mutate();
                                                                    drawable.setColorFilter(colorFilter);
                                                                    colorful_mask.setImageDrawable(drawable);
                                                                }
                                                            }
                                                        }

                                                    }
                                                    // Every entry of the node with the update's class
                                                    // takes the new status. If several match, the last
                                                    // one supplies the indexes used for drawing.
                                                    if (zData_for_live.zd_live.cmd_class == node_list.get(i).cmd_Status_list.get(j).cmd_class) {// zwave_cmd_class_for_switch
                                                        node_list.get(i).cmd_Status_list.get(j).cmd_on_off_status = zData_for_live.zd_live.cmd_on_off_status;
                                                        node_list.get(i).colorful_power_on_off_status = zData_for_live.zd_live.colorful_power_on_off_status;
                                                        nowNodeIndex = i;
                                                        nowCommandStatusIndex = j;
                                                    }
                                                }

                                                break;
                                            }
                                        }

                                    }
                                    // Only one channel is stored per message. R wins over G and G
                                    // over B, and -1 means the channel is not carried. A message
                                    // with R=10, G=20, B=30 stores only R=10.
                                    if (zData_for_live.zd_live.support_colorful == 1) {
                                        String k = zData_for_live.zd_live.node_id + "" + "51" + "0";

                                        for (int jj = 0; jj < zwave_node_count; jj++) {
                                            if (zData_for_live.zd_live.node_id == node_list.get(jj).node_id) {
                                                int support_power_on_off = 0;
                                                if (zData_for_live.zd_live.is_Red != -1) {
                                                    node_list.get(jj).is_Red = zData_for_live.zd_live.is_Red;
                                                } else if (zData_for_live.zd_live.is_Green != -1) {
                                                    node_list.get(jj).is_Green = zData_for_live.zd_live.is_Green;
                                                } else if (zData_for_live.zd_live.is_Blue != -1) {
                                                    node_list.get(jj).is_Blue = zData_for_live.zd_live.is_Blue;
                                                }
                                                // power_on follows the stored status of the node's
                                                // class-0x26 entries that do not support colour.
                                                // When there are several, the last one scanned wins.
                                                for (int j = 0; j < node_list.get(jj).cmd_Status_list.size(); j++) {
                                                    if (1 == node_list.get(jj).cmd_Status_list.get(j).support_colorful) {
                                                        support_power_on_off = 1;
                                                    } else if (node_list.get(jj).cmd_Status_list.get(j).cmd_class == 0x26) {

                                                        if (node_list.get(jj).cmd_Status_list.get(j).cmd_on_off_status > 0) {
                                                            power_on = true;
                                                        } else {
                                                            power_on = false;
                                                        }

                                                    }
                                                }

                                                // The mask is recoloured only while on. In the off
                                                // state it keeps whatever it last showed.
                                                if (support_power_on_off == 1) {
                                                    if (power_on) {
                                                        ImageView img_colorful = color_img_map.get(k);
                                                        if (img_colorful != null) {
                                                            Drawable drawable = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                                            LightingColorFilter colorFilter = new LightingColorFilter(0xFF000000, Color.rgb(node_list.get(jj).is_Red, node_list.get(jj).is_Green, node_list
                                                                    .get(jj).is_Blue));
                                                            drawable.mutate();
                                                            drawable.setColorFilter(colorFilter);
                                                            img_colorful.setImageDrawable(drawable);
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                Log.d("LiveVideoActivityZ", "R : " + zData_for_live.zd_live.is_Red + " G : " + zData_for_live.zd_live.is_Green + " B : " + zData_for_live.zd_live.is_Blue);
                                Log.d("LiveVideoActivityZ", "sensor_type_value : " + zData_for_live.zd_live.sensor_type_value);
                                Log.d("LiveVideoActivityZ", "cmd_on_off_status : " + zData_for_live.zd_live.cmd_on_off_status);
                                Log.d("LiveVideoActivityZ", "colorful_power_on_off_status : " + zData_for_live.zd_live.colorful_power_on_off_status);
                                Log.d("LiveVideoActivityZ", "live_str : " + zData_for_live.zd_live.live_str);
                                Log.d("LiveVideoActivityZ", "cmd_class : " + zData_for_live.zd_live.cmd_class);
                                Log.v("LiveVideoActivityZ", "typesetting  \uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d ");
                                if (node_list != null) {
                                    // The flag is cleared at the end of every pass that does not
                                    // break. It ends true only when the node has basic 3 and the
                                    // update is class 0x26.
                                    for (int i = 0; i < node_list.size(); i++) { /*
                                     * for dimmer
                                     * plug
                                     * case
                                     */
                                        if (node_list.get(i).node_id == zData_for_live.zd_live.node_id) {
                                            if (node_list.get(i).basic == 3 && zData_for_live.zd_live.cmd_class == 0x26) {
                                                isForDimmerPlugIcon = true;
                                                break;
                                            }
                                        }
                                        isForDimmerPlugIcon = false;

                                    }
                                    // Same pattern as above: true only for class 0x25 on a node
                                    // with generic 0x40 and specific 7.
                                    for (int i = 0; i < node_list.size(); i++) { /*
                                     * for Garage
                                     * No
                                     * off
                                     */
                                        if (node_list.get(i).node_id == zData_for_live.zd_live.node_id) {
                                            if (zData_for_live.zd_live.cmd_class == 0x25 && node_list.get(i).generic == 0x40
                                                    && node_list.get(i).specific == 7) {
                                                isForGarageNoOffIcon = true;
                                                break;
                                            }
                                        }
                                        isForGarageNoOffIcon = false;
                                    }


                                    // isForMultiChannel ends true when any channel of the node is
                                    // on. A binary update (parameters[2] 0x25) checks
                                    // multi_status, and any other update checks
                                    // multi_level_status.
                                    if (zData_for_live.zd_live.sensor_type_value == 127 && zData_for_live.zd_live.support_multichannal_switch == 1 && zData_for_live.zd_live.isControllble == 1) {
                                        isForMultiChannel = false;
                                        for (int i = 0; i < node_list.size(); i++) {
                                            if (node_list.get(i).node_id == zData_for_live.zd_live.node_id) {
                                                if (DeviceUtil.isABUSZuno(node_list.get(i).manufacturerId)) {
                                                    if (zData_for_live.zd_live.parameters[2] == 0x25) {
                                                        for (int j = 0; j < node_list.get(i).isMulti; j++) {
                                                            if (node_list.get(i).multi_status[j]) {
                                                                isForMultiChannel = true;
                                                                break;
                                                            }
                                                        }
                                                    } else {
                                                        // For this manufacturer the level scan starts at
                                                        // index 3, so the first three levels never set the
                                                        // flag.
                                                        for (int j = 3; j < node_list.get(i).multi_level_status.length; j++) {
                                                            if (0 < node_list.get(i).multi_level_status[j]) {
                                                                isForMultiChannel = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    break;
                                                } else if (node_list.get(i).zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                                                    if (zData_for_live.zd_live.parameters[2] == 0x25) {
                                                        for (int j = 0; j < node_list.get(i).isMulti; j++) {
                                                            if (node_list.get(i).multi_status[j]) {
                                                                isForMultiChannel = true;
                                                                break;
                                                            }
                                                        }
                                                    } else {
                                                        for (int j = 0; j < node_list.get(i).multi_level_status.length; j++) {
                                                            if (0 < node_list.get(i).multi_level_status[j]) {
                                                                isForMultiChannel = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    break;
                                                } else {
                                                    // Other devices scan whichever channel count is
                                                    // larger. For example, isMulti 2 and isMultiLevel 4
                                                    // scan four level slots.
                                                    if (node_list.get(i).isMulti > node_list.get(i).isMultiLevel) {

                                                        for (int j = 0; j < node_list.get(i).isMulti; j++) {
                                                            if (node_list.get(i).multi_status[j]) {
                                                                isForMultiChannel = true;
                                                                break;
                                                            }
                                                        }
                                                    } else {
                                                        for (int j = 0; j < node_list.get(i).isMultiLevel; j++) {
                                                            if (0 < node_list.get(i).multi_level_status[j]) {
                                                                isForMultiChannel = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                }
                                // A tile is redrawn only when one exists for the key and an image
                                // type was registered for it.
                                if (image != null) {
                                    Integer image_type = image_map.get(image);
                                    Log.d("LiveVideoActivityZ", "image_type : " + image_type);
                                    if (image_type != null) {
                                        if (99 < zData_for_live.zd_live.sensor_type_value) {
                                            Log.e("Dana", "before:" + zData_for_live.zd_live.cmd_class + "," + zData_for_live.zd_live.live_str + ", nowNodeIndex:" + nowNodeIndex + ", nowCommandStatusIndex:" + nowCommandStatusIndex);
                                            Log.i("JordanDebug", "handleMessage: zData_for_live.zd_live node id = " + zData_for_live.zd_live.node_id);
                                            if (zData_for_live.zd_live.cmd_class == 0x32) {
                                                // A meter reading is drawn only if the stored entry
                                                // at the recorded indexes has the same scale.
                                                if (zData_for_live.zd_live.scale_str.equals(node_list.get(scaleNodeIndex).cmd_Status_list.get(scaleCommandStatusIndex).scale_str)) {
                                                    selete_zwave_image(image_type, zData_for_live.zd_live.cmd_on_off_status, zData_for_live.zd_live.live_str, zData_for_live.zd_live.scale_str, image, text, cd, node_list
                                                            .get(scaleNodeIndex).cmd_Status_list.get(scaleCommandStatusIndex), zData_for_live.zd_live.node_id);
                                                }
                                            } else {
                                                // for multi level test (special case)
                                                if (node_list.get(nowNodeIndex).node_id == zData_for_live.zd_live.node_id) {
                                                    selete_zwave_image(image_type, zData_for_live.zd_live.cmd_on_off_status, zData_for_live.zd_live.live_str, zData_for_live.zd_live.scale_str, image, text, cd, node_list
                                                            .get(nowNodeIndex).cmd_Status_list.get(nowCommandStatusIndex), zData_for_live.zd_live.node_id);
                                                } else if (zData_for_live.zd_live.cmd_class == 0x60) { // metter
                                                    for (int i = 0; i < node_list.size(); i++) {
                                                        if (node_list.get(i).node_id == zData_for_live.zd_live.node_id) {
                                                            for (int j = 0; j < node_list.get(i).cmd_Status_list.size(); j++) {
                                                                if (node_list.get(i).cmd_Status_list.get(j).cmd_class == zData_for_live.zd_live.cmd_class && node_list.get(i).cmd_Status_list.get(j).parameters[2] == zData_for_live.zd_live.parameters[2]) {
                                                                    nowCommandStatusIndex = j;
                                                                    break;
                                                                }
                                                            }
                                                            nowNodeIndex = i;
                                                            break;
                                                        }
                                                    }
                                                    selete_zwave_image(image_type, zData_for_live.zd_live.cmd_on_off_status, zData_for_live.zd_live.live_str, zData_for_live.zd_live.scale_str, image, text, cd, node_list
                                                            .get(nowNodeIndex).cmd_Status_list.get(nowCommandStatusIndex), zData_for_live.zd_live.node_id);
                                                }
                                            }
                                            // While the progress animation runs, the wait for this
                                            // tile ends. The button is remembered as
                                            // animCurrentBtn only when it sits directly in
                                            // zwave_x1.
                                            if (progressBtnButton != null && scaleXDevice != null) {
                                                if (scaleXDevice.isRunning()) {
                                                    if (zwave_x1 == progressBtnButton.getParent()) {
                                                        animCurrentBtn = progressBtnButton;
                                                    }
                                                    btn_waittime_map.remove(progressBtnButton);
                                                    is_wait_progress_btn = false;
                                                }

                                            }
                                        } else {
                                            if (-1 < zData_for_live.zd_live.cmd_on_off_status) {

                                                // Every branch below clears the same wait state when
                                                // the animation is running. Neither the curtain
                                                // check nor the comparison with muti_switch_value
                                                // changes which branch does what.
                                                if (zData_for_live.zd_live.cmd_class == 0x26) {
                                                    if (cmd_data_for_muti_switch != null) {
                                                        if (1 == cmd_data_for_muti_switch.support_curtain) {
                                                            if (muti_switch_value == zData_for_live.zd_live.cmd_on_off_status) {
                                                                if (scaleXDevice != null) {
                                                                    if (scaleXDevice.isRunning()) {
                                                                        if (zwave_x1 == progressBtnButton.getParent()) {
                                                                            animCurrentBtn = progressBtnButton;
                                                                        }
                                                                        btn_waittime_map.remove(progressBtnButton);
                                                                        is_wait_progress_btn = false;
                                                                    }
                                                                }
                                                            } else if (muti_switch_value != zData_for_live.zd_live.cmd_on_off_status) {
                                                                if (scaleXDevice != null) {
                                                                    if (scaleXDevice.isRunning()) {
                                                                        if (zwave_x1 == progressBtnButton.getParent()) {
                                                                            animCurrentBtn = progressBtnButton;
                                                                        }
                                                                        btn_waittime_map.remove(progressBtnButton);
                                                                        is_wait_progress_btn = false;
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            if (scaleXDevice != null) {
                                                                if (scaleXDevice.isRunning()) {
                                                                    if (zwave_x1 == progressBtnButton.getParent()) {
                                                                        animCurrentBtn = progressBtnButton;
                                                                    }
                                                                    btn_waittime_map.remove(progressBtnButton);
                                                                    is_wait_progress_btn = false;
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        if (scaleXDevice != null) {
                                                            if (scaleXDevice.isRunning()) {
                                                                if (zwave_x1 == progressBtnButton.getParent()) {
                                                                    animCurrentBtn = progressBtnButton;
                                                                }
                                                                btn_waittime_map.remove(progressBtnButton);
                                                                is_wait_progress_btn = false;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    if (scaleXDevice != null) {
                                                        if (scaleXDevice.isRunning()) {
                                                            if (zwave_x1 == progressBtnButton.getParent()) {
                                                                animCurrentBtn = progressBtnButton;
                                                            }
                                                            btn_waittime_map.remove(progressBtnButton);
                                                            is_wait_progress_btn = false;
                                                        }
                                                    }
                                                }

                                                selete_zwave_image(image_type, zData_for_live.zd_live.cmd_on_off_status, zData_for_live.zd_live.live_str, zData_for_live.zd_live.scale_str, image, text, cd, node_list
                                                        .get(nowNodeIndex).cmd_Status_list.get(nowCommandStatusIndex), zData_for_live.zd_live.node_id);
                                            }

                                        }

                                    }

                                }
                                updateZwaveRoomSensorUI();
                                // 51 is 0x33 and 38 is 0x26. These are the classes of the colour
                                // tile key ("...51...") and of the dimmer checks above.
                                if (51 == zData_for_live.zd_live.cmd_class || 38 == zData_for_live.zd_live.cmd_class) {

                                    // The colour-picker wait ends only while the animation runs.
                                    // The reference is cleared then, so a later update does not
                                    // touch the same button again.
                                    if (colorPicker_porgressBtnButton != null && scaleXDevice != null) {
                                        if (scaleXDevice.isRunning()) {
                                            if (zwave_x1 == colorPicker_porgressBtnButton.getParent()) {
                                                animCurrentBtn = colorPicker_porgressBtnButton;
                                            }
                                            btn_waittime_map.remove(colorPicker_porgressBtnButton);
                                            is_wait_progress_btn = false;
                                            colorPicker_porgressBtnButton = null;
                                        }

                                    }

                                    // Same channel rule as the colour update above: only the first
                                    // channel that is not -1, in R, G, B order, is written to the
                                    // node.
                                    if (zData_for_live.zd_live.is_Red != -1 || zData_for_live.zd_live.is_Green != -1 || zData_for_live.zd_live.is_Blue != -1) {
                                        Log.e("LiveVideoActivityZ", "change R or G or B");
                                        for (int jj = 0; jj < node_list.size(); jj++) {
                                            if (zData_for_live.zd_live.node_id == node_list.get(jj).node_id) {
                                                if (zData_for_live.zd_live.is_Red != -1) {
                                                    node_list.get(jj).is_Red = zData_for_live.zd_live.is_Red;
                                                } else if (zData_for_live.zd_live.is_Green != -1) {
                                                    node_list.get(jj).is_Green = zData_for_live.zd_live.is_Green;
                                                } else if (zData_for_live.zd_live.is_Blue != -1) {
                                                    node_list.get(jj).is_Blue = zData_for_live.zd_live.is_Blue;
                                                }

                                            }
                                        }
                                    }


                                    // The switch is synced only from class-38 updates, and only if
                                    // a switch view has been registered.
                                    if (select_switch_change != null &&
                                            38 == zData_for_live.zd_live.cmd_class) {


                                        if (muti_switch_porgressBtnButton != null) {
                                            // After an off request (0), the wait ends only on an
                                            // update reporting power 0. After any other request,
                                            // any class-38 update ends it.
                                            if (muti_switch_value == 0) {
                                                if (zData_for_live.zd_live.colorful_power_on_off_status == 0) {

                                                    if (scaleXDevice != null) {
                                                        if (scaleXDevice.isRunning()) {
                                                            if (zwave_x1 == muti_switch_porgressBtnButton.getParent()) {
                                                                animCurrentBtn = muti_switch_porgressBtnButton;
                                                            }
                                                            btn_waittime_map.remove(muti_switch_porgressBtnButton);
                                                            is_wait_progress_btn = false;
                                                        }
                                                    }
                                                    muti_switch_porgressBtnButton = null;
                                                }
                                            } else {
                                                if (scaleXDevice != null) {
                                                    if (scaleXDevice.isRunning()) {
                                                        if (zwave_x1 == muti_switch_porgressBtnButton.getParent()) {
                                                            animCurrentBtn = muti_switch_porgressBtnButton;
                                                        }
                                                        btn_waittime_map.remove(muti_switch_porgressBtnButton);
                                                        is_wait_progress_btn = false;
                                                    }
                                                }
                                                muti_switch_porgressBtnButton = null;
                                            }

                                        }


                                        for (int i = 0; i < node_list.size(); i++) {
                                            ZwaveAllInfoData data = node_list.get(i);
                                            if (data.node_id == zData_for_live.zd_live.node_id) {
                                                data.colorful_power_on_off_status = zData_for_live.zd_live.colorful_power_on_off_status;
                                                break;
                                            }
                                        }

                                        // Any colourful power status above 0 counts as on.
                                        if (zData_for_live.zd_live.colorful_power_on_off_status > 0) {


                                            select_switch_change.setChecked(true);
                                        } else {
                                            select_switch_change.setChecked(false);
                                        }

                                    }

                                }
                                // Alarm buttons are excluded, so their room progress is not
                                // stopped by status updates.
                                if (current_room_progressBtn != null && !isAlarmBtn) {

                                    if (cmd_ack_node_id_map.size() > 0) {
                                        // On values 99, 100 or 255 release a node only while
                                        // current_power_on_off is set. A 0 releases it in either
                                        // state. Keys are node ids as decimal strings, for example
                                        // "14".
                                        if (current_power_on_off && (99 == zData_for_live.zd_live.colorful_power_on_off_status || 100 == zData_for_live.zd_live.colorful_power_on_off_status || 255 == zData_for_live.zd_live.colorful_power_on_off_status)) {
                                            if (cmd_ack_node_id_map.containsKey("" + zData_for_live.zd_live.node_id)) {
                                                cmd_ack_node_id_map.remove("" + zData_for_live.zd_live.node_id);
                                            }
                                        } else if (zData_for_live.zd_live.colorful_power_on_off_status == 0) {
                                            if (cmd_ack_node_id_map.containsKey("" + zData_for_live.zd_live.node_id)) {
                                                cmd_ack_node_id_map.remove("" + zData_for_live.zd_live.node_id);
                                            }
                                        }

                                    }


                                    // This also runs when the map was already empty, so with no
                                    // pending nodes the first update stops the room animation. The
                                    // button's background must be an AnimationDrawable, or the
                                    // cast throws.
                                    if (cmd_ack_node_id_map.size() == 0) {
                                        room_progressBtn_wait_systime = 0;
                                        is_wait_main_room_progress_btn = false;
                                        AnimationDrawable anim = (AnimationDrawable) current_room_progressBtn.getBackground();
                                        // The button is hidden and forgotten only if its animation
                                        // was running. Otherwise the reference stays for a later
                                        // update.
                                        if (anim.isRunning()) {

                                            anim.stop();
                                            current_room_progressBtn.setVisibility(View.GONE);
                                            current_room_progressBtn = null;
                                        }
                                    }
                                }

                                Log.i("LiveVideoActivityZ", "node id = " + zData_for_live.zd_live.node_id + ", cmdClass = " + zData_for_live.zd_live.cmd_class + ", on_off_status = " + zData_for_live.zd_live
                                        .colorful_power_on_off_status + ", door_lock_status = " + zData_for_live.zd_live.cmd_on_off_status);

                            }
                            break;
                            case 0: { // temperature refresh
                                for (int jj = 0; jj < zwave_node_count; jj++) {
                                    ZwaveAllInfoData data = node_list.get(jj);
                                    ArrayList<CmdStatus> cmdStatusList = data.cmd_Status_list;
                                    int cmd_count = cmdStatusList.size();
                                    for (int j = 0; j < cmd_count; j++) {

                                        if (1 == cmdStatusList.get(j).support_temperature) {
                                            // This key uses the literal sensor type 104, matching
                                            // the keys of temperature tiles. For example, node 4
                                            // class 49 scale "°C" gives "449104°C".
                                            String key = "" + data.node_id + cmdStatusList.get(j).cmd_class + 104 + cmdStatusList.get(j).scale_str;

                                            Button btn_support_temperature = btn_map.get(key);
                                            TextView txt_support_temperature = txt_map.get(key);
                                            // HashMap accepts a null key, so a button missing from
                                            // btn_map just yields a null image type here and the
                                            // entry is skipped.
                                            Integer image_type = image_map.get(btn_support_temperature);

                                            if (btn_support_temperature != null && image_type != null) {
                                                selete_zwave_image(image_type, cmdStatusList.get(j).cmd_on_off_status, cmdStatusList.get(j).live_str, cmdStatusList.get(j).scale_str, btn_support_temperature,
                                                        txt_support_temperature, cd, cmdStatusList.get(j), data.node_id);
                                            }


                                        }
                                    }
                                }
                            }
                            break;
                            case 232:

                                // debug_nat must already be set, since every reconnect notice
                                // writes the running count to it.
                                reconnect_count++;
                                debug_nat.setText(String.format("reconnect count = %d", reconnect_count));
                                break;
                            case 242: { // channel closed

                                // A reconnect returns before super.handleMessage, and the teardown
                                // below is skipped.
                                if (msg.arg1 == 0) { // 断网重连
                                    connectStart();
                                    Log.e("LiveVideoActivityZ", "deviceUpdateStatus + GSS_MSG_CLOSE_CHANNEL_IND - RECONNECT");
                                    return;
                                } else {
                                    // Listener updates stop first and the end flags are set next,
                                    // so later updates do nothing and the loading dialog is no
                                    // longer shown once teardown starts.
                                    unRegisterUpdateListener();
                                    end = true;
                                    end_6666 = true;
                                    try {
                                        // Audio is released before the connection stops. The
                                        // static field is set to null so nothing later reuses a
                                        // released AudioTrack. stop() can throw
                                        // IllegalStateException on an uninitialized track, which
                                        // is caught.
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

                                    try {
                                        // Dismissing is skipped once the activity is finishing.
                                        // The window-related exceptions are caught because the
                                        // dialog's window may already be detached.
                                        if (dialog != null && dialog.isShowing() && mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                                            dialog.dismiss();
                                        }
                                    } catch (NullPointerException e) {
                                        Log.i("LiveVideoActivityZ", e.toString());
                                    } catch (IllegalArgumentException e) {
                                        Log.i("LiveVideoActivityZ", e.toString());
                                    } catch (WindowManager.BadTokenException e) {
                                        Log.i("LiveVideoActivityZ", e.toString());
                                    }
                                    stopConnection();
                                    // At most one disconnect dialog appears, and none while the
                                    // password-change dialog is flagged.
                                    if (!show_change_pw && !show_disconnect_dialog) {


                                        // Pressing OK requests finalization and garbage
                                        // collection, then closes this screen.
                                        md = new MsgDialog(LiveVideoActivityZ.this, -1, R.string.lvideo_disconnected, false, R.string.ok, (dialog1, which) -> {
                                            System.runFinalization();
                                            Runtime.getRuntime().gc();
                                            System.gc();
                                            finish();
                                        });
                                        // The dialog is shown unless the activity is finishing and
                                        // the dialog is already showing.
                                        if (!isFinishing() || !md.isShowing()) {
                                            md.Show();
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        super.handleMessage(msg);
                    }

                };
                // The loading dialog is shown only until teardown has set end. The second block
                // repeats this with an isFinishing check, and both do nothing if it is already
                // showing.
                if (!end) {
                    try {
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }
                    } catch (NullPointerException e) {
                        Log.i("LiveVideoActivityZ", e.toString());
                    } catch (IllegalArgumentException e) {
                        Log.i("LiveVideoActivityZ", e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("LiveVideoActivityZ", e.toString());
                    }
                }

                if (dialog != null) {
                    try {
                        if (!end && !isFinishing()) {
                            try {
                                if (dialog != null && !dialog.isShowing()) {
                                    dialog.show();
                                }
                            } catch (NullPointerException e) {
                                Log.i("LiveVideoActivityZ", e.toString());
                            } catch (IllegalArgumentException e) {
                                Log.i("LiveVideoActivityZ", e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i("LiveVideoActivityZ", e.toString());
                            }
                        }

                    } catch (NullPointerException e) {
                        Log.i("LiveVideoActivityZ", e.toString());
                    }
                }
            }

        }

        @Override
        protected byte[] doInBackground(CameraData... par) {
            String ip_addr = "127.0.0.1";

            int port = 6037;
            boolean authorize;
            byte[] sendData, recv_data2;

            NativeGSSc.native_start_callback();
            Log.e("ClementDebug", "run: native_start_callback");
            Log.i("ClementDebug", "SetupConnectionTask: camID = " + par[0].camId);
            CameraData  camera_data = par[0];
            try{
                // This local socket hides the static `socket` field and is closed when the block
                // exits.
                try (DatagramSocket socket = new DatagramSocket()) {
                    // If no reply arrives within 20 seconds, receive throws a
                    // SocketTimeoutException. That is an InterruptedIOException, so it is logged
                    // below as a timeout.
                    socket.setSoTimeout(20000);

                    // ByteArrayList.list is a static list that every packet is built in. It is
                    // replaced here so no bytes from an earlier packet are sent.
                    ByteArrayList.list = new ArrayList<Byte>();

                    ByteArrayList.list.add((byte) 0xAB);
                    ByteArrayList.list.add((byte) 0xCD);
                    // Placeholder for the length field. The real value is written here once the
                    // whole packet is built.
                    ByteArrayList.list.add((byte) 0x00); // tmp "length"
                    ByteArrayList.list.add((byte) 0x00);
                    ByteArrayList.list.add((byte) 1);  // param 1 = command type
                    // Sends a play command when the default channel is in the NORMAL state, and a
                    // resume command otherwise.
                    if (VideoChannelManager.getInstance().getDefaultChannelStatus() == VideoChannelManager.ChannelStatus.NORMAL) {
                        Log.i("ClementDebug", "main controller: play");
                        ByteArrayList.list.add((byte) 3);
                    } else {
                        Log.i("ClementDebug", "main controller: resume");
                        ByteArrayList.list.add((byte) 7);
                    }
                    Log.i("ClementDebug", "main channel: " + VideoChannelManager.getInstance().getChanel(camera_data.camId));
                    ByteArrayList.list.add((byte) 1);
                    ByteArrayList.list.add((byte) 1);
                    ByteArrayList.list.add((byte) (VideoChannelManager.getInstance().getChanel(camera_data.camId)));

				/* Generate user name parameter */
                    ByteArrayList.add(2, camera_data.camId);
				/* Generate password parameter */
                    ByteArrayList.add(3, camera_data.password);
                    ByteArrayList.list.add((byte) 0xD1);
                    ByteArrayList.list.add((byte) 1);
				/* Stream selection parameter */
                    if (CameraUtils.getStreamType(camera_data.model_id)== CameraUtils.streamType.NORMAL_AND_MOBILE) {
                        // On cameras with both streams, streamingType 0 sends 1 and any other
                        // value sends 0.
                        if(camera_data.streamingType ==0)
                            ByteArrayList.list.add((byte) 1);
                        else
                            ByteArrayList.list.add((byte) 0);
                    }
                    else if(CameraUtils.getStreamType(camera_data.model_id)== CameraUtils.streamType.NORMAL)
                        ByteArrayList.list.add((byte) 0);
                    else
                        ByteArrayList.list.add((byte) 1);

				/* Generate store path parameter */

                    path = getFileStreamPath(camera_data.camId).toString();

                    ByteArrayList.add(68, path);

				/* Set administrator authority parameter */
                    if(CameraUtils.isSupportUserManagement(camera_data)){
                        // The flag is set only when the camera supports user management and the
                        // current user lacks admin authority.
                        authorize = !AuthorityUtils.hasAdminAuthority(currentAuthority);
                    }else{
                        authorize = false;
                    }
                    ByteArrayList.list.add((byte) 0xCB);
                    ByteArrayList.list.add((byte) 1);
                    if (authorize)
                        ByteArrayList.list.add((byte) 1);
                    else
                        ByteArrayList.list.add((byte) 0);

                    ByteArrayList.add(14, Admin_data[0]);
                    ByteArrayList.add(15, Admin_data[1]);

				/* Generate end field */
                    ByteArrayList.list.add((byte) 0xFE);

				/* Fill the property length */
                    int length = ByteArrayList.list.size();

                    // The length field is little-endian and excludes the 4-byte header (two marker
                    // bytes and the two length bytes). For example, a 100-byte list gives 96,
                    // which is written as 0x60 then 0x00.
                    ByteArrayList.list.set(2, (byte) ((length - 4) & 0xFF));
                    ByteArrayList.list.set(3, (byte) ((length - 4) >> 8));


                    sendData = ByteArrayList.getByteArray();
                    /* UDP communication */
                    try {
                        InetAddress serverAddress = InetAddress.getByName(ip_addr);
                        // Sends `length` bytes, the size of the list after the end marker, so the
                        // whole packet goes out.
                        DatagramPacket dpSend = new DatagramPacket(sendData, length, serverAddress, port);
                        try {
                            socket.send(dpSend);
                            // Replies longer than 1514 bytes are cut off. The full buffer is
                            // returned whatever the real reply length was.
                            recv_data2 = new byte[1514];
                            DatagramPacket recvPacket2 = new DatagramPacket(recv_data2, recv_data2.length);

                            socket.receive(recvPacket2);
                            Log.i("LiveVideoActivityZ", "live Recv play reply!");
                            return recv_data2;
                        } catch (NullPointerException ne) {
                            Log.i("LiveVideoActivityZ", "1 sock.receive NullPointerException!!!");

                        } catch (InterruptedIOException e) {
                            Log.i("LiveVideoActivityZ", "1 sock.receive timeout!!!");

                        } catch (IOException e) {
                            Log.e("LiveVideoActivityZ", "IOException, ie = " + e.toString());

                        }

                    } catch (UnknownHostException uhe) {
                        Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                    }
                }



            }catch(SocketException se)
            {
                Log.e("LiveVideoActivityZ", "SocketException = " + se.toString());
            }

            // Returns null on timeout, I/O error or socket failure, so callers must handle null.
            return null;
        }

        @Override
        protected void onPostExecute(byte[] rxMsg) {
            // Only the task whose session id still matches the shared sessionID, and that was not
            // cancelled, may act on the reply. A stale or cancelled task only sets the end flags
            // and dismisses the loading wheel in the else branch.
            if (current_sessionID == sessionID && ! cancelled) {

                if(!LiveVideoActivityZ.this.isFinishing()){

                    // A null reply means no answer came from the camera. The md == null check
                    // keeps the failure dialog from being shown twice.
                    if(rxMsg == null) {
                        AppErrorReporter.reportLog("LiveVideoActivityZ - SetupConnectionTask: failed... rxMsg == null");
                        if (md == null) {
                            // Both the wheel and the static activity reference are checked before
                            // dismissing, since the window may already be going away.
                            if (dialog.isShowing() && mLiveVideoActivityZ != null && ! mLiveVideoActivityZ.isFinishing()) {

                                    dialog.dismiss();
                              
                            }

                            // Leaving after a failure: stop Z-wave updates, set both end flags,
                            // request a collection and close.
                            AlertCustomDialog.positiveClick click = (dialogInterface, which) -> {
                                LiveVideoActivityZ.this.unRegisterUpdateListener();
                                end_6666 = true;
                                end = true;
                                dialogInterface.dismiss();
                                System.runFinalization();
                                Runtime.getRuntime().gc();
                                System.gc();
                                finish();
                            };

                            md = new MsgDialog(LiveVideoActivityZ.this,
                                    R.string.lvideo_connection_failed,
                                    R.string.null_string, false, R.string.ok,click);
                            // A BadTokenException here means the window is already gone, so the
                            // dialog is dropped rather than crashing.
                            try{
                                Log.i("LiveDebug","SetupConnectionTask : connection fail dialog");
                                md.Show();
                            }catch (WindowManager.BadTokenException e) {

                            }
                        }
                    }else {

                        CameraFailReasonParseData result = new CameraFailReasonParseData(rxMsg);
                        int failedReason = result.failReason;
                        AppErrorReporter.reportLog("LiveVideoActivityZ - SetupConnectionTask result:"+result.toString());
                        Log.i("LiveVideoActivityZ", "onPostExecute: live failedReason = "+failedReason);
                        if(failedReason == 0) {

                            // Z-wave updates are registered and started before connectStart.
                            ZwaveDeviceUpdateListener.instance().registerLiveUpdateState(LiveVideoActivityZ.this);
                            ZwaveDeviceUpdateListener.instance().startAutoUpdate();
                            connectStart();
                            Log.i("LiveVideoActivityZ", "MODELID == " +modelID);
                            // After these two steps cd.model_id and modelID are always equal. For
                            // example, cd.model_id 0 and modelID 131 both become 131, while
                            // cd.model_id 142 overwrites modelID. If both are zero or below,
                            // neither changes.
                            if(cd.model_id <= 0)
                                cd.model_id = modelID;

                            if(cd.model_id > 0)
                                modelID = cd.model_id;
                            if( PTZSupportedLevel() > 0 )
                                checkPtzStatusAgagin = true;

                            // Temperature support needs a listed model, the global chart flag, and
                            // bit 0 of function_bits[1]. For example, function_bits[1] = 0x09
                            // passes this bit check and also the Z-wave check (value 8) below.
                            if(cd.model_id == 131
                                    || cd.model_id == 133
                                    || cd.model_id == 113
                                    || cd.model_id == 132
                                    || modelID == 141
                                    || cd.model_id == 142
                                    || cd.model_id == 111){
                                if((NewHomeListPage.support_temperatur_chart == true)
                                        && ( 1 == (cd.function_bits[1] & 1) )){
                                    support_temperature = true;
                                }
                            }else{
                                support_temperature = false;
                            }
                            // Orientation is left unlocked once the connection succeeds.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                            // Streaming type 1 always counts as audio supported. Otherwise the
                            // listed models or a camera reporting support_speaker == 1 do;
                            // anything else gets -1.
                            if(1 == cd.streamingType){
                                audio_supported_state = 0;
                            }else {
                                // When model is one of the models in the if section, then it supports playing audio.
                                if (cd.model_id == 101
                                        || cd.model_id == 102
                                        || cd.model_id == 26
                                        || cd.model_id == 25
                                        || cd.model_id == 24
                                        || cd.model_id == 23
                                        || cd.model_id == 132
                                        || cd.model_id == 131
                                        || cd.model_id == 133
                                        || cd.model_id == 134
                                        || cd.model_id == 113
                                        || cd.model_id == 114
                                        || cd.model_id == 135
                                        || cd.model_id == 136
                                        || cd.model_id == 151
                                        || cd.model_id == 152
                                        || cd.model_id == 142
                                        || cd.model_id == 141
                                        || cd.model_id == 111
                                        || cd.model_id == 112
                                        || cd.model_id == 121
                                        || cd.model_id == 110
                                        || cd.model_id == 201
                                        || cd.model_id == 221
                                        || cd.model_id == 202
                                        || cd.model_id == 210
                                ) {
                                    audio_supported_state = 0;
                                } else {
                                    if (cd.support_speaker == 1) {
                                        audio_supported_state = 0;
                                    } else {
                            audio_supported_state = -1;
                        }
                    }
                            }

                            // The Z-wave flag goes on the gateway's data when one is held,
                            // otherwise on this camera's own data, never on both.
                            if(NewHomeListPage.support_Zwave
                                    && ( 8 == (cd.function_bits[1] & 8) )){ // Z-wave service
                                if (gatewayCameraData != null) {
                                    gatewayCameraData.support_zwave = 1;
                                } else {
                                    cd.support_zwave = 1;
                                }
                            }

                            Log.i("LiveVideoActivityZ", "Streaming type === "+cd.streamingType);

                            // resultCode 1 marks success; every failure path below sets a negative
                            // value.
                            resultCode = 1;
                            if (CameraUtils.isSupportHttpUpgrade(cd.function_bits)) {
                                support_http_auto_upgrade = true;
                            }

                            // A password that decrypts to "ipcam" in any letter case makes the
                            // user change it first. Z-wave info fetching is suppressed, and the
                            // firmware reminder below is skipped because it is an else branch.
                            if(AESUtils.encryptDecryptString(cd.password).equalsIgnoreCase("ipcam"))
                            {
                                dontGetZwaveInfo = true;
                                AlertCustomDialog.positiveClick click = (dialogInterface, which) -> {
                                    if (cd.save_account != null && cd.save_password != null) {
                                        showDialog(set_password_dialog);
                                    } else {
                                        // With no saved account, ask for one first and store the
                                        // encrypted values in both cd and Admin_data before
                                        // opening set_password_dialog.
                                        new AccountDialog(LiveVideoActivityZ.this, new AccountDialog.Callback() {
                                            @Override
                                            public void onPositiveButton(String account, String password) {
                                                cd.save_account = Admin_data[0] = AESUtils.encryptDecryptString(account);
                                                cd.save_password = Admin_data[1] = AESUtils.encryptDecryptString(password);
                                                showDialog(set_password_dialog);
                                            }
                                            @Override
                                            public void onNegativeButton(){}
                                        }).createDialog().show();
                                    }
                                };
                                new MsgDialog(LiveVideoActivityZ.this, R.string.lvideo_for_gen_change_pw_title,
                                        R.string.lvideo_for_gen_change_pw, false, R.string.ok, click).Show();
                            }

                            else if(firmwareUpgradeParser.canUpdateFW(cd.clientModelID,String.valueOf(cd.firmware_version))
                                    && viewModel.getFwRemind(cd.camId)){
                                firmwareUpgradHelper = new FirmwareUpgradeHelper(LiveVideoActivityZ.this,cd.camId, new FirmwareUpgradeHelper.onCallBack() {
                                    @Override
                                    public void upgradeFinish() {
                                        Log.e("FwDebug","call upgrade finish callBack");
                                        viewModel.updateFwVer(cd.camId,firmwareUpgradeParser.getNewFWVersion(cd.clientModelID));
                                        finish();
                                    }

                                    @Override
                                    public void pressCancel() {
                                        viewModel.disableFwRemind(cd.camId);
                                    }
                                });

                            }


                        }else {
                            // A failed connect releases the shared static player and nulls it, so
                            // later code that checks for null never touches a released track.
                            try{
                                if(audioPlayer != null){
                                    audioPlayer.flush();
                                    audioPlayer.stop();
                                    audioPlayer.release();
                                    audioPlayer = null;
                                }
                            }catch (
                                    IllegalStateException e){
                                e.printStackTrace();
                            }catch(Exception e){
                                e.printStackTrace();
                            }

                            int errId;

                            // A reply carrying a fail code gets its text from FailCodeConverter,
                            // and the switch below is skipped. Closing the message goes back.
                            if(result.hasFailCode){
                                String title = getResources().getText(R.string.warning).toString(),
                                        message = FailCodeConverter.toString(getResources(), result.failReason);

                                new MessageDialog(LiveVideoActivityZ.this, title, message)
                                        .setCallback(type -> onBackPressed())
                                        .show();
                                return;
                            }
                            Log.i("LiveDebug","onPostExecute: show error msg -> fail reason = "+failedReason);
                            // Maps the fail reason to a message and a negative resultCode; 0xf and
                            // 0x1b both map to access denied with -6. Any other value gives the
                            // generic connection failure with -1.
                            switch (failedReason) {
                                case 2:
                                    errId = R.string.lvideo_user_full;
                                    resultCode = -4;
                                    break;
                                case 3:
                                    errId = R.string.lvideo_camera_offline;
                                    resultCode = -3;
                                    break;
                                case 0xf:
                                    errId = R.string.lvideo_access_denied;
                                    resultCode = -6;
                                    break;
                                case 7:
                                    errId = R.string.lvideo_reject;
                                    resultCode = -5;
                                    break;
                                case 1:
                                    errId = R.string.lvideo_password_error;
                                    resultCode = -2;
                                    break;
                                case 0x1b:
                                    errId = R.string.lvideo_access_denied;
                                    resultCode = -6;
                                    break;
                                default:
                                    errId = R.string.lvideo_connection_failed;
                                    resultCode = -1;
                                    break;
                            }
                            Log.e("LiveVideoActivityZ", "Faield reason = " + failedReason + ". errId = " + errId);
                            // For an offline camera, the phone's own network is checked first.
                            // Connected shows the offline message; not connected shows the
                            // no-internet screen. The return keeps the shared dialog below from
                            // also showing.
                            if(failedReason == 3){
                                NetworkManager.StatusListener listener = connected -> {
                                    if(connected){
                                        // Dialog work is posted to the main looper so it runs on
                                        // the UI thread whatever thread calls the listener.
                                        new Handler(getMainLooper()).post(()->{
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                            md = new MsgDialog(LiveVideoActivityZ.this, errId,
                                                    R.string.null_string, false, R.string.ok,
                                                    (dialog, which) -> {
                                                        if (dialog_handler != null)
                                                            dialog_handler.removeCallbacksAndMessages(null);
                                                        LiveVideoActivityZ.this.unRegisterUpdateListener();
                                                        end_6666 = true;
                                                        end = true;
                                                        System.runFinalization();
                                                        Runtime.getRuntime().gc();
                                                        System.gc();
                                                        finish();
                                                    });
                                            if (!isFinishing()) {
                                                md.Show();
                                            }
                                        });


                                    }else{
                                        new Handler(getMainLooper()).post(()->{
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                            showNotInternet();
                                        });
                                    }
                                };
                                new NetworkManager(listener).checkNetwork();
                                return;
                            }else if(failedReason == 1){
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                // To prevent the window leaked
                                if (!isFinishing()) {
                                    ChangeErrorPWDialog.Callback o = new ChangeErrorPWDialog.Callback() {
                                        @Override
                                        public void onPositiveButton(String newCode) {
                                            viewModel.updateVideoPasswordByCamId(
                                                    cd.camId,
                                                    AESUtils.encryptDecryptString(newCode.getBytes())
                                            );
                                            finish();
                                        }

                                        @Override
                                        public void onNegativeButton() {
                                            finish();
                                        }
                                    };
                                    ChangeErrorPWDialog dialog = new ChangeErrorPWDialog(LiveVideoActivityZ.this, o);
                                    dialog.createDialog().show();
                                }
                                return;
                            }else{
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                            }

                            // Pending handler callbacks are removed before finishing so none runs
                            // after the activity closes.
                            AlertCustomDialog.positiveClick click = (dialogInterface, which) -> {
                                if (dialog_handler != null) {
                                    dialog_handler.removeCallbacksAndMessages(null);
                                }
                                LiveVideoActivityZ.this.unRegisterUpdateListener();
                                end_6666 = true;
                                end = true;
                                System.runFinalization();
                                Runtime.getRuntime().gc();
                                System.gc();
                                finish();
                            };
                            md = new MsgDialog(LiveVideoActivityZ.this, errId,
                                    R.string.null_string, false, R.string.ok,click);
                            if (!isFinishing()) {
                                md.Show();
                            }
                        }
                    }
                }
            } else {
                end_6666 = true;
                end = true;
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (NullPointerException e) {
                        Log.i("Qoo", e.toString());
                    }
                }
            }
        }

        /**
         * Shows the keyboard and set_password_dialog, then pauses shared audio if a player exists.
         */
        private void showKeyboardAndDialog(DialogInterface dialog, int which) {
            showKeyboard();
            showDialog(set_password_dialog);
            if (audioPlayer != null)
                audioPlayer.pause();
        }

        /**
         * Same steps as showKeyboardAndDialog.
         */
        private void showKeyboardAndDialogAgain(DialogInterface dialog, int which) {
            showKeyboard();
            showDialog(set_password_dialog);
            if (audioPlayer != null)
                audioPlayer.pause();
        }

        /**
         * Same account flow as the "ipcam" prompt: set_password_dialog when saved credentials exist,
         * otherwise ask for an account first.
         */
        private void showKeyboardAndAccountPrompt(DialogInterface dialog, int which) {
            showKeyboard();
            showKeyboard();
            if (cd.save_account != null && cd.save_password != null) {
                showDialog(set_password_dialog);
            } else {
                new AccountDialog(LiveVideoActivityZ.this, new AccountDialog.Callback() {
                    @Override
                    public void onPositiveButton(String account, String password) {
                        cd.save_account = Admin_data[0] = AESUtils.encryptDecryptString(account);
                        cd.save_password = Admin_data[1] = AESUtils.encryptDecryptString(password);
                        showDialog(set_password_dialog);
                    }
                    @Override
                    public void onNegativeButton(){}
                }).createDialog().show();
            }
        }

        /**
         * Pauses shared audio, then runs whatever click handler the disconnect button has.
         */
        private void pauseAudioAndDisconnect(DialogInterface dialog, int which) {
            if (audioPlayer != null)
                audioPlayer.pause();
            disconnect.performClick();
        }
    }

    /*
     * Live video screen that also shows Z-Wave device tiles. The tiles are looked up by string keys
     * built from node id, command class, sensor type and scale, and status messages update both the
     * stored node list and the tile views.
     */

    private class SetTestAlarmTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... args) {
            String camid = args[0];
            try {
                if (sock_6037 == null) {
                    sock_6037 = new DatagramSocket();
                }
                sock_6037.setSoTimeout(20000);
                byte[] camid_bytes = EncodingUtils.getBytes(camid, "UTF-8");
                byte channel = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
                byte[] level = toByteArray(1);

                // Fixed-size message: header, channel, the first 9 bytes of the camera id, level, end marker
                byte[] pkt = {-85, -51, 0, (byte) 24, 1, -108, 1, 1, channel, 2, 10,
                        camid_bytes[0], camid_bytes[1], camid_bytes[2], camid_bytes[3], camid_bytes[4],
                        camid_bytes[5], camid_bytes[6], camid_bytes[7], camid_bytes[8], 0,
                        -73, 4, level[0], level[1], level[2], level[3], -2};
                try {
                    InetAddress ipAddress = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendPacket = new DatagramPacket(pkt, pkt.length, ipAddress, 6037);
                    try {
                        sock_6037.send(sendPacket);
                    } catch (java.io.InterruptedIOException e) {
                        Log.i("LiveVideoActivityZ", "2 sock.receive timeout!!!");
                        return null;
                    } catch (IOException e) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + e.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) {
                Log.e("LiveVideoActivityZ", "SocketException = " + e.toString());
            } catch (NullPointerException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            }
            return null;
        }
    }

    private class SetUpgradeTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... params) {
            is_upgrade = true;
            String camid = params[0];
            String fw_url = null;

            try {
                sock_6037.setSoTimeout(150000);

                Log.i("LiveVideoActivityZ", "upgrade_syn funtion =" + upgrade_syn);
                if (!use_http_auto_upgrade) {
                    if (upgrade_syn) {
                        fw_url = auto_upgrade_list.get(use_auto_upgrade).Config_filename;
                        config_open = 1;
                    } else
                        fw_url = (config_open == 0) ? auto_upgrade_list.get(use_auto_upgrade).FW_filename : auto_upgrade_list.get(use_auto_upgrade).Config_filename;

                }

                // Header: magic id, length placeholder, version, message type
                ByteArrayList.list = new ArrayList<Byte>();
                ByteArrayList.list.add((byte) -85);
                ByteArrayList.list.add((byte) -51);
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 1);
                ByteArrayList.list.add((byte) 25);

                ByteArrayList.add(1, 5);
                ByteArrayList.add(2, camid);
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);
                if (!use_http_auto_upgrade) {
                    ByteArrayList.add(26, ftp_server);
                    ByteArrayList.add(27, ftp_username);
                    ByteArrayList.add(28, ftp_password);
                    ByteArrayList.add(29, fw_url);
                    ByteArrayList.add(247, 0);
                } else {
                    if (config_open == 1) {
                        ByteArrayList.add(246, auto_upgrade_list_http.get(use_auto_upgrade).Config_filename);
                    } else {
                        ByteArrayList.add(246, auto_upgrade_list_http.get(use_auto_upgrade).http_url);
                    }
                    ByteArrayList.add(247, '\u0001', true);
                    Log.i("LiveVideoActivityZ", "used url = " + auto_upgrade_list_http.get(use_auto_upgrade).http_url);
                }
                ByteArrayList.add(30, 0);
                if (upgrade_syn) {
                    ByteArrayList.add(32, 1, 1);
                }
                ByteArrayList.list.add((byte) -2);
                int msg_len = ByteArrayList.list.size();
                // Only the low length byte is written for this message
                ByteArrayList.list.set(3, (byte) (msg_len - 4));

                byte[] pkt = ByteArrayList.getByteArray();
                try {
                    InetAddress ipAddress = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendPacket = new DatagramPacket(pkt, msg_len, ipAddress, 6037);
                    try {
                        sock_6037.send(sendPacket);
                    } catch (java.io.InterruptedIOException e) {
                        Log.i("LiveVideoActivityZ", "3 sock.receive timeout!!!");
                        return null;
                    } catch (IOException e) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + e.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) {
                Log.e("LiveVideoActivityZ", "SocketException = " + e.toString());
            }
            return null;
        }
    }

    private class SetOtherSettingsAdminlogTask extends AsyncTask<String, Void, byte[]> {
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            try {
                if (null != dialog) {
                    if (!dialog.isShowing()) dialog.show();
                }
            } catch (NullPointerException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (IllegalArgumentException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            }
        }

		@Override
		protected byte[] doInBackground(String... params) {

			DatagramSocket sock = null;
			String password_string = params[0];
			try {
				sock = new DatagramSocket();
				sock.setSoTimeout(10000);

				byte[] passwd = null;
				passwd = EncodingUtils.getBytes(password_string, "UTF-8");

				byte[] ipcAcct = null;
				ipcAcct = EncodingUtils.getAsciiBytes("");

				byte[] ipcPwd = null;
				ipcPwd = EncodingUtils.getAsciiBytes("");

				byte[] ipcNewPwd = null;



				// new_IPCPW must be set before this task runs; a null value throws here, outside
				// the caught exceptions.
				ipcNewPwd = new_IPCPW.getBytes();


				String outString = AESUtils.encryptDecryptString(ipcNewPwd);
				ipcNewPwd = EncodingUtils.getAsciiBytes(outString);

				// 31 fixed bytes: 11 header, 9 password, and 11 more for the three field headers,
				// their trailing zeros and the 0xFE end marker. Empty account and password give 31
				// + ipcNewPwd.length.
				int pktLen = ipcAcct.length + ipcPwd.length
						+ ipcNewPwd.length + 31;
				byte[] cmd = new byte[pktLen];
				cmd[0] = (byte) 0xAB;
				cmd[1] = (byte) 0xCD;
				cmd[2] = 0;
				// The length excludes the 4-byte header and is written to the low byte only, with
				// cmd[2] fixed at 0, so pktLen must stay at or below 259.
				cmd[3] = (byte) (pktLen - 4);
				cmd[4] = 1;
				cmd[5] = 126;
				cmd[6] = 1;
				cmd[7] = 1;
				cmd[8] = 1;
				cmd[9] = 2;
				cmd[10] = 10;
				// Exactly the first 9 bytes of the password are copied, so params[0] must encode
				// to at least 9 UTF-8 bytes or the copy throws.
				for (int i = 0; i < 9; i++)
				{
					cmd[11+i] = passwd[i];
				}
				cmd[20] = 0;
				cmd[21] = 14;
				// Each field is type, length, value. The length counts the trailing zero written
				// after the value.
				cmd[22] = (byte) (ipcAcct.length + 1);
				for (int i = 0; i < ipcAcct.length; ++i) {
					cmd[23 + i] = ipcAcct[i];
				}
				cmd[23 + ipcAcct.length] = 0;
				cmd[24 + ipcAcct.length] = 15;
				cmd[25 + ipcAcct.length] = (byte) (ipcPwd.length + 1);
				for (int i = 0; i < ipcPwd.length; ++i) {
					cmd[26 + ipcAcct.length + i] = ipcPwd[i];
				}
				cmd[26 + ipcAcct.length + ipcPwd.length] = 0;
				cmd[27 + ipcAcct.length + ipcPwd.length] = 3;
				cmd[28 + ipcAcct.length + ipcPwd.length] = (byte) (ipcNewPwd.length + 1);
				for (int i = 0; i < ipcNewPwd.length; ++i) {
					cmd[29 + ipcAcct.length + ipcPwd.length + i] = ipcNewPwd[i];
				}
				cmd[29 + ipcAcct.length + ipcPwd.length + ipcNewPwd.length] = 0;
				cmd[30 + ipcAcct.length + ipcPwd.length + ipcNewPwd.length] = (byte) 0xFE;

				Log.i("DevDebug", "doInBackground: cd.save_account = " + cd.save_account);

				// Both packets are always built, but only one is sent, chosen by
				// isSupportUserManagement.
				byte[] packageData = OtherSettingRequestFactory.getChangePasswordPackage(cd.camId, cd.save_account,
						cd.save_password, AESUtils.encryptDecryptString(new_IPCPW));
				InetAddress server_ip = InetAddress.getByName("127.0.0.1");
				try {
					DatagramPacket dp;

					if (CameraUtils.isSupportUserManagement(cd)) {
						Log.i("DevDebug", "doInBackground: use new pw func");
						dp = new DatagramPacket(packageData, packageData.length, server_ip, 6037);
					}
					else
					{
						dp = new DatagramPacket(cmd, pktLen, server_ip, 6037);
					}
					sock.send(dp);
					
					// A reply longer than 1514 bytes is cut to this buffer size by receive.
					byte[] buf = new byte[1024 + 480 + 10];
					dp = new DatagramPacket(buf, buf.length);
					sock.receive(dp);
					sock.close();
					return buf;
				} catch (InterruptedIOException iioe) {
					Log.i("LiveVideoActivityZ", "sock.receive timeout!!!");
				} catch (IOException ie) {
					Log.e("LiveVideoActivityZ",
							"IOException, ie = " + ie.toString());
				}
			} catch (UnknownHostException uhe) {
				Log.e("LiveVideoActivityZ",
						"UnknownHostException, uhe = " + uhe.toString());
			} catch (SocketException se) {
				Log.e("LiveVideoActivityZ",
						"SocketException = " + se.toString());
			} finally {
				if (sock != null)
					sock.close();
			}

			return null;
		}

		@Override
		protected void onPostExecute(byte[] get) {


			if (!cancelled) {
				if (get == null) {

					AlertCustomDialog.positiveClick negativeClick = (dialog, which) -> {
						System.runFinalization();
						Runtime.getRuntime().gc();
						System.gc();

						finish();
					};

					MsgDialog md = new MsgDialog(
							LiveVideoActivityZ.this,
							R.string.settings_updated_failed,
							R.string.null_string, false, R.string.ok,
							negativeClick);

					try {
						// The failure dialog is shown only while the loading wheel is still
						// visible and the activity is not finishing. Otherwise the activity stays
						// open with no message.
						if (dialog != null && dialog.isShowing()
								&& mLiveVideoActivityZ != null
								&& !mLiveVideoActivityZ.isFinishing()) {
							dialog.dismiss();
							md.Show();
						}
					} catch (NullPointerException e) {
						Log.i("LiveVideoActivityZ", e.toString());
					} catch (IllegalArgumentException e) {
						Log.i("LiveVideoActivityZ", e.toString());
					} catch (WindowManager.BadTokenException e) {
						Log.i("LiveVideoActivityZ", e.toString());
					}
				} else {
					int ret = -1;
					ret = parseReply(get);
					

					// handle error
					if (ret != 0) {
						Log.i("DevDebug", "onPostExecute: fail reason = " + ret);
						int errId = R.string.setsettings_set_video_settings_failed;
						// Negative results from parseReply (bad magic, version or type) fall to
						// default and keep the generic failure message.
						switch (ret) {
						case 2: {
							errId = R.string.lvideo_user_full;
						}
							break;

						case 3: {
							errId = R.string.lvideo_camera_offline;
						}
							break;

						case 15: {
							errId = R.string.lvideo_access_denied;
						}
							break;

						case 8: {
							errId = R.string.error;
						}
							break;

						case 7: {
							errId = R.string.lvideo_reject;
						}
							break;

						case 1: {
							errId = R.string.lvideo_password_error;
						}
							break;
						case 5: {
							errId = R.string.get_settings_failed;
						}
						break;
						case 4: {
							errId = R.string.settings_updated_failed;
						}
						break;
						
						// Code 26 clears the saved admin credentials and keeps the generic
						// message.
						case 26:
						{
                            cd.save_account = Admin_data[0] = null;
                            cd.save_password = Admin_data[1] = null;
						}
						break;

						default: {
							break;
						}
						}

						Log.e("LiveVideoActivityZ", "Faield reason = " + ret
								+ ". errId = " + errId);

						AlertCustomDialog.positiveClick negativeClick = (dialog, which) -> {
								unRegisterUpdateListener();
								end = true;
								end_6666 = true;
								System.runFinalization();
								Runtime.getRuntime().gc();
								System.gc();

								finish();
							};

						MsgDialog md = new MsgDialog(LiveVideoActivityZ.this,
								errId, R.string.null_string, false,
								R.string.ok, negativeClick);

						try {
							if (dialog != null && dialog.isShowing()
									&& !isFinishing()) {
								dialog.dismiss();
								md.Show();
							}
						} catch (NullPointerException e) {
							Log.i("LiveVideoActivityZ", e.toString());
						} catch (IllegalArgumentException e) {
							Log.i("LiveVideoActivityZ", e.toString());
						} catch (WindowManager.BadTokenException e) {
							Log.i("LiveVideoActivityZ", e.toString());
						}

					} else {
						try {
							if (dialog != null && dialog.isShowing()
									&& mLiveVideoActivityZ != null
									&& !mLiveVideoActivityZ.isFinishing()) {
								dialog.dismiss();
							}
						} catch (NullPointerException e) {
							Log.i("LiveVideoActivityZ", e.toString());
						} catch (IllegalArgumentException e) {
							Log.i("LiveVideoActivityZ", e.toString());
						} catch (WindowManager.BadTokenException e) {
							Log.i("LiveVideoActivityZ", e.toString());
						}

						// The stored password is the encrypted form of the new password, written
						// to cd and persisted by camera id.
						cd.password = AESUtils.encryptDecryptString(new_IPCPW.getBytes());
						viewModel.updateVideoPasswordByCamId(cd.camId,cd.password);

						bundle = new Bundle();
						intent = new Intent();
						// The result carries the gateway camera when one is set, otherwise cd.
						bundle.putSerializable("CameraData", (gatewayCameraData != null ? gatewayCameraData : cd));
						bundle.putString("change_default", "change_default");
						bundle.putSerializable("width", src_width);
						bundle.putSerializable("height", src_height);

						intent.putExtras(bundle);
						setResult(resultCode, intent);

						// A pending recording flag starts the support_recording task before the
						// connection is stopped.
						if (1 == record_status) {
							record_status = 0;

							path = getFileStreamPath(cd.camId)
									.toString();
							new support_recording()
									.execute(cd.camId);
							isWaitRecording = true;
						}

						if (isRecording) {
							LiveVideoActivityZ.stopRecording();
						}

						
						// When a recording task was just started, stopConnection and finish are
						// both posted 500 ms later instead of run at once.
						if (isWaitRecording) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									LiveVideoActivityZ.this.stopConnection();
								}
							}, 500);
						} else {
							stopConnection();
						}

						System.runFinalization();
						Runtime.getRuntime().gc();
						System.gc();
							if (isWaitRecording) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										finish();
									}
								}, 500);
							} else {
								finish();
							}

					}
				}

			}
		}

		/**
		 * Returns 0 on success, -1/-2/-3 for a bad magic id, version or message type, otherwise
		 * the fail reason from the reply.
		 */
		int parseReply(byte[] pkt) {
			// magic id check
			if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
				Log.e("LiveVideoActivityZ", String.format(
						"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						pkt[0], pkt[1]));
				return -1;
			}

			// message format version check
			if (1 != pkt[4]) {
				Log.e("LiveVideoActivityZ",
						String.format("message format version %d incorrect",
								pkt[4]));

				return -2;
			}

			// message type check
			if (127 != pkt[5]) {
				Log.e("LiveVideoActivityZ", String.format(
						"message type %d isn't GSS_MSG_SET_ADMIN_LOGIN_INFO_REP(%d)",
						pkt[5], 0x7f));
				return -3;
			}

			// Defaults make a reply without a response code count as failed, and one without a
			// fail reason report 1, the password error.
			byte modelID = 0;
			int ret = -1;
			byte reseponseCode = 1;
			byte failedReason = 1;
			int payloadLen = 0;
			payloadLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]); // pkt[2] = Length_hi, pkt[3] =
													// Length_lo
			for (int offset = 6; offset < payloadLen;) {
				// Each variable is type, length, value, so it takes 2 + length bytes. For example,
				// 0x09 0x01 0x00 is a responseCode of 0 and advances offset by 3.
				int varLen = 2 + Utility.toUnsigned(pkt[offset + 1]);

				// offset, offset+1 => Type, Length
				switch (pkt[offset]) {
				case 0x01: // skipped
					break;

				case 0x28: // modelID
					modelID = pkt[offset + 2];
					break;

				case 0x09: // responseCode
					reseponseCode = pkt[offset + 2];
					break;

				case 0x0a: // failReason
					failedReason = pkt[offset + 2];
					break;

				default:
					Log.e("LiveVideoActivityZ", String.format(
							"unknown variable 0x%x", pkt[offset]));
					break;
				}

				offset += varLen;
			}
			Log.d("LiveVideoActivityZ", "Parse done!");

			if (0 == reseponseCode) {
				ret = 0;
				Log.i("LiveVideoActivityZ", String.format(
						"Play success! modelID = %d", modelID));
			} else {

				Log.e("LiveVideoActivityZ", String.format(
						"responseCode = %d, failedReason = %d", reseponseCode,
						failedReason));
				ret = failedReason;
			}

			return ret;
		}
    }

    private class SetZwavePushSettingstatusTask extends AsyncTask<String, Void, byte[]> {
        String push_register = SplashScreen.registrationId;
        String deviced_ID = SplashScreen.deviceId;
        String igetui_app_key = NewHomeListPage.app_key;
        String igetui_master_secret = NewHomeListPage.master_secret;
        String igetui_client_id = NewHomeListPage.client_id;

        @Override
        protected byte[] doInBackground(String... params) {

            if (NewHomeListPage.support_igetui) {
                if (igetui_client_id == null) {
                    igetui_client_id = cd.registerId;
                }
            }

            String camid = params[0];
            int event_count = 0;
            if (NewHomeListPage.Debug_only) {
                Log.i("LiveVideoActivityZ", "push_register =====" + push_register);
                Log.i("LiveVideoActivityZ", "push_deviced =====" + deviced_ID);
            }
            try {
                sock_6037.setSoTimeout(35000);

                // Header: magic id, length placeholder, version, message type
                ByteArrayList.list = new ArrayList<Byte>();
                ByteArrayList.list.add((byte) -85);
                ByteArrayList.list.add((byte) -51);
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 2);
                ByteArrayList.add2(164);

                ByteArrayList.add2(2, camid);
                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);

                if (NewHomeListPage.support_igetui) {
                    ByteArrayList.add(211, igetui_app_key);
                    ByteArrayList.add(212, igetui_client_id);
                    ByteArrayList.add(213, igetui_master_secret);
                } else {
                    ByteArrayList.add2(165, push_register);
                }

                ByteArrayList.add2(210, deviced_ID);

                ByteArrayList.add2(166, cd.push_event);
                ByteArrayList.add2(176, cd.name);

                ArrayList<Character[]> event_list = null;
                Map<String, LinkedList<ZwaveEventObject>> tmpmap = shareData.nodeID_map.get("" + cd.camId);
                if (tmpmap != null) {
                    event_list = new ArrayList<Character[]>();
                    for (int i = 0; i < zData_get.node_count; i++) {
                        int tmp_nodeid = zData_get.ZwaveAllInfoDataArray.get(i).node_id;
                        String str_nodeID = "" + tmp_nodeid;
                        if (disable_nodeID_map.get(str_nodeID) == null) {
                            LinkedList<ZwaveEventObject> tmplist = tmpmap.get(str_nodeID);

                            if ((tmplist != null) && (tmplist.size() > 0)) {
                                int len_ret = tmplist.size();

                                for (int j = 0; j < len_ret; j++) {
                                    event_count = (char) (event_count + 1);
                                    if (1 == zData_get.ZwaveAllInfoDataArray.get(i).support_notification_type) {
                                        if (tmplist.get(j).cmd_class != 48) {

                                            event_list.add(tmplist.get(j).getEventArray(0));
                                        } else {

                                            event_list.add(tmplist.get(j).getEventArray(1));
                                        }
                                    } else {
                                        event_list.add(tmplist.get(j).getEventArray(0));
                                    }
                                }
                            }
                        }
                    }
                    if (event_count > 0) {
                        ByteArrayList.add2(215, event_list);
                    }
                }

                ByteArrayList.add2(214, (char) event_count, 1);

                ByteArrayList.list.add((byte) -2);
                int msg_len = ByteArrayList.list.size();
                ByteArrayList.list.set(2, (byte) ((msg_len - 4) >> 8));
                ByteArrayList.list.set(3, (byte) ((msg_len - 4) & 0xFF));

                byte[] pkt = ByteArrayList.getByteArray();

                Log.i("LiveVideoActivityZ", "info camid  =" + camid);
                Log.i("LiveVideoActivityZ", "info push_register  =" + push_register);
                Log.i("LiveVideoActivityZ", "info deviced_ID Len =" + deviced_ID);
                Log.i("LiveVideoActivityZ", "info push_trigger  =" + cd.push_event);
                try {
                    InetAddress ipAddress = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendPacket = new DatagramPacket(pkt, msg_len, ipAddress, 6037);
                    try {
                        sock_6037.send(sendPacket);
                        byte[] data = new byte[1514];
                        DatagramPacket receivePacket = new DatagramPacket(data, data.length);
                        sock_6037.receive(receivePacket);
                        return data;
                    } catch (java.io.InterruptedIOException e) {
                        return null;
                    } catch (IOException e) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + e.toString());
                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                }
            } catch (SocketException e) {
                Log.e("LiveVideoActivityZ", "SocketException = " + e.toString());
                return null;
            }
        }

        @Override
        protected void onPostExecute(byte[] aByteArray) {
            if (null != aByteArray) {
                int errId = parseReply(aByteArray);
                stopRoomItemAnimation();
                if (0 != errId) {
                    Log.e("LiveVideoActivityZ", "Faield reason = " + errId + ". errId = " + ((errId == 4) ? R.string.settings_updated_failed :
                            ((errId == 5) ? R.string.get_settings_failed :
                                    ((errId == 26) ? R.string.usernameerror : R.string.getsettings_get_Other_settings_failed))));
                    return;
                }
            }
        }

        int parseReply(byte[] pkt) {
            byte magicId1 = pkt[0];
            byte magicId2 = pkt[1];
            if (magicId1 != -85 || magicId2 != -51) {
                Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", magicId1, magicId2));
                return -1;
            }

            byte protoVersion = pkt[4];
            final int PROTOCOL_VERSION = 1;
            if (PROTOCOL_VERSION != protoVersion) {
                Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", protoVersion));
                return -2;
            }

            final int GSS_MSG_ZWAVE_REGISTER_TOKEN_WITH_CAMID = 164;
            if (GSS_MSG_ZWAVE_REGISTER_TOKEN_WITH_CAMID != Utility.toUnsigned(pkt[5])) {
                Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_ZWAVE_REGISTER_TOKEN_WITH_CAMID(%d)", pkt[5],
                        GSS_MSG_ZWAVE_REGISTER_TOKEN_WITH_CAMID));
                return -3;
            }

            final int msg_len = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
            final int var_pos = 6;
            int response = 1, errCode = 1, model = 0;
            // Variables are encoded as tag, length, value
            for (int i = var_pos; i < msg_len; ) {
                if (i + 2 >= pkt.length) {
                    break;
                }
                switch (pkt[i]) {

                    case 1:
                        break;
                    case 9:
                        response = pkt[i + 2];
                        break;
                    case 10:
                        errCode = pkt[i + 2];
                        break;
                    case 0x28:
                        model = pkt[i + 2];
                        break;
                    case (byte) 0xe2:
                        Log.i("LiveVideoActivityZ", "push is OK ?" + (int) pkt[i + 2]);

                        if (current_room_progressBtn != null) {
                            room_progressBtn_wait_systime = 0;
                            is_wait_main_room_progress_btn = false;
                            AnimationDrawable sync_up_animation_drawable = (AnimationDrawable) current_room_progressBtn.getBackground();
                            if (sync_up_animation_drawable.isRunning()) {
                                sync_up_animation_drawable.stop();
                                current_room_progressBtn.setVisibility(View.GONE);
                                current_room_progressBtn = null;
                            }
                        }

                        break;
                    default:
                        Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", pkt[i]));
                        break;
                }

                i += ((Utility.toUnsigned(pkt[i + 1]) + 2));
            }

            Log.d("LiveVideoActivityZ", "Parse done!");
            if (0 == response) {
                Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", model));
                return 0;
            } else {
                Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", response, errCode));
                return errCode;
            }


        }

    }


   /**
     * This is the click handler for one room's buttons. position is the room's slot on the pages,
     * and roomName is shown as the expanded room's title.
     */
   class RoomButtonClickListener implements View.OnClickListener {
		int position, button_type;
		String roomName;

		private RoomButtonClickListener(int pos, int type, String roomName) {
			this.position = pos;
			this.button_type = type;
			this.roomName = roomName;
		}

        // button_type:1:Camera, 2:Power, 3:Alarm
        @Override
        public void onClick(View arg0) {
            int tmp_room_camera_count = 0;
            if (!is_wait_main_room_progress_btn) {
                if(button_type == 1) {
                    // When position equals room_count, the room list is read at index 0; otherwise
                    // position is used as the index. For example, with room_count 3, position 3
                    // reads entry 0 and position 2 reads entry 2. The button and progress arrays
                    // are still indexed by the raw position.
                    int cam_id_position = (room_count == position) ? 0 : position;

                    ArrayList<CameraData> arrayList;

                    try {
                        // If NewHomeMainPage.cd or its fields are not set, the
                        // NullPointerException is caught and the camera list is looked up with
                        // this activity's cd instead.
                        arrayList = shareData.getCameraListForHome(NewHomeMainPage.cd.camId);
                    } catch (NullPointerException e) {
                        arrayList = shareData.getCameraListForHome(cd.camId);
                    }

                    tmp_room_camera_count = arrayList.size();
                    ZwaveRoomInfoData zwaveRoomInfoData = room_list.get(cam_id_position);
                    for (int j = 0; j < zwaveRoomInfoData.num_nodes; j++)
                        for (int i = 0; i < zwave_node_count; i++) {
                            ZwaveAllInfoData zwaveAllInfoData = node_list.get(i);
                            if (zwaveRoomInfoData.room_node_id[j] == zwaveAllInfoData.node_id)  ;
                        }

                    selete_room_camera_id = zwaveRoomInfoData.cam_id;
                    for (int index00 = 0; index00 < tmp_room_camera_count; index00++) {
                        if (selete_room_camera_id.equals(arrayList.get(index00).camId)) {
                            room_camera = arrayList.get(index00);

                            // The screen switches only when the room's camera differs from the
                            // camera already being viewed.
                            if (!room_camera.camId.equals(cd.camId)) {

                                // The recording stop runs at this delay minus 100 ms and the
                                // screen switch runs at the full delay, so recording always stops
                                // 100 ms before the room camera opens. Without a pending close
                                // this is 100 ms and 200 ms; with one it is 4400 ms and 4500 ms.
                                int wait_close_rcord_time = 200;
                                if (1 == record_status) {

                                    if (record_close_status) {
                                        Toast.makeText(LiveVideoActivityZ.this, "Close recording, please wait ...", Toast.LENGTH_SHORT).show();
                                        wait_close_rcord_time = 4500;
                                    }

                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            showTimer.setVisibility(View.GONE);
                                            recordingTimer.cancel();
                                            record_status = 0;
                                            irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                                            irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                                            // The recording file path and task use cd, the camera
                                            // being recorded, not the room camera being switched
                                            // to.
                                            path = getFileStreamPath(cd.camId).toString();
                                            new support_recording().execute(cd.camId);
                                            stopRecording();
                                        }
                                    }, wait_close_rcord_time - 100);
                                }

                                // Set before the delayed switch, so taps on any room button are
                                // ignored during the wait. The outer check in onClick reads this
                                // flag.
                                is_wait_main_room_progress_btn = true;
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {

                                        // The connection is paused and update listening is removed
                                        // first, so this screen stops handling live data while the
                                        // room camera activity runs.
                                        pauseConnection();
                                        unRegisterUpdateListener();
                                        end = true;
                                        end_6666 = true;
                                        audioPlayStarted = false;
                                        start_rendering = false;
                                        // Shared data is filled in before the room camera activity
                                        // starts, so that activity can read the current device and
                                        // room data.
                                        shareData.zData_for_live_use = zData_get;
                                        shareData.deviceData = zData_get;
                                        shareData.roomData = zRoomData_get;

                                        Log.i("LiveVideoActivityZ", "position: " + position);

                                        // The channel for the room's camera is created before the
                                        // activity that shows it is started.
                                        createChannel(room_camera.camId, VideoChannelManager.ChannelStatus.NORMAL);

                                        Intent i = new Intent();
                                        Bundle b = new Bundle();
                                        b.putSerializable("room_camera", room_camera);
                                        b.putSerializable("zRoomData_get", zRoomData_get);
                                        // The gateway camera is passed when one is set; otherwise
                                        // zwave_Camera is passed.
                                        b.putSerializable("zwave_Camera", (gatewayCameraData != null) ? gatewayCameraData : zwave_Camera);
                                        b.putInt("used_room_number", position);
                                        i.putExtras(b);
                                        i.setClass(LiveVideoActivityZ.this, LiveVideoActivityForRoomCamera.class);
                                        // Request code 2 identifies the return from the room
                                        // camera screen.
                                        startActivityForResult(i, 2);
                                    }
                                }, wait_close_rcord_time);

                                // Returning here skips the inline room expansion, because the room
                                // camera opens in its own activity instead.
                                return;
                            }
                            // The matching camera is the one already shown, so the loop stops and
                            // the room's devices are expanded on this page instead.
                            break;
                        }
                    }

                    mViewPager.setClickable(false);
                    mViewPager.setFocusable(false);

                    Button bbb1 = new Button(LiveVideoActivityZ.this);
                    Button bbb2 = new Button(LiveVideoActivityZ.this);
                    Button bbb3 = new Button(LiveVideoActivityZ.this);
                    Button bbb4 = new Button(LiveVideoActivityZ.this);
                    Button bbb5 = new Button(LiveVideoActivityZ.this);
                    Button bbb6 = new Button(LiveVideoActivityZ.this);

                    bbb1.setBackgroundResource(R.drawable.button_room_back);
                    bbb2.setBackgroundResource(R.drawable.button_room_back);
                    bbb3.setBackgroundResource(R.drawable.button_room_back);
                    bbb4.setBackgroundResource(R.drawable.button_room_back);
                    bbb5.setBackgroundResource(R.drawable.button_room_back);
                    bbb6.setBackgroundResource(R.drawable.button_room_back);

                    RelativeLayout.LayoutParams z_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    z_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    z_params.addRule(RelativeLayout.ALIGN_TOP);

                    bbb1.setLayoutParams(z_params);
                    bbb2.setLayoutParams(z_params);
                    bbb3.setLayoutParams(z_params);
                    bbb4.setLayoutParams(z_params);
                    bbb5.setLayoutParams(z_params);
                    bbb6.setLayoutParams(z_params);

                    // Paging and the page dots are turned off while a single room is expanded. The
                    // back button below turns them on again.
                    mViewPager.setScrollble(false);
                    dotLayout.setVisibility(View.INVISIBLE);
                        // Each group of four positions is drawn on one room page: 1-4 on page 1,
                        // 5-8 on page 2, and so on up to 21-24 on page 6. For example, position 7
                        // uses page 2. Position 0, or any position above 24, matches no branch and
                        // expands nothing.
                        if(0<position && 4>=position)
                    {
                        zwave_roomname_inside_1.setText(roomName);
                        showAllDeviceForSingleRoom(position, zwave_room_page_x1_page1, zwave_room_page_x2_page1);

                        // Only page 1 delays its scroll reset by 100 ms, which lets the visibility
                        // changes below take effect first. Pages 2-6 reset immediately.
                        new Handler().postDelayed(() -> {
                            zwave_room_hs_up_1.scrollTo(0, 0);
                            zwave_room_hs_down_1.scrollTo(0, 0);
                        }, 100);

                        Zwave_room_page[1].setVisibility(View.GONE);
                        zwave_room_rl_up_1.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_1.setVisibility(View.VISIBLE);


                        // The back button restores the room page and paging, removes pending
                        // device buttons from zwave_x1, and clears the device wait flag.
                        bbb1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Zwave_room_page[1].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_1.setVisibility(View.GONE);
                                zwave_room_rl_down_1.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                for (Button key : new ArrayList<>(btn_waittime_map.keySet())) {
                                    Long btn_systime = btn_waittime_map.get(key);
                                    // Entries without a start time are skipped and left in the
                                    // map.
                                    if (null == btn_systime) continue;
                                    // A running scale animation is cancelled before its button is
                                    // removed.
                                    if (scaleXDevice != null  && scaleXDevice.isRunning())
                                        scaleXDevice.cancel();
                                    // The button is removed only while zwave_x1 is still its
                                    // parent.
                                    if (zwave_x1 == key.getParent())
                                        zwave_x1.removeView(key);
                                    btn_waittime_map.remove(key);
                                }
                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_1.addView(bbb1);
                    }
                    else if(4<position && 8>=position)
                    {
                        zwave_roomname_inside_2.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page2,zwave_room_page_x2_page2);
                        Zwave_room_page[2].setVisibility(View.GONE);
                        zwave_room_rl_up_2.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_2.setVisibility(View.VISIBLE);
                        zwave_room_hs_up_2.scrollTo(0,0);
                        zwave_room_hs_down_2.scrollTo(0,0);


                        bbb2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Zwave_room_page[2].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_2.setVisibility(View.GONE);
                                zwave_room_rl_down_2.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                for (Button key : new ArrayList<>(btn_waittime_map.keySet())) {
                                    Long btn_systime = btn_waittime_map.get(key);
                                    if (null == btn_systime) continue;
                                    if (scaleXDevice != null  && scaleXDevice.isRunning())
                                        scaleXDevice.cancel();
                                    if (zwave_x1 == key.getParent())
                                        zwave_x1.removeView(key);
                                    btn_waittime_map.remove(key);
                                }
                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_2.addView(bbb2);
                    }
                    else if(8<position && 12>=position)
                    {
                        zwave_roomname_inside_3.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page3,zwave_room_page_x2_page3);
                        Zwave_room_page[3].setVisibility(View.GONE);
                        zwave_room_rl_up_3.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_3.setVisibility(View.VISIBLE);
                        zwave_room_rl_up_3.scrollTo(0,0);
                        zwave_room_rl_down_3.scrollTo(0,0);


                        bbb3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Zwave_room_page[3].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_3.setVisibility(View.GONE);
                                zwave_room_rl_down_3.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                for (Button key : new ArrayList<>(btn_waittime_map.keySet())) {
                                    Long btn_systime = btn_waittime_map.get(key);
                                    if (null == btn_systime) continue;
                                    if (scaleXDevice != null  && scaleXDevice.isRunning())
                                        scaleXDevice.cancel();
                                    if (zwave_x1 == key.getParent())
                                        zwave_x1.removeView(key);
                                    btn_waittime_map.remove(key);
                                }
                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_3.addView(bbb3);
                    }
                    else if(12<position && 16>=position)
                    {
                        zwave_roomname_inside_4.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page4,zwave_room_page_x2_page4);
                        Zwave_room_page[4].setVisibility(View.GONE);
                        zwave_room_rl_up_4.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_4.setVisibility(View.VISIBLE);
                        zwave_room_rl_up_4.scrollTo(0,0);
                        zwave_room_rl_down_4.scrollTo(0,0);

                        bbb4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Zwave_room_page[4].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_4.setVisibility(View.GONE);
                                zwave_room_rl_down_4.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                for (Button key : new ArrayList<>(btn_waittime_map.keySet())) {
                                    Long btn_systime = btn_waittime_map.get(key);
                                    if (null == btn_systime) continue;
                                    if (scaleXDevice != null  && scaleXDevice.isRunning())
                                        scaleXDevice.cancel();
                                    if (zwave_x1 == key.getParent())
                                        zwave_x1.removeView(key);
                                 btn_waittime_map.remove(key);
                                }
                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_4.addView(bbb4);
                    }
                    else if(16<position && 20>=position)
                    {
                        zwave_roomname_inside_5.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page5,zwave_room_page_x2_page5);
                        Zwave_room_page[5].setVisibility(View.GONE);
                        zwave_room_rl_up_5.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_5.setVisibility(View.VISIBLE);
                        zwave_room_rl_up_5.scrollTo(0,0);
                        zwave_room_rl_down_5.scrollTo(0,0);

                        bbb5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Zwave_room_page[5].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_5.setVisibility(View.GONE);
                                zwave_room_rl_down_5.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                for (Button key : new ArrayList<>(btn_waittime_map.keySet())) {
                                    Long btn_systime = btn_waittime_map.get(key);
                                    if (null == btn_systime) continue;
                                    if (scaleXDevice != null  && scaleXDevice.isRunning())
                                        scaleXDevice.cancel();
                                    if (zwave_x1 == key.getParent())
                                        zwave_x1.removeView(key);
                                    btn_waittime_map.remove(key);
                                }
                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_5.addView(bbb5);
                    }
                    else if(20<position && 24>=position)
                    {
                        zwave_roomname_inside_6.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page6,zwave_room_page_x2_page6);
                        Zwave_room_page[6].setVisibility(View.GONE);
                        zwave_room_rl_up_6.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_6.setVisibility(View.VISIBLE);
                        zwave_room_rl_up_6.scrollTo(0,0);
                        zwave_room_rl_down_6.scrollTo(0,0);

                        bbb6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Zwave_room_page[6].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_6.setVisibility(View.GONE);
                                zwave_room_rl_down_6.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                for (Button key : new ArrayList<>(btn_waittime_map.keySet())) {
                                    Long btn_systime = btn_waittime_map.get(key);
                                    if (null == btn_systime) continue;
                                    if (scaleXDevice != null  && scaleXDevice.isRunning())
                                        scaleXDevice.cancel();
                                    if (zwave_x1 == key.getParent())
                                        zwave_x1.removeView(key);
                                    btn_waittime_map.remove(key);
                                }
                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_6.addView(bbb6);
                    }
                    Log.i("LiveVideoActivityZ", "camera not exists");

                }
                else if(button_type == 2)
                {
                    if (!is_wait_main_room_progress_btn) {
                        int pos00 = (room_count == position) ? 0 : position;
                        ZwaveRoomInfoData zwaveRoomInfoData = room_list.get(pos00);
                        String roomID = "" + zwaveRoomInfoData.room_id;
                        boolean isON;

                        // index 0 holds the room's power state
                        Integer[] tmp_pair_array = powerAlarmState_map.get(roomID);
                        // A stored 1 toggles to 0 (off); any other value toggles to 1 (on).
                        if (1 == tmp_pair_array[0]) {
                            current_power_on_off = false;
                            tmp_pair_array[0] = 0;
                            Room_power_button[position].setBackgroundResource(R.drawable.zwave_room_power_button_off);
                            isON = false;
                            Log.i("LiveVideoActivityZ", "All Power Off in room name : " + zwaveRoomInfoData.room_name);
                        } else {
                            current_power_on_off = true;
                            tmp_pair_array[0] = 1;
                            Room_power_button[position].setBackgroundResource(R.drawable.zwave_room_power_button_on);
                            isON = true;
                            Log.i("LiveVideoActivityZ", "All Power On in room name : " + zwaveRoomInfoData.room_name);
                        }
                        // The wait spinner and the tap lock start only when this call returns a
                        // positive count. With 0, taps stay enabled, but the new state is still
                        // saved below.
                        int num_try = changePowerSwitchStatus(zwaveRoomInfoData, isON);
                        if (num_try > 0) {
                            AnimationDrawable mWaitProgAnim = (AnimationDrawable) Room_main_progress_button[position].getBackground();
                            // A spinner that is already running is not restarted, so its start
                            // time is not reset.
                            if(!mWaitProgAnim.isRunning()) {
                                mWaitProgAnim.start();
                                Room_main_progress_button[position].setVisibility(View.VISIBLE);
                                room_progressBtn_wait_systime = System.currentTimeMillis();
                                is_wait_main_room_progress_btn = true;
                                current_room_progressBtn = Room_main_progress_button[position];
                                isAlarmBtn = false;
                            }
                        }
                        writeSettingsToFile();
                    }
                }
                else if(button_type == 3)
                {
                    if (!is_wait_main_room_progress_btn) {
                        int pos00 = (room_count == position) ? 0 : position;
                        ZwaveRoomInfoData zwaveRoomInfoData = room_list.get(pos00);
                        String roomID = "" + zwaveRoomInfoData.room_id;
                        // This name refers to the same map as powerAlarmState_map, so changes made
                        // through it are visible through the field.
                        Map<String, Integer[]> tmp_powerAlarm_map = powerAlarmState_map;

                        // index 1 holds the room's alarm state
                        Integer[] tmp_pair_array = tmp_powerAlarm_map.get(roomID);
                        if (1 == tmp_pair_array[1]) {
                            tmp_pair_array[1] = 0;
                            Room_alarm_button[position].setBackgroundResource(R.drawable.zwave_room_alarm_button_off);
                            Log.i("Qoo", "Alarm disable ! ");
                        } else {
                            tmp_pair_array[1] = 1;
                            Room_alarm_button[position].setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
                            Log.i("Qoo", "Alarm enable ! ");
                        }
                        // Unlike power, the alarm toggle always notifies, saves, and then starts
                        // the spinner wait.
                        updateAlarmNotificationStatus();
                        writeSettingsToFile();

                        AnimationDrawable mWaitProgAnim = (AnimationDrawable) Room_main_progress_button[position].getBackground();
                        if(!mWaitProgAnim.isRunning()) {
                            mWaitProgAnim.start();
                            Room_main_progress_button[position].setVisibility(View.VISIBLE);
                            room_progressBtn_wait_systime = System.currentTimeMillis();
                            is_wait_main_room_progress_btn = true;
                            current_room_progressBtn = Room_main_progress_button[position];
                            // The alarm button and its state array are kept, together with
                            // isAlarmBtn, for whatever code ends this room's wait.
                            current_room_alarmBtn = Room_alarm_button[position];
                            current_room_stateArray = tmp_pair_array;
                            isAlarmBtn = true;
                        }
                    }

                }
            }
        }
	}

	private class RoomTempClickListener implements View.OnClickListener {
		int position;
		String text, scale;
		ZwaveRoomInfoData room_data;

		private RoomTempClickListener(int pos, String text, String scale,
				ZwaveRoomInfoData room_data) {
			this.position = pos;
			this.text = text;
			this.scale = scale;
			this.room_data = room_data;
		}

		@Override
		public void onClick(View v) {
			// sensor_data[0] is the reading and sensor_data[1] its unit. The text is formatted as
			// "value,unit".
			String sensor_data[] = getSensorValueForSingleRoom(room_data)
					.split(",");
			// Each click flips the room display between scales. Any other value, such as -1,
			// leaves the scale unchanged and only refreshes the UI.
			if (cd.temperature_scale_is_Celsius == 0) {
				cd.temperature_scale_is_Celsius = 1;
				if (sensor_data[1].equals("°C")) {
					Room_temperature_text[position].setText(sensor_data[0]);
				} else {
					double temp = Double.parseDouble(sensor_data[0]);
					scale = "°C";
					// Fahrenheit to Celsius, rounded to a whole number. For example, 77 becomes
					// (77 - 32) * 5 / 9 = 25.
					temp = (temp - 32) * 5 / 9;
					Room_temperature_text[position].setText(new Integer(
							(int) Math.round(temp)).toString());
				}
			} else if (cd.temperature_scale_is_Celsius == 1) {
				cd.temperature_scale_is_Celsius = 0;
				if (sensor_data[1].equals("°F")) {
					Room_temperature_text[position].setText(sensor_data[0]);
				} else {
					double temp = Double.parseDouble(sensor_data[0]);
					scale = "°F";
					// Celsius to Fahrenheit, rounded to a whole number. For example, 25 becomes 25
					// * 9 / 5 + 32 = 77.
					temp = temp * 9 / 5 + 32;
					Room_temperature_text[position].setText(new Integer(
							(int) Math.round(temp)).toString());
				}
			}
			updateZwaveRoomSensorUI();
		}

	}

    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        float e1_x = 0, e1_y = 0;
        float e2_x = 0, e2_y = 0;
        float x_delta = 0, y_delta = 0;
        float x_delta_abs = 0, y_delta_abs = 0;
        int direction = 0;
        int speed = 0;
        float oneThirdOf_renderedWidth = 0;
        float oneThirdOf_renderedHeight = 0;
        GestureDetector gDetector = null;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.i("LiveVideoActivityZ", "onFling");
            // Flings are dropped only when a value is exactly 0, so the initial -1 of
            // ptz_controllable still lets them through.
            if (ptz_supported_level == 0 || ptz_controllable == 0) {
                Log.e("LiveVideoActivityZ", "Camera doesn't support PTZ or not controllable");
                return false;
            }
            try {
                e1_x = e1.getX();
                e1_y = e1.getY();
                Log.e("LiveVideoActivityZ", "titleBarHeight = " + titleBarHeight);
                // ignore flings that start outside the rendered video
                if (e1_x < x_shift) {
                    Log.e("LiveVideoActivityZ", String.format("e1_x %f < x_shift %f, ignore", e1_x, x_shift));
                    return false;
                }
                if (e1_x > rendered_width + x_shift) {
                    Log.e("LiveVideoActivityZ", String.format("e1_x %f > x_shift %f + rendered_width %f, ignore", e1_x, x_shift, rendered_width));
                    return false;
                }
                e2_x = e2.getX();
                e2_y = e2.getY();
                Log.e("LiveVideoActivityZ", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", e1_x, e1_y, e2_x, e2_y));
                x_delta = e2_x - e1_x;
                y_delta = e2_y - e1_y;
                this.x_delta_abs = Math.abs(x_delta);
                this.y_delta_abs = Math.abs(y_delta);
                // A fling is ignored only when both axes fall short; passing either minimum is
                // enough.
                if (this.x_delta_abs < swipe_x_min_distance && this.y_delta_abs < swipe_y_min_distance) {
                    Log.e("LiveVideoActivityZ", "moved distance too small, ignore!");
                    return false;
                }
                direction = 5;
                speed = 1;
                // Ties go to the horizontal branch, so a perfect diagonal pans rather than tilts.
                if (this.x_delta_abs >= this.y_delta_abs) {
                    // horizontal fling, speed by thirds of the rendered width
                    if (0 < x_delta) {
                        direction = 8;
                    } else {
                        direction = 9;
                    }
                    // Speed comes from how far the finger moved relative to the video. With
                    // rendered_width 900 each third is 300, so a 250 px move gives speed 0, 450 px
                    // gives 1 and 700 px gives 2.
                    oneThirdOf_renderedWidth = rendered_width / 3;
                    if (this.x_delta_abs < oneThirdOf_renderedWidth) {
                        speed = 0;
                    } else if (this.x_delta_abs < oneThirdOf_renderedWidth * 2) {
                        speed = 1;
                    } else {
                        speed = 2;
                    }
                } else {
                    // vertical fling, speed by thirds of the rendered height
                    if (0 < y_delta) {
                        direction = 6;
                    } else {
                        direction = 7;
                    }
                    oneThirdOf_renderedHeight = rendered_height / 3;
                    if (this.y_delta_abs < oneThirdOf_renderedHeight) {
                        speed = 0;
                    } else if (this.y_delta_abs < oneThirdOf_renderedHeight * 2) {
                        speed = 1;
                    } else {
                        speed = 2;
                    }
                }
                // Any exception here is swallowed, and the method returns false on every path, so
                // the fling is never reported as consumed.
                panTiltCamear(direction, speed);
            } catch (Exception e) {
            }
            return false;
        }
    }

    /**
     * Sends one temperature-records request over UDP to port 6037 on the loopback address and
     * returns the raw reply, or null on timeout or socket failure.
     */
    private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            String mUID = params[0];
            byte[] data = null;
            byte[] packet = null;

            try {
                // receive() gives up after 10 s; the resulting SocketTimeoutException is an
                // InterruptedIOException and leads to a null result.
                sock_6037.setSoTimeout(10000 /* ms */);

                // mUID must encode to at least 9 UTF-8 bytes, because only uid[0..8] are copied
                // into the packet.
                byte[] uid = EncodingUtils.getBytes(mUID, "UTF-8");
                // The packet is 25 bytes long. The size field 0x15 = 21 counts the bytes after the
                // magic id and the size field themselves.
                byte[] temp_packet = {
                        (byte) 0xab, (byte) 0xcd, // magic id
                        0, 0x15, // message size
                        1, // version 1
                        (byte) 0x9e, // message type (158)
                        1,
                        1,
                        (byte) settings_channel_number,
                        2,
                        0x0a,
                        uid[0],
                        uid[1],
                        uid[2],
                        uid[3],
                        uid[4],
                        uid[5],
                        uid[6],
                        uid[7],
                        uid[8],
                        0,
                        (byte) 0xe4,
                        1,
                        0,
                        (byte) 0xfe
                };
                packet = temp_packet;

                InetAddress addr;

                addr = InetAddress.getByName("127.0.0.1");

                DatagramPacket pkt = new DatagramPacket(packet, packet.length, addr, 6037);
                // The whole 1514-byte buffer is returned, not just the received length, so bytes
                // past the reply stay zero.
                byte[] first_pkt = new byte[1514]; // ethernet MTU
                DatagramPacket first_ret_pkt = new DatagramPacket(first_pkt, first_pkt.length);
                try {
                    sock_6037.send(pkt);
                    sock_6037.receive(first_ret_pkt);
                } catch (InterruptedIOException e) {
                    Log.i("LiveVideoActivityZ", "5 sock.receive timeout!!!");
                    return data;
                } catch (IOException ie) {
                    Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                    return data;
                }
                data = first_pkt;

            } catch (UnknownHostException uhe) {
                Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
            } catch (NullPointerException nue) {
                Log.e("LiveVideoActivityZ", "SocketException = " + nue.toString());
            } catch (SocketException se) {
                Log.e("LiveVideoActivityZ", "SocketException = " + se.toString());
            }

            return data;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // -1, -2 and -3 come from local checks; any other nonzero value is the device's failed
            // reason.
            int ret = parseReply(result);
            failreason_for_temperature = ret;
            try {
                if (null != dialog && dialog.isShowing()) {
                    // Dismissing while the activity is finishing can throw, which is why the
                    // exceptions below are only logged.
                    if (LiveVideoActivityZ.this.mLiveVideoActivityZ != null && !LiveVideoActivityZ.this.mLiveVideoActivityZ.isFinishing())
                        dialog.dismiss();
                }
            }
            catch (NullPointerException e){
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (IllegalArgumentException e){
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (WindowManager.BadTokenException e){
                Log.i("LiveVideoActivityZ", e.toString());
            }
            if (ret == 0) {
                temp_data = new TemperatureData();
                try {
                    temp_data.Parse(result);
                } catch (ArrayIndexOutOfBoundsException e) {
                    // A fresh request is started, but this method still goes on to read temp_data.
                    new GetTemperatureInfoTask().execute(cd.camId);
                }
                Log.i("LiveVideoActivityZ", "temp_data.day_v_null = " + temp_data.day_v_null);
                // The OK button on this dialog closes the activity.
                if (temp_data.day_v_null == 1) { //	No temperature data
                    MsgDialog dialog = new MsgDialog(
                            LiveVideoActivityZ.this, R.string.error, R.string.insuffient_data_temperature,
                            false, R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    try {
                        dialog.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                    }

                } else { //show temperature
                    showTemperature();
                }
            } else {
                // No retry is made here; the flag only records that the data is still owed.
                needResendTemperatureData = true;
            }
        }

        public void showTemperature() {
            needResendTemperatureData = false;
            now_epoch_time = spilt_time(temp_data.now_epoch_time);
            if (temp_data.day_v_null == 0) {
                // With no gap marker, the day range starts 23 hours (82800 s) before now.
                day_epoch_time = spilt_time(temp_data.now_epoch_time - 3600 * 23);
            } else {
                // k counts whole 24-hour blocks and j the leftover hours in seconds. For a value
                // of 30, k is 1 and j is 21600, so the start is now - 82800 - 21600 = now - 104400
                // s.
                long k = (long) Math.floor(temp_data.day_v_null / 24);

                long j = temp_data.day_v_null % 24 * 3600;

                day_epoch_time = spilt_time(temp_data.now_epoch_time - k * 3600 * 23 - j);

                Log.i("LiveVideoActivityZ", " day time " + day_epoch_time);
            }
            Log.i("LiveVideoActivityZ", "temp_data.mom_v_null = "
                    + temp_data.mom_v_null);
            if (temp_data.mom_v_null == 0) {
                // With no gap marker, the month range starts 30 days (2592000 s) before now.
                month_epoch_time = spilt_time(temp_data.now_epoch_time - 3600 * 24 * 30);
            } else {
                long k = (long) Math.floor(temp_data.mom_v_null / 24);
                long j = temp_data.mom_v_null % 24 * 3600;
                month_epoch_time = spilt_time(temp_data.now_epoch_time - k * 3600 * 24 - j + 3600);
            }
            day_header = day_epoch_time + "~" + now_epoch_time;
            month_header = month_epoch_time + "~" + now_epoch_time;

            c_choose = true;
            final ImageView month_bt = (ImageView) view
                    .findViewById(R.id.day_or_hour_live);
            month_bt.setSelected(true);
            // Each click toggles day_status and redraws the chart, after clearing it and the value
            // text first.
            month_bt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    chart.removeAllViews();
                    displayText.setText("");
                    if (day_status) {
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
                        day_status = false;
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius,
                                MONTH);
                    } else {
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
                        day_status = true;
                        showTemperatureLineChart(
                                cd.temperature_scale_is_Celsius, DAY);
                    }
                }
            });

            day_show_X_Y();
            day_graph_data();
            // The click handler above reads chart and displayText through the fields, so assigning
            // them here, before any click, is enough.
            displayText = (TextView) findViewById(R.id.valueDisplayText);
            chart = (LineChart) findViewById(R.id.lineChart);
            showTemperatureLineChart(
                    cd.temperature_scale_is_Celsius, DAY);

            // The layout swap runs once; later successful replies only redraw the chart.
            if (get_temperature_data) {
                get_temperature_data = false;
                temperaturelayout.setVisibility(View.INVISIBLE);
                icon_feature_layout.setVisibility(View.INVISIBLE);
                temperature_chart_layout.setVisibility(View.VISIBLE);
                if (temperature_chart_firsttime
                        || failreason_for_temperature != 0) {
                    day_status = true;
                    temperature_chart_firsttime = false;
                }
            }
        }

        /**
         * Returns 0 on success, negative values for malformed replies, and otherwise the device's
         * failedReason.
         */
        int parseReply(byte[] data) {
            if (data == null || data.length < 6) {
                return -1;
            }

            if (data[0] != (byte)0xab || data[1] != (byte)0xcd) {
                Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", data[0], data[1]));
                return -1;
            }

            if (1 != data[4]) { // version
                Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", data[4]));
                return -2;
            }
            // 159 is the reply type for the 158 request sent above.
            if (159 != Utility.toUnsigned(data[5])) { // message type
                Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)", data[5], 159));
                return -3;
            }

            // The size is big-endian; bytes 0x00 0x15 give 21.
            final int msg_size = (Utility.toUnsigned(data[2]) << 8) + Utility.toUnsigned(data[3]);

            // Both start at 1, so a reply without tag 9 counts as a failure with reason 1.
            int responseCode = 1;
            int failedReason = 1;
            int dstModelID = 0;

            // tag, length, value entries follow the header
            for (int idx = 6; idx < msg_size; /* idx would added in the body */) {
                // The length byte at idx + 1 must exist before the entry can be skipped.
                if (idx + 1 >= data.length) {
                    Log.e("LiveVideoActivityZ", String.format("message size %d exceeds packet length %d", msg_size, data.length));
                    return -1;
                }
                int tlt = data[idx];
                // Only the three tags that are read need their first value byte at idx + 2.
                if (idx + 2 >= data.length && (tlt == 40 || tlt == 9 || tlt == 10)) {
                    Log.e("LiveVideoActivityZ", String.format("tag %d exceeds packet length %d", tlt, data.length));
                    return -1;
                }

                // Only the first value byte is read, and it is sign-extended, so 0x80 and above
                // become negative.
                switch ((byte) tlt) {
                    case 40:
                        dstModelID = data[idx + 2];
                        break;
                    case 9:
                        responseCode = data[idx + 2];
                        break;
                    case 10:
                        failedReason = data[idx + 2];
                        break;
                    default:
                        break;
                }

                // The length is unsigned (0 to 255), and a zero-length entry still advances idx by
                // 2, so the loop always moves forward.
                int sub_lenth = Utility.toUnsigned(data[idx + 1]);
                idx += 2;
                idx += sub_lenth;
            }

            Log.d("LiveVideoActivityZ", "Parse done!");

            if (responseCode == 0) {
                Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", dstModelID));
            } else {
                Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        return 0;
        }
    }

    private class GetMobileSettingsTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            String camID = params[0];
            byte[] pkt_send;
            byte[] pkt_recv;
            byte[] id;
            InetAddress inetAddress;
            DatagramPacket getsend_packet;

            try {

                // The 10 s timeout is set on the shared socket, so it also applies to any other
                // task using it. A receive that expires throws a SocketTimeoutException, which is
                // an InterruptedIOException, and the task returns null.
                sock_6037.setSoTimeout(10000);

                id = EncodingUtils.getBytes(camID, "UTF-8");

                // The length field is the packet size minus the 4-byte header: 25 bytes in all, so
                // 0x15 = 21. The reply to type 0x2b is expected as type 0x2c. camID must encode to
                // at least 9 UTF-8 bytes, and only the first 9 are sent.
                pkt_send = new byte[] {
                        (byte) 0xab,
                        (byte) 0xcd,
                        (byte) 0x00,
                        (byte) 0x15,// length

                        (byte) 0x01,
                        (byte) 0x2b,

                        (byte) 0x01,
                        (byte) 0x01,
                        (byte) VideoChannelManager.getInstance().getChanel(
                                camID), // channel

                        (byte) 0x02, (byte) 0x0a,
                        id[0], id[1], id[2], id[3],
                        id[4], id[5], id[6], id[7],
                        id[8],

                        (byte) 0x00, (byte) 0x03, (byte) 0x01,

                        (byte) 0x00,

                        (byte) 0xfe };

                try {

                    inetAddress = InetAddress.getByName("127.0.0.1");

                    getsend_packet = new DatagramPacket(pkt_send,
                            pkt_send.length, inetAddress, 6037);
                    try {

                        sock_6037.send(getsend_packet);

                        // 1514 bytes is the largest reply read, and anything longer is dropped.
                        // The whole buffer is returned, not just the received length, so
                        // parseReply relies on the length field inside the packet.
                        pkt_recv = new byte[1514];
                        getsend_packet = new DatagramPacket(pkt_recv,
                                pkt_recv.length);
                        sock_6037.receive(getsend_packet);
                        return pkt_recv;

                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoActivityZ", "6 sock.receive timeout!!!");
                    } catch (IOException e) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + e.toString());

                    }

                } catch (NullPointerException e) {
                    Log.e("LiveVideoActivityZ", "NullPointerException, e = " + e.toString());
                } catch (UnknownHostException e) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + e.toString());
                }
            } catch (NullPointerException e) {
                Log.e("LiveVideoActivityZ", "NullPointerException, e = " + e.toString());
            } catch (SocketException e) {

                Log.e("LiveVideoActivityZ", "SocketException = " + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] pkt) {

            if (pkt != null) {
                int reason = parseReply(pkt);
                if (reason == 0) {
                    // This runs off the UI thread. msd_set is set to the same object as msd_get,
                    // not a copy, so later edits to msd_set also change msd_get.
                    Thread thread = new Thread(() -> {
                        msd_get = new MobileSettingsData();
                        msd_get.Parse(pkt);

                        fps_camsetting = msd_get.frameRate;

                        Log.i("LiveVideoActivityZ", "sibo sibo fps = " + fps_camsetting);

                        msd_set = msd_get;

                        // Pending callbacks are cleared first so that only one connection-info
                        // update is queued. Nothing new is posted once the activity is finishing.
                        // mHandler must already be assigned when a valid reply arrives.
                        mHandler.removeCallbacksAndMessages(null);
                        if (!isFinishing()) {
                            mHandler.postDelayed(mUpdateConnectionInfoTask, 500);
                        }
                    });
                    thread.start();
                }
            }
        }

        /**
         * Returns -1 for bad magic, -2 for bad version and -3 for an unexpected type. Otherwise it
         * returns 0 on success or the device's failedReason, which defaults to 1 if the reply
         * carries none.
         */
        int parseReply(byte[] pkt) {
            if (pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) {
                Log.e("LiveVideoActivityZ", String.format(
                        "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));
                return -1;
            } else {
                byte responseCode = 1;
                byte failedReason = 1;
                byte modelID = 0;
                if (1 != pkt[4]) {
                    Log.e("LiveVideoActivityZ", String.format(
                            "message format version %d incorrect", pkt[4]));
                    return -2;
                }
                // 0x2c: GSS_MSG_GET_3GPP_SETTINGS_REP
                if (0x2c != pkt[5]) {
                    // A type-4 reply counts as success without reading any items.
                    if (4 != pkt[5]) {
                        Log.e("LiveVideoActivityZ", String.format(
                                "message type %d isn't "
                                        + "GSS_MSG_GET_3GPP_SETTINGS_REP(%d)",
                                pkt[5], 0x2c));
                        return -3;
                    }
                    return 0;
                }
                // This is a big-endian 16-bit length: bytes 0x00 0x15 give 21.
                int message_len = Utility.toUnsigned(pkt[2]) << 8;
                message_len += Utility.toUnsigned(pkt[3]);
                int i = 6;
                // Items start at byte 6 as tag, length, value, and only the first value byte is
                // read. For example, an item at 6 with length 1 moves i to 9.
                while (i < message_len) {
                    byte myBop = pkt[i];
                    int item_len = Utility.toUnsigned(pkt[i + 1]);
                    switch (myBop) {
                        case 0x09:
                            responseCode = pkt[i + 2];
                            break;

                        case 0x0a:
                            failedReason = pkt[i + 2];
                            break;

                        case 0x28:
                            modelID = pkt[i + 2];
                            break;

                        case 0x01:
                            break;
                        default:
                            Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x",
                                    myBop));
                            break;
                    }

                    // The item length comes from an unsigned byte, so i always advances by at
                    // least 2 and the loop ends.
                    i += item_len + 2;
                }
                Log.d("LiveVideoActivityZ", "Parse done!");
                if(responseCode == 0){
                    Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", modelID));
                    return 0;
                }
                Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d",
                        responseCode, failedReason));
                return failedReason;
            }
        }
    }

    private class GetOtherSettingsSupportinfoTask extends
            AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... params) {
            String Other_settings_camID = params[0];
            byte[] pkt_send_other_settings;
            byte[] pkt_recv_other_settings;
            InetAddress inetAddress_other_settings;
            DatagramPacket getsend_packet_other_settings;
            try {
                sock_6037.setSoTimeout(10000);
                // The request is built in a static shared list, which is replaced on every run.
                ByteArrayList.list = new ArrayList<>();
                ByteArrayList.list.add((byte) 0xab);
                ByteArrayList.list.add((byte) 0xcd);
                ByteArrayList.list.add((byte) 0x00);
                // Only this low byte of the length is written and byte 2 stays 0. The finished
                // packet must therefore stay under 260 bytes, so that size - 4 fits in one byte.
                ByteArrayList.list.add((byte) 0x00); // length, filled in below
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x58);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x01);
                // The channel byte comes from the static settings_channel_number instead of
                // VideoChannelManager.
                ByteArrayList.list.add((byte) settings_channel_number);
                // The camera ID and both Admin_data entries are appended as items tagged 2, 14 and
                // 15.
                ByteArrayList.add(2, Other_settings_camID);
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);
                ByteArrayList.list.add((byte) 0xfe);
                int size = ByteArrayList.list.size();
                ByteArrayList.list.set(3, (byte) (size - 4));

                pkt_send_other_settings = ByteArrayList.getByteArray();
                try {
                    inetAddress_other_settings = InetAddress.getByName("127.0.0.1");
                    // size is taken before getByteArray, so the packet length matches the list at
                    // the moment the length byte was set.
                    getsend_packet_other_settings = new DatagramPacket(
                            pkt_send_other_settings, size,
                            inetAddress_other_settings, 6037);
                    try {
                        sock_6037.send(getsend_packet_other_settings);
                        pkt_recv_other_settings = new byte[1514];
                        getsend_packet_other_settings = new DatagramPacket(
                                pkt_recv_other_settings, pkt_recv_other_settings.length);
                        sock_6037.receive(getsend_packet_other_settings);
                        return pkt_recv_other_settings;
                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoActivityZ", "4 sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e("LiveVideoActivityZ", "SocketException = " + se.toString());
            } catch (Throwable e) {
                throw e;
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] pkt_recv_other_settings) {
            if (pkt_recv_other_settings == null)
                return;

            int resultCode = parseReply(pkt_recv_other_settings);
            // On success the Z-Wave on/off request follows for the current camera.
            if (resultCode == 0) {
                new LiveVideoActivityZ.zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);

            } else {
                int failReason = 0;
                // Device failure codes 4, 5 and 26 get their own messages. Any other code,
                // including the negative framing errors from parseReply, gets the generic one.
                switch (resultCode) {
                    case 4:
                        failReason = R.string.settings_updated_failed;
                        break;
                    case 5:
                        failReason = R.string.get_settings_failed;
                        break;
                    case 26:
                        failReason = R.string.usernameerror;
                        break;
                    default:
                        failReason = R.string.getsettings_get_Other_settings_failed;
                        break;
                }

                Log.e("LiveVideoActivityZ", "Faield reason = " + resultCode + ". errId = " + failReason);

                // Code 26 is a user name error, so after OK Authentication_dialog is opened.
                if (resultCode == 26) {
                    final MsgDialog dlg = new MsgDialog(LiveVideoActivityZ.this, R.string.error, failReason, false, R.string.ok, (dialog, which) -> {
                        showDialog(Authentication_dialog);
                    });
                    try {
                        dlg.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                    }
                } else {
                    final MsgDialog dlg = new MsgDialog(LiveVideoActivityZ.this, R.string.error, failReason, false, R.string.ok, (dialog, which) -> {
                    });
                    try {
                        dlg.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                    }
                }
            }
        }

        int parseReply(byte[] pkt) {
            if (pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) {
                Log.e("LiveVideoActivityZ",
                        String.format("magic id incorrect, pkt[0] = 0x%x, "
                                + "pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            } else {
                byte responseCode = 1;
                byte failedReason = 1;
                byte modelID = 0;
                if (1 != pkt[4]) {
                    Log.e("LiveVideoActivityZ",
                            String.format("message format version %d incorrect",
                                    pkt[4]));
                    return -2;
                }
                // 0x59: GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP
                if (0x59 != Utility.toUnsigned(pkt[5])) {
                    Log.e("LiveVideoActivityZ",
                            String.format("message type %d isn't "
                                            + "GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)",
                                    pkt[5], 0x59));
                    return -3;
                }
                int message_len = Utility.toUnsigned(pkt[2]) << 8;
                message_len += Utility.toUnsigned(pkt[3]);
                int i = 6;

                while (i < message_len) {
                    byte myBop = pkt[i];
                    int item_len = Utility.toUnsigned(pkt[i + 1]);

                    switch (myBop) {
                        case 0x09:
                            responseCode = pkt[i + 2];
                            break;

                        case 0x0a:
                            failedReason = pkt[i + 2];
                            break;

                        case 0x28:
                            modelID = pkt[i + 2];
                            break;
                        // Unknown tags are skipped silently here, while the first task logs them.
                        default:
                            break;
                    }
                    i += item_len + 2;
                }
                Log.d("LiveVideoActivityZ", "Parse done!");
                if (responseCode == 0) {
                    Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d",
                            modelID));
                    return 0;
                } else {
                    Log.e("LiveVideoActivityZ", String.format("admin responseCode = %d,"
                                    + " failedReason = %d", responseCode,
                            failedReason));

                }
                return failedReason;
            }
        }
    }
}
