package com.cydenex.mCamView2;

import com.cydenex.utility.VideoSettingsData;

/**
 * Picks the sharpness level 1 to 10 of the camera image; returns it as "Sharpness".
 */
public class SetSharpness extends SetBrightness {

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
        return VideoSettingsVideo.sharpness;
    }

    @Override
    protected int currentLevel(VideoSettingsData vsd) {
        return vsd.sharpness;
    }
}
