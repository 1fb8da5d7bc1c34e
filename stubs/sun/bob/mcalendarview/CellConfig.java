// Stand-in for the customised mCalendarView's CellConfig (library not served): settings the app
// and the calendar share. Positions are page numbers; middlePosition is the page of the anchor.
package sun.bob.mcalendarview;

import sun.bob.mcalendarview.vo.DateData;

public class CellConfig {
    /** True while the calendar shows a month, false while it shows a week. */
    public static boolean ifMonth = true;
    public static int middlePosition = 500;
    public static int Month2WeekPos = middlePosition;
    public static int Week2MonthPos = middlePosition;
    /** The date whose week shrink() shows. */
    public static DateData weekAnchorPointDate;
    public static DateData m2wPointDate;
    public static DateData w2mPointDate;
}
