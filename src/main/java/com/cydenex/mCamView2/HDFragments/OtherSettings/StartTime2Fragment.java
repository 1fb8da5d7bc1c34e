package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.StartTime2Activity;

/**
 * When daylight saving time starts, as a page of the time zone settings: it runs the rule picker
 * (StartTime2Activity) with this page's arguments (the camera's date-time data under "") and
 * passes its result ("dstStartMon_v", "dstStartWeek_v", "dstStartWDay_v") back, then closes.
 */
public class StartTime2Fragment extends SVFragment {
    private static final int REQUEST_RULE = 1;

    public static StartTime2Fragment newInstance(Bundle args) {
        StartTime2Fragment fragment = new StartTime2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = new Intent(getActivity(), StartTime2Activity.class);
            if (getArguments() != null) intent.putExtras(getArguments());
            startActivityForResult(intent, REQUEST_RULE);
        }
        FrameLayout page = new FrameLayout(inflater.getContext());
        page.setClickable(true);
        return page;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_RULE) return;
        setResult(resultCode, data);
        finish();
    }
}
