/*
 * Feeds the hotkey list from the view model's getHotkeys() list and lets the drag manager reorder
 * it. Positions are read straight from that list, moves are applied to it through moveHotkeyList,
 * and the whole list is rebound when a drag ends.
 */
package com.cydenex.mCamView2.EasyHomes.HotkeyUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.databinding.HotkeyItemWithSwipeUiBinding;
import com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;

public class HotkeyItemWithHeaderListAdapter
        extends RecyclerView.Adapter<HotkeyItemViewHolder>
        implements DraggableItemAdapter<HotkeyItemViewHolder> {

    private HouseModeWithHotkeyViewModel viewModel;
    private CameraData cd;

    public HotkeyItemWithHeaderListAdapter(HouseModeWithHotkeyViewModel viewModel) {
        this.viewModel = viewModel;
        this.cd = viewModel.getCurrentCameraDataFromRealm();
        // This runs in the constructor, before the RecyclerView can ask for a count or a row.
        viewModel.initHotkeysForRecycleView();
        // The drag wrapper tracks rows by id, so every hotkeyID in the list must be unique.
        setHasStableIds(true);
    }
    @Override
    public boolean onCheckCanStartDrag(HotkeyItemViewHolder holder, int position, int x, int y) {
        return true;
    }
    @Override
    public ItemDraggableRange onGetItemDraggableRange(HotkeyItemViewHolder holder, int position) {
        return null;
    }
    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // A drop back onto the same row leaves the list unchanged.
        if (fromPosition == toPosition) {
            return;
        }
        viewModel.moveHotkeyList(fromPosition, toPosition);
    }
    @Override
    public void onItemDragStarted(int position) {
    }
    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Rebinds all rows after any drag, whether or not the drop succeeded.
        notifyDataSetChanged();
    }
    @Override
    public HotkeyItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HotkeyItemWithSwipeUiBinding binding = HotkeyItemWithSwipeUiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HotkeyItemViewHolder(binding);
    }
    @Override
    public void onBindViewHolder(HotkeyItemViewHolder holder, int position) {
        HotkeyInfo item = viewModel.getHotkeys().get(position);
        holder.bind(item,viewModel,cd);
    }
    @Override
    public int getItemCount() {
        return viewModel.getHotkeys().size();
    }
    @Override
    public long getItemId(int position) {
        return viewModel.getHotkeys().get(position).getHotkeyID();
    }
    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Nothing may be dropped into position 0, so no dragged item can take the first place.
        return dropPosition != 0;
    }
}
