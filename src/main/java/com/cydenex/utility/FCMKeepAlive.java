package com.cydenex.utility;

import android.content.Context;
import android.content.Intent;

/**
 * Nudges Google Play services to send its heartbeat to the push server now. Some networks drop
 * idle connections sooner than the heartbeat interval, and pushes are then delayed until the
 * connection is rebuilt; KeepAliveService calls this every few minutes.
 */
public class FCMKeepAlive {
    private final Context context;

    public FCMKeepAlive(Context context) {
        this.context = context;
    }

    public void broadcastIntents() {
        context.sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
        context.sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));
    }
}
