package com.cydenex.mCamView2.HDFragments;

import android.os.Bundle;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.VideoSettingsData;

/**
 * Picks the sharpness level 1 to 10 of the camera image; returns it as "Sharpness".
 */
public class SetSharpnessFragment extends SetBrightnessFragment {

    public static SetSharpnessFragment newInstance(Bundle bundle) {
        SetSharpnessFragment fragment = new SetSharpnessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int titleId() {
        return R.string.sharpness;
    }

    @Override
    protected String resultKey() {
        return "Sharpness";
    }

    @Override
    protected String[] labels() {
        return VideoSettingsFragment.sharpness;
    }

    @Override
    protected int currentLevel(VideoSettingsData vsd) {
        return vsd.sharpness;
    }
}
