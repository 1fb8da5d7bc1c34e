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
 * Binding for the configuration_pill_button_item layout. The layout has no views with ids.
 */
public abstract class ConfigurationPillButtonItemBinding extends ViewDataBinding {
    protected ConfigurationPillButtonItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ConfigurationPillButtonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfigurationPillButtonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ConfigurationPillButtonItemBinding>inflateInternal(inflater, R.layout.configuration_pill_button_item, root, attachToRoot, component);
    }

    @NonNull
    public static ConfigurationPillButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfigurationPillButtonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ConfigurationPillButtonItemBinding>inflateInternal(inflater, R.layout.configuration_pill_button_item, null, false, component);
    }

    @NonNull
    public static ConfigurationPillButtonItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConfigurationPillButtonItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.configuration_pill_button_item for this cast to hold.
        return (ConfigurationPillButtonItemBinding)bind(component, view, R.layout.configuration_pill_button_item);
    }
}
