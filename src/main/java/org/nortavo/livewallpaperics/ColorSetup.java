/*
 * Holds four float arrays and one float coefficient, all set once in the constructor and read back
 * through getters. The constructor keeps the caller's arrays rather than copies, so later changes
 * the caller makes to them show through the getters.
 */
package org.nortavo.livewallpaperics;

public class ColorSetup {
	private float startColor1[];
	private float endColor1[];
	private float startColor2[];
	private float endColor2[];
	public float[] getStartColor1() {
		return startColor1;
	}
	public float[] getEndColor1() {
		return endColor1;
	}
	public float[] getStartColor2() {
		return startColor2;
	}
	public float[] getEndColor2() {
		return endColor2;
	}
	public float getCoefficient() {
		return coefficient;
	}
	private float coefficient;
	public ColorSetup(float []sc1, float []ec1, float []sc2, float []ec2, float coeff) {
		startColor1 = sc1;
		endColor1 = ec1;
		startColor2 = sc2;
		endColor2 = ec2;
		coefficient = coeff;
	}
}
