package com.cydenex.utility;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Puts one typeface on every text view under a layout.
 */
public class FontUtils {

    /**
     * EditText and Button are TextViews, so they get the font too; nested groups are walked.
     */
    public static void setTextFont(ViewGroup layout, Typeface typeface) {
        if (layout == null || typeface == null) return;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            } else if (child instanceof ViewGroup) {
                setTextFont((ViewGroup) child, typeface);
            }
        }
    }
}
