/*
 * Checks the cards screen reached through the category screen. It covers deck size and order per
 * category, shuffling, swipe navigation with wrap-around, and sounds on show and on tap. It also
 * covers the hint when no saved category matches and the upgrade prompt on later starts. Every
 * media player that the app creates is recorded in mPlayers, so the sound checks count players and
 * read their states.
 */
package se.dalvedor.flashcards.toddler.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import se.dalvedor.flashcards.entities.FlashCard;
import se.dalvedor.lib.sharedpreferences.SharedPreferencesHandler;

@RunWith(RobolectricTestRunner.class)
public class FlashCardsTest {
	/**
	 * The length that every shadow player reports; idling the main looper this long lets a sound
	 * finish.
	 */
	private static final int SOUND_MS = 1000;
	/**
	 * Filled by the create listener; JUnit makes a new test instance per test, so the list starts
	 * empty each time.
	 */
	private final List<ShadowMediaPlayer> mPlayers = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void recordPlayers() {
		// Gives every data source the same media info: SOUND_MS long, with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(shadow));
	}

	/** Picks the categories in this order from a first run (Food is checked there) and presses Go. */
	private static ToddlerFlashCardsLite startCards(boolean shuffle, boolean sounds, int... categoryIds) {
		ToddlerLiteCategorySelect select = AppDriver.startCategorySelect();
		// A first run saves Food, so it is unchecked first. Checking the ids then appends them in
		// argument order, and the saved list follows that order.
		AppDriver.setChecked(select, R.id.checkboxFood, false);
		for (int id : categoryIds) {
			AppDriver.setChecked(select, id, true);
		}
		AppDriver.setChecked(select, R.id.checkboxShuffle, shuffle);
		AppDriver.setChecked(select, R.id.checkboxPlaySounds, sounds);
		return AppDriver.pressGo(select, ToddlerFlashCardsLite.class);
	}

	private static String word(ToddlerFlashCardsLite cards) {
		return ((TextView) cards.findViewById(R.id.tvWord)).getText().toString();
	}

	@Test
	public void deckFollowsTheSavedCategoryOrderOnAWhiteCard() {
		// The saved list is ["Instruments","Food"], so the deck holds 5 Instruments cards and then
		// 22 Food cards, and Food's first card, "Apple", sits at index 5.
		ToddlerFlashCardsLite cards = startCards(false, false, R.id.checkboxInstruments, R.id.checkboxFood);

		assertEquals(5 + 22, cards.mCards.size());
		assertEquals("Drum", cards.mCards.get(0).getText());
		assertEquals("Apple", cards.mCards.get(5).getText());
		assertEquals("Drum", word(cards));
		assertNotNull(((ImageView) cards.findViewById(R.id.ivImage)).getDrawable());
		assertEquals(Color.WHITE,
				((ColorDrawable) cards.findViewById(R.id.flashCardContainer).getBackground()).getColor());
		// With PlaySounds off, no player is ever created.
		assertTrue(mPlayers.isEmpty());
	}

	@Test
	public void everyCategoryHasItsCardsAndShuffleKeepsThemAll() {
		ToddlerFlashCardsLite cards = startCards(true, false, R.id.checkboxAroundTheHouse,
				R.id.checkboxFood, R.id.checkboxInstruments, R.id.checkboxOnTheBody);

		// 9 Around the House, 22 Food, 5 Instruments and 18 On the Body give 54 cards; shuffling
		// may reorder them but must keep them all.
		assertEquals(9 + 22 + 5 + 18, cards.mCards.size());
		List<String> words = new ArrayList<String>();
		for (FlashCard card : cards.mCards) {
			words.add(card.getText());
		}
		assertTrue(words.containsAll(List.of("Book", "Water", "Xylophone", "Socks")));
		// The shown word is the card at mIndex, wherever shuffling put it.
		assertEquals(words.get(cards.mIndex), word(cards));
	}

