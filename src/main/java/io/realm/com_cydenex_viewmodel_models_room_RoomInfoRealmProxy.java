/*
 * Binds the RoomInfo model to a Realm table. The proxy subclass reads and writes each field
 * straight from a table row, and its static helpers turn JSON, unmanaged objects and iterators of
 * objects into rows. RoomInfoColumnInfo resolves each field to a column key from the schema. Every
 * accessor goes through proxyState, which realm$injectObjectContext fills from a thread-local
 * context that newProxyInstance sets just before construction and clears just after. The
 * room_node_id link list is the only non-scalar field: every import path handles it after most
 * scalar columns, passes each element to the RoomNodeIdArray proxy, and checks a shared cache map
 * first. createDetachedCopy runs the other way, rebuilding plain RoomInfo objects from managed
 * ones up to a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of RoomInfo. Its realmGet$ and realmSet$ methods work on the row held in proxyState
 * rather than on Java fields, so every value is live table data. Each read, and each write after
 * construction, first checks that the owning Realm is still usable.
 */
public class com_cydenex_viewmodel_models_room_RoomInfoRealmProxy extends com.cydenex.viewmodel.models.room.RoomInfo
    implements
        RealmObjectProxy, com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface {

    @SuppressWarnings("all")
    private static final java.lang.String NO_ALIAS = "";

    /**
     * Column keys for the ten RoomInfo fields, looked up by name once from the schema so that
     * accessors can address columns by key on every call instead of by name.
     */
    static final class RoomInfoColumnInfo extends ColumnInfo {
        /**
         * Each key is whatever addColumnDetails returned, or a copy of another instance's key; it
         * is only ever passed back into Row, Table and OsList calls.
         */
        long room_idColKey;
        long room_nameColKey;
        long cam_idColKey;
        long temp_node_idColKey;
        long humi_node_idColKey;
        long lux_node_idColKey;
        long reservedColKey;
        long num_nodesColKey;
        long room_node_idColKey;
        long room_countColKey;

        RoomInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // The count 10 matches the ten addColumnDetails calls below. Adding a field to the
            // model means raising it and adding a key line here, in copy, and in
            // createExpectedObjectSchemaInfo.
            super(10);
            // The lookup uses the internal class name, which must agree with getSimpleClassName
            // and ClassNameHelper.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RoomInfo");
            // Every field's Java name is identical to its column name, so both name arguments
            // repeat the same string.
            this.room_idColKey = addColumnDetails("room_id", "room_id", objectSchemaInfo);
            this.room_nameColKey = addColumnDetails("room_name", "room_name", objectSchemaInfo);
            this.cam_idColKey = addColumnDetails("cam_id", "cam_id", objectSchemaInfo);
            this.temp_node_idColKey = addColumnDetails("temp_node_id", "temp_node_id", objectSchemaInfo);
            this.humi_node_idColKey = addColumnDetails("humi_node_id", "humi_node_id", objectSchemaInfo);
            this.lux_node_idColKey = addColumnDetails("lux_node_id", "lux_node_id", objectSchemaInfo);
            this.reservedColKey = addColumnDetails("reserved", "reserved", objectSchemaInfo);
            this.num_nodesColKey = addColumnDetails("num_nodes", "num_nodes", objectSchemaInfo);
            this.room_node_idColKey = addColumnDetails("room_node_id", "room_node_id", objectSchemaInfo);
            this.room_countColKey = addColumnDetails("room_count", "room_count", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean). The base class takes src and the mutable flag,
         * and then copy(src, this) fills in the ten subclass keys, which the base constructor does
         * not handle.
         */
        RoomInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RoomInfoColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RoomInfoColumnInfo src = (RoomInfoColumnInfo) rawSrc;
            final RoomInfoColumnInfo dst = (RoomInfoColumnInfo) rawDst;
            dst.room_idColKey = src.room_idColKey;
            dst.room_nameColKey = src.room_nameColKey;
            dst.cam_idColKey = src.cam_idColKey;
            dst.temp_node_idColKey = src.temp_node_idColKey;
            dst.humi_node_idColKey = src.humi_node_idColKey;
            dst.lux_node_idColKey = src.lux_node_idColKey;
            dst.reservedColKey = src.reservedColKey;
            dst.num_nodesColKey = src.num_nodesColKey;
            dst.room_node_idColKey = src.room_node_idColKey;
            dst.room_countColKey = src.room_countColKey;
        }
    }

    /**
     * Built once when the class loads and returned to every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set for each instance by realm$injectObjectContext from the context's column info; all field
     * accessors take their column keys from it.
     */
    private RoomInfoColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Its being non-null is also the guard that makes
     * that method take effect only once per instance.
     */
    private ProxyState<com.cydenex.viewmodel.models.room.RoomInfo> proxyState;
    /**
     * Built lazily by realmGet$room_node_id and kept, so repeated calls return the same RealmList
     * instance over the row's link list.
     */
    private RealmList<com.cydenex.viewmodel.models.room.RoomNodeIdArray> room_node_idRealmList;

    /**
     * proxyState must already be non-null here, set through realm$injectObjectContext, or this
     * call throws NullPointerException. Marking construction finished moves every setter from the
     * default-value path to the direct row write.
     */
    com_cydenex_viewmodel_models_room_RoomInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, the row, the acceptDefaultValue flag and the exclude list from the
     * thread-local object context into a new ProxyState. newProxyInstance therefore has to set
     * that context before it constructs the proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        // Later calls return at once, so a second injection cannot swap the row under a live
        // proxy.
        if (this.proxyState != null) {
            return;
        }

        // The context belongs to one thread, so the set, construct and clear steps in
        // newProxyInstance must all happen on the thread that builds the proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RoomInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.cydenex.viewmodel.models.room.RoomInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // When this flag is false, any setter called during construction returns without writing.
        // newProxyInstance asks for that, so wrapping an existing row leaves its stored values
        // alone.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Column values are stored as long and narrowed to int here. A stored value outside the int
     * range wraps: for example, 4294967301 (2^32 + 5) reads back as 5.
     */
    @SuppressWarnings("cast")
    public int realmGet$room_id() {
        // Validates the Realm before touching the row; every getter, and every setter after
        // construction, starts with this check.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.room_idColKey);
    }

    /**
     * There are two write paths. While the proxy is still under construction, the value goes
     * through Table with the default-value flag set, and only if defaults are accepted; after
     * construction it goes straight to the row.
     */
    public void realmSet$room_id(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The trailing true marks this as a default-value write rather than an ordinary set,
            // addressed by the row's object key.
            row.getTable().setLong(columnInfo.room_idColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // An int widens to long without loss, so any int written here reads back unchanged
            // through the getter's cast.
            proxyState.getRow$realm().setLong(columnInfo.room_idColKey, value);
        }
    }

    /**
     * A null cell comes back as Java null, which toString turns into the text null.
     */
    public String realmGet$room_name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.room_nameColKey);
    }

    /**
     * Same two-path write as the integer setters, with one more case for null.
     */
    public void realmSet$room_name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Null is written as an explicit null cell. The early return keeps setString from
            // being called with a null value.
            if (value == null) {
                row.getTable().setNull(columnInfo.room_nameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.room_nameColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // The same null handling applies after construction, now through the row instead of
            // the table.
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.room_nameColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.room_nameColKey, value);
        }
    }

    /**
     * Reads cam_id the same way realmGet$room_name reads room_name; null is a possible result.
     */
    public String realmGet$cam_id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.cam_idColKey);
    }

    /**
     * Mirrors realmSet$room_name for the cam_id column, including the explicit null write on both
     * paths.
     */
    public void realmSet$cam_id(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cam_idColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.cam_idColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.cam_idColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.cam_idColKey, value);
        }
    }

    /**
     * Narrowing getter like realmGet$room_id. The same int cast applies to all seven integer
     * fields of this model.
     */
    @SuppressWarnings("cast")
    public int realmGet$temp_node_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.temp_node_idColKey);
    }

    /**
     * Same two-path write as realmSet$room_id, targeting the temp_node_id column.
     */
    public void realmSet$temp_node_id(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.temp_node_idColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.temp_node_idColKey, value);
        }
    }

    /**
     * Reads humi_node_id from the stored long, with the same int narrowing.
     */
    @SuppressWarnings("cast")
    public int realmGet$humi_node_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.humi_node_idColKey);
    }

    /**
     * Same construction and normal write paths as the other integer setters, for humi_node_id.
     */
    public void realmSet$humi_node_id(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.humi_node_idColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.humi_node_idColKey, value);
        }
    }

    /**
     * Reads lux_node_id from the stored long, with the same int narrowing.
     */
    @SuppressWarnings("cast")
    public int realmGet$lux_node_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.lux_node_idColKey);
    }

    /**
     * Writes lux_node_id by the shared rules: skipped during construction unless defaults are
     * accepted.
     */
    public void realmSet$lux_node_id(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.lux_node_idColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.lux_node_idColKey, value);
        }
    }

    /**
     * Reads the reserved column like the other integer fields.
     */
    @SuppressWarnings("cast")
    public int realmGet$reserved() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.reservedColKey);
    }

    /**
     * Writes the reserved column by the same two-path rule.
     */
    public void realmSet$reserved(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.reservedColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.reservedColKey, value);
        }
    }

    /**
     * Reads num_nodes as a plain stored number. Nothing here ties it to the size of the
     * room_node_id list.
     */
    @SuppressWarnings("cast")
    public int realmGet$num_nodes() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.num_nodesColKey);
    }

    /**
     * Writes num_nodes independently of room_node_id; the two are never reconciled in this class.
     */
    public void realmSet$num_nodes(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.num_nodesColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.num_nodesColKey, value);
        }
    }

    /**
     * Returns a RealmList view over the row's link list, not a snapshot, so adding to or removing
     * from it changes the stored links directly.
     */
    public RealmList<com.cydenex.viewmodel.models.room.RoomNodeIdArray> realmGet$room_node_id() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (room_node_idRealmList != null) {
            return room_node_idRealmList;
        } else {
            Class<com.cydenex.viewmodel.models.room.RoomNodeIdArray> className = com.cydenex.viewmodel.models.room.RoomNodeIdArray.class;
            // getModelList gives the native list for this column. Wrapping it together with the
            // RoomNodeIdArray class lets the RealmList hand out typed objects for each linked row.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.room_node_idColKey);
            room_node_idRealmList = new RealmList<com.cydenex.viewmodel.models.room.RoomNodeIdArray>(className, osList, proxyState.getRealm$realm());
            return room_node_idRealmList;
        }
    }

    /**
     * Replaces the row's links with the given list's objects in order, and null empties the list.
     * Every element must end up as a managed object of this Realm, which checkValidObject verifies
     * for each element.
     */
    public void realmSet$room_node_id(RealmList<com.cydenex.viewmodel.models.room.RoomNodeIdArray> value) {
        // During construction the write goes ahead only if defaults are accepted and the field is
        // not excluded.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts room_node_id on this list when the JSON has that
            // key. Any list supplied during construction is then skipped, and the JSON array fills
            // the list afterwards.
            if (proxyState.getExcludeFields$realm().contains("room_node_id")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                // Unmanaged input is rebuilt as a new list in which unmanaged items are copied
                // into this Realm with copyToRealm, because links can only point at managed rows.
                // The cast assumes the proxy's Realm is a Realm.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.cydenex.viewmodel.models.room.RoomNodeIdArray> original = value;
                value = new RealmList<com.cydenex.viewmodel.models.room.RoomNodeIdArray>();
                for (com.cydenex.viewmodel.models.room.RoomNodeIdArray item : original) {
                    // Null items and items that are already managed are added unchanged; only
                    // unmanaged items are copied.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both paths, construction included, end in a direct write to the row's native list.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.room_node_idColKey);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.cydenex.viewmodel.models.room.RoomNodeIdArray linkedObject = value.get(i);
                // Each element is checked before its object key is read through the
                // RealmObjectProxy cast. setRow overwrites slot i in place: assigning a
                // two-element list to itself rewrites slots 0 and 1 with the same keys and leaves
                // the list intact.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // The sizes differ, so the list is emptied and rebuilt by appending. If the value were
            // this same managed list, the sizes would match and the other branch would run
            // instead.
            osList.removeAll();
            // A null value leaves the list empty after removeAll.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.cydenex.viewmodel.models.room.RoomNodeIdArray linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Reads room_count with the same int narrowing as the other integer getters.
     */
    @SuppressWarnings("cast")
    public int realmGet$room_count() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.room_countColKey);
    }

    /**
     * Writes room_count by the same two-path rule as the other integer setters.
     */
    public void realmSet$room_count(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.room_countColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.room_countColKey, value);
        }
    }

    /**
     * Describes the table the proxy expects: ten persisted properties in declaration order, with
     * room_node_id as the only link, pointing to RoomNodeIdArray.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 10 is the number of persisted properties and must match the ten add calls below; the
        // trailing 0 matches that no other kind of property is added.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RoomInfo", false, 10, 0);
        // The last flag is true for every integer property and false for the two strings. This
        // matches the JSON readers, which throw on null for the integers and pass null through for
        // the strings.
        builder.addPersistedProperty("", "room_id", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "room_name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "cam_id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "temp_node_id", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "humi_node_id", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "lux_node_id", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "reserved", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "num_nodes", RealmFieldType.INTEGER, false, false, true);
        // A link list names its target class instead of taking the boolean flags.
        builder.addPersistedLinkProperty("", "room_node_id", RealmFieldType.LIST, "RoomNodeIdArray");
        builder.addPersistedProperty("", "room_count", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new key map from the given schema each time it is called; nothing is cached here.
     */
    public static RoomInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RoomInfoColumnInfo(schemaInfo);
    }

    /**
     * Must match the name used by the schema builder, the column info lookup and ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "RoomInfo";
    }

    /**
     * Creates a new managed RoomInfo and copies onto it each key present in json. An absent key
     * leaves that column at its creation value, while a present null throws for any integer field.
     * The update flag is only passed on to the RoomNodeIdArray elements.
     */
    @SuppressWarnings("cast")
    public static com.cydenex.viewmodel.models.room.RoomInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Holds room_node_id at most. When the JSON has that key, the list setter skips it during
        // creation and the array is applied further down instead.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("room_node_id")) {
            excludeFields.add("room_node_id");
        }
        // The true argument accepts default values during creation, which is what lets
        // construction-time setter calls write to the new row.
        com.cydenex.viewmodel.models.room.RoomInfo obj = realm.createObjectInternal(com.cydenex.viewmodel.models.room.RoomInfo.class, true, excludeFields);

        final com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface objProxy = (com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface) obj;
        if (json.has("room_id")) {
            if (json.isNull("room_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'room_id' to null.");
            } else {
                // getInt turns a numeric JSON value into an int; a value that cannot be read as a
                // number makes it throw JSONException and ends the import.
                objProxy.realmSet$room_id((int) json.getInt("room_id"));
            }
        }
        if (json.has("room_name")) {
            if (json.isNull("room_name")) {
                // Null is allowed for the string columns and is stored as a null cell.
                objProxy.realmSet$room_name(null);
            } else {
                objProxy.realmSet$room_name((String) json.getString("room_name"));
            }
        }
        if (json.has("cam_id")) {
            if (json.isNull("cam_id")) {
                objProxy.realmSet$cam_id(null);
            } else {
                objProxy.realmSet$cam_id((String) json.getString("cam_id"));
            }
        }
        if (json.has("temp_node_id")) {
            if (json.isNull("temp_node_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'temp_node_id' to null.");
            } else {
                objProxy.realmSet$temp_node_id((int) json.getInt("temp_node_id"));
            }
        }
        if (json.has("humi_node_id")) {
            if (json.isNull("humi_node_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'humi_node_id' to null.");
            } else {
                objProxy.realmSet$humi_node_id((int) json.getInt("humi_node_id"));
            }
        }
        if (json.has("lux_node_id")) {
            if (json.isNull("lux_node_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lux_node_id' to null.");
            } else {
                objProxy.realmSet$lux_node_id((int) json.getInt("lux_node_id"));
            }
        }
        if (json.has("reserved")) {
            if (json.isNull("reserved")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'reserved' to null.");
            } else {
                objProxy.realmSet$reserved((int) json.getInt("reserved"));
            }
        }
        if (json.has("num_nodes")) {
            if (json.isNull("num_nodes")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'num_nodes' to null.");
            } else {
                objProxy.realmSet$num_nodes((int) json.getInt("num_nodes"));
            }
        }
        if (json.has("room_node_id")) {
            if (json.isNull("room_node_id")) {
                // A JSON null empties the link list through the setter.
                objProxy.realmSet$room_node_id(null);
            } else {
                // The list is cleared and then refilled, so the JSON array replaces all existing
                // links. For example, an array of three objects ends as three links in array
                // order, each element built by the RoomNodeIdArray proxy from its JSON object.
                objProxy.realmGet$room_node_id().clear();
                JSONArray array = json.getJSONArray("room_node_id");
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws JSONException if an element is not an object. The
                    // import then stops partway, with the earlier links already added.
                    com.cydenex.viewmodel.models.room.RoomNodeIdArray item = com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$room_node_id().add(item);
                }
            }
        }
        if (json.has("room_count")) {
            if (json.isNull("room_count")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'room_count' to null.");
            } else {
                objProxy.realmSet$room_count((int) json.getInt("room_count"));
            }
        }
        // The returned object is managed and lives in the Realm passed in.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged RoomInfo and copies it into the Realm only at the
     * end, so the RoomInfo row itself is created only after the whole object has been read.
     */
    @SuppressWarnings("cast")
    public static com.cydenex.viewmodel.models.room.RoomInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final com.cydenex.viewmodel.models.room.RoomInfo obj = new com.cydenex.viewmodel.models.room.RoomInfo();
        final com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface objProxy = (com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("room_id")) {
                // peek tests for null without consuming it. A null integer still throws, after
                // skipValue has consumed it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'room_id' to null.");
                } else {
                    // nextInt throws if the token cannot be read as an int, for example 1.5.
                    objProxy.realmSet$room_id((int) reader.nextInt());
                }
            } else if (name.equals("room_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // A null string clears the field on the unmanaged object instead of throwing.
                    objProxy.realmSet$room_name(null);
                } else {
                    objProxy.realmSet$room_name((String) reader.nextString());
                }
            } else if (name.equals("cam_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$cam_id(null);
                } else {
                    objProxy.realmSet$cam_id((String) reader.nextString());
                }
            } else if (name.equals("temp_node_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'temp_node_id' to null.");
                } else {
                    objProxy.realmSet$temp_node_id((int) reader.nextInt());
                }
            } else if (name.equals("humi_node_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'humi_node_id' to null.");
                } else {
                    objProxy.realmSet$humi_node_id((int) reader.nextInt());
                }
            } else if (name.equals("lux_node_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lux_node_id' to null.");
                } else {
                    objProxy.realmSet$lux_node_id((int) reader.nextInt());
                }
            } else if (name.equals("reserved")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'reserved' to null.");
                } else {
                    objProxy.realmSet$reserved((int) reader.nextInt());
                }
            } else if (name.equals("num_nodes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'num_nodes' to null.");
                } else {
                    objProxy.realmSet$num_nodes((int) reader.nextInt());
                }
            } else if (name.equals("room_node_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$room_node_id(null);
                } else {
                    // Starts from an empty unmanaged list and appends each element in array order.
                    objProxy.realmSet$room_node_id(new RealmList<com.cydenex.viewmodel.models.room.RoomNodeIdArray>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The nested call must consume exactly one array element from the shared
                        // reader before the loop checks hasNext again.
                        com.cydenex.viewmodel.models.room.RoomNodeIdArray item = com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$room_node_id().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("room_count")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'room_count' to null.");
                } else {
                    objProxy.realmSet$room_count((int) reader.nextInt());
                }
            } else {
                // Unknown names are skipped together with their whole value, so extra JSON fields
                // are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm turns the finished unmanaged object into a managed one; the caller receives
        // the managed copy, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy without writing to it.
     */
    static com_cydenex_viewmodel_models_room_RoomInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // acceptDefaultValue is false and no fields are excluded, so any setter reached during
        // construction returns early. The column info is the Realm schema's entry for RoomInfo.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.cydenex.viewmodel.models.room.RoomInfo.class), false, Collections.<String>emptyList());
        com_cydenex_viewmodel_models_room_RoomInfoRealmProxy obj = new com_cydenex_viewmodel_models_room_RoomInfoRealmProxy();
        // Cleared right after the constructor, so the thread's context no longer holds this row
        // once the proxy exists.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns object itself when it is a live, non-frozen proxy of a Realm with the same path.
     * Otherwise it returns a cached copy or makes a new one through copy, so a frozen object is
     * never returned unchanged by the first check.
     */
    public static com.cydenex.viewmodel.models.room.RoomInfo copyOrUpdate(Realm realm, RoomInfoColumnInfo columnInfo, com.cydenex.viewmodel.models.room.RoomInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // A proxy owned by another thread's Realm is rejected before the paths are
                // compared.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching path means the object is already stored in this Realm file, so no
                // copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies made during this copy operation, and a hit
        // returns the earlier copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.cydenex.viewmodel.models.room.RoomInfo) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's values and returns its proxy. The nine scalar columns go
     * in through one OsObjectBuilder, and the link list is filled only after the new proxy has
     * been cached.
     */
    public static com.cydenex.viewmodel.models.room.RoomInfo copy(Realm realm, RoomInfoColumnInfo columnInfo, com.cydenex.viewmodel.models.room.RoomInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // copy is public, so it repeats the cache check from copyOrUpdate for callers that come
        // here directly.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.cydenex.viewmodel.models.room.RoomInfo) cachedRealmObject;
        }

        com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface realmObjectSource = (com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface) newObject;
        Table table = realm.getTable(com.cydenex.viewmodel.models.room.RoomInfo.class);
        // The same flags go to this builder and to the copies of RoomNodeIdArray elements.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.room_idColKey, realmObjectSource.realmGet$room_id());
        builder.addString(columnInfo.room_nameColKey, realmObjectSource.realmGet$room_name());
        builder.addString(columnInfo.cam_idColKey, realmObjectSource.realmGet$cam_id());
        builder.addInteger(columnInfo.temp_node_idColKey, realmObjectSource.realmGet$temp_node_id());
        builder.addInteger(columnInfo.humi_node_idColKey, realmObjectSource.realmGet$humi_node_id());
        builder.addInteger(columnInfo.lux_node_idColKey, realmObjectSource.realmGet$lux_node_id());
        builder.addInteger(columnInfo.reservedColKey, realmObjectSource.realmGet$reserved());
        builder.addInteger(columnInfo.num_nodesColKey, realmObjectSource.realmGet$num_nodes());
        builder.addInteger(columnInfo.room_countColKey, realmObjectSource.realmGet$room_count());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance wraps the new row without writing default values, so the values the
        // builder wrote stay as they are.
        com_cydenex_viewmodel_models_room_RoomInfoRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Keyed by the source object, so any later lookup of newObject within this operation
        // returns realmObjectCopy.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<com.cydenex.viewmodel.models.room.RoomNodeIdArray> room_node_idList = realmObjectSource.realmGet$room_node_id();
        // A null source list leaves the new row's list as it was created; a non-null list is
        // copied element by element in order.
        if (room_node_idList != null) {
            RealmList<com.cydenex.viewmodel.models.room.RoomNodeIdArray> room_node_idRealmList = realmObjectCopy.realmGet$room_node_id();
            // Clearing first ensures the resulting list holds only the source's elements.
            room_node_idRealmList.clear();
            for (int i = 0; i < room_node_idList.size(); i++) {
                com.cydenex.viewmodel.models.room.RoomNodeIdArray roomNodeIdArrayItem = room_node_idList.get(i);
                // An element already copied in this operation is reused rather than copied again;
                // any other element goes through RoomNodeIdArray's copyOrUpdate with the same
                // cache.
                com.cydenex.viewmodel.models.room.RoomNodeIdArray cachedroom_node_id = (com.cydenex.viewmodel.models.room.RoomNodeIdArray) cache.get(roomNodeIdArrayItem);
                if (cachedroom_node_id != null) {
                    room_node_idRealmList.add(cachedroom_node_id);
                } else {
                    room_node_idRealmList.add(com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.copyOrUpdate(realm, (com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.RoomNodeIdArrayColumnInfo) realm.getSchema().getColumnInfo(com.cydenex.viewmodel.models.room.RoomNodeIdArray.class), roomNodeIdArrayItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object as a new row using raw table calls and returns its object key. A live proxy of
     * a Realm at the same path instead returns its existing key. The cache is not consulted for
     * object itself; it only records object's key for later lookups.
     */
    public static long insert(Realm realm, com.cydenex.viewmodel.models.room.RoomInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A frozen proxy skips this shortcut and is written as a new row.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.cydenex.viewmodel.models.room.RoomInfo.class);
        long tableNativePtr = table.getNativePtr();
        RoomInfoColumnInfo columnInfo = (RoomInfoColumnInfo) realm.getSchema().getColumnInfo(com.cydenex.viewmodel.models.room.RoomInfo.class);
        long pkColumnKey = columnInfo.room_idColKey;
        // createRow adds an empty row, and the columns are then filled one at a time with the
        // default flag false.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        // pkColumnKey is room_idColKey under another name, so this writes room_id.
        Table.nativeSetLong(tableNativePtr, pkColumnKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface) object).realmGet$room_id(), false);
        String realmGet$room_name = ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$room_name();
        // A null string is skipped and the new row's column keeps its initial content;
        // insertOrUpdate writes an explicit null instead.
        if (realmGet$room_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.room_nameColKey, rowIndex, realmGet$room_name, false);
        }
        String realmGet$cam_id = ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$cam_id();
        if (realmGet$cam_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cam_idColKey, rowIndex, realmGet$cam_id, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.temp_node_idColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$temp_node_id(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.humi_node_idColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$humi_node_id(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lux_node_idColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$lux_node_id(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.reservedColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$reserved(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.num_nodesColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$num_nodes(), false);

        RealmList<com.cydenex.viewmodel.models.room.RoomNodeIdArray> room_node_idList = ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface) object).realmGet$room_node_id();
        if (room_node_idList != null) {
            // Wraps the link list of the row just created.
            OsList room_node_idOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.room_node_idColKey);
            for (com.cydenex.viewmodel.models.room.RoomNodeIdArray roomNodeIdArrayItem : room_node_idList) {
                // A cached key is reused; otherwise RoomNodeIdArray's insert supplies the key, and
                // addRow appends it, so links keep the source order.
                Long cacheItemIndexroom_node_id = cache.get(roomNodeIdArrayItem);
                if (cacheItemIndexroom_node_id == null) {
                    cacheItemIndexroom_node_id = com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.insert(realm, roomNodeIdArrayItem, cache);
                }
                room_node_idOsList.addRow(cacheItemIndexroom_node_id);
            }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.room_countColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$room_count(), false);
        // The returned key is the same value that was stored in cache for object.
        return rowIndex;
    }

    /**
     * Batch form of insert that shares one cache across the iterator. The table, the native
     * pointer and the column info are looked up once, before the loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.cydenex.viewmodel.models.room.RoomInfo.class);
        long tableNativePtr = table.getNativePtr();
        RoomInfoColumnInfo columnInfo = (RoomInfoColumnInfo) realm.getSchema().getColumnInfo(com.cydenex.viewmodel.models.room.RoomInfo.class);
        long pkColumnKey = columnInfo.room_idColKey;
        com.cydenex.viewmodel.models.room.RoomInfo object = null;
        while (objects.hasNext()) {
            object = (com.cydenex.viewmodel.models.room.RoomInfo) objects.next();
            // Objects already in cache, whether from earlier in this batch or from the caller, are
            // skipped, so an object repeated in the iterator gets one row.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // Live proxies of the same-path Realm are not written again; their existing key is
                // cached so that later links can point to them.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // From here each object is written by the same steps as the single-object insert.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, pkColumnKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$room_id(), false);
            String realmGet$room_name = ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$room_name();
            if (realmGet$room_name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.room_nameColKey, rowIndex, realmGet$room_name, false);
            }
            String realmGet$cam_id = ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$cam_id();
            if (realmGet$cam_id != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cam_idColKey, rowIndex, realmGet$cam_id, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.temp_node_idColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$temp_node_id(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.humi_node_idColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$humi_node_id(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lux_node_idColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$lux_node_id(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.reservedColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$reserved(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.num_nodesColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$num_nodes(), false);

            RealmList<com.cydenex.viewmodel.models.room.RoomNodeIdArray> room_node_idList = ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface) object).realmGet$room_node_id();
            if (room_node_idList != null) {
                OsList room_node_idOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.room_node_idColKey);
                for (com.cydenex.viewmodel.models.room.RoomNodeIdArray roomNodeIdArrayItem : room_node_idList) {
                    Long cacheItemIndexroom_node_id = cache.get(roomNodeIdArrayItem);
                    if (cacheItemIndexroom_node_id == null) {
                        cacheItemIndexroom_node_id = com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.insert(realm, roomNodeIdArrayItem, cache);
                    }
                    room_node_idOsList.addRow(cacheItemIndexroom_node_id);
                }
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.room_countColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$room_count(), false);
        }
    }

    /**
     * Works like insert, but null strings are written as explicit nulls, and the link list uses
     * the same choice between in-place and clear-and-add as the list setter. Elements go through
     * RoomNodeIdArray's insertOrUpdate. Every call that gets past the proxy check creates a row
     * with createRow.
     */
    public static long insertOrUpdate(Realm realm, com.cydenex.viewmodel.models.room.RoomInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.cydenex.viewmodel.models.room.RoomInfo.class);
        long tableNativePtr = table.getNativePtr();
        RoomInfoColumnInfo columnInfo = (RoomInfoColumnInfo) realm.getSchema().getColumnInfo(com.cydenex.viewmodel.models.room.RoomInfo.class);
        long pkColumnKey = columnInfo.room_idColKey;
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, pkColumnKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$room_id(), false);
        String realmGet$room_name = ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$room_name();
        if (realmGet$room_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.room_nameColKey, rowIndex, realmGet$room_name, false);
        } else {
            // An explicit null makes the stored value match the source even when the source holds
            // null.
            Table.nativeSetNull(tableNativePtr, columnInfo.room_nameColKey, rowIndex, false);
        }
        String realmGet$cam_id = ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$cam_id();
        if (realmGet$cam_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cam_idColKey, rowIndex, realmGet$cam_id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cam_idColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.temp_node_idColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$temp_node_id(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.humi_node_idColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$humi_node_id(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lux_node_idColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$lux_node_id(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.reservedColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$reserved(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.num_nodesColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$num_nodes(), false);

        OsList room_node_idOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.room_node_idColKey);
        RealmList<com.cydenex.viewmodel.models.room.RoomNodeIdArray> room_node_idList = ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface) object).realmGet$room_node_id();
        // The native list belongs to a row created just above and starts empty. An empty source
        // list therefore takes this branch and loops zero times, while a two-element list goes to
        // the else branch and is appended.
        if (room_node_idList != null && room_node_idList.size() == room_node_idOsList.size()) {
            // Replace all items in the link list
            int objects = room_node_idList.size();
            for (int i = 0; i < objects; i++) {
                com.cydenex.viewmodel.models.room.RoomNodeIdArray roomNodeIdArrayItem = room_node_idList.get(i);
                Long cacheItemIndexroom_node_id = cache.get(roomNodeIdArrayItem);
                if (cacheItemIndexroom_node_id == null) {
                    cacheItemIndexroom_node_id = com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.insertOrUpdate(realm, roomNodeIdArrayItem, cache);
                }
                // setRow overwrites slot i with the element's key and keeps the list length.
                room_node_idOsList.setRow(i, cacheItemIndexroom_node_id);
            }
        } else {
            // Delete all of the existing elements and add the new ones
            room_node_idOsList.removeAll();
            // A null source leaves the list empty after removeAll.
            if (room_node_idList != null) {
                for (com.cydenex.viewmodel.models.room.RoomNodeIdArray roomNodeIdArrayItem : room_node_idList) {
                    Long cacheItemIndexroom_node_id = cache.get(roomNodeIdArrayItem);
                    if (cacheItemIndexroom_node_id == null) {
                        cacheItemIndexroom_node_id = com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.insertOrUpdate(realm, roomNodeIdArrayItem, cache);
                    }
                    room_node_idOsList.addRow(cacheItemIndexroom_node_id);
                }
            }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.room_countColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$room_count(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same skip rules as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.cydenex.viewmodel.models.room.RoomInfo.class);
        long tableNativePtr = table.getNativePtr();
        RoomInfoColumnInfo columnInfo = (RoomInfoColumnInfo) realm.getSchema().getColumnInfo(com.cydenex.viewmodel.models.room.RoomInfo.class);
        long pkColumnKey = columnInfo.room_idColKey;
        com.cydenex.viewmodel.models.room.RoomInfo object = null;
        while (objects.hasNext()) {
            object = (com.cydenex.viewmodel.models.room.RoomInfo) objects.next();
            // Objects already keyed in cache are not written again.
            if(cache.containsKey(object)) {
                continue;
            }
            // Live proxies of the same-path Realm only have their key recorded.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, pkColumnKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$room_id(), false);
            String realmGet$room_name = ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$room_name();
            if (realmGet$room_name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.room_nameColKey, rowIndex, realmGet$room_name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.room_nameColKey, rowIndex, false);
            }
            String realmGet$cam_id = ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$cam_id();
            if (realmGet$cam_id != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cam_idColKey, rowIndex, realmGet$cam_id, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.cam_idColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.temp_node_idColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$temp_node_id(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.humi_node_idColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$humi_node_id(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lux_node_idColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$lux_node_id(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.reservedColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$reserved(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.num_nodesColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$num_nodes(), false);

            // Same list handling as the single-object insertOrUpdate, applied to each object.
            OsList room_node_idOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.room_node_idColKey);
            RealmList<com.cydenex.viewmodel.models.room.RoomNodeIdArray> room_node_idList = ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface) object).realmGet$room_node_id();
            if (room_node_idList != null && room_node_idList.size() == room_node_idOsList.size()) {
                // Replace all items in the link list
                int objectCount = room_node_idList.size();
                for (int i = 0; i < objectCount; i++) {
                    com.cydenex.viewmodel.models.room.RoomNodeIdArray roomNodeIdArrayItem = room_node_idList.get(i);
                    Long cacheItemIndexroom_node_id = cache.get(roomNodeIdArrayItem);
                    if (cacheItemIndexroom_node_id == null) {
                        cacheItemIndexroom_node_id = com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.insertOrUpdate(realm, roomNodeIdArrayItem, cache);
                    }
                    room_node_idOsList.setRow(i, cacheItemIndexroom_node_id);
                }
            } else {
                // Delete all of the existing elements and add the new ones
                room_node_idOsList.removeAll();
                if (room_node_idList != null) {
                    for (com.cydenex.viewmodel.models.room.RoomNodeIdArray roomNodeIdArrayItem : room_node_idList) {
                        Long cacheItemIndexroom_node_id = cache.get(roomNodeIdArrayItem);
                        if (cacheItemIndexroom_node_id == null) {
                            cacheItemIndexroom_node_id = com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.insertOrUpdate(realm, roomNodeIdArrayItem, cache);
                        }
                        room_node_idOsList.addRow(cacheItemIndexroom_node_id);
                    }
                }
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.room_countColKey, rowIndex, ((com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface)object).realmGet$room_count(), false);
        }
    }

    /**
     * Builds an unmanaged RoomInfo from a managed one, following room_node_id down to maxDepth,
     * where this object is at currentDepth. The cache maps each managed source to its copy and the
     * shallowest depth it was copied at.
     */
    public static com.cydenex.viewmodel.models.room.RoomInfo createDetachedCopy(com.cydenex.viewmodel.models.room.RoomInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null past the depth limit and for null input.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Looked up first, so an object reached again through links is not rebuilt at the same or
        // a deeper level.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.cydenex.viewmodel.models.room.RoomInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.cydenex.viewmodel.models.room.RoomInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // For example, an object cached at depth 1 and met again at depth 1 or 2 returns
                // the cached copy as it is; met again at depth 0, it is refilled below with more
                // depth to spare.
                return (com.cydenex.viewmodel.models.room.RoomInfo) cachedObject.object;
            }
            unmanagedObject = (com.cydenex.viewmodel.models.room.RoomInfo) cachedObject.object;
            // Recording the lower depth makes later visits at that depth or deeper reuse this
            // fuller copy.
            cachedObject.minDepth = currentDepth;
        }
        com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface unmanagedCopy = (com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface) unmanagedObject;
        com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface realmSource = (com_cydenex_viewmodel_models_room_RoomInfoRealmProxyInterface) realmObject;
        // realmObject must be a managed proxy, because its proxy state is read through this cast.
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Children are copied one level deeper than this object.
        int nextDepth = currentDepth + 1;

        // Deep copy of room_id
        unmanagedCopy.realmSet$room_id(realmSource.realmGet$room_id());

        // Deep copy of room_name
        unmanagedCopy.realmSet$room_name(realmSource.realmGet$room_name());

        // Deep copy of cam_id
        unmanagedCopy.realmSet$cam_id(realmSource.realmGet$cam_id());

        // Deep copy of temp_node_id
        unmanagedCopy.realmSet$temp_node_id(realmSource.realmGet$temp_node_id());

        // Deep copy of humi_node_id
        unmanagedCopy.realmSet$humi_node_id(realmSource.realmGet$humi_node_id());

        // Deep copy of lux_node_id
        unmanagedCopy.realmSet$lux_node_id(realmSource.realmGet$lux_node_id());

        // Deep copy of reserved
        unmanagedCopy.realmSet$reserved(realmSource.realmGet$reserved());

        // Deep copy of num_nodes
        unmanagedCopy.realmSet$num_nodes(realmSource.realmGet$num_nodes());

        // Deep copy of room_node_id
        if (currentDepth == maxDepth) {
            // At the limit the link list is set to null instead of copied. For example, with
            // maxDepth 0 the top RoomInfo gets its scalar values and a null room_node_id.
            unmanagedCopy.realmSet$room_node_id(null);
        } else {
            RealmList<com.cydenex.viewmodel.models.room.RoomNodeIdArray> manageduproom_node_idList = realmSource.realmGet$room_node_id();
            RealmList<com.cydenex.viewmodel.models.room.RoomNodeIdArray> unmanageduproom_node_idList = new RealmList<com.cydenex.viewmodel.models.room.RoomNodeIdArray>();
            // The new list is attached to the copy first and then filled in the source's order.
            unmanagedCopy.realmSet$room_node_id(unmanageduproom_node_idList);
            int nextDepth1 = nextDepth;
            int size = manageduproom_node_idList.size();
            for(int i = 0; i < size; i++) {
                // Each element is copied at nextDepth and shares this cache with the rest of the
                // operation.
                com.cydenex.viewmodel.models.room.RoomNodeIdArray item = com_cydenex_viewmodel_models_room_RoomNodeIdArrayRealmProxy.createDetachedCopy(manageduproom_node_idList.get(i), nextDepth1, maxDepth, cache);
                unmanageduproom_node_idList.add(item);
            }
        }

        // Deep copy of room_count
        unmanagedCopy.realmSet$room_count(realmSource.realmGet$room_count());

        // The same object is also stored in cache, under its managed source.
        return unmanagedObject;
    }

    /**
     * Lists the row's values, for example RoomInfo =
     * proxy[{room_id:3},{room_name:null},...,{room_node_id:RealmList<RoomNodeIdArray>[2]},{room_count:1}]
     * for a room with two links. List elements are shown only by their count.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Returns fixed text instead of reading any column when the object is no longer valid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RoomInfo = proxy[");
        stringBuilder.append("{room_id:");
        stringBuilder.append(realmGet$room_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{room_name:");
        stringBuilder.append(realmGet$room_name() != null ? realmGet$room_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cam_id:");
        stringBuilder.append(realmGet$cam_id() != null ? realmGet$cam_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{temp_node_id:");
        stringBuilder.append(realmGet$temp_node_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{humi_node_id:");
        stringBuilder.append(realmGet$humi_node_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lux_node_id:");
        stringBuilder.append(realmGet$lux_node_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reserved:");
        stringBuilder.append(realmGet$reserved());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{num_nodes:");
        stringBuilder.append(realmGet$num_nodes());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{room_node_id:");
        // Reading the size builds the cached list view if it does not exist yet.
        stringBuilder.append("RealmList<RoomNodeIdArray>[").append(realmGet$room_node_id().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{room_count:");
        stringBuilder.append(realmGet$room_count());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives other code this object's state; the list setter and copy use it to read the row's
     * object key.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, the table name and the object key, which equals also compares, so
     * equal proxies always produce the same hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. Key 5 gives 5 ^ 0 = 5; key 4294967297 (2^32 + 1)
        // gives (2^32 + 1) ^ 1 = 2^32, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point to the same object key in the same table of the same
     * Realm file, with the same frozen state and the same version.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a plain RoomInfo never equals a proxy, even with the
        // same values.
        if (o == null || getClass() != o.getClass()) return false;
        com_cydenex_viewmodel_models_room_RoomInfoRealmProxy aRoomInfo = (com_cydenex_viewmodel_models_room_RoomInfoRealmProxy)o;

        BaseRealm otherRealm = aRoomInfo.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen proxy and a live proxy of the same row are unequal.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies from different versions are unequal even for the same row, so two frozen
        // snapshots taken at different versions differ.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRoomInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // With file, state, version and table all matching, the object key decides.
        if (proxyState.getRow$realm().getObjectKey() != aRoomInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Holds the internal table name as a constant, the same string used by getSimpleClassName and
     * the schema builder.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RoomInfo";
    }
}
