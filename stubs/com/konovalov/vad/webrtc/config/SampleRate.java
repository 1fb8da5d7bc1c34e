// Stand-in for android-vad's webrtc.config.SampleRate (library not served).
package com.konovalov.vad.webrtc.config;

public enum SampleRate {
    SAMPLE_RATE_8K(8000);

    private final int value;

    SampleRate(int value) {
        this.value = value;
    }

    /** Samples per second. */
    public int getValue() {
        return value;
    }
}
