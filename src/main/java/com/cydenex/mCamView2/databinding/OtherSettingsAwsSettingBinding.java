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
 * Views of the AWS recording page other_settings_aws_setting that have ids. The layout declares no variables.
 */
public abstract class OtherSettingsAwsSettingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout awsLayout;

    @NonNull
    public final android.widget.Button cancel;

    @NonNull
    public final android.widget.RelativeLayout relayout;

    @NonNull
    public final android.widget.ToggleButton tbAws;

    @NonNull
    public final android.widget.RelativeLayout titleRelative;

    @NonNull
    public final android.widget.Button update;

    protected OtherSettingsAwsSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout awsLayout
        , android.widget.Button cancel
        , android.widget.RelativeLayout relayout
        , android.widget.ToggleButton tbAws
        , android.widget.RelativeLayout titleRelative
        , android.widget.Button update) {
        super(_bindingComponent, _root, _localFieldCount);
        this.awsLayout = awsLayout;
        this.cancel = cancel;
        this.relayout = relayout;
        this.tbAws = tbAws;
        this.titleRelative = titleRelative;
        this.update = update;
    }

    @NonNull
    public static OtherSettingsAwsSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OtherSettingsAwsSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<OtherSettingsAwsSettingBinding>inflateInternal(inflater, R.layout.other_settings_aws_setting, root, attachToRoot, component);
    }

    @NonNull
    public static OtherSettingsAwsSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OtherSettingsAwsSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<OtherSettingsAwsSettingBinding>inflateInternal(inflater, R.layout.other_settings_aws_setting, null, false, component);
    }

    @NonNull
    public static OtherSettingsAwsSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OtherSettingsAwsSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.other_settings_aws_setting.
        return (OtherSettingsAwsSettingBinding)bind(component, view, R.layout.other_settings_aws_setting);
    }
}
