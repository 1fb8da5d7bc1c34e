package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;


import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.SupportModelData;
import com.cydenex.viewmodel.NewHomeListPageViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Abus hub (started by the host): the gateway list with its terms of use, the home
 * page with its device and scene tabs and admin page, and the gateway main page with its scene,
 * room and group tabs.
 */
@RunWith(AppRunner.class)
public class AbusCameraListActivityTest {
    @Rule
    public OpenPages pages = new OpenPages();

    @Test
    public void listAsksForTheTermsShowsTheGatewayAndRefusesAWeakPasswordOnTheLan() throws Exception {
        GatewayHome.store(GatewayHome.GATEWAY, "admin", "1234");
        AbusCameraListActivity list = pages.open(AbusCameraListActivity.class, new Intent());
        String agree = list.getString(R.string.agree_and_proceed);
        Dialog terms = ShadowDialog.getLatestDialog();
        GatewayHome.clickText(terms.getWindow().getDecorView(), agree);
        GatewayHome.idle(200);
        assertTrue(AppUtils.isApplyABUSTerm(list));

        NewHomeListPageViewModel store = new NewHomeListPageViewModel();
        GatewayHome.idleUntil(() -> !CameraUtils.isFunctionBitNull(store.getCameraDataByCamId(GatewayHome.GATEWAY).function_bits), 15);
        View row = GatewayHome.rowWithText(list.findViewById(R.id.recyclerView), "Home");
        row.findViewById(R.id.camlist_home_layout).performClick();
        // "1234" breaks the Abus password rule: on the LAN the user must change it first
        String refused = list.getString(R.string.abus_password_not_allow);
        GatewayHome.idleUntil(() -> GatewayHome.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), refused), 15);
        assertNull(shadowOf(list).peekNextStartedActivityForResult());
    }

    @Test
    public void homePageOpensTheDeviceAndSceneTabsAndTheAdminPage() throws Exception {
        GatewayFixture.selectGatewayWithCamera();
        AbusHomePageActivity home = pages.open(AbusHomePageActivity.class, new Intent());
        home.findViewById(R.id.device_layout).performClick();
        GatewayHome.idleUntil(() -> GatewayHome.withText(home.getWindow().getDecorView(), "Hall light") != null, 15);
        home.findViewById(R.id.scene_layout).performClick();
        GatewayHome.idleUntil(() -> GatewayHome.withText(home.getWindow().getDecorView(), "Good night") != null, 15);

        Bundle args = new Bundle();
        args.putSerializable("CameraData", NewHomeMainPage.cd);
        args.putSerializable("modleData", new SupportModelData());
        home.getSupportFragmentManager().beginTransaction().add(R.id.rightFrameLayout, AbusOtherAdminSelect.newInstance(args)).commitNow();
        // a gateway has no LED setting
        assertEquals(View.GONE, home.findViewById(R.id.led_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.reboot_layout).getVisibility());
    }

    @Test
    public void phoneGatewayMainPageShowsTheGatewaysScenes() throws Exception {
        GatewayFixture.selectGatewayWithCamera();
        GatewayMainPageActivity main = pages.open(GatewayMainPageActivity.class, new Intent());
        main.findViewById(R.id.sceneBtn).performClick();
        GatewayHome.idleUntil(() -> GatewayHome.withText(main.getWindow().getDecorView(), "Good night") != null, 15);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletMainPageShowsTheGatewaysRoomsAndGroups() throws Exception {
        GatewayFixture.selectGatewayWithCamera();
        GatewayMainPageActivity main = pages.open(GatewayMainPageActivity.class, new Intent());
        main.findViewById(R.id.roomBtn).performClick();
        GatewayHome.idleUntil(() -> GatewayHome.withText(main.getWindow().getDecorView(), "Living room") != null, 15);
        // the room page's Group tab has the main page open its group page
        GatewayHome.clickText(main.getWindow().getDecorView(), "Group");
        GatewayHome.idleUntil(() -> GatewayHome.withText(main.getWindow().getDecorView(), "Lights") != null, 15);
    }
}
