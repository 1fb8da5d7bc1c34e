package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.viewmodel.models.CameraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import io.realm.Realm;

/**
 * After an update of the app (MY_PACKAGE_REPLACED) credentials stored in the at-rest
 * form are turned back into the form the app uses, once, and the gateways with push on are given
 * the phone's current push token, also with no page open.
 */
@RunWith(AppRunner.class)
public class RealmUpdateReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String storedAccount() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(CameraInfo.class).equalTo("camId", GatewayHome.GATEWAY).findFirst().getSave_account();
        }
    }

    private void update() {
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void updateTurnsAtRestCredentialsBackOnce() {
        String inApp = AESUtils.encryptDecryptString("admin");
        GatewayHome.store(GatewayHome.GATEWAY, "admin", "1234");
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                CameraInfo info = r.where(CameraInfo.class).equalTo("camId", GatewayHome.GATEWAY).findFirst();
                info.setSave_account(AESUtils.encryptDecryptStringForStart(info.getSave_account().getBytes()));
            });
        }
        AppUtils.saveGatewayInfoEncrypt(app);

        update();
        assertEquals(inApp, storedAccount());
        assertFalse(AppUtils.isGatewayInfoEncrypt(app));
        update();
        assertEquals(inApp, storedAccount());
    }

    @Test
    public void updateGivesTheGatewaysTheNewPushTokenWithNoPageOpen() throws Exception {
        String before = SplashScreen.registrationId;
        SplashScreen.registrationId = "fcm-token-after-update";
        try {
            // no page open: no libGSSc session runs
            GSScNativeManager gssc = GSScNativeManager.getInstance();
            if (gssc.isRunning()) gssc.stopGSSc();
            assertTrue(Waits.until(() -> !gssc.isRunning(), 50));
            GatewayHome.store(GatewayHome.GATEWAY, "admin", "1234");
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(r -> r.where(CameraInfo.class).equalTo("camId", GatewayHome.GATEWAY).findFirst().setPush_event(1));
            }

            update();
            assertTrue(Waits.until(() -> ShadowLog.getLogsForTag("AutoUpdatePushToken").stream()
                    .anyMatch(l -> l.msg.equals("camId:" + GatewayHome.GATEWAY + " registered:true")), 200));
            // the session the update brought up is stopped again
            assertTrue(Waits.until(() -> !gssc.isRunning(), 50));

            Waits.gssc();
            byte[] token = SettingsHub.setting(GatewayHome.GATEWAY, "admin", "1234", 165);
            assertEquals("fcm-token-after-update", new String(token, StandardCharsets.UTF_8).trim());
        } finally {
            SplashScreen.registrationId = before;
        }
    }
}
