/*
 * Renders fisheye video through GLSurfaceView callbacks, either from YUV planes uploaded each
 * frame as three luminance textures or from one external OES texture fed by a SurfaceTexture.
 * onSurfaceCreated builds the view objects for the chosen type: a single half sphere, four channel
 * spheres, upper and lower 180 planes, one full plane, a global minimap, a wall view and a text
 * overlay. onSurfaceChanged lays out their viewports, and onDrawFrame draws only those of the
 * current viewMode, then the overlay, then writes any queued snapshots. The public getters and
 * setters route angle, field of view, zoom and motion calls to whichever object the current
 * viewMode makes active. needShowGlobalView names the view whose matrices the minimap follows.
 */
package com.cydenex.svplayer.fisheye;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydenex.svplayer.fisheye.shapes.GlobalViewImage;
import com.cydenex.svplayer.fisheye.shapes.GlobalViewYUV;
import com.cydenex.svplayer.fisheye.shapes.HalfSphereImage;
import com.cydenex.svplayer.fisheye.shapes.HalfSphereYUV;
import com.cydenex.svplayer.fisheye.shapes.NormalViewImage;
import com.cydenex.svplayer.fisheye.shapes.ObjectInterface;
import com.cydenex.svplayer.fisheye.shapes.PlaneView180;
import com.cydenex.svplayer.fisheye.shapes.PlaneView180Image;
import com.cydenex.svplayer.fisheye.shapes.TextOverlayRenderer;
import com.cydenex.svplayer.fisheye.shapes.WallModeImage;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Implements SyncMoveCallback so the upper and lower 180 planes can report movement here and be
 * kept in step with each other.
 */
public class HalfSphereRender implements GLSurfaceView.Renderer, ObjectInterface.SyncMoveCallback {
    /**
     * Renderer types, passed to the constructor; IMAGE_RENDER is downgraded to YUV_RENDER in
     * onSurfaceCreated when the external image extension is missing.
     */
    public static final int YUV_RENDER = 0;
    public static final int IMAGE_RENDER = 1;
    private final String TAG = getClass().getSimpleName();
    private ObjectInterface halfSphere;
    /**
     * Holds four spheres once onSurfaceCreated has run: index 0 top left, 1 top right, 2 bottom
     * left, 3 bottom right. GL viewports count y from the bottom, which is why the top row uses y
     * = height / 2.
     */
    private ArrayList<ObjectInterface> fourChannelHalfSphere = new ArrayList<>();
    /**
     * Created only for IMAGE_RENDER, so it stays null in YUV mode and every use outside a null
     * check needs the image path.
     */
    private ObjectInterface wallModeView;
    private ObjectInterface oneCylinder;
    private ObjectInterface downCylinder180;
    private ObjectInterface upCylinder180;
    private ObjectInterface globalView;
    /**
     * Also created only for IMAGE_RENDER; it is drawn first on every image frame and serves
     * askBitmap and getNormalImage.
     */
    private ObjectInterface normalSnapshotUsed;

    private ObjectInterface clockOverlay;

    /**
     * Weak so the renderer does not keep the context alive; get() returns null after clearContext,
     * and that null is then what later view constructors receive.
     */
    private WeakReference<Context> weakContext = null;
    private int type = YUV_RENDER;
    private ViewMode viewMode = ViewMode.Normal;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private boolean showGlobalView = true;
    private boolean isFourShowOneMode = false;
    /**
     * Index into fourChannelHalfSphere of the channel shown full screen while isFourShowOneMode is
     * true; -1 otherwise, so it must not be used as an index unless that flag is set.
     */
    private int activeChannel = -1;
    /**
     * View whose model-view and projection matrices drawGlobalView hands to the minimap; starts as
     * halfSphere and is retargeted by mode changes and per-channel setters.
     */
    private ObjectInterface needShowGlobalView;
    /**
     * Views over the first length or length4 bytes of the gl*Data arrays; null until
     * setupSharedVideoBuffer first sees a frame size, and recreated whenever that size changes.
     */
    private ByteBuffer yBuffer,uBuffer,vBuffer;
    private int yTexture;
    private int uTexture;
    private int vTexture;
    private int[] textures = new int[3];
    private int width, height;  // size of the video frames
    /**
     * Set once all three planes arrive non-null; nothing in this class resets it, so onDrawFrame
     * keeps uploading the shared arrays after the first frame.
     */
    private boolean yuvDataReady = false;
    private int imgWidth;
    private int imgHeight;
    /**
     * Byte count of the Y plane, width times height; length4 is a quarter of it for each of U and
     * V. For 1920x1080 that is 2,073,600 and 518,400.
     */
    private int length = 0;
    private int length4 = 0;
    private byte[] glYData;
    private byte[] glUData;
    private byte[] glVData;

    /**
     * Holds the Y plane of any frame up to 5,000,000 pixels, e.g. 2560x1920 (4,915,200). U and V
     * arrays get a quarter of this each. Larger frames get larger arrays when their size arrives.
     */
    private final int VIDEOBUFFER_SIZE = 5*1000*1000;


    /**
     * Exists only on the image path; onDrawFrame skips all image drawing while it is null.
     */
    private SurfaceTexture mSurfaceTexture;
    /**
     * Stays -1 until createSurfaceTexture generates the external texture.
     */
    private int textureId = -1;
    /**
     * Snapshot requests waiting for the end of the next onDrawFrame; each is removed after one
     * write attempt.
     */
    private ArrayList<SnapshotInfo> snapshotInfos = new ArrayList<>();

    /**
     * Does no GL work, since all GL objects are made in onSurfaceCreated, which GLSurfaceView
     * calls on its render thread with a current context.
     */
    public HalfSphereRender(Context context, int type) {
        this.weakContext = new WeakReference<>(context);
        this.type = type;

    }

