/*
 * Drives a tabbed screen for one gateway device record, whose tabs (Home, Device, Room, Group)
 * each put a fragment into fragmentLayout. A tab click or an EventBus message calls
 * readyToLoadingPage, which shows the loading dialog, records currentPage, swaps the tab icons and
 * asks the view model to fetch device data. When the view model reports the fetch done, gotoPage
 * places the fragment and recolors the labels; failure events close the dialog and show an error
 * dialog. The record cd is also published through the static NewHomeMainPage.cd and reloaded when
 * the settings screen returns. EventBus delivery is limited to onStart through onStop, and
 * onDestroy resets the fragments' static scroll positions and stops the device connection.
 */
package com.cydenex.Confio;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.mCamView2.AlertDialogiOSLike;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.EventHistory.GatewayEventHistoryActivity;
import com.cydenex.mCamView2.HouseModeWithHotkeyFragment;
import com.cydenex.mCamView2.NetworkManager;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.OtherSettings;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveNewInfoList;
import com.cydenex.mCamView2.ZwaveNewRoomPage;
import com.cydenex.mCamView2.ZwaveNewScenePage;
import com.cydenex.mCamView2.databinding.ConfioMainPageBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.NewRoomPageViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfioMainActivity extends FragmentActivity {
    private String TAG=ConfioMainActivity.class.getSimpleName();

    /**
     * Current device record, read from the view model in onCreate and again when the settings
     * screen (request 61) returns; every page load and both click handlers for settings and events
     * read its fields.
     */
    private CameraData cd;
    private LoadingDialog loadingDialog;
    private ConfioMainPageBinding binding;
    private NewHomeMainPageViewModel viewModel;
    private NewRoomPageViewModel roomViewModel;

    /**
     * Tags used to find existing fragments; Room and Group share ROOM_FRAGMENT_TAG, so switching
     * between those two tabs can reuse one fragment.
     */
    private String DEVICE_FRAGMENT_TAG="device_fragment";
    private String ROOM_FRAGMENT_TAG="room_fragment";
    private String SCENE_FRAGMENT_TAG="scene_fragment";
    private String HOTKEY_FRAGMENT_TAG="hotkey_fragment";
    /**
     * Scene has no tab of its own: it is reached only through a "gotoScene" message and highlights
     * the Room icon and label. None is the start value, so the first readyToLoadingPage(Home)
     * passes the "page changed" check.
     */
    private enum PAGES{None,Home,Device,Room,Group,Scene};
    /**
     * Page whose data is being fetched or shown; gotoPage reads it when the fetch completes, so a
     * later tap that changes it decides which fragment is placed.
     */
    private PAGES currentPage=PAGES.None;
    /**
     * Created only when canUpdateFW allows an upgrade, and null otherwise, which is why onDestroy
     * checks it before calling stopAllTask.
     */
    private FirmwareUpgradeHelper firmwareUpgradHelper;
    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();;

    /**
     * Expanded height of fragmentTopLayout in dp; the full-page toggle converts it to pixels and
     * animates between that value and 0.
     */
    final int fragmentOriginHeight = 162; //dp

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller, the same result the on-screen back button sets.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(ConfioMainActivity.this,R.layout.confio_main_page);

        viewModel = new ViewModelProvider(this).get(NewHomeMainPageViewModel.class);
        roomViewModel = new ViewModelProvider(this).get(NewRoomPageViewModel.class);
        loadingDialog = new LoadingDialog(ConfioMainActivity.this, Gravity.CENTER);
        loadingDialog.setAnimatorStartDelay(0);

        // Loaded before anything else, since every later step in onCreate reads fields of cd.
        cd=viewModel.getCurrentCameraDataFromRealm();

        // Gateway special branch code
        if(CameraUtils.isSupportGateway(cd.model_id)){ cd.password=cd.save_password; }

        // Firmware version is passed as a string together with the client model id; if an upgrade
        // is offered, finishing stores the parser's new version for this device and cancelling
        // turns off the reminder for it.
        if(firmwareUpgradeParser.canUpdateFW(cd.clientModelID, String.valueOf(cd.firmware_version))){
            firmwareUpgradHelper=new FirmwareUpgradeHelper(this, cd.camId, new FirmwareUpgradeHelper.onCallBack() {
                @Override
                public void upgradeFinish() {
                    Log.e("FirmwareUpgradeHelper","call upgrade finish callBack");
                    viewModel.updateFwVer(cd.camId, firmwareUpgradeParser.getNewFWVersion(cd.clientModelID));
                }
                @Override
                public void pressCancel() {
                    viewModel.disableFwRemind(cd.camId);
                }
            });
        }

        // Besides copying save_password into password, this branch persists the password for the
        // device through the view model.
        if(CameraUtils.isSupportGateway(cd.model_id)){ // Gateway special branch code
            cd.password=cd.save_password;
            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
        }

        // Published on the static field for code that reads NewHomeMainPage.cd; it is set before
        // the first page load begins.
        NewHomeMainPage.cd=cd;
        // Listeners, the authority check and the observers are all set up before the Home fetch is
        // requested on the next line.
        initClickListeners();
        checkAuthority();
        initObservers();
        readyToLoadingPage(PAGES.Home);
    }

    /**
     * Applies only to devices with user management: the settings button is hidden, while keeping
     * its space in the layout, unless the user has admin or setting authority.
     */
    private void checkAuthority() {
        if(CameraUtils.isSupportUserManagement(cd)){
            int myAuthNum=viewModel.getUserAuthority();
            if(AuthorityUtils.hasAdminAuthority(myAuthNum)||AuthorityUtils.hasSettingAuthority(myAuthNum)){
            }else{
                binding.settingBtn.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Subscribes to the three outcomes of the fetch started by readyToLoadingPage; each first
     * closes the loading dialog, and only the done event goes on to gotoPage.
     */
    private void initObservers() {
        viewModel.getZwaveInfoDoneEvent.observe(this, result ->{
            dismissLoadingDialog();
            gotoPage();
        });

        viewModel.getZwaveInfoOnErrorEvent.observe(this, error ->{
            dismissLoadingDialog();
            showGetSettingFailDialog();
        });
        viewModel.getZwaveInfoFailEvent.observe(this, errorData ->{
            dismissLoadingDialog();
            // A fail code is turned into a readable message; without one, reason 3 shows the
            // no-internet dialog directly, reason 23 first checks the network, and any other
            // reason gets the generic failure dialog.
            if (errorData.hasFailCode) {
                String title = getResources().getText(R.string.warning).toString();
                String message = FailCodeConverter.toString(getResources(), errorData.failReason);
                new MessageDialog(ConfioMainActivity.this, title, message)
                    .setCallback(view -> {})
                    .show();
            } else if(errorData.failReason == 3){
                    showNotInternet();
            }else if(errorData.failReason == 23){
                // If the network check passes, the generic failure dialog is shown, otherwise the
                // no-internet one; either dialog is posted to the main looper so it is created on
                // the UI thread.
                new NetworkManager(result -> {
                    if (result) {
                        new Handler(getMainLooper()).post(()->{
                            showGetSettingFailDialog();
                        });
                    }else{
                        new Handler(getMainLooper()).post(()->{
                            showNotInternet();
                        });
                    }
                }).checkNetwork();
            }else {
                showGetSettingFailDialog();
            }
        });
    }

    /**
     * Called from the fetch-done observer and places the fragment for currentPage.
     * commitAllowingStateLoss lets a fetch that ends after the activity saved its state still
     * commit without throwing.
     */
    private void gotoPage() {
        switch (currentPage) {
            case Home:
                Fragment fragment0 = HouseModeWithHotkeyFragment.instantiate(this, HouseModeWithHotkeyFragment.class.getName());
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentLayout, fragment0, HOTKEY_FRAGMENT_TAG).commitAllowingStateLoss();
                break;
            case Device:
                Fragment fragment1 = ZwaveNewInfoList.instantiate(this, ZwaveNewInfoList.class.getName());
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentLayout, fragment1, DEVICE_FRAGMENT_TAG).commitAllowingStateLoss();
                break;
            case Room:
                // Room and Group set the room view model's page status first; the shared room
                // fragment is added only if absent, so moving between Room and Group keeps the
                // same fragment and relies on that status change.
                roomViewModel.changePageStatus(NewRoomPageViewModel.SelectPage.ROOMPAGE);

                if(getSupportFragmentManager().findFragmentByTag(ROOM_FRAGMENT_TAG)==null) {
                    Fragment fragment2 = ZwaveNewRoomPage.instantiate(this, ZwaveNewRoomPage.class.getName());
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragmentLayout, fragment2, ROOM_FRAGMENT_TAG).commitAllowingStateLoss();
                }
                break;
            case Group:
                roomViewModel.changePageStatus(NewRoomPageViewModel.SelectPage.GROUPPAGE);

                if(getSupportFragmentManager().findFragmentByTag(ROOM_FRAGMENT_TAG)==null) {
                    Fragment fragment2 = ZwaveNewRoomPage.instantiate(this, ZwaveNewRoomPage.class.getName());
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragmentLayout, fragment2, ROOM_FRAGMENT_TAG).commitAllowingStateLoss();
                }
                break;
            case Scene:
                Fragment fragment4 = ZwaveNewScenePage.instantiate(this, ZwaveNewScenePage.class.getName());
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentLayout, fragment4,SCENE_FRAGMENT_TAG).commitAllowingStateLoss();
                break;
            default:
                break;
        }
        changeTextColor(currentPage);
    }

    /**
     * Only one label turns green: Scene shares the Room label, and None matches no case, so the
     * colors stay as they were.
     */
    private void changeTextColor(PAGES selectPage) {
        switch(selectPage)
        {
            case Home:
                binding.homeText.setTextColor(getResources().getColor(R.color.confio_green));
                binding.deviceText.setTextColor(getResources().getColor(R.color.confio_gray));
                binding.roomText.setTextColor(getResources().getColor(R.color.confio_gray));
                binding.groupText.setTextColor(getResources().getColor(R.color.confio_gray));
                break;
            case Device:
                binding.homeText.setTextColor(getResources().getColor(R.color.confio_gray));
                binding.deviceText.setTextColor(getResources().getColor(R.color.confio_green));
                binding.roomText.setTextColor(getResources().getColor(R.color.confio_gray));
                binding.groupText.setTextColor(getResources().getColor(R.color.confio_gray));
                break;
            case Room:
            case Scene:
                binding.homeText.setTextColor(getResources().getColor(R.color.confio_gray));
                binding.deviceText.setTextColor(getResources().getColor(R.color.confio_gray));
                binding.roomText.setTextColor(getResources().getColor(R.color.confio_green));
                binding.groupText.setTextColor(getResources().getColor(R.color.confio_gray));
                break;
            case Group:
                binding.homeText.setTextColor(getResources().getColor(R.color.confio_gray));
                binding.deviceText.setTextColor(getResources().getColor(R.color.confio_gray));
                binding.roomText.setTextColor(getResources().getColor(R.color.confio_gray));
                binding.groupText.setTextColor(getResources().getColor(R.color.confio_green));
                break;
        }
    }

    /**
     * Home removes the room, device and scene fragments; every other page removes only the hotkey
     * fragment. Each removal runs in its own transaction.
     */
    private void removeAnotherFragments(PAGES selectPage) {
        switch (selectPage){
            case Home:
                if (getFragmentManager().findFragmentByTag(ROOM_FRAGMENT_TAG) != null) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(ROOM_FRAGMENT_TAG);
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
                if(getFragmentManager().findFragmentByTag(DEVICE_FRAGMENT_TAG)!=null) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(DEVICE_FRAGMENT_TAG);
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
                if(getFragmentManager().findFragmentByTag(SCENE_FRAGMENT_TAG)!=null) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(SCENE_FRAGMENT_TAG);
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
                break;
            case Device:
            case Room:
            case Group:
            case Scene:
                if(getSupportFragmentManager().findFragmentByTag(HOTKEY_FRAGMENT_TAG)!=null) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(HOTKEY_FRAGMENT_TAG);
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
                break;
        }
    }

    /**
     * Safe to call when the dialog is already gone; all three fetch observers call it.
     */
    private void dismissLoadingDialog(){
        if(loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    private void initClickListeners() {
        binding.homeLayout.setOnClickListener(v -> readyToLoadingPage(PAGES.Home));
        binding.deviceLayout.setOnClickListener(v -> readyToLoadingPage(PAGES.Device));
        binding.roomLayout.setOnClickListener(v -> readyToLoadingPage(PAGES.Room));
        binding.groupLayout.setOnClickListener(v -> readyToLoadingPage(PAGES.Group));

        // Before opening settings, a missing stored password is refilled from cd and missing
        // function bits trigger a fresh online-status request. Only gateway models open
        // OtherSettings under request 61; others get a toast.
        binding.settingBtn.setOnClickListener(v -> {
            if(viewModel.getCurrentCameraDataFromRealm().password==null){
                viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
            }
            if(CameraUtils.isFunctionBitNull(cd.function_bits))	{
                LogUtils.e(TAG, cd.camId + " is no function_bits --> Reget");
                viewModel.sendCheckSingleCamIDsOnlineStatusRequst(cd.camId);
            }
            if(CameraUtils.isSupportGateway(cd.model_id)){
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("CameraData", cd);
                intent.putExtras(bundle);
                intent.setClass(ConfioMainActivity.this, OtherSettings.class);
                startActivityForResult(intent, 61);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }else {
                Toast.makeText(ConfioMainActivity.this, "Not support model ID",Toast.LENGTH_SHORT).show();
            }
        });

        // Shares cd through the ZwaveShareData singleton for the event history screen;
        // onActivityResult clears it when request 39 returns.
        binding.eventBtn.setOnClickListener( v -> {
            ZwaveShareData.instance().cd_for_camList_item=cd;
            Intent intent = new Intent();
            intent.setClass(ConfioMainActivity.this, GatewayEventHistoryActivity.class);
            startActivityForResult(intent, 39);
        });

        binding.backBtn.setOnClickListener( v -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * Does nothing when the target equals currentPage, so tapping the active tab never refetches.
     * Example: tapping Room while on Home shows the dialog, sets currentPage to Room, selects the
     * room icon and calls getFirstDevices(record, false, true, true); the done event then makes
     * gotoPage place the room fragment.
     */
    private void readyToLoadingPage(PAGES pageSouse) {
        if(currentPage!=pageSouse){
            if(loadingDialog!=null && !loadingDialog.isShowing()){
                loadingDialog.show();
            }
            currentPage=pageSouse;
            // Reset to false on every switch and set to true only in the Home branch.
            viewModel.setSceneThenPageSouse2Hotkey(false);
            switch(pageSouse){
                case Home:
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
            }
        }
    }

    /**
     * Non-cancellable notice; its OK button only closes it.
     */
    private void showNotInternet(){
        new AlertCustomDialog(this)
                .setMessage(R.string.not_connected_to_internet)
                .setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) (dialog, which) -> {})
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Non-cancellable notice that the device data could not be loaded; its OK button only closes
     * it.
     */
    private void showGetSettingFailDialog(){
        new AlertDialogiOSLike(this)
                .setMessage(R.string.get_zwave_info_failed)
                .setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) (dialog, which) -> {})
                .setCancelable(false)
                .create()
                .show();
    }

    // Handles page switches and full-page toggles addressed to this activity
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Only events addressed to this activity's class name are handled. gotoScene and gotoRoom
        // are tested by presence, not value, and the first match returns. fullPage true collapses
        // fragmentTopLayout and false expands it.
        if( event.getReciveClass().equals(getClass().getName()) ) {
            if (event.getBoolean("gotoScene") != null) {
                readyToLoadingPage(PAGES.Scene);
                return;
            }
            if (event.getBoolean("gotoRoom") != null) {
                readyToLoadingPage(PAGES.Room);
                return;
            }
            if(event.getBoolean("fullPage")!=null){
                if(event.getBoolean("fullPage")) {
                    viewModel.setFullPage(true);
                    // The animation runs from the converted 162 dp height down to 0 over 400 ms;
                    // for example, if the conversion gives 324 px, the height falls from 324 to 0.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(AppUtils.convertDpToPixel(fragmentOriginHeight, ConfioMainActivity.this), 0); // set initial value and final value
                    valueAnimator.setDuration(400);
                    valueAnimator.addUpdateListener((ValueAnimator animation) -> {
                            Integer value = (Integer) animation.getAnimatedValue();
                            // Changing the params alone does not re-measure the view, so
                            // requestLayout follows each frame's new height.
                            binding.fragmentTopLayout.getLayoutParams().height = value;
                            binding.fragmentTopLayout.requestLayout();
                    });

                    valueAnimator.start();
                }else{
                    // Reverse of the collapse: the view model is cleared and the height grows from
                    // 0 back to the converted 162 dp.
                    viewModel.setFullPage(false);
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, AppUtils.convertDpToPixel(fragmentOriginHeight, ConfioMainActivity.this)); // set initial value and final value
                    valueAnimator.setDuration(400);
                    valueAnimator.addUpdateListener((ValueAnimator animation) -> {
                        Integer value = (Integer) animation.getAnimatedValue();
                        binding.fragmentTopLayout.getLayoutParams().height = value;
                        binding.fragmentTopLayout.requestLayout();
                    });

                    valueAnimator.start();
                }
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored. Request 61 means settings closed, so cd is reloaded, passed
        // to getAnotherCommands and published again; request 39 clears the shared record set by
        // the event button.
        switch (requestCode) {
            case 61:
                cd=viewModel.getCurrentCameraDataFromRealm();
                AppUtils.getAnotherCommands(cd);
                NewHomeMainPage.cd=cd;
                break;
            case 39:
                ZwaveShareData.instance().cd_for_camList_item=null;
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These static scroll positions outlive the activity, so they are set back to -1 here.
        ZwaveNewRoomPage.scrollPosision=-1;
        ZwaveNewRoomPage.groupScrollPosision=-1;
        ZwaveNewInfoList.scrollPosision=-1;
        ZwaveNewScenePage.scrollPosision=-1;
        if(firmwareUpgradHelper!=null)
            firmwareUpgradHelper.stopAllTask();

        new StopCameraConnecttion().execute(cd);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto update starts on every resume unless the activity is finishing; onStop stops it
        // only when the activity is finishing.
        if(!isFinishing()) {
            ZwaveDeviceUpdateListener.instance().startAutoUpdate();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so onMessageEvent runs only while the activity is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        if(isFinishing()){
            AppUtils.getAnotherCommands(cd);
            ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
        }
    }
}
