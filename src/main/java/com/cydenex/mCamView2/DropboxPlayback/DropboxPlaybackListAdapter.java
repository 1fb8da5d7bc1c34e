package com.cydenex.mCamView2.DropboxPlayback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.RemotePlaybackListLayoutBinding;
import com.cydenex.viewmodel.DropBoxFileListViewModel;

/**
 * The recordings of the day the Dropbox calendar shows. A tap plays the recording; in edit mode it
 * checks or unchecks it for download or delete instead.
 */
public class DropboxPlaybackListAdapter extends RecyclerView.Adapter<DropboxPlaybackListAdapter.ItemHolder> {
    private final DropBoxFileListViewModel viewModel;
    private final DropboxPlaybackGetter getter = DropboxPlaybackGetter.getInstance();

    public DropboxPlaybackListAdapter(DropBoxFileListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(RemotePlaybackListLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.bind(getter.getCurrentPlayFileListArray().get(position));
    }

    @Override
    public int getItemCount() {
        return getter.getCurrentPlayFileListArray().size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private final RemotePlaybackListLayoutBinding binding;

        ItemHolder(RemotePlaybackListLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(DropboxPlaybackGetter.DropboxPlaybackData data) {
            boolean editMode = Boolean.TRUE.equals(viewModel.isEditMode.getValue());
            binding.time.setText(data.recordFileTitle);
            binding.filePic.setImageResource(R.drawable.sd_icon);
            // Dropbox recordings are not converted here; the button belongs to local playback.
            binding.convertBtn.setVisibility(View.GONE);
            binding.checkBtn.setVisibility(editMode ? View.VISIBLE : View.GONE);
            binding.checkBtn.setChecked(viewModel.isItemChecked(data));
            // The box only shows the state; the row takes the taps.
            binding.checkBtn.setClickable(false);
            binding.getRoot().setOnClickListener(v -> {
                if (Boolean.TRUE.equals(viewModel.isEditMode.getValue())) {
                    // A recording is checked as itself.
                    viewModel.onItemClickWhenEditMode(data);
                    binding.checkBtn.setChecked(viewModel.isItemChecked(data));
                } else {
                    viewModel.onItemClick(data);
                }
            });
        }
    }
}
