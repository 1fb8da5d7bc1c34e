// Stand-in for the Realm Java runtime (io.realm.RealmModel): the marker of model classes.
package io.realm;

public interface RealmModel {
}
