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
 * Holds the views of ingelec_camera_list_item_ui that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class IngelecCameraListItemUiBinding extends ViewDataBinding {
    protected IngelecCameraListItemUiBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static IngelecCameraListItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IngelecCameraListItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IngelecCameraListItemUiBinding>inflateInternal(inflater, R.layout.ingelec_camera_list_item_ui, root, attachToRoot, component);
    }

    @NonNull
    public static IngelecCameraListItemUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IngelecCameraListItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<IngelecCameraListItemUiBinding>inflateInternal(inflater, R.layout.ingelec_camera_list_item_ui, null, false, component);
    }

    public static IngelecCameraListItemUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IngelecCameraListItemUiBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.ingelec_camera_list_item_ui.
        return (IngelecCameraListItemUiBinding)bind(component, view, R.layout.ingelec_camera_list_item_ui);
    }
}
