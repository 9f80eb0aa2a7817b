/*
 * Shows the login screen after a five-second delay and pre-fills its fields from the private
 * preferences file. The login button sends the URL-encoded username and password in a GET request,
 * which a background task runs through Utils.GET. The task's JSON reply sets the static Code and
 * userid fields. On a "Success" status it saves the user id and username to the same file, removes
 * any stored password, sets Username and opens HomeActivity. The other buttons open the register,
 * forgot-password or about screens, and the first two check connectivity first.
 */
package com.solvirix.depression;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solvirix.depression.utils.TransparentProgressDialog;
import com.solvirix.depression.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {
	LinearLayout ll_register, ll_login, ll_forgotpassword, ll_aboutapp;
	EditText etusername, etpassword;
	/**
	 * Status from the last login reply; it is reset to empty when the reply cannot be read, so the
	 * "Success" check then fails.
	 */
	String Result = "";
	/**
	 * Static fields shared with other screens; Code and userid are set from any reply that carries
	 * them, whatever its status.
	 */
	public static String Username, Code, userid;
	Context mContext;
	private TransparentProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout is set only when the timer finishes, so for the first five seconds there is
		// no content and no click listener; onTick does nothing.
		new CountDownTimer(5000, 1000) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				setContentView(R.layout.activity_login);
				Initialize();
			}
		}.start();
	}

	/**
	 * Must run after setContentView, because every lookup here needs the login layout; mContext
	 * and pd are first assigned here, and onClick and the task rely on them.
	 */
	private void Initialize() {
		ll_register = (LinearLayout) findViewById(R.id.ll_register);
		ll_register.setOnClickListener(this);

		ll_login = (LinearLayout) findViewById(R.id.ll_login);
		ll_login.setOnClickListener(this);

		ll_forgotpassword = (LinearLayout) findViewById(R.id.ll_forgotpassword);
		ll_forgotpassword.setOnClickListener(this);

		ll_aboutapp = (LinearLayout) findViewById(R.id.ll_aboutapp);
		ll_aboutapp.setOnClickListener(this);

		etusername = (EditText) findViewById(R.id.etLogin_username);
		etpassword = (EditText) findViewById(R.id.etLogin_password);
		mContext = this;
		pd = new TransparentProgressDialog(this, R.drawable.spinner);
		
		// This is the same "pref_File" store the task writes to on success; a missing key gives an
		// empty field.
		SharedPreferences prefs = getSharedPreferences("pref_File", MODE_PRIVATE);
		
		String savedusername = prefs.getString("username", "");
		String savedpassword = prefs.getString("password", "");
		
		etusername.setText(savedusername);
		etpassword.setText(savedpassword);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_login:
			try {
				// The empty checks run before anything is built, so blank input never reaches the
				// request; whitespace-only text still passes.
				if (etusername.getText().toString().equals("") || etpassword.getText().toString().equals("")) {
					Utils.displayAlert(mContext, "Username or password can't be empty");
				} else if (!Utils.isConnected(mContext)) {
					Utils.displayAlert(mContext, "Internet connection not found!");
				} else {
					// Each value is URL-encoded, so a username like "a b&c" is sent as "a+b%26c"
					// and cannot split the query; the URL is kept in the shared Utils.LOGIN_API
					// field and then handed to the task.
					Utils.LOGIN_API = "http://api.example/projects/depression/login.php?user_name=" + encodeParam(etusername.getText().toString()) + "&password=" + encodeParam(etpassword.getText().toString());
					new HttpAsyncTask().execute(Utils.LOGIN_API);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "something went wrong !", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ll_register:
			if (!Utils.isConnected(mContext)) {
				Utils.displayAlert(mContext, "Internet connection not found!");
			} else {
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			}
			break;
		case R.id.ll_forgotpassword:
			try {
				if (!Utils.isConnected(mContext)) {
					Utils.displayAlert(mContext, "Internet connection not found!");
				} else {
					startActivity(new Intent(LoginActivity.this, ForgotActivity.class));
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "something went wrong !", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ll_aboutapp:
			startActivity(new Intent(LoginActivity.this, AboutAppActivity.class));
			break;
		default:
			break;
		}

	}

	// Encodes a value for use as a URL query parameter
	private static String encodeParam(String value) {
		// The catch returns the raw value, but every Java platform must support UTF-8, so in
		// practice the encoded form is always returned.
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Returns false for null; otherwise the whole sequence must match Android's EMAIL_ADDRESS
	 * pattern.
	 */
	public static final boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	/**
	 * One login round trip: onPreExecute shows the spinner on the UI thread, the GET runs on a
	 * worker thread, and the reply is handled back on the UI thread.
	 */
	private class HttpAsyncTask extends AsyncTask<String, Void, JSONObject> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.show();
		}

		@Override
		protected JSONObject doInBackground(String... urls) {
			return Utils.GET(urls[0]);
		}

		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(JSONObject result) {
			// Dismissed before the reply is examined, so the spinner clears on success and failure
			// alike.
			if (pd.isShowing())
				pd.dismiss();
			try {
				// A null reply or a missing key throws into the catch, which clears Result so the
				// failure alert is shown.
				Result = result.getString("status");
				Code = result.getString("code");
				userid = result.getString("id");
			} catch (Exception e) {
				e.printStackTrace();
				Result = "";
			}
			if (Result.equals("Success")) {
				SharedPreferences pref = getSharedPreferences("pref_File", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				// The id arrives as text and is stored as an int, so "42" is saved as 42.
				editor.putInt("userid", Integer.parseInt(userid));
				editor.putString("username", etusername.getText().toString());
				// Only the username is kept for pre-filling, and commit writes it synchronously
				// before HomeActivity starts.
				editor.remove("password");
				editor.commit();
				Username = etusername.getText().toString();
				LoginActivity.this.startActivity(new Intent(LoginActivity.this, HomeActivity.class));
			} else {
				Utils.displayAlert(mContext, "Username or Password doesn't exist");
			}
		}
	}
}
