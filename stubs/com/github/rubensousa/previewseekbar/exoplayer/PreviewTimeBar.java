// Stand-in for previewseekbar-exoplayer's PreviewTimeBar (library not served): a time bar over the
// clip's duration; dragging along it moves the scrub position and asks the PreviewLoader for that
// position's preview.
package com.github.rubensousa.previewseekbar.exoplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.rubensousa.previewseekbar.PreviewLoader;

public class PreviewTimeBar extends View {
    private PreviewLoader previewLoader;
    private long durationMs;
    private long positionMs;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PreviewTimeBar(Context context) {
        this(context, null);
    }

    public PreviewTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreviewLoader(PreviewLoader loader) {
        previewLoader = loader;
    }

    /** Set by the PlayerView once the player knows the clip's length. */
    public void setDuration(long durationMs) {
        this.durationMs = Math.max(0, durationMs);
        positionMs = Math.min(positionMs, this.durationMs);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight(), cy = getHeight() / 2f;
        float played = durationMs > 0 ? left + (right - left) * positionMs / durationMs : left;
        paint.setStrokeWidth(Math.max(2f, getHeight() / 8f));
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(left, cy, played, cy, paint);
        canvas.drawCircle(played, cy, Math.max(4f, getHeight() / 4f), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled() || durationMs <= 0) return false;
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
            float fraction = Math.max(0f, Math.min(1f, (e.getX() - getPaddingLeft()) / width));
            positionMs = (long) (fraction * durationMs);
            invalidate();
            if (previewLoader != null) previewLoader.loadPreview(positionMs, durationMs);
        }
        return true;
    }
}
