/*
 * Runs the gateway's main screen. On creation it loads the current camera record through the view
 * model, settles its video password, offers a firmware upgrade and registers push settings, then
 * opens either a live or playback page named by a push or, on tablets only, the home page. The
 * button row calls readyToLoadingPage, which records currentPage, repaints the button backgrounds,
 * and then either opens the page at once or asks the view model to fetch devices; the view model's
 * done event then calls gotoPage to place the matching fragment in the right frame. State shared
 * across these paths is cd (also published to NewHomeMainPage.cd), currentPage and
 * currentHouseMode, which push callbacks and EventBus messages also update. Listeners are
 * registered in onStart and removed in onStop, and the camera connection is stopped in onDestroy.
 */
package com.cydenex.mCamView2.FermaxHd;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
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
import com.cydenex.Fragments.PushLiveVideoFragment;
import com.cydenex.mCamView2.C2DMMessageReceiver;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.CameraListFragment;
import com.cydenex.mCamView2.HDFragments.NewHomeControlInfoFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.HDFragments.SelectForPlaybackFunction;
import com.cydenex.mCamView2.HouseModeWithHotkeyFragment;
import com.cydenex.mCamView2.IncomingCallFragment;
import com.cydenex.mCamView2.LiveVideoFragment;
import com.cydenex.mCamView2.LocalPlayback.CalendarLocalPlaybackFragment;
import com.cydenex.mCamView2.NetworkManager;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.RemotePlayback.CalendarRemotePlaybackZFragment;
import com.cydenex.mCamView2.RemotePlayback.PushRemotePlaybackFragment;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.ZwaveNewInfoList;
import com.cydenex.mCamView2.ZwaveNewRoomPage;
import com.cydenex.mCamView2.ZwaveNewScenePage;
import com.cydenex.mCamView2.databinding.FermaxMainActivityBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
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
 * The house mode listener lets the push receiver repaint the hotkey icon, but onChange acts only
 * on changes for the camId held in cd.
 */
public class GatewayMainPageActivity extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener
{
    private final String _TAG = "GatewayMainPageActivity";
    /**
     * Current camera record read from the view model. Its password field is rewritten during init
     * or by the password dialog, it is replaced on a RefreshCameraData message, and every
     * assignment is mirrored to NewHomeMainPage.cd.
     */
    private CameraData cd;
    private FermaxMainActivityBinding binding;



    private NewHomeMainPageViewModel viewModel;
    private NewRoomPageViewModel roomViewModel;

    /**
     * Pages the side buttons can select; None means nothing is selected, and Group shares the Room
     * button highlight.
     */
    private enum PAGES
    {
        None, Home, Camera, Device, Room, Group, Scene,Playback,gatewaySetting,
    }

    /**
     * Starts as None so the first readyToLoadingPage call for any real page goes through; a
     * request for the page already current returns early.
     */
    private PAGES currentPage = PAGES.None;

    /**
     * Singleton consulted both for whether an update exists and for the version number recorded
     * after an upgrade.
     */
    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if(SplashScreen.isTablet)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Both view models are scoped to this activity, so anything that asks the activity-scoped
        // provider gets these same instances.
        viewModel = new ViewModelProvider(this).get(NewHomeMainPageViewModel.class);
        roomViewModel = new ViewModelProvider(this).get(NewRoomPageViewModel.class);
        // The binding must exist before initNeededData, which sets the alarm button background,
        // and before initClickListeners.
        binding = DataBindingUtil.setContentView(this, R.layout.fermax_main_activity);

        // Seeds the house mode used by readyToLoadingPage, replacing the field's initial value of
        // 1.
        currentHouseMode = viewModel.getCurrentHouseMode();
        // Must run before checkToSetHouseModePush, whose network callback reads cd and its
        // push_event bits.
        initNeededData();

        initClickListeners();
        checkToSetHouseModePush();

        // Observers are attached before readyToLoadingPage(Home) starts a device fetch that
        // reports back through getZwaveInfoDoneEvent.
        initObservers();

