/*
 * Shows a list of sibling apps to cross-promote, plus a rate-this-app row and an email-feedback
 * row, for the host app whose name, package and id arrive as intent extras. onCreate reads the
 * extras, starts an analytics session and logs a page view, then fills mApps through addApp, which
 * drops the host app and its free or lite equivalents before the adapter renders each entry. Each
 * tap logs an analytics event and dispatches it at once, then starts a market or email intent. If
 * starting the intent throws, the exception is logged and a message is shown. The session opened
 * in onCreate is closed in onDestroy.
 */
package se.dalvedor.lib.widgets;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.dalvedor.lib.util.Constants;
import se.dalvedor.lib.util.LogWrapper;
import se.dalvedor.lib.util.Utility;

public class OtherAppsActivity extends ListActivity {

	// extras for application - should be set when activity is launched
	public static final String EXTRA_APPNAME = "EXTRA_APPNAME";
	/**
	 * Must be supplied, since onCreate calls endsWith on the value and a missing extra throws a
	 * NullPointerException.
	 */
	public static final String EXTRA_APPPACKAGENAME = "EXTRA_APPPACKAGENAME";
	/**
	 * Read with a default of -1. It feeds both the page-view path and the market link built for
	 * each listed app.
	 */
	public static final String EXTRA_APPID = "EXTRA_APPID";

	// google analytics constants
	public static final String TRACK_ID = "UA-00000000-0";
	/**
	 * onCreate builds the page-view path as this prefix, a dash, the host app id, another dash and
	 * the version name, so id 3 with version 1.2 gives /otherapps-3-1.2.
	 */
	public static final String TRACK_PAGEVIEW = "/otherapps";
	public static final String TRACK_EVENT_CATEGORY_UA = "UserActions";
	public static final String TRACK_EVENT_ACTION_EMAIL = "Email";
	public static final String TRACK_EVENT_LABEL_EMAIL = "Email";  
	public static final int TRACK_EVENT_VALUE_EMAIL = 2;
	public static final String TRACK_EVENT_ACTION_APPLINK = "AppLink";
	public static final String TRACK_EVENT_LABEL_APPLINK = "AppLink";  
	public static final int TRACK_EVENT_VALUE_APPLINK = 5;
	public static final String TRACK_EVENT_ACTION_RATE = "Rate";
	public static final String TRACK_EVENT_LABEL_RATEOK = "RateOk";  
	public static final int TRACK_EVENT_VALUE_RATEOK = 2;
	public static final String TRACK_EVENT_LABEL_RATECANCEL = "RateCancel";  
	public static final int TRACK_EVENT_VALUE_RATECANCEL = 1;

	/**
	 * Shared singleton. Its session is started in onCreate and stopped in onDestroy.
	 */
	private GoogleAnalyticsTracker tracker;

	private Context  mContext;
	private String   mAppName;
	private String   mAppPackageName;
	private int      mAppId;
	/**
	 * Derived from the host package suffix and read by addApp, so it must be set before any addApp
	 * call.
	 */
	private boolean  mAppPackageNameIsFree;
	private boolean  mAppPackageNameIsLite;

	private Resources mResources;
	private List<AppDetails> mApps;
	/**
	 * Kept so the item click listener can look up the clicked entry; it is built on every
	 * onCreate.
	 */
	private OtherAppsAdapter mAdapter;

