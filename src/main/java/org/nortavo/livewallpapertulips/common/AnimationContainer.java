package org.nortavo.livewallpapertulips.common;

/**
 * The type of a model's shadow animation, which FullModel holds. No code here reads or plays one,
 * so it has no members.
 */
public class AnimationContainer {
}
