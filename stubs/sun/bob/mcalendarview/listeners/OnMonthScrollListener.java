// Stand-in for the customised mCalendarView's listeners.OnMonthScrollListener (library not
// served): hears of the calendar's page swipes.
package sun.bob.mcalendarview.listeners;

public abstract class OnMonthScrollListener {
    /** A new page is shown: its year, month (from 1) and a day on it. */
    public abstract void onMonthChange(int year, int month, int day);

    /** While a swipe moves: page position, fraction moved and pixels moved. */
    public abstract void onMonthScroll(int position, float positionOffset, int positionOffsetPixels);

    /** 1 when a swipe starts, 0 when it ends. */
    public abstract void onPageScrollState(int state);
}
