/*
 * Sends a name with a mode value to a camera through the local service on loopback UDP port 6037,
 * and reports one of four outcomes through the callback. The constructor encodes the name with
 * StringUtils.encodeNamebyGSSc and builds the payload, or cancels the task and calls onNameFail
 * when encoding yields null or 22 or more bytes. doInBackground wraps the payload with the camera
 * id, credentials and an optional entry 11 in a message in the static ByteArrayList.list, and
 * waits up to 43 seconds for one reply. onPostExecute maps the parsed result to onPostExecute,
 * onAdminError or onFail; the callback is used without null checks.
 */
package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.Utility;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;

public class SetPatrolNameTask extends AsyncTask<String, Void, byte[]> {
    private final String _TAG = "SetPatrolNameTask";
    int channel_number[] = new int[] {0,0};
    DatagramSocket sock_6037 = null;
    String[] Admin_data = new String[2];
    int[] req_get_type = new int[]{0,0,0,0,0};
    int[] req_set_type = new int[]{1,0,0,0,0};
    CameraData cd;
    int[] send_data ;
    private Callback mCallBack;
    /**
     * Either failure reason makes onPostExecute call onAdminError instead of onFail.
     */
    final int ADMIN_FAIL = 0x1A;
    final int ADMIN_FAIL_NEW = 0x04;

    public SetPatrolNameTask(CameraData cameradata,int mode, String name, Callback callback) {
        this.cd = cameradata;
        this.mCallBack = callback;
        byte[] encode_name = StringUtils.encodeNamebyGSSc(name);

        // The encoded name may be at most 21 bytes; a 21-byte name proceeds, a 22-byte one is
        // rejected.
        if(encode_name ==null ||encode_name.length>=22)
        {
            cancel(true);
            mCallBack.onNameFail();
            return;
        }
        // The fourth value is the encoded length plus 5, so a 4-byte name gives 9; mode is the
        // last header value.
        int[] temp_head = new int[]{0x00,0x7B,0x00, (encode_name.length+5),0x00,0x00,0x00 ,mode};

        // One slot longer than the name, so the last value stays at Java's default 0.
        int[] need_send = new int[encode_name.length+1];

        for (int i = 0; i < encode_name.length; i++) {

            // Masking turns signed bytes into 0–255; for example -61 becomes 195.
            need_send[i] = encode_name[i] & 0xFF;

        }
        // An 8-value header plus name bytes plus the trailing 0; a 4-byte name gives 13 values.
        send_data = arraySubArray(temp_head,need_send);
    }

    public interface Callback {
        public void onPostExecute(byte[] pkt);

        void onNameFail();

        void onAdminError();

        void onFail();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected byte[] doInBackground(String... params) {
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        String camId = cd.camId;
        ByteArrayList.list = new ArrayList<Byte>();

        try {
            sock_6037 = new DatagramSocket();
            sock_6037.setSoTimeout(43*1000);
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
            ByteArrayList.add2(249, send_data,send_data.length);
            // Entry 11 is added only when the per-camera option is positive.
            if(AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),camId)>0)
            {
                ByteArrayList.add2(11,(int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),camId));

            }
            ByteArrayList.list.add((byte)0xFE);

            int len = ByteArrayList.list.size();
            int msgLen = len - 4;
            // Big-endian length of everything after the four magic and length bytes.
            ByteArrayList.list.set(2, (byte)(msgLen >> 8));
            ByteArrayList.list.set(3, (byte)(msgLen & 0xFF));

            byte[] msg = ByteArrayList.getByteArray();

