/*
 * Sends a single stop-connection request for one camera and channel as a UDP datagram to port 6037
 * on the local host, without waiting for a reply. Callers configure it through the chained
 * setters, which return this, then call one of the two execute overloads. Each overload works on a
 * new thread and calls onTaskFinished on that thread when done, whether the send succeeded, failed
 * or was skipped.
 */
package com.cydenex.utility.CameraTask;

import android.util.Log;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.mCamView2.CameraData;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class StopCameraConnecttion {
    private static String _TAG = "StopCameraConnecttion";
    private Callback callback;
    /**
     * Channel passed into the stop request; 0 unless setStopChannelNum is called before execute.
     */
    private int channel = 0;

    public interface Callback {
        void onTaskFinished();
    }

    public StopCameraConnecttion setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public StopCameraConnecttion setStopChannelNum(int channel) {
        this.channel = channel;
        return this;
    }

    /**
     * The new thread reads the callback and channel fields when it runs, so both setters should be
     * called before execute.
     */
    public void execute(CameraData camData) {

        new Thread(() ->{

            // A null camData skips the send but still reports completion, so a caller waiting on
            // the callback is not left waiting.
            if(camData == null) {
                Log.e(_TAG, "execute: camData[0] is null so do not thing...");
                if(callback != null) callback.onTaskFinished();
                return ;
            }
            Log.d(_TAG, "execute: camData[0].camId:" + camData.camId);
            // try-with-resources closes the socket on every path, including after the exceptions
            // logged below.
            try (DatagramSocket sock = new DatagramSocket()) {
                try {
                    byte[] buf = CameraRequestDataFactory.stopCameraConnection(
                            camData.camId,
                            channel);

                    // getLocalHost resolves the device's own host name rather than a fixed
                    // loopback literal.
                    InetAddress sock_add = InetAddress.getLocalHost();
                    DatagramPacket dp = new DatagramPacket(buf, buf.length, sock_add, 6037);
                    sock.send(dp);
                    Log.d(_TAG, "Send stop connection, id:" + camData.camId);
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
            if (callback != null) callback.onTaskFinished();
        }).start();
    }

    /**
     * Same steps as the CameraData overload, taking the camera id directly; a null id is handled
     * the same way.
     */
    public void execute(String camId) {

        new Thread(() ->{

            if(camId == null) {
                Log.e(_TAG, "execute: camData[0] is null so do not thing...");
                if(callback != null) callback.onTaskFinished();
                return ;
            }
            Log.d(_TAG, "execute: camData[0].camId:" + camId);
            try (DatagramSocket sock = new DatagramSocket()) {
                try {
                    byte[] buf = CameraRequestDataFactory.stopCameraConnection(
                            camId,
                            channel);

                    InetAddress sock_add = InetAddress.getLocalHost();
                    DatagramPacket dp = new DatagramPacket(buf, buf.length, sock_add, 6037);
                    sock.send(dp);
                    Log.d(_TAG, "Send stop connection, id:" + camId);
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
            if (callback != null) callback.onTaskFinished();
        }).start();
    }
}
