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
 * Holds the views of fermax_hd_gateway_list that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class FermaxHdGatewayListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button addCameraBtn;

    @NonNull
    public final android.widget.Button camlistFirstAdd;

    @NonNull
    public final android.widget.LinearLayout functionLayout;

    @NonNull
    public final android.widget.TextView gatewayNameText;

    @NonNull
    public final android.widget.Button homeTrashBt;

    @NonNull
    public final android.widget.Button informationBtn;

    @NonNull
    public final android.widget.ImageView logoImg;

    @NonNull
    public final android.widget.Button logoutBt;

    @NonNull
    public final android.widget.Button nextCamBtn;

    @NonNull
    public final android.widget.Button previousCamBtn;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.RelativeLayout recyclerViewLayout;

    protected FermaxHdGatewayListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button addCameraBtn
        , android.widget.Button camlistFirstAdd
        , android.widget.LinearLayout functionLayout
        , android.widget.TextView gatewayNameText
        , android.widget.Button homeTrashBt
        , android.widget.Button informationBtn
        , android.widget.ImageView logoImg
        , android.widget.Button logoutBt
        , android.widget.Button nextCamBtn
        , android.widget.Button previousCamBtn
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.RelativeLayout recyclerViewLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addCameraBtn = addCameraBtn;
        this.camlistFirstAdd = camlistFirstAdd;
        this.functionLayout = functionLayout;
        this.gatewayNameText = gatewayNameText;
        this.homeTrashBt = homeTrashBt;
        this.informationBtn = informationBtn;
        this.logoImg = logoImg;
        this.logoutBt = logoutBt;
        this.nextCamBtn = nextCamBtn;
        this.previousCamBtn = previousCamBtn;
        this.recyclerView = recyclerView;
        this.recyclerViewLayout = recyclerViewLayout;
    }

    @NonNull
    public static FermaxHdGatewayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FermaxHdGatewayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FermaxHdGatewayListBinding>inflateInternal(inflater, R.layout.fermax_hd_gateway_list, root, attachToRoot, component);
    }

    @NonNull
    public static FermaxHdGatewayListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FermaxHdGatewayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FermaxHdGatewayListBinding>inflateInternal(inflater, R.layout.fermax_hd_gateway_list, null, false, component);
    }

    public static FermaxHdGatewayListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FermaxHdGatewayListBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.fermax_hd_gateway_list.
        return (FermaxHdGatewayListBinding)bind(component, view, R.layout.fermax_hd_gateway_list);
    }
}
