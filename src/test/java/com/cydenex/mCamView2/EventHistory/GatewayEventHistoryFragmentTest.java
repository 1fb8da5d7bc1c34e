package com.cydenex.mCamView2.EventHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.gsscstub.GsscStub;
import com.cydenex.mCamView2.Fixtures;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.Waits;
import com.cydenex.mCamView2.ZwaveLogEvent;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.ZwaveLogEventData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.GatewayEventHistoryViewModel;
import com.cydenex.viewmodel.NewHomeListPageViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The playback menu's "Event log" row lists the gateway and its cameras; choosing the
 * gateway loads its event log (the eight segments the gateway keeps), newest first, and the rows
 * name its devices, rooms and scenes. The older log page shows the log also when the gateway
 * refuses to tell its log mask or leaves it unanswered, reads every record a log segment's size
 * covers, and tells a Z-Wave read that the gateway refuses or leaves unanswered, closing on OK.
 */
@RunWith(AppRunner.class)
public class GatewayEventHistoryFragmentTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    @Test
    public void gatewayEventLogIsLoadedNewestFirstAndRowsNameItsDevices() throws Exception {
        Fixtures.selectGatewayWithSdCamera();
        NewHomeMainPage page = pages.open(NewHomeMainPage.class, new Intent(RuntimeEnvironment.getApplication(), NewHomeMainPage.class));
        Waits.idle(5);
        page.findViewById(R.id.playback_bt).performClick();
        Waits.idle(5);
        page.findViewById(R.id.event_layout).performClick();
        Waits.idle(5);
        ListView sources = page.findViewById(R.id.camera_choice_list);
        assertEquals(3, sources.getAdapter().getCount());
        assertEquals("Home / 101102103", sources.getAdapter().getItem(0));

        Shadows.shadowOf(sources).performItemClick(0);
        Waits.idle(5);
        GatewayEventHistoryFragment history = (GatewayEventHistoryFragment) page.getSupportFragmentManager()
                .findFragmentByTag(GatewayEventHistoryFragment.class.getName());
        GatewayEventHistoryViewModel log = new ViewModelProvider(history).get(GatewayEventHistoryViewModel.class);
        RecyclerView rows = history.getView().findViewById(R.id.recyclerView);
        // the gateway's device list is read first (for names), then the eight log segments
        assertTrue(Waits.until(() -> log.getEventHistoryList().size() == 4 && rows.getChildCount() >= 4, 300));
        ArrayList<ZwaveLogEventData.ZwaveLogEventObject> entries = log.getEventHistoryList();
        assertTrue(entries.get(0).isScene && entries.get(0).id == 1);
        assertTrue(entries.get(1).isDevice && entries.get(1).id == 4);
        assertTrue(entries.get(2).isCamera && entries.get(2).event == 1);
        assertEquals(1740824100, entries.get(1).time);

        // rows name the gateway's scene, device, the system event and room, newest first
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.eventStatusTxt)).getText().toString());
        }
        int door = shown.indexOf("Front door");
        int start = shown.indexOf(page.getString(R.string.system_start));
        assertTrue(shown.toString(), shown.indexOf("Good night") == 0 && door > 0 && start > door && shown.indexOf("Living room") > start);
    }

    /** The read of the log mask (item 0x6C). */
    private static final String MASK_READ = new String(new byte[]{0, (byte) 0xF9, 0, 4, 0, 0x6C, 0, 0}, StandardCharsets.ISO_8859_1);

    @Test
    public void legacyLogIsShownWhenTheGatewayRefusesItsMask() throws Exception {
        // the page opens on the gateway and goes straight to its log (as for a camera without
        // Z-Wave)
        selectForLegacyLog(0);
        try (DatagramSocket gateway = GatewayHome.silentGateway()) {
            // the gateway answers all but the read of its log mask, which it refuses
            play(gateway, MASK_READ, true);
            ListView rows = openLegacyLog().findViewById(android.R.id.list);
            assertTrue(Waits.until(() -> rows.getChildCount() > 0, 300));
        }
    }

    @Test
    public void legacyLogIsShownWhenTheGatewayLeavesItsMaskUnanswered() throws Exception {
        selectForLegacyLog(0);
        try (DatagramSocket gateway = GatewayHome.silentGateway()) {
            play(gateway, MASK_READ, false);
            ListView rows = openLegacyLog().findViewById(android.R.id.list);
            assertTrue(Waits.until(() -> rows.getChildCount() > 0, 500));   // after the 43 s wait for the mask
        }
    }

    @Test
    public void legacyLogTellsAZwaveReadTheGatewayRefusesAndCloses() throws Exception {
        // on a gateway with Z-Wave the page first reads its device, room and scene lists
        selectForLegacyLog(1);
        try (DatagramSocket gateway = GatewayHome.silentGateway()) {
            play(gateway, "", true);   // every request as for a device it does not know
            ZwaveLogEvent log = openLegacyLog();
            GatewayHome.dialogWith(android.R.id.button1).findViewById(android.R.id.button1).performClick();
            assertTrue(Waits.until(log::isFinishing, 10));
        }
    }

    @Test
    public void legacyLogTellsAZwaveReadLeftUnansweredAndCloses() throws Exception {
        selectForLegacyLog(1);
        try (DatagramSocket gateway = GatewayHome.silentGateway()) {
            ZwaveLogEvent log = openLegacyLog();
            GatewayHome.idle(43000);   // the gateway is waited for 43 s
            GatewayHome.dialogWith(android.R.id.button1).findViewById(android.R.id.button1).performClick();
            assertTrue(Waits.until(log::isFinishing, 10));
        }
    }

    @Test
    public void legacyLogReadsEveryRecordItsSizeCovers() {
        // after item 0x6A and the segment header (its size, 72, high byte first), nine 8-byte
        // camera records
        byte[] reply = new byte[17 + 72];
        reply[6] = 0x6A;
        reply[16] = 72;
        for (int r = 0; r < 9; r++) {
            reply[17 + 8 * r] = 1;
            reply[18 + 8 * r] = (byte) r;
        }
        assertEquals(9, new ZwaveLogEventData(reply).logEventObjectArrayList.size());
    }

    /** The gateway for the older log page, with the Z-Wave lists an earlier page read: none here. */
    private static void selectForLegacyLog(int supportZwave) {
        Fixtures.selectGatewayWithSdCamera();
        ZwaveShareData share = ZwaveShareData.instance();
        share.cd_for_camList_item = new NewHomeListPageViewModel().getCameraDataByCamId(NewHomeMainPage.cd.camId);
        share.cd_for_camList_item.support_zwave = supportZwave;
        share.deviceData = new ZwaveParseData();
        share.deviceData.ZwaveAllInfoDataArray = new ArrayList<>();
        share.roomData = new ZwaveRoomInfoData();
        share.sceneData = new ZwaveSceneParseData();
    }

    private ZwaveLogEvent openLegacyLog() {
        return pages.open(ZwaveLogEvent.class, new Intent(RuntimeEnvironment.getApplication(), ZwaveLogEvent.class));
    }

    /**
     * Plays the gateway on 6037 as the stand-in answers, but answers a request holding picked as
     * for a device it does not know, or, unless answered, not at all.
     */
    private static void play(DatagramSocket gateway, String picked, boolean answered) {
        String camId = ZwaveShareData.instance().cd_for_camList_item.camId;
        GatewayHome.play(gateway, request -> {
            String frame = new String(request, StandardCharsets.ISO_8859_1);
            if (frame.contains(picked) && !answered) return null;
            if (frame.contains(picked)) frame = frame.replace(camId, "000000000");
            return GsscStub.answer(frame.getBytes(StandardCharsets.ISO_8859_1));
        });
    }
}
