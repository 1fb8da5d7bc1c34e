/*
 * Hosts the main page for one device: it loads the current CameraData from the view model, makes
 * sure a video password is set, sets up push settings, and swaps fragments into rightFrameLayout
 * as the user taps the side buttons. Each tap goes through readyToLoadingPage, which records
 * currentPage and then either shows the fragment at once or asks the view model for device data.
 * The view model's done, error and fail events then call gotoPage or show a dialog. Push bundles,
 * from the launching intent or from EventBus messages, open a live or a playback fragment. The
 * fields cd and currentHouseMode are shared state, changed by house-mode callbacks and bus events,
 * and those listeners are active only between onStart and onStop.
 */
package com.cydenex.mCamView2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.HDFragments.NewHomeControlInfoFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.HDFragments.SelectForPlaybackFunction;
import com.cydenex.mCamView2.RemotePlayback.PushRemotePlaybackFragment;
import com.cydenex.mCamView2.databinding.GenHdMainPageBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.CameraTask.SetHouseModePushAsyncTask;
import com.cydenex.utility.CameraTask.SetIncomingCallPushAsyncTask;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.NewRoomPageViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the house-mode listener so C2DMMessageReceiver can deliver mode changes to onChange
 * while the activity is registered in onStart.
 */
public class HDMainPageActivity extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener {

    /**
     * Log tag used when the gateway settings page finds no function bits and asks for them again.
     */
    private final String _TAG = "HDMainPageActivity";
    private GenHdMainPageBinding mainPageBinding;
    private NewHomeMainPageViewModel viewModel;
    private NewRoomPageViewModel roomViewModel;
    /**
     * Set in initNeededData from getCurrentCameraDataFromRealm and copied into NewHomeMainPage.cd.
     * Most page, push and settings logic reads it. It is reloaded only by a RefreshCameraData bus
     * event.
     */
    private CameraData cd;
    /**
     * None is the neutral state: passing it to readyToLoadingPage only resets the side buttons and
     * clears the selection, so the next tap on any page reloads it.
     */
    private enum PAGES{None,Home,Camera,Device,Room,Group,Scene,Playback,gatewaySetting};
    /**
     * Last page requested through readyToLoadingPage. gotoPage reads it when the data-done event
     * arrives, so this value, not the button tapped, decides which fragment the async result
     * opens.
     */
    private PAGES currentPage = PAGES.None;
    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();

    /**
     * Overwritten in onCreate from the view model, by onChange, and by houseMode bus events.
     * setHouseModeUI handles only 0x01, 0x02 and 0x04; any other value leaves the button and label
     * unchanged.
     */
    private int currentHouseMode = 0x01;

    /**
     * Fragment tags used with replace; the room tag is also looked up so Room and Group can share
     * one fragment instance.
     */
    private String CAMERA_FRAGMENT_TAG = "camera_fragment";
    private String DEVICE_FRAGMENT_TAG = "device_fragment";
    private String ROOM_FRAGMENT_TAG = "room_fragment";
    private String SCENE_FRAGMENT_TAG = "scene_fragment";
    private String HOTKEY_FRAGMENT_TAG = "hotkey_fragment";
    private String PLAYBACK_FRAGMENT_TAG = "playback_fragment";
    private String GATEWAY_SETTING_FRAGMENT_TAG = "gw_setting_fragment";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below: the binding must exist before initNeededData stores its text views
        // and before setHouseModeUI touches it, and initNeededData must set cd before
        // checkToSetHouseModePush reads it in its network callback.
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(NewHomeMainPageViewModel.class);
        roomViewModel = new ViewModelProvider(this).get(NewRoomPageViewModel.class);
        mainPageBinding = DataBindingUtil.setContentView(this,R.layout.gen_hd_main_page);
        mainPageBinding.setViewmodel(viewModel);

        // Cached here so every later setHouseModeUI(currentHouseMode) call shows the stored mode,
        // not the initial 0x01.
        currentHouseMode = viewModel.getCurrentHouseMode();

        initNeededData();
        initClickListeners();
        checkToSetHouseModePush();
        initObservers();

