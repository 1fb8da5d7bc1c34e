// Stand-in for the Tuya SDK (library not served): settings of a Wi-Fi (EZ) pairing run.
package com.tuya.smart.home.sdk.builder;

import android.content.Context;

import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

public class ActivatorBuilder {
    public String ssid = "";
    public String password = "";
    public String token;
    /** Seconds before the run gives up. */
    public long timeOut = 100;
    public ActivatorModelEnum model = ActivatorModelEnum.TY_EZ;
    public Context context;
    public ITuyaSmartActivatorListener listener;

    public ActivatorBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public ActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ActivatorBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public ActivatorBuilder setActivatorModel(ActivatorModelEnum model) {
        this.model = model;
        return this;
    }

    public ActivatorBuilder setTimeOut(long seconds) {
        this.timeOut = seconds;
        return this;
    }

    public ActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ActivatorBuilder setListener(ITuyaSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
