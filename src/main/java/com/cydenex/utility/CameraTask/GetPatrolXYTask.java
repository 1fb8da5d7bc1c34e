package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.utility.Utility;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

public class GetPatrolXYTask extends AsyncTask<String, Void, byte[]> {
    private Callback mCallBack;
    private final String _TAG ="GetPatrolXYTask";
    /**
     * Index k holds the point from TLV type 0x2D+k, so these five slots map to types 0x2D through
     * 0x31.
     */
    int[] coordinate_x = new int[5];
    int[] coordinate_y = new int[5];
    /**
     * If setChannel is never called, channel 0 is requested.
     */
    int liveingCh = 0;

    public GetPatrolXYTask (Callback cb) {
        mCallBack = cb;
    }

    public void setChannel(int ch){
        liveingCh = ch;
    }

    @Override
    protected byte[] doInBackground (String... params) {
        DatagramSocket sock_6037 = null;
        try {
            sock_6037 = new DatagramSocket();// use random UDP port
            sock_6037.setSoTimeout(10000);// 10 sec receive timeout
            // The fifteen put calls below fill this buffer exactly; bytes 2 and 3 are zeroed here
            // and patched with the body length afterwards.
            ByteBuffer bb = ByteBuffer.allocate(15) ;

            bb.put((byte)0xab);
            bb.put((byte)0xcd);
            bb.put((byte)0);
            bb.put((byte)0);

            bb.put((byte)1);
            bb.put((byte)0x23);
            bb.put((byte)0x01);
            bb.put((byte)0x01);
            // Only the low 8 bits of the channel are sent.
            bb.put((byte)liveingCh);
            bb.put((byte)0x32);
            bb.put((byte)0x01);
            bb.put((byte)0xa2);
            bb.put((byte)0xfe);
            bb.put((byte)0x01);
            bb.put((byte)0x00);

            bb.position(0);
            // bb.array() is the backing array; rewinding to position 0 and reading it out copies
            // the same 15 bytes into request.
            byte []pkt = bb.array();
            byte[] request = new byte[pkt.length];
            bb.get(request,0,request.length);

            // 15 minus the 4-byte prefix is 11, so bytes 2 and 3 become 0x00 and 0x0B.
            int bodyLen=request.length-4;
            request[2] = (byte)(bodyLen>>8);
            request[3] = (byte) (bodyLen&0xFF);
            try {
                InetAddress sysIP = InetAddress.getByName("127.0.0.1");
                DatagramPacket dpGetOsd = new DatagramPacket(request,request.length,sysIP,6037);

                try {
                    sock_6037.send(dpGetOsd);// send patrol settings request to local port 6037

                    // Buffer size for a single reply; bytes past the received length stay zero.
                    byte b[] = new byte[1514];
                    DatagramPacket dp = new DatagramPacket(b,b.length);
                    sock_6037.receive(dp);

                    // The finally block below still runs, so the socket is closed before the
                    // buffer is returned.
                    return(b);
                }catch (InterruptedIOException ie) {
                    Log.i(_TAG,"sock.receive timeout!!!");
                }catch (IOException ie) {
                    Log.e(_TAG,"IOException, ie = " + ie.toString());
                }
            }catch (UnknownHostException uhe) {
                Log.e(_TAG,"UnknownHostException, uhe = " + uhe.toString());
            }
        } catch (SocketException se) {
            Log.e(_TAG,"SocketException = " + se.toString());
        } finally {
            if(sock_6037!=null)sock_6037.close();
        }
        return(null);
    }

    @Override
    protected void onPostExecute (byte[] bytes) {
        if(bytes == null){
            Log.e ("william"," get xy rx = null ");
            mCallBack.onFail();
            return;
        }
        // Any nonzero value is treated the same; unlike GetPatrolNameTask, there is no admin case.
        int failedReason = parseReply(bytes);
        if (failedReason==0) {
            Log.e ("william","get xy f = 0 ");
            mCallBack.onPostExecute(coordinate_x, coordinate_y);
        }else {
            Log.e("william","get xy f = " + failedReason);
            mCallBack.onFail();
        }
    }

