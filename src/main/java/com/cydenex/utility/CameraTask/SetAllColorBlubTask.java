package com.cydenex.utility.CameraTask;

import android.graphics.Color;
import android.os.AsyncTask;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.ColorBulb.ColorBulbDataSet;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Objects;

public class SetAllColorBlubTask extends AsyncTask<CameraData, Void, byte[]> {

    /**
     * Log tag used by every LogUtils call in this class.
     */
    private final String _TAG = "SetAllColorBlubTask";

    private final int mColorValue;
    private final int mWarmValue;
    private final int mCoolValue;
    /**
     * When false, only the brightness block is sent and colorRGBArray is left out of
     * multiLevelData.
     */
    private final boolean isSendColorValue;

    /**
     * Single-byte channel values taken from the three source ints in the constructor;
     * setColorArray writes them into the payload and updateValuesInDevice stores them locally.
     */
    private int colorRedValue;
    private int colorGreenValue;
    private int colorBlueValue;
    private int colorWarmValue;
    private int colorCoolValue;

    private final CallBack mCallBack;
    private final ColorBulbDataSet mDataSet;

    /**
     * Fixed arrays passed whole as TLV values in doInBackground; colorRGBArray and
     * multiLevelAction are patched in place before use.
     */
    private int[] channel_number = new int[] { 6, 0};
    private int[] reqSetType = new int[] { 1, 0,0,0,0};
    /**
     * Pairs starting at index 4 hold an index and a value; setColorArray overwrites the values at
     * 5, 7, 9, 11 and 13 (warm, cool, red, green, blue), so the 0xFF, 55 and 53 here are never
     * sent.
     */
    private int[] colorRGBArray = {13, 0x33, 5, 5, 0,
            0, 1, 0,2,0xFF,3,55,4,53};
    /**
     * Index 3 is a length slot that composeMultiLevelData fills per block.
     */
    private int[] multiLevelHeader = {0, 0xDD, 0, 7};

    /**
     * Index 3 holds the brightness; it stays 99 when the requested brightness is exactly 100.
     */
    private int[] multiLevelAction = {3, 38, 1, 99};
    private int[] multiLevelData;
    private int[] mNodeIdArray;
    private String camID = "";

    /**
     * All payload building is done here, so changes to dataSet after construction are not sent.
     */
    public SetAllColorBlubTask(ColorBulbDataSet dataSet, CallBack callBack){
        mDataSet = dataSet;
        mCallBack = callBack;
        mColorValue = dataSet.colorHSV;
        mWarmValue = dataSet.warmWhite;
        mCoolValue = dataSet.coolWhite;
        this.isSendColorValue = dataSet.isSendColorValue;

        colorRedValue = Color.red(mColorValue);
        colorGreenValue = Color.green(mColorValue);
        colorBlueValue =  Color.blue(mColorValue);
        // Warm and cool are packed ints; like colorHSV, only their low byte (the blue channel) is
        // used, e.g. 0x00FFA0 gives 0xA0.
        colorWarmValue =  Color.blue(mWarmValue);
        colorCoolValue =  Color.blue(mCoolValue);
        // Must run after the five channel values are set, since it copies them into the payload.
        setColorArray();

        // Must run before composeMultiLevelData, which inserts mNodeIdArray into both blocks.
        setmNodeIdArray(dataSet.nodeIdArray);

        //change COMMAND_CLASS_SWITCH_MULTILEVEL data
        if(dataSet.brightnessProgress != 100 )
            multiLevelAction[3] = dataSet.brightnessProgress;

        composeMultiLevelData();
    }

    /**
     * onComplete is called for a zero response code, onSomeSuccess only when more than one node
     * was targeted and the reply is not a success, onError otherwise.
     */
    public interface CallBack{
        void onComplete();
        void onError(int errorCode);
        void onSomeSuccess(ArrayList<Integer> errorNodeIdList);
    }

