package com.cydenex.mCamView2.HDFragments.OtherSettings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 45: a camera's speaker alarm is read from the camera and saved on it. */
@RunWith(AppRunner.class)
public class SpeakerAlarmFragmentTest {

    @Test
    public void speakerAlarmSwitchedOnOnMotionIsWhatTheCameraThenReports() {
        OtherSettingsFragment hub = SettingsHub.cameraHub();
        String entry = hub.getString(R.string.other_schedule) + "/" + hub.getString(R.string.schedule_schedule_speaker_alarm);
        View page = loaded(SettingsHub.open(hub, entry, SpeakerAlarmFragment.class).getView());
        assertFalse(checked(page, R.id.speakerTGBT));

        page.findViewById(R.id.speakerTGBT).performClick();
        page.findViewById(R.id.motionCB).performClick();
        page.findViewById(R.id.emailalarm_update_button).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(hub.getActivity(), SpeakerAlarmFragment.class), 20);

        View again = loaded(SettingsHub.open(hub, entry, SpeakerAlarmFragment.class).getView());
        assertTrue(checked(again, R.id.speakerTGBT));
        assertTrue(checked(again, R.id.motionCB));
    }

    private static View loaded(View page) {
        GatewayHome.idleUntil(() -> page.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE, 15);
        return page;
    }

    private static boolean checked(View page, int id) {
        return ((CompoundButton) page.findViewById(id)).isChecked();
    }
}
