/*
 * Renders a circular fisheye image, held in an external OES texture, onto a hemisphere mesh with
 * OpenGL ES. The constructor compiles and links the shader program and builds matching vertex and
 * texture-coordinate buffers, so it must run on a thread with a current GL context. Each draw()
 * call first has the HalfSphereCamera recompute its matrices, then uploads them with the other
 * uniforms, binds the texture and draws the mesh. setViewport and setImageId must be called before
 * draw(). Almost every other method forwards to the camera, which holds the view state such as
 * angles, scale and field of view.
 */
package com.cydenex.svplayer.fisheye.shapes;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.util.Log;

import com.cydenex.svplayer.fisheye.Func;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Geometry and GL program live here, while every view parameter is delegated to the camera field,
 * so two instances never share view state.
 */
public class HalfSphereImage extends ObjectInterface{

    /**
     * Holds 2 floats per vertex, in the same vertex order as vertexBuffer, so the n-th texture
     * pair belongs to the n-th position triple.
     */
    private FloatBuffer textureBuffer;
    /**
     * Holds 3 floats per vertex, and draw() derives the vertex count from its capacity divided by
     * 3.
     */
    private FloatBuffer vertexBuffer;
    private int program;
    private int textureId;
    /**
     * Expected as {x, y, width, height} for glViewport; it is null until setViewport runs, so an
     * earlier draw() throws.
     */
    private int[] viewport;

    private HalfSphereCamera camera;
    /**
     * Used only as u_textureSize, where the shader takes 1/size as the one-texel offset for its
     * edge blur.
     */
    private float textureWidth = 1920.0f;
    private float textureHeight = 1920.0f;
    /**
     * The x texture coordinate is replaced by 1 - x, which mirrors the image horizontally relative
     * to the coordinates built in generateTextureCoords.
     */
    private final String vertexShaderCode =
            "uniform mat4 modelMatrix;" + // 模型矩阵
                    "uniform mat4 viewMatrix;" + // 视图矩阵
                    "uniform mat4 projectionMatrix;" + // 投影矩阵
                    "attribute vec4 vPosition;" +
                    "attribute vec2 a_texCoord;" +
                    "varying vec2 v_texCoord;" +
                    "void main() {" +
                    "  gl_Position = projectionMatrix * viewMatrix * modelMatrix * vPosition;"
                    +
                    "  v_texCoord = vec2(1.0 - a_texCoord.x, a_texCoord.y);" +
                    "}";

    /**
     * Pixels farther than radius from the texture center come out black. Between u_blurRadius and
     * radius, blurFactor grows linearly from 0 to 1, and eight neighbours weighted blurFactor/8
     * are mixed with the centre weighted 1 - blurFactor, so the weights sum to 1. Example: radius
     * 0.5, u_blurRadius 0.46, distance 0.48 gives blurFactor 0.5, 0.0625 per neighbour and 0.5 for
     * the centre.
     */
    private final String fragmentShaderCode =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "uniform samplerExternalOES s_texture;\n" +
                    "varying vec2 v_texCoord;\n" +
                    "uniform vec2 big_scale;\n" +
                    "uniform vec2 u_textureSize;\n" + // 纹理宽高
                    "uniform float u_blurRadius;\n" + // 模糊半径
                    "void main() {\n" +
                    "    vec2 center = vec2(0.5, 0.5);\n" +
                    "    float radius = 0.493;\n" +
                    "    if (big_scale.x > 0.0) { radius = big_scale.y; }\n" +
                    "    float distance = length(v_texCoord - center);\n" +

