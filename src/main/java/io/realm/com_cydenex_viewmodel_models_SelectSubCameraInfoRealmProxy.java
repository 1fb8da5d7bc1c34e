/*
 * Backs the SelectSubCameraInfo model with a row in a Realm table whose only column, cameraInfo,
 * is a link to a CameraInfo row. The nested ColumnInfo holds that column's key. Each instance
 * takes its realm, row and column info from the thread-local object context, which
 * newProxyInstance fills just before construction. The static methods bring data in from a
 * JSONObject, from a JsonReader, by copying an unmanaged object graph through an identity cache,
 * or by bulk insert and insertOrUpdate, which write rows directly through the native table.
 * createDetachedCopy goes the other way and hands any CameraInfo it meets to the CameraInfo
 * proxy's matching method.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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
 * Accessors on this subclass read and write the underlying row instead of a Java field. The
 * constructor body dereferences proxyState, so realm$injectObjectContext must already have filled
 * columnInfo and proxyState by the time that body runs.
 */
public class com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy extends com.cydenex.viewmodel.models.SelectSubCameraInfo
    implements RealmObjectProxy, com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxyInterface {

    /**
     * Caches the key of the cameraInfo column for one schema, so accessors never look the column
     * up by name; super(1) sizes the base for this single column.
     */
    static final class SelectSubCameraInfoColumnInfo extends ColumnInfo {
        long cameraInfoColKey;

        /**
         * Finds the "SelectSubCameraInfo" object schema and records the cameraInfo column's key;
         * the Java field name and the stored column name are both "cameraInfo".
         */
        SelectSubCameraInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SelectSubCameraInfo");
            this.cameraInfoColKey = addColumnDetails("cameraInfo", "cameraInfo", objectSchemaInfo);
        }

        /**
         * super copies the base state with the requested mutability, then copy(src, this) carries
         * over cameraInfoColKey, which the base class does not hold.
         */
        SelectSubCameraInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SelectSubCameraInfoColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SelectSubCameraInfoColumnInfo src = (SelectSubCameraInfoColumnInfo) rawSrc;
            final SelectSubCameraInfoColumnInfo dst = (SelectSubCameraInfoColumnInfo) rawDst;
            dst.cameraInfoColKey = src.cameraInfoColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialized and then returned unchanged by every
     * getExpectedObjectSchemaInfo call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private SelectSubCameraInfoColumnInfo columnInfo;
    private ProxyState<com.cydenex.viewmodel.models.SelectSubCameraInfo> proxyState;

    /**
     * Only marks construction as finished; before this call realmSet$cameraInfo takes its
     * under-construction path, which applies default values.
     */
    com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * The null check makes repeat calls do nothing, so state injected once is never replaced. It
     * copies realm, row, column info, the default-value flag and the excluded field names from the
     * thread-local context, so it must run while that context is still populated, before
     * newProxyInstance clears it.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SelectSubCameraInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.cydenex.viewmodel.models.SelectSubCameraInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public com.cydenex.viewmodel.models.CameraInfo realmGet$cameraInfo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.cameraInfoColKey)) {
            return null;
        }
        return (com.cydenex.viewmodel.models.CameraInfo) proxyState.getRealm$realm().get(com.cydenex.viewmodel.models.CameraInfo.class, proxyState.getRow$realm().getLink(columnInfo.cameraInfoColKey), false, Collections.<String>emptyList());
    }

    /**
     * Takes one of two paths. During construction the value is dropped unless default values are
     * accepted and the field is not excluded. An unmanaged value is first stored with
     * copyToRealmOrUpdate so it has a row to link to, and the link is written through the table
     * with true as the default flag. After construction the value must already be a valid managed
     * object, and the link is set on the row directly.
     */
    public void realmSet$cameraInfo(com.cydenex.viewmodel.models.CameraInfo value) {
        @SuppressWarnings("cast") Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("cameraInfo")) {
                return;
            }
            // For example, a new unmanaged CameraInfo set during construction is stored as its own
            // row first, because a link can only hold an existing object key.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.cameraInfoColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.cameraInfoColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            // On this path an unmanaged value is not copied; checkValidObject makes the call fail
            // instead.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.cameraInfoColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.cameraInfoColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the schema this class expects: class "SelectSubCameraInfo", not embedded, one
     * persisted property and no computed ones. That property is an OBJECT link to the "CameraInfo"
     * class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "SelectSubCameraInfo", false, 1, 0);
        builder.addPersistedLinkProperty("", "cameraInfo", RealmFieldType.OBJECT, "CameraInfo");
        return builder.build();
    }

    /**
     * Returns the expected object schema information.
     *
     * @return the expected ObjectSchema details.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns the column details associated with this object.
     *
     * @return the ColumnInfo associated with this object.
     */
    public static SelectSubCameraInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SelectSubCameraInfoColumnInfo(schemaInfo);
    }

    public static final class ClassNameHelper {
        /**
         * Must match the class name used in the schema builder and in the ColumnInfo lookup above,
         * or the table and column lookups will not find this class.
         */
        public static final String INTERNAL_CLASS_NAME = "SelectSubCameraInfo";
    }

    /**
     * Returns the simple (non fully-qualified name) of the class.
     *
     * @return the simple name of the class.
     */
    public static String getSimpleClassName() {
        return ClassNameHelper.INTERNAL_CLASS_NAME;
    }

    @SuppressWarnings("cast")
    public static com.cydenex.viewmodel.models.SelectSubCameraInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("cameraInfo")) {
            excludeFields.add("cameraInfo");
        }
        com.cydenex.viewmodel.models.SelectSubCameraInfo obj = realm.createObjectInternal(com.cydenex.viewmodel.models.SelectSubCameraInfo.class, true, excludeFields);

        final com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxyInterface objProxy = (com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxyInterface) obj;
        if (json.has("cameraInfo")) {
            if (json.isNull("cameraInfo")) {
                objProxy.realmSet$cameraInfo(null);
            } else {
                com.cydenex.viewmodel.models.CameraInfo cameraInfoObj = com_cydenex_viewmodel_models_CameraInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("cameraInfo"), update);
                objProxy.realmSet$cameraInfo(cameraInfoObj);
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static com.cydenex.viewmodel.models.SelectSubCameraInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final com.cydenex.viewmodel.models.SelectSubCameraInfo obj = new com.cydenex.viewmodel.models.SelectSubCameraInfo();
        final com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxyInterface objProxy = (com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("cameraInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    // A JSON null must still be consumed, so that the next nextName call sees the
                    // following key rather than the null token.
                    reader.skipValue();
                    objProxy.realmSet$cameraInfo(null);
                } else {
                    com.cydenex.viewmodel.models.CameraInfo cameraInfoObj = com_cydenex_viewmodel_models_CameraInfoRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$cameraInfo(cameraInfoObj);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * Sets the thread-local context with this realm, the row, the class's column info, default
     * values off and no excluded fields, then constructs the proxy, which reads that context.
     * Clearing it afterwards keeps a later construction from picking up this row.
     */
    static com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.cydenex.viewmodel.models.SelectSubCameraInfo.class), false, Collections.<String> emptyList());
        com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy obj = new com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object unchanged when it is a live, non-frozen proxy already managed by a realm
     * at the same path. It throws when that realm belongs to another thread. Frozen objects and
     * objects from another realm file fall through and are copied. Cache hits return the copy
     * already made in this operation, so an object reached twice maps to one row.
     */
    public static com.cydenex.viewmodel.models.SelectSubCameraInfo copyOrUpdate(Realm realm, SelectSubCameraInfoColumnInfo columnInfo, com.cydenex.viewmodel.models.SelectSubCameraInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.cydenex.viewmodel.models.SelectSubCameraInfo) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a fresh row through OsObjectBuilder with the caller's flags and wraps it in a proxy.
     * It then copies the single link, reusing a CameraInfo copy already in the cache or else
     * delegating to CameraInfo's copyOrUpdate with the same update, cache and flags.
     */
    public static com.cydenex.viewmodel.models.SelectSubCameraInfo copy(Realm realm, SelectSubCameraInfoColumnInfo columnInfo, com.cydenex.viewmodel.models.SelectSubCameraInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.cydenex.viewmodel.models.SelectSubCameraInfo) cachedRealmObject;
        }

        final com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxyInterface realmObjectSource = (com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxyInterface) newObject;

        Table table = realm.getTable(com.cydenex.viewmodel.models.SelectSubCameraInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Create the underlying object in Realm and populate fields
        com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Caching before the link is copied matters: if the CameraInfo graph leads back to this
        // object, the nested copy finds this row instead of recursing without end.
        cache.put(newObject, realmObjectCopy);

        final com.cydenex.viewmodel.models.CameraInfo cameraInfoObj = realmObjectSource.realmGet$cameraInfo();
        if (cameraInfoObj == null) {
            realmObjectCopy.realmSet$cameraInfo(null);
        } else {
            com.cydenex.viewmodel.models.CameraInfo cachecameraInfo = (com.cydenex.viewmodel.models.CameraInfo) cache.get(cameraInfoObj);
            if (cachecameraInfo != null) {
                realmObjectCopy.realmSet$cameraInfo(cachecameraInfo);
            } else {
                realmObjectCopy.realmSet$cameraInfo(com_cydenex_viewmodel_models_CameraInfoRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_CameraInfoRealmProxy.CameraInfoColumnInfo) realm.getSchema().getColumnInfo(com.cydenex.viewmodel.models.CameraInfo.class), cameraInfoObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes through the native table pointer without creating proxy objects, and returns the row
     * key. An object already managed by this realm file returns its existing key, and no row is
     * added. The new key is cached before the link is followed, so cycles resolve to it. A null
     * cameraInfo leaves the new row's link unset, and the false argument marks the link as not a
     * default value.
     */
    public static long insert(Realm realm, com.cydenex.viewmodel.models.SelectSubCameraInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy aProxy = (RealmObjectProxy) object;
            if (aProxy.realmGet$proxyState().getRealm$realm() != null && aProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return aProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.cydenex.viewmodel.models.SelectSubCameraInfo.class);
        long tableNativePtr = table.getNativePtr();
        SelectSubCameraInfoColumnInfo columnInfo = (SelectSubCameraInfoColumnInfo) realm.getSchema().getColumnInfo(com.cydenex.viewmodel.models.SelectSubCameraInfo.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);

        com.cydenex.viewmodel.models.CameraInfo cameraInfoObj = ((com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxyInterface) object).realmGet$cameraInfo();
        if (cameraInfoObj != null) {
            Long cachecameraInfo = cache.get(cameraInfoObj);
            if (cachecameraInfo == null) {
                cachecameraInfo = com_cydenex_viewmodel_models_CameraInfoRealmProxy.insert(realm, cameraInfoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.cameraInfoColKey, objKey, cachecameraInfo, false);
        }

        return objKey;
    }

    /**
     * Bulk form of insert that resolves the table and column info once for the whole batch.
     * Objects already in the cache are skipped, and objects managed by this realm only record
     * their key. Every element must be a SelectSubCameraInfo, or the cast throws
     * ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.cydenex.viewmodel.models.SelectSubCameraInfo.class);
        long tableNativePtr = table.getNativePtr();
        SelectSubCameraInfoColumnInfo columnInfo = (SelectSubCameraInfoColumnInfo) realm.getSchema().getColumnInfo(com.cydenex.viewmodel.models.SelectSubCameraInfo.class);
        com.cydenex.viewmodel.models.SelectSubCameraInfo object = null;
        while (objects.hasNext()) {
            object = (com.cydenex.viewmodel.models.SelectSubCameraInfo) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy aProxy = (RealmObjectProxy) object;
                if (aProxy.realmGet$proxyState().getRealm$realm() != null && aProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, aProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            com.cydenex.viewmodel.models.CameraInfo cameraInfoObj = ((com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxyInterface) object).realmGet$cameraInfo();
            if (cameraInfoObj != null) {
                Long cachecameraInfo = cache.get(cameraInfoObj);
                if (cachecameraInfo == null) {
                    cachecameraInfo = com_cydenex_viewmodel_models_CameraInfoRealmProxy.insert(realm, cameraInfoObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.cameraInfoColKey, objKey, cachecameraInfo, false);
            }
        }
    }

    /**
     * Same as insert, except that the nested CameraInfo goes through insertOrUpdate and a null
     * cameraInfo explicitly clears the link. No existing row is searched for, so any object not
     * already managed here still gets a new row.
     */
    public static long insertOrUpdate(Realm realm, com.cydenex.viewmodel.models.SelectSubCameraInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy aProxy = (RealmObjectProxy) object;
            if (aProxy.realmGet$proxyState().getRealm$realm() != null && aProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return aProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.cydenex.viewmodel.models.SelectSubCameraInfo.class);
        long tableNativePtr = table.getNativePtr();
        SelectSubCameraInfoColumnInfo columnInfo = (SelectSubCameraInfoColumnInfo) realm.getSchema().getColumnInfo(com.cydenex.viewmodel.models.SelectSubCameraInfo.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);

        com.cydenex.viewmodel.models.CameraInfo cameraInfoObj = ((com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxyInterface) object).realmGet$cameraInfo();
        if (cameraInfoObj != null) {
            Long cachecameraInfo = cache.get(cameraInfoObj);
            if (cachecameraInfo == null) {
                cachecameraInfo = com_cydenex_viewmodel_models_CameraInfoRealmProxy.insertOrUpdate(realm, cameraInfoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.cameraInfoColKey, objKey, cachecameraInfo, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.cameraInfoColKey, objKey);
        }

        return objKey;
    }

    /**
     * Bulk form of insertOrUpdate, with the same skip rules as bulk insert: cached objects are
     * skipped, and objects already managed here only have their key recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.cydenex.viewmodel.models.SelectSubCameraInfo.class);
        long tableNativePtr = table.getNativePtr();
        SelectSubCameraInfoColumnInfo columnInfo = (SelectSubCameraInfoColumnInfo) realm.getSchema().getColumnInfo(com.cydenex.viewmodel.models.SelectSubCameraInfo.class);
        com.cydenex.viewmodel.models.SelectSubCameraInfo object = null;
        while (objects.hasNext()) {
            object = (com.cydenex.viewmodel.models.SelectSubCameraInfo) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy aProxy = (RealmObjectProxy) object;
                if (aProxy.realmGet$proxyState().getRealm$realm() != null && aProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, aProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);


            com.cydenex.viewmodel.models.CameraInfo cameraInfoObj = ((com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxyInterface) object).realmGet$cameraInfo();
            if (cameraInfoObj != null) {
                Long cachecameraInfo = cache.get(cameraInfoObj);
                if (cachecameraInfo == null) {
                    cachecameraInfo = com_cydenex_viewmodel_models_CameraInfoRealmProxy.insertOrUpdate(realm, cameraInfoObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.cameraInfoColKey, objKey, cachecameraInfo, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.cameraInfoColKey, objKey);
            }
        }
    }

    /**
     * Builds an unmanaged copy and returns null past maxDepth or for a null source. The cache maps
     * each managed object to its copy and the smallest depth it was reached at. For example, with
     * maxDepth 1 the root is copied at depth 0, its cameraInfo at depth 1, and that object's links
     * at depth 2 become null.
     */
    public static com.cydenex.viewmodel.models.SelectSubCameraInfo createDetachedCopy(com.cydenex.viewmodel.models.SelectSubCameraInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.cydenex.viewmodel.models.SelectSubCameraInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.cydenex.viewmodel.models.SelectSubCameraInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.cydenex.viewmodel.models.SelectSubCameraInfo) cachedObject.object;
            }
            unmanagedObject = (com.cydenex.viewmodel.models.SelectSubCameraInfo) cachedObject.object;
            // Recording the new depth before recursing means a later visit at this depth or deeper
            // takes the early return.
            cachedObject.minDepth = currentDepth;
        }
        com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxyInterface unmanagedCopy = (com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxyInterface) unmanagedObject;
        com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxyInterface realmSource = (com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        com.cydenex.viewmodel.models.CameraInfo managedcameraInfoObj = realmSource.realmGet$cameraInfo();

        // Deep copy of cameraInfo
        unmanagedCopy.realmSet$cameraInfo(com_cydenex_viewmodel_models_CameraInfoRealmProxy.createDetachedCopy(managedcameraInfoObj, currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SelectSubCameraInfo = proxy[");
        stringBuilder.append("{cameraInfo:");
        stringBuilder.append(realmGet$cameraInfo() != null ? "CameraInfo" : "null");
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
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy aSelectSubCameraInfo = (com_cydenex_viewmodel_models_SelectSubCameraInfoRealmProxy)o;

        BaseRealm otherRealm = aSelectSubCameraInfo.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSelectSubCameraInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aSelectSubCameraInfo.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }

}
