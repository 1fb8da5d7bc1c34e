package com.cydenex.mCamView2;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new message replaces the one still on screen instead of queueing
 * behind it, so quick repeated messages do not pile up over the video.
 */
public class DontCoverCustomToast {
    private Toast toast;

    /**
     * duration takes Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public void showToast(Context context, String message, int duration) {
        cancelToast();
        toast = Toast.makeText(context.getApplicationContext(), message, duration);
        toast.show();
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
