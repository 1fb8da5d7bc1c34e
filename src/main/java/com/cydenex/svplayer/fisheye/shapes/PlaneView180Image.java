/*
 * Renders an external OES texture onto a full-viewport quad and unwraps it in the fragment shader,
 * where each fragment's horizontal coordinate becomes an angle and its vertical coordinate a
 * radius into a circular image. A wrapping offset in [0,1] rotates the view: draw advances it each
 * frame while mFunc requests auto-rotation, MoveListener changes it on drags, and setOffset sets
 * it from outside. Two-finger pinches set scale factors, and with the focus point they give a
 * pixel translation held in an android.graphics.Matrix; calculateMatrix turns that into the
 * u_TransformMatrix uniform on every draw. The constructor issues GL calls, so it needs a current
 * GL context. setViewport must run before draw, which reads the viewport array. getViewConfig and
 * setViewConfig save and restore the rotation and zoom state as JSON.
 */
package com.cydenex.svplayer.fisheye.shapes;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.opengl.GLES30;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydenex.svplayer.Zoom.MoveGestureDetector;
import com.cydenex.svplayer.fisheye.Func;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.HashMap;
import java.util.Map;

public class PlaneView180Image extends ObjectInterface {
    private final String TAG = "PlaneView180Image";

    /**
     * Only the position is transformed, by the zoom/pan matrix; texture coordinates pass through
     * unchanged, so zooming enlarges the unwrapped picture rather than resampling the circle.
     */
    private final String vertexShaderCode =
            "attribute vec4 v_Position;" +
                    "attribute vec2 a_TexCoord;" +
                    "uniform mat4 u_TransformMatrix;" +
                    "varying vec2 vTexCoord;" +
                    "void main() {" +
                    "    vec4 zoomedPos = u_TransformMatrix * v_Position;\n" +
                    "    gl_Position = zoomedPos;" +
                    "    vTexCoord = a_TexCoord;" +
                    "}";

    private int mProgram;

    /**
     * With offset 0, the quad's uv.x spans 0.5..1, so theta = 2π(uv.x−0.5) spans 0..π, which is
     * half the circle. Its uv.y spans 0..0.5, so r = 0.1+0.79·uv.y spans 0.1..0.495. Example: uv
     * (0.5,0) gives theta 0 and r 0.1, which samples (0.6,0.5). The mod on uv.x makes rotation
     * wrap seamlessly.
     */
    private final String fragmentShaderCode =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision highp float;" +
                    "varying vec2 vTexCoord;" +  // 纹理坐标
                    "uniform float u_Offset;" +  // 偏移量 uniform 变量
                    "uniform samplerExternalOES uTexture;" + "void main(){" +
                    "highp vec4 texel0;" +
                    "vec2 uv = vTexCoord;" +
                    "uv.x = mod(uv.x + u_Offset, 1.0);" +  // 使用 mod 函数来处理偏移
                    "const float PI = 3.14159265;" +
                    "float r = 0.1 + uv.y * 0.79;" +
                    "float theta = 2.0 * PI * (uv.x - 0.5);" +
                    "vec2 newCoord = vec2(0.5, 0.5) + r * vec2(cos(theta), sin(theta));" +
                    "newCoord = clamp(newCoord, 0.0, 1.0);" +
                    "texel0 = texture2D(uTexture, newCoord);" +
                    "gl_FragColor = texel0;" +
                    "}";

    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private ShortBuffer indexBuffer;
    private int[] viewport;
    private SyncMoveCallback syncMoveCallback = null;
    /**
     * viewWidth/viewHeight are view pixels from setWidthHeight and are used to convert between
     * screen pixels and clip space.
     */
    private int imgWidth, imgHeight, viewWidth = 0, viewHeight = 0, textureId;
    private Func mFunc = Func.None;
    /**
     * Every code path that changes offset wraps it back into [0,1]; it is uploaded as u_Offset
     * each draw.
     */
    private float offset = 0f; // 跟踪当前的偏移量
    /**
     * True from the start of a pinch until a single finger lifts or cancels; while set,
     * single-finger events skip the rotation branch.
     */
    private boolean isScaled = false; // 是否缩放
    private float[] transformMatrix = new float[16]; // 缩放矩阵
    /**
     * Two triangles (indices 0-1-2 and 1-3-2) covering clip space; texCoords select x 0.5..1 and y
     * 0..0.5 of the texture space that the shader maps onto the circle.
     */
    private float vertices[] = new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private float texCoords[] = new float[]{0.5f, 0.f, 1.f, 0.f, 0.5f, 0.5f, 1f, 0.5f};
    private short[] indices = {0, 1, 2, 1, 3, 2};
    /**
     * Index into moveAngleSpeed, the offset change per frame during auto-rotation; step 1 adds
     * 0.003, about 333 frames per full turn.
     */
    private int speedStep = 0;
    private float[] moveAngleSpeed = new float[]{0.001f, 0.003f, 0.006f};

