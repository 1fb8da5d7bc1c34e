/*
 * Binds the group list's header. The add button shows only when the camera already has at least
 * one group, the current authority allows modifying, and the camera's function bits report
 * user-management support; a tap raises addGroupEvent.
 */
package com.cydenex.mCamView2.EasyHomes.GroupUtils;

import android.view.View;

import androidx.annotation.NonNull;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.databinding.GroupHeaderLayoutBinding;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.viewmodel.NewRoomPageViewModel;

public class HeaderViewHolder extends AbstractDraggableItemViewHolder {
    private String TAG = "HeaderViewHolder";
    private GroupHeaderLayoutBinding binding;

    public HeaderViewHolder(@NonNull GroupHeaderLayoutBinding headBinding) {
        super(headBinding.getRoot());
        binding = headBinding;
    }

    public void bind(NewRoomPageViewModel roomViewModel, String camId){
        // A null or empty group list hides the button whatever the user's rights. The authority is
        // read without camId, unlike the camera info.
        if(roomViewModel.getGroupInfo(camId) != null && roomViewModel.getGroupInfo(camId).size() > 0){
            if(AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(roomViewModel.getSelectedCameraInfo(camId).getFunction_bits())) {
                binding.addDeviceBtn.setVisibility(View.VISIBLE);
            } else {
                binding.addDeviceBtn.setVisibility(View.GONE);
            }
        } else {
            binding.addDeviceBtn.setVisibility(View.GONE);
        }
        // The listener is reset on each bind, so it uses the latest view model.
        binding.addDeviceBtn.setOnClickListener(v->{
            roomViewModel.addGroupEvent.call();
        });
    }
}
