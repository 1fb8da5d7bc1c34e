package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.HDFragments.PushNotificationFragment;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.AESUtils;
import com.cydenex.viewmodel.CameraListViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A doorbell's call push opens the call page. From Android 10 the push comes as a
 * full-screen notification whose intent is the answer, so the page opens answered: the ring is
 * stopped and the call controls show. Once the system hands the page its video surface, it asks
 * the doorbell for the stream. With the doorbell's push turned on from its push page, its call
 * push rings.
 */
@RunWith(AppRunner.class)
public class IncomingCallPageTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    /** The extras C2DMMessageReceiver gives a doorbell call. */
    private IncomingCallPage ring() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), IncomingCallPage.class)
                .putExtra("pushCamID", "101102107").putExtra("camName", "Doorbell").putExtra("msg", "alarm_triggered_di")
                .putExtra("timestamp", "1740824100").putExtra("showVideo", 1).putExtra("startFrom", 111);
        IncomingCallPage page = pages.open(IncomingCallPage.class, push);
        // the system's part once the video surface exists (Robolectric makes none)
        TextureView video = page.findViewById(R.id.liveVideoView);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        return page;
    }

    private static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void answeredCallShowsControlsConnectsAndLeaves() throws Exception {
        Fixtures.selectGatewayWithDoorbell();
        IncomingCallPage page = ring();
        Waits.idle(30);
        assertEquals(View.VISIBLE, page.findViewById(R.id.call_leave).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.call_mic).getVisibility());
        // the doorbell accepted the stream request: no failure dialog
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || !shown.isShowing());

        tap(page.findViewById(R.id.call_leave));
        Waits.idle(2);
        assertTrue(page.isFinishing());
        assertEquals(1, Shadows.shadowOf(page).getResultCode());
        assertEquals("101102107", ((CameraData) Shadows.shadowOf(page).getResultIntent().getSerializableExtra("CameraData")).camId);
    }

    @Test
    public void callPushRingsOnceTheDoorbellsPushIsTurnedOn() throws Exception {
        String before = SplashScreen.registrationId;
        SplashScreen.registrationId = "fcm-token-1";
        try {
            // the doorbell's push page, from its row on the gateway's camera tab: its Doorbell toggle on
            Fixtures.selectGatewayWithDoorbell();
            Fragment info = SettingsHub.cameraInfo("101102107", "Doorbell", 209);
            info.getView().findViewById(R.id.push_bt).performClick();
            View push = SettingsHub.shown(info.getActivity(), PushNotificationFragment.class).getView();
            GatewayHome.idleUntil(() -> push.findViewById(R.id.push_update).hasOnClickListeners() && SettingsHub.dialog() == null, 15);
            push.findViewById(R.id.push_doorbell_tb).performClick();
            push.findViewById(R.id.push_update).performClick();
            GatewayHome.idleUntil(() -> SettingsHub.closed(info.getActivity(), PushNotificationFragment.class), 20);

            // the doorbell is pressed: its call push (trigger 2) opens the call page
            Application app = RuntimeEnvironment.getApplication();
            Shadows.shadowOf(app).clearNextStartedActivities();
            Shadows.shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
            app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                    .putExtra("camID", "101102107").putExtra("msg", "alarm_triggered").putExtra("triggerEvents", "2")
                    .putExtra("timestamp", "2025/03/01 10:15:00").putExtra("token", "fcm-token-1").putExtra("playback", "1")
                    .putExtra("epoch", String.valueOf(System.currentTimeMillis() / 1000)));
            ShadowLooper.idleMainLooper();
            Intent call = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(IncomingCallPage.class.getName(), call == null ? null : call.getComponent().getClassName());
        } finally {
            SplashScreen.registrationId = before;
        }
    }

    @Test
    public void doorbellRefusingTheVideoPasswordIsReported() throws Exception {
        CameraData bell = Fixtures.selectGatewayWithDoorbell();
        bell.password = AESUtils.encryptDecryptString("wrong");
        new CameraListViewModel().updateCameraInfoForSubCamera(bell);
        IncomingCallPage page = ring();
        assertTrue(Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 100));
        android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(page.getString(R.string.lvideo_password_error), message.getText().toString());
    }
}
