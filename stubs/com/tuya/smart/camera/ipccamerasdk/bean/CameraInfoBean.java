// Stand-in for the Tuya SDK (library not served): a camera's P2P settings from the cloud.
package com.tuya.smart.camera.ipccamerasdk.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraInfoBean {
    private final String id;
    private final int p2pSpecifiedType;
    private final String password;
    private final P2pConfig p2pConfig;

    /** The stand-in's cameras take P2P sessions under their device id, keyed by their local key. */
    public CameraInfoBean(DeviceBean device) {
        Integer type = device.getSkills().get("p2pType");
        this.id = device.getDevId();
        this.p2pSpecifiedType = type == null ? 4 : type;
        this.password = device.getLocalKey();
        this.p2pConfig = new P2pConfig(device.getDevId(), device.getLocalKey());
    }

    public String getId() {
        return id;
    }

    public String getP2pId() {
        return id;
    }

    public int getP2pSpecifiedType() {
        return p2pSpecifiedType;
    }

    public String getPassword() {
        return password;
    }

    public P2pConfig getP2pConfig() {
        return p2pConfig;
    }

    /** The P2P configuration as JSON, the session token of type-4 cameras. */
    public String getP2PConfigStr() {
        try {
            return new JSONObject().put("initStr", p2pConfig.initStr).put("p2pKey", p2pConfig.p2pKey).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class P2pConfig {
        private final String initStr;
        private final String p2pKey;

        P2pConfig(String initStr, String p2pKey) {
            this.initStr = initStr;
            this.p2pKey = p2pKey;
        }

        public String getInitStr() {
            return initStr;
        }

        public String getP2pKey() {
            return p2pKey;
        }
    }
}
