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
 * Holds the views of new_tuya_setting that have ids. The fields are set once, in the constructor.
 */
public abstract class NewTuyaSettingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton backBtn;

    @NonNull
    public final com.cydenex.utility.ClearableEditText camIdEditText;

    @NonNull
    public final com.cydenex.utility.ClearableEditText cameraNameEditText;

    @NonNull
    public final android.widget.ExpandableListView list;

    @NonNull
    public final android.widget.LinearLayout relayout;

    protected NewTuyaSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton backBtn
        , com.cydenex.utility.ClearableEditText camIdEditText
        , com.cydenex.utility.ClearableEditText cameraNameEditText
        , android.widget.ExpandableListView list
        , android.widget.LinearLayout relayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.camIdEditText = camIdEditText;
        this.cameraNameEditText = cameraNameEditText;
        this.list = list;
        this.relayout = relayout;
    }

    @NonNull
    public static NewTuyaSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewTuyaSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NewTuyaSettingBinding>inflateInternal(inflater, R.layout.new_tuya_setting, root, attachToRoot, component);
    }

    @NonNull
    public static NewTuyaSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewTuyaSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<NewTuyaSettingBinding>inflateInternal(inflater, R.layout.new_tuya_setting, null, false, component);
    }

    public static NewTuyaSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewTuyaSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.new_tuya_setting.
        return (NewTuyaSettingBinding)bind(component, view, R.layout.new_tuya_setting);
    }
}
