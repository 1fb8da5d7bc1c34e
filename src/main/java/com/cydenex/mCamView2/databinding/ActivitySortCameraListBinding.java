package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;

/**
 * Holds the sortable camera list screen views: the title buttons, the list and the first-add
 * button.
 */
public abstract class ActivitySortCameraListBinding extends ViewDataBinding {
    @NonNull
    public final Button addCameraBtn;

    @NonNull
    public final Button camlistFirstAdd;

    @NonNull
    public final Button informationBtn;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button settingBtn;

    protected ActivitySortCameraListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button addCameraBtn,
            Button camlistFirstAdd,
            Button informationBtn,
            RecyclerView recyclerView,
            Button settingBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addCameraBtn = addCameraBtn;
        this.camlistFirstAdd = camlistFirstAdd;
        this.informationBtn = informationBtn;
        this.recyclerView = recyclerView;
        this.settingBtn = settingBtn;
    }

    @NonNull
    public static ActivitySortCameraListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySortCameraListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySortCameraListBinding>inflateInternal(inflater, R.layout.activity_sort_camera_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySortCameraListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySortCameraListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitySortCameraListBinding>inflateInternal(inflater, R.layout.activity_sort_camera_list, null, false, component);
    }

    @NonNull
    public static ActivitySortCameraListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySortCameraListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.activity_sort_camera_list for this cast to hold.
        return (ActivitySortCameraListBinding)bind(component, view, R.layout.activity_sort_camera_list);
    }
}
