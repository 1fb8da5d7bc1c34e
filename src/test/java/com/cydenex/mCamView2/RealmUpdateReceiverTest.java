package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.cydenex.start.AppRunner;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.viewmodel.models.CameraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.realm.Realm;

/**
 * Job 57: after an update of the app (MY_PACKAGE_REPLACED) credentials stored in the at-rest
 * form are turned back into the form the app uses, once.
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
}
