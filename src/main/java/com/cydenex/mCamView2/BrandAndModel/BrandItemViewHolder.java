/*
 * Shows one row of the brand or no-picture model list and reports the row's text to the view model
 * when tapped. The constructor applies the custom typeface to every text view in the row once, so
 * rebinding only changes the text and click listener.
 */
package com.cydenex.mCamView2.BrandAndModel;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.databinding.DeviceBrandBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.FontUtils;
import com.cydenex.viewmodel.BrandAndModelViewModel;

public class BrandItemViewHolder extends RecyclerView.ViewHolder {
    private DeviceBrandBinding binding;
    private String TAG = BrandItemViewHolder.this.getClass().getSimpleName();

    public BrandItemViewHolder(@NonNull DeviceBrandBinding binding) {
        super(binding.getRoot());
        this.binding = binding;

        ViewGroup layout = binding.RelativeLayout1;
        Typeface customFont = AppUtils.getTypefaceByCustom(binding.getRoot().getResources().getAssets());
        FontUtils.setTextFont(layout, customFont);
    }

    /**
     * Walks the view tree depth-first; the cast to TextView holds because EditText and Button both
     * extend TextView.
     */
    private void setTextFont(ViewGroup layout, Typeface customFont) {
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView || child instanceof EditText || child instanceof Button) {
                ((TextView) child).setTypeface(customFont);
            } else if (child instanceof ViewGroup) {
                // recursive call
                setTextFont((ViewGroup) child, customFont);
            }
        }
    }

    public void bind(BrandAndModelViewModel brandAndModelViewModel, String data) {
        binding.name.setText(data);

        // The page type is read when the row is tapped, not when it is bound, so a tap always
        // follows the current page; on any page other than BRAND or NO_PICTURE_MODEL the tap does
        // nothing.
        binding.name.setOnClickListener(v -> {
            if (brandAndModelViewModel.getSelectPageEvent().getValue() == BandModelSelectType.BRAND) {
                brandAndModelViewModel.setSelectBrandName(data);
            } else if (brandAndModelViewModel.getSelectPageEvent().getValue() == BandModelSelectType.NO_PICTURE_MODEL) {
                brandAndModelViewModel.setSelectModelName(data);
            }
        });
    }
}
