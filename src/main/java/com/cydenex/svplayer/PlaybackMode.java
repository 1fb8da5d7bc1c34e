package com.cydenex.svplayer;

/**
 * What the core player is feeding: live video, a remote playback at normal or fast speed, or a
 * local recording. CorePlayer starts in NORMAL and switches on setPlaybackMode.
 */
public enum PlaybackMode {
    NORMAL,
    LIVE,
    FAST_FORWARD,
    LOCAL_PLAYBACK
}
