// Stand-in for the Tuya SDK (library not served): the property of an enum data point.
package com.tuya.smart.android.device.bean;

import java.util.ArrayList;
import java.util.List;

public class EnumSchemaBean {
    public final List<String> range = new ArrayList<>();

    public List<String> getRange() {
        return range;
    }
}
