// Stand-in for the Realm Java runtime (io.realm.internal.RealmObjectProxy): the interface of the
// generated proxies. The stand-in stores the model objects themselves and makes no proxies, so the
// models' `this instanceof RealmObjectProxy` checks are false and this is only their type.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
