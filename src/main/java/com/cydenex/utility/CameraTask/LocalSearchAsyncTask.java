package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.LocalData;
import com.cydenex.utility.ZwaveShareData;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * Asks libGSSc for the cameras it finds on the phone's LAN (GSS_MSG_AUTO_SEARCH_REQ, 15) and puts
 * their ids in ZwaveShareData.firstLocoalCamList, which the pages read to choose LAN-only flows.
 * onFinish means the search answered (the list may still be empty); onFail means no answer.
 */
public class LocalSearchAsyncTask extends AsyncTask<CameraData, Void, byte[]> {
    private final String _TAG = "LocalSearchAsyncTask";
    private Callback mCallBack;

    public interface Callback {
        void onFinish();

        void onFail();
    }

    public LocalSearchAsyncTask setCallBack(Callback callBack) {
        this.mCallBack = callBack;
        return this;
    }

    @Override
    protected byte[] doInBackground(CameraData... cameraData) {
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(1, 0x08, TLV.VERSION.ONE));
        tlvs.add(new TLV(254, 0, TLV.VERSION.ONE));
        byte[] request = new GSScMessage((byte) 15, tlvs, TLV.VERSION.ONE).toByteArray();
        try (DatagramSocket sock = new DatagramSocket()) {
            // The search itself takes a few seconds on the device side.
            sock.setSoTimeout(20000);
            sock.send(new DatagramPacket(request, request.length, InetAddress.getByName("127.0.0.1"), 6037));
            byte[] buffer = new byte[3000];
            DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
            sock.receive(reply);
            byte[] data = Arrays.copyOf(buffer, reply.getLength());
            LocalData localData = new LocalData();
            localData.Parse(data);
            ZwaveShareData shareData = ZwaveShareData.instance();
            for (int i = 0; i < localData.l.size(); i++) {
                String camId = localData.l.get(i).camID;
                shareData.firstLocoalCamList.put(camId, camId);
            }
            return data;
        } catch (Exception e) {
            Log.e(_TAG, "local search failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(byte[] result) {
        if (mCallBack == null) return;
        if (result != null) {
            mCallBack.onFinish();
        } else {
            mCallBack.onFail();
        }
    }
}
