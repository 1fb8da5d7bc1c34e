/*
 * Draws a day timeline: colored segments for each ProgressItem between 60 px side margins, "00:00"
 * and "24:00" above the ends, and at each boundary the next item's start time. Data comes through
 * inputTimelineData from a TimelineDataManager, which also supplies the value that the whole bar
 * width stands for. onDraw records every segment's start X in positionList, and onTouch reads that
 * list when the finger lifts to tell OnSelectItemListener which segment was tapped, so taps
 * resolve against the most recent draw. Boundary times alternate between the band above and the
 * band below the bars when segments are narrow, so neighbouring labels do not overlap. With no
 * data, a grey block with nullDataString is drawn and taps report -1.
 */
package com.selrivio.eric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.selrivio.eric.timelinelayout.R;

import java.util.ArrayList;

//自定義顯示長條圖View file
public class CustomTimelineLayout extends View implements View.OnTouchListener{

    /**
     * Log tag for the verbose width and time traces written in onDraw.
     */
    private final String TAG="CustomTimelineLayout";

    /**
     * Single receiver of tap results; onTouch skips reporting while it is null.
     */
    private OnSelectItemListener listener;

    /**
     * Filled in onDraw with each start pushed to the front, so index 0 holds the last segment's
     * start; onTouch walks it in that order.
     */
    private ArrayList<Integer> positionList =new ArrayList<>();       //儲存起點位置(X)，方便計算哪個區塊

    /**
     * Same list the manager returned; read only in onDraw.
     */
    private ArrayList<ProgressItem> mProgressItemsList;

    private TimelineDataManager manager;

    /**
     * Shared paint for all time labels; its color follows color_2 and its size follows textSize.
     */
    private Paint mTextPaint;               //text paint
    /**
     * Replaced by inputTimelineData with the manager's value and used as the divisor for segment
     * widths.
     */
    private int barMaxValue=100;
    private int textSize=20;
    /**
     * Time-label color, white until setTimeColor changes it.
     */
    private int color_2=Color.WHITE;
    private String nullDataString="Not set";

    public CustomTimelineLayout(Context context) {
        super(context);
        init();
    }

