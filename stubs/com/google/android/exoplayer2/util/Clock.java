// Stand-in for ExoPlayer 2's util.Clock (library not served): where the player reads the time.
package com.google.android.exoplayer2.util;

import android.os.SystemClock;

public interface Clock {
    Clock DEFAULT = SystemClock::elapsedRealtime;

    long elapsedRealtime();
}
