/*
 * Gives screens two helpers: a Navigator bound to the calling activity, and a short or long toast
 * for a message.
 */
package com.solvirix.depression.inapp;

import android.app.Activity;
import android.widget.Toast;

/**
 * Base activity with navigation and toasts.
 */
public class BlundellActivity extends Activity {

	/**
	 * A new Navigator is built on every call and is not kept.
	 */
	protected Navigator navigate() {
		return new Navigator(this);
	}

	protected void popToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void popBurntToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
}
