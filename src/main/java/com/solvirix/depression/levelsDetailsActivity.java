/*
 * Shows the numbered steps of one level, chosen by the "LEVEL_NUMBER" extra (default 1), as
 * ViewPager pages with an underline indicator. Offline, the steps are read from the local
 * database. Online, a background task fetches them, replaces that level's stored rows, and builds
 * the same adapter. Both paths fill the step-number and description lists in matching order. They
 * pass those lists, the user id and completed-level count from the preferences file, and the
 * "username" extra to ViewPagerAdapter. Five bottom images lead to other screens and finish this
 * one.
 */
package com.solvirix.depression;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.solvirix.depression.utils.DBHelper;
import com.solvirix.depression.utils.TransparentProgressDialog;
import com.solvirix.depression.utils.Utils;
import com.solvirix.depression.utils.ViewPagerAdapter;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class levelsDetailsActivity extends Activity implements View.OnClickListener {
	SharedPreferences mSharedPreferences;
	/**
	 * Static; set to this activity in onCreate and used as the context for toasts from the task.
	 */
	public static Context mcontext;
	private DBHelper mydb;
	private TransparentProgressDialog pd;
	String Result;
	// Declare Variables
	ViewPager viewPager;
	/**
	 * Cursor over the stored steps of the current level; it is opened and closed within onCreate.
	 */
	Cursor rs = null;
	PagerAdapter adapter;
	ImageView img_about, img_depression, img_gallery, img_achievements,
			img_levels;
	public static int Position;
	ImageView img_Slide;

	public UnderlinePageIndicator mIndicator;

	String[] country, population, rank;
	ArrayList<String> StepNumberArray = new ArrayList<String>();
	/**
	 * Static, so it is shared across instances; each fill path replaces it with a new list before
	 * adding rows.
	 */
	static ArrayList<String> DescriptionArray = new ArrayList<String>();
	int[] flag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager_main);
		pd = new TransparentProgressDialog(this, R.drawable.spinner);
		mcontext = this;
		mydb = new DBHelper(this);
		viewPager = (ViewPager) findViewById(R.id.pager);
		mIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		mSharedPreferences = getSharedPreferences("pref_File", MODE_PRIVATE);

		// Locate the navigation ImageViews in viewpager_main.xml
		img_about = (ImageView) findViewById(R.id.viewpager_imgaboutapp);
		img_depression = (ImageView) findViewById(R.id.viewpager_imgaboutdepression);
		img_gallery = (ImageView) findViewById(R.id.viewpager_imggallery);
		img_achievements = (ImageView) findViewById(R.id.viewpager_imgachievements);
		img_levels = (ImageView) findViewById(R.id.viewpager_imglevels);

		img_about.setOnClickListener(this);
		img_depression.setOnClickListener(this);
		img_gallery.setOnClickListener(this);
		img_achievements.setOnClickListener(this);
		img_levels.setOnClickListener(this);

		img_Slide = (ImageView) findViewById(R.id.imgslide);
		// Queried on both paths, but read only when offline.
		rs = mydb.getLevelsStepsData(getIntent().getIntExtra("LEVEL_NUMBER", 1));

		// Offline: show the steps cached in the database
		if (!Utils.isConnected(mcontext)) {
			// Offline with no stored rows, no adapter is set and the pager stays empty.
			if (rs.getCount() != 0) {
				DescriptionArray = new ArrayList<String>();
				StepNumberArray = new ArrayList<String>();
				rs.moveToFirst();
				// Walks the cursor once and reads both columns per row, so index k of each list
				// refers to the same step.
				for (int k = 0; k < rs.getCount(); k++) {
					String stepdecription = rs.getString(rs.getColumnIndex("Level_steptext"));
					String stepnumber = rs.getString(rs.getColumnIndex("Level_stepnumber"));
					DescriptionArray.add(stepdecription);
					StepNumberArray.add(stepnumber);
					rs.moveToNext();
				}

				// Missing preference keys default to 0, and a missing "username" extra gives null.
				adapter = new ViewPagerAdapter(this, DescriptionArray, StepNumberArray,	mSharedPreferences.getInt("userid", 0), getIntent().getIntExtra("LEVEL_NUMBER", 1), getIntent().getStringExtra("username"),mSharedPreferences.getInt("level_completed_number", 0));
				viewPager.setAdapter(adapter);
				mIndicator.setFades(false);
				mIndicator.setViewPager(viewPager);
			}
		} else {
			// The level number is appended to the steps endpoint, so level 3 requests API_STEPS
			// followed by "3".
			new HttpAsyncTask().execute(Utils.API_STEPS + getIntent().getIntExtra("LEVEL_NUMBER", 1));
		}
		// Closed on both paths; the online task works from the JSON reply, not from rs.
		rs.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each navigation case sets its own image to the hover drawable and the other four to
		// normal, then opens its target and finishes this activity.
		case R.id.viewpager_imgaboutapp:
			img_about.setImageResource(R.drawable.about_apphover);
			img_depression.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_button);
			startActivity(new Intent(levelsDetailsActivity.this,HomeActivity.class));

			finish();
			break;

		case R.id.viewpager_imgaboutdepression:
			img_about.setImageResource(R.drawable.about_app);
			img_depression.setImageResource(R.drawable.about_depressionhover);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_button);
			startActivity(new Intent(levelsDetailsActivity.this,AboutDepressionActivity.class));

			finish();
			break;

		case R.id.viewpager_imggallery:
			img_about.setImageResource(R.drawable.about_app);
			img_depression.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_buttonhover);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_button);
			startActivity(new Intent(levelsDetailsActivity.this,AvatarActivity.class));
			finish();
			break;

		case R.id.viewpager_imgachievements:
			img_about.setImageResource(R.drawable.about_app);
			img_depression.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements
					.setImageResource(R.drawable.achievements_buttonhover);
			img_levels.setImageResource(R.drawable.levels_button);
			startActivity(new Intent(levelsDetailsActivity.this, AchievementsActivity.class));
			finish();
			break;

		case R.id.viewpager_imglevels:
			img_about.setImageResource(R.drawable.about_app);
			img_depression.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_buttonhover);
			startActivity(new Intent(levelsDetailsActivity.this, LevelsActivity.class));
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Fetches the current level's steps while the spinner is showing; the request runs off the UI
	 * thread and the reply is handled on it.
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
			if (pd.isShowing())
				pd.dismiss();
			try {
				// Code 0 means the steps are present; any other code, or a reply that fails to
				// parse, shows the same toast and leaves the pager unchanged.
				if(result.getInt("code") == 0) {
					DescriptionArray = new ArrayList<String>();
					StepNumberArray = new ArrayList<String>();
					// The level's stored steps are deleted before the new ones are inserted, so
					// the database ends up holding only this reply's steps, even when there are
					// fewer than before.
					mydb.deletelevelstep(getIntent().getIntExtra("LEVEL_NUMBER", 1)); 
					Result = result.getString("status");
					JSONArray description = result.getJSONArray("step_description");
					JSONArray stepnumber = result.getJSONArray("step_no");
					// The loop is driven by the description array, and each step goes into both
					// lists and the database; an element that fails to read is logged and the loop
					// continues.
					for (int k = 0; k < description.length(); k++) {
						try {
							DescriptionArray.add(description.getString(k));
							StepNumberArray.add(stepnumber.getString(k));
							mydb.insertLevelStep(stepnumber.getString(k), description.getString(k), getIntent().getIntExtra("LEVEL_NUMBER", 1)); 
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					// Built exactly as on the offline path, so both sources give the pager the
					// same shape of data.
					adapter = new ViewPagerAdapter(levelsDetailsActivity.this, DescriptionArray, StepNumberArray,	mSharedPreferences.getInt("userid", 0), getIntent().getIntExtra("LEVEL_NUMBER", 1), getIntent().getStringExtra("username"),mSharedPreferences.getInt("level_completed_number", 0));
					viewPager.setAdapter(adapter);
					mIndicator.setFades(false);
					mIndicator.setViewPager(viewPager);
				} else {
					Toast.makeText(mcontext, "something went wrong. please try again.", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mcontext, "something went wrong. please try again.", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
