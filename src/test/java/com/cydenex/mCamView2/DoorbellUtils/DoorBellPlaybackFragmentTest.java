package com.cydenex.mCamView2.DoorbellUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.CalendarTaps;
import com.cydenex.mCamView2.Fixtures;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.Waits;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.start.AppRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/**
 * A gateway with a doorbell offers "Doorbell" playback; the doorbell's clip list comes
 * from the clip server libGSSc names and opens in the doorbell calendar (CalendarDoorBellFragment),
 * which marks the days with clips; a tapped clip plays over it as HLS from the CDN.
 */
@RunWith(AppRunner.class)
public class DoorBellPlaybackFragmentTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    @Test
    public void doorbellCalendarMarksTheClipDaysAndATappedClipStreams() throws Exception {
        Fixtures.selectGatewayWithDoorbell();
        NewHomeMainPage page = pages.open(NewHomeMainPage.class, new Intent(RuntimeEnvironment.getApplication(), NewHomeMainPage.class));
        Waits.idle(5);
        page.findViewById(R.id.playback_bt).performClick();
        Waits.idle(5);
        assertEquals(View.VISIBLE, page.findViewById(R.id.door_layout).getVisibility());
        page.findViewById(R.id.door_layout).performClick();
        Waits.idle(5);
        ListView doorbells = page.findViewById(R.id.camera_choice_list);
        assertEquals(1, doorbells.getAdapter().getCount());
        assertEquals("Doorbell", doorbells.getAdapter().getItem(0));

        Shadows.shadowOf(doorbells).performItemClick(0);
        FragmentManager fm = page.getSupportFragmentManager();
        String tag = CalendarDoorBellFragment.class.getName();
        assertTrue(Waits.until(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null, 100));
        Fragment calendarPage = fm.findFragmentByTag(tag);
        View calendar = calendarPage.getView().findViewById(R.id.calendar_exp);
        RecyclerView clips = calendarPage.getView().findViewById(R.id.recyclerView);
        // the newest day's clip is listed; both days with clips are marked
        assertEquals(MarkStyle.SELECTED, MarkedDates.getInstance().getStyle(new DateData(2024, 1, 1)));
        assertEquals(MarkStyle.MARKED, MarkedDates.getInstance().getStyle(new DateData(2023, 12, 31)));
        Waits.idle(1);
        assertTrue(GatewayHome.hasText(clips, "12:00:00"));

        // 31 December, the Sunday of that week, lists its own clip, which a tap plays
        CalendarTaps.tap(calendar, 2023, 12, 31);
        Waits.idle(2);
        assertEquals(1, clips.getAdapter().getItemCount());
        GatewayHome.clickText(clips, "08:30:00");
        Waits.idle(2);
        View player = calendarPage.getChildFragmentManager().findFragmentByTag(DoorBellPlaybackFragment.class.getName()).getView();
        assertEquals("2023-12-31 08:30:00", ((TextView) player.findViewById(R.id.filename_text)).getText().toString());
        // buffering while the CDN's playlist loads (the spinner shows); only "ready" hides it again
        assertTrue(Waits.until(() -> player.findViewById(R.id.progressBar).getVisibility() == View.GONE, 100));
        assertEquals(View.VISIBLE, player.findViewById(R.id.disconnect).getVisibility());
    }
}
