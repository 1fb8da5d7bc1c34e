package com.cydenex.mCamView2.HDFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveExtGatewayRequestFactory;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveEventObject;
import com.cydenex.mCamView2.ZwaveNewInfoList;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.ConfigurationSeries.ConfigurationData;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveTask.GetZwaveConfigurationTask;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DevicePushInfo;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tapping a device in the device list opens its detail page with its state and room; its
 * configuration panel sets a parameter on the device and reads it back; a battery device shows its
 * wake-up interval on opening and keeps a new one; the Sync toggle is sent to the gateway, once
 * for a tap even when the gateway doesn't answer; an alarm panel keeps the master code set from
 * its page; a forced removal the gateway doesn't answer ends with its failure told, and so does a
 * configuration read; an alarm report with only its type and level makes a push event; cancelling
 * a switch row's push dialog changes no other row.
 */
@RunWith(AppRunner.class)
public class ZwaveEventListFragmentTest {
    /** Gateway "Lab": node 2 "Motion sensor" wakes up every hour. */
    private static final String LAB = "101102111";

    @Test
    public void tappedDeviceOpensItsDetailPage() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        ZwaveNewInfoList list = GatewayHome.tab(home, R.id.device_btn, ZwaveNewInfoList.class);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        GatewayHome.rowWithText(rows, "Sofa dimmer").performClick();

