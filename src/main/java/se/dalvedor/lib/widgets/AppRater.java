package se.dalvedor.lib.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import se.dalvedor.lib.util.Utility;

/**
 * handles app ratings. Will check whenever the app is launched and show a rating
 * dialog after LAUNCHES_UNTIL_PROMPT number of launches and DAYS_UNTIL_PROMPT number of days. 
 */
public class AppRater 
{
	public static final int APP_TYPE_GAME = 0;
	public static final int APP_TYPE_TOOL = 1;

	private static final int DAYS_UNTIL_PROMPT = 5;
	private static final int LAUNCHES_UNTIL_PROMPT = 10;
	
	private static Context mContext;
	private static String mAppTitle = null;
	private static String mAppPackageName = null;
	private static String mAppPleaseMessage = null;
	private static int mMarketId = -1; 

	/**
	 * called when the app starts to check whether to show a rating prompt
	 * @param context
	 * @param appTitle
	 * @param appPackageName
	 */
	public static void app_launched(Context context, String appTitle, String appPackageName, int appType, int marketId) {

		// Title and package are required because they go into the dialog title, the message and
		// the market link.
		if(appTitle == null || appPackageName == null || appTitle.length() == 0 || appPackageName.length() == 0) {
			throw new IllegalArgumentException("appTitle or packageName can't be null or empty.");
		}

		// The statics keep the values from the latest call, and the dialog and its buttons read
		// them later.
		mContext = context;
		mAppTitle = appTitle;
		mAppPackageName = appPackageName;
		mMarketId = marketId;
		Resources resources = mContext.getResources();

		// Any unknown appType gets the tool wording.
		switch(appType) {
		case APP_TYPE_GAME:
			mAppPleaseMessage = String.format(resources.getString(R.string.Ifyouveenjoyed_APP_please), mAppTitle);
			break;
		case APP_TYPE_TOOL:
		default:
			mAppPleaseMessage = String.format(resources.getString(R.string.Ifyouvefound_APP_tobeuseful), mAppTitle);
			break;
		}

		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// The flag is checked before counting, so once it is set the launch count and date stop
		// changing.
		if (prefs.getBoolean("dontshowagain", false)) { 
			return ; 
		}

		SharedPreferences.Editor editor = prefs.edit(); 

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first-launch date is stored yet, so this launch becomes the start of the
		// waiting period.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// Both thresholds must be met: at least 10 launches and 5 days since the first launch.
			// The delay is int math, so 5 days is 432,000,000 ms. Up to 24 days fits in an int; 25
			// days or more would overflow.
			if (System.currentTimeMillis() >= date_firstLaunch + 
					(DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				showDialog(editor);
			}
		}

		// The dialog does not block, so this commit runs before any button is tapped. A later
		// button commit overwrites these values.
		editor.commit();
	}   

	/**
	 * shows the dialog prompting the user to rate
	 * @param editor
	 */
	private static void showDialog(final Editor editor) {

		Resources resources = mContext.getResources();
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle(resources.getString(R.string.Rate) + " " + mAppTitle);

		dialog.setContentView(R.layout.apprater);
		TextView tv = (TextView) dialog.findViewById(R.id.pleaseRate);
		tv.setText(mAppPleaseMessage);       

		Button b1 = (Button) dialog.findViewById(R.id.rate);
		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW,
						Utility.getMarketUrl(mMarketId, mAppPackageName)));
				setDontShowAgain(editor);
				dialog.dismiss();
			}
		});

		Button b2 = (Button) dialog.findViewById(R.id.later);
		b2.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				// "Later" restarts both counters, so the prompt comes back only after another 10
				// launches and 5 days.
				editor.putLong("launch_count", 0);
				editor.putLong("date_firstlaunch", System.currentTimeMillis());
				editor.commit();
				dialog.dismiss(); 
			} 
		});

		Button b3 = (Button) dialog.findViewById(R.id.never);
		b3.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				setDontShowAgain(editor); 
				dialog.dismiss(); 
			} 
		});        
		dialog.show();  
	}

	/**
	 * sets flag to not show this dialog again
	 * @param editor
	 */
	private static void setDontShowAgain(Editor editor) {
		// The flag is committed right away, so the next app_launched returns early.
		if(editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
	}        
}
