// Stand-in for smrv's SwipeHorizontalMenuLayout (com.tubb.smrv, library not served): the first
// child is the content and fills the layout; the other children form the menu, laid out past the
// right edge, which a swipe to the left reveals when swiping is enabled.
package com.tubb.smrv;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeHorizontalMenuLayout extends FrameLayout {
    private boolean swipeEnable = true;
    private float downX, downScroll;
    private boolean dragging;
    private final int touchSlop;

    public SwipeHorizontalMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
        if (!enable) scrollTo(0, 0);
    }

    /** Slides the menu back out of sight. */
    public void smoothCloseMenu() {
        ObjectAnimator.ofInt(this, "scrollX", getScrollX(), 0).setDuration(200).start();
    }

    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = i == 0 ? right - left : child.getMeasuredWidth();
            child.layout(x, 0, x + w, bottom - top);
            x += w;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downScroll = getScrollX();
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && swipeEnable
                && Math.abs(e.getX() - downX) > touchSlop) {
            dragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!swipeEnable) return super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downScroll = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                onInterceptTouchEvent(e); // past the slop a swipe begins and the list keeps off, as when a child took the DOWN
                scrollTo((int) Math.max(0, Math.min(downScroll + downX - e.getX(), menuWidth())), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap (no swipe) clicks the layout, or the row around it when the click is set there.
                View row = isClickable() || !(getParent() instanceof View) ? this : (View) getParent();
                if (!dragging && e.getActionMasked() == MotionEvent.ACTION_UP && row.isClickable()) row.performClick();
                // Past half the menu it opens fully, otherwise it closes.
                int target = getScrollX() > menuWidth() / 2 ? menuWidth() : 0;
                ObjectAnimator.ofInt(this, "scrollX", getScrollX(), target).setDuration(200).start();
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }
}
