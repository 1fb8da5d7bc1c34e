/*
 * Drives the brand/model picker list from the view model's current page type. getItemViewType
 * gives every position the same type, the enum ordinal of that page, so BRAND and NO_PICTURE_MODEL
 * pages inflate the text-only brand row and every other page inflates the model row. getItemCount
 * and onBindViewHolder read the current brand list on the BRAND page and the current model list
 * otherwise, so count and data come from the same list.
 */
package com.cydenex.mCamView2.BrandAndModel;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.databinding.DeviceBrandBinding;
import com.cydenex.mCamView2.databinding.DeviceModelBinding;
import com.cydenex.viewmodel.BrandAndModelViewModel;

public class BrandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BrandAndModelViewModel viewModel;

    public BrandListAdapter(BrandAndModelViewModel brandAndModelViewModel) {
        viewModel = brandAndModelViewModel;
        setHasStableIds(false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // View types are enum ordinals, matching the values getItemViewType returns.
        if (viewType == BandModelSelectType.BRAND.ordinal() || viewType == BandModelSelectType.NO_PICTURE_MODEL.ordinal()) {
            DeviceBrandBinding bandBinding = DeviceBrandBinding.inflate(layoutInflater,parent,false);
            return new BrandItemViewHolder(bandBinding);
        } else {
            DeviceModelBinding modelBinding = DeviceModelBinding.inflate(layoutInflater,parent,false);
            return new ModelItemViewHolder(modelBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A brand row can show either list, so the list is chosen by the position's view type
        // rather than by holder class.
        if (holder instanceof BrandItemViewHolder) {
            if (getItemViewType(position) == BandModelSelectType.BRAND.ordinal()) {
                ((BrandItemViewHolder) holder).bind(viewModel, viewModel.getCurrentBrandList().get(position));
            } else if (getItemViewType(position) == BandModelSelectType.NO_PICTURE_MODEL.ordinal()) {
                ((BrandItemViewHolder) holder).bind(viewModel, viewModel.getCurrentModelList().get(position));
            }
        } else {
            ((ModelItemViewHolder) holder).bind(viewModel, viewModel.getCurrentModelList().get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (BandModelSelectType.BRAND.ordinal() == viewModel.getSelectPageEvent().getValue().ordinal()) {
            return BandModelSelectType.BRAND.ordinal();
        } else if (BandModelSelectType.NO_PICTURE_MODEL.ordinal() == viewModel.getSelectPageEvent().getValue().ordinal()) {
            return BandModelSelectType.NO_PICTURE_MODEL.ordinal();
        } else {
            return BandModelSelectType.MODEL.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // The count must come from the same list onBindViewHolder indexes, or binding would read
        // past the end of the shorter list.
        if (BandModelSelectType.BRAND.ordinal() == viewModel.getSelectPageEvent().getValue().ordinal()) {
            return viewModel.getCurrentBrandList().size();
        } else {
            return viewModel.getCurrentModelList().size();
        }
    }
}
