/*
 * Base GL surface view that fixes the interface for the player's video views: YUV frame input,
 * resolution, view modes, OSD text and snapshots. Apart from init, each method is a no-op or
 * returns a neutral value (null, an empty string, 0, false or -1), so a subclass overrides only
 * what it supports.
 */
package com.cydenex.svplayer.fisheye;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.nio.ByteBuffer;

public class BaseGLSurfaceView extends GLSurfaceView {

    public BaseGLSurfaceView(Context context) {
        super(context);
        init();
    }

    public BaseGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so every subclass must override it. Because it runs inside the
     * superclass constructor, the override executes before the subclass's own field initializers.
     */
    public void init() {
        throw new RuntimeException("Need override this function...");
    }

    public SurfaceTexture getSurfaceTexture() {
        return null;
    }
    public void receiveFrameYUVData(ByteBuffer ySrc, ByteBuffer uSrc, ByteBuffer vSrc, int _width, int _height) {}
    public void setVideoResolution(int width, int height) {}

    public void setViewsConfig(String config) {}
    public String getViewsConfig() { return ""; }
    public int getViewMode() {return 0;}
    public void setShowGlobalView(boolean show){}
    public boolean isShowGlobalView(){ return false;}
    public void changeViewMode(int mode){}
    public void setOSD(String osd) {}
    public Bitmap getNormalImage() {return null;}
    public void snapshot(String filePath, Bitmap.CompressFormat format) {}
    public int getType() {return -1;}
}