    // 缩放与移动所需参数
    private Matrix matrix = new Matrix();
    /**
     * Built from scratch in setTransformations and then copied into matrix, so matrix never holds
     * a half-built state.
     */
    private Matrix tmpMatrix = new Matrix();
    /**
     * Scale factors stay within [1, MAX_SCALE]; translations are pixels clamped to
     * [(1−scale)·size, 0].
     */
    private float mScaleFactorWidth = 1f, mScaleFactorHeight = 1f;
    private float windowFocusX = 0f, windowFocusY = 0f, translateX = 0f, translateY = 0f;
    // 缩放焦点在画面中的相对位置
    private float textureViewRatioX = 0f, textureViewRatioY = 0f;
    private float lastDis = 0f;
    private boolean isScaleBegin = false;
    /**
     * Converts horizontal drag pixels into offset units.
     */
    private final float TOUCH_SCALE_FACTOR = 0.0005f;
    private float MAX_SCALE = 5f;
    private VelocityTracker velocityTracker = null;
    /**
     * Remembers the last drag direction so a fast release can start auto-rotation that way.
     */
    private Func tmpFunc = Func.None;

    private MoveGestureDetector moveDetector;   // 缩放后移动手势监听

    /**
     * 设置绘画区域
     *
     * @param viewport
     */
    @Override
    public void setViewport(int[] viewport) {
        this.viewport = viewport;
        // A new viewport drops any zoom and pan.
        resetTransformations();
    }

    public PlaneView180Image(Context context) {
        moveDetector = new MoveGestureDetector(context, new MoveListener());
        int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode);

        mProgram = GLES30.glCreateProgram();
        GLES30.glAttachShader(mProgram, vertexShader);
        GLES30.glAttachShader(mProgram, fragmentShader);
        GLES30.glLinkProgram(mProgram);

        // Direct, native-order buffers are what glVertexAttribPointer reads; position(0) rewinds
        // after put, or GL would read from the end.
        this.vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(vertices);
        this.vertexBuffer.position(0);

        this.texCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(texCoords);
        this.texCoordBuffer.position(0);

        indexBuffer = ByteBuffer.allocateDirect(indices.length * 2)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer()
                .put(indices);
        indexBuffer.position(0);

