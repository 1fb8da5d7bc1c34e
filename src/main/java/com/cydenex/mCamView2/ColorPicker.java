package com.cydenex.mCamView2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour wheel: the angle is the hue, the distance from the centre the saturation (white in the
 * middle), at full brightness. Dragging on it picks a colour and tells the listener; setColor and
 * updateColor move the marker to a colour (off-wheel colours such as black keep the marker in the
 * middle and are returned as they were given until the wheel is touched).
 */
public class ColorPicker extends View {
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = {0f, 0f, 1f};
    private int color = Color.WHITE;
    private float centerX, centerY, radius;
    private boolean enableWheelColorChange = true;
    private OnColorChangeListener listener;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        markerPaint.setColor(Color.DKGRAY);
    }

    /** Recomputes the wheel for the view's current size (e.g. after a rotation). */
    public void init() {
        setupWheel(getWidth(), getHeight());
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** Whether touching the wheel changes the colour (some bulbs only take fixed colours). */
    public void setEnableWheelColorChange(boolean enable) {
        enableWheelColorChange = enable;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int newColor) {
        color = newColor;
        Color.colorToHSV(newColor, hsv);
        invalidate();
    }

    /** The device reported a colour: show it without telling the listener. */
    public void updateColor(int newColor) {
        setColor(newColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupWheel(w, h);
    }

    private void setupWheel(int w, int h) {
        centerX = w / 2f;
        centerY = h / 2f;
        radius = Math.max(1f, Math.min(w, h) / 2f - markerPaint.getStrokeWidth() * 3);
        int[] hues = new int[13];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{(i * 30) % 360, 1f, 1f});
        }
        Shader sweep = new SweepGradient(centerX, centerY, hues, null);
        Shader white = new RadialGradient(centerX, centerY, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(sweep, white, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, wheelPaint);
        double angle = Math.toRadians(hsv[0]);
        float distance = hsv[1] * radius;
        canvas.drawCircle(centerX + (float) (Math.cos(angle) * distance), centerY + (float) (Math.sin(angle) * distance),
                markerPaint.getStrokeWidth() * 2, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableWheelColorChange || !isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
                float dx = event.getX() - centerX;
                float dy = event.getY() - centerY;
                // the sweep starts at 3 o'clock and turns clockwise, as atan2 in screen coordinates
                float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
                if (hue < 0) hue += 360;
                float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
                hsv[0] = hue;
                hsv[1] = saturation;
                hsv[2] = 1f;
                color = Color.HSVToColor(hsv);
                invalidate();
                if (listener != null) listener.onColorChange(color);
                return true;
            default:
                return false;
        }
    }
}
