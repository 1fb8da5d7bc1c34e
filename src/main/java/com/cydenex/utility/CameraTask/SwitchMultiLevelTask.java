/*
 * Sends one level-setting command for a device node through the local service on UDP port 6037,
 * checks the reply, and on success mirrors the new level into that device's Realm record. The
 * constructor picks and fills one of three payload arrays by command type. doInBackground wraps
 * the payload in a frame and blocks for one reply. onPostExecute runs parseReply on that reply
 * and, only when it returns 0, updates the stored parameters before calling onSuccess; a null
 * reply or a nonzero result ends in onError.
 */
package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelData;
import com.cydenex.utility.Utility;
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
import java.util.Objects;

public class SwitchMultiLevelTask extends AsyncTask<CameraData , Void , byte[]> {

    private static final String _TAG = "SwitchMultiLevelTask";

    private Callback mCallback;
    private CameraData mCameraData;
    private SwitchMultiLevelData dataSet;

    private int[] reqType = {0x01, 0x00, 0x00, 0x00, 0x00};
    /**
     * Only the first element, 6, is sent as the channel id, since the field is added with a count
     * of 1.
     */
    int[] channel_number = {6,0};
    /**
     * Default NORMAL payload, where byte 4 becomes the node id and byte 8 the level; byte 3 (5) is
     * the array length minus 4 and byte 5 (3) the length minus 6, the same rule both arrays below
     * follow.
     */
    private int[] sendData = { 0x00, 0xCA, 0x00, 0x05, 0x06, 0x03, 0x26, 0x01, 99 };  // with endport
    /**
     * STOP payload carries only the node id at byte 4 and no level.
     */
    private int[] multiLevelStopData= {0x00,0xCA,0x00,0x04, 0x06, 0x02, 0x26, 0x05};
    /**
     * DURATION payload holds the node id at byte 4, the level at byte 8 and the duration at byte
     * 9; the 50 and 10 are overwritten in initSendingData.
     */
    private int[] multiLevelDurationData = {0x00, 0xCA, 0x00, 0x06, 0x06, 0x04, 0x26, 0x01, 50, 10};

    public SwitchMultiLevelTask(CameraData mCameraData , SwitchMultiLevelData dataSet, Callback callback)
    {
        this.mCameraData = mCameraData;
        this.dataSet = dataSet;
        this.mCallback = callback;
        initSendingData();
        Log.i(_TAG ,"SwitchMultiLevelTask: dataSet getMultiLevelValue = " + dataSet.getMultiLevelValue());
        Log.i(_TAG ,"SwitchMultiLevelTask: dataSet getCommandType = " + dataSet.getCommandType().name());
    }

    /**
     * NORMAL edits sendData in place, while STOP and DURATION fill their own arrays and point
     * sendData at them; any other command type leaves sendData with its defaults.
     */
    private void initSendingData()
    {
        switch (dataSet.getCommandType())
        {
            case NORMAL:
                sendData[4] = dataSet.getNodeId();
                sendData[8] = dataSet.getMultiLevelValue();
                break;
            case STOP:
                multiLevelStopData[4] = dataSet.getNodeId();
                sendData = multiLevelStopData;
                break;
            case DURATION:
                multiLevelDurationData[4]= dataSet.getNodeId();
                multiLevelDurationData[8]= dataSet.getMultiLevelValue();
                multiLevelDurationData[9]= dataSet.getDuration();
                sendData = multiLevelDurationData;
                break;
        }
    }

    @Override
    protected byte[] doInBackground(CameraData... cameraData)
    {
        String camid = mCameraData.camId;
        DatagramSocket sock_6037 = null;
        try
        {
            sock_6037 = new DatagramSocket();
            // The receive gives up after 10 seconds, which ends in a null result and onError.
            sock_6037.setSoTimeout(10000);
            ByteArrayList.list = new ArrayList<Byte>();
            ByteArrayList.list.add((byte) 0xAB);        // magic number 2 bytes
            ByteArrayList.list.add((byte) 0xCD);
            ByteArrayList.list.add((byte)0x00);         // payload length 2 bytes
            ByteArrayList.list.add((byte)0x00);         // placeholder
            ByteArrayList.list.add((byte) 0x02);        // protocol_version

            ByteArrayList.add2(0xFD);                                   // cmd
            ByteArrayList.add2(0x01, channel_number, 1);   // camera channel id
            ByteArrayList.add2(0x02, camid);
            ByteArrayList.add2(0x0E, mCameraData.save_account);
            ByteArrayList.add2(0x0F, mCameraData.save_password);
            ByteArrayList.add2(0xF8, reqType, reqType.length);
            ByteArrayList.add2(0xF9, sendData, sendData.length);
            // append end flag
            ByteArrayList.list.add((byte) 0xFE);                    // END byte

            // reset payload length by byte list size
            int ss = ByteArrayList.list.size();
            int ss2 = ss - 4;                   // skip magic number and payload length first
            // E.g. a 70-byte frame stores 66 as 0x00, 0x42.
            ByteArrayList.list.set(2, (byte) (ss2 >> 8));
            ByteArrayList.list.set(3, (byte) (ss2 & 0xFF));
            byte[] buf = ByteArrayList.getByteArray();
            try
            {
                InetAddress sock_add = InetAddress.getByName("127.0.0.1");
                DatagramPacket dp = new DatagramPacket(buf, ss, sock_add, 6037);
                try
                {
                    sock_6037.send(dp);
                    // The whole 1 MiB buffer is returned, unused tail included; parseReply stops
                    // at the frame's own length.
                    byte data[] = new byte[1024*1024];
                    DatagramPacket pks = new DatagramPacket(data, 1024*1024);
                    sock_6037.setReceiveBufferSize(1024*1024);
                    sock_6037.receive(pks);
                    sock_6037.close();
                    return data;
                }
                catch (InterruptedIOException e)
                {
                    Log.i(_TAG, "b sock.receive timeout!!!");
                }
                catch (IOException ie)
                {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }
            }
            catch(UnknownHostException uhe)
            {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            }
        }
        catch(SocketException se)
        {
            Log.e(_TAG, "SocketException = " + se.toString());
        }
        finally
        {
            // Closes the socket on every exit; on the success path it was already closed, and a
            // second close of a DatagramSocket has no effect.
            if(sock_6037 != null) sock_6037.close();
        }

        return null;
    }