    /**
     * Prefixes the ids with their count, so nodes 5 and 7 give {2, 5, 7}; an empty list gives {0}.
     */
    private void setmNodeIdArray(ArrayList<Integer> nodeIdArray){
        int[] mArray = new int[nodeIdArray.size()+1];
        mArray[0] = nodeIdArray.size();
        int i = 1;
        for (Integer nodeID: nodeIdArray)
            mArray[i++] = nodeID;
        this.mNodeIdArray = mArray;
    }

    private void setColorArray(){
        colorRGBArray[5]  = colorWarmValue;
        colorRGBArray[7]  = colorCoolValue;

        colorRGBArray[9] =  colorRedValue;
        colorRGBArray[11] =  colorGreenValue;
        colorRGBArray[13] =  colorBlueValue;
    }

    /**
     * Each block is header, node list, then body, and index 3 is overwritten with the element
     * count after the 4 header entries. With nodes {2, 5, 7}, block A is 4+3+14 = 21 long with [3]
     * = 17, and block B is 4+3+4 = 11 long with [3] = 7. Specific models get only one block; other
     * models get A followed by B when color is sent.
     */
    private void composeMultiLevelData(){

        //multilevel包含了[header - color] + [header - brigtness]
        int[] multiLevelDataA = addAll(addAll(multiLevelHeader, mNodeIdArray), colorRGBArray);
        multiLevelDataA[3] = multiLevelDataA.length -4;
        int[] multiLevelDataB = addAll(addAll(multiLevelHeader, mNodeIdArray), multiLevelAction);
        multiLevelDataB[3] = multiLevelDataB.length -4;

        if(mDataSet.isSpecificModel())
            multiLevelData = isSendColorValue ?  multiLevelDataA : multiLevelDataB ;
        else
            multiLevelData = isSendColorValue ? addAll(multiLevelDataA,multiLevelDataB) : multiLevelDataB ;
    }

    /**
     * Returns a new array even when one side is null, so the shared field arrays are never handed
     * out and altered through the result.
     */
    public int[] addAll(final int[] array1, final int[] array2) {
        if (array1 == null) {
            return clone(array2);
        } else if (array2 == null) {
            return clone(array1);
        }
        final int[] joinedArray = new int[array1.length + array2.length];
        System.arraycopy(array1, 0, joinedArray, 0, array1.length);
        System.arraycopy(array2, 0, joinedArray, array1.length, array2.length);
        return joinedArray;
    }

    public int[] clone(final int[] array) {
        if (array == null) {
            return null;
        }
        return array.clone();
    }

    /**
     * The reply is the whole 1024-byte buffer, not trimmed to the received length, so trailing
     * bytes after the reply are zero.
     */
    @Override
    protected byte[] doInBackground(CameraData... datas) {
        //GSScMessage
        final byte head = (byte)0xAB;
        final byte msg_type = (byte)0xCD;
        final byte msg_len_hi = 0;
        final byte msg_len_lo = 0;
        final byte version = 2;
        final byte msg_end = (byte)0xFE;

        // Saved for updateValuesInDevice, which skips all work while camID is empty.
        camID = datas[0].camId;
        DatagramSocket sock = null;
        // put data to ByteArrayList.list
        try {
            sock = new DatagramSocket();
            // A receive waiting longer than 15 s throws SocketTimeoutException, a subclass of
            // InterruptedIOException, and ends in the timeout branch below as null.
            sock.setSoTimeout(15000);

            // ByteArrayList.list is static, so it is replaced with a new list here before any
            // bytes are appended.
            ByteArrayList.list = new ArrayList<>();
            ByteArrayList.list.add(head);
            ByteArrayList.list.add(msg_type);
            // Placeholder length bytes, patched once the full size is known.
            ByteArrayList.list.add(msg_len_hi);
            ByteArrayList.list.add(msg_len_lo);
            ByteArrayList.list.add(version);

            ByteArrayList.add2( 0xFD);
            ByteArrayList.add2(1, channel_number, 1);
            ByteArrayList.add2(2, datas[0].camId);
            ByteArrayList.add2(14, datas[0].save_account);
            ByteArrayList.add2(15, datas[0].save_password);
            ByteArrayList.add2(248, reqSetType, reqSetType.length);
            ByteArrayList.add2(249, multiLevelData, multiLevelData.length);

            ByteArrayList.list.add(msg_end);

            int len = ByteArrayList.list.size();
            // The length excludes the four leading bytes (head, type and the two length bytes);
            // e.g. a 120-byte list gives 116, written as 0x00 and 0x74.
            int body_len = len - 4;
            ByteArrayList.list.set(2, (byte)(body_len >> 8));
            ByteArrayList.list.set(3, (byte)(body_len & 0xFF));
            byte[] buf = ByteArrayList.getByteArray();

            try{

                InetAddress server_addr = InetAddress.getByName("127.0.0.1");
                DatagramPacket msg = new DatagramPacket(buf, len, server_addr, 6037);
                try {
                    sock.send(msg);
                    LogUtils.w(_TAG, "=================Send=================");
                    LogUtils.i(_TAG, "sock.send!!!");

                    byte[] receivedBuf = new byte[1024];
                    DatagramPacket receive_msg = new DatagramPacket(receivedBuf, receivedBuf.length);
                    sock.receive(receive_msg);

                    // The finally block closes the socket again on every path, including this
                    // return.
                    sock.close();
                    return receivedBuf;
                } catch (InterruptedIOException iioe) {
                    LogUtils.i(_TAG, "b sock.receive timeout!!!");
                    return null;
                } catch (IOException ie) {
                    LogUtils.e(_TAG, "IOException, ie = " + ie.toString());
                    return null;
                }
            }catch (UnknownHostException uhe){
                LogUtils.e(_TAG, "UnknownHostException, uhe = " +uhe.toString());
                return null;
            }
        } catch (SocketException e) {
            LogUtils.e(_TAG, "SocketException = "+e.toString());
            return null;
        } finally {
            if (sock != null){
                sock.close();
            }
        }
    }

