package com.cydenex.mCamView2.HDFragments;

import android.os.Bundle;

/**
 * The Wi-Fi step of the add-gateway wizard: the same SSID and password step as the camera's Wi-Fi
 * easy setup, opened with the wizard's "CameraData", "Home" and the chosen gateway "Model".
 */
public class NewSmartWifiSetup extends SmartWifiSetupFirstFragment {

    public static NewSmartWifiSetup newInstance(Bundle bundle) {
        NewSmartWifiSetup fragment = new NewSmartWifiSetup();
        fragment.setArguments(bundle);
        return fragment;
    }
}
