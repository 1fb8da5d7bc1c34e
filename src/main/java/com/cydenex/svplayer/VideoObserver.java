/*
 * Defines the callbacks through which VideoCenter delivers decoded media, OSD data, resolution,
 * end-of-file and codec-mismatch events; getChannel is used to route channel-specific events and
 * to block a second registration on the same channel.
 */
package com.cydenex.svplayer;

public interface VideoObserver {

    void onOSDInfo(long timeStamp, byte[] osdInfo);

    void onVideoInfo(int len, byte[] videoInfo);

    void onVideoRawData(byte[] videoRawData, long timeStamp, int frameType);

    void onAudioRawData(byte[] audioRawData, long timeStamp);

    void onFileFinish(int channel);

    void onVideoResolution(int width, int height, int fakeWidth, int fakeHeight);

    void onVideoCodecNotMatch(int videoDataCodec, int videoInterCodec);

    // getChannel, for multi video function.
    int getChannel();
}
