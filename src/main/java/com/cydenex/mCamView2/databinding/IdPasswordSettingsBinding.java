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
 * Holds the views of id_password_settings that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class IdPasswordSettingsBinding extends ViewDataBinding {
    protected IdPasswordSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static IdPasswordSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IdPasswordSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IdPasswordSettingsBinding>inflateInternal(inflater, R.layout.id_password_settings, root, attachToRoot, component);
    }

    @NonNull
    public static IdPasswordSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IdPasswordSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<IdPasswordSettingsBinding>inflateInternal(inflater, R.layout.id_password_settings, null, false, component);
    }

    public static IdPasswordSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IdPasswordSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.id_password_settings.
        return (IdPasswordSettingsBinding)bind(component, view, R.layout.id_password_settings);
    }
}
