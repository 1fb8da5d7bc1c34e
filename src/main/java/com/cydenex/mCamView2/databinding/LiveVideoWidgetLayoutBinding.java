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
 * Holds the views of live_video_widget_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class LiveVideoWidgetLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button backBtn;

    @NonNull
    public final android.widget.TextView cameraNameText;

    @NonNull
    public final com.cydenex.svplayer.SVLivePlayer livePlayer;

    @NonNull
    public final android.widget.Button pipModeBtn;

    @NonNull
    public final android.widget.Button snapshotBtn;

    @NonNull
    public final android.widget.RelativeLayout titleLayout;

    protected LiveVideoWidgetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backBtn
        , android.widget.TextView cameraNameText
        , com.cydenex.svplayer.SVLivePlayer livePlayer
        , android.widget.Button pipModeBtn
        , android.widget.Button snapshotBtn
        , android.widget.RelativeLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.cameraNameText = cameraNameText;
        this.livePlayer = livePlayer;
        this.pipModeBtn = pipModeBtn;
        this.snapshotBtn = snapshotBtn;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public static LiveVideoWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveVideoWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LiveVideoWidgetLayoutBinding>inflateInternal(inflater, R.layout.live_video_widget_layout, root, attachToRoot, component);
    }

    @NonNull
    public static LiveVideoWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveVideoWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LiveVideoWidgetLayoutBinding>inflateInternal(inflater, R.layout.live_video_widget_layout, null, false, component);
    }

    public static LiveVideoWidgetLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveVideoWidgetLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.live_video_widget_layout.
        return (LiveVideoWidgetLayoutBinding)bind(component, view, R.layout.live_video_widget_layout);
    }
}
