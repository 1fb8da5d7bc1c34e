package com.cydenex.mCamView2.RemotePlayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.CalendarTaps;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Fixtures;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.Waits;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AESUtils;
import com.cydenex.viewmodel.CalendarRemotePlaybackZViewModel;
import com.cydenex.viewmodel.SdCardInfoListViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/**
 * Remote playback: the playback menu's SD card row lists the cameras; a tap loads the
 * camera's recordings and opens their calendar (CalendarRemotePlaybackZFragment), which marks the
 * days with recordings and lists the tapped day's; a checked recording downloads to the phone or
 * is deleted from the card. The failures are asked of the loader the list page calls.
 */
@RunWith(AppRunner.class)
public class RemotePlaybackGetterTest {
    @Rule
    public final OpenPages pages = new OpenPages();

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
    public void sdCardCalendarMarksTheRecordedDaysAndATappedDayListsItsFiles() throws Exception {
        // a phone 8 h east of GMT: days and times still read as the device names its files
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"));
        Fixtures.selectGatewayWithSdCamera();
        NewHomeMainPage home = pages.open(NewHomeMainPage.class, new Intent(RuntimeEnvironment.getApplication(), NewHomeMainPage.class));
        Waits.idle(5);
        home.findViewById(R.id.playback_bt).performClick();
        Waits.idle(5);
        home.findViewById(R.id.sd_card_layout).performClick();
        Waits.idle(5);
        ListView cameras = home.getSupportFragmentManager().findFragmentByTag(RemotePlaybackListFragment.class.getName())
                .getView().findViewById(R.id.list);
        cameras.getChildAt(1).performClick();   // the porch camera, 101102108
        FragmentManager fm = home.getSupportFragmentManager();
        String tag = CalendarRemotePlaybackZFragment.class.getName();
        assertTrue(Waits.until(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null, 150));
        Fragment calendarPage = fm.findFragmentByTag(tag);
        View page = calendarPage.getView();
        View calendar = page.findViewById(R.id.calendar_exp);
        RecyclerView files = page.findViewById(R.id.recyclerView);
        TextView shown = page.findViewById(R.id.main_YYMMTv);

        // the week of the newest day, 2 March (a Sunday), with its one recording; both days are marked
        assertEquals("2025 / 3", shown.getText().toString());
        assertEquals(MarkStyle.SELECTED, MarkedDates.getInstance().getStyle(new DateData(2025, 3, 2)));
        assertEquals(MarkStyle.MARKED, MarkedDates.getInstance().getStyle(new DateData(2025, 3, 1)));
        assertEquals(1, files.getAdapter().getItemCount());
        // 1 March is in the week before: the swipe back is reported; a day without recordings does nothing
        CalendarTaps.swipe(calendar, false);
        assertEquals("2025 / 2", shown.getText().toString());
        CalendarTaps.tap(calendar, 2025, 2, 27);
        assertEquals(1, files.getAdapter().getItemCount());
        CalendarTaps.tap(calendar, 2025, 3, 1);
        Waits.idle(2);
        assertEquals(MarkStyle.SELECTED, MarkedDates.getInstance().getStyle(new DateData(2025, 3, 1)));
        assertEquals(3, files.getAdapter().getItemCount());
        // no recordings before that week: the calendar refuses to go further back
        CalendarTaps.swipe(calendar, false);
        assertEquals("2025 / 2", shown.getText().toString());
        assertEquals(home.getString(R.string.no_more_data_in_previous_week), ShadowToast.getTextOfLatestToast());
        // the arrow expands the calendar to the month and shrinks it back
        int week = calendar.getHeight();
        page.findViewById(R.id.main_expandIV).performClick();
        Waits.idle(2);
        assertTrue(calendar.getHeight() > week);
        page.findViewById(R.id.main_expandIV).performClick();
        Waits.idle(2);
        assertEquals(week, calendar.getHeight());

        // checked recordings are downloaded by the names the card stores them under (20:10 still on 1 March)
        page.findViewById(R.id.edit_btn).performClick();
        GatewayHome.clickText(files, "20:10:00");
        CalendarRemotePlaybackZViewModel model = new ViewModelProvider(calendarPage).get(CalendarRemotePlaybackZViewModel.class);
        assertTrue(model.needShowPopUp.getValue());
        assertEquals("[20250301/201000.crf]",
                model.getCheckedItemsFileNameForDownload(RemotePlaybackGetter.getInstance().getCurrentPlayFileListArray()).toString());

        // the download: the card's bytes of that recording land on the phone as a kept clip
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.download_btn).performClick();
        GatewayHome.dialogWith(android.R.id.button1).findViewById(android.R.id.button1).performClick();
        Dialog progress = GatewayHome.dialogWith(R.id.cancel_btn);
        assertTrue(Waits.until(() -> GatewayHome.hasText(progress.getWindow().getDecorView(), home.getString(R.string.download_status_finish)), 300));
        // (named by the start as the phone reads the card's name, in its own zone: 12:10 GMT)
        assertTrue(AppUtils.getSavedDownloadList(home).contains("1740831000_Recording.db"));
        assertTrue(new java.io.File(home.getFilesDir(), "101102108/1740831000_Recording.db").length() > 0);
        progress.findViewById(R.id.cancel_btn).performClick();

