// Stand-in for the Tuya SDK (library not served): one data point (DP) of a product's schema.
package com.tuya.smart.android.device.bean;

public class SchemaBean {
    /** DP id as decimal text, e.g. "101". */
    public String id;
    public String name;
    public String iconname;
    /** "obj" or "raw" (DataTypeEnum). */
    public String type;
    /** "rw" or "ro" (ModeEnum). */
    public String mode;
    /** JSON of the value's property, e.g. {"type":"enum","range":["0","1"]}. */
    public String property;
    /** The property's type: bool, value, string or enum. */
    public String schemaType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getMode() {
        return mode;
    }

    public String getProperty() {
        return property;
    }

    public String getSchemaType() {
        return schemaType;
    }
}
