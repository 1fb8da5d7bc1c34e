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
 * Views of one row of the playback lists, remote_playback_list_layout that have ids. The layout declares no variables.
 */
public abstract class RemotePlaybackListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox checkBtn;

    @NonNull
    public final android.widget.Button convertBtn;

    @NonNull
    public final android.widget.ImageView filePic;

    @NonNull
    public final android.widget.TextView time;

    protected RemotePlaybackListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox checkBtn
        , android.widget.Button convertBtn
        , android.widget.ImageView filePic
        , android.widget.TextView time) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBtn = checkBtn;
        this.convertBtn = convertBtn;
        this.filePic = filePic;
        this.time = time;
    }

    @NonNull
    public static RemotePlaybackListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RemotePlaybackListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RemotePlaybackListLayoutBinding>inflateInternal(inflater, R.layout.remote_playback_list_layout, root, attachToRoot, component);
    }

    @NonNull
    public static RemotePlaybackListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RemotePlaybackListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RemotePlaybackListLayoutBinding>inflateInternal(inflater, R.layout.remote_playback_list_layout, null, false, component);
    }

    @NonNull
    public static RemotePlaybackListLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RemotePlaybackListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.remote_playback_list_layout.
        return (RemotePlaybackListLayoutBinding)bind(component, view, R.layout.remote_playback_list_layout);
    }
}