    public int getType() {
        return type;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Set the background frame color
        GLES30.glClearColor(0f, 0f, 0f, 1f);
        // Alpha blending lets translucent layers such as the overlay and minimap show the scene
        // beneath them.
        GLES30.glEnable(GLES30.GL_BLEND);//开启混合
        GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
        // The external image extension is needed to sample a SurfaceTexture; without it the
        // renderer falls back to uploading YUV planes itself.
        String extensions = GLES30.glGetString(GLES30.GL_EXTENSIONS);
        if(!extensions.contains("GL_OES_EGL_image_external")){
            Log.i("EricTest", "HalfSphereRender: not support GL_OES_EGL_image_external = "+extensions);
            type = YUV_RENDER;
        }else {
            Log.i("EricTest", "HalfSphereRender: support GL_OES_EGL_image_external = "+extensions);
        }
        // Created before the switch for both types; it is drawn last in onDrawFrame so it lies on
        // top of every mode.
        clockOverlay = new TextOverlayRenderer(weakContext.get());
        fourChannelHalfSphere.clear();

        // type must be one of the two constants here, otherwise fourChannelHalfSphere stays empty
        // and the get(0) below throws.
        switch (type){
            case YUV_RENDER:
                halfSphere = new HalfSphereYUV(weakContext.get());
                for (int i = 0; i < 4; i++) {
                    fourChannelHalfSphere.add(new HalfSphereYUV(weakContext.get()));
                }
                downCylinder180 = new PlaneView180(weakContext.get());
                upCylinder180 = new PlaneView180(weakContext.get());
                oneCylinder = new PlaneView180(weakContext.get());
                globalView = new GlobalViewYUV(weakContext.get());
                // Runs after every YUV view exists, because it hands the new texture names to each
                // of them.
                createTextures();
                break;
            case IMAGE_RENDER:
                halfSphere = new HalfSphereImage(weakContext.get());
                for (int i = 0; i < 4; i++) {
                    fourChannelHalfSphere.add(new HalfSphereImage(weakContext.get()));
                }
                downCylinder180 = new PlaneView180Image(weakContext.get());
                upCylinder180 = new PlaneView180Image(weakContext.get());
                oneCylinder = new PlaneView180Image(weakContext.get());
                wallModeView = new WallModeImage(weakContext.get());
                globalView = new GlobalViewImage(weakContext.get());
                normalSnapshotUsed = new NormalViewImage(weakContext.get());
                // Runs after the image views exist, since it calls setImageId on wallModeView and
                // normalSnapshotUsed, which are only created in this branch.
                createSurfaceTexture();
                break;
        }

        // Rotates the four spheres by 0, -90, -270 and -180 degrees so each quadrant starts facing
        // a different direction.
        fourChannelHalfSphere.get(0).setZAngle(0);
        fourChannelHalfSphere.get(1).setZAngle(-90);
        fourChannelHalfSphere.get(2).setZAngle(-270);
        fourChannelHalfSphere.get(3).setZAngle(-180);
        // Starts the upper plane half a unit apart from the lower one, the same 0.5 gap
        // onSyncMoveOffset keeps when either plane moves.
        upCylinder180.setOffset(0.5f);

        upCylinder180.setSyncMoveCallback(this);
        downCylinder180.setSyncMoveCallback(this);

        // The minimap follows the single sphere until a mode change or per-channel setter
        // retargets it.
        needShowGlobalView = halfSphere;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Stored for later layout changes, touch splitting and the snapshot read-back size.
        viewWidth = width;
        viewHeight = height;
        GLES30.glViewport(0, 0, width, height);
        // Puts the overlay in a strip across the top-left: for 1920x1080 the viewport is x 0, y
        // 972, width 960, height 108.
        clockOverlay.setViewport(new int[]{0, height - height/10, width / 2, height / 10});

        halfSphere.setWidthHeight(width, height);
        halfSphere.setViewport(new int[]{0, 0, width, height});

        if (wallModeView != null) {
            wallModeView.setWidthHeight(width,height);
            wallModeView.setViewport(new int[]{0,0,width,height});
        }

        // This size is provisional; changeGlobalViewPosition at the end of this method sets the
        // final minimap viewport.
        int tmp = Math.min(width, height);
        globalView.setWidthHeight(tmp/3, tmp/3);
        globalView.setViewport(new int[]{width / 3, 0, width / 3, height / 3});

        // Lays out the four quadrants and marks each for four-channel drawing, undoing any earlier
        // full-screen enlargement.
        fourChannelHalfSphere.get(0).setWidthHeight(width/2, height/2);
        fourChannelHalfSphere.get(0).setViewport(new int[]{0, height / 2, width / 2, height / 2});
        fourChannelHalfSphere.get(0).set4ChannelMode();
        fourChannelHalfSphere.get(1).setWidthHeight(width/2, height/2);
        fourChannelHalfSphere.get(1).setViewport(new int[]{width / 2, height / 2, width / 2, height / 2});
        fourChannelHalfSphere.get(1).set4ChannelMode();
        fourChannelHalfSphere.get(2).setWidthHeight(width/2, height/2);
        fourChannelHalfSphere.get(2).setViewport(new int[]{0, 0, width / 2, height / 2});
        fourChannelHalfSphere.get(2).set4ChannelMode();
        fourChannelHalfSphere.get(3).setWidthHeight(width/2, height/2);
        fourChannelHalfSphere.get(3).setViewport(new int[]{width / 2, 0, width / 2, height / 2});
        fourChannelHalfSphere.get(3).set4ChannelMode();

        // Must come after the quadrant layout so the channel shown alone is enlarged again to the
        // whole surface.
        if (isFourShowOneMode) {
            fourChannelHalfSphere.get(activeChannel).setWidthHeight(width, height);
            fourChannelHalfSphere.get(activeChannel).setViewport(new int[]{0, 0, width, height});
        }

        oneCylinder.setWidthHeight(width, height);
        oneCylinder.setViewport(new int[]{0, 0, width, height});
        // The lower plane takes the bottom half of the surface and the upper plane the top half,
        // each given its own half-height size.
        downCylinder180.setWidthHeight(width, height/2);
        downCylinder180.setViewport(new int[]{0, 0, width, height / 2});
        upCylinder180.setWidthHeight(width, height/2);
        upCylinder180.setViewport(new int[]{0, height / 2, width, height / 2});

        if (normalSnapshotUsed != null) {
            normalSnapshotUsed.setWidthHeight(width, height/2);
            normalSnapshotUsed.setViewport(new int[]{0, 0, width, height});
        }

        // The minimap is hidden on every resize and reappears through showGlobalView or
        // setBigScale; its position is centred only for the four-quadrant layout.
        globalView.hideView(true);
        changeGlobalViewPosition(viewMode==ViewMode.FourScreen && !isFourShowOneMode);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Depth is cleared as well as colour even though only blending is enabled here.
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);
        switch (type){
            case YUV_RENDER:
                // Nothing is drawn until the first complete set of planes has arrived, so the
                // screen stays the clear colour.
                if (!yuvDataReady) {
                    break;
                }
                // Uploads the current plane arrays on every frame, so all YUV views below sample
                // the same frame.
                bindSharedTextures();
                switch (viewMode) {
                    case Normal:
                        halfSphere.draw();
                        drawGlobalView();
                        break;
                    case FourScreen:
                        if (isFourShowOneMode) {
                            fourChannelHalfSphere.get(activeChannel).draw();
                        } else {
                            for (ObjectInterface fourChannelObj :
                                    fourChannelHalfSphere) {
                                fourChannelObj.draw();
                            }
                        }
                        drawGlobalView();
                        break;
                    case Cylinder180:
                        downCylinder180.draw();
                        upCylinder180.draw();
                        break;
                    case OneCylinder:
                        oneCylinder.draw();
                        break;
                    // YUV mode has no wall view object, so this mode draws nothing here.
                    case WallView:
                        // use RENDER_IMAGE mode
                        break;
                }
                break;
            case IMAGE_RENDER:
                if(mSurfaceTexture!=null){
                    // Latches the newest frame the producer queued into the external texture; it
                    // must run on this GL thread before the views sample it.
                    mSurfaceTexture.updateTexImage();
                    // Drawn on every image frame before the mode's own views, whatever the mode.
                    normalSnapshotUsed.draw();
                    switch (viewMode) {
                        case Normal:
                            halfSphere.draw();
                            drawGlobalView();
                            break;
                        case FourScreen:
                            if (isFourShowOneMode) {
                                fourChannelHalfSphere.get(activeChannel).draw();
                            } else {
                                for (ObjectInterface fourChannelObj :
                                        fourChannelHalfSphere) {
                                    fourChannelObj.draw();
                                }
                            }
                            drawGlobalView();
                            break;
                        case Cylinder180:
                            downCylinder180.draw();
                            upCylinder180.draw();
                            break;
                        case OneCylinder:
                            oneCylinder.draw();
                            break;
                        case WallView:
                            wallModeView.draw();
                            break;
                    }
                }

                break;
        }