	/**
	 * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	public static class ViewHolder {
		public ImageView logo;
		public ImageView graphic;
		public TextView blurb;
		public TextView name;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otherapps);

		Intent i = getIntent();
		mAppName = i.getStringExtra(EXTRA_APPNAME);
		mAppPackageName = i.getStringExtra(EXTRA_APPPACKAGENAME);
		mAppId = i.getIntExtra(EXTRA_APPID, -1);

		// startup google analytics tracker
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession(TRACK_ID, this);

		// Stays "unknown" when the package lookup fails, because the exception is swallowed.
		String versionName = "unknown";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch(Exception e) {}

		tracker.trackPageView(TRACK_PAGEVIEW + "-" + mAppId + "-" + versionName);
		// Sends the queued hit right away instead of waiting for a later dispatch.
		tracker.dispatch();

		// These flags are set before the addApp calls below, which depend on them.
		mAppPackageNameIsFree = mAppPackageName.endsWith(".free");
		mAppPackageNameIsLite = mAppPackageName.endsWith(".lite");

		mResources = getResources();
		mContext = this;
		// Rebuilt on each onCreate, so entries never pile up across recreations.
		mApps = new ArrayList<AppDetails>();

		// add our other apps - if not applicable (e.g. it is this app), they won't be visible  
		addApp(Constants.APP_DINOSAUR_FLASHCARDS, R.drawable.dfc_icon, R.drawable.dfc_graphic, R.string.DFC_blurb, R.string.DinosaurFlashCards, "se.dalvedor.flashcards.dinosaur");
		// With a host of se.dalvedor.flashcards.dinosaur, this lite entry is skipped: its package
		// ends in .lite and contains the host package.
		addApp(Constants.APP_DINOSAUR_FLASHCARDS_LITE, R.drawable.dfclite_icon, R.drawable.dfclite_graphic, R.string.DFCLite_blurb, R.string.DinosaurFlashCardsLite, "se.dalvedor.flashcards.dinosaur.lite");
		addApp(Constants.APP_TODDLER_FLASHCARDS, R.drawable.tfc_icon, R.drawable.tfc_graphic, R.string.TFC_blurb, R.string.ToddlerFlashCards, "se.dalvedor.flashcards.toddler");
		addApp(Constants.APP_TODDLER_FLASHCARDS_LITE, R.drawable.tfclite_icon, R.drawable.tfclite_graphic, R.string.TFCLite_blurb, R.string.ToddlerFlashCardsLite, "se.dalvedor.flashcards.toddler.lite");
		// Only this entry gives a market list; its single market, Constants.GOOGLE, passes the filter in addApp.
		addApp(Constants.APP_BABY_FLASHCARDS, R.drawable.bfc_icon, R.drawable.bfc_graphic, R.string.BFC_blurb, R.string.BabyFlashCards, "se.dalvedor.flashcards.baby", Arrays.asList(Constants.GOOGLE));
		addApp(Constants.APP_BABY_SLEEP_TRACKER_FREE, R.drawable.bst_icon, R.drawable.bst_graphic, R.string.BST_blurb, R.string.BabySleepTracker, "se.dalvedor.babysleeptracker.free");

		// The row layout id is handed to ArrayAdapter, but getView inflates the row itself.
		mAdapter = new OtherAppsAdapter(getApplicationContext(), R.layout.otherappsrow, mApps);
		setListAdapter(mAdapter);

		// configure our list view items
		ListView listView = getListView();
		listView.setTextFilterEnabled(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions map directly onto mApps, which the adapter reads from.
				AppDetails details = mAdapter.getItem(position);

				int trackAppId = details.appId;
				tracker.trackEvent(
						TRACK_EVENT_CATEGORY_UA,  // category
						TRACK_EVENT_ACTION_APPLINK,  // action
						TRACK_EVENT_LABEL_APPLINK + "_" + trackAppId, // label - include appId in label
						TRACK_EVENT_VALUE_APPLINK
						);
				tracker.dispatch();

				// Always targets Constants.GOOGLE, whatever the entry is. The host id, this
				// screen's name and "crosspromote" are passed on to Utility.getMarketUrl along
				// with the entry's package.
				Uri marketUrl = Utility.getMarketUrl(
						Constants.GOOGLE, 
						details.packageName,
						String.valueOf(mAppId), 
						"otherappsactivity",
						null,
						null,
				"crosspromote");

				// startActivity throws when no activity handles the URI. Catching it keeps the
				// screen alive and shows a message instead.
				try {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, marketUrl));
				} catch (Exception e) {
					LogWrapper.e("OtherAppsActivity.listView.onItemClick, exception loading intent.", e);
					Utility.displayMessageToUser(mContext, mContext.getResources().getString(R.string.Oopsthatdidntworkforsomereason));
				}
			}
		});

		// configure our rate this app field
		LinearLayout rateContainer = (LinearLayout) this.findViewById(R.id.rateContainer);
		rateContainer.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View v) 
			{ 
				// Not cancelable, so only the two buttons close the dialog.
				final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage(mResources.getString(R.string.Wereallyappreciateyoutakingthetime))
				.setCancelable(false)
				.setPositiveButton(mResources.getString(R.string.RateReview), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						tracker.trackEvent(
								TRACK_EVENT_CATEGORY_UA, 
								TRACK_EVENT_ACTION_RATE,   
								TRACK_EVENT_LABEL_RATEOK,  
								TRACK_EVENT_VALUE_RATEOK   
						);
						tracker.dispatch();

						try {
							// Rates the host app through its own package, not a listed entry.
							mContext.startActivity(new Intent(Intent.ACTION_VIEW, Utility.getMarketUrl(Constants.GOOGLE, mAppPackageName)));
						} catch (Exception e) {
							LogWrapper.e("OtherAppsActivity.rateContainer.onClick, exception loading intent.", e);
							Utility.displayMessageToUser(mContext, mContext.getResources().getString(R.string.Oopsthatdidntworkforsomereason));
						}
					}
				}).setNegativeButton(mResources.getString(R.string.Cancel), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						tracker.trackEvent(
								TRACK_EVENT_CATEGORY_UA,
								TRACK_EVENT_ACTION_RATE,
								TRACK_EVENT_LABEL_RATECANCEL,
								TRACK_EVENT_VALUE_RATECANCEL
						);
						tracker.dispatch();
						dialog.cancel();
					}
				});

				final AlertDialog alert = builder.create();
				alert.show();
			} 
		});

		TextView textViewRate = (TextView) findViewById(R.id.textViewRate);
		StringBuilder rateString = new StringBuilder();
		rateString.append(mResources.getString(R.string.Touchheretorate));
		rateString.append(" ");
		// If the name extra is absent, append writes the text null.
		rateString.append(mAppName);
		textViewRate.setText(rateString.toString());

		// configure our feedback field
		LinearLayout feedbackContainer = (LinearLayout) this.findViewById(R.id.feedbackContainer);
		feedbackContainer.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View v) 
			{ 
				tracker.trackEvent(
						TRACK_EVENT_CATEGORY_UA,  // category
						TRACK_EVENT_ACTION_EMAIL,  // action
						TRACK_EVENT_LABEL_EMAIL,  // label
						TRACK_EVENT_VALUE_EMAIL   // value
				);
				tracker.dispatch();

				try {
					final Intent i = new Intent(android.content.Intent.ACTION_SEND);
					i.setType("plain/text");
					i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ "feedback@apps.example" });
					i.putExtra(android.content.Intent.EXTRA_SUBJECT, mResources.getString(R.string.CommentRegarding) + " " + mAppName);
					// The chooser lets the user pick which app sends the mail.
					mContext.startActivity(Intent.createChooser(i, mResources.getString(R.string.Choose)));
				} catch (Exception e) {
					LogWrapper.e("OtherAppsActivity.feedbackContainer.onClick, exception loading intent.", e);
					// The fallback message appends the feedback address, so the user can still
					// write by hand.
					Utility.displayMessageToUser(mContext, mContext.getResources().getString(R.string.Oopsthatdidntworkforsomereasonpleasetryagainlater) + "feedback@apps.example");
				}
			} 
		});

		TextView textViewFeedback = (TextView) findViewById(R.id.textViewFeedback);
		textViewFeedback.setText(mResources.getString(R.string.ProblemsQuestionsFeedbackTouchheretoemailus));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the analytics session started in onCreate.
		tracker.stopSession();
	}

	/**
	 * Passing null markets means the entry has no market restriction.
	 */
	private void addApp(int appId, int logoId, int graphicId, int blurbId, int nameId, String packageName) {
		addApp(appId, logoId, graphicId, blurbId, nameId, packageName, null);
	}

