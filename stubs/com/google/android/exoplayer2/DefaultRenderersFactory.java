// Stand-in for ExoPlayer 2's DefaultRenderersFactory (library not served). The stand-in player
// decodes nothing, so it makes no renderers: the player only takes this as its setting.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
