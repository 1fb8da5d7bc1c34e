// Stand-in for the Tuya SDK (library not served): one Wi-Fi pairing run.
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();

    void stop();
}