	/**
	 * Skips the app itself, versions equivalent to it, and apps whose market list leaves out
	 * Constants.GOOGLE. A null or empty list means no market restriction.
	 */
	private void addApp(int appId, int logoId, int graphicId, int blurbId, int nameId, String packageName, List<Integer> markets) {
		// no cross-promotions for ourself
		if(packageName.compareTo(mAppPackageName) == 0) {
			// Exact string match with the host package.
			return;
		}

		// don't show any apps that are equivalent to the current app (e.g. free and pro, lite and pro, etc.) 
		if(
				(mAppPackageNameIsLite == true || mAppPackageNameIsFree == true ||
				packageName.endsWith(".lite") == true || packageName.endsWith(".free"))
				&&
				(packageName.contains(mAppPackageName) == true || mAppPackageName.contains(packageName) == true)
		) {
			// Only applies when either side ends in .lite or .free. The packages then count as
			// equivalent if either one contains the other as a substring.
			return;
		}

		// don't add apps whose market list doesn't include Constants.GOOGLE
		if(markets != null && markets.size() > 0 && markets.contains(Constants.GOOGLE) == false) {
			// An entry is kept when its market list is null, empty, or contains Constants.GOOGLE.
			// The baby entry's one-element list passes this check.
			return;
		}

		// add our item to the list
		mApps.add(new AppDetails(appId, logoId, graphicId, mResources.getString(blurbId), mResources.getString(nameId), packageName));
	}

	/**
	 * Overrides count, item and id to read straight from the list passed in, which is the same
	 * mApps instance.
	 */
	private class OtherAppsAdapter extends ArrayAdapter<AppDetails> {

		private List<AppDetails> mItems;
		private LayoutInflater mInflater;

		public OtherAppsAdapter(Context context, int textViewResourceId, List<AppDetails> items) {
			super(context, textViewResourceId, items);
			mItems = items;
			// The inflater comes from the enclosing activity, not from the context passed in.
			mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return mItems.size();
		}

		public AppDetails getItem(int position) {
			return mItems.get(position);
		}

		public long getItemId(int position) {
			// Ids are just positions, since entries carry no stable key.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A new row gets its holder built once. A recycled row reuses the holder stored in its
			// tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.otherappsrow, null);

				holder = new ViewHolder();
				holder.logo = (ImageView) convertView.findViewById(R.id.imageViewLogo); 
				holder.graphic = (ImageView) convertView.findViewById(R.id.imageViewGraphic); 
				holder.blurb = (TextView) convertView.findViewById(R.id.textViewBlurb); 
				holder.name = (TextView) convertView.findViewById(R.id.textViewName);  
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			AppDetails details = getItem(position);
			// The logo is set as the view's background, while the graphic is set as its image
			// source.
			holder.logo.setBackgroundResource(details.logoId);
			holder.graphic.setImageResource(details.graphicId);
			holder.blurb.setText(details.blurb);
			holder.name.setText(details.name);

			return convertView;
		}
	}
}
