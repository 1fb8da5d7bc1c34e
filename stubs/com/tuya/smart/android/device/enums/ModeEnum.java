// Stand-in for the Tuya SDK (library not served): the access modes of a data point.
package com.tuya.smart.android.device.enums;

public enum ModeEnum {
    RW("rw"), RO("ro");

    private final String type;

    ModeEnum(String type) {
        this.type = type;
    }

    /** The value SchemaBean.getMode() holds for this mode. */
    public String getType() {
        return type;
    }
}
