/*
 * Holds typed references to the views of the cameralist_with_tuya_item layout, one row of the
 * camera list. The static inflate methods create the row's view tree, and bind wraps a tree that
 * already exists. Every overload without a component argument forwards DataBindingUtil's default
 * component, and the ViewDataBinding base class does the actual inflating and binding.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * The abstract type is what callers hold. The implementation class supplies the views through the
 * protected constructor.
 */
public abstract class CameralistWithTuyaItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView camName;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView camPic;
    @NonNull
    public final android.widget.RelativeLayout cameraListLayout;
    @NonNull
    public final android.widget.Button deleteBtn;
    @NonNull
    public final android.widget.Button icForward;
    /**
     * This field is typed as plain View, and the implementation casts slot 2 to android.view.View,
     * so only View methods are available on it without a further cast.
     */
    @NonNull
    public final View view;
    @NonNull
    public final android.widget.ImageView zwaveIconCamlist;


    /**
     * Arguments are assigned by position. Their order must match the implementation's super call,
     * where several arguments share a type and a mix-up would still compile.
     */
    protected CameralistWithTuyaItemBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int index, @NonNull android.widget.TextView camName,
        @NonNull de.hdodenhof.circleimageview.CircleImageView camPic,
        @NonNull android.widget.RelativeLayout cameraListLayout,
        @NonNull android.widget.Button deleteBtn, @NonNull android.widget.Button icForward,
        @NonNull View view, @NonNull android.widget.ImageView zwaveIconCamlist) {
            super(_bindingComponent, _root, index);
            this.camName = camName;
            this.camPic = camPic;
            this.cameraListLayout = cameraListLayout;
            this.deleteBtn = deleteBtn;
            this.icForward = icForward;
            this.view = view;
            this.zwaveIconCamlist = zwaveIconCamlist;
    }

    @NonNull
    public static CameralistWithTuyaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When a RecyclerView adapter inflates a row, the usual call passes the parent with
        // attachToRoot false, since the RecyclerView adds the row itself.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }    @NonNull
    @Deprecated
    public static CameralistWithTuyaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component is typed as Object here and goes to inflateInternal unchanged.
        return ViewDataBinding.<CameralistWithTuyaItemBinding>inflateInternal(inflater, R.layout.cameralist_with_tuya_item, root, attachToRoot, component);
    }



    @NonNull
    public static CameralistWithTuyaItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }    @NonNull
    @Deprecated
    public static CameralistWithTuyaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the row's root gets no layout parameters from a parent at inflate
        // time.
        return ViewDataBinding.<CameralistWithTuyaItemBinding>inflateInternal(inflater, R.layout.cameralist_with_tuya_item, null, false, component);
    }





    public static CameralistWithTuyaItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }    @Deprecated
    public static CameralistWithTuyaItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast for the cameralist_with_tuya_item layout id, so the view passed in
        // must be the root of that layout.
        return (CameralistWithTuyaItemBinding)bind(component, view, R.layout.cameralist_with_tuya_item);
    }
}
