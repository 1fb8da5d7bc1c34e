/*
 * Handles two kinds of broadcast. When the boolean extra "start" is true, it posts a high-priority
 * notification with id 666, and tapping it opens ResendPushNoUiActivity. Otherwise, on
 * BOOT_COMPLETED, it re-arms the resend schedule through AppUtils if cameras are still pending and
 * cancels it if the list is empty. USER_PRESENT broadcasts, intents without an action and all
 * other actions do nothing.
 */
package com.cydenex.mCamView2;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LogUtils;

public class ResendPushReceiver extends BroadcastReceiver {

    private String PNS_CHANNEL_ID="pns_notification";
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("ResendPushReceiver", "ResendPushReceiver: onReceive ");
        // The "start" extra is checked first, so an intent that also carries the boot action only
        // posts the notification.
        if(intent.getBooleanExtra("start",false)){
            Intent i = new Intent(context, ResendPushNoUiActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Reusing request code 666 with the same target means each post yields the same
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 666, i, PendingIntent.FLAG_IMMUTABLE);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,PNS_CHANNEL_ID);
            builder.setSmallIcon(R.drawable.push_icon_zwave);
            int color = context.getResources().getColor(R.color.temperature_chart_gray);
            builder.setColor(color);
            builder.setTicker("PNS NOTIFICATION");
            builder.setContentTitle(context.getString(R.string.notification_settings_incomplete));
            builder.setContentText(context.getString(R.string.notification_settings_incomplete_msg));
            builder.setContentIntent(pendingIntent);
            builder.setWhen(System.currentTimeMillis());
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setCategory(NotificationCompat.CATEGORY_ALARM);
            // On Android 8 and later a notification is not shown unless its channel exists, so the
            // channel is created before notify. Creating it again with the same id keeps the
            // user's existing settings.
            createNotificationChannel(context,PNS_CHANNEL_ID,"Push Channel");
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // DEFAULT_ALL turns on the default sound, vibration and lights.
            notification.defaults = Notification.DEFAULT_ALL;
            // The fixed id 666 makes a new notification replace any earlier one that is still
            // showing.
            manager.notify(666, notification);
        }
       else if(intent.getAction()!=null&&!intent.getAction().equals(Intent.ACTION_USER_PRESENT)){
            if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                if (!AppUtils.getResendPNSCameraList(context).isEmpty()) {
                    AppUtils.setResendPNS(context);
                } else {
                    AppUtils.cancelResendPNS(context);
                }
                Log.d("FCMKeepAlive", "ResendPushReceiver onReceive: set setResendPNS");
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(Context context,String id,String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = null;
            channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setBypassDnd(true);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
