// Stand-in for the Tuya SDK (library not served): reads a data point's property JSON.
package com.tuya.smart.home.sdk.utils;

import com.tuya.smart.android.device.bean.EnumSchemaBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SchemaMapper {
    private SchemaMapper() {
    }

    /** Takes the "range" list of an enum property; a property without one gives an empty range. */
    public static EnumSchemaBean toEnumSchema(String property) {
        EnumSchemaBean bean = new EnumSchemaBean();
        try {
            JSONArray range = new JSONObject(property).optJSONArray("range");
            for (int i = 0; range != null && i < range.length(); i++) {
                bean.range.add(range.getString(i));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("not an enum property: " + property, e);
        }
        return bean;
    }
}
