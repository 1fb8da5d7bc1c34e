/*
 * Drives the main screen for one camera or gateway home. It loads the current camera record
 * through NewHomeMainPageViewModel, settles its video password, shows the house mode, the camera,
 * device, room and scene counts, and a live picture on the large image button. Tapping a tile asks
 * the view model for Z-Wave data, and when the done event arrives, the matching list fragment
 * slides into fragmentLayout; tapping the same tile again, or pressing back, closes it. Shared
 * state sits in oldPage (the open panel, -1 for none), newPage (the requested panel) and
 * loadingData, which blocks a second fetch until the done event or closeFragments clears it.
 * Results from the live, add-camera and edit screens return through onActivityResult and update
 * the database, the shared camera list and the picture.
 */
package com.cydenex.mCamView2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.jakewharton.rxbinding2.view.RxView;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.HDFragments.NewHomeControlInfoFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.HDFragments.SelectForPlaybackFunction;
import com.cydenex.mCamView2.databinding.IngelecMainPageLayoutBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.AutoFirmwareUpgarde.SFTPFirmwareUpgradeHelper;
import com.cydenex.utility.CameraTask.SendChangeCameraNameToPushServer;
import com.cydenex.utility.CameraTask.SetHouseModePushAsyncTask;
import com.cydenex.utility.CameraTask.SetIncomingCallPushAsyncTask;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * Implements the house-mode change callback so that a mode change for this camera updates the mode
 * icon while the screen is between onStart and onStop.
 */
public class IngelecMainActivity extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener {
    private String TAG = "IngelecMainActivity";
    private IngelecMainPageLayoutBinding binding;
    private CameraData cameraData;
    private NewHomeMainPageViewModel viewModel;
    /**
     * Process-wide shared state holds the node, room and scene totals, the count TextViews, the
     * in-memory camera list, the image path map and nodeID_map, which this screen reads and writes
     * alongside other screens.
     */
    private ZwaveShareData shareData = ZwaveShareData.instance();
    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();

    /**
     * Holds every RxView click subscription made in initClickListeners so onDestroy can release
     * them together.
     */
    private CompositeDisposable mCompositeDisposable =new CompositeDisposable();

    /**
     * Page ids are 1 device list, 2 room page, 3 scene page, 4 house mode with hotkeys, 5 camera
     * list. oldPage is the panel currently shown in fragmentLayout, or -1 when none is open;
     * newPage is the page most recently requested, and the done event and the spinner code read
     * it.
     */
    private int oldPage =-1,newPage=-1;
    /**
     * These tags are attached when gotoFragment adds or replaces a panel, and closeFragments looks
     * the fragment up by the same tag to remove it, so each tag must stay paired with its page id.
     */
    private String DEVICE_FRAGMENT_TAG = "device_fragment";
    private String ROOM_FRAGMENT_TAG ="room_fragment";
    private String SCENE_FRAGMENT_TAG ="scene_fragment";
    private String CAMERA_FRAGMENT_TAG ="camera_fragment";
    /**
     * True while a Z-Wave fetch started by a tile tap is in flight; every tile handler checks it
     * first, so a second tap cannot start an overlapping fetch. It is cleared by the done event
     * and by closeFragments.
     */
    private boolean loadingData=false;

    /**
     * Chooses the panel height used by the fullPage animation, 560 dp on a tablet and 362 dp
     * otherwise.
     */
    private boolean isTabletDevice = false ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout and binds it; every later step reaches its views through binding, so
        // this must run first.
        binding = DataBindingUtil.setContentView(this, R.layout.ingelec_main_page_layout);
        viewModel = new ViewModelProvider(this).get(NewHomeMainPageViewModel.class);
        // The camera record is read once here, and most handlers work on this in-memory copy until
        // a result or event reloads it.
        this.cameraData = viewModel.getCurrentCameraDataFromRealm();

        // For gateway models the saved password becomes the video password, so a gateway with a
        // stored password skips the input dialog below.
        if(CameraUtils.isSupportGateway(cameraData.model_id)) {
            cameraData.password = cameraData.save_password;
        }

        // When the firmware parser reports a newer build for this client model and version, the
        // upgrade helper starts, and its finish callback records the parser's new version number
        // in the database.
        if(firmwareUpgradeParser.canUpdateFW(cameraData.clientModelID , String.valueOf(cameraData.firmware_version))){
            new SFTPFirmwareUpgradeHelper(this,cameraData.camId, () -> {
                Log.e("Eric","call upgrade finish callBack");
                viewModel.updateFwVer(cameraData.camId,firmwareUpgradeParser.getNewFWVersion(cameraData.clientModelID));
            });
        }


