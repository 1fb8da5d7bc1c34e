// Stand-in for CrystalRangeSeekbar (library not served): a bar with two thumbs that select a range
// of whole numbers within [minValue, maxValue], at least `gap` apart. Settings take effect on
// apply(); the selected values are reported as Integer.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends View {
    private float minValue = 0f, maxValue = 100f, gap;
    private float minStartValue = Float.NaN, maxStartValue = Float.NaN; // NaN: the range's ends
    private int selMin, selMax = 100;
    private int barHighlightColor = Color.rgb(0x00, 0x99, 0xCC);
    private int leftThumbColor = Color.DKGRAY, rightThumbColor = Color.DKGRAY;
    private int leftThumbHighlight = Color.GRAY, rightThumbHighlight = Color.GRAY;
    private int pressedThumb;                 // 0 none, 1 left, 2 right
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public CrystalRangeSeekbar setMinValue(float value) { minValue = value; return this; }
    public CrystalRangeSeekbar setMaxValue(float value) { maxValue = value; return this; }
    public CrystalRangeSeekbar setMinStartValue(float value) { minStartValue = value; return this; }
    public CrystalRangeSeekbar setMaxStartValue(float value) { maxStartValue = value; return this; }
    public CrystalRangeSeekbar setGap(float value) { gap = Math.max(0f, value); return this; }
    public CrystalRangeSeekbar setBarHighlightColor(int color) { barHighlightColor = color; return this; }
    public CrystalRangeSeekbar setLeftThumbColor(int color) { leftThumbColor = color; return this; }
    public CrystalRangeSeekbar setRightThumbColor(int color) { rightThumbColor = color; return this; }
    public CrystalRangeSeekbar setLeftThumbHighlightColor(int color) { leftThumbHighlight = color; return this; }
    public CrystalRangeSeekbar setRightThumbHighlightColor(int color) { rightThumbHighlight = color; return this; }

    /** Selects the start values (or the whole range) within the bounds and reports them. */
    public void apply() {
        if (maxValue < minValue) maxValue = minValue;
        int lo = Math.round(Float.isNaN(minStartValue) ? minValue : minStartValue);
        int hi = Math.round(Float.isNaN(maxStartValue) ? maxValue : maxStartValue);
        selMin = clamp(lo, minValue, maxValue);
        selMax = clamp(Math.max(hi, selMin), minValue, maxValue);
        invalidate();
        notifyChange();
    }

    public Number getSelectedMinValue() {
        return selMin;
    }

    public Number getSelectedMaxValue() {
        return selMax;
    }

    /** The listener hears the current range at once, so the caller can show it. */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
        notifyChange();
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalListener = listener;
    }

    private static int clamp(float v, float lo, float hi) {
        return Math.round(Math.max(lo, Math.min(v, hi)));
    }

    private void notifyChange() {
        if (changeListener != null) changeListener.valueChanged(selMin, selMax);
    }

    private float barLeft() { return getPaddingLeft() + thumbRadius; }
    private float barWidth() { return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius - barLeft()); }

    private float toX(int value) {
        float span = maxValue - minValue;
        return barLeft() + (span <= 0 ? 0f : (value - minValue) / span * barWidth());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = (int) (thumbRadius * 2.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(barLeft(), cy, barLeft() + barWidth(), cy, paint);
        paint.setColor(barHighlightColor);
        canvas.drawLine(toX(selMin), cy, toX(selMax), cy, paint);
        paint.setColor(pressedThumb == 1 ? leftThumbHighlight : leftThumbColor);
        canvas.drawCircle(toX(selMin), cy, thumbRadius, paint);
        paint.setColor(pressedThumb == 2 ? rightThumbHighlight : rightThumbColor);
        canvas.drawCircle(toX(selMax), cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled()) return false;
        float span = maxValue - minValue;
        int value = Math.round(minValue + (e.getX() - barLeft()) / barWidth() * span);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger; on a tie the one on the open side does.
                float dl = Math.abs(e.getX() - toX(selMin)), dr = Math.abs(e.getX() - toX(selMax));
                pressedThumb = dl < dr || (dl == dr && e.getX() < toX(selMin)) ? 1 : 2;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == 1) selMin = clamp(value, minValue, selMax - gap);
                else if (pressedThumb == 2) selMax = clamp(value, selMin + gap, maxValue);
                invalidate();
                notifyChange();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = 0;
                invalidate();
                if (finalListener != null) finalListener.finalValue(selMin, selMax);
                return true;
            default:
                return true;
        }
    }
}
