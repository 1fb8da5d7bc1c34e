/*
 * Draws one external OES texture as a full-screen quad and pixelates everything except a rectangle
 * at texture coordinate origin, the top-left of the quad, where an on-screen display stays sharp.
 * The constructor compiles and links the shaders and fills direct buffers, so it must run with a
 * current GL context. Before draw, callers supply the texture id and the viewport, plus the video
 * size, from which setOSDPixel derives the sharp rectangle. setMosaicLevel picks the block count.
 */
package com.cydenex.svplayer.opengl;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.util.Log;

import com.cydenex.svplayer.Zoom.MoveGestureDetector;
import com.cydenex.svplayer.fisheye.shapes.ObjectInterface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Normal2DImage extends ObjectInterface {
    private final String TAG = Normal2DImage.class.getSimpleName();

    private int viewWidth = 0;
    private int viewHeight = 0;

    private int textureId;

    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private ShortBuffer indexBuffer;

    /**
     * Two triangles span clip space from -1 to 1, so the quad fills the whole viewport.
     */
    private float[] vertices = {
            -1.0f, -1.0f,  // Left bottom
            1.0f, -1.0f,  // Right bottom
            -1.0f,  1.0f,  // Left top
            1.0f,  1.0f // Right top
    };

    /**
     * Texture coordinate (0,0) is paired with the top-left vertex, so t grows downward on screen.
     */
    private float[] texCoords = {
            0.0f, 1.0f,
            1.0f, 1.0f ,
            0.0f, 0.0f,
            1.0f, 0.0f
    };

    /**
     * Indices 0,1,2 and 1,3,2 build the quad's two triangles from the four vertices.
     */
    private short[] indices = {0, 1,2 ,1,3,2};

    private final String vertexShaderCode =
            "attribute vec4 v_Position;" +
                    "attribute vec2 a_TexCoord;" +
                    "varying vec2 vTexCoord;" +
                    "void main() {" +
                    "    gl_Position = v_Position;" +
                    "    vTexCoord = a_TexCoord;" +
                    "}";

    /**
     * Inside osdRect the texture is sampled directly. Elsewhere uv snaps to the centre of a block
     * in a mosaicSize x mosaicSize grid; e.g. with mosaicSize 60 and uv.x 0.51, floor(30.6)=30 and
     * (30+0.5)/60 ≈ 0.508, so every pixel in that block shows one sample.
     */
    private final String fragmentShaderCode =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision highp float;" +

                    "varying vec2 vTexCoord;" +
                    "uniform samplerExternalOES uTexture;" +
                    "uniform float mosaicSize;" +
                    "uniform vec4 osdRect;" + // OSD 區域(左下到右上)

                    "void main(){" +
                    "vec2 uv = vTexCoord;" +
                    "bool inOSD = uv.x >= osdRect.x && uv.x <= osdRect.z && uv.y >= osdRect.y && uv.y <= osdRect.w;" +

                    "  if (inOSD) {" +
                    "    gl_FragColor = texture2D(uTexture, uv);" +
                    "  } else {" +
                    "    vec2 blockUV = (floor(uv * mosaicSize) + 0.5 )/ mosaicSize;" +
                    "    gl_FragColor = texture2D(uTexture, blockUV);" +
                    "  }" +
                    "}";

    private int imgWidth = 0;
    private int imgHeight = 0;

    private int mProgram;
    private MoveGestureDetector moveDetector;

    /**
     * Set by setViewport; draw reads all four entries, so it must be set before the first draw.
     */
    private int[] viewport;


    /**
     * Blocks per axis in the shader. It stays 0 until setMosaicLevel receives 1, 2 or 3.
     */
    private int mosaicSize;

    @Override
    public void setMosaicLevel(int level) {
        Log.e("william", "setMosaicLevel " + level);
        // Higher levels mean fewer, larger blocks: 130, 90, then 60 per axis. Any other level
        // leaves the value unchanged.
        switch (level) {
            case 1:
                mosaicSize = 130;
                break;
            case 2:
                mosaicSize = 90 ;
                break;
            case 3:
                mosaicSize = 60 ;
                break;
        }
    }

    @Override
    public void setViewport(int[] viewport) {
        this.viewport = viewport;
    }


    public Normal2DImage(Context context) {

        int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode);

        mProgram = GLES30.glCreateProgram();
        GLES30.glAttachShader(mProgram, vertexShader);
        GLES30.glAttachShader(mProgram, fragmentShader);
        GLES30.glLinkProgram(mProgram);

        // GL reads client-side arrays from native memory, hence direct buffers in native byte
        // order, at 4 bytes per float and 2 per short. Each position is reset after put so that GL
        // reads from the start.
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(vertices);
        vertexBuffer.position(0);

        texCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(texCoords);
        texCoordBuffer.position(0);

        indexBuffer = ByteBuffer.allocateDirect(indices.length * 2)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer()
                .put(indices);
        indexBuffer.position(0);
    }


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
        // The OSD rectangle is recomputed every time the video size is set.
        setOSDPixel(width, height);
    }

    @Override
    public void setWidthHeight(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void setImageId(int imageId) {
        textureId = imageId;
    }

    @Override
    public void draw() {
        GLES30.glUseProgram(mProgram);

        // The viewport is set on every draw from the stored array instead of relying on whatever
        // state earlier GL calls left behind.
        GLES30.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);

        int mosaicSizeHandler = GLES30.glGetUniformLocation(mProgram, "mosaicSize");
        GLES30.glUniform1f(mosaicSizeHandler , mosaicSize);

        int osdRectHandler = GLES30.glGetUniformLocation(mProgram, "osdRect");
        // osdRect spans from (0,0) to (osdMaxX, osdMaxY) in normalized texture coordinates.
        GLES30.glUniform4f(osdRectHandler, 0.0f, 0.0f, osdMaxX, osdMaxY);

        int textureSampler = GLES30.glGetUniformLocation(mProgram, "uTexture");
        // Binds the OES texture to unit 0 and points the sampler at that unit.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES30.glUniform1i(textureSampler, 0);

        int vertexPositionHandler = GLES30.glGetAttribLocation(mProgram, "v_Position");
        GLES30.glEnableVertexAttribArray(vertexPositionHandler);
        // Two floats per vertex, tightly packed (stride 0).
        GLES30.glVertexAttribPointer(vertexPositionHandler, 2, GLES30.GL_FLOAT, false, 0, vertexBuffer);

        int textureCoordHandle = GLES30.glGetAttribLocation(mProgram, "a_TexCoord");
        GLES30.glEnableVertexAttribArray(textureCoordHandle);
        GLES30.glVertexAttribPointer(textureCoordHandle, 2, GLES30.GL_FLOAT, false, 0, texCoordBuffer);

        // Six indices draw the two triangles.
        GLES30.glDrawElements(GLES30.GL_TRIANGLES, indices.length, GLES30.GL_UNSIGNED_SHORT, indexBuffer);

        // Disabling the arrays again keeps later draws by other programs from reading these client
        // pointers.
        GLES30.glDisableVertexAttribArray(vertexPositionHandler);
        GLES30.glDisableVertexAttribArray(textureCoordHandle);
    }

    @Override
    public void clearRef() {
        // clear() only resets position and limit; the contents stay, so draw can still use the
        // buffers.
        texCoordBuffer.clear();
        vertexBuffer.clear();
        indexBuffer.clear();
    }

    float osdMaxX , osdMaxY;
    /**
     * Picks an OSD height in pixels for the listed landscape and portrait sizes, takes ten heights
     * plus 5 as the width, and divides both by the video size. E.g. 1280x720 gives height 52 and
     * width 525, so osdMaxX = 525/1280 ≈ 0.41 and osdMaxY = 52/720 ≈ 0.072. A width of 1920
     * matches whatever the height; unlisted sizes get height 0, which makes the rectangle
     * zero-height.
     */
    public void setOSDPixel(int videoW , int videoH){
        float osdHeightPixel = -1.0f;
        if( videoW == 640 && videoH == 360){
            osdHeightPixel = 32.0f;
        }else if (videoW == 1280 && videoH == 720){
            osdHeightPixel = 52.0f;
        }else if (videoW == 1920 ){
            osdHeightPixel = 64.0f;
        }else if (videoW == 368 && videoH == 640){
            osdHeightPixel = 32.0f;
        }else if (videoW == 720 && videoH == 1280){
            osdHeightPixel = 52.0f;
        }else if (videoH == 1920){
            osdHeightPixel = 64.0f;
        }else{
            osdHeightPixel = 0.0f; //不顯示osd
        }

        float osdWidthPixel = osdHeightPixel * 10 + 5.0f;
        osdMaxX = osdWidthPixel / videoW;
        osdMaxY = (osdHeightPixel) / videoH;

    }
}
