package com.cydenex.mCamView2.ThermostatSchedule;

import static org.junit.Assert.assertEquals;

import android.widget.CompoundButton;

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

/**
 * Job 37: a room with a thermostat offers its weekly schedule; the schedule page loads it from
 * the gateway, a day opens its set points, and a changed home temperature is saved on the gateway.
 */
@RunWith(AppRunner.class)
public class RoomSchedulePageTest {

    @Test
    public void dayOpensItsSetPointsAndTheScheduleIsSaved() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        int before = homeTemperature();
        ZwaveNewRoomPage rooms = GatewayHome.tab(home, R.id.room_btn, ZwaveNewRoomPage.class);
        GatewayHome.rowWithText(rooms.getView().findViewById(R.id.recycler_room_view), "Living room").performClick();
        ZwaveRoomSettingsFragment2 settings = GatewayHome.shown(home, R.id.rightFrameLayout, ZwaveRoomSettingsFragment2.class);
        RecyclerView list = settings.getView().findViewById(R.id.list);
        GatewayHome.rowWithText(list, "Air conditioner");
        list.findViewById(R.id.room_schedule_bt).performClick();

        RoomSchedulePage schedule = GatewayHome.shown(home, R.id.rightFrameLayout, RoomSchedulePage.class);
        GatewayHome.idleUntil(() -> schedule.getView().findViewById(R.id.home_add).hasOnClickListeners(), 15);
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
