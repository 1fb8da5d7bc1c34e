/*
 * Lets the user draw rectangles inside this container by dragging a finger, with the edges snapped
 * to a grid whose cell size setinitData sets. onTouch creates a RectangleRelativeFor16Layout child
 * on ACTION_DOWN and resizes it on each ACTION_MOVE through the shared lp object. On ACTION_UP it
 * keeps or discards that child. Every rectangle on screen is tracked in
 * rectangleRelativeFor16LayoutArrayList, which the delete callbacks, the two orientation-scaling
 * methods, cleanAllRectangle and createRectangleLayout all read or change. setinitData must run
 * before any touch or createRectangleLayout, because the cell sizes start at zero.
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
import java.util.Iterator;

/**
 * Serves as its own touch listener and as the callback of every child it creates, so drawing,
 * showing delete buttons and deleting all go through this one object.
 */
public class ContainerRectangleRelativeFor16Layout extends RelativeLayout implements View.OnTouchListener,
		RectangleRelativeFor16Layout.RectangleRelativeLayoutCallback {

	private LayoutInflater mInflater;
	private String TAG = "ContainerRectangleRelativeLayout";
	/*
	 * 起始位置
	 */
	private int startX, startY;

	/*
	 * 目前位置
	 */
	private int currentX, currentY;

	/*
	 * 長寬
	 */
	private int rectanglegWidth, rectanglegHeight;

	/*
	 * 接收layoutParam
	 */
	private LayoutParams lp;

	/*
	 * rectangleRelativeLayoutArrayList
	 */
	public ArrayList<RectangleRelativeFor16Layout> rectangleRelativeFor16LayoutArrayList;

	/*
	 * new rectangle
	 */
	private RectangleRelativeFor16Layout newRectangleRelativeFor16Layout;

	/*
	 * default min size
	 */
	private final int defaultMinSize = 100 ; 

	/*
	 * max rectangle count
	 */
	private int maxRectangleCount = 4 ; 
	public void setMaxRectangleCount (int maxRectangleCount)
	{
		this.maxRectangleCount = maxRectangleCount ; 
	}
	
	/*
	 * 計算 摳圖區域 
	 */
	float oneGridWidth,oneGridHeight,containerLostY ;
	/**
	 * Pixel height of sixteen grid rows, rounded. It is recomputed on each ACTION_DOWN and read by
	 * ACTION_MOVE, so a move only sees the value from the most recent press.
	 */
	int oneGridHeightx16 ;
	/**
	 * Number of grid columns and rows the container is split into; a change only takes effect at
	 * the next setinitData call, which divides by these counts.
	 */
	private int cameraGridWidth = 80 ;
	private int cameraGridHeight = 56 ;

	public void setCameraGridWidth (int cameraGridWidth)
	{
		this.cameraGridWidth = cameraGridWidth ;
	}
	public void setCameraGridHeight (int cameraGridHeight)
	{
		this.cameraGridHeight = cameraGridHeight ;
	}
	

	View currentRectangleView ;

	public ContainerRectangleRelativeFor16Layout(Context context) {
		super(context);
		init();
	}

	public ContainerRectangleRelativeFor16Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ContainerRectangleRelativeFor16Layout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {

		rectangleRelativeFor16LayoutArrayList = new ArrayList<RectangleRelativeFor16Layout>();
		setOnTouchListener(this);
	}




	public void setinitData(float ratio16To9ContainerWidth,float ratio16To9ContainerHeight) {

		// For a 1600 by 900 container with the default 80 by 56 grid, oneGridWidth is 1600/80 = 20
		// and oneGridHeight is 900/56, about 16.07 pixels.
		oneGridWidth = ratio16To9ContainerWidth/cameraGridWidth ;
		oneGridHeight = ratio16To9ContainerHeight/cameraGridHeight ;
		Log.i(TAG, "ContainerRectangleRelativeLayout setinitData() ->  oneGridWidth = " + 
				oneGridWidth +" , oneGridHeight=" + oneGridHeight );

	}
	/**
	 * Only stored here; it is handed to each child when the child is created and again at each
	 * orientation change.
	 */
	public void setContainerLostY(float containerLostY) {
		this.containerLostY = containerLostY ; 
	}

	/*
	 * 按下, 移動, 放開
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {		

		int x = (int) event.getX();
		int y = (int) event.getY();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			oneGridHeightx16 = Math.round(oneGridHeight*16) ; // 16 格的高度
			
			/*
			 * 隱藏所有刪除按鈕
			 */
			setIsDeleteButtonShow(false);

			/*
			 * 產生一個新的
			 */
			newRectangleRelativeFor16Layout = new RectangleRelativeFor16Layout(getContext());
			// The child gets the container's size as it is at this touch, plus the cell sizes, so
			// it works in the same grid as this container.
			newRectangleRelativeFor16Layout.setContainerSize(getWidth(), getHeight(), oneGridWidth, oneGridHeight);
			newRectangleRelativeFor16Layout.setContainerLostY(containerLostY);
			newRectangleRelativeFor16Layout.setRectangleRelativeLayoutCallback(this);
			/*
			 * 先預設初值為0
			 */
			lp = new LayoutParams(0, 0);

			/*
			 * 套用參數
			 */
			newRectangleRelativeFor16Layout.setLayoutParams(lp);
			/*
			 * 加入
			 */
			addView(newRectangleRelativeFor16Layout);

			/*
			 * 設定這個框的起始位置
			 * 根據oneGridWidth & oneGridHeight, 將格數四捨五入後對齊16的倍數, 再乘回格寬當起始位置
			 * y同理
			 */			
			startX = (int) (newRectangleRelativeFor16Layout.roundToMultipleOf16(Math.round(x/oneGridWidth))*oneGridWidth) ;
			// With oneGridWidth 20, a touch at x = 333 gives 333/20 = 16.65, which rounds to 17
			// cells. That count goes through roundToMultipleOf16, and the result is multiplied
			// back by 20 and truncated to int. The same steps apply to y with oneGridHeight.
			startY = (int) (newRectangleRelativeFor16Layout.roundToMultipleOf16(Math.round(y/oneGridHeight))*oneGridHeight) ;
			// Position is set through setX/setY rather than layout rules, so lp only ever carries
			// the size.
			newRectangleRelativeFor16Layout.setX(startX);
			newRectangleRelativeFor16Layout.setY(startY);

			Log.i(TAG, "ACTION_DOWN: startx =" + startX + ", starty =" + startY);
			
			/*
			 * add to rectangleRelativeLayoutArrayList
			 */
			rectangleRelativeFor16LayoutArrayList.add(newRectangleRelativeFor16Layout) ;
		}

		// Uses the child and start point from the preceding ACTION_DOWN.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {

			/*
			 * 依照邊長顯示大小
			 */
			currentX = (int) (newRectangleRelativeFor16Layout.roundToMultipleOf16(Math.round(x/oneGridWidth))*oneGridWidth) ;
			currentY = (int) (newRectangleRelativeFor16Layout.roundToMultipleOf16(Math.round(y/oneGridHeight))*oneGridHeight) ;
			Log.i(TAG, "ACTION_MOVE:currentX = " + currentX + ", currentY= " + currentY);

			/*
			 * Step1 : layout width & height
			 */
			rectanglegWidth = Math.abs(currentX - startX);
			// Absolute distances let the drag go in any direction; Step 2 then decides which
			// corner becomes the left and top edge.
			rectanglegHeight = Math.abs(currentY - startY);
			Log.i(TAG , "rectanglegWidth , Height =" +  rectanglegWidth + " , " + rectanglegHeight);

			/*
			 * Step2: layout X & Y
			 */
			if (currentX - startX >= 0) {
				// Dragging right or straight down keeps the left edge at startX. In a 1600-wide
				// container, startX 1400 with currentX 1700 gives width 300, which the check below
				// cuts to 1600 - 1400 = 200.
				newRectangleRelativeFor16Layout.setX(startX);

				/*
				 * 摳圖畫面不能超過容器大小
				 */
				if((startX + rectanglegWidth) >= getWidth())
				{
					rectanglegWidth = getWidth() - startX ;
				}

			} else {
				// Dragging left moves the left edge with the finger, never below 0. Once the
				// finger reaches 0 or beyond, the width becomes startX, so the box spans from 0 to
				// the start point.
				if (currentX > 0)
					newRectangleRelativeFor16Layout.setX(currentX);
				else
					newRectangleRelativeFor16Layout.setX(0);

				if(currentX <= 0)
				{
					rectanglegWidth = startX ;
				}
			}

			if (currentY - startY >= 0) {
				newRectangleRelativeFor16Layout.setY(startY);

				/*
				 * 摳圖畫面不能超過容器大小
				 */

				int currentRatio16Height = (int) (newRectangleRelativeFor16Layout.roundToMultipleOf16(Math.round(Math.abs(getHeight())/oneGridHeight))*oneGridHeight) ;
				
				// The bottom limit is the container height snapped the same way as the touch
				// points. If snapping overshoots, for example 900/16.07 = 56 cells snapping to 64
				// cells, about 1028 pixels, it is pulled back by one 16-row step (257), giving
				// about 771.
				if(currentRatio16Height > getHeight())
				{
					currentRatio16Height = currentRatio16Height - oneGridHeightx16 ; 
				}
				
				// When the drag reaches the container bottom, the height ends at that snapped
				// limit rather than at the raw container edge.
				if((startY + rectanglegHeight) >= getHeight())
				{
					rectanglegHeight = currentRatio16Height - startY ;
				}

			} else {
				if (currentY > 0)
					newRectangleRelativeFor16Layout.setY(currentY);
				else
					newRectangleRelativeFor16Layout.setY(0);

				if(currentY <= 0)
				{
					rectanglegHeight = startY ;
				}
			}




			// lp is the same object attached on ACTION_DOWN. Passing it to setLayoutParams again
			// after the change makes the child lay out at the new size.
			lp.width = rectanglegWidth;
			lp.height = rectanglegHeight;
			Log.i(TAG, "onDrawDone -> lp.width = " + lp.width + " , lp.height="+ lp.height);
			newRectangleRelativeFor16Layout.setLayoutParams(lp);

		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			
			/*
			 * Set height & width ; 長寬皆不小於 defaultMinSize 且未超過最大數量才保留
			 */
			if( newRectangleRelativeFor16Layout.getHeight() < defaultMinSize || newRectangleRelativeFor16Layout.getWidth() < defaultMinSize || rectangleRelativeFor16LayoutArrayList.size() > maxRectangleCount)
			{
				// Discards a rectangle narrower or shorter than 100 pixels. The list already holds
				// the new rectangle here, so with maxRectangleCount 4 a fifth drawn rectangle
				// gives size 5 > 4 and is removed.
				rectangleRelativeFor16LayoutArrayList.remove(newRectangleRelativeFor16Layout) ;

				removeView(newRectangleRelativeFor16Layout);
			}else
			{

				// Marks the rectangle as portrait and stores its final size, which is the base
				// that portrait2Landscape and Landscape2portrait scale from.
				newRectangleRelativeFor16Layout.setLandscape(false) ;
				newRectangleRelativeFor16Layout.setCurrentWidth(lp.width);
				newRectangleRelativeFor16Layout.setCurrentHeight(lp.height) ;
			}



			Log.e("tracer", "ACTION_UP - rectangleRelativeLayoutArrayList.size = " + rectangleRelativeFor16LayoutArrayList.size());
		}
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			// A cancelled gesture drops the rectangle it started, from both the list and the view
			// tree.
			rectangleRelativeFor16LayoutArrayList.remove(newRectangleRelativeFor16Layout);
			removeView(newRectangleRelativeFor16Layout);
		}

		// Returning true consumes the gesture here, so its MOVE and UP always reach this listener
		// after the DOWN.
		return true;
	}



	/*
	 * ====== Related RectangleRelativeLayoutCallback Interface API ======
	 */


	@Override
	public void onRectangleLongClick(View v) {
		// Records the long-pressed child, then shows the delete button on every tracked rectangle,
		// not only the one pressed.
		currentRectangleView = v ;

		setIsDeleteButtonShow(true);
	}

	/*
	 * 設定所有rectangle的刪除按鈕是否顯示
	 */
	public void setIsDeleteButtonShow(boolean show) {
		// Walks only the tracked list, so child views that are not in it are left alone.
		Iterator<RectangleRelativeFor16Layout> iterator = rectangleRelativeFor16LayoutArrayList.iterator();  
		while(iterator.hasNext()){  
			RectangleRelativeFor16Layout rectangleRelativeLayout = iterator.next();   

			rectangleRelativeLayout.setIsDeleteButtonShow(show);
		}  


	}

	/*
	 * delete特定的rectangleRelativeLayout 
	 */
	@Override
	public void onDeleteClick(View v) {

		// Removing the view from the list as well lowers the count that ACTION_UP compares with
		// maxRectangleCount.
		removeView(v) ;
		rectangleRelativeFor16LayoutArrayList.remove(v) ;
		Log.e("tracer", "onDeleteClick - rectangleRelativeLayoutArrayList.size = " + rectangleRelativeFor16LayoutArrayList.size());
	}



	public void portrait2Landscape(int fromWidth ,int fromHeight, int toWidth, int toHeight )
	{

		// Going from 1080 by 1920 to 1920 by 1080 gives scaleWidth 1920/1080, about 1.78, and
		// scaleHeight 1080/1920 = 0.5625; a rectangle at x = 100 moves to about 178.
		float scaleWidth = (float) toWidth / fromWidth ;
		float scaleHeight = (float) toHeight / fromHeight;
		Log.i(TAG, "portrait2Landscape ->  scaleWidth = " + scaleWidth +" , scaleHeight=" + scaleHeight );

		Iterator<RectangleRelativeFor16Layout> iterator = rectangleRelativeFor16LayoutArrayList.iterator();  

		while(iterator.hasNext()){  

			/*
			 * Step1: 取得rectangleRelativeLayout起始的位置, 依比例變更
			 */
			RectangleRelativeFor16Layout rectangleRelativeLayout = iterator.next();   

			// Each child gets the container's size and cell values as they are when this method is
			// called.
			rectangleRelativeLayout.setContainerSize(getWidth(), getHeight(), oneGridWidth, oneGridHeight);

			float finalX = rectangleRelativeLayout.getX() * scaleWidth ;
			float finalY = rectangleRelativeLayout.getY() * scaleHeight;
			rectangleRelativeLayout.setX(finalX);
			rectangleRelativeLayout.setY(finalY);

			LayoutParams rectangleRelativeLayoutlLayoutParams = (LayoutParams) rectangleRelativeLayout.getLayoutParams() ;
			Log.i(TAG, "portrait2Landscape ->  rectangleRelativeLayout.getWidth() = " + rectangleRelativeLayout.getCurrentWidth() +" , rectangleRelativeLayout.getHeight() =" +rectangleRelativeLayout.getCurrentHeight() );

			// Scales from the stored current size rather than the measured one, and the int cast
			// truncates each result.
			rectangleRelativeLayoutlLayoutParams.width = (int)(rectangleRelativeLayout.getCurrentWidth()*scaleWidth) ; 
			rectangleRelativeLayoutlLayoutParams.height = (int)(rectangleRelativeLayout.getCurrentHeight()*scaleHeight) ;
			Log.i(TAG, "portrait2Landscape ->  lp.width = " + rectangleRelativeLayoutlLayoutParams.width +" , lp.height=" + rectangleRelativeLayoutlLayoutParams.height );

			rectangleRelativeLayout.setLayoutParams(rectangleRelativeLayoutlLayoutParams);


			rectangleRelativeLayout.setLandscape(true) ;
			rectangleRelativeLayout.setContainerLostY(containerLostY) ;


			// Stores the scaled size so the next orientation change starts from it.
			rectangleRelativeLayout.setCurrentWidth(rectangleRelativeLayoutlLayoutParams.width) ;
			rectangleRelativeLayout.setCurrentHeight(rectangleRelativeLayoutlLayoutParams.height) ;

		}


	}

	public void Landscape2portrait(int fromWidth ,int fromHeight, int toWidth, int toHeight )
	{

		// Divides from by to, the inverse of portrait2Landscape's ratios for the same four
		// arguments. With 1080, 1920, 1920, 1080 this gives 0.5625 and about 1.78.
		float scaleWidth = (float) fromWidth / toWidth;
		float scaleHeight = (float) fromHeight / toHeight ;
		Log.i(TAG, "Landscape2portrait ->  scaleWidth = " + scaleWidth +" , scaleHeight=" + scaleHeight );

		Iterator<RectangleRelativeFor16Layout> iterator = rectangleRelativeFor16LayoutArrayList.iterator();  

		while(iterator.hasNext()){  

			/*
			 * Step1: 取得rectangleRelativeLayout起始的位置, 依比例變更
			 */
			RectangleRelativeFor16Layout rectangleRelativeLayout = iterator.next();   

			rectangleRelativeLayout.setContainerSize(getWidth(), getHeight(), oneGridWidth, oneGridHeight);

			float finalX = rectangleRelativeLayout.getX() * scaleWidth;
			float finalY = rectangleRelativeLayout.getY() * scaleHeight;
			rectangleRelativeLayout.setX(finalX);
			rectangleRelativeLayout.setY(finalY);



			LayoutParams rectangleRelativeLayoutlLayoutParams = (LayoutParams) rectangleRelativeLayout.getLayoutParams() ;
			Log.i(TAG, "Landscape2portrait ->  rectangleRelativeLayout.getWidth() = " + rectangleRelativeLayout.getCurrentWidth() +" , rectangleRelativeLayout.getHeight() =" +rectangleRelativeLayout.getCurrentHeight() );
			rectangleRelativeLayoutlLayoutParams.width = (int)(rectangleRelativeLayout.getCurrentWidth() * scaleWidth) ; 
			rectangleRelativeLayoutlLayoutParams.height = (int)(rectangleRelativeLayout.getCurrentHeight() * scaleHeight) ; 
			Log.i(TAG, "Landscape2portrait ->  lp.width = " + rectangleRelativeLayoutlLayoutParams.width +" , lp.height =" + rectangleRelativeLayoutlLayoutParams.height );

			rectangleRelativeLayout.setLayoutParams(rectangleRelativeLayoutlLayoutParams);

			rectangleRelativeLayout.setLandscape(false) ;
			rectangleRelativeLayout.setContainerLostY(containerLostY) ;


			rectangleRelativeLayout.setCurrentWidth(rectangleRelativeLayoutlLayoutParams.width) ;
			rectangleRelativeLayout.setCurrentHeight(rectangleRelativeLayoutlLayoutParams.height) ;

		}


	}

	public void cleanAllRectangle()
	{
		// Removes each tracked rectangle and empties the list. The final removeAllViews also drops
		// any other children of this container.
		Iterator<RectangleRelativeFor16Layout> iterator = rectangleRelativeFor16LayoutArrayList.iterator();  

		while(iterator.hasNext()){  

			RectangleRelativeFor16Layout rectangleRelativeLayout = iterator.next();   

			removeView(rectangleRelativeLayout) ;
		}
		rectangleRelativeFor16LayoutArrayList.clear();

		removeAllViews();
	}

	/**
	 * Takes corners in grid cells rather than pixels and places them without 16-cell snapping. It
	 * does no minimum-size check and no maxRectangleCount check.
	 */
	public void createRectangleLayout( int x0 , int y0 , int x1, int y1 )
	{

		Log.d("tracer", "createRectangleLayout ->  x0 = " + x0+" , y0 = " + y0);
		Log.d("tracer", "createRectangleLayout ->  x1 = " + x1+" , y1 = " + y1);
		Log.d("tracer", "createRectangleLayout ->  oneGridWidth = " + oneGridWidth+" , oneGridHeight = " + oneGridHeight);

		newRectangleRelativeFor16Layout = new RectangleRelativeFor16Layout(getContext());
		newRectangleRelativeFor16Layout.setContainerSize(getWidth(), getHeight(), oneGridWidth, oneGridHeight);
		newRectangleRelativeFor16Layout.setContainerLostY(containerLostY);
		newRectangleRelativeFor16Layout.setRectangleRelativeLayoutCallback(this);

		int height = (int) ((y1 - y0)*oneGridHeight);
		Log.d("tracer", "LayoutParamsHeight -> " + height);
		Log.d("tracer", "(y0 * oneGridHeight) -> " + (y0 * oneGridHeight));

		// With oneGridHeight 16, y0 = 48 and y1 = 64, the height is 256 and the top is 768. In a
		// 900-high container 768 + 256 = 1024 > 900, so the height becomes 900 - 768 = 132.
		if(height + (y0 * oneGridHeight) > getHeight())
		{
			height = (int) (getHeight() - (y0 * oneGridHeight));
			Log.d("tracer", "new LayoutParamsHeight -> " + height);
		}


		lp = new LayoutParams((int) ((x1 - x0)*oneGridWidth), height) ;
		newRectangleRelativeFor16Layout.setLayoutParams(lp);
		Log.d("tracer", "createRectangleLayout ->  lp.width = " + lp.width +" , lp.height=" + lp.height );
		Log.d("tracer", "getHeight() = " + getHeight());
		addView(newRectangleRelativeFor16Layout);
		// The child is positioned after addView, by translation from its grid coordinates.
		newRectangleRelativeFor16Layout.setX(x0*oneGridWidth);
		newRectangleRelativeFor16Layout.setY(y0*oneGridHeight);
		newRectangleRelativeFor16Layout.setLandscape(false) ;
		newRectangleRelativeFor16Layout.setCurrentWidth(lp.width);
		newRectangleRelativeFor16Layout.setCurrentHeight(lp.height);
		// Added to the list only after size and position are set, so it then takes part in
		// deletion and the orientation scaling.
		rectangleRelativeFor16LayoutArrayList.add(newRectangleRelativeFor16Layout) ;
		Log.d("tracer", "createRectangleLayout ->  newRectangleRelativeLayout.getX  = " + newRectangleRelativeFor16Layout.getX() +" , newRectangleRelativeLayout.setY =" + newRectangleRelativeFor16Layout.getY());

	}

}
