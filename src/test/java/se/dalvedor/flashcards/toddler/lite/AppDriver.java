/*
 * Test helpers that act on activities only through their views and touch events, so tests run the
 * same listeners a user would. pressGo links screens: it checks the intent that the Go button
 * fired, then builds the target activity with that intent so its extras arrive.
 */
package se.dalvedor.flashcards.toddler.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.CheckBox;

import org.robolectric.Robolectric;

/** Drives the app as a user does, from its launcher screen. */
final class AppDriver {
	private AppDriver() {
	}

	static ToddlerLiteCategorySelect startCategorySelect() {
		return Robolectric.buildActivity(ToddlerLiteCategorySelect.class).setup().get();
	}

	/** Clicks each box whose state differs from the wanted one. */
	static void setChecked(Activity activity, int boxId, boolean checked) {
		CheckBox box = activity.findViewById(boxId);
		// Clicking only on a mismatch keeps the box's listener silent when the state already
		// matches, and a click can never invert a wanted state.
		if (box.isChecked() != checked) {
			box.performClick();
		}
	}

	/** Presses Go and starts the activity it asked for, with its intent. */
	static <T extends Activity> T pressGo(Activity categorySelect, Class<T> expected) {
		categorySelect.findViewById(R.id.buttonGo).performClick();
		Intent started = shadowOf(categorySelect).getNextStartedActivity();
		if (!expected.getName().equals(started.getComponent().getClassName())) {
			throw new AssertionError("Go started " + started.getComponent());
		}
		// Passing the started intent keeps any extras that the category screen put in it.
		return Robolectric.buildActivity(expected, started).setup().get();
	}

	/** A horizontal swipe from fromX to toX, as touch events through the activity. */
	static void swipe(Activity activity, float fromX, float toX) {
		// All three events share this down time as one gesture; the move sits at the midpoint, the
		// events are 20 ms apart, and y stays at 300.
		long t = 1000;
		float y = 300;
		touch(activity, t, t, MotionEvent.ACTION_DOWN, fromX, y);
		touch(activity, t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y);
		touch(activity, t, t + 40, MotionEvent.ACTION_UP, toX, y);
	}

	static void tap(Activity activity) {
		// A down and an up 50 ms apart at one point, with no move between them.
		touch(activity, 1000, 1000, MotionEvent.ACTION_DOWN, 200, 300);
		touch(activity, 1000, 1050, MotionEvent.ACTION_UP, 200, 300);
	}

	private static void touch(Activity activity, long down, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		// Returns the obtained event to the pool once it has been dispatched.
		event.recycle();
	}
}
