/*
 * Checks that randomize always pairs the chosen lantern with the light map at the same index and
 * the one lantern texture. With no planks given, getPlank stays null. Twenty rounds give the
 * random choice a chance to reach each lantern.
 */
package org.nortavo.livewallpaperics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanternContainerTest {
	@Test
	public void picksLanternWithItsLightMapAndFreesGL() {
		FullModel[] lanterns = {new FullModel(), new FullModel(), new FullModel()};
		int[] lightMaps = {10, 11, 12};
		LanternContainer container = new LanternContainer(lanterns, new FullModel[0], new int[] {5}, new int[0], lightMaps, true);
		for (int i = 0; i < 20; i++) {
			container.randomize();
			// The light map is looked up by the lantern's position in the array passed in.
			assertEquals(lightMaps[Arrays.asList(lanterns).indexOf(container.getLantern())], container.getLanternLM());
			assertEquals(5, container.getLanternTexture());
			assertNull(container.getPlank());
		}
		container.freeGLResources();
	}
}
