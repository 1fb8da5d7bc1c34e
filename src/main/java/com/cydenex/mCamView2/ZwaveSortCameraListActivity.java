/*
 * Shows the saved Z-Wave gateways ("homes") as a list that can be reordered by long-press
 * dragging, and opens a home when it is tapped. A tap goes through the view model: the code checks
 * connectivity, asks for credentials if none are saved, then requests gateway device info. The
 * view model's success, timeout and failure events decide what happens next, which may include a
 * forced or suggested admin password change. Navigation is posted to mainHandler, which fades the
 * tapped row's image before starting the next page. The ZwaveShareData singleton carries the
 * camera list, the home map and a preference-backed settings map between screens.
 */
package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.AbusUtils.LinearDecoration;
import com.cydenex.mCamView2.SortGatewayUtils.ZwaveCameraListDragAdapter;
import com.cydenex.mCamView2.databinding.ActivitySortCameraListBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraTask.UnregisterPushSettingTask;
import com.cydenex.utility.CameraTask.UpdateNetworkInterfaceCard;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the adapter's ViewCallback so that a tapped row hands its loading animator and image
 * view to onViewClick. That must happen before mainHandler handles a navigation message, because
 * fadeInOut is created only there.
 */
public class ZwaveSortCameraListActivity extends SVBaseActivity implements ZwaveCameraListDragAdapter.ViewCallback {
    private static final String _TAG = "ZwaveSortCameraList";
    /**
     * Key inside nodeID_map under which the per-home image path map is stored and persisted.
     * Changing the string would orphan paths already saved in preferences.
     */
    private final String home_info_image_key = "home_info_iamge_path";
    private ActivitySortCameraListBinding binding;
    private NewHomeListPageViewModel viewModel;
    private AppUpdateManager appUpdateManager;
    /**
     * Weak references to the tapped row's spinner animator and image, so the row view can still be
     * collected; get() may return null afterwards. Both stay null until the first onViewClick.
     */
    private WeakReference<ObjectAnimator> loadingAnimator;
    private WeakReference<ImageView> loadingView;
    /**
     * Alpha fade from 1 to 0 over 100 ms on the tapped row's image. It is rebuilt on every
     * onViewClick, and its listeners are replaced before each navigation run.
     */
    private ObjectAnimator fadeInOut;
    private ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Chooses how getSuccessEvent continues: true schedules the delayed CHECK_LOCAL_CAM message,
     * false calls onLoginSuccess at once.
     */
    private boolean isCheckLocalSearch = false;
    /**
     * Latch that lets the per-frame update listener launch a page only once per fade. It is reset
     * to false before each fade starts.
     */
    private boolean gotoMainPage = false;
    private static final int GOTO_MAIN_PAGE = 0;
    private static final int CHECK_LOCAL_CAM = 1;
    private static final int GOTO_HOTKEY_PAGE = 2;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, the main thread for
     * an Activity field, so these cases run on the UI thread.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i(_TAG, "handleMessage: msg.what = " + msg.what);
            switch (msg.what) {
                case GOTO_MAIN_PAGE:
                    // Reset the latch so this fade can trigger navigation again after an earlier
                    // one.
                    gotoMainPage = false;
                    dismissInVisibleLoadingDialog();
                    // Drop listeners left by the previous message; without this, each message
                    // would add another set and launch pages more than once.
                    fadeInOut.removeAllListeners();
                    fadeInOut.removeAllUpdateListeners();
                    fadeInOut.addUpdateListener(animation -> {
                        try {
                            float durationScale = Float.parseFloat(animation.getAnimatedValue().toString());
                            // The linear fade moves alpha from 1 to 0 over 100 ms, so the value
                            // drops below 0.8 after about 20 ms and the page starts early rather
                            // than at the end of the fade.
                            if (durationScale < 0.8F && !gotoMainPage) {
                                gotoNewHomeMainPage();
                                gotoMainPage = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    fadeInOut.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // When the fade ends, cancel the row's spinner animator.
                            stopLoadingAnimator();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    fadeInOut.start();
                    break;
                // Arrives 200 ms after startLocalSearchTimer and runs the same login checks as the
                // immediate path.
                case CHECK_LOCAL_CAM:
                    onLoginSuccess();
                    break;
                case GOTO_HOTKEY_PAGE:
                    // Same fade-and-latch sequence as GOTO_MAIN_PAGE, but it opens the hotkey page
                    // instead.
                    gotoMainPage = false;
                    dismissInVisibleLoadingDialog();
                    fadeInOut.removeAllListeners();
                    fadeInOut.removeAllUpdateListeners();
                    fadeInOut.addUpdateListener(animation -> {
                        try {
                            float durationScale = Float.parseFloat(animation.getAnimatedValue().toString());
                            if (durationScale < 0.8F && !gotoMainPage) {
                                gotoHotkeyMainPage();
                                gotoMainPage = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    fadeInOut.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            stopLoadingAnimator();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    fadeInOut.start();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sort_camera_list);
        viewModel = new ViewModelProvider(this).get(NewHomeListPageViewModel.class);
        viewModel.getCameraList();
        // With no homes, hide the setting and add buttons and show only the first-add button; the
        // refresh observer repeats this toggle on every list change.
        if (viewModel.getCameraList().size() == 0) {
            binding.settingBtn.setVisibility(View.INVISIBLE);
            binding.addCameraBtn.setVisibility(View.INVISIBLE);
            binding.camlistFirstAdd.setVisibility(View.VISIBLE);
        }
        // Begins periodic status refresh in the view model for the listed cameras.
        viewModel.startAutoRefreshCameraStatus();
        initCameraList();
        initClickListeners();
        initObserveListeners();
        // Fill the shared camera list and home map before the easy-setup and first-local lists are
        // cleared and preferences are loaded.
        loadControllerFromRealm();
        shareData.wifiEasySetupCamIdList.clear();
        shareData.firstLocoalCamList.clear();
        initSharedPreferences();

        /*
          Check whether an app update is available and start the update flow
         */
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // Checks for a newer app version. The immediate flow is preferred, and the flexible flow
        // is used when only that one is allowed. Request codes 153 and 154 are not handled in
        // onActivityResult, so the flow's result is not acted on here.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            LogUtils.d("EricTest", "getAppUpdateInfo onSuccess availableVersionCode:" + appUpdateInfo.availableVersionCode() + ", packageName:" + appUpdateInfo.packageName());
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 153);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, 154);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Replaces the shared camera list with the view model's stored data and registers each gateway
     * in home_info_map. An entry counts as a gateway when its camId equals its homeId, and the
     * first such entry per homeId is kept. Example: (camId A, homeId A) and (camId B, homeId A)
     * store only the first entry, under A.
     */
    private void loadControllerFromRealm() {
        //load realm data to CameraData
        shareData.camDataArrayList = viewModel.loadCameraList();
        for (CameraData data : shareData.camDataArrayList) {
            if (shareData.home_info_map.get(data.homeId) == null) {
                if (data.camId.equals(data.homeId)) {
                    shareData.home_info_map.put(data.homeId, data);
                }
            }
        }
    }

    /**
     * Restores nodeID_map from one serialized string preference. The default is a serialized empty
     * HashMap, so a first run yields an empty map. An IOException is ignored, and a null result is
     * replaced by a new map.
     */
    private void initSharedPreferences() {
        SharedPreferences zwavePrefs = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
        try {
            shareData.nodeID_map = (Map) ObjectSerializer.deserialize(zwavePrefs.getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap<>())));
        } catch (IOException ignored) {
        }
        if (shareData.nodeID_map == null) {
            shareData.nodeID_map = new HashMap<>();
        }
        shareData.home_info_image_path_map = shareData.nodeID_map.get(home_info_image_key);
        // Make sure the image path sub-map exists inside nodeID_map, and persist right away so the
        // stored map contains it too.
        if (shareData.home_info_image_path_map == null) {
            shareData.home_info_image_path_map = new HashMap<>();
            shareData.nodeID_map.put(home_info_image_key, shareData.home_info_image_path_map);
            writeSettingsToFile();
        }
    }

    /**
     * Wires the view model's one-shot events to UI reactions. These observers drive the whole flow
     * from a tap to navigation.
     */
    private void initObserveListeners() {
        viewModel.refreshCameraListEvent.observe(this, aVoid -> {
            // Redraw every row, because settings toggles, logouts, removals and additions all
            // arrive as this single event.
            binding.recyclerView.getAdapter().notifyDataSetChanged();
            if (viewModel.getCameraList().size() == 0) {
                binding.settingBtn.setVisibility(View.INVISIBLE);
                binding.addCameraBtn.setVisibility(View.INVISIBLE);
                binding.camlistFirstAdd.setVisibility(View.VISIBLE);
            } else {
                binding.settingBtn.setVisibility(View.VISIBLE);
                binding.addCameraBtn.setVisibility(View.VISIBLE);
                binding.camlistFirstAdd.setVisibility(View.GONE);
            }
        });
        // Hotkey data is ready: navigate through the same fade animation, but to the hotkey page.
        viewModel.getHotkeyDataSuccessEvent.observe(this, aVoid -> {
            dismissInVisibleLoadingDialog();
            mainHandler.sendEmptyMessage(GOTO_HOTKEY_PAGE);
        });
        viewModel.doLogoutEvent.observe(this, this::doLogoutEvent);
        viewModel.doRemoveEvent.observe(this, this::doRemoveEvent);
        viewModel.doClickHomeEvent.observe(this, cameraInfo -> {
            // Clear the counts to -1 before opening a home so values from a previously opened home
            // do not remain.
            shareData.totalNodeCount = -1;
            shareData.totalRoomCount = -1;
            shareData.totalSceneCount = -1;
            doClickHomeEvent(cameraInfo);
        });
        viewModel.getSuccessEvent.observe(this, aVoid -> {
            if (isCheckLocalSearch) {
                startLocalSearchTimer();
            } else
                onLoginSuccess();
        });
        // Timeout: stop and reset the row spinner, then show the offline dialog, whose OK still
        // continues to the main page.
        viewModel.getTimeOutEvent.observe(this, aVoid -> {
            dismissInVisibleLoadingDialog();
            stopLoadingAnimator();
            resetLoadingWheel();
            showGatewayOfflineDialog();
        });
        viewModel.getFailEvent.observe(this, cameraFailReasonParseData -> {
            dismissInVisibleLoadingDialog();
            stopLoadingAnimator();
            resetLoadingWheel();
            // With a fail code, the message comes from FailCodeConverter. Codes 12 through 17
            // reopen the credential dialog after OK. Without a fail code, failReason is dispatched
            // by selete_show_dialog_type.
            if (cameraFailReasonParseData.hasFailCode) {
                String title = getResources().getText(R.string.warning).toString();
                String msg = FailCodeConverter.toString(getResources(), cameraFailReasonParseData.failReason);
                new AlertCustomDialog(this).setTitle(title).setMessage(msg)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (cameraFailReasonParseData.failReason > 11 && cameraFailReasonParseData.failReason < 18) {
                                showAuthenticationDialog(viewModel.getSelectCameraInfo().getCameraInfo());
                            }
                        }).setCancelButtonGone().create().show();
            } else {
                selete_show_dialog_type(cameraFailReasonParseData.failReason);
            }
        });
        viewModel.setChangeAdminFinish.observe(this, aVoid -> {
            mainHandler.sendEmptyMessage(GOTO_MAIN_PAGE);
        });
        viewModel.setChangeAdminFail.observe(this, reason -> {
            dismissInVisibleLoadingDialog();
            // Reason 4, and any reason other than 5, shows settings_updated_failed; 5 shows
            // get_settings_failed.
            int resId = R.string.settings_updated_failed;
            switch (reason) {
                case 4:
                    resId = R.string.settings_updated_failed;
                    break;
                case 5:
                    resId = R.string.get_settings_failed;
                    break;
            }
            String msg = getResources().getString(resId);
            new AlertCustomDialog(this).setMessage(msg).setPositiveButton(R.string.ok, (dialog, which) -> {
            }).setCancelButtonGone().create().show();
        });
    }

    /**
     * Cancels the row spinner only while it runs. The weak reference may already be cleared.
     */
    private void stopLoadingAnimator() {
        if (loadingView != null && loadingAnimator.get() != null) {
            if (loadingAnimator.get().isRunning())
                loadingAnimator.get().cancel();
        }
    }

    /**
     * Restores the row image's rotation and alpha, which the spinner and fadeInOut change, so the
     * row looks normal on return.
     */
    private void resetLoadingWheel() {
        if (loadingView != null && loadingView.get() != null) {
            loadingView.get().setRotation(0f);
            loadingView.get().setAlpha(1f);
        }
    }

    /**
     * A home with no saved account is already logged out and only gets a toast. Otherwise, after
     * confirmation, its controller management entry is removed and the list refreshed.
     */
    private void doLogoutEvent(CameraInfo cameraInfo) {
        String message = getResources().getString(R.string.do_you_wanna_logout_this_home);
        message = message + ": " + cameraInfo.getName() + " ?";
        if (cameraInfo.getSave_account() == null) {
            ToastUtil.getInstance().showToast(this, getResources().getString(R.string.this_gateway_is_logged_out));
        } else {
            new AlertCustomDialog(this).setMessage(message).setPositiveButton(R.string.yes, (dialog, which) -> {
                viewModel.delectControllorManagement(cameraInfo.getCamId());
                viewModel.refreshCameraListEvent.call();
            }).setNegativeButton(R.string.no, (dialog, which) -> {
            }).setCancelable(false).create().show();
        }
    }

    /**
     * Asks for confirmation, then deletes the home and its sub-cameras and refreshes the list.
     */
    private void doRemoveEvent(CameraInfo cameraInfo) {
        new AlertCustomDialog(this).setMessage(R.string.do_you_wanna_delete_this_home)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    deleteHome(viewModel, cameraInfo.getCamId());
                    viewModel.refreshCameraListEvent.call();
                }).setNegativeButton(R.string.no, (dialog, which) -> {
        }).setCancelable(false).create().show();
    }

