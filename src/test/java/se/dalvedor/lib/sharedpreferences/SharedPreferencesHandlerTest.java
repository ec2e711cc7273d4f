/*
 * Round-trips data through the named preferences file. Lists written and edited by one handler
 * must read back, in order, through a second handler on the same file, with booleans stored
 * alongside.
 */
package se.dalvedor.lib.sharedpreferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesHandlerTest {

	@Test
	public void keepsOrderedListsAndBooleansInTheNamedFile() {
		SharedPreferencesHandler handler =
				new SharedPreferencesHandler(RuntimeEnvironment.getApplication(), "SelectedCategories", 0);
		assertArrayEquals(new String[0], handler.getList("categoryList"));

		handler.addToList("categoryList", "On the Body");
		// The comma in this value checks that a list entry is never split on a separator.
		handler.addToList("categoryList", "Food, Drinks");
		handler.addToList("categoryList", "Instruments");
		// Removing the first entry keeps the other two in their order.
		handler.removeFromList("categoryList", "On the Body");
		handler.putBoolean("Shuffle", false);

		SharedPreferencesHandler reopened =
				new SharedPreferencesHandler(RuntimeEnvironment.getApplication(), "SelectedCategories", 0);
		assertArrayEquals(new String[] {"Food, Drinks", "Instruments"}, reopened.getList("categoryList"));
		assertEquals(false, reopened.getBoolean("Shuffle", true));
		// A key that was never written returns the given default.
		assertTrue(reopened.getBoolean("PlaySounds", true));
	}
}
