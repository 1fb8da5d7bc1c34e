/*
 * Runs the home page for one camera record. onCreate loads the CameraData into cd through the view
 * model, settles which video password to use, may start a firmware upgrade, fills in the tile
 * counts, wires throttled click handlers and subscribes to view-model events. A tap on the device,
 * room, scene or house-mode tile sets newPage and loadingData and asks the view model for device
 * data. The view model's done, error or fail event then opens the page fragment or shows a dialog.
 * oldPage records which of pages 1 to 3 is open, -1 for none, and closeFragments and onBackPressed
 * use it to undo that page. House mode icons are updated from the view model, from EventBus
 * messages and from push-receiver callbacks; the last two are registered in onStart and removed in
 * onStop.
 */
package com.cydenex.mCamView2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding2.view.RxView;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.mCamView2.EventHistory.GatewayEventHistoryFragment;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.databinding.AbusHomePageLayoutBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.AutoFirmwareUpgarde.SFTPFirmwareUpgradeHelper;
import com.cydenex.utility.CameraTask.SetHouseModePushAsyncTask;
import com.cydenex.utility.CameraTask.SetIncomingCallPushAsyncTask;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the push receiver's house mode listener only between onStart and onStop, so
 * onChange can run only while the activity is started.
 */
public class AbusHomePageActivity extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener {

    private String TAG = "AbusHomePageActivity";

    private AbusHomePageLayoutBinding binding;
    /**
     * Singleton shared with other screens; this activity writes the count TextViews into it so
     * their text can be changed from outside, and clears them in onDestroy.
     */
    private ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * transparentBlackDialog is shown as soon as a tile is tapped. loadingDialog is shown by
     * dialogRunnable if the load is still running 1500 ms later, and shown directly while a push
     * toggle request is pending.
     */
    private CustomProgressDialog loadingDialog, transparentBlackDialog;

    /**
     * Sizes read from the view model only to set the tile counts in gotoFragment.
     */
    private int node_size;
    private int room_size;
    private int scene_size;

    /**
     * Page currently open in fragmentLayout: 1 device, 2 room, 3 scene, or -1 when none is open.
     * gotoFragment sets it and closeFragments resets it. Page 4 never lands here because its
     * fragment goes to the right pane.
     */
    private int oldPage = -1;
    /**
     * Page requested by the last accepted tile tap (1 to 4); it is read when the view model
     * reports that loading is done.
     */
    private int newPage = -1;

