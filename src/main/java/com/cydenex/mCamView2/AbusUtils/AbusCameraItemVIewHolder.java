/*
 * Binds one camera entry of a draggable list to its row views and passes the user's actions on to
 * a shared home-list view model. Each bind call sets the camera name, then shows or hides the
 * logout, remove and auto-login controls according to the view model's setting flag. It then
 * reattaches click listeners that post the bound camera to the view model's events.
 */
package com.cydenex.mCamView2.AbusUtils;

import android.content.Context;
import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.databinding.AbusCameraListItemBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

public class AbusCameraItemVIewHolder extends AbstractDraggableItemViewHolder {
    Context context;
    AbusCameraListItemBinding binding;

    public AbusCameraItemVIewHolder(AbusCameraListItemBinding binding) {
        super(binding.getRoot());

        context = binding.getRoot().getContext();
        this.binding = binding;
    }

    /**
     * Listeners are set again on every call and replace those from an earlier bind, so a recycled
     * row always posts the camera it was last bound to. Both branches set the visibility of all
     * three controls, so a reused row does not keep the state of another position.
     */
    public void bind(CameraInfo cameraInfo, NewHomeListPageViewModel viewModel) {
        binding.camlistHomeName.setText(cameraInfo.getName());

        if (viewModel.getShowSettingStatus()) {
            binding.camlistLogout.setVisibility(View.VISIBLE);
            binding.camlistRemove.setVisibility(View.VISIBLE);
            binding.autoLoginCheckBox.setVisibility(View.VISIBLE);

            String fastLoginCamId = AppUtils.getFastLoginCamId(binding.getRoot().getContext());
            // The checkbox is checked only for the camera whose id matches the stored fast-login
            // camera id, ignoring case.
            if (fastLoginCamId.equalsIgnoreCase(cameraInfo.getCamId())) {
                binding.autoLoginCheckBox.setChecked(true);
            } else {
                binding.autoLoginCheckBox.setChecked(false);
            }

        } else {
            // INVISIBLE hides the controls but keeps their space in the layout, so the row's width
            // stays the same in both modes.
            binding.camlistLogout.setVisibility(View.INVISIBLE);
            binding.camlistRemove.setVisibility(View.INVISIBLE);
            binding.autoLoginCheckBox.setVisibility(View.INVISIBLE);
        }

        binding.camlistLogout.setOnClickListener(view -> {
            viewModel.doLogoutEvent.setValue(cameraInfo);
        });

        binding.camlistRemove.setOnClickListener(view -> {
            viewModel.doRemoveEvent.setValue(cameraInfo);
        });

        binding.camlistHomeLayout.setOnClickListener(view -> {
            viewModel.doClickHomeEvent.setValue(cameraInfo);
        });

        // The checkbox has already toggled when this listener runs, so isChecked gives the new
        // state. Checking posts this camera to the auto-login event, and unchecking posts null.
        binding.autoLoginCheckBox.setOnClickListener(view -> {
            if (binding.autoLoginCheckBox.isChecked()) {
                viewModel.autoLoginEvent.setValue(cameraInfo);
            } else {
                viewModel.autoLoginEvent.setValue(null);
            }
        });
    }
}
