package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Views of the playback camera picker sd_card_info_view that have ids. The layout declares no variables.
 */
public abstract class SdCardInfoViewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button backBtn;

    @NonNull
    public final android.widget.ListView list;

    @NonNull
    public final android.widget.RelativeLayout relayout;

    @NonNull
    public final android.widget.RelativeLayout titleRelative;

    @NonNull
    public final android.widget.TextView titleTxt;

    protected SdCardInfoViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backBtn
        , android.widget.ListView list
        , android.widget.RelativeLayout relayout
        , android.widget.RelativeLayout titleRelative
        , android.widget.TextView titleTxt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.list = list;
        this.relayout = relayout;
        this.titleRelative = titleRelative;
        this.titleTxt = titleTxt;
    }

    @NonNull
    public static SdCardInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SdCardInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SdCardInfoViewBinding>inflateInternal(inflater, R.layout.sd_card_info_view, root, attachToRoot, component);
    }

    @NonNull
    public static SdCardInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SdCardInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SdCardInfoViewBinding>inflateInternal(inflater, R.layout.sd_card_info_view, null, false, component);
    }

    @NonNull
    public static SdCardInfoViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SdCardInfoViewBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.sd_card_info_view.
        return (SdCardInfoViewBinding)bind(component, view, R.layout.sd_card_info_view);
    }
}
