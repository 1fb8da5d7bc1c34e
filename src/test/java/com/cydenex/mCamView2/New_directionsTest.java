package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydenex.start.AppRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The walkthrough. After a first install the splash opens it and its end leads on to the
 * gateway list; opened from Information's "help" it only closes. The orphan walkthroughs (Help,
 * HelpforGen, AbusDirectionPage) are started directly, as the host would.
 */
@RunWith(AppRunner.class)
public class New_directionsTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    private static Intent start(Class<? extends Activity> page) {
        return new Intent(RuntimeEnvironment.getApplication(), page);
    }

    private static String next(Activity page) {
        Intent started = shadowOf(page).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void firstRunWalkthroughEndsOnTheGatewayList() {
        New_directions page = pages.open(New_directions.class, start(New_directions.class));
        Button nextBtn = page.findViewById(R.id.nextBtn);
        TextView pageNum = page.findViewById(R.id.page_num);
        assertEquals("(1/5)", pageNum.getText().toString());
        for (int i = 0; i < 4; i++) nextBtn.performClick();
        assertEquals("(5/5)", pageNum.getText().toString());
        assertEquals(page.getString(R.string.done), nextBtn.getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.skipBtn).getVisibility());
        assertFalse(page.isFinishing());

        nextBtn.performClick();
        assertTrue(page.isFinishing());
        assertEquals(ZwaveSortCameraListActivity.class.getName(), next(page));
    }

    @Test
    public void helpFromInformationOnlyCloses() {
        Information info = pages.open(Information.class, start(Information.class));
        info.findViewById(R.id.help_txt).performClick();
        Intent help = shadowOf(info).getNextStartedActivity();
        assertEquals(New_directions.class.getName(), help.getComponent().getClassName());

        New_directions page = pages.open(New_directions.class, help);
        page.findViewById(R.id.skipBtn).performClick();
        assertTrue(page.isFinishing());
        assertNull(next(page));
    }

    @Test
    public void orphanWalkthroughsEndTheirOwnWay() {
        // Help (no extras: a first install) closes after its fifth image; the link opens on the last one.
        Help help = pages.open(Help.class, start(Help.class));
        for (int i = 0; i < 4; i++) help.findViewById(R.id.next_btn).performClick();
        help.findViewById(R.id.qa_url).performClick();
        assertEquals("http://www.vendor.example/", shadowOf(help).getNextStartedActivity().getDataString());
        assertFalse(help.isFinishing());
        help.findViewById(R.id.next_btn).performClick();
        assertTrue(help.isFinishing());

        // HelpforGen on a first install: the last page shows "Continue", the end opens the camera list.
        HelpforGen gen = pages.open(HelpforGen.class, start(HelpforGen.class).putExtra("isFirst", true));
        assertEquals(View.GONE, gen.findViewById(R.id.help_back).getVisibility());
        for (int i = 0; i < 5; i++) gen.findViewById(R.id.next_btn).performClick();
        assertEquals(View.VISIBLE, gen.findViewById(R.id.next_layout).getVisibility());
        assertEquals("Continue", ((Button) gen.findViewById(R.id.end_btn)).getText().toString());
        assertNull(next(gen));
        gen.findViewById(R.id.next_btn).performClick();
        assertEquals(NewCameraListIntegrationPage.class.getName(), next(gen));

        // AbusDirectionPage (no extras: a first install): six pages, then the Abus camera list.
        AbusDirectionPage abus = pages.open(AbusDirectionPage.class, start(AbusDirectionPage.class));
        ViewPager pager = abus.findViewById(R.id.viewpager);
        assertEquals(6, pager.getAdapter().getCount());
        for (int i = 0; i < 5; i++) abus.findViewById(R.id.nextBtn).performClick();
        assertEquals(5, pager.getCurrentItem());
        assertNull(next(abus));
        abus.findViewById(R.id.nextBtn).performClick();
        assertTrue(abus.isFinishing());
        assertEquals(AbusCameraListActivity.class.getName(), next(abus));
    }
}
