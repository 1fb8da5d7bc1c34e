// Stand-in for SeekArc (com.triggertrap.seekarc, library not served): a dial that keeps a progress
// between 0 and max, drawn as an arc from startAngle over sweepAngle (0 degrees at 12 o'clock,
// clockwise). Touching the arc moves the progress there; the listener hears of every change.
package com.triggertrap.seekarc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SeekArc extends View {
    public interface OnSeekArcChangeListener {
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }

    private int max = 100;
    private int progress;
    private int startAngle;
    private int sweepAngle = 360;
    private float arcWidth;
    private float progressWidth;
    private OnSeekArcChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        arcWidth = 2 * dp;
        progressWidth = 4 * dp;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        updateProgress(progress, false);
    }

    public void setArcWidth(int width) {
        arcWidth = width;
        invalidate();
    }

    public void setProgressWidth(int width) {
        progressWidth = width;
        invalidate();
    }

    public void setStartAngle(int angle) {
        startAngle = angle;
        invalidate();
    }

    public void setSweepAngle(int angle) {
        sweepAngle = Math.max(1, Math.min(angle, 360));
        invalidate();
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener l) {
        listener = l;
    }

    /** Keeps the progress within 0..max; the listener hears only of a real change. */
    private void updateProgress(int value, boolean fromUser) {
        value = Math.max(0, Math.min(value, max));
        if (value == progress) return;
        progress = value;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, progress, fromUser);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = Math.max(arcWidth, progressWidth) / 2 + 1;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - 2 * inset;
        if (size <= 0) return;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcRect.set(left, top, left + size, top + size);
        // Canvas angles start at 3 o'clock; the dial's start at 12 o'clock.
        float canvasStart = startAngle - 90;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(arcWidth);
        canvas.drawArc(arcRect, canvasStart, sweepAngle, false, paint);
        paint.setColor(Color.rgb(0x00, 0x99, 0xCC));
        paint.setStrokeWidth(progressWidth);
        canvas.drawArc(arcRect, canvasStart, sweepAngle * (float) progress / max, false, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                progressAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                progressAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return true;
        }
    }

    /** Turns a touch into progress; touches in the arc's gap are ignored. */
    private void progressAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
        double fromStart = ((angle - startAngle) % 360 + 360) % 360;
        if (fromStart > sweepAngle) return;
        updateProgress((int) Math.round(fromStart / sweepAngle * max), true);
    }
}
