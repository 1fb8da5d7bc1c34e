package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of one camera of a camera group.
 */
public abstract class CameraGroupDetailItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cameraImage;

    @NonNull
    public final TextView cameraName;

    @NonNull
    public final ImageView cameraOnlineStatus;

    @NonNull
    public final ImageButton cameraPush;

    @NonNull
    public final RelativeLayout detailLayout;

    protected CameraGroupDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView cameraImage,
            TextView cameraName,
            ImageView cameraOnlineStatus,
            ImageButton cameraPush,
            RelativeLayout detailLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraImage = cameraImage;
        this.cameraName = cameraName;
        this.cameraOnlineStatus = cameraOnlineStatus;
        this.cameraPush = cameraPush;
        this.detailLayout = detailLayout;
    }

    @NonNull
    public static CameraGroupDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CameraGroupDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CameraGroupDetailItemBinding>inflateInternal(inflater, R.layout.camera_group_detail_item, root, attachToRoot, component);
    }

    @NonNull
    public static CameraGroupDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CameraGroupDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CameraGroupDetailItemBinding>inflateInternal(inflater, R.layout.camera_group_detail_item, null, false, component);
    }

    @NonNull
    public static CameraGroupDetailItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CameraGroupDetailItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.camera_group_detail_item for this cast to hold.
        return (CameraGroupDetailItemBinding)bind(component, view, R.layout.camera_group_detail_item);
    }
}
