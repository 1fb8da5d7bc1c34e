package com.cydenex.mCamView2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydenex.start.AppRunner;
import com.cydenex.utility.AESUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * On a phone, the Wi-Fi easy setup from the add chooser - the phone's Wi-Fi name and password
 * go into a QR code for the camera, which then joins the Wi-Fi and reports itself on port 9000.
 */
@RunWith(AppRunner.class)
public class WifiEasyEasySetup1Test {
    @Rule
    public OpenPages pages = new OpenPages();

    /** The phone on Wi-Fi "HomeNet" as 192.168.1.23, allowed to read the network's name. */
    private static void onWifi() throws Exception {
        onWifiNotYetAllowed();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void onWifiNotYetAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Step 1 as the chooser opens it from the home page, the password typed; returns step 3's start. */
    private ShadowActivity.IntentForResult keyInPassword(String password) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WifiEasyEasySetup1.class).putExtra("Home", 0);
        WifiEasyEasySetup1 step1 = pages.open(WifiEasyEasySetup1.class, start);
        step1.findViewById(R.id.next).performClick();
        Dialog ask = GatewayHome.dialogWith(R.id.password_edit);
        assertEquals("HomeNet", ((TextView) ask.findViewById(R.id.SSID)).getText().toString());
        ((EditText) ask.findViewById(R.id.password_edit)).setText(password);
        ok(ask);
        ShadowActivity.IntentForResult next = shadowOf(step1).getNextStartedActivityForResult();
        assertEquals(WifiEasyEasySetup3.class.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    /** The camera, once on the Wi-Fi, connects to the phone's port 9000 and sends its setup text. */
    private static void cameraCallsBack(String text) throws Exception {
        GatewayHome.idle(300);
        try (Socket camera = new Socket("127.0.0.1", 9000)) {
            OutputStream out = camera.getOutputStream();
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    /** A tap on the dialog's OK; the dialog hands the click on through the main looper. */
    private static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GatewayHome.idle(100);
    }

    @Test
    public void theQrCarriesTheWifiAndTheCameraThatCallsBackIsAddedUnderTheNameGiven() throws Exception {
        onWifi();
        ShadowActivity.IntentForResult next = keyInPassword("s3cret");
        String code = next.intent.getStringExtra("SSID_wifi");
        // a random printable character, the phone's last address byte in hex (23), SSID, separator, password
        assertTrue(code, code.matches("[!-~]17HomeNet&!\\^~s3cret"));

        WifiEasyEasySetup3 step3 = pages.open(WifiEasyEasySetup3.class, next.intent);
        assertEquals(code, QrCodes.read(step3.findViewById(R.id.QRImage)));
        cameraCallsBack("ID=101102111&PW=cam5678&MODEL=20&FB=01000000000000");
        Dialog found = GatewayHome.dialogWith(R.id.camera_name_edit);
        assertEquals("101102111", ((TextView) found.findViewById(R.id.id_txt)).getText().toString());
        assertEquals("cam5678", ((TextView) found.findViewById(R.id.pw_txt)).getText().toString());
        ((EditText) found.findViewById(R.id.camera_name_edit)).setText("Garden");
        ok(found);

        assertTrue(step3.isFinishing());
        Intent result = shadowOf(step3).getResultIntent();
        CameraData camera = (CameraData) result.getSerializableExtra("CameraData");
        assertEquals("Garden", camera.name);
        assertEquals("101102111", camera.camId);
        assertEquals(AESUtils.encryptDecryptString("cam5678"), camera.password);

        // step 1 hands the new camera on to the add chooser
        Activity step1 = (Activity) WifiEasyEasySetup1.wifi_page;
        shadowOf(step1).receiveResult(next.intent, Activity.RESULT_OK, result);
        assertTrue(step1.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(step1).getResultCode());
        assertEquals("101102111", ((CameraData) shadowOf(step1).getResultIntent().getSerializableExtra("CameraData")).camId);
    }

    @Test
    public void locationRefusedThenFineLocationGrantedOnTheSecondAskGoesOnToTheWifiPassword() throws Exception {
        onWifiNotYetAllowed();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, WifiEasyEasySetup1.class).putExtra("Home", 0);
        WifiEasyEasySetup1 step1 = pages.open(WifiEasyEasySetup1.class, start);
        step1.findViewById(R.id.next).performClick();
        // the system's prompt for fine and coarse location: both refused
        ShadowActivity.PermissionsRequest asked = shadowOf(step1).getLastRequestedPermission();
        step1.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        ok(GatewayHome.dialogWith(android.R.id.message));

        // OK on the warning asks again, for fine location alone, and the user allows it
        ShadowActivity.PermissionsRequest again = shadowOf(step1).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, again.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        step1.onRequestPermissionsResult(again.requestCode, again.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        GatewayHome.idle(100);

        Dialog ask = GatewayHome.dialogWith(R.id.password_edit);
        assertEquals("HomeNet", ((TextView) ask.findViewById(R.id.SSID)).getText().toString());
    }

    @Test
    public void aCameraAlreadyInTheListIsRefusedWithItsName() throws Exception {
        onWifi();
        GatewayFixture.selectGatewayWithCamera();
        ShadowActivity.IntentForResult next = keyInPassword("s3cret");
        WifiEasyEasySetup3 step3 = pages.open(WifiEasyEasySetup3.class, next.intent);
        cameraCallsBack("ID=" + GatewayFixture.CAMERA + "&PW=cam1234&MODEL=20");
        AlertDialog refused = (AlertDialog) GatewayHome.dialogWith(android.R.id.message);
        TextView message = refused.findViewById(android.R.id.message);
        assertTrue(message.getText().toString(), message.getText().toString().endsWith("(Living room camera)"));
        ok(refused);
        assertTrue(step3.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(step3).getResultCode());
    }

    @Test
    public void aCameraThatNeverCallsBackEndsInTheTimeoutMessage() throws Exception {
        onWifi();
        ShadowActivity.IntentForResult next = keyInPassword("s3cret");
        WifiEasyEasySetup3 step3 = pages.open(WifiEasyEasySetup3.class, next.intent);
        ShadowLooper.idleMainLooper(101, TimeUnit.SECONDS);
        AlertDialog timeout = (AlertDialog) GatewayHome.dialogWith(android.R.id.message);
        assertEquals(step3.getString(R.string.wifi_easy_set_up_timeout),
                ((TextView) timeout.findViewById(android.R.id.message)).getText().toString());
        ok(timeout);
        assertTrue(step3.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(step3).getResultCode());
    }
}
