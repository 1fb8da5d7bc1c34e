// Stand-in for the Tuya SDK (library not served): result of a cloud call without data.
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
