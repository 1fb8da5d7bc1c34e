/*
 * Displays video frames through a HalfSphereRender and turns touch input into view changes.
 * One-finger drags rotate or pan the view, two-finger pinches zoom, taps stop an inertial spin or
 * reach the listener, and double taps toggle full view or pick one of four quadrants. onTouchEvent
 * is the hub: it records press timing for tap detection, sends single-pointer events to
 * per-view-mode handling, sends two-pointer events to the pinch handlers, feeds the
 * VelocityTracker, and finally passes the event to the GestureDetector built in init. Drag deltas
 * are measured against mPreviousX/Y, which are updated only after the mode handlers have run. init
 * creates the renderer, and most methods use mRenderer without a null check, so they depend on
 * init having run first.
 */
package com.cydenex.svplayer.fisheye;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.cydenex.svplayer.SimpleOnGestureListener;

import java.nio.ByteBuffer;

/**
 * Touch state is kept in fields because a gesture spans many onTouchEvent calls and the
 * GestureDetector callbacks fire later. Those callbacks read values such as isTap and
 * selectChannel that onTouchEvent set earlier.
 */
public class HalfSphereView extends BaseGLSurfaceView {
    private GestureDetector mGestureDetector;
    private SimpleOnGestureListener listener;
    private HalfSphereRender mRenderer;

    /**
     * Rotation per pixel of drag in the half-screen and quadrant paths, multiplied by fov/40. At
     * fov 40, a 100 px drag changes the angle by 7.03; at fov 20, the same drag changes it by
     * 3.52. This makes zoomed-in views pan more slowly.
     */
    private final float TOUCH_SCALE_FACTOR = 0.0703125f;
    /**
     * Full-view counterpart of TOUCH_SCALE_FACTOR, also multiplied by fov/40. At fov 40, a 100 px
     * horizontal drag changes the z angle by 3.70, and a 100 px vertical drag changes the x angle
     * by 3.70 × 0.7 = 2.59.
     */
    private final float FULL_SCREEN_MOVE = 0.03700658f;//滑动减速的ratio

    /**
     * Last single-pointer position, used for drag deltas. Two-pointer events set it to -9999 so
     * that the next one-finger move looks like a jump and is discarded.
     */
    private float mPreviousY;
    private float mPreviousX;

    /**
     * Position of the ACTION_DOWN, compared with the UP position to decide whether the press was a
     * tap.
     */
    private float downX;
    private float downY;

    /**
     * Toggled by double tap in Normal and FourScreen modes, and reset to false on configuration
     * change. It selects full-view pan speeds and blocks pinch-out from leaving big scale.
     */
    private boolean isFullView = false; // 全屏还是半屏
    private boolean isMultiLive = false; //是否多通道
    /**
     * In FourScreen mode, the 0-based quadrant shown on its own after a double tap, or -1 while
     * all four are shown. When set, it overrides the touched quadrant for taps, drags and pinches.
     */
    private int selectChannel = -1; //选择了某个通道

    /**
     * Recomputed at the start of each onTouchEvent and read by the quadrant gesture handlers.
     * Those handlers therefore see the size from the current event.
     */
    private int halfWidth;
    private int halfHeight;

    /**
     * Pinch state. lastDis is the distance between the first two pointers at the previous pinch
     * event. Each move compares the new distance with it as a ratio.
     */
    private boolean isScaleBegin = false; // 处理缩放
    private float lastDis = 0;
    /**
     * Quadrant index that a FourScreen pinch is locked to, or -1. It is cleared on pointer up and
     * at the end of each single-pointer event.
     */
    private int currentChannel = -1;

    /**
     * Obtained on single-pointer DOWN and recycled on UP or CANCEL. It is null between gestures,
     * so every use is guarded.
     */
    private VelocityTracker velocityTracker = null;
    /**
     * Grid quadrant most recently dragged in FourScreen mode. On UP it receives the fling speed,
     * and then it is reset to -1.
     */
    private int currentMoveChannel = -1;
    /**
     * Direction of the latest drag step, set from the sign of the z change. On a fast enough
     * release it is handed to the renderer so the view keeps spinning that way.
     */
    private Func currentFunc = Func.None;

    /**
     * tripTime is the DOWN time, and spendTime is the press length, used only in logs. stopTime
     * records a press that halted a spin and is cleared after a confirmed tap.
     */
    private long stopTime = 0;
    private long tripTime = 0;
    private long spendTime = 0;
    /**
     * isTap is decided on UP and read later by onSingleTapConfirmed. isStopped marks a press that
     * stopped a spin, so that press is not a tap. isScaled stays set from pinch start until the
     * last finger lifts or the event is cancelled.
     */
    private boolean isTap = false;
    private boolean isStopped = false;
    private boolean isScaled = false;

    private final int FourChannelABSLimit = 50;

    public HalfSphereView(Context context) {
        super(context);
    }

    public HalfSphereView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One-way switch. It lets double taps in landscape act without zoom and is forwarded to the
     * renderer in setViewsConfig.
     */
    public void setMultiLive() {
        isMultiLive = true;
    }

    public void setListener(SimpleOnGestureListener listener) {
        this.listener = listener;
    }

