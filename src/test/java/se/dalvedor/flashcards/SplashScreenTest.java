/*
 * Checks the two buttons of the shared splash screen through a minimal subclass. Go must start the
 * class that the subclass names, and More must open the other apps screen with this app's name and
 * package.
 */
package se.dalvedor.flashcards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.dalvedor.flashcards.toddler.lite.ToddlerLiteCategorySelect;
import se.dalvedor.lib.widgets.OtherAppsActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	/** A splash screen as an app writes one. */
	public static class Splash extends SplashScreen {
		@Override
		public Class<?> getGoClass() {
			return ToddlerLiteCategorySelect.class;
		}

		@Override
		public String getGoogleTrackerId() {
			return "UA-00000000-0";
		}

		@Override
		public String getVersionName() {
			return "1.0";
		}
	}

	@Test
	public void goOpensTheAppsClassAndMoreOpensOtherApps() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

		// Each getNextStartedActivity call takes the oldest started intent off the queue, so this
		// check sees Go's intent and the check below sees only More's.
		splash.findViewById(R.id.buttonGo).performClick();
		assertEquals(ToddlerLiteCategorySelect.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		splash.findViewById(R.id.buttonMore).performClick();
		Intent more = shadowOf(splash).getNextStartedActivity();
		assertEquals(OtherAppsActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("Toddler Flash Cards Lite", more.getStringExtra(OtherAppsActivity.EXTRA_APPNAME));
		// The package extra is compared with the running context's own package name instead of a
		// fixed string.
		assertEquals(splash.getPackageName(), more.getStringExtra(OtherAppsActivity.EXTRA_APPPACKAGENAME));
	}
}
