package com.cydenex.mCamView2.HDFragments.OtherSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.NewHomeSensor;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.mCamView2.ZwaveReset.ZwaveResetFragment;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The hub's maintenance and information pages show what the device reports and keep what is saved. */
@RunWith(AppRunner.class)
public class InformationFragmentTest {

    @Test
    public void informationShowsTheGatewaysNetworkAndFirmware() {
        OtherSettingsFragment hub = SettingsHub.gatewayHub();
        View page = SettingsHub.open(hub, hub.getString(R.string.other_information), InformationFragment.class).getView();
        GatewayHome.idleUntil(() -> page.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE, 15);

        // stubs/gssc-devices.json: registered, wired with DHCP, model 63, firmware 2.4.0101
        assertEquals(hub.getString(R.string.info_regis), SettingsHub.text(page, R.id.registration_tv));
        assertEquals("127.0.0.1", SettingsHub.text(page, R.id.currentIP_tv));
        assertEquals(hub.getString(R.string.network_wired) + "(" + hub.getString(R.string.network_DHCP) + ")", SettingsHub.text(page, R.id.networkType_tv));
        assertEquals("63", SettingsHub.text(page, R.id.modelindex_videoSettingsCameraInfo));
        assertEquals("2.4.0101", SettingsHub.text(page, R.id.firmwareversion_videoSettingsCameraInfo));
        // a gateway has no recordings or MAC rows
        assertEquals(View.GONE, page.findViewById(R.id.RelativeLayout_sd_card_recording).getVisibility());
    }

    @Test
    public void autoRebootListedForACameraReportingItKeepsWhatIsSaved() {
        // stubs/gssc-devices.json: this camera reports auto reboot (type 317), daily at 03:00
        OtherSettingsFragment hub = SettingsHub.cameraHub(SettingsHub.cameraInfo("101102120", "Attic camera", 20));
        String entry = hub.getString(R.string.other_schedule) + "/" + hub.getString(R.string.auto_reboot);
        View page = rebootLoaded(SettingsHub.open(hub, entry, AutoRebootFragment.class).getView());
        assertEquals("03:00", ((Spinner) page.findViewById(R.id.time_sp)).getSelectedItem().toString());
        assertFalse(SettingsHub.checked(page, R.id.tb_keep_alive));

        page.findViewById(R.id.tb_keep_alive).performClick();
        page.findViewById(R.id.update).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(hub.getActivity(), AutoRebootFragment.class), 20);

