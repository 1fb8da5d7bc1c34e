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
 * Views of the push event log page push_event_log_layout that have ids. The layout declares no variables.
 */
public abstract class PushEventLogLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button backBtn;

    @NonNull
    public final android.widget.Button cleanBtn;

    @NonNull
    public final android.widget.ListView eventListView;

    protected PushEventLogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backBtn
        , android.widget.Button cleanBtn
        , android.widget.ListView eventListView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.cleanBtn = cleanBtn;
        this.eventListView = eventListView;
    }

    @NonNull
    public static PushEventLogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PushEventLogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PushEventLogLayoutBinding>inflateInternal(inflater, R.layout.push_event_log_layout, root, attachToRoot, component);
    }

    @NonNull
    public static PushEventLogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PushEventLogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PushEventLogLayoutBinding>inflateInternal(inflater, R.layout.push_event_log_layout, null, false, component);
    }

    @NonNull
    public static PushEventLogLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PushEventLogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.push_event_log_layout.
        return (PushEventLogLayoutBinding)bind(component, view, R.layout.push_event_log_layout);
    }
}
