/*
 * Adapts the view model's camera list to a RecyclerView whose rows the user can drag to reorder.
 * Every count, bind and id lookup reads the view model's current list, so the adapter keeps no
 * copy of its own. Each drag step moves an entry in that list, and the end of a drag asks the view
 * model to refresh.
 */
package com.cydenex.Fragments.CameraList;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.cydenex.mCamView2.databinding.CameraListItemBinding;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;

public class CameraListDragAdapter extends RecyclerView.Adapter<CameraItemViewHolder> implements DraggableItemAdapter<CameraItemViewHolder> {
    NewCameraListPageViewModel viewModel;

    public CameraListDragAdapter(NewCameraListPageViewModel vm) {
        this.viewModel = vm;
        // Stable ids let the drag library follow a row while it moves; they come from getItemId.
        setHasStableIds(true);
    }

    @Override
    public CameraItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        CameraListItemBinding binding = CameraListItemBinding.inflate(layoutInflater, parent, false);
        return new CameraItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CameraItemViewHolder holder, int position) {
        CameraWithTuyaInfo cameraWithTuyaInfo = viewModel.getCameraWithTuyaInfos().get(position);
        holder.bind(cameraWithTuyaInfo, viewModel);
    }

    @Override
    public int getItemCount() {
        return viewModel.getCameraWithTuyaInfos().size();
    }

    @Override
    public long getItemId(int position) {
        CameraWithTuyaInfo cameraWithTuyaInfo = viewModel.getCameraWithTuyaInfos().get(position);
        // The camera id becomes the row's stable id, so two cameras with the same id would be
        // treated as one row.
        return Integer.valueOf(cameraWithTuyaInfo.getCamId());
    }

    @Override
    public boolean onCheckCanStartDrag(CameraItemViewHolder holder, int position, int x, int y) {
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(CameraItemViewHolder holder, int position) {
        // Returning null sets no range, so a row may be dropped at any position.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Runs on each step of a drag, so the view model's list must reorder here for later binds
        // to read the new order.
        viewModel.moveCameraList(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {

    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Runs whether or not the drop succeeded, since result is not checked.
        viewModel.doRefreshCameraListEvent();
    }
}
