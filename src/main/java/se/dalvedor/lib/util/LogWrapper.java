package se.dalvedor.lib.util;

import android.util.Log;

/**
 * Every method logs only while CurrentState.DEBUG is true. LOG_TAG is read on each call, so a
 * change at runtime applies at once.
 */
public class LogWrapper {
	/**
	 * Returns the current thread id and name 
	 */
	private static String getThreadInfo(){
		// The prefix looks like "|threadId:1,name:main|" and is placed before the message.
		StringBuilder builder = new StringBuilder();
		builder.append("|threadId:");
		builder.append(Thread.currentThread().getId());
		builder.append(",name:");
		builder.append(Thread.currentThread().getName());
		builder.append("|");
		return builder.toString();
	}

	/**
	 * Logger wrapper method for debug
	 * @param message
	 */
	public static void d(String message) {
		if (CurrentState.DEBUG){
			Log.d(CurrentState.LOG_TAG, getThreadInfo() + message);
		}
	}

	/**
	 * Logger wrapper method for info
	 * @param message
	 */
	public static void i(String message) {
		if (CurrentState.DEBUG){
			Log.i(CurrentState.LOG_TAG, getThreadInfo() + message);
		}
	}
	
	/**
	 * Logger wrapper method for warnings
	 * @param message
	 */
	public static void w(String message) {
		if (CurrentState.DEBUG){
			Log.w(CurrentState.LOG_TAG, getThreadInfo() + message);
		}
	}

	/**
	 * Logger wrapper method for errors
	 * @param message
	 */
	public static void e(String message) {
		if (CurrentState.DEBUG){
			Log.e(CurrentState.LOG_TAG, getThreadInfo() + message);
		}
	}

	/**
	 * Logger wrapper method for errors with throwable
	 * @param message
	 * @param t
	 */
	public static void e(String message, Throwable t) {
		if (CurrentState.DEBUG){
			// Passing t lets Android append its stack trace.
			Log.e(CurrentState.LOG_TAG, getThreadInfo() + message, t);
		}
	}
}
