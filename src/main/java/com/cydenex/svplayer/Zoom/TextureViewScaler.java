/*
 * Applies pinch zoom, panning and a double-tap fill zoom to a TextureView by building a
 * scale-then-translate Matrix and handing it to setTransform. onTouch feeds every event to a
 * hand-written two-finger pinch handler, then a MoveGestureDetector for panning, then a
 * GestureDetector for taps and flings. All of them share the scale factors, the focus point in
 * view coordinates and the focus's relative position within the scaled content. The translate
 * getters clamp the pan so the scaled content keeps covering the view. A surface size change, or
 * the start of a fill zoom, resets everything to the identity transform.
 */
package com.cydenex.svplayer.Zoom;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import com.cydenex.mCamView2.GLTextureView;
import com.cydenex.svplayer.VideoResolution;
import com.cydenex.utility.LogUtils;

/**
 * Registers itself as the view's touch listener in its constructor; of the surface callbacks only
 * the size change does any work.
 */
public class TextureViewScaler implements View.OnTouchListener, TextureView.SurfaceTextureListener {
    private static final String TAG = "TextureViewScaler";
    private TextureView textureView;
    /**
     * Reused for every transform; each builder resets it first so no earlier scale or translate
     * carries over.
     */
    private Matrix mMatrix;

    /**
     * Height and width are scaled separately: a pinch multiplies both, but the fill double tap
     * scales only the width.
     */
    private float mScaleFactorHeight = 1f;
    private float mScaleFactorWidth = 1f;

    //gesture
    private ScaleGestureDetector scaleDetector;
    private MoveGestureDetector moveDetector;
    private GestureDetector gestureDetector;

    private SimpleOnGestureListener simpleOnGestureListener;

    //scale viewGroup focus point, move scaled View if not in the view border
    private float windowFocusX = 0;
    /**
     * Focus in view coordinates; the translate getters may move it back when they clamp, so later
     * pans start from the clamped spot.
     */
    private float windowFocusY = 0;
    /**
     * Last translation applied, needed to map a new focus back into content coordinates.
     */
    private float translateX = 0;
    private float translateY = 0;
    /**
     * Fraction of the scaled content under the focus; keeping it fixed while the scale changes
     * keeps the same content point under the fingers.
     */
    private float textureViewRatioX = 0;
    private float textureViewRatioY = 0;
    /**
     * Screen size as measured in portrait: in landscape the two metrics are swapped. It is read
     * once in init and not updated later.
     */
    private int mobileWidth;
    private int mobileHeight;
    VideoResolution videoResolution;
    /**
     * Width scale set by the fill double tap, also the lowest width scale a pinch may reach while
     * the fill state is on.
     */
    float doubleTapRatio;
    //Monitor double tap
    Boolean isDoubleTapStatus = false;
    //lock double tap status
    Boolean isLockDoubleTap = false;
    //judge the device whether stand live video
    private boolean isPlayLive;

    /**
     * textureView must be assigned before init, which reads its configuration.
     */
    public TextureViewScaler(Context context, TextureView textureView, boolean isPlayLive) {
        this.textureView = textureView;
        textureView.setOnTouchListener(this);
        this.isPlayLive = isPlayLive;

        init(context);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        // Any surface size change drops the zoom, because the stored translations and focus points
        // are in the old pixel size.
        resetWhenDeviceRoated();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells the view not to release the SurfaceTexture itself; whoever owns it
        // must release it.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    private void init(Context context) {
        mMatrix = new Matrix();
        moveDetector = new MoveGestureDetector(context, new MoveListener());
        gestureDetector = new GestureDetector(context, new SingleTapListener());

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Swaps the metrics in landscape so mobileWidth and mobileHeight keep their portrait
        // meaning.
        if (textureView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mobileWidth = metrics.heightPixels;//获取横向分辨率
            mobileHeight = metrics.widthPixels;//获取纵向分辨率
        } else {
            mobileWidth = metrics.widthPixels;//获取横向分辨率
            mobileHeight = metrics.heightPixels;//获取纵向分辨率
        }
    }

