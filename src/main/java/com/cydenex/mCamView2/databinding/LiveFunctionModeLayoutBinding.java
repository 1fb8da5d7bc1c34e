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
 * Holds the views of live_function_mode_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class LiveFunctionModeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout changeViewMode2Layout;

    @NonNull
    public final android.widget.LinearLayout changeViewModeLayout;

    @NonNull
    public final android.widget.LinearLayout layout2;

    @NonNull
    public final android.widget.ImageView viewFourRBtn;

    @NonNull
    public final android.widget.ImageView viewGlobalBtn;

    @NonNull
    public final android.widget.ImageView viewOneOBtn;

    @NonNull
    public final android.widget.ImageView viewOnePBtn;

    @NonNull
    public final android.widget.ImageView viewTwoPBtn;

    @NonNull
    public final android.widget.ImageView viewWallBtn;

    protected LiveFunctionModeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout changeViewMode2Layout
        , android.widget.LinearLayout changeViewModeLayout
        , android.widget.LinearLayout layout2
        , android.widget.ImageView viewFourRBtn
        , android.widget.ImageView viewGlobalBtn
        , android.widget.ImageView viewOneOBtn
        , android.widget.ImageView viewOnePBtn
        , android.widget.ImageView viewTwoPBtn
        , android.widget.ImageView viewWallBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changeViewMode2Layout = changeViewMode2Layout;
        this.changeViewModeLayout = changeViewModeLayout;
        this.layout2 = layout2;
        this.viewFourRBtn = viewFourRBtn;
        this.viewGlobalBtn = viewGlobalBtn;
        this.viewOneOBtn = viewOneOBtn;
        this.viewOnePBtn = viewOnePBtn;
        this.viewTwoPBtn = viewTwoPBtn;
        this.viewWallBtn = viewWallBtn;
    }

    @NonNull
    public static LiveFunctionModeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveFunctionModeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LiveFunctionModeLayoutBinding>inflateInternal(inflater, R.layout.live_function_mode_layout, root, attachToRoot, component);
    }

    @NonNull
    public static LiveFunctionModeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveFunctionModeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LiveFunctionModeLayoutBinding>inflateInternal(inflater, R.layout.live_function_mode_layout, null, false, component);
    }

    public static LiveFunctionModeLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveFunctionModeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.live_function_mode_layout.
        return (LiveFunctionModeLayoutBinding)bind(component, view, R.layout.live_function_mode_layout);
    }
}
