package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.Bundle;

import com.cydenex.utility.NightModeData;

import java.util.Locale;

/**
 * The hours of the night mode schedule, starting from the camera's NightModeData extra. Returns
 * "night_mode_time_show" as "HH : mm ~ HH : mm", whose eight digits VideoSettingsNightModeControl
 * reads back as start and end hour and minute.
 */
public class VideoSettingsNightModeScheduleingsTime extends TimeRangePickerActivity {

    @Override
    protected int titleId() {
        return R.string.night_mode_control;
    }

    @Override
    protected int[] initialRange() {
        Bundle extras = getIntent().getExtras();
        NightModeData nmd = extras == null ? null : (NightModeData) extras.getSerializable("NightModeData");
        if (nmd == null) return new int[]{18, 0, 6, 0};
        return new int[]{clamp(nmd.ir_start_hour_time, 23), clamp(nmd.ir_start_min_time, 59),
                clamp(nmd.ir_end_hour_time, 23), clamp(nmd.ir_end_min_time, 59)};
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    // Night mode may run across midnight, so the end may come before the start.
    @Override
    protected Intent resultFor(int startHour, int startMin, int endHour, int endMin) {
        Intent result = new Intent();
        result.putExtra("night_mode_time_show",
                String.format(Locale.US, "%02d : %02d ~ %02d : %02d", startHour, startMin, endHour, endMin));
        return result;
    }
}