    /**
     * Uses the same header layout as GetPatrolNameTask but expects reply type 0x24. responseCode
     * starts at -1, so without a 0x09 TLV the result is failedReason.
     */
    int parseReply(byte[] pkt)
    {
        int responseCode = -1;
        int failedReason = 1;
        int modelId = 0;

        // 1. check magic id
        if ((pkt[0] != (byte)0xAB) || (pkt[1] != (byte)0xCD)) {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return (-1);
        }

        int messageFormatVersion = pkt[4];
        if (1 != messageFormatVersion) {
            Log.e(_TAG, String.format("message format version %d incorrect", messageFormatVersion));
            return (-2);
        }

        int messageType = pkt[5];
        if (0x24 != messageType ) {
            Log.e(_TAG, String.format("message type %d isn't GSS_MSG_MOTOR_GET_PATROL_SETTINGS_REP(%d)", messageType, 0x5F));
            return (-3);
        }

        //3. parse message's TLV
        int messageLength = (Utility.toUnsigned(pkt[2])<<8) + Utility.toUnsigned(pkt[3]);
        int idxMessage = 6;
        while (idxMessage < messageLength + 4) {
            // All case labels are below 0x80, so comparing them with a signed byte works without
            // casts.
            byte tlvType = pkt[idxMessage];
            int tlvLength = Utility.toUnsigned(pkt[idxMessage+1]);
            int idxTlvValue = idxMessage + 2;
            switch (tlvType) {
                case 0x01:
                    break;

                case 0x09:
                    responseCode = pkt[idxTlvValue];
                    break;

                case 0x0a:
                    failedReason = pkt[idxTlvValue];
                    break;

                case 0x28:
                    modelId = pkt[idxTlvValue];
                    break;

                case 0x2A:
                    Log.e ("william",String.format("MOVING_SPEED = 0x%x",pkt[idxTlvValue]));
                    break;
                case 0x2C:
                    Log.e ("william",String.format("PATROL_STAY_TIME = 0x%x",pkt[idxTlvValue]));
                    break;
                case 0x2D:
                    // The value bytes are passed in reverse order, which makes the total
                    // little-endian. The first value byte becomes y and the second becomes x, and
                    // the top two bytes are dropped. For example, the bytes 0x10 0x20 0x00 0x00
                    // give 0x00002010, so y is 0x10 and x is 0x20.
                    coordinate_y[0] = getTotalValue(pkt[idxTlvValue+3],pkt[idxTlvValue+2],pkt[idxTlvValue+1],pkt[idxTlvValue]) & 0xFF;
                    coordinate_x[0] = (getTotalValue(pkt[idxTlvValue+3],pkt[idxTlvValue+2],pkt[idxTlvValue+1],pkt[idxTlvValue]) >> 8)& 0xFF;
                    break;
                case 0x2E:
                    coordinate_y[1] = getTotalValue(pkt[idxTlvValue+3],pkt[idxTlvValue+2],pkt[idxTlvValue+1],pkt[idxTlvValue]) & 0xFF;
                    coordinate_x[1] = (getTotalValue(pkt[idxTlvValue+3],pkt[idxTlvValue+2],pkt[idxTlvValue+1],pkt[idxTlvValue]) >> 8)& 0xFF;
                    break;
                case 0x2F:
                    coordinate_y[2] = getTotalValue(pkt[idxTlvValue+3],pkt[idxTlvValue+2],pkt[idxTlvValue+1],pkt[idxTlvValue])& 0xFF;
                    coordinate_x[2] = (getTotalValue(pkt[idxTlvValue+3],pkt[idxTlvValue+2],pkt[idxTlvValue+1],pkt[idxTlvValue]) >> 8)& 0xFF;
                    break;
                case 0x30:
                    coordinate_y[3] = getTotalValue(pkt[idxTlvValue+3],pkt[idxTlvValue+2],pkt[idxTlvValue+1],pkt[idxTlvValue])& 0xFF;
                    coordinate_x[3] = (getTotalValue(pkt[idxTlvValue+3],pkt[idxTlvValue+2],pkt[idxTlvValue+1],pkt[idxTlvValue]) >> 8)& 0xFF;
                    break;
                case 0x31:
                    coordinate_y[4] = getTotalValue(pkt[idxTlvValue+3],pkt[idxTlvValue+2],pkt[idxTlvValue+1],pkt[idxTlvValue])& 0xFF;
                    coordinate_x[4] = (getTotalValue(pkt[idxTlvValue+3],pkt[idxTlvValue+2],pkt[idxTlvValue+1],pkt[idxTlvValue]) >> 8)& 0xFF;
                    // Success is returned as soon as the fifth point is read, skipping any later
                    // TLVs and the response-code check.
                    return 0;
                case 0x33:
                    Log.e ("william",String.format("PATROL_PONITS = 0x%x",pkt[idxTlvValue]));
                    break;

                default:
                    Log.e("william",String.format("msg_value ?? = 0x%x", tlvType));
                    break;
            }
            idxMessage += (2 + tlvLength);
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
     * Packs four bytes big-endian, with a as the most significant; for example, (0x01, 0x02, 0x03,
     * 0x04) gives 0x01020304. Masking with 0xFF stops sign extension: without it, a byte of 0x80
     * would set every higher bit.
     */
    public int getTotalValue(byte a, byte b, byte c, byte d) {

        int temp1 = a & 0XFF;
        int temp2 = b & 0XFF;
        int temp3 = c & 0XFF;
        int temp4 = d & 0XFF;

        temp1 <<=24;
        temp2 <<=16;
        temp3 <<=8;

        return (temp1 | temp2 | temp3 | temp4);
    }

    /**
     * onPostExecute receives the task's own field arrays, not copies.
     */
    public interface Callback{
        void onPostExecute(int[] coordinate_x,int[] coordinate_y);
        void onFail();
    }
}
