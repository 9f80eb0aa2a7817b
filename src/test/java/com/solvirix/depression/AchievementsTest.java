/*
 * Checks how AchievementsActivity shows the user's highest completed level. Online, it asks the
 * backend for the user set up by Host.newUser, shows the answer as "Level N - NAME" and caches N
 * and NAME in preferences. Offline, it shows the cached pair or a no-level message together with a
 * toast.
 */
package com.solvirix.depression;

import static com.solvirix.depression.Host.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.solvirix.depression.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		Host.startBackend();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pref_File", Context.MODE_PRIVATE);
	}

	private static TextView level(AchievementsActivity screen) {
		return (TextView) screen.findViewById(R.id.txtlevelcompleted);
	}

	/** Opens the screen and waits until its request is answered. */
	private static AchievementsActivity open() throws Exception {
		AchievementsActivity screen = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
		// The progress dialog is taken straight after setup, while the request runs. Its hiding is
		// the sign that the answer has been handled.
		Dialog spinner = ShadowDialog.getLatestDialog();
		await(() -> !spinner.isShowing());
		return screen;
	}

	@Test
	public void showsAndCachesTheHighestCompletedLevel() throws Exception {
		int id = Host.newUser();
		// This marks level 3 complete directly on the backend, so the screen's request finds it.
		Utils.GET(Utils.API_LEVEL_COMPLETED + id + "&levelno=3&username=u&status=complete");
		AchievementsActivity screen = open();
		assertEquals(LoginActivity.Username, ((TextView) screen.findViewById(R.id.achievmentstxtusername)).getText().toString());
		assertEquals("Level 3 - SEEK HELP", level(screen).getText().toString());
		// The cache keys level_completed_number and level_completed_text are what the offline path
		// reads later.
		assertEquals(3, prefs.getInt("level_completed_number", 0));
		assertEquals("SEEK HELP", prefs.getString("level_completed_text", ""));
	}

	@Test
	public void noCompletedLevelOnlineLeavesTextAndCacheAlone() throws Exception {
		Host.newUser();
		AchievementsActivity screen = open();
		// When the user has nothing completed online, the text stays empty and no cache entry is
		// written.
		assertEquals("", level(screen).getText().toString());
		assertEquals("", prefs.getString("level_completed_text", ""));
	}

	@Test
	public void offlineShowsTheCacheOrNone() {
		Host.offline();
		AchievementsActivity screen = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
		assertEquals("No Level is completed.", level(screen).getText().toString());
		// Offline with an empty cache, the screen shows the no-level text and a toast asking for
		// internet.
		assertEquals("please make sure internet is available", ShadowToast.getTextOfLatestToast());

		prefs.edit().putInt("level_completed_number", 8).putString("level_completed_text", "KEEP BUSY").commit();
		screen = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
		assertEquals("Level 8 - KEEP BUSY", level(screen).getText().toString());

		// A cached number of 0 counts as none, even though the text KEEP BUSY is still stored.
		prefs.edit().putInt("level_completed_number", 0).commit();
		screen = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
		assertEquals("No Level is completed.", level(screen).getText().toString());
	}
}
