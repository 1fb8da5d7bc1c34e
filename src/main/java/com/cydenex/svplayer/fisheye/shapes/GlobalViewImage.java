/*
 * Draws a hemisphere mesh textured from an external OES texture, mapping a circular region of the
 * texture onto the dome, and tints the part of it that falls inside another view's frustum. The
 * constructor compiles the shaders and builds the vertex and texture-coordinate buffers once. Each
 * draw() reads the matrices of the HalfSphereCamera it owns, the viewport, the texture id and the
 * matrices given to setViewDirection, so these must be set before the first draw. showView and
 * hideView set fade state that draw() then advances by a fixed step each frame. Scale, angle and
 * FOV calls are forwarded to the camera.
 */
package com.cydenex.svplayer.fisheye.shapes;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES30;

import com.cydenex.svplayer.fisheye.Func;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlobalViewImage extends ObjectInterface {

    /**
     * Holds 3 floats per vertex, in the same vertex order as textureBuffer (2 floats per vertex).
     * 100 strips × 200 cells × 6 vertices gives 120000 vertices, so 360000 floats here and 240000
     * there.
     */
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    private HalfSphereCamera camera;
    private int program;
    private int textureId;
    /**
     * Mirrors the texture horizontally with 1 - x. It also passes the model-transformed position
     * on as fragPosition, which the fragment shader reprojects with a second set of matrices.
     */
    private final String vertexShaderCode =
            "uniform mat4 modelMatrix;" +

                    "uniform mat4 viewMatrix;" +
                    "uniform mat4 uMVMatrix;"+
                    "uniform mat4 projectionMatrix;" +
                    "attribute vec4 vPosition;"+
                    "attribute vec2 a_texCoord;"+
                    "varying vec2 v_texCoord;" +
                    "varying vec3 fragPosition;"+
                    "void main() {" +
                    "  gl_Position = projectionMatrix * viewMatrix * modelMatrix * vPosition;" +
                    "  v_texCoord = vec2(1.0 - a_texCoord.x, a_texCoord.y);" +
                    "  fragPosition = vec3(modelMatrix * vPosition);"+
                    "}";


    /**
     * Projects fragPosition through uMVMatrix and uPMatrix into NDC. If |x| <= 1 and |y| <= 1 +
     * uAdjust, the texel is mixed with overlayColor by that colour's alpha: with alpha 0.5 the
     * result is half texel, half overlay. Alpha is then overwritten: 0 when the texture coordinate
     * lies more than 0.496 from the centre, otherwise uAlpha. For example, (0.5, 0.997) is 0.497
     * away and so is transparent.
     */
    private final String fragmentShaderCode =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;" +
                    "uniform samplerExternalOES s_texture;"+
                    "uniform float uAlpha;"+
                    "varying vec2 v_texCoord;" +
                    "uniform vec4 overlayColor;" +
                    "varying vec3 fragPosition;"+
                    "uniform mat4 uMVMatrix;"+ //视角矩阵
                    "uniform mat4 uPMatrix;"+ //透视矩阵
                    "uniform float uAdjust;"+ //扩展值，用于扩展纵向范围

                    "void main() {" +
                    "  vec4 texel = texture2D(s_texture, v_texCoord);" +
                    "  vec2 center = vec2(0.5, 0.5);"+ // 纹理中心坐标
                    "  vec4 cameraSpacePosition = uMVMatrix * vec4(fragPosition, 1.0);"+
                    "  vec4 clipSpacePosition = uPMatrix * cameraSpacePosition;"+
                    "  vec3 ndcSpacePosition = clipSpacePosition.xyz / clipSpacePosition.w;"+
                    "  float expandedRange = 1.0 + uAdjust;"+ // 扩展坐标范围
                    "  if (abs(ndcSpacePosition.x) <= 1.0 && abs(ndcSpacePosition.y) <= expandedRange) {"+ // 检查是否在扩展后的范围内
                    "    gl_FragColor = mix(texel, overlayColor, overlayColor.a);" +  // 在范围内，使用叠加颜色
                    "  } else {" +
                    "    gl_FragColor = texel;" +  // 超出范围内，使用原始纹理
                    "  }" +
                    "  float radius = 0.496;"+//半径略小于0.5，去除黑色外圈
                    "  float distance = length(v_texCoord - center);"+// 计算当前纹理坐标与中心坐标的距离
                    "  if (distance > radius) { gl_FragColor.a = 0.0; }"+// 如果距离大于半径，设置alpha值为0（完全透明），否则使用uAlpha
                    "  else { gl_FragColor.a = uAlpha; }"+
                    "}";

    /**
     * Latitude rings from the pole (theta 0) to the equator (theta PI/2). Each ring has
     * numPointsPerStrip cells of two triangles.
     */
    private final int numStrips = 100; // 纬度线数量
    private final int numPointsPerStrip = 200; // 每条纬度线的顶点数量

    /**
     * Stays null until setViewDirection is called, and draw() uploads it unconditionally, so it
     * must be set before the first draw. It is used only for the overlay test, not to place the
     * mesh.
     */
    private float[] modelViewMatrix = null;
    private float[] projectionMatrix = null;

    private int viewWidth = 0;
    private int viewHeight = 0;

    /**
     * Widens only the vertical overlay test in NDC. A value of 0 keeps the exact frustum, and 0.2
     * extends it to |y| <= 1.2.
     */
    private float uAdjust = 0;

    /**
     * Time in milliseconds of the last showView. hideView resets it to 0, which makes the elapsed
     * time huge so that fade-out starts on the next frame.
     */
    private long showViewTimes = 0;

    private boolean doingAnimation = false;
    private float currentAlpha = 0;

    /**
     * Holds x, y, width and height for glViewport. The caller's array is kept by reference, so
     * later changes to it affect the next draw.
     */
    private int[] viewport;

    @Override
    public void setViewport(int[] data){
        this.viewport = data;
    }

    /**
     * Makes GL calls, so it must run on a thread with a current GL context. The mesh has radius 1.
     * Texture coordinates are scaled by 1.02, so the equator maps 0.51 from the centre, past the
     * 0.496 cutoff, which leaves the outermost rim transparent.
     */
    public GlobalViewImage(Context context) {

        this.camera = new HalfSphereCamera(context);

        int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode);

        program = GLES30.glCreateProgram();
        GLES30.glAttachShader(program, vertexShader);
        GLES30.glAttachShader(program, fragmentShader);
        GLES30.glLinkProgram(program);

        float[] vertices = generateVertices(1.0f);
        // Buffers are direct and in native byte order because GL reads client-side attribute
        // arrays from native memory. Calling position(0) after put makes GL read from the first
        // float.
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        float[] textureCoords = generateTextureCoords(0.0f, 0.0f,1.02f);
        ByteBuffer tbb = ByteBuffer.allocateDirect(textureCoords.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        textureBuffer = tbb.asFloatBuffer();
        textureBuffer.put(textureCoords);
        textureBuffer.position(0);
    }

    /**
     * Returns the shader handle after compiling. The compile status is not queried here.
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
    public void setImageId(int id) {
        this.textureId = id;
    }

    @Override
    public void setFunc(Func func) {
        camera.setFunc(func);
    }

    /**
     * Steps run in a set order. calculateMatrix comes before the camera matrices are read, and
     * glUseProgram comes before any glUniform call, since uniforms go to the current program.
     */
    @Override
    public void draw() {

        camera.calculateMatrix();

        GLES30.glUseProgram(program);

        GLES30.glViewport(this.viewport[0],this.viewport[1],this.viewport[2],this.viewport[3]);


        GLES30.glUniform4f(GLES30.glGetUniformLocation(program, "overlayColor"), 0.186f, 0.018f, 1.0f, 0.5f);
        GLES30.glUniform1f(GLES30.glGetUniformLocation(program, "uAdjust"), uAdjust);


        int uMDMatrixHandle = GLES30.glGetUniformLocation(program, "uMVMatrix");
        int uPDMatrixHandle = GLES30.glGetUniformLocation(program, "uPMatrix");

        GLES30.glUniformMatrix4fv(uMDMatrixHandle, 1, false, modelViewMatrix, 0);
        GLES30.glUniformMatrix4fv(uPDMatrixHandle, 1, false, projectionMatrix, 0);

        // 淡入动画
        if (doingAnimation){
            // Each frame adds 0.025, so a fade-in from 0 reaches 1.0 after 40 frames. The flag
            // clears at 1.0.
            currentAlpha += 0.025f;
            if (currentAlpha >= 1.0f){
                currentAlpha = 1.0f;
                doingAnimation = false;
            }
        }

        // 显示3秒后淡出
        long nowTime = System.currentTimeMillis();
        // Integer division truncates, so 2999 ms gives 2 (no fade) and 3000 ms gives 3. From then
        // on alpha drops by 0.025 per frame and is clamped at 0.
        long diffSec = (nowTime - showViewTimes) / 1000;
        if (diffSec >= 3 && currentAlpha > 0){
            currentAlpha = currentAlpha - 0.025f;
            if (currentAlpha < 0){
                currentAlpha = 0;
            }
        }

        int alphaHandle = GLES30.glGetUniformLocation(program, "uAlpha");
        GLES30.glUniform1f(alphaHandle, currentAlpha);



        int uModelHandle = GLES30.glGetUniformLocation(program, "modelMatrix");
        // Camera matrices position the dome on screen, while the uMVMatrix and uPMatrix set above
        // only decide where the overlay tint appears.
        GLES30.glUniformMatrix4fv(uModelHandle, 1, false, camera.getModelMatrix(), 0);
        int uMatrixHandle = GLES30.glGetUniformLocation(program, "projectionMatrix");
        GLES30.glUniformMatrix4fv(uMatrixHandle, 1, false, camera.getProjectionMatrix(), 0);
        int uViewMatrixHandle = GLES30.glGetUniformLocation(program, "viewMatrix");
        GLES30.glUniformMatrix4fv(uViewMatrixHandle, 1, false, camera.getViewMatrix(), 0);


        int texCoordHandle= GLES30.glGetAttribLocation(program,"a_texCoord");
        GLES30.glEnableVertexAttribArray(texCoordHandle);

        GLES30.glVertexAttribPointer(texCoordHandle, 2, GLES30.GL_FLOAT, false, 0, textureBuffer);

        int textureHandle = GLES30.glGetUniformLocation(program, "s_texture");

        // Set the active texture unit to texture unit 0
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);

        // Bind the texture to this unit.
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);

        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
        GLES30.glUniform1i(textureHandle, 0);



        int positionHandle = GLES30.glGetAttribLocation(program, "vPosition");
        GLES30.glEnableVertexAttribArray(positionHandle);

        GLES30.glVertexAttribPointer(positionHandle, 3, GLES30.GL_FLOAT, false, 0, vertexBuffer);

        // The count is capacity / 3 rather than the buffer's remaining size, so it stays 120000
        // even after clearRef moves position and limit.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertexBuffer.capacity() / 3);

        // Arrays are disabled again so that later draws with other programs do not inherit these
        // enabled attribute slots.
        GLES30.glDisableVertexAttribArray(positionHandle);

        GLES30.glDisableVertexAttribArray(texCoordHandle);
    }


    @Override
    public void clearRef() {
        camera.clearRef();
        textureBuffer.clear();
        vertexBuffer.clear();
    }

    /**
     * Builds a cap from the pole (z = radius) down to the equator (z = 0), with phi going around a
     * full turn. Each cell emits triangles (p1, p3, p2) and (p2, p3, p4). In ring 0, theta1 is 0,
     * so p1 and p2 both sit at the pole and the first triangle is degenerate.
     */
    private float[] generateVertices(float radius) {
        float[] vertices = new float[numStrips * numPointsPerStrip * 6 * 3]; // 每个顶点由(x,y,z)三个分量组成，每个长方形共有6个顶点。
        int vertexIndex = 0;

        for (int i = 0; i < numStrips; i++) {
            for (int j = 0; j < numPointsPerStrip; j++) {
                float theta1 = (float) (i * Math.PI / 2.0 / numStrips);
                float theta2 = (float) ((i + 1) * Math.PI / 2.0 / numStrips);
                float phi1 = (float) (j * 2 * Math.PI / numPointsPerStrip);
                float phi2 = (float) ((j + 1) * 2 * Math.PI / numPointsPerStrip);


                float x1 = radius * (float) (Math.sin(theta1) * Math.cos(phi1));
                float y1 = radius * (float) (Math.sin(theta1) * Math.sin(phi1));
                float z1 = radius * (float) (Math.cos(theta1));

                float x2 = radius * (float) (Math.sin(theta1) * Math.cos(phi2));
                float y2 = radius * (float) (Math.sin(theta1) * Math.sin(phi2));
                float z2 = radius * (float) (Math.cos(theta1));

                float x3 = radius * (float) (Math.sin(theta2) * Math.cos(phi1));
                float y3 = radius * (float) (Math.sin(theta2) * Math.sin(phi1));
                float z3 = radius * (float) (Math.cos(theta2));

                float x4 = radius * (float) (Math.sin(theta2) * Math.cos(phi2));
                float y4 = radius * (float) (Math.sin(theta2) * Math.sin(phi2));
                float z4 = radius * (float) (Math.cos(theta2));

                vertices[vertexIndex++] = x1;
                vertices[vertexIndex++] = y1;
                vertices[vertexIndex++] = z1;

                vertices[vertexIndex++] = x3;
                vertices[vertexIndex++] = y3;
                vertices[vertexIndex++] = z3;

                vertices[vertexIndex++] = x2;
                vertices[vertexIndex++] = y2;
                vertices[vertexIndex++] = z2;

                vertices[vertexIndex++] = x2;
                vertices[vertexIndex++] = y2;
                vertices[vertexIndex++] = z2;

                vertices[vertexIndex++] = x3;
                vertices[vertexIndex++] = y3;
                vertices[vertexIndex++] = z3;

                vertices[vertexIndex++] = x4;
                vertices[vertexIndex++] = y4;
                vertices[vertexIndex++] = z4;
            }
        }

        return vertices;
    }



    /**
     * Projects the same hemisphere grid straight down onto a disc: the pole goes to the centre and
     * the texture radius grows with sin(theta). The grid is one larger in each direction so that
     * i+1 and j+1 exist, and j = 200 gives phi = 2PI, which closes the ring. For example, i = 50
     * and j = 0 give theta PI/4, x 0.7071 and y 0, so X = 0.7071 × 0.51 + 0.5 ≈ 0.8606 and Y =
     * 0.5.
     */
    private float[] generateTextureCoords(float offsetX, float offsetY,float radius) {
        float[] textures = new float[numStrips * numPointsPerStrip * 6 * 2]; // 每个顶点由(x,y)两个分量组成，每个长方形共有6个顶点。

        float[][] texturesX = new float[numStrips + 1][numPointsPerStrip + 1];
        float[][] texturesY = new float[numStrips + 1][numPointsPerStrip + 1];

        for (int i = 0; i <= numStrips; i++) {
            for (int j = 0; j <= numPointsPerStrip; j++) {
                float x, y;
                float theta = (float) (i * Math.PI / 2.0 / numStrips); // theta: 纬度角度，从0到PI/2，表示纹理的高度方向
                float phi = (float) (j * 2 * Math.PI / numPointsPerStrip); // phi: 经度角度，从0到2PI，表示纹理的宽度方向

                x = (float) (Math.sin(theta) * Math.cos(phi));
                y = (float) (Math.sin(theta) * Math.sin(phi));

                // 将x,y映射到[0, 1]的范围内
                texturesX[i][j] = (x * radius/2) + 0.5f + offsetX;
                // Subtracting y makes positive y move toward smaller v, and offsetY then shifts
                // the whole disc.
                texturesY[i][j] = (0.5f -y * radius/2) + offsetY;
            }
        }

        int textureIndex = 0;

        for (int i = 0; i < numStrips; i++) {
            for (int j = 0; j < numPointsPerStrip; j++) {
                // Corners are emitted in the same order as generateVertices (p1, p3, p2, p2, p3,
                // p4), so each coordinate pair lines up with its vertex.
                textures[textureIndex++] = texturesX[i][j];
                textures[textureIndex++] = texturesY[i][j];

                textures[textureIndex++] = texturesX[i+1][j];
                textures[textureIndex++] = texturesY[i+1][j];

                textures[textureIndex++] = texturesX[i][j+1];
                textures[textureIndex++] = texturesY[i][j+1];

                textures[textureIndex++] = texturesX[i][j+1];
                textures[textureIndex++] = texturesY[i][j+1];

                textures[textureIndex++] = texturesX[i+1][j];
                textures[textureIndex++] = texturesY[i+1][j];

                textures[textureIndex++] = texturesX[i+1][j+1];
                textures[textureIndex++] = texturesY[i+1][j+1];
            }
        }

        return textures;
    }

    @Override
    public void setScale(float f) {
        camera.setScale(f);
    }

    @Override
    public float getScaleFactor() {
        return camera.getScaleFactor();
    }

    @Override
    public void setImgWidthHeight(int width, int height) {

    }

    @Override
    public float getxMaxAngle() {
        return camera.getxMaxAngle();
    }

    @Override
    public void setXAngle(float x) {
        camera.setXAngle(x);
    }

    @Override
    public void setZAngle(float z) {
        camera.setZAngle(z);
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
    public void setBigScaleFovFactor(float f) {
        camera.setBigScaleFovFactor(f);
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
    public void setViewDirection(float[] model, float[] projection) {
        this.modelViewMatrix = model;
        this.projectionMatrix = projection;
    }

    @Override
    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    public void setAdjustValue(float adjustValue) {
        this.uAdjust = adjustValue;
    }

    @Override
    public void showView() {
        doingAnimation = true;
        showViewTimes = System.currentTimeMillis();
    }

    @Override
    public void hideView(boolean completeHide) {
        if (completeHide){
            currentAlpha = 0;
        }
        doingAnimation = false;
        showViewTimes = 0;
    }
}
