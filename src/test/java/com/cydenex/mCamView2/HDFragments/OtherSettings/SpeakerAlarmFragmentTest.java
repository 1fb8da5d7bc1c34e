package com.cydenex.mCamView2.HDFragments.OtherSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.OtherSettingsSMTP;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.ClearableEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A camera's alarm outputs (speaker, e-mail) are read from the camera and saved on it. */
@RunWith(AppRunner.class)
public class SpeakerAlarmFragmentTest {

    @Test
    public void speakerAlarmSwitchedOnOnMotionIsWhatTheCameraThenReports() {
        OtherSettingsFragment hub = SettingsHub.cameraHub();
        String entry = hub.getString(R.string.other_schedule) + "/" + hub.getString(R.string.schedule_schedule_speaker_alarm);
        View page = loaded(SettingsHub.open(hub, entry, SpeakerAlarmFragment.class).getView());
        assertFalse(SettingsHub.checked(page, R.id.speakerTGBT));

        page.findViewById(R.id.speakerTGBT).performClick();
        page.findViewById(R.id.motionCB).performClick();
        page.findViewById(R.id.emailalarm_update_button).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(hub.getActivity(), SpeakerAlarmFragment.class), 20);

        View again = loaded(SettingsHub.open(hub, entry, SpeakerAlarmFragment.class).getView());
        assertTrue(SettingsHub.checked(again, R.id.speakerTGBT));
        assertTrue(SettingsHub.checked(again, R.id.motionCB));
    }

    @Test
    public void emailAlarmToATypedRecipientIsWhatTheCameraThenReports() {
        OtherSettingsFragment hub = SettingsHub.cameraHub();
        String entry = hub.getString(R.string.other_schedule) + "/" + hub.getString(R.string.schedule_Emailftp_alarm);
        View page = loaded(SettingsHub.open(hub, entry, ScheduleEmailAlarmFragmentOld.class).getView());
        // stubs/gssc-devices.json: no alarm mail yet, owner@example.com as the first recipient
        assertFalse(SettingsHub.checked(page, R.id.emailTGBT));

        page.findViewById(R.id.emailTGBT).performClick();
        page.findViewById(R.id.motionCB).performClick();
        page.findViewById(R.id.sendTGBT).performClick();
        SettingsHub.type(page.findViewById(R.id.email2edit), "me@example.com");
        page.findViewById(R.id.emailalarm_update_button).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(hub.getActivity(), ScheduleEmailAlarmFragmentOld.class), 20);

        View again = loaded(SettingsHub.open(hub, entry, ScheduleEmailAlarmFragmentOld.class).getView());
        assertTrue(SettingsHub.checked(again, R.id.motionCB));
        assertFalse(SettingsHub.checked(again, R.id.scheduleRB));
        assertTrue(SettingsHub.checked(again, R.id.sendTGBT));
        // a camera that sends the mail shows whom to
        assertEquals(View.VISIBLE, again.findViewById(R.id.r_relativeLayout).getVisibility());
        assertEquals("owner@example.com", ((ClearableEditText) again.findViewById(R.id.email1edit)).getText());
        assertEquals("me@example.com", ((ClearableEditText) again.findViewById(R.id.email2edit)).getText());
    }

    @Test
    public void smtpPortSavedIsShownWhenThePageReopens() {
        OtherSettingsFragment hub = SettingsHub.cameraHub();
        FragmentActivity host = hub.getActivity();
        String entry = hub.getString(R.string.other_schedule) + "/" + hub.getString(R.string.schedule_Emailftp_alarm);
        View page = loaded(SettingsHub.open(hub, entry, ScheduleEmailAlarmFragmentOld.class).getView());
        // the usual port for mail over SSL, where the camera answers 00 00 01 D1
        Activity smtp = smtpPage(host, page);
        SettingsHub.type(smtp.findViewById(R.id.smtp_port_edit), "465");
        smtp.findViewById(R.id.ok_btn).performClick();
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent,
                shadowOf(smtp).getResultCode(), shadowOf(smtp).getResultIntent());
        page.findViewById(R.id.emailalarm_update_button).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(host, ScheduleEmailAlarmFragmentOld.class), 20);

        View again = loaded(SettingsHub.open(hub, entry, ScheduleEmailAlarmFragmentOld.class).getView());
        assertEquals("465", ((TextView) smtpPage(host, again).findViewById(R.id.smtp_port_edit)).getText().toString());
    }

    /** Taps the SMTP entry of the e-mail alarm page and opens the SMTP screen it asks for. */
    private static Activity smtpPage(FragmentActivity host, View page) {
        page.findViewById(R.id.other_settings_schedule_smtp).performClick();
        GatewayHome.idleUntil(() -> shadowOf(host).peekNextStartedActivityForResult() != null, 10);
        return Robolectric.buildActivity(OtherSettingsSMTP.class, shadowOf(host).peekNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void backBeforeTheSpeakerAlarmHasLoadedClosesThePage() {
        OtherSettingsFragment hub = SettingsHub.cameraHub();
        String entry = hub.getString(R.string.other_schedule) + "/" + hub.getString(R.string.schedule_schedule_speaker_alarm);
        SettingsHub.open(hub, entry, SpeakerAlarmFragment.class);

        hub.getActivity().onBackPressed();
        GatewayHome.idleUntil(() -> SettingsHub.closed(hub.getActivity(), SpeakerAlarmFragment.class), 10);
    }

    private static View loaded(View page) {
        GatewayHome.idleUntil(() -> page.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE, 15);
        return page;
    }
}
