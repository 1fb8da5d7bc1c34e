/*
 * Turns on the platform's echo cancellation, gain control and noise suppression for an audio
 * session. The session-id constructor enables only the echo canceler, at once and if the device
 * has one. The AudioRecord constructor stores the record and context; startAEC then creates all
 * three effects on the record's session, and enables each only if that effect type is available
 * and the device reports a microphone. stopAEC disables and releases whichever effects exist,
 * after which they cannot be reused.
 */
package com.cydenex.mCamView2.DoorbellUtils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.util.Log;

public class EchoCanceler {
    private static final String TAG = "EchoCanceler-AEC";

    Context mContext;
    private static final int SAMPLING_RATE = 8000;
    AudioRecord ar;
    AcousticEchoCanceler aec;
    AutomaticGainControl agc;
    NoiseSuppressor ns;

    public EchoCanceler(Context context, int audioSessionId) {
        Log.d(TAG, " svplayer id ========== " + audioSessionId);
        aec = AcousticEchoCanceler.create(audioSessionId);
        Log.d(TAG, "是否支持回声消除(EchoCanceler) ========== " + AcousticEchoCanceler.isAvailable());
        // create() returns null when the device has no echo canceler
        if (aec != null)
            aec.setEnabled(true);
    }

    /**
     * startAEC needs this constructor, since it reads the record's session and uses the context
     * for the microphone check.
     */
    public EchoCanceler(Context context, AudioRecord audioRecord) {
        mContext = context;
        this.ar = audioRecord;
    }

    /**
     * The three effects are independent; a failure to enable one is logged and does not stop the
     * others.
     */
    public void startAEC() {
        setAec();
        setAGC();
        setNC();
    }

    /**
     * Each effect is checked for null because create can return none and startAEC may not have
     * run.
     */
    public void stopAEC() {
        if (aec != null) {
            aec.setEnabled(false);
            aec.release();
            Log.d(TAG, "EchoCanceler is Disable");

        }
        if (agc != null) {
            agc.setEnabled(false);
            agc.release();
            Log.d(TAG, "AGC is Disable");

        }
        if (ns != null) {
            ns.setEnabled(false);
            ns.release();
            Log.d(TAG, "AGC is Disable");

        }
    }



    // 回声消除器
    private void setAec() {
        // The effect is created before the availability check, so on devices where the type is
        // unavailable it exists but stays disabled.
        aec = AcousticEchoCanceler.create(ar.getAudioSessionId());
        boolean aes = AcousticEchoCanceler.isAvailable();
        Log.d(TAG, "是否支持回声消除(EchoCanceler) ========== " + aes);
        Log.d(TAG, "是否支持麦克风 ========== " + hasMicrophone());
        if (aes == true && hasMicrophone() == true) { // check if microphone is available
            try {
                aec.setEnabled(true);
                Log.d(TAG, "AEC is Enable");
            } catch (IllegalStateException ex) { // setEnabled() in the wrong state
                // (uninitialized or released)
                Log.e(TAG, "setEnabled() in wrong state");
            }
        }
    }
    // 自动增益控制器
    private void setAGC() {
        agc = AutomaticGainControl.create(ar.getAudioSessionId());
        boolean agcAvailable = AutomaticGainControl.isAvailable();
        Log.d(TAG, "是否支持自动增益控制(AGC) ========== " + agcAvailable);
        if (agcAvailable  == true && hasMicrophone() == true) { // check if microphone is available
            try {
                agc.setEnabled(true);
                Log.d(TAG, "AGC is Enable");
            } catch (IllegalStateException e) { // setEnabled() in the wrong state
                // (uninitialized or released)
                Log.e(TAG, "setEnabled() in wrong state");
            }
        }
    }
    // 噪声抑制器
    private void setNC() {
        boolean ncAvailable = NoiseSuppressor.isAvailable();
        Log.d(TAG, "是否支持噪声抑制器(NC) ========== " + ncAvailable);
        // Unlike the other two setters, availability is read before the effect is created; the
        // result is the same.
        ns = NoiseSuppressor.create(ar.getAudioSessionId());// 噪声抑制器
        if (ncAvailable  == true && hasMicrophone() == true) { // check if microphone is available
            try {
                ns.setEnabled(true);
                Log.d(TAG, "NC is Enable");
            } catch (IllegalStateException ex) { // setEnabled() in the wrong state
                // (uninitialized or released)
                Log.d(TAG, "setEnabled() in wrong state");
            }
        }
    }
    /**
     * Uses the package manager's microphone feature flag, which says whether the hardware exists,
     * not whether recording permission has been granted.
     */
    private boolean hasMicrophone() {
        return mContext.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_MICROPHONE);
    }

}
