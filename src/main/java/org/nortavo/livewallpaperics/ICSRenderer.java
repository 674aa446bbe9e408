/*
 * Draws each frame as a full-screen gradient quad with the chosen ice-cream model spinning about
 * the vertical axis on top of it. onSurfaceCreated builds both shaders, the two textures and one
 * vertex and index buffer pair per model. onSurfaceChanged sets the viewport and projection, and
 * onDrawFrame draws the background and then the model. The int settings are used as array indices
 * on every frame, into COLOR_SETUPS, CREAM_COLORS and models, so each must stay within its array's
 * range.
 */
package org.nortavo.livewallpaperics;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.nortavo.livewallpaperics.shaders.BGShader;
import org.nortavo.livewallpaperics.shaders.ICSShader;
import org.nortavo.livewallpapertulips.common.BaseRenderer;
import org.nortavo.livewallpapertulips.common.ModelContainer;

/**
 * Draws the gradient background and the spinning ice-cream sandwich. The setters run on the UI
 * thread and only store; all GL work is done in the GL thread's callbacks.
 */
public class ICSRenderer extends BaseRenderer {
	/** Cream colours, one for each ics_color entry. */
	static final float[][] CREAM_COLORS = {
		{1.0f, 0.95f, 0.8f, 1.0f},
		{0.55f, 0.35f, 0.2f, 1.0f},
		{1.0f, 0.6f, 0.7f, 1.0f},
	};

	/** Background gradients, one for each bg_color entry. */
	static final ColorSetup[] COLOR_SETUPS = {
		new ColorSetup(new float[] {0.4f, 0.7f, 1.0f, 1.0f}, new float[] {0.0f, 0.1f, 0.4f, 1.0f},
				new float[] {0.9f, 0.95f, 1.0f, 1.0f}, new float[] {0.2f, 0.4f, 0.8f, 1.0f}, 0.7f),
		new ColorSetup(new float[] {0.6f, 0.9f, 0.4f, 1.0f}, new float[] {0.0f, 0.3f, 0.1f, 1.0f},
				new float[] {0.95f, 1.0f, 0.8f, 1.0f}, new float[] {0.3f, 0.6f, 0.2f, 1.0f}, 0.7f),
		new ColorSetup(new float[] {0.8f, 0.5f, 1.0f, 1.0f}, new float[] {0.2f, 0.0f, 0.3f, 1.0f},
				new float[] {1.0f, 0.85f, 1.0f, 1.0f}, new float[] {0.5f, 0.2f, 0.6f, 1.0f}, 0.7f),
	};

	/** Models, one for each ics_type entry. */
	private static final int[] MODELS = {R.raw.ics_square, R.raw.ics_bar};

	/**
	 * Four x, y, z corners of clip space, in triangle-strip order (bottom-left, bottom-right,
	 * top-left, top-right), so two triangles cover the screen under an identity matrix.
	 */
	private static final float[] QUAD = {-1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0};

	/**
	 * Index into models, and so also into MODELS.
	 */
	int icsType;
	/**
	 * Index into CREAM_COLORS.
	 */
	int icsColor;
	/**
	 * Index into COLOR_SETUPS.
	 */
	int bgColor;
	/**
	 * 0 picks a setup's first gradient, and any other value picks its second.
	 */
	int bgType;
	boolean bite;
	/**
	 * Used only when bite is on; the default of 1 draws the whole model.
	 */
	float batteryLevel = 1.0f;
	/** Degrees turned each frame; its sign is the direction. */
	float speed = 0.5f;
	/**
	 * Degrees accumulated by drawModel and passed to setRotateM; it is never wrapped.
	 */
	float angle;

	private BGShader bgShader;
	private ICSShader icsShader;
	/**
	 * Filled by onSurfaceCreated in MODELS order.
	 */
	private final FullModel[] models = new FullModel[MODELS.length];
	/**
	 * Direct and in native order, because glVertexAttribPointer reads it as client memory.
	 */
	private final FloatBuffer quad;
	private final float[][] gradient = new float[2][];
	/**
	 * Set by onSurfaceChanged, and 0 until then.
	 */
	private int width;
	private int height;
	/**
	 * Scratch matrices reused on every frame; temp holds view times model.
	 */
	private final float[] projection = new float[16];
	private final float[] view = new float[16];
	private final float[] modelMatrix = new float[16];
	private final float[] temp = new float[16];
	private final float[] mvp = new float[16];

	public ICSRenderer(Context context, Wallpaper wallpaper) {
		super(context, wallpaper);
		// 4 bytes per float.
		quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Rewinds after put so that GL reads from the first corner.
		quad.put(QUAD).position(0);
	}

	public void setICSType(int icsType) {
		this.icsType = icsType;
	}

	public void setICSColor(int icsColor) {
		this.icsColor = icsColor;
	}

	public void setBGColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public void setBGType(int bgType) {
		this.bgType = bgType;
	}

	public void setBite(boolean bite) {
		this.bite = bite;
	}

