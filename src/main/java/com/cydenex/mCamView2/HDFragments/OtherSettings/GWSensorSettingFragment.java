package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.NewHomeSensor;

/**
 * The gateway sensor settings (temperature thresholds and unit, motion and sound sensitivity) as
 * a settings page: it runs the sensor settings screen (NewHomeSensor) with this page's arguments
 * ("CameraData", "isFromSubcam") and passes its result (e.g. "set_gmail_account" when push is not
 * set up yet) to the page that opened it, then closes.
 */
public class GWSensorSettingFragment extends SVFragment {
    private static final int REQUEST_SENSOR = 1;

    public static GWSensorSettingFragment newInstance(Bundle args) {
        GWSensorSettingFragment fragment = new GWSensorSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // a recreated page is already waiting for the screen it started
        if (savedInstanceState == null) {
            Intent intent = new Intent(getActivity(), NewHomeSensor.class);
            if (getArguments() != null) intent.putExtras(getArguments());
            startActivityForResult(intent, REQUEST_SENSOR);
        }
        FrameLayout page = new FrameLayout(inflater.getContext());
        page.setClickable(true);
        return page;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SENSOR) return;
        setResult(resultCode, data);
        finish();
    }
}
