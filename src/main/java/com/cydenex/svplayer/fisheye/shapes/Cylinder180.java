/*
 * Draws a decoded YUV video frame, given as three single-channel plane textures, onto the inside
 * of a 100-segment cylinder seen from a camera on its axis. A fragment shader unwraps a circular
 * fisheye image by reading polar coordinates around the texture center. The constructor compiles
 * and links the program and fills the vertex and texture-coordinate buffers, so it must run on a
 * thread with a current GL context. Callers then supply the viewport, surface size and plane
 * texture ids through the setters. Each draw first advances the yaw for the current rotate mode
 * and rebuilds the view, projection and model matrices. It then binds the three planes to units 0
 * to 2 and issues one triangle-list call.
 */
package com.cydenex.svplayer.fisheye.shapes;

import android.content.Context;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.cydenex.svplayer.fisheye.Func;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Cylinder180 extends ObjectInterface {

    private final String TAG = "Cylinder180";
    /**
     * Positions get projection × view × model, and the texture coordinate is passed through
     * unchanged to the fragment stage.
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

    /**
     * Both texture axes are flipped, then v sets the radius (0 to 0.5 of the texture) and u sets
     * the angle over a full turn around (0.5, 0.5). Example: the bottom ring has v = 0, so uv.y =
     * 1 and r = 0.5, the rim of the circle; u = 0.5 gives theta = 0 and samples (0.5 + r, 0.5).
     * Luma is expanded from video range (minus 16/255, times 1.164) and chroma is centered on
     * 128/255 before the YUV-to-RGB mix, with alpha forced to 1.
     */
    private final String fragmentShaderCode =
            "precision mediump float;" +
                    "varying vec2 texCoord;" +
                    "uniform sampler2D yTexture;" +
                    "uniform sampler2D uTexture;" +
                    "uniform sampler2D vTexture;" +

                    "void main(){" +
                    "vec2 uv = texCoord;" +
                    "uv.x = 1.0 - uv.x;" +
                    "uv.y = 1.0 - uv.y;" +
                    "float r = uv.y * 0.5;" +
                    "float theta = 2.0 * 3.14159265 * uv.x - 3.14159265;" +
                    "vec2 newCoord = vec2(0.5, 0.5) + r * vec2(cos(theta), sin(theta));" +
                    "vec4 c = vec4((texture2D(yTexture, newCoord).r - 16./255.) * 1.164);" +
                    "vec4 U = vec4(texture2D(uTexture, newCoord).r - 128./255.);" +
                    "vec4 V = vec4(texture2D(vTexture, newCoord).r - 128./255.);" +
                    "c += V * vec4(1.596, -0.813, 0, 0);" +
                    "c += U * vec4(0, -0.392, 2.017, 0);" +
                    "c.a = 1.0;" +
                    "gl_FragColor = c;}";

    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;

    private int width = 0;
    private int height = 0;
    private int imgWidth = 0;
    private int imgHeight = 0;
    private int mProgram;
    private float[] projectionMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] modelMatrix = new float[16];
    /**
     * Aspect ratio width / height for the projection; it stays 1 until setWidthHeight is called.
     */
    private float ratio = 1.0f;
    private float fov = 45.0f;
    private float near = 1.0f;
    private float far = 0.0f;
    /**
     * The camera sits at the origin, on the cylinder's axis, looking toward -Z; the up vector
     * points to -Y, which turns the picture upside down compared with a +Y up vector.
     */
    private float eyeX = 0.0f;
    private float eyeY = 0.0f;
    private float eyeZ = 0.0f;
    private float centerX = 0.0f;
    private float centerY = 0.0f;
    private float centerZ = -1.0f;
    private float upX = 0.0f;
    private float upY = -1.0f;
    private float upZ = 0.0f;

    /**
     * Model rotations in degrees; only yAngle is changed in this class, so the x and z rotations
     * stay identity.
     */
    private float xAngle = 0.0f;
    private float yAngle = 0.0f;
    private float zAngle = 0.0f;
    private Func mFunc = Func.None;

    private Context mContext;
    /**
     * Segment count around the full circle; it sizes both mesh arrays and sets the texture repeat
     * in generateCylinderTextureCoords.
     */
    private final int points = 100;
    private final int COORDS_PER_VERTEX = 3;
    private final int COORDS_PER_TEXTURE = 2;
    /**
     * Byte strides: 3 floats × 4 bytes = 12 for positions and 2 × 4 = 8 for texture coordinates,
     * matching the tightly packed arrays.
     */
    private final int vertexStride = COORDS_PER_VERTEX * 4;
    private final int textureStride = COORDS_PER_TEXTURE * 4;
    private int textureId;
    // two triangles (six vertices) per segment
    private final int vertexCount = points * 6;
    private int yTexture;
    private int uTexture;
    private int vTexture;
    /**
     * Index into moveAngleSpeed chosen by setMoveSpeed; each entry is the degrees added to or
     * taken from yAngle per draw while rotating.
     */
    private int speedStep = 0;
    private float[] moveAngleSpeed = {0.05F, 0.2F, 0.4F};

    private float scaleFactor = 1.0f;
    private static final float MAX_SCALE_FACTOR = 5.0f;

    /* Viewport */
    private int[] viewport;

    @Override
    public void setViewport(int[] viewport) {
        // Keeps the array reference itself, read as [x, y, width, height] on every draw, so it
        // must be set before the first draw.
        this.viewport = viewport;
    }


    public Cylinder180(Context context) {
        this.mContext = context;
        int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode);
        mProgram = GLES30.glCreateProgram();
        GLES30.glAttachShader(mProgram, vertexShader);
        GLES30.glAttachShader(mProgram, fragmentShader);
        GLES30.glLinkProgram(mProgram);
        // Radius 1 and height 0.5 give a ring around the Y axis from y = 0 to y = 0.5.
        float[] cylinderCoords = generateCylinderCoords(1.0f, 0.5f, points);
        ByteBuffer bb = ByteBuffer.allocateDirect(cylinderCoords.length * 4);
        // Direct native-order buffers let GL read the floats straight from client memory as the
        // CPU wrote them.
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(cylinderCoords);
        // put leaves the position at the end; rewinding to 0 makes GL read from the first vertex.
        vertexBuffer.position(0);

        float[] texCoords = generateCylinderTextureCoords(points);
        ByteBuffer tb = ByteBuffer.allocateDirect(texCoords.length * 4);
        tb.order(ByteOrder.nativeOrder());
        textureBuffer = tb.asFloatBuffer();
        textureBuffer.put(texCoords);
        textureBuffer.position(0);
        // Transparent black clear color; this is global GL state, not tied to this program.
        GLES30.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    }
    private int loadShader(int type, String shaderCode) {
        int shader = GLES30.glCreateShader(type);
        GLES30.glShaderSource(shader, shaderCode);
        GLES30.glCompileShader(shader);
        return shader;
    }

    @Override
    public void setImgWidthHeight(int imgWidth, int imgHeight) {
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    @Override
    public void setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
        // Float division: a height of 0 yields Infinity or NaN here instead of an exception.
        this.ratio = (float) width / height;
    }

    @Override
    public void setImageId(int imageId) {
        this.textureId = imageId;
    }

    @Override
    public void setFunc(Func func) {
        this.mFunc = func;
    }

    @Override
    public void draw() {
        // Matrices are rebuilt before anything is uploaded, so this frame's rotation step is the
        // one drawn.
        calculateMatrix();
        GLES30.glUseProgram(mProgram);
        
        /* Apply viewport */
        GLES30.glViewport(this.viewport[0], this.viewport[1], this.viewport[2], this.viewport[3]);

        // Bind the YUV textures
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        // Each plane goes to its own unit (Y 0, U 1, V 2), and the matching sampler uniform is set
        // to that unit number.
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, yTexture);
        int yTextureLocation = GLES30.glGetUniformLocation(mProgram, "yTexture");
        GLES30.glUniform1i(yTextureLocation, 0);

        GLES30.glActiveTexture(GLES30.GL_TEXTURE1);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, uTexture);
        int uTextureLocation = GLES30.glGetUniformLocation(mProgram, "uTexture");
        GLES30.glUniform1i(uTextureLocation, 1);

        GLES30.glActiveTexture(GLES30.GL_TEXTURE2);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, vTexture);
        int vTextureLocation = GLES30.glGetUniformLocation(mProgram, "vTexture");
        GLES30.glUniform1i(vTextureLocation, 2);

        int modelMatrixHandle = GLES30.glGetUniformLocation(mProgram, "modelMatrix");
        GLES30.glUniformMatrix4fv(modelMatrixHandle, 1, false, modelMatrix, 0);

        int positionHandle = GLES30.glGetAttribLocation(mProgram, "vPosition");
        GLES30.glEnableVertexAttribArray(positionHandle);
        GLES30.glVertexAttribPointer(positionHandle, COORDS_PER_VERTEX, GLES30.GL_FLOAT, false, vertexStride, vertexBuffer);

        int texCoordHandle = GLES30.glGetAttribLocation(mProgram, "vTexCoord");
        GLES30.glEnableVertexAttribArray(texCoordHandle);
        GLES30.glVertexAttribPointer(texCoordHandle, COORDS_PER_TEXTURE, GLES30.GL_FLOAT, false, textureStride, textureBuffer);

        int viewMatrixHandle = GLES30.glGetUniformLocation(mProgram, "viewMatrix");
        GLES30.glUniformMatrix4fv(viewMatrixHandle, 1, false, viewMatrix, 0);

        int projectionMatrixHandle = GLES30.glGetUniformLocation(mProgram, "projectionMatrix");
        GLES30.glUniformMatrix4fv(projectionMatrixHandle, 1, false, projectionMatrix, 0);

        // 600 vertices = 100 segments × 2 triangles × 3, matching the 1800 floats of vertexBuffer
        // and 1200 of textureBuffer.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertexCount);

        // Disabling the arrays after the call keeps these attribute locations from staying enabled
        // for whatever is drawn next.
        GLES30.glDisableVertexAttribArray(positionHandle);
        GLES30.glDisableVertexAttribArray(texCoordHandle);

    }

    private void calculateMatrix() {
        switch (mFunc) {
            case RotateRight:
                // Example at step 1: 359.9 + 0.2 = 360.1, which wraps to 0.1.
                yAngle += moveAngleSpeed[speedStep];
                if (yAngle > 360.0f) {
                    yAngle -= 360.0f;
                }

                break;
            case RotateLeft:
                // Left rotation wraps only once yAngle passes -360, so the two modes together keep
                // it between about -360 and 360.
                yAngle -= moveAngleSpeed[speedStep];

                if (yAngle < -360.0f) {
                    yAngle += 360.0f;
                }

                break;
                default:
                        break;
        }

        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
        Matrix.perspectiveM(projectionMatrix, 0, fov, ratio, near, far);
        float[] xRotationMatrix = new float[16];
        Matrix.setRotateM(xRotationMatrix, 0, xAngle, 1.0f, 0.0f, 0.0f);
        float[] yRotationMatrix = new float[16];

        Matrix.setRotateM(yRotationMatrix, 0, yAngle, 0.0f, 1.0f, 0.0f);
        float[] xyRotationMatrix = new float[16];
        // multiplyMM(result, lhs, rhs) computes lhs × rhs, so the model matrix ends as Ry × Rx ×
        // Rz × S: a vertex is scaled first, then turned about Z, X and finally Y.
        Matrix.multiplyMM(xyRotationMatrix, 0, yRotationMatrix, 0, xRotationMatrix, 0);
        float[] zRotationMatrix = new float[16];
        Matrix.setRotateM(zRotationMatrix, 0, zAngle, 0.0f, 0.0f, 1.0f);
        float[] xyzRotationMatrix = new float[16];
        Matrix.multiplyMM(xyzRotationMatrix, 0, xyRotationMatrix, 0, zRotationMatrix, 0);

        float[] scaleMatrix = new float[16];
        Matrix.setIdentityM(scaleMatrix, 0);
        Matrix.scaleM(scaleMatrix, 0, scaleFactor, scaleFactor, scaleFactor);

        Matrix.multiplyMM(modelMatrix, 0, xyzRotationMatrix, 0, scaleMatrix, 0);
    }

    /**
     * Segment i spans angles 2πi/points to 2π(i+1)/points and emits six vertices (18 floats):
     * first edge bottom and top, second edge bottom, then first edge top, second edge bottom and
     * top. The last segment ends at 2π, closing the ring. Example with 100 points: segment 0 runs
     * from angle 0 to 0.0628 rad, so x goes from 1 to about 0.998.
     */
    private float[] generateCylinderCoords(float radius, float height, int points) {
        float[] coords = new float[points * 18];

        for (int i = 0; i < points; i++) {
            float angle1 = (float) (2.0 * Math.PI * i / points);
            float angle2 = (float) (2.0 * Math.PI * (i + 1) / points);

            float x1 = (float) Math.cos(angle1) * radius;
            float z1 = (float) Math.sin(angle1) * radius;
            float x2 = (float) Math.cos(angle2) * radius;
            float z2 = (float) Math.sin(angle2) * radius;


            coords[i * 18 + 0] = x1;
            coords[i * 18 + 1] = 0.0f;
            coords[i * 18 + 2] = z1;
            coords[i * 18 + 3] = x1;
            coords[i * 18 + 4] = height;
            coords[i * 18 + 5] = z1;
            coords[i * 18 + 6] = x2;
            coords[i * 18 + 7] = 0.0f;
            coords[i * 18 + 8] = z2;
            coords[i * 18 + 9] = x1;
            coords[i * 18 + 10] = height;
            coords[i * 18 + 11] = z1;
            coords[i * 18 + 12] = x2;
            coords[i * 18 + 13] = 0.0f;
            coords[i * 18 + 14] = z2;
            coords[i * 18 + 15] = x2;
            coords[i * 18 + 16] = height;
            coords[i * 18 + 17] = z2;
        }

        return coords;
    }

    /**
     * The image repeats four times around the ring: slice = points / 4 = 25 segments per repeat,
     * with u running 0 to 1 across each. The vertex order and v values (0 at the bottom, 1 at the
     * top) match generateCylinderCoords.
     */
    private float[] generateCylinderTextureCoords(int points) {
        float[] texCoords = new float[points * 12];

        float slice = points / 4.0f;

        for (int i = 0; i < points; i++) {

            float t2 = ((i % slice) / slice);
            float t1 = (((i + 1) % slice) / slice);
            // At a slice end the modulo wraps t1 to 0; forcing 1.0 makes the last segment run to
            // the end of the repeat instead of back to its start. Example: i = 24 gives t2 = 0.96
            // and 25 % 25 = 0, so t1 becomes 1.0.
            if ((i + 1) % slice == 0) {
                t1 = 1.0f;
            }


            texCoords[i * 2 * 6 + 0] = t2;
            texCoords[i * 2 * 6 + 1] = 0.0f;
            texCoords[i * 2 * 6 + 2] = t2;
            texCoords[i * 2 * 6 + 3] = 1.0f;
            texCoords[i * 2 * 6 + 4] = t1;
            texCoords[i * 2 * 6 + 5] = 0.0f;
            texCoords[i * 2 * 6 + 6] = t2;
            texCoords[i * 2 * 6 + 7] = 1.0f;
            texCoords[i * 2 * 6 + 8] = t1;
            texCoords[i * 2 * 6 + 9] = 0.0f;
            texCoords[i * 2 * 6 + 10] = t1;
            texCoords[i * 2 * 6 + 11] = 1.0f;
        }
        return texCoords;
    }

    @Override
    public void setScale(float mScaleFactor) {
        // Scale changes multiply: at 4.0 a factor of 1.5 gives 6.0, clamped to 5.0, and any
        // product below 1 stops at 1.0.
        scaleFactor *= mScaleFactor;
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
    public void setYAngle(float inputY) {
        // Only one turn is removed: 400 becomes 40, but 800 becomes 440.
        yAngle = inputY;
        if (yAngle >= 360.0f) {
            yAngle -= 360.0f;
        } else if (yAngle <= -360.0f) {
            yAngle += 360.0f;
        }
    }

    @Override
    public float getYAngle() {
        return yAngle;
    }

    @Override
    public void setYUVTextures(int yId, int uId, int vId) {
        this.yTexture = yId;
        this.uTexture = uId;
        this.vTexture = vId;
    }

    @Override
    public void setMoveSpeed(float speed) {
        // Thresholds pick the per-draw step: below 1500 gives 0.05°, 1500 up to 3500 gives 0.2°,
        // and 3500 or more gives 0.4°. Example: 2000 maps to step 1.
        if (speed < 1500.0f) {
            speedStep = 0;
        } else if (speed < 3500.0f) {
            speedStep = 1;
        } else {
            speedStep = 2;
        }
    }

    @Override
    public void clearRef() {
        // not using mContext
    }

}
