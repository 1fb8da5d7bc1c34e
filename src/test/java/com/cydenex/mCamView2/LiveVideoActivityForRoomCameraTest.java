package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cydenex.start.AppRunner;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.CameraListViewModel;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

/**
 * The room camera page, opened as the gateway live page opens it when a room whose camera
 * is not the one playing is tapped; a tap on one of the room's devices switches it on the gateway,
 * and its button shows what the gateway reports, while the page still waits for its camera.
 */
@RunWith(AppRunner.class)
public class LiveVideoActivityForRoomCameraTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    @Test
    public void roomDeviceTapSwitchesItOnTheGateway() throws Exception {
        LiveVideoActivityForRoomCamera page = pages.open(LiveVideoActivityForRoomCamera.class, toLivingRoom());

        // the Hall light (node 2) is tapped: each device shows its button, a colour overlay, its name;
        // the button shows the state the gateway reports
        assertTrue(Waits.until(() -> GatewayHome.withText(page.getWindow().getDecorView(), "Hall light\n") != null, 50));
        View label = GatewayHome.withText(page.getWindow().getDecorView(), "Hall light\n");
        ViewGroup row = (ViewGroup) label.getParent();
        View light = row.getChildAt(row.indexOfChild(label) - 2);
        int before = GatewayHome.nodeState(2);
        Waits.idle(10); // the page listens for its devices' reports half a second after it shows
        light.performClick();
        assertTrue(Waits.until(() -> GatewayHome.nodeState(2) != before, 50));
        assertTrue(Waits.until(() -> shows(light, GatewayHome.nodeState(2)), 50));
        // once the page's wait for it ends, a second tap switches it back as the first switched it
        assertTrue(Waits.until(() -> !page.is_wait_progress_btn, 100));
        light.performClick();
        assertTrue(Waits.until(() -> GatewayHome.nodeState(2) == before, 50));
        assertTrue(Waits.until(() -> shows(light, before), 50));
        // seconds later the page still waits for the camera (its offline notice comes after 60 s)
        assertNull(GatewayHome.withText(page.getWindow().getDecorView(), page.getString(R.string.lvideo_status_offline)));
    }

    /** The live page's last room slot, one past the list, stands for the list's first room, as its name does. */
    @Test
    public void theSlotAfterTheLastRoomOpensTheFirstRoom() throws Exception {
        Intent toRoom = toLivingRoom();
        int rooms = ZwaveShareData.instance().roomData.ZwaveRoomAllInfoDataArray.size();
        LiveVideoActivityForRoomCamera page = pages.open(LiveVideoActivityForRoomCamera.class, toRoom.putExtra("used_room_number", rooms));
        assertSame(ZwaveShareData.instance().roomData.ZwaveRoomAllInfoDataArray.get(0), page.roomData);
    }

    /** Talk-back, running, closes each socket it has sent through: the app's open files stay as they were. */
    @Test
    public void talkBackClosesItsSockets() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LiveVideoActivityForRoomCamera page = pages.open(LiveVideoActivityForRoomCamera.class, toLivingRoom());
        page.initClickListener(); // as when its first frame is drawn (the stand-in sends none)
        Waits.idle(10); // the page listens for the camera's reports half a second after it shows
        page.findViewById(R.id.mic).performClick();
        assertTrue(Waits.until(() -> page.findViewById(R.id.seekbarLayout).getVisibility() == View.VISIBLE, 50));
        int open = new File("/proc/self/fd").list().length;
        Thread.sleep(500);
        assertTrue(new File("/proc/self/fd").list().length < open + 50);
    }

    /** The intent the live page sends when the Living room, whose camera is not the one playing, is tapped. */
    private Intent toLivingRoom() throws Exception {
        // the main page's Live button plays the patrol camera; the Living room has the other camera
        GatewayFixture.selectGatewayWithCamera();
        CameraData camera = GatewayFixture.device("101102122", GatewayFixture.GATEWAY, "Patrol camera", 131, "admin", "cam1234");
        new CameraListViewModel().addSubCameraInfoInRealm(camera);
        new NewHomeMainPageViewModel().setDefaultCameraforLive(camera.camId);
        // as the gateway list leaves it
        ZwaveShareData.instance().camDataArrayList = new NewHomeListPageViewModel().loadCameraList();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", camera);
        LiveVideoActivityZ live = pages.open(LiveVideoActivityZ.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveVideoActivityZ.class).putExtras(bundle));
        assertTrue(Waits.until(() -> live.resultCode == 1, 100));
        GatewayHome.tapLiveRoom(live, "Living room");
        assertTrue(Waits.until(() -> Shadows.shadowOf(live).peekNextStartedActivityForResult() != null, 50));
        Intent toRoom = Shadows.shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(LiveVideoActivityForRoomCamera.class.getName(), toRoom.getComponent().getClassName());
        return toRoom;
    }

    /** Whether a switch's button shows this level: on above 0, else off. */
    static boolean shows(View button, int level) {
        int icon = level > 0 ? R.drawable.zwave_switch_on : R.drawable.zwave_switch_off;
        return Shadows.shadowOf(button.getBackground()).getCreatedFromResId() == icon;
    }
}
