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
 * Holds the views of device_model that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class DeviceModelBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout RelativeLayout1;

    @NonNull
    public final android.widget.ImageView image;

    @NonNull
    public final android.widget.TextView name;

    protected DeviceModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout RelativeLayout1
        , android.widget.ImageView image
        , android.widget.TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.RelativeLayout1 = RelativeLayout1;
        this.image = image;
        this.name = name;
    }

    @NonNull
    public static DeviceModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DeviceModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DeviceModelBinding>inflateInternal(inflater, R.layout.device_model, root, attachToRoot, component);
    }

    @NonNull
    public static DeviceModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DeviceModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DeviceModelBinding>inflateInternal(inflater, R.layout.device_model, null, false, component);
    }

    public static DeviceModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceModelBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.device_model.
        return (DeviceModelBinding)bind(component, view, R.layout.device_model);
    }
}
