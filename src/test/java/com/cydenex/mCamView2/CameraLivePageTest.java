package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cydenex.start.AppRunner;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.CameraListViewModel;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Job 18: the new live page with its function panel, opened as the camera tab opens it; the
 * temperature chart is drawn from the camera's records.
 */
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

    /** The stand-in's patrol camera with a temperature history (model 131), added to the gateway. */
    private CameraLivePage openPatrolCamera() throws Exception {
        GatewayFixture.selectGatewayWithCamera();
        CameraData camera = GatewayFixture.device("101102122", GatewayFixture.GATEWAY, "Patrol camera", 131, "admin", "cam1234");
        camera.temperature_scale_is_Celsius = 1;
        new CameraListViewModel().addSubCameraInfoInRealm(camera);
        CameraLivePage page = open(camera);
        assertTrue(Waits.until(() -> panel(page) != null && panel(page).getView() != null, 100));
        return page;
    }

    /** Disconnect, as the user leaves: the page gives its video channel back before it closes. */
    private static void leave(CameraLivePage page) throws Exception {
        page.binding.disconnect.performClick();
        assertTrue(Waits.until(page::isFinishing, 20));
        Waits.idle(5);
    }

    private static LiveFunctionFragment panel(CameraLivePage page) {
        return (LiveFunctionFragment) page.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName());
    }

    @Test
    public void temperatureChartDrawsTheCamerasRecords() throws Exception {
        CameraLivePage page = openPatrolCamera();
        LiveFunctionFragment panel = panel(page);
        // the Chart button shows once the streaming camera reported its temperature
        assertTrue(Waits.until(() -> panel.partolTemperatureBinding.TemperatureChartLive.getVisibility() == View.VISIBLE, 100));
        panel.partolTemperatureBinding.TemperatureChartLive.performClick();
        assertTrue(Waits.until(() -> panel.partolTemperatureBinding.lineChart.getLineData() != null, 100));
        LineDataSet day = panel.partolTemperatureBinding.lineChart.getLineData().getDataSetByIndex(0);
        float high = 0;
        for (int i = 0; i < day.getEntryCount(); i++) high = Math.max(high, day.getEntryForIndex(i).getY());
        assertEquals(24f, high, 0.01f);
        leave(page);
    }
}
