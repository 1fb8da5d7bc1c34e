package com.cydenex.svplayer.CorePlayer;

/**
 * One queued audio or video frame with its presentation time in milliseconds. Audio frames are
 * never key frames.
 */
public class CacheFrame {
    public final byte[] data;
    public final long timestampMS;
    public final boolean isKeyFrame;

    public CacheFrame(byte[] data, long timestampMS, boolean isKeyFrame) {
        this.data = data;
        this.timestampMS = timestampMS;
        this.isKeyFrame = isKeyFrame;
    }

    public CacheFrame(byte[] data, long timestampMS) {
        this(data, timestampMS, false);
    }
}