                    "    if (distance > radius) {\n" +
                    "        gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                    "    } else {\n" +
                    "        float main_weight = 1.0 - distance / radius;\n" +
                    "        vec4 color = texture2D(s_texture, v_texCoord);\n" +
                    "        if(distance > u_blurRadius) {\n" +
                    "            float blurFactor = (distance - u_blurRadius) / (radius - u_blurRadius);\n" +
                    "            float sub_weight = blurFactor / 8.0;\n" +
                    "            vec2 onePixel = vec2(1.0) / u_textureSize;\n" + // 计算每个像素的大小
                    "            vec4 blurColor = texture2D(s_texture, v_texCoord + vec2(-onePixel.x, -onePixel.y)) * sub_weight;\n" +
                    "            blurColor += texture2D(s_texture, v_texCoord + vec2(onePixel.x, -onePixel.y)) * sub_weight;\n" +
                    "            blurColor += texture2D(s_texture, v_texCoord + vec2(-onePixel.x, onePixel.y)) * sub_weight;\n" +
                    "            blurColor += texture2D(s_texture, v_texCoord + vec2(onePixel.x, onePixel.y)) * sub_weight;\n" +
                    "            blurColor += texture2D(s_texture, v_texCoord + vec2(-onePixel.x, 0.0)) * sub_weight;\n" +
                    "            blurColor += texture2D(s_texture, v_texCoord + vec2(onePixel.x, 0.0)) * sub_weight;\n" +
                    "            blurColor += texture2D(s_texture, v_texCoord + vec2(0.0, -onePixel.y)) * sub_weight;\n" +
                    "            blurColor += texture2D(s_texture, v_texCoord + vec2(0.0, onePixel.y)) * sub_weight;\n" +
                    "            blurColor += color * (1.0 - blurFactor);\n" +
                    "            gl_FragColor = blurColor;\n" +
                    "        } else {\n" +
                    "            gl_FragColor = color;\n" +
                    "        }\n" +
                    "    }\n" +
                    "}";
    /**
     * The mesh has 100 rings × 200 segments = 20000 cells, with 2 triangles each, giving 120000
     * vertices. Both generators and the array sizes depend on these two values.
     */
    private final int numStrips = 100; // 定义条带数量
    private final int numPointsPerStrip = 200; // 定义每个条带上的点数

    public HalfSphereImage(Context context){
        camera = new HalfSphereCamera(context);
        int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode);
        program = GLES30.glCreateProgram();
        GLES30.glAttachShader(program, vertexShader);
        GLES30.glAttachShader(program, fragmentShader);
        GLES30.glLinkProgram(program);

        // The mesh radius is 1.15, and it only scales positions; texture lookup depends on the
        // angles alone.
        float[] vertices = generateVertices(1.15f);
        // Four bytes per float in native byte order, as GL reads client arrays. Calling
        // position(0) after put makes GL read from the first element.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        // With scale 1.02 and no offset, the hemisphere rim (phi = π/2) lands 1.02/2 = 0.51 from
        // the texture centre, just past the 0.5 edge. The shader's radius test then blacks out
        // what lies beyond the image circle.
        float[] textureCoords = generateTextureCoords(0.0f, 0.0f, 1.02f);
        ByteBuffer byteBufferTexture = ByteBuffer.allocateDirect(textureCoords.length * 4);
        byteBufferTexture.order(ByteOrder.nativeOrder());
        textureBuffer = byteBufferTexture.asFloatBuffer();
        textureBuffer.put(textureCoords);
        textureBuffer.position(0);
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
    public void setImgWidthHeight(int w, int h){
        textureWidth = w;
        textureHeight = h;
    }

    @Override
    public void setWidthHeight(int w, int h){
        camera.setWidthHeight(w,h);
    }

    @Override
    public void setImageId(int id){
        textureId = id;
        Log.i("SamTest", "setImageId: " + id);
    };

    @Override
    public void setFunc(Func f){
        camera.setFunc(f);
    }

    @Override
    public void draw(){
        // This must run before the matrix getters below, so the uniforms reflect this frame's
        // camera state.
        camera.calculateMatrix();

        GLES30.glUseProgram(program);
        GLES30.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);

        // 将模型矩阵传递给着色器
        int mat4Location = GLES30.glGetUniformLocation(program, "modelMatrix");
        GLES30.glUniformMatrix4fv(mat4Location, 1, false, camera.getModelMatrix(), 0);

        // 将投影矩阵传递给着色器
        int projectionMatrixLocation = GLES30.glGetUniformLocation(program, "projectionMatrix");
        GLES30.glUniformMatrix4fv(projectionMatrixLocation, 1, false, camera.getProjectionMatrix(),
                0);

        // 将视图矩阵传递给着色器
        int viewMatrixLocation = GLES30.glGetUniformLocation(program, "viewMatrix");
        GLES30.glUniformMatrix4fv(viewMatrixLocation, 1, false, camera.getViewMatrix(), 0);

        // The x value 1.0 is always above 0, so the shader always replaces its 0.493 default with
        // camera.getCurrentRadius().
        int bigScaleLocation = GLES30.glGetUniformLocation(program, "big_scale");
        GLES30.glUniform2f(bigScaleLocation, 1.0f, camera.getCurrentRadius());

        int textureSizeLocation = GLES30.glGetUniformLocation(program, "u_textureSize");
        GLES30.glUniform2f(textureSizeLocation, textureWidth, textureHeight);
        int blurutLocation = GLES30.glGetUniformLocation(program, "u_blurRadius");
        // Blurring starts 0.46 texture units from the centre, so it affects only the ring between
        // 0.46 and the current radius.
        GLES30.glUniform1f(blurutLocation, 0.46f);

        int texCoordHandle = GLES30.glGetAttribLocation(program, "a_texCoord");
        GLES30.glEnableVertexAttribArray(texCoordHandle);
        // A stride of 0 means tightly packed (s, t) pairs read straight from the client-side
        // buffer.
        GLES30.glVertexAttribPointer(texCoordHandle, 2, GLES30.GL_FLOAT, false, 0, textureBuffer);

        int mTextureLoc = GLES30.glGetUniformLocation(program, "s_texture");
        // The texture is bound on unit 0, and the sampler uniform is set to 0 to match.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        // 绑定外部纹理
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES30.glUniform1i(mTextureLoc, 0);

        int positionHandle = GLES30.glGetAttribLocation(program, "vPosition");
        GLES30.glEnableVertexAttribArray(positionHandle);
        GLES30.glVertexAttribPointer(positionHandle, 3, GLES30.GL_FLOAT, false, 0, vertexBuffer);

        // A capacity of 360000 floats divided by 3 gives 120000 vertices, which is 40000
        // independent triangles.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertexBuffer.capacity()/3);
        // This turns off the two attribute arrays enabled above, once the draw has consumed them.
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
     * phi runs from 0 (pole, z = r) to π/2 (equator, z = 0) over the rings, and theta goes once
     * around each ring. Each cell's corners 1..4 form the triangles (1,2,3) and (3,2,4), making 18
     * floats per cell. On ring 0, corners 1 and 3 both sit at the pole, so that cell's first
     * triangle has zero area.
     */
    private float[] generateVertices(float r) {
        float[] vertices = new float[numStrips * numPointsPerStrip * 18]; // 每个条带的每个点需要6个顶点

        for (int i = 0; i < numStrips; i++) {
            for (int j = 0; j < numPointsPerStrip; j++) {
                float theta = (float) (2 * Math.PI * j / numPointsPerStrip);
                float phi = (float) (Math.PI * i / 2 / numStrips); // 从0到π/2，即半球
                float thetaNext = (float) (2 * Math.PI * (j + 1) / numPointsPerStrip);
                float phiNext = (float) (Math.PI * (i + 1) / 2 / numStrips);

                float x1 = (float) (Math.sin(phi) * Math.cos(theta)) * r;
                float y1 = (float) (Math.sin(phi) *Math.sin(theta)) * r;
                float z1 = (float) (Math.cos(phi)) * r;

                float x2 = (float) (Math.sin(phiNext) * Math.cos(theta)) * r;
                float y2 = (float) (Math.sin(theta) * Math.sin(phiNext)) * r;
                float z2 = (float) (Math.cos(phiNext)) * r;

                float x3 = (float) (Math.sin(phi) * Math.cos(thetaNext)) * r;
                float y3 = (float) (Math.sin(phi) * Math.sin(thetaNext)) * r;
                float z3 = (float) (Math.cos(phi)) * r;

                float x4 = (float) (Math.sin(phiNext) * Math.cos(thetaNext)) * r;
                float y4 = (float) (Math.sin(phiNext) * Math.sin(thetaNext)) * r;
                float z4 = (float) (Math.cos(phiNext)) * r;
                // 将每个条带的每个点的2个三角形的顶点添加到顶点数组
                int vertexIndex = (i * numPointsPerStrip + j) * 18; // 每个点占18个浮点数
                vertices[vertexIndex] = x1;
                vertices[vertexIndex + 1] = y1;
                vertices[vertexIndex + 2] = z1;
                vertices[vertexIndex + 3] = x2;
                vertices[vertexIndex + 4] = y2;
                vertices[vertexIndex + 5] = z2;
                vertices[vertexIndex + 6] = x3;
                vertices[vertexIndex + 7] = y3;
                vertices[vertexIndex + 8] = z3;

                vertices[vertexIndex + 9] = x3;
                vertices[vertexIndex + 10] = y3;
                vertices[vertexIndex + 11] = z3;
                vertices[vertexIndex + 12] = x2;
                vertices[vertexIndex + 13] = y2;
                vertices[vertexIndex + 14] = z2;
                vertices[vertexIndex + 15] = x4;
                vertices[vertexIndex + 16] = y4;
                vertices[vertexIndex + 17] = z4;
            }
        }
        return vertices;
    }

    /**
     * Each sphere point is projected onto the xy plane, ignoring z, so its distance from the
     * texture centre is sin(phi) × scale / 2. Example: phi = π/6 gives 0.5 × 1.02 / 2 = 0.255. The
     * grids are sized numStrips+1 by numPointsPerStrip+1 so the i+1 and j+1 lookups in the last
     * cell stay in range.
     */
    private float[] generateTextureCoords(float centerPointX, float centerPointY, float scale) {
        // 每个三角形有3个顶点，每个顶点的坐标包含s和t两个值，并且有2个三角形
        float[] textureCoords = new float[numStrips * numPointsPerStrip * 12];
        float[][] texXs = new float[numStrips + 1][numPointsPerStrip + 1];
        float[][] texYs = new float[numStrips + 1][numPointsPerStrip + 1];
        // 生成纹理坐标
        for (int i = 0; i <= numStrips; i++) {
            for (int j = 0; j <= numPointsPerStrip; j++) {
                float theta = (float) (2 * Math.PI * j / numPointsPerStrip);
                float phi = (float) (Math.PI * i / 2 / numStrips); // 从0到π/2，即半球
                float x = (float) (Math.sin(phi) * Math.cos(theta));
                float y = (float) (Math.sin(phi) * Math.sin(theta));

                // Both centre offsets shift the whole disc in texture space; the constructor
                // passes 0 for each.
                float texX = (x * scale / 2) + 0.5f + centerPointX; // 将x从[-1, 1]映射到[0, 1]
                // Positive sphere y maps to smaller t, which flips the image vertically.
                float texY = (0.5f - (y * scale / 2)) + centerPointY; // 将y从[-1, 1]映射到[1, 0]，并反转
                texXs[i][j] = texX;
                texYs[i][j] = texY;
            }
        }


        // 将纹理坐标添加到数组中
        for (int i = 0; i < numStrips; i++) {
            for (int j = 0; j < numPointsPerStrip; j++) {
                // Twelve floats per cell are written in the same corner order as generateVertices
                // (1,2,3 then 3,2,4), so each position pairs with its own texture coordinate.
                int vertexIndex = (i * numPointsPerStrip + j) * 12;

                textureCoords[vertexIndex] = texXs[i][j];
                textureCoords[vertexIndex + 1] = texYs[i][j];
                textureCoords[vertexIndex + 2] = texXs[i + 1][j];
                textureCoords[vertexIndex + 3] = texYs[i + 1][j];
                textureCoords[vertexIndex + 4] = texXs[i][j + 1];
                textureCoords[vertexIndex + 5] = texYs[i][j + 1];

                textureCoords[vertexIndex + 6] = texXs[i][j + 1];
                textureCoords[vertexIndex + 7] = texYs[i][j + 1];
                textureCoords[vertexIndex + 8] = texXs[i + 1][j];
                textureCoords[vertexIndex + 9] = texYs[i + 1][j];
                textureCoords[vertexIndex + 10] = texXs[i + 1][j + 1];
                textureCoords[vertexIndex + 11] = texYs[i + 1][j + 1];
            }
        }
        return textureCoords;
    }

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
    public void setZAngle(float zAngle) {
        camera.setZAngle(zAngle);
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
    public void setBigScaleFovFactor(float fovFactor) {
        camera.setBigScaleFovFactor(fovFactor);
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
    public void setBigScale(boolean b){
        camera.setBigScale(b);
    }

    @Override
    public float getNeedReservedPercent() {
        return camera.getNeedReservedPercent();
    }

    @Override
    public void setMoveSpeed(float speed) {
        camera.setMoveSpeed(speed);
    }

    @Override
    public float[] getModelViewMatrix() {
        // The product is view × model, the same order the vertex shader applies. A new 16-float
        // array is returned on every call.
        float[] modelViewMatrix = new float[16];
        float[] viewMatrix = camera.getViewMatrix();
        float[] modelMatrix = camera.getModelMatrix();
        Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        return modelViewMatrix;
    }

    @Override
    public float[] getProjectionMatrix() {
        return camera.getProjectionMatrix();
    }

    @Override
    public float[] getModelMatrix() {
        return camera.getModelMatrix();
    }

    @Override
    public Func getFunc() {
        return camera.getFunc();
    }

    @Override
    public void setViewConfig(String viewConfig) {
        camera.setViewConfig(viewConfig);
    }

    @Override
    public String getViewConfig() {
        return camera.getViewConfig();
    }
}
