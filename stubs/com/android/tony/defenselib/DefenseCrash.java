// Stand-in for DefenseCrash (com.android.tony.defenselib, library not served): catches exceptions
// nothing caught and hands them to the app's IExceptionHandler on the main thread instead of
// letting the process die. Other threads end; the main thread goes back to its message loop.
package com.android.tony.defenselib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.tony.defenselib.handler.IExceptionHandler;

public final class DefenseCrash {
    private static Application application;
    private static Thread.UncaughtExceptionHandler systemHandler;

    private DefenseCrash() {
    }

    /** Remembers the app and the handler that was in place, the last resort. */
    public static void initialize(Application app) {
        application = app;
        if (systemHandler == null) {
            systemHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
    }

    public static void install(IExceptionHandler handler) {
        if (application == null) {
            throw new IllegalStateException("DefenseCrash.initialize must run before install");
        }
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (thread == Looper.getMainLooper().getThread()) {
                report(handler, thread, throwable, true, false);
                keepMainLoopRunning(handler);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> report(handler, thread, throwable, false, true));
            }
        });
    }

    /**
     * Runs on the main thread once its loop was ended by an exception: the loop starts again, and
     * each later exception is reported the same way.
     */
    private static void keepMainLoopRunning(IExceptionHandler handler) {
        while (true) {
            try {
                Looper.loop();
                return; // the looper was quit: the app is ending
            } catch (Throwable t) {
                report(handler, Thread.currentThread(), t, true, false);
            }
        }
    }

    /** An exception from the app's own handler goes to the handler that was there before. */
    private static void report(IExceptionHandler handler, Thread thread, Throwable throwable,
                               boolean onUiThread, boolean crash) {
        try {
            handler.onCaughtException(thread, throwable, onUiThread, crash);
        } catch (Throwable t) {
            Log.e("DefenseCrash", "exception handler failed", t);
            if (systemHandler != null) systemHandler.uncaughtException(thread, throwable);
        }
    }
}
