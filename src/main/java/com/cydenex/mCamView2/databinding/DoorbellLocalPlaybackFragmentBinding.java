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
 * Holds the views of doorbell_local_playback_fragment that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class DoorbellLocalPlaybackFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button disconnect;

    @NonNull
    public final android.widget.RelativeLayout filenameLayout;

    @NonNull
    public final android.widget.TextView filenameText;

    @NonNull
    public final com.github.ybq.android.spinkit.SpinKitView loadingImage;

    @NonNull
    public final com.cydenex.svplayer.SVLocalPlaybackPlayer localPlayer;

    @NonNull
    public final android.widget.LinearLayout mainControlLayout;

    @NonNull
    public final android.widget.TextView playTime;

    @NonNull
    public final android.widget.ImageButton playerNext;

    @NonNull
    public final android.widget.ImageButton playerPlay;

    @NonNull
    public final android.widget.ImageButton playerPrev;

    @NonNull
    public final android.widget.SeekBar playerProgressBar;

    @NonNull
    public final android.widget.ImageButton playerSnapshot;

    @NonNull
    public final android.widget.RelativeLayout playerTimeLayout;

    @NonNull
    public final android.widget.TextView remainTime;

    @NonNull
    public final android.widget.ImageView snapImage;

    protected DoorbellLocalPlaybackFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button disconnect
        , android.widget.RelativeLayout filenameLayout
        , android.widget.TextView filenameText
        , com.github.ybq.android.spinkit.SpinKitView loadingImage
        , com.cydenex.svplayer.SVLocalPlaybackPlayer localPlayer
        , android.widget.LinearLayout mainControlLayout
        , android.widget.TextView playTime
        , android.widget.ImageButton playerNext
        , android.widget.ImageButton playerPlay
        , android.widget.ImageButton playerPrev
        , android.widget.SeekBar playerProgressBar
        , android.widget.ImageButton playerSnapshot
        , android.widget.RelativeLayout playerTimeLayout
        , android.widget.TextView remainTime
        , android.widget.ImageView snapImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.disconnect = disconnect;
        this.filenameLayout = filenameLayout;
        this.filenameText = filenameText;
        this.loadingImage = loadingImage;
        this.localPlayer = localPlayer;
        this.mainControlLayout = mainControlLayout;
        this.playTime = playTime;
        this.playerNext = playerNext;
        this.playerPlay = playerPlay;
        this.playerPrev = playerPrev;
        this.playerProgressBar = playerProgressBar;
        this.playerSnapshot = playerSnapshot;
        this.playerTimeLayout = playerTimeLayout;
        this.remainTime = remainTime;
        this.snapImage = snapImage;
    }

    @NonNull
    public static DoorbellLocalPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DoorbellLocalPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DoorbellLocalPlaybackFragmentBinding>inflateInternal(inflater, R.layout.doorbell_local_playback_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static DoorbellLocalPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DoorbellLocalPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DoorbellLocalPlaybackFragmentBinding>inflateInternal(inflater, R.layout.doorbell_local_playback_fragment, null, false, component);
    }

    public static DoorbellLocalPlaybackFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DoorbellLocalPlaybackFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.doorbell_local_playback_fragment.
        return (DoorbellLocalPlaybackFragmentBinding)bind(component, view, R.layout.doorbell_local_playback_fragment);
    }
}
