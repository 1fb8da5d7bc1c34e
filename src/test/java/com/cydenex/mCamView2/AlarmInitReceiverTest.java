package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cydenex.start.AppRunner;
import com.cydenex.utility.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The push keep-alive. With "improve push" on, the 15-minute alarm starts KeepAliveService
 * (a foreground service, started once) and boot re-arms that alarm; the service comes back when
 * the system ends it, and switching the option off stops it. With the option off nothing runs.
 */
@RunWith(AppRunner.class)
public class AlarmInitReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<KeepAliveService> service;

    @After
    public void stopService() {
        AppUtils.saveImprovePushFlag(app, false);
        if (service != null) service.destroy();
        KeepAliveService.instance = null;
    }

    /** The keep-alive alarm going off, as AppUtils.setTimerForKeepFCM set it. */
    private void alarm() {
        app.sendBroadcast(new Intent(app, AlarmInitReceiver.class).putExtra("Restart", true));
        ShadowLooper.idleMainLooper();
    }

    private Intent startedService() {
        return shadowOf(app).getNextStartedService();
    }

    private boolean keepAliveAlarmArmed() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                .anyMatch(a -> a.getIntervalMs() == 15 * 60 * 1000L && AlarmInitReceiver.class.getName()
                        .equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()));
    }

    @Test
    public void keepAliveAlarmRunsTheForegroundServiceOnlyWithImprovePush() {
        alarm();
        assertNull(startedService());

        AppUtils.saveImprovePushFlag(app, true);
        alarm();
        Intent start = startedService();
        assertEquals(KeepAliveService.class.getName(), start.getComponent().getClassName());
        service = Robolectric.buildService(KeepAliveService.class, start).create().startCommand(0, 1);
        assertEquals(146, shadowOf(service.get()).getLastForegroundNotificationId());
        assertSame(service.get(), KeepAliveService.instance);
        alarm();
        assertNull(startedService());

        // ended by the system: it asks to be started again
        service.destroy();
        service = null;
        assertEquals(KeepAliveService.class.getName(), startedService().getComponent().getClassName());

        // switched off (Information's toggle): the running service stops itself
        service = Robolectric.buildService(KeepAliveService.class, start).create().startCommand(0, 1);
        AppUtils.saveImprovePushFlag(app, false);
        KeepAliveService running = service.get();
        AppUtils.disableBackgroundService();
        assertTrue(shadowOf(running).isStoppedBySelf());
        assertNull(KeepAliveService.instance);
    }

    @Test
    public void bootReArmsTheAlarmOnlyWithImprovePush() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertTrue(!keepAliveAlarmArmed());

        AppUtils.saveImprovePushFlag(app, true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertTrue(keepAliveAlarmArmed());
        // the alarm also fires once at once
        assertEquals(KeepAliveService.class.getName(), startedService().getComponent().getClassName());
    }
}
