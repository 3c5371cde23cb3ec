/*
 * Drives the launched main screen through Robolectric and checks what a user sees: the launch
 * toast, today's date, the test banner, the self-closing splash, quote rows that turn red and
 * reload, the options menu, settings, help, the exit prompt and cache cleanup on destroy. The
 * helpers read each activity's queue of started intents, so menu tests first drain the splash
 * intent with launchPastSplash before taking the next one. press waits on the real clock while
 * idling the main looper between sleeps, because its check requires at least 2.5 s of real time to
 * pass before the dialog has closed.
 */
package com.bradenix.stockMob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StockMobTest {
	/**
	 * Compared exactly against the toast shown at launch and on every row press, so a change to
	 * that text must be made here too.
	 */
	static final String WELCOME = "www.shop.example\n예시상점,독일 유기농 화장품 쇼핑몰";

	/** Launches the app and takes the splash's intent, so that the next one started is the test's. */
	static Activity launchPastSplash() throws Exception {
		Activity main = Start.launch().get();
		// Removes the splash intent from the queue; without this the test's getNextStartedActivity
		// would return the splash instead of the menu item's intent.
		shadowOf(main).getNextStartedActivity();
		return main;
	}

	/** Starts the activity that {@code from} started last, as the system would. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// Takes the next intent from the same queue, so nothing else may drain it first; the class
		// check fails at once if another activity was started.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void touch(View view, int action) {
		// The event sits at (1, 1) with down and event times of 0 and meta state 0; only the
		// action varies between calls.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	static int background(View view) {
		// Throws ClassCastException if the background is another drawable, or NullPointerException
		// if the view has none.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	static void idle() {
		// Runs the tasks on the main looper that are due at its current time.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsTodayTheWelcomeToastATestBannerAndTheSplash() throws Exception {
		Activity main = Start.launch().get();

		// The expected text is built at run time in the MM-dd-yyyy pattern inside quotes, so the
		// screen must show the current day.
		assertEquals("Last Trade: \"" + new SimpleDateFormat("MM-dd-yyyy").format(new Date()) + "\"",
				text(main, R.id.date1));
		assertEquals(WELCOME, ShadowToast.getTextOfLatestToast());
		assertEquals("Test ad", text(main, R.id.adView));
		// peek leaves the splash intent in the queue, whereas getNextStartedActivity would remove
		// it.
		assertEquals(SplashActivity.class.getName(),
				shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void splashClosesItselfAfterItsDelay() throws Exception {
		SplashActivity splash = follow(Start.launch().get(), SplashActivity.class);
		assertFalse(splash.isFinishing());

		// Moves the looper clock 3 s ahead, past the 2000 ms delay SplashActivity posts, so the
		// delayed finish runs.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
	}

	/**
	 * Presses a row: it turns red and shows a value matching {@code shown}, 0 to {@code max}, the toast
	 * and the loading dialog, which closes about 2.5 s later.
	 */
	static void press(Activity main, int id, String shown, int max) throws InterruptedException {
		TextView row = (TextView) main.findViewById(id);
		long start = System.nanoTime();
		int toasts = ShadowToast.shownToastCount();
		touch(row, MotionEvent.ACTION_DOWN);

		// While the finger is down the row's background must be this opaque red.
		assertEquals(0xff990000, background(row));
		String value = row.getText().toString();
		assertTrue(value, value.matches(shown));
		// Keeps only digits and dots, so "Change: +42.0" parses as 42.0 for the range check.
		double number = Double.parseDouble(value.replaceAll("[^\\d.]", ""));
		assertTrue(value, number >= 0 && number <= max);
		// Counted against the total taken before the touch, so each press must add exactly one
		// toast.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(WELCOME, ShadowToast.getTextOfLatestToast());
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("Loading", shadowOf(loading).getTitle().toString());

		touch(row, MotionEvent.ACTION_UP);
		assertEquals(Color.TRANSPARENT, background(row));

		// Sleeps in real time and idles the looper in between, giving up after 10 s, because the
		// dialog closes only once real time has passed.
		while (loading.isShowing() && System.nanoTime() - start < TimeUnit.SECONDS.toNanos(10)) {
			Thread.sleep(50);
			idle();
		}
		assertFalse(loading.isShowing());
		// Measured from before the touch, so the dialog must have stayed open for at least 2.5 s.
		assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(2500));
	}

	@Test
	public void pressingAQuoteRowShowsANewValueInRedAndTheLoadingDialogForAboutTwoAndAHalfSeconds()
			throws Exception {
		ActivityController<? extends Activity> controller = Start.launch();
		Activity main = controller.get();

		// Each row must match its pattern and stay within its bound: a price up to 12899 with one
		// decimal, a signed change up to +150 and a whole volume up to 92898.
		press(main, R.id.price1, "Price: \\d+\\.0", 12899);
		press(main, R.id.change, "Change: \\+\\d+\\.0", 150);
		press(main, R.id.volume, "Volume: \\d+", 92898);

		// The date row also turns red while pressed, but its text must stay the same.
		String date = text(main, R.id.date1);
		View row = main.findViewById(R.id.date1);
		touch(row, MotionEvent.ACTION_DOWN);
		assertEquals(0xff990000, background(row));
		assertEquals(date, text(main, R.id.date1));
		touch(row, MotionEvent.ACTION_UP);
		assertEquals(Color.TRANSPARENT, background(row));

		// Leaving the screen while the dialog shows closes it, and the late message then does no harm.
		touch(main.findViewById(R.id.price1), MotionEvent.ACTION_DOWN);
		Dialog loading = ShadowDialog.getLatestDialog();
		controller.pause().stop().destroy();
		assertFalse(loading.isShowing());
		// 2600 ms is longer than the 2.5 s the loading dialog stays open, so idle delivers the
		// late close to the destroyed activity; the test passes if nothing throws.
		Thread.sleep(2600);
		idle();
	}

	@Test
	public void optionsMenuHasHomePageSettingsHelpAndExitWithIconsAndIgnoresOtherIds() throws Exception {
		Activity main = Start.launch().get();
		// The PopupMenu only supplies an empty Menu that onCreatePanelMenu inflates the options
		// menu into.
		Menu menu = new PopupMenu(main, main.findViewById(R.id.price1)).getMenu();
		assertTrue(main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));

		int[] ids = {R.id.jjajang, R.id.jjambbong, R.id.jjang, R.id.submenu};
		String[] titles = {"Home page", "Settings", "Help", "Exit"};
		int[] icons = {R.drawable.home, R.drawable.option, R.drawable.help, R.drawable.close_delete};
		for (int i = 0; i < ids.length; i++) {
			MenuItem item = menu.findItem(ids[i]);
			assertEquals(titles[i], item.getTitle().toString());
			assertTrue(item.isVisible());
			assertEquals(icons[i], shadowOf(item.getIcon()).getCreatedFromResId());
		}
		// udong and mandoo are in the menu but hidden, and selecting udong returns false, so the
		// activity leaves that id unhandled.
		assertFalse(menu.findItem(R.id.udong).isVisible());
		assertFalse(menu.findItem(R.id.mandoo).isVisible());
		assertFalse(main.onOptionsItemSelected(new RoboMenuItem(R.id.udong)));
	}

	@Test
	public void homePageOpensTheDefaultUrlWhenNoneIsStored() throws Exception {
		Activity main = launchPastSplash();

		assertTrue(shadowOf(main).clickMenuItem(R.id.jjajang));
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// This default applies because no homepage value is stored; Robolectric gives each test
		// fresh preferences.
		assertEquals("http://stockcharts.com/freecharts/historical/djia1900.html", view.getDataString());
	}

	@Test
	public void settingsStoresTheChosenPageAndHomePageOpensIt() throws Exception {
		Activity main = launchPastSplash();

		assertTrue(shadowOf(main).clickMenuItem(R.id.jjambbong));
		PreferenceActivity settings = follow(main, pref.class);
		ListPreference homepage = (ListPreference) settings.findPreference("homepage");
		settings.getListView().performItemClick(null, 1, 1); // row 0 is the category
		// Lets the click open the list dialog before the test reads it.
		idle();
		AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Choose a chart page", shadowOf(list).getTitle().toString());
		// Picks row 2 of the dialog; its entry value is the URL checked below.
		list.getListView().performItemClick(null, 2, 2);
		idle();
		// The value is already stored when the click returns, so the home page item that follows
		// reads the new page.
		assertEquals("http://stockcharts.com/", homepage.getValue());

		assertTrue(shadowOf(main).clickMenuItem(R.id.jjajang));
		assertEquals("http://stockcharts.com/", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void helpShowsSixParagraphsWithTheirMarkupAsStyling() throws Exception {
		Activity main = launchPastSplash();

		assertTrue(shadowOf(main).clickMenuItem(R.id.jjang));
		help screen = follow(main, help.class);
		int[] intros = {R.id.intro1, R.id.intro2, R.id.intro3, R.id.intro4, R.id.intro5, R.id.intro6};
		for (int id : intros) {
			Spanned text = (Spanned) ((TextView) screen.findViewById(id)).getText();
			// No raw '<' may remain: the markup must have become spans, at least one in each
			// paragraph.
			assertFalse(text.toString(), text.toString().contains("<"));
			assertTrue(text.toString(), text.getSpans(0, text.length(), Object.class).length > 0);
		}
		assertTrue(text(screen, R.id.intro2).startsWith("Touch the Price"));
	}

	@Test
	public void exitItemAndBackAskFirstYesFinishesAndNoStays() throws Exception {
		Activity main = Start.launch().get();

		// Sends a complete key press, down then up, as the system would deliver it.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to close stockMob?", shadowOf(ask).getMessage().toString());
		// The negative button closes the prompt and leaves the main screen running.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(ask.isShowing());
		assertFalse(main.isFinishing());

		assertTrue(shadowOf(main).clickMenuItem(R.id.submenu));
		ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(ask).getTitle().toString());
		// The positive button finishes the main screen.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void destroyingTheMainScreenEmptiesTheCacheAndKeepsItsFolders() throws Exception {
		ActivityController<? extends Activity> controller = Start.launch();
		File cache = controller.get().getCacheDir();
		File folder = new File(cache, "pages");
		assertTrue(folder.mkdirs());
		assertTrue(new File(cache, "quote").createNewFile());
		assertTrue(new File(folder, "chart").createNewFile());

		// Destroy must delete every file in the cache tree but no directory, leaving the emptied
		// pages folder as the cache's only entry.
		controller.pause().stop().destroy();
		assertTrue(folder.isDirectory());
		assertEquals(0, folder.list().length);
		assertEquals(1, cache.list().length);
	}
}
