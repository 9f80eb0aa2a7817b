/*
 * Shows a congratulations layout for the level number it is launched with. From there the user can
 * continue to that level's details or jump to another tab. initializeUI binds the five tab icons
 * and the Next area to one onClick switch, reads the level number from the launching intent, and
 * builds the exit dialog that the back key shows. Next forwards the same level number plus the
 * static LoginActivity.Username to levelsDetailsActivity and keeps this screen open, while each
 * tab tap finishes it.
 */
package com.solvirix.depression;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CongratulationsActivity extends Activity implements View.OnClickListener {

	ImageView img_about, img_depression, img_achievements, img_levels,
			img_gallery, img_Slide;

	/**
	 * Starts at 1 and is replaced in initializeUI from the LEVEL_NUMBER extra, which also falls
	 * back to 1 when absent.
	 */
	int levelNumber = 1;
	LinearLayout ll_next;


	AlertDialog.Builder ExitAlertDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_congratulations);
		initializeUI();
	}

	/**
	 * Must run before any click or back press, because onClick and onKeyDown use the fields it
	 * sets.
	 */
	private void initializeUI() {

		img_about = (ImageView) findViewById(R.id.congratulations_imgaboutapp);
		img_depression = (ImageView) findViewById(R.id.congratulations_imgaboutdepression);
		img_gallery = (ImageView) findViewById(R.id.congratulations_imggallery);
		img_achievements = (ImageView) findViewById(R.id.congratulations_imgachievements);
		img_levels = (ImageView) findViewById(R.id.congratulations_imglevels);
		
		img_about.setOnClickListener(this);
		img_depression.setOnClickListener(this);
		img_gallery.setOnClickListener(this);
		img_achievements.setOnClickListener(this);
		img_levels.setOnClickListener(this);

		img_Slide = (ImageView) findViewById(R.id.imgslide);
		// An intent without LEVEL_NUMBER gives 1, so Next then opens levelsDetailsActivity with
		// level 1.
		levelNumber = getIntent().getIntExtra("LEVEL_NUMBER", 1);
		ll_next = (LinearLayout) findViewById(R.id.ll_Next);
		ll_next.setOnClickListener(this);
		
		ExitAlertDialog = new AlertDialog.Builder(
				CongratulationsActivity.this);

		ExitAlertDialog.setTitle("Exit!");

		ExitAlertDialog.setMessage("Do you want to Exit from Application");

		// YES calls finish() on this activity alone.
		ExitAlertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						CongratulationsActivity.this.finish();

					}
				});

		// NO only cancels the dialog.
		ExitAlertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();
					}
				});
	}


	/**
	 * Tab cases highlight the tapped icon, reset the other four, start the destination and finish
	 * this screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Next passes the level on under the same LEVEL_NUMBER key, with the username taken from
		// the static LoginActivity field. Unlike the tabs, it does not finish, so this screen
		// stays under the details screen.
		case R.id.ll_Next:
			Intent mIntent = new Intent(CongratulationsActivity.this,
					levelsDetailsActivity.class);
			mIntent.putExtra("LEVEL_NUMBER", levelNumber);
			mIntent.putExtra("username", LoginActivity.Username);
			startActivity(mIntent);
			break;

		case R.id.congratulations_imgaboutapp:
			img_about.setImageResource(R.drawable.about_apphover);
			img_depression
					.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_button);

			startActivity(new Intent(CongratulationsActivity.this,
					HomeActivity.class));
			finish();
			break;

		case R.id.congratulations_imgaboutdepression:
			img_about.setImageResource(R.drawable.about_app);
			img_depression
					.setImageResource(R.drawable.about_depressionhover);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_button);

			startActivity(new Intent(CongratulationsActivity.this,
					AboutDepressionActivity.class));
			finish();
			break;

		case R.id.congratulations_imggallery:
			img_about.setImageResource(R.drawable.about_app);
			img_depression
					.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_buttonhover);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_button);

			startActivity(new Intent(CongratulationsActivity.this,
					AvatarActivity.class));
			finish();
			break;

		case R.id.congratulations_imgachievements:
			img_about.setImageResource(R.drawable.about_app);
			img_depression
					.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements
					.setImageResource(R.drawable.achievements_buttonhover);
			img_levels.setImageResource(R.drawable.levels_button);

			startActivity(new Intent(CongratulationsActivity.this,
					AchievementsActivity.class));
		finish();

			break;

		// This screen's levels tab opens LevelsActivity, while the about-depression and
		// achievements screens open StartUpActivity for the same tab.
		case R.id.congratulations_imglevels:
			img_about.setImageResource(R.drawable.about_app);
			img_depression
					.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_buttonhover);

			startActivity(new Intent(CongratulationsActivity.this,
					LevelsActivity.class));

			finish();

			break;

		

		default:
			break;

		}

	}


	/**
	 * Consumes the back key so the exit dialog decides, and passes every other key to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ExitAlertDialog.show();	
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
