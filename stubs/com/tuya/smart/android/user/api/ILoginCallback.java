// Stand-in for the Tuya SDK (library not served): answer to a sign-in or registration, on the main thread.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface ILoginCallback {
    void onSuccess(User user);

    void onError(String code, String error);
}
