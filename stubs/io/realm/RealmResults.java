// Stand-in for the Realm Java runtime (io.realm.RealmResults, 10.x): the live answer to a query.
// It re-runs the query whenever the store has changed since it last looked, and iterates over a
// snapshot, so deleting while iterating is safe, as in Realm.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class RealmResults<E> extends AbstractList<E> {
    private final RealmStore store;
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> source;
    private final Predicate<Object> filter;
    private final String sortField;
    private final Sort sortOrder;
    private List<E> rows;
    private long seenVersion;

    RealmResults(RealmStore store, Realm realm, Class<E> clazz, List<E> source, Predicate<Object> filter,
                 String sortField, Sort sortOrder) {
        this.store = store;
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        this.filter = filter;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    List<E> rows() {
        if (realm != null) realm.checkOpen();
        long v = store.version;
        if (rows == null || v != seenVersion) {
            List<E> fresh = source != null ? new ArrayList<>(source) : store.rows(clazz);
            fresh.removeIf(o -> !filter.test(o));
            if (sortField != null) {
                Comparator<E> byField = (a, b) -> RealmStore.compare(
                        RealmStore.get(RealmStore.field(a.getClass(), sortField), a),
                        RealmStore.get(RealmStore.field(b.getClass(), sortField), b));
                fresh.sort(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
            }
            rows = fresh;
            seenVersion = v;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(rows())).iterator();
    }

    public E first() {
        List<E> r = rows();
        if (r.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return r.get(0);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(store, realm, clazz, this);
    }

    // A new, equally live result in the given order; the sort is stable.
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        if (sortOrder == null) throw new IllegalArgumentException("Non-null 'sortOrder' required.");
        return new RealmResults<>(store, realm, clazz, source, filter, fieldName, sortOrder);
    }

    public boolean deleteAllFromRealm() {
        store.checkWrite();
        List<E> r = rows();
        store.delete(r);
        return !r.isEmpty();
    }

    public boolean isValid() {
        if (realm != null) return !realm.isClosed();
        return !(source instanceof RealmList) || ((RealmList<?>) source).isValid();
    }
}
