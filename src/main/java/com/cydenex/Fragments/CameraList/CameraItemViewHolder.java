/*
 * A draggable row in the main camera list. bind takes the CameraInfo out of a CameraWithTuyaInfo
 * and sets it on the layout binding along with the view model. It styles the SD, NAS, online and
 * push indicators, where a status of 1 means on, and shows the delete button in delete mode.
 * drawImage then loads the thumbnail with Glide. The holder remembers the last file size and camId
 * it drew, so rebinding an unchanged row skips the reload.
 */
package com.cydenex.Fragments.CameraList;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CameraListItemBinding;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;

import java.io.File;

public class CameraItemViewHolder extends AbstractDraggableItemViewHolder {

    /**
     * fileSize and camId describe the image the view shows now; drawImage reads and updates them
     * as a skip-reload check.
     */
    private long fileSize = 0;
    private String camId = "";
    private CameraListItemBinding binding;

    public CameraItemViewHolder(@NonNull CameraListItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(CameraWithTuyaInfo cameraWithTuyaInfo, NewCameraListPageViewModel viewModelOnCameraList) {
        CameraInfo cameraInfo = cameraWithTuyaInfo.getCameraInfo();
        binding.setCameraInfo(cameraWithTuyaInfo);
        binding.setViewModel(viewModelOnCameraList);

        byte camColor = cameraInfo.getCamColor();
        int sdCardStatus = cameraInfo.getSdCardStatus();
        int nasStatus = cameraInfo.getNasStatus();
        int home_alarm_status = cameraInfo.getHome_alarm_status();

        // The push listener is replaced on each bind, so it toggles the camera currently bound.
        binding.cameraPush.setOnClickListener(layout -> {
            viewModelOnCameraList.changeCameraPushStatus(cameraInfo);
        });

        if (sdCardStatus == 1) {
            binding.cameraSdStatus.setBackgroundResource(R.drawable.camera_list_playback_status_on);
            binding.cameraSdStatus.setTextColor(ContextCompat.getColor(binding.cameraSdStatus.getContext(), R.color.black));
        } else {
            binding.cameraSdStatus.setBackgroundResource(R.drawable.camera_list_playback_status_off);
            binding.cameraSdStatus.setTextColor(ContextCompat.getColor(binding.cameraSdStatus.getContext(), R.color.camera_not_recording_color));
        }

        if (nasStatus == 1) {
            binding.cameraNasStatus.setBackgroundResource(R.drawable.camera_list_playback_status_on);
            binding.cameraNasStatus.setTextColor(ContextCompat.getColor(binding.cameraSdStatus.getContext(), R.color.black));
        } else {
            binding.cameraNasStatus.setBackgroundResource(R.drawable.camera_list_playback_status_off);
            binding.cameraNasStatus.setTextColor(ContextCompat.getColor(binding.cameraSdStatus.getContext(), R.color.camera_not_recording_color));
        }

        // Delete mode is read only at bind time, so the button changes only when the row is
        // rebound.
        if (viewModelOnCameraList.getIsDeleteMode().get()) {
            binding.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            binding.deleteBtn.setVisibility(View.GONE);
        }

        if (camColor == 1) {
            binding.cameraOnlineStatus.setBackgroundResource(R.drawable.camera_online_green);
        } else {
            binding.cameraOnlineStatus.setBackgroundResource(R.drawable.camera_offline_red);
        }


        if (home_alarm_status == 1) {
            binding.cameraPush.setBackgroundResource(R.drawable.camera_list_playback_status_push_on);
        } else {
            binding.cameraPush.setBackgroundResource(R.drawable.camera_list_playback_status_push_off);
        }

        drawImage(cameraInfo);
    }

    private void drawImage(CameraInfo cameraInfo) {
        String iconPath = cameraInfo.getPath() + "/camIcon.jpg";
        if (cameraInfo.getIs_use_gallery() == 1) {
            iconPath = cameraInfo.getPath() + "/cropIcon.png";
        }

        File imgFile = new File(iconPath);

        if (imgFile.exists()) {
            // Reload is skipped only when both camId and file length match. A 20480-byte file
            // rebound for the same camera returns early. The same camera with a 20992-byte file,
            // or another camera, reloads.
            if ((fileSize == imgFile.length()) &&
                    camId.equals(cameraInfo.getCamId())) {
                return;
            }
            fileSize = imgFile.length();
            camId = cameraInfo.getCamId();
            Log.d("DevTest", "drawImage: reload image, iconPath:" + iconPath);
            // A time-based signature and skipMemoryCache make Glide decode the file again instead
            // of serving a cached image for the same URI. Load errors show the default image.
            Glide.with(binding.cameraImage)
                    .load(Uri.fromFile(imgFile))
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .skipMemoryCache(true)
                    .error(R.drawable.default_cam_img)
                    .into(binding.cameraImage);
        } else {
            // With no file the size is reset to 0, so a later non-empty file for this camera fails
            // the length check and loads.
            fileSize = 0;
            camId = cameraInfo.getCamId();
            binding.cameraImage.setImageResource(R.drawable.default_cam_img);
        }

    }
}