    private void doClickHomeEvent(CameraInfo cameraInfo) {
        // Ignore the click while there is no network connection
        if (NetworkUtil.getConnectivityStatus(this) != 0) {
            // Selection must come first, because the later steps and event handlers read the home
            // from getSelectCameraInfo.
            viewModel.selectCameraInfo(cameraInfo);
            checkAdministratorAndStartGetCameraInfoTask(cameraInfo);
        }
    }

    private void initCameraList() {
        // Dragging starts on long press only, not on movement, with a 150 ms start animation; the
        // dragged row is drawn at 80% alpha and 110% scale.
        RecyclerViewDragDropManager mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setDragStartItemAnimationDuration(150);
        mRecyclerViewDragDropManager.setDraggingItemAlpha(0.8f);
        mRecyclerViewDragDropManager.setDraggingItemScale(1.1f);
        DraggableItemAnimator animator = new DraggableItemAnimator();
        binding.recyclerView.setItemAnimator(animator);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The drag manager wraps the real adapter and is attached after setAdapter so it can
        // intercept touches on the list.
        binding.recyclerView.setAdapter(mRecyclerViewDragDropManager.createWrappedAdapter(new ZwaveCameraListDragAdapter(viewModel, this)));
        binding.recyclerView.addItemDecoration(new LinearDecoration(10));
        mRecyclerViewDragDropManager.attachRecyclerView(binding.recyclerView);

    }

