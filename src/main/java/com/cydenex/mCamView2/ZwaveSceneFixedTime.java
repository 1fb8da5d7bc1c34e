package com.cydenex.mCamView2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.HDFragments.SceneFixedTimeFragment;

/**
 * Fixed start and end date-time of a scene; returns "fixed_time_show" and "schedule_method_value".
 */
public class ZwaveSceneFixedTime extends FragmentHostActivity {
    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return SceneFixedTimeFragment.newInstance(extras);
    }
}
