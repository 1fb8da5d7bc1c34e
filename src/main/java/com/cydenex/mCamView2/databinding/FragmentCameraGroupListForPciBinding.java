package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of fragment_camera_group_list_for_pci that have ids and its variables.
 * The fields are set once, in the constructor.
 */
public abstract class FragmentCameraGroupListForPciBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button deleteBtn;

    @NonNull
    public final android.widget.Button editBtn;

    @NonNull
    public final android.widget.Button groupScale;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.CheckBox removeBtn;

    @Bindable
    protected com.cydenex.viewmodel.models.CameraIntegrationInfo mCameraIntegrationInfo;

    @Bindable
    protected com.cydenex.viewmodel.models.CameraGroupInfo mItem;

    @Bindable
    protected com.cydenex.viewmodel.NewCameraListPageViewModel mViewModel;

    protected FragmentCameraGroupListForPciBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button deleteBtn
        , android.widget.Button editBtn
        , android.widget.Button groupScale
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.CheckBox removeBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteBtn = deleteBtn;
        this.editBtn = editBtn;
        this.groupScale = groupScale;
        this.recyclerView = recyclerView;
        this.removeBtn = removeBtn;
    }

    public abstract void setCameraIntegrationInfo(@Nullable com.cydenex.viewmodel.models.CameraIntegrationInfo cameraIntegrationInfo);

    @Nullable
    public com.cydenex.viewmodel.models.CameraIntegrationInfo getCameraIntegrationInfo() {
        return mCameraIntegrationInfo;
    }

    public abstract void setItem(@Nullable com.cydenex.viewmodel.models.CameraGroupInfo item);

    @Nullable
    public com.cydenex.viewmodel.models.CameraGroupInfo getItem() {
        return mItem;
    }

    public abstract void setViewModel(@Nullable com.cydenex.viewmodel.NewCameraListPageViewModel viewModel);

    @Nullable
    public com.cydenex.viewmodel.NewCameraListPageViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentCameraGroupListForPciBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCameraGroupListForPciBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCameraGroupListForPciBinding>inflateInternal(inflater, R.layout.fragment_camera_group_list_for_pci, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCameraGroupListForPciBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCameraGroupListForPciBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentCameraGroupListForPciBinding>inflateInternal(inflater, R.layout.fragment_camera_group_list_for_pci, null, false, component);
    }

    public static FragmentCameraGroupListForPciBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCameraGroupListForPciBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.fragment_camera_group_list_for_pci.
        return (FragmentCameraGroupListForPciBinding)bind(component, view, R.layout.fragment_camera_group_list_for_pci);
    }
}
