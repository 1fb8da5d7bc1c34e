/*
 * Draws a circular fisheye video frame, held in an external OES texture, unrolled onto the inner
 * wall of a cylinder that the camera views from its axis. The constructor compiles and links the
 * shader program and fills direct buffers with side-wall vertices and matching texture
 * coordinates, so it needs a current GL context. Callers set the viewport, the surface size and
 * the texture id before calling draw. Each draw first advances yAngle when a rotate function is
 * active, then rebuilds the view, projection and model matrices, uploads them with the attribute
 * buffers and issues one triangle draw. Zoom and yaw persist between frames through setScale and
 * setYAngle.
 */
package com.cydenex.svplayer.fisheye.shapes;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.cydenex.svplayer.fisheye.Func;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class CylinderImage extends ObjectInterface {
	/**
	 * Number of segments around the cylinder; the geometry generators and vertexCount all depend
	 * on it.
	 */
	private final int points = 100;
	private final int COORDS_PER_VERTEX = 3;
	private final int COORDS_PER_TEXTURE = 2;
	private final int vertexStride = COORDS_PER_VERTEX * 4;
	private final int textureStride = COORDS_PER_TEXTURE * 4;
	/**
	 * Each segment is two triangles of three vertices, so 100 points give 600 vertices, or 1800
	 * floats at three coordinates per vertex.
	 */
	private final int vertexCount = (points * 3) * 2;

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
	 * The fragment shader flips both texture axes, then reads flipped v as a radius up to 0.49 of
	 * the frame and flipped u as an angle from -π to π around the frame centre. For example,
	 * texCoord (0.75, 0.5) becomes (0.25, 0.5), so r = 0.245 and theta = -π/2, which samples (0.5,
	 * 0.255); samples outside the unit square are discarded.
	 */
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
		"float r = uv.y * 0.49;" +
		"float theta = 2.0 * 3.14159265 * uv.x - 3.14159265;" +
		"vec2 newCoord = vec2(0.5, 0.5) + r * vec2(cos(theta), sin(theta));" +
		"if (newCoord.x < 0.0 || newCoord.x > 1.0 || newCoord.y < 0.0 || newCoord.y > 1.0) {" +
		"   discard;" +
		"} else {" +
		"   texel0 = texture2D(uTexture, newCoord);" +
		"   gl_FragColor = texel0;" +
		"}" +
		"}";

	private int mProgram;
	private int textureId;
	private Context mContext;
	private int[] viewport;
	private int width = 0;
	private int height = 0;
	private int imgWidth = 0;
	private int imgHeight = 0;

	private float[] projectionMatrix = new float[16];
	private float[] viewMatrix = new float[16];
	private float[] modelMatrix = new float[16];
	private float ratio = 1.0f;
	private float fov = 45.0f;
	private float near = 0.0f;
	private float far = 100f;
	private float eyeX = 0.0f;
	private float eyeY = 0.0f;
	private float eyeZ = 0.0f;
	/**
	 * The camera sits at the origin on the cylinder axis and looks mostly toward negative z. The
	 * up vector along negative y inverts the vertical direction on screen.
	 */
	private float centerX = 0.425f;
	private float centerY = 0.45f;
	private float centerZ = -1.0f;
	private float upX = 0.0f;
	private float upY = -1.0f;
	private float upZ = 0.0f;
	private float xAngle = 0.0f;
	private float yAngle = 0.0f;
	private float zAngle = 0.0f;
	private Func mFunc = Func.None;
	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;

	@Override
	public void setViewport(int[] viewport) {
		this.viewport = viewport;
	}

	public CylinderImage(Context context) {
		mContext = context;
		int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
		int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode);
		mProgram = GLES30.glCreateProgram();
		GLES30.glAttachShader(mProgram, vertexShader);
		GLES30.glAttachShader(mProgram, fragmentShader);
		GLES30.glLinkProgram(mProgram);

		float[] vertices = generateCylinderCoords(1.0f, 1.0f, points);
		ByteBuffer vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		vertexBuffer.order(ByteOrder.nativeOrder());
		// The float view shares the direct, native-ordered storage that the GL attribute pointer
		// reads in draw.
		this.vertexBuffer = vertexBuffer.asFloatBuffer();
		// After put the position sits at the end; it is reset to zero so the GL attribute pointer
		// starts at the first float.
		this.vertexBuffer.put(vertices);
		((Buffer) this.vertexBuffer).position(0);

		float[] texCoords = generateCylinderTextureCoords(points);
		ByteBuffer textureBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);
		textureBuffer.order(ByteOrder.nativeOrder());
		this.textureBuffer = textureBuffer.asFloatBuffer();
		this.textureBuffer.put(texCoords);
		((Buffer) this.textureBuffer).position(0);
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
		// The aspect ratio feeds perspectiveM on the next draw; a height of zero gives an infinite
		// or NaN ratio.
		ratio = (float) width / height;
	}

	@Override
	public void setImageId(int textureId) {
		this.textureId = textureId;
	}

	@Override
	public void setFunc(Func func) {
		mFunc = func;
	}

	@Override
	public void draw() {
		// Runs before any GL state is set, so a rotate function advances the angle once per frame.
		// The viewport array must already be set, or the glViewport call below fails on null.
		calculateMatrix();

		GLES30.glUseProgram(mProgram);
		GLES30.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);

		// 将模型矩阵传递给着色器程序
		int modelMatrixHandle = GLES30.glGetUniformLocation(mProgram, "modelMatrix");
		GLES30.glUniformMatrix4fv(modelMatrixHandle, 1, false, modelMatrix, 0);		// modelMatrix 是模型矩阵的浮点数数组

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

		int textureHandle = GLES30.glGetUniformLocation(mProgram, "uTexture");
		// The external texture is bound to unit 0, and the sampler uniform is pointed at that same
		// unit.
		GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
		GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
		GLES30.glUniform1i(textureHandle, 0);

		// Draws all 600 vertices as 200 independent triangles, with no index buffer.
		GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertexCount);

		GLES30.glDisableVertexAttribArray(positionHandle);
		GLES30.glDisableVertexAttribArray(texCoordHandle);
	}

	private void calculateMatrix() {
		switch (mFunc) {
			// Each frame turns the yaw by 0.05 degrees. The angle wraps by 360 once it passes a
			// full turn, so it stays within ±360.
			case RotateLeft:
				yAngle = yAngle - 0.05f;
				if (yAngle < -360.0f) {
					yAngle = yAngle + 360.0f;
				}
				break;
			case RotateRight:
				yAngle = yAngle + 0.05f;
				if (yAngle > 360.0f) {
					yAngle = yAngle - 360.0f;
				}
				break;
			default:
				break;
		}
		Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
		Matrix.perspectiveM(projectionMatrix, 0, fov, ratio, near, far);

		float[] axRotationMatrix = new float[16];
		Matrix.setRotateM(axRotationMatrix, 0, xAngle, 1.f, 0.f, 0.f);
		float[] ayRotationMatrix = new float[16];
		Matrix.setRotateM(ayRotationMatrix, 0, yAngle, 0.f, 1.f, 0.f);
		float[] AxyRotationMatrix = new float[16];
		// The product is Ry·Rx·Rz; together with the scale below, a vertex is scaled first, then
		// rotated about z, then x, then y.
		Matrix.multiplyMM(AxyRotationMatrix, 0, ayRotationMatrix, 0, axRotationMatrix, 0);
		float[] azRotationMatrix = new float[16];
		Matrix.setRotateM(azRotationMatrix, 0, zAngle, 0.f, 0.f, 1.f);
		float[] AxyzRotationMatrix = new float[16];
		Matrix.multiplyMM(AxyzRotationMatrix, 0, AxyRotationMatrix, 0, azRotationMatrix, 0);

		float[] scaleMatrix = new float[16];
		Matrix.setIdentityM(scaleMatrix, 0);
		Matrix.scaleM(scaleMatrix, 0, scaleFactor, scaleFactor, scaleFactor);

		Matrix.multiplyMM(modelMatrix, 0, AxyzRotationMatrix, 0, scaleMatrix, 0);
	}

	/**
	 * Each of the points segments spans the arc from angle i to i+1 and is filled with two
	 * triangles between y = 0 and y = height. With 100 points, segment 0 runs from angle 0 to
	 * about 0.0628 radians. The last segment ends at 2π, so it meets the first.
	 */
	private float[] generateCylinderCoords(float radius, float height, int points) {
		int numVertices = points * 18; // 每段侧面由两个三角形（六个顶点）组成
		float[] vertices = new float[numVertices];

		for (int i = 0; i < points; i++) {
			float angle1 = (float) (2 * Math.PI * i / points);
			float x1 = (float) Math.cos(angle1) * radius;
			float z1 = (float) Math.sin(angle1) * radius;

			float angle2 = (float) (2 * Math.PI * (i + 1) / points);
			float x2 = (float) Math.cos(angle2) * radius;
			float z2 = (float) Math.sin(angle2) * radius;

			// 顶点坐标
			int index = i * 18;
			vertices[index] = x1;         // 底部顶点1
			vertices[index + 1] = 0.0f;
			vertices[index + 2] = z1;

			vertices[index + 3] = x1;     // 顶部顶点1
			vertices[index + 4] = height;
			vertices[index + 5] = z1;

			vertices[index + 6] = x2;     // 底部顶点2
			vertices[index + 7] = 0.0f;
			vertices[index + 8] = z2;

			vertices[index + 9] = x1;     // 顶部顶点1
			vertices[index + 10] = height;
			vertices[index + 11] = z1;

			vertices[index + 12] = x2;    // 底部顶点2
			vertices[index + 13] = 0.0f;
			vertices[index + 14] = z2;

			vertices[index + 15] = x2;    // 顶部顶点2
			vertices[index + 16] = height;
			vertices[index + 17] = z2;
		}

		return vertices;
	}

	/**
	 * The texture coordinates follow the same six-vertex order as generateCylinderCoords: u grows
	 * with the segment index and v is 0 at the bottom edge and 1 at the top. Segment 99 of 100
	 * spans u from 0.99 to 1.0, so the full texture width wraps once around the cylinder.
	 */
	private float[] generateCylinderTextureCoords(int points) {
		int numTextureCoords = points * 12; // 每段侧面六个顶点，每个顶点两个纹理坐标
		float[] textureCoords = new float[numTextureCoords];

		for (int i = 0; i < points; i++) {
			float u1 = (float) i / points;
			float u2 = (float) (i + 1) / points;

			int index = i * 12;
			textureCoords[index] = u1;    // 底部顶点的纹理坐标
			textureCoords[index + 1] = 0.0f;

			textureCoords[index + 2] = u1;
			textureCoords[index + 3] = 1.0f;

			textureCoords[index + 4] = u2;
			textureCoords[index + 5] = 0.0f;

			textureCoords[index + 6] = u1;
			textureCoords[index + 7] = 1.0f;

			textureCoords[index + 8] = u2;
			textureCoords[index + 9] = 0.0f;

			textureCoords[index + 10] = u2;
			textureCoords[index + 11] = 1.0f;
		}

		return textureCoords;
	}

	private float scaleFactor = 1.0f;
	private final static float MAX_SCALE_FACTOR = 5.0f;


	@Override
	public void setScale(float scale) {
		// The scale compounds with the current factor and is clamped to the range 1 to 5. For
		// example, 4 × 1.5 = 6 is clamped to 5, and 2 × 0.3 = 0.6 is raised to 1.
		scaleFactor *= scale;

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
	public void setYAngle(float yAngle) {
		// A value whose magnitude reaches 360 resets to 0 rather than wrapping, so 370 becomes 0
		// and not 10.
		this.yAngle = yAngle;
		if (this.yAngle >= 360.f) {
			this.yAngle = 0.0f;
		} else if (this.yAngle <= -360.f) {
			this.yAngle = 0.0f;
		}
	}

	@Override
	public float getYAngle() {
		return yAngle;
	}

	@Override
	public void clearRef() {

	}
}
