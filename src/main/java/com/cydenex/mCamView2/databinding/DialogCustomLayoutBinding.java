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
 * Holds the views of dialog_custom_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class DialogCustomLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button applyBtn;

    @NonNull
    public final android.widget.Button cancelBtn;

    @NonNull
    public final android.widget.ImageButton customCancelBtn;

    @NonNull
    public final android.widget.LinearLayout customViewLayout;

    @NonNull
    public final android.widget.TextView messageText;

    @NonNull
    public final android.widget.Button neutralBtn;

    @NonNull
    public final android.widget.TextView titleText;

    protected DialogCustomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button applyBtn
        , android.widget.Button cancelBtn
        , android.widget.ImageButton customCancelBtn
        , android.widget.LinearLayout customViewLayout
        , android.widget.TextView messageText
        , android.widget.Button neutralBtn
        , android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyBtn = applyBtn;
        this.cancelBtn = cancelBtn;
        this.customCancelBtn = customCancelBtn;
        this.customViewLayout = customViewLayout;
        this.messageText = messageText;
        this.neutralBtn = neutralBtn;
        this.titleText = titleText;
    }

    @NonNull
    public static DialogCustomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogCustomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogCustomLayoutBinding>inflateInternal(inflater, R.layout.dialog_custom_layout, root, attachToRoot, component);
    }

    @NonNull
    public static DialogCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogCustomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogCustomLayoutBinding>inflateInternal(inflater, R.layout.dialog_custom_layout, null, false, component);
    }

    public static DialogCustomLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogCustomLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.dialog_custom_layout.
        return (DialogCustomLayoutBinding)bind(component, view, R.layout.dialog_custom_layout);
    }
}
