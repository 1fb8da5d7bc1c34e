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
 * Binding for the configuration_setting_list layout. The layout has no views with ids.
 */
public abstract class ConfigurationSettingListBinding extends ViewDataBinding {
    protected ConfigurationSettingListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ConfigurationSettingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfigurationSettingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ConfigurationSettingListBinding>inflateInternal(inflater, R.layout.configuration_setting_list, root, attachToRoot, component);
    }

    @NonNull
    public static ConfigurationSettingListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfigurationSettingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ConfigurationSettingListBinding>inflateInternal(inflater, R.layout.configuration_setting_list, null, false, component);
    }

    @NonNull
    public static ConfigurationSettingListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfigurationSettingListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.configuration_setting_list for this cast to hold.
        return (ConfigurationSettingListBinding)bind(component, view, R.layout.configuration_setting_list);
    }
}
