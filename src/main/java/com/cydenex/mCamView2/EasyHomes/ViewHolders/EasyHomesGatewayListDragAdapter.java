/*
 * Gives a RecyclerView the view model's camera rows plus two fixed trailing rows, add-gateway and
 * then information. Count, binding and ids all read the camera list afresh on each call. Positions
 * below the list size map to cameras, the position equal to the size maps to add-gateway, and any
 * later one maps to information. The drag contract is implemented, but the checks refuse every
 * drag start and drop.
 */
package com.cydenex.mCamView2.EasyHomes.ViewHolders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.cydenex.mCamView2.databinding.EasyhomesGatewayListItemBinding;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

public class EasyHomesGatewayListDragAdapter extends RecyclerView.Adapter<EasyHomesGatewayItemVIewHolder> implements DraggableItemAdapter<EasyHomesGatewayItemVIewHolder> {
    private NewHomeListPageViewModel viewModel;

    public EasyHomesGatewayListDragAdapter(NewHomeListPageViewModel viewModel) {
        this.viewModel = viewModel;
        // Stable ids require getItemId to give each row a distinct id that stays the same across
        // updates.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public EasyHomesGatewayItemVIewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EasyhomesGatewayListItemBinding binding =
                EasyhomesGatewayListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new EasyHomesGatewayItemVIewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull EasyHomesGatewayItemVIewHolder holder, int position) {
        // With 3 cameras, positions 0 to 2 bind cameras, 3 binds add-gateway and 4 binds
        // information.
        if (viewModel.getCameraList().size() > position) {
            holder.bind(viewModel.getCameraList().get(position), viewModel);
        } else if (viewModel.getCameraList().size() == position) {
            holder.bindAddGateway(viewModel);
        }else {
            holder.bindInfoView(viewModel);
        }
    }

    @Override
    public int getItemCount() {
        // The extra 2 are the add-gateway and information rows, so an empty camera list still
        // shows those two.
        return viewModel.getCameraList().size() + 2;
    }

    @Override
    public long getItemId(int position) {
        if (viewModel.getCameraList().size() > position) {
            // camId must parse as a long; a non-numeric id makes Long.parseLong throw
            // NumberFormatException.
            return Long.parseLong(viewModel.getCameraList().get(position).getCamId());
        } else if (viewModel.getCameraList().size() == position) {
            // The trailing rows use the fixed ids 9999 and 10000, so ids stay unique only if no
            // camera id parses to either value.
            return 9999L;
        }else {
            return 10000L;
        }
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Passes adapter positions straight to the view model, which is valid because camera rows
        // occupy positions 0 to size minus one.
        viewModel.moveCameraList(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanStartDrag(@NonNull EasyHomesGatewayItemVIewHolder holder, int position, int x, int y) {
        // Returning false for every holder and position means the drag library never starts a drag
        // from this list.
        return false;
    }

    @Nullable
    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull EasyHomesGatewayItemVIewHolder holder, int position) {
        return null;
    }

    @Override
    public void onItemDragStarted(int position) {

    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {

    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return false;
    }
}
