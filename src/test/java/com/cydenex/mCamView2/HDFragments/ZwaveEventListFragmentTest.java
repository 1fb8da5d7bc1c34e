package com.cydenex.mCamView2.HDFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveNewInfoList;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 33: tapping a device in the device list opens its detail page with its state and room; its
 * configuration panel sets a parameter on the device and reads it back; a battery device shows its
 * wake-up interval on opening and keeps a new one; the Sync toggle is sent to the gateway.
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
        // the dimmer's control row shows the level the gateway reports
        ListView controls = detail.getView().findViewById(R.id.list);
        assertTrue(controls.getAdapter().getCount() > 1);
        assertTrue(GatewayHome.hasText(controls, GatewayHome.nodeState(3) + "%"));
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
    public void wakeUpRowShowsOnOpeningAndKeepsTheSetInterval() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open(LAB, "Lab");
        try {
            View page = openDetail(home, "Motion sensor");
            TextView interval = page.findViewById(R.id.wakeupTimeText);
            GatewayHome.idleUntil(() -> page.findViewById(R.id.wakeup_layout).getVisibility() == View.VISIBLE, 10);
            assertEquals("01:00", interval.getText().toString());

            page.findViewById(R.id.wakeup_layout).performClick();
            Dialog dialog = GatewayHome.dialogWith(android.R.id.button1);
            ((EditText) GatewayHome.withText(dialog.getWindow().getDecorView(), "3600")).setText("7200");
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
