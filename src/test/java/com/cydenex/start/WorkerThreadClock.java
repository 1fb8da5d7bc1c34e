package com.cydenex.start;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's SystemClock (AppRunner adds it): as on a phone, SystemClock.sleep on a worker thread
 * makes that thread wait. Robolectric's paused clock instead moves the one clock of the main looper
 * forward without waiting, so a worker polling with SystemClock.sleep (the video players' buffer
 * threads) spins and runs the main looper's timers through days in seconds. On the main thread
 * sleep advances the paused clock as before; every other call is Robolectric's.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class WorkerThreadClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        if (Looper.getMainLooper().isCurrentThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        // As SystemClock.sleep: the wait is not cut short, and an interrupt is kept for later.
        boolean interrupted = Thread.interrupted();
        while (true) {
            try {
                Thread.sleep(millis);
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) Thread.currentThread().interrupt();
    }
}