        assertTrue(SettingsHub.checked(rebootLoaded(SettingsHub.open(hub, entry, AutoRebootFragment.class).getView()), R.id.tb_keep_alive));
    }

    @Test
    public void sensorPageOfAZwaveCameraKeepsTheTemperatureBoundSaved() {
        // stubs/gssc-devices.json: a Z-Wave camera at 18 degrees, alarm above 30 and below 10
        OtherSettingsFragment hub = SettingsHub.cameraHub(SettingsHub.cameraInfo("101102121", "Basement camera", 20));
        SettingsHub.tap(hub, hub.getString(R.string.sensor_and_record) + "/" + hub.getString(R.string.sensor));
        ShadowActivity host = shadowOf(hub.getActivity());
        GatewayHome.idleUntil(() -> host.peekNextStartedActivityForResult() != null, 15);
        ShadowActivity.IntentForResult started = host.getNextStartedActivityForResult();
        assertEquals(NewHomeSensor.class.getName(), started.intent.getComponent().getClassName());

        ActivityController<NewHomeSensor> sensor = sensorLoaded(started);
        assertEquals("30", SettingsHub.text(sensor.get().getWindow().getDecorView(), R.id.sensor_higher_bound));
        ((TextView) sensor.get().findViewById(R.id.sensor_higher_bound)).setText("28");
        sensor.get().findViewById(R.id.update_bt).performClick();
        GatewayHome.idleUntil(() -> sensor.get().isFinishing(), 15);
        // the sensor page hands its result to the hub's page, which closes
        host.receiveResult(started.intent, shadowOf(sensor.get()).getResultCode(), shadowOf(sensor.get()).getResultIntent());
        GatewayHome.idleUntil(() -> SettingsHub.closed(hub.getActivity(), GWSensorSettingFragment.class), 10);
        sensor.pause().stop().destroy();

        ActivityController<NewHomeSensor> again = sensorLoaded(started);
        assertEquals("28", SettingsHub.text(again.get().getWindow().getDecorView(), R.id.sensor_higher_bound));
        again.pause().stop().destroy();
    }

    @Test
    public void aLoneMinusSignAsATemperatureBoundGetsTheRangeMessage() {
        ActivityController<NewHomeSensor> sensor = sensorPage();
        ((TextView) sensor.get().findViewById(R.id.sensor_higher_bound)).setText("-");
        sensor.get().findViewById(R.id.update_bt).performClick();

        assertTrue(SettingsHub.dialogWith(sensor.get().getString(R.string.C_higherandLowerBoundValueRange)).isShowing());
        assertFalse(sensor.get().isFinishing());
        sensor.pause().stop().destroy();
    }

    @Test
    public void aSensorSaveTheCameraRefusesStaysOpenUntilItsErrorIsConfirmed() {
        ActivityController<NewHomeSensor> sensor = sensorPage();
        // another phone changed the camera's admin password meanwhile
        assertEquals(0, SettingsHub.changePassword("101102121", "admin", "cam1234", "cam5678"));
        try {
            ((TextView) sensor.get().findViewById(R.id.sensor_higher_bound)).setText("28");
            sensor.get().findViewById(R.id.update_bt).performClick();
            View error = SettingsHub.dialogWith(sensor.get().getString(R.string.setsettings_set_video_settings_failed)).getWindow().getDecorView();
            assertFalse(sensor.get().isFinishing());

            error.findViewById(android.R.id.button1).performClick();
            GatewayHome.idleUntil(() -> sensor.get().isFinishing(), 5);
            // the hub is told to send the settings again
            CameraData sent = (CameraData) shadowOf(sensor.get()).getResultIntent().getSerializableExtra("CameraData");
            assertEquals(1, sent.push_resend_status);
        } finally {
            SettingsHub.changePassword("101102121", "admin", "cam5678", "cam1234");
            sensor.pause().stop().destroy();
        }
    }

    /** The sensor page of the Z-Wave camera, opened from its hub, once it shows the camera's bounds. */
    private static ActivityController<NewHomeSensor> sensorPage() {
        OtherSettingsFragment hub = SettingsHub.cameraHub(SettingsHub.cameraInfo("101102121", "Basement camera", 20));
        SettingsHub.tap(hub, hub.getString(R.string.sensor_and_record) + "/" + hub.getString(R.string.sensor));
        ShadowActivity host = shadowOf(hub.getActivity());
        GatewayHome.idleUntil(() -> host.peekNextStartedActivityForResult() != null, 15);
        return sensorLoaded(host.getNextStartedActivityForResult());
    }

    private static ActivityController<NewHomeSensor> sensorLoaded(ShadowActivity.IntentForResult started) {
        ActivityController<NewHomeSensor> sensor = Robolectric.buildActivity(NewHomeSensor.class, started.intent).setup();
        GatewayHome.idleUntil(() -> sensor.get().findViewById(R.id.sensor_higher_bound) != null
                && SettingsHub.text(sensor.get().getWindow().getDecorView(), R.id.sensor_higher_bound).length() > 0, 15);
        return sensor;
    }

    /** The auto reboot page once the camera's settings came in (it reboots daily). */
    private static View rebootLoaded(View page) {
        GatewayHome.idleUntil(() -> SettingsHub.checked(page, R.id.tb_auto_reboot), 15);
        return page;
    }

    @Test
    public void zwaveResetTakesEveryDeviceOffTheGateway() {
        OtherSettingsFragment hub = SettingsHub.gatewayHub(GatewayHome.open(GatewayHome.LOFT, "Loft").get());
        View page = SettingsHub.open(hub, hub.getString(R.string.other_admin) + "/" + hub.getString(R.string.othersetting_zwave_reset),
                ZwaveResetFragment.class).getView();
        // stubs/gssc-devices.json: the Loft gateway has one device
        assertEquals(1, GatewayHome.names(GatewayHome.LOFT, 0xCF).size());
        page.findViewById(R.id.reset_btn).performClick();
        SettingsHub.dialogWith(hub.getString(R.string.zwave_reset_confirm)).findViewById(android.R.id.button1).performClick();

        assertTrue(SettingsHub.dialogWith(hub.getString(R.string.zwave_reset_success)).isShowing());
        assertTrue(GatewayHome.names(GatewayHome.LOFT, 0xCF).isEmpty());
    }
}
