package com.cydenex.mCamView2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.HDFragments.SetFrameRateFragment;

/**
 * Frame rate picker (VideoSettingsData or MobileSettingsData); returns "FrameRate".
 */
public class SetFrameRate extends FragmentHostActivity {
    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return SetFrameRateFragment.newInstance(extras);
    }
}
