package com.cydenex.mCamView2.HDFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cydenex.gsscstub.GsscStub;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A camera's push page registers this phone's push token and the chosen triggers with the
 * camera, and shows them again when reopened.
 */
@RunWith(AppRunner.class)
public class PushNotificationFragmentTest {

    @Test
    public void motionPushIsRegisteredWithTheCameraUnderThePhonesToken() {
        // the token Firebase hands the app when it starts
        String before = SplashScreen.registrationId;
        SplashScreen.registrationId = "fcm-token-1";
        try {
            Fragment info = SettingsHub.cameraInfo();
            View page = open(info);
            CompoundButton motion = page.findViewById(R.id.push_motion_tb);
            assertFalse(motion.isChecked());

            motion.performClick();
            page.findViewById(R.id.push_update).performClick();
            GatewayHome.idleUntil(() -> SettingsHub.closed(info.getActivity(), PushNotificationFragment.class), 20);

            byte[] token = SettingsHub.setting(SettingsHub.CAMERA, "admin", "cam1234", 165);
            assertEquals("fcm-token-1", new String(token, StandardCharsets.UTF_8).trim());
            assertTrue((ByteBuffer.wrap(SettingsHub.setting(SettingsHub.CAMERA, "admin", "cam1234", 166)).getInt() & 0x1) != 0);
            // the camera the push page handed back is kept: the page opened again from the camera tab shows it
            assertTrue(((CompoundButton) open(SettingsHub.cameraInfo()).findViewById(R.id.push_motion_tb)).isChecked());
        } finally {
            SplashScreen.registrationId = before;
        }
    }

    @Test
    public void aRegisterLongerThan255BytesCarriesItsWholeLength() throws Exception {
        String before = SplashScreen.registrationId, device = SplashScreen.deviceId;
        // an FCM token of 163 characters, the id the app makes from ANDROID_ID and a longer camera
        // name take the register request past 255 bytes
        SplashScreen.registrationId = "fcm-token-" + "x".repeat(153);
        SplashScreen.deviceId = "00q0123456789abcdef";
        List<Integer> lengths = new CopyOnWriteArrayList<>();
        Fragment info = SettingsHub.cameraInfo(SettingsHub.CAMERA, "Living room camera by the window", 20);
        View page = open(info);
        try (DatagramSocket camera = GatewayHome.silentGateway()) {
            // the camera, played here, notes how far each register's length field is off and answers as the stand-in does
            GatewayHome.play(camera, request -> {
                if ((request[5] & 0xFF) == 0x88) lengths.add(((request[2] & 0xFF) << 8 | request[3] & 0xFF) - (request.length - 4));
                return GsscStub.answer(request);
            });
            page.findViewById(R.id.push_motion_tb).performClick();
            page.findViewById(R.id.push_update).performClick();
            GatewayHome.idleUntil(() -> SettingsHub.closed(info.getActivity(), PushNotificationFragment.class), 20);
            assertEquals(Arrays.asList(0), lengths);
        } finally {
            SplashScreen.registrationId = before;
            SplashScreen.deviceId = device;
        }
    }

    @Test
    public void aTriggerLeftUnsavedIsNotHandedBack() {
        String before = SplashScreen.registrationId;
        SplashScreen.registrationId = "fcm-token-1";
        try {
            Fragment info = SettingsHub.cameraInfo();
            View page = open(info);
            page.findViewById(R.id.push_motion_tb).performClick();
            ((TextView) page.findViewById(R.id.push_higher_bound)).setText("");
            // back and save: the empty bound is refused; back again without saving
            page.findViewById(R.id.push_settings_back).performClick();
            answer(info, R.string.yes);
            SettingsHub.dialogWith(info.getString(R.string.C_higherandLowerBoundValueRange)).dismiss();
            page.findViewById(R.id.push_settings_back).performClick();
            answer(info, R.string.no);
            GatewayHome.idleUntil(() -> SettingsHub.closed(info.getActivity(), PushNotificationFragment.class), 20);

            assertFalse(((CompoundButton) open(SettingsHub.cameraInfo()).findViewById(R.id.push_motion_tb)).isChecked());
        } finally {
            SplashScreen.registrationId = before;
        }
    }

    /** Answers the "save?" question. */
    private static void answer(Fragment info, int button) {
        View question = SettingsHub.dialogWith(info.getString(R.string.do_you_want_save)).getWindow().getDecorView();
        GatewayHome.clickText(question, info.getString(button));
    }

    /** The push page: "Push" on the camera's info page, once it has the camera's settings. */
    private static View open(Fragment info) {
        info.getView().findViewById(R.id.push_bt).performClick();
        View page = SettingsHub.shown(info.getActivity(), PushNotificationFragment.class).getView();
        GatewayHome.idleUntil(() -> page.findViewById(R.id.push_update).hasOnClickListeners() && SettingsHub.dialog() == null, 15);
        return page;
    }
}
