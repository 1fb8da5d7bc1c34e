// Stand-in for ExoPlayer 2's upstream.DefaultBandwidthMeter (library not served): estimates the
// bitrate from the transfers the data sources report.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultBandwidthMeter {
    private long bitrateEstimate;

    public static class Builder {
        public Builder(Context context) {
        }

        public DefaultBandwidthMeter build() {
            return new DefaultBandwidthMeter();
        }
    }

    /** One finished transfer; the estimate is its bitrate. */
    public synchronized void onTransfer(long bytes, long elapsedMs) {
        if (elapsedMs > 0) bitrateEstimate = bytes * 8000 / elapsedMs;
    }

    /** Bits per second, 0 before any transfer. */
    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }
}
