package com.cydenex.mCamView2.HDFragments.OtherSettings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The upgrade page compares the gateway's firmware with the firmware server's list and upgrades it. */
@RunWith(AppRunner.class)
public class FWUpgradeFragmentTest {
    @Test
    public void upgradePageShowsTheGatewaysAndTheServersVersions() {
        // the splash screen fetches the firmware list when the app starts
        FirmwareUpgradeParser parser = FirmwareUpgradeParser.getInstance();
        parser.downloadChangeModelFormJson();
        OtherSettingsFragment hub = SettingsHub.gatewayHub();
        GatewayHome.idleUntil(() -> parser.getNewFWVersion("63").matches("\\d+"), 15);

        View page = SettingsHub.open(hub, hub.getString(R.string.other_admin) + "/" + hub.getString(R.string.admin_upgrade),
                FWUpgradeFragment.class).getView();
        // the gateway (model 63) runs 20240101, the newest firmware the server lists for it
        assertTrue(GatewayHome.hasText(page, hub.getString(R.string.information_model) + ": 63"));
        assertTrue(GatewayHome.hasText(page, hub.getString(R.string.information_fw_version) + ": 20240101"));
        assertTrue(GatewayHome.hasText(page, hub.getString(R.string.fw_latest_version) + ": 20240101"));
        assertTrue(GatewayHome.hasText(page, hub.getString(R.string.fw_is_latest)));
        assertFalse(upgradeButton(page, hub.getString(R.string.admin_upgrade)).isEnabled());
    }

    @Test
    public void upgradedGatewayRunsTheNewFirmware() {
        FirmwareUpgradeParser parser = FirmwareUpgradeParser.getInstance();
        parser.downloadChangeModelFormJson();
        GatewayHome.idleUntil(() -> parser.getNewFWVersion("63").matches("\\d+"), 15);
        // stubs/gssc-devices.json: the Cellar gateway runs 20230101, older than the server's 20240101
        OtherSettingsFragment hub = SettingsHub.gatewayHub(GatewayHome.open(GatewayHome.CELLAR, "Cellar").get());
        upgradeButton(upgradePage(hub), hub.getString(R.string.admin_upgrade)).performClick();
        SettingsHub.dialogWith(" v.20240101 ").findViewById(android.R.id.button1).performClick();
        // the gateway reports its progress, then asks to be restarted
        SettingsHub.dialogWith(hub.getString(R.string.admin_reboot)).findViewById(android.R.id.button1).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(hub.getActivity(), FWUpgradeFragment.class), 10);

        View page = upgradePage(SettingsHub.gatewayHub(GatewayHome.open(GatewayHome.CELLAR, "Cellar").get()));
        assertTrue(GatewayHome.hasText(page, hub.getString(R.string.information_fw_version) + ": 20240101"));
        assertTrue(GatewayHome.hasText(page, hub.getString(R.string.fw_is_latest)));
    }

    /** A check after the server publishes a newer image offers that image, not the one an earlier check listed. */
    @Test
    public void laterCheckOffersTheNewlyPublishedFirmware() {
        FirmwareUpgradeParser parser = FirmwareUpgradeParser.getInstance();
        System.setProperty("serverstub.firmware", "20240601");
        try {
            parser.downloadChangeModelFormJson();
            GatewayHome.idleUntil(() -> parser.getNewFWVersion("63").equals("20240601"), 15);
            System.setProperty("serverstub.firmware", "20250101");
            parser.downloadChangeModelFormJson();
            GatewayHome.idleUntil(() -> parser.canUpdateFW("63", "20240601"), 15);
            OtherSettingsFragment hub = SettingsHub.gatewayHub();
            assertTrue(GatewayHome.hasText(upgradePage(hub), hub.getString(R.string.fw_latest_version) + ": 20250101"));
        } finally {
            // the server lists the devices' firmware again, for the checks that follow
            System.clearProperty("serverstub.firmware");
            parser.downloadChangeModelFormJson();
            GatewayHome.idleUntil(() -> parser.getNewFWVersion("63").equals("20240101"), 15);
        }
    }

    private static View upgradePage(OtherSettingsFragment hub) {
        return SettingsHub.open(hub, hub.getString(R.string.other_admin) + "/" + hub.getString(R.string.admin_upgrade),
                FWUpgradeFragment.class).getView();
    }

    private static View upgradeButton(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = upgradeButton(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
