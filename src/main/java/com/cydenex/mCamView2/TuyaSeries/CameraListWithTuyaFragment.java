/*
 * Shows the home's camera list, mixing SV cameras and Tuya cameras, in a RecyclerView backed by
 * CameraListWithTuyaViewModel, and sends each user action on to live, settings, add or delete
 * screens. onCreateView builds the list and subscribes to the view model's events. Most handlers
 * act only while the fragment is visible, and the refresh event is the shared last step: it leaves
 * delete mode, redraws the list and hides the loading dialog. Screens opened for a result come
 * back through onActivityResult under request codes 0 (add), 27 (camera info), 28 (live view) and
 * GOTO_TUYA_LIVE, and EventBus messages handled in onMessageEvent trigger further refreshes. The
 * flags isLoginNeedShowChoose and isRegisterNeedJumpPage hold a pending step across the
 * asynchronous server query until queryTuyaAndSVDoneEvent fires.
 */
package com.cydenex.mCamView2.TuyaSeries;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.CameraLivePage;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.HDFragments.NewHomeCameraInfoFragment;
import com.cydenex.mCamView2.IncomingCallPage;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.NewUseForItemlAddCamera;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveNewScenePage;
import com.cydenex.mCamView2.databinding.CameralistWithTuyaFragmentBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraTask.UnregisterPushSettingTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.CheckAdminInfoDialog;
import com.cydenex.utility.LinearLayoutManagerWrapper;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.CameraListWithTuyaViewModel;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.TuyaCameraInfo;
import com.cydenex.viewmodel.models.TuyaSkillData;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraListWithTuyaFragment extends SVFragment {

    CameralistWithTuyaFragmentBinding binding;
    LoadingDialog custom_dialog;
    private CheckAdminInfoDialog checkAdminInfoDialog;
    private CameraListWithTuyaViewModel tuyaViewModel;
    private NewHomeMainPageViewModel viewModel;
    /**
     * Process-wide singleton also read by other screens; this fragment uses its camDataArrayList,
     * its camera_txt counter view and its playingLiveCamId.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Keys for the extras put on the TuyaLiveVideoActivity intent by the gotoTuyaLivePage handler.
     */
    public final String INTENT_DEVID = "intent_devId";
    public final String INTENT_LOCALKEY = "intent_localkey";
    public final String INTENT_SDK_POROVIDER = "intent_sdk_provider";
    /**
     * Request code for the Tuya live page; when it returns, onActivityResult only posts a list
     * refresh.
     */
    public final int GOTO_TUYA_LIVE = 520;
    private boolean fullPage = false;
    private String _TAG = "CameraListWithTuyaFragment";

    /**
     * Set when a Tuya login returns with response 1; the next queryTuyaAndSVDoneEvent opens the
     * camera chooser and clears the flag, so the chooser opens once per login.
     */
    boolean isLoginNeedShowChoose = false;
    /**
     * Set when a Tuya registration returns with response 128; the next queryTuyaAndSVDoneEvent
     * opens the add-camera page in Tuya mode and clears the flag.
     */
    boolean isRegisterNeedJumpPage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // tuyaViewModel is scoped to this fragment, while viewModel is scoped to the activity, so
        // its state outlives this view and is shared with anything else that uses the activity's
        // provider.
        tuyaViewModel = new ViewModelProvider(this).get(CameraListWithTuyaViewModel.class);
        viewModel = new ViewModelProvider(getActivity()).get(NewHomeMainPageViewModel.class);

        // A single loading dialog is reused throughout: doLoadingDialog and the login, register
        // and add returns show it, and the done and refresh events dismiss it.
        custom_dialog = new LoadingDialog(getActivity(), -1);

        binding = DataBindingUtil.inflate(inflater, R.layout.cameralist_with_tuya_fragment, container, false);

        // Must run after binding is inflated, because it configures binding.recyclerView and
        // attaches an adapter that shares tuyaViewModel's list and delectMode.
        initCameraList();

        initClickListener();

        unregisterBackPressedEvent();
        unregisterKeyDownEvent();

        // Sets the empty-state versus list layout before any server data has arrived; each later
        // refresh event recomputes it.
        checkSubCameraListSize();

        // A create-home signal re-queries the server and rechecks the layout; it is ignored while
        // the fragment is not visible.
        tuyaViewModel.gotoCreateHomeEvent.observe(getViewLifecycleOwner(), (it) -> {
            if(isVisible())
            {
                tuyaViewModel.getDataFromServer();
                checkSubCameraListSize();
            }
        });
        // Fires when the combined Tuya and SV query finishes. The loading dialog is dismissed
        // first, then any pending login or register step runs once, and finally the refresh event
        // redraws the list.
        tuyaViewModel.queryTuyaAndSVDoneEvent.observe(getViewLifecycleOwner(), (it) -> {
            Log.e("tuyaDebug"," queryTuyaAndSVDoneEvent GOGOGO ! "+isVisible());
            if(isVisible())
            {
                if(custom_dialog != null && custom_dialog.isShowing())
                    custom_dialog.dismiss();

                if(isLoginNeedShowChoose)
                {
                    showChooseTuyaCameraDialog(true);
                    isLoginNeedShowChoose = false;
                }

                if(isRegisterNeedJumpPage)
                {
                    doJumpPage();
                    isRegisterNeedJumpPage = false;
                }
                // Goes through the doReflashUIEvent observer below, which also turns delectMode
                // off after the query.
                tuyaViewModel.doReflashUIEvent.call();
            }
        });
        // Shared refresh path: it recomputes visibility from the list size, leaves delete mode,
        // redraws every row and hides the loading dialog. It assumes the adapter set in
        // initCameraList is still attached.
        tuyaViewModel.doReflashUIEvent.observe(getViewLifecycleOwner(), (it) -> {
            if(isVisible()) {
                checkSubCameraListSize();
                Log.e("tuyaDebug", " doReflashUIEvent !");
                tuyaViewModel.delectMode.setValue(false);
                binding.recyclerView.getAdapter().notifyDataSetChanged();
                if (custom_dialog != null && custom_dialog.isShowing())
                    custom_dialog.dismiss();
            }
        });
        // Opens the Tuya live page for a TuyaCameraInfo, passing its device id, local key, camera
        // id, name and the SDK provider taken from its skills.
        tuyaViewModel.gotoTuyaLivePage.observe(getViewLifecycleOwner(), (tci) -> {
            if(isVisible()) {
                Intent intent = new Intent(getActivity(), TuyaLiveVideoActivity.class);
                intent.putExtra(INTENT_DEVID, tci.getDeviceId());
                intent.putExtra(INTENT_LOCALKEY, tci.getLocalKey());

                // The "p2pType" skill selects the SDK provider for the live page
                List<TuyaSkillData> skills = tci.getSkills();
                // Stays -1 when no skill has the key p2pType; if several do, the last one wins.
                // For example, skills [("x", 2), ("p2pType", 4)] give 4.
                int sdkProvider = -1;
                for (int i = 0; i < skills.size(); ++i) {
                    Log.e("tuyaDebug", "goto skill key : " + skills.get(i).getSkillKey());
                    Log.e("tuyaDebug", "goto skill value : " + skills.get(i).getSkillValue());
                    if (skills.get(i).getSkillKey().equals("p2pType"))
                        sdkProvider = skills.get(i).getSkillValue();
                }
                intent.putExtra(INTENT_SDK_POROVIDER, sdkProvider);
                intent.putExtra("tuya_CamId", tci.getCamId());
                intent.putExtra("tuya_CamName", tci.getName());
                // Uses request code GOTO_TUYA_LIVE, so on return onActivityResult only refreshes
                // the list.
                startActivityForResult(intent, GOTO_TUYA_LIVE,
                        ActivityOptionsCompat.makeCustomAnimation(getActivity(),
                                R.anim.slide_in_right_newpage,
                                R.anim.slide_in_right_outpage).toBundle());
            }
        });
        // Asks for confirmation before deleting a camera. This handler is not gated on visibility,
        // and the dialog cannot be cancelled, so the user must press OK or No.
        tuyaViewModel.deleteCameraEvent.observe(getViewLifecycleOwner(), (twi) -> {
            AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
            dialog.setTitle(twi.getCameraInfo().getName() + " / " + twi.getCameraInfo().getCamId());
            dialog.setMessage(R.string.delcam_are_you_sure_you_want_to_delete_qm);
            dialog.setCancelable(false);
            dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        ZwaveShareData shareData = ZwaveShareData.instance();
                        // Loops over a copy so that removing from the shared list cannot disturb
                        // the index loop. Only the first entry with a matching camId is removed,
                        // and entries with a null camId are skipped.
                        ArrayList<CameraData> cdal = new ArrayList<>(shareData.camDataArrayList);
                        for (int i = 0; i < cdal.size(); ++i) {
                            CameraData cd = cdal.get(i);
                            if (cd.camId != null && cd.camId.equals(twi.getCameraInfo().getCamId())) {
                                shareData.camDataArrayList.remove(cd);
                                break;
                            }
                        }
                        // The Realm delete and the refresh follow the in-memory removal, so the
                        // redrawn list and the shared list agree.
                        tuyaViewModel.delectSVCameraWithTuyaInfoFromRealm(twi);
                        tuyaViewModel.doReflashUIEvent.call();

                        // Push unregistration runs only when NewHomeListPage.device_push_status is
                        // non-null and the camera has a registerId; the task receives the camera
                        // converted to CameraData.
                        if (NewHomeListPage.device_push_status != null) {
                            if (null != twi.getCameraInfo().getRegisterId()) {
                                UnregisterPushSettingTask task = new UnregisterPushSettingTask();
                                task.execute(CameraInfoConverter.convertToCameraData(twi.getCameraInfo()));
                            }
                        }
                    } catch (Exception ex) {
                        Log.e("tuyaDebug", "CameraListSVItemHolder - " + ex.toString());
                    }

                }
            });
            dialog.setNegativeButton(R.string.no, null);
            dialog.create().show();
        });

        // Marks the camera as selected in the shared view model, loads its CameraData from Realm
        // and passes it as the serializable "CameraData" extra. The result returns under request
        // code 28.
        tuyaViewModel.playLiveEvent.observe(getViewLifecycleOwner(), (twi) -> {
            viewModel.selectSubCameraInfo(twi.getCameraInfo().getCamId());
            CameraData cd = viewModel.getCameraDataFromRealm(twi.getCameraInfo().getCamId());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("CameraData", cd);
            intent.putExtras(bundle);

            // If CameraUtils.isFunctionBitNull reports the function_bits unset, an online-status
            // request is sent first and the launch is delayed by 100 ms; otherwise the page opens
            // at once. Doorbell models open IncomingCallPage, and all other models open
            // CameraLivePage.
            if (CameraUtils.isFunctionBitNull(cd.function_bits)) {
                viewModel.sendCheckSingleCamIDsOnlineStatusRequst(cd.camId);
                new Handler().postDelayed(() -> {
                    if (CameraUtils.isSupportDoorBell(cd.model_id))
                        intent.setClass(getActivity(), IncomingCallPage.class);
                    else {
                        // playingLiveCamId is recorded only on the CameraLivePage path, never for
                        // doorbell models.
                        shareData.playingLiveCamId = cd.camId;
                        intent.setClass(getActivity(), CameraLivePage.class);
                    }
                    startActivityForResult(intent, 28,
                            ActivityOptionsCompat.makeCustomAnimation(getActivity(),
                                    R.anim.slide_in_right_newpage,
                                    R.anim.slide_in_right_outpage).toBundle());
                }, 100);
            } else {
                // Same doorbell-or-live choice as in the delayed branch, taken without waiting.
                if (CameraUtils.isSupportDoorBell(cd.model_id))
                    intent.setClass(getActivity(), IncomingCallPage.class);
                else {
                    shareData.playingLiveCamId = cd.camId;
                    intent.setClass(getActivity(), CameraLivePage.class);
                }
                startActivityForResult(intent, 28,
                        ActivityOptionsCompat.makeCustomAnimation(getActivity(),
                                R.anim.slide_in_right_newpage,
                                R.anim.slide_in_right_outpage).toBundle());
            }

        });

        // Opens NewHomeCameraInfoFragment in rightFrameLayout with the camera's Realm CameraData;
        // the edited result comes back in onActivityResult case 27.
        tuyaViewModel.cameraSettingEvent.observe(getViewLifecycleOwner(), (twi) -> {
            Log.e(_TAG, "camera id:" + twi.getCameraInfo().getCamId());
            viewModel.selectSubCameraInfo(twi.getCameraInfo().getCamId());
            CameraData cd = viewModel.getCameraDataFromRealm(twi.getCameraInfo().getCamId());

            Bundle b = new Bundle();
            b.putSerializable("CameraData", cd);
            startFragmentForResult(R.id.rightFrameLayout, NewHomeCameraInfoFragment.newInstance(b), 27);
        });

        // Shows the loading dialog only while visible and only if it is not already showing, so
        // repeated events do not stack dialogs.
        tuyaViewModel.doLoadingDialog.observe(getViewLifecycleOwner(), (it) -> {
            if(isVisible()) {
                if (custom_dialog != null && !custom_dialog.isShowing())
                    custom_dialog.show();
            }
        });

        // Same flow as playLiveEvent, except that the payload supplies the camera id directly
        // instead of through getCameraInfo().
        tuyaViewModel.gotoLiveEvent.observe(getViewLifecycleOwner(), (devId) -> {
            viewModel.selectSubCameraInfo(devId.getCamId());
            CameraData cd = viewModel.getCameraDataFromRealm(devId.getCamId());

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("CameraData", cd);
            intent.putExtras(bundle);

            if (CameraUtils.isFunctionBitNull(cd.function_bits)) {
                viewModel.sendCheckSingleCamIDsOnlineStatusRequst(cd.camId);
                new Handler().postDelayed(() -> {
                    if (CameraUtils.isSupportDoorBell(cd.model_id))
                        intent.setClass(getActivity(), IncomingCallPage.class);
                    else {
                        shareData.playingLiveCamId = cd.camId;
                        intent.setClass(getActivity(), CameraLivePage.class);
                    }
                    startActivityForResult(intent, 28,
                            ActivityOptionsCompat.makeCustomAnimation(getActivity(),
                                    R.anim.slide_in_right_newpage,
                                    R.anim.slide_in_right_outpage).toBundle());
                }, 100);
            } else {
                if (CameraUtils.isSupportDoorBell(cd.model_id))
                    intent.setClass(getActivity(), IncomingCallPage.class);
                else {
                    shareData.playingLiveCamId = cd.camId;
                    intent.setClass(getActivity(), CameraLivePage.class);
                }
                startActivityForResult(intent, 28,
                        ActivityOptionsCompat.makeCustomAnimation(getActivity(),
                                R.anim.slide_in_right_newpage,
                                R.anim.slide_in_right_outpage).toBundle());
            }
        });

        // Clears the current selection first. When the entry's camId equals its homeId, ignoring
        // case, no fragment opens; instead a gotoSettings message is posted to
        // GatewayMainPageActivity.
        tuyaViewModel.gotoSettingEvent.observe(getViewLifecycleOwner(), (devId) -> {
            viewModel.deselectSubCameraInfo();
            if (devId.getCamId().equalsIgnoreCase(devId.getHomeId())) {
                EventMessage em = new EventMessage(ZwaveNewScenePage.class.getName(), GatewayMainPageActivity.class.getName());
                em.putBoolean("gotoSettings", true);
                EventBus.getDefault().post(em);
            } else {
                viewModel.selectSubCameraInfo(devId.getCamId());

                // Builds the CameraData from the event payload itself rather than from Realm, as
                // cameraSettingEvent does.
                final CameraData cd = CameraInfoConverter.convertToCameraData(devId);
                Bundle b = new Bundle();
                b.putSerializable("CameraData", cd);
                startFragmentForResult(R.id.rightFrameLayout, NewHomeCameraInfoFragment.newInstance(b), 27);
            }
        });


        // Redraws the list whenever any user of the shared view model signals a sub-camera change;
        // it does nothing while no adapter is attached.
        viewModel.notifySubCameraList.observe(getViewLifecycleOwner(), (it) -> {
            if (null != binding.recyclerView.getAdapter())
                binding.recyclerView.getAdapter().notifyDataSetChanged();
        });

        // Hides the button bar no matter what the earlier checkSubCameraListSize call set; the
        // next refresh event recomputes it. A clickable root consumes touches so they do not reach
        // views underneath.
        binding.buttonlayout.setVisibility(View.GONE);
        binding.getRoot().setClickable(true);

        return binding.getRoot();
    }

    /**
     * The three add buttons start the same add-camera activity with Home set to 0 and request code
     * 0, so their results all land in onActivityResult case 0.
     */
    private void initClickListener(){
        binding.addBt.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            bundle.putInt("Home", 0);
            intent.putExtras(bundle);
            intent.setClass(getActivity(), NewUseForItemlAddCamera.class);
            startActivityForResult(intent, 0);
        });

        binding.addCameraHalfScreen.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            bundle.putInt("Home", 0);
            intent.putExtras(bundle);
            intent.setClass(getActivity(), NewUseForItemlAddCamera.class);
            startActivityForResult(intent, 0);
        });

        binding.bigAddCamera.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            bundle.putInt("Home", 0);
            intent.putExtras(bundle);
            intent.setClass(getActivity(), NewUseForItemlAddCamera.class);
            startActivityForResult(intent, 0);
        });

        // Toggles delectMode and redraws every row so the adapter rebinds them with the new mode.
        // getValue() is unboxed, so delectMode must already hold a value.
        binding.removeBt.setOnClickListener(view -> {
            if (tuyaViewModel.delectMode.getValue()) {
                tuyaViewModel.delectMode.setValue(false);
            } else {
                tuyaViewModel.delectMode.setValue(true);
            }
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        });

        binding.removeCameraHalfScreen.setOnClickListener(view -> {
            if (tuyaViewModel.delectMode.getValue()) {
                tuyaViewModel.delectMode.setValue(false);
            } else {
                tuyaViewModel.delectMode.setValue(true);
            }
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        });

        binding.backButton.setSelected(true);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the static title flag, which checkSubCameraListSize reads to choose the
                // half-screen buttons, and then asks the shared view model to switch the CAMERA
                // page to half size.
                NewHomeMainPage.show_camera_title = false;
                viewModel.changeToHalfByPage(NewHomeMainPageViewModel.PageType.CAMERA);
            }
        });


    }

    /**
     * result_code holds the request code given to startActivityForResult and response_code the
     * result returned, so each case below is one kind of launched screen.
     */
    @Override
    public void onActivityResult(int result_code, int response_code, Intent data) {

        switch (result_code) {
            case 0:
            {
                Log.e("tuyaDebug","CameraListWithTuyaFragment - ADD_CAMERA!! ");
                // Activity.RESULT_OK: a new camera was added. It is attached to the current
                // home and given a 7-byte zero function_bits, which counts as set for the
                // live-page checks.
                if (response_code == Activity.RESULT_OK) {
                    // Assumes data is non-null whenever the result is RESULT_OK.
                    CameraData cd = (CameraData) data.getExtras().getSerializable("CameraData");
                    if (null != cd) {
                        // Takes the home from the static NewHomeMainPage.cd, so that value must be
                        // set before a camera is added.
                        cd.homeId = NewHomeMainPage.cd.homeId;
                        cd.support_zwave = -1;
                        cd.function_bits = new byte[7];

                        // A false return means the camId is already stored; the user then sees the
                        // already-exists message and nothing else is added.
                        if (viewModel.addSubCameraInfoInRealm(cd)) {
                            // The online-status check is posted 100 ms later, while the list entry
                            // and the refresh happen at once.
                            new Handler().postDelayed(() -> {
                                viewModel.sendCheckSingleCamIDsOnlineStatusRequst(cd.camId);
                            }, 100);

                            tuyaViewModel.addCameraToCameraWithTuyaInfoList(cd.camId);
                            tuyaViewModel.doReflashUIEvent.call();


                        } else {
                            MsgDialog msg = new MsgDialog(getActivity(), R.string.addcam_camid_already_exists);
                            msg.Show();
                        }
                        // The counter view shows the size of the combined list and is updated
                        // whether or not the add succeeded.
                        if(shareData.camera_txt !=null)
                            shareData.camera_txt.setText(""+tuyaViewModel.getCameraWithTuyaInfoList().size());
                    }
                }
                else if(1 == response_code)
                {
                    Log.e("tuyaDebug","LOGIN TUYA BACK HERE !! ");
                    // The login result counts only if the Tuya SDK now reports a logged-in user;
                    // the server query then runs with the loading dialog up, and the chooser opens
                    // when the query finishes.
                    if (TuyaHomeSdk.getUserInstance().isLogin()) {
                        tuyaViewModel.getDataFromServer();
                        isLoginNeedShowChoose = true;

                        if(isVisible()) {
                            if (custom_dialog != null && !custom_dialog.isShowing())
                                custom_dialog.show();
                        }
                    }
                }
                else if(128 == response_code)
                {
                    Log.e("tuyaDebug","REGISTER TUYA BACK HERE !! ");
                    // Same as the login branch, but the pending step opens the add-camera page in
                    // Tuya mode instead of the chooser.
                    if (TuyaHomeSdk.getUserInstance().isLogin()) {
                        tuyaViewModel.getDataFromServer();
                        isRegisterNeedJumpPage = true;

                        if(isVisible()) {
                            if (custom_dialog != null && !custom_dialog.isShowing())
                                custom_dialog.show();
                        }
                    }
                }
                else if(response_code == 0)
                {
                    Log.e("tuyaDebug","ADD TUYA BACK HERE !! ");
                    tuyaViewModel.doReflashUIEvent.call();
                    if(shareData.camera_txt !=null)
                        shareData.camera_txt.setText(""+tuyaViewModel.getCameraWithTuyaInfoList().size());

                    if(isVisible()) {
                        if (custom_dialog != null && !custom_dialog.isShowing())
                            custom_dialog.show();
                    }
                }
                else if(123 == response_code)
                {
                    // With isAutoShow false, the chooser opens even when every account camera is
                    // already listed, showing only the disabled rows.
                    showChooseTuyaCameraDialog(false);
                }
                break;
            }
            // Response -1 (RESULT_OK) saves the edited CameraData. The redraw is posted 200 ms
            // later and skipped if the fragment is detached or hidden by then. The selection is
            // cleared on every return.
            case 27: {
                if (-1 == response_code) {
                    Log.e("CamTest", "Enumerations.EDIT_SUBCAMERA");
                    CameraData cd = (CameraData) data.getExtras().getSerializable("CameraData");
                    if (null != cd) {
                        viewModel.updateCameraInfoForSubCamera(cd);
                    }
                    binding.recyclerView.postDelayed(() -> {
                        if (isAdded() && isVisible()) {
                            viewModel.notifySubCameraList.call();

                        }
                    }, 200);
                }

                viewModel.deselectSubCameraInfo();
                break;
            }
            case 28: {
                // Response 1 from the live page marks the camera with camColor 1 and saves it. In
                // every case the list is redrawn, and the "notify" message, addressed to this
                // fragment, refreshes it through onMessageEvent.
                if(1 == response_code)
                {
                    CameraData cd = (CameraData) data.getExtras().getSerializable("CameraData");
                    Log.e("CamTest", "PLAY_SUBCAMERA_LIVE camera id:" + cd.camId);
                    cd.camColor = 1;
                    viewModel.updateCameraInfoForSubCamera(cd);
                }

                viewModel.notifySubCameraList.call();
                viewModel.deselectSubCameraInfo();

                EventMessage em = new EventMessage(NewHomeMainPage.class.getName(), CameraListWithTuyaFragment.class.getName());
                em.putBoolean("notify", true);
                EventBus.getDefault().post(em);
                break;
            }
            case GOTO_TUYA_LIVE:
            {
                // Returning from the Tuya live page only redraws the list.
                tuyaViewModel.doReflashUIEvent.call();
                break;
            }
            default: {
                break;
            }
        }
        // The base class sees every result after this fragment has handled it.
        super.onActivityResult(result_code, response_code, data);
    }

    /**
     * Lists the account's Tuya cameras as checkboxes: cameras already in the list appear grey,
     * checked and disabled, and new ones are selectable. For example, with account cameras A, B
     * and C and only A listed, intersect is [A], newTuyaCameraList is [B, C] and two selectable
     * boxes appear. When isAutoShow is true and nothing is new, the add page opens instead of the
     * dialog.
     */
    private void showChooseTuyaCameraDialog(boolean isAutoShow)
    {
        List<TuyaCameraInfo> intersect = new ArrayList<>();
        // Copies so that removals never touch the view model's own account list.
        List<TuyaCameraInfo> originTuyaList = new ArrayList<>(tuyaViewModel.getTuyaAccountInfo().getTuyaCameraInfoList());
        List<TuyaCameraInfo> newTuyaCameraList = new ArrayList<>(originTuyaList);
        List<CameraWithTuyaInfo> checkList = tuyaViewModel.getCameraWithTuyaInfoList();

        // Split the account's Tuya cameras into already-listed ones and new ones
        for (CameraWithTuyaInfo cwti : checkList) {
            for (TuyaCameraInfo tci : originTuyaList) {
                // Matches on camId only. If a listed camId appears more than once in checkList,
                // that camera is added to intersect once per occurrence.
                if (tci.getCamId().equals(cwti.getCamId())) {
                    intersect.add(tci);
                    // remove(Object) drops the first equal element, leaving only unlisted cameras
                    // in newTuyaCameraList.
                    newTuyaCameraList.remove(tci);
                }
            }
        }

        int unSelectIndex = newTuyaCameraList.size();
        if(isAutoShow && unSelectIndex ==0)
        {
            doJumpPage();
            return ;
        }
        // Borrows the scroll_layout container from the zwave_room_edit_settings_page layout to
        // hold the checkboxes.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout scroll_layout = (LinearLayout) view.findViewById(R.id.scroll_layout);
        CheckBox[] newDevList;
        // Index i of newDevList matches index i of newTuyaCameraList, which lets the OK handler
        // map each checked box back to its camera.
        newDevList = new CheckBox[unSelectIndex];

        for (TuyaCameraInfo add : intersect) {
            CheckBox cb = new CheckBox(getActivity());
            cb.setText(add.getName());
            cb.setTextColor(Color.GRAY);
            cb.setChecked(true);
            cb.setEnabled(false);
            scroll_layout.addView(cb);
        }

        for (int i = 0; i < unSelectIndex; ++i) {

            newDevList[i] = new CheckBox(getActivity());
            newDevList[i].setText(newTuyaCameraList.get(i).getName());
            newDevList[i].setTextColor(Color.BLACK);
            scroll_layout.addView(newDevList[i]);
        }

        AlertCustomDialog addTuyaCameraDlg = new AlertCustomDialog(getActivity());
        addTuyaCameraDlg.setTitle(getResources().getString(R.string.add_already_installed_camera));
        addTuyaCameraDlg.setView(view);
        // Only the checked new cameras are wrapped as CameraWithTuyaInfo and added, then one
        // refresh redraws the list; Cancel changes nothing.
        addTuyaCameraDlg.setPositiveButton(R.string.ok, (dialog, which) -> {
            for (int i = 0; i < unSelectIndex; ++i) {
                if (newDevList[i].isChecked()) {
                    CameraWithTuyaInfo item = new CameraWithTuyaInfo(newTuyaCameraList.get(i));
                    tuyaViewModel.addSelectTuyaCameraToCameraWithTuyaInfoList(item);
                }
            }

            tuyaViewModel.doReflashUIEvent.call();

        });
        addTuyaCameraDlg.setNegativeButton(R.string.cancel, (dialog, which) -> {
        });
        addTuyaCameraDlg.create().show();
    }

    /**
     * Opens the same add-camera activity as the add buttons, with JumpTuya set to true, under
     * request code 0, so its return is handled in case 0.
     */
    private void doJumpPage()
    {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putInt("Home", 0);
        bundle.putBoolean("JumpTuya", true);
        intent.putExtras(bundle);
        intent.setClass(getActivity(), NewUseForItemlAddCamera.class);
        startActivityForResult(intent, 0);
    }
    /**
     * Turns off change animations and sets their duration to 0, so the frequent
     * notifyDataSetChanged calls replace rows without animation.
     */
    private void initCameraList(){
        RecyclerView recyclerView = binding.recyclerView;
        ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        // The adapter gets the whole view model, so it reads the same list and delectMode that
        // this fragment changes.
        recyclerView.setAdapter(new CameraListWithTuyaAdapter(tuyaViewModel));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Runs on the main thread. Messages addressed to this class trigger a refresh when they carry
     * a "notify" key, whatever its value. Messages addressed to GatewayMainPageActivity trigger
     * delayed redraws, and all other messages are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage em) {
        if (em.getReciveClass().equals(getClass().getName())) {
            Boolean aBoolean = em.getBoolean("notify");
            if (aBoolean != null)
                tuyaViewModel.doReflashUIEvent.call();
        } else if(em.getReciveClass().equals(GatewayMainPageActivity.class.getName())) {
            if (em.getBoolean("refreshTuyaData") != null) {
                // A refreshTuyaData key, whatever its value, causes a shared-list notification 100
                // ms later, but only if the fragment is still attached and visible.
                binding.recyclerView.postDelayed(() -> {
                    if (isAdded() && isVisible()) {
                        viewModel.notifySubCameraList.call();

                    }
                }, 100);
            }
            else if(em.getBoolean("RefreshCameraData") != null)
            {
                // Only a true RefreshCameraData value redraws, after 200 ms, and only if the
                // fragment is still attached and visible with an adapter set.
                if(em.getBoolean("RefreshCameraData"))
                {
                    binding.recyclerView.postDelayed(() -> {
                        if (isAdded() && isVisible() && null != binding.recyclerView.getAdapter())
                        {
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }, 200);
                }

            }
        }
    }


    /**
     * Switches between the empty state and the list. The counter uses tuyaViewModel's list, while
     * the visibility choice uses the activity view model's list. For example, with size 3,
     * show_camera_title false and the old full page in use, tip_btn and the half-screen add and
     * remove buttons appear; otherwise the button bar with addBt and removeBt appears. With size
     * 0, only bigAddLayout is shown.
     */
    private void checkSubCameraListSize(){
        int size = 0;
        if(shareData.camera_txt !=null)
            shareData.camera_txt.setText(""+tuyaViewModel.getCameraWithTuyaInfoList().size());

        size = viewModel.getCameraWithTuyaInfoList().size();

        if (size > 0) {
            binding.bigAddLayout.setVisibility(View.GONE);
            if (
                    !NewHomeMainPage.show_camera_title
                            &&
                            AppUtils.isUsingOldFullPage()) {
                // Looks up tip_btn in the activity's layout, so this requires an attached activity
                // whose layout contains that id.
                getActivity().findViewById(R.id.tip_btn).setVisibility(View.VISIBLE);

                binding.addCameraHalfScreen.setVisibility(View.VISIBLE);
                binding.removeCameraHalfScreen.setVisibility(View.VISIBLE);
            }
            else
            {
                binding.buttonlayout.setVisibility(View.VISIBLE);
                binding.addCameraHalfScreen.setVisibility(View.GONE);
                binding.removeCameraHalfScreen.setVisibility(View.GONE);

                binding.addBt.setVisibility(View.VISIBLE);
                binding.removeBt.setVisibility(View.VISIBLE);
            }
            binding.recyclerView.setVisibility(View.VISIBLE);

        } else {
            binding.bigAddLayout.setVisibility(View.VISIBLE);
            if (
                    !NewHomeMainPage.show_camera_title
                            &&
                            AppUtils.isUsingOldFullPage()) {
                getActivity().findViewById(R.id.tip_btn).setVisibility(View.GONE);

                binding.addCameraHalfScreen.setVisibility(View.GONE);
                binding.removeCameraHalfScreen.setVisibility(View.GONE);
            }
            else
            {
                binding.buttonlayout.setVisibility(View.GONE);
                binding.addCameraHalfScreen.setVisibility(View.GONE);
                binding.removeCameraHalfScreen.setVisibility(View.GONE);

                binding.addBt.setVisibility(View.GONE);
                binding.removeBt.setVisibility(View.GONE);
            }
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Deliberately empty, so any back press that SVFragment routes here has no effect in this
     * fragment.
     */
    @Override
    public void onBackPressed() {
    }

    private void sendBackEventByEventBus() {
        EventMessage em = new EventMessage(getClass().getName(), GatewayMainPageActivity.class.getName());
        em.putBoolean("restoreStatus", true);
        sendMessageByEventBus(em);
    }

    @Override
    public void onResume() {
        // Observes with the activity as lifecycle owner, so onStop must remove the observer; each
        // resume adds one again.
        viewModel.inputAdminInfoEvent.observe(getActivity(), totp_uri -> {
            // Only one admin-info dialog exists at a time; its close callback clears the field so
            // the next event can open another.
            if (isVisible() && checkAdminInfoDialog == null)
                checkAdminInfoDialog = new CheckAdminInfoDialog(getActivity(), totp_uri, () -> {
                    checkAdminInfoDialog = null;
                });
        });
        super.onResume();
    }

    @Override
    public void onStop() {
        // removeObservers with the activity as owner drops every observer of this event tied to
        // the activity, not only the one added in onResume.
        viewModel.inputAdminInfoEvent.removeObservers(getActivity());
        super.onStop();
    }
}
