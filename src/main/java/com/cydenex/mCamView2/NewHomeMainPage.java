package com.cydenex.mCamView2;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.HDFragments.NewHomeControlInfoFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.HDFragments.SelectForPlaybackFunction;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.LocalSearchAsyncTask;
import com.cydenex.utility.CameraTask.SendChangeCameraNameToPushServer;
import com.cydenex.utility.CameraTask.SetHouseModePushAsyncTask;
import com.cydenex.utility.CameraTask.SetIncomingCallPushAsyncTask;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.HouseMode.HouseMode;
import com.cydenex.utility.HouseMode.HouseModeFactory;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.TemperatureTestDialog;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveFirmwareUpgrade.ZwaveDeviceFWUpgradeHelper;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * Home main page: camera, device, room and scene pages, house mode switching
 * and the related fade/rotate animations.
 */
public class NewHomeMainPage extends SVBaseActivity  implements C2DMMessageReceiver.OnHouseModeChangeListener {
	private static final String _TAG = "NewHomeMainPage";
	/**
	 * Tab type that was open before the current selection, or -1 when the panel was closed.
	 * gotoFragment runs the slide-up translateAnimation(false) only while this is below 0, and
	 * translateAnimation(false) then copies click_button_type into it, so later tab switches
	 * inside an open panel skip the slide.
	 */
	int old_click_button_type = -1;
	/**
	 * Tab being opened: 0 camera, 1 device, 2 room, 3 scene, -1 none. mHandler message -1 and 3
	 * and stopCircular read it to pick which ring to spin, fade or hide, so it must be set before
	 * those messages are sent.
	 */
	int newPage = -1;
	/**
	 * Tab whose fragment is currently shown, set by gotoFragment after its transaction and reset
	 * to -1 by restoreUI or a second tap. It decides add (with slide animation) versus replace,
	 * which tagged fragment to remove, and whether tapping the same tab closes the panel.
	 */
	int oldPage = -1;

	/**
	 * True while the open tab is expanded to full height through tipBtn; restoreUI uses it to hide
	 * the full-page title layout of oldPage and then clears it.
	 */
	boolean fullPage = false;
	/**
	 * Guard against a second tab tap while a tab is opening. selectFrag sets it; stopCircular,
	 * translateAnimation(true), fragment_selete_show_view and restoreUI clear it, so a tap during
	 * the fetch only hides the alarm button.
	 */
	boolean isSelectFragment = false;
	/**
	 * True from an alarm button tap until SetPushNotification replies or the 30 s revert runs;
	 * taps in between return at once, so only one alarm request is in flight.
	 */
	boolean is_wait_alarm_btn = false;

	/**
	 * Intrinsic size of the home button's current drawable, taken by reflashLiveImage and passed
	 * to Glide's override so the loaded icon is scaled to that size.
	 */
	public static int home_width;
	public static int home_height;
	/**
	 * Observable flag for the room title bar, set true when the room tab goes full page and false
	 * by reflashUI and changeSubPageToHalf.
	 */
	public static ObservableBoolean show_room_title = new ObservableBoolean(false);
	static boolean camera_on_lan = false;

    /**
     * Camera data of the home shown here, loaded from the database in onCreate and reloaded on
     * refresh events and some activity results. Being static, it outlives this instance, and the
     * AsyncTasks below read it on their background threads.
     */
    public static CameraData cd;
	private CameraInfo cameraInfo;

	/**
	 * When true at onResume, the screen-off reset of the open tab is skipped; onResume then sets
	 * it back to false, so one set covers one resume.
	 */
	public static ObservableBoolean not_close_fragment = new ObservableBoolean(false);
	/**
	 * When true, back from an open tab returns the room page to half height through
	 * changeSubPageToHalf(2) instead of closing the panel.
	 */
	public static ObservableBoolean group_goto_helf = new ObservableBoolean(false);

	/**
	 * Set true when the camera or device tab goes full page and false by reflashUI.
	 */
	public static boolean show_camera_title;
	public static boolean show_device_title;

	public static boolean show_scene_title = false;
	/**
	 * Cleared together in onStop by resetCameraIcon.
	 */
	public static Bitmap cropBitmap = null,cropBitmap_new=null;
    /**
     * Tab the user last asked for, using the same 0 to 3 codes as newPage. mHandler messages 3 and
     * 4, the room and hotkey observers and send_zwave_cmd read it; a value of 2 makes
     * send_zwave_cmd consider fetching groups.
     */
    public static int click_button_type = -1;
	/**
	 * Whether the screen was interactive and the app in the foreground when onStop last ran. If
	 * false at onResume, the open tab is closed and page state reset; onCreate and onDestroy put
	 * it back to true.
	 */
	public static boolean isScreenOn = true;
	/**
	 * When false, half-height device, room and scene pages show the password warning; the live
	 * video result (request 2) and onDestroy set it back to true.
	 */
	public static boolean isCurrentVideoPWCorrect = true;
	public static String image_path = null;

	/**
	 * Current house mode object, null until created from cd.houseModeType in onCreate.
	 * selectHouseMode, onChange and setZwaveHouseMode read and replace it; onDestroy clears it and
	 * the three static views below, which hold this activity's views.
	 */
	static HouseMode houseMode;
	static RelativeLayout houseModeBackgroundRelativeLayout;
	static Button houseModeInitialButton;
	static TextView houseModeInitialTextView;

	/**
	 * get_info_dialog covers a tab fetch, loadingDialog covers the login check task, and
	 * load_dialog covers the hotkey fetch; all three are created in setLoadingWheel during
	 * onCreate.
	 */
	private CustomProgressDialog get_info_dialog;
	private CustomProgressDialog loadingDialog;
	private LoadingDialog load_dialog;
	private WindowManager windowManager;
	private WindowManager.LayoutParams wmParams;
	private RelativeLayout mFloatLayout;
	private ImageView mFloatView;
	Intent intent = new Intent();
	/**
	 * Shared Z-Wave data singleton; counters, device, room and scene data and camera lists are
	 * read from and written to it.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();
	private NewHomeMainPageZwaveBinding binding;

	//use viewmodel
	private NewHomeMainPageViewModel viewModel;
	private NewRoomPageViewModel roomViewModel ;
	public CompositeDisposable mCompositeDisposable;
	/**
	 * Holds the most recent delayed job: the 30 s alarm revert or the 200 ms close animation of a
	 * retapped tab. Each assignment replaces the reference, and back, the Time_Out dialog, the
	 * alarm reply and onDestroy cancel whatever it holds.
	 */
	private Handler handler;
    /**
     * Holds the account at index 0 and the password at index 1, both as returned by
     * AESUtils.encryptDecryptString.
     */
    //save the data of user's account and password
    private String[] Admin_data = new String[2];
	/**
	 * Set by send_zwave_cmd: true for commands 5 and 59, false otherwise.
	 */
	boolean get_all_node_status =false;
	boolean is_setting = false;
	private int camera_count;
	/**
	 * send_zwave_type is the last command passed to send_zwave_cmd and is handed to
	 * selete_show_dialog_type on errors. The three sizes back the device, room and scene counters,
	 * where -1 prints '?'.
	 */
	int send_zwave_type , node_size =-1 ,room_size = -1,scene_size = -1;
	private ImageView devicecircul,roomcircul,scenecircul;
	private ObjectAnimator deviceRotate,roomRotate,sceneRotate;
	private ObjectAnimator fadeInOutDevice,fadeInOutRoom,fadeInOutScene;
	/**
	 * Slide animators of the house-mode panel, reassigned on each selectHouseMode and click*Mode
	 * call.
	 */
	private ObjectAnimator animator,animatorTextview;
	private ProgressBar circularProgressInitial;
	/**
	 * Radio buttons of the camera choice dialog, one per entry of subCameraList in the same order,
	 * so index i of both refers to the same camera.
	 */
	private RadioButton[] choose_d4_camera;
	private CameraData select_d4_cd;
	private ArrayList<CameraData> subCameraList;
	private Dialog selectCameraDialog;
	private FirmwareUpgradeHelper firmwareUpgradeHelper;
	public boolean isDevicePage;
	private boolean isGotoHotKey;
	/**
	 * send_zwave_cmd stores the request table and req_get_type here according to the command.
	 */
	int[] send_cmd_data,req_type;
	int fromY, toY;
	/**
	 * Requested alarm state, set by the alarm button before SetPushNotification starts and sent in
	 * its tag 252.
	 */
	int home_alarm_status;
	/**
	 * Push update status last taken from tag -30 of a SetPushNotification reply.
	 */
	int push_resend_status;
	int pixels;
	float scale;

	/**
	 * camera_size counts the home's sub-cameras; fail_number keeps the last error code given to
	 * selete_show_dialog_type.
	 */
	int camera_size=0, fail_number =0;
	int[] channel_number = {0,0},req_get_type={0,0,0,0,0};
	private TemperatureTestDialog temperatureDialog;
	int GET_ALL_NODES_INFO_DATA[] = {0,207,0,4,0,0,0,0};
	int GET_ALL_NODES_DEVICE_ROOOM[] = {0,207,0,4,0,0,0,0,0,205,0,4,0,0,0,0,0,218,0,4,0,0,0,0};
	int GET_SECOND_NODE_ALL_INFO[] = {0,240,0,4,0,0,0,0};

