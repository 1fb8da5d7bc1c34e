// Stand-in for the Tuya SDK (library not served): one QR-code camera pairing run.
package com.tuya.smart.sdk.api;

public interface ITuyaCameraDevActivator {
    /** Reports the QR payload through the listener's onQRCodeSuccess. */
    void createQRCode();

    void start();

    void stop();

    void onDestroy();
}
