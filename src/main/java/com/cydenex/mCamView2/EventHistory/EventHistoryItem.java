package com.cydenex.mCamView2.EventHistory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row of the event history: what happened (event), who or what caused it (action), the
 * door-lock text when the entry is a door-lock event, its icon and its time.
 */
public class EventHistoryItem {
    private final EventType eventType;
    private final String time;
    private int imgResourcesId;
    // Empty rather than null: the list filters and lays out rows by these texts.
    private String event = "";
    private String action = "";
    private String doorLockEvent = "";

    /**
     * @param time the gateway's Unix time in seconds, shown in the phone's time zone
     */
    public EventHistoryItem(EventType eventType, long time, int imgResourcesId) {
        this.eventType = eventType;
        this.time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(new Date(time * 1000L));
        this.imgResourcesId = imgResourcesId;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getTime() {
        return time;
    }

    public int getImgResourcesId() {
        return imgResourcesId;
    }

    public void setImgResourcesId(int imgResourcesId) {
        this.imgResourcesId = imgResourcesId;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event == null ? "" : event;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action == null ? "" : action;
    }

    public String getDoorLockEvent() {
        return doorLockEvent;
    }

    public void setDoorLockEvent(String doorLockEvent) {
        this.doorLockEvent = doorLockEvent == null ? "" : doorLockEvent;
    }
}
