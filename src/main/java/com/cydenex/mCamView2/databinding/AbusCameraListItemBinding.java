package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of one row of the camera list; the row holder sets their texts and clicks.
 */
public abstract class AbusCameraListItemBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox autoLoginCheckBox;

    @NonNull
    public final RelativeLayout camlistHomeLayout;

    @NonNull
    public final TextView camlistHomeName;

    @NonNull
    public final Button camlistLogout;

    @NonNull
    public final Button camlistRemove;

    protected AbusCameraListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox autoLoginCheckBox,
            RelativeLayout camlistHomeLayout,
            TextView camlistHomeName,
            Button camlistLogout,
            Button camlistRemove) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoLoginCheckBox = autoLoginCheckBox;
        this.camlistHomeLayout = camlistHomeLayout;
        this.camlistHomeName = camlistHomeName;
        this.camlistLogout = camlistLogout;
        this.camlistRemove = camlistRemove;
    }

    @NonNull
    public static AbusCameraListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusCameraListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AbusCameraListItemBinding>inflateInternal(inflater, R.layout.abus_camera_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static AbusCameraListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusCameraListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AbusCameraListItemBinding>inflateInternal(inflater, R.layout.abus_camera_list_item, null, false, component);
    }

    @NonNull
    public static AbusCameraListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusCameraListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.abus_camera_list_item for this cast to hold.
        return (AbusCameraListItemBinding)bind(component, view, R.layout.abus_camera_list_item);
    }
}
