/*
 * Renders video frames into a GLSurfaceView and, on request, saves what was drawn to image files.
 * The type given at construction picks one of two paths. For IMAGE_RENDER, onSurfaceCreated builds
 * a Normal2DImage and an external OES texture wrapped in a SurfaceTexture; onDrawFrame latches
 * each new frame with updateTexImage and then draws it. For YUV_RENDER, setVideoBuffer copies Y, U
 * and V planes into arrays that bindSharedTextures uploads on the GL thread. If the context lacks
 * GL_OES_EGL_image_external, the type is forced to YUV_RENDER. Snapshot requests wait in a list
 * that onDrawFrame drains after drawing.
 */
package com.cydenex.svplayer.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import com.cydenex.svplayer.fisheye.Func;
import com.cydenex.svplayer.fisheye.ViewMode;
import com.cydenex.svplayer.fisheye.shapes.ObjectInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Implements SyncMoveCallback with an empty onSyncMoveOffset, so sync-move notifications have no
 * effect in this renderer.
 */
public class GLNormalRender implements GLSurfaceView.Renderer, ObjectInterface.SyncMoveCallback {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Render type constants; a requested IMAGE_RENDER can still be switched to YUV_RENDER in
     * onSurfaceCreated.
     */
    public final static int YUV_RENDER = 0;
    public final static int IMAGE_RENDER = 1;
    /**
     * Held weakly, so the renderer alone does not keep the Context reachable; clearContext clears
     * it, after which get() returns null.
     */
    private WeakReference<Context> weakContext = null;
    private int type = YUV_RENDER;

    /**
     * Stays null unless onSurfaceCreated takes the IMAGE_RENDER branch, which is why
     * onSurfaceChanged, setVideoResolution and clearContext check it first.
     */
    private ObjectInterface normal2DImage;
    /**
     * Never reassigned in this class, so every switch on it takes the WallView case.
     */
    private ViewMode viewMode = ViewMode.WallView;
    /**
     * Surface size from onSurfaceChanged; the snapshot code reads back exactly this many pixels.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    /**
     * Stays -1 here; only getActiveChannel reads it.
     */
    private int activeChannel = -1;


    private int[] textures = new int[3];

    /**
     * Texture names that bindSharedTextures binds for the Y, U and V planes.
     */
    private int uTexture;
    private int vTexture;
    private int yTexture;

    //yuv420 data
    private boolean yuvDataReady = false;
    /**
     * Size of the last YUV frame. Both start at 0, so the first frame of any nonzero size
     * allocates the plane arrays in setupSharedVideoBuffer.
     */
    private int width;
    private int height;
    private int imgWidth;
    private int imgHeight;
    private ByteBuffer yBuffer = null;
    private ByteBuffer uBuffer = null;
    private ByteBuffer vBuffer = null;

    /**
     * length is the Y plane byte count (width*height) and length4 is the size of each chroma
     * plane, a quarter of that; e.g. 640x360 gives 230400 and 57600.
     */
    private int length = 0;
    private int length4 = 0;
    /**
     * Backing arrays of yBuffer, uBuffer and vBuffer; because the wrappers share them, copying
     * into these arrays changes what bindSharedTextures uploads.
     */
    private byte[] glYData;
    private byte[] glUData;
    private byte[] glVData;

    private final int VIDEOBUFFER_SIZE = 5_000_000;


    /**
     * -1 until createSurfaceTexture stores the generated OES texture name.
     */
    private int textureId = -1;

    //截圖使用

    private class SnapshotInfo {
        /**
         * One pending snapshot request: the target file path and the compression format.
         */
        public Bitmap.CompressFormat format;
        public String pathName;

        public SnapshotInfo(String pathName, Bitmap.CompressFormat fmt) {
            this.pathName = pathName;
            this.format = fmt;
        }
    }

    /**
     * Appended to by snapshot; onDrawFrame removes each entry after trying to write its file.
     */
    private ArrayList<SnapshotInfo> snapshotInfos = new ArrayList<>();

    /**
     * Only stores the arguments; GL objects are created later in onSurfaceCreated, on the GL
     * thread.
     */
    public GLNormalRender(Context context, int type) {
        weakContext = new WeakReference<>(context);
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig egl10Config) {
        // Clear the background frame buffer
        GLES30.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // Alpha blending with source-over weights applies to everything drawn afterwards.
        GLES30.glEnable(GLES30.GL_BLEND);
        GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
        // Without external OES texture support the renderer falls back to YUV_RENDER, even if
        // IMAGE_RENDER was requested.
        String extensions = GLES30.glGetString(GLES30.GL_EXTENSIONS);
        if (!extensions.contains("GL_OES_EGL_image_external")) {
            Log.i("EricTest", "HalfSphereRender: not support GL_OES_EGL_image_external = " + extensions);
            this.type = YUV_RENDER;
        } else {
            Log.i("EricTest", "HalfSphereRender: support GL_OES_EGL_image_external = " + extensions);

        }

        // normal2DImage is created only in the IMAGE_RENDER branch. setMosaicLevel and
        // onTouchEvent use it directly, so they assume this branch ran.
        switch (type) {
            case YUV_RENDER:
                createTextures();
                break;
            // The Normal2DImage must exist before createSurfaceTexture runs, because that method
            // hands it the texture id.
            case IMAGE_RENDER:
                normal2DImage = new Normal2DImage(weakContext.get());
                createSurfaceTexture();
                break;
            default:
                break;
        }
    }


    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

