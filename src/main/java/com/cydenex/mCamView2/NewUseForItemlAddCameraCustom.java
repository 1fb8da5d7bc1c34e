package com.cydenex.mCamView2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.HDFragments.NewAddCameraFragment;

/**
 * The gateway and doorbell add wizard (CameraData, Home, isAddDoorbell); returns the added
 * CameraData.
 */
public class NewUseForItemlAddCameraCustom extends FragmentHostActivity {
    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return NewAddCameraFragment.newInstance(extras);
    }
}
