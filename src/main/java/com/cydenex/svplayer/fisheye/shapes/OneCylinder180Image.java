/*
 * Renders a circular fisheye frame, taken from an external OES texture, onto the inside of a
 * cylinder seen from its axis, so the viewer looks around a panorama. The constructor compiles and
 * links the shader program and fills direct vertex and texture-coordinate buffers once; because it
 * issues GLES calls it needs a current GL context. Callers set the viewport, surface size, texture
 * id and Func, then call draw each frame, which first runs calculateMatrix to advance yAngle by
 * the speed step and rebuild the three matrices. setScale, setCenters, setBigScaleFovFactor and
 * setBigScale adjust the scale, centre and fov fields that calculateMatrix reads.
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

public class OneCylinder180Image extends ObjectInterface {
    private static final float MAX_SCALE_FACTOR = 5.0F;
    private final String TAG = OneCylinder180Image.class.getSimpleName();
    private final String vertexShaderCode = "attribute vec4 vPosition;" +
            "attribute vec2 vTexCoord;" +
            "varying vec2 texCoord;" +
            "uniform mat4 projectionMatrix;" +
            "uniform mat4 modelMatrix;" +
            "uniform mat4 viewMatrix;" +
            "void main() {" +
            "  gl_Position = projectionMatrix * viewMatrix * modelMatrix * vPosition;" +
            "  texCoord = vTexCoord;" +
            "}";
    /**
     * The shader bends each flat cylinder coordinate into polar form around the image centre:
     * after the flips, r = uv.y*0.5 runs from 0 to 0.5 and theta from -pi to pi. For example,
     * texCoord (0.5, 0) gives uv (0.5, 1), r 0.5 and theta 0, so it samples (1.0, 0.5), the right
     * edge of the circle.
     */
    private final String fragmentShaderCode = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;"
            + "varying vec2 texCoord;"
            + "uniform samplerExternalOES uTexture;"
            + "void main()"
            + "{"
            + "highp vec4 texel0;"
            + "vec2 uv = texCoord;"
            + "uv.x = 1.0 - uv.x;"
            + "uv.y = 1.0 - uv.y;"
            + "float r = uv.y * 0.5;"
            + "float theta = 2.0 * 3.14159265 * uv.x - 3.14159265;"
            + "vec2 newCoord = vec2(0.5, 0.5) + r * vec2(cos(theta), sin(theta));"
            + "texel0 = texture2D(uTexture, newCoord);"
            + "gl_FragColor = texel0;" + "}";
    private int[] viewport;
    private int textureId;
    private int mProgram;
    private int width = 0;
    private int height = 0;
    private int imgWidth = 0;
    private int imgHeight = 0;
    private boolean isBigScale = false;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;

    private float[] projectionMatrix = new float[16]; // projection matrix.
    private float[] viewMatrix = new float[16]; // view matrix.
    private float[] modelMatrix = new float[16]; // model matrix.

    // projection matrix parameters.
    private float ratio = 1f;
    private float fov = 30f;
    /**
     * Fields initialise in declaration order, so this captures 30.
     */
    private final float DEFAULT_FOV = fov;
    private float near = 0.01f;
    private float far = 2f;
    // view matrix parameters.
    private float eyeX = 0f, eyeY = 0.164f, eyeZ = 0f;
    private float centerX = 0f, centerY = 0f, centerZ = -1f;
    /**
     * The up vector points along -Y.
     */
    private float upX = 0f, upY = -1f, upZ = 0f;

    private float xAngle = 0, yAngle = 0, zAngle = 0;

    private Func mFunc = Func.None;
    private final int points = 120;
    private final int COORDS_PER_VERTEX = 3;
    private final int COORDS_PER_TEXTURE = 2;
    private final int vertexStride = COORDS_PER_VERTEX * Float.BYTES;
    private final int textureStride = COORDS_PER_TEXTURE * Float.BYTES;
    /**
     * Each segment is drawn as two triangles of three vertices, so 120 segments need 720 vertices;
     * this must match the arrays built by both generate methods.
     */
    private final int vertexCount = points * 6;
    private int speedStep = 0;
    /**
     * Degrees added to yAngle per frame while rotating, indexed by speedStep.
     */
    private float[] moveAngleSpeed = new float[]{0.05F, 0.2F, 0.4F};
    private float scaleFactor = 1F;
    private final float LIMIT_SCALE_FAR = 5F;


    public OneCylinder180Image(Context context) {
        final int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        final int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode);

        mProgram = GLES30.glCreateProgram();
        GLES30.glAttachShader(mProgram, vertexShader);
        GLES30.glAttachShader(mProgram, fragmentShader);
        GLES30.glLinkProgram(mProgram);

        // The local height shadows the height field; the radius of 1 lies inside the far plane of
        // 2.
        float radius = 1f, height = 0.164f * 2;
        float[] cylinderCoords = generateCylinderCoords(radius, height, points);

        ByteBuffer bb = ByteBuffer.allocateDirect(cylinderCoords.length * Float.BYTES);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(cylinderCoords);
        vertexBuffer.position(0);

        float[] textureCoords = generateCylinderTextureCoords(points);

        ByteBuffer tb = ByteBuffer.allocateDirect(textureCoords.length * Float.BYTES);
        tb.order(ByteOrder.nativeOrder());
        textureBuffer = tb.asFloatBuffer();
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
    public void setImgWidthHeight(int w, int h) {
        imgWidth = w;
        imgHeight = h;
    }

    @Override
    public void setWidthHeight(int w, int h) {
        width = w;
        height = h;
        if (h > 0) {
            ratio = (float) w / h;
        }
    }

    @Override
    public void setImageId(int id) {
        textureId = id;
    }

    @Override
    public void setFunc(Func f) {
        mFunc = f;
    }

    @Override
    public void clearRef() {
    }

    /**
     * Needs setViewport to have been called first, because viewport[0..3] is read unguarded.
     */
    @Override
    public void draw() {
        calculateMatrix();

        GLES30.glUseProgram(mProgram);
        // Set the viewport
        GLES30.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);

        int modelMatrixHandle = GLES30.glGetUniformLocation(mProgram, "modelMatrix");
        GLES30.glUniformMatrix4fv(modelMatrixHandle, 1, false, modelMatrix, 0);

        int viewMatrixHandle = GLES30.glGetUniformLocation(mProgram, "viewMatrix");
        GLES30.glUniformMatrix4fv(viewMatrixHandle, 1, false, viewMatrix, 0);

        int projectionMatrixHandle = GLES30.glGetUniformLocation(mProgram, "projectionMatrix");
        GLES30.glUniformMatrix4fv(projectionMatrixHandle, 1, false, projectionMatrix, 0);

        int uTextureHandle = GLES30.glGetUniformLocation(mProgram, "uTexture");
        // The sampler is pointed at unit 0, which holds the external OES texture.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES30.glUniform1i(uTextureHandle, 0);

        int mPositionHandle = GLES30.glGetAttribLocation(mProgram, "vPosition");
        GLES30.glEnableVertexAttribArray(mPositionHandle);
        GLES30.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX,
                GLES30.GL_FLOAT, false,
                vertexStride, vertexBuffer);

        int mTexCoordHandle = GLES30.glGetAttribLocation(mProgram, "vTexCoord");

        GLES30.glEnableVertexAttribArray(mTexCoordHandle);
        GLES30.glVertexAttribPointer(mTexCoordHandle, COORDS_PER_TEXTURE,
                GLES30.GL_FLOAT, false,
                textureStride, textureBuffer);

        // Both attribute pointers walk the client-side buffers in step, one texture pair per
        // vertex.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertexCount);

        GLES30.glDisableVertexAttribArray(mPositionHandle);
        GLES30.glDisableVertexAttribArray(mTexCoordHandle);
    }

    /**
     * Advances the rotation for the current Func, then rebuilds view, projection and model. The
     * model is Ry*Rx*Rz*S, so the scale is applied first and the Y rotation last.
     */
    private void calculateMatrix() {
        switch (mFunc) {
            case RotateLeft: {
                yAngle -= moveAngleSpeed[speedStep];
                // The wrap keeps yAngle within one turn; -360.03 becomes -0.03.
                if (yAngle < -360) {
                    yAngle += 360;
                }
                break;
            }
            case RotateRight: {
                yAngle += moveAngleSpeed[speedStep];
                if (yAngle > 360) {
                    yAngle -= 360;
                }
                break;
            }
            default:
                break;
        }

        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
        Matrix.perspectiveM(projectionMatrix, 0, fov, ratio, near, far);
        float[] rotationXMatrix = new float[16];
        Matrix.setRotateM(rotationXMatrix, 0, xAngle, 1f, 0f, 0f);
        float[] rotationYMatrix = new float[16];
        Matrix.setRotateM(rotationYMatrix, 0, yAngle, 0f, 1f, 0f);
        float[] tempMatrix = new float[16];
        Matrix.multiplyMM(tempMatrix, 0, rotationYMatrix, 0, rotationXMatrix, 0);
        float[] rotationZMatrix = new float[16];
        Matrix.setRotateM(rotationZMatrix, 0, zAngle, 0f, 0f, 1f);
        float[] rotationMatrix = new float[16];
        Matrix.multiplyMM(rotationMatrix, 0, tempMatrix, 0, rotationZMatrix, 0);
        float[] scaleMatrix = new float[16];
        Matrix.setIdentityM(scaleMatrix, 0);
        Matrix.scaleM(scaleMatrix, 0, scaleFactor, scaleFactor, scaleFactor);
        Matrix.multiplyMM(modelMatrix, 0, rotationMatrix, 0, scaleMatrix, 0);
    }

    /**
     * Each 3-degree step (2pi/120) emits a quad from angle i to i+1, with its bottom at y=0 and
     * top at y=h. The last step's next angle is 2pi, which closes the ring on the first edge.
     */
    private float[] generateCylinderCoords(float radius, float h, int points) {
        float[] coords = new float[points * 6 * COORDS_PER_VERTEX];
        for (int i = 0; i < points; i++) {
            float angle = (float) (2 * Math.PI * i / points);
            float x = radius * (float) Math.cos(angle);
            float z = radius * (float) Math.sin(angle);
            float angleNext = (float) (2 * Math.PI * (i + 1) / points);
            float xNext = radius * (float) Math.cos(angleNext);
            float zNext = radius * (float) Math.sin(angleNext);
            int base = i * 6 * COORDS_PER_VERTEX;
            coords[base] = x;
            coords[base + 1] = 0;
            coords[base + 2] = z;
            coords[base + 3] = x;
            coords[base + 4] = h;
            coords[base + 5] = z;
            coords[base + 6] = xNext;
            coords[base + 7] = 0;
            coords[base + 8] = zNext;
            coords[base + 9] = x;
            coords[base + 10] = h;
            coords[base + 11] = z;
            coords[base + 12] = xNext;
            coords[base + 13] = 0;
            coords[base + 14] = zNext;
            coords[base + 15] = xNext;
            coords[base + 16] = h;
            coords[base + 17] = zNext;
        }
        return coords;
    }

    private float[] generateCylinderTextureCoords(int points) {
        float[] textureCoords = new float[points * 6 * COORDS_PER_TEXTURE];
        // ds is 20, so s repeats every 20 segments, and each 60-degree arc of the cylinder maps
        // across the full texture width. For example, i=19 gives s=0.95, and sNext=(20%20)/20=0 is
        // lifted to 1 so the arc does not wrap back.
        float ds = points / 6.0f;
        for (int i = 0; i < points; i++) {
            float s = (i % ds) / ds;
            float sNext = ((i + 1) % ds) / ds;
            if (sNext == 0) sNext = 1;
            int base = i * 6 * COORDS_PER_TEXTURE;
            textureCoords[base] = s;
            // The bottom vertices get t=0, which the fragment shader sends to the rim of the
            // fisheye circle; the top vertices get t=1, the centre.
            textureCoords[base + 1] = 0;
            textureCoords[base + 2] = s;
            textureCoords[base + 3] = 1;
            textureCoords[base + 4] = sNext;
            textureCoords[base + 5] = 0;
            textureCoords[base + 6] = s;
            textureCoords[base + 7] = 1;
            textureCoords[base + 8] = sNext;
            textureCoords[base + 9] = 0;
            textureCoords[base + 10] = sNext;
            textureCoords[base + 11] = 1;
        }
        return textureCoords;
    }

    @Override
    public void setScale(float s) {
        // The scale compounds and is clamped to [1, LIMIT_SCALE_FAR]. For example, 4 * 1.5 = 6
        // becomes 5, and 0.5 from 1 becomes 1.
        scaleFactor *= s;
        if (scaleFactor > LIMIT_SCALE_FAR) {
            scaleFactor = LIMIT_SCALE_FAR;
        } else if (scaleFactor < 1f) {
            scaleFactor = 1f;
        }
    }

    @Override
    public float getScaleFactor() {
        return scaleFactor;
    }

    @Override
    public void setYAngle(float yAngle) {
        this.yAngle = yAngle;
        // Only one turn is removed, so 725 becomes 365.
        if (this.yAngle >= 360f) {
            this.yAngle -= 360f;
        } else if (this.yAngle <= -360f) {
            this.yAngle += 360f;
        }
    }

    @Override
    public float getYAngle() {
        return yAngle;
    }

    /**
     * Maps a distance to a speed step: below 1500 gives 0.05 degrees per frame, 1500 to 3499 gives
     * 0.2, and from 3500 up gives 0.4. For example, 2000 selects step 1.
     */
    @Override
    public void setMoveSpeed(float distance) {
        if (distance < 1500f) {
            speedStep = 0;
        } else if (distance < 3500f) {
            speedStep = 1;
        } else {
            speedStep = 2;
        }
    }

    @Override
    public float[] getCenters() {
        return new float[]{centerX, centerY, centerZ};
    }

    @Override
    public void setCenters(float[] centers) {
        centerX = centers[0];
        centerY = centers[1];
        centerZ = centers[2];
        float m = calculateMaxCenterY(fov);
        if (centerY < 0) {
            centerY = 0;
        } else if (centerY > m) {
            centerY = m;
        }
    }

    @Override
    public void setBigScaleFovFactor(float fov) {
        // fov is limited to [5, 30]; for example, 2 becomes 5.
        float LIMIT_VECTOR_MAX_DEFAULT = DEFAULT_FOV;
        float LIMIT_VECTOR_MIN_DEFAULT = DEFAULT_FOV / 6f;
        this.fov = fov;
        if (this.fov <= LIMIT_VECTOR_MIN_DEFAULT) {
            this.fov = LIMIT_VECTOR_MIN_DEFAULT;
        } else if (this.fov >= LIMIT_VECTOR_MAX_DEFAULT) {
            this.fov = LIMIT_VECTOR_MAX_DEFAULT;
        }
        float m = calculateMaxCenterY(this.fov);
        // Narrowing fov raises the limit, and widening it lowers the limit. centerY is pulled down
        // so it never exceeds what the new fov allows.
        if (centerY > m) {
            centerY = m;
        }
    }

    @Override
    public float getFov() {
        return fov;
    }

    @Override
    public boolean isBigScale() {
        return isBigScale;
    }

    @Override
    public void setBigScale(boolean b) {
        isBigScale = b;
        // Leaving big-scale mode restores the default fov and recentres vertically.
        if (isBigScale == false) {
            fov = DEFAULT_FOV;
            centerY = 0;
        }
    }

    /**
     * A line that gives 0.222 at fov 5 and 0 at fov 30 (-0.00888 * 25 + 0.222); at fov 17.5 it
     * gives 0.111.
     */
    private float calculateMaxCenterY(float fov) {
        return -0.008880001f * (fov - DEFAULT_FOV / 6f) + 0.222f;
    }
}
