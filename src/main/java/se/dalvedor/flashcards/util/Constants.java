/*
 * Declares two string constants with the same values as the lite package's Constants class.
 */
package se.dalvedor.flashcards.util;

public class Constants {
	public static final String PREFS_NAME = "SelectedCategories";
	public static final String PREFS_KEY_CATEGORYLIST = "categoryList";
}
