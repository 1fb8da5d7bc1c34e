package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.CameraIntegrationInfo;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of one camera row of the integration list, with the row's camera, its
 * integration entry and the list view model.
 */
public abstract class CameraListItemForPciBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView cameraImage;

    @NonNull
    public final TextView cameraName;

    @NonNull
    public final ImageView cameraOnlineStatus;

    @NonNull
    public final ImageButton cameraPush;

    @NonNull
    public final Button deleteBtn;

    @Bindable
    protected CameraInfo mCameraInfo;

    @Bindable
    protected CameraIntegrationInfo mCameraIntegrationInfo;

    @Bindable
    protected NewCameraListPageViewModel mViewModel;

    protected CameraListItemForPciBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CircleImageView cameraImage,
            TextView cameraName,
            ImageView cameraOnlineStatus,
            ImageButton cameraPush,
            Button deleteBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraImage = cameraImage;
        this.cameraName = cameraName;
        this.cameraOnlineStatus = cameraOnlineStatus;
        this.cameraPush = cameraPush;
        this.deleteBtn = deleteBtn;
    }

    public abstract void setCameraInfo(@Nullable CameraInfo cameraInfo);

    @Nullable
    public CameraInfo getCameraInfo() {
        return mCameraInfo;
    }

    public abstract void setCameraIntegrationInfo(@Nullable CameraIntegrationInfo cameraIntegrationInfo);

    @Nullable
    public CameraIntegrationInfo getCameraIntegrationInfo() {
        return mCameraIntegrationInfo;
    }

    public abstract void setViewModel(@Nullable NewCameraListPageViewModel viewModel);

    @Nullable
    public NewCameraListPageViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static CameraListItemForPciBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CameraListItemForPciBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CameraListItemForPciBinding>inflateInternal(inflater, R.layout.camera_list_item_for_pci, root, attachToRoot, component);
    }

    @NonNull
    public static CameraListItemForPciBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CameraListItemForPciBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CameraListItemForPciBinding>inflateInternal(inflater, R.layout.camera_list_item_for_pci, null, false, component);
    }

    @NonNull
    public static CameraListItemForPciBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CameraListItemForPciBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.camera_list_item_for_pci for this cast to hold.
        return (CameraListItemForPciBinding)bind(component, view, R.layout.camera_list_item_for_pci);
    }
}
