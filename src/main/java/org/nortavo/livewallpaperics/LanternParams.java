/*
 * A plain holder for one lantern setup: the lantern and plank models, their texture ids, the
 * lantern's light map id and a face-culling flag. It has no logic. Unset fields stay null, 0 or
 * false until their setters run.
 */
package org.nortavo.livewallpaperics;

public class LanternParams {
	private FullModel lantern;
	private FullModel plank;
	
	private int lanternTexture;
	private int plankTexture;
	
	private boolean bCullFace;
	private int lanternLM;
	
	public FullModel getLantern() {
		return lantern;
	}
	
	public void setLantern(FullModel lantern) {
		this.lantern = lantern;
	}

	public FullModel getPlank() {
		return plank;
	}

	public void setPlank(FullModel plank) {
		this.plank = plank;
	}
	
	public int getLanternTexture() {
		return lanternTexture;
	}

	public void setLanternTexture(int lanternTexture) {
		this.lanternTexture = lanternTexture;
	}

	public int getPlankTexture() {
		return plankTexture;
	}

	public void setPlankTexture(int plankTexture) {
		this.plankTexture = plankTexture;
	}
	
	public boolean isCullFace() {
		return bCullFace;
	}

	public void setCullFace(boolean bCullFace) {
		this.bCullFace = bCullFace;
	}
	
	public int getLanternLM() {
		return lanternLM;
	}

	public void setLanternLM(int lanternLM) {
		this.lanternLM = lanternLM;
	}
}
