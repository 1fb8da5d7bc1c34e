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
 * Holds the views of live_video_fragment_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class LiveVideoFragmentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView alarm;

    @NonNull
    public final android.widget.Button backBtn;

    @NonNull
    public final android.widget.TextView cameraNameText;

    @NonNull
    public final android.widget.LinearLayout controlFunctionLayout;

    @NonNull
    public final com.cydenex.mCamView2.ViewPagerListen functionPager;

    @NonNull
    public final com.cydenex.svplayer.SVLivePlayer livePlayer;

    @NonNull
    public final android.widget.ImageView mic;

    @NonNull
    public final android.widget.ImageView recordingNormal;

    @NonNull
    public final android.widget.RelativeLayout seekbarLayout;

    @NonNull
    public final android.widget.ImageView snapshotLiveVideo;

    @NonNull
    public final android.widget.RelativeLayout titleLayout;

    @NonNull
    public final android.widget.SeekBar volumeSeekBar;

    protected LiveVideoFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView alarm
        , android.widget.Button backBtn
        , android.widget.TextView cameraNameText
        , android.widget.LinearLayout controlFunctionLayout
        , com.cydenex.mCamView2.ViewPagerListen functionPager
        , com.cydenex.svplayer.SVLivePlayer livePlayer
        , android.widget.ImageView mic
        , android.widget.ImageView recordingNormal
        , android.widget.RelativeLayout seekbarLayout
        , android.widget.ImageView snapshotLiveVideo
        , android.widget.RelativeLayout titleLayout
        , android.widget.SeekBar volumeSeekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alarm = alarm;
        this.backBtn = backBtn;
        this.cameraNameText = cameraNameText;
        this.controlFunctionLayout = controlFunctionLayout;
        this.functionPager = functionPager;
        this.livePlayer = livePlayer;
        this.mic = mic;
        this.recordingNormal = recordingNormal;
        this.seekbarLayout = seekbarLayout;
        this.snapshotLiveVideo = snapshotLiveVideo;
        this.titleLayout = titleLayout;
        this.volumeSeekBar = volumeSeekBar;
    }

    @NonNull
    public static LiveVideoFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveVideoFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LiveVideoFragmentLayoutBinding>inflateInternal(inflater, R.layout.live_video_fragment_layout, root, attachToRoot, component);
    }

    @NonNull
    public static LiveVideoFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveVideoFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LiveVideoFragmentLayoutBinding>inflateInternal(inflater, R.layout.live_video_fragment_layout, null, false, component);
    }

    public static LiveVideoFragmentLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveVideoFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.live_video_fragment_layout.
        return (LiveVideoFragmentLayoutBinding)bind(component, view, R.layout.live_video_fragment_layout);
    }
}
