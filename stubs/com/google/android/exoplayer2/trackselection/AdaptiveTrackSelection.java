// Stand-in for ExoPlayer 2's trackselection.AdaptiveTrackSelection (library not served). Without
// decoding there are no tracks to choose between; the factory is only passed on.
package com.google.android.exoplayer2.trackselection;

public class AdaptiveTrackSelection {
    public static class Factory {
    }
}
