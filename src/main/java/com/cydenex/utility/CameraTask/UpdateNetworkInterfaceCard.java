package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Tells libGSSc that the phone's network changed, so it rebinds to the current interface and
 * searches the LAN again (GSS_MSG_AUTO_SEARCH_PLUS_REFRESH_NIC, 37). Only sent: libGSSc answers
 * through the camera status pushes, not to this socket.
 */
public class UpdateNetworkInterfaceCard extends AsyncTask<CameraData, Void, Boolean> {
    private final String _TAG = "UpdateNetworkInterface";

    @Override
    protected Boolean doInBackground(CameraData... cameraData) {
        TLVArray tlvs = new TLVArray();
        // Channel 8, the value the other refresh requests use for "all channels".
        tlvs.add(new TLV(1, 0x08, TLV.VERSION.ONE));
        tlvs.add(new TLV(254, 0, TLV.VERSION.ONE));
        byte[] request = new GSScMessage((byte) 37, tlvs, TLV.VERSION.ONE).toByteArray();
        try (DatagramSocket sock = new DatagramSocket()) {
            sock.send(new DatagramPacket(request, request.length, InetAddress.getByName("127.0.0.1"), 6037));
            Log.i(_TAG, "Update NIC request sent");
            return true;
        } catch (Exception e) {
            Log.e(_TAG, "Update NIC request failed: " + e);
            return false;
        }
    }
}
