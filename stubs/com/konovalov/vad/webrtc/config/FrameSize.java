// Stand-in for android-vad's webrtc.config.FrameSize (library not served).
package com.konovalov.vad.webrtc.config;

public enum FrameSize {
    FRAME_SIZE_160(160);

    private final int value;

    FrameSize(int value) {
        this.value = value;
    }

    /** Samples per frame. */
    public int getValue() {
        return value;
    }
}
