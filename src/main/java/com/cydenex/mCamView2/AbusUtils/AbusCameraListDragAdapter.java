package com.cydenex.mCamView2.AbusUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.cydenex.mCamView2.databinding.AbusCameraListItemBinding;
import com.cydenex.viewmodel.NewHomeListPageViewModel;

/**
 * The saved homes of the camera list, one row per home in the view model's stored order. A long
 * press drags a row; dropping it rewrites the order through the view model.
 */
public class AbusCameraListDragAdapter extends RecyclerView.Adapter<AbusCameraItemVIewHolder>
        implements DraggableItemAdapter<AbusCameraItemVIewHolder> {
    private final NewHomeListPageViewModel viewModel;

    public AbusCameraListDragAdapter(NewHomeListPageViewModel viewModel) {
        this.viewModel = viewModel;
        // The drag manager follows a moving row by its id.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public AbusCameraItemVIewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbusCameraListItemBinding binding =
                AbusCameraListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AbusCameraItemVIewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AbusCameraItemVIewHolder holder, int position) {
        holder.bind(viewModel.getCameraList().get(position), viewModel);
    }

    @Override
    public int getItemCount() {
        return viewModel.getCameraList().size();
    }

    @Override
    public long getItemId(int position) {
        String camId = viewModel.getCameraList().get(position).getCamId();
        try {
            return Long.parseLong(camId);
        } catch (NumberFormatException e) {
            return camId != null ? camId.hashCode() : RecyclerView.NO_ID;
        }
    }

    @Override
    public boolean onCheckCanStartDrag(@NonNull AbusCameraItemVIewHolder holder, int position, int x, int y) {
        // No reordering while the logout and remove controls are shown.
        return !viewModel.getShowSettingStatus();
    }

    @Nullable
    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull AbusCameraItemVIewHolder holder, int position) {
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) return;
        viewModel.moveCameraList(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }
}
