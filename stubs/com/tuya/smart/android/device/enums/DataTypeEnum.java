// Stand-in for the Tuya SDK (library not served): the data point kinds of a device schema.
package com.tuya.smart.android.device.enums;

public enum DataTypeEnum {
    OBJ("obj"), RAW("raw");

    private final String type;

    DataTypeEnum(String type) {
        this.type = type;
    }

    /** The value SchemaBean.getType() holds for this kind. */
    public String getType() {
        return type;
    }
}
