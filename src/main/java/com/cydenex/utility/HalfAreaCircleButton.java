/*
 * A button that measures itself at half the size its parent offers and reacts only to touches
 * inside a circle centred on the view. onMeasure gives the width spec to measureWidth, which
 * stores its result in the width field. It then gives the height spec to measureHeight, which
 * falls back to that stored width, so the width must be measured first.
 */
package com.cydenex.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

public class HalfAreaCircleButton extends AppCompatButton {

    /**
     * Last result of measureWidth; measureHeight reads it to make the view square when the height
     * isn't exact.
     */
    private int width;

    public HalfAreaCircleButton(Context context) {
        super(context);
    }

    public HalfAreaCircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfAreaCircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Integer division happens before the float conversion, so a 201 px width gives a centre
        // of 100.0.
        float centerX = getWidth()/2; // center X-Coord of your view
        float centerY = getHeight()/2; // center Y-Coord of your view
        float x = event.getX();
        float y = event.getY();

        // The radius is half the width even when the height differs. In a 200x200 view a touch at
        // (180,180) gives 80²+80² = 12800, which is not under 10000, so the touch is refused.
        if(Math.pow(x - centerX, 2)+ Math.pow(y - centerY, 2) < Math.pow(centerX, 2)){
            Log.d("HalfSquareButton", "Inside Circle");
            return super.onTouchEvent(event);
        }else{
            Log.d("HalfSquareButton", "Outside Circle");
            // A press that slides outside the circle loses its pressed highlight here.
            setPressed(false);
            return false;
        }

    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Every mode gives half the spec size, and at AT_MOST the min never lowers it, so an exact
        // 300 px width measures 150.
        if (specMode == MeasureSpec.EXACTLY )
            width = specSize/2;
        else
        {
            width = specSize/2;

            if (specMode == MeasureSpec.AT_MOST )
            {
                width = Math.min(width,specSize);
            }
        }
        return width;
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // An exact height is halved. Otherwise the height copies the stored width, capped at an
        // AT_MOST size, so a width of 200 under AT_MOST 150 gives 150.
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize/2;
        } else {
            int result = width;
            if (specMode == MeasureSpec.AT_MOST ) {
                result = Math.min(result, specSize);
            }
            return result;
        }

    }

}
