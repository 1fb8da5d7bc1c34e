/*
 * Runs as a foreground service with a secret-visibility notification and starts one background
 * thread that broadcasts FCM keep-alive intents every 60 sleeps of 5 seconds, about 300 seconds.
 * Below API 26 the setup happens in onCreate. On API 26 and above it happens in onStartCommand,
 * which also registers the notification channel. The volatile isProcess flag stops a second loop
 * from starting and ends the loop once onDestroy clears it. The static instance field points at
 * the service between setup and onDestroy.
 */
package com.cydenex.mCamView2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.FCMKeepAlive;
import com.cydenex.utility.LogUtils;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class KeepAliveService extends Service {
    public static final String TAG = "KeepAliveService";

    private static final String CHANNEL_ID = "PushService";
    private static final String GROUP_ID = "PushServiceGroup";
    private static final int NOTIFICATION_ID = 146;
    private static final long SLEEP_TIME = 5;
    /**
     * Written on the main thread and read by the worker thread, hence volatile.
     */
    private volatile boolean isProcess = false;

    public static KeepAliveService instance = null;

    private Handler mHandler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Before API 26, createNotificationChannel returns null, and the channel id on the builder
        // has no effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            instance = KeepAliveService.this;
            mHandler = new Handler();

            createNotificationChannel();

            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setContentTitle("Push notification service")
                            .setGroup(GROUP_ID)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setVisibility(NotificationCompat.VISIBILITY_SECRET);

            Notification notification = builder.build();

            startForeground(NOTIFICATION_ID, notification);

            // Set before init so the later onStartCommand call sees true and does not start a
            // second loop.
            isProcess = true;

            init();
        }

        LogUtils.d(TAG, "onCreate: called");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            instance = KeepAliveService.this;
            mHandler = new Handler();
            NotificationChannel channel = createNotificationChannel();

            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setContentTitle("Push notification service")
                            .setGroup(GROUP_ID)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setVisibility(NotificationCompat.VISIBILITY_SECRET);

            Notification notification = builder.build();

            NotificationManager manager = getSystemService(NotificationManager.class);
            // The channel is registered before startForeground so that the notification has a
            // channel on API 26 and above.
            manager.createNotificationChannel(channel);

            startForeground(NOTIFICATION_ID, notification);
        }

        // onStartCommand runs on every start request, and this guard keeps the worker thread count
        // at one.
        if (!isProcess) {
            isProcess = true;
            init();
        }

        LogUtils.d(TAG, "onStartCommand: called");
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    // background loop: broadcasts the FCM keep-alive intents every 60 sleep cycles
    private void init() {
        new Thread(() -> {
            long time = 0;
            while (isProcess) {
                // time counts completed sleeps, and time > 0 skips the first pass. After 60 sleeps
                // time is 60, so it broadcasts and resets to 0. The time++ below then makes it 1,
                // so the next broadcast again waits 60 sleeps.
                if (time > 0 && time % 60 == 0) {
                    // Inside the lambda, this is the service itself, used as the Context.
                    FCMKeepAlive keepAlive = new FCMKeepAlive(this);
                    keepAlive.broadcastIntents();
                    time = 0;
                }

                try {
                    Thread.sleep(TimeUnit.SECONDS.toMillis(SLEEP_TIME));
                } catch (InterruptedException e) {
                    // An interrupt is only logged. The loop continues, and only a false isProcess
                    // stops it, checked once per sleep, so exit can lag by up to 5 seconds.
                    e.printStackTrace();
                }
                time++;
            }
        }).start();
    }

    private boolean checkNeedMqttServiceStatus() {
        boolean isExist;

        Realm realm = Realm.getDefaultInstance();
        RealmQuery<CameraInfo> removeQueryFind_1 = realm.where(CameraInfo.class)
                .equalTo("model_id", 210)
                .or()
                .equalTo("model_id", 209)
                .or()
                .equalTo("model_id", 214);
        List<CameraInfo> cameraInfoList = removeQueryFind_1
                .equalTo("isEnableDoorbellPush", 1).findAll();
        isExist = cameraInfoList.size() > 0;

        realm.close();
        Log.e(TAG, "checkNeedMqttServiceStatus " + isExist);
        return isExist;
    }

    private boolean checkHasNetwork() {
        boolean hasNetwork = false;
        ConnectivityManager manager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnected() && info.isConnectedOrConnecting()) {
                hasNetwork = true;
                String networkType = info.getTypeName();
                LogUtils.i(TAG, "checkHasNetwork network type:" + networkType);
            } else {
                LogUtils.i(TAG, "checkHasNetwork: not have network");
            }
        }
        return hasNetwork;
    }

    private NotificationChannel createNotificationChannel() {
        // The returned channel is used only by onStartCommand's API 26 branch, which registers it
        // with NotificationManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Foreground Service Channel";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            return new NotificationChannel(CHANNEL_ID, name, importance);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        instance = null;
        // The worker thread sees this at its next loop check and exits.
        isProcess = false;

        // When AppUtils.isImprovePush reports true, the service asks AppUtils to start the
        // background service again.
        if (AppUtils.isImprovePush(getApplicationContext())) {
            AppUtils.startBackgroundService(getApplicationContext());
        }

        if (mHandler != null) {
            // A null token removes every pending callback and message posted to this handler.
            mHandler.removeCallbacksAndMessages(null);
        }

        LogUtils.d(TAG, "onDestroy: called");
        super.onDestroy();
    }
}
