package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.DropboxPlayback.DropboxPlaybackCalendar;
import com.cydenex.svplayer.SVDropboxPlaybackPlayer;
import com.cydenex.viewmodel.models.DropBoxInfo;
import com.cydenex.start.AppRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import io.realm.Realm;

import java.net.HttpURLConnection;
import java.net.URL;

import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/**
 * The playback menu's Dropbox entry links an account through Dropbox sign-in (the browser
 * tab is played by the test: it opens the authorize page, whose redirect reaches the login page's
 * local server on :8080), then lists the account's camera folders; a folder's recordings open in
 * the Dropbox calendar (DropboxPlaybackCalendar), which marks their days.
 */
@RunWith(AppRunner.class)
public class DropBoxLoginTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    /** What the browser tab does: the authorize page answers with a redirect to the app's local server. */
    private static int signIn(String page) throws Exception {
        HttpURLConnection authorize = (HttpURLConnection) new URL(page).openConnection();
        authorize.setInstanceFollowRedirects(false);
        assertEquals(302, authorize.getResponseCode());
        HttpURLConnection redirect = (HttpURLConnection) new URL(authorize.getHeaderField("Location")).openConnection();
        return redirect.getResponseCode();
    }

    /** "Add account": the login page's tab signs in, and its code goes back to the start page, which trades it for tokens and the account's name. */
    private static void link(DropBoxStart start) throws Exception {
        start.findViewById(R.id.dropbox_add_account).performClick();
        ShadowActivity.IntentForResult login = Shadows.shadowOf(start).getNextStartedActivityForResult();
        // the host's browser offers Custom Tabs: its tab opens the log-out page, then the sign-in page, played by the test
        assertEquals(DropBoxLogin.class.getName(), login.intent.getComponent().getClassName());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<DropBoxLogin> controller = Robolectric.buildActivity(DropBoxLogin.class, login.intent).setup();
        DropBoxLogin page = controller.get();
        ShadowActivity tab = Shadows.shadowOf(page);
        assertTrue(Waits.until(() -> tab.peekNextStartedActivity() != null, 20));
        assertEquals("https://www.dropbox.com/logout", tab.getNextStartedActivity().getDataString());
        assertTrue(Waits.until(() -> tab.peekNextStartedActivity() != null, 20));
        assertEquals(200, signIn(tab.getNextStartedActivity().getDataString()));
        assertTrue(Waits.until(page::isFinishing, 30));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        Intent result = Shadows.shadowOf(page).getResultIntent();
        assertTrue(result.getStringExtra("tempKey").length() > 0);
        // the finished page goes away, and its local server with it
        controller.pause().stop().destroy();
        Shadows.shadowOf(start).receiveResult(login.intent, Activity.RESULT_OK, result);
    }

    private static String storedAccessToken() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(DropBoxInfo.class).findFirst().getAccess_token();
        }
    }

    @Test
    public void signingInAgainKeepsOneEntryWithTheNewTokens() throws Exception {
        GatewayFixture.selectGatewayWithCamera();
        DropBoxStart start = pages.open(DropBoxStart.class, new Intent(RuntimeEnvironment.getApplication(), DropBoxStart.class));
        ListView accounts = start.findViewById(R.id.dropbox_account_list);
        link(start);
        assertTrue(Waits.until(() -> accounts.getAdapter().getCount() == 1, 100));
        String first = storedAccessToken();

        // the same account signs in again: its entry now holds the tokens of this sign-in
        link(start);
        assertTrue(Waits.until(() -> !first.equals(storedAccessToken()), 100));
        assertEquals(1, accounts.getAdapter().getCount());
    }

    @Test
    public void signInLinksTheAccountAndItsCameraFoldersAreListed() throws Exception {
        GatewayFixture.selectGatewayWithCamera();
        DropBoxStart start = pages.open(DropBoxStart.class, new Intent(RuntimeEnvironment.getApplication(), DropBoxStart.class));
        ListView accounts = start.findViewById(R.id.dropbox_account_list);
        assertEquals(0, accounts.getAdapter().getCount());

        link(start);
        assertTrue(Waits.until(() -> accounts.getAdapter().getCount() == 1, 100));
        assertTrue(accounts.getAdapter().getItem(0).toString().startsWith("Stand-in User"));

        Shadows.shadowOf(accounts).performItemClick(0);
        Intent folders = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(DropBoxFolderList.class.getName(), folders.getComponent().getClassName());
        DropBoxFolderList list = pages.open(DropBoxFolderList.class, folders);
        ListView cameras = list.findViewById(R.id.list);
        assertTrue(Waits.until(() -> cameras.getAdapter().getCount() == 1 && cameras.getChildCount() == 1, 100));
        assertEquals("101102104", ((TextView) cameras.getChildAt(0).findViewById(R.id.camera_name)).getText().toString());
        assertEquals(2, list.roid[0]);   // two day folders of recordings

        // the camera's recordings load into their calendar: both days marked, the newest listed
        ShadowApplication started = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        started.clearNextStartedActivities();
        cameras.getChildAt(0).performClick();
        pages.open(CalendarDropBoxPlayback.class, started.getNextStartedActivity());
        assertTrue(Waits.until(() -> started.peekNextStartedActivity() != null, 100));
        Intent shown = started.getNextStartedActivity();
        assertEquals(DropboxPlaybackCalendar.class.getName(), shown.getComponent().getClassName());
        DropboxPlaybackCalendar calendarPage = pages.open(DropboxPlaybackCalendar.class, shown);
        View calendar = calendarPage.findViewById(R.id.calendar_exp);
        RecyclerView files = calendarPage.findViewById(R.id.recyclerView);
        assertEquals(MarkStyle.SELECTED, MarkedDates.getInstance().getStyle(new DateData(2024, 1, 1)));
        assertEquals(MarkStyle.MARKED, MarkedDates.getInstance().getStyle(new DateData(2023, 12, 31)));
        assertTrue(GatewayHome.hasText(files, "120000"));
        // 31 December, the Sunday of that week, lists its own recording
        CalendarTaps.tap(calendar, 2023, 12, 31);
        Waits.idle(2);
        assertEquals(1, files.getAdapter().getItemCount());
        assertTrue(GatewayHome.hasText(files, "083000"));
    }

    @Test
    public void aShortRecordingTappedInTheCalendarPlays() throws Exception {
        GatewayFixture.selectGatewayWithCamera();
        DropBoxStart start = pages.open(DropBoxStart.class, new Intent(RuntimeEnvironment.getApplication(), DropBoxStart.class));
        ListView accounts = start.findViewById(R.id.dropbox_account_list);
        link(start);
        assertTrue(Waits.until(() -> accounts.getAdapter().getCount() == 1, 100));
        Shadows.shadowOf(accounts).performItemClick(0);
        DropBoxFolderList list = pages.open(DropBoxFolderList.class, Shadows.shadowOf(start).getNextStartedActivity());
        ListView cameras = list.findViewById(R.id.list);
        assertTrue(Waits.until(() -> cameras.getChildCount() == 1 && list.roid[0] == 2, 100));
        ShadowApplication started = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        started.clearNextStartedActivities();
        cameras.getChildAt(0).performClick();
        pages.open(CalendarDropBoxPlayback.class, started.getNextStartedActivity());
        assertTrue(Waits.until(() -> started.peekNextStartedActivity() != null, 100));
        DropboxPlaybackCalendar calendarPage = pages.open(DropboxPlaybackCalendar.class, started.getNextStartedActivity());

        // the recording (188 bytes, one read of the download) is played once it has arrived
        GatewayHome.clickText(calendarPage.findViewById(R.id.recyclerView), "120000");
        assertTrue(Waits.until(() -> calendarPage.findViewById(R.id.localPlayer) != null
                && ((SVDropboxPlaybackPlayer) calendarPage.findViewById(R.id.localPlayer)).isPlayingVideo(), 100));
    }
}
