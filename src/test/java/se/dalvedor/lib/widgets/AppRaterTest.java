/*
 * Checks AppRater's prompt schedule, kept in the "apprater" preferences file. No prompt appears
 * until there have been enough launches and enough days since the first launch. Then a dialog
 * appears whose Rate, Later and Never buttons decide whether it comes back. The tests age the
 * first launch by writing date_firstlaunch directly instead of waiting.
 */
package se.dalvedor.lib.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
	private static final String TITLE = "Toddler Flash Cards Lite";
	private static final String PACKAGE = "se.dalvedor.flashcards.toddler.lite";
	/**
	 * 6 × 24 × 60 × 60 × 1000 = 518,400,000 ms, one day more than the five-day wait.
	 */
	private static final long SIX_DAYS = 6L * 24 * 60 * 60 * 1000;
	private Activity mActivity;

	@Before
	public void startActivity() {
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private Dialog launch(int appType) {
		// Clearing first means the returned dialog, or null, comes from this launch only.
		ShadowDialog.reset();
		AppRater.app_launched(mActivity, TITLE, PACKAGE, appType, 0);
		return ShadowDialog.getLatestDialog();
	}

	/** Launches nine times, then dates the first launch six days back, so the next launch is due. */
	private void launchNineTimesSixDaysAgo() {
		// Each of these nine launches must show nothing; the tenth, after the date is moved back,
		// is the first one due.
		for (int i = 0; i < 9; i++) {
			assertNull(launch(AppRater.APP_TYPE_TOOL));
		}
		mActivity.getSharedPreferences("apprater", 0).edit()
				.putLong("date_firstlaunch", System.currentTimeMillis() - SIX_DAYS).commit();
	}

	@Test
	public void promptsAfterTenLaunchesAndFiveDaysThenRateNowOpensTheStoreForGood() {
		for (int i = 0; i < 10; i++) {
			// These ten launches are early only by time, since the first launch is dated now.
			assertNull("too early", launch(AppRater.APP_TYPE_TOOL));
		}
		mActivity.getSharedPreferences("apprater", 0).edit()
				.putLong("date_firstlaunch", System.currentTimeMillis() - SIX_DAYS).commit();

		// The eleventh launch, with the first launch six days back, shows the prompt.
		Dialog dialog = launch(AppRater.APP_TYPE_TOOL);
		assertEquals("Rate " + TITLE, shadowOf(dialog).getTitle().toString());
		assertEquals("If you've found " + TITLE + " to be useful, please take a moment to rate it.",
				((TextView) dialog.findViewById(R.id.pleaseRate)).getText().toString());
		dialog.findViewById(R.id.rate).performClick();

		Intent store = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + PACKAGE, store.getDataString());
		// Moving the date back again makes the next launch due on both time and count, so its null
		// shows that Rate stopped the prompts for good.
		mActivity.getSharedPreferences("apprater", 0).edit()
				.putLong("date_firstlaunch", System.currentTimeMillis() - SIX_DAYS).commit();
		assertNull(launch(AppRater.APP_TYPE_TOOL));
	}

	@Test
	public void laterResetsTheCountersAndNeverStopsThePrompts() {
		launchNineTimesSixDaysAgo();
		Dialog dialog = launch(AppRater.APP_TYPE_GAME);
		assertEquals("If you've enjoyed " + TITLE + ", please take a moment to rate it.",
				((TextView) dialog.findViewById(R.id.pleaseRate)).getText().toString());
		dialog.findViewById(R.id.later).performClick();
		// Later sets launch_count to 0; the -1 default would fail the assert if the key were gone.
		assertEquals(0, mActivity.getSharedPreferences("apprater", 0).getLong("launch_count", -1));

		launchNineTimesSixDaysAgo();
		// Never is pressed on the next due prompt; after nine more launches and the date moved
		// back, the tenth still shows nothing.
		launch(AppRater.APP_TYPE_TOOL).findViewById(R.id.never).performClick();
		launchNineTimesSixDaysAgo();
		assertNull(launch(AppRater.APP_TYPE_TOOL));
	}

	@Test
	public void titleAndPackageAreRequired() {
		// A null title and an empty package each throw before any prompt logic runs.
		assertThrows(IllegalArgumentException.class,
				() -> AppRater.app_launched(mActivity, null, PACKAGE, AppRater.APP_TYPE_TOOL, 0));
		assertThrows(IllegalArgumentException.class,
				() -> AppRater.app_launched(mActivity, TITLE, "", AppRater.APP_TYPE_TOOL, 0));
	}
}
