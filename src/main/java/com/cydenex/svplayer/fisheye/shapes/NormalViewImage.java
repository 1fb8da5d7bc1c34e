/*
 * Draws an external OES texture into an offscreen RGBA framebuffer sized to the image, reads the
 * pixels back and keeps them as a bitmap. A caller sets the view and image sizes, passes the
 * source texture with setImageId and calls askBitmap, then calls draw with the GL context current.
 * draw does nothing until a request is pending, and it clears the request only after a successful
 * read-back. getBitmap then hands out the captured bitmap once. A pan-and-zoom state (scale
 * factors and clamped translations) lives in an android.graphics.Matrix and is turned into a 4x4
 * GL matrix on each draw that runs.
 */
package com.cydenex.svplayer.fisheye.shapes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Renders an external OES texture into an offscreen framebuffer and captures it
 * as a bitmap on request.
 */
public class NormalViewImage extends ObjectInterface {

    private final String TAG = "NormalViewImage";

    // Shader code
    private final String vertexShaderCode =
            "attribute vec4 v_Position;" +  // Vertex position
                    "attribute vec2 a_TexCoord;" +  // Texture coordinates
                    "uniform mat4 u_TransformMatrix;" +  // Transformation matrix for pan and zoom
                    "varying vec2 vTexCoord;" +  // Passed to the fragment shader
                    "void main() {" +
                    "    gl_Position = v_Position;" +  // Pass vertex position through unchanged
                    "    vTexCoord = vec2(a_TexCoord.x, 1.0 - a_TexCoord.y);" +  // Flip texture coordinates
                    "}";

    /**
     * The vertex shader flips the y texture coordinate and this shader flips it back, so the
     * sampled uv equals the per-vertex a_TexCoord. samplerExternalOES and the extension line are
     * needed to read a GL_TEXTURE_EXTERNAL_OES texture.
     */
    private final String fragmentShaderCode =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision highp float;" +
                    "varying vec2 vTexCoord;" +
                    "uniform samplerExternalOES uTexture;" +
                    "void main()" +
                    "{" +
                    "highp vec4 texel0;" +
                    "vec2 uv = vTexCoord;" +
                    "uv.y = 1.0 - uv.y;" +
                    "texel0 = texture2D(uTexture, uv);" +
                    "gl_FragColor = texel0;" +
                    "}";


    /**
     * View size in pixels, read by the pan clamping and by the pixel-to-clip-space conversion. At
     * zero, the conversion in draw divides 0 by 0 and yields NaN translations.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Image size in pixels: it sets the offscreen texture size, the viewport and the read-back
     * size. The snapshot buffer needs imgWidth*imgHeight*4 bytes, so 1920x1080 gives 8,294,400.
     */
    private int imgWidth = 0;
    private int imgHeight = 0;

    // Texture coordinate and vertex buffers
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private ShortBuffer indexBuffer;

    /**
     * Column-major 4x4 GL matrix rebuilt from matrix by calculateMatrix; it starts as identity.
     */
    private float[] transformMatrix = new float[16];  // Transformation matrix for pan and zoom

    /**
     * Clip-space corners of a quad that covers the whole viewport, two floats per vertex, in the
     * order that indices refers to.
     */
    private float[] vertices = new float[]{
            -1.0f, -1.0f,  // Bottom-left
            1.0f, -1.0f,   // Bottom-right
            -1.0f, 1.0f,   // Top-left
            1.0f, 1.0f     // Top-right
    };

    /**
     * Paired index-for-index with vertices, so the full texture maps onto the full quad.
     */
    private float[] texCoords = new float[]{
            0.0f, 0.0f, // Bottom-left
            1.0f, 0.0f, // Bottom-right
            0.0f, 1.0f, // Top-left
            1.0f, 1.0f  // Top-right
    };

    /**
     * Two counter-clockwise triangles, (0,1,2) and (1,3,2), that together cover the quad; draw
     * passes indices.length (6) as the element count.
     */
    private short[] indices = new short[]{
            0, 1, 2,
            1, 3, 2
    };


    private int mProgram;

    /**
     * Name of the external texture that draw samples; this class only binds it and never creates
     * or deletes it.
     */
    private int textureId;

    /**
     * bitmap holds the latest capture until getBitmap takes it, init records that the offscreen
     * framebuffer exists, and needSnapshot is the pending request that gates draw.
     */
    private Bitmap bitmap = null;
    private boolean init = false;
    private boolean needSnapshot = false;

    /**
     * Set viewport for rendering.
     *
     * @param vp Viewport array.
     */
    public void setViewport(int[] vp) {
        // A new viewport also resets scale to 1 and translation to 0, which discards any pan or
        // zoom.
        viewport = vp;
        resetTransformations();
    }

    private int[] viewport;

