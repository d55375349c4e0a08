package com.prirara.touch.wallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The settings screen; it stores into the SharedPreferences file that the wallpaper reads. */
public class WallpaperPreference extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(LiveWallpaperService.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
	}
}
