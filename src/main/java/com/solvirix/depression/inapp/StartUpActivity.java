/*
 * Starts the main screen through Navigator and finishes at once, so the user never sees this
 * screen.
 */
package com.solvirix.depression.inapp;

import android.os.Bundle;

/**
 * Entry to the levels: opens LevelsActivity and leaves the back stack without itself.
 */
public class StartUpActivity extends BlundellActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navigate().toMainActivity();
		finish();
	}
}
