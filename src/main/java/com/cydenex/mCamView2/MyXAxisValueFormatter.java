package com.cydenex.mCamView2;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * X labels of the hourly history charts. The last point stands for the camera's epoch time and
 * each step left is one hour earlier: the day chart has 24 points (x 0..23), the month chart 720
 * (x 0..719). Times are shown in UTC, as the value-selected readouts of the same charts are.
 */
public class MyXAxisValueFormatter extends ValueFormatter {

    public enum DateType {
        DAY, MONTH
    }

    private static final int DAY_POINTS = 24;
    private static final int MONTH_POINTS = 720;

    private final DateType dateType;
    private final long cameraEpochTime;
    private final SimpleDateFormat format;

    public MyXAxisValueFormatter(DateType dateType, long cameraEpochTime) {
        this.dateType = dateType;
        this.cameraEpochTime = cameraEpochTime;
        format = new SimpleDateFormat(dateType == DateType.DAY ? "HH:00" : "MM/dd", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public String getFormattedValue(float value) {
        int last = (dateType == DateType.DAY ? DAY_POINTS : MONTH_POINTS) - 1;
        long seconds = cameraEpochTime - (long) (last - (int) value) * 3600L;
        return format.format(new Date(seconds * 1000L));
    }
}
