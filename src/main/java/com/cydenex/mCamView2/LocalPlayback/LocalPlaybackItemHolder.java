/*
 * Binds one recording row in a RecyclerView list: its time label, a checkbox for edit mode, a
 * convert button and a thumbnail. Clicks go to CalendarLocalPlaybackViewModel, and edit mode
 * decides whether a tap toggles selection or opens the recording. The thumbnail path joins the
 * shared getter's current folder with the start time, so it relies on an earlier load for the same
 * camera.
 */
package com.cydenex.mCamView2.LocalPlayback;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.RemotePlaybackListLayoutBinding;
import com.cydenex.viewmodel.CalendarLocalPlaybackViewModel;

import java.io.File;

public class LocalPlaybackItemHolder extends RecyclerView.ViewHolder {
    private WeakHandler mHandler;
    private final int REFRESH_ICON_TIME_MS = 1000;
    private RemotePlaybackListLayoutBinding binding;
    private LocalPlaybackGetter.PlaybackData currentData;
    private LocalPlaybackGetter remotePlaybackGetter;

    public LocalPlaybackItemHolder(RemotePlaybackListLayoutBinding binding) {
        super(binding.getRoot());
        this.remotePlaybackGetter = LocalPlaybackGetter.getInstance();
        mHandler = new WeakHandler();
        this.binding = binding;
    }

    public void bind(
            LocalPlaybackGetter.PlaybackData playbackData,
            final CalendarLocalPlaybackViewModel viewModel,
            final int index)
    {
        // When a recycled holder gets a different recording, pending handler messages are dropped;
        // the check compares by object identity.
        if(currentData != playbackData) {
            mHandler.removeCallbacksAndMessages(null);
        }
        currentData = playbackData;
        binding.time.setText(playbackData.recordFileTitle);

        if (viewModel.isEditMode.getValue()) {
            binding.checkBtn.setVisibility(View.VISIBLE);
        } else {
            binding.checkBtn.setVisibility(View.GONE);
        }
        // The checkbox only mirrors view-model state and is not clickable. A tap changes the
        // selection in the view model, and the checkbox then reads the state back.
        binding.checkBtn.setChecked(viewModel.isItemChecked(playbackData.time));
        binding.checkBtn.setClickable(false);

        if (viewModel.isEditMode.getValue()) {
            binding.convertBtn.setVisibility(View.GONE);
        } else {
            binding.convertBtn.setVisibility(View.VISIBLE);
        }
        binding.convertBtn.setOnClickListener(view1 -> {
            viewModel.onConvertClick(playbackData);
        });
        // Hidden on this flag whatever the edit mode, overriding the visibility set above.
        if (SplashScreen.isFermaxCustomTablet) {
            binding.convertBtn.setVisibility(View.GONE);
        }

        binding.getRoot().setOnClickListener(view -> {
            if (viewModel.isEditMode.getValue()) {
                viewModel.onItemClickWhenEditMode(playbackData.time);
                binding.checkBtn.setChecked(viewModel.isItemChecked(playbackData.time));
            } else {
                viewModel.onItemClick(playbackData);
            }
        });

        // Pressing tints the image gray and clears the tint after 500 ms. Releasing does what a
        // row tap does and clears the tint after 10 ms. Returning true uses up the touch, so the
        // row's click listener does not also fire for touches on the image.
        binding.filePic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.filePic.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
                    binding.filePic.postDelayed(()->{binding.filePic.clearColorFilter();}, 500);
                }
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if (viewModel.isEditMode.getValue()) {
                        viewModel.onItemClickWhenEditMode(playbackData.time);
                        binding.checkBtn.setChecked(viewModel.isItemChecked(playbackData.time));
                    } else {
                        viewModel.onItemClick(playbackData);
                    }
                    binding.filePic.postDelayed(()->{binding.filePic.clearColorFilter();}, 10);
                }
                return true;
            }
        });

        loadImage();
    }

    /**
     * Glide shows sd_icon while loading and keeps it when the thumbnail file is missing or fails
     * to load.
     */
    private void loadImage() {
        File file = new File(remotePlaybackGetter.getPlaybackfilePath() + "/" + currentData.time + ".png");
        Glide.with(binding.filePic)
                .load(Uri.fromFile(file))
                .placeholder(R.drawable.sd_icon)
                .error(R.drawable.sd_icon)
                .apply(new RequestOptions())
                .into(binding.filePic);
    }
}
