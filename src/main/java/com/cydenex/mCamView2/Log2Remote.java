package com.cydenex.mCamView2;

import android.util.Log;

/**
 * Debug logger that the pages call only while NewHomeListPage.Debug_remote_logger is on. This
 * build has no remote log collector, so each line goes to the device log under this tag.
 */
public class Log2Remote {
    private static final String _TAG = "Log2Remote";

    public static void Send(String message) {
        Log.i(_TAG, message);
    }
}
