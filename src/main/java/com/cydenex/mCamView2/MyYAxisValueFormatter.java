package com.cydenex.mCamView2;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

/**
 * Y labels of the sensor history charts: the value rounded to one decimal place (no decimals
 * when whole) followed by the unit of the chosen scale, e.g. "21.5°C", "40%".
 */
public class MyYAxisValueFormatter extends ValueFormatter {

    public enum SCALE {
        FAHRENHEIT("°F"), CELSIUS("°C"), WATT("W"), PERCENT("%");

        final String unit;

        SCALE(String unit) {
            this.unit = unit;
        }
    }

    private SCALE scale = SCALE.CELSIUS;

    public void setScale(SCALE scale) {
        this.scale = scale;
    }

    @Override
    public String getFormattedValue(float value) {
        float rounded = Math.round(value * 10f) / 10f;
        String number = rounded == (int) rounded ? String.valueOf((int) rounded)
                : String.format(Locale.US, "%.1f", rounded);
        return number + scale.unit;
    }
}
