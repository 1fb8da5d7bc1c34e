/*
 * Defines the calls that shape objects share: angles, scale, field of view, view configuration,
 * textures, touch input and snapshot requests. Five methods are abstract (setViewport, draw,
 * setWidthHeight, setImgWidthHeight and clearRef), so every subclass supplies viewport setup,
 * drawing, size handling and cleanup. The rest are defaults that do nothing, or log a warning and
 * return a neutral value (0, false, null, an empty string, Func.None or a new zero-filled array).
 * A subclass overrides only the calls it supports.
 */
package com.cydenex.svplayer.fisheye.shapes;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;

import com.cydenex.svplayer.fisheye.Func;

/**
 * Calling an unsupported feature is not an error: the warning goes only to the log, and the caller
 * carries on with the neutral return value.
 */
public abstract class ObjectInterface {
    //print log
    private final String TAG = ObjectInterface.class.getName();
    //setYAngle
    public void setYAngle(float angle){}
    //setMoveSpeed
    public void setMoveSpeed(float speed) {
        // TAG is this base class's name, so warnings from any subclass are logged under it, with
        // the method name in the message.
        Log.w(TAG, "not override setMoveSpeed: " + speed);
    }
    //setImageId
    public void setImageId(int mImageId) {
        // NormalViewImage overrides this to choose the external texture it samples.
        Log.w(TAG, "not override setImageId: " + mImageId);
    }
    //setScale
    public void setScale(float scaleFactor)
    {
        Log.w(TAG, "not override scaleFactor: " + scaleFactor);
    }
    //getScaleFactor
    public float getScaleFactor()
    {
        Log.w(TAG, "not override getScaleFactor()");
        // The scale, angle and FOV getters return 0 when unsupported, so a caller cannot tell an
        // unsupported value from a real zero.
        return 0;
    }
    //getxMaxAngle
    public float getxMaxAngle()
    {
        Log.w(TAG, "not override getxMaxAngle()");
        return 0;
    }
    //getXAngle
    public float getXAngle()
    {
        Log.w(TAG, "not override getXAngle()");
        return 0;
    }
    //getYAngle
    public float getYAngle()
    {
        Log.w(TAG, "not override getYAngle()");
        return 0;
    }
    //getZAngle
    public float getZAngle()
    {
        Log.w(TAG, "not override getZAngle()");
        return 0;
    }
    //getCenters
    public float[] getCenters()
    {
        Log.w(TAG, "not override getCenters()");
        // A new three-element array of zeros on each call, so a caller may write into it without
        // affecting later calls.
        return new float[3];
    }
    //setCenters
    public void setCenters(float[] centers)
    {
        Log.w(TAG, "not override setCenters(float[] centers)");
    }
    //setXAngle
    public void setXAngle(float angle)
    {
        Log.w(TAG, "not override setXAngle: " + angle);
    }
    //setZAngle
    public void setZAngle(float angle)
    {
        Log.w(TAG, "not override setZAngle: " + angle);
    }
    //setFunc
    public void setFunc(Func func)
    {
        // func.name() is evaluated before logging, so passing null throws NullPointerException
        // even in this default.
        Log.w(TAG, "not override setFunc: " + func.name());
    }
    //getFunc
    public Func getFunc()
    {
        Log.w(TAG, "not override getFunc()");
        // Func.None is the neutral result when a subclass has no function to report.
        return Func.None;
    }

