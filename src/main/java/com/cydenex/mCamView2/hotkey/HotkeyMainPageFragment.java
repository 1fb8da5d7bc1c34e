/*
 * Edits one hotkey's action list. It loads the selected hotkey and current camera from the view
 * model, lists the actions through HotkeyListAdapter, and reacts to view-model events by opening
 * edit, delete and add dialogs or pages. zwaveUpdate also serves as an unsaved-changes marker: it
 * becomes visible when the Realm action list changes or an action is removed, and goBackEvent
 * checks it before asking whether to save. A save's finish event hides the marker and calls
 * goBackEvent again, which then closes the page. Every path that finishes the fragment removes the
 * Realm change listener first.
 */
package com.cydenex.mCamView2.hotkey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.hotkeyApi.HotkeyDialogFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.HDFragments.SceneThenSelectionFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.HotKeyMainBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveHotkeyMainPageModel;
import com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;

public class HotkeyMainPageFragment extends SVFragment {
    public ZwaveHotkeyMainPageModel viewModel;
    ZwaveShareData shareData = ZwaveShareData.instance();
    private HotKeyMainBinding binding;
    CameraData  cd;
	HotkeyInfo hotkeyInfo;

    public static HotkeyMainPageFragment newInstance(Bundle bundle) {
        HotkeyMainPageFragment fragment = new HotkeyMainPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        goBackEvent();
        super.onBackPressed();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = HotKeyMainBinding.inflate(inflater);
        ZwaveShareData.instance().setFont(binding.relayout, AppUtils.getTypefaceByCustom(getActivity().getAssets()));
        viewModel = new ViewModelProvider(this).get(ZwaveHotkeyMainPageModel.class);
        setSVFragmentView(binding.getRoot());

        // The shared maps are cleared before refilling so earlier entries do not remain alongside
        // this view model's devices and rooms.
        shareData.node_info_map.clear();
        shareData.node_info_map.putAll(viewModel.getDeviceInfoMap());
        shareData.room_info_map.clear();
        shareData.room_info_map.putAll(viewModel.getRoomInfoMap());

        binding.setViewModel(viewModel);
        hotkeyInfo  = viewModel.getSelectHotkeyInfoFromRealm();

        // Any change to the stored action list marks the hotkey as edited and swaps the
        // empty-state add view for the normal one; the listener stays registered until
        // removeDataChangeListener.
        hotkeyInfo.realmGet$actionList().addChangeListener(actionInfoRealmList -> {
            if(hotkeyInfo.realmGet$actionList().size()==0){
                findViewById(R.id.add_then).setVisibility(View.GONE);
                findViewById(R.id.scene_add_then).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.add_then).setVisibility(View.VISIBLE);
                findViewById(R.id.scene_add_then).setVisibility(View.GONE);
                findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
            }
            binding.zwaveUpdate.setVisibility(View.VISIBLE);
        });
        // Must be loaded before initRecyclerView, which passes cd.camId to the adapter.
        cd  = viewModel.getCurrentCameraDataFromRealm();
        viewModel.getClickHotkeyEdit().observe(this,actionInfo->{
            // Branches are tested in order: a room-only action (room_id above 0, node_id 0) first,
            // then any positive camera_value, then room 255 with node 1; anything else is treated
            // as a device switch.
            if(actionInfo.getRoom_id()>0 && actionInfo.getNode_id()==0){
                if(!checkRoomOrGroup(actionInfo)){
                    roomNotExist(actionInfo).show();
                }else {
                    HotkeyDialogFactory.roomDialog = HotkeyDialogFactory.room_power_control_setting_AlertDialog(getActivity(), viewModel, actionInfo);
                    // The room dialog is built and kept in HotkeyDialogFactory.roomDialog even
                    // when cmd_class is 143, but is shown only for other values.
                    if(actionInfo.getCmd_class()!=143)HotkeyDialogFactory.roomDialog.show();
                }
            } else if (actionInfo.getCamera_value() > 0) {

                // A camera_value of 64 changes the house mode directly with no dialog; other
                // positive values open the camera settings dialog.
                if(actionInfo.getCamera_value()==64) {
                    HotkeyDialogFactory.changeHouseMode(viewModel,actionInfo);
                }else{
                HotkeyDialogFactory.createCameraSettingDialog(getActivity(), viewModel, actionInfo).show();
                }
            }else if(actionInfo.getRoom_id()==255 && actionInfo.getNode_id()==1){
                HotkeyDialogFactory.sequencerDialog(getActivity(),viewModel,actionInfo);
            } else {
                // switchDeviceDialog can return null, in which case nothing is shown.
                AlertCustomDialog d = HotkeyDialogFactory.switchDeviceDialog(getActivity(), viewModel, actionInfo);
                if(d!=null) d.show();
            }
        });

