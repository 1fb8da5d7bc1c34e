package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/** Job 32: the Device tab lists the gateway's Z-Wave nodes, and a row's icon switches its node. */
@RunWith(AppRunner.class)
public class ZwaveNewInfoListTest {

    @Test
    public void deviceTabListsNodesAndIconTapSwitchesTheLight() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        ZwaveNewInfoList page = GatewayHome.tab(home, R.id.device_btn, ZwaveNewInfoList.class);
        RecyclerView rows = page.getView().findViewById(R.id.recyclerView);
        for (String name : new String[]{"Sofa dimmer", "Front door", "Thermometer"}) {
            GatewayHome.rowWithText(rows, name);
        }

        int before = GatewayHome.nodeState(2);
        GatewayHome.rowWithText(rows, "Hall light").findViewById(R.id.zwave_info_icon).performClick();
        // the binary switch (class 0x25) flips: 0x00 off <-> 0xFF on
        GatewayHome.idleUntil(() -> GatewayHome.nodeState(2) != before, 15);
        assertEquals(before == 0 ? 0xFF : 0, GatewayHome.nodeState(2));
    }
}
