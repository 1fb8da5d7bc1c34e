package com.cydenex.mCamView2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.HDFragments.SetBandwidthFragment;

/**
 * Bandwidth picker (VideoSettingsData or MobileSettingsData, CameraData); returns
 * "BandwidthIndex".
 */
public class SetBandwidth extends FragmentHostActivity {
    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return SetBandwidthFragment.newInstance(extras);
    }
}
