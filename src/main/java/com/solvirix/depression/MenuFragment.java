/*
 * Builds a side list of depression types and tints each row by its position. A tap records the
 * chosen index and title in static fields, then opens AboutDepressionActivity and finishes the
 * host activity. Rows are inflated through MenuActivity's static context.
 */
package com.solvirix.depression;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MenuFragment extends Fragment {
	// Declare Variables
	ListView lvItems;
	/**
	 * Static selection state that outlives this fragment's activity; Position, istypes and
	 * text_type_of_depression are set together on each tap.
	 */
	public static int Position = 0;
	SimpleAdapter adapter = null;
	ArrayList<String> nameArray = new ArrayList<String>();
	Context mContext;
	/**
	 * Colours are matched to titles by index, so this array must have at least as many entries as
	 * strItemTitles; both have eleven.
	 */
	int[] color_arr = { R.color.color_heading, R.color.color_yellow_dark,
			R.color.color_two, R.color.color_three, R.color.color_four,
			R.color.color_five, R.color.color_six, R.color.color_seven,
			R.color.color_eight, R.color.color_nine, R.color.color_ten };

	public static String text_type_of_depression;
	public static boolean istypes = false;
	public static String listitem;
	
    public static String[] strItemTitles = { "TYPES OF DEPRESSION", "Major Depression ",
            "Psychotic Depression ", "Dysthymia ",
            "Mixed depression and anxiety ", "Bipolar disorder",
            "Typical depression", "Melancholic depression ",
            "Cyclothymic disorder", "Postnatal depression (PND)",
            "Seasonal affective disorder (SAD)" };
	
	public MenuFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		View view = inflater.inflate(R.layout.sidebar_types_of_depression, container, false);

		// Copies the titles in order, so a list index lines up with both strItemTitles and
		// color_arr; index 0 is the heading entry.
		for (int x = 0; strItemTitles.length > x; x++) {
				nameArray.add(strItemTitles[x]);
		}

		lvItems = (ListView) view.findViewById(R.id.Lv_typesofdepression);
		lvItems.setAdapter(new dataListAdapter(nameArray));
		lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// position is the tapped row's index, so tapping "Dysthymia " stores 3 and that
				// title.
				Position = position;
				istypes = true;
				text_type_of_depression = nameArray.get(position);
				startActivity(new Intent(getActivity(), AboutDepressionActivity.class));
				// Finishing the host means Back does not return to this menu.
				getActivity().finish();
			}
		});

		return view;
	}
	
	/**
	 * Wraps the given list without copying it, and getItem returns the index rather than the
	 * title.
	 */
	class dataListAdapter extends BaseAdapter {
		ArrayList<String> NameArray;

		public dataListAdapter(ArrayList<String> namearray) {
			NameArray = namearray;
		}

		@Override
		public int getCount() {
			return NameArray.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a new row on every call with no parent and ignores convertView, using
			// MenuActivity.context rather than the fragment's own context.
			LayoutInflater inflater = (LayoutInflater) MenuActivity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View pageView = inflater.inflate(R.layout.typesofdepression_listview_items, null);
			TextView Texttxt = (TextView) pageView.findViewById(R.id.txttypesofdepressions);
			LinearLayout ll_Items = (LinearLayout) pageView.findViewById(R.id.typesofdepression);
				Texttxt.setText(NameArray.get(position).toString());

			// The background colour comes from the row index, so row 1 gets color_yellow_dark.
			ll_Items.setBackgroundResource(color_arr[position]);
			return pageView;
		}
	}
}
