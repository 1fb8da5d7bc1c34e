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
 * Holds the views of doorbell_playback_list that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class DoorbellPlaybackListBinding extends ViewDataBinding {
    protected DoorbellPlaybackListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DoorbellPlaybackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DoorbellPlaybackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DoorbellPlaybackListBinding>inflateInternal(inflater, R.layout.doorbell_playback_list, root, attachToRoot, component);
    }

    @NonNull
    public static DoorbellPlaybackListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DoorbellPlaybackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DoorbellPlaybackListBinding>inflateInternal(inflater, R.layout.doorbell_playback_list, null, false, component);
    }

    public static DoorbellPlaybackListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DoorbellPlaybackListBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.doorbell_playback_list.
        return (DoorbellPlaybackListBinding)bind(component, view, R.layout.doorbell_playback_list);
    }
}
