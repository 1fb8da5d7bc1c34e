/*
 * Renders an external OES video texture onto a full-screen quad through a letterboxed GL viewport,
 * and lets two-finger pinches and the drags reported by MoveGestureDetector zoom and pan it. The
 * fragment shader bends the sampled coordinates radially around the quad centre, while the texture
 * coordinates pick a horizontal strip whose height is set by adjustY. Touch input updates the
 * scale factors, the focus point and the translations; setTransformations turns these into an
 * android.graphics.Matrix, and each draw converts that matrix to a clip-space transform through
 * calculateMatrix. calcViewports, and its inline copy in onTouchEvent, sizes and centres the
 * viewport from the view size, the target aspect and the zoom; until setWidthHeight runs, the view
 * size is 0 and the viewport is empty. getViewConfig and setViewConfig save and restore the pan
 * and zoom state as JSON.
 */
package com.cydenex.svplayer.fisheye.shapes;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydenex.svplayer.Zoom.MoveGestureDetector;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the GL program, the quad buffers and the zoom and pan state; the constructor and draw
 * issue GLES30 calls, so both need an OpenGL ES context current on the calling thread.
 */
public class WallModeImage extends ObjectInterface{
    private final String TAG = "WallModeImage";

    /**
     * Handle of the linked shader program, created in the constructor and bound at the start of
     * each draw.
     */
    private int mProgram;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private ShortBuffer indexBuffer;
    /**
     * Stored by setViewport, which also resets zoom and pan.
     */
    private int[] viewport;

    /**
     * Name of an external OES texture, set through setImageId and bound to unit 0 in draw.
     */
    private int textureId;
    /**
     * Multiplies each corner by u_TransformMatrix for zoom and pan, and flips texture y, so a
     * strip bottom of 0.1 is sampled at 0.9.
     */
    private final String vertexShaderCode =
            "attribute vec4 v_Position;" +
                    "attribute vec2 a_TexCoord;" +
                    "uniform mat4 u_TransformMatrix;" +
                    "varying vec2 vTexCoord;" +
                    "void main() {" +
                    "    vec4 zoomedPos = u_TransformMatrix * v_Position;" +
                    "    gl_Position = zoomedPos;" +
                    "    vTexCoord = vec2(a_TexCoord.x, 1.0 - a_TexCoord.y);" +
                    "}";

    /**
     * Remaps each fragment radially: with r the distance of vTexCoord from the centre, phi is r *
     * 300 * 0.5 * pi / 180, about 2.618 * r radians, and the sample lies sin(phi) along the same
     * direction, scaled by 0.5 around 0.5. For r = 0.5 straight right, phi is about 1.309, sin is
     * about 0.966 and newUV.x is about 0.983; results outside 0..1 give transparent black.
     */
    private final String fragmentShaderCode =  "#extension GL_OES_EGL_image_external : require\n" +
            "precision highp float;" +
            "varying vec2 vTexCoord;" +
            "uniform samplerExternalOES uTexture;" +
            "void main()" +
            "{" +
            "highp vec4 texel0;" +
            "float aperture = 300.0;\n" +
            "vec2 center = vec2(0.5, 0.5);\n" +
            "vec2 uv = vTexCoord - center;\n" +
            "float r = length(uv);\n" +
            "float theta = atan(uv.y, uv.x);\n" +
            "float phi = r * aperture * 0.5 * 3.14159 / 180.0;\n" +
            "vec3 sphericalCoord = vec3(\n" +
            "    sin(phi) * cos(theta),\n" +
            "    sin(phi) * sin(theta),\n" +
            "    cos(phi)\n" +
            ");\n" +
            "vec2 newUV = sphericalCoord.xy * 0.5 + 0.5;" +
            "if (newUV.x < 0.0 || newUV.y < 0.0 || newUV.x > 1.0 || newUV.y > 1.0) {\n" +
            "    gl_FragColor = vec4(0.0);\n" +  // 超出范围设置为透明
            "} else {\n" +
            "    gl_FragColor = texture2D(uTexture, newUV);\n" +
            "}" +
            "}";

