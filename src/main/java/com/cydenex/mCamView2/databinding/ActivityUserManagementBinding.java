package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydenex.mCamView2.R;

/**
 * Holds the user list page views: the title buttons, the pull-to-refresh list and the empty-list
 * add prompt.
 */
public abstract class ActivityUserManagementBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout emptyAddLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout relayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final Button zwaveAdd;

    @NonNull
    public final Button zwaveBack;

    @NonNull
    public final Button zwaveRemove;

    protected ActivityUserManagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout emptyAddLayout,
            RecyclerView recyclerView,
            LinearLayout relayout,
            SwipeRefreshLayout swipeRefreshLayout,
            Button zwaveAdd,
            Button zwaveBack,
            Button zwaveRemove) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyAddLayout = emptyAddLayout;
        this.recyclerView = recyclerView;
        this.relayout = relayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.zwaveAdd = zwaveAdd;
        this.zwaveBack = zwaveBack;
        this.zwaveRemove = zwaveRemove;
    }

    @NonNull
    public static ActivityUserManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityUserManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityUserManagementBinding>inflateInternal(inflater, R.layout.activity_user_management, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityUserManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityUserManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityUserManagementBinding>inflateInternal(inflater, R.layout.activity_user_management, null, false, component);
    }

    @NonNull
    public static ActivityUserManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityUserManagementBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.activity_user_management for this cast to hold.
        return (ActivityUserManagementBinding)bind(component, view, R.layout.activity_user_management);
    }
}
