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
 * Views of the playback source menu selete_fore_playback_function that have ids. The layout declares no variables.
 */
public abstract class SeleteForePlaybackFunctionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout doorLayout;

    @NonNull
    public final android.widget.RelativeLayout dropboxLayout;

    @NonNull
    public final android.widget.RelativeLayout eventLayout;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.RelativeLayout localLayout;

    @NonNull
    public final android.widget.RelativeLayout nasLayout;

    @NonNull
    public final android.widget.RelativeLayout relayout;

    @NonNull
    public final android.widget.RelativeLayout sdCardLayout;

    @NonNull
    public final android.widget.RelativeLayout timeLapse;

    @NonNull
    public final android.widget.RelativeLayout titleRelative;

    protected SeleteForePlaybackFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout doorLayout
        , android.widget.RelativeLayout dropboxLayout
        , android.widget.RelativeLayout eventLayout
        , android.widget.ImageView ivBack
        , android.widget.RelativeLayout localLayout
        , android.widget.RelativeLayout nasLayout
        , android.widget.RelativeLayout relayout
        , android.widget.RelativeLayout sdCardLayout
        , android.widget.RelativeLayout timeLapse
        , android.widget.RelativeLayout titleRelative) {
        super(_bindingComponent, _root, _localFieldCount);
        this.doorLayout = doorLayout;
        this.dropboxLayout = dropboxLayout;
        this.eventLayout = eventLayout;
        this.ivBack = ivBack;
        this.localLayout = localLayout;
        this.nasLayout = nasLayout;
        this.relayout = relayout;
        this.sdCardLayout = sdCardLayout;
        this.timeLapse = timeLapse;
        this.titleRelative = titleRelative;
    }

    @NonNull
    public static SeleteForePlaybackFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeleteForePlaybackFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SeleteForePlaybackFunctionBinding>inflateInternal(inflater, R.layout.selete_fore_playback_function, root, attachToRoot, component);
    }

    @NonNull
    public static SeleteForePlaybackFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeleteForePlaybackFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SeleteForePlaybackFunctionBinding>inflateInternal(inflater, R.layout.selete_fore_playback_function, null, false, component);
    }

    @NonNull
    public static SeleteForePlaybackFunctionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeleteForePlaybackFunctionBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.selete_fore_playback_function.
        return (SeleteForePlaybackFunctionBinding)bind(component, view, R.layout.selete_fore_playback_function);
    }
}
