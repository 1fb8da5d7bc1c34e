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
 * Holds the views of doorbell_playback_list_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class DoorbellPlaybackListLayoutBinding extends ViewDataBinding {
    protected DoorbellPlaybackListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DoorbellPlaybackListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DoorbellPlaybackListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DoorbellPlaybackListLayoutBinding>inflateInternal(inflater, R.layout.doorbell_playback_list_layout, root, attachToRoot, component);
    }

    @NonNull
    public static DoorbellPlaybackListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DoorbellPlaybackListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DoorbellPlaybackListLayoutBinding>inflateInternal(inflater, R.layout.doorbell_playback_list_layout, null, false, component);
    }

    public static DoorbellPlaybackListLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DoorbellPlaybackListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.doorbell_playback_list_layout.
        return (DoorbellPlaybackListLayoutBinding)bind(component, view, R.layout.doorbell_playback_list_layout);
    }
}
