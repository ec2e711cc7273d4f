package se.dalvedor.flashcards;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import se.dalvedor.lib.sharedpreferences.SharedPreferencesHandler;
import se.dalvedor.lib.util.LogWrapper;
import se.dalvedor.lib.util.Utility;
import se.dalvedor.lib.widgets.OtherAppsActivity;

/**
 * Base screen where the user picks categories and options before a deck starts; choices persist in
 * the "SelectedCategories" preferences, which FlashCards also reads.
 */
public abstract class CategorySelect extends Activity implements ITracked {

	// Start Analytics
	public final static String TRACK_PAGEVIEW = "/categoryselect";
	
	public final static String TRACK_EVENT_CATEGORY_UA = "UserActions";
	
	public final static String TRACK_EVENT_ACTION_OTHERAPPSBUTTON = "OtherAppsButton";
	public final static String TRACK_EVENT_LABEL_OTHERAPPSBUTTON = "SmallLeft";
	public final static int TRACK_EVENT_VALUE_OTHERAPPSBUTTON = 1;
	// End Analytics

	
	private CheckBox[] mCategoryCheckBoxes;
	private CheckBox mCheckBoxPlaySounds;
	private final OptionOnClickListener mOptionOCL = new OptionOnClickListener();
	private SharedPreferencesHandler mSharedPreferences;
	
	private GoogleAnalyticsTracker tracker;
	
	/**
	 * Stores the box's state as a boolean under its tag, so every option box needs a String tag
	 * that serves as its preference key.
	 */
	public void handleCheckBoxClick(View v) {
		CheckBox cb = (CheckBox) v;

		if (cb.isChecked()) {
			mSharedPreferences.putBoolean((String) v.getTag(), true);
		} else {
			mSharedPreferences.putBoolean((String) v.getTag(), false);
		}
	}

	// Returns whether or not at least one category is checked.
	private boolean isAtLeastOneCategoryChecked() {
		boolean checked = false;

		for (CheckBox cb : mCategoryCheckBoxes) {
			if (cb.isChecked()) {
				checked = true;
				break;
			}
		}

		return checked;
	}

	// Lazily looks up the play sounds check box.
	protected CheckBox getCheckBoxPlaySounds() {
		if (mCheckBoxPlaySounds == null) {
			mCheckBoxPlaySounds = (CheckBox) findViewById(R.id.checkboxPlaySounds);
		}
		return mCheckBoxPlaySounds;
	}

	/**
	 * Add the view to parent. Remove view from its previous parent if it has one.
	 * 
	 * @param toAdd
	 * @param parent
	 */
	protected void addViewToViewGroup(View toAdd, ViewGroup parent) {
		// addView throws if the view already has a parent, so a box still attached elsewhere is
		// detached first; a failure there is logged and the add is still attempted.
		if (toAdd.getParent() != null) {
			try {
				((ViewGroup) toAdd.getParent()).removeView(toAdd);
			} catch (Exception ex) {
				LogWrapper
						.e("CategorySelect.addViewToViewGroup threw while removing a view from its parent.",
								ex);
			}
		}

		parent.addView(toAdd);
	}

	/**
	 * Category boxes are saved as entries of the "categoryList" list rather than as booleans; a
	 * click adds or removes only this box's tag.
	 */
	private class CategoryOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			CheckBox cb = (CheckBox) v;

