// Stand-in for android-weak-handler's WeakHandler (com.badoo.mobile.util, library not served): a
// Handler on the creating thread's looper (or the main one) that its owner can clear.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler {
    private final Handler handler;

    public WeakHandler() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** A null token removes every pending callback and message. */
    public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }
}
