/*
 * Opens a session with a camera by sending one UDP request to a local service on the loopback
 * address, port 6037, and waiting up to ten seconds for the reply. doInBackground picks which
 * stored password to send, based on whether the camera supports user management and on the
 * authority given to setAuthority. It returns the trimmed reply bytes, or null on any failure.
 * onPostExecute only logs the outcome, and parsePlayReply is a separate checker for a reply's
 * header and response elements.
 */
package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Utility;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

public class CamreaConnecttionTask extends AsyncTask<CameraData, Void, byte[]> {

    private final String _TAG = "CamreaConnecttionTask";
    /**
     * -1 means no authority was set, and then the camera's default password is used.
     */
    private int authority = -1;

    @Override
    protected void onPreExecute() {
        Log.e(_TAG, "Start connect");
    }

    @Override
    protected byte[] doInBackground(CameraData... cam_data) {
        String camId = null;
        camId = cam_data[0].camId;
        boolean is_default = true;
        // The saved password replaces the default one only when all three hold: the camera
        // supports user management, an authority was set, and that authority is not admin.
        if(CameraUtils.isSupportUserManagement(cam_data[0])
                && !AuthorityUtils.hasAdminAuthority(authority)
                && authority != -1){
            is_default = false;
        }else{
            is_default = true;
        }

        String password = is_default? cam_data[0].password : cam_data[0].save_password;

        // A missing password ends the task with a null result before any socket is opened.
        if(password == null)return null;

        final byte[] data;
        InetAddress addr;
        DatagramSocket sock = null;
        byte[] rxMsg = null;
        try{
            sock = new DatagramSocket();
            // Without this timeout, receive would block the background thread for as long as no
            // reply arrives.
            sock.setSoTimeout(10000);

            data = ZwaveRequestDataFactory.setupCameraConnection(
                    cam_data[0].camId,
                    cam_data[0].save_account,
                    is_default? cam_data[0].password : cam_data[0].save_password,
                    is_default,
                    9);
            try{
                addr = InetAddress.getByName("127.0.0.1");
                DatagramPacket pkt = new DatagramPacket(data, data.length, addr, 6037);
                try {
                    sock.send(pkt);
                    // The buffer is as large as the socket's receive buffer, so any datagram fits,
                    // and copyOf trims the result to the bytes actually received.
                    byte[] rxBuf = new byte[sock.getReceiveBufferSize()];
                    DatagramPacket rxPkt = new DatagramPacket(rxBuf, rxBuf.length);
                    sock.receive(rxPkt);
                    rxMsg = Arrays.copyOf(rxBuf, rxPkt.getLength());
                    return rxMsg;
                } catch(InterruptedIOException iioe){
                    Log.i(_TAG, "read sock.receive timeout!!!");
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
            // The socket is closed on every path, including the early return of the reply.
            if(sock != null) sock.close();
        }

        return null;
    }

    @Override
    protected void onPostExecute(byte[] rxMsg) {
        // A reply is only logged here and not parsed.
        if(rxMsg != null){
            Log.e(_TAG, "Connect Success.");

        }else{
            Log.i(_TAG, "onPostExecute: rxMsg is null.");
        }
    }


    /**
     * Returns -1 for a bad magic pair, -2 for a version other than 1, 0 for success or for a
     * message that is not type 0x04, and otherwise the failed-reason value.
     */
    int parsePlayReply(byte[] rxMsg) {
        if(rxMsg[0] != (byte)0xAB || rxMsg[1] != (byte)0xCD) {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", rxMsg[0], rxMsg[1]));
            return -1;
        }
        if(1 != rxMsg[4]) {
            Log.e(_TAG, String.format("message format version %d incorrect", rxMsg[4]));
            return -2;
        }
        // A different message type gives 0, the same value as success, so callers cannot tell the
        // two apart.
        if((byte)0x04 != rxMsg[5]) {
            //Not the reply message.
            return 0;
        }

        // The element area ends at the big-endian length in bytes 2 and 3; for example, 0x00 and
        // 0x1A give 26.
        int length = (Utility.toUnsigned(rxMsg[2]) << 8) + Utility.toUnsigned(rxMsg[3]);
        int index = 6;
        int responseCode = 1;
        int failedReason = 1;
        for(; index < length; ) {
            switch(rxMsg[index]) {
                case 0x01:
                case 0x28:
                    break;
                case 0x09:  //this message element type is [GSS_ELEMENT_RESPONSE]
                    responseCode = rxMsg[index + 2];
                    break;
                case 0x0A:  //this message element type is [GSS_ELEMENT_FAILED_REASON]
                    failedReason = rxMsg[index + 2];
                    break;
                default:
                    Log.e(_TAG, String.format("unknown variable 0x%x", rxMsg[index]));
                    break;
            }
            // Each element is a type byte, a length byte and that many value bytes, so an element
            // at index 6 with length 1 moves index to 9.
            index += Utility.toUnsigned(rxMsg[index+1]) + 2;
        }

        Log.d(_TAG, "Parse done!");
        // If the reply has no 0x0A element, failedReason keeps its default of 1, so a nonzero
        // response still counts as a failure.
        if(responseCode == 0){
            //Successfully!
            return 0;
        } else {
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }

    /**
     * Must be called before execute, because doInBackground reads this field when it chooses the
     * password.
     */
    public void setAuthority(int authority){
        this.authority = authority;
    }
}
