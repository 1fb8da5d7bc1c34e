package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cydenex.mCamView2.CameraTestActivity;

/**
 * The QR code add step of the tablet's add chooser: scans the camera's code (CameraTestActivity)
 * and returns the camera as "CameraData" with RESULT_OK. The scanner's manual button switches to
 * the ID and password page.
 */
public class ScanQRCodeFragment extends PageActivityFragment {

    public static ScanQRCodeFragment newInstance(Bundle bundle) {
        ScanQRCodeFragment fragment = new ScanQRCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Class<? extends Activity> pageClass() {
        return CameraTestActivity.class;
    }

    @Override
    protected void onPageResult(int resultCode, Intent data) {
        if (resultCode == CameraTestActivity.RESULT_MANUAL) {
            openPage(com.cydenex.mCamView2.IdPasswordSettings.class);
        } else {
            super.onPageResult(resultCode, data);
        }
    }
}
