// Stands in for the androidx data-binding runtime (not served here): CompoundButtonBindingAdapter.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

/**
 * The compound-button setters that generated bindings call.
 */
public class CompoundButtonBindingAdapter {
    /** Sets the state only when it differs, so a rebind fires no checked-change listener. */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
