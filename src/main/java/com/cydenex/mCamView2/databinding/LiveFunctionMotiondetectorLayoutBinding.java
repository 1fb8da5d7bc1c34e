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
 * Holds the views of live_function_motiondetector_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class LiveFunctionMotiondetectorLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout layout;

    @NonNull
    public final android.widget.Button motionDetector;

    @NonNull
    public final android.widget.Button panorama;

    @NonNull
    public final android.widget.Button privacyMask;

    protected LiveFunctionMotiondetectorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout layout
        , android.widget.Button motionDetector
        , android.widget.Button panorama
        , android.widget.Button privacyMask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.motionDetector = motionDetector;
        this.panorama = panorama;
        this.privacyMask = privacyMask;
    }

    @NonNull
    public static LiveFunctionMotiondetectorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveFunctionMotiondetectorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LiveFunctionMotiondetectorLayoutBinding>inflateInternal(inflater, R.layout.live_function_motiondetector_layout, root, attachToRoot, component);
    }

    @NonNull
    public static LiveFunctionMotiondetectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveFunctionMotiondetectorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LiveFunctionMotiondetectorLayoutBinding>inflateInternal(inflater, R.layout.live_function_motiondetector_layout, null, false, component);
    }

    public static LiveFunctionMotiondetectorLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveFunctionMotiondetectorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.live_function_motiondetector_layout.
        return (LiveFunctionMotiondetectorLayoutBinding)bind(component, view, R.layout.live_function_motiondetector_layout);
    }
}
