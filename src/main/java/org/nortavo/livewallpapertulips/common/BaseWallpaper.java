/*
 * Runs each engine's renderer on a GLSurfaceView whose holder is the engine's own surface, so GL
 * draws straight onto the wallpaper. The engine listens for preference changes from construction
 * until onDestroy. It pauses and resumes GL as its visibility changes, and passes horizontal
 * scroll offsets to the renderer.
 */
package org.nortavo.livewallpapertulips.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A live wallpaper drawn with GL ES 2: each engine runs the renderer that its subclass gives on a
 * GLSurfaceView that draws into the engine's own surface.
 */
public abstract class BaseWallpaper extends WallpaperService {

	public abstract class WallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		protected final SharedPreferences mPreferences;
		public BaseRenderer renderer;
		private WallpaperGLSurfaceView glSurfaceView;

		public WallpaperEngine(SharedPreferences prefs) {
			mPreferences = prefs;
			// Registered here and unregistered in onDestroy.
			mPreferences.registerOnSharedPreferenceChangeListener(this);
		}

		protected abstract BaseRenderer getRenderer();

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			glSurfaceView = new WallpaperGLSurfaceView(BaseWallpaper.this);
			// Must be set before setRenderer, which starts the GL thread.
			glSurfaceView.setEGLContextClientVersion(2);
			renderer = getRenderer();
			// From here on, the renderer's callbacks run on the GL thread.
			glSurfaceView.setRenderer(renderer);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				onResume();
			} else {
				onPause();
			}
		}

		public void onResume() {
			glSurfaceView.onResume();
		}

		public void onPause() {
			glSurfaceView.onPause();
		}

		@Override
		public void onDestroy() {
			mPreferences.unregisterOnSharedPreferenceChangeListener(this);
			glSurfaceView.onDestroy();
			super.onDestroy();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			// Only the x offset is passed on here.
			renderer.setXOffset(xOffset);
		}

		/**
		 * Runs the event on the GL thread; use it for anything that touches the renderer's GL
		 * state.
		 */
		protected void queueEvent(Runnable event) {
			glSurfaceView.queueEvent(event);
		}

		/**
		 * Draws into the engine's surface rather than a view's.
		 */
		private class WallpaperGLSurfaceView extends GLSurfaceView {
			WallpaperGLSurfaceView(Context context) {
				super(context);
			}

			@Override
			public SurfaceHolder getHolder() {
				// Returning the engine's holder makes GLSurfaceView create its EGL surface on the
				// wallpaper's surface.
				return getSurfaceHolder();
			}

			void onDestroy() {
				// The view is never attached to a window, so this call is what stops its GL
				// thread.
				super.onDetachedFromWindow();
			}
		}
	}
}
