package com.cydenex.utility;

import android.util.Log;

/**
 * Reports diagnostic records under fixed tags, one per kind, so a crash or a field report can be
 * read back from the log by kind. Unlike LogUtils these always go out: the app turns LogUtils off.
 */
public class AppErrorReporter {
    private static final String TAG_LOG = "AppReport";
    private static final String TAG_LIVE = "AppReportLive";
    private static final String TAG_GEO = "AppReportGeo";
    private static final String TAG_EXCEPTION = "AppReportException";

    public static void reportLog(String message) {
        Log.i(TAG_LOG, String.valueOf(message));
    }

    /**
     * Live-view milestones; each record carries the time it was made so the steps of one start
     * can be timed against each other.
     */
    public static void reportLiveTime(String message) {
        Log.i(TAG_LIVE, System.currentTimeMillis() + " " + message);
    }

    public static void reportGeoLog(String message) {
        Log.i(TAG_GEO, String.valueOf(message));
    }

    /**
     * The message holds a whole stack trace; logcat cuts a record at about 4000 characters, so it
     * is written in pieces.
     */
    public static void reportExection(String message) {
        String text = String.valueOf(message);
        for (int start = 0; start < text.length(); start += 3000) {
            Log.e(TAG_EXCEPTION, text.substring(start, Math.min(text.length(), start + 3000)));
        }
    }
}
