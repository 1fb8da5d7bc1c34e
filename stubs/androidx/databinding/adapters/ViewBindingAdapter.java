// Stands in for the androidx data-binding runtime (not served here): ViewBindingAdapter.
package androidx.databinding.adapters;

import android.view.View;

/**
 * The view setters that generated bindings call.
 */
public class ViewBindingAdapter {
    /** android:onClick together with android:clickable: the listener is set, then clickability. */
    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }
}
