package com.cydenex.mCamView2.HDFragments.OtherSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.app.Dialog;
import android.widget.TextView;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A camera's SD card page shows the card and saves how the camera records on it. */
@RunWith(AppRunner.class)
public class SdCardSettingFragmentTest {
    /** stubs/gssc-devices.json: a camera with NAS and time-lapse recording, one picture every 60 s at 15 fps. */
    private static final String ATTIC = "101102120";

    @Test
    public void sdCardPageShowsTheCardAndSavesTheRecordingMode() {
        OtherSettingsFragment hub = SettingsHub.cameraHub();
        String entry = hub.getString(R.string.other_schedule) + "/" + hub.getString(R.string.schedule_schedule_sdcard_record);
        View page = loaded(SettingsHub.open(hub, entry, SdCardSettingFragment.class).getView());
        // stubs/gssc-devices.json: a 30000 MB card with 12000 MB free, recording on schedule
        assertEquals(hub.getString(R.string.schedule_sd_card_inserted), SettingsHub.text(page, R.id.sd_status));
        assertEquals("30000MB", SettingsHub.text(page, R.id.sd_capacity));
        assertEquals("18000MB", SettingsHub.text(page, R.id.sd_used));
        assertTrue(SettingsHub.checked(page, R.id.sd_scheduel_recording));

        page.findViewById(R.id.sd_recording).performClick();
        page.findViewById(R.id.other_schedule_stop_record_radioButton).performClick();
        page.findViewById(R.id.sd_card_update_button).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(hub.getActivity(), SdCardSettingFragment.class), 20);

        View again = loaded(SettingsHub.open(hub, entry, SdCardSettingFragment.class).getView());
        assertTrue(SettingsHub.checked(again, R.id.sd_recording));
        assertTrue(SettingsHub.checked(again, R.id.other_schedule_stop_record_radioButton));
    }

    @Test
    public void timeLapseTakesAnEvenIntervalOnlyAndTheCameraKeepsIt() {
        OtherSettingsFragment hub = SettingsHub.cameraHub(SettingsHub.cameraInfo(ATTIC, "Attic camera", 20));
        String entry = hub.getString(R.string.other_schedule) + "/" + hub.getString(R.string.time_lapse_title);
        View page = interval(SettingsHub.open(hub, entry, TimeLapseSettingFragment.class).getView());
        assertEquals("60", SettingsHub.text(page, R.id.time_lapse_sec_edit));
        assertTrue(SettingsHub.checked(page, R.id.enabletimelapse_togglebutton));

        ((TextView) page.findViewById(R.id.time_lapse_sec_edit)).setText("121");
        page.findViewById(R.id.update_mobileSettings).performClick();
        Dialog refused = SettingsHub.dialogWith(hub.getString(R.string.only_limit_even_number));
        refused.dismiss();
        assertFalse(SettingsHub.closed(hub.getActivity(), TimeLapseSettingFragment.class));

        ((TextView) page.findViewById(R.id.time_lapse_sec_edit)).setText("120");
        page.findViewById(R.id.update_mobileSettings).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(hub.getActivity(), TimeLapseSettingFragment.class), 20);
        View again = interval(SettingsHub.open(hub, entry, TimeLapseSettingFragment.class).getView());
        assertEquals("120", SettingsHub.text(again, R.id.time_lapse_sec_edit));
    }

    @Test
    public void timeLapseRefusesAnIntervalTooLongForANumber() {
        OtherSettingsFragment hub = SettingsHub.cameraHub(SettingsHub.cameraInfo(ATTIC, "Attic camera", 20));
        String entry = hub.getString(R.string.other_schedule) + "/" + hub.getString(R.string.time_lapse_title);
        View page = interval(SettingsHub.open(hub, entry, TimeLapseSettingFragment.class).getView());

        ((TextView) page.findViewById(R.id.time_lapse_sec_edit)).setText("99999999999");
        page.findViewById(R.id.update_mobileSettings).performClick();
        SettingsHub.dialogWith(hub.getString(R.string.time_lapse_value_out_range)).dismiss();
        assertFalse(SettingsHub.closed(hub.getActivity(), TimeLapseSettingFragment.class));
    }

    /** The time-lapse page once the camera's settings came in. */
    private static View interval(View page) {
        GatewayHome.idleUntil(() -> page.findViewById(R.id.time_lapse_sec_edit) != null
                && SettingsHub.text(page, R.id.time_lapse_sec_edit).length() > 0, 15);
        return page;
    }

    private static View loaded(View page) {
        GatewayHome.idleUntil(() -> ((TextView) page.findViewById(R.id.sd_capacity)).getText().length() > 3, 15);
        return page;
    }
}
