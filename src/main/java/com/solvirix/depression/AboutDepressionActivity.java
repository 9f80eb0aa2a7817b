/*
 * Shows the depression information screen and acts as one tab in a bar of five icons that switches
 * between the app's main screens. onCreate inflates the layout and calls IntializeUI, which builds
 * the exit dialog and binds every clickable view to the single onClick switch. When the static
 * MenuFragment.istypes flag is set, IntializeUI also swaps the general content for one type's
 * description, chosen by MenuFragment.Position. Tab taps highlight the chosen icon, start the
 * target screen and finish this one, while the back key asks before finishing.
 */
package com.solvirix.depression;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telveto.android.slideout.SlideoutActivity;
import com.solvirix.depression.inapp.StartUpActivity;

public class AboutDepressionActivity extends Activity implements
		View.OnClickListener {

	/**
	 * The five tab icons plus the sidebar and home buttons are looked up in IntializeUI. onClick
	 * reads the clickable ones, so IntializeUI must run before any click arrives.
	 */
	ImageView img_about, img_depression, img_achievements, img_levels,
			img_gallery, img_Slide, img_sidebar, img_Home;

	TextView txtheading, txttypesdescription;
	FrameLayout fl_parent;
	LinearLayout ll_top, ll_bottom;
	ScrollView Sv;
	/**
	 * Built once in IntializeUI and shown on each back press. A builder is kept rather than a
	 * dialog, so each show() creates a fresh dialog from the same settings.
	 */
	AlertDialog.Builder ExitAlertDialog;
	/**
	 * A left-to-right entry animation, played on the root frame only when a single depression type
	 * is shown.
	 */
	Animation anim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_about_depression);
		IntializeUI();
	}

	/**
	 * Sets every field that onClick and onKeyDown use, so it has to finish before the screen takes
	 * any input.
	 */
	@SuppressLint("ResourceAsColor")
	private void IntializeUI() {

		ExitAlertDialog = new AlertDialog.Builder(AboutDepressionActivity.this);

		ExitAlertDialog.setTitle("               Exit!");

		ExitAlertDialog.setMessage("Do you want to Exit from Application");

		// YES calls finish() on this activity alone. Any other activities on the back stack are
		// left as they are.
		ExitAlertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						AboutDepressionActivity.this.finish();

					}
				});

		// NO only cancels the dialog and leaves the screen as it was.
		ExitAlertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();
					}
				});
		img_about = (ImageView) findViewById(R.id.dep_imgaboutapp);
		img_depression = (ImageView) findViewById(R.id.dep_imgaboutdepression);
		img_gallery = (ImageView) findViewById(R.id.dep_imggallery);
		img_achievements = (ImageView) findViewById(R.id.dep_imgachievements);
		img_levels = (ImageView) findViewById(R.id.dep_imglevels);
		img_Home = (ImageView) findViewById(R.id.imghome);

		img_about.setOnClickListener(this);
		img_depression.setOnClickListener(this);
		img_gallery.setOnClickListener(this);
		img_achievements.setOnClickListener(this);
		img_levels.setOnClickListener(this);
		img_Home.setOnClickListener(this);

		img_Slide = (ImageView) findViewById(R.id.imgslide);

		img_sidebar = (ImageView) findViewById(R.id.img_sidebar);
		// The sidebar button goes through the same onClick switch, where its case opens the
		// slide-out menu.
		img_sidebar.setOnClickListener(this);

		ll_top = (LinearLayout) findViewById(R.id.top_aboutdepression);
		ll_bottom = (LinearLayout) findViewById(R.id.bottom_aboutdepression);
		fl_parent = (FrameLayout) findViewById(R.id.id_aboutdepression);

		txtheading = (TextView) findViewById(R.id.txtaboutdepression);
		txttypesdescription = (TextView) findViewById(R.id.txtdescription_types);
		Sv = (ScrollView) findViewById(R.id.Sv_aboutdepression);

		// Loaded here even though only the types branch below plays it.
		anim = AnimationUtils.loadAnimation(this, R.anim.left_to_right);

		// Types mode depends only on static MenuFragment fields read at creation time. With
		// istypes false, none of the changes below run and the layout is shown as inflated. The
		// flag is not cleared here, so it stays set for later launches until something resets it,
		// as the home button does.
		if (MenuFragment.istypes) {

			fl_parent.startAnimation(anim);
			img_Home.setVisibility(View.VISIBLE);
			ll_top.setBackgroundResource(R.color.color_heading);
			// INVISIBLE rather than GONE, so the bottom bar still takes up its space in the
			// layout.
			ll_bottom.setVisibility(View.INVISIBLE);
			fl_parent.setBackgroundResource(R.drawable.inner_screen);
			// The general scrolling content is hidden, and the single-type text view is shown in
			// its place.
			Sv.setVisibility(View.INVISIBLE);
			txttypesdescription.setVisibility(View.VISIBLE);
			txtheading.setText(MenuFragment.text_type_of_depression);
			// setTextSize(float) takes scaled pixels, so the heading becomes 15sp.
			txtheading.setTextSize(15);

			// Position picks one of ten fixed descriptions, numbered 1 through 10. For example,
			// Position 4 shows the short depression-and-anxiety text. Any other value matches no
			// case and leaves the description view with whatever text the layout gave it.
			switch (MenuFragment.Position) {
			case 1:
				txttypesdescription
						.setText("This depressed mood lasts for at least "
								+ "two weeks, other names this may be "
								+ "referred to as clinical depression or "
								+ "unipolar depression or non-melancholic"
								+ 
								" depression.  This type of depression usually occurs "
								+ "in response to a specific or series of stressful"
								+ 
								" events and usually lifts when the stressful event "
								+ "is resolved or removed.");
				break;
			case 2:
				txttypesdescription
						.setText("This is also a depressed mood which includes "
								+ "symptoms of psychosis.  Psychosis involves seeing"
								+ 
								" or hearing things that are not there "
								+ "(hallucinations), feeling "
								+ "everyone is against you (paranoia) and having delusions.");
				break;
			case 3:
				txttypesdescription
						.setText("A less severe depressed mood.  Many people just "
								+ "walk around seeming depressed, simply sad, blue "
								+ "or melancholic.  They may have been this way all of "
								+ "their lives and not even aware of but just live "
								+ "with daily.  People that feel this way go through "
								+ "life feeling unimportant, dissatisfied, frightened "
								+ "and simply don't enjoy their lives.");
				break;
			case 4:
				txttypesdescription
						.setText("A combination of symptoms that involve "
								+ "depression and anxiety.");
				break;
			case 5:
				txttypesdescription
						.setText("Involves periods of feeling low (depressed) "
								+ "and high (manic).  The mood changes can be quite "
								+ "rapid.  People who suffer from this have an "
								+ "extremely high rate of suicide. Anther name would "
								+ "be Manic depression.");
				break;
			case 6:
				txttypesdescription
						.setText("This is a variation of depression that is slightly "
								+ "different from major depression.  The person is sometimes "
								+ "able to experience happiness and moments of elation.");
				break;
			case 7:
				txttypesdescription
						.setText("This is a more severe depression than Major depression and "
								+ "is primarily caused by biological factors.  It is an uncommon "
								+ "type of depression, affecting only around 1-2% of the population.  "
								+ "It can occur on its own or as part of bipolar disorder.");
				break;
			case 8:
				txttypesdescription
						.setText("This is when a person has mild and alternating mood swings of "
								+ "elation and depression, occurring over a long time period.  These "
								+ "mood swings are mild and the elation is often enjoyable, "
								+ "frequently people with this disorder do not seek medical help.");
				break;
			case 9:
				txttypesdescription
						.setText("Around one in eight new mothers experience depression following "
								+ "the birth of a child and this is known as postnatal depression.  "
								+ "Usually, the depression begins during the first year of "
								+ "parenthood and ranges from mild to severe.");
				break;
			case 10:
				txttypesdescription
						.setText("Depression is more common in the winter months and in the Northern "
								+ "Hemisphere, which suggests to some researchers that brain "
								+ "chemistry is affected by sunlight exposure.  Researchers advise "
								+ "that brain chemistry is affected by sunlight exposure.  When "
								+ "natural light hits the back of the eye (retina), it stimulates "
								+ "the brain to make chemicals that lift a person's mood.f "
								+ "Depression:");
				break;
			}
		}

	}

	/**
	 * Each tab case sets the tapped icon to its hover image and the other four to their normal
	 * images. It then starts the destination and finishes this activity. The about-depression case
	 * only updates the icons, because this screen is already that tab.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.dep_imgaboutapp:
			img_about.setImageResource(R.drawable.about_apphover);
			img_depression
					.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_button);
			startActivity(new Intent(AboutDepressionActivity.this,
					HomeActivity.class));
			finish();
			break;

		case R.id.dep_imgaboutdepression:
			img_about.setImageResource(R.drawable.about_app);
			img_depression
					.setImageResource(R.drawable.about_depressionhover);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_button);
			break;

		case R.id.dep_imggallery:
			img_about.setImageResource(R.drawable.about_app);
			img_depression
					.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_buttonhover);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_button);
			startActivity(new Intent(AboutDepressionActivity.this,
					AvatarActivity.class));
			finish();

			break;

		case R.id.dep_imgachievements:
			img_about.setImageResource(R.drawable.about_app);
			img_depression
					.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements
					.setImageResource(R.drawable.achievements_buttonhover);
			img_levels.setImageResource(R.drawable.levels_button);

			startActivity(new Intent(AboutDepressionActivity.this,
					AchievementsActivity.class));
			finish();

			break;

		// On this screen the levels tab opens StartUpActivity from the inapp package.
		case R.id.dep_imglevels:
			img_about.setImageResource(R.drawable.about_app);
			img_depression
					.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_buttonhover);

			startActivity(new Intent(AboutDepressionActivity.this,
					StartUpActivity.class));
			finish();
			break;

		case R.id.img_sidebar:
			// Converts 40 dip to pixels for the current screen density. At density 2.0 this gives
			// 80. At 1.33 it gives 53.2, and the int cast truncates that to 53.
			int width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
							.getDisplayMetrics());

			// Gives the slide-out helper this screen's root frame id and the pixel width before
			// the menu activity is started.
			SlideoutActivity.prepare(AboutDepressionActivity.this,
					R.id.id_aboutdepression, width);
			startActivity(new Intent(AboutDepressionActivity.this,
					MenuActivity.class));
			// Turns off the default activity transition for this launch. Unlike the tab cases,
			// this activity is not finished, so it stays beneath the menu.
			overridePendingTransition(0, 0);
			break;

		case R.id.imghome:
			// Cleared before relaunching so the new instance shows the plain view. This instance
			// is finished, as the tabs finish theirs.
			MenuFragment.istypes = false;
			startActivity(new Intent(AboutDepressionActivity.this,
					AboutDepressionActivity.class));
			finish();
			break;

		default:
			break;

		}

	}

	/**
	 * Returning true consumes the back key, so the default finish does not happen and the exit
	 * dialog decides instead. All other keys fall through to the normal handling.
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
