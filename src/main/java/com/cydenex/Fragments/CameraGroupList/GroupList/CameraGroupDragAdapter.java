package com.cydenex.Fragments.CameraGroupList.GroupList;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CameraGroupDetailItemBinding;
import com.cydenex.mCamView2.databinding.FragmentCameraGroupListBinding;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraGroupInfo;
import com.cydenex.viewmodel.models.CameraInfo;

import java.io.File;

/**
 * The camera groups, one row each in the view model's group order; a long press drags a row and
 * the drop rewrites the order. A row is the group bar (open/close, name for 4-channel live, edit
 * menu, delete check box in delete mode) and, while open, the group's cameras.
 */
public class CameraGroupDragAdapter extends RecyclerView.Adapter<CameraGroupDragAdapter.GroupHolder>
        implements DraggableItemAdapter<CameraGroupDragAdapter.GroupHolder> {

    /** Asked to bring a row into view, by its position. */
    public interface OnScrollListener {
        void scrollTo(int position);
    }

    private final NewCameraListPageViewModel viewModel;
    private OnScrollListener onScrollListener;

    public CameraGroupDragAdapter(NewCameraListPageViewModel viewModel) {
        this.viewModel = viewModel;
        // The drag manager follows a moving row by its id.
        setHasStableIds(true);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupHolder(FragmentCameraGroupListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        holder.bind(viewModel.getGroupList().get(position));
    }

    @Override
    public int getItemCount() {
        return viewModel.getGroupList() == null ? 0 : viewModel.getGroupList().size();
    }

    @Override
    public long getItemId(int position) {
        return viewModel.getGroupList().get(position).getCameraGroupId();
    }

    @Override
    public boolean onCheckCanStartDrag(@NonNull GroupHolder holder, int position, int x, int y) {
        // Groups keep their place while they are being marked for deletion.
        return !viewModel.getIsDeleteMode().get();
    }

    @Nullable
    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull GroupHolder holder, int position) {
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) return;
        viewModel.moveGroupItem(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }

    class GroupHolder extends AbstractDraggableItemViewHolder {
        private final FragmentCameraGroupListBinding binding;

        GroupHolder(FragmentCameraGroupListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
        }

        void bind(CameraGroupInfo group) {
            binding.setItem(group);
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
            binding.groupName.setText(group.getName());
            binding.groupName.setOnClickListener(v -> viewModel.setLive4ChEvent(group));
            // A recycled row gets the list of the group it shows now.
            binding.recyclerView.setAdapter(new GroupCameraAdapter(group));
            showOpenState(group.getGorupOpenStatus());
            binding.groupScale.setOnClickListener(v -> {
                viewModel.changeGroupOpenStatus(group);
                showOpenState(group.getGorupOpenStatus());
                int position = getAdapterPosition();
                if (group.getGorupOpenStatus() && onScrollListener != null && position != RecyclerView.NO_POSITION) {
                    onScrollListener.scrollTo(position);
                }
            });
            // The check box follows the pending delete list, which the page clears after asking.
            binding.removeBtn.setOnCheckedChangeListener(null);
            binding.removeBtn.setChecked(viewModel.getWaitDeleteGroups().contains(group));
            binding.removeBtn.setOnCheckedChangeListener((button, checked) -> viewModel.selectGroupForDelete(group, checked));
            binding.editBtn.setOnClickListener(v -> showEditMenu(v, group));
        }

        private void showOpenState(boolean open) {
            binding.recyclerView.setVisibility(open ? View.VISIBLE : View.GONE);
            binding.groupScale.setText(open ? "-" : "+");
        }
    }

    /** Rename, add cameras or remove cameras; the page answers the view model's events with dialogs. */
    private void showEditMenu(View anchor, CameraGroupInfo group) {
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

    /** The cameras of one open group, in the group's order. */
    private class GroupCameraAdapter extends RecyclerView.Adapter<CameraHolder> {
        private final CameraGroupInfo group;

        GroupCameraAdapter(CameraGroupInfo group) {
            this.group = group;
        }

        @NonNull
        @Override
        public CameraHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CameraHolder(CameraGroupDetailItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CameraHolder holder, int position) {
            holder.bind(group.getCameraInfos().get(position), position == group.getCameraInfos().size() - 1);
        }

        @Override
        public int getItemCount() {
            return group.isValid() ? group.getCameraInfos().size() : 0;
        }
    }

    private class CameraHolder extends RecyclerView.ViewHolder {
        private final CameraGroupDetailItemBinding binding;
        /** Set on release and cleared 300 ms later, so one tap opens live video once. */
        private boolean liveClickLocked;

        CameraHolder(CameraGroupDetailItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(CameraInfo cameraInfo, boolean last) {
            binding.cameraName.setText(cameraInfo.getName());
            // The last camera closes the group's outline.
            binding.detailLayout.setBackgroundResource(last ? R.drawable.camera_group_session_border_end
                    : R.drawable.camera_group_session_border);
            binding.cameraOnlineStatus.setBackgroundResource(cameraInfo.getCamColor() == 1
                    ? R.drawable.camera_online_green : R.drawable.camera_offline_red);
            binding.cameraPush.setBackgroundResource(cameraInfo.getHome_alarm_status() == 1
                    ? R.drawable.camera_list_playback_status_push_on : R.drawable.camera_list_playback_status_push_off);
            binding.cameraPush.setOnClickListener(v -> viewModel.changeCameraPushStatus(cameraInfo));
            binding.cameraImage.setOnTouchListener((v, event) -> {
                if (liveClickLocked) return true;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.cameraImage.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    binding.cameraImage.postDelayed(binding.cameraImage::clearColorFilter, 500);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    liveClickLocked = true;
                    viewModel.setGotoPlayLiveVideoEvent(cameraInfo);
                    binding.cameraImage.postDelayed(binding.cameraImage::clearColorFilter, 10);
                    binding.cameraImage.postDelayed(() -> liveClickLocked = false, 300);
                }
                return true;
            });
            drawImage(cameraInfo);
        }

        /** The camera's snapshot, or its cropped gallery picture; the default picture without one. */
        private void drawImage(CameraInfo cameraInfo) {
            String iconPath = cameraInfo.getPath() + (cameraInfo.getIs_use_gallery() == 1 ? "/cropIcon.png" : "/camIcon.jpg");
            Bitmap bitmap = new File(iconPath).exists() ? BitmapFactory.decodeFile(iconPath) : null;
            if (bitmap != null) {
                binding.cameraImage.setImageBitmap(bitmap);
            } else {
                binding.cameraImage.setImageResource(R.drawable.default_cam_img);
            }
        }
    }
}
