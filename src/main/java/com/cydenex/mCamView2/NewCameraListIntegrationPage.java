/*
 * Runs the integration camera list screen, built from a data-bound layout, a
 * CameraListIntegrationFragment and a NewCameraListPageViewModel. Its buttons import cameras
 * through the information screen, add a camera or create a group, and toggle delete mode. Moves to
 * a camera's main page or live view come from view model events or from a JSON "intentData" launch
 * extra, and the chosen camera travels both in the intent bundle and in the ZwaveShareData
 * singleton. Automatic camera status refresh is paused while the screen is stopped, a live view
 * opens or the network changes, and resumed on resume or once those finish. Results from child
 * screens are routed by request code in onActivityResult.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.IntegrationCameraList.CameraListIntegrationFragment;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.databinding.NewCameraListPageBinding;
import com.cydenex.utility.ActivityController;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraTask.UpdateNetworkInterfaceCard;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.CheckAdminInfoDialog;
import com.cydenex.utility.IntentData;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewCameraListIntegrationPage extends SVBaseActivity {
    /**
     * Static, so it is shared by every instance: onStart sets it to false, and onTrimMemory sets
     * it to true at the UI_HIDDEN or BACKGROUND levels.
     */
    static boolean inBackground;
    private NewCameraListPageViewModel viewModel;
    private NewCameraListPageBinding binding;
    private CameraListIntegrationFragment cameraListIntegrationFragment;
    /**
     * Set only when the launch extra opens a live view directly, so that when that view returns
     * with request 2 this screen finishes instead of staying on the list.
     */
    boolean notNeedCamList = false;
    /**
     * Kept so that only one admin info dialog exists at a time; the dialog's callback resets it to
     * null.
     */
    private CheckAdminInfoDialog checkAdminInfoDialog;
    /**
     * True from onStop until the next onResume, so onNetworkAvailable does not restart the refresh
     * on a screen that is not in the foreground.
     */
    private boolean isOnStop = false;

    @Override
    public synchronized void showResendPushDialog(final Callback callback) {
        // The base dialog flow runs with status refresh paused, and the onFinish below turns it
        // back on and restarts the automatic refresh.
        viewModel.setStopRefreshCameraStatus(true);
        super.showResendPushDialog(new Callback() {
            @Override
            public void onFinish() {
                Log.e("tracer", "Override showResendPushDialog onFinish");
                viewModel.setStopRefreshCameraStatus(false);
                viewModel.startAutoRefreshCameraStatus();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.getOldSpeicalAdminOption(this);

        // FLAG_SECURE stops the window from being captured in screenshots or the recents
        // thumbnail; clearing it here and again after request 25 allows capture.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // This must run before showResendPushDialog, because the override calls viewModel straight
        // away.
        viewModel = new ViewModelProvider(this).get(NewCameraListPageViewModel.class);

        // The override passes its own finish callback to the base class, so the empty lambda here
        // has no work to do.
        showResendPushDialog(() -> {
        });

        binding = DataBindingUtil.setContentView(this, R.layout.new_camera_list_page);

        binding.selectFunction.setVisibility(View.GONE);
        binding.cameraListTitle.setVisibility(View.VISIBLE);
        binding.space.setVisibility(View.VISIBLE);

        binding.infoBtn.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(NewCameraListIntegrationPage.this, Information.class);
            // Request 25 is handled in onActivityResult, where result code 26 brings back a
            // "CameraList" to import.
            startActivityForResult(intent, 25);
        });
        binding.addCameraBtn.setOnClickListener(v -> createIntegrationDialog());
        // Asks for a list refresh, then flips the observable delete mode flag, so each tap
        // alternates between normal and delete mode.
        binding.removeCameraBtn.setOnClickListener(v -> {
            viewModel.doRefreshCameraListEvent();
            if (viewModel.getIsDeleteMode().get()) {
                viewModel.getIsDeleteMode().set(false);
            }else {
                viewModel.getIsDeleteMode().set(true);
            }
        });

        // Fragments restored by the fragment manager are removed first, so the container does not
        // end up holding a second list fragment next to the new one.
        cleanAllAddedFragment();
        cameraListIntegrationFragment = new CameraListIntegrationFragment();
        gotoCameraList();
        initObserveListener();

        // The JSON extra names a camera ID and an event: "livePage" opens the live or doorbell
        // screen, "mainPage" opens the camera main page, and any other event does nothing; an
        // unknown camera shows a warning that finishes the activity on OK.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("intentData") != null) {
                String intentData = getIntent().getExtras().getString("intentData");
                IntentData data = new Gson().fromJson(intentData, IntentData.class);
                String camId = data.getCamId();
                String event = data.getEvent();
                Log.e("tracer", "NewCameraListIntegrationPage" + " -> " + camId + "-> " + event);

                CameraInfo cameraInfo = viewModel.getCameraInfoByCamId(camId);
                if (cameraInfo != null) {
                    if (event.equals("livePage")) {
                        // The same live view path as the play-live observer below, except that
                        // this flag makes the list close once the live view returns.
                        notNeedCamList = true;
                        ZwaveShareData shareData = ZwaveShareData.instance();
                        shareData.cd_for_camList_item = CameraInfoConverter.convertToCameraData(cameraInfo);

                        viewModel.setStopRefreshCameraStatus(true);

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", CameraInfoConverter.convertToCameraData(cameraInfo));
                        bundle.putInt("from_camera_list", 1);
                        intent.putExtras(bundle);
                        // Models that support a doorbell open IncomingCallPage, and all others
                        // open CameraLivePage, which also records playingLiveCamId in the shared
                        // data.
                        if (CameraUtils.isSupportDoorBell(shareData.cd_for_camList_item.model_id)) {
                            intent.setClass(this, IncomingCallPage.class);
                        } else {
                            shareData.playingLiveCamId = cameraInfo.getCamId();
                            intent.setClass(this, CameraLivePage.class);


                        }

                        // Request 2 is read in onActivityResult, where result 1 carries the
                        // updated CameraData back.
                        startActivityForResult(intent, 2, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage).toBundle());
                    } else if (event.equals("mainPage")) {
                        ZwaveShareData.instance().cd_for_camList_item = CameraInfoConverter.convertToCameraData(cameraInfo);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("camIsPrivacy", cameraInfo.getIsPrivacy());
                        intent.putExtras(bundle);
                        intent.setClass(this, NewCameraMainPage.class);
                        // The camera stays selected in the view model until request 17 returns
                        // RESULT_OK, which then deselects it and refreshes the list.
                        viewModel.selectCameraInfo(cameraInfo.getCamId());
                        startActivityForResult(intent, 17);
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    }
                } else {
                    String msg =
                            getResources().getString(R.string.intent_this_camera_id_does_not_exist) + "(" + camId + ")";
                    new AlertCustomDialog(this).setTitle(R.string.warning).setMessage(msg).setPositiveButton(R.string.ok, (dialog, which) -> finish()).setCancelButtonGone().create().show();
                }
            }
        }

    }

    private void showMissingCameraAndFinish(String camId, boolean withErrorDialog) {
        if (withErrorDialog) {
            String msg =
                    getResources().getString(R.string.intent_this_camera_id_does_not_exist) + "(" + camId + ")";
            new AlertCustomDialog(this).setTitle(R.string.warning).setMessage(msg).setPositiveButton(R.string.ok, (dialog, which) -> finish()).setCancelButtonGone().create().show();
        } else {
            finish();
        }
    }

    private void gotoDefaultCameraMainPage() {
        CameraInfo cameraInfo = viewModel.getCameraInfoByCamId("014025064");
        if (cameraInfo == null) {
            return;
        }
        ZwaveShareData.instance().cd_for_camList_item = CameraInfoConverter.convertToCameraData(cameraInfo);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("camIsPrivacy", cameraInfo.getIsPrivacy());
        intent.putExtras(bundle);
        intent.setClass(this, NewCameraMainPage.class);
        viewModel.selectCameraInfo(cameraInfo.getCamId());
        startActivityForResult(intent, 17);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    private void cleanAllAddedFragment() {
        // The list is copied before the loop because each commitNowAllowingStateLoss removes a
        // fragment at once, and it runs even if state is already saved.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList.size() > 0) {
            ArrayList<Fragment> removeFragmentList = new ArrayList<>(fragmentList);
            for (Fragment remvoeFragment : removeFragmentList) {
                getSupportFragmentManager().beginTransaction().remove(remvoeFragment).commitNowAllowingStateLoss();
            }
        }
    }

    private void createGroupItem() {
        // Group names must be non-empty, unique under checkGroupNameSame and at most 24
        // characters, so a 24-character name passes while a 25-character one is rejected.
        View dialog_name = LayoutInflater.from(this).inflate(R.layout.dialog_camera_group_create, null);
        AlertDialog createGroupAlertDialog;
        EditText groupName = dialog_name.findViewById(R.id.groupName);
        // The positive handler here is only a placeholder; its real listener is set after show()
        // so that a failed check does not close the dialog.
        createGroupAlertDialog = new AlertDialogiOSLike(this).setCancelable(false).setTitle(R.string.add_a_camera_group).setMessage(R.string.please_name_the_group).setView(dialog_name).setPositiveButton(R.string.ok, (dialog, which) -> {
        }).setNegativeButton(R.string.cancel, (dialog, which) -> {

        }).create();
        // getButton returns a button only after show(), which is why the dialog is shown before
        // the listener below is attached.
        createGroupAlertDialog.show();


        createGroupAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String name = groupName.getText().toString();
            // An empty name keeps the dialog open and only swaps in a hint.
            if (name.isEmpty()) {
                groupName.setHint(R.string.cannot_be_empty);
                return;
            }

            //Check group name repeat
            if (viewModel.checkGroupNameSame(name)) {
                // On a duplicate name the dialog closes, and OK on the error opens a fresh, empty
                // create dialog by calling this method again.
                createGroupAlertDialog.dismiss();
                new AlertDialogiOSLike(NewCameraListIntegrationPage.this).setTitle(R.string.group_name_can_not_be_the_same).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        createGroupItem();
                    }
                }).create().show();

                return;
            }

            //Check Name length
            if (name.length() > 24) {
                createGroupAlertDialog.dismiss();
                new AlertDialogiOSLike(NewCameraListIntegrationPage.this).setTitle(R.string.group_name_exceeds_max_length).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        createGroupItem();
                    }
                }).create().show();
                return;
            }

            // The view model creates the group only after all three checks pass.
            viewModel.createCameraGroupIntegration(name);
            createGroupAlertDialog.dismiss();
        });
    }

    private void createIntegrationDialog() {
        // This gives three choices: cancel, the add camera page (the zwave_room_for_name button),
        // or group creation.
        new AlertDialogiOSLike(this).setTitle(R.string.add_new).setCancelable(false).setNeutralButton(R.string.cancel, (dialog, which) -> {

        }).setPositiveButton(R.string.zwave_room_for_name, (dialog, which) -> {
            gotoAddCameraPage();
        }).setNegativeButton(R.string.group, (dialog, which) -> {
            createGroupItem();
        }).create().show();
    }

    private void gotoAddCameraPage() {
        // All current cameras are converted and stored in ZwaveShareData.camDataArrayList for the
        // add page to read; its result comes back as request 0.
        ZwaveShareData zwaveShareData = ZwaveShareData.instance();
        ArrayList<CameraData> cdList = new ArrayList<>();
        for (CameraInfo cameraInfo : viewModel.getCameraInfos()) {
            CameraData cameraData = CameraInfoConverter.convertToCameraData(cameraInfo);
            cdList.add(cameraData);
        }
        zwaveShareData.camDataArrayList = cdList;

        Bundle bundle = new Bundle();
        Intent add_pageintent = new Intent();
        bundle.putInt("Home", 0);
        add_pageintent.putExtras(bundle);
        add_pageintent.setClass(this, NewUseForItemlAddCamera.class);
        startActivityForResult(add_pageintent, 0);

    }

    private void gotoCameraList() {
        // commit() runs asynchronously, unlike the immediate removals in cleanAllAddedFragment, so
        // the fragment is attached a little later on the main thread.
        getSupportFragmentManager().beginTransaction().add(R.id.fargment_page, cameraListIntegrationFragment).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Only events addressed to GatewayMainPageActivity's class name whose LIVE_REFRESH_KEY is
        // true resume status refresh and reload the list; the subscription exists only between
        // onStart and onStop.
        if (event.getReciveClass().equals(GatewayMainPageActivity.class.getName())) {
            boolean refresh = event.getBoolean("LIVE_REFRESH_KEY");
            if (refresh) {
                viewModel.setStopRefreshCameraStatus(false);
                viewModel.doRefreshCameraListEvent();
            }
        }
    }

    @Override
    protected void onResume() {
        // Coming back to the foreground clears the stopped flag and lets refresh run again, which
        // also covers returning from a live view that had paused it.
        isOnStop = false;
        viewModel.setStopRefreshCameraStatus(false);
        NewHomeListPage.upgrade_config_status = true;
        NewHomeListPage.upgrade_fm_status = true;
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppUtils.getOldSpeicalAdminOption(this);
        inBackground = false;
        // EventBus throws when a subscriber is registered twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    private void hideProtectViewAndCheckActivities(boolean isPasswordSuccess) {
        binding.protectView.setVisibility(View.GONE);

        if (!isPasswordSuccess) {
            ActivityController.getInstance().deleteAllActivity();
        }
    }

    @Override
    protected void onStop() {
        isOnStop = true;
        // onStart registers and this unregisters, so events are delivered only while the screen is
        // visible, and status refresh pauses for the same period.
        EventBus.getDefault().unregister(this);
        viewModel.setStopRefreshCameraStatus(true);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // AppUtils.stopApplication runs before the default back handling closes this activity.
        AppUtils.stopApplication(this);
        super.onBackPressed();
    }

    private void initObserveListener() {
        // These LiveData observers are bound to the activity lifecycle, so events reach them only
        // while the activity is at least started.
        viewModel.getGotoCameraMainPageEvent().observe(this, cInfo -> {
            ZwaveShareData.instance().cd_for_camList_item = CameraInfoConverter.convertToCameraData(cInfo);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("camIsPrivacy", cInfo.getIsPrivacy());
            intent.putExtras(bundle);
            intent.setClass(this, NewCameraMainPage.class);
            viewModel.selectCameraInfo(cInfo.getCamId());
            startActivityForResult(intent, 17);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        });

        viewModel.getGotoPlayLiveVideoEvent().observe(this, cInfo -> {

            ZwaveShareData shareData = ZwaveShareData.instance();

            shareData.cd_for_camList_item = CameraInfoConverter.convertToCameraData(cInfo);

            // Refresh stays paused while live video plays and resumes through onResume when this
            // screen returns.
            viewModel.setStopRefreshCameraStatus(true);

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("CameraData", CameraInfoConverter.convertToCameraData(cInfo));
            bundle.putInt("from_camera_list", 1);
            intent.putExtras(bundle);
            if (CameraUtils.isSupportDoorBell(shareData.cd_for_camList_item.model_id)) {
                intent.setClass(this, IncomingCallPage.class);
            } else {
                shareData.playingLiveCamId = cInfo.getCamId();
                intent.setClass(this, CameraLivePage.class);
            }
            startActivityForResult(intent, 2, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage).toBundle());
        });

        viewModel.getInputAdminInfoEvent().observe(this, camId -> {
            // While a dialog is still held, later requests for any camera ID are ignored until its
            // callback clears the field.
            if (checkAdminInfoDialog == null) {
                checkAdminInfoDialog = new CheckAdminInfoDialog(this, camId, () -> {
                    checkAdminInfoDialog = null;
                });
            }
        });
    }

    @Override
    public void onNetworkAvailable() {
        // Refresh pauses while UpdateNetworkInterfaceCard runs with an empty array; the thread
        // pool executor lets it run alongside other AsyncTasks instead of waiting behind them.
        viewModel.setStopRefreshCameraStatus(true);
        new UpdateNetworkInterfaceCard().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CameraData[]{});
        if (!isOnStop) {
            // isOnStop is checked both before posting and when the 1000 ms delay ends, since
            // onStop may run in between; a stopped screen leaves refresh paused.
            new Handler().postDelayed(() -> {
                if (!isOnStop) {
                    viewModel.setStopRefreshCameraStatus(false);
                }
            }, 1000);
        }
        Log.e("CameraListIntegration", "onNetworkAvailable");
        super.onNetworkAvailable();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 25:
                // Coming back from the Information screen re-applies the admin option and clears
                // FLAG_SECURE, as onCreate does.
                AppUtils.getOldSpeicalAdminOption(this);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                if (resultCode == 26) {
                    Bundle bundle = data.getExtras();
                    if (data == null) {
                        return;
                    } else {
                        ArrayList<CameraData> cd_list =
                                (ArrayList) bundle.getSerializable("CameraList");

                        // Each imported camera gets homeId set to its camId, support_zwave set to
                        // -1 and a path in the app's private files directory named after its
                        // camId, and is written to both stores; the list refreshes once after the
                        // loop.
                        for (CameraData cameraData : cd_list) {
                            cameraData.homeId = cameraData.camId;
                            cameraData.support_zwave = -1;
                            cameraData.path = getFileStreamPath(cameraData.camId).toString();
                            viewModel.addCameraDataIntoRealm(cameraData);
                            viewModel.addCameraDataIntoIntegrationRealm(cameraData);
                        }

                        viewModel.doRefreshCameraListEvent();
                        Toast.makeText(this, R.string.camera_list_import_success,
                                Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case 2:
                // Result 1 from a live view carries updated camera data, which is saved before the
                // online status of all camera IDs is checked again.
                if (1 == resultCode) {
                    CameraData cameraData =
                            (CameraData) data.getExtras().getSerializable("CameraData");
                    viewModel.updateCameraInfo(cameraData);
                    viewModel.sendCheckAllCamIDsOnlineStatusRequst();
                }
                if (notNeedCamList) finish();
                // falls through to the shared refresh of request 17
            case 17:
                if (Activity.RESULT_OK == resultCode) {
                    viewModel.deselectCameraInfo();
                    viewModel.doRefreshCameraListEvent();
                }
                break;
            case 31:
                // RESULT_OK for request 31 restarts status refresh, clears the selected group and
                // reloads the group list.
                if (Activity.RESULT_OK == resultCode) {
                    viewModel.setStopRefreshCameraStatus(false);
                    viewModel.deselectCameraGroupInfo();
                    viewModel.doRefreshGroupListEvent();
                }
                break;
            case 0:
                if (resultCode == RESULT_OK) {

                    // A camera from the add page is stored only if one came back, with the same
                    // homeId, support_zwave and path defaults as an import.
                    CameraData cameraData =
                            (CameraData) data.getExtras().getSerializable("CameraData");


                    if (cameraData != null) {


                        cameraData.homeId = cameraData.camId;
                        cameraData.support_zwave = -1;
                        cameraData.path = getFileStreamPath(cameraData.camId).toString();
                        // The registration ID is copied onto the camera only when SplashScreen
                        // holds one, so a null ID leaves the camera's own registerId as it was.
                        if (SplashScreen.registrationId != null)
                            cameraData.registerId = SplashScreen.registrationId;
                        viewModel.addCameraDataIntoRealm(cameraData);
                        viewModel.addCameraDataIntoIntegrationRealm(cameraData);
                        // After saving, notifications are reset and only the new camera's online
                        // status is requested.
                        viewModel.doResetNotifyEvent();
                        viewModel.sendCheckSingleCamIDsOnlineStatusRequest(cameraData.camId);
                    }
                }
                break;

        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Other trim levels leave inBackground as it is; it is set back to false only in onStart.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                inBackground = true;
                break;
            default:
                break;

        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

}
