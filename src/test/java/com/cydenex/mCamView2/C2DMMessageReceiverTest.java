package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.start.AppRunner;
import com.cydenex.viewmodel.models.CameraInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * Pushes arriving as the c2dm RECEIVE broadcast. An alarm of a stored camera becomes a
 * notification that opens MessageReceivedActivity, unless the user did not ask for that trigger;
 * a house-mode change is stored and told to the open pages; a doorbell ring (app in the
 * background) becomes the full-screen call notification whose "decline" StopNotificationReceiver
 * handles by muting it; a push under a token the phone no longer uses gives the gateway the
 * phone's current token, also with no page open, and the gateway's later pushes are shown.
 */
@RunWith(AppRunner.class)
public class C2DMMessageReceiverTest {
    private static final String TOKEN = "push-token-1";
    private final Application app = RuntimeEnvironment.getApplication();
    private C2DMMessageReceiver.OnHouseModeChangeListener listener;

    @After
    public void removeListener() {
        if (listener != null) C2DMMessageReceiver.removeOnHouseModeChangeListener(listener);
    }

    /** The triggers the user asked pushes for, and the push token the camera was given. */
    private static void pushSettings(String camId, int pushEvent, int houseMode) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                CameraInfo info = r.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                info.setPush_event(pushEvent);
                info.setRegisterId(TOKEN);
                info.setHouseModeType(houseMode);
                info.setIsEnableDoorbellPush(1);
            });
        }
    }

    /** The push as Google Play services broadcasts it to the app. */
    private void push(String camId, String msg, int triggerEvents, String playback) {
        push(camId, msg, triggerEvents, playback, TOKEN);
    }

    private void push(String camId, String msg, int triggerEvents, String playback, String token) {
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("camID", camId).putExtra("msg", msg).putExtra("triggerEvents", String.valueOf(triggerEvents))
                .putExtra("timestamp", "2025/03/01 10:15:00").putExtra("token", token)
                .putExtra("epoch", String.valueOf(System.currentTimeMillis() / 1000));
        if (playback != null) receive.putExtra("playback", playback);
        app.sendBroadcast(receive);
        ShadowLooper.idleMainLooper();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void cameraAlarmBecomesANotificationOnlyForTheTriggersAskedFor() {
        CameraData camera = Fixtures.selectGatewayWithSdCamera();
        pushSettings(camera.camId, 1, 1);

        push(camera.camId, "alarm_triggered", 4, "0");
        assertEquals(0, notifications().size());

        push(camera.camId, "alarm_triggered", 1, "0");
        assertEquals(1, notifications().size());
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals("Porch camera", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.alarm_triggered_mo), text(shown));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MessageReceivedActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(camera.camId, tap.getStringExtra("pushCamID"));
        assertEquals(1, tap.getIntExtra("showVideo", -1));
    }

    @Test
    public void alarmOfTriggersWithNoTextOfTheirOwnIsNotShownWithAnEarlierPushsText() {
        CameraData camera = Fixtures.selectGatewayWithSdCamera();
        pushSettings(camera.camId, 0x1FF, 1);

        push(camera.camId, "alarm_triggered", 1, "0");
        // motion, input, sound and temperature together have no text of their own
        push(camera.camId, "alarm_triggered", 1 | 2 | 4 | 16, "0");
        assertEquals(2, notifications().size());
        assertTrue(notifications().getAllNotifications().stream().map(C2DMMessageReceiverTest::text)
                .anyMatch("alarm_triggered_mo_di_so_te"::equals));
    }

    @Test
    public void waterSensorPushOfTheGatewayTellsOfTheDetection() {
        Fixtures.selectGatewayWithSdCamera();
        pushSettings(GatewayHome.GATEWAY, 1, 1);
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("camID", GatewayHome.GATEWAY).putExtra("msg", "Water_Leak detected").putExtra("triggerEvents", "1")
                .putExtra("timestamp", "2025/03/01 10:15:00").putExtra("token", TOKEN)
                .putExtra("epoch", String.valueOf(System.currentTimeMillis() / 1000))
                .putExtra("zwTriggerString", "Water_Leak detected").putExtra("NodeName", "Kitchen"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, notifications().size());
        assertEquals("Kitchen : " + app.getString(R.string.zwave_device_water) + " " + app.getString(R.string.push_detection),
                text(notifications().getAllNotifications().get(0)));
    }

    @Test
    public void houseModeChangeIsStoredAndToldToTheOpenPages() {
        Fixtures.selectGatewayWithSdCamera();
        pushSettings(GatewayHome.GATEWAY, 0x1FF, 1);
        List<Integer> told = new ArrayList<>();
        listener = (camId, mode) -> told.add(mode);
        C2DMMessageReceiver.setOnHouseModeChangeListener(listener);

        push(GatewayHome.GATEWAY, "house_mode", 4, null);
        assertEquals(List.of(4), told);
        assertEquals(app.getString(R.string.push_change_house_mode_away), text(notifications().getAllNotifications().get(0)));
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(4, realm.where(CameraInfo.class).equalTo("camId", GatewayHome.GATEWAY).findFirst().getHouseModeType());
        }

        // the same mode again is no news
        push(GatewayHome.GATEWAY, "house_mode", 4, null);
        assertEquals(1, notifications().size());
        assertEquals(List.of(4), told);
    }

    @Test
    public void doorbellRingInTheBackgroundIsACallNotificationThatDeclineMutes() throws Exception {
        // the app is in the background: its libGSSc session is stopped
        if (GSScNativeManager.getInstance().isRunning()) GSScNativeManager.getInstance().stopGSSc();
        Waits.until(() -> !GSScNativeManager.getInstance().isRunning(), 50);
        CameraData bell = Fixtures.selectGatewayWithDoorbell();
        pushSettings(bell.camId, 2, 1);

        push(bell.camId, "alarm_triggered", 2, "1");
        Notification call = notifications().getNotification(999);
        assertNotNull(call);
        assertTrue((call.flags & Notification.FLAG_INSISTENT) != 0);
        assertEquals(IncomingCallPage.class.getName(), shadowOf(call.actions[1].actionIntent).getSavedIntent().getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(a -> StopNotificationReceiver.class.getName()
                .equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())));

        call.actions[0].actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertNull(notifications().getNotification(999));
        assertTrue(shadowOf(alarms).getScheduledAlarms().stream().noneMatch(a -> StopNotificationReceiver.class.getName()
                .equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())));
    }

    @Test
    public void pushUnderAnOldTokenGivesTheGatewayThePhonesTokenWithNoPageOpen() throws Exception {
        String before = SplashScreen.registrationId;
        SplashScreen.registrationId = "fcm-token-now";
        try {
            // no page open: no libGSSc session runs
            GSScNativeManager gssc = GSScNativeManager.getInstance();
            if (gssc.isRunning()) gssc.stopGSSc();
            assertTrue(Waits.until(() -> !gssc.isRunning(), 50));
            Fixtures.selectGatewayWithSdCamera();
            pushSettings(GatewayHome.GATEWAY, 1, 1);

            push(GatewayHome.GATEWAY, "alarm_triggered", 1, "0");
            assertTrue(Waits.until(() -> ShadowLog.getLogsForTag("AutoUpdatePushToken").stream()
                    .anyMatch(l -> l.msg.equals("camId:" + GatewayHome.GATEWAY + " registered:true")), 200));
            assertTrue(Waits.until(() -> !gssc.isRunning(), 50));

            Waits.gssc();
            byte[] token = SettingsHub.setting(GatewayHome.GATEWAY, "admin", "1234", 165);
            assertEquals("fcm-token-now", new String(token, StandardCharsets.UTF_8).trim());

            // the gateway's pushes now come under the phone's token: shown, not dropped
            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            push(GatewayHome.GATEWAY, "alarm_triggered", 1, "0", "fcm-token-now");
            assertEquals(1, notifications().size());
        } finally {
            SplashScreen.registrationId = before;
        }
    }
}
