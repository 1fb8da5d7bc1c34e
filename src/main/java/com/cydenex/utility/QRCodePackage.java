package com.cydenex.utility;

import java.io.Serializable;

/**
 * A camera's setup text, as a camera sends it over the setup TCP link and as
 * QRCodeGenarater.createByTransGateway writes it: "&"-separated key=value fields, ID (device id),
 * PW (video password, plain), MODEL (model id, decimal) and FB (function bytes, hex). Unknown
 * keys are ignored; the text counts as parsed when it names a device id.
 */
public class QRCodePackage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String camID;
    private String camPassword = "";
    private int modelID;
    private byte[] functionBit;

    public QRCodePackage(String text) {
        if (text == null) return;
        for (String field : text.trim().split("&")) {
            int eq = field.indexOf('=');
            if (eq <= 0) continue;
            String key = field.substring(0, eq);
            String value = field.substring(eq + 1);
            try {
                switch (key) {
                    case "ID": camID = value; break;
                    case "PW": camPassword = value; break;
                    case "MODEL": modelID = Integer.parseInt(value); break;
                    case "FB": functionBit = fromHex(value); break;
                    default: break;
                }
            } catch (NumberFormatException e) {
                // a malformed number leaves its field at the default
            }
        }
    }

    public boolean isParseSucess() {
        return camID != null && camID.length() > 0;
    }

    public String getCamID() {
        return camID;
    }

    public String getCamPassword() {
        return camPassword;
    }

    public int getModelID() {
        return modelID;
    }

    public byte[] getFunctionBit() {
        return functionBit;
    }

    /** Two hex digits per byte; an odd or invalid digit throws NumberFormatException. */
    static byte[] fromHex(String hex) {
        if (hex.length() % 2 != 0) throw new NumberFormatException("odd hex length");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
