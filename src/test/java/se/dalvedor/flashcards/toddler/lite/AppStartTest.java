/*
 * Resolves the launch intent from the package manager and builds whatever activity it names, so
 * the test follows the manifest instead of a fixed class. On a first run, the launcher must show
 * four category boxes with Food checked.
 */
package se.dalvedor.flashcards.toddler.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app the way Android does: the launcher activity named in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherShowsTheFourCategoriesWithFoodCheckedOnFirstRun() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass fails at once with a ClassCastException if the manifest names a class that is
		// not an Activity.
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		LinearLayout categories = activity.findViewById(R.id.categoriesContainer);
		assertEquals(4, categories.getChildCount());
		CheckBox food = activity.findViewById(R.id.checkboxFood);
		assertEquals("Food", food.getText().toString());
		assertTrue(food.isChecked());
	}
}
