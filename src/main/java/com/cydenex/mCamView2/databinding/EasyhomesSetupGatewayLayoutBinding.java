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
 * Holds the views of easyhomes_setup_gateway_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class EasyhomesSetupGatewayLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button backBtn;

    @NonNull
    public final android.widget.TextView textView1;

    @NonNull
    public final com.cydenex.mCamView2.ViewPagerListen viewpager;

    protected EasyhomesSetupGatewayLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backBtn
        , android.widget.TextView textView1
        , com.cydenex.mCamView2.ViewPagerListen viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.textView1 = textView1;
        this.viewpager = viewpager;
    }

    @NonNull
    public static EasyhomesSetupGatewayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EasyhomesSetupGatewayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EasyhomesSetupGatewayLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_setup_gateway_layout, root, attachToRoot, component);
    }

    @NonNull
    public static EasyhomesSetupGatewayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EasyhomesSetupGatewayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<EasyhomesSetupGatewayLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_setup_gateway_layout, null, false, component);
    }

    public static EasyhomesSetupGatewayLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EasyhomesSetupGatewayLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.easyhomes_setup_gateway_layout.
        return (EasyhomesSetupGatewayLayoutBinding)bind(component, view, R.layout.easyhomes_setup_gateway_layout);
    }
}
