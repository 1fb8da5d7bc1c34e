/*
 * Draws a circular fisheye frame, taken from an external OES texture, unwrapped around the wall of
 * a cylinder that is viewed from its own axis. The constructor compiles and links the shader
 * program and fills the vertex and texture-coordinate buffers once. After that, the host supplies
 * the viewport, aspect size, texture id and rotation mode through setters. Each draw() first
 * advances the yaw when a rotate mode is active, then rebuilds the view, projection and model
 * matrices, binds them with the buffers and the texture, and issues one triangle-list draw.
 * setViewport must be called before the first draw(), since draw() reads the array it stores.
 */
package com.cydenex.svplayer.fisheye.shapes;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.cydenex.svplayer.fisheye.Func;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Values given to the setters are read inside draw(), so they take effect on the next frame drawn.
 */
public class Cylinder360Image extends ObjectInterface {
    private final String TAG = Cylinder360Image.class.getSimpleName();

    /**
     * The vertex stage applies model, then view, then projection to each vertex and passes its
     * texture coordinate through unchanged. The fragment stage below flips both coordinates and
     * uses the flipped v, scaled by 0.5, as a radius. It spreads the flipped u over -π..π as an
     * angle around the texture center. For example, texCoord (0.25, 0.0) becomes uv (0.75, 1.0),
     * so r = 0.5 and theta = π/2, which samples (0.5, 1.0) on the rim of the fisheye circle.
     */
    private final String vertexShaderCode =
            "attribute vec4 vPosition;"
                    + "attribute vec2 vTexCoord;"
                    + "varying vec2 texCoord;"
                    + "uniform mat4 projectionMatrix;"
                    + "uniform mat4 modelMatrix;"
                    + "uniform mat4 viewMatrix;"
                    + "void main() {"
                    + "  gl_Position = projectionMatrix * viewMatrix * modelMatrix * vPosition;"
                    + "  texCoord = vTexCoord;"
                    + "}";
    // 將圓形魚眼影像以極座標展開貼到圓柱面上
    private final String fragmentShaderCode = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;" +
            "varying vec2 texCoord;" +
            "uniform samplerExternalOES uTexture;" +
            "void main()" +
            "{" +
            "highp vec4 texel0;" +
            "vec2 uv = texCoord;" +
            "uv.x = 1.0 - uv.x;" +
            "uv.y = 1.0 - uv.y;" +
            "float r = uv.y * 0.5;" +
            "float theta = 2.0 * 3.14159265 * uv.x - 3.14159265;" +
            "vec2 newCoord = vec2(0.5, 0.5) + r * vec2(cos(theta), sin(theta));" +
            "if (newCoord.x < 0.0 || newCoord.x > 1.0 || newCoord.y < 0.0 || newCoord.y > 1.0) {" +
            "   discard;" +
            "} else {" +
            "   texel0 = texture2D(uTexture, newCoord);" +
            "   gl_FragColor = texel0;" +
            "}" +
            "}";

    /**
     * These are direct, native-order buffers, as glVertexAttribPointer requires on Android; they
     * are filled once and rewound to position 0 so GL reads them from the start.
     */
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;

    private int width = 0;
    private int height = 0;
    /**
     * Holds x, y, width and height for glViewport, kept as the array reference passed to
     * setViewport.
     */
    private int[] viewport;
    private int imgWidth = 0;
    private int imgHeight = 0;

    private Context mContext;
    private int mProgram;
    private int textureId;

