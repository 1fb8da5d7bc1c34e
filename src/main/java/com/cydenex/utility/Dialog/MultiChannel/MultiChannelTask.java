/*
 * Sends one switch or stop command for a device through a local UDP service and reports the
 * outcome through a callback. The constructor picks a command frame from the request in mData and
 * fills in its node, channel, class and value bytes. doInBackground wraps that frame in a request
 * packet, sends it to the loopback port and waits for one reply. onPostExecute runs parseReply on
 * the reply, and on success writes the new value into the stored device record before calling
 * back. onError gets the requested value when no reply came, and the earlier value when the reply
 * reports failure.
 */
package com.cydenex.utility.Dialog.MultiChannel;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class MultiChannelTask extends AsyncTask<CameraData, Void, byte[]> {
    private static final String _TAG = "SwitchMultiLevelTask";
    private CameraData mCameraData;
    private int[] reqType = {0x01, 0x00, 0x00, 0x00, 0x00 };
    int[] channel_number = { 0x08, 0x00
    };

    /**
     * Default frame for a single-channel set: init() fills index 4 with the node, 9 with the
     * channel, 10 with the command class and 12 with the value.
     */
    private int[] sendData = {0x00, 0xca, 0x00, 0x09, 0x17, 0x07, 0x60, 0x0d, 0x00, 0x01, 0x25, 0x01, 0xff};

    private int[] sendSwitchBinaryData = {0x00, 0xca, 0x00, 0x05, 0x63, 0x03, 0x25, 0x01, 0xff};

    private int[] sendSwitchMultilevelData = {0x00, 0xca, 0x00, 0x05, 0x63, 0x03, 0x26, 0x01, 0xff};
    /**
     * The stop frame is one byte shorter and has no value slot.
     */
    private int[] sendStopMultilevelData = {0x00, 0xca, 0x00, 0x08, 0x17, 0x06, 0x60, 0x0d, 0x00, 0x01, 0x26, 0x05};

    private String camID = "";
    private int mChannelNum;
    private Callback mCallback;
    /**
     * Holds the requested value, despite its name; backupValue holds the earlier value that is
     * passed to onError when the reply reports failure.
     */
    private int currentValue;
    private int backupValue;
    private MultiChannelData mData;
    public interface Callback {
        void onError(int channel,  int value);
        void onSuccess();
    }
    public MultiChannelTask(MultiChannelData data, Callback callback) {
        mChannelNum = data.getChannel();
        mData = data;
        mCallback = callback;
        currentValue = data.getValue();
        backupValue = data.getCurrentValue();
        // Master requests use the whole-node frame; any other request uses the stop frame if it is
        // a stop, otherwise the channel frame already in sendData.
        if(data.isMaster()) {
            initMasterTask();
        } else {
            if(data.isStop()) {
                initStopTask();
            }else {
                init();
            }
        }
    }

    private void initStopTask() {
        this.sendStopMultilevelData[4] = mData.getNodeId();  // Node ID
        this.sendStopMultilevelData[9] = mData.getChannel(); // Channel ID
        this.sendStopMultilevelData[10] = mData.getCmdClass(); // sub command class
        this.sendData = this.sendStopMultilevelData;
    }
    private void initMasterTask() {
        this.sendSwitchBinaryData[4] = mData.getNodeId();  // Node ID
        this.sendSwitchBinaryData[6] = mData.getCmdClass(); // sub command class
        this.sendSwitchBinaryData[8] = mData.getValue();  // set value
        this.sendData = this.sendSwitchBinaryData;
    }
    /**
     * Example: node 5, channel 2, class 0x25 and value 0xff leave sendData with 0x05 at [4], 0x02
     * at [9], 0x25 at [10] and 0xff at [12]; all other bytes keep the template.
     */
    private void init() {
        this.sendData[4] = mData.getNodeId();  // Node ID
        this.sendData[9] = mData.getChannel(); // Channel ID
        this.sendData[10] = mData.getCmdClass(); // sub command class
        this.sendData[12] = mData.getValue();  // set value
    }

    @Override
    protected byte[] doInBackground(CameraData... cameraData) {
        byte[] pkt;
        // Only the first argument is used; its camId is kept for the database update after the
        // reply.
        mCameraData = cameraData[0];
        camID = mCameraData.camId;
        DatagramSocket sock = null;
        try {
            sock = new DatagramSocket();
            sock.setSoTimeout(30 * 1000); // timeout value is 30 seconds
            // ByteArrayList.list is static and is replaced for each packet. The header is the
            // magic bytes 0xab 0xcd, two length bytes patched below, then 0x02.
            ByteArrayList.list = new ArrayList<>();

            ByteArrayList.list.add((byte) 0xab);
            ByteArrayList.list.add((byte) 0xcd);
            ByteArrayList.list.add((byte) 0x00);
            ByteArrayList.list.add((byte) 0x00);
            ByteArrayList.list.add((byte) 0x02);

            ByteArrayList.add2(0xfd);
            ByteArrayList.add2(1, channel_number, 1);
            ByteArrayList.add2(2, cameraData[0].camId);

            ByteArrayList.add2(14, cameraData[0].save_account);
            ByteArrayList.add2(15, cameraData[0].save_password);

            // The request type goes under tag 0xf8 and the command frame under tag 0xf9, and the
            // body is closed by 0xfe.
            ByteArrayList.add2(0xf8, reqType, reqType.length);
            ByteArrayList.add2(0xf9, sendData, sendData.length);

            ByteArrayList.list.add((byte)0xfe);

            // The length field counts every byte after the first four, big-endian: a 300-byte list
            // stores 296 as 0x01, 0x28.
            int size = ByteArrayList.list.size();
            ByteArrayList.list.set(2, (byte)((size-4) >> 8) );
            ByteArrayList.list.set(3, (byte)((size-4) & 0xff) );
            pkt = ByteArrayList.getByteArray();

            try {
                InetAddress ipAddressObj = InetAddress.getByName("127.0.0.1");
                DatagramPacket packet = new DatagramPacket(pkt, size, ipAddressObj, 6037);

                try {
                    byte[] inBuf;
                    sock.send(packet);
                    inBuf = new byte[1024];
                    DatagramPacket p = new DatagramPacket(inBuf, inBuf.length);
                    sock.setReceiveBufferSize(1024);
                    // This blocks until one datagram arrives; after 30 seconds the timeout raises
                    // SocketTimeoutException, which is caught as InterruptedIOException below. The
                    // whole 1024-byte buffer is returned, so parseReply relies on the packet's own
                    // length field, not on the datagram size.
                    sock.receive(p);
                    sock.close();
                    return inBuf;
                } catch (InterruptedIOException e) {
                    Log.i(_TAG, "b sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }

            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            }
        } catch (SocketException se) {
            Log.e(_TAG, "SocketException = " + se.toString());
        } finally {
            if (sock != null) {
                sock.close();
            }
        }
        // Reached after any logged failure; onPostExecute treats null as no reply.
        return null;
    }

    @Override
    protected void onPostExecute(byte[] data) {
        if(data == null) {
            mCallback.onError(mChannelNum, currentValue);
        } else {
            // Any nonzero result, including the negative format errors, counts as failure.
            int resultID = parseReply(data);
            if(resultID == 0) {
                updateValuesInDevice();
                mCallback.onSuccess();
            } else {
                mCallback.onError(mChannelNum, backupValue);
            }
        }
    }

    private void updateValuesInDevice() {
        // Skipped for stop requests, which carry no new value, and when no camera id was recorded.
        if(!camID.equals("") && !mData.isStop()) {
            Realm mRealm;
            mRealm = Realm.getDefaultInstance();
            CameraInfo camera = mRealm.where(CameraInfo.class)
                    .equalTo("camId", camID)
                    .findFirst();
            RealmList<DeviceInfo> deviceInfoList = camera.realmGet$deviceInfoList();
            // If no device in this camera has the node id, nothing is written, but the refresh
            // below still fires.
            DeviceInfo deviceInfo = deviceInfoList.where().equalTo("node_id", mData.getNodeId()).findFirst();
            if(deviceInfo != null) {
                mRealm.executeTransaction(
                        realm -> {
                            RealmList<CmdClassInfo> cmdList = deviceInfo.realmGet$cmdClassList();
                            for (CmdClassInfo cmd : cmdList) {
                                // Master requests write byte 0 of the matching entry's parameters,
                                // and only for classes 0x25 and 0x26. Entries of class 0x60 are
                                // matched on the channel at byte 0 and the command class at byte
                                // 2, then get the value at byte 4.
                                if (cmd.getCmd_class() == mData.getCmdClass() && mData.isMaster()) {
                                    byte[] data = cmd.getParameters();
                                    if (cmd.getCmd_class() == 0x25) {
                                        data[0] = (byte) mData.getValue();
                                        cmd.setParameters(data);
                                    } else if (cmd.getCmd_class() == 0x26) {
                                        data[0] = (byte) mData.getValue();
                                        cmd.setParameters(data);
                                    }
                                    Log.i("DeviceTest", "updateValuesInDevice Command Class: " + mData.getCmdClass());
                                } else if (cmd.getCmd_class() == 0x60) { // multi channel command class
                                    byte[] data = cmd.getParameters();
                                    if (data[0] == mData.getChannel() && data[2] == mData.getCmdClass()) {
                                        data[4] = (byte) mData.getValue();
                                        cmd.setParameters(data);
                                        Log.i("DeviceTest", "updateValuesInDevice: COMMAND_CLASS_MULTI_CHANNEL:" + mData.getCmdClass() + ", channel:" + mData.getChannel() + " ,value:" + mData.getValue());
                                    }
                                }
                            }
                        });
            }
            mRealm.close();
            // Listeners are notified only after the transaction has committed and the Realm
            // instance is closed.
            ZwaveDeviceUpdateListener.instance().triggerRefreshData();
        }

    }
    /**
     * Returns 0 on success, -1 for bad magic bytes, -2 when byte 6 is not 0x01, -3 when byte 5 is
     * not 0xfe, and otherwise failedReason.
     */
    int parseReply(byte pkt[]) {
        if ((pkt[0] != (byte) 0xab) || (pkt[1] != (byte) 0xcd)) {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }
        int asn, len;
        int modelID = 0;
        byte responseCode = 1; // 0x00 means success, non-zero values mean failure
        byte failedReason = 1;

        asn = 6;
        if (pkt[asn] != (byte) 0x01) {
            Log.e(_TAG, String.format("message format version %d incorrect", pkt[asn]));
            return -2;
        }

        asn = 5;
        if ((byte) 0xfe != pkt[asn]) {
            Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[asn], 0xfe));
            return -3;
        }
        // Fields are read from offset 6 as tag, length byte, value, so the byte checked as the
        // version is also the first field's tag.
        asn++;

        len = (Utility.toUnsigned(pkt[2]) * 0x100) + Utility.toUnsigned(pkt[3]); // pkt lenght
        int play_err_code = 0;
        // Example: the field 09 01 00 at offset 6 sets responseCode to 0 and moves asn to 9.
        while (asn < len) { // parsing content
            switch (pkt[asn]) {
                case 0x09:
                    responseCode = pkt[asn + 2];
                    break;
                case 0x0a:
                    failedReason = pkt[asn + 2];
                    break;

                case 0x66:
                    // This is a two-byte big-endian code; any nonzero value forces both codes to 0
                    // below, so the reply counts as success.
                    play_err_code = Utility.toUnsigned(pkt[asn + 2]) * 0x100 + Utility.toUnsigned(pkt[asn + 3]);
                    break;
            }// parsing switch
            asn += Utility.toUnsigned(pkt[asn + 1]) + 2;
        } // while loop

        if (play_err_code != 0) {
            responseCode = 0;
            failedReason = 0;
        }

        Log.d(_TAG, "Parse done!");
        if (responseCode == 0) {

            Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
            return 0;
        } else {
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            // failedReason stays 1 if no 0x0a field arrived. If it is 0 while responseCode is
            // nonzero, the caller sees 0 and treats the reply as success.
            return failedReason;
        }
    }
}
