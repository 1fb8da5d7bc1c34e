package com.cydenex.mCamView2.HDFragments.OtherSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 43: the gateway's Wi-Fi page shows the network the gateway is set to. */
@RunWith(AppRunner.class)
public class WiFiNetworkFragmentTest {

    @Test
    public void wifiPageShowsTheGatewaysWifiSettings() {
        OtherSettingsFragment hub = SettingsHub.gatewayHub();
        WiFiNetworkFragment page = SettingsHub.open(hub,
                hub.getString(R.string.other_network) + "/" + hub.getString(R.string.network_wifiSecurity), WiFiNetworkFragment.class);
        View view = page.getView();
        TextView ssid = view.findViewById(R.id.wifi_select_ap);
        GatewayHome.idleUntil(() -> ssid.getText().length() > 0, 15);

        // stubs/gssc-devices.json: Wi-Fi on, joined to "HomeNet"
        assertEquals("HomeNet", ssid.getText().toString());
        assertTrue(((CheckBox) view.findViewById(R.id.wifi_state_cb)).isChecked());
    }
}