    private float[] projectionMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] modelMatrix = new float[16];
    /**
     * Width over height from setWidthHeight, used as the perspective aspect.
     */
    private float ratio = 1f;
    private float fov = 60.0f;              // 視野角度
    private float near = 1.0f;              // Zn
    private float far = 0.0f;               // Zf
    private float eyeX = 0.0f, eyeY = 0.0f, eyeZ = 0.0f;             // Posi
    private float centerX = 0.0f, centerY = 0.0f, centerZ = -1.0f;    // Cnt
    /**
     * The up vector points along negative Y, so the scene's +Y appears toward the bottom of the
     * screen.
     */
    private float upX = 0.0f, upY = -1.0f, upZ = 0.0f;                // Up vector
    private float xAngle = 0.0f;
    private float yAngle = 0.0f;
    private float zAngle = 0.0f;
    private Func mFunc = Func.None;
    private final int points = 100;     //百分圓，
    // number of coordinates per vertex in this array
    private final int COORDS_PER_VERTEX = 3;
    private final int COORDS_PER_TEXTURE = 2;
    private final int vertexStride = COORDS_PER_VERTEX * 4; // 4 bytes per float
    private final int textureStride = COORDS_PER_TEXTURE * 4; // 4 bytes per float

    // 頂點數量
    private final int vertexCount = points * 6;
    /**
     * speedStep indexes moveAngleSpeed, which gives the degrees added to or removed from yAngle
     * each frame in a rotate mode; setMoveSpeed sets it to 0, 1 or 2.
     */
    private int speedStep = 0;
    private float[] moveAngleSpeed = {0.05f, 0.2f, 0.4f};
    private static final float MAX_SCALE_FACTOR = 5.0f;
    private float scaleFactor = 1.0f;   // 縮放因子

    /**
     * Every GL call here needs a current GL context on the calling thread. The cylinder has radius
     * 1 and height 0.715 with `points` segments. Positions and texture coordinates are generated
     * in the same vertex order, so the i-th position pairs with the i-th texture coordinate.
     */
    public Cylinder360Image(Context context) {
        mContext = context;

        int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode);

        mProgram = GLES30.glCreateProgram();
        GLES30.glAttachShader(mProgram, vertexShader);
        GLES30.glAttachShader(mProgram, fragmentShader);
        GLES30.glLinkProgram(mProgram);

        // create vertex buffer
        float[] vertexCoords = generateCylinderCoords(1.0f, 0.715f, points);
        ByteBuffer bb = ByteBuffer.allocateDirect(vertexCoords.length * Float.BYTES);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertexCoords);
        vertexBuffer.position(0);

        // create texture buffer
        float[] textureCoords = generateCylinderTextureCoords(points);
        ByteBuffer tb = ByteBuffer.allocateDirect(textureCoords.length * Float.BYTES);
        tb.order(ByteOrder.nativeOrder());
        textureBuffer = tb.asFloatBuffer();
        textureBuffer.put(textureCoords);
        textureBuffer.position(0);

    }

    @Override
    public void setViewport(int[] vp) {
        viewport = vp;
    }

    /**
     * Creates, sources and compiles one shader of the given type and returns its handle for the
     * constructor to attach.
     */
    private int loadShader(int type, String code) {
        int shader = GLES30.glCreateShader(type);
        GLES30.glShaderSource(shader, code);
        GLES30.glCompileShader(shader);

        return shader;
    }

    @Override
    public void setImgWidthHeight(int w, int h) {
        imgWidth = w;
        imgHeight = h;
    }

    @Override
    public void setWidthHeight(int w, int h) {
        width = w;
        height = h;
        // Uses float division, so 1920 by 1080 gives about 1.78.
        ratio = (float) w / h;
    }

    @Override
    public void setImageId(int id) {
        textureId = id;
    }

    @Override
    public void setFunc(Func func) {
        mFunc = func;
    }

    @Override
    public void draw() {
        // Advances the rotation and rebuilds all three matrices once per frame, before any of them
        // is uploaded.
        calculateMatrix();
        GLES30.glUseProgram(mProgram);
        GLES30.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        int uModelMatrix = GLES30.glGetUniformLocation(mProgram, "modelMatrix");
        GLES30.glUniformMatrix4fv(uModelMatrix, 1, false, modelMatrix, 0);
        int posLoc = GLES30.glGetAttribLocation(mProgram, "vPosition");
        GLES30.glEnableVertexAttribArray(posLoc);
        GLES30.glVertexAttribPointer(posLoc, COORDS_PER_VERTEX, GLES30.GL_FLOAT, false, vertexStride, vertexBuffer);
        int texLoc = GLES30.glGetAttribLocation(mProgram, "vTexCoord");
        GLES30.glEnableVertexAttribArray(texLoc);
        GLES30.glVertexAttribPointer(texLoc, COORDS_PER_TEXTURE, GLES30.GL_FLOAT, false, textureStride, textureBuffer);
        int uViewMatrix = GLES30.glGetUniformLocation(mProgram, "viewMatrix");
        GLES30.glUniformMatrix4fv(uViewMatrix, 1, false, viewMatrix, 0);
        int uProjectionMatrix = GLES30.glGetUniformLocation(mProgram, "projectionMatrix");
        GLES30.glUniformMatrix4fv(uProjectionMatrix, 1, false, projectionMatrix, 0);
        int uTextureLoc = GLES30.glGetUniformLocation(mProgram, "uTexture");
        // The texture is bound to unit 0 under the external OES target that samplerExternalOES
        // needs, and the sampler uniform is set to 0 to match.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES30.glUniform1i(uTextureLoc, 0);
        // vertexCount is points * 6 = 600, two triangles per segment, matching the length of both
        // arrays.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertexCount);

        // Turning the attribute arrays off leaves them disabled for whatever is drawn next in the
        // same context.
        GLES30.glDisableVertexAttribArray(posLoc);
        GLES30.glDisableVertexAttribArray(texLoc);
    }

    private void calculateMatrix() {

        // In rotate modes, yaw changes by moveAngleSpeed[speedStep] each frame and is wrapped by
        // one turn. For example, at step 2 a yaw of 359.8 becomes 360.2 and then 0.2.
        switch (mFunc) {
            case RotateRight:
                yAngle += moveAngleSpeed[speedStep];
                if (yAngle > 360)
                    yAngle -= 360;
                break;
            case RotateLeft:
                yAngle -= moveAngleSpeed[speedStep];
                if (yAngle < -360)
                    yAngle += 360;
                break;
            default:
                break;
        }
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
        Matrix.perspectiveM(projectionMatrix, 0, fov, ratio, near, far);
        float[] rotationMatrixX = new float[16];
        Matrix.setRotateM(rotationMatrixX, 0, xAngle, 1.0f, 0.0f, 0.0f);  // x 軸旋轉
        float[] rotationMatrixY = new float[16];
        Matrix.setRotateM(rotationMatrixY, 0, yAngle, 0.0f, 1.0f, 0.0f);  // y 軸旋轉
        float[] combinedRotationMatrix_21 = new float[16];
        // multiplyMM(out, a, b) computes a × b, and the vertex is multiplied on the right. The
        // final Y·X·Z·S model matrix therefore scales a vertex first, then rotates it about Z,
        // then X, then Y.
        Matrix.multiplyMM(combinedRotationMatrix_21, 0, rotationMatrixY, 0, rotationMatrixX, 0);
        float[] rotationMatrixZ = new float[16];
        Matrix.setRotateM(rotationMatrixZ, 0, zAngle, 0.0f, 0.0f, 1.0f);  // z 軸旋轉
        float[] modelMatrix1 = new float[16];
        Matrix.multiplyMM(modelMatrix1 , 0, combinedRotationMatrix_21, 0, rotationMatrixZ, 0);


        //控制影像縮放
        float[] scaleMatrix = new float[16];
        Matrix.setIdentityM(scaleMatrix, 0);
        Matrix.scaleM(scaleMatrix, 0, scaleFactor, scaleFactor, scaleFactor);
        Matrix.multiplyMM(modelMatrix, 0, modelMatrix1, 0, scaleMatrix, 0);
    }

    /**
     * Builds one quad per segment around the Y axis from y = 0 to y = height, split into triangles
     * (bottom1, top1, bottom2) and (top1, bottom2, top2), giving 18 floats per segment. With 100
     * segments, i = 25 gives theta1 = π/2, so x1 = 0 and z1 = radius.
     */
    private float[] generateCylinderCoords(float radius, float height, int segments) {
        float[] coords = new float[segments * 3 * 6];

        for (int i = 0; i < segments; i++) {
            float theta1 = (float) (2.0 * Math.PI * i / segments);
            float theta2 = (float) (2.0 * Math.PI * (i + 1) / segments);

            float x1 = (float) Math.cos(theta1) * radius;
            float z1 = (float) Math.sin(theta1) * radius;

            float x2 = (float) Math.cos(theta2) * radius;
            float z2 = (float) Math.sin(theta2) * radius;

            int offset = i * 3 * 6;

            coords[offset] = x1;
            coords[offset + 1] = 0.0f;
            coords[offset + 2] = z1;

            coords[offset + 3] = x1;
            coords[offset + 4] = height;
            coords[offset + 5] = z1;

            coords[offset + 6] = x2;
            coords[offset + 7] = 0.0f;
            coords[offset + 8] = z2;

            coords[offset + 9] = x1;
            coords[offset + 10] = height;
            coords[offset + 11] = z1;

            coords[offset + 12] = x2;
            coords[offset + 13] = 0.0f;
            coords[offset + 14] = z2;

            coords[offset + 15] = x2;
            coords[offset + 16] = height;
            coords[offset + 17] = z2;
        }

        return coords;
    }

    /**
     * u runs from 0 to 1 around the cylinder in step with the position angle, and v is 0 on the
     * bottom ring and 1 on the top. Through the fragment shader, the bottom ring samples the rim
     * of the fisheye circle and the top ring samples its center. Each segment takes 12 floats, in
     * the same vertex order as generateCylinderCoords.
     */
    private float[] generateCylinderTextureCoords(int segments) {
        float[] texCoords = new float[segments * 2 * 6];

        for (int i = 0; i < segments; i++) {
            float u1 = (float) i / segments;
            float u2 = (float) (i + 1) / segments;

            int offset = i * 2 * 6;

            texCoords[offset] = u1;
            texCoords[offset + 1] = 0.0f;

            texCoords[offset + 2] = u1;
            texCoords[offset + 3] = 1.0f;

            texCoords[offset + 4] = u2;
            texCoords[offset + 5] = 0.0f;

            texCoords[offset + 6] = u1;
            texCoords[offset + 7] = 1.0f;

            texCoords[offset + 8] = u2;
            texCoords[offset + 9] = 0.0f;

            texCoords[offset + 10] = u2;
            texCoords[offset + 11] = 1.0f;
        }

        return texCoords;
    }

    @Override
    public void setScale(float s) {
        // Zoom is multiplicative and clamped to [1, 5]. For example, 4.0 with s = 1.5 gives 6.0,
        // clamped to 5.0, and 1.0 with s = 0.5 gives 0.5, raised to 1.0.
        scaleFactor = scaleFactor * s;
        if (scaleFactor > MAX_SCALE_FACTOR) {
            scaleFactor = MAX_SCALE_FACTOR;
        } else if (scaleFactor < 1.0f) {
            scaleFactor = 1.0f;
        }
    }

    @Override
    public float getScaleFactor() {
        return scaleFactor;
    }

    @Override
    public void setYAngle(float y) {
        // At most one full turn is removed, so inputs inside (-720, 720) land in (-360, 360); 370
        // becomes 10 and 360 becomes 0.
        yAngle = y;
        if (yAngle >= 360) {
            yAngle -= 360;
        } else if (yAngle <= -360) {
            yAngle += 360;
        }
    }

    @Override
    public float getYAngle() {
        return yAngle;
    }

    @Override
    public void setMoveSpeed(float s) {
        // Below 1500 gives 0.05 degrees per frame, 1500 to under 3500 gives 0.2, and 3500 or more
        // gives 0.4. For example, 2000 selects step 1.
        if (s < 1500) {
            speedStep = 0;
        } else if (s < 3500) {
            speedStep = 1;
        } else {
            speedStep = 2;
        }
    }

    @Override
    public void clearRef() {

    }
}
