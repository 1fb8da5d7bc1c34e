package com.cydenex.mCamView2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.HDFragments.ZwaveEventListFragment;

/**
 * The detail page of one Z-Wave device (events, control, settings) as an activity, for the
 * legacy room settings page. Extras: CameraData, "position" and "nodeID" of the device.
 */
public class ZwaveEventList extends FragmentHostActivity {
    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return ZwaveEventListFragment.newInstance(extras);
    }
}