        // Kept for the snapshot readback. normal2DImage's draw() sets its viewport from the array
        // passed here, not from this call.
        viewWidth = width;
        viewHeight = height;
        GLES30.glViewport(0, 0, width, height);
        if (normal2DImage != null) {
            normal2DImage.setWidthHeight(width, height);
            normal2DImage.setViewport(new int[]{0, 0, width, height});
        }

    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES30.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        switch (type) {
            case YUV_RENDER:
                // Nothing is uploaded until setVideoBuffer has received three non-null planes.
                if (yuvDataReady) {
                    bindSharedTextures();
                    switch (viewMode) {

                    }
                }
                break;
            case IMAGE_RENDER:
                if (mSurfaceTexture != null) {
                    // Latches the newest frame queued on the SurfaceTexture into the OES texture;
                    // this has to run on the thread that owns the GL context, as onDrawFrame does.
                    mSurfaceTexture.updateTexImage();
                    switch (viewMode) {

                        case WallView:
                            normal2DImage.draw();
                            break;

                    }
                }
                break;
            default:
                break;
        }


        // The readback happens after drawing and before the buffer swap that follows onDrawFrame,
        // so the saved image shows this frame.
        if (snapshotInfos.size() > 0) {
            // 4 bytes per RGBA pixel; e.g. a 1080x1920 surface needs 8294400 bytes.
            ByteBuffer rgbaBuf = ByteBuffer.allocate(viewWidth * viewHeight * 4);
            GLES30.glReadPixels(0, 0, viewWidth, viewHeight, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, rgbaBuf);
            rgbaBuf.position(0);
            Matrix matrix = new Matrix();
            // GL returns rows bottom-up, so this flip is applied when bmp is created; without it
            // the saved picture would be upside down.
            matrix.preScale(1.0f, -1.0f);
            Bitmap bmpShot = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            // ARGB_8888 keeps its bytes in R, G, B, A order in memory, so the RGBA readback copies
            // in with no channel swap.
            bmpShot.copyPixelsFromBuffer(rgbaBuf);

            Bitmap bmp = Bitmap.createBitmap(bmpShot, 0, 0, viewWidth, viewHeight, matrix, false);
            bmp.setHasAlpha(false); //去除透明色
            //縮放比例為0.5
            bmp = convertBitmapSmall(bmp, 0.5f);
            // Loops over a copy because entries are removed from snapshotInfos inside the loop;
            // removing while iterating the list itself would throw
            // ConcurrentModificationException.
            ArrayList<SnapshotInfo> snaps = new ArrayList<>(snapshotInfos);
            for (SnapshotInfo snap : snaps) {
                try {
                    FileOutputStream fout = new FileOutputStream(snap.pathName);
                    try {
                        // Quality 75 applies to lossy formats; PNG ignores the quality value.
                        bmp.compress(snap.format, 75, fout);
                        fout.flush();
                    } finally {
                        fout.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Removed even when writing failed, so a failed request is not retried on later
                // frames.
                snapshotInfos.remove(snap);
            }
        }
        if (gl != null) {
            // Waits until every GL command issued for this frame has finished before returning.
            gl.glFinish();
        }
    }

    public int getActiveChannel() {
        return activeChannel;
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    /**
     * Gives the image the video size so that it can size the OSD rectangle; nothing happens when
     * normal2DImage is null.
     */
    public void setVideoResolution(int width, int height) {
        if (normal2DImage != null) {
            normal2DImage.setImgWidthHeight(width, height);
        }
    }

    /**
     * The ready flag is set once a call brings three non-null planes and is never cleared
     * afterwards; every call then copies the planes.
     */
    public void setVideoBuffer(ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf, int width, int height) {
        if (yuvDataReady == false && yBuf != null && uBuf != null && vBuf != null) {
            yuvDataReady = true;
        }
        setupSharedVideoBuffer(yBuf, uBuf, vBuf, width, height);


    }


    /**
     * The arrays are reallocated only when the frame size changes; e.g. 1280x720 gives 921600 Y
     * bytes and 230400 bytes each for U and V. Each call reads length bytes from yBuf and length4
     * bytes from uBuf and vBuf, which advances their positions.
     */
    private void setupSharedVideoBuffer(ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf, int width, int height) {
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            this.imgWidth = width;
            this.imgHeight = height;
            length = width * height;
            length4 = length / 4;
            glYData = new byte[length];
            glUData = new byte[length4];
            glVData = new byte[length4];

            yBuffer = ByteBuffer.wrap(glYData, 0, length);
            uBuffer = ByteBuffer.wrap(glUData, 0, length4);
            vBuffer = ByteBuffer.wrap(glVData, 0, length4);

        }

        try {
            if (yBuffer != null && uBuffer != null && vBuffer != null) {
                yBuf.get(glYData, 0, length);
                uBuf.get(glUData, 0, length4);
                vBuf.get(glVData, 0, length4);
            }

        } catch (BufferUnderflowException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads Y at width x height and U and V at half width and half height (e.g. 1280x720 and
     * 640x360) as GL_LUMINANCE textures. U goes to unit 1, V to unit 2, and Y to whichever unit
     * was active on entry.
     */
    private void bindSharedTextures() {
        /**
         * 绑定y数据
         */
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, yTexture);
        GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_LUMINANCE, width, height, 0,
                GLES30.GL_LUMINANCE, GLES30.GL_UNSIGNED_BYTE, yBuffer);

        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);

        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_REPEAT);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_REPEAT);

        /**
         * 绑定u数据
         */
        GLES30.glActiveTexture(GLES30.GL_TEXTURE1);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, yTexture);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, uTexture);
        GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_LUMINANCE, width / 2, height / 2, 0,
                GLES30.GL_LUMINANCE, GLES30.GL_UNSIGNED_BYTE, uBuffer);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_REPEAT);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_REPEAT);

        /**
         * 绑定v数据
         */
        GLES30.glActiveTexture(GLES30.GL_TEXTURE2);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, uTexture);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, vTexture);
        GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_LUMINANCE, width / 2, height / 2, 0,
                GLES30.GL_LUMINANCE, GLES30.GL_UNSIGNED_BYTE, vBuffer);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_REPEAT);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_REPEAT);

        GLES30.glActiveTexture(GLES30.GL_TEXTURE3);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, vTexture);
    }


    private void createTextures() {
    }


    /**
     * SurfaceTexture needs a texture on the GL_TEXTURE_EXTERNAL_OES target. This one uses linear
     * filtering and clamp-to-edge wrapping, and anisotropy is raised to the device maximum when
     * that maximum is above 1.
     */
    private int createVideoTexture() {
        int[] texture = new int[1];
        GLES30.glGenTextures(1, texture, 0);
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
        GLES30.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES30.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES30.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        float[] maxAnisotropy = new float[1];
        GLES30.glGetFloatv(GLES11Ext.GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT, maxAnisotropy, 0);
        if (maxAnisotropy[0] > 1.0f) {
            GLES30.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES11Ext.GL_TEXTURE_MAX_ANISOTROPY_EXT, maxAnisotropy[0]);
        }
        return texture[0];
    }

    /**
     * Null until createSurfaceTexture runs; onDrawFrame skips drawing while it is null.
     */
    private SurfaceTexture mSurfaceTexture;

    /**
     * Must run on the GL thread after normal2DImage exists. The returned object is also kept for
     * getSurfaceTexture, so a frame producer can be attached to it.
     */
    public SurfaceTexture createSurfaceTexture() {

        textureId = createVideoTexture();
        normal2DImage.setImageId(textureId);
        mSurfaceTexture = new SurfaceTexture(textureId);
        return mSurfaceTexture;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public int getTextureId() {
        return textureId;
    }


    @Override
    public void onSyncMoveOffset(ObjectInterface currentImg, float mOffsetx, float mOffsety, Func func) {
    }

    public void setMosaicLevel(int level) {
        normal2DImage.setMosaicLevel(level);
    }


    /**
     * 截取当前gl 的frame buffer的内容时需要调用
     * format 为截图的文件存储格式
     * 月底给的framebuffer 需要处理一下否则 拍照的图是上下颠倒
     */
    public void snapshot(String pathName, Bitmap.CompressFormat format) {
        // Only queues the request; the file is written during the next onDrawFrame.
        snapshotInfos.add(new SnapshotInfo(pathName, format));
    }

    /**
     * 将所选的图像等比缩小
     *
     * @param percentation 缩放的倍率
     */
    private Bitmap convertBitmapSmall(Bitmap bitmap, float percentation) {
        // The same factor on both axes keeps the aspect ratio, and filter=true smooths the
        // downscaled result.
        Matrix matrix = new Matrix();
        matrix.postScale(percentation, percentation); //图片压缩比例
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    public void onTouchEvent(MotionEvent event) {
        // Touches are forwarded only in WallView; any other mode ignores them.
        switch (viewMode) {
            case WallView:
                normal2DImage.onTouchEvent(event);
        }

    }


    /**
     * Called when the view detaches. It drops the Context reference and has the image reset its
     * buffers.
     */
    public void clearContext() {
        Log.d(TAG, "clearContext: called...");
        weakContext.clear();
        if (normal2DImage != null) {
            normal2DImage.clearRef();
        }
    }
}
