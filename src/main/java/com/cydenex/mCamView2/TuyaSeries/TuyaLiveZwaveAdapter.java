/*
 * Fills a RecyclerView with one row per TuyaLiveZwaveData. Each row is bound by a
 * TuyaLiveZwaveItemViewHolder that shares the adapter's view model. The list is kept by reference,
 * so the adapter reads whatever the caller's list holds once it is notified. Rows that are not
 * controllable get 6dp left and right margins.
 */
package com.cydenex.mCamView2.TuyaSeries;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.databinding.TuyaLiveZwaveItemBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.viewmodel.TuyaLiveZwaveViewModel;

import java.util.ArrayList;

public class TuyaLiveZwaveAdapter extends RecyclerView.Adapter<TuyaLiveZwaveItemViewHolder> {

    private TuyaLiveZwaveViewModel viewModel;
    private ArrayList<TuyaLiveZwaveData> zwaveDataList;
    private boolean isControllable;
    private String camId;

    public TuyaLiveZwaveAdapter(TuyaLiveZwaveViewModel viewModel,ArrayList<TuyaLiveZwaveData> zwaveDataList,
                                boolean isControllable) {
        this.viewModel = viewModel;
        this.zwaveDataList = zwaveDataList;
        this.isControllable = isControllable;
        // Ids come from getItemId, that is, the item's hashCode. TuyaLiveZwaveData does not
        // override hashCode, so an id follows the object itself: a new data object for the same
        // entry gets a new id.
        setHasStableIds(true);

    }

    @Override
    public TuyaLiveZwaveItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TuyaLiveZwaveItemBinding binding = TuyaLiveZwaveItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        if (isControllable) {
            return new TuyaLiveZwaveItemViewHolder(viewModel,binding);
        } else {
            // Only non-controllable rows change their layout params. The left and right margins
            // become 6dp in pixels, and the top and bottom margins are set to 0.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) binding.zwaveLayout.getLayoutParams();
            layoutParams.setMargins(AppUtils.convertDpToPixel(6, binding.zwaveLayout.getContext()),
                    0, AppUtils.convertDpToPixel(6, binding.zwaveLayout.getContext()), 0);
            binding.zwaveLayout.setLayoutParams(layoutParams);
            return new TuyaLiveZwaveItemViewHolder(viewModel,binding);
        }
    }

    @Override
    public void onBindViewHolder(TuyaLiveZwaveItemViewHolder holder, int position) {
        holder.bind(zwaveDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return zwaveDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return zwaveDataList.get(position).hashCode();
    }


}
