/*
 * Shows one camera's scenes as rows that can be dragged to reorder. Every callback re-reads the
 * list from the view model using the camera id, so the view model holds the only copy of the
 * order. Moves are passed to it, and the whole list is redrawn when a drag starts and when it
 * ends.
 */
package com.cydenex.mCamView2.ScenePageUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.cydenex.mCamView2.databinding.ZwaveNewSceneItemUiBinding;
import com.cydenex.viewmodel.NewScenePageViewModel;
import com.cydenex.viewmodel.models.scene.SceneInfo;

public class SceneItemListAdapter extends RecyclerView.Adapter<SceneItemViewHolder> implements DraggableItemAdapter<SceneItemViewHolder> {

    private String camId;

    private NewScenePageViewModel sceneViewModel;

    public SceneItemListAdapter(NewScenePageViewModel sceneViewModel, String camId) {
        this.sceneViewModel = sceneViewModel;
        this.camId = camId;
        // Each row's id is its scene id, so scene ids in one camera's list must be unique.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public SceneItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ZwaveNewSceneItemUiBinding zwaveNewSceneItemUiBinding = ZwaveNewSceneItemUiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SceneItemViewHolder(zwaveNewSceneItemUiBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull SceneItemViewHolder holder, int position) {
        // The list is not checked for null here. When it is null, getItemCount returns 0, so
        // RecyclerView has no rows to bind.
        holder.bind(sceneViewModel.getSceneInfo(camId).get(position),sceneViewModel,camId);
    }

    @Override
    public int getItemCount() {
        if(sceneViewModel.getSceneInfo(camId) ==null){
            return 0;
        }
        return sceneViewModel.getSceneInfo(camId).size();
    }

    @Override
    public long getItemId(int position) {
        // A stable id lets the drag library follow a row while its position changes.
        return sceneViewModel.getSceneInfo(camId).get(position).getSceneID();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // The view model does the reordering. The list is re-read on the next bind.
        sceneViewModel.moveSceneList(fromPosition, toPosition, camId);
    }

    @Override
    public void onItemDragStarted(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Callback function where item drag is finished.
        notifyDataSetChanged();
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Every drop position is allowed.
        return true;
    }

    @Override
    public boolean onCheckCanStartDrag(@NonNull SceneItemViewHolder holder, int position, int x, int y) {
        // Any row can be dragged from any touch point.
        return true;
    }

    @Nullable
    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull SceneItemViewHolder holder, int position) {
        // Null sets no limit on where a dragged row may go.
        return null;
    }

}
