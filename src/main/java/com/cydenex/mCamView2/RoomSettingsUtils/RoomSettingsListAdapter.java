package com.cydenex.mCamView2.RoomSettingsUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.databinding.ZwaveNewInfoItemUiBinding;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.RoomNodeIdArray;

/**
 * The devices of the room or group being edited, one RoomSettingsListHolder row per node id.
 * Whether a group or a room is shown is read from the view model once, when the adapter is made.
 */
public class RoomSettingsListAdapter extends RecyclerView.Adapter<RoomSettingsListHolder> {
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
    public RoomSettingsListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ZwaveNewInfoItemUiBinding binding = ZwaveNewInfoItemUiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RoomSettingsListHolder(binding, viewModel);
    }

    @Override
    public void onBindViewHolder(RoomSettingsListHolder holder, int position) {
        holder.bind(nodeIdAt(position), isFromGroup);
    }

    @Override
    public int getItemCount() {
        if (isFromGroup)
            return groupInfo == null ? 0 : groupInfo.getNode_id().length;
        return roomInfo == null ? 0 : roomInfo.realmGet$room_node_id().size();
    }

    // Group members are kept as unsigned bytes, room members as RoomNodeIdArray entries.
    private int nodeIdAt(int position) {
        if (isFromGroup)
            return groupInfo.getNode_id()[position] & 0xFF;
        return ((RoomNodeIdArray) roomInfo.realmGet$room_node_id().get(position)).getNode_id();
    }
}
