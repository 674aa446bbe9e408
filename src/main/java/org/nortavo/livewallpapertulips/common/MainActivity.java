package org.nortavo.livewallpapertulips.common;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * Launcher screen: its one button opens the live-wallpaper chooser with the app's wallpaper
 * preselected.
 */
public abstract class MainActivity extends Activity {
	protected abstract Class<?> getWallpaperClass();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}

	/**
	 * Bound by android:onClick in the main layout. Where no chooser takes the wallpaper's
	 * component, the plain chooser opens and a toast says which one to pick.
	 */
	public void onSelectWallpaper(View view) {
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(this, getWallpaperClass()));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
			Toast.makeText(this, R.string.select_wallpaper, Toast.LENGTH_LONG).show();
		}
	}
}
