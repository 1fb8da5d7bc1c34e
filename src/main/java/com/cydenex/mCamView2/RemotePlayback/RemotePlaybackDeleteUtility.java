package com.cydenex.mCamView2.RemotePlayback;

import android.util.Log;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.utility.CameraFailReasonParseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes recordings from the gateway one by one on a worker thread, starting at construction:
 * SD card and time-lapse files with GSS_MSG_SDCARD_DELETE_REQ, NAS files with
 * GSS_MSG_DEL_NAS_FILE_REQ, each naming the file (105) as the playback requests do. Each deleted
 * file is reported at once; at the end onComplete, or onFail with the number of files that could
 * not be deleted. cancelAllTask stops before the next file and reports nothing more.
 */
public class RemotePlaybackDeleteUtility {
    private static final String TAG = "RemotePlaybackDelete";
    private static final int REPLY_TIMEOUT_MS = 10000;

    public interface Callback {
        void onComplete();

        void itemDeleteSuccess(RemotePlaybackGetter.PlaybackData pbData);

        void onFail(int failItemNumber);
    }

    private volatile boolean cancelled = false;

    public RemotePlaybackDeleteUtility(CameraData cd, List<RemotePlaybackGetter.PlaybackData> files,
                                       RemotePlaybackGetter.RECORD_TYPE type, Callback callback) {
        // a copy: the caller's lists shrink while the deletions are reported
        final ArrayList<RemotePlaybackGetter.PlaybackData> list = new ArrayList<>(files);
        new Thread(() -> {
            int failed = 0;
            for (RemotePlaybackGetter.PlaybackData data : list) {
                if (cancelled) return;
                if (delete(cd, data, type)) {
                    if (cancelled) return;
                    callback.itemDeleteSuccess(data);
                } else {
                    failed++;
                }
            }
            if (cancelled) return;
            if (failed == 0) callback.onComplete();
            else callback.onFail(failed);
        }).start();
    }

    public void cancelAllTask() {
        cancelled = true;
    }

    private static boolean delete(CameraData cd, RemotePlaybackGetter.PlaybackData data, RemotePlaybackGetter.RECORD_TYPE type) {
        boolean nas = type == RemotePlaybackGetter.RECORD_TYPE.TYPE_NAS;
        int request = nas ? Enumerations.GSS_MSG_DEL_NAS_FILE_REQ : Enumerations.GSS_MSG_SDCARD_DELETE_REQ;
        int reply = nas ? Enumerations.GSS_MSG_DEL_NAS_FILE_REP : Enumerations.GSS_MSG_SDCARD_DELETE_REP;
        boolean isAdmin = cd.save_account != null && !cd.save_account.isEmpty();

        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(Enumerations.GSS_VAR_CHANNEL, Enumerations.GET_PLAYBACK_FILE_CHANNEL, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_IPC_ID, cd.camId, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_IPC_PASSWD, cd.password == null ? "" : cd.password, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_PLAYBACK_FILE_NAME, RemotePlaybackGetter.fileName(data.time), TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_PLAYBACK_TYPE, new byte[]{(byte) type.ordinal()}, TLV.VERSION.ONE));
        if (isAdmin) {
            tlvs.add(new TLV(Enumerations.GSS_VAR_USER_ACCOUNT_SUPPORT, new byte[]{1}, TLV.VERSION.ONE));
            tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_ACCOUNT, cd.save_account, TLV.VERSION.ONE));
            tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_PASSWD, cd.save_password == null ? "" : cd.save_password, TLV.VERSION.ONE));
        }
        ZwaveRequestDataFactory.addFixedIp(tlvs, cd.camId, TLV.VERSION.ONE);
        tlvs.add(new TLV(Enumerations.GSS_VAR_END, 0, TLV.VERSION.ONE));
        byte[] sendData = new GSScMessage((byte) request, tlvs, TLV.VERSION.ONE).toByteArray();

        byte[] answer = RemotePlaybackGetter.sendAndReceive(sendData, reply, REPLY_TIMEOUT_MS);
        if (answer == null) return false;
        CameraFailReasonParseData parse = new CameraFailReasonParseData(answer);
        Log.i(TAG, "delete " + data.time + ": code " + parse.responseCode + ", reason " + parse.failReason);
        return parse.responseCode == 0;
    }
}
