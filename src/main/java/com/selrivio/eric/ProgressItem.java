package com.selrivio.eric;

/**
 * One bar of a timeline: its colour resource, its width in percent units of the bar's maximum,
 * the text drawn in it and the time (hour, minute) at which it starts.
 */
public class ProgressItem {
    private final int color;
    private final float progressPercentValue;
    private final String textString;
    private final int hour;
    private final int min;

    public ProgressItem(int color, float progressPercentValue, String textString, int hour, int min) {
        this.color = color;
        this.progressPercentValue = progressPercentValue;
        this.textString = textString;
        this.hour = hour;
        this.min = min;
    }

    public int getColor() {
        return color;
    }

    public float getProgressPercentValue() {
        return progressPercentValue;
    }

    public String getTextString() {
        return textString;
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }
}
