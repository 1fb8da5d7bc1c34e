/*
 * Lets the user edit the actions of one hotkey loaded from Realm: it lists them, opens a dialog
 * for a tapped action, confirms deletions and offers to save on leaving. A Realm change listener
 * on the action list swaps the empty and non-empty views and shows the zwaveUpdate view, whose
 * visibility serves as the unsaved-changes flag that onBackPressed checks. View-model events drive
 * the dialogs, the list refresh and the close after saving. The device and room maps are copied
 * into the shared singleton during onCreate, before any of those events are observed. The listener
 * is removed before the activity finishes and again in onDestroy.
 */
package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cydenex.hotkeyApi.HotkeyDialogFactory;
import com.cydenex.mCamView2.databinding.HotKeyMainBinding;
import com.cydenex.mCamView2.hotkey.HotkeyListAdapter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveHotkeyMainPageModel;
import com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;

public class HotkeyMainPage extends FragmentActivity {
    public ZwaveHotkeyMainPageModel viewModel;
    ZwaveShareData shareData = ZwaveShareData.instance();
    private HotKeyMainBinding binding;
    HotkeyInfo hotkeyInfo;
    CameraData cameraData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.hot_key_main);
        shareData.setFont(binding.relayout, AppUtils.getTypefaceByCustom(getAssets()));
        viewModel = new ViewModelProvider(this).get(ZwaveHotkeyMainPageModel.class);
        // Clearing before putAll leaves the shared maps holding only this view model's devices and
        // rooms, with no entries left over from an earlier screen.
        shareData.node_info_map.clear();
        shareData.node_info_map.putAll(viewModel.getDeviceInfoMap());
        shareData.room_info_map.clear();
        shareData.room_info_map.putAll(viewModel.getRoomInfoMap());
        binding.setViewModel(viewModel);
        hotkeyInfo = viewModel.getSelectHotkeyInfoFromRealm();
        // Fires on any change to the action list, including removals made through removeAction.
        // Each change makes zwaveUpdate visible, which marks the hotkey as edited. An empty list
        // shows scene_add_then in place of add_then.
        hotkeyInfo.realmGet$actionList().addChangeListener(realm -> {
            if (hotkeyInfo.realmGet$actionList().size() == 0) {
                findViewById(R.id.add_then).setVisibility(View.GONE);
                findViewById(R.id.scene_add_then).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.add_then).setVisibility(View.VISIBLE);
                findViewById(R.id.scene_add_then).setVisibility(View.GONE);
                findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
            }
            binding.zwaveUpdate.setVisibility(View.VISIBLE);
        });
        cameraData = viewModel.getCurrentCameraDataFromRealm();

        viewModel.getClickHotkeyEdit().observe(this, hotkeyActionInfo -> {
            // A room-level action has a positive room id and node id 0. If that room or group is
            // gone, the user is offered its removal and no dialog opens.
            if (hotkeyActionInfo.getRoom_id() > 0 && hotkeyActionInfo.getNode_id() == 0) {
                if (!checkRoomOrGroup(hotkeyActionInfo)) {
                    roomNotExist(hotkeyActionInfo).show();
                    return;
                }
                HotkeyDialogFactory.roomDialog = HotkeyDialogFactory.room_power_control_setting_AlertDialog(this, viewModel, hotkeyActionInfo);
                // For command class 0x8F the dialog is built and stored in the static field but
                // not shown here.
                if (hotkeyActionInfo.getCmd_class() != 0x8F)
                    HotkeyDialogFactory.roomDialog.show();
            } else {
                // A positive camera value marks a camera action. Value 0x40 changes the house mode
                // directly with no dialog.
                if (hotkeyActionInfo.getCamera_value() > 0) {
                    if (hotkeyActionInfo.getCamera_value() == 0x40) {
                        HotkeyDialogFactory.changeHouseMode(viewModel, hotkeyActionInfo);
                        return;
                    }
                    HotkeyDialogFactory.createCameraSettingDialog(this, viewModel, hotkeyActionInfo).show();
                } else {
                    // Room id 255 with node id 1 is routed to the sequencer dialog, and no switch
                    // dialog is built.
                    if (hotkeyActionInfo.getRoom_id() == 255 && hotkeyActionInfo.getNode_id() == 1) {
                        HotkeyDialogFactory.sequencerDialog(this, viewModel, hotkeyActionInfo);
                        return;
                    }
                    AlertCustomDialog mDialog = HotkeyDialogFactory.switchDeviceDialog(this, viewModel, hotkeyActionInfo);
                    // switchDeviceDialog can return null, and then nothing is shown.
                    if (mDialog != null)
                        mDialog.show();
                }
            }
        });

        viewModel.getDeleteHotkeyEvent().observe(this, hotkeyActionInfo -> {
            removeDialog(hotkeyActionInfo).show();
        });

        // Hiding zwaveUpdate first makes onBackPressed take its finishing branch rather than
        // asking to save again.
        viewModel.getUpdateFinish().observe(this, unused -> {
            binding.zwaveUpdate.setVisibility(View.GONE);
            onBackPressed();
        });

        viewModel.getRefreshListEvent().observe(this, unused -> {
            if (binding.recyclerView.getAdapter() != null) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
        viewModel.getGotoAddActionEvent().observe(this, unused -> gotoSelectDevicesPage());
        binding.titleTextView.setText(hotkeyInfo.getHotkeyName());
        binding.zwaveBack.setOnClickListener(view -> onBackPressed());
        initRecyclerView();
        initClickListener();
        // A hotkey with no actions sends the user straight to the device picker.
        if (hotkeyInfo.realmGet$actionList().size() == 0)
            gotoSelectDevicesPage();
    }

    private void onAddDeviceClicked(View view) {

        gotoSelectDevicesPage();
    }

    private void onAddActionClicked(View view) {

        gotoSelectDevicesPage();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(HotkeyMainPage.this);
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setLayoutManager(layoutManager);
        HotkeyListAdapter hotkeyListAdapter = new HotkeyListAdapter(viewModel, cameraData.camId);
        binding.recyclerView.setAdapter(hotkeyListAdapter);
    }

    private void gotoSelectDevicesPage() {
        Intent intent = new Intent();
        intent.setClass(this, ZwaveSceneThenSeleteDeviceRoomCamera.class);
        // onActivityResult ignores both the request code 1 and the result code.
        startActivityForResult(intent, 1);
    }

    private boolean checkRoomOrGroup(HotkeyActionInfo actionInfo) {
        return viewModel.checkRoomGroupExist(actionInfo.getRoom_id());
    }

    /**
     * Removes every listener registered on the action list, not only the one added in onCreate.
     */
    private void removeDataChangeListener() {
        hotkeyInfo.realmGet$actionList().removeAllChangeListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        removeDataChangeListener();
        super.onDestroy();
    }

    private void initClickListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The hotkey is read again from the view model after the picker returns. If it still has
        // no actions (null or size 0), the screen closes; otherwise the list is refreshed.
        if (viewModel.getSelectHotkeyInfoFromRealm().realmGet$actionList() == null
                || viewModel.getSelectHotkeyInfoFromRealm().realmGet$actionList().size() == 0) {
            onBackPressed();
        } else {
            viewModel.getRefreshListEvent().call();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A visible zwaveUpdate means actions changed since the screen opened, so the user is
        // asked whether to save instead of leaving at once.
        if (binding.zwaveUpdate.getVisibility() == View.VISIBLE) {
            askUpdateDialog().show();
        } else {
            removeDataChangeListener();
            setResult(RESULT_OK);
            finish();
            super.onBackPressed();
        }
    }

    private AlertCustomDialog roomNotExist(HotkeyActionInfo actionInfo) {
        // The dialog is not cancelable. OK shows zwaveUpdate and removes the action, which also
        // triggers the change listener.
        return new AlertCustomDialog(this).setMessage(R.string.zwave_room_not_exist).setCancelable(false).setPositiveButton(R.string.ok, (dialog1, opt) -> {
            binding.zwaveUpdate.setVisibility(View.VISIBLE);
            viewModel.removeAction(actionInfo);
        }).setNegativeButton(R.string.cancel, null).create();
    }

    private AlertCustomDialog removeDialog(HotkeyActionInfo actionInfo) {
        return new AlertCustomDialog(this)
                .setTitle(getResources().getString(R.string.remove))
                .setMessage(getResources().getString(R.string.remove_action))
                .setPositiveButton(R.string.ok, ((dialog, options) -> {
                    binding.zwaveUpdate.setVisibility(View.VISIBLE);
                    viewModel.removeAction(actionInfo);
                }))
                .setNegativeButton(R.string.cancel, ((dialog, which) -> {
                }))
                .create();
    }

    private AlertCustomDialog askUpdateDialog() {
        return new AlertCustomDialog(this)
                .setMessage(R.string.do_you_want_save)
                .setPositiveButton(R.string.yes, ((dialog, options) -> {
                    removeDataChangeListener();
                    viewModel.updataHotkeyByHotkeyId();

                }))
                .setNegativeButton(R.string.no, ((dialog, options) -> {
                    // "No" discards the edits and returns RESULT_OK without saving.
                    removeDataChangeListener();
                    setResult(RESULT_OK);
                    finish();
                }))
                .overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    removeDataChangeListener();
                    setResult(RESULT_OK);
                    finish();
                })
                .setCancelable(false)
                .create();
    }
}
