/*
 * Wraps a caller-supplied byte payload as message 0x79, sends it in one UDP request to a service
 * on loopback port 6037, and passes the single reply to Callback. The payload is fixed at
 * construction. doInBackground builds the packet in the static ByteArrayList.list, using addMsg to
 * fill send_cmd_data_array for the 0xF9 field. It then sends the packet, waits up to 20 seconds
 * for one datagram, and returns the reply buffer or null. onPreExecute and onPostExecute only
 * forward to the callback on the UI thread.
 */
package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.google.common.primitives.Ints;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class OhterSettingSpeakerSendData extends AsyncTask<String, Void, byte[]> {
    private static final String _TAG = "SpeakerSendDataTask";
    CameraData cd;
    private Callback mCallBack;
    String[] Admin_data = new String[2];
    int finalDataFlag = 0;
    int fd;
    int offset;
    byte[] speakerData;
    /**
     * Integer entries collected by addMsg and converted with Ints.toArray for the 0xF9 field;
     * entries from any earlier addMsg call stay in front of the ones added in doInBackground.
     */
    ArrayList send_cmd_data_array = new ArrayList();
    byte[] sendData;


    public interface Callback {
        void onPreExecute();
        void onPostExecute(byte[] result);
    }

    public OhterSettingSpeakerSendData(CameraData camdata, byte[] sendData, Callback callBack) {
        this.cd= camdata;
        this.mCallBack = callBack;
        // The array is stored by reference, so changes made to it before doInBackground runs reach
        // the packet.
        this.sendData = sendData;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.e(_TAG, "onPreExecute");
        mCallBack.onPreExecute();
    }

    @Override
    protected byte[] doInBackground(String... params) {
        Byte data0 = (byte) 0;

        int[] req_set_type = {1, 0, 0, 0, 0};
        int[] channel_number = {0, 0};

    	this.Admin_data[0] =  this.cd.save_account;
    	this.Admin_data[1] =  this.cd.save_password;
        // Credentials and camera id are read from CameraData at run time on the worker thread.
        String camid = this.cd.camId;

        byte[] info = null;
        int size = 0x0;
        DatagramSocket sock = null;

        try {
            sock = new DatagramSocket();
            sock.setSoTimeout(20000);

        	// Shared static list; replacing it here discards anything an earlier task built.
        	ByteArrayList.list = new ArrayList<>();
            ByteArrayList.list.add((byte) 0xAB);
            ByteArrayList.list.add((byte) 0xCD);

            // Placeholders, overwritten with the computed length after the closing byte is
            // appended.
            ByteArrayList.list.add(data0); // total len
            ByteArrayList.list.add(data0); // total len
            ByteArrayList.list.add((byte) 0x2); // ver

            ByteArrayList.add2(0xFD);
            ByteArrayList.add2(1, channel_number, 1);
            ByteArrayList.add2(2, camid);
            ByteArrayList.add2(14, Admin_data[0]);
            ByteArrayList.add2(15, Admin_data[1]);

            ByteArrayList.add2(0xF8, req_set_type, req_set_type.length);

	        // Example: a 1000-byte sendData gives entries 0, 0x79, 3, 232 followed by the 1000
	        // byte values.
	        addMsg(0x79, sendData, false);
	        ByteArrayList.add2(0xF9, Ints.toArray(send_cmd_data_array),Ints.toArray(send_cmd_data_array).length);

            long fixfunoption = AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camid);

            // Field 11 is only added when AppUtils reports a positive option for this camera id.
            if(fixfunoption>0){
                int fixedip_value = (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camid);
                ByteArrayList.add2(11, fixedip_value);
            }

            ByteArrayList.list.add((byte) 0xfe);
            size = ByteArrayList.list.size();
            // The length excludes the two fixed bytes and the two length bytes. Example: a
            // 1100-entry list gives 1096, stored as 4 and 72.
            int total_len = size - 4;
            ByteArrayList.list.set(2, (byte) (total_len >> 8)); // total len
            ByteArrayList.list.set(3, (byte) (total_len & 255)); // total len

            info = ByteArrayList.getByteArray();
            Log.i(_TAG, "info pkt Len =" + size);

            try {
                InetAddress ia = InetAddress.getByName("127.0.0.1");
                DatagramPacket datasend = new DatagramPacket(info, size, ia, 6037);

                try {
                    sock.send(datasend);

                }
                catch (InterruptedIOException iioe) {
                    Log.i(_TAG, "sock.receive timeout!!!");

                    return null;
                }
                catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                    return null;
                }

                // The full 1514-byte buffer is returned, with zeros after the received datagram,
                // and the received length is not passed on.
                byte[] ret_buf = new byte[1514];

                DatagramPacket dgp = new DatagramPacket(ret_buf, 1514);

                try {
                    sock.receive(dgp);
                } catch (InterruptedIOException iioe) {
                    Log.i(_TAG, "sock.receive timeout!!!");
                    return null;
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                    return null;
                }

                if (sock != null)
                    sock.close();

                return ret_buf;

            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            }

            // Reached only after UnknownHostException; the finally block closes the socket again,
            // which has no further effect.
            if (sock != null)
                sock.close();

        } catch (SocketException se) {
            Log.e(_TAG, "SocketException = " + se.toString());
        } finally {
            if (sock != null)
                sock.close();
        }

        return null;
    }

    @Override
    protected void onPostExecute(byte[] result) {
        mCallBack.onPostExecute(result);

    }

    /**
     * Appends 0, index, then the payload length split into a high entry (length/256) and a low
     * entry (length%256), then each payload byte widened to int. With wasended only the low entry
     * is raised by one and a 0 follows the bytes. An empty payload writes 0, 1, 0 after the index.
     */
    public void addMsg(int index, byte[] barray, boolean wasended ) {
        Log.e(_TAG, "barray.length = "+barray.length);
        send_cmd_data_array.add(0);
        send_cmd_data_array.add(index);

        // payload length split into high and low byte
        int bigbyte = (barray.length/256);
        int smallbyte = barray.length%256;

        send_cmd_data_array.add(bigbyte);
        if(barray.length==0){
            send_cmd_data_array.add(1);
            send_cmd_data_array.add(0);
            return;
        }
        if(wasended){
            send_cmd_data_array.add(smallbyte+1);
            for (int i = 0; i < barray.length; i++) {
                send_cmd_data_array.add((int)barray[i]);
            }
            send_cmd_data_array.add(0);
        }else{
            send_cmd_data_array.add(smallbyte);
            for (int i = 0; i < barray.length; i++) {
                send_cmd_data_array.add((int) barray[i]);
            }
        }
    }
}