        // 初始化变换矩阵为单位矩阵
        android.opengl.Matrix.setIdentityM(transformMatrix, 0);
        matrix.reset();
    }

    // 辅助方法：加载 shader
    private int loadShader(int type, String shaderCode) {
        int shader = GLES30.glCreateShader(type);
        GLES30.glShaderSource(shader, shaderCode);
        GLES30.glCompileShader(shader);
        return shader;
    }

    @Override
    public void setImgWidthHeight(int width, int height) {
        this.imgWidth = width;
        this.imgHeight = height;
    }

    @Override
    public void setWidthHeight(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }


    @Override
    public void setImageId(int id) {
        this.textureId = id;
    }

    @Override
    public void setSyncMoveCallback(SyncMoveCallback callback) {
        this.syncMoveCallback = callback;
    }

    @Override
    public void setFunc(Func func) {
        mFunc = func;
    }

    @Override
    public void draw() {
        GLES30.glUseProgram(mProgram);
        GLES30.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);

        switch (mFunc) {
            case RotateRight:
                // Subtracting and adding by the current speed step; the wrap below then restores
                // the range, e.g. −0.002 becomes 0.998 and 1.003 becomes 0.003.
                offset -= moveAngleSpeed[speedStep]; // 减小偏移量来实现右滑效果
                break;
            case RotateLeft:
                offset += moveAngleSpeed[speedStep]; // 增加偏移量来实现左滑效果
                break;
            default:
                break;
        }
        // 确保偏移量在 0 到 1 的范围内
        if (offset < 0)
            offset += 1f;
        else if (offset > 1)
            offset = offset % 1f;

        // Recomputed every frame so pinch and pan changes made on the touch thread appear on the
        // next draw.
        calculateMatrix();

        int uTexturePos = GLES30.glGetUniformLocation(mProgram, "uTexture");

        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(36197, this.textureId);
        GLES30.glUniform1i(uTexturePos, 0); // 0 is the texture unit

        int verticesPosition = GLES30.glGetAttribLocation(mProgram, "v_Position");
        GLES30.glEnableVertexAttribArray(verticesPosition);
        GLES30.glVertexAttribPointer(verticesPosition, 2, GLES30.GL_FLOAT, false, 0, vertexBuffer);

        int texCoordPos = GLES30.glGetAttribLocation(mProgram, "a_TexCoord");
        GLES30.glEnableVertexAttribArray(texCoordPos);
        GLES30.glVertexAttribPointer(texCoordPos, 2, GLES30.GL_FLOAT, false, 0, texCoordBuffer);

        // Set the 'u_Offset' uniform
        int uOffsetPosition = GLES30.glGetUniformLocation(mProgram, "u_Offset");
        GLES30.glUniform1f(uOffsetPosition, offset);

        // 更新变换矩阵
        int matrixLocation = GLES30.glGetUniformLocation(mProgram, "u_TransformMatrix");
        GLES30.glUniformMatrix4fv(matrixLocation, 1, false, transformMatrix, 0);

        // Draws the six indices as two triangles.
        GLES30.glDrawElements(GLES30.GL_TRIANGLES, indices.length, GLES30.GL_UNSIGNED_SHORT, indexBuffer);
        GLES30.glDisableVertexAttribArray(verticesPosition);
        GLES30.glDisableVertexAttribArray(texCoordPos);
    }

    @Override
    public void clearRef() {
        // Buffer.clear only resets position and limit; the data and the GL program remain.
        texCoordBuffer.clear();
        vertexBuffer.clear();
        indexBuffer.clear();
    }

    /**
     * Reads scale and pixel translation from matrix and builds a column-major GL matrix, with
     * scale on the diagonal and clip-space translation in elements 12 and 13. Multiplying the
     * identity by it just copies it into transformMatrix. Example: scale 1 and translate 0 give
     * translation (0,0), i.e. identity. Scale 2 with translateX = −W/2 gives −2+2 = 0, a zoom
     * centred on the view.
     */
    private void calculateMatrix() {
        float[] m = new float[9];
        matrix.getValues(m);
        float scaleX = m[Matrix.MSCALE_X];
        float scaleY = m[Matrix.MSCALE_Y];
        float transX = m[Matrix.MTRANS_X];
        float transY = m[Matrix.MTRANS_Y];
        float[] glMatrix = new float[]{
                scaleX, 0, 0, 0,
                0, scaleY, 0, 0,
                0, 0, 1, 0,
                normalizeTranslateX(transX), normalizeTranslateY(transY), 0, 1
        };
        android.opengl.Matrix.setIdentityM(transformMatrix, 0);
        android.opengl.Matrix.multiplyMM(transformMatrix, 0, transformMatrix.clone(), 0, glMatrix, 0);
    }

    /**
     * translateX = focus − deltaX, clamped to [(1−scale)·W, 0] so content never leaves a gap at an
     * edge; on clamping, windowFocusX moves to match. Example: W=1000, scale 2, focus 100, deltaX
     * 1500 gives −1400, clamped to −1000, and the focus becomes 500.
     */
    private float getTranslateX(float deltaX) {
        translateX = windowFocusX - deltaX;
        float minTranslateX = (1.0f - mScaleFactorWidth) * viewWidth;
        if (translateX < minTranslateX) {
            translateX = minTranslateX;
            windowFocusX = minTranslateX + deltaX;
        }
        if (translateX > 0) {
            translateX = 0;
            windowFocusX = 0 + deltaX;
        }
        return translateX;
    }

    private float getTranslateY(float deltaY) {
        translateY = windowFocusY - deltaY;
        float minTranslateY = (1.0f - mScaleFactorHeight) * viewHeight;
        if (translateY < minTranslateY) {
            translateY = minTranslateY;
            windowFocusY = minTranslateY + deltaY;
        }
        if (translateY > 0) {
            translateY = 0;
            windowFocusY = 0 + deltaY;
        }
        return translateY;
    }

    /**
     * Both branches equal 2x/W − 1. Adding the scale compensates for GL scaling around the centre,
     * whereas the pixel matrix scales around the top-left corner.
     */
    private float normalizeTranslateX(float screenX) {
        float normalizedX;
        if (screenX < viewWidth / 2.0f) {
            normalizedX = -1.0f + (screenX / (viewWidth / 2.0f));
        } else {
            normalizedX = (screenX - (viewWidth / 2.0f)) / (viewWidth / 2.0f);
        }
        return normalizedX + mScaleFactorWidth;
    }

    /**
     * Same mapping as X but flipped, 1 − 2y/H, since screen y grows downward and clip-space y
     * grows upward.
     */
    private float normalizeTranslateY(float screenY) {
        float normalizedY;
        if (screenY < viewHeight / 2.0f) {
            normalizedY = 1.0f - (screenY / (viewHeight / 2.0f));
        } else {
            normalizedY = -(screenY - (viewHeight / 2.0f)) / (viewHeight / 2.0f);
        }
        return normalizedY - mScaleFactorHeight;
    }

    /**
     * 根据缩放因子和缩放焦点设置变换矩阵
     */
    private void setTransformations() {
        // deltaX/deltaY locate the focus point inside the scaled content, and getTranslate places
        // that point at windowFocus. Example: scale 2, W 1000, ratio 0.5, focus 500 give deltaX
        // 1000 and translateX −500.
        float deltaX = viewWidth * mScaleFactorWidth * textureViewRatioX;
        float deltaY = viewHeight * mScaleFactorHeight * textureViewRatioY;
        tmpMatrix.reset();
        tmpMatrix.preScale(mScaleFactorWidth, mScaleFactorHeight); // 缩放
        tmpMatrix.postTranslate(getTranslateX(deltaX), getTranslateY(deltaY)); // 移动
        matrix.set(tmpMatrix);
    }

    /**
     * With scale 1 both clamp bounds are 0, so setTransformations forces the translation to 0
     * whatever the focus values are.
     */
    private void resetTransformations() { // 重置缩放与平移
        mScaleFactorWidth = 1f;
        mScaleFactorHeight = 1f;
        translateX = 0f;
        translateY = 0f;
        setTransformations();
    }

    /**
     * Reads pointer indices 0 and 1, so it is only called when at least two pointers are down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private float mPreviousX, mPreviousY;

    @Override
    public void onTouchEvent(MotionEvent event) {
        // The detector sees every event first; its onMove callback is what actually rotates on a
        // single-finger drag.
        moveDetector.onTouchEvent(event);

        int pointerCount = event.getPointerCount();
        // 旋转参数
        int pointerIndex = event.getActionIndex(); // 当前触摸点索引
        float currentX = event.getX(); // 当前触摸点X坐标  ★单指滑动
        float currentY = event.getY(); // 当前触摸点Y坐标  ★单指滑动
        int pointerId = event.getPointerId(pointerIndex); // 主触点

        // 记录单指抬起增加标志位
        if (pointerCount == 1 && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            isScaled = false;
        }

        if (pointerCount == 1 && !isScaled) {
            switch (event.getAction()) {
                // Touch-down stops auto-rotation here and tells synced views to stop as well,
                // passing the current offset.
                case MotionEvent.ACTION_DOWN:
                    mPreviousX = currentX;
                    mPreviousY = currentY;
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                    velocityTracker.addMovement(event);
                    setFunc(Func.None);
                    if (syncMoveCallback != null)
                        syncMoveCallback.onSyncMoveOffset(this, offset, 0f, Func.None);
                    break;
                // A move only feeds the velocity tracker; the rotation itself comes from
                // MoveListener.
                case MotionEvent.ACTION_MOVE:
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                    mPreviousX = currentX;
                    mPreviousY = currentY;
                    return;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                        // Velocity is in pixels per second. Example: 2000 px/s selects speedStep
                        // 1, and because it exceeds 500 the last drag direction keeps rotating.
                        velocityTracker.computeCurrentVelocity(1000);
                        float velocityX = velocityTracker.getXVelocity(pointerId);
                        // Square root of the square, i.e. the absolute value.
                        float absVelocityX = (float) Math.sqrt(velocityX * velocityX);
                        setMoveSpeed(absVelocityX);
                        if (absVelocityX > 500) {
                            setFunc(tmpFunc);
                            if (syncMoveCallback != null)
                                syncMoveCallback.onSyncMoveOffset(this, offset, absVelocityX, tmpFunc);
                            tmpFunc = Func.None;
                        }
                    }
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }
            mPreviousX = currentX;
            mPreviousY = currentY;
            return;
        }


        // 多指按下，进行放大参数记录.
        // ACTION_POINTER_DOWN时事件中包含两个触点
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
            // Falls through into ACTION_MOVE; the first pass gives ratio 1 because lastDis was
            // just set, so the scale does not change.
            case MotionEvent.ACTION_DOWN:
                if (pointerCount >= 2 && !isScaleBegin) {
                    isScaleBegin = true;
                    isScaled = true;
                    lastDis = spacing(event);
                    windowFocusX = (event.getX(1) + event.getX(0)) / 2f;
                    windowFocusY = (event.getY(1) + event.getY(0)) / 2f;
                    // Example: focus 500, translateX 0, width 1000, scale 1 gives ratio 0.5.
                    textureViewRatioX = (windowFocusX - translateX) / (viewWidth * mScaleFactorWidth);
                    textureViewRatioY = (windowFocusY - translateY) / (viewHeight * mScaleFactorHeight);
                }
            case MotionEvent.ACTION_MOVE:
                if (pointerCount >= 2 && isScaleBegin) {
                    float currentDis = spacing(event);
                    // Example: fingers moving from 300 to 330 px apart give ratio 1.1, so both
                    // factors grow by 10%.
                    float ratioX = currentDis / lastDis;
                    float tempFactorWidth = ratioX * mScaleFactorWidth;
                    lastDis = currentDis;
                    // 超过最大倍数时不再放大
                    if (!(tempFactorWidth > MAX_SCALE)) {
                        mScaleFactorWidth = tempFactorWidth;
                        // 限制放大参数，最小为1f，最大为MAX_SCALE
                        mScaleFactorWidth = Math.max(1f, Math.min(mScaleFactorWidth, MAX_SCALE));
                        // 高度缩放因子按相同比例变化
                        float ratioY = ratioX;
                        mScaleFactorHeight *= ratioY;
                        mScaleFactorHeight = Math.max(1f, Math.min(mScaleFactorHeight, MAX_SCALE)); // 限制高度缩放因子范围
                        setTransformations();
                    }
                }
                break;
            // Cancel falls through so the pinch state is also cleared.
            case MotionEvent.ACTION_CANCEL:
                isScaled = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                isScaleBegin = false;
                lastDis = 0f;
                break;
        }
    }

    @Override
    public void setMoveSpeed(float speed) {
        // 根据速度计算步长，目前分三种速度
        if (speed < 1500) {
            speedStep = 0;
        } else if (speed < 3500) {
            speedStep = 1;
        } else {
            speedStep = 2;
        }
    }

    @Override
    public void setOffset(float offSet) {
        offset = offSet;
        // 确保偏移量在 0 到 1 的范围内
        if (offset < 0)
            offset += 1f;
        else if (offset > 1)
            offset = offset % 1f;
    }

    @Override
    public Func getFunc() {
        return mFunc;
    }

    /**
     * A vertical drag moves windowFocusY, which pans only when zoomed because at scale 1 the clamp
     * keeps translation at 0. A horizontal drag changes the offset, less when zoomed in and
     * normalised to a 1080-px width. Example: d.x 100, scale 1, width 1080 gives 0.05.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // Get the focal delta directly from the detector
            PointF d = detector.getFocusDelta();

            // 上下滑动平移画面
            windowFocusY += d.y;

            // 左右滑动旋转画面
            float offset_angle = d.x * TOUCH_SCALE_FACTOR / mScaleFactorWidth * (1080f / viewWidth);
            speedStep = 0; // 拖动时使用最低速度档
            offset -= offset_angle;
            if (offset < 0)
                offset += 1f;
            else if (offset > 1)
                offset = offset % 1f;

            // A rightward drag (positive offset_angle) lowers the offset, matching RotateRight,
            // which lowers it in draw.
            if (offset_angle > 0)
                tmpFunc = Func.RotateRight;
            else if (offset_angle < 0)
                tmpFunc = Func.RotateLeft;

            // 同步偏移量到其他视图
            if (syncMoveCallback != null)
                syncMoveCallback.onSyncMoveOffset(PlaneView180Image.this, offset, 0f, Func.None);
            setTransformations();
            return true;
        }
    }

    @Override
    public void setViewConfig(String config) {
        // All nine keys must be present; a missing one throws NullPointerException after the
        // earlier fields were already set. Gson yields numbers as Double, which toString and
        // parseFloat convert back.
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> jsonMap = gson.fromJson(config, type);
        offset = Float.parseFloat(jsonMap.get("offS").toString());
        mScaleFactorWidth = Float.parseFloat(jsonMap.get("scaleW").toString());
        mScaleFactorHeight = Float.parseFloat(jsonMap.get("scaleH").toString());
        translateX = Float.parseFloat(jsonMap.get("tranX").toString());
        translateY = Float.parseFloat(jsonMap.get("tranY").toString());
        windowFocusX = Float.parseFloat(jsonMap.get("winFX").toString());
        windowFocusY = Float.parseFloat(jsonMap.get("winFY").toString());
        textureViewRatioX = Float.parseFloat(jsonMap.get("TVRX").toString());
        textureViewRatioY = Float.parseFloat(jsonMap.get("TVRY").toString());
        // translateX/Y are recomputed here from the focus and ratios and then clamped, so the
        // loaded translate values are overwritten.
        setTransformations();
    }

    @Override
    public String getViewConfig() {
        StringBuilder config = new StringBuilder();
        // The keys match those setViewConfig reads, so its output can be fed straight back.
        Map<String, Object> map = new HashMap<>();
        map.put("offS", offset);
        map.put("scaleW", mScaleFactorWidth);
        map.put("scaleH", mScaleFactorHeight);
        map.put("tranX", translateX);
        map.put("tranY", translateY);
        map.put("winFX", windowFocusX);
        map.put("winFY", windowFocusY);
        map.put("TVRX", textureViewRatioX);
        map.put("TVRY", textureViewRatioY);
        Gson gson = new Gson();
        config.append(gson.toJson(map));
        return config.toString();
    }
}