        // A push only opens a video page when the extras carry isHdPush set to true; a launch with
        // no extras skips this.
        Bundle pushBundle = getIntent().getExtras();
        if (pushBundle != null && pushBundle.getBoolean("isHdPush", false)){
            gotoPlaybackOrLive(pushBundle);
        }
    }

    /**
     * Chooses live or playback by the get_playback_time string. A missing key defaults to "", so
     * both a missing and an empty value open live video, while any other text, such as a time
     * value, opens remote playback.
     */
    private void gotoPlaybackOrLive(Bundle pushBundle){
        if (pushBundle.getString("get_playback_time", "").equals("")){

            Fragment liveVideoFragment = getSupportFragmentManager().findFragmentByTag(LiveVideoFragment.class.getName());
            // The camera id from the push bundle is recorded in ZwaveShareData before the live
            // fragment is created, so it is already set when that fragment starts.
            CameraData pushCD = (CameraData) pushBundle.getSerializable("CameraData");
            ZwaveShareData.instance().playingLiveCamId = pushCD.camId;
            // With no existing live fragment, the new one replaces whatever is in rightFrameLayout
            // at once, because commitNow runs the transaction synchronously.
            if (liveVideoFragment == null){
                Fragment f = LiveVideoFragment.newInstance(pushBundle);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rightFrameLayout, f, LiveVideoFragment.class.getName())
                        .commitNowAllowingStateLoss();
            }else{
                // An existing live fragment is removed at once, and a fresh instance with the new
                // bundle is added 300 ms later behind a loading dialog. A second push therefore
                // restarts the page instead of reusing the old instance.
                getSupportFragmentManager().beginTransaction()
                        .remove(liveVideoFragment)
                        .commitNowAllowingStateLoss();
                    showLoadingDialog();
                    // The no-argument Handler binds to the calling thread's looper; both callers,
                    // onCreate and the MAIN-mode bus subscriber, run on the main thread.
                    new Handler().postDelayed(()->{
                        dismissLoadingDialog();
                        Fragment f = LiveVideoFragment.newInstance(pushBundle);
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.rightFrameLayout, f, LiveVideoFragment.class.getName())
                                .commitNowAllowingStateLoss();
                    },300);

            }


        }else{

            // Same replace-or-restart logic as the live branch, keyed by the playback fragment's
            // class name.
            Fragment playbackFragment = getSupportFragmentManager().findFragmentByTag(PushRemotePlaybackFragment.class.getName());

            if (playbackFragment == null){
                Fragment f = PushRemotePlaybackFragment.newInstance(pushBundle);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rightFrameLayout, f, PushRemotePlaybackFragment.class.getName())
                        .commitNowAllowingStateLoss();
            }else{
                getSupportFragmentManager().beginTransaction()
                        .remove(playbackFragment)
                        .commitNowAllowingStateLoss();
                    showLoadingDialog();
                    new Handler().postDelayed(()->{
                        dismissLoadingDialog();
                        Fragment f = PushRemotePlaybackFragment.newInstance(pushBundle);
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.rightFrameLayout, f, PushRemotePlaybackFragment.class.getName())
                                .commitNowAllowingStateLoss();
                    },300);

            }
        }
        // Resets currentPage to None without showing the loading dialog, so the side buttons lose
        // their highlight and the next tap on any page passes the currentPage != p check. If
        // currentPage is already None, the call does nothing.
        readyToLoadingPage(PAGES.None);
    }

    private void initNeededData(){
        // The rest of this method assumes getCurrentCameraDataFromRealm returns a non-null record,
        // since cd's fields are read without a check.
        viewModel.checkPushNotificationStatus(HDMainPageActivity.this);
        cd = viewModel.getCurrentCameraDataFromRealm();

        // For gateway models the saved password always replaces cd.password and is written back
        // through the view model, whatever password was there before.
        if (CameraUtils.isSupportGateway(cd.model_id)){
            cd.password = cd.save_password;
            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
        }


        // The firmware check compares clientModelID with the firmware version as a string. When it
        // passes, the helper's callbacks either store the parser's new version for this camera or
        // turn off the reminder when the user cancels.
        if (firmwareUpgradeParser.canUpdateFW(cd.clientModelID, String.valueOf(cd.firmware_version))){
            new FirmwareUpgradeHelper(HDMainPageActivity.this, cd.camId,new FirmwareUpgradeHelper.onCallBack() {
                @Override
                public void upgradeFinish() {
                    Log.e("FirmwareUpgradeHelper","call upgrade finish callBack");
                    viewModel.updateFwVer(cd.camId,firmwareUpgradeParser.getNewFWVersion(cd.clientModelID));
                }

                @Override
                public void pressCancel() {
                    viewModel.disableFwRemind(cd.camId);
                }
            });
        }

        // A null password is handled in three ways. A user-management model with admin authority
        // gets the input dialog. A user-management model without admin authority takes
        // save_password. Any other model gets the dialog.
        if (cd.password == null){
            if (CameraUtils.isSupportUserManagement(cd)){
                int authority = viewModel.getUserAuthority();
                if (AuthorityUtils.hasAdminAuthority(authority)){
                    showInputPwDialog();
                }else {
                    cd.password = cd.save_password;
                    viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                }
            }else {
                showInputPwDialog();
            }
        }else{
            if (CameraUtils.isSupportGateway(cd.model_id)){
                cd.password = cd.save_password;
                viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
            }
        }

        // Published statically so other pages can read the same record this activity uses.
        NewHomeMainPage.cd = cd;


        // These binding views are stored in the shared singleton for other classes and set back to
        // null in onDestroy.
        ZwaveShareData.instance().camera_txt = mainPageBinding.cameraTxt;
        ZwaveShareData.instance().device_txt = mainPageBinding.deviceTxt;
        ZwaveShareData.instance().room_txt = mainPageBinding.roomTxt;
        ZwaveShareData.instance().scene_txt = mainPageBinding.sceneTxt;

    }

    private void showInputPwDialog() {
        View dialog_view = LayoutInflater.from(this)
                .inflate(R.layout.video_pw_dialog, null);
        EditText editText = (EditText) dialog_view.findViewById(R.id.password_edit);

        // The dialog can't be cancelled and has no cancel button, so the only way out is the
        // positive button with an accepted password.
        AlertCustomDialog dialog = new AlertCustomDialog(this)
                .setTitle(R.string.please_input_video_pw)
                .setView(dialog_view)
                .setCancelable(false)
                .setCancelButtonGone()
                .setPositiveButton(R.string.ok, (dialogInterface, which)->{

                }).create();

        dialog.show();

        // The button is fetched after show() and given a listener that dismisses only in the valid
        // branch. Empty or too-long input keeps the dialog open and only changes the hint.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener((View v)->{
                    String newPw = editText.getText().toString();
                    if (newPw == null || newPw.isEmpty()){
                        editText.setHint(R.string.video_password_cant_empty);
                    }else if (newPw.length() > 18){
                        editText.setHint(R.string.Max_password_length_is_18);
                    }else{
                        // The typed text passes through AESUtils.encryptDecryptString, then is
                        // kept in cd and saved for this camera through the view model.
                        cd.password = AESUtils.encryptDecryptString(newPw);
                        viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                        dialog.dismiss();
                    }
                });

    }

    private void checkToSetHouseModePush() {
        // The house-mode button shows the stored mode right away, before the network check below
        // finishes.
        setHouseModeUI(viewModel.getCurrentHouseMode());

        NetworkManager networkManager = new NetworkManager(isConnected -> {
            // Three branches. The first runs when connected, cd is set and entry 0 of
            // Utility.byteToBit on (push_event >> 8) is false; it sets the house-mode push, then
            // may set the incoming-call push. The second runs when that entry is true but bit 0x02
            // of push_event is clear on a doorbell model, and sets only the incoming-call push.
            // Otherwise, including when offline or cd is null, the view model sends push_event to
            // the server. For example, push_event 0x06 has 0x06 & 0x02 = 0x02, so no incoming-call
            // push is set.
            if (isConnected && cd != null &&
                    !Utility.byteToBit((byte) (cd.push_event>>8)).get(0)){
                SetHouseModePushAsyncTask task = new SetHouseModePushAsyncTask();
                // The callback ignores isSuccess: the incoming-call push follows whenever the
                // captured isConnected, cd and bit 0x02 tests still hold.
                task.setCallBack(isSuccess-> {
                    if (isConnected && cd != null &&
                            (cd.push_event & 0x02) == 0 &&
                            CameraUtils.isSupportDoorBell(cd.model_id))
                        new SetIncomingCallPushAsyncTask().execute(cd);
                });
                task.execute(cd);
            }else if (isConnected && cd != null &&
                    (cd.push_event & 0x02) == 0 &&
                    CameraUtils.isSupportDoorBell(cd.model_id)){
                new SetIncomingCallPushAsyncTask().execute(cd);
            }else{
                viewModel.setPushEventToServer(cd);
            }
        });
        networkManager.checkNetwork();
    }

    private void initClickListeners() {
        mainPageBinding.backBtn.setOnClickListener((view)->{
            // The back button returns RESULT_OK to the caller before finishing.
            setResult(RESULT_OK);
            HDMainPageActivity.this.finish();
        });
        mainPageBinding.deviceBtn.setOnClickListener((view)->{
            readyToLoadingPage(PAGES.Device);
        });
        mainPageBinding.sceneBtn.setOnClickListener((view)->{
            readyToLoadingPage(PAGES.Scene);
        });
        mainPageBinding.roomBtn.setOnClickListener((view)->{
            readyToLoadingPage(PAGES.Room);
        });
        mainPageBinding.cameraBtn.setOnClickListener((view)->{
            readyToLoadingPage(PAGES.Camera);
        });
        mainPageBinding.houseModeBtn.setOnClickListener((view)->{
            readyToLoadingPage(PAGES.Home);
        });
        mainPageBinding.menuBtn.setOnClickListener((view)->{
            readyToLoadingPage(PAGES.gatewaySetting);
        });
        mainPageBinding.playbackBt.setOnClickListener((view)->{
            readyToLoadingPage(PAGES.Playback);
        });
    }

    /**
     * Each known mode sets both the button drawable and the label text. Unknown values fall
     * through the switch with no change.
     */
    private void setHouseModeUI(int mode) {
        switch (mode) {
            case 0x01:
                mainPageBinding.houseModeBtn.setBackgroundResource(R.drawable.modehome);
                mainPageBinding.houseModeText.setText(R.string.show_house_mode_home);
                break;
            case 0x02:
                mainPageBinding.houseModeBtn.setBackgroundResource(R.drawable.modesleep);
                mainPageBinding.houseModeText.setText(R.string.show_house_mode_sleep);
                break;
            case 0x04:
                mainPageBinding.houseModeBtn.setBackgroundResource(R.drawable.modeaway);
                mainPageBinding.houseModeText.setText(R.string.show_house_mode_away);
                break;
        }
    }

    private void initObservers(){
        // All three events answer the data request started in readyToLoadingPage, so each one
        // dismisses the loading dialog shown there.
        viewModel.getZwaveInfoDoneEvent.observe(this, unUse->{
            dismissLoadingDialog();
            // gotoPage uses currentPage as it is when the event arrives, so a later tap that
            // changed currentPage decides the fragment shown.
            gotoPage();
        });

        viewModel.getZwaveInfoOnErrorEvent.observe(this, unUse ->{
            dismissLoadingDialog();
            showGetSettingFailDialog();
        });

        viewModel.getZwaveInfoFailEvent.observe(this, data ->{
            dismissLoadingDialog();
            // A result with a fail code shows the text that FailCodeConverter gives for
            // failReason. Without one, reason 3 shows the no-internet dialog, reason 23 rechecks
            // the network first, and every other reason shows the generic failure dialog.
            if (data.hasFailCode){
                String warningTitle = getResources().getText(R.string.warning).toString();
                String failCodeText = FailCodeConverter.toString(getResources(), data.failReason);
                MessageDialog message = new MessageDialog(this, warningTitle, failCodeText);
                message.setCallback(ok->{});
                message.show();
            }else{
                switch (data.failReason){
                    case 3:
                        showNotInternet();
                        break;

                    case 23:
                        // Reason 23 becomes either the failure or the no-internet dialog,
                        // depending on a fresh connectivity check.
                        NetworkManager networkManager = new NetworkManager(isConnected -> {
                            if (isConnected){
                                // Both results are posted to the main looper, so the dialog opens
                                // on the UI thread whatever thread NetworkManager calls back on.
                                new Handler(getMainLooper()).post(()->{
                                    showGetSettingFailDialog();
                                });
                            }else{
                                new Handler(getMainLooper()).post(()->{
                                    showNotInternet();
                                });
                            }
                        });
                        networkManager.checkNetwork();
                        break;

                    default:
                        showGetSettingFailDialog();
                        break;
                }
            }
        });
    }

    private void gotoPage(){
        // There is no None case, so a data event arriving after currentPage was reset shows
        // nothing.
        switch (currentPage){
            case Home:
                // Home resets the house-mode UI and shows all four side buttons unselected before
                // replacing the panel with the hotkey fragment.
                setHouseModeUI(currentHouseMode);
                mainPageBinding.cameraBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                mainPageBinding.deviceBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                mainPageBinding.roomBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                mainPageBinding.sceneBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                Fragment hotkeyFragment = HouseModeWithHotkeyFragment.instantiate(this,HouseModeWithHotkeyFragment.class.getName());
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rightFrameLayout,hotkeyFragment, HOTKEY_FRAGMENT_TAG)
                        .commitAllowingStateLoss();
                break;

            case Camera:
                // Camera adds only the fragment; readyToLoadingPage already set the button
                // highlights before calling here.
                Fragment cameraFragment = CameraListFragment.instantiate(this,CameraListFragment.class.getName());
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rightFrameLayout,cameraFragment, CAMERA_FRAGMENT_TAG)
                        .commitAllowingStateLoss();
                break;

            case Device:
                setHouseModeUI(currentHouseMode);
                mainPageBinding.cameraBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                mainPageBinding.deviceBtn.setBackgroundResource(R.drawable.new_home_select_s);
                mainPageBinding.roomBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                mainPageBinding.sceneBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                Fragment deviceFragment = ZwaveNewInfoList.instantiate(this,ZwaveNewInfoList.class.getName());
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rightFrameLayout,deviceFragment, DEVICE_FRAGMENT_TAG)
                        .commitAllowingStateLoss();
                break;

            case Room:
                setHouseModeUI(currentHouseMode);
                mainPageBinding.cameraBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                mainPageBinding.deviceBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                mainPageBinding.roomBtn.setBackgroundResource(R.drawable.new_home_select_s);
                mainPageBinding.sceneBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                // The room view model's page status is set before the fragment check, so when the
                // room fragment already exists, switching between Room and Group only flips this
                // status and keeps the same fragment.
                roomViewModel.changePageStatus(NewRoomPageViewModel.SelectPage.ROOMPAGE);
                if (getSupportFragmentManager().findFragmentByTag(ROOM_FRAGMENT_TAG) == null) {
                    Fragment roomFragment = ZwaveNewRoomPage.instantiate(this, ZwaveNewRoomPage.class.getName());
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.rightFrameLayout, roomFragment, ROOM_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                }
                break;

            case Group:
                setHouseModeUI(currentHouseMode);
                mainPageBinding.cameraBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                mainPageBinding.deviceBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                mainPageBinding.roomBtn.setBackgroundResource(R.drawable.new_home_select_s);
                mainPageBinding.sceneBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                // Group uses the same room tag and fragment class as Room and differs only in the
                // status passed to the room view model.
                roomViewModel.changePageStatus(NewRoomPageViewModel.SelectPage.GROUPPAGE);
                if (getSupportFragmentManager().findFragmentByTag(ROOM_FRAGMENT_TAG) == null) {
                    Fragment roomFragment = ZwaveNewRoomPage.instantiate(this, ZwaveNewRoomPage.class.getName());
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.rightFrameLayout, roomFragment, ROOM_FRAGMENT_TAG)
                            .commitAllowingStateLoss();
                }
                break;

            case Scene:
                setHouseModeUI(currentHouseMode);
                mainPageBinding.cameraBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                mainPageBinding.deviceBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                mainPageBinding.roomBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                mainPageBinding.sceneBtn.setBackgroundResource(R.drawable.new_home_select_s);
                Fragment sceneFragment = ZwaveNewScenePage.instantiate(this,ZwaveNewScenePage.class.getName());
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rightFrameLayout,sceneFragment, SCENE_FRAGMENT_TAG)
                        .commitAllowingStateLoss();
                break;

            case Playback:
                Fragment playbackFragment = SelectForPlaybackFunction.instantiate(this,SelectForPlaybackFunction.class.getName());
                // Playback and gateway settings commit synchronously, while the other pages use
                // the asynchronous commitAllowingStateLoss.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rightFrameLayout,playbackFragment, PLAYBACK_FRAGMENT_TAG)
                        .commitNowAllowingStateLoss();
                break;

            case gatewaySetting:
                // A missing function_bits value triggers a fresh status request, but the settings
                // page still opens with the current cd.
                if (CameraUtils.isFunctionBitNull(cd.function_bits)){
                    LogUtils.e(_TAG, cd.camId + " is no function_bits --> Reget");
                    viewModel.sendCheckSingleCamIDsOnlineStatusRequst(cd.camId);
                }
                // Gateway models get OtherSettingsFragment and others get
                // NewHomeControlInfoFragment; both receive cd under the "CameraData" key.
                if (CameraUtils.isSupportGateway(cd.model_id)){
                    Bundle b = new Bundle();
                    b.putSerializable("CameraData", cd);
                    Fragment controlInfoFragment = OtherSettingsFragment.newInstance(b);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.rightFrameLayout,controlInfoFragment, GATEWAY_SETTING_FRAGMENT_TAG)
                            .commitNowAllowingStateLoss();
                }else{
                    Bundle b = new Bundle();
                    b.putSerializable("CameraData", cd);
                    Fragment controlInfoFragment = NewHomeControlInfoFragment.newInstance(b);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.rightFrameLayout,controlInfoFragment, GATEWAY_SETTING_FRAGMENT_TAG)
                            .commitNowAllowingStateLoss();
                }

                break;
        }
    }

    private void readyToLoadingPage(PAGES p){
        // A tap on the page already current does nothing. Room and Group count as different pages,
        // so switching between them loads data again.
        if (currentPage != p) {
            currentPage = p;
            // The flag is cleared on every page change and set back to true only for Home below.
            viewModel.setSceneThenPageSouse2Hotkey(false);
            // Pages that load Z-Wave data first show a loading dialog until the data arrives
            if (p != PAGES.Camera && p != PAGES.Playback && p != PAGES.gatewaySetting){
                if (p != PAGES.None)
                    showLoadingDialog();
            }
            switch (p){
                case Home:
                    viewModel.setSceneThenPageSouse2Hotkey(true);
                    // The three flags passed to getFirstDevices differ by page: Home and Scene
                    // pass true, true, true; Device passes false, false, false; Room and Group
                    // pass false, true, true.
                    viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(),true,true,true);
                    break;

                case Camera:
                    // Camera needs no data request: it highlights its own button and opens the
                    // fragment at once.
                    setHouseModeUI(currentHouseMode);
                    mainPageBinding.cameraBtn.setBackgroundResource(R.drawable.new_home_select_s);
                    mainPageBinding.deviceBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                    mainPageBinding.roomBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                    mainPageBinding.sceneBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                    gotoPage();
                    break;

                case Device:
                    viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(),false, false,false);
                    break;

                case Room:
                case Group:
                    viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(),false,true,true);
                    break;

                case Scene:
                    viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(),true,true,true);
                    break;

                case Playback:
                case gatewaySetting:
                    // Playback and gateway settings show no side button as selected and open their
                    // fragments straight away.
                    setHouseModeUI(currentHouseMode);
                    mainPageBinding.cameraBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                    mainPageBinding.deviceBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                    mainPageBinding.roomBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                    mainPageBinding.sceneBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                    gotoPage();
                    break;
                default:
                    // Reached only for None: the side buttons and house-mode UI are reset and no
                    // fragment is changed.
                    setHouseModeUI(currentHouseMode);
                    mainPageBinding.cameraBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                    mainPageBinding.deviceBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                    mainPageBinding.roomBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                    mainPageBinding.sceneBtn.setBackgroundResource(R.drawable.new_home_fore_icon_event);
                    break;
            }
        }
    }

    private void showNotInternet() {
        // The OK handler is empty and the dialog can't be cancelled, so it closes only through OK.
        new AlertCustomDialog(this)
                .setMessage(R.string.not_connected_to_internet)
                .setPositiveButton(R.string.ok, (dialogInterface, which)->{

                }).setCancelable(false).create().show();
    }

    private void showGetSettingFailDialog() {
        new AlertCustomDialog(this)
                .setMessage(R.string.get_zwave_info_failed)
                .setPositiveButton(R.string.ok, (dialogInterface, which)->{

                }).setCancelable(false).create().show();
    }

    @Override
    public void onChange(String camID, int mode) {
        // Changes for other camera ids, or changes arriving while the activity is finishing, are
        // ignored.
        if (camID.equals(cd.camId) && !isFinishing()){
            currentHouseMode = mode;
            setHouseModeUI(mode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Only events whose receive class is GatewayMainPageActivity's class name are handled. The
        // keys are checked in order and the first match wins; for example, an event with both
        // gotoRoom and houseMode only loads Room.
        if (event.getReciveClass().equals(GatewayMainPageActivity.class.getName())){
            if (event.getBundle("pushBundle") != null){
                gotoPlaybackOrLive(event.getBundle("pushBundle"));
            }else if (event.getBoolean("gotoRoom") != null){
                readyToLoadingPage(PAGES.Room);
            }else if (event.getBoolean("gotoGroup") != null){
                readyToLoadingPage(PAGES.Group);
            }else if (event.getBoolean("gotoSettings") != null){
                readyToLoadingPage(PAGES.gatewaySetting);
            }else if (event.getBoolean("closeLiveVideoPages") != null){
                closeAllLiveVideoPages();
            }else if (event.getInt("houseMode") != -999){
                currentHouseMode = event.getInt("houseMode");
                setHouseModeUI(currentHouseMode);
            }else if (event.getBoolean("RefreshCameraData") != null){
                // Reloads cd from the view model and publishes it again, so later pages and
                // settings use the refreshed record.
                cd = viewModel.getCurrentCameraDataFromRealm();
                NewHomeMainPage.cd = cd;
            }
        }
    }

    /*************
     *
     * Local Methods
     *
     * ************/

    private void gotoSettingPage(){
        if (CameraUtils.isFunctionBitNull(cd.function_bits)){
            LogUtils.e(_TAG, cd.camId + " is no function_bits --> Reget");
            viewModel.sendCheckSingleCamIDsOnlineStatusRequst(cd.camId);
        }

        if(getSupportFragmentManager().findFragmentByTag(GATEWAY_SETTING_FRAGMENT_TAG) == null){
            if (CameraUtils.isSupportGateway(cd.model_id)){
                Bundle b = new Bundle();
                b.putSerializable("CameraData", cd);
                Fragment controlInfoFragment = OtherSettingsFragment.newInstance(b);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.rightFrameLayout,controlInfoFragment, GATEWAY_SETTING_FRAGMENT_TAG)
                        .commitNowAllowingStateLoss();
            }else{
                Bundle b = new Bundle();
                b.putSerializable("CameraData",cd);
                Fragment controlInfoFragment = NewHomeControlInfoFragment.newInstance(b);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.rightFrameLayout,controlInfoFragment, GATEWAY_SETTING_FRAGMENT_TAG)
                        .commitNowAllowingStateLoss();
            }
        }
    }

    private void closeAllLiveVideoPages(){

        // Both fragments are found by their class-name tags, and each one is removed synchronously
        // only if it is present.
        Fragment liveVideoFragment = getSupportFragmentManager().findFragmentByTag(LiveVideoFragment.class.getName());
        if (liveVideoFragment != null)
            getSupportFragmentManager().beginTransaction().remove(liveVideoFragment)
                    .commitNowAllowingStateLoss();

        Fragment incomingCallFragment = getSupportFragmentManager().findFragmentByTag(IncomingCallFragment.class.getName());

        if (incomingCallFragment != null)
            getSupportFragmentManager().beginTransaction().remove(incomingCallFragment).commitNowAllowingStateLoss();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static scroll positions and the shared text views set in initNeededData, so
        // the singleton keeps no views from this destroyed activity, then runs
        // StopCameraConnecttion with cd.
        ZwaveNewRoomPage.scrollPosision = -1;
        ZwaveNewRoomPage.groupScrollPosision = -1;
        ZwaveNewInfoList.scrollPosision = -1;
        ZwaveNewScenePage.scrollPosision = -1;
        ZwaveShareData.instance().camera_txt = null;
        ZwaveShareData.instance().device_txt = null;
        ZwaveShareData.instance().room_txt = null;
        ZwaveShareData.instance().scene_txt = null;
        new StopCameraConnecttion().execute(cd);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Auto update starts on every resume unless finishing. It stops in onStop only when
        // finishing, so it keeps running while the activity is only in the background.
        if (!isFinishing()){
            ZwaveDeviceUpdateListener.instance().startAutoUpdate();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The house-mode listener and EventBus are registered here and removed in onStop, so
        // onChange and onMessageEvent reach this activity only while it is started.
        C2DMMessageReceiver.setOnHouseModeChangeListener(this);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        C2DMMessageReceiver.removeOnHouseModeChangeListener(this);
        if(isFinishing())
            ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
    }

}
