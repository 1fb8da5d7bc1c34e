package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

/**
 * The time of day a scene runs every day. Extras: "schedule_info" (the current "HH:mm-HH:mm", if
 * any). Returns "schedule_method_value" 1 and "every_day_time_show" as "HH:mm-HH:mm".
 */
public class ZwaveSceneEveryDay extends TimeRangePickerActivity {

    @Override
    protected int titleId() {
        return R.string.schedule_schedule_every_day;
    }

    @Override
    protected int[] initialRange() {
        Bundle extras = getIntent().getExtras();
        int[] range = parseRange(extras == null ? null : (String) extras.getSerializable("schedule_info"));
        if (range != null) return range;
        // A new schedule starts at the current hour and lasts one hour.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return new int[]{hour, 0, (hour + 1) % 24, 0};
    }

    @Override
    protected Intent resultFor(int startHour, int startMin, int endHour, int endMin) {
        if (startHour == endHour && startMin == endMin) {
            Toast.makeText(this, R.string.schedule_time_error, Toast.LENGTH_SHORT).show();
            return null;
        }
        Intent result = new Intent();
        result.putExtra("schedule_method_value", methodValue());
        result.putExtra(timeKey(), String.format(Locale.US, "%02d:%02d-%02d:%02d", startHour, startMin, endHour, endMin));
        return result;
    }

    protected int methodValue() {
        return 1;
    }

    protected String timeKey() {
        return "every_day_time_show";
    }
}
