package com.cydenex.mCamView2.BrandAndModel;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.DeviceModelBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.FontUtils;
import com.cydenex.viewmodel.BrandAndModelViewModel;

/**
 * Row of a model that has a picture: the picture named in the device list file for the chosen
 * brand and model, and the model name. Tapping the row chooses the model.
 */
public class ModelItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Only its picture names are read, which do not depend on the camera, so one instance built
     * from the same device list file serves every row.
     */
    private static BrandAndModelManager pictureNames;

    private final DeviceModelBinding binding;

    public ModelItemViewHolder(@NonNull DeviceModelBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        Typeface customFont = AppUtils.getTypefaceByCustom(binding.getRoot().getResources().getAssets());
        FontUtils.setTextFont(binding.RelativeLayout1, customFont);
    }

    public void bind(BrandAndModelViewModel brandAndModelViewModel, String model) {
        binding.name.setText(model);
        binding.image.setImageResource(pictureOf(binding.getRoot().getContext(),
                brandAndModelViewModel.getSelectBrandEvent().getValue(), model));
        binding.getRoot().setOnClickListener(v -> brandAndModelViewModel.setSelectModelName(model));
        binding.name.setOnClickListener(v -> brandAndModelViewModel.setSelectModelName(model));
    }

    /**
     * The drawable named by the model's list picture; a model without one, or whose picture is not
     * in the app, shows the generic device picture.
     */
    private static int pictureOf(Context context, String brand, String model) {
        if (pictureNames == null) {
            pictureNames = new BrandAndModelManager(context.getApplicationContext(), R.raw.myjsonfile, null);
        }
        String name = brand == null ? "" : pictureNames.getDeviceListPicName(brand, model);
        int resId = name.isEmpty() ? 0
                : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return resId != 0 ? resId : R.drawable.zwave_info_scene_list;
    }
}
