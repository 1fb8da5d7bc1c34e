package com.cydenex.mCamView2.HDFragments.OtherSettings;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 48: the hub's information entry shows what the gateway reports about itself. */
@RunWith(AppRunner.class)
public class InformationFragmentTest {

    @Test
    public void informationShowsTheGatewaysNetworkAndFirmware() {
        OtherSettingsFragment hub = SettingsHub.gatewayHub();
        View page = SettingsHub.open(hub, hub.getString(R.string.other_information), InformationFragment.class).getView();
        GatewayHome.idleUntil(() -> page.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE, 15);

        // stubs/gssc-devices.json: registered, wired with DHCP, model 63, firmware 2.4.0101
        assertEquals(hub.getString(R.string.info_regis), text(page, R.id.registration_tv));
        assertEquals("127.0.0.1", text(page, R.id.currentIP_tv));
        assertEquals(hub.getString(R.string.network_wired) + "(" + hub.getString(R.string.network_DHCP) + ")", text(page, R.id.networkType_tv));
        assertEquals("63", text(page, R.id.modelindex_videoSettingsCameraInfo));
        assertEquals("2.4.0101", text(page, R.id.firmwareversion_videoSettingsCameraInfo));
        // a gateway has no recordings or MAC rows
        assertEquals(View.GONE, page.findViewById(R.id.RelativeLayout_sd_card_recording).getVisibility());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
