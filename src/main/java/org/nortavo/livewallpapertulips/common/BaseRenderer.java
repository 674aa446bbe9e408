package org.nortavo.livewallpapertulips.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.service.wallpaper.WallpaperService;

/**
 * The wallpaper's GL renderer: the home screen's scroll offsets, 0.5 being the centre, and the
 * loading of textures from the resources it is given.
 */
public abstract class BaseRenderer implements GLSurfaceView.Renderer {
	protected final Context context;
	protected final WallpaperService wallpaper;
	protected Resources resources;
	protected float xOffset = 0.5f;
	protected float yOffset = 0.5f;

	public BaseRenderer(Context context, WallpaperService wallpaper) {
		this.context = context;
		this.wallpaper = wallpaper;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	public void setXOffset(float xOffset) {
		this.xOffset = xOffset;
	}

	public void setYOffset(float yOffset) {
		this.yOffset = yOffset;
	}

	/**
	 * Loads a drawable into a new GL texture on the GL thread and returns its ID.
	 */
	protected int loadTexture(int resourceID) {
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceID);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		return textures[0];
	}
}
