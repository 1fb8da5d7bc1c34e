package com.cydenex.mCamView2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * ViewFlipper for the walkthrough pages. It holds only the page on screen: showNext and
 * showPrevious ask the listener for the neighbouring page, flip to it and drop the old one. A
 * horizontal fling does the same (right to left is next).
 */
public class DirctionsMyViewFlipper extends ViewFlipper {

    public interface OnViewFlipperListener {
        View getNextView();

        View getPreviousView();
    }

    // A fling must travel at least this far, in pixels, to turn the page.
    private static final int MIN_FLING_DISTANCE = 100;

    private OnViewFlipperListener listener;
    private final GestureDetector gestureDetector;

    public DirctionsMyViewFlipper(Context context) {
        this(context, null);
    }

    public DirctionsMyViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) return false;
                float dx = e2.getX() - e1.getX();
                if (Math.abs(dx) < MIN_FLING_DISTANCE || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) return false;
                if (dx < 0) showNext();
                else showPrevious();
                return true;
            }
        });
    }

    public void setOnViewFlipperListener(OnViewFlipperListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void showNext() {
        if (listener == null) {
            super.showNext();
            return;
        }
        flipTo(listener.getNextView(), true);
    }

    @Override
    public void showPrevious() {
        if (listener == null) {
            super.showPrevious();
            return;
        }
        flipTo(listener.getPreviousView(), false);
    }

    private void flipTo(View page, boolean forward) {
        if (page == null) return;
        View old = getCurrentView();
        addView(page);
        if (forward) super.showNext();
        else setDisplayedChild(indexOfChild(page));
        if (old != null && old != page) removeView(old);
    }
}
