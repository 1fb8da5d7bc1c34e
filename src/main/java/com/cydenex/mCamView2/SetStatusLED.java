package com.cydenex.mCamView2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.HDFragments.OtherSettings.LEDControlSettingFragment;

/**
 * Status LED settings of a camera (CameraData, admin_account, admin_pw), as an activity.
 */
public class SetStatusLED extends FragmentHostActivity {
    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return LEDControlSettingFragment.newInstance(extras);
    }
}
