package com.cydenex.mCamView2.HDFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.NewUseForItemlAddCameraCustomSelect;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.Waits;
import com.cydenex.mCamView2.WifiEasyEasySetup3;
import com.cydenex.start.AppRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

/**
 * On the add chooser's page stack (tablet layout): the Wi-Fi step packs the Wi-Fi name and
 * password for the QR step, and the camera the QR step reports goes back up to the chooser's caller.
 */
@RunWith(AppRunner.class)
public class SmartWifiSetupFirstFragmentTest {
    @Rule
    public OpenPages pages = new OpenPages();

    @Test
    public void theWifiStepOpensTheQrStepAndPassesTheCameraItFindsUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Office");
        shadowOf(info).setInetAddress(InetAddress.getByName("10.0.0.5"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        FragmentActivity chooser = pages.open(NewUseForItemlAddCameraCustomSelect.class, new Intent().putExtra("Home", 0));
        chooser.findViewById(R.id.smart_easy_setup_button).performClick();
        assertTrue(Waits.until(() -> page(chooser) instanceof SmartWifiSetupFirstFragment && page(chooser).getView() != null, 20));
        Fragment wifi = page(chooser);
        wifi.getView().findViewById(R.id.next).performClick();
        Dialog ask = GatewayHome.dialogWith(R.id.password_edit);
        ((EditText) ask.findViewById(R.id.password_edit)).setText("pa ss");
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GatewayHome.idle(100);

        // the QR step shows the code on its page (the phone's page) and waits there for the camera
        assertTrue(Waits.until(() -> shadowOf(chooser).peekNextStartedActivityForResult() != null, 20));
        IntentForResult qr = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(WifiEasyEasySetup3.class.getName(), qr.intent.getComponent().getClassName());
        // the last address byte is 5: two hex digits "05"
        String code = qr.intent.getStringExtra("SSID_wifi");
        assertTrue(code, code.matches("[!-~]05Office&!\\^~pa ss"));
        assertTrue(String.valueOf(page(chooser)), page(chooser) instanceof SmartWifiSetupTwoFragment);

        CameraData found = new CameraData();
        found.camId = "101102111";
        found.name = "Garden";
        shadowOf(chooser).receiveResult(qr.intent, Activity.RESULT_OK, new Intent().putExtra("CameraData", found));
        assertTrue(Waits.until(chooser::isFinishing, 20));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        CameraData added = (CameraData) shadowOf(chooser).getResultIntent().getSerializableExtra("CameraData");
        assertNotNull(added);
        assertEquals("101102111", added.camId);
        // marked as new in the list until its status comes in
        assertEquals(1, added.camColor);
    }

    private static Fragment page(FragmentActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.rightFrameLayout);
    }
}
