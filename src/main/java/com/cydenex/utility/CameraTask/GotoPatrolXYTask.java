package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.utility.CameraFailReasonParseData;

/**
 * Turns the camera to stored patrol point pos (0-4), with a patrol control
 * request (GSS_MSG_MOTOR_PATROL_CONTROL_REQ, 33):
 * tag 50 carries the command (PCMD_GOTO_PRESET_INDEX = 7), tag 51 the
 * point. GetPatrolXYTask reads the points back.
 */
public class GotoPatrolXYTask extends AsyncTask<Integer, Void, byte[]> {
    private final String _TAG = "GotoPatrolXYTask";
    private final Callback mCallBack;
    private int liveingCh = 0;

    public interface Callback {
        void onPreExecute();

        void onPostExecute();
    }

    public GotoPatrolXYTask(Callback callBack) {
        this.mCallBack = callBack;
    }

    public void setChannel(int ch) {
        liveingCh = ch;
    }

    @Override
    protected void onPreExecute() {
        if (mCallBack != null) mCallBack.onPreExecute();
    }

    @Override
    protected byte[] doInBackground(Integer... pos) {
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(1, liveingCh, TLV.VERSION.ONE));
        tlvs.add(new TLV(50, new byte[]{7}, TLV.VERSION.ONE));
        tlvs.add(new TLV(51, new byte[]{(byte) (pos.length > 0 ? pos[0] : 0)}, TLV.VERSION.ONE));
        tlvs.add(new TLV(254, 0, TLV.VERSION.ONE));
        return GsscRequest.exchange(new GSScMessage((byte) 33, tlvs, TLV.VERSION.ONE).toByteArray(), 10000);
    }

    /**
     * The callback is told only when the camera accepted the command.
     */
    @Override
    protected void onPostExecute(byte[] reply) {
        if (reply == null || new CameraFailReasonParseData(reply).responseCode != 0) {
            Log.e(_TAG, "patrol command failed, channel:" + liveingCh);
            return;
        }
        if (mCallBack != null) mCallBack.onPostExecute();
    }
}
