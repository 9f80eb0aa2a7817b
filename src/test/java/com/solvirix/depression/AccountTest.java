package com.solvirix.depression;

import static com.solvirix.depression.Host.alert;
import static com.solvirix.depression.Host.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() throws Exception {
		Host.startBackend();
	}

	private LoginActivity launch() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		return login;
	}

	@Test
	public void launchShowsLoginWithSavedCredentials() {
		RuntimeEnvironment.getApplication().getSharedPreferences("pref_File", 0).edit()
				.putString("username", "sam").putString("password", "secret").commit();
		LoginActivity login = launch();
		assertEquals("sam", ((EditText) login.findViewById(R.id.etLogin_username)).getText().toString());
		assertEquals("secret", ((EditText) login.findViewById(R.id.etLogin_password)).getText().toString());
	}

	@Test
	public void aboutAppOpensItsScreen() {
		LoginActivity login = launch();
		login.findViewById(R.id.ll_aboutapp).performClick();
		AboutAppActivity about = follow(login, AboutAppActivity.class);
		assertNotNull(about.findViewById(android.R.id.content));
	}
}