    /**
     * send_zwave_cmd stores this table for command 59, GET_ALL_NODES_DEVICE_ROOOM for command 5
     * and GET_SECOND_NODE_ALL_INFO for command 51.
     */
    int[] GET_ALL_NODES_DEVICE_ROOOM_SCENE = {0x00, 0xCF, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00,
            0x00, 0xCD, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00,
            0x00, 0xDA, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00,
            0x00, 0xE3, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
	int ROOM_GET_ALL_INFO_DATA[] = {0,218,0,4,0,0,0,0};
	int SCENE_GET_ALL_INFO_DATA[] = {0,227,0,4,0,0,0,0};
	String new_admin_user,new_pw;

	/**
	 * Tags under which gotoFragment adds each tab's fragment; restoreUI, clearAllFragment and
	 * fragment_selete_show_view find the fragments by these tags to remove them.
	 */
	String CAMERA_FRAGMENT_TAG = "camera_fragment";
	String DEVICE_FRAGMENT_TAG = "device_fragment";
	String ROOM_FRAGMENT_TAG = "room_fragment";
	String SCENE_FRAGMENT_TAG = "scene_fragment";
	private String HOTKEY_FRAGMENT_TAG = "hotkey_fragment";
	private String PLAYBACK_FRAGMENT_TAG = "playback_fragment";
	private String GATEWAY_SETTING_FRAGMENT_TAG = "gw_setting_fragment";

	/**
	 * Loading animation set as the alarm button background during a request; stopped by the reply
	 * or the 30 s revert.
	 */
	private AnimationDrawable load_AnimationDrawable = null;
	/**
	 * Retry budget of GetOtherSettingsSupportinfoTask. From 1, a failed reply decrements it to 0
	 * and resends; a second failure shows GETTING_FAILED_DIALOG and sets it back to 1, so each
	 * check gets one resend.
	 */
	int resend_count = 1;
	boolean use_fixed_ip = false;

	/**
	 * Mode picked by clickHomeMode (1), clickSleepMode (2) or clickAwayMode (4); setZwaveHouseMode
	 * sends it, shows its ring and on success stores it in cd.houseModeType.
	 */
	private int newChooseHouseMode = 0;

	private ZwaveDeviceUpdateListener updateListener = ZwaveDeviceUpdateListener.instance();
	private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();

	/**
	 * Set by onTrimMemory when the UI is hidden or backgrounded; the next onResume with network
	 * clears it and registers the push settings again.
	 */
	boolean inBackground = false;

	/**
	 * Time_Out, Authentication_dialog and GETTING_FAILED_DIALOG are dialog ids for onCreateDialog
	 * and showDialog. The static codes below are mHandler message codes.
	 * HAS_NETWORK_AND_START_UPGRADE has the same value 8 as GETTING_FAILED_DIALOG, but the two go
	 * to different dispatchers, so they do not meet.
	 */
	private final int Time_Out=1;
	private final int Authentication_dialog=4;
	private final int GETTING_FAILED_DIALOG=8;
	private static final int INPUT_VIDEOPW = 5;
	private static final int STOP_LOADING = 6;

	private static final int CHECK_SETPOINT = 7;

	private static final  int HAS_NETWORK_AND_START_UPGRADE=8;

	/**
	 * Screen positions of the current-mode button and label and of each choice, filled when
	 * selectHouseMode opens the panel. Only index 1, the y, is used, as start and end of the
	 * panel's slide animations; clickHomeMode and its siblings read them, so they need the panel
	 * to have been opened first.
	 */
	private int[] locationOfHomeTextview;
	private int[] locationOfAway;
	private int[] locationOfAwayTextview;
	private int[] locationOfHome;
	private int[] locationOfSleep;
	private int[] locationOfSleepTextview;
	private int[] locationOfInitial;
	private int[] locationOfInitialTextview;
	int old_pixels;

	private final int TEST_MAX_TIMES = 500;
	private StringBuilder resultString = new StringBuilder();
	private int successTimes = 0;
	private int failedTimes = 0;
	private final boolean isRunningTest = false;

	/**
	 * rotateTime is the time in ms of one full turn of each loading ring; the fade animators use a
	 * literal 100 ms.
	 */
	private final int fateInTime = 100;
	private final int rotateTime = 900;

	private CustomProgressDialog houseModeLoadingDialog;

	/**
	 * Runs mLongPressed 750 ms after a gateway's home button is pressed; ACTION_UP removes it, so
	 * only a press held that long opens the camera choice.
	 */
	final Handler longHandler = new Handler();
	private boolean isLongPressHandlerActivated = false;
	// Long press: show the camera selection dialog and vibrate
	Runnable mLongPressed = new Runnable() {
		@Override
		public void run() {
			// Marks that the long press fired, so ACTION_UP knows the choice dialog is already
			// open and only clears the gray filter.
			isLongPressHandlerActivated = true;
			selectCameraDialog = selectChangeCameraDialog();
			selectCameraDialog.show();
			((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
		}
	};

	/**
	 * File length of the last icon loaded by reflashLiveImage; Glide is called only when the
	 * current file's length differs, and both icon branches share this value.
	 */
	private long fileSize = 0L;
	/**
	 * Retry count shared by the search callback; each retry task reuses this same callback, so the
	 * count carries across retries until it is reset.
	 */
	private int localSearchReTryCounts = 0;
	// Retries the local camera search up to three more times when it fails or finds nothing
	private LocalSearchAsyncTask.Callback localSearchCallback = new LocalSearchAsyncTask.Callback() {
		@Override
		public void onFinish() {
			// The post-increment compares the old value, so counts 0, 1 and 2 start a retry; on
			// the fourth empty finish the condition fails and the count returns to 0. A finish
			// with results also resets it.
			if (shareData.firstLocoalCamList.size() == 0 && localSearchReTryCounts++ <= 2) {
				LocalSearchAsyncTask task = new LocalSearchAsyncTask();
				task.setCallBack(localSearchCallback);
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CameraData[]{cd});
				Log.i("DevTest", "LocalSearchAsyncTask onFinish: size equals 0 so retry again:" + localSearchReTryCounts);
				return;
			}
			localSearchReTryCounts = 0;
		}

		@Override
		public void onFail() {
			// Same budget as onFinish: counts 0, 1 and 2 retry, after which the count is reset and
			// no further search is started.
			if (localSearchReTryCounts++ <= 2) {
				LocalSearchAsyncTask task = new LocalSearchAsyncTask();
				task.setCallBack(localSearchCallback);
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CameraData[]{cd});
				Log.i("DevTest", "LocalSearchAsyncTask onFail: so retry again:" + localSearchReTryCounts);
				return;
			}
			localSearchReTryCounts = 0;
		}
	};

	/**
	 * Main-thread dispatcher: -1 spins the ring of newPage, 3 fades it out and opens the fragment
	 * when the fade ends, 4 opens the fragment directly, INPUT_VIDEOPW stores the typed video
	 * password, STOP_LOADING hides the ring and HAS_NETWORK_AND_START_UPGRADE starts the Z-Wave
	 * firmware helper.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case -1:
					// All three rings are cancelled first so only the ring of the tab being opened
					// turns. The chosen ring is set opaque and visible again because stopCircular
					// hid it and its fade left alpha at 0.
					deviceRotate.cancel();
					roomRotate.cancel();
					sceneRotate.cancel();
					if(newPage==1) {
						devicecircul.setAlpha(1.0f);
						devicecircul.setVisibility(View.VISIBLE);
						// A hardware layer is used while the ring turns; stopCircular sets
						// LAYER_TYPE_NONE to release it.
						devicecircul.setLayerType(View.LAYER_TYPE_HARDWARE, null);
						deviceRotate.start();
					}else if(newPage==2){
						roomcircul.setAlpha(1.0f);
						roomcircul.setVisibility(View.VISIBLE);
						roomcircul.setLayerType(View.LAYER_TYPE_HARDWARE, null);
						roomRotate.start();
					}else if(newPage==3){
						scenecircul.setAlpha(1.0f);
						scenecircul.setVisibility(View.VISIBLE);
						scenecircul.setLayerType(View.LAYER_TYPE_HARDWARE, null);
						sceneRotate.start();
					}
					break;
				case 3:
					if(newPage==1) {
						// removeAllListeners drops listeners added by earlier openings, so the end
						// of this 100 ms fade calls gotoFragment once, with the click_button_type
						// current at that moment.
						fadeInOutDevice.removeAllListeners();
						fadeInOutDevice.addListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(final Animator animation) {

							}

							@Override
							public void onAnimationEnd(final Animator animation) {
								gotoFragment(click_button_type);
							}


							@Override
							public void onAnimationCancel(final Animator animation) {

							}

							@Override
							public void onAnimationRepeat(final Animator animation) {

							}
						});
						fadeInOutDevice.start();
					} else if(newPage==2) {
						fadeInOutRoom.removeAllListeners();
						fadeInOutRoom.addListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(final Animator animation) {

							}

							@Override
							public void onAnimationEnd(final Animator animation){
								gotoFragment(click_button_type);
							}

							@Override
							public void onAnimationCancel(final Animator animation) {

							}

							@Override
							public void onAnimationRepeat(final Animator animation) {

							}
						});
						fadeInOutRoom.start();
					} else if(newPage==3) {
						fadeInOutScene.removeAllListeners();
						fadeInOutScene.addListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(final Animator animation) {

							}

							@Override
							public void onAnimationEnd(final Animator animation) {
								gotoFragment(click_button_type);
							}

							@Override
							public void onAnimationCancel(final Animator animation) {

							}

							@Override
							public void onAnimationRepeat(final Animator animation) {

							}
						});
						fadeInOutScene.start();
					}
					break;
				case 4:
					// Opens the fragment with no fade.
					gotoFragment(click_button_type);
					break;
				case INPUT_VIDEOPW:
					// Writes the password typed in showInputPwDialog, already set on cd, to the
					// database.
					viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
					break;
				case STOP_LOADING:
					stopCircular();
					break;
				case HAS_NETWORK_AND_START_UPGRADE:
					// The helper is created with the current camera id and an empty completion
					// callback.
					new ZwaveDeviceFWUpgradeHelper(NewHomeMainPage.this, cd.camId, () -> {
					});
					break;
			}
		}
	};

	@Override
	public void onChange(String camId, int mode) {
		if (cd != null && cd.camId != null && !camId.equals(cd.camId)) {
			return;
		}
		try {
			houseMode = HouseModeFactory.createHouseMode(mode);
			binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
			binding.showHouseModeTextview.setText(houseMode.getTextResID());
			AppUtils.updateHouseModeWidgets(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only the levels meaning the UI is hidden or the app is in the background mark
		// inBackground; other trim levels change nothing here.
		if (level != TRIM_MEMORY_UI_HIDDEN && level != TRIM_MEMORY_BACKGROUND) {
			return;
		}
		Log.e("devlog", "onTrimMemory");
		inBackground = true;
	}

    /**
     * HAS_NETWORK_AND_START_UPGRADE is posted only for automatic upgrades.
     */
    private void sendFirmwareUpgradeDoneMessage(boolean isAutoFWUpgade) {
        if(isAutoFWUpgade) {
            mHandler.sendEmptyMessage(HAS_NETWORK_AND_START_UPGRADE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(NewHomeMainPage.class.getSimpleName(), "onCreate: call");
        // Both view models are scoped to this activity, so they survive configuration changes and
        // are shared with anything else that asks the same provider with this activity.
        viewModel = new ViewModelProvider(this).get(NewHomeMainPageViewModel.class);
        roomViewModel = new ViewModelProvider(this).get(NewRoomPageViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.new_home_main_page_zwave);
        binding.setViewmodel(viewModel);
        // These statics may still hold values from an earlier instance, so the tab type and screen
        // flag are reset before any listener can read them.
        click_button_type = -1;
        isScreenOn = true;
        shareData.setFont(binding.relayout, AppUtils.getTypefaceByCustom(this.getAssets()));
        // cd must be loaded before everything below, which reads its fields. getFileStreamPath
        // gives a path named by camId in the app's private file area, created here when absent.
        cd = viewModel.getCurrentCameraDataFromRealm();
        File dir= this.getFileStreamPath(cd.camId);
        if(!dir.exists()){
            Log.i(NewHomeMainPage.class.getSimpleName(),"File path is not exists: " + dir.getPath());
            dir.mkdirs();
        }

        // When the network is reported available: if Utility.byteToBit reports index 0 of
        // push_event's second byte as clear, house-mode push is registered and the task's callback
        // then registers incoming-call push for doorbells. If that flag is set, doorbells still
        // register incoming-call push when bit value 2 of push_event is clear.
        NetworkManager networkManager = new NetworkManager(isAvailable -> {
            AppErrorReporter.reportLog(NewHomeMainPage.class.getSimpleName() + " - onCreate NetworkManager network isAvailable:" + isAvailable);
            if (isAvailable) {
                byte b = (byte) (cd.push_event >> 8);
                if (!Utility.byteToBit(b).get(0)) {
                    Log.i(NewHomeMainPage.class.getSimpleName(), "onCreate: SetHouseModePushAsyncTask");
                    SetHouseModePushAsyncTask asyncTask = new SetHouseModePushAsyncTask();
                    asyncTask.setCallBack(result -> {
                        if (isAvailable) {
                            if (CameraUtils.isSupportDoorBell(cd.model_id)) {
                                new SetIncomingCallPushAsyncTask().execute(cd);
                            }
                        }
                    });
                    asyncTask.execute(cd);
                    // The database update runs right after the task starts, not after it finishes.
                    shareData.updateCamera2DB(cd.camId, cd);
                } else if (CameraUtils.isSupportDoorBell(cd.model_id)) {
                    if (2 != (cd.push_event & 2)) {
                        new SetIncomingCallPushAsyncTask().execute(cd);
                    }
                }
            }
        });
        networkManager.checkNetwork();
        // Counter sizes come from the view model; -1 here makes setMainFunctionButtonText print
        // '?'.
        node_size = viewModel.deviceSize.get();
        room_size = viewModel.roomSize.get();
        scene_size = viewModel.sceneSize.get();
        // Admin_data starts as the saved login of this camera and is used as credentials by the
        // UDP tasks and by send_zwave_cmd.
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        // Density used by translateAnimation to turn dp values into pixels.
        scale = getResources().getDisplayMetrics().density;

        // A device tab label of 10 or more characters shrinks all four tab labels to size 12 so
        // they stay the same size.
        if (((String) binding.deviceBtn.getText()).length() >= 10) {
            binding.cameraBtn.setTextSize(12);
            binding.deviceBtn.setTextSize(12);
            binding.roomBtn.setTextSize(12);
            binding.sceneBtn.setTextSize(12);
        }
        mCompositeDisposable = new CompositeDisposable();
        setMainFunctionButtonText();
        // The house-mode type written back to cd comes from the created mode's getType, so cd
        // keeps whatever type the factory returns.
        int initialHouseModeType = cd.houseModeType;
        try {
            houseMode = HouseModeFactory.createHouseMode(initialHouseModeType);
            cd.houseModeType = houseMode.getType();
            binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
            binding.showHouseModeTextview.setText(houseMode.getTextResID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        reflashLiveImage();
        /* For reflash NewHomeMainPage */
        registerCameraInfoCallback();
        // Dialogs must exist before any tab tap, since selectFrag and the observers show and
        // dismiss them.
        setLoadingWheel();
        // Button wiring, animators and house-mode views are set up 400 ms later on sceneCircul's
        // message queue. Until then the tabs have no click listeners, the ring animators are null,
        // and houseModeLoadingDialog and the location arrays do not exist.
        binding.sceneCircul.postDelayed(() -> {
            setCircularAnim();
            setBackButton();
            setLiveVideoButton();
            setPlaybackButton();
            setSettingPageButton();
            setAlarmNotificationButton();
            setCameraSizeWatcher();
            initButtonsListener();
            binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
            binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
            binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
            binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));

            houseModeLoadingDialog = CustomProgressDialog.createLoadingDialog(this);
            houseModeLoadingDialog.setCancelable(false);
            locationOfInitial = new int[2];
            locationOfHome = new int[2];
            locationOfAway = new int[2];
            locationOfSleep = new int[2];
            locationOfInitialTextview = new int[2];
            locationOfHomeTextview = new int[2];
            locationOfAwayTextview = new int[2];
            locationOfSleepTextview = new int[2];
            initializeCircularProgressButton();
            houseModeInitialButton = binding.chooseHouseModeBtn;
            houseModeInitialTextView = binding.showHouseModeTextview;
            houseModeBackgroundRelativeLayout = binding.houseModeRelativeLayout;

            // Only logged; the same flag decides the push registration in the network callback
            // above.
            byte b = (byte) (cd.push_event >> 8);
            Log.e("ED167", cd.camId + " cd.push_event : " + cd.push_event + ", Is house mode's push has been setup : " + Utility.byteToBit(b).get(0));
        }, 400);

        // Gateways and doorbells check whether a newer firmware exists for clientModelID and its
        // current version; if so a helper is created whose upgradeFinish stores the new version in
        // the database.
        if (CameraUtils.isSupportGateway(cd.model_id) || CameraUtils.isSupportDoorBell(cd.model_id)) {
            if (CameraUtils.isSupportGateway(cd.model_id)) {
                // A gateway uses the saved login password as its video password.
                cd.password = cd.save_password;
            }

            if (firmwareUpgradeParser.canUpdateFW(cd.clientModelID, String.valueOf(cd.firmware_version))) {
                firmwareUpgradeHelper = new FirmwareUpgradeHelper(this, cd.camId, new FirmwareUpgradeHelper.onCallBack() {
                    @Override
                    public void upgradeFinish() {
                        Log.e("FirmwareUpgradeHelper", "call upgrade finish callBack");
                        viewModel.updateFwVer(cd.camId, firmwareUpgradeParser.getNewFWVersion(cd.clientModelID));
                    }

                    @Override
                    public void pressCancel() {
                    }
                });
            } else if (viewModel.getSelectCameraInfoFromRealm().getIsNeedToFWUpgrade() == 1) {
                doZwaveFiemwareUpgradeProcess();
            }
        } else if (viewModel.getSelectCameraInfoFromRealm().getIsNeedToFWUpgrade() == 1) {
            doZwaveFiemwareUpgradeProcess();
        }

        // Without a video password: with user management, admins are asked to type one and other
        // users get the saved password; without user management the dialog is always shown. A
        // gateway that already has one still gets the saved password stored as video password.
        if (cd.password == null) {
            if (CameraUtils.isSupportUserManagement(cd)) {
                if (AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
                    showInputPwDialog();
                } else {
                    cd.password = cd.save_password;
                    viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                }
            } else {
                showInputPwDialog();
            }
        } else {
            if (CameraUtils.isSupportGateway(cd.model_id)) {
                cd.password = cd.save_password;
                viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
            }
        }

        // Doorbells need the microphone. Granted: nothing more. Denied but a rationale may be
        // shown: a warning, then the activity finishes. Denied for good: the OK button opens this
        // app's settings in a new task and finishes the activity.
        if (CameraUtils.isSupportDoorBell(cd.model_id)) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO).subscribe(permission -> {
                if (permission.granted) {

                } else if (permission.shouldShowRequestPermissionRationale) {
                    new AlertCustomDialog(this).setTitle(R.string.warning).setMessage(R.string.permission_msg).setPositiveButton(R.string.ok, (dialog, which) -> {
                        finish();
                    }).setCancelButtonGone().create().show();
                } else {
                    new AlertCustomDialog(this).setTitle(R.string.warning).setMessage(R.string.permission_intent_msg_mic).setPositiveButton(R.string.ok, (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }).setCancelButtonGone().create().show();
                }
            });
        }
        // Observers are registered after the dialogs and fields they use have been set up above.
        registerObserveEvent();
        viewModel.checkPushNotificationStatus(this);
    }

    private void openYcc365App(View v) {
        // Looks up the launch intent of another installed app by package name; when it is not
        // installed, an ACTION_VIEW on its market URI is started instead.
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.ycc365closeli.aws");
        if (intent != null)
            startActivity(intent);
        else{
            Log.i("EricTest", "setMationRingListener: not install YCC365 App");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id=com.ycc365closeli.aws"));
            startActivity(marketIntent);
        }
    }

    private void registerCameraInfoCallback() {
        // A first function byte of 0 is taken as not yet known, so an online-status request is
        // sent for this camera id.
        if(cd.function_bits[0] ==  0) {
            NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
            Log.i("EricTest", "registerCameraInfoCallback: functionbit is null, so check it again...");
        }
        try {
            cameraInfo = viewModel.getSelectCameraInfoFromRealm();
            // The database listener shows the house-mode controls once bit 7 of function byte 2,
            // as Utility.byteToBit reports it, is set, and copies the new bits into cd. It acts
            // only while houseMode is non-null, that is after onCreate created it and before
            // onDestroy clears it; onStop on finish and onDestroy remove the listener.
            cameraInfo.addChangeListener((CameraInfo cameraInfo) -> {
                Log.i("EricTest", "registerCameraInfoCallback: something changed...");
                if(houseMode != null) {
                    if(Utility.byteToBit(cameraInfo.getFunction_bits()[2]).get(7)) {
                        binding.chooseHouseModeBtn.setVisibility(View.VISIBLE);
                        binding.showHouseModeTextview.setVisibility(View.VISIBLE);
                        cd.function_bits = cameraInfo.getFunction_bits();
                    }
                }
            });
        } catch (Exception e) {
            Log.i("EricTest", "registerCameraInfoCallback: failed...");
            e.printStackTrace();
        }
    }

    /**
     * Each tab button routes to selectFrag with itself, which compares the view to decide which
     * tab was tapped.
     */
    private void initButtonsListener() {
        binding.cameraBtn.setOnClickListener(view -> {
            selectFrag(binding.cameraBtn);
        });

        binding.deviceBtn.setOnClickListener(view -> {
            selectFrag(binding.deviceBtn);
        });

        binding.roomBtn.setOnClickListener(view -> {
            selectFrag(binding.roomBtn);
        });

        binding.sceneBtn.setOnClickListener(view -> {
            selectFrag(binding.sceneBtn);
        });
    }

    private void registerObserveEvent() {
        // Null and non-null data both post CHECK_SETPOINT.
        viewModel.getReceviceSetpointValueEvent().observe(this, data -> {
            if (data == null) {
                mHandler.sendEmptyMessage(CHECK_SETPOINT);
                return;
            }
            mHandler.sendEmptyMessage(CHECK_SETPOINT);
        });
        viewModel.getReceviceSetpointValueStatusEvent().observe(this, aBoolean -> {

        });
        // Fired when room data with groups has been fetched. On the hotkey path the loading dialog
        // closes and the hotkey page opens. Otherwise, for the room tab, message 3 fades the ring
        // and opens the room page; when newPage is not 2, gotoFragment is also called after 320
        // ms, since message 3 does nothing for such a page.
        viewModel.getGroupFinishThanGotoHotkey.observe(this, getGroupFinishThanGotoHotkey -> {
            if (isGotoHotKey) {
                load_dialog.dismiss();
                gotoHotkeyPage();
                isGotoHotKey = false;
                return;
            }
            if (click_button_type == 2) {
                mHandler.sendEmptyMessage(3);
                if (newPage != 2) {
                    new Handler().postDelayed(() -> gotoFragment(click_button_type), 320);
                }
            }
        });
        // Closes both loading dialogs on a fetch failure; the tab stays as it is.
        viewModel.showGetFail.observe(this, showGetFail -> {
            if (load_dialog != null) {
                load_dialog.dismiss();
            }
            if (get_info_dialog != null) {
                dissmissLoadingWheel();
            }
			Log.e("william", "showGetFail!!");
        });
        // Maps the page enum to the 0 to 3 index changeSubPageToHalf expects; other values are
        // ignored.
        viewModel.getChangeToHalfEvent().observe(this, page -> {
            switch (page) {
                case CAMERA:
                    changeSubPageToHalf(0);
                    break;
                case DEVICE:
                    changeSubPageToHalf(1);
                    break;
                case ROOM:
                    changeSubPageToHalf(2);
                    break;
                case SCENE:
                    changeSubPageToHalf(3);
                    break;
                default:
                    break;
            }
        });
        // Data fetched: load_dialog, created in onCreate before observers are registered, closes.
        // The hotkey path opens the hotkey page; otherwise message 3 fades the ring of newPage and
        // opens the fragment.
        viewModel.getZwaveInfoDoneEvent.observe(this, send_success -> {
            load_dialog.dismiss();
            if (isGotoHotKey) {
                gotoHotkeyPage();
                isGotoHotKey = false;
                return;
            }
            mHandler.sendEmptyMessage(3);
        });
        // An exception during the fetch closes the tab and reports code 5, which shows the
        // get-failed dialog.
        viewModel.getZwaveInfoOnErrorEvent.observe(this, e -> {
            restoreUI();
            selete_show_dialog_type(send_zwave_type, 5);
        });
        // With a fail code, a message dialog with FailCodeConverter's text is shown and its close
        // callback handles login codes. Failures without a fail code go to
        // selete_show_dialog_type, where a reason of 0 shows nothing.
        viewModel.getZwaveInfoFailEvent.observe(this, cameraFailReasonParseData -> {
            restoreUI();
            if (cameraFailReasonParseData.hasFailCode) {
                String title = getResources().getText(R.string.warning).toString();
                String message = FailCodeConverter.toString(getResources(), cameraFailReasonParseData.failReason);
                MessageDialog messageDialog = new MessageDialog(this, title, message);
                messageDialog.setCallback(dialogInterface -> {
                    // Codes 12 to 17 inclusive wipe the stored account and password and persist
                    // the blanks before Authentication_dialog is shown again.
                    if (cameraFailReasonParseData.failReason > 11 && cameraFailReasonParseData.failReason < 18) {
                        cd.save_account = "";
                        cd.save_password = "";
                        viewModel.updateSelectCameraInfo(cd.camId, cd.save_account, cd.save_password);
                        onCreateDialog(Authentication_dialog).show();
                    }
                });
                messageDialog.show();
                return;
            }
            selete_show_dialog_type(send_zwave_type, cameraFailReasonParseData.failReason);
        });
    }

    /**
     * Setting the room tab type before command 59 makes send_zwave_cmd treat the request as a room
     * request.
     */
    private void restartZwaveTestFirst() {
        click_button_type = 2;
        send_zwave_cmd(59);
    }

    private void restartZwaveTestSecond() {
        click_button_type = 2;
        send_zwave_cmd(59);
    }

    /**
     * Codes 13 to 17 with a fail code show a dialog whose continue button sends command 59 again
     * and whose abort button only closes; any other result sends command 59 again at once.
     */
    private void showZwaveTestFailDialog(CameraFailReasonParseData cameraFailReasonParseData) {
        String title = "Test Error";
        String message = "";
        if (cameraFailReasonParseData.hasFailCode && (cameraFailReasonParseData.failReason >= 13 &&
                cameraFailReasonParseData.failReason <= 17))
        {
            message = FailCodeConverter.toString(getResources(), cameraFailReasonParseData.failReason);
            new AlertCustomDialog(this).setTitle(title).setMessage(message).setPositiveButton(R.string.continues, (dialog, which) -> {
                click_button_type = 2;
                send_zwave_cmd(59);
            }).setNegativeButton("Abort Test", null).create().show();
        } else {
            click_button_type = 2;
            send_zwave_cmd(59);
        }
    }

    /**
     * Totals are the successTimes and failedTimes counters, summed for the total.
     */
    private void showTestResult() {
        String title = "Test finish";
        String message = "totalTimes: " + (successTimes + failedTimes) + ", successTimes:" + successTimes + ", failedTimes:" + failedTimes;
        new AlertCustomDialog(this).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).create().show();
    }

