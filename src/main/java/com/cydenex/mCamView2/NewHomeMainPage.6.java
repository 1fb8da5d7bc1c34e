package com.cydenex.mCamView2;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBinding;
import com.cydenex.utility.CameraTask.SendChangeCameraNameToPushServer;
import com.cydenex.utility.CameraTask.SetHouseModePushAsyncTask;
import com.cydenex.utility.CameraTask.SetIncomingCallPushAsyncTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.HouseMode.HouseMode;
import com.cydenex.utility.HouseMode.HouseModeFactory;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Home screen for the camera in cd. It hosts four sub-pages in fragment_place, chosen by type: 0
 * camera, 1 device, 2 room, 3 scene. oldPage is -1 while no sub-page is shown.
 */
public class NewHomeMainPage extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener {
    String SCENE_FRAGMENT_TAG, DEVICE_FRAGMENT_TAG, ROOM_FRAGMENT_TAG, CAMERA_FRAGMENT_TAG;

    public static CameraData cd;
    Intent intent = new Intent();

    public static int click_button_type = -1;
    public static boolean isScreenOn = true;
    public static boolean isCurrentVideoPWCorrect = true;

    static HouseMode houseMode;

    ZwaveShareData shareData = ZwaveShareData.instance();


    boolean inBackground;
    private String[] Admin_data = new String[2];//save the data of user's account and password

    int camera_size = 0;
    int node_size = -1;
    int room_size = -1;
    int scene_size = -1;

    int old_click_button_type;
    int oldPage;
    int newPage;
    private Handler handler;

    private NewHomeMainPageViewModel viewModel;
    private NewHomeMainPageZwaveBinding binding;
    private ZwaveDeviceUpdateListener updateListener;
    public boolean isDevicePage;
    public static ObservableBoolean not_close_fragment = new ObservableBoolean(false);
    public static ObservableBoolean group_goto_helf = new ObservableBoolean(false);

    @Override
    public void onBackPressed() {

        // Drop delayed work posted on this handler so none of it runs after the page changes or
        // the activity closes.
        if (this.handler != null)
            this.handler.removeCallbacksAndMessages(null);

        // Each count is refreshed only when its shared holder exists. Otherwise the previous value
        // is kept, which starts at -1.
        if (shareData.deviceData != null) {
            node_size = shareData.deviceData.ZwaveAllInfoDataArray.size();
        }
        if (shareData.roomData != null) {
            room_size = shareData.roomData.ZwaveRoomAllInfoDataArray.size();
        }
        if (shareData.sceneData != null) {
            scene_size = shareData.sceneData.ZwaveSceneAllInfoData.size();
        }
        // Registered back-press handlers come first. Only when none are registered does this
        // screen decide between closing a sub-page and finishing.
        if (getBackPressRegisterCounts() > 0) {
            super.onBackPressed();
        } else {
            // A sub-page is open, so back returns to the home view instead of leaving. With
            // group_goto_helf set, the page is switched to half instead.
            if (oldPage != -1) {
                if (group_goto_helf.get()) {
                    changeSubPageToHalf(2);
                } else {
                    restoreUI();
                }
            } else {
                // Leaving the screen: the static selection is reset so the next instance starts
                // with nothing selected.
                click_button_type = -1;
                old_click_button_type = -1;
                CameraData cdInRealm = viewModel.getCurrentCameraDataFromRealm();
                // The stored copy can lose its video password, so it is written back from the
                // in-memory cd before returning.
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

    /**
     * Shows sub-page type 0 to 3. The first open (oldPage < 0) adds the fragment with the slide
     * animation, and later switches replace it without one. Any other type only updates oldPage
     * and the loading state.
     */
    public void gotoFragment(final int type) {
        // type主要是看分別通往那個頁面: ex: camera, device, room or scene

        Log.i("ClementDebug", "gotoFragment: type = " + type);

        isDevicePage = false;
        // A negative old_click_button_type means the home panel is still up, so it is animated
        // away. Otherwise only the alarm button is hidden.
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
                    binding.tipBtn.setVisibility(View.INVISIBLE);
                } else {
                    // The tip button appears 400 ms later and is hidden at once when the list is
                    // empty. The room page always shows it, even with no rooms.
                    new Handler().postDelayed(() -> binding.tipBtn.setVisibility(View.VISIBLE), 400);
                }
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
                // commitAllowingStateLoss only queues the transaction. Running it here attaches
                // the fragment, findable by its tag, before the button backgrounds and counters
                // are updated. A commit made after the state was saved can be lost on recreation
                // without an exception.
                getSupportFragmentManager().executePendingTransactions();
                binding.cameraBtn.setBackground(getResources().getDrawable(R.drawable.new_home_select_s));
                binding.deviceBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.roomBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                binding.sceneBtn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_event));
                break;
            case 1:
                // device
                node_size = viewModel.deviceSize.get();
                room_size = viewModel.roomSize.get();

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
                // The counters show the view model sizes at the moment of switching. The scene
                // page also refreshes the camera and scene counters.
                binding.deviceTxt.setText(node_size + "");
                binding.roomTxt.setText(room_size + "");
                break;
            case 2:
                // room
                node_size = viewModel.deviceSize.get();
                room_size = viewModel.roomSize.get();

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

        oldPage = type;

        stopCircular();
        // The loading wheel is dismissed 200 ms after the switch.
        new Handler().postDelayed(() -> dissmissLoadingWheel(), 200);
    }


