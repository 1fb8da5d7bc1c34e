package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.Utility;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public class GetPatrolNameTask extends AsyncTask<String, Void, byte[]> {
    /**
     * Receives exactly one outcome per run: the name list, an admin error (older reply format
     * only), or a plain failure.
     */
    private Callback mCallBack;
    private final String _TAG = "GetPatrolNameTask";
    /**
     * Kept as a field so the success path can close and null it before returning, and the finally
     * block closes it on every other path.
     */
    private DatagramSocket sock_6037 = null;
    private CameraData cd;
    /**
     * Filled in reply order by parsePTZName or readData and never cleared; since an AsyncTask runs
     * once, it holds only this run's names.
     */
    private ArrayList<String> patrolNameArray;
    /**
     * Sent only in the newer request format; the older request carries just the camera id.
     */
    private int liveingCh;

    public GetPatrolNameTask (CameraData cd, int liveingCh,Callback cb) {
        this.cd = cd;
        this.liveingCh = liveingCh;
        mCallBack = cb;
        patrolNameArray = new ArrayList<>();
    }

    @Override
    protected void onPreExecute () {
        super.onPreExecute();
    }

    @Override
    protected byte[] doInBackground (String... params) {
        String uid = cd.camId;
        try {
            sock_6037 = new DatagramSocket();                           // use random UDP port
            sock_6037.setSoTimeout(43000);                              // 43 sec receive timeout

            // The request format must match the parse branch in onPostExecute, which repeats this
            // same isSupportNewEncrypt test.
            byte[] request = CameraRequestDataFactory.getPatrolNameRequest(uid);
            if(CameraUtils.isSupportNewEncrypt(cd.function_bits)){
                request = CameraRequestDataFactory.getNewPatrolNameRequest(uid,liveingCh);
            }
            Log.i(_TAG, "info camid  =" + uid);
            try {
                InetAddress sysIP = InetAddress.getByName("127.0.0.1");
                DatagramPacket dpGetPatrol = new DatagramPacket(request, request.length, sysIP, 6037);

                try {
                    sock_6037.send(dpGetPatrol);                        // send patrol name request to local port 6037

                    // The full 1024-byte buffer is returned, trailing zeros included, so the
                    // parsers rely on length fields inside the reply rather than on
                    // dp.getLength().
                    byte msg[] = new byte[1024];
                    DatagramPacket dp = new DatagramPacket(msg, msg.length);
                    sock_6037.receive(dp);
                    // Nulling after close keeps the finally block from closing the socket a second
                    // time.
                    sock_6037.close();
                    sock_6037 = null;
                    return msg;
                }
                catch (InterruptedIOException ie) {
                    Log.i(_TAG, "b sock.receive timeout!!!");
                    return null;
                }
                catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                    return null;
                }
                catch (NullPointerException ne) {
                    Log.e(_TAG, "NULL_Exception, ie = " + ne.toString());
                    return null;
                }
                catch (ArrayIndexOutOfBoundsException ae) {
                    Log.e(_TAG, "ArrayIndexOutOfBoundsException, ie = " + ae.toString());
                    return null;
                }
                finally {
                    if (sock_6037 != null) {
                        sock_6037.close();
                        sock_6037 = null;
                    }
                }
            }
            catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            }
        }
        catch (SocketException se) {
            Log.e(_TAG, "SocketException = " + se.toString());
        }
        // Reached only when creating the socket or resolving the address fails.
        return null;
    }

    @Override
    protected void onPostExecute (byte[] bytes) {
        // Null covers every failure in doInBackground, so no admin error can be reported from that
        // stage.
        if(bytes == null){
            mCallBack.onFail();
            return;
        }

        if(CameraUtils.isSupportNewEncrypt(cd.function_bits)){
            CameraFailReasonParseData cfrpd = new CameraFailReasonParseData(bytes);
            if (cfrpd.failReason==0){
                parsePTZName(cfrpd.GSScMessage);
                mCallBack.onPostExecute(patrolNameArray);
            }else {
                mCallBack.onFail();
            }
            return;
        }

        // In the older format, 0 means success, negative values mean a bad header, and anything
        // else is the device's failure reason.
        int failedReason = parseReply(bytes);
        Log.e ("william","GetPatrolNameTask failedReason = " +failedReason);

        if (failedReason == 0) {
            mCallBack.onPostExecute(patrolNameArray);
        }else if ((failedReason== ADMIN_FAIL)){
            mCallBack.onAdminError();
        }else {
            mCallBack.onFail();
        }
    }

    /**
     * Only messages of type 0x30 are read. In each 0x4d TLV, the first value byte is an unsigned
     * channel and the rest is the name. For example, the value bytes 0x02 'A' 'B' give channel 2
     * and the name formatted from "AB". The channel is only logged, so list positions follow TLV
     * order.
     */
    private void parsePTZName(GSScMessage msg){
        if(msg.getMsgType()==(byte)0x30){
            for(TLV tlv:msg.getTlvs()){
                if(tlv.getType()==0x4d){
                    String tempName    ;
                    byte[] nameByte;
                    ByteBuffer gbuf = ByteBuffer.wrap(tlv.getBuffer());
                    int channel = ((int)gbuf.get())&0xFF;
                    int nameLength = gbuf.remaining();
                    nameByte = new byte[nameLength];
                    gbuf.get(nameByte, 0, nameLength);
                    tempName = StringUtils.nameFormat(nameByte);
                    Log.d("EricTest","parsePTZName channel:"+channel+", tempName:"+tempName);
                    patrolNameArray.add(tempName);
                }
            }
        }
    }

    final int ADMIN_FAIL = 0x1a;
    /**
     * The reply header is two magic bytes, a big-endian length for everything after byte 3, a
     * version in byte 4 and a type in byte 5; TLVs start at byte 6.
     */
    int parseReply(byte[] pkt)
    {
        // Both start at 1 so that a reply lacking these TLVs counts as a failure.
        int responseCode = 1;
        int failedReason = 1;
        int modelId = 0;
        int errorCode = 0;

        // 1. check magic id
        if ((pkt[0] != -85) || (pkt[1] != -51)) {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return (-1);
        }
        int messageFormatVersion = pkt[4];
        if (1 != messageFormatVersion) {
            Log.e(_TAG, String.format("message format version %d incorrect", messageFormatVersion));
            return (-2);
        }

        byte messageType = pkt[5];
        // Without toUnsigned, a type byte of 254 would read as -2 and never match.
        if (254 != Utility.toUnsigned(messageType)) {
            Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", messageType, 254));
            return (-3);
        }

        //3. parse message's TLV
        int messageLength = (Utility.toUnsigned(pkt[2])<<8) + Utility.toUnsigned(pkt[3]);
        int idxMessage = 6;
        while (idxMessage < messageLength + 4) {
            // tlvType is sign-extended, so the case labels are cast to byte; this lets 0xF9, which
            // reads as -7, still match.
            int tlvType = pkt[idxMessage];
            // Each TLV has a one-byte length, read unsigned so that 200 is not taken as -56.
            int tlvLength = Utility.toUnsigned(pkt[idxMessage+1]);
            int idxTlvValue = idxMessage + 2;
            switch (tlvType) {
                case (byte)0x09:
                    responseCode = pkt[idxTlvValue];
                    break;
                case (byte)0x0A:
                    failedReason = pkt[idxTlvValue];
                    break;
                case (byte)0x66:
                    errorCode = (Utility.toUnsigned(pkt[idxTlvValue]) <<8) + Utility.toUnsigned(pkt[idxTlvValue+1]);
                    break;
                // embedded patrol name records
                case (byte)0xF9:
                    // The 0xF9 value is copied out and walked by readData as its own record list.
                    byte[] g = Arrays.copyOfRange(pkt, idxTlvValue, (idxTlvValue + tlvLength));
                    readData(g);
                    break;
            }
            idxMessage += (2 + tlvLength);
        }
        // a nonzero error code TLV marks the reply as failed
        if (errorCode != 0) {
            // An error code forces failure and becomes the returned reason only if the device sent
            // reason 0. For example, reason 0 with errorCode 0x0102 returns 258.
            responseCode = 1;
            if (failedReason == 0) {
                failedReason = errorCode;
            }
        }
        Log.d(_TAG, "Parse done!");
        if (responseCode == 0) {
            Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
            return 0;
        }
        else {
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }

    /**
     * Walks nested records, each with a 2-byte big-endian type, a 2-byte big-endian length, and
     * the value; each step skips 4 plus that length. In type 0x7b records, byte 7 is logged as the
     * channel and the name runs from offset 8 up to offset length+3. For example, a length of 20
     * takes bytes 8 through 22 of the record.
     */
    private void readData(byte[] data) {
        int idxTlvType = 0;
        while( idxTlvType < data.length ) {
            int ss = (Utility.toUnsigned(data[idxTlvType])<<8) + Utility.toUnsigned(data[idxTlvType+1]);
            int tlv_length = (Utility.toUnsigned(data[idxTlvType+2]) <<8) +
                    Utility.toUnsigned(data[idxTlvType+3]);
            if (ss == 0x7b) {
                Log.e ("william", "size = " + tlv_length);
                Log.e("william", "CH = "+ Utility.toUnsigned(data[idxTlvType+7]));
                String tempName = StringUtils.nameFormat(Arrays.copyOfRange(data, idxTlvType + 8, tlv_length + idxTlvType + 8 - 5 ));
                patrolNameArray.add(tempName);
                Log.e ("william", " channel name = " + tempName);

            }
            idxTlvType +=(tlv_length+2+2);

        }
    }

    /**
     * The task calls exactly one of these methods from onPostExecute on the UI thread.
     */
    public interface Callback{
        void onPostExecute(ArrayList<String> patrolName);
        void onFail();
        void onAdminError();
    }
}
