// Stand-in for the Tuya SDK (library not served): a home's status listeners, as the app registers them.
package com.tuya.smart.home.sdk.api;

public interface ITuyaHome {
    void registerHomeStatusListener(ITuyaHomeStatusListener listener);

    void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener);
}
