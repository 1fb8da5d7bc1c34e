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
 * Holds the views of incoming_call_ringing that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class IncomingCallRingingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button accept;

    @NonNull
    public final android.widget.TextView appNameText;

    @NonNull
    public final android.widget.TextView camNameText;

    @NonNull
    public final android.widget.Button cancel;

    protected IncomingCallRingingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button accept
        , android.widget.TextView appNameText
        , android.widget.TextView camNameText
        , android.widget.Button cancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accept = accept;
        this.appNameText = appNameText;
        this.camNameText = camNameText;
        this.cancel = cancel;
    }

    @NonNull
    public static IncomingCallRingingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IncomingCallRingingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IncomingCallRingingBinding>inflateInternal(inflater, R.layout.incoming_call_ringing, root, attachToRoot, component);
    }

    @NonNull
    public static IncomingCallRingingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IncomingCallRingingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<IncomingCallRingingBinding>inflateInternal(inflater, R.layout.incoming_call_ringing, null, false, component);
    }

    public static IncomingCallRingingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncomingCallRingingBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.incoming_call_ringing.
        return (IncomingCallRingingBinding)bind(component, view, R.layout.incoming_call_ringing);
    }
}
