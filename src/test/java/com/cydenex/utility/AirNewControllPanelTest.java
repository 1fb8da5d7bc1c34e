package com.cydenex.utility;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.AvIrExtenderControl;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveNewInfoList;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 35: an A/C in the device list opens its control panel, which sends the chosen mode; an AV/IR
 * extender opens its remote page, whose channel is kept on the device.
 */
@RunWith(AppRunner.class)
public class AirNewControllPanelTest {
    private static final int THERMOSTAT_MODE = 0x40, HEAT = 1, COOL = 2;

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
