package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the S2 device adding page views: the title bar and the container of its step pages.
 */
public abstract class ActivityS2DeviceAddingBinding extends ViewDataBinding {
    @NonNull
    public final Button backBtn;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final LinearLayout relayout;

    @NonNull
    public final TextView titleText;

    protected ActivityS2DeviceAddingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button backBtn,
            FrameLayout fragmentContainer,
            LinearLayout relayout,
            TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.fragmentContainer = fragmentContainer;
        this.relayout = relayout;
        this.titleText = titleText;
    }

    @NonNull
    public static ActivityS2DeviceAddingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityS2DeviceAddingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityS2DeviceAddingBinding>inflateInternal(inflater, R.layout.activity_s2_device_adding, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityS2DeviceAddingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityS2DeviceAddingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityS2DeviceAddingBinding>inflateInternal(inflater, R.layout.activity_s2_device_adding, null, false, component);
    }

    @NonNull
    public static ActivityS2DeviceAddingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityS2DeviceAddingBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.activity_s2_device_adding for this cast to hold.
        return (ActivityS2DeviceAddingBinding)bind(component, view, R.layout.activity_s2_device_adding);
    }
}
