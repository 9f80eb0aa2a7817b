/*
 * Covers levelsDetailsActivity, which pages through a level's steps and ends on a page of
 * questions. open starts it with a LEVEL_NUMBER extra and waits for the pager's adapter. questions
 * turns to the last page and waits for its list. tickAll taps every row and waits for the toast
 * that answers the completion request. The tests also check that DBHelper caches steps and
 * questions, and what completion leads to.
 */
package com.solvirix.depression;

import static com.solvirix.depression.Host.await;
import static com.solvirix.depression.Host.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvirix.depression.inapp.StartUpActivity;
import com.solvirix.depression.utils.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelDetailsTest {

	@Before
	public void setUp() throws Exception {
		Host.startBackend();
	}

	private static ViewPager pager(levelsDetailsActivity details) {
		return (ViewPager) details.findViewById(R.id.pager);
	}

	/** Opens the steps of a level and waits for its pages. */
	private static levelsDetailsActivity open(int level) throws Exception {
		// The level to show is passed only through the LEVEL_NUMBER extra.
		Intent intent = new Intent().putExtra("LEVEL_NUMBER", level);
		levelsDetailsActivity details = Robolectric.buildActivity(levelsDetailsActivity.class, intent).setup().get();
		// The pager gets its adapter only once the steps have arrived, so a non-null adapter marks
		// the pages as ready.
		await(() -> pager(details).getAdapter() != null);
		return details;
	}

	/** Turns to the question page and waits for its questions. */
	private static ListView questions(levelsDetailsActivity details) throws Exception {
		ViewPager pager = pager(details);
		// The question page is always the last one. For level 2 there are 3 steps plus the
		// question page, so 4 pages, and this turns to index 3.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		// The page's list view is created and filled later than the page change, so this waits for
		// both the list and its adapter.
		await(() -> pager.findViewById(R.id.Lv_questions) != null
				&& ((ListView) pager.findViewById(R.id.Lv_questions)).getAdapter() != null);
		return (ListView) pager.findViewById(R.id.Lv_questions);
	}

	/** Ticks every question and waits for the level_completed answer. */
	private static void tickAll(ListView list) throws Exception {
		Toast before = ShadowToast.getLatestToast();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh with no view to reuse and then clicked. The click handler
			// must swap that same row's image to tick_option.
			View row = list.getAdapter().getView(i, null, list);
			list.performItemClick(row, i, i);
			ImageView tick = (ImageView) row.findViewById(R.id.uncheckimg);
			assertEquals(R.drawable.tick_option, shadowOf(tick.getDrawable()).getCreatedFromResId());
		}
		// The completion request goes out after the last tick, and the waiting ends with its
		// toast.
		await(() -> ShadowToast.getLatestToast() != before);
	}

	@Test
	public void nextShowsTheLevelsStepsOnePageEach() throws Exception {
		Intent intent = new Intent().putExtra("LEVEL_NUMBER", 2);
		CongratulationsActivity congratulations = Robolectric.buildActivity(CongratulationsActivity.class, intent).setup().get();
		// Next on the congratulations screen must open the details for the level it was given.
		congratulations.findViewById(R.id.ll_Next).performClick();
		levelsDetailsActivity details = follow(congratulations, levelsDetailsActivity.class);
		await(() -> pager(details).getAdapter() != null);
		assertEquals(4, pager(details).getAdapter().getCount());
		View page = pager(details).getChildAt(0);
		assertEquals("1", ((TextView) page.findViewById(R.id.txt_pagenumber)).getText().toString());
		assertEquals("Decide that you want to feel better.", ((TextView) page.findViewById(R.id.rank)).getText().toString());
		// The three steps of level 2 are cached in DBHelper once they have been fetched.
		assertEquals(3, new DBHelper(details).getLevelsStepsData(2).getCount());
	}

	@Test
	public void tickingEveryQuestionCompletesTheLevel() throws Exception {
		Host.newUser();
		levelsDetailsActivity details = open(2);
		ListView list = questions(details);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(2, new DBHelper(details).getLevelsQuestionsData(2).getCount());
		tickAll(list);
		assertEquals("data updated successfully.", ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Congratulations!", shadowOf(dialog).getTitle().toString());
		// The dialog's positive button leads back to the levels through StartUpActivity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		follow(details, StartUpActivity.class);

		AchievementsActivity achievements = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
		TextView level = (TextView) achievements.findViewById(R.id.txtlevelcompleted);
		// Completing level 2 must show up as the user's achievement.
		await(() -> level.getText().toString().equals("Level 2 - GET BETTER"));
	}

	@Test
	public void completingAgainStillSucceedsAndAnUnknownUserFails() throws Exception {
		Host.newUser();
		tickAll(questions(open(5)));
		// Completing level 5 a second time is still accepted by the backend.
		tickAll(questions(open(5)));
		assertEquals("data updated successfully.", ShadowToast.getTextOfLatestToast());

		// A user id of 0 is refused by the backend, and the screen then shows its error toast.
		RuntimeEnvironment.getApplication().getSharedPreferences("pref_File", Context.MODE_PRIVATE).edit().putInt("userid", 0).commit();
		tickAll(questions(open(5)));
		assertEquals("something went wrong !", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void stepsThatCannotBeFetchedSaySo() throws Exception {
		Toast before = ShadowToast.getLatestToast();
		Host.unreachable(() -> {
			// With requests failing, fetching the steps ends in a toast rather than pages.
			Robolectric.buildActivity(levelsDetailsActivity.class, new Intent().putExtra("LEVEL_NUMBER", 3)).setup();
			await(() -> ShadowToast.getLatestToast() != before);
		});
		assertEquals("something went wrong. please try again.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineStepsAndQuestionsComeFromTheCache() throws Exception {
		Host.newUser();
		// Opening level 4 online caches its steps and questions, so the offline open below can be
		// served from DBHelper.
		questions(open(4));
		Host.offline();
		levelsDetailsActivity details = open(4);
		assertEquals(4, pager(details).getAdapter().getCount());
		assertEquals(2, questions(details).getAdapter().getCount());
	}

	@Test
	public void aRebuiltQuestionPageStartsUnticked() throws Exception {
		Host.newUser();
		levelsDetailsActivity details = open(6);
		ListView list = questions(details);
		// Only the first of the two questions is ticked before leaving the page.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Jumping to page 0 without scrolling lets the pager drop the question page, so the next
		// visit builds a new list, as assertNotSame confirms.
		pager(details).setCurrentItem(0, false);
		ListView rebuilt = questions(details);
		assertNotSame(list, rebuilt);
		Dialog before = ShadowDialog.getLatestDialog();
		rebuilt.performItemClick(rebuilt.getAdapter().getView(1, null, rebuilt), 1, 1);
		// If the earlier tick had survived, ticking the second question would send the completion
		// and show a new dialog. The latest dialog must therefore be unchanged.
		assertSame("completion sent with a question unticked", before, ShadowDialog.getLatestDialog());
	}
}