    @Override
    public void onAttachFragment(Fragment fragment) {

        Log.e("Eric", "onAttachFragment:" + fragment.getClass().getName());
        super.onAttachFragment(fragment);
    }

    @Override
    public void onResume() {

        // Auto update starts 500 ms later and is skipped if the activity began finishing in the
        // meantime.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                updateListener.startAutoUpdate();
            }
        }, 500);

        Log.i("EricTest", "onResume home Layout is visible ? " + (binding.homeLayout.getVisibility() == View.VISIBLE));
        Log.i("EricTest", "onResume home button is visible ? " + (binding.homeBtn.getVisibility() == View.VISIBLE));

        // The home layout and button are forced visible on every resume, even if a sub-page left
        // them hidden.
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

        // When the network is up, push registration is redone only once after coming back from the
        // background. inBackground is cleared on the UI thread, so later callbacks do not resend.
        // All push settings are updated only after the house mode push task reports back, and the
        // incoming call push is sent only for doorbell models.
        NetworkManager nwm = new NetworkManager(connected -> {
            if (connected) {
                runOnUiThread(() -> {
                    if (inBackground) {
                        this.inBackground = false;

                        SetHouseModePushAsyncTask setHouseModePushAsyncTask = new SetHouseModePushAsyncTask();
                        setHouseModePushAsyncTask.setCallBack((aBoolean) -> {
                            Log.i("NewHomeMainPage", "onResume:  \u80CC\u666F\u8FD4\u56DE " + SetHouseModePushAsyncTask.class.getSimpleName() + " finish, result:" + aBoolean);
                            if (!isFinishing()) {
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
        // Bit 7 of function_bits[2] marks house mode support. The house mode controls are shown
        // only while no sub-page is open, that is, while oldPage and newPage are both -1.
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
        // After the screen has been off, the home layout is restored and any sub-page is dropped.
        // This is skipped when either the view model flag or the static not_close_fragment asks to
        // keep the fragment. not_close_fragment holds for one resume only and is cleared just
        // below.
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
        if (not_close_fragment.get() == true)
            not_close_fragment.set(false);
        // Once isScreenOn is false, it is refreshed here from PowerManager.isInteractive. While it
        // is true it is left as it is.
        if (!isScreenOn) {
            isScreenOn = pm.isInteractive();
        }
        // With no sub-page open, any page fragments still attached are removed.
        if (oldPage == -1) {
            clearAllFragment();
        }
        Log.i("NewHomeMainPage", "onresume");
        super.onResume();
    }

    /**
     * Removes each page fragment by tag, one transaction per tag. Tags with no fragment are
     * skipped.
     */
    private void clearAllFragment() {
        binding.tipBtn.setVisibility(View.GONE);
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

    /**
     * True only if this app's process is listed with IMPORTANCE_FOREGROUND. A null process list
     * counts as false.
     */
    private boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    /**
     * Request codes are the numbers in the case labels. The base class is called last for every
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // process incoming result
        switch (requestCode) {
            case 0:    // ADD_CAMERA
                if (Activity.RESULT_OK == resultCode) {
                    Bundle bundle = data.getExtras();

                    CameraData processingCD = (CameraData) bundle.getSerializable(CameraData.class.getSimpleName());
                    if (NewHomeListPage.Debug_remote_logger) {
                        Log2Remote.Send("NewHomeMainPageEnumerations.ADD_CAMERA result " + bundle);
                    }
                    // The new camera is attached to the current home through homeId, with z-wave
                    // support -1 and seven zero function bytes. The count and the shared list grow
                    // only when the stored insert succeeds, and a duplicate id shows a dialog
                    // instead.
                    if (processingCD != null) {
                        CameraData cd = viewModel.getCurrentCameraDataFromRealm();
                        processingCD.homeId = cd.camId;
                        processingCD.support_zwave = -1;
                        processingCD.function_bits = new byte[7];
                        boolean isAdded = viewModel.addSubCameraInfoInRealm(processingCD);
                        if (isAdded) {
                            camera_size += 1;
                            shareData.camDataArrayList.add(processingCD);

                            reflashLiveImage();

                            // The label counts the home's sub cameras in the view model, not
                            // camera_size.
                            binding.cameraTxt.setText(viewModel.getSubCamerasFromHome().size() + "");
                            NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(processingCD.camId);
                        } else {
                            new MsgDialog(this, R.string.addcam_camid_already_exists).Show();
                        }
                    }
                }
                break;
            case 1: {    // EDIT_CAMERA
                Log.i("ClementDebug", "onActivityResult: EDIT_CAMERA");
                // The live image and title are refreshed for any result. The camera and its saved
                // credentials are reloaded only on RESULT_OK.
                reflashLiveImage();
                binding.homeTxt.setText(cd.name);
                if (Activity.RESULT_OK == resultCode) {
                    cd = viewModel.getCurrentCameraDataFromRealm();
                    Admin_data[0] = cd.save_account;
                    Admin_data[1] = cd.save_password;
                }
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
                // PLAY_SUBCAMERA_LIVE checks for result code 1, not Activity.RESULT_OK, which is
                // -1. The sub camera list is refreshed and the selection cleared whatever the
                // result.
                if (1 == resultCode) {
                    CameraData subCam = (CameraData) data.getExtras().getSerializable(CameraData.class.getSimpleName());
                    Log.e("Eric", "PLAY_SUBCAMERA_LIVE camera id:" + subCam.camId);
                    subCam.camColor = 1;
                    viewModel.updateCameraInfoForSubCamera(subCam);
                    reflashLiveImage();
                }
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
                    // The new name is sent to the push server if the camera has at least one
                    // non-empty node list in nodeID_map, or if push_event > 0.
                    Map device_map = shareData.nodeID_map.get(updatedSubCam.camId + "");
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
                    if (first_push || updatedSubCam.push_event > 0)
                        new SendChangeCameraNameToPushServer().execute(updatedSubCam);

                    viewModel.notifySubCameraList.call();
                }

                viewModel.deselectSubCameraInfo();
                break;

            case 11:    // ZWAVE_SCENE_FUNCTION
                Log.e("william", "case Enumerations.ZWAVE_SCENE_FUNCTION :");
                break;
            case 2:
                // The password flag is reset for any result.
                isCurrentVideoPWCorrect = true;
                if (1 == resultCode) {
                    Bundle bundle = data.getExtras();
                    CameraData updatedCD = (CameraData) bundle.getSerializable(CameraData.class.getSimpleName());
                    updatedCD.camColor = 1;

                    // get results from the intent data
                    bundle.getString("change_default");

                    // Only after a successful stored update does the camera get its file path and
                    // replace every entry with the same camId in the shared list. cd is replaced
                    // only when the home is not a gateway.
                    if (viewModel.updateCameraInfo(updatedCD)) {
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
                        writeSettingsToFile();
                    } else {
                        Log.e("NewHomeMainPage", "rgb565_pic_size < 0 !");
                    }
                    /* CameraData info update finished */
                    reflashLiveImage();
                    viewModel.notifySubCameraList.call();
                    viewModel.deselectSubCameraInfo();
                } else {
                    // On any other result, the selection is cleared only for gateway homes.
                    if (CameraUtils.isSupportGateway(cd.model_id))
                        viewModel.deselectSubCameraInfo();
                }
                break;
            case 16:    // house mode
                int index = viewModel.getCurrentHouseMode();
                // The house mode index from the view model is turned into icon and text. If the
                // factory fails, the error is printed and the buttons keep their previous look.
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

}
