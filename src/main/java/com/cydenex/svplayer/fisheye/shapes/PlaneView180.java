/*
 * Unwraps a circular YUV image into a flat strip on a quad that fills the viewport. The fragment
 * shader turns each texel's x into an angle and its y into a radius around the image centre,
 * samples the three planes there and converts the result to RGB. A rotation offset, kept in [0, 1]
 * as a fraction of a turn, shifts the angle. Dragging changes the offset directly, and a fast
 * fling sets a Func that draw() keeps applying every frame at one of three speeds. Pinching sets a
 * scale and pan held in an android.graphics.Matrix, which draw() converts into the shader's
 * transform each frame. The constructor needs a current GL context, setViewport must run before
 * draw, and the view state can be saved to and restored from JSON.
 */
package com.cydenex.svplayer.fisheye.shapes;

import android.content.Context;
import android.graphics.Matrix;
import android.opengl.GLES30;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydenex.svplayer.fisheye.Func;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.HashMap;
import java.util.Map;

public class PlaneView180 extends ObjectInterface {
    private final String TAG = "PlaneView180";

    /**
     * Passes texture coordinates through unchanged and moves each corner by u_TransformMatrix,
     * which carries only the pinch scale and pan built in calculateMatrix.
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

    /**
     * For each fragment, uv.x is shifted by u_Offset and wrapped, then becomes theta = 2π(uv.x −
     * 0.5), while uv.y becomes the radius 0.1 + 0.79·uv.y around the centre (0.5, 0.5). For
     * example, uv (0.75, 0.25) at offset 0 gives theta π/2 and r 0.2975, so it samples (0.5,
     * 0.7975). Y, U and V are each read from the red channel of a single-plane texture and
     * combined with the BT.601 limited-range coefficients.
     */
    private final String fragmentShaderCode =
        "precision highp float;" +
        "varying vec2 vTexCoord;" +
        "uniform float u_Offset;" +
        "uniform sampler2D yTexture;" +
        "uniform sampler2D uTexture;" +
        "uniform sampler2D vTexture;" +

        "void main()" +
        "{" +
            "vec2 uv = vTexCoord;" +
            "uv.x = mod(uv.x + u_Offset, 1.0);" +

            // calculate radius and angle
            "const float PI = 3.14159265;" +
            "float r = 0.1 + uv.y * 0.79;" +
            "float theta = 2.0 * PI * (uv.x - 0.5);" +

            // map polar coord to texture coord
            "vec2 newCoord = vec2(0.5, 0.5) + r * vec2(cos(theta), sin(theta));" +
            "newCoord = clamp(newCoord, 0.0, 1.0);" +

            // get Y,U,V
            "vec4 c = vec4((texture2D(yTexture, newCoord).r - 16./255.) * 1.164);" +
            "vec4 U = vec4(texture2D(uTexture, newCoord).r - 128./255.);" +
            "vec4 V = vec4(texture2D(vTexture, newCoord).r - 128./255.);" +

            // composition
            "c += V * vec4(1.596, -0.813, 0, 0);" +
            "c += U * vec4(0, -0.392, 2.017, 0);" +
            "c.a = 1.0;" +

            "gl_FragColor = c;" +
        "}";

    /**
     * Holds x, y, width and height for glViewport; draw indexes it directly, so setViewport must
     * be called first.
     */
    private int viewport[];
    /**
     * Pixel size of the view, used by the pan clamp and by the pixel-to-clip-space conversion;
     * both divide by it, so it must be non-zero before touch or draw.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int imgWidth = 0;
    private int imgHeight = 0;
    private int textureId;
    /**
     * Texture names for the Y, U and V planes, bound to units 0, 1 and 2 in draw.
     */
    private int yTexture, uTexture, vTexture;
    private int mProgram;
    /**
     * RotateLeft or RotateRight makes draw advance the offset every frame; a fling or setFunc sets
     * it, and a touch down clears it.
     */
    private Func mFunc = Func.None;
    private SyncMoveCallback syncMoveCallback = null;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private ShortBuffer indexBuffer;
    /**
     * Rotation as a fraction of a full turn, kept in [0, 1] and added to the shader's x before it
     * wraps.
     */
    private float offset = 0.0f;

