package com.cydenex.mCamView2.EventHistory;

/**
 * A date range picked for the event history, as Unix times in seconds. 0 for both means no range
 * was chosen.
 */
public class DateRangeData {
    private final long startTime;
    private final long endTime;

    public DateRangeData(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