    /**
     * Blocks only the portrait fill branch of onDoubleTap; the GLTextureView branch and the
     * listener still run.
     */
    public void lockDoubleClick(boolean lockStatus) {
        isLockDoubleTap = lockStatus;
    }

    public void setSimpleOnGestureListener(SimpleOnGestureListener simpleOnGestureListener) {
        this.simpleOnGestureListener = simpleOnGestureListener;
    }

    public void setDoubleTapPosition(OnDoubleTapPosition doubleTapPosition) {
        this.doubleTapPosition = doubleTapPosition;
    }

    /**
     * Clears the matrix and scale state but leaves the focus, ratio, multiRatio and doubleTapRatio
     * fields; each gesture sets those again before it uses them.
     */
    public void resetWhenDeviceRoated() {
        Log.i(TAG, "into resetWhenDeviceRoated, width : " + textureView.getWidth() + " , height : " + textureView.getHeight());

        mMatrix.reset();
        textureView.setTransform(mMatrix);
        textureView.invalidate();

        isDoubleTapStatus = false;
        mScaleFactorHeight = 1f;
        mScaleFactorWidth = 1f;
        translateX = 0;
        translateY = 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Runs first so isScaleBegin is current when MoveListener checks it during the same event.
        handleTouchEvent(motionEvent);

        moveDetector.onTouchEvent(motionEvent);

        gestureDetector.onTouchEvent(motionEvent);
        // Consuming every event keeps the down, move and up stream coming to all three detectors.
        return true;
    }

    boolean isDoubleTapForTuya = false;

    /**
     * Used only by the fill double tap, so the X focus includes multiRatio, the screen-to-view
     * width factor.
     */
    private void setTextureViewMatrix() {
        float scaledTextureViewFocusX = (textureView.getWidth() * multiRatio) * mScaleFactorWidth * textureViewRatioX;
        float scaledTextureViewFocusY = (textureView.getHeight()) * mScaleFactorHeight * textureViewRatioY;
        Log.e(TAG, "scaledTextureViewFocusX = " + scaledTextureViewFocusX);

        mMatrix.reset();
        // preScale on a reset matrix, then postTranslate, gives x' = s·x + t, so t is the screen
        // position of content x = 0.
        mMatrix.preScale(mScaleFactorWidth, mScaleFactorHeight);
        mMatrix.postTranslate(getTranslateX(scaledTextureViewFocusX), getTranslateY(scaledTextureViewFocusY));
        textureView.setTransform(mMatrix);
        textureView.setAlpha(1);

        textureView.invalidate();
    }

    /**
     * Same transform for pinch and pan; the X focus ignores multiRatio.
     */
    private void setTextureViewMatrixForScaleAndMove() {
        float scaledTextureViewFocusX = (textureView.getWidth()) * mScaleFactorWidth * textureViewRatioX;
        float scaledTextureViewFocusY = (textureView.getHeight()) * mScaleFactorHeight * textureViewRatioY;
        Log.e(TAG, "scaledTextureViewFocusX = " + scaledTextureViewFocusX);

        mMatrix.reset();
        mMatrix.preScale(mScaleFactorWidth, mScaleFactorHeight);
        //after change suited scale
        multiRatio = 1;
        mMatrix.postTranslate(getTranslateX(scaledTextureViewFocusX), getTranslateY(scaledTextureViewFocusY));
        textureView.setTransform(mMatrix);
        textureView.setAlpha(1);
        textureView.invalidate();
    }

    /**
     * Translation that puts the focused content point under windowFocusX, clamped to [(1 −
     * s)·w·multiRatio, 0]. Example: w = 1000, s = 2, multiRatio 1 gives range [−1000, 0]; focus
     * 900 with ratio 0.9 gives scaled focus 1800 and t = −900, which is kept.
     */
    private float getTranslateX(float scaledTextureViewFocusX) {
        translateX = windowFocusX - scaledTextureViewFocusX;
        Log.d(TAG, "translateX : " + translateX + ", windowFocusX : " + windowFocusX);

        // Stops the right edge of the content from moving left of the view's right edge.
        if (translateX < ((1 - mScaleFactorWidth) * textureView.getWidth() * multiRatio)) {//滑动区域限制
            translateX = ((1 - mScaleFactorWidth) * textureView.getWidth() * multiRatio);
            windowFocusX = translateX + scaledTextureViewFocusX;
        }

        // Stops the left edge of the content from moving right of 0; at scale 1 both bounds are 0,
        // so no pan is possible.
        if (translateX > 0) {
            translateX = 0;
            windowFocusX = translateX + scaledTextureViewFocusX;
        }

        return translateX;
    }

