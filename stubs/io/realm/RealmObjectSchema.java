// Stand-in for the Realm Java runtime (io.realm.RealmObjectSchema): one class of a RealmSchema, its
// field names with their types (a link or list names its target class).
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    private final String className;
    private final Map<String, String> fields = new LinkedHashMap<>();

    RealmObjectSchema(String className, Class<?> modelClass) {
        this.className = className;
        if (modelClass != null) {
            for (Field f : RealmStore.fields(modelClass)) {
                fields.put(f.getName(), f.getType().getSimpleName());
            }
        }
    }

    public String getClassName() {
        return className;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return put(fieldName, fieldType.getSimpleName());
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return put(fieldName, objectSchema.getClassName());
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return put(fieldName, "RealmList<" + objectSchema.getClassName() + ">");
    }

    public RealmObjectSchema removeField(String fieldName) {
        if (fields.remove(fieldName) == null) throw new IllegalStateException(fieldName + " does not exist.");
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        String type = fields.get(currentFieldName);
        if (type == null) throw new IllegalStateException(currentFieldName + " does not exist.");
        put(newFieldName, type);
        fields.remove(currentFieldName);
        return this;
    }

    private RealmObjectSchema put(String fieldName, String type) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, type);
        return this;
    }
}
