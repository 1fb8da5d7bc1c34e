/*
 * Feeds a draggable RecyclerView that shows one header row followed by either the room list or the
 * scene list of a single camera. Position 0 is always the header, and each later position p shows
 * entry p-1 of whichever list viewType selects; that list is read from the matching view model on
 * every count and bind. Drags are limited to the list rows, and a move is passed to the view model
 * with both positions shifted past the header. changeViewType only swaps the flag, and the row
 * count and contents follow it on the next refresh.
 */
package com.cydenex.mCamView2.EasyHomes.RoomUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.cydenex.mCamView2.databinding.RoomHeaderLayoutBinding;
import com.cydenex.mCamView2.databinding.RoomSceneItemWithSwipeUiBinding;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.NewScenePageViewModel;

public class RoomSceneItemWithHeaderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DraggableItemAdapter<RecyclerView.ViewHolder> {

    private static final int HEADER_VIEW = 0;
    private static final int ITEM_VIEW = 1;
    private NewRoomPageViewModel roomViewModel;
    private NewScenePageViewModel sceneViewModel;
    private ItemClickCallback callback;

    public enum ViewType{
        ROOM,
        SCENE
    }

    private String camId = "";
    private ViewType viewType = ViewType.ROOM;

    public RoomSceneItemWithHeaderListAdapter(
            NewRoomPageViewModel rViewModel,
            NewScenePageViewModel sViewModel,
            String camId,
            ItemClickCallback c
    ){
        this.roomViewModel = rViewModel;
        this.sceneViewModel = sViewModel;
        this.camId = camId;
        this.callback = c;
        // With stable ids on, RecyclerView matches rows by getItemId, which here is derived from
        // position.
        setHasStableIds(true);
    }

    public void changeViewType(ViewType type){
        // Guarded by the adapter's monitor, as is getViewType; no notify happens here, so callers
        // must refresh the list after switching.
        synchronized (this) {
            viewType = type;
        }
    }

    public ViewType getViewType(){
        synchronized (this){
            return this.viewType;
        }
    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y) {
        // The header at position 0 can never be picked up.
        return position != 0;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // No row can be dropped onto the header slot either.
        return dropPosition != 0;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
        // No range is returned, so the two position checks above are what keep rows below the
        // header.
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // This viewType is the int from getItemViewType, not the ROOM/SCENE field of the same
        // name.
        if(viewType == HEADER_VIEW){
            RoomHeaderLayoutBinding headerView = RoomHeaderLayoutBinding.inflate(inflater, parent, false);
            return new HeaderViewHolder(headerView);
        }else {
            RoomSceneItemWithSwipeUiBinding roomView = RoomSceneItemWithSwipeUiBinding.inflate(inflater, parent, false);
            return new RoomWithSceneItemViewHolder(roomView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof RoomWithSceneItemViewHolder){
            // The enum is re-read on each bind, so rows follow the current tab; with 3 rooms,
            // position 1 binds room index 0 and position 3 binds room index 2.
            if(getViewType() == ViewType.ROOM){
                ((RoomWithSceneItemViewHolder) holder).bindRoomInfo(
                        this.roomViewModel.getRoomInfo(camId).get(position - 1),
                        this.roomViewModel,
                        camId
                );
            }else{
                ((RoomWithSceneItemViewHolder) holder).bindSceneInfo(
                        this.sceneViewModel.getSceneInfo(camId).get(position - 1),
                        this.sceneViewModel,
                        camId
                );
            }
        }else if(holder instanceof HeaderViewHolder){
            ((HeaderViewHolder) holder).bind(
                    this.roomViewModel,
                    this.sceneViewModel,
                    camId,
                    getViewType(),
                    callback
            );
        }
    }

    @Override
    public int getItemCount() {
        //add header count is 1.
        int c = 1;
        // The header plus the selected list, so 3 scenes give 4 rows and an empty list gives just
        // the header.
        if(getViewType() == ViewType.ROOM){
            c += this.roomViewModel.getRoomInfo(camId).size();
        }else{
            c += this.sceneViewModel.getSceneInfo(camId).size();
        }
        return c;
    }

    @Override
    public void onMoveItem(int i, int i1) {
        // Targets at or before the header are ignored. Otherwise both positions drop by one, so
        // dragging row 2 to row 4 moves list entry 1 to 3.
        if(i1 > 0) {
            if (getViewType() == ViewType.ROOM) {
                this.roomViewModel.moveRoomList(i - 1, i1 - 1, camId);
            } else {
                this.sceneViewModel.moveSceneList(i - 1, i1 - 1, camId);
            }
        }
    }

    @Override
    public void onItemDragStarted(int i) {
        // Rebinds every row when a drag starts and when it ends, so the header and positions match
        // the reordered list.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int i, int i1, boolean b) {
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The header id is fixed at 999 and item ids follow position: position 1 gets 2 and
        // position 5 gets 6, so after a move the ids stay with the slots rather than the entries.
        if(position == 0){
            return 999;
        }else {
            return position + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return HEADER_VIEW;
        }else {
            return ITEM_VIEW;
        }
    }

    /**
     * Receives the header's tab taps: 0 for rooms, 1 for scenes.
     */
    public interface ItemClickCallback{
        void clickType(int index);
    }

}
