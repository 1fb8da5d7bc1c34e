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
 * Views of the privacy mode page other_settings_privacy_setting that have ids. The layout declares no variables.
 */
public abstract class OtherSettingsPrivacySettingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ToggleButton btPrivacyMode;

    @NonNull
    public final android.widget.Button cancel;

    @NonNull
    public final android.widget.RelativeLayout privacyLayout;

    @NonNull
    public final android.widget.RelativeLayout relayout;

    @NonNull
    public final android.widget.RelativeLayout titleRelative;

    @NonNull
    public final android.widget.Button update;

    protected OtherSettingsPrivacySettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ToggleButton btPrivacyMode
        , android.widget.Button cancel
        , android.widget.RelativeLayout privacyLayout
        , android.widget.RelativeLayout relayout
        , android.widget.RelativeLayout titleRelative
        , android.widget.Button update) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btPrivacyMode = btPrivacyMode;
        this.cancel = cancel;
        this.privacyLayout = privacyLayout;
        this.relayout = relayout;
        this.titleRelative = titleRelative;
        this.update = update;
    }

    @NonNull
    public static OtherSettingsPrivacySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OtherSettingsPrivacySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<OtherSettingsPrivacySettingBinding>inflateInternal(inflater, R.layout.other_settings_privacy_setting, root, attachToRoot, component);
    }

    @NonNull
    public static OtherSettingsPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OtherSettingsPrivacySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<OtherSettingsPrivacySettingBinding>inflateInternal(inflater, R.layout.other_settings_privacy_setting, null, false, component);
    }

    @NonNull
    public static OtherSettingsPrivacySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OtherSettingsPrivacySettingBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.other_settings_privacy_setting.
        return (OtherSettingsPrivacySettingBinding)bind(component, view, R.layout.other_settings_privacy_setting);
    }
}
