/*
 * Holds an OSD string together with its millisecond timestamp in two final fields.
 */
package com.cydenex.svplayer.CorePlayer;

public class CacheOSD {
    public final String OSD;
    public final long timestampMS;

    public CacheOSD(String OSD, long timestampMS) {
        this.OSD = OSD;
        this.timestampMS = timestampMS;
    }
}
