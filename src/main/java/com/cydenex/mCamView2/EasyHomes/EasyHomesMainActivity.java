/*
 * Runs the main screen for the current gateway camera, whose record `viewModel` reads from Realm
 * into `cd`. The same record is mirrored into the static `NewHomeMainPage.cd` while the screen is
 * in use. A tab click goes through readyToLoadingPage, which shows a loading dialog, stores the
 * chosen page in `pages` and asks the view model for device data. When the view model's done event
 * fires, gotoPage opens the matching fragment in the right-hand frame. House-mode buttons go
 * through `hotkeyViewModel`, whose animation events drive the progress rings and button
 * backgrounds. Mode changes pushed through C2DMMessageReceiver reach onChange. Cleanup of the
 * connection, auto-update and the static record runs in onStop only when the activity is
 * finishing.
 */
package com.cydenex.mCamView2.EasyHomes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.mCamView2.C2DMMessageReceiver;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.EasyHomes.Fragments.AlarmFragment;
import com.cydenex.mCamView2.NetworkManager;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.EasyhomesMainPageLayoutBinding;
import com.cydenex.mCamView2.hotkey.HouseMode;
import com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.CameraTask.SetHouseModePushAsyncTask;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the receiver's house-mode listener so that pushed mode changes for this camera can
 * update the mode buttons through onChange.
 */
public class EasyHomesMainActivity extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener{

    private static final String _TAG = "EasyHomesMainActivity";
    /**
     * Cached camera record. It is reloaded from Realm by the RefreshCameraData event and by
     * request code 61, and handed to StopCameraConnecttion when the activity finishes.
     */
    private CameraData cd;
    private EasyhomesMainPageLayoutBinding binding;
    private NewHomeMainPageViewModel viewModel;
    private HouseModeWithHotkeyViewModel hotkeyViewModel;
    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();
    /**
     * Created in onCreate only when canUpdateFW returns true and stays null otherwise, which is
     * why onStop checks it before calling stopAllTask.
     */
    private FirmwareUpgradeHelper firmwareUpgradHelper;
    /**
     * Decides which fragment gotoPage opens after loading. gotoPage handles only Hotkey, Device,
     * Room and Group; any other value opens nothing.
     */
    private enum PAGES{
        None,Home,Device,Room,Group,Scene,Hotkey
    }

    /**
     * Starts as Home and is set back to Home by a Refresh event.
     */
    private PAGES pages = PAGES.Home;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before initUIs, initClickListeners and initObservers run, because
        // each of them reads its views.
        binding = DataBindingUtil.setContentView(this,R.layout.easyhomes_main_page_layout);
        viewModel = ViewModelProviders.of(this).get(NewHomeMainPageViewModel.class);
        hotkeyViewModel = ViewModelProviders.of(this).get(HouseModeWithHotkeyViewModel.class);

        // Every later step in onCreate reads this record: the gateway check, the firmware check
        // and the static copy.
        cd = viewModel.getCurrentCameraDataFromRealm();
        //if support gateway to set station password to video password
        if(CameraUtils.isSupportGateway(cd.model_id)){
            cd.password = cd.save_password;
            // Writing the copied password back to Realm keeps the stored record in step with the
            // in-memory one.
            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
        }

        // The firmware version is passed as a String. When an upgrade finishes, the helper's
        // callback stores the parser's new version for this camera. When the user presses cancel,
        // the callback turns the firmware reminder off.
        if(firmwareUpgradeParser.canUpdateFW(cd.clientModelID, String.valueOf(cd.firmware_version))){
            firmwareUpgradHelper = new FirmwareUpgradeHelper(this , cd.camId , new FirmwareUpgradeHelper.onCallBack() {
                @Override
                public void upgradeFinish() {
                    Log.e(_TAG, "FirmwareUpgradeHelper call upgrade finish callBack");
                    viewModel.updateFwVer(cd.camId , firmwareUpgradeParser.getNewFWVersion(cd.clientModelID));
                }
                @Override
                public void pressCancel() {
                    viewModel.disableFwRemind(cd.camId);
                }
            });
        }

        NewHomeMainPage.cd = cd;
        checkAndRegistHouseModePush();
        initUIs();
        initClickListeners();
        initObservers();

