package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the network menu page: its root and the back button.
 */
public abstract class AbusOtherNetworkSelectBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelBt;

    @NonNull
    public final LinearLayout relayout;

    protected AbusOtherNetworkSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button cancelBt,
            LinearLayout relayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelBt = cancelBt;
        this.relayout = relayout;
    }

    @NonNull
    public static AbusOtherNetworkSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusOtherNetworkSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AbusOtherNetworkSelectBinding>inflateInternal(inflater, R.layout.abus_other_network_select, root, attachToRoot, component);
    }

    @NonNull
    public static AbusOtherNetworkSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusOtherNetworkSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AbusOtherNetworkSelectBinding>inflateInternal(inflater, R.layout.abus_other_network_select, null, false, component);
    }

    @NonNull
    public static AbusOtherNetworkSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusOtherNetworkSelectBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.abus_other_network_select for this cast to hold.
        return (AbusOtherNetworkSelectBinding)bind(component, view, R.layout.abus_other_network_select);
    }
}
