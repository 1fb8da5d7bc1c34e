package com.cydenex.mCamView2;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Runs the main looper in step with real time, so worker threads and the device stand-ins can answer. */
public final class Waits {
    private Waits() {
    }

    /** Starts the libGSSc session as the app does when a page opens, and waits until it serves. */
    public static void gssc() throws InterruptedException {
        GSScNativeManager.getInstance().startGSSc();
        for (int i = 0; i < 50 && NativeGSSc.native_get_thread_status() == 0; i++) {
            Thread.sleep(100);
        }
    }

    public static void idle(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    /** Idles until done holds, for at most this many tenths of a second; returns done's last value. */
    public static boolean until(BooleanSupplier done, int tenths) throws InterruptedException {
        for (int i = 0; i < tenths && !done.getAsBoolean(); i++) {
            idle(1);
        }
        return done.getAsBoolean();
    }
}
