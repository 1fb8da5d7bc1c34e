package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cydenex.start.AppRunner;
import com.cydenex.utility.ZwaveShareData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Job 18: the new live page with its function panel, opened as the camera tab opens it. */
@RunWith(AppRunner.class)
public class CameraLivePageTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    /** What CameraListFragment does on a row tap: select the camera, remember it, pass it along. */
    CameraLivePage open(CameraData camera) {
        ZwaveShareData.instance().playingLiveCamId = camera.camId;
        ZwaveShareData.instance().cd_for_camList_item = camera;
        Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", camera);
        return pages.open(CameraLivePage.class, new Intent(RuntimeEnvironment.getApplication(),
                CameraLivePage.class).putExtras(bundle).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Test
    public void liveSessionIsSetUpAndThePanelReportsTheCamera() throws Exception {
        CameraData camera = GatewayFixture.selectGatewayWithCamera();
        CameraLivePage page = open(camera);
        assertEquals("Living room camera", page.binding.camname.getText().toString());

        // the panel joins after 800 ms; the device's OK to the live request starts its refresh
        assertTrue(Waits.until(() -> {
            TextView pt = page.findViewById(R.id.panTiltSupport_liveVideo);
            return pt != null && pt.getText().length() > 0;
        }, 100));
        assertTrue(page.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null);
        TextView panTilt = page.findViewById(R.id.panTiltSupport_liveVideo);
        assertEquals(page.getString(R.string.pan_tilt_control) + " : " + page.getString(R.string.pan_tilt_disable),
                panTilt.getText().toString());

        page.binding.disconnect.performClick();
        assertTrue(Waits.until(page::isFinishing, 20));
        assertEquals(Activity.RESULT_FIRST_USER, Shadows.shadowOf(page).getResultCode());
        assertEquals(camera.camId, ((CameraData) Shadows.shadowOf(page).getResultIntent().getSerializableExtra("CameraData")).camId);
    }
}
