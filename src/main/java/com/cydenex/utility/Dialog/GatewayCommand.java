package com.cydenex.utility.Dialog;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * What the device control dialogs of this package share: sending one request for a gateway to
 * libGSSc (127.0.0.1:6037) with the gateway's saved admin account, and keeping the new state of
 * a node in Realm once the gateway accepted it. Call from a worker thread.
 */
final class GatewayCommand {

    private GatewayCommand() {
    }

    /** The gateway's saved admin account and password, "" when unknown. */
    static String[] account(String camId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (info == null) return new String[]{"", ""};
            return new String[]{info.getSave_account() == null ? "" : info.getSave_account(),
                    info.getSave_password() == null ? "" : info.getSave_password()};
        } finally {
            realm.close();
        }
    }

    /**
     * A Z-Wave frame sent through the gateway's send-data command (0xFD set, frame in tag 249).
     */
    static byte[] sendDataRequest(String camId, int[] frame) {
        String[] acc = account(camId);
        byte[] data = new byte[frame.length];
        for (int i = 0; i < frame.length; i++) data[i] = (byte) frame[i];
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(1, new byte[]{6}, TLV.VERSION.TWO));
        tlvs.add(new TLV(2, camId, TLV.VERSION.TWO));
        tlvs.add(new TLV(14, acc[0], TLV.VERSION.TWO));
        tlvs.add(new TLV(15, acc[1], TLV.VERSION.TWO));
        tlvs.add(new TLV(248, new byte[]{1, 0, 0, 0, 0}, TLV.VERSION.TWO));
        tlvs.add(new TLV(249, data, TLV.VERSION.TWO));
        tlvs.add(new TLV(254, 0, TLV.VERSION.TWO));
        return new GSScMessage((byte) 0xFD, tlvs).toByteArray();
    }

    /** True when the gateway answered with response code 0. */
    static boolean send(byte[] request) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(10000);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName("127.0.0.1"), 6037));
            byte[] buffer = new byte[2048];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            return new CameraFailReasonParseData(Arrays.copyOf(buffer, packet.getLength())).responseCode == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** The node's stored state byte of a command class (parameters[0]), or -1. */
    static int storedState(String camId, int nodeId, int cmdClass) {
        Realm realm = Realm.getDefaultInstance();
        try {
            CmdClassInfo info = find(realm, camId, nodeId, cmdClass);
            return info == null || info.getParameters() == null || info.getParameters().length == 0 ? -1 : info.getParameters()[0] & 0xff;
        } finally {
            realm.close();
        }
    }

    /**
     * Keeps the state the gateway accepted, so the lists show it before the device reports it,
     * and has them redraw.
     */
    static void storeState(String camId, int nodeId, int cmdClass, int value) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> {
                CmdClassInfo info = find(r, camId, nodeId, cmdClass);
                if (info != null && info.getParameters() != null && info.getParameters().length > 0) {
                    byte[] parameters = info.getParameters().clone();
                    parameters[0] = (byte) value;
                    info.setParameters(parameters);
                }
            });
        } finally {
            realm.close();
        }
        ZwaveDeviceUpdateListener.instance().triggerRefreshData();
    }

    private static CmdClassInfo find(Realm realm, String camId, int nodeId, int cmdClass) {
        CameraInfo camera = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if (camera == null) return null;
        DeviceInfo device = camera.realmGet$deviceInfoList().where().equalTo("node_id", nodeId).findFirst();
        if (device == null) return null;
        return device.realmGet$cmdClassList().where().equalTo("cmd_class", cmdClass).findFirst();
    }
}
