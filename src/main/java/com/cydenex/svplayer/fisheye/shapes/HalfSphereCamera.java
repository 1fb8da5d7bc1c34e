/*
 * Keeps the camera and model state for drawing a half-sphere view with OpenGL ES matrices built by
 * android.opengl.Matrix. setWidthHeight must run once the surface size is known: it derives the
 * field of view from the surface size and orientation, and on later calls it restores the user's
 * zoom and angle. calculateMatrix runs every frame. It advances any ongoing rotation, steps the
 * zoom animation started by setBigScale, rebuilds the view, projection and model matrices, and
 * projects one fixed point to screen space to derive needReservedPercent. Setters clamp angles,
 * fov and scale, and getViewConfig and setViewConfig save and restore the view as JSON through
 * Gson.
 */
package com.cydenex.svplayer.fisheye.shapes;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.content.Context;
import android.opengl.Matrix;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydenex.svplayer.fisheye.Func;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class HalfSphereCamera {
    /**
     * setScale keeps scaleFactor within [1, 5]. The zoom animation snaps to this maximum on its
     * last frame.
     */
    private static final float MAX_SCALE_FACTOR = 5.0f;

    private String TAG = "HalfSphereCamera";
    /**
     * Frame count of one zoom animation. Each per-step increment is a full distance divided by 90,
     * and startAnimation finishes when animationStep reaches 90.
     */
    private final int MAX_STEP = 90;
    private final float DEFAULT_FOV = 40f;
    private final float LIMIT_MIN = 0f;
    /**
     * The xAngle reached when zoomed in, for portrait (53.6) and landscape (51.6).
     * calculateMaxXAngle also returns it when fov is 40.
     */
    private final float LIMIT_MAX_BIG = 53.6f;
    private final float LIMIT_MAX_BIG_LAND = 51.6f;
    /**
     * Camera z distance for the normal view (-3) and the zoomed-in view (-0.8). The camera always
     * looks at the origin.
     */
    private final float DEFAULT_EYE_Z = -3f;
    private final float BIG_SCALE_EYE_Z = -0.8f;
    /**
     * Sphere radius reported through getCurrentRadius. The zoom animation moves it between 0.4935
     * and 0.5.
     */
    private final float DEFAULT_RADIUS = 0.4935f;
    private final float MAX_RADIUS = 0.5f;
    private boolean isBigScale = false, isScaleAnimationDoing = false;
    private int speedStep = 0;
    /**
     * Degrees added to zAngle per frame while mFunc is a rotate mode, indexed by speedStep from
     * setMoveSpeed.
     */
    private final float[] moveAngleSpeed = {0.1f, 0.28f, 0.8f};

    private final float[] projectionMatrix = new float[16], viewMatrix = new float[16],
    modelMatrix = new float[16];

    /**
     * The constructor and setWidthHeight both dereference get(), so neither may run after
     * clearRef.
     */
    private final WeakReference<Context> weakContext;
    private int mWidth, mHeight;
    private float currentRadius = DEFAULT_RADIUS, ratio = 1f;
    /**
     * fov is the angle in use. finalFov is the un-zoomed angle computed by setWidthHeight, which
     * zooming out animates back to.
     */
    private float fov = DEFAULT_FOV, finalFov = DEFAULT_FOV;
    private final float near = 1f;
    private final float far = 10f;
    private final float eyeX = 0f;
    private float eyeY = 0.f;
    private float eyeZ = DEFAULT_EYE_Z;
    private final float centerX = 0f;
    private final float centerY = 0f;
    private final float centerZ = 0f;
    private final float upX = 0f;
    private final float upY = 1f;
    private final float upZ = 0f;
    private float xAngle = 0f, yAngle = 0f, zAngle = 0f;

    /**
     * Per-frame increments filled in by setBigScale and consumed by startAnimation.
     */
    private float stepEyeZ = 0f;
    private float stepXAngle = 0f;
    private float stepFov = 0f;
    private float stepRadius = 0f;
    private int animationStep = 0;
    /**
     * Starts as portrait so the first setWidthHeight can detect a change by comparing against it.
     */
    private int orientation = ORIENTATION_PORTRAIT;

    private Func mFunc = Func.None;
    private float density;

    // calculate current center point
    private float xCenter = -1f, yCenter = -1f, firstSeeCenter = -1f, maxSeeCenter = -1f, needReservedPercent = 0f;
    /**
     * False until the first setWidthHeight completes; later calls use it to restore the saved zoom
     * state.
     */
    private boolean hasInit = false;

    private final int tmpId = 0;
    private final float baseHeight = 525.0f;
    private final float baseSeeCenter = -96.f;
    private final float baseMaxSeeCenter = 262.5f;

    private float scaleFactor = 1f;
    /**
     * Upper bound for xAngle while zoomed in. It is recomputed from fov by calculateMaxXAngle.
     */
    private float xMaxAngle = LIMIT_MAX_BIG;
    private final float LIMIT_SCALE_FAR = 10f;
    // 4-channel mode
    private boolean fourChannelMode = false;

    /**
     * Reads the screen density at construction, so the context must be non-null here.
     */
    public HalfSphereCamera(Context context) {
        weakContext = new WeakReference<>(context);
        DisplayMetrics metrics = weakContext.get().getResources().getDisplayMetrics();
        density = metrics.density;
    }

    /**
     * Must be called before calculateMatrix uses the size. A zero height makes ratio infinite.
     */
    public void setWidthHeight(int width, int height) {
        mWidth = width;
        mHeight = height;

        ratio = (float) mWidth / mHeight;
        if (isBigScale) {
            currentRadius = MAX_RADIUS;// 球体的半径，代表球体的缩放
        } else {
            currentRadius = DEFAULT_RADIUS;// 球体的半径，代表球体的缩放
        }
        // portrait:1, landscape:2
        int orientationNew = weakContext.get().getResources().getConfiguration().orientation;
        // A rotation between calls shows up here, and it decides whether a portrait zoomed view
        // survives.
        boolean hasOrientChanged = (orientationNew != orientation);
        orientation = orientationNew;
        // In four-channel mode fov is kept. Only the angle limit is recomputed and xAngle is
        // capped at the orientation's fixed maximum.
        if(fourChannelMode){
            this.xMaxAngle = calculateMaxXAngle(fov);
            if (orientation == ORIENTATION_LANDSCAPE) {
                if (xAngle > LIMIT_MAX_BIG_LAND) {
                    xAngle = LIMIT_MAX_BIG_LAND;
                }
            } else {
                if (xAngle > LIMIT_MAX_BIG) {
                    xAngle = LIMIT_MAX_BIG;
                }
            }
        }else {
            // 保存用户的视图信息，用于之后恢复
            float fovBak = fov;
            float xAngleBak = xAngle;
            float scaleFactorBak = scaleFactor;
            boolean bigScaleFlag = isBigScale;
            if (orientation == ORIENTATION_PORTRAIT) {
                    // Portrait fov is atan(h / 2w) in degrees times 1.65. For 1080x2340,
                    // atan(1.083) ≈ 47.3°, and ×1.65 ≈ 78°.
                    float theta = (float) Math.atan(mHeight / (mWidth * 2.0)) * 1.65f * 57.295776f;
                    fov = theta;
                    // Narrow surfaces would give a small angle, so fov is floored at 40.
                    if(fov < 40f){
                        Log.i(TAG, "onSurfaceChanged: fov < 40f fov = " + fov);
                        fov = 40f;
                    }
                    // A zoomed view is kept only when the orientation did not change. Its fov
                    // resets to 40 and the angle is re-clamped against the new limit.
                    if (isBigScale && !hasOrientChanged) {
                        fov = DEFAULT_FOV;
                        // 竖屏的时候计算极限旋转角度，以FOV计算
                        xMaxAngle = calculateMaxXAngle(fov);
                        // fix xAngle
                        setXAngle(xAngle);
                        setBigScaleFovFactor(fov);
                    } else { // 清空xAngle
                        // Otherwise the view returns to the un-zoomed state, and finalFov records
                        // this fov as the target for later zoom-outs.
                        xAngle = 0f;
                        eyeZ = DEFAULT_EYE_Z;
                        finalFov = fov;
                        scaleFactor = 1.0f;
                        Matrix.perspectiveM(projectionMatrix, 0, fov, ratio, near, far);
                        isBigScale = false;
                    }
            } else {
                // 用surface宽高确定FOV
                float theta = (float) Math.atan(mHeight / (mWidth * 2.0)) * 1.65f * 57.295776f;
                float lengthRatio = 1.85f;
                float beta = (float) (Math.atan(Math.tan(Math.toRadians(theta) / 2.0) * ((double) mWidth / (double) mHeight)));
                fov = beta * lengthRatio * 57.295776f;
                xAngle = 0.f;
                eyeZ = -3;
                finalFov = fov;
                scaleFactor = 1.0f;
                Matrix.perspectiveM(projectionMatrix, 0, fov, ratio, near, far);
                isBigScale = false;
            }

            // On every call after the first, the values saved above are put back. xAngle goes
            // through setXAngle so it is clamped against the freshly computed limit.
            if (hasInit) {
                isBigScale = bigScaleFlag;
                eyeZ = bigScaleFlag ? -0.8f : -3;
                scaleFactor = scaleFactorBak;
                if (bigScaleFlag) {
                    setBigScaleFovFactor(fovBak);
                }
                setXAngle(xAngleBak);
            }
        }

        hasInit = true;
        Log.i(TAG, "setWidthHeight: finalFov = "+finalFov+", ratio = "+ratio+", width = "+width+", height = "+height);
    }

    public void setFunc(Func func) {
        mFunc = func;
    }

    public float[] getProjectionMatrix() {
        return projectionMatrix;
    }

    public float[] getViewMatrix() {
        return viewMatrix;
    }

    public float[] getModelMatrix() {
        return modelMatrix;
    }
    // 在OpenGL ES的onDrawFrame接口执行
    public void calculateMatrix() {
        // Continuous rotation: each frame adds or subtracts the current speed. zAngle is pulled
        // back by 360 only once it passes ±360.
        switch (mFunc) {
            case RotateRight:
                zAngle += moveAngleSpeed[speedStep];
                if (zAngle > 360) zAngle -= 360;
                break;
            case RotateLeft:
                zAngle -= moveAngleSpeed[speedStep];
                if (zAngle < -360) zAngle += 360;
                break;
            default:
                break;
        }

        // The animation step runs before the matrices are built, so this frame already draws the
        // stepped values.
        if (isScaleAnimationDoing) {
            startAnimation(isBigScale);
        }

        // 设置相机位置
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);

        // 设置透视投影（FOV, 视口的宽高比, 近平面距离, 远平面距离）
        Matrix.perspectiveM(projectionMatrix, 0, fov, ratio, near, far);

        // 1、围绕X轴旋转
        float[] xAngle2dMatrix = new float[16];
        // The model matrix is Ry·Rx·Rz·S. A vertex is scaled first, then rotated about z, then x,
        // then y.
        Matrix.setRotateM(xAngle2dMatrix, 0, xAngle, 1.f, 0.f, 0.f);
        // 2、围绕Y轴旋转
        float[] yAngle2dMatrix = new float[16];
        Matrix.setRotateM(yAngle2dMatrix, 0, yAngle, 0.f, 1.f, 0.f);

        float[] xyAngle2dMatrix = new float[16];
        Matrix.multiplyMM(xyAngle2dMatrix, 0, yAngle2dMatrix, 0, xAngle2dMatrix, 0);

        // 3、围绕Z轴旋转
        float[] zAngle2dMatrix = new float[16];
        Matrix.setRotateM(zAngle2dMatrix, 0, zAngle, 0.f, 0.f, 1.f);
        float[] multiplyModelMatrix = new float[16];
        Matrix.multiplyMM(multiplyModelMatrix, 0, xyAngle2dMatrix, 0, zAngle2dMatrix, 0);

        float[] scaleModelMatrix = new float[16];
        Matrix.setIdentityM(scaleModelMatrix, 0);
        Matrix.scaleM(scaleModelMatrix, 0, scaleFactor, scaleFactor, scaleFactor);
        Matrix.multiplyMM(modelMatrix, 0, multiplyModelMatrix, 0, scaleModelMatrix, 0);

        // The homogeneous point (0, 0, 1, -1) is transformed by the model and projection matrices
        // only, not the view matrix, to find where the sphere's pole lands.
        float[] affirmPoint = {0.0f,0.0f,1.0f,-1.0f}, curPoint = new float[4];
        Matrix.multiplyMV(curPoint, 0, modelMatrix, 0, affirmPoint, 0);

        float[] resultVec = new float[4];
        Matrix.multiplyMV(resultVec, 0, projectionMatrix, 0, curPoint, 0);

        float w = resultVec[3]; // 透视除法
        // 1是远剪切面，-1是近剪切面
        float[] outVertex = {resultVec[0] / w, resultVec[1] / w, resultVec[2] / w};
        if (outVertex[0] >= -1.f && outVertex[0] <= 1.f && outVertex[1] >= -1.f
                && outVertex[1] <= 1.f && outVertex[2] >= -1.f ) {
            switch (Double.compare(outVertex[2], 1.f)) {
                case -1:
                    // fl < otherFloat
                    break;
                case 0:
                    // fl == otherFloat
                    break;
                case 1:
                    // fl > otherFloat
            }
        }

        // 转换为屏幕坐标
        float x = (outVertex[0] + 1) * mWidth / 2.0f;
        float y = (1.0f - outVertex[1]) * mHeight / 2.0f;

        xCenter = x;
        yCenter = y;
        // The visible range of y is -96 to 262.5 on a 525-pixel reference height, scaled to the
        // real height. For height 1050 it becomes -192 to 525.
        firstSeeCenter = mHeight * -96.f / 525.f;
        maxSeeCenter = mHeight * 262.5f / 525.f;
        // percent runs from 0 to 100 across that range and is halved. With y = 166.5 on height
        // 525: (166.5 + 96) / 358.5 ≈ 73.2%, so 36.6% is reserved.
        float percent = calculatePercentage(firstSeeCenter , maxSeeCenter, y);
        // 根据中心点和所在百分比算出额外需要预留的长度百分比
        needReservedPercent = percent / 2.f;
    }

    public float getNeedReservedPercent(){
        return needReservedPercent;
    }

    /**
     * The factor is multiplicative and the result is clamped to [1, 5]. For example, 4 × 1.5 = 6
     * is clamped to 5, and 1 × 0.9 is clamped to 1.
     */
    public void setScale(float factor) {
        // Don't let the object get too small or too large.
        scaleFactor *= factor;
        if (scaleFactor > MAX_SCALE_FACTOR) {
            scaleFactor = MAX_SCALE_FACTOR;
        } else if (scaleFactor < 1f) {
            scaleFactor = 1f;
        }
    }

    public float getScaleFactor(){
        return scaleFactor;
    }

    /**
     * Ignored during a zoom animation. When zoomed in, the value is clamped to [0, xMaxAngle].
     * When the scale is exactly 1, the value is instead treated as a delta and turned into z
     * rotation.
     */
    public void setXAngle(float xAngle) {
        if (!isScaleAnimationDoing) {
            if (isBigScale) {
                if (xAngle > xMaxAngle) {
                    this.xAngle = xMaxAngle;
                } else if (xAngle < 0f) {
                    this.xAngle = 0f;
                } else {
                    this.xAngle = xAngle;
                }
            }
            // 没放大的话调用 setZAngle 旋转
            if(getScaleFactor() == 1.0f){
                // xAngle here is the parameter, so a drag of 5 reduces zAngle by 5. The tilt and y
                // angle are then zeroed.
                setZAngle(zAngle-xAngle);
                this.xAngle = 0f;
                yAngle = 0f;
            }
        }
    }

    /**
     * Reaching ±360 resets the angle to 0 rather than wrapping it. The call is ignored during a
     * zoom animation.
     */
    public void setZAngle(float zAngle) {
        if (!isScaleAnimationDoing) {
            this.zAngle = zAngle;
            if (zAngle >= 360f) {
                this.zAngle = 0f;
            } else if ( zAngle <= -360){
                this.zAngle = 0f;
            }
        }
    }

    public void setEyeZ(float eyeZ) {
        this.eyeZ = eyeZ;
    }

    /**
     * Maps drag distance to a speed index. For example, 2000 selects step 1, which is 0.28° per
     * frame.
     */
    public void setMoveSpeed(float distance) {
        // 根据拖动距离计算速度档位
        if (distance < 1500) {
            speedStep = 0;
        } else if (distance < 3500) {
            speedStep = 1;
        } else {
            speedStep = 2;
        }
    }

    public float getxMaxAngle(){
        return xMaxAngle;
    }

    public float getXAngle() {
        return xAngle;
    }

    public float getYAngle() {
        return yAngle;
    }

    public float getEyeZ() {
        return eyeZ;
    }

    public float getZAngle() {
        return zAngle;
    }

    public float getFov() {
        return fov;
    }

    public float getCurrentRadius() {
        return currentRadius;
    }

    /**
     * Sets fov without the [10, 40] clamp, the animation check, or an update to xMaxAngle.
     */
    public void forceSetFov(float fov){
        this.fov = fov;
    }

    /**
     * Clamps fov to [10, 40], then recomputes the tilt limit so a narrower fov allows more tilt.
     * When zoomed in, the current xAngle is re-clamped.
     */
    public void setBigScaleFovFactor(float factor) {
        if (!isScaleAnimationDoing) {
            fov = factor;
            if(fov <= 10f){
                fov = 10f;
            }else if(fov >= DEFAULT_FOV){
                fov = DEFAULT_FOV;
            }

            // 根据FOV计算设置的XAngle的最大值
            xMaxAngle = calculateMaxXAngle(fov);
            Log.i(TAG, "setBigScaleFovFactor: "+fov +", "+xAngle+", "+xMaxAngle);
            if (isBigScale) {
                if (xAngle > xMaxAngle) {
                    xAngle = xMaxAngle;
                } else if (xAngle < 0f) {
                    xAngle = 0f;
                }
            }
        }
    }

    // 极限旋转角度随fov线性变化：fov=10时为71.25，fov=40时为xMaxLimit
    private float calculateMaxXAngle(float fov) {
        float xMaxLimit = (orientation == ORIENTATION_LANDSCAPE) ? LIMIT_MAX_BIG_LAND : LIMIT_MAX_BIG;
        return (xMaxLimit-71.25f) / 30f * (fov - 10f) + 71.25f;
    }

    /**
     * Jumps straight to the zoomed state with no animation. From a scale of 1, setScale(5) lands
     * exactly on the maximum. If the view is already zoomed in, only the mode flag and tag change.
     */
    public void set4ChannelMode(){
        TAG = "4rModeCamera";
        fourChannelMode = true;
        if(!isBigScale){
            isBigScale = true;
            if (orientation == ORIENTATION_LANDSCAPE) {
                xAngle = LIMIT_MAX_BIG_LAND;
            } else {
                xAngle = LIMIT_MAX_BIG;
            }
            eyeZ = BIG_SCALE_EYE_Z;
            fov = DEFAULT_FOV;
            currentRadius = MAX_RADIUS;
            setScale(MAX_SCALE_FACTOR);
        }
    }

    public boolean isBigScale() {
        return isBigScale;
    }

    public boolean isScaleAnimationDoing() {
        return isScaleAnimationDoing;
    }

    /**
     * Starts a 90-frame zoom that calculateMatrix advances, and refuses to start while one is
     * running. Zooming in moves eyeZ by 2.2 / 90 ≈ 0.024 per frame and xAngle by 53.6 / 90 ≈ 0.6
     * in portrait.
     */
    public void setBigScale(boolean isBig) {
        if (isScaleAnimationDoing) return;

        isBigScale = isBig;
        isScaleAnimationDoing = true;
        animationStep = 0;
        if (isBig) {
            stepEyeZ = Math.abs(BIG_SCALE_EYE_Z - DEFAULT_EYE_Z) / MAX_STEP;
            stepXAngle = (LIMIT_MAX_BIG - LIMIT_MIN) / MAX_STEP;
            xMaxAngle = LIMIT_MAX_BIG;
            if (orientation == ORIENTATION_LANDSCAPE) {
                stepXAngle = (LIMIT_MAX_BIG_LAND - LIMIT_MIN) / MAX_STEP;
                xMaxAngle = LIMIT_MAX_BIG_LAND;
            }
            stepFov = (DEFAULT_FOV - finalFov) / MAX_STEP;
            stepRadius = (MAX_RADIUS - DEFAULT_RADIUS) / MAX_STEP;
        } else {
            stepEyeZ = (DEFAULT_EYE_Z - BIG_SCALE_EYE_Z) / MAX_STEP;
            // The extra 0.8 makes the tilt reach 0 slightly early. From there the clamp in
            // startAnimation holds it at 0.
            stepXAngle = (LIMIT_MIN - xAngle - 0.8f) / MAX_STEP;
            stepFov = (finalFov - fov) / MAX_STEP;
            stepRadius = (DEFAULT_RADIUS - MAX_RADIUS) / MAX_STEP;
        }
    }

    public int getStep(){
        return animationStep;
    }

    /**
     * Called each frame while animating. It cancels rotation, applies 89 stepped frames, then
     * snaps to the targets on frame 90. Zooming in, the scale grows by 1.0185 per frame (1.0185^89
     * ≈ 5.1, clamped to 5). Zooming out, 5 × 0.9821^89 ≈ 1.0.
     */
    public void startAnimation(boolean isBig){
        mFunc = Func.None;

        animationStep ++;
        if (animationStep >= MAX_STEP) {
            Log.i(TAG, "ready end startAnimation: " + eyeZ + ", " + xAngle + ", " + fov + ", "+getScaleFactor()+", "+ currentRadius);
            if (isBigScale) {
                xAngle = LIMIT_MAX_BIG;
                if (orientation == ORIENTATION_LANDSCAPE) {
                    xAngle = LIMIT_MAX_BIG_LAND;
                }
                eyeZ = BIG_SCALE_EYE_Z;
                fov = DEFAULT_FOV;
                currentRadius = MAX_RADIUS;
                setScale(MAX_SCALE_FACTOR);
            } else {
                xAngle = LIMIT_MIN;
                eyeZ = DEFAULT_EYE_Z;
                fov = finalFov;
                currentRadius = DEFAULT_RADIUS;
                setScale(0.982f);
            }
            Log.i(TAG, "end startAnimation: " + eyeZ + ", " + xAngle + ", " + fov + ", "+getScaleFactor()+", "+ currentRadius);
            isScaleAnimationDoing = false;
            animationStep = 0;
        } else {
            if (isBig) {
                eyeZ += stepEyeZ;
                // eyeZ is capped at -0.85 during the steps, and the final frame sets the exact
                // -0.8.
                if (eyeZ >= -0.85f) {
                    eyeZ = -0.85f;
                }

                xAngle += stepXAngle;
                if (orientation == ORIENTATION_LANDSCAPE) {
                    if (xAngle >= LIMIT_MAX_BIG_LAND) xAngle = LIMIT_MAX_BIG_LAND;
                } else {
                    if (xAngle >= LIMIT_MAX_BIG) xAngle = LIMIT_MAX_BIG;
                }
                fov += stepFov;
                currentRadius += stepRadius;
                setScale(1.0185f);
            } else {
                // eyeZ moves only while it is in front of -3, and then stops at -3.
                if (eyeZ > DEFAULT_EYE_Z) {
                    eyeZ += stepEyeZ;
                    if (eyeZ < DEFAULT_EYE_Z) {
                        eyeZ = DEFAULT_EYE_Z;
                    }
                }

                xAngle += stepXAngle;
                if (xAngle < LIMIT_MIN) xAngle = LIMIT_MIN;
                // fov grows only while it is still below the un-zoomed finalFov.
                if (fov < finalFov) fov += stepFov;
                currentRadius += stepRadius;
                float curPer = 0.9821f;
                setScale(curPer);
            }
        }
    }

    public Func getFunc() {
        return mFunc;
    }

    /**
     * Expects keys isBig, fov, scale, xA and zA; yA is read nowhere. Gson stores numbers as
     * Double, hence toString then parseFloat, and a missing key throws on toString. fov is
     * restored before xA so the tilt is clamped against the restored limit. scale is restored
     * before xA so setXAngle decides the folding with the restored scale.
     */
    public void setViewConfig(String mConfig){
        // fov,isBigScale,xAngle,yAngle,zAngle,scaleFactor
        Gson gson = new Gson();
        Map<String,Object> data = gson.fromJson(mConfig, new TypeToken<Map<String,Object>>(){}.getType());
        isBigScale = Boolean.valueOf(data.get("isBig").toString());
        if(isBigScale){
            if (orientation == ORIENTATION_LANDSCAPE) {
                xAngle = LIMIT_MAX_BIG_LAND;
            } else {
                xAngle = LIMIT_MAX_BIG;
            }
            eyeZ = BIG_SCALE_EYE_Z;
            fov = DEFAULT_FOV;
            currentRadius = MAX_RADIUS;

            setBigScaleFovFactor(Float.parseFloat(data.get("fov").toString()));
            scaleFactor = Float.parseFloat(data.get("scale").toString());
            setXAngle(Float.parseFloat(data.get("xA").toString()));
        }
        // zA is applied whether or not the view is zoomed in.
        setZAngle(Float.parseFloat(data.get("zA").toString()));
    }

    /**
     * Writes the same keys setViewConfig reads, plus yA.
     */
    public String getViewConfig(){
        Map<String,Object> data = new HashMap<>();
        data.put("fov", fov);
        data.put("isBig", isBigScale);
        data.put("xA", xAngle);
        data.put("yA", yAngle);
        data.put("zA", zAngle);
        data.put("scale", scaleFactor);
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    /**
     * After this, the constructor's context can be reclaimed, and setWidthHeight would dereference
     * null.
     */
    public void clearRef() {
        weakContext.clear();
    }

    /**
     * 计算一个数值相对于给定范围的大小比例
     */
    private float calculatePercentage(float min, float max, float value) {
        // 检查传入的数值是否在范围内
        if (value < min || value > max) {
            // A value exactly at min also returns 0, so the two cases look the same to callers.
            return 0.0f; // 返回0意味着我们无法根据给定数值计算大小比例
        }

        // 计算大小比例
        return ((value - min) / (max - min)) * 100.0f;
    }
}
