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
 * Holds the views of room_header_layout that have ids. The fields are set once, in the constructor.
 */
public abstract class RoomHeaderLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton addDeviceBtn;

    @NonNull
    public final android.view.View roomLine;

    @NonNull
    public final android.widget.TextView roomText;

    @NonNull
    public final android.view.View sceneLine;

    @NonNull
    public final android.widget.TextView sceneText;

    @NonNull
    public final android.widget.TextView subTitleText;

    protected RoomHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton addDeviceBtn
        , android.view.View roomLine
        , android.widget.TextView roomText
        , android.view.View sceneLine
        , android.widget.TextView sceneText
        , android.widget.TextView subTitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addDeviceBtn = addDeviceBtn;
        this.roomLine = roomLine;
        this.roomText = roomText;
        this.sceneLine = sceneLine;
        this.sceneText = sceneText;
        this.subTitleText = subTitleText;
    }

    @NonNull
    public static RoomHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RoomHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RoomHeaderLayoutBinding>inflateInternal(inflater, R.layout.room_header_layout, root, attachToRoot, component);
    }

    @NonNull
    public static RoomHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RoomHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RoomHeaderLayoutBinding>inflateInternal(inflater, R.layout.room_header_layout, null, false, component);
    }

    public static RoomHeaderLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RoomHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.room_header_layout.
        return (RoomHeaderLayoutBinding)bind(component, view, R.layout.room_header_layout);
    }
}
