package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import com.cydenex.start.AppRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * An FCM data message handed to MyFirebaseMessagingService (onMessageReceived, as
 * the messaging SDK calls it); a "link" in its data becomes a notification whose
 * title and text come from the link's ct= and cc= parts and whose tap opens Information.
 */
@RunWith(AppRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Hands one data message to the service as the messaging SDK does; returns its notification, if any. */
    private static Notification deliver(long sentTime, String link) {
        Bundle data = new Bundle();
        data.putLong("google.sent_time", sentTime);
        if (link != null) data.putString("link", link);
        ServiceController<MyFirebaseMessagingService> service = Robolectric.buildService(MyFirebaseMessagingService.class).create();
        service.get().onMessageReceived(new RemoteMessage(data));
        service.destroy();
        return notifications().getNotification((int) sentTime);
    }

    @Test
    public void linkMessageBecomesANotificationThatOpensInformation() throws Exception {
        Notification shown = deliver(1_700_000_001L, "https://app.example/push?ct=Front door&cc=Opened&p=1");
        assertEquals("Front door", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Opened", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Information.class.getName(), tap.getComponent().getClassName());
        pages.open(Information.class, tap);

        // without a "cc=" part the text is the app's name; without a link nothing is shown
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                deliver(1_700_000_002L, "https://app.example/push?ct=Garage&p=1").extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(deliver(1_700_000_003L, null));
        assertEquals(2, notifications().size());
    }

    @Test
    public void linkWithoutATitleStillBecomesANotification() throws Exception {
        Notification shown = deliver(1_700_000_004L, "https://app.example/push?event=motion");
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
