package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.TimePicker;

/**
 * A start and an end time of day, picked on two 24-hour time pickers, for the scene "every day"
 * and "every week" schedules and the night mode schedule. OK returns the range in the form the
 * caller parses (resultFor); cancel returns RESULT_CANCELED and the caller keeps its range.
 */
public abstract class TimeRangePickerActivity extends Activity {
    protected TimePicker startPicker;
    protected TimePicker endPicker;

    protected abstract int titleId();

    /** Start hour, start minute, end hour, end minute to show first. */
    protected abstract int[] initialRange();

    /** The result for the picked range, or null when it cannot be accepted (the page stays). */
    protected abstract Intent resultFor(int startHour, int startMin, int endHour, int endMin);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_range_picker);
        ((TextView) findViewById(R.id.title_txt)).setText(titleId());
        startPicker = findViewById(R.id.start_time_picker);
        endPicker = findViewById(R.id.end_time_picker);
        startPicker.setIs24HourView(true);
        endPicker.setIs24HourView(true);
        int[] range = initialRange();
        startPicker.setHour(range[0]);
        startPicker.setMinute(range[1]);
        endPicker.setHour(range[2]);
        endPicker.setMinute(range[3]);

        findViewById(R.id.ok_btn).setOnClickListener(v -> {
            Intent result = resultFor(startPicker.getHour(), startPicker.getMinute(),
                    endPicker.getHour(), endPicker.getMinute());
            if (result != null) {
                setResult(RESULT_OK, result);
                finish();
            }
        });
        findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    /**
     * Reads "HH:mm-HH:mm" (or any text whose first eight digits are HHmmHHmm) into a range; null
     * when the text has fewer digits or an hour or minute out of range.
     */
    public static int[] parseRange(String text) {
        if (text == null) return null;
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() < 8) return null;
        int[] range = new int[4];
        for (int i = 0; i < 4; i++) {
            range[i] = Integer.parseInt(digits.substring(i * 2, i * 2 + 2));
            if (range[i] > (i % 2 == 0 ? 23 : 59)) return null;
        }
        return range;
    }
}
