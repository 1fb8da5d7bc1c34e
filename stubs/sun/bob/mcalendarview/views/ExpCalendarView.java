// Stand-in for the customised mCalendarView's views.ExpCalendarView (library not served): a
// calendar that shows a month (expanded) or a week (shrunk), marks the dates in MarkedDates,
// reports the date tapped and pages on a horizontal swipe unless that side is locked.
package sun.bob.mcalendarview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import java.util.Calendar;

import sun.bob.mcalendarview.CellConfig;
import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

public class ExpCalendarView extends View {
    private static final String[] WEEK_DAYS = {"S", "M", "T", "W", "T", "F", "S"};
    private static final int MARK_COLOR = Color.rgb(0x4F, 0xA3, 0xE0);

    private final Calendar pivot = Calendar.getInstance(); // a day of the page shown
    private boolean monthMode = true;
    private int page = CellConfig.middlePosition;
    private OnDateClickListener dateClickListener;
    private OnMonthScrollListener monthScrollListener;
    // Messages for a blocked swipe: next month, previous month, next week, previous week.
    private String[] lockStrings = new String[4];
    private boolean nextLocked, prevLocked;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private final int touchSlop;
    private float downX;
    private boolean dragging;
    private final Runnable redraw = this::postInvalidate;

    public ExpCalendarView(Context context) {
        this(context, null);
    }

    public ExpCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = 40 * context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(rowHeight * 0.35f);
    }

    /** Shows the week of CellConfig.weekAnchorPointDate (or of the page shown). */
    public void shrink() {
        if (CellConfig.weekAnchorPointDate != null) setPivot(CellConfig.weekAnchorPointDate);
        monthMode = CellConfig.ifMonth = false;
        page = CellConfig.Month2WeekPos;
        requestLayout();
        invalidate();
    }

    /** Shows the month of the week shown. */
    public void expand() {
        monthMode = CellConfig.ifMonth = true;
        page = CellConfig.Week2MonthPos;
        requestLayout();
        invalidate();
    }

    public ExpCalendarView setOnDateClickListener(OnDateClickListener listener) {
        dateClickListener = listener;
        return this;
    }

    public ExpCalendarView setOnMonthScrollListener(OnMonthScrollListener listener) {
        monthScrollListener = listener;
        return this;
    }

    public void removeOnMonthScrollListener(OnMonthScrollListener listener) {
        if (monthScrollListener == listener) monthScrollListener = null;
    }

    public void initLockString(String[] strings) {
        lockStrings = strings;
    }

    /** Locks paging past the months of the first and last dates with data ("yyyy-MM-dd"). */
    public void doLockNoDataCalendarViewForMonth(String firstDate, String lastDate, int year, int month) {
        String[] bounds = bounds(firstDate, lastDate);
        String shown = String.format("%04d-%02d", year, month);
        nextLocked = bounds != null && shown.compareTo(bounds[1].substring(0, 7)) >= 0;
        prevLocked = bounds != null && shown.compareTo(bounds[0].substring(0, 7)) <= 0;
    }

    /** Locks paging past the weeks (Sunday to Saturday) of the first and last dates with data. */
    public void doLockNoDataCalendarViewForWeek(String firstDate, String lastDate, int year, int month, int day) {
        String[] bounds = bounds(firstDate, lastDate);
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day);
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        String weekStart = date(c).getDateDataDate();
        c.add(Calendar.DAY_OF_MONTH, 6);
        String weekEnd = date(c).getDateDataDate();
        nextLocked = bounds != null && weekEnd.compareTo(bounds[1]) >= 0;
        prevLocked = bounds != null && weekStart.compareTo(bounds[0]) <= 0;
    }

    /** The two dates in order, or null when either is not a date. */
    private static String[] bounds(String a, String b) {
        if (a == null || b == null || a.length() < 10 || b.length() < 10) return null;
        return a.compareTo(b) <= 0 ? new String[]{a, b} : new String[]{b, a};
    }

    private void setPivot(DateData d) {
        pivot.set(d.getYear(), d.getMonth() - 1, d.getDay());
    }

    private static DateData date(Calendar c) {
        return new DateData(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** The first cell's day: the Sunday on or before the month's first day (or the pivot). */
    private Calendar firstCell() {
        Calendar c = (Calendar) pivot.clone();
        if (monthMode) c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        return c;
    }

    private int rows() {
        return monthMode ? 6 : 1;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = (int) (rowHeight * (rows() + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MarkedDates.getInstance().addObserver(redraw);
    }

    @Override
    protected void onDetachedFromWindow() {
        MarkedDates.getInstance().removeObserver(redraw);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float top = getPaddingTop();
        float textOffset = paint.getTextSize() / 3;
        paint.setTypeface(MarkStyle.typeface);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_DAYS[i], getPaddingLeft() + cellW * (i + 0.5f), top + rowHeight / 2 + textOffset, paint);
        }
        Calendar c = firstCell();
        int month = pivot.get(Calendar.MONTH);
        for (int cell = 0; cell < rows() * 7; cell++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            // A month page leaves the days of the months around it blank.
            if (monthMode && c.get(Calendar.MONTH) != month) continue;
            float cx = getPaddingLeft() + cellW * (cell % 7 + 0.5f);
            float cy = top + rowHeight * (cell / 7 + 1.5f);
            int style = MarkedDates.getInstance().getStyle(date(c));
            if (style != 0) {
                paint.setColor(MARK_COLOR);
                paint.setStyle(style == MarkStyle.SELECTED ? Paint.Style.FILL : Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, Math.min(cellW, rowHeight) * 0.4f, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(style == MarkStyle.SELECTED ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)), cx, cy + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dx = e.getX() - downX;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    if (monthScrollListener != null) monthScrollListener.onPageScrollState(1);
                }
                if (dragging && monthScrollListener != null && getWidth() > 0) {
                    monthScrollListener.onMonthScroll(page, Math.abs(dx) / getWidth(), (int) -dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (Math.abs(dx) > getWidth() / 4f) turnPage(dx < 0 ? 1 : -1);
                    if (monthScrollListener != null) monthScrollListener.onPageScrollState(0);
                } else {
                    tap(e.getX(), e.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void turnPage(int step) {
        if (step > 0 ? nextLocked : prevLocked) {
            String message = lockStrings[(monthMode ? 0 : 2) + (step > 0 ? 0 : 1)];
            if (message != null) Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (monthMode) {
            pivot.set(Calendar.DAY_OF_MONTH, 1);
            pivot.add(Calendar.MONTH, step);
        } else {
            pivot.add(Calendar.DAY_OF_MONTH, 7 * step);
        }
        page += step;
        invalidate();
        if (monthScrollListener != null) {
            monthScrollListener.onMonthChange(pivot.get(Calendar.YEAR), pivot.get(Calendar.MONTH) + 1,
                    pivot.get(Calendar.DAY_OF_MONTH));
        }
    }

    private void tap(float x, float y) {
        int row = (int) ((y - getPaddingTop()) / rowHeight) - 1;
        int col = (int) ((x - getPaddingLeft()) / ((getWidth() - getPaddingLeft() - getPaddingRight()) / 7f));
        if (row < 0 || row >= rows() || col < 0 || col > 6) return;
        Calendar c = firstCell();
        c.add(Calendar.DAY_OF_MONTH, row * 7 + col);
        if (monthMode && c.get(Calendar.MONTH) != pivot.get(Calendar.MONTH)) return;
        if (dateClickListener != null) dateClickListener.onDateClick(this, date(c));
        invalidate();
    }
}