    /**
     * After a rotation, full view is dropped and the renderer is told first. If one quadrant is
     * enlarged, the four-view grid is restored and the selection is cleared, so the double-tap
     * state matches the screen.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        isFullView = false;
        mRenderer.onDeviceRotate();
        if(mRenderer.isFourShowOneMode()) {
            mRenderer.changeFourScreenToOne(selectChannel, false);
            selectChannel = -1;
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Receives the "slide" lines built by printLog when a drag ends with a measured speed.
     */
    public interface DebugCallback {
        void log(String log);
    }

    private DebugCallback debugCallback = null;

    public void setDebugCallback(DebugCallback debugCallback) {
        this.debugCallback = debugCallback;
    }

    private void printLog(String log) {
        if (debugCallback != null) {
            debugCallback.log(log);
        }
    }

    @Override
    public void init() {
        // onDown returns true so the detector keeps receiving the rest of the sequence. Without
        // it, it could not report single-tap confirmation or double taps.
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // True for taps in the lower half of the view. It picks which of the renderer's
                // two function slots the tap acts on.
                boolean rightSide = e.getY() > getHeight() / 2;
                Log.d("EricTest", "onSingleTapConfirmed stopTime:" + stopTime + ", spent:" + spendTime + ", isTap:" + isTap);
                // In each listed mode, a tap always stops any running spin. It reaches the
                // listener only when onTouchEvent marked it a tap and nothing was spinning, so a
                // tap used to stop motion is not reported.
                switch (mRenderer.getViewMode()) {
                    case Normal:
                    case OneCylinder:
                        if (isTap && mRenderer.getFunc(rightSide) == Func.None) {
                            mRenderer.setFunc(Func.None, rightSide);
                            if (listener != null) {
                                listener.onViewTap(HalfSphereView.this, e.getX(), e.getY());
                            }
                        } else {
                            mRenderer.setFunc(Func.None, rightSide);
                        }
                        break;
                    // This mode keeps a function in both halves, so both halves are stopped
                    // together.
                    case Cylinder180:
                        if (isTap && mRenderer.getFunc(rightSide) == Func.None) {
                            mRenderer.setFunc(Func.None, rightSide);
                            mRenderer.setFunc(Func.None, !rightSide);
                            if (listener != null) {
                                listener.onViewTap(HalfSphereView.this, e.getX(), e.getY());
                            }
                        } else {
                            mRenderer.setFunc(Func.None, rightSide);
                            mRenderer.setFunc(Func.None, !rightSide);
                        }
                        break;
                    case FourScreen:
                        // calQuadrant returns 1 to 4, or 0 exactly on a center line, which gives
                        // channel -1 here. An enlarged quadrant (selectChannel) takes priority
                        // over the touched one.
                        int ch = calQuadrant(e.getX(), e.getY()) - 1;
                        int ret = ch;
                        if (selectChannel != -1) {
                            ret = selectChannel;
                        }
                        if (isTap == true && mRenderer.getFunc(ret) == Func.None) {
                            mRenderer.setFunc(Func.None, ret);
                            if (listener != null) {
                                listener.onViewTap(HalfSphereView.this, e.getX(), e.getY());
                            }
                        } else {
                            mRenderer.setFunc(Func.None, ret);
                        }
                        break;
                    // In the remaining modes there is no spin to stop, so a tap goes straight to
                    // the listener.
                    default:
                        if (isTap == true && listener != null) {
                            listener.onViewTap(HalfSphereView.this, e.getX(), e.getY());
                        }
                }

                // Cleared so a later tap does not see a stop time left over from an earlier press.
                stopTime = 0;
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Uses >= on the right and bottom sides, so every point falls in quadrant 1 to 4.
                // Example: in a 1080 x 1920 view, halfWidth is 540 and halfHeight is 960, so a tap
                // at (700, 400) is quadrant 2, which is channel 1.
                int width = getWidth();
                int height = getHeight();
                int halfWidth = width / 2;
                int halfHeight = height / 2;
                int quadrant = 0;

                float x = e.getX();
                float y = e.getY();

                if (x < halfWidth && y < halfHeight) {
                    quadrant = 1;
                } else if (x >= halfWidth && y < halfHeight) {
                    quadrant = 2;
                } else if (x < halfWidth && y >= halfHeight) {
                    quadrant = 3;
                } else if (x >= halfWidth && y >= halfHeight) {
                    quadrant = 4;
                }

                // Read per tap because multi-live double taps act without zoom only in landscape.
                int orientation = getResources().getConfiguration().orientation;

                // && binds tighter than ||. A double tap therefore acts when (multi-live and
                // landscape), or when the whole view is zoomed, or when the tapped quadrant is
                // zoomed and no zoom animation is running.
                if(isMultiLive && orientation == Configuration.ORIENTATION_LANDSCAPE ||
                        mRenderer.isBigScale() ||
                        (mRenderer.isBigScale(quadrant - 1) && !mRenderer.isScaleAnimationDoing())) { //如果是放大状态才能双击缩回去, 避免缩放的过程中触发双击事件
                    if (listener != null && mRenderer.getViewMode() == ViewMode.Normal) {
                        listener.onDoubleTap(HalfSphereView.this, e);
                        isFullView ^= true; //double click view
                    } else if (listener != null && mRenderer.getViewMode() == ViewMode.FourScreen) {
                        listener.onDoubleTap(HalfSphereView.this, e);
                        isFullView ^= true;
                        // Entering full view enlarges the tapped quadrant. Leaving it returns the
                        // remembered one to the grid before clearing the selection.
                        if(isFullView) {
                            selectChannel = quadrant - 1;
                            mRenderer.changeFourScreenToOne(selectChannel, true);
                        } else {
                            mRenderer.changeFourScreenToOne(selectChannel, false);
                            selectChannel = -1;
                        }
                    }
                } else {
                    // A double tap on an unzoomed view only drops the fling target, so the next
                    // release does not spin a stale quadrant.
                    if(!mRenderer.isBigScale()) {
                        currentMoveChannel = -1;
                    }
                }
                return super.onDoubleTap(e);
            }

