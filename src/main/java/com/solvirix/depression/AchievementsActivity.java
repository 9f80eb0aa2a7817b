/*
 * Shows the user's name and the highest completed level, and acts as one tab in the bar of five
 * icons. On creation, Intialize binds the views and opens the shared preferences. When a
 * connection is available, it starts AchievedAsyncTask to fetch the level for the stored userid.
 * The task shows a spinner, downloads on a background thread and, on a success code, caches the
 * level number and name in preferences and displays them. Without a connection the cached pair is
 * shown instead, so the offline text is only as fresh as the last successful fetch.
 */
package com.solvirix.depression;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvirix.depression.inapp.StartUpActivity;
import com.solvirix.depression.utils.Commons;
import com.solvirix.depression.utils.TransparentProgressDialog;
import com.solvirix.depression.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AchievementsActivity extends Activity implements View.OnClickListener {

	ImageView img_about, img_depression, img_achievements, img_levels,
			img_gallery, img_Slide;

	/**
	 * Opened in Intialize. The editor is kept so onPostExecute can write the fetched level into
	 * the same cache that the offline branch reads.
	 */
	SharedPreferences mSharedPreferences;
	SharedPreferences.Editor mEditor;

	TextView txtusername, txtlevel;

	/**
	 * Shown in onPreExecute and dismissed in onPostExecute, so it covers the whole fetch.
	 */
	private TransparentProgressDialog pd;

	AlertDialog.Builder ExitAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_achievements);
		Intialize();
	}

	private void Intialize() {

		img_about = (ImageView) findViewById(R.id.achievement_imgaboutapp);
		img_depression = (ImageView) findViewById(R.id.achievement_imgaboutdepression);
		img_gallery = (ImageView) findViewById(R.id.achievement_imggallery);
		img_achievements = (ImageView) findViewById(R.id.achievement_imgachievements);
		img_levels = (ImageView) findViewById(R.id.achievement_imglevels);

		pd = new TransparentProgressDialog(AchievementsActivity.this,
				R.drawable.spinner);

		// The file name and keys read here must match the ones the rest of the app writes, such as
		// userid.
		mSharedPreferences = getSharedPreferences("pref_File", MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();

		img_about.setOnClickListener(this);
		img_depression.setOnClickListener(this);
		img_gallery.setOnClickListener(this);
		img_achievements.setOnClickListener(this);
		img_levels.setOnClickListener(this);
		img_Slide = (ImageView) findViewById(R.id.imgslide);

		txtusername = (TextView) findViewById(R.id.achievmentstxtusername);
		// Filled from the static LoginActivity.Username field, not from preferences. It shows
		// whatever that field holds when this screen is created.
		txtusername.setText(LoginActivity.Username);

		txtlevel = (TextView) findViewById(R.id.txtlevelcompleted);

		ExitAlertDialog = new AlertDialog.Builder(AchievementsActivity.this);

		ExitAlertDialog.setTitle("Exit!");

		ExitAlertDialog.setMessage("Do you want to Exit from Application");

		ExitAlertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						AchievementsActivity.this.finish();

					}
				});

		ExitAlertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();
					}
				});

		// The try covers both branches. An exception while starting the task or reading
		// preferences ends in the generic toast rather than a crash.
		try {
			if (Commons.isConnected(AchievementsActivity.this)) {
				// The request URL is API_ACHIEVEMENT with the userid appended. A saved userid of
				// 42 gives the base plus 42, and a missing userid gives the base plus 0.
				new AchievedAsyncTask().execute(Utils.API_ACHIEVEMENT
						+ mSharedPreferences.getInt("userid", 0));
			} else {
				// Offline, a non-empty cached level name means a fetch once succeeded. A cached
				// number of 0 then reads as nothing completed. Otherwise, for example number 3
				// with name CALM, the text becomes Level 3 - CALM.
				if (!mSharedPreferences.getString("level_completed_text", "").equalsIgnoreCase("")) {
					if (mSharedPreferences.getInt("level_completed_number", 0) == 0) {
						txtlevel.setText("No Level is completed.");
					} else {
	 					txtlevel.setText("Level " + mSharedPreferences.getInt("level_completed_number", 0) + " - " + mSharedPreferences.getString("level_completed_text", ""));
					}
				} else {
					// With no cache at all, the user is asked to connect and sees the no-level
					// text.
					Toast.makeText(AchievementsActivity.this,"please make sure internet is available", Toast.LENGTH_SHORT).show();
					txtlevel.setText("No Level is completed.");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(AchievementsActivity.this,
					"we are unable to load details. please try again",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Follows the same tab scheme as the other screens: highlight the tapped icon, reset the rest,
	 * start the destination and finish. The achievements case only highlights, because this is
	 * already that screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.achievement_imgaboutapp:
			img_about.setImageResource(R.drawable.about_apphover);
			img_depression
					.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_button);

			startActivity(new Intent(AchievementsActivity.this,
					HomeActivity.class));
			finish();
			break;

		case R.id.achievement_imgaboutdepression:
			img_about.setImageResource(R.drawable.about_app);
			img_depression
					.setImageResource(R.drawable.about_depressionhover);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_button);

			startActivity(new Intent(AchievementsActivity.this,
					AboutDepressionActivity.class));
			finish();
			break;

		case R.id.achievement_imggallery:
			img_about.setImageResource(R.drawable.about_app);
			img_depression
					.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_buttonhover);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_button);

			startActivity(new Intent(AchievementsActivity.this,
					AvatarActivity.class));
			finish();
			break;

		case R.id.achievement_imgachievements:
			img_about.setImageResource(R.drawable.about_app);
			img_depression
					.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements
					.setImageResource(R.drawable.achievements_buttonhover);
			img_levels.setImageResource(R.drawable.levels_button);

			break;

		case R.id.achievement_imglevels:
			img_about.setImageResource(R.drawable.about_app);
			img_depression
					.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_buttonhover);

			startActivity(new Intent(AchievementsActivity.this,
					StartUpActivity.class));
			finish();
			break;

		default:
			break;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consumes the back key and shows the exit dialog instead of finishing at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ExitAlertDialog.show();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/*********************************************************/
	/* AsyncTask for Getting achieved Level */
	/*********************************************************/
	private class AchievedAsyncTask extends AsyncTask<String, Void, String> {
		/**
		 * Runs on the UI thread before the background work starts, so the spinner can be shown
		 * here.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			// Runs off the UI thread. Only the first URL passed to execute is used.
			return Commons.GET(urls[0]);

		}

		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String strResult) {
			try {
				// Dismissed before parsing, so the spinner goes away even when the response is bad
				// and the catch runs.
				if (pd.isShowing()) {
					pd.dismiss();
				}
				
				// A response that is not a JSON object throws JSONException. It is caught below,
				// says so and leaves both the text and the cache unchanged.
				JSONObject jsonObject = new JSONObject(strResult);
				// Only code 0 changes anything. Any other code leaves txtlevel and the cache
				// untouched and shows no message. A missing level_no or level_name key makes
				// getInt or getString throw JSONException into the catch.
				if (jsonObject.getInt("code") == 0) { // success
					int level_number = jsonObject.getInt("level_no");
					// Upper-cased before both caching and display, so the offline text later
					// matches what was shown online.
					String level_name = jsonObject.getString("level_name")
							.toUpperCase();
					mEditor.putInt("level_completed_number", level_number);
					mEditor.putString("level_completed_text", level_name);
					// commit writes synchronously, so the cache is saved before the text changes.
					mEditor.commit();
					txtlevel.setText("Level " + level_number + " - "
							+ level_name);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(AchievementsActivity.this,
						"we are unable to load details. please try again",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

}
