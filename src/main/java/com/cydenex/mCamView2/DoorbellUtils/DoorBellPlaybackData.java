package com.cydenex.mCamView2.DoorbellUtils;

/**
 * One doorbell clip as the clip server lists it: when it was recorded (ISO time,
 * "yyyy-MM-ddTHH:mm:ss.SSS"), the name the player asks the server for, and what triggered it.
 */
public class DoorBellPlaybackData {
    private final String date;
    private final String record;
    private final String type;

    public DoorBellPlaybackData(String date, String record, String type) {
        this.date = date;
        this.record = record;
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public String getRecord() {
        return record;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "DoorBellPlaybackData{date=" + date + ", record=" + record + ", type=" + type + "}";
    }
}