    /**
     * View size in pixels from setWidthHeight; it is 0 until then, which leaves the computed
     * viewport empty.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int imgWidth = 0;
    private int imgHeight = 0;
    /**
     * Column-major 4x4 clip-space matrix that calculateMatrix rebuilds on each draw and uploads as
     * u_TransformMatrix.
     */
    private float[] transformMatrix = new float[16];

    /**
     * Lower edge of the sampled strip before adjustY; outside convert mode the strip is 0.56 high,
     * so it covers 0.1 to 0.66 when adjustY is 0.
     */
    private final float DEFAULT_BOTTOM = 0.1f;
    /**
     * Set only by setConvertMode and not cleared in this class; it makes draw use the fixed strip
     * 0.08 to 0.795 instead of the one driven by adjustY.
     */
    private boolean isConvertMode = false;
    /**
     * Clip-space corners in bottom-left, bottom-right, top-left, top-right order, two floats each;
     * the index list depends on this order.
     */
    private float[] vertices = {
            - 1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f
    };

    /**
     * Per-corner texture coordinates in the same order as vertices; x is inset to 0.007..0.993,
     * and the y values at the odd indices are rewritten on every draw.
     */
    private float[] texCoords = {
            0.007f, DEFAULT_BOTTOM,
            0.993f, DEFAULT_BOTTOM,
            0.007f, DEFAULT_BOTTOM + 0.56f,
            0.993f, DEFAULT_BOTTOM + 0.56f
    };

    /**
     * Two triangles, 0-1-2 and 1-3-2, that share the 1-2 diagonal and together cover the quad.
     */
    private short[] indices = {
            0, 1, 2,
            1, 3, 2
    };


    /**
     * Vertical shift of the sampled strip, moved by vertical drags that the pan limits stop;
     * onMove keeps it in -0.025..0.17, and at 0.17 the strip spans 0.27 to 0.83.
     */
    private float adjustY = 0f;

    /**
     * Bottom-left corner of the centred viewport in pixels; xOffset turns negative once the zoomed
     * box is wider than the view, and its magnitude then bounds viewportTransX.
     */
    private int xOffset;
    private int yOffset;
    /**
     * Viewport size in pixels: the target-aspect box that fits the view, multiplied by the zoom
     * factor.
     */
    private float adjustedWidth;
    private float adjustedHeight;
    /**
     * Extra horizontal viewport shift that draw adds, kept within plus or minus the magnitude of
     * xOffset and reset to 0 when the width scale returns to 1.
     */
    private float viewportTransX = 0f;
    private float viewportTransY = 0f;
    private float viewAspect = 1.0f;    // 更新为视口的宽高比
    /**
     * Aspect the viewport box keeps; setConvertMode replaces it with 1.379021.
     */
    private float targetAspect = 1.77777778f;  // 16:9 目标宽高比

    // scale to fit view
    private android.graphics.Matrix matrix = new android.graphics.Matrix();
    /**
     * matrix holds the pixel-space scale and translation that calculateMatrix reads; tmpMatrix is
     * scratch space where setTransformations builds the next value before copying it into matrix.
     */
    private android.graphics.Matrix tmpMatrix = new android.graphics.Matrix();

