/*
 * Inflates the about-app layout once when the activity is created and does nothing more.
 */
package com.solvirix.depression;

import android.app.Activity;
import android.os.Bundle;

public class AboutAppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_about_app);
	}
}
