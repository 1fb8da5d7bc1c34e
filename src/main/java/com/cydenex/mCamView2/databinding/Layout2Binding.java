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
 * Holds the views of layout2 that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class Layout2Binding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout connectionInfoLayout;

    @NonNull
    public final android.widget.LinearLayout layout2;

    @NonNull
    public final android.widget.TextView panTiltSupportLiveVideo;

    @NonNull
    public final android.widget.TextView resolutionLiveVideo;

    @NonNull
    public final android.widget.TextView videoFpsLiveVideo;

    protected Layout2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout connectionInfoLayout
        , android.widget.LinearLayout layout2
        , android.widget.TextView panTiltSupportLiveVideo
        , android.widget.TextView resolutionLiveVideo
        , android.widget.TextView videoFpsLiveVideo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectionInfoLayout = connectionInfoLayout;
        this.layout2 = layout2;
        this.panTiltSupportLiveVideo = panTiltSupportLiveVideo;
        this.resolutionLiveVideo = resolutionLiveVideo;
        this.videoFpsLiveVideo = videoFpsLiveVideo;
    }

    @NonNull
    public static Layout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Layout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Layout2Binding>inflateInternal(inflater, R.layout.layout2, root, attachToRoot, component);
    }

    @NonNull
    public static Layout2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Layout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<Layout2Binding>inflateInternal(inflater, R.layout.layout2, null, false, component);
    }

    public static Layout2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Layout2Binding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.layout2.
        return (Layout2Binding)bind(component, view, R.layout.layout2);
    }
}
