package com.cydenex.mCamView2.BrandAndModel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.AllNewAddDeviceSettingFragment;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveNewInfoList;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 34, on a gateway with user management (its device tab offers add and remove to an admin
 * once devices are listed): the add button leads through the brand list to the inclusion page; the
 * device that joins is named and listed. The remove button leads to the exclusion page
 * (AllNewRemoveDeviceSettingFragment), after which the device is gone from the gateway and the list.
 */
@RunWith(AppRunner.class)
public class BrandAndModelFragmentTest {

    @Test
    public void otherDeviceIsIncludedNamedAndListedThenExcluded() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open(GatewayHome.FLAT, "Flat");
        ZwaveNewInfoList list = GatewayHome.tab(home, R.id.device_btn, ZwaveNewInfoList.class);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        GatewayHome.rowWithText(rows, "Desk light");

        list.getView().findViewById(R.id.add_device_half_screen).performClick();
        BrandAndModelFragment brands = GatewayHome.shown(home, R.id.rightFrameLayout, BrandAndModelFragment.class);
        brands.getView().findViewById(R.id.abusOtherDevices).performClick();
        GatewayHome.shown(home, R.id.rightFrameLayout, AllNewAddDeviceSettingFragment.class);
        // the gateway reports the device that joined; the page asks for its name
        Dialog naming = GatewayHome.dialogWith(R.id.node_name);
        ((EditText) naming.findViewById(R.id.node_name)).setText("Desk lamp");
        GatewayHome.clickText(naming.getWindow().getDecorView(), home.get().getString(R.string.ok));
        GatewayHome.idleUntil(() -> GatewayHome.names(GatewayHome.FLAT, 0xCF).contains("Desk lamp"), 20);
        // the pages close once the device reports its commands, and the list shows it
        GatewayHome.idleUntil(() -> home.get().getSupportFragmentManager().findFragmentByTag(BrandAndModelFragment.class.getName()) == null, 20);
        GatewayHome.rowWithText(rows, "Desk lamp");

        list.getView().findViewById(R.id.remove_device_half_screen).performClick();
        brands = GatewayHome.shown(home, R.id.rightFrameLayout, BrandAndModelFragment.class);
        brands.getView().findViewById(R.id.abusOtherDevices).performClick();
        // the exclusion page starts at once; the gateway takes out the device that joined last
        GatewayHome.idleUntil(() -> !GatewayHome.names(GatewayHome.FLAT, 0xCF).contains("Desk lamp"), 20);
        GatewayHome.idleUntil(() -> !GatewayHome.hasRow(rows, "Desk lamp"), 20);
        assertTrue(GatewayHome.names(GatewayHome.FLAT, 0xCF).contains("Desk light"));
        assertFalse(GatewayHome.names(GatewayHome.FLAT, 0xCF).contains(""));
    }
}
