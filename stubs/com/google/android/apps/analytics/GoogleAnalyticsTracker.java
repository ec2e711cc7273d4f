/*
 * Stand-in for the Google Analytics for Mobile SDK, which no package registry serves here. It has
 * only the members this app calls, sends nothing, and writes each call it is given to the Android
 * log under the tag "GoogleAnalyticsTracker".
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, Context context) {
		Log.i(TAG, "session start " + accountId);
	}

	public void trackPageView(String pageUrl) {
		Log.i(TAG, "page view " + pageUrl);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i(TAG, "event " + category + "/" + action + "/" + label + "/" + value);
	}

	/**
	 * Only writes a log line in this stub, whereas the real tracker sends its queued hits to
	 * Google Analytics.
	 */
	public void dispatch() {
		Log.i(TAG, "dispatch (nothing is sent)");
	}

	public void stopSession() {
		Log.i(TAG, "session stop");
	}
}
