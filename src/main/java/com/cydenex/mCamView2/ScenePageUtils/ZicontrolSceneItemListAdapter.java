/*
 * Feeds one camera's scene list from the view model into a RecyclerView whose rows can be dragged
 * to reorder them. Every count, bind and id call reads the list fresh through getSceneInfo(camId),
 * so once onMoveItem has the view model move an entry, later binds see the new order. The start
 * and the end of a drag both redraw every row.
 */
package com.cydenex.mCamView2.ScenePageUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.cydenex.mCamView2.databinding.ZicontrolSceneItemUiBinding;
import com.cydenex.viewmodel.NewScenePageViewModel;
import com.cydenex.viewmodel.models.scene.SceneInfo;

public class ZicontrolSceneItemListAdapter extends RecyclerView.Adapter<ZicontrolSceneItemViewHolder>
        implements DraggableItemAdapter<ZicontrolSceneItemViewHolder> {

    private String camId = "";
    private NewScenePageViewModel sceneViewModel;

    public ZicontrolSceneItemListAdapter(NewScenePageViewModel sceneViewModel, String camId) {
        this.sceneViewModel = sceneViewModel;
        this.camId = camId;
        // Stable ids come from getItemId, so each scene ID must be unique within this camera's
        // list for rows to be tracked correctly while they move.
        setHasStableIds(true);
    }

    @Override
    public ZicontrolSceneItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        ZicontrolSceneItemUiBinding itemBinding = ZicontrolSceneItemUiBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ZicontrolSceneItemViewHolder(itemBinding);

    }

    @Override
    public void onBindViewHolder(ZicontrolSceneItemViewHolder viewHolder, int position) {
        // There is no null check here because binds only happen while getItemCount is above zero,
        // and that needs a non-null list.
        SceneInfo sceneInfo = sceneViewModel.getSceneInfo(camId).get(position);
        viewHolder.bind(sceneInfo, sceneViewModel, camId);
    }

    @Override
    public int getItemCount() {
        // A missing list counts as an empty one, so the view shows no rows instead of failing.
        if(sceneViewModel.getSceneInfo(camId) == null){
            return 0;
        }
        return sceneViewModel.getSceneInfo(camId).size();
    }

    @Override
    public long getItemId(int position) {
        return sceneViewModel.getSceneInfo(camId).get(position).getSceneID();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Only the view model's list changes here; the full redraw comes later in
        // onItemDragFinished.
        sceneViewModel.moveSceneList(fromPosition, toPosition, camId);
    }

    @Override
    public void onItemDragStarted(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }

    /**
     * A drag may start from any touch point on any row.
     */
    @Override
    public boolean onCheckCanStartDrag(ZicontrolSceneItemViewHolder holder, int position, int x, int y) {
        // x, y --- relative from the itemView's top-left
        return true;
    }

    /**
     * Returning null sets no range limit, so a row can be dragged across the whole list.
     */
    @Override
    public ItemDraggableRange onGetItemDraggableRange(ZicontrolSceneItemViewHolder holder, int position) {
        // no drag-sortable range specified
        return null;
    }

    /**
     * Every drop position is accepted.
     */
    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }
}
