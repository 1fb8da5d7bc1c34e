package com.cydenex.mCamView2;

import android.view.View;

import com.cydenex.utility.ZwaveRoomInfoData;

/**
 * Taps on a room tile of the live page: the tile itself (open the room), and its power and alarm
 * toggles (the clicked toggle carries the new state).
 */
public interface RoomSquareStatusListener {
    void onItemClick(ZwaveRoomInfoData room);

    void onPowerChange(ZwaveRoomInfoData room, View view);

    void onAlarmChange(ZwaveRoomInfoData room, View view);
}
