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
 * Views of one set point row, schedule_time_item that have ids. The layout declares no variables.
 */
public abstract class ScheduleTimeItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button deleteBtn;

    @NonNull
    public final android.widget.RelativeLayout itemLayout;

    @NonNull
    public final android.widget.TextView modeText;

    @NonNull
    public final android.widget.TextView timeText;

    protected ScheduleTimeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button deleteBtn
        , android.widget.RelativeLayout itemLayout
        , android.widget.TextView modeText
        , android.widget.TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteBtn = deleteBtn;
        this.itemLayout = itemLayout;
        this.modeText = modeText;
        this.timeText = timeText;
    }

    @NonNull
    public static ScheduleTimeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScheduleTimeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ScheduleTimeItemBinding>inflateInternal(inflater, R.layout.schedule_time_item, root, attachToRoot, component);
    }

    @NonNull
    public static ScheduleTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScheduleTimeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ScheduleTimeItemBinding>inflateInternal(inflater, R.layout.schedule_time_item, null, false, component);
    }

    @NonNull
    public static ScheduleTimeItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScheduleTimeItemBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.schedule_time_item.
        return (ScheduleTimeItemBinding)bind(component, view, R.layout.schedule_time_item);
    }
}
