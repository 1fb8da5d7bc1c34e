package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ObservableBoolean;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.CameraTask.LocalSearchAsyncTask;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.HouseMode.HouseMode;
import com.cydenex.utility.HouseMode.HouseModeFactory;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.TemperatureTestDialog;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveFirmwareUpgrade.ZwaveDeviceFWUpgradeHelper;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;

/**
 * Home main page: camera, device, room and scene pages, house mode switching
 * and the related fade/rotate animations.
 */
public class NewHomeMainPage extends SVBaseActivity  implements C2DMMessageReceiver.OnHouseModeChangeListener {
	private static final String _TAG = "NewHomeMainPage";
	int old_click_button_type = -1;
	int newPage = -1;
	int oldPage = -1;

	boolean fullPage = false;
	boolean isSelectFragment = false;
	boolean is_wait_alarm_btn = false;

	public static int home_width;
	public static int home_height;
	public static ObservableBoolean show_room_title = new ObservableBoolean(false);
	static boolean camera_on_lan = false;
	public static CameraData cd;
	private CameraInfo cameraInfo;

	public static ObservableBoolean not_close_fragment = new ObservableBoolean(false);
	public static ObservableBoolean group_goto_helf = new ObservableBoolean(false);

	public static boolean show_camera_title;
	public static boolean show_device_title;

	public static boolean show_scene_title = false;
	public static Bitmap cropBitmap = null,cropBitmap_new=null;

	public static int click_button_type = -1;
	public static boolean isScreenOn = true;
	public static boolean isCurrentVideoPWCorrect = true;
	public static String image_path = null;

	/**
	 * This field is static, so it is shared by every instance of this page and is overwritten by
	 * onChange.
	 */
	static HouseMode houseMode;
	static RelativeLayout houseModeBackgroundRelativeLayout;
	static Button houseModeInitialButton;
	static TextView houseModeInitialTextView;

	private CustomProgressDialog get_info_dialog;
	private CustomProgressDialog loadingDialog;
	private LoadingDialog load_dialog;
	private WindowManager windowManager;
	private WindowManager.LayoutParams wmParams;
	private RelativeLayout mFloatLayout;
	private ImageView mFloatView;
	Intent intent = new Intent();
	ZwaveShareData shareData = ZwaveShareData.instance();
	private NewHomeMainPageZwaveBinding binding;
	private NewHomeMainPageViewModel viewModel;
	private NewRoomPageViewModel roomViewModel ;
	public CompositeDisposable mCompositeDisposable;
	private Handler handler;
	private String Admin_data[] =new String[2];
	boolean get_all_node_status =false;
	boolean is_setting = false;
	private int camera_count;
	int send_zwave_type , node_size =-1 ,room_size = -1,scene_size = -1;
	private ImageView devicecircul,roomcircul,scenecircul;
	private ObjectAnimator deviceRotate,roomRotate,sceneRotate;
	private ObjectAnimator fadeInOutDevice,fadeInOutRoom,fadeInOutScene;
	private ObjectAnimator animator,animatorTextview;
	private ProgressBar circularProgressInitial;
	private RadioButton[] choose_d4_camera;
	private CameraData select_d4_cd;
	private ArrayList<CameraData> subCameraList;
	private Dialog selectCameraDialog;
	private FirmwareUpgradeHelper firmwareUpgradeHelper;
	public boolean isDevicePage;
	private boolean isGotoHotKey;
	int[] send_cmd_data,req_type;
	int fromY, toY;
	int home_alarm_status;
	int push_resend_status;
	int pixels;
	float scale;

	int camera_size=0, fail_number =0;
	int[] channel_number = {0,0},req_get_type={0,0,0,0,0};
	private TemperatureTestDialog temperatureDialog;
	int GET_ALL_NODES_INFO_DATA[] = {0,207,0,4,0,0,0,0};
	/**
	 * Requests are built from 8-int blocks. This 24-int array holds three requests: the first
	 * block equals GET_ALL_NODES_INFO_DATA and the last equals ROOM_GET_ALL_INFO_DATA.
	 */
	int GET_ALL_NODES_DEVICE_ROOOM[] = {0,207,0,4,0,0,0,0,0,205,0,4,0,0,0,0,0,218,0,4,0,0,0,0};
	int GET_SECOND_NODE_ALL_INFO[] = {0,240,0,4,0,0,0,0};
	/**
	 * This is the previous 24-int array followed by the SCENE_GET_ALL_INFO_DATA block, so it holds
	 * 32 ints, or four requests.
	 */
	int GET_ALL_NODES_DEVICE_ROOOM_SCENE[] = {0,207,0,4,0,0,0,0,0,205,0,4,0,0,0,0,0,218,0,4,0,0,0,0,0,227,0,4,0,0,0,0};
	int ROOM_GET_ALL_INFO_DATA[] = {0,218,0,4,0,0,0,0};
	int SCENE_GET_ALL_INFO_DATA[] = {0,227,0,4,0,0,0,0};
	String new_admin_user,new_pw;

