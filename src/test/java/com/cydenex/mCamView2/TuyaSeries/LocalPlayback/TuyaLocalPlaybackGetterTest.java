package com.cydenex.mCamView2.TuyaSeries.LocalPlayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.CalendarTaps;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.mCamView2.Waits;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/**
 * Tuya local playback, unreachable in this build's navigation: the calendar page
 * (TuyaLocalPlaybackCalendar) is opened as TuyaCameraMainPage opens it, after the scan of the
 * camera's folder, where the Tuya live page records its clips:
 * <external storage>/<app label>/<camera>/<yyyy-MM-dd>/<HHmmss>.mp4, with a .jpg beside each.
 */
@RunWith(AppRunner.class)
public class TuyaLocalPlaybackGetterTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    private static File clip(File camera, String day, String time) throws Exception {
        File dir = new File(camera, day);
        dir.mkdirs();
        File mp4 = new File(dir, time + ".mp4");
        assertTrue(mp4.createNewFile());
        assertTrue(new File(dir, time + ".jpg").createNewFile());
        return mp4;
    }

    private static int style(int year, int month, int day) {
        return MarkedDates.getInstance().getStyle(new DateData(year, month, day));
    }

    @Test
    public void calendarListsATappedDaysClipsAndDeletingTheShownDayMovesToTheNextNewest() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String path = Environment.getExternalStorageDirectory().getPath() + "/" + AppUtils.getAppLable(app) + "/tuyacam01/";
        File camera = new File(path);
        clip(camera, "2025-03-01", "143000");
        clip(camera, "2025-03-01", "101500");
        File newest = clip(camera, "2025-03-02", "080000");

        // TuyaCameraMainPage's local playback button: the folder's scan, then the calendar
        TuyaLocalPlaybackGetter getter = TuyaLocalPlaybackGetter.getInstance();
        getter.setContext(app);
        getter.reInitAllFileListArray();
        assertEquals(3, getter.querydate(path).size());
        TuyaLocalPlaybackCalendar page = pages.open(TuyaLocalPlaybackCalendar.class, new Intent(app, TuyaLocalPlaybackCalendar.class)
                .putExtra("tuya_CamId", "tuyacam01").putExtra("tuya_Name", "Garden"));
        View calendar = page.findViewById(R.id.calendar_exp);
        RecyclerView clips = page.findViewById(R.id.recyclerView);
        assertEquals(MarkStyle.SELECTED, style(2025, 3, 2));
        assertEquals(MarkStyle.MARKED, style(2025, 3, 1));
        assertEquals(1, clips.getAdapter().getItemCount());

        // the month shows 1 March (the week before) and its two clips
        page.findViewById(R.id.main_expandIV).performClick();
        Waits.idle(2);
        CalendarTaps.tap(calendar, 2025, 3, 1);
        Waits.idle(2);
        assertEquals(2, clips.getAdapter().getItemCount());
        CalendarTaps.tap(calendar, 2025, 3, 2);
        Waits.idle(2);
        assertTrue(GatewayHome.hasText(clips, "08:00:00"));

        // the shown day's one clip checked and deleted: its files go, the calendar moves to 1 March
        page.findViewById(R.id.edit_btn).performClick();
        Waits.idle(1);
        GatewayHome.clickText(clips, "08:00:00");
        Waits.idle(1);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.del_btn).performClick();
        String yes = page.getString(R.string.yes);
        GatewayHome.clickText(SettingsHub.dialogWith(yes).getWindow().getDecorView(), yes);
        Waits.idle(2);
        assertFalse(newest.exists());
        assertFalse(new File(newest.getParentFile(), "080000.jpg").exists());
        assertEquals(0, style(2025, 3, 2));
        assertEquals(MarkStyle.SELECTED, style(2025, 3, 1));
        assertEquals(2, clips.getAdapter().getItemCount());
        assertTrue(GatewayHome.hasText(clips, "10:15:00"));
    }

    @Test
    public void afterADeleteInMonthViewTheArrowOpensTheMonthAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String path = Environment.getExternalStorageDirectory().getPath() + "/" + AppUtils.getAppLable(app) + "/tuyacam02/";
        File camera = new File(path);
        clip(camera, "2025-03-01", "101500");
        clip(camera, "2025-03-05", "090000");
        clip(camera, "2025-03-12", "080000");
        TuyaLocalPlaybackGetter getter = TuyaLocalPlaybackGetter.getInstance();
        getter.setContext(app);
        getter.reInitAllFileListArray();
        getter.querydate(path);
        TuyaLocalPlaybackCalendar page = pages.open(TuyaLocalPlaybackCalendar.class, new Intent(app, TuyaLocalPlaybackCalendar.class)
                .putExtra("tuya_CamId", "tuyacam02").putExtra("tuya_Name", "Garden"));
        View calendar = page.findViewById(R.id.calendar_exp);
        RecyclerView clips = page.findViewById(R.id.recyclerView);

        // in month view the shown day's clip is deleted: the calendar goes back to the week of 5 March
        page.findViewById(R.id.main_expandIV).performClick();
        Waits.idle(2);
        page.findViewById(R.id.edit_btn).performClick();
        Waits.idle(1);
        GatewayHome.clickText(clips, "08:00:00");
        Waits.idle(1);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.del_btn).performClick();
        String yes = page.getString(R.string.yes);
        GatewayHome.clickText(SettingsHub.dialogWith(yes).getWindow().getDecorView(), yes);
        Waits.idle(2);
        assertTrue(GatewayHome.hasText(clips, "09:00:00"));

        // the arrow opens the month, where 1 March (the week before) is tapped
        page.findViewById(R.id.main_expandIV).performClick();
        Waits.idle(2);
        CalendarTaps.tap(calendar, 2025, 3, 1);
        Waits.idle(2);
        assertTrue(GatewayHome.hasText(clips, "10:15:00"));
    }

    /** A video put in the camera's folder by hand, beside its clips, is left out of the scan. */
    @Test
    public void aVideoNotNamedAsAClipIsLeftOutOfTheScan() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String path = Environment.getExternalStorageDirectory().getPath() + "/" + AppUtils.getAppLable(app) + "/tuyacam03/";
        clip(new File(path), "2025-03-01", "101500");
        assertTrue(new File(path, "party.mp4").createNewFile());
        TuyaLocalPlaybackGetter getter = TuyaLocalPlaybackGetter.getInstance();
        getter.setContext(app);
        getter.reInitAllFileListArray();
        assertEquals(1, getter.querydate(path).size());
    }
}
