package com.cydenex.mCamView2.TuyaSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.R;
import com.cydenex.start.AppRunner;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The main page of a listed Tuya camera - its name and its live button, which opens the
 * camera's live page; an id the account does not hold is refused. (Its settings button: TuyaSettingPageTest.)
 */
@RunWith(AppRunner.class)
public class TuyaCameraMainPageTest {
    @Rule
    public OpenPages pages = new OpenPages();

    @After
    public void forgetHome() {
        TuyaFixture.forgetHome();
    }

    static TuyaCameraMainPage open(OpenPages pages, String camId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuyaCameraMainPage.class).putExtra("tuyaCameraId", camId);
        return pages.open(TuyaCameraMainPage.class, intent);
    }

    private static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void theMainPageNamesTheCameraAndItsLiveButtonOpensItsLivePage() {
        TuyaFixture.signedInWithHome();
        String camId = TuyaFixture.listedCamera();
        TuyaCameraMainPage page = open(pages, camId);
        String name = ((TextView) page.findViewById(R.id.home_txt)).getText().toString();
        assertTrue(name, name.startsWith("Camera "));

        tap(page.findViewById(R.id.home_btn));
        GatewayHome.idleUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null, 5);
        IntentForResult live = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(TuyaLiveVideoActivity.class.getName(), live.intent.getComponent().getClassName());
        assertEquals(camId, live.intent.getStringExtra("tuya_CamId"));
        assertEquals(name, live.intent.getStringExtra("tuya_CamName"));
        assertEquals(4, live.intent.getIntExtra("intent_sdk_provider", -1));
        assertEquals(live.intent.getStringExtra("intent_devId"), TuyaFixture.deviceOf(camId));
    }

    @Test
    public void aCameraIdTheAccountDoesNotHoldIsRefused() {
        TuyaFixture.signedInWithHome();
        TuyaCameraMainPage page = open(pages, "999999999");
        AlertDialog refused = (AlertDialog) GatewayHome.dialogWith(android.R.id.message);
        assertEquals(page.getString(R.string.no_data), ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GatewayHome.idle(100);
        assertTrue(page.isFinishing());
    }
}
