package com.cydenex.mCamView2.DoorbellUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.mCamView2.Fixtures;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.Waits;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.playbackData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Job 28: a gateway with a doorbell offers "Doorbell" playback; the doorbell's clip list comes
 * from the clip server libGSSc names, and a clip plays as HLS from the CDN. The calendar between
 * list and player (CalendarDoorBellFragment) holds ExpCalendarView (package sun.bob...), which
 * cannot be built inside Robolectric's sandbox: the test fetches the list as the doorbell list
 * page does and opens the player the way the calendar does, with the clip it would pass.
 */
@RunWith(AppRunner.class)
public class DoorBellPlaybackFragmentTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    @Test
    public void doorbellClipsAreListedAndOneStreams() throws Exception {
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

        // the list page's fetch for that doorbell
        ArrayList<DoorBellPlaybackData> fetched = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        new DoorBellGetPlaybackTask("101102107", page, new DoorBellGetPlaybackTask.Callback() {
            public void onComplete(ArrayList<DoorBellPlaybackData> list) { fetched.addAll(list); done.countDown(); }
            public void onError(Exception e) { done.countDown(); }
        }).excute();
        assertTrue(done.await(15, TimeUnit.SECONDS));
        ArrayList<playbackData> clips = DoorBellInfoListFragment.toPlaybackData(fetched);
        assertEquals(1, clips.size());
        playbackData clip = clips.get(0);
        assertEquals("2024-01-01", clip.date);
        assertEquals("12:00:00", clip.file_name);
        assertEquals("Ring", clip.triggerType);

        Bundle bundle = new Bundle();
        bundle.putSerializable("playbackData", clip);
        page.startFragment(R.id.rightFrameLayout, DoorBellPlaybackFragment.newInstance(bundle));
        Waits.idle(2);
        View player = page.getSupportFragmentManager().findFragmentByTag(DoorBellPlaybackFragment.class.getName()).getView();
        assertEquals("2024-01-01 12:00:00", ((TextView) player.findViewById(R.id.filename_text)).getText().toString());
        // buffering while the CDN's playlist loads (the spinner shows); only "ready" hides it again
        assertTrue(Waits.until(() -> player.findViewById(R.id.progressBar).getVisibility() == View.GONE, 100));
        assertEquals(View.VISIBLE, player.findViewById(R.id.disconnect).getVisibility());
    }
}
