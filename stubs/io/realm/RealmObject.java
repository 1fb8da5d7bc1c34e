// Stand-in for the Realm Java runtime (io.realm.RealmObject, 10.x): the base of the app's models.
// A managed object is the stored object itself; the two fields below say which store holds it and
// whether it was deleted. They are transient, so they are neither persisted nor serialised.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {
    transient RealmStore realm$store;
    transient boolean realm$deleted;

    // An unmanaged object is always valid; a managed one until it is deleted.
    public final boolean isValid() {
        return realm$store == null || !realm$deleted;
    }

    // Every query of the stand-in runs synchronously, so its objects are always loaded.
    public final boolean isLoaded() {
        return true;
    }

    public final void deleteFromRealm() {
        if (realm$store == null) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        if (realm$deleted) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm$store.checkWrite();
        realm$store.delete(Collections.singletonList(this));
    }

    // The calling thread's open instance of the object's Realm; null for an unmanaged object.
    public Realm getRealm() {
        return realm$store == null ? null : realm$store.currentInstance();
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        checkManaged();
        realm$store.addListener(this, listener);
    }

    public final void removeAllChangeListeners() {
        checkManaged();
        realm$store.removeListeners(this);
    }

    private void checkManaged() {
        if (realm$store == null) {
            throw new IllegalArgumentException("Cannot add a listener to an unmanaged RealmObject (created outside of Realm)");
        }
    }
}