        if (clockOverlay!=null) {
            clockOverlay.draw();
        }

        // Read-back happens after all drawing, including the overlay, so snapshots match what is
        // on screen. For 1920x1080 the RGBA buffer is 1920*1080*4 = 8,294,400 bytes.
        if(snapshotInfos.size()>0){
            ByteBuffer frameBuffer = ByteBuffer.allocate(viewWidth*viewHeight*4);
            GLES30.glReadPixels(0,0, viewWidth,viewHeight ,
                    GLES30.GL_RGBA,GLES30.GL_UNSIGNED_BYTE,frameBuffer);
            frameBuffer.position(0);
            // android is GPU draw upside down
            Matrix matrix = new Matrix();
            // glReadPixels returns rows from the bottom up, so the bitmap is flipped vertically
            // before saving.
            matrix.preScale(1.0f,-1.0f);
            Bitmap bitmapFull = Bitmap.createBitmap(viewWidth,viewHeight, Bitmap.Config.ARGB_8888);
            bitmapFull.copyPixelsFromBuffer(frameBuffer);
            Bitmap filpBitmap = Bitmap.createBitmap(bitmapFull, 0, 0, viewWidth, viewHeight, matrix, false);
            filpBitmap.setHasAlpha(false);
            // Every queued request gets the same half-size image, 960x540 for a 1920x1080 surface.
            Bitmap smallb = convertBitmapSmall(filpBitmap,0.5f);

            // Iterates over a copy so entries can be removed from snapshotInfos inside the loop.
            ArrayList<SnapshotInfo> tmpSnapshotInfos = new ArrayList<>(snapshotInfos);
            for (SnapshotInfo snapshotInfo : tmpSnapshotInfos) {
                FileOutputStream outStream;
                try {
                    outStream = new FileOutputStream(snapshotInfo.pathName);
                    try {
                        // Quality 75 is applied as given; Bitmap.compress ignores quality for
                        // lossless formats such as PNG.
                        smallb.compress(snapshotInfo.format, 75, outStream);
                        outStream.flush();
                    } finally {
                        outStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Removed whether or not the write succeeded, so a failed snapshot is not
                // attempted again.
                snapshotInfos.remove(snapshotInfo);
            }

        }
        if (gl != null) {
            // Blocks until the GPU has finished every command issued for this frame.
            gl.glFinish();
        }
    }

    /**
     * Only checks the showGlobalView flag; whether the minimap is visible is otherwise decided by
     * its own showView and hideView state. Passing the followed view's matrices lets the minimap
     * mark where that view is looking.
     */
    private void drawGlobalView() {
        if (!showGlobalView) {
            return;
        }
        globalView.setViewDirection(needShowGlobalView.getModelViewMatrix(), needShowGlobalView.getProjectionMatrix());
        globalView.draw();
    }

    /**
     * Called from several getters and per-channel setters, so reading an angle can make the
     * minimap appear. In Normal mode it shows only while the sphere is zoomed in; in FourScreen it
     * always shows; other modes are left as they are.
     */
    private void showGlobalView() {
        if (!showGlobalView) {
            globalView.hideView(true);
            return;
        }
        switch (viewMode) {
            case Normal:
                if (halfSphere.isBigScale()) {
                    globalView.showView();
                }
                break;
            case FourScreen:
                globalView.showView();
                break;
            default:
                break;
        }
    }

    /**
     * Places a square minimap with side min(width, height) / 3. For 1920x1080 the side is 360:
     * outside four-quadrant layout it sits at x 1560, y 0, the bottom-right corner; in
     * four-quadrant layout at x 780, y 360, centred where the quadrants meet.
     */
    private void changeGlobalViewPosition(boolean isFourScreen) {
        int tmp = Math.min(viewWidth, viewHeight);
        int x = viewWidth - (tmp / 3);
        if (isFourScreen) {
            int y = viewHeight - (tmp / 3);
            globalView.setViewport(new int[]{x / 2, y / 2, tmp / 3, tmp / 3});
        } else {
            globalView.setViewport(new int[]{x, 0, tmp / 3, tmp / 3});
        }
    }

    public int getActiveChannel() {
        return activeChannel;
    }

    /**
     * Indexes outside 0 to 3 are ignored. Enlarging changes only the chosen channel's viewport;
     * the other three keep their quadrant layout but onDrawFrame stops drawing them.
     * needShowGlobalView is not changed here.
     */
    public void changeFourScreenToOne(int posIndex, boolean isActive) {
        // 4路切换为一路时，isActive == true
        if (posIndex < 0 || posIndex >= 4) {
            return;
        }
        if (isActive) {
            activeChannel = posIndex;
            fourChannelHalfSphere.get(posIndex).setWidthHeight(viewWidth, viewHeight);
            fourChannelHalfSphere.get(posIndex).setViewport(new int[]{0, 0, viewWidth, viewHeight});
            changeGlobalViewPosition(false);
        } else {
            // Restores all four quadrants rather than just the enlarged one, since activeChannel
            // is not consulted on this path.
            fourChannelHalfSphere.get(0).setWidthHeight(viewWidth/2, viewHeight/2);
            fourChannelHalfSphere.get(0).setViewport(new int[]{0, viewHeight / 2, viewWidth / 2, viewHeight / 2});
            fourChannelHalfSphere.get(0).set4ChannelMode();
            fourChannelHalfSphere.get(1).setWidthHeight(viewWidth/2, viewHeight/2);
            fourChannelHalfSphere.get(1).setViewport(new int[]{viewWidth / 2, viewHeight / 2, viewWidth / 2, viewHeight / 2});
            fourChannelHalfSphere.get(1).set4ChannelMode();
            fourChannelHalfSphere.get(2).setWidthHeight(viewWidth/2, viewHeight/2);
            fourChannelHalfSphere.get(2).setViewport(new int[]{0, 0, viewWidth / 2, viewHeight / 2});
            fourChannelHalfSphere.get(2).set4ChannelMode();
            fourChannelHalfSphere.get(3).setWidthHeight(viewWidth/2, viewHeight/2);
            fourChannelHalfSphere.get(3).setViewport(new int[]{viewWidth / 2, 0, viewWidth / 2, viewHeight / 2});
            fourChannelHalfSphere.get(3).set4ChannelMode();
            activeChannel = -1;
            changeGlobalViewPosition(true);
        }
        isFourShowOneMode = isActive;
        Log.d("EricTest", "changeFourScreenToOne: "+posIndex+", "+isActive);
    }

    public boolean isFourShowOneMode() {
        return isFourShowOneMode;
    }

    /**
     * Only Normal mode has this value; other modes return 0. The showGlobalView call means reading
     * it can also reveal the minimap.
     */
    public float getxMaxAngle() {
        showGlobalView();
        switch (viewMode) {
            case Normal:
                return halfSphere.getxMaxAngle();
            default:
                return 0;
        }
    }

    /**
     * Same rules as getxMaxAngle: the single sphere in Normal mode, 0 otherwise, with the same
     * minimap side effect.
     */
    public float getXAngle() {
        showGlobalView();
        switch (viewMode) {
            case Normal:
                return halfSphere.getXAngle();
            default:
                return 0;
        }
    }

    /**
     * Ignored outside Normal mode; per-channel spheres use setXAngle(float, int).
     */
    public void setXAngle(float xAngle) {
        switch (viewMode) {
            case Normal:
                halfSphere.setXAngle(xAngle);
                break;
            default:
                break;
        }
    }

    /**
     * Routes to the view active for the current mode; in Cylinder180 the flag picks the lower or
     * upper plane, and FourScreen and WallView return 0.
     */
    public float getYAngle(boolean isCylinderDown) {
        switch (viewMode) {
            case Normal:
                return halfSphere.getYAngle();
            case OneCylinder:
                return oneCylinder.getYAngle();
            case Cylinder180:
                if (isCylinderDown) {
                    return downCylinder180.getYAngle();
                } else {
                    return upCylinder180.getYAngle();
                }
            default:
                return 0;
        }
    }

    /**
     *
     * @param yAngle
     * @param isCylinderDown if current mode = ViewMode.Cylinder180 , true = down Cylinder, false = up Cylinder
     */
    public void setYAngle(float yAngle, boolean isCylinderDown) {
        // Mirrors getYAngle's routing; in FourScreen and WallView the call has no effect.
        switch (viewMode) {
            case Normal:
                halfSphere.setYAngle(yAngle);
                break;
            case OneCylinder:
                oneCylinder.setYAngle(yAngle);
                break;
            case Cylinder180:
                if (isCylinderDown) {
                    downCylinder180.setYAngle(yAngle);
                } else {
                    upCylinder180.setYAngle(yAngle);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Always reads the single sphere whatever the mode, and may reveal the minimap through
     * showGlobalView.
     */
    public float getzAngle() {
        showGlobalView();
        return halfSphere.getZAngle();
    }

    /**
     * rotate floor
     */
    public void setZAngle(float zAngle) {
        // Only the single sphere is rotated; per-channel rotation goes through setZAngle(float,
        // int).
        switch (viewMode) {
            case Normal:
                halfSphere.setZAngle(zAngle);
                break;
            default:
                break;
        }
    }

    /**
     * Routes the motion function like setYAngle; FourScreen channels use the int overload instead.
     */
    public void setFunc(Func func, boolean isCylinderDown) {
        switch (viewMode) {
            case Normal:
                halfSphere.setFunc(func);
                break;
            case OneCylinder:
                oneCylinder.setFunc(func);
                break;
            case Cylinder180:
                if (isCylinderDown) {
                    downCylinder180.setFunc(func);
                } else {
                    upCylinder180.setFunc(func);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Has no mode check, so it also retargets the minimap to this channel while another mode is
     * showing; indexes outside 0 to 3 are ignored.
     */
    public void setFunc(Func func, int activeChannel) {
        if (activeChannel < 0 || activeChannel >= 4) {
            return;
        }
        needShowGlobalView = fourChannelHalfSphere.get(activeChannel);
        fourChannelHalfSphere.get(activeChannel).setFunc(func);
        showGlobalView();
    }

    /**
     * Only Normal mode refreshes the minimap here; OneCylinder reads the plane and other modes
     * return 0.
     */
    public float getFov() {
        switch (viewMode) {
            case Normal:
                showGlobalView();
                return halfSphere.getFov();
            case OneCylinder:
                return oneCylinder.getFov();
            default:
                return 0;
        }
    }


    /**
     * Applies only to the single sphere or the single plane; per-channel factors go through the
     * int overload.
     */
    public void setBigScaleFovFactor(float factor) {
        switch (viewMode) {
            case Normal:
                halfSphere.setBigScaleFovFactor(factor);
                break;
            case OneCylinder:
                oneCylinder.setBigScaleFovFactor(factor);
                break;
            default:
                break;
        }
    }

    /**
     * In Normal mode the minimap follows zoom directly: shown when zooming in, hideView(false)
     * when zooming out. Other modes than Normal and OneCylinder ignore the call.
     */
    public void setBigScale(boolean bigScale) {
        switch (viewMode) {
            case Normal:
                halfSphere.setBigScale(bigScale);
                if (bigScale) {
                    globalView.showView();
                } else {
                    globalView.hideView(false);
                }
                break;
            case OneCylinder:
                oneCylinder.setBigScale(bigScale);
                break;
            default:
                break;
        }
    }

    public boolean isBigScale() {
        switch (viewMode) {
            case Normal:
                return halfSphere.isBigScale();
            case OneCylinder:
                return oneCylinder.isBigScale();
            default:
                return false;
        }
    }

    /**
     * Outside FourScreen it returns false; inside it, channelIndex must be 0 to 3 or ArrayList.get
     * throws.
     */
    public boolean isBigScale(int channelIndex) {
        switch (viewMode) {
            case FourScreen:
                return fourChannelHalfSphere.get(channelIndex).isBigScale();
            default:
                return false;
        }
    }

    /**
     * The per-channel methods from here on have no range check, so activeChannel must be 0 to 3.
     * The setters also retarget the minimap to that channel and refresh its visibility; the
     * getters change nothing.
     */
    public void setBigScaleFovFactor(float factor, int activeChannel) {
        needShowGlobalView = fourChannelHalfSphere.get(activeChannel);
        fourChannelHalfSphere.get(activeChannel).setBigScaleFovFactor(factor);
        showGlobalView();
    }

    public float getFov(int activeChannel) {
        return fourChannelHalfSphere.get(activeChannel).getFov();
    }

    public float getXAngle(int activeChannel) {
        return fourChannelHalfSphere.get(activeChannel).getXAngle();
    }

    public void setXAngle(float xAngle, int activeChannel) {
        needShowGlobalView = fourChannelHalfSphere.get(activeChannel);
        fourChannelHalfSphere.get(activeChannel).setXAngle(xAngle);
        showGlobalView();
    }

    public float getzAngle(int activeChannel) {
        return fourChannelHalfSphere.get(activeChannel).getZAngle();
    }

    public void setZAngle(float zAngle, int activeChannel) {
        needShowGlobalView = fourChannelHalfSphere.get(activeChannel);
        fourChannelHalfSphere.get(activeChannel).setZAngle(zAngle);
        showGlobalView();
    }

    /**
     * 
     * @param activeChannel used if current mode = ViewMode.FourScreen
     */
    public float getNeedReservedPercent(int activeChannel) {
        // Returns 0 for modes other than Normal and FourScreen, and for a FourScreen index outside
        // 0 to 3.
        switch (viewMode) {
            case Normal:
                return halfSphere.getNeedReservedPercent();
            case FourScreen:
                if (activeChannel >= 0 && activeChannel < 4) {
                    return fourChannelHalfSphere.get(activeChannel).getNeedReservedPercent();
                }
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     *
     * @param moveSpeed
     * @param channelIndex used if current mode = ViewMode.FourScreen
     */
    public void setMoveSpeed(float moveSpeed, int channelIndex) {
        // Ignored in other modes and for a FourScreen index outside 0 to 3.
        switch (viewMode) {
            case Normal:
                halfSphere.setMoveSpeed(moveSpeed);
                break;
            case FourScreen:
                if (channelIndex >= 0 && channelIndex < 4) {
                    fourChannelHalfSphere.get(channelIndex).setMoveSpeed(moveSpeed);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Routes like getYAngle; modes without a matching view report Func.None.
     */
    public Func getFunc(boolean isCylinderDown) {
        switch (viewMode) {
            case Normal:
                return halfSphere.getFunc();
            case OneCylinder:
                return oneCylinder.getFunc();
            case Cylinder180:
                if (isCylinderDown) {
                    return downCylinder180.getFunc();
                } else {
                    return upCylinder180.getFunc();
                }
            default:
                return Func.None;
        }
    }

    /**
     * Reports Func.None outside FourScreen or for an index outside 0 to 3.
     */
    public Func getFunc(int channelIndex) {
        switch (viewMode) {
            case FourScreen:
                if (channelIndex >= 0 && channelIndex < 4) {
                    return fourChannelHalfSphere.get(channelIndex).getFunc();
                }
                break;
            default:
                break;
        }
        return Func.None;
    }

    /**
     * Only stores the flag; drawGlobalView reads it on the next frame and showGlobalView on its
     * next call.
     */
    public void setShowGlobalView(boolean showGlobalView) {
        this.showGlobalView = showGlobalView;
    }

    public boolean isShowGlobalView() {
        return showGlobalView;
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    /**
     *
     * @param toMode 0 = Normal, 1 = FourScreen, 2 = OneCylinder, 3 = Cylinder180, 4 = WallView
     */
    public void changeViewMode(int toMode) {
        // Any other value leaves the mode unchanged. In FourScreen the minimap follows the
        // enlarged channel when one is shown alone, else channel 0; activeChannel is a valid index
        // there because isFourShowOneMode is only set together with it.
        switch (toMode) {
            case 0:
                viewMode = ViewMode.Normal;
                needShowGlobalView = halfSphere;
                changeGlobalViewPosition(false);
                if (!halfSphere.isBigScale()) {
                    globalView.hideView(true);
                }
                break;
            case 1:
                viewMode = ViewMode.FourScreen;
                if (isFourShowOneMode) {
                    changeGlobalViewPosition(false);
                    needShowGlobalView = fourChannelHalfSphere.get(activeChannel);
                } else {
                    changeGlobalViewPosition(true);
                    needShowGlobalView = fourChannelHalfSphere.get(0);
                }
                break;
            case 2:
                viewMode = ViewMode.OneCylinder;
                globalView.hideView(true);
                break;
            case 3:
                viewMode = ViewMode.Cylinder180;
                globalView.hideView(true);
                break;
            case 4:
                viewMode = ViewMode.WallView;
                globalView.hideView(true);
                break;
        }
    }

    /**
     * All YUV views share the same three texture names, so one upload per frame in
     * bindSharedTextures serves every view.
     */
    private void createTextures(){
        GLES30.glGenTextures(3, textures, 0);
        yTexture = textures[0];
        uTexture = textures[1];
        vTexture = textures[2];
        halfSphere.setYUVTextures(yTexture, uTexture, vTexture);
        for (ObjectInterface fourChannelOjb:
                fourChannelHalfSphere) {
            fourChannelOjb.setYUVTextures(yTexture, uTexture, vTexture);
        }
        downCylinder180.setYUVTextures(yTexture, uTexture, vTexture);
        upCylinder180.setYUVTextures(yTexture, uTexture, vTexture);
        oneCylinder.setYUVTextures(yTexture, uTexture, vTexture);
        globalView.setYUVTextures(yTexture, uTexture, vTexture);

        // The plane arrays are allocated once here and grown for larger frames. yBuffer, uBuffer
        // and vBuffer wrap them, so copying into them feeds the next texture upload.
        if (glYData == null) {
            glYData = new byte[VIDEOBUFFER_SIZE];
            glUData = new byte[VIDEOBUFFER_SIZE/4];
            glVData = new byte[VIDEOBUFFER_SIZE/4];
        }
    }

    /**
     * Stores the planes for the GL thread to upload; the ready flag is latched only when all three
     * are non-null, and the copy runs even if it is not.
     */
    public void setVideoBuffer(ByteBuffer y, ByteBuffer u, ByteBuffer v, int w, int h){

        if(!this.yuvDataReady && y != null && u != null && v != null){
            this.yuvDataReady = true;
        }
        setupSharedVideoBuffer(y, u, v, w, h);
    }

    /**
     * On a size change the plane arrays grow if needed and never shrink: 1920x1080 fits the preset
     * arrays, while 3840x2160 needs new arrays of 8,294,400 and 2,073,600 bytes. It needs glYData
     * from createTextures, so it relies on onSurfaceCreated having run in YUV mode.
     */
    private void setupSharedVideoBuffer(ByteBuffer y, ByteBuffer u, ByteBuffer v, int w, int h){
        if(width != w || height != h) {
            width = w;
            height = h;
            imgWidth = w;
            imgHeight = h;

            length = imgWidth * imgHeight;
            length4 = length/4;

            if (length > glYData.length) {
                glYData = new byte[length];
                glUData = new byte[length4];
                glVData = new byte[length4];
            }

            // Only the single sphere is told the frame size on this path.
            halfSphere.setImgWidthHeight(imgWidth, imgHeight);

            // Copying into the backing arrays leaves these buffers at position 0, which is where
            // glTexImage2D starts reading.
            yBuffer = ByteBuffer.wrap(glYData, 0, length);
            uBuffer = ByteBuffer.wrap(glUData, 0, length4);
            vBuffer = ByteBuffer.wrap(glVData, 0, length4);
        }

        try{
            if(yBuffer != null && uBuffer != null && vBuffer != null) {
                // Each source buffer must have at least length or length4 bytes remaining.
                // ByteBuffer.get reads nothing when too few remain and throws, so that plane and
                // the ones after it keep the previous frame's bytes. The reads advance the
                // sources' positions.
                y.get(glYData, 0, length);
                u.get(glUData, 0, length4);
                v.get(glVData, 0, length4);
            }

        }catch(BufferUnderflowException e){
            e.printStackTrace();
        }
    }

    /**
     * Uploads Y at full size and U and V at half size in each direction, one byte per texel as
     * luminance: 960x540 for a 1920x1080 frame. Each bind applies to the texture unit active at
     * that moment, so the order of the bind and glActiveTexture calls decides which unit ends up
     * holding which plane.
     */
    private void bindSharedTextures(){

        // Y
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, yTexture);
        GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_LUMINANCE,
                width, height, 0, GLES30.GL_LUMINANCE, GLES30.GL_UNSIGNED_BYTE, yBuffer);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D,
                GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D,
                GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D,
                GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_REPEAT);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D,
                GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_REPEAT);
        GLES30.glActiveTexture(GLES30.GL_TEXTURE1);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, yTexture);

        // U
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, uTexture);
        GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_LUMINANCE, width / 2, height / 2, 0,
                GLES30.GL_LUMINANCE, GLES30.GL_UNSIGNED_BYTE, uBuffer);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D,
                GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D,
                GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GLES30.GL_REPEAT);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GLES30.GL_REPEAT);
        GLES30.glActiveTexture(GLES30.GL_TEXTURE2);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, uTexture);

        // V
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, vTexture);
        GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_LUMINANCE, width / 2, height / 2, 0,
                GLES30.GL_LUMINANCE, GLES30.GL_UNSIGNED_BYTE, vBuffer);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D,
                GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D,
                GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GLES30.GL_REPEAT);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GLES30.GL_REPEAT);
        GLES30.glActiveTexture(GLES30.GL_TEXTURE3);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, vTexture);
    }

    /**
     * External OES texture with linear filtering and edge clamping, which is what a SurfaceTexture
     * producer writes into. Anisotropic filtering is raised to the device maximum only when the
     * query reports more than 1; the array starts at 0, so if nothing is written it stays off.
     */
    private int createVideoTexture() {
        int[] texture1 = new int[1];
        GLES30.glGenTextures(1, texture1, 0); // 1 is number of texture
        int videoTextureId1 = texture1[0];
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, videoTextureId1);
        GLES30.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MIN_FILTER,
                GL10.GL_LINEAR);
        GLES30.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MAG_FILTER,
                GL10.GL_LINEAR);
        GLES30.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_S,
                GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_T,
                GLES30.GL_CLAMP_TO_EDGE);

        float[] maxAniso = new float[1];
        GLES30.glGetFloatv(GLES11Ext.GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT, maxAniso, 0);
        if (maxAniso[0] > 1.0f) {
            float maxAnisotropyValue = maxAniso[0];
            GLES30.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES11Ext.GL_TEXTURE_MAX_ANISOTROPY_EXT, maxAnisotropyValue);
        }

        return videoTextureId1;
    }

    /**
     * Must run on the GL thread and after the image views exist, since it sets the id on
     * wallModeView and normalSnapshotUsed. Each call makes a new texture and SurfaceTexture and
     * replaces the field, so callers must use the one returned.
     */
    public SurfaceTexture createSurfaceTexture(){
        textureId = createVideoTexture();
        halfSphere.setImageId(textureId);
        wallModeView.setImageId(textureId);
        for (ObjectInterface fourChannelObj:
             fourChannelHalfSphere   ) {
            fourChannelObj.setImageId(textureId);
        }
        oneCylinder.setImageId(textureId);
        downCylinder180.setImageId(textureId);
        upCylinder180.setImageId(textureId);

        globalView.setImageId(textureId);
        normalSnapshotUsed.setImageId(textureId);
        mSurfaceTexture = new SurfaceTexture(textureId);
        return mSurfaceTexture;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public int getTextureId() {
        return textureId;
    }

    /**
     * Only valid on the image path, where wallModeView exists.
     */
    public void setConvertMode() {
        wallModeView.setConvertMode();
    }

    public boolean isScaleAnimationDoing(){
        return halfSphere.isScaleAnimationDoing();
    }

    /**
     * Used on the image path, where no plane sizes arrive; YUV frames pass their size through
     * setupSharedVideoBuffer.
     */
    public void setVideoResolution(int width, int height) {
        halfSphere.setImgWidthHeight(width, height);
        if (normalSnapshotUsed != null) {
            normalSnapshotUsed.setImgWidthHeight(width,height);
        }
    }

    /**
     * for half cylinder mode
     * @param fromObj who calls this
     */
    @Override
    public void onSyncMoveOffset(ObjectInterface fromObj, float offset, float moveSpeed, Func moveFunc) {
        // Keeps the two planes 0.5 apart: an upper offset of 0.2 sets the lower to 0.7, and a
        // lower offset of 0.7 sets the upper to 0.2. Speed and motion function are copied as well;
        // calls from any other object are ignored.
        ObjectInterface destObj = null;
        if (fromObj == upCylinder180) {
            destObj = downCylinder180;
            destObj.setOffset(0.5f+offset);
        } else if (fromObj == downCylinder180) {
            destObj = upCylinder180;
            destObj.setOffset(offset-0.5f);
        }
        if (destObj != null) {
            destObj.setMoveSpeed(moveSpeed);
            destObj.setFunc(moveFunc);
        }
    }

    /**
     * Stops any running motion function on the single sphere while it is zoomed in.
     */
    public void onDeviceRotate() {
        Log.i(TAG, "onDeviceRotate: called");
        if (halfSphere != null && halfSphere.isBigScale()) {
            halfSphere.setFunc(Func.None);
        }

    }

    /**
     * Requests the normal view bitmap; read it later with getNormalImage().
     */
    public void askBitmap()
    {
        // Image path only, since normalSnapshotUsed is created only there.
        normalSnapshotUsed.askBitmap();
    }

    public Bitmap getNormalImage()
    {
        return normalSnapshotUsed.getBitmap();
    }

    /**
     * Only queues the request; the file is written at the end of the next onDrawFrame, and
     * requests queued before that frame all get the same image.
     */
    public void snapshot(String snapshotPathname, Bitmap.CompressFormat format){
        snapshotInfos.add(new SnapshotInfo(snapshotPathname, format));
    }

    /**
     * Filtering is on for a smoother downscale; a scale of 0.5 turns 1920x1080 into 960x540.
     */
    private Bitmap convertBitmapSmall(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); // 长和宽放大缩小的比例
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return resizeBitmap;
    }

    public void setOSD(String text) {
        if (clockOverlay != null) {
            clockOverlay.setString(text);
        }
    }

    /**
     * In Cylinder180 screen y grows downward, so touches in the lower half go to the lower plane
     * with y shifted up by half the height; the caller's event is changed in place. Normal and
     * FourScreen touches are not handled here.
     */
    public void onTouchEvent(MotionEvent e) {
        switch (viewMode) {
            case OneCylinder:
                oneCylinder.onTouchEvent(e);
                break;
            case Cylinder180:
                if (e.getY() >= viewHeight/2f) {
                    e.setLocation(e.getX(), e.getY() - viewHeight / 2f);
                    downCylinder180.onTouchEvent(e);

                } else {
                    upCylinder180.onTouchEvent(e);
                }
                break;
            case WallView:
                wallModeView.onTouchEvent(e);
                break;
                default:
                    break;
        }
    }

    /**
     * Expects a JSON object with string values under the keys written by getViewsConfig. Any
     * failure, such as a null map from empty input or a bad mode index, is caught and leaves
     * whatever was applied before it. In YUV mode wallModeView is null, so the last step throws
     * after everything else is set.
     */
    public void setViewsConfig(String config, boolean isSharedConfig) {
        try {
            Gson gson = new Gson();
            Map<String,String> map = gson.fromJson(config, new TypeToken<Map<String, String>>(){}.getType());

            // The stored number is used as an ordinal of ViewMode, so a value outside its range
            // throws before anything else is applied.
            this.viewMode = map.get("viewMode")==null?ViewMode.Normal:ViewMode.values()[Integer.parseInt(map.get("viewMode"))];
            // A shared config keeps every view's settings but always opens in Normal mode.
            if (isSharedConfig) {
                viewMode = ViewMode.Normal;
            }
            this.showGlobalView = map.get("showGV")==null?true: Boolean.valueOf(map.get("showGV").toString());
            String halfSphereConfig = map.get("1o");
            halfSphere.setViewConfig(halfSphereConfig);
            for (int i = 0; i < 4; i++) {
                String fourChannelElConfig = map.get(i+"r");
                fourChannelHalfSphere.get(i).setViewConfig(fourChannelElConfig);
            }
            String oneCylinderConfig = map.get("1p");
            oneCylinder.setViewConfig(oneCylinderConfig);
            String cylinder180UpConfig = map.get("2pUp");
            upCylinder180.setViewConfig(cylinder180UpConfig);
            String cylinder180DownConfig = map.get("2pDown");
            downCylinder180.setViewConfig(cylinder180DownConfig);
            String wallConfig = map.get("wall");
            wallModeView.setViewConfig(wallConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the mode as its ordinal and the minimap flag as a boolean, plus one entry per view;
     * the wall entry is left out when wallModeView does not exist.
     */
    public String getViewsConfig() {
        Map<String,Object> map = new HashMap<>();
        map.put("viewMode", viewMode.ordinal());
        map.put("showGV", showGlobalView);

        map.put("1o", halfSphere.getViewConfig());
        map.put("0r", fourChannelHalfSphere.get(0).getViewConfig());
        map.put("1r", fourChannelHalfSphere.get(1).getViewConfig());
        map.put("2r", fourChannelHalfSphere.get(2).getViewConfig());
        map.put("3r", fourChannelHalfSphere.get(3).getViewConfig());
        map.put("1p", oneCylinder.getViewConfig());
        map.put("2pUp", upCylinder180.getViewConfig());
        map.put("2pDown", downCylinder180.getViewConfig());
        if (wallModeView != null) {
            map.put("wall", wallModeView.getViewConfig());
        }
        return new Gson().toJson(map);
    }

    /**
     * Drops the context and asks each view to release its references; later onSurfaceCreated calls
     * would hand null to new view constructors.
     */
    public void clearContext() {
        Log.d(TAG, "clearContext: called...");
        weakContext.clear();
        if (halfSphere != null) {
            halfSphere.clearRef();
        }
        for (ObjectInterface obj:
             fourChannelHalfSphere) {
            obj.clearRef();
        }
        if (oneCylinder != null) {
            oneCylinder.clearRef();
        }
        if (downCylinder180 != null) {
            downCylinder180.clearRef();
        }
        if (upCylinder180 != null) {
            upCylinder180.clearRef();
        }
        if (globalView != null) {
            globalView.clearRef();
        }
        if (wallModeView != null) {
            wallModeView.clearRef();
        }

        if (clockOverlay != null) {
            clockOverlay.clearRef();
        }
    }

    /**
     * Pairs an output path with its compression format until onDrawFrame writes the file.
     */
    private class SnapshotInfo{
        public String pathName;
        public Bitmap.CompressFormat format;

        public SnapshotInfo(String pathName, Bitmap.CompressFormat format) {
            this.pathName = pathName;
            this.format = format;
        }
    }

}
