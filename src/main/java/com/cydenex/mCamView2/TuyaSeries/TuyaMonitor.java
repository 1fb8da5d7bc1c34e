package com.cydenex.mCamView2.TuyaSeries;

import android.content.Context;
import android.util.AttributeSet;

import com.cydenex.mCamView2.GLTextureView;

/**
 * The surface a Tuya camera's P2P session renders its video into (handed to the SDK with
 * generateCameraView).
 */
public class TuyaMonitor extends GLTextureView {

    public TuyaMonitor(Context context) {
        super(context);
    }

    public TuyaMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
