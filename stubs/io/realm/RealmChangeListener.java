// Stand-in for the Realm Java runtime (io.realm.RealmChangeListener): called on the registering
// thread after a commit changed the object or list it listens to.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
