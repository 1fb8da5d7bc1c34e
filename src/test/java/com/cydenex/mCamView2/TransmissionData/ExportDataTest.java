package com.cydenex.mCamView2.TransmissionData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.cydenex.mCamView2.Fixtures;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.NewHomeControlInfoFragment;
import com.cydenex.mCamView2.Information;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.QrCodes;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import io.realm.Realm;

/**
 * The camera list moves from one phone to another over the LAN, through Information's
 * export and import rows: one side shows the QR code of its encrypted host:port and serves the
 * list over TCP; the other side's scanner reads the code (the image the first side shows, handed
 * to the scanner as its camera would), fetches the list and stores it, overwriting the stored
 * entries it holds (replace mode) or adding only the new ones.
 */
@RunWith(AppRunner.class)
public class ExportDataTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    private static final String GATEWAY = "101102103";

    /** The phone on Wi-Fi as 127.0.0.1; Information open, as both handlers need Wi-Fi. */
    private Information openOnWifi() throws Exception {
        network(ConnectivityManager.TYPE_WIFI, "127.0.0.1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Information info = pages.open(Information.class, new Intent(RuntimeEnvironment.getApplication(), Information.class));
        assertTrue(Waits.until(() -> "127.0.0.1".equals(PhoneIPInfo.getInstance().getPrivateIp()), 30));
        return info;
    }

    /** The phone's network becomes this type (on Wi-Fi with this address), told as Android tells it. */
    private static void network(int type, String wifiAddress) throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        if (wifiAddress != null) shadowOf(wifi).setInetAddress(InetAddress.getByName(wifiAddress));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the export row and returns the text of the QR code it shows, once its server is up. */
    private static String export(Information info) throws Exception {
        info.findViewById(R.id.export_layout).performClick();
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

    /** Taps the import row in the toggle's mode; the scanner it opens reads this code. */
    private static QrCodeScanFragment scan(Information info, boolean append, String code) throws Exception {
        ((ToggleButton) info.findViewById(R.id.replaceBtn)).setChecked(append);
        info.findViewById(R.id.import_layout).performClick();
        ShadowLooper.idleMainLooper();
        QrCodeScanFragment scanner = (QrCodeScanFragment) info.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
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

        // the other phone has another home, and this gateway with an old password
        GatewayHome.store(GatewayHome.FLAT, "Flat", "admin", "1234");
        new NewHomeListPageViewModel().deleteCameraInfo(GATEWAY);
        GatewayHome.store(GATEWAY, "Old home", "admin", "old");
        scan(info, false, code);
        AlertDialog done = (AlertDialog) dialogSaying(R.string.replace_cam_success);
        try (Realm realm = Realm.getDefaultInstance()) {
            // the stored gateway is overwritten from the code; the home the code doesn't hold stays
            assertNotNull(realm.where(CameraInfo.class).equalTo("camId", GatewayHome.FLAT).findFirst());
            CameraInfo gateway = realm.where(CameraInfo.class).equalTo("camId", GATEWAY).findFirst();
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
    public void exportAfterMobileDataThenWifiCarriesTheWifiAddress() throws Exception {
        Fixtures.selectGatewayWithSdCamera();
        // the page was opened on another Wi-Fi; the phone then went to mobile data and joined this Wi-Fi
        network(ConnectivityManager.TYPE_WIFI, "127.0.0.2");
        Information info = pages.open(Information.class, new Intent(RuntimeEnvironment.getApplication(), Information.class));
        assertTrue(Waits.until(() -> "127.0.0.2".equals(PhoneIPInfo.getInstance().getPrivateIp()), 30));
        network(ConnectivityManager.TYPE_MOBILE, null);
        network(ConnectivityManager.TYPE_WIFI, "127.0.0.1");
        Waits.idle(5);
        export(info);
    }

    @Test
    public void appendKeepsTheOtherHomesAndTheStoredGateway() throws Exception {
        Fixtures.selectGatewayWithSdCamera();
        Information info = openOnWifi();
        String code = export(info);
        new NewHomeListPageViewModel().deleteCameraInfo(GATEWAY);
        GatewayHome.store(GATEWAY, "Old home", "admin", "old");
        GatewayHome.store(GatewayHome.FLAT, "Flat", "admin", "1234");

        scan(info, true, code);
        dialogSaying(R.string.append_cam_success);
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals("Old home", realm.where(CameraInfo.class).equalTo("camId", GATEWAY).findFirst().getName());
            assertNotNull(realm.where(CameraInfo.class).equalTo("camId", GatewayHome.FLAT).findFirst());
            assertNotNull(realm.where(CameraInfo.class).equalTo("camId", "101102108").findFirst());
        }
    }

    /** A camera's menu page exports too; stopping the export there tells the user it is done. */
    @Test
    public void exportStoppedOnACamerasMenuPageTellsItsSuccess() throws Exception {
        GatewayHome.store("101102110", "Yard camera", 20, "admin", "cam1234");
        NewHomeMainPage home = pages.open(NewHomeMainPage.class, GatewayHome.tapInList("101102110", "Yard camera"));
        Waits.idle(10);
        home.findViewById(R.id.menu_btn).performClick();
        NewHomeControlInfoFragment menu = SettingsHub.shown(home, NewHomeControlInfoFragment.class);
        menu.getView().findViewById(R.id.export_qrcode_bt).performClick();
        Waits.idle(20);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Waits.until(() -> home.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()), 30));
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

        QrCodeScanFragment scanner = scan(info, true, "not one of ours");
        Dialog failed = dialogSaying(R.string.failed);
        ((AlertDialog) failed).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // the scanner reads again; nobody serves the scanned address any more
        read(scanner, code);
        dialogSaying(R.string.not_connect_to_mobile);
        assertTrue(Waits.until(() -> info.getSupportFragmentManager().findFragmentById(R.id.frameLayout) == null, 20));
    }

    @Test
    public void aSenderThatStopsAnsweringEndsTheImportWithTheFailure() throws Exception {
        Fixtures.selectGatewayWithSdCamera();
        Information info = openOnWifi();
        // the sending phone takes the connection, then sends nothing and never closes it
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            String code = new String(AESUtils.encryptAndBase64Encode(("127.0.0.1:" + silent.getLocalPort()).getBytes()));
            scan(info, true, code);
            String failed = info.getString(R.string.append_cam_failed);
            assertTrue(Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && GatewayHome.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), failed), 400));
        }
        assertTrue(Waits.until(() -> info.getSupportFragmentManager().findFragmentById(R.id.frameLayout) == null, 20));
    }
}
