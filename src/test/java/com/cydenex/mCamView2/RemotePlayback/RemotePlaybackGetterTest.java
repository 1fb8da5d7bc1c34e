package com.cydenex.mCamView2.RemotePlayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Fixtures;
import com.cydenex.mCamView2.Waits;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.AESUtils;
import com.cydenex.viewmodel.CalendarRemotePlaybackZViewModel;
import com.cydenex.viewmodel.SdCardInfoListViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import sun.bob.mcalendarview.vo.DateData;

/**
 * Job 25 (remote playback), through the loader the calendar page uses: the calendar's own view
 * (ExpCalendarView, package sun.bob...) cannot be built inside Robolectric's sandbox, so
 * CalendarRemotePlaybackZFragment itself is not started here. The list page's row tap makes the
 * same call with the camera it lists.
 */
@RunWith(AppRunner.class)
public class RemotePlaybackGetterTest {
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void startSession() throws InterruptedException {
        Waits.gssc();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The camera RemotePlaybackListFragment lists under this id. */
    private static CameraData listed(String camId) {
        for (CameraData cd : new SdCardInfoListViewModel().getHomeCameraAndSubCamera()) {
            if (cd.camId.equals(camId)) return cd;
        }
        throw new AssertionError(camId + " not listed");
    }

    /** Asks the device for a store's list and returns which callback answered. */
    private static String ask(CameraData cd, RemotePlaybackGetter.RECORD_TYPE type) throws InterruptedException {
        String[] outcome = {"none"};
        CountDownLatch done = new CountDownLatch(1);
        RemotePlaybackGetter.getInstance().sendGetFileDataToGateway(cd, type, new RemotePlaybackGetter.Callback() {
            public void onComplete() { outcome[0] = "complete"; done.countDown(); }
            public void noSDCardOrNasNotMount() { outcome[0] = "no storage"; done.countDown(); }
            public void noFile() { outcome[0] = "no file"; done.countDown(); }
            public void onPasswordError() { outcome[0] = "password"; done.countDown(); }
            public void onFail(int reason) { outcome[0] = "fail " + reason; done.countDown(); }
        });
        done.await(15, TimeUnit.SECONDS);
        return outcome[0];
    }

    @Test
    public void sdCardListFillsTheDaysAndCheckedFilesKeepTheirDeviceNames() throws Exception {
        // a phone 8 h east of GMT: days and times still read as the device names its files
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"));
        Fixtures.selectGatewayWithSdCamera();
        assertEquals("complete", ask(listed("101102108"), RemotePlaybackGetter.RECORD_TYPE.TYPE_SDCARD));

        RemotePlaybackGetter getter = RemotePlaybackGetter.getInstance();
        assertEquals(4, getter.getAllPlayFileList().size());
        // the newest day is shown first
        ArrayList<RemotePlaybackGetter.PlaybackData> day = getter.getCurrentPlayFileListArray();
        assertEquals(1, day.size());
        assertEquals("2025-03-02", day.get(0).recordDateData.getDateDataDate());
        assertEquals("08:00:00", day.get(0).recordFileTitle);
        // the other day holds its three recordings, oldest first, 20:10 still on 1 March
        getter.updateCurrentPlayFileListArray(new DateData(2025, 3, 1));
        day = getter.getCurrentPlayFileListArray();
        assertEquals(3, day.size());
        assertEquals("20:10:00", day.get(2).recordFileTitle);

        // checked recordings are downloaded by the names the card stores them under
        CalendarRemotePlaybackZViewModel calendar = new CalendarRemotePlaybackZViewModel();
        calendar.onEditModeClick();
        calendar.onItemClickWhenEditMode(day.get(2).time);
        assertTrue(calendar.needShowPopUp.getValue());
        assertEquals("[20250301/201000.crf]", calendar.getCheckedItemsFileNameForDownload(day).toString());
    }

    @Test
    public void storeTheDeviceLacksAndWrongVideoPasswordAreReported() throws Exception {
        Fixtures.selectGatewayWithSdCamera();
        CameraData porch = listed("101102108");
        assertEquals("no storage", ask(porch, RemotePlaybackGetter.RECORD_TYPE.TYPE_NAS));
        porch.password = AESUtils.encryptDecryptString("wrong");
        assertEquals("password", ask(porch, RemotePlaybackGetter.RECORD_TYPE.TYPE_SDCARD));
    }
}
