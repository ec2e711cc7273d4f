/*
 * Wraps one named SharedPreferences file. Booleans pass straight through. Each list is read from
 * its key as a JSON array string, changed in memory and written back whole. Every write is
 * committed before the method returns, so a new handler on the same file reads it at once.
 */
package se.dalvedor.lib.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Booleans and ordered string lists in one named preferences file. A list is kept under its key
 * as a JSON array, so its order and any separator in its values survive.
 */
public class SharedPreferencesHandler {
	/**
	 * Opened once in the constructor; every read and edit in this class goes through it.
	 */
	private final SharedPreferences mPreferences;

	public SharedPreferencesHandler(Context context, String name, int mode) {
		mPreferences = context.getSharedPreferences(name, mode);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return mPreferences.getBoolean(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).commit();
	}

	// Returns an empty array when nothing is stored under the key.
	public String[] getList(String key) {
		return readList(key).toArray(new String[0]);
	}

	// Appends the value at the end of the list.
	public void addToList(String key, String value) {
		List<String> list = readList(key);
		list.add(value);
		writeList(key, list);
	}

	// Removes every entry equal to the value.
	public void removeFromList(String key, String value) {
		List<String> list = readList(key);
		// Wrapping the value in a singleton makes removeAll drop every copy, so ["A","B","A"]
		// without "A" becomes ["B"], where List.remove would drop only the first.
		list.removeAll(Collections.singleton(value));
		writeList(key, list);
	}

	private List<String> readList(String key) {
		List<String> list = new ArrayList<String>();
		try {
			// A missing key reads as "[]" and gives an empty list; a stored value that is not a
			// JSON array throws, and the exception is wrapped below.
			JSONArray array = new JSONArray(mPreferences.getString(key, "[]"));
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (JSONException e) {
			throw new IllegalStateException("Unreadable list under " + key, e);
		}
		return list;
	}

	private void writeList(String key, List<String> list) {
		// The whole list is rebuilt each time, so ["On the Body","Food, Drinks"] is stored as a
		// JSON array with the comma kept inside its string.
		mPreferences.edit().putString(key, new JSONArray(list).toString()).commit();
	}
}
