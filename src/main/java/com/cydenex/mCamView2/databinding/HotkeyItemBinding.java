package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of hotkey_item that have ids and its variables.
 * The fields are set once, in the constructor.
 */
public abstract class HotkeyItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView editHotkeyName;

    @NonNull
    public final android.widget.RelativeLayout editMode;

    @NonNull
    public final android.widget.RelativeLayout editRelayout;

    @NonNull
    public final android.widget.Button hotkeyDelete;

    @NonNull
    public final android.widget.ImageView hotkeyRunningStatus;

    @NonNull
    public final android.widget.TextView mainHotkeyName;

    @NonNull
    public final com.cydenex.utility.RippleView mainItem;

    @Bindable
    protected com.cydenex.viewmodel.models.hotkey.HotkeyInfo mItem;

    @Bindable
    protected com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel mViewmodel;

    protected HotkeyItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView editHotkeyName
        , android.widget.RelativeLayout editMode
        , android.widget.RelativeLayout editRelayout
        , android.widget.Button hotkeyDelete
        , android.widget.ImageView hotkeyRunningStatus
        , android.widget.TextView mainHotkeyName
        , com.cydenex.utility.RippleView mainItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editHotkeyName = editHotkeyName;
        this.editMode = editMode;
        this.editRelayout = editRelayout;
        this.hotkeyDelete = hotkeyDelete;
        this.hotkeyRunningStatus = hotkeyRunningStatus;
        this.mainHotkeyName = mainHotkeyName;
        this.mainItem = mainItem;
    }

    public abstract void setItem(@Nullable com.cydenex.viewmodel.models.hotkey.HotkeyInfo item);

    @Nullable
    public com.cydenex.viewmodel.models.hotkey.HotkeyInfo getItem() {
        return mItem;
    }

    public abstract void setViewmodel(@Nullable com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel viewmodel);

    @Nullable
    public com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static HotkeyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HotkeyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HotkeyItemBinding>inflateInternal(inflater, R.layout.hotkey_item, root, attachToRoot, component);
    }

    @NonNull
    public static HotkeyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HotkeyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<HotkeyItemBinding>inflateInternal(inflater, R.layout.hotkey_item, null, false, component);
    }

    public static HotkeyItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HotkeyItemBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.hotkey_item.
        return (HotkeyItemBinding)bind(component, view, R.layout.hotkey_item);
    }
}
