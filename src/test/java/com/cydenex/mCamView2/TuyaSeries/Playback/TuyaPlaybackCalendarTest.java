package com.cydenex.mCamView2.TuyaSeries.Playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.CalendarTaps;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.TuyaSeries.TuyaCameraMainPage;
import com.cydenex.mCamView2.TuyaSeries.TuyaFixture;
import com.cydenex.start.AppRunner;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/**
 * Tuya SD playback, unreachable in this build's navigation: the main page of a listed
 * Tuya camera asks the camera for its SD recordings and opens their calendar, which is started
 * with the intent the page sends. The stand-in camera's card holds pieces at 08:00:00 and
 * 20:30:00 of the day before and 13:15:00 of two days before.
 */
@RunWith(AppRunner.class)
public class TuyaPlaybackCalendarTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    @After
    public void forgetHome() {
        TuyaFixture.forgetHome();
    }

    private static Calendar daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c;
    }

    private static DateData date(Calendar c) {
        return new DateData(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void calendarMarksTheRecordedDaysListsATappedDaysPiecesAndPlaysTheOneChosen() {
        TuyaFixture.signedInWithHome();
        String camId = TuyaFixture.listedCamera();
        TuyaCameraMainPage main = pages.open(TuyaCameraMainPage.class,
                new Intent(RuntimeEnvironment.getApplication(), TuyaCameraMainPage.class).putExtra("tuyaCameraId", camId));
        main.findViewById(R.id.sd_playback_btn).performClick();
        GatewayHome.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(TuyaPlaybackCalendar.class.getName(), sent.getComponent().getClassName());

        TuyaPlaybackCalendar page = pages.open(TuyaPlaybackCalendar.class, sent);
        View calendar = page.findViewById(R.id.calendar_exp);
        RecyclerView pieces = page.findViewById(R.id.recyclerView);
        Calendar newest = daysAgo(1), before = daysAgo(2);
        // the newest day is shown with its two pieces; the day before it is marked
        assertEquals(MarkStyle.SELECTED, MarkedDates.getInstance().getStyle(date(newest)));
        assertEquals(MarkStyle.MARKED, MarkedDates.getInstance().getStyle(date(before)));
        assertEquals(0, MarkedDates.getInstance().getStyle(date(daysAgo(3))));
        assertTrue(GatewayHome.hasRow(pieces, "08:00:00"));
        assertTrue(GatewayHome.hasRow(pieces, "20:30:00"));
        assertEquals(2, pieces.getAdapter().getItemCount());

        // the week shown starts on Sunday: from a Sunday the day before is a week back
        if (newest.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) CalendarTaps.swipe(calendar, false);
        CalendarTaps.tap(calendar, before.get(Calendar.YEAR), before.get(Calendar.MONTH) + 1, before.get(Calendar.DAY_OF_MONTH));
        GatewayHome.idle(200);
        assertEquals(1, pieces.getAdapter().getItemCount());
        View piece = GatewayHome.rowWithText(pieces, "13:15:00");

        // the piece chosen plays: the camera answers the start and the player names it
        piece.performClick();
        GatewayHome.idleUntil(() -> {
            Fragment f = page.getSupportFragmentManager().findFragmentByTag(TuyaPlaybackFragment.class.getName());
            return f != null && f.getView() != null && f.getView().findViewById(R.id.loadingImage).getVisibility() == View.GONE;
        }, 10);
        View player = page.getSupportFragmentManager().findFragmentByTag(TuyaPlaybackFragment.class.getName()).getView();
        assertNotNull(player);
        assertEquals(date(before).getDateDataDate() + " 13:15:00",
                ((TextView) player.findViewById(R.id.filename_text)).getText().toString());
    }
}
