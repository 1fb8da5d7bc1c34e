// Stand-in for the Realm Java runtime (io.realm.RealmSchema): the classes a store holds, by simple
// class name, as a migration sees them. The Java model classes define what is stored, so editing
// the schema changes this description only.
package io.realm;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema(List<Class<?>> modelClasses) {
        for (Class<?> c : modelClasses) {
            classes.put(c.getSimpleName(), new RealmObjectSchema(c.getSimpleName(), c));
        }
    }

    // Null when the class is not in the schema.
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    public RealmObjectSchema create(String className) {
        if (contains(className)) throw new IllegalArgumentException("Class already exists: " + className);
        RealmObjectSchema s = new RealmObjectSchema(className, null);
        classes.put(className, s);
        return s;
    }
}
