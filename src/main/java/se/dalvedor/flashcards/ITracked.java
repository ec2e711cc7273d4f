/*
 * Supplies the analytics tracker id and the version name appended to tracked page views.
 */
package se.dalvedor.flashcards;

public interface ITracked {
	String getGoogleTrackerId();
	String getVersionName();
}
