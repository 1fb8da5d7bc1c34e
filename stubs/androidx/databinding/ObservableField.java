// Stands in for the androidx data-binding runtime (not served here): ObservableField.
package androidx.databinding;

/**
 * A value that tells its observers when it is replaced by another object.
 */
public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    /** Notifies only when a different object is set; setting the same reference again is silent. */
    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
