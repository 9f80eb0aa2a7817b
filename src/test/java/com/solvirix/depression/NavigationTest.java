/*
 * Robolectric tests of the app's screen-to-screen navigation: the five-tab bar on each main
 * screen, the exit dialog on back, the gallery tab and the side menu of depression types.
 * checkTabs builds a fresh activity for every tab, clicks it, compares each tab's image with the
 * drawable resource it was loaded from, then checks which activity was started and whether the
 * screen finished. The menu helpers chain together: openMenu clicks the sidebar and follows to
 * MenuActivity, and choose taps a row and follows back to a new AboutDepressionActivity. setUp
 * resets shared static state before every test.
 */
package com.solvirix.depression;

import static com.solvirix.depression.Host.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirix.depression.inapp.StartUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	/**
	 * Index i means the same tab in TABS, NORMAL, HOVER and the targets array in checkTabs, so the
	 * order must be kept in step. Ids are built as prefix plus name, e.g. "dep_" + "imggallery"
	 * gives "dep_imggallery".
	 */
	private static final String[] TABS = { "imgaboutapp", "imgaboutdepression", "imggallery", "imgachievements", "imglevels" };
	private static final int[] NORMAL = { R.drawable.about_app, R.drawable.about_depressionbutton,
			R.drawable.avatar_button, R.drawable.achievements_button, R.drawable.levels_button };
	private static final int[] HOVER = { R.drawable.about_apphover, R.drawable.about_depressionhover,
			R.drawable.avatar_buttonhover, R.drawable.achievements_buttonhover, R.drawable.levels_buttonhover };

	@Before
	public void setUp() {
		// istypes is static, so a value left by one test would otherwise still be set in the next.
		MenuFragment.istypes = false;
		Host.offline();
	}

	private static int image(Activity screen, String id) {
		// Prefixed ids are looked up by name at run time; an id that is not found gives 0, and the
		// lookup then fails with an exception rather than returning a wrong value.
		int viewId = screen.getResources().getIdentifier(id, "id", screen.getPackageName());
		// getCreatedFromResId gives the resource the drawable was loaded from, so tabs are
		// compared by resource id, not by pixels.
		return shadowOf(((ImageView) screen.findViewById(viewId)).getDrawable()).getCreatedFromResId();
	}

	/** Clicks each tab of a fresh `screen`: own is the index of its own tab, or -1. */
	private static void checkTabs(Class<? extends Activity> screen, String prefix, int own, Class<?> levels) {
		Class<?>[] targets = { HomeActivity.class, AboutDepressionActivity.class, AvatarActivity.class, AchievementsActivity.class, levels };
		for (int tab = 0; tab < TABS.length; tab++) {
			// A fresh activity for each tab, because a tab that leaves also finishes the screen it
			// was clicked on.
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			activity.findViewById(activity.getResources().getIdentifier(prefix + TABS[tab], "id", activity.getPackageName())).performClick();
			for (int other = 0; other < TABS.length; other++) {
				// Exactly the clicked tab must show its hover image. For tab 2 on the home screen,
				// imggallery must be avatar_buttonhover and the other four their NORMAL drawables.
				assertEquals(screen + " " + TABS[tab], other == tab ? HOVER[other] : NORMAL[other], image(activity, prefix + TABS[other]));
			}
			// Null means the click started nothing.
			Intent next = shadowOf(activity).getNextStartedActivity();
			// The screen's own tab starts nothing and keeps it open. With own at -1, every tab
			// must leave the screen.
			if (tab == own) {
				assertNull(next);
				assertFalse(activity.isFinishing());
			} else {
				assertEquals(targets[tab].getName(), next.getComponent().getClassName());
				assertTrue(activity.isFinishing());
			}
		}
	}

	@Test
	public void eachTabHighlightsItselfAndOpensItsScreen() {
		checkTabs(HomeActivity.class, "", 0, StartUpActivity.class);
		checkTabs(AboutDepressionActivity.class, "dep_", 1, StartUpActivity.class);
		checkTabs(AchievementsActivity.class, "achievement_", 3, StartUpActivity.class);
		checkTabs(LevelsActivity.class, "levels_", 4, StartUpActivity.class);
		// From these two screens the levels tab leads to LevelsActivity, not StartUpActivity, and
		// no tab belongs to the screen itself.
		checkTabs(CongratulationsActivity.class, "congratulations_", -1, LevelsActivity.class);
		checkTabs(levelsDetailsActivity.class, "viewpager_", -1, LevelsActivity.class);
	}

	@Test
	public void backAsksBeforeExiting() {
		Class<?>[] screens = { HomeActivity.class, AboutDepressionActivity.class, AchievementsActivity.class,
				LevelsActivity.class, CongratulationsActivity.class };
		for (Class<?> screen : screens) {
			Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			// "No" is answered first, so the screen can be shown to stay open. After "yes" it is
			// finishing and could not be asked again.
			answerExit(activity, DialogInterface.BUTTON_NEGATIVE);
			assertFalse(activity.isFinishing());
			answerExit(activity, DialogInterface.BUTTON_POSITIVE);
			assertTrue(activity.isFinishing());
		}
	}

	private static void answerExit(Activity activity, int button) {
		// Only the key-down event is sent. The platform's default back handling runs on key-up, so
		// this passes only if the screen reacts to key-down itself.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title is trimmed, so spaces around "Exit!" are tolerated.
		assertEquals("Exit!", shadowOf(dialog).getTitle().toString().trim());
		dialog.getButton(button).performClick();
		// Runs whatever the button click posted to the main looper before the caller checks
		// isFinishing.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void galleryTabOpensTheAvatarScreen() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.imggallery).performClick();
		AvatarActivity avatar = follow(home, AvatarActivity.class);
		// Passes only if the started avatar screen was built through to a content view.
		assertNotNull(avatar.findViewById(android.R.id.content));
	}

	private static MenuActivity openMenu(AboutDepressionActivity about) {
		about.findViewById(R.id.img_sidebar).performClick();
		return follow(about, MenuActivity.class);
	}

	/** Opens the menu from a new about-depression screen and taps entry `position`. */
	private static AboutDepressionActivity chooseType(int position) {
		return choose(openMenu(Robolectric.buildActivity(AboutDepressionActivity.class).setup().get()), position);
	}

	private static AboutDepressionActivity choose(MenuActivity menu, int position) {
		ListView list = (ListView) menu.findViewById(R.id.Lv_typesofdepression);
		// The menu must hold exactly 11 entries; the tests use positions 0 to 10.
		assertEquals(11, list.getAdapter().getCount());
		View row = list.getAdapter().getView(position, null, list);
		// getView with no view to reuse builds a fresh row. performItemClick then calls the list's
		// item listener with that row, the position, and the position again as id.
		list.performItemClick(row, position, position);
		assertTrue(menu.isFinishing());
		return follow(menu, AboutDepressionActivity.class);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void menuSlidesTheScreenAsideAndOpensAType() {
		AboutDepressionActivity about = Robolectric.buildActivity(AboutDepressionActivity.class).setup().get();
		MenuActivity menu = openMenu(about);
		ImageView cover = (ImageView) menu.findViewById(com.telveto.android.slideout.R.id.slidedout_cover);
		View screen = about.findViewById(R.id.id_aboutdepression);
		// The cover must be a picture of the about screen's root view at that view's own size.
		assertEquals(screen.getWidth(), cover.getDrawable().getIntrinsicWidth());
		assertEquals(screen.getHeight(), cover.getDrawable().getIntrinsicHeight());
		// Converts 40 dp to pixels. Only that strip of the picture may stay on screen: at density
		// 1.0 and 320 px width, the expected offset is 320 − 40 = 280. The 0.5 tolerance covers
		// the int cast of a float.
		float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, menu.getResources().getDisplayMetrics());
		assertEquals(menu.getResources().getDisplayMetrics().widthPixels - (int) width, cover.getTranslationX(), 0.5f);
		ListView list = (ListView) menu.findViewById(R.id.Lv_typesofdepression);
		View row = list.getAdapter().getView(2, null, list);
		assertEquals(menu.getColor(R.color.color_two), ((ColorDrawable) row.findViewById(R.id.typesofdepression).getBackground()).getColor());
		// The expected text includes its trailing space, so it must match exactly.
		assertEquals("Psychotic Depression ", ((TextView) row.findViewById(R.id.txttypesofdepressions)).getText().toString());

		AboutDepressionActivity types = choose(menu, 3);
		assertEquals("Dysthymia ", text(types, R.id.txtaboutdepression));
		assertTrue(text(types, R.id.txtdescription_types).startsWith("A less severe depressed mood."));
		// Types mode shows the home icon. It hides the bottom bar and scroll view with INVISIBLE,
		// so they still take up layout space.
		assertEquals(View.VISIBLE, types.findViewById(R.id.imghome).getVisibility());
		assertEquals(View.INVISIBLE, types.findViewById(R.id.bottom_aboutdepression).getVisibility());
		assertEquals(View.INVISIBLE, types.findViewById(R.id.Sv_aboutdepression).getVisibility());

		types.findViewById(R.id.imghome).performClick();
		// Home from types mode opens a plain about screen, where the home icon is GONE and the
		// scroll view is shown again.
		AboutDepressionActivity plain = follow(types, AboutDepressionActivity.class);
		assertEquals(View.GONE, plain.findViewById(R.id.imghome).getVisibility());
		assertEquals(View.VISIBLE, plain.findViewById(R.id.Sv_aboutdepression).getVisibility());
	}

	@Test
	public void typesModeShowsTheEntrysDescriptionIfItHasOne() {
		// Position 10 is the last of the 11 entries.
		AboutDepressionActivity types = chooseType(10);
		assertEquals("Seasonal affective disorder (SAD)", text(types, R.id.txtaboutdepression));
		assertTrue(text(types, R.id.txtdescription_types).startsWith("Depression is more common in the winter months"));

		types = chooseType(0);
		// Entry 0 is the heading, with an empty description. It still opens types mode, since the
		// home icon is visible.
		assertEquals("TYPES OF DEPRESSION", text(types, R.id.txtaboutdepression));
		assertEquals("", text(types, R.id.txtdescription_types));
		assertEquals(View.VISIBLE, types.findViewById(R.id.imghome).getVisibility());
	}
}
