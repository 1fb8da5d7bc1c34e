package com.cydenex.mCamView2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.cydenex.GSSc.GSScNativeManager;

/**
 * Receives "killapp" from another app of the series that is about to start its own libGSSc
 * session (GSScNativeManager and ProcessKiller send it, naming themselves in "package"). Only one
 * session can serve the local ports, so this app ends its session and its process.
 */
public class StopReceiver extends BroadcastReceiver {
    private static final String _TAG = "StopReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String sender = intent.getStringExtra("package");
        Log.i(_TAG, "receive " + intent.getAction() + " from " + sender);
        // A request sent by this app itself is ignored.
        if (!"killapp".equals(intent.getAction()) || context.getPackageName().equals(sender)) {
            return;
        }
        GSScNativeManager.getInstance().stopGSSc();
        Process.killProcess(Process.myPid());
    }
}
