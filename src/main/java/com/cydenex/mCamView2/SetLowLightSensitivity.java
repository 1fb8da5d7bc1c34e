package com.cydenex.mCamView2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.HDFragments.SetLowLightSensitivityFragment;

/**
 * Low light sensitivity picker (VideoSettingsData); returns "LowLightSensitivity".
 */
public class SetLowLightSensitivity extends FragmentHostActivity {
    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return SetLowLightSensitivityFragment.newInstance(extras);
    }
}