    /**
     * Shows the hotkey fragment in rightFrameLayout through the base class's startFragment.
     */
    private void gotoHotkeyPage() {
        HouseModeWithHotkeyFragment houseModeWithHotkeyFragment = new HouseModeWithHotkeyFragment();
        startFragment(R.id.rightFrameLayout, houseModeWithHotkeyFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Only events addressed, by class name, to GatewayMainPageActivity are handled here.
        if (event.getReciveClass().equals(GatewayMainPageActivity.class.getName())) {
            // getBoolean returns a Boolean that may be null, so it is checked before unboxing. A
            // true flag reloads cd from the database together with the saved login, title and
            // image.
            if (event.getBoolean("RefreshCameraData") != null && event.getBoolean("RefreshCameraData")) {
                cd = viewModel.getCurrentCameraDataFromRealm();
                Admin_data[0] = cd.save_account;
                Admin_data[1] = cd.save_password;
                binding.homeTxt.setText(cd.name);
                viewModel.camName.set(cd.name);
                reflashLiveImage();
            } else if (event.getInt("houseMode") != -999) {
                try {
                    houseMode = HouseModeFactory.createHouseMode(event.getInt("houseMode"));
                    binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
                    binding.showHouseModeTextview.setText(houseMode.getTextResID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Closes whatever tab is open and returns the home screen to its idle layout: dialogs
     * dismissed, tabs unhighlighted, rings stopped, the oldPage fragment removed with the slide
     * animation, full-page titles hidden, page state set to -1, the header slid back and the top
     * area grown back to 310 dp if a full page had shrunk it to 0.
     */
    private void restoreUI() {
        if (load_dialog != null) {
            load_dialog.dismiss();
        }

        if (get_info_dialog != null) {
            dissmissLoadingWheel();
        }


        isGotoHotKey = false;
        // fragment_selete_show_view acts only while oldPage is 0 or more, so it must run before
        // oldPage is cleared below.
        fragment_selete_show_view();
        binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
        binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
        binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
        binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
        // stopCircular reads newPage, so it must run before newPage becomes -1.
        stopCircular();
        deviceRotate.cancel();
        roomRotate.cancel();
        sceneRotate.cancel();
        isSelectFragment = false;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        // The fragment is looked up by the tag of oldPage before oldPage is reset; a tag with no
        // fragment leaves it null and nothing is removed.
        switch (oldPage) {
            case 0:
                fragment = getSupportFragmentManager().findFragmentByTag(CAMERA_FRAGMENT_TAG);
                break;
            case 1:
                fragment = getSupportFragmentManager().findFragmentByTag(DEVICE_FRAGMENT_TAG);
                break;
            case 2:
                fragment = getSupportFragmentManager().findFragmentByTag(ROOM_FRAGMENT_TAG);
                break;
            case 3:
                fragment = getSupportFragmentManager().findFragmentByTag(SCENE_FRAGMENT_TAG);
                break;
        }

        // A full page showed its title layout over the panel, so that layout is hidden again for
        // the same tab.
        if (fullPage) {
            switch (oldPage) {

                case 0:
                    if (findViewById(R.id.buttonlayout) != null)
                        findViewById(R.id.buttonlayout).setVisibility(View.GONE);
                    break;
                case 1:
                    if (findViewById(R.id.title_layout) != null)
                        findViewById(R.id.title_layout).setVisibility(View.GONE);
                    break;
                case 2:
                    if (findViewById(R.id.buttonlayout_room) != null)
                        findViewById(R.id.buttonlayout_room).setVisibility(View.GONE);
                    break;
                case 3:
                    if (findViewById(R.id.scene_title_layout) != null)
                        findViewById(R.id.scene_title_layout).setVisibility(View.GONE);
                    break;
            }
        }
        // All four page fields go back to -1, meaning no tab is open, so the next tap slides the
        // header up again.
        oldPage = -1;
        newPage = click_button_type = old_click_button_type = -1;
        if (null != fragment) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down);
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        // Slides the header back, clears isSelectFragment, hides the tip button and shows the
        // alarm button.
        translateAnimation(true);

        // Height 0 means a full page had collapsed the top area; it grows back from 0 to 310 dp
        // over 550 ms, setting the height on each frame.
        if (binding.fragmentTopLayout.getLayoutParams().height == 0) {
            int start = 0;
            int end = AppUtils.convertDpToPixel(310, this);
            ValueAnimator animator = ValueAnimator.ofInt(start, end);
            animator.setDuration(550);
            animator.addUpdateListener(animation -> {
                Integer temp = (Integer) animation.getAnimatedValue();
                binding.fragmentTopLayout.getLayoutParams().height = temp;
                binding.fragmentTopLayout.requestLayout();
            });
            animator.start();
        }
        fullPage = false;
        // The panel goes back under the home layout by 1 dp of elevation, as in
        // changeSubPageToHalf.
        binding.fragmentLayout.setTranslationZ(-AppUtils.convertDpToPixel(1, this));
        binding.tipBtn.setVisibility(View.GONE);
        binding.alarmBtn.setVisibility(View.VISIBLE);
    }


    /**
     * Only for gateways: any change of the camera counter reloads the home image, since a
     * gateway's image can come from its selected sub-camera.
     */
    private void setCameraSizeWatcher() {
        if (!CameraUtils.isSupportGateway(cd.model_id)) return;
        binding.cameraTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("Eric", "beforeTextChanged:" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("Eric", "beforeTextChanged:" + s);

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("Eric", "afterTextChanged:" + s);
                reflashLiveImage();
            }
        });
    }


    @SuppressLint("InflateParams")
    private void createFloatView() {
        // Adds a floating view over other windows using TYPE_PHONE, which needs the overlay
        // permission; the view sits at x 80 and y 250 from the top left.
        wmParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //设置window type
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        //设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        //调整悬浮窗显示的停靠位置为左侧置顶
        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        wmParams.x = 80;
        wmParams.y = 250;

        //设置悬浮窗口长宽数据
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        LayoutInflater inflater = getLayoutInflater();
        //获取浮动窗口视图所在布局
        mFloatLayout = (RelativeLayout) inflater.inflate(R.layout.popup, null);
        //添加mFloatLayout
        windowManager.addView(mFloatLayout, wmParams);

        mFloatView = mFloatLayout.findViewById(R.id.ib_close);
        temperatureDialog = new TemperatureTestDialog(this);
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The isShowing check keeps later touch events of the same gesture from showing
                // the dialog again; returning false lets the touch go on to other handlers.
                if(!temperatureDialog.isShowing())
                    temperatureDialog.show();
                return false;
            }
        });
    }

    /**
     * The progress bar starts empty; openCircularProgress shows it at 50 while a house-mode
     * request runs.
     */
    private void initializeCircularProgressButton() {
        circularProgressInitial = (ProgressBar) findViewById(R.id.progressBar);
        circularProgressInitial.setProgress(0);
    }


    //custom Progress
    private void setLoadingWheel() {
        //判断加载动画
        loadingDialog = CustomProgressDialog.createLoadingDialog(this);
        //圖片旋轉加載動畫
        load_dialog = new LoadingDialog(this, Gravity.CENTER);
        // The spinning dialog starts its animation with no delay.
        load_dialog.setAnimatorStartDelay(0);
        get_info_dialog = CustomProgressDialog.createLoadingDialog(this);
    }

    /**
     * Set up the fade and rotation animations of the device, room and scene circles
     */
    private void setCircularAnim() {

        // The three ring views belong to the device, room and scene tabs; the camera tab has no
        // ring.
        devicecircul = binding.deviceCircul;
        roomcircul = binding.roomCircul;
        scenecircul = binding.sceneCircul;

        //設定動畫fadeInOutDevice
        fadeInOutDevice = ObjectAnimator.ofFloat(devicecircul, "alpha", 1, 0);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setDuration(100);
        //設定動畫deviceRotate
        deviceRotate = ObjectAnimator.ofFloat(devicecircul, "rotation", 0, 360);
        deviceRotate.setRepeatCount(ObjectAnimator.INFINITE);
        deviceRotate.setRepeatMode(ObjectAnimator.RESTART);
        deviceRotate.setInterpolator(new LinearInterpolator());
        deviceRotate.setDuration(rotateTime);


        //Room
        //設定動畫fadeInOutRoom
        fadeInOutRoom = ObjectAnimator.ofFloat(roomcircul, "alpha", 1, 0);
        fadeInOutRoom.setInterpolator(new LinearInterpolator());
        fadeInOutRoom.setDuration(100);
        //設定動畫roomRotate
        roomRotate = ObjectAnimator.ofFloat(roomcircul, "rotation", 0, 360);
        roomRotate.setRepeatCount(ObjectAnimator.INFINITE);
        roomRotate.setRepeatMode(ObjectAnimator.RESTART);
        roomRotate.setInterpolator(new LinearInterpolator());
        roomRotate.setDuration(rotateTime);


        //設定動畫fadeInOutScene
        fadeInOutScene = ObjectAnimator.ofFloat(scenecircul, "alpha", 1, 0);
        fadeInOutScene.setInterpolator(new LinearInterpolator());
        fadeInOutScene.setDuration(100);
        //設定動畫sceneRotate
        sceneRotate = ObjectAnimator.ofFloat(scenecircul, "rotation", 0, 360);
        sceneRotate.setRepeatCount(ObjectAnimator.INFINITE);
        sceneRotate.setRepeatMode(ObjectAnimator.RESTART);
        sceneRotate.setInterpolator(new LinearInterpolator());
        sceneRotate.setDuration(rotateTime);
    }

