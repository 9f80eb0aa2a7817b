/*
 * Sends debug messages to android.util.Log, always under the tag Depression.
 */
package com.solvirix.depression.inapp;

/**
 * Debug logging under one tag.
 */
public class Log {

	private static final String TAG = "Depression";

	public static void d(String msg) {
		android.util.Log.d(TAG, msg);
	}
}
