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
 * Holds the views of scene_when_selection_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class SceneWhenSelectionLayoutBinding extends ViewDataBinding {
    @NonNull
    public final com.quavonor.gridviewpager.GridViewPager functionViewPager;

    protected SceneWhenSelectionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.quavonor.gridviewpager.GridViewPager functionViewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.functionViewPager = functionViewPager;
    }

    @NonNull
    public static SceneWhenSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SceneWhenSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SceneWhenSelectionLayoutBinding>inflateInternal(inflater, R.layout.scene_when_selection_layout, root, attachToRoot, component);
    }

    @NonNull
    public static SceneWhenSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SceneWhenSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SceneWhenSelectionLayoutBinding>inflateInternal(inflater, R.layout.scene_when_selection_layout, null, false, component);
    }

    public static SceneWhenSelectionLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SceneWhenSelectionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.scene_when_selection_layout.
        return (SceneWhenSelectionLayoutBinding)bind(component, view, R.layout.scene_when_selection_layout);
    }
}
