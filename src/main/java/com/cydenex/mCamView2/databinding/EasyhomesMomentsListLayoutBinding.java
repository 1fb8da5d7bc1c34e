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
 * Holds the views of easyhomes_moments_list_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class EasyhomesMomentsListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button addHotkeyBtn;

    @NonNull
    public final android.widget.Button backBtn;

    @NonNull
    public final android.widget.LinearLayout emptyAddLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.RelativeLayout titleLayout;

    protected EasyhomesMomentsListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button addHotkeyBtn
        , android.widget.Button backBtn
        , android.widget.LinearLayout emptyAddLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.RelativeLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addHotkeyBtn = addHotkeyBtn;
        this.backBtn = backBtn;
        this.emptyAddLayout = emptyAddLayout;
        this.recyclerView = recyclerView;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public static EasyhomesMomentsListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EasyhomesMomentsListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EasyhomesMomentsListLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_moments_list_layout, root, attachToRoot, component);
    }

    @NonNull
    public static EasyhomesMomentsListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EasyhomesMomentsListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<EasyhomesMomentsListLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_moments_list_layout, null, false, component);
    }

    public static EasyhomesMomentsListLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EasyhomesMomentsListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.easyhomes_moments_list_layout.
        return (EasyhomesMomentsListLayoutBinding)bind(component, view, R.layout.easyhomes_moments_list_layout);
    }
}
