package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.AudioRingBuffer;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.svplayer.UlawSpeechProcessor;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.MultiChannelLiveVideoViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MultiChannelLiveVideo extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, SimpleOnGestureListener
{
	static final String _TAG = "MultiChannelLiveVideo";
	private static final int MONTH = 431;
	private static final int DAY = 663;
	private static final int Authentication_dialog = 8;
	private static final int Show_Video_local_dialog = 12;
	/**
	 * Static, so this flag, recorder and recordingThread are shared by every instance of the
	 * activity and outlive any one of them.
	 */
	private static boolean isRecording;
	/**
	 * At 8000 samples per second a 20 ms frame holds 160 samples: 320 bytes as 16-bit PCM, or 160
	 * bytes for μ-law at one byte per sample.
	 */
	private static final int RECORDER_SAMPLERATE = 8000;
	private static final int RECORDER_CHANNELS = 2;
	private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
	private static AudioRecord recorder;
	/**
	 * Static, so a value set by one instance is what every other instance reads.
	 */
	public static String now_play_camID;
	public static Activity MultiChannelLiveVideo_2;
	public static int settings_channel_number = 13;
	static final int FPS_UPDATE_TIME = 2;
	static final int FPS_UPDATE_TIME_MS = 1000;
	/**
	 * Levels stored per channel in ptz_supported_level.
	 */
	static final int PTZ_NONE = 0;
	static final int PT_ONLY = 1;
	static final int PTZ_ALL = 2;
	ViewPagerListen mViewPager;
	int currentPage=0;
	List<View> viewList;
	MultiChannelLiveVideoViewModel viewModel;

	private static Thread recordingThread;
	/**
	 * Static like the recorder fields, so one socket is shared by all instances.
	 */
	static DatagramSocket sock_6037;

	TextView video_audio_status;
	RelativeLayout  SB_layout;
	RelativeLayout  SB_layout_landspace;
	RelativeLayout Relativelayout_landscape;

	static int sessionID;
	boolean change_network_show_disconnect = false;
	private NetworkStateReceiver networkStateReceiver;

	private boolean repeatTest = false;


	private TextView showTimer;
	private TextView showTimer2;
	private TextView showTimer3;
	private TextView showTimer4;

	View v1, v2;

	/**
	 * This and the other per-channel arrays have four slots, indexed 0 to 3 to match livePlayer
	 * through livePlayer4; any other index throws ArrayIndexOutOfBoundsException.
	 */
	int record_status[] = {0, 0, 0, 0};
	int rs485_enabled[] = {0, 0, 0, 0};

	SVideoPlayer2 livePlayer;
	SVideoPlayer2 livePlayer2;
	SVideoPlayer2 livePlayer3;
	SVideoPlayer2 livePlayer4;
	LinearLayout dotLayout ;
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
	int current_sessionID = 0;
	int kbps = 0;
	int prev_rendered_pics = 0;
	int modelID = -1;
	/**
	 * ptz_controllable starts at -1 for every channel, while ptz_supported_level starts at 0,
	 * which equals PTZ_NONE.
	 */
	int ptz_controllable[] = {-1, -1, -1, -1};
	int ptz_supported_level[] = {0, 0, 0, 0};


	int titleBarHeight = 0;

	int play_time_ms = 0;
	int resultCode = -1;

	int src_width = 0;
	int src_height = 0;
	int rgb565_pic_size;
	/**
	 * Arrays made with new and no initializer start all false or all 0, so these flags stay off
	 * for every channel until set.
	 */
	boolean support_battery[] = new boolean[4];
	int current_battery[] = {0, 0, 0, 0};
	int current_battery_charging[] = {0, 0, 0, 0};
	boolean support_temperature[] = new boolean[4];
	int current_temperature[] = {200, 200, 200, 200};
	int temperature_type[] = {-1, -1, -1, -1};
	int temperature_alarm[] = new int[4];
	int fps = 0;
	float fpsValueOfPerSecond;
	int failreason_for_temperature = 0;
	float fps_ratio = 0;
	boolean start_rendering[] = new boolean[4];
	boolean resolution_updated = false;
	boolean end = false;

	private LoadingDialog dialog;

	String month_epoch_time;
	String day_epoch_time;
	String now_epoch_time;
	int now_time;

	String month_header;
	String day_header;

	String[] day_x_array = new String[7];
	String[] month_x_array =  new String[7];
	String[] day_y_array;
	String[] month_y_array;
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
	 * Starts true, so the first chart display can be told apart from later ones.
	 */
	boolean temperature_chart_firsttime = true;

	TemperatureData temp_data;
	TextView temp_tv = null;
	TextView temp_tv_landspace = null;
	TextView temp_uni = null;
	TextView temp_uni_landspace = null;

	TextView displayText;

	Typeface font;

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
	LineChart chart;


	boolean show_change_pw = false;
	boolean show_disconnect_dialog = false;
	boolean is_upgrade = false;
	int upgrade_responseCode;
	String temp_show;
	boolean record_close_status = false;
	RelativeLayout  temperature_chart_layout;
	RelativeLayout temperaturelayout;
	AudioManager audioManager;
	int volume;
	int percentage;
	int prevVolume;

	boolean external_storage_available = false;

	boolean mute = false;

	boolean support_alarm_two_way = false;
	boolean show_buffer_progress = false;
	int mute_status = -1;
	boolean mute_open = false;
	RelativeLayout  icon_feature_layout;
	RelativeLayout icon_feature_layout_landspace;
	int status;
	boolean full_screen_status = false;
	boolean change_screen_status = false;
	boolean dismiss_landspace_irecode = false;
	boolean[] playFishEyeMode = new boolean[4];
	boolean show_temperature_ui = false;
	boolean get_temperature_data = true;
	boolean needResendTemperatureData = false;
	boolean isWaitRecording = false;
	int network_connection = 0;
	private boolean isDoubleClick = false;
	private boolean isLandSpaceDoubleClick = false;
	private int sendChannel = 0;
	boolean callFirst = false;
	/**
	 * Starts empty rather than null, so it can be read or added to without a null check.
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
	Button temperature_chart;
	Button button_temp_leave;

	View view;
	View view2;
	View view3;
	View view4;
	String path;
	String title;
	RealmList<CameraInfo> cameraList;
	CameraData cd;
	/**
	 * These four are final with no initializer, so every constructor must assign each exactly
	 * once; ringBuffer's reference cannot change afterwards, though its contents can.
	 */
	private final int PCM_20MS_BYTES;
	private final int ULAW_20MS_BYTES;
	private final int PAYLOAD_BYTES;
	private final long PERIOD_MS;
	private final AudioRingBuffer ringBuffer;
	boolean push;
	RelativeLayout patrol_panel;
	MsgDialog md;
	private UlawSpeechProcessor proc = null;
	Bundle bundle;
	String push_play_status ;
	String[] Admin_data = new String[2];
	int audio_supported_state = -1;
	int lastAudioSupportedState = 0;
	/**
	 * These stay null until assigned, so anything posting to them must run after they are created.
	 */
	Handler mHandler = null;
	Handler mmHandler = null;
	Handler mmmHandler = null;
	Handler flowHandler;
	Runnable flowRunnable;
	/**
	 * Fetched while the activity object is constructed, before onCreate runs.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();
	private int bufferSize = 0;
	LinearLayout portaitbutton;
	LinearLayout                 connectionInfoLayout = null;
	private Runnable mUpdateConnectionInfoTask;

	int old_voice_value;
	int voice_value;
	int upgrade_failedReason = -1;
	String snapshotPath = null;
	/**
	 * volume default = 5;
	 */
	double vvv = 5;
	int audio_command_control = -1;
	int button_status = 1;
	Timer recordingTimer2;
	Timer recordingTimer3;
	Timer recordingTimer4;
	Timer recordingTimer;
	Handler record_handler;
	int reconnect_count = 0;
	LiveVideo2Binding binding;

	int mode;
	float x_delta;
	float y_delta;
	float x_delta_abs;
	float y_delta_abs;
	int direction;
	int speed;
	float oneThirdOf_renderedWidth;
	float oneThirdOf_renderedHeight;
	int f_size;

}
