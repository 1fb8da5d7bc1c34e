/*
 * Lets the user drag out rectangles on a grid, each added as a RectangleRelativeLayout child. A
 * touch DOWN creates a zero-size child and adds it to both the view tree and
 * rectangleRelativeLayoutArrayList. Each MOVE snaps the finger to the nearest grid line and
 * resizes the child inside the container. UP keeps the child or removes it again. Rectangles can
 * also be built from grid coordinates, and rescaled when the container size changes with
 * orientation. Children report long-clicks and delete taps back through the callback interface.
 * setinitData must run before any touch or createRectangleLayout, since both use the grid cell
 * size it computes.
 */
package com.cydenex.utility.rectangleLayoutSeries;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ContainerRectangleRelativeLayout extends RelativeLayout implements View.OnTouchListener, RectangleRelativeLayout.RectangleRelativeLayoutCallback {

    public ContainerRectangleRelativeLayout(Context context) {
        super(context);
        init();
    }

    public ContainerRectangleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContainerRectangleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The UP check runs after the new rectangle is already in the list, so this is the largest
     * number of rectangles that can be kept; with 4, a fifth drawn rectangle is removed on UP.
     */
    public void setMaxRectangleCount(int maxRectangleCount) {
        this.maxRectangleCount = maxRectangleCount;
    }

    private String TAG = "ContainerRectangleRelativeLayout";

    private LayoutInflater mInflater;
    private RectangleRelativeLayout newRectangleRelativeLayout;
    /**
     * Holds the same rectangles that are children of this layout, in creation order, and stays in
     * step with addView and removeView. The fragment reads it by index to save and compare.
     */
    public ArrayList<RectangleRelativeLayout> rectangleRelativeLayoutArrayList;

    float containerLostY; //Y軸扣掉其他UI的數值,換回真正的Y座標點

    /**
     * startX/startY is the snapped corner where the drag began; currentX/currentY is the latest
     * snapped finger position, which may lie outside the container.
     */
    private int startX, startY, currentX, currentY;

    private int rectanglegWidth, rectanglegHeight;
    /**
     * Shared by DOWN, MOVE and UP for the rectangle being drawn; UP reads its width and height as
     * the final size to store.
     */
    private RelativeLayout.LayoutParams lp;
    private void init()
    {
        rectangleRelativeLayoutArrayList = new ArrayList<>();

        setOnTouchListener(this);
    }



    float oneGridWidth; //容器上一格的寬度
    float oneGridHeight; //容器上一格的高度
    private int cameraGridWidth = 80; //攝影機的判隔格數
    private int cameraGridHeight = 56; // 同上

    /**
     * Grid counts take effect only at the next setinitData, which derives the cell size from them.
     */
    public void setCameraGridWidth(int cameraGridWidth) {
        this.cameraGridWidth = cameraGridWidth;
    }

    public void setCameraGridHeight(int cameraGridHeight) {
        this.cameraGridHeight = cameraGridHeight;
    }

    public void setinitData(float containerWidth, float containerHeight)
    {
        // Example: a container 800 px wide with 80 cells gives 10 px per cell.
        this.oneGridWidth =  containerWidth / (float)cameraGridWidth;
        this.oneGridHeight = containerHeight / (float)cameraGridHeight;
        Log.i(TAG, "ContainerRectangleRelativeLayout setinitData() ->  oneGridWidth = "  + oneGridWidth +" , oneGridHeight=" + oneGridHeight);
    }

    public void setContainerLostY(float ContainerLostY)
    {
        this.containerLostY = ContainerLostY;
    }

    /**
     * Minimum width and height in pixels that a hand-drawn rectangle needs to survive ACTION_UP.
     */
    private final int defaultMinSize = 100;
    private int maxRectangleCount = 4; //最多可以畫的數量

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Starting a new drag hides the delete buttons that a long-click showed on every
            // rectangle.
            setIsDeleteButtonShow(false);
            /**
             * startX, startY 都會移動到最接近的格子上面
             * **/
            newRectangleRelativeLayout = new RectangleRelativeLayout(getContext());
            newRectangleRelativeLayout.setContainerSize(getWidth(), getHeight(), oneGridWidth, oneGridHeight);
            newRectangleRelativeLayout.setContainerLostY(containerLostY);
            newRectangleRelativeLayout.setRectangleRelativeLayoutCallback(this);
            // Zero-size params keep the new rectangle invisible until the first MOVE gives it a
            // size.
            lp = new RelativeLayout.LayoutParams(0, 0);
            newRectangleRelativeLayout.setLayoutParams(lp);
            addView(newRectangleRelativeLayout);

            // Snaps to the nearest grid line: with 10 px cells a touch at x 57 gives round(5.7) =
            // 6, so startX = 60.
            startX = (int) (Math.round(touchX / oneGridWidth) * oneGridWidth);
            startY = (int) (Math.round(touchY / oneGridHeight) * oneGridHeight);
            newRectangleRelativeLayout.setX(startX);
            newRectangleRelativeLayout.setY(startY);

            Log.i(TAG, "ACTION_DOWN: startx =" + startX + ", starty =" + startY);
            // Added at once so the list matches the children; UP or CANCEL takes it out again if
            // it is rejected.
            rectangleRelativeLayoutArrayList.add(newRectangleRelativeLayout);

        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            currentX = (int) (Math.round(touchX / oneGridWidth) * oneGridWidth);
            currentY = (int) (Math.round(touchY / oneGridHeight) * oneGridHeight);
            Log.i(TAG, "ACTION_MOVE:currentX = " + currentX + ", currentY= " + currentY);

            rectanglegWidth = Math.abs(currentX - startX);
            rectanglegHeight = Math.abs(currentY - startY);

            Log.i(TAG, "rectanglegWidth , Height =" + rectanglegWidth + " , " + rectanglegHeight);

            // Dragging right: the left edge stays at startX and the width is cut at the container
            // edge. With width 800, startX 700 and currentX 850, the width of 150 becomes 100.
            if (currentX - startX >= 0) {
                newRectangleRelativeLayout.setX(startX);
                if (startX + rectanglegWidth >= getWidth()) {
                    rectanglegWidth = getWidth() - startX;
                }

            } else {
                // Dragging left: the left edge follows the finger but not past 0. Once the finger
                // reaches 0 or beyond, the rectangle spans 0..startX. With startX 300 and currentX
                // -20, x becomes 0 and the width 300.
                if (currentX > 0) {
                    newRectangleRelativeLayout.setX(currentX);
                } else {
                    newRectangleRelativeLayout.setX(0);
                }
                if (currentX <= 0) {
                    rectanglegWidth = startX;
                }
            }

            // Same rules as the X axis, using the container height and startY.
            if (currentY - startY >= 0) {
                newRectangleRelativeLayout.setY(startY);
                if (startY + rectanglegHeight >= getHeight()) {
                    rectanglegHeight = getHeight() - startY;
                }

            } else {
                if (currentY > 0) {
                    newRectangleRelativeLayout.setY(currentY);
                } else {
                    newRectangleRelativeLayout.setY(0);
                }
                if (currentY <= 0) {
                    rectanglegHeight = startY;
                }
            }


            lp.width = rectanglegWidth;
            lp.height = rectanglegHeight;

            Log.i(TAG, "onDrawDone -> lp.width = " + lp.width + " , lp.height=" + lp.height);


            // lp is already the view's params object. Setting it again makes the view lay out with
            // the new size.
            newRectangleRelativeLayout.setLayoutParams(lp);


        }
        if (event.getAction() == MotionEvent.ACTION_UP) { //UP要檢查
            //檢查框框是否小於最小尺寸,或是超過最大數量,若是,則不畫...(也就是remove自己)
            if(newRectangleRelativeLayout.getHeight() < defaultMinSize ||
                    newRectangleRelativeLayout.getWidth() < defaultMinSize ||
                rectangleRelativeLayoutArrayList.size() > maxRectangleCount)
            {
                rectangleRelativeLayoutArrayList.remove(newRectangleRelativeLayout);
                this.removeView(newRectangleRelativeLayout);
            }
            else //這個判斷是用來給切換橫直屏用的
            {
                // Records the portrait-based size, which the orientation methods later scale from.
                newRectangleRelativeLayout.setLandscape(false);
                newRectangleRelativeLayout.setCurrentWidth(lp.width);
                newRectangleRelativeLayout.setCurrentHeight(lp.height);
            }

            Log.e("devtrace", "ACTION_UP - rectangleRelativeLayoutArrayList.size = " + rectangleRelativeLayoutArrayList.size());

        }
        // A cancelled gesture discards the rectangle in progress, like a rejected UP.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            rectangleRelativeLayoutArrayList.remove(newRectangleRelativeLayout);
            this.removeView(newRectangleRelativeLayout);
        }

        // Returning true consumes the gesture here, so its MOVE and UP always reach this listener
        // after the DOWN.
        return true;
    }

    View currentRectangleView;
    @Override
    public void onRectangleLongClick(View rectangleView) {
        // A long-click on any one rectangle shows the delete buttons on all of them.
        currentRectangleView = rectangleView;
        setIsDeleteButtonShow(true);

    }

    public void setIsDeleteButtonShow(boolean isShow)
    {
        for(RectangleRelativeLayout rectangleRelativeLayout : rectangleRelativeLayoutArrayList)
            rectangleRelativeLayout.setIsDeleteButtonShow(isShow);

    }

    @Override
    public void onDeleteClick(View rectangleView) {
        // The view is taken out of both the view tree and the list, so saved indexes shift down
        // for the rectangles after it.
        removeView(rectangleView);
        rectangleRelativeLayoutArrayList.remove(rectangleView);
        Log.e("devtrace", "onDeleteClick - rectangleRelativeLayoutArrayList.size = " + rectangleRelativeLayoutArrayList.size());

    }

    public void portrait2Landscape(int fromWidth, int fromHeight, int toWidth, int toHeight) //直轉橫, fromWidth fromHeight是直屏下的容器長寬, toWidth toHeight是橫屏下的容器長寬
    {
        // Scale is new size over old size. Going from 400x300 to 800x450 gives 2 and 1.5, so a
        // rectangle at x 50 and 100 wide moves to x 100 and becomes 200 wide.
        float scaleWidth = ((float) toWidth / fromWidth);
        float scaleHeight = ((float) toHeight / fromHeight);
        Log.i(TAG, "portrait2Landscape ->  scaleWidth = "  + scaleWidth +" , scaleHeight=" + scaleHeight);

        for(RectangleRelativeLayout rectangleRelativeLayout : rectangleRelativeLayoutArrayList)
        {
            // Each rectangle gets the current container size and grid cells. The caller must run
            // setinitData with the new size first.
            rectangleRelativeLayout.setContainerSize (getWidth(), getHeight(), oneGridWidth, oneGridHeight);
            rectangleRelativeLayout.setX(rectangleRelativeLayout.getX() * scaleWidth);
            rectangleRelativeLayout.setY(rectangleRelativeLayout.getY() * scaleHeight);


            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rectangleRelativeLayout.getLayoutParams();

            Log.i(TAG, "portrait2Landscape ->  rectangleRelativeLayout.getWidth() = "  + rectangleRelativeLayout.getCurrentWidth() +" , rectangleRelativeLayout.getHeight() =" + rectangleRelativeLayout.getCurrentHeight());

            // Scales from the stored current size rather than getWidth, so the result does not
            // depend on a layout pass having run.
            lp.width = (int)(rectangleRelativeLayout.getCurrentWidth() * scaleWidth);
            lp.height = (int)(rectangleRelativeLayout.getCurrentHeight() * scaleHeight);

            Log.i(TAG, "portrait2Landscape ->  lp.width = "  + lp.width +" , lp.height=" + lp.height);
            rectangleRelativeLayout.setLayoutParams(lp);
            rectangleRelativeLayout.setLandscape(true);
            rectangleRelativeLayout.setContainerLostY(containerLostY);

            // Stores the scaled size so the next rotation scales from it.
            rectangleRelativeLayout.setCurrentWidth(lp.width);
            rectangleRelativeLayout.setCurrentHeight(lp.height);


        }

    }

    public void Landscape2portrait(int fromWidth, int fromHeight, int toWidth, int toHeight)
    {
        // The ratio is from over to, the inverse of portrait2Landscape. The fragment passes
        // portrait sizes as from and landscape sizes as to: 400/800 = 0.5 shrinks rectangles back.
        float scaleWidth = ((float) fromWidth / toWidth);
        float scaleHeight = ((float) fromHeight / toHeight);
        Log.i(TAG, "Landscape2portrait ->  scaleWidth = "  + scaleWidth +" , scaleHeight=" + scaleHeight);

        for(RectangleRelativeLayout rectangleRelativeLayout : rectangleRelativeLayoutArrayList) {
            rectangleRelativeLayout.setContainerSize(getWidth(), getHeight(), oneGridWidth, oneGridHeight);
            rectangleRelativeLayout.setX(rectangleRelativeLayout.getX() * scaleWidth);
            rectangleRelativeLayout.setY(rectangleRelativeLayout.getY() * scaleHeight);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rectangleRelativeLayout.getLayoutParams();

            Log.i(TAG, "Landscape2portrait ->  rectangleRelativeLayout.getWidth() = "  + rectangleRelativeLayout.getCurrentWidth() +" , rectangleRelativeLayout.getHeight() =" + rectangleRelativeLayout.getCurrentHeight());
            lp.width = (int) (rectangleRelativeLayout.getCurrentWidth() * scaleWidth);
            lp.height = (int) (rectangleRelativeLayout.getCurrentHeight() * scaleHeight);

            Log.i(TAG, "Landscape2portrait ->  lp.width = "  + lp.width +" , lp.height =" + lp.height);

            rectangleRelativeLayout.setLayoutParams(lp);
            rectangleRelativeLayout.setLandscape(false);
            rectangleRelativeLayout.setContainerLostY(containerLostY);

            rectangleRelativeLayout.setCurrentWidth(lp.width);
            rectangleRelativeLayout.setCurrentHeight(lp.height);
        }

    }

    public void cleanAllRectangle() //重新畫之前, 刪除所有的physical view and arryList
    {
        rectangleRelativeLayoutArrayList.clear();
        // removeAllViews removes every child, not just rectangles, and the list is cleared to
        // match.
        this.removeAllViews();
    }

    /**
     * Builds a rectangle from grid cells, with (x1, y1) as the far corner. With 10x8 px cells,
     * (2,3)-(6,5) gives x 20, y 24, width 40 and height 16. Sizes are truncated to whole pixels,
     * and the minimum size and count checks do not apply here.
     */
    public void createRectangleLayout(int x0, int y0, int x1, int y1) //建立已經分過格子
    {
        Log.d("devtrace", "createRectangleLayout ->  x0 = "  + x0 + " , y0 = " + y0);
        Log.d("devtrace", "createRectangleLayout ->  x1 = "  + x1 + " , y1 = " + y1);
        Log.d("devtrace", "createRectangleLayout ->  oneGridWidth = "  + oneGridWidth + " , oneGridHeight = " + oneGridHeight);

        newRectangleRelativeLayout = new RectangleRelativeLayout(getContext());
        newRectangleRelativeLayout.setContainerSize(getWidth(), getHeight(), oneGridWidth, oneGridHeight);
        newRectangleRelativeLayout.setContainerLostY(containerLostY);
        newRectangleRelativeLayout.setRectangleRelativeLayoutCallback(this);
        lp = new RelativeLayout.LayoutParams((int)((x1 - x0) * oneGridWidth), (int)((y1 - y0) * oneGridHeight));
        newRectangleRelativeLayout.setLayoutParams(lp);
        Log.d("devtrace", "createRectangleLayout ->  lp.width = "  + lp.width + " , lp.height=" + lp.height);

        addView(newRectangleRelativeLayout);

        newRectangleRelativeLayout.setX(x0 * oneGridWidth);
        newRectangleRelativeLayout.setY(y0 * oneGridHeight);

        newRectangleRelativeLayout.setLandscape(false);
        newRectangleRelativeLayout.setCurrentWidth(lp.width);
        newRectangleRelativeLayout.setCurrentHeight(lp.height);

        // Appended last, so the list order equals the call order, which the fragment relies on
        // when it matches indexes against the view model arrays.
        rectangleRelativeLayoutArrayList.add(newRectangleRelativeLayout);

        Log.d("devtrace", "createRectangleLayout ->  newRectangleRelativeLayout.getX  = "  + newRectangleRelativeLayout.getX() + " , newRectangleRelativeLayout.setY =" + newRectangleRelativeLayout.getY());

    }

}
