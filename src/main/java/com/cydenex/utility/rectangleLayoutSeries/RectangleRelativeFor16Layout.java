/*
 * Lets the user resize and drag a rectangle on a cell grid, snapping edges and moves to multiples
 * of 16 cells, and reports its bounds as 16-aligned cell indices. A host first supplies the
 * container size, the cell size and a vertical screen offset, after which every touch runs through
 * onTouch. A press in the bottom-right corner resizes, and moves after a long click in the same
 * gesture drag instead. onLongClick and ACTION_UP share the editMode and isScaleing flags, which
 * pick the mode. Deletion reaches the host through the callback, from the delete button or when a
 * gesture ends with a side under 100 px.
 */
package com.cydenex.utility.rectangleLayoutSeries;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydenex.mCamView2.R;

public class RectangleRelativeFor16Layout extends RelativeLayout
        implements View.OnLongClickListener, View.OnTouchListener
{
    /**
     * onRectangleLongClick gets the view passed to onLongClick. onDeleteClick gets this layout,
     * sent by the delete button or by a gesture that ends too small.
     */
    public interface RectangleRelativeLayoutCallback
    {
        void onRectangleLongClick(View view);

        void onDeleteClick(View seld);
    }

    private boolean isLandscape = false;
    private LayoutInflater mInflater;
    private ImageView deleteButton, scaleButton;
    /**
     * currentX and currentY hold the snapped finger position during a resize. currentWidth and
     * currentHeight hold the size last applied, which the end-cell getters use because getWidth()
     * and getHeight() only change after the next layout pass.
     */
    private int currentX, currentY, currentWidth, currentHeight;
    int containerWidth, containerHeight;
    /**
     * Pixel size of one grid cell, set by setContainerSize. Every snap and threshold divides or
     * multiplies by these values, so they must be set before any touch or getter call.
     */
    float oneGridWidth, oneGridHeight;

    /**
     * Top-left corner snapped to whole cells at press time. During a drag it is the running
     * position that is moved in steps and passed to setX/setY.
     */
    private int viewDownX;
    private int viewDownY;
    /**
     * Finger position at press time, reset after each drag step so the next step is measured from
     * there.
     */
    private int eventDownX;
    private int eventDownY;
    /**
     * Top-left corner snapped at press time: the fixed anchor that a resize stretches from.
     */
    private int startX;
    private int startY;
    private int rectanglegWidth;
    private int rectanglegHeight;
    /**
     * Pixel size of 16 cells. A drag steps only once the finger has moved more than this.
     */
    int oneGridWidthx16,oneGridHeightx16;
    /**
     * Set at press time when the touch lies outside the bottom-right corner region, which blocks
     * resizing for that gesture.
     */
    boolean inDontChange = false;

    /**
     * Set by a long click; turns moves into drags until ACTION_UP clears it.
     */
    boolean editMode;
    /**
     * Set on the first resize move, so a long click later in the same gesture cannot start a drag.
     */
    boolean isScaleing = false;

    public boolean isLandscape()
    {
        return isLandscape;
    }

    public void setLandscape(boolean landscape)
    {
        isLandscape = landscape;
    }

    public RectangleRelativeFor16Layout(Context context)
    {
        super(context);
        init(context);
    }

    public RectangleRelativeFor16Layout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);

    }

    public RectangleRelativeFor16Layout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public int getCurrentX0()
    {
        // Converts pixels to cells, then to the nearest multiple of 16. With 2.5 px cells and a
        // getX() of 90, the 36 cells become 32.
        return     roundToMultipleOf16(Math.round(getX() / oneGridWidth));   //horizontal start
    }

    public int getCurrentY0()
    {
            return     roundToMultipleOf16(Math.round(getY() / oneGridHeight));  //vertical start
    }

    public int getCurrentX1()
    {
        // Uses the stored width rather than getWidth(), so the result reflects a resize before
        // layout has run.
        return     roundToMultipleOf16(Math.round((getX() + currentWidth) / oneGridWidth));  //horizontal end
    }

    public int getCurrentY1()
    {
        // With 4 px cells and a 1000 px container (250 cells), a bottom edge at 1040 px is 260
        // cells. Stepping back gives 244, which snaps to 240. Without the step it would snap to
        // 256, past the container.
        if(getY() + currentHeight > containerHeight){
            // rectangle reaches past the container bottom: step back by 16 grid cells
            return     roundToMultipleOf16(Math.round((getY() + currentHeight) / oneGridHeight) - 16);

        }
        return     roundToMultipleOf16(Math.round((getY() + currentHeight) / oneGridHeight));  //vertical end

    }

    public int getCurrentWidth()
    {
        return currentWidth;
    }

    public void setCurrentWidth(int currentWidth)
    {
        this.currentWidth = currentWidth;
    }

    public int getCurrentHeight()
    {
        return currentHeight;
    }

    public void setCurrentHeight(int currentHeight)
    {
        this.currentHeight = currentHeight;
    }

    private void init(Context context)
    {
        mInflater = LayoutInflater.from(context);
        // Inflates the child layout into this view and finds both buttons. This view listens to
        // its own touches and long clicks.
        View view = mInflater.inflate(R.layout.rectangle_relativelayout, this, true);
        this.setOnLongClickListener(this);
        this.setOnTouchListener(this);
        deleteButton = (ImageView) view.findViewById(R.id.deleteButton);
        scaleButton = (ImageView) view.findViewById(R.id.scaleButton);
        // The delete button reports this layout, not the button itself, and does nothing while no
        // callback is set.
        deleteButton.setOnClickListener(v ->
        {
            if (callBack != null)
                callBack.onDeleteClick(RectangleRelativeFor16Layout.this);
        });
    }

    /**
     * Subtracted from raw screen Y in onTouch so y can be compared with getY(). The x value uses
     * raw screen X unchanged.
     */
    float containerLostY;

    /**
     * Halves round up: 23 gives 16, 24 gives 32 and -8 gives 0.
     */
    public int roundToMultipleOf16(int n) {
        //Round nearest 16
        return   (int) (16.0 * Math.round(n/16.0));
    }

    @Override
    public boolean onTouch(View view, final  MotionEvent event)
    {

        int x = (int) event.getRawX();
        int y = (int) (event.getRawY() - containerLostY);

        Log.i("alex","rectangleRelativeLayout setOnTouchListener:x =" + x + ",y=" + y);

        switch (event.getAction())
        {

            case MotionEvent.ACTION_DOWN:
                // Recomputed on every press from the current cell size; with 5 px cells this is 80
                // px.
                oneGridWidthx16 = Math.round(oneGridWidth*16);
                oneGridHeightx16 = Math.round(oneGridHeight*16);

                inDontChange = false;

                // Snaps the view's top-left to whole cells. The result is the drag origin and the
                // reference for the corner test below.
                viewDownX = Math.round(Math.round(getX() / oneGridWidth) * oneGridWidth);
                viewDownY = Math.round(Math.round(getY() / oneGridHeight) * oneGridHeight);
                eventDownX = x;
                eventDownY = y;
                Log.i("222","ACTION_DOWN : viewDownX = " + viewDownX + ",viewDownY = " + viewDownY);
                Log.i("222","ACTION_DOWN : eventDownX = " + eventDownX + ",eventDownY = " + eventDownY);

                if (!editMode)
                {
                    startX = (int) (Math.round(getX() / oneGridWidth) * oneGridWidth);
                    startY = (int) (Math.round(getY() / oneGridHeight) * oneGridHeight);

                    Log.i("111", "ACTION_DOWN: startx =" + startX + ",starty=" + startY);

                    int ggw = eventDownX - viewDownX;
                    int ggh = eventDownY - viewDownY;

                    Log.i("222", "ACTION_DOWN: this.getWidth() * 3 / 4 = " + getWidth() * 3 / 4 + " ,this.getHeight() * 2 / 3) = " + getHeight() * 3 / 4);
                    Log.i("222", "ACTION_DOWN: ggw = " + ggw + " ,ggh = " + ggh);

                    // Resizing needs the touch in the last quarter of both width and height. For a
                    // 400×200 view, offset (320,160) may resize, while (320,100) sets
                    // inDontChange.
                    if (getWidth() * 3 / 4 > ggw || getHeight() * 3 / 4 > ggh)//touch not near the bottom-right corner: no resizing
                    {
                        inDontChange = true;
                    }
                }

                // Returning false leaves the event unconsumed, so the view's own onTouchEvent
                // still runs and can detect the long click that enables dragging.
                return false;
            case MotionEvent.ACTION_MOVE:
                Log.i("333", "ACTION_MOVE!!!" + editMode);
                // While the buttons are hidden, moves neither resize nor drag.
                if (deleteButton.getVisibility() != View.VISIBLE) return false;

                if (!editMode)
                {
                    if (inDontChange)
                        return false;

                    isScaleing = true;
                    // Snaps the finger to a multiple of 16 cells and converts it back to pixels.
                    // The rectangle spans from this point to the fixed anchor.
                    currentX = (int) (roundToMultipleOf16(Math.round(x / oneGridWidth)) * oneGridWidth);
                    currentY = (int) (roundToMultipleOf16(Math.round(y / oneGridHeight)) * oneGridHeight);
                    Log.i("222", "ACTION_MOVE:currentX =" + currentX + ",currentY=" + currentY);

                    rectanglegWidth = Math.abs(currentX - startX);
                    rectanglegHeight = Math.abs(currentY - startY);

                    Log.i("111", "rectanglegWidth / Height =" + rectanglegWidth + " , " + rectanglegHeight);
                    // Finger right of the anchor: the left edge stays at startX, and the width is
                    // cut at the container's right edge.
                    if (currentX - startX >= 0)//向x轴正方向拉伸
                    {
                        this.setX(startX);
                        if (startX + rectanglegWidth >= containerWidth)
                            rectanglegWidth = containerWidth - startX;
                    } else//向X轴负方向拉伸
                    {
                        // Finger left of the anchor: the left edge follows the finger but stops at
                        // 0. At or beyond 0 the width becomes startX, so the rectangle still ends
                        // at the anchor.
                        if (currentX > 0)
                            this.setX(currentX);
                        else
                            this.setX(0);

                        if (currentX > 0)
                        {
                        }
                        else
                            rectanglegWidth = startX;

                    }
                    if (currentY - startY >= 0)//向y正方向拉伸
                    {
                        this.setY(startY);

                        // Container height rounded to 16 cells, in pixels, then stepped back 16
                        // cells if it overshoots. With 4 px cells and 1000 px, 250 cells round to
                        // 256 (1024 px), which is cut to 960.
                        int com = (int) (roundToMultipleOf16(Math.round(Math.abs(containerHeight) / oneGridHeight))*oneGridHeight);
                        if (com > containerHeight)
                            com = com-oneGridHeightx16;

                       // A bottom edge at or past the container is cut to this 16-aligned limit,
                       // which can lie above the container edge.
                       if (startY + rectanglegHeight >= containerHeight)
                           rectanglegHeight = com - startY;

                        this.setY(viewDownY);

                        eventDownY = y;
                    } else//向y负方向拉伸
                    {
                        // Finger above the anchor: the top follows the finger and stops at 0,
                        // where the height becomes startY.
                        if (currentY > 0)
                            this.setY(currentY);
                        else
                            this.setY(0);

                        if (currentY > 0)
                        {
                        }
                        else
                            rectanglegHeight = startY;
                    }
                    // Fresh params carry only the new size, and currentWidth/currentHeight mirror
                    // it for the end-cell getters.
                    LayoutParams lp = new LayoutParams(0, 0);
                    lp.width = rectanglegWidth;
                    lp.height = rectanglegHeight;
                    Log.i("111", "onDrawDone ->  lp.width = "+lp.width + " , lp.height="+lp.height);
                    this.setLayoutParams(lp);
                    this.setCurrentWidth(lp.width);
                    this.setCurrentHeight(lp.height);
                    return false;
                }
                else
                {

                    // Moves only past the 16-cell threshold, and in whole 16-cell steps. With 5 px
                    // cells a 130 px move is 26 cells, which rounds to 32, so the view shifts 160
                    // px.
                    if (x - eventDownX > 0)//向正方向拖拽
                    {

                        if (Math.abs(x - eventDownX) > oneGridWidthx16)
                        {
                            viewDownX += (int) (roundToMultipleOf16(Math.round(Math.abs(x - eventDownX) / oneGridWidth)) * oneGridWidth);
                            // Clamps the right edge to the container width truncated to whole
                            // cells. With 5 px cells and a 1003 px container, the edge stops at
                            // 1000.
                            if (viewDownX + getWidth() >= containerWidth)
                            {
                                int maxX = (int) ((int) (containerWidth / oneGridWidth) * oneGridWidth);
                                viewDownX = maxX - getWidth();
                            }
                            setX(viewDownX);

                            // Moves the reference to the finger, so any part of the move not used
                            // by the step is dropped.
                            eventDownX = x;
                        }

                    } else//向负方向拖拽
                    {
                        if (Math.abs(x - eventDownX) > oneGridWidthx16)
                        {

                            viewDownX -= (int) (roundToMultipleOf16(Math.round(Math.abs(x - eventDownX) / oneGridWidth)) * oneGridWidth);
                            // Left and top drags stop at 0.
                            if (viewDownX <= 0)
                                viewDownX = 0;
                            setX(viewDownX);
                            eventDownX = x;
                        }
                    }

                    if (y - eventDownY > 0)//向正方向拖拽
                    {
                        if (Math.abs(y - eventDownY) > oneGridHeightx16)
                        {
                            viewDownY += (int) (roundToMultipleOf16(Math.round(Math.abs(y - eventDownY) / oneGridHeight)) * oneGridHeight);
                            // The bottom limit is the same 16-aligned container height used when
                            // resizing.
                            int maxY = (int) (roundToMultipleOf16(Math.round(Math.abs(containerHeight) / oneGridHeight)) * oneGridHeight);
                            if (maxY > containerHeight)
                                maxY = maxY - oneGridHeightx16;
                            if (viewDownY + getHeight() >= maxY)
                                viewDownY = maxY - getHeight();
                            setY(viewDownY);
                            eventDownY = y;
                        }

                    } else//向负方向拖拽
                    {
                        if (Math.abs(y - eventDownY) > oneGridHeightx16)
                        {
                            viewDownY -= (int) (roundToMultipleOf16(Math.round(Math.abs(y - eventDownY) / oneGridHeight)) * oneGridHeight);
                            if (viewDownY <= 0)
                                viewDownY = 0;
                            setY(viewDownY);
                            eventDownY = y;
                        }
                    }

                    Log.i("alex","rectangleRelativeLayout viewDownX = " + viewDownX + ", viewDownY = " + viewDownY);
                }
                return false;


            case MotionEvent.ACTION_UP:
                editMode = false;
                isScaleing = false;

                // A side under 100 px counts as a delete request. getWidth() and getHeight()
                // reflect the last layout pass, not params set during this gesture.
                if (getHeight() < 100 || getWidth() < 100)
                {
                    callBack.onDeleteClick(this);
                }
                return false;

        }
        return false;

    }


    /**
     * Must run before any touch or getter, since every conversion divides by the cell sizes.
     */
    public void setContainerSize(int containerWidth, int containerHeight, float oneGridWidth, float oneGridHeight)
    {
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        this.oneGridWidth = oneGridWidth;
        this.oneGridHeight = oneGridHeight;
        Log.i("alex","rectangleRelativeLayout - oneGridWidth = " + oneGridWidth + ", oneGridHeight = " + oneGridHeight);
    }

    public void setContainerLostY(float containerLostY)
    {
        this.containerLostY = containerLostY;
    }


    /**
     * Receives long-click and delete notifications. The delete button and onLongClick skip it
     * while it is null.
     */
    public RectangleRelativeLayoutCallback callBack;

    public void setRectangleRelativeLayoutCallback(RectangleRelativeLayoutCallback callBack)
    {
        this.callBack = callBack;
    }


    @Override
    public boolean onLongClick(View view)
    {
        if (callBack != null)
            callBack.onRectangleLongClick(view);
        if (!isScaleing && !editMode)
            editMode = true;

        return true;
    }

    /**
     * Hiding the buttons also disables resizing and dragging, because ACTION_MOVE returns early
     * when the delete button is not visible.
     */
    public void setIsDeleteButtonShow(boolean isShowDeleteButton)
    {
        if (isShowDeleteButton)
        {
            deleteButton.setVisibility(VISIBLE);
            scaleButton.setVisibility(VISIBLE);
        } else
        {
            deleteButton.setVisibility(INVISIBLE);
            scaleButton.setVisibility(INVISIBLE);
        }
    }

}
