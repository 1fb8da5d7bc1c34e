/*
 * Shows the groups of one camera, named by the "camId" argument, in a drag-reorderable
 * RecyclerView backed by NewRoomPageViewModel. onCreateView checks the camera first, then builds
 * the list, sets the add-row visibility, wires clicks and subscribes to view-model events. Those
 * events drive adding, deleting, powering groups on or off, opening group settings and reporting
 * failed commands. Adding goes through a name dialog, and each validation failure shows an error
 * dialog whose OK reopens a fresh name dialog. While started, the fragment listens for Z-Wave
 * device updates and reconnects the camera, and it posts an EventBus refresh message when its view
 * is destroyed.
 */
package com.cydenex.mCamView2.EasyHomes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.Confio.GrayLineLinearDecoration;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.EasyHomes.GroupUtils.GroupItemWithHeaderListAdapter;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.EasyhomesGroupListLayoutBinding;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.PreLoadLayoutManager;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.models.group.GroupInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the update listener so deviceUpdateStatus can redraw or reconnect; it is registered
 * in onStart and unregistered in onStop, so updates are only received between those two calls.
 */
public class GroupListMainFragment extends SVFragment implements ZwaveDeviceUpdateListener.UpdateListener {
    private static final String _TAG = "GroupListMainActivity";

    /**
     * onCreateView reads a "camId" string from getFragmentBundle(); if that value is missing,
     * empty or unknown to the view model, the fragment finishes at once.
     */
    public static GroupListMainFragment newInstance(Bundle args) {
        GroupListMainFragment fragment = new GroupListMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private NewRoomPageViewModel viewModel;
    private EasyhomesGroupListLayoutBinding binding;
    /**
     * Camera record loaded from Realm after camId is checked; its camId goes to the adapter and to
     * the add and remove calls, and it is reloaded when group settings return RESULT_OK.
     */
    private CameraData cd;
    private String camId = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = EasyhomesGroupListLayoutBinding.inflate(inflater, container, false);
        viewModel = new ViewModelProvider(this).get(NewRoomPageViewModel.class);

        camId = getFragmentBundle().getString("camId");


        // Rejects a null camId, an empty one (equalsIgnoreCase against "" is only an emptiness
        // test), or one with no camera info; the early return skips all setup, so cd stays null
        // and no list or observers exist.
        if (camId == null || camId.equalsIgnoreCase("") || viewModel.getSelectedCameraInfo(camId) == null) {
            Log.d(_TAG, "onCreate camId is isInValid:" + camId);
            finish();
            return binding.getRoot();
        } else {
            // cd must be set before initGroupList, which dereferences cd.camId when it creates the
            // adapter.
            cd = viewModel.getCurrentCameraDataFromRealm(camId);
        }
        initGroupList();
        checkGroupCounts();
        initClickListeners();
        initObservers();
        // A clickable root consumes taps on its empty areas, so they do not reach views lying
        // underneath this fragment.
        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    private void initGroupList() {
        RecyclerViewDragDropManager dragMgr = new RecyclerViewDragDropManager();
        // Dragging starts only after a long press on an item, never just from moving a finger over
        // it.
        dragMgr.setInitiateOnMove(false);
        dragMgr.setInitiateOnLongPress(true);
        dragMgr.setDragStartItemAnimationDuration(150);
        dragMgr.setDraggingItemAlpha(0.8f);
        dragMgr.setDraggingItemScale(1.1f);

        binding.recyclerView.setLayoutManager(new PreLoadLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new GrayLineLinearDecoration(getActivity()));
        RecyclerView.Adapter adapter = dragMgr.createWrappedAdapter(new GroupItemWithHeaderListAdapter(viewModel, cd.camId));
        binding.recyclerView.setAdapter(adapter); // requires *wrapped* adapter
        // Attached after setAdapter so the manager works on the wrapped adapter that is already
        // installed.
        dragMgr.attachRecyclerView(binding.recyclerView);
    }

    /**
     * The add row is shown only when the camera has zero groups, the current authority allows
     * changes and the camera's function bits support user management; for example, three existing
     * groups or a read-only user both hide it.
     */
    private void checkGroupCounts() {
        if (viewModel.getGroupInfo(camId).size() > 0) {
            binding.addActionRelayout.setVisibility(View.GONE);
        } else {
            if (AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) &&
                    CameraUtils.isSupportUserManagement(viewModel.getSelectedCameraInfo(camId).getFunction_bits()))
                binding.addActionRelayout.setVisibility(View.VISIBLE);
            else {
                binding.addActionRelayout.setVisibility(View.GONE);
            }
        }
    }

    private void initClickListeners() {
        binding.backBtn.setOnClickListener(view -> {
            setResult(Activity.RESULT_OK);
            finish();
        });

        // Same path as the view model's addGroupEvent, so the size limit is checked before any
        // name dialog opens.
        binding.addActionRelayout.setOnClickListener(view -> {
            addGroup();
        });
    }


