/*
 * Shows a settings screen built from the pref XML resource, saving choices to the default shared
 * preferences.
 */
package com.Solvano.Mechanics;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.Solvano.Droidzee.R;

public class EditPreferences extends PreferenceActivity  {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref);
	}
}
