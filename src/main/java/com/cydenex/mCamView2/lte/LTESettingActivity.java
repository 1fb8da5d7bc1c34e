package com.cydenex.mCamView2.lte;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.FragmentHostActivity;

/**
 * The LTE settings page (LTESettingFragment) as the legacy settings activity opens it.
 */
public class LTESettingActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return LTESettingFragment.newInstance(extras);
    }
}
