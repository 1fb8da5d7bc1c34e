// Stand-in for ExoPlayer 2's source.DefaultMediaSourceFactory (library not served). The app sets
// its media source itself, so the player only takes this as its setting.
package com.google.android.exoplayer2.source;

import android.content.Context;

public class DefaultMediaSourceFactory {
    public DefaultMediaSourceFactory(Context context) {
    }
}
