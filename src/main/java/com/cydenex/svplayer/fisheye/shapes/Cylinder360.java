/*
 * Draws the inside of an open cylinder, 100 segments around, radius 1 and height 0.715, that
 * circles a camera at the origin. The fragment shader unwraps a round fisheye frame held as
 * separate Y, U and V textures onto its wall. The constructor creates the GL program and vertex
 * buffers, so it must run where a GL context is current. The viewport and the YUV texture handles
 * must be set before draw(). Each draw() first recomputes the matrices, which also applies one
 * rotation step when the Func is RotateRight or RotateLeft, and then issues a single triangle
 * draw.
 */
package com.cydenex.svplayer.fisheye.shapes;

import android.content.Context;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.cydenex.svplayer.fisheye.Func;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Cylinder360 extends ObjectInterface {
    private final String TAG = "Cylinder360";
    private Context mContext;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    private int mProgram;
    private int textureId;
    private int yTexture, uTexture, vTexture;
    /**
     * setScale keeps the accumulated zoom within [1, MAX_SCALE_FACTOR].
     */
    private static final float MAX_SCALE_FACTOR = 5.0f;
    /**
     * Each position goes through the model, then the view, then the projection matrix. The texture
     * coordinate passes through unchanged for the fragment shader to remap.
     */
    private final String vertexShaderCode =
            "attribute vec4 vPosition;" +
                    "attribute vec2 vTexCoord;" +
                    "varying vec2 texCoord;" +
                    "uniform mat4 projectionMatrix;" +
                    "uniform mat4 modelMatrix;" +
                    "uniform mat4 viewMatrix;" +
                    "void main() {" +
                    "  gl_Position = projectionMatrix " +
                    "* viewMatrix " +
                    "* modelMatrix " +
                    "* vPosition;" +
                    "  texCoord = vTexCoord;" +
                    "}";

    /**
     * Flips both texture axes, then turns the cylinder's (s, t) into polar coordinates around the
     * image center. The radius is uv.y * 0.5, so one cylinder edge maps to the center and the
     * other to the rim circle. Theta runs from -pi at uv.x = 0 to pi at uv.x = 1. Samples
     * outside [0,1] are discarded. The rest is limited-range BT.601 YUV to RGB: Y is offset by
     * 16/255 and scaled by 1.164, and U and V are centered on 128/255.
     */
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
                        "float r = uv.y * 0.5;" +
                        "float theta = 2.0 * 3.14159265 * uv.x - 3.14159265;" +
                        "vec2 newCoord = vec2(0.5, 0.5) + r * vec2(cos(theta), sin(theta));" +
                        "if (newCoord.x < 0.0 || newCoord.x > 1.0 || newCoord.y < 0.0 || newCoord.y > 1.0) {" +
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
    private int width, height;
    private int imgWidth, imgHeight;
    private float[] projectionMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    /**
     * Four ints (x, y, width, height) handed to glViewport on every draw. It has no default, so
     * setViewport must be called before the first draw.
     */
    private int[] viewport;
    private float[] modelMatrix = new float[16];
    private float ratio = 1;
    /**
     * Vertical field of view in degrees, as Matrix.perspectiveM expects.
     */
    private float fov = 60;
    private float near = 1.0f;
    private float far = 0;

    //eye position
    private float eyeX = 0f, eyeY = 0f, eyeZ = 0f;
    //lookAt
    private float centerX = 0f, centerY = 0f, centerZ = -1f;
    //up vector
    private float upX = 0f, upY = -1f, upZ = 0f;
    /**
     * Rotation angles in degrees for Matrix.setRotateM. In this class only yAngle is ever changed,
     * by the rotate functions and setYAngle.
     */
    private float xAngle = 0.0f;
    private float yAngle = 0.0f;
    private float zAngle = 0.0f;
    private Func mFunc = Func.None;
    /**
     * Number of side segments around the circumference. Each one becomes two triangles.
     */
    private final int points = 100;
    // Cylinder geometry coordinates
    private final int COORDS_PER_VERTEX = 3;
    private final int COORDS_PER_TEXTURE = 2;
    private final int vertexStride = COORDS_PER_VERTEX * 4; // 4 bytes per float
    private final int textureStride = COORDS_PER_TEXTURE * 4; // 4 bytes per float
    /**
     * 100 segments * 6 vertices = 600 vertices, matching the lengths of both generated arrays.
     */
    private final int vertexCount = points * 6;
    /**
     * Index into moveAngleSpeed. setMoveSpeed keeps it at 0, 1 or 2.
     */
    private int speedStep = 0;
    // For smooth stepped turning
    private float[] moveAngleSpeed = {0.05f, 0.2f, 0.4f};
    /**
     * Multiplicative zoom shared by setScale, getScaleFactor and calculateMatrix.
     */
    private float scaleFactor = 1.0f;

    public Cylinder360(Context context) {
        mContext = context;
        int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode);
        // Program for the cylinder
        mProgram = GLES30.glCreateProgram();
        GLES30.glAttachShader(mProgram, vertexShader);
        GLES30.glAttachShader(mProgram, fragmentShader);
        GLES30.glLinkProgram(mProgram);

        // Generate vertex coordinates for the cylinder
        float[] cylinderCoords = generateCylinderCoords(1f, 0.715f, points);
        // Direct buffers in native byte order are needed because GL reads these floats straight
        // from memory, at 4 bytes per float.
        ByteBuffer bb = ByteBuffer.allocateDirect(cylinderCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(cylinderCoords);
        // Rewinds to 0 so glVertexAttribPointer starts reading at the first vertex and not after
        // the data just written.
        vertexBuffer.position(0);

        // Texture coordinates for the cylinder
        float[] textureCoords = generateCylinderTextureCoords(points);
        ByteBuffer tb = ByteBuffer.allocateDirect(textureCoords.length * 4);
        tb.order(ByteOrder.nativeOrder());
        textureBuffer = tb.asFloatBuffer();
        textureBuffer.put(textureCoords);
        textureBuffer.position(0);

        GLES30.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public void setViewport(int viewport[]) {
        this.viewport = viewport;
    }

    /**
     * Creates, sources and compiles a shader of the given GL type and returns its handle for
     * attaching in the constructor.
     */
    private int loadShader(int type, String shaderCode) {
        int shader = GLES30.glCreateShader(type);
        GLES30.glShaderSource(shader, shaderCode);
        GLES30.glCompileShader(shader);
        return shader;
    }

    @Override
    public void setImgWidthHeight(int width, int height) {
        imgWidth = width;
        imgHeight = height;
    }

    @Override
    public void setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
        // For example, 1920x1080 gives 1.777. A height of 0 makes the float division produce
        // Infinity, or NaN if the width is also 0.
        this.ratio = (float) width / height;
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
        // Matrices are rebuilt first, so any RotateRight or RotateLeft step is applied once per
        // drawn frame. Rotation speed is therefore in degrees per frame.
        calculateMatrix();
        // Use the cylinder program
        GLES30.glUseProgram(mProgram);
        GLES30.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);

        // Bind the Y texture
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        // Units 0, 1 and 2 carry Y, U and V. Each sampler uniform is set to the same unit index as
        // its texture.
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, yTexture);
        GLES30.glUniform1i(GLES30.glGetUniformLocation(mProgram, "yTexture"), 0);
        // Bind the U texture
        GLES30.glActiveTexture(GLES30.GL_TEXTURE1);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, uTexture);
        GLES30.glUniform1i(GLES30.glGetUniformLocation(mProgram, "uTexture"), 1);
        // Bind the V texture
        GLES30.glActiveTexture(GLES30.GL_TEXTURE2);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, vTexture);
        GLES30.glUniform1i(GLES30.glGetUniformLocation(mProgram, "vTexture"), 2);

        // Pass the model matrix to the shader program
        GLES30.glUniformMatrix4fv(GLES30.glGetUniformLocation(mProgram, "modelMatrix"), 1, false, modelMatrix, 0);

        // Pass vertex coordinates to the shader program
        int positionHandle = GLES30.glGetAttribLocation(mProgram, "vPosition");
        GLES30.glEnableVertexAttribArray(positionHandle);
        // Passes client-side arrays with a 12-byte stride. This works only while no buffer object
        // is bound to GL_ARRAY_BUFFER.
        GLES30.glVertexAttribPointer(positionHandle, COORDS_PER_VERTEX, GLES30.GL_FLOAT, false, vertexStride, vertexBuffer);
        // Pass texture coordinates to the shader program
        int textureCoordHandle = GLES30.glGetAttribLocation(mProgram, "vTexCoord");
        GLES30.glEnableVertexAttribArray(textureCoordHandle);
        GLES30.glVertexAttribPointer(textureCoordHandle, COORDS_PER_TEXTURE, GLES30.GL_FLOAT, false, textureStride, textureBuffer);

        // Pass the view matrix to the shader program
        GLES30.glUniformMatrix4fv(GLES30.glGetUniformLocation(mProgram, "viewMatrix"), 1, false, viewMatrix, 0);
        // Pass the projection matrix to the shader program
        GLES30.glUniformMatrix4fv(GLES30.glGetUniformLocation(mProgram, "projectionMatrix"), 1, false, projectionMatrix, 0);

        // Draws 600 vertices as 200 independent triangles.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertexCount);

        // Disable arrays
        GLES30.glDisableVertexAttribArray(positionHandle);
        GLES30.glDisableVertexAttribArray(textureCoordHandle);
    }


    /**
     * Advances yAngle if a rotate function is active. For example, with speedStep 1, RotateRight
     * takes 359.9 to 360.1, which wraps to 0.1. It then rebuilds the view and projection matrices.
     * The model matrix is Ry * Rx * Rz * S, so a vertex is scaled first, then turned about z, then
     * x, then y.
     */
    private void calculateMatrix() {
        float[] mMatrixYaw = new float[16];
        float[] mMatrixRoll = new float[16];
        float[] mMatrixRollYaw = new float[16];
        switch (mFunc) {
            case RotateRight:
                yAngle += moveAngleSpeed[speedStep];
                if (yAngle > 360) {
                    yAngle = yAngle - 360;
                }
                break;
            case RotateLeft:
                // The left wrap triggers only below -360, so yAngle stays in roughly (-360, 360].
                yAngle -= moveAngleSpeed[speedStep];
                if (yAngle < -360) {
                    yAngle = yAngle + 360;
                }
                break;
            default:
                break;
        }
        // The eye sits at the cylinder's axis, inside its radius of 1, looking down -z with -y as
        // up. This rolls the view 180 degrees compared with a +y up vector.
        Matrix.setLookAtM(viewMatrix, 0,
                eyeX, eyeY, eyeZ,
                centerX, centerY, centerZ,
                upX, upY, upZ);
        //output = projectMatrix * vMatrix * vertex
        Matrix.perspectiveM(projectionMatrix, 0, fov, ratio, near, far);
        // rotation about the x axis
        Matrix.setRotateM(mMatrixYaw, 0, xAngle, 1.0f, 0.0f, 0.0f);
        // rotation about the y axis
        Matrix.setRotateM(mMatrixRoll, 0, yAngle, 0.0f, 1.0f, 0.0f);

        Matrix.multiplyMM(mMatrixRollYaw, 0, mMatrixRoll, 0, mMatrixYaw, 0);
        Matrix.setRotateM(mMatrixRoll, 0, zAngle, 0.0f, 0.0f, 1.0f);
        Matrix.multiplyMM(mMatrixYaw, 0, mMatrixRollYaw, 0, mMatrixRoll, 0);
        //Model zoom in or out
        float[] mScaleMatrix = new float[16];
        Matrix.setIdentityM(mScaleMatrix, 0);
        Matrix.scaleM(mScaleMatrix, 0, scaleFactor, scaleFactor, scaleFactor);
        // Combine the rotation with the scale into the model matrix
        Matrix.multiplyMM(modelMatrix, 0, mMatrixYaw, 0, mScaleMatrix, 0);
    }

    /**
     * Builds a ring in the x-z plane with its axis along y, running from y = 0 to y = height. The
     * values named y1 and y2 land in the z slot. With 100 points each step is 3.6 degrees. For i =
     * 99, angle2 equals 2*pi, so the last segment closes on the first vertex. Each segment adds
     * two triangles: (bottom1, top1, bottom2) and (top1, bottom2, top2). That gives 100 * 6 * 3 =
     * 1800 floats.
     */
    private float[] generateCylinderCoords(float radius, float height, int points) {
        int segments = points * 2 * 3; // Two triangles of three vertices per side segment
        float[] coords = new float[segments * COORDS_PER_VERTEX];

        for (int i = 0, j = 0; i < points; i++) {
            float angle1 = (float) (2 * Math.PI * i / points);
            float x1 = radius * (float) Math.cos(angle1);
            float y1 = radius * (float) Math.sin(angle1);
            float angle2 = (float) (2 * Math.PI * (i + 1) / points);
            float x2 = radius * (float) Math.cos(angle2);
            float y2 = radius * (float) Math.sin(angle2);

            coords[j++] = x1; coords[j++] = 0; coords[j++] = y1;
            coords[j++] = x1; coords[j++] = height; coords[j++] = y1;
            coords[j++] = x2; coords[j++] = 0; coords[j++] = y2;

            coords[j++] = x1; coords[j++] = height; coords[j++] = y1;
            coords[j++] = x2; coords[j++] = 0; coords[j++] = y2;
            coords[j++] = x2; coords[j++] = height; coords[j++] = y2;
        }
        return coords;
    }

    /**
     * s goes from i/points to (i+1)/points around the ring, and t is 0 at the bottom and 1 at the
     * top. The six vertices follow the same order as generateCylinderCoords. After the shader
     * flips both axes, the bottom edge (t = 0) maps to the fisheye rim (r = 0.5) and the top edge
     * maps to the image center.
     */
    private float[] generateCylinderTextureCoords(int points) {
        int segments = points * 6; // Six vertices per side segment
        float[] coords = new float[segments * COORDS_PER_TEXTURE];

        for (int i = 0, j = 0; i < points; i++) {
            float textS1 = (float) i / points;
            float textS2 = (float) (i + 1) / points;

            coords[j++] = textS1; coords[j++] = 0; // Bottom left
            coords[j++] = textS1; coords[j++] = 1f; // Top left
            coords[j++] = textS2; coords[j++] = 0; // Bottom right

            coords[j++] = textS1; coords[j++] = 1f; // Top left
            coords[j++] = textS2; coords[j++] = 0; // Bottom right
            coords[j++] = textS2; coords[j++] = 1f; // Top right
        }
        return coords;
    }

    /**
     * The scale is accumulated multiplicatively. Starting at 1, a scale of 2 gives 2, and a
     * further 4 gives 8, which is clamped to 5. A scale of 0.5 from 1 gives 0.5, which is raised
     * to 1.
     */
    @Override
    public void setScale(float scale) {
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

    /**
     * Only one wrap is applied: 370 becomes 10, 360 becomes 0, and -360 becomes 0.
     */
    @Override
    public void setYAngle(float yAngle) {
        this.yAngle = yAngle;
        if (yAngle >= 360) {
            this.yAngle = yAngle - 360;
        } else if (yAngle <= -360) {
            this.yAngle = yAngle + 360;
        }
    }

    @Override
    public float getYAngle() {
        return yAngle;
    }

    @Override
    public void setYUVTextures(int yTexture, int uTexture, int vTexture) {
        this.yTexture = yTexture;
        this.uTexture = uTexture;
        this.vTexture = vTexture;
    }

    /**
     * Maps a speed to a per-frame rotation step. Below 1500 gives 0.05 degrees, 1500 to under 3500
     * gives 0.2 degrees, and 3500 or more gives 0.4 degrees. For example, 2000 selects step 1.
     */
    @Override
    public void setMoveSpeed(float speed) {
        if (speed < 1500) {
            speedStep = 0;
        } else if (speed < 3500) {
            speedStep = 1;
        } else {
            speedStep = 2;
        }
    }

    @Override
    public void clearRef() {
    }
}
