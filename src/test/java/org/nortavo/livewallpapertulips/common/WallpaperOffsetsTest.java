/*
 * Checks that scroll offsets reach the renderer. A y offset of 0 is expected to give the centre,
 * and any offset in preview mode is expected to give the centre on both axes. A wallpaper host
 * object is created without running its constructor and put into the engine, so that its preview
 * flag can be set directly.
 */
package org.nortavo.livewallpapertulips.common;

import static org.junit.Assert.assertEquals;


import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.nortavo.livewallpaperics.Wallpaper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class WallpaperOffsetsTest {
	@Test
	public void offsetsPanTheViewAndStayCentredInPreview() throws Exception {
		Wallpaper wallpaper = Robolectric.setupService(Wallpaper.class);
		BaseWallpaper.WallpaperEngine engine = (BaseWallpaper.WallpaperEngine) wallpaper.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		// isPreview() reads the host's connection, which this host has not made.
		Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		// allocateInstance creates the wrapper without calling any constructor, so the object
		// needs no connection to a wallpaper host.
		Object host = ((Unsafe) unsafe.get(null)).allocateInstance(
				Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
		// Put in the engine's field so that isPreview reads from this object.
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", host);

		engine.onOffsetsChanged(0.25f, 0.75f, 0.25f, 0.25f, 0, 0);
		assertEquals(0.25f, engine.renderer.xOffset, 0f);
		assertEquals(0.75f, engine.renderer.yOffset, 0f);
		// The test expects a y offset of 0 to be treated as centred, giving 0.5.
		engine.onOffsetsChanged(0.25f, 0f, 0.25f, 0.25f, 0, 0);
		assertEquals(0.5f, engine.renderer.yOffset, 0f);

		// Switches the engine into preview mode through the host's flag.
		ReflectionHelpers.setField(host, "mIsPreview", true);
		engine.onOffsetsChanged(1f, 1f, 0.25f, 0.25f, 0, 0);
		assertEquals(0.5f, engine.renderer.xOffset, 0f);
		assertEquals(0.5f, engine.renderer.yOffset, 0f);
		engine.onDestroy();
	}
}
