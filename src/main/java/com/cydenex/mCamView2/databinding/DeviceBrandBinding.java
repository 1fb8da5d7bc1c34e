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
 * Holds the views of device_brand that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class DeviceBrandBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout RelativeLayout1;

    @NonNull
    public final android.widget.TextView name;

    protected DeviceBrandBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout RelativeLayout1
        , android.widget.TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.RelativeLayout1 = RelativeLayout1;
        this.name = name;
    }

    @NonNull
    public static DeviceBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DeviceBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DeviceBrandBinding>inflateInternal(inflater, R.layout.device_brand, root, attachToRoot, component);
    }

    @NonNull
    public static DeviceBrandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DeviceBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DeviceBrandBinding>inflateInternal(inflater, R.layout.device_brand, null, false, component);
    }

    public static DeviceBrandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceBrandBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.device_brand.
        return (DeviceBrandBinding)bind(component, view, R.layout.device_brand);
    }
}
