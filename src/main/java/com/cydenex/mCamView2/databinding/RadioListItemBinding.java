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
 * Holds the views of radio_list_item that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class RadioListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RadioButton radioButton;

    @NonNull
    public final android.widget.TextView radioButtonNum;

    protected RadioListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RadioButton radioButton
        , android.widget.TextView radioButtonNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
        this.radioButtonNum = radioButtonNum;
    }

    @NonNull
    public static RadioListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RadioListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RadioListItemBinding>inflateInternal(inflater, R.layout.radio_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static RadioListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RadioListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RadioListItemBinding>inflateInternal(inflater, R.layout.radio_list_item, null, false, component);
    }

    public static RadioListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RadioListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.radio_list_item.
        return (RadioListItemBinding)bind(component, view, R.layout.radio_list_item);
    }
}
