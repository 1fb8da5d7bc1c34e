package com.cydenex.mCamView2.ZwaveReset;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.FragmentHostActivity;

/**
 * The Z-Wave reset page (ZwaveResetFragment) as the legacy settings activity opens it.
 */
public class ZwaveResetActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return ZwaveResetFragment.newInstance(extras);
    }
}
