package com.cydenex.utility.PortListener;

/**
 * Told when the remote playback link to a device is lost, so a downloader can stop writing and
 * finish or discard the file.
 */
public interface PlaybackObserver {
    void onDisconnect();
}
