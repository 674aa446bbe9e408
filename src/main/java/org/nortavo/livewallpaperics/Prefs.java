/*
 * Shows the settings screen from `R.xml.settings` on the named preference file. It also offers
 * static readers that the wallpaper uses to turn stored values into ints and booleans. List-style
 * options are stored as strings and parsed with `Integer.parseInt`, so a non-numeric stored value
 * throws `NumberFormatException`. When a key is absent, the matching `_DEF` constant is parsed
 * instead.
 */
package org.nortavo.livewallpaperics;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

public class Prefs extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	public static final String PREFERENCES = "org.nortavo.livewallpaperics";
	public static final String OPT_ICS = "ics_type";
	public static final String OPT_BG = "bg_type";
	public static final String OPT_BG_COLOR = "bg_color";
	public static final String OPT_ICS_COLOR = "ics_color";

	public static final String OPT_BITE = "bite";
	private static final boolean OPT_BITE_DEF = true;

	
	public static final String OPT_ICS_DEF = "1";
	public static final String OPT_ICS_COLOR_DEF = "0";
	public static final String OPT_BG_COLOR_DEF = "0";
	public static final String OPT_BG_DEF = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The file name is set before `addPreferencesFromResource`, so the inflated preferences
		// read and write this file rather than the default one.
		getPreferenceManager().setSharedPreferencesName(PREFERENCES);
		addPreferencesFromResource(R.xml.settings);

		// This registration is paired with the unregister in `onDestroy`, so the listener does not
		// outlive the activity.
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

		super.onDestroy();
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

	}

	/**
	 * An absent `ics_type` falls back to "1", which returns 1.
	 */
	public static int getICSType(SharedPreferences prefs) {
	    return Integer.parseInt(prefs.getString(OPT_ICS, OPT_ICS_DEF));		
	}
	
	public static int getBGType(SharedPreferences prefs) {
	    return Integer.parseInt(prefs.getString(OPT_BG, OPT_BG_DEF));		
	}
	
	public static int getICSColor(SharedPreferences prefs) {
		return Integer.parseInt(prefs.getString(OPT_ICS_COLOR, OPT_ICS_COLOR_DEF));		
	}
	
	public static int getBGColor(SharedPreferences prefs) {
		return Integer.parseInt(prefs.getString(OPT_BG_COLOR, OPT_BG_COLOR_DEF));		
	}
	
	/**
	 * Unlike the other options this is stored as a boolean, and it defaults to true.
	 */
	public static boolean getBite(SharedPreferences prefs) {
		return prefs.getBoolean(OPT_BITE, OPT_BITE_DEF);		
	}
}
