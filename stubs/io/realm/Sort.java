// Stand-in for the Realm Java runtime (io.realm.Sort): the order RealmResults.sort applies.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
