/*
 * Shows the cameras held by CameraListViewModel in a RecyclerView and turns the view model's
 * events into navigation: live video, doorbell call, camera settings, or a confirm-and-delete
 * dialog. Phones open separate activities, while tablets host child fragments in left and right
 * frames. Each page is started with a request code that onActivityResult uses to pick its
 * follow-up work, which is mostly a redraw delayed by 200 ms. The ZwaveShareData singleton carries
 * the currently playing camera id and the selected camera between these pages. After a camera is
 * added, a fixed-format UDP datagram carrying its id is sent to the local device on a background
 * thread.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraPageUtils.CameraListAdapter;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.HDFragments.NewHomeCameraInfoFragment;
import com.cydenex.mCamView2.databinding.CustomCameraListLayoutBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraTask.UnregisterPushSettingByCamIdTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.PreLoadLayoutManager;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.CameraListViewModel;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraListFragment extends SVFragment {
    private static String _TAG = "CameraListFragment";
    private CustomCameraListLayoutBinding binding;
    private NewHomeMainPageViewModel mainViewModel;
    private CameraListViewModel viewModel;
    /**
     * Process-wide singleton; playingLiveCamId, cd_for_camList_item, camDataArrayList and
     * camera_txt are read and written through it by this fragment.
     */
    private ZwaveShareData shareData = ZwaveShareData.instance();
    private boolean fullPage = false;

    /**
     * The restoreStatus message goes to the gateway activity before the fragment closes itself.
     */
    @Override
    public void onBackPressed() {
        sendBackEventByEventBus();
        finish();
        super.onBackPressed();
    }

    /**
     * The list view model is scoped to this fragment and the main one to the activity, so the back
     * button can change the page state the host also observes. Tablets hide the half layout and
     * back button, while phones hide the full layout. checkCameraListSize runs last because it may
     * reshow the half layout based on the list size.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(CameraListViewModel.class);
        mainViewModel = new ViewModelProvider(getActivity()).get(NewHomeMainPageViewModel.class);
        binding = CustomCameraListLayoutBinding.inflate(inflater);
        setSVFragmentView(binding.getRoot());
        unregisterBackPressedEvent();
        unregisterKeyDownEvent();
        if (SplashScreen.isTablet) {
            binding.halfLayout.setVisibility(View.GONE);
            binding.backBtn.setVisibility(View.GONE);
        } else {
            binding.halfLayout.setVisibility(View.VISIBLE);
            binding.fullLayout.setVisibility(View.GONE);
        }
        initClickListener();
        initRecyclerView();
        initObservers();
        checkCameraListSize();

        return binding.getRoot();
    }

    /**
     * Refreshes the live widgets, then shows either the big add placeholder or the list. On a
     * phone with show_camera_title false, the tip button and half layout follow the same choice,
     * so an empty list hides them.
     */
    private void checkCameraListSize() {
        AppUtils.updateLiveWidgets(binding.getRoot().getContext());
        if (viewModel.getLiveVideoCameraInfoList().size() > 0) {
            binding.bigAddLayout.setVisibility(View.GONE);

            if (!NewHomeMainPage.show_camera_title && !SplashScreen.isTablet) {
                // The fragment may be detached, or the host may lack a tip button, so both are
                // checked before use.
                if (getActivity() != null &&getActivity().findViewById(R.id.tip_btn)!=null) {
                    getActivity().findViewById(R.id.tip_btn).setVisibility(View.VISIBLE);
                }
                    binding.halfLayout.setVisibility(View.VISIBLE);
            }

            binding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            binding.bigAddLayout.setVisibility(View.VISIBLE);
            if (!NewHomeMainPage.show_camera_title && !SplashScreen.isTablet) {
                if (getActivity() != null && getActivity().findViewById(R.id.tip_btn)!=null) {
                    getActivity().findViewById(R.id.tip_btn).setVisibility(View.GONE);
                }
                    binding.halfLayout.setVisibility(View.GONE);
            }
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    private void initObservers() {
        viewModel.gotoLiveEvent.observe(getViewLifecycleOwner(), info -> {
            // A camera whose client model id fails the check gets an error dialog and nothing is
            // opened.
            if (!CameraUtils.checkCameraIsVaild(info.getClientModelID())) {
                //not allow to view the live video
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.error)
                        .setMessage(R.string.authority_not_allowed)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelButtonGone()
                        .create()
                        .show();
                return;
            }

            //is support doorbell CGI , go to incoming call page
            if (!SplashScreen.isTablet) {
                viewModel.selectSubCameraInfo(info.getCamId()); // save  selected Item
                // The converted CameraData is both kept in shared data and passed in the bundle;
                // both phone targets use request code 28, and only the live page records
                // playingLiveCamId.
                CameraData cd = CameraInfoConverter.convertToCameraData(info);
                shareData.cd_for_camList_item = cd;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("CameraData", cd);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                if (CameraUtils.isSupportDoorBell(shareData.cd_for_camList_item.model_id)) {
                    intent.setClass(getActivity(), IncomingCallPage.class);
                    startActivityForResult(intent, 28);
                } else {
                    shareData.playingLiveCamId = info.getCamId();
                    intent.setClass(getActivity(), CameraLivePage.class);
                    Bundle options = ActivityOptionsCompat.makeCustomAnimation(
                        getActivity(), R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage).toBundle();
                    startActivityForResult(intent, 28, options);
                }
                return;
            }
            // On a tablet a doorbell camera closes any visible live video first, then opens the
            // call fragment in the left frame with code 144.
            if (CameraUtils.isSupportDoorBell(info.getModel_id())) {
                SVFragment f = hasLiveVideo();
                if (f != null && f.isAdded() && f.isVisible()) {
                    f.finish();
                }
                Bundle bundle = new Bundle();
                CameraData cd = CameraInfoConverter.convertToCameraData(info);
                bundle.putSerializable("CameraData", cd);
                startChildFragmentForResult(R.id.leftFrameLayout, IncomingCallFragment.newInstance(bundle), 144);
                return;
            }
            // A visible doorbell fragment is closed. If live video is already showing, it only
            // switches playlist when a different camera was tapped, so tapping the playing camera
            // changes nothing and no second player is stacked.
            SVFragment fra = hasDoorbellLiveVideo();
            if (fra != null && fra.isAdded() && fra.isVisible()) {
                fra.finish();
            }
            SVFragment f = hasLiveVideo();
            if (f != null && f.isAdded() && f.isVisible()) {
                if (!shareData.playingLiveCamId.equalsIgnoreCase(info.getCamId())) {
                    shareData.playingLiveCamId = info.getCamId();
                    ((LiveVideoFragment) f).changePlayList();
                }
                return;
            }
            shareData.playingLiveCamId = info.getCamId();
            // The new player gets an empty bundle; playingLiveCamId has been set just before it
            // starts.
            startChildFragmentForResult(R.id.leftFrameLayout, LiveVideoFragment.newInstance(new Bundle()), 153);
        });
        viewModel.gotoRemoveEvent.observe(getViewLifecycleOwner(), this::showAskToRemoveDialog);
        // Any change to remove mode redraws every row.
        viewModel.removeEvent.observe(getViewLifecycleOwner(), value -> refreshList());
        // The previous selection is cleared first. A camera whose id equals its home id asks the
        // scene page to open settings over EventBus. Otherwise the info fragment opens in the
        // right frame with code 27, and onActivityResult clears the selection again.
        viewModel.gotoSettingEvent.observe(getViewLifecycleOwner(), info -> {
            // if camId == homeId , need to gotoScenePage.
            // else gotoCameraInfoPage
            viewModel.deselectSubCameraInfo();
            if (info.getCamId().equalsIgnoreCase(info.getHomeId())) {
                EventMessage message = new EventMessage(ZwaveNewScenePage.class.getName(), GatewayMainPageActivity.class.getName());
                message.putBoolean("gotoSettings", true);
                EventBus.getDefault().post(message);
                return;
            }
            viewModel.selectSubCameraInfo(info.getCamId()); // save  selected Item
            Bundle bundle = new Bundle();
            CameraData cd = CameraInfoConverter.convertToCameraData(info);
            bundle.putSerializable("CameraData", cd);
            startFragmentForResult(R.id.rightFrameLayout,
                NewHomeCameraInfoFragment.newInstance(bundle), 27);
        });

    }

    /**
     * Returns the first fragment whose exact class is LiveVideoFragment, or null; subclasses do
     * not match because classes are compared with ==.
     */
    private SVFragment hasLiveVideo() {
        List<SVFragment> all = getAllFragment();
        SVFragment target = null;
        for (SVFragment f : all) {
            Class cls = f.getClass();
            if (cls == LiveVideoFragment.class) {
                target = f;
                break;
            }
        }
        return target;
    }

    /**
     * Same search as hasLiveVideo, for IncomingCallFragment.
     */
    private SVFragment hasDoorbellLiveVideo() {
        List<SVFragment> all = getAllFragment();
        SVFragment target = null;
        for (SVFragment f : all) {
            Class cls = f.getClass();
            if (cls == IncomingCallFragment.class) {
                target = f;
                break;
            }
        }
        return target;
    }

    /**
     * Redraws the whole adapter, then writes the camera count into the shared counter text when
     * one is registered.
     */
    private void refreshList() {
        if (binding.recyclerView.getAdapter() != null) {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
        // update the number of camera live video.
        if (ZwaveShareData.instance().camera_txt != null) {
            ZwaveShareData.instance().camera_txt.setText(String.valueOf(viewModel.getLiveVideoCameraInfoList().size()));
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick OK or No. On OK the order is: close
     * live video if it shows this camera, unregister push only when a register id exists, drop the
     * firmware skip entry, delete from Realm, then recompute visibility and redraw. Any exception
     * is printed and the remaining steps are skipped.
     */
    private void showAskToRemoveDialog(CameraInfo info) {
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
        dialog.setTitle(info.getName() + " / " + info.getCamId());
        dialog.setMessage(R.string.delcam_are_you_sure_you_want_to_delete_qm);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
            try{
                String target_register_id = info.getRegisterId();
                // quit current live page
                if (!shareData.playingLiveCamId.isEmpty() && shareData.playingLiveCamId.equalsIgnoreCase(info.getCamId())) {
                    if (hasLiveVideo() != null) {
                        deleteFragmentByClass(LiveVideoFragment.class);
                    }
                }
                // unregister the push settings of this camera
                if (target_register_id != null && !target_register_id.isEmpty()) {
                    new UnregisterPushSettingByCamIdTask().execute(new String[] { info.getCamId() });
                }
                // remove from the skip list.
                AppUtils.removeCameraSkipFwVer(binding.getRoot().getContext(), info.getCamId());
                // remove from the database
                viewModel.deleteSubCameraInfoFromRealm(info);
                checkCameraListSize();
                refreshList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.setNegativeButton(R.string.no, null);
        dialog.create().show();
    }

    private void initRecyclerView() {
        // The adapter receives the view model itself and draws its rows from it.
        binding.recyclerView.setLayoutManager(new PreLoadLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(new CameraListAdapter(viewModel));
    }

    /**
     * The full and half layouts each have their own add and remove buttons, wired to the same two
     * actions.
     */
    private void initClickListener() {
        binding.bigAddCamera.setOnClickListener(view -> gotoAddCameraEvent());
        binding.addCameraBtn.setOnClickListener(view -> gotoAddCameraEvent());
        binding.halfAddCameraBtn.setOnClickListener(view -> {
            gotoAddCameraEvent();
        } );
        binding.removeCameraBtn.setOnClickListener(view -> removeEvent());
        binding.halfRemoveCameraBtn.setOnClickListener(view -> removeEvent());
        // Clears the title flag and asks the shared main view model to shrink the camera page back
        // to half size.
        binding.backBtn.setOnClickListener(view -> {
            NewHomeMainPage.show_camera_title = false;
            mainViewModel.changeToHalfByPage(NewHomeMainPageViewModel.PageType.CAMERA);
        });
    }

    private void sendBackEventByEventBus() {
        EventMessage message = new EventMessage(getClass().getName(), GatewayMainPageActivity.class.getName());
        message.putBoolean("restoreStatus", true);
        sendMessageByEventBus(message);
    }

    private void removeEvent() {
        // Flips remove mode, so it needs removeEvent to already hold a value, because unboxing
        // null would throw.
        boolean status = !viewModel.removeEvent.getValue();
        viewModel.removeEvent.setValue(status);
    }

    /**
     * Opens the add-camera page in the right frame; its result returns under code 152.
     */
    private void gotoAddCameraEvent() {
        Bundle bundle = new Bundle();
        bundle.putInt("Home", 0);
        startFragmentForResult(R.id.rightFrameLayout, com.cydenex.mCamView2.HDFragments.NewUseForItemlAddCamera.newInstance(bundle), 152);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 152:
                // A returned camera is tied to the main page camera as its home, with
                // support_zwave set to -1 and seven zero function bytes. If the Realm insert
                // reports false, the id already exists and a dialog says so. On success it is
                // appended to the shared list and the status datagram is sent.
                CameraData cd = (CameraData) data.getExtras().getSerializable("CameraData");
                if (cd != null) {
                    cd.homeId = NewHomeMainPage.cd.camId;
                    cd.support_zwave = -1;
                    byte[] function_bits = new byte[7];
                    cd.function_bits = function_bits;
                    if (viewModel.addSubCameraInfoInRealm(cd)) {
                        shareData.camDataArrayList.add(cd);
                        sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
                    } else {
                        new MsgDialog(getActivity(), R.string.addcam_camid_already_exists).Show();
                    }
                } else {
                    Log.e(_TAG, "onActivityResult, CameraData is NULL!");
                    Toast.makeText(getActivity(), "onActivityResult, CameraData is NULL!", Toast.LENGTH_SHORT).show();
                }
                checkCameraListSize();
                // Redraws only while attached and visible, since this result can arrive when the
                // fragment is not shown.
                if (binding.recyclerView.getAdapter() != null && isAdded() && isVisible()) {
                    refreshList();
                }
                break;
            case 153:
                // The live player closed, so nothing is marked as playing; the redraw waits 200 ms
                // and is skipped if the fragment has gone.
                shareData.playingLiveCamId = "";
                if (binding.recyclerView.getAdapter() != null) {
                    binding.recyclerView.postDelayed(() -> {
                        if (isAdded() && isVisible()) {
                            refreshList();
                        }
                    }, 200);
                }
                break;
            case 27:
                // Edits are applied only on RESULT_OK, but the selection is cleared in every case,
                // pairing with selectSubCameraInfo in the settings observer.
                if (Activity.RESULT_OK == resultCode) {
                    Log.e("Eric", "Enumerations.EDIT_SUBCAMERA");
                    CameraData _cd = (CameraData) data.getExtras().getSerializable("CameraData");
                    if (_cd != null) {
                        // update the camera/sub camera data
                        viewModel.updateCameraInfoForSubCamera(_cd);
                    }
                    binding.recyclerView.postDelayed(() -> {
                        if (isAdded() && isVisible()) {
                            refreshList();
                        }
                    }, 200);
                }
                viewModel.deselectSubCameraInfo();
                break;
            // The tablet doorbell fragment and both phone activities share the same delayed
            // redraw.
            case 144:
            case 28:
                if (binding.recyclerView.getAdapter() != null) {
                    binding.recyclerView.postDelayed(() -> {
                        if (isAdded() && isVisible()) {
                            refreshList();
                        }
                    }, 200);
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread and reacts only to messages addressed to the gateway activity with
     * RefreshCameraData true; the null check comes first because unboxing null would throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventMessage event) {
        if (event.getReciveClass().equals(GatewayMainPageActivity.class.getName())) {
            if (event.getBoolean("RefreshCameraData") != null && event.getBoolean("RefreshCameraData")){
                binding.recyclerView.postDelayed(() -> {
                    if (isAdded() && isVisible()) {
                        refreshList();
                    }
                }, 200);
            }
        }
    }

    /**
     * Builds a 22-byte datagram: 11 fixed leading bytes, 9 bytes of the camera id, then 2 fixed
     * trailing bytes (11 + 9 + 2 = 22). It sends this to port 6037 on the loopback address. The
     * work runs on a new thread, so the method returns 0 before anything is sent, whatever the
     * outcome.
     */
    private int sendCheckOneCamIDsOnlineStatusRequst(final String cam_id_str) {

        class ThreadHandleSendRequest extends Thread {
            @Override
            public void run() {
                DatagramSocket sk = null;

                // An id of exactly 9 characters passes silently. Any other length is logged, but
                // the method only stops when the id is null or shorter than 9 bytes, so a longer
                // id continues and only its first 9 bytes are copied.
                if( cam_id_str != null && 9 == cam_id_str.length() ) {
                    // continue
                } else {
                    Log.e(_TAG, "sendCheckOneCamIDsOnlineStatusRequst - camid is either null or len isn't 9");
                    if (cam_id_str == null || cam_id_str.getBytes().length < 9) {
                        return;
                    }
                }

                try {
                    sk = new DatagramSocket();
                } catch(SocketException ex) {
                    Log.e(_TAG, "SocketException = " + ex.toString());
                    return;
                }

                try {
                    byte[] d = new byte[22];
                    int idx = 0;
                    d[idx] = (byte)0xAB; idx++;
                    d[idx] = (byte)0xCD ; idx++;
                    d[idx] = (byte)0x00 ; idx++;
                    d[idx] = (byte)0x12 ; idx++;

                    d[idx] = (byte)0x01 ; idx++;
                    d[idx] = (byte)0x13 ; idx++;
                    d[idx] = (byte)0x01 ; idx++;
                    d[idx] = (byte)0x01 ; idx++;
                    d[idx] = (byte)0x01 ; idx++;
                    d[idx] = (byte)0x02 ; idx++;
                    d[idx] = (byte)0x0A ; idx++;

                    // itl_dest_id/itl_uid[9]
                    System.arraycopy(cam_id_str.getBytes(), 0, d, idx, 9);
                    idx += 9;

                    // itl_checksum[2]
                    d[idx] = (byte)0x00 ; idx++;
                    d[idx] = (byte)0xFE ; idx++;

                    DatagramPacket p = null;
                    try {
                        // Loopback, so the datagram only reaches a listener on this same device.
                        InetAddress addr = InetAddress.getByName("127.0.0.1");
                        p = new DatagramPacket(d, d.length, addr, 6037);

                        try {
                            sk.send(p);
                            sk.close();
                        } catch (IOException ie) {
                            Log.e(_TAG, "IOException, ie = " + ie.toString());
                        }
                    }
                    catch(UnknownHostException uhe) {
                        Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                    }
                } finally {
                    if(sk != null) {
                        sk.close();
                        sk = null;
                    }
                }

            } // END public void run() {
        } // END class ThreadHandleSendRequest extends Thread {

        // The thread is started and not joined.
        new ThreadHandleSendRequest().start();

        return 0;
    }
}
