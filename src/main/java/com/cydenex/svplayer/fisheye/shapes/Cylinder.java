/*
 * Draws a fisheye video frame unwrapped onto the inside wall of a cylinder with OpenGL ES. The
 * constructor compiles the shaders and builds a 100-segment tube mesh with matching texture
 * coordinates. Before calling draw, the owner supplies the viewport, the screen size and the Y, U
 * and V plane texture ids. Each draw rebuilds the camera, projection and model matrices, stepping
 * the Y rotation when a Func rotation is set. The fragment shader maps each point of the tube to
 * polar coordinates in the round image and converts its YUV samples to RGB.
 */
package com.cydenex.svplayer.fisheye.shapes;

import android.content.Context;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.util.Log;

import com.cydenex.svplayer.fisheye.Func;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Cylinder extends ObjectInterface {
    private Context mContext;
    // 最大放大系数
    private static final float MAX_SCALE_FACTOR = 5.0f;
    /**
     * Uniform zoom applied in the model matrix; setScale keeps it between 1 and MAX_SCALE_FACTOR.
     */
    private float scaleFactor = 1.0f; // 放大系数


    /**
     * GL names of the single-channel Y, U and V plane textures. setYUVTextures assigns them, and
     * draw binds them to units 0, 1 and 2.
     */
    private int yTexture;
    private int uTexture;
    private int vTexture;

    /**
     * x, y, width and height for glViewport. It must be set before the first draw, which indexes
     * it directly.
     */
    private int[] viewport; // setViewport

    /**
     * Each tube vertex goes through model, then view, then projection, and its texture coordinate
     * is passed to the fragment stage unchanged.
     */
    private final String vertexShaderCode =
            "attribute vec4 vPosition;" +
                    "attribute vec2 vTexCoord;" +
                    "varying vec2 texCoord;" +
                    "uniform mat4 projectionMatrix;" +
                    "uniform mat4 modelMatrix;" +
                    "uniform mat4 viewMatrix;" +
                    "void main() {" +
                    "  gl_Position = projectionMatrix * viewMatrix * modelMatrix * vPosition;" +
                    "  texCoord = vTexCoord;" +
                    "}";

    // 片段着色器，用于实现鱼眼效果
    private final String fragmentShaderCode =
                    "precision mediump float;" +
                    "varying vec2 texCoord;" +
                    "uniform sampler2D yTexture;" +
                    "uniform sampler2D uTexture;" +
                    "uniform sampler2D vTexture;" +
                    "void main()" +
                    "{" +
                    "vec2 uv = texCoord;" +
                            "uv.x = 1.0 - uv.x;" +
                            "uv.y = 1.0 - uv.y;" +

                            "float r = uv.y * 0.49;" +
                            "float theta = 2.0 * 3.14159265 * uv.x - 3.14159265;" + // 统一使用3.14159265而不是PI

                    "vec2 newCoord = vec2(0.5, 0.5) + r * vec2(cos(theta), sin(theta));" +

                            "if (newCoord.x < 0.0 || newCoord.x > 1.0 || newCoord.y < 0.0 || newCoord.y > 1.0) {" + // 添加一些边缘处理
                            "   discard;" +
                            "} else {" +

                                    "vec4 c = vec4((texture2D(yTexture, newCoord).r - 16./255.) * 1.164);" +
                                    "vec4 U = vec4(texture2D(uTexture, newCoord).r - 128./255.);" +
                                    "vec4 V = vec4(texture2D(vTexture, newCoord).r - 128./255.);" +
                                    "c += V * vec4(1.596, -0.813, 0, 0);" +
                                    "c += U * vec4(0, -0.392, 2.017, 0);" +
                                    "c.a = 1.0;" +

                                    "   gl_FragColor = c;" +
                                    "}" +

                     "}";

    /**
     * Linked program holding both shaders; draw looks up every uniform and attribute location in
     * it by name on each call.
     */
    private int mProgram;
    private int textureId = 0;
    private int width = 0;
    private int height = 0;
    private int imgWidth = 0;
    private int imgHeight = 0;

    /**
     * Rebuilt by calculateMatrix on every draw and uploaded to the shader uniforms of the same
     * names.
     */
    private float[] projectionMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] modelMatrix = new float[16];

    /**
     * Width over height from setWidthHeight, passed to perspectiveM together with fov, the
     * vertical angle in degrees.
     */
    private float ratio = 1.0f; // 宽高比
    private float fov = 45.0f; // 视场角
    private float near = 0.0f; // 近剪裁面
    private float far = 100.0f; // 远剪裁面

    /**
     * The camera sits on the tube's axis at the level of its bottom ring, so the wall is seen from
     * inside. It looks toward (0, 0.49, -1.18), with the up vector pointing along -Y.
     */
    private float eyeX = 0.0f; // 摄像机位置
    private float eyeY = 0.0f;
    private float eyeZ = 0.0f;

    private float centerX = 0.0f; // 摄像机朝向
    private float centerY = 0.49f;
    private float centerZ = -1.18f;

    private float upX = 0.0f; // 上方向
    private float upY = -1.0f;
    private float upZ = 0.0f;

    /**
     * In degrees. Only yAngle changes after construction, through setYAngle and the Func steps, so
     * xAngle and zAngle stay 0.
     */
    private float xAngle = 0.0f; // 物体旋转
    private float yAngle = 0.0f;
    private float zAngle = 0.0f;

    /**
     * Read on every calculateMatrix call; None leaves yAngle untouched.
     */
    private Func mFunc = Func.None;

    /**
     * Segments around the tube. Each becomes two triangles of 6 vertices, so vertexCount is 600.
     */
    private final int points = 100;          // 点数

    private final int COORDS_PER_VERTEX = 3; // 每个顶点3个坐标
    private final int COORDS_PER_TEXTURE = 2; //每个纹理坐标2个分量
    /**
     * Byte strides: one vertex is 3 floats = 12 bytes, and one texture coordinate is 2 floats = 8
     * bytes.
     */
    private final int vertexStride = COORDS_PER_VERTEX * 4; // 每个坐标4个字节
    private final int textureStride = COORDS_PER_TEXTURE * 4; //每个分量4个字节
    private final int vertexCount = points * 6; // 顶点总数

    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;


    /**
     * Issues GL calls, so it must run on the thread that owns the current GL context, such as a
     * GLSurfaceView renderer callback.
     */
    public Cylinder(Context context) {
        mContext = context;
        int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        // The fragment shader flips texCoord on both axes, then treats uv.y as a radius up to 0.49
        // and uv.x as an angle from -pi to pi around the image centre. For texCoord (0.25, 0.5),
        // uv is (0.75, 0.5), r is 0.245 and theta is pi/2, so it samples (0.5, 0.745). The mesh
        // gives v = 1 at its top ring, so the top ring samples the fisheye centre and the bottom
        // ring samples the rim.
        int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode);

        mProgram = GLES30.glCreateProgram();
        GLES30.glAttachShader(mProgram, vertexShader);
        GLES30.glAttachShader(mProgram, fragmentShader);
        GLES30.glLinkProgram(mProgram);

        // 圆柱体的参数
        float radius = 1.0f; // 半径
        // This local shadows the height field, which holds the screen height set by
        // setWidthHeight.
        float height = 1.0f; // 高度
        // 生成顶点数据
        float[] vertices = generateCylinderCoords(radius, height, points);

        // 初始化顶点缓冲区
        ByteBuffer bb = ByteBuffer.allocateDirect(vertices.length * 4);
        // Direct buffers in native byte order let GL read the floats in place when they are passed
        // to glVertexAttribPointer.
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        float[] textureCoords = generateCylinderTextureCoords(points);

        //初始化纹理缓冲区
        ByteBuffer bb2 = ByteBuffer.allocateDirect(textureCoords.length*4);
        bb2.order(ByteOrder.nativeOrder());
        textureBuffer = bb2.asFloatBuffer();
        textureBuffer.put(textureCoords);
        textureBuffer.position(0);

        // Sets transparent black as the clear colour for the whole GL context, not just for this
        // shape.
        GLES30.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public void setViewport(int[] viewport) {
        this.viewport = viewport;
    }

    private int loadShader(int type, String shaderCode) {
        int shader = GLES30.glCreateShader(type);
        GLES30.glShaderSource(shader, shaderCode);
        GLES30.glCompileShader(shader);
        return shader;
    }

    @Override
    public void setImgWidthHeight(int _width, int _height) {
        imgWidth = _width;
        imgHeight = _height;
    }

    @Override
    public void setWidthHeight(int _width, int _height) {
        width = _width;
        height = _height;
        // Float division: 1920 x 1080 gives 1.778, while a height of 0 gives Infinity or NaN
        // instead of an exception.
        ratio = (float) width / (float) height;
    }

    @Override
    public void setImageId(int id) {
        textureId = id;
        Log.i("SamTest", "setImageId: " + textureId);
    }

    @Override
    public void setFunc(Func func) { mFunc = func; }

    @Override
    public void draw(){

        // Matrices are recomputed before they are uploaded, so a Func rotation advances once per
        // drawn frame.
        calculateMatrix();

        GLES30.glUseProgram(mProgram);

        GLES30.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);


        // Each plane goes to its own texture unit, and the matching sampler uniform receives that
        // unit number. The shader then applies the BT.601 limited-range conversion: Y is offset by
        // 16/255 and scaled by 1.164, V adds 1.596 to red and -0.813 to green, U adds -0.392 to
        // green and 2.017 to blue, and alpha is set to 1.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, yTexture);
        int mParamsHandle = GLES30.glGetUniformLocation(mProgram, "yTexture");
        GLES30.glUniform1i(mParamsHandle, 0);


        GLES30.glActiveTexture(GLES30.GL_TEXTURE1);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, uTexture);
        mParamsHandle = GLES30.glGetUniformLocation(mProgram, "uTexture");
        GLES30.glUniform1i(mParamsHandle, 1);


        GLES30.glActiveTexture(GLES30.GL_TEXTURE2);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, vTexture);
        mParamsHandle = GLES30.glGetUniformLocation(mProgram, "vTexture");
        GLES30.glUniform1i(mParamsHandle, 2);


        int mMatrixHandle = GLES30.glGetUniformLocation(mProgram, "modelMatrix");
        GLES30.glUniformMatrix4fv(mMatrixHandle, 1,  false, modelMatrix, 0);

        // Vertex data goes in as client-side arrays from the direct buffers, which GL ES reads
        // only while no buffer object is bound to GL_ARRAY_BUFFER.
        int mPositionHandle = GLES30.glGetAttribLocation(mProgram, "vPosition");
        GLES30.glEnableVertexAttribArray(mPositionHandle);
        GLES30.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX,
                GLES30.GL_FLOAT, false,
                vertexStride, vertexBuffer);

        int mTextureHandle = GLES30.glGetAttribLocation(mProgram, "vTexCoord");
        GLES30.glEnableVertexAttribArray(mTextureHandle);
        GLES30.glVertexAttribPointer(mTextureHandle, COORDS_PER_TEXTURE,
                GLES30.GL_FLOAT, false,
                textureStride, textureBuffer);

        mMatrixHandle = GLES30.glGetUniformLocation(mProgram, "viewMatrix");
        GLES30.glUniformMatrix4fv(mMatrixHandle, 1, false, viewMatrix, 0);

        mMatrixHandle = GLES30.glGetUniformLocation(mProgram, "projectionMatrix");
        GLES30.glUniformMatrix4fv(mMatrixHandle, 1, false, projectionMatrix, 0);

        // Draws all 600 vertices as 200 independent triangles, with no index buffer.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertexCount);

        // Disabling the arrays afterwards keeps them from affecting other shapes drawn in the same
        // context.
        GLES30.glDisableVertexAttribArray(mPositionHandle);
        GLES30.glDisableVertexAttribArray(mTextureHandle);

    }

    /**
     * Builds the view, projection and model matrices for the current frame, allocating the
     * rotation and scale arrays anew on each call.
     */
    private void calculateMatrix(){
        // Angles are in degrees, stepped by 0.05 per frame, so a full turn takes 7200 frames,
        // about two minutes at 60 fps. Past ±360 the angle is wrapped by 360; for example, 360.04
        // becomes 0.04.
        switch (mFunc) {
            case RotateRight:
                yAngle += 0.05f;
                if(yAngle > 360) {
                    yAngle -= 360.0f;
                }
                break;
            case RotateLeft:
                yAngle -= 0.05f;
                if(yAngle < -360.0f) {
                    yAngle += 360.0f;
                }
                break;
            default:
                break;
        }

        // All camera values are fixed fields, so the view matrix comes out the same on every
        // frame.
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);

        // 设置投影矩阵
        Matrix.perspectiveM(projectionMatrix, 0, fov, ratio, near, far);

        float[] rotationX = new float[16];
        float[] rotationY = new float[16];
        float[] rotationZ = new float[16];
        float[] rotationXY = new float[16];

        // 设置绕X轴旋转矩阵
        Matrix.setRotateM(rotationX, 0, xAngle, 1.0f, 0.0f, 0.0f);

        // 设置绕Y轴旋转矩阵
        Matrix.setRotateM(rotationY, 0, yAngle, 0.0f, 1.0f, 0.0f);

        // 组合X和Y轴旋转
        Matrix.multiplyMM(rotationXY, 0, rotationY, 0, rotationX, 0);

        // 设置绕Z轴旋转矩阵
        Matrix.setRotateM(rotationZ, 0, zAngle, 0.0f, 0.0f, 1.0f);

        // 组合所有旋转
        float[] rotationXYZ = new float[16];
        // The result is Ry * Rx * Rz. Multiplied by the scale matrix below, a vertex is scaled
        // first, then rotated about Z, then X and finally Y.
        Matrix.multiplyMM(rotationXYZ, 0, rotationXY, 0, rotationZ, 0);

        //(缩放)
        float[] scaleMatrix = new float[16];
        Matrix.setIdentityM(scaleMatrix,0);
        Matrix.scaleM(scaleMatrix,0, scaleFactor, scaleFactor, scaleFactor);

        // 组合旋转和缩放变换到模型矩阵
        Matrix.multiplyMM(modelMatrix, 0, rotationXYZ, 0, scaleMatrix, 0);
    }

    /**
     * Lays out an open tube around the Y axis, with x = radius cos(angle), z = radius sin(angle)
     * and y running from 0 to height. No end caps are generated.
     */
    private float[] generateCylinderCoords(float radius, float height, int numSegments) {
        // 分配足够的空间来存储每个面的三角形顶点
        // 每个面的“四边形”由两个三角形组成，共6个顶点
        float[] coords = new float[numSegments * 6 * 3]; // 6 vertices per segment, 3 coordinates per vertex

        for (int i = 0; i < numSegments; i++) {
            // Angle of the segment's first edge. The last segment's next angle is 2 pi, which
            // closes the tube onto segment 0 up to float rounding.
            double angle = (float) ((2 * Math.PI) * i / numSegments);
            float x1 = radius * (float)Math.cos(angle);
            float y1 = radius * (float)Math.sin(angle);
            double nextAngle = (float) ((2 * Math.PI) * (i + 1) / numSegments);
            float x2 = radius * (float)Math.cos(nextAngle);
            float y2 = radius * (float)Math.sin(nextAngle);

            // Each segment writes 18 floats as two triangles, (bottom i, top i, bottom i+1) and
            // (top i, bottom i+1, top i+1); segment 2, for example, starts at index 36.
            int vertexOffset = i * 6 * 3; // 6 vertices per segment, 3 coordinates per vertex
            // 第一个三角形
            coords[vertexOffset] = x1;     // bottom, current angle
            coords[vertexOffset + 1] = 0;
            coords[vertexOffset + 2] = y1;

            coords[vertexOffset + 3] = x1; // top, current angle
            coords[vertexOffset + 4] = height;
            coords[vertexOffset + 5] = y1;

            coords[vertexOffset + 6] = x2;     // bottom, next angle
            coords[vertexOffset + 7] = 0;
            coords[vertexOffset + 8] = y2;

            // 第二个三角形
            coords[vertexOffset + 9] = x1; // top, current angle
            coords[vertexOffset + 10] = height;
            coords[vertexOffset + 11] = y1;

            coords[vertexOffset + 12] = x2;    // bottom, next angle
            coords[vertexOffset + 13] = 0;
            coords[vertexOffset + 14] = y2;

            coords[vertexOffset + 15] = x2; // top, next angle
            coords[vertexOffset + 16] = height;
            coords[vertexOffset + 17] = y2;
        }

        return coords;
    }

    /**
     * u runs from 0 to 1 around the tube, in the same vertex order as generateCylinderCoords. v is
     * 0 on the bottom ring and 1 on the top, with one pair per vertex.
     */
    private float[] generateCylinderTextureCoords(int numSegments) {
        float[] textureCoords = new float[numSegments * 6 * 2];
        for (int i = 0; i < numSegments; i++) {
            // With 100 segments, segment 25 spans u 0.25 to 0.26, which after the shader's flip
            // become angles from 0.5 pi down to 0.48 pi.
            float u = (float)i / numSegments;
            float nextU = (float)(i + 1) / numSegments;
            int textureOffset = i * 6 * 2; // 6 vertices per segment, 2 coordinates per vertex

            // 第一个三角形的纹理坐标
            textureCoords[textureOffset] = u; // u1
            textureCoords[textureOffset + 1] = 0; // v1
            textureCoords[textureOffset + 2] = u; // u2
            textureCoords[textureOffset + 3] = 1; // v2
            textureCoords[textureOffset + 4] = nextU; // u3
            textureCoords[textureOffset + 5] = 0; // v3

            // 第二个三角形的纹理坐标
            textureCoords[textureOffset + 6] = u; // u1
            textureCoords[textureOffset + 7] = 1; // v1
            textureCoords[textureOffset + 8] = nextU; // u2
            textureCoords[textureOffset + 9] = 0; // v2
            textureCoords[textureOffset + 10] = nextU; // u3
            textureCoords[textureOffset + 11] = 1; // v3
        }
        return textureCoords;
    }

    @Override
    public void setScale(float scale){
        // Multiplies rather than sets, so successive calls accumulate, and the result is clamped
        // to 1..5. For example, 1.0 by 1.5 gives 1.5; 4.0 by 2 gives 8, capped to 5; and 1.2 by
        // 0.5 gives 0.6, raised to 1.
        scaleFactor *= scale;
        if(scaleFactor > MAX_SCALE_FACTOR){
            scaleFactor = MAX_SCALE_FACTOR;
        }else if(scaleFactor < 1){
            scaleFactor = 1;
        }
    }
    @Override
    public float getScaleFactor(){
        return scaleFactor;
    }

    @Override
    public void setYAngle(float _yAngle){
        // Sets the angle directly. Any value at or beyond ±360 resets to 0 rather than wrapping,
        // so 370 becomes 0, whereas calculateMatrix subtracts 360.
        yAngle = _yAngle;
        if(yAngle >= 360) {
            yAngle = 0;
        } else if(yAngle <= -360) {
            yAngle = 0;
        }
    }

    @Override
    public float getYAngle(){
        return yAngle;
    }

    @Override
    public void clearRef() {
    }

    /**
     * Takes effect on the next draw; the ids must name textures in the same GL context.
     */
    @Override
    public void setYUVTextures(int y, int u, int v) {
        yTexture = y;
        uTexture = u;
        vTexture = v;
    }
}
