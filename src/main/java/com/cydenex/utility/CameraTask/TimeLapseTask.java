package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.OtherSettingsTimeLapseData;

import java.nio.ByteBuffer;

/**
 * Reads (type 0) or writes (type 1) the time-lapse recording settings with a transparent request
 * (253): items 109 recording on/off, 110 interval in seconds, 111 frames per second, each a 4-byte
 * big-endian value nested in tag 249. Handler messages: 44 when the request starts, 55 with the
 * read settings under "timeLapseData", 77 when a write was accepted, 66 with the failure reason
 * in arg1 (5 for a failed read, 4 for a failed write).
 */
public class TimeLapseTask extends AsyncTask<CameraData, Void, Message> {
    private Handler mHandler;
    private int reqType = 0;
    private OtherSettingsTimeLapseData setData;
    private byte[] intervalBytes;
    private boolean needAddFixedIp = false;
    private int fixedIp = 0;

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    public void setFixedIpData(boolean needAddFixedIp, int fixedIp) {
        this.needAddFixedIp = needAddFixedIp;
        this.fixedIp = fixedIp;
    }

    /**
     * The values to write; interval is the interval already in its 4-byte form.
     */
    public void setWriteData(OtherSettingsTimeLapseData data, byte[] interval) {
        this.setData = data;
        this.intervalBytes = interval;
    }

    @Override
    protected void onPreExecute() {
        if (mHandler != null) mHandler.sendEmptyMessage(44);
    }

    @Override
    protected Message doInBackground(CameraData... cameraData) {
        CameraData cd = cameraData[0];
        boolean isSet = reqType == 1 && setData != null;
        TLVArray items = new TLVArray();
        items.add(new TLV(109, isSet ? intBytes(setData.recordingStatus) : new byte[4], TLV.VERSION.TWO));
        items.add(new TLV(110, isSet ? (intervalBytes != null ? intervalBytes : intBytes(setData.intervalTime)) : new byte[4], TLV.VERSION.TWO));
        items.add(new TLV(111, isSet ? intBytes(setData.fps) : new byte[4], TLV.VERSION.TWO));

        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(1, new byte[]{0}, TLV.VERSION.TWO));
        tlvs.add(new TLV(2, cd.camId, TLV.VERSION.TWO));
        tlvs.add(new TLV(14, cd.save_account, TLV.VERSION.TWO));
        tlvs.add(new TLV(15, cd.save_password, TLV.VERSION.TWO));
        tlvs.add(new TLV(248, new byte[]{(byte) (isSet ? 1 : 0), 0, 0, 0, 0}, TLV.VERSION.TWO));
        tlvs.add(new TLV(249, items.toByteArray(), TLV.VERSION.TWO));
        if (needAddFixedIp) {
            tlvs.add(new TLV(11, fixedIp, TLV.VERSION.TWO));
        }
        tlvs.add(new TLV(254, 0, TLV.VERSION.TWO));
        byte[] reply = GsscRequest.exchange(new GSScMessage((byte) 253, tlvs).toByteArray(), 43000);

        Message msg = new Message();
        msg.what = 66;
        msg.arg1 = isSet ? 4 : 5;
        if (reply == null) return msg;
        CameraFailReasonParseData result = new CameraFailReasonParseData(reply);
        if (result.responseCode != 0) {
            msg.arg1 = result.failReason;
            return msg;
        }
        if (isSet) {
            msg.what = 77;
            return msg;
        }
        OtherSettingsTimeLapseData data = new OtherSettingsTimeLapseData();
        if (data.Parse(reply) == 0) {
            msg.what = 55;
            Bundle bundle = new Bundle();
            bundle.putSerializable("timeLapseData", data);
            msg.setData(bundle);
        }
        return msg;
    }

    private static byte[] intBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    @Override
    protected void onPostExecute(Message msg) {
        if (mHandler != null) mHandler.sendMessage(msg);
    }
}
