// Stand-in for ExoPlayer 2's trackselection.DefaultTrackSelector (library not served). Without
// decoding there are no tracks to select; the player only takes this as its setting.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;

public class DefaultTrackSelector {
    public DefaultTrackSelector(Context context, AdaptiveTrackSelection.Factory factory) {
    }
}
