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
 * Views of the daily schedule page other_settings_schedule_daily that have ids. The layout declares no variables.
 */
public abstract class OtherSettingsScheduleDailyBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button backBt;

    @NonNull
    public final android.widget.ToggleButton dailyToggleButton;

    @NonNull
    public final android.widget.RelativeLayout endTimeLayout;

    @NonNull
    public final android.widget.TextView endTimeText;

    @NonNull
    public final android.widget.LinearLayout relayout;

    @NonNull
    public final android.widget.RelativeLayout startTimeLayout;

    @NonNull
    public final android.widget.TextView startTimeText;

    @NonNull
    public final android.widget.RelativeLayout titleRelative;

    @NonNull
    public final android.widget.Button updateBt;

    protected OtherSettingsScheduleDailyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backBt
        , android.widget.ToggleButton dailyToggleButton
        , android.widget.RelativeLayout endTimeLayout
        , android.widget.TextView endTimeText
        , android.widget.LinearLayout relayout
        , android.widget.RelativeLayout startTimeLayout
        , android.widget.TextView startTimeText
        , android.widget.RelativeLayout titleRelative
        , android.widget.Button updateBt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBt = backBt;
        this.dailyToggleButton = dailyToggleButton;
        this.endTimeLayout = endTimeLayout;
        this.endTimeText = endTimeText;
        this.relayout = relayout;
        this.startTimeLayout = startTimeLayout;
        this.startTimeText = startTimeText;
        this.titleRelative = titleRelative;
        this.updateBt = updateBt;
    }

    @NonNull
    public static OtherSettingsScheduleDailyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OtherSettingsScheduleDailyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<OtherSettingsScheduleDailyBinding>inflateInternal(inflater, R.layout.other_settings_schedule_daily, root, attachToRoot, component);
    }

    @NonNull
    public static OtherSettingsScheduleDailyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OtherSettingsScheduleDailyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<OtherSettingsScheduleDailyBinding>inflateInternal(inflater, R.layout.other_settings_schedule_daily, null, false, component);
    }

    @NonNull
    public static OtherSettingsScheduleDailyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OtherSettingsScheduleDailyBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.other_settings_schedule_daily.
        return (OtherSettingsScheduleDailyBinding)bind(component, view, R.layout.other_settings_schedule_daily);
    }
}
