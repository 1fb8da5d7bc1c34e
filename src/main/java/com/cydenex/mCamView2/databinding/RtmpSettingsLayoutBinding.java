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
 * Views of the RTMP settings page rtmp_settings_layout that have ids. The layout declares no variables.
 */
public abstract class RtmpSettingsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout RelativeLayoutMicrophone;

    @NonNull
    public final android.widget.Button cancel;

    @NonNull
    public final android.widget.RelativeLayout keyLayout;

    @NonNull
    public final com.cydenex.utility.ClearableEditText keyedit;

    @NonNull
    public final android.widget.TextView keyeditLabel;

    @NonNull
    public final android.widget.ToggleButton microphoneToggleButton;

    @NonNull
    public final android.widget.RelativeLayout relayout;

    @NonNull
    public final android.widget.RelativeLayout rtmpLayout;

    @NonNull
    public final android.widget.ToggleButton tbRtmp;

    @NonNull
    public final android.widget.RelativeLayout titleRelative;

    @NonNull
    public final android.widget.Button update;

    @NonNull
    public final android.widget.RelativeLayout urlLayout;

    @NonNull
    public final com.cydenex.utility.ClearableEditText urledit;

    @NonNull
    public final android.widget.TextView urleditLabel;

    protected RtmpSettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout RelativeLayoutMicrophone
        , android.widget.Button cancel
        , android.widget.RelativeLayout keyLayout
        , com.cydenex.utility.ClearableEditText keyedit
        , android.widget.TextView keyeditLabel
        , android.widget.ToggleButton microphoneToggleButton
        , android.widget.RelativeLayout relayout
        , android.widget.RelativeLayout rtmpLayout
        , android.widget.ToggleButton tbRtmp
        , android.widget.RelativeLayout titleRelative
        , android.widget.Button update
        , android.widget.RelativeLayout urlLayout
        , com.cydenex.utility.ClearableEditText urledit
        , android.widget.TextView urleditLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.RelativeLayoutMicrophone = RelativeLayoutMicrophone;
        this.cancel = cancel;
        this.keyLayout = keyLayout;
        this.keyedit = keyedit;
        this.keyeditLabel = keyeditLabel;
        this.microphoneToggleButton = microphoneToggleButton;
        this.relayout = relayout;
        this.rtmpLayout = rtmpLayout;
        this.tbRtmp = tbRtmp;
        this.titleRelative = titleRelative;
        this.update = update;
        this.urlLayout = urlLayout;
        this.urledit = urledit;
        this.urleditLabel = urleditLabel;
    }

    @NonNull
    public static RtmpSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RtmpSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RtmpSettingsLayoutBinding>inflateInternal(inflater, R.layout.rtmp_settings_layout, root, attachToRoot, component);
    }

    @NonNull
    public static RtmpSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RtmpSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RtmpSettingsLayoutBinding>inflateInternal(inflater, R.layout.rtmp_settings_layout, null, false, component);
    }

    @NonNull
    public static RtmpSettingsLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RtmpSettingsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.rtmp_settings_layout.
        return (RtmpSettingsLayoutBinding)bind(component, view, R.layout.rtmp_settings_layout);
    }
}
