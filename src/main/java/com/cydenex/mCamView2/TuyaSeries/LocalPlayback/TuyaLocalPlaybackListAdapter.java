/*
 * Shows the selected day's clips from the TuyaLocalPlaybackGetter singleton's
 * currentPlayFileListArray in a RecyclerView, one TuyaLocalPlaybackItemHolder per clip. It holds
 * no copy of the data, so any code that changes that list must notify the adapter.
 */
package com.cydenex.mCamView2.TuyaSeries.LocalPlayback;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.databinding.RemotePlaybackListLayoutBinding;
import com.cydenex.viewmodel.TuyaLocalPlaybackViewModel;

public class TuyaLocalPlaybackListAdapter extends RecyclerView.Adapter<TuyaLocalPlaybackItemHolder> {
    /**
     * Position and count both come from this shared list, so the two stay in step only if the list
     * does not change between notifications.
     */
    private TuyaLocalPlaybackGetter tuyaLocalPlaybackGetter = TuyaLocalPlaybackGetter.getInstance();

    private TuyaLocalPlaybackViewModel viewModel;

    public TuyaLocalPlaybackListAdapter(TuyaLocalPlaybackViewModel viewModel) {
        setHasStableIds(false);
        this.viewModel = viewModel;
    }

    @Override
    public TuyaLocalPlaybackItemHolder onCreateViewHolder(
            ViewGroup parent, int type) {
        // attachToParent is false because RecyclerView attaches the row itself.
        RemotePlaybackListLayoutBinding binding = RemotePlaybackListLayoutBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);

        return new TuyaLocalPlaybackItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(TuyaLocalPlaybackItemHolder holder, int position) {
        // The position indexes the current day's list, e.g. 0 is that day's earliest clip.
        holder.bind(tuyaLocalPlaybackGetter.currentPlayFileListArray.get(position), viewModel, position);
    }


    @Override
    public int getItemCount() {
        return tuyaLocalPlaybackGetter.currentPlayFileListArray.size();
    }
}
