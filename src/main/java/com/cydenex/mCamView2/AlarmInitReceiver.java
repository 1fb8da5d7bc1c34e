/*
 * Acts on broadcasts only when AppUtils.isImprovePush reports it on. A true "Restart" extra starts
 * the background service. Otherwise a boot-completed action schedules the FCM keep-alive timer,
 * and user-present is ignored.
 */
package com.cydenex.mCamView2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cydenex.utility.AppUtils;

public class AlarmInitReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
            if (AppUtils.isImprovePush(context)) {
            boolean bFirst = intent.getBooleanExtra("Restart", false);

            if (bFirst) {
                AppUtils.startBackgroundService(context);
            } else {
                // Calling equals on a null action would throw, so broadcasts with no action are
                // dropped here.
                if (intent.getAction() == null)
                    return;
                if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                    // Unlocking the screen needs no action.
                } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                    AppUtils.setTimerForKeepFCM(context);
                    Log.d("FCMKeepAlive", "AlarmInitReceiver onReceive: set alarm settings");
                }
            }
        }
    }
}
