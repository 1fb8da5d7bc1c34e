package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.ZwaveHistoryRecordsData;

/**
 * Reads the gateway's stored history of one room sensor (the charts of the room pages). The
 * request is a Z-Wave transparent get (0xFD) whose tag 249 holds item 232
 * (GSS_MSG_TYPE_ZWAVE_HISTORY_RECORDS): three reserved bytes, the room id and the sensor code,
 * the same layout ZwaveHistoryRecordsData reads back from the reply.
 */
public class GetZwaveHistoryRecordTask extends AsyncTask<CameraData, Void, byte[]> {
    /** Errors given to onError besides the device's own failure reasons. */
    public static final int ERROR_NO_REPLY = -1;

    private final SensorType sensorType;
    private final int roomId;
    private final Callback mCallBack;
    private int errorCode = ERROR_NO_REPLY;

    public enum SensorType {
        TEMPERATURE(0x11), HUMIDITY(0x22), LUMINANCE(0x33), POWER(0x44);

        final int code;

        SensorType(int code) {
            this.code = code;
        }
    }

    public interface Callback {
        void onComplete(ZwaveHistoryRecordsData data);

        void onError(int errorCode);
    }

    public GetZwaveHistoryRecordTask(SensorType sensorType, int roomId, Callback callBack) {
        this.sensorType = sensorType;
        this.roomId = roomId;
        this.mCallBack = callBack;
    }

    @Override
    protected byte[] doInBackground(CameraData... cameraData) {
        CameraData cd = cameraData[0];
        TLVArray item = new TLVArray();
        item.add(new TLV(232, new byte[]{0, 0, 0, (byte) roomId, (byte) sensorType.code}, TLV.VERSION.TWO));
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(1, new byte[]{0}, TLV.VERSION.TWO));
        tlvs.add(new TLV(2, cd.camId, TLV.VERSION.TWO));
        tlvs.add(new TLV(14, cd.save_account, TLV.VERSION.TWO));
        tlvs.add(new TLV(15, cd.save_password, TLV.VERSION.TWO));
        tlvs.add(new TLV(248, new byte[]{0, 0, 0, 0, 0}, TLV.VERSION.TWO));
        tlvs.add(new TLV(249, item.toByteArray(), TLV.VERSION.TWO));
        tlvs.add(new TLV(254, 0, TLV.VERSION.TWO));
        byte[] reply = GsscRequest.exchange(new GSScMessage((byte) 0xFD, tlvs).toByteArray(), 20000);
        if (reply == null) return null;
        CameraFailReasonParseData result = new CameraFailReasonParseData(reply);
        if (result.responseCode != 0) {
            errorCode = result.failReason;
            return null;
        }
        return reply;
    }

    @Override
    protected void onPostExecute(byte[] reply) {
        if (mCallBack == null) return;
        if (reply == null) {
            mCallBack.onError(errorCode);
            return;
        }
        try {
            mCallBack.onComplete(new ZwaveHistoryRecordsData(reply));
        } catch (RuntimeException e) {
            // A reply without the history item cannot be read as one.
            mCallBack.onError(ERROR_NO_REPLY);
        }
    }
}
