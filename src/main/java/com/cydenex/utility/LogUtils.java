/*
 * Static wrappers over android.util.Log for the debug, error, warning, info and verbose levels,
 * each with and without a Throwable. Nothing is written until enableSVDebugLog(true) sets the
 * shared flag, and a null tag is replaced by "SVLog".
 */
package com.cydenex.utility;

import android.util.Log;

/**
 * <p><b>File LogUtils: Utils for logging</b></p>
 *
 */
public class LogUtils
{
    private static String _TAG = "SVLog";
    /**
     * Static and false at start, so every call, errors included, stays silent until enabled, and
     * one switch covers all callers in the process.
     */
    private static boolean isEnable = false;

    /**
     * Passing false silences all later calls again.
     */
    public static void enableSVDebugLog(boolean enable) {
        isEnable = enable;
    }

    /**
     * The flag is read on each call, so a change applies from the next message on.
     */
    public static void d(String TAG, String msg) {
        if( isEnable ) {
            if(TAG != null) {
                Log.d(TAG, msg);
            }else {
                Log.d(_TAG, msg);
            }
        }
    }
    /**
     * The Throwable variants follow the same flag and tag rule and pass tr on, so Log prints its
     * stack trace.
     */
    public static void d(String TAG, String msg, Throwable tr) {
        if( isEnable ) {
            if(TAG != null) {
                Log.d(TAG, msg, tr);
            }else{
                Log.d(_TAG, msg, tr);
            }
        }
    }

    /**
     * Error messages are dropped too while logging is off, unlike direct Log.e calls.
     */
    public static void e(String TAG, String msg) {
        if( isEnable ) {
            if(TAG != null) {
                Log.e(TAG, msg);
            }else{
                Log.e(_TAG, msg);
            }
        }
    }
    public static void e(String TAG, String msg, Throwable tr) {
        if( isEnable ) {
            if(TAG != null) {
                Log.e(TAG, msg, tr);
            }else{
                Log.e(_TAG, msg, tr);
            }
        }
    }

    public static void w(String TAG, String msg) {
        if( isEnable ) {
            if(TAG != null) {
                Log.w(TAG, msg);
            }else{
                Log.w(_TAG, msg);
            }
        }
    }
    public static void w(String TAG, String msg, Throwable tr) {
        if( isEnable ) {
            if(TAG != null) {
                Log.w(TAG, msg, tr);
            }else{
                Log.w(_TAG, msg, tr);
            }
        }
    }

    public static void i(String TAG, String msg) {
        if( isEnable ) {
            if(TAG != null) {
                Log.i(TAG, msg);
            }else {
                Log.i(_TAG, msg);
            }
        }
    }
    public static void i(String TAG, String msg, Throwable tr) {
        if( isEnable ) {
            if(TAG != null) {
                Log.i(TAG, msg, tr);
            }else {
                Log.i(_TAG, msg, tr);
            }
        }
    }

    public static void v(String TAG, String msg) {
        if( isEnable ) {
            if(TAG != null) {
                Log.v(TAG, msg);
            }else {
                Log.v(_TAG, msg);
            }
        }
    }
    public static void v(String TAG, String msg, Throwable tr) {
        if( isEnable ) {
            if(TAG != null) {
                Log.v(TAG, msg, tr);
            }else {
                Log.v(_TAG, msg, tr);
            }
        }
    }

}
