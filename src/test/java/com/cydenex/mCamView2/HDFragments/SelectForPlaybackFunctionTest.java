package com.cydenex.mCamView2.HDFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.mCamView2.Fixtures;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackListFragment;
import com.cydenex.mCamView2.Waits;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.start.AppRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The main page's Playback button opens the source menu, also with a tab open; its rows follow the gateway's cameras. */
@RunWith(AppRunner.class)
public class SelectForPlaybackFunctionTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    @Test
    public void menuOffersTheSourcesTheCamerasHaveAndSdOpensTheCameraList() throws Exception {
        Fixtures.selectGatewayWithSdCamera();
        NewHomeMainPage page = pages.open(NewHomeMainPage.class, new Intent(RuntimeEnvironment.getApplication(), NewHomeMainPage.class));
        Waits.idle(5);   // the page joins its buttons 400 ms after it opens
        // with a tab open the home picture rises 54dp; a tap on Playback still lands on Playback
        page.findViewById(R.id.camera_btn).performClick();
        Waits.idle(10);
        GatewayHome.touch(page.getWindow().getDecorView(), page.findViewById(R.id.playback_bt));
        Waits.idle(5);

        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.rightFrameLayout) instanceof SelectForPlaybackFunction);
        // model 101 keeps an SD card; no camera has NAS or time-lapse bits; no doorbell in this home
        assertEquals(View.VISIBLE, page.findViewById(R.id.local_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.sd_card_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.nas_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.time_lapse).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.door_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.dropbox_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.event_layout).getVisibility());

        page.findViewById(R.id.sd_card_layout).performClick();
        Waits.idle(5);
        RemotePlaybackListFragment list = (RemotePlaybackListFragment) page.getSupportFragmentManager()
                .findFragmentByTag(RemotePlaybackListFragment.class.getName());
        assertEquals(0, list.getArguments().getInt("playback_status"));
        ListView rows = list.getView().findViewById(R.id.list);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("101102104", ((TextView) rows.getChildAt(0).findViewById(R.id.camera_id)).getText().toString());
        assertEquals("Porch camera", ((TextView) rows.getChildAt(1).findViewById(R.id.camera_name)).getText().toString());
    }
}
