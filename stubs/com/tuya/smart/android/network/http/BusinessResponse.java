// Stand-in for the Tuya SDK (library not served): outcome of a cloud request.
package com.tuya.smart.android.network.http;

public class BusinessResponse {
    public final boolean success;
    public final String errorCode;
    public final String errorMsg;

    public BusinessResponse(boolean success, String errorCode, String errorMsg) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
