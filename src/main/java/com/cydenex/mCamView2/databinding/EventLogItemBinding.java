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
 * Holds the views of event_log_item that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class EventLogItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView doorLockEvent;

    @NonNull
    public final android.widget.ImageView eventImageView;

    @NonNull
    public final android.widget.TextView eventStatusTxt;

    @NonNull
    public final android.widget.TextView eventTimeTxt;

    @NonNull
    public final android.widget.TextView eventTriggerTxt;

    @NonNull
    public final android.widget.LinearLayout relayout;

    protected EventLogItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView doorLockEvent
        , android.widget.ImageView eventImageView
        , android.widget.TextView eventStatusTxt
        , android.widget.TextView eventTimeTxt
        , android.widget.TextView eventTriggerTxt
        , android.widget.LinearLayout relayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.doorLockEvent = doorLockEvent;
        this.eventImageView = eventImageView;
        this.eventStatusTxt = eventStatusTxt;
        this.eventTimeTxt = eventTimeTxt;
        this.eventTriggerTxt = eventTriggerTxt;
        this.relayout = relayout;
    }

    @NonNull
    public static EventLogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EventLogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EventLogItemBinding>inflateInternal(inflater, R.layout.event_log_item, root, attachToRoot, component);
    }

    @NonNull
    public static EventLogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EventLogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<EventLogItemBinding>inflateInternal(inflater, R.layout.event_log_item, null, false, component);
    }

    public static EventLogItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EventLogItemBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.event_log_item.
        return (EventLogItemBinding)bind(component, view, R.layout.event_log_item);
    }
}
