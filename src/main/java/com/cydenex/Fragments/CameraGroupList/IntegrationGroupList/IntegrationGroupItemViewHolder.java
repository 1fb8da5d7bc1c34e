package com.cydenex.Fragments.CameraGroupList.IntegrationGroupList;

import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.FragmentCameraGroupListForPciBinding;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraGroupInfo;
import com.cydenex.viewmodel.models.CameraIntegrationInfo;

/**
 * A group row of the integrated camera/group list: the group bar (open/close, name, edit menu,
 * delete in delete mode) and, while open, the group's cameras. The bound layout itself sends the
 * name tap (4-channel live) and the delete tap to the view model.
 */
public class IntegrationGroupItemViewHolder extends AbstractDraggableItemViewHolder {

    /** Told when a group is opened, with that group. */
    public interface ItemClickListener {
        void onItemClick(CameraGroupInfo info);
    }

    private final FragmentCameraGroupListForPciBinding binding;

    public IntegrationGroupItemViewHolder(FragmentCameraGroupListForPciBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
    }

    public void bind(CameraIntegrationInfo info, NewCameraListPageViewModel viewModel, ItemClickListener listener) {
        CameraGroupInfo group = info.getCameraGroupInfo();
        binding.setCameraIntegrationInfo(info);
        binding.setItem(group);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        if (group == null || !group.isValid()) return;

        // A recycled row gets the list of the group it shows now.
        binding.recyclerView.setAdapter(new IntegrationGroupDragAdapter(group, viewModel));
        showOpenState(group.getGorupOpenStatus());
        binding.groupScale.setOnClickListener(v -> {
            viewModel.changeGroupOpenStatus(group);
            showOpenState(group.getGorupOpenStatus());
            if (group.getGorupOpenStatus() && listener != null) listener.onItemClick(group);
        });
        binding.editBtn.setOnClickListener(v -> showEditMenu(v, group, viewModel));
    }

    private void showOpenState(boolean open) {
        binding.recyclerView.setVisibility(open ? View.VISIBLE : View.GONE);
        binding.groupScale.setText(open ? "-" : "+");
    }

    /** Rename, add cameras or remove cameras; the page answers the view model's events with dialogs. */
    static void showEditMenu(View anchor, CameraGroupInfo group, NewCameraListPageViewModel viewModel) {
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        menu.getMenu().add(0, 0, 0, R.string.rename_node);
        menu.getMenu().add(0, 1, 1, R.string.select_camera);
        menu.getMenu().add(0, 2, 2, R.string.camera_group_menu_remove_camera);
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 0:
                    viewModel.renameGroup(group);
                    break;
                case 1:
                    viewModel.selectCameraToGroup(group);
                    break;
                default:
                    viewModel.removeCameraFromGroup(group);
                    break;
            }
            return true;
        });
        menu.show();
    }
}