    private void initClickListeners() {
        // Request code 16 returns the new camera's data to onActivityResult.
        binding.addCameraBtn.setOnClickListener(v -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            intent.setClass(ZwaveSortCameraListActivity.this, NewUseForItemlAddCameraCustomSelect.class);
            ZwaveSortCameraListActivity.this.startActivityForResult(intent, 16);
        });

        binding.informationBtn.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(ZwaveSortCameraListActivity.this, Information.class);
            ZwaveSortCameraListActivity.this.startActivity(intent);
        });
        binding.settingBtn.setOnClickListener(v -> {
            // Toggle the view model's setting status, then refresh so rows re-render with it.
            viewModel.changeSettingStatus();
            viewModel.refreshCameraListEvent.call();
        });
        binding.camlistFirstAdd.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(ZwaveSortCameraListActivity.this, NewUseForItemlAddCameraCustomSelect.class);
            ZwaveSortCameraListActivity.this.startActivityForResult(intent, 16);
        });
    }

    @Override
    public void onBackPressed() {
        // Finishing here makes isFinishing true in onStop, which stops the application.
        finish();
    }

    @Override
    protected void onStop() {
        // Only a real finish stops the app; an onStop from going to the background or opening
        // another page does not.
        if (isFinishing())
            AppUtils.stopApplication(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Redraw rows and undo the fade when coming back, since the tapped row image was faded
        // toward alpha 0 before navigating.
        if (binding.recyclerView.getAdapter() != null) {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
        resetLoadingWheel();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 16:
                if (resultCode == RESULT_OK) {
                    // The add-camera page returns a serialized CameraData under the "CameraData"
                    // extra.
                    CameraData addNewCamData = (CameraData) data.getExtras().getSerializable("CameraData");
                    if (addNewCamData != null) {
                        // Attach the push registration id before the camera is stored through the
                        // view model.
                        addNewCamData.registerId = SplashScreen.registrationId;
                        viewModel.addCameraInfo(addNewCamData);
                        addNewCamData.support_zwave = 1;
                    } else {
                        Log.e(_TAG, "onActivityResult, CameraData is NULL!");
                        Toast.makeText(this, "onActivityResult, CameraData is NULL!", Toast.LENGTH_SHORT).show();
                    }
                }
                // Refresh the list whether or not a camera was added.
                viewModel.refreshCameraListEvent.call();
                break;
            case 17:
                // Code 17 is returned from the home main page and the hotkey page; the list is
                // refreshed to reflect any changes made there.
                viewModel.refreshCameraListEvent.call();
                break;
        }
    }

    /**
     * Starts the push unregistration task asynchronously, persists nodeID_map, removes the home
     * from the view model, then drops it and its sub-cameras from the shared list.
     */
    public void deleteHome(NewHomeListPageViewModel viewModel, String camId) {
        CameraData cameraData = viewModel.getCameraDataByCamId(camId);
        new UnregisterPushSettingTask().execute(cameraData);
        writeSettingsToFile();
        viewModel.deleteCameraInfo(camId);
        deleteCameraAndSubCamera(camId);
    }

    private void deleteCameraAndSubCamera(String camId) {
        // Iterating over a copy lets entries be removed from the shared list without a
        // ConcurrentModificationException.
        ArrayList<CameraData> temp = new ArrayList<>(shareData.camDataArrayList);
        for (CameraData data : temp) {
            // This matches the gateway entry itself, since its camId equals its homeId, and every
            // camera listed under that home.
            if (data.homeId != null && data.homeId.equals(camId))
                shareData.camDataArrayList.remove(data);
        }
    }

    /**
     * Serializes the whole nodeID_map into one string preference. commit writes synchronously; if
     * serialization fails, the error is logged and nothing new is stored.
     */
    public void writeSettingsToFile() {
        SharedPreferences pref = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        try {
            editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }
        editor.commit();
    }

    private void checkAdministratorAndStartGetCameraInfoTask(CameraInfo cameraInfo) {
        // A null or empty saved account needs credentials first. Otherwise the invisible loading
        // dialog blocks input while the device info request runs.
        if (cameraInfo.getSave_account() == null || cameraInfo.getSave_account().equals("")) {
            showAuthenticationDialog(cameraInfo);
        } else {
            showInvisibleLoadingDialog();
            viewModel.getGatewayDeviceInfo();
        }
    }

    /**
     * Forces the soft keyboard open and shows the account dialog. An empty username shows an error
     * whose OK reopens this dialog.
     */
    private void showAuthenticationDialog(final CameraInfo cameraInfo) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        AccountDialog dialog = new AccountDialog(this, new AccountDialog.Callback() {
            @Override
            public void onPositiveButton(String inputUsername, String inputPassword) {
                if (inputUsername == null || inputUsername.equals("")) {
                    new MsgDialog(ZwaveSortCameraListActivity.this, R.string.error, R.string.authnotnull, false, R.string.ok, (dialog, which) -> showAuthenticationDialog(cameraInfo)).Show();
                } else {
                    // Credentials are stored, encoded with AESUtils, only when the home's
                    // save_admin flag is 1; otherwise the request uses the stored values
                    // unchanged.
                    if (1 == cameraInfo.getSave_admin()) {
                        viewModel.updateSelectCameraInfo(cameraInfo.getCamId(), AESUtils.encryptDecryptString(inputUsername), AESUtils.encryptDecryptString(inputPassword));
                    }
                    showInvisibleLoadingDialog();
                    viewModel.getGatewayDeviceInfo();
                }
            }

            @Override
            public void onNegativeButton() {
                // Cancel: stop the spinner and remove the selected home's controller management
                // entry. An IndexOutOfBoundsException from the lookup is caught and logged.
                stopLoadingAnimator();
                resetLoadingWheel();
                try {
                    String camId = viewModel.getSelectCameraInfo().getCameraInfo().getCamId();
                    if (camId != null) {
                        viewModel.delectControllorManagement(camId);
                        viewModel.deselectCameraInfo();
                    }
                } catch (IndexOutOfBoundsException e) {
                    Log.e(_TAG, "showAuthenticationDialog - onNegativeButton error:", e);
                    e.printStackTrace();
                }
            }
        });
        dialog.createDialog().show();
    }

    /**
     * msgId -1 selects the default forced-change message; any other id is used as the message text
     * resource. Confirming sends the new encoded credentials for the selected home, and
     * setChangeAdminFinish or setChangeAdminFail reports the result.
     */
    private void showChangeAdminDialog(int msgId) {
        AccountDialog dialog = new AccountDialog(this, "", msgId == -1 ? getResources().getString(R.string.admin_forced_to_change_password) : getResources().getString(msgId), new AccountDialog.Callback() {
            @Override
            public void onPositiveButton(String inputUsername, String inputPassword) {
                if (inputUsername.equals("") && (!inputUsername.equals(AESUtils.encryptDecryptString("admin")) || inputPassword.equals(""))) {
                    // After an input error, the same dialog is shown again with the same message.
                    new MessageDialog(ZwaveSortCameraListActivity.this, getResources().getString(R.string.error), getResources().getString(R.string.authnotnull)).setCallback(which -> showChangeAdminDialog(msgId)).show();
                } else {
                    showInvisibleLoadingDialog();
                    viewModel.setOtherSettingsAdminlogTask(viewModel.getSelectCameraInfo().getCameraInfo().getCamId(), AESUtils.encryptDecryptString(inputUsername), AESUtils.encryptDecryptString(inputPassword));
                }
            }

            @Override
            public void onNegativeButton() {
                stopLoadingAnimator();
                resetLoadingWheel();
                String camId = viewModel.getSelectCameraInfo().getCameraInfo().getCamId();
                if (camId != null) {
                    viewModel.delectControllorManagement(camId);
                    viewModel.deselectCameraInfo();
                }
            }
        });
        dialog.createDialog().show();
    }

    /**
     * With default admin credentials, a LAN connection forces a password change, while a remote
     * connection only shows a notice before opening the main page. Any other case opens the main
     * page directly.
     */
    private void onLoginSuccess() {
        boolean isOnLan = isOnLanByCamId();
        Log.e(_TAG, isOnLan ? "我是Lan端Cam" : "我不是Lan端Cam");
        if (isOnLan && isDefaultAdmin()) {
            dismissInVisibleLoadingDialog();
            showChangeAdminDialog(-1);
        } else if (!isOnLan && isDefaultAdmin()) {
            dismissInVisibleLoadingDialog();
            new AlertCustomDialog(this).setMessage(R.string.admin_notified_to_change_password)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        mainHandler.sendEmptyMessage(GOTO_MAIN_PAGE);
                    }).setCancelButtonGone().create().show();
        } else {
            mainHandler.sendEmptyMessage(GOTO_MAIN_PAGE);
        }
    }

    private void startLocalSearchTimer() {
        // Gives CHECK_LOCAL_CAM a 200 ms delay before onLoginSuccess runs.
        mainHandler.sendEmptyMessageDelayed(CHECK_LOCAL_CAM, 200);
    }

    /**
     * Default admin means the saved username equals the encoded "admin" and the saved password is
     * empty. No selection returns false.
     */
    private boolean isDefaultAdmin() {
        SelectCameraInfo selectCameraInfo = viewModel.getSelectCameraInfo();
        if (selectCameraInfo == null) {
            return false;
        } else {
            String username = selectCameraInfo.getCameraInfo().getSave_account();
            String password = selectCameraInfo.getCameraInfo().getSave_password();
            return username.equals(AESUtils.encryptDecryptString("admin")) && password.equals("");
        }
    }

    private boolean isOnLanByCamId() {
        SelectCameraInfo selectCameraInfo = viewModel.getSelectCameraInfo();
        if (selectCameraInfo == null) {
            return false;
        } else {
            // The native library decides whether the selected camera id is reachable on the local
            // network.
            return NativeGSSc.native_checkCameraIsInLan(selectCameraInfo.getCameraInfo().getCamId());
        }
    }


    /**
     * Before opening the main page, this asks for a status re-check when the selected home has no
     * function bits.
     */
    private void gotoNewHomeMainPage() {
        Intent intent = new Intent();
        if (viewModel.getSelectCameraInfo() != null && viewModel.getSelectCameraInfo().getCameraInfo() != null && CameraUtils.isFunctionBitNull(viewModel.getSelectCameraInfo().getCameraInfo().getFunction_bits())) {
            Log.e(_TAG, viewModel.getSelectCameraInfo().getCameraInfo().getCamId() + " is no function_bits --> Reget");
            viewModel.sendCheckSingleCamIDsOnlineStatusRequst(viewModel.getSelectCameraInfo().getCameraInfo().getCamId());
        }
        String homeId = viewModel.getSelectCameraInfo().getCameraInfo().getCamId();
        // A negative push_event starts a background thread that sends two requests over UDP to
        // local port 6037. It waits for a reply to the first before sending the second.
        // Try-with-resources closes the socket, and any error, including a blocked receive
        // failing, is only logged.
        if (viewModel.getSelectCameraInfo().getCameraInfo().getPush_event() < 0) {
            new Thread(() -> {
                try (DatagramSocket udpSocket = new DatagramSocket()) {
                    byte[] output = ZwaveRequestDataFactory.closeAllZwavePush(homeId, "", "", homeId, 0);
                    udpSocket.send(new DatagramPacket(output, output.length, InetAddress.getLocalHost(), 6037));
                    byte[] input = new byte[1024];
                    udpSocket.receive(new DatagramPacket(input, input.length));
                    output = ZwaveRequestDataFactory.closeAllScenePush(homeId, "", "", homeId, 0);
                    udpSocket.send(new DatagramPacket(output, output.length, InetAddress.getLocalHost(), 6037));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Log.i("EricTest", "setPushEventToServer: done...");
                }
            }).start();
        }
        intent.setClass(ZwaveSortCameraListActivity.this, NewHomeMainPage.class);
        // Request code 17 makes onActivityResult refresh the list on return.
        ZwaveSortCameraListActivity.this.startActivityForResult(intent, 17);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    /**
     * Opens the hotkey page with an empty bundle, using the same request code and transition as
     * the main page.
     */
    private void gotoHotkeyMainPage() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.setClass(ZwaveSortCameraListActivity.this, HouseModeWithHotkey.class);
        ZwaveSortCameraListActivity.this.startActivityForResult(intent, 17);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    /**
     * Code 0 needs nothing here. 26 shows a username error and then the credential dialog. 3 or 23
     * checks internet reachability to pick the offline or no-internet dialog. 5 reports failed
     * Z-Wave info. Other codes are only logged.
     */
    public void selete_show_dialog_type(int type) {
        if (type == 0) {
            // 登入成功, 需要處理的事情寫到viewmodel的getSuccessEvent地方
        } else {
            Log.i(_TAG, String.format("show error msg -> fail code = %d", type));
            if (26 == type) {
                final String error = getResources().getString(R.string.error);
                final String usernameerror = getResources().getString(R.string.usernameerror);
                new AlertCustomDialog(this).setTitle(error).setMessage(usernameerror)
                        .setPositiveButton(R.string.ok, (dialog, which) -> showAuthenticationDialog(viewModel.getSelectCameraInfo().getCameraInfo())).setCancelButtonGone().create().show();
            } else if (3 == type || 23 == type) {
                NetworkManager networkManager = new NetworkManager(networkReachable -> {
                    if (networkReachable) {
                        // Posting to the main looper shows the dialog on the UI thread, whichever
                        // thread delivers the reachability callback.
                        new Handler(getMainLooper()).post(this::showGatewayOfflineDialog);
                    } else {
                        new Handler(getMainLooper()).post(this::showNotInternetDialog);
                    }
                });
                networkManager.checkNetwork();

            } else if (5 == type) {
                showGetZwaveInformationFailDialog();
            }
        }
    }

    private void showNotInternetDialog() {
        String message = getResources().getString(R.string.not_connected_to_internet);
        // Even after this error, OK continues to the main page through the fade.
        new AlertCustomDialog(this).setMessage(message).setPositiveButton(R.string.ok, (dialog, which) -> {
            mainHandler.sendEmptyMessage(GOTO_MAIN_PAGE);
        }).setCancelButtonGone().create().show();
    }

    private void showGatewayOfflineDialog() {
        String message = getResources().getString(R.string.gatewayoffline);
        // OK still continues to the main page through the fade, as the timeout path does too.
        new AlertCustomDialog(this).setMessage(message).setPositiveButton(R.string.ok, (dialog, which) -> {
            mainHandler.sendEmptyMessage(GOTO_MAIN_PAGE);
        }).setCancelButtonGone().create().show();
    }

    private void showGetZwaveInformationFailDialog() {
        String message = getResources().getString(R.string.get_zwave_info_failed);
        // OK continues to the main page despite the failed Z-Wave info request.
        new AlertCustomDialog(this).setMessage(message).setPositiveButton(R.string.ok, (dialog, which) -> {
            mainHandler.sendEmptyMessage(GOTO_MAIN_PAGE);
        }).setCancelButtonGone().create().show();
    }

    @Override
    public void onNetworkAvailable() {
        (new UpdateNetworkInterfaceCard()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CameraData[0]);
        Log.e(_TAG, "onNetworkAvailable");
        super.onNetworkAvailable();
    }

    @Override
    public void onNetworkUnavailable() {
        super.onNetworkUnavailable();
    }

    @Override
    public void onViewClick(ObjectAnimator animator, ImageView imageView) {
        // Called by the adapter when a row is tapped, before the home click event is processed. It
        // keeps the row's spinner and image and builds a new 100 ms linear fade on that image.
        loadingView = new WeakReference<>(imageView);
        loadingAnimator = new WeakReference<>(animator);
        fadeInOut = ObjectAnimator.ofFloat(loadingView.get(), "alpha", 1f, 0f);
        fadeInOut.setInterpolator(new LinearInterpolator());
        fadeInOut.setDuration(100);
    }
}
