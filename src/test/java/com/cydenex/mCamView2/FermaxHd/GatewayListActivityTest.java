package com.cydenex.mCamView2.FermaxHd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Fixtures;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDMainPageActivity;
import com.cydenex.mCamView2.MessageReceivedActivity;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.Waits;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.HouseMode.HouseModeFactory;
import com.cydenex.viewmodel.NewHomeListPageViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tablet's gateway list, as the splash opens it on a 10-inch screen. Tapping a saved
 * gateway logs in over GSSc and opens the tablet main page (its house mode
 * and counts); a wrong saved password is refused
 * with the app's message; a push bundle goes straight on to the main page with its home selected;
 * next and logout reach the gateway stored after one that has cameras.
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "sw600dp")
public class GatewayListActivityTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    /** The list as the splash starts it, once the gateway shows online. */
    private GatewayListActivity openList(Intent intent) {
        MessageReceivedActivity.goPushViedo = false;
        assertTrue(SplashScreen.isTablet);
        GatewayListActivity list = pages.open(GatewayListActivity.class, intent);
        NewHomeListPageViewModel store = new NewHomeListPageViewModel();
        GatewayHome.idleUntil(() -> !CameraUtils.isFunctionBitNull(store.getCameraDataByCamId(GatewayHome.GATEWAY).function_bits), 15);
        return list;
    }

    private static Intent fromSplash() {
        return new Intent(RuntimeEnvironment.getApplication(), GatewayListActivity.class);
    }

    private static void tapGateway(GatewayListActivity list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        GatewayHome.rowWithText(rows, "Home").performClick();
    }

    @Test
    public void tappingTheGatewayLogsInAndOpensTheTabletMainPage() throws Exception {
        GatewayHome.store(GatewayHome.GATEWAY, "admin", "1234");
        GatewayListActivity list = openList(fromSplash());
        tapGateway(list);
        ShadowActivity shadow = shadowOf(list);
        GatewayHome.idleUntil(() -> shadow.peekNextStartedActivityForResult() != null, 15);
        ShadowActivity.IntentForResult main = shadow.getNextStartedActivityForResult();
        assertEquals(HDMainPageActivity.class.getName(), main.intent.getComponent().getClassName());

        HDMainPageActivity page = pages.open(HDMainPageActivity.class, main.intent);
        Waits.idle(10);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rightFrameLayout).getVisibility());
        assertEquals(GatewayHome.GATEWAY, new NewHomeListPageViewModel().getSelectCameraInfo().getCameraInfo().getCamId());
        // the gateway's house mode, and once a tab has loaded them, its device, room and scene counts
        assertEquals(page.getString(HouseModeFactory.createHouseMode(GatewayHome.houseMode()).getTextResID()),
                ((TextView) page.findViewById(R.id.houseModeText)).getText().toString());
        page.findViewById(R.id.sceneBtn).performClick();
        GatewayHome.idleUntil(() -> !"?".contentEquals(((TextView) page.findViewById(R.id.sceneTxt)).getText()), 15);
        assertEquals(GatewayHome.names(0xCF).size() + "", ((TextView) page.findViewById(R.id.deviceTxt)).getText().toString());
        // stubs/gssc-devices.json: rooms 1 and 2, as the gateway totals them (room 0, the devices no room holds, is not one)
        assertEquals("2", ((TextView) page.findViewById(R.id.roomTxt)).getText().toString());
        assertEquals(GatewayHome.names(0xE3).size() + "", ((TextView) page.findViewById(R.id.sceneTxt)).getText().toString());
    }

    @Test
    public void wrongSavedPasswordIsRefusedWithTheAppsMessage() {
        GatewayHome.store(GatewayHome.GATEWAY, "admin", "wrong");
        GatewayListActivity list = openList(fromSplash());
        tapGateway(list);
        String message = list.getString(R.string.usernameerror);
        GatewayHome.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && GatewayHome.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message), 15);
        assertNull(shadowOf(list).peekNextStartedActivityForResult());
    }

    @Test
    public void pushBundleOpensTheMainPageForTheCamerasHome() {
        CameraData camera = Fixtures.selectGatewayWithSdCamera();
        new NewHomeListPageViewModel().deselectCameraInfo();
        Intent push = fromSplash().putExtra("isHdPush", true).putExtra("CameraData", camera)
                .putExtra("get_playback_time", "0");
        GatewayListActivity list = openList(push);
        Intent main = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(HDMainPageActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isHdPush", false));
        assertEquals(camera.camId, ((CameraData) main.getSerializableExtra("CameraData")).camId);
        assertEquals(GatewayHome.GATEWAY, new NewHomeListPageViewModel().getSelectCameraInfo().getCameraInfo().getCamId());
    }

    @Test
    public void nextAndLogoutSkipTheCamerasOfTheGatewayBefore() {
        Fixtures.selectGatewayWithSdCamera();
        GatewayHome.store(GatewayHome.FLAT, "Flat", "admin", "1234");
        GatewayListActivity list = openList(fromSplash());
        list.findViewById(R.id.nextCamBtn).performClick();
        GatewayHome.idle(1000);
        assertEquals("Flat", ((TextView) list.findViewById(R.id.gatewayNameText)).getText().toString());
        list.findViewById(R.id.logoutBt).performClick();
        String yes = list.getString(R.string.yes);
        GatewayHome.clickText(SettingsHub.dialogWith(yes).getWindow().getDecorView(), yes);
        GatewayHome.idle(200);
        NewHomeListPageViewModel store = new NewHomeListPageViewModel();
        assertNull(store.getCameraDataByCamId(GatewayHome.FLAT).save_account);
        assertNotNull(store.getCameraDataByCamId(GatewayHome.GATEWAY).save_account);
    }
}
