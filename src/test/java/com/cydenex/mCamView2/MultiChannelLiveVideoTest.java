package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.cydenex.start.AppRunner;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraGroupInfo;
import com.cydenex.viewmodel.models.CameraInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The 4-up live page for a camera group, started as the camera list page starts it. */
@RunWith(AppRunner.class)
public class MultiChannelLiveVideoTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    @Test
    public void groupConnectsEachCameraOnItsChannelAndMarksTheOfflineOne() throws Exception {
        NewCameraListPageViewModel cameras = new NewCameraListPageViewModel();
        cameras.addCameraDataIntoRealm(GatewayFixture.device("101102104", "101102104", "Living room camera", 20, "admin", "cam1234"));
        cameras.addCameraDataIntoRealm(GatewayFixture.device("101102106", "101102106", "Garage camera", 20, "admin", "cam1234"));
        cameras.createCameraGroup("Front");
        CameraGroupInfo group = cameras.getGroupList().first();
        ArrayList<Integer> picked = new ArrayList<>();
        for (CameraInfo c : cameras.getAvailableCameraList(group)) {
            picked.add(c.getCamId().equals("101102104") ? 0 : 1);
        }
        // keep the list order: the online camera on channel 0, the offline one on channel 1
        ArrayList<Integer> order = new ArrayList<>();
        order.add(picked.indexOf(0));
        order.add(picked.indexOf(1));
        cameras.setSelectedCameraToGroup(group, order);
        cameras.selectCameraGroupInfo(group);

        Bundle extras = new Bundle();
        extras.putInt("from_camera_list", 1);
        MultiChannelLiveVideo page = pages.open(MultiChannelLiveVideo.class, new Intent(RuntimeEnvironment.getApplication(), MultiChannelLiveVideo.class).putExtras(extras));

        String offline = page.getString(R.string.lvideo_subcamera_offline);
        Waits.until(() -> offline.contentEquals(page.binding.live2disconnect.getText()), 100);
        assertEquals(offline, page.binding.live2disconnect.getText().toString());
        assertEquals(View.VISIBLE, page.binding.live2disconnect.getVisibility());
        // the online camera's reply was OK: its panel keeps no failure text
        assertTrue(!offline.contentEquals(page.binding.live1disconnect.getText()));
        assertEquals(1, page.resultCode);
    }

    /** A tap on the mic asks for the microphone; once the user allows it, two-way audio starts and the page stays. */
    @Test
    public void micAllowedWhenAskedStartsTwoWayAudio() throws Exception {
        NewCameraListPageViewModel cameras = new NewCameraListPageViewModel();
        cameras.addCameraDataIntoRealm(GatewayFixture.device("101102122", "101102122", "Patrol camera", 131, "admin", "cam1234"));
        cameras.createCameraGroup("Yard");
        CameraGroupInfo group = cameras.getGroupList().first();
        ArrayList<Integer> order = new ArrayList<>();
        order.add(0);
        cameras.setSelectedCameraToGroup(group, order);
        cameras.selectCameraGroupInfo(group);

        Bundle extras = new Bundle();
        extras.putInt("from_camera_list", 1);
        MultiChannelLiveVideo page = pages.open(MultiChannelLiveVideo.class, new Intent(RuntimeEnvironment.getApplication(), MultiChannelLiveVideo.class).putExtras(extras));
        View mic = page.findViewById(R.id.mic);
        assertTrue(Waits.until(() -> mic.getVisibility() == View.VISIBLE && page.resultCode == 1, 100));
        mic.performClick();
        ShadowActivity.PermissionsRequest ask = Shadows.shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, ask.requestedPermissions[0]);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Waits.idle(20);
        assertFalse(page.isFinishing());
        assertEquals(page.getString(R.string.lvideo_check_audio), ShadowToast.getTextOfLatestToast());
    }
}
