package com.cydenex.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows one short toast at a time: a new message replaces the one still on screen instead of
 * queueing behind it, so repeated taps do not leave a trail of toasts.
 */
public class ToastUtil {
    private static ToastUtil instance;
    private Toast toast;

    public static synchronized ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void showToast(Context context, int resId) {
        if (context == null) return;
        showToast(context, context.getResources().getString(resId));
    }

    /**
     * Callers include background tasks, so the toast is made on the main thread.
     */
    public void showToast(Context context, String message) {
        if (context == null) return;
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
            toast.show();
        });
    }
}
