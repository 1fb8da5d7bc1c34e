package com.cydenex.mCamView2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.HDFragments.OtherSettings.WiFiNetworkFragment;

/**
 * Wi-Fi network settings of a camera (CameraData, admin_account, admin_pw), as an activity.
 */
public class OtherSettingsnetwork extends FragmentHostActivity {
    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return WiFiNetworkFragment.newInstance(extras);
    }
}
