package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.start.AppRunner;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.utility.rectangleLayoutSeries.MotionDetectorVIewFragment;
import com.cydenex.viewmodel.CameraLivePageViewModel;
import com.cydenex.viewmodel.CameraListViewModel;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 18: the new live page with its function panel, opened as the camera tab opens it: patrol
 * presets, the temperature chart and the motion-zone page, each answered by the camera.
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

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void edits(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) edits(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void patrolPresetsAreKeptByTheCamera() throws Exception {
        CameraLivePage page = openPatrolCamera();
        View patrol = panel(page).partolTemperatureBinding.getRoot();
        assertEquals(View.VISIBLE, patrol.findViewById(R.id.live_partol).getVisibility());
        patrol.findViewById(R.id.live_partol).performClick();
        Waits.idle(10);

        // a preset's position tapped: its dialog sets pan 40, tilt 60 as preset 2
        patrol.findViewById(R.id.patrol_x2).performClick();
        Dialog preset = ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        edits(preset.getWindow().getDecorView(), fields);
        fields.get(1).setText("40");
        fields.get(2).setText("60");
        GatewayHome.clickText(preset.getWindow().getDecorView(), page.getString(R.string.ok));
        assertTrue(Waits.until(() -> !preset.isShowing(), 50));

        // go to preset 2, then store where the camera is as preset 1: read back from the camera
        patrol.findViewById(R.id.patrol_goto2).performClick();
        Waits.idle(10);
        patrol.findViewById(R.id.patrol_set1).performClick();
        GatewayHome.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.ok));
        assertTrue(Waits.until(() -> text(patrol, R.id.patrol_x1).equals("40") && text(patrol, R.id.patrol_y1).equals("60"), 100));
        leave(page);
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

    @Test
    public void motionZonePageOpensWithTheCamerasZones() throws Exception {
        CameraLivePage page = open(GatewayFixture.selectGatewayWithCamera());
        assertTrue(Waits.until(() -> panel(page) != null && panel(page).getView() != null, 100));
        panel(page).motionDetectorBinding.motionDetector.performClick();
        assertTrue(Waits.until(() -> page.getSupportFragmentManager().findFragmentByTag(MotionDetectorVIewFragment.class.getName()) != null, 100));
        assertEquals(16, new ViewModelProvider(page).get(CameraLivePageViewModel.class).max_x);
        leave(page);
    }
}
