package com.cydenex.mCamView2.TuyaSeries.LocalPlayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.cydenex.start.AppRunner;
import com.cydenex.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/**
 * Job 30 (Tuya local playback), through the loader the calendar page reads: the calendars
 * themselves hold ExpCalendarView (package sun.bob...), which cannot be built inside
 * Robolectric's sandbox. The clips sit where the Tuya live page records them:
 * <external storage>/<app label>/<camera>/<yyyy-MM-dd>/<HHmmss>.mp4, with a .jpg beside each.
 */
@RunWith(AppRunner.class)
public class TuyaLocalPlaybackGetterTest {

    private static File clip(File camera, String day, String time) throws Exception {
        File dir = new File(camera, day);
        dir.mkdirs();
        File mp4 = new File(dir, time + ".mp4");
        assertTrue(mp4.createNewFile());
        assertTrue(new File(dir, time + ".jpg").createNewFile());
        return mp4;
    }

    @Test
    public void clipsAreGroupedByDayNewestFirstAndDeletingADayMovesToTheNextNewest() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the folder TuyaCameraMainPage scans for this camera
        String path = Environment.getExternalStorageDirectory().getPath() + "/" + AppUtils.getAppLable(app) + "/tuyacam01/";
        File camera = new File(path);
        clip(camera, "2025-03-01", "143000");
        clip(camera, "2025-03-01", "101500");
        File newest = clip(camera, "2025-03-02", "080000");

        TuyaLocalPlaybackGetter getter = TuyaLocalPlaybackGetter.getInstance();
        getter.setContext(app);
        getter.reInitAllFileListArray();
        assertEquals(3, getter.querydate(path).size());
        assertEquals(1, getter.currentPlayFileListArray.size());
        assertEquals("2025-03-02", getter.currentPlayFileListArray.get(0).recordDateData.getDateDataDate());
        assertEquals("08:00:00", getter.currentPlayFileListArray.get(0).recordFileTitle);

        // the calendar's delete of the shown day's clip
        getter.deleteFileByList(new ArrayList<>(getter.currentPlayFileListArray));
        assertFalse(newest.exists());
        assertFalse(new File(newest.getParentFile(), "080000.jpg").exists());
        assertEquals(2, getter.allFileListArray.size());
        assertEquals(2, getter.currentPlayFileListArray.size());
        assertEquals("10:15:00", getter.currentPlayFileListArray.get(0).recordFileTitle);
        assertEquals("14:30:00", getter.currentPlayFileListArray.get(1).recordFileTitle);
    }
}
