/*
 * Points the shared main activity at this app's wallpaper service class.
 */
package org.nortavo.livewallpaperics;

import org.nortavo.livewallpapertulips.common.MainActivity;

public class Main extends MainActivity {
	@Override
	protected Class<?> getWallpaperClass() {
		return Wallpaper.class;
	}	
}
