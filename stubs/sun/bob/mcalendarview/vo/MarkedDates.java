// Stand-in for the customised mCalendarView's vo.MarkedDates (library not served): the dates the
// calendars mark, each with its MarkStyle, shared by every calendar of the process.
package sun.bob.mcalendarview.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sun.bob.mcalendarview.MarkStyle;

public class MarkedDates {
    private static final MarkedDates INSTANCE = new MarkedDates();

    private final Map<DateData, Integer> styles = new HashMap<>();
    private final List<Runnable> observers = new ArrayList<>();

    public static MarkedDates getInstance() {
        return INSTANCE;
    }

    public synchronized void add(DateData date) {
        if (!styles.containsKey(date)) {
            styles.put(date, MarkStyle.MARKED);
        }
        changed();
    }

    /** Forgets every marked date. */
    public synchronized void removeAdd() {
        styles.clear();
        changed();
    }

    /**
     * Gives a marked date the style; any other date with that style goes back to plain marked.
     * Returns false, changing nothing, for a date that is not marked.
     */
    public synchronized boolean changeDataStyle(DateData date, int style) {
        if (!styles.containsKey(date)) {
            return false;
        }
        for (Map.Entry<DateData, Integer> e : styles.entrySet()) {
            if (e.getValue() == style) {
                e.setValue(MarkStyle.MARKED);
            }
        }
        styles.put(date, style);
        changed();
        return true;
    }

    /** The date's style, or 0 when it is not marked. */
    public synchronized int getStyle(DateData date) {
        Integer style = styles.get(date);
        return style == null ? 0 : style;
    }

    /** Observers run after every change, on the thread that made it. */
    public synchronized void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public synchronized void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    private void changed() {
        for (Runnable r : new ArrayList<>(observers)) {
            r.run();
        }
    }
}
