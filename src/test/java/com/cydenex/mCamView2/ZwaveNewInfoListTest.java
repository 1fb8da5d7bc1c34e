package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.net.DatagramSocket;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The Device tab lists the gateway's Z-Wave nodes, and a row's icon switches its node or
 * opens its level control.
 */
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

    @Test
    public void dimmerSendsTheNextLevelAfterOneFailed() throws Exception {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            ZwaveNewInfoList page = GatewayHome.tab(home, R.id.device_btn, ZwaveNewInfoList.class);
            RecyclerView rows = page.getView().findViewById(R.id.recyclerView);
            GatewayHome.rowWithText(rows, "Sofa dimmer").findViewById(R.id.zwave_info_icon).performClick();
            Dialog dimmer = GatewayHome.dialogWith(R.id.open_button);
            GatewayHome.idle(1000);
            AtomicInteger sent = new AtomicInteger();
            // the gateway, played here on 6037, takes each level command for node 3 and answers none
            try (DatagramSocket gateway = GatewayHome.silentGateway()) {
                byte[] level = {(byte) 0xCA, 0, 5, 3, 3, 0x26, 1};
                GatewayHome.play(gateway, frame -> {
                    for (int i = 0; i + level.length <= frame.length; i++) {
                        int n = 0;
                        while (n < level.length && frame[i + n] == level[n]) n++;
                        if (n == level.length) sent.incrementAndGet();
                    }
                    return null;
                });
                dimmer.findViewById(R.id.open_button).performClick();
                GatewayHome.idleUntil(() -> sent.get() == 1, 5);
                GatewayHome.idle(11000);   // the command is given up after 10 s
                dimmer.findViewById(R.id.close_button).performClick();
                GatewayHome.idleUntil(() -> sent.get() == 2, 5);
            }
        } finally {
            home.pause().stop().destroy();
        }
    }
}
