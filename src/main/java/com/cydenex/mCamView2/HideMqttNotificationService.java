package com.cydenex.mCamView2;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Started by MqttBackgroundService below API 26 right after it went foreground. It takes the same
 * notification id into the foreground and leaves it again with the notification removed, so the
 * MQTT service stays foreground without an icon in the status bar. It then stops itself.
 */
public class HideMqttNotificationService extends Service {
    // Must equal MqttBackgroundService's NOTIFICATION_ID.
    private static final int NOTIFICATION_ID = 147;
    private static final String CHANNEL_ID = "MqttPushService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Push notification service")
                .setSmallIcon(R.drawable.ic_launcher)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
