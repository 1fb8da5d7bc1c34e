// Stand-in for the Realm Java runtime (io.realm.DynamicRealm): what a RealmMigration is given, the
// store being migrated with the version it moves to, and that store's schema.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;
    private final long version;

    DynamicRealm(RealmStore store, long version) {
        this.schema = new RealmSchema(store.classes());
        this.version = version;
    }

    public long getVersion() {
        return version;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
