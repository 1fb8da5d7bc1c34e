package com.cydenex.mCamView2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.HDFragments.OtherSettings.NasCloudSettingFragment;

/**
 * NAS and cloud recording settings of a camera (CameraData, admin account, support flags), as an
 * activity.
 */
public class OtherSettingsscheduleNasCloud extends FragmentHostActivity {
    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return NasCloudSettingFragment.newInstance(extras);
    }
}