    //setFov
    public void setFov(float fov)
    {
        Log.w(TAG, "not override setFov: " + fov);
    }
    //getFov
    public float getFov()
    {
        Log.w(TAG, "not override getFov()");
        return 0;
    }
    //setBigScaleFovFactor
    public void setBigScaleFovFactor(float factor)
    {
        Log.w(TAG, "not override setBigScaleFovFactor: " + factor);
    }
    //setBigScale
    public void setBigScale(boolean bigScale)
    {
        Log.w(TAG, "not override setBigScale: " + bigScale);
    }
    //getNeedReservedPercent
    public float getNeedReservedPercent()
    {
        Log.w(TAG, "not override getNeedReservedPercent");
        return 0;
    }
    //setViewDirection
    public void setViewDirection(float[] center, float[] up)
    {
        Log.w(TAG, "not override setViewDirection");
    }
    //getModelMatrix
    public float[] getModelMatrix()
    {
        // Unlike most defaults, the matrix getters log nothing. They return a new one-element
        // array holding 0, not a 16-element matrix.
        return new float[1];
    }
    //getModelViewMatrix
    public float[] getModelViewMatrix()
    {
        return new float[1];
    }
    //getProjectionMatrix
    public float[] getProjectionMatrix()
    {
        return new float[1];
    }
    //setViewSize
    public void setViewSize(int width, int height)
    {
        Log.w(TAG, "not override setViewSize:" + width + ", " + height);
    }
    //setViewport
    public abstract void  setViewport(int[] viewport);
    //draw
    public abstract void  draw();
    //showView
    public void showView()
    {
        Log.w(TAG, "not override showView()");
    }
    //hideView
    public void  hideView(boolean hide)
    {
        Log.w(TAG, "not override hideView()");
    }
    //setMosaicLevel
    public void setMosaicLevel(int level)
    {
    }
    //setAdjustValue
    public void setAdjustValue(float scale)
    {
        Log.w(TAG, "not override setAdjustValue:" + scale);
    }
    //isBigScale
    public boolean isBigScale()
    {
        Log.w(TAG, "not override isBigScale()");
        return false;
    }
    //isScaleAnimationDoing
    public boolean isScaleAnimationDoing()
    {
        Log.w(TAG, "not override isScaleAnimationDoing()");
        return false;
    }

    //set4ChannelMode
    public void set4ChannelMode()
    {
        Log.w(TAG, "not override set4ChannelMode()");
    }

    //setYUVTextures
    public void setYUVTextures(int y, int u, int v)
    {
        Log.w(TAG, "not override setYUVTextures:" + y + ", " + u + ", " + v);
    }

    //setOffset
    public void setOffset(float offset)
    {
        Log.w(TAG, "not override setOffset(" + offset + ")");
    }

    //setWidthHeight
    public abstract void setWidthHeight(int width, int height);

    //setImgWidthHeight
    public abstract void setImgWidthHeight(int width, int height);

    //onTouchEvent
    public void onTouchEvent(MotionEvent event)
    {
        Log.w(TAG, "not override onTouchEvent(MotionEvent event)");
    }

    //SyncMoveCallback
    public interface SyncMoveCallback
    {
        /**
         * Single-method interface, so a lambda can implement it; obj identifies the object that
         * reports. The default setSyncMoveCallback below keeps no reference to the callback.
         */
        void onSyncMoveOffset(ObjectInterface obj, float f1, float f2, Func func);
    }
    //setSyncMoveCallback
    public void setSyncMoveCallback(SyncMoveCallback syncMove)
    {
        Log.w(TAG, "not override setSyncMoveCallback(SyncMoveCallback callback)");
    }

    //clearRef
    public abstract void clearRef();
    //setViewConfig
    public void setViewConfig(String vConfig) {
        Log.w(TAG, "not override setViewConfig(" + vConfig + ")");
    }
    //getViewConfig
    public String getViewConfig() {
        Log.w(TAG, "not override getViewConfig()");
        // Returns an empty string rather than null, so callers can use the result without a null
        // check.
        return "";
    }

    //setConvertMode
    public void setConvertMode()
    {
        Log.w(TAG, "not override setConvertMode()");
    }

    //askBitmap
    public void askBitmap() {
        // NormalViewImage overrides askBitmap and getBitmap with a deferred capture; in this
        // default the request is only logged.
        Log.w(TAG, "not override askBitmap()");
    }

    //getBitmap
    public Bitmap getBitmap() {
        Log.w(TAG, "not override getBitmap()");
        // Returns null when snapshots are unsupported; in NormalViewImage null also means no
        // capture is ready.
        return null;
    }

    //setString
    public void setString(String msg)
    {
        Log.w(TAG, "not override setString(String msg)");
    }
}
