/*
 * Draws a 24-step hour ruler: 25 vertical ticks spread evenly from the left edge to the right
 * edge, with two-digit labels for hour 0 and every third hour up to 24 along the top. Both paints
 * share one color, white by default; setLineColor rebuilds them through init and redraws. Ticks
 * start at y 40 so the labels, drawn at baseline 25, stay above them.
 */
package com.selrivio.eric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FullScaleView extends View {

    /**
     * Exclusive loop bound, giving ticks for i 0 through 24.
     */
    private final int max=25;
    private final int min=0;
    private Paint mLinePaint;
    private Paint mTextPaint;
    /**
     * Single color used by both the tick paint and the label paint.
     */
    private int color= Color.WHITE;

    public FullScaleView(Context context) {
        super(context);
        init();
    }

    public FullScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FullScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Rebuilds both paints from color; runs from every constructor and again on each setLineColor.
     */
    private void init() {

        mLinePaint = new Paint();
        mLinePaint.setColor(this.color);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2);

        mTextPaint = new Paint();
        mTextPaint.setColor(this.color);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(1);

        mTextPaint.setTextSize(20);
    }

    public void setLineColor(int color) {
        this.color=color;
        // New paints pick up the new color; invalidate then repaints with them.
        init();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int setMeasureHeight(int measureSpec) {
        int specSize = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int spec = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case (MeasureSpec.AT_MOST):
                specSize = Math.min(Integer.MAX_VALUE, spec);
                break;
            case (MeasureSpec.EXACTLY):
                specSize = spec;
                break;
            case (MeasureSpec.UNSPECIFIED):
            default:
                specSize = Integer.MAX_VALUE;
        }
        return specSize;
    }

    private int setMeasureWidth(int measureSpec) {
        int specSize = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int spec = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case (MeasureSpec.AT_MOST):
                specSize = Math.min(Integer.MAX_VALUE, spec);
                break;
            case (MeasureSpec.EXACTLY):
                specSize = spec;
                break;
            case (MeasureSpec.UNSPECIFIED):
            default:
                specSize = Integer.MAX_VALUE;
        }
        return specSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width=getWidth();
        int height=getHeight();
        // Tick spacing, e.g. 480 px gives 20 px, so tick 24 lands exactly on the right edge.
        float distance=width/24.0f;
        int longLine=height/2;

        for(int i=min;i<max;i++) {
            // The line is always at x 0; the translate at the end of each pass moves the origin,
            // putting tick i at i * distance.
            canvas.drawLine(0, 40, 0, height, mLinePaint);
            if(i==0 || i==24) {
                String string=String.valueOf(i);
                // Zero-pads single digits, e.g. 3 becomes "03".
                if(i<10) string="0"+String.valueOf(i);
                if(string!=null) {
                    // "00" starts at the tick, "24" is shifted 21 px left so it ends near the
                    // right edge.
                    if(i==0) canvas.drawText(string, 0, 25, mTextPaint);
                    else if(i>1 && i<23) canvas.drawText(string, -12, 25, mTextPaint);
                    else if(i==24) canvas.drawText(string, -21, 25, mTextPaint);
                }
            } else if (i % 3 == 0){
                String string=String.valueOf(i);
                if(i<10) string="0"+String.valueOf(i);
                if(string!=null) {
                    // Hours 3 through 21 are drawn 12 px left of their tick to sit roughly
                    // centered over it.
                    if(i > 1 && i < 23) canvas.drawText(string, -12, 25, mTextPaint);
                    else if(i==24) canvas.drawText(string, -21, 25, mTextPaint);
                }
            }
            // Origin shift carries forward, so all drawing in the next pass is offset one step
            // further right.
            canvas.translate(distance, 0);
        }
    }

}
