package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Arrays;

/**
 * Picks when daylight saving time ends, as month, week of the month and weekday ("last Sunday of
 * October"). It opens on the end of the camera's rule in the "" extra (see StartTime2Activity),
 * or on the last Sunday of October when the camera holds none. OK returns them with RESULT_OK as
 * dstEndMon_v (1-12), dstEndWeek_v (1-4, 5 = last) and dstEndWDay_v (0 = Sunday .. 6), the
 * values the camera's DST rule takes.
 */
public class EndTime2Activity extends Activity {

    private NumberPicker monthPicker, weekPicker, weekdayPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dst_rule_picker);
        ((TextView) findViewById(R.id.title_txt)).setText(R.string.admin_date_endtime);
        DateFormatSymbols symbols = DateFormatSymbols.getInstance();
        monthPicker = picker(R.id.dst_month_picker, 1, Arrays.copyOf(symbols.getMonths(), 12), 10);
        weekPicker = picker(R.id.dst_week_picker, 1, new String[]{"1", "2", "3", "4", getString(R.string.last)}, 5);
        // getWeekdays() is indexed from 1 (Sunday); index 0 is empty.
        weekdayPicker = picker(R.id.dst_weekday_picker, 0, Arrays.copyOfRange(symbols.getWeekdays(), 1, 8), 0);

        int[] rule = StartTime2Activity.rule(getIntent().getExtras(), 1);
        if (rule != null) {
            StartTime2Activity.set(monthPicker, rule[0]);
            StartTime2Activity.set(weekPicker, rule[1]);
            StartTime2Activity.set(weekdayPicker, rule[2]);
        }
        findViewById(R.id.cancel_btn).setOnClickListener(v -> finish());
        findViewById(R.id.ok_btn).setOnClickListener(v -> returnValues());
    }

    /** A picker over the labels whose value is the label's number, starting at min. */
    private NumberPicker picker(int id, int min, String[] labels, int initial) {
        NumberPicker p = findViewById(id);
        p.setMinValue(min);
        p.setMaxValue(min + labels.length - 1);
        p.setDisplayedValues(labels);
        p.setValue(initial);
        return p;
    }

    private void returnValues() {
        Intent data = new Intent();
        data.putExtra("dstEndMon_v", monthPicker.getValue());
        data.putExtra("dstEndWeek_v", weekPicker.getValue());
        // The settings pages read the end week under an empty key, so it is given there as well.
        data.putExtra("", weekPicker.getValue());
        data.putExtra("dstEndWDay_v", weekdayPicker.getValue());
        setResult(RESULT_OK, data);
        finish();
    }
}
