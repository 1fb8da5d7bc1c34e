package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.TuyaSeries.CameraWithTuyaInfoType;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveAllInfoData.CmdStatus;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.TuyaCameraInfo;
import com.cydenex.viewmodel.models.TuyaSkillData;
import com.triggertrap.seekarc.SeekArc;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.RealmList;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import org.apache.http.util.EncodingUtils;


/**
 * The activity itself is the listener for page changes, clicks, network state changes, live device
 * updates, gestures and double taps on the scaled texture view. Those callbacks arrive on this
 * object.
 */
@SuppressWarnings("deprecation")
public class TuyaLiveVideoActivityZ extends FragmentActivity implements ViewPager.OnPageChangeListener,
																		View.OnClickListener,
																		NetworkStateReceiver.NetworkStateReceiverListener,
																		ZwaveDeviceUpdateListener.LiveUpdateListener,
																		TuyaLiveFunctionManager.SimpleOnGestureListener,
																		TextureViewScaler.OnDoubleTapPosition{
	static final String _TAG = "TuyaLiveVideoActivityZ";
	//region layouts
	/**
     * Static reference used to check whether this screen is finishing before dismissing the
     * loading wheel.
     */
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
     * Sent as field 1 of every command frame.
     */
	/**
	 * Public, static and mutable, so code outside this class can change the shared value. It
	 * starts at 13.
	 */
	public static int settings_channel_number = 13;
    /**
     * When non-null, this switch is checked or unchecked from power_on at the end of every
     * selete_zwave_image call.
     */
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
	
	/**
	 * Numbered 1 to 24 to line up with the slots of Room_alarm_button. The array copies these
	 * fields only once, while they are still null.
	 */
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
	
	/**
	 * Numbered to line up with the slots of Room_item. Assigning these names later does not reach
	 * the array.
	 */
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
	/**
	 * Pages 1 to 6 line up with the slots of Zwave_room_page and id_room_page.
	 */
	RelativeLayout Zwave_room_page_1,Zwave_room_page_2,Zwave_room_page_3,Zwave_room_page_4,
	Zwave_room_page_5,Zwave_room_page_6;
	// Placeholders for slot 0 of the index arrays below, so room numbers map straight to array slots.
	RelativeLayout reserved_0,reserved_1;
	/**
	 * Like reserved_0, these only fill slot 0 of the Button arrays.
	 */
	Button reserved_2,reserved_3,reserved_4,
	reserved_8,reserved_9,reserved_10,reserved_11;
	/**
	 * These fill slot 0 of the TextView arrays.
	 */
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

    /**
     * Air-conditioner state, read only by type 125.
     */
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
    
	/******************Zwave parame********************/
    /* ========== variable for home menu ========== */
	ZwaveParseData zData_get; // used to store the node that you click
	ZwaveRoomInfoData zRoomData_get; // used to store the room that you click
    /**
     * Must be filled before any button is clicked; nodes are looked up here by node_id.
     */
    ArrayList<ZwaveAllInfoData> node_list;
	ArrayList<ZwaveRoomInfoData> room_list;
	/**
     * Static, so every instance shares it. onDestroy closes it and sets it to null for all of
     * them.
     */
	/**
	 * Static, so every instance of this activity shares the same socket. It starts null and is not
	 * opened here.
	 */
	static DatagramSocket socket = null;
	/**
     * Image type for each device button. It is keyed by the Button object itself, so an entry only
     * matches the exact view that was registered.
     */
	/**
     * Last type drawn on each status button.
     */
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

        /**
         * 0 means Celsius, 1 means any other unit.
         */
        int thermostat_scale;
	CameraData room_camera = null;
	private CameraData gatewayCameraData;
	String gatewayCameraData_clientModelID;

    /**
	 * Starts at 0 before any recording state is set.
	 */
    /**
     * Only a value of 1 makes opening a room camera stop the recording timer first.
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
    /**
     * Set before a switch or siren command is sent, with the value to apply in muti_switch_value.
     */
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
	
	ProgressDialog rebootDialog;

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
    /**
     * Last on/off state worked out for a colour-capable node; set and read during a single update
     * message.
     */
    /**
     * Static so that the final switch state carries over between calls and instances.
     */
    /**
     * Static, so shared by every instance of the activity and kept between calls.
     */
    /**
         * Static, so the last colour node's power state is shared by all instances.
         */
    /**
     * These flags are static, so their values carry over to the next node and to every instance of
     * this activity.
     */
    static boolean power_on = false;
    private NetworkStateReceiver networkStateReceiver;
    private LiveVideoActivityZViewModel viewModel;
    /**
     * Kept separate from muti_switch_value, which holds the value after the switch bar changes.
     */
    private int originalMutilevelSwitchValue;

    /*
     * Activity that also receives page changes, clicks, network state changes, live device updates,
     * gestures and double-tap positions. All of these callbacks land on this one object, so the fields
     * below are state they share.
     */

	/**
	 * Starts at -1, not 0, so an unset value can be told apart from zero.
	 */
	int upgrade_failedReason = -1;
	String snapshotPath = null;
	String camIconPath = null;
	String new_IPCPW = null;
	String account_L = null, pw_L = null, new_IPCPW_confirm = null;

	boolean dontGetZwaveInfo = false;
	int zwave_node_count = 0;
	int zwave_zdata_count = 0;
	int channel_number[] = {0,0};
    /**
	 * Five counters, all starting at 0.
	 */
    /**
     * Only index 0 is read or written here: 1 means the command needs the saved account, 0 means
     * it is sent directly.
     */
    /**
     * Sent as field 248. Element 0 is also checked when building the frame.
     */
    /**
     * Every handler path shown sets only slot 0 to 1 before starting zwave_binery_on_off; the
     * other four slots keep their initial 0.
     */
    int[] req_type = {0, 0, 0, 0, 0};
	int currentPage = 0;

    /**
	 * Both entries are null until filled.
	 */
    /**
     * The slots are [0] account and [1] password, both copied from gatewayCameraData.
     */
    /**
     * Index 0 holds the admin account and index 1 the password, both after AESUtils
     * transformation.
     */
    String[] Admin_data = new String[2];
	/**
	 * -1 until a state is stored, kept apart from 0.
	 */
	int audio_supported_state = -1;
	/**
	 * Both handlers are null until assigned. Posting through one before then throws a
	 * NullPointerException.
	 */
	Handler mmHandler = null, dialog_handler = null;
	/**
	 * java.util.Timer starts its own thread as soon as it is constructed, and that thread is not a
	 * daemon. It keeps running after the activity ends unless cancel() is called.
	 */
	Timer T = new Timer();
	MobileSettingsData msd_set = new MobileSettingsData();
	boolean get_all_node_status = false;

	/**
	 * Held as int[] rather than byte[] so values such as 0xD4 stay positive and need no cast. Each
	 * table is a per-instance array, so a slot written before one send still holds that value at
	 * the next send.
	 */
	int[] ROOM_ADD_DATA = {
		0x00, 0xD4, 0x00, 0x04, 0x00, 
		0x00, 0x00,	0x00,
	};	

	int[] ROOM_REMOVE_DATA = {
		0x00, 0xD5, 0x00, 0x04, 0x00,
		0x00, 0x00,	0x00,
	};

	int[] ROOM_ROOM_ADD_A_NODE_DATA = {
		0x00, 0xD6, 0x00, 0x05, 0x00, 
		0x00, 0x00, 0x01, 0x3D,
	};

	int[] ROOM_REMOVE_A_NODE_DATA = {
		0x00, 0xD7, 0x00, 0x05, 0x00, 
		0x00, 0x00, 0x01, 0x67,
	};	

	int[] ROOM_SET_NAME_DATA = {
		0x00, 0xD8, 0x00, 0x04, 0x00, 
		0x00, 0x00,	0x00,
	};
	
	int[] ROOM_GET_INFO_DATA = {
		0x00, 0xD9, 0x00, 0x04, 0x00, 
		0x00, 0x00,	0x01,
	};
	
	int[] ROOM_GET_ALL_INFO_DATA = {
		0x00, 0xDA, 0x00, 0x04, 0x00, 
		0x00, 0x00,
		0x00,
	};

	int[] ROOM_TOTAL_ROOMS_DATA = {
			0x00, 0xDB, 0x00, 0x04, 0x00, 
			0x00, 0x00, 0x00,
		};

	int[] ROOM_SET_PARAMETERS = {
			0x00, 0xDC, 0x00, 0x0E, 0x00, 
			0x00, 0x00, 0x01, 0x05, 0x86, 
			0x03, 0x3D, 0x3D, 0x3D, 0x00,
			0x00, 0x00, 0x00,
		};
    /**
	 * -1 before any count is known, so a count of zero rooms is distinct from a count not yet
	 * read.
	 */
    /**
     * -1 means no room data yet; only the -1 message sets the real count.
     */
    /**
     * It stays -1 until room info has been loaded.
     */
    /**
     * While this is -1, no position is redirected to the first room.
     */
    /**
     * Starting at -1 keeps the i == room_count test from matching before a count is set.
     */
    /**
     * -1 until a room list has been parsed.
     */
    /**
     * Stays -1 until rooms are counted. While it is -1 no slot equals it, so no click is
     * redirected to room 0.
     */
    int room_count = -1;
	//key = String.valueOf(room_id) ; value = Integer[]{power,alarm}
	/**
	 * Null until assigned. Any read before that must check for null.
	 */
	Map<String,Integer[]>powerAlarmState_map = null;
	/**
	 * Null until assigned, like powerAlarmState_map.
	 */
	Map<String,String>disable_nodeID_map = null;
	boolean isInitUI = false;
    /**
	 * -1 until a send type is set.
	 */
    /**
     * The command last sent, read when its reply arrives.
     */
    /**
     * Stays -1 until a message picks a command. Values 30 and 32 go with the fade-out animation,
     * 31 with fade-in, and 33 with the multilevel data.
     */
    int send_type = -1;
	/**
	 * Fetched once when the activity object is built, not on each use.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();

	boolean is_reSend_cmd = false;
		
	/**
     * Index 0 is reserved_0, so page numbers 1 to 6 index this array directly.
     */
	/**
	 * Java runs field initializers in textual order when the object is built, before any view
	 * exists, so every slot of this array and of the arrays below starts as null. Each slot holds
	 * the reference copied at that moment. Assigning Zwave_room_page_1 later does not change
	 * Zwave_room_page[1], so views must be stored through the array index.
	 */
	RelativeLayout[] Zwave_room_page = {reserved_0, Zwave_room_page_1, Zwave_room_page_2, Zwave_room_page_3, Zwave_room_page_4, Zwave_room_page_5, 									
		         Zwave_room_page_6
				};
	
	/**
	 * Index i is room i, from 1 to 24. Slot 0 is the placeholder, so loops over rooms run from 1
	 * to length - 1.
	 */
	RelativeLayout[] Room_item = {reserved_1, Room_item_1, Room_item_2, Room_item_3, Room_item_4, Room_item_5, 
			  Room_item_6, Room_item_7, Room_item_8, Room_item_9, Room_item_10, 
			  Room_item_11, Room_item_12, Room_item_13, Room_item_14, Room_item_15, Room_item_16, 
			  Room_item_17, Room_item_18, Room_item_19, Room_item_20, Room_item_21, 
			  Room_item_22, Room_item_23, Room_item_24,};
	
	Button[] Room_main_button = {reserved_2, Room_main_button_1, Room_main_button_2, Room_main_button_3, Room_main_button_4, Room_main_button_5, 
			  Room_main_button_6, Room_main_button_7, Room_main_button_8, Room_main_button_9, Room_main_button_10, 
			  Room_main_button_11, Room_main_button_12, Room_main_button_13, Room_main_button_14, Room_main_button_15, Room_main_button_16, 
			  Room_main_button_17, Room_main_button_18, Room_main_button_19, Room_main_button_20, Room_main_button_21, 
			  Room_main_button_22, Room_main_button_23, Room_main_button_24,};
	Button[] Room_power_button = {reserved_3, Room_power_button_1, Room_power_button_2, Room_power_button_3, Room_power_button_4, Room_power_button_5, 
				 Room_power_button_6, Room_power_button_7, Room_power_button_8, Room_power_button_9, Room_power_button_10, 
				 Room_power_button_11, Room_power_button_12, Room_power_button_13, Room_power_button_14, Room_power_button_15, Room_power_button_16, 
				 Room_power_button_17, Room_power_button_18, Room_power_button_19, Room_power_button_20, Room_power_button_21, 
				 Room_power_button_22, Room_power_button_23, Room_power_button_24,};
	
	Button[] Room_alarm_button = {reserved_4, Room_alarm_button_1, Room_alarm_button_2, Room_alarm_button_3, Room_alarm_button_4, Room_alarm_button_5, 
				 Room_alarm_button_6, Room_alarm_button_7, Room_alarm_button_8, Room_alarm_button_9, Room_alarm_button_10, 
				 Room_alarm_button_11, Room_alarm_button_12, Room_alarm_button_13, Room_alarm_button_14, Room_alarm_button_15, Room_alarm_button_16, 
				 Room_alarm_button_17, Room_alarm_button_18, Room_alarm_button_19, Room_alarm_button_20, Room_alarm_button_21, 
				 Room_alarm_button_22, Room_alarm_button_23, Room_alarm_button_24,};
	
	TextView[] Room_temperature_text = {reserved_5, Room_temperature_text_1, Room_temperature_text_2, Room_temperature_text_3, Room_temperature_text_4, Room_temperature_text_5, 
				  Room_temperature_text_6, Room_temperature_text_7, Room_temperature_text_8, Room_temperature_text_9, Room_temperature_text_10, 
				  Room_temperature_text_11, Room_temperature_text_12, Room_temperature_text_13, Room_temperature_text_14, Room_temperature_text_15, Room_temperature_text_16, 
				  Room_temperature_text_17, Room_temperature_text_18, Room_temperature_text_19, Room_temperature_text_20, Room_temperature_text_21, 
				  Room_temperature_text_22, Room_temperature_text_23, Room_temperature_text_24,};
	
	TextView[] Room_humidity_text = {reserved_6, Room_humidity_text_1, Room_humidity_text_2, Room_humidity_text_3, Room_humidity_text_4, Room_humidity_text_5, 
			  Room_humidity_text_6, Room_humidity_text_7, Room_humidity_text_8, Room_humidity_text_9, Room_humidity_text_10, 
			  Room_humidity_text_11, Room_humidity_text_12, Room_humidity_text_13, Room_humidity_text_14, Room_humidity_text_15, Room_humidity_text_16, 
			  Room_humidity_text_17, Room_humidity_text_18, Room_humidity_text_19, Room_humidity_text_20, Room_humidity_text_21, 
			  Room_humidity_text_22, Room_humidity_text_23, Room_humidity_text_24,};
	
	TextView[] Room_luminance_text = {reserved_7, Room_luminance_text_1, Room_luminance_text_2, Room_luminance_text_3, Room_luminance_text_4, Room_luminance_text_5, 
			  Room_luminance_text_6, Room_luminance_text_7, Room_luminance_text_8, Room_luminance_text_9, Room_luminance_text_10, 
			  Room_luminance_text_11, Room_luminance_text_12, Room_luminance_text_13, Room_luminance_text_14, Room_luminance_text_15, Room_luminance_text_16, 
			  Room_luminance_text_17, Room_luminance_text_18, Room_luminance_text_19, Room_luminance_text_20, Room_luminance_text_21, 
			  Room_luminance_text_22, Room_luminance_text_23, Room_luminance_text_24,};
	
	TextView[] Room_temperature_scale = {reserved_8, Room_temperature_scale_1, Room_temperature_scale_2, Room_temperature_scale_3, Room_temperature_scale_4, Room_temperature_scale_5, 
				Room_temperature_scale_6, Room_temperature_scale_7, Room_temperature_scale_8, Room_temperature_scale_9, Room_temperature_scale_10, 
				Room_temperature_scale_11, Room_temperature_scale_12, Room_temperature_scale_13, Room_temperature_scale_14, Room_temperature_scale_15, Room_temperature_scale_16, 
				Room_temperature_scale_17, Room_temperature_scale_18, Room_temperature_scale_19, Room_temperature_scale_20, Room_temperature_scale_21, 
				Room_temperature_scale_22, Room_temperature_scale_23, Room_temperature_scale_24,};
	
	Button[] Room_humidity_scale = {reserved_9, Room_humidity_scale_1, Room_humidity_scale_2, Room_humidity_scale_3, Room_humidity_scale_4, Room_humidity_scale_5, 
			   Room_humidity_scale_6, Room_humidity_scale_7, Room_humidity_scale_8, Room_humidity_scale_9, Room_humidity_scale_10, 
			   Room_humidity_scale_11, Room_humidity_scale_12, Room_humidity_scale_13, Room_humidity_scale_14, Room_humidity_scale_15, Room_humidity_scale_16, 
			   Room_humidity_scale_17, Room_humidity_scale_18, Room_humidity_scale_19, Room_humidity_scale_20, Room_humidity_scale_21, 
			   Room_humidity_scale_22, Room_humidity_scale_23, Room_humidity_scale_24,};
	
	Button[] Room_luminance_scale = {reserved_10, Room_luminance_scale_1, Room_luminance_scale_2, Room_luminance_scale_3, Room_luminance_scale_4, Room_luminance_scale_5, 
			  Room_luminance_scale_6, Room_luminance_scale_7, Room_luminance_scale_8, Room_luminance_scale_9, Room_luminance_scale_10, 
			  Room_luminance_scale_11, Room_luminance_scale_12, Room_luminance_scale_13, Room_luminance_scale_14, Room_luminance_scale_15, Room_luminance_scale_16, 
			  Room_luminance_scale_17, Room_luminance_scale_18, Room_luminance_scale_19, Room_luminance_scale_20, Room_luminance_scale_21, 
			  Room_luminance_scale_22, Room_luminance_scale_23, Room_luminance_scale_24,};
	
	Button[] Room_main_progress_button = {reserved_11, Room_main_progress_button_1, Room_main_progress_button_2, Room_main_progress_button_3, Room_main_progress_button_4, Room_main_progress_button_5, 
			   Room_main_progress_button_6, Room_main_progress_button_7, Room_main_progress_button_8, Room_main_progress_button_9, Room_main_progress_button_10, 
			   Room_main_progress_button_11, Room_main_progress_button_12, Room_main_progress_button_13, Room_main_progress_button_14, Room_main_progress_button_15, Room_main_progress_button_16, 
			   Room_main_progress_button_17, Room_main_progress_button_18, Room_main_progress_button_19, Room_main_progress_button_20, Room_main_progress_button_21, 
			   Room_main_progress_button_22, Room_main_progress_button_23, Room_main_progress_button_24,};
	
	/**
	 * Parallel to Zwave_room_page: entry i is the layout id for page i, from 1 to 6. Slot 0 is 0
	 * only to keep the numbering aligned, so it is never looked up as a layout.
	 */
	int[] id_room_page = {0, R.id.Zwave_room_page_1, R.id.Zwave_room_page_2, R.id.Zwave_room_page_3, R.id.Zwave_room_page_4, R.id.Zwave_room_page_5, 									
          							  R.id.Zwave_room_page_6};

	/**
	 * Entry i is the id for Room_item[i]. This table and the other id tables must keep the same
	 * length and order as their view arrays, or a view lands in the wrong room slot.
	 */
	int[] id_room_item = {0, R.id.Room_item_1, R.id.Room_item_2, R.id.Room_item_3, R.id.Room_item_4, R.id.Room_item_5, 
	          R.id.Room_item_6, R.id.Room_item_7, R.id.Room_item_8, R.id.Room_item_9, R.id.Room_item_10, 
	          R.id.Room_item_11, R.id.Room_item_12, R.id.Room_item_13, R.id.Room_item_14, R.id.Room_item_15, R.id.Room_item_16, 
	          R.id.Room_item_17, R.id.Room_item_18, R.id.Room_item_19, R.id.Room_item_20, R.id.Room_item_21, 
	          R.id.Room_item_22, R.id.Room_item_23, R.id.Room_item_24,
				};
	
	/**
	 * Entry i matches Room_main_button[i].
	 */
	int[] id_main_button = {0, R.id.Room_main_button_1, R.id.Room_main_button_2, R.id.Room_main_button_3, R.id.Room_main_button_4, R.id.Room_main_button_5, 
						  R.id.Room_main_button_6, R.id.Room_main_button_7, R.id.Room_main_button_8, R.id.Room_main_button_9, R.id.Room_main_button_10, 
						  R.id.Room_main_button_11, R.id.Room_main_button_12, R.id.Room_main_button_13, R.id.Room_main_button_14, R.id.Room_main_button_15, R.id.Room_main_button_16, 
						  R.id.Room_main_button_17, R.id.Room_main_button_18, R.id.Room_main_button_19, R.id.Room_main_button_20, R.id.Room_main_button_21, 
						  R.id.Room_main_button_22, R.id.Room_main_button_23, R.id.Room_main_button_24,};
	
	/**
	 * Entry i matches Room_power_button[i].
	 */
	int[] id_power_button = {0, R.id.Room_power_button_1, R.id.Room_power_button_2, R.id.Room_power_button_3, R.id.Room_power_button_4, R.id.Room_power_button_5, 
				 R.id.Room_power_button_6, R.id.Room_power_button_7, R.id.Room_power_button_8, R.id.Room_power_button_9, R.id.Room_power_button_10, 
				 R.id.Room_power_button_11, R.id.Room_power_button_12, R.id.Room_power_button_13, R.id.Room_power_button_14, R.id.Room_power_button_15, R.id.Room_power_button_16, 
				 R.id.Room_power_button_17, R.id.Room_power_button_18, R.id.Room_power_button_19, R.id.Room_power_button_20, R.id.Room_power_button_21, 
				 R.id.Room_power_button_22, R.id.Room_power_button_23, R.id.Room_power_button_24,};
	
	/**
	 * Entry i matches Room_alarm_button[i].
	 */
	int[] id_alarm_button = {0, R.id.Room_alarm_button_1, R.id.Room_alarm_button_2, R.id.Room_alarm_button_3, R.id.Room_alarm_button_4, R.id.Room_alarm_button_5, 
				 R.id.Room_alarm_button_6, R.id.Room_alarm_button_7, R.id.Room_alarm_button_8, R.id.Room_alarm_button_9, R.id.Room_alarm_button_10, 
				 R.id.Room_alarm_button_11, R.id.Room_alarm_button_12, R.id.Room_alarm_button_13, R.id.Room_alarm_button_14, R.id.Room_alarm_button_15, R.id.Room_alarm_button_16, 
				 R.id.Room_alarm_button_17, R.id.Room_alarm_button_18, R.id.Room_alarm_button_19, R.id.Room_alarm_button_20, R.id.Room_alarm_button_21, 
				 R.id.Room_alarm_button_22, R.id.Room_alarm_button_23, R.id.Room_alarm_button_24,};
	
	/**
	 * Entry i matches Room_temperature_text[i].
	 */
	int[] id_temperature_text = {0, R.id.Room_temperature_text_1, R.id.Room_temperature_text_2, R.id.Room_temperature_text_3, R.id.Room_temperature_text_4, R.id.Room_temperature_text_5, 
					  R.id.Room_temperature_text_6, R.id.Room_temperature_text_7, R.id.Room_temperature_text_8, R.id.Room_temperature_text_9, R.id.Room_temperature_text_10, 
					  R.id.Room_temperature_text_11, R.id.Room_temperature_text_12, R.id.Room_temperature_text_13, R.id.Room_temperature_text_14, R.id.Room_temperature_text_15, R.id.Room_temperature_text_16, 
					  R.id.Room_temperature_text_17, R.id.Room_temperature_text_18, R.id.Room_temperature_text_19, R.id.Room_temperature_text_20, R.id.Room_temperature_text_21, 
					  R.id.Room_temperature_text_22, R.id.Room_temperature_text_23, R.id.Room_temperature_text_24,};
	
	/**
	 * Entry i matches Room_humidity_text[i].
	 */
	int[] id_humidity_text = {0, R.id.Room_humidity_text_1, R.id.Room_humidity_text_2, R.id.Room_humidity_text_3, R.id.Room_humidity_text_4, R.id.Room_humidity_text_5, 
					  R.id.Room_humidity_text_6, R.id.Room_humidity_text_7, R.id.Room_humidity_text_8, R.id.Room_humidity_text_9, R.id.Room_humidity_text_10, 
					  R.id.Room_humidity_text_11, R.id.Room_humidity_text_12, R.id.Room_humidity_text_13, R.id.Room_humidity_text_14, R.id.Room_humidity_text_15, R.id.Room_humidity_text_16, 
					  R.id.Room_humidity_text_17, R.id.Room_humidity_text_18, R.id.Room_humidity_text_19, R.id.Room_humidity_text_20, R.id.Room_humidity_text_21, 
					  R.id.Room_humidity_text_22, R.id.Room_humidity_text_23, R.id.Room_humidity_text_24};
	
	/**
	 * Entry i matches Room_luminance_text[i].
	 */
	int[] id_luminance_text = {0, R.id.Room_luminance_text_1, R.id.Room_luminance_text_2, R.id.Room_luminance_text_3, R.id.Room_luminance_text_4, R.id.Room_luminance_text_5, 
					  R.id.Room_luminance_text_6, R.id.Room_luminance_text_7, R.id.Room_luminance_text_8, R.id.Room_luminance_text_9, R.id.Room_luminance_text_10, 
					  R.id.Room_luminance_text_11, R.id.Room_luminance_text_12, R.id.Room_luminance_text_13, R.id.Room_luminance_text_14, R.id.Room_luminance_text_15, R.id.Room_luminance_text_16, 
					  R.id.Room_luminance_text_17, R.id.Room_luminance_text_18, R.id.Room_luminance_text_19, R.id.Room_luminance_text_20, R.id.Room_luminance_text_21, 
					  R.id.Room_luminance_text_22, R.id.Room_luminance_text_23, R.id.Room_luminance_text_24};

    /*
     * Live video screen that also drives Z-Wave devices. Device commands arrive as Handler messages,
     * which set the request fields and then start zwave_binery_on_off for the current camera.
     */



    /**
     * Each of these four lookup tables holds 25 entries with a 0 at index 0, so slot n maps
     * directly to room item n for n from 1 to 24.
     */
    int[] id_temperature_scale = {0, R.id.Room_temperature_scale_1, R.id.Room_temperature_scale_2, R.id.Room_temperature_scale_3, R.id.Room_temperature_scale_4, R.id.Room_temperature_scale_5, R.id.Room_temperature_scale_6, R.id.Room_temperature_scale_7, R.id.Room_temperature_scale_8, R.id.Room_temperature_scale_9, R.id.Room_temperature_scale_10, R.id.Room_temperature_scale_11, R.id.Room_temperature_scale_12, R.id.Room_temperature_scale_13, R.id.Room_temperature_scale_14, R.id.Room_temperature_scale_15, R.id.Room_temperature_scale_16, R.id.Room_temperature_scale_17, R.id.Room_temperature_scale_18, R.id.Room_temperature_scale_19, R.id.Room_temperature_scale_20, R.id.Room_temperature_scale_21, R.id.Room_temperature_scale_22, R.id.Room_temperature_scale_23, R.id.Room_temperature_scale_24};
    int[] id_humidity_scale = {0, R.id.Room_humidity_scale_1, R.id.Room_humidity_scale_2, R.id.Room_humidity_scale_3, R.id.Room_humidity_scale_4, R.id.Room_humidity_scale_5, R.id.Room_humidity_scale_6, R.id.Room_humidity_scale_7, R.id.Room_humidity_scale_8, R.id.Room_humidity_scale_9, R.id.Room_humidity_scale_10, R.id.Room_humidity_scale_11, R.id.Room_humidity_scale_12, R.id.Room_humidity_scale_13, R.id.Room_humidity_scale_14, R.id.Room_humidity_scale_15, R.id.Room_humidity_scale_16, R.id.Room_humidity_scale_17, R.id.Room_humidity_scale_18, R.id.Room_humidity_scale_19, R.id.Room_humidity_scale_20, R.id.Room_humidity_scale_21, R.id.Room_humidity_scale_22, R.id.Room_humidity_scale_23, R.id.Room_humidity_scale_24};
    int[] id_luminance_scale = {0, R.id.Room_luminance_scale_1, R.id.Room_luminance_scale_2, R.id.Room_luminance_scale_3, R.id.Room_luminance_scale_4, R.id.Room_luminance_scale_5, R.id.Room_luminance_scale_6, R.id.Room_luminance_scale_7, R.id.Room_luminance_scale_8, R.id.Room_luminance_scale_9, R.id.Room_luminance_scale_10, R.id.Room_luminance_scale_11, R.id.Room_luminance_scale_12, R.id.Room_luminance_scale_13, R.id.Room_luminance_scale_14, R.id.Room_luminance_scale_15, R.id.Room_luminance_scale_16, R.id.Room_luminance_scale_17, R.id.Room_luminance_scale_18, R.id.Room_luminance_scale_19, R.id.Room_luminance_scale_20, R.id.Room_luminance_scale_21, R.id.Room_luminance_scale_22, R.id.Room_luminance_scale_23, R.id.Room_luminance_scale_24};
    int[] id_Room_main_progress_button = {0, R.id.Room_main_progress_button_1, R.id.Room_main_progress_button_2, R.id.Room_main_progress_button_3, R.id.Room_main_progress_button_4, R.id.Room_main_progress_button_5, R.id.Room_main_progress_button_6, R.id.Room_main_progress_button_7, R.id.Room_main_progress_button_8, R.id.Room_main_progress_button_9, R.id.Room_main_progress_button_10, R.id.Room_main_progress_button_11, R.id.Room_main_progress_button_12, R.id.Room_main_progress_button_13, R.id.Room_main_progress_button_14, R.id.Room_main_progress_button_15, R.id.Room_main_progress_button_16, R.id.Room_main_progress_button_17, R.id.Room_main_progress_button_18, R.id.Room_main_progress_button_19, R.id.Room_main_progress_button_20, R.id.Room_main_progress_button_21, R.id.Room_main_progress_button_22, R.id.Room_main_progress_button_23, R.id.Room_main_progress_button_24};
    /**
     * These are the left margins for the next tile in the controllable and sensor rows.
     */
    int live_zwave_sum = 31;
    int live_zwave_sum2 = 20;

    int reconnect_count = 0;
    /**
     * All four maps use the keys built in showAllDeviceForSingleRoom, each key naming the views of
     * one command.
     */
    /**
     * Device buttons keyed by node id, command class, sensor type and scale, concatenated as text.
     * For example, node 5, class 49, type 104 and scale "°C" give "549104°C". The same key shape
     * is used in txt_map and progress_btn_map.
     */
    Map<String, Button> btn_map = new HashMap<>();
    Map<String, TextView> txt_map = new HashMap<String, TextView>();
    Map<String, Button> progress_btn_map = new HashMap<String, Button>();
    Map<String, ImageView> color_img_map = new HashMap<String, ImageView>();

    /**
     * Buttons still waiting for a device reply. An entry is removed once a matching update
     * arrives.
     */
    /**
     * Maps each progress button shown on zwave_x1 to the time, in milliseconds, when its wait
     * began.
     */
    /**
     * Time in milliseconds from System.currentTimeMillis when each progress button was added to
     * zwave_x1.
     */
    Map<Button,Long> btn_waittime_map = new HashMap<Button, Long>();
    /**
     * While true, every SwitchButtonClickListener ignores clicks.
     */
    /**
     * True while a progress button is waiting for a device response; cancelling a dialog clears
     * it.
     */
    boolean is_wait_progress_btn = false;
    boolean is_wait_main_room_progress_btn = false;
    long room_progressBtn_wait_systime = 0L;

    boolean volumeSeekBarBeingAdjusted = false;


    Button current_room_progressBtn = null;


    Button colorPicker_porgressBtnButton = null;
    boolean isAlarmBtn = false;
    Integer[] current_room_stateArray = null;


    Button current_room_alarmBtn = null;
    /**
     * Node ids, stored as decimal strings, that have not yet acknowledged a room-wide command. The
     * room progress spinner stops only after this map is empty.
     */
    Map<String, Integer> cmd_ack_node_id_map = new HashMap<>();



    boolean show_temperature_ui = false;
    /**
     * Queue of pending live updates. Each message 228 takes the oldest entry, at index 0.
     */
    ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<>();

    AlertDialog colorAlertDialog = null;
    boolean current_power_on_off = false;
    int resend_set_default_pw = 2;
    boolean show_change_pw = false;
    boolean show_disconnect_dialog = false;

    DatagramSocket socket_6666 = null;

    boolean is_upgrade = false;
    boolean record_close_status = false;
    int skip_upgrade_version = 0;
    /**
     * Payload queued to be sent after the current room command completes or gets no reply.
     */
    int[] send_room_cmd_multicast_data_for_multilevel = null ;
    int[] send_room_cmd_multicast_data_for_binary = null;
    /**
     * Resend count for command 22, reset whenever a queued payload is sent.
     */
    int resend_cmd_data = 0;

    private DatagramSocket sock_6037 = null;


    int multi_channel_switch_position = 0;
    boolean get_temperature_data=true;
    boolean needResendTemperatureData=false;

    boolean isWaitRecording=false;


    int network_connection = 0;
    /**
         * Stays -1 until a setpoint thermostat button is clicked.
         */
    /**
     * Holds the thermostat's starting temperature in the current scale; -1 means the scale minimum
     * is used.
     */
    int thermostatInitValue = -1;
    Button thermostat_porgressBtnButton =null;

    boolean isDoubleClick=false;

    private boolean isFullScreen=false;

    AnimatorSet setAnim=new AnimatorSet();
    Button animCurrentBtn=null;

    private FirmwareUpgradeParser firmwareUpgradePaser = FirmwareUpgradeParser.getInstance();


    boolean isS2T=false;
    boolean isT2T=false;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    boolean doubleTap=false;

    private boolean isTimerRunning=false;
    // Reports a failed Z-Wave operation if it is not finished within 10 seconds.
    private CountDownTimer zwaveTaskTimeout=new CountDownTimer(10*1000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The flag is raised on each tick and cleared in onFinish. CountDownTimer.cancel()
            // does not call onFinish, so code that cancels this timer has to clear the flag
            // itself.
            isTimerRunning=true;
        }


        @Override
        public void onFinish() {
            // On timeout the flag is cleared first, then the failure is shown, the running room
            // item animation is stopped and the room items are refreshed.
            isTimerRunning=false;
            Toast.makeText(TuyaLiveVideoActivityZ.this,R.string.zwave_operation_failed,Toast.LENGTH_SHORT).show();
            stopRoomItemAnimation();
            notifyRoomItem();
        }
    };
    /**
     * Only what == 1 is handled: the animated button is taken off zwave_x1 and the wait flag is
     * cleared. scaleXDevice must already be set when this message arrives, because it is
     * dereferenced unconditionally.
     */
    private Handler animatorHandler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                if (animCurrentBtn!=null) {
                    zwave_x1.removeView(animCurrentBtn);
                }
                scaleXDevice.removeAllListeners();
                animCurrentBtn=null;
                is_wait_progress_btn = false;
            }
        }
    };

    /**
     * what 0 and 5 drop the pending progress button. What 1 to 4 send binary switch commands, and
     * 6 sends multilevel data taken from the "multiSwitch" or "multiLevel" bundle entry.
     */
    private Handler msgHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();

            switch(msg.what) {
                case 0:
                case 5:
                    muti_switch_porgressBtnButton = null;
                    break;
                case 1:
                    set_node_data = bundle.getIntArray("multiSwitch");;
                    req_type[0]=1;
                    send_type = 32;
                    setFadeOutAnim(currentProgressBtn);


                    // The command task starts before the progress button is shown, so the button
                    // appears after the request has been sent.
                    new zwave_binery_on_off().execute((getCurrentZwaveCameraData()).camId);

                    // ViewGroup.addView throws if the child already has a parent, so the button is
                    // added only once. Its start time in btn_waittime_map marks when the wait
                    // began.
                    if (muti_switch_porgressBtnButton != null)
                        if(muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long time_now = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, time_now);
                            is_wait_progress_btn=true;
                        }
                    break;
                case 2:
                    // arg2 selects on (1) or off (0); arg1 == -1 means there is no data
                    if(msg.arg2 == 1 && msg.arg1 != -1){
                        set_node_data = bundle.getIntArray("multiSwitch");
                        req_type[0]=1;
                        send_type = 30;
                        setFadeOutAnim(currentProgressBtn);

                        new zwave_binery_on_off().execute((getCurrentZwaveCameraData()).camId);
                    }
                    else if(msg.arg2 == 0 && msg.arg1 != -1){
                        set_node_data = bundle.getIntArray("multiSwitch");
                        req_type[0]=1;
                        send_type = 31;
                        setFadeInAnim(currentProgressBtn);

                        new zwave_binery_on_off().execute((getCurrentZwaveCameraData()).camId);
                    }else{
                        // If arg1 is -1 or arg2 is neither 0 nor 1, nothing is sent. Clearing the
                        // button here also skips the addView block below.
                        muti_switch_porgressBtnButton = null;
                    }
                    if (muti_switch_porgressBtnButton != null)
                        if(muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long time_now = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, time_now);
                            is_wait_progress_btn=true;
                        }
                    break;
                case 3:
                    set_node_data = bundle.getIntArray("multiSwitch");
                    req_type[0]=1;
                    send_type = 30;
                    setFadeOutAnim(currentProgressBtn);

                    new zwave_binery_on_off().execute((getCurrentZwaveCameraData()).camId);

                    if (muti_switch_porgressBtnButton != null)
                        if(muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long time_now = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, time_now);
                            is_wait_progress_btn=true;
                        }
                    break;
                case 4:
                    set_node_data = bundle.getIntArray("multiSwitch");
                    req_type[0]=1;
                    send_type = 31;
                    setFadeInAnim(currentProgressBtn);

                    new zwave_binery_on_off().execute((getCurrentZwaveCameraData()).camId);

                    if (muti_switch_porgressBtnButton != null)
                        if(muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long time_now = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, time_now);
                            is_wait_progress_btn=true;
                        }
                    break;
                // arg1 is the node count, and the array must hold at least 13 * arg1 ints. With
                // arg1 = 2, indexes 4 and 17 are overwritten.
                case 6:
                    set_node_data = bundle.getIntArray("multiLevel");
                    // every node entry takes 13 ints; index 4 of each gets the node id
                    for(int i=0;i<msg.arg1;i++){
                        set_node_data[13*i+4] = switch_muti_node_id;
                    }
                    req_type[0]=1;
                    send_type = 33;
                    new zwave_binery_on_off().execute((getCurrentZwaveCameraData()).camId);

                    if (muti_switch_porgressBtnButton != null)
                        if(muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long time_now = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, time_now);
                            is_wait_progress_btn=true;
                        }
                    break;
            }

            // Runs for every message, including what values the switch does not handle.
            Log.e("Eric", "case:" + msg.what);
        }
    };//end private Handler msgHandler



    //    air function start
    private Handler airHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            int newSetTemperature = bundle.getInt("newSetTemperature",0);
            int newAirStatus = bundle.getInt("newAirStatus",0);
            int newFanPower = bundle.getInt("newFanPower",0);
            ZwaveAllInfoData zwaveData = (ZwaveAllInfoData) bundle.getSerializable("zwaveData");

            // Any nonzero air status fades the current button out; a status of 0 fades it in.
            if (newAirStatus != 0)
            {
                setFadeOutAnim(currentProgressBtn);
            }
            else
            {
                setFadeInAnim(currentProgressBtn);
            }

            // The codes evaluate to 111, 222 and 333. Temperature, status and fan power are sent
            // in that order, followed by code 999 with value 0 after all three.
            send_air_cmd(100+11,zwaveData.node_id,newSetTemperature);
            send_air_cmd(200+22,zwaveData.node_id,newAirStatus);
            send_air_cmd(300+33,zwaveData.node_id,newFanPower);

            send_air_cmd(999, zwaveData.node_id,0);

            // Unlike msgHandler, this path does not check whether the button already has a parent
            // before adding it.
            if (muti_switch_porgressBtnButton != null) {
                zwave_x1.addView(muti_switch_porgressBtnButton);
                Long time_now = System.currentTimeMillis();
                btn_waittime_map.put(muti_switch_porgressBtnButton, time_now);
                is_wait_progress_btn = true;
            }

        }
    };
    /**
     * Only the sign is read, to choose the direction of the nudge after a double tap.
     */
    /**
     * Shadowed inside RoomButtonClickListener and its anonymous Runnables, where position means
     * the button's slot instead.
     */
    private int position = 0;
    private boolean initRoomFinish=false;
    /**
     * what -1 rebuilds the rooms and both device rows from the view model, what 1 refreshes every
     * room slot, and any other value is ignored. The no-argument Handler constructor binds to the
     * looper of the thread that creates the activity.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what != -1) {
                if (message.what != 1) {
                    return;
                }
                //update power and alarm state for each room
                for (int i = 1; i <= TuyaLiveVideoActivityZ.this.room_count; i++) {

                        //the last pass shows the room stored at index 0 of room_list
                        int roomIndex = i == TuyaLiveVideoActivityZ.this.room_count ? 0 : i;

                        //update power and alarm state
                        ZwaveRoomInfoData roomData = TuyaLiveVideoActivityZ.this.room_list.get(roomIndex);
                        String room_id = String.valueOf(roomData.room_id);
                        // powerAlarmState_map must be non-null before a 1 message arrives; the
                        // field starts as null.
                        Integer[] state_array = TuyaLiveVideoActivityZ.this.powerAlarmState_map.get(room_id);
                        int power_state,alarm_state;
                        if(state_array == null){
                            //default value, power and alarm are both on
                            power_state = alarm_state = 1;
                            // This array is the one stored in the map, so the in-place writes to
                            // state_array[0] below update the map entry without another put.
                            state_array = new Integer[]{power_state, alarm_state};
                            //set default value to map
                            TuyaLiveVideoActivityZ.this.powerAlarmState_map.put(room_id,state_array);
                        }else {
                            power_state = state_array[0];
                            alarm_state = state_array[1];
                        }

                        // Only the results 1 and -1 are acted on. 1 flips the stored power state,
                        // -1 disables the power button, and any other result leaves both alone.
                        // The flip happens on every 1 message for each such room, and the settings
                        // file is written once per flipped room.
                        int isPowerControllble = checkPowerBtnStaus(roomData,power_state);
                        if(1 == isPowerControllble){
                            //toggle the stored power state
                            if(1 == power_state){
                                power_state = 0;
                                state_array[0] =  power_state;
                            }else {
                                power_state = 1;
                                state_array[0] =  power_state;
                            }

                            //persist the new state
                            TuyaLiveVideoActivityZ.this.writeSettingsToFile();
                        }

                        //pick the page that holds this room slot
                        View roomView;
                        // Each page holds four room slots: 1 to 4 on viewList page 1, 5 to 8 on
                        // page 2, and so on up to 41 to 44 on page 11. That is page = (i - 1) / 4
                        // + 1, so slot 9 lands on page 3. Page 0 never holds rooms, and no page is
                        // chosen above slot 44.
                        if (i != 0 && 4 >= i) {
                            roomView = TuyaLiveVideoActivityZ.this.viewList.get(1);
                        } else if (4 >= i || i > 8) {
                            if (8 >= i || i > 12) {
                                if (12 >= i || i > 16) {
                                    if (16 >= i || i > 20) {
                                        if (20 >= i || i > 24) {
                                            if (24 >= i || i > 28) {
                                                if (28 >= i || i > 32) {
                                                    if (32 >= i || i > 36) {
                                                        if (36 >= i || i > 40) {
                                                            if (40 >= i || i > 44) {
                                                                roomView = null;
                                                            } else {
                                                                roomView = TuyaLiveVideoActivityZ.this.viewList.get(11);
                                                            }
                                                        } else {
                                                            roomView = TuyaLiveVideoActivityZ.this.viewList.get(10);
                                                        }
                                                    } else {
                                                        roomView = TuyaLiveVideoActivityZ.this.viewList.get(9);
                                                    }
                                                } else {
                                                    roomView = TuyaLiveVideoActivityZ.this.viewList.get(8);
                                                }
                                            } else {
                                                roomView = TuyaLiveVideoActivityZ.this.viewList.get(7);
                                            }
                                        } else {
                                            roomView = TuyaLiveVideoActivityZ.this.viewList.get(6);
                                        }
                                    } else {
                                        roomView = TuyaLiveVideoActivityZ.this.viewList.get(5);
                                    }
                                } else {
                                    roomView = TuyaLiveVideoActivityZ.this.viewList.get(4);
                                }
                            } else {
                                roomView = TuyaLiveVideoActivityZ.this.viewList.get(3);
                            }
                        } else {
                            roomView = TuyaLiveVideoActivityZ.this.viewList.get(2);
                        }
                        //add room item layout
                        TuyaLiveVideoActivityZ.this.Room_item[i] = (RelativeLayout) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_room_item[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_item[i] != null) {
                            TuyaLiveVideoActivityZ.this.Room_item[i].setVisibility(View.VISIBLE);
                            //hide the progress button
                            TuyaLiveVideoActivityZ.this.Room_main_progress_button[i] = (Button) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_Room_main_progress_button[i]);
                            TuyaLiveVideoActivityZ.this.Room_main_progress_button[i].setVisibility(View.GONE);
                        }

                        //get sensor info: temperature,scale,humidity,scale,luminance,scale
                        String sensorInfo = getSensorValueForSingleRoom(roomData);
                        // sensorInfo must split into at least six fields in the order named above.
                        // String.split drops trailing empty fields, so the last scale cannot be
                        // empty. A value containing "-1" counts as no reading and leaves that
                        // value and its scale empty, which later hides the scale icon.
                        String[] sensors = sensorInfo.split(",");
                        String temperature_value = "";
                        String temperature_scale = "";
                        String humidity_value = "";
                        String humidity_scale = "";
                        String luminance_value = "";
                        String luminance_scale = "";
                        if(!sensors[0].contains("-1")){
                            temperature_value = sensors[0];
                            temperature_scale = sensors[1];
                        }
                        if(!sensors[2].contains("-1")){
                            humidity_value = sensors[2];
                            humidity_scale = sensors[3];
                        }
                        if(!sensors[4].contains("-1")){
                            luminance_value = sensors[4];
                            luminance_scale = sensors[5];
                        }

                        //set background img and text according to housed devices
                        TuyaLiveVideoActivityZ tuyaLiveVideoActivityZ = TuyaLiveVideoActivityZ.this;
                        // The custom font is loaded before the room name and the temperature,
                        // humidity and luminance texts are styled. The Arial load further down
                        // replaces it, so font holds Arial between passes and after the loop.
                        tuyaLiveVideoActivityZ.font = AppUtils.getTypefaceByCustom(tuyaLiveVideoActivityZ.getAssets());

                        TuyaLiveVideoActivityZ.this.Room_main_button[i] = (Button) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_main_button[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_main_button[i] != null) {
                            TuyaLiveVideoActivityZ.this.Room_main_button[i].setOnClickListener(new RoomButtonClickListener(i, 1, roomData.room_name));
                            TuyaLiveVideoActivityZ.this.Room_main_button[i].setText(roomData.room_name);
                            TuyaLiveVideoActivityZ.this.Room_main_button[i].setMaxWidth(100);
                            TuyaLiveVideoActivityZ.this.Room_main_button[i].setEllipsize(TextUtils.TruncateAt.END);
                            TuyaLiveVideoActivityZ.this.Room_main_button[i].setTypeface(TuyaLiveVideoActivityZ.this.font);
                        }

                        TuyaLiveVideoActivityZ.this.Room_power_button[i] = (Button) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_power_button[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_power_button[i] != null) {
                            // Only the -1 result changes the enabled state. The on and off
                            // branches leave it as it was, so nothing in this handler re-enables
                            // the button.
                            if(-1 == isPowerControllble){
                                TuyaLiveVideoActivityZ.this.Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_disable);
                                //DISABLE
                                TuyaLiveVideoActivityZ.this.Room_power_button[i].setEnabled(false);
                            }else if(1 == power_state){
                                TuyaLiveVideoActivityZ.this.Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_on);
                            }else{
                                TuyaLiveVideoActivityZ.this.Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_off);
                            }
                            TuyaLiveVideoActivityZ.this.Room_power_button[i].setOnClickListener(new RoomButtonClickListener(i,2,"none"));
                        }

                        TuyaLiveVideoActivityZ.this.Room_alarm_button[i] = (Button) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_alarm_button[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_alarm_button[i] != null) {
                            if (1 == alarm_state) {
                                TuyaLiveVideoActivityZ.this.Room_alarm_button[i].setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
                            } else {
                                TuyaLiveVideoActivityZ.this.Room_alarm_button[i].setBackgroundResource(R.drawable.zwave_room_alarm_button_off);
                            }
                            TuyaLiveVideoActivityZ.this.Room_alarm_button[i].setOnClickListener(new RoomButtonClickListener(i,3,"none"));
                        }

                        TuyaLiveVideoActivityZ.this.Room_temperature_text[i] = (TextView) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_temperature_text[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_temperature_text[i] != null) {
                            if(temperature_value.equals("")){
                                TuyaLiveVideoActivityZ.this.Room_temperature_text[i].setText(temperature_value);
                            }else {
                                // temperature_scale_is_Celsius: 0 means "°F" ,1 means "°C"
                                double temper = Double.parseDouble(temperature_value);
                                // The two conversions never both apply. After °F becomes °C, the
                                // second check needs temperature_scale_is_Celsius 0, which this
                                // check excluded. Example: 77 °F with Celsius set gives round(45 *
                                // 5 / 9) = 25, and 25 °C with Fahrenheit set gives round(45 + 32)
                                // = 77. Text that is not a number makes parseDouble throw
                                // NumberFormatException.
                                if (temperature_scale.equals("°F") && TuyaLiveVideoActivityZ.this.gatewayCameraData.temperature_scale_is_Celsius == 1) {
                                    temper = (int) Math.round((temper - 32) * 5 / 9);
                                    temperature_scale = "°C";
                                }

                                if (temperature_scale.equals("°C") && TuyaLiveVideoActivityZ.this.gatewayCameraData.temperature_scale_is_Celsius == 0) {
                                    temper = (int) Math.round(temper * 9 / 5 + 32);
                                    temperature_scale = "°F";
                                }

                                // The int cast drops fractions when no conversion happened, so
                                // 22.7 shows as 22.
                                TuyaLiveVideoActivityZ.this.Room_temperature_text[i].setText(String.valueOf((int) temper));
                            }
                            TuyaLiveVideoActivityZ.this.Room_temperature_text[i].setTypeface(TuyaLiveVideoActivityZ.this.font);
                            TuyaLiveVideoActivityZ.this.Room_temperature_text[i].setClickable(true);
                            TuyaLiveVideoActivityZ.this.Room_temperature_text[i].setFocusable(true);

                            TuyaLiveVideoActivityZ.this.Room_temperature_text[i].setOnClickListener(new RoomTempClickListener(i, temperature_value,temperature_scale,roomData));

                        }

                        TuyaLiveVideoActivityZ.this.Room_humidity_text[i] = (TextView) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_humidity_text[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_humidity_text[i] != null) {
                            TuyaLiveVideoActivityZ.this.Room_humidity_text[i].setText(humidity_value);
                            TuyaLiveVideoActivityZ.this.Room_humidity_text[i].setTypeface(TuyaLiveVideoActivityZ.this.font);
                        }

                        TuyaLiveVideoActivityZ.this.Room_luminance_text[i] = (TextView) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_luminance_text[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_luminance_text[i] != null) {
                            TuyaLiveVideoActivityZ.this.Room_luminance_text[i].setText(luminance_value);
                            TuyaLiveVideoActivityZ.this.Room_luminance_text[i].setTypeface(TuyaLiveVideoActivityZ.this.font);
                        }

                        TuyaLiveVideoActivityZ.this.font = Typeface.createFromAsset(TuyaLiveVideoActivityZ.this.getAssets(), "fonts/Arial.ttf");

                        TuyaLiveVideoActivityZ.this.Room_temperature_scale[i] = (Button) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_temperature_scale[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_temperature_scale[i] != null) {
                            if (1 == TuyaLiveVideoActivityZ.this.gatewayCameraData.temperature_scale_is_Celsius) {
                                TuyaLiveVideoActivityZ.this.Room_temperature_scale[i].setBackground(TuyaLiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_room_temperature_c_scale));
                            } else {
                                TuyaLiveVideoActivityZ.this.Room_temperature_scale[i].setBackground(TuyaLiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_room_temperature_f_scale));
                            }
                            // Scale icons are only hidden here; this handler never makes them
                            // visible again.
                            if(temperature_scale.equals("")) {
                                //hide temperature scale
                                TuyaLiveVideoActivityZ.this.Room_temperature_scale[i].setVisibility(View.INVISIBLE);
                            }
                        }

                        //show different icons according to humidity scale
                        TuyaLiveVideoActivityZ.this.Room_humidity_scale[i] = (Button) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_humidity_scale[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_humidity_scale[i] != null) {
                            if(humidity_scale.equals("")){
                                //hide humidity scale
                                TuyaLiveVideoActivityZ.this.Room_humidity_scale[i].setVisibility(View.INVISIBLE);
                            }else if(humidity_scale.equalsIgnoreCase("%")){
                                    TuyaLiveVideoActivityZ.this.Room_humidity_scale[i].setBackground(TuyaLiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_room_humidity100_scale));
                            }else {
                                    TuyaLiveVideoActivityZ.this.Room_humidity_scale[i].setBackground(TuyaLiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_room_humidity_scale));
                            }
                        }

                        TuyaLiveVideoActivityZ.this.Room_luminance_scale[i] = (Button) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_luminance_scale[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_luminance_scale[i] != null) {
                            if(luminance_scale.equals("")) {
                                //hide luminance scale
                                TuyaLiveVideoActivityZ.this.Room_luminance_scale[i].setVisibility(View.INVISIBLE);
                            }else if(luminance_scale.equalsIgnoreCase("%") ){
                                    TuyaLiveVideoActivityZ.this.Room_luminance_scale[i].setBackground(TuyaLiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_room_lux100_scale));
                                }else{
                                TuyaLiveVideoActivityZ.this.Room_luminance_scale[i].setBackground(TuyaLiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_room_lux_scale));
                            }
                        }
                    }
                    return;
            }

            // Only the rebuild checks isFinishing, so no tiles are added to a closing screen; the
            // 1 message has no such check.
            if (TuyaLiveVideoActivityZ.this.isFinishing()) {
                return;
            }
            //get device data
            TuyaLiveVideoActivityZ.this.zData_get = TuyaLiveVideoActivityZ.this.viewModel.getZwaveParseData();
            TuyaLiveVideoActivityZ.this.zData_get.node_count = TuyaLiveVideoActivityZ.this.zData_get.ZwaveAllInfoDataArray.size();
            TuyaLiveVideoActivityZ.this.zRoomData_get = TuyaLiveVideoActivityZ.this.viewModel.getZwaveRoomInfoDatas();

            //set share data
            TuyaLiveVideoActivityZ.this.shareData.deviceData = TuyaLiveVideoActivityZ.this.zData_get;
            TuyaLiveVideoActivityZ.this.shareData.zData_for_live_use = TuyaLiveVideoActivityZ.this.zData_get;
            TuyaLiveVideoActivityZ.this.shareData.roomData = TuyaLiveVideoActivityZ.this.zRoomData_get;

            //set node_list & node_count & room_list & room_count
            TuyaLiveVideoActivityZ.this.node_list = TuyaLiveVideoActivityZ.this.zData_get.ZwaveAllInfoDataArray;
            TuyaLiveVideoActivityZ.this.zwave_node_count = TuyaLiveVideoActivityZ.this.node_list.size();
            TuyaLiveVideoActivityZ.this.room_list = TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray;
            // Setting room_count here is what lets the 1 message loop run.
            TuyaLiveVideoActivityZ.this.room_count = TuyaLiveVideoActivityZ.this.room_list.size();

            //set room panel
            TuyaLiveVideoActivityZ.this.setupRoom();

            // The font is reloaded after setupRoom, so the device rows use the custom font
            // whatever the room pass left in the field.
            TuyaLiveVideoActivityZ.this.font = AppUtils.getTypefaceByCustom(TuyaLiveVideoActivityZ.this.getAssets());

            //set node panel
            DisplayMetrics dm = new DisplayMetrics();
            TuyaLiveVideoActivityZ.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // Each tile placed advances live_zwave_sum for the controllable row or live_zwave_sum2
            // for the sensor row by the screen step. Nothing in this handler resets them, so a
            // second -1 message continues from where the first one stopped.
            for (int nodeIndex = 0; nodeIndex < TuyaLiveVideoActivityZ.this.node_list.size(); nodeIndex++) {

                ZwaveAllInfoData zDataForOneNode = TuyaLiveVideoActivityZ.this.node_list.get(nodeIndex);
                TuyaLiveVideoActivityZ.this.alarm_switch = zDataForOneNode.alarm_switch;
                int command_class_count = zDataForOneNode.cmd_Status_list.size();
                Log.i("TuyaLiveVideoActivityZ", "Command class .size = " + command_class_count);
                //kept across command classes of the same node
                int iconType = 0;
                for (int cmdIndex = 0; cmdIndex < command_class_count; cmdIndex++) {
                    Button mButton = new Button(TuyaLiveVideoActivityZ.this);
                    TextView tt = new TextView(TuyaLiveVideoActivityZ.this);
                    Log.d("TuyaLiveVideoActivityZ", "Command class : " + zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class);
                    int support_thermostat = zDataForOneNode.cmd_Status_list.get(cmdIndex).support_thermostat;
                    // Class 114 entries get no tile unless support_avir_extender is 1. After that,
                    // isControllble 0 or -1 sends the class to the sensor row zwave_x2, and any
                    // other value sends it to the controllable row zwave_x1.
                    if (zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class != 114 || zDataForOneNode.cmd_Status_list.get(cmdIndex).support_avir_extender == 1) {
                        if (zDataForOneNode.cmd_Status_list.get(cmdIndex).isControllble == 0 || -1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).isControllble) {
                            //init x2: sensors
                            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            mParams.leftMargin = TuyaLiveVideoActivityZ.this.live_zwave_sum2;
                            mParams.rightMargin = 30;
                            //set textview
                            tt.setSingleLine();
                            tt.setEllipsize(TextUtils.TruncateAt.END);
                            tt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                            tt.setTextColor(TuyaLiveVideoActivityZ.this.getResources().getColor(R.color.black));
                            tt.setTypeface(TuyaLiveVideoActivityZ.this.font);
                            tt.setLayoutParams(mParams);
                            //set button
                            mButton.setGravity(Gravity.CENTER);
                            mButton.setPadding(0, 25, 0, 0);
                            mButton.setLayoutParams(mParams);
                            //true when this command class gets no icon
                            boolean batteryIcon = false;
                            // The first matching flag wins, so a class with several flags takes
                            // the earliest one in this chain, and reordering changes icons. Scene
                            // control is the one flag tested with >= 1.
                            if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_smoke) {
                                iconType = 100;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_motion) {
                                iconType = 101;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_window_door) {
                                iconType = 102;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_luminance) {
                               iconType = 103;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_temperature) {
                                // In the sensor row only temperature tiles get a click listener.
                                TuyaLiveVideoActivityZ.SwitchButtonClickListener switchButtonClickListener = new TuyaLiveVideoActivityZ.SwitchButtonClickListener(zDataForOneNode.cmd_Status_list.get(cmdIndex), mButton, zDataForOneNode.node_id, mButton);
                                mButton.setOnClickListener(switchButtonClickListener);
                                iconType = 104;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_humidity) {
                                iconType = 105;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_co) {
                                iconType = 106;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_co2) {
                                iconType = 107;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_heat) {
                                iconType = 108;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_water) {
                                iconType = 109;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_freeze) {
                                iconType = 110;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_tamper) {
                                iconType = 111;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_aux) {
                                iconType = 112;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_tilt) {
                                iconType = 113;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_glass_break) {
                                iconType = 114;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_battery) {
                                iconType = 115;
                                batteryIcon = true;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_power_meter) {
                                iconType = 116;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_intrusion) {
                                iconType = 117;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).suppor_wired_door_window_detector) {
                                iconType = 118;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_panic) {
                                iconType = 119;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_setpoint_thermostat) {
                                iconType = 120;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_remote_control) {
                                iconType = 121;
                            } else if (1 <= zDataForOneNode.cmd_Status_list.get(cmdIndex).support_scene_control) {
                                iconType = 122;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_garage) {
                                iconType = 123;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_wall_controller) {
                                iconType = 124;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_thermostat) {
                                iconType = 125;
                                // z_Data_air keeps the last thermostat node seen in either row.
                                TuyaLiveVideoActivityZ.this.z_Data_air = zDataForOneNode;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_ch4) {
                                iconType = 126;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_multichannal_switch) {
                                iconType = 127;
                                // Ness devices replace 127 with 137 or 138.
                                if (DeviceUtil.isNessDevice(zDataForOneNode.manufacturerId)) {
                                    if (DeviceUtil.isNessZone(zDataForOneNode.manufacturerId))
                                        iconType = 137; //ZONE
                                    else
                                        iconType = 138;
                                }
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_multilevel_sensor) {
                                iconType = 128;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_avir_extender) {
                                iconType = 129;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_mold_detection) {
                                iconType = 133;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_door_lock_security) {
                                iconType = 134;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_tilt_detection) {
                                iconType = 135;
                            } else if(1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_inactive_alarm){
                                iconType = 136;
                            } else {
                                //unsupported sensor type
                                batteryIcon = true;
                                Log.i("TuyaLiveVideoActivityZ", "what not increase");
                            }
                            if (!batteryIcon) {
                                // Without zwave_x2, nothing is added to the maps and the row does
                                // not advance.
                                if (TuyaLiveVideoActivityZ.this.zwave_x2 != null) {
                                    TuyaLiveVideoActivityZ.this.selete_zwave_image(iconType,zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_on_off_status,zDataForOneNode.cmd_Status_list.get(cmdIndex).live_str,zDataForOneNode.cmd_Status_list.get(cmdIndex).scale_str,mButton,tt,TuyaLiveVideoActivityZ.this.gatewayCameraData,zDataForOneNode.cmd_Status_list.get(cmdIndex),zDataForOneNode.node_id);

                                    // Parts are joined with no separator, so every lookup must
                                    // build the key the same way. A repeated key replaces the
                                    // button and text in the maps, while the earlier views stay in
                                    // the layout. A null scale_str adds the text "null". Example:
                                    // node 12, class 49, iconType 104 and scale "C" give
                                    // "1249104C".
                                    String node_key = "" + zDataForOneNode.node_id + zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class + iconType + zDataForOneNode.cmd_Status_list.get(cmdIndex).scale_str;
                                    if(zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class == 96
                                            && ( zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[2]== 113 || zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[2] == 50)){
                                        //key format: node_id + cmd_class + iconType + scale + channel
                                        node_key += String.valueOf( zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[0] & 0xff );
                                    }
                                    Log.e("TuyaLiveVideoActivityZ", "x2 put image key = " + node_key);
                                    TuyaLiveVideoActivityZ.this.btn_map.put(node_key, mButton);
                                    TuyaLiveVideoActivityZ.this.txt_map.put(node_key, tt);
                                    if (zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class == 96
                                            && ( zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[2]== 113
                                            || zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[2] == 50)) {
                                        // The byte channel is boxed to Byte for the lookup,
                                        // matching the Byte.valueOf key used for the label below.
                                        if (zDataForOneNode.multi_channel_name.get(zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[0]) == null) {
                                            //node_name + channel
                                            tt.setText(zDataForOneNode.node_name + "#" + (int) zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[0] + "\n");
                                        } else {
                                            //node_name + channel + channel_name
                                            tt.setText(zDataForOneNode.node_name + "#" + (int) zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[0] + "(" + zDataForOneNode.multi_channel_name.get(Byte.valueOf(zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[0])) + ")\n");
                                        }
                                    }else {
                                        tt.setText(zDataForOneNode.node_name + "\n");
                                    }
                                    // The text is added after the button, so it draws on top of
                                    // it.
                                    TuyaLiveVideoActivityZ.this.zwave_x2.addView(mButton);
                                    TuyaLiveVideoActivityZ.this.zwave_x2.addView(tt);

                                    if ((screenWidth > 1080 && screenHeight > 1920) || (screenWidth > 1920 && screenHeight > 1080)) {
                                        TuyaLiveVideoActivityZ.this.live_zwave_sum2 += 465;
                                    } else if (screenWidth <= 600 && screenHeight <= 1024) {
                                        TuyaLiveVideoActivityZ.this.live_zwave_sum2 += 215;
                                    } else {
                                        TuyaLiveVideoActivityZ.this.live_zwave_sum2 += 350;
                                    }
                                }
                            }
                        } else {
                            //init x1: controllable devices
                            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            mParams.leftMargin = TuyaLiveVideoActivityZ.this.live_zwave_sum;
                            mParams.topMargin = 50;
                            //set textview
                            tt.setSingleLine();
                            tt.setEllipsize(TextUtils.TruncateAt.END);
                            tt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                            tt.setText(zDataForOneNode.node_name + "\n");
                            tt.setTextColor(getResources().getColor(R.color.black));
                            tt.setTypeface(font);
                            tt.setLayoutParams(mParams);
                            //set button
                            mButton.setGravity(Gravity.CENTER);
                            mButton.setLayoutParams(mParams);

                            if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_curtain) {
                                iconType = 0;
                            } else if (1 == zData_get.ZwaveAllInfoDataArray.get(nodeIndex).cmd_Status_list.get(cmdIndex).support_garage) {
                                iconType = 123;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_switch
                                    && zDataForOneNode.cmd_Status_list.get(cmdIndex).support_multichannal_switch != 1) {
                                Log.e("TuyaLiveVideoActivityZ", "Command Class : " + zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class
                                        + " generic : " + zDataForOneNode.generic
                                        + " specific : " + zDataForOneNode.specific
                                        + " basic : " + zDataForOneNode.basic);
                                // support_other_type is a node-level flag, so every switch class
                                // of such a node gets icon 6.
                                if (1 == zDataForOneNode.support_other_type) {
                                    //show multilevel device as curtain
                                    iconType = 6;
                                } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_multilevel_switch) {
                                    if (zDataForOneNode.basic == 3) {
                                        isForDimmerPlugIcon = true;
                                    } else {
                                        isForDimmerPlugIcon = false;
                                    }
                                    iconType = 7;
                                } else {
                                    //binary switch garage device without off state
                                    if (zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class == 37
                                            && zDataForOneNode.generic == 64
                                            && zDataForOneNode.specific == 7){
                                        isForGarageNoOffIcon = true;
                                    }

                                    iconType = 1;
                                }
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_multichannal_switch) {
                                iconType = 127;
                                if(DeviceUtil.isABUSZuno(zDataForOneNode.manufacturerId)){
                                    // Only the ABUS path clears isForMultiChannel first. The other
                                    // path can only set it, so it may still be true from an
                                    // earlier node.
                                    isForMultiChannel = false;
                                    //binary switch channels: use multi_status[]
                                    if( zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[2] == 37 ){
                                        for(int j=0;j < zDataForOneNode.multi_status.length ;j++){
                                            if (zDataForOneNode.multi_status[j]) {
                                                isForMultiChannel = true;
                                                break;
                                            }
                                        }
                                    //multilevel channels: use multi_level_status[]
                                    }else {
                                        iconType = 1271;
                                        // The level scan starts at index 3 and is bounded by
                                        // multi_status.length, so multi_level_status needs at
                                        // least that many entries.
                                        for(int j=3;j < zDataForOneNode.multi_status.length ;j++){
                                            if(zDataForOneNode.multi_level_status[j] > 0){
                                                isForMultiChannel = true;
                                                break;
                                            }
                                        }

                                    }
                                }else {
                                    // If isMulti is greater than or equal to isMultiLevel, the
                                    // binary states in multi_status decide. Otherwise the levels
                                    // decide, also bounded by multi_status.length, and the icon
                                    // becomes 1271.
                                    if (zDataForOneNode.isMulti >= zDataForOneNode.isMultiLevel) {
                                        //set icon according to isMulti
                                        for (int j = 0; j < zDataForOneNode.isMulti; j++) {
                                            if (zDataForOneNode.multi_status[j]) {
                                                isForMultiChannel = true;
                                                break;
                                            }
                                        }
                                    } else {
                                        //set icon according to isMultilevel
                                        for (int j = 0; j < zDataForOneNode.multi_status.length; j++) {
                                            if (zDataForOneNode.multi_level_status[j] > 0) {
                                                isForMultiChannel = true;
                                                break;
                                            }
                                        }
                                        iconType = 1271;
                                    }
                                }
                                // The Ness override runs after the ABUS and channel checks, so 137
                                // or 138 replaces both 127 and 1271.
                                if(DeviceUtil.isNessDevice(zDataForOneNode.manufacturerId)){
                                    if (DeviceUtil.isNessZone(zDataForOneNode.manufacturerId))
                                        iconType = 137; //ZONE
                                    else
                                        iconType = 138;
                                }
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_setpoint_thermostat) {
                                iconType = 120;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_thermostat) {
                                TuyaLiveVideoActivityZ.this.z_Data_air = zDataForOneNode;
                                iconType = 125;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_colorful_switch) {
                                mButton.setVisibility(View.GONE);
                                tt.setVisibility(View.GONE);

                                color_switch_position = cmdIndex;
                                // The hidden colour-switch tile moves the row back one step here,
                                // and the step added after the click listener moves it forward
                                // again, so this class takes no horizontal space. When
                                // isPlugControlled is true, that later step is skipped and the row
                                // ends one step further left. Because mParams is shared, the
                                // button gets the reduced margin too, not only the text.
                                if ((screenWidth > 1080 && screenHeight > 1920) || (screenWidth > 1920 && screenHeight > 1080)) {
                                    live_zwave_sum -= 465;
                                } else if (screenWidth <= 600 && screenHeight <= 1024) {
                                    live_zwave_sum -= 215;
                                } else {
                                    live_zwave_sum -= 350;
                                }
                                mParams.leftMargin = live_zwave_sum;
                                tt.setLayoutParams(mParams);

                                iconType = 2;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_alarm) {
                                iconType = 3;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_colorful) {
                                Log.e("TuyaLiveVideoActivityZ", "colorful_power_on_off_status : "+zDataForOneNode.colorful_power_on_off_status);
                                if(zDataForOneNode.colorful_power_on_off_status>0){
                                    // This copies the node-level colourful power state into this
                                    // class's status, changing the shared data. power_on is
                                    // static.
                                    zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_on_off_status = zDataForOneNode.colorful_power_on_off_status;
                                    power_on=true;
                                    mButton.setBackgroundResource(R.drawable.zwave_colorful_on);
                                }else{
                                    power_on=false;
                                    mButton.setBackgroundResource(R.drawable.zwave_colorful_off);
                                }
                                color_node_position = nodeIndex;
                                color_colorful_position = cmdIndex;
                                iconType = 4;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_door_lock) {
                                iconType = 5;
                            } else if(1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_sound_switch){
                                iconType = 139;
                            }

                            boolean isPlugControlled = false;

                            // isPlugControlled drops the tile, its click listener and the row step
                            // for this class.
                            if ((zDataForOneNode.cmd_Status_list.get(cmdIndex).support_multilevel_switch > 0 && isSuportMultiSwitchColorDimmer(zDataForOneNode))
                                || (zDataForOneNode.cmd_Status_list.get(cmdIndex).support_multilevel_switch > 0 && DeviceUtil.isConfioMultiChannel(zDataForOneNode))
                                || (zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class == 37 && DeviceUtil.isConfioMultiChannel(zDataForOneNode))
                            ){
                                //do not show icon for color dimmer light control
                                //do not show icon for Confio Multi Channel
                                isPlugControlled = true;

                            }

                            if (!isPlugControlled){

                                // mButton2 is not added to any layout here; it only goes into
                                // progress_btn_map and to the click listener.
                                Button mButton2 = new Button(TuyaLiveVideoActivityZ.this);
                                //set button
                                mButton2.setGravity(Gravity.CENTER);
                                mButton2.setLayoutParams(mParams);
                                mButton2.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);

                                ImageView mImageView2 = new ImageView(TuyaLiveVideoActivityZ.this);
                                // The overlay shares mParams, so it stacks on the button. It shows
                                // the tinted mask for colourful lights and is hidden for
                                // everything else.
                                mImageView2.setLayoutParams(mParams);
                                mImageView2.setBackgroundResource(R.drawable.zwave_colorful_off);

                                if (TuyaLiveVideoActivityZ.this.zwave_x1 != null) {
                                    TuyaLiveVideoActivityZ.this.selete_zwave_image(iconType,zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_on_off_status,zDataForOneNode.cmd_Status_list.get(cmdIndex).live_str,zDataForOneNode.cmd_Status_list.get(cmdIndex).scale_str,mButton,tt,TuyaLiveVideoActivityZ.this.gatewayCameraData,zDataForOneNode.cmd_Status_list.get(cmdIndex),zDataForOneNode.node_id);
                                    TuyaLiveVideoActivityZ.this.zwave_x1.addView(mButton);
                                    //If colorful and in ON state
                                    if (iconType == 4 && zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_on_off_status > 0) {
                                        mButton.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                        Drawable drawable = TuyaLiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                        final int alphaChannel = 0xff000000;//maximum alpha channel
                                        final int colorSpace = Color.rgb(zDataForOneNode.is_Red, zDataForOneNode.is_Green,zDataForOneNode.is_Blue);
                                        LightingColorFilter colorFilter = new LightingColorFilter(alphaChannel, colorSpace);
                                        // mutate() comes before the filter so the tint stays on
                                        // this drawable and does not reach other drawables loaded
                                        // from the same resource.
                                        drawable.mutate();
                                        drawable.setColorFilter(colorFilter);
                                        mImageView2.setImageDrawable(drawable);

                                        //If colorful and in OFF state
                                    } else if (iconType == 4) {
                                        mButton.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                        Drawable drawable = TuyaLiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                        final int alphaChannel = 0xff000000;//maximum alpha channel
                                        // An add colour with zero RGB turns every mask pixel black
                                        // at its own alpha, which gives the off look.
                                        final int colorSpace = 0xff000000;
                                        LightingColorFilter colorFilter = new LightingColorFilter(alphaChannel, colorSpace);
                                        drawable.mutate();
                                        drawable.setColorFilter(colorFilter);
                                        mImageView2.setImageDrawable(drawable);

                                        //default
                                    } else {
                                        mImageView2.setVisibility(View.GONE);
                                    }

                                    // The add order sets the drawing order: button, then colour
                                    // overlay, then the name on top.
                                    TuyaLiveVideoActivityZ.this.zwave_x1.addView(mImageView2);
                                    TuyaLiveVideoActivityZ.this.zwave_x1.addView(tt);
                                    //add node to full list
                                    String node_key = "" + zDataForOneNode.node_id + zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class + "0" + zDataForOneNode.cmd_Status_list.get(cmdIndex).scale_str;
                                    if(zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class == 96
                                            && ( zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[2]== 37 || zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[2] == 38)){
                                        //key format: node_id + cmd_class + "0" + scale + channel class
                                        node_key += String.valueOf( zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[2] );
                                    }

                                    Log.e("TuyaLiveVideoActivityZ", "x1 put image key = " + node_key);
                                    TuyaLiveVideoActivityZ.this.btn_map.put(node_key, mButton);
                                    TuyaLiveVideoActivityZ.this.txt_map.put(node_key, tt);
                                    TuyaLiveVideoActivityZ.this.progress_btn_map.put(node_key, mButton2);
                                    TuyaLiveVideoActivityZ.this.color_img_map.put(node_key, mImageView2);
                                }

                                //attach eventHandler to control device
                                mButton.setOnClickListener(new SwitchButtonClickListener(zDataForOneNode.cmd_Status_list.get(cmdIndex), mButton, zDataForOneNode.node_id, mButton2));
                                if ((screenWidth > 1080 && screenHeight > 1920) || (screenWidth > 1920 && screenHeight > 1080)) {
                                    TuyaLiveVideoActivityZ.this.live_zwave_sum += 465;
                                } else if (screenWidth <= 600 && screenHeight <= 1024) {
                                    TuyaLiveVideoActivityZ.this.live_zwave_sum += 215;
                                } else {
                                    TuyaLiveVideoActivityZ.this.live_zwave_sum += 350;
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /*
     * This activity shows live video for a Tuya camera along with Z-Wave device and room pages. The
     * intent flags isS2T and isT2T choose the S2T/T2T path. With both false it runs in gateway mode.
     */
    //endregion

    private void updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus channelStatus) {
        // This needs gatewayCameraData to be loaded, which happens in onCreate.
        String camId = gatewayCameraData.camId;
        VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(camId, channelStatus));
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is forced open. It hides again only on an explicit request.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("TuyaLiveVideoActivityZ", "Activity onCreate");
        // When started in landscape, the screen is forced to portrait. It is released to
        // UNSPECIFIED only in onPlaySuccess, so a failed or unfinished start never unlocks
        // rotation.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (sock_6037 == null) {
            try {
                // If creation fails, it is retried once. If the retry also fails, sock_6037 stays
                // null and onCreate goes on.
                sock_6037 = new DatagramSocket();
            } catch (SocketException e) {
                if (sock_6037 != null) {
                    if (sock_6037.isConnected()) {
                        sock_6037.disconnect();
                    }
                    if (!sock_6037.isClosed()) {
                        sock_6037.close();
                    }
                }

                try {
                    sock_6037 = new DatagramSocket();
                } catch (SocketException e1) {
                    e1.printStackTrace();
                }
            }
        }
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        titleBarHeight = CameraList.statusBarHeight;
        // These statics and fields are set before super.onCreate.
        NewHomeListPage.skip_check_network = true;
        super.onCreate(savedInstanceState);
        // This static reference is overwritten by each new instance of this activity.
        mLiveVideoActivityZ = this;
        // The window stays on, shows over the lock screen and turns the screen on while the live
        // view is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.live_videoz_tuya);
        // The crash handler is installed for the whole process, not just this activity, unless
        // disabled.
        if (!SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
        //region networkStateReceiver
        try {
            networkStateReceiver = new NetworkStateReceiver();
            networkStateReceiver.addListener(this);
            this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            Log.i("TuyaLiveVideoActivityZ", "NetworkStateReceiver crash");
        }
        //endregion

        root = findViewById(R.id.relayout);
        Typeface CustomFont = AppUtils.getTypefaceByCustom(getAssets());

        shareData.setFont(root, CustomFont);
        viewModel = ViewModelProviders.of(this).get(LiveVideoActivityZViewModel.class);
        currentAuthority = viewModel.getCurrentAuthority();
        dotLayout = findViewById(R.id.dotLayout);

        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        v1 = inflater.inflate(R.layout.layout1z, null);
        v2 = inflater.inflate(R.layout.layout2z, null);
        v3 = inflater.inflate(R.layout.layout3z, null);
        v4 = inflater.inflate(R.layout.layout4z, null);
        v5 = inflater.inflate(R.layout.layout4z_show_room_in_live_4_page, null);
        v6 = inflater.inflate(R.layout.layout5z_show_room_in_live_5_page, null);
        v7 = inflater.inflate(R.layout.layout6z_show_room_in_live_6_page, null);
        viewList = new ArrayList<>();
        viewList.add(v1);
        mViewPager = findViewById(R.id.viewpager);
        mViewPager.setAdapter(new LiveVideoViewPagerAdapter(viewList));
        mViewPager.setCurrentItem(0);
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setOnPageChangeListener(this);
        // Portrait controls are looked up inside page 0. The _landspace variants are looked up in
        // the activity layout.
        this.view = viewList.get(0);
        gatewayCameraData = viewModel.getCurrentCameraDataFromRealm();
        // When MessageReceivedActivity.CamID_message is set, the camera data and push status come
        // from the intent and replace the Realm copy. getExtras() must be non-null here and at
        // every later getExtras() call.
        if (MessageReceivedActivity.CamID_message != null) {
            push_play_status = (String) getIntent().getExtras().getSerializable("push_status");
            gatewayCameraData = (CameraData) getIntent().getExtras().getSerializable("CameraData");
        }
        isS2T = getIntent().getExtras().getBoolean("isS2T", false);
        isT2T = getIntent().getExtras().getBoolean("isT2T", false);

        // Only in gateway mode (neither flag set) is the fixed video channel created.
        // gatewayCameraData must be non-null for this, and for the Admin_data lines below.
        if (!isS2T && !isT2T) {
            VideoChannelManager.setMode(VideoChannelManager.Mode.GATEWAY);
            ChannelData channelData = new ChannelData(gatewayCameraData.camId, VideoChannelManager.ChannelStatus.NORMAL);
            VideoChannelManager.getInstance().createfixedChannel(channelData);
        }

        RelativeLayout move_room_device_layout = v1.findViewById(R.id.move_room_device_layout);
        move_room_device_layout.setOnClickListener(v -> mViewPager.setCurrentItem(1));
        move_room_device_layout.setVisibility(View.VISIBLE);

        SB_layout = view.findViewById(R.id.seekbarLayout);
        SB_layout_landspace = findViewById(R.id.seekbarLayout_landspace);
        portaitbutton = view.findViewById(R.id.icon_layout);
        icon_feature_layout = view.findViewById(R.id.icon_and_seekbar_layout);
        icon_feature_layout_landspace = findViewById(R.id.icon_and_seekbar_layout_landspace);
        volumeSeekBar = view.findViewById(R.id.volumeSeekBar);
        volumeSeekBar_landspace = findViewById(R.id.volumeSeekBar_landspace);
        buttonlayout = findViewById(R.id.buttonlayout);
        buttonlayout_landspace = findViewById(R.id.buttonlayout_landspace);
        portaitbutton = view.findViewById(R.id.icon_layout);
        disconnect = findViewById(R.id.disconnect);
        disconnect_landspace = findViewById(R.id.disconnect_landspace);
        SB_layout = view.findViewById(R.id.seekbarLayout);
        Relativelayout_landscape = findViewById(R.id.RelativeLayout1);
        showTimer = findViewById(R.id.showtimer);
        isnapshot = view.findViewById(R.id.snapshot_liveVideo);
        isnapshot_landspace = findViewById(R.id.snapshot_liveVideo_landspace);
        irecord = view.findViewById(R.id.recording_normal);
        irecord_landspace = findViewById(R.id.recording_normal_landspace);
        imic = view.findViewById(R.id.mic);
        imic_landspace = findViewById(R.id.mic_landspace);
        ialarm = view.findViewById(R.id.alarm);
        ialarm_landspace = findViewById(R.id.alarm_landspace);

        textureView = findViewById(R.id.camera_video_view);
        cameraQuality = findViewById(R.id.camera_quality);
        //region initial actions
        changeBackgroudColor();

        camname = findViewById(R.id.camname);
        camname.setSelected(true);
        camname_landspace = findViewById(R.id.camname_landspace);
        camname_landspace.setSelected(true);
        setUiText();
        connectionTypeTxt = findViewById(R.id.connectionType);

        ImageView loadingWheel = findViewById(R.id.loadingWheel);
        dialog = new LiveLoadingWheel(loadingWheel);
        dialog.show();

        Admin_data[0] = gatewayCameraData.save_account;
        Admin_data[1] = gatewayCameraData.save_password;
        setTitle(title);
        debug_nat = view.findViewById(R.id.debug_txt);
        //endregion

        //region view model observes
        setAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Eric", "onStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Eric", "onEnd");
                // Message 1 is sent on every end of the set. scaleXDevice is cancelled if it is
                // still running, so the two never outlive each other.
                animatorHandler.sendEmptyMessage(1);

                if (scaleXDevice != null && scaleXDevice.isRunning()) {
                    scaleXDevice.cancel();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Eric", "onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("Eric", "onRepeat");
            }
        });

        setupInsideRoomLayout();
        viewModel.getRoomInsideEvent().observe(this, roomEvent -> {
            if (hasSubCame(roomEvent)) {
                gotoRoomPageWithSubCamera(roomEvent);
            } else {
                // Room id 0 is the unassigned room. Without rename support it always shows the
                // localized "unassigned" text. With rename support, a stored name equal to that
                // text (ignoring case) is shown in the resource's own spelling. Any other name is
                // shown as stored.
                if (roomEvent.getRoomId() == 0) {
                    if (CameraUtils.isSupportRenameUnassigned()) {
                        if (CameraUtils.isSupportRenameUnassigned() && roomEvent.getName().equalsIgnoreCase(getResources().getString(R.string.unassigned))) {
                            roomInsideTitleText.setText(R.string.unassigned);
                        } else {
                            roomInsideTitleText.setText(roomEvent.getName());
                        }
                    } else {
                        roomInsideTitleText.setText(R.string.unassigned);
                    }
                } else {
                    roomInsideTitleText.setText(roomEvent.getName());
                }
                mViewPager.setVisibility(View.GONE);
                dotLayout.setVisibility(View.INVISIBLE);
                roomInsideLayout.setVisibility(View.VISIBLE);
                showAllDeviceForSingleRoom(getRoomPosition(roomEvent), insideUpDeviceLayout, insideDownDeviceLayout);
                // The scroll reset is delayed 50 ms so it runs after the newly shown layout has
                // been laid out.
                new Handler().postDelayed(() -> {

                    findViewById(R.id.room_scroll_up_layout).scrollTo(0, 0);
                    findViewById(R.id.room_scroll_down_layout).scrollTo(0, 0);
                }, 50);
            }
        });

        // Page swiping is disabled before the room is looked up. It stays disabled even when no
        // room id matches. This needs zRoomData_get to be loaded already, or it throws
        // NullPointerException.
        viewModel.getRoomPowerChangeEvent().observe(this, roomPowerChangeEvent -> {
            mViewPager.setScrollble(false);

            for (ZwaveRoomInfoData roomInfoData : zRoomData_get.ZwaveRoomAllInfoDataArray) {
                if (roomInfoData.room_id != roomPowerChangeEvent.getRoomId()) continue;
                // The timeout starts only for the first room with a matching id, because of the
                // break.
                zwaveTaskTimeout.start();
                // Rooms whose gateway supports the room action process get one room-level action.
                // Other rooms have their switches changed one by one.
                if (CameraUtils.isSupportRoomDoActionProcess(this.getCurrentZwaveCameraData().function_bits)) {
                    sendRoomDoAction(roomInfoData.room_id, roomPowerChangeEvent.isChecked());
                } else {
                    changePowerSwitchStatus(roomInfoData, roomPowerChangeEvent.isChecked());
                }
                break;
            }
        });

        viewModel.getRoomAlarmChangeEvent().observe(this, RoomAlarmChangeEvent -> {
            mViewPager.setScrollble(false);
            // The tile's new state goes into the room's stored pair (index 1), which
            // updateAlarmNotificationStatus reads, and is saved, as the room buttons' own path does.
            initPowerAlarmStateMap();
            powerAlarmState_map.get("" + RoomAlarmChangeEvent.getRoomId())[1] = RoomAlarmChangeEvent.isChecked() ? 1 : 0;
            updateAlarmNotificationStatus();
            writeSettingsToFile();
        });

        viewModel.getGetZwaveInfoDoneEvent().observe(this, zwaveInfoDoneEvent -> {
            // Only in plain gateway mode is filling the data handed off to uiHandler as message
            // -1. S2T/T2T fill it inline below.
            if (!isS2T && !isT2T) {
                uiHandler.sendEmptyMessage(-1);

            } else {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // The posted block runs later, not inline. The register, startAutoUpdate and
                // connectStart calls below therefore do not wait for zData_get, zRoomData_get and
                // the lists to be filled.
                mainHandler.post(() -> {
                    zData_get = viewModel.getZwaveParseData();
                    // node_count is overwritten with the real list size, so it always matches
                    // ZwaveAllInfoDataArray.
                    zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size();
                    zRoomData_get = viewModel.getZwaveRoomInfoDatas();
                    shareData.deviceData = zData_get;
                    shareData.zData_for_live_use = zData_get;
                    shareData.roomData = zRoomData_get;
                    node_list = zData_get.ZwaveAllInfoDataArray;
                    zwave_node_count = node_list.size();
                    room_list = zRoomData_get.ZwaveRoomAllInfoDataArray;
                    room_count = room_list.size();

                    ImageView closeToolsBtn = view.findViewById(R.id.close_tool);
                    closeToolsBtn.setVisibility(View.VISIBLE);
                    closeToolsBtn.setOnClickListener(v -> mViewPager.setCurrentItem(1));
                    // A value of -1 means the extra is absent and no room page is opened.
                    int tuyaRoomId = getIntent().getExtras().getInt("tuya_RoomId", -1);
                    if (tuyaRoomId != -1) {
                        showZwaveRoomUI(tuyaRoomId);
                    }
                });
            }
            ZwaveDeviceUpdateListener.instance().registerLiveUpdateState(this);
            ZwaveDeviceUpdateListener.instance().startAutoUpdate();

            connectStart();
        });
        //endregion

        viewModel.getAllZwaveAndRoomInfo();
        dialog_handler();

        initCallback();

        reSizeLiveScreen(textureView);

        // Only in S2T/T2T mode the camera is matched by the "tuya_CamId" extra; the first equal
        // camId wins. With no match the activity finishes and returns, so tuyaLiveFunctionManager
        // stays null and no control listener below is set. The observers above stay registered.
        if (isS2T || isT2T) {
            for (CameraWithTuyaInfo s2tCameraWithTuyaInfo : viewModel.getCurrentSelectCameraInfo().getCameraWithTuyaInfoList()) {
                if (s2tCameraWithTuyaInfo.getCamId().equals(getIntent().getExtras().getString("tuya_CamId"))) {
                    cuttentTuyaCameraInfo = s2tCameraWithTuyaInfo.getTuyaCameraInfo();
                    break;
                }
            }

            if (cuttentTuyaCameraInfo == null) {
                finish();
                return;
            }
        } else {
            cuttentTuyaCameraInfo = viewModel.getCurrentSelectCameraInfo().getDefaultCameraWithTuyaInfo().getTuyaCameraInfo();
        }

        // the "p2pType" skill selects the P2P mode passed to the live function manager
        RealmList<TuyaSkillData> skillList = cuttentTuyaCameraInfo.realmGet$skills();
        // It stays -1 when no skill has the key "p2pType". If the key repeats, the last value
        // wins. A null skill key throws here.
        int skill_p2pType = -1;
        for (int i = 0; i < skillList.size(); i++) {
            Log.e("william", "goto skill key : " + skillList.get(i).getSkillKey());
            Log.e("william", "goto skill value : " + skillList.get(i).getSkillValue());
            if (skillList.get(i).getSkillKey().equals("p2pType")) {
                skill_p2pType = skillList.get(i).getSkillValue();
            }
        }

        tuyaLiveFunctionManager = new TuyaLiveFunctionManager(this, cuttentTuyaCameraInfo.getLocalKey(), cuttentTuyaCameraInfo.getDeviceId(), skill_p2pType);
        tuyaLiveFunctionManager.setCamId(cuttentTuyaCameraInfo.getCamId());
        tuyaLiveFunctionManager.setGLTextureView(textureView);
        tuyaLiveFunctionManager.setDoubleTapPosition(this);
        // Playback starts 100 ms after onCreate is posted. The loading view is shown only after
        // doPlayTuyaCam has been called.
        new Handler().postDelayed(() -> {
            tuyaLiveFunctionManager.doPlayTuyaCam(new TuyaLiveFunctionManager.CallbackPlay() {
                @Override
                public void onPlaySuccess() {
                    // This callback may arrive on another thread, so every view change below is
                    // posted to the main looper. Sound is switched on with no callback, so no UI
                    // feedback comes from this call.
                    tuyaLiveFunctionManager.openSound(true, null);
                    //region updateUI: close loading animation, allow changing screen orientation, set video quality text
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> {
                        dialog.dismiss();
                        // Only reached after a successful play. Orientation stays locked to
                        // portrait from onCreate until here, so rotation is blocked while loading.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        // A videoClarity of 4 shows "FHD". Every other value shows "SD".
                        cameraQuality.setText(tuyaLiveFunctionManager.videoClarity == 4 ? "FHD" : "SD");
                    });
                    //endregion

                    //region UI view visibility
                    textureView.postDelayed(() -> {
                        findViewById(R.id.blurview).setVisibility(View.GONE);
                        findViewById(R.id.loading).setVisibility(View.GONE);
                        findViewById(R.id.maskView).setVisibility(View.GONE);
                    }, 100);
                    //endregion
                }

                @Override
                public void onPlayFailure() {
                    dialog.dismiss();
                    Toast.makeText(TuyaLiveVideoActivityZ.this, " onPlayFailure", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });

            findViewById(R.id.loading).setVisibility(View.VISIBLE);
            drawImage(cuttentTuyaCameraInfo);
        }, 100);

        tuyaLiveFunctionManager.setSimpleOnGestureListener(this);
        cameraQuality.setOnClickListener(v -> {
            tuyaLiveFunctionManager.setVideoClarity(callbackVideoClarity);
        });

        ialarm_landspace.setVisibility(View.VISIBLE);
        ialarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
        ialarm_landspace.setOnClickListener(v -> {
            // A previewMute of 1 is treated as muted, so a tap opens sound. Any other value closes
            // it.
            if (tuyaLiveFunctionManager.previewMute == 1) {
                tuyaLiveFunctionManager.openSound(true, callbackOpenSound);
            } else {
                tuyaLiveFunctionManager.openSound(false, callbackOpenSound);
            }
        });
        ialarm.setVisibility(View.VISIBLE);
        ialarm.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
        ialarm.setOnClickListener(v -> {
            if (tuyaLiveFunctionManager.previewMute == 1) {
                tuyaLiveFunctionManager.openSound(true, callbackOpenSound);
            } else {
                tuyaLiveFunctionManager.openSound(false, callbackOpenSound);
            }
        });

        imic_landspace.setVisibility(View.VISIBLE);
        imic_landspace.setOnClickListener(v -> {
            tuyaLiveFunctionManager.speakClick(callbackSpeak);
        });
        // imic already has the id mic, so this lookup returns imic itself.
        imic.findViewById(R.id.mic).setVisibility(View.VISIBLE);
        imic.findViewById(R.id.mic).setOnClickListener(v -> {
            tuyaLiveFunctionManager.speakClick(callbackSpeak);
        });

        isnapshot_landspace.setVisibility(View.VISIBLE);
        isnapshot_landspace.setOnClickListener(v -> {
            tuyaLiveFunctionManager.snapShotClick(callbackSnapShot);
        });
        isnapshot.setVisibility(View.VISIBLE);
        isnapshot.findViewById(R.id.snapshot_liveVideo).setOnClickListener(v -> {
            tuyaLiveFunctionManager.snapShotClick(callbackSnapShot);
        });

        irecord_landspace.setVisibility(View.VISIBLE);
        irecord_landspace.setOnClickListener(v -> {
            tuyaLiveFunctionManager.recordClick(callbackRecord);
        });
        irecord.setVisibility(View.VISIBLE);
        irecord.setOnClickListener(v -> {
            tuyaLiveFunctionManager.recordClick(callbackRecord);
        });

        findViewById(R.id.disconnect_landspace).setOnClickListener(v -> finish());
        findViewById(R.id.disconnect).setOnClickListener(v -> finish());
    }

    /**
     * Loads the camera's saved snapshot as the backdrop behind the live view, falling back to
     * plain black when the file is absent or can't be decoded.
     */
    private void drawImage(TuyaCameraInfo info) {
        String iconPath = view.getContext().getFileStreamPath(info.getCamId()) + "/camIcon.png";
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = null;
        options.inInputShareable = true;
        // The decoder rounds this down to a power of two, so 5 acts as 4: a 1920x1080 icon is
        // decoded at 480x270, one sixteenth of the pixels.
        options.inSampleSize = 5;
        if (new File(iconPath).exists()) {
            try {
                BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeFile(iconPath, options));
                findViewById(R.id.maskView).setBackground(drawable);
            } catch (OutOfMemoryError | NullPointerException e) {
                findViewById(R.id.maskView).setBackgroundResource(R.color.black);
            }
        } else {
            findViewById(R.id.maskView).setBackgroundResource(R.color.black);
        }
    }

    private void setUiText() {
        String camera_name = gatewayCameraData.name;
        camname.setText(camera_name);
        camname_landspace.setText(camera_name);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("harlow","Activity onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Zoom is reset on rotation, so the double-tap state is cleared with it.
        tuyaLiveFunctionManager.resetFrameWhenDeviceRotated();
        doubleTap = false;

        // Landscape shows only the landscape button bars; the room panel, page dots and quality
        // button are portrait-only.
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            buttonlayout_landspace.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.VISIBLE);
            buttonlayout.setVisibility(View.GONE);
            roomInsideMainLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);
            cameraQuality.setVisibility(View.GONE);
        } else {
            buttonlayout_landspace.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            buttonlayout.setVisibility(View.VISIBLE);
            roomInsideMainLayout.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);
            cameraQuality.setVisibility(View.VISIBLE);
        }
        // Runs after the visibility changes so the texture is sized against the new layout.
        reSizeLiveScreen(textureView);

    }

    /**
     * Adds v2 as the room page and locks the pager on it. v2 is expected to land at index 1, so
     * viewList must hold only the first page before this call.
     */
    public void showZwaveRoomUI(int ViewPageShow){
        viewList.add(v2);

        mViewPager.getAdapter().notifyDataSetChanged();
        View view = viewList.get(1);

        view2 = viewList.get(1);
        Zwave_room_page[1] = (RelativeLayout) view.findViewById(R.id.Zwave_room_page_1);

        zwave_room_rl_up_1 = (RelativeLayout) view2.findViewById(R.id.zwave_relative_up_1);
        zwave_room_rl_down_1 = (RelativeLayout) view2.findViewById(R.id.zwave_relative_down_1);
        zwave_room_hs_up_1 = new HorizontalScrollView(this);
        zwave_room_hs_down_1 = new HorizontalScrollView(this);
        zwave_room_page_x1_page1 = new RelativeLayout(this);
        zwave_room_page_x2_page1 = new RelativeLayout(this);
        zwave_room_hs_up_1.addView(zwave_room_page_x1_page1);
        zwave_room_hs_down_1.addView(zwave_room_page_x2_page1);
        // HorizontalScrollView is a FrameLayout, and the child only has these params once added,
        // so addView above must come first.
        FrameLayout.LayoutParams Zwave_layout_params = (FrameLayout.LayoutParams) zwave_room_page_x1_page1.getLayoutParams();
        Zwave_layout_params.setMargins(0, AppUtils.convertDpToPixel((float) 25,this),0,0);
        zwave_room_page_x1_page1.setLayoutParams(Zwave_layout_params);
        zwave_room_rl_up_1.addView(zwave_room_hs_up_1);
        zwave_room_rl_down_1.addView(zwave_room_hs_down_1);

        // The static page is hidden and replaced by the two scrollable rows built above.
        Zwave_room_page[1].setVisibility(View.GONE);
        zwave_room_rl_up_1.setVisibility(View.VISIBLE);
        zwave_room_rl_down_1.setVisibility(View.VISIBLE);
        initDot();
        isInitUI = true;
        // ViewPageShow is a room id; it is turned into an index in the room list.
        int temp = getRoomPosition(ViewPageShow);
        showAllDeviceForSingleRoom(temp,zwave_room_page_x1_page1,zwave_room_page_x2_page1);

        // Swiping is disabled so the user stays on the room page; button4 is the only way back to
        // page 0.
        mViewPager.setClickable(false);
        mViewPager.setFocusable(false);
        mViewPager.setScrollble(false);

        Button button1 = new Button(this);
        Button button2 = new Button(this);
        Button button3 = new Button(this);
        button1.setBackgroundResource(R.drawable.button_room_back);
        button2.setBackgroundResource(R.drawable.button_room_back);
        button3.setBackgroundResource(R.drawable.button_room_back);
        RelativeLayout.LayoutParams button_match = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        button_match.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        button_match.addRule(RelativeLayout.ALIGN_TOP);
        button1.setLayoutParams(button_match);
        button2.setLayoutParams(button_match);
        button3.setLayoutParams(button_match);
        RelativeLayout.LayoutParams button_match2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Button button4 = new Button(this);
        Button button5 = new Button(this);
        Button button6 = new Button(this);
        button4.setBackgroundResource(R.drawable.button_room_tool);
        button5.setBackgroundResource(R.drawable.button_room_tool);
        button6.setBackgroundResource(R.drawable.button_room_tool);
        button_match2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        button_match2.addRule(RelativeLayout.ALIGN_TOP);
        button4.setLayoutParams(button_match2);
        button5.setLayoutParams(button_match2);
        button6.setLayoutParams(button_match2);
        mViewPager.setCurrentItem(1);

        dotLayout.setVisibility(View.INVISIBLE);

        // Set up front so leaving by the system back key also reports RESULT_OK.
        setResult(RESULT_OK);

        button1.setOnClickListener((v) -> {
            setResult(RESULT_OK);
            finish();
        });
        button4.setOnClickListener((v) ->
                mViewPager.setCurrentItem(0)
        );
        zwave_room_rl_up_1.addView(button1);
        zwave_room_rl_up_1.addView(button4);
    }

    private void sendRoomDoAction(int switch_id, boolean isChecked){
        // index 4 holds the switch id, index 8 the on (255) / off (0) value
        set_node_data = new int[]{0, 239, 0, 5, 6, 3, 37, 1, 255};
        set_node_data[4] = switch_id;
        set_node_data[8] = isChecked ? 255 : 0;
        // Both are set before the task starts executing.
        send_type = 22;
        req_type[0] = 1;
        new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
    }

    /**
     * Leaves this view for a room's sub-camera: stops the live connection and updates, then passes
     * the Z-Wave data on through the shared singleton and the intent.
     */
    private void gotoRoomPageWithSubCamera(RoomEvent roomEvent){
        try {
            pauseConnection();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        unRegisterUpdateListener();
        end = true;
        shareData.zData_for_live_use = zData_get;
        shareData.deviceData = zData_get;
        shareData.roomData = zRoomData_get;
        createChannel(roomEvent.getSubCamId(),VideoChannelManager.ChannelStatus.NORMAL);
        CameraWithTuyaInfo subCameraData = new CameraWithTuyaInfo();
        for (CameraWithTuyaInfo cameraWithTuyaInfo: viewModel.getCurrentSelectCameraInfo().getCameraWithTuyaInfoList()){
            if (cameraWithTuyaInfo.getCamId().equals(roomEvent.getSubCamId())){
                subCameraData = cameraWithTuyaInfo;
                break;
            }
        }

        // Throws rather than opening a page for a camera not in the selected camera's list.
        if (subCameraData.getCamId().isEmpty()){
            throw new RuntimeException("subCameraData isn't exist.");
        }

        boolean isExistedRoom = false;
        int roomPosition = -1;
        // No break, so if a room id appears twice the last match decides roomPosition.
        for (int i = 0; i < zRoomData_get.ZwaveRoomAllInfoDataArray.size(); ++i) {
            if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id == roomEvent.getRoomId()) {
                isExistedRoom = true;
                roomPosition = i;
            }
        }


        if (!isExistedRoom){
            throw new RuntimeException("Room Id isn't existed.");
        }


        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Tuya sub-cameras reopen this activity by id with request code 22; others open the
        // room-camera page with request code 2 and the room data serialized into the bundle.
        if (subCameraData.getType().ordinal() == CameraWithTuyaInfoType.TUYA.ordinal()) {
            bundle.putBoolean("isT2T", true);
            bundle.putString("tuya_CamId", subCameraData.getTuyaCameraInfo().getCamId());
            bundle.putInt("tuya_RoomId", roomEvent.getRoomId());
            intent.putExtras(bundle);
            intent.setClass(TuyaLiveVideoActivityZ.this, TuyaLiveVideoActivityZ.class);
            startActivityForResult(intent, 22);
        } else {
            bundle.putSerializable("room_camera", CameraInfoConverter.convertToCameraData(subCameraData.getCameraInfo()));
            bundle.putSerializable("zRoomData_get", zRoomData_get);
            bundle.putSerializable("zwave_Camera", gatewayCameraData);
            bundle.putInt("used_room_number", roomPosition);
            intent.putExtras(bundle);
            intent.setClass(TuyaLiveVideoActivityZ.this, LiveVideoActivityForRoomCamera.class);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * True only for a non-empty id that is neither the gateway nor the current Tuya camera and
     * appears in the selected camera's list; the excluded ids point back to the camera already on
     * screen.
     */
    private boolean hasSubCame(RoomEvent roomEvent){
        if (roomEvent.getSubCamId() == null || roomEvent.getSubCamId().isEmpty()){
            return false;
        }
        CameraData temp = gatewayCameraData;
        Log.i("AldenTest","RoomEvent.camId:"+roomEvent.getSubCamId()+",hasSubCame: temp.camId"+temp.camId+",gatewayCameraData.camId:"+gatewayCameraData.camId);
        if (roomEvent.getSubCamId().equals(temp.camId)){
            return false;
        }
        //CAM
        if (gatewayCameraData != null&&roomEvent.getSubCamId().equals(gatewayCameraData.camId)){
            return false;
        }
        //TUYA
        if (roomEvent.getSubCamId().equals(cuttentTuyaCameraInfo.getCamId())){
            return false;
        }
        boolean isExistedCam = false;

        for (CameraWithTuyaInfo cameraWithTuyaInfo: viewModel.getCurrentSelectCameraInfo().getCameraWithTuyaInfoList()){
            if (cameraWithTuyaInfo.getCamId().equals(roomEvent.getSubCamId())){
                isExistedCam = true;
                break;
            }
        }

        return isExistedCam;
    }

    /**
     * Returns the index of the room with this id, or the list size when none matches.
     */
    private int getRoomPosition(int ViewPageShow){
        int i = 0;
        for(ZwaveRoomInfoData roomInfo : zRoomData_get.ZwaveRoomAllInfoDataArray) {
            if (roomInfo.room_id == ViewPageShow) break;
            i++;
        }
        return i;
    }

    /**
     * Same lookup keyed by the event's room id; also returns the list size when nothing matches.
     */
    private int getRoomPosition(RoomEvent roomEvent){
        int i = 0;
        for(ZwaveRoomInfoData roomInfo : zRoomData_get.ZwaveRoomAllInfoDataArray) {
            if (roomInfo.room_id == roomEvent.getRoomId()) break;
            i++;
        }
        return i;
    }

    private void setupInsideRoomLayout() {
        roomInsideMainLayout = (RelativeLayout)findViewById(R.id.room_inside_main_layout);

        roomInsideLayout = (LinearLayout)findViewById(R.id.room_inside_layout);

        roomInsideBackBtn = (Button)findViewById(R.id.inside_room_back_btn);

        roomInsideTitleText = (TextView)findViewById(R.id.inside_room_name);

        insideUpDeviceLayout = (RelativeLayout)findViewById(R.id.room_inside_device_up_layout);

        insideDownDeviceLayout = (RelativeLayout)findViewById(R.id.room_inside_device_down_layout);

        // Back from the inside-room view: restores the pager and dots, and empties both device
        // rows so the next room starts clean.
        roomInsideBackBtn.setOnClickListener(v -> {

            mViewPager.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);

            roomInsideLayout.setVisibility(View.GONE);

            insideUpDeviceLayout.removeAllViews();
            insideDownDeviceLayout.removeAllViews();
            Handler handler = new Handler();
            handler.
                    postDelayed(() ->  {
                                findViewById(R.id.room_scroll_up_layout).scrollTo(0, 0);
                                findViewById(R.id.room_scroll_down_layout).scrollTo(0, 0);
                            }
                            , 100);
            viewModel.updeateTemperature(gatewayCameraData,gatewayCameraData.temperature_scale_is_Celsius);
            notifyRoomItem();
        });
    }

    private void notifyRoomItem() {
        // Starts at 1 because page 0 is not a room page; only GridView pages carry a
        // RoomGridViewAdapter.
        for(int i = 1; i < viewList.size(); ++i) {
            if(viewList.get(i) instanceof GridView) {
                RoomGridViewAdapter adapter = (RoomGridViewAdapter)((GridView)viewList.get(i)).getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
        Log.i("AldenTest","notifyRoomItem all done");
    }

    /**
     * Undoes the lock taken while a device action is in progress: stops the pulse, restores clicks
     * on every room grid and re-enables paging.
     */
    private void stopRoomItemAnimation() {
        for(int i = 1; i < viewList.size(); ++i) {
            if(viewList.get(i) instanceof GridView) {
                RoomGridViewAdapter adapter = (RoomGridViewAdapter)((GridView)viewList.get(i)).getAdapter();
                adapter.stopProgressAnimation();
                adapter.setClickable(true);
            }
        }
        mViewPager.setScrollble(true);
    }

    /**
     * Outward pulse: alpha 0 to 0.5 while scale grows 0.5 to 1.4, each cycle 900 ms.
     */
    private void setFadeOutAnim(Button btn){
        btn.setVisibility(View.VISIBLE);
        //透明度的改变
        fadeInOutDevice =  ObjectAnimator.ofFloat(btn,"alpha", 0f,0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);
        //Y轴的缩放
        scaleYDevice = ObjectAnimator.ofFloat(btn,"scaleY",0.5f,1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);
        //X轴缩放
        scaleXDevice = ObjectAnimator.ofFloat(btn,"scaleX",0.5f,1.4f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);


        // This duration is pushed to both children; scaleX sets its own 900 ms so all three stay
        // in step.
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if(scaleXDevice!=null){
            scaleXDevice.removeAllListeners();
        }



        // Hardware layer only while the alpha and scale animations run; it is dropped on the first
        // repeat.
        btn.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setAnim.start();
        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Alden","scaleXDevice - onStart");
            }

            // Repeat count is infinite, so this fires only when scaleX is ended from outside; it
            // hides whichever button is in progress, not necessarily btn.
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Alden","scaleXDevice - onEnd");
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Alden","scaleXDevice - onCancel");

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.v("Alden","scaleXDevice - onRepeat");
                Log.v("Alden","setAnim = "+setAnim.isRunning());
                Log.v("Alden","is_wait_progress_btn = "+is_wait_progress_btn);
                if(!is_wait_progress_btn){
                    is_wait_progress_btn = true;
                    Log.v("Alden","into is_wait_progress_btn - onRepeat");
                    btn.setLayerType(View.LAYER_TYPE_NONE, null);
                    setAnim.cancel();
                }

            }


        });

    }

    /**
     * Inward pulse, the reverse of setFadeOutAnim: alpha 0.8 to 0 while scale shrinks 1.4 to 0.5.
     */
    private void setFadeInAnim(Button btn){

        btn.setVisibility(View.VISIBLE);
        //透明度的改变
        fadeInOutDevice =  ObjectAnimator.ofFloat(btn,"alpha", 0.8f,0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);
        //Y轴的缩放
        scaleYDevice = ObjectAnimator.ofFloat(btn,"scaleY",1.4f,0.5f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);
        //X轴的拉伸
        scaleXDevice = ObjectAnimator.ofFloat(btn,"scaleX",1.4f,0.5f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if(scaleXDevice!=null){
            scaleXDevice.removeAllListeners();
        }

        btn.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setAnim.start();
        scaleXDevice.start();

        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Alden","scaleXDevice - onStart");
            }

            // Same as the outward pulse: ends only when stopped from outside, and hides
            // currentProgressBtn.
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Alden","scaleXDevice - onEnd");
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Alden","scaleXDevice - onCancel");

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("Alden","scaleXDevice - onRepeat");
                Log.e("Alden","setAnim = "+setAnim.isRunning());
                Log.e("Alden","is_wait_progress_btn = "+is_wait_progress_btn);
                if(!is_wait_progress_btn){
                    is_wait_progress_btn = true;
                    Log.e("Alden","into is_wait_progress_btn - onRepeat");
                    btn.setLayerType(View.LAYER_TYPE_NONE, null);
                    setAnim.cancel();
                }

            }


        });
    }

    /**
     * Reconnects to the gateway only when its data is loaded; the authority must be set before
     * execute starts the task.
     */
    private void connectStart() {
        if (gatewayCameraData != null) {
            Log.e("TuyaLiveVideoActivityZ", "deviceUpdateStatus - RECONNECT GOGOGO");
            Log.e("harlow", "deviceUpdateStatus - RECONNECT GOGOGO");
            CamreaConnecttionTask task = new CamreaConnecttionTask();
            task.setAuthority(viewModel.getCurrentAuthority());
            task.execute(gatewayCameraData);
        }
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] data, ZwaveDeviceUpdateListener.DeviceType type) {
        Message msg = null;
        // Byte 5 holds the message type, read unsigned so values above 127 match the cases below.
        // Types with no case are dropped.
        int msg_type = Utility.toUnsigned(data[5]);
        Log.i("william", "run: msg_type = " + msg_type);
        switch (msg_type) {
            // Each parsed status is appended to the list and kept, and the handler gets only the
            // message type.
            case 228:
                Log.e("TuyaLiveVideoActivityZ", "into case Enumerations.GSS_MSG_UPDATE_CONNECTION_STATUS");
                zData_get_for_live = new ZwaveParseDataForLiveVideo();
                zData_get_for_live.Parse(data);
                update_connection_status_obj_list.add(zData_get_for_live);
                msg = dialog_handler.obtainMessage();
                msg.what = msg_type;
                msg.sendToTarget();
                break;
            case 224:
            case 225:
            case 226:
                msg = dialog_handler.obtainMessage();
                msg.what = msg_type;
                msg.sendToTarget();
                break;
            case 232:
                msg = dialog_handler.obtainMessage();
                msg.what = msg_type;
                msg.sendToTarget();
                break;
            case 242:
                // The channel status is set to NORMAL whether or not an upgrade is running. Only
                // the handler message is held back while is_upgrade is set.
                int channel_num = parseDisconnectInformation(data, msg_type);
                if (channel_num > 0) {
                    updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.NORMAL);
                }
                if(!is_upgrade) {
                    msg = dialog_handler.obtainMessage();
                    msg.what = msg_type;
                    msg.arg1 = channel_num;
                    msg.sendToTarget();
                }
                break;
        }
    }

    /**
     * Reads the type/length/value entries after the 6-byte header and returns the channel number
     * from the last type-1 entry, or 0 if there is none. Bytes 2 and 3 give the end bound, e.g.
     * 0x00 0x0C gives 12, and the entry 01 01 03 at offset 6 yields channel 3, then moves to
     * offset 9.
     */
    int parseDisconnectInformation(byte[] data, int msg_type) {
        int i = (Utility.toUnsigned(data[2]) << 8) + Utility.toUnsigned(data[3]);
        int j = 6;
        int channel_num = 0;

        // Walk the type/length/value entries that follow the header
        while (j < i && j + 1 < data.length) {

            switch (data[j]) {

                case 1:
                    if (j + 2 >= data.length) {
                        Log.e("TuyaLiveVideoActivityZ", "truncated channel number entry");
                        break;
                    }
                    // The value byte is taken signed, so only channels 1 to 127 pass the caller's
                    // greater-than-zero check.
                    channel_num = data[j + 2];
                    Log.i("TuyaLiveVideoActivityZ", "Disconnection camera channel number = " + channel_num);
                    break;
                default:

                    Log.e("TuyaLiveVideoActivityZ", String.format("unknown variable 0x%x", data[j]));
            }
            // Skips the type byte, the length byte and the value, so a length byte of 0xFF still
            // moves forward by 257.
            j += Utility.toUnsigned(data[j + 1]) + 2;
        }

        return channel_num;
    }


    private void stopConnection() {
        Log.i("TuyaLiveVideoActivityZ", "stopConnection");
        StopCameraConnecttion mStopCameraConnecttion = new StopCameraConnecttion();
        mStopCameraConnecttion.setStopChannelNum(1);
        mStopCameraConnecttion.execute(gatewayCameraData);
    }

    /**
     * The id must encode to at least 9 ASCII bytes, and only the first 9 are sent. The channel is
     * cut to its low byte.
     */
    private void stopConnection(String id, int channel) {

        Log.i("TuyaLiveVideoActivityZ", "stopConnection all camera ! camer ID = " + id + " channel = " + channel);
        byte[] device_id_ar = EncodingUtils.getAsciiBytes(id);

        // Stop request sent to the local service listening on port 6037
        byte[] data = new byte[]{
                (byte) 0XAB, (byte) 0XCD, 0x00, 0x15, 0x01, 0x09,
                0x01, 0x01, (byte) channel, 0x02, 0x0A, device_id_ar[0], device_id_ar[1], device_id_ar[2], device_id_ar[3],
                device_id_ar[4], device_id_ar[5], device_id_ar[6], device_id_ar[7], device_id_ar[8],

                0x00, 0x03, 0x01, 0x00, (byte) 0xFE};
        try {
            InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
            DatagramPacket packet = new DatagramPacket(data, data.length, serverAddr, 6037);
            try {
                if (sock_6037 != null)
                    sock_6037.send(packet);
                Log.i("TuyaLiveVideoActivityZ", "Stop request sent!");
                // Runs even when sock_6037 is null and nothing was sent, but is skipped if send
                // throws.
                NativeGSSc.native_end();
            } catch (IOException ie) {
                Log.e("TuyaLiveVideoActivityZ", "IOException, ie = " + ie.toString());
            }
        } catch (UnknownHostException uhe) {
            Log.e("TuyaLiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
        }

    }

    @Override
    protected void onDestroy() {
        Log.d("TuyaLiveVideoActivityZ", "Activity onDestroy");

        // When isS2T is set, the channel manager keeps its state after this activity is destroyed.
        if(!isS2T){
            VideoChannelManager.getInstance().clear();
        }

        zwaveTaskTimeout.cancel();
        unRegisterUpdateListener();
        end = true;
        if (networkStateReceiver != null)
            unregisterReceiver(networkStateReceiver);
        if (socket != null) {
            try {
                if (!socket.isClosed())
                    socket.close();
            } catch (java.lang.NullPointerException npe) {
                Log.i("TuyaLiveVideoActivityZ", npe.toString());
            } catch (java.lang.IllegalStateException ise) {
                Log.i("TuyaLiveVideoActivityZ", ise.toString());
            } catch (Exception e) {
                Log.i("TuyaLiveVideoActivityZ", e.toString());
            }
            socket = null;
        }

        if (mmHandler != null) {
            mmHandler.removeCallbacksAndMessages(null);
        }

        try {
            if (dialog != null && dialog.isShowing()) {
                if (mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                    dialog.dismiss();
                }
            }
        } catch (java.lang.NullPointerException npe) {
            Log.i("TuyaLiveVideoActivityZ", npe.toString());
        } catch (java.lang.IllegalArgumentException iae) {
            Log.i("TuyaLiveVideoActivityZ", iae.toString());
        } catch (WindowManager.BadTokenException wbe) {
            Log.i("TuyaLiveVideoActivityZ", wbe.toString());
        }
        // Disconnects before closing, and nulls the field so stopConnection skips sending after
        // teardown.
        if (sock_6037 != null) {
            if (sock_6037.isConnected())
                sock_6037.disconnect();
            if (!sock_6037.isClosed())
                sock_6037.close();
            sock_6037 = null;
        }

        MessageReceivedActivity.isOpen=false;
        // Drops the static reference so the destroyed activity is not held.
        resetStaticInstance();
        // This may already have run from onTrimMemory, so it can be called twice. It is null when
        // onCreate finished early because no camera matched.
        if (tuyaLiveFunctionManager != null)
            tuyaLiveFunctionManager.doOnDestroy();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.d("TuyaLiveVideoActivityZ", "Activity onPause");
        super.onPause();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        switch (level) {
            // The live view is torn down and finished once the UI is hidden or the app is in the
            // background, instead of waiting for onStop or onDestroy.
            case TRIM_MEMORY_UI_HIDDEN:
            case TRIM_MEMORY_BACKGROUND:
                Log.e("william", "tuya live onTrimMemory");
                tuyaLiveFunctionManager.doOnDestroy();
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        Log.d("TuyaLiveVideoActivityZ", "Activity onStop");
        // Clears the subscriptions but leaves the container usable if the activity starts again.
        mCompositeDisposable.clear();
        if(timeOutTimer!=null){
            timeOutTimer.cancel();
        }
        if(dialog.isShowing()){
            dialog.dismiss();
        }

        super.onStop();
    }

    private void resetStaticInstance() {
        mLiveVideoActivityZ = null;

    }

    public static boolean isApplicationSentToBackground(final Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                Log.i("TuyaLiveVideoActivityZ", "true");
                return true;
            }
        }
        Log.i("TuyaLiveVideoActivityZ", "false");
        return false;

    }

    @Override
    protected void onResume() {
        Log.d("TuyaLiveVideoActivityZ", "Activity onResume");
        Log.e("asaCatchLog","MessageReceivedActivity.isOpen = "+MessageReceivedActivity.isOpen);
        super.onResume();
    }

    /*
     * Live view activity that keeps a cached list of Z-Wave nodes and redraws their buttons as status
     * updates arrive through dialog_handler. The static fields below are shared by every instance of
     * the activity, so a second instance sees and overwrites the same values.
     */

    // Creates the handler that processes connection events and Z-Wave live updates on the UI thread.
    protected void dialog_handler() {
        // The no-argument Handler binds to the Looper of the thread that creates it, so every case
        // below runs on that thread and may touch views directly.
        this.dialog_handler = new Handler() {
            public void handleMessage(Message msg) {
                ZwaveParseDataForLiveVideo zData_for_live = null;
                Log.i("william", "handleMessage: msg.what = " + msg.what);
                switch (msg.what) {
                    // Per the log text, 242 is the channel-close indication. arg1 == 0 only
                    // reconnects and returns early; any other value tears the session down.
                    case 242:
                        if (msg.arg1 == 0) {
                            connectStart();
                            Log.e("TuyaLiveVideoActivityZ", "deviceUpdateStatus + GSS_MSG_CLOSE_CHANNEL_IND - RECONNECT");
                            return;
                        } else {
                            // Listeners are removed before the connection is stopped, so no
                            // further live updates are queued while the disconnect dialog is
                            // shown.
                            unRegisterUpdateListener();
                            end = true;
                            try {
                                // Dismiss only while the activity is still alive. The catches
                                // cover a dialog whose window is already gone by the time the
                                // message arrives.
                                if (dialog != null && dialog.isShowing() && mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                                    dialog.dismiss();
                                }
                            } catch (NullPointerException e) {
                                Log.i("TuyaLiveVideoActivityZ", e.toString());
                            } catch (IllegalArgumentException e2) {
                                Log.i("TuyaLiveVideoActivityZ", e2.toString());
                            } catch (WindowManager.BadTokenException e3) {
                                Log.i("TuyaLiveVideoActivityZ", e3.toString());
                            }
                            stopConnection();
                            // Skipped when the password-change or disconnect dialog is already up,
                            // so two dialogs are not stacked.
                            if (!show_change_pw && !show_disconnect_dialog) {
                                md = new MsgDialog(TuyaLiveVideoActivityZ.this, -1, R.string.lvideo_disconnected, false, R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        System.runFinalization();

                                        Runtime.getRuntime().gc();
                                        System.gc();
                                        finish();
                                    }
                                });
                                if (!isFinishing() || !md.isShowing()) {
                                    md.Show();
                                }
                            }
                        }
                        break;
                    // Redraws every temperature entry from the cached node_list without a new
                    // device report. The literal "104" stands in for the sensor type so the key
                    // matches the key built for live temperature updates.
                    case 0:
                        for (int i = 0; i < zwave_node_count; i++) {
                            ZwaveAllInfoData z_Data = node_list.get(i);
                            ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Data_list = z_Data.cmd_Status_list;
                            int cmd_Data_list_size = cmd_Data_list.size();
                            for (int j = 0; j < cmd_Data_list_size; j++) {
                                if (1 == cmd_Data_list.get(j).support_temperature) {
                                    String btn_map_key = "" + z_Data.node_id + cmd_Data_list.get(j).cmd_class + "104" + cmd_Data_list.get(j).scale_str;
                                    Button temperature_btn = btn_map.get(btn_map_key);
                                    TextView btn_text = txt_map.get(btn_map_key);
                                    Integer image_type = image_map.get(temperature_btn);
                                    // Entries without a registered button, or whose button has no
                                    // image type, are skipped.
                                    if (!(temperature_btn == null || image_type == null)) {
                                        selete_zwave_image(image_type, cmd_Data_list.get(j).cmd_on_off_status, cmd_Data_list.get(j).live_str, cmd_Data_list.get(j).scale_str, temperature_btn, btn_text, gatewayCameraData, cmd_Data_list.get(j), z_Data.node_id);
                                    }
                                }
                            }
                        }
                        break;
                    case 232:
                        // Counts reconnects and shows the total in the debug text.
                        reconnect_count++;
                        debug_nat.setText(String.format("reconnect count = %d", Integer.valueOf(reconnect_count)));
                        break;
                    case 228:
                        Log.e("TuyaLiveVideoActivityZ", "into case Enumerations.GSS_MSG_UPDATE_CONNECTION_STATUS: dialog_handler");
                        String key;
                        // The latest single update is read before notifyRoomItem runs. It is only
                        // used when the queue is empty.
                        ZwaveParseDataForLiveVideo zData_for_live2 = zData_get_for_live;
                        notifyRoomItem();
                        // One queued update is consumed per message, oldest first. When the queue
                        // is empty, the most recent zData_get_for_live is processed instead.
                        if (update_connection_status_obj_list.size() > 0) {
                            zData_for_live = update_connection_status_obj_list.get(0);
                            update_connection_status_obj_list.remove(0);
                        } else {
                            zData_for_live = zData_for_live2;
                        }
                        if (zData_for_live != null && zData_for_live.zd_live != null) {
                            // Non-controllable items put their sensor type into the key.
                            // Controllable items use "0" in that slot. For example, node 12, class
                            // 50, type 110 and scale "kWh" give "1250110kWh" in the first case and
                            // "12500kWh" in the second.
                            if (zData_for_live.zd_live.isControllble == 0) {
                                key = "" + zData_for_live.zd_live.node_id + zData_for_live.zd_live.cmd_class + zData_for_live.zd_live.sensor_type_value + zData_for_live.zd_live.scale_str;
                            } else {
                                key = "" + zData_for_live.zd_live.node_id + zData_for_live.zd_live.cmd_class + "0" + zData_for_live.zd_live.scale_str;
                            }
                            // For class 96 with parameters[2] of 113 or 50, the endpoint byte is
                            // appended so each endpoint gets its own button. The "& 255" reads the
                            // byte as 0..255, so a byte of -1 appends "255".
                            if (zData_for_live.zd_live.cmd_class == 96 && (zData_for_live.zd_live.parameters[2] == 113 || zData_for_live.zd_live.parameters[2] == 50)) {
                                key = key + String.valueOf(zData_for_live.zd_live.parameters[0] & 255);
                            }
                            if (zData_for_live.zd_live.cmd_class == 96 && (zData_for_live.zd_live.parameters[2] == 38 || zData_for_live.zd_live.parameters[2] == 37)) {
                                key = key + String.valueOf(zData_for_live.zd_live.parameters[2] & 255);
                            }
                            // Classes 64 and 68 ignore the general key and always use node id +
                            // "670°C". For example, node 9 gives "9670°C".
                            if (zData_for_live.zd_live.cmd_class == 64 || zData_for_live.zd_live.cmd_class == 68) {
                                key = zData_for_live.zd_live.node_id + "670°C";
                            }
                            Log.e("TuyaLiveVideoActivityZ", "key value = " + key);
                        } else {
                            // A null update returns before any cached state or view is touched.
                            if (zData_for_live == null) {
                                return;
                            }
                            key = "";
                        }
                        int z_sensor_Data_index = 0;
                        int z_cmdStatus_index = 0;
                        int z_scale_sensor_Data_index = 0;
                        int z_scale_cmdStatus_index = 0;
                        // With no cached nodes there is nothing to match the update against, so
                        // the message is dropped.
                        if (node_list == null || node_list.size() == 0) {
                            return;
                        }
                        Button btn = btn_map.get(key);
                        TextView btn_text2 = txt_map.get(key);
                        Button waitSendCmdButton = progress_btn_map.get(key);
                        // If there is no Celsius button, the same node is looked up again under
                        // the Fahrenheit key, for example "9670°F". The text view and progress
                        // button are then taken from that key as well.
                        if (btn == null) {
                            if (zData_for_live.zd_live.cmd_class == 64 || zData_for_live.zd_live.cmd_class == 68) {
                                key = zData_for_live.zd_live.node_id + "670°F";
                            }
                            Button btn2 = btn_map.get(key);
                            btn_text2 = txt_map.get(key);
                            waitSendCmdButton = progress_btn_map.get(key);
                            btn = btn2;
                        }
                        // The 99 threshold splits switch-like updates, which carry their state in
                        // cmd_on_off_status, from sensor-type updates. The same threshold is used
                        // again when choosing how to redraw the button, so the two checks must
                        // stay in step.
                        if (99 >= zData_for_live.zd_live.sensor_type_value) {
                            if (-1 < zData_for_live.zd_live.cmd_on_off_status) {
                                for (int i3 = 0; i3 < zwave_node_count; i3++) {
                                    if (zData_for_live.zd_live.node_id == node_list.get(i3).node_id) {
                                        ZwaveAllInfoData z_Data3 = node_list.get(i3);
                                        zwave_zdata_count = z_Data3.cmd_Status_list.size();
                                        boolean support_colorful = false;
                                        String key_colorful = null;
                                        // Once one entry of the node is flagged colourful,
                                        // support_colorful stays true for the rest of that node's
                                        // entries.
                                        for (int z_cmdStatus_index3 = 0; z_cmdStatus_index3 < zwave_zdata_count; z_cmdStatus_index3++) {
                                            if (1 == node_list.get(i3).cmd_Status_list.get(z_cmdStatus_index3).support_colorful) {
                                                key_colorful = zData_for_live.zd_live.node_id + "510";
                                                support_colorful = true;
                                            }
                                            // A class 38 report on a colourful node sets the
                                            // shared power_on flag. Any status above 0 counts as
                                            // on.
                                            if (support_colorful && zData_for_live.zd_live.cmd_class == 38) {
                                                if (zData_for_live.zd_live.cmd_on_off_status > 0) {
                                                    TuyaLiveVideoActivityZ.power_on = true;
                                                } else {
                                                    TuyaLiveVideoActivityZ.power_on = false;
                                                }
                                                zData_for_live.zd_live.support_colorful = 1;
                                                if (key_colorful != null) {
                                                    Button btn_colorful = btn_map.get(key_colorful);
                                                    ImageView color_img = color_img_map.get(key_colorful);
                                                    if (btn_colorful != null) {
                                                        if (TuyaLiveVideoActivityZ.power_on) {
                                                            btn_colorful.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                        } else {
                                                            btn_colorful.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                        }
                                                    }
                                                    if (color_img != null) {
                                                        if (TuyaLiveVideoActivityZ.power_on) {
                                                            btn_colorful.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                            Drawable mDrawable = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                                            // The multiply colour MEASURED_STATE_MASK
                                                            // (0xff000000) has zero red, green and blue, so the
                                                            // mask's own colour is wiped out. The add colour
                                                            // then paints it in the node's stored RGB. mutate()
                                                            // must come before setColorFilter so the filter does
                                                            // not reach other drawables loaded from the same
                                                            // resource.
                                                            LightingColorFilter mLightingColorFilter = new LightingColorFilter(ViewCompat.MEASURED_STATE_MASK, Color.rgb(node_list.get(i3).is_Red, node_list.get(i3).is_Green, node_list.get(i3).is_Blue));
                                                            mDrawable.mutate();
                                                            mDrawable.setColorFilter(mLightingColorFilter);
                                                            color_img.setImageDrawable(mDrawable);
                                                            color_img.setVisibility(View.VISIBLE);
                                                        } else {
                                                            btn_colorful.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                            Drawable mDrawable2 = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                                            // With MEASURED_STATE_MASK also as the add colour,
                                                            // red, green and blue all end at 0, so the mask is
                                                            // drawn black while the node is off.
                                                            LightingColorFilter mLightingColorFilter2 = new LightingColorFilter(ViewCompat.MEASURED_STATE_MASK, ViewCompat.MEASURED_STATE_MASK);
                                                            mDrawable2.mutate();
                                                            mDrawable2.setColorFilter(mLightingColorFilter2);
                                                            color_img.setImageDrawable(mDrawable2);
                                                        }
                                                    }
                                                }
                                            }
                                            // Every entry whose class matches takes the reported
                                            // status. The last such entry's indices are kept for
                                            // the redraw further down. Both indices start at 0
                                            // when nothing matches.
                                            if (zData_for_live.zd_live.cmd_class == node_list.get(i3).cmd_Status_list.get(z_cmdStatus_index3).cmd_class) {
                                                node_list.get(i3).cmd_Status_list.get(z_cmdStatus_index3).cmd_on_off_status = zData_for_live.zd_live.cmd_on_off_status;
                                                node_list.get(i3).colorful_power_on_off_status = zData_for_live.zd_live.colorful_power_on_off_status;
                                                z_cmdStatus_index = z_cmdStatus_index3;
                                                z_sensor_Data_index = i3;
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            if (zData_for_live.zd_live.support_colorful == 1) {
                                String key_colorful2 = zData_for_live.zd_live.node_id + "510";
                                for (int i4 = 0; i4 < zwave_node_count; i4++) {
                                    if (zData_for_live.zd_live.node_id == node_list.get(i4).node_id) {
                                        // -1 means "channel not reported". Only the first reported
                                        // channel, checked in red, green, blue order, is stored
                                        // from one update.
                                        if (zData_for_live.zd_live.is_Red != -1) {
                                            node_list.get(i4).is_Red = zData_for_live.zd_live.is_Red;
                                        } else if (zData_for_live.zd_live.is_Green != -1) {
                                            node_list.get(i4).is_Green = zData_for_live.zd_live.is_Green;
                                        } else if (zData_for_live.zd_live.is_Blue != -1) {
                                            node_list.get(i4).is_Blue = zData_for_live.zd_live.is_Blue;
                                        }
                                        boolean support_colorful2 = false;
                                        // power_on ends up as the status of the last class 38
                                        // entry that is not itself flagged colourful.
                                        for (int i5 = 0; i5 < node_list.get(i4).cmd_Status_list.size(); i5++) {
                                            if (1 == node_list.get(i4).cmd_Status_list.get(i5).support_colorful) {
                                                support_colorful2 = true;
                                            } else if (node_list.get(i4).cmd_Status_list.get(i5).cmd_class == 38) {
                                                if (node_list.get(i4).cmd_Status_list.get(i5).cmd_on_off_status > 0) {
                                                    TuyaLiveVideoActivityZ.power_on = true;
                                                } else {
                                                    TuyaLiveVideoActivityZ.power_on = false;
                                                }
                                            }
                                        }
                                        // The swatch is recoloured only while the node reads as
                                        // on. When it is off, the previous image is left as it is.
                                        if (support_colorful2 && TuyaLiveVideoActivityZ.power_on) {
                                            ImageView color_img2 = color_img_map.get(key_colorful2);
                                            if (color_img2 != null) {
                                                Drawable mDrawable3 = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                                LightingColorFilter mLightingColorFilter3 = new LightingColorFilter(ViewCompat.MEASURED_STATE_MASK, Color.rgb(node_list.get(i4).is_Red, node_list.get(i4).is_Green, node_list.get(i4).is_Blue));
                                                mDrawable3.mutate();
                                                mDrawable3.setColorFilter(mLightingColorFilter3);
                                                color_img2.setImageDrawable(mDrawable3);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        } else {
                            for (int i6 = 0; i6 < zwave_node_count; i6++) {
                                if (zData_for_live.zd_live.node_id == node_list.get(i6).node_id) {
                                    zwave_zdata_count = node_list.get(i6).cmd_Status_list.size();
                                    // Here cmd_on_off_status is a 1-based channel number, so a
                                    // value of 1 copies slot 0 of both status arrays.
                                    if (zData_for_live.zd_live.sensor_type_value == 127 && zData_for_live.zd_live.support_multichannal_switch == 1 && zData_for_live.zd_live.isControllble == 1) {
                                        node_list.get(i6).multi_status[zData_for_live.zd_live.cmd_on_off_status - 1] = zData_for_live.zd_live.multi_status[zData_for_live.zd_live.cmd_on_off_status - 1];
                                        node_list.get(i6).multi_level_status[zData_for_live.zd_live.cmd_on_off_status - 1] = zData_for_live.zd_live.multi_level_status[zData_for_live.zd_live.cmd_on_off_status - 1];
                                    }
                                    // z_Data_air always ends up pointing at the last node whose
                                    // thermostat data changed.
                                    if (zData_for_live.zd_live.sensor_type_value == 125 && zData_for_live.zd_live.support_thermostat == 1) {
                                        if (zData_for_live.zd_live.cmd_class == 68) {
                                            node_list.get(i6).fanPower = zData_for_live.zd_live.fanPower;
                                            z_Data_air = node_list.get(i6);
                                        }
                                        if (zData_for_live.zd_live.cmd_class == 64) {
                                            node_list.get(i6).airStatus = zData_for_live.zd_live.airStatus;
                                            z_Data_air = node_list.get(i6);
                                        }
                                        if (zData_for_live.zd_live.cmd_class == 67) {
                                            node_list.get(i6).temperature_str_Thermostat = zData_for_live.zd_live.live_str;
                                            z_Data_air = node_list.get(i6);
                                        }
                                    }
                                    if (zData_for_live.zd_live.sensor_type_value == 122 && zData_for_live.zd_live.support_scene_control == 1) {
                                        Iterator<CmdStatus> it = node_list.get(i6).cmd_Status_list.iterator();
                                        while (it.hasNext()) {
                                            CmdStatus cmdstatus = it.next();
                                            // Only the first entry with class 91, cmd 3 is
                                            // updated, and only when the report also has cmd 3.
                                            if (cmdstatus.cmd_class == 91 && cmdstatus.cmd == 3 && zData_for_live.zd_live.cmd == 3) {
                                                if (cmdstatus.support_scene_control == 8) {
                                                    cmdstatus.parameters = zData_for_live.zd_live.parameters;
                                                    // For entries flagged 8, the displayed value is
                                                    // parameters[2] read as 0..255. It is shifted up by
                                                    // 8 when parameters[1] is 3 and the value is
                                                    // non-zero. For example, parameters[1] = 3 with
                                                    // parameters[2] = 2 gives 10, while parameters[1] =
                                                    // 1 with parameters[2] = 2 gives 2.
                                                    if (zData_for_live.zd_live.parameters[1] != 3 || zData_for_live.zd_live.parameters[2] == 0) {
                                                        zData_for_live.zd_live.live_str = zData_for_live.zd_live.parameters[2] & 255;
                                                    } else {
                                                        zData_for_live.zd_live.live_str = (zData_for_live.zd_live.parameters[2] & 255) + 8;
                                                    }
                                                } else {
                                                    cmdstatus.parameters = zData_for_live.zd_live.parameters;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    if (zData_for_live.zd_live.sensor_type_value == 134 && zData_for_live.zd_live.support_notification_v4 == 1) {
                                        Iterator<ZwaveAllInfoData> it2 = node_list.iterator();
                                        while (it2.hasNext()) {
                                            ZwaveAllInfoData zDevice = it2.next();
                                            if (zData_for_live.zd_live.node_id == zDevice.node_id) {
                                                // Only nodes whose manufacturer id passes this
                                                // DeviceUtil check get their event type parsed.
                                                // Other nodes with the same id are left unchanged,
                                                // and the search stops at the first matching node
                                                // either way.
                                                if (DeviceUtil.isYaleDevice(zDevice.manufacturerId)) {
                                                    for (CmdStatus cmdStatus : zDevice.cmd_Status_list) {
                                                        // The report and the stored entry must both be 4
                                                        // bytes long before the parameters are replaced.
                                                        if (cmdStatus.cmd_class == 113 && cmdStatus.cmdLen == 4 && zData_for_live.zd_live.cmdLen == 4) {
                                                            cmdStatus.parameters = zData_for_live.zd_live.parameters;
                                                            cmdStatus.doorLockEventType = DeviceUtil.parseYaleEventTypes(zData_for_live.zd_live.parameters);
                                                            Log.i("EricTest", "cmdStatus.doorLockEventType: " + cmdStatus.doorLockEventType.toString());
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    if (zData_for_live.zd_live.sensor_type_value == 136 && zData_for_live.zd_live.support_inactive_alarm == 1) {
                                        Iterator<ZwaveAllInfoData> it4 = node_list.iterator();
                                        while (it4.hasNext()) {
                                            ZwaveAllInfoData deviceData = it4.next();
                                            if (zData_for_live.zd_live.node_id == deviceData.node_id) {
                                                for (CmdStatus cmdStatus2 : deviceData.cmd_Status_list) {
                                                    // Both the stored entry and the report must carry
                                                    // cmd 3. The whole parameter array and the status
                                                    // are then replaced.
                                                    if (cmdStatus2.cmd_class == 254 && cmdStatus2.cmd == 3 && zData_for_live.zd_live.cmd == 3) {
                                                        cmdStatus2.parameters = zData_for_live.zd_live.parameters;
                                                        cmdStatus2.cmd_on_off_status = zData_for_live.zd_live.cmd_on_off_status;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    // Reports from class 48 are matched to the stored entry by
                                    // parameters[1]. The status becomes parameters[0] read as
                                    // 0..255, so a byte of -1 is stored as 255.
                                    if (zData_for_live.zd_live.cmd_class == 48 && zData_for_live.zd_live.parameters[1] == 1) {
                                        Iterator<ZwaveAllInfoData> it6 = node_list.iterator();
                                        while (it6.hasNext()) {
                                            ZwaveAllInfoData nodeData = it6.next();
                                            if (zData_for_live.zd_live.node_id == nodeData.node_id) {
                                                Iterator<CmdStatus> it7 = nodeData.cmd_Status_list.iterator();
                                                while (it7.hasNext()) {
                                                    CmdStatus cmdStatus3 = it7.next();
                                                    if (cmdStatus3.cmd_class == 48 && zData_for_live.zd_live.parameters[1] == cmdStatus3.parameters[1]) {
                                                        cmdStatus3.parameters = zData_for_live.zd_live.parameters;
                                                        cmdStatus3.cmd_on_off_status = zData_for_live.zd_live.parameters[0] & 255;
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    // Only the first entry with the same class and sensor type is
                                    // updated, because of the break below.
                                    for (int j3 = 0; j3 < zwave_zdata_count; j3++) {
                                        if (zData_for_live.zd_live.cmd_class == node_list.get(i6).cmd_Status_list.get(j3).cmd_class && zData_for_live.zd_live.sensor_type_value == node_list.get(i6).cmd_Status_list.get(j3).sensor_type_value) {
                                            // For class 50, the scale must also match. This way a
                                            // node reporting several units updates each unit's
                                            // entry separately, and the redraw uses the indices
                                            // kept here.
                                            if (zData_for_live.zd_live.cmd_class == 50) {
                                                if (zData_for_live.zd_live.scale_str.equals(node_list.get(i6).cmd_Status_list.get(j3).scale_str)) {
                                                    node_list.get(i6).cmd_Status_list.get(j3).live_str = zData_for_live.zd_live.live_str;
                                                    node_list.get(i6).cmd_Status_list.get(j3).scale_str = zData_for_live.zd_live.scale_str;
                                                    z_scale_sensor_Data_index = i6;
                                                    z_scale_cmdStatus_index = j3;
                                                }
                                            } else {
                                                node_list.get(i6).cmd_Status_list.get(j3).live_str = zData_for_live.zd_live.live_str;
                                                node_list.get(i6).cmd_Status_list.get(j3).scale_str = zData_for_live.zd_live.scale_str;
                                            }
                                            // For class 96 with parameters[2] of 113, only the
                                            // entry with the same endpoint in parameters[0] takes
                                            // the new status. The redraw indices move only for
                                            // that endpoint.
                                            if (zData_for_live.zd_live.cmd_class == 96 && zData_for_live.zd_live.parameters[2] == 113) {
                                                if (zData_for_live.zd_live.parameters[0] == node_list.get(i6).cmd_Status_list.get(j3).parameters[0]) {
                                                    node_list.get(i6).cmd_Status_list.get(j3).cmd_on_off_status = zData_for_live.zd_live.cmd_on_off_status;
                                                    z_cmdStatus_index = j3;
                                                    z_sensor_Data_index = i6;
                                                }
                                            } else {
                                                z_cmdStatus_index = j3;
                                                z_sensor_Data_index = i6;
                                            }
                                            // Node-level copies for types 103, 104 and 105 are
                                            // kept next to the per-entry values.
                                            if (zData_for_live.zd_live.sensor_type_value == 103) {
                                                node_list.get(i6).luminance_str = zData_for_live.zd_live.live_str;
                                                node_list.get(i6).luminance_scale = zData_for_live.zd_live.scale_str;
                                            } else if (zData_for_live.zd_live.sensor_type_value == 104) {
                                                node_list.get(i6).temperature_str = zData_for_live.zd_live.live_str;
                                                node_list.get(i6).temperature_scale = zData_for_live.zd_live.scale_str;
                                            } else if (zData_for_live.zd_live.sensor_type_value == 105) {
                                                node_list.get(i6).humidity_str = zData_for_live.zd_live.live_str;
                                                node_list.get(i6).humidity_scale = zData_for_live.zd_live.scale_str;
                                            } else if (zData_for_live.zd_live.cmd_class == 91 && node_list.get(i6).cmd_Status_list.get(j3).support_scene_control == 2) {
                                                // Entries flagged 2 keep only the low three bits of
                                                // parameters[1]. For example, 131 becomes 3.
                                                node_list.get(i6).cmd_Status_list.get(j3).live_str = zData_for_live.zd_live.parameters[1] & 7;
                                                zData_for_live.zd_live.live_str = zData_for_live.zd_live.parameters[1] & 7;
                                            }
                                            Log.e("Eric", "id:" + zData_for_live.zd_live.node_id + ",cmd_class:" + zData_for_live.zd_live.cmd_class + "," + node_list.get(i6).cmd_Status_list.get(j3).support_scene_control);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        Log.d("TuyaLiveVideoActivityZ", "R : " + zData_for_live.zd_live.is_Red + " G : " + zData_for_live.zd_live.is_Green + " B : " + zData_for_live.zd_live.is_Blue);
                        Log.d("TuyaLiveVideoActivityZ", "sensor_type_value : " + zData_for_live.zd_live.sensor_type_value);
                        Log.d("TuyaLiveVideoActivityZ", "cmd_on_off_status : " + zData_for_live.zd_live.cmd_on_off_status);
                        Log.d("TuyaLiveVideoActivityZ", "colorful_power_on_off_status : " + zData_for_live.zd_live.colorful_power_on_off_status);
                        Log.d("TuyaLiveVideoActivityZ", "live_str : " + zData_for_live.zd_live.live_str);
                        Log.d("TuyaLiveVideoActivityZ", "cmd_class : " + zData_for_live.zd_live.cmd_class);
                        Log.v("TuyaLiveVideoActivityZ", "typesetting  －－－－－－－－－－－－－－－－－－－－ ");
                        if (node_list != null) {
                            // The flag is cleared on each non-matching node before a match is
                            // found, and the loop stops at the first match. It ends true only for
                            // a class 38 update from a node whose basic value is 3. An empty
                            // node_list leaves it as it was.
                            for (int i7 = 0; i7 < node_list.size(); i7++) {
                                if (node_list.get(i7).node_id == zData_for_live.zd_live.node_id && node_list.get(i7).basic == 3 && zData_for_live.zd_live.cmd_class == 38) {
                                    isForDimmerPlugIcon = true;
                                    break;
                                }
                                isForDimmerPlugIcon = false;
                            }
                            // Same pattern for the garage icon flag: it needs a class 37 update
                            // from a node with generic 64 and specific 7.
                            for (int i8 = 0; i8 < node_list.size(); i8++) {
                                if (node_list.get(i8).node_id == zData_for_live.zd_live.node_id && zData_for_live.zd_live.cmd_class == 37 && node_list.get(i8).generic == 64 && node_list.get(i8).specific == 7) {
                                    isForGarageNoOffIcon = true;
                                    break;
                                }
                                isForGarageNoOffIcon = false;
                            }
                            // isForMultiChannel is set when any channel of the reporting node is
                            // on, or has a level above 0.
                            if (zData_for_live.zd_live.sensor_type_value == 127 && zData_for_live.zd_live.support_multichannal_switch == 1 && zData_for_live.zd_live.isControllble == 1) {
                                isForMultiChannel = false;
                                int i9 = 0;
                                while (true) {
                                    if (i9 >= node_list.size()) {
                                        break;
                                    }
                                    if (node_list.get(i9).node_id == zData_for_live.zd_live.node_id) {
                                        // For manufacturer ids that pass this DeviceUtil check, a
                                        // report with parameters[2] of 37 checks the on/off slots.
                                        // Any other report checks the level slots starting at
                                        // index 3, so the first three level slots never count.
                                        if (DeviceUtil.isABUSZuno(node_list.get(i9).manufacturerId)) {
                                            if (zData_for_live.zd_live.parameters[2] == 37) {
                                                int j4 = 0;
                                                while (true) {
                                                    if (j4 >= node_list.get(i9).isMulti) {
                                                        break;
                                                    } else if (node_list.get(i9).multi_status[j4]) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    } else {
                                                        j4++;
                                                    }
                                                }
                                            } else {
                                                int j5 = 3;
                                                while (true) {
                                                    if (j5 >= node_list.get(i9).multi_level_status.length) {
                                                        break;
                                                    } else if (node_list.get(i9).multi_level_status[j5] > 0) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    } else {
                                                        j5++;
                                                    }
                                                }
                                            }
                                        } else {
                                            // Other nodes check whichever array has the larger
                                            // channel count. When the counts are equal, the level
                                            // array is used.
                                            if (node_list.get(i9).isMulti > node_list.get(i9).isMultiLevel) {
                                                int j6 = 0;
                                                while (true) {
                                                    if (j6 >= node_list.get(i9).isMulti) {
                                                        break;
                                                    } else if (node_list.get(i9).multi_status[j6]) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    } else {
                                                        j6++;
                                                    }
                                                }
                                            } else {
                                                int j7 = 0;
                                                while (true) {
                                                    if (j7 >= node_list.get(i9).isMultiLevel) {
                                                        break;
                                                    } else if (node_list.get(i9).multi_level_status[j7] > 0) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    } else {
                                                        j7++;
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    i9++;
                                }
                            }
                        }
                        if (btn != null) {
                            Integer image_type2 = image_map.get(btn);
                            Log.d("TuyaLiveVideoActivityZ", "image_type : " + image_type2);
                            if (image_type2 != null) {
                                // Sensor-type updates redraw with the stored entry found above. A
                                // class 50 update redraws only when its scale matches that entry,
                                // so a report in another unit does not overwrite the button.
                                if (99 < zData_for_live.zd_live.sensor_type_value) {
                                    Log.e("Eric", "before:" + zData_for_live.zd_live.cmd_class + "," + zData_for_live.zd_live.live_str);
                                    Log.i("ClementDebug", "handleMessage: zData_for_live.zd_live node id = " + zData_for_live.zd_live.node_id);
                                    if (zData_for_live.zd_live.cmd_class == 50) {
                                        if (zData_for_live.zd_live.scale_str.equals(node_list.get(z_scale_sensor_Data_index).cmd_Status_list.get(z_scale_cmdStatus_index).scale_str)) {
                                            selete_zwave_image(image_type2, zData_for_live.zd_live.cmd_on_off_status, zData_for_live.zd_live.live_str, zData_for_live.zd_live.scale_str, btn, btn_text2, gatewayCameraData, node_list.get(z_scale_sensor_Data_index).cmd_Status_list.get(z_scale_cmdStatus_index), zData_for_live.zd_live.node_id);
                                        }
                                    } else {
                                        selete_zwave_image(image_type2, zData_for_live.zd_live.cmd_on_off_status, zData_for_live.zd_live.live_str, zData_for_live.zd_live.scale_str, btn, btn_text2, gatewayCameraData, node_list.get(z_sensor_Data_index).cmd_Status_list.get(z_cmdStatus_index), zData_for_live.zd_live.node_id);
                                    }
                                    // A reply that arrives while the wait animation runs ends the
                                    // wait for that button. animCurrentBtn is only taken over when
                                    // the button sits directly in zwave_x1.
                                    if (waitSendCmdButton != null && scaleXDevice != null && scaleXDevice.isRunning()) {
                                        if (zwave_x1 == waitSendCmdButton.getParent()) {
                                            animCurrentBtn = waitSendCmdButton;
                                        }
                                        btn_waittime_map.remove(waitSendCmdButton);
                                        is_wait_progress_btn = false;
                                    }
                                } else if (-1 < zData_for_live.zd_live.cmd_on_off_status) {
                                    if (38 == zData_for_live.zd_live.cmd_class && cmd_data_for_muti_switch != null && 1 == cmd_data_for_muti_switch.support_curtain) {
                                        if ((muti_switch_value == zData_for_live.zd_live.cmd_on_off_status || muti_switch_value != zData_for_live.zd_live.cmd_on_off_status) && scaleXDevice != null && scaleXDevice.isRunning()) {
                                            if (zwave_x1 == waitSendCmdButton.getParent()) {
                                                animCurrentBtn = waitSendCmdButton;
                                            }
                                            btn_waittime_map.remove(waitSendCmdButton);
                                            is_wait_progress_btn = false;
                                        }
                                    } else if (scaleXDevice != null && scaleXDevice.isRunning()) {
                                        if (zwave_x1 == waitSendCmdButton.getParent()) {
                                            animCurrentBtn = waitSendCmdButton;
                                        }
                                        btn_waittime_map.remove(waitSendCmdButton);
                                        is_wait_progress_btn = false;
                                    }
                                    selete_zwave_image(image_type2, zData_for_live.zd_live.cmd_on_off_status, zData_for_live.zd_live.live_str, zData_for_live.zd_live.scale_str, btn, btn_text2, gatewayCameraData, node_list.get(z_sensor_Data_index).cmd_Status_list.get(z_cmdStatus_index), zData_for_live.zd_live.node_id);
                                }
                            }
                        }
                        // The room sensor summary is refreshed for every update unless isT2T or
                        // isS2T is set.
                        if (!isT2T && !isS2T) {
                            updateZwaveRoomSensorUI();
                        }
                        // Colour (51) and dimmer (38) reports end any pending colour-picker wait
                        // and clear that button, so the next pick starts fresh.
                        if (51 == zData_for_live.zd_live.cmd_class || 38 == zData_for_live.zd_live.cmd_class) {
                            if (colorPicker_porgressBtnButton != null && scaleXDevice != null && scaleXDevice.isRunning()) {
                                if (zwave_x1 == colorPicker_porgressBtnButton.getParent()) {
                                    animCurrentBtn = colorPicker_porgressBtnButton;
                                }
                                btn_waittime_map.remove(colorPicker_porgressBtnButton);
                                is_wait_progress_btn = false;
                                colorPicker_porgressBtnButton = null;
                            }
                            // Stores the RGB update under the same rule as above: -1 means "not
                            // reported", and only one channel is stored per update.
                            if (zData_for_live.zd_live.is_Red != -1 || zData_for_live.zd_live.is_Green != -1 || zData_for_live.zd_live.is_Blue != -1) {
                                Log.e("TuyaLiveVideoActivityZ", "change R or G or B");
                                for (int i10 = 0; i10 < node_list.size(); i10++) {
                                    if (zData_for_live.zd_live.node_id == node_list.get(i10).node_id) {
                                        if (zData_for_live.zd_live.is_Red != -1) {
                                            node_list.get(i10).is_Red = zData_for_live.zd_live.is_Red;
                                        } else if (zData_for_live.zd_live.is_Green != -1) {
                                            node_list.get(i10).is_Green = zData_for_live.zd_live.is_Green;
                                        } else if (zData_for_live.zd_live.is_Blue != -1) {
                                            node_list.get(i10).is_Blue = zData_for_live.zd_live.is_Blue;
                                        }
                                    }
                                }
                            }
                            if (select_switch_change != null && 38 == zData_for_live.zd_live.cmd_class) {
                                if (muti_switch_porgressBtnButton != null) {
                                    // After an off request (muti_switch_value 0), the wait ends
                                    // only once the node reports 0. After any other request, the
                                    // next class 38 report ends it whatever the value.
                                    if (muti_switch_value == 0) {
                                        if (zData_for_live.zd_live.colorful_power_on_off_status == 0) {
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
                                }
                                int node_list_size = node_list.size();
                                for (int i11 = 0; i11 < node_list_size; i11++) {
                                    ZwaveAllInfoData node_data_change_tmp = node_list.get(i11);
                                    if (node_data_change_tmp.node_id == zData_for_live.zd_live.node_id) {
                                        node_data_change_tmp.colorful_power_on_off_status = zData_for_live.zd_live.colorful_power_on_off_status;
                                        break;
                                    }
                                }
                                // The toggle follows the reported power state. Any value above 0
                                // checks it.
                                if (zData_for_live.zd_live.colorful_power_on_off_status > 0) {
                                    select_switch_change.setChecked(true);
                                } else {
                                    select_switch_change.setChecked(false);
                                }
                            }
                        }
                        if (current_room_progressBtn != null && !isAlarmBtn) {
                            if (cmd_ack_node_id_map.size() > 0) {
                                // During a room-wide "on" command, a node counts as acknowledged
                                // when it reports 99, 100 or 255. A report of 0 acknowledges the
                                // node in either direction.
                                if (current_power_on_off && (99 == zData_for_live.zd_live.colorful_power_on_off_status || 100 == zData_for_live.zd_live.colorful_power_on_off_status || 255 == zData_for_live.zd_live.colorful_power_on_off_status)) {
                                    cmd_ack_node_id_map.remove("" + zData_for_live.zd_live.node_id);
                                } else if (zData_for_live.zd_live.colorful_power_on_off_status == 0) {
                                    cmd_ack_node_id_map.remove("" + zData_for_live.zd_live.node_id);
                                }
                            }
                            if (cmd_ack_node_id_map.size() == 0) {
                                room_progressBtn_wait_systime = 0;
                                is_wait_main_room_progress_btn = false;
                                // The room progress button's background has to be an
                                // AnimationDrawable. The button is hidden and released only if its
                                // animation was still running, so a stopped animation leaves
                                // current_room_progressBtn set.
                                AnimationDrawable devicesProgressAnimation = (AnimationDrawable) current_room_progressBtn.getBackground();
                                if (devicesProgressAnimation.isRunning()) {
                                    devicesProgressAnimation.stop();
                                    current_room_progressBtn.setVisibility(View.GONE);
                                    current_room_progressBtn = null;
                                }
                            }
                        }
                        Log.i("TuyaLiveVideoActivityZ", "node id = " + zData_for_live.zd_live.node_id + ", cmdClass = " + zData_for_live.zd_live.cmd_class + ", on_off_status = " + zData_for_live.zd_live.colorful_power_on_off_status + ", door_lock_status = " + zData_for_live.zd_live.cmd_on_off_status);
                        break;
                }
                // Early returns above skip this call, which happens on reconnect, on a null update
                // and when no nodes are cached.
                super.handleMessage(msg);
            }
        };
    }

    /*
     * Live-video screen that also builds and sends gateway node and room commands. Each send goes
     * through set_node_data, req_type[0] and send_type, which are shared between calls.
     */


    private void unRegisterUpdateListener() {
        ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
    }

    @Override
    public void onDoubleTapPosition(int position) {
        this.position = position;
        Log.i("TuyaLiveVideoActivityZ", "onDoubleTapPosition: " + position);
    }

    private void createChannel(String camId, VideoChannelManager.ChannelStatus status) {
        VideoChannelManager.OnChannelChangeListener onChannelChangeListener = new VideoChannelManager.OnChannelChangeListener() {
            @Override
            public void onRemove(int channelNum, final ChannelData channelData) {
                // stopConnection runs on a separate thread, not on the thread that calls onRemove.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        stopConnection(channelData.camId, channelNum);
                    }

                }).start();
            }

        };
        // An IllegalStateException from createChannel updates the status of the existing channel
        // instead. A channel already in PAUSE keeps that status.
        try {
            VideoChannelManager.getInstance().createChannel(new ChannelData(camId, status), onChannelChangeListener);
        } catch (IllegalStateException e) {
            if (VideoChannelManager.getInstance().getStatus(camId) != VideoChannelManager.ChannelStatus.PAUSE) {
                VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(camId, status));
            }
        }

    }


    public void send_zwave_cmd(int value0, int value1, int value2, int value3, int value4, int value5) {
        int[] room_delete_scenes = {0, 207, 0, 4,
                0, 0, 0, 0,                   //data type,scene id
                0, 205, 0, 4,                 //delete scenes
                0, 0, 0, 0,                   //data type,scene id
                0, 218, 0, 4,                 //get all scenes messages
                0, 0, 0, 0};                  //data type,scene id
        int[] room_get_scene_msg = {0, 207, 0, 4,            //get the scene message
                0, 0, 0, 0};                      //data type,scene id
        int[] room_get_node_id = {0, 240, 0, 4,
                0, 0, 0, 0};
        int[] OnData = {0, 202, 0, 5,            //data count
                6, 3, 38, 1, 99,          //nodeid,cmdclass,turn on/off,number of data type, data type
        };
        int[] OffData = {0, 202, 0, 5,            //data count
                6, 3, 38, 1, 0,          //nodeid,cmdclass,turn on/off,number of data type, data type
        };

        int[] multicast_data = {0, 202, 0, 15,            //data count
                14, 13, 0x33, 5, 0x0a,
                0x02, 0x35, 3, 0x0f,
                4, 0x35, 0, 0,
                1, 0,
        };

        int[] OnData_switch_multicast = {0, 202, 0, 9,            //data count
                23, 7, 96, 13, 0,
                1, 0x25, 1, 255};
        int[] OffData_switch_multicast = {0, 202, 0, 9,            //data count
                23, 7, 96, 13, 0,
                0, 0x25, 1, 0};

        int[] on_two_switch = {0, 202, 0, 9,            //data count
                23, 7, 96, 13, 0,
                1, 0x25, 1, 255,
                0, 202, 0, 9,
                23, 7, 96, 13, 0,
                0, 0x25, 1, 0};
        int[] color_data = {0, 202, 0, 10,            //data count
                6, 8, 113, 5, 0, 0, 0, 0,
                1, 2            //color red,green yellow....
        };
        // The type is stored before the switch, so an unhandled value0 still sends. It reuses
        // set_node_data and req_type[0] from the previous call.
        send_type = value0;
        switch (value0) {
            case 11:
                set_node_data = OnData;
                req_type[0] = 1;
                OnData[4] = value1;
                OnData[6] = value2;
                Log.e("TuyaLiveVideoActivityZ", "node_class : " + value2);
                if (98 == value2 || 102 == value2) {
                    OnData[8] = 0xff;
                    setFadeInAnim(currentProgressBtn);
                } else if (37 == value2) {
                    setFadeOutAnim(currentProgressBtn);
                    OnData[8] = 0xff;
                } else if (38 == value2) {
                    // A level of 0 gets the fade-in animation; any other level gets fade-out.
                    if (0 == muti_switch_value) {
                        setFadeInAnim(currentProgressBtn);
                    } else {
                        setFadeOutAnim(currentProgressBtn);
                    }
                    // The one-shot flag makes a preset level apply to a single On command only;
                    // after that, the default 0x63 is used again.
                    if (is_setting_muti_switch_value) {
                        OnData[8] = muti_switch_value;
                        is_setting_muti_switch_value = false;
                    } else {
                        OnData[8] = 0x63;
                    }
                }
                break;
            case 12:
                set_node_data = OffData;
                req_type[0] = 1;
                OffData[4] = value1;
                OffData[6] = value2;
                if (value2 == 98) {
                    setFadeOutAnim(currentProgressBtn);
                } else {
                    setFadeInAnim(currentProgressBtn);
                }

                break;
            // No payload is assigned here, so the send uses whatever set_node_data held from the
            // previous call.
            case 13:
                req_type[0] = 1;
                get_all_node_status = true;
                break;
            case 30:
                setFadeOutAnim(currentProgressBtn);
                set_node_data = OnData_switch_multicast;
                req_type[0] = 1;
                OnData_switch_multicast[4] = switch_muti_node_id;
                OnData_switch_multicast[9] = value3;
                break;
            case 31:
                setFadeInAnim(currentProgressBtn);
                set_node_data = OffData_switch_multicast;
                req_type[0] = 1;
                OffData_switch_multicast[4] = switch_muti_node_id;
                OffData_switch_multicast[9] = value3;
                break;
            // Both frames in the array use the same node id; the first takes value3 and the second
            // takes value4.
            case 32:
                setFadeOutAnim(currentProgressBtn);
                set_node_data = on_two_switch;
                req_type[0] = 1;
                on_two_switch[4] = switch_muti_node_id;
                on_two_switch[9] = value3;
                on_two_switch[17] = switch_muti_node_id;
                on_two_switch[22] = value4;
                break;
            case 225:
                setFadeOutAnim(currentProgressBtn);
                set_node_data = color_data;
                req_type[0] = 1;
                color_data[4] = value1;
                // A value3 outside 0..6 leaves [12] and [13] at their initial 1 and 2.
                switch (value3) {
                    case 0:
                        color_data[12] = 0;
                        color_data[13] = 0;
                        break;
                    case 1:
                        color_data[12] = 1;
                        color_data[13] = 1;
                        break;
                    case 2:
                        color_data[12] = 6;
                        color_data[13] = 22;
                        break;
                    case 3:
                        color_data[12] = 7;
                        color_data[13] = 1;
                        break;
                    case 4:
                        color_data[12] = 10;
                        color_data[13] = 1;
                        break;
                    case 5:
                        color_data[12] = 10;
                        color_data[13] = 2;
                        break;
                    case 6:
                        color_data[12] = 10;
                        color_data[13] = 3;
                        break;
                    default:
                        break;
                }
                break;
            case 24:
                set_node_data = room_delete_scenes;
                req_type[0] = 0;
                break;
            case 5:
                set_node_data = room_get_scene_msg;
                req_type[0] = 0;
                break;
            case 51:
                set_node_data = room_get_node_id;
                req_type[0] = 0;
                break;
            case 14:
                // The ROOM_* arrays are fields, so values written into them stay there for later
                // calls. The local arrays above are rebuilt on every call.
                set_node_data = ROOM_REMOVE_DATA;
                ROOM_REMOVE_DATA[7] = selete_room_id;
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
                ROOM_SET_NAME_DATA[7] = set_cmd_node_id;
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


            case 4://set_multicast_msg

                set_node_data = multicast_data;
                req_type[0] = 1;
                multicast_data[4] = value1;
                multicast_data[6] = value2;
                // Overwrites the initial 0x0a at [8] with 5 on every call.
                multicast_data[8] = 5;
                multicast_data[10] = value3;
                multicast_data[12] = value4;
                multicast_data[14] = value5;
                setFadeOutAnim(currentProgressBtn);
                break;
        }

        // Commands flagged with 1 need a saved account. Without one, the keyboard is forced open
        // and Authentication_dialog is shown, and nothing is sent in this call; set_node_data stays prepared.
        if (1 == req_type[0])//require username and pincode
        {
            String save_account = getCurrentZwaveCameraData().save_account;
            if (save_account == null || save_account.equals("")) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                showDialog(Authentication_dialog);
            } else {
                new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
            }
        } else {
            new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
        }
    }

    public void send_zwave_cmd(int value0, int multicast_data_node_id, int multicast_data_node_class, int multicast_data_value, int multicast_data_value1, int multicast_data_value2, ArrayList<Integer> multicast_nodeid_List, ArrayList<Integer> multicast_nodeclass_List, boolean is_on) {
        send_type = value0;
        int[] groupData = {0, 202, 0, 5,                       //data count
                (byte) 0x06, (byte) 0x03, (byte) 0x26, (byte) 0x01, (byte) 0x00};  //nodeid,cmdclass,turn on/off,number of data type, data type

        /*Multi level & Binary*/
        int[] multicast_data_combination = {0, 202, 0, 15,            //data count
                14, 13, 0x33, 5, 0x0a,
                0x02, 0x35, 3, 0x0f,
                4, 0x35, 0, 0,
                1, 0,
                0, 202, 0, 5,
                59, 3, 38, 1, 99};

        switch (value0) {
            case 22:
                req_type[0] = 1;
                if (1 < multicast_nodeid_List.size()) {
                    int multicast_list_count = multicast_nodeid_List.size();
                    ArrayList<Integer> binary_multicast_nodeid_List = new ArrayList<Integer>();
                    ArrayList<Integer> multilevel_multicast_nodeid_List = new ArrayList<Integer>();

                    // The map is rebuilt for every group command and keyed by the node id as a
                    // decimal string, so a repeated id keeps one entry. Nodes of a class other
                    // than 37 or 38 are added here but go into neither list.
                    cmd_ack_node_id_map.clear();

                    for (int id_list_ix = 0; id_list_ix < multicast_list_count; id_list_ix++) {
                        if (37 == multicast_nodeclass_List.get(id_list_ix)) {
                            binary_multicast_nodeid_List.add(multicast_nodeid_List.get(id_list_ix));
                        } else if (38 == multicast_nodeclass_List.get(id_list_ix)) {
                            multilevel_multicast_nodeid_List.add(multicast_nodeid_List.get(id_list_ix));
                        }
                        //Add key
                        cmd_ack_node_id_map.put("" + multicast_nodeid_List.get(id_list_ix), multicast_nodeid_List.get(id_list_ix));
                        Log.i("TuyaLiveVideoActivityZ", "Add node id = " + multicast_nodeid_List.get(id_list_ix) + ", cmdClass = " + multicast_nodeclass_List.get(id_list_ix));
                    }

                    int count_binary = binary_multicast_nodeid_List.size();
                    int count_multilevel = multilevel_multicast_nodeid_List.size();

                    int multicast_data_for_multilevel_data_value = 0x00;
                    int multicast_data_for_binary_data_value = 0x00;

                    // Off sends 0x00 to both classes; on sends 0x63 to class 38 nodes and 0xFF to
                    // class 37 nodes.
                    if (is_on == true) {
                        multicast_data_for_multilevel_data_value = 0x63;
                        multicast_data_for_binary_data_value = 0xFF;
                    }

                    if (0 < count_binary) {
                        // Each array holds a 4-value header, a node count, one node id per entry
                        // and 4 trailing values, hence count + 9. With 3 binary nodes it is 12
                        // long: [3] = 8, [4] = 3, ids at 5..7, then 3, 37, 1 and the value at
                        // 8..11.
                        send_room_cmd_multicast_data_for_binary = new int[count_binary + 9];
                    }
                    if (0 < count_multilevel) {
                        send_room_cmd_multicast_data_for_multilevel = new int[count_multilevel + 9];
                    }

                    // With exactly one node of each class, two separate 9-value frames are packed
                    // into one 18-value array instead of two multicast arrays. Indexes 0, 2, 9 and
                    // 11 keep Java's default of 0.
                    if (1 == count_binary && 1 == count_multilevel) {
//                        One Binary and one Multi level node: two single commands
                        int[] send_room_cmd_data = new int[18];
                        set_node_data = send_room_cmd_data;
                        set_node_data[1] = 0xCA;
                        set_node_data[3] = 5;//data count
                        set_node_data[4] = binary_multicast_nodeid_List.get(0);//nodeid
                        set_node_data[5] = 3;
                        set_node_data[6] = 37;//cmd class
                        set_node_data[7] = 1;//len
                        set_node_data[8] = multicast_data_for_binary_data_value;//on off value

                        set_node_data[10] = 0xCA;
                        set_node_data[12] = 5;//data count
                        set_node_data[13] = multilevel_multicast_nodeid_List.get(0);//nodeid
                        set_node_data[14] = 3;
                        set_node_data[15] = 38;//cmd class
                        set_node_data[16] = 1;//len
                        set_node_data[17] = multicast_data_for_binary_data_value;//on off value
                        send_room_cmd_multicast_data_for_multilevel = null;
                    } else {
                        if (0 < count_binary) {
//                            Binary
                            send_room_cmd_multicast_data_for_binary[1] = 221;
                            // The data count covers everything after the 4-value header: one count
                            // value, the node ids and the 4 trailing values.
                            send_room_cmd_multicast_data_for_binary[3] = count_binary + 5;//data count
                            send_room_cmd_multicast_data_for_binary[4] = count_binary;//number of node ids

                            int binary_ix = 5;
                            for (int i = 0; i < count_binary; i++) {
                                send_room_cmd_multicast_data_for_binary[binary_ix++] = binary_multicast_nodeid_List.get(i);
                            }
                            send_room_cmd_multicast_data_for_binary[binary_ix++] = 3;
                            send_room_cmd_multicast_data_for_binary[binary_ix++] = 37;//cmd class
                            send_room_cmd_multicast_data_for_binary[binary_ix++] = 1;//len
                            send_room_cmd_multicast_data_for_binary[binary_ix++] = multicast_data_for_binary_data_value;//on off value
                        }
                        if (0 < count_multilevel) {
//                            MultiLevel
                            send_room_cmd_multicast_data_for_multilevel[1] = 221;
                            send_room_cmd_multicast_data_for_multilevel[3] = count_multilevel + 5;//data count
                            send_room_cmd_multicast_data_for_multilevel[4] = count_multilevel;//number of node ids

                            for (int i = 5; i < count_multilevel + 5; i++) {
                                send_room_cmd_multicast_data_for_multilevel[i] = multilevel_multicast_nodeid_List.get(i - 5);
                            }

                            send_room_cmd_multicast_data_for_multilevel[count_multilevel + 5] = 3;
                            send_room_cmd_multicast_data_for_multilevel[count_multilevel + 6] = 38;//cmd class
                            send_room_cmd_multicast_data_for_multilevel[count_multilevel + 7] = 1;//len
                            send_room_cmd_multicast_data_for_multilevel[count_multilevel + 8] = multicast_data_for_multilevel_data_value;//on off value
                        }
                        // When both classes are present, only the binary array is sent from here;
                        // the multilevel array stays in its field. Those fields are only replaced
                        // when their count is above zero, so a zero count leaves the previous
                        // call's array in place. A multilevel array sent from here leaves its
                        // field, so onPostExecute does not send it a second time.
                        if (0 < count_binary) {
                            set_node_data = send_room_cmd_multicast_data_for_binary;
                        } else {
                            set_node_data = send_room_cmd_multicast_data_for_multilevel;
                            send_room_cmd_multicast_data_for_multilevel = null;
                        }
                    }

                } else {

                    // A list of zero or one node ends up here. get(0) throws
                    // IndexOutOfBoundsException on an empty list. The value at [8] stays 0x00 when
                    // off, or when the class is neither 37 nor 38.
                    set_node_data = groupData;
                    groupData[4] = multicast_nodeid_List.get(0);
                    groupData[6] = multicast_nodeclass_List.get(0);
                    if (is_on) {
                        if (37 == multicast_nodeclass_List.get(0)) {
                            groupData[8] = 0xff;
                        } else if (38 == multicast_nodeclass_List.get(0)) {
                            groupData[8] = 0x63;
                        }
                    }

                }
                break;
            // Reads entries 0 and 1 of both lists, so both lists need at least two entries.
            case 23:
                req_type[0] = 1;
                setFadeOutAnim(currentProgressBtn);
                set_node_data = multicast_data_combination;
                multicast_data_combination[8] = 5;
                multicast_data_combination[4] = multicast_nodeid_List.get(0);
                multicast_data_combination[6] = multicast_nodeclass_List.get(0);
                multicast_data_combination[10] = multicast_data_value;
                multicast_data_combination[12] = multicast_data_value1;
                multicast_data_combination[14] = multicast_data_value2;
                multicast_data_combination[23] = multicast_nodeid_List.get(1);
                multicast_data_combination[25] = multicast_nodeclass_List.get(1);
                break;
        }

        String save_account = getCurrentZwaveCameraData().save_account;
        String save_password = getCurrentZwaveCameraData().save_password;


        if (1 == req_type[0])//require username and pincode
        {
            if (save_account == null || save_account.equals("")) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                showDialog(Authentication_dialog);
            } else {
                new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
            }
        } else {
            new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
        }
    }

    /**
     * Returns the gateway field as it is. The send paths dereference it, so it has to be set
     * before any command is sent.
     */
    private CameraData getCurrentZwaveCameraData() {
        return gatewayCameraData;
    }

    /**
     * Sets the background, text and padding of a device's status button from its type code and
     * readings. temperature_value carries the numeric reading for sensors and meters, and
     * temperature_scale carries its unit. data must be non-null for the types that read its
     * fields.
     */
    public void selete_zwave_image(int type , int status , double temperature_value , String temperature_scale , Button status_view_selectedDevice ,
                                   TextView message_id_textview , CameraData device , ZwaveAllInfoData.CmdStatus data , int position)
    {
        // The button is recorded against the type before the switch runs, so an unhandled type is
        // still stored. The map is static and is shared by every instance of this activity.
        image_map.put(status_view_selectedDevice,type);
        Log.i("MiraTest","type = "+type+", live_string = "+temperature_value+", status = "+status);
        switch(type) {
            case 1:
                // Branch order sets priority. The generic 0x40 / specific 7 pair wins over the
                // wall-switch and power-management flags, which are checked only when it does not
                // match.
                if (data.generic == 0x40 && data.specific == 7)
                {
                    if (status > 0)
                        status_view_selectedDevice.setBackgroundResource(R.drawable.basicset_on_live);
                    else
                        status_view_selectedDevice.setBackgroundResource(R.drawable.basicset_off_live);
                    // Only this branch clears isForGarageNoOffIcon. The other type-1 branches
                    // leave it as it was.
                    isForGarageNoOffIcon = false;
                } else if (data.support_wall_switch == 1){
                    if (status > 0)
                        status_view_selectedDevice.setBackgroundResource(R.drawable.water_valve_on_live);
                    else
                        status_view_selectedDevice.setBackgroundResource(R.drawable.water_valve_off_live);
                }else if(data.support_power_management==1){
                    if (status > 0)
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_wall_on);
                    else
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_wall_off);
                }
                else {
                    if (status > 0)
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_switch_on);
                    else
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_switch_off);
                }
                break;
            case 3:
                // A negative status leaves the previous background in place.
                if(status > 0)
                	status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_alarm_on);
                else if(status==0)
                	status_view_selectedDevice.setBackgroundResource(R.drawable.live_buzzer_d);
                break;
            case 2:{

                SpannableString s1=null ,s2=null ;

                Log.e("TuyaLiveVideoActivityZ","status : "+status);
                if (status > 0) {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                    // power_on is only ever set to true here. A status of 0 keeps whatever value
                    // an earlier call left.
                    power_on   =true;
                    // Both dimmer branches treat 99 as full brightness, so the button reads "100%"
                    // rather than "99%".
                    if(status == 99)
                        status=100;
                }
                else {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                }

                s1= new SpannableString(String.format("%d", status));
                s2= new SpannableString("%");
                // Right and bottom padding, together with bottom-right gravity, place the
                // percentage in the corner of the dimmer icon.
                status_view_selectedDevice.setPadding(0,0,20,30);
                status_view_selectedDevice.setGravity(Gravity.BOTTOM| Gravity.RIGHT);
                // The number stays at normal size while the percent sign is set to half size.
                s1.setSpan(new RelativeSizeSpan(1f), 0,s1.length(), 0);
                s2.setSpan(new RelativeSizeSpan(0.5f), 0, s2.length(), 0);
                status_view_selectedDevice.setText(TextUtils.concat(s1, Html.fromHtml("<font face=\"arial\">"), s2));
                status_view_selectedDevice.setTextColor(getResources().getColor(R.color.dimmer_text));
            }
            break;
            case 5:
                // Only status 1 counts as locked. Every other value, negative ones included, shows
                // unlocked.
                if (1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_locked);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_unlocked);
                break;
            case 6:
                if (1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_wall_on);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_wall_off);
                break;
            case 130:
                // Type 130 shows one icon whatever the status.
                status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_repeater_live);
            break;
            case 7:
            {
                // d starts as the switch-on icon. A negative status in either branch below keeps
                // it, so the button shows "on".
                Drawable d =getResources().getDrawable(R.drawable.zwave_switch_on);
                // A device reporting no multilevel support (negative) but switch support
                // (positive) gets plain switch icons, and the dimmer percentage is never drawn.
                if(data.support_multilevel_switch <0 && data.support_switch > 0)
                {
                    if (status > 0)
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_switch_on);
                    else
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_switch_off);
                }else if(isForDimmerPlugIcon){
                    if(status>0)
                        d =getResources().getDrawable(R.drawable.zwave_switch_on);
                    else if(status==0)
                        d =getResources().getDrawable(R.drawable.zwave_switch_off);
                    // The drawable is applied directly rather than by resource id, because d may
                    // still hold its initial switch-on value.
                    status_view_selectedDevice.setBackground(d);
                    isForDimmerPlugIcon=false;
                }else{
                    SpannableString s1=null ,s2=null ;
                    // A negative status leaves power_on untouched and still prints the negative
                    // number followed by "%".
                    if (status > 0) {
                        d =getResources().getDrawable(R.drawable.zwave_dimmer_live_on);
                        power_on   =true;
                        if(status == 99)
                            status=100;
                    }
                    else if(status==0) {
                        d =getResources().getDrawable(R.drawable.zwave_dimmer_live_off);
                    }
                    s1= new SpannableString(String.format("%d", status));
                    s2= new SpannableString("%");
                    status_view_selectedDevice.setPadding(0,0,20,30);
                    status_view_selectedDevice.setGravity(Gravity.BOTTOM| Gravity.RIGHT);
                    status_view_selectedDevice.setBackground(d);
                    s1.setSpan(new RelativeSizeSpan(1f), 0,s1.length(), 0);
                    s2.setSpan(new RelativeSizeSpan(0.5f), 0, s2.length(), 0);
                    status_view_selectedDevice.setText(TextUtils.concat(s1, Html.fromHtml("<font face=\"arial\">"), s2));
                    status_view_selectedDevice.setTextColor(getResources().getColor(R.color.dimmer_text));
                }

            }
            break;

            case 102:
                // Type 102 changes the icon only for status 1 or 0. Any other value leaves the
                // previous background.
                if (1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_window_open);
                else if(status==0)//close
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_window_close);
                break;

            case 101:
                if (1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_motion_trigger);
                else//normal
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_motion_normal);
                break;

            case 4:
                // Type 4 is the only type that clears power_on as well as setting it, so the
                // trailing switch always follows a colour light's status.
                if(status > 0)
                {
                    power_on   =true;
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_colorful_on);
                }
                else {
                    power_on   =false;
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_colorful_off);
                }

                break;

            case 1271:{
                // The position argument is used as the lookup id for the device data.
                if(viewModel.getDeviceDataById(position).zwaveDeviceType==SpecialZwaveDeviceType.FAN_CONTROLLER){
                    // isForMultiChannel is a one-shot flag. It is cleared once the "on" icon is
                    // drawn, so the caller must set it again before each call that should show
                    // "on".
                    if(isForMultiChannel){
                        status_view_selectedDevice.setBackgroundResource(R.drawable.fan_controller_on_live);
                        isForMultiChannel=false;
                    }
                    else
                        status_view_selectedDevice.setBackgroundResource(R.drawable.fan_controller_off_live);
                }else{
                    if(isForMultiChannel){
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_dimmer_live_on);
                        isForMultiChannel=false;
                    }
                    else
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_dimmer_live_off);
                }

            }
            break;

            case 100:
                if(1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_smoke_on);
                else//normal
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_smoke_off);
                break;

            case 106:
            {
                if(1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.live_co_on);
                else if(status==0)//normal
                    status_view_selectedDevice.setBackgroundResource(R.drawable.live_co_off);
            }
            break;
            case 107:
                status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_info);
                // The info icon set above stays only when status is neither 0 nor 1.
                if(1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.live_co_on);
                else if(status==0)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.live_co_off);
            break;

            case 109:
                if(1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_flooded);
                else if(status==0)//dry
                    status_view_selectedDevice.setBackgroundResource(R.drawable.live_housenonflooding);
                break;

            case 108:
            case 110:
            case 112:
            case 113:
            case 114:
                // These types show only the generic info icon and ignore status and value.
                status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_info);
                break;

            case 111:
                if(1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.tamper_on_live);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.tamper_off_live);
                break;

            case 0:
                // Curtain position bands: 91 and up is open, 31..90 is half, 0 or -1 is closed,
                // and anything else (1..30, or below -1) is the quarter icon.
                if(status > 90)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_curtain_on);
                else if(status<=90 && status>30)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_curtain_off50);
                else if(status==0 ||status==-1)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_curtain_off);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_curtain_off25);

                // The extender flag overrides the curtain icon chosen above and disables the
                // button. Nothing in this method re-enables it.
                if(data.support_avir_extender==1){
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_wall_off);
                    status_view_selectedDevice.setEnabled(false);
                }
                break;

            case 122: {
                {
                    Log.e("Mira","into :"+temperature_value);
                    // scene controllers of type 8 take the scene number from the parameters
                    int value=(int)temperature_value;
                    if(data.support_scene_control==8){
                        if(data.parameters[1]==0x03 && (data.parameters[2]!=0)){
                            // Type-8 scene value, worked: parameters[1] == 0x03 and parameters[2]
                            // == 2 gives 8 + 2 = 10. Otherwise the byte is masked to 0..255, so a
                            // byte of -1 gives 255. The passed temperature_value is ignored in
                            // this branch.
                            value=8+(0xff &data.parameters[2]);
                        }else{
                            value=0xff &data.parameters[2];
                        }
                    }
                    // Computed from the same parameter array and passed along so the scene
                    // renderer can tell multi-byte scene reports apart.
                    boolean isMultipleByte=DeviceUtil.isGraphicSceneCOntrol(data.parameters);

                    SceneControlforVariousDevice(data.parameters,data.support_scene_control,value,status_view_selectedDevice,isMultipleByte);
                }
            }
            break;

            case 123:
                if (1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.garage_door_open_live);
                else//close
                    status_view_selectedDevice.setBackgroundResource(R.drawable.garage_door_close_live);
                break;

            case 124:{

                // The cast truncates toward zero: 23.9 is shown as "23" and -0.5 as "0".
                SpannableString s1= new SpannableString(String.valueOf((int) temperature_value));
                status_view_selectedDevice.setPadding(0,25,0,0);
                status_view_selectedDevice.setGravity(Gravity.CENTER);
                s1.setSpan(new RelativeSizeSpan(2.3f), 0, s1.length(), 0);
                Log.e("olin","s1="+s1);
                status_view_selectedDevice.setText(s1);
                status_view_selectedDevice.setTextColor(getResources().getColor(R.color.deepskyblue));
                status_view_selectedDevice.setBackgroundResource(R.drawable.smart_color_button_live);
            }
            break;

            case 125 :{
                SpannableString s1= new SpannableString("");
                SpannableString s2= new SpannableString("");
                status_view_selectedDevice.setText(s1);
                status_view_selectedDevice.setText(s2);
                // Type 125 reads the z_Data_air field rather than the data argument. z_Data_air
                // must be set before a type-125 call, or this line throws.
                if(z_Data_air.airStatus > 0)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.airconditioner_live);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.airconditioner_live_off);
            }
            break;

            case 126 :{
                SpannableString s1= new SpannableString(String.valueOf((int) temperature_value));
                status_view_selectedDevice.setPadding(0,10,90,0);
                s1.setSpan(new RelativeSizeSpan(2f), 0, s1.length(), 0);
                status_view_selectedDevice.setText(s1);
                status_view_selectedDevice.setBackgroundResource(R.drawable.mol_live);
            }
            break;
            case 116 :{
                String string_temperature_value = DeviceUtil.convertDoubleValueforPowerMeter(temperature_value);
                SpannableString s1= new SpannableString(string_temperature_value);
                SpannableString s2= new SpannableString(temperature_scale);
                // Water is checked first, then the exact "V", "A" and "kVAh" scales, and only then
                // kWh. A kVAh reading therefore never falls through to the kWh icon. parse_str and
                // scale_str must be non-null.
                if (data.parse_str.equals(getResources().getString(R.string.zwave_device_water_meter)) ||
                        data.parse_str.contains("Water") || (data.scale_str.contains("Water"))) {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.water_m3_live);
                }
                else if (data.scale_str.equals("V")) {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.new_home_volt_live);
                }  else if (data.scale_str.equals("A")) {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.new_home_ampere_live);
                }
                else if (data.scale_str.equals("kVAh")) {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_live_power_kvah);
                }
                else if (data.parse_str.equals(getResources().getString(R.string.zwave_device_kwh)) ||
                        data.parse_str.contains("kwh") || (data.scale_str.contains("kWh"))) {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.new_home_power_kwh_live);
                }
                else{
                    status_view_selectedDevice.setBackgroundResource(R.drawable.new_home_power_live);

                }
                // Three or more formatted characters get the smaller span and wider right padding.
                // Shorter text is drawn larger.
                if(s1.length()>=3){
                    s1.setSpan(new RelativeSizeSpan(2f), 0, s1.length(), 0);
                    s2.setSpan(new RelativeSizeSpan(1f), 0, s2.length(), 0);
                    status_view_selectedDevice.setPadding(0,15,50,0);
                }else{
                    s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0);
                    s2.setSpan(new RelativeSizeSpan(2.3f), 0, s2.length(), 0);
                    status_view_selectedDevice.setPadding(0,15,30,0);
                    // The test uses the raw double, not the formatted text, so a reading of 9 or
                    // less (including negatives) gets the narrowest padding.
                    if(temperature_value<=9){
                        status_view_selectedDevice.setPadding(0,20,15,0);
                    }
                }
                status_view_selectedDevice.setText(TextUtils.concat(s1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                status_view_selectedDevice.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
            }
            break;
            case 104 :{
                SpannableString s1=null;
                Log.e("TuyaLiveVideoActivityZ","temperature_value : "+temperature_value);
                // The device's display unit picks the icon, and temperature_scale tells which unit
                // the reading is in. Only "°F" or "°C" (either case) triggers a conversion. Any
                // other string is shown as though it were already in the display unit.
                // temperature_scale must be non-null.
                if(1 == device.temperature_scale_is_Celsius) {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.new_home_c_live);
                    if(temperature_scale.equalsIgnoreCase("°F")){
                        TemperatureConverter temp =new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                        s1 =new SpannableString(new Integer((int)Math.round(temp.toCelsius())).toString());

                    }else
                    {
                        TemperatureConverter temp =new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                        s1 = new SpannableString( new Integer((int) Math.round(temp.toCelsius())).toString());

                    }
                }
                else {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.new_home_f_live);
                    if(temperature_scale.equalsIgnoreCase("°C")){
                        TemperatureConverter temp =new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                        s1 =new SpannableString(new Integer((int)Math.round(temp.toFahrenheit())).toString());
                    }
                    else
                    {
                        TemperatureConverter temp =new TemperatureConverter(temperature_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                        s1 = new SpannableString(new Integer((int) Math.round(temp.toFahrenheit())).toString());
                    }
                }

                // Math.round rounds half up, so 22.5 shows as 23 and -22.5 shows as -22.
                s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0);

                status_view_selectedDevice.setText(TextUtils.concat(s1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                status_view_selectedDevice.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                status_view_selectedDevice.setPadding(0,15,30,0);

            }
            break;

            case 120 :{
                SpannableString s1=null;
                if(1 == device.temperature_scale_is_Celsius) {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.thermostat_c_live);
                    if(temperature_scale.equalsIgnoreCase("°F")){
                        // Fahrenheit to Celsius, rounded half up: 77 °F gives (77 - 32) * 5 / 9 =
                        // 25. 33 °F gives 0.56, which rounds to 1.
                        s1 =new SpannableString(new Integer((int)Math.round((temperature_value - 32.0) * 5.0 / 9.0)).toString());
                    }else
                    {
                        s1 = new SpannableString(String.valueOf((int) Math.round(temperature_value)));
                    }
                }
                else {
                    status_view_selectedDevice.setBackgroundResource(R.drawable.thermostat_f_live);
                    if(temperature_scale.equalsIgnoreCase("°C")){
                        // Celsius to Fahrenheit: 20 °C gives 20 * 9 / 5 + 32 = 68. 21.3 °C gives
                        // 70.34, which rounds to 70.
                        s1 =new SpannableString(new Integer((int)Math.round(temperature_value * 9.0 / 5.0 + 32.0)).toString());
                    }
                    else
                    {
                        s1 = new SpannableString(String.valueOf((int) Math.round(temperature_value)));
                    }
                }
                status_view_selectedDevice.setPadding(0,20,20,0);
                status_view_selectedDevice.setGravity(Gravity.CENTER);
                s1.setSpan(new RelativeSizeSpan(1.6f), 0, s1.length(), 0);
                status_view_selectedDevice.setText(s1);
                status_view_selectedDevice.setTextColor(getResources().getColor(android.R.color.white));
            }
            break;

            case 105:{
                SpannableString s1= new SpannableString(String.valueOf((int) temperature_value));
                SpannableString s2= new SpannableString(temperature_scale);
                s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0);
                s2.setSpan(new RelativeSizeSpan(2.8f), 0, s2.length(), 0);
                Log.e("TuyaLiveVideoActivityZ","s1 : "+s1+" s2 : "+s2);
                status_view_selectedDevice.setText(TextUtils.concat(s1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                status_view_selectedDevice.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_humidity);
                status_view_selectedDevice.setPadding(0,15,30,0);
            }
            break;
            case 115:{
                {
                    status_view_selectedDevice.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                    // The battery level is truncated to an int before it is displayed.
                    int batteryValue=(int)temperature_value;
                    if( batteryValue!=100 && ( batteryValue<75 ||  batteryValue>=100) &&
                            ( batteryValue<50 ||  batteryValue>=75)){
                        if((batteryValue>=25 &&  batteryValue<50)){
                            status_view_selectedDevice.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                        }else if(batteryValue>=0 &&  batteryValue<25){
                            status_view_selectedDevice.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                        }
                    }
                    SpannableString s1= new SpannableString(String.valueOf(batteryValue));
                    SpannableString s2= new SpannableString(temperature_scale);
                    s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0);
                    s2.setSpan(new RelativeSizeSpan(2.8f), 0, s2.length(), 0);
                    status_view_selectedDevice.setText(TextUtils.concat(s1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                    status_view_selectedDevice.setBackgroundResource(R.drawable.new_home_battery_live);
                    status_view_selectedDevice.setPadding(0,15,30,0);
                }
            }
            break;

            case 103:{
                SpannableString s1= new SpannableString(String.valueOf((int) temperature_value));
                SpannableString s2= new SpannableString(temperature_scale);
                // 100 or more means at least three digits, so the text is shrunk to fit.
                if(temperature_value>=100){
                    s1.setSpan(new RelativeSizeSpan(2f), 0, s1.length(), 0);
                    s2.setSpan(new RelativeSizeSpan(1f), 0, s2.length(), 0);
                    status_view_selectedDevice.setPadding(0,15,50,0);
                }else{
                    s1.setSpan(new RelativeSizeSpan(3f), 0, s1.length(), 0);
                    s2.setSpan(new RelativeSizeSpan(2.8f), 0, s2.length(), 0);
                    status_view_selectedDevice.setPadding(0,15,30,0);
                    // This compares the double, not the truncated text. For example, 9.5 is
                    // displayed as "9" but keeps the wider padding, and so does anything from 99.1
                    // to 99.9.
                    if(temperature_value<=9){
                        status_view_selectedDevice.setPadding(0,15,15,0);
                    }
                }
                status_view_selectedDevice.setText(TextUtils.concat(s1 ,  Html.fromHtml("<font face=\"arial\"><big></big>")));
                status_view_selectedDevice.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
                status_view_selectedDevice.setBackgroundResource(R.drawable.new_home_lux_t_live);
            }
            break;

            case 118:
                if (1 == status)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.sensorc_on_live);
                else if(status == 0)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.sensorc_off_live);
            break;

            case 119:
                if (status == 1)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.panic_on_live);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.panic_off_live);
                break;

            case 121:
                // Only 1 and 2 have their own icons. Every other status shows idle.
                if (status == 1)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_remote_live_1);
                else if (status == 2)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_remote_live_2);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_remote_live_idle);
                break;

            case 127:
                if(isForMultiChannel){
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_wall_on);
                    isForMultiChannel=false;
                }
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_wall_off);
                break;

            case 128:{
                SpannableString s1= new SpannableString(String.valueOf((int) temperature_value) + " ");
                SpannableString s2= new SpannableString(temperature_scale);
                status_view_selectedDevice.setPadding(20,10,0,0);
                // s1 carries a trailing space, so "1234 " (length 5) takes the small spans. "-100
                // " does as well, while "999 " (length 4) stays large.
                if(s1.length()>4){
                    s1.setSpan(new RelativeSizeSpan(1.5f), 0, s1.length(), 0);
                    s2.setSpan(new RelativeSizeSpan(0.3f), 0, s2.length(), 0);
                }else{
                    s1.setSpan(new RelativeSizeSpan(2f), 0, s1.length(), 0);
                    s2.setSpan(new RelativeSizeSpan(0.5f), 0, s2.length(), 0);
                }
                status_view_selectedDevice.setText(TextUtils.concat(s1, Html.fromHtml("<font face=\"arial\">"), s2));
                status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_info);
                status_view_selectedDevice.setTextColor(getResources().getColor(R.color.zwave_new_live_numbers));
            }
            break;

            case 117:{
                {
                    boolean isVibration = DeviceUtil.isVibration(data.parameters);
                    if (1 == status) {
                        if(isVibration)
                            status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_live_vibration_on);
                        else
                            status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_motion_trigger);
                    } else {
                        if(isVibration)
                            status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_live_vibration_off);
                        else
                            status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_motion_normal);
                    }
                }
            }
            break;

            case 133:
                // Any non-zero status, negative ones included, counts as active here, unlike the
                // types that test for exactly 1.
                if (status != 0)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_mold_on_live);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_mold_off_live);
                break;

            case 134:
            {
                // Locked and unlocked events from the same source share one icon, and master-code
                // unlocks reuse the user-PIN icon. Any event not listed leaves the background
                // unchanged.
                switch(data.doorLockEventType) {
                    case Unlocked_manually:
                    case Locked_manually:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_locked_manually_live);
                        break;
                    case Unlocked_by_button:
                    case Locked_by_button:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_unlocked_by_button_live);
                        break;
                    case Unlocked_by_app:
                    case Locked_by_app:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_unlocked_by_app_live);
                        break;
                    case Unlocked_by_user:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
                        break;
                    case Unlocked_by_master:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_live);
                        break;
                    case Unlocked_by_card:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_unlocked_by_card_live);
                        break;
                    case Unlocked_by_fingerprint:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_live);
                        break;
                    case Relocked_automatically:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_relocked_automatically_live);
                        break;
                    case Low_battery:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_door_low_battery_live);
                        break;
                    case Break_in_alarm:
                        status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_live);
                        break;
                    default:
                        break;
                }

            }
            break;

            case 135:
                if (status != 0)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_tilt_on_live);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_tilt_off_live);
                break;

            case 136:
                // a non-zero status shows the "off" icon
                if (status != 0)
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_ness_inactive_off_live);
                else
                    status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_ness_inactive_on_live);
                break;

            case 137:
                status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_ness_d16_zone_live);
                break;

            case 138:
                status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_ness_d16_live);
                break;

            case 139:
                status_view_selectedDevice.setBackgroundResource(R.drawable.zwave_sound_switch_live);
                break;

       default:
            break;
        }

        // This runs after every call, whatever the type. power_on is static and is written only by
        // types 2, 4 and 7, so any other type re-applies the value left by an earlier call.
        if (select_switch_change != null) {
            if (true == power_on) {
                select_switch_change.setChecked(true);
            } else {
                select_switch_change.setChecked(false);
            }
        }

    }

    /**
     * Builds each dialog by id: 1 password, 5 upgrade progress, 6 reboot wait, 8 admin login, 9
     * multilevel switch, 10 thermostat, 11 and 13 siren. showDialog calls this only the first time
     * an id is shown unless that dialog is removed, so views, listeners and starting values set
     * here stay with that dialog instance.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id)
    {
        // The loading wheel must go before any dialog is shown. Dismissing can throw once the
        // window is gone, so those errors are only logged.
        if (dialog!=null&& dialog.isShowing())
        {
            try {
                if (dialog!=null&& dialog.isShowing())
                {
                    // 關閉Loading動畫
                    if (TuyaLiveVideoActivityZ.mLiveVideoActivityZ!=null&&!TuyaLiveVideoActivityZ.mLiveVideoActivityZ.isFinishing())
                    {
                        dialog.dismiss();
                    }

                }
            } catch (NullPointerException e) {
                Log.i("TuyaLiveVideoActivityZ",e.toString());
            } catch (IllegalArgumentException e) {
                Log.i("TuyaLiveVideoActivityZ",e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i("TuyaLiveVideoActivityZ",e.toString());
            }

        }
        // No buffering progress should show behind a dialog.
        show_buffer_progress =false;

        LayoutInflater in;
        // This local shadows the loading-wheel field, so from here on "dialog" is the new dialog
        // being built, not the wheel dismissed above.
        Dialog dialog;
        switch (id) {
            case set_password_dialog:
                View view5 = LayoutInflater.from(this).inflate(
                        R.layout.change_vedio_password_dialog, null);
                final EditText ipcam_pw = view5
                        .findViewById(R.id.set_ipcam_password);
                final EditText ipcam_pw_confirm = view5
                        .findViewById(R.id.set_ipcam_password_confirm);
                    // The password dialog can't be dismissed without OK or Cancel.
                    return new AlertDialogiOSLike(this)
                            .setTitle(R.string.authentication)
                            .setView(view5).setCancelable(false)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // 按下確認後,暫存輸入的新密碼
                                    new_IPCPW = ipcam_pw.getText().toString().trim();
                                    new_IPCPW_confirm = ipcam_pw_confirm.getText()
                                            .toString();
                                {
                                    // An empty password shows a warning whose OK brings the
                                    // keyboard back and reopens this dialog; this branch doesn't
                                    // return, so the keyboard is still hidden below.
                                    if (new_IPCPW.length() == 0) {
                                        if(new_IPCPW.equals("brandx"))
                                        {
                                        }else if (new_IPCPW.equals("ipcam")) {
                                        } else {
                                            MsgDialog msgDialog = new MsgDialog(TuyaLiveVideoActivityZ.this,R.string.warning,R.string.admin_video_pw_not_empty,false,R.string.ok,(dialog19, which) -> {
                                                showKeyboard();
                                                showDialog(set_password_dialog);
                                            });
                                            try {
                                                msgDialog.Show();
                                            } catch (WindowManager.BadTokenException e) {
                                                Log.i("TuyaLiveVideoActivityZ","BadTokenException"+e);
                                            }
                                        }
                                    } else if (new_IPCPW.length()>19)
                                    {
                                        MsgDialog msgDialog;
                                        msgDialog = new MsgDialog(TuyaLiveVideoActivityZ.this,R.string.warning,R.string.Max_password_length_is_18,false,R.string.ok,(dialog12, which) -> {
                                            showKeyboard();
                                            showDialog(set_password_dialog);
                                        });
                                        try {
                                            msgDialog.Show();
                                        } catch (WindowManager.BadTokenException e) {
                                            Log.i("TuyaLiveVideoActivityZ","BadTokenException"+e);
                                        }
                                        return;
                                    }
                                }
                                    InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm2.hideSoftInputFromWindow(ipcam_pw.getWindowToken(), 0);
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // 收起鍵盤
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(ipcam_pw.getWindowToken(),0);
                                    // Cancel leaves the screen altogether, so the password step
                                    // can't be skipped.
                                    System.runFinalization();
                                    Runtime.getRuntime().gc();
                                    System.gc();
                                    finish();
                                }
                            }).create();
            case DIALOG_PROGRESS:
                {
                // Kept in mProgressDialog so upgrade progress, from 0 to 100, can be set on it
                // later; it can't be cancelled while the upgrade runs.
                ProgressDialog mDialog1 = new ProgressDialog(this);
                mProgressDialog = mDialog1;
                mProgressDialog.setCancelable(false);
                mProgressDialog.setTitle(R.string.upgrade_in_progress_please_do_not_close);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setMax(100);
                return mDialog1;
            }
            case DIALOG2_KEY:
                rebootDialog = new ProgressDialog(this);
                rebootDialog.setCancelable(false);
                rebootDialog.setMessage(getText(R.string.admin_reboot));

                // The Handler is created on the UI thread, so the delayed task runs there. Because
                // this case builds its dialog once, the 45 second timer is set only the first time
                // DIALOG2_KEY is shown; when it fires, the dialog closes, updates stop, end is set and
                // the screen finishes.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        rebootDialog.dismiss();
                        unRegisterUpdateListener();
                        end = true;
                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();
                        finish();
                    }
                }, 45000); // 45000是延遲的毫秒數
                return rebootDialog;
            case Authentication_dialog:
                {
                in = LayoutInflater.from(this);
                View auth_view = in.inflate(R.layout.authentication_dialog, null); // 獲取自定義佈局
                EditText auth_admin_account = auth_view
                        .findViewById(R.id.username_edit);
                EditText auth_admin_pw = auth_view
                        .findViewById(R.id.password_edit);
                Dialog dialog1 = new AlertDialogiOSLike(this)

                        .setTitle(R.string.authentication).setView(auth_view)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Account and password both pass through
                                // AESUtils.encryptDecryptString, so the empty check below runs on
                                // the transformed account, not on the typed text.
                                Admin_data[0] = AESUtils.encryptDecryptString(auth_admin_account.getText().toString().getBytes());
                                Admin_data[1] = AESUtils.encryptDecryptString(auth_admin_pw.getText().toString().getBytes());

                        {
                            // With no gateway data the input is only logged; an empty account
                            // reopens Authentication_dialog so the user can try again.
                            if (gatewayCameraData != null) {
                                if ((Admin_data[0] == null) || (Admin_data[0].equals(""))) {
                                    MsgDialog msgDialog = new MsgDialog(TuyaLiveVideoActivityZ.this,R.string.error,R.string.authnotnull,false,R.string.ok,(dialog1, which) -> showDialog(Authentication_dialog));
                                    try {
                                        msgDialog.Show();
                                    } catch (WindowManager.BadTokenException e) {
                                        Log.i("TuyaLiveVideoActivityZ","BadTokenException"+e);
                                    }


                                }
                            } else {
                                Log.e("TuyaLiveVideoActivityZ", "Error - CameraData is NULL");
                            }
                        }

                                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm2.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);
                            }
                        }).create();
                return dialog1;
            }
            case SWITCH_MUTILEVEL_DIALOG:


                in = LayoutInflater.from(this);
                View muti_level_view = in.inflate(R.layout.zwave_switch_muti_level_dialog, null);
                switch_seek_bar = muti_level_view.findViewById(R.id.switch_muti_level_seekbar);
                TextView muti_switch_txt = muti_level_view.findViewById(R.id.muti_switch_value_txt);
                TextView title_txt = muti_level_view.findViewById(R.id.title_txt);
                show_sensor_string(cmd_data_for_muti_switch.sensor_type_value, title_txt);
                title_txt.setText(title_txt.getText().toString() + " " + getResources().getString(R.string.vsettings_control));

                Log.e("TuyaLiveVideoActivityZ", "support_curtain : " + cmd_data_for_muti_switch.support_curtain);
                close_bt = muti_level_view.findViewById(R.id.close_button);
                open_bt = muti_level_view.findViewById(R.id.open_button);
                // Curtains use the open/close circuit labels and colour switches use off/on;
                // buzzer and alarm devices keep the labels from the layout.
                if (cmd_data_for_muti_switch.support_curtain ==1){
                    close_bt.setText(R.string.schedule_open_circuit);
                    open_bt.setText(R.string.schedule_close_circuit);
                }else if (cmd_data_for_muti_switch.support_colorful_switch == 1){
                    close_bt.setText(R.string.off);
                    open_bt.setText(R.string.on);
                }else if(cmd_data_for_muti_switch.support_buzzer !=1 && cmd_data_for_muti_switch.support_alarm != 1){
                    close_bt.setText(R.string.off);
                    open_bt.setText(R.string.on);
                }
                close_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Close and open jump straight to the ends of the range, 0 and 100,
                        // without going through the drag listener.
                        switch_seek_bar.setProgress(0);
                        muti_switch_value = 0;
                    }
                });
                open_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch_seek_bar.setProgress(100);
                        muti_switch_value = 100;
                    }
                });

                // The original is saved before the curtain inversion below, so the check on OK
                // compares device values. Example: device at 30 shows 70 on the slider; OK without
                // moving it turns 70 back into 30, which matches, so no command is sent.
                originalMutilevelSwitchValue = muti_switch_value;
                if (cmd_data_for_muti_switch.support_curtain == 1)
                {
                    // Curtain devices show the inverse of the stored level (0 becomes 100, 30
                    // becomes 70), and muti_switch_value holds the shown value until OK turns it
                    // back.
                    switch_seek_bar.setProgress(Math.abs(muti_switch_value-100));
                    muti_switch_value = Math.abs(muti_switch_value-100);
                }else{
                    switch_seek_bar.setProgress(muti_switch_value);
                }
                muti_switch_txt.setText(muti_switch_value + " %");
                switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                    {
                        // The label is rounded down to tens while dragging (47 shows 40), but
                        // muti_switch_value only changes when the drag ends or a button is
                        // pressed.
                        muti_switch_txt.setText((seekBar.getProgress() / 10 * 10) + " %");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // On release the thumb snaps to the same multiple of ten that the label
                        // showed, and that becomes the value to send.
                        seekBar.setProgress(seekBar.getProgress() / 10 * 10);
                        muti_switch_value = seekBar.getProgress() / 10 * 10;
                    }
                });
                Dialog dialog2 = new AlertDialogiOSLike(this)
                        .setView(muti_level_view)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Undo the curtain inversion so the value compared and sent is in
                                // device terms again.
                                if (cmd_data_for_muti_switch.support_curtain == 1)
                                    muti_switch_value = Math.abs(muti_switch_value-100);

                                if (originalMutilevelSwitchValue != muti_switch_value)
                                {
                                    // A full 100 is sent as 99, since Z-Wave multilevel switch
                                    // levels top out at 99.
                                    if (100 == muti_switch_value)
                                    {
                                        muti_switch_value = 99;
                                    }
                                    is_setting_muti_switch_value = true;

                                    send_zwave_cmd(11, switch_muti_node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                    // The progress button appears only when one was prepared
                                    // before the dialog opened. Its start time, in milliseconds,
                                    // is stored so the wait can be timed.
                                    if (muti_switch_porgressBtnButton != null)
                                    {
                                        zwave_x1.addView(muti_switch_porgressBtnButton);
                                        Long waitStart = System.currentTimeMillis();
                                        btn_waittime_map.put(muti_switch_porgressBtnButton, waitStart);
                                        is_wait_progress_btn = true;
                                    }


                                } else
                                {
                                    // Nothing changed, so no command is sent and the prepared
                                    // progress button is dropped.
                                    muti_switch_porgressBtnButton = null;
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Cancel drops the progress button and clears the wait flag so no
                                // wait is tracked.
                                muti_switch_porgressBtnButton = null;
                                is_wait_progress_btn = false;
                            }
                        }).setCancelable(false).create();
                return dialog2;
            case THERMOSTAT_TEMPERATURE_DIALOG:

                in = LayoutInflater.from(this);
                View thermostat_view = in.inflate(R.layout.zwave_thermostat_dialog, null);
                final EditText temperature_editText = thermostat_view.findViewById(R.id.temperature_edit);
                RelativeLayout seekArcLayout = thermostat_view.findViewById(R.id.seekArcLayout);
                SeekArc seekArc = thermostat_view.findViewById(R.id.seekArc);
                TextView seekArcProgress = thermostat_view.findViewById(R.id.progressText);
                ImageView thermostatBackground = thermostat_view.findViewById(R.id.thermostatBackground);
                ImageView thermostatOn = thermostat_view.findViewById(R.id.thermostat_on);
                TextView leftDegree = thermostat_view.findViewById(R.id.leftDegree);
                TextView rightDegree = thermostat_view.findViewById(R.id.rightDegree);
                // The dial range is 43 to 82 in Fahrenheit and 6 to 28 in Celsius, chosen by the
                // gateway's scale setting.
                leftDegree.setText((gatewayCameraData.temperature_scale_is_Celsius == 0) ? "43°F" : "6°C");
                rightDegree.setText((gatewayCameraData.temperature_scale_is_Celsius == 0) ? "82" : "28");
                TextView switchDegree = thermostat_view.findViewById(R.id.switchDegree);
                switchDegree.setText((gatewayCameraData.temperature_scale_is_Celsius == 0) ? "°F" : "°C");
                // The scale label tap only reapplies labels and arc range for the scale currently
                // in gatewayCameraData; it reads that setting and doesn't change it.
                View.OnClickListener switchHeatScale = view -> {
                    int arcMax;
                    int arcMin;
                    int progress = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                    switch (progress){
                        case 16:
                            progress = 60;
                            break;
                        case 60:
                            progress = 88;
                            break;
                        case 88:
                            progress = 16;
                            break;
                    }

                    if (gatewayCameraData.temperature_scale_is_Celsius == 0) {
                        leftDegree.setText("43°F");
                        rightDegree.setText("82");
                        switchDegree.setText("°F");
                        arcMin = 43;
                        arcMax = 82;
                    } else {
                        leftDegree.setText("6°C");
                        rightDegree.setText("28");
                        switchDegree.setText("°C");
                        arcMin = 6;
                        arcMax = 28;
                    }
                    seekArc.setProgressWidth(5);
                    seekArc.setArcWidth(5);
                    seekArc.setStartAngle(225);
                    seekArc.setSweepAngle(270);
                    seekArc.setRotation(0);
                    // The arc keeps the 0..100 steps that convertThermometerSeekArcProgressByScale
                    // reads, and is put back at the temperature read above.
                    seekArc.setMax(100);
                    seekArc.setProgress(Math.round((progress - arcMin) * 100f / (arcMax - arcMin)));
                    seekArcProgress.setText(convertThermometerSeekArcProgressByScale(seekArc.getProgress()) + switchDegree.getText().toString());
                };
                switchDegree.setOnClickListener(switchHeatScale);
                // An AtomicBoolean lets the lambdas below change the power state. Missing device
                // data, or any airStatus other than 0, counts as on.
                AtomicBoolean isPowerOn = new AtomicBoolean(false);
                ZwaveAllInfoData zData = viewModel.getDeviceDataById(switch_thermostat_node_id);
                if (zData!=null && zData.airStatus == 0) {
                    isPowerOn.set(false);
                } else {
                    isPowerOn.set(true);
                }
                // The power toggle appears only for setpoint thermostats that support on/off; when
                // off, the arc is hidden and the wheel shows its off image.
                if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(zData)) {
                    thermostatOn.setVisibility(View.VISIBLE);
                    if(isPowerOn.get()){
                        thermostatOn.setBackgroundResource(R.drawable.airc_on);
                    }else {
                        thermostatOn.setBackgroundResource(R.drawable.airc_off);
                        thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                        seekArc.setVisibility(View.INVISIBLE);
                    }
                    thermostatOn.setOnClickListener(powerButton -> {
                        isPowerOn.set(!isPowerOn.get());
                        if(isPowerOn.get()){
                            thermostatOn.setBackgroundResource(R.drawable.airc_on);
                            thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                            seekArc.setVisibility(View.VISIBLE);
                        }else {
                            thermostatOn.setBackgroundResource(R.drawable.airc_off);
                            thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                            seekArc.setVisibility(View.INVISIBLE);
                        }
                    });
                }
                temperature_editText.setVisibility(View.GONE);
                seekArcLayout.setVisibility(View.VISIBLE);
                setupSeekArc(seekArc,seekArcProgress);
                dialog = new AlertDialogiOSLike(this)
                        .setView(thermostat_view)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Fahrenheit readings are turned into whole Celsius before
                                // sending: 72°F is 22.2°C, sent as 22. Celsius readings are sent
                                // unchanged.
                                int temperatureValue = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                                int sendTempValue;
                                if(gatewayCameraData.temperature_scale_is_Celsius == 0){
                                    sendTempValue = (int) Math.round(new TemperatureConverter(temperatureValue, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                                }else {
                                    sendTempValue = temperatureValue;
                                }
                                // Thermostats with on/off send command 996 with the power flag (1
                                // on, 0 off); others send 995 with 0 in that slot.
                                if(DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(zData)){
                                    send_zwave_cmd(996, switch_thermostat_node_id, isPowerOn.get() ? 1 : 0, thermostat_scale, sendTempValue);
                                } else {
                                    send_zwave_cmd(995, switch_thermostat_node_id, 0, thermostat_scale, sendTempValue);
                                }
                                // As with the switch dialog, a prepared progress button is shown
                                // and its wait start time is recorded.
                                if (thermostat_porgressBtnButton != null)
                                {
                                    zwave_x1.addView(thermostat_porgressBtnButton);
                                    Long waitStart = System.currentTimeMillis();
                                    btn_waittime_map.put(thermostat_porgressBtnButton, waitStart);
                                    is_wait_progress_btn = true;
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Cancel sends nothing and clears the wait flag.
                                is_wait_progress_btn = false;
                            }
                        }).setCancelable(false).create();
                return dialog;
            // The siren dialog reuses the thermostat layout, using its text field for a sound
            // number.
            case forPhilioSirenDialog:

                    in = LayoutInflater.from(this);
                    View siren_view = in.inflate(R.layout.zwave_thermostat_dialog, null);
                    final EditText philio_siren_editText = siren_view.findViewById(R.id.temperature_edit);
                    TextView siren_title = siren_view.findViewById(R.id.title_txt);
                    TextView siren_message = siren_view.findViewById(R.id.message_txt);
                    siren_title.setText(R.string.siren_control);
                    siren_message.setText(R.string.choose_alarm_sound);
                    philio_siren_editText.setHint("1~6");
                    philio_siren_editText.setText("");

                    dialog = new AlertDialogiOSLike(this)
                            .setView(siren_view)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    int siren_vlaue = 0;
                                    // Empty input stays 0, which fails the 1 to 6 range check and
                                    // shows the range error.
                                    if (philio_siren_editText.getText().length() > 0) {
                                        siren_vlaue = Integer.valueOf(philio_siren_editText.getText().toString());
                                    }
                                    
                                    if ((siren_vlaue >= 1) && (siren_vlaue <= 6)) {
                                        // The chosen sound goes through the same path as the
                                        // multilevel switch, with muti_switch_value holding the
                                        // number.
                                        is_setting_muti_switch_value = true;
                                        muti_switch_value = siren_vlaue;
                                        send_zwave_cmd(11, switch_muti_node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                        
                                        if (muti_switch_porgressBtnButton != null) {
                                            zwave_x1.addView(muti_switch_porgressBtnButton);
                                            Long waitStart = System.currentTimeMillis();
                                            btn_waittime_map.put(muti_switch_porgressBtnButton, waitStart);
                                            is_wait_progress_btn = true;
                                        }
                                    } else {
                                        // Closing the range error clears the wait flag, since no
                                        // command was sent.
                                        MsgDialog msgDialog = new MsgDialog(TuyaLiveVideoActivityZ.this,R.string.error,R.string.siren_valueRange,false,R.string.ok,(dialog1, which) -> is_wait_progress_btn = false);
                                        msgDialog.Show();

                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    muti_switch_porgressBtnButton = null;
                                    is_wait_progress_btn = false;

                                }
                            }).setCancelable(false).create();
                return dialog;
            // Same input as forPhilioSirenDialog, but the sound number is passed straight into command 225.
            case forPhilioSiren6Dialog:

                in = LayoutInflater.from(this);
                View siren6_view = in.inflate(R.layout.zwave_thermostat_dialog, null);
                final EditText philio_siren_editText6 = siren6_view.findViewById(R.id.temperature_edit);
                TextView siren6_title = siren6_view.findViewById(R.id.title_txt);
                TextView siren6_message = siren6_view.findViewById(R.id.message_txt);
                siren6_title.setText(R.string.siren_control);
                siren6_message.setText(R.string.choose_alarm_sound);
                philio_siren_editText6.setHint("1~6");
                philio_siren_editText6.setText("");

                dialog = new AlertDialogiOSLike(this)
                        .setView(siren6_view)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                int siren_vlaue = 0;
                                if (philio_siren_editText6.getText().length() > 0) {
                                    siren_vlaue = Integer.valueOf(philio_siren_editText6.getText().toString());
                                }
                                
                                if ((siren_vlaue >= 1) && (siren_vlaue <= 6)) {
                                    is_setting_muti_switch_value = true;
                                    muti_switch_value = siren_vlaue;
                                    send_zwave_cmd(225, switch_muti_node_id, 0, siren_vlaue, 0, 0);
                                    
                                    if (muti_switch_porgressBtnButton != null) {
                                        zwave_x1.addView(muti_switch_porgressBtnButton);
                                        Long waitStart = System.currentTimeMillis();
                                        btn_waittime_map.put(muti_switch_porgressBtnButton, waitStart);
                                        is_wait_progress_btn = true;
                                    }
                                } else {
                                    MsgDialog msgDialog = new MsgDialog(TuyaLiveVideoActivityZ.this,R.string.error,R.string.philio_siren_valueRange,false,R.string.ok,(dialog1, which) -> is_wait_progress_btn = false);
                                    msgDialog.Show();
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                muti_switch_porgressBtnButton = null;
                                is_wait_progress_btn = false;

                            }
                        }).setCancelable(false).create();
                return dialog;
        }
        // Unknown ids create no dialog.
        return null;
    }

    public void onTemperatureScaleToggle(SeekArc seekArc, TextView text_temperature_high, TextView temp_range_min_textView, TextView temp_humi_high_textView, TextView temp_unit_Text, View clickedView) {
        // The scale is flipped before the progress is converted, so the conversion and every label
        // below use the new scale. A value of 0 means Fahrenheit.
        if (gatewayCameraData.temperature_scale_is_Celsius == 0) {
            gatewayCameraData.temperature_scale_is_Celsius = 1;
        } else {
            gatewayCameraData.temperature_scale_is_Celsius = 0;
        }

        int progress = seekArc.getProgress();

        int RealTemperatureValue = convertThermometerSeekArcProgressByScale(progress);

        String showText = "";
        if (gatewayCameraData.temperature_scale_is_Celsius == 0) {
            showText = "\u00b0F";
        } else {
            showText = "\u00b0C";
        }

        text_temperature_high.setText(String.valueOf(RealTemperatureValue) + showText);
        // These fixed range labels change only with the scale. They do not depend on the arc
        // progress.
        temp_range_min_textView.setText((gatewayCameraData.temperature_scale_is_Celsius == 0) ? "43\u00b0F" : "6\u00b0C");

        temp_humi_high_textView.setText(gatewayCameraData.temperature_scale_is_Celsius == 0 ? "82" : "28");
        temp_unit_Text.setText((gatewayCameraData.temperature_scale_is_Celsius != 0) ? "\u00b0C" : "\u00b0F");

    }

    public void initDot() {

        // This needs at least one page in viewList, or the dotViews[currentPage] call below
        // throws. It also expects dotLayout to start empty, so that child i is the dot just added.
        dotViews = new ImageView[viewList.size()];
        for (int i = 0; i < dotViews.length; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView imageview = new ImageView(this);
            imageview.setBackgroundResource(R.drawable.dot);
            imageview.setLayoutParams(lp);
            dotLayout.addView(imageview);
            dotViews[i] = (ImageView) dotLayout.getChildAt(i);
            dotViews[i].setSelected(false);
            dotViews[i].setOnClickListener(this);
            // The tag holds the page index that onClick reads back as an Integer.
            dotViews[i].setTag(i);
        }

        currentPage = 0;
        dotViews[currentPage].setSelected(true);
    }

    public void setCurrentPage(int position) {
        if (position < 0 || position >= viewList.size()) {
            return;
        }

        mViewPager.setCurrentItem(position);
        mViewPager.getAdapter().notifyDataSetChanged();
    }


    public void setCurrentDot(int position) {
        // currentPage must still hold the previous page here, which is why callers update it only
        // after this call. The new dot is selected before the old one is cleared.
        if (position < 0 || position > viewList.size() - 1 || currentPage == position) {
            return;
        }

        dotViews[position].setSelected(true);
        dotViews[currentPage].setSelected(false);
    }


    @Override
    public void onPageSelected(int position) {
        setCurrentDot(position);
        currentPage = position;
    }


    @Override
    public void onClick(View v) {
        Log.i("TuyaLiveVideoActivityZ", "onclick");
        // This works only for the dots tagged in initDot. A view with no Integer tag would fail
        // this cast.
        int position = (Integer) v.getTag();
        setCurrentPage(position);
        setCurrentDot(position);
        currentPage = position;
    }

    public void setupRoom() {
        // This runs once. A single room list shows only the unassigned page, and any other count
        // builds room grid pages.
        if (!initRoomFinish) {
            if (zRoomData_get.ZwaveRoomAllInfoDataArray.size() == 1)
                initRoomViewOnlyUnassigned();
            else
                initRoomView();
            initRoomFinish = true;
        }
    }


    private void initRoomViewOnlyUnassigned() {
        // This assumes one page is already in viewList, so that v2 lands at index 1.
        viewList.add(v2);

        mViewPager.getAdapter().notifyDataSetChanged();

        view2 = viewList.get(1);
        Zwave_room_page[1] = (RelativeLayout) view2.findViewById(R.id.Zwave_room_page_1);

        zwave_rl_all_device_up = (RelativeLayout) view2.findViewById(R.id.zwave_relative_up_all_device);
        zwave_rl_all_device_down = (RelativeLayout) view2.findViewById(R.id.zwave_relative_down_all_device);

        zwave_rl_all_device_up.setVisibility(View.VISIBLE);
        zwave_rl_all_device_down.setVisibility(View.VISIBLE);

        // A HorizontalScrollView takes a single child, so each one wraps a RelativeLayout that can
        // hold many device views.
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


    private void initRoomView() {

        ArrayList<ZwaveRoomInfoData> Rooms = zRoomData_get.ZwaveRoomAllInfoDataArray;

        // four rooms per page, rounded up
        int roomSize = Rooms.size() % 4;
        // For example, 9 rooms gives 9 / 4 = 2 with remainder 1, so 3 pages. An empty room list
        // gives no pages.
        int pageSize = Rooms.size() / 4;

        if (roomSize != 0)
            pageSize += 1;

        for (int i = 0; i < pageSize; ++i) {
            GridView gridView = new GridView(this);
            // The adapter gets the page index i to pick its slice of rooms.
            gridView.setAdapter(new RoomGridViewAdapter(this,i, viewModel, gatewayCameraData.camId + "room"));
            gridView.setClickable(true);
            gridView.setFocusable(true);
            gridView.setNumColumns(2);

            viewList.add(gridView);
        }

        mViewPager.getAdapter().notifyDataSetChanged();
        initDot();
    }


    public String getSensorValueForSingleRoom(ZwaveRoomInfoData room_item) {
        String temperature_scale = "null", humidity_scale = "null", luminance_scale = "null";
        // A reading that matches no node keeps -1 and the scale "null". If several nodes match,
        // the last one wins.
        double temperature_value = -1, humidity_value = -1, luminance_value = -1;

        // zwave_node_count must not exceed node_list.size().
        for (int i = 0; i < zwave_node_count; i++) {
            ZwaveAllInfoData z_item_node = node_list.get(i);

            if (room_item.temp_node_id == z_item_node.node_id) {
                temperature_value = z_item_node.temperature_str;
                temperature_scale = z_item_node.temperature_scale;
            }

            if (room_item.humi_node_id == z_item_node.node_id) {
                humidity_value = z_item_node.humidity_str;
                humidity_scale = z_item_node.humidity_scale;
            }

            if (room_item.lux_node_id == z_item_node.node_id) {
                luminance_value = z_item_node.luminance_str;
                luminance_scale = z_item_node.luminance_scale;
            }
        }

        // Humidity and luminance are truncated to int, while temperature keeps its fraction. For
        // example, 21.5 and 45.8 give "21.5,…,45,…".
        return String.valueOf(temperature_value) + ',' + temperature_scale + ',' + String.valueOf((int) humidity_value)
                + ',' + humidity_scale + ',' + String.valueOf((int) luminance_value) + ',' +luminance_scale;
    }

    /**
     * Fills rl_water with one control per controllable command and rl_water_progress with one
     * indicator per sensor command, for the nodes of one room. Each row is laid out left to right
     * with a fixed step chosen by screen size.
     */
    public void showAllDeviceForSingleRoom(int pos,RelativeLayout rl_water, RelativeLayout rl_water_progress) {

        // Both rows are rebuilt from scratch, but the four maps are not cleared. Keys from a
        // previously shown room stay mapped to their old views until replaced.
        rl_water.removeAllViews();
        rl_water_progress.removeAllViews();

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）

        int room_pos;
        // A position equal to room_count shows the first room instead. Any other position must be
        // a valid index into room_list.
        if (room_count == pos) {
            room_pos = 0;
        } else {
            room_pos = pos;
        }
        ZwaveRoomInfoData zwaveRoomInfoData = room_list.get(room_pos);

        ZwaveAllInfoData zwaveAllInfoData;

        zwave_x1 = rl_water;

        int set_single = 25;
        int set_left = 36;

        int testNumber =0;
        // Walks the room's node ids in order and takes the first node_list entry with each id. Ids
        // with no match add nothing.
        for (int i=0; i<zwaveRoomInfoData.num_nodes; i++) {
            for (int j = 0; j < node_list.size(); j++) {
                zwaveAllInfoData = node_list.get(j);

                Button button;
                TextView txt_membername;

                if (zwaveRoomInfoData.room_node_id[i] == zwaveAllInfoData.node_id) {

                    // Each command of the node yields at most one button.
                    int control_icon_num = zwaveAllInfoData.cmd_Status_list.size();
                    // the icon type carries over to the next command when no branch below matches
                    int type = 0;
                    for (int k = 0; k < control_icon_num; k++) {
                        button = new Button(TuyaLiveVideoActivityZ.this);
                        txt_membername = new TextView(TuyaLiveVideoActivityZ.this);
                        int support_thermostat = zwaveAllInfoData.cmd_Status_list.get(k).support_thermostat;
                        int cmdClass = zwaveAllInfoData.cmd_Status_list.get(k).cmd_class;

                        // Class 114 commands without extender support get no views, no key and no
                        // slot.
                        if (cmdClass == 114 && zwaveAllInfoData.cmd_Status_list.get(k).support_avir_extender != 1) {

                        }else if ((0 != zwaveAllInfoData.cmd_Status_list.get(k).isControllble) && (-1 != zwaveAllInfoData.cmd_Status_list.get(k).isControllble)) {

                            // One params object is shared by the name label, the button and both
                            // helper views, so any later change to its margins moves all of them.
                            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            param.leftMargin = set_left;
                            param.topMargin = 50;

                            txt_membername.setSingleLine();
                            txt_membername.setEllipsize(TextUtils.TruncateAt.END);
                            txt_membername.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                            txt_membername.setText(zwaveAllInfoData.node_name + "\n");
                            txt_membername.setTextColor(getResources().getColor(R.color.black));
                            txt_membername.setTypeface(font);
                            txt_membername.setLayoutParams(param);
                            button.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                            int set_thermostat_top = 10;
                            // Width and height follow the current orientation, so the large-screen
                            // test accepts either way round, e.g. 1200x2400 or 2400x1200.
                            if ((width > 1100 && height > 2000) || (width > 2000 && height > 1100)) {
                                set_thermostat_top = 20;
                            }
                            // This replaces the 50 set above for every view holding this params
                            // object, the name label included, because they all share it.
                            param.topMargin = set_thermostat_top;


                            button.setLayoutParams(param);
                            if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_curtain) {
                                type = 0;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_garage) {
                                type = 123;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_switch
                                    && zwaveAllInfoData.cmd_Status_list.get(k).support_multichannal_switch != 1) {
                                int multi_channel_number = zwaveAllInfoData.cmd_Status_list.size();
                                Log.e("TuyaLiveVideoActivityZ", "Command Class : " + zwaveAllInfoData.cmd_Status_list.get(k).cmd_class + " generic : " + zwaveAllInfoData.cmd_Status_list.get(k).generic + " specific : " + zwaveAllInfoData.cmd_Status_list.get(k).specific);
                                type = 1;
                                // Scans every command of the node, not only the current one. The
                                // last command with a colorful or multilevel flag decides, and a
                                // command with both flags counts as colorful. With neither, type
                                // stays 1.
                                for (int channel_num = 0; channel_num < multi_channel_number; channel_num ++){
                                    if (zwaveAllInfoData.cmd_Status_list.get(channel_num).support_colorful > 0){
                                        type = 2;
                                    }else if (zwaveAllInfoData.cmd_Status_list.get(channel_num).support_multilevel_switch > 0){
                                        if (zwaveAllInfoData.basic == 0x03) {
                                            // Static, so the value from the last node processed
                                            // remains after this method returns.
                                            isForDimmerPlugIcon = true;
                                        }
                                        else {
                                            isForDimmerPlugIcon = false;
                                        }
                                        type = 7;
                                    }
                                }

                                // Overrides whatever the channel scan chose.
                                if (1 == zwaveAllInfoData.support_other_type){
                                    type = 6;
                                }
                                else if ((zwaveAllInfoData.cmd_Status_list.get(k).generic == 0x40) && (zwaveAllInfoData.cmd_Status_list.get(k).specific == 0x07)){
                                    // Only ever set to true in this method; nothing here clears
                                    // it.
                                    isForGarageNoOffIcon = true;
                                }

                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_multichannal_switch) {
                                // Reset for every command, then set when any channel checked is on
                                // or has a level above zero. Being static, it keeps the value from
                                // the last command processed.
                                isForMultiChannel = false;
                                if(zwaveAllInfoData.cmd_Status_list.get(k).cmd_class == 0x60) {
                                    if(DeviceUtil.isABUSZuno(zwaveAllInfoData.manufacturerId)) {
                                        // The byte is compared signed here, which matches the
                                        // masked comparison for values below 0x80.
                                        if (zwaveAllInfoData.cmd_Status_list.get(k).parameters[2] == 0x25) {
                                            for(int a=0;a<zwaveAllInfoData.multi_status.length;a++) {
                                                if (zwaveAllInfoData.multi_status[a]) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                            type = 127;
                                        } else {
                                            for(int a=3;a<zwaveAllInfoData.multi_status.length;a++) {
                                                if (zwaveAllInfoData.multi_level_status[a] > 0) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                            type = 1271;
                                        }
                                    }else {
                                        if (zwaveAllInfoData.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                                            if (zwaveAllInfoData.cmd_Status_list.get(k).parameters[2] == 0x25) {
                                                for(int a=0;a<zwaveAllInfoData.multi_status.length;a++) {
                                                    if (zwaveAllInfoData.multi_status[a]) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                type = 127;
                                            } else {
                                                for(int a=0;a<zwaveAllInfoData.multi_status.length;a++) {
                                                    if (zwaveAllInfoData.multi_level_status[a] > 0) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                type = 1271;
                                            }
                                        } else if (zwaveAllInfoData.isMulti < zwaveAllInfoData.isMultiLevel) {
                                            for(int a=0;a<zwaveAllInfoData.multi_status.length;a++) {
                                                if (zwaveAllInfoData.multi_level_status[a] > 0) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                            type = 1271;
                                        } else {
                                            for(int a=0;a<zwaveAllInfoData.isMulti;a++) {
                                                if (zwaveAllInfoData.multi_status[a]) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                            type = 127;
                                        }

                                        // Overrides the choice above with 1271 whenever the third
                                        // parameter is 0x26. The mask makes the test read the byte
                                        // as unsigned.
                                        if((zwaveAllInfoData.cmd_Status_list.get(k).parameters[2]&0xff) == 0x26){
                                            type = 1271;
                                        }
                                    }
                                }else{
                                    type = 127;
                                }

                                // Applies after the class checks above, so these manufacturers get
                                // 137 or 138 whatever the command class.
                                if(DeviceUtil.isNessDevice(zwaveAllInfoData.manufacturerId)){
                                    if(DeviceUtil.isNessZone(zwaveAllInfoData.manufacturerId)){
                                        type = 137;
                                    }else{
                                        type = 138;
                                    }
                                }

                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_colorful_switch) {
                                button.setVisibility(View.GONE);
                                txt_membername.setVisibility(View.GONE);
                                color_switch_position = k;
                                if ((width > 1100 && height > 2000) || (width > 2000 && height > 1100)) {
                                    // A colorful switch takes no slot. The margin is stepped back
                                    // here and stepped forward again after the views are placed,
                                    // provided no skip below applies. So the hidden views sit one
                                    // step to the left and the next control reuses this position.
                                    // For example, on a large screen with set_left at 501, the
                                    // hidden views go to 36 and set_left returns to 501.
                                    set_left -= 465;
                                } else if ((width <= 600 && height <= 1024)) {
                                    set_left -= 215;
                                } else {
                                    set_left -= 355;
                                }
                                param.leftMargin = set_left;
                                txt_membername.setLayoutParams(param);
                                type = 2;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_setpoint_thermostat) {

                                type = 120;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_thermostat) {
                                z_Data_air = zwaveAllInfoData;
                                type = 125;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_alarm) {
                                type = 3;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_colorful) {
                                // Copies the node-level power state into this command first, so
                                // both selete_zwave_image and the tint below read it from the
                                // command.
                                zwaveAllInfoData.cmd_Status_list.get(k).cmd_on_off_status = zwaveAllInfoData.colorful_power_on_off_status;
                                Log.e("TuyaLiveVideoActivityZ", "zAllInfoData.colorful_power_on_off_status : " + zwaveAllInfoData.colorful_power_on_off_status);
                                if (zwaveAllInfoData.colorful_power_on_off_status > 0)
                                {
                                    power_on = true;
                                    button.setBackgroundResource(R.drawable.zwave_colorful_on);
                                }
                                else
                                {
                                    power_on = false;
                                    button.setBackgroundResource(R.drawable.zwave_colorful_off);
                                }
                                // Records the index into the room's node id array, not into
                                // node_list.
                                color_node_position = i;
                                color_colorful_position = k;
                                type = 4;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_door_lock) {
                                type = 5;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_repeater) {
                                type = 130;
                            }else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_sound_switch) {
                                type = 139;
                            }



                            // These skips go to the next command before any view is added, any key
                            // is stored or set_left advances, so the entry takes no slot.
                            if(1 <= zwaveAllInfoData.cmd_Status_list.get(k).support_multilevel_switch
                                    && isSuportMultiSwitchColorDimmer(zwaveAllInfoData)) {
                                continue;
                            }else if(1 <= zwaveAllInfoData.cmd_Status_list.get(k).support_multilevel_switch
                                    && DeviceUtil.isConfioMultiChannel(zwaveAllInfoData)) {
                                continue;
                            }else if(37 == zwaveAllInfoData.cmd_Status_list.get(k).cmd_class
                                    && DeviceUtil.isConfioMultiChannel(zwaveAllInfoData)) {
                                continue;
                            }

                            // This helper button is only handed to the listener and stored in
                            // progress_btn_map. It is never added to a layout here.
                            Button button_color_null = new Button(TuyaLiveVideoActivityZ.this);
                            button_color_null.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            button_color_null.setLayoutParams(param);
                            button_color_null.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);


                            ImageView color_load_null = new ImageView(TuyaLiveVideoActivityZ.this);
                            color_load_null.setLayoutParams(param);
                            color_load_null.setBackgroundResource(R.drawable.zwave_colorful_off);


                            // Views are added and keys stored only while zwave_x1 is set, but the
                            // click listener below is attached either way.
                            if(zwave_x1 != null) {
                                selete_zwave_image(type, zwaveAllInfoData.cmd_Status_list.get(k).cmd_on_off_status, zwaveAllInfoData.cmd_Status_list.get(k).live_str, zwaveAllInfoData.cmd_Status_list.get(k).scale_str, button, txt_membername, gatewayCameraData, zwaveAllInfoData.cmd_Status_list.get(k), zwaveAllInfoData.node_id);
                                rl_water.addView(button);

                                if (type == 4) {
                                    if (zwaveAllInfoData.cmd_Status_list.get(k).cmd_on_off_status > 0) {
                                        button.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                        Drawable drawable = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                        int co_red = Color.rgb(zwaveAllInfoData.is_Red,zwaveAllInfoData.is_Green,zwaveAllInfoData.is_Blue);
                                        // With black as the multiplier every source channel
                                        // becomes zero and the add color fills it. The mask's
                                        // shape is therefore painted in exactly this color while
                                        // its alpha is kept. For example, red 255, green 128, blue
                                        // 0 paints it 0xFF8000.
                                        ColorFilter colorFilter = new LightingColorFilter(Color.BLACK, co_red);
                                        // mutate() must come before setColorFilter so the filter
                                        // stays on this drawable and does not tint other users of
                                        // the same resource.
                                        drawable.mutate();
                                        drawable.setColorFilter(colorFilter);
                                        color_load_null.setImageDrawable(drawable);
                                    } else {
                                        button.setBackgroundResource(R.drawable.zwave_colorful_empty_live);

                                        Drawable drawable = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                        // When the light is off, the mask is painted black.
                                        int co_red = Color.rgb(0,0,0);
                                        ColorFilter colorFilter = new LightingColorFilter(Color.BLACK, co_red);
                                        drawable.mutate();
                                        drawable.setColorFilter(colorFilter);
                                        color_load_null.setImageDrawable(drawable);
                                    }
                                } else {
                                    // Non-colorful entries still add and store the image, only
                                    // hidden, so every control key also has an entry in
                                    // color_img_map.
                                    color_load_null.setVisibility(View.GONE);
                                }


                                // Later children draw on top in a RelativeLayout, so the tinted
                                // mask covers the button and the label is drawn over both.
                                rl_water.addView(color_load_null);
                                rl_water.addView(txt_membername);
                                // Control keys join node id, command class, a literal 0 and the
                                // scale string with no separators. For example, node 5, class 37
                                // and scale "A" give "5370A". An equal key from a later entry
                                // replaces the earlier views in all four maps.
                                String btnKey = zwaveAllInfoData.node_id+""+zwaveAllInfoData.cmd_Status_list.get(k).cmd_class +"0"+zwaveAllInfoData.cmd_Status_list.get(k).scale_str;
                                if(zwaveAllInfoData.cmd_Status_list.get(k).cmd_class == 0x60) {
                                    // For class 0x60, a third parameter of 0x25 or 0x26 is
                                    // appended as a signed int, so those two kinds on one node get
                                    // different keys.
                                    if(zwaveAllInfoData.cmd_Status_list.get(k).parameters[2]==0x25 ||zwaveAllInfoData.cmd_Status_list.get(k).parameters[2]==0x26)
                                        btnKey+=(int)zwaveAllInfoData.cmd_Status_list.get(k).parameters[2];
                                }
                                Log.e("TuyaLiveVideoActivityZ","x1 single room show key put image = "+btnKey);
                                testNumber+=1;
                                Log.e("TuyaLiveVideoActivityZ","testNumber : "+testNumber);
                                btn_map.put(btnKey, button);
                                txt_map.put(btnKey,txt_membername);
                                progress_btn_map.put(btnKey,button_color_null);
                                color_img_map.put(btnKey, color_load_null);
                            }

                            SwitchButtonClickListener listener = new SwitchButtonClickListener(zwaveAllInfoData.cmd_Status_list.get(k), button, zwaveAllInfoData.node_id, button_color_null);
                            button.setOnClickListener(listener);

                            // Advances to the next control slot from the start at 36: 465 pixels
                            // on large screens, 215 on screens no larger than 600x1024, 355
                            // otherwise. For example, the third control on a large screen starts
                            // at 36 + 2 * 465 = 966.
                            if ((width > 1100 && height > 2000) || (width > 2000 && height > 1100)) {
                                set_left += 465;
                            } else if ((width <= 600 && height <= 1024)) {
                                set_left += 215;
                            } else {
                                set_left += 355;
                            }

                        }else {
                            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            param.leftMargin = set_single;
                            param.rightMargin = 30;
                            txt_membername.setSingleLine();
                            txt_membername.setEllipsize(TextUtils.TruncateAt.END);
                            txt_membername.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                            txt_membername.setTextColor(getResources().getColor(R.color.black));
                            txt_membername.setTypeface(font);
                            txt_membername.setLayoutParams(param);

                            // Set after setLayoutParams but still applied, since the label and the
                            // button hold this same object.
                            param.topMargin = 10;

                            button.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                            button.setPadding(0, 25, 0, 0);
                            button.setLayoutParams(param);
                            // Cleared for battery and unmatched commands. Those get no view, no
                            // key and no slot, though a battery command still leaves type at 115.
                            boolean visblae = true;
                            if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_smoke) {
                                type = 100;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_motion) {
                                type = 101;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_window_door) {
                                type = 102;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_luminance) {
                                type = 103;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_temperature) {
                                // Temperature and thermostat indicators are clickable, and the
                                // button is passed to the listener as both views.
                                SwitchButtonClickListener listener = new SwitchButtonClickListener(zwaveAllInfoData.cmd_Status_list.get(k), button, zwaveAllInfoData.node_id, button);
                                button.setOnClickListener(listener);

                                type = 104;

                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_humidity) {
                                type = 105;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_co) {
                                type = 106;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_co2) {
                                type = 107;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_heat) {
                                type = 108;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_water) {
                                type = 109;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_freeze) {
                                type = 110;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_tamper) {
                                type = 111;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_aux) {
                                type = 112;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_tilt) {
                                type = 113;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_glass_break) {
                                type = 114;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_battery) {
                                type = 115;
                                visblae = false;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_power_meter) {
                                type = 116;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_intrusion) {
                                type = 117;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).suppor_wired_door_window_detector) {
                                type = 118;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_panic) {
                                type = 119;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_setpoint_thermostat) {
                                type = 120;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_remote_control) {
                                type = 121;
                            } else if (1 <= zwaveAllInfoData.cmd_Status_list.get(k).support_scene_control) {
                                type = 122;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_garage) {
                                type = 123;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_wall_controller) {
                                type = 124;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_thermostat) {
                                SwitchButtonClickListener listener = new SwitchButtonClickListener(zwaveAllInfoData.cmd_Status_list.get(k), button, zwaveAllInfoData.node_id, button);
                                button.setOnClickListener(listener);
                                type = 125;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_ch4) {
                                type = 126;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_multichannal_switch) {
                                type = 127;
                                if(DeviceUtil.isNessDevice(zwaveAllInfoData.manufacturerId)){
                                    if(DeviceUtil.isNessZone(zwaveAllInfoData.manufacturerId)){
                                        type = 137;
                                    }else{
                                        type = 138;
                                    }
                                }

                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_multilevel_sensor) {
                                type = 128;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_avir_extender) {
                                type = 129;
                            } else if(1 == zwaveAllInfoData.cmd_Status_list.get(k).support_mold_detection) {
                                type = 133;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_door_lock_security) {
                                type = 134;
                            }  else if(1 == zwaveAllInfoData.cmd_Status_list.get(k).support_tilt_detection) {
                                type = 135;
                            } else if (1 == zwaveAllInfoData.cmd_Status_list.get(k).support_inactive_alarm) {
                                type = 136;
                            } else {
                                visblae = false;
                            }

                            // Sensor views are added, keyed and given a slot only when this row
                            // exists and the entry is visible.
                            if(rl_water_progress != null) {
                                if(visblae) {
                                    selete_zwave_image(type, zwaveAllInfoData.cmd_Status_list.get(k).cmd_on_off_status, zwaveAllInfoData.cmd_Status_list.get(k).live_str, zwaveAllInfoData.cmd_Status_list.get(k).scale_str, button, txt_membername, gatewayCameraData, zwaveAllInfoData.cmd_Status_list.get(k), zwaveAllInfoData.node_id);

                                    // Sensor keys put the type code where control keys put the
                                    // literal 0.
                                    String btnKey = zwaveAllInfoData.node_id+""+zwaveAllInfoData.cmd_Status_list.get(k).cmd_class + type +zwaveAllInfoData.cmd_Status_list.get(k).scale_str;
                                    if(zwaveAllInfoData.cmd_Status_list.get(k).cmd_class == 0x60) {
                                        if(zwaveAllInfoData.cmd_Status_list.get(k).parameters[2] == 0x71 ||zwaveAllInfoData.cmd_Status_list.get(k).parameters[2]==0x32)
                                            btnKey+=String.valueOf(0xff&(int)zwaveAllInfoData.cmd_Status_list.get(k).parameters[0]);
                                    }

                                    Log.e("TuyaLiveVideoActivityZ", "x2 single room show key put image = "+btnKey+" parameters.length : "+zwaveAllInfoData.cmd_Status_list.get(k).parameters.length);
                                    for(int z =0 ; z<zwaveAllInfoData.cmd_Status_list.get(k).parameters.length ; z++) {
                                        Log.e("TuyaLiveVideoActivityZ", ""+ (int)zwaveAllInfoData.cmd_Status_list.get(k).parameters[z]);
                                    }
                                    btn_map.put(btnKey, button);  //  键值设置为唯一

                                    txt_map.put(btnKey, txt_membername);

                                    if(zwaveAllInfoData.cmd_Status_list.get(k).cmd_class == 0x60) {
                                        byte setunm = zwaveAllInfoData.cmd_Status_list.get(k).parameters[2];
                                        if(setunm==0x71 ||setunm==0x32 || setunm==0x94 ||setunm==0x43) {
                                            // The endpoint number in the label is the signed byte,
                                            // so it differs from the masked value in the key for
                                            // bytes above 127. With a stored channel name the
                                            // label reads like "Plug#2(Lamp)".
                                            if (zwaveAllInfoData.multi_channel_name.get(zwaveAllInfoData.cmd_Status_list.get(k).parameters[0]) == null) {
                                                txt_membername.setText(zwaveAllInfoData.node_name + "#" + (int) zwaveAllInfoData.cmd_Status_list.get(k).parameters[0] + "\n");
                                            } else {
                                                txt_membername.setText(zwaveAllInfoData.node_name + "#" + (int) zwaveAllInfoData.cmd_Status_list.get(k).parameters[0] + "(" + zwaveAllInfoData.multi_channel_name.get(zwaveAllInfoData.cmd_Status_list.get(k).parameters[0]) + ")" + "\n");
                                            }
                                        }else{
                                            txt_membername.setText(zwaveAllInfoData.node_name + "\n");
                                        }
                                    }else{
                                        txt_membername.setText(zwaveAllInfoData.node_name + "\n");
                                    }

                                    rl_water_progress.addView(button);
                                    rl_water_progress.addView(txt_membername);

                                    // The sensor row starts at 25 and tests against 1080 and 1920
                                    // rather than 1100 and 2000. A 1090x1950 screen therefore
                                    // steps 465 here but 355 in the control row.
                                    if ((width > 1080 && height > 1920) || (width > 1920 && height > 1080)) {
                                        set_single += 465;
                                    } else if ((width <= 600 && height <= 1024)) {
                                        set_single += 215;
                                    } else {
                                        set_single += 355;
                                    }
                                }
                            }
                        }
                    }
                    // Stops at the first matching node, so later node_list entries with the same
                    // id are ignored.
                    break;
                }
            }
        }

    }

    /**
     * True at the first command of class 51. A node with no commands gives false.
     */
    private boolean isSuportMultiSwitchColorDimmer(ZwaveAllInfoData node){
        boolean isSuport=false;
        int cmd_count = node.cmd_Status_list.size();
        for(int i=0;i<cmd_count;i++){
            ZwaveAllInfoData.CmdStatus cmd = node.cmd_Status_list.get(i);
            if(cmd.cmd_class == 51){
                isSuport=true;
                return isSuport;
            }
        }
        return isSuport;
    }

    /**
     * Queues one entry per node and class whose state differs from isON and returns how many were
     * queued. 0 means nothing was sent.
     */
    public int  changePowerSwitchStatus(ZwaveRoomInfoData zRoomData , boolean isON){
        //向观看的 gateway下的 camera 发送 on  off
        //先找到点哪个房间包含的 指定dimmer你， light等设备

        //先找出房间包含的  node_id
        int room_nodeID[] = zRoomData.room_node_id ;
        //找到 switch_binary 的 node_id 及currentValue
        //then 发送 on 或 off
        int cmd_count = 0;

        ArrayList<Integer> node_des=new ArrayList<Integer>();
        ArrayList<Integer> cmd_class=new ArrayList<Integer>();
        int node_count= zRoomData.num_nodes;
        for(int j = 0 ; j < node_count ; j++) {
            // zwave_node_count must not exceed node_list.size().
            for(int i = 0 ; i < zwave_node_count ; i++) {
                ZwaveAllInfoData node = node_list.get(i);
                if ( room_nodeID[j] == node.node_id) {
                    cmd_count = node.cmd_Status_list.size();
                    for(int k = 0 ; k < cmd_count ; k++) {
                        ZwaveAllInfoData.CmdStatus cmd = node.cmd_Status_list.get(k);
                        // Only classes 37 and 38 count, and devices flagged as curtain, buzzer,
                        // alarm or wall switch are skipped. checkPowerBtnStaus uses the same
                        // filter.
                        if ((38 == cmd.cmd_class || 37 == cmd.cmd_class)
                                && cmd.support_curtain != 1 && cmd.support_buzzer != 1
                                && cmd.support_alarm != 1 && cmd.support_wall_switch != 1) {

                            // A room already in the target state produces no entries. A node
                            // carrying both classes produces two entries.
                            if (cmd.cmd_on_off_status > 0 && !isON) {

                                node_des.add(new Integer(room_nodeID[j]));
                                cmd_class.add(new Integer(cmd.cmd_class));

                            } else if (cmd.cmd_on_off_status == 0 && true == isON) {

                                node_des.add(new Integer(room_nodeID[j]));
                                cmd_class.add(new Integer(cmd.cmd_class));

                            }
                        }
                    }
                    // Only the first node_list entry with this id is used.
                    break;
                }
            }
        }

        if (node_des.size() > 0) {
            send_zwave_cmd(22, 0,0,0, 0,0,node_des, cmd_class, isON);
        }

        return node_des.size();
    }


    public void updateAlarmNotificationStatus(){
        // Rebuilt on every call, so rooms no longer at 0 are re-enabled.
        disable_nodeID_map = new HashMap<>();
        String hashMapKey = gatewayCameraData.camId +"room";
        // The map is filled only when missing, so rooms added later get no default entry here.
        if (shareData.nodeID_map == null || shareData.nodeID_map.get(hashMapKey) == null)
            initPowerAlarmStateMap();

        Map<String, Integer[]> map = shareData.nodeID_map.get(hashMapKey);
        for (int i = 0; i < room_count; i++) {
            ZwaveRoomInfoData bean = room_list.get(i);
            // Every room in room_list needs an entry in the map. An entry whose index 1 is 0 marks
            // all of that room's nodes as disabled.
            if (map.get("" + bean.room_id)[1] == 0) {
                int nodeSize = bean.num_nodes;
                for (int j = 0 ; j < nodeSize ; j ++) {
                    disable_nodeID_map.put("" + bean.room_node_id[j], "disable");
                }
            }
        }
        new SetZwavePushSettingstatusTask().execute(gatewayCameraData.camId);
    }


    private void initPowerAlarmStateMap() {
        String hashMapKey =  gatewayCameraData.camId +"room";
        if (shareData.nodeID_map == null)
            shareData.nodeID_map = new HashMap<>();

        powerAlarmState_map =  shareData.nodeID_map.get(hashMapKey);
        if (powerAlarmState_map == null) {
            powerAlarmState_map = new HashMap<>();
            shareData.nodeID_map.put(hashMapKey,powerAlarmState_map);
            // This write runs before the default room entries below are added, so those defaults
            // are stored only by a later write.
            writeSettingsToFile();
        }

        // Defaults come from zRoomData_get, not room_list, so both must list the same rooms.
        int roomSize = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
        for (int index = 0; index < roomSize; index++){

            //更新 roomID map
            int roomIndex = index;
            String roomName = "" + zRoomData_get.ZwaveRoomAllInfoDataArray.get(roomIndex).room_id;
            Integer[] PowerArray = powerAlarmState_map.get(roomName);
                    if (PowerArray == null) {
                        // New rooms start with both flags at 1, and index 1 is the flag read in
                        // updateAlarmNotificationStatus.
                        Integer[] power_alarmstate = new Integer[2];
                        power_alarmstate[0] = 1;
                        power_alarmstate[1] = 1;
                        powerAlarmState_map.put(roomName, power_alarmstate);
                    }
        }

        shareData.nodeID_map.put(hashMapKey, powerAlarmState_map);
    }

    public void writeSettingsToFile() {
        //persist to the shared preference
        SharedPreferences settings = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        try {
            editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }
        // If serializing fails nothing is put, so the stored string keeps its previous value.
        editor.commit();
    }

    public void updateZwaveRoomSensorUI() {
		
		if(isInitUI == false)
            return;

        ZwaveRoomInfoData zRoomData = null;

        int size = room_list.size();

        // Slots run from 1 to size. When room_count equals size, the last slot shows room 0 and
        // slot i shows room i otherwise.
        for (int i = 1; i <= size; i++) {

            int in = i;
            View viewJob = null;

            if (i == room_count) {
                in = 0;
            }

            zRoomData = room_list.get(in);

            // The room page opened for one room (showZwaveRoomUI) holds page 1 alone, so the
            // update ends at the first slot whose page viewList does not hold.
            if ((i - 1) / 4 + 1 >= viewList.size()) break;

            // Four slots per page starting at page 1, e.g. slot 5 is on page 2. Slots above 44 get
            // no page.
            if ((i == 0) || ((0 < i) && (5 > i))) {
                viewJob = viewList.get(1);
            } else if ((4 < i) && (9 > i)) {
                viewJob = viewList.get(2);
            } else if ((8 < i) && (13 > i)) {
                viewJob = viewList.get(3);
            } else if ((12 < i) && (17 > i)) {
                viewJob = viewList.get(4);
            } else if ((16 < i) && (21 > i)) {
                viewJob = viewList.get(5);
            } else if ((20 < i) && (25 > i)) {
                viewJob = viewList.get(6);
            } else if ((24 < i) && (29 > i)) {
                viewJob = viewList.get(7);
            } else if ((28 < i) && (33 > i)) {
                viewJob = viewList.get(8);
            } else if ((32 < i) && (37 > i)) {
                viewJob = viewList.get(9);
            } else if ((36 < i) && (41 > i)) {
                viewJob = viewList.get(10);
            } else if ((40 < i) && (45 > i)) {
                viewJob = viewList.get(11);
            }

            //一個一個下
            String[] group_sensor_value = getSensorValueForSingleRoom(zRoomData).split(",");

            String temperatureValue = "",temperatureValueUnit = "";
            if (!group_sensor_value[0].contains("-1")) {
                temperatureValue = group_sensor_value[0];
                temperatureValueUnit = group_sensor_value[1];
            }

            String humidityValue = "";
            if (!group_sensor_value[2].contains("-1")) {
                humidityValue = group_sensor_value[2];
                String humidityPercent = group_sensor_value[3];
            }

            String luminanceValue = "";
            if (!group_sensor_value[4].contains("-1")) {
                luminanceValue = group_sensor_value[4];
                String luminanceUnit = group_sensor_value[5];
            }

            font = AppUtils.getTypefaceByCustom(getAssets());

            Room_temperature_text[i] = (TextView) viewJob.findViewById(id_temperature_text[i]);

            if (null != Room_temperature_text[i]) {

                if (temperatureValue.equals("")) {
                    Room_temperature_text[i].setText(temperatureValue);
                } else {

                    // Shown in the gateway's scale and truncated to whole degrees, e.g. 77°F shows
                    // 25 and 25°C shows 77.
                    double new_zwave_value = Double.parseDouble(temperatureValue);
                    if (temperatureValueUnit.equals("°F") && gatewayCameraData.temperature_scale_is_Celsius == 1) {
                        new_zwave_value = (int) Math.round(((new_zwave_value - 32) * 5 / 9));
                        temperatureValueUnit = "°C";
                    }
                    if (temperatureValueUnit.equals("°C") && gatewayCameraData.temperature_scale_is_Celsius == 0) {
                        new_zwave_value = (int) Math.round(((new_zwave_value * 9 / 5) + 32));

                    }
                    Room_temperature_text[i].setText(String.valueOf((int) new_zwave_value));

                }
                Room_temperature_text[i].setTypeface(font);
            }

            Room_humidity_text[i] = (TextView) viewJob.findViewById(id_humidity_text[i]);
            if (null != Room_humidity_text[i]) {
                Room_humidity_text[i].setText(humidityValue);
                Room_humidity_text[i].setTypeface(font);
            }

            Room_luminance_text[i] = (TextView) viewJob.findViewById(id_luminance_text[i]);
            if (null != Room_luminance_text[i]) {
                Room_luminance_text[i].setText(luminanceValue);
                Room_luminance_text[i].setTypeface(font);
            }

            Room_temperature_scale[i] = (TextView) viewJob.findViewById(id_temperature_scale[i]);
            if (null != Room_temperature_scale[i]) {
                if (1 == gatewayCameraData.temperature_scale_is_Celsius) {
                    Room_temperature_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_c_scale));
                } else {
                    Room_temperature_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_f_scale));
                }
            }

        }

    }

    /**
     * With cmd_on_off_status 1 this returns 1 whenever the room has any matching device. With 0 it
     * returns 1 only when all are on, and 0 when they are mixed or all off. It returns -1 when no
     * device matches.
     */
    public int  checkPowerBtnStaus(ZwaveRoomInfoData zRoomData , int cmd_on_off_status){
        //检查房间包含的设备 switch binary 的 status
        int onCount = 0;
        int offCount = 0;

        int nodeValue = 0;
        int cmd_count = 0;
        int node_count = node_list.size();

        int room_node_count= zRoomData.num_nodes;
        for(int reg_i = 0 ; reg_i < room_node_count ; reg_i++) {
            // There is no break here, so a node listed twice in node_list is counted twice.
            for (int nodeIndex = 0; nodeIndex < node_count; nodeIndex++) {

                ZwaveAllInfoData node = node_list.get(nodeIndex);
                if (zRoomData.room_node_id[reg_i] == node.node_id) {
                    ArrayList<ZwaveAllInfoData.CmdStatus> cmdStatus = node.cmd_Status_list;
                    cmd_count = cmdStatus.size();
                    for (int nodeCMDIndex = 0; nodeCMDIndex < cmd_count; nodeCMDIndex++) {
                        ZwaveAllInfoData.CmdStatus data = cmdStatus.get(nodeCMDIndex);
                        if ((37 == data.cmd_class || 38 == data.cmd_class)
                                && data.support_curtain != 1
                                && data.support_buzzer != 1
                                && data.support_alarm !=1
                                && data.support_wall_switch !=1){

                            if ( data.cmd_on_off_status > 0){

                                onCount ++;
                            }else{
                                offCount ++;
                            }

                        }
                    }
                }
            }
        }

        // Example with target 0: two on and one off gives 0, three on gives 1.
        if((onCount == 0 && offCount != 0 && 1 == cmd_on_off_status)
                || (offCount == 0 && onCount != 0 && 0 == cmd_on_off_status)){
            //全部关而要开，或全部开而要关
            return 1;
        }else if(onCount == 0 && offCount == 0){
            //显示 无电源开关按钮或者设备离线
            return -1;
        }else if(onCount != 0 && 1 == cmd_on_off_status){
            return 1;
        }

        return nodeValue;
    }

    //传入sensor type  显示对应的名称
    public TextView show_sensor_string(int sensor_type, TextView sensor_text){

        // Cleared first, so unlisted types such as 6 show an empty label. Types 2 and 4 share a
        // label, and so do 1 and 7.
        sensor_text.setText("");
        switch(sensor_type){

            case 0: //curtain
                sensor_text.setText(getResources().getString(R.string.zwave_device_curtain));
                break;

            case 1: //dimmer
                sensor_text.setText(getResources().getString(R.string.dimmer_control));
                break;

            case 2: //bulb
                sensor_text.setText(getResources().getString(R.string.zwave_device_color_bulb));
                break;

            case 3:
                sensor_text.setText(getResources().getString(R.string.zwave_device_siren));
                break;

            case 4:
                sensor_text.setText(getResources().getString(R.string.zwave_device_color_bulb));
                break;

            case 5:
                sensor_text.setText(getResources().getString(R.string.zwave_device_door_lock));
                break;

            case 7:
                sensor_text.setText(getResources().getString(R.string.dimmer_control));
                break;

            case 100:
                sensor_text.setText(getResources().getString(R.string.zwave_device_smoke));
                break;

            case 101:
                sensor_text.setText(getResources().getString(R.string.zwave_device_motion));
                        break;


            case 102:
                sensor_text.setText(getResources().getString(R.string.zwave_device_door_window));
                break;

            case 103:
                sensor_text.setText(getResources().getString(R.string.zwave_device_luminance));
                break;

            case 104:
                sensor_text.setText(getResources().getString(R.string.zwave_device_temperature));
                break;

            case 105:
                sensor_text.setText(getResources().getString(R.string.zwave_device_humidity));
                break;

            case 106:
                sensor_text.setText(getResources().getString(R.string.zwave_device_co));
                break;

            case 107:
                sensor_text.setText(getResources().getString(R.string.zwave_device_co2));
                break;

            case 108:
                sensor_text.setText(getResources().getString(R.string.zwave_device_heat));
                break;

            case 109:
                sensor_text.setText(getResources().getString(R.string.zwave_device_water));
                break;

            case 110:
                sensor_text.setText(getResources().getString(R.string.zwave_device_freeze));
                break;

            case 111:
                sensor_text.setText(getResources().getString(R.string.zwave_device_tamper));
                break;

            case 112:
                sensor_text.setText(getResources().getString(R.string.zwave_device_aux));
                break;

            case 113:
                sensor_text.setText(getResources().getString(R.string.zwave_device_tilt));
                break;

            case 114:
                sensor_text.setText(getResources().getString(R.string.zwave_device_glass_break));
                break;

            case 115:
                sensor_text.setText(getResources().getString(R.string.zwave_device_battery));
                break;

            case 116:
                sensor_text.setText(getResources().getString(R.string.zwave_device_power_meter));
                break;

            case 117:
                sensor_text.setText(getResources().getString(R.string.zwave_device_intrusion));
                break;
            default:
                break;
        }

        return sensor_text;
    }

	/**
	 * Returns -1 for a packet shorter than 7 bytes or with wrong magic bytes, -2 for a version
	 * other than 1, 0 on success, otherwise the failure reason byte.
	 */
	int parse_fail_code(byte[] pkt) {
		final byte modelId = 0;
		byte responseCode = 1;
		int len = 0;
		byte failedReason = 1;	//default failed

		if (pkt == null || pkt.length < 7) {
			Log.e("TuyaLiveVideoActivityZ", "packet too short");
			return -1;
		}

		if ((pkt[0]&0xFF) != 0xAB || (pkt[1]&0xFF) != 0xCD) {
			Log.e("TuyaLiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
			return -1;
		}

		int type;
		int len_data;
		int offset = 6;

		if ((pkt[offset]&0xFF) != 1) {
			Log.e("TuyaLiveVideoActivityZ", String.format("message format version %d incorrect", pkt[offset]));
			return -2;
		}

		// Bytes 2 and 3 hold a big-endian length, e.g. 0x00 0x0B gives 11. With bytes 6..10 = 01
		// 00 09 01 00, the records sit at offsets 6 and 8, the walk ends at 11, and the result is
		// success.
		len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

		// The walk starts at offset 6, so the version byte is read as the first record's type and
		// pkt[7] as its length. Each record is type, length, then that many value bytes, and
		// offset moves by length + 2. The loop stops at the declared length or the packet end,
		// whichever comes first.
		while (offset < len && offset + 1 < pkt.length) {
			type = pkt[offset]&0xFF;
			len_data = Utility.toUnsigned(pkt[offset+1]);
			if(type == 0x09 && offset + 2 < pkt.length)
			{
				responseCode = pkt[offset+2];
			}
			else if(type == 0x0A && offset + 2 < pkt.length)
			{
				failedReason = pkt[offset+2];
			}
			offset+=(len_data+2);

		}
		Log.d("TuyaLiveVideoActivityZ","Parse done!");

		// responseCode starts at 1, so a packet with no 0x09 record counts as failed. failedReason
		// stays 1 unless a 0x0A record sets it.
		if (responseCode == 0) {
			Log.i("TuyaLiveVideoActivityZ", String.format("Play success! modelID = %d", modelId));
			return 0;		// success
		}

		Log.e("Qoo", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));

		return failedReason;	// failed code

	}

	private void pauseConnection() throws SocketException {
		new pauseConnection().execute();
	}

    public void send_zwave_cmd(int cmd_type, int send_cmd_node_id, int send_cmd_on_off, int send_cmd_temp_0, int send_cmd_temp_val) {

        int[] cmd_multi_sensor = {0x00, 0xCA, 0x00, 0x08, 0xE2, 0x06, 0x43, 0x01, 0x01, 0x2A, 0x02, 0xA8};

        int[] cmd_multi_sensor_temp = {0x00, 0xCA, 0x00, 0x08, 0xE2, 0x06, 0x43, 0x01, 0x01, 0x2A, 0x02, 0xA8,
                0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01};

        int[] cmd_multi_off = {0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x00};

        String temperature_hex = "0";

        // 995 builds the 12-entry payload and 996 builds the 21-entry on payload or the 9-entry
        // off payload. Any other type leaves set_node_data as last staged, so the previous payload
        // goes out under the new send_type.
        if (cmd_type != 995) {
            if (cmd_type == 996) {
                if (send_cmd_on_off == 0) {
                    set_node_data = cmd_multi_off;
                    req_type[0] = 1;
                    // The payload arrays are new locals on every call and set_node_data refers to
                    // the same array, so writes made after the assignment land in the payload.
                    cmd_multi_off[4] = send_cmd_node_id;
                } else {
                    set_node_data = cmd_multi_sensor_temp;
                    req_type[0] = 1;

                    cmd_multi_sensor_temp[4] = send_cmd_node_id;

                    String temperature_hex_low;
                    if (send_cmd_temp_0 == 0) {
                        cmd_multi_sensor_temp[9] = 0x22;
                        // 温度*10 超过 0xFF 时高位单独放
                        if (send_cmd_temp_val >= 26) {
                            // Ten times the value is split by hex digit, e.g. 26 gives 260 =
                            // 0x104, so "1" goes to byte 10 and "04" to byte 11. This needs
                            // exactly three hex digits, so tenfold between 256 and 4095.
                            int cmd_temp_val = send_cmd_temp_val * 10;
                            temperature_hex = Integer.toHexString(cmd_temp_val).substring(0, 1);
                            temperature_hex_low = Integer.toHexString(cmd_temp_val).substring(1, 3);
                        } else {
                            // Here byte 10 stays 0 and both hex digits go to byte 11, e.g. 20
                            // gives 200 = 0xc8. This split needs tenfold to have exactly two hex
                            // digits, i.e. values 16 to 25.
                            temperature_hex_low = Integer.toHexString(send_cmd_temp_val * 10).substring(0, 2);
                        }
                    } else {
                        // 摄氏转华氏
                        int cmd_temp_val = (int) Math.round(send_cmd_temp_val * 1.8 + 32.0) * 10;
                        // Converted and multiplied by ten, e.g. 20 gives round(68.0) = 68, then
                        // 680 = 0x2a8, so 0x2 goes to byte 10 and 0xa8 to byte 11. Again exactly
                        // three hex digits are needed.
                        temperature_hex = Integer.toHexString(cmd_temp_val).substring(0, 1);
                        temperature_hex_low = Integer.toHexString(cmd_temp_val).substring(1, 3);
                    }
                    int send_temp_hex = Integer.parseInt(temperature_hex, 16);
                    int send_temp_hex2 = Integer.parseInt(temperature_hex_low, 16);

                    set_node_data[10] = send_temp_hex;
                    set_node_data[11] = send_temp_hex2;
                    // Indexes 16 and 20 lie in the second half of the combined array. The node id
                    // is written there again, and the on/off value is written at 20.
                    set_node_data[16] = send_cmd_node_id;
                    set_node_data[20] = send_cmd_on_off;
                }
            }
        } else {
            // Only the 995 path fades out currentProgressBtn.
            setFadeOutAnim(currentProgressBtn);

            set_node_data = cmd_multi_sensor;

            req_type[0] = 1;

            cmd_multi_sensor[4] = send_cmd_node_id;

            String temperature_hex_low;
            if (send_cmd_temp_0 == 0) {
                // Same encoding as the 996 path. Byte 9 becomes 0x22 only when send_cmd_temp_0 is
                // 0; otherwise it keeps 0x2A.
                cmd_multi_sensor[9] = 0x22;
                // 温度*10 超过 0xFF 时高位单独放
                if (send_cmd_temp_val >= 26) {
                    int cmd_temp_val = send_cmd_temp_val * 10;
                    temperature_hex = Integer.toHexString(cmd_temp_val).substring(0, 1);
                    temperature_hex_low = Integer.toHexString(cmd_temp_val).substring(1, 3);
                } else {
                    temperature_hex_low = Integer.toHexString(send_cmd_temp_val * 10).substring(0, 2);
                }
            } else {
                // 摄氏转华氏
                int cmd_temp_val = (int) Math.round(send_cmd_temp_val * 1.8 + 32.0) * 10;
                temperature_hex = Integer.toHexString(cmd_temp_val).substring(0, 1);
                temperature_hex_low = Integer.toHexString(cmd_temp_val).substring(1, 3);
            }
            int send_temp_hex = Integer.parseInt(temperature_hex, 16);
            int send_temp_hex2 = Integer.parseInt(temperature_hex_low, 16);

            set_node_data[10] = send_temp_hex;
            set_node_data[11] = send_temp_hex2;
        }

        send_type = cmd_type;

        // With no saved account, the keyboard is forced open and Authentication_dialog is shown instead of
        // sending, and is_reSend_cmd records that a staged command is waiting.
        if (getCurrentZwaveCameraData().save_account == null || getCurrentZwaveCameraData().save_account.equals("")) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            is_reSend_cmd = true;
            onCreateDialog(Authentication_dialog).show();
        } else {
            new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
        }

    }

	public void send_air_cmd(int p_cmd_type, int p_set_data, int p_set_value) {

		int[] cmd_multi_air =  {0x00, 0xCA, 0x00, 0x07, 0x65, 0x05, 0x43, 0x01, 0x02, 0x01, 0x15} ;
		int[] cmd_multi_Wind_essence =  {0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01} ;
		int[] cmd_multi_Aeration =  {0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x44, 0x01, 0x02} ;


		// 222, 333 and 111 only stage the three parts and mark req_type. 999 joins and sends them.
		// Any other code does nothing.
		if (p_cmd_type != 111) {
			if (p_cmd_type != 222) {
				if (p_cmd_type != 333) {
					if (p_cmd_type == 999) {
						// All three parts must have been staged before 999. They are joined in the
						// order 222, 333, 111, e.g. 9 + 9 + 11 = 29 entries.
						int length = set_node_data1.length + set_node_data2.length + set_node_data3.length;
						set_node_data = new int[length];
						for (int p = 0; p < length; p++) {
							if (p < set_node_data1.length) {
								set_node_data[p] = set_node_data1[p];
							} else if (p < set_node_data1.length + set_node_data2.length) {
								set_node_data[p] = set_node_data2[p - set_node_data1.length];
							} else {
								set_node_data[p] = set_node_data3[p - set_node_data1.length - set_node_data2.length];
							}
						}
						// When the value staged by 222 is 0, only that 9-entry part is sent and
						// the joined array is dropped.
						if(set_node_data1[8] == 0){
							set_node_data = set_node_data1;
						}

						send_type = p_cmd_type;
						if (getCurrentZwaveCameraData().save_account == null || getCurrentZwaveCameraData().save_account.equals("")) {
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
							is_reSend_cmd = true;
							onCreateDialog(Authentication_dialog).show();
						} else {
							new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
						}
					}
				} else {
					set_node_data2 = cmd_multi_Aeration;

					req_type[0] = 1;

					cmd_multi_Aeration[4] = p_set_data;

					cmd_multi_Aeration[8] = p_set_value;

					Log.e("william", " 333 setValue= " + p_set_value);
				}
			} else {
				set_node_data1 = cmd_multi_Wind_essence;

				req_type[0] = 1;

				cmd_multi_Wind_essence[4] = p_set_data;

				cmd_multi_Wind_essence[8] = p_set_value;

				Log.e("william", " 222 setValue= " + p_set_value);
			}
		} else {

			set_node_data3 = cmd_multi_air;

			req_type[0] = 1;

			cmd_multi_air[4] = p_set_data;

			cmd_multi_air[10] = p_set_value;

			Log.e("william", " 111 setValue= " + p_set_value);
		}


	}


    private void changeBackgroudColor() {
    }



    /**
     * Sets the scene button's label first, then lets the device-type switch below override
     * padding, colour, background and sometimes the text. Cases 10, 11 and 13 read sceneSet[1];
     * the default case also reads sceneSet[2] unless sceneSet[1] is 1 or 2, so the array must be
     * that long.
     */
    private void SceneControlforVariousDevice(byte[] sceneSet, int deviceType, int sceneNum, Button b, boolean convert_temperature_scene_control_type) {

        if (deviceType != 2)
        {
            b.setPadding(0, 75, 0, 0);

            SpannableString sceneNumString;
            if (convert_temperature_scene_control_type)
                sceneNumString = new SpannableString(DeviceUtil.convertSceneValueToGraphic(sceneNum,getResources()));
            else
                sceneNumString = new SpannableString(String.valueOf(sceneNum));

            // Scene 0 carries no visible number.
            if (sceneNum == 0) {
                sceneNumString = new SpannableString("");
            }

            b.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // Spanning the whole string also works on the empty label, since the span then covers
            // zero characters.
            sceneNumString.setSpan(new RelativeSizeSpan(2f), 0, sceneNumString.length(), 0);
            b.setText(sceneNumString);
            b.setTextColor(getResources().getColor(android.R.color.white));

        }
        else {
            b.setPadding(0, 75, 0, 0);

            int sceneNum_multi;
            // Type 2 shifts the number down. 0 shows 1, 1 and 2 show nothing, and n >= 3 shows n -
            // 1, so 5 shows "4".
            if (sceneNum == 0)
                sceneNum_multi = 1; // special case
            else if (sceneNum <= 2 && sceneNum >= 1)
                sceneNum_multi = 0;
            else
                sceneNum_multi = sceneNum - 1;

            SpannableString sceneNumString = new SpannableString(String.valueOf(sceneNum_multi));

            // Zero and negative results show no number. A negative sceneNum such as -1 becomes -2
            // and is hidden as well.
            if (sceneNum_multi <= 0) {
                sceneNumString = new SpannableString("");
            }

            b.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            sceneNumString.setSpan(new RelativeSizeSpan(2f), 0, sceneNumString.length(), 0);
            b.setText(sceneNumString);
            b.setTextColor(getResources().getColor(android.R.color.white));
        }

        // Runs after the label is built, so the padding and colours set here win over the ones set
        // above. Cases 3 and 9 clear the label entirely.
        switch (deviceType)
        {
            case 2:
                b.setPadding(0, 0, 0, 165);
                b.setTextColor(getResources().getColor(android.R.color.black));

                if (sceneNum == 1)
                    b.setBackgroundResource(R.drawable.sceneremote_live_button_release);
                else if (sceneNum == 2)
                    b.setBackgroundResource(R.drawable.sceneremote_live_button_held_down);
                else
                    b.setBackgroundResource(R.drawable.sceneremote_live_button);

                break;
            case 3:
                switch (sceneNum) {
                    case 0:
                        b.setBackgroundResource(R.drawable.sceneremote_live_swipe_d4);
                        break;
                    case 1:
                        b.setBackgroundResource(R.drawable.sceneremote_live_swipe_up);
                        break;
                    case 2:
                        b.setBackgroundResource(R.drawable.sceneremote_live_swipe_down);
                        break;
                    case 3:
                        b.setBackgroundResource(R.drawable.sceneremote_live_swipe_l);
                        break;
                    case 4:
                        b.setBackgroundResource(R.drawable.sceneremote_live_swipe_r);
                        break;
                    case 5:
                        b.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_r);
                        break;
                    case 6:
                        b.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_l);
                        break;
                }

                b.setText("");
                break;
            case 4:

                b.setPadding(0, 0, 0, 0);
                b.setTextColor(getResources().getColor(android.R.color.black));
                b.setBackgroundResource(R.drawable.sceneremote_live_keypad);
                break;
            case 8:
                // Numbers above 8 are shown as a double press of the lower key, so 11 shows "3x2".
                if (sceneNum > 8)
                    b.setText(String.valueOf(sceneNum - 8) + "x2");

                b.setBackgroundResource(R.drawable.sceneremote_live);
                break;
            case 10:
            case 11:
                if (sceneSet[1] == 1)
                    b.setBackgroundResource(R.drawable.sceneremote_live_up);
                else if (sceneSet[1] == 2)
                    b.setBackgroundResource(R.drawable.sceneremote_live_down);
                else
                    b.setBackgroundResource(R.drawable.sceneremote_live);
                break;

            case 9:

                switch (sceneNum) {
                    case 1:
                        b.setBackgroundResource(R.drawable.zwave_ness_status_fire_live);
                        break;
                    case 2:
                        b.setBackgroundResource(R.drawable.zwave_ness_status_panic_live);
                        break;
                    case 3:
                        b.setBackgroundResource(R.drawable.zwave_ness_status_medical_live);
                        break;
                    case 4:
                        b.setBackgroundResource(R.drawable.zwave_ness_status_duress_live);
                        break;
                    default:
                        b.setBackgroundResource(R.drawable.zwave_ness_status_default_live);
                        break;
                }

                b.setText("");
                break;

            case 13:
                if (sceneSet[1] == 3)
                    b.setText(String.valueOf(sceneNum) + "x2");

                b.setBackgroundResource(R.drawable.sceneremote);
                break;
            default:
                if (sceneSet[1] == 1)
                    b.setBackgroundResource(R.drawable.sceneremote_live_up);
                else if (sceneSet[1] == 2)
                    b.setBackgroundResource(R.drawable.sceneremote_live_down);
                else if (sceneSet[2] != 0)
                {
                    // Masks the signed byte to 0..255 so large counts do not print as negative; a
                    // byte of -1 shows as 255.
                    int repeat = sceneSet[2] & 0xff;

                    // sceneSet[1] codes 3..6 append x2..x5. Any other code keeps the label from
                    // the block above.
                    if (sceneSet[1] == 3)
                        b.setText(String.valueOf(repeat) + "x2");
                    else if (sceneSet[1] == 4)
                        b.setText(String.valueOf(repeat) + "x3");
                    else if (sceneSet[1] == 5)
                        b.setText(String.valueOf(repeat) + "x4");
                    else if (sceneSet[1] == 6)
                        b.setText(String.valueOf(repeat) + "x5");

                    b.setBackgroundResource(R.drawable.sceneremote_live);
                }
                else
                    b.setBackgroundResource(R.drawable.sceneremote_live);
                break;
        }
    }

    /**
     * Maps arc progress 0..100 onto 43..82 °F or 6..28 °C. For example, progress 50 gives 43 +
     * round(39 * 0.5) = 63 °F, or 6 + round(22 * 0.5) = 17 °C. A scale value other than 0 or 1
     * leaves base and range at 0, so every progress maps to 0.
     */
    private int convertThermometerSeekArcProgressByScale(int progress)
    {
        int base = 0, range = 0;

        if (gatewayCameraData.temperature_scale_is_Celsius == 0) //F
        {
            base = 43; range = 82-base;
        }
        else if (gatewayCameraData.temperature_scale_is_Celsius == 1) //C
        {
            base = 6; range = 28-base;
        }
        
        return base + Math.round(range * ((float)progress / 100));
    }

    private void setupSeekArc(SeekArc thermometerSeekArc, TextView thermometerSeekArcProgress) {
        // -1 marks "not set yet"; the default is the scale minimum, which is what progress 0 reads
        // as.
        if (thermostatInitValue == -1)
            thermostatInitValue = gatewayCameraData.temperature_scale_is_Celsius == 0 ? 43 : 6;

        String textString = String.valueOf(thermostatInitValue);

        changeThermostatProgress(thermometerSeekArc, thermostatInitValue);
        thermometerSeekArcProgress.setText(gatewayCameraData.temperature_scale_is_Celsius == 0 ? textString + "°F" : textString + "°C");

        thermometerSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {

            }

            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                int value = convertThermometerSeekArcProgressByScale(seekArc.getProgress());

                String string = gatewayCameraData.temperature_scale_is_Celsius == 0 ? "°F" : "°C";

                thermometerSeekArcProgress.setText(String.valueOf(value) + string);
            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {

            }
        });
    }

    // Steps the arc forward until it shows the wanted temperature
    private void changeThermostatProgress(SeekArc thermometerSeekArc, int progress) {

        // Only steps forward, so the target is first kept within the current scale's range (a
        // reading in the other unit may lie outside it) and must not be below the arc's present
        // reading. Every value is reachable because one progress step moves the reading by at
        // most one degree, as both ranges (39 and 22) are under 100.
        progress = Math.max(convertThermometerSeekArcProgressByScale(0), Math.min(progress, convertThermometerSeekArcProgressByScale(100)));
        while (convertThermometerSeekArcProgressByScale(thermometerSeekArc.getProgress()) != progress)
        {
            thermometerSeekArc.setProgress(thermometerSeekArc.getProgress() + 1);
        }
    }


    private void initCallback() {

        callbackVideoClarity = new TuyaLiveFunctionManager.CallbackVideoClarity() {

            @Override
            public void onSuccess() {
                // Clarity 4 is labelled FHD; every other value is labelled SD.
                cameraQuality.setText(tuyaLiveFunctionManager.videoClarity == 4 ? "FHD" : "SD");
            }

            @Override
            public void onFailure() {

            }
        };

        callbackSnapShot = new TuyaLiveFunctionManager.CallbackSnapShot() {

            @Override
            public void onSuccess() {
                Toast.makeText(TuyaLiveVideoActivityZ.this, "snapShot onSuccess", Toast.LENGTH_SHORT).show();


            }

            @Override
            public void onFailure() {

                Toast.makeText(TuyaLiveVideoActivityZ.this, "snapShot fail", Toast.LENGTH_SHORT).show();
            }
        };


        callbackOpenSound = new TuyaLiveFunctionManager.CallbackOpenSound() {
            @Override
            public void onSuccess() {
                // previewMute 1 shows the disabled sound icon in both layouts.
                if (tuyaLiveFunctionManager.previewMute == 1) {
                    ialarm.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
                    ialarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));

                } else {
                    ialarm.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
                    ialarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));


                }

            }

            @Override
            public void onFailure() {

            }
        };

        callbackSpeak = new TuyaLiveFunctionManager.CallbackSpeak() {
            @Override
            public void onSpeakOnSuccess() {
                Toast.makeText(TuyaLiveVideoActivityZ.this, "start talk success", Toast.LENGTH_SHORT).show();
                imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
            }

            @Override
            public void onSpeakOnFailure() {
                Toast.makeText(TuyaLiveVideoActivityZ.this, "start talk Failure", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSpeakOffSuccess() {
                Toast.makeText(TuyaLiveVideoActivityZ.this, "stop talk success", Toast.LENGTH_SHORT).show();
                imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));

            }

            @Override
            public void onSpeakOffFailure() {
                Toast.makeText(TuyaLiveVideoActivityZ.this, "stop talk Failure", Toast.LENGTH_SHORT).show();

            }
        };


        callbackRecord = new TuyaLiveFunctionManager.CallbackRecord() {
            @Override
            public void onRecordOnSuccess() {

                Toast.makeText(TuyaLiveVideoActivityZ.this, "start record onSuccess", Toast.LENGTH_SHORT).show();

                findViewById(R.id.showtimer).setVisibility(View.VISIBLE);

                if (recordingTimer == null)
                    recordingTimer = new Timer();

                // Starts at once and fires every 1000 ms, so the elapsed time appears without a
                // one-second gap.
                recordingTimer.schedule(new ShowRecordingClickTimer((TextView) findViewById(R.id.showtimer)), 0, 1000);

                irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
                irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
            }

            @Override
            public void onRecordOnFailure() {
                Toast.makeText(TuyaLiveVideoActivityZ.this, "start record onFailure", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onRecordOffSuccess() {
                findViewById(R.id.showtimer).setVisibility(View.GONE);
                if (recordingTimer != null) {
                    recordingTimer.cancel();
                    // A cancelled java.util.Timer rejects new tasks, so the field is cleared and
                    // the next start creates a fresh Timer.
                    recordingTimer = null;
                }

                Toast.makeText(TuyaLiveVideoActivityZ.this, "stop record onSuccess", Toast.LENGTH_SHORT).show();
                irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
            }

            @Override
            public void onRecordOffFailure() {
                Toast.makeText(TuyaLiveVideoActivityZ.this, "stop record onFailure", Toast.LENGTH_SHORT).show();

            }
        };


    }


    @Override
    public void networkAvailable() {

    }

    @Override
    public void networkUnavailable() {

    }

    public void reSizeLiveScreen(TextureView textureView) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // returning from editing the camera: reconnect and restart playback
        if(requestCode == 22){

            Log.e("tester", "onActivityResult - EDIT_CAMERA_FROM_ROOM_TO_HOME");

            // The stale frame stays hidden until playback succeeds again.
            textureView.setVisibility(View.INVISIBLE);

            if(dialog != null && !dialog.isShowing()) dialog.show();
            // The Handler binds to the calling thread's looper, so the 350 ms delayed reconnect
            // runs on the thread that delivered the result.
            new Handler().postDelayed(() -> {

                tuyaLiveFunctionManager.initP2P();

                tuyaLiveFunctionManager.doPlayTuyaCam(new TuyaLiveFunctionManager.CallbackPlay() {
                    @Override
                    public void onPlaySuccess() {

                        tuyaLiveFunctionManager.openSound(true,null);
                        // Play callbacks are not assumed to arrive on the main thread, so every
                        // view change is posted to the main looper. The openSound call above stays
                        // outside the post.
                        new Handler(Looper.getMainLooper()).post(() -> {

                            // Rotation is released only once playback has started.
                            TuyaLiveVideoActivityZ.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                            cameraQuality.setText(tuyaLiveFunctionManager.videoClarity == 4 ? "FHD" : "SD");

                            textureView.setVisibility(View.VISIBLE);
                            if (dialog != null && dialog.isShowing()) { dialog.dismiss();}

                        });
                    }

                    @Override
                    public void onPlayFailure() {
                        new Handler(Looper.getMainLooper()).post(() -> {

                            if (dialog != null && dialog.isShowing()) { dialog.dismiss();}

                            Toast.makeText(TuyaLiveVideoActivityZ.this, " onPlayFailure", Toast.LENGTH_SHORT).show();

                            // A failed reconnect closes the screen rather than leaving an empty
                            // view.
                            finish();
                        });
                    }
                });

            }, 350);



        }

    }


    @Override
    public void onViewTap(View view, float r, float r1) {

        int orientation = getResources().getConfiguration().orientation;
        // Taps are acted on only in landscape. Each layout is flipped on its own, so if the two
        // ever differ in visibility they stay out of step.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {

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

    @Override
    public boolean onFling(View view, MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

        return false;
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent e) {

        int orientation = getResources().getConfiguration().orientation;
        // Double tap is handled only in portrait. It toggles between the full layout and a
        // video-only view, and doubleTap and video_digital_scaled always change together.
        if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Paging is enabled in both branches of the toggle.
            mViewPager.setScrollble(true);
            if (doubleTap == false) {

                tuyaLiveFunctionManager.resetFrameWhenDeviceRotated();
                 // Re-fetched here before use; the other branch relies on this lookup having run
                 // first.
                 buttonlayout = findViewById(R.id.buttonlayout);

                buttonlayout.setVisibility(View.GONE);
                buttonlayout_landspace.setVisibility(View.GONE);
                icon_feature_layout.setVisibility(View.GONE);
                icon_feature_layout_landspace.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                roomInsideMainLayout.setVisibility(View.GONE);
                dotLayout.setVisibility(View.GONE);

                video_digital_scaled = true;
                textureView.setDoubleTap(true);

                // After 20 ms the picture is nudged 10 px against the sign of position. A position
                // of 0 leaves it unmoved.
                textureView.postDelayed(() -> {

                    if (position < 0) {
                        textureView.onMove(10, 0);
                    } else if (position > 0) {
                        textureView.onMove(-10, 0);
                    }

                }, 20);
                doubleTap = true;

            } else {


                tuyaLiveFunctionManager.resetFrameWhenDeviceRotated();
                buttonlayout.setVisibility(View.VISIBLE);
                buttonlayout_landspace.setVisibility(View.INVISIBLE);
                icon_feature_layout.setVisibility(View.VISIBLE);
                icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                roomInsideMainLayout.setVisibility(View.VISIBLE);
                dotLayout.setVisibility(View.VISIBLE);

                video_digital_scaled = false;
                textureView.setDoubleTap(false);
                doubleTap = false;
                // Resetting position means the next entry into the video-only view applies no
                // nudge.
                position = 0;

            }
        }

        // The event is consumed in either orientation, so a landscape double tap does nothing
        // further.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            default:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (audioManager != null) {
                    // AudioManager.FLAG_SHOW_UI makes the system volume panel appear. The
                    // media stream is adjusted rather than the ringer.
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                }
                // The key is consumed even when audioManager is null, so the system does not
                // adjust the ringer volume.
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (audioManager != null) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                }
                return true;
        }


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void finish() {

        super.finish();

        // Must follow super.finish() for this exit animation to replace the default one.
        overridePendingTransition(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage);
    }

	private class SetZwavePushSettingstatusTask extends AsyncTask<String, Void, byte[]> {
		String push_register = SplashScreen.registrationId;
		String deviced_ID = SplashScreen.deviceId;
		String igetui_app_key = NewHomeListPage.app_key;
		String igetui_master_secret = NewHomeListPage.master_secret;
		String igetui_client_id = NewHomeListPage.client_id;

		@Override
		protected byte[] doInBackground(String... params) {

			// The client id falls back to the gateway's register id only when it was never set.
			if(NewHomeListPage.support_igetui) {
				if(igetui_client_id==null)
					igetui_client_id = gatewayCameraData.registerId;
			}

			int event_push_count = 0;
			String camid = params[0];

			if(NewHomeListPage.Debug_only) {
				Log.i("TuyaLiveVideoActivityZ","push_register ====="+push_register);
				Log.i("TuyaLiveVideoActivityZ","push_deviced ====="+deviced_ID);
			}


			byte[] send = null;
			InetAddress servAddr = null;
			try {
				// The receive below blocks for at most 35 seconds. A timeout ends up in the
				// InterruptedIOException branch, and the task returns null.
				sock_6037.setSoTimeout(35*1000);
				// Replacing the static list makes sure no bytes from an earlier message are sent
				// with this one.
				ByteArrayList.list = new ArrayList<Byte>();
				ByteArrayList.list.add((byte)0xAB);
				ByteArrayList.list.add((byte)0xCD);
				// These two bytes are placeholders, overwritten once the message size is known.
				ByteArrayList.list.add((byte)0); //msg length high byte
				ByteArrayList.list.add((byte)0); //msg length low byte
				ByteArrayList.list.add((byte)2);
				ByteArrayList.add2(164);
				ByteArrayList.add2(2, camid);
				ByteArrayList.add2(14, Admin_data[0]);//user name.
				ByteArrayList.add2(15, Admin_data[1]);//password
				// Either the three igetui fields or the single registration token is sent, never
				// both.
				if(NewHomeListPage.support_igetui){
					ByteArrayList.add(211, igetui_app_key);
					ByteArrayList.add(212, igetui_client_id);
					ByteArrayList.add(213, igetui_master_secret);
				}
				else {
					ByteArrayList.add2(165, push_register);
				}
				ByteArrayList.add2(210, deviced_ID);
				ByteArrayList.add2(166, gatewayCameraData.push_event);
				ByteArrayList.add2(176, gatewayCameraData.name);

				String current_camid = ""+gatewayCameraData.camId;
				// This is null when the gateway has no recorded events, and then only a zero count
				// is sent.
				Map<String, LinkedList<ZwaveEventObject>> node_events_map = shareData.nodeID_map.get(current_camid);
				ArrayList<Character[]> event_push_list =null;

				if(node_events_map!=null)
				{
					event_push_list =new ArrayList<Character[]>();
					for(int count=0;count<zData_get.node_count;count++)
					{
						String  node_id=""+zData_get.ZwaveAllInfoDataArray.get(count).node_id;
						// This lookup needs disable_nodeID_map to be set whenever the gateway has
						// recorded events.
						if(disable_nodeID_map.get(node_id)==null)//never push disabled node.
						{
							LinkedList<ZwaveEventObject> events = node_events_map.get(node_id);
							if(events!=null&&events.size()>0)
							{
								int size =events.size();
								for(int i=0;i<size;i++)
								{
									event_push_count++;
									// The char cast keeps the count in 0..65535, so it wraps to 0
									// after 65535 events.
									event_push_count=(char)event_push_count;
									if(1 == zData_get.ZwaveAllInfoDataArray.get(count).support_notification_type)

									{
										if(events.get(i).cmd_class==0x30)
											event_push_list.add((events.get(i)).getEventArray(1));
										else
											event_push_list.add((events.get(i)).getEventArray(0));
									}
									else
									{
										event_push_list.add((events.get(i)).getEventArray(0));
									}
								}
							}
						}
					}
					// The event list is added only when at least one event was collected, but the
					// count field below is always sent, even when it is 0.
					if(event_push_count>0)
						ByteArrayList.add2(215, event_push_list);
				}
				ByteArrayList.add2(214,(char)event_push_count,1);

				ByteArrayList.list.add((byte)0xFE);
				int size = ByteArrayList.list.size();
				// The length is patched in only after the trailing 0xFE has been appended, and it
				// excludes the two magic bytes and the two length bytes. A 40-byte message is
				// stored as 36, so byte 2 becomes 0x00 and byte 3 becomes 0x24.
				ByteArrayList.list.set(2, (byte)((size-4)>>8));
				ByteArrayList.list.set(3, (byte)((size-4)&0xff));
				send = ByteArrayList.getByteArray();
				Log.i("TuyaLiveVideoActivityZ","info camid  ="+camid);
				Log.i("TuyaLiveVideoActivityZ","info push_register  ="+push_register);
				Log.i("TuyaLiveVideoActivityZ","info deviced_ID Len ="+deviced_ID);
				Log.i("TuyaLiveVideoActivityZ","info push_trigger  ="+gatewayCameraData.push_event);
				try {
					servAddr = InetAddress.getByName("127.0.0.1");
					DatagramPacket sendPack = new DatagramPacket(send, size, servAddr, 6037);

					try {
						sock_6037.send(sendPack);
						// Replies longer than 1514 bytes are cut off. The whole buffer is
						// returned, so parsing is bounded by the reply's length field and the
						// buffer size.
						byte[] msg = new byte[1514];
						DatagramPacket recv = new DatagramPacket(msg, msg.length);
						sock_6037.receive(recv);
						return msg;
					}catch(InterruptedIOException iie){
						//timeout
					}catch(IOException ie){
						Log.e("TuyaLiveVideoActivityZ","IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e("TuyaLiveVideoActivityZ","UnknownHostException, uhe = " + uhe.toString());
				}
			} catch (SocketException e) {
				Log.e("TuyaLiveVideoActivityZ","SocketException = " + e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(byte[] result) {
			if (result != null) {
				// 0 means success. The negative header errors fall into the default message.
				int errId  = parseReply(result);
				stopRoomItemAnimation();
				if (0 != errId) {
					int reason = errId;
					switch(errId)
					{
						default: //other errors
							errId = R.string.getsettings_get_Other_settings_failed;
							break;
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
					Log.e("TuyaLiveVideoActivityZ","Faield reason = "+reason+". errId = " + errId);
				}
			}
		}

		int parseReply(byte[] pkt){
			if (pkt[0] != (byte)0xAB ||
					pkt[1] != (byte)0xCD){
				Log.e("TuyaLiveVideoActivityZ",String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",pkt[0],pkt[1]));
				return -1;
			}
			if (1 != pkt[4]){
				Log.e("TuyaLiveVideoActivityZ",String.format("message format version %d incorrect",pkt[4]));
				return -2;
			}
			if (164 != Utility.toUnsigned(pkt[5])) {
				Log.e("TuyaLiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_ZWAVE_REGISTER_TOKEN_WITH_CAMID(%d)",
						pkt[5], 164));
				return -3;
			}

			int msgLength = ((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]));
			int i = 6;
			int modelID = 0;
			// Both start at 1, so a reply without a response code counts as a failure with reason
			// 1.
			byte responseCode = 1;
			byte failedReason = 1;
			// Each field is a type byte, a length byte, then the value, and only the first value
			// byte is read. A field of type 9 and length 1 at i=6 has its value at pkt[8], and the
			// next field starts at 9.
			while (i < msgLength && i + 2 < pkt.length)
			{
				switch (pkt[i]) {
					case 40:
						modelID = pkt[i + 2];
						break;
					case 9:
						responseCode = pkt[i + 2];
						break;
					case 10:
						failedReason = pkt[i + 2];
						break;
					case 1:
						// known variable, nothing to read from it
						break;
					// parseReply runs from onPostExecute, so touching the button here happens on
					// the UI thread.
					case (byte)0xE2:
						Log.i("TuyaLiveVideoActivityZ","push is OK ?"+pkt[i + 2]);
						if(current_room_progressBtn!=null)
						{
							room_progressBtn_wait_systime = 0;
							is_wait_main_room_progress_btn =false;
							AnimationDrawable progressAnimation = (AnimationDrawable)current_room_progressBtn.getBackground();
							// The button is hidden and released only while its animation is still
							// running.
							if (progressAnimation.isRunning()) {
								progressAnimation.stop();
								current_room_progressBtn.setVisibility(View.GONE);
								current_room_progressBtn = null;
							}
						}
						break;
					default:
						Log.e("TuyaLiveVideoActivityZ",String.format("unknown variable 0x%x",pkt[i]));
				}
				int len = Utility.toUnsigned(pkt[i + 1]);
				i += len + 2;
			}
			Log.d("TuyaLiveVideoActivityZ","Parse done!");
			if (0 == responseCode) {
				Log.i("TuyaLiveVideoActivityZ",String.format("Play success! modelID = %d", modelID));
				return 0;
			} else {
				Log.e("TuyaLiveVideoActivityZ",String.format("responseCode = %d, failedReason = %d",
						responseCode, failedReason));
				return failedReason;
			}
		}
	}

	private class pauseConnection extends AsyncTask<String, Void, byte[]> {
		@Override
		protected byte[] doInBackground(String... params) {

			// The channel is marked paused before the request is sent, so it stays paused even if
			// sending fails.
			updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.PAUSE);

			Log.i("TuyaLiveVideoActivityZ","pauseConnection");
			InetAddress servAddr = null;
			byte[] send = null;
			// The camid must have at least 9 ASCII bytes, or the array below throws.
			byte[] idbytes = EncodingUtils.getAsciiBytes(gatewayCameraData.camId);
			// pause request: header, channel of the gateway, first 9 bytes of its camid, trailer
			send = new byte[]{(byte)0xAB, (byte)0xCD, (byte)0x00, (byte)21, (byte)1, (byte)5, (byte)1, (byte)1, 
					(byte)VideoChannelManager.getInstance().getChanel(gatewayCameraData.camId)
					, (byte)2, (byte)10, idbytes[0], idbytes[1], idbytes[2], idbytes[3], idbytes[4], idbytes[5], idbytes[6], idbytes[7], idbytes[8], (byte)0, 
					(byte)3, (byte)1, (byte)0, (byte)0xFE
			};
			try {
				servAddr = InetAddress.getByName("127.0.0.1");
				// The array holds 25 bytes, which matches the length byte 21 plus the four header
				// bytes.
				DatagramPacket sendPack = new DatagramPacket(send, 25, servAddr, 6037);

				try {
					sock_6037.send(sendPack);
					Log.i("TuyaLiveVideoActivityZ","pauseConnection sent!");

					// The native session ends only after the pause request was sent without an
					// IOException.
					NativeGSSc.native_end();
				}
				catch(IOException ie){
					Log.e("TuyaLiveVideoActivityZ","IOException, ie = " + ie.toString());
				}

			} catch (UnknownHostException uhe) {
				Log.e("TuyaLiveVideoActivityZ","UnknownHostException, uhe = " + uhe.toString());
			}
			return null;
		}

	}


	private class RoomTempClickListener implements View.OnClickListener{

		String text;
		String scale;
		int position;

		ZwaveRoomInfoData room_data;
		private RoomTempClickListener(int position,String text,String scale,ZwaveRoomInfoData room_data)
		{
			this.position=position;
			this.text = text;
			this.scale=scale;
			this.room_data=room_data;

		}
		@Override
		public void onClick(View v) {
			// This expects a "value,scale" string, with the scale in the second field.
			String temp_sensors_str = getSensorValueForSingleRoom(room_data);
			String[] sensor_args = temp_sensors_str.split(",");

			// Each click flips the stored scale. If the sensor already reports in the target
			// scale, its raw value is shown unchanged.
			if(gatewayCameraData.temperature_scale_is_Celsius ==0)//change to ->Celsius C
			{
				gatewayCameraData.temperature_scale_is_Celsius = 1;
				if(sensor_args[1].equals("\u00B0C"))
				{
					Room_temperature_text[position].setText(sensor_args[0]);
				}
				else {

					Double temp = Double.parseDouble(sensor_args[0]);
					// For example, 71 °F gives 21.67, which is shown as 22.
					temp = ((temp - 32) * 5 / 9);
					scale ="\u00B0C";
					int a = (int) Math.round(temp);
					Room_temperature_text[position].setText(new Integer(a).toString());
				}
			}
			else if(gatewayCameraData.temperature_scale_is_Celsius ==1)
			{
				gatewayCameraData.temperature_scale_is_Celsius = 0;
				if(sensor_args[1].equals("\u00B0F"))
				{
					Room_temperature_text[position].setText(sensor_args[0]);
				}
				else {
					Double temp = Double.parseDouble(sensor_args[0]);
					// For example, 20 °C gives 68.
					temp = (temp * 9 / 5) + 32;
					scale = "\u00B0F";
					int a = (int) Math.round(temp);
					Room_temperature_text[position].setText(new Integer(a).toString());
				}
			}

			updateZwaveRoomSensorUI();

		}

	}

	/**
         * One listener per device button; btn, progress_btn, node_id and cmd_data must be set
         * before the first click. Branches are tried in order and the first matching flag wins, so
         * a node with support_thermostat set opens the air panel even when its cmd_class is 38.
         */
	private class SwitchButtonClickListener implements  View.OnClickListener{

		ZwaveAllInfoData.CmdStatus cmd_data;
		int node_id;
		Button btn;
		Button progress_btn;
		public SwitchButtonClickListener() {
		}

		public SwitchButtonClickListener(ZwaveAllInfoData.CmdStatus cmd_data,Button btn,int node_id,Button progress_btn) {

			this.cmd_data=cmd_data;
			this.btn=btn;
			this.node_id = node_id;
			this.progress_btn = progress_btn;
		}

            @Override
            public void onClick(View v) {

                // set when a command was sent and the progress button should be shown until the device answers
                boolean need_wait = false;

                Log.i("TuyaLiveVideoActivityZ",String.format("node id = %d, cmd class = %d, cmd on off status = %d",node_id,cmd_data.cmd_class,cmd_data.cmd_on_off_status));

                // While a progress button is shown, every click on every button is ignored;
                // nothing in this listener clears the flag.
                if(is_wait_progress_btn == true)
                {
                    return;
                }

                // Set before any branch runs, so it changes even for branches that never show a
                // progress button.
                currentProgressBtn = progress_btn;


                if(cmd_data.support_thermostat == 1)
                {
                    muti_switch_porgressBtnButton = progress_btn;

                    z_Data_air= viewModel.getDeviceDataById(node_id);
                    // Enum constants are compared by ordinal. Only DARKIN_AC gets the older
                    // AirControllPanel; every other type opens AirNewControllPanel.
                    if(z_Data_air.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()){
                        AirControllPanel s= new AirControllPanel(TuyaLiveVideoActivityZ.this,viewModel.getCurrentCameraDataFromRealm(),R.style.CustomProgressDialog);
                        if(DeviceUtil.isZXT600(z_Data_air.manufacturerId)){
                            s.enableZXT600();
                        }
                        s.setData(z_Data_air);
                        s.setHandler(airHandler);
                        s.show();
                    }
                    else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", viewModel.getCurrentCameraDataFromRealm());
                        AirNewControllPanel s = new AirNewControllPanel(TuyaLiveVideoActivityZ.this, (CameraData) bundle.getSerializable("CameraData"), R.style.CustomProgressDialog);
                        s.setData(z_Data_air);
                        s.show();
                    }


                }
                else if(cmd_data.support_setpoint_thermostat == 1)
                {
                    switch_thermostat_node_id = node_id;
                    thermostat_porgressBtnButton = progress_btn;
                    // The cast truncates the reading, e.g. 22.7 becomes 22.
                    thermostatInitValue = (int)cmd_data.live_str;

                    // Only the exact string "°C" gives scale 0; any other unit string, in any
                    // case, gives 1.
                    if(cmd_data.scale_str.equals("°C")){

                        thermostat_scale = 0;
                    }
                    else
                    {
                        thermostat_scale = 1;
                    }


                    onCreateDialog(THERMOSTAT_TEMPERATURE_DIALOG).show();

                }
                else if(1 == cmd_data.support_temperature)
                {
                    double temp_value = cmd_data.live_str;


                    SpannableString spannableString = null;

                    // toggle the displayed temperature scale
                    if(1 == gatewayCameraData.temperature_scale_is_Celsius)
                    {
                        gatewayCameraData.temperature_scale_is_Celsius  = 0;
                        if(cmd_data.scale_str.equalsIgnoreCase("°C"))
                        {
                            spannableString = new SpannableString(new Integer((int)Math.round(new TemperatureConverter(temp_value, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                        }
                        else
                        {
                            spannableString = new SpannableString(String.valueOf(Math.round(temp_value)));
                        }

                    }
                    else
                    {
                        gatewayCameraData.temperature_scale_is_Celsius = 1;

                        if(cmd_data.scale_str.equalsIgnoreCase("°F"))
                        {
                            spannableString = new SpannableString(new Integer((int)Math.round(new TemperatureConverter(temp_value, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());

                        }
                        else
                        {
                            spannableString = new SpannableString(String.valueOf(Math.round(temp_value)));
                        }
                    }

                    // Persisted so later screens use the scale chosen here.
                    viewModel.updateCameraTemperatureScale(gatewayCameraData.temperature_scale_is_Celsius);

                    // The 3x size covers only the number; the HTML appended next is outside the
                    // span.
                    spannableString.setSpan(new RelativeSizeSpan(3f), 0,spannableString.length(), 0);
                    btn.setText(TextUtils.concat(spannableString,Html.fromHtml("<font face=\"arial\"><big>")));

                    // The room sensor views are refreshed only when both the app and this gateway
                    // support Z-Wave.
                    if(true == NewHomeListPage.support_Zwave && gatewayCameraData.support_zwave == 1)
                    {
                        updateZwaveRoomSensorUI();
                    }



                    // dialog_handler starts as null and must be assigned before a temperature
                    // button is clicked.
                    Message msg = dialog_handler.obtainMessage();
                    msg.what = 0;
                    msg.sendToTarget();

                }

                else if(38 == cmd_data.cmd_class)
                {
                    muti_switch_porgressBtnButton = progress_btn;
                    muti_switch_value = cmd_data.cmd_on_off_status;
                    cmd_data_for_muti_switch = cmd_data;
                    switch_muti_node_id = node_id;

                    // A status of 99 is shown as 100 on the seek bar; all other values pass
                    // through unchanged.
                    if(muti_switch_value == 99)
                        muti_switch_value = 100;


                    if(switch_seek_bar != null)
                        switch_seek_bar.setProgress(muti_switch_value);

                    // Only the first node with this id is checked. If any of its commands supports
                    // colour, the flag is copied onto the saved command. This loop only ever sets
                    // it, never clears it.
                    for(int i = 0; i < node_list.size(); i++)
                    {
                        ZwaveAllInfoData data = node_list.get(i);
                        if(switch_muti_node_id == data.node_id)
                        {
                            for(int j = 0; j < data.cmd_Status_list.size();j++)
                            {
                                if(1 == data.cmd_Status_list.get(j).support_colorful)
                                {
                                    cmd_data_for_muti_switch.support_colorful_switch = 1;
                                }
                            }
                            break;
                        }
                    }

                    // A node flagged for system, buzzer, alarm and access control at once is
                    // toggled directly: status 0 sends 0x0B, any other status sends 0x0C.
                    if(cmd_data.support_system == 1 &&  cmd_data.support_buzzer  ==1 && cmd_data.support_alarm == 1 && cmd_data.support_access_control == 1)
                    {
                        if(cmd_data.cmd_on_off_status == 0)
                        {
                            send_zwave_cmd(0x0B,node_id,cmd_data.cmd_class,0,0,0);
                        }
                        else
                        {
                            send_zwave_cmd(0x0C,node_id,cmd_data.cmd_class,0,0,0);
                        }

                    }
                    else if(cmd_data.support_buzzer == 1 && cmd_data.support_alarm == 1 && cmd_data.support_multilevel_switch == 1)
                    {
                        Log.e("TuyaLiveVideoActivityZ","cmd_on_off_status : " + cmd_data.cmd_on_off_status);
                        // With status 0 a dialog opens instead of sending a command; need_wait
                        // stays false on this path.
                        if(cmd_data.cmd_on_off_status == 0)
                        {

                            onCreateDialog(forPhilioSirenDialog).show();


                        }
                        else
                        {
                            send_zwave_cmd(0x0C,node_id,cmd_data.cmd_class,0,0,0);
                        }
                    }
                    else
                    {

                        // The first node with a matching id gets the multilevel dialog; if none
                        // matches, SWITCH_MUTILEVEL_DIALOG opens instead.
                        ZwaveAllInfoData tmp = null;

                        for(ZwaveAllInfoData ss:node_list)
                        {
                            if(ss.node_id == node_id)
                            {
                                tmp = ss;
                                break;
                            }

                        }

                        if(tmp != null)
                        {
                            SwitchMultiLevelDialog dialog = new SwitchMultiLevelDialog(TuyaLiveVideoActivityZ.this,tmp, getCurrentZwaveCameraData());
                            dialog.show();
                        }


                        else
                            onCreateDialog(SWITCH_MUTILEVEL_DIALOG).show();
                    }
                }
                else if(1 == cmd_data.support_alarm && 1 == cmd_data.isControllble && 1 != cmd_data.support_multilevel_switch)
                {
                    // need_wait is set only when a command is sent. The access-control value 2
                    // path opens a dialog and shows no progress button.
                    if(cmd_data.cmd_on_off_status > 0)
                    {
                        need_wait = true;
                        send_zwave_cmd(0x0C,node_id,cmd_data.cmd_class,0,0,0);
                    }

                    else
                    {

                        if(cmd_data.support_access_control == 2)
                        {
                            muti_switch_porgressBtnButton = progress_btn;
                            cmd_data_for_muti_switch = cmd_data;
                            switch_muti_node_id = node_id;

                            onCreateDialog(forPhilioSiren6Dialog).show();

                        }
                        else
                        {
                            need_wait = true;

                            send_zwave_cmd(0x0B,node_id,cmd_data.cmd_class,0,0,0);
                        }
                    }

                }
                else if(cmd_data.support_garage == 1)
                {

                    // Set before the status check, so a status other than 0 or 1 shows the
                    // progress button although no command is sent.
                    need_wait = true;

                    Log.e("TuyaLiveVideoActivityZ","status : " + cmd_data.cmd_on_off_status + " cmd class : " + cmd_data.cmd_class);

                    if(cmd_data.cmd_on_off_status == 1) {

                        send_zwave_cmd(0x0C, node_id, cmd_data.cmd_class, 0, 0, 0);
                    }
                    else if(cmd_data.cmd_on_off_status == 0)
                    {
                        send_zwave_cmd(0x0B,node_id,cmd_data.cmd_class,0,0,0);
                    }
                }

                else if(1 == cmd_data.support_switch && 1 != cmd_data.support_multichannal_switch)
                {
                    need_wait = true;
                    if(cmd_data.cmd_on_off_status > 0) {

                        send_zwave_cmd(0x0C, node_id, cmd_data.cmd_class, 0, 0, 0);
                    }
                    else
                    {
                        send_zwave_cmd(0x0B,node_id,cmd_data.cmd_class,0,0,0);
                    }


                }
                else if(1 == cmd_data.support_switch && 1 ==cmd_data.support_multichannal_switch)
                {
                    muti_switch_porgressBtnButton = progress_btn;
                    muti_switch_value = cmd_data.cmd_on_off_status;
                    cmd_data_for_muti_switch = cmd_data;
                    switch_muti_node_id = node_id;
                    // No break, so the last matching index wins. If nothing matches, the position
                    // from an earlier click, or 0, is used.
                    for(int i = 0; i < node_list.size();i++)
                    {
                        ZwaveAllInfoData node_data = node_list.get(i);
                        if(node_id == node_data.node_id)
                        {
                            multi_channel_switch_position = i;
                        }
                    }

                    // parameters must hold at least four entries.
                    MultiChannelPanel s = new MultiChannelPanel(node_id,cmd_data.parameters[2],cmd_data.parameters[3],view.getContext(),R.style.CustomProgressDialog);
                    s.setZwaveData(node_list.get(multi_channel_switch_position));

                    // For nodes accepted by DeviceUtil.isABUSZuno, parameters[2] decides between
                    // the on/off and level views. Other nodes use whichever channel count is
                    // larger, and a tie goes to on/off.
                    if(DeviceUtil.isABUSZuno(node_list.get(multi_channel_switch_position).manufacturerId))
                    {
                        if(cmd_data.parameters[2] == 0x25) {
                            s.setonoff(node_list.get(multi_channel_switch_position).multi_status, node_list.get(multi_channel_switch_position).isMulti, false ,node_list.get(multi_channel_switch_position).multi_channel_name );
                        }
                        else
                        {
                            s.setLevel(node_list.get(multi_channel_switch_position).multi_level_status, node_list.get(multi_channel_switch_position).isMultiLevel, false, node_list.get(multi_channel_switch_position).multi_channel_name);
                        }

                    }
                    else
                    {
                        if(node_list.get(multi_channel_switch_position).isMulti >= node_list.get(multi_channel_switch_position).isMultiLevel)
                        {
                            s.setonoff(node_list.get(multi_channel_switch_position).multi_status, node_list.get(multi_channel_switch_position).isMulti, false,node_list.get(multi_channel_switch_position).multi_channel_name );
                        }
                        else
                        {
                            s.setLevel(node_list.get(multi_channel_switch_position).multi_level_status, node_list.get(multi_channel_switch_position).isMultiLevel, false,node_list.get(multi_channel_switch_position).multi_channel_name );
                        }
                    }



                    s.setHandler(msgHandler);
                    s.show();
                }
                else if(1 == cmd_data.support_colorful)
                {

                    Log.d("TuyaLiveVideoActivityZ","彩色燈");
                    colorPicker_porgressBtnButton = progress_btn;
                    show_color_picker = true;

                    // The last matching node wins. If none matches, color_node_position and
                    // power_on keep their earlier values.
                    for(int i = 0; i < node_list.size();i++)
                    {
                        ZwaveAllInfoData node_data = node_list.get(i);
                        if(node_id == node_data.node_id)
                        {


                            color_node_position = i;

                            Log.e("TuyaLiveVideoActivityZ","node_id : " + node_id);
                            Log.e("TuyaLiveVideoActivityZ","colorful_power_on_off_status : " + node_data.colorful_power_on_off_status);
                            // power_on is static, so it is shared by every instance of this
                            // activity.
                            if(node_data.colorful_power_on_off_status > 0)
                            {
                                power_on = true;
                            }
                            else
                            {
                                power_on = false;
                            }
                        }
                    }

                    ZwaveAllInfoData data = node_list.get(color_node_position);

                    ColorPickerDialog cpd = new ColorPickerDialog(TuyaLiveVideoActivityZ.this,getCurrentZwaveCameraData(),
                            data.node_id, data, new ColorPickerDialog.CallBack() {
                        @Override
                        public void onReqSuccess() {

                        }

                        @Override
                        public void onReqFail(int alert_tip_id) {

                        }

                        @Override
                        public void onReqSend() {

                        }
                    });
                    cpd.createColorPickerDialogWithSingleDevice();

                    cpd.show();
                }
                else if(1 == cmd_data.support_sound_switch)
                {
                    new SoundSwitchDialog(TuyaLiveVideoActivityZ.this,getCurrentZwaveCameraData().camId,node_id,
                            ()->{

                    })
                    ;
                }
                else
                {
                    if(1 == cmd_data.support_door_lock && 1 == cmd_data.isControllble)
                    {
                        if(1 == cmd_data.cmd_on_off_status)
                        {
                            send_zwave_cmd(0x0C,node_id,cmd_data.cmd_class,0,0,0);
                        }
                        else
                        {
                            send_zwave_cmd(0x0B,node_id,cmd_data.cmd_class,0,0,0);
                        }
                    }
                    else if(1 == cmd_data.support_buzzer && 1 != cmd_data.support_multilevel_switch)
                    {
                        if(cmd_data.cmd_on_off_status > 0) {
                            send_zwave_cmd(0x0C, node_id, cmd_data.cmd_class, 0, 0, 0);
                        }
                        else
                        {
                            send_zwave_cmd(0x0B,node_id,cmd_data.cmd_class,0,0,0);
                        }
                    }
                    // Set even when neither the lock nor the buzzer case matched and no command
                    // was sent.
                    need_wait = true;
                }

                if(need_wait == true)
                {
                    // The button is added only when it has no parent, because addView throws if
                    // the view is already attached. The timestamp and the wait flag are set only
                    // in that case, so a repeat wait leaves the first time in place.
                    if(null == progress_btn.getParent()) {
                        zwave_x1.addView(progress_btn);

                        Long current_time = System.currentTimeMillis();
                        btn_waittime_map.put(progress_btn, current_time);

                        is_wait_progress_btn = true;
                    }
                }

            }
	}

    private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]>
    {

        @Override
        protected byte[] doInBackground(String... params)
        {
            Byte zeroByte = Byte.valueOf((byte)0);
            String cid = params[0];
            // The shared static list is replaced here, so every frame is built from empty. Bytes 2
            // and 3 are placeholders until the length is known.
            ByteArrayList.list = new ArrayList<>();
            try {
                DatagramPacket receivedPacket;
                if (TuyaLiveVideoActivityZ.this.sock_6037 == null) {
                    return null;
                }
                // A reply slower than 43 s ends in the InterruptedIOException branch and returns
                // null. onPostExecute treats null as no reply.
                TuyaLiveVideoActivityZ.this.sock_6037.setSoTimeout(43000);
                ByteArrayList.list.add(Byte.valueOf((byte) 171));
                ByteArrayList.list.add(Byte.valueOf((byte) 205));
                ByteArrayList.list.add(zeroByte);
                // size of payload
                ByteArrayList.list.add(zeroByte); /**length**/
                ByteArrayList.list.add(Byte.valueOf((byte) 2));
                ByteArrayList.add2(253);
                ByteArrayList.add2(1, TuyaLiveVideoActivityZ.this.settings_channel_number);
                ByteArrayList.add2(2, cid);



                if (1 == TuyaLiveVideoActivityZ.this.req_type[0]) {
                    CameraData data = TuyaLiveVideoActivityZ.this.getCurrentZwaveCameraData();
                    String saveAccount = data.save_account;
                    String savePassword = data.save_password;

                    ByteArrayList.add2(14, saveAccount);
                    ByteArrayList.add2(15, savePassword);
                }else {
                    CameraData data = TuyaLiveVideoActivityZ.this.getCurrentZwaveCameraData();
                    String saveAccount = data.save_account;
                    String savePassword = data.save_password;

                    ByteArrayList.add2(14, saveAccount);
                    ByteArrayList.add2(15, savePassword);

                }

                ByteArrayList.add2(248, TuyaLiveVideoActivityZ.this.req_type, TuyaLiveVideoActivityZ.this.req_type.length);
                // set_node_data must be set before this task runs. It is read here with no null
                // check, outside the inner catches.
                ByteArrayList.add2(249, TuyaLiveVideoActivityZ.this.set_node_data, TuyaLiveVideoActivityZ.this.set_node_data.length);
                ByteArrayList.list.add(Byte.valueOf((byte) 254));

                // write the payload length into bytes 2 and 3
                int len = ByteArrayList.list.size();
                // The length field counts everything after the four header bytes (two marker bytes
                // and the two length bytes). For example, a 300-byte frame gives 296 = 0x128,
                // stored as 0x01 then 0x28. Only 16 bits are kept.
                int len_temp = len - 4;
                ByteArrayList.list.set(2, (byte) (len_temp >> 8));
                ByteArrayList.list.set(3, (byte) (len_temp & 0x0FF));
                byte[] command = ByteArrayList.getByteArray();
                Log.i("TuyaLiveVideoActivityZ", "info camid  =" + cid);

                try
                {
                    InetAddress  ipAddress    = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(command, len, ipAddress, 6037);
                    try
                    {
                        TuyaLiveVideoActivityZ.this.sock_6037.send(packet);
                        // The whole 1 MiB buffer is returned, not just receivedPacket.getLength()
                        // bytes. Parsers see zero padding after the reply.
                        byte[] responseBuffer = new byte[1024 * 1024]; //1M
                        receivedPacket = new DatagramPacket(responseBuffer, responseBuffer.length);

                        TuyaLiveVideoActivityZ.this.sock_6037.setReceiveBufferSize(1048576);
                        TuyaLiveVideoActivityZ.this.sock_6037.receive(receivedPacket);
                        return responseBuffer;
                    }
                    catch (InterruptedIOException iioe)
                    {
                        Log.i("TuyaLiveVideoActivityZ", "b sock.receive timeout!!!");
                        return null;
                    }
                    catch (IOException ie)
                    {
                        Log.e("TuyaLiveVideoActivityZ", "IOException, ie = " + ie.toString());
                        return null;
                    }
                    catch (NullPointerException nullPointerException)
                    {
                        Log.e("TuyaLiveVideoActivityZ", "NULL_Exception, ie = " + nullPointerException.toString());
                        return null;
                    }
                    catch (ArrayIndexOutOfBoundsException outOfBoundsException)
                    {
                        Log.e("TuyaLiveVideoActivityZ", "ArrayIndexOutOfBoundsException, ie = " + outOfBoundsException.toString());
                        return null;
                    }
                }
                catch (UnknownHostException uhe)
                {
                    Log.e("TuyaLiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                }
            }
            catch (SocketException e)
            {
                Log.e("TuyaLiveVideoActivityZ", "SocketException = " + e.toString());
                return null;
            }
            // An UnknownHostException for the loopback address also ends here with null.
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result)
        {

            if (result == null) {

                // Even with no reply, a queued multilevel payload for command 22 is still sent.
                if ((22 == send_type) && (TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel != null)) {
                    TuyaLiveVideoActivityZ.this.set_node_data = TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel;
                    TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel = null;
                    TuyaLiveVideoActivityZ.this.resend_cmd_data = 0;
                    new zwave_binery_on_off().execute(new String[]{TuyaLiveVideoActivityZ.this.getCurrentZwaveCameraData().camId});
                    return;
                }
                // Missing replies to 19 or 5 are requested again while the activity is still
                // alive. Both pending payloads are cleared afterwards.
                if ((19 == send_type) && !isFinishing()) {
                    TuyaLiveVideoActivityZ.this.send_zwave_cmd(19, 0, 0, 0, 0, 0);
                    Log.e("ED167", "null send 19");
                } else if ((5 == send_type) && !isFinishing()) {
                    TuyaLiveVideoActivityZ.this.send_zwave_cmd(5, 0, 0, 0, 0, 0);
                    Log.e("Eric", "null send 5");
                }

                // Nothing queued survives a missing reply, so the next command 22 starts a new
                // chain.
                TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_binary = null;
                TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel = null;
                return;
            }
            // Zero is taken as success in every branch below.
            int failedReason = Parse_zwave_single_data(result);
            Log.e("ED167", "failedReason : " + failedReason);

            // A queued multilevel payload is sent after the binary one succeeds. The field is
            // cleared first so it goes out once, with a fresh resend count.
            if ((failedReason == 0) && (TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel != null)) {
                TuyaLiveVideoActivityZ.this.set_node_data = TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel;
                TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel = null;
                TuyaLiveVideoActivityZ.this.resend_cmd_data = 0;
                new zwave_binery_on_off().execute(new String[]{TuyaLiveVideoActivityZ.this.getCurrentZwaveCameraData().camId});
                return;
            }


            // The type 24 reply is parsed on a background thread. On success the room list is
            // rebuilt with the unassigned room first, then 51 is requested.
            if ((failedReason == 0) && (24 == TuyaLiveVideoActivityZ.this.send_type))
            {

                TuyaLiveVideoActivityZ.this.zData_get = new ZwaveParseData();
                TuyaLiveVideoActivityZ.this.zData_get.setRxMsg(result);
                TuyaLiveVideoActivityZ.this.zData_get.setDeviceParseListener(new ZwaveParseData.DeviceParseListener()
                {
                    public void onParseFinish(ArrayList<ZwaveAllInfoData> server,
                                              ArrayList<ZwaveRoomInfoData> server2,
                                              ArrayList<ZwaveSceneAllInfoData> server1)
                    {
                        if (TuyaLiveVideoActivityZ.this.zData_get.failedReason == 0)
                        {
                            TuyaLiveVideoActivityZ.this.shareData.deviceData = TuyaLiveVideoActivityZ.this.zData_get;
                            TuyaLiveVideoActivityZ.this.zRoomData_get = new ZwaveRoomInfoData();
                            TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray = TuyaLiveVideoActivityZ.this.zData_get.ZwaveRoomAllInfoDataArray;

                            // rename the "unassigned" room and move it to the front
                            for (int i = 0,size = TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.size(); i < size; i++) {
                                if ((TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name != null) && (TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name.equalsIgnoreCase("unassigned"))) {
                                    TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name = TuyaLiveVideoActivityZ.this.getResources().getString(R.string.unassigned);
                                    ZwaveRoomInfoData unassignedRoom = TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i);
                                    TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.remove(i);
                                    TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.add(0, unassignedRoom);
                                    break;
                                }
                            }
                            TuyaLiveVideoActivityZ.this.room_list = TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray;
                            TuyaLiveVideoActivityZ.this.room_count = TuyaLiveVideoActivityZ.this.room_list.size();
                            TuyaLiveVideoActivityZ.this.send_zwave_cmd(51, 0, 0, 0, 0, 0);
                        }
                    }
                });
                new Thread(TuyaLiveVideoActivityZ.this.zData_get).start();
            }


            else if ((TuyaLiveVideoActivityZ.this.node_list == null) && (failedReason == 0) && (5 == TuyaLiveVideoActivityZ.this.send_type)) {
                Log.e("ED167", "第一次要資料");
                TuyaLiveVideoActivityZ.this.zData_get = new ZwaveParseData();
                TuyaLiveVideoActivityZ.this.zData_get.Parse(result);
                TuyaLiveVideoActivityZ.this.shareData.deviceData = TuyaLiveVideoActivityZ.this.zData_get;
                TuyaLiveVideoActivityZ.this.send_zwave_cmd(51, 0, 0, 0, 0, 0);
            }
            else if ((TuyaLiveVideoActivityZ.this.node_list == null) && (failedReason == 0) && (51 == TuyaLiveVideoActivityZ.this.send_type)) {
                Log.e("ED167", "第二次要資料");

                ZwaveParseData parseData = new ZwaveParseData();
                parseData.setRxMsg(result);
                parseData.setDeviceParseListener(new ZwaveParseData.DeviceParseListener()
                {
                    public void onParseFinish(ArrayList<ZwaveAllInfoData> server, ArrayList<ZwaveRoomInfoData> server2, ArrayList<ZwaveSceneAllInfoData> server1)
                    {
                        // This runs on the parser thread and appends to the zData_get stored by
                        // the type 5 branch, so that branch must have run first. The UI learns of
                        // the new list only through the delayed uiHandler message.
                        if (server.size() > 0) {
                            TuyaLiveVideoActivityZ.this.zData_get.ZwaveAllInfoDataArray.addAll(server);
                            TuyaLiveVideoActivityZ.this.zData_get.node_count = TuyaLiveVideoActivityZ.this.zData_get.ZwaveAllInfoDataArray.size();
                        }
                        TuyaLiveVideoActivityZ.this.shareData.deviceData = TuyaLiveVideoActivityZ.this.zData_get;
                        TuyaLiveVideoActivityZ.this.node_list = TuyaLiveVideoActivityZ.this.zData_get.ZwaveAllInfoDataArray;
                        TuyaLiveVideoActivityZ.this.zwave_node_count = TuyaLiveVideoActivityZ.this.node_list.size();
                        if (!TuyaLiveVideoActivityZ.this.isFinishing()) {
                            TuyaLiveVideoActivityZ.this.uiHandler.sendEmptyMessageDelayed(-1, 200L);
                        }

                    }
                });

                new Thread(parseData).start();
            }


            else if ((TuyaLiveVideoActivityZ.this.room_list == null) && (failedReason == 0) && (19 == TuyaLiveVideoActivityZ.this.send_type)) {
                Log.e("ED167", "19 == send_type");
                TuyaLiveVideoActivityZ.this.zRoomData_get = new ZwaveRoomInfoData();
                TuyaLiveVideoActivityZ.this.zRoomData_get.Parse(result);
                int i = 0;
                // Here the unassigned room is only renamed, not moved to the front as in the type
                // 24 path.
                for (int j = TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.size(); i < j; i++) {
                    if ((TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name != null) && (TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name.equalsIgnoreCase("unassigned"))) {
                        TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name = TuyaLiveVideoActivityZ.this.getResources().getString(R.string.unassigned);
                        break;
                    }
                }
                TuyaLiveVideoActivityZ.this.room_list = TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray;
                TuyaLiveVideoActivityZ.this.room_count = TuyaLiveVideoActivityZ.this.room_list.size();
                Log.i("TuyaLiveVideoActivityZ", "Set Room size = " + TuyaLiveVideoActivityZ.this.room_count);
                TuyaLiveVideoActivityZ.this.send_zwave_cmd(5, 0, 0, 0, 0, 0);
            }
            else if ((22 == TuyaLiveVideoActivityZ.this.send_type) && (failedReason == 0)) {

                // A successful room command stops its progress animation and cancels
                // zwaveTaskTimeout.
                TuyaLiveVideoActivityZ.this.room_progressBtn_wait_systime = 0;
                stopRoomItemAnimation();
                zwaveTaskTimeout.cancel();
            } else {

                int com_ret = parse_fail_code(result);

                if (19 == TuyaLiveVideoActivityZ.this.send_type) {
                    TuyaLiveVideoActivityZ.this.send_zwave_cmd(19, 0, 0, 0, 0, 0);
                }
                // While rooms have never loaded (room_count below zero), any failure requests 5
                // again.
                if ((TuyaLiveVideoActivityZ.this.room_count < 0) || (5 == TuyaLiveVideoActivityZ.this.send_type)) {
                    TuyaLiveVideoActivityZ.this.send_zwave_cmd(5, 0, 0, 0, 0, 0);
                }

                // resend the room command after a conflict
                if ((22 == TuyaLiveVideoActivityZ.this.send_type) && (5 >= TuyaLiveVideoActivityZ.this.resend_cmd_data) && ((5 == com_ret) || (-3 == failedReason))) {
                    TuyaLiveVideoActivityZ.this.resend_cmd_data++;
                    Log.i("TuyaLiveVideoActivityZ", "resend = " + TuyaLiveVideoActivityZ.this.resend_cmd_data);
                    // onPostExecute runs on the main thread, so this Handler posts the retry
                    // there, and the retry starts a new task.
                    TuyaLiveVideoActivityZ.this.mmHandler = new Handler();
                    TuyaLiveVideoActivityZ.this.mmHandler.postDelayed(new Runnable() {
                        public void run() {
                            new zwave_binery_on_off().execute(new String[]{TuyaLiveVideoActivityZ.this.getCurrentZwaveCameraData().camId});
                        }
                    }, 500);
                } else if ((22 == TuyaLiveVideoActivityZ.this.send_type) && (TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel != null)) {
                    TuyaLiveVideoActivityZ.this.set_node_data = TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel;
                    TuyaLiveVideoActivityZ.this.send_room_cmd_multicast_data_for_multilevel = null;
                    TuyaLiveVideoActivityZ.this.resend_cmd_data = 0;
                    new zwave_binery_on_off().execute(new String[]{TuyaLiveVideoActivityZ.this.getCurrentZwaveCameraData().camId});
                } else {

                    int messageRes = R.string.setsettings_set_video_settings_failed;
                    // messageRes is only shown in case 26.
                    if (failedReason == 26) {
                        messageRes = R.string.usernameerror;
                    }

                    // A failed room command (com_ret 2) also stops the animation, refreshes the
                    // room item and cancels the timeout.
                    if ((com_ret == 2) && (TuyaLiveVideoActivityZ.this.send_type == 22)) {
                        stopRoomItemAnimation();
                        notifyRoomItem();
                        zwaveTaskTimeout.cancel();
                    }

                    switch (com_ret) {

                        case 2:

                            Toast.makeText(TuyaLiveVideoActivityZ.this, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
                            break;
                        case 3:

                            Toast.makeText(TuyaLiveVideoActivityZ.this, R.string.zwave_time_out, Toast.LENGTH_SHORT).show();
                            break;
                        case 4:

                            Toast.makeText(TuyaLiveVideoActivityZ.this, R.string.zwave_not_exist, Toast.LENGTH_SHORT).show();
                            break;
                        case 5:

                            Toast.makeText(TuyaLiveVideoActivityZ.this, R.string.zwave_comfilicted_processing, Toast.LENGTH_SHORT).show();
                            break;
                        case 7:

                            MsgDialog ad_pass = new MsgDialog(TuyaLiveVideoActivityZ.this.view.getContext(), R.string.null_string, R.string.thermostat_queueduntil, false, R.string.ok, (dialog, which) -> {
                            });


                            ad_pass.Show();
                            break;
                        case 26:

                            // password or username error
                            new MsgDialog(TuyaLiveVideoActivityZ.this, R.string.error, messageRes, false, R.string.ok, (dialog, which) -> {
                                // On dismissal after a username or password error, Admin_data[0]
                                // is cleared.
                                TuyaLiveVideoActivityZ.this.Admin_data[0] = null;

                            }).Show();


                            break;
                    }

                    // Removing from the map inside the keySet loop makes the following next()
                    // throw ConcurrentModificationException. The catch ends the loop and still
                    // clears is_wait_progress_btn.
                    if (failedReason != 0) {
                        try {
                            Iterator iterator = TuyaLiveVideoActivityZ.this.btn_waittime_map.keySet().iterator();
                            while (iterator.hasNext()) {
                                Button button = (Button) iterator.next();
                                if (TuyaLiveVideoActivityZ.this.btn_waittime_map.get(button) != null) {

                                    if (scaleXDevice != null && scaleXDevice.isRunning()) {
                                        // A button whose parent is zwave_x1 is remembered as
                                        // animCurrentBtn before its entry is removed.
                                        if (TuyaLiveVideoActivityZ.this.zwave_x1 == button.getParent()) {
                                            TuyaLiveVideoActivityZ.this.animCurrentBtn = button;
                                        }
                                        TuyaLiveVideoActivityZ.this.btn_waittime_map.remove(button);
                                        TuyaLiveVideoActivityZ.this.is_wait_progress_btn = false;
                                    }
                                }
                            }

                        } catch (ConcurrentModificationException e) {
                            TuyaLiveVideoActivityZ.this.is_wait_progress_btn = false;
                        }
                    }

                }
            }
        }

        // Parses a Z-Wave reply packet: header (magic, length, type, version), then TLV entries from offset 6
        int Parse_zwave_single_data(byte[] pkt) {
            // At least 7 bytes are needed because the version check reads pkt[6].
            if(pkt == null || pkt.length < 7) {
                Log.e("TuyaLiveVideoActivityZ", "packet too short");
                return -1;
            }
            if( (pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD)) {
                Log.e("TuyaLiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));
                return -1;
            }
            if(1 != pkt[6]) {
                Log.e("TuyaLiveVideoActivityZ", String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }
            if(254 != Utility.toUnsigned(pkt[5])) {
                Log.e("TuyaLiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }

            // The big-endian length in bytes 2 and 3 is capped at the received size. For example,
            // 0x00 0x0C gives 12, but a 10-byte array caps it at 10.
            int data_length = Math.min((Utility.toUnsigned(pkt[2])<<8) + Utility.toUnsigned(pkt[3]), pkt.length);
            if(NewHomeListPage.Debug_only) {
                for (int i = 0; i < data_length; ++i) {
                    Log.i("TuyaLiveVideoActivityZ", String.format("data [%d] = 0x%x", i, pkt[i]));
                }
            }

            int i;
            // Both codes default to 1, so a reply without tags 9 and 10 is treated as a failure
            // with reason 1.
            byte responseCode = 1;
            int next_value_len = 0;
            byte failedReason = 1;

            // Each entry is a tag byte, a length byte and that many value bytes, so the next entry
            // starts at i + 2 + length. For example, an entry at 6 with length 1 is followed by
            // one at 9. The loop stops once no length byte fits inside data_length.
            for (i = 6; i + 1 < data_length; i = i + 2 + Utility.toUnsigned(pkt[i + 1])) {
                switch (pkt[i]) {
                    case 9:
                        // Value reads are bounded by the array length, not by data_length.
                        if (i + 2 >= pkt.length) break;
                        responseCode = pkt[i + 2];
                        break;
                    case 10:
                        if (i + 2 >= pkt.length) break;
                        failedReason = pkt[i + 2];
                        break;
                    case 102:
                        if (i + 3 >= pkt.length) break;
                        next_value_len = (Utility.toUnsigned(pkt[i + 2])<<8) +Utility.toUnsigned(pkt[i + 3]);
                        Log.i("TuyaLiveVideoActivityZ", "next_value_len" + next_value_len);
                        break;
                }
            }
            // Any nonzero tag-102 value turns the reply into a success, whatever tags 9 and 10
            // said.
            if(next_value_len!=0)
            {
                responseCode = 0;
                failedReason = 0;
            }
            Log.d("TuyaLiveVideoActivityZ", "Parse done!");

            if(responseCode == 0) {
                Log.i("TuyaLiveVideoActivityZ", String.format("Play success! modelID = %d", (byte) 0));
                return 0;
            }
            else
            {
                Log.e("TuyaLiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", responseCode,failedReason));

                // On failure the reply's own reason code is returned, not a negative error.
                return failedReason;
            }
        }
    }

    /**
  * Click handler for one room slot. button_type 1 opens the room's camera or its device panel, 2
  * toggles power for the whole room, and 3 toggles the room alarm.
  */
    class RoomButtonClickListener implements View.OnClickListener {
        int position;
        int button_type;
        String roomName;

        private RoomButtonClickListener(int position,int iButtonType, String room_name){
            this.position = position;
            this.button_type = iButtonType;
            this.roomName = room_name;
        }

        @Override
        public void onClick(View v) {
            // While a room-wide power, alarm or camera action is pending, every room button
            // ignores clicks.
            if(is_wait_main_room_progress_btn) {
                return;
            }
            if (button_type == 1) {
                ArrayList<CameraData> deviceList = shareData.getCameraListForHome(gatewayCameraData.camId);
                int device_count = deviceList.size();

                int room_index = position;
                // The slot equal to room_count wraps to room 0. For example, with room_count 3,
                // slot 3 reads room_list.get(0), while slots 1 and 2 read their own index.
                if (room_count == position) {
                    room_index = 0;
                }

                ZwaveRoomInfoData tempRoomData = room_list.get(room_index);
                // Walks the room's nodes against the node list; the values read are not used.
                for (int i = 0; i < tempRoomData.num_nodes; i++) {
                    for (int j = 0; j < zwave_node_count; j++) {
                        ZwaveAllInfoData FindNodeData = node_list.get(j);
                        int room_node_id = tempRoomData.room_node_id[i];
                        int node_id = FindNodeData.node_id;
                    }
                }

                selete_room_camera_id = tempRoomData.cam_id;

                boolean isRoomCamExist2 = false;

                // If no device matches, room_camera keeps whatever it held from an earlier click.
                for (int j = 0; j < device_count; j++) {
                    if (selete_room_camera_id.equals(deviceList.get(j).camId)) {
                        room_camera = deviceList.get(j);
                        // A room whose camera is the gateway camera itself does not count as a
                        // separate room camera. It takes the in-place device panel path below,
                        // though room_camera is still set to it.
                        if(!room_camera.camId.equals(gatewayCameraData.camId)) {
                            isRoomCamExist2 = true;
                        }
                        break;
                    }
                }

                if (isRoomCamExist2) {

                    // The room camera opens after this delay: 200 ms normally, or 4500 ms when a
                    // recording is being closed, to give that time to finish.
                    int waitupload_progressBar_time = 200;
                    if(1==record_status){
                        if(record_close_status) {
                            waitupload_progressBar_time = 4500;
                            Toast.makeText(TuyaLiveVideoActivityZ.this,"Close recording, please wait ...",Toast.LENGTH_SHORT).show();
                        }

                        Handler timer_run = new Handler();
                        Runnable timer_stop = new Runnable() {
                            public void run() {
                                showTimer.setVisibility(View.GONE);
                                recordingTimer.cancel();
                            }
                        };
                        // The recording timer is stopped 100 ms before the launch runnable fires,
                        // that is at 100 ms or 4400 ms.
                        timer_run.postDelayed(timer_stop, waitupload_progressBar_time-100);


                    }

                    // Set before the delay starts, so any room button clicked during the wait hits
                    // the early return at the top of onClick.
                    is_wait_main_room_progress_btn = true;
                    Handler the_handle = new Handler();
                    Runnable the_runnable = new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // The live connection is paused and this screen stops taking
                                // device updates before the room camera activity starts. end marks
                                // that this screen is being left.
                                pauseConnection();
                            } catch (SocketException e) {
                                e.printStackTrace();
                            }

                            unRegisterUpdateListener();
                            end = true;
                            // Parsed device and room data are handed over through the shared
                            // singleton before the new activity is started.
                            shareData.zData_for_live_use = zData_get;
                            shareData.deviceData = zData_get;
                            shareData.roomData = zRoomData_get;

                            // Inside this Runnable, position resolves to
                            // RoomButtonClickListener.position, not the activity's private
                            // position field, which this class shadows. The log and the
                            // used_room_number extra both carry the clicked slot.
                            Log.i("TuyaLiveVideoActivityZ", "position: " + position);
                            createChannel(room_camera.camId, VideoChannelManager.ChannelStatus.NORMAL);
                            Intent intent = new Intent();
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("room_camera", room_camera);
                            mBundle.putSerializable("zRoomData_get", zRoomData_get);
                            mBundle.putSerializable("zwave_Camera", gatewayCameraData);
                            // This is the slot position, not room_index. So the last slot sends
                            // room_count even though its room data came from room_list index 0.
                            mBundle.putInt("used_room_number", position);
                            intent.putExtras(mBundle);
                            intent.setClass(TuyaLiveVideoActivityZ.this,
                                    LiveVideoActivityForRoomCamera.class);

                            // Request code 2 identifies the room camera screen's result.
                            startActivityForResult(intent, 2);
                        }
                    };

                    the_handle.postDelayed(the_runnable, waitupload_progressBar_time);

                } else {
                    mViewPager.setClickable(false);
                    mViewPager.setFocusable(false);

                    Button back_btn1 = new Button(TuyaLiveVideoActivityZ.this);
                    Button back_btn2 = new Button(TuyaLiveVideoActivityZ.this);
                    Button back_btn3 = new Button(TuyaLiveVideoActivityZ.this);
                    Button back_btn4 = new Button(TuyaLiveVideoActivityZ.this);
                    Button back_btn5 = new Button(TuyaLiveVideoActivityZ.this);
                    Button back_btn6 = new Button(TuyaLiveVideoActivityZ.this);
                    back_btn1.setBackgroundResource(R.drawable.button_room_back);
                    back_btn2.setBackgroundResource(R.drawable.button_room_back);
                    back_btn3.setBackgroundResource(R.drawable.button_room_back);
                    back_btn4.setBackgroundResource(R.drawable.button_room_back);
                    back_btn5.setBackgroundResource(R.drawable.button_room_back);
                    back_btn6.setBackgroundResource(R.drawable.button_room_back);


                    final RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    param.addRule(RelativeLayout.ALIGN_TOP);

                    back_btn1.setLayoutParams(param);
                    back_btn2.setLayoutParams(param);
                    back_btn3.setLayoutParams(param);
                    back_btn4.setLayoutParams(param);
                    back_btn5.setLayoutParams(param);
                    back_btn6.setLayoutParams(param);



                    // Paging and the page dots stay off until the back button restores them.
                    mViewPager.setScrollble(false);
                    dotLayout.setVisibility(View.INVISIBLE);
                    // Four room slots share one page. Slots 1-4 use page 1, 5-8 page 2, and so on
                    // up to 21-24 on page 6; slot 7, for example, opens page 2. Other slot values
                    // select no page.
                    if (0 < position && 4 >= position) {
                        zwave_roomname_inside_1.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page1,zwave_room_page_x2_page1);

                        // The scroll reset for page 1 is posted 100 ms later, so it runs after the
                        // visibility changes below have been applied.
                        Handler handler2 = new Handler();
                        Runnable runnable2 = new Runnable() {
                            @Override
                            public void run() {
                                zwave_room_hs_up_1.scrollTo(0, 0);
                                zwave_room_hs_down_1.scrollTo(0, 0);
                            }
                        };
                        handler2.postDelayed(runnable2, 100);


                        // The room overview for this page is hidden while the room's own device
                        // rows are shown.
                        Zwave_room_page[1].setVisibility(View.GONE);
                        zwave_room_rl_up_1.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_1.setVisibility(View.VISIBLE);


                        back_btn1.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Zwave_room_page[1].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_1.setVisibility(View.GONE);
                                zwave_room_rl_down_1.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);

                                // Leaving the room drops every button with a pending wait time
                                // from btn_waittime_map. Any running scale animation is cancelled,
                                // and the button is detached only if zwave_x1 is its parent.
                                Set<Button> set2 = btn_waittime_map.keySet();
                                for (Button tempBtn : new ArrayList<>(set2)) {
                                    Long tempL = btn_waittime_map.get(tempBtn);
                                    if (tempL != null) {
                                        if (scaleXDevice != null && scaleXDevice.isRunning()) {
                                            scaleXDevice.cancel();
                                        }

                                        if (zwave_x1 == tempBtn.getParent()) {
                                            zwave_x1.removeView(tempBtn);
                                        }
                                        btn_waittime_map.remove(tempBtn);
                                    }

                                }


                                // Cleared after the pending buttons are dropped, so no
                                // device-level wait survives leaving the room.
                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_1.addView(back_btn1);

                    } else if (4 < position && 8 >= position) {
                        zwave_roomname_inside_2.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page2,zwave_room_page_x2_page2);

                        Zwave_room_page[2].setVisibility(View.GONE);
                        zwave_room_rl_up_2.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_2.setVisibility(View.VISIBLE);

                        zwave_room_hs_up_2.scrollTo(0,0);
                        zwave_room_hs_down_2.scrollTo(0,0);

                        back_btn2.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {


                                Zwave_room_page[2].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_2.setVisibility(View.GONE);
                                zwave_room_rl_down_2.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);

                                Set<Button> set2 = btn_waittime_map.keySet();
                                for (Button tempBtn : new ArrayList<>(set2)) {
                                    Long tempL = btn_waittime_map.get(tempBtn);
                                    if (tempL != null) {

                                        if (scaleXDevice != null && scaleXDevice.isRunning()) {
                                            scaleXDevice.cancel();
                                        }

                                        if (zwave_x1 == tempBtn.getParent()) {
                                            zwave_x1.removeView(tempBtn);
                                        }
                                        btn_waittime_map.remove(tempBtn);
                                    }

                                }


                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_2.addView(back_btn2);

                    } else if (8 < position && 12 >= position) {

                        zwave_roomname_inside_3.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page3,zwave_room_page_x2_page3);
                        Zwave_room_page[3].setVisibility(View.GONE);
                        zwave_room_rl_up_3.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_3.setVisibility(View.VISIBLE);

                        zwave_room_rl_up_3.scrollTo(0,0);
                        zwave_room_rl_down_3.scrollTo(0,0);

                        back_btn3.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {


                                Zwave_room_page[3].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_3.setVisibility(View.GONE);
                                zwave_room_rl_down_3.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                Set<Button> set2 = btn_waittime_map.keySet();
                                for (Button tempBtn : new ArrayList<>(set2)) {
                                    Long tempL = btn_waittime_map.get(tempBtn);
                                    if (tempL != null) {

                                        if (scaleXDevice != null && scaleXDevice.isRunning()) {
                                            scaleXDevice.cancel();
                                        }

                                        if (zwave_x1 == tempBtn.getParent()) {
                                            zwave_x1.removeView(tempBtn);
                                        }
                                        btn_waittime_map.remove(tempBtn);
                                    }

                                }


                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_3.addView(back_btn3);

                    } else if (12 < position && 16 >= position) {
                        zwave_roomname_inside_4.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page4,zwave_room_page_x2_page4);

                        Zwave_room_page[4].setVisibility(View.GONE);
                        zwave_room_rl_up_4.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_4.setVisibility(View.VISIBLE);


                        zwave_room_rl_up_4.scrollTo(0,0);
                        zwave_room_rl_down_4.scrollTo(0,0);

                        back_btn4.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {


                                Zwave_room_page[4].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_4.setVisibility(View.GONE);
                                zwave_room_rl_down_4.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                Set<Button> set2 = btn_waittime_map.keySet();
                                for (Button tempBtn : new ArrayList<>(set2)) {
                                    Long tempL = btn_waittime_map.get(tempBtn);
                                    if (tempL != null) {

                                        if (scaleXDevice != null && scaleXDevice.isRunning()) {
                                            scaleXDevice.cancel();
                                        }
                                        if (zwave_x1 == tempBtn.getParent()) {
                                            zwave_x1.removeView(tempBtn);
                                        }
                                        btn_waittime_map.remove(tempBtn);
                                    }

                                }


                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_4.addView(back_btn4);

                    } else if (16 < position && 20 >= position) {
                        zwave_roomname_inside_5.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page5,zwave_room_page_x2_page5);

                        Zwave_room_page[5].setVisibility(View.GONE);
                        zwave_room_rl_up_5.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_5.setVisibility(View.VISIBLE);

                        zwave_room_rl_up_5.scrollTo(0,0);
                        zwave_room_rl_down_5.scrollTo(0,0);



                        back_btn5.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {


                                Zwave_room_page[5].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_5.setVisibility(View.GONE);
                                zwave_room_rl_down_5.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                Set<Button> set2 = btn_waittime_map.keySet();
                                for (Button tempBtn : new ArrayList<>(set2)) {
                                    Long tempL = btn_waittime_map.get(tempBtn);
                                    if (tempL != null) {

                                        if (scaleXDevice != null && scaleXDevice.isRunning()) {
                                            scaleXDevice.cancel();
                                        }
                                        if (zwave_x1 == tempBtn.getParent()) {
                                            zwave_x1.removeView(tempBtn);
                                        }
                                        btn_waittime_map.remove(tempBtn);
                                    }

                                }


                                is_wait_progress_btn = false;
                            }
                        });

                        zwave_room_rl_up_5.addView(back_btn5);

                    }else if (20 < position && 24 >= position) {
                        zwave_roomname_inside_6.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page6,zwave_room_page_x2_page6);

                        Zwave_room_page[6].setVisibility(View.GONE);
                        zwave_room_rl_up_6.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_6.setVisibility(View.VISIBLE);

                        zwave_room_rl_up_6.scrollTo(0,0);
                        zwave_room_rl_down_6.scrollTo(0,0);



                        back_btn6.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {


                                Zwave_room_page[6].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_6.setVisibility(View.GONE);
                                zwave_room_rl_down_6.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                Set<Button> set2 = btn_waittime_map.keySet();
                                for (Button tempBtn : new ArrayList<>(set2)) {
                                    Long tempL = btn_waittime_map.get(tempBtn);
                                    if (tempL != null) {

                                        if (scaleXDevice != null && scaleXDevice.isRunning()) {
                                            scaleXDevice.cancel();
                                        }
                                        if (zwave_x1 == tempBtn.getParent()) {
                                            zwave_x1.removeView(tempBtn);
                                        }
                                        btn_waittime_map.remove(tempBtn);
                                    }

                                }


                                is_wait_progress_btn = false;
                            }
                        });

                        zwave_room_rl_up_6.addView(back_btn6);

                    }

                    Log.i("TuyaLiveVideoActivityZ", "camera not exists");
                }
            } else if(button_type == 2){
                if(is_wait_main_room_progress_btn) {
                    return;
                }

                int room_index = position;
                if(room_count == position){
                    room_index = 0;
                }

                ZwaveRoomInfoData tempRoomData = room_list.get(room_index);
                String room_id = "" + (tempRoomData.room_id);
                // The map is keyed by the room id as text; room_id 5 is looked up as "5". Index 0
                // of the array holds the power state and index 1 the alarm state.
                Integer[] room_stateArray = powerAlarmState_map.get(room_id);
                boolean is_on_off = false;
                // Only 1 counts as on. Any other stored value is treated as off and switched on.
                if (1 == room_stateArray[0]) {
                    is_on_off = false;
                    current_power_on_off = false;
                    // The array is the same object held in powerAlarmState_map, so this write
                    // changes the stored state directly.
                    room_stateArray[0] = 0;
                    // Button arrays are indexed by slot position, while room data comes from
                    // room_index. For the wrapped last slot these differ.
                    Room_power_button[position].setBackgroundResource(R.drawable.zwave_room_power_button_off);
                    Log.i("TuyaLiveVideoActivityZ","All Power Off in room name : "+tempRoomData.room_name) ;

                } else {
                    is_on_off = true;
                    current_power_on_off = true;
                    room_stateArray[0] = 1;
                    Room_power_button[position].setBackgroundResource(R.drawable.zwave_room_power_button_on);
                    Log.i("TuyaLiveVideoActivityZ","All Power On in room name : "+tempRoomData.room_name) ;
                }

                // The spinner below starts only when this returns more than zero. The new state is
                // still written to file when it returns zero.
                int filter_int = changePowerSwitchStatus(tempRoomData,is_on_off);

                if(filter_int > 0) {
                    // The progress button's background must be an AnimationDrawable, or this cast
                    // throws. A spinner that is already running is not restarted, and the wait
                    // state is not re-recorded.
                    AnimationDrawable animatable_test2 = (AnimationDrawable) Room_main_progress_button[position].getBackground();
                    boolean flag_test2 = animatable_test2.isRunning();
                    if (!flag_test2) {
                        animatable_test2.start();
                        Room_main_progress_button[position].setVisibility(View.VISIBLE);
                        // The start time, the wait flag and the button are recorded together, so
                        // the pending action can be timed and its spinner found again.
                        room_progressBtn_wait_systime = System.currentTimeMillis();
                        is_wait_main_room_progress_btn = true;
                        current_room_progressBtn = Room_main_progress_button[position];
                        // false marks the pending wait as a power change, so no alarm button or
                        // state array is recorded for it.
                        isAlarmBtn = false;
                    }
                }

                writeSettingsToFile();
            } else if (button_type == 3) {
                if(is_wait_main_room_progress_btn) {
                    return;
                }
                int room_index = position;
                if(room_count == position){
                    room_index = 0;
                }

                String room_id = "" + (room_list.get(room_index).room_id);
                Integer[] room_stateArray = powerAlarmState_map.get(room_id);
                if (1 == room_stateArray[1]) {
                    room_stateArray[1] = 0;
                    Room_alarm_button[position].setBackgroundResource(R.drawable.zwave_room_alarm_button_off);
                    Log.i("Qoo","Alarm disable ! ") ;
                } else {
                    room_stateArray[1] = 1;
                    Room_alarm_button[position].setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
                    Log.i("Qoo","Alarm enable ! ") ;
                }
                // The alarm notification status is refreshed from the new state before the
                // settings are saved.
                updateAlarmNotificationStatus();
                writeSettingsToFile();

                // Unlike the power toggle, an alarm toggle always shows the spinner and blocks
                // room buttons, whatever the outcome.
                AnimationDrawable animatable_test2 = (AnimationDrawable) Room_main_progress_button[position].getBackground();
                boolean flag_test2 = animatable_test2.isRunning();
                if (!flag_test2) {
                    animatable_test2.start();
                    Room_main_progress_button[position].setVisibility(View.VISIBLE);
                    room_progressBtn_wait_systime = System.currentTimeMillis();
                    is_wait_main_room_progress_btn = true;
                    current_room_progressBtn = Room_main_progress_button[position];
                    current_room_alarmBtn = Room_alarm_button[position];
                    current_room_stateArray = room_stateArray;
                    // The alarm button and its state array are kept with the pending wait, and
                    // isAlarmBtn marks it as an alarm change.
                    isAlarmBtn = true;
                }

            }


        }
    }

    /*
     * Live view of a gateway camera whose rooms are spread over pager pages. A room button either
     * opens that room's own camera or expands the room's devices in place.
     */
}
