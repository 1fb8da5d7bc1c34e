package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cydenex.utility.OtherSettingsAdminDateTimeData;

import java.text.DateFormatSymbols;
import java.util.Arrays;

/**
 * When daylight saving time starts, as the rule the camera keeps: month 1-12, week of the month
 * 1-5 (5 = the last) and weekday 0-6 from Sunday, e.g. 3, 5, 0 for the last Sunday of March.
 * The page opens on the camera's current rule, which comes in the "" extra
 * (OtherSettingsAdminDateTimeData.dst_rung, a TZ rule such as "M3.2.0,M11.1.0": start, then end,
 * each Mmonth.week.weekday). OK returns "dstStartMon_v", "dstStartWeek_v" and "dstStartWDay_v".
 */
public class StartTime2Activity extends Activity {
    private NumberPicker month, week, weekday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NumberPicker[] pickers = pickers(this, R.string.admin_date_startime, 0, 1, 1, 0);
        month = pickers[0];
        week = pickers[1];
        weekday = pickers[2];

        findViewById(R.id.ok_btn).setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra("dstStartMon_v", month.getValue());
            result.putExtra("dstStartWeek_v", week.getValue());
            result.putExtra("dstStartWDay_v", weekday.getValue());
            setResult(RESULT_OK, result);
            finish();
        });
        findViewById(R.id.cancel_btn).setOnClickListener(v -> finish());
    }

    /**
     * Lays out a rule page under this title: its month, week and weekday pickers, opened on part 0
     * (start) or 1 (end) of the camera's rule; a value it lacks stays at the one given.
     */
    static NumberPicker[] pickers(Activity page, int title, int part, int... otherwise) {
        page.setContentView(R.layout.dst_rule_picker);
        ((TextView) page.findViewById(R.id.title_txt)).setText(title);
        DateFormatSymbols symbols = new DateFormatSymbols();
        NumberPicker[] pickers = {
                picker(page, R.id.dst_month_picker, 1, Arrays.copyOf(symbols.getMonths(), 12)),
                picker(page, R.id.dst_week_picker, 1, new String[]{"1", "2", "3", "4", page.getString(R.string.last)}),
                // getWeekdays() is indexed from 1 = Sunday.
                picker(page, R.id.dst_weekday_picker, 0, Arrays.copyOfRange(symbols.getWeekdays(), 1, 8))};
        int[] rule = rule(page.getIntent().getExtras(), part);
        for (int i = 0; i < pickers.length; i++) {
            set(pickers[i], otherwise[i]);
            if (rule != null) set(pickers[i], rule[i]);
        }
        return pickers;
    }

    private static NumberPicker picker(Activity page, int id, int min, String[] labels) {
        NumberPicker p = page.findViewById(id);
        p.setMinValue(min);
        p.setMaxValue(min + labels.length - 1);
        p.setDisplayedValues(labels);
        return p;
    }

    // A stored value outside the picker's range leaves the picker at its first entry.
    private static void set(NumberPicker p, int value) {
        if (value >= p.getMinValue() && value <= p.getMaxValue()) p.setValue(value);
    }

    /** Month, week and weekday of part 0 (start) or 1 (end) of the camera's rule; null without one. */
    private static int[] rule(Bundle extras, int part) {
        OtherSettingsAdminDateTimeData osadtd = extras == null ? null
                : (OtherSettingsAdminDateTimeData) extras.getSerializable("");
        return osadtd == null ? null : osadtd.dstRule(part);
    }
}
