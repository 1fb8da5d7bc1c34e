package com.cydenex.mCamView2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.HDFragments.SceneThenSelectionFragment;

/**
 * Picks a device, room or camera action for a scene's "then" list or a hotkey, as an activity.
 */
public class ZwaveSceneThenSeleteDeviceRoomCamera extends FragmentHostActivity {
    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return new SceneThenSelectionFragment();
    }
}
