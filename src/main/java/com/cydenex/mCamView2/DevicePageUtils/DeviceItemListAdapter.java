/*
 * Adapts one camera's device list, held by the view model, to a drag-sortable RecyclerView. When
 * the camera's ring flag is 1, a fixed ring row sits at adapter position 0, and each device row is
 * shifted down by one. Every method repeats that offset when turning adapter positions into list
 * indexes, both for binding and for moves passed back to the view model. Row 0 can neither be
 * dragged nor dropped onto, so the device order the view model keeps never includes the ring row.
 */
package com.cydenex.mCamView2.DevicePageUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoItemUiBinding;
import com.cydenex.viewmodel.NewDevicePageViewModel;

/**
 * The adapter keeps no list of its own; each call reads the current list and ring flag from the
 * view model by camId.
 */
public class DeviceItemListAdapter extends RecyclerView.Adapter<DeviceItemViewHolder> implements DraggableItemAdapter<DeviceItemViewHolder> {

    private NewDevicePageViewModel deviceViewModel;
    private String camId;
    public DeviceItemListAdapter(NewDevicePageViewModel deviceViewModel , String camId) {
        this.deviceViewModel = deviceViewModel;
        this.camId = camId;
        // Stable ids let RecyclerView follow rows by id while they are dragged; getItemId supplies
        // node ids for device rows.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public DeviceItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ZwaveNewInfoItemUiBinding binding = ZwaveNewInfoItemUiBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new DeviceItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceItemViewHolder holder, int position) {
        // With the ring flag set, position 0 is the ring row and position p shows device p-1. For
        // example, adapter position 3 binds list index 2.
        if ( deviceViewModel.getSelectedCameraInfo(camId).getIsRingEnable() == 1 ){
            if ( position == 0 ){
                holder.bindRing(deviceViewModel,camId);
            }else{
                holder.bind(deviceViewModel.getAllDeviceList(camId).get(position-1),deviceViewModel,camId);
            }
        }else{
            holder.bind(deviceViewModel.getAllDeviceList(camId).get(position),deviceViewModel,camId);
        }
    }

    @Override
    public int getItemCount() {
        // With no device list, the count is the ring flag alone, so only the ring row can appear.
        if (deviceViewModel.getAllDeviceList(camId) == null ){
            return deviceViewModel.getSelectedCameraInfo(camId).getIsRingEnable();
        }
        // The ring flag is added as a count of extra rows. Five devices with the flag at 1 give 6
        // rows, and 5 with it at 0.
        return deviceViewModel.getAllDeviceList(camId).size() + deviceViewModel.getSelectedCameraInfo(camId).getIsRingEnable() ;
    }

    @Override
    public long getItemId(int position) {
        if ( deviceViewModel.getSelectedCameraInfo(camId).getIsRingEnable() > 0 ){
            if ( position == 0 ){
                // Fixed id for the ring row, kept apart from the node-id ids of device rows.
                return 256;
            }else{
                return deviceViewModel.getAllDeviceList(camId).get(position-1).getNode_id();
            }
        }else{
            return deviceViewModel.getAllDeviceList(camId).get(position).getNode_id();
        }
    }

    @Override
    public boolean onCheckCanStartDrag(@NonNull DeviceItemViewHolder holder, int position, int x, int y) {
        // The ring row at position 0 cannot be picked up; with no ring row, every row can be
        // dragged.
        if ( deviceViewModel.getSelectedCameraInfo(camId).getIsRingEnable() == 1 ){
            if ( position == 0 ){
                return false;
            }else{
                return true;
            }
        }else{
            return true;
        }
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull DeviceItemViewHolder holder, int position) {
        // No draggable range is given, so only onCheckCanStartDrag and onCheckCanDrop keep row 0
        // in place.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if ( deviceViewModel.getSelectedCameraInfo(camId).getIsRingEnable() == 1 ){
            // Moves that target position 0 are ignored. Other moves are turned into list indexes
            // first: a move from 3 to 1 becomes moveDeviceList(2, 0).
            if ( toPosition >0 ) {
                deviceViewModel.moveDeviceList(fromPosition - 1 , toPosition - 1,camId);
            }
        }else{
            deviceViewModel.moveDeviceList(fromPosition , toPosition,camId);
        }
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        if ( deviceViewModel.getSelectedCameraInfo(camId).getIsRingEnable() == 1 ){
            // Refusing drops on position 0 keeps the ring row first.
            if ( dropPosition == 0 ){
                return false;
            }else{
                return true;
            }
        }else{
            return true;
        }
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinding every row lets each holder's bind pick up its changed drag-state flags and
        // repaint its background.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }


}
