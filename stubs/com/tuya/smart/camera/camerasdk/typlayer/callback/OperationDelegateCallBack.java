// Stand-in for the Tuya SDK (library not served): result of a camera P2P call, on the SDK's worker thread.
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface OperationDelegateCallBack {
    void onSuccess(int sessionId, int requestId, String data);

    void onFailure(int sessionId, int requestId, int errCode);
}
