package com.cydenex.mCamView2.HDFragments;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveNewScenePage;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 38: the Scene tab lists the gateway's scenes; a scene opens its if/then/when editor, where a
 * device action is added and the scene saved on the gateway.
 */
@RunWith(AppRunner.class)
public class SceneIfThenWhenFragmentTest {

    @Test
    public void sceneGetsADeviceActionSavedOnTheGateway() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        int before = actions(1);
        ZwaveNewScenePage scenes = GatewayHome.tab(home, R.id.scene_btn, ZwaveNewScenePage.class);
        RecyclerView rows = scenes.getView().findViewById(R.id.recyclerView);
        GatewayHome.rowWithText(rows, "Wake up");
        GatewayHome.rowWithText(rows, "Good night").performClick();

        SceneIfThenWhenFragment editor = GatewayHome.shown(home, R.id.rightFrameLayout, SceneIfThenWhenFragment.class);
        GatewayHome.clickText(editor.getView().findViewById(R.id.sv2), "Then");
        SceneThenSelectionFragment pick = GatewayHome.shown(home, R.id.rightFrameLayout, SceneThenSelectionFragment.class);
        GatewayHome.clickItem(pick.getView(), "Device");
        GatewayHome.idleUntil(() -> GatewayHome.withText(pick.getView(), "Hall light") != null, 5);
        GatewayHome.clickItem(pick.getView(), "Hall light");
        Dialog action = GatewayHome.dialogWith(R.id.switch_off_radio);
        action.findViewById(R.id.switch_off_radio).performClick();
        action.findViewById(android.R.id.button1).performClick();

        GatewayHome.shown(home, R.id.rightFrameLayout, SceneIfThenWhenFragment.class);
        editor.getView().findViewById(R.id.zwave_update).performClick();
        GatewayHome.idleUntil(() -> actions(1) == before + 1, 15);
        // the last action record (32 bytes after the 40-byte events): node 2, binary switch, off
        byte[] record = GatewayHome.record(GatewayHome.ask(0xE3), 227, 1).getBuffer();
        int at = 48 + 40 * record[29] + 32 * before;
        assertEquals(2, record[at]);
        assertEquals(0x25, record[at + 5]);
        assertEquals(0, record[at + 7]);
    }

    /** The number of actions the gateway keeps for a scene (its record's byte 30). */
    private static int actions(int scene) {
        TLV record = GatewayHome.record(GatewayHome.ask(0xE3), 227, scene);
        return GatewayHome.notNull(record, "scene " + scene).getBuffer()[30];
    }
}
