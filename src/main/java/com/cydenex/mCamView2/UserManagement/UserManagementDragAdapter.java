package com.cydenex.mCamView2.UserManagement;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.cydenex.mCamView2.databinding.UserManagementItemBinding;
import com.cydenex.viewmodel.UserManagementActivityViewModel;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;

import java.util.List;

import io.realm.Realm;

/**
 * The gateway's user accounts, in the order kept on the phone (the stored account list itself).
 * A long press drags an account to another place; the list is reordered in Realm. Dragging is off
 * in delete mode.
 */
public class UserManagementDragAdapter extends RecyclerView.Adapter<UserItemViewwHolder>
        implements DraggableItemAdapter<UserItemViewwHolder> {

    private final UserManagementActivityViewModel viewModel;

    public UserManagementDragAdapter(UserManagementActivityViewModel viewModel) {
        this.viewModel = viewModel;
        // account ids are unique per gateway, which the drag manager needs
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public UserItemViewwHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UserManagementItemBinding binding = UserManagementItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new UserItemViewwHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull UserItemViewwHolder holder, int position) {
        holder.bind(viewModel.getUserAccountInfoList().get(position), viewModel);
    }

    @Override
    public int getItemCount() {
        return viewModel.getUserAccountInfoList().size();
    }

    @Override
    public long getItemId(int position) {
        return viewModel.getUserAccountInfoList().get(position).getUserAccountId();
    }

    @Override
    public boolean onCheckCanStartDrag(@NonNull UserItemViewwHolder holder, int position, int x, int y) {
        return !viewModel.getIsDeleteMode().get();
    }

    @Nullable
    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull UserItemViewwHolder holder, int position) {
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) return;
        List<UserAccountInfo> list = viewModel.getUserAccountInfoList();
        Realm realm = Realm.getDefaultInstance();
        try {
            // toPosition counts after the removal, so [A,B,C] moving 0 to 2 gives [B,C,A]
            realm.executeTransaction(r -> list.add(toPosition, list.remove(fromPosition)));
        } finally {
            realm.close();
        }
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
        notifyDataSetChanged();
    }
}
