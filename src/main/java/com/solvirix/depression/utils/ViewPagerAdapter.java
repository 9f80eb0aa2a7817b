/*
 * Shows a level as pages: each DescriptionArray entry, with its step number, becomes one page, and
 * one more page at the end lists the level's questions. The question page fetches questions with
 * HttpAsyncTask when online, replacing that level's rows in DBHelper's question table, and reads
 * the stored rows when offline. QuestionArray and list are rebuilt together and indexed by list
 * row, list holding whether each question was tapped. When the tapped count reaches the number of
 * questions, LevelCompletedAsyncTask reports completion, and a success code opens a dialog
 * offering StartUpActivity.
 */
package com.solvirix.depression.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvirix.depression.R;
import com.solvirix.depression.inapp.StartUpActivity;
import com.solvirix.depression.levelsDetailsActivity;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// This adapter is created and used to view the steps user reads for a Level. it has question Listview as the last slide
public class ViewPagerAdapter extends PagerAdapter{

	// Declare Variables
	Context context;
	String Result;
	LayoutInflater inflater;
	/**
	 * Step texts, one per page; its size decides how many step pages come before the question
	 * page.
	 */
	ArrayList<String> DescriptionArray = new ArrayList<String>();
	/**
	 * Kept the same length as list, so a tapped row's position indexes both.
	 */
	ArrayList<String> QuestionArray = new ArrayList<String>();
	ArrayList<String> StepnumberArray;
	int count = 0;
	int USERID,LEVEL_NUMBER,a = 0;
	ImageView uncheckimg;
	ListView lv_questions;
	String USERNAME;
	private TransparentProgressDialog pd;	
	ArrayList<Map<String, String>> arrlist = new ArrayList<Map<String, String>>();
	ProgressDialog mProgressDialog;
	private DBHelper mydb ;
	ArrayList<Boolean> list = new ArrayList<Boolean>();
	Cursor rs =null;
	AlertDialog.Builder alertDialog;

	int LEVEL_COMPLETED;

	public ViewPagerAdapter(Context context, ArrayList<String> descriptionarray, ArrayList<String> stepnumberarray,  int userId, int levelNumber, String userName, int level_completed) {

		this.context = context;
		this.DescriptionArray = descriptionarray;
		this.StepnumberArray = stepnumberarray;
		// One extra slot for the question page, e.g. 4 steps give 5 pages; getCount recomputes the
		// same value from the list instead of reading this field.
		this.count = DescriptionArray.size()+1;
		USERID = userId;
		LEVEL_NUMBER = levelNumber;
		USERNAME = userName;
		// Shown and dismissed by LevelCompletedAsyncTask while the completion report is sent.
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setTitle("Level completed !");
		mProgressDialog.setMessage("saving level completed status ...");

		LEVEL_COMPLETED=level_completed;
	}
	public int getCount() {

		return DescriptionArray.size()+1;
	}

	public boolean isViewFromObject(View view, Object object) {
		// The casts here and in destroyItem require both page layouts to have a RelativeLayout
		// root.
		return view == ((RelativeLayout) object);
	}

