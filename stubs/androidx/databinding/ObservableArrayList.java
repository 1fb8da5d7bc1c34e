// Stands in for the androidx data-binding runtime (not served here): ObservableArrayList.
package androidx.databinding;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ArrayList that reports each insertion, removal and replacement to its list callbacks.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private static final int CHANGED = 0;
    private static final int INSERTED = 1;
    private static final int REMOVED = 2;

    // The argument is {start, count} of the affected range.
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final CallbackRegistry.NotifierCallback<OnListChangedCallback, ObservableList, int[]> NOTIFIER =
            new CallbackRegistry.NotifierCallback<OnListChangedCallback, ObservableList, int[]>() {
                @Override
                public void onNotifyCallback(OnListChangedCallback callback, ObservableList sender, int type, int[] range) {
                    if (type == INSERTED) {
                        callback.onItemRangeInserted(sender, range[0], range[1]);
                    } else if (type == REMOVED) {
                        callback.onItemRangeRemoved(sender, range[0], range[1]);
                    } else {
                        callback.onItemRangeChanged(sender, range[0], range[1]);
                    }
                }
            };

    @SuppressWarnings("rawtypes")
    private transient CallbackRegistry<OnListChangedCallback, ObservableList, int[]> mListeners;

    @Override
    public synchronized void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        if (mListeners == null) {
            mListeners = new CallbackRegistry<>(NOTIFIER);
        }
        mListeners.add(callback);
    }

    @Override
    public synchronized void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        if (mListeners != null) {
            mListeners.remove(callback);
        }
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        fire(INSERTED, size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        fire(INSERTED, index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int start = size();
        boolean added = super.addAll(collection);
        if (added) {
            fire(INSERTED, start, size() - start);
        }
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (added) {
            fire(INSERTED, index, collection.size());
        }
        return added;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        if (oldSize != 0) {
            fire(REMOVED, 0, oldSize);
        }
    }

    @Override
    public T remove(int index) {
        T removed = super.remove(index);
        fire(REMOVED, index, 1);
        return removed;
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index < 0) {
            return false;
        }
        remove(index);
        return true;
    }

    @Override
    public T set(int index, T object) {
        T old = super.set(index, object);
        fire(CHANGED, index, 1);
        return old;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        fire(REMOVED, fromIndex, toIndex - fromIndex);
    }

    private void fire(int type, int start, int count) {
        if (mListeners != null) {
            mListeners.notifyCallbacks(this, type, new int[] {start, count});
        }
    }
}
