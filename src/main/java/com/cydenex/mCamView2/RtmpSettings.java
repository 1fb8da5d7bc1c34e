package com.cydenex.mCamView2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.HDFragments.RtmpSettingsFragment;

/**
 * RTMP push target of a camera (CameraData); returns the changed CameraData.
 */
public class RtmpSettings extends FragmentHostActivity {
    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return RtmpSettingsFragment.newInstance(extras);
    }
}
