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
 * Holds the views of gateway_event_history_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class GatewayEventHistoryLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button backBtn;

    @NonNull
    public final android.widget.Button menuBtn;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.RelativeLayout relayout;

    @NonNull
    public final android.widget.LinearLayout searchBarLayout;

    @NonNull
    public final android.widget.Button searchBtn;

    @NonNull
    public final com.cydenex.utility.SVClearableEditText searchEditText;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final android.widget.RelativeLayout titleLayout;

    protected GatewayEventHistoryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backBtn
        , android.widget.Button menuBtn
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.RelativeLayout relayout
        , android.widget.LinearLayout searchBarLayout
        , android.widget.Button searchBtn
        , com.cydenex.utility.SVClearableEditText searchEditText
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
        , android.widget.RelativeLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.menuBtn = menuBtn;
        this.recyclerView = recyclerView;
        this.relayout = relayout;
        this.searchBarLayout = searchBarLayout;
        this.searchBtn = searchBtn;
        this.searchEditText = searchEditText;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public static GatewayEventHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GatewayEventHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GatewayEventHistoryLayoutBinding>inflateInternal(inflater, R.layout.gateway_event_history_layout, root, attachToRoot, component);
    }

    @NonNull
    public static GatewayEventHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GatewayEventHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<GatewayEventHistoryLayoutBinding>inflateInternal(inflater, R.layout.gateway_event_history_layout, null, false, component);
    }

    public static GatewayEventHistoryLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GatewayEventHistoryLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.gateway_event_history_layout.
        return (GatewayEventHistoryLayoutBinding)bind(component, view, R.layout.gateway_event_history_layout);
    }
}
