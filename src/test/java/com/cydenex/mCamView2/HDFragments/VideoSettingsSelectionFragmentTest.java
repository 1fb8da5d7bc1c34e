package com.cydenex.mCamView2.HDFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 50: a camera's video settings, from "Video" on its info page, read from and saved on the camera. */
@RunWith(AppRunner.class)
public class VideoSettingsSelectionFragmentTest {

    @Test
    public void videoPageShowsTheCamerasPictureSettingsAndSavesAFlip() {
        Fragment info = SettingsHub.cameraInfo();
        View video = openVideo(info);
        // stubs/gssc-devices.json: brightness 7, time shown on the video, picture not flipped
        assertEquals("7", ((TextView) video.findViewById(R.id.brightness_videoSettingsVideo)).getText().toString());
        assertTrue(checked(video, R.id.timedisplayonvideo_ToggleButton));
        assertFalse(checked(video, R.id.videoflip_ToggleButton));

        video.findViewById(R.id.videoflip_ToggleButton).performClick();
        video.findViewById(R.id.update_videoSettings).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(info.getActivity(), VideoSettingsFragment.class), 20);
        SettingsHub.shown(info.getActivity(), VideoSettingsSelectionFragment.class).getView()
                .findViewById(R.id.cancel_videoSettings).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(info.getActivity(), VideoSettingsSelectionFragment.class), 10);

        assertTrue(checked(openVideo(info), R.id.videoflip_ToggleButton));
    }

    /** "Video" on the info page, then the picture entry once the camera's settings came in. */
    private static View openVideo(Fragment info) {
        info.getView().findViewById(R.id.video_bt).performClick();
        VideoSettingsSelectionFragment selection = SettingsHub.shown(info.getActivity(), VideoSettingsSelectionFragment.class);
        GatewayHome.idleUntil(() -> selection.vsd_get != null, 15);
        selection.getView().findViewById(R.id.video_videoSettings).performClick();
        return SettingsHub.shown(info.getActivity(), VideoSettingsFragment.class).getView();
    }

    private static boolean checked(View page, int id) {
        return ((CompoundButton) page.findViewById(id)).isChecked();
    }
}
