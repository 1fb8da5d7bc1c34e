package com.cydenex.utility;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveNewInfoList;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/** Job 35: an A/C in the device list opens its control panel, which sends the chosen mode. */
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
}
