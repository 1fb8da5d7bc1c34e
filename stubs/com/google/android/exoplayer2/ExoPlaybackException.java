// Stand-in for ExoPlayer 2's ExoPlaybackException (library not served): why playback failed.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
