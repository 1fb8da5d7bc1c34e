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
 * Holds the views of scene_list_item_ui that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class SceneListItemUiBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button addBtn;

    @NonNull
    public final android.widget.LinearLayout relayout;

    @NonNull
    public final android.widget.Button sceneThenButton;

    @NonNull
    public final android.widget.TextView sceneThenNodeName;

    protected SceneListItemUiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button addBtn
        , android.widget.LinearLayout relayout
        , android.widget.Button sceneThenButton
        , android.widget.TextView sceneThenNodeName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addBtn = addBtn;
        this.relayout = relayout;
        this.sceneThenButton = sceneThenButton;
        this.sceneThenNodeName = sceneThenNodeName;
    }

    @NonNull
    public static SceneListItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SceneListItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SceneListItemUiBinding>inflateInternal(inflater, R.layout.scene_list_item_ui, root, attachToRoot, component);
    }

    @NonNull
    public static SceneListItemUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SceneListItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SceneListItemUiBinding>inflateInternal(inflater, R.layout.scene_list_item_ui, null, false, component);
    }

    public static SceneListItemUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SceneListItemUiBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.scene_list_item_ui.
        return (SceneListItemUiBinding)bind(component, view, R.layout.scene_list_item_ui);
    }
}
