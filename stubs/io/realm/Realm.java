// Stand-in for the Realm Java runtime (io.realm.Realm, 10.x): an instance is a thread's counted
// handle on the in-memory store of one Realm file (RealmStore). Writes need a write transaction,
// which holds the store's lock; listeners are called after each commit.
package io.realm;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm implements Closeable {
    private static final String TAG = "Realm";
    // Stands for the app's default module: the stand-in store accepts every model class.
    private static final Object DEFAULT_MODULE = new Object();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "RealmAsyncTransaction");
        t.setDaemon(true);
        return t;
    });
    static File defaultDirectory;
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private final RealmConfiguration configuration;
    int refCount;
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    Realm(RealmStore store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    // Realm files live in the app's files directory; the default configuration opens default.realm.
    // Under the host each test's application has its own files directory, so an init with another
    // directory starts over there and the tests' stores stay apart.
    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        File dir = context.getFilesDir();
        if (!dir.equals(defaultDirectory)) {
            defaultDirectory = dir;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration c;
        synchronized (Realm.class) {
            c = defaultConfiguration;
        }
        if (c == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        return getInstance(c);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        return RealmStore.open(configuration).acquire(configuration);
    }

    public static Object getDefaultModule() {
        return DEFAULT_MODULE;
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        if (!configuration.allowQueriesOnUiThread && onUiThread()) {
            throw new IllegalStateException("Queries on the UI thread have been disabled by 'allowQueriesOnUiThread(false)'.");
        }
        return new RealmQuery<>(store, this, clazz, null);
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + store.path + ". Nested transactions are not allowed.");
        }
        if (!configuration.allowWritesOnUiThread && onUiThread()) {
            throw new IllegalStateException("Running transactions on the UI thread has been disabled. "
                    + "It can be enabled by setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        store.writeLock.lock();
        inTransaction = true;
        store.begin();
    }

    public void commitTransaction() {
        checkInTransaction();
        try {
            store.commit();
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
        store.notifyListeners();
    }

    public void cancelTransaction() {
        checkInTransaction();
        try {
            store.rollback();
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
    }

    // A transaction that throws is rolled back and the exception passed on.
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (inTransaction) cancelTransaction();
            throw e;
        }
    }

    // Runs on a background thread with its own instance; a failure is logged and rolled back.
    public void executeTransactionAsync(final Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        checkOpen();
        final RealmConfiguration c = configuration;
        ASYNC.execute(() -> {
            Realm realm = getInstance(c);
            try {
                realm.executeTransaction(transaction);
            } catch (Throwable e) {
                Log.e(TAG, "Async transaction failed", e);
            } finally {
                realm.close();
            }
        });
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkWrite();
        return store.create(clazz, false, null);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkWrite();
        return store.create(clazz, true, primaryKeyValue);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return copyIn(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) copies.add(copyIn(object, false));
        return copies;
    }

    // An object whose primary key is already stored updates that object instead of failing.
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copyIn(object, true);
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E copyIn(E object, boolean update) {
        checkWrite();
        if (!(object instanceof RealmObject)) {
            throw new IllegalArgumentException("Only RealmObject instances can be copied into Realm: " + object);
        }
        return (E) store.adopt(object, new IdentityHashMap<>(), update);
    }

    // A deep, unmanaged copy: changing it does not change the stored object.
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        if (!(realmObject instanceof RealmObject) || ((RealmObject) realmObject).realm$store != store
                || !((RealmObject) realmObject).isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return (E) RealmStore.copyOut(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) copies.add(copyFromRealm(object));
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkWrite();
        store.delete(store.rows(clazz));
    }

    public void writeEncryptedCopyTo(File destination, byte[] key) {
        checkOpen();
        if (destination == null) throw new IllegalArgumentException("The destination argument cannot be null");
        RealmConfiguration.checkKey(key);
        store.copyTo(destination.getAbsolutePath());
    }

    // Each getInstance is matched by a close; the last one closes the instance and cancels an
    // open transaction. Closing it again only logs, as Realm does.
    @Override
    public void close() {
        if (refCount == 0) {
            Log.w(TAG, store.path + " has been closed already.");
            return;
        }
        if (refCount == 1 && inTransaction) cancelTransaction();
        if (--refCount == 0) store.release(this);
    }

    public boolean isClosed() {
        return refCount == 0;
    }

    void checkOpen() {
        if (refCount == 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    private void checkWrite() {
        checkOpen();
        store.checkWrite();
    }

    private static boolean onUiThread() {
        Looper main = Looper.getMainLooper();
        return main != null && main.getThread() == Thread.currentThread();
    }
}
