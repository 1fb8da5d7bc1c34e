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
 * Binding for one page of the first-run guide. The page has no views with ids.
 */
public abstract class AbusDirectionPage2Binding extends ViewDataBinding {
    protected AbusDirectionPage2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static AbusDirectionPage2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusDirectionPage2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AbusDirectionPage2Binding>inflateInternal(inflater, R.layout.abus_direction_page2, root, attachToRoot, component);
    }

    @NonNull
    public static AbusDirectionPage2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusDirectionPage2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AbusDirectionPage2Binding>inflateInternal(inflater, R.layout.abus_direction_page2, null, false, component);
    }

    @NonNull
    public static AbusDirectionPage2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbusDirectionPage2Binding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.abus_direction_page2 for this cast to hold.
        return (AbusDirectionPage2Binding)bind(component, view, R.layout.abus_direction_page2);
    }
}
