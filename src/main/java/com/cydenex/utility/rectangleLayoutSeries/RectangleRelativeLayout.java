/*
 * Lets the user resize and drag a rectangle on a cell grid, snapping edges and moves to whole
 * cells, and reports its bounds as cell indices. A host first supplies the container size, the
 * cell size and a vertical screen offset, after which every touch runs through onTouch. A press in
 * the bottom-right corner resizes, and moves after a long click in the same gesture drag.
 * onLongClick and ACTION_UP share the editMode and isScaleing flags, which pick the mode. The
 * callback hears long clicks and deletion, sent by the delete button or by a gesture that ends
 * with a side under 100 px.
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

public class RectangleRelativeLayout extends RelativeLayout
        implements View.OnLongClickListener, View.OnTouchListener
{
    /**
     * onRectangleLongClick gets the view passed to onLongClick. onDeleteClick gets this layout.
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
     * currentWidth and currentHeight hold the size last applied by a resize. The end-cell getters
     * read them because getWidth() and getHeight() change only after layout.
     */
    private int currentX, currentY, currentWidth, currentHeight;
    int containerWidth, containerHeight;
    /**
     * Pixel size of one cell from setContainerSize. All snapping divides by these values, so they
     * must be set before touches or getter calls.
     */
    float oneGridWidth, oneGridHeight;

    /**
     * Snapped top-left at press time, then the running position during a drag.
     */
    private int viewDownX;
    private int viewDownY;
    /**
     * Finger position at press time, reset after each drag step.
     */
    private int eventDownX;
    private int eventDownY;
    /**
     * Snapped top-left at press time, the anchor that a resize stretches from.
     */
    private int startX;
    private int startY;
    private int rectanglegWidth;
    private int rectanglegHeight;

    /**
     * Set when the press lies outside the bottom-right corner region, blocking resizing for that
     * gesture.
     */
    boolean inDontChange = false;

    /**
     * Set by a long click so moves drag the view; cleared on ACTION_UP.
     */
    boolean editMode;
    /**
     * Set once resizing starts, so a later long click in the gesture cannot start a drag.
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

    public RectangleRelativeLayout(Context context)
    {
        super(context);
        init(context);
    }

    public RectangleRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);

    }

    public RectangleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public int getCurrentX0()
    {
        // Pixel position divided by cell size and rounded: with 2.5 px cells, a getX() of 101
        // gives cell 40.
        return Math.round(getX() / oneGridWidth);   //horizontal start
    }

    public int getCurrentY0()
    {
        return Math.round(getY() / oneGridHeight);  //vertical start
    }

    public int getCurrentX1()
    {
        // Uses the stored width so a resize is reflected before layout runs.
        return Math.round((getX() + currentWidth) / oneGridWidth);  //horizontal end
    }

    public int getCurrentY1()
    {
        return Math.round((getY() + currentHeight) / oneGridHeight);  //vertical end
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
        // Inflates the child layout into this view; this view handles its own touches and long
        // clicks.
        View view = mInflater.inflate(R.layout.rectangle_relativelayout, this, true);
        this.setOnLongClickListener(this);
        this.setOnTouchListener(this);
        deleteButton = (ImageView) view.findViewById(R.id.deleteButton);
        scaleButton = (ImageView) view.findViewById(R.id.scaleButton);
        // Reports this layout, not the button, and does nothing without a callback.
        deleteButton.setOnClickListener(v ->
        {
            if (callBack != null)
                callBack.onDeleteClick(RectangleRelativeLayout.this);
        });
    }

    /**
     * Subtracted from raw screen Y so touches compare with getY(); X is used raw.
     */
    float containerLostY;

    @Override
    public boolean onTouch(View view, final  MotionEvent event)
    {

        int x = (int) event.getRawX();
        int y = (int) (event.getRawY() - containerLostY);

        Log.i("alex","rectangleRelativeLayout setOnTouchListener:x =" + x + ",y=" + y);

        switch (event.getAction())
        {

            case MotionEvent.ACTION_DOWN:

                inDontChange = false;

                // Truncating cast after snapping: with 2.5 px cells and a getX() of 101, this is
                // 40 cells, or 100 px.
                viewDownX = (int) (Math.round(getX() / oneGridWidth) * oneGridWidth);
                viewDownY = (int) (Math.round(getY() / oneGridHeight) * oneGridHeight);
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

                    // Resizing needs the press in the last quarter of both width and height. On a
                    // 400×200 view, offset (320,160) qualifies, but (100,160) does not.
                    if (getWidth() * 3 / 4 > ggw || getHeight() * 3 / 4 > ggh)//touch not near the bottom-right corner: no resizing
                    {
                        inDontChange = true;
                    }
                }

                // False leaves the event unconsumed, so the view's onTouchEvent still detects the
                // long click.
                return false;
            case MotionEvent.ACTION_MOVE:
                Log.i("333", "ACTION_MOVE!!!" + editMode);
                // Hidden buttons mean moves do nothing.
                if (deleteButton.getVisibility() != View.VISIBLE) return false;

                if (!editMode)
                {
                    if (inDontChange)
                        return false;

                    isScaleing = true;
                    // Snaps the finger to the nearest cell, in pixels.
                    currentX = (int) (Math.round(x / oneGridWidth) * oneGridWidth);
                    currentY = (int) (Math.round(y / oneGridHeight) * oneGridHeight);
                    Log.i("222", "ACTION_MOVE:currentX =" + currentX + ",currentY=" + currentY);

                    rectanglegWidth = Math.abs(currentX - startX);
                    rectanglegHeight = Math.abs(currentY - startY);

                    Log.i("111", "rectanglegWidth / Height =" + rectanglegWidth + " , " + rectanglegHeight);
                    // Rightward: the left edge stays at startX, and the width is cut at the
                    // container's right edge.
                    if (currentX - startX >= 0)//向x轴正方向拉伸
                    {
                        this.setX(startX);
                        if (startX + rectanglegWidth >= containerWidth)
                            rectanglegWidth = containerWidth - startX;
                    } else//向X轴负方向拉伸
                    {
                        // Leftward: the left edge follows the finger but stops at 0, where the
                        // width becomes startX.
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

                        // The bottom edge is cut at the container height itself.
                        if (startY + rectanglegHeight >= containerHeight)
                            rectanglegHeight = containerHeight - startY;
                    } else//向y负方向拉伸
                    {
                        // Upward: the top follows the finger and stops at 0, where the height
                        // becomes startY.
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
                    // New params carry only the size; the stored width and height mirror them for
                    // the getters.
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
                    // Drag steps happen past one cell of movement, in whole cells. With 5 px cells
                    // a 13 px move is 2.6 cells, which rounds to 3, so the view shifts 15 px.
                    if (x - eventDownX > 0)//向正方向拖拽
                    {

                        if (Math.abs(x - eventDownX) > oneGridWidth)
                        {
                            viewDownX += (int) (Math.round(Math.abs(x - eventDownX) / oneGridWidth) * oneGridWidth);
                            if (viewDownX + getWidth() >= containerWidth)
                            {
                                // The right edge stops at the container width truncated to whole
                                // cells: 1000 for a 1003 px container with 5 px cells.
                                int maxX = (int) ((int) (containerWidth / oneGridWidth) * oneGridWidth);
                                viewDownX = maxX - getWidth();
                            }
                            setX(viewDownX);

                            // Moves the reference to the finger; the unused remainder of the move
                            // is dropped.
                            eventDownX = x;
                        }

                    } else//向负方向拖拽
                    {
                        if (Math.abs(x - eventDownX) > oneGridWidth)
                        {

                            viewDownX -= (int) (Math.round(Math.abs(x - eventDownX) / oneGridWidth) * oneGridWidth);
                            // Drags stop at 0 on the left and top.
                            if (viewDownX <= 0)
                                viewDownX = 0;
                            setX(viewDownX);
                            eventDownX = x;
                        }
                    }

                    if (y - eventDownY > 0)//向正方向拖拽
                    {
                        if (Math.abs(y - eventDownY) > oneGridHeight)
                        {
                            viewDownY += (int) (Math.round(Math.abs(y - eventDownY) / oneGridHeight) * oneGridHeight);
                            // The bottom edge stops at the container height.
                            if (viewDownY + getHeight() >= containerHeight)
                                viewDownY = containerHeight - getHeight();
                            setY(viewDownY);
                            eventDownY = y;
                        }

                    } else//向负方向拖拽
                    {
                        if (Math.abs(y - eventDownY) > oneGridHeight)
                        {
                            viewDownY -= (int) (Math.round(Math.abs(y - eventDownY) / oneGridHeight) * oneGridHeight);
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

                // A side under 100 px after the gesture counts as a delete request. The sizes come
                // from the last layout pass.
                if (getHeight() < 100 || getWidth() < 100)
                {
                    callBack.onDeleteClick(this);
                }
                return false;

        }
        return false;

    }


    /**
     * Call before any touch or getter.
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
     * Null until set; the delete button and onLongClick skip it then.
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
     * Hiding the buttons also stops resizing and dragging, since ACTION_MOVE checks the delete
     * button's visibility.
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
