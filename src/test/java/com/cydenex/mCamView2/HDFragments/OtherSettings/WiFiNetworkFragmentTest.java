package com.cydenex.mCamView2.HDFragments.OtherSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.ClearableEditText;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The gateway's Wi-Fi page shows the network the gateway is set to and the ones it sees; PPPoE is kept. */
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
        // and the access points it sees, as the scan lists them
        ListView list = view.findViewById(R.id.list);
        ListAdapter rows = list.getAdapter();
        GatewayHome.idleUntil(() -> rows.getCount() - list.getFooterViewsCount() == 3, 15);
        assertEquals("Office", SettingsHub.text(rows.getView(1, null, list), R.id.network_name));
    }

    @Test
    public void pppoeLoginSavedIsShownWhenThePageReopens() {
        OtherSettingsFragment hub = SettingsHub.gatewayHub();
        String entry = hub.getString(R.string.other_network) + "/" + hub.getString(R.string.network_advanced);
        View page = SettingsHub.open(hub, entry, NetworkAdvanceFragment.class).getView();
        GatewayHome.idleUntil(() -> SettingsHub.checked(page, R.id.pppoe_off_RB), 15);
        page.findViewById(R.id.pppoe_on_RB).performClick();
        SettingsHub.type(page.findViewById(R.id.network_username_editText), "dsl-user");
        SettingsHub.type(page.findViewById(R.id.network_pw_editText), "dsl-pass");
        SettingsHub.type(page.findViewById(R.id.network_pw_confirm_editText), "dsl-pass");
        page.findViewById(R.id.pppoe_update_button).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(hub.getActivity(), NetworkAdvanceFragment.class), 20);

        View again = SettingsHub.open(hub, entry, NetworkAdvanceFragment.class).getView();
        GatewayHome.idleUntil(() -> SettingsHub.checked(again, R.id.pppoe_on_RB), 15);
        assertEquals("dsl-user", ((ClearableEditText) again.findViewById(R.id.network_username_editText)).editText.getText().toString());
    }
}