    /**
     * Zoom factors that pinches hold between 1 and MAX_SCALE; the width factor also drives the
     * viewport zoom factor, the adjustY step and the normalised X offset.
     */
    private float mScaleFactorHeight = 1.0f;
    private float mScaleFactorWidth = 1.0f;
    /**
     * Focus point in view pixels under which the anchored content point should stay; getTranslateX
     * and getTranslateY pull it back when a translation hits its limit.
     */
    private float windowFocusX = 0.0f;
    private float windowFocusY = 0.0f;
    /**
     * Pixel offset of the scaled content, clamped to [(1 - scale) * view size, 0] so the scaled
     * content still covers the view.
     */
    private float translateX = 0.0f;
    private float translateY = 0.0f;
    /**
     * Fractions of the scaled content width and height that lie under the focus when a pinch
     * anchors it; setTransformations multiplies them back out to place that point.
     */
    private float textureViewRatioX = 0.0f;
    private float textureViewRatioY = 0.0f;
    /**
     * Finger spacing from the previous pinch event, used as the divisor for the next scale step.
     */
    private float lastDis = 0f;
    /**
     * isScaleBegin marks an active pinch and makes onMove ignore drags; isSecondScale records that
     * the focus and ratios were re-anchored once during this pinch.
     */
    private boolean isScaleBegin = false;
    private boolean isSecondScale = false;
    /**
     * Converts vertical drag pixels into adjustY: at width scale 1 and view height 1080, a
     * 100-pixel drag shifts the strip by 0.05.
     */
    private final float TOUCH_SCALE_FACTOR = 0.0005f;  // Touch factor for video move;
    /**
     * Upper bound for both scale factors; with it the viewport zoom factor runs from 1 at scale 1
     * to 2 at scale 6.
     */
    private float MAX_SCALE = 6.0f;  // maximum scale factor

    private MoveGestureDetector moveDetector;

    /**
     * Compiles and links the shaders, then copies the quad arrays into direct buffers in native
     * byte order, because glVertexAttribPointer and glDrawElements read them from client memory;
     * each buffer is rewound to position 0 because put leaves it at the end.
     */
    public WallModeImage(Context con)
    {
        moveDetector = new MoveGestureDetector(con, new MoveListener());
        int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode);

        mProgram = GLES30.glCreateProgram();
        GLES30.glAttachShader(mProgram, vertexShader);
        GLES30.glAttachShader(mProgram, fragmentShader);
        GLES30.glLinkProgram(mProgram);

        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(vertices);
        vertexBuffer.position(0);

        texCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(texCoords);
        texCoordBuffer.position(0);

        indexBuffer = ByteBuffer.allocateDirect(indices.length * 2)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer()
                .put(indices);
        indexBuffer.position(0);

