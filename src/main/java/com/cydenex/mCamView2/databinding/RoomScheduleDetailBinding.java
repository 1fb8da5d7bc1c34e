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
 * Views of the one-day schedule page room_schedule_detail that have ids. The layout declares no variables.
 */
public abstract class RoomScheduleDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button addItem;

    @NonNull
    public final android.widget.Button backBt;

    @NonNull
    public final android.widget.TextView imageFri;

    @NonNull
    public final android.widget.TextView imageMon;

    @NonNull
    public final android.widget.TextView imageSat;

    @NonNull
    public final android.widget.TextView imageSun;

    @NonNull
    public final android.widget.TextView imageThur;

    @NonNull
    public final android.widget.TextView imageTues;

    @NonNull
    public final android.widget.TextView imageWed;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerList;

    @NonNull
    public final android.widget.Button removeItem;

    @NonNull
    public final com.selrivio.eric.CustomTimelineLayout timelineBar;

    @NonNull
    public final android.widget.RelativeLayout titleRelative;

    protected RoomScheduleDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button addItem
        , android.widget.Button backBt
        , android.widget.TextView imageFri
        , android.widget.TextView imageMon
        , android.widget.TextView imageSat
        , android.widget.TextView imageSun
        , android.widget.TextView imageThur
        , android.widget.TextView imageTues
        , android.widget.TextView imageWed
        , androidx.recyclerview.widget.RecyclerView recyclerList
        , android.widget.Button removeItem
        , com.selrivio.eric.CustomTimelineLayout timelineBar
        , android.widget.RelativeLayout titleRelative) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addItem = addItem;
        this.backBt = backBt;
        this.imageFri = imageFri;
        this.imageMon = imageMon;
        this.imageSat = imageSat;
        this.imageSun = imageSun;
        this.imageThur = imageThur;
        this.imageTues = imageTues;
        this.imageWed = imageWed;
        this.recyclerList = recyclerList;
        this.removeItem = removeItem;
        this.timelineBar = timelineBar;
        this.titleRelative = titleRelative;
    }

    @NonNull
    public static RoomScheduleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RoomScheduleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RoomScheduleDetailBinding>inflateInternal(inflater, R.layout.room_schedule_detail, root, attachToRoot, component);
    }

    @NonNull
    public static RoomScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RoomScheduleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RoomScheduleDetailBinding>inflateInternal(inflater, R.layout.room_schedule_detail, null, false, component);
    }

    @NonNull
    public static RoomScheduleDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RoomScheduleDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.room_schedule_detail.
        return (RoomScheduleDetailBinding)bind(component, view, R.layout.room_schedule_detail);
    }
}
