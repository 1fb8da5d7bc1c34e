package com.cydenex.mCamView2.HDFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveNewInfoList;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/** Job 33: tapping a device in the device list opens its detail page with its state and room. */
@RunWith(AppRunner.class)
public class ZwaveEventListFragmentTest {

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
}
