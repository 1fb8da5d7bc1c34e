/*
 * Turns incoming Firebase data messages into system notifications. Each data pair is logged, and a
 * notification is built only when the payload has a "link" value: the title and text are parsed
 * out of that value, tapping the notification opens Information, and on Android O and later the
 * notification is posted on a high-importance channel. The message's sent time is used as the
 * notification id.
 */
package com.cydenex.mCamView2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> data = remoteMessage.getData();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            Log.i("PushTest", "key:" + entry.getKey() + ", value:" + entry.getValue());
            Log.e("pushdebug", "key: " + entry.getKey() + ", value: " + entry.getValue());
        }
        // A message without "link" is logged but shows nothing.
        String link = data.get("link");
        if (link != null) {
            Notification.Builder builder = new Notification.Builder(getApplicationContext());
            // For example, "a?ct=Door&cc=Open&p=1" gives the substring "ct=Door&cc=Open", which
            // becomes "Door&cc=Open" and then splits into ["Door", "Open"]. If either marker is
            // missing, or "&p=" comes before "ct=", the substring is empty.
            int start = link.indexOf("ct=");
            int end = link.indexOf("&p=");
            String sub = (start >= 0 && end >= start) ? link.substring(start, end) : "";
            String content_title_content_text = sub.replaceAll("ct=", "");
            String[] ct_ct = content_title_content_text.split("&cc=");
            // Splitting an empty string gives [""], so a link that cannot be parsed falls back to
            // the package name as the title.
            if (ct_ct[0] != null && !ct_ct[0].isEmpty()) {
                builder.setContentTitle(ct_ct[0]);
            } else {
                builder.setContentTitle(getApplicationContext().getPackageName());
            }
            // When there is no "&cc=" part, the app name is used as the text.
            if (ct_ct.length > 1 && ct_ct[1] != null) {
                builder.setContentText(ct_ct[1]);
            } else {
                builder.setContentText(getApplicationContext().getResources().getString(R.string.app_name));
            }
            builder.setSmallIcon(R.drawable.push_icon_zwave);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            Intent intent = new Intent(getApplicationContext(),
                    Information.class);
            // With the same request code and an equal intent, every notification shares one
            // PendingIntent. FLAG_IMMUTABLE is required when targeting Android 12 or later.
            PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pi);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Android O and later require a channel. Creating a channel whose id already exists
            // does not reset the importance the user chose for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "alarm_notification";
                builder.setChannelId(channelId);
                String channelName = "Alarm Channel";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                channel.setDescription("alarm");
                channel.enableLights(true);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }
            Notification notification = builder.build();
            // The cast keeps only the low 32 bits of the millisecond timestamp, so two messages
            // with the same sent time replace each other's notification.
            notificationManager.notify((int) remoteMessage.getSentTime(), notification);
        }
    }
}
