package com.cydenex.mCamView2;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import sun.bob.mcalendarview.CellConfig;

/**
 * What a finger does on a playback calendar (ExpCalendarView): a tap on a day's cell and a
 * horizontal swipe. The calendar is a row of weekday names over 6 week rows (a month) or one (a
 * week), Sunday first; the day tapped must be on the page shown.
 */
public final class CalendarTaps {
    private CalendarTaps() {
    }

    public static void tap(View calendar, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int firstColumn = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        c.set(Calendar.DAY_OF_MONTH, day);
        int row = CellConfig.ifMonth ? (firstColumn + day - 1) / 7 : 0;
        int rows = CellConfig.ifMonth ? 6 : 1;
        float x = calendar.getWidth() / 7f * (c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 0.5f);
        float y = calendar.getHeight() / (rows + 1f) * (row + 1.5f);
        touch(calendar, x, y, x);
    }

    /** Swipes across most of the calendar: towards the next page (leftwards) or the previous one. */
    public static void swipe(View calendar, boolean toNext) {
        float from = calendar.getWidth() * (toNext ? 0.9f : 0.1f);
        touch(calendar, from, calendar.getHeight() / 2f, calendar.getWidth() - from);
    }

    private static void touch(View v, float x, float y, float toX) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (toX != x) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x + toX) / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
