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
 * Holds the views of fermax_main_activity that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class FermaxMainActivityBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button alarmPushBtn;

    @NonNull
    public final android.widget.Button backBtn;

    @NonNull
    public final android.widget.Button cameraBtn;

    @NonNull
    public final android.widget.Button deviceBtn;

    @NonNull
    public final android.widget.Button hotkeyBtn;

    @NonNull
    public final android.widget.FrameLayout leftFrameLayout;

    @NonNull
    public final android.widget.Button menuBtn;

    @NonNull
    public final android.widget.Button playbackBt;

    @NonNull
    public final android.widget.FrameLayout rightFrameLayout;

    @NonNull
    public final android.widget.Button roomBtn;

    @NonNull
    public final android.widget.Button sceneBtn;

    protected FermaxMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button alarmPushBtn
        , android.widget.Button backBtn
        , android.widget.Button cameraBtn
        , android.widget.Button deviceBtn
        , android.widget.Button hotkeyBtn
        , android.widget.FrameLayout leftFrameLayout
        , android.widget.Button menuBtn
        , android.widget.Button playbackBt
        , android.widget.FrameLayout rightFrameLayout
        , android.widget.Button roomBtn
        , android.widget.Button sceneBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alarmPushBtn = alarmPushBtn;
        this.backBtn = backBtn;
        this.cameraBtn = cameraBtn;
        this.deviceBtn = deviceBtn;
        this.hotkeyBtn = hotkeyBtn;
        this.leftFrameLayout = leftFrameLayout;
        this.menuBtn = menuBtn;
        this.playbackBt = playbackBt;
        this.rightFrameLayout = rightFrameLayout;
        this.roomBtn = roomBtn;
        this.sceneBtn = sceneBtn;
    }

    @NonNull
    public static FermaxMainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FermaxMainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FermaxMainActivityBinding>inflateInternal(inflater, R.layout.fermax_main_activity, root, attachToRoot, component);
    }

    @NonNull
    public static FermaxMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FermaxMainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FermaxMainActivityBinding>inflateInternal(inflater, R.layout.fermax_main_activity, null, false, component);
    }

    public static FermaxMainActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FermaxMainActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.fermax_main_activity.
        return (FermaxMainActivityBinding)bind(component, view, R.layout.fermax_main_activity);
    }
}
