package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydenex.mCamView2.R;

/**
 * Holds the camera list page views: the pull-to-refresh layout and its list.
 */
public abstract class CameraListFragmentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout relayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    protected CameraListFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView,
            LinearLayout relayout,
            SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.relayout = relayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static CameraListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CameraListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CameraListFragmentLayoutBinding>inflateInternal(inflater, R.layout.camera_list_fragment_layout, root, attachToRoot, component);
    }

    @NonNull
    public static CameraListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CameraListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CameraListFragmentLayoutBinding>inflateInternal(inflater, R.layout.camera_list_fragment_layout, null, false, component);
    }

    @NonNull
    public static CameraListFragmentLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CameraListFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.camera_list_fragment_layout for this cast to hold.
        return (CameraListFragmentLayoutBinding)bind(component, view, R.layout.camera_list_fragment_layout);
    }
}