    @Override
    protected void onPostExecute(byte[] rxMsg) {
        // A null result covers timeout, send or receive failure and socket setup failure alike,
        // all reported as error code 0.
        if(rxMsg == null) {
            LogUtils.i(_TAG, "onPostExecute: null");
            mCallBack.onError(0);
            return;
        }

        LogUtils.i(_TAG, "onPostExecute: get reply");
        CameraFailReasonParseData parseData = new CameraFailReasonParseData(rxMsg);

        if(parseData.responseCode == 0 ){
            try{
                // A failure here is only printed; onComplete is still called because the camera
                // already accepted the change.
                updateValuesInDevice();
            }catch (Exception e){
                e.printStackTrace();
            }

            mCallBack.onComplete();
        }else{
            // For several nodes a failure may be partial, so the ids of failed nodes are pulled
            // from the reply instead of using one fail reason.
            if(mDataSet.nodeIdArray.size()>1){
                // failed node ids are listed in TLV 0xEC inside TLV 0xF9
                ArrayList<Integer> nodeFailIdList = new ArrayList<>();

                GSScMessage gssMsg = new GSScMessage(rxMsg);
                for (TLV tlv : gssMsg.getTlvs()) {
                    if (tlv.getType() == 0xf9) {
                        for (TLV subTlv : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                            if (subTlv.getType() == 0xEC) {
                                ByteBuffer buffer = ByteBuffer.wrap(subTlv.getBuffer());
                                while (buffer.hasRemaining()){
                                    // Each byte of the 0xEC value is one node id read unsigned, so
                                    // 0xC8 becomes 200.
                                    int nodeID = (int)(buffer.get()) & 0xFF;
                                    nodeFailIdList.add(nodeID);
                                    LogUtils.i(_TAG, "Multi Fail node ID: " + nodeID);
                                }
                            }
                        }
                    }
                }

                mCallBack.onSomeSuccess(nodeFailIdList);
            }else{
                mCallBack.onError(parseData.failReason);
            }
        }
    }

