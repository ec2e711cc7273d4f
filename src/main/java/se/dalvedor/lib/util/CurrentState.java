package se.dalvedor.lib.util;

/**
 * These are process-wide mutable flags. IS_PAID and IS_WIDE stay false until Utility.setIsPaid or
 * Utility.setIsWide runs.
 */
public class CurrentState {	 
	// Log tag
	public static String LOG_TAG = "APPUTIL";
	
	// Logs are off by default.
	public static boolean DEBUG = false;

	// Stress testing
	public static boolean STRESS_TEST = false;
	
	// Indicates if this is a paid version or free
	public static boolean IS_PAID = false;
	
	// Indicates if this is a wide version or not
	public static boolean IS_WIDE = false;
	
	// Information about the Market
	public static final int MARKET = Constants.GOOGLE;
}
