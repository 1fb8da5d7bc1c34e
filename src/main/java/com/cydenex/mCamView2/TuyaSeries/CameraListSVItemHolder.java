/*
 * Binds one camera entry into a draggable list row: the delete button follows the view model's
 * delete mode, the icon comes from camIcon.jpg under the camera info's path, and the name is shown
 * as text. Clicks on the delete button, picture and name post the bound item to three separate
 * view model events, so the row starts no action itself. The fileSize and loadedPath fields
 * persist across rebinds of this recycled holder and let an unchanged icon skip reloading.
 */
package com.cydenex.mCamView2.TuyaSeries;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CameralistWithTuyaItemBinding;
import com.cydenex.viewmodel.CameraListWithTuyaViewModel;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;

import java.io.File;

public class CameraListSVItemHolder extends AbstractDraggableItemViewHolder {
    private String TAG = "CameraListSVItemHolder";
    private CameralistWithTuyaItemBinding binding;
    private Context context;
    CameraListWithTuyaViewModel viewModel;
    /**
     * Length of the icon last handed to Glide; 0 together with a null loadedPath means nothing is
     * loaded, so any existing file differs and loads.
     */
    private long fileSize = 0;
    private String loadedPath = null;
    public CameraListSVItemHolder(CameralistWithTuyaItemBinding binding, CameraListWithTuyaViewModel viewModel) {
        super(binding.getRoot());
        this.binding = binding;
        context = binding.getRoot().getContext();
        this.viewModel = viewModel;
    }

    public void bind(@NonNull CameraWithTuyaInfo cameraWithTuyaInfo) {
        // Set in both branches because a recycled holder keeps the visibility from its previous
        // item.
        if (viewModel.delectMode.getValue()) {
            binding.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            binding.deleteBtn.setVisibility(View.GONE);
        }
        String iconPath = cameraWithTuyaInfo.getCameraInfo().getPath() + "/camIcon.jpg";
        File file = new File(iconPath);
        if (file.exists())	{
            // The last loaded file path and size are the change checks here. The time-based signature
            // forces a fresh decode, and the 100x100 override keeps thumbnails small.
            if (fileSize != file.length() || !iconPath.equals(loadedPath)) {
                // only load when file is exist and the file is been change(fileSize
                fileSize = file.length();
                loadedPath = iconPath;
                Glide.with(binding.camPic)
                        .load(file)
                        .signature(new ObjectKey(System.currentTimeMillis()))
                        .override(100, 100)
                        .error(R.drawable.default_cam_img)
                        .into(binding.camPic);
            }
        } else {
            // don't have image then we reset viewholder status
            fileSize = 0;
            loadedPath = null;
            binding.camPic.setImageResource(R.drawable.default_cam_img);
        }
        binding.camName.setText(cameraWithTuyaInfo.getCameraInfo().getName());
        // Listeners are replaced on every bind so each lambda captures the item now shown, not one
        // from an earlier position.
        binding.deleteBtn.setOnClickListener(v -> {
            viewModel.deleteCameraEvent.setValue(cameraWithTuyaInfo);
        });
        binding.camPic.setOnClickListener(v -> {
            viewModel.playLiveEvent.setValue(cameraWithTuyaInfo);
        });
        binding.camName.setOnClickListener( v-> {
            viewModel.cameraSettingEvent.setValue(cameraWithTuyaInfo);
        });
    }
}
