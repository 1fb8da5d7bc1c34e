// Stand-in for the Realm Java runtime (io.realm, 10.x): the object store behind one Realm file.
// It keeps the managed objects themselves, in memory for the life of the process; nothing is
// written to disk. A model's persisted fields are its declared fields (not static, transient or
// @Ignore), read and written by reflection.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Field[]> LINKS = new ConcurrentHashMap<>();
    // The state a listener sees for a deleted object (or a list whose owner was deleted).
    private static final Object DELETED = new Object();

    final String path;
    // Held by the thread that is in a write transaction; one writer at a time, as in Realm.
    final ReentrantLock writeLock = new ReentrantLock();
    // Bumped on every change; RealmResults re-run their query when it moves.
    volatile long version;
    RealmConfiguration configuration;
    private long schemaVersion;
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private final Map<Thread, Realm> instances = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    // Field values of every object and the tables at beginTransaction, for cancelTransaction.
    private Map<RealmObject, Object[]> undo;
    private Map<Class<?>, List<RealmObject>> undoTables;

    private RealmStore(String path, long schemaVersion) {
        this.path = path;
        this.schemaVersion = schemaVersion;
    }

    static RealmStore open(RealmConfiguration c) {
        RealmStore s;
        synchronized (STORES) {
            s = STORES.get(c.getPath());
            if (s == null) {
                s = new RealmStore(c.getPath(), c.schemaVersion);
                STORES.put(c.getPath(), s);
            }
        }
        s.migrate(c);
        return s;
    }

    // A configuration with a newer schema version runs its migration once on the open store; a
    // new store starts at the configuration's version.
    private synchronized void migrate(RealmConfiguration c) {
        if (c.schemaVersion < schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + c.schemaVersion
                    + " is less than last set version " + schemaVersion + ".");
        }
        if (c.schemaVersion > schemaVersion) {
            if (c.migration == null) {
                throw new IllegalStateException("Migration is required due to schema version change, but no migration was provided: " + path);
            }
            c.migration.migrate(new DynamicRealm(this, c.schemaVersion), schemaVersion, c.schemaVersion);
            schemaVersion = c.schemaVersion;
        }
        configuration = c;
    }

    static boolean delete(RealmConfiguration c) {
        synchronized (STORES) {
            RealmStore s = STORES.get(c.getPath());
            if (s != null && s.openCount() > 0) {
                throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                        + "Remember to close() all the instances of the Realm before deleting its file: " + c.getPath());
            }
            STORES.remove(c.getPath());
            File f = new File(c.getPath());
            return s != null || (f.exists() && f.delete());
        }
    }

    // writeEncryptedCopyTo: a new store under dest holding a copy of every object of this one.
    void copyTo(String dest) {
        synchronized (STORES) {
            if (STORES.containsKey(dest) || new File(dest).exists()) {
                throw new IllegalArgumentException("File already exists: " + dest);
            }
            RealmStore copy = new RealmStore(dest, schemaVersion);
            Map<Object, Object> done = new IdentityHashMap<>();
            for (RealmObject o : all()) {
                copy.adopt(o, done, false);
            }
            STORES.put(dest, copy);
        }
    }

    // ---- instances: one per thread, counted, as Realm caches them ----

    synchronized Realm acquire(RealmConfiguration c) {
        Realm r = instances.get(Thread.currentThread());
        if (r == null) {
            r = new Realm(this, c);
            instances.put(Thread.currentThread(), r);
        }
        r.refCount++;
        return r;
    }

    synchronized void release(Realm r) {
        instances.values().remove(r);
    }

    synchronized Realm currentInstance() {
        Realm r = instances.get(Thread.currentThread());
        return r != null ? r : acquire(configuration);
    }

    private synchronized int openCount() {
        return instances.size();
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- tables ----

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> rows(Class<E> c) {
        List<RealmObject> t = tables.get(c);
        return t == null ? new ArrayList<E>() : new ArrayList<>((List<E>) t);
    }

    synchronized List<Class<?>> classes() {
        return new ArrayList<>(tables.keySet());
    }

    private synchronized List<RealmObject> all() {
        List<RealmObject> out = new ArrayList<>();
        for (List<RealmObject> t : tables.values()) {
            out.addAll(t);
        }
        return out;
    }

    private synchronized void add(RealmObject o) {
        List<RealmObject> t = tables.get(o.getClass());
        if (t == null) {
            tables.put(o.getClass(), t = new ArrayList<>());
        }
        t.add(o);
        version++;
    }

    private synchronized RealmObject find(Class<?> c, Field pk, Object key) {
        List<RealmObject> t = tables.get(c);
        if (t != null) {
            for (RealmObject o : t) {
                if (same(get(pk, o), key)) return o;
            }
        }
        return null;
    }

    // ---- writes ----

    <E> E create(Class<E> c, boolean withKey, Object key) {
        Field pk = primaryKey(c);
        if (pk == null && withKey) {
            throw new IllegalArgumentException("'" + c.getSimpleName() + "' does not have a primary key defined.");
        }
        if (pk != null && !withKey) {
            throw new IllegalArgumentException("'" + c.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        if (pk != null && find(c, pk, key) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + key + " in " + c.getSimpleName());
        }
        // The constructor runs, so its default values are kept, as Realm keeps them.
        RealmObject o = (RealmObject) instantiate(c);
        o.realm$store = this;
        if (pk != null) set(pk, o, toFieldType(key, pk.getType()));
        fill(o, o, new IdentityHashMap<>(), false);
        add(o);
        return c.cast(o);
    }

    // Returns the managed object for v: v itself when it is live in this store, else a copy of it
    // (copyToRealm), or, with update and a primary key already present, that object updated.
    Object adopt(Object v, Map<Object, Object> done, boolean update) {
        if (!(v instanceof RealmObject)) return v;
        RealmObject src = (RealmObject) v;
        if (src.realm$store == this) {
            if (src.realm$deleted) throw new IllegalArgumentException("Only valid managed objects can be copied into Realm.");
            return src;
        }
        Object copied = done.get(src);
        if (copied != null) return copied;
        Class<?> c = src.getClass();
        Field pk = primaryKey(c);
        RealmObject dst = pk == null ? null : find(c, pk, get(pk, src));
        if (dst != null && !update) {
            throw new IllegalArgumentException("Primary key value already exists: " + get(pk, src) + " in " + c.getSimpleName());
        }
        boolean fresh = dst == null;
        if (fresh) {
            dst = (RealmObject) instantiate(c);
            dst.realm$store = this;
        }
        done.put(src, dst);
        fill(dst, src, done, update);
        if (fresh) add(dst);
        return dst;
    }

    // Copies src's field values into the managed dst: linked objects are adopted and every list
    // becomes a managed list of managed elements (an absent list an empty one, as in Realm).
    @SuppressWarnings("unchecked")
    private void fill(RealmObject dst, RealmObject src, Map<Object, Object> done, boolean update) {
        for (Field f : fields(dst.getClass())) {
            Object v = get(f, src);
            if (v instanceof byte[]) {
                v = ((byte[]) v).clone();
            } else if (v instanceof RealmObject) {
                v = adopt(v, done, update);
            } else if (v instanceof RealmList || (v == null && f.getType() == RealmList.class)) {
                List<Object> elements = v == null ? new ArrayList<>() : new ArrayList<>(((RealmList<Object>) v).items);
                Object current = get(f, dst);
                RealmList<Object> list = current instanceof RealmList && ((RealmList<?>) current).store == this
                        ? (RealmList<Object>) current : new RealmList<>();
                list.bind(this, dst);
                list.items.clear();
                for (Object e : elements) {
                    list.items.add(adopt(e, done, update));
                }
                v = list;
            }
            set(f, dst, v);
        }
    }

    // A setter on a managed object may have put an unmanaged object or list in a field; Realm
    // copies such values in when they are set, the stand-in does it when the transaction commits.
    private void adoptStrays() {
        Map<Object, Object> done = new IdentityHashMap<>();
        for (RealmObject o : all()) {
            for (Field f : links(o.getClass())) {
                Object v = get(f, o);
                boolean stray = v instanceof RealmObject ? ((RealmObject) v).realm$store != this
                        : v == null ? f.getType() == RealmList.class : ((RealmList<?>) v).store != this;
                if (stray) {
                    fill(o, o, done, true);
                    break;
                }
            }
        }
    }

    // Deletes the live objects of this store among doomed. As in Realm, links to a deleted object
    // become null and lists drop it.
    synchronized void delete(Collection<?> doomed) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object o : doomed) {
            if (o instanceof RealmObject && ((RealmObject) o).realm$store == this && !((RealmObject) o).realm$deleted) {
                gone.add(o);
            }
        }
        if (gone.isEmpty()) return;
        for (List<RealmObject> t : tables.values()) {
            t.removeIf(gone::contains);
        }
        for (List<RealmObject> t : tables.values()) {
            for (RealmObject o : t) {
                for (Field f : links(o.getClass())) {
                    Object v = get(f, o);
                    if (v instanceof RealmList) ((RealmList<?>) v).drop(gone);
                    else if (v != null && gone.contains(v)) set(f, o, null);
                }
            }
        }
        for (Object o : gone) {
            ((RealmObject) o).realm$deleted = true;
        }
        version++;
    }

    // ---- transactions (the caller holds writeLock) ----

    synchronized void begin() {
        undoTables = new LinkedHashMap<>();
        undo = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> t : tables.entrySet()) {
            undoTables.put(t.getKey(), new ArrayList<>(t.getValue()));
            for (RealmObject o : t.getValue()) {
                Field[] fs = fields(o.getClass());
                Object[] values = new Object[fs.length];
                for (int i = 0; i < fs.length; i++) {
                    Object v = get(fs[i], o);
                    // A list is kept with its contents, since the transaction may change either.
                    values[i] = v instanceof RealmList ? new Object[] {v, new ArrayList<>(((RealmList<?>) v).items)} : v;
                }
                undo.put(o, values);
            }
        }
        version++;
    }

    void commit() {
        adoptStrays();
        synchronized (this) {
            undo = null;
            undoTables = null;
            version++;
        }
    }

    @SuppressWarnings("unchecked")
    synchronized void rollback() {
        // Objects created in the transaction become invalid, the rest get their values back.
        for (List<RealmObject> t : tables.values()) {
            for (RealmObject o : t) {
                if (!undo.containsKey(o)) o.realm$deleted = true;
            }
        }
        tables.clear();
        tables.putAll(undoTables);
        for (Map.Entry<RealmObject, Object[]> e : undo.entrySet()) {
            RealmObject o = e.getKey();
            Field[] fs = fields(o.getClass());
            for (int i = 0; i < fs.length; i++) {
                Object v = e.getValue()[i];
                if (v instanceof Object[]) {
                    RealmList<Object> list = (RealmList<Object>) ((Object[]) v)[0];
                    list.items.clear();
                    list.items.addAll((List<Object>) ((Object[]) v)[1]);
                    v = list;
                }
                set(fs[i], o, v);
            }
            o.realm$deleted = false;
        }
        undo = null;
        undoTables = null;
        version++;
    }

    // ---- change listeners ----

    private static final class Listener {
        final Object target;
        final RealmChangeListener<Object> callback;
        final Handler handler;
        Object state;

        Listener(Object target, RealmChangeListener<Object> callback, Handler handler, Object state) {
            this.target = target;
            this.callback = callback;
            this.handler = handler;
            this.state = state;
        }
    }

    @SuppressWarnings("unchecked")
    void addListener(Object target, RealmChangeListener<?> callback) {
        if (callback == null) throw new IllegalArgumentException("Listener should not be null");
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        Listener l = new Listener(target, (RealmChangeListener<Object>) callback, new Handler(looper), state(target));
        synchronized (this) {
            listeners.add(l);
        }
    }

    synchronized void removeListeners(Object target) {
        listeners.removeIf(l -> l.target == target);
    }

    // After a commit: each listener whose object or list changed is called on its own thread.
    void notifyListeners() {
        List<Listener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (final Listener l : copy) {
            Object now = state(l.target);
            if (!now.equals(l.state)) {
                l.state = now;
                l.handler.post(() -> {
                    boolean registered;
                    synchronized (RealmStore.this) {
                        registered = listeners.contains(l);
                    }
                    if (registered) l.callback.onChange(l.target);
                });
            }
        }
    }

    // An object's state covers its fields and those of the objects it links to; a list's state
    // covers its elements and their fields.
    private static Object state(Object target) {
        if (target instanceof RealmList) {
            RealmObject owner = ((RealmList<?>) target).owner;
            return owner != null && owner.realm$deleted ? DELETED : state(target, 1);
        }
        return state(target, 2);
    }

    private static Object state(Object v, int depth) {
        if (v instanceof byte[]) return ByteBuffer.wrap(((byte[]) v).clone());
        if (v instanceof RealmList) {
            List<Object> out = new ArrayList<>();
            for (Object e : ((RealmList<?>) v).items) {
                out.add(state(e, depth));
            }
            return out;
        }
        if (!(v instanceof RealmObject)) return v;
        RealmObject o = (RealmObject) v;
        if (o.realm$deleted) return DELETED;
        List<Object> out = new ArrayList<>();
        out.add(new Same(o));
        if (depth > 0) {
            for (Field f : fields(o.getClass())) {
                out.add(state(get(f, o), depth - 1));
            }
        }
        return out;
    }

    // Compares objects by identity inside a state.
    private static final class Same {
        final Object o;

        Same(Object o) {
            this.o = o;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Same && ((Same) other).o == o;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(o);
        }
    }

    // ---- copies out of the store (copyFromRealm) ----

    @SuppressWarnings("unchecked")
    static Object copyOut(Object v, Map<Object, Object> done) {
        if (v instanceof byte[]) return ((byte[]) v).clone();
        if (v instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object e : ((RealmList<Object>) v).items) {
                list.items.add(copyOut(e, done));
            }
            return list;
        }
        if (!(v instanceof RealmObject)) return v;
        Object copied = done.get(v);
        if (copied != null) return copied;
        Object copy = instantiate(v.getClass());
        done.put(v, copy);
        for (Field f : fields(v.getClass())) {
            set(f, copy, copyOut(get(f, v), done));
        }
        return copy;
    }

    // ---- reflection and values ----

    static Field[] fields(Class<?> c) {
        return FIELDS.computeIfAbsent(c, k -> {
            List<Field> out = new ArrayList<>();
            for (Class<?> t = k; t != null && t != RealmObject.class && t != Object.class; t = t.getSuperclass()) {
                for (Field f : t.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    out.add(f);
                }
            }
            return out.toArray(new Field[0]);
        });
    }

    // The fields that can point at other objects: links and lists.
    private static Field[] links(Class<?> c) {
        return LINKS.computeIfAbsent(c, k -> {
            List<Field> out = new ArrayList<>();
            for (Field f : fields(k)) {
                if (RealmObject.class.isAssignableFrom(f.getType()) || f.getType() == RealmList.class) out.add(f);
            }
            return out.toArray(new Field[0]);
        });
    }

    static Field field(Class<?> c, String name) {
        for (Field f : fields(c)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + c.getSimpleName() + "'.");
    }

    private static Field primaryKey(Class<?> c) {
        for (Field f : fields(c)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        return null;
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> T instantiate(Class<T> c) {
        try {
            Constructor<T> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new IllegalStateException("Could not create an instance of " + c.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + c.getName(), e);
        }
    }

    // A primary key given as any number is stored in the field's own number type.
    private static Object toFieldType(Object key, Class<?> type) {
        if (!(key instanceof Number)) return key;
        Number n = (Number) key;
        if (type == long.class || type == Long.class) return n.longValue();
        if (type == int.class || type == Integer.class) return n.intValue();
        if (type == short.class || type == Short.class) return n.shortValue();
        if (type == byte.class || type == Byte.class) return n.byteValue();
        return key;
    }

    // Realm compares integers of any width by value, and byte arrays by content.
    static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        if (a instanceof byte[] && b instanceof byte[]) return java.util.Arrays.equals((byte[]) a, (byte[]) b);
        return a.equals(b);
    }

    // Ordering for sorts and range conditions; null sorts first.
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            if (integral(x) && integral(y)) return Long.compare(x.longValue(), y.longValue());
            return Double.compare(x.doubleValue(), y.doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable) a).compareTo(b);
        throw new IllegalArgumentException("Values of type " + a.getClass().getSimpleName() + " cannot be ordered.");
    }

    private static boolean integral(Number n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }
}