    private void initObservers() {

        viewModel.getRefreshListEvent().observe(this, item -> {
            if (binding.recyclerView.getAdapter() != null)
                binding.recyclerView.getAdapter().notifyDataSetChanged();
        });

        viewModel.addGroupEvent.observe(this, item -> {
            addGroup();
        });

        // After a group is added the counts are checked again, which hides the add row once the
        // first group exists.
        viewModel.getAddGroupFinishEvent().observe(this, item -> {
            checkGroupCounts();
            if (binding.recyclerView.getAdapter() != null)
                binding.recyclerView.getAdapter().notifyDataSetChanged();
        });


        // Deletion always goes through a confirmation dialog; the group is only removed when OK is
        // pressed.
        viewModel.getDeleteGroupEvent().observe(this, item -> {
            showDeleteGroupDialog(item).show();
        });

        // Power on and off share sendRoomDoAction with the group id and true or false for every
        // device in that group.
        viewModel.getAllGroupDevicePowerOnEvent().observe(this, item -> {
            viewModel.sendRoomDoAction(item.getGroup_id(), true);
        });
        viewModel.getAllGroupDevicePowerOffEvent().observe(this, item -> {
            viewModel.sendRoomDoAction(item.getGroup_id(), false);
        });

        // A response code of 0 shows nothing; any other code shows a failure dialog with the
        // reported failReason when hasFailCode is set, and otherwise the text FailCodeConverter
        // gives for code 2.
        viewModel.onSendCmdCompleteEvent.observe(this, item -> {
            if (item.responseCode != 0) {
                if (item.hasFailCode) {
                    String title = getResources().getText(R.string.failed).toString();
                    String errorString = FailCodeConverter.toString(getResources(), item.failReason);
                    new MessageDialog(getActivity(), title, errorString)
                            .setCallback(result -> {
                            })
                            .show();
                } else {
                    String title = getResources().getText(R.string.failed).toString();
                    String errorString = FailCodeConverter.toString(getResources(), 2);
                    new MessageDialog(getActivity(), title, errorString)
                            .setCallback(result -> {
                            })
                            .show();
                }
            }
        });

        // The group is selected in the view model before the settings fragment opens; that
        // fragment gets an empty Bundle, so the selection is the only group identity passed here.
        // Request code 13 comes back through onActivityResult.
        viewModel.getGotoGroupDetailEvent().observe(this, item -> {
            viewModel.selectGroupInfo(item.getGroup_id());
            startFragmentForResult(R.id.rightFrameLayout, RoomSettingsFragment.newInstance(new Bundle()), 13);
        });

    }

    private void addGroup() {
        // When the room-and-group limit is reached, only an information dialog appears and no name
        // dialog is built.
        if (viewModel.checkRoomAndGroupSizeIsMax(camId)) {
            new AlertCustomDialog(getActivity())
                    .setTitle(R.string.exceeded_the_maximum_number_of_room_group)
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show();
        } else
            addGroupByName()
                    .show();
    }

    /**
     * Builds the dialog without showing it; each caller calls show(). Each call inflates a new
     * layout, so text typed earlier is not carried over.
     */
    private AlertCustomDialog addGroupByName() {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.zwave_change_node_name, null);

        EditText edt = (EditText) v.findViewById(R.id.node_name);
        edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Gives EditTextLimitWatcher a limit of 24, the same number the OK handler tests against
        // the encoded name bytes.
        EditTextLimitWatcher lines = new EditTextLimitWatcher(this.getActivity(), 24, edt);
        edt.addTextChangedListener(lines);


        TextView inputName = (TextView) v.findViewById(R.id.support_type_name_txt);
        inputName.setText(R.string.enter_the_name_of_group);
        inputName.setTextColor(getResources().getColor(R.color.confio_radiobutton_circle_color));

