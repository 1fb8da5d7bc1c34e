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
 * Holds the views of group_header_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class GroupHeaderLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button addDeviceBtn;

    protected GroupHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button addDeviceBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addDeviceBtn = addDeviceBtn;
    }

    @NonNull
    public static GroupHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GroupHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GroupHeaderLayoutBinding>inflateInternal(inflater, R.layout.group_header_layout, root, attachToRoot, component);
    }

    @NonNull
    public static GroupHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GroupHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<GroupHeaderLayoutBinding>inflateInternal(inflater, R.layout.group_header_layout, null, false, component);
    }

    public static GroupHeaderLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GroupHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.group_header_layout.
        return (GroupHeaderLayoutBinding)bind(component, view, R.layout.group_header_layout);
    }
}
