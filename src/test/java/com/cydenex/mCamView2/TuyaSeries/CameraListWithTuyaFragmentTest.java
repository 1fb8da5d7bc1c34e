package com.cydenex.mCamView2.TuyaSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.NewUseForItemlAddCamera;
import com.cydenex.mCamView2.R;
import com.cydenex.start.AppRunner;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The camera list with Tuya cameras, shown on the gateway's home page - after a Tuya
 * sign-in from the add page it offers the account's cameras the service knows, lists the one
 * chosen, and its picture opens that camera's live page.
 */
@RunWith(AppRunner.class)
public class CameraListWithTuyaFragmentTest {
    private ActivityController<NewHomeMainPage> home;

    @After
    public void close() {
        TuyaFixture.forgetHome();
        if (home != null) home.pause().stop().destroy();
    }

    private static CheckBox box(View v, String text) {
        if (v instanceof CheckBox && text.contentEquals(((CheckBox) v).getText())) return (CheckBox) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CheckBox found = box(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aCameraOfTheSignedInAccountIsOfferedListedAndPlayed() {
        TuyaFixture.signedInWithHome();
        DeviceBean camera = TuyaFixture.pairedCamera();
        home = GatewayHome.open();
        CameraListWithTuyaFragment list = new CameraListWithTuyaFragment();
        home.get().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_place, list).commitNow();

        list.getView().findViewById(R.id.add_bt).performClick();
        IntentForResult add = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(NewUseForItemlAddCamera.class.getName(), add.intent.getComponent().getClassName());
        // the add page comes back after a Tuya sign-in (result 1)
        shadowOf(home.get()).receiveResult(add.intent, 1, null);

        Dialog offer = GatewayHome.dialogWith(R.id.scroll_layout);
        CheckBox offered = box(offer.getWindow().getDecorView(), camera.name);
        assertNotNull("not offered: " + camera.name, offered);
        offered.setChecked(true);
        ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GatewayHome.idle(200);

        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        GatewayHome.rowWithText(rows, camera.name).findViewById(R.id.camPic).performClick();
        GatewayHome.idleUntil(() -> shadowOf(home.get()).peekNextStartedActivityForResult() != null, 5);
        Intent live = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        assertEquals(TuyaLiveVideoActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(camera.getDevId(), live.getStringExtra("intent_devId"));
        assertEquals(camera.getLocalKey(), live.getStringExtra("intent_localkey"));
        // the camera's P2P kind, from its skills
        assertEquals(4, live.getIntExtra("intent_sdk_provider", -1));
        assertTrue(live.getStringExtra("tuya_CamId").matches("\\d{9}"));
    }
}
