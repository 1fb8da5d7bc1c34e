package com.cydenex.utility.qrcode;

/**
 * The LTE settings a camera takes from the setup QR code or the LTE settings request: SIM PIN,
 * APN, APN user name and APN password.
 */
public class QRCodeLTEDataSet {
    private final String pin;
    private final String apn;
    private final String userName;
    private final String password;

    public QRCodeLTEDataSet(String pin, String apn, String userName, String password) {
        this.pin = pin == null ? "" : pin;
        this.apn = apn == null ? "" : apn;
        this.userName = userName == null ? "" : userName;
        this.password = password == null ? "" : password;
    }

    public String getPin() {
        return pin;
    }

    public String getApn() {
        return apn;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
