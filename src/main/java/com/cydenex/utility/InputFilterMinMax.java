/*
 * Accepts an edit only when the whole resulting text parses as an integer between the two bounds.
 */
package com.cydenex.utility;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {
    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        try {
            // Rebuilds the text as it would look after the edit. With bounds 1 and 100, typing 5
            // after "10" gives 105 and the edit is dropped; deleting every digit fails to parse
            // and is dropped too.
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString());
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // The bounds may be given in either order.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
