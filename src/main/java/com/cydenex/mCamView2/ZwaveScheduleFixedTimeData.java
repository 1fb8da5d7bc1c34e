package com.cydenex.mCamView2;

/**
 * One end of a fixed-time range as the wheel indices of the time picker (year, month, day, am/pm,
 * hour, minute), so the start and the end can take turns on the same wheels.
 */
public class ZwaveScheduleFixedTimeData {
    private int year;
    private int month;
    private int day;
    private int amPm;
    private int hour;
    private int min;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getAmPm() {
        return amPm;
    }

    public void setAmPm(int amPm) {
        this.amPm = amPm;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
