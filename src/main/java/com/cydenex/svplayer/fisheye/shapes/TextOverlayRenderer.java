package com.cydenex.svplayer.fisheye.shapes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES30;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws one line of text (the OSD clock) over the fisheye picture. The text is painted into a
 * bitmap sized to the viewport, uploaded as a 2D texture when it changes, and blended over what is
 * already in the frame inside the viewport given by setViewport. Must run on the GL thread.
 */
public class TextOverlayRenderer extends ObjectInterface {

    private static final String VERTEX_SHADER =
            "attribute vec4 v_Position;" +
            "attribute vec2 a_TexCoord;" +
            "varying vec2 vTexCoord;" +
            "void main() {" +
            "    gl_Position = v_Position;" +
            "    vTexCoord = a_TexCoord;" +
            "}";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;" +
            "varying vec2 vTexCoord;" +
            "uniform sampler2D uTexture;" +
            "void main() {" +
            "    gl_FragColor = texture2D(uTexture, vTexCoord);" +
            "}";

    // triangle strip over the whole viewport; bitmap rows run top-down, so v is flipped
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texCoordBuffer;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int program;
    private int textureId;
    private int[] viewport;
    private String text = "";
    private boolean dirty = true;
    private Bitmap bitmap;

    public TextOverlayRenderer(Context context) {
        vertexBuffer = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(VERTICES).position(0);
        texCoordBuffer = ByteBuffer.allocateDirect(TEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffer.put(TEX_COORDS).position(0);

        textPaint.setColor(Color.WHITE);
        textPaint.setShadowLayer(2f, 1f, 1f, Color.BLACK);

        program = GLES30.glCreateProgram();
        GLES30.glAttachShader(program, loadShader(GLES30.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES30.glAttachShader(program, loadShader(GLES30.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES30.glLinkProgram(program);

        int[] tex = new int[1];
        GLES30.glGenTextures(1, tex, 0);
        textureId = tex[0];
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
    }

    private static int loadShader(int type, String code) {
        int shader = GLES30.glCreateShader(type);
        GLES30.glShaderSource(shader, code);
        GLES30.glCompileShader(shader);
        return shader;
    }

    @Override
    public void setString(String msg) {
        String next = msg == null ? "" : msg;
        if (!next.equals(text)) {
            text = next;
            dirty = true;
        }
    }

    @Override
    public void setViewport(int[] vp) {
        viewport = vp;
        dirty = true;
    }

    @Override
    public void draw() {
        if (viewport == null || viewport[2] <= 0 || viewport[3] <= 0 || text.isEmpty()) return;
        if (dirty) upload();

        GLES30.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        GLES30.glUseProgram(program);
        GLES30.glEnable(GLES30.GL_BLEND);
        GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);

        int position = GLES30.glGetAttribLocation(program, "v_Position");
        int texCoord = GLES30.glGetAttribLocation(program, "a_TexCoord");
        GLES30.glEnableVertexAttribArray(position);
        GLES30.glVertexAttribPointer(position, 2, GLES30.GL_FLOAT, false, 0, vertexBuffer);
        GLES30.glEnableVertexAttribArray(texCoord);
        GLES30.glVertexAttribPointer(texCoord, 2, GLES30.GL_FLOAT, false, 0, texCoordBuffer);

        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);
        GLES30.glUniform1i(GLES30.glGetUniformLocation(program, "uTexture"), 0);
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4);

        GLES30.glDisableVertexAttribArray(position);
        GLES30.glDisableVertexAttribArray(texCoord);
        GLES30.glDisable(GLES30.GL_BLEND);
    }

    // Paints the text left-aligned and vertically centred, sized to 60% of the strip height.
    private void upload() {
        int w = viewport[2];
        int h = viewport[3];
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            if (bitmap != null) bitmap.recycle();
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        textPaint.setTextSize(h * 0.6f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = h / 2f - (fm.ascent + fm.descent) / 2f;
        new Canvas(bitmap).drawText(text, h * 0.2f, baseline, textPaint);

        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);
        GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0);
        dirty = false;
    }

    @Override
    public void setWidthHeight(int width, int height) {
        // the overlay is placed by its viewport only
    }

    @Override
    public void setImgWidthHeight(int width, int height) {
        // the overlay does not depend on the video size
    }

    @Override
    public void clearRef() {
        if (textureId != 0) {
            GLES30.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
        if (program != 0) {
            GLES30.glDeleteProgram(program);
            program = 0;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
