/*
 * Holds every candidate lantern and plank model and texture id, and picks one of each at random.
 * The constructor picks once, and `randomize` can be called again to pick again. Callers read the
 * current picks, and the light map tied to the chosen lantern, through the getters.
 * `freeGLResources` deletes GL objects for every candidate, not just the current picks.
 */
package org.nortavo.livewallpaperics;

import android.opengl.GLES20;

import java.util.Random;

public class LanternContainer {
	private FullModel lantern;
	private FullModel plank;
	private FullModel lanterns[];
	private FullModel planks[];
	
	private int lanternTexture;
	private int plankTexture;
	private int lanternLM;
	
	private int lanternTextures[];
	private int plankTextures[];
	
	/**
	 * The array setters only replace the candidates; the current picks change on the next
	 * `randomize`.
	 */
	public void setLanterns(FullModel lanterns[]) {
		this.lanterns = lanterns;
	}
	
	public void setPlanks(FullModel planks[]) {
		this.planks = planks;
	}
	
	public void setLanternTextures(int lanternTextures[]) {
		this.lanternTextures = lanternTextures;
	}
	
	public void setPlankTextures(int plankTextures[]) {
		this.plankTextures = plankTextures;
	}
	
	/**
	 * Each call uses a fresh `Random`. `lanterns` and `lanternTextures` must be non-empty, because
	 * `nextInt` needs a positive bound. An empty plank or plank-texture array is skipped, which
	 * leaves the previous pick in place (null or 0 on the first call).
	 */
	public void randomize() {
		Random rand = new Random();

		// the light map belongs to the chosen lantern model
		int lanternIndex = rand.nextInt(lanterns.length);
		lantern = lanterns[lanternIndex];

		// `lanternLMs` is indexed in step with `lanterns`, so it needs at least as many entries;
		// with 3 lanterns, index 2 reads `lanternLMs[2]`.
		lanternLM = lanternLMs[lanternIndex];

		if(planks.length > 0)
			plank = planks[rand.nextInt(planks.length)];
		
		lanternTexture = lanternTextures[rand.nextInt(lanternTextures.length)];
		if(plankTextures.length > 0)
			plankTexture = plankTextures[rand.nextInt(plankTextures.length)];
	}

	public FullModel getLantern() {
		return lantern;
	}

	public FullModel getPlank() {
		return plank;
	}
	public int getLanternTexture() {
		return lanternTexture;
	}

	public int getPlankTexture() {
		return plankTexture;
	}
	public void setPlankTexture(int plankTexture) {
		this.plankTexture = plankTexture;
	}
	
	/**
	 * Deletes the coordinate and index buffers of each lantern and plank model, then each lantern
	 * and plank texture one id at a time. GL calls need a current GL context on the calling
	 * thread.
	 */
	public void freeGLResources() {
			for(FullModel model: lanterns) {
				int[] buffers = new int[2];
				buffers[0] = model.bufferCoordsID;
				buffers[1] = model.bufferIndecesID;
				GLES20.glDeleteBuffers(2, buffers, 0);
			}

			for(FullModel model: planks) {
				int[] buffers = new int[2];
				buffers[0] = model.bufferCoordsID;
				buffers[1] = model.bufferIndecesID;
				GLES20.glDeleteBuffers(2, buffers, 0);
			}
			
			for(int id: lanternTextures) {
				int[] textures = new int[1];
				textures[0] = id;
				GLES20.glDeleteTextures(1, textures, 0);
			}
			
			for(int id: plankTextures) {
				int[] textures = new int[1];
				textures[0] = id;
				GLES20.glDeleteTextures(1, textures, 0);
			}
			
	}
	
	private boolean bCullFace;
	
	public LanternContainer(FullModel lanterns[], FullModel planks[], 
			int lanternTextures[], int plankTextures[], int lanternLMs[], boolean bCullFace) {
		this.lanterns = lanterns;
		this.planks = planks;
		this.lanternTextures = lanternTextures;
		this.plankTextures = plankTextures;
		this.bCullFace = bCullFace;
		// This is assigned before `randomize()` because `randomize` reads `lanternLMs`.
		this.lanternLMs = lanternLMs;
		randomize();
	}
	
	public boolean isCullFace() {
		return bCullFace;
	}
	private int lanternLMs[];
	public void setLanternLMs(int lanternLMs[]) {
		this.lanternLMs = lanternLMs;
	}
	public int getLanternLM() {
		return lanternLM;
	}
}
