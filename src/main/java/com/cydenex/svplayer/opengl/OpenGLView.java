/*
 * Hosts the renderer in a GL view. init sets up a gesture detector and an OpenGL ES 3 context,
 * then installs a GLNormalRender in IMAGE_RENDER mode. Snapshot, resolution, YUV-frame and mosaic
 * calls pass straight through to the renderer. Taps and flings go to the registered listeners, and
 * detaching from the window releases the renderer's references.
 */
package com.cydenex.svplayer.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.svplayer.fisheye.BaseGLSurfaceView;

import java.nio.ByteBuffer;

public class OpenGLView extends BaseGLSurfaceView {

    /**
     * Optional; taps are ignored while it is null.
     */
    private SimpleOnGestureListener listener;

    private GLNormalRender mRenderer;
    private GestureDetector mGestureDetector;
    private SimpleOnlyOnFlingListener flingListener;

    public interface DebugCallback {
        void log(String message);
    }

    /**
     * Null until setDebugCallback; printLog does nothing without it.
     */
    private DebugCallback debugCallback;

    public OpenGLView(Context context) {
        super(context);
        this.debugCallback = null;
    }

    public OpenGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.debugCallback = null;
    }

    public void setListener(SimpleOnGestureListener listener) {
        this.listener = listener;
    }
    
    public void setFlingListener(SimpleOnlyOnFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    /**
     * getType, getSurfaceTexture, setMosaicLevel and onDetachedFromWindow use mRenderer without a
     * null check, so they rely on init having run.
     */
    @Override
    public void init() {
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true, so the rest of the
                // gesture reaches the detector.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll moves are not reported as handled, so those events fall through to
                // super.onTouchEvent.
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (flingListener != null) {
                    flingListener.onFling(e1, e2, velocityX, velocityY);
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    // The listener gets the root view rather than this view.
                    listener.onDoubleTap(getRootView(), e);
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    // Fires only once the double-tap timeout has passed without a second tap, so a
                    // double tap never also produces a single tap here.
                    listener.onViewTap(OpenGLView.this, e.getX(), e.getY());
                }
                return super.onSingleTapConfirmed(e);
            }
        });

        // GLSurfaceView requires the client version to be set before setRenderer and throws if it
        // is set afterwards.
        setEGLContextClientVersion(3);
        // The renderer can still switch itself to YUV_RENDER if the extension is missing.
        mRenderer = new GLNormalRender(getContext(), GLNormalRender.IMAGE_RENDER);
        setRenderer(mRenderer);
    }

    /**
     * 截取当前gl 的frame buffer的内容时需要调用
     * format 为截图的文件存储格式
     */
    @Override
    public void snapshot(String pathName, Bitmap.CompressFormat format) {
        if (mRenderer != null) {
            mRenderer.snapshot(pathName, format);
        }
    }

    @Override
    public void setVideoResolution(int width, int height) {
        if (mRenderer != null) {
            mRenderer.setVideoResolution(width, height);
        }

    }

    @Override
    public void receiveFrameYUVData(ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf, int width, int height) {
        if (mRenderer != null) {
            // Only the Y plane is checked here; the renderer marks data ready only after seeing
            // all three planes non-null.
            if (yBuf != null) {
                mRenderer.setVideoBuffer(yBuf, uBuf, vBuf, width, height);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (mRenderer == null) {
            return false;
        }
        // Events the detector consumes stop here; the rest go to the base view.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public int getType() {
        return mRenderer.getType();
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return mRenderer.getSurfaceTexture();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the renderer's Context and buffers before the base class handles the detach.
        mRenderer.clearContext();
        super.onDetachedFromWindow();
    }

    public void setMosaicLevel(int level) {
        mRenderer.setMosaicLevel(level);
    }

    public void setDebugCallback(DebugCallback debugCallback){
        this.debugCallback = debugCallback;
    }

    private void printLog(String message){
        if(debugCallback != null){
            debugCallback.log(message);
        }
    }

    /**
     * Receives every fling the detector reports, with velocities in pixels per second.
     */
    public interface SimpleOnlyOnFlingListener {
        void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }
}