        // Without a video password, an admin on a user-managed device or any user on another
        // device must type one; a non-admin on a user-managed device falls back to the saved
        // password instead.
        if (cameraData.password == null) {
            if (CameraUtils.isSupportUserManagement(cameraData)) {
                if (AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority()))
                    showInputPwDialog();
                else
                    cameraData.password = cameraData.save_password;
            } else
                showInputPwDialog();
        }else {
            // A gateway that already has a password is rewritten to the saved one, and that value
            // is also stored as its video password so the database matches memory.
            if(CameraUtils.isSupportGateway(cameraData.model_id)) {
                cameraData.password = cameraData.save_password;
                viewModel.updateVideoPasswordByCamId(cameraData.camId,cameraData.password);
            }
        }

        // Publishes the record through a static field so other screens can read the same camera.
        NewHomeMainPage.cd = cameraData;
        binding.homeTxt.setText(cameraData.name);

        // Counts and click handlers are set up before the house-mode push check, the picture load
        // and the spinner animators; setCircularAnim must run before any tile tap, because
        // doCircleAnim and stopCircular use its animators.
        initDeviceRoomSceneCount();
        initClickListeners();
        initObserverEvents();
        checkToSetHouseModePush();
        reflashLiveImage();
        setCircularAnim();
        isTabletDevice = CameraUtils.isTabletDevice(this);
    }

    /**
     * The long press runs only for gateways: ACTION_DOWN on the home button posts mLongPressed
     * after 750 ms, and ACTION_UP removes it, so only a hold of at least 750 ms opens the camera
     * chooser and vibrates for 200 ms.
     */
    final Handler longHandler = new Handler();
    private boolean isLongPressHandlerActivated = false;
    Runnable mLongPressed = new Runnable() {
        public void run() {
            isLongPressHandlerActivated = true;
            selectChangeCameraDialog();
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(200);
        }
    };
    
    // 1 = home, 2 = sleep, 4 = away
    private void setHouseModeUI(int mode){
        switch (mode){
            case 1:
                binding.houseModeImg.setBackgroundResource(R.drawable.abus_home_mode_selector);
                binding.houseModeText.setText(R.string.show_house_mode_home);
                break;
            case 2:
                binding.houseModeImg.setBackgroundResource(R.drawable.abus_sleep_mode_selector);
                binding.houseModeText.setText(R.string.show_house_mode_sleep);
                break;
            case 4:
                binding.houseModeImg.setBackgroundResource(R.drawable.abus_away_mode_selector);
                binding.houseModeText.setText(R.string.show_house_mode_away);
                break;
        }
    }

    /**
     * The stored mode is shown at once from local data, and the push registration below runs only
     * after NetworkManager reports connectivity.
     */
    private void checkToSetHouseModePush(){
        int currentHouseMode = viewModel.getCurrentHouseMode();
        setHouseModeUI(currentHouseMode);

        final NetworkManager networkManager = new NetworkManager(isOnline -> {
            // Shifting push_event right by 8 and casting to byte keeps bits 8 to 15; when the
            // first entry of the bit list Utility.byteToBit returns is false, the house-mode push
            // is registered first.
            if (isOnline && cameraData != null && !Utility.byteToBit((byte) (cameraData.push_event >> 8)).get(0) ) {
                final SetHouseModePushAsyncTask asyncTask = new SetHouseModePushAsyncTask();
                asyncTask.setCallBack(result -> {
                    // Bit value 2 of push_event marks incoming-call push. For example push_event =
                    // 5 (binary 101) gives 5 & 2 = 0, so a doorbell model is registered for it
                    // after the house-mode task returns.
                    if (isOnline && cameraData != null && (cameraData.push_event & 2) == 0 && CameraUtils.isSupportDoorBell(cameraData.model_id) ) {
                        new SetIncomingCallPushAsyncTask().execute(cameraData);
                    }
                });
                asyncTask.execute(cameraData);
            } else if (isOnline && cameraData != null && (cameraData.push_event & 2) == 0 && CameraUtils.isSupportDoorBell(cameraData.model_id)) {
                new SetIncomingCallPushAsyncTask().execute(cameraData);
            } else {
                // Offline, or with nothing left to register, the current push_event is sent to the
                // server through the view model.
                viewModel.setPushEventToServer(cameraData);
            }
        });
        networkManager.checkNetwork();
    }

    /**
     * A negative total in the shared data means the count is not known yet and is shown as "?".
     * For example totalNodeCount -1 shows "?", while 0 shows "0".
     */
    private void initDeviceRoomSceneCount() {
        int cameraCnt = viewModel.getSubCamerasFromHome().size();
        int deviceCnt = shareData.totalNodeCount;
        int roomCnt = shareData.totalRoomCount;
        int sceneCnt = shareData.totalSceneCount;
        binding.cameraCount.setText(cameraCnt+"");
        if (deviceCnt > -1) {
            binding.deviceCount.setText(deviceCnt + "");
        }else {
            binding.deviceCount.setText("?");
        }
        if (roomCnt > -1) {
            binding.roomCount.setText(roomCnt + "");
        }else {
            binding.roomCount.setText("?");
        }
        if (sceneCnt > -1) {
            binding.sceneCount.setText(sceneCnt + "");
        }else
            binding.sceneCount.setText("?");
        // The count TextViews are handed to the shared data so code outside this screen can update
        // the numbers in place.
        shareData.camera_txt = binding.cameraCount;
        shareData.device_txt = binding.deviceCount;
        shareData.room_txt = binding.roomCount;
        shareData.scene_txt = binding.sceneCount;
    }

    private void initClickListeners() {
        // Returns RESULT_OK so the caller knows the user left normally.
        binding.backBtn.setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent());
            finish();
        });
        // throttleFirst lets the first tap in each 500 ms window through and drops the rest. For
        // example, taps at 0, 200 and 600 ms run the handler at 0 and 600 ms only.
        mCompositeDisposable.add(RxView.clicks(binding.pushBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> doClickPushEvent()));

        mCompositeDisposable.add(RxView.clicks(binding.playbackBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> doPlaybackEvent()));

        mCompositeDisposable.add(RxView.clicks(binding.gatewaySettingBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> doClickSettingEvent()));

        mCompositeDisposable.add(RxView.clicks(binding.cameraLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> doClickCameraEvent()));

        mCompositeDisposable.add(RxView.clicks(binding.deviceLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> doClickDeviceEvent()));

        mCompositeDisposable.add(RxView.clicks(binding.roomLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> doClickRoomEvent()));

        mCompositeDisposable.add(RxView.clicks(binding.sceneLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> doClickSceneEvent()));

        // The home button uses a one second window because each accepted tap may start a new
        // activity.
        mCompositeDisposable.add(RxView.clicks(binding.homeBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // Live view is allowed when the device has no user management, or when the
                    // user's authority includes live access.
                    if (!CameraUtils.isSupportUserManagement(cameraData) || AuthorityUtils.hasLiveAuthority(this, viewModel.getUserAuthority())) {
                        // If the database copy lost its password, the in-memory one is written
                        // back before any live screen reads the record.
                        if (viewModel.getCurrentCameraDataFromRealm().password== null)
                            viewModel.updateVideoPasswordByCamId(cameraData.camId,cameraData.password);

                        // Gateway homes branch three ways: with no sub-camera the add-camera flow
                        // starts with request code 0; with sub-cameras but no default the chooser
                        // dialog opens; otherwise the default sub-camera's live view opens with
                        // request code 2.
                        if(CameraUtils.isSupportGateway(cameraData.model_id)){
                            if(!viewModel.checkHasSubCamera()){
                                NewHomeNamePage.addControll = false;
                                Bundle bundle = new Bundle();
                                Intent i = new Intent();
                                bundle.putInt("Home", 0);
                                i.putExtras(bundle);
                                i.setClass(this, NewUseForItemlAddCamera.class);
                                this.startActivityForResult(i, 0);
                            }else if(!viewModel.hasDefaultCamera()) {
                                binding.homeBtn.clearColorFilter();
                                selectChangeCameraDialog();
                            }else {
                                // A connectivity status of 0 stops the live view from opening and
                                // gives no message; the grey filter from the press is cleared on
                                // ACTION_UP.
                                if (NetworkUtil.getConnectivityStatus(this) != 0) {
                                    binding.homeBtn.clearColorFilter();
                                    CameraData selectCD = viewModel.getSelectToPlayCameraInfo();
                                    // Marks the sub-camera as selected before launching, and the
                                    // code 2 result path deselects it again.
                                    viewModel.selectSubCameraInfo(selectCD.camId);
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("CameraData", selectCD);
                                    intent.putExtras(bundle);
                                    intent.setClass(this, LiveVideoActivityZ.class);
                                    startActivityForResult(intent, 2,
                                            ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage).toBundle());
                                }
                            }
                        }else {
                            if (NetworkUtil.getConnectivityStatus(this) != 0) {
                                binding.homeBtn.clearColorFilter();
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("CameraData", viewModel.getCurrentCameraDataFromRealm());
                                intent.putExtras(bundle);
                                // A doorbell model opens the incoming-call page instead of the
                                // plain live view; both return with request code 2.
                                if (CameraUtils.isSupportDoorBell(cameraData.model_id))
                                    intent.setClass(this, IncomingCallPage.class);
                                else
                                    intent.setClass(this, LiveVideoActivityZ.class);
                                startActivityForResult(intent, 2,
                                        ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage).toBundle());
                            }
                        }
                    }
                }));

        // Darkens the button while pressed and drives the long-press timer. While
        // MessageReceivedActivity.goPushViedo is set, touches get no feedback and no timer.
        binding.homeBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!MessageReceivedActivity.goPushViedo) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        binding.homeBtn.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        if(CameraUtils.isSupportGateway(cameraData.model_id))
                            longHandler.postDelayed(mLongPressed, 750);
                    }

                    // Removing the callback on release stops a short tap from turning into a long
                    // press; the grey filter is cleared whether or not the long press fired.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        longHandler.removeCallbacks(mLongPressed);
                        if (isLongPressHandlerActivated) {
                            isLongPressHandlerActivated = false;
                            binding.homeBtn.clearColorFilter();
                        } else {
                            binding.homeBtn.clearColorFilter();
                        }
                    }
                }
                // Returning false lets the view's own touch handling go on, so the click stream
                // above still sees taps.
                return false;
            }
        });

        // Opens the house mode with hotkeys panel through a Z-Wave fetch, like the other tiles.
        mCompositeDisposable.add(RxView.clicks(binding.houseModeRelayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> doClickHotkeyEvent()));
    }

    private void initObserverEvents() {
        // A failed push on/off request only closes the loading dialog and reports failure; the
        // button keeps its icon.
        viewModel.setPushStatusFail.observe(this,aVoid -> {
            dismissLoadingDialog();
            String message = getResources().getString(R.string.settings_updated_failed);
            new MessageDialog(this, "", message).show();
        });

        // After a successful toggle, the icon and message come from home_alarm_status re-read from
        // the view model rather than from the requested value, so they match what was stored.
        viewModel.setPushStatusEvent.observe(this, sendPushNotificationOnOff_return_msg -> {
            dismissLoadingDialog();
            if (sendPushNotificationOnOff_return_msg.failReason == 0) {
                int camera_push_on = viewModel.getSelectedCameraInfo().getHome_alarm_status();
                if (1 == camera_push_on) {
                    binding.pushBtn.setBackgroundResource(R.drawable.abus_alarm_push_on);
                    String message = getResources().getString(R.string.alarm_notification_enabled);
                    new AlertCustomDialog(this)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create()
                            .show();
                } else {
                    binding.pushBtn.setBackgroundResource(R.drawable.abus_alarm_push_on_b);
                    String message = getResources().getString(R.string.alarm_notification_disabled);
                    new AlertCustomDialog(this)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create()
                            .show();
                }
            } else
            {
                String message = getResources().getString(R.string.alarm_notification_disabled);
                new AlertCustomDialog(this)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelButtonGone()
                        .create()
                        .show();
            }
        });

        // Fires when the fetch started by a tile tap completes. The pending visible loading dialog
        // is cancelled before the panel for newPage is shown.
        viewModel.getZwaveInfoDoneEvent.observe(this, aVoid -> {
            dismissInVisibleLoadingDialog();
            dialogHandler.removeCallbacks(dialogRunnable);
            // Page 4 goes to the right-hand frame through startFragment, not through gotoFragment,
            // so oldPage is not updated for it.
            if(newPage==4){
                dismissLoadingDialog();
                startFragment(R.id.rightFrameLayout, new HouseModeWithHotkeyFragment());
            }else {
                gotoFragment(newPage);
            }
            // Clearing the flag only after the fragment is shown keeps taps blocked during the
            // transaction.
            loadingData = false;
            stopCircular();
        });

        // On a stream error, any open panel closes, which also clears loadingData, and a time-out
        // message is shown.
        viewModel.getZwaveInfoOnErrorEvent.observe(this,throwable -> {
                closeFragments();
                stopCircular();
                showTimeOutDialog();
        });

        viewModel.getZwaveInfoFailEvent.observe(this,baseBackEvent -> {
                closeFragments();
                stopCircular();
                // A fail code with text is shown through FailCodeConverter. Codes 12 to 17
                // inclusive also clear the saved account and password in memory and in the
                // database once the message is closed, then ask for credentials again; failReason
                // 12 does this, 11 and 18 do not.
                if (baseBackEvent.hasFailCode) {
                    String title = getResources().getText(R.string.warning).toString();
                    String msg = FailCodeConverter.toString(getResources(), baseBackEvent.failReason);
                    new MessageDialog(this, title, msg)
                            .setCallback(dialog -> {
                                if (baseBackEvent.failReason > 11 && baseBackEvent.failReason < 18) {
                                    cameraData.save_account = "";
                                    cameraData.save_password = "";
                                    viewModel.updateSelectCameraInfo(cameraData.camId, cameraData.save_account, cameraData.save_password);
                                    showAccountErrorDialog();
                                }
                            })
                            .show();
                } else {
                    // Without a fail code text, failReason picks a specific dialog below.
                    selete_error_dialog(baseBackEvent.failReason);
                }
        });
    }


    /**
     * A failCode of 0 means no error and shows nothing. Code 3 shows the no-internet dialog, 26
     * asks for credentials again, and any other non-zero code shows the generic Z-Wave failure
     * dialog.
     */
    public void selete_error_dialog(int failCode) {
        if (failCode == 0) {
            return;
        }
        Log.i(TAG, String.format("show error msg -> fail code = %d", failCode));
        switch (failCode) {
            case 3:
                showNotInternetDialog();
                break;
            case 23:
                // For code 23 the device's own network is checked first: online means the gateway
                // itself is unreachable, offline means the phone has no internet. Each dialog is
                // posted to the main looper so it is shown on the UI thread, whatever thread the
                // NetworkManager callback uses.
                NetworkManager manager = new NetworkManager(isOnline -> {
                    if (isOnline) {
                        new Handler(getMainLooper()).post(() -> showGatewayOfflineDialog());
                    } else {
                        new Handler(getMainLooper()).post(() -> showNotInternetDialog());
                    }
                });
                manager.checkNetwork();
                break;
            case 26:
                showAccountErrorDialog();
                break;
            default:
                showGetZwaveInformationFailDialog();
                break;
        }
    }

    /**
     * Restores a missing database password before the playback chooser opens in the right-hand
     * frame.
     */
    private void doPlaybackEvent(){
        if(viewModel.getCurrentCameraDataFromRealm().password==null){
            Log.e("Eric","password is null, set it again");
            viewModel.updateVideoPasswordByCamId(cameraData.camId,cameraData.password);
        }
            startFragment(R.id.rightFrameLayout, new SelectForPlaybackFunction());
    }

    /**
     * The loading dialog shown here is closed by either setPushStatusEvent or setPushStatusFail.
     */
    private void doClickPushEvent(){
        showLoadingDialog();
        // Status 1 counts as on, so the request is the opposite; any other status value asks to
        // turn push on.
        boolean isTurnOnPushNotification = viewModel.getSelectedCameraInfo().getHome_alarm_status() == 1;
        viewModel.setSetPushNotificationOnOff(!isTurnOnPushNotification);
    }

    /**
     * The settings panel receives this screen's in-memory record, so the database password is
     * restored first for screens that reload it.
     */
    private void doClickSettingEvent(){
        if(viewModel.getCurrentCameraDataFromRealm().password==null)
            viewModel.updateVideoPasswordByCamId(cameraData.camId,cameraData.password);

        // When the function bits are missing, the online-status request is sent again to fetch
        // them; the panel still opens at once, without waiting for the reply.
        if(CameraUtils.isFunctionBitNull(cameraData.function_bits)){
            LogUtils.e(TAG,cameraData.camId+" is no function_bits --> Reget");
            viewModel.sendCheckSingleCamIDsOnlineStatusRequst(cameraData.camId);
        }

        // Gateways open the other-settings panel and other models the home control info panel;
        // both go into rightFrameLayout with the record in the bundle.
        if (CameraUtils.isSupportGateway(cameraData.model_id)){
            Bundle bundle = new Bundle();
            bundle.putSerializable("CameraData", cameraData);
            startFragment(R.id.rightFrameLayout, OtherSettingsFragment.newInstance(bundle));
        }else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("CameraData", cameraData);
            startFragment(R.id.rightFrameLayout, NewHomeControlInfoFragment.newInstance(bundle));
        }
    }

    /**
     * Page 4 fetches with all three flags true. The invisible loading dialog blocks input at once,
     * and the visible one appears only if the data has not arrived within 1500 ms.
     */
    private void doClickHotkeyEvent(){
        if (loadingData == false && !loadingData) {
            newPage = 4;
            loadingData = true;
            showInvisibleLoadingDialog();
            dialogHandler.postDelayed(dialogRunnable, 1500);
            viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(),true,true,true);
        }
    }

    /**
     * The camera list needs no Z-Wave fetch, so it opens at once without setting loadingData; a
     * second tap while it is open closes it.
     */
    private void doClickCameraEvent(){
        if(!loadingData) {
            if (oldPage == 5) {
                closeFragments();
                return;
            }

            if (!loadingData) {
                newPage = 5;
                gotoFragment(5);
                // With newPage 5, doCircleAnim cancels all three spinners and starts none.
                doCircleAnim();
            }
        }
    }

    /**
     * Tapping the device tile while the device list is open closes it and saves the push setting
     * map to preferences, like writeSettingsToFile.
     */
    private void doClickDeviceEvent(){
        if(!loadingData) {
            if (oldPage == 1) {
                closeFragments();
                SharedPreferences nodeID_profile = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", MODE_PRIVATE);
                SharedPreferences.Editor nodeIDProfileEditor = nodeID_profile.edit();
                try {
                    nodeIDProfileEditor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
                } catch (IOException e) {
                    Log.i("Qoo", e.getMessage());
                }
                // commit writes synchronously, so the map is on disk before the panel state
                // resets.
                nodeIDProfileEditor.commit();
                return;
            }

            // Reaching here with page 1 not open starts the device fetch. The spinner starts next
            // to the tile at once and stops when the fetch completes.
            if (!loadingData) {
                newPage = 1;
                loadingData = true;
                showInvisibleLoadingDialog();
                dialogHandler.postDelayed(dialogRunnable, 1500);
                // The device page asks for data with all three flags false; room uses false, true,
                // true, and scene and hotkeys use true, true, true.
                viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(),false,false,false);
                doCircleAnim();
            }
        }
    }

    /**
     * Same open and close toggle as the device tile, for page 2.
     */
    private void doClickRoomEvent(){
        if(!loadingData) {
            if (oldPage == 2) {
                closeFragments();
                return;
            }

            if (!loadingData) {
                newPage = 2;
                loadingData = true;
                showInvisibleLoadingDialog();
                dialogHandler.postDelayed(dialogRunnable, 1500);
                viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(),false,true,true);
                doCircleAnim();
            }
        }
    }

    /**
     * Same open and close toggle as the device tile, for page 3.
     */
    private void doClickSceneEvent(){
        if(!loadingData) {
            if (oldPage == 3) {
                closeFragments();
                return;
            }

            if (!loadingData) {
                newPage = 3;
                loadingData = true;
                showInvisibleLoadingDialog();
                dialogHandler.postDelayed(dialogRunnable, 1500);
                viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(),true,true,true);
                doCircleAnim();
            }
        }
    }

    /**
     * The 1500 ms delayed post of dialogRunnable is what upgrades the invisible loading dialog to
     * a visible one; the done event and closeFragments remove it.
     */
    private Handler dialogHandler = new Handler();
    private Runnable dialogRunnable = () -> showLoadingDialog();

    /**
     * Asks for the video password in a dialog that cannot be cancelled and has no cancel button,
     * so it stays until a valid password is entered.
     */
    private void showInputPwDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.video_pw_dialog, null);
        EditText pwEdit = (EditText) view.findViewById(R.id.password_edit);
        final AlertCustomDialog alertDialog = new AlertCustomDialog(this)
                .setTitle(R.string.please_input_video_pw)
                .setView(view)
                .setCancelable(false)
                .setCancelButtonGone()
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                })
                .create();
        alertDialog.show();
        // The listener is attached after show(); it takes over from the empty one given to the
        // builder, and the dialog is dismissed here only when the input passes both checks.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password_input = pwEdit.getText().toString();
                if (password_input != null && !password_input.isEmpty()) {
                    // Passwords longer than 18 characters are refused with a hint. For example, 19
                    // characters keep the dialog open, while 18 are accepted.
                    if (password_input.length() > 18) {
                        pwEdit.setHint(R.string.Max_password_length_is_18);
                    } else {
                        // The same transformed value goes into memory and into the database, so
                        // both stay equal.
                        cameraData.password = AESUtils.encryptDecryptString(password_input);
                        viewModel.updateVideoPasswordByCamId(cameraData.camId, cameraData.password);
                        alertDialog.dismiss();
                    }
                } else {
                    pwEdit.setHint(R.string.video_password_cant_empty);
                }
            }
        });
    }


    /**
     * Shows the panel for a page id. With nothing open (oldPage below 0), the fragment is added
     * with the slide-up and slide-down animations; with a panel open, it is replaced in place with
     * no animation.
     */
    private void gotoFragment(int id){
        dismissLoadingDialog();
        switch (id) {
            case 1:
                node_size = viewModel.deviceSize.get().intValue();
                room_size = viewModel.roomSize.get().intValue();
                if(oldPage<0)
                    getSupportFragmentManager() .beginTransaction() .setCustomAnimations(R.anim.slide_up,R.anim.fragment_slide_down,R.anim.slide_up,R.anim.fragment_slide_down)
                                                                    .add(R.id.fragmentLayout, ZwaveNewInfoList.instantiate(this, ZwaveNewInfoList.class.getName()), DEVICE_FRAGMENT_TAG)
                                                                    .commitAllowingStateLoss();
                else
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, ZwaveNewInfoList.instantiate(this, ZwaveNewInfoList.class.getName()), DEVICE_FRAGMENT_TAG).commitAllowingStateLoss();
                // executePendingTransactions runs the commit at once, so the new fragment exists
                // before the counts are rewritten and before oldPage changes.
                getSupportFragmentManager().executePendingTransactions();
                binding.deviceCount.setText(node_size+"");
                binding.roomCount.setText(room_size+"");
                break;
            case 2:
                node_size = viewModel.deviceSize.get().intValue();
                room_size = viewModel.roomSize.get().intValue();
                if (oldPage<0)
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up,R.anim.fragment_slide_down,R.anim.slide_up,R.anim.fragment_slide_down)
                                                                    .add(R.id.fragmentLayout, ZwaveNewRoomPage.instantiate(this, ZwaveNewRoomPage.class.getName()), ROOM_FRAGMENT_TAG)
                                                                    .commitAllowingStateLoss();
                else
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, ZwaveNewRoomPage.instantiate(this, ZwaveNewRoomPage.class.getName()), ROOM_FRAGMENT_TAG).commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
                binding.deviceCount.setText(node_size+"");
                binding.roomCount.setText(room_size+"");
                break;
            case 3:
                // Marks the scene page as opened from the scene tile rather than from hotkeys
                // before the page is created.
                viewModel.setSceneThenPageSouse2Hotkey(false);
                node_size = viewModel.deviceSize.get().intValue();
                room_size = viewModel.roomSize.get().intValue();
                scene_size = viewModel.sceneSize.get().intValue();
                if (oldPage<0)
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up,R.anim.fragment_slide_down,R.anim.slide_up,R.anim.fragment_slide_down)
                                                                    .add(R.id.fragmentLayout, ZwaveNewScenePage.instantiate(this, ZwaveNewScenePage.class.getName()), SCENE_FRAGMENT_TAG)
                                                                    .commitAllowingStateLoss();
                else
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, ZwaveNewScenePage.instantiate(this, ZwaveNewScenePage.class.getName()), SCENE_FRAGMENT_TAG).commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
                binding.deviceCount.setText(node_size+"");
                binding.roomCount.setText(room_size+"");
                binding.sceneCount.setText(scene_size+"");
                break;
            // The camera list updates no counts, because the camera count is set elsewhere.
            case 5:
                if (oldPage<0)
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up,R.anim.fragment_slide_down,R.anim.slide_up,R.anim.fragment_slide_down)
                                                                    .add(R.id.fragmentLayout, CameraListFragment.instantiate(this, CameraListFragment.class.getName()), CAMERA_FRAGMENT_TAG)
                                                                    .commitAllowingStateLoss();
                else
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, CameraListFragment.instantiate(this, CameraListFragment.class.getName()), CAMERA_FRAGMENT_TAG).commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
                break;
        }
        // An id not listed above (such as 4) changes no fragment and no highlight, but is still
        // stored in oldPage.
        setupSelectPageUI(id);
        oldPage = id;
    }

    /**
     * Highlights the tile of the given page and resets the other three; the device tile is
     * highlighted only for page 1, and so on. An unknown id leaves the highlights unchanged.
     */
    private void setupSelectPageUI(int i) {
        switch (i){
            case 1:
                binding.deviceLayout.setBackgroundResource(R.drawable.ingelec_main_active_icon);
                binding.deviceText.setTextColor(getResources().getColor(R.color.white));
                binding.deviceCountLayout.setBackgroundResource(R.drawable.ingelec_count_active_icon);
                binding.roomLayout.setBackgroundResource(R.drawable.ingelec_main_normal_icon);
                binding.roomText.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.sceneLayout.setBackgroundResource(R.drawable.ingelec_main_normal_icon);
                binding.sceneText.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.cameraLayout.setBackgroundResource(R.drawable.ingelec_main_normal_icon);
                binding.cameraText.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.cameraCountLayout.setBackgroundResource(R.drawable.ingelec_count_normal_icon);
                binding.roomCountLayout.setBackgroundResource(R.drawable.ingelec_count_normal_icon);
                binding.sceneCountLayout.setBackgroundResource(R.drawable.ingelec_count_normal_icon);
                break;
            case 2:
                binding.deviceLayout.setBackgroundResource(R.drawable.ingelec_main_normal_icon);
                binding.deviceText.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.roomLayout.setBackgroundResource(R.drawable.ingelec_main_active_icon);
                binding.roomText.setTextColor(getResources().getColor(R.color.white));
                binding.roomCountLayout.setBackgroundResource(R.drawable.ingelec_count_active_icon);
                binding.sceneLayout.setBackgroundResource(R.drawable.ingelec_main_normal_icon);
                binding.sceneText.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.cameraLayout.setBackgroundResource(R.drawable.ingelec_main_normal_icon);
                binding.cameraText.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.cameraCountLayout.setBackgroundResource(R.drawable.ingelec_count_normal_icon);
                binding.deviceCountLayout.setBackgroundResource(R.drawable.ingelec_count_normal_icon);
                binding.sceneCountLayout.setBackgroundResource(R.drawable.ingelec_count_normal_icon);
                break;
            case 3:
                binding.deviceLayout.setBackgroundResource(R.drawable.ingelec_main_normal_icon);
                binding.deviceText.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.roomLayout.setBackgroundResource(R.drawable.ingelec_main_normal_icon);
                binding.roomText.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.sceneLayout.setBackgroundResource(R.drawable.ingelec_main_active_icon);
                binding.sceneText.setTextColor(getResources().getColor(R.color.white));
                binding.sceneCountLayout.setBackgroundResource(R.drawable.ingelec_count_active_icon);
                binding.cameraLayout.setBackgroundResource(R.drawable.ingelec_main_normal_icon);
                binding.cameraText.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.cameraCountLayout.setBackgroundResource(R.drawable.ingelec_count_normal_icon);
                binding.deviceCountLayout.setBackgroundResource(R.drawable.ingelec_count_normal_icon);
                binding.roomCountLayout.setBackgroundResource(R.drawable.ingelec_count_normal_icon);
                break;
            case 5:
                binding.deviceLayout.setBackgroundResource(R.drawable.ingelec_main_normal_icon);
                binding.deviceText.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.roomLayout.setBackgroundResource(R.drawable.ingelec_main_normal_icon);
                binding.roomText.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.sceneLayout.setBackgroundResource(R.drawable.ingelec_main_normal_icon);
                binding.sceneText.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.cameraLayout.setBackgroundResource(R.drawable.ingelec_main_active_icon);
                binding.cameraText.setTextColor(getResources().getColor(R.color.white));
                binding.cameraCountLayout.setBackgroundResource(R.drawable.ingelec_count_active_icon);
                binding.deviceCountLayout.setBackgroundResource(R.drawable.ingelec_count_normal_icon);
                binding.roomCountLayout.setBackgroundResource(R.drawable.ingelec_count_normal_icon);
                binding.sceneCountLayout.setBackgroundResource(R.drawable.ingelec_count_normal_icon);
                break;
        }
    }

    /**
     * Closes whatever panel is open and returns the screen to its idle state. The pending visible
     * loading dialog is cancelled first so it cannot appear after the close.
     */
    public void closeFragments() {
        dialogHandler.removeCallbacks(dialogRunnable);
        dismissAllLoadingDialog();
        try {
            // A fragment is removed only when a page id of 1 or more is recorded; with oldPage -1,
            // only the highlights and flags below are reset.
            if (1 <= oldPage) {
                FragmentManager fManager = getSupportFragmentManager();
                int backStackCount = fManager.getBackStackEntryCount();
                // Pops one entry per back stack entry counted beforehand, then removes the panel
                // fragment found by the tag of the open page.
                for (int i = 0; i < backStackCount; i++) {
                    fManager.popBackStack();
                }
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment=null;
                switch (oldPage) {
                    case 1:
                        fragment = getSupportFragmentManager().findFragmentByTag(DEVICE_FRAGMENT_TAG);
                        break;
                    case 2:
                        fragment = getSupportFragmentManager().findFragmentByTag(ROOM_FRAGMENT_TAG);
                        break;
                    case 3:
                        fragment = getSupportFragmentManager().findFragmentByTag(SCENE_FRAGMENT_TAG);
                        break;
                    case 5:
                        fragment = getSupportFragmentManager().findFragmentByTag(CAMERA_FRAGMENT_TAG);
                        break;
                }
                if (fragment!=null) {
                    fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down);
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        }catch (IllegalStateException e){
            Toast.makeText(this,e.toString(),Toast.LENGTH_SHORT).show();
            Log.e("Eric",e.toString());
        }

        binding.deviceLayout.setBackgroundResource(R.drawable.ingelec_main_normal_icon);
        binding.deviceText.setTextColor(getResources().getColor(R.color.abus_blue));
        binding.roomLayout.setBackgroundResource(R.drawable.ingelec_main_normal_icon);
        binding.roomText.setTextColor(getResources().getColor(R.color.abus_blue));
        binding.sceneLayout.setBackgroundResource(R.drawable.ingelec_main_normal_icon);
        binding.sceneText.setTextColor(getResources().getColor(R.color.abus_blue));
        binding.cameraLayout.setBackgroundResource(R.drawable.ingelec_main_normal_icon);
        binding.cameraText.setTextColor(getResources().getColor(R.color.abus_blue));
        binding.cameraCountLayout.setBackgroundResource(R.drawable.ingelec_count_normal_icon);
        binding.deviceCountLayout.setBackgroundResource(R.drawable.ingelec_count_normal_icon);
        binding.roomCountLayout.setBackgroundResource(R.drawable.ingelec_count_normal_icon);
        binding.sceneCountLayout.setBackgroundResource(R.drawable.ingelec_count_normal_icon);
        // Back to idle: oldPage -1 means the next panel is added with animation, and loadingData
        // false allows new taps.
        oldPage = -1;
        loadingData = false;
    }


    /**
     * Shows the credential error and, when it is closed, raises the soft keyboard and opens the
     * credential dialog for the selected camera.
     */
    private void showAccountErrorDialog(){
        String title = getResources().getString(R.string.error);
        String message = getResources().getString(R.string.usernameerror);
        new MessageDialog(this, title, message)
                .setCallback(dialog -> {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    showAuthenticationDialog(viewModel.getSelectedCameraInfo());
                })
                .show();
    }

    private void showTimeOutDialog(){
        String message = getResources().getString(R.string.zwave_time_out);
        new AlertCustomDialog(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create()
                .show();
    }

    private void showNotInternetDialog(){
        String message = getResources().getString(R.string.not_connected_to_internet);
        new AlertCustomDialog(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create()
                .show();
    }

    private void showGatewayOfflineDialog(){
        String message = getResources().getString(R.string.gatewayoffline);
        new AlertCustomDialog(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create()
                .show();
    }

    private void showGetZwaveInformationFailDialog(){
        String message = getResources().getString(R.string.get_zwave_info_failed);
        new AlertCustomDialog(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create()
                .show();
    }

    /**
     * Collects an account and password. An empty account shows an error whose button reopens this
     * dialog; cancel closes any open panel.
     */
    private void showAuthenticationDialog(CameraInfo cameraInfo){
        new AccountDialog(this, new AccountDialog.Callback() {
            @Override
            public void onPositiveButton(String account, String password) {
                if (!account.equals("") && account != null) {
                    // Credentials are stored only when save_admin is 1. Gateways also take the
                    // typed password, transformed, as the video password.
                    if (1 == cameraInfo.getSave_admin()) {
                        if(CameraUtils.isSupportGateway(cameraInfo.getModel_id())) {
                            cameraData.password = AESUtils.encryptDecryptString(password);
                            viewModel.updateVideoPasswordByCamId(cameraInfo.getCamId(), AESUtils.encryptDecryptString(password));
                        }
                        // Memory keeps the typed password as entered, while the database receives
                        // the transformed account and password.
                        cameraData.save_password = password;
                        viewModel.updateSelectCameraInfo(cameraInfo.getCamId(), AESUtils.encryptDecryptString(account), AESUtils.encryptDecryptString(password));
                    }
                } else {
                    new MsgDialog(IngelecMainActivity.this, R.string.error, R.string.authnotnull, false, R.string.ok, (dialog, which) -> showAuthenticationDialog(cameraInfo)).Show();
                }
            }

            @Override
            public void onNegativeButton() {
                closeFragments();
            }
        }).createDialog().show();
    }

    /**
     * Counts read from the view model in gotoFragment and written into the count TextViews.
     */
    private int node_size,room_size,scene_size;
    /**
     * The sub-camera picked in the chooser, which becomes the default for live view.
     */
    private CameraData select_d4_cd;
    /**
     * Kept as a field because the radio button listeners, created before the dialog, dismiss it on
     * the first pick.
     */
    private AlertDialog selectCameraDialog;

    /**
     * Lists this home's sub-cameras as radio buttons; one tap makes that camera the default for
     * live view, sets its name and reloads the picture.
     */
    public void selectChangeCameraDialog() {
        ArrayList<CameraData> subCameraList = viewModel.getSubCameraListByHomeId(cameraData.camId);
        final int camera_count = subCameraList.size();

        View remove_camid_dialog = LayoutInflater.from(this).inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout scroll_layout = (LinearLayout) remove_camid_dialog.findViewById(R.id.scroll_layout);

        final RadioButton[] choose_d4_camera = new RadioButton[camera_count];

        for (int i = 0; i < camera_count; i++) {
            choose_d4_camera[i] = new RadioButton(this);
            choose_d4_camera[i].setText(subCameraList.get(i).name);
            choose_d4_camera[i].setTextColor(Color.BLACK);
            scroll_layout.addView(choose_d4_camera[i]);
            choose_d4_camera[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is rebuilt on each call and dismissed on the first tap, so the
                    // tapped button is the only checked one when this loop runs.
                    for (int i = 0; i < camera_count; i++) {
                        if (choose_d4_camera[i].isChecked()) {
                            select_d4_cd = subCameraList.get(i);
                            Log.i(TAG, "select_d4_cd = " + select_d4_cd.camId);
                        }
                    }
                    selectCameraDialog.dismiss();
                    viewModel.setDefaultCameraforLive(select_d4_cd.camId);
                    viewModel.camName.set(select_d4_cd.name);
                    reflashLiveImage();
                }
            });
        }
        // The only button closes the dialog without changing the default camera.
        selectCameraDialog = new AlertDialogiOSLike(this)
                .setTitle(getResources().getString(R.string.choose_camera))
                .setView(remove_camid_dialog)
                .setPositiveButton(R.string.cancel, (dialog, which) -> {
                })
                .create();
        selectCameraDialog.show();
    }

    /**
     * Loads the picture on the home button. The cache signature is the current time, so Glide
     * treats each call as new and a rewritten image at the same path is shown.
     */
    public void reflashLiveImage() {
        // With is_use_gallery 0, the picture is camIcon.jpg in the camera's folder, or in the
        // selected sub-camera's folder when a gateway has sub-cameras.
        if (cameraData.is_use_gallery == 0 ) {
            String localImagePath = cameraData.path + "/camIcon.jpg";
            String image_path;
            if (CameraUtils.isSupportGateway(cameraData.model_id) && viewModel.checkHasSubCamera()) {
                CameraData selectCD = viewModel.getSelectToPlayCameraInfo();
                image_path = selectCD.path + "/camIcon.jpg";
            } else {
                image_path = localImagePath;
            }
            File f = new File(image_path);
            Glide.with(binding.homeBtn)
                    .load(f)
                    .placeholder(R.drawable.ingelec_new_main_default_live)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .into(binding.homeBtn);
        } else {
            // Otherwise the path comes from the shared image path map, keyed by the selected
            // sub-camera or by this camera. A NullPointerException during the lookup is swallowed,
            // and a null path leaves the current picture in place.
            String image_path = null;
                    if (shareData.home_info_image_path_map != null) {
                        try {
                            if (CameraUtils.isSupportGateway(viewModel.getCurrentCameraDataFromRealm().model_id) && viewModel.checkHasSubCamera()) {
                                CameraData selectCD = viewModel.getSelectToPlayCameraInfo();
                                image_path = shareData.home_info_image_path_map.get(selectCD.camId);
                            } else {
                                image_path = shareData.home_info_image_path_map.get(cameraData.camId);
                            }
                        } catch (NullPointerException e) {

                        }
                    }
            if (image_path != null) {

                File f = new File(image_path);
                Glide.with(binding.homeBtn)
                        .load(f)
                        .placeholder(R.drawable.ingelec_new_main_default_live)
                        .signature(new ObjectKey(System.currentTimeMillis()))
                        .into(binding.homeBtn);
            }
        }
    }



    /**
     * Handles the results of screens started from here, keyed by request code; 0, 2, 27 and 28 may
     * change camera data, and 1, 61 and 16 only refresh the display.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 0 returns a camera from the add-camera flow. It is attached to this home,
            // marked with support_zwave -1 and seven zero function bytes, and stored; if storing
            // fails, the camera ID already exists.
            case 0:
                if (RESULT_OK == resultCode) {
                    Bundle bundle = data.getExtras();
                    CameraData cameraData = (CameraData) bundle.getSerializable("CameraData");
                    if (NewHomeListPage.Debug_remote_logger) {
                        Log2Remote.Send(TAG + "Enumerations.ADD_CAMERA result " + bundle);
                    }
                    if (cameraData != null) {
                        cameraData.homeId = viewModel.getCurrentCameraDataFromRealm().camId;
                        cameraData.support_zwave = -1;
                        cameraData.function_bits = new byte[7];
                        // Only after the database accepts the camera is it added to the shared
                        // list, the count updated and its online status requested.
                        if (viewModel.addSubCameraInfoInRealm(cameraData)) {
                            shareData.camDataArrayList.add(cameraData);
                            reflashLiveImage();
                            binding.cameraCount.setText(viewModel.getSubCamerasFromHome().size()+"");
                            NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(cameraData.camId);
                        } else {
                            new MsgDialog(this, R.string.addcam_camid_already_exists).Show();
                        }
                    }
                }
                // The house mode is refreshed on every return from request 0, whatever the result.
                setHouseModeUI(viewModel.getCurrentHouseMode());
                break;
            // Requests 1 and 61 reload the record from the database and refresh the name and
            // picture.
            case 1:
            case 61:
                cameraData = viewModel.getCurrentCameraDataFromRealm();
                binding.homeTxt.setText(cameraData.name);
                viewModel.camName.set(cameraData.name);
                reflashLiveImage();
                break;
            // Request 2 returns from live or incoming-call view. Result code 1 carries an updated
            // record, which is saved with camColor 1 and swapped into the shared list by camId.
            case 2:
                if(1 == resultCode) {
                    Bundle bundle = data.getExtras();
                    CameraData cameraData = (CameraData) bundle.getSerializable("CameraData");
                    cameraData.camColor = 1;
                    if (viewModel.updateCameraInfo(cameraData)){
                        // The path is rebuilt from the app's file folder for this camId, so the
                        // picture loader finds camIcon.jpg there.
                        cameraData.path = getFileStreamPath(cameraData.camId).toString();
                        for (int i = 0; i < shareData.camDataArrayList.size(); i++) {
                            if (shareData.camDataArrayList.get(i).camId.equals(cameraData.camId)) {
                                shareData.camDataArrayList.set(i, cameraData);
                                // For a non-gateway the returned record also replaces this
                                // screen's copy; a gateway keeps its own record, because the
                                // result belongs to a sub-camera.
                                if (!CameraUtils.isSupportGateway(this.cameraData.model_id))
                                    this.cameraData = cameraData;
                            }
                        }
                    }
                    // An updateIcon of 1 also saves the push setting map; any other value is only
                    // logged.
                    if(1 == cameraData.updateIcon){
                        writeSettingsToFile();
                    }else{
                        Log.e(TAG, "rgb565_pic_size < 0 !");
                    }
                    reflashLiveImage();
                    viewModel.notifySubCameraList.call();
                    viewModel.deselectSubCameraInfo();
                }else {
                    // Without an updated record, only a gateway clears its sub-camera selection.
                    if (CameraUtils.isSupportGateway(cameraData.model_id)) {
                        viewModel.deselectSubCameraInfo();
                    }
                }
                break;
            // Request 27 returns an edited sub-camera, saved to the database and copied into the
            // matching entry of the shared list.
            case 27:
                if (RESULT_OK == resultCode) {
                    Log.e("Eric","Enumerations.EDIT_SUBCAMERA");
                    Bundle bundle = data.getExtras();
                    CameraData cameraData = (CameraData) bundle.getSerializable("CameraData");
                    if (cameraData != null && cameraData != null) {
                        viewModel.updateCameraInfoForSubCamera(cameraData);
                        updateCdToMemory(cameraData);

                    } else {
                        Log.e(TAG, "onActivityResult - EDIT_CAMERA, CameraData is NULL!");
                        Toast.makeText(this, "onActivityResult - EDIT_CAMERA, CameraData is NULL!", Toast.LENGTH_SHORT).show();
                    }
                    // bingo turns true when any key under this camId in nodeID_map maps to a
                    // non-empty list. That, or a push_event above 0, sends the new name to the
                    // push server.
                    boolean bingo = false;
                    Map buttonSerialnumber1ToKeyIDMap = cameraData == null ? null : shareData.nodeID_map.get("" + cameraData.camId);
                    if (buttonSerialnumber1ToKeyIDMap != null) {
                        Set hashSet = buttonSerialnumber1ToKeyIDMap.entrySet();
                        Iterator it = hashSet.iterator();
                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            final String key = (String) entry.getKey();
                            if (buttonSerialnumber1ToKeyIDMap.get(key) != null) {
                                LinkedList keyIDList = (LinkedList) buttonSerialnumber1ToKeyIDMap.get(key);
                                if (keyIDList.size() > 0) {
                                    bingo = true;
                                }
                            }
                        }
                    }

                    if (cameraData != null && (bingo || cameraData.push_event > 0))
                        new SendChangeCameraNameToPushServer().execute(cameraData);

                    viewModel.notifySubCameraList.call();


                }
                // The sub-camera selection is cleared on every return from request 27, whatever
                // the result.
                viewModel.deselectSubCameraInfo();
                break;
            // Request 28 with result code 1 saves the returned sub-camera with camColor 1 and
            // reloads the picture; the list refresh and deselect run for any result.
            case 28:
                if(1 == resultCode) {
                    CameraData cameraData = (CameraData)data.getExtras().getSerializable("CameraData");
                    Log.e("Eric","PLAY_SUBCAMERA_LIVE camera id:"+cameraData.camId);
                    cameraData.camColor = 1;
                    viewModel.updateCameraInfoForSubCamera(cameraData);
                    reflashLiveImage();
                }
                viewModel.notifySubCameraList.call();
                viewModel.deselectSubCameraInfo();
                break;
            // Request 16 re-reads the stored house mode, since the screen that returned may have
            // changed it.
            case 16:
                int currentHouseMode = viewModel.getCurrentHouseMode();
                setHouseModeUI(currentHouseMode);
                break;
        }
    }

    /**
     * Copies the name, camId, password and streaming type into the first shared list entry with
     * the same camId; nothing changes when none matches.
     */
    private void updateCdToMemory(CameraData cameraData) {
        for (CameraData cd : shareData.camDataArrayList) {
            if (cd.camId.equals(cameraData.camId)) {
                cd.name = cameraData.name;
                cd.camId = cameraData.camId;
                cd.password = cameraData.password;
                cd.streamingType = cameraData.streamingType;
                break;
            }
        }
    }

    /**
     * Serializes the shared nodeID_map into a private preferences file under the same key, and
     * commits synchronously; a serialization IOException is only logged, and the commit still
     * runs.
     */
    public void writeSettingsToFile() {
        SharedPreferences nodeID_profile = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", MODE_PRIVATE);
        SharedPreferences.Editor nodeIDProfileEditor = nodeID_profile.edit();
        try {
            nodeIDProfileEditor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }
        nodeIDProfileEditor.commit();
    }

    /**
     * Receives EventBus messages on the main thread while the screen is between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        // Messages addressed to either this class or the gateway main page are handled here, so
        // both screens can be refreshed by the same sender.
        if (eventMessage.getReciveClass().equals(GatewayMainPageActivity.class.getName())||eventMessage.getReciveClass().equals(IngelecMainActivity.class.getName())) {
            // RefreshCameraData true reloads the record and refreshes the shared static, the title
            // and the picture; otherwise a fullPage flag, if present, animates the top area.
            if (eventMessage.getBoolean("RefreshCameraData")!= null && eventMessage.getBoolean("RefreshCameraData")){
                    cameraData = viewModel.getCurrentCameraDataFromRealm();
                    NewHomeMainPage.cd = cameraData;
                    binding.homeTxt.setText(cameraData.name);
                    viewModel.camName.set(cameraData.name);
                    reflashLiveImage();
            }else if (eventMessage.getBoolean("fullPage")!= null){
                if (eventMessage.getBoolean("fullPage")) {
                    // fullPage true collapses fragmentTopLayout from 560 dp on a tablet, or 362 dp
                    // otherwise, to 0 over 400 ms; false grows it back from 0 to that height. Each
                    // frame writes the height and requests a layout pass.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(AppUtils.convertDpToPixel(isTabletDevice?560:362, IngelecMainActivity.this), 0);
                    valueAnimator.setDuration(400);
                    valueAnimator.addUpdateListener(animation -> {
                        Integer value = (Integer) animation.getAnimatedValue();
                        binding.fragmentTopLayout.getLayoutParams().height = value;
                        binding.fragmentTopLayout.requestLayout();
                    });
                    valueAnimator.start();
                }else {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0,AppUtils.convertDpToPixel(isTabletDevice?560:362, IngelecMainActivity.this));
                    valueAnimator.setDuration(400);
                    valueAnimator.addUpdateListener(animation -> {
                        Integer value = (Integer) animation.getAnimatedValue();
                        binding.fragmentTopLayout.getLayoutParams().height = value;
                        binding.fragmentTopLayout.requestLayout();
                    });
                    valueAnimator.start();
                }
            }
        }
    }

    /**
     * Registration here pairs with unregistration in onStop, so events and mode changes reach this
     * screen only while it is visible.
     */
    @Override
    protected void onStart() {
        EventBus.getDefault().register(this);
        C2DMMessageReceiver.setOnHouseModeChangeListener(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Only when the activity is finishing does it stop the Z-Wave auto update and close the
        // camera connection; a plain stop keeps both running.
        if (isFinishing()) {
            ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
            new StopCameraConnecttion().execute(cameraData);
        }
        EventBus.getDefault().unregister(this);
        C2DMMessageReceiver.removeOnHouseModeChangeListener(this);
        super.onStop();
    }

    /**
     * Ignores mode changes for other cameras and does nothing while finishing.
     */
    @Override
    public void onChange(String cameraId, int mode) {
        Log.w(TAG, "house mode change:" + cameraId + ",mode:" + mode);
        if (cameraId.equals(cameraData.camId)) {
            if (!isFinishing())
                setHouseModeUI(mode);
        }
    }

    /**
     * Back first goes to handlers registered with the base activity, then closes an open panel,
     * and only then leaves the screen with RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        if (getBackPressRegisterCounts() > 0) {
            super.onBackPressed();

        } else if (1 <= oldPage) {
            closeFragments();
            if (!isFinishing()) {
                // 550 ms after the close, the top area is set back to 362 dp, undoing a collapse
                // made by a fullPage event.
                new Handler().postDelayed(() -> {
                    binding.fragmentTopLayout.getLayoutParams().height = AppUtils.convertDpToPixel(362, IngelecMainActivity.this);
                    binding.fragmentTopLayout.requestLayout();
                }, 550);
            }
        }else {
            setResult(RESULT_OK, new Intent());
            super.onBackPressed();
        }
    }

    /**
     * Spinner ring views beside the device, room and scene tiles, and their animators, created
     * once in setCircularAnim.
     */
    private ImageView devicecircul,roomcircul,scenecircul;
    private ObjectAnimator deviceRotate,fadeInOutDevice,roomRotate,fadeInOutRoom,sceneRotate,fadeInOutScene;
    /**
     * Fade time is 100 ms and one full turn takes 900 ms.
     */
    private final int fateInTime=100,rotateTime=900;

    /**
     * Builds a fade and an endless spin for each ring. Each spin goes from 0 to 360 degrees in 900
     * ms, restarts without pause and runs at a constant speed, so it turns once per 0.9 seconds
     * until cancelled.
     */
    private void setCircularAnim(){
        devicecircul = binding.deviceCircul;
        roomcircul = binding.roomCircul;
        scenecircul = binding.sceneCircul;

        fadeInOutDevice = ObjectAnimator.ofFloat(devicecircul,"alpha",1f, 0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setDuration(fateInTime);
        deviceRotate = ObjectAnimator.ofFloat(devicecircul, "rotation", 0f, 360f);
        deviceRotate.setRepeatCount(ObjectAnimator.INFINITE);
        deviceRotate.setRepeatMode(ObjectAnimator.RESTART);
        deviceRotate.setInterpolator(new LinearInterpolator());
        deviceRotate.setDuration(rotateTime);

        fadeInOutRoom = ObjectAnimator.ofFloat(roomcircul,"alpha",1f, 0f);
        fadeInOutRoom.setInterpolator(new LinearInterpolator());
        fadeInOutRoom.setDuration(fateInTime);
        roomRotate = ObjectAnimator.ofFloat(roomcircul, "rotation", 0f, 360f);
        roomRotate.setRepeatCount(ObjectAnimator.INFINITE);
        roomRotate.setRepeatMode(ObjectAnimator.RESTART);
        roomRotate.setInterpolator(new LinearInterpolator());
        roomRotate.setDuration(rotateTime);

        fadeInOutScene = ObjectAnimator.ofFloat(scenecircul,"alpha",1f, 0f);
        fadeInOutScene.setInterpolator(new LinearInterpolator());
        fadeInOutScene.setDuration(fateInTime);
        sceneRotate = ObjectAnimator.ofFloat(scenecircul, "rotation", 0f, 360f);
        sceneRotate.setRepeatCount(ObjectAnimator.INFINITE);
        sceneRotate.setRepeatMode(ObjectAnimator.RESTART);
        sceneRotate.setInterpolator(new LinearInterpolator());
        sceneRotate.setDuration(rotateTime);
    }

    /**
     * Hides and stops only the ring of newPage, the page whose fetch just finished or failed; ids
     * 4 and 5 have no ring.
     */
    private void stopCircular(){
        switch (newPage) {
            case 1:
                devicecircul.setVisibility(View.GONE);
                devicecircul.setLayerType(View.LAYER_TYPE_NONE,null);
                if (deviceRotate.isRunning())
                    deviceRotate.cancel();
                break;
            case 2:
                roomcircul.setVisibility(View.GONE);
                roomcircul.setLayerType(View.LAYER_TYPE_NONE,null);
                if (roomRotate.isRunning())
                    roomRotate.cancel();
                break;
            case 3:
                scenecircul.setVisibility(View.GONE);
                scenecircul.setLayerType(View.LAYER_TYPE_NONE,null);
                if (sceneRotate.isRunning())
                    sceneRotate.cancel();
                break;
        }
    }



    /**
     * Cancels all three spins, then shows and starts only the ring for newPage 1, 2 or 3, so at
     * most one spins at a time. A hardware layer is set while it turns, and stopCircular removes
     * it.
     */
    private void doCircleAnim(){
            runOnUiThread(() -> {
                deviceRotate.cancel();
                roomRotate.cancel();
                sceneRotate.cancel();
                if (newPage==1){
                    devicecircul.setAlpha(1f);
                    devicecircul.setVisibility(View.VISIBLE);
                    devicecircul.setLayerType(View.LAYER_TYPE_HARDWARE,null);
                    deviceRotate.start();
                }else if(newPage==2){
                    roomcircul.setAlpha(1f);
                    roomcircul.setVisibility(View.VISIBLE);
                    roomcircul.setLayerType(View.LAYER_TYPE_HARDWARE,null);
                    roomRotate.start();
                }else if(newPage==3){
                    scenecircul.setAlpha(1f);
                    scenecircul.setVisibility(View.VISIBLE);
                    scenecircul.setLayerType(View.LAYER_TYPE_HARDWARE,null);
                    sceneRotate.start();
                }
            });
    }


    /**
     * Clearing the disposables removes the click subscriptions so they no longer hold this
     * activity.
     */
    @Override
    protected void onDestroy() {
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
