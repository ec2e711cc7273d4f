/*
 * Opens the other apps screen with the exact intent that the category screen's More button sends,
 * then checks what it lists and what its rows do. The rows give store links with a referrer, a
 * toast when no app can open a link, a rate dialog and a feedback e-mail chooser.
 */
package se.dalvedor.flashcards.toddler.lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import se.dalvedor.lib.widgets.OtherAppsActivity;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

	/** Opens the other apps screen as the category screen's More button opens it. */
	private static OtherAppsActivity openFromMore() {
		ToddlerLiteCategorySelect select = AppDriver.startCategorySelect();
		select.findViewById(R.id.buttonMore).performClick();
		Intent more = shadowOf(select).getNextStartedActivity();
		// Building with the More intent gives the screen this app's name, package and id extras.
		return Robolectric.buildActivity(OtherAppsActivity.class, more).setup().get();
	}

	@Test
	public void listsTheOtherAppsButNotThisOneOrItsFullEdition() {
		OtherAppsActivity activity = openFromMore();
		ListView list = activity.getListView();

		String[] names = new String[list.getAdapter().getCount()];
		for (int i = 0; i < names.length; i++) {
			TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.textViewName);
			names[i] = name.getText().toString();
		}
		// This app and its full edition are left out, and the others keep this order.
		assertArrayEquals(new String[] {"Dinosaur Flash Cards", "Dinosaur Flash Cards Lite",
				"Baby Flash Cards", "Baby Sleep Tracker"}, names);
		// Rows are built through the adapter's getView, as the list would build them, so the text
		// is read from the inflated row.
		TextView blurb = list.getAdapter().getView(2, null, list).findViewById(R.id.textViewBlurb);
		assertEquals("Flash cards of first words for babies.", blurb.getText().toString());
	}

	@Test
	public void tappingARowOpensItsStoreLinkWithTheReferrer() {
		OtherAppsActivity activity = openFromMore();

		shadowOf(activity.getListView()).performItemClick(0);

		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The referrer value is URL encoded, with %3D for "=" and %26 for "&", so its utm pairs
		// travel as one query parameter; no term or content pair appears.
		assertEquals("market://details?id=se.dalvedor.flashcards.dinosaur&referrer=utm_source%3D6"
				+ "%26utm_medium%3Dotherappsactivity%26utm_campaign%3Dcrosspromote", store.getDataString());
	}

	@Test
	public void whenNothingCanOpenALinkTheUserIsTold() {
		OtherAppsActivity activity = openFromMore();
		// With this on, starting an intent that no activity resolves throws
		// ActivityNotFoundException, as on a device without a store app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		// The failed start of row 1 gives a toast instead of a crash.
		shadowOf(activity.getListView()).performItemClick(1);
		assertEquals("Oops, that didn't work for some reason.", ShadowToast.getTextOfLatestToast());

		// The feedback row's failure toast adds a request to retry and a contact address.
		activity.findViewById(R.id.feedbackContainer).performClick();
		assertEquals("Oops, that didn't work for some reason, please try again later or e-mail us at "
				+ "feedback@apps.example", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateRowOpensADialogWhoseButtonsRateOrClose() {
		OtherAppsActivity activity = openFromMore();
		assertEquals("Touch here to rate Toddler Flash Cards Lite",
				((TextView) activity.findViewById(R.id.textViewRate)).getText().toString());

		activity.findViewById(R.id.rateContainer).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper's posted work, so the dialog's click handling has finished before
		// the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=se.dalvedor.flashcards.toddler.lite", store.getDataString());

		// A second tap opens a new dialog; its negative button closes it and starts nothing.
		activity.findViewById(R.id.rateContainer).performClick();
		AlertDialog cancel = ShadowAlertDialog.getLatestAlertDialog();
		cancel.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(cancel.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void feedbackRowOpensAnEmailChooser() {
		OtherAppsActivity activity = openFromMore();

		activity.findViewById(R.id.feedbackContainer).performClick();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent under EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] {"feedback@apps.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Comment regarding Toddler Flash Cards Lite", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
