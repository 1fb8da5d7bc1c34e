package com.cydenex.mCamView2.SortGatewayUtils;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.cydenex.mCamView2.databinding.SortCameraListItemBinding;
import com.cydenex.viewmodel.NewHomeListPageViewModel;

/**
 * The phone's saved gateway ("home") list: one row per home of the view model, in its stored
 * order. A long press drags a row; dropping it rewrites the order through the view model.
 */
public class ZwaveCameraListDragAdapter extends RecyclerView.Adapter<ZwaveCameraItemVIewHolder>
        implements DraggableItemAdapter<ZwaveCameraItemVIewHolder> {

    /** Told when a row's home icon is tapped, with the spinner the row starts for it. */
    public interface ViewCallback {
        void onViewClick(ObjectAnimator animator, ImageView imageView);
    }

    private final NewHomeListPageViewModel viewModel;
    private final ViewCallback callback;

    public ZwaveCameraListDragAdapter(NewHomeListPageViewModel viewModel, ViewCallback callback) {
        this.viewModel = viewModel;
        this.callback = callback;
        // the drag manager needs stable ids; the gateway id is unique per row
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public ZwaveCameraItemVIewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SortCameraListItemBinding binding =
                SortCameraListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ZwaveCameraItemVIewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ZwaveCameraItemVIewHolder holder, int position) {
        holder.bind(viewModel.getCameraList().get(position), viewModel, callback);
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
    public boolean onCheckCanStartDrag(@NonNull ZwaveCameraItemVIewHolder holder, int position, int x, int y) {
        // no dragging while the logout/remove buttons are shown
        return !viewModel.getShowSettingStatus();
    }

    @Nullable
    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull ZwaveCameraItemVIewHolder holder, int position) {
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
