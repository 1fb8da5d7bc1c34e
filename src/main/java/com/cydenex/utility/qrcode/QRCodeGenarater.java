package com.cydenex.utility.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.AESUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code images (black on white, 600 x 600 pixels) for texts the app shows to be scanned.
 */
public class QRCodeGenarater {
    private static final int SIZE = 600;

    public static Bitmap createByString(String text) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** LTE setup text for the camera to scan: "LTE&PIN=..&APN=..&USER=..&PW=..". */
    public static Bitmap createByLTE(QRCodeLTEDataSet data) throws WriterException {
        return createByString("LTE&PIN=" + data.getPin() + "&APN=" + data.getApn()
                + "&USER=" + data.getUserName() + "&PW=" + data.getPassword());
    }

    /**
     * Gateway transfer to another phone, in the form QRCodePackage reads: device id, the video
     * password in plain text (the stored one is in the AESUtils credential form), model id and
     * function bytes as hex.
     */
    public static Bitmap createByTransGateway(CameraData cd) throws WriterException {
        StringBuilder text = new StringBuilder();
        text.append("ID=").append(cd.camId);
        text.append("&PW=").append(cd.password == null ? "" : AESUtils.encryptDecryptString(cd.password));
        text.append("&MODEL=").append(cd.model_id);
        if (cd.function_bits != null) {
            text.append("&FB=");
            for (byte b : cd.function_bits) text.append(String.format("%02x", b & 0xff));
        }
        return createByString(text.toString());
    }
}
