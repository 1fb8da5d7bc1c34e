package com.cydenex.Geofenceing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.cydenex.HouseModeApi.HouseModeRequestDataFactory;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the enter and exit events of the 200 m fences around the gateways (the fence id is the
 * gateway id) and switches that gateway's house mode: home when the phone comes within the fence,
 * away when it leaves.
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {
    /** House mode numbers the gateway uses (see HouseModeFactory). */
    private static final int HOUSE_MODE_HOME = 1;
    private static final int HOUSE_MODE_AWAY = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event == null || event.hasError()) {
            AppErrorReporter.reportGeoLog("Geofence event error: " + (event == null ? "no event" : event.getErrorCode()));
            return;
        }
        int transition = event.getGeofenceTransition();
        int houseMode;
        if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            houseMode = HOUSE_MODE_HOME;
        } else if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            houseMode = HOUSE_MODE_AWAY;
        } else {
            return;
        }

        // Credentials are copied out of Realm here; the requests go on a worker thread.
        List<String[]> targets = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            for (Geofence geofence : event.getTriggeringGeofences()) {
                CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", geofence.getRequestId()).findFirst();
                if (info == null || info.getSave_account() == null || info.getSave_password() == null) {
                    AppErrorReporter.reportGeoLog("Geofence " + geofence.getRequestId() + ": gateway not logged in.");
                    continue;
                }
                targets.add(new String[]{info.getCamId(), info.getSave_account(), info.getSave_password()});
            }
        } finally {
            realm.close();
        }
        if (targets.isEmpty()) return;

        // The receiver stays alive until the requests are answered or time out.
        PendingResult pending = goAsync();
        new Thread(() -> {
            try {
                for (String[] target : targets) {
                    sendHouseMode(target[0], target[1], target[2], houseMode);
                }
            } finally {
                pending.finish();
            }
        }).start();
    }

    private void sendHouseMode(String camId, String account, String password, int houseMode) {
        byte[] request = HouseModeRequestDataFactory.setHouseMode(camId, account, password, houseMode);
        try (DatagramSocket sock = new DatagramSocket()) {
            sock.setSoTimeout(8000);
            sock.send(new DatagramPacket(request, request.length, InetAddress.getByName("127.0.0.1"), 6037));
            byte[] reply = new byte[2048];
            sock.receive(new DatagramPacket(reply, reply.length));
            CameraFailReasonParseData data = new CameraFailReasonParseData(reply);
            AppErrorReporter.reportGeoLog("Geofence house mode " + houseMode + " for " + camId
                    + (data.responseCode == 0 ? " set." : " failed, reason " + data.failReason));
        } catch (Exception e) {
            AppErrorReporter.reportGeoLog("Geofence house mode for " + camId + " not sent: " + e);
        }
    }
}
