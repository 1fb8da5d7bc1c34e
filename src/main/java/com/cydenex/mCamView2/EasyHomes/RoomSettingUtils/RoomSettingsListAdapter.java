/*
 * Lists the node ids of the room or group selected in the view model, one row per node, and passes
 * each id to RoomSettingsListHolder.bind. The constructor decides between group and room mode and
 * captures the selected group or room once. Count, bind and id then all read from that same
 * captured object. Group ids come from an array and are masked to 0..255; room ids come from the
 * room's node id list.
 */
package com.cydenex.mCamView2.EasyHomes.RoomSettingUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.databinding.ZwaveNewInfoItemUiBinding;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.RoomNodeIdArray;

public class RoomSettingsListAdapter extends RecyclerView.Adapter<com.cydenex.mCamView2.EasyHomes.RoomSettingUtils.RoomSettingsListHolder>
{
    ZwaveRoomSettingsPageViewModel viewModel;

    boolean isFromGroup;
    GroupInfo groupInfo;
    RoomInfo roomInfo;


    /**
     * Switching between group and room, or choosing another selection, needs a new adapter,
     * because the mode and source are fixed here.
     */
    public RoomSettingsListAdapter(ZwaveRoomSettingsPageViewModel model) {
        this.viewModel = model;

        setHasStableIds(false);
        isFromGroup = this.viewModel.isFromGroup();
        if(isFromGroup)
            groupInfo = this.viewModel.getSelectGroup();
        else
            roomInfo = this.viewModel.getSelectRoom();
    }

    @Override
    public com.cydenex.mCamView2.EasyHomes.RoomSettingUtils.RoomSettingsListHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {

        ZwaveNewInfoItemUiBinding itemRichBinding = ZwaveNewInfoItemUiBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);

        return new RoomSettingsListHolder(itemRichBinding, viewModel);
    }

    @Override
    public void onBindViewHolder(RoomSettingsListHolder roomSettingsListHolder, int i) {

        //We can't display all content or setListener here.
        //In order, we just locate what group or room id we need to be bound.
        if(isFromGroup)
            roomSettingsListHolder.bind(groupInfo.getNode_id()[i]&0xFF);
        else
            roomSettingsListHolder.bind(roomInfo.realmGet$room_node_id().get(i).getNode_id());

    }

    @Override
    public int getItemCount() {
        if(isFromGroup)
            return groupInfo.getNode_id().length;
        else
            return roomInfo.realmGet$room_node_id().size();

    }

    @Override
    public long getItemId(int position) {
        if(isFromGroup)
            return groupInfo.getNode_id()[position]&0xFF;
        else
            return Integer.valueOf(roomInfo.realmGet$room_node_id().get(position).getNode_id());

    }

}
