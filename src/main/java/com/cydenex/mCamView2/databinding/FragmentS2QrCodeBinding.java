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
 * Holds the views of fragment_s2_qr_code that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class FragmentS2QrCodeBinding extends ViewDataBinding {
    protected FragmentS2QrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentS2QrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentS2QrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentS2QrCodeBinding>inflateInternal(inflater, R.layout.fragment_s2_qr_code, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentS2QrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentS2QrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentS2QrCodeBinding>inflateInternal(inflater, R.layout.fragment_s2_qr_code, null, false, component);
    }

    public static FragmentS2QrCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentS2QrCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.fragment_s2_qr_code.
        return (FragmentS2QrCodeBinding)bind(component, view, R.layout.fragment_s2_qr_code);
    }
}
