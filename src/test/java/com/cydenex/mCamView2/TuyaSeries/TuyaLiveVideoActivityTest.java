package com.cydenex.mCamView2.TuyaSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.gsscstub.GsscStub;
import com.cydenex.mCamView2.Fixtures;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.TuyaLiveVideoActivityZ;
import com.cydenex.mCamView2.Waits;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.triggertrap.seekarc.SeekArc;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The live page of a Tuya camera, opened with the extras the camera list sends - it
 * connects over P2P, starts the preview with sound, and switches quality and sound on the camera.
 */
@RunWith(AppRunner.class)
public class TuyaLiveVideoActivityTest {
    @Rule
    public OpenPages pages = new OpenPages();

    @After
    public void forgetHome() {
        TuyaFixture.forgetHome();
    }

    /** The intent CameraListWithTuyaFragment builds for a Tuya camera row. */
    private static Intent live(String devId, String localKey) {
        return new Intent(RuntimeEnvironment.getApplication(), TuyaLiveVideoActivity.class)
                .putExtra("intent_devId", devId).putExtra("intent_localkey", localKey)
                .putExtra("intent_sdk_provider", 4)
                .putExtra("tuya_CamId", "201001001").putExtra("tuya_CamName", "Garden");
    }

    @Test
    public void aPairedCameraPlaysWithSoundAndItsQualityAndSoundCanBeSwitched() {
        TuyaFixture.signedInWithHome();
        DeviceBean camera = TuyaFixture.pairedCamera();
        TuyaLiveVideoActivity page = pages.open(TuyaLiveVideoActivity.class, live(camera.getDevId(), camera.getLocalKey()));
        assertEquals("Garden", ((TextView) page.findViewById(R.id.camname)).getText().toString());
        View loading = page.findViewById(R.id.loading);
        GatewayHome.idleUntil(() -> loading.getVisibility() == View.GONE, 5);
        TextView quality = page.findViewById(R.id.camera_quality);
        assertEquals("FHD", quality.getText().toString());
        // the preview starts with the camera's sound on
        assertEquals(0, page.tuyaLiveFunctionManager.previewMute);

        quality.performClick();
        GatewayHome.idleUntil(() -> "SD".contentEquals(quality.getText()), 5);
        page.findViewById(R.id.mute_landspace).performClick();
        GatewayHome.idleUntil(() -> page.tuyaLiveFunctionManager.previewMute == 1, 5);

        page.findViewById(R.id.disconnect).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void aCameraOutsideTheAccountsHomesDoesNotPlayAndThePageCloses() {
        TuyaLiveVideoActivity page = pages.open(TuyaLiveVideoActivity.class, live("sc00000000000000000000", "0000"));
        GatewayHome.idleUntil(page::isFinishing, 5);
        assertEquals(" onPlayFailure", ShadowToast.getTextOfLatestToast());
    }

    /** The gateway's Tuya live page asked for a camera the gateway doesn't list closes at once and goes away. */
    @Test
    public void theGatewaysTuyaPageForAnUnlistedCameraClosesCleanly() {
        Fixtures.selectGatewayWithSdCamera();
        ActivityController<TuyaLiveVideoActivityZ> page = Robolectric.buildActivity(TuyaLiveVideoActivityZ.class,
                new Intent(RuntimeEnvironment.getApplication(), TuyaLiveVideoActivityZ.class)
                        .putExtra("isS2T", true).putExtra("tuya_CamId", "201009999")).create();
        assertTrue(page.get().isFinishing());
        page.destroy();
    }

    /** The gateway's Tuya live page for a camera listed with the gateway, opened on the Living room's devices. */
    private TuyaLiveVideoActivityZ livingRoom() {
        TuyaFixture.signedInWithHome();
        TuyaLiveVideoActivityZ page = pages.open(TuyaLiveVideoActivityZ.class, new Intent(RuntimeEnvironment.getApplication(), TuyaLiveVideoActivityZ.class)
                .putExtra("isS2T", true).putExtra("tuya_CamId", TuyaFixture.listedCamera()).putExtra("tuya_RoomId", 1));
        GatewayHome.idleUntil(() -> GatewayHome.withText(page.findViewById(R.id.viewpager), "Thermometer\n") != null, 10);
        return page;
    }

    /** The Thermometer's report of 37 °C, in one byte, shows on its tile (in °F, as the page shows it). */
    @Test
    public void aThermometerReading37DegreesShowsOnItsTile() throws Exception {
        TuyaLiveVideoActivityZ page = livingRoom();
        TextView tile = (TextView) GatewayHome.withText(page.findViewById(R.id.viewpager), "70");
        // the gateway's push (type 228, item 215): node 5, class 49 (sensor) report: temperature, one byte, 37
        byte[] push = {(byte) 0xAB, (byte) 0xCD, 0, 14, 1, (byte) 228, (byte) 0xD7, 10, 5, 0, 0, 0, 5, 49, 5, 1, 1, 37};
        try (DatagramSocket gateway = new DatagramSocket()) {
            gateway.send(new DatagramPacket(push, push.length, InetAddress.getByName("127.0.0.1"), 6038));
        }
        GatewayHome.idleUntil(() -> "99".contentEquals(tile.getText()), 5);
    }

    /** The Living room switched off with its light and dimmer both on goes to the gateway as one request. */
    @Test
    public void aRoomsLightAndDimmerSwitchedOffGoOutInOneRequest() throws Exception {
        TuyaLiveVideoActivityZ page = livingRoom();
        // the Hall light (node 2) switched on; the Sofa dimmer (node 3) is at 50 %
        TLVArray on = new TLVArray();
        on.add(new TLV(0xCA, new byte[]{2, 3, 0x25, 1, (byte) 0xFF}, TLV.VERSION.TWO));
        GatewayHome.ask(on);
        GatewayHome.idle(2000);
        AtomicInteger requests = new AtomicInteger();
        try (DatagramSocket gateway = GatewayHome.silentGateway()) {
            // the gateway, played here, counts the requests and answers as the stand-in does
            GatewayHome.play(gateway, request -> {
                requests.incrementAndGet();
                return GsscStub.answer(request);
            });
            for (ZwaveRoomInfoData room : ZwaveShareData.instance().roomData.ZwaveRoomAllInfoDataArray) {
                if (room.room_id == 1) page.changePowerSwitchStatus(room, false);
            }
            GatewayHome.idle(2000);
            assertEquals(1, requests.get());
            assertEquals(0, GatewayHome.nodeState(2));
            assertEquals(0, GatewayHome.nodeState(3));
        }
    }

    /** On the Living room's page of a gateway with five rooms, the Thermometer's tile switches to °C and back. */
    @Test
    public void theThermometersTileSwitchesItsScaleOnTheRoomPageOfAFiveRoomGateway() throws Exception {
        Waits.gssc();
        // two rooms added: with the gateway's room 0 it holds five, more than one page of four
        TLVArray add = new TLVArray();
        for (String name : new String[]{"Kitchen", "Study"}) add.add(new TLV(0xD4, name.getBytes(), TLV.VERSION.TWO));
        List<TLV> added = GatewayHome.ask(add);
        try {
            TuyaLiveVideoActivityZ page = livingRoom();
            TextView tile = (TextView) GatewayHome.withText(page.findViewById(R.id.viewpager), "70");
            tile.performClick();
            assertEquals("21", tile.getText().toString());
            tile.performClick();
            assertEquals("70", tile.getText().toString());
        } finally {
            TLVArray remove = new TLVArray();
            for (TLV room : added) remove.add(new TLV(0xD5, Arrays.copyOf(room.getBuffer(), 4), TLV.VERSION.TWO));
            GatewayHome.ask(remove);
        }
    }

    /** The page's thermostat dialog (id 10, as a setpoint thermostat's tile opens it): a tap on its scale label keeps 43 °F; the arc's middle reads 63 °F. */
    @Test
    public void theThermostatDialogsScaleLabelKeepsTheTemperatureAndTheArcsRange() {
        TuyaLiveVideoActivityZ page = livingRoom();
        page.showDialog(10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView shown = dialog.findViewById(R.id.progressText);
        assertEquals("43°F", shown.getText().toString());
        dialog.findViewById(R.id.switchDegree).performClick();
        assertEquals("43°F", shown.getText().toString());
        // a finger on the arc's top, its middle
        SeekArc arc = dialog.findViewById(R.id.seekArc);
        arc.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, arc.getWidth() / 2f, 0, 0));
        assertEquals("63°F", shown.getText().toString());
    }
}
