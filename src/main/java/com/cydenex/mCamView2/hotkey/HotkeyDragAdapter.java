package com.cydenex.mCamView2.hotkey;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.databinding.HotkeyItemBinding;

/**
 * The hotkey grid of the house-mode page, backed by the view model's live hotkey list. In edit
 * mode a long press drags a hotkey; the new order is written to Realm when the drop ends.
 */
public class HotkeyDragAdapter extends RecyclerView.Adapter<HotkeyViewHolder>
        implements DraggableItemAdapter<HotkeyViewHolder> {

    private final HouseModeWithHotkeyViewModel viewModel;
    private final CameraData cd;

    public HotkeyDragAdapter(HouseModeWithHotkeyViewModel viewModel) {
        this.viewModel = viewModel;
        this.cd = viewModel.getCurrentCameraDataFromRealm();
        // the list must be attached before the first count or bind
        viewModel.initHotkeysForRecycleView();
        // the drag manager tracks rows by id; hotkey ids are unique per gateway
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public HotkeyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HotkeyItemBinding binding = HotkeyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HotkeyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull HotkeyViewHolder holder, int position) {
        holder.bind(viewModel.getHotkeys().get(position), viewModel, cd);
    }

    @Override
    public int getItemCount() {
        return viewModel.getHotkeys() == null ? 0 : viewModel.getHotkeys().size();
    }

    @Override
    public long getItemId(int position) {
        return viewModel.getHotkeys().get(position).getHotkeyID();
    }

    @Override
    public boolean onCheckCanStartDrag(@NonNull HotkeyViewHolder holder, int position, int x, int y) {
        // reordering belongs to edit mode, like renaming and deleting
        return viewModel.isEditMode.get();
    }

    @Nullable
    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull HotkeyViewHolder holder, int position) {
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) return;
        viewModel.moveHotkeyList(fromPosition, toPosition);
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
        if (result && fromPosition != toPosition) viewModel.updateHotkeyOrder();
        notifyDataSetChanged();
    }
}
