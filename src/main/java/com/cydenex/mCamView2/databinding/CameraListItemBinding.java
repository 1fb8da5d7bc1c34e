/*
 * Declares typed view references and two bindable variables for the camera list item layout. It
 * also offers factory methods that build the concrete binding, either by inflating that layout or
 * by attaching to a view already inflated from it. The short inflate and bind overloads supply
 * DataBindingUtil's default component and delegate to the deprecated overloads that take one
 * explicitly. The subclass hands over the views through the protected constructor and implements
 * the two setters.
 */
package com.cydenex.mCamView2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;

public abstract class CameraListItemBinding extends ViewDataBinding {
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView cameraImage;
    @NonNull
    public final TextView cameraName;
    @NonNull
    public final TextView cameraNasStatus;
    @NonNull
    public final android.widget.ImageView cameraOnlineStatus;
    @NonNull
    public final android.widget.ImageButton cameraPush;
    @NonNull
    public final TextView cameraSdStatus;
    @NonNull
    public final Button cameraSetting;
    @NonNull
    public final Button deleteBtn;
    @NonNull
    public final LinearLayout nameLayout;
    /**
     * Only read here; the subclass setters assign both, and the getters return the last value set,
     * or null before that.
     */
    @Bindable
    protected CameraWithTuyaInfo mCameraInfo;
    @Bindable
    protected NewCameraListPageViewModel mViewModel;
    /**
     * The subclass passes views positionally in this exact order; _localFieldCount sizes the table
     * of observables the base class can track.
     */
    protected CameraListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView cameraImage
        , TextView cameraName
        , TextView cameraNasStatus
        , android.widget.ImageView cameraOnlineStatus
        , android.widget.ImageButton cameraPush
        , TextView cameraSdStatus
        , Button cameraSetting
        , Button deleteBtn
        , LinearLayout nameLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraImage = cameraImage;
        this.cameraName = cameraName;
        this.cameraNasStatus = cameraNasStatus;
        this.cameraOnlineStatus = cameraOnlineStatus;
        this.cameraPush = cameraPush;
        this.cameraSdStatus = cameraSdStatus;
        this.cameraSetting = cameraSetting;
        this.deleteBtn = deleteBtn;
        this.nameLayout = nameLayout;
    }
    public abstract void setCameraInfo(@Nullable CameraWithTuyaInfo cameraInfo);
    @Nullable
    public CameraWithTuyaInfo getCameraInfo() {
        return mCameraInfo;
    }

    public abstract void setViewModel(@Nullable NewCameraListPageViewModel viewModel);
    @Nullable
    public NewCameraListPageViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters, and the caller must add the
     * returned binding's root view itself.
     */
    @NonNull
    public static CameraListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CameraListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.camera_list_item and returns the binding built for it;
        // the cast relies on that layout being bound to a CameraListItemBinding subclass.
        return (CameraListItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.camera_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CameraListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CameraListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with false means the inflated root gets no parent layout parameters and is
        // not attached anywhere.
        return (CameraListItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.camera_list_item, null, false, bindingComponent);
    }
    @NonNull
    public static CameraListItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CameraListItemBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Binds a view that was already inflated from camera_list_item; the layout id tells the
        // base class which binding to build.
        return (CameraListItemBinding)bind(bindingComponent, view, R.layout.camera_list_item);
    }
}
