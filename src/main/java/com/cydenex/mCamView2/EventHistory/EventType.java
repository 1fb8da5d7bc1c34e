package com.cydenex.mCamView2.EventHistory;

/**
 * What an event history entry is about, which decides how its text is built.
 */
public enum EventType {
    CAMERA,
    DEVICE,
    ROOM,
    SCENE,
    DOOR_LOCK
}
