package se.dalvedor.flashcards.toddler.lite.util;

/**
 * Both values match se.dalvedor.flashcards.util.Constants; keep the two in step.
 */
public class Constants {
	public static final String PREFS_NAME = "SelectedCategories";
	public static final String PREFS_KEY_CATEGORYLIST = "categoryList";
}
