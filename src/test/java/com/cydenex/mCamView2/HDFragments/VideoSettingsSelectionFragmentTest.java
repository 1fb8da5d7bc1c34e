package com.cydenex.mCamView2.HDFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A camera's video and stream settings, from its info page, read from and saved on the camera. */
@RunWith(AppRunner.class)
public class VideoSettingsSelectionFragmentTest {

    @Test
    public void videoPageShowsTheCamerasPictureSettingsAndSavesAFlip() {
        Fragment info = SettingsHub.cameraInfo();
        View video = openVideo(info);
        // stubs/gssc-devices.json: brightness 7, time shown on the video, picture not flipped
        assertEquals("7", ((TextView) video.findViewById(R.id.brightness_videoSettingsVideo)).getText().toString());
        assertTrue(SettingsHub.checked(video, R.id.timedisplayonvideo_ToggleButton));
        assertFalse(SettingsHub.checked(video, R.id.videoflip_ToggleButton));

        video.findViewById(R.id.videoflip_ToggleButton).performClick();
        video.findViewById(R.id.update_videoSettings).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(info.getActivity(), VideoSettingsFragment.class), 20);
        SettingsHub.shown(info.getActivity(), VideoSettingsSelectionFragment.class).getView()
                .findViewById(R.id.cancel_videoSettings).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(info.getActivity(), VideoSettingsSelectionFragment.class), 10);

        assertTrue(SettingsHub.checked(openVideo(info), R.id.videoflip_ToggleButton));
    }

    @Test
    public void panTiltUpdateAfterTheVideoPageKeepsItsFlip() {
        // a model with the pan/tilt row on the video settings page
        Fragment info = SettingsHub.cameraInfo(SettingsHub.CAMERA, "Living room camera", 131);
        VideoSettingsSelectionFragment selection = selection(info);
        selection.getView().findViewById(R.id.video_videoSettings).performClick();
        View video = SettingsHub.shown(info.getActivity(), VideoSettingsFragment.class).getView();
        boolean flipped = SettingsHub.checked(video, R.id.videoflip_ToggleButton);
        flipAndSave(info, video);

        // back on the page: pan/tilt switched and saved, which sends every setting again
        selection.getView().findViewById(R.id.pantiltcontrol_ToggleButton).performClick();
        selection.getView().findViewById(R.id.update_videoSettings).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(info.getActivity(), VideoSettingsSelectionFragment.class), 20);

        video = openVideo(info);
        assertEquals(!flipped, SettingsHub.checked(video, R.id.videoflip_ToggleButton));
        // the camera's picture as it was
        flipAndSave(info, video);
    }

    @Test
    public void outdoorCameraMovedIndoorKeepsItsSixtyHertz() {
        // stubs/gssc-devices.json: indoor at 50 Hz; the camera is first put outdoors at 60 Hz
        Fragment info = SettingsHub.cameraInfo();
        View video = openVideo(info);
        pick(info, video, R.id.RelativeLayout_place, SetPlaceFragment.class, R.id.RadioButton_60hz, R.id.RadioButton_outdoor);
        save(info, video);
        leave(info);

        video = openVideo(info);
        pick(info, video, R.id.RelativeLayout_place, SetPlaceFragment.class, R.id.RadioButton_indoor);
        assertEquals(info.getString(R.string.indoor) + " (60 Hz)", SettingsHub.text(video, R.id.place_videoSettingsVideo));
        // the camera's place as it was
        pick(info, video, R.id.RelativeLayout_place, SetPlaceFragment.class, R.id.RadioButton_indoor, R.id.RadioButton_50hz);
        save(info, video);
    }

    @Test
    public void nightModeShowsTheCamerasScheduleAndKeepsAManualNight() {
        // a model with night mode; stubs/gssc-devices.json: night on a schedule, 18:00 to 06:00
        Fragment info = SettingsHub.cameraInfo(SettingsHub.CAMERA, "Living room camera", 223);
        VideoSettingsSelectionFragment selection = selection(info);
        View night = openNight(selection);
        assertTrue(SettingsHub.checked(night, R.id.night_mode_schedule_rb));
        assertEquals(View.VISIBLE, night.findViewById(R.id.schedule_relativeLayout).getVisibility());
        assertEquals("18 : 00 ~ 06 : 00", SettingsHub.text(night, R.id.night_mode_shcedule_time));

        night.findViewById(R.id.night_mode_manual_rb).performClick();
        night.findViewById(R.id.night_mode_night).performClick();
        night.findViewById(R.id.night_mode_update_button).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(info.getActivity(), VideoSettingsNightModeControlFragment.class), 20);

        View again = openNight(selection);
        assertTrue(SettingsHub.checked(again, R.id.night_mode_manual_rb));
        assertEquals(View.VISIBLE, again.findViewById(R.id.manual_relativeLayout).getVisibility());
        assertTrue(SettingsHub.checked(again, R.id.night_mode_night));
    }

    @Test
    public void streamPageShowsTheMobileStreamAndKeepsALowerResolution() {
        Fragment info = SettingsHub.cameraInfo();
        View stream = openStream(info);
        // stubs/gssc-devices.json: the mobile stream at 320 x 240, 128 Kbps
        assertTrue(SettingsHub.text(stream, R.id.resolution_value_mobileSettings).startsWith("320 x 240"));
        assertEquals("128 Kbps", SettingsHub.text(stream, R.id.bandwidth_mobileSettings));

        pick(info, stream, R.id.RelativeLayout_resolution_mobile, SetResolutionFragment.class, R.id.RadioButton_160x120);
        pick(info, stream, R.id.RelativeLayout_bandwidth_mobile, SetBandwidthFragment.class, R.id.RadioButton_64K);
        stream.findViewById(R.id.update_mobileSettings).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(info.getActivity(), MobileSettingsFragment.class), 20);

        View again = openStream(info);
        assertTrue(SettingsHub.text(again, R.id.resolution_value_mobileSettings).startsWith("160 x 120"));
        assertEquals("64 Kbps", SettingsHub.text(again, R.id.bandwidth_mobileSettings));
    }

    /** Flips the picture on the video page and saves it on the camera. */
    private static void flipAndSave(Fragment info, View video) {
        video.findViewById(R.id.videoflip_ToggleButton).performClick();
        save(info, video);
    }

    /** Saves the video page on the camera. */
    private static void save(Fragment info, View video) {
        video.findViewById(R.id.update_videoSettings).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(info.getActivity(), VideoSettingsFragment.class), 20);
    }

    /** Leaves the video settings page, so the next visit reads the camera again. */
    private static void leave(Fragment info) {
        SettingsHub.shown(info.getActivity(), VideoSettingsSelectionFragment.class).getView()
                .findViewById(R.id.cancel_videoSettings).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(info.getActivity(), VideoSettingsSelectionFragment.class), 10);
    }

    /** "Video" on the info page, then the picture entry once the camera's settings came in. */
    private static View openVideo(Fragment info) {
        VideoSettingsSelectionFragment selection = selection(info);
        selection.getView().findViewById(R.id.video_videoSettings).performClick();
        return SettingsHub.shown(info.getActivity(), VideoSettingsFragment.class).getView();
    }

    private static VideoSettingsSelectionFragment selection(Fragment info) {
        info.getView().findViewById(R.id.video_bt).performClick();
        VideoSettingsSelectionFragment selection = SettingsHub.shown(info.getActivity(), VideoSettingsSelectionFragment.class);
        GatewayHome.idleUntil(() -> selection.vsd_get != null, 15);
        return selection;
    }

    /** The night mode entry, once the page shows the camera's mode. */
    private static View openNight(VideoSettingsSelectionFragment selection) {
        selection.getView().findViewById(R.id.control_nightMode).performClick();
        View night = SettingsHub.shown(selection.getActivity(), VideoSettingsNightModeControlFragment.class).getView();
        GatewayHome.idleUntil(() -> SettingsHub.checked(night, R.id.night_mode_auto_rb) || SettingsHub.checked(night, R.id.night_mode_schedule_rb)
                || SettingsHub.checked(night, R.id.night_mode_manual_rb), 15);
        return night;
    }

    /** "Stream" on the info page, once the camera's mobile stream came in. */
    private static View openStream(Fragment info) {
        info.getView().findViewById(R.id.stream_bt).performClick();
        View stream = SettingsHub.shown(info.getActivity(), MobileSettingsFragment.class).getView();
        GatewayHome.idleUntil(() -> SettingsHub.text(stream, R.id.resolution_value_mobileSettings).matches("[1-9].* x .*"), 15);
        return stream;
    }

    /** Opens a choice page from a settings page, picks the options in turn and goes back with them. */
    private static void pick(Fragment info, View stream, int row, Class<? extends Fragment> page, int... options) {
        stream.findViewById(row).performClick();
        View choices = SettingsHub.shown(info.getActivity(), page).getView();
        for (int option : options) choices.findViewById(option).performClick();
        choices.findViewById(R.id.cancel_videoSettings).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(info.getActivity(), page), 10);
    }
}
