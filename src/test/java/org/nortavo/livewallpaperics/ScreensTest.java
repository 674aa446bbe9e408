/*
 * Starts the launcher, settings and about screens through Robolectric and checks the intents they
 * send. It also checks the toast on the fallback path and the stored preference values. Clicks go
 * through the views and preferences, as a user's would.
 */
package org.nortavo.livewallpaperics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each screen started as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Test
	public void launcherButtonOpensChooserWithWallpaper() {
		Main main = Robolectric.setupActivity(Main.class);
		((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		// The extra must name the app's Wallpaper service.
		assertEquals(new ComponentName(main, Wallpaper.class),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void launcherFallsBackToPlainChooser() {
		Main main = Robolectric.setupActivity(Main.class);
		// With checked activities, Robolectric throws ActivityNotFoundException for an intent that
		// nothing resolves. Only the plain chooser is registered, so the change intent fails and
		// the catch branch runs.
		shadowOf(main.getApplication()).checkActivities(true);
		ResolveInfo chooser = new ResolveInfo();
		chooser.activityInfo = new ActivityInfo();
		chooser.activityInfo.packageName = "android";
		chooser.activityInfo.name = "Chooser";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(
				new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser);
		((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
		// The failed start is not recorded, so the next started activity is the plain chooser.
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
		assertEquals(main.getString(R.string.select_wallpaper), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsShowAllAndStoreWhereEngineReads() {
		Prefs prefs = Robolectric.setupActivity(Prefs.class);
		// Each key must have its own preference entry on the screen.
		for (String key : new String[] {Prefs.OPT_ICS, Prefs.OPT_ICS_COLOR, Prefs.OPT_BG, Prefs.OPT_BG_COLOR, Prefs.OPT_BITE}) {
			assertNotNull(key, prefs.findPreference(key));
		}
		((ListPreference) prefs.findPreference(Prefs.OPT_BG_COLOR)).setValue("2");
		((CheckBoxPreference) prefs.findPreference(Prefs.OPT_BITE)).setChecked(false);
		// Reads the same named preference file that the engine is given.
		SharedPreferences stored = prefs.getSharedPreferences(Prefs.PREFERENCES, Context.MODE_PRIVATE);
		assertEquals(2, Prefs.getBGColor(stored));
		assertFalse(Prefs.getBite(stored));
		// OPT_ICS is never written here, so getICSType falls back to its default, which the test
		// expects to be 1.
		assertEquals(1, Prefs.getICSType(stored));
	}

	@Test
	public void shareAndAboutEntriesSendTheirIntents() {
		Prefs prefs = Robolectric.setupActivity(Prefs.class);
		// The entries are found by their keys, "share" and "about".
		prefs.findPreference("share").performClick(prefs.getPreferenceScreen());
		Intent share = shadowOf(prefs).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(prefs.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
		prefs.findPreference("about").performClick(prefs.getPreferenceScreen());
		// Only the class name of the About activity's component is compared.
		assertEquals(About.class.getName(), shadowOf(prefs).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutShowsTextHidesFullVersionAndOpensSite() {
		About about = Robolectric.setupActivity(About.class);
		assertEquals(about.getString(R.string.about_value),
				((TextView) about.findViewById(R.id.about_content)).getText().toString());
		// About is the full version, so isFullVersion hides the store button.
		assertEquals(View.GONE, about.findViewById(R.id.btnFullVersion).getVisibility());
		about.findViewById(R.id.btnWebSite).performClick();
		assertEquals(Uri.parse(about.getString(R.string.site_url)), shadowOf(about).getNextStartedActivity().getData());
	}
}