	String CAMERA_FRAGMENT_TAG = "camera_fragment";
	String DEVICE_FRAGMENT_TAG = "device_fragment";
	String ROOM_FRAGMENT_TAG = "room_fragment";
	String SCENE_FRAGMENT_TAG = "scene_fragment";
	private String HOTKEY_FRAGMENT_TAG = "hotkey_fragment";
	private String PLAYBACK_FRAGMENT_TAG = "playback_fragment";
	private String GATEWAY_SETTING_FRAGMENT_TAG = "gw_setting_fragment";

	private AnimationDrawable load_AnimationDrawable = null;
	int resend_count = 1;
	boolean use_fixed_ip = false;

	private int newChooseHouseMode = 0;

	private ZwaveDeviceUpdateListener updateListener = ZwaveDeviceUpdateListener.instance();
	private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();

	boolean inBackground = false;

	private final int Time_Out=1;
	private final int Authentication_dialog=4;
	private final int GETTING_FAILED_DIALOG=8;
	private static final int INPUT_VIDEOPW = 5;
	private static final int STOP_LOADING = 6;

	private static final int CHECK_SETPOINT = 7;

	private static final  int HAS_NETWORK_AND_START_UPGRADE=8;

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

	private final int fateInTime = 100;
	private final int rotateTime = 900;

	private CustomProgressDialog houseModeLoadingDialog;

	final Handler longHandler = new Handler();
	private boolean isLongPressHandlerActivated = false;
	// Long press: show the camera selection dialog and vibrate
	Runnable mLongPressed = new Runnable() {
		@Override
		public void run() {
			// The flag is set before the dialog opens, so it is already true while the dialog is
			// showing.
			isLongPressHandlerActivated = true;
			selectCameraDialog = selectChangeCameraDialog();
			selectCameraDialog.show();
			((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
		}
	};

	private long fileSize = 0L;
	private int localSearchReTryCounts = 0;
	// Retries the local camera search up to three more times when it fails or finds nothing
	private LocalSearchAsyncTask.Callback localSearchCallback = new LocalSearchAsyncTask.Callback() {
		@Override
		public void onFinish() {
			// The post-increment means retries start while the counter reads 0, 1 or 2; the fourth
			// check sees 3, skips the retry and resets the counter to 0. A result that finds
			// cameras also resets it.
			if (shareData.firstLocoalCamList.size() == 0 && localSearchReTryCounts++ <= 2) {
				LocalSearchAsyncTask task = new LocalSearchAsyncTask();
				task.setCallBack(localSearchCallback);
				// Each retry searches for the current static cd as it is when the retry starts,
				// not the camera the first search used.
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CameraData[]{cd});
				Log.i("DevTest", "LocalSearchAsyncTask onFinish: size equals 0 so retry again:" + localSearchReTryCounts);
				return;
			}
			localSearchReTryCounts = 0;
		}

		@Override
		public void onFail() {
			// This shares the counter with onFinish, so any mix of failures and empty results uses
			// the same budget of three retries.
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

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case -1:
					// All three spinners are cancelled before one restarts, so only the spinner
					// for the current page runs. Pages other than 1 to 3 leave all of them
					// stopped.
					deviceRotate.cancel();
					roomRotate.cancel();
					sceneRotate.cancel();
					if(newPage==1) {
						// Alpha is reset because the fade animators can leave the view faded out.
						devicecircul.setAlpha(1.0f);
						devicecircul.setVisibility(View.VISIBLE);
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
						// The same animator is reused on every page change, so old listeners are
						// removed first. Without this, each run would stack another listener and
						// gotoFragment would fire once per stacked listener.
						fadeInOutDevice.removeAllListeners();
						fadeInOutDevice.addListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(final Animator animation) {

							}

							@Override
							public void onAnimationEnd(final Animator animation) {
								// click_button_type is read when the fade ends, so a button
								// pressed during the fade decides which fragment opens.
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
					// Opens the fragment at once, without the fade used by message 3.
					gotoFragment(click_button_type);
					break;
				case 5:
					viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
					break;
				case STOP_LOADING:
					stopCircular();
					break;
				// GETTING_FAILED_DIALOG has the same value, 8, so any message with what 8 reaches
				// this branch in this handler.
				case HAS_NETWORK_AND_START_UPGRADE:
					new ZwaveDeviceFWUpgradeHelper(NewHomeMainPage.this, cd.camId, () -> {
					});
					break;
			}
		}
	};

	@Override
	public void onChange(String camId, int mode) {
		// Changes for another camera are ignored only when a current camera id is known. While cd
		// or its camId is null, a change from any camera is applied.
		if (cd != null && cd.camId != null && !camId.equals(cd.camId)) {
			return;
		}
		try {
			// The static houseMode is replaced before the views are updated. If a later step
			// throws, the field holds the new mode while the button and text still show the old
			// one.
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
		// Only the hidden-UI and background trim levels mark the page as backgrounded; other
		// levels are ignored. Nothing here sets inBackground back to false.
		if (level != TRIM_MEMORY_UI_HIDDEN && level != TRIM_MEMORY_BACKGROUND) {
			return;
		}
		Log.e("devlog", "onTrimMemory");
		inBackground = true;
	}
}
