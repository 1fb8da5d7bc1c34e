package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.NumberPicker;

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
        NumberPicker[] pickers = StartTime2Activity.pickers(this, R.string.admin_date_endtime, 1, 10, 5, 0);
        monthPicker = pickers[0];
        weekPicker = pickers[1];
        weekdayPicker = pickers[2];
        findViewById(R.id.cancel_btn).setOnClickListener(v -> finish());
        findViewById(R.id.ok_btn).setOnClickListener(v -> returnValues());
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
