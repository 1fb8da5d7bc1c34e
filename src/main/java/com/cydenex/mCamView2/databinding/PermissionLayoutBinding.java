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
 * Views of the location permission page permission_layout that have ids. The layout declares no variables.
 */
public abstract class PermissionLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button BtnBack;

    @NonNull
    public final android.widget.Button continueBtn;

    @NonNull
    public final android.widget.TextView textMsg;

    protected PermissionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button BtnBack
        , android.widget.Button continueBtn
        , android.widget.TextView textMsg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.BtnBack = BtnBack;
        this.continueBtn = continueBtn;
        this.textMsg = textMsg;
    }

    @NonNull
    public static PermissionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PermissionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PermissionLayoutBinding>inflateInternal(inflater, R.layout.permission_layout, root, attachToRoot, component);
    }

    @NonNull
    public static PermissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PermissionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PermissionLayoutBinding>inflateInternal(inflater, R.layout.permission_layout, null, false, component);
    }

    @NonNull
    public static PermissionLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PermissionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.permission_layout.
        return (PermissionLayoutBinding)bind(component, view, R.layout.permission_layout);
    }
}
