// Stand-in for ExoPlayer 2's analytics.AnalyticsCollector (library not served): logs each state
// the player reports, with the time its clock gives.
package com.google.android.exoplayer2.analytics;

import android.util.Log;

import com.google.android.exoplayer2.util.Clock;

public class AnalyticsCollector {
    private final Clock clock;

    public AnalyticsCollector(Clock clock) {
        this.clock = clock;
    }

    public void onPlaybackStateChanged(int state) {
        Log.d("ExoPlayer", "playback state " + state + " at " + clock.elapsedRealtime() + " ms");
    }
}
