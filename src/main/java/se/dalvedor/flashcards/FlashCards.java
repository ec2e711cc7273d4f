/*
 * Shows a deck of flash cards one at a time and lets the user move through it by horizontal
 * flings; a subclass fills the deck through fillDeck. onCreate scales the swipe thresholds by
 * screen density, then reads the shuffle, sound and background options from the same
 * "SelectedCategories" preferences the category screen uses. It then fills the deck, shuffles it
 * if enabled and shows the card at mIndex. A fling calls flipCard, which stops the current sound,
 * moves mIndex with wrap-around and redraws through populateCard, while a single tap replays the
 * sound.
 */
package se.dalvedor.flashcards;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import se.dalvedor.flashcards.entities.FlashCard;
import se.dalvedor.lib.sharedpreferences.SharedPreferencesHandler;
import se.dalvedor.lib.util.Constants;
import se.dalvedor.lib.util.Utility;
import se.dalvedor.lib.widgets.UpgradeRedirector;

public abstract class FlashCards extends Activity {

	// Swipe needs a minimum distance and velocity to be performed
	private int REL_SWIPE_MIN_DISTANCE;
	private int REL_SWIPE_THRESHOLD_VELOCITY;
	private int REL_SWIPE_MAX_OFF_PATH;
	private static final int SWIPE_MIN_DISTANCE = 50;
	private static final int SWIPE_MAX_OFF_PATH = 350;
	private static final int SWIPE_THRESHOLD_VELOCITY = 50;

	public List<FlashCard> mCards;

	private GestureDetector mGestureDetector;
	View.OnTouchListener mGestureListener;
	private TextView mTvWord;
	private ImageView mIvImage;
	public int mIndex = 0;

	private SharedPreferencesHandler mSharedPreferences;

	private boolean mRandomFlip = true;
	private boolean mPlaySounds = true;
	private boolean mShuffleBackgrounds = false;

