package com.cydenex.mCamView2;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBinding;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.SetHouseModePushAsyncTask;
import com.cydenex.utility.CameraTask.SetIncomingCallPushAsyncTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.HouseMode.HouseMode;
import com.cydenex.utility.HouseMode.HouseModeFactory;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHomeMainPage extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener {

    public static int click_button_type = -1;
    public static boolean isScreenOn = true;
    Intent intent = new Intent();
    float scale;
    public static CameraData cd;
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Index 0 holds the saved account and index 1 the saved password. Both are refreshed whenever
     * camera data is reloaded.
     */
    private String[] Admin_data = new String[2];
    int node_size = -1;
    int room_size = -1;
    int scene_size = -1;
    int send_zwave_type;
    private Handler mHandler;
    private NewHomeMainPageViewModel viewModel;
    private NewRoomPageViewModel roomViewModel;
    private boolean isGotoHotKey;
    private LoadingDialog load_dialog;
    private int[] locationOfInitial;
    private int[] locationOfHome;
    private int[] locationOfAway;
    private int[] locationOfSleep;
    private int[] locationOfInitialTextview;
    private int[] locationOfHomeTextview;
    private int[] locationOfAwayTextview;
    private int[] locationOfSleepTextview;
    /**
     * Static, so these hold the views of the most recently set-up instance.
     */
    static HouseMode houseMode;
    private NewHomeMainPageZwaveBinding binding;
    static TextView houseModeInitialTextView;
    static RelativeLayout houseModeBackgroundRelativeLayout;
    static Button houseModeInitialButton;
    private CustomProgressDialog houseModeLoadingDialog;
    private CustomProgressDialog get_info_dialog;
    private CameraInfo cameraInfo;
    private FirmwareUpgradeHelper firmwareUpgradeHelper;
    private FirmwareUpgradeParser firmwareUpgradeParser;
    public CompositeDisposable mCompositeDisposable;
    private int successTimes;
    private int failedTimes;

    /**
     * Message 8 is posted only for automatic upgrades.
     */
    private void sendFirmwareUpgradeDoneMessage(boolean isAutoFWUpgade) {
        if(isAutoFWUpgade) {
            mHandler.sendEmptyMessage(8);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(NewHomeMainPage.class.getSimpleName(), "onCreate: call");
        viewModel = new ViewModelProvider(this).get(NewHomeMainPageViewModel.class);
        roomViewModel = new ViewModelProvider(this).get(NewRoomPageViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.new_home_main_page_zwave);
        binding.setViewmodel(viewModel);
        // These statics outlive the activity instance, so they are reset on every creation.
        click_button_type = -1;
        isScreenOn = true;
        shareData.setFont(binding.relayout, AppUtils.getTypefaceByCustom(this.getAssets()));
        cd = viewModel.getCurrentCameraDataFromRealm();
        // Each camera gets its own directory in app-private storage, named by its camId.
        File dir= this.getFileStreamPath(cd.camId);
        if(!dir.exists()){
            Log.i(NewHomeMainPage.class.getSimpleName(),"File path is not exists: " + dir.getPath());
            dir.mkdirs();
        }

        NetworkManager networkManager = new NetworkManager(isAvailable -> {
            AppErrorReporter.reportLog(NewHomeMainPage.class.getSimpleName() + " - onCreate NetworkManager network isAvailable:" + isAvailable);
            if (isAvailable) {
                // Takes bits 8 to 15 of push_event, so 0x0102 gives b = 0x01; the first flag that
                // Utility.byteToBit reports for this byte decides whether house-mode push still
                // needs setting up.
                byte b = (byte) (cd.push_event >> 8);
                if (!Utility.byteToBit(b).get(0)) {
                    Log.i(NewHomeMainPage.class.getSimpleName(), "onCreate: SetHouseModePushAsyncTask");
                    SetHouseModePushAsyncTask asyncTask = new SetHouseModePushAsyncTask();
                    // The incoming-call push task for doorbells is chained here so it starts only
                    // after the house-mode push task reports back.
                    asyncTask.setCallBack(result -> {
                        if (isAvailable) {
                            if (CameraUtils.isSupportDoorBell(cd.model_id)) {
                                new SetIncomingCallPushAsyncTask().execute(cd);
                            }
                        }
                    });
                    asyncTask.execute(cd);
                    // This runs right after the task is started rather than in its callback, so it
                    // stores cd as it stands at that moment.
                    shareData.updateCamera2DB(cd.camId, cd);
                } else if (CameraUtils.isSupportDoorBell(cd.model_id)) {
                    // Masks bit value 2: push_event 5 gives 5 & 2 = 0 and starts the incoming-call
                    // push task, while push_event 6 gives 2 and skips it.
                    if (2 != (cd.push_event & 2)) {
                        new SetIncomingCallPushAsyncTask().execute(cd);
                    }
                }
            }
        });
        networkManager.checkNetwork();
        node_size = viewModel.deviceSize.get();
        room_size = viewModel.roomSize.get();
        scene_size = viewModel.sceneSize.get();
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        scale = getResources().getDisplayMetrics().density;

        // Labels of ten or more characters shrink all four tab buttons to 12 so they stay the same
        // size.
        if (((String) binding.deviceBtn.getText()).length() >= 10) {
            binding.cameraBtn.setTextSize(12);
            binding.deviceBtn.setTextSize(12);
            binding.roomBtn.setTextSize(12);
            binding.sceneBtn.setTextSize(12);
        }
        mCompositeDisposable = new CompositeDisposable();
        setMainFunctionButtonText();
        // If the factory throws, cd.houseModeType keeps its stored value and the static houseMode
        // keeps whatever it held before.
        int initialHouseModeType = cd.houseModeType;
        try {
            houseMode = HouseModeFactory.createHouseMode(initialHouseModeType);
            // Writes back the factory's type, so cd always matches the mode actually shown.
            cd.houseModeType = houseMode.getType();
            binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
            binding.showHouseModeTextview.setText(houseMode.getTextResID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        reflashLiveImage();
        /* For reflash NewHomeMainPage */
        registerCameraInfoCallback();
        setLoadingWheel();
        // Everything in this block runs 400 ms later on the view's queue. Until then the location
        // arrays, houseModeLoadingDialog and the static house-mode views are unset, and the tab
        // buttons have no click listeners.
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

            byte b = (byte) (cd.push_event >> 8);
            Log.e("ED167", cd.camId + " cd.push_event : " + cd.push_event + ", Is house mode's push has been setup : " + Utility.byteToBit(b).get(0));
        }, 400);

        // Gateways reuse the saved login password as their video password.
        if (CameraUtils.isSupportGateway(cd.model_id) || CameraUtils.isSupportDoorBell(cd.model_id)) {
            if (CameraUtils.isSupportGateway(cd.model_id)) {
                cd.password = cd.save_password;
            }

            // The Z-Wave firmware upgrade is tried only when the device firmware cannot be updated
            // and the stored flag equals 1.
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
            } else if (viewModel.getSelectCameraInfoFromRealm().getZwaveFirmwareUpgradeValue() == 1) {
                doZwaveFiemwareUpgradeProcess();
            }
        } else if (viewModel.getSelectCameraInfoFromRealm().getZwaveFirmwareUpgradeValue() == 1) {
            doZwaveFiemwareUpgradeProcess();
        }

        // With no video password, users with admin authority on user-managed cameras and cameras
        // without user management are asked for one. Other users get the saved password copied in
        // and persisted.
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

        if (CameraUtils.isSupportDoorBell(cd.model_id)) {
            RxPermissions rxPermissions = new RxPermissions(this);
            // Recording audio is required for doorbells, and any denial closes this page. Only a
            // permanent denial first opens the app's system settings page.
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
        registerObserveEvent();
        viewModel.checkPushNotificationStatus(this);
    }

    private void openYcc365App(View v) {
        // Opens the YCC365 app if it is installed, and otherwise sends the user to its store
        // listing.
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
        // A zero first function byte is taken to mean the bits have not arrived yet, so an
        // online-status check is requested.
        if(cd.function_bits[0] ==  0) {
            NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
            Log.i("EricTest", "registerCameraInfoCallback: functionbit is null, so check it again...");
        }
        try {
            cameraInfo = viewModel.getSelectCameraInfoFromRealm();
            // This listener only ever makes the house-mode controls visible, and only when
            // houseMode exists and flag 7 of function byte 2 is set. It never hides them.
            cameraInfo.addChangeListener(cameraInfo -> {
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
        // Null and non-null data both post message 7.
        viewModel.getReceviceSetpointValueEvent().observe(this, data -> {
            if (data == null) {
                mHandler.sendEmptyMessage(7);
                return;
            }
            mHandler.sendEmptyMessage(7);
        });
        viewModel.getReceviceSetpointValueStatusEvent().observe(this, aBoolean -> {

        });
        viewModel.getGroupFinishThanGotoHotkey.observe(this, getGroupFinishThanGotoHotkey -> {
            // A pending hotkey request wins over the button type. Clearing it afterwards stops the
            // next completion event from opening the hotkey page again.
            if (isGotoHotKey) {
                load_dialog.dismiss();
                gotoHotkeyPage();
                isGotoHotKey = false;
                return;
            }
            // The 320 ms delay lets message 3 be handled before gotoFragment reads
            // click_button_type.
            if (click_button_type == 2) {
                mHandler.sendEmptyMessage(3);
                new Handler().postDelayed(() -> gotoFragment(click_button_type), 320);
            }
        });
        viewModel.showGetFail.observe(this, showGetFail -> {
            if (load_dialog != null) {
                load_dialog.dismiss();
            }
            if (get_info_dialog != null) {
                dissmissLoadingWheel();
            }
			Log.e("william", "showGetFail!!");
        });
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
        viewModel.getZwaveInfoDoneEvent.observe(this, send_success -> {
            load_dialog.dismiss();
            if (isGotoHotKey) {
                gotoHotkeyPage();
                isGotoHotKey = false;
                return;
            }
            mHandler.sendEmptyMessage(3);
        });
        viewModel.getZwaveInfoOnErrorEvent.observe(this, e -> {
            restoreUI();
            selete_show_dialog_type(send_zwave_type, 5);
        });
        viewModel.getZwaveInfoFailEvent.observe(this, cameraFailReasonParseData -> {
            restoreUI();
            if (cameraFailReasonParseData.hasFailCode) {
                String title = getResources().getText(R.string.warning).toString();
                String message = FailCodeConverter.toString(getResources(), cameraFailReasonParseData.failReason);
                MessageDialog messageDialog = new MessageDialog(this, title, message);
                messageDialog.setCallback(dialogInterface -> {
                    // Codes 12 to 17 inclusive wipe the stored account and password and persist
                    // the blanks before dialog 4 is shown again.
                    if (cameraFailReasonParseData.failReason > 11 && cameraFailReasonParseData.failReason < 18) {
                        cd.save_account = "";
                        cd.save_password = "";
                        viewModel.updateSelectCameraInfo(cd.camId, cd.save_account, cd.save_password);
                        onCreateDialog(4).show();
                    }
                });
                messageDialog.show();
                return;
            }
            selete_show_dialog_type(send_zwave_type, cameraFailReasonParseData.failReason);
        });
    }

    private void restartZwaveTestFirst() {
        // Setting click_button_type to 2 before sending makes the getGroupFinishThanGotoHotkey
        // observer post message 3 and open that fragment once the command completes.
        click_button_type = 2;
        send_zwave_cmd(59);
    }

    private void restartZwaveTestSecond() {
        click_button_type = 2;
        send_zwave_cmd(59);
    }

    private void showZwaveTestFailDialog(CameraFailReasonParseData cameraFailReasonParseData) {
        String title = "Test Error";
        String message = "";
        // Only codes 13 to 17 inclusive stop to ask the user; any other result goes straight into
        // the next run with command 59.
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

    private void showTestResult() {
        String title = "Test finish";
        // The total is the sum of both counters, so 3 successes and 1 failure show totalTimes: 4.
        String message = "totalTimes: " + (successTimes + failedTimes) + ", successTimes:" + successTimes + ", failedTimes:" + failedTimes;
        new AlertCustomDialog(this).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).create().show();
    }

    private void gotoHotkeyPage() {
        HouseModeWithHotkeyFragment houseModeWithHotkeyFragment = new HouseModeWithHotkeyFragment();
        startFragment(R.id.rightFrameLayout, houseModeWithHotkeyFragment);
    }

    /**
     * Delivered on the main thread, and acted on only when addressed to GatewayMainPageActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.getReciveClass().equals(GatewayMainPageActivity.class.getName())) {
            // Checks for null before unboxing so a missing key is skipped rather than unboxed.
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

}