        //  Check if there is show live / push / playback page from push
        Bundle extras = getIntent().getExtras();
        // A missing isHdPush extra counts as false, so a normal launch skips the push path.
        if(extras != null && extras.getBoolean("isHdPush",false))
        {
            gotoPlaybackOrLive(extras);
        }
        else
        {
            // Phones start with no page selected; currentPage stays None until a button is tapped.
            if(SplashScreen.isTablet)
            {
                readyToLoadingPage(PAGES.Home);
            }
        }

        AppUtils.updateHouseModeWidgets(this);
    }

    /**
     * A non-empty get_playback_time selects push playback; any other bundle is treated as a live
     * request for the camera stored under CameraData, and nothing happens if that entry is absent.
     */
    private void gotoPlaybackOrLive(Bundle bundle)
    {
        if(!bundle.getString("get_playback_time","").equals(""))
        {
            // The fragment is found by the same class-name tag used when adding it, so a second
            // playback push finds the first one.
            Fragment pushRemotePlaybackFragment = getSupportFragmentManager().findFragmentByTag(PushRemotePlaybackFragment.class.getName());
            if (pushRemotePlaybackFragment == null)
            {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.leftFrameLayout, PushRemotePlaybackFragment.newInstance(bundle), PushRemotePlaybackFragment.class.getName()).commitNowAllowingStateLoss();
            }
            else
            {
                // The old playback fragment is removed synchronously and a new one built from the
                // new bundle after 300 ms, with the loading dialog covering the gap.
                getSupportFragmentManager().beginTransaction().remove(pushRemotePlaybackFragment).commitNowAllowingStateLoss();
                showLoadingDialog();
                new Handler().postDelayed(() -> {
                    dismissLoadingDialog();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.leftFrameLayout, PushRemotePlaybackFragment.newInstance(bundle), PushRemotePlaybackFragment.class.getName()).commitNowAllowingStateLoss();
                }, 300);
            }
        }
        else
        {
            CameraData push_cd = (CameraData) bundle.getSerializable("CameraData");
            if(push_cd == null)
            {
                Log.d(_TAG, "gotoPlaybackOrLive: push_cd is null so do nothing...");
                return;
            }

            if(SplashScreen.isTablet)
            {
                // On tablets the live view is a dialog fragment shown with show(); the shared
                // camera id is set before either branch, so it holds the pushed camera whether the
                // open dialog is refreshed or a new one is shown.
                ZwaveShareData.instance().pushPlayLiveCamId = push_cd.camId;
                Fragment mPushLiveVideoFragment = getSupportFragmentManager().findFragmentByTag(PushLiveVideoFragment.class.getName());
                if(mPushLiveVideoFragment != null)
                {
                    //Fragment值更換
                    ((PushLiveVideoFragment)mPushLiveVideoFragment).changePlayList();
                }
                else
                {
                    PushLiveVideoFragment.newInstance(bundle).show(getSupportFragmentManager() , PushLiveVideoFragment.class.getName());
                }
            }
            else
            {
                // On phones the live view replaces whatever is in the left frame.
                Fragment mLiveVideoFragment = getSupportFragmentManager().findFragmentByTag(LiveVideoFragment.class.getName());
                if(mLiveVideoFragment == null )
                {
                    //add new fragment
                    ZwaveShareData.instance().playingLiveCamId = push_cd.camId;
                    getSupportFragmentManager().beginTransaction().replace(R.id.leftFrameLayout, LiveVideoFragment.newInstance(bundle), LiveVideoFragment.class.getName()).commitNowAllowingStateLoss();
                }
                else
                {
                    // If the open fragment is already playing the pushed camera, nothing is done;
                    // otherwise its play list is switched in place.
                    if(!ZwaveShareData.instance().playingLiveCamId.equalsIgnoreCase(push_cd.camId))
                    {
                        //Fragment值更換
                        ((LiveVideoFragment) mLiveVideoFragment).changePlayList();
                    }
                }

            }
        }
    }

    /**
     * Loads cd and resolves its video password, offers a firmware upgrade, and sets the alarm
     * button. Every later step dereferences cd, so a current camera record must exist.
     */
    private void initNeededData()
    {
        // Lets the view model refresh the push notification state before the alarm button is drawn
        // from getSelectedCameraInfo below.
        viewModel.checkPushNotificationStatus(GatewayMainPageActivity.this);

        cd = viewModel.getCurrentCameraDataFromRealm();

        // Gateway models use the saved password directly
        if(CameraUtils.isSupportGateway(cd.model_id))
        {
            // After this copy, password is null only if save_password was null, and that decides
            // whether the null branch below runs.
            cd.password = cd.save_password;
            viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
        }

        //韌體更新
        if(firmwareUpgradeParser.canUpdateFW(cd.clientModelID, String.valueOf(cd.firmware_version)))
            new FirmwareUpgradeHelper(this,cd.camId,new FirmwareUpgradeHelper.onCallBack(){
                // Stores the version the parser reports as new for this client model once the
                // helper finishes.
                @Override
                public void upgradeFinish() {
                    Log.e("FirmwareUpgradeHelper","call upgrade finish callBack");
                    viewModel.updateFwVer(cd.camId,firmwareUpgradeParser.getNewFWVersion(cd.clientModelID));
                }

                @Override
                public void pressCancel() {
                    // Cancelling turns off the upgrade reminder for this camera through the view
                    // model.
                    viewModel.disableFwRemind(cd.camId);
                }
            });

        // With no password, user-management models prompt only admins, and other users fall back
        // to the saved password. Models without user management always prompt.
        if(cd.password == null)
        {
            if(CameraUtils.isSupportUserManagement(cd))
            {
                if (AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority()))
                    showInputPwDialog();
                else {
                    cd.password = cd.save_password;
                    viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                }
            }
            else
            {
                showInputPwDialog();
            }
        }
        else
        {
            // Gateway models use the saved password directly
            if(CameraUtils.isSupportGateway(cd.model_id))
            {
                cd.password = cd.save_password;
                viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
            }
        }

        // Only a home alarm status of exactly 1 shows the "on" background; any other value shows
        // "off".
        if(1 == viewModel.getSelectedCameraInfo().getHome_alarm_status()) {
            binding.alarmPushBtn.setBackgroundResource(R.drawable.abus_alarm_push_on_selector);
        } else {
            binding.alarmPushBtn.setBackgroundResource(R.drawable.abus_alarm_push_off_selector);
        }

        // Publishes the resolved record through the static field on NewHomeMainPage.
        NewHomeMainPage.cd = cd;
    }

    /**
     * getButton works only after show(). Replacing the positive listener makes the dialog close
     * only through the explicit dismiss below, so invalid input keeps it open.
     */
    private void showInputPwDialog()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.video_pw_dialog,null);
        EditText editText = view.findViewById(R.id.password_edit);
        // It cannot be cancelled and has no cancel button, so the user can leave only by entering
        // a valid password.
        AlertCustomDialog dialog = new AlertCustomDialog(this)
                .setTitle(R.string.please_input_video_pw)
                .setView(view)
                .setCancelable(false)
                .setCancelButtonGone()
                .setPositiveButton(R.string.ok,((dialogInterface, i) -> {

                }))
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener((View v)->{
            String pw = editText.getText().toString();
            // Empty input or input longer than 18 characters is rejected by showing the reason as
            // the hint. For example, a 19-character password stays in the dialog, and an
            // 18-character one is accepted.
            if(pw == null || pw.isEmpty())
            {
                editText.setHint(R.string.video_password_cant_empty);
                return;
            }
            else if(pw.length() > 18)
            {
                editText.setHint(R.string.Max_password_length_is_18);
                return;
            }
            else
            {
                // The entered text is passed through AESUtils before being stored and persisted.
                // The connection task then starts with this value and the current authority.
                cd.password = AESUtils.encryptDecryptString(pw);
                //更新密碼
                viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                CamreaConnecttionTask task = new CamreaConnecttionTask();
                task.setAuthority(viewModel.getCurrentAuthority());
                task.execute(cd);
                dialog.dismiss();
            }
        });
    }



    /**
     * Sets the hotkey icon, then checks the network; nothing is registered without Google
     * services. If bit 0 of byteToBit applied to push_event's second byte is clear, house-mode
     * push is registered first and the incoming-call push is chained in its callback; otherwise
     * the incoming-call step runs directly.
     */
    private void checkToSetHouseModePush()
    {
        setHouseModeUI(viewModel.getCurrentHouseMode());
        (new NetworkManager((status) ->
        {


            if(!SplashScreen.hasGoogleService)
                return;

            //  If house mode push is not set yet, set it first and then go to incoming call
            if(status && cd != null && !Utility.byteToBit((byte)(cd.push_event >> 8)).get(0))
            {
                SetHouseModePushAsyncTask setHouseModePushAsyncTask = new SetHouseModePushAsyncTask();
                // The callback ignores ok and re-tests the outer status, which is already true in
                // this branch, so the incoming-call step runs whatever the house-mode result.
                setHouseModePushAsyncTask.setCallBack((ok) -> {

                    if(status)
                    {
                        // Incoming-call push is registered only for doorbell models whose 0x2 bit
                        // is clear. For example, push_event 0x0100 gives 0x0100 & 0x2 = 0, so it
                        // registers; 0x0102 gives 2, so it is skipped.
                        if (cd != null && (cd.push_event & 0x2) == 0 && CameraUtils.isSupportDoorBell(cd.model_id)) {
                            new SetIncomingCallPushAsyncTask().execute(cd);
                        }
                    }
                });
                setHouseModePushAsyncTask.execute(cd);
            }
            else //  Otherwise go to incoming call directly
            {
                if(status && cd != null && (cd.push_event & 0x2) == 0 && CameraUtils.isSupportDoorBell(cd.model_id)) {
                    new SetIncomingCallPushAsyncTask().execute(cd);
                }
            }
        })).checkNetwork();
    }


    /**
     * Mode values 1, 2 and 4 map to icons in setHouseModeUI; any other value leaves the icon as it
     * was.
     */
    private int currentHouseMode = 1;
    private void initClickListeners()
    {
        // Back closes the activity with RESULT_OK for its caller.
        binding.backBtn.setOnClickListener(view -> {

            setResult(RESULT_OK);
            finish();
        });

        binding.deviceBtn.setOnClickListener(view -> {
            readyToLoadingPage(PAGES.Device);
        });


        binding.sceneBtn.setOnClickListener(view -> {
            readyToLoadingPage(PAGES.Scene);
        });

        binding.roomBtn.setOnClickListener(view -> {
            readyToLoadingPage(PAGES.Room);
        });


        binding.cameraBtn.setOnClickListener(view -> {
            readyToLoadingPage(PAGES.Camera);

        });

        // The hotkey button opens the Home page, and its icon also shows the current house mode.
        binding.hotkeyBtn.setOnClickListener(view -> {
            readyToLoadingPage(PAGES.Home);
        });

        binding.menuBtn.setOnClickListener(view -> {
            readyToLoadingPage(PAGES.gatewaySetting);
        });

        binding.playbackBt.setOnClickListener(view -> {
            readyToLoadingPage(PAGES.Playback);
        });

        // Tapping toggles alarm push. Without Google services the button is made INVISIBLE below,
        // which keeps its layout space.
        binding.alarmPushBtn.setOnClickListener(view -> {
            doClickPushEvent();
        });

        //  Hide push btn icon when there is no google service
        if(!SplashScreen.hasGoogleService)
            binding.alarmPushBtn.setVisibility(View.INVISIBLE);
    }


    /**
     * Requests the opposite of the current status: status 1 asks for off, any other value asks for
     * on. The setPushStatusEvent observer dismisses the loading dialog.
     */
    private void doClickPushEvent()
    {
        showLoadingDialog();
        Log.e("robin","123");
        viewModel.setSetPushNotificationOnOff(viewModel.getSelectedCameraInfo().getHome_alarm_status() != 1);
    }

    /**
     * The Home page uses the blue icon set and every other page, including None, uses the abus
     * set.
     */
    private void setHouseModeUI(int housemode)
    {
        if(currentPage == PAGES.Home)
        {
            if(housemode == 1)
                binding.hotkeyBtn.setBackgroundResource(R.drawable.blue_home_mode_selector);
            else if(housemode == 2)
                binding.hotkeyBtn.setBackgroundResource(R.drawable.blue_sleep_mode_selector);
            else if(housemode == 4)
                binding.hotkeyBtn.setBackgroundResource(R.drawable.blue_away_mode_selector);
        }
        else
        {
            if(housemode == 1)
                binding.hotkeyBtn.setBackgroundResource(R.drawable.abus_home_mode_selector);
            else if(housemode == 2)
                binding.hotkeyBtn.setBackgroundResource(R.drawable.abus_sleep_mode_selector);
            else if(housemode == 4)
                binding.hotkeyBtn.setBackgroundResource(R.drawable.abus_away_mode_selector);
        }
    }

    private void initObservers()
    {
        // gotoPage reads currentPage when the event arrives, so a fetch that finishes opens the
        // page selected at that time.
        viewModel.getZwaveInfoDoneEvent.observe(this, (v) -> {

            dismissLoadingDialog();
            gotoPage();
        });

        viewModel.getZwaveInfoOnErrorEvent.observe(this, (v) -> {
            dismissLoadingDialog();
            showGetSettingFailDialog();
        });

        // A result carrying a fail code is shown as its converted message. Otherwise reason 3
        // means no internet, reason 23 triggers a fresh network check, and every other reason
        // shows the generic failure dialog.
        viewModel.getZwaveInfoFailEvent.observe(this, (data) -> {
            dismissLoadingDialog();
            if(data.hasFailCode){
                String positiveButton = getResources().getText(R.string.warning).toString();
                String failMessage = FailCodeConverter.toString(getResources(), data.failReason);
                (new MessageDialog(this,positiveButton, failMessage)).setCallback((p)->{}).show();
                return;
            }

            switch(data.failReason) {
                case 3: {
                    showNotInternet();
                }
                break;

                case 23: {
                    (new NetworkManager((status) ->
                    {
                        if(status)
                        {
                            // The dialogs are posted to the main looper so they are built on the
                            // UI thread, whichever thread the network callback uses.
                            new Handler(getMainLooper()).post(()->{
                                showGetSettingFailDialog();
                            });
                        }
                        else
                        {
                            new Handler(getMainLooper()).post(()->{
                                showNotInternet();
                            });
                        }
                    })).checkNetwork();

                }

                break;

                default: {
                    showGetSettingFailDialog();
                }
            }
        });

        // On success (failReason 0), the new state is read back from the view model rather than
        // from the request, and the button and message follow it.
        viewModel.setPushStatusEvent.observe(this, (data) ->
        {
            dismissLoadingDialog();

            //  Set push event status success
            if(data.failReason == 0)
            {
                if(1 == viewModel.getSelectedCameraInfo().getHome_alarm_status()) {
                    binding.alarmPushBtn.setBackgroundResource(R.drawable.abus_alarm_push_on_selector);
                    new AlertCustomDialog(this).setMessage(R.string.alarm_notification_enabled).setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
                } else {
                    binding.alarmPushBtn.setBackgroundResource(R.drawable.abus_alarm_push_off_selector);
                    new AlertCustomDialog(this).setMessage(R.string.alarm_notification_disabled).setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
                }
            }
            else //  Set push event status failed
            {
                new AlertCustomDialog(this).setMessage(R.string.settings_updated_failed).setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
            }
        });
    }

    /**
     * Logs the page as, for example, "name:Room", then places that page's fragment in
     * rightFrameLayout. Tablets replace it without animation; phones use startFragment.
     */
    private void gotoPage()
    {
        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString("gotoPage", "name:" + currentPage.toString());
        logEventToFirebase("vida_gotoPage",firebaseBundle);

        switch (currentPage){
            case Home:
                if(SplashScreen.isTablet)
                    startAndReplaceFragmentWithoutAnimation(R.id.rightFrameLayout, new HouseModeWithHotkeyFragment());
                else
                    startFragment(R.id.rightFrameLayout , new HouseModeWithHotkeyFragment());
                    break;

            case Camera:
                if(SplashScreen.isTablet)
                    startAndReplaceFragmentWithoutAnimation(R.id.rightFrameLayout, new CameraListFragment());
                else
                    startFragment(R.id.rightFrameLayout , new CameraListFragment());
                break;


            case Device:
                if(SplashScreen.isTablet)
                    startAndReplaceFragmentWithoutAnimation(R.id.rightFrameLayout, new ZwaveNewInfoList());
                else
                    startFragment(R.id.rightFrameLayout , new ZwaveNewInfoList());
                break;

            case Room:
                // Room and Group open the same ZwaveNewRoomPage. The room view model's page status
                // is set first to tell them apart.
                roomViewModel.changePageStatus(NewRoomPageViewModel.SelectPage.ROOMPAGE);

                if(SplashScreen.isTablet)
                    startAndReplaceFragmentWithoutAnimation(R.id.rightFrameLayout, new ZwaveNewRoomPage());
                else
                    startFragment(R.id.rightFrameLayout , new ZwaveNewRoomPage());
                break;

            case Group:
                roomViewModel.changePageStatus(NewRoomPageViewModel.SelectPage.GROUPPAGE);

                if(SplashScreen.isTablet)
                    startAndReplaceFragmentWithoutAnimation(R.id.rightFrameLayout, new ZwaveNewRoomPage());
                else
                    startFragment(R.id.rightFrameLayout , new ZwaveNewRoomPage());
                break;

            case Scene:

                if(SplashScreen.isTablet)
                    startAndReplaceFragmentWithoutAnimation(R.id.rightFrameLayout, new ZwaveNewScenePage());
                else
                    startFragment(R.id.rightFrameLayout , new ZwaveNewScenePage());
                break;
            case Playback:
                if(SplashScreen.isTablet)
                    startAndReplaceFragmentWithoutAnimation(R.id.rightFrameLayout, new SelectForPlaybackFunction());
                else
                    startFragment(R.id.rightFrameLayout , new SelectForPlaybackFunction());
                break;

            case gatewaySetting:

                //未取得function bit，就要重新取得
                if(CameraUtils.isFunctionBitNull(cd.function_bits))
                {
                    LogUtils.e(_TAG, cd.camId + " is no function_bits --> Reget");
                    viewModel.sendCheckSingleCamIDsOnlineStatusRequst(cd.camId);
                }

                // Gateway models open the other settings page
                if(CameraUtils.isSupportGateway(cd.model_id))
                {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    if(SplashScreen.isTablet)
                        startAndReplaceFragmentWithoutAnimation(R.id.rightFrameLayout, OtherSettingsFragment.newInstance(bundle));
                    else
                        startFragment(R.id.rightFrameLayout , OtherSettingsFragment.newInstance(bundle));
                }
                else
                {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    if(SplashScreen.isTablet)
                        startAndReplaceFragmentWithoutAnimation(R.id.rightFrameLayout, new NewHomeControlInfoFragment());
                    else
                     startFragment(R.id.rightFrameLayout , new NewHomeControlInfoFragment());
                }
                break;

            case None:
                break;

            default:
                break;


        }
    }


    /**
     * Repeat taps on the current page are ignored. Camera, Playback and gatewaySetting open at
     * once; the device-backed pages show a loading dialog and fetch first, and gotoPage runs later
     * from the done observer. For example, tapping Room while on Device sets Room, shows the
     * dialog, highlights the room button and starts a fetch with (false, true, true).
     */
    private void readyToLoadingPage(PAGES page)
    {
        if(currentPage != page)
        {
            currentPage = page;
        }
        else
            return;

        // The hotkey flag is cleared on every page change and set again only for Home.
        viewModel.setSceneThenPageSouse2Hotkey(false);

        // None shows no dialog, because it starts no fetch that would dismiss one.
        if(currentPage != PAGES.Camera && currentPage != PAGES.Playback && currentPage != PAGES.gatewaySetting && currentPage != PAGES.None)
        {
            showLoadingDialog();
        }

        switch (page)
        {
            case Home:
                setHouseModeUI(currentHouseMode);
                binding.cameraBtn.setBackgroundResource(R.drawable.confio_home_unselect);
                binding.deviceBtn.setBackgroundResource(R.drawable.confio_device_unselect);
                binding.roomBtn.setBackgroundResource(R.drawable.confio_room_unselect);
                binding.sceneBtn.setBackgroundResource(R.drawable.confio_group_unselect);

                viewModel.setSceneThenPageSouse2Hotkey(true);
                viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(), true, true, true);
                break;

            case Camera:
                setHouseModeUI(currentHouseMode);
                binding.cameraBtn.setBackgroundResource(R.drawable.confio_home_select);
                binding.deviceBtn.setBackgroundResource(R.drawable.confio_device_unselect);
                binding.roomBtn.setBackgroundResource(R.drawable.confio_room_unselect);
                binding.sceneBtn.setBackgroundResource(R.drawable.confio_group_unselect);
                gotoPage();
                break;

            case Device:
                setHouseModeUI(currentHouseMode);
                binding.cameraBtn.setBackgroundResource(R.drawable.confio_home_unselect);
                binding.deviceBtn.setBackgroundResource(R.drawable.confio_device_select);
                binding.roomBtn.setBackgroundResource(R.drawable.confio_room_unselect);
                binding.sceneBtn.setBackgroundResource(R.drawable.confio_group_unselect);
                viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(), false, false,false);
                break;

            case Room:
            case Group:
                setHouseModeUI(currentHouseMode);
                binding.cameraBtn.setBackgroundResource(R.drawable.confio_home_unselect);
                binding.deviceBtn.setBackgroundResource(R.drawable.confio_device_unselect);
                binding.roomBtn.setBackgroundResource(R.drawable.confio_room_select);
                binding.sceneBtn.setBackgroundResource(R.drawable.confio_group_unselect);
                viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(), false, true, true);
                break;

            case Scene:
                setHouseModeUI(currentHouseMode);
                binding.cameraBtn.setBackgroundResource(R.drawable.confio_home_unselect);
                binding.deviceBtn.setBackgroundResource(R.drawable.confio_device_unselect);
                binding.roomBtn.setBackgroundResource(R.drawable.confio_room_unselect);
                binding.sceneBtn.setBackgroundResource(R.drawable.confio_group_select);

                viewModel.getFirstDevices(viewModel.getCurrentCameraDataFromRealm(), true, true, true);
                break;
            case Playback:
            case gatewaySetting:
                setHouseModeUI(currentHouseMode);
                binding.cameraBtn.setBackgroundResource(R.drawable.confio_home_unselect);
                binding.deviceBtn.setBackgroundResource(R.drawable.confio_device_unselect);
                binding.roomBtn.setBackgroundResource(R.drawable.confio_room_unselect);
                binding.sceneBtn.setBackgroundResource(R.drawable.confio_group_unselect);

                gotoPage();
                break;
            // Reached only for None, from a restoreStatus message; it clears every highlight
            // without opening a page.
            default:
                setHouseModeUI(currentHouseMode);
                binding.cameraBtn.setBackgroundResource(R.drawable.confio_home_unselect);
                binding.deviceBtn.setBackgroundResource(R.drawable.confio_device_unselect);
                binding.roomBtn.setBackgroundResource(R.drawable.confio_room_unselect);
                binding.sceneBtn.setBackgroundResource(R.drawable.confio_group_unselect);
                break;
        }
    }


    /**
     * Not cancellable, so it closes only through OK.
     */
    private void showNotInternet()
    {
        AlertCustomDialog alertDialog = new AlertCustomDialog(this).setMessage(R.string.not_connected_to_internet).setPositiveButton(R.string.ok, (dialogInterface, i) -> {
        }).setCancelable(false).create();
        alertDialog.show();
    }


    private void showGetSettingFailDialog()
    {
        AlertCustomDialog alertDialog = new AlertCustomDialog(this).setMessage(R.string.get_zwave_info_failed).setPositiveButton(R.string.ok, (dialogInterface, i) -> {
        }).setCancelable(false).create();
        alertDialog.show();
    }

    /**
     * Ignores changes for other cameras and any change that arrives while the activity is
     * finishing.
     */
    @Override
    public void onChange(String camId, int newState)
    {
        if(camId.equals(cd.camId) && !isFinishing())
        {
            currentHouseMode = newState;
            setHouseModeUI(newState);
        }
    }

    /**
     * Runs on the main thread and handles only messages addressed to this class. The checks run in
     * order and the first key present wins, so a message with several keys triggers one action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage msg)
    {
        if(msg.getReciveClass().equals(this.getClass().getName()))
        {
            if(msg.getBundle("pushBundle") != null)
            {
                // Close open live video and playback pages before opening push playback
                if(!msg.getBundle("pushBundle").getString("get_playback_time","").equals("") && closeAllLiveVideoPages()){
                    new Handler().postDelayed(()->{
                        gotoPlaybackOrLive(msg.getBundle("pushBundle"));
                    },300);
                }else
                {
                    gotoPlaybackOrLive(msg.getBundle("pushBundle"));
                }
            }
            else if(msg.getBoolean("gotoRoom") != null)
            {
                readyToLoadingPage(PAGES.Room);
            }
            else if(msg.getBoolean("gotoGroup") != null)
            {
                readyToLoadingPage(PAGES.Group);
            }
            else if(msg.getBoolean("gotoSettings") != null)
            {
                readyToLoadingPage(PAGES.gatewaySetting);
            }
            else if(msg.getBoolean("closeLiveVideoPages") != null)
            {
                closeAllLiveVideoPages();
            }
            else if(msg.getBoolean("restoreStatus") != null)
            {
                readyToLoadingPage(PAGES.None);

            }
            else if(msg.getInt("houseMode") != -999)
            {
                currentHouseMode = msg.getInt("houseMode");
                setHouseModeUI(currentHouseMode);
            }
            else if (msg.getBoolean("RefreshCameraData") != null && msg.getBoolean("RefreshCameraData")) {
                cd = viewModel.getCurrentCameraDataFromRealm();
                NewHomeMainPage.cd = cd;
            }
        }

    }

    /**
     * Synchronously removes the live video, incoming call, remote playback and local playback
     * fragments found by their class-name tags. Returns true if at least one was removed.
     */
    private boolean closeAllLiveVideoPages(){
        boolean isShowLiveVideoFragmemt = false;
        Fragment liveVideoFragment = getSupportFragmentManager().findFragmentByTag(LiveVideoFragment.class.getName());
        if(liveVideoFragment != null)
        {
            getSupportFragmentManager().beginTransaction().remove(liveVideoFragment).commitNowAllowingStateLoss();
            isShowLiveVideoFragmemt = true;
        }

        Fragment incomingCallFragment = getSupportFragmentManager().findFragmentByTag(IncomingCallFragment.class.getName());
        if(incomingCallFragment != null)
        {
            getSupportFragmentManager().beginTransaction().remove(incomingCallFragment).commitNowAllowingStateLoss();
            isShowLiveVideoFragmemt = true;
        }

        Fragment remotePlaybackFragment = getSupportFragmentManager().findFragmentByTag(CalendarRemotePlaybackZFragment.class.getName());
        if(remotePlaybackFragment != null)
        {
            getSupportFragmentManager().beginTransaction().remove(remotePlaybackFragment).commitNowAllowingStateLoss();
            isShowLiveVideoFragmemt = true;
        }

        Fragment localPlaybackFragment = getSupportFragmentManager().findFragmentByTag(CalendarLocalPlaybackFragment.class.getName());
        if(localPlaybackFragment != null)
        {
            getSupportFragmentManager().beginTransaction().remove(localPlaybackFragment).commitNowAllowingStateLoss();
            isShowLiveVideoFragmemt = true;
        }
        
        return isShowLiveVideoFragmemt;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The static scroll positions are reset to -1 so the next session's pages start fresh.
        ZwaveNewRoomPage.scrollPosision = -1;
        ZwaveNewRoomPage.groupScrollPosision = -1;
        ZwaveNewInfoList.scrollPosision = -1;
        ZwaveNewScenePage.scrollPosision = -1;

        (new StopCameraConnecttion()).execute(cd);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Auto update starts on every resume unless finishing; onStop stops it only when
        // finishing, so it keeps running while the activity is merely in the background.
        if(!isFinishing())
            ZwaveDeviceUpdateListener.instance().startAutoUpdate();
    }


    @Override
    protected void onStart()
    {
        super.onStart();
        // Paired with the removals in onStop, so house-mode and EventBus messages arrive only
        // while the activity is started.
        C2DMMessageReceiver.setOnHouseModeChangeListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
        C2DMMessageReceiver.removeOnHouseModeChangeListener(this);
        if(isFinishing())
            ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
    }
}
