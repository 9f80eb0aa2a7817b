/*
 * Hosts the slide-out menu. onCreate publishes this activity in a static field, then adds a
 * MenuFragment to the placeholder that SlideoutActivity's layout provides.
 */
package com.solvirix.depression;

import android.content.Context;
import android.os.Bundle;

import com.telveto.android.slideout.SlideoutActivity;

/**
 * The slide-out menu of AboutDepressionActivity: MenuFragment's list beside the picture of the
 * screen that SlideoutActivity.prepare kept.
 */
public class MenuActivity extends SlideoutActivity {

	/**
	 * Read by MenuFragment's list adapter to inflate its rows.
	 */
	public static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set before the fragment is added, so the adapter finds a Context when it
		// inflates rows. Every new instance overwrites it.
		context = this;
		// The fragment goes into the library's own slideout_placeholder container, not into a view
		// of this app.
		getSupportFragmentManager().beginTransaction()
				.add(com.telveto.android.slideout.R.id.slideout_placeholder, new MenuFragment())
				.commit();
	}
}
