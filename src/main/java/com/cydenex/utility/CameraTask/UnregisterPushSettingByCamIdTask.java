package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.utility.CameraFailReasonParseData;

/**
 * Same as UnregisterPushSettingTask for a camera known only by its id (a sub-camera being removed
 * from a list): no admin account is sent.
 */
public class UnregisterPushSettingByCamIdTask extends AsyncTask<String, Void, Boolean> {
    private final String _TAG = "UnregisterPushByCamId";

    @Override
    protected Boolean doInBackground(String... camIds) {
        boolean success = true;
        for (String camId : camIds) {
            byte[] reply = GsscRequest.exchange(UnregisterPushSettingTask.buildUnregisterRequest(camId, "", ""), 10000);
            boolean done = reply != null && new CameraFailReasonParseData(reply).failReason == 0;
            Log.i(_TAG, "camId:" + camId + " unregister push, success:" + done);
            success &= done;
        }
        return success;
    }
}
