/*
 * Fills the device list's header row. Its subtitle and the visibility of its add/remove row depend
 * on whether the camera has any devices and on the current user's rights, and its two buttons
 * raise the view model's add and remove events.
 */
package com.cydenex.mCamView2.EasyHomes.DeviceUtils;

import android.view.View;

import androidx.annotation.NonNull;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.DeviceHeaderLayoutBinding;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.viewmodel.NewDevicePageViewModel;

public class HeaderViewHolder extends AbstractDraggableItemViewHolder {
    private String TAG = "HeaderViewHolder";
    private DeviceHeaderLayoutBinding binding;

    public HeaderViewHolder(@NonNull DeviceHeaderLayoutBinding headBinding) {
        super(headBinding.getRoot());
        binding = headBinding;
    }

    public void bind(NewDevicePageViewModel deviceViewModel, String camId){
        // With at least one device, the subtitle offers add/remove. The row appears only when the
        // current authority allows modifying and the camera's function bits report user-management
        // support. With no devices, the row is hidden and the subtitle asks to add a device.
        if(deviceViewModel.getAllDeviceCount(camId)>0){
            binding.subTitleText.setText(R.string.add_remove_from_gateway);
            if(AuthorityUtils.isUserCanModify(deviceViewModel.getCurrentAuthority(camId)) && CameraUtils.isSupportUserManagement(deviceViewModel.getSelectedCameraInfo(camId).getFunction_bits())) {
                binding.addRemoveRelayout.setVisibility(View.VISIBLE);
            } else {
                binding.addRemoveRelayout.setVisibility(View.GONE);
            }
        } else {
            binding.addRemoveRelayout.setVisibility(View.GONE);
            binding.subTitleText.setText(R.string.add_a_device);
        }
        // The listeners are reassigned on every bind and replace the earlier ones, so clicks
        // always reach the view model passed most recently.
        binding.addDeviceBtn.setOnClickListener(v->{
            deviceViewModel.onAddDeviceEvent.call();
        });
        binding.removeDeviceBtn.setOnClickListener(v->{
            deviceViewModel.onRemoveDeviceEvent.call();
        });
    }
}
