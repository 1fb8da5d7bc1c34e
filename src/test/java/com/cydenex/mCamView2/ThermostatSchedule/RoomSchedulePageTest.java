package com.cydenex.mCamView2.ThermostatSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.ZwaveRoomSettingsFragment2;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveNewRoomPage;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A room with a thermostat offers its weekly schedule; the schedule page loads it from
 * the gateway, a day opens its set points, and a changed home temperature is saved on the gateway.
 */
@RunWith(AppRunner.class)
public class RoomSchedulePageTest {

    @Test
    public void dayOpensItsSetPointsAndTheScheduleIsSaved() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        int before = homeTemperature();
        RoomSchedulePage schedule = openSchedule(home);
        // a day opens its set points
        schedule.getView().findViewById(R.id.time_layout_mon).performClick();
        RoomScheduleDetailPage day = GatewayHome.shown(home, R.id.rightFrameLayout, RoomScheduleDetailPage.class);
        RecyclerView points = day.getView().findViewById(R.id.recycler_list);
        GatewayHome.idleUntil(() -> points.getAdapter().getItemCount() > 0, 5);
        day.getView().findViewById(R.id.back_bt).performClick();
        GatewayHome.shown(home, R.id.rightFrameLayout, RoomSchedulePage.class);

        ((CompoundButton) schedule.getView().findViewById(R.id.enable_toggle_button)).setChecked(true);
        schedule.getView().findViewById(R.id.home_add).performClick();
        schedule.getView().findViewById(R.id.update_bt).performClick();
        GatewayHome.idleUntil(() -> homeTemperature() != before, 15);
        // a schedule never set reads 24 degrees for each house mode
        assertEquals(before == 0 ? 25 : before + 1, homeTemperature());
    }

    @Test
    public void aCopiedDayEditedLeavesTheSourceDayAsItWas() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        // Monday on the gateway: home from 00:00, sleep (raw mode 1) from 08:00
        byte[] set = new byte[1 + 8 + 7 * 33];
        set[0] = 1;
        set[42] = 2;
        set[47] = 8;
        set[49] = 1;
        TLVArray items = new TLVArray();
        items.add(new TLV(0x107, set, TLV.VERSION.TWO));
        GatewayHome.ask(items);
        RoomSchedulePage schedule = openSchedule(home);

        // Monday is copied to Tuesday, then Tuesday's 08:00 point is deleted
        schedule.getView().findViewById(R.id.time_layout_mon).performLongClick();
        Dialog copy = GatewayHome.dialogWith(R.id.scroll_layout);
        ((CompoundButton) copy.findViewById(2)).setChecked(true);
        ((AlertDialog) copy).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GatewayHome.idle(100);
        schedule.getView().findViewById(R.id.time_layout_tues).performClick();
        RoomScheduleDetailPage day = GatewayHome.shown(home, R.id.rightFrameLayout, RoomScheduleDetailPage.class);
        RecyclerView points = day.getView().findViewById(R.id.recycler_list);
        day.getView().findViewById(R.id.remove_item).performClick();
        GatewayHome.rowWithText(points, "08:00 -").findViewById(R.id.delete_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GatewayHome.idle(100);
        assertFalse(GatewayHome.hasRow(points, "08:00 -"));

        // Monday keeps its 08:00 point
        day.getView().findViewById(R.id.image_mon).performClick();
        assertTrue(GatewayHome.hasRow(points, "08:00 -"));
    }

    /** Opens the schedule of the Living room's air conditioner and waits until it is loaded. */
    private static RoomSchedulePage openSchedule(ActivityController<NewHomeMainPage> home) {
        ZwaveNewRoomPage rooms = GatewayHome.tab(home, R.id.room_btn, ZwaveNewRoomPage.class);
        GatewayHome.rowWithText(rooms.getView().findViewById(R.id.recycler_room_view), "Living room").performClick();
        ZwaveRoomSettingsFragment2 settings = GatewayHome.shown(home, R.id.rightFrameLayout, ZwaveRoomSettingsFragment2.class);
        RecyclerView list = settings.getView().findViewById(R.id.list);
        GatewayHome.rowWithText(list, "Air conditioner");
        list.findViewById(R.id.room_schedule_bt).performClick();

        RoomSchedulePage schedule = GatewayHome.shown(home, R.id.rightFrameLayout, RoomSchedulePage.class);
        GatewayHome.idleUntil(() -> schedule.getView().findViewById(R.id.home_add).hasOnClickListeners(), 15);
        return schedule;
    }

    /** The home-mode temperature of room 1's schedule on the gateway (0: never set). */
    private static int homeTemperature() {
        TLVArray items = new TLVArray();
        items.add(new TLV(0x106, 1, TLV.VERSION.TWO));
        for (TLV record : GatewayHome.ask(items)) {
            if (record.getType() == 0x106) return record.getBuffer()[4] & 0xff;
        }
        throw new AssertionError("no schedule");
    }
}
