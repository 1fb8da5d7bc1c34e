package com.cydenex.mCamView2;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a snapshot, as the camera page does for a camera in privacy mode. A horizontal and a
 * vertical box pass of the given radius are run over the pixels; the input is not changed.
 */
public class BlurStack {

    /** Returns a blurred copy, or null for a null bitmap; a radius below 1 gives a plain copy. */
    public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
        if (sentBitmap == null) {
            return null;
        }
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(pix, tmp, w, h, radius, true);
        boxPass(tmp, pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each channel over 2 * radius + 1 pixels along rows or columns, edges clamped. */
    private static void boxPass(int[] in, int[] out, int w, int h, int radius, boolean alongRows) {
        int lines = alongRows ? h : w;
        int len = alongRows ? w : h;
        int step = alongRows ? 1 : w;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = alongRows ? line * w : line;
            long a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + clamp(i, len) * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (int) ((a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window));
                // slide the window: drop the leftmost pixel, take the next one
                int gone = in[base + clamp(i - radius, len) * step];
                int next = in[base + clamp(i + radius + 1, len) * step];
                a += (next >>> 24) - (gone >>> 24);
                r += ((next >> 16) & 0xff) - ((gone >> 16) & 0xff);
                g += ((next >> 8) & 0xff) - ((gone >> 8) & 0xff);
                b += (next & 0xff) - (gone & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
