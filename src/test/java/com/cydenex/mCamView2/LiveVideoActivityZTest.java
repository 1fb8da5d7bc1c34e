package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.cydenex.start.AppRunner;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.CameraListViewModel;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The gateway live page, opened as the main page's Live button opens it; a device of the
 * room shown on the page, past the screen's edge, is reached by a drag and switched; a room's alarm
 * turned off on its tile mutes its devices in the push settings the page sends; the camera
 * keeps the patrol presets set from its patrol panel, as typed; talk-back starts once the camera
 * has allowed it.
 */
@RunWith(AppRunner.class)
public class LiveVideoActivityZTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    private LiveVideoActivityZ open() {
        CameraData camera = GatewayFixture.selectGatewayWithCamera();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", camera);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveVideoActivityZ.class).putExtras(bundle);
        return pages.open(LiveVideoActivityZ.class, intent);
    }

    @Test
    public void gatewayCameraPlayRequestIsAnsweredByTheDevice() throws Exception {
        LiveVideoActivityZ page = open();

        // connecting: the wheel turns over the video, the title names the gateway
        assertEquals(View.VISIBLE, page.findViewById(R.id.loadingWheel).getVisibility());
        assertEquals("Home", ((android.widget.TextView) page.findViewById(R.id.camname)).getText().toString());

        // the play request goes to the camera through libGSSc; its OK reply marks the session good
        for (int i = 0; i < 100 && page.resultCode != 1; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertEquals(1, page.resultCode);

        // the rooms: the Living room's camera is the one playing, so its tile opens the room on
        // this page. Its devices stand left to right, the Air conditioner past the screen's edge:
        // a sideways drag brings it in, and its touch opens its panel, which switches it on
        GatewayHome.tapLiveRoom(page, "Living room");
        View screen = page.getWindow().getDecorView();
        Waits.idle(5);
        View label = GatewayHome.withText(screen, "Air conditioner\n");
        ViewGroup row = (ViewGroup) label.getParent();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        GatewayHome.drag(screen, at[1] + row.getHeight() / 2f, screen.getWidth() - 20, 20);
        int mode = GatewayHome.nodeState(6, 0x40);
        View button = row.getChildAt(row.indexOfChild(label) - 2);
        GatewayHome.touch(screen, button);
        Dialog panel = GatewayHome.dialogWith(R.id.air_on_off);
        panel.findViewById(R.id.air_on_off).performClick();
        panel.findViewById(R.id.air_apply).performClick();
        assertTrue(Waits.until(() -> GatewayHome.nodeState(6, 0x40) != mode, 50));
        // the gateway's report turns its button on (off, where the A/C panel's test left it on)
        assertTrue(Waits.until(() -> Shadows.shadowOf(button.getBackground()).getCreatedFromResId()
                == (mode == 0 ? R.drawable.airconditioner_live : R.drawable.airconditioner_live_off), 50));

        // back on the rooms grid, with a push event kept for the Hall light (2) and the Front door
        // (4): the Entrance tile (by the name the room page's test may give it) shows its stored
        // alarm state (on); a finger turning it off mutes the Front door in the push settings the
        // page sends the camera, and on again unmutes it
        GatewayHome.touch(screen, page.findViewById(R.id.inside_room_back_btn));
        keepPushEvents(2, 4);
        Waits.idle(5);
        // a frame drawn, as the screen draws each: the pager's scroll back to the rooms runs on draws
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        CompoundButton alarm = ((View) GatewayHome.withText(screen, GatewayHome.names(0xDA).get(2)).getParent()).findViewById(R.id.Room_alarm_button_1);
        assertTrue(alarm.isChecked());
        for (int events : new int[]{1, 2}) {
            GatewayHome.touch(screen, alarm);
            assertTrue(Waits.until(() -> SettingsHub.setting(SettingsHub.CAMERA, "admin", "cam1234", 214)[0] == events, 50));
            assertTrue(Waits.until(() -> alarm.isChecked() == (events == 2) && alarm.isClickable(), 20));
        }

        page.findViewById(R.id.disconnect).performClick();
        assertTrue(page.isFinishing());
        assertEquals(1, Shadows.shadowOf(page).getResultCode());
        CameraData back = (CameraData) Shadows.shadowOf(page).getResultIntent().getSerializableExtra("CameraData");
        assertEquals(GatewayFixture.GATEWAY, back.camId);
    }

    /** One push event kept for each of these nodes of the camera, as a device's push page keeps them. */
    private static void keepPushEvents(int... nodes) {
        Map<String, LinkedList<ZwaveEventObject>> events = new HashMap<>();
        for (int node : nodes) {
            ZwaveEventObject event = new ZwaveEventObject();
            event.node_id = node;
            event.cmdLen = 3;
            event.cmd_class = 37;
            event.parameters = new byte[]{-1};
            events.put("" + node, new LinkedList<>(List.of(event)));
        }
        if (ZwaveShareData.instance().nodeID_map == null) ZwaveShareData.instance().nodeID_map = new HashMap<>();
        ZwaveShareData.instance().nodeID_map.put(GatewayFixture.CAMERA, events);
    }

    @Test
    public void patrolPresetsAreKeptByTheCamera() throws Exception {
        LiveVideoActivityZ page = open();
        assertTrue(Waits.until(() -> page.resultCode == 1, 100));
        page.findViewById(R.id.live_partol).performClick();
        Waits.idle(10);

        // a preset's position tapped: its dialog sets pan 300, tilt 60 as preset 2, handed on as
        // typed: the camera takes pan's low byte, 44, and reports that back
        page.findViewById(R.id.patrol_x2).performClick();
        Dialog preset = ShadowDialog.getLatestDialog();
        GatewayHome.editText(preset.getWindow().getDecorView(), 1).setText("300");
        GatewayHome.editText(preset.getWindow().getDecorView(), 2).setText("60");
        GatewayHome.clickText(preset.getWindow().getDecorView(), page.getString(R.string.ok));
        assertTrue(Waits.until(() -> !preset.isShowing(), 50));
        assertTrue(Waits.until(() -> text(page, R.id.patrol_x2).equals("44"), 50));

        // go to preset 2, then store where the camera is as preset 1: read back from the camera
        page.findViewById(R.id.patrol_goto2).performClick();
        Waits.idle(10);
        page.findViewById(R.id.patrol_set1).performClick();
        GatewayHome.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.ok));
        assertTrue(Waits.until(() -> text(page, R.id.patrol_x1).equals("44") && text(page, R.id.patrol_y1).equals("60"), 100));
    }

    private static String text(LiveVideoActivityZ page, int id) {
        return ((android.widget.TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void talkBackStartsOnceTheCameraAllowsIt() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // as when the app comes to the foreground, its Z-Wave listener opens 6038 anew: a listener
        // that an earlier test's page left open would otherwise take the camera's answer
        ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
        Waits.idle(3);
        ZwaveDeviceUpdateListener.instance().startAutoUpdate();
        Waits.idle(3);
        LiveVideoActivityZ page = open();
        assertTrue(Waits.until(() -> page.resultCode == 1, 100));
        // the mic asks the camera for the audio channel; its answer (a push on 6038) opens the volume bar
        page.findViewById(R.id.mic).performClick();
        assertTrue(Waits.until(() -> page.findViewById(R.id.seekbarLayout).getVisibility() == View.VISIBLE, 50));
    }

    /** Before the app may record, the mic asks; allowed there, talk-back starts and the page stays. */
    @Test
    public void talkBackStartsOnceTheMicIsAllowedWhenAsked() throws Exception {
        ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
        Waits.idle(3);
        ZwaveDeviceUpdateListener.instance().startAutoUpdate();
        Waits.idle(3);
        LiveVideoActivityZ page = open();
        assertTrue(Waits.until(() -> page.resultCode == 1, 100));
        page.findViewById(R.id.mic).performClick();
        ShadowActivity.PermissionsRequest ask = Shadows.shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, ask.requestedPermissions[0]);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Waits.until(() -> page.findViewById(R.id.seekbarLayout).getVisibility() == View.VISIBLE, 50));
        assertFalse(page.isFinishing());
    }

    /** The temperature chart, left on its day view and opened again, shows the day's 24 hours again. */
    @Test
    public void theTemperatureChartOpensAgainOnTheDayItWasLeftOn() throws Exception {
        // the main page's Live button plays the patrol camera, which reports temperatures
        GatewayFixture.selectGatewayWithCamera();
        CameraData camera = GatewayFixture.device("101102122", GatewayFixture.GATEWAY, "Patrol camera", 131, "admin", "cam1234");
        new CameraListViewModel().addSubCameraInfoInRealm(camera);
        new NewHomeMainPageViewModel().setDefaultCameraforLive(camera.camId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", camera);
        LiveVideoActivityZ page = pages.open(LiveVideoActivityZ.class, new Intent(RuntimeEnvironment.getApplication(), LiveVideoActivityZ.class).putExtras(bundle));
        View open = page.findViewById(R.id.Temperature_chart_live);
        assertTrue(Waits.until(() -> open.getVisibility() == View.VISIBLE, 100));
        open.performClick();
        assertTrue(Waits.until(() -> page.findViewById(R.id.temp_chart).getVisibility() == View.VISIBLE, 100));
        LineChart chart = page.findViewById(R.id.lineChart);
        assertEquals(24, chart.getLineData().getEntryCount());
        page.findViewById(R.id.temp_chart_leave).performClick();
        open.performClick();
        assertEquals(24, chart.getLineData().getEntryCount());
    }
}
