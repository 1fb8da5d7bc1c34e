/*
 * Sets out the notify side of the video event hub: registration of VideoObserver instances,
 * broadcast events, and variants that take a channel to pick a single observer.
 */
package com.cydenex.svplayer;

public interface VideoSubject {

    /**
     * Returns whether the observer was accepted; VideoCenter returns false when the channel is
     * already taken.
     */
    boolean register(VideoObserver observerArray);
    void unregister(VideoObserver observerArray);

    void notifyVideoResolution(int width, int height, int fakeWidth, int fakeHeight);
    void notifyVideoData(byte[] data, long pts, int frameType);
    void notifyAudioData(byte[] data, long pts);

    void notifyFileFinish(int channel);
    void notifyVideoOSDWithChannel(byte[] data, long pts, int channel);
    void notifyVideoInfoWithChannel(byte[] data, int len, int channel);

    void notifyVideoResolutionWithCannel(int width, int height, int fakeWidth, int fakeHeight, int channel);
    void notifyVideoDataWithCannel(byte[] data, long pts, int frameType, int channel);
    void notifyAudioDataWithCannel(byte[] data, long pts, int channel);
    /**
     * Takes a file id as well as the channel; VideoCenter's version does nothing.
     */
    void notifyFileFinishWithCannel(int channel, int fileId);

    /**
     * The two codec values are passed on unchanged to onVideoCodecNotMatch.
     */
    void notifyVideoDataNotMatch(int videoDataCodec, int videoInterCodec);
}
