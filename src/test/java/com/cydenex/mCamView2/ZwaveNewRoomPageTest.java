package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.HDFragments.RoomSensorChartFragment;
import com.cydenex.mCamView2.HDFragments.ZwaveRoomSettingsFragment2;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * The Room tab lists the gateway's rooms; a room opens its settings with its devices,
 * and a new name saved there reaches the gateway; its sensor chart shows the gateway's stored
 * temperature history. The gateway's room 0 holds the devices no room holds: a room's Edit → Add
 * offers them, and the full-screen room page turns to the groups. A room's power button, by
 * finger, switches the room's devices at the gateway; a device added to a group there stays in
 * its room, and a group added and removed there leaves every room. On a gateway with no group,
 * the Group side's add gives it its first group. A picture picked for an icon is cropped in the
 * 4:3 shape it is handed back in.
 */
@RunWith(AppRunner.class)
public class ZwaveNewRoomPageTest {

    @Test
    public void roomTabListsRoomsAndSettingsRenameTheRoom() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        String name = GatewayHome.names(0xDA).get(2);
        String rename = name.equals("Hallway") ? "Entrance" : "Hallway";
        ZwaveNewRoomPage page = GatewayHome.tab(home, R.id.room_btn, ZwaveNewRoomPage.class);
        RecyclerView rooms = page.getView().findViewById(R.id.recycler_room_view);
        GatewayHome.rowWithText(rooms, "Living room");
        GatewayHome.rowWithText(rooms, name).performClick();

