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
 * Holds the views of easyhomes_room_settings_checkbox_item_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class EasyhomesRoomSettingsCheckboxItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox checkBox;

    @NonNull
    public final android.widget.TextView nodeName;

    protected EasyhomesRoomSettingsCheckboxItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox checkBox
        , android.widget.TextView nodeName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.nodeName = nodeName;
    }

    @NonNull
    public static EasyhomesRoomSettingsCheckboxItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EasyhomesRoomSettingsCheckboxItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EasyhomesRoomSettingsCheckboxItemLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_room_settings_checkbox_item_layout, root, attachToRoot, component);
    }

    @NonNull
    public static EasyhomesRoomSettingsCheckboxItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EasyhomesRoomSettingsCheckboxItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<EasyhomesRoomSettingsCheckboxItemLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_room_settings_checkbox_item_layout, null, false, component);
    }

    public static EasyhomesRoomSettingsCheckboxItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EasyhomesRoomSettingsCheckboxItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.easyhomes_room_settings_checkbox_item_layout.
        return (EasyhomesRoomSettingsCheckboxItemLayoutBinding)bind(component, view, R.layout.easyhomes_room_settings_checkbox_item_layout);
    }
}
