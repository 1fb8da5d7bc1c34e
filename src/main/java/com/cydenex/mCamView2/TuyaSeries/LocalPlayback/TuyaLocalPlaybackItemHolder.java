/*
 * Fills one clip row with its time label, an edit-mode checkbox and a thumbnail, and sends clicks
 * to TuyaLocalPlaybackViewModel, which toggles the selection in edit mode and otherwise reports
 * the clicked clip.
 */
package com.cydenex.mCamView2.TuyaSeries.LocalPlayback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.RemotePlaybackListLayoutBinding;
import com.cydenex.viewmodel.TuyaLocalPlaybackViewModel;

import java.io.File;

public class TuyaLocalPlaybackItemHolder extends RecyclerView.ViewHolder {
    private RemotePlaybackListLayoutBinding binding;
    private WeakHandler mHandler = new WeakHandler();

    public TuyaLocalPlaybackItemHolder(RemotePlaybackListLayoutBinding b) {
        super(b.getRoot());
        binding = b;
    }

    public void bind(TuyaLocalPlaybackGetter.TuyaLocalPlaybackData recData, TuyaLocalPlaybackViewModel viewModel, int position) {
        binding.time.setText(recData.recordFileTitle);
        binding.checkBtn.setVisibility(viewModel.isEditMode.getValue() ? View.VISIBLE : View.GONE);
        // Reads the checked state from the view model, so a recycled row never keeps the previous
        // item's tick.
        binding.checkBtn.setChecked(viewModel.isItemChecked(recData));
        binding.convertBtn.setVisibility(View.GONE);
        binding.getRoot().setOnClickListener(v -> {
            if (viewModel.isEditMode.getValue()) {
                viewModel.onItemClickWhenEditMode(recData);
                // Only this row's checkbox is refreshed after the toggle; the list is not rebound.
                binding.checkBtn.setChecked(viewModel.isItemChecked(recData));
            } else {
                // Outside edit mode the clip is posted to the onItemClick LiveData for observers
                // to open playback.
                viewModel.onItemClick.setValue(recData);
            }
        });

        // Thumbnail path made by replacing every "mp4" in the clip path with "jpg".
        String jpgPath = recData.filePath.replaceAll("mp4", "jpg");
        File file = new File(jpgPath);
        if (file.exists()) {
            Glide.with(binding.filePic)
                    .load(file)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .override(100, 100)
                    .error(R.drawable.sd_icon)
                    .into(binding.filePic);
        } else {
            // No thumbnail file, so the default icon is shown without starting a Glide load.
            binding.filePic.setImageResource(R.drawable.sd_icon);
        }
    }
}
