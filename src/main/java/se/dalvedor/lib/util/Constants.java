/*
 * Shared constants: market ids with their store URL prefixes, a feedback email address, the
 * minimum display width for a wide screen, and numeric app ids.
 */
package se.dalvedor.lib.util;

public class Constants {
	// Market ids and prefixes
	public static final int GOOGLE = 0;
	/**
	 * Utility.getMarketUrl accepts only GOOGLE and AMAZON as market ids; any other id throws
	 * IllegalArgumentException.
	 */
	public static final int AMAZON = 1;
	/**
	 * Utility.getMarketUrl appends the package name directly after this prefix.
	 */
	public static final String GOOGLE_MARKET_PREFIX = "market://details?id=";
	public static final String AMAZON_MARKET_PREFIX = "http://www.amazon.com/gp/mas/dl/android?p=";
	public static final String DOUSE_EMAIL_ADDRESS = "feedback@apps.example";
  
	// Minimum display width for a screen to count as wide
	public final static int WIDE_MIN_WIDTH = 728;
	
	// App ids
	public static final int APP_BABY_SLEEP_TRACKER_PRO = 0;
	public static final int APP_BABY_SLEEP_TRACKER_FREE = 1;
	public static final int APP_BABY_FLASHCARDS = 2;
	public static final int APP_DINOSAUR_FLASHCARDS = 3;
	public static final int APP_DINOSAUR_FLASHCARDS_LITE = 4;
	public static final int APP_TODDLER_FLASHCARDS = 5;
	public static final int APP_TODDLER_FLASHCARDS_LITE = 6;
	public static final int APP_LCBO_FINDER = 7;
	public static final int APP_NUKE = 8;
	public static final int APP_TORONTO_PATH_MAP = 9;
}
