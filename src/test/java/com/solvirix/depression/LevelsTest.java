/*
 * Covers LevelsActivity. Each test gets its own new user, and rows show each level's number,
 * upper-cased name and a background colour for its status. Offline, the list comes from the
 * DBHelper cache. Tapping a row either opens the level, asks to buy it, or refuses it. Buying runs
 * PurchaseProductActivity for a result, and IabHelper's static switches decide whether billing is
 * available and whether payment succeeds.
 */
package com.solvirix.depression;

import static com.solvirix.depression.Host.alert;
import static com.solvirix.depression.Host.await;
import static com.solvirix.depression.Host.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.solvirix.depression.inapp.AppProperties;
import com.solvirix.depression.inapp.PurchaseProductActivity;
import com.solvirix.depression.inapp.StartUpActivity;
import com.solvirix.depression.utils.DBHelper;
import com.solvirix.depression.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

	private int user;

	@Before
	public void setUp() throws Exception {
		Host.startBackend();
		// Every test starts with a new user who has only the default level status.
		user = Host.newUser();
	}

	@After
	public void tearDown() {
		// The switches are static, so they are reset here to let the next test start with billing
		// available and unpaid.
		IabHelper.setPaid(false);
		IabHelper.setAvailable(true);
	}

	/** Opens LevelsActivity and waits for its rows. */
	private static LevelsActivity open() throws Exception {
		LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class).setup().get();
		await(() -> list(levels).getAdapter() != null);
		return levels;
	}

	private static ListView list(Activity levels) {
		return (ListView) levels.findViewById(R.id.listView1);
	}

	private static View row(LevelsActivity levels, int level) {
		ListView list = list(levels);
		// Levels are numbered from 1, so level N is the row at index N-1.
		return list.getAdapter().getView(level - 1, null, list);
	}

	private static int colour(View row) {
		// A row's status shows only in the background colour of ll_items.
		return ((ColorDrawable) row.findViewById(R.id.ll_items).getBackground()).getColor();
	}

	private static int colour(int id) {
		return RuntimeEnvironment.getApplication().getColor(id);
	}

	private void unlock(int level) {
		// This unlocks the level for this user directly on the backend, outside the app.
		Utils.GET("http://levels.example/projects/depression/user_level_status.php?userid=" + user
				+ "&levelono=" + level + "&status=unlocked");
	}

	@Test
	public void levelsTabListsTheLevelsWithTheUsersStatus() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.imglevels).performClick();
		StartUpActivity startUp = follow(home, StartUpActivity.class);
		// StartUpActivity has already finished itself by the time its target is followed.
		assertTrue(startUp.isFinishing());
		LevelsActivity levels = follow(startUp, LevelsActivity.class);
		await(() -> list(levels).getAdapter() != null);
		assertEquals(10, list(levels).getAdapter().getCount());
		View first = row(levels, 1), second = row(levels, 2);
		assertEquals("1", ((TextView) first.findViewById(R.id.txtnumber)).getText().toString());
		assertEquals("UNDERSTAND", ((TextView) first.findViewById(R.id.txttext)).getText().toString());
		// For a new user, level 1 is unlocked and drawn in dark_one, while locked level 2 uses
		// color_two.
		assertEquals(colour(R.color.dark_one), colour(first));
		assertEquals(colour(R.color.color_two), colour(second));
		assertEquals(10, new DBHelper(levels).getLevelsData().getCount());
	}

	@Test
	public void offlineListComesFromTheCache() throws Exception {
		Host.offline();
		Robolectric.buildActivity(LevelsActivity.class).setup();
		// Offline with nothing cached, the list stays empty and the screen shows a toast.
		assertEquals("Please make sure internet is available", ShadowToast.getTextOfLatestToast());

		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		// Two cached rows are enough for the list. Names are shown in upper case, so "Get better"
		// becomes GET BETTER.
		db.insertLevel("Understand", "1", "unlocked");
		db.insertLevel("Get better", "2", "locked");
		LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class).setup().get();
		ListAdapter rows = list(levels).getAdapter();
		assertEquals(2, rows.getCount());
		assertEquals("GET BETTER", ((TextView) row(levels, 2).findViewById(R.id.txttext)).getText().toString());
		assertEquals(colour(R.color.color_two), colour(row(levels, 2)));
	}

	@Test
	public void openingALevelNeedsItAndThePreviousOneUnlocked() throws Exception {
		unlock(2);
		LevelsActivity levels = open();
		row(levels, 1).performClick();
		// With levels 1 and 2 unlocked, each opens CongratulationsActivity with its own
		// levelNumber.
		assertEquals(1, follow(levels, CongratulationsActivity.class).levelNumber);

		levels = open();
		row(levels, 2).performClick();
		assertEquals(2, follow(levels, CongratulationsActivity.class).levelNumber);

		levels = open();
		row(levels, 4).performClick();
		// Level 4 is refused with an alert because level 3 before it is still locked. Level 3
		// itself, with level 2 unlocked, would offer a purchase instead.
		assertEquals("Please clear all previous levels", alert());
		assertEquals(null, shadowOf(levels).peekNextStartedActivity());
	}

	/** Taps a locked level, says YES to buying it, and runs the purchase screen. */
	private static ShadowActivity.IntentForResult buy(LevelsActivity levels, int level) {
		row(levels, level).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Purchase", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the looper lets the YES handler start the purchase screen for a result.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(levels).getNextStartedActivityForResult();
	}

	private static PurchaseProductActivity purchase(ShadowActivity.IntentForResult request) throws Exception {
		PurchaseProductActivity purchase = Robolectric.buildActivity(PurchaseProductActivity.class, request.intent).setup().get();
		// The purchase screen finishes itself once billing has answered.
		await(purchase::isFinishing);
		return purchase;
	}

	@Test
	public void buyingALevelUnpaidFails() throws Exception {
		LevelsActivity levels = open();
		ShadowActivity.IntentForResult request = buy(levels, 2);
		// Level 2's purchase uses request code 20141 and product id one_getbetter. Level 3 uses
		// 20142.
		assertEquals(20141, request.requestCode);
		assertEquals("one_getbetter", request.intent.getStringExtra(AppProperties.INAPP_PRODUCT_ID));
		PurchaseProductActivity purchase = purchase(request);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).getResultCode());
		// Robolectric does not pass the result back on its own, so the test hands the cancelled
		// result to LevelsActivity.
		shadowOf(levels).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals("Failed to purchase level", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidPurchaseUnlocksTheLevel() throws Exception {
		unlock(2);
		// With paid set, the purchase flow reports success, so the screen returns RESULT_OK.
		IabHelper.setPaid(true);
		LevelsActivity levels = open();
		ShadowActivity.IntentForResult request = buy(levels, 3);
		assertEquals(20142, request.requestCode);
		PurchaseProductActivity purchase = purchase(request);
		assertEquals(Activity.RESULT_OK, shadowOf(purchase).getResultCode());
		shadowOf(levels).receiveResult(request.intent, Activity.RESULT_OK, null);
		// On RESULT_OK, LevelsActivity starts itself again, and in the reopened list level 3 shows
		// the unlocked dark_three.
		await(() -> shadowOf(levels).peekNextStartedActivity() != null);
		LevelsActivity reopened = follow(levels, LevelsActivity.class);
		await(() -> list(reopened).getAdapter() != null);
		assertEquals(colour(R.color.dark_three), colour(row(reopened, 3)));
	}

	@Test
	public void billingUnavailableClosesThePurchaseScreen() throws Exception {
		// With billing unavailable, setup fails and the purchase screen shows its toast and closes
		// with RESULT_CANCELED.
		IabHelper.setAvailable(false);
		LevelsActivity levels = open();
		PurchaseProductActivity purchase = purchase(buy(levels, 2));
		assertEquals("Sorry buying a level is not available at this current time", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).getResultCode());
	}
}