	public void setBatteryLevel(float batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

	/**
	 * A sideways swipe of deltaX pixels sets the spin: 100 px turn one degree a frame.
	 */
	public void changeSpeed(float deltaX) {
		// For example, a swipe of -200 px gives -2 degrees a frame, turning the other way.
		speed = deltaX / 100f;
	}

	/**
	 * The start and end colours of the gradient that bg_type picks from the bg_color setup.
	 */
	float[][] getGradient() {
		ColorSetup setup = COLOR_SETUPS[bgColor];
		gradient[0] = bgType == 0 ? setup.getStartColor1() : setup.getStartColor2();
		gradient[1] = bgType == 0 ? setup.getEndColor1() : setup.getEndColor2();
		// The same array is returned on every call and overwritten on the next one.
		return gradient;
	}

	/**
	 * With bite on, only the battery level's share of the triangles is drawn, in whole triangles.
	 */
	int getIndexCount(FullModel model) {
		if (!bite) {
			return model.numIndeces;
		}
		// The triangle count is divided as ints before scaling. With 36 indices at 0.45: 36 / 3 =
		// 12, 12 * 0.45 = 5.4, truncated to 5, giving 15 indices.
		return 3 * (int) (model.numIndeces / 3 * batteryLevel);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Runs on the GL thread with a new context, so the shaders, textures and buffers are
		// rebuilt here each time the surface is created.
		bgShader = new BGShader();
		icsShader = new ICSShader();
		// One texture and one mask are shared by every model.
		int texture = loadTexture(R.drawable.ics_texture);
		int creamMask = loadTexture(R.drawable.ics_mask);
		for (int i = 0; i < MODELS.length; i++) {
			FullModel model = new FullModel();
			model.model = new ModelContainer(resources, MODELS[i]);
			int[] buffers = new int[2];
			GLES20.glGenBuffers(2, buffers, 0);
			model.bufferCoordsID = buffers[0];
			model.bufferIndecesID = buffers[1];
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, model.bufferCoordsID);
			// capacity() counts floats, so it is multiplied by 4 to get bytes; the indices below
			// count shorts, so they are multiplied by 2.
			GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, model.model.vertices.capacity() * 4,
					model.model.vertices, GLES20.GL_STATIC_DRAW);
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, model.bufferIndecesID);
			GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, model.model.indices.capacity() * 2,
					model.model.indices, GLES20.GL_STATIC_DRAW);
			model.numIndeces = model.model.indices.capacity();
			model.textureID = texture;
			// The cream mask takes the light map's place.
			model.lightMapID = creamMask;
			models[i] = model;
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		this.width = width;
		this.height = height;
		// Uses a 45° field of view, the width over height aspect (480x800 gives 0.6) and depth
		// from 1 to 20.
		Matrix.perspectiveM(projection, 0, 45f, (float) width / height, 1f, 20f);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Depth is cleared too, because the model is drawn with the depth test on.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		drawBackground();
		drawModel(models[icsType]);
	}

	private void drawBackground() {
		float[][] colors = getGradient();
		// For example, 0.7 * max(480, 800) = 560.
		float size = COLOR_SETUPS[bgColor].getCoefficient() * Math.max(width, height);
		// With the depth test off, the quad writes no depth, so it can't hide the model.
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		bgShader.use();
		// The quad is already in clip space.
		Matrix.setIdentityM(mvp, 0);
		GLES20.glUniformMatrix4fv(bgShader.uMVPMatrix, 1, false, mvp, 0);
		GLES20.glUniform4fv(bgShader.startColor, 1, colors[0], 0);
		GLES20.glUniform4fv(bgShader.endColor, 1, colors[1], 0);
		// The centre is given in units of size, for example 240/560 and 400/560.
		GLES20.glUniform2f(bgShader.fViewportCenter, width / 2f / size, height / 2f / size);
		GLES20.glUniform1f(bgShader.fTransitionSize, size);
		// Unbinds the last model's vertex buffer; otherwise quad would be read as an offset into
		// that buffer instead of as client memory.
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		GLES20.glVertexAttribPointer(bgShader.aPosition, 3, GLES20.GL_FLOAT, false, 0, quad);
		GLES20.glEnableVertexAttribArray(bgShader.aPosition);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	private void drawModel(FullModel model) {
		// Advances once per drawn frame, so the spin rate follows the frame rate.
		angle += speed;
		// Maps an offset of 0..1 to a pan of -2..2, with 0.5 giving 0; for example, 0.25 gives -1.
		float panX = (xOffset - 0.5f) * 4f;
		float panY = (0.5f - yOffset) * 4f;
		// The eye sits 2 above and 6 in front of the point it looks at, with y up.
		Matrix.setLookAtM(view, 0, panX, panY + 2f, 6f, panX, panY, 0f, 0f, 1f, 0f);
		Matrix.setRotateM(modelMatrix, 0, angle, 0f, 1f, 0f);
		Matrix.multiplyMM(temp, 0, view, 0, modelMatrix, 0);
		// mvp = projection * view * model; the order of multiplication matters.
		Matrix.multiplyMM(mvp, 0, projection, 0, temp, 0);

		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		icsShader.use();
		GLES20.glUniformMatrix4fv(icsShader.uMVPMatrix, 1, false, mvp, 0);
		GLES20.glUniform4fv(icsShader.iceCreamColor, 1, CREAM_COLORS[icsColor], 0);
		// Unit 0 holds the texture and unit 1 holds the cream mask, matching the sampler uniforms
		// set below.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, model.textureID);
		GLES20.glUniform1i(icsShader.sTexture, 0);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, model.lightMapID);
		GLES20.glUniform1i(icsShader.sCreamMask, 1);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, model.bufferCoordsID);
		// Each vertex is 20 bytes: the position at offset 0 and u, v at offset 12, after three
		// floats.
		GLES20.glVertexAttribPointer(icsShader.aPosition, 3, GLES20.GL_FLOAT, false, ModelContainer.STRIDE, 0);
		GLES20.glEnableVertexAttribArray(icsShader.aPosition);
		GLES20.glVertexAttribPointer(icsShader.aTextureCoord, 2, GLES20.GL_FLOAT, false, ModelContainer.STRIDE, 12);
		GLES20.glEnableVertexAttribArray(icsShader.aTextureCoord);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, model.bufferIndecesID);
		// The offset 0 refers to the element buffer bound just above, read as unsigned shorts,
		// which matches ModelContainer.
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, getIndexCount(model), GLES20.GL_UNSIGNED_SHORT, 0);
	}
}
