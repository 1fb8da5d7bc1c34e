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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

/**
 * Holds the views of one camera of an integration group. The row holder fills them; the two
 * variables keep the row's camera and view model with the binding.
 */
public abstract class CameraGroupDetailItemForPciBinding extends ViewDataBinding {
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

    @Bindable
    protected CameraInfo mCameraInfo;

    @Bindable
    protected NewCameraListPageViewModel mViewModel;

    protected CameraGroupDetailItemForPciBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

    public abstract void setCameraInfo(@Nullable CameraInfo cameraInfo);

    @Nullable
    public CameraInfo getCameraInfo() {
        return mCameraInfo;
    }

    public abstract void setViewModel(@Nullable NewCameraListPageViewModel viewModel);

    @Nullable
    public NewCameraListPageViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static CameraGroupDetailItemForPciBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CameraGroupDetailItemForPciBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CameraGroupDetailItemForPciBinding>inflateInternal(inflater, R.layout.camera_group_detail_item_for_pci, root, attachToRoot, component);
    }

    @NonNull
    public static CameraGroupDetailItemForPciBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CameraGroupDetailItemForPciBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CameraGroupDetailItemForPciBinding>inflateInternal(inflater, R.layout.camera_group_detail_item_for_pci, null, false, component);
    }

    @NonNull
    public static CameraGroupDetailItemForPciBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CameraGroupDetailItemForPciBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.camera_group_detail_item_for_pci for this cast to hold.
        return (CameraGroupDetailItemForPciBinding)bind(component, view, R.layout.camera_group_detail_item_for_pci);
    }
}
