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
 * Binding for the abus_scene_if_than_when layout. The layout has no views with ids.
 */
public abstract class AbusSceneIfThanWhenBinding extends ViewDataBinding {
    protected AbusSceneIfThanWhenBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static AbusSceneIfThanWhenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusSceneIfThanWhenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AbusSceneIfThanWhenBinding>inflateInternal(inflater, R.layout.abus_scene_if_than_when, root, attachToRoot, component);
    }

    @NonNull
    public static AbusSceneIfThanWhenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusSceneIfThanWhenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AbusSceneIfThanWhenBinding>inflateInternal(inflater, R.layout.abus_scene_if_than_when, null, false, component);
    }

    @NonNull
    public static AbusSceneIfThanWhenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusSceneIfThanWhenBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.abus_scene_if_than_when for this cast to hold.
        return (AbusSceneIfThanWhenBinding)bind(component, view, R.layout.abus_scene_if_than_when);
    }
}
