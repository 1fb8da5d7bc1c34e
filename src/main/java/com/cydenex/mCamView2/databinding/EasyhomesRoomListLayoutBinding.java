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
 * Holds the views of easyhomes_room_list_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class EasyhomesRoomListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout addActionRelayout;

    @NonNull
    public final android.widget.Button backBtn;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.RelativeLayout titleLayout;

    protected EasyhomesRoomListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout addActionRelayout
        , android.widget.Button backBtn
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.RelativeLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addActionRelayout = addActionRelayout;
        this.backBtn = backBtn;
        this.recyclerView = recyclerView;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public static EasyhomesRoomListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EasyhomesRoomListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EasyhomesRoomListLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_room_list_layout, root, attachToRoot, component);
    }

    @NonNull
    public static EasyhomesRoomListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EasyhomesRoomListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<EasyhomesRoomListLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_room_list_layout, null, false, component);
    }

    public static EasyhomesRoomListLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EasyhomesRoomListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.easyhomes_room_list_layout.
        return (EasyhomesRoomListLayoutBinding)bind(component, view, R.layout.easyhomes_room_list_layout);
    }
}
