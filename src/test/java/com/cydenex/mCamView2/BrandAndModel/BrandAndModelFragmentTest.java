package com.cydenex.mCamView2.BrandAndModel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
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
 * On a gateway with user management (its device tab offers add and remove to an admin
 * once devices are listed): the add button leads through the brand list to the inclusion page; the
 * device that joins is named and listed. The remove button leads to the exclusion page
 * (AllNewRemoveDeviceSettingFragment), after which the device is gone from the gateway and the list.
 * On gateway "Lab" an external device (a Daikin bridge) is searched for and connected, a connected
 * Zmote is offered for removal and removed, and a device put on the SmartStart list joins under the
 * name given.
 */
@RunWith(AppRunner.class)
public class BrandAndModelFragmentTest {
    private static final String LAB = "101102111";
    private static final int DAIKIN = 9;
    private static final int ZMOTE = 6;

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

    @Test
    public void daikinBridgeIsFoundAndConnected() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open(LAB, "Lab");
        try {
            RecyclerView brands = brandList(home, R.id.add_device_half_screen);
            GatewayHome.clickText(GatewayHome.rowWithText(brands, "Daikin Aircon"), "Daikin Aircon");
            Dialog found = GatewayHome.dialogWith(R.id.linelayout);
            GatewayHome.clickText(found.getWindow().getDecorView(), "DAIKIN-01");
            GatewayHome.idleUntil(() -> connected(DAIKIN) == 1, 15);
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void smartStartDeviceJoinsUnderItsName() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open(LAB, "Lab");
        try {
            RecyclerView brands = brandList(home, R.id.add_device_half_screen);
            String smartStart = home.get().getString(R.string.smart_start);
            GatewayHome.clickText(GatewayHome.rowWithText(brands, smartStart), smartStart);
            View input = GatewayHome.dialogWith(android.R.id.button1).getWindow().getDecorView();
            EditText dsk = GatewayHome.editText(input, 0), name = GatewayHome.editText(input, 1);
            dsk.setText("12345-23456-34567-45678-56789-01234-12345-23456");
            name.setText("Hall sensor");
            input.findViewById(android.R.id.button1).performClick();
            GatewayHome.idleUntil(() -> GatewayHome.names(LAB, 0xCF).contains("Hall sensor"), 15);
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void connectedZmoteIsListedForRemovalAndRemoved() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open(LAB, "Lab");
        try {
            TLVArray connect = new TLVArray();
            connect.add(new TLV(0x10A, new byte[]{ZMOTE, 0, 'Z', 'M', 'O', 'T', 'E', '-', '0', '1'}, TLV.VERSION.TWO));
            GatewayHome.ask(LAB, connect);
            RecyclerView brands = brandList(home, R.id.remove_device_half_screen);
            GatewayHome.clickText(GatewayHome.rowWithText(brands, "ZMote"), "ZMote");
            View found = GatewayHome.dialogWith(R.id.linelayout).getWindow().getDecorView();
            assertNull(GatewayHome.withText(found, home.get().getString(R.string.cannot_found_connected_zmote)));
            GatewayHome.clickText(found, "ID:ZMOTE-01");
            GatewayHome.dialogWith(android.R.id.button1).findViewById(android.R.id.button1).performClick();
            GatewayHome.idleUntil(() -> connected(ZMOTE) == 0, 15);
        } finally {
            home.pause().stop().destroy();
        }
    }

    /** Opens the add (or remove) page's brand list from the device tab. */
    private static RecyclerView brandList(ActivityController<NewHomeMainPage> home, int button) {
        ZwaveNewInfoList list = GatewayHome.tab(home, R.id.device_btn, ZwaveNewInfoList.class);
        GatewayHome.rowWithText(list.getView().findViewById(R.id.recyclerView), "Motion sensor");
        list.getView().findViewById(button).performClick();
        return GatewayHome.shown(home, R.id.rightFrameLayout, BrandAndModelFragment.class).getView().findViewById(R.id.recyclerView);
    }

    /** How many devices of this kind the gateway reports connected (its search for connected ones). */
    private static int connected(int kind) {
        TLVArray search = new TLVArray();
        search.add(new TLV(0x109, new byte[]{(byte) kind, 0, (byte) 0x99}, TLV.VERSION.TWO));
        return GatewayHome.ask(LAB, search).get(0).getBuffer()[2];
    }
}
