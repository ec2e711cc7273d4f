package se.dalvedor.lib.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

public class Utility {
	
	/**
	 * Method to construct product, referral and market url
	 * @param packageName
	 * @param campaignSource
	 * @param campaignMedium
	 * @param campaignTerm
	 * @param campaignName
	 */
	public static Uri getMarketUrl(int intMarketId, String packageName, String campaignSource, String campaignMedium, String campaignTerm, String campaignContent, String campaignName){
		Uri result = null;
		
		// Check to make sure we have correct params
		if (packageName == null || campaignSource == null || campaignMedium == null || campaignName == null){
			throw new IllegalArgumentException("packageName, campaignSource, campaignMedium, campaignName can't be null.");
		}
		
		// Nulls are checked before the switch, so the Amazon branch also rejects null campaign
		// values even though it ignores them.
		switch(intMarketId){
			case Constants.GOOGLE:{
				StringBuilder urlSB = new StringBuilder();

				// Base url
				urlSB.append(Constants.GOOGLE_MARKET_PREFIX); 

				// package name
				urlSB.append(packageName);

				// Referrer
				urlSB.append("&referrer=utm_source");

				// utm_source
				urlSB.append("%3D");
				urlSB.append(campaignSource);

				// utm_medium
				urlSB.append("%26utm_medium");
				urlSB.append("%3D");
				urlSB.append(campaignMedium);

				// utm term if we have it
				if (campaignTerm != null){
					// Term and content are optional, and a null skips the whole pair.
					urlSB.append("%26utm_term");
					urlSB.append("%3D");
					urlSB.append(campaignTerm);
				}

				// utm_content if we have it
				if (campaignContent != null){
					urlSB.append("%26utm_content");
					urlSB.append("%3D");
					urlSB.append(campaignContent);
				}

				// utm_campaign
				urlSB.append("%26utm_campaign");
				urlSB.append("%3D");
				urlSB.append(campaignName);

				result = Uri.parse(urlSB.toString());
				break;
			}
			case Constants.AMAZON:{
				result = getMarketUrl(intMarketId, packageName);
				break;
			}
			default:{
				throw new IllegalArgumentException("Invalid marketId:" + intMarketId);
			}
		}
		return result;
	}
	
	
	/**
	 * Method to construct product or market url
	 * @param packageName
	 */
	public static Uri getMarketUrl(int intMarketId, String packageName){
		Uri result = null;

		switch(intMarketId){
			case Constants.GOOGLE:{
				// There is no null check here, so a null packageName is concatenated as the text
				// "null".
				result = Uri.parse(Constants.GOOGLE_MARKET_PREFIX + packageName); 
				break;
			}
			case Constants.AMAZON:{
				result = Uri.parse(Constants.AMAZON_MARKET_PREFIX + packageName); 
				break;
			}
			default:{
				throw new IllegalArgumentException("Invalid marketId:" + intMarketId);
			}
		}
		return result;
	}

	
	/**
	 * Method that sets whether this is a paid version.
	 * isPaidId is the resource id which can be different in free and paid version.
	 * @param context
	 * @param isPaidId
	 */
	public static void setIsPaid(Context context, int isPaidId){
		// Set IS_PAID
		CurrentState.IS_PAID = context.getResources().getBoolean(isPaidId);
	}
	
	
	/**
	 * Getter for IS_PAID
	 */
	public static boolean getIsPaid(){
		// This is false until setIsPaid has read the boolean resource.
		return CurrentState.IS_PAID;
	}

	
	/**
	 * Method to set CurrentState.IS_WIDE
	 * @param activity
	 */
	public static void setIsWide(Activity activity){		
		// Is Wide?
		CurrentState.IS_WIDE = activity.getWindowManager().getDefaultDisplay().getWidth() >= Constants.WIDE_MIN_WIDTH;
   	}

	
	/**
	 * Method that returns CurrentState.IS_WIDE
	 */
	public static boolean getIsWide(){
		// This reflects the display width in pixels at the last setIsWide call, and a width of
		// exactly 728 counts as wide. It is false before any call.
		return CurrentState.IS_WIDE;
	}

	
	/**
	 * Method which displays a toast message to the user.
	 * @param c
	 * @param message
	 */
	public static void displayMessageToUser(Context c, String message){
		Toast.makeText(c, message, Toast.LENGTH_LONG).show();
	}
	
	
	/**
	 * Checks if external storage is available for read and write
	 * 
	 * @return boolean based on whether it is available or not
	 */
	public static boolean isExternalStorageAvailable() {
		boolean externalStorageAvailable = false;
	
		String state = Environment.getExternalStorageState();
		// MEDIA_MOUNTED_READ_ONLY and every other state count as unavailable.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
		    // We can read and write the media
			externalStorageAvailable = true;
		}
	 
		return externalStorageAvailable;
	}
}
