/*
 * Binds one gateway-list row in one of three forms: a camera entry with its name and a visible
 * arrow, an add-gateway entry, or an information entry. Each bind method overwrites the text,
 * arrow visibility, icon and click listener on the same views, so a recycled holder keeps nothing
 * from the row it showed before. Clicks go to events on the shared page view model.
 */
package com.cydenex.mCamView2.EasyHomes.ViewHolders;

import android.content.Context;
import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.EasyhomesGatewayListItemBinding;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

public class EasyHomesGatewayItemVIewHolder extends AbstractDraggableItemViewHolder {
    EasyhomesGatewayListItemBinding binding;
    Context context;
    public EasyHomesGatewayItemVIewHolder(EasyhomesGatewayListItemBinding itemBinding) {
        super(itemBinding.getRoot());
        context = itemBinding.getRoot().getContext();
        binding = itemBinding;
    }

    public void bind(CameraInfo cameraInfo, NewHomeListPageViewModel viewModel) {
        binding.gatewayIdText.setText(cameraInfo.getName());
        binding.arrowImg.setVisibility(View.VISIBLE);
        binding.gatewayImg.setImageResource(R.drawable.easyhomes_wifi_icon);

        // The lambda captures this bind's cameraInfo, so rebinding replaces the listener and the
        // click always reports the camera now shown.
        binding.relayout.setOnClickListener(v -> viewModel.doClickHomeEvent.setValue(cameraInfo));
    }

    public void bindAddGateway(NewHomeListPageViewModel viewModel) {
        binding.gatewayIdText.setText(R.string.easyhomes_add_another_gateway);
        // INVISIBLE, unlike GONE, keeps the arrow's space, so the text sits where it does on
        // camera rows.
        binding.arrowImg.setVisibility(View.INVISIBLE);
        binding.gatewayImg.setImageResource(R.drawable.easyhomes_wifi_icon);

        binding.relayout.setOnClickListener(v -> viewModel.addGatewayEvent.call());
    }

    public void bindInfoView(NewHomeListPageViewModel viewModel) {
        binding.gatewayIdText.setText(R.string.information_label);
        binding.arrowImg.setVisibility(View.INVISIBLE);
        binding.gatewayImg.setImageResource(R.drawable.easyhomes_info_icon);

        binding.relayout.setOnClickListener(v -> viewModel.gotoInformationEvent.call());
    }
}