    /**
     * True from the start of a pinch until the last finger lifts; while it is set, one-finger
     * events do not drag.
     */
    private boolean isScaled = false;

    private float[] transformMatrix = new float[16];
    /**
     * Quad covering all of clip space, with two floats per corner in the order bottom-left,
     * bottom-right, top-left, top-right.
     */
    private float vertices[] = {
        -1.0f, -1.0f,
         1.0f, -1.0f,
        -1.0f,  1.0f,
         1.0f,  1.0f
    };

    /**
     * Only x 0.5..1 and y 0..0.5 of the unwrap are used, so the width spans theta 0..π (half a
     * turn) and the height spans radius 0.1 at the bottom to 0.495 at the top.
     */
    private float texCoords[] = {
        0.5f, 0.0f,
        1.0f, 0.0f,
        0.5f, 0.5f,
        1.0f, 0.5f
    };

    /**
     * Two triangles, (0,1,2) and (1,3,2), that together cover the four corners.
     */
    private short indices[] = {0, 1, 2, 1, 3, 2};

    /**
     * Compiles and links the program and fills the buffers, so it must run on a thread with a
     * current GL context.
     */
    public PlaneView180(Context context) {
        int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode);

        mProgram = GLES30.glCreateProgram();
        GLES30.glAttachShader(mProgram, vertexShader);
        GLES30.glAttachShader(mProgram, fragmentShader);
        GLES30.glLinkProgram(mProgram);

        // Direct buffers in native order let GL read the data outside the Java heap; each float
        // takes 4 bytes.
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(vertices);
        // put leaves the position at the end, so it is rewound to 0 for GL to read from the first
        // element.
        vertexBuffer.position(0);

        texCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(texCoords);
        texCoordBuffer.position(0);

        // Each short index takes 2 bytes.
        indexBuffer = ByteBuffer.allocateDirect(indices.length * 2)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer()
                .put(indices);
        indexBuffer.position(0);

        android.opengl.Matrix.setIdentityM(transformMatrix, 0);