	@Test
	public void swipesMoveThroughTheDeckWrappingAndStopTheOldSound() {
		ToddlerFlashCardsLite cards = startCards(false, true, R.id.checkboxInstruments);
		// The first card, Drum, plays when it is shown because PlaySounds is on.
		ShadowMediaPlayer drum = mPlayers.get(0);
		assertEquals(State.STARTED, drum.getState());

		// A right-to-left swipe moves to the next card; it ends Drum's player and starts a new one
		// for Guitar.
		AppDriver.swipe(cards, 400, 100);
		assertEquals("Guitar", word(cards));
		assertEquals(State.END, drum.getState());
		assertEquals(State.STARTED, mPlayers.get(1).getState());

		AppDriver.swipe(cards, 100, 400);
		// Left-to-right swipes go back: from Guitar to Drum, then from the first card they wrap to
		// the last, Xylophone.
		AppDriver.swipe(cards, 100, 400);
		assertEquals("Xylophone", word(cards));

		// Forward from the last card wraps back to the first.
		AppDriver.swipe(cards, 400, 100);
		assertEquals("Drum", word(cards));
	}

	@Test
	public void soundPlaysWhenShownAndAgainOnATapOnlyWithPlaySounds() {
		ToddlerFlashCardsLite cards = startCards(false, true, R.id.checkboxFood);
		assertEquals(1, mPlayers.size());

		AppDriver.tap(cards);
		assertEquals("a tap while the sound plays does not overlap it", 1, mPlayers.size());

		// Advancing the clock by SOUND_MS lets the first player complete and reach END, so the
		// next tap may play again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SOUND_MS));
		assertEquals(State.END, mPlayers.get(0).getState());
		AppDriver.tap(cards);
		assertEquals(2, mPlayers.size());
		assertEquals(State.STARTED, mPlayers.get(1).getState());

		// A second cards screen with sounds off; its tap and swipe must add no player to the two
		// already recorded.
		ToddlerFlashCardsLite silent = startCards(false, false, R.id.checkboxFood);
		AppDriver.tap(silent);
		AppDriver.swipe(silent, 400, 100);
		assertEquals(2, mPlayers.size());
	}

	@Test
	public void aDeckMatchingNoCategoryClosesWithAHint() {
		ToddlerLiteCategorySelect select = AppDriver.startCategorySelect();
		// A saved name that no category has, as left by another edition's list.
		SharedPreferencesHandler saved = new SharedPreferencesHandler(select, "SelectedCategories", 0);
		// Leaves "Dinosaurs" as the only saved name, so the deck built from the list has no cards.
		saved.removeFromList("categoryList", "Food");
		saved.addToList("categoryList", "Dinosaurs");

		// Built without an intent, so the screen relies on the saved list alone.
		ToddlerFlashCardsLite cards = Robolectric.buildActivity(ToddlerFlashCardsLite.class).setup().get();

		assertEquals("Try unselecting and selecting some categories", ShadowToast.getTextOfLatestToast());
		assertTrue(cards.isFinishing());
	}

	@Test
	public void upgradePromptFromTheSecondStart() {
		// startCards is the first start and shows no prompt; the screen built next is the second
		// start.
		startCards(false, false, R.id.checkboxFood);
		assertNull(ShadowDialog.getLatestDialog());

		ToddlerFlashCardsLite second = Robolectric.buildActivity(ToddlerFlashCardsLite.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Upgrade to the full version",
				((TextView) dialog.findViewById(R.id.upgradeMessage)).getText().toString());
		// Upgrade opens the store page of the full edition's package and closes the dialog.
		dialog.findViewById(R.id.upgrade).performClick();
		Intent store = shadowOf(second).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=se.dalvedor.flashcards.toddler", store.getDataString());
		assertFalse(dialog.isShowing());

		// Clearing the latest dialog means a null below shows that that start opened none.
		ShadowDialog.reset();
		Robolectric.buildActivity(ToddlerFlashCardsLite.class).setup();
		assertNull("Upgrade now resets the counters", ShadowDialog.getLatestDialog());
		Robolectric.buildActivity(ToddlerFlashCardsLite.class).setup();
		// The start after the quiet one prompts again, so prompting follows a count that Upgrade
		// set back.
		Dialog again = ShadowDialog.getLatestDialog();
		again.findViewById(R.id.later).performClick();
		assertFalse(again.isShowing());
		ShadowDialog.reset();
		Robolectric.buildActivity(ToddlerFlashCardsLite.class).setup();
		assertNull("Later resets the counters", ShadowDialog.getLatestDialog());
	}
}
