/*
 * Holds two shared string constants, a preferences name and a key.
 */
package se.dalvedor.lib.widgets.util;

public class Constants {
	public final static String PREFS_NAME = "SelectedCategories";
	public final static String PREFS_KEY_CATEGORYLIST = "categoryList";

}
