/*
 * Holds one card's image, text and sound resource ids, and looks up the drawable and string
 * through the context each time they are asked for. Sound runs through one MediaPlayer kept in a
 * field. playSound builds a fresh player and starts it. stopSound stops, releases and clears it,
 * and the completion listener calls stopSound when playback ends.
 */
package se.dalvedor.flashcards.entities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.Log;

import se.dalvedor.lib.util.CurrentState;

public class FlashCard {
	/**
	 * Sound id that marks a card with no audio; playSound and stopSound then do nothing.
	 */
	public static final int NO_SOUND = -1;
	private final int mImageId;
	private final int mTextId;
	private final Context mContext;
	private final int mSoundId;
	private MediaPlayer mMediaPlayer;

	public FlashCard(Context context, int imageId, int textId, int soundId) {
		mContext = context;
		mSoundId = soundId;
		mImageId = imageId;
		mTextId = textId;
	}

	public Drawable getDrawable() {
		return mContext.getResources().getDrawable(mImageId);
	}

	public String getText() {
		return mContext.getResources().getString(mTextId);
	}

	public void playSound() {
		if (mSoundId != NO_SOUND) {
			// A player that is still playing is left alone, so repeated taps do not restart the
			// sound.
			if (mMediaPlayer == null || !mMediaPlayer.isPlaying()) {
				setNewMediaPlayer();
				if (mMediaPlayer != null) {
					try {
						mMediaPlayer.start();
					} catch (Exception ignored) {
					}
				}
			}
		}
	}

	public void stopSound() {
		if (mSoundId != NO_SOUND && mMediaPlayer != null) {
			try {
				if (CurrentState.DEBUG) {
					Log.d(CurrentState.LOG_TAG, "releasing sound:" + mSoundId);
				}
				mMediaPlayer.stop();
			} catch (Exception ignored) {
			} finally {
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		}
	}

	private void setNewMediaPlayer() {
		if (CurrentState.DEBUG) {
			Log.d(CurrentState.LOG_TAG, "newing up sound:" + mSoundId);
		}
		mMediaPlayer = MediaPlayer.create(mContext, mSoundId);
		if (mMediaPlayer != null) {
			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							stopSound();
						}
					});
		}
	}
}
