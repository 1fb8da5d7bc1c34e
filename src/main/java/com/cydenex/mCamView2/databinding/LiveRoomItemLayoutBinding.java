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
 * Holds the views of live_room_item_layout that have ids and its variables.
 * The fields are set once, in the constructor.
 */
public abstract class LiveRoomItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ToggleButton RoomAlarmButton1;

    @NonNull
    public final android.widget.Button RoomHumidityScale1;

    @NonNull
    public final android.widget.TextView RoomHumidityText1;

    @NonNull
    public final android.widget.RelativeLayout RoomItem1;

    @NonNull
    public final android.widget.Button RoomLuminanceScale1;

    @NonNull
    public final android.widget.TextView RoomLuminanceText1;

    @NonNull
    public final android.widget.Button RoomMainButton1;

    @NonNull
    public final android.widget.Button RoomMainProgressButton1;

    @NonNull
    public final android.widget.ToggleButton RoomPowerButton1;

    @NonNull
    public final android.widget.Button RoomTemperatureScale1;

    @NonNull
    public final android.widget.TextView RoomTemperatureText1;

    @NonNull
    public final android.widget.TextView roomName;

    @Bindable
    protected com.cydenex.mCamView2.RoomGridViewAdapter mAdapter;

    @Bindable
    protected com.cydenex.utility.ZwaveRoomInfoData mItem;

    @Bindable
    protected com.cydenex.mCamView2.RoomSquareStatusListener mListener;

    @Bindable
    protected com.cydenex.mCamView2.RoomSensorData mSensor;

    protected LiveRoomItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ToggleButton RoomAlarmButton1
        , android.widget.Button RoomHumidityScale1
        , android.widget.TextView RoomHumidityText1
        , android.widget.RelativeLayout RoomItem1
        , android.widget.Button RoomLuminanceScale1
        , android.widget.TextView RoomLuminanceText1
        , android.widget.Button RoomMainButton1
        , android.widget.Button RoomMainProgressButton1
        , android.widget.ToggleButton RoomPowerButton1
        , android.widget.Button RoomTemperatureScale1
        , android.widget.TextView RoomTemperatureText1
        , android.widget.TextView roomName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.RoomAlarmButton1 = RoomAlarmButton1;
        this.RoomHumidityScale1 = RoomHumidityScale1;
        this.RoomHumidityText1 = RoomHumidityText1;
        this.RoomItem1 = RoomItem1;
        this.RoomLuminanceScale1 = RoomLuminanceScale1;
        this.RoomLuminanceText1 = RoomLuminanceText1;
        this.RoomMainButton1 = RoomMainButton1;
        this.RoomMainProgressButton1 = RoomMainProgressButton1;
        this.RoomPowerButton1 = RoomPowerButton1;
        this.RoomTemperatureScale1 = RoomTemperatureScale1;
        this.RoomTemperatureText1 = RoomTemperatureText1;
        this.roomName = roomName;
    }

    public abstract void setAdapter(@Nullable com.cydenex.mCamView2.RoomGridViewAdapter adapter);

    @Nullable
    public com.cydenex.mCamView2.RoomGridViewAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setItem(@Nullable com.cydenex.utility.ZwaveRoomInfoData item);

    @Nullable
    public com.cydenex.utility.ZwaveRoomInfoData getItem() {
        return mItem;
    }

    public abstract void setListener(@Nullable com.cydenex.mCamView2.RoomSquareStatusListener listener);

    @Nullable
    public com.cydenex.mCamView2.RoomSquareStatusListener getListener() {
        return mListener;
    }

    public abstract void setSensor(@Nullable com.cydenex.mCamView2.RoomSensorData sensor);

    @Nullable
    public com.cydenex.mCamView2.RoomSensorData getSensor() {
        return mSensor;
    }

    @NonNull
    public static LiveRoomItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveRoomItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LiveRoomItemLayoutBinding>inflateInternal(inflater, R.layout.live_room_item_layout, root, attachToRoot, component);
    }

    @NonNull
    public static LiveRoomItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveRoomItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LiveRoomItemLayoutBinding>inflateInternal(inflater, R.layout.live_room_item_layout, null, false, component);
    }

    public static LiveRoomItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveRoomItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.live_room_item_layout.
        return (LiveRoomItemLayoutBinding)bind(component, view, R.layout.live_room_item_layout);
    }
}
