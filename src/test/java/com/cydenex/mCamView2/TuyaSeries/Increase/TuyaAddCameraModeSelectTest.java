package com.cydenex.mCamView2.TuyaSeries.Increase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.QrCodes;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.TuyaSeries.TuyaFixture;
import com.cydenex.start.AppRunner;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.TuyaAccountInfo;
import com.cydenex.viewmodel.models.TuyaCameraInfo;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import io.realm.Realm;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Pairing a Tuya camera by QR code - the phone's Wi-Fi and the cloud's pairing token go
 * into a QR code the camera reads; once the camera has joined, the service names its camera id and
 * the camera is kept under the name given, beside the selected gateway.
 */
@RunWith(AppRunner.class)
public class TuyaAddCameraModeSelectTest {
    @Rule
    public OpenPages pages = new OpenPages();

    @After
    public void forgetHome() {
        TuyaFixture.forgetHome();
    }

    @Test
    public void theCameraThatReadsTheQrCodeJoinsAndIsKeptUnderItsName() throws Exception {
        TuyaFixture.signedInWithHome();
        TuyaFixture.onWifi();
        TuyaAddCameraModeSelect select = pages.open(TuyaAddCameraModeSelect.class,
                new Intent(RuntimeEnvironment.getApplication(), TuyaAddCameraModeSelect.class));
        select.findViewById(R.id.next_step).performClick();
        Dialog ask = GatewayHome.dialogWith(R.id.password_edit);
        assertEquals("HomeNet", ((TextView) ask.findViewById(R.id.SSID)).getText().toString());
        ((EditText) ask.findViewById(R.id.password_edit)).setText("wifi-pass");
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GatewayHome.idle(100);
        IntentForResult toQr = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(TuyaAddCameraQrcode.class.getName(), toQr.intent.getComponent().getClassName());

        TuyaAddCameraQrcode qr = pages.open(TuyaAddCameraQrcode.class, toQr.intent);
        ImageView code = qr.findViewById(R.id.QRImage);
        GatewayHome.idleUntil(() -> code.getDrawable() instanceof BitmapDrawable, 5);
        JSONObject read = new JSONObject(QrCodes.read(code));
        assertEquals("HomeNet", read.getString("s"));
        assertEquals("wifi-pass", read.getString("p"));
        assertTrue(read.getString("t").length() > 0);

        // the camera reads the code, joins the Wi-Fi and the home; the service knows its camera id
        Dialog found = GatewayHome.dialogWith(R.id.camera_name_edit);
        ((EditText) found.findViewById(R.id.camera_name_edit)).setText("Garden");
        ((AlertDialog) found).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GatewayHome.idleUntil(qr::isFinishing, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());

        try (Realm realm = Realm.getDefaultInstance()) {
            TuyaCameraInfo camera = realm.where(TuyaAccountInfo.class).findFirst().getTuyaCameraInfoList().first();
            assertEquals("Garden", camera.getName());
            assertTrue(camera.getCamId(), camera.getCamId().matches("\\d{9}"));
            assertEquals("Garden", TuyaHomeSdk.getDataInstance().getDeviceBean(camera.getDeviceId()).name);
            // listed with the gateway's cameras
            java.util.List<CameraWithTuyaInfo> listed = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getCameraWithTuyaInfoList();
            assertEquals(camera.getCamId(), listed.get(listed.size() - 1).getCamId());
        }

        shadowOf(select).receiveResult(toQr.intent, Activity.RESULT_OK, null);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    }

    @Test
    public void aCameraThatNeverJoinsEndsInTheTimeoutMessage() {
        TuyaFixture.signedInWithHome();
        // a network name the camera cannot hear: no camera joins, the run times out after 100 s
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TuyaAddCameraQrcode.class)
                .putExtra("SSID_wifi", "").putExtra("SSID_password", "");
        TuyaAddCameraQrcode qr = pages.open(TuyaAddCameraQrcode.class, start);
        GatewayHome.idle(300);
        ShadowLooper.idleMainLooper(101, TimeUnit.SECONDS);
        AlertDialog failed = (AlertDialog) GatewayHome.dialogWith(android.R.id.message);
        assertEquals(qr.getString(R.string.wifi_easy_set_up_timeout),
                ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GatewayHome.idle(100);
        assertTrue(qr.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(qr).getResultCode());
    }
}
