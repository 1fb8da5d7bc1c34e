/*
 * Holds one hotkey row in a draggable list. bind passes the hotkey and view model into the data
 * binding and applies them at once. It then sets names and colours by hand, and when the camera
 * supports the hotkey sequencer it drives a running animation from the hotkey's added_function
 * bits. The animation is the AnimationDrawable background of hotkeyRunningStatus, fetched once in
 * the constructor.
 */
package com.cydenex.mCamView2.hotkey;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.databinding.HotkeyItemBinding;
import com.cydenex.utility.CameraUtils;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;

public class HotkeyViewHolder extends AbstractDraggableItemViewHolder {
    HotkeyItemBinding binding;
    AnimationDrawable runningAnimation;

    public HotkeyViewHolder(final HotkeyItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // The cast requires the status view's background to be an AnimationDrawable; a null
        // background leaves runningAnimation null, which bind checks before use.
        runningAnimation = (AnimationDrawable) binding.hotkeyRunningStatus.getBackground();
    }

    public void bind(HotkeyInfo hotkeyInfo, HouseModeWithHotkeyViewModel viewModel, CameraData cameraData) {
        binding.setItem(hotkeyInfo);
        binding.setViewmodel(viewModel);
        // Applies the new item and view model now rather than on the next frame.
        binding.executePendingBindings();
        // Fields are read only from a valid, loaded Realm object; otherwise the row keeps what the
        // data binding set.
        if (hotkeyInfo.isValid() && hotkeyInfo.isLoaded()) {
            binding.mainHotkeyName.setText(hotkeyInfo.getHotkeyName());
            binding.editHotkeyName.setText(hotkeyInfo.getHotkeyName());
            binding.mainItem.setBackgroundColor(hotkeyInfo.getBackgroundColor());
            binding.editRelayout.setBackgroundColor(hotkeyInfo.getBackgroundColor());
            if (cameraData != null && CameraUtils.isSupportHotkeySequencer(cameraData.function_bits)) {
                Log.i("EricTest", "name:" + hotkeyInfo.getHotkeyName() + ",hotkeyInfo.getAdded_function():" + hotkeyInfo.getAdded_function());
                // Bit 0x01 decides the indicator: an added_function of 3 gives 3 & 1 = 1, so the
                // indicator shows and the animation starts, while 2 gives 0, so it stops and
                // hides.
                if ((hotkeyInfo.getAdded_function() & 0x01) == 0x01) {
                    binding.hotkeyRunningStatus.setVisibility(View.VISIBLE);
                    if (null != runningAnimation && !runningAnimation.isRunning())
                        runningAnimation.start();
                } else {
                    if (null != runningAnimation && runningAnimation.isRunning())
                        runningAnimation.stop();
                    binding.hotkeyRunningStatus.setVisibility(View.GONE);
                }
            } else {
                binding.hotkeyRunningStatus.setVisibility(View.GONE);
            }
        }


    }
}
