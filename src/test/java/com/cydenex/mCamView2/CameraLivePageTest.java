package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.gsscstub.GsscStub;
import com.cydenex.mCamView2.HDFragments.NewUseForItemlAddCamera;
import com.cydenex.mCamView2.HDFragments.NewUseForItemlAddCameraTest;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.CameraLivePageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.stream.Collectors;

import io.realm.Realm;

/**
 * The new live page with its function panel, opened as the camera tab opens it; the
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

    /** Recording when the user disconnects: the recording's timer thread ends with the page. */
    @Test
    public void leavingWhileRecordingEndsTheRecordingTimer() throws Exception {
        CameraLivePage page = open(GatewayFixture.selectGatewayWithCamera());
        assertTrue(Waits.until(() -> {
            TextView pt = page.findViewById(R.id.panTiltSupport_liveVideo);
            return pt != null && pt.getText().length() > 0;
        }, 100));
        Set<Thread> timers = timerThreads();
        panel(page).videoControlBinding.recording.performClick();
        assertTrue(Waits.until(page.binding.livePlayer::isLocalRecording, 50));
        Set<Thread> recording = timerThreads();
        recording.removeAll(timers);
        assertEquals(1, recording.size());
        leave(page);
        pages.after();   // the finished page is destroyed, as the system does
        assertTrue(Waits.until(() -> !recording.iterator().next().isAlive(), 20));
    }

    /** The stream's resolution comes, but its decoder can't be set up (here: no surface yet): the page says so. */
    @Test
    public void decoderThatCannotBeSetUpIsReported() throws Exception {
        CameraLivePage page = open(GatewayFixture.selectGatewayWithCamera());
        assertTrue(Waits.until(() -> panel(page) != null, 100));
        NativeGSSc.callbackVideoMetadata(1280, 720, 1, 1);
        String message = page.getString(R.string.check_high_resolution_msg);
        assertTrue(Waits.until(() -> ShadowDialog.getLatestDialog() != null
                && GatewayHome.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message), 20));
        leave(page);
    }

    /**
     * A camera still on the default video password "ipcam": the page asks once to change it when it
     * connects, and not again when the camera's kernel version comes in.
     */
    @Test
    public void defaultPasswordIsAskedOnceThoughTheKernelVersionFollows() throws Exception {
        CameraData camera = GatewayFixture.selectGatewayWithCamera();
        String ipcam = AESUtils.encryptDecryptString("ipcam");
        videoPassword(camera, ipcam);
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.where(CameraInfo.class).equalTo("camId", camera.camId).findFirst().setPassword(ipcam));
        }
        try {
            CameraLivePage page = open(camera);
            String ask = page.getString(R.string.lvideo_for_gen_change_pw_gen);
            assertTrue(Waits.until(() -> asked(ask) == 1, 100));
            new ViewModelProvider(page).get(CameraLivePageViewModel.class).getKernelVer(camera.camId);
            Waits.idle(20);
            assertEquals(1, asked(ask));
            leave(page);
        } finally {
            videoPassword(camera, camera.password);
        }
    }

    /** Sets the camera's video password at the device, as the admin settings page does. */
    private static void videoPassword(CameraData camera, String password) throws Exception {
        GsscStub.answer(CameraRequestDataFactory.setOtherSettingsAdmin(camera.camId, password, camera.save_account,
                camera.save_password, camera.save_account, camera.save_password));
    }

    private static long asked(String message) {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && GatewayHome.hasText(d.getWindow().getDecorView(), message)).count();
    }

    private static Set<Thread> timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    /**
     * The stand-in's patrol camera with a temperature history (model 131), added in the camera tab
     * of the gateway's home by its ID and passwords and tapped there, as a user does.
     */
    private CameraLivePage openPatrolCamera(ActivityController<NewHomeMainPage> home) throws Exception {
        CameraListFragment tab = GatewayHome.tab(home, R.id.camera_btn, CameraListFragment.class);
        tab.getView().findViewById(R.id.half_add_camera_btn).performClick();
        GatewayHome.shown(home, R.id.rightFrameLayout, NewUseForItemlAddCamera.class).getView().findViewById(R.id.manual_button).performClick();
        GatewayHome.idleUntil(() -> Shadows.shadowOf(home.get()).peekNextStartedActivityForResult() != null, 10);
        Intent toAdd = Shadows.shadowOf(home.get()).getNextStartedActivityForResult().intent;
        IdPasswordSettings add = pages.open(IdPasswordSettings.class, toAdd);
        NewUseForItemlAddCameraTest.enter(add, "101102122", "Patrol camera", "admin", "cam1234");
        add.findViewById(R.id.idpw_ok_btn).performClick();
        assertTrue(Waits.until(add::isFinishing, 80));
        Shadows.shadowOf(home.get()).receiveResult(toAdd, Shadows.shadowOf(add).getResultCode(), Shadows.shadowOf(add).getResultIntent());
        GatewayHome.rowWithText(tab.getView().findViewById(R.id.recyclerView), "Patrol camera").findViewById(R.id.camera_img).performClick();
        Intent toLive = Shadows.shadowOf(home.get()).getNextStartedActivityForResult().intent;
        home.pause().stop();
        CameraLivePage page = pages.open(CameraLivePage.class, toLive);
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
        GatewayFixture.selectGatewayWithCamera();
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        try {
            CameraLivePage page = openPatrolCamera(home);
            LiveFunctionFragment panel = panel(page);
            // the panel's refresh (each 2 s once the camera streams) hides the Chart button until the
            // streaming camera has reported its temperature
            TextView panTilt = page.findViewById(R.id.panTiltSupport_liveVideo);
            assertTrue(Waits.until(() -> panTilt.getText().length() > 0, 100));
            assertTrue(Waits.until(() -> panel.partolTemperatureBinding.TemperatureChartLive.getVisibility() == View.VISIBLE, 100));
            panel.partolTemperatureBinding.TemperatureChartLive.performClick();
            assertTrue(Waits.until(() -> panel.partolTemperatureBinding.lineChart.getLineData() != null, 100));
            LineDataSet day = panel.partolTemperatureBinding.lineChart.getLineData().getDataSetByIndex(0);
            float high = 0;
            for (int i = 0; i < day.getEntryCount(); i++) high = Math.max(high, day.getEntryForIndex(i).getY());
            // the highest reading, 24 °C, in °F: the scale of a camera added as it comes
            assertEquals(75f, high, 0.01f);

            // switched to the day view, closed and opened again, the chart still shows the day
            panel.partolTemperatureBinding.dayOrHourLive.performClick();
            int dayPoints = panel.partolTemperatureBinding.lineChart.getLineData().getEntryCount();
            panel.partolTemperatureBinding.tempChartLeave.performClick();
            panel.partolTemperatureBinding.TemperatureChartLive.performClick();
            assertEquals(dayPoints, panel.partolTemperatureBinding.lineChart.getLineData().getEntryCount());
            leave(page);
        } finally {
            // the gateway home, stopped under the live page or still shown if the test failed before:
            // closed from there, so its tabs' listeners take no later page's reports
            home.close();
        }
    }
}
