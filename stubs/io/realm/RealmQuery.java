// Stand-in for the Realm Java runtime (io.realm.RealmQuery, 10.x): conditions on a class's objects,
// or on the elements of a managed list or of results. A field name may be a path through links
// ("cmdClassList.cmd_class"); through a list it matches when any element does, as in Realm.
package io.realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final RealmStore store;
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> source;
    // Conditions in a branch are ANDed; or() starts a new branch, so AND binds tighter than OR.
    private final List<List<Predicate<Object>>> branches = new ArrayList<>();
    private boolean negateNext;

    RealmQuery(RealmStore store, Realm realm, Class<E> clazz, List<E> source) {
        this.store = store;
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        branches.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String field, String value) { return add(field, v -> RealmStore.same(v, value)); }
    public RealmQuery<E> equalTo(String field, Byte value) { return add(field, v -> RealmStore.same(v, value)); }
    public RealmQuery<E> equalTo(String field, Short value) { return add(field, v -> RealmStore.same(v, value)); }
    public RealmQuery<E> equalTo(String field, Integer value) { return add(field, v -> RealmStore.same(v, value)); }
    public RealmQuery<E> equalTo(String field, Long value) { return add(field, v -> RealmStore.same(v, value)); }
    public RealmQuery<E> equalTo(String field, Float value) { return add(field, v -> RealmStore.same(v, value)); }
    public RealmQuery<E> equalTo(String field, Double value) { return add(field, v -> RealmStore.same(v, value)); }
    public RealmQuery<E> equalTo(String field, Boolean value) { return add(field, v -> RealmStore.same(v, value)); }
    public RealmQuery<E> equalTo(String field, byte[] value) { return add(field, v -> RealmStore.same(v, value)); }
    public RealmQuery<E> equalTo(String field, Date value) { return add(field, v -> RealmStore.same(v, value)); }

    public RealmQuery<E> notEqualTo(String field, String value) { return add(field, v -> !RealmStore.same(v, value)); }
    public RealmQuery<E> notEqualTo(String field, Byte value) { return add(field, v -> !RealmStore.same(v, value)); }
    public RealmQuery<E> notEqualTo(String field, Short value) { return add(field, v -> !RealmStore.same(v, value)); }
    public RealmQuery<E> notEqualTo(String field, Integer value) { return add(field, v -> !RealmStore.same(v, value)); }
    public RealmQuery<E> notEqualTo(String field, Long value) { return add(field, v -> !RealmStore.same(v, value)); }
    public RealmQuery<E> notEqualTo(String field, Boolean value) { return add(field, v -> !RealmStore.same(v, value)); }

    // Null values never satisfy a range condition.
    public RealmQuery<E> greaterThan(String field, long value) { return add(field, v -> v != null && RealmStore.compare(v, value) > 0); }
    public RealmQuery<E> greaterThanOrEqualTo(String field, long value) { return add(field, v -> v != null && RealmStore.compare(v, value) >= 0); }
    public RealmQuery<E> lessThan(String field, long value) { return add(field, v -> v != null && RealmStore.compare(v, value) < 0); }
    public RealmQuery<E> lessThanOrEqualTo(String field, long value) { return add(field, v -> v != null && RealmStore.compare(v, value) <= 0); }

    public RealmQuery<E> isNotNull(String field) {
        return add(field, v -> v != null);
    }

    // Conditions are ANDed already.
    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> or() {
        if (branches.get(branches.size() - 1).isEmpty()) throw new IllegalStateException("Missing left-hand side of OR");
        branches.add(new ArrayList<>());
        return this;
    }

    // Negates the condition that follows.
    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, realm, clazz, source, filter(), null, null);
    }

    public E findFirst() {
        List<E> rows = new RealmResults<>(store, realm, clazz, source, filter(), null, null).rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private RealmQuery<E> add(String field, Predicate<Object> test) {
        final String[] path = field.split("\\.");
        Predicate<Object> p = o -> matches(o, path, 0, test);
        if (negateNext) {
            p = p.negate();
            negateNext = false;
        }
        branches.get(branches.size() - 1).add(p);
        return this;
    }

    private static boolean matches(Object o, String[] path, int step, Predicate<Object> test) {
        Object v = RealmStore.get(RealmStore.field(o.getClass(), path[step]), o);
        if (step == path.length - 1) return test.test(v);
        if (v instanceof List) {
            for (Object e : (List<?>) v) {
                if (e != null && matches(e, path, step + 1, test)) return true;
            }
            return false;
        }
        return v != null && matches(v, path, step + 1, test);
    }

    // The conditions as they stand now: results keep them even if this query is extended later.
    private Predicate<Object> filter() {
        final List<List<Predicate<Object>>> copy = new ArrayList<>();
        for (List<Predicate<Object>> b : branches) {
            copy.add(new ArrayList<>(b));
        }
        return o -> {
            for (List<Predicate<Object>> all : copy) {
                boolean ok = true;
                for (Predicate<Object> p : all) {
                    if (!p.test(o)) {
                        ok = false;
                        break;
                    }
                }
                if (ok) return true;
            }
            return false;
        };
    }
}
