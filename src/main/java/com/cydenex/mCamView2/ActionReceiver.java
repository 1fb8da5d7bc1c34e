package com.cydenex.mCamView2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cydenex.utility.AppUtils;

/**
 * Runtime receiver for ACTION_USER_PRESENT (MyApplication registers it from API 26, where the
 * manifest entry no longer gets it). When the user unlocks the phone the push keep-alive service is
 * started again if it was stopped; AppUtils.startBackgroundService itself skips this unless the
 * improve-push option is on.
 */
public class ActionReceiver extends BroadcastReceiver {
    private static ActionReceiver instance;

    public static synchronized ActionReceiver getInstance() {
        if (instance == null) instance = new ActionReceiver();
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_USER_PRESENT.equals(intent.getAction())) return;
        Log.d("ActionReceiver", "user present");
        AppUtils.startBackgroundService(context.getApplicationContext());
    }
}
