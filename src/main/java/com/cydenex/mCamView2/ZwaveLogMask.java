package com.cydenex.mCamView2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.HDFragments.ZwaveLogMaskFragment;

/**
 * Event log filter of a gateway (CameraData); returns the chosen "maskValue".
 */
public class ZwaveLogMask extends FragmentHostActivity {
    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return ZwaveLogMaskFragment.newInstance(extras);
    }
}
