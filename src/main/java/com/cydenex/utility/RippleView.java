package com.cydenex.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that shows a ripple where it is touched. The ripple is the theme's
 * selectableItemBackground drawn as the foreground, so a background colour set by the code
 * (hotkey rows set their own) stays visible under it.
 */
public class RippleView extends RelativeLayout {

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        setForeground(a.getDrawable(0));
        a.recycle();
        // The ripple follows presses, so the view must take them even without a click listener.
        setClickable(true);
    }
}