        viewModel.getDeleteHotkeyEvent().observe(this,actionInfo -> removeDialog(actionInfo).show());

        // Fired after a save; hiding the marker first makes the following goBackEvent finish
        // instead of asking to save again.
        viewModel.getUpdateFinish().observe(this,o->{
            binding.zwaveUpdate.setVisibility(View.GONE);
            goBackEvent();
        });

        // Notifies only when an adapter is set; every row is rebound.
        viewModel.getRefreshListEvent().observe(this,o->{
            if (binding.recyclerView.getAdapter() != null) binding.recyclerView.getAdapter().notifyDataSetChanged();
        });

        viewModel.getGotoAddActionEvent().observe(this,o->{
            gotoSelectDevicesPage();
        });

        binding.titleTextView.setText(hotkeyInfo.getHotkeyName());
        binding.zwaveBack.setOnClickListener(view -> {
            goBackEvent();
        });

        initRecyclerView();
        initClickListener();
        // A hotkey with no actions opens the selection page at once instead of showing an empty
        // list.
        if(hotkeyInfo.realmGet$actionList().size()==0) gotoSelectDevicesPage();
        return binding.getRoot();
	}

    private void onInitClickListenerFirst(View v) {
        gotoSelectDevicesPage();
    }

    private void onInitClickListenerSecond(View v) {
        gotoSelectDevicesPage();
    }

    private void initRecyclerView() {
        LinearLayoutManager rlm = new LinearLayoutManager(getActivity());
        // Item animations are off, so a refresh redraws rows without animating them.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setLayoutManager(rlm);
        HotkeyListAdapter adapter = new HotkeyListAdapter(viewModel,cd.camId);
        binding.recyclerView.setAdapter(adapter);

    }
    private void gotoSelectDevicesPage(){
        // Opens the device selection page in rightFrameLayout with request code 1.
        startFragmentForResult(R.id.rightFrameLayout, new SceneThenSelectionFragment(), 1);
    }

    private boolean checkRoomOrGroup(HotkeyActionInfo actionInfo){
        return viewModel.checkRoomGroupExist(actionInfo.getRoom_id());
    }

    private void initClickListener() {
    }

    private void removeDataChangeListener(){
        hotkeyInfo.realmGet$actionList().removeAllChangeListeners();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the action list is missing or empty when a result arrives, the screen is left;
        // otherwise the list is refreshed through the refresh event.
        if(viewModel.getSelectHotkeyInfoFromRealm().realmGet$actionList()==null || viewModel.getSelectHotkeyInfoFromRealm().realmGet$actionList().size()==0)goBackEvent();
        else viewModel.getRefreshListEvent().call();
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void goBackEvent() {
        // A visible zwaveUpdate means unsaved edits, so the user is asked first; otherwise the
        // listener is removed and the page finishes with RESULT_OK.
        if (binding.zwaveUpdate.getVisibility() == View.VISIBLE) {
            askUpdateDialog().show();
        } else {
            removeDataChangeListener();
            this.setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private AlertCustomDialog roomNotExist(HotkeyActionInfo actionInfo) {
        return new AlertCustomDialog(getActivity())
                .setMessage(R.string.zwave_room_not_exist)
                .setCancelable(false)
                .setPositiveButton(R.string.ok,((dialog, which) -> {
                    // Removing the action counts as an edit, so the unsaved-changes marker is
                    // shown.
                    binding.zwaveUpdate.setVisibility(View.VISIBLE);
                    viewModel.removeAction(actionInfo);
                }))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    private AlertCustomDialog removeDialog(HotkeyActionInfo actionInfo) {
        return new AlertCustomDialog(getActivity()).setTitle(getResources().getString(R.string.remove))
                .setMessage(getResources().getString(R.string.remove_action))
                .setPositiveButton(R.string.ok, ((dialog, which) -> {
                    binding.zwaveUpdate.setVisibility(View.VISIBLE);
                    viewModel.removeAction(actionInfo);
                }))
                .setNegativeButton(R.string.cancel, ((dialog, which) -> {
                }))
                .create();
    }

    private AlertCustomDialog askUpdateDialog() {
        return new AlertCustomDialog(getActivity())
                .setMessage(R.string.do_you_want_save)
                .setPositiveButton(R.string.yes, ((dialog, which) -> {
                    // Yes starts the save without finishing; the page closes later through the
                    // update-finish observer.
                    removeDataChangeListener();
                    viewModel.updataHotkeyByHotkeyId();
                }))
                .setNegativeButton(R.string.no, ((dialog, which) -> {
                    removeDataChangeListener();
                    this.setResult(Activity.RESULT_OK);
                    finish();
                }))
                .overrideCustomCancelListener(v -> {
                    v.dismiss();
                    removeDataChangeListener();
                    this.setResult(Activity.RESULT_OK);
                    finish();
                })
                .setCancelable(false)
                .create();
    }

}