        return new AlertCustomDialog(getActivity())
                .setView(v)
                .setTitle(R.string.easyhomes_add_group_name)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The encoded length decides the size check: 24 or more encoded bytes are
                    // rejected, so at most 23 are accepted; a name encoding to 30 bytes shows the
                    // length error.
                    byte[] bRoomName = StringUtils.encodeNamebyGSSc(edt.getText().toString());
                    if (bRoomName.length >= 24) {
                        addFailGroupNameLength()
                                .show();
                    } else {
                        // Emptiness is tested on the plain getBytes() of the text; since a length
                        // is never negative, the else-if branch below is reached only for length
                        // 0.
                        byte[] name = edt.getText().toString().getBytes();
                        if (name.length > 0) {
                            // Both checkGroupName and checkRoomName must return true; a failure in
                            // either shows the same duplicate-name dialog.
                            if (viewModel.checkGroupName(edt.getText().toString())) {
                                if (viewModel.checkRoomName(edt.getText().toString())) {
                                    viewModel.AddGroupInfoWithName(edt.getText().toString(), cd.camId);
                                    InputMethodManager imm =
                                            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    // The keyboard is hidden only after a successful add or on
                                    // Cancel; error paths leave it to the next name dialog.
                                    imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
                                } else {
                                    addFailSameGroupName()
                                            .show();
                                }
                            } else {
                                addFailSameGroupName()
                                        .show();
                            }
                        } else if (name.length == 0) {
                            addFailGroupNameEmpty()
                                    .show();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    InputMethodManager imm =
                            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
                }).create();
    }

    /**
     * The empty-name, length and duplicate-name error dialogs have no cancel button, and OK builds
     * and shows a new name dialog, so the user loops until a name passes or they cancel.
     */
    private AlertCustomDialog addFailGroupNameEmpty() {
        return new AlertCustomDialog(getActivity())
                .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    addGroupByName().show();
                })
                .setCancelButtonGone()
                .create();
    }

    private AlertCustomDialog addFailGroupNameLength() {
        return new AlertCustomDialog(getActivity())
                .setTitle(R.string.group_name_exceeds_max_length)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    addGroupByName().show();
                })
                .setCancelButtonGone()
                .create();
    }

    private AlertCustomDialog addFailSameGroupName() {
        return new AlertCustomDialog(getActivity())
                .setTitle(R.string.group_name_can_not_be_the_same)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    addGroupByName().show();
                })
                .setCancelButtonGone()
                .create();
    }


    /**
     * Cancel does nothing; only OK passes the group id and cd.camId to removeGroupByGroupId.
     */
    private AlertCustomDialog showDeleteGroupDialog(GroupInfo groupInfo) {
        return new AlertCustomDialog(getActivity())
                .setMessage(R.string.remove_group_name)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    viewModel.removeGroupByGroupId(groupInfo.getGroup_id(), cd.camId);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {

                })
                .create();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 13, the group settings screen, is handled. On RESULT_OK the room
        // selection is cleared, cd is reloaded and the loading dialog dismissed; the list is
        // refreshed whatever the result.
        switch (requestCode) {
            case 13:
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.deselectRoomInfo();
                    cd = viewModel.getCurrentCameraDataFromRealm(camId);
                    dismissLoadingDialog();
                }
                viewModel.callRefreshListEvent();
                break;
        }
    }

    /**
     * device update state interface
     *
     * @param updateState {@link com.cydenex.utility.ZwaveDeviceUpdateListener.UpdateState}
     * @param data        payload data
     * @param deviceType  {@link com.cydenex.utility.ZwaveDeviceUpdateListener.DeviceType}
     */
    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState updateState, byte[] data,
            ZwaveDeviceUpdateListener.DeviceType deviceType) {
        Log.e("Alex", "Device deviceUpdateStatus:" + updateState.toString());
        // UPDATE redraws the list after a 100 ms delay, RECONNECT starts a new connection, and any
        // other state is only logged.
        if (updateState == ZwaveDeviceUpdateListener.UpdateState.UPDATE) {
            binding.recyclerView.postDelayed(() -> {
                if (binding.recyclerView.getAdapter() != null) {
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
            }, 100);
        } else if (updateState == ZwaveDeviceUpdateListener.UpdateState.RECONNECT) {
            connectStart();
        }
    }

    /**
     * Each call makes a new task with the current authority and camera data freshly loaded for
     * camId, so it never uses the possibly stale cd field.
     */
    private void connectStart() {
        CamreaConnecttionTask showTask = new CamreaConnecttionTask();
        showTask.setAuthority(viewModel.getCurrentAuthority());
        showTask.execute(viewModel.getCurrentCameraDataFromRealm(camId));
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        connectStart();
    }

    @Override
    public void onStart() {
        // Each start redraws the list, schedules a connection 1500 ms later and registers for
        // device updates; onStop undoes only the registration.
        if (binding.recyclerView.getAdapter() != null) {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
        new Handler().postDelayed(() -> {
            connectStart();
        }, 1500);
        ZwaveDeviceUpdateListener.instance().registerUpdateState(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK and finishes before the superclass handles back, matching the back
        // button's behaviour.
        setResult(Activity.RESULT_OK);
        finish();
        super.onBackPressed();
    }

    private void sendToRefresEvent() {
        // Built with the class names of DeviceListMainFragment and EasyHomesMainActivity and a
        // "Refresh" flag of true, then posted on the default EventBus.
        EventMessage message = new EventMessage(DeviceListMainFragment.class.getName(),
                EasyHomesMainActivity.class.getName());
        message.putBoolean("Refresh", true);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onDestroyView() {
        // Runs every time the view is destroyed, including after the early finish() in
        // onCreateView.
        sendToRefresEvent();
        super.onDestroyView();
    }
}
