/*
 * Draws an external OES texture onto the inside of a cylinder seen from its axis, and the fragment
 * shader maps that texture by polar coordinates so a circle inscribed in it wraps around the wall.
 * The constructor compiles and links the shaders and fills fixed position and texture-coordinate
 * buffers. The ObjectInterface setters store the viewport, texture id, scale, yaw, speed and a
 * Func mode. draw rebuilds the matrices, including automatic yaw for RotateLeft and RotateRight,
 * then issues one triangle draw. setViewport must be called before draw, and every GL call here
 * needs a current GL context on the calling thread.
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

public class Cylinder180Image extends ObjectInterface {

    private final String TAG = Cylinder180Image.class.getSimpleName();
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


    /**
     * Both coordinates are flipped, then v becomes a radius from 0 to 0.5 and u an angle from -pi
     * to pi around the texture centre. For example v = 0 (cylinder bottom) gives r = 0.5, the
     * circle's rim, and v = 1 (top) gives r = 0, the centre; u = 0.5 gives theta = 0, sampling to
     * the right of centre.
     */
    private final String fragmentShaderCode =
            "#extension GL_OES_EGL_image_external : require\n" +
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
                    "texel0 = texture2D(uTexture, newCoord);" +
                    "gl_FragColor = texel0;" +
                    "}";
    /**
     * Holds x, y, width, height; it stays null until setViewport, and draw dereferences it.
     */
    private int[] viewport;

    private int width = 0, height = 0;
    private int imgWidth = 0, imgHeight = 0;
    private int mProgram;
    private int textureId;
    private float[] projectionMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] modelMatrix = new float[16];
    private float ratio = 1f;
    /**
     * Vertical field of view in degrees for Matrix.perspectiveM, paired with the aspect ratio from
     * setViewport.
     */
    private float fov = 45;
    private float near = 1;
    private float far = 0;
    /**
     * The camera sits at the origin, on the cylinder's axis and 1 unit from its wall, looking
     * along -Z with up set to -Y.
     */
    private float eyeX = 0;
    private float eyeY = 0;
    private float eyeZ = 0;
    private float centerX = 0;
    private float centerY = 0;
    private float centerZ = -1;
    private float upX = 0;
    private float upY = -1;
    private float upZ = 0;
    /**
     * Kept within [1, 5] by setScale and applied uniformly on all three axes.
     */
    private float scaleFactor = 1f;
    private float xAngle = 0;
    private float yAngle = 0;
    private float zAngle = 0;
    private Func mFunc = Func.None;
    /**
     * Segments around the full circle; each is two triangles, so vertexCount is 120 * 6 = 720.
     */
    private final int points = 120;
    private final int COORDS_PER_VERTEX = 3;
    private final int COORDS_PER_TEXTURE = 2;
    /**
     * Byte strides for tightly packed floats: 3 * 4 = 12 per position, 2 * 4 = 8 per texture
     * coordinate.
     */
    private final int vertexStride = COORDS_PER_VERTEX * 4;
    private final int textureStride = COORDS_PER_TEXTURE * 4;
    private final int vertexCount = points * 6;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    private Context mContext;

    public Cylinder180Image(Context context) {
        mContext = context;
        int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode);

        mProgram = GLES30.glCreateProgram();             // create empty OpenGL ES Program
        GLES30.glAttachShader(mProgram, vertexShader);   // add the vertex shader to program
        GLES30.glAttachShader(mProgram, fragmentShader); // add the fragment shader to program
        GLES30.glLinkProgram(mProgram);                  // create OpenGL ES program executables

        // Radius 1 around the Y axis, spanning y = 0 to y = 0.5. Direct buffers in native byte
        // order let GL read the floats, and the position is reset to 0 because put advances it and
        // glVertexAttribPointer reads from the current position.
        float[] vertices = generateCylinderCoords(1.0f, 0.5f, points);
        ByteBuffer vb = ByteBuffer.allocateDirect(vertices.length * 4);
        vb.order(ByteOrder.nativeOrder());
        vertexBuffer = vb.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        float[] textures = generateCylinderTextureCoords(points);
        ByteBuffer vb1 = ByteBuffer.allocateDirect(textures.length * 4);
        vb1.order(ByteOrder.nativeOrder());
        textureBuffer = vb1.asFloatBuffer();
        textureBuffer.put(textures);
        textureBuffer.position(0);
    }

    @Override
    public void setViewport(int[] view) {
        viewport = view;
        // The cast makes this a float division, so 1920 by 1080 gives about 1.78 instead of 1.
        ratio = (float) view[2] / view[3];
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
    public void draw() {
        // Matrices are rebuilt on every draw, so automatic rotation advances once per draw call.
        calculateMatrix();
        GLES30.glUseProgram(mProgram);
        GLES30.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        int STLoc = GLES30.glGetUniformLocation(mProgram, "modelMatrix");
        GLES30.glUniformMatrix4fv(STLoc, 1, false, modelMatrix, 0);

        int PositionLoc = GLES30.glGetAttribLocation(mProgram, "vPosition");
        GLES30.glEnableVertexAttribArray(PositionLoc);
        // Positions and texture coordinates are read by the same vertex index, so both generators
        // must emit triangle corners in the same order.
        GLES30.glVertexAttribPointer(PositionLoc, COORDS_PER_VERTEX, GLES30.GL_FLOAT, false, vertexStride, vertexBuffer);

        int TexCoordLoc = GLES30.glGetAttribLocation(mProgram, "vTexCoord");
        GLES30.glEnableVertexAttribArray(TexCoordLoc);
        GLES30.glVertexAttribPointer(TexCoordLoc, COORDS_PER_TEXTURE, GLES30.GL_FLOAT, false, textureStride, textureBuffer);

        int ViewLoc = GLES30.glGetUniformLocation(mProgram, "viewMatrix");
        GLES30.glUniformMatrix4fv(ViewLoc, 1, false, viewMatrix, 0);

        int ProjLoc = GLES30.glGetUniformLocation(mProgram, "projectionMatrix");
        GLES30.glUniformMatrix4fv(ProjLoc, 1, false, projectionMatrix, 0);

        int TexLoc = GLES30.glGetUniformLocation(mProgram, "uTexture");
        // The sampler is tied to texture unit 0, where the texture is bound as
        // GL_TEXTURE_EXTERNAL_OES to match samplerExternalOES.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES30.glUniform1i(TexLoc, 0);

        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertexCount);

        // Disabling the arrays afterwards keeps them from carrying over into other draws on the
        // same context.
        GLES30.glDisableVertexAttribArray(PositionLoc);
        GLES30.glDisableVertexAttribArray(TexCoordLoc);
    }

    private void calculateMatrix() {
        switch (mFunc) {
            case RotateRight:
                // Step is degrees per draw call picked by setMoveSpeed (0.05, 0.2 or 0.4). The
                // angle wraps only past ±360, keeping it bounded during continuous rotation; other
                // Func values leave yAngle unchanged.
                yAngle += moveAngleSpeed[speedStep];
                if (yAngle > 360) yAngle -= 360;
                break;
            case RotateLeft:
                yAngle -= moveAngleSpeed[speedStep];
                if (yAngle < -360) yAngle += 360;
        }
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
        Matrix.perspectiveM(projectionMatrix, 0, fov, ratio, near, far);

        float[] X = new float[16];
        Matrix.setRotateM(X, 0, xAngle, 1.0f, 0.0f, 0.0f);
        float[] Y = new float[16];
        Matrix.setRotateM(Y, 0, yAngle, 0.0f, 1.0f, 0.0f);
        float[] rotateXY = new float[16];
        // The product is Y * X * Z * Scale, so a vertex is scaled first, then rotated about Z, X
        // and finally Y. xAngle and zAngle are never changed from 0 in this class, leaving yaw and
        // scale as the only effects.
        Matrix.multiplyMM(rotateXY, 0, Y, 0, X, 0);
        float[] Z = new float[16];
        Matrix.setRotateM(Z, 0, zAngle, 0.0f, 0.0f, 1.0f);
        float[] rotateXYZ = new float[16];
        Matrix.multiplyMM(rotateXYZ, 0, rotateXY, 0, Z, 0);
        float[] ScaleMatrix = new float[16];
        Matrix.setIdentityM(ScaleMatrix, 0);
        Matrix.scaleM(ScaleMatrix, 0, scaleFactor, scaleFactor, scaleFactor);
        Matrix.multiplyMM(modelMatrix, 0, rotateXYZ, 0, ScaleMatrix, 0);
    }

    private float[] generateCylinderCoords(float radius, float height, int segments) {

        // 18 floats per segment: two triangles of three xyz corners. Segment i spans 2πi/segments
        // to 2π(i+1)/segments, so with 120 segments each covers 3 degrees and the last one closes
        // back at angle 0.
        float[] coords = new float[segments * 18];

        for (int i = 0; i < segments; i++) {
            float angle1 = (float) (2.0 * Math.PI * i / segments);
            float angle2 = (float) (2.0 * Math.PI * (i + 1) / segments);

            float x1 = (float) Math.cos(angle1) * radius;
            float z1 = (float) Math.sin(angle1) * radius;
            float x2 = (float) Math.cos(angle2) * radius;
            float z2 = (float) Math.sin(angle2) * radius;

            // 填充三角形p1,p5,p4
            coords[i * 18] = x1;
            coords[i * 18 + 1] = 0f;
            coords[i * 18 + 2] = z1;

            coords[i * 18 + 3] = x1;
            coords[i * 18 + 4] = height;
            coords[i * 18 + 5] = z1;

            coords[i * 18 + 6] = x2;
            coords[i * 18 + 7] = 0;
            coords[i * 18 + 8] = z2;

            // 填充三角形p5,p4,p2
            coords[i * 18 + 9] = x1;
            coords[i * 18 + 10] = height;
            coords[i * 18 + 11] = z1;

            coords[i * 18 + 12] = x2;
            coords[i * 18 + 13] = 0;
            coords[i * 18 + 14] = z2;

            coords[i * 18 + 15] = x2;
            coords[i * 18 + 16] = height;
            coords[i * 18 + 17] = z2;
        }

        return coords;
    }

    private float[] generateCylinderTextureCoords(int segments) {

        // 12 floats per segment, two triangles of three uv pairs in the same corner order as the
        // positions; v is 0 at the bottom edge and 1 at the top.
        float[] textureCoords = new float[segments * 12];

        // u repeats four times around the cylinder: with 120 segments segmentSize is 30, so u runs
        // 0 to 1 over each quarter turn of 90 degrees.
        float segmentSize = segments / 4f;

        for (int i = 0; i < segments; i++) {

            float u1 = ((i % segmentSize) / segmentSize);
            float u2 = (((i + 1) % segmentSize) / segmentSize);
            // At the end of each quarter the modulo would wrap u2 back to 0, making that segment
            // sweep the whole texture backwards. For i = 29, u1 = 29/30 and 30 % 30 = 0, so u2 is
            // set to 1.
            if ((i + 1) % segmentSize == 0) {
                u2 = 1;
            }

            // 当前分段的纹理坐标
            textureCoords[i * 12] = u1;
            textureCoords[i * 12 + 1] = 0f;
            textureCoords[i * 12 + 2] = u1;
            textureCoords[i * 12 + 3] = 1f;
            textureCoords[i * 12 + 4] = u2;
            textureCoords[i * 12 + 5] = 0f;

            textureCoords[i * 12 + 6] = u1;
            textureCoords[i * 12 + 7] = 1f;
            textureCoords[i * 12 + 8] = u2;
            textureCoords[i * 12 + 9] = 0f;
            textureCoords[i * 12 + 10] = u2;
            textureCoords[i * 12 + 11] = 1f;
        }

        return textureCoords;
    }

    private static final float MAX_SCALE_FACTOR = 5.0f;

    @Override
    public void setScale(float scale) {
        // Scale is multiplicative and clamped to [1, 5]: 4 * 1.5 = 6 becomes 5, and 1.2 * 0.5 =
        // 0.6 becomes 1.
        scaleFactor *= scale;
        if (scaleFactor > MAX_SCALE_FACTOR) {
            scaleFactor = MAX_SCALE_FACTOR;
        } else if (scaleFactor < 1) {
            scaleFactor = 1;
        }
    }

    @Override
    public float getScaleFactor() {
        return scaleFactor;
    }

    @Override
    public void setYAngle(float y) {
        // One wrap step only: any input in (-720, 720) ends in (-360, 360), e.g. 370 becomes 10
        // and -400 becomes -40.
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
    public void clearRef() {
    }

    private int speedStep = 0;
    private float[] moveAngleSpeed = {0.05f, 0.2f, 0.4f};

    @Override
    public void setMoveSpeed(float speed) {
        // Maps a continuous speed to one of three per-draw angle steps: below 1500 gives 0.05
        // degrees, below 3500 gives 0.2, anything higher 0.4; e.g. 2000 selects step 1.
        if (speed < 1500) {
            speedStep = 0;
        } else if (speed < 3500) {
            speedStep = 1;
        } else {
            speedStep = 2;
        }
    }
}
