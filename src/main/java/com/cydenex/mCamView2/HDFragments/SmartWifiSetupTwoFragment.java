package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.os.Bundle;

import com.cydenex.mCamView2.WifiEasyEasySetup3;

/**
 * Second step of the Wi-Fi easy setup on a tablet: shows the "SSID_wifi" code as a QR code for the
 * camera and waits for it to connect back (WifiEasyEasySetup3); the camera it reports comes back
 * as "CameraData" with RESULT_OK.
 */
public class SmartWifiSetupTwoFragment extends PageActivityFragment {

    public static SmartWifiSetupTwoFragment newInstance(Bundle bundle) {
        SmartWifiSetupTwoFragment fragment = new SmartWifiSetupTwoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Class<? extends Activity> pageClass() {
        return WifiEasyEasySetup3.class;
    }
}
