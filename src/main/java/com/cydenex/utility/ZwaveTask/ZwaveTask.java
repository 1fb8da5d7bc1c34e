/*
 * Sends one Z-Wave request datagram to a local service on port 6037 and hands the raw reply to a
 * Callback on the UI thread. setData supplies the request type and node data and has to be called
 * before execute, since doInBackground reads both arrays. The packet is built in the static
 * ByteArrayList.list, framed by a header and a trailing 0xFE, and its length field is patched in
 * after all TLVs are added. A null result means the socket, send or receive failed or timed out.
 */
package com.cydenex.utility.ZwaveTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.ByteArrayList;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ZwaveTask extends AsyncTask<String, Void, byte[]> {
    private final String _TAG = "ZwaveTask";
    /**
     * Written as TLV type 1 of the request; callers may change it before execution.
     */
    public int settings_channel_number = 13;
    CameraData cd;
    int[] set_node_data;
    int[] req_type;
    DatagramSocket sock_6037 = null;
    /**
     * Holds the account and password copied from the camera data at the start of each run.
     */
    String[] Admin_data = new String[2];
    private Callback mCallBack;

    public ZwaveTask(CameraData cd, Callback callback) {
        this.cd = cd;
        this.mCallBack = callback;
    }

    public void setData(int[] set_node_data, int[] req_type) {
        this.set_node_data = set_node_data;
        this.req_type = req_type;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mCallBack.onPreExecute();
    }

    //需要在非UI线程下执行,否则应用程序就崩溃
    @Override
    protected byte[] doInBackground(String... params) {
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        String CAM_id = cd.camId;
        int message_channel = settings_channel_number;
        // The static list is replaced at the start of each run, so earlier contents do not carry
        // into this packet.
        ByteArrayList.list = new ArrayList<Byte>();
        try {
            sock_6037 = new DatagramSocket();
            sock_6037.setSoTimeout(43000);
            ByteArrayList.list.add((byte) 0xAB);
            ByteArrayList.list.add((byte) 0xCD);
            ByteArrayList.list.add((byte) 0x00);
            ByteArrayList.list.add((byte) 0x00);
            ByteArrayList.list.add((byte) 0x02);
            ByteArrayList.add2(0xFD);
            ByteArrayList.add2(1, message_channel);
            ByteArrayList.add2(2, CAM_id);
            // Credentials are sent only when the first request type is 1; otherwise both fields go
            // out as empty strings.
            if (1 == req_type[0]) {
                ByteArrayList.add2(14, Admin_data[0]);//Account
                ByteArrayList.add2(15, Admin_data[1]);//Password
            } else {
                ByteArrayList.add2(14, "");//Account
                ByteArrayList.add2(15, "");//Password
            }
            ByteArrayList.add2(248, req_type, req_type.length);//Get ZWave data
            ByteArrayList.add2(249, set_node_data, set_node_data.length);
            ByteArrayList.list.add((byte) 0xFE);

            // Bytes 2 and 3 hold the length of everything after the first four bytes, big-endian.
            // Example: a 100-byte packet stores 96 as 0x00, 0x60.
            int dataLength = ByteArrayList.list.size();
            int imit = 4;
            ByteArrayList.list.set(2, (byte) ((dataLength - imit) >> 8));
            ByteArrayList.list.set(3, (byte) ((dataLength - imit) & 0xFF));

            byte[] b = ByteArrayList.getByteArray();
            Log.i(_TAG, "info camid  =" + CAM_id);

            try {
                InetAddress ip = InetAddress.getByName("127.0.0.1");
                DatagramPacket outpack = new DatagramPacket(b, dataLength, ip, 6037);
                try {
                    sock_6037.send(outpack);
                    // The full 1 MiB buffer is returned, not just the received length, so bytes
                    // past the end of the datagram stay zero.
                    byte[] b2 = new byte[1024 * 1024];
                    DatagramPacket packet2 = new DatagramPacket(b2, b2.length);
                    sock_6037.setReceiveBufferSize(1024 * 1024);
                    sock_6037.receive(packet2);
                    sock_6037.close();
                    sock_6037 = null;
                    return b2;
                } catch (InterruptedIOException iioe) {
                    Log.i(_TAG, "b sock.receive timeout!!!");
                    return null;
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                    return null;
                } catch (NullPointerException ie) {
                    Log.e(_TAG, "NULL_Exception, ie = " + ie.toString());
                    return null;
                } catch (ArrayIndexOutOfBoundsException ie) {
                    Log.e(_TAG, "ArrayIndexOutOfBoundsException, ie = " + ie.toString());
                    return null;
                } finally {
                    if (sock_6037 != null) {
                        sock_6037.close();
                        sock_6037 = null;
                    }
                }
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            }

        } catch (SocketException e1) {
            Log.e(_TAG, "SocketException = " + e1.toString());
        }
        // Reached only after a SocketException or UnknownHostException.
        return null;
    }

    //在运行在UI线程中,在调用doInBackground()完成后调用
    @Override
    protected void onPostExecute(byte[] result) {
        // The callback receives null whenever doInBackground failed.
        mCallBack.onPostExecute(result);
    }

    public interface Callback {
        void onPreExecute();

        void onPostExecute(byte[] socketResult);
    }

    enum REQTYPE {
        ;
    }

}