    /**
     * Set image width and height.
     *
     * @param width  Image width.
     * @param height Image height.
     */
    public void setImgWidthHeight(int width, int height) {
        // These values are only stored here. The framebuffer is sized from them on the first draw
        // where both are positive, and later changes do not reallocate it because init stays true.
        imgWidth = width;
        imgHeight = height;
    }

    /**
     * Build the shader program and the vertex, texture coordinate and index buffers.
     *
     * @param context Context.
     */
    public NormalViewImage(Context context) {
        // Shaders are compiled and linked at once, so the constructor must run while a GL context
        // is current.
        int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode);

        mProgram = GLES30.glCreateProgram();
        GLES30.glAttachShader(mProgram, vertexShader);
        GLES30.glAttachShader(mProgram, fragmentShader);
        GLES30.glLinkProgram(mProgram);

        // Client-side arrays passed to glVertexAttribPointer and glDrawElements must be direct
        // buffers in native byte order (4 bytes per float, 2 per short). position(0) rewinds after
        // put so that GL reads from the first element.
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        texCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);

        indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        indexBuffer.put(indices);
        indexBuffer.position(0);

        // The GL transform and the graphics Matrix both start as identity.
        android.opengl.Matrix.setIdentityM(transformMatrix, 0);

        matrix.reset();
    }

    /**
     * Load shader code.
     *
     * @param type   Shader type.
     * @param code   Shader code.
     * @return Shader ID.
     */
    private int loadShader(int type, String code) {
        // Returns the new shader name right after compiling it; the constructor attaches it to the
        // program.
        int shader = GLES30.glCreateShader(type);
        GLES30.glShaderSource(shader, code);
        GLES30.glCompileShader(shader);

        return shader;
    }

    /**
     * Set view width and height.
     *
     * @param width  View width.
     * @param height View height.
     */
    public void setWidthHeight(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * Create a frame buffer and texture.
     *
     * @param width   Texture width.
     * @param height  Texture height.
     * @return Frame buffer and texture IDs.
     */
    private int[] createFrameBuffer(int width, int height) {
        // On return the framebuffer stays bound and the texture is unbound. Status is only logged,
        // so an incomplete framebuffer still yields ids, and draw still sets init.
        int[] frameBuffer = new int[1];
        int[] texture = new int[1];

        // Generate frame buffer
        GLES30.glGenFramebuffers(1, frameBuffer, 0);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, frameBuffer[0]);

        // Generate texture
        GLES30.glGenTextures(1, texture, 0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texture[0]);

        // Allocate memory for texture
        GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA, width, height, 0,
                GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null);

        // Set texture parameters
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);

        // Bind texture to frame buffer
        GLES30.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0,
                GLES30.GL_TEXTURE_2D, texture[0], 0);

        // glCheckFramebufferStatus checks whichever framebuffer is bound, so it runs while the new
        // one is still bound.
        int error = GLES30.glCheckFramebufferStatus(GLES30.GL_FRAMEBUFFER);
        if (error != GLES30.GL_FRAMEBUFFER_COMPLETE) {
            Log.e(TAG, "Framebuffer is not complete: " + error);
        } else {
            Log.d(TAG, "Framebuffer is complete: " + error);
        }


        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);

        return new int[]{frameBuffer[0], texture[0]};
    }

    private int frameBufferId;
    private int frameBufferTextureId;

    /**
     * Set image ID.
     *
     * @param id Image ID.
     */
    public void setImageId(int id) {
        // Overrides the warning stub in the base class. draw binds this id as
        // GL_TEXTURE_EXTERNAL_OES, so it must name an external texture.
        textureId = id;
    }

    /**
     * Request bitmap for the image.
     */
    public void askBitmap() {
        // Only sets the flag; the capture happens in the next draw, so getBitmap returns null
        // until then.
        needSnapshot = true;
    }

    /**
     * Get bitmap of the image.
     *
     * @return Bitmap of the image.
     */
    public Bitmap getBitmap() {
        // Hands out a mutable ARGB_8888 copy and recycles the held bitmap, so each capture is
        // returned once. A second call with no new capture returns null.
        if (bitmap != null) {
            Bitmap ret = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmap.recycle();
            bitmap = null;
            return ret;
        } else {
            return null;
        }
    }

    /**
     * Draw the image.
     */
    public void draw() {
        // With no pending request nothing is drawn, so this object renders only when a snapshot
        // has been asked for.
        if (!needSnapshot) return;

        GLES30.glUseProgram(mProgram);

        // The framebuffer is created lazily, the first time both image dimensions are positive.
        // Until then init stays false, nothing is read back, and needSnapshot stays set so that
        // later draws retry.
        if (!init && imgWidth > 0 && imgHeight > 0) {
            int[] frameBuffer = createFrameBuffer(imgWidth, imgHeight);
            frameBufferId = frameBuffer[0];
            frameBufferTextureId = frameBuffer[1];
            android.util.Log.d(TAG, "setImgWidthHeight: " + frameBuffer[0] + " " + frameBuffer[1]);
            init = true;
        }

        if (init) {
            // Rebinding and reattaching on every draw sends rendering into the offscreen texture,
            // whatever framebuffer the caller had bound.
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, frameBufferId);
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, frameBufferTextureId);
            GLES30.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0,
                    GLES30.GL_TEXTURE_2D, frameBufferTextureId, 0);
        }

        // The viewport covers the whole image-sized offscreen target from its origin, matching
        // the read-back below.
        GLES30.glViewport(0, 0, imgWidth, imgHeight);

        // Rebuilds transformMatrix from the pan/zoom Matrix; viewWidth and viewHeight must be
        // non-zero at this point.
        calculateMatrix();
        int mTextureLoc = GLES30.glGetUniformLocation(mProgram, "uTexture");
        // The external texture goes on unit 0, and the sampler uniform is set to 0 to match.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES30.glUniform1i(mTextureLoc, 0);


        int mPositionHandle = GLES30.glGetAttribLocation(mProgram, "v_Position");
        GLES30.glEnableVertexAttribArray(mPositionHandle);
        // Both attributes read client-side arrays of two floats per vertex; stride 0 means tightly
        // packed.
        GLES30.glVertexAttribPointer(mPositionHandle, 2, GLES30.GL_FLOAT, false, 0, vertexBuffer);

        int mTexCoordHandle = GLES30.glGetAttribLocation(mProgram, "a_TexCoord");
        GLES30.glEnableVertexAttribArray(mTexCoordHandle);
        GLES30.glVertexAttribPointer(mTexCoordHandle, 2, GLES30.GL_FLOAT, false, 0, texCoordBuffer);

        GLES30.glDrawElements(GLES30.GL_TRIANGLES, indices.length, GLES30.GL_UNSIGNED_SHORT, indexBuffer);

        GLES30.glDisableVertexAttribArray(mPositionHandle);
        GLES30.glDisableVertexAttribArray(mTexCoordHandle);

        // glReadPixels fills the buffer with RGBA bytes, starting from the framebuffer's bottom
        // row. copyPixelsFromBuffer copies them in order into the ARGB_8888 bitmap, whose
        // in-memory byte order is also R,G,B,A, so the first buffer row becomes the bitmap's top
        // row.
        if (needSnapshot && init) {
            try {
                ByteBuffer pixels = ByteBuffer.allocateDirect(imgWidth * imgHeight * 4);
                pixels.order(ByteOrder.nativeOrder());
                GLES30.glReadPixels(0, 0, imgWidth, imgHeight, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, pixels);

                Bitmap bitmapTmp = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
                bitmapTmp.copyPixelsFromBuffer(pixels);

                // A mutable copy is kept, and the temporary is recycled at once to release its
                // pixel memory.
                bitmap = bitmapTmp.copy(Bitmap.Config.ARGB_8888, true);
                bitmapTmp.recycle();
                // The request is cleared only after a successful capture. If any step above
                // throws, it stays pending and the next draw tries again.
                needSnapshot = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Restores the default framebuffer, so later drawing by other objects does not land in the
        // offscreen texture; this also runs when init is false.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
    }

    /**
     * Pan/zoom state in view pixels: scale on the diagonal and translation set by
     * setTransformations. calculateMatrix reads it.
     */
    private Matrix matrix = new Matrix();

    private void calculateMatrix() {
        // Only the scale and translation entries are read. setTransformations builds the matrix
        // only from preScale and postTranslate on a reset matrix, so no skew or rotation is
        // present.
        float[] matrix = new float[9];
        this.matrix.getValues(matrix); // Retrieve current transformation values

        float scaleX = matrix[Matrix.MSCALE_X];
        float scaleY = matrix[Matrix.MSCALE_Y];

        float transX = matrix[Matrix.MTRANS_X];
        float transY = matrix[Matrix.MTRANS_Y];

        // android.opengl.Matrix is column-major, so elements 12 and 13 of this array are the x and
        // y translations.
        float[] scprMatrix = {
                scaleX, 0, 0, 0,    // Scale on X
                0, scaleY, 0, 0,    // Scale on Y
                0, 0, 1, 0,         // Z remains unchanged
                normalizeTranslateX(transX), normalizeTranslateY(transY), 0, 1 // Apply translations
        };

        // Set the transformation matrix using the calculated values
        android.opengl.Matrix.setIdentityM(transformMatrix, 0);
        // Multiplying the identity by scprMatrix leaves transformMatrix equal to scprMatrix.
        android.opengl.Matrix.multiplyMM(transformMatrix, 0, transformMatrix, 0, scprMatrix, 0);
    }

    /**
     * Both branches equal -1 + t/(w/2), which maps pixels 0..w to clip x -1..1; the scale factor
     * is then added. With w=1000, t=0 and scale 1 this gives -1+0+1 = 0. With t=-1000 at scale 2
     * (the clamp limit) it gives -1-2+2 = -1.
     */
    private float normalizeTranslateX(float translateX) {
        float normalized = 0;
        if (translateX < viewWidth / 2.0f) {
            normalized = (-1) + translateX / (viewWidth / 2.0f);
        } else {
            normalized = (translateX - viewWidth / 2.0f) / (viewWidth / 2.0f);
        }

        normalized += mScaleFactorWidth;

        return normalized;
    }

    /**
     * Both branches equal 1 - t/(h/2), because clip-space y points up; the scale factor is then
     * subtracted. With h=800, t=0 and scale 1 this gives 1-0-1 = 0. With t=-800 at scale 2 it
     * gives 1+2-2 = 1.
     */
    private float normalizeTranslateY(float translateY) {
        float normalized = 0;
        if (translateY < viewHeight / 2.0f) {
            normalized = 1 - translateY / (viewHeight / 2.0f);
        } else {
            normalized = -(translateY - viewHeight / 2.0f) / (viewHeight / 2.0f);
        }

        normalized -= mScaleFactorHeight;

        return normalized;
    }

    /**
     * Required by the base class; it does nothing here.
     */
    @Override
    public void clearRef() {
    }


    /**
     * Variables for view adjustment and scaling.
     */
    private float mScaleFactorHeight = 1.f;
    /**
     * Zoom factor per axis, where 1 means no zoom; resetTransformations sets both back to 1.
     */
    private float mScaleFactorWidth = 1.f;
    /**
     * windowFocusX/Y store translation plus focus after clamping, so the next getTranslate call
     * starts from the clamped position.
     */
    private float windowFocusX = 0.f;
    private float windowFocusY = 0.f;
    private float translateX = 0.f;
    private float translateY = 0.f;
    /**
     * Fractions of the scaled view that place the zoom focus; with the initial 0 the focus is the
     * view origin.
     */
    private float textureViewRatioX = 0;
    private float textureViewRatioY = 0;


    // Method to calculate translateX, clamped to the scaled view bounds
    private float getTranslateX(float focusX) {
        // Clamps translateX to [(1 - scale)*viewWidth, 0]. With viewWidth 1000 and scale 2 the
        // range is -1000..0, and scale 1 forces 0. Below scale 1 the lower bound is positive, so
        // the second check always yields 0. When a clamp applies, windowFocusX is moved so that
        // windowFocusX - focusX equals the clamped value.
        translateX = windowFocusX - focusX;
        if (translateX < (1 - mScaleFactorWidth) * viewWidth) {
            translateX = (1 - mScaleFactorWidth) * viewWidth;
            windowFocusX = translateX + focusX;
        }
        if (translateX > 0) {
            translateX = 0;
            windowFocusX = translateX + focusX;
        }
        return translateX;
    }

    // Method to calculate translateY, clamped to the scaled view bounds
    private float getTranslateY(float focusY) {
        // Same clamp on the vertical axis, with range [(1 - scale)*viewHeight, 0]; viewHeight 800
        // at scale 1.5 allows -400..0.
        translateY = windowFocusY - focusY;
        if (translateY < (1 - mScaleFactorHeight) * viewHeight) {
            translateY = (1 - mScaleFactorHeight) * viewHeight;
            windowFocusY = translateY + focusY;
        }
        if (translateY > 0) {
            translateY = 0;
            windowFocusY = translateY + focusY;
        }
        return translateY;
    }

    private Matrix tmpMatrix = new Matrix();

    // Method to set transformations
    private void setTransformations() {
        // The focus is the ratio scaled into pixels of the zoomed view: viewWidth 1000, scale 2
        // and ratio 0.25 give 500.
        float focusX = viewWidth * mScaleFactorWidth * textureViewRatioX;
        float focusY = viewHeight * mScaleFactorHeight * textureViewRatioY;

        tmpMatrix.reset();
        // preScale then postTranslate on a reset matrix applies scale first and translation after,
        // so the translation stays in view pixels at any zoom.
        tmpMatrix.preScale(mScaleFactorWidth, mScaleFactorHeight);
        tmpMatrix.postTranslate(getTranslateX(focusX), getTranslateY(focusY));

        // Copied into the shared matrix, which calculateMatrix reads on the next draw.
        matrix.set(tmpMatrix);
    }

    // Method to reset transformations
    private void resetTransformations() {
        // windowFocusX/Y are not reset here. At scale 1 the clamp forces translation to 0 anyway
        // and moves each windowFocus onto its focus.
        mScaleFactorHeight = 1.f;
        mScaleFactorWidth = 1.f;
        translateX = 0;
        translateY = 0;
        setTransformations();
    }
}