    /**
     * Tags under which gotoFragment adds each page fragment and under which closeFragments later
     * finds it to remove it.
     */
    private String DEVICE_FRAGMENT_TAG = "device_fragment";
    private String ROOM_FRAGMENT_TAG = "room_fragment";
    private String SCENE_FRAGMENT_TAG = "scene_fragment";
    private NewHomeMainPageViewModel viewModel;
    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();
    /**
     * CameraData loaded in onCreate and reloaded on a RefreshCameraData message; it is also copied
     * to NewHomeMainPage.cd and set to null in onDestroy.
     */
    private CameraData cd;
    /**
     * Holds the RxView click subscriptions so onDestroy can clear them all at once.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * True from a tile tap until the load finishes or closeFragments runs. While it is true,
     * device, room, scene and house-mode taps are ignored, so only one fetch runs at a time.
     */
    private boolean loadingData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.abus_home_page_layout);
        viewModel = new ViewModelProvider(this).get(NewHomeMainPageViewModel.class);
        loadingDialog = CustomProgressDialog.createDialog(this);
        transparentBlackDialog = CustomProgressDialog.transparentBlackDialog(this);
        viewModel.checkPushNotificationStatus(this);
        cd = viewModel.getCurrentCameraDataFromRealm();
        //To support gateway login
        if(CameraUtils.isSupportGateway(cd.model_id))
            cd.password = cd.save_password;
        //To support Firmware Update
        if(firmwareUpgradeParser.canUpdateFW(cd.clientModelID, String.valueOf(cd.firmware_version) )){
            // The helper is only constructed here. When its callback fires, the view model stores
            // the parser's new firmware version for this camId.
            new SFTPFirmwareUpgradeHelper(this, cd.camId, () -> {
                Log.e("DevLog", "call upgrade finish callBack");
                viewModel.updateFwVer(cd.camId,firmwareUpgradeParser.getNewFWVersion(cd.clientModelID));
            });
        }
        //Ask for the video password when none is stored
        if(cd.password == null){
            // Worked cases: with user management, an admin is prompted, while a non-admin gets
            // save_password copied in without a prompt. A model without user management is always
            // prompted when no password is stored.
            if(CameraUtils.isSupportUserManagement(cd)){
                if(AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())){
                    showInputPwDialog();
                }else {
                    cd.password = cd.save_password;
                }
            }else {
                showInputPwDialog();
            }
        } else if (CameraUtils.isSupportGateway(cd.model_id)) {
            //To support gateway login
            cd.password = cd.save_password;
            // For gateway models the earlier copy from save_password has already run, so reaching
            // here means save_password was not null; this line persists that copied value for the
            // camId.
            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
        }
        //init data
        NewHomeMainPage.cd = cd;
        // cd was published to NewHomeMainPage.cd just above, so code reading that static field
        // sees the same record; onDestroy sets both back to null.
        initPushButtonStatus();
        initDeviceRoomSceneCount();
        initClickListeners();
        initObserverEvents();
        checkToSetHouseModePush();
    }
    /**
     * Any home_alarm_status other than 1 shows the off icon, not only 0.
     */
    private void initPushButtonStatus(){
        //根據CameraInfo的 home_alarm_status 設定
        // 0：推播關  1：推播開
        if(1 == viewModel.getSelectedCameraInfo().getHome_alarm_status())
            binding.pushBtn.setBackgroundResource(R.drawable.abus_alarm_push_on_selector);
        else
            binding.pushBtn.setBackgroundResource(R.drawable.abus_alarm_push_off_selector);
    }

    /**
     * Shows the stored house mode right away, then a network check makes up to two push
     * registrations in sequence. The house mode push runs when element 0 of Utility.byteToBit for
     * bits 8 to 15 of push_event is false. The incoming-call push runs for doorbell models when
     * bit 0x02 is clear.
     */
    private void checkToSetHouseModePush() {
        setHouseModeUI(viewModel.getCurrentHouseMode());
        NetworkManager networkManager = new NetworkManager((isNetworkOn) -> {
            //Check if To set HouseMode Notification if not done
            if(isNetworkOn && cd != null) {
                // Shifting by 8 and casting to byte keeps only bits 8 to 15; e.g. push_event
                // 0x0102 gives (byte) 0x01, and byteToBit of that byte decides this branch.
                if (!Utility.byteToBit((byte) (cd.push_event >> 8)).get(0)) {
                    SetHouseModePushAsyncTask task = new SetHouseModePushAsyncTask();
                    // The incoming-call step waits for this task's callback instead of running in
                    // parallel. isSuccess is not read, so the step also follows a failed attempt.
                    task.setCallBack(isSuccess -> {
                        if(isNetworkOn && cd != null) {
                            // Runs only when bit 0x02 of push_event is clear: 0x0100 & 0x02 = 0
                            // goes on to the task, while 0x0102 & 0x02 = 0x02 skips it.
                            if ((cd.push_event & 0x02) == 0) {
                                if(CameraUtils.isSupportDoorBell(cd.model_id)) {
                                    new SetIncomingCallPushAsyncTask().execute(cd);
                                }
                            }
                        }
                    });
                    task.execute(cd);
                    // Return so the direct incoming-call check below does not also run; the
                    // callback above already covers that step.
                    return;
                }
            }
            //To support Incoming call notification
            if (isNetworkOn && cd != null)
                if ((cd.push_event & 0x02) == 0) {
                    if(CameraUtils.isSupportDoorBell(cd.model_id)) {
                        new SetIncomingCallPushAsyncTask().execute(cd);
                    }
                }
        });
        // The callback may run later, which is why cd is checked for null inside it: onDestroy
        // sets cd to null.
        networkManager.checkNetwork();
    }

    /**
     * Connects the view model's events to UI reactions: the push toggle's result and failure, and
     * the done, error and fail outcomes of the data load started by tile taps.
     */
    private void initObserverEvents(){
        // Failure of the push toggle request itself; this only dismisses the spinner and reports
        // that the settings could not be updated.
        viewModel.setPushStatusFail.observe(this,gotonenVoid -> {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            String message = getResources().getString(R.string.settings_updated_failed);
            MessageDialog messageDialog = new MessageDialog(this,"",message);
            messageDialog.show();
        });

        viewModel.setPushStatusEvent.observe(this,setPushConfirm -> {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            // failReason 0 counts as success. The icon and message then follow the
            // home_alarm_status read now, after the reply, not the value that was requested.
            if (setPushConfirm.failReason == 0) {
                if(1 == viewModel.getSelectedCameraInfo().getHome_alarm_status()){
                    binding.pushBtn.setBackgroundResource(R.drawable.abus_alarm_push_on_selector);
                    String push_enabled = getResources().getString(R.string.alarm_notification_enabled);
                    new AlertCustomDialog(this)
                            .setMessage(push_enabled)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create().show();
                }else{
                    binding.pushBtn.setBackgroundResource(R.drawable.abus_alarm_push_off_selector);
                    String push_disabled = getResources().getString(R.string.alarm_notification_disabled);
                    new AlertCustomDialog(this)
                            .setMessage(push_disabled)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create().show();
                }
            } else {
                String message = getResources().getString(R.string.settings_updated_failed);
                new AlertCustomDialog(this)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelButtonGone()
                        .create().show();
            }
        });

        // Completes a tile tap. The pending 1500 ms runnable is cancelled so loadingDialog does
        // not appear after the data has arrived.
        viewModel.getZwaveInfoDoneEvent.observe(this,gotoVoid -> {
            if (transparentBlackDialog != null && transparentBlackDialog.isShowing())
                transparentBlackDialog.dismiss();
            dialogHandler.removeCallbacks(dialogRunnable);
            // Page 4 (the house-mode tile) opens HouseModeWithHotkeyFragment in the right pane and
            // leaves oldPage unchanged. Pages 1 to 3 go through gotoFragment into fragmentLayout.
            if(newPage == 4){
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                    Fragment fragment = new HouseModeWithHotkeyFragment();
                    startFragment(R.id.rightFrameLayout,fragment);
            }else{
                gotoFragment(newPage);
            }
            // Cleared last so a new tile tap is accepted only after the page has been opened.
            loadingData = false;
        });

        // closeFragments also resets loadingData and the dialogs, so the user can tap a tile again
        // after the timeout message.
        viewModel.getZwaveInfoOnErrorEvent.observe(this,onError -> {
            closeFragments();
            showTimeOutDialog();
        });

        viewModel.getZwaveInfoFailEvent.observe(this,getZwaveFail -> {
            closeFragments();
            // With hasFailCode set, the text comes from FailCodeConverter; without it,
            // selete_error_dialog maps the code to one of its own dialogs.
            if(getZwaveFail.hasFailCode){
                String title = getResources().getText(R.string.warning).toString();
                String message = FailCodeConverter.toString(getResources(),getZwaveFail.failReason);
                MessageDialog mMessageDialog = new MessageDialog(this, title, message);
                mMessageDialog.setCallback(dialog -> {
                    // Fail codes 12 to 17 inclusive clear the saved account and password, persist
                    // the empty values and then show the account error dialog; 12 and 17 do this,
                    // 11 and 18 do not. This runs only when the message dialog's callback fires.
                    if (getZwaveFail.failReason > 11 && getZwaveFail.failReason <18) {
                        cd.save_account = "";
                        cd.save_password = "";
                        viewModel.updateSelectCameraInfo(cd.camId, cd.save_account, cd.save_password);
                        showAccountErrorDialog();
                    }
                });
                mMessageDialog.show();
            }else
                selete_error_dialog(getZwaveFail.failReason);
        });
    }

    /**
     * Each tile uses throttleFirst(500 ms): the first click passes and any others in the next 500
     * ms are dropped. Taps at 0, 200 and 600 ms give calls at 0 and 600 ms. The back button is not
     * throttled.
     */
    private void initClickListeners(){
        binding.backBtn.setOnClickListener(view -> {
            // RESULT_OK with an empty Intent, the same result onBackPressed sets when no page is
            // open.
            setResult(RESULT_OK,new Intent());
            finish();
        });
        mCompositeDisposable.add(
                RxView.clicks(binding.pushBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> doClickPushEvent()));
        mCompositeDisposable.add(
                RxView.clicks(binding.historyBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> doClickHistoryEvent()));
        mCompositeDisposable.add(
                RxView.clicks(binding.gatewaySettingBtn)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o ->doClickSettingEvent()));
        mCompositeDisposable.add(
                RxView.clicks(binding.deviceLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> doClickDeviceEvent()));
        mCompositeDisposable.add(
                RxView.clicks(binding.roomLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> doClickRoomEvent()));
        mCompositeDisposable.add(
                RxView.clicks(binding.sceneLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> doClickSceneEvent()));
        mCompositeDisposable.add(
                RxView.clicks(binding.houseModeRelayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> doClickHotkeyEvent()));
    }

    /**
     * Requests the opposite of the current status: home_alarm_status 1 sends false, any other
     * value sends true. The spinner stays until setPushStatusEvent or setPushStatusFail arrives.
     */
    private void doClickPushEvent(){
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
        viewModel.setSetPushNotificationOnOff(viewModel.getSelectedCameraInfo().getHome_alarm_status() != 1);
    }

    /**
     * Clears ZwaveShareData.isLocalPlayMode and stores a newly read camera record in shareData
     * before the history fragment is created and started in the right pane.
     */
    private void doClickHistoryEvent(){
        Fragment fragment;
        ZwaveShareData.isLocalPlayMode = false;
        shareData.cd_for_camList_item = viewModel.getCurrentCameraDataFromRealm();
        fragment = new GatewayEventHistoryFragment();
        startFragment(R.id.rightFrameLayout, fragment);
    }
    /**
     * Passes cd as a Serializable under the key "CameraData" to OtherSettingsFragment, which opens
     * in the right pane.
     */
    private void doClickSettingEvent(){
        Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", cd);
        startFragment(R.id.rightFrameLayout, OtherSettingsFragment.newInstance(bundle));
    }

    /**
     * Unlike the other tiles, this one never toggles closed. Each accepted tap reloads with flags
     * true, true, true and, when loading completes, opens the house mode fragment.
     */
    private void doClickHotkeyEvent(){
        if(!loadingData) {
            if(!loadingData){
                newPage = 4;
                loadingData =true;
                transparentBlackDialog.show();
                // dialogRunnable shows loadingDialog only if the load takes longer than 1500 ms;
                // the done observer and closeFragments cancel it.
                dialogHandler.postDelayed(dialogRunnable,1500);
                viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(),true,
                        true,true);
            }
        }
    }

    /**
     * Tapping the device tile while the device page is open (oldPage 1) closes it and saves
     * shareData.nodeID_map. Otherwise it starts a load with all three flags false.
     */
    private void doClickDeviceEvent(){
        if(!loadingData) {
            if(oldPage == 1){
                closeFragments();
                SharedPreferences.Editor editor = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", MODE_PRIVATE).edit();
                try {
                    // nodeID_map is serialized to a string with ObjectSerializer and stored under
                    // the same name in the ZWAVE_PUSH_SETTING_INFO preferences. If serializing
                    // fails, the error is logged and commit still runs without that value.
                    editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
                } catch (IOException e) {
                    Log.i("Qoo", e.getMessage());
                }

                // commit writes synchronously, so the value is stored before the method returns.
                editor.commit();
                return;
            }
            if(!loadingData){
                newPage = 1;
                loadingData =true;
                transparentBlackDialog.show();
                dialogHandler.postDelayed(dialogRunnable,1500);
                viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(),false,false,
                        false);
            }
        }
    }

    /**
     * Same toggle as the device tile but for page 2, and nothing is saved on close; it loads with
     * flags false, true, true.
     */
    private void doClickRoomEvent() {
        if(!loadingData) {
            if(oldPage == 2){
                closeFragments();
                return;
            }
            if(!loadingData){
                newPage = 2;
                loadingData =true;
                transparentBlackDialog.show();
                dialogHandler.postDelayed(dialogRunnable,1500);
                viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(),false,
                        true,true);
            }
        }
    }

    /**
     * Toggle for page 3; it loads with flags true, true, true, the same as the house-mode tile.
     */
    private void doClickSceneEvent(){
        if(!loadingData) {
            if(oldPage == 3){
                closeFragments();
                return;
            }
            if(!loadingData){
                newPage = 3;
                loadingData =true;
                transparentBlackDialog.show();
                dialogHandler.postDelayed(dialogRunnable,1500);
                viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(),true,
                        true,true);
            }
        }
    }
    /**
     * Negative shared counts show "?": -1 shows "?" and 0 shows "0". The TextViews are then handed
     * to shareData so later updates made outside this activity reach the tiles.
     */
    private void initDeviceRoomSceneCount(){
        int device = shareData.totalNodeCount;
        int room = shareData.totalRoomCount;
        int scene = shareData.totalSceneCount;

        if(device > -1){
            binding.deviceCount.setText(device + "");
        }else{
            binding.deviceCount.setText("?");
        }

        if(room > -1){
            binding.roomCount.setText(room + "");
        }else{
            binding.roomCount.setText("?");
        }

        if(scene > -1){
            binding.sceneCount.setText(scene + "");
        }else{
            binding.sceneCount.setText("?");
        }
        shareData.device_txt = binding.deviceCount;
        shareData.room_txt = binding.roomCount;
        shareData.scene_txt = binding.sceneCount;
    }

    /**
     * Opens page 1, 2 or 3 in fragmentLayout once its data has loaded. With no page open (oldPage
     * below 0), the fragment is added with slide animations; otherwise it replaces the open one
     * without them. oldPage is set last so closeFragments and the toggles know which tag to look
     * for.
     */
    private void gotoFragment(int newPage) {
        // loadingDialog may have been shown by dialogRunnable while the load was running.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

        switch (newPage){
            case 1:
                node_size = viewModel.deviceSize.get();
                room_size = viewModel.roomSize.get();

                if (oldPage < 0) {
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down, R.anim.slide_up, R.anim.fragment_slide_down)
                            .add(R.id.fragmentLayout, ZwaveNewInfoList.instantiate(this, ZwaveNewInfoList.class.getName()), DEVICE_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout,
                            ZwaveNewInfoList.instantiate(this, ZwaveNewInfoList.class.getName()), DEVICE_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                }
                // executePendingTransactions runs the queued commit now, so the fragment is
                // attached under its tag before oldPage records the page.
                getSupportFragmentManager().executePendingTransactions();
                binding.deviceCount.setText("" + node_size);
                binding.roomCount.setText("" + room_size);
                break;
            case 2:
                node_size = viewModel.deviceSize.get();
                room_size = viewModel.roomSize.get();

                if (this.oldPage < 0) {
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down, R.anim.slide_up, R.anim.fragment_slide_down)
                            .add(R.id.fragmentLayout, ZwaveNewRoomPage.instantiate(this, ZwaveNewRoomPage.class.getName()), ROOM_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout,
                            ZwaveNewRoomPage.instantiate(this, ZwaveNewRoomPage.class.getName()), ROOM_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                }
                getSupportFragmentManager().executePendingTransactions();
                binding.deviceCount.setText("" + node_size);
                binding.roomCount.setText("" + room_size);
                break;
            case 3:
                // Only the scene page clears this view model flag before opening, and only this
                // case updates the scene count.
                viewModel.setSceneThenPageSouse2Hotkey(false);
                node_size = viewModel.deviceSize.get();
                room_size = viewModel.roomSize.get();
                scene_size = viewModel.sceneSize.get();

                if (this.oldPage < 0) {
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down, R.anim.slide_up, R.anim.fragment_slide_down)
                            .add(R.id.fragmentLayout, ZwaveNewScenePage.instantiate(this, ZwaveNewScenePage.class.getName()), SCENE_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout,
                            ZwaveNewScenePage.instantiate(this, ZwaveNewScenePage.class.getName()), SCENE_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                }
                getSupportFragmentManager().executePendingTransactions();
                binding.deviceCount.setText("" + node_size);
                binding.roomCount.setText("" + room_size);
                binding.sceneCount.setText("" + scene_size);
                break;
        }
        setupSelectPageUI(newPage);
        oldPage = newPage;
    }
    /**
     * Highlights one tile in the active colours and sets the other two to the white and blue that
     * closeFragments also uses. Values other than 1 to 3 change nothing.
     */
    private void setupSelectPageUI(int newPage){
        switch (newPage){
            case 1:
                binding.deviceLayout.setBackgroundColor(getResources().getColor(R.color.abus_active_blue));
                binding.deviceCount.setTextColor(getResources().getColor(R.color.abus_background_grey));
                binding.deviceText.setTextColor(getResources().getColor(R.color.abus_background_grey));
                binding.roomLayout.setBackgroundColor(getResources().getColor(R.color.white));
                binding.roomCount.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.roomText.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.sceneLayout.setBackgroundColor(getResources().getColor(R.color.white));
                binding.sceneCount.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.sceneText.setTextColor(getResources().getColor(R.color.abus_blue));
                break;
            case 2:
                binding.deviceLayout.setBackgroundColor(getResources().getColor(R.color.white));
                binding.deviceCount.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.deviceText.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.roomLayout.setBackgroundColor(getResources().getColor(R.color.abus_active_blue));
                binding.roomCount.setTextColor(getResources().getColor(R.color.abus_background_grey));
                binding.roomText.setTextColor(getResources().getColor(R.color.abus_background_grey));
                binding.sceneLayout.setBackgroundColor(getResources().getColor(R.color.white));
                binding.sceneCount.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.sceneText.setTextColor(getResources().getColor(R.color.abus_blue));
                break;
            case 3:
                binding.deviceLayout.setBackgroundColor(getResources().getColor(R.color.white));
                binding.deviceCount.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.deviceText.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.roomLayout.setBackgroundColor(getResources().getColor(R.color.white));
                binding.roomCount.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.roomText.setTextColor(getResources().getColor(R.color.abus_blue));
                binding.sceneLayout.setBackgroundColor(getResources().getColor(R.color.abus_active_blue));
                binding.sceneCount.setTextColor(getResources().getColor(R.color.abus_background_grey));
                binding.sceneText.setTextColor(getResources().getColor(R.color.abus_background_grey));
                break;
        }
    }

    /**
     * Undoes what a tile tap started: the dialogs and the pending runnable go away, the open page
     * fragment is removed, the tiles return to unselected colours, oldPage becomes -1 and
     * loadingData becomes false. When no page is open, only the dialogs, colours and flags are
     * reset.
     */
    public void closeFragments(){
        Fragment fragment;
        if (transparentBlackDialog != null && transparentBlackDialog.isShowing())
            transparentBlackDialog.dismiss();
        dialogHandler.removeCallbacks(dialogRunnable);

        if(loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        //Remove the shown page fragment; fragment transactions may throw IllegalStateException
        try{
            if (1 <= oldPage) {
                FragmentManager fm = getSupportFragmentManager();
                int backStack = fm.getBackStackEntryCount();
                // popBackStack only queues a pop, so this loop queues one pop for each entry
                // counted beforehand; 3 entries give 3 queued pops.
                for (int i = 0; i < backStack; i++) {
                    fm.popBackStack();
                }
                FragmentTransaction f = getSupportFragmentManager().beginTransaction();
                // The tag is chosen from oldPage, so oldPage 2 looks up ROOM_FRAGMENT_TAG. If no
                // fragment has that tag, nothing is removed.
                switch (oldPage){
                    case 1:
                        fragment = getSupportFragmentManager().findFragmentByTag(DEVICE_FRAGMENT_TAG);
                        break;
                    case 2:
                        fragment = getSupportFragmentManager().findFragmentByTag(ROOM_FRAGMENT_TAG);
                        break;
                    case 3:
                        fragment = getSupportFragmentManager().findFragmentByTag(SCENE_FRAGMENT_TAG);
                        break;
                    default:
                        fragment = null;
                }
                if (fragment != null) {
                    f.setCustomAnimations(R.anim.slide_up, R.anim.fragment_slide_down);
                    f.remove(fragment);
                    f.commitAllowingStateLoss();
                }
            }
        } catch (IllegalStateException e){
            // The exception is shown as a toast and logged, and the colour and flag reset below
            // still runs.
            Toast.makeText(this,e.toString(),Toast.LENGTH_SHORT).show();
            Log.e("DevLog",e.toString());
        }
        binding.deviceLayout.setBackgroundColor(getResources().getColor(R.color.white));
        binding.deviceCount.setTextColor(getResources().getColor(R.color.abus_blue));
        binding.deviceText.setTextColor(getResources().getColor(R.color.abus_blue));
        binding.roomLayout.setBackgroundColor(getResources().getColor(R.color.white));
        binding.roomCount.setTextColor(getResources().getColor(R.color.abus_blue));
        binding.roomText.setTextColor(getResources().getColor(R.color.abus_blue));
        binding.sceneLayout.setBackgroundColor(getResources().getColor(R.color.white));
        binding.sceneCount.setTextColor(getResources().getColor(R.color.abus_blue));
        binding.sceneText.setTextColor(getResources().getColor(R.color.abus_blue));
        oldPage = -1;
        loadingData =false;
    }

    /**
     * The positive button gets its own listener after show(), replacing the empty one given to the
     * builder. The dialog is dismissed only when the input passes the checks; it also has
     * setCancelable(false) and its cancel button hidden.
     */
    private void showInputPwDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.video_pw_dialog, null);
        EditText pwEdit = view.findViewById(R.id.password_edit);
        AlertCustomDialog alertDialogialog = new AlertCustomDialog(this)
                .setTitle(R.string.please_input_video_pw)
                .setView(view)
                .setCancelable(false)
                .setCancelButtonGone()
                .setPositiveButton(R.string.ok, (dialog, which) -> {})
                .create();
        alertDialogialog.show();
        alertDialogialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = pwEdit.getText().toString();
                // Empty input, or input over 18 characters, only changes the hint and keeps the
                // dialog open; 18 characters are accepted, 19 are not.
                if (null == input || input.isEmpty()) {
                    pwEdit.setHint(R.string.video_password_cant_empty);
                } else if (input.length() > 18) {
                    pwEdit.setHint(R.string.Max_password_length_is_18);
                } else {
                    // The value stored and persisted is the output of
                    // AESUtils.encryptDecryptString, not the typed text.
                    cd.password = AESUtils.encryptDecryptString(input);
                    viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                    alertDialogialog.dismiss();
                }
            }
        });
    }

    /**
     * Code 0 shows nothing. Codes 3, 26 and 23 have their own handling, and every other code shows
     * the generic load-failure dialog.
     */
    public void selete_error_dialog(int failreason) {
        if (failreason == 0)
            return;
        Log.i(TAG, String.format("show error msg -> fail code = %d", failreason));

        switch (failreason) {
            case 3:
                showNotInternetDialog();
                break;
            case 26:
                showAccountErrorDialog();
                break;
            case 23:
                // For code 23, the message depends on a fresh network check: the gateway-offline
                // dialog when the network is on, otherwise the no-internet dialog. Both are posted
                // to a main-looper Handler so they are built on the UI thread, whatever thread the
                // callback runs on.
                NetworkManager networkManager = new NetworkManager((isNetworkOn) -> {
                    if (isNetworkOn) {
                        new Handler(getMainLooper()).post(() -> {
                            showGatewayOfflineDialog();
                        });
                    } else {
                        new Handler(getMainLooper()).post(() -> {
                            showNotInternetDialog();
                        });
                    }
                });
                networkManager.checkNetwork();
                break;
            default:
                showGetZwaveInformationFailDialog();
                break;
        }
    }

    /**
     * Shows the username error and, once the callback fires, toggles the soft keyboard and opens
     * the authentication dialog for the selected camera info.
     */
    private void showAccountErrorDialog() {

        String title = getResources().getString(R.string.error);
        String message = getResources().getString(R.string.usernameerror);

        MessageDialog mMessageDialog = new MessageDialog(AbusHomePageActivity.this, title, message);
        mMessageDialog.setCallback(dialog -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            CameraInfo info = viewModel.getSelectedCameraInfo();
            showAuthenticationDialog(info);
        });
        mMessageDialog.show();

    }

    private void showTimeOutDialog() {
        String message = getResources().getString(R.string.zwave_time_out);
        new AlertCustomDialog(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create().show();
    }

    private void showNotInternetDialog() {
        String message = getResources().getString(R.string.not_connected_to_internet);
        new AlertCustomDialog(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create().show();
    }

    private void showGatewayOfflineDialog() {
        String message = getResources().getString(R.string.gatewayoffline);
        new AlertCustomDialog(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create().show();
    }

    private void showGetZwaveInformationFailDialog() {
        String message = getResources().getString(R.string.get_zwave_info_failed);
        new AlertCustomDialog(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create().show();
    }

    /**
     * An empty account shows an error whose button reopens this dialog, so the user is asked again
     * until an account is given or the negative button runs closeFragments. A non-empty account is
     * stored only when getSave_admin() is 1; otherwise nothing is saved.
     */
    private void showAuthenticationDialog(final CameraInfo cameraInfo) {
        AccountDialog accountDialog = new AccountDialog(AbusHomePageActivity.this, new AccountDialog.Callback() {
            @Override
            public void onPositiveButton(String video_account, String video_password) {
                if (!video_account.equals("") && video_account != null) {
                    if (1 == cameraInfo.getSave_admin()) {
                        //To support gateway login
                        if(CameraUtils.isSupportGateway(cameraInfo.getModel_id())){
                            // For gateway models, cd.password takes the encrypted password and
                            // that encrypted value is persisted; save_password below keeps the
                            // typed text.
                            cd.password = AESUtils.encryptDecryptString(video_password);
                            viewModel.updateVideoPasswordByCamId(cameraInfo.getCamId(), AESUtils.encryptDecryptString(video_password));
                        }
                        cd.save_password = video_password;
                        // The account and the password are each passed through
                        // AESUtils.encryptDecryptString before being stored for this camId.
                        viewModel.updateSelectCameraInfo(cameraInfo.getCamId(),
                                AESUtils.encryptDecryptString(video_account),
                                AESUtils.encryptDecryptString(video_password));
                    }
                } else {
                    MsgDialog msgDialog = new MsgDialog(AbusHomePageActivity.this,
                            R.string.error,
                            R.string.authnotnull,
                            false,
                            R.string.ok,
                            (dialog, which) -> showAuthenticationDialog(cameraInfo));
                    msgDialog.Show();
                }
            }

            @Override
            public void onNegativeButton() {
                closeFragments();
            }
        });
        accountDialog.createDialog().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 16 refreshes the icons whatever the result code is.
        if (requestCode == 16) {
            //Update house mode icons.
            setHouseModeUI(viewModel.getCurrentHouseMode());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Three cases. Back presses registered with the base class take priority; otherwise an open
     * page (oldPage 1 to 3) is closed instead of leaving; otherwise the activity finishes with
     * RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        if (getBackPressRegisterCounts() > 0) {
            super.onBackPressed();
        } else if (1 <= oldPage) {
            closeFragments();
            if (!isFinishing()) {
                // 550 ms later fragmentTopLayout is set back to 342 dp, the same height the
                // fullPage=false animation restores. The isFinishing check skips posting when the
                // activity is already going away.
                new Handler().postDelayed(() -> {
                    binding.fragmentTopLayout.getLayoutParams().height = AppUtils.convertDpToPixel(342, this);
                    binding.fragmentTopLayout.requestLayout();
                }, 550);
            }
        } else {
            setResult(RESULT_OK, new Intent());
            super.onBackPressed();
        }
    }

    /**
     * Accepts messages addressed by class name to GatewayMainPageActivity or to this activity, and
     * acts on one key per message, checked in order. RefreshCameraData true reloads cd; otherwise
     * a houseMode other than -999 updates the icons; otherwise fullPage animates the top area.
     * ThreadMode.MAIN delivers on the main thread, where the view changes must happen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage messageEvent) {
        if (messageEvent.getReciveClass().equals(GatewayMainPageActivity.class.getName())
                || messageEvent.getReciveClass().equals(AbusHomePageActivity.class.getName())) {
            if(messageEvent.getBoolean("RefreshCameraData") != null && messageEvent.getBoolean("RefreshCameraData")){
                cd = viewModel.getCurrentCameraDataFromRealm();
                NewHomeMainPage.cd = cd;
            }
            else if(messageEvent.getInt("houseMode") != -999){
                setHouseModeUI(messageEvent.getInt("houseMode"));
            }else if(messageEvent.getBoolean("fullPage") != null){
                Log.e("DevLog","call status "+ messageEvent.getBoolean("fullPage"));
                if(messageEvent.getBoolean("fullPage")){
                    // fullPage true shrinks fragmentTopLayout from 342 dp to 0 over 400 ms; false
                    // grows it back from 0 to 342 dp over the same time.
                    ValueAnimator anim = ValueAnimator.ofInt(AppUtils.convertDpToPixel(342, this), 0);
                    anim.setDuration(400);
                    anim.addUpdateListener(valueAnimator -> {
                        Integer value = (Integer) valueAnimator.getAnimatedValue();
                        binding.fragmentTopLayout.getLayoutParams().height = value;
                        binding.fragmentTopLayout.requestLayout();
                    });
                    anim.start();
                }else{
                    ValueAnimator anim = ValueAnimator.ofInt(0,AppUtils.convertDpToPixel(342, this));
                    anim.setDuration(400);
                    anim.addUpdateListener(valueAnimator -> {
                        Integer value = (Integer) valueAnimator.getAnimatedValue();
                        binding.fragmentTopLayout.getLayoutParams().height = value;
                        binding.fragmentTopLayout.requestLayout();
                    });
                    anim.start();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        // Pairs with the unregister calls in onStop, so EventBus messages and house mode changes
        // arrive only while the activity is started.
        EventBus.getDefault().register(this);
        C2DMMessageReceiver.setOnHouseModeChangeListener(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Auto update starts 500 ms after each resume. It is stopped only in onStop when the
        // activity is finishing, which also runs StopCameraConnecttion for cd.
        new Handler().postDelayed(() -> {
            ZwaveDeviceUpdateListener.instance().startAutoUpdate();
        }, 500);
        super.onResume();
    }

    @Override
    protected void onStop() {
        if (isFinishing()) {
            ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
            new StopCameraConnecttion().execute(cd);
        }
        EventBus.getDefault().unregister(this);
        C2DMMessageReceiver.removeOnHouseModeChangeListener(this);
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        // Clears the click subscriptions, resets the static scroll positions of the three page
        // classes to -1, and drops the shared references to this activity's TextViews and to cd,
        // so no static field still points at them after destruction.
        if(mCompositeDisposable != null)
            mCompositeDisposable.clear();
        ZwaveNewRoomPage.scrollPosision = -1;
        ZwaveNewRoomPage.groupScrollPosision = -1;
        ZwaveNewInfoList.scrollPosision = -1;
        ZwaveNewScenePage.scrollPosision = -1;
        shareData.device_txt = null;
        shareData.room_txt = null;
        shareData.scene_txt = null;
        cd = null;
        NewHomeMainPage.cd = null;
        super.onDestroy();
    }

    @Override
    public void onChange(String camId, int houseMode) {
        Log.w(TAG,"house mode change:"+camId+",mode:"+houseMode);
        // Only changes for the camId shown here update the icons. The listener is removed in
        // onStop, which runs before onDestroy sets cd to null.
        if(camId.equals(cd.camId)){
            if(!isFinishing())
                setHouseModeUI(houseMode);
        }
    }

    /**
     * Modes 1, 2 and 4 map to the home, sleep and away icon and text; any other value leaves the
     * current ones unchanged.
     */
    private void setHouseModeUI(int houseMode){
        switch (houseMode){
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
     * Created along with the activity on the main thread, so the runnables it posts run on the UI
     * thread. It is declared after the methods that use it, but as an instance field it is set
     * before onCreate runs.
     */
    private Handler dialogHandler = new Handler();
    /**
     * Shows loadingDialog only if it is not already showing, since a pending push toggle may
     * already have shown it.
     */
    private Runnable dialogRunnable = () -> {
        if(loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    };
}
