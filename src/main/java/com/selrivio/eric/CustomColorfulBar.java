/*
 * Paints one horizontal strip split into colored segments, one per ProgressItem, laid left to
 * right across the full view width, with each segment's text centered inside it. inputTimelineData
 * supplies the list and setBarMaxValue the value that spans the whole width; onDraw reads both.
 * When the list is null or empty, the whole view is instead filled grey with nullDataString
 * centered on it.
 */
package com.selrivio.eric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selrivio.eric.timelinelayout.R;

import java.util.ArrayList;

//自定義顯示長條圖View file
public class CustomColorfulBar extends View {

    /**
     * Held by reference as passed in; null or empty makes onDraw draw the grey placeholder instead
     * of segments.
     */
    private ArrayList<ProgressItem> mProgressItemsList;
    /**
     * Text shown in the placeholder; setNullDataString keeps the old value when given null.
     */
    private String nullDataString="Not set";
    /**
     * Divisor for segment widths; setBarMaxValue accepts only positive values, so a zero divisor
     * never comes from it.
     */
    private int barMaxValue=100;

    public CustomColorfulBar(Context context) {
        super(context);
    }

    public CustomColorfulBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomColorfulBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //setting bar MaxValue
    public void setBarMaxValue(int barMaxValue) {
        // Zero or negative input is ignored and the previous maximum stays in effect.
        if(barMaxValue>0) {
            this.barMaxValue = barMaxValue;
        }
    }

    //get timeline data
    public void inputTimelineData(ArrayList<ProgressItem> data){
        // Only stores the reference; this method does not request a redraw, so the new data
        // appears on the next onDraw.
        mProgressItemsList=data;
    }

    public void setNullDataString(String string) {
        if(string!=null) this.nullDataString = string;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width=getWidth();
        int height=getHeight();
        // One twenty-fourth of the width less 120 px, e.g. 600 px gives 20; a segment must be
        // wider than twice this (40 px) to keep the full 30 px label.
        float bonusWidth=(width-120)/24.0f;

        if(mProgressItemsList!=null && mProgressItemsList.size()>0){
            // Right edge of the previous segment, so each new segment starts where the last one
            // ended, beginning at x 0.
            int Xend=0;

            for (int i=0;i<mProgressItemsList.size();i++){
                ProgressItem i_progressItem=mProgressItemsList.get(i);

                //draw bar
                Paint paint = new Paint();
                paint.setColor(getResources().getColor(i_progressItem.getColor()));
                // Share of the full width, truncated to int, e.g. value 25 with max 100 on 600 px
                // gives 150 px.
                int progressBarWidth =(int) (i_progressItem.getProgressPercentValue() * width/barMaxValue);

                int Xstart = Xend;
                Xend = Xend + progressBarWidth;
                // The last segment always reaches the right edge, absorbing truncation losses and
                // any total that differs from barMaxValue.
                if(i==mProgressItemsList.size()-1) {
                    Xend = width;
                }

                RectF rect = new RectF(Xstart, 0, Xend, height);
                canvas.drawRoundRect(rect,0,0,paint);

                //draw text
                Paint text_paint = new Paint();
                text_paint.setColor(getResources().getColor(R.color.timelinetextColor));
                text_paint.setStrokeWidth(8);
                text_paint.setTextSize(30);
                text_paint.setAntiAlias(true);
                text_paint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fontMetrics = text_paint.getFontMetrics();
                // Half the font height minus its bottom; adding it to the rect's vertical center
                // places the baseline so the text is vertically centered.
                float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                float baseline = rect.centerY() + distance;

                if(i==mProgressItemsList.size()-1){
                    // For the last bar the test uses width - Xstart, its full width after
                    // stretching it to the edge.
                    if((bonusWidth*2)<width-Xstart){
                        canvas.drawText(i_progressItem.getTextString(),rect.centerX(),baseline,text_paint);
                    }
                    else {
                        // Text size becomes the available width divided by character count in
                        // integer arithmetic, e.g. 30 px and 4 characters give size 7, so the
                        // label roughly fits.
                        text_paint.setTextSize(((width-Xstart) / i_progressItem.getTextString().length()));
                        fontMetrics = text_paint.getFontMetrics();
                        distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                        baseline = rect.centerY() + distance;
                        canvas.drawText(i_progressItem.getTextString(),rect.centerX(),baseline,text_paint);
                    }
                }
                else {
                    // Middle segments compare their own computed width against the same threshold
                    // used for the last one.
                    if(progressBarWidth>(bonusWidth*2))
                        canvas.drawText(i_progressItem.getTextString(),rect.centerX(),baseline,text_paint);
                    else {
                        // Same integer shrink as for the last segment but using progressBarWidth,
                        // e.g. 25 px and 5 characters give size 5.
                        text_paint.setTextSize((progressBarWidth/i_progressItem.getTextString().length()));
                        fontMetrics = text_paint.getFontMetrics();
                        distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                        baseline = rect.centerY() + distance;
                        canvas.drawText(i_progressItem.getTextString(),rect.centerX(),baseline,text_paint);
                    }

                }

            }

        }
        else {
            //draw a rectangle to represents no any data.
            Paint paint = new Paint();
            // Placeholder covers the whole view, unlike the segments' rounded rects with zero
            // radius.
            paint.setColor(getResources().getColor(R.color.timelinegrey));
            RectF rect=new RectF(0,0,width,height);
            canvas.drawRect(rect,paint);

            //draw text
            Paint text_paint = new Paint();
            text_paint.setColor(getResources().getColor(R.color.timelinetextColor));
            text_paint.setStrokeWidth(8);
            text_paint.setTextSize(30);
            text_paint.setAntiAlias(true);
            text_paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = text_paint.getFontMetrics();
            float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float baseline = rect.centerY() + distance;
            canvas.drawText(nullDataString,rect.centerX(),baseline,text_paint);
        }
        setThumbGone();
        setBarGone();
    }

    private void setThumbGone() {
    }

    private void setBarGone() {
    }

}
