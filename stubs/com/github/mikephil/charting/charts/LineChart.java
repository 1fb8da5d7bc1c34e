// Stand-in for MPAndroidChart's charts.LineChart (library not served): a view that holds its
// LineData, axes, legend and highlight and draws them plainly. A tap or drag highlights the
// nearest point and reports it; a pinch zooms within the ViewPortHandler's limit.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends ViewGroup {
    private static final int LABELS = 4;           // label intervals per axis
    private static final int HIGHLIGHT_COLOR = Color.rgb(255, 187, 115);

    private LineData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private OnChartValueSelectedListener selectedListener;
    private Highlight highlight;
    private boolean touchEnabled = true;
    private boolean doubleTapToZoom = true;
    private boolean scaleYEnabled = true;
    private int borderColor = Color.BLACK;
    private float phaseX = 1f;                      // share of each line drawn, run by animateX
    private float scaleX = 1f, scaleY = 1f, transX, transY; // zoom, and pan in pixels
    private float xMin, xMax, yMin, yMax;
    private final RectF content = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private final GestureDetector gestures;
    private final ScaleGestureDetector pinch;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        dp = context.getResources().getDisplayMetrics().density;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDown(MotionEvent e) { return true; }
            @Override public boolean onSingleTapUp(MotionEvent e) { highlightAt(e.getX()); return true; }
            @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // A zoomed chart pans; an unzoomed one moves the highlight with the finger.
                if (scaleX > 1f || scaleY > 1f) {
                    transX += dx;
                    transY += dy;
                    clampPan();
                    invalidate();
                } else {
                    highlightAt(e2.getX());
                }
                return true;
            }
            @Override public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapToZoom) zoom(1.4f, e.getX(), e.getY());
                return doubleTapToZoom;
            }
        });
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override public boolean onScale(ScaleGestureDetector d) {
                zoom(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        scaleX = scaleY = 1f;
        transX = transY = 0f;
        invalidate();
    }

    public LineData getLineData() { return data; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }

    /** Colour of the axis lines that frame the data. */
    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        selectedListener = l;
    }

    /** Draws the lines from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Marks the point of the highlight's data set at its x (null clears the mark). With
     * callListener the listener hears of the point, or of nothing selected when none matches.
     */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry entry = null;
        LineDataSet set = (h == null || data == null) ? null : data.getDataSetByIndex(h.getDataSetIndex());
        for (int i = 0; set != null && i < set.getEntryCount() && entry == null; i++) {
            if (set.getEntryForIndex(i).getX() == h.getX()) entry = set.getEntryForIndex(i);
        }
        highlight = entry == null ? null : h;
        if (callListener && selectedListener != null) {
            if (entry == null) selectedListener.onNothingSelected();
            else selectedListener.onValueSelected(entry, h);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        pinch.onTouchEvent(event);
        if (!pinch.isInProgress()) gestures.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).layout(0, 0, r - l, b - t);
    }

    private void highlightAt(float px) {
        if (data == null) return;
        calcBounds();
        int bestSet = -1;
        Entry best = null;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (best == null || Math.abs(toPx(e.getX()) - px) < Math.abs(toPx(best.getX()) - px)) {
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best != null) highlightValue(new Highlight(best.getX(), best.getY(), bestSet), true);
    }

    private void zoom(float factor, float fx, float fy) {
        float sx = Math.max(1f, Math.min(scaleX * factor, viewPortHandler.getMaxScaleX()));
        float sy = scaleYEnabled ? Math.max(1f, scaleY * factor) : scaleY;
        // The point under the focus stays where it is.
        transX = (fx - content.left + transX) * sx / scaleX - (fx - content.left);
        transY = (fy - content.top + transY) * sy / scaleY - (fy - content.top);
        scaleX = sx;
        scaleY = sy;
        clampPan();
        invalidate();
    }

    private void clampPan() {
        transX = Math.max(0f, Math.min(transX, content.width() * (scaleX - 1f)));
        transY = Math.max(0f, Math.min(transY, content.height() * (scaleY - 1f)));
    }

    /** Data ranges, with 10% room above and below the values unless the minimum is fixed. */
    private void calcBounds() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (int s = 0; data != null && s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) { xMin = yMin = 0f; xMax = yMax = 1f; }
        float room = Math.max(yMax - yMin, 1f) * 0.1f;
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : yMin - room;
        yMax = Math.max(yMax + room, yMin + 1f);
        if (xMax == xMin) xMax = xMin + 1f;
    }

    private float toPx(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width() * scaleX - transX;
    }

    private float toPy(float y) {
        return content.top + (1f - (y - yMin) / (yMax - yMin)) * content.height() * scaleY - transY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        calcBounds();
        float textH = 10f * dp;
        paint.setTextSize(axisLeft.getTextSize() * dp);
        float leftW = axisLeft.isEnabled() && axisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART
                ? labelWidth(axisLeft) + 4 * dp : 0f;
        paint.setTextSize(axisRight.getTextSize() * dp);
        float rightW = axisRight.isEnabled() ? labelWidth(axisRight) + 4 * dp : 0f;
        float xLabelH = xAxis.isEnabled() ? xAxis.getTextSize() * dp + 6 * dp : 0f;
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float legendH = legend.isEnabled() && data != null ? legend.getTextSize() * dp + 8 * dp : 0f;
        content.set(getPaddingLeft() + leftW, getPaddingTop() + textH + (xTop ? xLabelH : 0f),
                getWidth() - getPaddingRight() - rightW,
                getHeight() - getPaddingBottom() - legendH - (xTop ? 0f : xLabelH));
        if (content.width() <= 0 || content.height() <= 0) return;
        clampPan();

        paint.setStrokeWidth(dp);
        for (int i = 0; i <= LABELS; i++) {
            float py = content.bottom - i * content.height() / LABELS;
            float value = yMin + (1f - (py - content.top + transY) / (content.height() * scaleY)) * (yMax - yMin);
            drawYLabel(canvas, axisLeft, value, py, true);
            drawYLabel(canvas, axisRight, value, py, false);
            float px = content.left + i * content.width() / LABELS;
            float x = xMin + (px - content.left + transX) / (content.width() * scaleX) * (xMax - xMin);
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) line(canvas, px, content.top, px, content.bottom, xAxis.getGridColor());
            if (xAxis.isEnabled()) {
                text(canvas, xAxis.getLabel(x), px, xTop ? content.top - 4 * dp : content.bottom + xLabelH - 2 * dp,
                        xAxis.getTextColor(), xAxis.getTextSize(), Paint.Align.CENTER);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = xTop ? content.top : content.bottom;
            line(canvas, content.left, y, content.right, y, borderColor);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) line(canvas, content.left, content.top, content.left, content.bottom, borderColor);
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) line(canvas, content.right, content.top, content.right, content.bottom, borderColor);

        canvas.save();
        canvas.clipRect(content);
        for (int s = 0; data != null && s < data.getDataSetCount(); s++) drawDataSet(canvas, data.getDataSetByIndex(s));
        if (highlight != null) {
            float hx = toPx(highlight.getX()), hy = toPy(highlight.getY());
            line(canvas, hx, content.top, hx, content.bottom, HIGHLIGHT_COLOR);
            line(canvas, content.left, hy, content.right, hy, HIGHLIGHT_COLOR);
        }
        canvas.restore();
        drawLegend(canvas);
        if (description.isEnabled() && !description.getText().isEmpty()) {
            text(canvas, description.getText(), getWidth() - getPaddingRight() - 4 * dp, getHeight() - getPaddingBottom() - 4 * dp,
                    description.getTextColor(), description.getTextSize(), Paint.Align.RIGHT);
        }
    }

    private float labelWidth(YAxis axis) {
        return Math.max(paint.measureText(axis.getLabel(yMin)), paint.measureText(axis.getLabel(yMax)));
    }

    private void drawYLabel(Canvas canvas, YAxis axis, float value, float py, boolean left) {
        if (!axis.isEnabled()) return;
        if (left && axis.isDrawGridLinesEnabled()) line(canvas, content.left, py, content.right, py, axis.getGridColor());
        // Outside labels sit beyond the axis line, inside ones just within the data area.
        boolean outward = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float dir = left == outward ? -1f : 1f;
        float x = (left ? content.left : content.right) + dir * 4 * dp;
        Paint.Align align = dir < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT;
        text(canvas, axis.getLabel(value), x, py + axis.getTextSize() * dp / 3, axis.getTextColor(), axis.getTextSize(), align);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        int count = Math.round(set.getEntryCount() * phaseX);
        if (count == 0) return;
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) path.moveTo(toPx(e.getX()), toPy(e.getY()));
            else path.lineTo(toPx(e.getX()), toPy(e.getY()));
        }
        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(path);
            fill.lineTo(toPx(set.getEntryForIndex(count - 1).getX()), content.bottom);
            fill.lineTo(toPx(set.getEntryForIndex(0).getX()), content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(toPx(e.getX()), toPy(e.getY()), 4 * dp, paint);
            }
            if (data.isDrawValuesEnabled()) {
                text(canvas, String.valueOf(e.getY()), toPx(e.getX()), toPy(e.getY()) - 6 * dp,
                        set.getValueTextColor(), 9f, Paint.Align.CENTER);
                paint.setColor(set.getColor());
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled() || data == null) return;
        float size = legend.getTextSize() * dp;
        float x = getPaddingLeft() + 4 * dp, y = getHeight() - getPaddingBottom() - 4 * dp;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            paint.setColor(set.getColor());
            if (legend.getForm() == Legend.LegendForm.LINE) {
                paint.setStrokeWidth(3 * dp);
                canvas.drawLine(x, y - size / 3, x + size, y - size / 3, paint);
                paint.setStrokeWidth(dp);
            } else {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, y - size * 0.8f, x + size * 0.8f, y, paint);
            }
            String label = set.getLabel() == null ? "" : set.getLabel();
            text(canvas, label, x + size + 4 * dp, y, legend.getTextColor(), legend.getTextSize(), Paint.Align.LEFT);
            x += size + 16 * dp + paint.measureText(label);
        }
    }

    private void line(Canvas canvas, float x1, float y1, float x2, float y2, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    private void text(Canvas canvas, String s, float x, float y, int color, float sizeDp, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(sizeDp * dp);
        paint.setTextAlign(align);
        canvas.drawText(s, x, y, paint);
    }
}
