/*
 * Binds one playback-list row: it shows the record's title, hides the convert button, and on click
 * publishes the record to the view model's onItemClick, which the player fragment reads as its
 * starting clip.
 */
package com.cydenex.mCamView2.TuyaSeries.Playback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.badoo.mobile.util.WeakHandler;
import com.cydenex.mCamView2.databinding.RemotePlaybackListLayoutBinding;
import com.cydenex.viewmodel.TuyaPlaybackViewModel;

public class TuyaPlaybackItemHolder extends RecyclerView.ViewHolder {
    private RemotePlaybackListLayoutBinding binding;
    private TuyaPlaybackFunctionManager.TuyaPlaybackData currentData;
    private WeakHandler mHandler = new WeakHandler();

    public TuyaPlaybackItemHolder(RemotePlaybackListLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(final TuyaPlaybackFunctionManager.TuyaPlaybackData playbackData, TuyaPlaybackViewModel viewModel, int playbackDateadIndex) {
        // When a reused row is bound to a different record, any callbacks or messages on its
        // handler are dropped first.
        if (currentData != playbackData) {
            mHandler.removeCallbacksAndMessages(null);
        }
        currentData = playbackData;
        binding.time.setText(playbackData.recordFileTitle);
        binding.convertBtn.setVisibility(View.GONE);
        // The listener is replaced on every bind, so a click always sends the record bound most
        // recently.
        binding.getRoot().setOnClickListener(v -> viewModel.onItemClick.setValue(playbackData));
    }
}
