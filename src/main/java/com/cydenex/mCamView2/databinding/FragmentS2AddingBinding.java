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
 * Holds the views of fragment_s2_adding that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class FragmentS2AddingBinding extends ViewDataBinding {
    protected FragmentS2AddingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentS2AddingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentS2AddingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentS2AddingBinding>inflateInternal(inflater, R.layout.fragment_s2_adding, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentS2AddingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentS2AddingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentS2AddingBinding>inflateInternal(inflater, R.layout.fragment_s2_adding, null, false, component);
    }

    public static FragmentS2AddingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentS2AddingBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.fragment_s2_adding.
        return (FragmentS2AddingBinding)bind(component, view, R.layout.fragment_s2_adding);
    }
}