	private final int FLIP_DIRECTION_LEFT = 0;
	private final int FLIP_DIRECTION_RIGHT = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flashcards);
		
		// Let the hardware volume buttons control the media volume.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Get resources.
		final Resources res = getResources();

		// =========== Scale swipe thresholds by screen density. ========================
		final DisplayMetrics dm = res.getDisplayMetrics();
		// Thresholds are in density-independent pixels, so at density 1.5 these become 75 px
		// distance, 525 px off-path and 75 px velocity.
		REL_SWIPE_MIN_DISTANCE = (int) (SWIPE_MIN_DISTANCE * dm.density);
		REL_SWIPE_MAX_OFF_PATH = (int) (SWIPE_MAX_OFF_PATH * dm.density);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (SWIPE_THRESHOLD_VELOCITY * dm.density);
		// =============================================

		// ========== Offer an upgrade to the full version, if there is one. ======
		String fullVersionPackageName = getFullVersionPackageName();
		// The default hook returns null, which skips the upgrade prompt; any exception from the
		// prompt is swallowed so the deck still opens.
		if (fullVersionPackageName != null) {
			try {
				UpgradeRedirector.app_launched(this, fullVersionPackageName, getUpgradeMessage(), Constants.GOOGLE);
			} catch (IllegalArgumentException e) {
				// Ignored.
			} catch (Exception e) {
				// Ignored.
			}
		}
		// ==========================================

		// Set up Gesture Detection
		mGestureDetector = new GestureDetector(new MyGestureDetector());
		mGestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
		};

		// Load SharedPreferences.
		mSharedPreferences = new SharedPreferencesHandler(getApplicationContext(),
				"SelectedCategories", MODE_PRIVATE);
		// Defaults apply when a key was never stored: shuffle on, sounds off, background colors
		// on.
		mRandomFlip = mSharedPreferences.getBoolean("Shuffle", true);
		mPlaySounds = mSharedPreferences.getBoolean("PlaySounds", false);
		mShuffleBackgrounds = mSharedPreferences.getBoolean("BackgroundColors", true);
		
		// Fill deck.
		fillDeck();

		// fillDeck must assign mCards; if it is null or empty the activity shows a hint and
		// finishes without finding views or showing a card.
		if (mCards == null || mCards.size() == 0) {
			Utility.displayMessageToUser(getApplicationContext(), getResources().getString(R.string.Tryunselectingandselectingsomecategories));
			this.finish();
		} else {
			// Randomize the deck.
			if (mRandomFlip) {
				randomizeDeck();
			}

			// Find views by ID.
			mTvWord = (TextView) findViewById(R.id.tvWord);
			mIvImage = (ImageView) findViewById(R.id.ivImage);

			populateCard();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// Relies on mGestureDetector having been created in onCreate.
		return mGestureDetector.onTouchEvent(me);
	}

	protected String[] getSelectedCategories() {
		return mSharedPreferences.getList("categoryList");
	}

	private void incrementIndex() {
		// Wraps to the first card after the last, so with 5 cards index 4 becomes 0.
		if (mIndex == mCards.size() - 1) {
			mIndex = 0;
		} else {
			mIndex++;
		}
	}

	private void decrementIndex() {
		// Wraps backwards, so with 5 cards index 0 becomes 4.
		if (mIndex == 0) {
			mIndex = mCards.size() - 1;
		} else {
			mIndex--;
		}
	}

	// This is the fill deck method each sub-lesson uses to fill the deck of cards.
	abstract public void fillDeck();

	private void randomizeDeck() {
		Collections.shuffle(mCards);
	}

	private void flipCard(int direction) {
		// Stops the outgoing card's sound before the index moves, because afterwards
		// getCurrentCard returns the new card.
		getCurrentCard().stopSound();

		switch (direction) {
			// Left goes back one card and right goes forward; any other value keeps the index but
			// still redraws.
			case FLIP_DIRECTION_LEFT:
				decrementIndex();
				break;
			case FLIP_DIRECTION_RIGHT:
				incrementIndex();
				break;
		}
		populateCard();
	}

	private FlashCard getCurrentCard() {
		return mCards.get(mIndex);
	}

	private void populateCard() {
		final FlashCard card = getCurrentCard();

		mTvWord.setText(card.getText());
		mIvImage.setImageDrawable(card.getDrawable());

		// ====================== Set background color ==============
		LinearLayout flashCardContainer = (LinearLayout) findViewById(R.id.flashCardContainer);

		// Passes the stored option so an overriding subclass can decide whether to vary the color.
		flashCardContainer.setBackgroundColor(getBackgroundColor(mShuffleBackgrounds));

		// ======================= Play sounds
		if (mPlaySounds) {
			// Sound plays for every card shown, including the first one shown from onCreate.
			card.playSound();
		}
	}
	
	// Always white by default; subclasses may override to vary the color.
	public int getBackgroundColor(boolean shuffleBackgrounds) {
		return Color.WHITE;
	}

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		
		/**
		 * Replays the current card's sound only when sounds are enabled, and always consumes the
		 * tap.
		 */
		public boolean onSingleTapUp(MotionEvent e) {
			
			if (mPlaySounds) {
				getCurrentCard().playSound();
			}
			
			return true;
		}
		
		/**
		 * Returns true so the down event counts as handled and the rest of the gesture reaches the
		 * detector.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			// Must override this method.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				// Rejects flings that drift too far vertically before checking direction; a
				// right-to-left move advances to the next card.
				if (Math.abs(e1.getY() - e2.getY()) > REL_SWIPE_MAX_OFF_PATH)
					return false;

				// right to left swipe
				if (e1.getX() - e2.getX() > REL_SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > REL_SWIPE_THRESHOLD_VELOCITY) {
					flipCard(FLIP_DIRECTION_RIGHT);
				}
				// left to right swipe
				else if (e2.getX() - e1.getX() > REL_SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > REL_SWIPE_MIN_DISTANCE) {
					flipCard(FLIP_DIRECTION_LEFT);
				}
			} catch (Exception e) {
				// nothing
			}
			// Reports the fling as unhandled even after a card was flipped.
			return false;
		}

	}

	/**
	 * Both hooks return null by default, meaning there is no full version to offer.
	 */
	public String getFullVersionPackageName() {
		return null;
	}

	public String getUpgradeMessage() {
		return null;
	}
}
