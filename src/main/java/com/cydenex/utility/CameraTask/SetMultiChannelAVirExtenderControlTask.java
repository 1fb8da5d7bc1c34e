/*
 * Sends one set request with a fixed-format payload for a given channel, status and level to the
 * local service on loopback UDP port 6037, and hands back the raw reply. The constructor
 * precomputes the payload; doInBackground wraps it with the camera id and saved credentials in a
 * tag-length message built in the static ByteArrayList.list, then waits up to 5 seconds for a
 * reply. It returns the 1024-byte receive buffer, or null on any caught failure. Both lifecycle
 * hooks forward to the callback without a null check, so a non-null callback is required, and
 * parsing the reply is left to it.
 */
package com.cydenex.utility.CameraTask;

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
import java.nio.IntBuffer;
import java.util.ArrayList;

public class SetMultiChannelAVirExtenderControlTask extends AsyncTask<String, Void, byte[]> {
    private final String _TAG = "SetAirExtenderControlTask";
    /**
     * Only the first element, 8, is sent, because add2 is given a count of 1.
     */
    int channel_number[] = new int[] {8,0};
    DatagramSocket sock_6037 = null;
    String[] Admin_data = new String[2];
    int[] req_get_type = new int[]{0,0,0,0,0};
    /**
     * All five values go out as entry 248.
     */
    int[] req_set_type = new int[]{1,0,0,0,0};
    CameraData cd;
    int[] send_data;
    private Callback mCallBack;

    public SetMultiChannelAVirExtenderControlTask(CameraData cameradata, int channel, int status, int level, Callback callback) {
        this.cd = cameradata;
        this.mCallBack = callback;
        // The puts fill exactly the 18 allocated slots, so array() holds no unused trailing zeros.
        // Channel lands at index 4, level at index 9 and status at index 17.
        IntBuffer intbuff = IntBuffer.allocate(16+2);
        intbuff.put(0x0);
        intbuff.put(0xCA);
        intbuff.put(0x00);
        intbuff.put(0x08+6); //Length
        intbuff.put(channel);
        intbuff.put(0x0C);
        intbuff.put(new int[]{0x60,0x0D,0x00,level});
        // Math.random() * 256 truncates to 0–255, so each task sends a fresh value in that range
        // at index 12.
        intbuff.put(new int[]{0x94,0x01,(int)(Math.random() * 256),0x00,0x00,0x00,0x00,status });
        this.send_data = intbuff.array();
    }

    public interface Callback {
        public void onPreExecute();
        public void onPostExecute(byte[] pkt);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mCallBack.onPreExecute();
    }

    @Override
    protected byte[] doInBackground(String... params) {

        // Credentials and camera id are read from cd when the task runs, not when it is
        // constructed.
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        String camId = cd.camId;
        ByteArrayList.list = new ArrayList<Byte>();

        try {
            sock_6037 = new DatagramSocket();
            sock_6037.setSoTimeout(5000);
            ByteArrayList.list = new ArrayList<Byte>();
            ByteArrayList.list.add((byte)0xab);
            ByteArrayList.list.add((byte)0xcd);
            ByteArrayList.list.add((byte)0x00);
            ByteArrayList.list.add((byte)0x00);

            ByteArrayList.list.add((byte)0x02);
            ByteArrayList.add2(253);
            ByteArrayList.add2(1, channel_number, 1);
            ByteArrayList.add2(2, camId);
            ByteArrayList.add2(14, Admin_data[0]);
            ByteArrayList.add2(15, Admin_data[1]);
            ByteArrayList.add2(248, req_set_type, req_set_type.length);
            // The precomputed payload goes out as entry 249, all 18 values.
            ByteArrayList.add2(249, send_data,send_data.length);


            ByteArrayList.list.add((byte)0xFE);

            int len = ByteArrayList.list.size();
            int msgLen = len - 4;
            // Big-endian length of everything after the first four bytes, including the 0xFE
            // terminator.
            ByteArrayList.list.set(2, (byte)(msgLen >> 8));
            ByteArrayList.list.set(3, (byte)(msgLen & 0xFF));

            byte[] msg = ByteArrayList.getByteArray();

            Log.i(_TAG, "info camid  ="+camId);
            try {

                InetAddress inet_addr = InetAddress.getByName("127.0.0.1");
                DatagramPacket sendPacket = new DatagramPacket(msg, len, inet_addr, 6037);
                try {
                    sock_6037.send(sendPacket);
                    byte rcvMsg[] = new byte[1024];
                    DatagramPacket rcvPacket = new DatagramPacket(rcvMsg, rcvMsg.length);
                    sock_6037.receive(rcvPacket);
                    // Nulling the field after closing lets the finally block skip a second close.
                    if(sock_6037 != null)
                    {
                        sock_6037.close();
                        sock_6037 = null;
                    }

                    return rcvMsg;

                } catch (InterruptedIOException iioe) {
                    // A timeout after 5 seconds lands here and leads to the null return.
                    Log.i(_TAG, "b sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }catch (NullPointerException ne) {
                    Log.e(_TAG, "NULL_Exception, ie = " + ne.toString());
                }catch (ArrayIndexOutOfBoundsException ae) {
                    Log.e(_TAG, "ArrayIndexOutOfBoundsException, ie = " + ae.toString());
                }
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            }

        } catch (SocketException se) {
            Log.e(_TAG, "SocketException = " + se.toString());

        } finally {
            if (sock_6037 != null) {
                sock_6037.close();
                sock_6037 = null;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(byte[] pkt) {
        // pkt is the raw 1024-byte buffer, or null when no reply arrived or sending failed.
        mCallBack.onPostExecute(pkt);
    }
}
