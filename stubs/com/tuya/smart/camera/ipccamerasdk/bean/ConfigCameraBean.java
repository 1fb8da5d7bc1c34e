// Stand-in for the Tuya SDK (library not served): the settings a P2P session is opened with.
package com.tuya.smart.camera.ipccamerasdk.bean;

public class ConfigCameraBean {
    private String p2pId;
    private int p2pType;
    private String initString;
    private String token;
    private String devId;
    private String localKey;
    private String localId;
    private String password;

    public void setP2pId(String p2pId) {
        this.p2pId = p2pId;
    }

    public void setP2pType(int p2pType) {
        this.p2pType = p2pType;
    }

    public void setInitString(String initString) {
        this.initString = initString;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
