package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Arrays;

/**
 * Picks when daylight saving time ends, as month, week of the month and weekday ("last Sunday of
 * October"). OK returns them with RESULT_OK as dstEndMon_v (1-12), dstEndWeek_v (1-4, 5 = last)
 * and dstEndWDay_v (0 = Sunday .. 6), the values the camera's DST rule takes.
 */
public class EndTime2Activity extends Activity {

    private NumberPicker monthPicker, weekPicker, weekdayPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DateFormatSymbols symbols = DateFormatSymbols.getInstance();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(this);
        title.setText(R.string.admin_date_endtime);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        LinearLayout pickers = new LinearLayout(this);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        monthPicker = picker(Arrays.copyOf(symbols.getMonths(), 12), 10);
        weekPicker = picker(new String[]{"1", "2", "3", "4", getString(R.string.last)}, 5);
        // getWeekdays() is indexed from 1 (Sunday); index 0 is empty.
        weekdayPicker = picker(Arrays.copyOfRange(symbols.getWeekdays(), 1, 8), 1);
        pickers.addView(monthPicker);
        pickers.addView(weekPicker);
        pickers.addView(weekdayPicker);
        root.addView(pickers);

        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> finish());
        Button ok = new Button(this);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> returnValues());
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
    }

    /** A picker over the labels whose value is the label's number, starting at 1. */
    private NumberPicker picker(String[] labels, int initial) {
        NumberPicker p = new NumberPicker(this);
        p.setMinValue(1);
        p.setMaxValue(labels.length);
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
        data.putExtra("dstEndWDay_v", weekdayPicker.getValue() - 1);
        setResult(RESULT_OK, data);
        finish();
    }
}
