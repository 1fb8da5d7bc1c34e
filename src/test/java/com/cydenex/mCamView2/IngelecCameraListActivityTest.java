package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.start.AppRunner;
import com.cydenex.utility.CameraUtils;
import com.cydenex.viewmodel.CameraListViewModel;
import com.cydenex.viewmodel.NewHomeListPageViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The Ingelec hub (started by the host): the gateway list logs in to the tapped gateway
 * over GSSc and opens its main page, which shows the gateway and its room and scene tabs.
 */
@RunWith(AppRunner.class)
public class IngelecCameraListActivityTest {
    @Rule
    public OpenPages pages = new OpenPages();

    @Test
    public void tappedGatewayOpensItsMainPage() throws Exception {
        GatewayHome.store(GatewayHome.GATEWAY, "admin", "1234");
        IngelecCameraListActivity list = pages.open(IngelecCameraListActivity.class, new Intent());
        NewHomeListPageViewModel store = new NewHomeListPageViewModel();
        GatewayHome.idleUntil(() -> !CameraUtils.isFunctionBitNull(store.getCameraDataByCamId(GatewayHome.GATEWAY).function_bits), 15);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        GatewayHome.rowWithText(rows, "Home").performClick();
        GatewayHome.idleUntil(() -> shadowOf(list).peekNextStartedActivityForResult() != null, 15);
        IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(IngelecMainActivity.class.getName(), next.intent.getComponent().getClassName());

        IngelecMainActivity main = pages.open(IngelecMainActivity.class, next.intent);
        assertEquals("Home", ((TextView) main.findViewById(R.id.homeTxt)).getText().toString());
        main.findViewById(R.id.roomLayout).performClick();
        // the gateway's second room, by the name it has now (the room page's test renames it)
        String room = GatewayHome.names(0xDA).get(2);
        GatewayHome.idleUntil(() -> GatewayHome.withText(main.getWindow().getDecorView(), room) != null, 15);
        main.findViewById(R.id.sceneLayout).performClick();
        GatewayHome.idleUntil(() -> GatewayHome.withText(main.getWindow().getDecorView(), "Good night") != null, 15);
    }

    @Test
    public void holdingTheLiveImageOffersTheGatewaysCameras() throws Exception {
        GatewayHome.store(GatewayHome.GATEWAY, "admin", "1234");
        new CameraListViewModel().addSubCameraInfoInRealm(GatewayFixture.device(GatewayFixture.CAMERA, GatewayHome.GATEWAY,
                "Living room camera", 20, "admin", "cam1234"));
        IngelecCameraListActivity list = pages.open(IngelecCameraListActivity.class, new Intent());
        NewHomeListPageViewModel store = new NewHomeListPageViewModel();
        GatewayHome.idleUntil(() -> !CameraUtils.isFunctionBitNull(store.getCameraDataByCamId(GatewayHome.GATEWAY).function_bits), 15);
        GatewayHome.rowWithText(list.findViewById(R.id.recyclerView), "Home").performClick();
        GatewayHome.idleUntil(() -> shadowOf(list).peekNextStartedActivityForResult() != null, 15);
        IngelecMainActivity main = pages.open(IngelecMainActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);

        // a finger held on the live image brings up the chooser with the gateway's camera
        View live = main.findViewById(R.id.homeBtn);
        long t = SystemClock.uptimeMillis();
        live.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        GatewayHome.idle(900);
        live.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 10, 10, 0));
        Dialog chooser = GatewayHome.dialogWith(R.id.scroll_layout);
        GatewayHome.withText(chooser.getWindow().getDecorView(), "Living room camera").performClick();
        assertFalse(chooser.isShowing());
    }
}
