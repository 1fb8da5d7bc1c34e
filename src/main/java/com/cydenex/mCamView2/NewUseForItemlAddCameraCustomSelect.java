package com.cydenex.mCamView2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * The "+" of the gateway lists: the chooser of the ways to add a gateway or camera, as an
 * activity; returns the added "CameraData" with RESULT_OK.
 */
public class NewUseForItemlAddCameraCustomSelect extends FragmentHostActivity {
    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return com.cydenex.mCamView2.HDFragments.NewUseForItemlAddCamera.newInstance(extras);
    }
}
