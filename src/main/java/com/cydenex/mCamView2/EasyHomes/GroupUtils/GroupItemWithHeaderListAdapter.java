/*
 * Shows a camera's groups as a header row followed by one row per group, reorderable by drag
 * through the advrecyclerview draggable adapter contract. Position 0 is the header, and position p
 * of 1 or more maps to index p − 1 of getGroupInfo(camId), which is re-read on every call. Moves
 * are applied to the view model while the drag runs, and the header can neither be dragged nor
 * take a drop. The header holder here is the group package's HeaderViewHolder.
 */
package com.cydenex.mCamView2.EasyHomes.GroupUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.cydenex.mCamView2.databinding.GroupHeaderLayoutBinding;
import com.cydenex.mCamView2.databinding.ZwaveGroupItemWithSwipeUiBinding;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.models.group.GroupInfo;

import java.util.List;

public class GroupItemWithHeaderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements DraggableItemAdapter<RecyclerView.ViewHolder> {
    private NewRoomPageViewModel roomViewModel;
    private String camId = "";
    private static final int HEADER_VIEW = 0;
    private static final int ITEM_VIEW = 1;

    public GroupItemWithHeaderListAdapter(NewRoomPageViewModel roomViewModel, String camId){
        this.roomViewModel = roomViewModel;
        this.camId = camId;
        // Stable ids come from getItemId: 256 for the header and each group's group_id for the
        // rows. They keep rows matched across the notifyDataSetChanged calls made during a drag.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == HEADER_VIEW) {
            GroupHeaderLayoutBinding headBinding = GroupHeaderLayoutBinding.inflate(inflater, viewGroup, false);
            return new HeaderViewHolder(headBinding);
        } else {
            ZwaveGroupItemWithSwipeUiBinding infoItemBinding = ZwaveGroupItemWithSwipeUiBinding.inflate(inflater, viewGroup, false);
            return new GroupItemViewHolder(infoItemBinding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder type rather than the position. The type comes from the position
        // through getItemViewType, so only position 0 gets a header holder. Row p binds group
        // index p − 1, so position 3 binds index 2.
        if (viewHolder instanceof GroupItemViewHolder) {
            List<GroupInfo> groupInfoArrayList =  roomViewModel.getGroupInfo(camId);
            ((GroupItemViewHolder) viewHolder).bind(groupInfoArrayList.get(position-1), roomViewModel, camId);
        } else if(viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder)viewHolder).bind(roomViewModel, camId);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows only the header. Otherwise the count is the group count plus one, so
        // an empty list also gives 1 and 3 groups give 4.
        if(roomViewModel.getGroupInfo(camId) == null) return 1;
        return roomViewModel.getGroupInfo(camId).size() + 1;
    }

    @Override
    public long getItemId(int position) {
        if(position == 0) return 256L;
        else return roomViewModel.getGroupInfo(camId).get(position - 1).getGroup_id();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Moves onto the header at position 0 are ignored. Other moves are shifted into list
        // indices, so moving row 1 to row 3 moves group index 0 to index 2.
        if(toPosition>0) {
            roomViewModel.moveGroupInfoList(fromPosition-1, toPosition-1, camId);
        }
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinds every row, so GroupItemViewHolder.bind reads the current drag state flags and
        // sets its gray or transparent background; the same happens when the drag finishes.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) return HEADER_VIEW;
        else return ITEM_VIEW;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Refusing position 0 keeps every group below the header.
        if(dropPosition == 0){
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y) {
        // Only the header is kept from starting a drag.
        if(position == 0){
            return false;
        } else {
            return true;
        }
    }
}
