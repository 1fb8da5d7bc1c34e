package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of hot_key_main that have ids and its variables.
 * The fields are set once, in the constructor.
 */
public abstract class HotKeyMainBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button addThen;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.RelativeLayout relayout;

    @NonNull
    public final android.widget.Button sceneAddThen;

    @NonNull
    public final android.widget.RelativeLayout titleLayout;

    @NonNull
    public final android.widget.TextView titleTextView;

    @NonNull
    public final android.widget.Button zwaveBack;

    @NonNull
    public final android.widget.Button zwaveUpdate;

    @Bindable
    protected com.cydenex.viewmodel.ZwaveHotkeyMainPageModel mViewModel;

    protected HotKeyMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button addThen
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.RelativeLayout relayout
        , android.widget.Button sceneAddThen
        , android.widget.RelativeLayout titleLayout
        , android.widget.TextView titleTextView
        , android.widget.Button zwaveBack
        , android.widget.Button zwaveUpdate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addThen = addThen;
        this.recyclerView = recyclerView;
        this.relayout = relayout;
        this.sceneAddThen = sceneAddThen;
        this.titleLayout = titleLayout;
        this.titleTextView = titleTextView;
        this.zwaveBack = zwaveBack;
        this.zwaveUpdate = zwaveUpdate;
    }

    public abstract void setViewModel(@Nullable com.cydenex.viewmodel.ZwaveHotkeyMainPageModel viewModel);

    @Nullable
    public com.cydenex.viewmodel.ZwaveHotkeyMainPageModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static HotKeyMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HotKeyMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HotKeyMainBinding>inflateInternal(inflater, R.layout.hot_key_main, root, attachToRoot, component);
    }

    @NonNull
    public static HotKeyMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HotKeyMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<HotKeyMainBinding>inflateInternal(inflater, R.layout.hot_key_main, null, false, component);
    }

    public static HotKeyMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotKeyMainBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.hot_key_main.
        return (HotKeyMainBinding)bind(component, view, R.layout.hot_key_main);
    }
}
