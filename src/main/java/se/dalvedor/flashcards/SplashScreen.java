/*
 * Shows the splash layout, opens an analytics session and records a page view tagged with the
 * app's version name, then wires two buttons. The go button starts whichever activity the concrete
 * subclass returns from getGoClass. The more button logs a user-action event, dispatches it, and
 * opens OtherAppsActivity with this app's name, package and id as extras. The tracker field is
 * shared by onCreate, the more-button handler and onDestroy, which ends the session begun in
 * onCreate.
 */
package se.dalvedor.flashcards;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import se.dalvedor.lib.util.Constants;
import se.dalvedor.lib.widgets.OtherAppsActivity;

public abstract class SplashScreen extends Activity implements ITracked{

	public static final String TRACK_PAGEVIEW = "/splashscreen";
	public static final String TRACK_EVENT_CATEGORY_UA = "UserActions";
	public static final String TRACK_EVENT_ACTION_OTHERAPPSBUTTON = "OtherAppsButton";
	public static final String TRACK_EVENT_LABEL_OTHERAPPSBUTTON = "SmallMiddle";
	public static final int TRACK_EVENT_VALUE_OTHERAPPSBUTTON = 1;
	
	private GoogleAnalyticsTracker tracker;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splash_screen);
		
		//TRACKING
		tracker = GoogleAnalyticsTracker.getInstance();
		// The session must be started before the page view and dispatch below are sent.
		tracker.startNewSession(getGoogleTrackerId(), this);
		String version = getVersionName();
		// With a version name of "1.2" the tracked path is "/splashscreen-1.2".
		tracker.trackPageView(TRACK_PAGEVIEW + "-" + version);
		// Dispatch the metrics.
		// This sends all tracking data to Google's Servers.
		tracker.dispatch(); 
		
		
		ImageButton buttonGo = (ImageButton) findViewById(R.id.buttonGo);
		
		buttonGo.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// getGoClass is asked on each click, so the target is chosen by the subclass at
				// click time.
				Intent i = new Intent(SplashScreen.this, getGoClass());
				startActivity(i);
			}});
		
		// Held in a final local so the anonymous listener below can read it.
		final Resources resources = getResources();
		
		Button buttonMore = (Button) findViewById(R.id.buttonMore);
		buttonMore.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				
				//TRACKING
				tracker.trackEvent(TRACK_EVENT_CATEGORY_UA, 
						TRACK_EVENT_ACTION_OTHERAPPSBUTTON, 
						TRACK_EVENT_LABEL_OTHERAPPSBUTTON, 
						TRACK_EVENT_VALUE_OTHERAPPSBUTTON);
				// Dispatch the metrics.
				// This sends all tracking data to Google's Servers.
				tracker.dispatch(); 
				
				Intent i = new Intent(SplashScreen.this, OtherAppsActivity.class);
				
				// The extra keys are plain strings that the receiving activity must read by these
				// exact names.
				i.putExtra("EXTRA_APPNAME", resources.getString(R.string.app_name));
				i.putExtra("EXTRA_APPPACKAGENAME", getPackageName());
				i.putExtra("EXTRA_APPID", Constants.APP_DINOSAUR_FLASHCARDS);
				
				startActivity(i);
			}
			
		});
	}
	
	public abstract Class<?> getGoClass(); 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the session opened in onCreate, which is where tracker gets its value.
		tracker.stopSession();
	}
}
