// Stand-in for the Realm Java runtime (io.realm.RealmList, 10.x): a java.util.List. Unmanaged it is
// a plain list; once its owner is in a Realm it is managed: changes need a write transaction and
// an unmanaged object added to it is copied into the Realm (updated by primary key), as in Realm.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Set;

public class RealmList<E> extends AbstractList<E> {
    final ArrayList<E> items = new ArrayList<>();
    RealmStore store;
    RealmObject owner;

    public RealmList() {
    }

    void bind(RealmStore store, RealmObject owner) {
        this.store = store;
        this.owner = owner;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int location, E element) {
        checkWrite();
        E old = items.set(location, adopt(element));
        // Replacing an element is not a structural change: iterators carry on, as over an ArrayList.
        if (store != null) store.version++;
        return old;
    }

    @Override
    public void add(int location, E element) {
        checkWrite();
        items.add(location, adopt(element));
        changed();
    }

    @Override
    public E remove(int location) {
        checkWrite();
        E old = items.remove(location);
        changed();
        return old;
    }

    public void move(int oldPos, int newPos) {
        checkWrite();
        items.add(newPos, items.remove(oldPos));
        changed();
    }

    public E first() {
        if (items.isEmpty()) throw new IndexOutOfBoundsException("The list is empty.");
        return items.get(0);
    }

    // An unmanaged list is always valid; a managed one while its owner is not deleted.
    public boolean isValid() {
        return store == null || !owner.realm$deleted;
    }

    public boolean isManaged() {
        return store != null;
    }

    public RealmQuery<E> where() {
        checkManaged();
        return new RealmQuery<>(store, null, null, this);
    }

    // Deletes every object of the list from the Realm; the store's delete also empties this list.
    public boolean deleteAllFromRealm() {
        checkManaged();
        store.checkWrite();
        ArrayList<E> doomed = new ArrayList<>(items);
        store.delete(doomed);
        return !doomed.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmList<E>> listener) {
        checkManaged();
        store.addListener(this, listener);
    }

    public void removeAllChangeListeners() {
        checkManaged();
        store.removeListeners(this);
    }

    // Called by the store when objects in the list are deleted.
    void drop(Set<Object> gone) {
        if (items.removeIf(gone::contains)) modCount++;
    }

    private void checkManaged() {
        if (store == null) throw new UnsupportedOperationException("This method is only available in managed mode.");
    }

    private void checkWrite() {
        if (store != null) store.checkWrite();
    }

    @SuppressWarnings("unchecked")
    private E adopt(E element) {
        return store == null ? element : (E) store.adopt(element, new IdentityHashMap<>(), true);
    }

    private void changed() {
        modCount++;
        if (store != null) store.version++;
    }
}
