package com.cydenex.utility;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.BitSet;

/**
 * Small byte and file helpers shared by the packet parsers and the recorders.
 */
public class Utility {
    private static final String TAG = "Utility";

    /** A byte read as 0..255. */
    public static int toUnsigned(byte b) {
        return b & 0xff;
    }

    /** The low byte of an int, as 0..255. */
    public static int toUnsigned(int b) {
        return b & 0xff;
    }

    /** Two upper-case hex digits, for logs. */
    public static String toHex(byte b) {
        return String.format("%02X", b & 0xff);
    }

    /**
     * The eight bits of b, index 0 being the lowest: 0x20 gives true at index 5 only. Function
     * bit checks rely on this order.
     */
    public static BitSet byteToBit(byte b) {
        return BitSet.valueOf(new byte[]{b});
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Copies from to to, creating the target's folders; a failure is logged and leaves a partial file. */
    public static void copyFile(String from, String to) {
        File target = new File(to);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "copyFile " + from + " -> " + to + " failed: " + e);
        }
    }
}
