// Stand-in for the customised mCalendarView's MarkStyle (library not served): the styles a
// marked date can have and the typeface the calendar draws its numbers in.
package sun.bob.mcalendarview;

import android.graphics.Typeface;

public class MarkStyle {
    /** A date that has data. */
    public static final int MARKED = 1;
    /** The selected date; at most one date has it. */
    public static final int SELECTED = 2;

    public static Typeface typeface = Typeface.DEFAULT;
}
