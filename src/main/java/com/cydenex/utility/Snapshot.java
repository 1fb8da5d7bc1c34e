package com.cydenex.utility;

import android.graphics.Bitmap;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Turns the raw frame libGSSc dumps (NativeGSSc.saveRGB565ToDisk: width x height pixels of RGB565,
 * no header) into an image file.
 */
public class Snapshot {
    public static final String _TAG = "Snapshot";

    /**
     * Reads dataSize bytes of the raw file, scales the frame to outWidth x outHeight and writes it
     * in the given format. Returns false when the file is short or cannot be written.
     */
    public static boolean RGB565ToImage(String rawPath, int width, int height, int dataSize, String outPath,
                                        int outWidth, int outHeight, Bitmap.CompressFormat format, int quality) {
        int frameBytes = width * height * 2;
        if (width <= 0 || height <= 0 || dataSize < frameBytes) return false;
        byte[] raw = new byte[frameBytes];
        try (InputStream in = new FileInputStream(rawPath)) {
            int read = 0;
            while (read < frameBytes) {
                int n = in.read(raw, read, frameBytes - read);
                if (n < 0) return false;
                read += n;
            }
        } catch (IOException e) {
            return false;
        }
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        frame.copyPixelsFromBuffer(ByteBuffer.wrap(raw));
        Bitmap scaled = (outWidth == width && outHeight == height) ? frame
                : Bitmap.createScaledBitmap(frame, outWidth, outHeight, true);
        try (OutputStream out = new FileOutputStream(outPath)) {
            return scaled.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