        // matrix is already non-null here even though it is declared further down, because field
        // initializers run before the constructor body.
        matrix.reset();
    }

    @Override
    public void setViewport(int[] viewport) {
        // Keeps the caller's array itself, so later changes to that array affect draw.
        this.viewport = viewport;
        // Resets the zoom; at scale 1 the pan range collapses to [0, 0], so the translation
        // becomes zero.
        resetTransformations();
    }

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
        this.mFunc = func;
    }

    @Override
    public void draw() {
        GLES30.glUseProgram(mProgram);
        GLES30.glViewport(viewport[0],viewport[1],viewport[2],viewport[3]);


        // A fling-set Func rotates by the step chosen in setMoveSpeed; for example, speedStep 1
        // adds 0.003 per frame, which is one full turn in about 333 frames.
        switch (mFunc) {
            case RotateLeft:
                offset += moveAngleSpeed[speedStep];
                break;
            case RotateRight:
                offset -= moveAngleSpeed[speedStep];
                break;
        }

        // Wraps the offset back into [0, 1]; a single +1.0 is enough for a negative value because
        // each per-frame step is at most 0.006.
        if (offset < 0) {
            offset += 1.0f;
        } else if (offset > 1.0f) {
            offset %= 1.0f;
        }

        // The transform is rebuilt every frame from matrix, so zoom and pan changes from touch
        // appear on the next draw.
        calculateMatrix();

        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, yTexture);
        // Each sampler uniform is given the unit index its plane was bound to just above.
        GLES30.glUniform1i(GLES30.glGetUniformLocation(mProgram,"yTexture"), 0);

        GLES30.glActiveTexture(GLES30.GL_TEXTURE1);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, uTexture);
        GLES30.glUniform1i(GLES30.glGetUniformLocation(mProgram,"uTexture"), 1);

        GLES30.glActiveTexture(GLES30.GL_TEXTURE2);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, vTexture);
        GLES30.glUniform1i(GLES30.glGetUniformLocation(mProgram,"vTexture"), 2);

        int aPositionLocation = GLES30.glGetAttribLocation(mProgram, "v_Position");
        GLES30.glEnableVertexAttribArray(aPositionLocation);
        // Stride 0 means tightly packed pairs of floats.
        GLES30.glVertexAttribPointer(aPositionLocation, 2, GLES30.GL_FLOAT, false, 0, vertexBuffer);

        int aTexCoordLocation = GLES30.glGetAttribLocation(mProgram, "a_TexCoord");
        GLES30.glEnableVertexAttribArray(aTexCoordLocation);
        GLES30.glVertexAttribPointer(aTexCoordLocation, 2, GLES30.GL_FLOAT, false, 0, texCoordBuffer);

        int uOffsetLocation = GLES30.glGetUniformLocation(mProgram, "u_Offset");
        GLES30.glUniform1f(uOffsetLocation, offset);

        int uTransformMatrixLocation = GLES30.glGetUniformLocation(mProgram, "u_TransformMatrix");
        GLES30.glUniformMatrix4fv(uTransformMatrixLocation, 1, false, transformMatrix, 0);

        // Indices come from the client-side index buffer, six shorts for two triangles.
        GLES30.glDrawElements(GLES30.GL_TRIANGLES, indices.length, GLES30.GL_UNSIGNED_SHORT, indexBuffer);

        // Turns the attribute arrays off again once the draw is done.
        GLES30.glDisableVertexAttribArray(aPositionLocation);
        GLES30.glDisableVertexAttribArray(aTexCoordLocation);
    }

    /**
     * Buffer.clear only resets position and limit; the contents stay and the buffers remain
     * usable.
     */
    @Override
    public void clearRef() {
        texCoordBuffer.clear();
        vertexBuffer.clear();
        indexBuffer.clear();
    }

    /**
     * matrix is only ever built from a scale followed by a translate, so its MSCALE and MTRANS
     * values describe it fully. The pixel translation is converted to clip space and placed at
     * column-major indices 12 and 13.
     */
    private void calculateMatrix() {
        float[] values = new float[9];
        matrix.getValues(values);
        // 提取缩放和位移值
        float scaleX = values[Matrix.MSCALE_X];
        float scaleY = values[Matrix.MSCALE_Y];
        float translateX = values[Matrix.MTRANS_X];
        float translateY = values[Matrix.MTRANS_Y];

        // 创建一个新的OpenGL变换矩阵
        float[] newMatrix = {
                scaleX, 0, 0, 0,
                0, scaleY, 0, 0,
                0, 0, 1, 0,
                normalizeTranslateX(translateX), normalizeTranslateY(translateY), 0, 1
        };

        // 设置变换矩阵
        android.opengl.Matrix.setIdentityM(transformMatrix, 0);
        // Multiplying identity by newMatrix yields newMatrix; the clone is passed as the left
        // operand because multiplyMM's result must not overlap its inputs.
        android.opengl.Matrix.multiplyMM(transformMatrix, 0, transformMatrix.clone(), 0, newMatrix, 0);
    }

    /**
     * Zoom factors, kept in [1, MAX_SCALE] by the pinch code, with width and height changed
     * together.
     */
    private float mScaleFactorWidth = 1;
    private float mScaleFactorHeight = 1;
    /**
     * Pixel point in the view that the pinch keeps fixed; it starts as the pinch midpoint and is
     * moved by vertical drags.
     */
    private float windowFocusX = 0;
    private float windowFocusY = 0;
    private float translateX = 0;
    private float translateY = 0;
    /**
     * Fraction of the scaled image lying under the focus, captured when a pinch starts.
     */
    private float textureViewRatioX = 0;
    private float textureViewRatioY = 0;
    private float lastDis = 0;
    private boolean isScaleBegin = false;
    /**
     * Offset per pixel of drag at a 1080 px view width and scale 1.
     */
    private final float TOUCH_SCALE_FACTOR = 0.0005f;
    private float MAX_SCALE = 5f;
    private Matrix matrix = new Matrix();
    /**
     * setTransformations builds a fresh transform here and then copies it into matrix.
     */
    private Matrix tmpMatrix = new Matrix();

    /**
     * Places the image so the focus stays over the same image point, clamped so the image always
     * covers the view. Example: viewWidth 1000, scale 2, ratio 0.5 and focus 500 give width 1000
     * and translate −500, within [−1000, 0]; focus 1600 would give 600, clamped to 0 with the
     * focus reset to 1000.
     */
    private float getTranslateX(float width) {
        translateX = windowFocusX - width;
        float mMaxTransX = viewWidth * (1 - mScaleFactorWidth);
        if (translateX < mMaxTransX) {
            translateX = mMaxTransX;
            windowFocusX = translateX + width;
        }
        if (translateX > 0) {
            translateX = 0f;
            windowFocusX = translateX + width;
        }
        return translateX;
    }

    /**
     * Same as getTranslateX, along the vertical axis.
     */
    private float getTranslateY(float height) {
        translateY = windowFocusY - height;
        float mMaxTransY = viewHeight * (1 - mScaleFactorHeight);
        if (translateY < mMaxTransY) {
            translateY = mMaxTransY;
            windowFocusY = translateY + height;
        }
        if (translateY > 0) {
            translateY = 0.0f;
            windowFocusY = translateY + height;
        }
        return translateY;
    }

    /**
     * Both branches equal 2t/w − 1, and the scale is then added so the quad's edge lines up. With
     * scale 2, t 0 gives 1, so the quad spans −1..3 and its left edge sits at the screen's left; t
     * −w gives −1, so the quad spans −3..1.
     */
    private float normalizeTranslateX(float transX) {
        float normalizedTransX;
        if (transX < viewWidth / 2.0f) {
            normalizedTransX = -1.0f + transX / (viewWidth / 2.0f);
        } else {
            normalizedTransX = (transX - viewWidth / 2.0f) / (viewWidth / 2.0f);
        }
        return normalizedTransX + mScaleFactorWidth;
    }

    /**
     * Mirrors normalizeTranslateX with y flipped, since screen y grows downward: 1 − 2t/h − scale.
     * With scale 2 and t 0 this gives −1, so the quad spans −3..1 and its top is at the screen
     * top.
     */
    private float normalizeTranslateY(float transY) {
        float normalizedTransY;
        if (transY < viewHeight / 2.0f) {
            normalizedTransY = 1.0f - transY / (viewHeight / 2.0f);
        } else {
            normalizedTransY = -(transY - viewHeight / 2.0f) / (viewHeight / 2.0f);
        }
        return normalizedTransY - mScaleFactorHeight;
    }

    /**
     * width and height are the pixel distance from the image's left or top edge to the focus point
     * at the current zoom; scaling happens about the origin before the shift.
     */
    private void setTransformations() {
        float width = viewWidth * mScaleFactorWidth * textureViewRatioX;
        float height = viewHeight * mScaleFactorHeight * textureViewRatioY;

        tmpMatrix.reset();
        tmpMatrix.preScale(mScaleFactorWidth, mScaleFactorHeight);
        tmpMatrix.postTranslate(getTranslateX(width), getTranslateY(height));
        matrix.set(tmpMatrix);
    }

    /**
     * The ratios are not reset, but at scale 1 the clamp forces the translation to 0 anyway.
     */
    private void resetTransformations() {
        mScaleFactorHeight = 1f;
        mScaleFactorWidth = 1f;
        translateX = 0f;
        translateY = 0f;
        setTransformations();
    }

    /**
     * Reads pointers 0 and 1, so callers check pointerCount >= 2 first.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private float mPreviousX;
    private float mPreviousY;
    private int speedStep = 0;
    /**
     * Per-frame offset steps for fling rotation, indexed by speedStep.
     */
    private float[] moveAngleSpeed = {0.001f, 0.003f, 0.006f};
    /**
     * Direction of the latest drag, applied when a fling ends the gesture.
     */
    private Func tmpFunc = Func.None;

    @Override
    public void onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        int pointerIndex = event.getActionIndex();
        final float x = event.getX();
        final float y = event.getY();
        int pointerId = event.getPointerId(pointerIndex);

        // Clears isScaled when the last finger lifts, so the next one-finger gesture drags again;
        // until then, one-finger events go to the else branch, where every case needs two
        // pointers.
        if (pointerCount == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isScaled = false;
                    break;
            }
        }

        if (pointerCount == 1 && !isScaled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }

                    // A jump over 100 px on either axis is treated as a break in the gesture: only
                    // the previous point is updated.
                    float dx = x - mPreviousX;
                    float dy = y - mPreviousY;

                    // 设定偏移数值
                    if (Math.abs(dx) > 100 || Math.abs(dy) > 100) {
                        mPreviousX = x;
                        mPreviousY = y;
                        return;
                    }
                    speedStep = 0;
                    // This local shadows the field. For example, viewWidth 1080, scale 1 and dx
                    // 100 give 0.05, so the view turns by a twentieth of a turn; zooming in slows
                    // the rotation proportionally.
                    float offset = dx * TOUCH_SCALE_FACTOR / mScaleFactorWidth * (1080.0f / viewWidth);
                    this.offset -= offset;
                    if (this.offset < 0) {
                        this.offset += 1.0f;
                    } else if (this.offset > 1.0f) {
                        this.offset %= 1.0f;
                    }

                    // A rightward drag (positive) records RotateRight, and draw also subtracts for
                    // RotateRight, so a fling continues in the drag's direction.
                    if (offset > 0) {
                        tmpFunc = Func.RotateRight;
                    } else if (offset < 0) {
                        tmpFunc = Func.RotateLeft;
                    }

                    if (syncMoveCallback != null) {
                        // Sends the new offset to the peer with speed 0 and no Func.
                        syncMoveCallback.onSyncMoveOffset(this,this.offset,0.0f,Func.None);
                    }

                    // Vertical drags move the focus, and setTransformations shifts translateY by
                    // dy within the clamp; at scale 1 the range is [0, 0], so vertical dragging
                    // has an effect only when zoomed.
                    windowFocusY += dy;

                    setTransformations();
                    mPreviousX = x;
                    mPreviousY = y;
                    break;
                // A new touch stops any running fling rotation and tells the peer to stop too.
                case MotionEvent.ACTION_DOWN:
                    mPreviousX = x;
                    mPreviousY = y;
                    if (velocityTracker == null) {
                        // 初始化 VelocityTracker 开始记录滑动数据
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                    velocityTracker.addMovement(event);
                    setFunc(Func.None);
                    if (syncMoveCallback != null) {
                        syncMoveCallback.onSyncMoveOffset(this,this.offset,0.0f,Func.None);
                    }
                    break;
                // speed is |vx|; for example, 2000 px/s selects speedStep 1, and being above 500
                // it also starts rotation in the last drag's direction.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                        // 计算速度，参数1000表示返回像素/秒
                        velocityTracker.computeCurrentVelocity(1000);
                        // 获取速度
                        float velocityX = velocityTracker.getXVelocity(pointerId);
                        // 获取速度
                        float speed = (float) Math.sqrt(velocityX*velocityX);
                        setMoveSpeed(speed);
                        if (speed > 500) {
                            setFunc(tmpFunc);
                            if (syncMoveCallback != null) {
                                syncMoveCallback.onSyncMoveOffset(this,this.offset,speed,tmpFunc);
                            }
                            tmpFunc = Func.None;
                        }
                    }
                    if (velocityTracker != null) {
                        // 释放 VelocityTracker 资源
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }
            mPreviousX = x;
            mPreviousY = y;
        } else {
            // Masked because POINTER_DOWN and POINTER_UP carry the pointer index in their high
            // bits.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The first two-finger event records the start distance, the midpoint and the
                    // image ratio under it, then falls into MOVE, where the scale factor is 1.
                    if (pointerCount >= 2 && !isScaleBegin) {
                        isScaleBegin = true;
                        isScaled = true;
                        lastDis = spacing(event);
                        windowFocusX = (event.getX(1) + event.getX(0)) / 2;
                        windowFocusY = (event.getY(1) + event.getY(0)) / 2;
                        textureViewRatioX = (windowFocusX - translateX) / (viewWidth * mScaleFactorWidth);
                        textureViewRatioY = (windowFocusY - translateY) / (viewHeight * mScaleFactorHeight);
                    }
                case MotionEvent.ACTION_MOVE:
                    if (pointerCount >= 2 && isScaleBegin) {
                        float dis = spacing(event);
                        // For example, fingers moving from 200 to 220 px apart give a factor of
                        // 1.1, turning scale 2 into 2.2.
                        float scaleFactor = dis / lastDis;
                        float tempFactorWidth = scaleFactor * mScaleFactorWidth;
                        lastDis = dis;
                        // A step that would exceed MAX_SCALE is dropped, but lastDis has already
                        // advanced, so the next step is measured from here.
                        if (tempFactorWidth > MAX_SCALE) {
                            break;
                        }
                        mScaleFactorWidth = tempFactorWidth;
                        mScaleFactorWidth = Math.max(1f, Math.min(mScaleFactorWidth, MAX_SCALE));
                        mScaleFactorHeight *= scaleFactor;
                        mScaleFactorHeight = Math.max(1f, Math.min(mScaleFactorHeight, MAX_SCALE));
                        setTransformations();
                    }
                    break;
                // CANCEL falls through to the UP reset below.
                case MotionEvent.ACTION_CANCEL:
                    isScaled = false;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Any finger lifting ends the pinch; the remaining finger is ignored until
                    // isScaled is cleared.
                    isScaleBegin = false;
                    lastDis = 0;
                    break;
            }
        }
    }

    @Override
    public void setMoveSpeed(float pxSpeed) {
        // Maps fling speed in px/s to a step: below 1500 gives 0, below 3500 gives 1, otherwise 2.
        if (pxSpeed < 1500) {
            speedStep = 0;
        } else if (pxSpeed < 3500) {
            speedStep = 1;
        } else {
            speedStep = 2;
        }
    }

    private VelocityTracker velocityTracker = null;

    @Override
    public void setYUVTextures(int yTexture,int uTexture,int vTexture) {
        this.yTexture = yTexture;
        this.uTexture = uTexture;
        this.vTexture = vTexture;
    }

    /**
     * Wraps into [0, 1]; for example, −0.25 becomes 0.75 and 1.5 becomes 0.5.
     */
    @Override
    public void setOffset(float offset) {
        this.offset = offset;
        if (this.offset < 0) {
            this.offset += 1.0f;
        } else if (this.offset > 1.0f) {
            this.offset %= 1.0f;
        }
    }

    @Override
    public Func getFunc() {
        return mFunc;
    }

    @Override
    public void setViewConfig(String config) {
        Gson gson = new Gson();
        // Gson reads the numbers as Double into the Object map, hence toString and parseFloat
        // below; all nine keys must be present, or get returns null and toString throws.
        Map<String, Object> propertyMap = gson.fromJson(config, new TypeToken<Map<String, Object>>() {}.getType());

        offset = Float.parseFloat(propertyMap.get("offS").toString());
        mScaleFactorWidth = Float.parseFloat(propertyMap.get("scaleW").toString());
        mScaleFactorHeight = Float.parseFloat(propertyMap.get("scaleH").toString());
        translateX = Float.parseFloat(propertyMap.get("tranX").toString());
        translateY = Float.parseFloat(propertyMap.get("tranY").toString());
        windowFocusX = Float.parseFloat(propertyMap.get("winFX").toString());
        windowFocusY = Float.parseFloat(propertyMap.get("winFY").toString());
        textureViewRatioX = Float.parseFloat(propertyMap.get("TVRX").toString());
        textureViewRatioY = Float.parseFloat(propertyMap.get("TVRY").toString());

        // Recomputes translateX and translateY from the focus and ratios with clamping,
        // overwriting the restored tranX and tranY; viewWidth and viewHeight must already be set.
        setTransformations();
    }

    @Override
    public String getViewConfig() {
        // Uses the same nine keys that setViewConfig reads back.
        Map<String, Object> propertyObject = new HashMap<>();
        propertyObject.put("offS",offset);
        propertyObject.put("scaleW",mScaleFactorWidth);
        propertyObject.put("scaleH",mScaleFactorHeight);
        propertyObject.put("tranX",translateX);
        propertyObject.put("tranY",translateY);
        propertyObject.put("winFX",windowFocusX);
        propertyObject.put("winFY",windowFocusY);
        propertyObject.put("TVRX",textureViewRatioX);
        propertyObject.put("TVRY",textureViewRatioY);
        Gson gson = new Gson();
        return gson.toJson(propertyObject);
    }
}
