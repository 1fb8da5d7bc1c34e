package com.cydenex.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.AvIrExtenderControl;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.ZwaveEventListFragment;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveNewInfoList;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.Dialog.ZXT310SceneSettingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.DatagramSocket;

/**
 * An A/C in the device list opens its control panel, which sends the chosen mode and set
 * point; an AV/IR extender opens its remote page, whose channel is kept on the device, and its
 * scene dialog takes a choice also after the screen turned. Gateway "Lab" holds a Daikin, a
 * Fermax-Daikin and a Zmote A/C, each with its own panel. An apply the gateway doesn't answer
 * ends its loading; a configuration reply refused without a reason is a failure.
 */
@RunWith(AppRunner.class)
public class AirNewControllPanelTest {
    private static final int THERMOSTAT_MODE = 0x40, HEAT = 1, COOL = 2;
    private static final String LAB = "101102111";

    @Test
    public void panelSendsTheChosenModeToTheAirConditioner() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        ZwaveNewInfoList list = GatewayHome.tab(home, R.id.device_btn, ZwaveNewInfoList.class);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        GatewayHome.rowWithText(rows, "Air conditioner").findViewById(R.id.zwave_info_icon).performClick();

        Dialog panel = GatewayHome.dialogWith(R.id.air_apply);
        int mode = GatewayHome.nodeState(6, THERMOSTAT_MODE) == HEAT ? COOL : HEAT;
        panel.findViewById(mode == HEAT ? R.id.air_heat : R.id.air_cool).performClick();
        panel.findViewById(R.id.air_apply).performClick();
        GatewayHome.idleUntil(() -> GatewayHome.nodeState(6, THERMOSTAT_MODE) == mode, 15);
        assertEquals(mode, GatewayHome.nodeState(6, THERMOSTAT_MODE));
    }

    @Test
    public void unansweredApplyEndsTheLoading() throws Exception {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            Dialog panel = openPanel(home, "Air conditioner");
            try (DatagramSocket gateway = GatewayHome.silentGateway()) {
                panel.findViewById(R.id.air_thigh).performClick();
                panel.findViewById(R.id.air_apply).performClick();
                Dialog loading = GatewayHome.dialogWith(R.id.loadingImageView);
                // after the panel's 15 s wait the loading ends
                GatewayHome.idleUntil(() -> !loading.isShowing(), 25);
            }
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void configurationReplyRefusedWithoutAReasonIsAFailure() {
        // AB CD, length 15, version 1, type 254 (transparent reply); item 1 (channel 0), item 9
        // (response code 1) and no item 10
        byte[] reply = {(byte) 0xAB, (byte) 0xCD, 0, 15, 1, (byte) 254, 1, 1, 0, 9, 1, 1, (byte) 254, 0, 0};
        assertNotEquals(0, new ConfigurationPanel(null, 0, null).parseReply(reply));
    }

    @Test
    public void avExtenderPageKeepsTheChosenChannelOnTheDevice() {
        // gateway "Lab": node 6 is an AV/IR extender on channel 1 (its parameter 38)
        ActivityController<NewHomeMainPage> home = GatewayHome.open("101102111", "Lab");
        try {
            Spinner channel = openExtender(home);
            assertEquals(0, channel.getSelectedItemPosition());
            channel.setSelection(2);
            GatewayHome.idle(1500);
            ((View) channel.getRootView().findViewById(R.id.back_btn)).performClick();
            GatewayHome.idle(500);
            // opened again, the page reads the channel back from the device
            assertEquals(2, openExtender(home).getSelectedItemPosition());
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void raisedSetPointIsShownOnReopening() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            Dialog panel = openPanel(home, "Air conditioner");
            panel.findViewById(R.id.air_thigh).performClick();
            String raised = text(panel, R.id.air_set_temp);
            panel.findViewById(R.id.air_apply).performClick();
            GatewayHome.idle(3000);
            assertEquals(raised, text(openPanel(home, "Air conditioner"), R.id.air_set_temp));
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void daikinAndFermaxPanelsOpenAndKeepTheSetPoint() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open(LAB, "Lab");
        try {
            assertEquals("75", text(openPanel(home, "Daikin AC"), R.id.air_set_temp));
            // Daikin's Cancel (air_del_btn) closes its panel
            GatewayHome.dialogWith(R.id.air_apply).findViewById(R.id.air_del_btn).performClick();
            // the Fermax panel sends each change at once; its one button closes it
            Dialog panel = openPanel(home, "Fermax AC");
            panel.findViewById(R.id.air_thigh).performClick();
            String raised = text(panel, R.id.air_set_temp);
            GatewayHome.idle(3000);
            panel.findViewById(R.id.air_apply).performClick();
            assertEquals(raised, text(openPanel(home, "Fermax AC"), R.id.air_set_temp));
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void fermaxPanelOpenedInHeatTurnsTheUnitOff() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open(LAB, "Lab");
        try {
            Dialog panel = openPanel(home, "Fermax AC");
            panel.findViewById(R.id.air_heat).performClick();
            GatewayHome.idle(3000);
            panel.findViewById(R.id.air_apply).performClick();
            // opened again in heat, its power button turns the unit off (mode 0), not to cool
            openPanel(home, "Fermax AC").findViewById(R.id.air_on_off).performClick();
            GatewayHome.idleUntil(() -> GatewayHome.nodeState(LAB, 8, THERMOSTAT_MODE) != HEAT, 15);
            assertEquals(0, GatewayHome.nodeState(LAB, 8, THERMOSTAT_MODE));
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void zmotePanelShowsAndKeepsTheChannelsSetPoint() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open(LAB, "Lab");
        try {
            // an IR controller shows its set point in the large figure
            Dialog panel = openZmote(home);
            assertEquals("75", text(panel, R.id.air_now_temp));
            panel.findViewById(R.id.air_thigh).performClick();
            String raised = text(panel, R.id.air_now_temp);
            GatewayHome.idle(3000);
            panel.findViewById(R.id.air_apply).performClick();
            home.get().findViewById(R.id.zwave_event_back).performClick();
            GatewayHome.idle(500);
            assertEquals(raised, text(openZmote(home), R.id.air_now_temp));
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void irSceneDialogRecreatedByARotationTakesTheChoice() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            // a scene's action for the extender's channel 1, picked in the dialog after the screen turned
            new ZXT310SceneSettingDialog(page.get(), new ZwaveSceneAllInfoData().new CmdStatus(), 1, null);
            GatewayHome.idle(200);
            page.recreate();
            GatewayHome.idle(200);
            DialogFragment dialog = (DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag("ZXT310SceneSettingDialog");
            dialog.requireDialog().findViewById(R.id.bt_normalUp).performClick();
            dialog.requireDialog().findViewById(R.id.zxt310_submit).performClick();
            GatewayHome.idle(200);
            assertFalse(dialog.isAdded());
        } finally {
            page.pause().stop().destroy();
        }
    }

    private static Dialog openPanel(ActivityController<NewHomeMainPage> home, String device) {
        ZwaveNewInfoList list = home.get().getSupportFragmentManager().findFragmentById(R.id.fragment_place) instanceof ZwaveNewInfoList
                ? GatewayHome.shown(home, R.id.fragment_place, ZwaveNewInfoList.class)
                : GatewayHome.tab(home, R.id.device_btn, ZwaveNewInfoList.class);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        GatewayHome.rowWithText(rows, device).findViewById(R.id.zwave_info_icon).performClick();
        GatewayHome.idle(1000);
        return GatewayHome.dialogWith(R.id.air_apply);
    }

    /** The Zmote's panel opens from its channel's row on the device's detail page. */
    private static Dialog openZmote(ActivityController<NewHomeMainPage> home) {
        ZwaveNewInfoList list = home.get().getSupportFragmentManager().findFragmentById(R.id.fragment_place) instanceof ZwaveNewInfoList
                ? GatewayHome.shown(home, R.id.fragment_place, ZwaveNewInfoList.class)
                : GatewayHome.tab(home, R.id.device_btn, ZwaveNewInfoList.class);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        GatewayHome.rowWithText(rows, "Zmote").performClick();
        ZwaveEventListFragment detail = GatewayHome.shown(home, R.id.rightFrameLayout, ZwaveEventListFragment.class);
        GatewayHome.idle(1000);
        ListView channels = detail.getView().findViewById(R.id.list);
        channels.getChildAt(1).findViewById(R.id.zwave_event_image).performClick();
        GatewayHome.idle(1000);
        return GatewayHome.dialogWith(R.id.air_apply);
    }

    private static String text(Dialog panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    private static Spinner openExtender(ActivityController<NewHomeMainPage> home) {
        ZwaveNewInfoList list = GatewayHome.tab(home, R.id.device_btn, ZwaveNewInfoList.class);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        GatewayHome.rowWithText(rows, "AV extender").findViewById(R.id.zwave_info_icon).performClick();
        AvIrExtenderControl page = GatewayHome.shown(home, R.id.rightFrameLayout, AvIrExtenderControl.class);
        // the page asks the device for its channel and shows it once the answer is in
        GatewayHome.idle(4000);
        return page.getView().findViewById(R.id.spinner_channel);
    }
}
