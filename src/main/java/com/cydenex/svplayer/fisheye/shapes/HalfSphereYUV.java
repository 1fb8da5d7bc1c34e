/*
 * Draws a hemisphere mesh textured from three separate Y, U and V plane textures, converts them to
 * RGB in the fragment shader, and blacks out texels outside a circle around the image centre. The
 * constructor compiles and links the shaders and builds the vertex and texture-coordinate arrays
 * once into direct buffers, so it needs a current GL context. Each draw asks the HalfSphereCamera
 * for fresh model, view and projection matrices and a crop radius, then issues one triangle-list
 * draw. setViewport and setYUVTextures must be called before draw, and almost every other method
 * just forwards to the camera.
 */
package com.cydenex.svplayer.fisheye.shapes;

import android.content.Context;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.cydenex.svplayer.fisheye.Func;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class HalfSphereYUV extends ObjectInterface {
    /**
     * Flips u to 1 - u, which mirrors the image left to right. The flip is symmetric about 0.5, so
     * the fragment shader's crop distance from the centre is unaffected.
     */
    private final String vertexShaderCode =
            "uniform mat4 modelMatrix;" +
                    "uniform mat4 viewMatrix;" +
                    "uniform mat4 projectionMatrix;" +
                    "attribute vec4 vPosition;" +
                    "attribute vec2 a_texCoord;" +
                    "varying vec2 v_texCoord;" +
                    "void main() {" +
                    "  gl_Position = projectionMatrix * viewMatrix * modelMatrix * vPosition;" +
                    "  v_texCoord = vec2(1.0 - a_texCoord.x, a_texCoord.y);" +
                    "}";

    /**
     * Luma is offset by 16/255 and scaled by 1.164, and chroma is centred at 128/255. V then feeds
     * red and green, and U feeds green and blue. Fragments whose texture coordinate lies farther
     * than the radius from (0.5, 0.5) become opaque black. The radius is 0.493 unless big_scale.x
     * is positive; draw always sends x = 1, so here the camera's current radius decides it.
     */
    private final String fragmentShaderCode =
            "precision mediump float;" +
                    "uniform vec2 u_TouchPos;" +
                    "uniform float u_Aspect;" +
                    "uniform sampler2D yTexture;" +  // Y纹理
                    "uniform sampler2D uTexture;" +  // U纹理
                    "uniform sampler2D vTexture;" +  // V纹理
                    "varying vec2 v_texCoord;" +
                    "uniform vec2 big_scale;" +
                    "void main() {" +
                    // YUV转RGB
                    "  vec4 c = vec4((texture2D(yTexture, v_texCoord).r - 16./255.) * 1.164);" +
                    "  vec4 U = vec4(texture2D(uTexture, v_texCoord).r - 128./255.);" +
                    "  vec4 V = vec4(texture2D(vTexture, v_texCoord).r - 128./255.);" +
                    "  c += V * vec4(1.596, -0.813, 0, 0);" +
                    "  c += U * vec4(0, -0.392, 2.017, 0);" +
                    "  c.a = 1.0;" +
                    // 圆形裁剪
                    "  vec2 center = vec2(0.5, 0.5);" +
                    "  float radius = 0.493;" +
                    "  if (big_scale.x > 0.0) { radius = big_scale.y; }" +
                    "  float distance = length(v_texCoord - center);" +
                    "  if (distance > radius) {" +
                    "      gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);" +
                    "  } else {" +
                    "      gl_FragColor = c;" +
                    "  }" +
                    "}";

    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    private int program;
    private HalfSphereCamera camera;
    private int yTexture, uTexture, vTexture;
    /**
     * Held by reference, not copied, so later changes the caller makes to this array show up in
     * the next draw. draw reads its four entries as x, y, width, height.
     */
    private int[] viewport;
    /**
     * Latitude bands from the pole down to the equator. Together with numPointsPerStrip it sizes
     * both generated arrays, which stay in step because both loops use the same pair: 100 × 200
     * quads × 6 vertices = 120000 vertices.
     */
    private final int numStrips = 100;
    /**
     * Longitude segments around the full circle, so each segment spans 1.8 degrees.
     */
    private final int numPointsPerStrip = 200;

    @Override
    public void setViewport(int[] viewport) {
        this.viewport = viewport;
    }

    public HalfSphereYUV(Context context) {
        camera = new HalfSphereCamera(context);
        int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode);

        // Check shader compile status
        int[] compileStatus = new int[1];
        // A shader counts as failed only when its status is not GL_TRUE and its info log is
        // non-null and lacks the word "Success"; otherwise construction carries on with it.
        GLES30.glGetShaderiv(vertexShader, GLES30.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] != GLES30.GL_TRUE) {
            String log = GLES30.glGetShaderInfoLog(vertexShader);
            if (log != null && !log.contains("Success")) {
                throw new RuntimeException("Vertex shader compile error: " + log);
            }
        }
        GLES30.glGetShaderiv(fragmentShader, GLES30.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] != GLES30.GL_TRUE) {
            String log = GLES30.glGetShaderInfoLog(fragmentShader);
            if (log != null && !log.contains("Success")) {
                throw new RuntimeException("Fragment shader compile error: " + log);
            }
        }

        program = GLES30.glCreateProgram();
        GLES30.glAttachShader(program, vertexShader);
        GLES30.glAttachShader(program, fragmentShader);
        GLES30.glLinkProgram(program);

        // Check link status
        int[] linkStatus = new int[1];
        // Linking fails the constructor only when the status is not GL_TRUE and the log is
        // non-empty.
        GLES30.glGetProgramiv(program, GLES30.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES30.GL_TRUE) {
            String log = GLES30.glGetProgramInfoLog(program);
            if (log != null && !log.isEmpty()) {
                throw new RuntimeException("Program link error: " + log);
            }
        }

        // Create half-sphere mesh
        float[] vertices = generateVertices(1.15f);
        // Uses four bytes per float in a direct, native-order buffer, as glVertexAttribPointer
        // needs for client-side memory. The 360000 floats take 1440000 bytes.
        ByteBuffer bb = ByteBuffer.allocateDirect(vertices.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertices);
        // put leaves the position at the end, and glVertexAttribPointer reads from the buffer's
        // current position, so the buffer must be rewound first.
        vertexBuffer.position(0);

        // Create texture coordinates for the hemisphere
        float[] textureCoords = generateTextureCoords(0, 0, 1);
        // Zero offsets and a scale of 1 map the equator onto a circle of radius 0.5 centred in the
        // texture, the largest circle that fits inside it.
        ByteBuffer texBb = ByteBuffer.allocateDirect(textureCoords.length * 4);
        texBb.order(ByteOrder.nativeOrder());
        textureBuffer = texBb.asFloatBuffer();
        textureBuffer.put(textureCoords);
        textureBuffer.position(0);

        // Sets the clear colour of the current context to fully transparent black. This is shared
        // GL state, not state held by this object.
        GLES30.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    }

    /**
     * Returns the shader handle without checking it; the constructor does the compile-status
     * check.
     */
    private int loadShader(int type, String shaderCode) {
        int shader = GLES30.glCreateShader(type);
        GLES30.glShaderSource(shader, shaderCode);
        GLES30.glCompileShader(shader);
        return shader;
    }

    @Override
    public void setWidthHeight(int width, int height){
        // Goes only to the camera; the GL viewport used by draw comes from setViewport instead.
        camera.setWidthHeight(width, height);
    }

    @Override
    public void setFunc(Func func) {
        camera.setFunc(func);
    }

    @Override
    public void draw() {
        // Runs first so the three matrices and the radius fetched below belong to this frame.
        camera.calculateMatrix();
        GLES30.glUseProgram(program);

        // 直接设置视口
        GLES30.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);

        // 绑定YUV纹理
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        // Texture units 0, 1 and 2 carry Y, U and V, and each sampler uniform is set to its unit
        // index. Uniform locations are looked up again on every frame.
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, yTexture);
        GLES30.glUniform1i(GLES30.glGetUniformLocation(program, "yTexture"), 0);

        GLES30.glActiveTexture(GLES30.GL_TEXTURE1);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, uTexture);
        GLES30.glUniform1i(GLES30.glGetUniformLocation(program, "uTexture"), 1);

        GLES30.glActiveTexture(GLES30.GL_TEXTURE2);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, vTexture);
        GLES30.glUniform1i(GLES30.glGetUniformLocation(program, "vTexture"), 2);

        int uModelMatrix = GLES30.glGetUniformLocation(program, "modelMatrix");
        GLES30.glUniformMatrix4fv(uModelMatrix, 1, false, camera.getModelMatrix(), 0);

        int uProjectionMatrix = GLES30.glGetUniformLocation(program, "projectionMatrix");
        GLES30.glUniformMatrix4fv(uProjectionMatrix, 1, false, camera.getProjectionMatrix(), 0);

        int uViewMatrix = GLES30.glGetUniformLocation(program, "viewMatrix");
        GLES30.glUniformMatrix4fv(uViewMatrix, 1, false, camera.getViewMatrix(), 0);

        int uBigScale = GLES30.glGetUniformLocation(program, "big_scale");
        // x = 1 makes the shader use the camera radius in place of its 0.493 default.
        GLES30.glUniform2f(uBigScale, 1, camera.getCurrentRadius());

        int aTexCoord = GLES30.glGetAttribLocation(program, "a_texCoord");
        GLES30.glEnableVertexAttribArray(aTexCoord);
        // Both attributes read straight from the direct buffers, tightly packed with stride 0: 2
        // floats per vertex for texture coordinates and 3 for positions.
        GLES30.glVertexAttribPointer(aTexCoord, 2, GLES30.GL_FLOAT, false, 0, textureBuffer);

        int aPosition = GLES30.glGetAttribLocation(program, "vPosition");
        GLES30.glEnableVertexAttribArray(aPosition);
        GLES30.glVertexAttribPointer(aPosition, 3, GLES30.GL_FLOAT, false, 0, vertexBuffer);

        // capacity / 3 counts vertices: 360000 floats / 3 = 120000 vertices, or 40000 triangles.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertexBuffer.capacity() / 3);

        // Disables both arrays again so later draws on the same context don't read these
        // attributes.
        GLES30.glDisableVertexAttribArray(aPosition);
        GLES30.glDisableVertexAttribArray(aTexCoord);
    }

    @Override
    public void clearRef(){
        camera.clearRef();

        // clear() resets position to 0 and limit to capacity but keeps the contents, so the
        // buffers still hold the mesh afterwards.
        textureBuffer.clear();
        vertexBuffer.clear();
    }

    /**
     * Builds an unindexed triangle list for the upper hemisphere. theta runs from 0 at the pole (z
     * = radius) to π/2 at the equator (z = 0), and phi runs from 0 to 2π. Each quad has corners p1
     * (theta1, phi1), p2 (theta2, phi1), p3 (theta1, phi2) and p4 (theta2, phi2). It is written as
     * triangles p1-p2-p3 and p3-p2-p4, 18 floats at offset (i × 200 + j) × 18. For i = 0, p1 and
     * p3 both sit at the pole, so the first triangle has zero area.
     */
    private float[] generateVertices(float radius) {
        
        int numVertices = numStrips * numPointsPerStrip * 6;  // 每个四边形2个三角形，共6个顶点
        float[] vertices = new float[numVertices * 3];
        for (int i = 0; i < numStrips; i++) {
            for (int j = 0; j < numPointsPerStrip; j++) {
                // 计算当前顶点的角度
                float theta1 = (float) (i * Math.PI / 2 / numStrips);
                float theta2 = (float) ((i + 1) * Math.PI / 2 / numStrips);
                float phi1 = (float) (j * 2 * Math.PI / numPointsPerStrip);
                float phi2 = (float) ((j + 1) * 2 * Math.PI / numPointsPerStrip);

                // 生成 4 个点
                float x1 = (float) (Math.sin(theta1) * Math.cos(phi1)) * radius;
                float y1 = (float) (Math.sin(theta1) * Math.sin(phi1)) * radius;
                float z1 = (float) Math.cos(theta1) * radius;

                float x2 = (float) (Math.sin(theta2) * Math.cos(phi1)) * radius;
                float y2 = (float) (Math.sin(theta2) * Math.sin(phi1)) * radius;
                float z2 = (float) Math.cos(theta2) * radius;

                float x3 = (float) (Math.sin(theta1) * Math.cos(phi2)) * radius;
                float y3 = (float) (Math.sin(theta1) * Math.sin(phi2)) * radius;
                float z3 = (float) Math.cos(theta1) * radius;

                float x4 = (float) (Math.sin(theta2) * Math.cos(phi2)) * radius;
                float y4 = (float) (Math.sin(theta2) * Math.sin(phi2)) * radius;
                float z4 = (float) Math.cos(theta2) * radius;

                // 计算每个四边形需要的顶点偏移
                int index = (i * numPointsPerStrip + j) * 18; // 6个顶点，每个顶点3个坐标

                // 添加三角形1
                vertices[index] = x1;
                vertices[index + 1] = y1;
                vertices[index + 2] = z1;
                vertices[index + 3] = x2;
                vertices[index + 4] = y2;
                vertices[index + 5] = z2;
                vertices[index + 6] = x3;
                vertices[index + 7] = y3;
                vertices[index + 8] = z3;

                // 添加三角形2
                vertices[index + 9] = x3;
                vertices[index + 10] = y3;
                vertices[index + 11] = z3;
                vertices[index + 12] = x2;
                vertices[index + 13] = y2;
                vertices[index + 14] = z2;
                vertices[index + 15] = x4;
                vertices[index + 16] = y4;
                vertices[index + 17] = z4;
            }
        }
        return vertices;
    }

    /**
     * Maps each grid point to u = 0.5 + sinθ·cosφ·scale/2 + translateU and v = 0.5 −
     * sinθ·sinφ·scale/2 + translateV, so its distance from the centre is sin(theta)·scale/2.
     * Example with scale 1: i = 50 gives theta = π/4, and with j = 0 this yields u ≈ 0.5 + 0.707/2
     * ≈ 0.854 and v = 0.5. The vertex shader then flips u to about 0.146.
     */
    private float[] generateTextureCoords(float translateU, float translateV, float scale) {
        float[] textureCoords = new float[numStrips * numPointsPerStrip * 12];
        // One extra row and column keep the i + 1 and j + 1 lookups below in range. Column 200 has
        // phi = 2π and repeats column 0, which closes the seam.
        float[][] u = new float[numStrips + 1][numPointsPerStrip + 1];
        float[][] v = new float[numStrips + 1][numPointsPerStrip + 1];

        // 计算纹理坐标
        for (int i = 0; i <= numStrips; i++) {
            for (int j = 0; j <= numPointsPerStrip; j++) {
                float theta = (float) (i * Math.PI / 2 / numStrips);
                float phi = (float) (j * 2 * Math.PI / numPointsPerStrip);
                float x = (float) (Math.sin(theta) * Math.cos(phi));
                float y = (float) (Math.sin(theta) * Math.sin(phi));
                u[i][j] = 0.5f + (x * scale) / 2 + translateU; // 调整 u
                v[i][j] = 0.5f - (y * scale) / 2 + translateV; // 调整 v
            }
        }

        // 创建纹理坐标数组
        for (int i = 0; i < numStrips; i++) {
            // Corners are written in the same order generateVertices uses (1, 2, 3, then 3, 2, 4),
            // 12 floats per quad, so the nth coordinate pair belongs to the nth position triple.
            for (int j = 0; j < numPointsPerStrip; j++) {
                // 计算当前纹理坐标索引
                int index = (i * numPointsPerStrip + j) * 12;

                textureCoords[index] = u[i][j]; // u1
                textureCoords[index + 1] = v[i][j]; // v1
                textureCoords[index + 2] = u[i + 1][j]; // u2
                textureCoords[index + 3] = v[i + 1][j]; // v2
                textureCoords[index + 4] = u[i][j + 1]; // u3
                textureCoords[index + 5] = v[i][j + 1]; // v3
                textureCoords[index + 6] = u[i][j + 1]; // u3 (重复)
                textureCoords[index + 7] = v[i][j + 1]; // v3 (重复)
                textureCoords[index + 8] = u[i + 1][j]; // u2 (重复)
                textureCoords[index + 9] = v[i + 1][j]; // v2 (重复)
                textureCoords[index + 10] = u[i + 1][j + 1]; // u4
                textureCoords[index + 11] = v[i + 1][j + 1]; // v4
            }
        }

        return textureCoords;
    }

    @Override
    public void setImgWidthHeight(int width, int height) {

    }


    /**
     * Forwards to the camera, like the angle, speed, mode and config methods below; this class
     * keeps none of that state itself.
     */
    @Override
    public void setScale(float scale) {
        camera.setScale(scale);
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
    public void setXAngle(float xAngle) {
        camera.setXAngle(xAngle);
    }

    @Override
    public void setYAngle(float yAngle) {
    }

    @Override
    public void setZAngle(float zAngle) {
        camera.setZAngle(zAngle);
    }

    @Override
    public float getXAngle() {
        return  camera.getXAngle();
    }

    @Override
    public float getYAngle() {
        return  camera.getYAngle();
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
    public void setBigScaleFovFactor(float f){
        camera.setBigScaleFovFactor(f);
    }

    @Override
    public void set4ChannelMode() {
        camera.set4ChannelMode();
    }

    /**
     * Only stores the texture names; draw binds them on each call, and nothing here creates or
     * deletes the textures.
     */
    @Override
    public void setYUVTextures(int Y, int U, int V) {
        yTexture = Y;
        uTexture = U;
        vTexture = V;
    }

    @Override
    public boolean isBigScale(){
        return camera.isBigScale();
    }
    @Override
    public boolean isScaleAnimationDoing(){
        return camera.isScaleAnimationDoing();
    }

    @Override
    public void setBigScale(boolean bigScale) {
        camera.setBigScale(bigScale);
    }

    @Override
    public float getNeedReservedPercent(){
        return camera.getNeedReservedPercent();
    }

    @Override
    public void setMoveSpeed(float moveSpeed){
        camera.setMoveSpeed(moveSpeed);
    }

    @Override
    public float[] getModelViewMatrix() {
        float[] result = new float[16];
        // Computes view × model, the same order the vertex shader applies them, into a new array
        // on each call.
        Matrix.multiplyMM(result, 0, camera.getViewMatrix(), 0, camera.getModelMatrix(), 0);
        return result;
    }

    @Override
    public float[] getProjectionMatrix() {
        return  camera.getProjectionMatrix();
    }

    @Override
    public float[] getModelMatrix() {
        return  camera.getModelMatrix();
    }

    @Override
    public Func getFunc() {
        return camera.getFunc();
    }

    @Override
    public void setViewConfig(String config) {
        camera.setViewConfig(config);
    }

    @Override
    public String getViewConfig() {
        return camera.getViewConfig();
    }

}
