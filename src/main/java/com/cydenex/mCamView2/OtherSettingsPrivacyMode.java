package com.cydenex.mCamView2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.HDFragments.OtherSettings.PrivacyModeSettingFragment;

/**
 * Privacy mode settings of a camera (CameraData), as an activity.
 */
public class OtherSettingsPrivacyMode extends FragmentHostActivity {
    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return PrivacyModeSettingFragment.newInstance(extras);
    }
}
