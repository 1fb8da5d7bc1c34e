package com.cydenex.mCamView2.LocalPlayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.mCamView2.Fixtures;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.Waits;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.PlaybackListHandler;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.TimeZone;

/**
 * Job 27: the playback menu's "Local" row lists the home's cameras; a tap loads that camera's
 * recordings kept on the phone. The calendar page the load then opens (CalendarLocalPlaybackFragment)
 * holds ExpCalendarView (package sun.bob...), which cannot be built inside Robolectric's sandbox,
 * so the test reads the loader's result instead of that page.
 */
@RunWith(AppRunner.class)
public class LocalPlaybackListFragmentTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** A clip as a download leaves it: its row in the recording list and its file. */
    private static void keepClip(Context app, String camId, int start, boolean withFile) throws Exception {
        new PlaybackListHandler(app).saveFileInfoToDB(camId, start, start + 60, 300, "Living room camera", 1);
        if (withFile) {
            File dir = app.getFileStreamPath(camId);
            dir.mkdirs();
            assertTrue(new File(dir, start + "_Recording.db").createNewFile());
        }
    }

    @Test
    public void localRowListsCamerasAndATapLoadsThatCamerasClipsNewestDayFirst() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Fixtures.selectGatewayWithSdCamera();
        Context app = RuntimeEnvironment.getApplication();
        keepClip(app, "101102104", 1740824100, true);    // 2025-03-01 10:15
        keepClip(app, "101102104", 1740902400, true);    // 2025-03-02 08:00
        keepClip(app, "101102104", 1740839400, false);   // its file was deleted: the row goes too
        keepClip(app, "101102108", 1740859800, true);    // another camera's clip

        NewHomeMainPage page = pages.open(NewHomeMainPage.class, new Intent(app, NewHomeMainPage.class));
        Waits.idle(5);
        page.findViewById(R.id.playback_bt).performClick();
        Waits.idle(5);
        page.findViewById(R.id.local_layout).performClick();
        Waits.idle(5);

        LocalPlaybackListFragment list = (LocalPlaybackListFragment) page.getSupportFragmentManager()
                .findFragmentByTag(LocalPlaybackListFragment.class.getName());
        assertEquals("Local playback", ((TextView) list.getView().findViewById(R.id.title_txt)).getText().toString());
        ListView rows = list.getView().findViewById(R.id.list);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("101102104", ((TextView) rows.getChildAt(0).findViewById(R.id.camera_id)).getText().toString());

        rows.getChildAt(0).performClick();
        LocalPlaybackGetter getter = LocalPlaybackGetter.getInstance();
        for (int i = 0; i < 100 && getter.getCurrentPlayFileListArray().isEmpty(); i++) Thread.sleep(50);

        assertEquals(2, getter.getAllPlayFileList().size());
        assertEquals(1, getter.getCurrentPlayFileListArray().size());
        LocalPlaybackGetter.PlaybackData newest = getter.getCurrentPlayFileListArray().get(0);
        assertEquals(1740902400, newest.time);
        assertEquals("2025-03-02", newest.recordDateData.getDateDataDate());
        assertEquals("08:00:00", newest.recordFileTitle);
    }
}