    public CustomTimelineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTimelineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height and width come from the parent's spec rather than the default measurement; they
        // differ only when the spec is UNSPECIFIED.
        int measureHeight = setMeasureHeight(heightMeasureSpec);
        int measureWidth = setMeasureWidth(widthMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);
    }
    private int setMeasureHeight(int measureSpec) {
        int specSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int spec = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case (MeasureSpec.AT_MOST):
                // Taking the min with Integer.MAX_VALUE always yields spec, so AT_MOST uses the
                // full bound offered.
                specSize = Math.min(Integer.MAX_VALUE, spec);
                break;
            case (MeasureSpec.EXACTLY):
                specSize = spec;
                break;
            case (MeasureSpec.UNSPECIFIED):
            default:
                // With no bound from the parent, the size offered in the spec is reported.
                specSize = spec;
        }
        return specSize;
    }
    private int setMeasureWidth(int measureSpec) {
        int specSize;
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
                // With no bound, the width reported is Integer.MAX_VALUE rather than the spec
                // size.
                specSize = Integer.MAX_VALUE;
        }
        return specSize;
    }

    //get timeline data
    public void inputTimelineData(TimelineDataManager data){
        // The manager, its item list and its maximum are read once here; invalidate then schedules
        // onDraw with them.
        manager=data;
        mProgressItemsList=data.getItemArrayList();
        barMaxValue=data.getPercentMaxValue();
        invalidate();
    }

    //callable interface center
    public interface OnSelectItemListener {
        /**
         * position is the tapped segment's index in the item list, or -1 when no segments were
         * drawn.
         */
        void onItemClick(int position);
    }

    public void setItemClickListener(OnSelectItemListener listener){
        // Replaces any earlier listener; passing null stops callbacks.
        this.listener=listener;
    }

    //set progress max value.
    public void setBarMaxValue(int barMaxValue) {
        if(barMaxValue>0) {
            this.barMaxValue = barMaxValue;
        }
    }

    public void setTextSize(int size) {
        if(size>0) {
            // textSize also sets the top and bottom bands reserved for time labels in onDraw.
            this.textSize = size;
            // The shared paint is updated at once so the next onDraw sizes labels and bands
            // consistently.
            mTextPaint.setTextSize(size);
            invalidate();
        }
    }

    //set 'Not set' string
    public void setNullDataString(String string) {
        if(string!=null) this.nullDataString = string;
    }

    public void setTimeColor(int color){
        this.color_2=color;
        // Guards the paint in case it is not built yet; init normally creates it in every
        // constructor.
        if(this.mTextPaint!=null) mTextPaint.setColor(this.color_2);
        invalidate();
    }

    /**
     * Builds the centered time-label paint and registers this view as its own touch listener;
     * every constructor calls it.
     */
    private void init() {
        mTextPaint = new Paint();
        mTextPaint.setColor(this.color_2);
        mTextPaint.setAntiAlias(true);  //抗鋸齒
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setStrokeWidth(1);

        mTextPaint.setTextSize(textSize);

        this.setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width=getWidth();
        // Height without the bottom label band, e.g. a 200 px view with textSize 20 gives 170.
        int height=getHeight()-textSize-10;
        // Usable bar width between the two 60 px margins, e.g. 720 px gives 600 and bonusWidth 25.
        float totalWidth=width-120;
        float bonusWidth=totalWidth/24;

        // Cleared every draw so starts from earlier data never match a tap; the placeholder branch
        // leaves it empty, which makes taps report -1.
        positionList.clear();                           //列表內容清空

        if(mProgressItemsList!=null && mProgressItemsList.size()>0){
            // First segment starts at the 60 px left margin where "00:00" is drawn.
            int Xend=60;
            // Baseline y of every label in the top band.
            int gap=25;
            // True when the previous boundary time went to the top band; a false value forces the
            // next one back to the top.
            boolean flag = true;
            String time="00:00";

            canvas.drawText(time, 60,gap,mTextPaint); //add timeline "00:00"
            // width now marks the right margin: "24:00" is centered there and the last segment
            // ends there.
            width=width-60;

            canvas.drawText("24:00", width,gap,mTextPaint); //add timeline "24:00"

            // Threshold width, twice bonusWidth, e.g. 50 px, deciding both label shrinking and
            // which band a boundary time goes to.
            float avagWidth=bonusWidth*2;
            Log.v(TAG,"avagWidth:"+avagWidth);

            for (int i=0;i<mProgressItemsList.size();i++){
                ProgressItem i_progressItem=mProgressItemsList.get(i);

                //draw bar
                Paint paint = new Paint();
                paint.setColor(getResources().getColor(i_progressItem.getColor()));
                // Share of totalWidth, truncated, e.g. value 25 of max 100 over 600 px gives 150
                // px.
                int progressBarWidth =(int) (i_progressItem.getProgressPercentValue() * totalWidth/barMaxValue);

                int Xstart = Xend;
                Xend = Xend + progressBarWidth;
                // Last segment is stretched to the right margin so the bars always end exactly
                // under "24:00".
                if(i==mProgressItemsList.size()-1) {
                    Xend = width;
                }

                //每個區塊起點放入列表
                positionList.add(0,Xstart);

                // Bars sit between the two label bands, e.g. a 200 px view with textSize 20 gives
                // y 30 to 140.
                RectF rect = new RectF(Xstart, textSize + 10, Xend, height-textSize-10);
                canvas.drawRoundRect(rect,0,0,paint);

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

                if(i==mProgressItemsList.size()-1){
                    // The stretched width Xend - Xstart is tested, so rounding slack added to the
                    // last segment counts toward fitting its label.
                    if((bonusWidth*2)<Xend-Xstart){
                        canvas.drawText(i_progressItem.getTextString(),rect.centerX(),baseline,text_paint);
                    }
                    else {
                        // Text size becomes the width divided by character count in integer
                        // arithmetic, e.g. 40 px and 5 characters give 8.
                        text_paint.setTextSize(((Xend-Xstart) / i_progressItem.getTextString().length()));
                        fontMetrics = text_paint.getFontMetrics();
                        distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                        baseline = rect.centerY() + distance;
                        canvas.drawText(i_progressItem.getTextString(),rect.centerX(),baseline,text_paint);
                    }
                }
                else {
                    // Middle segments keep the 30 px label only when strictly wider than
                    // avagWidth.
                    if(progressBarWidth>avagWidth)
                        canvas.drawText(i_progressItem.getTextString(),rect.centerX(),baseline,text_paint);
                    else {
                        // Same integer shrink using the segment's own width, e.g. 30 px and 6
                        // characters give size 5.
                        text_paint.setTextSize((progressBarWidth/i_progressItem.getTextString().length()));
                        fontMetrics = text_paint.getFontMetrics();
                        distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                        baseline = rect.centerY() + distance;
                        canvas.drawText(i_progressItem.getTextString(),rect.centerX(),baseline,text_paint);
                    }

                }

                //draw time of the bar finish it.
                if((i+1)<mProgressItemsList.size()){
                    ProgressItem t_progressItem=mProgressItemsList.get(i+1);
                    // The boundary at this segment's end is labelled with the following item's
                    // hour and minute.
                    int hour=t_progressItem.getHour();
                    int minute=t_progressItem.getMin();
                    String  showTime="";
                    // Hour and minute are zero-padded to two digits, e.g. hour 7 and minute 5 give
                    // "07:05".
                    if(hour<10) showTime=showTime+"0"+String.valueOf(hour)+":";
                    else showTime=showTime+String.valueOf(hour)+":";
                    if(minute<10) showTime=showTime+"0"+String.valueOf(minute);
                    else showTime=showTime+String.valueOf(minute);
                    Log.v(TAG,"showTime:"+showTime);
                    if(i<mProgressItemsList.size()){
                        // Wide segments put the time on top; a narrow one goes to the bottom band
                        // only if the previous time was on top. Example with avagWidth 50 and
                        // widths 30, 30: first boundary goes below, second goes above.
                        if(progressBarWidth>=avagWidth || !flag) {
                            canvas.drawText(showTime, Xend,gap,mTextPaint);
                            flag = true;
                        }
                        else {
                                // Bottom-band baseline, e.g. 160 in a 200 px view with textSize
                                // 20.
                                canvas.drawText(showTime, Xend,getHeight()-textSize-20,mTextPaint);
                                flag = false;
                        }
                    }
                }
            }
        }
        else {
            //draw a rectangle to represents no any data.
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.timelinegrey));
            // Placeholder spans the same area the bars would, between the margins and the bands;
            // only "00:00" is drawn with it.
            RectF rect=new RectF(60,textSize+10,width-60,height-textSize-10);

            String time="00:00";
            canvas.drawText(time, 60,25,mTextPaint);  //add timeline "00:00"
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
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN and MOVE are consumed so the same gesture's UP is delivered here.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                return true;

            case MotionEvent.ACTION_MOVE:
                return true;

            case MotionEvent.ACTION_UP:
                if(this.listener !=null){
                    if(positionList.size()>0){
                        // count starts at the last index because positionList holds starts in
                        // reverse; the first start at or left of the touch X is the hit. Example:
                        // starts 60, 210, 400 stored as [400, 210, 60]; x 300 fails 400, matches
                        // 210 and reports 1. A tap left of 60 matches nothing and reports nothing.
                        int count=positionList.size()-1;
                        for (Integer item : positionList) {
                            if(event.getX()>=item){
                                //掃到第幾個區塊
                                listener.onItemClick(count);
                                break;
                            }
                            count--;
                        }
                    }
                    else {
                        // No segments were recorded, either because the placeholder was drawn or
                        // onDraw has not run yet.
                        listener.onItemClick(-1);
                    }
                }
                return true;
        }
        // Other actions are not consumed.
        return false;
    }
}
