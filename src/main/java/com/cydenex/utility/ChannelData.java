package com.cydenex.utility;

import com.cydenex.mCamView2.VideoChannelManager;

/**
 * One live video channel as VideoChannelManager tracks it: the camera it shows and whether it is
 * playing, paused or being resumed.
 */
public class ChannelData {
    public final String camId;
    private final VideoChannelManager.ChannelStatus status;

    public ChannelData(String camId, VideoChannelManager.ChannelStatus status) {
        this.camId = camId;
        this.status = status;
    }

    public String getCamId() {
        return camId;
    }

    public VideoChannelManager.ChannelStatus getStatus() {
        return status;
    }
}
