package com.cydenex.svplayer;

/**
 * The native player channel a live view uses. The ordinal is the channel index libGSSc and the
 * per-channel arrays of NativeGSSc (fpsValue ...) use, so two players shown at once must take
 * different channels.
 */
public enum PlayChannel {
    ZERO,
    ONE,
    TWO,
    THREE
}
