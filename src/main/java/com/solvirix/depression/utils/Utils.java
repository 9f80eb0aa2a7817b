/*
 * Collects shared helpers used across the screens. It holds the backend endpoint strings, shows a
 * one-button alert, and checks whether a network is connected. Its GET fetches the body through
 * Commons.GET and parses it as JSON, so screens get either a JSONObject or null.
 */
package com.solvirix.depression.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Backend addresses and the helpers the screens share: alerts, the connection check and a GET
 * whose body is read as a JSON object.
 */
public class Utils {

	/**
	 * The account request last sent (login, register or forgot password).
	 */
	public static String LOGIN_API = "";

	/**
	 * Every endpoint below is built on this base. The test Host keeps the same base in its own API
	 * constant.
	 */
	private static final String API = "http://api.example/projects/depression/";
	public static final String GET_LEVELS = API + "levels.php";
	/**
	 * Endpoints ending in "=" need a value appended, for example STATUS_LEVELS + 7 asks for the
	 * level status of user 7.
	 */
	public static final String STATUS_LEVELS = API + "level_status.php?userid=";
	public static final String API_ACHIEVEMENT = API + "achievement.php?userid=";
	public static final String API_STEPS = API + "steps.php?level=";
	public static final String API_QUESTIONS = API + "questions.php?level=";
	public static final String API_LEVEL_COMPLETED = API + "level_completed.php?userid=";

	public static void displayAlert(Context context, String message) {
		// A null listener on the OK button means a tap only dismisses the dialog.
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null here, and that counts as not connected. The tests'
		// Host.offline relies on this.
		return info != null && info.isConnected();
	}

	/**
	 * Returns null when the request fails or its body is not a JSON object.
	 */
	public static JSONObject GET(String url) {
		try {
			// A failed request reaches this point as "", which makes the JSONObject constructor
			// throw. Callers must therefore check for null.
			return new JSONObject(Commons.GET(url));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
