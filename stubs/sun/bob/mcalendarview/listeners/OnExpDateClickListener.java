// Stand-in for the customised mCalendarView's listeners.OnExpDateClickListener (library not
// served): the calendar's own answer to a tap, which makes the tapped date the week anchor.
package sun.bob.mcalendarview.listeners;

import android.view.View;

import sun.bob.mcalendarview.CellConfig;
import sun.bob.mcalendarview.vo.DateData;

public class OnExpDateClickListener extends OnDateClickListener {
    @Override
    public void onDateClick(View view, DateData date) {
        CellConfig.weekAnchorPointDate = date;
    }
}