	public Object instantiateItem(ViewGroup container, int position) {

		// A new helper and dialog builder are made on every call, step pages included; the
		// question page callbacks use whichever was made last.
		mydb = new DBHelper(context);
		alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle("Congratulations!");
		alertDialog.setMessage("Level completed, Do you want try next level");
		
		alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,int which) {
		//Case of OnClick at Positive button 
			
			Intent mIntent = new Intent(context,StartUpActivity.class);
			// Opens StartUpActivity from the adapter's context; the current screen is not finished
			// here.
			context.startActivity(mIntent); 

		}
		});
		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		}
		});
		// Declare Variables
		View itemView;
		
		
		
		// Positions 0 to size-1 are step pages and the next position is the question page; with 3
		// steps, positions 0, 1 and 2 show steps and 3 shows questions.
		if(position < DescriptionArray.size())
		{
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = inflater.inflate(R.layout.viewpager_item, container,false);

			TextView txtdescription = (TextView) itemView.findViewById(R.id.rank);
			TextView txtstepnumber = (TextView) itemView.findViewById(R.id.txt_pagenumber);

			txtdescription.setText(DescriptionArray.get(position));
			// StepnumberArray needs at least as many entries as DescriptionArray, or this get
			// throws.
			txtstepnumber.setText(StepnumberArray.get(position));

			((ViewPager) container).addView(itemView);
		}
		else 
		{

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = inflater.inflate(R.layout.viewpager_item_second, container,false);


			lv_questions = (ListView) itemView.findViewById(R.id.Lv_questions);
			lv_questions.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@SuppressLint("UseValueOf")
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					lv_questions.setItemChecked(position,true);
					
					ImageView uncheckimg = (ImageView) view.findViewById(R.id.uncheckimg);
					// The tick goes on the tapped row's own image, found from the view passed in,
					// not through the shared uncheckimg field.
					uncheckimg.setImageResource(R.drawable.tick_option);
					
					// Marking is one-way: a tapped question stays counted, and tapping it again
					// changes nothing.
					boolean check= list.get(position);
					  if(!check)
					  {
						  list.set(position, true);
					  }
			
					  int true_size=getTrueSize(list);
					  	
					  // Reporting starts only once every question is marked, e.g. 5 questions need
					  // 5 distinct rows tapped.
					  if (true_size == QuestionArray.size()) {
						  
						  try {
		                      
							    
		                        if(Commons.isConnected(context))
		                        {
		                        	LevelCompletedAsyncTask levelcompleted= new LevelCompletedAsyncTask();
		               
	    	           		         // The URL carries user id, level number, user name and
	    	           		         // status=complete; Uri.encode escapes characters such as
	    	           		         // spaces in the name.
	    	           		         levelcompleted.execute(Utils.API_LEVEL_COMPLETED
	    	           		        		                 + USERID
	    	           		        		                 + "&levelno="
	    	           		        		                 + LEVEL_NUMBER
	    	           		        		                 + "&username="
	    	           		        		                 + Uri.encode(USERNAME)
	    	           		        		                 + "&status=complete");
	    	           		         
		                        }
		                        else {
		                            Toast.makeText(context,"please make sure internet is available",Toast.LENGTH_SHORT).show();
		                        } 

		                    } catch (Exception e) {
		                        e.printStackTrace();
		                    }	
					  }
	
				
				}
			});
			// Built from levelsDetailsActivity.mcontext rather than the adapter's context, so that
			// static must be set before this page is made.
			pd=new TransparentProgressDialog(levelsDetailsActivity.mcontext,R.drawable.spinner);
			try {
				// Both branches set a new list adapter on lv_questions; only the online branch
				// also rewrites the stored questions.
				if(Utils.isConnected(context))
				{
					HttpAsyncTask task = new HttpAsyncTask();
					task.execute(Utils.API_QUESTIONS+LEVEL_NUMBER+"&userid="+USERID);
				}
				else {
					// Offline, the page shows the last questions stored for this level; with none
					// stored it gets an empty list.
					QuestionArray = new ArrayList<String>();
					list = new ArrayList<Boolean>();
					rs =mydb.getLevelsQuestionsData(LEVEL_NUMBER); 
					if(rs.getCount() != 0)
					{
				 			rs.moveToFirst();

				 	 	for(int k=0;k<rs.getCount();k++)
				 	 	{
				 	 		String question = rs.getString(rs.getColumnIndex(DBHelper.COLUMN_LEVEL_QUESTIONS));
				 	 		QuestionArray.add(question);
				 	 		list.add(false);
				 			rs.moveToNext();
				 	 	}
					}
					// Closed once the questions have been copied into QuestionArray.
					rs.close();
					lv_questions.setAdapter(new dataListAdapter(QuestionArray,LEVEL_COMPLETED,LEVEL_NUMBER));
				}

				((ViewPager) container).addView(itemView);
			} catch (Exception e) {
				e.printStackTrace();
			}


		}

		return itemView;
	}
	
	/**
	 * Counts the true entries, e.g. [true, false, true] gives 2.
	 */
	private int getTrueSize(ArrayList<Boolean> list) {
		 int j=0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i)) {
				  j++;
			}
		}
		return j ;
	}
	
	private class HttpAsyncTask extends AsyncTask<String, Void, JSONObject> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.show();
		}

		@Override
		protected JSONObject doInBackground(String... urls) {

			// Only the first URL passed to execute is fetched.
			return Utils.GET(urls[0]);
		}
		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(JSONObject result) {

			if (pd.isShowing()) {
				pd.dismiss();
			}
			try {

				// Code 0 means success and 1 means failure. Any other code changes nothing. A null
				// result ends in the generic catch, which says the questions can't be fetched.
				int status_response = result.getInt("code");
				if(status_response == 0)
				{
					QuestionArray = new ArrayList<String>();
					list = new ArrayList<Boolean>();
					// The level's old rows are deleted first, so this response replaces the stored
					// set instead of adding to it.
					mydb.deletelevelquestions(LEVEL_NUMBER);
					Result = result.getString("status");
					JSONArray questionarray = result.getJSONArray("question");
					for(int s=0;s<questionarray.length();s++)
					{
						// An entry that can't be read as a string is skipped in both lists and the
						// table, keeping QuestionArray and list the same length.
						try {
							QuestionArray.add(questionarray.getString(s));
							mydb.insertLevelQuestions(questionarray.getString(s),LEVEL_NUMBER);
							list.add(false);
						} catch (JSONException e) {
							e.printStackTrace();
						}
				            
					}
					lv_questions.setAdapter(new dataListAdapter(QuestionArray,LEVEL_COMPLETED,LEVEL_NUMBER));

				}
				else if(status_response == 1)
				{
					Toast.makeText(context,"unable to fetch questions",Toast.LENGTH_SHORT).show();
				}	

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context,"unable to fetch questions",Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	class LevelCompletedAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... payload) {
			// The whole payload array is passed on to Commons.GET.
			return Commons.GET(payload);
		}

		@Override
		protected void onPostExecute(String strJson) {

			try {
				// The dialog is dismissed before parsing, so it closes even when the response
				// can't be read; parse failures are only logged.
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				JSONObject jsonObj = new JSONObject(strJson);
				int resultCode = jsonObj.getInt("code");
				switch (resultCode) {

				// Codes 0 and 3 both count as success and open the next-level dialog; any other
				// code shows an error toast.
				case 0:
				case 3:
					
					
					
					Toast.makeText(context,
							"data updated successfully.",
							100).show();
					alertDialog.show();
					break;

				default:
					
					Toast.makeText(context, "something went wrong !",
							100).show();
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	class dataListAdapter extends BaseAdapter {
		ArrayList<String> QuestionArray ;
		int LEVEL_NUBER;
		int LEVEL_COMPLETED;
		public dataListAdapter(ArrayList<String> questionarray, int LEVEL_NUBER, int LEVEL_COMPLETED) {
			this.QuestionArray=questionarray;
			this.LEVEL_COMPLETED=LEVEL_COMPLETED;
			this.LEVEL_NUBER=LEVEL_NUBER;
		}
		

		@Override
		public int getCount() {
			return QuestionArray.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the question text.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater mInflater = (LayoutInflater) 
					levelsDetailsActivity.mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated on every call; convertView is not reused.
			View view=mInflater.inflate(R.layout.list_item_question_listview,null);
			TextView Questiontxt=(TextView)view.findViewById(R.id.txtquestion);
			
			// Each row overwrites the adapter's shared uncheckimg field, so the field ends up
			// holding the last row built.
			uncheckimg=(ImageView)view.findViewById(R.id.uncheckimg);
			Questiontxt.setText(QuestionArray.get(position));
			
			
			
			return view;
		}
		


	}

	/**
	 * Removes the page view that instantiateItem returned for this position.
	 */
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		((ViewPager) container).removeView((RelativeLayout) object);
	}

}
