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
 * Holds the views of device_brand_model_select_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class DeviceBrandModelSelectLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button abusOtherDevices;

    @NonNull
    public final android.widget.Button abusTest;

    @NonNull
    public final android.widget.TextView brandListTitle;

    @NonNull
    public final android.widget.Button cancel;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.LinearLayout searchBarLayout;

    @NonNull
    public final com.cydenex.utility.SVClearableEditText searchEditText;

    protected DeviceBrandModelSelectLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button abusOtherDevices
        , android.widget.Button abusTest
        , android.widget.TextView brandListTitle
        , android.widget.Button cancel
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.LinearLayout rootView
        , android.widget.LinearLayout searchBarLayout
        , com.cydenex.utility.SVClearableEditText searchEditText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.abusOtherDevices = abusOtherDevices;
        this.abusTest = abusTest;
        this.brandListTitle = brandListTitle;
        this.cancel = cancel;
        this.recyclerView = recyclerView;
        this.rootView = rootView;
        this.searchBarLayout = searchBarLayout;
        this.searchEditText = searchEditText;
    }

    @NonNull
    public static DeviceBrandModelSelectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DeviceBrandModelSelectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DeviceBrandModelSelectLayoutBinding>inflateInternal(inflater, R.layout.device_brand_model_select_layout, root, attachToRoot, component);
    }

    @NonNull
    public static DeviceBrandModelSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DeviceBrandModelSelectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DeviceBrandModelSelectLayoutBinding>inflateInternal(inflater, R.layout.device_brand_model_select_layout, null, false, component);
    }

    public static DeviceBrandModelSelectLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceBrandModelSelectLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.device_brand_model_select_layout.
        return (DeviceBrandModelSelectLayoutBinding)bind(component, view, R.layout.device_brand_model_select_layout);
    }
}
