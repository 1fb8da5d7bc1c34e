/*
 * Draws a 24-step hour ruler: 25 red ticks spread evenly across the view width, with white
 * two-digit labels for hour 0 and every third hour up to 24. Labels sit on the vertical middle of
 * the view and ticks run from three quarters of the height down to the bottom, so the two never
 * overlap. Colors are fixed in init; there is no setter for them.
 */
package com.selrivio.eric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ScaleView extends View {

    /**
     * Exclusive loop bound, giving ticks for i 0 through 24.
     */
    private final int max=25;
    private final int min=0;
    private Paint mLinePaint;
    private Paint mTextPaint;

    public ScaleView(Context context) {
        super(context);
        init();
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds a red tick paint and a white, size-20 label paint; every constructor calls it.
     */
    private void init() {
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.RED);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(1);

        mTextPaint.setTextSize(20);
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
        // Tick spacing, e.g. 480 px gives 20 px, placing tick 24 on the right edge.
        float distance=width/24.0f;
        // Computed in integer arithmetic before widening, e.g. height 101 gives 50.
        float longLine=height/2;

        for(int i=min;i<max;i++) {
            // Tick spans from 1.5 times longLine to the bottom, e.g. 75 to 100 for a 100 px view;
            // x stays 0 because the canvas is translated each pass.
            canvas.drawLine(0, longLine + (longLine / 2), 0, height, mLinePaint);
            if(i==0 || i==24) {
                String string=String.valueOf(i);
                // Zero-pads single digits, e.g. 6 becomes "06".
                if(i<10) string="0"+String.valueOf(i);
                if(string!=null) {
                    // Labels use longLine as baseline; "00" starts at its tick and "24" is shifted
                    // 21 px left to end near the right edge.
                    if(i==0) canvas.drawText(string, 0, longLine, mTextPaint);
                    else if(i>1 && i<23) canvas.drawText(string, -12, longLine, mTextPaint);
                    else if(i==24) canvas.drawText(string, -21, longLine, mTextPaint);
                }
            } else if (i % 3 == 0){
                String string=String.valueOf(i);
                if(i<10) string="0"+String.valueOf(i);
                if(string!=null) {
                    // Hours 3 through 21 are drawn 12 px left of their tick to sit roughly
                    // centered over it.
                    if(i > 1 && i < 23) canvas.drawText(string, -12, longLine, mTextPaint);
                    else if(i==24) canvas.drawText(string, -21, longLine, mTextPaint);
                }
            }
            // Origin shift accumulates, moving the next tick and label one step right.
            canvas.translate(distance, 0);
        }
    }

}
