// Stand-in for the Tuya SDK (library not served): the phone's audio routing for camera sessions.
package com.tuya.smart.camera.utils;

import android.content.Context;
import android.media.AudioManager;

public final class AudioUtils {
    private AudioUtils() {
    }

    /** Routes audio for a two-way camera session (communication mode, speaker on); answers the mode set. */
    public static int getModel(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        am.setSpeakerphoneOn(true);
        return am.getMode();
    }

    /** Gives the phone its normal audio routing back. */
    public static void changeToNomal(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setMode(AudioManager.MODE_NORMAL);
        am.setSpeakerphoneOn(false);
    }
}