    /**
     * Only a single-node request on a known camera changes stored data, so the loop below runs at
     * most once. requireNonNull throws when the camera row is missing, and onPostExecute catches
     * that.
     */
    private void updateValuesInDevice(){
        if(camID.equals(""))
            return;

        if (mDataSet.nodeIdArray.size() != 1)
            return;

        Realm realm = Realm.getDefaultInstance();
        try {

        for (Integer nodeID: mDataSet.nodeIdArray) {
            //select target item
            RealmQuery<CameraInfo> query = realm.where(CameraInfo.class)
                    .equalTo("camId", camID);
            CameraInfo realmCameraInfo = query.findFirst();
            final DeviceInfo realmDeviceInfo = Objects.requireNonNull(realmCameraInfo).realmGet$deviceInfoList().where()
                    .equalTo("node_id", nodeID)
                    .findFirst();

            //change local value now,
            if (realmDeviceInfo != null){
                realm.executeTransaction(r -> {
                    for (CmdClassInfo cmd: realmDeviceInfo.realmGet$cmdClassList()) {
                        if(cmd.getCmd_class() == 38){
                            byte[] data = cmd.getParameters();
                            // Stores brightnessProgress as given, so a request of 100 is saved as
                            // 100 even though 99 was sent.
                            data[0] = (byte)mDataSet.brightnessProgress;
                            cmd.setParameters(data);
                            LogUtils.i(_TAG, "updateValuesInDevice: change COMMAND_CLASS_SWITCH_MULTILEVEL");
                        } else if (cmd.getCmd_class() == 51){
                            byte[] parameters = cmd.getParameters();
                            // The first parameter byte says which channel the entry holds; values
                            // outside 0 to 4 leave the array as it was, but it is still written
                            // back.
                            switch (parameters[0]) {
                                //index 0:warm, 1:coldWhite, 2:red, 3:green, 4:blue
                                case 0: parameters[1] = (byte) colorWarmValue;
                                    break;
                                case 1: parameters[1] = (byte)colorCoolValue;
                                    break;
                                case 2:
                                    parameters[1] = (byte)colorRedValue;
                                    break;
                                case 3:
                                    parameters[1] = (byte)colorGreenValue;
                                    break;
                                case 4:
                                    parameters[1] = (byte)colorBlueValue;
                                    break;
                            }

                            cmd.setParameters(parameters);
                            LogUtils.i(_TAG, "updateValuesInDevice: change COMMAND_CLASS_COLOR_CONTROL");
                        }
                    }
                });
            }
        }

        } finally {
            realm.close();
        }
    }

    /**
     * Returns 0 on success, -1 to -3 for a wrong magic, version or type, and otherwise the 0x0a
     * fail reason, which is 1 when that tag is absent. TLVs start at offset 6, each as a type
     * byte, an unsigned length byte and that many value bytes.
     */
    int parseReply(byte[] pkt) {

        if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
            LogUtils.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (1 != pkt[6]) {
            LogUtils.e(_TAG, String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }

        int type = Utility.toUnsigned(pkt[5]);
        if (254 != type) {
            LogUtils.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
            return -3;
        }

        int msgLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
        int offset = 6;
        byte responseCode = 1;
        byte modelID = 0;
        byte failedReason = 1;
        int dataLen;
        boolean timeoutError = false;

        // The walk stops once offset reaches the two-byte length read from pkt[2] and pkt[3], and
        // offset is counted from the start of the packet.
        while (offset < msgLen) {
            //parse each TLV
            switch (pkt[offset]) {
                case 0x09:
                    responseCode = pkt[offset + 2];
                    break;
                case 102: // 0x66
                    // A nonzero two-byte value under tag 0x66 sets timeoutError, which later
                    // forces responseCode and failedReason to 0 so that a success is returned.
                    timeoutError = ((Utility.toUnsigned(pkt[offset + 2]) << 8) + Utility.toUnsigned(pkt[offset + 3])) != 0;
                    break;
                case 0x0a:
                    failedReason = pkt[offset + 2];
                    break;
            }
            dataLen = Utility.toUnsigned(pkt[offset + 1]);
            offset += 2;
            offset += dataLen;
        }

        if (timeoutError) {
            responseCode = 0;
            failedReason = 0;
        }

        LogUtils.d(_TAG, "Parse done!");
        if (responseCode == 0 ){
            LogUtils.i(_TAG, String.format("Play success! modelID = %d", modelID));
            return 0;
        } else{
            LogUtils.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }

    }
}
