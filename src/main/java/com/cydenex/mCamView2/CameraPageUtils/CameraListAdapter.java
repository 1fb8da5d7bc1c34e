package com.cydenex.mCamView2.CameraPageUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.databinding.CustomCameraItemBinding;
import com.cydenex.viewmodel.CameraListViewModel;

/**
 * The cameras of the selected gateway that can show live video, one row each, in the view
 * model's order. The list is live, so a notify after a change shows it.
 */
public class CameraListAdapter extends RecyclerView.Adapter<CameraItemViewHolder> {
    private final CameraListViewModel viewModel;

    public CameraListAdapter(CameraListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public CameraItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CustomCameraItemBinding binding =
                CustomCameraItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CameraItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CameraItemViewHolder holder, int position) {
        holder.bind(viewModel, viewModel.getLiveVideoCameraInfoList().get(position));
    }

    @Override
    public int getItemCount() {
        return viewModel.getLiveVideoCameraInfoList().size();
    }
}
