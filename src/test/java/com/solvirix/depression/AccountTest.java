/*
 * Drives the account screens through Robolectric against the Backend that Host starts. Typing and
 * clicks go to real views. The checks read what each screen leaves behind: the next started
 * activity, the latest alert, and the shared preferences file the app writes. Requests run off the
 * main thread, so each check waits through Host.await before reading its result. User names get
 * unique suffixes because the backend's users remain from earlier tests.
 */
package com.solvirix.depression;

import static com.solvirix.depression.Host.alert;
import static com.solvirix.depression.Host.await;
import static com.solvirix.depression.Host.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirix.depression.utils.Utils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// Host starts the backend only on the first call, so every test shares one backend and all
		// users registered so far.
		Host.startBackend();
		// This is the same preferences file the app reads and writes, so values put here are what
		// LoginActivity loads.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pref_File", Context.MODE_PRIVATE);
	}

	private LoginActivity launch() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// This runs main-looper work posted with delays of up to five seconds, so the login screen
		// is fully set up before a test types into it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		return login;
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** Clicks and waits for the new alert that must follow. */
	private static void expectAlert(Activity screen, int id, String message) throws Exception {
		// The alert from before the click is kept so that await waits for a new dialog. Otherwise
		// a second identical message, as in the offline test, would pass at once against the old
		// alert.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(screen, id);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		assertEquals(message, alert());
	}

	private static int image(Activity screen, int id) {
		// The resource id the drawable was created from tells active_radio apart from
		// deactive_radio.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launchShowsLoginWithSavedCredentials() {
		// commit writes at once, so the values are in place before LoginActivity reads them during
		// setup.
		prefs.edit().putString("username", "sam").putString("password", "secret").commit();
		LoginActivity login = launch();
		assertEquals("sam", ((EditText) login.findViewById(R.id.etLogin_username)).getText().toString());
		assertEquals("secret", ((EditText) login.findViewById(R.id.etLogin_password)).getText().toString());
	}

	@Test
	public void aboutAppOpensItsScreen() {
		LoginActivity login = launch();
		click(login, R.id.ll_aboutapp);
		AboutAppActivity about = follow(login, AboutAppActivity.class);
		TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		// The About screen's content root holds a TextView as its first child, and that TextView
		// carries the description.
		assertTrue(text.getText().toString().contains("ten levels"));
	}

	@Test
	public void logInOpensHomeAndSavesTheUser() throws Exception {
		// Host.register always uses the password "pw", which is what the login form is given
		// below.
		String name = Host.register();
		LoginActivity login = launch();
		type(login, R.id.etLogin_username, name);
		type(login, R.id.etLogin_password, "pw");
		click(login, R.id.ll_login);
		// The login is only known to have finished once a next activity has been started.
		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		follow(login, HomeActivity.class);
		assertEquals(name, prefs.getString("username", ""));
		// A login through the form saves the name and a positive user id but no password.
		assertFalse(prefs.contains("password"));
		assertTrue(prefs.getInt("userid", 0) > 0);
		assertEquals(name, LoginActivity.Username);
	}

	@Test
	public void logInRefusesEmptyFieldsAndWrongPassword() throws Exception {
		String name = Host.register();
		LoginActivity login = launch();
		// When both fields are empty the screen refuses before any request is made.
		expectAlert(login, R.id.ll_login, "Username or password can't be empty");
		type(login, R.id.etLogin_username, name);
		type(login, R.id.etLogin_password, "wrong");
		expectAlert(login, R.id.ll_login, "Username or Password doesn't exist");
		// Neither refusal may start another screen.
		assertEquals(null, shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void accountWorkNeedsAConnection() throws Exception {
		LoginActivity login = launch();
		// With no active network, each of the three account actions stops at the connection check
		// with the same alert, so none of them sends a request.
		Host.offline();
		type(login, R.id.etLogin_username, "sam");
		type(login, R.id.etLogin_password, "pw");
		expectAlert(login, R.id.ll_login, "Internet connection not found!");
		expectAlert(login, R.id.ll_register, "Internet connection not found!");
		expectAlert(login, R.id.ll_forgotpassword, "Internet connection not found!");
		assertEquals(null, shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void accountScreensSaySoWhenTheBackendCannotBeReached() throws Exception {
		LoginActivity login = launch();
		type(login, R.id.etLogin_username, "sam");
		type(login, R.id.etLogin_password, "pw");
		// The register and forgot screens are built directly rather than followed from login. That
		// way all three are ready before the backend is cut off.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.etusername, "sam");
		type(register, R.id.etname, "Sam");
		type(register, R.id.etemail, "sam@example.com");
		type(register, R.id.etpassword, "pw");
		type(register, R.id.etretype_password, "pw");
		// A gender is chosen so that every local check passes and the request is actually sent.
		click(register, R.id.maleimg);
		ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
		type(forgot, R.id.etforgot_username, "sam@example.com");
		// Under unreachable, every request fails and reads as "". Login then shows its
		// wrong-credentials message, while register and forgot show a generic retry message.
		Host.unreachable(() -> {
			expectAlert(login, R.id.ll_login, "Username or Password doesn't exist");
			expectAlert(register, R.id.submit, "something went wrong. please try again.");
			expectAlert(forgot, R.id.ll_forgot_submit, "something went wrong. please try again.");
		});
		assertEquals(null, shadowOf(login).peekNextStartedActivity());
		assertEquals(null, shadowOf(register).peekNextStartedActivity());
	}

	@Test
	public void registerStoresANewUserAndOpensLogin() throws Exception {
		LoginActivity login = launch();
		click(login, R.id.ll_register);
		RegisterActivity register = follow(login, RegisterActivity.class);
		// A nanoTime suffix keeps the name unused on the shared backend, so the register step
		// cannot hit "Username already exists".
		String name = "new_" + System.nanoTime();
		type(register, R.id.etusername, name);
		type(register, R.id.etname, "New User");
		type(register, R.id.etemail, name + "@example.com");
		type(register, R.id.etpassword, "pw2");
		type(register, R.id.etretype_password, "pw2");
		click(register, R.id.maleimg);
		// The two gender images act as one radio group: picking female turns male back to
		// deactive_radio.
		assertEquals(R.drawable.active_radio, image(register, R.id.maleimg));
		click(register, R.id.femaleimg);
		assertEquals(R.drawable.active_radio, image(register, R.id.femaleimg));
		assertEquals(R.drawable.deactive_radio, image(register, R.id.maleimg));
		click(register, R.id.submit);
		await(() -> shadowOf(register).peekNextStartedActivity() != null);
		follow(register, LoginActivity.class);
		// This calls the backend's login endpoint directly to prove that the registered user can
		// log in with pw2.
		assertEquals("Success", Utils.GET(Host.API + "login.php?user_name=" + name + "&password=pw2").getString("status"));
	}

	@Test
	public void registerChecksEachFieldInOrderThenTheBackend() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		expectAlert(register, R.id.submit, "Username can't be empty");
		// An already registered name passes every local check, so the last step can show the
		// backend's "Username already exists".
		type(register, R.id.etusername, Host.register());
		expectAlert(register, R.id.submit, "Name can't be empty");
		type(register, R.id.etname, "Taken");
		expectAlert(register, R.id.submit, "Email can't be empty");
		// Email gets two checks in turn: first emptiness, then format, and "not-an-email" fails
		// the second.
		type(register, R.id.etemail, "not-an-email");
		expectAlert(register, R.id.submit, "Email is not valid!");
		type(register, R.id.etemail, "taken@example.com");
		expectAlert(register, R.id.submit, "Password can't be empty");
		type(register, R.id.etpassword, "pw");
		expectAlert(register, R.id.submit, "Retype Password can't be empty");
		type(register, R.id.etretype_password, "other");
		expectAlert(register, R.id.submit, "Password doesn't match");
		type(register, R.id.etretype_password, "pw");
		expectAlert(register, R.id.submit, "Please select Gender");
		click(register, R.id.maleimg);
		// Only when every field has passed does the screen ask the backend, whose refusal also
		// starts no screen.
		expectAlert(register, R.id.submit, "Username already exists");
		assertEquals(null, shadowOf(register).peekNextStartedActivity());
	}

	@Test
	public void forgotPasswordShowsTheBackendsAnswer() throws Exception {
		String name = Host.register();
		LoginActivity login = launch();
		click(login, R.id.ll_forgotpassword);
		ForgotActivity forgot = follow(login, ForgotActivity.class);
		type(forgot, R.id.etforgot_username, name + "@example.com");
		expectAlert(forgot, R.id.ll_forgot_submit, "Your password has been sent to " + name + "@example.com");
		// The return link must start LoginActivity, and follow asserts that.
		click(forgot, R.id.txtreturnlogin);
		follow(forgot, LoginActivity.class);
	}

	@Test
	public void forgotPasswordRefusesEmptyAndUnknownEmails() throws Exception {
		ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
		expectAlert(forgot, R.id.ll_forgot_submit, "Email can't be empty");
		type(forgot, R.id.etforgot_username, "nobody@example.com");
		// An email with no account gets the backend's not-registered message.
		expectAlert(forgot, R.id.ll_forgot_submit, "This email is not registered");
	}
}
