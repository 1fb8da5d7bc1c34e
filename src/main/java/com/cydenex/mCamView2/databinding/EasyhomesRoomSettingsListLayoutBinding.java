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
 * Holds the views of easyhomes_room_settings_list_layout that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class EasyhomesRoomSettingsListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button backBtn;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.Button roomMenu;

    @NonNull
    public final android.widget.TextView roomName;

    @NonNull
    public final android.widget.Button singleAdd;

    @NonNull
    public final android.widget.RelativeLayout singleAddRelayout;

    @NonNull
    public final android.widget.TextView singleAddText1;

    @NonNull
    public final android.widget.RelativeLayout titleLayout;

    protected EasyhomesRoomSettingsListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backBtn
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.Button roomMenu
        , android.widget.TextView roomName
        , android.widget.Button singleAdd
        , android.widget.RelativeLayout singleAddRelayout
        , android.widget.TextView singleAddText1
        , android.widget.RelativeLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.recyclerView = recyclerView;
        this.roomMenu = roomMenu;
        this.roomName = roomName;
        this.singleAdd = singleAdd;
        this.singleAddRelayout = singleAddRelayout;
        this.singleAddText1 = singleAddText1;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public static EasyhomesRoomSettingsListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EasyhomesRoomSettingsListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EasyhomesRoomSettingsListLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_room_settings_list_layout, root, attachToRoot, component);
    }

    @NonNull
    public static EasyhomesRoomSettingsListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EasyhomesRoomSettingsListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<EasyhomesRoomSettingsListLayoutBinding>inflateInternal(inflater, R.layout.easyhomes_room_settings_list_layout, null, false, component);
    }

    public static EasyhomesRoomSettingsListLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EasyhomesRoomSettingsListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.easyhomes_room_settings_list_layout.
        return (EasyhomesRoomSettingsListLayoutBinding)bind(component, view, R.layout.easyhomes_room_settings_list_layout);
    }
}
