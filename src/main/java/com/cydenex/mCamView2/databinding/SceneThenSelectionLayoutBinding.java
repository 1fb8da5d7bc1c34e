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
 * Holds the views of scene_then_selection_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class SceneThenSelectionLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView functionText;

    @NonNull
    public final com.quavonor.gridviewpager.GridViewPager functionViewPager;

    @NonNull
    public final com.quavonor.gridviewpager.GridViewPager mGridViewPager;

    @NonNull
    public final android.widget.TextView mainText;

    protected SceneThenSelectionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView functionText
        , com.quavonor.gridviewpager.GridViewPager functionViewPager
        , com.quavonor.gridviewpager.GridViewPager mGridViewPager
        , android.widget.TextView mainText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.functionText = functionText;
        this.functionViewPager = functionViewPager;
        this.mGridViewPager = mGridViewPager;
        this.mainText = mainText;
    }

    @NonNull
    public static SceneThenSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SceneThenSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SceneThenSelectionLayoutBinding>inflateInternal(inflater, R.layout.scene_then_selection_layout, root, attachToRoot, component);
    }

    @NonNull
    public static SceneThenSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SceneThenSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SceneThenSelectionLayoutBinding>inflateInternal(inflater, R.layout.scene_then_selection_layout, null, false, component);
    }

    public static SceneThenSelectionLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SceneThenSelectionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.scene_then_selection_layout.
        return (SceneThenSelectionLayoutBinding)bind(component, view, R.layout.scene_then_selection_layout);
    }
}
