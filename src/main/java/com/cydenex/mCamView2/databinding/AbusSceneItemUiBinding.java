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
 * Binding for the abus_scene_item_ui layout. The layout has no views with ids.
 */
public abstract class AbusSceneItemUiBinding extends ViewDataBinding {
    protected AbusSceneItemUiBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static AbusSceneItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusSceneItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AbusSceneItemUiBinding>inflateInternal(inflater, R.layout.abus_scene_item_ui, root, attachToRoot, component);
    }

    @NonNull
    public static AbusSceneItemUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusSceneItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AbusSceneItemUiBinding>inflateInternal(inflater, R.layout.abus_scene_item_ui, null, false, component);
    }

    @NonNull
    public static AbusSceneItemUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusSceneItemUiBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.abus_scene_item_ui for this cast to hold.
        return (AbusSceneItemUiBinding)bind(component, view, R.layout.abus_scene_item_ui);
    }
}