    @Override
    protected void onPostExecute(byte[] result)
    {
        if(result == null)
        {
            mCallback.onError();
        }
        else
        {
            int ret = parseReply(result);
            if(ret == 0)
            {
                updateValuesInDevice();
                mCallback.onSuccess();
            }
            else
            {
                mCallback.onError();
            }
        }
    }

    /**
     * Looks up the camera by camId and the device by node id, then rewrites the parameters of that
     * device's first command-class entry with class 0x26, the class byte in every payload above.
     */
    private void updateValuesInDevice()
    {
        // An empty camId skips the update entirely, though onPostExecute still calls onSuccess.
        if(!mCameraData.camId.equals(""))
        {
            Realm mRealm = Realm.getDefaultInstance();
            CameraInfo cameraInfo = mRealm.where(CameraInfo.class).equalTo("camId", mCameraData.camId).findFirst();
            // requireNonNull throws NullPointerException if no CameraInfo has this camId; a
            // missing device only skips the transaction.
            DeviceInfo deviceInfo = Objects.requireNonNull(cameraInfo).getDeviceInfoList().where().equalTo("node_id", dataSet.getNodeId()).findFirst();

            if (deviceInfo != null)
            {
                mRealm.executeTransaction(realm ->
                {
                    RealmList<CmdClassInfo> ccList = deviceInfo.getCmdClassList();
                    for (CmdClassInfo cci : ccList)
                    {
                        if (cci.getCmd_class() != (byte) 0x26)
                            continue;

                        byte[] parameters = cci.getParameters();

                        // parameters[0] holds the level and parameters[2] the duration; STOP
                        // changes neither but still writes the array back.
                        switch (dataSet.getCommandType())
                        {
                            case STOP:
                                break;
                            case NORMAL:
                                parameters[0] = (byte) dataSet.getMultiLevelValue();
                                break;
                            case DURATION:
                                parameters[0] = (byte) dataSet.getMultiLevelValue();
                                parameters[2] = (byte) dataSet.getDuration();
                                break;
                        }

                        cci.setParameters(parameters);
                        Log.i("DevTest","updateValuesInDevice value:"+dataSet.getMultiLevelValue()+
                                ",duration:"+dataSet.getDuration()+",type:"+dataSet.getCommandType().toString());
                        break;
                    }
                });
            }
            // Closed whether or not a device was found, releasing the instance from
            // getDefaultInstance.
            mRealm.close();
        }
    }

    /**
     * Returns 0 when the reply reports success and -1, -2 or -3 when the magic bytes, the version
     * byte (must be 1) or the message type (must be 0xFE) are wrong; otherwise it returns the
     * failure-reason byte, and onPostExecute treats every nonzero value as an error.
     */
    int parseReply(byte[] pkt)
    {
        if((byte) 0xAB != pkt[0] || (byte) 0xCD != pkt[1])
        {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }
        if(1 != pkt[4])
        {
            Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
            return -2;
        }

        int gss_type = Utility.toUnsigned(pkt[5]);       // message type
        if(0xFE != gss_type)
        {
            Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 0xFE));
            return -3;
        }

        // Big-endian payload length; e.g. bytes 0x00, 0x14 give 20. The TLV loop runs to the
        // frame's end, this length plus the 4 bytes before it.
        int pkt_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);  // tlv payload length
        // Tagged entries start after the magic, length, version and type bytes; each is a tag
        // byte, a length byte and that many value bytes.
        int ptr = 6;
        // Both start at 1, so a reply carrying no response-code entry counts as a failure and
        // returns 1.
        byte response_code = 1;
        byte failed_reason = 1;
        int tlv_tag, tlv_len;
        int error_code = 0;
        while(ptr < pkt_len + 4)
        {
            tlv_tag = pkt[ptr];
            tlv_len = Utility.toUnsigned(pkt[ptr + 1]);

            switch(tlv_tag) {
                case 0x09: // response code
                    response_code = pkt[ptr + 2];
                    break;
                case 0x0A: // failed reason
                    failed_reason = pkt[ptr + 2];
                    break;
                case 0x66:	// error code
                    // Two-byte big-endian value; e.g. 0x01, 0x02 gives 258.
                    error_code = (Utility.toUnsigned(pkt[ptr+2]) << 8) + Utility.toUnsigned(pkt[ptr + 3]);
                    break;
            }
            // Skips the tag, length and value; e.g. a 0x09 entry with length 1 advances ptr by 3.
            ptr += (tlv_len + 2);
        }
        if(error_code != 0)
        {
            response_code = 0;
            failed_reason = 0;
        }

        Log.d(_TAG, "Parse done!");
        // E.g. a 0x09 entry with value 0 returns 0, while 0x09 with 1 and 0x0A with 3 returns 3.
        if(response_code == 0x00)
        {
            Log.i(_TAG, String.format("Play success! modelID = %d", 0));
            return 0;
        }
        else
        {
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", response_code, failed_reason));
            return failed_reason;
        }
    }

    public interface Callback{
        void onSuccess();
        void onError();
    }
}
