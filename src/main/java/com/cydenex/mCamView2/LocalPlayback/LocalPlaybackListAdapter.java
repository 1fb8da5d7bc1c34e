package com.cydenex.mCamView2.LocalPlayback;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.databinding.RemotePlaybackListLayoutBinding;
import com.cydenex.viewmodel.CalendarLocalPlaybackViewModel;

/**
 * The selected day's local recordings: LocalPlaybackGetter's current list itself (not a copy), so
 * a change to it needs a notify on this adapter.
 */
public class LocalPlaybackListAdapter extends RecyclerView.Adapter<LocalPlaybackItemHolder> {
    private final LocalPlaybackGetter localPlaybackGetter = LocalPlaybackGetter.getInstance();
    private final CalendarLocalPlaybackViewModel viewModel;

    public LocalPlaybackListAdapter(CalendarLocalPlaybackViewModel viewModel) {
        this.viewModel = viewModel;
        setHasStableIds(false);
    }

    @NonNull
    @Override
    public LocalPlaybackItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RemotePlaybackListLayoutBinding binding = RemotePlaybackListLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LocalPlaybackItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull LocalPlaybackItemHolder holder, int position) {
        holder.bind(localPlaybackGetter.getCurrentPlayFileListArray().get(position), viewModel, position);
    }

    @Override
    public int getItemCount() {
        return localPlaybackGetter.getCurrentPlayFileListArray().size();
    }
}
