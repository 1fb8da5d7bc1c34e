/*
 * Service that, only on devices below API 26, stores itself in the static instance and creates a
 * Handler. It then builds a secret-visibility notification, goes foreground with it and starts
 * HideMqttNotificationService. On newer devices onCreate only logs. onBind returns null, so the
 * service cannot be bound.
 */
package com.cydenex.mCamView2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.cydenex.utility.LogUtils;

public class MqttBackgroundService extends Service {
    public static final String TAG = "MqttBackgroundService";
    private boolean isProcess = false;
    /**
     * Set only by onCreate on devices below API 26.
     */
    public static MqttBackgroundService instance;

    public String HOST = "ssl://203.0.113.10:8883";
    public String USERNAME = "YOUR_MQTT_USERNAME";
    public String PASSWORD = "YOUR_MQTT_PASSWORD";
    public String PUBLISH_TOPIC =  "svPush/android/";

    static private final String GROUP_ID = "MQttPushServiceGroup";
    private static final long SLEEP_TIME = 30;
    private static final String CHANNEL_ID = "MqttPushService";
    /**
     * Identifier of the notification passed to startForeground.
     */
    private static final int NOTIFICATION_ID = 147;

    private Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();

        // Only below API 26
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            instance = this;
            mHandler = new Handler();

            // This branch runs only below API 26, so createNotificationChannel returns null and no
            // channel is made; NotificationCompat ignores the channel id on those versions.
            createNotificationChannel();
            NotificationCompat.Builder localNotificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("Push notification service")
                    .setGroup(GROUP_ID)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setVisibility(NotificationCompat.VISIBILITY_SECRET);

            Notification notification = localNotificationBuilder.build();
            startForeground(NOTIFICATION_ID, notification);

            isProcess = true;

            startService(new Intent(this, HideMqttNotificationService.class));
        }

        LogUtils.d(TAG, "onCreate: called");
    }

    /**
     * On API 26 and later this only builds a channel with importance NONE and returns it; it does
     * not register the channel with NotificationManager.
     */
    private NotificationChannel createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "Foreground Service Channel";
            NotificationChannel notificationChannel = new NotificationChannel(
                    CHANNEL_ID, channelName,
                    NotificationManager.IMPORTANCE_NONE);
            return notificationChannel;
        } else {
            return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
