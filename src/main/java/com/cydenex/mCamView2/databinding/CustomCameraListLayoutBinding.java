package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;

/**
 * Holds the camera list page views: the full and half title bars, the list and the first-add
 * prompt.
 */
public abstract class CustomCameraListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Button addCameraBtn;

    @NonNull
    public final Button backBtn;

    @NonNull
    public final Button bigAddCamera;

    @NonNull
    public final LinearLayout bigAddLayout;

    @NonNull
    public final RelativeLayout fullLayout;

    @NonNull
    public final Button halfAddCameraBtn;

    @NonNull
    public final LinearLayout halfLayout;

    @NonNull
    public final Button halfRemoveCameraBtn;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button removeCameraBtn;

    protected CustomCameraListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button addCameraBtn,
            Button backBtn,
            Button bigAddCamera,
            LinearLayout bigAddLayout,
            RelativeLayout fullLayout,
            Button halfAddCameraBtn,
            LinearLayout halfLayout,
            Button halfRemoveCameraBtn,
            RecyclerView recyclerView,
            Button removeCameraBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addCameraBtn = addCameraBtn;
        this.backBtn = backBtn;
        this.bigAddCamera = bigAddCamera;
        this.bigAddLayout = bigAddLayout;
        this.fullLayout = fullLayout;
        this.halfAddCameraBtn = halfAddCameraBtn;
        this.halfLayout = halfLayout;
        this.halfRemoveCameraBtn = halfRemoveCameraBtn;
        this.recyclerView = recyclerView;
        this.removeCameraBtn = removeCameraBtn;
    }

    @NonNull
    public static CustomCameraListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomCameraListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CustomCameraListLayoutBinding>inflateInternal(inflater, R.layout.custom_camera_list_layout, root, attachToRoot, component);
    }

    @NonNull
    public static CustomCameraListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomCameraListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CustomCameraListLayoutBinding>inflateInternal(inflater, R.layout.custom_camera_list_layout, null, false, component);
    }

    @NonNull
    public static CustomCameraListLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomCameraListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.custom_camera_list_layout for this cast to hold.
        return (CustomCameraListLayoutBinding)bind(component, view, R.layout.custom_camera_list_layout);
    }
}
