package com.cydenex.Fragments.CameraGroupList.IntegrationGroupList;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.Fragments.CameraGroupList.IntegrationGroupitem.IntegrationGroupDetailItemViewHolder;
import com.cydenex.mCamView2.databinding.CameraGroupDetailItemForPciBinding;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraGroupInfo;

/**
 * The cameras inside one group row of the integrated camera/group list, in the group's order. The
 * list is the group's live camera list, so a notify shows cameras added or removed.
 */
public class IntegrationGroupDragAdapter extends RecyclerView.Adapter<IntegrationGroupDetailItemViewHolder> {

    /** Asked to bring a row of the outer list into view, by its position. */
    public interface OnScrollListener {
        void scrollTo(int position);
    }

    private final CameraGroupInfo cameraGroupInfo;
    private final NewCameraListPageViewModel viewModel;

    public IntegrationGroupDragAdapter(CameraGroupInfo cameraGroupInfo, NewCameraListPageViewModel viewModel) {
        this.cameraGroupInfo = cameraGroupInfo;
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public IntegrationGroupDetailItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CameraGroupDetailItemForPciBinding binding =
                CameraGroupDetailItemForPciBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new IntegrationGroupDetailItemViewHolder(cameraGroupInfo, binding);
    }

    @Override
    public void onBindViewHolder(@NonNull IntegrationGroupDetailItemViewHolder holder, int position) {
        holder.bind(cameraGroupInfo.getCameraInfos().get(position), viewModel, position);
    }

    @Override
    public int getItemCount() {
        // A group deleted meanwhile shows no cameras until the outer list drops its row.
        return cameraGroupInfo.isValid() ? cameraGroupInfo.getCameraInfos().size() : 0;
    }
}
