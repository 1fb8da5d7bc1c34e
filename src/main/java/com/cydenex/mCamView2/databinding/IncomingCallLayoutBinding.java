/*
 * Declares public fields for the id-carrying views of incoming_call_layout, together with static
 * inflate and bind helpers. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads. Those call inflateInternal
 * or bind with R.layout.incoming_call_layout and cast the result to this type. The concrete
 * subclass supplies the views by calling the protected constructor.
 */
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
 * Holds the views of incoming_call_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class IncomingCallLayoutBinding extends ViewDataBinding {
    /**
     * The fields and the constructor parameters follow the same alphabetical order, and the
     * subclass passes its bindings slots in that order. Adding or removing a view means changing
     * all three together.
     */
    @NonNull
    public final com.github.mmin18.widget.RealtimeBlurView blurview;

    @NonNull
    public final android.widget.ImageView callLeave;

    @NonNull
    public final android.widget.ImageView callMic;

    @NonNull
    public final android.widget.ImageView callRecording;

    @NonNull
    public final android.widget.ImageView callSnapshot;

    @NonNull
    public final android.widget.LinearLayout controlPanelLayout;

    @NonNull
    public final android.widget.ImageView deviceLoading;

    @NonNull
    public final android.widget.ImageView doorLockBtn;

    @NonNull
    public final android.widget.FrameLayout fargmentPage;

    @NonNull
    public final android.widget.SeekBar gainSeekBar;

    @NonNull
    public final android.view.TextureView liveVideoView;

    @NonNull
    public final com.github.ybq.android.spinkit.SpinKitView loading;

    @NonNull
    public final android.widget.RelativeLayout maskView;

    @NonNull
    public final com.cydenex.svplayer.opengl.OpenGLView openGLView;

    @NonNull
    public final android.widget.RelativeLayout relayout;

    @NonNull
    public final android.widget.TextView showtimer;

    @NonNull
    public final android.widget.SeekBar volumeSeekBar;

    /**
     * _localFieldCount is the number of observable slots the base class reserves; the subclass for
     * this layout passes 0.
     */
    protected IncomingCallLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.github.mmin18.widget.RealtimeBlurView blurview
        , android.widget.ImageView callLeave
        , android.widget.ImageView callMic
        , android.widget.ImageView callRecording
        , android.widget.ImageView callSnapshot
        , android.widget.LinearLayout controlPanelLayout
        , android.widget.ImageView deviceLoading
        , android.widget.ImageView doorLockBtn
        , android.widget.FrameLayout fargmentPage
        , android.widget.SeekBar gainSeekBar
        , android.view.TextureView liveVideoView
        , com.github.ybq.android.spinkit.SpinKitView loading
        , android.widget.RelativeLayout maskView
        , com.cydenex.svplayer.opengl.OpenGLView openGLView
        , android.widget.RelativeLayout relayout
        , android.widget.TextView showtimer
        , android.widget.SeekBar volumeSeekBar) {
        // The base class must be built before these final fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.blurview = blurview;
        this.callLeave = callLeave;
        this.callMic = callMic;
        this.callRecording = callRecording;
        this.callSnapshot = callSnapshot;
        this.controlPanelLayout = controlPanelLayout;
        this.deviceLoading = deviceLoading;
        this.doorLockBtn = doorLockBtn;
        this.fargmentPage = fargmentPage;
        this.gainSeekBar = gainSeekBar;
        this.liveVideoView = liveVideoView;
        this.loading = loading;
        this.maskView = maskView;
        this.openGLView = openGLView;
        this.relayout = relayout;
        this.showtimer = showtimer;
        this.volumeSeekBar = volumeSeekBar;
    }

    @NonNull
    public static IncomingCallLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is inflated into root, and is attached to it only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IncomingCallLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // R.layout.incoming_call_layout fixes which layout is inflated, so the result can be cast
        // to this binding.
        return ViewDataBinding.<IncomingCallLayoutBinding>inflateInternal(inflater, R.layout.incoming_call_layout, root, attachToRoot, component);
    }

    @NonNull
    public static IncomingCallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload has no parent, so it produces a detached view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IncomingCallLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false means the inflated root gets no layout params from a
        // parent.
        return ViewDataBinding.<IncomingCallLayoutBinding>inflateInternal(inflater, R.layout.incoming_call_layout, null, false, component);
    }

    public static IncomingCallLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the binding registered for this layout id, so a view from another layout
     * will not give an IncomingCallLayoutBinding.
     */
    @Deprecated
    public static IncomingCallLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.incoming_call_layout.
        return (IncomingCallLayoutBinding)bind(component, view, R.layout.incoming_call_layout);
    }
}
