package com.cydenex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydenex.mCamView2.Fixtures;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.Waits;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.start.AppRunner;
import com.cydenex.viewmodel.models.CameraInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

/**
 * A tap on the house-mode widget's "Away" starts StartActionActivity as the widget's
 * pending intent does; the gateway is told the mode and the accepted mode is stored.
 */
@RunWith(AppRunner.class)
public class StartActionActivityTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    private static int storedMode() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(CameraInfo.class).equalTo("camId", "101102103").findFirst().getHouseModeType();
        }
    }

    private static Intent awayTap() {
        return new Intent(RuntimeEnvironment.getApplication(), StartActionActivity.class)
                .setAction(StartActionActivity.ACTION_HOUSE_MODE)
                .putExtra(StartActionActivity.EXTRA_CAMERA_ID, "101102103")
                .putExtra(StartActionActivity.EXTRA_HOUSE_MODE, 4);
    }

    @Test
    public void houseModeWidgetTapSetsTheGatewaysModeAndStoresIt() throws Exception {
        Fixtures.selectGatewayWithSdCamera();
        StartActionActivity action = pages.open(StartActionActivity.class, awayTap());
        assertTrue(Waits.until(action::isFinishing, 150));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.house_mode_changed), ShadowToast.getTextOfLatestToast());
        assertEquals(4, storedMode());
    }

    /** The phone turns while the mode is on its way: the page made anew closes too, none stays blank. */
    @Test
    public void aTurnWhileTheModeIsSentLeavesNoBlankPage() throws Exception {
        Fixtures.selectGatewayWithSdCamera();
        ActivityController<StartActionActivity> tap = Robolectric.buildActivity(StartActionActivity.class, awayTap()).setup();
        try {
            StartActionActivity turned = tap.recreate().get();
            assertTrue(Waits.until(() -> storedMode() == 4, 150));
            assertTrue(turned.isFinishing());
        } finally {
            tap.pause().stop().destroy();
        }
    }
}
