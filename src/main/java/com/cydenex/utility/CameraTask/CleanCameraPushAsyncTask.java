/*
 * Asks a local service, over UDP to the loopback address on port 6037, to clear push registration
 * for one camera, using its saved account, saved password and name. doInBackground sends the
 * request and waits up to ten seconds for the reply. onPostExecute parses the reply and reports a
 * single success flag through the optional Callback.
 */
package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class CleanCameraPushAsyncTask extends AsyncTask<CameraData, Void, byte[]> {
    private final String _TAG = "CleanCameraPushAsync";

    CameraData cd;
    ZwaveShareData shareData = ZwaveShareData.instance();
    private Callback mCallBack;

    @Override
    protected byte[] doInBackground(CameraData... cs) {

        cd = cs[0];

        // For this one camera ID nothing is sent, and the null result makes the callback report
        // failure.
        if (cd.camId.equals("001001255"))
            return null;

        final byte[] data;
        InetAddress addr;
        DatagramSocket sock = null;
        byte[] rxMsg = null;

        try{
            sock = new DatagramSocket();
            sock.setSoTimeout(10000);

            data = CameraRequestDataFactory.cleanCameraPush(
                    cd.camId, cd.save_account, cd.save_password, cd.name);
            try{
                addr = InetAddress.getByName("127.0.0.1");
                DatagramPacket pkt = new DatagramPacket(data, data.length, addr, 6037);
                try {
                    sock.send(pkt);
                    Log.e(_TAG, "CleanCameraPushAsync sock has send...");
                    // The reply is returned in the full 1024-byte buffer without trimming, so
                    // parseReply depends on the length field in the header rather than on the
                    // packet size.
                    rxMsg = new byte[1024];
                    DatagramPacket rxPkt = new DatagramPacket(rxMsg, rxMsg.length);
                    sock.receive(rxPkt);
                    Log.e(_TAG, "CleanCameraPushAsync sock has received...");
                    return rxMsg;
                } catch(InterruptedIOException iioe){
                    Log.e(_TAG, "CleanCameraPushAsync sock.receive timeout!!!");
                }
                catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }
            } catch(UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            }
        } catch(SocketException se) {
            Log.e(_TAG, "SocketException = " + se.toString());
        }finally{
            if(sock != null) sock.close();
        }

        return null;
    }

    @Override
    protected void onPostExecute(byte[] rxMsg) {
        // A timeout, a socket error or the skipped camera ID all arrive here as null and are
        // reported as onFinish(false).
        if (rxMsg == null) {
            if(mCallBack != null){
                mCallBack.onFinish(false);
            }
            return;
        }

        // Only errid 0 counts as success; the negative header errors and any nonzero failed reason
        // all report false.
        int errid = parseReply(rxMsg);
        if(mCallBack != null){
            mCallBack.onFinish(errid == 0);
        }

    }

    public interface Callback{
        void onFinish(boolean success);
    }

    /**
     * The callback is read only in onPostExecute, and setting it before execute ensures the result
     * is delivered.
     */
    public void setCallBack(Callback callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Returns -1 for a bad magic pair, -2 for a version other than 1, -3 for a message type other
     * than 136, and otherwise 0 or the failed-reason value from the response elements.
     */
    int parseReply(byte[] rxMsg) {
        if(rxMsg[0] != (byte)0xAB || rxMsg[1] != (byte)0xCD) {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", rxMsg[0], rxMsg[1]));
            return -1;
        }
        if(1 != rxMsg[4]) {
            Log.e(_TAG, String.format("message format version %d incorrect", rxMsg[4]));
            return -2;
        }
        if(136 != Utility.toUnsigned(rxMsg[5])) {
            Log.e(_TAG, String.format("message type %d isn't GSS_MSG_REGISTER_TOKEN_WITH_CAMID(%d)", rxMsg[5], 136));
            return -3;
        }

        // Elements are read from index 6 while index stays below the big-endian length in bytes 2
        // and 3, each element advancing by its length byte plus 2.
        int length = (Utility.toUnsigned(rxMsg[2]) << 8) + Utility.toUnsigned(rxMsg[3]);
        int index = 6;
        int responseCode = 1;
        int failedReason = 1;
        int modelId = 0;
        for(; index < length; ) {
            switch(rxMsg[index]) {
                case 0x01:
                    break;
                // This element is only logged and does not change the result.
                case (byte)0xE2:
                    Log.i(_TAG, "push is OK ?" + rxMsg[index+2]);
                    break;
                case 0x09:
                    responseCode = rxMsg[index + 2];
                    break;
                case 0x28:
                    modelId = rxMsg[index+2];
                    break;
                case 0x0A:
                    failedReason = rxMsg[index + 2];
                    break;
                default:
                    Log.e(_TAG, String.format("unknown variable 0x%x", rxMsg[index]));
                    break;
            }
            index += Utility.toUnsigned(rxMsg[index+1]) + 2;
        }

        Log.d(_TAG, "Parse done!");
        if(responseCode == 0){
            //Successfully!
            Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
            return 0;
        } else {
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            // failedReason stays 1 when no 0x0A element was present, so a failure never returns 0.
            return failedReason;
        }
    }

}
