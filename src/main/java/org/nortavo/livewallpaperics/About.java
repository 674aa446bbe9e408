/*
 * Marks the about screen as the full version and gives the shared about activity this app's
 * package name.
 */
package org.nortavo.livewallpaperics;

import org.nortavo.livewallpapertulips.common.AboutActivity;

public class About extends AboutActivity {

	@Override
	protected Boolean isFullVersion() {
		return true;
	}

	@Override
	protected String getFullVersionPackageName() {
		return "org.nortavo.livewallpaperics";
	}

}