        ZwaveRoomSettingsFragment2 settings = GatewayHome.shown(home, R.id.rightFrameLayout, ZwaveRoomSettingsFragment2.class);
        RecyclerView devices = settings.getView().findViewById(R.id.list);
        GatewayHome.rowWithText(devices, "Front door");
        ((EditText) devices.findViewById(R.id.room_name_et).findViewById(R.id.clearable_edit)).setText(rename);
        settings.getView().findViewById(R.id.zwave_ok_settings).performClick();
        GatewayHome.idleUntil(() -> GatewayHome.names(0xDA).contains(rename), 15);
        // the page closes once the gateway took the change, and the room list shows the new name
        GatewayHome.idleUntil(() -> !(home.get().getSupportFragmentManager().findFragmentById(R.id.rightFrameLayout) instanceof ZwaveRoomSettingsFragment2), 15);
        GatewayHome.idleUntil(() -> GatewayHome.hasRow(rooms, rename), 15);
        assertTrue(GatewayHome.names(0xDA).contains("Living room"));
    }

    @Test
    public void sensorChartShowsTheLatestStoredTemperature() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            ZwaveNewRoomPage page = GatewayHome.tab(home, R.id.room_btn, ZwaveNewRoomPage.class);
            RecyclerView rooms = page.getView().findViewById(R.id.recycler_room_view);
            GatewayHome.rowWithText(rooms, "Living room").performClick();
            ZwaveRoomSettingsFragment2 settings = GatewayHome.shown(home, R.id.rightFrameLayout, ZwaveRoomSettingsFragment2.class);
            // the chart button is in the settings list's function row
            GatewayHome.idleUntil(() -> settings.getView().findViewById(R.id.room_temp) != null, 15);
            settings.getView().findViewById(R.id.room_temp).performClick();

            // the gateway keeps 720 hourly readings in Celsius; the day chart ends on the latest
            // (21 °C), shown in the gateway's Fahrenheit scale
            RoomSensorChartFragment chart = GatewayHome.shown(home, R.id.rightFrameLayout, RoomSensorChartFragment.class);
            GatewayHome.idle(500);
            String shown = ((TextView) chart.getView().findViewById(R.id.valueDisplayText)).getText().toString();
            assertTrue(shown, shown.endsWith("69.0°F"));
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void roomEditAddsAnUnassignedDeviceAndFullPageShowsGroups() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open("101102111", "Lab");
        try {
            ZwaveNewRoomPage page = GatewayHome.tab(home, R.id.room_btn, ZwaveNewRoomPage.class);
            RecyclerView rooms = page.getView().findViewById(R.id.recycler_room_view);
            GatewayHome.rowWithText(rooms, "Unassigned");
            GatewayHome.rowWithText(rooms, "Lab room").performClick();
            ZwaveRoomSettingsFragment2 settings = GatewayHome.shown(home, R.id.rightFrameLayout, ZwaveRoomSettingsFragment2.class);
            RecyclerView devices = settings.getView().findViewById(R.id.list);
            GatewayHome.rowWithText(devices, "Motion sensor");
            devices.findViewById(R.id.room_edit_bt).performClick();
            GatewayHome.dialogWith(R.id.room_add_bt).findViewById(R.id.room_add_bt).performClick();
            Dialog add = GatewayHome.dialogWith(R.id.scroll_layout);
            GatewayHome.clickText(add.getWindow().getDecorView(), "Zmote");
            add.findViewById(android.R.id.button1).performClick();
            // the gateway moves it into the room; the page, opened again, lists it
            GatewayHome.idleUntil(() -> {
                byte[] room = GatewayHome.record(GatewayHome.ask("101102111", roomList()), 0xDA, 1).getBuffer();
                return room[room.length - 1] == 9;
            }, 15);
            home.get().onBackPressed();
            GatewayHome.idle(1000);
            GatewayHome.rowWithText(rooms, "Lab room").performClick();
            devices = GatewayHome.shown(home, R.id.rightFrameLayout, ZwaveRoomSettingsFragment2.class).getView().findViewById(R.id.list);
            GatewayHome.rowWithText(devices, "Zmote");
            home.get().onBackPressed();
            GatewayHome.idle(1000);

            home.get().findViewById(R.id.tip_btn).performClick();
            GatewayHome.idle(1000);
            page.getView().findViewById(R.id.gotogroup).performClick();
            GatewayHome.idle(2000);
            assertTrue(page.getView().findViewById(R.id.recycler_group_view).isShown() || page.getView().findViewById(R.id.big_add_layout).isShown());
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void roomPowerByFingerSwitchesTheRoomAtTheGateway() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            ZwaveNewRoomPage page = GatewayHome.tab(home, R.id.room_btn, ZwaveNewRoomPage.class);
            View screen = home.get().getWindow().getDecorView();
            GatewayHome.touch(screen, home.get().findViewById(R.id.tip_btn));
            RecyclerView rooms = page.getView().findViewById(R.id.recycler_room_view);
            for (int turn = 0; turn < 2; turn++) {
                // Living room holds switch 2 and dimmer 3: with either on the button turns both
                // off, else on (the dimmer to its top, 99)
                boolean on = GatewayHome.nodeState(2) != 0 || GatewayHome.nodeState(3) != 0;
                View row = GatewayHome.rowWithText(rooms, "Living room");
                rooms.requestLayout();
                GatewayHome.idle(1000);
                GatewayHome.touch(screen, row.findViewById(R.id.room_power));
                GatewayHome.idleUntil(() -> on ? GatewayHome.nodeState(2) == 0 && GatewayHome.nodeState(3) == 0
                        : GatewayHome.nodeState(2) == 0xFF && GatewayHome.nodeState(3) == 99, 15);
            }
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void removingAGroupKeepsEveryRoom() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            ZwaveNewRoomPage page = GatewayHome.tab(home, R.id.room_btn, ZwaveNewRoomPage.class);
            View screen = home.get().getWindow().getDecorView();
            GatewayHome.touch(screen, home.get().findViewById(R.id.tip_btn));
            GatewayHome.idle(1000);
            GatewayHome.touch(screen, page.getView().findViewById(R.id.gotogroup));
            GatewayHome.idle(1000);
            RecyclerView groups = page.getView().findViewById(R.id.recycler_group_view);
            // a device added to a group by finger joins it at the gateway and stays in its room:
            // the Front door (4) joins group 3, "Lights", and stays in room 2
            View lights = GatewayHome.rowWithText(groups, "Lights");
            groups.requestLayout();
            GatewayHome.idle(1000);
            GatewayHome.touch(screen, GatewayHome.withText(lights, "Lights"));
            View devices = GatewayHome.shown(home, R.id.rightFrameLayout, ZwaveRoomSettingsFragment2.class).getView();
            GatewayHome.idleUntil(() -> devices.findViewById(R.id.room_edit_bt) != null, 15);
            GatewayHome.touch(screen, devices.findViewById(R.id.room_edit_bt));
            Dialog edit = GatewayHome.dialogWith(R.id.room_add_bt);
            GatewayHome.touch(edit.getWindow().getDecorView(), edit.findViewById(R.id.room_add_bt));
            Dialog pick = GatewayHome.dialogWith(R.id.scroll_layout);
            GatewayHome.clickText(pick.getWindow().getDecorView(), "Front door");
            GatewayHome.touch(pick.getWindow().getDecorView(), pick.findViewById(android.R.id.button1));
            GatewayHome.idleUntil(() -> members(0xF4, 3).contains(4), 15);
            assertTrue(members(0xDA, 2).contains(4));
            home.get().onBackPressed();
            GatewayHome.idle(1000);

            GatewayHome.touch(screen, page.getView().findViewById(R.id.zwave_add_room));
            Dialog add = GatewayHome.dialogWith(R.id.node_name);
            ((EditText) add.findViewById(R.id.node_name)).setText("Desk lamps");
            GatewayHome.touch(add.getWindow().getDecorView(), add.findViewById(android.R.id.button1));
            GatewayHome.idleUntil(() -> GatewayHome.names(0xF4).contains("Desk lamps"), 15);
            List<String> rooms = GatewayHome.names(0xDA);

            // the group goes out through the room-remove item, by its id, which no room shares
            GatewayHome.touch(screen, page.getView().findViewById(R.id.zwave_remove_room));
            View row = GatewayHome.rowWithText(groups, "Desk lamps");
            groups.requestLayout();
            GatewayHome.idle(1000);
            GatewayHome.touch(screen, row.findViewById(R.id.delete_img));
            Dialog remove = GatewayHome.dialogWith(android.R.id.button1);
            GatewayHome.touch(remove.getWindow().getDecorView(), remove.findViewById(android.R.id.button1));
            GatewayHome.idleUntil(() -> !GatewayHome.names(0xF4).contains("Desk lamps"), 15);
            assertEquals(rooms, GatewayHome.names(0xDA));
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void groupSideAddsTheFirstGroupByFinger() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open(GatewayHome.LOFT, "Loft");
        try {
            ZwaveNewRoomPage page = GatewayHome.tab(home, R.id.room_btn, ZwaveNewRoomPage.class);
            View screen = home.get().getWindow().getDecorView();
            GatewayHome.touch(screen, home.get().findViewById(R.id.tip_btn));
            GatewayHome.idle(1000);
            GatewayHome.touch(screen, page.getView().findViewById(R.id.gotogroup));
            GatewayHome.idle(1000);
            // Loft has no group: the Group side shows its add alone
            GatewayHome.touch(screen, page.getView().findViewById(R.id.big_add_layout));
            Dialog add = GatewayHome.dialogWith(R.id.node_name);
            ((EditText) add.findViewById(R.id.node_name)).setText("Reading lamps");
            GatewayHome.touch(add.getWindow().getDecorView(), add.findViewById(android.R.id.button1));
            GatewayHome.idleUntil(() -> GatewayHome.names(GatewayHome.LOFT, 0xF4).contains("Reading lamps"), 15);
            GatewayHome.rowWithText(page.getView().findViewById(R.id.recycler_group_view), "Reading lamps");
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void aPickedPictureIsCroppedInTheShapeItIsHandedBackIn() throws Exception {
        // a 4:3 picture with a red band down its left side
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(picture).drawRect(0, 0, 50, 300, red);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ActivityController<NewHomeCropImage> crop = Robolectric.buildActivity(NewHomeCropImage.class).create();
        Shadows.shadowOf(crop.get().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        ShadowActivity page = Shadows.shadowOf(crop.get());
        // the page is shown once the gallery hands back the picture
        page.receiveResult(page.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        crop.start().resume().visible();
        GatewayHome.idle(500);

        crop.get().findViewById(R.id.Button_crop).performClick();
        // the whole picture comes back, its band included
        assertEquals(Color.RED, NewHomeMainPage.cropBitmap_new.getPixel(5, 120));
    }

    /** The node ids of the room or group record (0xDA or 0xF4) with this id, as the gateway reports it. */
    private static List<Integer> members(int type, int id) {
        byte[] record = GatewayHome.record(GatewayHome.ask(type), type, id).getBuffer();
        List<Integer> nodes = new java.util.ArrayList<>();
        for (int i = 40; i < record.length; i++) nodes.add(record[i] & 0xff);
        return nodes;
    }

    private static com.cydenex.GSSc.TLVArray roomList() {
        com.cydenex.GSSc.TLVArray items = new com.cydenex.GSSc.TLVArray();
        items.add(new com.cydenex.GSSc.TLV(0xDA, 0, com.cydenex.GSSc.TLV.VERSION.TWO));
        return items;
    }
}