        android.opengl.Matrix.setIdentityM(transformMatrix, 0);
        matrix.reset();
    }

    @Override
    public void setConvertMode(){
        isConvertMode = true;
        // 转换模式下的目标宽高比
        float squareAspect = 1.379021f;
        this.targetAspect = squareAspect;
        calcViewports();
    }

    @Override
    public void setViewport(int[] vp){
        this.viewport = vp;
        resetTransformations();
    }

    private int loadShader(int type, String shaderCode) {
        int shader = GLES30.glCreateShader(type);
        GLES30.glShaderSource(shader, shaderCode);
        GLES30.glCompileShader(shader);
        return shader;
    }

    @Override
    public void setImgWidthHeight(int w, int h){
        this.imgWidth = w;
        this.imgHeight = h;
    }

    @Override
    public void setWidthHeight(int w, int h){
        this.viewWidth = w;
        this.viewHeight = h;
        this.viewAspect = (float) w / h;  // 更新视口宽高比

        calcViewports();
    }

    /**
     * Fits a targetAspect box into the view, enlarges it by zoomFactor and centres it. Example: a
     * 2400x1080 view at scale 1 with 16:9 is wider than the target, so the box is 1920x1080 with
     * xOffset 240 and yOffset 0.
     */
    private void calcViewports()
    {
        float zoomIn = 100;
        // Maps the width scale 1..MAX_SCALE linearly onto 1..2; scale 3.5 gives 2.5 / 5 + 1 = 1.5,
        // which makes the box above 2880x1620 with xOffset -240 and yOffset -270.
        float zoomFactor = (mScaleFactorWidth - 1.0f) / (MAX_SCALE - 1.0f) * zoomIn / 100.0f + 1.0f;

        //calculate viewport
        if (viewAspect > targetAspect) {
            // 视图更宽，缩放宽度以适应
            this.adjustedHeight = this.viewHeight * zoomFactor;
            this.adjustedWidth = (int)((float)viewHeight * targetAspect * zoomFactor);
        } else {
            // 视图更高，缩放高度以适应
            this.adjustedWidth = this.viewWidth * zoomFactor;
            this.adjustedHeight = (int)((float)viewWidth / targetAspect * zoomFactor);
        }

        // 计算偏移以确保视图居中
        this.xOffset = (this.viewWidth - (int)this.adjustedWidth) / 2;
        this.yOffset = (this.viewHeight - (int)this.adjustedHeight) / 2;
    }

    @Override
    public void setImageId(int id){
        this.textureId = id;
    }

    @Override
    public void draw(){
        GLES30.glUseProgram(mProgram);
        {

            // 设置视口以匹配视频选区，并确保其居中和比例正确
            GLES30.glViewport(xOffset + (int)viewportTransX, yOffset + (int)viewportTransY, (int)adjustedWidth, (int)adjustedHeight);


            calculateMatrix();

            // 设置 fragment shader 的纹理
            int textureHandle = GLES30.glGetUniformLocation(mProgram, "uTexture");
            GLES30.glActiveTexture(GLES30.GL_TEXTURE0);

            // Binds to the external-image target because the shader samples through
            // samplerExternalOES.
            GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);

            GLES30.glUniform1i(textureHandle, 0);

            // 设置顶点位置属性
            int positionHandle = GLES30.glGetAttribLocation(mProgram, "v_Position");
            GLES30.glEnableVertexAttribArray(positionHandle);
            // Two floats per vertex, tightly packed with a stride of 0.
            GLES30.glVertexAttribPointer(positionHandle, 2, GLES30.GL_FLOAT, false, 0, vertexBuffer);

            // 设置纹理坐标属性
            int texCoordHandle = GLES30.glGetAttribLocation(mProgram, "a_TexCoord");
            GLES30.glEnableVertexAttribArray(texCoordHandle);

            // Only the y values at the odd indices change; absolute put leaves the buffer position
            // at 0, so glVertexAttribPointer still reads from the first vertex.
            if(isConvertMode) {
                // Fixed strip from 0.08 to 0.795, unaffected by adjustY.
                texCoordBuffer.put(1, 0.08f + 0.0f);
                texCoordBuffer.put(3, 0.08f + 0.0f);
                texCoordBuffer.put(5, 0.795f + 0.0f);
                texCoordBuffer.put(7, 0.795f + 0.0f);
            }else{
                // Strip 0.56 high shifted by adjustY; with adjustY at -0.025 it spans 0.075 to
                // 0.635.
                texCoordBuffer.put(1, DEFAULT_BOTTOM + adjustY);
                texCoordBuffer.put(3, DEFAULT_BOTTOM + adjustY);
                texCoordBuffer.put(5, DEFAULT_BOTTOM + adjustY + 0.56f);
                texCoordBuffer.put(7, DEFAULT_BOTTOM + adjustY + 0.56f);
            }
            GLES30.glVertexAttribPointer(texCoordHandle, 2, GLES30.GL_FLOAT, false, 0, texCoordBuffer);


            int transformMatrixHandle = GLES30.glGetUniformLocation(mProgram, "u_TransformMatrix");
            // Transpose stays false; the array is already column-major, with the clip-space offset
            // in elements 12 and 13.
            GLES30.glUniformMatrix4fv(transformMatrixHandle, 1, false, transformMatrix, 0);  // 使用 transformMatrix


            // 绘制纹理
            GLES30.glDrawElements(GLES30.GL_TRIANGLES, indices.length, GLES30.GL_UNSIGNED_SHORT, indexBuffer);


            // 禁用顶点属性数组
            GLES30.glDisableVertexAttribArray(positionHandle);
            GLES30.glDisableVertexAttribArray(texCoordHandle);
        }
    }

    @Override
    public void clearRef(){
        texCoordBuffer.clear();     //Change this buffer's position and mark.
        vertexBuffer.clear();       //Change this buffer's position and mark.
        indexBuffer.clear();        //Change this buffer's position and mark.
    }

    /**
     * Turns the pixel-space matrix into clip space: the scale passes through, and each translation
     * goes through a normalise helper. At scale 1 with no translation, X gives -1 + 0 + 1 = 0 and
     * Y gives 1 - 0 - 1 = 0, so the quad stays in place.
     */
    private void calculateMatrix(){

        float[] values = new float[9];
        matrix.getValues(values);

        float scaleX = values[android.graphics.Matrix.MSCALE_X];
        float scaleY = values[android.graphics.Matrix.MSCALE_Y];
        float translationX = values[android.graphics.Matrix.MTRANS_X];
        float translationY = values[android.graphics.Matrix.MTRANS_Y];

        float[] transformMatrixZoom = new float[]{
                scaleX, 0, 0, 0,
                0, scaleY, 0, 0,
                0, 0, 1, 0,
                normalizeTranslateX(translationX), normalizeTranslateY(translationY), 0, 1
        };

        android.opengl.Matrix.setIdentityM(transformMatrix, 0);
        // Multiplying the fresh identity by transformMatrixZoom leaves transformMatrix equal to
        // transformMatrixZoom; the left operand is a clone because multiplyMM's result must not
        // share an array with its inputs.
        android.opengl.Matrix.multiplyMM(transformMatrix, 0, transformMatrix.clone(), 0, transformMatrixZoom, 0);

    }

    /**
     * Places the content so that the point width pixels into it sits under windowFocusX, then
     * clamps to [(1 - scale) * viewWidth, 0] and moves the focus to match. Example: viewWidth
     * 1000, scale 2, focus 500 and width 1000 give -500, inside the range [-1000, 0].
     */
    private float getTranslateX(float width)
    {
        //Get X offset
        this.translateX = windowFocusX - width;
        float minX = (1.0f - mScaleFactorWidth) * viewWidth;
        if (this.translateX < minX) {
            this.translateX = minX;
            this.windowFocusX = this.translateX + width;
        }
        if (this.translateX > 0) {
            this.translateX = 0;
            this.windowFocusX = this.translateX + width;
        }
        return this.translateX;
    }

    /**
     * Same rule vertically; at scale 1 the range is just 0, so any vertical offset is clamped and
     * windowFocusY is pulled back, which onMove detects.
     */
    private float getTranslateY(float height)
    {
        //Get Y offset
        this.translateY = this.windowFocusY - height;
        float minY = (1.0f - mScaleFactorHeight) * viewHeight;
        if (this.translateY < minY) {
            this.translateY = minY;
            this.windowFocusY = this.translateY + height;
        }
        if (this.translateY > 0) {
            this.translateY = 0;
            this.windowFocusY = this.translateY + height;
        }
        return this.translateY;
    }

    /**
     * Both branches reduce to 2 * t / viewWidth - 1; adding the width scale makes a centred zoom
     * come out at 0. Example: scale 2 with t = -viewWidth / 2 gives -2 + 2 = 0, while t at its
     * limit of -viewWidth gives -1, which shows the right half.
     */
    private float normalizeTranslateX(float translation) {
        float normalized;
        if (translation < viewWidth / 2.0f) {
            normalized = -1.0f + (translation / (viewWidth / 2.0f));
        } else {
            normalized = (translation - (viewWidth / 2.0f)) / (viewWidth / 2.0f);
        }
        return normalized + mScaleFactorWidth;
    }

    /**
     * Both branches reduce to 1 - 2 * t / viewHeight, flipped because screen y grows downward
     * while clip y grows upward; subtracting the height scale gives 0 at scale 1 with t = 0.
     */
    private float normalizeTranslateY(float translation) {
        float normalized;
        if (translation < viewHeight / 2.0f) {
            normalized = 1.0f - (translation / (viewHeight / 2.0f));
        } else {
            normalized = -(translation - (viewHeight / 2.0f)) / (viewHeight / 2.0f);
        }
        return normalized - mScaleFactorHeight;
    }

    private void setTransformations()
    {
        float width = viewWidth * mScaleFactorWidth * textureViewRatioX;
        float height = viewHeight * mScaleFactorHeight * textureViewRatioY;

        tmpMatrix.reset();
        tmpMatrix.preScale(mScaleFactorWidth, mScaleFactorHeight);
        // getTranslateX and getTranslateY also rewrite translateX and translateY, and may move
        // windowFocusX and windowFocusY.
        tmpMatrix.postTranslate(getTranslateX(width), getTranslateY(height));
        this.matrix.set(tmpMatrix);
    }

    /**
     * Keeps windowFocus, the ratios and adjustY, but at scale 1 the clamps force both translations
     * to 0, so matrix becomes the identity.
     */
    private void resetTransformations(){
        mScaleFactorWidth = 1.0f;
        mScaleFactorHeight = 1.0f;
        viewportTransX = 0f;
        translateX = 0.0f;
        translateY = 0.0f;
        calcViewports();
        setTransformations();
    }

    /**
     * Euclidean distance between pointers 0 and 1; its only caller runs it when exactly two
     * pointers are down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }
    @Override
    public void onTouchEvent(MotionEvent event){
        // Handle pinch (scaling) and pan (translation) gestures
        if (event.getPointerCount() == 2) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // Lifting either finger ends the pinch, so the next two-finger touch starts with a
                // fresh anchor.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    this.isScaleBegin = false;
                    this.isSecondScale = false;
                    this.lastDis = 0f;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_DOWN:
                    // Anchors a pinch by recording the spacing and the midpoint focus, then falls
                    // through into the move case, where the unchanged spacing gives a scale step
                    // of 1.
                    if (!this.isScaleBegin) {
                        this.isScaleBegin = true;
                        this.isSecondScale = false;
                        this.lastDis = spacing(event);
                        this.windowFocusX = (event.getX(1) + event.getX(0)) / 2.0f;
                        this.windowFocusY = (event.getY(1) + event.getY(0)) / 2.0f;

                        // map the focus from the letterboxed viewport onto the full view width
                        if (mScaleFactorWidth == 1.0f && viewAspect > targetAspect) {
                            if (windowFocusX < xOffset) {
                                windowFocusX = 0;
                            } else if (windowFocusX > (xOffset + adjustedWidth)) {
                                windowFocusX = viewWidth;
                            } else {
                                windowFocusX = ((windowFocusX - xOffset) / adjustedWidth) * viewWidth;
                            }
                        }

                        this.textureViewRatioX = (windowFocusX - translateX) / (viewWidth * mScaleFactorWidth);
                        this.textureViewRatioY = (windowFocusY - translateY) / (viewHeight * mScaleFactorHeight);
                    }
                case MotionEvent.ACTION_MOVE:
                    if (isScaleBegin) {
                        float dis = spacing(event);
                        // Ratio of this spacing to the previous one, so successive steps multiply
                        // into the total zoom.
                        float scale = dis / lastDis;
                        float scaleTemp = mScaleFactorWidth * scale;
                        lastDis = dis;
                        if (scaleTemp > MAX_SCALE) {
                            scaleTemp = MAX_SCALE;
                        }

                        // Update mScaleFactor
                        mScaleFactorWidth = scaleTemp;

                        // monitor mScaleFactor
                        mScaleFactorWidth = Math.max(1.0f, Math.min(mScaleFactorWidth, MAX_SCALE));
                        // Both factors are held to 1..MAX_SCALE, so pinching in stops at 1 rather
                        // than shrinking the image below the view.
                        mScaleFactorHeight = Math.max(1.0f, Math.min(mScaleFactorHeight * scale, MAX_SCALE));

                        // Back at scale 1, the viewport pan is dropped so the box is centred
                        // again.
                        if(mScaleFactorWidth == 1.0f) viewportTransX = 0;

                        // Repeats calcViewports so the viewport grows with the new zoom before the
                        // pan limits are recomputed.
                        float zoomIn = 100;

                        // calculate zoom factor
                        float zoomFactor = (mScaleFactorWidth - 1.0f) / (MAX_SCALE - 1.0f) * zoomIn / 100.0f + 1.0f;

                        // calculate viewport
                        if (viewAspect > targetAspect) {
                            // view is wider, scale with width to fit
                            this.adjustedHeight = this.viewHeight * zoomFactor;
                            this.adjustedWidth = (int) ((float) viewHeight * targetAspect * zoomFactor);
                        } else {
                            // view is higher, scale with height to fit
                            this.adjustedWidth = this.viewWidth * zoomFactor;
                            this.adjustedHeight = (int) ((float) viewWidth / targetAspect * zoomFactor);
                        }

                        // calculate viewport offset to ensur view is centered
                        this.xOffset = (this.viewWidth - (int) this.adjustedWidth) / 2;
                        this.yOffset = (this.viewHeight - (int) this.adjustedHeight) / 2;

                        // Recomputes the translations with the anchored ratios and the new
                        // factors; the checks after it clamp viewportTransX to plus or minus the
                        // magnitude of the new xOffset, which shrinks as the zoom drops.
                        setTransformations();

                        // Ensure viewportTransX is within the allowed range
                        if (viewportTransX < 0 && viewportTransX < -Math.abs(xOffset)) {
                            viewportTransX = -Math.abs(xOffset);
                        } else if (viewportTransX > 0) {
                            if (viewportTransX > Math.abs(xOffset)) {
                                viewportTransX = Math.abs(xOffset);
                            }
                        }

                        // On the first pass of each pinch, reached straight after the anchor
                        // through the fall-through, re-reads the focus against the viewport just
                        // updated, then locks it for the rest of the pinch.
                        if (!this.isSecondScale) {
                            this.windowFocusX = (event.getX(1) + event.getX(0)) / 2.0f;
                            this.windowFocusY = (event.getY(1) + event.getY(0)) / 2.0f;

                            if (mScaleFactorWidth == 1.0f && viewAspect > targetAspect) {
                                if (windowFocusX < xOffset) {
                                    windowFocusX = 0;
                                } else if (windowFocusX > (xOffset + adjustedWidth)) {
                                    windowFocusX = viewWidth;
                                } else {
                                    windowFocusX = ((windowFocusX - xOffset) / adjustedWidth) * viewWidth;
                                }
                            }
                            this.textureViewRatioX = (windowFocusX - translateX) / (viewWidth * mScaleFactorWidth);
                            this.textureViewRatioY = (windowFocusY - translateY) / (viewHeight * mScaleFactorHeight);
                            this.isSecondScale = true;
                        }
                    }
            }
        }

        // Forward the event to MoveGestureDetector
        this.moveDetector.onTouchEvent(event);
    }

    @Override
    public void setViewConfig(String conf){
        Map<String, Object> config = new Gson().fromJson(conf, new TypeToken<Map<String, Object>>() {}.getType());
        adjustY = Float.parseFloat(config.get("offY").toString());
        mScaleFactorWidth  = Float.parseFloat(config.get("scaleW").toString());
        mScaleFactorHeight = Float.parseFloat(config.get("scaleH").toString());
        translateX = Float.parseFloat(config.get("tranX").toString());
        translateY = Float.parseFloat(config.get("tranY").toString());
        windowFocusX = Float.parseFloat(config.get("winFX").toString());
        windowFocusY = Float.parseFloat(config.get("winFY").toString());
        textureViewRatioX = Float.parseFloat(config.get("TVRX").toString());
        textureViewRatioY = Float.parseFloat(config.get("TVRY").toString());
        if(config.get("VTX") != null)
            viewportTransX = Float.parseFloat(config.get("VTX").toString());
        // Rebuilds the viewport and matrix from the restored values; setTransformations may clamp
        // the restored translations and focus to the current view size, and viewportTransX is then
        // clamped as in onTouchEvent.
        calcViewports();
        setTransformations();

        // Ensure viewportTransX is within the allowed range
        if (viewportTransX < 0 && viewportTransX < -Math.abs(xOffset)) {
            viewportTransX = -Math.abs(xOffset);
        } else if (viewportTransX > 0) {
            if (viewportTransX > Math.abs(xOffset)) {
                viewportTransX = Math.abs(xOffset);
            }
        }
    }

    @Override
    public String getViewConfig(){
        Map<String, Float> cfgMap = new HashMap<>();
        cfgMap.put("offY", adjustY);
        cfgMap.put("scaleW", mScaleFactorWidth);
        cfgMap.put("scaleH", mScaleFactorHeight);
        cfgMap.put("tranX", translateX);
        cfgMap.put("tranY", translateY);
        cfgMap.put("winFX", windowFocusX);
        cfgMap.put("winFY", windowFocusY);
        cfgMap.put("TVRX", textureViewRatioX);
        cfgMap.put("TVRY", textureViewRatioY);
        cfgMap.put("VTX", viewportTransX);
        Gson gson = new Gson();
        return gson.toJson(cfgMap);
    }

    /**
     * Handles drags: moves the focus by the reported delta and rebuilds the matrix; when the pan
     * limits push the focus back, the remaining motion moves the strip or the viewport instead.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            if(isScaleBegin) return true;
            windowFocusX += d.x;
            windowFocusY += d.y;

            // Snapshots taken after the delta; a difference after setTransformations means a
            // translation hit its clamp.
            float oldWinFY = windowFocusY;
            float oldWinFX = windowFocusX;

            setTransformations();

            // A vertical drag past the limit scrolls the strip instead; the step shrinks as zoom
            // rises and as the view gets taller, and adjustY stays in -0.025..0.17. Example: d.y
            // 200 at scale 2 and height 1080 adds 200 * 0.0005 / 2 = 0.05.
            if (oldWinFY != windowFocusY) {
                float newAdjustY = adjustY + d.y * TOUCH_SCALE_FACTOR / mScaleFactorWidth * (1080.0f/viewHeight);
                if (newAdjustY >= 0.17f) {
                    adjustY = 0.17f;
                } else if (newAdjustY < -0.025f) {
                    adjustY = -0.025f;
                } else {
                    adjustY = newAdjustY;
                }
            }

            // A horizontal drag past the limit pans the viewport itself, but only when zoomed in
            // with the box wider than the view; a d.x of -100 on a 2400-wide view moves it by -45,
            // bounded by xOffset on the left and by its magnitude on the right.
            if(oldWinFX != windowFocusX){
                if(mScaleFactorWidth > 1.00f && xOffset < 0) {
                    float newViewportTransX = viewportTransX + d.x * (1080.0f / viewWidth);
                    if (d.x < 0) {
                        viewportTransX = newViewportTransX;

                        if (viewportTransX < xOffset) {
                            viewportTransX = xOffset;
                        }
                    } else if (d.x > 0) {
                        viewportTransX = newViewportTransX;

                        if (viewportTransX > Math.abs(xOffset)) {
                            viewportTransX = Math.abs(xOffset);
                        }
                    }
                }
            }
            return true;
        }
    }

}
