/*
 * Shows one row per entry of the shared getter's currentPlayFileListArray, reading the list live
 * for both the count and each bind. Changes made by updateCurrentPlayFileListArray show only after
 * the adapter is notified, as RecyclerView requires.
 */
package com.cydenex.mCamView2.TuyaSeries.Playback;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.databinding.RemotePlaybackListLayoutBinding;
import com.cydenex.viewmodel.TuyaPlaybackViewModel;

public class TuyaPlaybackListAdapter extends RecyclerView.Adapter<TuyaPlaybackItemHolder> {
    private TuyaPlaybackGetter tuyaPlaybackGetter = TuyaPlaybackGetter.getInstance();
    private TuyaPlaybackViewModel viewModel;

    public TuyaPlaybackListAdapter(TuyaPlaybackViewModel viewModel) {
        // Stable ids are off, so rows are matched by position only.
        setHasStableIds(false);
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public TuyaPlaybackItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RemotePlaybackListLayoutBinding binding = RemotePlaybackListLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TuyaPlaybackItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TuyaPlaybackItemHolder holder, int position) {
        // The position indexes the shared list directly, so it must still match the size
        // getItemCount reported.
        holder.bind(tuyaPlaybackGetter.currentPlayFileListArray.get(position), viewModel, position);
    }

    @Override
    public int getItemCount() {
        return tuyaPlaybackGetter.currentPlayFileListArray.size();
    }
}
