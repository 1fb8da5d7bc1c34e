package com.selrivio.eric;

import java.util.ArrayList;

/**
 * Turns a day's set points (start time, colour, text) into timeline bars. A bar runs from its
 * point to the next point; the first bar starts at 00:00 and the last one ends at the end of the
 * span, as CustomTimelineLayout draws them. Widths are in units of percentMaxValue over the span
 * (minutes). Points are expected in time order.
 */
public class TimelineDataManager {
    private final float totalSpan;
    private final int percentMaxValue;
    private final ArrayList<int[]> times = new ArrayList<>();
    private final ArrayList<Integer> colors = new ArrayList<>();
    private final ArrayList<String> texts = new ArrayList<>();

    public TimelineDataManager(float totalSpan, int percentMaxValue) {
        this.totalSpan = totalSpan;
        this.percentMaxValue = percentMaxValue;
    }

    public void addTimeData(int hour, int min, int colorRes, String text) {
        times.add(new int[]{hour, min});
        colors.add(colorRes);
        texts.add(text);
    }

    public int getPercentMaxValue() {
        return percentMaxValue;
    }

    public ArrayList<ProgressItem> getItemArrayList() {
        ArrayList<ProgressItem> items = new ArrayList<>();
        for (int i = 0; i < times.size(); i++) {
            float start = i == 0 ? 0 : minutes(i);
            float end = i + 1 < times.size() ? minutes(i + 1) : totalSpan;
            float percent = Math.max(0, end - start) * percentMaxValue / totalSpan;
            items.add(new ProgressItem(colors.get(i), percent, texts.get(i), times.get(i)[0], times.get(i)[1]));
        }
        return items;
    }

    private float minutes(int index) {
        return times.get(index)[0] * 60 + times.get(index)[1];
    }
}
