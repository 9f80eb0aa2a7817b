/*
 * Shows one fixed layout and nothing else: onCreate inflates activity_avatar, and no view in it is
 * given a listener.
 */
package com.solvirix.depression;

import android.app.Activity;
import android.os.Bundle;

/**
 * Static screen: shows the activity_avatar layout and has no handlers.
 */
public class AvatarActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_avatar);
	}
}
