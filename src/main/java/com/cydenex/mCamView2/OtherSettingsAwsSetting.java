package com.cydenex.mCamView2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.HDFragments.OtherSettings.AwsRecordingSettingFragment;

/**
 * AWS cloud recording settings of a camera (CameraData, admin_account, admin_pw), as an activity.
 */
public class OtherSettingsAwsSetting extends FragmentHostActivity {
    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return AwsRecordingSettingFragment.newInstance(extras);
    }
}
