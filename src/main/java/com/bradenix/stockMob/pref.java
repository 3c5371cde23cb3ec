/*
 * Inflates the settings list from the preference XML resource; the framework saves each chosen
 * value under its preference key.
 */
package com.bradenix.stockMob;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: the "homepage" list preference that the menu's home page item opens.
 */
public class pref extends PreferenceActivity{
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        addPreferencesFromResource(R.xml.preference);
	    }
}
