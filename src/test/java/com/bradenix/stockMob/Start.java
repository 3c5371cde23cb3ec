/*
 * Finds the app's launcher activity through the package manager instead of naming a class, builds
 * it in Robolectric and prints the text of the banner and the four quote rows. StockMobTest calls
 * launch to start the main screen, so both follow whatever the manifest declares as the launcher.
 */
package com.bradenix.stockMob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (mvn -q test -Dtest=Start), outside the default test run: starts the app in
 * Robolectric from its launch intent and prints what its main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/** Starts the app as the launcher does: the package manager's launch intent for this package. */
	static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// Returns null when the manifest declares no launcher activity, and the next line then
		// throws NullPointerException.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		Class<? extends Activity> main =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, resume and visible, so the views hold their first values when
		// it returns.
		return Robolectric.buildActivity(main, intent).setup();
	}

	@Test
	public void run() throws Exception {
		Activity main = launch().get();
		for (int id : new int[] {R.id.adView, R.id.price1, R.id.date1, R.id.change, R.id.volume}) {
			// Every id must name a TextView; the banner qualifies because the AdView used here
			// extends TextView.
			System.out.println(((TextView) main.findViewById(id)).getText());
		}
	}
}