    /**
     * Same clamp as X, range [(1 − s)·h, 0], without multiRatio.
     */
    private float getTranslateY(float scaledTextureViewFocusY) {
        translateY = windowFocusY - scaledTextureViewFocusY;

        if (translateY < ((1 - mScaleFactorHeight) * textureView.getHeight())) {
            translateY = ((1 - mScaleFactorHeight) * textureView.getHeight());
            windowFocusY = translateY + scaledTextureViewFocusY;
        }

        if (translateY > 0) {
            translateY = 0;
            windowFocusY = translateY + scaledTextureViewFocusY;
        }

        return translateY;
    }

    /**
     * Screen width divided by view width, set by the fill double tap and put back to 1 by the next
     * pinch or pan transform.
     */
    float multiRatio = 1;
    private OnDoubleTapPosition  doubleTapPosition;
    /**
     * Receives −1, 1 or 0 for a double tap on the left, right or middle of the scaled width in the
     * GLTextureView branch.
     */
    public interface  OnDoubleTapPosition{
        void onDoubleTapPosition(int position);
    }




    /**
     * Each callback receives the TextureView as its view.
     */
    public interface SimpleOnGestureListener{
        // 单击  no return Boolean
        void onViewTap(View view , float x , float y);

        // 双击 return Boolean
        boolean onDoubleTap(View view , MotionEvent e);

