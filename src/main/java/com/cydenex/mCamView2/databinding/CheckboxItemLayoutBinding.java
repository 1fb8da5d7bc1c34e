package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds one check box row: the box and its name.
 */
public abstract class CheckboxItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView nodeName;

    protected CheckboxItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox checkBox,
            TextView nodeName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.nodeName = nodeName;
    }

    @NonNull
    public static CheckboxItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CheckboxItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CheckboxItemLayoutBinding>inflateInternal(inflater, R.layout.checkbox_item_layout, root, attachToRoot, component);
    }

    @NonNull
    public static CheckboxItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CheckboxItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CheckboxItemLayoutBinding>inflateInternal(inflater, R.layout.checkbox_item_layout, null, false, component);
    }

    @NonNull
    public static CheckboxItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CheckboxItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.checkbox_item_layout for this cast to hold.
        return (CheckboxItemLayoutBinding)bind(component, view, R.layout.checkbox_item_layout);
    }
}
