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
 * Views of the date range popup popup_date_picker that have ids. The layout declares no variables.
 */
public abstract class PopupDatePickerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button cancelBtn;

    @NonNull
    public final android.widget.Button endBtn;

    @NonNull
    public final android.widget.Button okBtn;

    @NonNull
    public final android.widget.Button startBtn;

    @NonNull
    public final android.view.View underlineEnd;

    @NonNull
    public final android.view.View underlineStart;

    protected PopupDatePickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button cancelBtn
        , android.widget.Button endBtn
        , android.widget.Button okBtn
        , android.widget.Button startBtn
        , android.view.View underlineEnd
        , android.view.View underlineStart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelBtn = cancelBtn;
        this.endBtn = endBtn;
        this.okBtn = okBtn;
        this.startBtn = startBtn;
        this.underlineEnd = underlineEnd;
        this.underlineStart = underlineStart;
    }

    @NonNull
    public static PopupDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PopupDatePickerBinding>inflateInternal(inflater, R.layout.popup_date_picker, root, attachToRoot, component);
    }

    @NonNull
    public static PopupDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PopupDatePickerBinding>inflateInternal(inflater, R.layout.popup_date_picker, null, false, component);
    }

    @NonNull
    public static PopupDatePickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupDatePickerBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.popup_date_picker.
        return (PopupDatePickerBinding)bind(component, view, R.layout.popup_date_picker);
    }
}
