package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.mCamView2.FermaxHd.GatewayListActivity;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The first home list page. The gateway lists that replaced it (ZwaveSortCameraListActivity,
 * FermaxHd.GatewayListActivity) keep its process-wide flags here, and ZwaveShareData still keeps
 * a reference of this type for its file paths and toasts. Opened itself, it hands over to the
 * list that replaced it.
 */
public class NewHomeListPage extends Activity {
    private static final String _TAG = "NewHomeListPage";

    // Build switches.
    public static boolean Debug_only = false;
    public static boolean Debug_remote_logger = false;
    public static boolean support_Zwave = true;
    public static boolean support_temperatur_chart = true;
    public static boolean support_dropbox = true;
    // The getui push service is not used in this build; FCM carries the pushes.
    public static boolean support_igetui = false;
    public static String app_key = null;
    public static String master_secret = null;
    public static String client_id = null;
    // Lets the settings screens skip the account check; off for users.
    public static boolean super_open = false;

    // Set from the application label in MyApplication; names the DCIM folder for snapshots.
    public static String app_name = "mCamView";
    // Snapshot file names.
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);

    // Null until the push service reports a state; shown on the Information page when set.
    public static String device_push_status = null;
    // A screen that opens a sub page sets this so the list does not re-check the network on return.
    public static boolean skip_check_network = false;
    public static boolean last_network_check_success = true;
    // The firmware and config upgrade prompts show until the user declines them once.
    public static boolean upgrade_fm_status = true;
    public static boolean upgrade_config_status = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SplashScreen.isTablet
                ? GatewayListActivity.class : ZwaveSortCameraListActivity.class));
        finish();
    }

    /**
     * Asks libGSSc for the online status of one camera id on a worker thread; the answer comes back
     * on the listeners of the online status port, so this returns 0 once the thread is started.
     */
    public static int sendCheckOneCamIDsOnlineStatusRequst(final String camId) {
        new Thread(() -> {
            if (camId == null || camId.length() != 9) {
                Log.e(_TAG, "sendCheckOneCamIDsOnlineStatusRequst - camid is either null or len isn't 9");
                return;
            }
            try (DatagramSocket socket = new DatagramSocket()) {
                byte[] pkt = CameraRequestDataFactory.getSingleCameraOnlineStatus(camId);
                socket.send(new DatagramPacket(pkt, pkt.length, InetAddress.getByName("127.0.0.1"), 6037));
                if (Debug_only) Log.i(_TAG, "online status request sent for " + camId);
            } catch (Exception e) {
                Log.e(_TAG, "sendCheckOneCamIDsOnlineStatusRequst: " + e);
            }
        }).start();
        return 0;
    }
}
