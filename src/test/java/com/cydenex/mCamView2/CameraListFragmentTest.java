package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.start.AppRunner;
import com.cydenex.svplayer.SVLivePlayer;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.viewmodel.CameraListViewModel;
import com.cydenex.viewmodel.NewHomeListPageViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The main page's camera tab lists the selected gateway's cameras; a tap opens live view
 * (on a tablet inline, beside the list); a camera's name opens its info page, whose edits the
 * list stores.
 */
@RunWith(AppRunner.class)
public class CameraListFragmentTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    @Test
    public void cameraTabListsTheGatewaysCameraAndOpensItsLivePage() throws Exception {
        GatewayFixture.selectGatewayWithCamera();
        NewHomeMainPage page = pages.open(NewHomeMainPage.class, new Intent(RuntimeEnvironment.getApplication(), NewHomeMainPage.class));
        Waits.idle(5);   // the page joins its buttons 400 ms after it opens
        page.findViewById(R.id.camera_btn).performClick();
        Waits.idle(5);

        assertNotNull(page.getSupportFragmentManager().findFragmentById(R.id.fragment_place));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(0).findViewById(R.id.cam_name);
        assertEquals("Living room camera", name.getText().toString());

        list.getChildAt(0).findViewById(R.id.camera_img).performClick();
        Intent live = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CameraLivePage.class.getName(), live.getComponent().getClassName());
        assertEquals(GatewayFixture.CAMERA, ((CameraData) live.getSerializableExtra("CameraData")).camId);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletCameraTapPlaysItBesideTheList() throws Exception {
        GatewayFixture.selectGatewayWithCamera();
        HDMainPageActivity page = pages.open(HDMainPageActivity.class, new Intent(RuntimeEnvironment.getApplication(), HDMainPageActivity.class));
        Waits.idle(5);
        page.findViewById(R.id.cameraBtn).performClick();
        Waits.idle(5);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        GatewayHome.rowWithText(list, "Living room camera").findViewById(R.id.camera_img).performClick();
        assertTrue(Waits.until(() -> page.getSupportFragmentManager().findFragmentById(R.id.leftFrameLayout) instanceof LiveVideoFragment, 50));
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.rightFrameLayout) instanceof CameraListFragment);
        // back closes the live view, which gives its video channel back
        page.onBackPressed();
        assertTrue(Waits.until(() -> page.getSupportFragmentManager().findFragmentById(R.id.leftFrameLayout) == null, 50));
        Waits.idle(5);
    }

    /** On a tablet, a camera that can't be reached, then another tapped: the live view beside the list starts the second. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletNextCameraPlaysAfterAFailedOne() throws Exception {
        GatewayFixture.selectGatewayWithCamera();
        new CameraListViewModel().addSubCameraInfoInRealm(GatewayFixture.device("101102199", GatewayFixture.GATEWAY, "Shed camera", 20, "admin", "cam1234"));
        HDMainPageActivity page = pages.open(HDMainPageActivity.class, new Intent(RuntimeEnvironment.getApplication(), HDMainPageActivity.class));
        Waits.idle(5);
        page.findViewById(R.id.cameraBtn).performClick();
        Waits.idle(5);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        GatewayHome.rowWithText(list, "Shed camera").findViewById(R.id.camera_img).performClick();
        assertTrue(Waits.until(() -> page.getSupportFragmentManager().findFragmentById(R.id.leftFrameLayout) instanceof LiveVideoFragment, 50));
        SVLivePlayer player = page.getSupportFragmentManager().findFragmentById(R.id.leftFrameLayout).getView().findViewById(R.id.livePlayer);
        // the stand-in knows no such camera: its reply to the live request is a failure
        assertTrue(Waits.until(() -> !player.isPlayingVideo(), 50));
        GatewayHome.rowWithText(list, "Living room camera").findViewById(R.id.camera_img).performClick();
        assertTrue(player.isPlayingVideo());
        page.onBackPressed();
        assertTrue(Waits.until(() -> page.getSupportFragmentManager().findFragmentById(R.id.leftFrameLayout) == null, 50));
        Waits.idle(5);
    }

    @Test
    public void cameraInfoShowsThePasswordAndStoresTheTypedName() throws Exception {
        Fragment info = SettingsHub.cameraInfo("101102130", "Tab cam", 20);
        EditText password = ((ClearableEditText) info.getView().findViewById(R.id.password_et)).editText;
        assertEquals("video123", password.getText().toString());
        ((ClearableEditText) info.getView().findViewById(R.id.home_name_et)).editText.setText("Tab cam B");
        password.setText("video456");
        info.getView().findViewById(R.id.update_btn).performClick();
        Waits.idle(5);
        CameraData stored = new NewHomeListPageViewModel().getCameraDataByCamId("101102130");
        assertEquals("Tab cam B", stored.name);
        assertEquals(AESUtils.encryptDecryptString("video456"), stored.password);
    }
}
