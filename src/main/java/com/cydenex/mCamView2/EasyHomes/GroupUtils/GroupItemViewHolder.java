/*
 * Binds one group row: drag highlight, name, a power switch for all devices in the group, and
 * click targets for editing the icon, deleting, opening details and toggling power. Power taps are
 * gated on the view model's send status: only when it is DONE does a tap send a command and post a
 * 45-second runnable that resyncs the switch and resets the status. boundGroup records which group
 * this recycled holder currently shows, so that runnable does not redraw a row that now shows
 * another group.
 */
package com.cydenex.mCamView2.EasyHomes.GroupUtils;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.databinding.ZwaveGroupItemWithSwipeUiBinding;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.NewRoomPageViewModel.SendCmdStatus;
import com.cydenex.viewmodel.models.group.GroupInfo;

public class GroupItemViewHolder extends AbstractDraggableItemViewHolder {
    private ZwaveGroupItemWithSwipeUiBinding binding;
    private String TAG = "GroupItemViewHolder";
    /**
     * The last timeout posted from a power tap, kept so that a later bind can cancel it.
     */
    private Runnable powerTimeout;
    /**
     * Group most recently bound to this holder. The timeout compares against it by reference.
     */
    private GroupInfo boundGroup;

    public GroupItemViewHolder(@NonNull ZwaveGroupItemWithSwipeUiBinding itemBinding) {
        super(itemBinding.getRoot());
        binding = itemBinding;
    }

    public void bind(GroupInfo groupData, NewRoomPageViewModel roomViewModel, String camId){
        boundGroup = groupData;
        int dragState= getDragStateFlags();
        // The background changes only when the drag manager flags an update: gray while this row
        // is the one being dragged, transparent otherwise.
        if ((dragState& RecyclerViewDragDropManager.STATE_FLAG_IS_UPDATED)!=0){
            int bgResId;
            if ((dragState & RecyclerViewDragDropManager.STATE_FLAG_IS_ACTIVE) != 0) { // state:active
                bgResId=Color.GRAY;
            } else {
                bgResId=Color.TRANSPARENT;
            }
            binding.smContentView.setBackgroundColor(bgResId);
        }

        // Closes any swipe menu left open when this row showed another group.
        binding.sml.smoothCloseMenu();

        binding.zwaveRoomName.setSelected(true);
        binding.zwaveRoomName.setText(groupData.getRoom_name());

        initControlDeviceUI(groupData, roomViewModel, camId);

        initClickListeners(groupData, roomViewModel, camId);
        // Once the status is DONE again, any pending timeout is removed. The handler is null while
        // the view is detached, and the runnable may never have been created, so both are checked.
        if(roomViewModel.getSendStatus().getValue() == SendCmdStatus.DONE){
            if(binding.roomPower.getHandler() != null && powerTimeout != null) binding.roomPower.getHandler().removeCallbacks(powerTimeout);
        }
    }

    private void initClickListeners(GroupInfo groupData, NewRoomPageViewModel roomViewModel, String camId) {
        binding.zwaveInfoIcon.setOnClickListener(v->{
            roomViewModel.setEditGroupIconEvent(groupData);
        });
        binding.deleteImg.setOnClickListener(v->{
            roomViewModel.setDeleteGroupEvent(groupData);
        });

        binding.roomPower.setOnClickListener(v->{
            // Taps are ignored while an earlier command is still pending, that is, while the
            // status is not DONE.
            if(roomViewModel.getSendStatus().getValue() == SendCmdStatus.DONE) {
                // Sends the opposite of the current state: a group reported as on gets the
                // power-off event, and any other group gets the power-on event.
                if (roomViewModel.checkPowerOn(groupData,camId)) {
                    roomViewModel.setGroupAllDevicePowerOffEvent(groupData);
                } else {
                    roomViewModel.setGroupAllDevicePowerOnEvent(groupData);
                }
                // After 45 s the switch is redrawn from model state if the row still shows this group,
                // and the status is forced back to DONE, whether or not a reply came.
                powerTimeout = ()-> {
                    if (boundGroup == groupData) initControlDeviceUI(groupData, roomViewModel, camId);
                    roomViewModel.setSendCmdStatus(SendCmdStatus.DONE);
                };
                binding.roomPower.getHandler().postDelayed(powerTimeout, 45000);
            }
        });
        binding.getRoot().setOnClickListener(v->{
            roomViewModel.setGotoGroupDetailPage(groupData, camId);
        });
    }

    private void initControlDeviceUI(GroupInfo groupData, NewRoomPageViewModel roomViewModel, String camId) {
        // The switch is shown only when the group's devices can be controlled, and its checked
        // state mirrors checkPowerOn. INVISIBLE keeps the switch's layout space when it is hidden.
        if(roomViewModel.checkCanControlDevices(groupData,camId)) {
            if (roomViewModel.checkPowerOn(groupData, camId)) {
                binding.roomPower.setChecked(true);
            } else {
                binding.roomPower.setChecked(false);
            }
            binding.roomPower.setVisibility(View.VISIBLE);
        } else {
            binding.roomPower.setVisibility(View.INVISIBLE);
        }
    }

}
