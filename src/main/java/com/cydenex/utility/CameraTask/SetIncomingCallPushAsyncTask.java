/*
 * Registers a camera's push target with a local service over UDP on loopback port 6037 and, on
 * success, records the push flag on the camera. doInBackground builds a tag-length message in the
 * static ByteArrayList.list, sends it, and waits up to 30 seconds for one reply datagram.
 * onPostExecute runs parseReply on the UI thread; when it returns 0 it calls the optional
 * callback, ORs 2 into cd.push_event, and stores the value in ZwaveShareData and in the matching
 * Realm CameraInfo row. The field cd is set in doInBackground and read again in onPostExecute, so
 * it carries the camera between the two phases.
 */
package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class SetIncomingCallPushAsyncTask extends AsyncTask<CameraData, Void, byte[]> {
    private final String _TAG = "SetIncomingCallPush";
    public interface Callback {
        void onSccuess();
    }
    CameraData cd;
    /**
     * Read once when the task object is constructed, so a later change to SplashScreen.deviceId
     * does not reach this task.
     */
    String deviced_ID = SplashScreen.deviceId;
    ZwaveShareData shareData = ZwaveShareData.instance();
    private Callback mCallBack;
    /**
     * Must be set before the task finishes for onSccuess to fire; with no callback a success is
     * still stored and logged.
     */
    public void setCallBack(Callback callBack) {
        this.mCallBack = callBack;
    }
    @Override
    protected byte[] doInBackground(CameraData... data) {
        DatagramSocket sock = null;
        cd = data[0];

        // A camera with exactly this id gets no request; the null result makes onPostExecute log a
        // failure and change nothing.
        if(cd.camId.equals("001001255"))
        {
          return null;
        }
        String reg = data[0].registerId;
        // A null or empty stored registration id falls back to the app-wide one; if that is also
        // null, no request is sent and null is returned.
        if(reg == null || reg.equalsIgnoreCase(""))
            reg = SplashScreen.registrationId;
        String camId = data[0].camId;

        if(reg != null) {
            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(30000);

                // Starts a fresh message in the static list that the add2 helpers append to and
                // getByteArray reads back.
                ByteArrayList.list = new ArrayList<Byte>();
                // Two magic bytes, then two placeholder bytes that receive the message length once
                // the body is complete.
                ByteArrayList.list.add((byte)0xab);
                ByteArrayList.list.add((byte)0xcd);
                ByteArrayList.list.add((byte)0x00);
                ByteArrayList.list.add((byte)0x00);

                ByteArrayList.list.add((byte)0x02);
                ByteArrayList.list.add((byte)0x00);

                // 0x88 is 136, the same type value parseReply requires at pkt[5] of the reply.
                ByteArrayList.list.add((byte)0x88);
                ByteArrayList.add2(2, camId);
                ByteArrayList.add2(14, "");
                ByteArrayList.add2(15, "");

                ByteArrayList.add2(165,reg);
                ByteArrayList.add2(210,deviced_ID);
                // The value 2 is always ORed in, so the request carries it whatever the stored
                // state; for example push_event 1 is sent as 3.
                ByteArrayList.add2(166,(2|data[0].push_event));
                ByteArrayList.add2(176,data[0].name);
                // Entry 11 is added only when the per-camera option is positive.
                if(AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),camId)>0)
                {
                    ByteArrayList.add2(11,(int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),camId));

                }

                // 0xFE closes the entry list and is counted in the length.
                ByteArrayList.list.add((byte)0xFE);

                int len = ByteArrayList.list.size();
                // The length excludes the four magic and length bytes and is written big-endian;
                // for example a 60-byte list gives msgLen 56, stored as 0x00, 0x38.
                int msgLen = len - 4;
                ByteArrayList.list.set(2, (byte)(msgLen >> 8));
                ByteArrayList.list.set(3, (byte)(msgLen & 0xFF));

                byte[] msg = ByteArrayList.getByteArray();

                try {
                    InetAddress inet_addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendPacket = new DatagramPacket(msg, len, inet_addr, 6037);
                    try {
                        sock.send(sendPacket);
                        // A reply longer than 1024 bytes is truncated by the socket. The whole
                        // buffer is returned, so parseReply relies on the length field, not the
                        // datagram size.
                        byte rcvMsg[] = new byte[1024];
                        DatagramPacket rcvPacket = new DatagramPacket(rcvMsg, rcvMsg.length);
                        sock.receive(rcvPacket);

                        sock.close();
                        return rcvMsg;

                    } catch (InterruptedIOException iioe) {
                        // A receive timeout after 30 seconds lands here and the method falls
                        // through to return null.
                        Log.e(_TAG, "SetIncomingCall sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }

            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                // Runs on every path, including after the close on success; closing a
                // DatagramSocket a second time has no effect.
                if (sock != null) {
                    sock.close();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(byte[] pkt) {

        if (pkt == null) {
            Log.e(_TAG, "設置 SetIncomingCall 失敗 cd.push_event : "+cd.push_event);
        }

        else {
            // 0 means success, -1 to -3 mean a header mismatch, and any other value is the failure
            // reason from the reply.
            int failedReason = parseReply(pkt);
            if (failedReason == 0) { //成功
                if(mCallBack!= null){
                    mCallBack.onSccuess();
                }
                cd.push_event |= 2;
                Log.e(_TAG, "設置 SetIncomingCall 成功 cd.push_event : "+cd.push_event);
                shareData.updateCamera2DB( cd.camId,cd);

                // executeTransaction runs and commits synchronously on this thread, so the
                // instance can be closed right after. A missing CameraInfo row is skipped.
                Realm realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        CameraInfo cd2 = realm.where(CameraInfo.class).equalTo("camId", cd.camId).findFirst();
                        if (cd2 != null) {
                            cd2.setPush_event(cd.push_event);
                        }

                    }
                });

                realm.close();
            }
            else {
                Log.e(_TAG, "設置 SetIncomingCall 失敗 failedReason : "+failedReason);
            }
        }
    }

    int parseReply(byte[] pkt) {
        int pos, len, failedReason;
        byte responseCode;
        int modelID;

        // Mismatched magic bytes give -1.
        if (pkt[0] != (byte)0xab || pkt[1] != (byte)0xcd) {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        // A version byte other than 1 gives -2, and a type other than 136 gives -3.
        if (1 != pkt[4]) {
            Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
            return -2;
        }

        if (136 != Utility.toUnsigned(pkt[5])) {
            Log.e(_TAG, String.format("message type %d isn't GSS_MSG_REGISTER_TOKEN_WITH_CAMID(%d)", pkt[5], 136));
            return -3;
        }

        // The big-endian length counts bytes after the first four, so entries are scanned up to
        // index len+4. For example, length bytes 0x00, 0x0C give len 12, and the loop runs while
        // pos < 16.
        len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
        pos = 6;

        // Without a tag 9 entry the reply counts as a failure, with reason 1 unless a tag 10 entry
        // supplies another.
        responseCode = 1;
        failedReason = 1;
        modelID = 0;

        while (pos < len + 4) {
            // Each entry is a tag byte, a length byte and the value from pos+2; only the first
            // value byte is read. Tags compare as signed bytes, hence the cast for 0xe2.
            switch (pkt[pos]) {
                case 9:
                    responseCode = pkt[pos+2];
                    break;

                case 10:
                    failedReason = pkt[pos+2];
                    break;

                case 40:
                    modelID = pkt[pos+2];
                    break;
                case 1:
                    break;
                case (byte)0xe2:
                    Log.i(_TAG, "push is OK ?"+pkt[pos+2]);
                    break;
                default:
                    Log.e(_TAG, String.format("unknown variable 0x%x", pkt[pos]));
                    break;
            }

            // The loop advances by the header plus the unsigned length; for example tag 9 with
            // length 1 moves pos by 3.
            pos += (2 + Utility.toUnsigned(pkt[pos+1]));
        }

        Log.d(_TAG, "Parse done!");

        // Only a response code of 0 counts as success; the model id is used only for logging.
        if (0 == responseCode) {
            Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
            return 0;
        }
        else {
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }
}