            // Returning false leaves drags to onTouchEvent, which already moves the view.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }
        });

        //创建一个OpenGLES 3.0环境
        setEGLContextClientVersion(3);
        //设置渲染器
        mRenderer = new HalfSphereRender(getContext(), 1);
        // GLSurfaceView requires the client version to be set before setRenderer. setRenderer also
        // starts the render thread, so the renderer must exist before any frame or touch arrives.
        setRenderer(mRenderer);
    }

    @Override
    public void setVideoResolution(int width, int height) {
        mRenderer.setVideoResolution(width, height);
    }

    @Override
    public void snapshot(String fullFilename, Bitmap.CompressFormat fmt) {
        // Guarded because the renderer exists only after init.
        if (mRenderer != null) {
            mRenderer.snapshot(fullFilename, fmt);
        }
    }

    // 轮询直到渲染器生成图像
    @Override
    public Bitmap getNormalImage() {
        // Blocks the caller, polling every 100 ms, and returns once the renderer hands back a
        // bitmap, or null if the calling thread is interrupted.
        mRenderer.askBitmap();
        // askBitmap comes first so the renderer has a request to answer. A bitmap fetched inside
        // the loop is returned only after that iteration's 100 ms sleep. There is no time limit:
        // the loop ends only on a bitmap or an interrupt.
        Bitmap img = mRenderer.getNormalImage();
        while (img == null) {
            img = mRenderer.getNormalImage();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it. img is still null
                // here, so null is returned.
                Thread.currentThread().interrupt();
                break;
            }
        }
        Log.d("EricTest", "getNormalImage: " + img);
        return img;
    }

    @Override
    public void receiveFrameYUVData(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        // Frames with a null Y plane are dropped; the U and V planes are passed on as given.
        if(mRenderer != null && y != null) {
            mRenderer.setVideoBuffer(y, u, v, width, height);
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1, so the event needs at least two pointers.
     * Example: (0,0) and (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Pinch zoom for Normal mode. A pinch starts on the second pointer down and ends on any
     * pointer up. MOVE events fall through to the scaling step below; other actions return.
     */
    private void handleTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // isScaled is also set so that, after the pinch, the remaining single finger does
                // not drag the view.
                if (pointerCount >= 2 && !isScaleBegin){
                    isScaleBegin = true;
                    isScaled = true;
                    lastDis = spacing(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_POINTER_UP:
            // Releasing either finger ends the pinch, so lastDis is never used as a divisor while
            // it is 0.
            case MotionEvent.ACTION_UP:
                isScaleBegin = false;
                lastDis = 0;
                return;
            default:
                return;
        }

        // The ratio compares the current spread with the previous one. Example: lastDis 200 and
        // dis 220 give d = 1.1, and a fov of 60 becomes 60 / 1.1 ≈ 54.5.
        if (pointerCount >= 2 && isScaleBegin) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            float dis = (float) Math.sqrt(x * x + y * y);

            float d = dis / lastDis;
            lastDis = dis;

            // Only a zoomed view changes fov, so the first spread on an unzoomed view only enters
            // big scale.
            if (mRenderer.isBigScale()) {
                mRenderer.setBigScaleFovFactor(mRenderer.getFov() / d);
            }

            // Ratios between 0.999 and 1.001 change no mode. Spreading enters big scale, and
            // further spreading returns early because fov has already been set above.
            if (d > 1.001f) {
                if (!mRenderer.isBigScale()) {
                    mRenderer.setBigScale(true);
                } else {
                    return;
                }
            } else if (d < 0.999f){
                if (!mRenderer.isBigScale() || isFullView) {
                    return;
                }
                else if(mRenderer.getFov() < 39.0f && mRenderer.getFov() >= 9.0f){
                    return;
                } else {
                    mRenderer.setBigScale(false);
                }
            }
            // Reached only when the zoom mode changed or the ratio fell inside the dead band.
            requestRender();
        }
    }

    /**
     * Per-quadrant pinch zoom for FourScreen mode. The quadrant of pointer 0 on the first event
     * locks the pinch to that channel. Later events whose pointer 0 lies in another quadrant are
     * ignored, unless one quadrant is enlarged, in which case the selected channel is always used.
     */
    private void handle4ChannelTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        if (pointerCount >= 0) {
            int width = getWidth();
            int height = getHeight();
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            int quadrant = 0;
            float x = event.getX();
            float y = event.getY();

            if (x < halfWidth && y < halfHeight) {
                quadrant = 1;
            } else if (x >= halfWidth && y < halfHeight) {
                quadrant = 2;
            } else if (x < halfWidth && y >= halfHeight) {
                quadrant = 3;
            } else if (x >= halfWidth && y >= halfHeight) {
                quadrant = 4;
            }

            // The lock is taken only in grid view; with a selection, currentChannel stays -1.
            if (currentChannel == -1 && selectChannel == -1) {
                currentChannel = quadrant - 1;
            }

            // While a quadrant is selected, the mismatch check is skipped, because a finger
            // anywhere on screen belongs to the enlarged channel.
            int channel = currentChannel;
            if (currentChannel != quadrant - 1 && selectChannel == -1) {
                Log.i("EricTest", "handle4ChannelTouchEvent: " + currentChannel + " " + (quadrant - 1) + " not match so return.");
                return;
            }

            if (selectChannel != -1) {
                channel = selectChannel;
            }

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (pointerCount >= 2 && !isScaleBegin) {
                        isScaleBegin = true;
                        isScaled = true;
                        lastDis = spacing(event);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                // Clearing currentChannel here lets the next pinch lock to a new quadrant.
                case MotionEvent.ACTION_UP:
                    isScaleBegin = false;
                    lastDis = 0;
                    currentChannel = -1;
                    return;
                default:
                    return;
            }

            if (pointerCount >= 2 && isScaleBegin) {
                float x10 = event.getX(0) - event.getX(1);
                float y10 = event.getY(0) - event.getY(1);
                float dis = (float) Math.sqrt(x10 * x10 + y10 * y10);

                float d = dis / lastDis;
                lastDis = dis;

                // Unlike Normal mode, there is no big-scale switching here; fov is just divided by
                // the ratio and redrawn.
                mRenderer.setBigScaleFovFactor(mRenderer.getFov(channel) / d, channel);
                requestRender();
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent e) {
        // Before init there is no renderer, so the event is declined.
        if (mRenderer == null) return false;

        int width = getWidth();
        int height = getHeight();
        halfWidth = width / 2;
        halfHeight = height / 2;
        float x = e.getX();
        float y = e.getY();
        // Uses >=, while onSingleTapConfirmed uses >, so a press exactly on the center line can
        // map to different slots in the two places.
        boolean rightSide = y >= halfHeight;

        float ret = 0;

        // The id of the acting pointer, used to read that pointer's velocity from the tracker.
        int pIndex = e.getActionIndex();
        int pAction = e.getActionMasked();
        int pId = e.getPointerId(pIndex);

        // Tap bookkeeping runs before the mode handlers so that ACTION_DOWN clears isStopped
        // before a handler may set it again.
        if (e.getPointerCount() == 1) {
            int action = e.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    tripTime = System.currentTimeMillis();
                    downX = e.getX();
                    downY = e.getY();
                    isStopped = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    spendTime = System.currentTimeMillis() - tripTime;
                    float deltaX = e.getX() - downX;
                    float deltaY = e.getY() - downY;
                    // Example: DOWN at (100,100) and UP at (105,108) gives deltas of 5 and 8, so
                    // the press is a tap unless it stopped a spin.
                    if(deltaX < 10.f && deltaY < 10.f && !isStopped) {
                        isTap = true;
                    } else {
                        isTap = false;
                    }
                    Log.d("EricTest", "onTouchEvent" + " spendTime:" + spendTime + ", isTap:" + isTap + ", isScaled:" + isScaled);
                    // Cleared when the last finger lifts, so the next gesture can drag again.
                    isScaled = false;
                    break;
            }
        }

        if (e.getPointerCount() == 1) {
            switch (mRenderer.getViewMode()) {
                case Normal:

                    // After a pinch, the remaining finger is ignored until lifted. Returning here
                    // also skips the velocity tracker, the previous-position update and the
                    // gesture detector.
                    if (isScaled) {
                        return false;
                    }

                    switch (e.getAction()) {

                        case MotionEvent.ACTION_MOVE:

                            float deltaX = x - mPreviousX;
                            float deltaY = y - mPreviousY;
                            // A jump of over 100 px is treated as a new starting point, for
                            // example after a pinch set -9999. The position is rebased and nothing
                            // rotates.
                            if(Math.abs(deltaX) > 100 || Math.abs(deltaY) > 100) {
                                mPreviousX = x;
                                mPreviousY = y;
                                return false;
                            }

                            if(mRenderer.isBigScale()) {
                                // hangDownRatio goes from 2 at the middle of the x range to 1 at
                                // either end. Example: with a max of 90, an x angle of 45 gives
                                // 2.0, and an x angle of 0 gives 1.0, so vertical drags move the
                                // view faster near the middle.
                                final float xAngleMiddle = mRenderer.getxMaxAngle() / 2;
                                //当下垂的越多，y方向滑动的影响越小
                                float hangDownRatio = 2.0f - Math.abs(mRenderer.getXAngle() - xAngleMiddle) / xAngleMiddle;
                                // Horizontal drags are reversed in the lower half when the
                                // reserved percent exceeds (1 - y/height) × 100. Example: with
                                // height 1000 and y 800 the limit is 20, so a reserved percent of
                                // 30 reverses the drag.
                                float needReservedPercent = mRenderer.getNeedReservedPercent(-1);

                                //确定上下左右
                                boolean inverseHoRizontal = y > halfHeight && needReservedPercent > 0 && needReservedPercent > (1.0f - y / height) * 100 ;

                                // Full view uses the slower FULL_SCREEN_MOVE, and the x change is
                                // damped by a further 0.7.
                                if(isFullView) { //全屏移动
                                    float zDelta = (inverseHoRizontal ? -deltaX : deltaX) * FULL_SCREEN_MOVE * mRenderer.getFov() / 40;
                                    mRenderer.setZAngle(mRenderer.getzAngle() + zDelta);
                                    mRenderer.setXAngle(mRenderer.getXAngle() + (deltaY * FULL_SCREEN_MOVE) * 0.7f * mRenderer.getFov() / 40);

                                    // Dragging sets channel -1's speed to 0, which halts inertial
                                    // motion. currentFunc keeps the latest direction for the fling
                                    // decision on UP.
                                    currentFunc = Func.None;
                                    mRenderer.setMoveSpeed(0, -1);
                                    if (zDelta > 0) {
                                        currentFunc = Func.RotateRight;
                                    } else if (zDelta < 0) {
                                        currentFunc = Func.RotateLeft;
                                    }

                                } else { //半全屏移动
                                    // Half view scales vertical drags by hangDownRatio × 0.5, so
                                    // the tilt response changes with the current x angle.
                                    float zDelta = (inverseHoRizontal ? -deltaX : deltaX) * TOUCH_SCALE_FACTOR * mRenderer.getFov() / 40;
                                    mRenderer.setZAngle(mRenderer.getzAngle() + zDelta);
                                    mRenderer.setXAngle(mRenderer.getXAngle() + (deltaY * TOUCH_SCALE_FACTOR * hangDownRatio * 0.5f) * mRenderer.getFov() / 40);

                                    currentFunc = Func.None;
                                    mRenderer.setMoveSpeed(0, -1);

                                    if (zDelta > 0) {
                                        currentFunc = Func.RotateRight;
                                    } else if (zDelta < 0) {
                                        currentFunc = Func.RotateLeft;
                                    }
                                }

                            } else {

                                // 按象限决定z轴旋转方向
                                int quadrant = calQuadrant(x, y);
                                // When not zoomed, the view turns about z, with a sign per
                                // quadrant so that circling the center turns it steadily. Example:
                                // dragging 10 px right in quadrant 1 adds 0.70. On a center line
                                // the quadrant is 0 and ret stays 0.
                                switch (quadrant) {
                                    case 1: ret = (deltaX - deltaY) * TOUCH_SCALE_FACTOR; break;
                                    case 2: ret = (deltaX + deltaY) * TOUCH_SCALE_FACTOR; break;
                                    case 3: ret = (-deltaX - deltaY) * TOUCH_SCALE_FACTOR; break;
                                    case 4: ret = (-deltaX + deltaY) * TOUCH_SCALE_FACTOR; break;
                                }

                                float angleY = mRenderer.getzAngle() + ret;
                                mRenderer.setZAngle(angleY);
                            }

                            requestRender();
                            break;

                        case MotionEvent.ACTION_DOWN:
                            // A press that lands on a spinning half stops it and marks isStopped,
                            // so the press does not count as a tap.
                            if(mRenderer.getFunc(rightSide) != Func.None){
                                stopTime = System.currentTimeMillis();
                                isStopped = true;
                            }

                            mRenderer.setFunc(Func.None, rightSide); //如果正在滑动，点一下就停止
                            break;
                        default:
                    }
                    break;

                case OneCylinder:
                case Cylinder180:
                case WallView:
                    // These modes handle motion in the renderer. The view only records when a
                    // press landed on a running function.
                    if(e.getAction() == MotionEvent.ACTION_DOWN) {
                        if (mRenderer.getFunc(rightSide) != Func.None) {
                            stopTime = System.currentTimeMillis();// 记录点击屏幕时的时间
                        }
                    }
                    mRenderer.onTouchEvent(e);
                    break;

                case FourScreen:

                    // Same post-pinch guard as Normal mode.
                    if (isScaled) {
                        return false;
                    }

                    switch (e.getAction()) {
                        case MotionEvent.ACTION_MOVE:

                            /**
                             *  选中了某个通路
                             * */
                            if(selectChannel != -1) {

                                // With a selected quadrant, only full view pans it. A drag outside
                                // full view just breaks out without rotating.
                                float deltaX = x - mPreviousX;
                                float deltaY = y - mPreviousY;
                                if(Math.abs(deltaX) > 100 || Math.abs(deltaY) > 100) {
                                    mPreviousX = x;
                                    mPreviousY = y;
                                    return false;
                                }

                                /**
                                 * 第一：全屏拖动使窗口移动
                                 **/
                                if(isFullView) {
                                    // Example: at fov 40, a 50 px drag gives 50 × 0.037 × 1 =
                                    // 1.85.
                                    float zDelta = (deltaX * FULL_SCREEN_MOVE) * mRenderer.getFov(selectChannel) / 40;

                                    if (zDelta > 0) {
                                        // 右移事件
                                        currentFunc = Func.RotateRight;
                                    } else if (zDelta < 0) {
                                        currentFunc = Func.RotateLeft;
                                    }
                                    mRenderer.setZAngle(mRenderer.getzAngle(selectChannel) + zDelta, selectChannel);
                                    mRenderer.setXAngle(mRenderer.getXAngle(selectChannel) + (deltaY * FULL_SCREEN_MOVE) * 0.7f * mRenderer.getFov(selectChannel) / 40, selectChannel); //0.7f是减速器
                                }
                                // Skips the grid handling below, so currentMoveChannel is not
                                // changed while a quadrant is selected.
                                break;
                            }


                            /**
                             * 第二：轮博滑动
                             */
                            int channel = currentMoveChannel;
                            // Each grid handler rotates its own channel and records it in
                            // currentMoveChannel. channel holds the previous value to detect
                            // crossing into another quadrant.
                            if(x < halfWidth && y < halfHeight) {
                                handleTopLeftGesture(e);
                            } else if(x >= halfWidth && y < halfHeight) {
                                handleTopRightGesture(e);
                            } else if(x < halfWidth && y >= halfHeight) {
                                handleBottomLeftGesture(e);
                            } else if(x >= halfWidth && y >= halfHeight) {
                                handleBottomRightGesture(e);
                            }

                            // The drag crossed into another quadrant. Velocity measured so far
                            // goes to the channel being left, and the tracker restarts from
                            // this event so samples from the old quadrant do not carry over.
                            if(channel != -1 && channel != currentMoveChannel) { //防止跨通路瞬闪
                                if(velocityTracker != null) {
                                    velocityTracker.computeCurrentVelocity(1000);
                                    float vX = velocityTracker.getXVelocity(pId);
                                    // Only horizontal speed counts, in px/s. Above 500 px/s the
                                    // channel being left keeps spinning in currentFunc's
                                    // direction.
                                    float v = (float) Math.sqrt(vX * vX + 0);
                                    mRenderer.setMoveSpeed(v, channel);
                                    if(v > 500) {
                                        mRenderer.setFunc(currentFunc, channel);
                                    }
                                    printLog("slide: " + v + ", ch:" + channel);
                                    velocityTracker.recycle();
                                    velocityTracker = null;
                                    // Replaces the recycled tracker at once, because later MOVE
                                    // and UP events of this drag still add samples to it.
                                    velocityTracker = VelocityTracker.obtain();
                                    velocityTracker.addMovement(e);
                                }
                            }

                            break;

                        case MotionEvent.ACTION_DOWN:
                            // A press stops the spin of the enlarged channel, or of the grid
                            // quadrant under the finger.
                            if (selectChannel != -1) { // 进入单通路才会设置
                                if(mRenderer.getFunc(selectChannel) != Func.None) {
                                    stopTime = System.currentTimeMillis();// 记录点击屏幕时的时间
                                    isStopped = true;
                                }
                                mRenderer.setFunc(Func.None, selectChannel);
                            }

                            else if(x < halfWidth && y < halfHeight) {
                                if(mRenderer.getFunc(0) != Func.None) {
                                    stopTime = System.currentTimeMillis();// 记录点击屏幕时的时间
                                    isStopped = true;
                                }
                                mRenderer.setFunc(Func.None, 0);
                            } else if(x >= halfWidth && y < halfHeight) {
                                if(mRenderer.getFunc(1) != Func.None) {
                                    stopTime = System.currentTimeMillis();// 记录点击屏幕时的时间
                                    isStopped = true;
                                }
                                mRenderer.setFunc(Func.None, 1);
                            } else if(x < halfWidth && y >= halfHeight) {
                                if(mRenderer.getFunc(2) != Func.None) {
                                    stopTime = System.currentTimeMillis();// 记录点击屏幕时的时间
                                    isStopped = true;
                                }
                                mRenderer.setFunc(Func.None, 2);
                            } else if(x >= halfWidth && y >= halfHeight) {
                                if(mRenderer.getFunc(3) != Func.None) {
                                    stopTime = System.currentTimeMillis();// 记录点击屏幕时的时间
                                    isStopped = true;
                                }
                                mRenderer.setFunc(Func.None, 3);
                            }
                            break;
                    }
                    break;

                default:
            }

            // Must run after the mode handlers above, which compute their deltas against the
            // previous event. The early returns above skip the velocity sample and the gesture
            // detector, and all but the jump checks skip this update too.
            mPreviousX = x;
            mPreviousY = y;
            // Runs for every single-pointer event that reached this point, so the tracker sees the
            // whole drag.
            processVelocity(e, pId);
            // A one-finger event ends any quadrant pinch lock.
            currentChannel = -1;
        }

        // A cancelled pinch gets no single-pointer UP, so its flag is cleared here.
        if (e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            isScaled = false;
        }

        // Two-pointer events go to the zoom handlers. Three or more pointers take the else branch
        // and reset pinch state.
        if (e.getPointerCount() == 2) {
            switch (mRenderer.getViewMode()) {
                case Normal:
                    handleTouchEvent(e);
                    currentChannel = -1;
                    break;

                case OneCylinder:
                case Cylinder180:
                case WallView:
                    mRenderer.onTouchEvent(e);
                    break;

                case FourScreen:
                    handle4ChannelTouchEvent(e);
                    break;
            }

            // The sentinel makes the first one-finger move after a pinch exceed the 100 px jump
            // check. Lifting one finger therefore does not rotate the view.
            mPreviousX = -9999;
            mPreviousY = -9999;
        } else {
            isScaleBegin = false;
            currentChannel = -1;
            lastDis = 0;
        }

        // The detector sees every event that was not returned early. Anything it does not consume
        // goes to the base view.
        return mGestureDetector.onTouchEvent(e) || super.onTouchEvent(e);
    }

    /**
     * Manages the tracker over one gesture: obtain or clear on DOWN, add samples on MOVE, then on
     * UP or CANCEL measure, hand the speed to the renderer and recycle. With no tracker, v stays
     * 0, which sets speed 0 and starts no spin.
     */
    private void processVelocity(MotionEvent e, int pId) {
        float y = e.getY();

        float v = 0;
        // getAction is compared without masking. Only single-pointer events reach here, so the
        // pointer index bits are 0.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(e);
                break;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(e);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(e);
                    velocityTracker.computeCurrentVelocity(1000); // 获取 1s 内划过的像素
                    float vX = velocityTracker.getXVelocity(pId);
                    // The magnitude of the x velocity; a velocity of -800 gives 800.
                    v = (float) Math.sqrt(vX * vX);
                }

                switch (mRenderer.getViewMode()) {
                    case Normal:
                        // Normal mode uses channel -1 and the boolean slot that upper-half presses
                        // also use.
                        mRenderer.setMoveSpeed(v, -1);

                        if (v > 500) {
                            mRenderer.setFunc(currentFunc, false);
                        }
                        printLog("slide: " + v);
                        break;

                    case OneCylinder:
                        break;

                    case Cylinder180:
                        break;

                    case FourScreen:
                        if(selectChannel != -1) { // 已选中单个通路
                            mRenderer.setMoveSpeed(v, selectChannel);
                            if (v > 500) {
                                mRenderer.setFunc(currentFunc, selectChannel);
                            }
                            printLog("slide: " + v + ", ch:" + selectChannel);
                        } else {
                            // Speed goes to the last dragged quadrant. If none was dragged, the
                            // channel is -1.
                            mRenderer.setMoveSpeed(v, currentMoveChannel);
                            if (v > 500) {
                                mRenderer.setFunc(currentFunc, currentMoveChannel);
                            }
                            printLog("slide: " + v + ", ch:" + currentMoveChannel);
                            currentMoveChannel = -1; // 重置
                        }
                        break;

                    case WallView:
                        break;
                }

                // Released so the next DOWN obtains a fresh tracker.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                // Reset so a later release without a drag cannot reuse an old direction.
                currentFunc = Func.None;
                break;
        }
    }

    /**
     * Rotates quadrant 0 by the drag since the previous event. Moves over 50 px are ignored, a
     * tighter limit than the 100 px full-screen check, because a jump between quadrants is
     * expected here.
     */
    private void handleTopLeftGesture(MotionEvent e) {
        int channel = 0;

        float x = e.getX();
        float y = e.getY();
        float deltaX = x - mPreviousX;
        float deltaY = y - mPreviousY;
        // Returning early leaves currentMoveChannel unchanged, so the caller sees no quadrant
        // change for that event.
        if(Math.abs(deltaX) > 50 || Math.abs(deltaY) > 50) {
            return;
        }
        // The reversal test is local to the top quadrant row: it applies below the row's midline,
        // and the limit scales from 50 to 0 across its lower half. Example: with halfHeight 960
        // and y 720, (720 − 480) / 480 = 0.5, so the limit is 25.
        float needReservedPercent = mRenderer.getNeedReservedPercent(channel);

        //确定上下左右
        boolean inverseHoRizontal = y > (halfHeight / 2.f) && needReservedPercent > 0 && needReservedPercent > (1.0f - (y - (halfHeight / 2.f)) / (halfHeight / 2.f)) * 50;

        float zDelta = (inverseHoRizontal ? -deltaX : deltaX) * TOUCH_SCALE_FACTOR * mRenderer.getFov(channel) / 40;
        mRenderer.setZAngle(mRenderer.getzAngle(channel) + zDelta, channel);
        mRenderer.setXAngle(mRenderer.getXAngle(channel) + (deltaY * TOUCH_SCALE_FACTOR) * mRenderer.getFov(channel) / 40, channel);
        if (zDelta > 0) {
            // 右移方向
            currentFunc = Func.RotateRight;
        } else if (zDelta < 0) {
            currentFunc = Func.RotateLeft;
        }
        currentMoveChannel = 0;
    }

    /**
     * Same as the top-left handler, but for channel 1.
     */
    private void handleTopRightGesture(MotionEvent e) {
        int channel = 1;

        float x = e.getX();
        float y = e.getY();
        float deltaX = x - mPreviousX;
        float deltaY = y - mPreviousY;
        if(Math.abs(deltaX) > 50 || Math.abs(deltaY) > 50) {
            return;
        }
        float needReservedPercent = mRenderer.getNeedReservedPercent(channel);

        //确定上下左右
        boolean inverseHoRizontal = y > (halfHeight / 2.f) && needReservedPercent > 0 && needReservedPercent > (1.0f - (y - (halfHeight / 2.f)) / (halfHeight / 2.f)) * 50;
        float zDelta = (inverseHoRizontal ? -deltaX : deltaX) * TOUCH_SCALE_FACTOR * mRenderer.getFov(channel) / 40;
        mRenderer.setZAngle(mRenderer.getzAngle(channel) + zDelta, channel);
        mRenderer.setXAngle(mRenderer.getXAngle(channel) + (deltaY * TOUCH_SCALE_FACTOR) * mRenderer.getFov(channel) / 40, channel);
        if (zDelta > 0) {
            currentFunc = Func.RotateRight;
        } else if (zDelta < 0) {
            currentFunc = Func.RotateLeft;
        }
        currentMoveChannel = 1;
    }

    /**
     * The bottom row tests y > 1.5 × halfHeight, with the limit as (1 − y/height) × 200. Example:
     * with height 1920 and y 1680, the limit is 0.125 × 200 = 25.
     */
    private void handleBottomLeftGesture(MotionEvent e) {
        int channel = 2;

        float x = e.getX();
        float y = e.getY();
        float deltaX = x - mPreviousX;
        float deltaY = y - mPreviousY;
        if(Math.abs(deltaX) > 50 || Math.abs(deltaY) > 50) {
            return;
        }
        float needReservedPercent = mRenderer.getNeedReservedPercent(channel);

        //确定上下左右
        boolean inverseHoRizontal = y > halfHeight * 1.5f && needReservedPercent > 0 && needReservedPercent > (1.0f - y / getHeight()) * 200;

        float zDelta = (inverseHoRizontal ? -deltaX : deltaX) * TOUCH_SCALE_FACTOR * mRenderer.getFov(channel) / 40;
        mRenderer.setZAngle(mRenderer.getzAngle(channel) + zDelta, channel);
        mRenderer.setXAngle(mRenderer.getXAngle(channel) + (deltaY * TOUCH_SCALE_FACTOR) * mRenderer.getFov(channel) / 40, channel);
        if (zDelta > 0) {
            currentFunc = Func.RotateRight;
        } else if (zDelta < 0) {
            currentFunc = Func.RotateLeft;
        }
        currentMoveChannel = 2;
    }

    /**
     * Same as the bottom-left handler, but for channel 3.
     */
    private void handleBottomRightGesture(MotionEvent e) {
        int channel = 3;

        float x = e.getX();
        float y = e.getY();
        float deltaX = x - mPreviousX;
        float deltaY = y - mPreviousY;
        if(Math.abs(deltaX) > 50 || Math.abs(deltaY) > 50) {
            return;
        }
        float needReservedPercent = mRenderer.getNeedReservedPercent(channel);

        //确定上下左右
        boolean inverseHoRizontal = y > halfHeight * 1.5f && needReservedPercent > 0 && needReservedPercent > (1.0f - y / getHeight()) * 200;

        float zDelta = (inverseHoRizontal ? -deltaX : deltaX) * TOUCH_SCALE_FACTOR * mRenderer.getFov(channel) / 40;
        mRenderer.setZAngle(mRenderer.getzAngle(channel) + zDelta, channel);
        mRenderer.setXAngle(mRenderer.getXAngle(channel) + (deltaY * TOUCH_SCALE_FACTOR) * mRenderer.getFov(channel) / 40, channel);
        if (zDelta > 0) {
            currentFunc = Func.RotateRight;
        } else if (zDelta < 0) {
            currentFunc = Func.RotateLeft;
        }
        currentMoveChannel = 3;
    }

    /**
     * Uses strict comparisons, so a point exactly on either center line matches no quadrant.
     * halfWidth comes from integer division before widening to float.
     */
    private int calQuadrant(float x, float y) {
        int width = getWidth();
        int height = getHeight();
        float halfWidth = width / 2;

        if (x < halfWidth && y < (height / 2)) {
            return 1;
        } else if (x > halfWidth && y < (height / 2)) {
            return 2;
        } else if (x < halfWidth && y > (height / 2)) {
            return 3;
        } else if (x > halfWidth && y > (height / 2)) {
            return 4;
        }
        // 0 on a center line. Callers subtract 1 from the result, giving -1, or leave the rotation
        // at 0.
        return 0;
    }

    @Override
    public int getType() {
        return mRenderer.getType();
    }

    // 选择视图模式
    @Override
    public void changeViewMode(int v) {
        // Clearing the fling target stops a release after the mode change from spinning a quadrant
        // from the old mode.
        mRenderer.changeViewMode(v);
        currentMoveChannel  = -1;
    }

    @Override
    public int getViewMode() {
        // The ordinal is returned, so callers depend on the order of the enum constants.
        return mRenderer.getViewMode().ordinal();
    }

    @Override
    public void setShowGlobalView(boolean enable) {
        mRenderer.setShowGlobalView(enable);
    }

    @Override
    public boolean isShowGlobalView() {
        return mRenderer.isShowGlobalView();
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return mRenderer.getSurfaceTexture();
    }

    /**
     * Only the first setViewsConfig call is applied; later calls are logged and ignored.
     */
    private boolean hasSetupConfig = false;
    @Override
    public void setViewsConfig(String config) {
        // The flag is set before the renderer call, so even a first call that fails will block
        // later ones.
        if(!hasSetupConfig) {
            hasSetupConfig = true;
        } else {
            Log.e("HalfSphereView", "setViewsConfig: hasSetupConfig so this time will not working.");
            return;
        }
        mRenderer.setViewsConfig(config, isMultiLive);
    }

    @Override
    public String getViewsConfig() {
        return mRenderer.getViewsConfig();
    }

    @Override
    public void setOSD(String text) { mRenderer.setOSD(text); }

    @Override
    protected void onDetachedFromWindow() {
        // The renderer's context is cleared before the base view handles detaching.
        mRenderer.clearContext();
        super.onDetachedFromWindow();
    }
}
