package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.cydenex.start.AppRunner;
import com.cydenex.utility.ActivityController;
import com.cydenex.utility.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Re-sending push settings that did not reach a camera. Boot re-arms the 6-hour alarm
 * while cameras are pending (and cancels it when none are); the alarm posts the "settings
 * incomplete" notice, whose tap resends over the page the user has open, or starts the app.
 */
@RunWith(AppRunner.class)
public class ResendPushReceiverTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager.ScheduledAlarm resendAlarm() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                .filter(a -> ResendPushReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                .findFirst().orElse(null);
    }

    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
    }

    /** The alarm goes off: returns the tap intent of the notice it posts. */
    private Intent noticeTap() throws Exception {
        resendAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(666);
        assertEquals(app.getString(R.string.notification_settings_incomplete), notice.extras.getString(Notification.EXTRA_TITLE));
        return shadowOf(notice.contentIntent).getSavedIntent();
    }

    @Test
    public void bootKeepsTheSixHourAlarmOnlyWhileCamerasArePending() {
        AppUtils.saveResendPNS(app, "101102108");
        boot();
        assertEquals(6 * 60 * 60 * 1000L, resendAlarm().getIntervalMs());

        AppUtils.removeResendPNS(app, "101102108");
        boot();
        assertEquals(null, resendAlarm());
    }

    @Test
    public void noticeTapResendsOverTheOpenPage() throws Exception {
        Fixtures.selectGatewayWithSdCamera();
        AppUtils.saveResendPNS(app, "101102108");
        AppUtils.setResendPNS(app);
        Intent tap = noticeTap();
        assertEquals(ResendPushNoUiActivity.class.getName(), tap.getComponent().getClassName());

        Information open = pages.open(Information.class, new Intent(app, Information.class));
        Waits.gssc();
        ResendPushNoUiActivity noUi = pages.open(ResendPushNoUiActivity.class, tap);
        assertTrue(noUi.isFinishing());
        // the progress dialog shows over the open page, not over the finishing no-UI one
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(GatewayHome.hasText(progress.getWindow().getDecorView(), app.getString(R.string.completing_notification_settings)));
        Context owner = progress.getContext();
        while (!(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
        assertSame(open, owner);

        // the camera takes the settings: nothing is pending and the alarm is off
        assertTrue(Waits.until(() -> resendAlarm() == null, 150));
        assertTrue(AppUtils.getResendPNSCameraList(app).isEmpty());
        assertFalse(progress.isShowing());
    }

    @Test
    public void noticeTapStartsTheAppWhenItIsNotRunning() throws Exception {
        // as in a fresh app process: no page of an earlier test is still tracked
        ActivityController pagesAlive = ActivityController.getInstance();
        while (pagesAlive.getActivityListSize() > 0) pagesAlive.removeActivity(pagesAlive.getActivityLast());
        AppUtils.saveResendPNS(app, "101102108");
        AppUtils.setResendPNS(app);
        ResendPushNoUiActivity noUi = pages.open(ResendPushNoUiActivity.class, noticeTap());
        assertTrue(noUi.isFinishing());
        assertEquals(SplashScreen.class.getName(), shadowOf(noUi).getNextStartedActivity().getComponent().getClassName());
    }
}
