/*
 * Binds one camera to a list row. A tap on the name posts a settings event, a tap on the image
 * posts a live event, and the delete button posts a remove event on the view model. The delete
 * button is shown only in remove mode. The thumbnail comes from an icon file in the camera's
 * folder, and cached fields let the row skip reloading an unchanged file.
 */
package com.cydenex.mCamView2.CameraPageUtils;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CustomCameraItemBinding;
import com.cydenex.viewmodel.CameraListViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import java.io.File;

public class CameraItemViewHolder extends RecyclerView.ViewHolder {
    private String TAG = "CameraItemViewHolder";
    private CustomCameraItemBinding binding;
    /**
     * Remember the last icon drawn by this holder. Holders are reused across positions, so camId
     * is compared as well as size, forcing a load when a different camera lands here.
     */
    private long fileSize = 0;
    private String camId = "";

    public CameraItemViewHolder(CustomCameraItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(CameraListViewModel cameraListViewModel, CameraInfo cameraInfo) {
        binding.camName.setText(cameraInfo.getName());
        binding.camName.setOnClickListener(view -> {
            cameraListViewModel.gotoSettingEvent.setValue(cameraInfo);
        });
        binding.cameraImg.setOnClickListener(view -> {
            cameraListViewModel.gotoLiveEvent.setValue(cameraInfo);
        });
        binding.deleteBtn.setOnClickListener((view) -> cameraListViewModel.gotoRemoveEvent.setValue(cameraInfo));
        // A null removeEvent counts as off. The delete button also stays hidden for an entry whose
        // camera id equals its home id, ignoring case.
        if (cameraListViewModel.removeEvent.getValue() != null && cameraListViewModel.removeEvent.getValue() && !cameraInfo.getCamId().equalsIgnoreCase(cameraInfo.getHomeId())) {
            binding.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            binding.deleteBtn.setVisibility(View.GONE);
        }
        drawImage(cameraInfo);
    }

    private void drawImage(CameraInfo cameraInfo) {
        String iconPath = cameraInfo.getPath() + "/camIcon.jpg";
        // A gallery flag of 1 switches the icon from camIcon.jpg to cropIcon.png.
        if (cameraInfo.getIs_use_gallery() == 1) iconPath = cameraInfo.getPath() + "/cropIcon.png";
        File file = new File(iconPath);
        if (file.exists()) {
            // Reloads only when the size or camera changes. For example, the same camera with a
            // rewritten file of equal length keeps the old image.
            if (!(fileSize == file.length() && camId.equals(cameraInfo.getCamId()))) {
                fileSize = file.length();
                camId = cameraInfo.getCamId();
                //利用glide 的objectKey來存取或更新時間的戳記, 避免當圖片更新時, 內存殘留舊圖片
                Log.d("SamTest", "drawImage: reload image, iconPath:" + iconPath);
                // A time-based signature gives each load a fresh cache key, and skipping the
                // memory cache keeps a stale bitmap from being reused. A failed load shows the
                // default image.
                Glide.with(binding.cameraImg).load(Uri.fromFile(file)).signature(new ObjectKey(System.currentTimeMillis()))
                        .skipMemoryCache(true).error(R.drawable.default_cam_img).into(binding.cameraImg);
            }
        } else {
            // Resetting the size to 0 means a file that appears later, if it is not empty, will
            // differ and trigger a load.
            fileSize = 0;
            camId = cameraInfo.getCamId();
            binding.cameraImg.setImageResource(R.drawable.default_cam_img);
        }
    }
}
