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
 * Views of one row of the sortable gateway list (sort_camera_list_item). ZwaveCameraItemVIewHolder
 * fills them itself, so the layout declares no variables.
 */
public abstract class SortCameraListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView camlistHomeName;

    @NonNull
    public final android.widget.Button camlistLogout;

    @NonNull
    public final android.widget.Button camlistRemove;

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView homeIcon;

    @NonNull
    public final android.widget.FrameLayout homeIconFrame;

    @NonNull
    public final android.widget.ImageView homeLoadingIcon;

    protected SortCameraListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView camlistHomeName
        , android.widget.Button camlistLogout
        , android.widget.Button camlistRemove
        , de.hdodenhof.circleimageview.CircleImageView homeIcon
        , android.widget.FrameLayout homeIconFrame
        , android.widget.ImageView homeLoadingIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.camlistHomeName = camlistHomeName;
        this.camlistLogout = camlistLogout;
        this.camlistRemove = camlistRemove;
        this.homeIcon = homeIcon;
        this.homeIconFrame = homeIconFrame;
        this.homeLoadingIcon = homeLoadingIcon;
    }

    @NonNull
    public static SortCameraListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SortCameraListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SortCameraListItemBinding>inflateInternal(inflater, R.layout.sort_camera_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static SortCameraListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SortCameraListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SortCameraListItemBinding>inflateInternal(inflater, R.layout.sort_camera_list_item, null, false, component);
    }

    @NonNull
    public static SortCameraListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SortCameraListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.sort_camera_list_item.
        return (SortCameraListItemBinding)bind(component, view, R.layout.sort_camera_list_item);
    }
}
