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
 * Holds the views of live_function_focus_zoom_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class LiveFunctionFocusZoomLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout baseLayout;

    @NonNull
    public final android.widget.Button focusIn;

    @NonNull
    public final android.widget.Button focusOut;

    @NonNull
    public final android.widget.TextView focusTitle;

    @NonNull
    public final android.widget.TextView text1;

    @NonNull
    public final android.widget.TextView text5;

    @NonNull
    public final android.widget.Button zoomIn;

    @NonNull
    public final android.widget.Button zoomLeave;

    @NonNull
    public final android.widget.Button zoomOut;

    @NonNull
    public final android.widget.SeekBar zoomSeekBar;

    @NonNull
    public final android.widget.TextView zoomTitle;

    @NonNull
    public final android.widget.TextView zoomValue;

    protected LiveFunctionFocusZoomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout baseLayout
        , android.widget.Button focusIn
        , android.widget.Button focusOut
        , android.widget.TextView focusTitle
        , android.widget.TextView text1
        , android.widget.TextView text5
        , android.widget.Button zoomIn
        , android.widget.Button zoomLeave
        , android.widget.Button zoomOut
        , android.widget.SeekBar zoomSeekBar
        , android.widget.TextView zoomTitle
        , android.widget.TextView zoomValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.baseLayout = baseLayout;
        this.focusIn = focusIn;
        this.focusOut = focusOut;
        this.focusTitle = focusTitle;
        this.text1 = text1;
        this.text5 = text5;
        this.zoomIn = zoomIn;
        this.zoomLeave = zoomLeave;
        this.zoomOut = zoomOut;
        this.zoomSeekBar = zoomSeekBar;
        this.zoomTitle = zoomTitle;
        this.zoomValue = zoomValue;
    }

    @NonNull
    public static LiveFunctionFocusZoomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveFunctionFocusZoomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LiveFunctionFocusZoomLayoutBinding>inflateInternal(inflater, R.layout.live_function_focus_zoom_layout, root, attachToRoot, component);
    }

    @NonNull
    public static LiveFunctionFocusZoomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveFunctionFocusZoomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LiveFunctionFocusZoomLayoutBinding>inflateInternal(inflater, R.layout.live_function_focus_zoom_layout, null, false, component);
    }

    public static LiveFunctionFocusZoomLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveFunctionFocusZoomLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.live_function_focus_zoom_layout.
        return (LiveFunctionFocusZoomLayoutBinding)bind(component, view, R.layout.live_function_focus_zoom_layout);
    }
}
