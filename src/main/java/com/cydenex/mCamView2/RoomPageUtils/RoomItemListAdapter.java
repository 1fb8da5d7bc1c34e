/*
 * Feeds a draggable RecyclerView with the room list the view model holds for one camera ID,
 * binding each row through RoomItemViewHolder. Count, binding and IDs all read getRoomInfo(camId)
 * on each call, so the view model's list alone decides row order and size. Dragging hands reorders
 * to moveRoomList and refreshes every row when a drag starts and ends, in the same way as
 * GroupItemListAdapter does for groups.
 */
package com.cydenex.mCamView2.RoomPageUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.cydenex.mCamView2.databinding.ZwaveNewRoomItemUiBinding;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.models.room.RoomInfo;

public class RoomItemListAdapter extends RecyclerView.Adapter<RoomItemViewHolder> implements DraggableItemAdapter<RoomItemViewHolder> {

    private NewRoomPageViewModel roomViewModel;
    private String camId;

    public RoomItemListAdapter(NewRoomPageViewModel viewModel, String camId) {
        this.roomViewModel = viewModel;
        this.camId = camId;
        // Stable IDs come from each room's room_id, so room IDs must be unique within one camera's
        // list.
        setHasStableIds(true);
    }

    @Override
    public RoomItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ZwaveNewRoomItemUiBinding binding = ZwaveNewRoomItemUiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RoomItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RoomItemViewHolder holder, int position) {

        holder.bind(roomViewModel.getRoomInfo(camId).get(position), roomViewModel, camId);
    }

    @Override
    public int getItemCount() {
        // A null room list shows no rows until the view model supplies one.
        if(roomViewModel.getRoomInfo(camId) == null) {
            return 0;
        }
        return roomViewModel.getRoomInfo(camId).size();
    }

    @Override
    public long getItemId(int position) {

        return roomViewModel.getRoomInfo(camId).get(position).getRoom_id();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // The move is applied to the view model's list, so later binds and getItemId see rooms in
        // their new order.
        roomViewModel.moveRoomList(fromPosition, toPosition, camId);
    }

    @Override
    public void onItemDragStarted(int position) {
        // Every visible row rebinds, so each holder can redraw for the drag that just started.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Every row rebinds again once the drag ends, whatever the result flag says.
        notifyDataSetChanged();
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Returning true here and in onCheckCanStartDrag lets any room be dragged from any point
        // and dropped at any position.
        return true;
    }

    @Override
    public boolean onCheckCanStartDrag(RoomItemViewHolder holder, int position, int x, int y) {
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(RoomItemViewHolder holder, int position) {
        return null;
    }

}
