/*
 * Draws a video frame, given as separate Y, U and V textures, onto a hemisphere mesh with OpenGL
 * ES 3.0. The mesh's texture coordinates form a disk, so the frame's centred image circle covers
 * the dome. The constructor compiles and links the shader program and builds the vertex and
 * texture-coordinate buffers once. Each draw call sets every uniform and attribute, then issues
 * one triangle-list draw. A HalfSphereCamera supplies the model, view and projection matrices and
 * holds the scale and angle state. showView and hideView start an alpha fade that each draw call
 * advances.
 */
package com.cydenex.svplayer.fisheye.shapes;

import android.content.Context;
import android.opengl.GLES30;

import com.cydenex.svplayer.fisheye.Func;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlobalViewYUV extends ObjectInterface {
    // 几何模型
    private FloatBuffer vertexBuffer;
    /**
     * The two buffers hold matching per-vertex data: vertex k uses floats 3k..3k+2 of vertexBuffer
     * and 2k..2k+1 of textureBuffer, so both must be built with the same strip and point counts
     * and corner order.
     */
    private FloatBuffer textureBuffer;


    /**
     * Both matrices start null and are only assigned in setViewDirection; draw uploads them as
     * uMVMatrix and uPMatrix for the fragment shader's overlay test, so setViewDirection has to
     * come before the first draw.
     */
    private float[] modelViewMatrix = null;     // 模型视图矩阵
    private float[] projectionMatrix = null;    // 投影矩阵
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Widens the overlay test vertically: a fragment is tinted when |ndc.x| ≤ 1 and |ndc.y| ≤ 1 +
     * uAdjust, so 0.2 tints rows out to 1.2.
     */
    private float uAdjust = 0;

    /**
     * Draw starts fading out once at least 3 whole seconds have passed since this timestamp; the
     * initial 0 means the fade-out branch is active until showView is called.
     */
    private long showViewTimes = 0;             // 显示图像的起始时间戳
    private boolean doingAnimation = false;     // 是否正在播放图像显示动画
    private float currentAlpha = 0.0f;          // 当前透明度值

    // 相机模型
    private HalfSphereCamera camera;


    // 着色器代码
    private final String vertexShaderCode =
            "uniform mat4 modelMatrix;" +           // 模型矩阵
            "uniform mat4 viewMatrix;" +            // 观察者矩阵
            "uniform mat4 uMVMatrix;" +             // 模型视图矩阵
            "uniform mat4 projectionMatrix;" +      // 投影矩阵
            "attribute vec4 vPosition;" +           // 顶点位置属性
            "attribute vec2 a_texCoord;" +          // 顶点纹理坐标属性
            "varying vec2 v_texCoord;" +            // 传递给片元着色器的纹理坐标
            "varying vec3 fragPosition;" +          // 传递给片元着色器的片段位置向量
            "void main() {" +
            "  gl_Position = projectionMatrix * viewMatrix * modelMatrix * vPosition;" + // 计算顶点的最终位置
            "  v_texCoord = vec2(1.0 - a_texCoord.x, a_texCoord.y);" + // 将纹理坐标传递给片元着色器
            "  fragPosition = vec3(modelMatrix * vPosition);" +        // 计算片段的世界坐标
            "}";

    /**
     * Converts video-range YUV to RGB with BT.601 coefficients, so Y=16/255 with U=V=128/255 gives
     * black. Fragments whose world position projects inside the uMVMatrix/uPMatrix volume are
     * mixed with overlayColor at its alpha. Alpha is then 0 beyond radius 0.496 from the texture
     * centre and uAlpha inside it, which hides everything outside the image circle.
     */
    private final String fragmentShaderCode =
            "precision mediump float;" +
                    "uniform float uAlpha;" +
                    "uniform vec4 overlayColor;" +
                    "uniform sampler2D yTexture;" +
                    "uniform sampler2D uTexture;" +
                    "uniform sampler2D vTexture;" +
                    "varying vec2 v_texCoord;" +
                    "varying vec3 fragPosition;" +
                    "uniform mat4 uMVMatrix;" +
                    "uniform mat4 uPMatrix;" +
                    "uniform float uAdjust;" +
                    "void main() {" +
                    "  vec4 c = vec4((texture2D(yTexture, v_texCoord).r - 16./255.) * 1.164);" +
                    "  vec4 U = vec4(texture2D(uTexture, v_texCoord).r - 128./255.);" +
                    "  vec4 V = vec4(texture2D(vTexture, v_texCoord).r - 128./255.);" +

                    "  c += V * vec4(1.596, -0.813, 0, 0);" +
                    "  c += U * vec4(0, -0.392, 2.017, 0);" +
                    "  c.a = 1.0;" +
                    "  vec2 center = vec2(0.5, 0.5);" +
                    "  vec4 cameraSpacePosition = uMVMatrix * vec4(fragPosition, 1.0);" +
                    "  vec4 clipSpacePosition = uPMatrix * cameraSpacePosition;" +
                    "  vec3 ndcSpacePosition = clipSpacePosition.xyz / clipSpacePosition.w;" +
                    "  float expandedRange = 1.0 + uAdjust;" +
                    "  if (abs(ndcSpacePosition.x) <= 1.0 && abs(ndcSpacePosition.y) <= expandedRange) {" +
                    "    gl_FragColor = mix(c, overlayColor, overlayColor.a);" +
                    "  } else {" +
                    "    gl_FragColor = c;" +
                    "  }" +
                    "  float radius = 0.496;" +
                    "  float distance = length(v_texCoord - center);" +
                    "  if (distance > radius) {" +
                    "    gl_FragColor.a = 0.0;" +
                    "  } else {" +
                    "    gl_FragColor.a = uAlpha;" +
                    "  }" +
                    "}";


    /**
     * Texture names from setYUVTextures; draw binds them to units 0, 1 and 2, and they stay 0
     * until set.
     */
    private int yTexture;
    private int uTexture;
    private int vTexture;

    private int program;

    /**
     * Holds x, y, width and height for glViewport; setViewport must be called before draw, which
     * reads all four entries.
     */
    private int viewport[];


    /**
     * Every GLES30 call here needs a current OpenGL ES context on the calling thread, so the
     * object has to be built on the GL thread.
     */
    public GlobalViewYUV(Context context) {
        camera = new HalfSphereCamera(context);

        int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode);
        int[] status = new int[1];

        // 检查顶点着色器编译状态
        GLES30.glGetShaderiv(vertexShader, GLES30.GL_COMPILE_STATUS, status, 0);
        // A false status alone does not throw: the exception needs a non-null log that does not
        // contain "Success".
        if (status[0] != GLES30.GL_TRUE) {
            String errorLog = GLES30.glGetShaderInfoLog(vertexShader);
            if (errorLog != null && !errorLog.contains("Success")) {
                throw new RuntimeException("Vertex shader compile error: " + errorLog);
            }
        }

        // 检查片段着色器编译状态
        GLES30.glGetShaderiv(fragmentShader, GLES30.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES30.GL_TRUE) {
            String errorLog = GLES30.glGetShaderInfoLog(fragmentShader);
            if (errorLog != null && !errorLog.contains("Success")) {
                throw new RuntimeException("Fragment shader compile error: " + errorLog);
            }
        }

        // 创建着色器程序，并将顶点着色器和片段着色器附加到程序上。
        program = GLES30.glCreateProgram();
        GLES30.glAttachShader(program, vertexShader);
        GLES30.glAttachShader(program, fragmentShader);
        GLES30.glLinkProgram(program);
        GLES30.glGetProgramiv(program, GLES30.GL_LINK_STATUS, status, 0);
        // Link failure throws only when the info log is non-empty.
        if (status[0] != GLES30.GL_TRUE) {
            String errorLog = GLES30.glGetProgramInfoLog(program);
            if (errorLog != null && !errorLog.isEmpty()) {
                throw new RuntimeException("Program link error: " + errorLog);
            }
        }

        // Unit radius gives 100 × 200 cells × 6 vertices × 3 floats = 360000 floats, or 1440000
        // bytes; a direct native-order buffer lets glVertexAttribPointer read it as client memory.
        float[] vertices = generateVertices(1.0f);
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        // put leaves the position at the end; it is reset to 0 next because the attribute pointer
        // reads from the buffer's current position.
        vertexBuffer.put(vertices);
        ((Buffer) vertexBuffer).position(0);


        // Scale 1.02 maps the equator to a circle of radius 0.51 around (0.5, 0.5), a little
        // beyond the shader's 0.496 cutoff, so the outermost rim renders transparent; the vertex
        // shader also mirrors u to 1 - u.
        float[] textures = generateTextureCoords(0, 0, 1.02f);
        ByteBuffer tbb = ByteBuffer.allocateDirect(textures.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        textureBuffer = tbb.asFloatBuffer();
        textureBuffer.put(textures);
        ((Buffer) textureBuffer).position(0);

        // Sets the clear colour of the current context to transparent black; this class issues no
        // glClear itself.
        GLES30.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public void setViewport(int[] viewport) {
        this.viewport = viewport;
    }

    /**
     * Returns the handle without checking compile status; the constructor performs that check for
     * both shaders.
     */
    private int loadShader(int type, String shaderCode) {
        int shader = GLES30.glCreateShader(type);
        GLES30.glShaderSource(shader, shaderCode);
        GLES30.glCompileShader(shader);
        return shader;
    }

    @Override
    public void setWidthHeight(int width, int height) {
        camera.setWidthHeight(width, height);
    }

    @Override
    public void setFunc(Func func) {
        camera.setFunc(func);
    }

    @Override
    public void setImgWidthHeight(int w, int h) {

    }

    @Override
    public void draw() {


        // Runs first so the model, view and projection getters used further down return this
        // frame's matrices.
        camera.calculateMatrix();


        // glUniform calls apply to the program in use, so this must precede every uniform upload
        // below.
        GLES30.glUseProgram(program);

        GLES30.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);

        // Alpha 0.5 is the mix weight, so a white fragment becomes ((1+0.186)/2, (1+0.018)/2,
        // (1+1)/2) = (0.593, 0.509, 1.0).
        float[] overlayColor = new float[]{0.186f, 0.018f, 1.000f, 0.5f};
        int colorLoc = GLES30.glGetUniformLocation(program, "overlayColor");
        GLES30.glUniform4f(colorLoc, overlayColor[0], overlayColor[1], overlayColor[2], overlayColor[3]);

        // Each sampler uniform receives its texture unit index, not the texture name: Y on unit 0,
        // U on 1, V on 2.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, yTexture);
        int yHandle = GLES30.glGetUniformLocation(program, "yTexture");
        GLES30.glUniform1i(yHandle, 0);
        GLES30.glActiveTexture(GLES30.GL_TEXTURE1);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, uTexture);
        int uHandle = GLES30.glGetUniformLocation(program, "uTexture");
        GLES30.glUniform1i(uHandle, 1);
        GLES30.glActiveTexture(GLES30.GL_TEXTURE2);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, vTexture);
        int vHandle = GLES30.glGetUniformLocation(program, "vTexture");
        GLES30.glUniform1i(vHandle, 2);


        int alpha = GLES30.glGetUniformLocation(program, "uAdjust");
        GLES30.glUniform1f(alpha, uAdjust);
        // 使用 viewDir 矩阵
        int uMVMatrixHandle = GLES30.glGetUniformLocation(program, "uMVMatrix");
        int uPMatrixHandle = GLES30.glGetUniformLocation(program, "uPMatrix");
        // The stored arrays are uploaded as they stand at draw time, because setViewDirection
        // keeps the caller's references.
        GLES30.glUniformMatrix4fv(uMVMatrixHandle, 1, false, modelViewMatrix, 0);
        GLES30.glUniformMatrix4fv(uPMatrixHandle, 1, false, projectionMatrix, 0);

        // 控制视图显示动画
        if (doingAnimation) {
            currentAlpha += 0.025f;
            if (currentAlpha >= 1.0) {
                currentAlpha = 1.0f;
                doingAnimation = false;
            }
        }

        // Integer division: 2999 ms elapsed gives 2 and no fade, 3000 ms gives 3. After hideView
        // the timestamp is 0, so the fade-out starts on the next frame. If fade-in is still
        // running past 3 seconds, the two steps cancel within a frame.
        if ((System.currentTimeMillis() - showViewTimes) / 1000 >= 3) {
            // 隐藏视图
            if (currentAlpha > 0) {
                currentAlpha -= 0.025f;
                if (currentAlpha < 0) {
                    currentAlpha = 0;
                }

            }
        }

        int alphaHandle = GLES30.glGetUniformLocation(program, "uAlpha");
        GLES30.glUniform1f(alphaHandle, currentAlpha);

        // The camera's matrices feed the vertex shader's position transform, separate from the
        // overlay matrices above.
        GLES30.glUniformMatrix4fv(GLES30.glGetUniformLocation(program, "modelMatrix"), 1, false, camera.getModelMatrix(), 0);
        GLES30.glUniformMatrix4fv(GLES30.glGetUniformLocation(program, "projectionMatrix"), 1, false, camera.getProjectionMatrix(), 0);
        GLES30.glUniformMatrix4fv(GLES30.glGetUniformLocation(program, "viewMatrix"), 1, false, camera.getViewMatrix(), 0);

        // Two tightly packed floats per vertex; stride 0 means consecutive pairs.
        int mTexCoordLoc = GLES30.glGetAttribLocation(program, "a_texCoord");
        GLES30.glEnableVertexAttribArray(mTexCoordLoc);
        GLES30.glVertexAttribPointer(mTexCoordLoc, 2, GLES30.GL_FLOAT, false, 0, textureBuffer);

        int mPositionLoc = GLES30.glGetAttribLocation(program, "vPosition");
        GLES30.glEnableVertexAttribArray(mPositionLoc);
        GLES30.glVertexAttribPointer(mPositionLoc, 3, GLES30.GL_FLOAT, false, 0, vertexBuffer);

        // 360000 / 3 = 120000 vertices, drawn as 40000 independent triangles.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertexBuffer.capacity() / 3);

        // Disabling the arrays keeps later draws with other programs from reading these
        // client-side buffers.
        GLES30.glDisableVertexAttribArray(mPositionLoc);
        GLES30.glDisableVertexAttribArray(mTexCoordLoc);
    }

    @Override
    public void clearRef() {
        // Buffer.clear only resets position and limit; the float data remains, and a later draw
        // would still read it from position 0.
        camera.clearRef();
        ((Buffer) textureBuffer).clear();
        ((Buffer) vertexBuffer).clear();
    }

    // -------------------------------------------------以下是生成模型-------------------------------------
    private final int numStrips = 100;          // 纬度方向的分段数
    /**
     * Constant field initializers run before the constructor body, so generateVertices sees 100
     * and 200 even though these are declared after the constructor.
     */
    private final int numPointsPerStrip = 200;  // 经度方向的分段数
    /**
     * Theta runs from 0 (pole on +z) to π/2 (equator) and phi over the full circle. Each cell
     * emits triangles p1,p2,p3 and p3,p2,p4, where p1 = (θi, φj), p2 = (θi+1, φj), p3 = (θi, φj+1)
     * and p4 = (θi+1, φj+1). For i = 0, sin θ1 = 0 puts p1 and p3 both at (0, 0, R), so the first
     * triangle of each pole cell is degenerate.
     */
    private float[] generateVertices(float R) {
        float[] vertices = new float[6 * 3 * numStrips * numPointsPerStrip];
        int index = 0; // 顶点数组索引

        // 计算顶点坐标
        for (int i = 0; i < numStrips; i++) {
            for (int j = 0; j < numPointsPerStrip; j++) {
                // 计算球面坐标
                float theta1 = (float) (i * Math.PI / 2 / numStrips);
                float phi1 = (float) (j * 2 * Math.PI / numPointsPerStrip);
                float theta2 = (float) ((i + 1) * Math.PI / 2 / numStrips);
                float phi2 = (float) ((j + 1) * 2 * Math.PI / numPointsPerStrip);

                // 计算顶点的三维坐标
                float x1 = R * (float) (Math.sin(theta1) * Math.cos(phi1));
                float y1 = R * (float) (Math.sin(theta1) * Math.sin(phi1));
                float z1 = R * (float) Math.cos(theta1);

                float x2 = R * (float) (Math.sin(theta2) * Math.cos(phi1));
                float y2 = R * (float) (Math.sin(theta2) * Math.sin(phi1));
                float z2 = R * (float) Math.cos(theta2);

                float x3 = R * (float) (Math.sin(theta1) * Math.cos(phi2));
                float y3 = R * (float) (Math.sin(theta1) * Math.sin(phi2));
                float z3 = R * (float) Math.cos(theta1);

                float x4 = R * (float) (Math.sin(theta2) * Math.cos(phi2));
                float y4 = R * (float) (Math.sin(theta2) * Math.sin(phi2));
                float z4 = R * (float) Math.cos(theta2);

                // 填充顶点数组，每个四边形分为两个三角形
                vertices[index++] = x1;
                vertices[index++] = y1;
                vertices[index++] = z1;

                vertices[index++] = x2;
                vertices[index++] = y2;
                vertices[index++] = z2;

                vertices[index++] = x3;
                vertices[index++] = y3;
                vertices[index++] = z3;

                vertices[index++] = x3;
                vertices[index++] = y3;
                vertices[index++] = z3;

                vertices[index++] = x2;
                vertices[index++] = y2;
                vertices[index++] = z2;

                vertices[index++] = x4;
                vertices[index++] = y4;
                vertices[index++] = z4;
            }
        }


        return vertices;
    }

    /**
     * An orthographic projection of the dome: for R = 1, u = x·scale/2 + 0.5 + offsetX and v = 0.5
     * − y·scale/2 + offsetY, so the pole lands at (0.5, 0.5) and (θ = π/2, φ = 0) at (1.01, 0.5).
     * The grid is 101 × 201 so neighbouring cells reuse identical corner values.
     */
    private float[] generateTextureCoords(float offsetX, float offsetY, float scale) {
        float[] textureCoords = new float[6 * 2 * numStrips * numPointsPerStrip];
        int index = 0;

        // 存储纹理坐标，行列数都增加1以覆盖边界
        float[][] u = new float[numStrips + 1][numPointsPerStrip + 1];
        float[][] v = new float[numStrips + 1][numPointsPerStrip + 1];

        // 计算纹理坐标
        for (int i = 0; i <= numStrips; i++) {
            for (int j = 0; j <= numPointsPerStrip; j++) {
                float theta = (float) (i * Math.PI / 2 / numStrips);         // 纬度
                float phi = (float) (j * 2 * Math.PI / numPointsPerStrip); // 经度

                // 计算归一化的纹理坐标，并应用缩放和偏移
                u[i][j] = (float) (Math.sin(theta) * Math.cos(phi)) * scale / 2 + 0.5f + offsetX; // U
                v[i][j] = 0.5f - (float) (Math.sin(theta) * Math.sin(phi)) * scale / 2 + offsetY; // V
            }
        }

        // 填充纹理坐标数组，顺序与顶点数组一致
        for (int i = 0; i < numStrips; i++) {
            for (int j = 0; j < numPointsPerStrip; j++) {
                textureCoords[index++] = u[i][j];
                textureCoords[index++] = v[i][j];

                textureCoords[index++] = u[i + 1][j];
                textureCoords[index++] = v[i + 1][j];

                textureCoords[index++] = u[i][j + 1];
                textureCoords[index++] = v[i][j + 1];

                textureCoords[index++] = u[i][j + 1];
                textureCoords[index++] = v[i][j + 1];

                textureCoords[index++] = u[i + 1][j];
                textureCoords[index++] = v[i + 1][j];

                textureCoords[index++] = u[i + 1][j + 1];
                textureCoords[index++] = v[i + 1][j + 1];
            }
        }

        return textureCoords;
    }

    @Override
    public void setYUVTextures(int yTexture, int uTexture, int vTexture) {
        this.yTexture = yTexture;
        this.uTexture = uTexture;
        this.vTexture = vTexture;
    }

    /**
     * Scale, angle, field-of-view and big-scale state all live in the camera; these methods
     * forward to it unchanged.
     */
    @Override
    public void setScale(float deltaScale) {
        camera.setScale(deltaScale);
    }

    @Override
    public float getScaleFactor() {
        return camera.getScaleFactor();
    }

    @Override
    public float getxMaxAngle() {
        return camera.getxMaxAngle();
    }

    @Override
    public void setXAngle(float angle) {
        camera.setXAngle(angle);
    }

    @Override
    public void setZAngle(float angle) {
        camera.setZAngle(angle);
    }

    @Override
    public float getXAngle() {
        return camera.getXAngle();
    }

    @Override
    public float getYAngle() {
        return camera.getYAngle();
    }

    @Override
    public float getZAngle() {
        return camera.getZAngle();
    }

    @Override
    public float getFov() {
        return camera.getFov();
    }

    @Override
    public void setBigScaleFovFactor(float bigScaleFovFactor) {
        camera.setBigScaleFovFactor(bigScaleFovFactor);
    }

    @Override
    public void set4ChannelMode() {
        camera.set4ChannelMode();
    }

    @Override
    public boolean isBigScale() {
        return camera.isBigScale();
    }

    @Override
    public boolean isScaleAnimationDoing() {
        return camera.isScaleAnimationDoing();
    }

    @Override
    public void setBigScale(boolean isBigScale) {
        camera.setBigScale(isBigScale);
    }


    @Override
    public void setViewDirection(float[] modelViewMatrix, float[] projectionMatrix) {
        this.modelViewMatrix = modelViewMatrix;
        this.projectionMatrix = projectionMatrix;
    }

    @Override
    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    public void setAdjustValue(float value) {
        this.uAdjust = value;
    }

    @Override
    public void showView() {
        // 显示动画
        doingAnimation = true;
        showViewTimes = System.currentTimeMillis();
    }

    @Override
    public void hideView(boolean isForce) {
        // 如果是强制隐藏，立即将透明度设为0
        if (isForce) {
            currentAlpha = 0.0f;
        }

        doingAnimation = false;
        showViewTimes = 0;
    }
}
