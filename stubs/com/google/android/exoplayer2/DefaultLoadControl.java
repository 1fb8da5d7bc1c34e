// Stand-in for ExoPlayer 2's DefaultLoadControl (library not served). The stand-in player buffers
// no media, so there is nothing to control: the player only takes this as its setting.
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
