/*
 * Feeds the view model's integration list, which mixes camera entries and group entries, into a
 * RecyclerView that supports drag reordering. Each position's getType picks the view type,
 * onCreateViewHolder inflates a camera row or a group row for it, and onBindViewHolder hands the
 * same list element to the matching holder. Drags may start on any item and drop anywhere, and
 * each move is passed to the view model, which owns the list order. Group rows report clicks back
 * here, and the adapter turns them into a scroll request through the listener given to
 * setOnScrollListener.
 */
package com.cydenex.Fragments.IntegrationCameraList;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.Fragments.CameraGroupList.IntegrationGroupList.IntegrationGroupDragAdapter;
import com.cydenex.Fragments.CameraGroupList.IntegrationGroupList.IntegrationGroupItemViewHolder;
import com.cydenex.mCamView2.databinding.CameraListItemForPciBinding;
import com.cydenex.mCamView2.databinding.FragmentCameraGroupListForPciBinding;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraIntegrationInfo;

public class CameraListIntegrationDragAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DraggableItemAdapter<AbstractDraggableItemViewHolder>{
    NewCameraListPageViewModel viewModel;
    private IntegrationGroupDragAdapter.OnScrollListener mOnScrollListener;

    public CameraListIntegrationDragAdapter(NewCameraListPageViewModel vm){
        viewModel = vm;
        // Stable IDs come from each element's getId, so ids must stay unique across the list for
        // moved items to be tracked.
        setHasStableIds(true);
    }

    /**
     * Looks up the clicked group in the view model's group list, not the integration list, and
     * passes that index to the scroll listener; indexOf gives -1 when the group is absent. Clicks
     * do nothing until a listener has been set.
     */
    private IntegrationGroupItemViewHolder.ItemClickListener itemClickListener = (info) -> {
        if(mOnScrollListener != null){
            mOnScrollListener.scrollTo(viewModel.getGroupList().indexOf(info));
        }
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // View types are enum ordinals; anything other than the camera ordinal is built as a group
        // row.
        if (viewType == CameraInterationType.CAMERA.ordinal()){
            CameraListItemForPciBinding binding = CameraListItemForPciBinding.inflate(layoutInflater, parent, false);
            return new CameraItemViewIntegrationHolder(binding);
        }
        FragmentCameraGroupListForPciBinding binding = FragmentCameraGroupListForPciBinding.inflate(layoutInflater, parent, false);
        return new IntegrationGroupItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class picks the branch, and it matches the type getItemViewType chose for
        // this position.
        if (holder instanceof CameraItemViewIntegrationHolder){
            CameraItemViewIntegrationHolder cameraHolder = (CameraItemViewIntegrationHolder) holder;
            cameraHolder.bind(viewModel.getIntegrationCameraList().get(position), viewModel);
        }else{
            IntegrationGroupItemViewHolder groupItemViewHolder = (IntegrationGroupItemViewHolder) holder;
            groupItemViewHolder.bind(viewModel.getIntegrationCameraList().get(position), viewModel, itemClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        CameraInterationType type = viewModel.getIntegrationCameraList().get(position).getType();
        // Any type other than CAMERA, null included, is treated as a group.
        if (CameraInterationType.CAMERA == type){
            return CameraInterationType.CAMERA.ordinal();
        }else{
            return CameraInterationType.GROUP.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        return viewModel.getIntegrationCameraList().size();
    }

    @Override
    public long getItemId(int position) {
        return viewModel.getIntegrationCameraList().get(position).getId();
    }

    @Override
    public boolean onCheckCanStartDrag(@NonNull AbstractDraggableItemViewHolder abstractDraggableItemViewHolder, int i, int i1, int i2) {
        // Returning true for every touch lets a drag begin from any point on any row.
        return true;
    }

    @Nullable
    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull AbstractDraggableItemViewHolder abstractDraggableItemViewHolder, int i) {
        // Null sets no range limit, so items can move across the whole list.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // The view model's list must be reordered here so the positions later read by
        // getItemViewType, getItemId and onBindViewHolder match the order the user sees after the
        // drop.
        viewModel.moveIntegrationCameraList(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanDrop(int i, int i1) {
        // Every target position accepts a drop.
        return true;
    }

    @Override
    public void onItemDragStarted(int i) {}

    @Override
    public void onItemDragFinished(int i, int i1, boolean b) {}

    public void setOnScrollListener(IntegrationGroupDragAdapter.OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }
}