        ZwaveEventListFragment detail = GatewayHome.shown(home, R.id.rightFrameLayout, ZwaveEventListFragment.class);
        GatewayHome.idle(500);
        assertEquals("Sofa dimmer", ((TextView) detail.getView().findViewById(R.id.zwave_event_title)).getText().toString().trim());
        assertEquals("Living room", ((TextView) detail.getView().findViewById(R.id.nowRoom)).getText().toString());
        // the dimmer's control row shows the level the gateway reports (its top, 99, as 100)
        ListView controls = detail.getView().findViewById(R.id.list);
        assertTrue(controls.getAdapter().getCount() > 1);
        int level = GatewayHome.nodeState(3);
        assertTrue(GatewayHome.hasText(controls, (level == 99 ? 100 : level) + "%"));
    }

    @Test
    public void curtainListShowsTheStateItReports() throws Exception {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            GatewayHome.tab(home, R.id.device_btn, ZwaveNewInfoList.class);
            GatewayHome.idle(1000);
            // node 3 as a Confio2 curtain (its maker's id, channel 1 open at 50), opened as the device list opens it
            CmdClassInfo maker = new CmdClassInfo();
            maker.setCmdLen(8);
            maker.setCmd_class(0x72);
            maker.setCmd(5);
            maker.setParameters(new byte[]{0x04, 0x19, 0x00, 0x04, (byte) 0xC0, 0x12});
            CmdClassInfo channel = new CmdClassInfo();
            channel.setCmdLen(8);
            channel.setCmd_class(0x60);
            channel.setCmd(0x0D);
            channel.setParameters(Arrays.copyOf(new byte[]{1, 0, 0x26, 3, 50}, 25));
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(r -> r.where(SelectCameraInfo.class).findFirst().getCameraInfo().getDeviceInfoList()
                        .where().equalTo("node_id", 3).findFirst().getCmdClassList().addAll(Arrays.asList(maker, channel)));
            }
            new NewHomeMainPageViewModel().selectDeviceInfo(3);
            Bundle args = new Bundle();
            args.putInt("nodeID", 3);
            home.get().getSupportFragmentManager().beginTransaction()
                    .add(R.id.rightFrameLayout, ZwaveEventListFragment.newInstance(args)).commitNow();
            ListView controls = GatewayHome.shown(home, R.id.rightFrameLayout, ZwaveEventListFragment.class).getView().findViewById(R.id.list);
            GatewayHome.idle(1000);
            View icon = controls.getChildAt(1).findViewById(R.id.zwave_event_image);
            assertEquals(R.drawable.zwave_curtain_on_info, Shadows.shadowOf(icon.getBackground()).getCreatedFromResId());
            // the gateway pushes the curtain's report: channel 1 closed
            byte[] push = new byte[40];
            System.arraycopy(new byte[]{(byte) 0xAB, (byte) 0xCD, 0, 36, 1, (byte) 228, (byte) 0xD7, 32, 3, 0, 0, 0, 8, 0x60, 0x0D, 1, 0, 0x26, 3, 0}, 0, push, 0, 20);
            try (DatagramSocket gateway = new DatagramSocket()) {
                gateway.send(new DatagramPacket(push, push.length, InetAddress.getByName("127.0.0.1"), 6038));
            }
            GatewayHome.idleUntil(() -> Shadows.shadowOf(controls.getChildAt(1).findViewById(R.id.zwave_event_image).getBackground())
                    .getCreatedFromResId() == R.drawable.zwave_curtain_off_info, 10);
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void configurationPanelSetsAParameterAndReadsItBack() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            ZwaveNewInfoList list = GatewayHome.tab(home, R.id.device_btn, ZwaveNewInfoList.class);
            RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
            GatewayHome.rowWithText(rows, "Hall light").performClick();
            ZwaveEventListFragment detail = GatewayHome.shown(home, R.id.rightFrameLayout, ZwaveEventListFragment.class);
            detail.getView().findViewById(R.id.configuration).performClick();

            // parameter 7, two bytes, 300: sent most significant byte first
            Dialog panel = GatewayHome.dialogWith(R.id.bt_get);
            ((EditText) panel.findViewById(R.id.parameter_keyin)).setText("7");
            ((Spinner) panel.findViewById(R.id.spinner_size)).setSelection(2);
            ((EditText) panel.findViewById(R.id.value_keyin)).setText("300");
            panel.findViewById(android.R.id.button1).performClick();
            GatewayHome.idle(3000);
            // read back from the device's configuration report, shown in hex
            EditText value = panel.findViewById(R.id.value_keyin);
            value.setText("");
            panel.findViewById(R.id.hexadecimal).performClick();
            panel.findViewById(R.id.bt_get).performClick();
            GatewayHome.idleUntil(() -> value.getText().length() > 0, 10);
            assertEquals("0x012c", value.getText().toString());
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void configurationPanelShowsANegativeFourByteValue() throws Exception {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            // the Hall light (node 2) holds -1 in its four-byte parameter 9
            CameraData cd = new NewHomeListPageViewModel().getCameraDataByCamId(GatewayHome.GATEWAY);
            byte[] set = ZwaveRequestDataFactory.sendZwaveCmd(cd.camId, cd.save_account, cd.save_password,
                    new int[]{0x00, 0xCA, 0x0, 10, 2, 8, 0x70, 0x04, 9, 4, 0xFF, 0xFF, 0xFF, 0xFF});
            try (DatagramSocket gateway = new DatagramSocket()) {
                gateway.setSoTimeout(5000);
                gateway.send(new DatagramPacket(set, set.length, InetAddress.getByName("127.0.0.1"), 6037));
                gateway.receive(new DatagramPacket(new byte[1024], 1024));
            }
            ZwaveNewInfoList list = GatewayHome.tab(home, R.id.device_btn, ZwaveNewInfoList.class);
            RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
            GatewayHome.rowWithText(rows, "Hall light").performClick();
            ZwaveEventListFragment detail = GatewayHome.shown(home, R.id.rightFrameLayout, ZwaveEventListFragment.class);
            detail.getView().findViewById(R.id.configuration).performClick();

            // read in decimal, the panel's starting base
            Dialog panel = GatewayHome.dialogWith(R.id.bt_get);
            ((EditText) panel.findViewById(R.id.parameter_keyin)).setText("9");
            EditText value = panel.findViewById(R.id.value_keyin);
            value.setText("");
            panel.findViewById(R.id.bt_get).performClick();
            GatewayHome.idleUntil(() -> value.getText().length() > 0, 10);
            assertEquals("-1", value.getText().toString());
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void configurationReadWithoutAnswerEndsWithTheFailureTold() throws Exception {
        CameraData cd = new CameraData();
        cd.camId = GatewayHome.GATEWAY;
        cd.save_account = "admin";
        cd.save_password = "1234";
        AtomicInteger failed = new AtomicInteger();
        try (DatagramSocket gateway = GatewayHome.silentGateway()) {
            new GetZwaveConfigurationTask(cd, 2, null, new ArrayList<>(Arrays.asList(new ConfigurationData(7, 2, 0))), false,
                    new GetZwaveConfigurationTask.Callback() {
                        public void onFinish() { }
                        public void onDataFail() { }
                        public void onSocketFail() { failed.incrementAndGet(); }
                        public void onParseFail(CameraFailReasonParseData result) { }
                    });
            // after the wait for the gateway the read ends with its failure
            GatewayHome.idleUntil(() -> failed.get() == 1, 50);
        }
    }

    @Test
    public void shortAlarmReportMakesAPushEvent() {
        // an alarm report with only its type and level (class 0x71, report 5)
        ZwaveEventObject alarm = new ZwaveEventObject();
        alarm.cmd_class = 0x71;
        alarm.cmd = 5;
        alarm.cmdLen = 4;
        alarm.parameters = new byte[]{6, 0x16};
        DevicePushInfo stored = new DevicePushInfo();
        stored.DevicePushInfo(alarm);
        for (Character[] event : Arrays.asList(alarm.getEventArray(1), alarm.getEventArray(0), stored.getEventArray(1), stored.getEventArray(0))) {
            assertEquals(Arrays.asList((char) 6, (char) 0x16), Arrays.asList(event[7], event[8]));
        }
    }

    @Test
    public void wakeUpRowShowsOnOpeningAndKeepsTheSetInterval() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open(LAB, "Lab");
        try {
            View page = openDetail(home, "Motion sensor");
            TextView interval = page.findViewById(R.id.wakeupTimeText);
            GatewayHome.idleUntil(() -> page.findViewById(R.id.wakeup_layout).getVisibility() == View.VISIBLE, 10);
            assertEquals("01:00", interval.getText().toString());

            page.findViewById(R.id.wakeup_layout).performClick();
            Dialog dialog = GatewayHome.dialogWith(android.R.id.button1);
            editText(dialog.getWindow().getDecorView()).setText("7200");
            dialog.findViewById(android.R.id.button1).performClick();
            GatewayHome.idle(2000);
            page.findViewById(R.id.zwave_event_back).performClick();
            GatewayHome.idle(500);
            // opened again, the page shows what the gateway kept
            TextView reopened = openDetail(home, "Motion sensor").findViewById(R.id.wakeupTimeText);
            GatewayHome.idle(2000);
            assertEquals("02:00", reopened.getText().toString());
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void syncToggleIsSentToTheGateway() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open(LAB, "Lab");
        try {
            View page = openDetail(home, "Motion sensor");
            page.findViewById(R.id.asynAbusButton).performClick();
            TLVArray sync = new TLVArray();
            sync.add(new TLV(269, 0, TLV.VERSION.TWO));
            GatewayHome.idleUntil(() -> GatewayHome.ask(LAB, sync).get(0).getBuffer()[3] == 1, 10);
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void syncToggleIsSentOnceWhenTheGatewayDoesNotAnswer() throws Exception {
        ActivityController<NewHomeMainPage> home = GatewayHome.open(LAB, "Lab");
        ToggleButton sync = openDetail(home, "Motion sensor").findViewById(R.id.asynAbusButton);
        GatewayHome.idle(1000);   // what the page asks on opening is answered
        CameraData lab = new NewHomeListPageViewModel().getCameraDataByCamId(LAB);
        List<byte[]> syncs = Arrays.asList(ZwaveExtGatewayRequestFactory.setAbusAsynStatus(LAB, lab.save_account, lab.save_password, true),
                ZwaveExtGatewayRequestFactory.setAbusAsynStatus(LAB, lab.save_account, lab.save_password, false));
        AtomicInteger sent = new AtomicInteger();
        try (DatagramSocket gateway = GatewayHome.silentGateway()) {
            GatewayHome.play(gateway, frame -> {
                if (syncs.stream().anyMatch(r -> Arrays.equals(r, frame))) sent.incrementAndGet();
                return null;
            });
            sync.performClick();
            boolean tapped = sync.isChecked();
            GatewayHome.idleUntil(() -> sent.get() == 1, 5);
            // after the app's 30 s wait the toggle shows the other state, and nothing more is sent
            GatewayHome.idleUntil(() -> sync.isChecked() != tapped, 40);
            GatewayHome.idle(2000);
            assertEquals(1, sent.get());
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void forcedRemovalWithoutAnswerEndsWithTheFailureTold() throws Exception {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            View page = openDetail(home, "Hall light");
            GatewayHome.idle(1000);   // what the page asks on opening is answered
            try (DatagramSocket gateway = GatewayHome.silentGateway()) {
                page.findViewById(R.id.device_remove_mode).performClick();
                GatewayHome.dialogWith(android.R.id.button1).findViewById(android.R.id.button1).performClick();
                Dialog loading = GatewayHome.dialogWith(R.id.loadingImageView);
                // after the app's 30 s wait the loading ends and the failure is shown
                GatewayHome.idleUntil(() -> !loading.isShowing(), 40);
                assertTrue(GatewayHome.hasText(GatewayHome.dialogWith(android.R.id.button1).getWindow().getDecorView(),
                        "The Z-Wave operation failed"));
            }
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void alarmPanelKeepsTheNewMasterCode() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open(LAB, "Lab");
        try {
            String code = masterCode().equals("4321") ? "5678" : "4321";
            openDetail(home, "Alarm panel").findViewById(R.id.mastercode_layout).performClick();
            Dialog dialog = GatewayHome.dialogWith(android.R.id.button1);
            editText(dialog.getWindow().getDecorView()).setText(code);
            dialog.findViewById(android.R.id.button1).performClick();
            GatewayHome.idleUntil(() -> masterCode().equals(code), 10);
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void cancelledSwitchPushDialogChangesNoOtherRow() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            View page = openDetail(home, "Hall light");
            GatewayHome.idle(1000);
            ZwaveEventListFragment detail = GatewayHome.shown(home, R.id.rightFrameLayout, ZwaveEventListFragment.class);
            // as on a device whose sensor row 1 had its push dialog opened before
            detail.sensor_position = 1;
            ToggleButton push = page.findViewById(R.id.zwave_togglebutton);
            push.performClick();
            GatewayHome.dialogWith(R.id.switch_on_radio).findViewById(android.R.id.button1).performClick();
            GatewayHome.idle(500);
            // tapped again, the switch row's dialog reopens; Cancel keeps the row on and touches no other
            push.performClick();
            GatewayHome.dialogWith(R.id.switch_on_radio).findViewById(android.R.id.button2).performClick();
            GatewayHome.idle(500);
            assertEquals(Arrays.asList(1, 0), Arrays.asList(detail.toggle_button_status[0], detail.toggle_button_status[1]));
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void powerMeterPushKeepsTheEnteredValue() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            openDetail(home, "Hall light");
            GatewayHome.idle(1000);
            ZwaveEventListFragment detail = GatewayHome.shown(home, R.id.rightFrameLayout, ZwaveEventListFragment.class);
            // a one-byte electric meter row (kWh), whose push is set at 100
            ZwaveAllInfoData meter = new ZwaveAllInfoData();
            meter.create_CmdStatus_obj(5, 0x32, 2, Arrays.copyOf(new byte[]{0x01, 0x01, 5}, 25), 0, 0, 0, 0);
            detail.sensor_position = 0;
            detail.setPushNodeValueDialog(meter).show();
            Dialog push = GatewayHome.dialogWith(R.id.temp_edit);
            ((EditText) push.findViewById(R.id.temp_edit)).setText("100");
            push.findViewById(android.R.id.button1).performClick();
            GatewayHome.idle(500);
            assertTrue(String.valueOf(detail.sensor_input_str[0]).startsWith("100,"));
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void editCodeIsSentToTheAirConditionerAndReadBack() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            View page = openDetail(home, "Air conditioner");
            GatewayHome.idle(1000);   // what the page asks on opening is answered
            page.findViewById(R.id.airc_edit_code).performClick();
            Dialog edit = GatewayHome.dialogWith(android.R.id.button1);
            editText(edit.getWindow().getDecorView()).setText("300");
            edit.findViewById(android.R.id.button1).performClick();
            // the code is set as the node's parameter 27 (two bytes), read back, and the wait ends
            GatewayHome.idleUntil(() -> Arrays.equals(new byte[]{27, 2, 1, 44}, configReport(6)), 20);
            Dialog loading = GatewayHome.dialogWith(R.id.loadingImageView);
            GatewayHome.idleUntil(() -> !loading.isShowing(), 20);
        } finally {
            home.pause().stop().destroy();
        }
    }

    /** The configuration report (class 0x70 command 6: parameter, size, value) the Home's node reports, or null. */
    private static byte[] configReport(int node) {
        TLVArray items = new TLVArray();
        items.add(new TLV(0xD3, node, TLV.VERSION.TWO));
        byte[] r = GatewayHome.ask(items).get(0).getBuffer();
        for (int c = 32; c + 28 <= r.length; c += 28) {
            if ((r[c + 1] & 0xff) == 0x70 && r[c + 2] == 6) return Arrays.copyOfRange(r, c + 3, c + 1 + (r[c] & 0xff));
        }
        return null;
    }

    /** The code the Lab's alarm panel (node 3) reports: its class 0xFF command 0xFE parameters. */
    private static String masterCode() {
        TLVArray items = new TLVArray();
        items.add(new TLV(0xD3, 3, TLV.VERSION.TWO));
        byte[] r = GatewayHome.ask(LAB, items).get(0).getBuffer();
        for (int c = 32; c + 28 <= r.length; c += 28) {
            if ((r[c + 1] & 0xff) == 0xFF) return new String(r, c + 3, (r[c] & 0xff) - 2, java.nio.charset.StandardCharsets.US_ASCII);
        }
        return "";
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the device in the device list (the tab is opened once: a second tap closes it). */
    private static View openDetail(ActivityController<NewHomeMainPage> home, String device) {
        ZwaveNewInfoList list = home.get().getSupportFragmentManager().findFragmentById(R.id.fragment_place) instanceof ZwaveNewInfoList
                ? GatewayHome.shown(home, R.id.fragment_place, ZwaveNewInfoList.class)
                : GatewayHome.tab(home, R.id.device_btn, ZwaveNewInfoList.class);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        GatewayHome.rowWithText(rows, device).performClick();
        return GatewayHome.shown(home, R.id.rightFrameLayout, ZwaveEventListFragment.class).getView();
    }
}