        // The listener is registered last, so onChange only runs after the binding and view models
        // are ready.
        C2DMMessageReceiver.setOnHouseModeChangeListener(this);
    }

    /**
     * Registers the house-mode push only when the flag in `push_event` is clear. Shifting right by
     * 8 keeps the upper byte, so for example 0x0312 >> 8 gives 0x03, and bit 0 of that byte is
     * tested.
     */
    private void checkAndRegistHouseModePush(){
        // This local record, read fresh from Realm, shadows the field, so the check does not
        // depend on the copy changed in onCreate.
        CameraData cd = viewModel.getCurrentCameraDataFromRealm();
        // bit 0 of the upper push_event byte tells whether the house mode push is registered
        if (!Utility.byteToBit((byte) (cd.push_event >> 8)).get(0)) {
            // The task runs only if the network check reports a connection; otherwise nothing is
            // sent and there is no retry. Its callback only logs the result.
            NetworkManager networkManager = new NetworkManager(isNet -> {
                if (isNet) {
                    Log.i(_TAG, "onCreate: SetHouseModePushAsyncTask");
                    SetHouseModePushAsyncTask pushAsyncTask = new SetHouseModePushAsyncTask();
                    pushAsyncTask.setCallBack(statusresult -> Log.i(_TAG, "onCreate: SetHouseModePushAsyncTask finish, result:" + statusresult));
                    pushAsyncTask.execute(cd);
                }
            });
            networkManager.checkNetwork();
        }
    }

    /**
     * Only an alarm status of exactly 1 shows the "on" icon; any other value shows "off".
     */
    private void initUIs(){
        if (1 == viewModel.getSelectedCameraInfo().getHome_alarm_status()) {
            binding.alarmBtn.setImageResource(R.drawable.new_home_btn_alarm_on);
        } else {
            binding.alarmBtn.setImageResource(R.drawable.new_home_btn_alarm_off);
        }
    }

    private void initClickListeners(){
        binding.backBtn.setOnClickListener(view -> {
            // RESULT_OK is set before finish so that the calling activity receives it.
            setResult(RESULT_OK);
            finish();
        });

        binding.settingsBtn.setOnClickListener(view -> {
            // If the stored password is null, the in-memory `cd.password` is written back to Realm
            // before settings open.
            if (viewModel.getCurrentCameraDataFromRealm().password == null) {
                viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
            }
            // When function bits are missing, an online-status request is sent for the camera, and
            // the same click still goes on to open settings.
            if (CameraUtils.isFunctionBitNull(cd.function_bits)) {
                LogUtils.e(_TAG, cd.camId + " is no function_bits --> Retry to get again");
                viewModel.sendCheckSingleCamIDsOnlineStatusRequst(cd.camId);
            }
            // Only gateway models get the settings fragment; other models only show a toast.
            if(CameraUtils.isSupportGateway(cd.model_id)){
                startFragment(R.id.rightFrameLayout,GatewaySettingsActivity.newInstance(new Bundle()));
            }else{
                Toast.makeText(this,"Not support model ID",Toast.LENGTH_SHORT).show();
            }
        });

        binding.alarmBtn.setOnClickListener(view -> startFragment(R.id.rightFrameLayout,AlarmFragment.newInstance(new Bundle())));

        // Tab clicks never open a fragment directly. The fragment opens from the done observer
        // once the device data arrives.
        binding.momentBtn.setOnClickListener(view -> readyToLoadingPage(PAGES.Hotkey));

        binding.deviceLayout.setOnClickListener(view -> readyToLoadingPage(PAGES.Device));

        binding.roomLayout.setOnClickListener(view -> readyToLoadingPage(PAGES.Room));

        binding.groupLayout.setOnClickListener(view -> readyToLoadingPage(PAGES.Group));

        // The button only asks for the mode change. Its progress ring and selected background come
        // later from the animation events observed in initObservers.
        binding.homeModeBtn.setOnClickListener(view -> {
            hotkeyViewModel.changeHouseMode(HouseMode.HOME);
        });
        binding.awayModeBtn.setOnClickListener(view -> {
            hotkeyViewModel.changeHouseMode(HouseMode.AWAY);
        });
        binding.sleepModeBtn.setOnClickListener(view -> {
            hotkeyViewModel.changeHouseMode(HouseMode.SLEEP);
        });
    }

    private void initObservers(){
        // Each of these three events dismisses the loading dialog that readyToLoadingPage showed.
        // Only the done event goes on to open the stored page.
        viewModel.getZwaveInfoDoneEvent.observe(this,result-> {
            dismissLoadingDialog();
            gotoPage();
        });
        viewModel.getZwaveInfoOnErrorEvent.observe(this,result-> {
            dismissLoadingDialog();
            showGetSettingFailDialog(()-> {});
        });
        // With a fail code, the converted message is shown. Without one, failReason 23 triggers a
        // network check, 3 means there is no internet, and any other value shows the generic
        // dialog.
        viewModel.getZwaveInfoFailEvent.observe(this,zSettingResult->{
            dismissLoadingDialog();

            if(zSettingResult.hasFailCode){
                String title = getResources().getText(R.string.warning).toString();
                String message =  FailCodeConverter.toString(getResources(),zSettingResult.failReason);
                new MessageDialog(this, title, message)
                        .setCallback(which -> {
                        })
                        .show();
            }else{
                switch (zSettingResult.failReason){
                    case 23:
                        new NetworkManager(isNetwork->{
                            if(isNetwork){
                                // Posting to the main looper keeps the dialog on the UI thread,
                                // whichever thread the network check calls back on.
                                new Handler(getMainLooper()).post(()->showGetSettingFailDialog(()->{}));
                            }else{
                                new Handler(getMainLooper()).post(()->showNoInternet(()->{}));
                            }
                        }).checkNetwork();
                        break;
                    case 3:
                        showNoInternet(()->{});
                        break;
                    default:
                        showGetSettingFailDialog(()->{});
                        break;

                }

            }
        });
        // On success (failReason 0), the alarm icon and message follow the current
        // home_alarm_status. On any other failReason, the "disabled" message is shown and the icon
        // is left as it was.
        viewModel.setPushStatusEvent.observe(this,result-> {
            dismissLoadingDialog();
            if (result.failReason == 0) {
                if (1 == viewModel.getSelectedCameraInfo().getHome_alarm_status()) {
                    binding.alarmBtn.setImageResource( R.drawable.new_home_btn_alarm_on);
                    new AlertCustomDialog(this)
                            .setMessage(R.string.alarm_notification_enabled)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create().show();
                } else {
                    binding.alarmBtn.setImageResource( R.drawable.new_home_btn_alarm_off);
                    new AlertCustomDialog(this)
                            .setMessage(R.string.alarm_notification_disabled)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create().show();
                }
            } else {
                new AlertCustomDialog(this)
                        .setMessage(R.string.alarm_notification_disabled)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelButtonGone()
                        .create().show();
            }
        });

        // The start event clears every selected background and shows half of the ring for the
        // requested mode.
        hotkeyViewModel.getHouseModeAnimationStartEvent().observe(this, houseMode -> {
            startCircularProgress(houseMode);
        });

        // The stop event selects the final mode's background; setupHouseModeImage also hides every
        // ring.
        hotkeyViewModel.getHouseModeAnimationStopEvent().observe(this, houseMode -> {
            setupHouseModeImage(houseMode);
        });
        hotkeyViewModel.getChangeHouseModeStatus().observe(this, changeHouseModeStatus -> {
            // Only FAIL shows a toast; every other status is ignored here.
            switch (changeHouseModeStatus){
                case FAIL:
                    Toast.makeText(this,getString(R.string.zwave_operation_failed),Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Shows the loading dialog, stores the page for gotoPage, highlights a tab and requests device
     * data. Flags passed to getFirstDevices: Hotkey and Scene (true,true,true), Device
     * (false,false,false), Room and Group (false,true,true). Hotkey highlights the home tab and
     * Scene highlights the room tab.
     */
    private void readyToLoadingPage(PAGES p){
        showLoadingDialog();
        pages = p;
        // The flag is reset to false on every call, so only the Hotkey case leaves it true.
        viewModel.setSceneThenPageSouse2Hotkey(false);
        switch (p){
            case Hotkey:
                binding.homeBtn.setImageResource(R.drawable.confio_home_select);
                binding.deviceBtn.setImageResource(R.drawable.confio_device_unselect);
                binding.roomBtn.setImageResource(R.drawable.confio_room_unselect);
                binding.groupBtn.setImageResource(R.drawable.confio_group_unselect);
                viewModel.setSceneThenPageSouse2Hotkey(true);
                viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(),true,true,true);
                break;
            case Device:
                binding.homeBtn.setImageResource(R.drawable.confio_home_unselect);
                binding.deviceBtn.setImageResource(R.drawable.confio_device_select);
                binding.roomBtn.setImageResource(R.drawable.confio_room_unselect);
                binding.groupBtn.setImageResource(R.drawable.confio_group_unselect);
                viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(),false,false,false);
                break;
            case Room:
                binding.homeBtn.setImageResource(R.drawable.confio_home_unselect);
                binding.deviceBtn.setImageResource(R.drawable.confio_device_unselect);
                binding.roomBtn.setImageResource(R.drawable.confio_room_select);
                binding.groupBtn.setImageResource(R.drawable.confio_group_unselect);
                viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(),false,true,true);
                break;
            case Group:
                binding.homeBtn.setImageResource(R.drawable.confio_home_unselect);
                binding.deviceBtn.setImageResource(R.drawable.confio_device_unselect);
                binding.roomBtn.setImageResource(R.drawable.confio_room_unselect);
                binding.groupBtn.setImageResource(R.drawable.confio_group_select);
                viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(),false,true,true);
                break;
            case Scene:
                binding.homeBtn.setImageResource(R.drawable.confio_home_unselect);
                binding.deviceBtn.setImageResource(R.drawable.confio_device_unselect);
                binding.roomBtn.setImageResource(R.drawable.confio_room_select);
                binding.groupBtn.setImageResource(R.drawable.confio_group_unselect);
                viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(),true,true,true);
                break;
            default:
                break;
        }
    }

    /**
     * Every fragment receives the camera id under "camId" and replaces the content of the
     * right-hand frame. The dismissAllLoadingDialog call clears any loading dialog still showing
     * after the observer's single dismiss.
     */
    private void gotoPage(){
        dismissAllLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString("camId",cd.camId);
        switch (pages) {
            case Hotkey:
                startFragment(R.id.rightFrameLayout, MomentsListFragment.newInstance(bundle));
                break;
            case Device:
                startFragment(R.id.rightFrameLayout, DeviceListMainFragment.newInstance(bundle));
                break;
            case Room:
                startFragment(R.id.rightFrameLayout, RoomSceneListFragment.newInstance(bundle));
                break;
            case Group:
                startFragment(R.id.rightFrameLayout, GroupListMainFragment.newInstance(bundle));
                break;
        }
    }

    /**
     * Runs on the main thread and acts only on events addressed to this class by name. Refresh
     * moves the tab highlight back to home, and RefreshCameraData reloads `cd`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if(event.getReciveClass().equals(this.getClass().getName())){
            // Boolean.TRUE.equals treats a missing flag as false without unboxing null.
            if(Boolean.TRUE.equals(event.getBoolean("Refresh"))){
                    pages = PAGES.Home;
                    binding.homeBtn.setImageResource(R.drawable.confio_home_select);
                    binding.deviceBtn.setImageResource(R.drawable.confio_device_unselect);
                    binding.roomBtn.setImageResource(R.drawable.confio_room_unselect);
                    binding.groupBtn.setImageResource(R.drawable.confio_group_unselect);

            }
            // The null check comes before unboxing, so an event without this key is skipped
            // instead of throwing.
            if(event.getBoolean("RefreshCameraData")!=null&&event.getBoolean("RefreshCameraData")){
                cd=viewModel.getCurrentCameraDataFromRealm();

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 39 clears the shared list-item record. Request code 61 reloads the camera
        // record, runs getAnotherCommands on it and republishes it to `NewHomeMainPage.cd`.
        switch (requestCode) {
            case 39:
                ZwaveShareData.instance().cd_for_camList_item = null;
                break;
            case 61:
                cd = viewModel.getCurrentCameraDataFromRealm();
                AppUtils.getAnotherCommands(cd);
                NewHomeMainPage.cd = cd;
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-update restarts on each resume unless the activity is finishing. It is stopped only
        // in onStop when finishing, so a plain pause leaves it running.
        if(!isFinishing())
            ZwaveDeviceUpdateListener.instance().startAutoUpdate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop delivers events only while the screen
        // is started, and the pair keeps registration balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Cleanup runs only when finishing, so a stop caused by another screen covering this one
        // keeps the connection, the auto-update and the static record alive.
        if(isFinishing()){
            if(firmwareUpgradHelper!=null){
                firmwareUpgradHelper.stopAllTask();
            }
            new StopCameraConnecttion().execute(cd);
            AppUtils.getAnotherCommands(cd);
            ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
            NewHomeMainPage.cd = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onChange(String camID, int houseModeCode) {
        if(camID.equals(hotkeyViewModel.getCurrentCameraDataFromRealm().camId)){
            Log.e(_TAG,"EasyHomesMainActivity onChange");
            setupHouseModeImage(hotkeyViewModel.convertHouseModeToValue(houseModeCode));
            hotkeyViewModel.changeHouseModeStatus(houseModeCode);
        }
    }

    /**
     * Gives the selected background to at most one button; NORMAL clears all three, and any value
     * not listed leaves the backgrounds as they are. The rings are always hidden afterwards.
     */
    private void setupHouseModeImage(HouseMode mode){
        switch (mode) {
            case HOME:
                binding.homeModeBtn.setBackgroundResource(R.drawable.housemode_selected_circle_icon);
                binding.awayModeBtn.setBackgroundResource(R.drawable.housemode_circle_icon);
                binding.sleepModeBtn.setBackgroundResource(R.drawable.housemode_circle_icon);
                break;
            case AWAY:
                binding.homeModeBtn.setBackgroundResource(R.drawable.housemode_circle_icon);
                binding.awayModeBtn.setBackgroundResource(R.drawable.housemode_selected_circle_icon);
                binding.sleepModeBtn.setBackgroundResource(R.drawable.housemode_circle_icon);
                break;
            case SLEEP:
                binding.homeModeBtn.setBackgroundResource(R.drawable.housemode_circle_icon);
                binding.awayModeBtn.setBackgroundResource(R.drawable.housemode_circle_icon);
                binding.sleepModeBtn.setBackgroundResource(R.drawable.housemode_selected_circle_icon);
                break;
            case NORMAL:
                binding.homeModeBtn.setBackgroundResource(R.drawable.housemode_circle_icon);
                binding.awayModeBtn.setBackgroundResource(R.drawable.housemode_circle_icon);
                binding.sleepModeBtn.setBackgroundResource(R.drawable.housemode_circle_icon);
                break;
        }
        closeCircularProgress();
    }

    /**
     * Clears all three backgrounds first, so no mode looks selected while the change is in
     * progress. A mode without a case here shows no ring.
     */
    private void startCircularProgress(HouseMode mode) {
        turnAllHouseModeBtnOff();
        switch (mode) {
            case HOME:
                binding.homeModeProgress.setVisibility(View.VISIBLE);
                binding.homeModeProgress.setProgress(50);
                break;
            case AWAY:
                binding.awayModeProgress.setVisibility(View.VISIBLE);
                binding.awayModeProgress.setProgress(50);
                break;
            case SLEEP:
                binding.sleepModeProgress.setVisibility(View.VISIBLE);
                binding.sleepModeProgress.setProgress(50);
                break;
        }
    }

    /**
     * Resets each ring to 0 as well as hiding it, so the next start draws from 50 and not from a
     * leftover value.
     */
    private void closeCircularProgress(){
        binding.homeModeProgress.setVisibility(View.INVISIBLE);
        binding.homeModeProgress.setProgress(0);
        binding.awayModeProgress.setVisibility(View.INVISIBLE);
        binding.awayModeProgress.setProgress(0);
        binding.sleepModeProgress.setVisibility(View.INVISIBLE);
        binding.sleepModeProgress.setProgress(0);
    }

    /**
     * Changes only the backgrounds; ring visibility is left to the caller.
     */
    private void turnAllHouseModeBtnOff(){
        binding.homeModeBtn.setBackgroundResource(R.drawable.housemode_circle_icon);
        binding.awayModeBtn.setBackgroundResource(R.drawable.housemode_circle_icon);
        binding.sleepModeBtn.setBackgroundResource(R.drawable.housemode_circle_icon);
    }
}
