/*
 * A plain holder of one model's GL buffer and texture ids, its index count, its model data and its
 * shadow animation.
 */
package org.nortavo.livewallpaperics;

import org.nortavo.livewallpapertulips.common.AnimationContainer;
import org.nortavo.livewallpapertulips.common.ModelContainer;

public class FullModel {
	public int bufferIndecesID;
	public int bufferCoordsID;
	public int textureID;
	public int lightMapID;
	public int numIndeces;
	public ModelContainer model;
	public AnimationContainer shadow;
	public int shadowID;
}
