// Stand-in for the Tuya SDK (library not served): a device as the cloud knows it. The stand-in
// keeps one live instance per device; its dps change as commands are published.
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceBean {
    public String devId;
    public String uuid;
    public String localKey;
    public String name;
    private final String productId;
    private final ProductBean productBean;
    private final Map<String, Object> dps;
    private final Map<String, Integer> skills;
    private boolean isOnline = true;
    private Map<String, SchemaBean> schemaMap;

    public DeviceBean(String devId, String uuid, String localKey, String name, String productId,
                      ProductBean productBean, Map<String, Object> dps, Map<String, Integer> skills) {
        this.devId = devId;
        this.uuid = uuid;
        this.localKey = localKey;
        this.name = name;
        this.productId = productId;
        this.productBean = productBean;
        this.dps = dps;
        this.skills = skills;
    }

    public String getDevId() {
        return devId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getLocalKey() {
        return localKey;
    }

    public String getProductId() {
        return productId;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    /** Current DP values keyed by DP id ("101"): Boolean, Integer or String. */
    public Map<String, Object> getDps() {
        return dps;
    }

    /** Capabilities, e.g. "p2pType" -> 4. */
    public Map<String, Integer> getSkills() {
        return skills;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    /** The stand-in has no LAN path, so a device is reached through the cloud only. */
    public Boolean getIsLocalOnline() {
        return false;
    }

    /** The product schema keyed by DP id, read once from its JSON. */
    public synchronized Map<String, SchemaBean> getSchemaMap() {
        if (schemaMap == null) {
            Map<String, SchemaBean> map = new LinkedHashMap<>();
            try {
                JSONArray array = new JSONArray(productBean.getSchemaInfo().getSchema());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    SchemaBean bean = new SchemaBean();
                    bean.id = o.getString("id");
                    bean.name = o.optString("name");
                    bean.iconname = o.optString("iconname");
                    bean.type = o.optString("type", "obj");
                    bean.mode = o.optString("mode", "rw");
                    JSONObject property = o.optJSONObject("property");
                    bean.property = property == null ? "{}" : property.toString();
                    bean.schemaType = property == null ? "" : property.optString("type");
                    map.put(bean.id, bean);
                }
            } catch (JSONException e) {
                throw new IllegalStateException("bad product schema", e);
            }
            schemaMap = map;
        }
        return schemaMap;
    }
}
