package com.cydenex.NewRequest;

/**
 * Result of a locate or settings request: onFinish with the request's result (a JSON string, a
 * TLVArray, a status text or null, depending on the request), or onError with a reason.
 */
public interface CallbackI {
    void onFinish(Object result);

    void onError(String message);
}
