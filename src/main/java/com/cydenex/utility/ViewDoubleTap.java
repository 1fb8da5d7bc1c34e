/*
 * Turns raw touches on one view into single-tap and double-tap callbacks. The constructor installs
 * itself as the view's touch listener and passes every event through a GestureDetector, whose
 * inner listener forwards taps to the supplied callback.
 */
package com.cydenex.utility;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewDoubleTap - forwards single and double taps on a view to a
 * SimpleOnGestureListener.
 */
public class ViewDoubleTap implements View.OnTouchListener {

	private GestureDetector gestureDetector;
	private View view;
	private SimpleOnGestureListener simpleOnGestureListener = null;

	public ViewDoubleTap(Context context, View view,
			SimpleOnGestureListener simpleOnGestureListener) {
		this.view = view;
		this.gestureDetector = new GestureDetector(context, new SingleTapListener());
		this.view.setOnTouchListener(this);
		this.simpleOnGestureListener = simpleOnGestureListener;
	}

	public boolean onTouch(View v, MotionEvent e) {
		gestureDetector.onTouchEvent(e);

		// Consuming every event keeps the detector fed with the whole gesture and stops the view's
		// own click handling.
		return true;
	}

	private class SingleTapListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Fires only once the detector has ruled out a second tap, so a double tap never also
			// reports a single tap.
			if (simpleOnGestureListener != null){
				simpleOnGestureListener.onViewTap(view, e.getX(), e.getY());
				return true;
			}
			return super.onSingleTapConfirmed(e);
		}


		@Override
		public boolean onDoubleTap(MotionEvent e){
			if(simpleOnGestureListener!= null)
				return simpleOnGestureListener.onDoubleTap(view, e);
			return super.onDoubleTap(e);
		}
	}

	public interface SimpleOnGestureListener {
		public void onViewTap(View view, float x, float y);
		boolean onDoubleTap(View view, MotionEvent e);

	}
}
