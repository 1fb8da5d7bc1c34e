// Stand-in for the Tuya SDK (library not served): the SDK's hold on the application.
package com.tuya.smart.sdk;

import android.app.Application;

public final class TuyaSdk {
    private TuyaSdk() {
    }

    /**
     * The running Application. The app never initialises the SDK with it, so the stand-in asks
     * the framework's ActivityThread (a hidden class, hence reflection) for the current one.
     */
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running Application", e);
        }
    }
}
