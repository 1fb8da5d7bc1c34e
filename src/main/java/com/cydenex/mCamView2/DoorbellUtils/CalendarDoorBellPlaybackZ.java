package com.cydenex.mCamView2.DoorbellUtils;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.FragmentHostActivity;

/**
 * The doorbell clip calendar as a phone activity ("cameraName" extra), for the clips stored in
 * DoorBellInfoList.pbDataArray.
 */
public class CalendarDoorBellPlaybackZ extends FragmentHostActivity {
    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        // The calendar reads the fragment's list; a screen may have replaced either static list.
        DoorBellInfoListFragment.pbDataArray = DoorBellInfoList.pbDataArray;
        return CalendarDoorBellFragment.newInstance(extras);
    }
}
