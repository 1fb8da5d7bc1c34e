/*
 * Hosts two list screens, a camera list and a camera group list, in one fragment container and
 * switches between them with two title tabs. The view model holds the shared state: which page is
 * selected, whether delete mode is on, which groups are waiting for deletion, and whether camera
 * status refresh is paused. Taps and view model events open other screens with request codes 0, 2,
 * 17, 25 and 31, and onActivityResult writes what those screens hand back into the view model.
 * Status refresh is paused whenever the page is covered by a live view, a dialog or onStop, and
 * onResume clears the pause again.
 */
package com.cydenex.mCamView2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.TransitionManager;

import com.cydenex.Fragments.CameraGroupList.CameraGroupListFragment;
import com.cydenex.Fragments.PushEventLogReviewFragment;
import com.cydenex.mCamView2.databinding.NewCameraListPageBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.ReflectBeforeFwUpgradeCameraStatus;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraTask.UpdateNetworkInterfaceCard;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraGroupInfo;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class NewCameraListPage extends SVBaseActivity {
    private static final String _TAG = "NewCameraListPage";

    /**
     * Both are set in onCreate. The view model comes from ViewModelProvider, so it outlives
     * recreation of the activity while the binding does not.
     */
    NewCameraListPageBinding binding;
    NewCameraListPageViewModel viewModel;

    /**
     * Created in onCreate. onNetworkAvailable drops everything queued on it.
     */
    private Handler mHandler;
    /**
     * True from onStart until onStop, so network loss only triggers a list refresh while this page
     * is started.
     */
    private boolean isOnThisPage;

    /**
     * Both fragments are created once per onCreate. gotoCameraList and gotoGroupList pick between
     * adding, hiding and showing them by their isAdded state.
     */
    com.cydenex.Fragments.CameraList.CameraListFragment cameraListFragment;
    CameraGroupListFragment cameraGroupListFragment;

    /**
     * Set while a live view launch is in flight, so that repeated live events within 300 ms start
     * only one CameraLivePage.
     */
    boolean returnLiveClick;

    /**
     * When true, each return from the multi-channel page (request 31) replays the first group's
     * 4-channel live event after 5 seconds.
     */
    private boolean repeatTest = false;

    @Override
    public synchronized void showResendPushDialog(final Callback callback) {
        // Refresh is paused before the dialog appears. The wrapper callback below resumes it once
        // the dialog finishes.
        viewModel.setStopRefreshCameraStatus(true);
        super.showResendPushDialog(new SVBaseActivity.Callback() {
            @Override
            public void onFinish() {
                Log.e("jordan", "Override showResendPushDialog onFinish");
                // The pause flag is cleared before auto refresh is started again.
                viewModel.setStopRefreshCameraStatus(false);
                viewModel.startAutoRefreshCameraStatus();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model must exist before the binding and the listeners below, because they read
        // it right away.
        viewModel = new ViewModelProvider(this).get(NewCameraListPageViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.new_camera_list_page);
        // Applies the custom typeface across the whole inflated view tree.
        ZwaveShareData.instance().setFont((ViewGroup) binding.getRoot(), AppUtils.getTypefaceByCustom(getAssets()));

        // Gets the view model's current camera list and a callback that opens the resend push
        // dialog, with its refresh pause and resume.
        new ReflectBeforeFwUpgradeCameraStatus(this, viewModel.getCameraInfos(), () -> {
            showResendPushDialog(() -> {});
        });

        this.mHandler = new Handler();

        binding.cameraList.setOnClickListener(v -> gotoCameraList());
        // A long press on the camera tab opens the push event log sheet instead of switching tabs.
        binding.cameraList.setOnLongClickListener(this::onPushLogLongClick);
        binding.groupList.setOnClickListener(v -> gotoGroupList());

        binding.infoBtn.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(NewCameraListPage.this, Information.class);
            // The result comes back as request 25, where code 26 means an imported camera list.
            startActivityForResult(intent, 25);
        });

        binding.addCameraBtn.setOnClickListener(v -> {
            // The same button adds a camera on the camera page and creates a group on the group
            // page.
            if(viewModel.getSelectPageStatus().get() == NewCameraListPageViewModel.PAGE.CAMERALIST) gotoAddCameraPage();
            else if(viewModel.getSelectPageStatus().get() == NewCameraListPageViewModel.PAGE.GROUPLIST) createGroupItem();
        });

        // Toggles delete mode. On the group page, the press that turns delete mode off first asks
        // to confirm any groups marked for removal.
        binding.removeCameraBtn.setOnClickListener(v -> {

            if (viewModel.getSelectPageStatus().get() == NewCameraListPageViewModel.PAGE.CAMERALIST) {
                TransitionManager.beginDelayedTransition(binding.fargmentPage);
                viewModel.doRefreshCameraListEvent();   // Update delete check box is invisible
                viewModel.getIsDeleteMode().set(!viewModel.getIsDeleteMode().get());
            }
            else if (viewModel.getSelectPageStatus().get() == NewCameraListPageViewModel.PAGE.GROUPLIST) {
                // Delete mode is still on here, so this press ends it, and pending groups are
                // confirmed before the toggle below turns it off.
                if(viewModel.getIsDeleteMode().get()) {
                    showConfirmRemoveGroupDialog();
                }
                TransitionManager.beginDelayedTransition(binding.fargmentPage);
                viewModel.getIsDeleteMode().set(!viewModel.getIsDeleteMode().get());
            }
        });

        // Fragments that the FragmentManager restored after recreation are removed synchronously.
        // Only the fresh instances created below are then ever in the container.
        cleanAllAddedFragment();

        cameraListFragment = new com.cydenex.Fragments.CameraList.CameraListFragment();
        cameraGroupListFragment = new CameraGroupListFragment();

        // Neither fragment is added yet, so this adds the camera list fragment and marks the
        // camera tab active.
        gotoCameraList();

        initObserveListener();

    }


    /**
     * Returning true consumes the long press, so the tab's click listener does not also fire.
     */
    private boolean onPushLogLongClick(View view) {
        PushEventLogReviewFragment.newInstance(new Bundle()).show(getSupportFragmentManager(), PushEventLogReviewFragment.class.getName());
        return true;
    }

    /**
     * Does nothing when no group is marked for deletion. Otherwise it lists each pending group's
     * name on its own line, prefixed with " - ".
     */
    private void showConfirmRemoveGroupDialog() {

        RealmList<CameraGroupInfo> waitDeleteGroups = viewModel.getWaitDeleteGroups();
        if(waitDeleteGroups.size() == 0) return;

        StringBuilder message = new StringBuilder();

        for(CameraGroupInfo info: waitDeleteGroups) {
            message.append(" - " + info.getName() + "\n");
        }


        new AlertCustomDialog(this)
                .setTitle(R.string.do_you_want_to_delete_there_group)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // OK removes exactly the list that was shown in the message.
                    viewModel.doRemoveGroups(waitDeleteGroups);
                }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // Cancel unmarks every pending group and redraws the group rows so their marks
                    // disappear.
                    viewModel.getWaitDeleteGroups().clear();
                    viewModel.doRefreshMainGroupEvent();
                }).create().show();
    }

    /**
     * Walks a copy of the fragment list, so each removal does not change the list being looped
     * over.
     */
    private void cleanAllAddedFragment() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

        if(fragmentList.size() > 0) {
            for(Fragment fragment: new ArrayList<>(fragmentList)) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
        }
    }

    private void initObserveListener() {

        // Opens the camera main page. The converted CameraData is shared through the
        // ZwaveShareData singleton, and only the privacy flag travels in the extras.
        viewModel.getGotoCameraMainPageEvent().observe(this, cam -> {
            CameraData cd = CameraInfoConverter.convertToCameraData(cam);
            ZwaveShareData.instance().cd_for_camList_item = cd;


            Intent i = new Intent();
            Bundle b = new Bundle();
            b.putSerializable("camIsPrivacy", cam.getIsPrivacy());
            i.putExtras(b);
            i.setClass(NewCameraListPage.this, NewCameraMainPage.class);
            // The camera is selected before launch. A RESULT_OK from request 17 deselects it
            // again.
            viewModel.selectCameraInfo(cam.getCamId());
            startActivityForResult(i, 17);
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        });


        viewModel.getGotoPlayLiveVideoEvent().observe(this, cam -> {

            // With no network a dialog is shown and nothing else happens, so the refresh state
            // stays unchanged.
            if(!CheckInternet.getInstance().getIsNetworkAvailable()) {
                showNotInternetDialog();
                return;
            }

            // Drops the event if a launch started less than 300 ms ago.
            if(returnLiveClick) return;
            returnLiveClick = true;

            ZwaveShareData wifiConnect_manager = ZwaveShareData.instance();
            CameraData cd = CameraInfoConverter.convertToCameraData(cam);
            wifiConnect_manager.cd_for_camList_item = cd;

            // Refresh stays paused while the live page is open, until onResume clears the flag.
            viewModel.setStopRefreshCameraStatus(true);

            Intent i = new Intent();
            Bundle b = new Bundle();
            // The extras carry their own freshly converted CameraData, separate from the object
            // placed in the singleton above.
            b.putSerializable("CameraData", CameraInfoConverter.convertToCameraData(cam));

            b.putInt("from_camera_list", 1);
            i.putExtras(b);
            // Records which camera is playing live in the shared singleton.
            wifiConnect_manager.playingLiveCamId = cam.getCamId();
            i.setClass(NewCameraListPage.this, CameraLivePage.class);
            startActivityForResult(i, 2, ActivityOptionsCompat.makeCustomAnimation(NewCameraListPage.this, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage).toBundle());

            // Opens the guard again 300 ms later on the root view's message queue.
            binding.getRoot().postDelayed(()-> returnLiveClick = false, 300);
        });

        viewModel.getLive4ChEvent().observe(this, groupInfo -> {

            if(!CheckInternet.getInstance().getIsNetworkAvailable()) {
                showNotInternetDialog();
                return;
            }

            // A null or empty group only shows an error, and refresh is not paused.
            if (groupInfo.getCameraInfos() == null || groupInfo.getCameraInfos().size() == 0) {
                createNullCameraListDialog();
            }
            else {
                viewModel.setStopRefreshCameraStatus(true);

                // The group is selected before launch. A RESULT_OK from request 31 deselects it.
                viewModel.selectCameraGroupInfo(groupInfo);
                Intent i = new Intent();
                Bundle b = new Bundle();
                b.putInt("from_camera_list", 1);
                i.putExtras(b);
                i.setClass(NewCameraListPage.this, MultiChannelLiveVideo.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(i, 31, ActivityOptionsCompat.makeCustomAnimation(NewCameraListPage.this, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage).toBundle());
            }
        });
    }


    /**
     * Prompts for a new group name. The dialog stays open on an empty name, and closes and reopens
     * blank after a duplicate or over-long name.
     */
    private void createGroupItem() {
        View vItem = LayoutInflater.from(this).inflate(R.layout.dialog_camera_group_create, null);

        EditText groupNameEdittext = vItem.findViewById(R.id.groupName);

        // These empty handlers are placeholders. The positive button's listener is replaced after
        // show.
        final AlertCustomDialog dialog = new AlertCustomDialog(this)
                .setTitle(R.string.add_a_camera_group)
                .setMessage(R.string.please_name_the_group)
                .setView(vItem)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {

                })
                .setNegativeButton(R.string.cancel, (dialog1, which) -> {

                }).create();

        dialog.show();

        //overwrite action, for prevent dismiss after click
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Checks run in this order: empty name, duplicate name, then encoded length.
            String newGroupName  = groupNameEdittext.getText().toString();
            if(newGroupName.isEmpty()) {
                // An empty name only swaps the hint, and the dialog stays up.
                groupNameEdittext.setHint(R.string.cannot_be_empty);
            }
            else if (viewModel.checkGroupNameSame(newGroupName)) {
                dialog.dismiss();
                new AlertDialogiOSLike(this)
                        .setTitle(R.string.group_name_can_not_be_the_same)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            // OK on the error dialog calls createGroupItem again, so the user
                            // starts from an empty field.
                            createGroupItem();
                        }).create().show();
            }
            else {
                // The limit applies to the byte length from encodeNamebyGSSc, not to the character
                // count: 31 bytes pass and 32 are rejected.
                if (StringUtils.encodeNamebyGSSc(newGroupName).length > 31) {

                    dialog.dismiss();
                    new AlertDialogiOSLike(this)
                            .setTitle(R.string.group_name_exceeds_max_length)
                            .setPositiveButton(R.string.ok, (dialog1, which) -> {
                                createGroupItem();
                            }).create().show();
                }
                else {
                    viewModel.createCameraGroup(newGroupName);
                    // redraw the group rows so the new group shows at once
                    viewModel.doRefreshMainGroupEvent();
                    dialog.dismiss();
                }
            }
        });
    }


    private void createNullCameraListDialog() {
        AlertCustomDialog dialog = new AlertCustomDialog(NewCameraListPage.this)
                .setTitle(R.string.error)
                .setMessage(R.string.camera_list_is_empty)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {})
                .create();

        dialog.show();
    }

    /**
     * Shared by both live observers when CheckInternet reports no network.
     */
    private void showNotInternetDialog() {
        AlertCustomDialog dialog = new AlertCustomDialog(NewCameraListPage.this)
                .setTitle(R.string.error)
                .setMessage(R.string.not_connected_to_internet)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {})
                .create();

        dialog.show();
    }

    /**
     * Hands a snapshot of every current camera, converted to CameraData, to the add camera page
     * through the singleton. The result returns as request 0.
     */
    private void gotoAddCameraPage() {
        ZwaveShareData shareData = ZwaveShareData.instance();
        ArrayList<CameraData> cameraDataList = new ArrayList<>();
        for(final CameraInfo item: viewModel.getCameraInfos()) cameraDataList.add(CameraInfoConverter.convertToCameraData(item));
        shareData.camDataArrayList = cameraDataList;

        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putInt("Home", 0);
        intent.putExtras(bundle);
        intent.setClass(NewCameraListPage.this, NewUseForItemlAddCamera.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Neither fragment added: adds the camera list. Both added: hides the group list and shows the
     * camera list. When only the camera list is added, it is already visible and no transaction
     * runs.
     */
    private void gotoCameraList() {
        viewModel.setSelectPageStatus(NewCameraListPageViewModel.PAGE.CAMERALIST);
        // Every tab switch leaves delete mode.
        viewModel.getIsDeleteMode().set(false);

        binding.cameraList.setTextColor(ContextCompat.getColor(this, R.color.mcamview_blue_title));
        binding.groupList.setTextColor(ContextCompat.getColor(this, R.color.white));

        // The underlined title string marks the active tab.
        binding.cameraList.setText(R.string.camera_list_title_underline);
        binding.groupList.setText(R.string.camera_group_list_title);

        if(!cameraListFragment.isAdded() && !cameraGroupListFragment.isAdded()) getSupportFragmentManager().beginTransaction().add(R.id.fargment_page, cameraListFragment).commit();
        else if (cameraListFragment.isAdded() && cameraGroupListFragment.isAdded()) getSupportFragmentManager().beginTransaction().hide(cameraGroupListFragment).show(cameraListFragment).commit();
    }

    /**
     * The first visit hides the camera list and adds the group list. Later visits only hide and
     * show. Nothing happens while the camera list is not yet added.
     */
    private void gotoGroupList() {
        viewModel.setSelectPageStatus(NewCameraListPageViewModel.PAGE.GROUPLIST);
        viewModel.getIsDeleteMode().set(false);


        binding.cameraList.setTextColor(ContextCompat.getColor(this, R.color.white));
        binding.groupList.setTextColor(ContextCompat.getColor(this, R.color.mcamview_blue_title));

        binding.cameraList.setText(R.string.camera_list_title);
        binding.groupList.setText(R.string.camera_group_list_title_underline);
        if(!cameraGroupListFragment.isAdded() && cameraListFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(cameraListFragment).add(R.id.fargment_page, cameraGroupListFragment).commit();
        }
        else if (cameraListFragment.isAdded() && cameraGroupListFragment.isAdded()) getSupportFragmentManager().beginTransaction().hide(cameraListFragment).show(cameraGroupListFragment).commit();
    }


    @Override
    protected void onResume() {
        // The pause flag is cleared before super.onResume, whatever paused it: a live view, a
        // dialog or onStop.
        viewModel.setStopRefreshCameraStatus(false);

        // Sets both static upgrade flags on NewHomeListPage each time this page resumes.
        NewHomeListPage.upgrade_config_status = true;
        NewHomeListPage.upgrade_fm_status = true;

        super.onResume();
        Log.e(_TAG, "NewCameraListPage onResume");
    }

    @Override
    protected void onStop() {
        // Refresh is paused while the page is not visible.
        viewModel.setStopRefreshCameraStatus(true);
        super.onStop();

        isOnThisPage = false;
    }

    @Override
    protected void onStart() {
        // Set before super.onStart, so the flag is already true during the base class's start
        // handling.
        isOnThisPage = true;
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        // Request codes: 0 add camera, 2 live view, 17 camera main page, 25 information page, 31
        // multi-channel live.
        switch (requestCode) {
            case 0:
                if (RESULT_OK == resultCode) {
                    // A new camera from the add page gets local defaults and is then stored.
                    CameraData cd = (CameraData) data.getExtras().getSerializable("CameraData");

                    if(cd != null) {
                        // homeId takes the camera ID. The file path is the app-private file named
                        // after that ID.
                        cd.homeId = cd.camId;
                        cd.support_zwave = -1;
                        cd.path = getFileStreamPath(cd.camId).toString();
                        // The registration ID is only copied when SplashScreen has one, otherwise
                        // the camera keeps its own value.
                        if(SplashScreen.registrationId!=null){
                            cd.registerId = SplashScreen.registrationId;
                        }

                        viewModel.addCameraDataIntoRealm(cd);
                        // Redraws the list, then starts a swipe-style refresh of camera states.
                        viewModel.doRefreshCameraListEvent();
                        viewModel.swipeToRefreshCameraList();
                    }
                }
                break;
            case 2:
                // The live page signals a changed camera with result code 1, not RESULT_OK, which
                // is -1.
                if (1 == resultCode) {
                    Bundle b = data.getExtras();
                    CameraData altered_cd = (CameraData) b.getSerializable("CameraData");
                    ZwaveShareData wifiConnect_manager = ZwaveShareData.instance();
                    // The changed camera replaces the shared item and the view model copy. Then
                    // the online status of every camera is requested.
                    wifiConnect_manager.cd_for_camList_item = altered_cd;

                    viewModel.updateCameraInfo(altered_cd);
                    viewModel.sendCheckAllCamIDsOnlineStatusRequst();
                }
                break;
            case 17:
                if (RESULT_OK == resultCode) {

                    // Clears the selection made before request 17 was launched.
                    viewModel.deselectCameraInfo();

                    viewModel.doRefreshCameraListEvent();
                }
                break;
            case 25:
                // Code 26 means the information page returned an imported camera list under
                // "CameraList".
                if (resultCode == 26) {
                    Bundle bundle = data.getExtras();
                    if (data != null) {
                        @SuppressWarnings("unchecked")
                        ArrayList<CameraData> cd = (ArrayList<CameraData>) bundle.getSerializable("CameraList");
                        for (CameraData item : cd) {
                            // Each imported camera gets homeId equal to its camId before it is
                            // stored.
                            item.homeId = item.camId;
                            viewModel.addCameraDataIntoRealm(item);
                        }

                        viewModel.doRefreshCameraListEvent();

                        Toast.makeText(this, this.getResources().getString(R.string.camera_list_import_success), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 31:
                Log.i("MorganTest", "onActivityResult: PLAY_4CH back");
                // Only RESULT_OK restarts refresh here. Any other result leaves it stopped until
                // onResume.
                if(RESULT_OK == resultCode) {
                    viewModel.setStopRefreshCameraStatus(false);
                    viewModel.deselectCameraGroupInfo();
                    viewModel.doRefreshGroupListEvent();
                }
                // Only runs the replay when repeatTest is set and at least one group exists.
                if (repeatTest && viewModel.getGroupList().size() > 0) {
                    binding.cameraList.postDelayed(() -> viewModel.setLive4ChEvent(viewModel.getGroupList().get(0)), 5000);
                }
                break;
        }
    }


    @Override
    public void onNetworkAvailable(){
        super.onNetworkAvailable();

        mHandler.removeCallbacksAndMessages(null);

        if(!SplashScreen.pauseLocalSearch) new UpdateNetworkInterfaceCard().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        Log.e(_TAG, "onNetworkAvailable");
    }

    @Override
    public void onNetworkUnavailable(){
        super.onNetworkUnavailable();

        // Only refreshes while this page is between onStart and onStop.
        if(this.isOnThisPage) {
            Log.e("jordan", "NewCameraListPage - networkUnavailable");
            viewModel.swipeToRefreshCameraList();
        }
    }

    @Override
    public void onBackPressed() {
        // AppUtils.stopApplication runs before the default back handling finishes the activity.
        AppUtils.stopApplication(NewCameraListPage.this);
        super.onBackPressed();
    }
}