    private void setSettingPageButton() {

        // With user management, the menu button is hidden unless the user has admin or settings
        // authority.
        if (CameraUtils.isSupportUserManagement(cd)) {
            int userAuthority = viewModel.getUserAuthority();
            if (!(AuthorityUtils.hasAdminAuthority(userAuthority)) && (!AuthorityUtils.hasSettingAuthority(userAuthority))) {
                binding.menuBtn.setVisibility(View.INVISIBLE);
            }
        }
        binding.menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While MessageReceivedActivity.goPushViedo is set, the tap does nothing.
                if (!MessageReceivedActivity.goPushViedo) {
                    // Update password
                    if (viewModel.getCurrentCameraDataFromRealm().password == null) {
                        viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                    }
                    //Check if no any data
                    if (CameraUtils.isFunctionBitNull(cd.function_bits)) {
                        // The settings page still opens; the reply to this request fills the bits
                        // later.
                        LogUtils.e("NewHomeMainPage", cd.camId + " is no function_bits --> Reget");
                        viewModel.sendCheckSingleCamIDsOnlineStatusRequst(cd.camId);
                    }

                    //Do before settings
                    viewModel.deselectSubCameraInfo();


                    // Gateways open OtherSettingsFragment and other models
                    // NewHomeControlInfoFragment, each given cd in a bundle under "CameraData".
                    if (CameraUtils.isSupportGateway(cd.model_id)) {
                        Bundle args = new Bundle();
                        args.putSerializable("CameraData", cd);
                        startFragment(R.id.rightFrameLayout, OtherSettingsFragment.newInstance(args));
                    } else {
                        Bundle args = new Bundle();
                        args.putSerializable("CameraData", cd);
                        startFragment(R.id.rightFrameLayout, NewHomeControlInfoFragment.newInstance(args));
                    }
                }
            }
        });

    }


    private void setLiveVideoButton() {
        // throttleFirst lets only the first tap per second through, so a double tap starts one
        // activity. The subscription goes into mCompositeDisposable, which onDestroy clears.
        mCompositeDisposable.add(RxView.clicks(binding.homeBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                    // Without user management every user may watch; with it, hasLiveAuthority
                    // decides.
                    if (!CameraUtils.isSupportUserManagement(cd) || AuthorityUtils.hasLiveAuthority(this, viewModel.getUserAuthority())) {
                        // Update password
                        if (viewModel.getCurrentCameraDataFromRealm().password == null) {
                            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                        }

                        // Gateway without sub-cameras: the add-camera screen opens for request 0,
                        // whose result adds the camera in onActivityResult.
                        if (CameraUtils.isSupportGateway(cd.model_id)) {
                            if (!viewModel.checkHasSubCamera()) {
                                NewHomeNamePage.addControll = false;
                                Bundle bundle = new Bundle();
                                Intent intent = new Intent();
                                bundle.putInt("Home", 0);
                                intent.putExtras(bundle);
                                intent.setClass(NewHomeMainPage.this, NewUseForItemlAddCamera.class);
                                startActivityForResult(intent, 0);
                            } else {
                                // No default sub-camera yet: the user picks one in the choice
                                // dialog instead of going live.
                                if (!viewModel.hasDefaultCamera()) {
                                    binding.homeBtn.clearColorFilter();
                                    selectCameraDialog = selectChangeCameraDialog();
                                    selectCameraDialog.show();
                                } else {
                                    // Network status 0 means no connection; then the tap only
                                    // leaves the gray filter on.
                                    if (NetworkUtil.getConnectivityStatus(NewHomeMainPage.this) != 0) {
                                        binding.homeBtn.clearColorFilter();
                                        // The default sub-camera is marked selected before
                                        // playing; the result of request 2 later deselects it.
                                        CameraData tempCD = viewModel.getSelectToPlayCameraInfo();
                                        viewModel.selectSubCameraInfo(tempCD.camId);
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("CameraData", tempCD);
                                        intent.putExtras(bundle);
                                        // Doorbells open IncomingCallPage and other cameras
                                        // LiveVideoActivityZ, both for request 2, whose result
                                        // updates the camera data.
                                        if (CameraUtils.isSupportDoorBell(tempCD.model_id)) {
                                            intent.setClass(NewHomeMainPage.this, IncomingCallPage.class);
                                        } else {
                                            intent.setClass(NewHomeMainPage.this, LiveVideoActivityZ.class);
                                        }
                                        startActivityForResult(intent, 2, ActivityOptionsCompat
                                                .makeCustomAnimation(NewHomeMainPage.this, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage)
                                                .toBundle());
                                        if (isDevicePage) {
                                            //Go back to live page from when jump to gateway page
                                            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (NetworkUtil.getConnectivityStatus(NewHomeMainPage.this) != 0) {
                                binding.homeBtn.clearColorFilter();
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("CameraData", viewModel.getCurrentCameraDataFromRealm());
                                intent.putExtras(bundle);
                                if (CameraUtils.isSupportDoorBell(cd.model_id)) {
                                    intent.setClass(NewHomeMainPage.this, IncomingCallPage.class);
                                } else {
                                    intent.setClass(NewHomeMainPage.this, LiveVideoActivityZ.class);
                                }
                                startActivityForResult(intent, 2, ActivityOptionsCompat
                                        .makeCustomAnimation(NewHomeMainPage.this, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage)
                                        .toBundle());
                                if (isDevicePage) {
                                    //Go back to live page from when jump to gateway page
                                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                }
                            }
                        }
                    }
                }));

        binding.homeBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (!MessageReceivedActivity.goPushViedo) {
                    // Press grays the image with a multiply filter; for gateways it also schedules
                    // mLongPressed after 750 ms.
                    if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                        binding.homeBtn.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        if (CameraUtils.isSupportGateway(cd.model_id)) {
                            longHandler.postDelayed(mLongPressed, 750);
                        }
                    }

                    // Release cancels a pending long press and clears the filter in both branches.
                    // Returning false leaves the click for RxView.
                    if (arg1.getAction() == MotionEvent.ACTION_UP) {
                        longHandler.removeCallbacks(mLongPressed);
                        if (isLongPressHandlerActivated) {
                            isLongPressHandlerActivated = false;
                            binding.homeBtn.clearColorFilter();
                        } else {
                            binding.homeBtn.clearColorFilter();
                        }
                    }
                }
                return false;
            }
        });
    }

    public Dialog selectChangeCameraDialog() {
        // The sub-camera list is read anew each time the dialog is built, so its size can change
        // between calls.
        subCameraList = viewModel.getSubCameraListByHomeId(cd.camId);
        camera_count = subCameraList.size();
        final View D4Dialog = LayoutInflater.from(this).inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout listlayout = (LinearLayout) D4Dialog.findViewById(R.id.scroll_layout);
        choose_d4_camera = new RadioButton[camera_count];
        // The radio buttons are added to a plain LinearLayout, not a RadioGroup, so checking one
        // does not uncheck the others.
        for (int i = 0; i < camera_count; i++) {
            choose_d4_camera[i] = new RadioButton(this);
            choose_d4_camera[i].setText(subCameraList.get(i).name);
            choose_d4_camera[i].setTextColor(Color.BLACK);
            listlayout.addView(choose_d4_camera[i]);
            choose_d4_camera[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All buttons are scanned for a checked one; when several are checked the last
                    // one in list order wins. The chosen camera becomes the default for live view,
                    // and the name and image are updated.
                    for (int i = 0; i < camera_count; i++) {
                        if (choose_d4_camera[i].isChecked()) {
                            select_d4_cd = subCameraList.get(i);
                            Log.i("NewHomeMainPage", "select_d4_cd = " + select_d4_cd.camId);
                        }
                    }
                    selectCameraDialog.dismiss();
                    viewModel.setDefaultCameraforLive(select_d4_cd.camId);
                    viewModel.camName.set(select_d4_cd.name);
                    reflashLiveImage();
                }
            });
        }
        // The dialog is returned unshown; its positive button, labelled cancel, only closes it.
        AlertDialogiOSLike D4_builder = new AlertDialogiOSLike(NewHomeMainPage.this);
        return D4_builder.setTitle(getResources().getString(R.string.choose_camera))
                .setView(D4Dialog)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
    }

	public void reflashLiveImage() {
		final Drawable drawable = binding.homeBtn.getDrawable();
		// Nothing happens until the button has a drawable, since its intrinsic size sets the load
		// size.
		if (drawable != null) {
			home_width = drawable.getIntrinsicWidth();
			home_height = drawable.getIntrinsicHeight();
			// For a gateway with sub-cameras the picture path of the selected sub-camera is used;
			// otherwise the path for cd. Any null on the way leaves image_path null.
			if(shareData.home_info_image_path_map!=null) {
				try {
					if(CameraUtils.isSupportGateway(viewModel.getCurrentCameraDataFromRealm().model_id) && viewModel.checkHasSubCamera()) {
						image_path = shareData.home_info_image_path_map.get(viewModel.getSelectToPlayCameraInfo().camId);
					} else {
						image_path = shareData.home_info_image_path_map.get(cd.camId);
					}
				} catch (NullPointerException e) {
					image_path = null;
				}
			}
			try {
				// is_use_gallery 0 uses camIcon.jpg in the camera's folder, or in the selected
				// sub-camera's folder for a gateway with sub-cameras; other values use image_path.
				if (cd.is_use_gallery==0){//Is camera icon
					String path = cd.path+"/"+"camIcon.jpg";

					if(CameraUtils.isSupportGateway(cd.model_id) && viewModel.checkHasSubCamera()) {
						path = viewModel.getSelectToPlayCameraInfo().path+"/"+"camIcon.jpg";
					}
					File icon_file = new File(path);
					if (icon_file.exists()) {
						// Glide runs only when the file length changed. A time-based signature and
						// skipped memory cache make it read the file again. Example: an icon
						// rewritten from 4096 to 5120 bytes reloads; one rewritten at the same
						// 4096 bytes does not.
						if (fileSize != icon_file.length()){
							fileSize = icon_file.length();
							Glide.with(binding.homeBtn)
									.load(Uri.fromFile(icon_file))
									.signature(new ObjectKey(System.currentTimeMillis()))
									.dontAnimate()
									.override(home_width,home_height)//确保记载一个小的图像
									.skipMemoryCache(true)
									.error(R.drawable.home_tolive)
									.into(binding.homeBtn);
						}
						// With an image the name label gets a 60% black background (alpha 153 of
						// 255); without one the default icon shows and the label background is
						// transparent.
						binding.homeTxt.setBackgroundColor(Color.argb(153,0,0,0));
					} else {
						binding.homeBtn.setImageResource(R.drawable.home_tolive);
						binding.homeTxt.setBackgroundColor(Color.argb(0,0,0,0));
					}
				}else {
					// A null image_path changes nothing, leaving the previous image in place.
					if (image_path != null) {
						final File identify_file = new File(image_path);
						if (identify_file.exists()) {
							if (fileSize != identify_file.length()){
								fileSize = identify_file.length();
								Glide.with(binding.homeBtn)
										.load(Uri.fromFile(identify_file))
										.signature(new ObjectKey(System.currentTimeMillis()))
										.dontAnimate()
										.override(home_width,home_height)//确保记载一个小的图像
										.skipMemoryCache(true)
										.error(R.drawable.home_tolive)
										.into(binding.homeBtn);
							}
							binding.homeTxt.setBackgroundColor(Color.argb(153,0,0,0));
						} else {
							binding.homeBtn.setImageResource(R.drawable.home_tolive);
							binding.homeTxt.setBackgroundColor(Color.argb(0,0,0,0));
						}
					}
				}
			} catch (OutOfMemoryError err) {
				// Out of memory and null pointers while loading are logged and the current image
				// stays.
				Log.i("NewHomeMainPage", err.toString());
			} catch (NullPointerException nuller) {
				Log.i("NewHomeMainPage", nuller.toString());
			}
		}
	}

	private void setMainFunctionButtonText() {
		camera_size = 0;
		camera_size = viewModel.getSubCamerasFromHome().size();
		// A negative size, the -1 for unknown, shows '?'.
		if(node_size>-1) {
			binding.deviceTxt.setText(node_size + "");
		} else {
			binding.deviceTxt.setText("?");
		}
		if(room_size>-1) {
			binding.roomTxt.setText(room_size + "");
		} else {
			binding.roomTxt.setText("?");
		}
		if(scene_size>-1) {
			binding.sceneTxt.setText(scene_size + "");
		} else {
			binding.sceneTxt.setText("?");
		}
		binding.cameraTxt.setText(camera_size+"");
		// The four counter views are handed to shareData so holders of that singleton can update
		// them.
		shareData.camera_txt = binding.cameraTxt;
		shareData.device_txt = binding.deviceTxt;
		shareData.room_txt = binding.roomTxt;
		shareData.scene_txt = binding.sceneTxt;
	}

	private void setPlaybackButton() {
		// With user management, users without video authority do not see the playback button.
		if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasVideoAuthority(viewModel.getUserAuthority())) {
			binding.playbackBt.setVisibility(View.INVISIBLE);
		}
		binding.playbackBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!MessageReceivedActivity.goPushViedo) {
					if(viewModel.getCurrentCameraDataFromRealm().password == null){
						Log.e("Eric", "password is null, set it again");
						viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
					}

					startFragment(R.id.rightFrameLayout, new SelectForPlaybackFunction());
				}

			}
		});
	}

	private void setBackButton() {
		binding.backBtn.setOnClickListener((view) -> {
			if (!MessageReceivedActivity.goPushViedo) {

                // Pending delayed work is cancelled so the 30 s alarm revert or a close animation
                // cannot run while the activity is finishing.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }

				try{
					if(viewModel.getCurrentCameraDataFromRealm().password == null){
						Log.e("Eric", "password is null, set it again");
						viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}


				// intent is the field's empty Intent, so the caller gets RESULT_OK with no extras.
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	private void setAlarmNotificationButton() {
		// Value 1 is on; any other value shows off.
		if(1 == cd.home_alarm_status){
			binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
		} else {
			binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
		}

		binding.alarmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Taps do nothing without a connection or while an earlier request is still
				// waiting.
				if(NetworkUtil.getConnectivityStatus(NewHomeMainPage.this) == 0) {
					return;
				}

				if (is_wait_alarm_btn) {
					return;
				}
				is_wait_alarm_btn = true;

				// The state is flipped at once in cd, the field sent as tag 252 and the database,
				// and the loading animation for that direction plays. A failed or rejected reply,
				// or no reply within 30 s, flips it back.
				if(1 == cd.home_alarm_status){
					home_alarm_status = 0;
					cd.home_alarm_status = 0;
					viewModel.updateAlarmStatus(cd.home_alarm_status);
					binding.alarmBtn.setBackgroundResource(R.drawable.new_home_alarm_on_loading_anim);
					load_AnimationDrawable = (AnimationDrawable) binding.alarmBtn.getBackground();
					load_AnimationDrawable.start();
				} else {
					home_alarm_status = 1;
					cd.home_alarm_status = 1;
					viewModel.updateAlarmStatus(cd.home_alarm_status);
					binding.alarmBtn.setBackgroundResource(R.drawable.new_home_alarm_off_loading_anim);
					load_AnimationDrawable = (AnimationDrawable) binding.alarmBtn.getBackground();
					load_AnimationDrawable.start();
				}

				new SetPushNotification().execute(cd.camId);
				// Revert the toggle if no answer arrives in time
				handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						is_wait_alarm_btn = false;
						// The revert flips whatever cd holds now and frees the button: after a tap
						// from 1 to 0, this puts 1 back with the on icon.
						if(1 == cd.home_alarm_status){
							cd.home_alarm_status = 0;
							viewModel.updateAlarmStatus(cd.home_alarm_status);
							binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
						} else {
							cd.home_alarm_status = 1;
							viewModel.updateAlarmStatus(cd.home_alarm_status);
							binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
						}
						if(load_AnimationDrawable!=null){
							load_AnimationDrawable.stop();
						}
						Toast.makeText(NewHomeMainPage.this, getString(R.string.settings_updated_failed), Toast.LENGTH_LONG).show();
					}
				},30000);
			}
		});
	}

	public void changeSubPageToHalf(int page) {
		// back under the home layout (-1dp, as the layout has it), so the house-mode options open over the half page
		binding.fragmentLayout.setTranslationZ(-AppUtils.convertDpToPixel(1, this));
		// Header buttons disabled by the full page become clickable again.
		binding.menuBtn.setClickable(true);
		binding.playbackBt.setClickable(true);
		binding.homeBtn.setClickable(true);
		binding.backBtn.setClickable(true);
		// The full-page title of the tab hides and add/remove controls show only for users who may
		// modify (or without user management) and when the list has items; the top area then grows
		// from 0 to 310 dp.
		switch (page) {
			case 0:
				if (findViewById(R.id.buttonlayout) != null) {
					findViewById(R.id.buttonlayout).setVisibility(View.GONE);
				}
				if (findViewById(R.id.fullLayout) != null) {
					findViewById(R.id.fullLayout).setVisibility(View.GONE);
				}
				// Users who may not modify lose the camera add/remove controls and the half
				// layout; otherwise they show only when there is at least one live camera.
				if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
					if (findViewById(R.id.add_camera_half_screen) != null) {
						findViewById(R.id.add_camera_half_screen).setVisibility(View.INVISIBLE);
					}
					if (findViewById(R.id.remove_camera_half_screen) != null) {
						findViewById(R.id.remove_camera_half_screen).setVisibility(View.INVISIBLE);
					}
					if (findViewById(R.id.half_layout) != null) {
						findViewById(R.id.half_layout).setVisibility(View.GONE);
					}
				} else if (viewModel.getLiveVideoCameraInfoList().size() > 0) {
					if (findViewById(R.id.add_camera_half_screen) != null) {
						findViewById(R.id.add_camera_half_screen).setVisibility(View.VISIBLE);
					}
					if (findViewById(R.id.remove_camera_half_screen) != null) {
						findViewById(R.id.remove_camera_half_screen).setVisibility(View.VISIBLE);
					}
					if (findViewById(R.id.half_layout) != null) {
						findViewById(R.id.half_layout).setVisibility(View.VISIBLE);
					}
				}
				doAnimationToHelfPage();
				break;
			case 1:
				if (findViewById(R.id.title_layout) != null) {
					findViewById(R.id.title_layout).setVisibility(View.GONE);
				}
				// These views are looked up without null checks, so the device page layout must be
				// attached when this runs.
				if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
					findViewById(R.id.remove_device_half_screen).setVisibility(View.INVISIBLE);
					findViewById(R.id.add_device_half_screen).setVisibility(View.INVISIBLE);
				} else if (node_size > 0) {
					findViewById(R.id.remove_device_half_screen).setVisibility(View.VISIBLE);
					findViewById(R.id.add_device_half_screen).setVisibility(View.VISIBLE);
				}
				// A wrong video password keeps the warning on the half page.
				if (!isCurrentVideoPWCorrect) {
					findViewById(R.id.pw_error_warning_half_screen).setVisibility(View.VISIBLE);
				}
				doAnimationToHelfPage();
				break;
			case 2:
				if (findViewById(R.id.pw_error_warning_half_screen) != null && !isCurrentVideoPWCorrect) {
					findViewById(R.id.pw_error_warning_half_screen).setVisibility(View.VISIBLE);
				}
				if (findViewById(R.id.buttonlayout_room) != null) {
					findViewById(R.id.buttonlayout_room).setVisibility(View.GONE);
				}
				doAnimationToHelfPage();
				// Room flags go back to half-page state and the room view model is told the group
				// work is finished.
				show_room_title.set(false);
				group_goto_helf.set(false);
				roomViewModel.getAddGroupFinishEvent().call();
				break;
			case 3:
				if (findViewById(R.id.scene_title_layout) != null) {
					findViewById(R.id.scene_title_layout).setVisibility(View.GONE);
				}
				if (!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)) {
					findViewById(R.id.add_scene_half_screen).setVisibility(View.INVISIBLE);
					findViewById(R.id.remove_scene_half_screen).setVisibility(View.INVISIBLE);
				} else if (scene_size > 0) {
					findViewById(R.id.add_scene_half_screen).setVisibility(View.VISIBLE);
					findViewById(R.id.remove_scene_half_screen).setVisibility(View.VISIBLE);
				}
				if (findViewById(R.id.pw_error_warning_half_screen) != null && !isCurrentVideoPWCorrect) {
					findViewById(R.id.pw_error_warning_half_screen).setVisibility(View.VISIBLE);
				}
				doAnimationToHelfPage();
				break;
			default:
				break;
		}
	}

	private void doFullPageAnimation() {

		// Collapses the top area from 310 dp to 0 over 400 ms so the open tab fills the screen;
		// the attached listener does nothing.
		ValueAnimator mAnimator = ValueAnimator.ofInt(AppUtils.convertDpToPixel(310, NewHomeMainPage.this), 0);

		mAnimator.setDuration(400);
		mAnimator.addUpdateListener(animation -> {
			Integer value = (Integer) animation.getAnimatedValue();
			binding.fragmentTopLayout.getLayoutParams().height = value;
			binding.fragmentTopLayout.requestLayout();

		});

		mAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		mAnimator.start();
	}

	private void doAnimationToHelfPage() {

		// Grows the top area from 0 to 310 dp over 400 ms; when it ends the tip button shows again
		// so the page can be expanded once more.
		ValueAnimator mAnimator = ValueAnimator.ofInt(0, AppUtils.convertDpToPixel(310, NewHomeMainPage.this));

		mAnimator.setDuration(400);
		mAnimator.addUpdateListener(animation -> {
			Integer value = (Integer) animation.getAnimatedValue();
			binding.fragmentTopLayout.getLayoutParams().height = value;
			binding.fragmentTopLayout.requestLayout();
		});

		mAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				binding.tipBtn.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		mAnimator.start();
	}

	private void stopCircular() {
		switch (newPage) {
			// -1 and 0 (the camera tab has no ring) only clear isSelectFragment below.
			case -1:
				break;
			case 1:
				// The ring is hidden, its hardware layer released and its rotation cancelled if
				// running.
				devicecircul.setVisibility(View.GONE);
				devicecircul.setLayerType(View.LAYER_TYPE_NONE, null);
				if (deviceRotate.isRunning()) {
					deviceRotate.cancel();
				}
				break;
			case 2:
				roomcircul.setVisibility(View.GONE);
				roomcircul.setLayerType(View.LAYER_TYPE_NONE, null);
				if (roomRotate.isRunning()) {
					roomRotate.cancel();
				}
				break;
			case 3:
				scenecircul.setVisibility(View.GONE);
				scenecircul.setLayerType(View.LAYER_TYPE_NONE, null);
				if (sceneRotate.isRunning()) {
					sceneRotate.cancel();
				}
				break;
			default:
				break;
		}
		// Cleared for every page, which lets the next tab tap through.
		isSelectFragment = false;
	}


    public void selectFrag(View view) {
        // A turning ring means a fetch is under way, so taps are ignored until it ends; the
        // animators exist only after the 400 ms setup in onCreate.
        if (deviceRotate.isRunning() || roomRotate.isRunning() || sceneRotate.isRunning()) {
            Log.i("DevTest", "selectFrag: some animation is running");
            return;
        }
        // The camera tab and tip button work offline; the other tabs need a connection (status
        // other than 0).
        if (view == binding.cameraBtn || view == binding.tipBtn || NetworkUtil.getConnectivityStatus(this) != 0) {
            if (!MessageReceivedActivity.goPushViedo) {
                // Header state is reset before any branch below changes it.
                reflashUI();
                binding.fragmentTopLayout.setVisibility(View.VISIBLE);
                // The tip button expands the open tab: header buttons stop taking taps, and after
                // 200 ms that tab's title layout shows, its half-page controls hide and the top
                // area collapses.
                if (view == binding.tipBtn) {
                    binding.playbackBt.setClickable(false);
                    binding.menuBtn.setClickable(false);
                    isSelectFragment = false;
                    try {
                        fullPage = true;
                        // the full page lies over the whole home area (title bar, circle, tabs) and takes its taps
                        binding.fragmentLayout.setTranslationZ(0);
                        if (newPage == 0) {
                            show_camera_title = true;
                            // This Handler is not kept in a field, so
                            // handler.removeCallbacksAndMessages in the Time_Out dialog cannot cancel this
                            // runnable.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (NewHomeMainPage.this.findViewById(R.id.buttonlayout) != null)
                                        NewHomeMainPage.this.findViewById(R.id.buttonlayout).setVisibility(View.VISIBLE);
                                    if (NewHomeMainPage.this.findViewById(R.id.add_camera_half_screen) != null)
                                        NewHomeMainPage.this.findViewById(R.id.add_camera_half_screen).setVisibility(View.GONE);
                                    if (NewHomeMainPage.this.findViewById(R.id.remove_camera_half_screen) != null)
                                        NewHomeMainPage.this.findViewById(R.id.remove_camera_half_screen).setVisibility(View.GONE);
                                    if (NewHomeMainPage.this.findViewById(R.id.fullLayout) != null)
                                        NewHomeMainPage.this.findViewById(R.id.fullLayout).setVisibility(View.VISIBLE);
                                    if (NewHomeMainPage.this.findViewById(R.id.half_layout) != null)
                                        NewHomeMainPage.this.findViewById(R.id.half_layout).setVisibility(View.GONE);
                                    NewHomeMainPage.this.doFullPageAnimation();
                                }
                            }, 200);
                        } else if (newPage == 1) {
                            show_device_title = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
                                    findViewById(R.id.remove_device_half_screen).setVisibility(View.GONE);
                                    findViewById(R.id.add_device_half_screen).setVisibility(View.GONE);
                                    findViewById(R.id.pw_error_warning_half_screen).setVisibility(View.GONE);
                                    doFullPageAnimation();
                                }
                            }, 200);
                        } else if (newPage == 2) {
                            show_room_title.set(true);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (NewHomeMainPage.this.findViewById(R.id.pw_error_warning_half_screen) != null) {
                                        NewHomeMainPage.this.findViewById(R.id.pw_error_warning_half_screen).setVisibility(View.INVISIBLE);
                                    }
                                    if (NewHomeMainPage.this.findViewById(R.id.buttonlayout_room) != null) {
                                        NewHomeMainPage.this.findViewById(R.id.buttonlayout_room).setVisibility(View.VISIBLE);
                                    }
                                    NewHomeMainPage.this.findViewById(R.id.add_room_half_screen).setVisibility(View.INVISIBLE);
                                    NewHomeMainPage.this.findViewById(R.id.remove_room_half_screen).setVisibility(View.INVISIBLE);

                                    doFullPageAnimation();

                                }
                            }, 200);
                        } else if (newPage == 3) {
                            show_scene_title = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    findViewById(R.id.scene_title_layout).setVisibility(View.VISIBLE);
                                    findViewById(R.id.add_scene_half_screen).setVisibility(View.GONE);
                                    findViewById(R.id.remove_scene_half_screen).setVisibility(View.GONE);
                                    findViewById(R.id.pw_error_warning_half_screen).setVisibility(View.GONE);

                                    doFullPageAnimation();
                                }
                            }, 200);
                        }
                    } catch (IllegalStateException e) {
                        Log.e("NewHomeMainPage", e.toString());
                    }
                    // While full page, the tip button, back, home and alarm buttons are out of
                    // use.
                    binding.tipBtn.setVisibility(View.INVISIBLE);

                    binding.backBtn.setClickable(false);
                    binding.homeBtn.setClickable(false);

                    binding.alarmBtn.setVisibility(View.GONE);
                } else {
                    // old_click_button_type only takes the previous tab when a tab is already
                    // open; from closed it stays -1 so gotoFragment slides the header up.
                    if (-1 < old_click_button_type) {
                        old_click_button_type = click_button_type;
                    }
                    if (view == binding.cameraBtn) {
                        // With user management, users without video authority may not open the
                        // camera list.
                        if (CameraUtils.isSupportUserManagement(NewHomeMainPage.cd) &&
                                !AuthorityUtils.hasVideoAuthority(viewModel.getUserAuthority())) {
                            ToastUtil.getInstance().showToast(NewHomeMainPage.this, R.string.authority_not_allowed);
                            return;
                        }
                        // A tap while a tab is still opening only hides the alarm button.
                        if (isSelectFragment) {
                            binding.alarmBtn.setVisibility(View.GONE);
                            return;
                        } else
                            isSelectFragment = true;
                        click_button_type = 0;
                        newPage = 0;
                        // The same tab again closes it: its fragment is removed, after 200 ms the
                        // header slides back, and page state returns to -1.
                        if (oldPage == 0) {
                            fragment_selete_show_view();
                            old_click_button_type = -1;
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    translateAnimation(true);
                                    binding.tipBtn.setVisibility(View.GONE);
                                }
                            }, 200);
                            oldPage = -1;
                            newPage = -1;
                        } else {
                            // The camera list opens at once without a fetch, ring or loading
                            // dialog.
                            binding.alarmBtn.setVisibility(View.GONE);
                            try {
                                gotoFragment(click_button_type);
                            } catch (IllegalStateException e) {
                                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                                Log.e("NewHomeMainPage", e.toString());
                            }
                        }
                    } else if (view == binding.deviceBtn) {
                        if (isSelectFragment) {
                            binding.alarmBtn.setVisibility(View.GONE);
                            return;
                        } else {
                            isSelectFragment = true;
                        }
                        newPage = 1;
                        click_button_type = 1;

                        if (oldPage == 1) {
                            fragment_selete_show_view();
                            old_click_button_type = -1;
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    translateAnimation(true);
                                    binding.tipBtn.setVisibility(View.GONE);
                                }
                            }, 200);
                            oldPage = -1;
                            newPage = -1;
                        } else {
                            try {
                                // The dialog stays until gotoFragment dismisses it 200 ms after
                                // opening the page, or restoreUI runs on failure. Errors from a
                                // window that is gone are logged and the fetch still starts.
                                get_info_dialog.show();
                                get_info_dialog.setCancelable(false);
                            } catch (IllegalArgumentException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            } catch (NullPointerException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            }
                            binding.alarmBtn.setVisibility(View.GONE);
                            // Message -1 starts the ring of newPage; send_zwave_cmd then starts
                            // the fetch whose observers open the page.
                            mHandler.sendEmptyMessage(-1);
                            send_zwave_cmd(5);
                        }
                    } else if (view == binding.roomBtn) {
                        if (isSelectFragment) {
                            binding.alarmBtn.setVisibility(View.GONE);
                            return;
                        } else
                            isSelectFragment = true;
                        newPage = 2;
                        click_button_type = 2;

                        if (oldPage == 2) {
                            fragment_selete_show_view();
                            old_click_button_type = -1;
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    translateAnimation(true);
                                    binding.tipBtn.setVisibility(View.GONE);
                                }
                            }, 200);
                            oldPage = -1;
                            newPage = -1;
                        } else {
                            try {
                                get_info_dialog.show();
                                get_info_dialog.setCancelable(false);
                            } catch (IllegalArgumentException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            } catch (NullPointerException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            }
                            binding.alarmBtn.setVisibility(View.GONE);
                            mHandler.sendEmptyMessage(-1);
                            send_zwave_cmd(5);
                        }
                    } else if (view == binding.sceneBtn) {
                        if (isSelectFragment) {
                            binding.alarmBtn.setVisibility(View.GONE);
                            return;
                        } else
                            isSelectFragment = true;
                        newPage = 3;
                        click_button_type = 3;
                        // The scene tab fetches with command 59, which includes groups, where
                        // device and room use 5.
                        if (oldPage == 3) {
                            fragment_selete_show_view();
                            old_click_button_type = -1;
                            handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    translateAnimation(true);
                                    binding.tipBtn.setVisibility(View.GONE);
                                }
                            }, 200);
                            oldPage = -1;
                            newPage = -1;
                        } else {
                            try {
                                get_info_dialog.show();
                                get_info_dialog.setCancelable(false);
                            } catch (IllegalArgumentException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            } catch (NullPointerException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i("NewHomeMainPage", e.toString());
                            }
                            binding.alarmBtn.setVisibility(View.GONE);
                            mHandler.sendEmptyMessage(-1);
                            send_zwave_cmd(59);
                        }
                    }
                }
            }
        }
    }

    public void send_zwave_cmd(int cmd) {
        // With save_admin 1, cd's saved login is set from Admin_data, which can hold credentials
        // typed in the authentication dialog.
        if (1 == cd.save_admin) {
            cd.save_account = Admin_data[0];
            cd.save_password = Admin_data[1];
        }
        get_all_node_status = false;
        // The command picks the request table; a command other than 5, 51 or 59 keeps the previous
        // table.
        if (cmd == 5) {
            send_cmd_data = GET_ALL_NODES_DEVICE_ROOOM;
            req_type = req_get_type;
            get_all_node_status = true;
        } else if (cmd == 51) {
            send_cmd_data = GET_SECOND_NODE_ALL_INFO;
            req_type = req_get_type;
        } else if (cmd == 59) {
            send_cmd_data = GET_ALL_NODES_DEVICE_ROOOM_SCENE;
            req_type = req_get_type;
            get_all_node_status = true;
        }

        // Kept for error reporting in the observers.
        send_zwave_type = cmd;

        // && binds before ||: groups are fetched for command 59, or for the room tab while the
        // room page's selected page is GROUPPAGE. Example: room tab on its device list with
        // command 5 gives false.
        boolean isNeedGetGroups;
        isNeedGetGroups = (click_button_type == 2) && (roomViewModel.getSelectPageEvent().getValue() == NewRoomPageViewModel.SelectPage.GROUPPAGE) || (cmd == 59);
        // The view model gets the camera, whether this is command 59, whether groups are needed,
        // and whether the room tab asked.
        viewModel.getFirstDevices(cd, cmd == 59, isNeedGetGroups, click_button_type == 2);
    }

    private void dissmissLoadingWheel() {
        try {
            // Errors from a window that is already gone are logged instead of thrown.
            if (get_info_dialog.isShowing()) {
                get_info_dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            Log.i("NewHomeMainPage", e.toString());
        } catch (NullPointerException e) {
            Log.i("NewHomeMainPage", e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i("NewHomeMainPage", e.toString());
        }
    }

    public void selete_show_dialog_type(int cmd, int error_msg) {
        // 0 means no error, so nothing is shown and the tab stays.
        if (error_msg == 0) {
            return;
        }
        Log.i("NewHomeMainPage", String.format("show error msg -> cmd = %d, fail code = %d", cmd, error_msg));

        // Any other code closes the open tab before the dialog.
        fragment_selete_show_view();
        old_click_button_type = -1;

        Log.e("NewHomeMainPage", "select_cmd = " + cmd + ",newPage = " + newPage + ",new_click = " + click_button_type + ",oldPage = " + oldPage + ",old_click = " + old_click_button_type);

        binding.tipBtn.setVisibility(View.GONE);

        fail_number = error_msg;
        // Codes: 3 no internet, 5 and any unlisted code the get-failed dialog, 26 the username
        // error followed by authentication, and 23 a network check first.
        if (error_msg == 3) {
            binding.getRoot().post(() -> showNotInternet());
        } else if (error_msg == 5) {
            binding.getRoot().post(() -> showGetSettingFailDialog());
        } else if (error_msg == 23) {
            // For 23 with network, a fetch command (5, 0x13 = 19, 0x19 = 25 or 0x3B = 59) shows
            // GETTING_FAILED_DIALOG and other commands Time_Out; without network, no-internet.
            // Posting to the root view puts each dialog on the main thread whatever thread the
            // check answers on.
            NetworkManager networkManager = new NetworkManager(haveNet -> {
                if (haveNet) {
                    binding.getRoot().post(() -> {
                        if (cmd == 5 || cmd == 0x13 || cmd == 0x19 || cmd == 0x3B)
                            onCreateDialog(GETTING_FAILED_DIALOG).show();
                        else
                            onCreateDialog(Time_Out).show();
                    });
                } else {
                    binding.getRoot().post(() -> showNotInternet());
                }
            });
            networkManager.checkNetwork();
        } else if (error_msg == 26) {
            showPasswordErrorDialog(R.string.usernameerror);
        } else {
            binding.getRoot().post(() -> showGetSettingFailDialog());
        }
    }

    private void showPasswordErrorDialog(int msgId) {
        // OK reopens the authentication dialog through showDialog, which reuses the dialog made
        // for that id.
        MsgDialog PasswordErro = new MsgDialog(this, R.string.error, msgId,
                false, R.string.ok, (dialog, which) -> showDialog(Authentication_dialog));
        try {
            PasswordErro.Show();
        } catch (WindowManager.BadTokenException e) {
            Log.i("NewHomeMainPage", e.toString());
        } catch (IllegalArgumentException e) {
            Log.i("NewHomeMainPage", e.toString());
        } catch (NullPointerException e) {
            Log.i("NewHomeMainPage", e.toString());
        }
    }

    /**
     * OK calls reflashUI, which resets the header buttons and counters.
     */
    private void showNotInternet(){
        new AlertDialogiOSLike(this)
                .setMessage(R.string.not_connected_to_internet)
                .setPositiveButton(R.string.ok, (dialog, which) -> reflashUI())
                .setCancelable(false)
                .create()
                .show();
    }

    private void showGetSettingFailDialog() {
        new AlertDialogiOSLike(this)
                .setMessage(R.string.get_zwave_info_failed)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // do nothing
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Dialogs opened through showDialog(id) are created once per id and reused by Activity. Time_Out
     * and GETTING_FAILED_DIALOG are also called directly from selete_show_dialog_type, which builds a new dialog on
     * every call.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        LayoutInflater factory = LayoutInflater.from(this);
        // Inflating with a null root gives the dialog view no parent layout parameters.
        final android.view.ViewGroup DialogView = null;
        switch (id) {
            case Time_Out: // 逾時
                // OK cancels whatever delayed job the handler field holds.
                return new AlertDialogiOSLike(this).setTitle(R.string.zwave_time_out).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    }
                }).create();

            case Authentication_dialog: // 輸入認證密碼
                // The view, its fields and the dialog are made once per id by showDialog and
                // reused, so typed text may still be in the fields when it reopens.
                final View view = factory.inflate(R.layout.authentication_dialog, DialogView);
                final EditText admin_account = (EditText) view.findViewById(R.id.username_edit);
                final EditText admin_pw = (EditText) view.findViewById(R.id.password_edit);
                return new AlertDialogiOSLike(this).setTitle(R.string.authentication).setView(view).setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Both inputs go through AESUtils.encryptDecryptString before being
                        // stored.
                        Admin_data[0] = AESUtils.encryptDecryptString(admin_account.getText().toString().getBytes());//帳號
                        Admin_data[1] = AESUtils.encryptDecryptString(admin_pw.getText().toString().getBytes());//密碼
                        if (cd != null) {
                            // An empty account shows authnotnull and sends nothing; otherwise
                            // GetOtherSettingsSupportinfoTask checks the login with the camera and
                            // stores it in cd on success.
                            if ((!Admin_data[0].equals("")) && (Admin_data[0] != null)) {
                                GetOtherSettingsSupportinfoTask task = new GetOtherSettingsSupportinfoTask();
                                task.execute(cd.camId);
                            } else {
                                showPasswordErrorDialog(R.string.authnotnull);
                            }
                        } else {
                            Log.e("NewHomeMainPage", "Error - CameraData is NULL");
                        }

                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(admin_account.getWindowToken(), 0);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(admin_account.getWindowToken(), 0);
                        // Cancelling the login closes this activity.
                        finish();
                    }
                }).create();
            // Gateway offline: all three counts go to -1, the counters show '?' and the header is
            // reset.
            case GETTING_FAILED_DIALOG://gateway出現不見 要重新整理左邊TOOL BAR
                String msg = getResources().getString(R.string.gatewayoffline);
                Log.e("asaCatchLog", "cd.camColor" + cd.camColor);
                return new AlertDialogiOSLike(this).setTitle(msg).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        node_size = -1;
                        room_size = -1;
                        scene_size = -1;
                        Log.i("Qoo", "camera_size = " + camera_size);
                        Log.i("Qoo", "node_size = " + node_size);
                        Log.i("Qoo", "room_size = " + room_size);
                        Log.i("Qoo", "scene_size = " + scene_size);

                        binding.deviceTxt.setText("?");
                        binding.roomTxt.setText("?");
                        binding.sceneTxt.setText("?");
                        reflashUI();
                        binding.tipBtn.setVisibility(View.GONE);
                    }
                }).create();
            default:
                return null;
        }

    }

    /**
     * Returns the header controls to idle: buttons clickable, tab bar visible, house-mode controls
     * shown when houseMode exists and bit 7 of function byte 2 is set, camera count refreshed and
     * all full-page title flags cleared. Fragments are left as they are.
     */
    public void reflashUI() {
        isDevicePage = false;

        binding.menuBtn.setClickable(true);
        binding.playbackBt.setClickable(true);
        binding.homeBtn.setClickable(true);
        binding.backBtn.setClickable(true);
        binding.foreLayout.setVisibility(View.VISIBLE);
        if (houseMode != null) {
            if (Utility.byteToBit(cd.function_bits[2]).get(7)) {
                binding.chooseHouseModeBtn.setVisibility(View.VISIBLE);
                binding.showHouseModeTextview.setVisibility(View.VISIBLE);
            }
        }
        camera_size = viewModel.getSubCamerasFromHome().size();
        binding.cameraTxt.setText("" + camera_size);
        show_camera_title = false;
        show_device_title = false;
        show_room_title.set(false);
        show_scene_title = false;
    }


    @Override
    public void onBackPressed() {

        // Cancels the alarm revert or close animation before any back handling.
        if (this.handler != null)
            this.handler.removeCallbacksAndMessages(null);

        // Counts are refreshed from the shared data when it is loaded, so counters shown later
        // match.
        if (shareData.deviceData != null) {
            node_size = shareData.deviceData.ZwaveAllInfoDataArray.size();
        }
        if (shareData.roomData != null) {
            room_size = shareData.roomData.ZwaveRoomAllInfoDataArray.size();
        }
        if (shareData.sceneData != null) {
            scene_size = shareData.sceneData.ZwaveSceneAllInfoData.size();
        }
        // When getBackPressRegisterCounts reports any, the superclass handles the press.
        if (getBackPressRegisterCounts() > 0) {
            super.onBackPressed();
        } else {
            // An open tab closes, or the room page returns to half height when group_goto_helf is
            // set.
            if (oldPage != -1) {
                if (group_goto_helf.get()) {
                    changeSubPageToHalf(2);
                } else {
                    restoreUI();
                }
            } else {
                // With no tab open: page state is cleared, a missing video password in the
                // database is written back from cd, and the activity finishes with RESULT_OK.
                click_button_type = -1;
                old_click_button_type = -1;
                CameraData cdInRealm = viewModel.getCurrentCameraDataFromRealm();
                if (cdInRealm.password == null) {
                    Log.e("Eric", "password is null, set it again");
                    viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                }

                setResult(Activity.RESULT_OK, intent);
                super.onBackPressed();
            }
        }
        Log.i("NewHomeMainPage", "onback");
    }

    public void gotoFragment(final int type) {
        // type主要是看分別通往那個頁面: ex: camera, device, room or scene

        Log.i("ClementDebug", "gotoFragment: type = " + type);

        // isDevicePage stays true only while the device tab is shown; the live button uses it.
        isDevicePage = false;
        // The header slides up only when coming from a closed panel; a switch between open tabs
        // only hides the alarm button.
        if (old_click_button_type < 0) {
            translateAnimation(false);
        } else {
            binding.alarmBtn.setVisibility(View.GONE);
        }

        switch (type) {
            case 0:
                // camera
                // get camera list on Home page
                if (camera_size == 0) {
                    // The tip button appears after 400 ms only when the list has items; the room
                    // page always gets it.
                    binding.tipBtn.setVisibility(View.INVISIBLE);
                } else {
                    new Handler().postDelayed(() -> binding.tipBtn.setVisibility(View.VISIBLE), 400);
                }
                // No tab open: add with slide-up animations. A tab open: replace it without
                // animations.
                if (oldPage < 0) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down, R.anim.slide_up, R.anim.fragment_slide_down)
                            .add(R.id.fragment_place, CameraListFragment.instantiate(this, CameraListFragment.class.getName()), CAMERA_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment_place, CameraListFragment.instantiate(this, CameraListFragment.class.getName()), CAMERA_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                }
                // Runs the commit now so the fragment is attached before the tab backgrounds and
                // counters change.
                getSupportFragmentManager().executePendingTransactions();
                // Only the tapped tab gets the selected background.
                binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_select_s));
                binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                break;
            case 1:
                // device
                node_size = viewModel.deviceSize.get();
                // Counts are taken fresh from the view model, which the fetch has just filled.
                room_size = viewModel.roomSize.get();

                // Marks the device page for the live button, which pops the back stack when it is
                // set.
                isDevicePage = true;

                if (node_size == 0) {
                    binding.tipBtn.setVisibility(View.INVISIBLE);
                } else {
                    new Handler().postDelayed(() -> binding.tipBtn.setVisibility(View.VISIBLE), 400);
                }

                if (oldPage < 0) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down, R.anim.slide_up, R.anim.fragment_slide_down)
                            .add(R.id.fragment_place, ZwaveNewInfoList.instantiate(this, ZwaveNewInfoList.class.getName()), DEVICE_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment_place, ZwaveNewInfoList.instantiate(this, ZwaveNewInfoList.class.getName()), DEVICE_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                }
                getSupportFragmentManager().executePendingTransactions();

                binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_select_s));
                binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.deviceTxt.setText(node_size + "");
                binding.roomTxt.setText(room_size + "");
                break;
            case 2:
                // room
                node_size = viewModel.deviceSize.get();
                room_size = viewModel.roomSize.get();

                // The room tab shows the tip button whatever the counts.
                new Handler().postDelayed(() -> binding.tipBtn.setVisibility(View.VISIBLE), 400);
                if (oldPage < 0) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down, R.anim.slide_up, R.anim.fragment_slide_down)
                            .add(R.id.fragment_place, ZwaveNewRoomPage.instantiate(this, ZwaveNewRoomPage.class.getName()), ROOM_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment_place, ZwaveNewRoomPage.instantiate(this, ZwaveNewRoomPage.class.getName()), ROOM_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                }
                getSupportFragmentManager().executePendingTransactions();

                binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_select_s));
                binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.deviceTxt.setText(node_size + "");
                binding.roomTxt.setText(room_size + "");
                break;
            case 3:
                // scene
                viewModel.setSceneThenPageSouse2Hotkey(false);
                // Before adding the scene page, the view model is told the page was not opened
                // from the hotkey path.
                node_size = viewModel.deviceSize.get();
                room_size = viewModel.roomSize.get();
                scene_size = viewModel.sceneSize.get();

                if (scene_size == 0) {
                    binding.tipBtn.setVisibility(View.INVISIBLE);
                } else {
                    new Handler().postDelayed(() -> binding.tipBtn.setVisibility(View.VISIBLE), 400);
                }
                if (oldPage < 0) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down, R.anim.slide_up, R.anim.fragment_slide_down)
                            .add(R.id.fragment_place, ZwaveNewScenePage.instantiate(this, ZwaveNewScenePage.class.getName()), SCENE_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment_place, ZwaveNewScenePage.instantiate(this, ZwaveNewScenePage.class.getName()), SCENE_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                }
                getSupportFragmentManager().executePendingTransactions();
                binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_select_s));
                binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.cameraTxt.setText(camera_size + "");
                binding.deviceTxt.setText(node_size + "");
                binding.roomTxt.setText(room_size + "");
                binding.sceneTxt.setText(scene_size + "");

                break;
        }

        // Set after the switch because the switch used the previous value to choose add or
        // replace.
        oldPage = type;

        // Stops the ring of newPage and clears isSelectFragment; the loading dialog closes 200 ms
        // later.
        stopCircular();
        new Handler().postDelayed(() -> dissmissLoadingWheel(), 200);
    }


    @Override
    public void onAttachFragment(Fragment fragment) {

        Log.e("Eric", "onAttachFragment:" + fragment.getClass().getName());
        super.onAttachFragment(fragment);
    }

    @Override
    public void onResume() {

        // Device auto update starts 500 ms after resume, unless the activity is finishing by then.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                updateListener.startAutoUpdate();
            }
        }, 500);

        Log.i("EricTest", "onResume home Layout is visible ? " + (binding.homeLayout.getVisibility() == View.VISIBLE));
        Log.i("EricTest", "onResume home button is visible ? " + (binding.homeBtn.getVisibility() == View.VISIBLE));

        // The home layout and button are made visible again if either was hidden.
        if (binding.homeLayout.getVisibility() != View.VISIBLE || binding.homeBtn.getVisibility() != View.VISIBLE) {
            Log.i("EricTest", "onResume some one is not visible...");
            binding.homeLayout.setVisibility(View.VISIBLE);
            binding.homeBtn.setVisibility(View.VISIBLE);
        } else if (binding.homeBtn.getDrawable() == null) {
            Log.e("william", "homeBtn.getDrawable null...");
        }

        if (this.inBackground) {
            if (!isFinishing()) {
                if (CheckInternet.getInstance().isConnectWifi()) {
                    if (SplashScreen.pauseLocalSearch) {
                    }
                }
            }
        }

        // After a background trim, a connected network clears inBackground, registers house-mode
        // push, then all push settings, then incoming-call push for doorbells, on the thread pool
        // in that order.
        NetworkManager nwm = new NetworkManager(connected -> {
            if (connected) {
                runOnUiThread(() -> {
                    if (inBackground) {
                        this.inBackground = false;

                        SetHouseModePushAsyncTask setHouseModePushAsyncTask = new SetHouseModePushAsyncTask();
                        setHouseModePushAsyncTask.setCallBack((aBoolean) -> {
                            Log.i("NewHomeMainPage", "onResume:  \u80CC\u666F\u8FD4\u56DE " + SetHouseModePushAsyncTask.class.getSimpleName() + " finish, result:" + aBoolean);
                            if (!isFinishing()) {
                                // Runs only if the activity is still alive when the push task
                                // finishes.
                                viewModel.updateAllPushSetting(cd, cd.registerId, SplashScreen.deviceId);
                                if (connected) {
                                    if (CameraUtils.isSupportDoorBell(cd.model_id)) {
                                        SetIncomingCallPushAsyncTask setIncomingCallPushAsyncTask = new SetIncomingCallPushAsyncTask();
                                        setIncomingCallPushAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                                    }
                                }
                            }
                        });
                        setHouseModePushAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                    }
                });
            }
        });
        nwm.checkNetwork();

        //for change house mode function
        C2DMMessageReceiver.setOnHouseModeChangeListener(this);
        // House-mode controls show only with bit 7 of function byte 2 set and no tab open or
        // opening.
        if (Utility.byteToBit(cd.function_bits[2]).get(7)) {
            if ((oldPage == -1) && (newPage == -1)) {
                binding.showHouseModeTextview.setVisibility(View.VISIBLE);
                binding.chooseHouseModeBtn.setVisibility(View.VISIBLE);
            }
            Log.e("ED167", cd.camId + " Is support house mode!");
        } else {
            Log.e("ED167", String.format(cd.camId + " Not support house mode ! cd.function_bits[2] = 0x%x", cd.function_bits[2]));
        }

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Screen off since onStop and nobody asked to keep the tab: it closes and page state
        // resets. A null notCloseFragment value is not == Boolean.FALSE, so it also skips the
        // reset.
        if (!isScreenOn && (viewModel.notCloseFragment.getValue() == Boolean.FALSE)
                && not_close_fragment.get() == false) {
            restoreUI();
            old_click_button_type = -1;
            oldPage = -1;
            reflashUI();
            binding.tipBtn.setVisibility(View.GONE);
            translateAnimation(true);

            viewModel.notCloseFragment.setValue(false);

            Log.i("NewHomeMainPage", "isScreenOn: " + isScreenOn);
        }
        // The keep request covers one resume only.
        if (not_close_fragment.get() == true)
            not_close_fragment.set(false);
        // Updated only when false, from the current screen state.
        if (!isScreenOn) {
            isScreenOn = pm.isInteractive();
        }
        // No tab open: leftover tab fragments, for example restored by the system, are removed.
        if (oldPage == -1) {
            clearAllFragment();
        }
        Log.i("NewHomeMainPage", "onresume");
        super.onResume();
    }

    private void clearAllFragment() {
        binding.tipBtn.setVisibility(View.GONE);
        // Each of the four tags gets its own transaction; tags with no fragment are skipped.
        for (int i = 0; i < 4; i++) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment targetFrag = null;

            switch (i) {
                case 0:
                    targetFrag = getSupportFragmentManager().findFragmentByTag(CAMERA_FRAGMENT_TAG);
                    break;
                case 1:
                    targetFrag = getSupportFragmentManager().findFragmentByTag(DEVICE_FRAGMENT_TAG);
                    break;
                case 2:
                    targetFrag = getSupportFragmentManager().findFragmentByTag(ROOM_FRAGMENT_TAG);
                    break;
                case 3:
                    targetFrag = getSupportFragmentManager().findFragmentByTag(SCENE_FRAGMENT_TAG);
                    break;
            }
            if (targetFrag != null) {
                ft.setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down);
                ft.remove(targetFrag).commitAllowingStateLoss();
            }
        }
    }

    private boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list gives false.
        if (appProcesses == null) {
            return false;
        }
        // True only for a process named like the package with IMPORTANCE_FOREGROUND.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // process incoming result
        switch (requestCode) {
            // The added camera becomes a sub-camera of this home: homeId is this home's id,
            // support_zwave is -1 and function_bits is seven zero bytes.
            case 0:    // ADD_CAMERA
                if (Activity.RESULT_OK == resultCode) {
                    Bundle bundle = data.getExtras();

                    CameraData processingCD = (CameraData) bundle.getSerializable(CameraData.class.getSimpleName());
                    if (NewHomeListPage.Debug_remote_logger) {
                        Log2Remote.Send("NewHomeMainPageEnumerations.ADD_CAMERA result " + bundle);
                    }
                    if (processingCD != null) {
                        // This local cd shadows the static field; the static cd is not changed
                        // here.
                        CameraData cd = viewModel.getCurrentCameraDataFromRealm();
                        processingCD.homeId = cd.camId;
                        processingCD.support_zwave = -1;
                        processingCD.function_bits = new byte[7];
                        // addSubCameraInfoInRealm returns false for a camera id already stored,
                        // which shows an error instead.
                        boolean isAdded = viewModel.addSubCameraInfoInRealm(processingCD);
                        if (isAdded) {
                            camera_size += 1;
                            shareData.camDataArrayList.add(processingCD);

                            reflashLiveImage();

                            binding.cameraTxt.setText(viewModel.getSubCamerasFromHome().size() + "");
                            // The new camera's online status is requested so its details get
                            // filled.
                            NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(processingCD.camId);
                        } else {
                            new MsgDialog(this, R.string.addcam_camid_already_exists).Show();
                        }
                    }
                }
                break;
            case 1: {    // EDIT_CAMERA
                Log.i("ClementDebug", "onActivityResult: EDIT_CAMERA");
                if (Activity.RESULT_OK == resultCode) {
                    // Only an OK result reloads cd and its login; the image and name refresh in
                    // every case.
                    cd = viewModel.getCurrentCameraDataFromRealm();
                    Admin_data[0] = cd.save_account;
                    Admin_data[1] = cd.save_password;
                }
                reflashLiveImage();
                binding.homeTxt.setText(cd.name);
            }
            break;

            case 61:
                // reload the current camera from the database
                cd = viewModel.getCurrentCameraDataFromRealm();
                Admin_data[0] = cd.save_account;
                Admin_data[1] = cd.save_password;
                binding.homeTxt.setText(cd.name);
                viewModel.camName.set(cd.name);
                reflashLiveImage();
                break;

            case 28:    // PLAY_SUBCAMERA_LIVE
                // Result code 1 marks the sub-camera with camColor 1 and saves it.
                if (1 == resultCode) {
                    CameraData subCam = (CameraData) data.getExtras().getSerializable(CameraData.class.getSimpleName());
                    Log.e("Eric", "PLAY_SUBCAMERA_LIVE camera id:" + subCam.camId);
                    subCam.camColor = 1;
                    viewModel.updateCameraInfoForSubCamera(subCam);
                    reflashLiveImage();
                }
                // In every case the sub-camera list is refreshed and the selection cleared.
                viewModel.notifySubCameraList.call();
                viewModel.deselectSubCameraInfo();
                break;
            case 27:    // EDIT_SUBCAMERA
                if (Activity.RESULT_OK == resultCode) {
                    Log.e("Eric", "Enumerations.EDIT_SUBCAMERA");
                    CameraData updatedSubCam = (CameraData) data.getExtras().getSerializable(CameraData.class.getSimpleName());
                    if (updatedSubCam != null) {
                        viewModel.updateCameraInfoForSubCamera(updatedSubCam);
                        updateCdToMemory(updatedSubCam);
                    } else {
                        Log.e("NewHomeMainPage", "onActivityResult - EDIT_CAMERA, CameraData is NULL!");
                        Toast.makeText(NewHomeMainPage.this, "onActivityResult - EDIT_CAMERA, CameraData is NULL!", Toast.LENGTH_SHORT).show();
                    }

                    // does this camera have any nodes?
                    boolean first_push = false;
                    // first_push turns true when any node list in this camera's node map is
                    // non-empty; with that or push_event above 0, the new name is sent to the push
                    // server.
                    Map device_map = updatedSubCam == null ? null : shareData.nodeID_map.get(updatedSubCam.camId + "");
                    if (device_map != null) {
                        for (Map.Entry entry : (Set<Map.Entry>) device_map.entrySet()) {
                            LinkedList node_list = (LinkedList) device_map.get(entry.getKey());
                            if (node_list != null) {
                                if (node_list.size() > 0) {
                                    first_push = true;
                                }
                            }
                        }
                    }
                    if (updatedSubCam != null && (first_push || updatedSubCam.push_event > 0))
                        new SendChangeCameraNameToPushServer().execute(updatedSubCam);

                    viewModel.notifySubCameraList.call();
                }

                viewModel.deselectSubCameraInfo();
                break;

            case 11:    // ZWAVE_SCENE_FUNCTION
                Log.e("william", "case Enumerations.ZWAVE_SCENE_FUNCTION :");
                break;
            case 2:
                // Any result from live video resets the password warning flag.
                isCurrentVideoPWCorrect = true;
                if (1 == resultCode) {
                    Bundle bundle = data.getExtras();
                    CameraData updatedCD = (CameraData) bundle.getSerializable(CameraData.class.getSimpleName());
                    // Result 1 carries updated camera data, marked with camColor 1 and saved to
                    // the database.
                    updatedCD.camColor = 1;

                    // get results from the intent data
                    bundle.getString("change_default");

                    if (viewModel.updateCameraInfo(updatedCD)) {
                        // On a successful save its path is set and it replaces the entry with the
                        // same id in camDataArrayList; it also becomes cd unless the home is a
                        // gateway, whose cd stays the gateway.
                        updatedCD.path = getFileStreamPath(updatedCD.camId).toString();
                        for (int i = 0; i < shareData.camDataArrayList.size(); i++) {
                            if (shareData.camDataArrayList.get(i).camId.equals(updatedCD.camId)) {
                                shareData.camDataArrayList.set(i, updatedCD);
                                if (!CameraUtils.isSupportGateway(cd.model_id)) { // 如果是Gateway就不做
                                    cd = updatedCD;
                                }
                            }
                        }
                    }

                    // processing the pic
                    if (1 == updatedCD.updateIcon) {
                        // updateIcon 1 saves the push settings map to preferences.
                        writeSettingsToFile();
                    } else {
                        Log.e("NewHomeMainPage", "rgb565_pic_size < 0 !");
                    }
                    /* CameraData info update finished */
                    reflashLiveImage();
                    viewModel.notifySubCameraList.call();
                    viewModel.deselectSubCameraInfo();
                } else {
                    // Without result 1, a gateway still clears its sub-camera selection.
                    if (CameraUtils.isSupportGateway(cd.model_id))
                        viewModel.deselectSubCameraInfo();
                }
                break;
            case 16:    // house mode
                // The house mode may have been changed on the opened screen, so it is read back
                // from the view model.
                int index = viewModel.getCurrentHouseMode();
                try {
                    houseMode = HouseModeFactory.createHouseMode(index);
                    binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
                    binding.showHouseModeTextview.setText(houseMode.getTextResID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    private void updateCdToMemory(CameraData cd) {
        // Copies name, password and stream type onto the first entry with the same id; other
        // fields and other entries stay.
        for (CameraData camera_data : shareData.camDataArrayList) {
            if (camera_data.camId.equals(cd.camId)) {
                camera_data.name = cd.name;
                camera_data.camId = cd.camId;
                camera_data.password = cd.password;
                camera_data.streamingType = cd.streamingType;
                break;
            }
        }
    }

    public void writeSettingsToFile() {
        SharedPreferences settings = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        try {
            // nodeID_map is serialised by ObjectSerializer into a private preference under the
            // same key name; if serialising fails, the old stored value stays.
            edit.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }
        // commit writes synchronously on the calling thread.
        edit.commit();
    }

    private void showAlarmSettingStatusDialog(int msg) {
        new MsgDialog(this, getString(msg), false, R.string.ok, (dialog, which) -> {
        }).Show();
    }

    @Override
    public void onDestroy() {
        // Static scroll positions of the list pages are reset so a new instance starts at the top.
        ZwaveNewRoomPage.scrollPosision = -1;
        ZwaveNewRoomPage.groupScrollPosision = -1;
        ZwaveNewInfoList.scrollPosision = -1;
        ZwaveNewScenePage.scrollPosision = -1;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }

        if (firmwareUpgradeHelper != null) {
            firmwareUpgradeHelper.stopAllTask();
        }

        // Closes the connection to the current camera.
        new StopCameraConnecttion().execute(cd);

        isCurrentVideoPWCorrect = true;
        // Without save_admin, the login is dropped from cd.
        if (cd.save_admin == 0) {
            cd.save_account = null;
            cd.save_password = null;
        }
        // Pending delayed work and database listeners are removed so nothing calls into this
        // activity after it is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (cameraInfo != null) {
            cameraInfo.removeAllChangeListeners();
        }
        // Static house-mode state and the stored views are cleared so they do not refer to this
        // instance.
        isScreenOn = true;
        houseMode = null;
        houseModeInitialButton = null;
        houseModeInitialTextView = null;
        houseModeBackgroundRelativeLayout = null;
        NewHomeListPage.upgrade_config_status = true;

        super.onDestroy();
        Log.d("NewHomeMainPage", " onDestroy");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d("NewHomeMainPage", "onSaveInstanceState: call......");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d("NewHomeMainPage", "onRestoreInstanceState: call......");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // Paired with unregister in onStop, so events arrive only while the activity is started.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        // Auto update and the database listener stop only when finishing; a plain stop keeps them.
        if (isFinishing()) {
            updateListener.stopAutoUpdate();

            if (cameraInfo != null) {
                cameraInfo.removeAllChangeListeners();
            }
        }
        // Paired with setOnHouseModeChangeListener in onResume.
        C2DMMessageReceiver.removeOnHouseModeChangeListener(NewHomeMainPage.this);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // With a tab open, isScreenOn first takes the screen state; it is then narrowed by whether
        // the app is in the foreground. A false value makes onResume close the tab.
        if (oldPage > -1) {
            isScreenOn = powerManager.isInteractive();
        }
        if (isScreenOn) {
            isScreenOn = isAppOnForeground();
        }
        // Clears the two static bitmaps.
        resetCameraIcon();

        Log.i("NewHomeMainPage", "isScreenOn: " + isScreenOn);
        Log.e("NewHomeMainPage", "onStop");
        Log.e("NewHomeMainPage", "isAppOnForeground = " + isAppOnForeground());
        super.onStop();
    }

    private void resetCameraIcon() {
        cropBitmap = null;
        cropBitmap_new = null;
    }

    public void translateAnimation(boolean type) {
        // Pixel values round with +0.5. Example at density 2: old_pixels 200, pixels 120 (80 for
        // the true branch) and x 20.
        old_pixels = (int) (100 * scale + 0.5f);
        pixels = (int) (60 * scale + 0.5f);
        int x = (int) (10 * scale);
        AnimatorSet animatorSet = new AnimatorSet();// 组合动画

        // false: over 400 ms the home layout moves up 54 dp, the tab bar up 100 dp and the
        // playback, menu and custom buttons right by x. The tab being opened becomes
        // old_click_button_type.
        if (!type) {
            binding.alarmBtn.setVisibility(View.GONE);
            fromY = pixels;
            toY = 0;
            old_click_button_type = click_button_type;
            ObjectAnimator homeAnim = ObjectAnimator.ofFloat(binding.homeLayout, "translationY", 0f, -AppUtils.convertDpToPixel(54, this));
            homeAnim.setDuration(400);
            ObjectAnimator foreAnim = ObjectAnimator.ofFloat(binding.foreLayout, "translationY", 0f, -AppUtils.convertDpToPixel(100, this));
            foreAnim.setDuration(400);
            ObjectAnimator playbackAnim = ObjectAnimator.ofFloat(binding.playbackBt, "translationX", 0f, x);
            playbackAnim.setDuration(400);
            ObjectAnimator menuAnim = ObjectAnimator.ofFloat(binding.menuBtn, "translationX", 0f, x);
            menuAnim.setDuration(400);
            ObjectAnimator customfunctionAnim = ObjectAnimator.ofFloat(binding.customfunctionBtn, "translationX", 0f, x);
            customfunctionAnim.setDuration(400);
            animatorSet.playTogether(homeAnim, foreAnim, playbackAnim, menuAnim, customfunctionAnim);// 同时执行动画
            animatorSet.start();

        } else {
            pixels = (int) (40 * scale + 0.5f);
            fromY = -pixels;
            toY = 0;
            // true: the reverse runs only when the home layout is moved, so a repeated call does
            // not jump the views.
            if (binding.homeLayout.getTranslationY() != 0) {
                ObjectAnimator homeAnim = ObjectAnimator.ofFloat(binding.homeLayout, "translationY", -AppUtils.convertDpToPixel(54, this), 0f);
                homeAnim.setDuration(400);
                ObjectAnimator foreAnim = ObjectAnimator.ofFloat(binding.foreLayout, "translationY", -AppUtils.convertDpToPixel(100, this), 0f);
                foreAnim.setDuration(400);
                ObjectAnimator playbackAnim = ObjectAnimator.ofFloat(binding.playbackBt, "translationX", x, 0f);
                playbackAnim.setDuration(400);
                ObjectAnimator menuAnim = ObjectAnimator.ofFloat(binding.menuBtn, "translationX", x, 0f);
                menuAnim.setDuration(400);
                ObjectAnimator customfunctionAnim = ObjectAnimator.ofFloat(binding.customfunctionBtn, "translationX", x, 0f);
                customfunctionAnim.setDuration(400);
                animatorSet.playTogether(homeAnim, foreAnim, playbackAnim, menuAnim, customfunctionAnim);// 同时执行动画
                animatorSet.start();
            }

            // Clears the tab guard, hides the tip button and shows the alarm button in either
            // case.
            isSelectFragment = false;
            binding.tipBtn.setVisibility(View.GONE);
            binding.alarmBtn.setVisibility(View.VISIBLE);
        }
    }

    public void fragment_selete_show_view() {
        try {
            // Only with a tab open: tabs unhighlighted, tip hidden, back stack popped, oldPage's
            // fragment removed and the guard cleared. oldPage itself is left for the caller to
            // reset.
            if (oldPage >= 0) {
                binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.tipBtn.setVisibility(View.GONE);
                FragmentManager fm = getSupportFragmentManager();

                // pop every entry of the back stack
                int backStackEntryCount = fm.getBackStackEntryCount();
                // popBackStack queues each pop, so the count read once gives one pop per entry.
                for (int i = 0; i < backStackEntryCount; ++i) {
                    fm.popBackStack();
                }

                FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                Fragment fragment = null;
                switch (oldPage) {
                    case 0:
                        fragment = getSupportFragmentManager().findFragmentByTag(CAMERA_FRAGMENT_TAG);
                        break;
                    case 1:
                        fragment = getSupportFragmentManager().findFragmentByTag(DEVICE_FRAGMENT_TAG);
                        break;
                    case 2:
                        fragment = getSupportFragmentManager().findFragmentByTag(ROOM_FRAGMENT_TAG);
                        break;
                    case 3:
                        fragment = getSupportFragmentManager().findFragmentByTag(SCENE_FRAGMENT_TAG);
                        break;
                }
                // An IllegalStateException from these fragment steps is shown as a toast and
                // logged.
                if (fragment != null) {
                    t.setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down);
                    t.remove(fragment);
                    t.commitAllowingStateLoss();
                }
                isSelectFragment = false;
            }
        } catch (IllegalStateException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            Log.e("NewHomeMainPage", e.toString());
        }
    }


    private void showInputPwDialog() {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.video_pw_dialog, null);
        AlertDialog alertDialog;
        EditText pw_o = (EditText) promptsView.findViewById(R.id.password_edit);
        // The dialog cannot be cancelled, so a password must be entered.
        alertDialog = new AlertDialogiOSLike(NewHomeMainPage.this).setTitle(R.string.please_input_video_pw).setView(promptsView).setCancelable(false).setPositiveButton(R.string.ok, (dialog, which) -> {
        }).create();
        alertDialog.show();
        // The OK listener is replaced after show(), so an invalid entry keeps the dialog open
        // instead of closing it.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password_o = pw_o.getText().toString();
                // Empty input or more than 18 characters only sets a hint and leaves the dialog
                // open.
                if ((null == password_o) || (password_o.isEmpty())) {
                    pw_o.setHint(R.string.video_password_cant_empty);
                } else if (password_o.length() > 18) {
                    pw_o.setHint(R.string.Max_password_length_is_18);
                } else {
                    // The password is passed through AESUtils before it is stored on the shared
                    // camera data. INPUT_VIDEOPW then tells mHandler that a new password is available.
                    cd.password = AESUtils.encryptDecryptString(password_o);
                    Message msg = mHandler.obtainMessage();
                    msg.what = INPUT_VIDEOPW;
                    msg.sendToTarget();
                    alertDialog.dismiss();
                }
            }
        });
    }

    public void selectHouseMode(View view) {
        Log.i("ClementDebug", "selectHouseMode: " + Utility.byteToBit(cd.function_bits[2]).get(5));

        // Offline, the tap does nothing.
        if (NetworkUtil.getConnectivityStatus(this) == 0) {
            return;
        }

        // Cameras with hotkey and group support fetch everything with command 59 and then open the
        // hotkey page instead of the choice panel.
        if (CameraUtils.isSupportHotkeyAndGroup(cd)) {
            if (NewHomeMainPage.this.load_dialog != null && !NewHomeMainPage.this.load_dialog.isShowing()) {
                NewHomeMainPage.this.load_dialog.show();
            }

            isGotoHotKey = true;

            send_zwave_cmd(59);
            return;
        }

        // house mode types: 1 home, 4 away, 2 sleep
        allButtonSetClickableFalse();
        // Opening: every choice is shown, positions are read, the choice equal to the current mode
        // hides, and the current-mode button slides onto its place. A null mode is treated as
        // home.
        if (binding.houseModeRelativeLayout.getVisibility() == View.INVISIBLE) {
            binding.houseModeRelativeLayout.setVisibility(View.VISIBLE);
            allVisible();
            binding.alarmBtn.setVisibility(View.INVISIBLE);
            // Positions are read after the panel is made visible. Index 1 of each array is the
            // y used by the animations below: the on-screen y, less the home layout's rise while a
            // tab is open (the buttons' container starts at the screen top and rises with it).
            binding.chooseHouseModeBtn.getLocationOnScreen(locationOfInitial);
            binding.chooseHomeModeBtn.getLocationOnScreen(locationOfHome);
            binding.chooseAwayModeBtn.getLocationOnScreen(locationOfAway);
            binding.chooseSleepModeBtn.getLocationOnScreen(locationOfSleep);
            binding.showHouseModeTextview.getLocationOnScreen(locationOfInitialTextview);
            binding.showHomeModeTextview.getLocationOnScreen(locationOfHomeTextview);
            binding.showAwayModeTextview.getLocationOnScreen(locationOfAwayTextview);
            binding.showSleepModeTextview.getLocationOnScreen(locationOfSleepTextview);
            for (int[] location : new int[][]{locationOfInitial, locationOfHome, locationOfAway, locationOfSleep,
                    locationOfInitialTextview, locationOfHomeTextview, locationOfAwayTextview, locationOfSleepTextview}) {
                location[1] -= Math.round(binding.homeLayout.getTranslationY());
            }
            // Choices take taps again once the positions are known.
            allButtonSetClickableTrue();
            if (houseMode == null) {
                binding.chooseHouseModeBtn.setVisibility(View.INVISIBLE);
                binding.showHouseModeTextview.setVisibility(View.INVISIBLE);
                animator = ObjectAnimator.ofFloat(view, "y", locationOfInitial[1], locationOfHome[1]).setDuration(350);
                animatorTextview = ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfInitialTextview[1], locationOfHomeTextview[1]).setDuration(350);
            } else if (houseMode.getType() == 1) {
                binding.chooseHomeModeBtn.setVisibility(View.INVISIBLE);
                binding.showHomeModeTextview.setVisibility(View.INVISIBLE);
                animator = ObjectAnimator.ofFloat(view, "y", locationOfInitial[1], locationOfHome[1]).setDuration(350);
                animatorTextview = ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfInitialTextview[1], locationOfHomeTextview[1]).setDuration(350);
            } else if (houseMode.getType() == 4) {
                binding.chooseAwayModeBtn.setVisibility(View.INVISIBLE);
                binding.showAwayModeTextview.setVisibility(View.INVISIBLE);
                animator = ObjectAnimator.ofFloat(view, "y", locationOfInitial[1], locationOfAway[1]).setDuration(350);
                animatorTextview = ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfInitialTextview[1], locationOfAwayTextview[1]).setDuration(350);
            } else if (houseMode.getType() == 2) {
                binding.chooseSleepModeBtn.setVisibility(View.INVISIBLE);
                binding.showSleepModeTextview.setVisibility(View.INVISIBLE);
                animator = ObjectAnimator.ofFloat(view, "y", locationOfInitial[1], locationOfSleep[1]).setDuration(350);
                animatorTextview = ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfInitialTextview[1], locationOfSleepTextview[1]).setDuration(350);
            }
        } else if (binding.houseModeRelativeLayout.getVisibility() == View.VISIBLE) {
            allButtonSetClickableFalse();
            binding.houseModeRelativeLayout.setVisibility(View.INVISIBLE);
            allInvisible();
            binding.alarmBtn.setVisibility(View.VISIBLE);
            if (houseMode.getType() == 1) {
                animator = ObjectAnimator.ofFloat(view, "y", locationOfHome[1], locationOfInitial[1]).setDuration(350);
                animatorTextview = ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfHomeTextview[1], locationOfInitialTextview[1]).setDuration(350);
            } else if (houseMode.getType() == 4) {
                animator = ObjectAnimator.ofFloat(view, "y", locationOfAway[1], locationOfInitial[1]).setDuration(350);
                animatorTextview = ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfAwayTextview[1], locationOfInitialTextview[1]).setDuration(350);
            } else if (houseMode.getType() == 2) {
                animator = ObjectAnimator.ofFloat(view, "y", locationOfSleep[1], locationOfInitial[1]).setDuration(350);
                animatorTextview = ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfSleepTextview[1], locationOfInitialTextview[1]).setDuration(350);
            }
        }
        // Both slides take 350 ms; after that the button shows the current mode's icon and label
        // again.
        animator.start();
        animatorTextview.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (houseMode != null) {
                    binding.chooseHouseModeBtn.setBackgroundResource(NewHomeMainPage.houseMode.getIconResIDWithState(true));
                    binding.showHouseModeTextview.setText(NewHomeMainPage.houseMode.getTextResID());
                    binding.chooseHouseModeBtn.setClickable(true);
                } else {
                    // Without a mode, the home choice is shown in its place and the current-mode
                    // button is hidden and moved there.
                    binding.chooseHomeModeBtn.setVisibility(View.VISIBLE);
                    binding.showHomeModeTextview.setVisibility(View.VISIBLE);
                    binding.chooseHouseModeBtn.setVisibility(View.INVISIBLE);
                    ObjectAnimator.ofFloat(binding.chooseHouseModeBtn, "y", locationOfInitial[1], locationOfHome[1]).start();
                }
            }
        }, 350);
    }


    /**
     * Blocks the four house-mode buttons so taps during a slide are ignored.
     */
    private void allButtonSetClickableFalse() {
        binding.chooseHomeModeBtn.setClickable(false);
        binding.chooseAwayModeBtn.setClickable(false);
        binding.chooseSleepModeBtn.setClickable(false);
        binding.chooseHouseModeBtn.setClickable(false);
    }

    /**
     * Gives taps back to the four house-mode buttons.
     */
    private void allButtonSetClickableTrue() {
        binding.chooseHomeModeBtn.setClickable(true);
        binding.chooseAwayModeBtn.setClickable(true);
        binding.chooseSleepModeBtn.setClickable(true);
        binding.chooseHouseModeBtn.setClickable(true);
    }

    /**
     * Hides the three choices with their labels; the current-mode button is left as it is.
     */
    private void allInvisible() {
        binding.chooseHomeModeBtn.setVisibility(View.INVISIBLE);
        binding.showHomeModeTextview.setVisibility(View.INVISIBLE);
        binding.chooseAwayModeBtn.setVisibility(View.INVISIBLE);
        binding.showAwayModeTextview.setVisibility(View.INVISIBLE);
        binding.chooseSleepModeBtn.setVisibility(View.INVISIBLE);
        binding.showSleepModeTextview.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the three choices with their labels.
     */
    private void allVisible() {
        binding.chooseHomeModeBtn.setVisibility(View.VISIBLE);
        binding.showHomeModeTextview.setVisibility(View.VISIBLE);
        binding.chooseAwayModeBtn.setVisibility(View.VISIBLE);
        binding.showAwayModeTextview.setVisibility(View.VISIBLE);
        binding.chooseSleepModeBtn.setVisibility(View.VISIBLE);
        binding.showSleepModeTextview.setVisibility(View.VISIBLE);
    }


    private class setZwaveHouseMode extends AsyncTask<Integer, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            showHouseLoadingDialog();
            openCircularProgress(newChooseHouseMode);
        }

        @Override
        protected byte[] doInBackground(Integer... params) {

            DatagramSocket sock = null;
            byte m_id = (byte) 0x00;
            int[]  appData = {0, 0};
            int[]  tlv = {1, 0, 0, 0, 0};
            // The chosen mode goes in the last of the eight values sent as tag 249.
            int[]  h = {0, 241, 0, 4, 0, 0, 0, params[0]};
            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(15000);

                // The packet is built in the static ByteArrayList.list: magic 0xAB 0xCD, two
                // length bytes filled below, byte 4 set to 2, then entries added by add2 for the
                // camera id, account (14), password (15) and tags 248 and 249, closed by 0xFE.
                ByteArrayList.list = new ArrayList<>();
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                ByteArrayList.list.add(m_id);
                ByteArrayList.list.add(m_id);
                ByteArrayList.list.add((byte) 2);
                ByteArrayList.add2(253);
                ByteArrayList.add2(1, appData, 1);
                ByteArrayList.add2(2, cd.camId);
                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);
                ByteArrayList.add2(248, tlv, 5);
                ByteArrayList.add2(249, h, 8);

                ByteArrayList.list.add((byte) 0xFE);

                int totalread = ByteArrayList.list.size();
                // payload length excludes the 4-byte header (magic id + length)
                int pl_len = ByteArrayList.list.size() - 4;
                // Example: a 60-byte packet gives pl_len 56, written as 0x00 then 0x38.
                ByteArrayList.list.set(2, (byte) (pl_len >> 8));
                ByteArrayList.list.set(3, (byte) (pl_len & 0x00ff));

                byte[] pkt = ByteArrayList.getByteArray();
                try {
                    InetAddress address = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dp = new DatagramPacket(pkt, totalread, address, 6037);
                    sock.send(dp);
                    // A 1 MiB buffer receives the reply; the whole buffer is returned and
                    // parseReply reads it by the length bytes.
                    byte[] bufrecv = new byte[1048576];
                    DatagramPacket packetRec = new DatagramPacket(bufrecv, 1048576);
                    sock.setReceiveBufferSize(1048576);
                    // receive blocks for at most the 15 s set above; a timeout then ends in a null
                    // result.
                    sock.receive(packetRec);
                    sock.close();
                    sock = null;
                    return bufrecv;
                } catch (InterruptedIOException intIOex) {
                    // SocketTimeoutException is an InterruptedIOException, so a timeout lands
                    // here.
                    Log.i("NewHomeMainPage", "sock.receive timeout!!!");
                } catch (UnknownHostException uhe) {
                    Log.e("NewHomeMainPage", "UnknownHostException, uhe = " + uhe.toString());
                } catch (IOException ie) {
                    Log.e("NewHomeMainPage", "IOException, ie = " + ie.toString());
                }
            } catch (SocketException se) {
                Log.e("NewHomeMainPage", "SocketException = " + se.toString());
            } finally {
                // The socket is closed on every path; after the normal close sock is null, so it
                // is not closed twice.
                if (sock != null) {
                    sock.close();
                    sock = null;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {

            TextView textView = binding.showHouseModeTextview;

            if (result != null) {
                // parseReply gives 0 for success, a negative value for a bad header, or the failed
                // reason.
                int res = parseReply(result);
                if (res == 0) {     //set success
                    // The mode is stored in cd at once; the ring, dialog, icon and label update
                    // after 1.2 s.
                    cd.houseModeType = newChooseHouseMode;

                    Handler handler_sleep_mode = new Handler();
                    handler_sleep_mode.postDelayed(() -> {
                        try {
                            NewHomeMainPage.this.closeCircularProgress(newChooseHouseMode);
                            dismissHouseLoadingDialog();
                            houseMode = HouseModeFactory.createHouseMode(newChooseHouseMode);
                            binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
                            textView.setText(getString(houseMode.getTextResID()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, 1200);
                } else {
                    try {
                        // Failure with no earlier mode falls back to home (1) shown in its
                        // unselected state; otherwise the earlier mode is shown again.
                        if (houseMode == null) {
                            houseMode = HouseModeFactory.createHouseMode(1);
                            binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(false));
                            textView.setText(getString(houseMode.getTextResID()));
                        } else {
                            houseMode = HouseModeFactory.createHouseMode(houseMode.getType());
                            binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
                            textView.setText(getString(houseMode.getTextResID()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    NewHomeMainPage.this.dismissHouseLoadingDialog();
                    NewHomeMainPage.this.closeCircularProgress(newChooseHouseMode);
                    showHouseModeSettingStatusDialog(R.string.settings_updated_failed);
                }
            } else {
                // No reply at all is handled like a failure.
                try {
                    if (houseMode == null) {
                        houseMode = HouseModeFactory.createHouseMode(1);
                        binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(false));
                        textView.setText(getString(houseMode.getTextResID()));
                    } else {
                        houseMode = HouseModeFactory.createHouseMode(houseMode.getType());
                        binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
                        textView.setText(getString(houseMode.getTextResID()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                NewHomeMainPage.this.dismissHouseLoadingDialog();
                NewHomeMainPage.this.closeCircularProgress(newChooseHouseMode);
                showHouseModeSettingStatusDialog(R.string.settings_updated_failed);
            }

        }

        /**
         * Returns -1 for a bad magic, -2 when byte 6 is not 1, -3 when byte 5 is not 254, 0 for
         * success, or the failed reason.
         */
        int parseReply(byte[] pkt) {
            int i;
            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e("NewHomeMainPage", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            /* Version of message format */
            if (pkt[6] != 1) {
                Log.e("NewHomeMainPage", String.format("message format version %d incorrect", (int) pkt[6]));
                return -2;
            }

            /* check message type */
            if (254 != Utility.toUnsigned(pkt[5])) {
                Log.e("NewHomeMainPage",
                        String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", (int) pkt[5],
                                254));
                return -3;
            }

            // This is the 16-bit big-endian payload length from header bytes 2 and 3. It counts the
            // bytes after the first four, so the scan ends at tlvlen + 4.
            int tlvlen = Utility.toUnsigned(pkt[2]);
            // The two length bytes together form a 16-bit value.
            tlvlen <<= 8;
            tlvlen += Utility.toUnsigned(pkt[3]);
            byte responseCode = 0x01;
            byte failedReason = 0x01;
            int traverse_id = 0;

            // Each entry is tag, length, value; i moves on by length + 2. Example: 9, 1, 0 sets
            // responseCode to 0 and moves i by 3.
            for (i = 6; i < tlvlen + 4; ) {


                switch (pkt[i]) {
                    case 9:
                        responseCode = pkt[i + 2];
                        break;
                    case 10:
                        failedReason = pkt[i + 2];
                        break;

                    // A 16-bit value under tag 102; a non-zero value counts as success below.
                    case 102:
                        traverse_id = (Utility.toUnsigned(pkt[i + 2]) << 8) + Utility.toUnsigned(pkt[i + 3]);
                        break;

                    default:
                        break;
                }
                i += Utility.toUnsigned(pkt[i + 1]) + 2;
            }

            // A non-zero id overrides any response code and reason.
            if (traverse_id != 0) {
                responseCode = 0x00;
                failedReason = 0x00;
            }

            // Response code and reason start at 1, so a reply without tag 9 fails with reason 1
            // unless the id was set.
            if (responseCode != 0) {
                Log.e("NewHomeMainPage", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
            Log.i("NewHomeMainPage", String.format("Play success!"));
            return 0;
        }
    }


    /**
     * Commits choice 1 (home): the panel and other choices hide, this choice slides onto the
     * current-mode place over 350 ms, then the button gets the home icon and label and the mode is
     * sent. The icon shows the choice before the reply; onPostExecute puts the old one back on
     * failure.
     */
    public void clickHomeMode(View view) {

        allButtonSetClickableFalse();

        binding.alarmBtn.setVisibility(View.VISIBLE);

        newChooseHouseMode = 1;

        // Uses the positions read when selectHouseMode opened the panel, so the panel must have
        // been opened first.
        binding.houseModeRelativeLayout.setVisibility(View.INVISIBLE);

        //close back ground btn
        binding.chooseHouseModeBtn.setVisibility(View.INVISIBLE);
        binding.showHouseModeTextview.setVisibility(View.INVISIBLE);

        //close other mode btn
        binding.chooseAwayModeBtn.setVisibility(View.INVISIBLE);
        binding.showAwayModeTextview.setVisibility(View.INVISIBLE);
        binding.chooseSleepModeBtn.setVisibility(View.INVISIBLE);
        binding.showSleepModeTextview.setVisibility(View.INVISIBLE);

        animator = ObjectAnimator.ofFloat(view, "y", new float[]{locationOfHome[1], locationOfInitial[1]}).setDuration(350);
        animatorTextview = ObjectAnimator.ofFloat(binding.showHomeModeTextview, "y", locationOfHomeTextview[1], locationOfInitialTextview[1]).setDuration(350);
        animator.start();
        animatorTextview.start();

        Handler handler_initial = new Handler();
        handler_initial.postDelayed(() -> {

            binding.chooseHouseModeBtn.setBackgroundResource(R.drawable.modehome_n);
            binding.showHouseModeTextview.setText(getResources().getString(R.string.show_house_mode_home));

            new ObjectAnimator();
            // Animations from a y to the same y snap each view back to its stored place after the
            // slide.
            ObjectAnimator.ofFloat(binding.chooseHouseModeBtn, "y", locationOfInitial[1], locationOfInitial[1]).start();

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfInitialTextview[1], locationOfInitialTextview[1]).start();

            //turn on initial btn
            binding.chooseHouseModeBtn.setVisibility(View.VISIBLE);
            binding.showHouseModeTextview.setVisibility(View.VISIBLE);

            allInvisible();

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.chooseHomeModeBtn, "y", locationOfHome[1], locationOfHome[1]).start();

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.showHomeModeTextview, "y", locationOfHomeTextview[1], locationOfHomeTextview[1]).start();

            // The request starts only after the slide, and the buttons take taps again right away,
            // before the reply.
            setZwaveHouseMode task = new setZwaveHouseMode();
            task.execute(newChooseHouseMode);

            allButtonSetClickableTrue();
        }, 350);

    }

    /**
     * Same steps as clickHomeMode for choice 2 (sleep), with the sleep icon and label.
     */
    public void clickSleepMode(View view) {

        allButtonSetClickableFalse();

        binding.alarmBtn.setVisibility(View.VISIBLE);

        newChooseHouseMode = 2;

        binding.houseModeRelativeLayout.setVisibility(View.INVISIBLE);

        //close back ground btn
        binding.chooseHouseModeBtn.setVisibility(View.INVISIBLE);
        binding.showHouseModeTextview.setVisibility(View.INVISIBLE);

        //close other mode btn
        binding.chooseAwayModeBtn.setVisibility(View.INVISIBLE);
        binding.showAwayModeTextview.setVisibility(View.INVISIBLE);
        binding.chooseHomeModeBtn.setVisibility(View.INVISIBLE);
        binding.showHomeModeTextview.setVisibility(View.INVISIBLE);

        animator = ObjectAnimator.ofFloat(view, "y", new float[]{locationOfSleep[1], locationOfInitial[1]}).setDuration(350);
        animatorTextview = ObjectAnimator.ofFloat(binding.showSleepModeTextview, "y", locationOfSleepTextview[1], locationOfInitialTextview[1]).setDuration(350);
        animator.start();
        animatorTextview.start();

        Handler handler_initial = new Handler();
        handler_initial.postDelayed(() -> {

            binding.chooseHouseModeBtn.setBackgroundResource(R.drawable.modesleep_n);
            binding.showHouseModeTextview.setText(getResources().getString(R.string.show_house_mode_sleep));

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.chooseHouseModeBtn, "y", locationOfInitial[1], locationOfInitial[1]).start();

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfInitialTextview[1], locationOfInitialTextview[1]).start();

            //turn on initial btn
            binding.chooseHouseModeBtn.setVisibility(View.VISIBLE);
            binding.showHouseModeTextview.setVisibility(View.VISIBLE);

            allInvisible();

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.chooseSleepModeBtn, "y", locationOfSleep[1], locationOfSleep[1]).start();

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.showSleepModeTextview, "y", locationOfSleepTextview[1], locationOfSleepTextview[1]).start();

            setZwaveHouseMode task = new setZwaveHouseMode();
            task.execute(newChooseHouseMode);

            allButtonSetClickableTrue();
        }, 350);

    }

    /**
     * Same steps as clickHomeMode for choice 4 (away), with the away icon and label.
     */
    public void clickAwayMode(View view) {

        allButtonSetClickableFalse();

        binding.alarmBtn.setVisibility(View.VISIBLE);

        newChooseHouseMode = 4;

        binding.houseModeRelativeLayout.setVisibility(View.INVISIBLE);

        //close back ground btn
        binding.chooseHouseModeBtn.setVisibility(View.INVISIBLE);
        binding.showHouseModeTextview.setVisibility(View.INVISIBLE);

        //close other mode btn
        binding.chooseSleepModeBtn.setVisibility(View.INVISIBLE);
        binding.showSleepModeTextview.setVisibility(View.INVISIBLE);
        binding.chooseHomeModeBtn.setVisibility(View.INVISIBLE);
        binding.showHomeModeTextview.setVisibility(View.INVISIBLE);

        animator = ObjectAnimator.ofFloat(view, "y", new float[]{locationOfAway[1], locationOfInitial[1]}).setDuration(350);
        animatorTextview = ObjectAnimator.ofFloat(binding.showAwayModeTextview, "y", locationOfAwayTextview[1], locationOfInitialTextview[1]).setDuration(350);
        animator.start();
        animatorTextview.start();

        Handler handler_initial = new Handler();
        handler_initial.postDelayed(() -> {

            binding.chooseHouseModeBtn.setBackgroundResource(R.drawable.modeaway_n);
            binding.showHouseModeTextview.setText(getResources().getString(R.string.show_house_mode_away));

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.chooseHouseModeBtn, "y", locationOfInitial[1], locationOfInitial[1]).start();

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfInitialTextview[1], locationOfInitialTextview[1]).start();

            //turn on initial btn
            binding.chooseHouseModeBtn.setVisibility(View.VISIBLE);
            binding.showHouseModeTextview.setVisibility(View.VISIBLE);

            allInvisible();

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.chooseAwayModeBtn, "y", locationOfAway[1], locationOfAway[1]).start();

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.showAwayModeTextview, "y", locationOfAwayTextview[1], locationOfAwayTextview[1]).start();

            setZwaveHouseMode task = new setZwaveHouseMode();
            task.execute(newChooseHouseMode);

            allButtonSetClickableTrue();
        }, 350);

    }



    /**
     * Shows the ring half filled while a house-mode request runs.
     */
    private void openCircularProgress(int newChooseHouseMode) {
        circularProgressInitial.setVisibility(View.VISIBLE);
        circularProgressInitial.setProgress(50);
    }

    /**
     * Hides and empties the ring when the request ends.
     */
    private void closeCircularProgress(int houseModeType) {
        circularProgressInitial.setVisibility(View.INVISIBLE);
        circularProgressInitial.setProgress(0);
    }

    /**
     * Shown only when not already showing, so repeated requests do not stack dialogs.
     */
    private void showHouseLoadingDialog() {
        if (houseModeLoadingDialog != null && !houseModeLoadingDialog.isShowing()) {
            houseModeLoadingDialog.show();
        }
    }

    /**
     * Dismissed only when showing.
     */
    private void dismissHouseLoadingDialog() {
        if (houseModeLoadingDialog != null && houseModeLoadingDialog.isShowing()) {
            houseModeLoadingDialog.dismiss();
        }
    }

    /**
     * OK only closes the message.
     */
    private void showHouseModeSettingStatusDialog(int msgResID) {
        MsgDialog msgDialog = new MsgDialog(this, getString(msgResID), false, R.string.ok, (dialog, which) -> {
        });

        msgDialog.Show();
    }

    private void doZwaveFiemwareUpgradeProcess() {
    }

	
	private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog covers the request; onPostExecute closes it.
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}
		@Override
		protected byte[] doInBackground(String... params) {

			String camid = params[0];
			DatagramSocket socket = null;
			try {
				socket = new DatagramSocket();
				socket.setSoTimeout(10000);// timeout in milliseconds, 10 sec = 10000
				// The header is magic, length, version 1 and the message byte named in its
				// comment; three bytes of 1 follow, then camera id (2), account (14) and password
				// (15), closed by 0xFE.
				ByteArrayList.list = new ArrayList<>();
				ByteArrayList.list.add((byte) 0xAB);
				ByteArrayList.list.add((byte) 0xCD);
				ByteArrayList.list.add((byte) 0x0);
				ByteArrayList.list.add((byte) 0x0);
				ByteArrayList.list.add((byte) 0x1);
				ByteArrayList.list.add((byte) 0x58);// GSS_MSG_GET_ALL_SUPPORTED_TYPES_REQ
				ByteArrayList.list.add((byte) 0x1);
				ByteArrayList.list.add((byte) 0x1);
				ByteArrayList.list.add((byte) 0x1);
				ByteArrayList.add(2, camid);
				ByteArrayList.add(14, Admin_data[0]);
				ByteArrayList.add(15, Admin_data[1]);
				ByteArrayList.list.add((byte) 0xfe);
				
				int len = ByteArrayList.list.size();
				// Only byte 3 takes len - 4; byte 2 stays 0. Example: a 40-byte packet puts 36 in
				// byte 3.
				ByteArrayList.list.set(3, (byte)(len-4));
				byte[] data	= ByteArrayList.getByteArray();
				InetAddress group;
				try {
					group = InetAddress.getByName("127.0.0.1");
					DatagramPacket packet = new DatagramPacket(data, len, group, 6037);
					try {
						socket.send(packet);
						// The reply is read into a 1514-byte buffer.
						byte[] b = new byte[1514];
						DatagramPacket p = new DatagramPacket(b, 1514);
						socket.receive(p);
						socket.close();

						return b;
					}
					catch (InterruptedIOException iie) {
						Log.i("NewHomeMainPage", "sock.receive timeout!!!");
					}
					catch (IOException ie) {
						Log.e("NewHomeMainPage", "IOException, ie = " + ie.toString());
					}

				}
				catch (UnknownHostException uhe) {
					Log.e("NewHomeMainPage", "UnknownHostException, uhe = " + uhe.toString());
				}
			}
			catch (SocketException se) {
				Log.e("NewHomeMainPage", "SocketException = " + se.toString());
			}
			finally {
				// The socket is closed on every path before returning.
				if (socket != null) {
					socket.close();
					socket = null;
				}
			}

			return null;
		}
		@Override
		protected void onPostExecute(byte[] result) {
			
			// A finished activity ignores the result.
			if(!isFinishing()) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (result == null) {
					// With resend_count at 0 and the info dialog showing, the time-out dialog is
					// shown and resend_count is set to 1. Otherwise the request is sent again
					// until resend_count falls below 0.
					if (get_info_dialog != null && get_info_dialog.isShowing() && resend_count == 0) {
						try {
							if (get_info_dialog.isShowing()) {
								get_info_dialog.dismiss();
								// The dialog is made once and reused by showDialog.
								showDialog(GETTING_FAILED_DIALOG);// time out
								resend_count = 1;
							}
						}
						catch (IllegalArgumentException e) {
							// to catch : View not attached to window manager
							Log.i("NewHomeMainPage", e.toString());
						}
						catch (NullPointerException e) {
							Log.i("NewHomeMainPage", e.toString());
						}
						catch (WindowManager.BadTokenException e) {
							Log.i("NewHomeMainPage", e.toString());
						}
					}
					else {
						// On a missing reply the request is sent again while resend_count stays
						// 0 or more after the decrement.
						resend_count--;
						// resend_count at 0 or above after the decrement resends; below 0 shows
						// the failure and puts it back to 1.
						if (resend_count >= 0) {
							// re-send.
							new GetOtherSettingsSupportinfoTask().execute(cd.camId);
						}
						else {
							try {
								showDialog(GETTING_FAILED_DIALOG);
							}
							catch (WindowManager.BadTokenException e) {
								// nothing to do: the activity window is no longer valid
							}
							resend_count = 1;
						}
					}
				}
				else {
					// 0 is success, a negative value a bad header, anything else the camera's
					// failed reason.
					int failedReason = parseReply(result);
					if (failedReason == 0) {
					    // The checked login becomes the saved one in cd; gateways also use the
					    // password for video and store it.
					    cd.save_account=Admin_data[0];
					    cd.save_password=Admin_data[1];
					    
					    if(CameraUtils.isSupportGateway(cd.model_id)) {
	                        cd.password=Admin_data[1];
	                        viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
					    }
	                    // With save_admin 1, the camera is written to the database and put into
	                    // home_info_map under its id.
	                    if(1==cd.save_admin){
	                        shareData.updateCamera2DB(cd.camId, cd);
	                        shareData.home_info_map.put(cd.camId+"", cd);
	                    }
					}
					else {
						int errId;
						// Reason 26 maps to the username error, 4 and 5 to their messages, others
						// to a generic message; only 26 shows its text here.
						switch (failedReason) {
							case 26:// password incorrect
								errId = R.string.usernameerror;
								break;
							case 4:
								errId = R.string.settings_updated_failed;
								break;
							case 5:
								errId = R.string.get_zwave_info_failed;
								break;
							default:
								errId = R.string.getsettings_get_Other_settings_failed;
								break;
						}
						Log.e("NewHomeMainPage", "Faield reason = " + failedReason + ". errId = " + errId + ", on GetOtherSettingsSupportinfoTask");
						if(failedReason==26) {
							showPasswordErrorDialog(errId);
						} else {
							// Other failures follow the same retry and GETTING_FAILED_DIALOG steps
							// as a missing reply.
							if (get_info_dialog != null && get_info_dialog.isShowing() && resend_count == 0) {
								try {
									if (get_info_dialog.isShowing()) {
										get_info_dialog.dismiss();
										showDialog(GETTING_FAILED_DIALOG);// time
										// out
										resend_count = 1;
									}
								}
								catch (IllegalArgumentException e) {
									// to catch : View not attached to window manager
									Log.i("NewHomeMainPage", e.toString());
								}
								catch (NullPointerException e) {
									Log.i("NewHomeMainPage", e.toString());
								}
								catch (WindowManager.BadTokenException e) {
									Log.i("NewHomeMainPage", e.toString());
								}
							}
							else {
								resend_count--;
								if (resend_count >= 0) {
									// re-send.
									new GetOtherSettingsSupportinfoTask().execute(cd.camId);
								}
								else {
									try {
										showDialog(GETTING_FAILED_DIALOG);
									}
									catch (WindowManager.BadTokenException e) {
										// nothing to do: the activity window is no longer valid
									}
									if (get_info_dialog.isShowing()) {
										get_info_dialog.dismiss();
										resend_count = 1;
									}
								}
							}
						}
						
					}

				}
			}

		}
		int parseReply(byte[] pkt) {
			// header: magic(2), payload length(2), version(1), message type(1), then tag/length/value entries
			if (pkt[0] == (byte) 0xAB && pkt[1] == (byte) 0xCD) {
				// Version is read at byte 4 here.
				if (1 != pkt[4]) {
					Log.e("NewHomeMainPage", String.format("message format version %d incorrect", pkt[4]));
					return -2;
				}
				// 5: message type
				int messageType = Utility.toUnsigned(pkt[5]);
				
				// Only message type 89 is accepted.
				if (89 != messageType) {
					{
						Log.e("NewHomeMainPage", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[5], 89));
						return -3;
					}
				}
				
				// The 16-bit length from bytes 2 and 3; the scan below runs while offset is below
				// this value.
				int pld_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
				int offset = 6;// 6: header size
				int responseCode = 1;
				int failedReason = 1;
				int modelID = 0;
				// Entries are tag, length, value; tags 40, 9 and 10 are read, others skipped.
				while (offset < pld_len) {
					byte t = pkt[offset];
					int len = Utility.toUnsigned(pkt[offset + 1]);
					switch (t) {
					case 40:// model id
						modelID = pkt[offset + 2];
						break;
					case 9:// response code
						responseCode = pkt[offset + 2];
						break;
					case 10:// failed reason
						failedReason = pkt[offset + 2];
						break;
					}
					// Moves past the tag and length bytes and the value.
					offset += 2 + len;
				}
				Log.d("NewHomeMainPage","Parse done!");
				// Response code and reason start at 1, so a reply without tag 9 returns reason 1.
				if (0 == responseCode) {
					Log.i("NewHomeMainPage", String.format("Play success! modelID = %d", modelID));					
					return 0;
				}
				else {
					Log.e("NewHomeMainPage", String.format("zwave responseCode = %d, failedReason = %d", responseCode, failedReason));
					return failedReason;
				}

			}
			else {
				Log.e("NewHomeMainPage", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
		}
	}

	private class SetPushNotification extends AsyncTask<String, Void, byte[]> {

		String push_register;
		String deviced_ID;
		/**
		 * Push credentials are read from static fields when the task object is created.
		 */
		String igetui_app_key = NewHomeListPage.app_key;
		String igetui_master_secret = NewHomeListPage.master_secret;
		String igetui_client_id = NewHomeListPage.client_id;

		/**
		 * Registration and device ids are read from SplashScreen's static fields when the task is
		 * created.
		 */
		SetPushNotification() {
			push_register = SplashScreen.registrationId;
			deviced_ID = SplashScreen.deviceId;
		}

		@Override
		protected byte[] doInBackground(String... params) {

			// When the client id is missing, the camera's registerId is used instead.
			if (NewHomeListPage.support_igetui) {
				if (igetui_client_id == null) igetui_client_id = cd.registerId;
			}

			String camid = params[0];
			DatagramSocket socket = null;
			try {
				socket = new DatagramSocket();
				// 35 s is longer than the button's 30 s revert, so without a reply the revert runs
				// first.
				socket.setSoTimeout(35000);// timeout in milliseconds
				ByteArrayList.list = new ArrayList<>();
				ByteArrayList.list.add((byte) 0xAB);
				ByteArrayList.list.add((byte) 0xCD);
				ByteArrayList.list.add((byte) 0x0);
				ByteArrayList.list.add((byte) 0x0);
				ByteArrayList.list.add((byte) 0x2);
				ByteArrayList.add2(167);
				ByteArrayList.add2(2, camid);
				ByteArrayList.add2(14, Admin_data[0]);
				ByteArrayList.add2(15, Admin_data[1]);

				// With NewHomeListPage.support_igetui set, three values go in tags 211 to 213;
				// otherwise the registration id goes in tag 165.
				if(NewHomeListPage.support_igetui) {
					ByteArrayList.add2(211,igetui_app_key);
					ByteArrayList.add2(212,igetui_client_id);
					ByteArrayList.add2(213,igetui_master_secret);
				}
				else 
					ByteArrayList.add2(165, push_register);

				ByteArrayList.add2(210, deviced_ID);
				
				// multiple camera support
				ArrayList<CameraData> camlist_array = shareData.getCameraListForHome(cd.camId);
				// The home's own camera data is added at the end of the list returned for this
				// home.
				camlist_array.add(cd);
				int list_size = camlist_array.size();
				
				// Camera ids are joined with no separator. Example: two sub-cameras A and B plus
				// home H give "ABH" under tag 251 and a count of 3 under tag 250.
				String camID_str="";
				for(int i=0;i<list_size;i++){
					camID_str+=camlist_array.get(i).camId;
				}
				Log.i("Kiwi","camID_str = "+camID_str);
				
				ByteArrayList.add2(250, (byte)list_size);
				// Tag 252 carries the state set by the alarm button.
				ByteArrayList.add2(252, (byte)home_alarm_status);
				ByteArrayList.add2(251,camID_str);
				
				ByteArrayList.list.add((byte) 0xfe);
				int len = ByteArrayList.list.size();
				// payload length, big-endian, excluding the 4 header bytes
				ByteArrayList.list.set(2, (byte)((len - 4) >> 8));
				ByteArrayList.list.set(3, (byte)((len - 4) & 0xFF));
				byte[] data	= ByteArrayList.getByteArray();
				// Debug logging of ids and the push trigger happens only with
				// NewHomeListPage.Debug_only.
				if (NewHomeListPage.Debug_only) {
					Log.i("NewHomeMainPage", "info camid  =" + camid);
					Log.i("NewHomeMainPage", "info push_register  =" + push_register);
					Log.i("NewHomeMainPage", "info deviced_ID Len =" + deviced_ID);
					Log.i("NewHomeMainPage", "info push_trigger  =" + cd.push_event);
				}
				InetAddress group;
				try {
					group = InetAddress.getByName("127.0.0.1");
					DatagramPacket packet = new DatagramPacket(data, len, group, 6037);
					try {
						socket.send(packet);
						// The reply is read into a 1514-byte buffer; a timeout ends in a null
						// result.
						byte[] b = new byte[1514];
						DatagramPacket p = new DatagramPacket(b, 1514);
						socket.receive(p);
						socket.close();
						return b;
					}
					catch (InterruptedIOException iie) {
					}
					catch (IOException ie) {
						Log.e("NewHomeMainPage", "IOException, ie = " + ie.toString());
					}
				}
				catch (UnknownHostException uhe) {
					Log.e("NewHomeMainPage", "UnknownHostException, uhe = " + uhe.toString());
				}
			}
			catch (SocketException se) {
				Log.e("NewHomeMainPage", "SocketException = " + se.toString());
			}
			finally {
				if (socket != null) {
					socket.close();
					socket = null;
				}
			}
			return null;
		}
		@Override
		protected void onPostExecute(byte[] result) {
			if (result == null) {
				// no reply: revert the alarm button and report the failure
				if (handler != null) handler.removeCallbacksAndMessages(null);
				// Reverted only if the 30 s revert has not run yet, since that clears
				// is_wait_alarm_btn; so the state is not flipped twice.
				if (is_wait_alarm_btn) {
					is_wait_alarm_btn = false;
					if (1 == cd.home_alarm_status) {
						cd.home_alarm_status = 0;
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
					}
					else {
						cd.home_alarm_status = 1;
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
					}
					viewModel.updateAlarmStatus(cd.home_alarm_status);
				}
				// The loading animation stops and a failure message shows in either case.
				if (load_AnimationDrawable != null) {
					load_AnimationDrawable.stop();
				}
				showAlarmSettingStatusDialog(R.string.settings_updated_failed);
			}
			else {
				int faildReason = parseReply(result);//return 0: OK, Non-zero: errorID
				if (handler != null) handler.removeCallbacksAndMessages(null);
				// Any reply frees the button and cancels the 30 s revert.
				is_wait_alarm_btn = false;
				// Accepted: the icon matches the new state, a matching message shows and cd is
				// written to the database.
				if (faildReason == 0) {
					//show alarm setting ok
					if (1 == cd.home_alarm_status) {
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
					}
					else {
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
					}
					if (load_AnimationDrawable != null) {
						load_AnimationDrawable.stop();
					}
					if (1 == cd.home_alarm_status) {
						showAlarmSettingStatusDialog(R.string.alarm_notification_enabled);
					}
					else {
						showAlarmSettingStatusDialog(R.string.alarm_notification_disabled);
					}
					shareData.updateCamera2DB(cd.camId,cd);
				}
				else {
					// setting rejected: revert the alarm button
					if (1 == cd.home_alarm_status) {
						// Rejected: the state flips back in cd and the database.
						cd.home_alarm_status = 0;
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
					}
					else {
						cd.home_alarm_status = 1;
						binding.alarmBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
					}
					viewModel.updateAlarmStatus(cd.home_alarm_status);
					if (load_AnimationDrawable != null) {
						load_AnimationDrawable.stop();
					}
					// A rejected request shows the disabled message whatever state was asked for.
					showAlarmSettingStatusDialog(R.string.alarm_notification_disabled);
				}
			}
		}
		int parseReply(byte[] pkt) {
			// header: magic(2), payload length(2), version(1), message type(1), then tag/length/value entries
			if (pkt[0] == (byte) 0xAB && pkt[1] == (byte) 0xCD) {
				// Version is read at byte 4; byte 5, the message type, is read but not compared.
				if (1 != pkt[4]) {
					Log.e("NewHomeMainPage", String.format("message format version %d incorrect", pkt[4]));
					return -2;
				}
				// 5: message type, not checked here
				Utility.toUnsigned(pkt[5]);
				// 16-bit length from bytes 2 and 3; the scan runs while offset is below it.
				int pld_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
				int offset = 6;// 6: header size
				int responseCode = 1;
				int failedReason = 1;
				int modelID = 0;
				// Entries are tag, length, value; unknown tags are logged and skipped.
				while (offset < pld_len) {
					byte t = pkt[offset];
					int len = Utility.toUnsigned(pkt[offset + 1]);
					switch (t) {
					case 40:// model id
						modelID = pkt[offset + 2];
						break;
					case 1:
						break;
					case 9:// response code
						responseCode = pkt[offset + 2];
						break;
					case 10:// failed reason
						failedReason = pkt[offset + 2];
						break;
					// -30 is tag 0xE2 as a signed byte; its value is copied into
					// push_resend_status and cd.
					case -30:// push update status
							byte Push_updated_info = pkt[offset + 2];
						    if (NewHomeListPage.Debug_only) {
								Log.i("NewHomeMainPage", "push is OK ?"  + Push_updated_info);
							}
							push_resend_status=Push_updated_info;
							cd.push_resend_status=push_resend_status;
						break;
					default:
						Log.e("NewHomeMainPage", String.format("unknown variable 0x%x", t));
						break;
					}
					// Moves past the tag and length bytes and the value.
					offset += 2 + len;
				}
				Log.d("NewHomeMainPage","Parse done!");
				if (0 == responseCode) {
					Log.i("NewHomeMainPage", String.format("Play success! modelID = %d", modelID));					
					return 0;// no error
				}
				else {
					Log.e("NewHomeMainPage", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
					return failedReason;
				}

			}
			else {
				Log.e("NewHomeMainPage", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
		}
	}
}
