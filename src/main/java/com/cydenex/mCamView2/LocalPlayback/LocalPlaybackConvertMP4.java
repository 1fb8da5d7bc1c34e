package com.cydenex.mCamView2.LocalPlayback;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.FragmentHostActivity;

/**
 * The MP4 export of one local recording as an activity (started by CalendarLocalPlayback with
 * "play_time_epoch", "selete_camid" and "selete_camname"); the page is
 * LocalPlaybackConvertMP4Fragment.
 */
public class LocalPlaybackConvertMP4 extends FragmentHostActivity {

    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        Bundle args = new Bundle(extras);
        // the page reads the camera name as "selete_name"
        args.putString("selete_name", extras.getString("selete_camname"));
        return LocalPlaybackConvertMP4Fragment.newInstance(args);
    }
}
