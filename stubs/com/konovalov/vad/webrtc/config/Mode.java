// Stand-in for android-vad's webrtc.config.Mode (library not served): how loud a frame must be to
// count as voiced, as an RMS level of 16-bit samples.
package com.konovalov.vad.webrtc.config;

public enum Mode {
    NORMAL(500);

    private final int rmsThreshold;

    Mode(int rmsThreshold) {
        this.rmsThreshold = rmsThreshold;
    }

    public int getRmsThreshold() {
        return rmsThreshold;
    }
}
