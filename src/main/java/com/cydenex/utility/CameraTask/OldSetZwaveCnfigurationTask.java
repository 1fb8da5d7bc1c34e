/*
 * Sends one request to a service on loopback port 6037 and returns the single reply through
 * Callback. The request's 0xF9 field packs subvalue, setvalue and the caller's total array. The
 * constructor assembles send_data once. doInBackground wraps it in the packet held in the static
 * ByteArrayList.list, sends it, waits up to 43 seconds for one datagram, and returns the 1 MiB
 * buffer or null. onPostExecute forwards the result on the UI thread. The socket lives in a field
 * that is cleared after closing.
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

public class OldSetZwaveCnfigurationTask extends AsyncTask<String, Void, byte[]> {
    private final String _TAG = "OldGetZwaveCnfigurationTask";
    CameraData cd;
    private Callback mCallBack;
    String[] Admin_data = new String[2];
    int[] req_get_type = {0, 0, 0, 0, 0};
    int[] req_set_type = {1, 0, 0, 0, 0};
    int[] channel_number = {0, 0};
    DatagramSocket sock_6037 = null;
    int send_data[];
    public interface Callback {
        void onPreExecute();
        void onPostExecute(byte[] result);
    }

    public OldSetZwaveCnfigurationTask(CameraData camdata, int subvalue, int setvalue, int[] total, Callback callBack) {
        this.cd = camdata;
        this.mCallBack = callBack;
        // Ten fixed entries followed by every element of total; a null total fails here with
        // NullPointerException.
        this.send_data = new int[10+total.length] ;

        // With n as total.length, index 3 (6 + n) equals the number of entries after it and index
        // 5 (4 + n) the number after that. Example: subvalue 3, setvalue 9 and total {1, 2} give
        // 00 CA 00 08 03 06 70 04 09 02 01 02.
        int[] front_data = new int[]{0x00, 0xCA, 0x0, 0x6+total.length, subvalue, 0x4+total.length, 0x70, 0x04, setvalue, total.length};
        System.arraycopy(front_data, 0, send_data, 0, front_data.length);
        // Copies total right after the ten fixed entries; an empty total leaves just those ten.
        System.arraycopy(total, 0, send_data, front_data.length, total.length);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mCallBack.onPreExecute();
    }

    @Override
    protected byte[] doInBackground(String... params) {

        this.Admin_data[0] =  this.cd.save_account;
        this.Admin_data[1] =  this.cd.save_password;
        String camid = this.cd.camId;

        Byte data0 = (byte) 0;
        byte[] info = null;
        // The shared static list is replaced before the socket opens, dropping anything an earlier
        // task built.
        ByteArrayList.list = new ArrayList<>();

        try {

            sock_6037 = new DatagramSocket();
            sock_6037.setSoTimeout(43000);

            ByteArrayList.list.add((byte) 0xAB);
            ByteArrayList.list.add((byte) 0xCD);

            // Placeholders, overwritten once the full length is known.
            ByteArrayList.list.add(data0); // total len
            ByteArrayList.list.add(data0); // total len
            ByteArrayList.list.add((byte) 0x2); // ver

            ByteArrayList.add2(0xFD);
            ByteArrayList.add2(1, channel_number, 1);
            ByteArrayList.add2(2, camid);
            ByteArrayList.add2(14, this.cd.save_account);
            ByteArrayList.add2(15, this.cd.save_password);

            ByteArrayList.add2(0xF8, req_set_type, req_set_type.length);
            ByteArrayList.add2(0xF9, send_data, send_data.length);

            ByteArrayList.list.add((byte) 0xfe);
            int size = ByteArrayList.list.size();
            // Length without the first four bytes; for example, 140 entries give 136, stored as 0
            // and 136.
            int total_len = size - 4;
            ByteArrayList.list.set(2, (byte) (total_len >> 8)); // total len
            ByteArrayList.list.set(3, (byte) (total_len & 255)); // total len

            info = ByteArrayList.getByteArray();

            Log.i(_TAG, "info camid  =" + camid);

            try {

                InetAddress ia = InetAddress.getByName("127.0.0.1");
                DatagramPacket datasend = new DatagramPacket(info, size, ia, 6037);

                try {
                    sock_6037.send(datasend);
                } catch (InterruptedIOException iioe) {
                    Log.i(_TAG, "b sock.receive timeout!!!");
                    return null;
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                    return null;
                }

                // A 1 MiB array is allocated each run and returned whole, with zeros after the
                // received datagram.
                byte[] ret_buf = new byte[1024 * 1024];

                DatagramPacket dgp = new DatagramPacket(ret_buf, (1024 * 1024));
                try {
                    // Requests a matching receive buffer; the system may apply a different size.
                    sock_6037.setReceiveBufferSize(1024 * 1024);
                    sock_6037.receive(dgp);

                } catch (NullPointerException ne) {
                    Log.e(_TAG, "NULL_Exception, ie = " + ne.toString());
                    return null;
                } catch (InterruptedIOException iioe) {
                    Log.i(_TAG, "b sock.receive timeout!!!");
                    return null;
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                    return null;
                } catch (ArrayIndexOutOfBoundsException ae) {
                    Log.e(_TAG, "ArrayIndexOutOfBoundsException, ie = " + ae.toString());
                    return null;
                }
                sock_6037.close();
                // Setting the field to null stops the finally block from closing the socket a
                // second time.
                sock_6037 = null;
                return ret_buf;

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

        // Reached after UnknownHostException or SocketException; the caller's callback then
        // receives null.
        return null;
    }

    @Override
    protected void onPostExecute(byte[] result) {
        mCallBack.onPostExecute(result);

    }

}
