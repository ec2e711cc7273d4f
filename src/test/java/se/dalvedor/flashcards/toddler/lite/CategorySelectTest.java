/*
 * Drives the category screen and checks it against the preferences file "SelectedCategories". That
 * file holds the checked category names as an ordered list under "categoryList", and the Shuffle
 * and PlaySounds options as booleans. Tests cover the first screen, how saved categories are
 * restored and saved back, the Go guard with nothing checked, and the intent that More sends. Each
 * test starts from empty preferences, so the first start in a test is a first run.
 */
package se.dalvedor.flashcards.toddler.lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import se.dalvedor.lib.sharedpreferences.SharedPreferencesHandler;
import se.dalvedor.lib.widgets.OtherAppsActivity;

@RunWith(RobolectricTestRunner.class)
public class CategorySelectTest {

	/**
	 * Opens the same file that the activity writes, so the two option booleans can be read
	 * directly.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("SelectedCategories", 0);
	}

	private static SharedPreferencesHandler handler() {
		return new SharedPreferencesHandler(RuntimeEnvironment.getApplication(), "SelectedCategories", 0);
	}

	/**
	 * Read through SharedPreferencesHandler, so the list is parsed the same way the app stores it.
	 */
	private static String[] savedCategories() {
		return handler().getList("categoryList");
	}

	@Test
	public void opensWithCategoriesAndTheEnabledOptionsAndTracksThePage() {
		ToddlerLiteCategorySelect activity = AppDriver.startCategorySelect();

		LinearLayout categories = activity.findViewById(R.id.categoriesContainer);
		String[] names = new String[categories.getChildCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((CheckBox) categories.getChildAt(i)).getText().toString();
		}
		assertArrayEquals(new String[] {"Around the House", "Food", "Instruments", "On the Body"}, names);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.checkboxShuffle).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.checkboxPlaySounds).getVisibility());
		// This option is hidden, while Shuffle and PlaySounds are shown.
		assertEquals(View.GONE, activity.findViewById(R.id.checkboxBackgroundColors).getVisibility());
		assertTrue(ShadowLog.getLogs().stream()
				.anyMatch(log -> log.msg.contains("/categoryselect-1.0")));
	}

	@Test
	public void firstRunSavesFoodAndLaterRunsRestoreTheSavedList() {
		// The first start finds no list and saves ["Food"], matching the Food box that a first run
		// shows checked.
		AppDriver.startCategorySelect();
		assertArrayEquals(new String[] {"Food"}, savedCategories());

		// Replaces the saved list before the next start with ["On the Body","Around the
		// House","Unknown"], where "Unknown" matches no box.
		handler().removeFromList("categoryList", "Food");
		handler().addToList("categoryList", "On the Body");
		handler().addToList("categoryList", "Around the House");
		handler().addToList("categoryList", "Unknown");
		ToddlerLiteCategorySelect activity = AppDriver.startCategorySelect();

		assertTrue(((CheckBox) activity.findViewById(R.id.checkboxOnTheBody)).isChecked());
		assertTrue(((CheckBox) activity.findViewById(R.id.checkboxAroundTheHouse)).isChecked());
		assertFalse(((CheckBox) activity.findViewById(R.id.checkboxFood)).isChecked());
		// Restoring checks the boxes whose names are saved and leaves Food unchecked. The
		// unmatched "Unknown" stays in the saved list, and the order is unchanged.
		assertArrayEquals(new String[] {"On the Body", "Around the House", "Unknown"}, savedCategories());
	}

	@Test
	public void clickingBoxesSavesCategoriesAndOptions() {
		ToddlerLiteCategorySelect activity = AppDriver.startCategorySelect();

		// Checking Instruments and then unchecking Food leaves ["Instruments"]; each click writes
		// the list straight away.
		AppDriver.setChecked(activity, R.id.checkboxInstruments, true);
		AppDriver.setChecked(activity, R.id.checkboxFood, false);
		assertArrayEquals(new String[] {"Instruments"}, savedCategories());

		AppDriver.setChecked(activity, R.id.checkboxShuffle, false);
		AppDriver.setChecked(activity, R.id.checkboxPlaySounds, true);
		// The defaults here are the opposite of the expected values, so each assert passes only if
		// the click really wrote its key.
		assertFalse(prefs().getBoolean("Shuffle", true));
		assertTrue(prefs().getBoolean("PlaySounds", false));
	}

	@Test
	public void goStartsTheCardsOnlyWithACategoryChecked() {
		ToddlerLiteCategorySelect activity = AppDriver.startCategorySelect();
		AppDriver.setChecked(activity, R.id.checkboxFood, false);

		activity.findViewById(R.id.buttonGo).performClick();
		// Null means Go started nothing while no category was checked.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("You should select at least one category", ShadowToast.getTextOfLatestToast());

		AppDriver.setChecked(activity, R.id.checkboxFood, true);
		// pressGo throws unless Go now starts the cards screen.
		AppDriver.pressGo(activity, ToddlerFlashCardsLite.class);
	}

	@Test
	public void moreOpensOtherAppsForThisApp() {
		ToddlerLiteCategorySelect activity = AppDriver.startCategorySelect();

		activity.findViewById(R.id.buttonMore).performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(OtherAppsActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Toddler Flash Cards Lite", started.getStringExtra(OtherAppsActivity.EXTRA_APPNAME));
		assertEquals("se.dalvedor.flashcards.toddler.lite",
				started.getStringExtra(OtherAppsActivity.EXTRA_APPPACKAGENAME));
		// Read with -1 as the default, so a missing id extra fails the assert.
		assertEquals(6, started.getIntExtra(OtherAppsActivity.EXTRA_APPID, -1));
	}
}
