package com.cydenex.mCamView2.TuyaSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydenex.mCamView2.Fixtures;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.TuyaLiveVideoActivityZ;
import com.cydenex.start.AppRunner;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The live page of a Tuya camera, opened with the extras the camera list sends - it
 * connects over P2P, starts the preview with sound, and switches quality and sound on the camera.
 */
@RunWith(AppRunner.class)
public class TuyaLiveVideoActivityTest {
    @Rule
    public OpenPages pages = new OpenPages();

    @After
    public void forgetHome() {
        TuyaFixture.forgetHome();
    }

    /** The intent CameraListWithTuyaFragment builds for a Tuya camera row. */
    private static Intent live(String devId, String localKey) {
        return new Intent(RuntimeEnvironment.getApplication(), TuyaLiveVideoActivity.class)
                .putExtra("intent_devId", devId).putExtra("intent_localkey", localKey)
                .putExtra("intent_sdk_provider", 4)
                .putExtra("tuya_CamId", "201001001").putExtra("tuya_CamName", "Garden");
    }

    @Test
    public void aPairedCameraPlaysWithSoundAndItsQualityAndSoundCanBeSwitched() {
        TuyaFixture.signedInWithHome();
        DeviceBean camera = TuyaFixture.pairedCamera();
        TuyaLiveVideoActivity page = pages.open(TuyaLiveVideoActivity.class, live(camera.getDevId(), camera.getLocalKey()));
        assertEquals("Garden", ((TextView) page.findViewById(R.id.camname)).getText().toString());
        View loading = page.findViewById(R.id.loading);
        GatewayHome.idleUntil(() -> loading.getVisibility() == View.GONE, 5);
        TextView quality = page.findViewById(R.id.camera_quality);
        assertEquals("FHD", quality.getText().toString());
        // the preview starts with the camera's sound on
        assertEquals(0, page.tuyaLiveFunctionManager.previewMute);

        quality.performClick();
        GatewayHome.idleUntil(() -> "SD".contentEquals(quality.getText()), 5);
        page.findViewById(R.id.mute_landspace).performClick();
        GatewayHome.idleUntil(() -> page.tuyaLiveFunctionManager.previewMute == 1, 5);

        page.findViewById(R.id.disconnect).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void aCameraOutsideTheAccountsHomesDoesNotPlayAndThePageCloses() {
        TuyaLiveVideoActivity page = pages.open(TuyaLiveVideoActivity.class, live("sc00000000000000000000", "0000"));
        GatewayHome.idleUntil(page::isFinishing, 5);
        assertEquals(" onPlayFailure", ShadowToast.getTextOfLatestToast());
    }

    /** The gateway's Tuya live page asked for a camera the gateway doesn't list closes at once and goes away. */
    @Test
    public void theGatewaysTuyaPageForAnUnlistedCameraClosesCleanly() {
        Fixtures.selectGatewayWithSdCamera();
        ActivityController<TuyaLiveVideoActivityZ> page = Robolectric.buildActivity(TuyaLiveVideoActivityZ.class,
                new Intent(RuntimeEnvironment.getApplication(), TuyaLiveVideoActivityZ.class)
                        .putExtra("isS2T", true).putExtra("tuya_CamId", "201009999")).create();
        assertTrue(page.get().isFinishing());
        page.destroy();
    }
}
