package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of one camera row: the picture, the name and the delete button.
 */
public abstract class CustomCameraItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView camName;

    @NonNull
    public final ImageView cameraImg;

    @NonNull
    public final Button deleteBtn;

    protected CustomCameraItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView camName,
            ImageView cameraImg,
            Button deleteBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.camName = camName;
        this.cameraImg = cameraImg;
        this.deleteBtn = deleteBtn;
    }

    @NonNull
    public static CustomCameraItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomCameraItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CustomCameraItemBinding>inflateInternal(inflater, R.layout.custom_camera_item, root, attachToRoot, component);
    }

    @NonNull
    public static CustomCameraItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomCameraItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CustomCameraItemBinding>inflateInternal(inflater, R.layout.custom_camera_item, null, false, component);
    }

    @NonNull
    public static CustomCameraItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomCameraItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.custom_camera_item for this cast to hold.
        return (CustomCameraItemBinding)bind(component, view, R.layout.custom_camera_item);
    }
}
