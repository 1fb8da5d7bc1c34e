package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.NightModeData;

import java.util.Locale;

/**
 * The hours of the night mode schedule, as a page beside VideoSettingsNightModeControlFragment,
 * starting from the "NightModeData" argument. OK returns "night_mode_time_show" as
 * "HH : mm ~ HH : mm", which the control page shows and sends; cancel returns nothing.
 */
public class VideoSettingsNightModeScheduleingsTimeFragment extends SVFragment {
    TimePicker startPicker;
    TimePicker endPicker;

    public static VideoSettingsNightModeScheduleingsTimeFragment newInstance(Bundle bundle) {
        VideoSettingsNightModeScheduleingsTimeFragment fragment = new VideoSettingsNightModeScheduleingsTimeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_range_picker, container, false);
        setSVFragmentView(view);
        view.setClickable(true);
        ((TextView) view.findViewById(R.id.title_txt)).setText(R.string.night_mode_control);
        startPicker = view.findViewById(R.id.start_time_picker);
        endPicker = view.findViewById(R.id.end_time_picker);
        startPicker.setIs24HourView(true);
        endPicker.setIs24HourView(true);
        NightModeData nmd = getArguments() == null ? null
                : (NightModeData) getArguments().getSerializable("NightModeData");
        // Without the camera's schedule the page offers 18:00 to 06:00.
        int[] range = nmd == null ? new int[]{18, 0, 6, 0}
                : new int[]{clamp(nmd.ir_start_hour_time, 23), clamp(nmd.ir_start_min_time, 59),
                        clamp(nmd.ir_end_hour_time, 23), clamp(nmd.ir_end_min_time, 59)};
        startPicker.setHour(range[0]);
        startPicker.setMinute(range[1]);
        endPicker.setHour(range[2]);
        endPicker.setMinute(range[3]);

        // Night mode may run across midnight, so the end may come before the start.
        view.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra("night_mode_time_show", String.format(Locale.US, "%02d : %02d ~ %02d : %02d",
                    startPicker.getHour(), startPicker.getMinute(), endPicker.getHour(), endPicker.getMinute()));
            setResult(Activity.RESULT_OK, result);
            finish();
        });
        view.findViewById(R.id.cancel_btn).setOnClickListener(v -> finish());
        return view;
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
