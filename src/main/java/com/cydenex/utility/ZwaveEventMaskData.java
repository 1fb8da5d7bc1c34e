package com.cydenex.utility;

/**
 * The gateway's event-log mask (item 108, TYPE_SYSTEM_LOG_MASK): one bit per group of events;
 * a set bit means the group is logged and shown.
 */
public class ZwaveEventMaskData {
    public static final int SYSTEM_LOG = 0x01;
    public static final int RECORDING_LOG = 0x02;
    public static final int CAMERA_EVENT_LOG = 0x04;
    public static final int PLAYBACK_LOG = 0x08;
    public static final int DEVICE_LOG = 0x10;
    public static final int ROOM_LOG = 0x20;
    public static final int SCENE_LOG = 0x40;

    public boolean systemLog;
    public boolean recordingLog;
    public boolean cameraEventLog;
    public boolean playbackLog;
    public boolean deviceLog;
    public boolean roomLog;
    public boolean sceneLog;

    public ZwaveEventMaskData(int mask) {
        systemLog = (mask & SYSTEM_LOG) != 0;
        recordingLog = (mask & RECORDING_LOG) != 0;
        cameraEventLog = (mask & CAMERA_EVENT_LOG) != 0;
        playbackLog = (mask & PLAYBACK_LOG) != 0;
        deviceLog = (mask & DEVICE_LOG) != 0;
        roomLog = (mask & ROOM_LOG) != 0;
        sceneLog = (mask & SCENE_LOG) != 0;
    }
}
