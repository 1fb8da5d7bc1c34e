/*
 * Receives single taps with coordinates, and double taps returning whether handled.
 */
package com.cydenex.svplayer;

import android.view.MotionEvent;
import android.view.View;

public interface SimpleOnGestureListener {
	void onViewTap(View view, float tapX, float tapY);
	boolean onDoubleTap(View view, MotionEvent me);
}
