/*
 * Renders a circular fisheye video frame, held as three separate Y, U and V textures, unwrapped
 * onto the inside of a cylinder whose axis passes through the camera. The constructor compiles and
 * links the shader program. It also fills direct buffers with a 120-segment cylinder mesh and
 * matching texture coordinates, so it needs a current GL context. Callers supply the viewport, the
 * surface size, the three texture ids and optionally a rotation mode, speed, angle and zoom. Each
 * draw call then advances the Y rotation when rotating, rebuilds the view, projection and model
 * matrices, binds the planes to units 0 to 2 and issues one triangle-list draw.
 */
package com.cydenex.svplayer.fisheye.shapes;

import android.content.Context;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.cydenex.svplayer.fisheye.Func;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class OneCylinder180 extends ObjectInterface {

    private final String TAG = OneCylinder180.class.getSimpleName();

    /**
     * Passes texture coordinates through unchanged and transforms each vertex by model, then view,
     * then projection.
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
     * Flips both coordinates, then reads u as an angle and v as a radius into the fisheye disc
     * centred at (0.5, 0.5). For example, a flipped u of 0.25 gives theta = -pi/2, and a flipped v
     * of 1 gives r = 0.5, the disc edge, so each cylinder row samples one ring of the image. The
     * three planes are then converted to RGB with BT.601 limited-range coefficients: luma is
     * offset by 16/255 and scaled by 1.164, and chroma is offset by 128/255.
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
                    "gl_FragColor = c;" +
                    "}";

    private int[] viewport;

    private int width = 0;
    private int height = 0;

    private int imgWidth = 0;
    private int imgHeight = 0;


    private float[] projectionMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] modelMatrix = new float[16];
    private float ratio = 1.0f;
    private float fov = 30.0f;
    private float near = 1.0f;
    private float far = 0f;
    /**
     * The eye sits at the origin on the cylinder's Y axis and looks down -Z, with up set to -Y.
     */
    private float eyeX = 0.0f, eyeY = 0.0f, eyeZ = 0.0f, centerX = 0.0f, centerY = 0.0f, centerZ = -1.0f, upX = 0.0f, upY = -1f, upZ = 0.0f;

    /**
     * Rotation in degrees about each axis; only yAngle is changed in the shown code, by
     * calculateMatrix and setYAngle.
     */
    private float xAngle = 0.0f;
    private float yAngle = 0.0f;
    private float zAngle = 0.0f;

    private Func mFunc = Func.None;

    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    /**
     * Number of cylinder segments around the circumference; both mesh generators and vertexCount
     * depend on it.
     */
    private final int points = 120;
    private final int COORDS_PER_VERTEX = 3;
    private final int COORDS_PER_TEXTURE = 2;
    private final int vertexStride = COORDS_PER_VERTEX * 4; // 4 bytes per float
    private final int textureStride = COORDS_PER_TEXTURE * 4;
    /**
     * 120 segments times two triangles times three vertices gives 720, which matches the 120 * 18
     * / 3 vertices that generateCylinderCoords writes.
     */
    private final int vertexCount = points * 6;

    private int mProgram;

    private int yTexture;
    private int uTexture;
    private int vTexture;

    private int speedStep = 0; //0: <1500, 1: >= 1500 && < 3500, 2: >= 3500
    /**
     * Degrees added to yAngle on each draw call for each speedStep, so the turning rate scales
     * with the frame rate.
     */
    private float[] moveAngleSpeed = {0.05f, 0.20f, 0.40f};

    private int textureId;

    /**
     * Uniform model scale, kept within [1, MAX_SCALE_FACTOR] by setScale.
     */
    private float scaleFactor = 1.0f;
    private static final float MAX_SCALE_FACTOR = 5.0f; // 设置最大缩放比例
    /**
     * GL calls here need the caller's GL context to be current. The context argument is not read.
     */
    public OneCylinder180(Context context) {
        int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode);

        mProgram = GLES30.glCreateProgram();
        GLES30.glAttachShader(mProgram, vertexShader);
        GLES30.glAttachShader(mProgram, fragmentShader);
        GLES30.glLinkProgram(mProgram);

        // Radius 1 and height 0.328 give a band about a third as tall as it is wide in radius,
        // running from y = 0 up to y = 0.328.
        float[] cylinderCoords = generateCylinderCoords(1.0f, 0.328f, points);
        // Four bytes per float. Direct, native-order buffers let glVertexAttribPointer read the
        // data straight from client memory.
        ByteBuffer byteBufferpos = ByteBuffer.allocateDirect(cylinderCoords.length * 4);
        byteBufferpos.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBufferpos.asFloatBuffer();
        vertexBuffer.put(cylinderCoords);
        vertexBuffer.position(0);

        float[] texcoord = generateCylinderTextureCoords(points);

        ByteBuffer astByteBuffer = ByteBuffer.allocateDirect(texcoord.length * 4);
        astByteBuffer.order(ByteOrder.nativeOrder());
        textureBuffer = astByteBuffer.asFloatBuffer();
        textureBuffer.put(texcoord);
        textureBuffer.position(0);

        // Set clear color
        GLES30.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    }


    /**
     * Stores the array itself. draw reads x, y, width and height from it, so this must be called
     * before the first draw.
     */
    @Override
    public void setViewport(int[] viewport) {
        this.viewport = viewport;
    }

    /**
     * Compiles one stage and returns its handle; the constructor attaches both handles to mProgram
     * before linking.
     */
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

    /**
     * The aspect ratio is passed to perspectiveM on every draw; for example, 1920x1080 gives about
     * 1.78.
     */
    @Override
    public void setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
        this.ratio = (float) width / height;
    }

    @Override
    public void setImageId(int id) {
        this.textureId = id;
    }

    @Override
    public void setFunc(Func mFunc) {
        this.mFunc = mFunc;
    }

    /**
     * Uniform and attribute locations are looked up by name on every call rather than cached.
     */
    @Override
    public void draw() {
        // Set up matrices for projection etc.
        calculateMatrix();

        // Use shader program
        GLES30.glUseProgram(mProgram);

        // Set the viewport
        GLES30.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);

        {
            // Bind Y texture
            GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
            // Y, U and V go to units 0, 1 and 2, and each sampler uniform is pointed at the
            // matching unit index.
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, yTexture);
            GLES30.glUniform1i(GLES30.glGetUniformLocation(mProgram, "yTexture"), 0);  // 0 corresponds to GLES20.GL_TEXTURE0

            // Bind U texture
            GLES30.glActiveTexture(GLES30.GL_TEXTURE1);
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, uTexture);
            GLES30.glUniform1i(GLES30.glGetUniformLocation(mProgram, "uTexture"), 1);  // 1 corresponds to GLES20.GL_TEXTURE1

            // Bind V texture
            GLES30.glActiveTexture(GLES30.GL_TEXTURE2);
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, vTexture);
            GLES30.glUniform1i(GLES30.glGetUniformLocation(mProgram, "vTexture"), 2);  // 2 corresponds to GLES20.GL_TEXTURE2

        }
        // Matrix handling
        GLES30.glUniformMatrix4fv(GLES30.glGetUniformLocation(mProgram, "modelMatrix"), 1, false, modelMatrix, 0);
        GLES30.glUniformMatrix4fv(GLES30.glGetUniformLocation(mProgram, "viewMatrix"), 1, false, viewMatrix, 0);
        GLES30.glUniformMatrix4fv(GLES30.glGetUniformLocation(mProgram, "projectionMatrix"), 1, false, projectionMatrix, 0);

        // Pass vertex data and texture coordinates
        final int positionHandle = GLES30.glGetAttribLocation(mProgram, "vPosition");
        // Client-side arrays are used, so the FloatBuffers must stay positioned at 0, as the
        // constructor leaves them.
        GLES30.glEnableVertexAttribArray(positionHandle);
        GLES30.glVertexAttribPointer(positionHandle, COORDS_PER_VERTEX, GLES30.GL_FLOAT, false, vertexStride, vertexBuffer);

        final int texCoordHandle = GLES30.glGetAttribLocation(mProgram, "vTexCoord");
        GLES30.glEnableVertexAttribArray(texCoordHandle);
        GLES30.glVertexAttribPointer(texCoordHandle, COORDS_PER_TEXTURE, GLES30.GL_FLOAT, false, textureStride, textureBuffer);

        // Draw the cylinder
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertexCount);


        // Disabling both arrays after drawing leaves the attribute state as it was for the next
        // renderer that draws.
        GLES30.glDisableVertexAttribArray(positionHandle);
        GLES30.glDisableVertexAttribArray(texCoordHandle);

    }

    /**
     * Rotation is stepped once per draw. The step is then folded back by one turn: for example, a
     * yAngle of -360.05 becomes -0.05. The model matrix is Ry * Rx * Rz * S, so a vertex is scaled
     * first, then rotated about Z, X and finally Y.
     */
    private void calculateMatrix() {
        switch (mFunc) {
            case RotateLeft:
                yAngle -= moveAngleSpeed[speedStep];
                if (yAngle < -360f) {
                    yAngle += 360f;
                }
                break;
            case RotateRight:
                yAngle += moveAngleSpeed[speedStep];
                if (yAngle > 360f) {
                    yAngle -= 360f;
                }
                break;
            default:
                break;
        }

        //Set up the view matrix (camera settings)
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);

        //Set up the projection matrix
        Matrix.perspectiveM(projectionMatrix, 0, fov, ratio, near, far);

        // New arrays are allocated on each call; only modelMatrix, viewMatrix and projectionMatrix
        // persist.
        float[] rotationX = new float[16];
        Matrix.setRotateM(rotationX, 0, xAngle, 1.0f, 0.0f, 0.0f);

        float[] rotationY = new float[16];
        Matrix.setRotateM(rotationY, 0, yAngle, 0.0f, 1.0f, 0.0f);

        float[] rotationMatrix1 = new float[16];
        Matrix.multiplyMM(rotationMatrix1, 0, rotationY, 0, rotationX, 0);

        float[] rotationZ = new float[16];
        Matrix.setRotateM(rotationZ, 0, zAngle, 0.0f, 0.0f, 1.0f);

        float[] modelMatrixRotation = new float[16];
        Matrix.multiplyMM(modelMatrixRotation, 0, rotationMatrix1, 0, rotationZ, 0);

        // Create a scaling matrix based on the scaleFactor
        float[] modelMatrixScale = new float[16];
        Matrix.setIdentityM(modelMatrixScale, 0); // Start with the identity matrix
        Matrix.scaleM(modelMatrixScale, 0, scaleFactor, scaleFactor, scaleFactor); // Scale uniformly

        // Combine the rotation and scaling matrices to form the final model matrix
        Matrix.multiplyMM(modelMatrix, 0, modelMatrixRotation, 0, modelMatrixScale, 0);
    }


    /**
     * Builds each segment as a quad between angles i and i+1, split into two triangles. Each
     * triangle spans the bottom ring at y = 0 and the top ring at y = height, for 18 floats per
     * segment.
     */
    private float[] generateCylinderCoords(float radius, float height, int points) {
        float[] coords = new float[points * 18]; // two triangles per segment, 3 coords each
        for (int i = 0; i < points; i++) {
            float angle1 = (float) (2 * Math.PI * i / points);
            float x1 = (float) Math.cos(angle1) * radius;
            float z1 = (float) Math.sin(angle1) * radius;

            float angle2 = (float) (2 * Math.PI * (i + 1) / points);
            float x2 = (float) Math.cos(angle2) * radius;
            float z2 = (float) Math.sin(angle2) * radius;

            // Two triangles for one segment
            coords[i * 18 + 0] = x1;
            // Vertex order is bottom1, top1, bottom2, then top1, bottom2, top2;
            // generateCylinderTextureCoords lists its corners in the same order.
            coords[i * 18 + 1] = 0;
            coords[i * 18 + 2] = z1;
            coords[i * 18 + 3] = x1;
            coords[i * 18 + 4] = height;
            coords[i * 18 + 5] = z1;
            coords[i * 18 + 6] = x2;
            coords[i * 18 + 7] = 0;
            coords[i * 18 + 8] = z2;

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

    /**
     * Produces 12 floats per segment, matching the six vertices of generateCylinderCoords. v is 0
     * at the bottom ring and 1 at the top.
     */
    private float[] generateCylinderTextureCoords(int points) {
        float[] coords = new float[points * 12]; // two triangles per segment, 2 coords each
        // With 120 segments this is 20, so u runs from 0 to 1 over every 20 segments. The full
        // fisheye circle therefore repeats six times around the cylinder, once per 60 degrees.
        float pointsPerRow = points / 6.0f;

        for (int i = 0; i < points; i++) {
            // For example, i = 19 gives u1 = 0.95, and (i + 1) % 20 = 0 would give u2 = 0, so the
            // check below raises it to 1 to close the strip.
            float u1 = (i % pointsPerRow) / pointsPerRow;
            float u2 = ((i + 1) % pointsPerRow) / pointsPerRow;
            if (((i + 1) % pointsPerRow) == 0) {
                u2 = 1.0f;
            }

            float v1 = 0;
            float v2 = 1.0f;

            // Texture coordinates for two triangles
            coords[i * 12 + 0] = u1;
            coords[i * 12 + 1] = v1;
            coords[i * 12 + 2] = u1;
            coords[i * 12 + 3] = v2;
            coords[i * 12 + 4] = u2;
            coords[i * 12 + 5] = v1;

            coords[i * 12 + 6] = u1;
            coords[i * 12 + 7] = v2;
            coords[i * 12 + 8] = u2;
            coords[i * 12 + 9] = v1;
            coords[i * 12 + 10] = u2;
            coords[i * 12 + 11] = v2;
        }
        return coords;
    }

    /**
     * Multiplies the current factor rather than replacing it, then clamps the result to [1, 5].
     * For example, 4 × 1.5 = 6 becomes 5, and 1 × 0.8 becomes 1.
     */
    @Override
    public void setScale(float scale) {
        scaleFactor *= scale;
        // 限制scaleFactor在合理的范围内
        if (scaleFactor > MAX_SCALE_FACTOR) {
            scaleFactor = MAX_SCALE_FACTOR;
        } else if (scaleFactor < 1.0f) { // 假设1.0f是最小的缩放比例，即原始大小
            scaleFactor = 1.0f;
        }
    }

    @Override
    public float getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Folds the angle back by at most one turn: 370 becomes 10, -400 becomes -40, and exactly 360
     * becomes 0.
     */
    @Override
    public void setYAngle(float angle) {
        yAngle = angle;
        if (yAngle >= 360f) {
            yAngle -= 360f;
        } else if (yAngle <= -360f) {
            yAngle += 360f;
        }
    }

    @Override
    public float getYAngle() {
        return yAngle;
    }

    /**
     * These ids are bound to units 0, 1 and 2 on the next draw.
     */
    @Override
    public void setYUVTextures(int yTexture, int uTexture, int vTexture) {
        this.yTexture = yTexture;
        this.uTexture = uTexture;
        this.vTexture = vTexture;
    }

    /**
     * Maps a speed value to an index into moveAngleSpeed. For example, 2000 gives step 1, which
     * rotates 0.20 degrees per draw.
     */
    @Override
    public void setMoveSpeed(float moveSpeed) {
        if (moveSpeed < 1500f) {
            speedStep = 0;
        } else if (moveSpeed < 3500f) {
            speedStep = 1;
        } else {
            speedStep = 2;
        }
    }

    @Override
    public void clearRef() {

    }
}
