package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;

/**
 * Holds the camera pager screen views: the title, the paged list with its arrows and the
 * function bar.
 */
public abstract class ActivityIngelecCameraListBinding extends ViewDataBinding {
    @NonNull
    public final Button addCameraBtn;

    @NonNull
    public final Button camlistFirstAdd;

    @NonNull
    public final LinearLayout functionLayout;

    @NonNull
    public final TextView gatewayNameText;

    @NonNull
    public final Button homeTrashBt;

    @NonNull
    public final Button informationBtn;

    @NonNull
    public final Button logoutBt;

    @NonNull
    public final Button nextCamBtn;

    @NonNull
    public final Button previousCamBtn;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout recyclerViewLayout;

    protected ActivityIngelecCameraListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button addCameraBtn,
            Button camlistFirstAdd,
            LinearLayout functionLayout,
            TextView gatewayNameText,
            Button homeTrashBt,
            Button informationBtn,
            Button logoutBt,
            Button nextCamBtn,
            Button previousCamBtn,
            RecyclerView recyclerView,
            RelativeLayout recyclerViewLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addCameraBtn = addCameraBtn;
        this.camlistFirstAdd = camlistFirstAdd;
        this.functionLayout = functionLayout;
        this.gatewayNameText = gatewayNameText;
        this.homeTrashBt = homeTrashBt;
        this.informationBtn = informationBtn;
        this.logoutBt = logoutBt;
        this.nextCamBtn = nextCamBtn;
        this.previousCamBtn = previousCamBtn;
        this.recyclerView = recyclerView;
        this.recyclerViewLayout = recyclerViewLayout;
    }

    @NonNull
    public static ActivityIngelecCameraListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityIngelecCameraListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityIngelecCameraListBinding>inflateInternal(inflater, R.layout.activity_ingelec_camera_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityIngelecCameraListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityIngelecCameraListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityIngelecCameraListBinding>inflateInternal(inflater, R.layout.activity_ingelec_camera_list, null, false, component);
    }

    @NonNull
    public static ActivityIngelecCameraListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityIngelecCameraListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.activity_ingelec_camera_list for this cast to hold.
        return (ActivityIngelecCameraListBinding)bind(component, view, R.layout.activity_ingelec_camera_list);
    }
}
