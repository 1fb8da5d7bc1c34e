package com.cydenex.mCamView2;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Both recognised "message" values do the same thing; a missing or other value is ignored.
 */
public class StopNotificationReceiver extends BroadcastReceiver {
    private static final String _TAG = "StopNotification";
    private static final String LIVEVIEW_CHANNEL_ID = "Missing Channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        String flag = intent.getStringExtra("message");
        Log.i(_TAG, "receive command:" + flag);
        if (flag != null && flag.equals("cancelNotification")) {
            stopNotification(context);
        } else if (flag != null && flag.equals("cancelNotificationAndShowMissing")) {
            stopNotification(context);
        }

    } // end of onReceive

    /**
     * Clears notification 999 and cancels the pending alarm. AlarmManager.cancel matches
     * PendingIntents by action, component and request code, not by extras, so this intent must keep
     * the same action, component and code 0 as the one the alarm was set with.
     */
    private void stopNotification(Context mContext) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancel(999);
        // and stop the receive event
        AlarmManager alarmManager;
        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent stopIntent = new Intent(mContext, StopNotificationReceiver.class);
        stopIntent.setAction("cancel");
        stopIntent.setComponent(new ComponentName("com.cydenex.mCamView.zwave", "com.cydenex.mCamView2.StopNotificationReceiver"));
        PendingIntent stopPI = PendingIntent.getBroadcast(mContext, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmManager != null)
            alarmManager.cancel(stopPI);
    }
}
