package com.cydenex.mCamView2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.HDFragments.NewHomeControlInfoFragment;

/**
 * Gateway or camera info page (CameraData, needFocusVideoPWEdit) on a phone: name, icon, video
 * password.
 */
public class NewHomeControlInfo extends FragmentHostActivity {
    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return NewHomeControlInfoFragment.newInstance(extras);
    }
}
