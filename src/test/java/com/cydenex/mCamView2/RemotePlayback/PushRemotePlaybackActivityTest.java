package com.cydenex.mCamView2.RemotePlayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Fixtures;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.LiveVideoActivityZ;
import com.cydenex.mCamView2.MessageReceivedActivity;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.Waits;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.start.AppRunner;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * On a phone, a tapped motion push with a recording time opens playback of that recording;
 * the stand-in sends no video, so the wait for the first frame ends in the disconnect dialog,
 * whose "live video" button opens the camera's live page. (The player's worker threads call
 * SystemClock.sleep, which moves Robolectric's clock, so that wait ends at the first idle here.)
 * Left for another app and returned to, the page still reports a lost network the same way.
 */
@RunWith(AppRunner.class)
public class PushRemotePlaybackActivityTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void pushWithRecordingTimeOpensThatRecordingAndOffersLiveView() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"));
        Fixtures.selectGatewayWithSdCamera();
        // the notification's extras: camera, "show video" and the recording's start (20250301/143000 GMT)
        // (the page shows the recording's time as the camera names it, not shifted to the phone's zone)
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MessageReceivedActivity.class)
                .putExtra("pushCamID", "101102108").putExtra("showVideo", 1)
                .putExtra("msg", "Motion detected").putExtra("get_playback_time", "1740839400");
        MessageReceivedActivity receiver = pages.open(MessageReceivedActivity.class, push);
        Intent started = Shadows.shadowOf(receiver).getNextStartedActivity();
        assertEquals(PushRemotePlaybackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101102108", ((CameraData) started.getSerializableExtra("CameraData")).camId);

        PushRemotePlaybackActivity page = pages.open(PushRemotePlaybackActivity.class, started);
        assertEquals("2025-03-01 14:30:00", ((TextView) page.findViewById(R.id.filename_text)).getText().toString());

        // no frame of the recording comes (the stand-in streams none): the page's 20 s wait runs out
        Waits.idle(3);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        AlertDialog disconnected = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(disconnected.isShowing());
        View live = disconnected.findViewById(R.id.neutralBtn);
        (live != null ? live : disconnected.getButton(DialogInterface.BUTTON_NEUTRAL)).performClick();
        Waits.idle(1);
        assertTrue(page.isFinishing());
        Waits.idle(20);   // the live page opens 1.5 s after this page closes
        Intent liveIntent = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(LiveVideoActivityZ.class.getName(), liveIntent.getComponent().getClassName());
        assertEquals("open", liveIntent.getStringExtra("push_status"));
        assertEquals("101102108", ((CameraData) liveIntent.getSerializableExtra("CameraData")).camId);
    }

    @Test
    public void playbackLeftAndReturnedToStillReportsALostConnection() throws Exception {
        Fixtures.selectGatewayWithSdCamera();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MessageReceivedActivity.class)
                .putExtra("pushCamID", "101102108").putExtra("showVideo", 1)
                .putExtra("msg", "Motion detected").putExtra("get_playback_time", "1740839400");
        Intent started = Shadows.shadowOf(pages.open(MessageReceivedActivity.class, push)).getNextStartedActivity();
        ActivityController<PushRemotePlaybackActivity> page = Robolectric.buildActivity(PushRemotePlaybackActivity.class, started).setup();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        try {
            // the user switches to another app and back, then the phone loses its network
            page.pause().stop().restart().resume();
            Shadows.shadowOf(cm).setActiveNetworkInfo(null);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ShadowLooper.idleMainLooper();
            AlertDialog lost = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(lost != null && lost.isShowing());
            assertTrue(GatewayHome.hasText(lost.getWindow().getDecorView(), page.get().getString(R.string.disconnect)));
        } finally {
            Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ShadowLooper.idleMainLooper();
            page.pause().stop().destroy();
            Waits.idle(20);   // the player's stop and the camera channel's close finish
        }
    }
}
