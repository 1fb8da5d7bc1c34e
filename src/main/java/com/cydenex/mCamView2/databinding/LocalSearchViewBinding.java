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
 * Holds the views of local_search_view that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class LocalSearchViewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button cancelButton;

    @NonNull
    public final android.widget.ListView list;

    @NonNull
    public final android.widget.Button localSearchSearch;

    @NonNull
    public final android.widget.RelativeLayout relayout;

    @NonNull
    public final android.widget.Button selectedBtn;

    @NonNull
    public final android.widget.RelativeLayout titleLayout;

    protected LocalSearchViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button cancelButton
        , android.widget.ListView list
        , android.widget.Button localSearchSearch
        , android.widget.RelativeLayout relayout
        , android.widget.Button selectedBtn
        , android.widget.RelativeLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.list = list;
        this.localSearchSearch = localSearchSearch;
        this.relayout = relayout;
        this.selectedBtn = selectedBtn;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public static LocalSearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LocalSearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LocalSearchViewBinding>inflateInternal(inflater, R.layout.local_search_view, root, attachToRoot, component);
    }

    @NonNull
    public static LocalSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LocalSearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LocalSearchViewBinding>inflateInternal(inflater, R.layout.local_search_view, null, false, component);
    }

    public static LocalSearchViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LocalSearchViewBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.local_search_view.
        return (LocalSearchViewBinding)bind(component, view, R.layout.local_search_view);
    }
}
