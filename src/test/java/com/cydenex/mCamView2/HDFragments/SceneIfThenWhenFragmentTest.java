package com.cydenex.mCamView2.HDFragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.ObjectSerializer;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveNewScenePage;
import com.cydenex.mCamView2.ZwaveSceneIfThenWhen;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MultiChannel.MultiChannelSceneSetting;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * The Scene tab lists the gateway's scenes; a scene opens its if/then/when editor, where a
 * device action is added (its "add action" button) and the scene saved on the gateway; a condition and a fixed time range
 * picked on the editor's selection pages are saved with it; a sequencer takes 1 to 100 cycles.
 */
@RunWith(AppRunner.class)
public class SceneIfThenWhenFragmentTest {

    @Test
    public void sceneGetsADeviceActionSavedOnTheGateway() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            int before = actions(1);
            ZwaveNewScenePage scenes = GatewayHome.tab(home, R.id.scene_btn, ZwaveNewScenePage.class);
            RecyclerView rows = scenes.getView().findViewById(R.id.recyclerView);
            GatewayHome.rowWithText(rows, "Wake up");
            GatewayHome.rowWithText(rows, "Good night").performClick();

            SceneIfThenWhenFragment editor = GatewayHome.shown(home, R.id.rightFrameLayout, SceneIfThenWhenFragment.class);
            editor.getView().findViewById(R.id.add_then).performClick();
            SceneThenSelectionFragment pick = GatewayHome.shown(home, R.id.rightFrameLayout, SceneThenSelectionFragment.class);
            // a finger on an item's icon picks it, as one on its label
            View screen = home.get().getWindow().getDecorView();
            touchIcon(screen, pick.getView(), "Device");
            GatewayHome.idleUntil(() -> GatewayHome.withText(pick.getView(), "Hall light") != null, 5);
            touchIcon(screen, pick.getView(), "Hall light");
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
        } finally {
            // the user leaves: the scene tab stops its 6038 listener, which would take the next page's reports
            home.pause().stop().destroy();
        }
    }

    @Test
    public void sequencerRefusesZeroCycles() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            ZwaveNewScenePage scenes = GatewayHome.tab(home, R.id.scene_btn, ZwaveNewScenePage.class);
            RecyclerView rows = scenes.getView().findViewById(R.id.recyclerView);
            GatewayHome.rowWithText(rows, "Good night").performClick();
            SceneIfThenWhenFragment editor = GatewayHome.shown(home, R.id.rightFrameLayout, SceneIfThenWhenFragment.class);
            editor.getView().findViewById(R.id.add_then).performClick();
            SceneThenSelectionFragment pick = GatewayHome.shown(home, R.id.rightFrameLayout, SceneThenSelectionFragment.class);
            touchIcon(home.get().getWindow().getDecorView(), pick.getView(), "Sequencer");

            Dialog sequencer = GatewayHome.dialogWith(R.id.numberCyclesEditText);
            ((CheckBox) sequencer.findViewById(R.id.endlessCycles)).setChecked(false);
            ((EditText) sequencer.findViewById(R.id.numberCyclesEditText)).setText("0");
            sequencer.findViewById(android.R.id.button1).performClick();
            GatewayHome.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                    && GatewayHome.hasText(d.getWindow().getDecorView(), "The loop cycle must be between 1 and 100")), 5);
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void multiChannelPairReplacesTheNodesPairWhenItsOnEntryComesFirst() throws Exception {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            ZwaveNewScenePage scenes = GatewayHome.tab(home, R.id.scene_btn, ZwaveNewScenePage.class);
            GatewayHome.rowWithText(scenes.getView().findViewById(R.id.recyclerView), "Good night").performClick();
            panelReplacesThePair(GatewayHome.shown(home, R.id.rightFrameLayout, SceneIfThenWhenFragment.class));
            // the older editor page of the same scene
            ActivityController<ZwaveSceneIfThenWhen> page = Robolectric.buildActivity(ZwaveSceneIfThenWhen.class).setup();
            panelReplacesThePair(page.get());
            page.pause().stop().destroy();
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void legacySirenDialogsTakeAnEmptySoundAsOutOfRange() throws Exception {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        ZwaveNewScenePage scenes = GatewayHome.tab(home, R.id.scene_btn, ZwaveNewScenePage.class);
        GatewayHome.rowWithText(scenes.getView().findViewById(R.id.recyclerView), "Good night").performClick();
        ActivityController<ZwaveSceneIfThenWhen> page = Robolectric.buildActivity(ZwaveSceneIfThenWhen.class).setup();
        try {
            ZwaveSceneIfThenWhen editor = page.get();
            ZwaveSceneAllInfoData scene = (ZwaveSceneAllInfoData) field(editor, "scene_single_data_new").get(editor);
            Button btn = new Button(editor);
            for (AlertCustomDialog siren : Arrays.asList(editor.for_philioSiren_AlertDialog(action(scene, 5, 0x25, 0), btn),
                    editor.for_philioSiren6_AlertDialog(action(scene, 5, 0x25, 0), btn), editor.for_AbusChime_AlertDialog(action(scene, 5, 0x25, 0), btn))) {
                siren.show();
                ((EditText) siren.getWindow().getDecorView().findViewById(R.id.temperature_edit)).setText("");
                siren.getButton(Dialog.BUTTON_POSITIVE).performClick();
            }
            GatewayHome.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                    && GatewayHome.hasText(d.getWindow().getDecorView(), "The siren value is out of range")), 5);
        } finally {
            page.pause().stop().destroy();
            home.pause().stop().destroy();
        }
    }

    @Test
    public void sceneControllerConditionShowsItsSavedPressCount() throws Exception {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            ZwaveNewScenePage scenes = GatewayHome.tab(home, R.id.scene_btn, ZwaveNewScenePage.class);
            GatewayHome.rowWithText(scenes.getView().findViewById(R.id.recyclerView), "Good night").performClick();
            assertEquals("3", savedPressCount(GatewayHome.shown(home, R.id.rightFrameLayout, SceneIfThenWhenFragment.class)));
            // the older editor page of the same scene
            ActivityController<ZwaveSceneIfThenWhen> page = Robolectric.buildActivity(ZwaveSceneIfThenWhen.class).setup();
            assertEquals("3", savedPressCount(page.get()));
            page.pause().stop().destroy();
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void actionOfANodeGoneFromTheDeviceListLeavesTheEditorRunning() throws Exception {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            ZwaveNewScenePage scenes = GatewayHome.tab(home, R.id.scene_btn, ZwaveNewScenePage.class);
            GatewayHome.rowWithText(scenes.getView().findViewById(R.id.recyclerView), "Good night").performClick();
            SceneIfThenWhenFragment editor = GatewayHome.shown(home, R.id.rightFrameLayout, SceneIfThenWhenFragment.class);
            // node 77 was removed from the gateway, its actions stay in the scene: a multichannel one
            ZwaveSceneAllInfoData.CmdStatus multichannel = action(editor.scene_single_data_new, 77, 0x60, 99);
            multichannel.support_multichannal_switch = 1;
            editor.update_button_image_and_show_diaLog(multichannel, new Button(home.get()), false);
            // and one that no device kind claims
            editor.update_button_image_and_show_diaLog(action(editor.scene_single_data_new, 77, 0x25, 0), new Button(home.get()), false);
            // the older editor page of the same scene
            ActivityController<ZwaveSceneIfThenWhen> page = Robolectric.buildActivity(ZwaveSceneIfThenWhen.class).setup();
            page.get().update_button_image_and_show_diaLog(multichannel, new Button(page.get()), false);
            multichannel.support_notification_v4 = 1;
            page.get().update_button_image_and_show_diaLog(multichannel, new Button(page.get()), false);
            page.pause().stop().destroy();
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void levelActionWithoutDurationTakesAnEmptyDelayAsEmpty() throws Exception {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            ZwaveNewScenePage scenes = GatewayHome.tab(home, R.id.scene_btn, ZwaveNewScenePage.class);
            GatewayHome.rowWithText(scenes.getView().findViewById(R.id.recyclerView), "Good night").performClick();
            SceneIfThenWhenFragment editor = GatewayHome.shown(home, R.id.rightFrameLayout, SceneIfThenWhenFragment.class);
            // an action of the Sofa dimmer on a camera without the duration bit, its delay box ticked and emptied
            editor.cd.function_bits[3] = 0;
            editor.selectBtnNum = 2;
            ZwaveSceneAllInfoData.CmdStatus dimmer = action(editor.scene_single_data_new, 3, 0x26, 0);
            dimmer.remain_sec = 5;
            AlertCustomDialog level = editor.switch_seekbar_AlertDialog(dimmer, new Button(home.get()));
            level.show();
            ((EditText) level.getWindow().getDecorView().findViewById(R.id.trigger_after_edit_text)).setText("");
            level.getButton(Dialog.BUTTON_POSITIVE).performClick();
            GatewayHome.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                    && GatewayHome.hasText(d.getWindow().getDecorView(), "Trigger after value can not be empty")), 5);
            // the older editor page of the same scene
            ActivityController<ZwaveSceneIfThenWhen> page = Robolectric.buildActivity(ZwaveSceneIfThenWhen.class).setup();
            ZwaveSceneIfThenWhen older = page.get();
            ((com.cydenex.mCamView2.CameraData) field(older, "cd").get(older)).function_bits[3] = 0;
            field(older, "selectBtnNum").set(older, 2);
            level = older.switch_seekbar_AlertDialog(dimmer, new Button(older));
            level.show();
            ((EditText) level.getWindow().getDecorView().findViewById(R.id.trigger_after_edit_text)).setText("");
            level.getButton(Dialog.BUTTON_POSITIVE).performClick();
            GatewayHome.idle(200);
            page.pause().stop().destroy();
        } finally {
            home.pause().stop().destroy();
        }
    }

    /**
     * The count the condition dialog shows for a type-12 scene controller (node 9) whose last
     * report was a single press, on a condition saved with 3 presses (hit index 4).
     */
    private static String savedPressCount(Object editor) throws Exception {
        ZwaveAllInfoData controller = new ZwaveAllInfoData();
        controller.node_id = 9;
        ZwaveAllInfoData.CmdStatus report = controller.new CmdStatus(5, 0x5B, 0x03, new byte[25], 0, 0, 0, 0);
        report.support_scene_control = 12;
        controller.cmd_Status_list.add(report);
        ((ZwaveParseData) field(editor, "zData_get").get(editor)).ZwaveAllInfoDataArray.add(controller);
        ZwaveSceneAllInfoData.CmdStatus condition = action((ZwaveSceneAllInfoData) field(editor, "scene_single_data_new").get(editor), 9, 0x5B, 0);
        condition.support_scene_control = 1;
        condition.parameters[1] = 4;
        condition.parameters[2] = 1;
        editor.getClass().getMethod("switch_multilevel_AlertDialog", ZwaveSceneAllInfoData.CmdStatus.class, Button.class)
                .invoke(editor, condition, new Button(RuntimeEnvironment.getApplication()));
        return ((EditText) field(editor, "input_edit_view").get(editor)).getText().toString();
    }

    @Test
    public void curtainLevelKeepsItsSenseWhenAnOlderActionIsCombined() throws Exception {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            // a two-way curtain (node 20), a multilevel switch: its maker's id and one level channel
            byte[] record = new byte[32 + 2 * 28];
            record[8] = 17;
            record[9] = 1;
            record[10] = 20;
            record[31] = 2;
            System.arraycopy(new byte[]{9, 0x72, 0x05, 0x04, 0x19, 0x00, 0x04, (byte) 0xC0, 0x12}, 0, record, 32, 9);
            System.arraycopy(new byte[]{8, 0x60, 0x26, 1, 0, 0x26, 3}, 0, record, 60, 7);
            DeviceInfo curtain = new DeviceInfo();
            curtain.parseData(record);
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(r -> r.where(SelectCameraInfo.class).findFirst().getCameraInfo().getDeviceInfoList().add(curtain));
            realm.close();
            // an action of the older form on its channel 1, which the user sets to 30 %
            ZwaveSceneAllInfoData scene = new ZwaveSceneAllInfoData();
            ZwaveSceneAllInfoData.CmdStatus older = action(scene, 20, 0x8F, 99);
            older.parameters[1] = 1;
            older.parameters[2] = 0x26;
            scene.action_cmd_Status_list = new ArrayList<>(Arrays.asList(older));
            MultiChannelSceneSetting panel = new MultiChannelSceneSetting(home.get(), 20, older, scene, false, null);
            ((int[]) field(panel, "channelValue").get(panel))[0] = 30;
            ((AlertCustomDialog) field(panel, "dialog").get(panel)).getButton(Dialog.BUTTON_POSITIVE).performClick();
            // stored as a new or combined curtain action is, 100 - 30, which reads back as 30 %
            assertEquals(0x99, older.cmd);
            assertEquals(70, older.parameters[3]);
        } finally {
            home.pause().stop().destroy();
        }
    }

    /**
     * The multi-channel panel's "off at arg2, on at arg1" (message 6) for the Sofa dimmer (node 3),
     * whose "on" action comes before its "off" one, followed by the Hall light's action: the
     * dimmer's pair is replaced and the Hall light's action kept.
     */
    private static void panelReplacesThePair(Object editor) throws Exception {
        ZwaveSceneAllInfoData scene = (ZwaveSceneAllInfoData) field(editor, "scene_single_data_new").get(editor);
        ZwaveSceneAllInfoData.CmdStatus hall = action(scene, 2, 0x25, 0);
        scene.action_cmd_Status_list = new ArrayList<>(Arrays.asList(action(scene, 3, 0x26, 99), action(scene, 3, 0x26, 0), hall));
        field(editor, "cmd_data_multichannel_switch").set(editor, action(scene, 3, 0x26, 99));
        field(editor, "multibtn").set(editor, new Button(RuntimeEnvironment.getApplication()));
        ((Handler) field(editor, "msgHandler").get(editor)).obtainMessage(6, 80, 20).sendToTarget();
        GatewayHome.idle(200);
        assertEquals(3, scene.action_cmd_Status_list.size());
        assertEquals(hall, scene.action_cmd_Status_list.get(0));
        assertEquals(20, scene.action_cmd_Status_list.get(1).parameters[1]);
        assertEquals(80, scene.action_cmd_Status_list.get(2).parameters[1]);
    }

    /** An action for the node, its class and parameters[4] (0 "off", 99 "on"). */
    private static ZwaveSceneAllInfoData.CmdStatus action(ZwaveSceneAllInfoData scene, int node, int cls, int onOff) {
        ZwaveSceneAllInfoData.CmdStatus action = scene.createCmdStatusObj();
        action.node_id = node;
        action.cmd_class = cls;
        action.parameters = new byte[25];
        action.parameters[4] = (byte) onOff;
        return action;
    }

    private static Field field(Object editor, String name) throws NoSuchFieldException {
        Field f = editor.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** A finger on the icon above this label in a grid of the page, once the page is laid out. */
    private static void touchIcon(View screen, View page, String label) {
        GatewayHome.idle(200);
        GatewayHome.touch(screen, ((View) GatewayHome.withText(page, label).getParent()).findViewById(R.id.imgButton));
    }

    /** The number of actions the gateway keeps for a scene (its record's byte 30). */
    private static int actions(int scene) {
        TLV record = GatewayHome.record(GatewayHome.ask(0xE3), 227, scene);
        return GatewayHome.notNull(record, "scene " + scene).getBuffer()[30];
    }

    @Test
    public void conditionAndFixedTimeAreSavedWithTheScene() throws Exception {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            ZwaveNewScenePage scenes = GatewayHome.tab(home, R.id.scene_btn, ZwaveNewScenePage.class);
            RecyclerView rows = scenes.getView().findViewById(R.id.recyclerView);
            GatewayHome.rowWithText(rows, "Wake up").performClick();
            SceneIfThenWhenFragment editor = GatewayHome.shown(home, R.id.rightFrameLayout, SceneIfThenWhenFragment.class);

            // if: the front door sensor, as the dialog offers it
            GatewayHome.clickText(editor.getView().findViewById(R.id.sv), "If");
            SceneIfSelectionFragment condition = GatewayHome.shown(home, R.id.rightFrameLayout, SceneIfSelectionFragment.class);
            GatewayHome.clickText(condition.getView(), "Device");
            GatewayHome.idleUntil(() -> GatewayHome.withText(condition.getView(), "Front door") != null, 5);
            GatewayHome.clickItem(condition.getView(), "Front door");
            GatewayHome.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5);
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            GatewayHome.shown(home, R.id.rightFrameLayout, SceneIfThenWhenFragment.class);

            // when: a fixed date and time range, as the page proposes it
            GatewayHome.clickText(editor.getView().findViewById(R.id.sv3), "When");
            SceneWhenSelectionFragment when = GatewayHome.shown(home, R.id.rightFrameLayout, SceneWhenSelectionFragment.class);
            GatewayHome.clickItem(when.getView(), "Fixed time");
            SceneFixedTimeFragment range = GatewayHome.shown(home, R.id.rightFrameLayout, SceneFixedTimeFragment.class);
            View page = range.getView();
            String start = shownTime(page, R.id.start_time_year_tx, R.id.start_time_mon_tx, R.id.start_time_date_tx, R.id.start_time_hour_tx, R.id.start_time_min_tx);
            String end = shownTime(page, R.id.end_time_year_tx, R.id.end_time_mon_tx, R.id.end_time_date_tx, R.id.end_time_hour_tx, R.id.end_time_min_tx);
            page.findViewById(R.id.every_day_cencel).performClick();
            GatewayHome.shown(home, R.id.rightFrameLayout, SceneIfThenWhenFragment.class);

            // then: a scene is only saved with an action
            GatewayHome.clickText(editor.getView().findViewById(R.id.sv2), "Then");
            SceneThenSelectionFragment pick = GatewayHome.shown(home, R.id.rightFrameLayout, SceneThenSelectionFragment.class);
            GatewayHome.clickItem(pick.getView(), "Device");
            GatewayHome.idleUntil(() -> GatewayHome.withText(pick.getView(), "Hall light") != null, 5);
            GatewayHome.clickItem(pick.getView(), "Hall light");
            GatewayHome.dialogWith(R.id.switch_off_radio).findViewById(android.R.id.button1).performClick();
            GatewayHome.shown(home, R.id.rightFrameLayout, SceneIfThenWhenFragment.class);
            editor.getView().findViewById(R.id.zwave_update).performClick();
            GatewayHome.idleUntil(() -> GatewayHome.record(GatewayHome.ask(0xE3), 227, 2).getBuffer()[29] == 1, 15);

            // one event (the front door, node 4), schedule method 4 (fixed date and time), and the
            // shown wall-clock times stored as if they were UTC, little-endian
            byte[] record = GatewayHome.record(GatewayHome.ask(0xE3), 227, 2).getBuffer();
            assertEquals(4, record[48]);
            assertEquals(4, record[37]);
            SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmm");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            ByteBuffer times = ByteBuffer.wrap(record, 40, 8).order(ByteOrder.LITTLE_ENDIAN);
            assertEquals(utc.parse(start).getTime() / 1000, times.getInt() & 0xFFFFFFFFL);
            assertEquals(utc.parse(end).getTime() / 1000, times.getInt() & 0xFFFFFFFFL);
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void sceneAlarmsOfAnOlderVersionComeOverForEachGateway() throws Exception {
        // an older version kept the scene alarms in the push settings: one for the Flat, and one
        // for the Home's "Good night" (scene 1)
        Map<String, Map<String, String>> legacy = new HashMap<>();
        legacy.put(GatewayHome.FLAT + "scene", new HashMap<>(Map.of(GatewayHome.FLAT + "1", "1")));
        legacy.put(GatewayHome.GATEWAY + "scene", new HashMap<>(Map.of(GatewayHome.GATEWAY + "1", "1")));
        RuntimeEnvironment.getApplication().getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", 0).edit()
                .putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) legacy)).commit();
        // the Flat's scene tab is opened first
        ActivityController<NewHomeMainPage> flat = GatewayHome.open(GatewayHome.FLAT, "Flat");
        GatewayHome.tab(flat, R.id.scene_btn, ZwaveNewScenePage.class);
        flat.pause().stop().destroy();

        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            ZwaveNewScenePage scenes = GatewayHome.tab(home, R.id.scene_btn, ZwaveNewScenePage.class);
            View row = GatewayHome.rowWithText(scenes.getView().findViewById(R.id.recyclerView), "Good night");
            assertEquals(R.drawable.new_home_scene_alarm_on,
                    shadowOf(row.findViewById(R.id.scene_alarm_button).getBackground()).getCreatedFromResId());
        } finally {
            home.pause().stop().destroy();
        }
    }

    private static String shownTime(View page, int... fields) {
        StringBuilder time = new StringBuilder();
        for (int field : fields) time.append(((TextView) page.findViewById(field)).getText());
        return time.toString();
    }
}
