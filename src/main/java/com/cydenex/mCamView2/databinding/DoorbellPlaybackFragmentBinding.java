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
 * Holds the views of doorbell_playback_fragment that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class DoorbellPlaybackFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button disconnect;

    @NonNull
    public final android.widget.ImageButton exoNext;

    @NonNull
    public final com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar exoProgress;

    @NonNull
    public final android.widget.RelativeLayout filenameLayout;

    @NonNull
    public final android.widget.TextView filenameText;

    @NonNull
    public final android.widget.ImageView imageView;

    @NonNull
    public final com.google.android.exoplayer2.ui.PlayerView playerView;

    @NonNull
    public final com.github.ybq.android.spinkit.SpinKitView progressBar;

    protected DoorbellPlaybackFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button disconnect
        , android.widget.ImageButton exoNext
        , com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar exoProgress
        , android.widget.RelativeLayout filenameLayout
        , android.widget.TextView filenameText
        , android.widget.ImageView imageView
        , com.google.android.exoplayer2.ui.PlayerView playerView
        , com.github.ybq.android.spinkit.SpinKitView progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.disconnect = disconnect;
        this.exoNext = exoNext;
        this.exoProgress = exoProgress;
        this.filenameLayout = filenameLayout;
        this.filenameText = filenameText;
        this.imageView = imageView;
        this.playerView = playerView;
        this.progressBar = progressBar;
    }

    @NonNull
    public static DoorbellPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DoorbellPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DoorbellPlaybackFragmentBinding>inflateInternal(inflater, R.layout.doorbell_playback_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static DoorbellPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DoorbellPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DoorbellPlaybackFragmentBinding>inflateInternal(inflater, R.layout.doorbell_playback_fragment, null, false, component);
    }

    public static DoorbellPlaybackFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DoorbellPlaybackFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.doorbell_playback_fragment.
        return (DoorbellPlaybackFragmentBinding)bind(component, view, R.layout.doorbell_playback_fragment);
    }
}
