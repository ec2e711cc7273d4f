/*
 * Checks Utility helpers: store URLs for each market constant with an optional campaign referrer,
 * and rejection of unknown markets and missing values. It also checks the wide flag set from the
 * display width and the external storage check.
 */
package se.dalvedor.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
	/**
	 * The full edition's package, used in every expected URL.
	 */
	private static final String PACKAGE = "se.dalvedor.flashcards.toddler";

	@Test
	public void storeUrlsForEachMarket() {
		assertEquals("market://details?id=" + PACKAGE,
				Utility.getMarketUrl(Constants.GOOGLE, PACKAGE).toString());
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=" + PACKAGE,
				Utility.getMarketUrl(Constants.AMAZON, PACKAGE).toString());
		// The Amazon form ignores all campaign values and carries only the package.
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=" + PACKAGE,
				Utility.getMarketUrl(Constants.AMAZON, PACKAGE, "6", "m", "t", "c", "n").toString());
	}

	@Test
	public void campaignReferrerCarriesTermAndContentOnlyWhenGiven() {
		assertEquals("market://details?id=" + PACKAGE + "&referrer=utm_source%3D6%26utm_medium%3Dmedium"
				+ "%26utm_term%3Dterm%26utm_content%3Dcontent%26utm_campaign%3Dname",
				Utility.getMarketUrl(Constants.GOOGLE, PACKAGE, "6", "medium", "term", "content", "name").toString());
		// Null term and content drop their pairs; the other three stay in source, medium, campaign
		// order.
		assertEquals("market://details?id=" + PACKAGE + "&referrer=utm_source%3D6%26utm_medium%3Dmedium"
				+ "%26utm_campaign%3Dname",
				Utility.getMarketUrl(Constants.GOOGLE, PACKAGE, "6", "medium", null, null, "name").toString());
	}

	@Test
	public void unknownMarketsAndMissingValuesThrow() {
		// 2 is neither market constant used here, so both overloads throw.
		assertThrows(IllegalArgumentException.class, () -> Utility.getMarketUrl(2, PACKAGE));
		assertThrows(IllegalArgumentException.class,
				() -> Utility.getMarketUrl(2, PACKAGE, "6", "m", null, null, "n"));
		// A null campaign name throws even for the Amazon form, which leaves the campaign out of
		// its URL.
		assertThrows(IllegalArgumentException.class,
				() -> Utility.getMarketUrl(Constants.AMAZON, PACKAGE, "6", "m", null, null, null));
	}

	@Test
	public void wideFromTheDisplayWidth() {
		// At mdpi one dp is one pixel; 728 dp counts as wide and 727 does not, so the threshold
		// lies between them.
		RuntimeEnvironment.setQualifiers("w728dp-h400dp-mdpi");
		Activity wide = Robolectric.buildActivity(Activity.class).setup().get();
		// The flag is set from the activity's display, so it has to be set again before each read.
		Utility.setIsWide(wide);
		assertTrue(Utility.getIsWide());

		RuntimeEnvironment.setQualifiers("w727dp-h400dp-mdpi");
		Activity narrow = Robolectric.buildActivity(Activity.class).setup().get();
		Utility.setIsWide(narrow);
		assertFalse(Utility.getIsWide());
	}

	@Test
	public void externalStorageOnlyWhenMountedForWriting() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(Utility.isExternalStorageAvailable());
		// Storage mounted read-only counts as unavailable; only MEDIA_MOUNTED passes.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertFalse(Utility.isExternalStorageAvailable());
	}
}
