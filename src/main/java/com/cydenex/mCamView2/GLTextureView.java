package com.cydenex.mCamView2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

import java.nio.ByteBuffer;

/**
 * Video view for decoders that hand over raw frames: receiveFrameYUVData takes one I420 frame
 * (full-size Y plane, quarter-size U and V planes), converts it to RGB and draws it fitted to the
 * view. In double-tap mode the picture is shown at twice the size and onMove pans it sideways.
 */
public class GLTextureView extends TextureView {
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private Bitmap frame;
    private int[] argb;
    private boolean doubleTap = false;
    // Horizontal pan in view widths: 0 is centred; in double-tap mode it is kept within the part of
    // the enlarged picture that lies outside the view.
    private float panX = 0f;

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called on the decoder's thread. camera is the decoder's own handle and is not used here.
     */
    public synchronized void receiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v,
                                                 int width, int height, Object camera) {
        if (width <= 0 || height <= 0) return;
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            argb = new int[width * height];
        }
        int chromaWidth = (width + 1) / 2;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int yy = (y.get(row * width + col) & 0xFF) - 16;
                int ci = (row / 2) * chromaWidth + col / 2;
                int uu = (u.get(ci) & 0xFF) - 128;
                int vv = (v.get(ci) & 0xFF) - 128;
                // BT.601 limited range to RGB, in fixed point (x1024)
                int c = 1192 * Math.max(yy, 0);
                int r = clamp((c + 1634 * vv) >> 10);
                int g = clamp((c - 833 * vv - 400 * uu) >> 10);
                int b = clamp((c + 2066 * uu) >> 10);
                argb[row * width + col] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        frame.setPixels(argb, 0, width, 0, 0, width, height);
        draw();
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    public synchronized void setDoubleTap(boolean doubleTap) {
        this.doubleTap = doubleTap;
        panX = 0f;
        draw();
    }

    /**
     * Pans the enlarged picture by dx view widths (dy is not used: the picture is only enlarged
     * sideways out of the view). Has no effect outside double-tap mode.
     */
    public synchronized void onMove(float dx, float dy) {
        if (!doubleTap) return;
        float limit = (DOUBLE_TAP_ZOOM - 1f) / 2f;
        panX = Math.max(-limit, Math.min(limit, panX + dx));
        draw();
    }

    private void draw() {
        if (frame == null || !isAvailable()) return;
        Canvas canvas = lockCanvas();
        if (canvas == null) return;
        try {
            canvas.drawColor(Color.BLACK);
            float scale = Math.min((float) getWidth() / frame.getWidth(), (float) getHeight() / frame.getHeight());
            if (doubleTap) scale *= DOUBLE_TAP_ZOOM;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postTranslate((getWidth() - frame.getWidth() * scale) / 2f + panX * getWidth(),
                    (getHeight() - frame.getHeight() * scale) / 2f);
            canvas.drawBitmap(frame, matrix, null);
        } finally {
            unlockCanvasAndPost(canvas);
        }
    }
}
