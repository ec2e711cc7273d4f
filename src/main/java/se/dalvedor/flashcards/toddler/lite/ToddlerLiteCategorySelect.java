/*
 * Sets up the shared category-selection screen for the lite edition: the activity it launches, its
 * app id, the four category checkboxes and which options are shown.
 */
package se.dalvedor.flashcards.toddler.lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import se.dalvedor.flashcards.CategorySelect;
import se.dalvedor.lib.util.Constants;

public class ToddlerLiteCategorySelect extends CategorySelect {
    @Override
    public Class<?> getClassToLaunch() {
        return ToddlerFlashCardsLite.class;
    }

    @Override
    public int getAppId() {
        return Constants.APP_TODDLER_FLASHCARDS_LITE;
    }

    @Override
    public CheckBox[] getCategoryCheckBoxes() {
        // Inflates a layout with no parent only to pull out the checkboxes, which are returned in
        // the same order as the category helpers in ToddlerFlashCardsLite.
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService
                (Context
                        .LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.category_checkboxes, null);
        CheckBox aroundTheHouse = (CheckBox) layout.findViewById(R.id.checkboxAroundTheHouse);
        CheckBox food = (CheckBox) layout.findViewById(R.id.checkboxFood);
        CheckBox instruments = (CheckBox) layout.findViewById(R.id.checkboxInstruments);
        CheckBox onTheBody = (CheckBox) layout.findViewById(R.id.checkboxOnTheBody);
        return new CheckBox[]{aroundTheHouse, food, instruments, onTheBody};
    }

    @Override
    public boolean showShuffle() {
        return true;
    }

    @Override
    public boolean showPlaySounds() {
        return true;
    }

    @Override
    public boolean showBackgroundColors() {
        // Background colour options are hidden in this edition, while the shuffle and sound
        // options are shown.
        return false;
    }

    @Override
    public String getGoogleTrackerId() {
        return "UA-00000000-0";
    }

    @Override
    public String getVersionName() {
        // Falls back to "unknown" if the package info lookup throws.
        String version = "unknown";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        return version;
    }
}
