/*
 * Provides the helpers that all the test classes share. startBackend starts the Backend once,
 * await pumps the main looper until a condition holds, and unreachable and offline cut the network
 * in two different ways. register and newUser create users on the backend. newUser also saves the
 * new user to preferences as a login does, and follow builds the screen that an activity last
 * started.
 */
package com.solvirix.depression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.solvirix.depression.utils.Utils;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/**
 * What the tests share: the backend replacement, waiting on AsyncTask results, the network, and
 * following the app from one screen to the next.
 */
final class Host {

	/**
	 * This must equal the base in Utils so that direct calls reach the same backend the screens
	 * use.
	 */
	static final String API = "http://api.example/projects/depression/";
	/**
	 * The flag keeps Backend.start from running more than once while this class stays loaded.
	 */
	private static boolean started;
	/**
	 * The counter and nanoTime together make each name unique, for example user3_ followed by the
	 * current nanoTime.
	 */
	private static int users;

	static void startBackend() throws Exception {
		if (!started) {
			Backend.start();
			started = true;
		}
	}

	/** Lets the main looper run, and background tasks finish, until done holds. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// The limit is 400 rounds with a 25 ms sleep each, about ten seconds in all, before an
		// AssertionError ends the test.
		for (int i = 0; i < 400; i++) {
			// Idling runs whatever background tasks have posted to the main thread, such as
			// results from AsyncTask, before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("timed out");
	}

	interface Step {
		void run() throws Exception;
	}

	/** Runs step while nothing answers the app's requests. */
	static void unreachable(Step step) throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Sending traffic through proxy port 1 makes every HTTP request fail, while the connection
		// check still reports a network.
		System.setProperty("http.proxyPort", "1");
		try {
			step.run();
		} finally {
			// The previous port is restored even when step throws, so later tests reach the
			// backend again.
			System.setProperty("http.proxyPort", port);
		}
	}

	static void offline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network makes Utils.isConnected return false, so screens take their offline
		// paths.
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	/** Registers a new user, with password "pw" and email NAME@example.com, and returns its name. */
	static String register() {
		String name = "user" + (++users) + "_" + System.nanoTime();
		Utils.GET(API + "register.php?username=" + name + "&password=pw&name=N&email=" + name + "@example.com&gender=Male");
		return name;
	}

	/** A new user, saved in prefs as a login does; returns its id. */
	static int newUser() throws Exception {
		String name = register();
		JSONObject login = Utils.GET(API + "login.php?user_name=" + name + "&password=pw");
		// getInt throws if the login answer has no id, for example when registration failed.
		int id = login.getInt("id");
		RuntimeEnvironment.getApplication().getSharedPreferences("pref_File", Context.MODE_PRIVATE).edit()
				.putInt("userid", id).putString("username", name).commit();
		// The static name is set directly because screens read it instead of preferences, as they
		// do after a real login.
		LoginActivity.Username = name;
		return id;
	}

	/** The message of the latest alert, or null. */
	static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Opens the screen that `from` started last, which must be an `expected`. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// getNextStartedActivity also removes the intent, so a later follow on the same activity
		// sees the intent started after this one.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// The screen is built from the started intent itself, so its extras, such as LEVEL_NUMBER,
		// reach the new activity.
		return Robolectric.buildActivity(expected, next).setup().get();
	}
}
