// Stand-in for the Tuya SDK (library not served): answer to a code or password request, on the main thread.
package com.tuya.smart.android.user.api;

public interface IResetPasswordCallback {
    void onSuccess();

    void onError(String code, String error);
}