        // the delete (still editing): the card drops the recording; the calendar opened again lists the day without it
        GatewayHome.clickText(files, "20:10:00");
        popup.findViewById(R.id.del_btn).performClick();
        GatewayHome.dialogWith(android.R.id.button1).findViewById(android.R.id.button1).performClick();
        assertTrue(Waits.until(() -> files.getAdapter().getItemCount() == 2, 100));
        page.findViewById(R.id.back).performClick();
        Waits.idle(5);
        cameras.getChildAt(1).performClick();
        assertTrue(Waits.until(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null, 150));
        View again = fm.findFragmentByTag(tag).getView();
        CalendarTaps.swipe(again.findViewById(R.id.calendar_exp), false);
        CalendarTaps.tap(again.findViewById(R.id.calendar_exp), 2025, 3, 1);
        Waits.idle(2);
        RecyclerView left = again.findViewById(R.id.recyclerView);
        assertEquals(2, left.getAdapter().getItemCount());
        assertTrue(!GatewayHome.hasRow(left, "20:10:00"));
    }

    @Test
    public void storeTheDeviceLacksAndWrongVideoPasswordAreReported() throws Exception {
        Fixtures.selectGatewayWithSdCamera();
        CameraData porch = listed("101102108");
        assertEquals("no storage", ask(porch, RemotePlaybackGetter.RECORD_TYPE.TYPE_NAS));
        porch.password = AESUtils.encryptDecryptString("wrong");
        assertEquals("password", ask(porch, RemotePlaybackGetter.RECORD_TYPE.TYPE_SDCARD));
    }

    @Test
    public void cancelBetweenTwoDownloadsStartsNoFurtherDownload() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"));
        Fixtures.selectGatewayWithSdCamera();
        NewHomeMainPage home = pages.open(NewHomeMainPage.class, new Intent(RuntimeEnvironment.getApplication(), NewHomeMainPage.class));
        Waits.idle(5);
        home.findViewById(R.id.playback_bt).performClick();
        Waits.idle(5);
        home.findViewById(R.id.sd_card_layout).performClick();
        Waits.idle(5);
        ((ListView) home.getSupportFragmentManager().findFragmentByTag(RemotePlaybackListFragment.class.getName())
                .getView().findViewById(R.id.list)).getChildAt(1).performClick();
        FragmentManager fm = home.getSupportFragmentManager();
        String tag = CalendarRemotePlaybackZFragment.class.getName();
        assertTrue(Waits.until(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null, 150));
        View page = fm.findFragmentByTag(tag).getView();
        RecyclerView files = page.findViewById(R.id.recyclerView);
        CalendarTaps.swipe(page.findViewById(R.id.calendar_exp), false);
        CalendarTaps.tap(page.findViewById(R.id.calendar_exp), 2025, 3, 1);
        Waits.idle(2);

        // two of the day's recordings are downloaded; Cancel is tapped once the first is kept
        page.findViewById(R.id.edit_btn).performClick();
        GatewayHome.clickText(files, "10:15:00");
        GatewayHome.clickText(files, "14:30:00");
        int before = AppUtils.getSavedDownloadList(home).size();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.download_btn).performClick();
        GatewayHome.dialogWith(android.R.id.button1).findViewById(android.R.id.button1).performClick();
        Dialog progress = GatewayHome.dialogWith(R.id.cancel_btn);
        assertTrue(Waits.until(() -> AppUtils.getSavedDownloadList(home).size() == before + 1, 300));
        Thread.sleep(500);   // the finished download's status reaches the page (the main looper's clock stands still)
        progress.findViewById(R.id.cancel_btn).performClick();
        Waits.idle(50);
        assertEquals(before + 1, AppUtils.getSavedDownloadList(home).size());
    }
}
