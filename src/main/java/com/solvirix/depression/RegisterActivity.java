/*
 * Collects a username, name, email, password with confirmation, and a gender choice. The fields
 * are validated in a fixed order, and only the first failing message is shown. Valid input is sent
 * as query parameters in a GET request, which a background task runs through Utils.GET. A
 * "Success" status in the JSON reply opens LoginActivity; any other status, or an unreadable
 * reply, appears as an alert.
 */
package com.solvirix.depression;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvirix.depression.utils.TransparentProgressDialog;
import com.solvirix.depression.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class RegisterActivity extends Activity implements View.OnClickListener {
	EditText etusername, etpassword, etretype_password, etemail, etname;
	LinearLayout ll_submit;
	ImageView imgMale, imgFemale;

	Context mContext;
	boolean isvalid;
	/**
	 * gender stays empty until one of the two images is tapped; Result holds either the server
	 * status or a fallback message.
	 */
	String gender = "", Result;
	private TransparentProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_register);

		etusername = (EditText) findViewById(R.id.etusername);
		etname = (EditText) findViewById(R.id.etname);
		etpassword = (EditText) findViewById(R.id.etpassword);
		etemail = (EditText) findViewById(R.id.etemail);
		etretype_password = (EditText) findViewById(R.id.etretype_password);
		imgFemale = (ImageView) findViewById(R.id.femaleimg);
		imgMale = (ImageView) findViewById(R.id.maleimg);
		imgFemale.setOnClickListener(this);
		imgMale.setOnClickListener(this);
		ll_submit = (LinearLayout) findViewById(R.id.submit);
		ll_submit.setOnClickListener(this);
		pd = new TransparentProgressDialog(this, R.drawable.spinner);
		mContext = this;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The two images act as a radio pair: tapping one marks it active and the other inactive,
		// and sets the exact word sent as the gender parameter.
		case R.id.maleimg:
			imgMale.setImageResource(R.drawable.active_radio);
			imgFemale.setImageResource(R.drawable.deactive_radio);
			gender = "Male";
			break;
		case R.id.femaleimg:
			imgFemale.setImageResource(R.drawable.active_radio);
			imgMale.setImageResource(R.drawable.deactive_radio);
			gender = "FeMale";
			break;
		case R.id.submit:
			// isvalid is reset on every submit, and the else-if chain stops at the first failure,
			// so an empty name with a bad email reports only the name.
			isvalid = true;
			if (etusername.getText().toString().equals("")) {
				Utils.displayAlert(mContext, "Username can't be empty");
				isvalid = false;
			} else if (etname.getText().toString().equals("")) {
				Utils.displayAlert(mContext, "Name can't be empty");
				isvalid = false;
			} else if (etemail.getText().toString().equals("")) {
				Utils.displayAlert(mContext, "Email can't be empty");
				isvalid = false;
			} else if (!isValidEmail(etemail.getText().toString())) {
				Utils.displayAlert(mContext, "Email is not valid!");
				isvalid = false;
			} else if (etpassword.getText().toString().equals("")) {
				Utils.displayAlert(mContext, "Password can't be empty");
				isvalid = false;
			} else if (etretype_password.getText().toString().equals("")) {
				Utils.displayAlert(mContext, "Retype Password can't be empty");
				isvalid = false;
			} else if (!etpassword.getText().toString().equals(etretype_password.getText().toString())) {
				Utils.displayAlert(mContext, "Password doesn't match");
				isvalid = false;
			} else if (gender == "") {
				Utils.displayAlert(mContext, "Please select Gender");
				isvalid = false;
			}
			if (isvalid) {
				// Gender is appended unencoded because validation guarantees it is one of the two
				// fixed words; the other values are encoded, and the URL is stored in the shared
				// Utils.LOGIN_API field.
				Utils.LOGIN_API = "http://api.example/projects/depression/register.php?username=" + encodeParam(etusername.getText().toString()) + "&password=" + encodeParam(etpassword.getText().toString()) + "&name=" + encodeParam(etname.getText().toString()) + "&email=" + encodeParam(etemail.getText().toString()) + "&gender=" + gender;
				new HttpAsyncTask().execute(Utils.LOGIN_API);
			}
			break;
			
		default:
			break;
		}
	}

	// Encodes a value for use as a URL query parameter
	private static String encodeParam(String value) {
		try {
			// Every Java platform supports UTF-8, so the encoded value is what comes back.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	public static final boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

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

			// Dismissed first, so the spinner clears whatever the reply holds.
			if (pd.isShowing())
				pd.dismiss();
			try {
				// A null reply or a missing "status" throws into the catch, which puts a readable
				// message in Result so the else branch can show it.
				Result = result.getString("status");
			} catch (Exception e) {
				e.printStackTrace();
				Result = "something went wrong. please try again.";
			}
			// Any status other than "Success" is shown to the user as the server's own text.
			if (Result.equals("Success")) {
				// LoginActivity is started without finishing this screen.
				RegisterActivity.this.startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
			} else {
				Utils.displayAlert(mContext, Result);
			}
		}
	}
}
