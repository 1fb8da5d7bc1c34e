package com.cydenex.mCamView2.DoorbellUtils;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.FragmentHostActivity;
import com.cydenex.utility.playbackData;

import java.util.ArrayList;

/**
 * The doorbell list as a phone activity: DoorBellInfoListFragment, whose calendar opens over it.
 */
public class DoorBellInfoList extends FragmentHostActivity {
    /**
     * The same list as DoorBellInfoListFragment.pbDataArray, so the clips a screen stores under
     * either name are the ones the calendar shows.
     */
    public static ArrayList<playbackData> pbDataArray = DoorBellInfoListFragment.pbDataArray;

    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        return DoorBellInfoListFragment.newInstance(extras);
    }
}
