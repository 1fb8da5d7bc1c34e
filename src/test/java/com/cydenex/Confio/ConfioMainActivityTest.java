package com.cydenex.Confio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.OtherSettings;
import com.cydenex.mCamView2.R;
import com.cydenex.start.AppRunner;
import com.cydenex.viewmodel.CameraListViewModel;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import io.realm.Realm;

/**
 * The Confio hub (started by the host): the selected gateway's main page opens on its
 * hotkeys, its device and group tabs list the gateway's devices and groups, and its settings
 * button opens the legacy settings page, which logs in over GSSc and shows the gateway.
 */
@RunWith(AppRunner.class)
public class ConfioMainActivityTest {
    @Rule
    public OpenPages pages = new OpenPages();

    @Test
    public void mainPageShowsTheGatewayAndOpensItsSettings() throws Exception {
        GatewayHome.store(GatewayHome.GATEWAY, "admin", "1234");
        try (Realm realm = Realm.getDefaultInstance()) {
            new NewHomeListPageViewModel().selectCameraInfo(realm.where(CameraInfo.class).equalTo("camId", GatewayHome.GATEWAY).findFirst());
        }
        new CameraListViewModel().deselectSubCameraInfo();
        ConfioMainActivity main = pages.open(ConfioMainActivity.class, new Intent());
        GatewayHome.idleUntil(() -> GatewayHome.withText(main.getWindow().getDecorView(), "All off") != null, 15);
        main.findViewById(R.id.device_layout).performClick();
        GatewayHome.idleUntil(() -> GatewayHome.withText(main.getWindow().getDecorView(), "Hall light") != null, 15);
        main.findViewById(R.id.group_layout).performClick();
        GatewayHome.idleUntil(() -> GatewayHome.withText(main.getWindow().getDecorView(), "Lights") != null, 15);

        main.findViewById(R.id.setting_btn).performClick();
        IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OtherSettings.class.getName(), next.intent.getComponent().getClassName());
        OtherSettings settings = pages.open(OtherSettings.class, next.intent);
        GatewayHome.idleUntil(() -> GatewayHome.withText(settings.getWindow().getDecorView(), GatewayHome.GATEWAY) != null, 15);
    }
}
