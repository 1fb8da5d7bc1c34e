package com.cydenex.mCamView2.RoomSettingsUtils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoItemUiBinding;
import com.cydenex.mCamView2.databinding.ZwaveRoomSettingsViewFunctionBinding;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.RoomNodeIdArray;

/**
 * The room or group being edited: a header row (name field, device-edit, password-warning, sensor
 * chart and schedule buttons, which fire the view model's header events), then one
 * RoomSettingsListHolder row per node id. Whether a group or a room is shown is read from the view
 * model once, when the adapter is made.
 */
public class RoomSettingsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = 0, DEVICE = 1;
    private final ZwaveRoomSettingsPageViewModel viewModel;
    private final boolean isFromGroup;
    private GroupInfo groupInfo;
    private RoomInfo roomInfo;

    public RoomSettingsListAdapter(ZwaveRoomSettingsPageViewModel viewModel) {
        this.viewModel = viewModel;
        isFromGroup = viewModel.isFromGroup();
        if (isFromGroup)
            groupInfo = viewModel.getSelectGroup();
        else
            roomInfo = viewModel.getSelectRoom();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER : DEVICE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            return new HeaderHolder(ZwaveRoomSettingsViewFunctionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        ZwaveNewInfoItemUiBinding binding = ZwaveNewInfoItemUiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RoomSettingsListHolder(binding, viewModel);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).bind();
        } else {
            ((RoomSettingsListHolder) holder).bind(nodeIdAt(position - 1), isFromGroup);
        }
    }

    @Override
    public int getItemCount() {
        if (isFromGroup)
            return 1 + (groupInfo == null ? 0 : groupInfo.getNode_id().length);
        return 1 + (roomInfo == null ? 0 : roomInfo.realmGet$room_node_id().size());
    }

    // Group members are kept as unsigned bytes, room members as RoomNodeIdArray entries.
    private int nodeIdAt(int position) {
        if (isFromGroup)
            return groupInfo.getNode_id()[position] & 0xFF;
        return roomInfo.realmGet$room_node_id().get(position).getNode_id();
    }

    /** A thermostat (set point or A/C) in the room gives it a weekly schedule. */
    private boolean hasThermostat() {
        for (ZwaveAllInfoData device : viewModel.getCurrentDevicesBySelectRoomInfo()) {
            if (device.cmd_Status_list == null) continue;
            for (ZwaveAllInfoData.CmdStatus status : device.cmd_Status_list) {
                if (status.support_setpoint_thermostat == 1 || status.support_thermostat == 1) return true;
            }
        }
        return false;
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {
        private final ZwaveRoomSettingsViewFunctionBinding binding;
        private final View schedule;

        HeaderHolder(ZwaveRoomSettingsViewFunctionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            schedule = binding.getRoot().findViewById(R.id.room_schedule_bt);
            // The room's camera and sensors are not chosen on this page.
            binding.camNameSpinnerLayout.setVisibility(View.GONE);
            ((View) binding.tempTxt.getParent()).setVisibility(View.GONE);
            ((View) binding.humiTxt.getParent()).setVisibility(View.GONE);
            ((View) binding.lumiTxt.getParent()).setVisibility(View.GONE);
            binding.roomNameEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A typed name different from the kept one shows the page's save button.
                    if (!s.toString().equals(viewModel.roomName)) {
                        viewModel.roomName = s.toString();
                        viewModel.showUpdateEvent.call();
                    }
                }
            });
            binding.roomEditBt.setOnClickListener(v -> viewModel.doRoomEditBtEvent.call());
            binding.warningPwError.setOnClickListener(v -> viewModel.doClickPWButtonEvent.call());
            binding.roomTemp.setOnClickListener(v -> viewModel.doClickTempButtonEvent.call());
            schedule.setOnClickListener(v -> viewModel.doClickScheduleButtonEvent.call());
        }

        void bind() {
            if (!binding.roomNameEt.getText().toString().equals(viewModel.roomName)) {
                binding.roomNameEt.setText(viewModel.roomName);
            }
            binding.warningPwError.setVisibility(viewModel.showPasswordError.get() ? View.VISIBLE : View.GONE);
            // A group has no sensor chart or schedule.
            binding.roomTemp.setVisibility(isFromGroup ? View.GONE : View.VISIBLE);
            schedule.setVisibility(!isFromGroup && hasThermostat() ? View.VISIBLE : View.GONE);
        }
    }
}
