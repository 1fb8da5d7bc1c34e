// Stand-in for QRCodeReaderView (com.dlazaro66, library not served). The real view decodes QR
// codes from the camera preview; there is no camera here, so this plain view keeps its settings,
// shows an empty viewfinder and reports nothing by itself.
package com.dlazaro66.qrcodereaderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.DecodeHintType;

import java.util.Map;

public class QRCodeReaderView extends View {
    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);
    }

    private OnQRCodeReadListener listener;
    private Map<DecodeHintType, Object> decodeHints;
    private boolean decodingEnabled = true;
    private long autofocusIntervalMs;
    private boolean backCamera;
    private boolean cameraRunning;

    public QRCodeReaderView(Context context) {
        this(context, null);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    public void setDecodeHints(Map<DecodeHintType, Object> hints) {
        decodeHints = hints;
    }

    public void setQRDecodingEnabled(boolean enabled) {
        decodingEnabled = enabled;
    }

    public void setAutofocusInterval(long intervalMs) {
        autofocusIntervalMs = intervalMs;
    }

    public void setBackCamera() {
        backCamera = true;
    }

    public void startCamera() {
        cameraRunning = true;
        invalidate();
    }

    public void stopCamera() {
        cameraRunning = false;
        invalidate();
    }

    /** A black preview area while the camera is "running", as the real view shows before frames. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraRunning) canvas.drawColor(Color.BLACK);
    }
}
