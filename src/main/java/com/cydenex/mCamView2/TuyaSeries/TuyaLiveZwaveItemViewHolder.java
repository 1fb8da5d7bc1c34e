package com.cydenex.mCamView2.TuyaSeries;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.databinding.TuyaLiveZwaveItemBinding;
import com.cydenex.viewmodel.TuyaLiveZwaveViewModel;

/**
 * One Z-Wave item on the Tuya live page: the node's name under an icon showing its live state.
 */
public class TuyaLiveZwaveItemViewHolder extends RecyclerView.ViewHolder {

    private final TuyaLiveZwaveViewModel viewModel;
    private final TuyaLiveZwaveItemBinding binding;

    public TuyaLiveZwaveItemViewHolder(TuyaLiveZwaveViewModel viewModel, TuyaLiveZwaveItemBinding binding) {
        super(binding.getRoot());
        this.viewModel = viewModel;
        this.binding = binding;
    }

    public void bind(TuyaLiveZwaveData data) {
        TuyaLiveParseZwave.parseTitleName(data, binding.zwaveName);
        // The icon depends on the selected camera (gateway type, temperature unit), read afresh
        // because the holder is reused across rebinds.
        TuyaLiveParseZwave.parseIcon(viewModel.getCurrentCameraDataFromRealm(), data, binding.zwaveCmd,
                binding.lockImageView);
        binding.executePendingBindings();
    }
}
