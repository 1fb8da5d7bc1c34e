package com.cydenex.mCamView2;

import android.content.Context;
import android.util.Log;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackGetter;
import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackList;

/**
 * The local playback entry of the older playback pages: the same page as LocalPlaybackList (the
 * cameras with their local recordings). deleteAllFromDB removes a camera's recordings when the
 * camera or its home is deleted.
 */
public class LocalPlayBack extends LocalPlaybackList {

    /**
     * Deletes every local recording of camId: its rows in the recording index and its files. It
     * runs in the background on the shared playback index, opened with the application context
     * when no page has opened it.
     */
    public static void deleteAllFromDB(String camId) {
        if (camId == null) return;
        Context context = GSScNativeManager.getInstance().getApplicationContext();
        if (context == null) {
            Log.e("LocalPlayBack", "deleteAllFromDB: no application context yet");
            return;
        }
        LocalPlaybackGetter getter = LocalPlaybackGetter.getInstance();
        getter.initDbHelper(context);
        getter.deleteLocalPlaybackFileByCamId(camId, null);
    }
}
