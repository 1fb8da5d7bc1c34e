package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.GSSc.TLV;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 39: on a gateway with hotkeys the house-mode button opens the hotkey page, which lists the
 * gateway's hotkeys; choosing a house mode there sets it on the gateway.
 */
@RunWith(AppRunner.class)
public class HouseModeWithHotkeyFragmentTest {
    private static final int HOME = 1, AWAY = 4;

    @Test
    public void hotkeyPageListsHotkeysAndSetsTheHouseMode() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        int mode = houseMode() == AWAY ? HOME : AWAY;
        home.get().findViewById(R.id.choose_house_mode_btn).performClick();
        HouseModeWithHotkeyFragment page = GatewayHome.shown(home, R.id.rightFrameLayout, HouseModeWithHotkeyFragment.class);
        RecyclerView hotkeys = page.getView().findViewById(R.id.recycler_view);
        GatewayHome.rowWithText(hotkeys, "All off");

        page.getView().findViewById(mode == AWAY ? R.id.house_mode_away : R.id.house_mode_home).performClick();
        GatewayHome.idleUntil(() -> houseMode() == mode, 15);
        assertEquals(mode, houseMode());
    }

    /** The gateway's house mode: 1 home, 2 sleep, 4 away. */
    private static int houseMode() {
        for (TLV t : GatewayHome.ask(0xF1)) {
            if (t.getType() == 0xF1) return new java.math.BigInteger(1, t.getBuffer()).intValue();
        }
        throw new AssertionError("no house mode");
    }
}
