package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.HDFragments.SceneThenSelectionFragment;
import com.cydenex.mCamView2.hotkey.HotkeyMainPageFragment;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * On a gateway with hotkeys the house-mode button opens the hotkey page, which lists the
 * gateway's hotkeys; choosing a house mode there sets it on the gateway, and a hotkey's detail
 * page saves the actions added to it on the gateway. A tapped hotkey runs (the gateway does not
 * answer a run): the gateway applies its actions. A hotkey added is listed; the
 * page's Push button turns pushes on; a hotkey-only user is let in to the hotkey page.
 */
@RunWith(AppRunner.class)
public class HouseModeWithHotkeyFragmentTest {
    private static final int HOME = 1, AWAY = 4;

    @Test
    public void hotkeyPageListsHotkeysAndSetsTheHouseMode() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        int mode = GatewayHome.houseMode() == AWAY ? HOME : AWAY;
        home.get().findViewById(R.id.choose_house_mode_btn).performClick();
        HouseModeWithHotkeyFragment page = GatewayHome.shown(home, R.id.rightFrameLayout, HouseModeWithHotkeyFragment.class);
        RecyclerView hotkeys = page.getView().findViewById(R.id.recycler_view);
        GatewayHome.rowWithText(hotkeys, "All off");

        page.getView().findViewById(mode == AWAY ? R.id.house_mode_away : R.id.house_mode_home).performClick();
        GatewayHome.idleUntil(() -> GatewayHome.houseMode() == mode, 15);
        assertEquals(mode, GatewayHome.houseMode());
    }

    /** The gateway's house mode: 1 home, 2 sleep, 4 away. */
    @Test
    public void hotkeyDetailSavesAnAddedActionThatARunApplies() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        // the hall light is switched the other way than it is now
        int before = GatewayHome.nodeState(2);
        try {
            home.get().findViewById(R.id.choose_house_mode_btn).performClick();
            HouseModeWithHotkeyFragment page = GatewayHome.shown(home, R.id.rightFrameLayout, HouseModeWithHotkeyFragment.class);
            RecyclerView hotkeys = page.getView().findViewById(R.id.recycler_view);
            GatewayHome.clickText(GatewayHome.rowWithText(hotkeys, "All off"), "Detail");

            // a hotkey without actions opens the action picker at once: the hall light
            SceneThenSelectionFragment pick = GatewayHome.shown(home, R.id.rightFrameLayout, SceneThenSelectionFragment.class);
            View picker = pick.getView();
            GatewayHome.clickItem(picker, "Device");
            picker.findViewById(R.id.continueBtn).performClick();
            GatewayHome.idleUntil(() -> GatewayHome.withText(picker, "Hall light") != null, 5);
            GatewayHome.clickItem(picker, "Hall light");
            picker.findViewById(R.id.continueBtn).performClick();
            android.app.Dialog action = GatewayHome.dialogWith(R.id.switch_on_radio);
            action.findViewById(before == 0 ? R.id.switch_on_radio : R.id.switch_off_radio).performClick();
            action.findViewById(android.R.id.button1).performClick();

            HotkeyMainPageFragment detail = GatewayHome.shown(home, R.id.rightFrameLayout, HotkeyMainPageFragment.class);
            detail.getView().findViewById(R.id.zwaveUpdate).performClick();
            GatewayHome.idleUntil(() -> hotkey()[30] == 1, 15);
            // the action record after the 48-byte head: node 2, binary switch, on or off
            byte[] record = hotkey();
            assertEquals(2, record[48]);
            assertEquals(0x25, record[53]);
            assertEquals(before == 0 ? 0xFF : 0, record[55] & 0xFF);
            // the saved page closes back to the hotkey list, where the hotkey tapped runs
            GatewayHome.idleUntil(() -> {
                Fragment f = home.get().getSupportFragmentManager().findFragmentById(R.id.rightFrameLayout);
                return f instanceof HouseModeWithHotkeyFragment;
            }, 10);
            RecyclerView list = GatewayHome.shown(home, R.id.rightFrameLayout, HouseModeWithHotkeyFragment.class).getView().findViewById(R.id.recycler_view);
            GatewayHome.clickText(GatewayHome.rowWithText(list, "All off"), "All off");
            GatewayHome.idleUntil(() -> GatewayHome.nodeState(2) != before, 10);
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void addedHotkeyIsListed() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            home.get().findViewById(R.id.choose_house_mode_btn).performClick();
            HouseModeWithHotkeyFragment page = GatewayHome.shown(home, R.id.rightFrameLayout, HouseModeWithHotkeyFragment.class);
            RecyclerView hotkeys = page.getView().findViewById(R.id.recycler_view);
            page.getView().findViewById(R.id.addhotkey).performClick();
            Dialog add = GatewayHome.dialogWith(R.id.hotkeyNameEditText);
            ((EditText) add.findViewById(R.id.hotkeyNameEditText)).setText("Night");
            add.findViewById(android.R.id.button1).performClick();
            GatewayHome.rowWithText(hotkeys, "Night");
        } finally {
            home.pause().stop().destroy();
        }
    }

    /** The page's Push button turns this phone's push notifications on at the gateway (they start off). */
    @Test
    public void pushButtonTurnsThisPhonesPushNotificationsOn() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            home.get().findViewById(R.id.choose_house_mode_btn).performClick();
            View push = GatewayHome.shown(home, R.id.rightFrameLayout, HouseModeWithHotkeyFragment.class).getView().findViewById(R.id.pushBtn);
            push.performClick();
            String enabled = home.get().getString(R.string.alarm_notification_enabled);
            GatewayHome.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && GatewayHome.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), enabled), 15);
            assertEquals(R.drawable.new_home_btn_alarm_on, shadowOf(push.getBackground()).getCreatedFromResId());
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void hotkeyOnlyUserIsLetInToTheHotkeyPage() {
        // gateway "Lab": user Dora may only use hotkeys
        GatewayHome.store("101102111", "Lab", "Dora", "dora4");
        assertEquals(HouseModeWithHotkey.class.getName(), GatewayHome.tapInList("101102111", "Lab").getComponent().getClassName());
    }

    /** The gateway's record of hotkey "All off" (id 3). */
    private static byte[] hotkey() {
        for (TLV t : GatewayHome.ask(0xF7)) {
            if (t.getBuffer()[3] == 3) return t.getBuffer();
        }
        throw new AssertionError("no hotkey 3");
    }
}
