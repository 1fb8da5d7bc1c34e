package com.cydenex.mCamView2.RemotePlayback;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.RemotePlaybackListLayoutBinding;
import com.cydenex.viewmodel.CalendarRemotePlaybackZViewModel;

import java.io.File;

/**
 * The selected day's recordings of RemotePlaybackGetter (its list itself, not a copy: changes to
 * it need a notify). A tap plays the file, or in edit mode checks / unchecks it.
 */
public class RemotePlaybackListAdapter extends RecyclerView.Adapter<RemotePlaybackListAdapter.ItemHolder> {
    private final RemotePlaybackGetter getter = RemotePlaybackGetter.getInstance();
    private final CalendarRemotePlaybackZViewModel viewModel;

    public RemotePlaybackListAdapter(CalendarRemotePlaybackZViewModel viewModel) {
        this.viewModel = viewModel;
        setHasStableIds(false);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(RemotePlaybackListLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.bind(getter.getCurrentPlayFileListArray().get(position), viewModel);
    }

    @Override
    public int getItemCount() {
        return getter.getCurrentPlayFileListArray().size();
    }

    @Override
    public void onViewRecycled(@NonNull ItemHolder holder) {
        holder.stopRefresh();
        super.onViewRecycled(holder);
    }

    /**
     * One recording row. The thumbnail "<time>.jpg" appears in the getter's folder once it has been
     * fetched (by a playback or a download), so until then the row looks for it again every second
     * until the list page stops thumbnail work.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        private static final int REFRESH_ICON_TIME_MS = 1000;
        private final RemotePlaybackListLayoutBinding binding;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private RemotePlaybackGetter.PlaybackData currentData;
        private boolean iconLoaded;

        ItemHolder(RemotePlaybackListLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(RemotePlaybackGetter.PlaybackData data, CalendarRemotePlaybackZViewModel viewModel) {
            if (currentData != data) {
                stopRefresh();
                iconLoaded = false;
            }
            currentData = data;
            binding.time.setText(data.recordFileTitle);
            // recordings on the gateway have no MP4 conversion
            binding.convertBtn.setVisibility(View.GONE);

            boolean editMode = Boolean.TRUE.equals(viewModel.isEditMode.getValue());
            binding.checkBtn.setVisibility(editMode ? View.VISIBLE : View.GONE);
            binding.checkBtn.setChecked(viewModel.isItemChecked(data.time));
            // the box only shows the state; the row tap changes it
            binding.checkBtn.setClickable(false);

            binding.getRoot().setOnClickListener(v -> {
                if (Boolean.TRUE.equals(viewModel.isEditMode.getValue())) {
                    viewModel.onItemClickWhenEditMode(data.time);
                    binding.checkBtn.setChecked(viewModel.isItemChecked(data.time));
                } else {
                    binding.filePic.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    binding.filePic.postDelayed(binding.filePic::clearColorFilter, 300);
                    viewModel.onItemClick(data);
                }
            });

            if (!iconLoaded) loadIcon();
        }

        void stopRefresh() {
            handler.removeCallbacksAndMessages(null);
        }

        private void loadIcon() {
            RemotePlaybackGetter getter = RemotePlaybackGetter.getInstance();
            File icon = new File(getter.getPlaybackfilePath() + currentData.time + ".jpg");
            if (icon.exists() && icon.length() > 0) {
                iconLoaded = true;
                Glide.with(binding.filePic)
                        .load(Uri.fromFile(icon))
                        .signature(new ObjectKey(icon.lastModified()))
                        .error(R.drawable.sd_icon)
                        .into(binding.filePic);
                return;
            }
            binding.filePic.setImageResource(R.drawable.sd_icon);
            if (getter.isHasCallDestroy()) return;
            handler.postDelayed(this::loadIcon, REFRESH_ICON_TIME_MS);
        }
    }
}
