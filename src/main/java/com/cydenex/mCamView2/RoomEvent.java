package com.cydenex.mCamView2;

/**
 * A tap on a room of the live page: the room and the camera placed in it, with the new on/off
 * state of the power or alarm switch (always false for a plain tap on the room).
 */
public class RoomEvent {
    private final int roomId;
    private final String name;
    private final String camId;
    private final boolean checked;

    public RoomEvent(int roomId, String name, String camId, boolean checked) {
        this.roomId = roomId;
        this.name = name;
        this.camId = camId;
        this.checked = checked;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    // The camera placed in the room (ZwaveRoomInfoData.cam_id); empty when the room has none.
    public String getSubCamId() {
        return camId;
    }

    public boolean isChecked() {
        return checked;
    }
}
