/*
 * Builds one request frame around a caller-supplied payload, sends it as a UDP datagram to port
 * 6037 on the loopback address, and hands the raw reply to a callback. The constructor wraps the
 * payload in a fixed-layout header once. doInBackground then lays out the outer frame in the
 * static ByteArrayList.list, patches its length bytes, sends it and blocks for a single reply.
 * onPostExecute passes that reply, or null after any logged failure, to Callback.onPostExecute.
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
import java.util.ArrayList;

public class SetZwaveMultiChannelCnfigurationTask extends AsyncTask<String, Void, byte[]> {

    private final String _TAG = "OldGetZwaveCnfigurationTask";
    /**
     * Only the first element is sent, because the channel field below is added with a count of 1.
     */
    int[] channel_number = { 0 , 0 };
    DatagramSocket sock_6037 = null;
    private Callback mCallBack;
    String[] Admin_data = new String[2];
    CameraData cd;
    int[] req_get_type = {0x00, 0x00, 0x00, 0x00, 0x00};
    int[] req_set_type = {0x01, 0x00, 0x00, 0x00, 0x00};
    // MSG_HEADER + command class data
    int[] send_data ;

    public SetZwaveMultiChannelCnfigurationTask(CameraData cd, int source_endpoint, int des_endpoint, int[] data, int getOrSet , Callback callback) {
        this.cd = cd;
        this.mCallBack = callback;

        // Both length bytes are derived from data.length; the header has 14 entries, so for a
        // 2-entry payload byte 3 is 12 (the full 16-entry array minus the first 4), byte 5 is 10
        // (minus the first 6) and the last header byte is 2.
        int[] MSG_HEADER = new int[]{0x00, 0xCA, 0x00, data.length+10, source_endpoint,    // (Ex.0x04) source endport
                data.length+8, 0x60, 0x0D,   // fix data 2 bytes
                0x00,           // bit 0 : final transmit bit , bit 1~6 : sequence number, bit 7: sequence bit
                // GET(0x04) or SET_(0x01) BASIC
                getOrSet,
                0x70, 0x04, // fix data 2 bytes
                des_endpoint,    // (0x04) dest endport
                data.length


        };
        int[] temp = new int[MSG_HEADER.length + data.length];
        System.arraycopy(MSG_HEADER,0,temp,0,MSG_HEADER.length);
        System.arraycopy(data,0,temp,MSG_HEADER.length,data.length);
        send_data = temp;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts, so the callback can prepare for the
        // request there.
        mCallBack.onPreExecute();
    }

    @Override
    protected void onPostExecute(byte[] camBuf) {

        mCallBack.onPostExecute(camBuf);

    }

    @Override
    protected byte[] doInBackground(final String... params) {
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        final String camid = cd.camId;

        // ByteArrayList.list is a static field, so it is replaced with a fresh list here;
        // otherwise bytes from an earlier request would precede this frame.
        ByteArrayList.list = new ArrayList<Byte>();
        try
        {
            sock_6037 = new DatagramSocket();
            // 43000 ms, the longest the receive below blocks before the timeout handled further
            // down.
            sock_6037.setSoTimeout(30000+13000);
            Byte b = (byte) 0x00;
            ByteArrayList.list.add((byte) 0xAB);        // magic number 2 bytes
            ByteArrayList.list.add((byte) 0xCD);
            ByteArrayList.list.add(b);                  // payload length 2 bytes
            ByteArrayList.list.add(b);                  // placeholder
            ByteArrayList.list.add((byte) 0x02);        // protocol_version

            ByteArrayList.add2(0xfd);                                   // cmd

            ByteArrayList.add2(0x01, channel_number, 1);   // camera channel id
            ByteArrayList.add2(0x02, camid);
            ByteArrayList.add2(0x0E, Admin_data[0]);
            ByteArrayList.add2(0x0F, Admin_data[1]);
            // get/set type
            ByteArrayList.add2(0xF8, req_set_type, req_set_type.length);
            ByteArrayList.add2(0xF9, send_data, send_data.length);
            // append end flag
            ByteArrayList.list.add((byte) 0xFE);                    // END byte

            // reset payload length by byte list size
            int ss = ByteArrayList.list.size();
            int ss2 = ss - 4;                   // skip magic number and payload length first
            // Writes the count big-endian into bytes 2 and 3; e.g. a 60-byte frame gives 56,
            // stored as 0x00, 0x38.
            ByteArrayList.list.set(2, (byte) (ss2 >> 8));
            ByteArrayList.list.set(3, (byte) (ss2 & 0xFF));

            byte[] buf = ByteArrayList.getByteArray();

            Log.i(_TAG, "info camid  =" + camid );

            try
            {
                InetAddress sock_add = InetAddress.getByName("127.0.0.1");
                DatagramPacket dp = new DatagramPacket(buf, ss, sock_add, 6037);

                try
                {
                    sock_6037.send(dp);
                    // The reply lands in a 1 MiB buffer that is returned whole, not trimmed to the
                    // received length; the caller must read the frame's own length field to find
                    // its end.
                    byte data[] = new byte[1024*1024];
                    DatagramPacket pks = new DatagramPacket(data, 1024*1024);
                    sock_6037.setReceiveBufferSize(1024*1024);
                    sock_6037.receive(pks);


                    sock_6037.close();
                    sock_6037 = null;
                    return data;

                }
                catch (InterruptedIOException e)
                {
                    Log.i(_TAG, "b sock.receive timeout!!!");
                }
                catch (IOException e) {
                    Log.e(_TAG, "IOException, ie = " + e.toString());
                } catch (NullPointerException e) {
                    Log.e(_TAG, "NULL_Exception, ie = " + e.toString());
                } catch (ArrayIndexOutOfBoundsException e) {
                    Log.e(_TAG, "ArrayIndexOutOfBoundsException, ie = " + e.toString());

                }
            }
            catch(UnknownHostException uhe)
            {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            }
        }
        catch(SocketException se)
        {
            Log.e(_TAG, "SocketException = " + se.toString());
        }

        // Reached only after a failure or timeout; the socket is closed here and null is returned,
        // which onPostExecute passes on to the callback.
        if (sock_6037 != null) {
            sock_6037.close();
            sock_6037 = null;
        }
        return null;
    }

    public interface Callback {

        void onPreExecute();

        void onPostExecute(byte[] camBuf);
    }

}
