package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class SetHouseModePushAsyncTask extends AsyncTask<CameraData, Void, byte[]> {

    private final String _TAG = "HouseModePushAsyncTask";
    private Callback mCallBack;

    /**
     * onFinish gets true only when parseReply returns 0; a null reply or any nonzero result gives
     * false.
     */
    public interface Callback{
        void onFinish(boolean isSuccess);
    }

    /**
     * Set by doInBackground and read again in onPostExecute, so a task can be executed only once.
     */
    CameraData cd;
    String deviced_ID = SplashScreen.deviceId;
    ZwaveShareData shareData = ZwaveShareData.instance();

    public void setCallBack(Callback callBack) {
        mCallBack = callBack;
    }

    @Override
    protected byte[] doInBackground(CameraData... datas) {
        cd = datas[0];

        // This camera id returns null before any socket is opened, and onPostExecute then reports
        // a failure.
        if(cd.camId.equals("001001255")){
            return null;
        }

        final String registerId;
        String tmp = datas[0].registerId;
        // A missing or empty id on the camera falls back to the app-wide registration id; if that
        // is also null, nothing is sent and null is returned.
        if (tmp == null || tmp.equalsIgnoreCase(""))
            registerId = SplashScreen.registrationId;
        else
            registerId = tmp;
        final String camId = datas[0].camId;

        if (registerId != null) {
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                // A receive waiting more than 10 s throws SocketTimeoutException and is returned
                // as null in the timeout branch.
                sock.setSoTimeout(10000);
                // Returning here still runs the finally block, which closes the socket just
                // opened.
                if(datas[0].save_account == null || datas[0].save_password == null) {
                    return null;
                }

                // The request carries the new bit at once, e.g. 0x05 becomes 0x105, but
                // cd.push_event itself is changed only after a successful reply.
                final int push_event = datas[0].push_event | 0x100;

                byte[] buf = CameraRequestDataFactory.setHouseModePush(cd.camId,datas[0].save_account,datas[0].save_password,datas[0].name,push_event);

                try{
                    InetAddress server_addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket msg = new DatagramPacket(buf, buf.length, server_addr, 6037);
                    try {
                        sock.send(msg);
                        Log.e(_TAG, "SetHouseModePushAsyncTask sock has send...");

                        byte[] receivedBuf = new byte[1024];
                        DatagramPacket receive_msg = new DatagramPacket(receivedBuf, receivedBuf.length);
                        sock.receive(receive_msg);

                        Log.e(_TAG, "SetHouseModePushAsyncTask sock has received...");
                        sock.close();
                        return receivedBuf;
                    } catch (InterruptedIOException iioe) {
                        Log.e(_TAG, "SetHouseModePushAsyncTask sock.receive timeout!!!");
                        return null;
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = "+ie.toString());
                        return null;
                    }
                }catch (UnknownHostException uhe){
                    Log.e(_TAG, "UnknownHostException, uhe = "+uhe.toString());
                    return null;
                }
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = "+e.toString());
                return null;
            } finally {
                if (sock != null){
                    sock.close();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(byte[] rxMsg) {
        boolean isSuccess = false;
        if (rxMsg != null) {
            int failedReason = parseReply(rxMsg);

            if (failedReason == 0) {
                AppErrorReporter.reportLog("SetHouseModePushAsyncTask success, camId:" + cd.camId);
                // Only after the camera confirms is the bit copied into cd, the shared cache and
                // Realm, so a failed request leaves the stored value as it was.
                cd.push_event |= 0x100;

                Log.e(_TAG, "設置 house mode push 成功 cd.push_event : " + cd.push_event + " came id  =" + cd.camId );
                shareData.updateCamera2DB(cd.camId, cd);

                Realm mRealm = Realm.getDefaultInstance();
                mRealm.executeTransaction(r -> {
                    //select target item
                    RealmQuery<CameraInfo> query = r.where(CameraInfo.class).equalTo("camId", cd.camId);
                    CameraInfo info = query.findFirst();

                    if (info != null){
                        info.setPush_event(cd.push_event);
                    }
                });
                mRealm.close();
            } else {
                AppErrorReporter.reportLog("SetHouseModePushAsyncTask fail get rxMsg, camId:" + cd.camId +", failReason:"+failedReason);
                Log.e(_TAG, "設置 house mode push 失敗 failedReason : " + failedReason + " came id  =" + cd.camId );
            }
            if (mCallBack != null)
                mCallBack.onFinish(failedReason == 0 ? true : isSuccess);

        } else {
            AppErrorReporter.reportLog("SetHouseModePushAsyncTask fail, rxMsg == null, camId:" + cd.camId);
            Log.e(_TAG, "rxMsg = null 設置 house mode push 失敗 cd.push_event : " + cd.push_event + " came id  =" + cd.camId);
            if (mCallBack != null)
                mCallBack.onFinish(false);
        }

    }

    /**
     * Same TLV walk as the other camera tasks, except that the version byte is pkt[4] and the type
     * must be 136; it returns -1 to -3 for header errors, otherwise 0 or the fail reason, which is
     * 1 when tag 10 is missing.
     */
    int parseReply(byte[] pkt) {

        if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (1 != pkt[4]) {
            Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
            return -2;
        }

        int type = Utility.toUnsigned(pkt[5]);
        if (136 != type) {
            Log.e(_TAG, String.format("message type %d isn't GSS_MSG_REGISTER_TOKEN_WITH_CAMID(%d)", pkt[5], 136));
            return -3;
        }

        int msgLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
        int offset = 6;
        byte responseCode = 1;
        byte modelID = 0;
        byte failedReason = 1;
        int dataLen;

        while (offset < msgLen) {
            //parse each TLV
            switch (pkt[offset]) {
                case 40:
                    modelID = pkt[offset + 2];
                    break;
                case 9:
                    responseCode = pkt[offset + 2];
                    break;
                case 10:
                    failedReason = pkt[offset + 2];
                    break;
                case 1:
                    // known tag, nothing to read
                    break;
                // pkt[offset] is a signed byte, so the label must be cast to byte (-30) for a 0xe2
                // tag to match.
                case ((byte)0xe2):
                    Log.i(_TAG, "push is OK ?" + pkt[offset + 2]);
                    break;
                default:
                    Log.e(_TAG, String.format("unknown variable 0x%x", pkt[offset]));
                    break;
            }
            // The length is read for every tag, including unknown ones, so the walk can step over
            // values it does not read.
            dataLen = Utility.toUnsigned(pkt[offset + 1]);
            offset += 2;
            offset += dataLen;
        }

        Log.d(_TAG, "Parse done!");
        if (responseCode == 0 ){
            Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
            return 0;
        } else{
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }

    }
}