            Log.i(_TAG, "info camid  ="+camId);
            try {

                InetAddress inet_addr = InetAddress.getByName("127.0.0.1");
                DatagramPacket sendPacket = new DatagramPacket(msg, msg.length, inet_addr, 6037);
                try {
                    sock_6037.send(sendPacket);
                    // A 1 MiB buffer with a matching socket receive buffer request, so large
                    // replies are not cut short; the whole array is returned.
                    byte rcvMsg[] = new byte[1024*1024*1];
                    DatagramPacket rcvPacket = new DatagramPacket(rcvMsg, rcvMsg.length);
                    sock_6037.setReceiveBufferSize(1024*1024);
                    sock_6037.receive(rcvPacket);

                    if(sock_6037 != null)
                    {
                        sock_6037.close();
                        sock_6037 = null;
                    }

                    return rcvMsg;

                } catch (InterruptedIOException iioe) {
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
            if(sock_6037 != null)
            {
                sock_6037.close();
                sock_6037 = null;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(byte[] pkt) {
        if(pkt ==null)
        {
            mCallBack.onFail();
            return;
        }
        int failedReason = parseReply(pkt);
        Log.e("dev_log", "SetPatrolNameTask failedReason = " + failedReason);
        // 0 means success; any header mismatch (-1 to -3) or other reason reaches onFail unless it
        // is one of the two admin codes.
        if(failedReason ==0)
            mCallBack.onPostExecute(pkt);
        else if(failedReason == ADMIN_FAIL || failedReason == ADMIN_FAIL_NEW)
        {
            mCallBack.onAdminError();
        }
        else
        {
            mCallBack.onFail();
        }
    }

    /**
     * Returns 0 on success, -1 for wrong magic, -2 when the version byte 4 is not 1, -3 when byte
     * 5 is not 254, otherwise failedReason.
     */
    int parseReply(byte[] pkt) {
        int pos, len;
        int failedReason = 1;
        int responseCode = 1;
        int modelID = 0;

        if (pkt[0] != (byte)0xab || pkt[1] != (byte)0xcd) {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (1 != pkt[4]) {
            Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
            return -2;
        }

        if (254 != Utility.toUnsigned(pkt[5])) {
            Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
            return -3;
        }

        // Counts bytes after the first four, so entries are scanned while pos < len + 4.
        len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
        pos = 6;

        responseCode = 1;
        failedReason = 1;
        modelID = 0;
        int server_response = 0;
        while (pos < len + 4) {
            // Tags compare as signed bytes, hence the cast for 249. Unlisted tags are skipped
            // without logging.
            switch (pkt[pos]) {
                case (byte)249:
                    // The copy covers just this entry's value, whose unsigned length byte sits at
                    // pos+1.
                    readData(Arrays.copyOfRange(pkt, pos+2, pos+(pkt[pos+1] & 0xFF)+2));
                    break;
                case 102:
                    // Two-byte big-endian value; for example 0x00, 0x01 gives 1.
                    server_response = (Utility.toUnsigned(pkt[pos+2])<<8) 
                            + Utility.toUnsigned(pkt[pos+3]);

                    break;
                case 9:
                    responseCode = pkt[pos+2];
                    break;

                case 10:
                    failedReason = pkt[pos+2];
                    break;
            }

            pos += (2 + Utility.toUnsigned(pkt[pos+1]));
        }

        // Any nonzero server response forces success, whatever tags 9 and 10 said.
        if(server_response!=0)
        {
            responseCode = 0;
            failedReason = 0;
        }
        Log.d(_TAG, "Parse done!");

        if (0 == responseCode) {
            Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
            return 0;
        }
        else {
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }

    // Walks the entries (id, sub id, 2-byte length, payload) without using their contents.
    private void readData(byte[] data) {
        // Each entry has a 4-byte header, so index moves by 4 plus its length; for example a
        // length of 3 moves it by 7.
        int index = 0;
        while (index < data.length) {
            int variable_id = Utility.toUnsigned(data[index]);
            int sub_id = Utility.toUnsigned(data[index+1]);
            int varlen = (Utility.toUnsigned(data[index+2]) << 8) + Utility.toUnsigned(data[index+3]);

            index += (4+varlen);
        }
    }

    /**
     * Returns a new array with base first, then x; lengths add, so 8 and 5 give 13.
     */
    private int[] arraySubArray(int[] base, int[] x) {
        int[] answers = new int[base.length + x.length];
        System.arraycopy(base, 0, answers, 0, base.length);
        System.arraycopy(x, 0, answers, base.length, x.length);
        return answers;
    }
}
