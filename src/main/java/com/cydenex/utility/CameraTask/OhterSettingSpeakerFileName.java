/*
 * Builds one request whose payload is a 4-byte big-endian size followed by the path
 * /mnt/mtd/record.mu, sends it as a UDP datagram to a service on loopback port 6037, and passes
 * the single reply to Callback. The caller builds the task with a CameraData and calls setSizeData
 * before execute. AsyncTask then runs onPreExecute, doInBackground on a worker thread, and
 * onPostExecute. The packet bytes are assembled in the static ByteArrayList.list, not in this
 * object. addMsg and toByteArray produce the entries for the 0xF9 field.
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

import org.apache.http.util.EncodingUtils;

public class OhterSettingSpeakerFileName extends AsyncTask<String, Void, byte[]> {
    private static final String _TAG = "SpeakerFileNameTask";
    CameraData cd;
    private Callback mCallBack;
    /**
     * Size written ahead of the file path; unless setSizeData runs before execute it stays 0 and
     * gives four zero bytes.
     */
    int recodeSize;
    String[] Admin_data = new String[2];

    /**
     * Raw list of Integer entries filled by addMsg and turned into an int array with Ints.toArray.
     * Entries accumulate, so an addMsg call made before the task runs ends up in the same 0xF9
     * field, ahead of the one added in doInBackground.
     */
    ArrayList send_cmd_data_array = new ArrayList();

    public interface Callback {
        void onPreExecute();
        void onPostExecute(byte[] result);
    }

    public OhterSettingSpeakerFileName(CameraData camdata, Callback callBack) {
        this.cd= camdata;
        this.mCallBack = callBack;
    }

    public void setSizeData(int recodeSize) {
        this.recodeSize = recodeSize;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mCallBack.onPreExecute();
    }

    @Override
    protected byte[] doInBackground(String... params) {
        Byte data0 = (byte) 0;
        int[] req_set_type = {1, 0, 0, 0, 0};
        int[] channel_number = {0, 0};

        // Account, password and camera id are read from CameraData when the task runs, not when it
        // is constructed.
        this.Admin_data[0] =  this.cd.save_account;
        this.Admin_data[1] =  this.cd.save_password;
        String camid = this.cd.camId;

        byte[] info = null;
        int size = 0x0;
        DatagramSocket sock = null;

        try {
            sock = new DatagramSocket();
            // Receive blocks at most 20 seconds; a timeout raises SocketTimeoutException, an
            // InterruptedIOException, and the task returns null.
            sock.setSoTimeout(20000);

        	// The packet is built in a shared static list; replacing it here drops whatever an
        	// earlier task left in it.
        	ByteArrayList.list = new ArrayList<>();
            ByteArrayList.list.add((byte) 0xAB);
            ByteArrayList.list.add((byte) 0xCD);

            // These two bytes are placeholders, overwritten with the length once every field has
            // been appended.
            ByteArrayList.list.add(data0); // total len
            ByteArrayList.list.add(data0); // total len
            ByteArrayList.list.add((byte) 0x2); // ver

            ByteArrayList.add2(0xFD);
            ByteArrayList.add2(1, channel_number, 1);
            ByteArrayList.add2(2, camid);
            ByteArrayList.add2(14, Admin_data[0]);
            ByteArrayList.add2(15, Admin_data[1]);

            ByteArrayList.add2(0xF8, req_set_type, req_set_type.length);


	        // Example: recodeSize 1000 gives 00 00 03 E8, and with the 18-byte path the payload is
	        // 22 bytes long.
	        byte[] size_data = toByteArray(recodeSize);
            byte[] fileNameAsciiData = EncodingUtils.getAsciiBytes("/mnt/mtd/record.mu");
	    		byte[] defaultAsciiData = new byte[size_data.length+ fileNameAsciiData.length];

	        // 4-byte big-endian size followed by the file path
	        for (int i = 0; i < defaultAsciiData.length; i++) {
	            defaultAsciiData[i] = i < size_data.length ? size_data[i]
	                    : fileNameAsciiData[i - size_data.length];
	        }
	        // Passing false adds no trailing 0 after the path, so the recorded length is exactly
	        // the payload length.
	        addMsg(0x78, defaultAsciiData, false);
	        ByteArrayList.add2(0xF9, Ints.toArray(send_cmd_data_array),Ints.toArray(send_cmd_data_array).length);

            long fixfunoption = AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camid);

            if(fixfunoption>0){
                int fixedip_value = (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camid);
                ByteArrayList.add2(11, fixedip_value);
            }

            ByteArrayList.list.add((byte) 0xfe);
            size = ByteArrayList.list.size();
            // The length leaves out the first four bytes, the two fixed bytes and the two length
            // bytes. Example: a 300-entry list gives 296, stored as high byte 1 and low byte 40.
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

                // The reply is read into 1514 bytes; a longer datagram is cut to fit.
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

                // The whole 1514-byte buffer is returned rather than dgp.getLength() bytes, so
                // bytes past the reply stay zero and the result does not carry the reply length.
                return ret_buf;

            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            }

            // Reached only after UnknownHostException; the finally block closes the socket again,
            // which does nothing on an already closed DatagramSocket.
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
        // Logs every byte of the reply, 1514 lines on success, before the callback receives it on
        // the UI thread.
        if (result != null) {
            for (int index = 0; index < result.length; index++) {
                Log.e(_TAG, index + "  "
                        + String.format("0x%x", result[index]));
            }
        }
        mCallBack.onPostExecute(result);

    }
    /**
     * Appends 0, index, 0, a length and then each payload byte widened to int, so bytes above 0x7F
     * become negative entries. With wasended the length counts one extra trailing 0. An empty
     * payload writes length 1 and a single 0. The length is one entry, with no high/low split.
     */
    public void addMsg(int index, byte[] barray, boolean wasended ) {
        send_cmd_data_array.add(0);
        send_cmd_data_array.add(index);

        send_cmd_data_array.add(0);
        if(barray.length==0){
            send_cmd_data_array.add(1);
            send_cmd_data_array.add(0);
            return;
        }
        if(wasended){
            send_cmd_data_array.add(barray.length+1);
            for (int i = 0; i < barray.length; i++) {
                send_cmd_data_array.add((int)barray[i]);
            }
            send_cmd_data_array.add(0);
        }else{
            send_cmd_data_array.add(barray.length);
            for (int i = 0; i < barray.length; i++) {
                send_cmd_data_array.add((int)barray[i]);
            }
        }
    }
    /**
     * Fills index 3 down to 0 with the low 8 bits of value, shifting right by 8 each time, which
     * gives big-endian order. A negative value yields its two's-complement bytes, for example -1
     * gives FF FF FF FF.
     */
    public byte[] toByteArray(int value) {
        byte[] byteArray = new byte[4];
        for (int i = byteArray.length-1; i > -1; i--) {
            Integer m = new Integer(value & 0xFF);
            byteArray[i] = m.byteValue();
            value = value >> 8;
        }
        return byteArray;
    }

}
