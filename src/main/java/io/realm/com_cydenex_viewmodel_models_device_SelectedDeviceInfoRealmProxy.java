/*
 * Maps the SelectedDeviceInfo model, whose only field is one link to a DeviceInfo, onto a row in a
 * Realm table. The column info finds that link's column key in the schema. The getter and setter
 * then read and write the link through ProxyState, which realm$injectObjectContext fills from a
 * thread-local context that newProxyInstance sets just before it builds a proxy. JSON import,
 * copy, insert and insertOrUpdate make a row for this class unless the object is already managed
 * by the same Realm file. They hand the nested DeviceInfo to DeviceInfoRealmProxy and share one
 * identity cache, so an object reached twice maps to a single row. createDetachedCopy goes the
 * other way and builds unmanaged copies down to a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.device.SelectedDeviceInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm proxy for {@link SelectedDeviceInfo}. Backs the model's single {@code deviceInfo}
 * link with a managed Realm row and provides the schema, JSON import, copy and insert
 * operations Realm uses for this class.
 */
@SuppressWarnings("all")
public class com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy extends SelectedDeviceInfo
    implements RealmObjectProxy, com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface {
    private static final String NO_ALIAS = "";

    /**
     * Holds the resolved column key for the single persisted field; super(1) sizes the base for
     * one column.
     */
    static final class SelectedDeviceInfoColumnInfo extends ColumnInfo {
        long deviceInfoColKey;

        /**
         * Finds the object schema by the internal class name and records the key of the deviceInfo
         * column, whose Java-side and stored names are the same.
         */
        SelectedDeviceInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo(ClassNameHelper.INTERNAL_CLASS_NAME);
            this.deviceInfoColKey = this.addColumnDetails("deviceInfo", "deviceInfo", objectSchemaInfo);
        }

        /**
         * Builds a snapshot with the given mutability; the base constructor takes the flag and
         * copy moves the key across.
         */
        SelectedDeviceInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SelectedDeviceInfoColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SelectedDeviceInfoColumnInfo src = (SelectedDeviceInfoColumnInfo) rawSrc;
            final SelectedDeviceInfoColumnInfo dst = (SelectedDeviceInfoColumnInfo) rawDst;
            dst.deviceInfoColKey = src.deviceInfoColKey;
        }
    }

    /**
     * Built once when the class loads, with room for one persisted property and no computed ones;
     * getExpectedObjectSchemaInfo returns this same instance every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor below
     * dereferences them without a check.
     */
    private SelectedDeviceInfoColumnInfo columnInfo;
    private ProxyState<SelectedDeviceInfo> proxyState;

    /**
     * Expects proxyState to be set already, because the body calls it directly; a null proxyState
     * here would throw NullPointerException.
     */
    com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent, so a proxy keeps the Realm and row it was first bound to.
        if (this.proxyState != null) {
            return;
        }
        // The thread-local context holds meaningful values only between set and clear in
        // newProxyInstance; reading it at any other time gives no row for this proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SelectedDeviceInfoColumnInfo) context.getColumnInfo();

        proxyState = new ProxyState<SelectedDeviceInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public DeviceInfo realmGet$deviceInfo() {
        // Validates the Realm before the row is read, so a closed Realm fails here instead of
        // inside the row access.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.deviceInfoColKey)) {
            return null;
        }
        // Turns the stored object key into a managed DeviceInfo of the same Realm, with no
        // excluded fields; callers get a live object, not a copy.
        return (DeviceInfo) proxyState.getRealm$realm().get(DeviceInfo.class, proxyState.getRow$realm().getLink(columnInfo.deviceInfoColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$deviceInfo(DeviceInfo value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        // During construction, a value set by the model's own initializer is applied only when
        // default values are accepted; newProxyInstance passes false, so such values are dropped.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            boolean valueExists = value != null;
            String fieldName = "deviceInfo";
            // A field listed in the exclude set is skipped here because the caller writes it
            // afterwards, for example from JSON.
            if (!proxyState.getExcludeFields$realm().contains(fieldName)) {
                DeviceInfo managedCopy = value;
                // An unmanaged default value is copied into the Realm first, so the link has a row
                // to point at.
                if (valueExists && !RealmObject.isManaged(value)) {
                    managedCopy = ((Realm) realm).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (managedCopy == null) {
                    row.nullifyLink(columnInfo.deviceInfoColKey);
                } else {
                    // Writes through the table using the object keys of both rows; the trailing
                    // true flag separates this default-value write from a normal one.
                    proxyState.checkValidObject(managedCopy);
                    row.getTable().setLink(columnInfo.deviceInfoColKey, row.getObjectKey(), ((RealmObjectProxy) managedCopy).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction, null clears the link; the linked DeviceInfo row is left in place.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.deviceInfoColKey);
        } else {
            // Unlike the construction branch, an unmanaged value is not copied here;
            // checkValidObject rejects any value that is not a valid managed object of this Realm.
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.deviceInfoColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // One link property called deviceInfo that targets the DeviceInfo class; there are no
        // primary key or indexed columns.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, ClassNameHelper.INTERNAL_CLASS_NAME, false, 1, 0);
        builder.addPersistedLinkProperty(NO_ALIAS, "deviceInfo", RealmFieldType.OBJECT, "DeviceInfo");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static SelectedDeviceInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SelectedDeviceInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return ClassNameHelper.INTERNAL_CLASS_NAME;
    }

    /**
     * The class has no primary key, so a new row is always created; update is only passed down to
     * the nested DeviceInfo. For example, {"deviceInfo": null} gives a row with a null link, and
     * {} leaves the link untouched after creation.
     */
    public static SelectedDeviceInfo createOrUpdateUsingJsonObject(Realm realm,
                                                                   JSONObject json, boolean update)
        throws JSONException {
        // Excluding the field stops a constructor default from being written when the JSON will
        // set the link itself.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("deviceInfo")) {
            excludeFields.add("deviceInfo");
        }
        SelectedDeviceInfo obj = realm.createObjectInternal(SelectedDeviceInfo.class, true, excludeFields);

        final com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface objProxy = (com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface) obj;
        if (json.has("deviceInfo")) {
            if (json.isNull("deviceInfo")) {
                objProxy.realmSet$deviceInfo(null);
            } else {
                DeviceInfo deviceInfoObj = com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("deviceInfo"), update);
                objProxy.realmSet$deviceInfo(deviceInfoObj);
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static SelectedDeviceInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Fills an unmanaged instance while it reads, and only copies it into the Realm after the
        // whole object has been read.
        SelectedDeviceInfo obj = new SelectedDeviceInfo();
        final com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface objProxy = (com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("deviceInfo")) {
                // An explicit JSON null is consumed and stored as a null link; any name other than
                // deviceInfo is skipped without error.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$deviceInfo(null);
                } else {
                    DeviceInfo deviceInfoObj = com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$deviceInfo(deviceInfoObj);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm copies the whole graph, including a nested DeviceInfo if it is still
        // unmanaged at this point.
        return realm.copyToRealm(obj);
    }

    static com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Primes the context that realm$injectObjectContext reads, with defaults turned off and no
        // excluded fields.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(SelectedDeviceInfo.class), false, Collections.<String>emptyList());
        com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy obj = new com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy();
        // Clearing right after construction keeps a later proxy on this thread from picking up
        // this row.
        objectContext.clear();
        return obj;
    }

    public static SelectedDeviceInfo copyOrUpdate(Realm realm, SelectedDeviceInfoColumnInfo columnInfo, SelectedDeviceInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies fall through and get copied, because they cannot be returned as live
        // objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            final ProxyState<?> proxyState = objectProxy.realmGet$proxyState();
            if (proxyState.getRealm$realm() != null) {
                final BaseRealm otherRealm = proxyState.getRealm$realm();
                // Managed objects from a Realm on another thread are rejected, even when they
                // point at the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already in the same file is returned as it is; an object from a
                // different file falls through to a full copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit means this object was already copied during this operation, so the same
        // managed proxy is returned.
        RealmModel realmObject = (RealmModel) cache.get(object);
        if (realmObject != null) {
            return (SelectedDeviceInfo) realmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static SelectedDeviceInfo copy(Realm realm, SelectedDeviceInfoColumnInfo columnInfo, SelectedDeviceInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again here because copy can also be reached directly, not only through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SelectedDeviceInfo) cachedRealmObject;
        }

        final com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface realmObjectSource = (com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface) newObject;
        Table table = realm.getTable(SelectedDeviceInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        SelectedDeviceInfo realmObject = newProxyInstance(realm, builder.createNewObject());

        // Caching before the link is set breaks cycles: if the nested graph leads back to
        // newObject, the lookup finds this proxy instead of recursing forever.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        DeviceInfo deviceInfoObj = realmObjectSource.realmGet$deviceInfo();
        // A null source link is written out explicitly, so the new row never keeps a non-null
        // default.
        if (deviceInfoObj == null) {
            ((com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface) realmObject).realmSet$deviceInfo(null);
        } else {
            // A DeviceInfo that has already been copied is reused, so two parents that share one
            // instance share one row.
            DeviceInfo cachedDeviceInfo = (DeviceInfo) cache.get(deviceInfoObj);
            if (cachedDeviceInfo != null) {
                ((com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface) realmObject).realmSet$deviceInfo(cachedDeviceInfo);
            } else {
                ((com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface) realmObject).realmSet$deviceInfo(com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.DeviceInfoColumnInfo) realm.getSchema().getColumnInfo(DeviceInfo.class), deviceInfoObj, update, cache, flags));
            }
        }

        return realmObject;
    }

    /**
     * Works on object keys only and builds no proxies, which makes it cheaper than copy when the
     * caller does not need managed objects back.
     */
    public static long insert(Realm realm, SelectedDeviceInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            final ProxyState<?> proxyState = objectProxy.realmGet$proxyState();
            if ((proxyState.getRealm$realm() != null) && (proxyState.getRealm$realm().getPath().equals(realm.getPath()))) {
                return proxyState.getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SelectedDeviceInfo.class);
        long tableNativePtr = table.getNativePtr();
        SelectedDeviceInfoColumnInfo columnInfo = (SelectedDeviceInfoColumnInfo) realm.getSchema().getColumnInfo(SelectedDeviceInfo.class);
        long objKey = OsObject.createRow(table);
        // Recorded before the nested insert, so a cycle back to this object resolves to this key.
        cache.put(object, objKey);
        DeviceInfo deviceInfoObj = ((com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface) object).realmGet$deviceInfo();
        if (deviceInfoObj != null) {
            Long cacheDeviceInfo = cache.get(deviceInfoObj);
            if (cacheDeviceInfo == null) {
                cacheDeviceInfo = com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.insert(realm, deviceInfoObj, cache);
            }
            // The trailing false makes this a normal link write rather than a default-value write.
            Table.nativeSetLink(tableNativePtr, columnInfo.deviceInfoColKey, objKey, cacheDeviceInfo, false);
        }
        return objKey;
    }

    /**
     * Objects already in the cache are skipped, so an iterator that yields the same instance
     * twice, as in [a, a], makes only one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SelectedDeviceInfo.class);
        long tableNativePtr = table.getNativePtr();
        SelectedDeviceInfoColumnInfo columnInfo = (SelectedDeviceInfoColumnInfo) realm.getSchema().getColumnInfo(SelectedDeviceInfo.class);
        SelectedDeviceInfo object = null;
        while (objects.hasNext()) {
            // Every element must be a SelectedDeviceInfo; any other model type throws
            // ClassCastException at this cast.
            object = (SelectedDeviceInfo) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    final ProxyState<?> proxyState = objectProxy.realmGet$proxyState();
                    if ((proxyState.getRealm$realm() != null) && (proxyState.getRealm$realm().getPath().equals(realm.getPath()))) {
                        // Objects already managed by this Realm add their existing key to the
                        // cache, so later links to them resolve without making a new row.
                        cache.put(object, proxyState.getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                DeviceInfo deviceInfoObj = ((com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface) object).realmGet$deviceInfo();
                if (deviceInfoObj != null) {
                    Long cacheDeviceInfo = cache.get(deviceInfoObj);
                    if (cacheDeviceInfo == null) {
                        cacheDeviceInfo = com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.insert(realm, deviceInfoObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.deviceInfoColKey, objKey, cacheDeviceInfo, false);
                }
            }
        }
    }

    /**
     * With no primary key there is nothing to match on, so this still makes a new row. It differs
     * from insert only in clearing a null link and in using insertOrUpdate for the nested
     * DeviceInfo.
     */
    public static long insertOrUpdate(Realm realm, SelectedDeviceInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            final ProxyState<?> proxyState = objectProxy.realmGet$proxyState();
            if ((proxyState.getRealm$realm() != null) && (proxyState.getRealm$realm().getPath().equals(realm.getPath()))) {
                return proxyState.getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SelectedDeviceInfo.class);
        long tableNativePtr = table.getNativePtr();
        SelectedDeviceInfoColumnInfo columnInfo = (SelectedDeviceInfoColumnInfo) realm.getSchema().getColumnInfo(SelectedDeviceInfo.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        DeviceInfo deviceInfoObj = ((com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface) object).realmGet$deviceInfo();
        if (deviceInfoObj != null) {
            Long cacheDeviceInfo = cache.get(deviceInfoObj);
            if (cacheDeviceInfo == null) {
                cacheDeviceInfo = com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.insertOrUpdate(realm, deviceInfoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.deviceInfoColKey, objKey, cacheDeviceInfo, false);
        } else {
            // Clears the link explicitly instead of relying on the new row's initial state.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.deviceInfoColKey, objKey);
        }
        return objKey;
    }

    /**
     * The batch form of insertOrUpdate, using the same cache-skip and same-file rules as the batch
     * insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SelectedDeviceInfo.class);
        long tableNativePtr = table.getNativePtr();
        SelectedDeviceInfoColumnInfo columnInfo = (SelectedDeviceInfoColumnInfo) realm.getSchema().getColumnInfo(SelectedDeviceInfo.class);
        SelectedDeviceInfo object = null;
        while (objects.hasNext()) {
            object = (SelectedDeviceInfo) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    final ProxyState<?> proxyState = objectProxy.realmGet$proxyState();
                    if ((proxyState.getRealm$realm() != null) && (proxyState.getRealm$realm().getPath().equals(realm.getPath()))) {
                        cache.put(object, proxyState.getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                DeviceInfo deviceInfoObj = ((com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface) object).realmGet$deviceInfo();
                if (deviceInfoObj != null) {
                    Long cacheDeviceInfo = cache.get(deviceInfoObj);
                    if (cacheDeviceInfo == null) {
                        cacheDeviceInfo = com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.insertOrUpdate(realm, deviceInfoObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.deviceInfoColKey, objKey, cacheDeviceInfo, false);
                } else {
                    // Same explicit clearing as the single-object form, done for each new row.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.deviceInfoColKey, objKey);
                }
            }
        }
    }

    /**
     * Depth counts links followed from the root. With maxDepth 0, the root is copied at depth 0,
     * but deviceInfo is requested at depth 1, which exceeds the limit, so the copy's link is null.
     */
    public static SelectedDeviceInfo createDetachedCopy(SelectedDeviceInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SelectedDeviceInfo unmanagedObject;
        // The cache maps managed objects to their unmanaged copies, along with the shallowest
        // depth at which each was filled.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (SelectedDeviceInfo) cachedObject.object;
            }
            // This object was first met deeper, where less depth was left to copy. The same
            // instance is refilled from here so its links reach further, and minDepth is lowered
            // to match.
            unmanagedObject = (SelectedDeviceInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new SelectedDeviceInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface unmanagedCopy = (com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface) unmanagedObject;
        com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface realmSource = (com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of deviceInfo
        unmanagedCopy.realmSet$deviceInfo(com_cydenex_viewmodel_models_device_DeviceInfoRealmProxy.createDetachedCopy(realmSource.realmGet$deviceInfo(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid proxy, such as a deleted or closed one, prints a fixed marker instead of
        // reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SelectedDeviceInfo = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("deviceInfo:");
        // The linked object is shown only by its class name, so printing never walks the link's
        // contents.
        stringBuilder.append(realmGet$deviceInfo() != null ? "DeviceInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Built from the Realm path, table name and object key, never from field values, so two
        // proxies for the same row hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int; a key of 5, for example, adds 5.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can be equal; an unmanaged SelectedDeviceInfo never
        // equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy aSelectedDeviceInfo = (com_cydenex_viewmodel_models_device_SelectedDeviceInfoRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aSelectedDeviceInfo.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        boolean frozen = realm.isFrozen();
        boolean otherFrozen = otherRealm.isFrozen();
        // A live proxy and a frozen proxy of the same row are not equal.
        if (frozen != otherFrozen) return false;
        // Frozen Realms at different versions are also kept apart, even when the row key matches.
        boolean sameVersion = realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID());
        if (!sameVersion) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSelectedDeviceInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        // Equality ends at the same object key in the same table; field contents are never
        // compared.
        if (proxyState.getRow$realm().getObjectKey() != aSelectedDeviceInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Holds the internal Realm class name of {@link SelectedDeviceInfo}.
     */
    public static final class ClassNameHelper {
        /**
         * The name used for the schema lookup, the expected schema and getSimpleClassName, so it
         * must match the name the schema registers for this class.
         */
        public static final String INTERNAL_CLASS_NAME = "SelectedDeviceInfo";
    }
}