			if (cb.isChecked()) {
				mSharedPreferences.addToList("categoryList", (String) v.getTag());
			} else {
				mSharedPreferences.removeFromList("categoryList", (String) v.getTag());
			}
		}
	}

	private void populateCategoryCheckBoxes() {
		// Retrieve all categories.
		mCategoryCheckBoxes = getCategoryCheckBoxes();

		// Set up category OnClickListener and add checkboxes to categoriesContainer
		CategoryOnClickListener categoryOCL = new CategoryOnClickListener();

		LinearLayout categoriesContainer = (LinearLayout) findViewById(R.id.categoriesContainer);
		for (CheckBox cb : mCategoryCheckBoxes) {
			cb.setOnClickListener(categoryOCL);
			this.addViewToViewGroup(cb, categoriesContainer);
		}

		/*
		 * ========================= Retrieve previously selected categories ============
		 */
		String[] selectedCategories = mSharedPreferences.getList("categoryList");

		boolean empty = true;
		// Saved names that match no box are ignored and do not count as a selection.
		for (String category : selectedCategories) {
			for (CheckBox cb : mCategoryCheckBoxes) {
				if (category.compareTo((String) cb.getTag()) == 0) {
					empty = false;
					cb.setChecked(true);
				}
			}
		}

		// With nothing restored, the box at CHECKBOX_INDEX_DEFAULT is checked and saved, so
		// getCategoryCheckBoxes must then return at least two boxes.
		if (empty) {
			CheckBox checkboxDefault = mCategoryCheckBoxes[CHECKBOX_INDEX_DEFAULT];

			mSharedPreferences.addToList("categoryList", (String) checkboxDefault.getTag());
			checkboxDefault.setChecked(true);
		}
	}

	private void setupCheckBox(CheckBox cb) {
		cb.setOnClickListener(mOptionOCL);

		cb.setVisibility(View.VISIBLE);

		// Falls back to the box's current state, so on first run the layout's checked state
		// stands.
		boolean checkThis = mSharedPreferences.getBoolean((String) cb.getTag(), cb.isChecked());
		cb.setChecked(checkThis);
	}

	private class OptionOnClickListener implements View.OnClickListener {
		public void onClick(View v) {

			// Stores the check box's new state in shared preferences.
			handleCheckBoxClick(v);
		}
	}

	private void populateOptionCheckBoxes() {

		boolean showSettings = showShuffle() || showPlaySounds() || showBackgroundColors();

		// With no option enabled, the whole options area is hidden.
		if (!showSettings) {
			findViewById(R.id.optionsContainer).setVisibility(View.GONE);
		}
		else {
			// Get option CheckBoxes and set them up.
			if (showPlaySounds()) {
				CheckBox cb = (CheckBox) findViewById(R.id.checkboxPlaySounds);
				setupCheckBox(cb);
			}

			if (showShuffle()) {
				CheckBox cb = (CheckBox) findViewById(R.id.checkboxShuffle);
				setupCheckBox(cb);
			}

			if (showBackgroundColors()) {
				CheckBox cb = (CheckBox) findViewById(R.id.checkboxBackgroundColors);
				setupCheckBox(cb);
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_select);
		
		
		// START Analytics
		{		
			// Start a new tracker
			tracker = GoogleAnalyticsTracker.getInstance();
			// The tracker must be started before the button listeners below can use it, and
			// onDestroy assumes it was set here.
			tracker.startNewSession(getGoogleTrackerId(), this);
			
			// Track a page view
			String versionName = getVersionName();
			// For example, version "1.2" is reported as "/categoryselect-1.2".
			tracker.trackPageView(TRACK_PAGEVIEW + "-" + versionName);
			
			// Make sure to dispatch
			tracker.dispatch();
		}
		// END Analytics
		
		// Initialize SharedPreferencesHandler.
		mSharedPreferences = new SharedPreferencesHandler(this.getApplicationContext(),
				"SelectedCategories", MODE_PRIVATE);

		// Set up Go button ClickListener.
		mButtonGo = (Button) findViewById(R.id.buttonGo);
		mButtonGo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Checks the boxes on screen, not the stored list; an empty box array counts as
				// nothing checked.
				if (isAtLeastOneCategoryChecked()) {
					Intent intent = new Intent(CategorySelect.this, getClassToLaunch());
					startActivity(intent);
				} else {
					Utility.displayMessageToUser(getApplicationContext(), getResources().getString(R.string.Youshouldselectatleastonecategory));
				}
			}
		});

		// Set up More button ClickListener.
		final Resources resources = getResources();
		final Button buttonMore = (Button) findViewById(R.id.buttonMore);

		buttonMore.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				tracker.trackEvent(TRACK_EVENT_CATEGORY_UA, TRACK_EVENT_ACTION_OTHERAPPSBUTTON,
						TRACK_EVENT_LABEL_OTHERAPPSBUTTON, TRACK_EVENT_VALUE_OTHERAPPSBUTTON);
				
				// Make sure to dispatch
				tracker.dispatch();
				
				Intent intent = new Intent(CategorySelect.this, OtherAppsActivity.class);
				intent.putExtra("EXTRA_APPNAME", resources.getString(R.string.app_name));
				intent.putExtra("EXTRA_APPPACKAGENAME", getPackageName());
				intent.putExtra("EXTRA_APPID", getAppId());
				startActivity(intent);
			}
		});

		// Populate categories and options.
		populateCategoryCheckBoxes();

		// Both population steps read mSharedPreferences, so they must stay after its creation; the
		// subclass hook runs last, on populated views.
		populateOptionCheckBoxes();

		// Method to allow sub-classes to do specific things.
		populateOtherButton();
	}

	// The category check boxes to show.
	public abstract CheckBox[] getCategoryCheckBoxes();

	public abstract boolean showPlaySounds();

	public abstract boolean showShuffle();

	public abstract boolean showBackgroundColors();

	// Where is the activity that opens after you click Go.
	public abstract Class<?> getClassToLaunch();

	// Which of the checkboxes in getCategoryCheckBoxes is default.
	private final int CHECKBOX_INDEX_DEFAULT = 1;

	private Button mButtonGo;

	// Hook for subclasses; does nothing by default.
	public void populateOtherButton() {
	}

	public abstract int getAppId();
	
	/**
	 * Relies on onCreate having run, since tracker is only set there.
	 */
	protected void onDestroy() {
		super.onDestroy();

		// Stop the tracker when it is no longer needed.
		tracker.stopSession();
	}
}
