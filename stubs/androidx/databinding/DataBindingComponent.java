// Stands in for the androidx data-binding runtime (not served here): DataBindingComponent.
package androidx.databinding;

/**
 * Gives bindings the instance binding adapters of a build. This app declares none, so the
 * interface has no members; it is only passed along from DataBindingUtil to the bindings.
 */
public interface DataBindingComponent {
}
