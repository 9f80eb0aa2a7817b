/*
 * Shows the game's levels with each one's locked or unlocked state, and lets the user open a level
 * or buy the next one. With a connection, LeveledAsyncTask fetches the level list and then chains
 * StatusAsyncTask to fetch this user's statuses. The two replies are merged into three parallel
 * lists (number, name, status), written to the local database and shown through dataListAdapter;
 * offline, the same lists are filled from that database instead. A purchase runs from a row click
 * through a MainMenu callback to navigate(), back through onActivityResult, and into
 * ServerAsyncTask, which reports the unlock and starts a fresh LevelsActivity on success.
 */
package com.solvirix.depression;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvirix.depression.inapp.BlundellActivity;
import com.solvirix.depression.inapp.Log;
import com.solvirix.depression.inapp.MainMenu;
import com.solvirix.depression.utils.Commons;
import com.solvirix.depression.utils.DBHelper;
import com.solvirix.depression.utils.TransparentProgressDialog;
import com.solvirix.depression.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the click listener for the bottom tab images and as the MainMenu target whose
 * callbacks open the purchase screens through navigate().
 */
public class LevelsActivity extends BlundellActivity implements
		View.OnClickListener, MainMenu {
	Context mcontext;
	ImageView img_about;
	ImageView img_depression;
	ImageView img_gallery;
	ImageView img_achievements;
	ImageView img_levels;
	ListView levels_listview;
	private TransparentProgressDialog pd;
	ImageView img_Slide;
	AlertDialog.Builder alertDialog;
	AlertDialog.Builder ExitAlertDialog;
	SharedPreferences mSharedPreferences;
	String Result = "";
	/**
	 * Parallel lists: index i of each describes the same row. The adapter and its click handlers
	 * read them by row position, so they must stay the same length and order.
	 */
	ArrayList<String> numberArray = new ArrayList<String>();
	ArrayList<String> nameArray = new ArrayList<String>();
	ArrayList<String> statusArray = new ArrayList<String>();
	private DBHelper mydb;
	/**
	 * Number of the level last clicked, parsed from numberArray; being static, it keeps its value
	 * across instances of this activity.
	 */
	public static int level_number = 0;
	Cursor rs = null;
	/**
	 * Background for locked rows, indexed directly by row position, so it covers positions 0 to 9.
	 */
	int[] color_arr = { R.color.color_one, R.color.color_two,
			R.color.color_three, R.color.color_four, R.color.color_five,
			R.color.color_six, R.color.color_seven, R.color.color_eight,
			R.color.color_nine, R.color.color_ten };
	/**
	 * Darker background for unlocked rows, indexed the same way as color_arr.
	 */
	int[] dark_arr = { R.color.dark_one, R.color.dark_two, R.color.dark_three,
			R.color.dark_four, R.color.dark_five, R.color.dark_six,
			R.color.dark_seven, R.color.dark_eight, R.color.dark_nine,
			R.color.dark_ten };
	/**
	 * Status of the level just before the clicked one, filled by the row click handler.
	 */
	String previouslevelstatus = "";
	ProgressDialog mProgressDialog;
	/**
	 * Unlock URL last built by one of the successful-purchase handlers.
	 */
	String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_levels);
		// Holds the userid appended to the status and unlock requests; 0 is sent when none is
		// stored.
		mSharedPreferences = getSharedPreferences("pref_File",
				Context.MODE_PRIVATE);
		// Shown by ServerAsyncTask while an unlock is being reported.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle("Level purchased !");
		mProgressDialog.setMessage("saving purchase ...");

		// Shown by onKeyDown on Back; YES finishes the activity, NO only closes the dialog.
		ExitAlertDialog = new AlertDialog.Builder(this);
		ExitAlertDialog.setTitle("Exit!");
		ExitAlertDialog.setMessage("Do you want to Exit from Application");
		ExitAlertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		ExitAlertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		// Must run after setContentView, because it looks up the views of that layout.
		Intialize();
	}

	private void Intialize() {
		mcontext = this;
		// Used both as the offline cache read below and as the store StatusAsyncTask rewrites
		// after each online load.
		mydb = new DBHelper(this);
		img_about = (ImageView) findViewById(R.id.levels_imgaboutapp);
		img_depression = (ImageView) findViewById(R.id.levels_imgaboutdepression);
		img_gallery = (ImageView) findViewById(R.id.levels_imggallery);
		img_achievements = (ImageView) findViewById(R.id.levels_imgachievements);
		img_levels = (ImageView) findViewById(R.id.levels_imglevels);

		img_about.setOnClickListener(this);
		img_depression.setOnClickListener(this);
		img_gallery.setOnClickListener(this);
		img_achievements.setOnClickListener(this);
		img_levels.setOnClickListener(this);
		img_Slide = (ImageView) findViewById(R.id.imgslide);

		// Stays visible from LeveledAsyncTask.onPreExecute until StatusAsyncTask finishes,
		// spanning both requests.
		pd = new TransparentProgressDialog(this, R.drawable.spinner);
		levels_listview = (ListView) findViewById(R.id.listView1);
		try {
			// The online path is asynchronous: the list stays empty until both requests have
			// returned.
			if (Utils.isConnected(mcontext)) {
				new LeveledAsyncTask().execute(Utils.GET_LEVELS);
			} else {
				// Offline: show the levels cached in the local database
				rs = mydb.getLevelsData();
				// An empty cache leaves the list blank and asks for a connection instead.
				if (rs.getCount() != 0) {
					rs.moveToFirst();
					// Cleared first so a refill never appends to rows left from an earlier load.
					numberArray.clear();
					nameArray.clear();
					statusArray.clear();
					for (int k = 0; k < rs.getCount(); k++) {

						String Level_name = rs.getString(rs
								.getColumnIndex("Level_name"));
						String Level_number = rs.getString(rs
								.getColumnIndex("Level_number"));
						String Level_status = rs.getString(rs
								.getColumnIndex("Level_status"));

						// Upper-cased to match the online path; names cached by StatusAsyncTask
						// are already upper case, so this changes nothing for them.
						nameArray.add(Level_name.toUpperCase());
						numberArray.add(Level_number);
						statusArray.add(Level_status);
						rs.moveToNext();
					}
					levels_listview.setAdapter(new dataListAdapter(
							numberArray, nameArray, statusArray));
				} else {
					Toast.makeText(mcontext,
							"Please make sure internet is available", Toast.LENGTH_SHORT).show();
				}
				// Closed on both branches, whether or not any rows were read.
				rs.close();
			}
		} catch (Exception e) {
			// Catches failures from the connectivity check, the database and the cursor, and shows
			// a generic message.
			e.printStackTrace();
			Toast.makeText(mcontext,
					"something went wrong. please try again.", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onClick(View v) {
		// Each tab sets its own image to the hover version and the others to normal, then opens
		// its screen and finishes this one, replacing it.
		switch (v.getId()) {
		case R.id.levels_imgaboutapp:
			img_about.setImageResource(R.drawable.about_apphover);
			img_depression.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_button);

			startActivity(new Intent(this, HomeActivity.class));
			finish();
			break;
		case R.id.levels_imgaboutdepression:
			img_about.setImageResource(R.drawable.about_app);
			img_depression.setImageResource(R.drawable.about_depressionhover);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_button);
			startActivity(new Intent(this, AboutDepressionActivity.class));
			finish();
			break;
		case R.id.levels_imggallery:
			img_about.setImageResource(R.drawable.about_app);
			img_depression.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_buttonhover);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_button);
			startActivity(new Intent(this, AvatarActivity.class));
			finish();
			break;
		case R.id.levels_imgachievements:
			img_about.setImageResource(R.drawable.about_app);
			img_depression.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements
					.setImageResource(R.drawable.achievements_buttonhover);
			img_levels.setImageResource(R.drawable.levels_button);
			startActivity(new Intent(this, AchievementsActivity.class));
			finish();
			break;
		// The Levels tab is this screen, so it only updates the images and opens nothing.
		case R.id.levels_imglevels:
			img_about.setImageResource(R.drawable.about_app);
			img_depression.setImageResource(R.drawable.about_depressionbutton);
			img_gallery.setImageResource(R.drawable.avatar_button);
			img_achievements.setImageResource(R.drawable.achievements_button);
			img_levels.setImageResource(R.drawable.levels_buttonhover);

			break;
		}
	}

	/**
	 * First request: fetches the level list and hands its raw text, unparsed, to StatusAsyncTask.
	 */
	private class LeveledAsyncTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			String strResult = Commons.GET(urls[0]);
			return strResult;
		}

		@Override
		protected void onPostExecute(String strResult) {
			try {
				// Connectivity is checked again before the second request; if it is lost, the
				// spinner is dismissed here, because otherwise only StatusAsyncTask would dismiss
				// it.
				if (Commons.isConnected(mcontext)) {

					// Parameters are the status URL with the userid appended and the level-list
					// text, which is passed through untouched.
					new StatusAsyncTask().execute(Utils.STATUS_LEVELS
							+ mSharedPreferences.getInt("userid", 0),
							strResult);

				} else {
					pd.dismiss();
					Toast.makeText(mcontext,
							"please make sure internet is available", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				pd.dismiss();
				Toast.makeText(mcontext, "", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Second request: fetches the user's statuses and returns them paired with the level list, so
	 * that both are parsed together on the UI thread.
	 */
	class StatusAsyncTask extends AsyncTask<String, Void, String[]> {
		@Override
		protected String[] doInBackground(String... params) {
			String result = Commons.GET(params[0]);
			// Index 0 holds the level list and index 1 the status reply; onPostExecute relies on
			// this order.
			String[] response = { params[1], result };
			return response;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			try {
				if (pd.isShowing()) {
					pd.dismiss();
				}
				// Expects a JSON array of objects with level_no and level_name, and an object
				// holding a "status" array of strings; any other shape throws JSONException.
				JSONArray jsonPrevious = new JSONArray(result[0]);
				JSONObject jsonCurrent = new JSONObject(result[1]);
				numberArray.clear();
				nameArray.clear();
				statusArray.clear();
				for (int j = 0; j < jsonPrevious.length(); j++) {

					JSONObject jObject = jsonPrevious.getJSONObject(j);
					String level_no = jObject.getString("level_no");
					String level_name = jObject.getString("level_name");
					numberArray.add(level_no);
					nameArray.add(level_name.toUpperCase());
				}
				// status
				JSONArray jArrayCurrent = jsonCurrent.getJSONArray("status");
				// The cache is wiped before the loop and refilled row by row; a JSONException
				// partway through leaves only the rows written so far.
				mydb.delete();
				for (int i = 0; i < jArrayCurrent.length(); i++) {
					statusArray.add(jArrayCurrent.getString(i));
					mydb.insertLevel(nameArray.get(i), numberArray.get(i),
							statusArray.get(i));
				}
				levels_listview.setAdapter(new dataListAdapter(numberArray,
						nameArray, statusArray));
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(mcontext,
						"something went wrong. please try again.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Adapter over the three parallel lists; the row count comes from the number list, and each
	 * row's click handler decides whether to open the level, offer a purchase or refuse.
	 */
	class dataListAdapter extends BaseAdapter {
		public dataListAdapter(ArrayList<String> numberarray,
				ArrayList<String> namearray, ArrayList<String> statusarray) {
			this.NumberArray = numberarray;
			this.NameArray = namearray;
			this.StatusArray = statusarray;
		}

		/**
		 * These are the references passed in, which here are the activity's own lists, so later
		 * clears and refills show through them.
		 */
		ArrayList<String> NumberArray;
		ArrayList<String> NameArray;
		ArrayList<String> StatusArray;

		@Override
		public int getCount() {
			return NumberArray.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row's data.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		@SuppressLint({ "ViewHolder", "InflateParams" })
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a new view on every call and ignores convertView.
			View view = getLayoutInflater().inflate(
					R.layout.custom_listview_items, null);
			TextView Numbertxt = (TextView) view.findViewById(R.id.txtnumber);
			TextView Texttxt = (TextView) view.findViewById(R.id.txttext);
			LinearLayout ll_Items = (LinearLayout) view
					.findViewById(R.id.ll_items);
			Numbertxt.setText(NumberArray.get(position).toString());
			Texttxt.setText(NameArray.get(position).toString());
			// A status other than locked or unlocked keeps the layout's default background.
			if (StatusArray.get(position).equalsIgnoreCase("locked")) {
				ll_Items.setBackgroundResource(color_arr[position]);
			} else if (StatusArray.get(position).equalsIgnoreCase("unlocked")) {
				ll_Items.setBackgroundResource(dark_arr[position]);
			}

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the activity's lists rather than the adapter's fields; both refer to
					// the same lists here.
					final String status = statusArray.get(position).toString();
					// The level number is parsed from text; a non-numeric value throws
					// NumberFormatException inside the click.
					level_number = Integer.parseInt(numberArray.get(position));
					if (level_number != 1) {
						// Assumes levels are numbered from 1 in list order, so level n's
						// predecessor sits at index n - 2. Example: clicking level 4 at position 3
						// reads index 2, the status of level 3.
						previouslevelstatus = statusArray.get(
								level_number - 2).toString();
						// A level can be opened or bought only once the level before it is
						// unlocked.
						if (previouslevelstatus.equals("unlocked")) {
							if (status.equals("unlocked")) {
								Intent mIntent = new Intent(LevelsActivity.this,
										CongratulationsActivity.class);
								// Passes the level number on; level 1 (below) is started without
								// this extra.
								mIntent.putExtra("LEVEL_NUMBER", level_number);
								startActivity(mIntent);
								finish();
							} else {
								alertDialog = new AlertDialog.Builder(
										LevelsActivity.this);
								alertDialog.setTitle("Purchase");
								alertDialog.setMessage("Do you want to unlock level");
								alertDialog.setPositiveButton("YES",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Row position picks the product: position 1 (level
												// 2) calls the first purchase, up to position 9
												// (level 10) for the ninth. Position 0 is level 1,
												// which never reaches this dialog.
												switch (position) {
												case 1:
													onFirstPurchaseItemClick();
													break;
												case 2:
													onSecondPurchaseItemClick();
													break;
												case 3:
													onThirdPurchaseItemClick();
													break;
												case 4:
													onFourthPurchaseItemClick();
													break;
												case 5:
													onFifthPurchaseItemClick();
													break;
												case 6:
													onSixthPurchaseItemClick();
													break;
												case 7:
													onSeventhPurchaseItemClick();
													break;
												case 8:
													onEighthPurchaseItemClick();
													break;
												case 9:
													onNinthPurchaseItemClick();
													break;
												}
											}
										});
								alertDialog.setNegativeButton("NO",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
											}
										});

								alertDialog.show();
							}

						} else {
							// The previous level is still locked, so only a notice is shown.
							AlertDialog.Builder dlgAlert = new AlertDialog.Builder(
									LevelsActivity.this);
							dlgAlert.setMessage("Please clear all previous levels");
							dlgAlert.setTitle("Depression says,");
							dlgAlert.setPositiveButton("OK", null);
							dlgAlert.setCancelable(true);
							dlgAlert.create().show();
						}

					} else {
						// Level 1 has no predecessor and always opens directly.
						startActivity(new Intent(LevelsActivity.this,
								CongratulationsActivity.class));
						finish();
					}

				}
			});
			return view;
		}
	}

	/**
	 * Each MainMenu callback opens the matching purchase screen for a result, which returns
	 * through onActivityResult.
	 */
	@Override
	public void onFirstPurchaseItemClick() {
		navigate().toPurchaseFirstProductActivityForResult();
	}

	@Override
	public void onSecondPurchaseItemClick() {
		navigate().toPurchaseSecondProductActivityForResult();
	}

	@Override
	public void onThirdPurchaseItemClick() {
		navigate().toPurchaseThirdProductActivityForResult();
	}

	@Override
	public void onFourthPurchaseItemClick() {
		navigate().toPurchaseFourthProductActivityForResult();
	}

	@Override
	public void onFifthPurchaseItemClick() {
		navigate().toPurchaseFifthProductActivityForResult();

	}

	@Override
	public void onSixthPurchaseItemClick() {
		navigate().toPurchaseSixthProductActivityForResult();

	}

	@Override
	public void onSeventhPurchaseItemClick() {
		navigate().toPurchaseSeventhProductActivityForResult();

	}

	@Override
	public void onEighthPurchaseItemClick() {
		navigate().toPurchaseEighthProductActivityForResult();

	}

	@Override
	public void onNinthPurchaseItemClick() {
		navigate().toPurchaseNinthProductActivityForResult();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 20141 to 20149 route to the first through ninth success handlers; any
		// other code, or a result other than RESULT_OK, counts as a failure.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 20141:
				dealWithSuccessfulFirstPurchase();
				break;

			case 20142:
				dealWithSuccessfulSecondPurchase();
				break;

			case 20143:
				dealWithSuccessfulThirdPurchase();
				break;

			case 20144:
				dealWithSuccessfulFourthPurchase();
				break;

			case 20145:
				dealWithSuccessfulFifthPurchase();
				break;

			case 20146:
				dealWithSuccessfulSixthPurchase();
				break;

			case 20147:
				dealWithSuccessfulSeventhPurchase();
				break;

			case 20148:
				dealWithSuccessfulEighthPurchase();
				break;

			case 20149:
				dealWithSuccessfulNinthPurchase();
				break;

			default:
				dealWithFailedPurchase();
				break;
			}
		} else {
			dealWithFailedPurchase();
		}
	}

	/**
	 * Purchase N unlocks level N + 1: the first purchase sends levono=2, matching the dialog
	 * raised from level 2's row at position 1.
	 */
	private void dealWithSuccessfulFirstPurchase() {
		Log.d("Level purchased");
		url = "http://levels.example/projects/depression/user_level_status.php?userid="
				+ mSharedPreferences.getInt("userid", 0)
				+ "&levelono=2&status=unlocked";
		popToast("Level purchased");
		new ServerAsyncTask().execute(url);
	}

	/**
	 * Second purchase unlocks level 3, following the same N + 1 pattern.
	 */
	private void dealWithSuccessfulSecondPurchase() {
		Log.d("Level purchased");
		popToast("Level purchased");
		url = "http://levels.example/projects/depression/user_level_status.php?userid="
				+ mSharedPreferences.getInt("userid", 0)
				+ "&levelono=3&status=unlocked";
		new ServerAsyncTask().execute(url);
	}

	private void dealWithSuccessfulThirdPurchase() {
		Log.d("Level purchased");
		popToast("Level purchased");
		url = "http://levels.example/projects/depression/user_level_status.php?userid="
				+ mSharedPreferences.getInt("userid", 0)
				+ "&levelono=4&status=unlocked";
		new ServerAsyncTask().execute(url);
	}

	private void dealWithSuccessfulFourthPurchase() {
		Log.d("Level purchased");
		popToast("Level purchased");
		url = "http://levels.example/projects/depression/user_level_status.php?userid="
				+ mSharedPreferences.getInt("userid", 0)
				+ "&levelono=5&status=unlocked";
		new ServerAsyncTask().execute(url);
	}

	private void dealWithSuccessfulFifthPurchase() {
		Log.d("Level purchased");
		popToast("Level purchased");
		url = "http://levels.example/projects/depression/user_level_status.php?userid="
				+ mSharedPreferences.getInt("userid", 0)
				+ "&levelono=6&status=unlocked";
		new ServerAsyncTask().execute(url);
	}

	private void dealWithSuccessfulSixthPurchase() {
		Log.d("Level purchased");
		popToast("Level purchased");
		url = "http://levels.example/projects/depression/user_level_status.php?userid="
				+ mSharedPreferences.getInt("userid", 0)
				+ "&levelono=7&status=unlocked";
		new ServerAsyncTask().execute(url);
	}

	private void dealWithSuccessfulSeventhPurchase() {
		Log.d("Level purchased");
		popToast("Level purchased");
		url = "http://levels.example/projects/depression/user_level_status.php?userid="
				+ mSharedPreferences.getInt("userid", 0)
				+ "&levelono=8&status=unlocked";
		new ServerAsyncTask().execute(url);
	}

	private void dealWithSuccessfulEighthPurchase() {
		Log.d("Level purchased");
		popToast("Level purchased");
		url = "http://levels.example/projects/depression/user_level_status.php?userid="
				+ mSharedPreferences.getInt("userid", 0)
				+ "&levelono=9&status=unlocked";
		new ServerAsyncTask().execute(url);
	}

	/**
	 * Ninth purchase unlocks level 10, the row at position 9 and the last one the colour arrays
	 * cover.
	 */
	private void dealWithSuccessfulNinthPurchase() {
		Log.d("Level purchased");
		url = "http://levels.example/projects/depression/user_level_status.php?userid="
				+ mSharedPreferences.getInt("userid", 0)
				+ "&levelono=10&status=unlocked";
		popToast("Level purchased");
		new ServerAsyncTask().execute(url);
	}

	/**
	 * Only logs and toasts; the lists, the cache and the server are left unchanged.
	 */
	private void dealWithFailedPurchase() {
		Log.d("Level purchase failed");
		popToast("Failed to purchase level");
	}

	/**
	 * Reports an unlock and, when the JSON reply says success, starts a new LevelsActivity, which
	 * reloads the statuses from the server.
	 */
	class ServerAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... payload) {
			return Commons.GET(payload);
		}

		@Override
		protected void onPostExecute(String strJson) {
			try {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				JSONObject obj = new JSONObject(strJson);
				// A missing "status" key or malformed JSON throws JSONException, which is only
				// printed; any status other than success shows a toast.
				if (obj.getString("status").equalsIgnoreCase("success")) {
					startActivity(new Intent(LevelsActivity.this,
							LevelsActivity.class));
				} else {
					Toast.makeText(LevelsActivity.this,
							"something went wrong", 100).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ExitAlertDialog.show();
			// Consume back so the exit dialog decides whether to finish
			return true;
		}
		// Keys other than Back keep their default handling.
		return super.onKeyDown(keyCode, event);
	}

}
