/*
 * Counts app launches in private shared preferences and, once enough launches and days have
 * passed, shows a dialog inviting the user to upgrade through an app store page. app_launched
 * stores the context, package name, message and market id in static fields that showDialog and its
 * button handlers read later. Both buttons reset the counters so the prompt cycle starts over, and
 * a stored dontshowagain flag skips all counting.
 */
package se.dalvedor.lib.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import se.dalvedor.lib.util.Utility;

public class UpgradeRedirector {

	/**
	 * With zero days the time check in app_launched passes unless the clock moved back, so the
	 * launch count alone decides when to prompt.
	 */
	private final static int DAYS_UNTIL_PROMPT = 0; // Min number of days
	private final static int LAUNCHES_UNTIL_PROMPT = 2; // Min number of launches
	
	private static String mAppPackageName = null; // Package name at the app store
	private static String mUpgradeMessage = null;
	
	private static Context mContext;
	private static int mMarketId = -1;

	public static void app_launched(Context context, String packageName, String message,
		int marketId) {
		
		if (context == null || packageName == null || message == null || packageName.length() == 0 || message.length() == 0 ){
			throw new IllegalArgumentException("context, packageName or message can't be null or empty.");
		}

		UpgradeRedirector.mContext = context;
		UpgradeRedirector.mAppPackageName = packageName;
		UpgradeRedirector.mUpgradeMessage = message;
		UpgradeRedirector.mMarketId = marketId;
		
		SharedPreferences prefs = UpgradeRedirector.mContext.getSharedPreferences(
		"upgraderedirector", Context.MODE_PRIVATE);
		// Returns before any edit is made, so launches are no longer counted.
		if (prefs.getBoolean("dontshowagain", false)) { return ; }

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero is the default for a missing key, so the first launch time is written only once.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			if (System.currentTimeMillis() >= date_firstLaunch +
			(DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				showDialog(editor);
			}
		}

		// The dialog is only shown, not answered, before this commit, so the new count is saved
		// now and a later button press overwrites it.
		editor.commit();
	}
	
	private static void showDialog(final SharedPreferences.Editor editor) {
		
		Resources r = mContext.getResources();
		
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle(r.getString(R.string.UpgradetotheFullVersion));
			
		dialog.setContentView(R.layout.updateredirector);
		
		TextView upgradeMessage = (TextView) dialog.findViewById(R.id.upgradeMessage);
		upgradeMessage.setText(mUpgradeMessage); 
		
		Button upgradeButton = (Button) dialog.findViewById(R.id.upgrade);
		upgradeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UpgradeRedirector.mContext.startActivity(new Intent(Intent.ACTION_VIEW, 
					Utility.getMarketUrl(mMarketId, mAppPackageName)));
				resetCounters(editor); 
				dialog.dismiss();
			}
		});
		
		Button laterButton = (Button) dialog.findViewById(R.id.later);
		laterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetCounters(editor);
				dialog.dismiss();
			}
		});

		dialog.show();
		
	}
	
	/**
	 * The first-launch time is set to now rather than zero, so app_launched keeps it and the next
	 * prompt again needs two fresh launches.
	 */
	private static void resetCounters(SharedPreferences.Editor editor) {
		editor.putLong("launch_count", 0L);
		editor.putLong("date_firstlaunch", System.currentTimeMillis());
		editor.commit();
	}

	
}
