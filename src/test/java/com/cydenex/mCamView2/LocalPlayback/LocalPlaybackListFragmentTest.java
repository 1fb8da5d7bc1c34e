package com.cydenex.mCamView2.LocalPlayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import com.cydenex.svplayer.decorator.DatabaseLoader;
import com.cydenex.svplayer.decorator.PlayerDecorator;
import com.cydenex.utility.PlaybackListHandler;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/**
 * The playback menu's "Local" row lists the home's cameras; a tap loads that camera's
 * recordings kept on the phone and opens their calendar (CalendarLocalPlaybackFragment), which
 * marks the days with clips and lists the tapped day's.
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
    public void localRowListsCamerasAndATapOpensTheCalendarOfThatCamerasClips() throws Exception {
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
        FragmentManager fm = page.getSupportFragmentManager();
        String tag = CalendarLocalPlaybackFragment.class.getName();
        assertTrue(Waits.until(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null, 50));
        View calendarPage = fm.findFragmentByTag(tag).getView();
        View calendar = calendarPage.findViewById(R.id.calendar_exp);
        RecyclerView clips = calendarPage.findViewById(R.id.recyclerView);
        // the newest day is chosen and listed; the days with a clip of this camera are marked
        assertEquals("2025 / 3", ((TextView) calendarPage.findViewById(R.id.main_YYMMTv)).getText().toString());
        assertEquals(MarkStyle.SELECTED, MarkedDates.getInstance().getStyle(new DateData(2025, 3, 2)));
        assertEquals(MarkStyle.MARKED, MarkedDates.getInstance().getStyle(new DateData(2025, 3, 1)));
        assertEquals(1, clips.getAdapter().getItemCount());
        // its row shows the time beside the thumbnail, with room left by the MP4 button
        assertTrue(GatewayHome.withText(clips, "08:00:00").getWidth() > 0);

        // the month shows 1 March (the week before); its one clip left on the phone is listed
        calendarPage.findViewById(R.id.main_expandIV).performClick();
        Waits.idle(2);
        CalendarTaps.tap(calendar, 2025, 3, 1);
        Waits.idle(2);
        assertEquals(MarkStyle.SELECTED, MarkedDates.getInstance().getStyle(new DateData(2025, 3, 1)));
        assertEquals(1, clips.getAdapter().getItemCount());
        assertTrue(GatewayHome.hasText(clips, "10:15:00"));
    }

    /** An H.264 clip whose key frame has three IDR slices (nal_ref_idc 2) is offered for MP4, not refused as HEVC. */
    @Test
    public void mp4PageTakesAnH264ClipOfSeveralSlices() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Fixtures.selectGatewayWithSdCamera();
        Context app = RuntimeEnvironment.getApplication();
        keepClip(app, "101102104", 1740902400, true);
        // SPS 0x47, PPS 0x48, then three IDR slices 0x45
        byte[] keyFrame = {0, 0, 0, 1, 0x47, 0x4d, 0, 0, 0, 0, 1, 0x48, (byte) 0xee, 0, 0, 0, 1, 0x45, (byte) 0x88,
                0, 0, 1, 0x45, (byte) 0x9a, 0, 0, 1, 0x45, (byte) 0xa4};
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(app.getFileStreamPath("101102104"), "1740902400_Recording.db"), null)) {
            db.execSQL("CREATE TABLE Recording (ID INTEGER PRIMARY KEY, IsVideo INTEGER, PtsTimeMs INTEGER, Data Blob,"
                    + " isKeyFrame INTEGER, DataLen INTEGER, FrameNo INTEGER, OSD TEXT)");
            db.execSQL("INSERT INTO Recording (IsVideo, PtsTimeMs, Data, isKeyFrame, DataLen, FrameNo) VALUES (1, 0, ?, 1, ?, 0)",
                    new Object[]{keyFrame, keyFrame.length});
        }

        NewHomeMainPage page = pages.open(NewHomeMainPage.class, new Intent(app, NewHomeMainPage.class));
        Waits.idle(5);
        page.findViewById(R.id.playback_bt).performClick();
        Waits.idle(5);
        page.findViewById(R.id.local_layout).performClick();
        Waits.idle(5);
        LocalPlaybackListFragment list = (LocalPlaybackListFragment) page.getSupportFragmentManager()
                .findFragmentByTag(LocalPlaybackListFragment.class.getName());
        ((ListView) list.getView().findViewById(R.id.list)).getChildAt(0).performClick();
        FragmentManager fm = page.getSupportFragmentManager();
        String calendar = CalendarLocalPlaybackFragment.class.getName();
        assertTrue(Waits.until(() -> fm.findFragmentByTag(calendar) != null && fm.findFragmentByTag(calendar).getView() != null, 50));
        RecyclerView clips = fm.findFragmentByTag(calendar).getView().findViewById(R.id.recyclerView);
        clips.getChildAt(0).findViewById(R.id.convert_btn).performClick();
        String mp4 = LocalPlaybackConvertMP4Fragment.class.getName();
        assertTrue(Waits.until(() -> fm.findFragmentByTag(mp4) != null && fm.findFragmentByTag(mp4).getView() != null, 50));
        fm.findFragmentByTag(mp4).getView().findViewById(R.id.convert_text).performClick();
        Waits.idle(2);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || GatewayHome.withText(shown.getWindow().getDecorView(), page.getString(R.string.convert_not_support)) == null);
    }

    /** A clip of two video frames at the given times, in the downloader's Recording table. */
    private static String clip(Context app, String name, long pts) {
        File file = app.getFileStreamPath(name);
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            db.execSQL("CREATE TABLE Recording (ID INTEGER PRIMARY KEY, IsVideo INTEGER, PtsTimeMs INTEGER, Data Blob,"
                    + " isKeyFrame INTEGER, DataLen INTEGER, FrameNo INTEGER, OSD TEXT)");
            for (long t : new long[]{pts, pts + 40})
                db.execSQL("INSERT INTO Recording (IsVideo, PtsTimeMs, Data, isKeyFrame, DataLen, FrameNo) VALUES (1, ?, ?, 1, 4, 0)",
                        new Object[]{t, new byte[]{0, 0, 0, 1}});
        }
        return file.getAbsolutePath();
    }

    /** Two clips' readers at once: the first, still on its first frame when the second opens, goes on with its own file. */
    @Test
    public void secondClipOpenedWhileTheFirstPlaysLeavesTheFirstOnItsOwnFrames() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<Long> played = new CopyOnWriteArrayList<>();
        boolean[] take = {false};
        PlayerDecorator screen = new PlayerDecorator(null) {
            @Override public boolean addVideoFrame(byte[] data, long pts, boolean isKey) { return take[0] && played.add(pts); }
            @Override public float setFrameAvg(float avg) { return avg; }
            @Override public long getVideoReleasePts() { return 0; }
            @Override public long getAudioBuffSize() { return 0; }
            @Override public void finishAddAVFrame() { }
            @Override public void stop() { }
        };
        DatabaseLoader first = new DatabaseLoader(app, clip(app, "first.db", 1000), screen);
        DatabaseLoader second = new DatabaseLoader(app, clip(app, "second.db", 9000), new PlayerDecorator(screen) {
            @Override public boolean addVideoFrame(byte[] data, long pts, boolean isKey) { return false; }
        });
        take[0] = true;
        assertTrue(Waits.until(() -> played.size() >= 2, 20));
        first.stop();
        second.stop();
        assertEquals(List.of(1000L, 1040L), played.subList(0, 2));
    }
}
