package com.cydenex.mCamView2.TransmissionData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.cydenex.mCamView2.Fixtures;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.Information;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.QrCodes;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.Waits;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.PhoneIPInfo;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;

import io.realm.Realm;

/**
 * Job 5: the camera list moves from one phone to another over the LAN. Information's export and
 * import handlers are not wired to any view in this build, so the test calls ExportData and
 * QrCodeScanFragment the way those handlers do: one side shows the QR code of its encrypted
 * host:port and serves the list over TCP; the other side's scanner reads the code (the image
 * the first side shows, handed to the scanner as its camera would), fetches the list and stores it.
 */
@RunWith(AppRunner.class)
public class ExportDataTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    private static final String GATEWAY = "101102103";

    /** The phone on Wi-Fi as 127.0.0.1; Information open, as both handlers need Wi-Fi. */
    private Information openOnWifi() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        Information info = pages.open(Information.class, new Intent(RuntimeEnvironment.getApplication(), Information.class));
        assertTrue(Waits.until(() -> "127.0.0.1".equals(PhoneIPInfo.getInstance().getPrivateIp()), 30));
        return info;
    }

    /** Starts the export and returns the text of the QR code it shows, once its server is up. */
    private static String export(Information info) throws Exception {
        new ExportData(info, new ExportData.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String msg) {
                throw new AssertionError(msg);
            }
        });
        ShadowLooper.idleMainLooper();
        String text = QrCodes.read(ShadowDialog.getLatestDialog().findViewById(R.id.main_img));

        String[] hostPort = new String(AESUtils.decryptBase64EncodeData(text.getBytes())).split(":");
        assertEquals("127.0.0.1", hostPort[0]);
        int port = Integer.parseInt(hostPort[1]);
        assertTrue(port >= 10001 && port <= 20000);
        assertTrue(Waits.until(() -> {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        }, 30));
        Waits.idle(5);
        return text;
    }

    /** Opens the scanner on Information as its import handler does, and lets it read this code. */
    private static QrCodeScanFragment scan(Information info, String code) throws Exception {
        Bundle args = new Bundle();
        args.putBoolean("isAppendMode", true);
        QrCodeScanFragment scanner = QrCodeScanFragment.newInstance(args);
        info.startFragmentWithoutAnimation(R.id.frameLayout, scanner);
        ShadowLooper.idleMainLooper();
        read(scanner, code);
        return scanner;
    }

    private static void read(QrCodeScanFragment scanner, String code) throws Exception {
        QRCodeReaderView camera = scanner.getView().findViewById(R.id.s2QrCode);
        Field listener = QRCodeReaderView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((QRCodeReaderView.OnQRCodeReadListener) listener.get(camera)).onQRCodeRead(code, null);
    }

    private static Dialog dialogSaying(int text) throws InterruptedException {
        String s = RuntimeEnvironment.getApplication().getString(text);
        assertTrue(Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && GatewayHome.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), s), 100));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void exportedListIsImportedFromTheScannedCodeAndTheAppRestarts() throws Exception {
        Fixtures.selectGatewayWithSdCamera();
        Information info = openOnWifi();
        String code = export(info);

        // the other phone has none of these yet
        new NewHomeListPageViewModel().deleteCameraInfo(GATEWAY);
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNull(realm.where(CameraInfo.class).equalTo("camId", "101102108").findFirst());
        }
        scan(info, code);
        AlertDialog done = (AlertDialog) dialogSaying(R.string.restart_application_now);
        try (Realm realm = Realm.getDefaultInstance()) {
            CameraInfo gateway = realm.where(CameraInfo.class).equalTo("camId", GATEWAY).findFirst();
            assertNotNull(gateway);
            assertEquals("Home", gateway.getName());
            assertEquals("admin", AESUtils.encryptDecryptString(gateway.getSave_account()));
            assertEquals("1234", AESUtils.encryptDecryptString(gateway.getSave_password()));
            CameraInfo camera = realm.where(CameraInfo.class).equalTo("camId", "101102108").findFirst();
            assertEquals(GATEWAY, camera.getHomeId());
        }

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(info.isFinishing());
        assertEquals(SplashScreen.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void foreignCodeAndStoppedExportAreRefused() throws Exception {
        Fixtures.selectGatewayWithSdCamera();
        Information info = openOnWifi();
        String code = export(info);
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        // the exporting phone stops sharing
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(shown.isShowing());

        QrCodeScanFragment scanner = scan(info, "not one of ours");
        Dialog failed = dialogSaying(R.string.failed);
        ((AlertDialog) failed).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // the scanner reads again; nobody serves the scanned address any more
        read(scanner, code);
        dialogSaying(R.string.not_connect_to_mobile);
        assertTrue(Waits.until(() -> info.getSupportFragmentManager().findFragmentById(R.id.frameLayout) == null, 20));
    }
}
