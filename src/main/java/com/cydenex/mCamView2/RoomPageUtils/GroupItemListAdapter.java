/*
 * Feeds a draggable RecyclerView with the group list the view model holds for one camera ID,
 * binding each row through GroupItemViewHolder. Nothing is cached here: every count, bind and id
 * call reads getGroupInfo(camId) again, so the view model's list is the only source of order and
 * size. A drag reorders that list through moveGroupInfoList and redraws every row when a drag
 * starts and ends.
 */
package com.cydenex.mCamView2.RoomPageUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.cydenex.mCamView2.databinding.ZwaveNewGroupItemUiBinding;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.models.group.GroupInfo;

public class GroupItemListAdapter extends RecyclerView.Adapter<GroupItemViewHolder> implements DraggableItemAdapter<GroupItemViewHolder> {

    private NewRoomPageViewModel roomViewModel;
    private String camId;

    public GroupItemListAdapter(NewRoomPageViewModel viewModel,String camId) {
        this.roomViewModel = viewModel;
        this.camId = camId;
        // Stable IDs come from each group's group_id, so IDs must be unique within one camera's
        // list.
        setHasStableIds(true);
    }

    @Override
    public GroupItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ZwaveNewGroupItemUiBinding binding = ZwaveNewGroupItemUiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new GroupItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(GroupItemViewHolder holder, int position) {
        holder.bind(roomViewModel.getGroupInfo(camId).get(position),roomViewModel,camId);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows until the view model has one.
        if(roomViewModel.getGroupInfo(camId) == null){
            return 0;
        }
        return roomViewModel.getGroupInfo(camId).size();
    }

    @Override
    public long getItemId(int position) {
        return roomViewModel.getGroupInfo(camId).get(position).getGroup_id();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // The reorder happens in the view model, so positions read by onBindViewHolder and
        // getItemId match the new order after each move.
        roomViewModel.moveGroupInfoList(fromPosition, toPosition, camId);
    }

    @Override
    public void onItemDragStarted(int position) {
        // A full refresh makes every holder rebind and re-read its drag flags, which sets or
        // clears the gray background.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Returning true here and in onCheckCanStartDrag lets any row be dragged and dropped at
        // any position.
        return true;
    }

    @Override
    public boolean onCheckCanStartDrag(GroupItemViewHolder holder, int position, int x, int y) {
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(GroupItemViewHolder holder, int position) {
        return null;
    }
}