        // 快速滑动 return Boolean
        boolean onFling(View view , MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    /**
     * 是否正在进行双指缩放
     */
    private boolean isScaleBegin = false;

    /**
     * Finger distance at the previous pinch event; each step scales by new distance over this one.
     */
    private float lastDis = 0;

    /**
     * Pinch handling from raw pointers: a second finger down fixes the focus and starting
     * distance, each later move scales by the change in distance, and any finger up ends the
     * pinch.
     */
    private void handleTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();//检测多点触控数量
        switch (event.getAction() & MotionEvent.ACTION_MASK) {//检测触摸事件类型,增加了对多点触摸类型的判断
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                //第一个触摸点落下,第一个之后的其余点落下
                if (pointerCount >= 2 && !isScaleBegin){
                    // Focus is the midpoint of the first two pointers, converted to a content
                    // fraction using the current translation and scale.
                    windowFocusX = (event.getX(0) + event.getX(1)) / 2f;
                    windowFocusY = (event.getY(0) + event.getY(1)) / 2f;
                    textureViewRatioX = (windowFocusX - translateX) / (textureView.getWidth() * mScaleFactorWidth);
                    textureViewRatioY = (windowFocusY - translateY) / (textureView.getHeight() * mScaleFactorHeight);

                    isScaleBegin = true;
                    lastDis = spacing(event);

                    LogUtils.d(TAG, "into onScaleBegin, windowFocusX : " + windowFocusX + ", windowFocusY : " + windowFocusY + ", textureViewRatioX : "
                            + textureViewRatioX+ ", textureViewRatioY : " + textureViewRatioY);
                }

            // The down cases fall through to here; on that first pass the distance equals lastDis,
            // so the factor is 1 and only the new focus is applied.
            case MotionEvent.ACTION_MOVE:
                if (pointerCount >= 2 && isScaleBegin){

                    LogUtils.i(TAG, "onScale: ========================");
                    float disTemp = spacing(event);
                    // Incremental factor. Example: distance 200 then 220 gives 1.1, so width scale
                    // 2 becomes 2.2.
                    float tempAll = disTemp/lastDis;
                    lastDis = disTemp;
                    float tempWidth = mScaleFactorWidth * tempAll;
                    LogUtils.i(TAG, "onScale: tempWidth = " + tempWidth + ", scale:" + tempAll);

                    // 调整缩放因子
                    if (tempWidth > 6 && !isDoubleTapStatus ||
                            tempWidth > 10 && isDoubleTapStatus) {
                        // Over the cap the whole step is dropped, but lastDis already holds this
                        // event's distance, so the next step is measured from here.
                        return;
                    }
                    mScaleFactorWidth = tempWidth;

                    LogUtils.i(TAG, "onScale: doubleTapRatio = " + doubleTapRatio);
                    LogUtils.i(TAG, "onScale: mScaleFactorWidth = " + mScaleFactorWidth);
                    // Outside the fill state width stays in [1, 6]; in it, in [doubleTapRatio,
                    // 10], so a pinch cannot shrink below the fill width.
                    if (!isDoubleTapStatus) {
                        mScaleFactorWidth = Math.max(1.0f,
                                Math.min(mScaleFactorWidth,  6.0f));
                    } else {
                        mScaleFactorWidth = Math.max(doubleTapRatio,
                                Math.min(mScaleFactorWidth, 10.0f));
                    }

                    mScaleFactorHeight = mScaleFactorHeight * tempAll;
                    LogUtils.i(TAG, "onScale: mScaleFactorHeight = " + mScaleFactorHeight);
                    // Height uses the same factor, but its floor is 1 in both states, so after a
                    // fill tap width and height start at different values.
                    mScaleFactorHeight = Math.max(1.0f, Math.min(mScaleFactorHeight, isDoubleTapStatus ? 10.0f : 6.0f));

                    LogUtils.i(TAG, "onScale: final mScaleFactorWidth = " + mScaleFactorWidth);
                    LogUtils.i(TAG, "onScale: final mScaleFactorHeight = " + mScaleFactorHeight);
                    LogUtils.i(TAG, "onScale: ========================");

                    LogUtils.e(TAG, "into onScale, mScaleFactorHeight : " + mScaleFactorHeight + " ,  mScaleFactorWidth: " + mScaleFactorWidth + " , : " + mobileWidth * doubleTapRatio);

                    setTextureViewMatrixForScaleAndMove();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                //最后一个触摸点之外的点抬起,最后一个触摸点抬起
                isScaleBegin = false;
                lastDis = 0;
                break;
        }
    }

    /**
     * 通过获取两个触摸点之间的距离
     * 判断图像应该缩小多少
     */
    private float spacing(MotionEvent event) {
        // Only pointers 0 and 1 count, even with more fingers down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public void setVideoResolution(VideoResolution videoResolution) {
        this.videoResolution = videoResolution;
    }

    /**
     * Routes flings, confirmed single taps and double taps, with the zoom logic living in
     * onDoubleTap.
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // 缩放时 禁止滑动切换
            if (isDoubleTapStatus) {
                // While the fill state is on, flings are consumed and not forwarded, so panning
                // the zoom cannot trigger a swipe action.
                return true;
            }
            // Forwards the fling only when neither axis is zoomed.
            if (
                    simpleOnGestureListener != null  && mScaleFactorHeight <= 1 && mScaleFactorWidth <=1
            ) {
                // 是否处于缩放状
                return simpleOnGestureListener.onFling(textureView , e1, e2, velocityX, velocityY);
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (
                    simpleOnGestureListener != null
            ) {
                float x = e.getX();
                float y = e.getY();
                simpleOnGestureListener.onViewTap(textureView , x , y);
                return true;
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            Log.v(TAG, String.format("%d %d %d %d",
                    textureView.getHeight(),
                    mobileHeight,
                    textureView.getWidth(),
                    mobileWidth
            ));

            // 非横屏时 双击切换放大填满状态
            if (!isLockDoubleTap && textureView.getHeight() != mobileWidth && videoResolution != null){

                boolean isPlayLive = TextureViewScaler.this.isPlayLive;

                // Portrait only; in landscape control goes on to the GLTextureView branch.
                if (textureView.getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE){
                    if (simpleOnGestureListener != null) {
                        Log.e(TAG, "video width & height: " + videoResolution.width + ", " + videoResolution.height);
                        // The first double tap enters the fill state; the second only clears the
                        // flag, which restores the 6 cap and width floor of 1 while leaving the
                        // matrix as it is.
                        if (!isDoubleTapStatus) {
                            resetWhenDeviceRoated();
                            isDoubleTapStatus = true;
                            // Integer division of two pixel widths, e.g. 1080 / 540 gives 2.
                            multiRatio = mobileWidth / textureView.getWidth();
                            // Example: screen 1080×2160, view 1080×608, video 1920×1080 gives
                            // multiRatio 1 and 2160/608 × (1.778/1.776) ≈ 3.56, so the content
                            // becomes about 3840 px wide at the original height.
                            doubleTapRatio = (float) mobileHeight / textureView.getHeight() / multiRatio * ((float) videoResolution.width / videoResolution.height) / ((float) textureView.getWidth() / textureView.getHeight());
                            mScaleFactorWidth *= doubleTapRatio;
                            // Height scale is 1 and the Y ratio 1, so getTranslateY computes
                            // focusY − h ≤ 0 and clamps it to 0; only X moves.
                            windowFocusX = event.getX() * multiRatio;
                            windowFocusY = event.getY();
                            textureViewRatioY = 1;
                            Log.d(TAG, "mScaleFactorWidth " + mScaleFactorWidth);
                            int width = textureView.getWidth();
                            // Splits the widened content into regions: a tap whose widened
                            // position falls within the first screen width shows the left edge,
                            // one within the last screen width shows the right edge, anything else
                            // is centred on the tap.
                            if (event.getX() * multiRatio * doubleTapRatio <= mobileWidth) {//left
                                Log.i(TAG, "left");
                                // After the reset, translate is 0, so the scaled focus equals
                                // windowFocusX and the translation stays 0: the left edge of the
                                // content is shown.
                                textureViewRatioX = (windowFocusX - translateX) / (textureView.getWidth() * multiRatio * mScaleFactorWidth);
                            } else if (event.getX() * multiRatio * doubleTapRatio >= doubleTapRatio * width * multiRatio - mobileWidth) {//right
                                // A ratio above 1 pushes the translation far negative, where the
                                // clamp pins it to (1 − s)·w·multiRatio, showing the right edge.
                                textureViewRatioX = doubleTapRatio;
                                Log.i(TAG, "right");
                            } else {//middle
                                // Keeps the tapped content point under the finger. Example: w =
                                // 1080, s = 3.56, tap x = 540 gives t = 540·(1 − 3.56) ≈ −1382,
                                // and content at 540 maps back to 540.
                                textureViewRatioX = event.getX() * multiRatio / mobileWidth;
                                Log.i(TAG, "middle");
                            }
                            setTextureViewMatrix();
                        } else {
                            isDoubleTapStatus = false;
                        }
                        // The listener hears the double tap after the transform is applied, in
                        // both directions of the toggle.
                        return simpleOnGestureListener.onDoubleTap(textureView, event);
                    }
                    return super.onDoubleTap(event);
                }
            }
            // Reached when the fill branch does not apply. Every other double tap reports the
            // tapped region through doubleTapPosition, using the same left/right/middle test; no
            // matrix is set here.
            if (textureView instanceof GLTextureView && videoResolution != null){
                isDoubleTapForTuya = !isDoubleTapForTuya;
                if (isDoubleTapForTuya) {
                    // Unlike the fill branch, this is float division.
                    float doubleTapRatio2 = (float) mobileWidth / textureView.getWidth();
                    float doubleTapRatio = (float) mobileHeight / textureView.getHeight() / doubleTapRatio2 * ((float) videoResolution.width / videoResolution.height) / ((float) textureView.getWidth() / textureView.getHeight());
                    int width = textureView.getWidth();

                    if (event.getX() * doubleTapRatio2 * doubleTapRatio <= mobileWidth) {//left
                        if (doubleTapPosition!=null){
                            doubleTapPosition.onDoubleTapPosition(-1);
                        }
                    } else if (event.getX() * doubleTapRatio2 * doubleTapRatio >= doubleTapRatio * width * doubleTapRatio2 - mobileWidth) {//right
                        if (doubleTapPosition!=null){
                            doubleTapPosition.onDoubleTapPosition(1);
                        }
                    } else {//middle
                        if (doubleTapPosition!=null){
                            doubleTapPosition.onDoubleTapPosition(0);
                        }
                        Log.i(TAG, "middle");
                    }
                } else {
                    isDoubleTapForTuya = false;
                }
            }
            // Outside the portrait fill path, the listener still gets every double tap.
            if (simpleOnGestureListener != null) {
                return  simpleOnGestureListener.onDoubleTap(textureView,  event) ;
            }
            return super.onDoubleTap(event);
        }
    }

    /**
     * Framework-detector version of the pinch logic, taking focus and factor from
     * ScaleGestureDetector with the same caps and clamps.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            windowFocusX = detector.getFocusX();//缩放手势焦点X
            windowFocusY = detector.getFocusY();//缩放手势焦点Y
            // Converts the focus into a content fraction using the current translation and scale,
            // as in the manual pinch.
            textureViewRatioX = (windowFocusX - translateX) / (textureView.getWidth() * mScaleFactorWidth);
            textureViewRatioY = (windowFocusY - translateY) / (textureView.getHeight() * mScaleFactorHeight);

            Log.d(TAG, "into onScaleBegin, windowFocusX : " + windowFocusX + ", windowFocusY : " + windowFocusY + ", textureViewRatioX : "
                    + textureViewRatioX+ ", textureViewRatioY : " + textureViewRatioY);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float tempWidth = mScaleFactorWidth * detector.getScaleFactor();

            // 调整缩放因子
            if (tempWidth > 6 && !isDoubleTapStatus ||
                    tempWidth > 10 && isDoubleTapStatus) {
                // A false return makes ScaleGestureDetector keep accumulating, so the next factor
                // is measured from the last accepted span.
                return false;
            }
            mScaleFactorWidth = tempWidth;

            Log.i(TAG, "onScale: ========================");
            Log.i(TAG, "onScale: doubleTapRatio = " + doubleTapRatio);
            Log.i(TAG, "onScale: mScaleFactorWidth = " + mScaleFactorWidth);
            if (!isDoubleTapStatus) {
                mScaleFactorWidth = Math.max(1.0f,
                        Math.min(mScaleFactorWidth,  6.0f));
            } else {
                mScaleFactorWidth = Math.max(doubleTapRatio,
                        Math.min(mScaleFactorWidth, 10.0f));
            }

            // Height scales by the same factor and is clamped with a floor of 1 in both states.
            mScaleFactorHeight = mScaleFactorHeight * detector.getScaleFactor();
            Log.i(TAG, "onScale: mScaleFactorHeight = " + mScaleFactorHeight);
            mScaleFactorHeight = Math.max(1.0f, Math.min(mScaleFactorHeight, isDoubleTapStatus ? 10.0f : 6.0f));

            Log.i(TAG, "onScale: final mScaleFactorWidth = " + mScaleFactorWidth);
            Log.i(TAG, "onScale: final mScaleFactorHeight = " + mScaleFactorHeight);
            Log.i(TAG, "onScale: ========================");

            Log.e(TAG, "into onScale, mScaleFactorHeight : " + mScaleFactorHeight + " ,  mScaleFactorWidth: " + mScaleFactorWidth + " , : " + mobileWidth * doubleTapRatio);

            setTextureViewMatrixForScaleAndMove();

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }
    }

    /**
     * Panning: the focus shifts by the finger delta while ratio and scale stay fixed, so the
     * content follows the finger until the clamp stops it.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();

            windowFocusX += d.x;
            windowFocusY += d.y;
            setTextureViewMatrixForScaleAndMove();
            // Passes horizontal pan to a GLTextureView only outside a pinch and for moves over 2
            // px; the amount is 0.0025·dx divided by the width scale, e.g. dx = 20 at scale 2
            // gives 0.025.
            if (textureView instanceof GLTextureView && !isScaleBegin && Math.abs(d.x) > 2){
                ((GLTextureView) textureView).onMove(0.025f *d.x /10 /mScaleFactorWidth, 0);
            }
            return true;
        }
    }
}
