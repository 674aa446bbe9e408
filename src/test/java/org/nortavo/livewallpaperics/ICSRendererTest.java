/*
 * Runs the renderer's surface callbacks in setUp, the same order the GL thread calls them, then
 * checks drawing, gradient choice, bite index counts and spin direction. GLES20 calls do nothing
 * under Robolectric, so only the Java-side state and the model files are checked.
 */
package org.nortavo.livewallpaperics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.nortavo.livewallpapertulips.common.ModelContainer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The renderer's callbacks called as the GL thread calls them, on Robolectric's do-nothing GL.
 */
@RunWith(RobolectricTestRunner.class)
public class ICSRendererTest {
	private Wallpaper wallpaper;
	private ICSRenderer renderer;

	@Before
	public void setUp() {
		wallpaper = Robolectric.setupService(Wallpaper.class);
		renderer = new ICSRenderer(wallpaper, wallpaper);
		renderer.setResources(wallpaper.getResources());
		// The renderer calls GLES20 statically, so null gl and config objects are enough.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 480, 800);
	}

	@Test
	public void drawsEachModelOverEachGradient() {
		// Type 0 and type 1 each choose both a model and a gradient.
		for (int type = 0; type < 2; type++) {
			renderer.setICSType(type);
			renderer.setBGType(type);
			renderer.setICSColor(2);
			renderer.setBGColor(2);
			renderer.onDrawFrame(null);
		}
		// The bar model has 36 indices and 24 vertices of 5 floats, and its first x is -1.6.
		ModelContainer box = new ModelContainer(wallpaper.getResources(), R.raw.ics_bar);
		assertEquals(36, box.indices.capacity());
		assertEquals(24 * 5, box.vertices.capacity());
		assertEquals(-1.6f, box.vertices.get(0), 0f);
	}

	@Test
	public void backgroundTypePicksGradientOfBackgroundColor() {
		ColorSetup setup = ICSRenderer.COLOR_SETUPS[1];
		renderer.setBGColor(1);
		assertArrayEquals(new float[][] {setup.getStartColor1(), setup.getEndColor1()}, renderer.getGradient());
		renderer.setBGType(1);
		assertArrayEquals(new float[][] {setup.getStartColor2(), setup.getEndColor2()}, renderer.getGradient());
	}

	@Test
	public void biteDrawsBatteryShareInWholeTriangles() {
		FullModel model = new FullModel();
		model.numIndeces = 36;
		renderer.setBatteryLevel(0.45f);
		// With bite off, the battery level is ignored.
		assertEquals(36, renderer.getIndexCount(model));
		renderer.setBite(true);
		// 36 / 3 = 12 triangles, 12 * 0.45 = 5.4, truncated to 5 triangles, which is 15 indices.
		assertEquals(15, renderer.getIndexCount(model));
	}

	@Test
	public void swipeSignIsSpinDirection() {
		// A speed of -2 lowers the angle by 2 on the next frame.
		renderer.changeSpeed(-200);
		float angle = renderer.angle;
		renderer.onDrawFrame(null);
		assertTrue(renderer.angle < angle);
		renderer.changeSpeed(200);
		angle = renderer.angle;
		renderer.onDrawFrame(null);
		assertTrue(renderer.angle > angle);
	}
}
