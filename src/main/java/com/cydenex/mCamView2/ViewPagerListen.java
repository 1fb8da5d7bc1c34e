package com.cydenex.mCamView2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off (setScrollble(false)), so wizards and live pages
 * move between pages only through setCurrentItem. Touches still reach the page's own views.
 */
public class ViewPagerListen extends ViewPager {
    private boolean scrollable = true;

    public ViewPagerListen(Context context) {
        super(context);
    }

    public ViewPagerListen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
