// Stand-in for the Realm Java runtime (io.realm.RealmMigration): run when a configuration with a
// newer schema version opens a store that an older one opened (see RealmStore.migrate).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
