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
 * Holds the views of live_function_control_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class LiveFunctionControlLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView alarm;

    @NonNull
    public final android.widget.SeekBar gainSeekBar;

    @NonNull
    public final android.widget.ImageView mic;

    @NonNull
    public final android.widget.ImageView recording;

    @NonNull
    public final android.widget.RelativeLayout relayout;

    @NonNull
    public final android.widget.LinearLayout seekbarLayout;

    @NonNull
    public final android.widget.ImageView snapshot;

    @NonNull
    public final android.widget.SeekBar volumeSeekBar;

    protected LiveFunctionControlLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView alarm
        , android.widget.SeekBar gainSeekBar
        , android.widget.ImageView mic
        , android.widget.ImageView recording
        , android.widget.RelativeLayout relayout
        , android.widget.LinearLayout seekbarLayout
        , android.widget.ImageView snapshot
        , android.widget.SeekBar volumeSeekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alarm = alarm;
        this.gainSeekBar = gainSeekBar;
        this.mic = mic;
        this.recording = recording;
        this.relayout = relayout;
        this.seekbarLayout = seekbarLayout;
        this.snapshot = snapshot;
        this.volumeSeekBar = volumeSeekBar;
    }

    @NonNull
    public static LiveFunctionControlLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveFunctionControlLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LiveFunctionControlLayoutBinding>inflateInternal(inflater, R.layout.live_function_control_layout, root, attachToRoot, component);
    }

    @NonNull
    public static LiveFunctionControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveFunctionControlLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LiveFunctionControlLayoutBinding>inflateInternal(inflater, R.layout.live_function_control_layout, null, false, component);
    }

    public static LiveFunctionControlLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveFunctionControlLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.live_function_control_layout.
        return (LiveFunctionControlLayoutBinding)bind(component, view, R.layout.live_function_control_layout);
    }
}
