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
 * Holds the views of hotkey_list_item_ui that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class HotkeyListItemUiBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout actionLayout;

    @NonNull
    public final android.widget.TextView actionStatus;

    @NonNull
    public final android.widget.Button addBtn;

    @NonNull
    public final android.widget.Button deleteBtn;

    @NonNull
    public final android.widget.ImageView colorMask;

    @NonNull
    public final android.widget.Button deviceIcon;

    @NonNull
    public final android.widget.TextView deviceName;

    @NonNull
    public final android.widget.RelativeLayout relayout;

    protected HotkeyListItemUiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout actionLayout
        , android.widget.TextView actionStatus
        , android.widget.Button addBtn
        , android.widget.ImageView colorMask
        , android.widget.Button deleteBtn
        , android.widget.Button deviceIcon
        , android.widget.TextView deviceName
        , android.widget.RelativeLayout relayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionLayout = actionLayout;
        this.actionStatus = actionStatus;
        this.addBtn = addBtn;
        this.colorMask = colorMask;
        this.deleteBtn = deleteBtn;
        this.deviceIcon = deviceIcon;
        this.deviceName = deviceName;
        this.relayout = relayout;
    }

    @NonNull
    public static HotkeyListItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HotkeyListItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HotkeyListItemUiBinding>inflateInternal(inflater, R.layout.hotkey_list_item_ui, root, attachToRoot, component);
    }

    @NonNull
    public static HotkeyListItemUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HotkeyListItemUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<HotkeyListItemUiBinding>inflateInternal(inflater, R.layout.hotkey_list_item_ui, null, false, component);
    }

    public static HotkeyListItemUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotkeyListItemUiBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.hotkey_list_item_ui.
        return (HotkeyListItemUiBinding)bind(component, view, R.layout.hotkey_list_item_ui);
    }
}
