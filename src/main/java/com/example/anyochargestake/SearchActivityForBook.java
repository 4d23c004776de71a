/*
 * Lets the user filter a list of station records, which arrives in the launching intent, by a
 * typed keyword; it shows the matches in a list and opens StationInfoActivity for a tapped match.
 * onCreate reads the start coordinates and the "stationInfo" list from the extras, then looks up
 * the views and attaches listeners. A search click fills stationInfoResults through
 * filterStationInfo and sizes MyAdapter to that list. MyAdapter.getView and MyItemClickListener
 * both index stationInfoResults by position, so the adapter's count and that list must stay in
 * step. The start coordinates are passed unchanged to the detail screen.
 */
package com.example.anyochargestake;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratavel.charger1.R;
import com.ralrelix.chargecenter.StationBusyStatus;
import com.ralrelix.rest.type.StationInfoRest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchActivityForBook extends Activity {
	private LinearLayout search_back_ll, search_clear_ll;
	private EditText search_edit;
	private TextView search_click_tv;
	private ListView stationInfoSearch_lv;
	/**
	 * Defaults used only when the intent has no extras at all; if extras exist but lack a key,
	 * getDouble yields 0.0 instead.
	 */
	double mStartLat = 24.492924;
	double mStartLon = 118.142483;
	private final String TAG = "Charge";
	/**
	 * Full list taken from the intent and filtered on every search; it stays null when there is no
	 * "stationInfo" extra, so every search then finds nothing.
	 */
	private List<StationInfoRest> stationInfoRests = null;
	/**
	 * Current matches, read by position in both MyAdapter.getView and MyItemClickListener.
	 */
	private List<StationInfoRest> stationInfoResults = null;
	private MyAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serach);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {

			mStartLat = bundle.getDouble("start_latitude");
			mStartLon = bundle.getDouble("start_longitude");
		} else {
			Log.e(TAG, "bundle= null");
		}
		// A null bundle also leaves stationInfoRests null.
		Serializable serializable = bundle != null ? bundle.getSerializable("stationInfo") : null;
		if (serializable != null) {

			if (stationInfoRests != null) {
				stationInfoRests.clear();
			}

			// The cast is unchecked: the extra must be a List of StationInfoRest, or
			// filterStationInfo fails with a ClassCastException when it iterates.
			stationInfoRests = (List<StationInfoRest>) serializable;
		}
		// initUI must run first, because enableComp attaches listeners to the views it looks up.
		initUI();
		enableComp();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	private void initUI() {
		search_back_ll = findViewById(R.id.search_back_ll);
		search_clear_ll = findViewById(R.id.search_clear_ll);
		search_edit = findViewById(R.id.search_edit);
		search_click_tv = findViewById(R.id.search_click_tv);
		stationInfoSearch_lv = findViewById(R.id.stationInfoSearch_lv);
	}

	private void enableComp() {
		search_back_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		search_clear_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search_edit.setText("");
			}
		});

		search_click_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only plain spaces are stripped before the emptiness check, so "   " shows the
				// toast while a tab alone counts as a keyword.
				if (search_edit.getText().toString().replace(" ", "")
						.equals("")) {
					Toast.makeText(
							SearchActivityForBook.this,
							getResources().getString(
									R.string.please_enter_search_keywords),
							Toast.LENGTH_SHORT).show();
				} else {
					if (stationInfoResults != null) {
						stationInfoResults.clear();
					}

					// filterStationInfo returns null, not an empty list, when nothing matches.
					stationInfoResults = filterStationInfo();
					// The list view gets a new adapter only when at least one station matches;
					// with none, the old adapter shows no rows.
					if (stationInfoResults != null&&stationInfoResults.size()>0) {
						adapter = new MyAdapter(SearchActivityForBook.this);
						adapter.setCount(stationInfoResults.size());
						stationInfoSearch_lv.setAdapter(adapter);
					} else if (adapter != null) {
						// stationInfoResults is null on this branch, so the count has to drop to 0
						// before the redraw, or getView would index a null list.
						adapter.setCount(0);
						adapter.notifyDataSetChanged();
					}

				}
			}
		});

		stationInfoSearch_lv.setOnItemClickListener(new MyItemClickListener());
	}

	private List<StationInfoRest> filterStationInfo() {
		List<StationInfoRest> matches = new ArrayList<StationInfoRest>();
		// The same space stripping as the click handler, so typing "Main St" searches for
		// "MainSt".
		String key = search_edit.getText().toString().replace(" ", "");
		if (stationInfoRests != null) {
			for (StationInfoRest stationInfoRest : stationInfoRests) {
				// Case-sensitive substring match on address or name; for example, the key "Park"
				// matches the name "City Park Station" but not "city park station".
				if (stationInfoRest.getStationAddress().contains(key)
						|| stationInfoRest.getStationName().contains(key)) {
					matches.add(stationInfoRest);
				}
			}
		}
		// An empty result becomes null, which is why the caller checks for both null and size.
		if (matches.size() == 0)
			matches = null;
		return matches;
	}

	/**
	 * Holds only a row count and reads the row data from the outer stationInfoResults, so setCount
	 * must never exceed that list's size.
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private int count = 0;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return count;
		}

		public void setCount(int count) {

			this.count = count;
		}

		@Override
		public Object getItem(int position) {
			// Item clicks read stationInfoResults by position directly, so no item or id is
			// supplied here.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: the layout is inflated and its six views are looked up only for a
			// new row and cached as its tag, while a reused row takes its holder from that tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.station_item, null);

				holder.all_point_tv = convertView
						.findViewById(R.id.all_point_tv);
				holder.free_point_tv = convertView
						.findViewById(R.id.free_point_tv);
				holder.station_item_address = convertView
						.findViewById(R.id.station_item_address);
				holder.station_item_name = convertView
						.findViewById(R.id.station_item_name);
				holder.station_item_phone = convertView
						.findViewById(R.id.station_item_phone);
				holder.station_state_tv = convertView
						.findViewById(R.id.station_state_tv);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The point counts have the R.string.ge text appended after the number.
			holder.all_point_tv.setText(stationInfoResults.get(position)
					.getPointCount()
					+ getResources().getString(R.string.ge));
			holder.free_point_tv.setText(stationInfoResults.get(position)
					.getFreePoint()
					+ getResources().getString(R.string.ge));
			holder.station_item_address.setText(stationInfoResults
					.get(position).getStationAddress());
			holder.station_item_name.setText(stationInfoResults.get(position)
					.getStationName());
			holder.station_item_phone.setText(stationInfoResults.get(position)
					.getPhoneNumber());
			// StationBusyStatus turns the numeric state into display text using the application
			// context.
			holder.station_state_tv.setText(StationBusyStatus.getPropertyString
					(stationInfoResults.get(position)
							.getCsState(), getApplicationContext()));
			return convertView;
		}

		public final class ViewHolder {
			public TextView all_point_tv;
			public TextView free_point_tv;
			public TextView station_item_address;
			public TextView station_item_name;
			public TextView station_item_phone;
			public TextView station_state_tv;
		}
	}

	/**
	 * ListView条目自动义点击事件
	 * 
	 */
	private class MyItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position matches the row index, because the adapter renders stationInfoResults
			// in its own order.
			StationInfoRest stationInfoRest = stationInfoResults.get(position);
			Intent intent = new Intent(SearchActivityForBook.this,
					StationInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putDouble("start_longitude", mStartLon);
			bundle.putDouble("start_latitude", mStartLat);
			bundle.putSerializable("StationInfoRest", stationInfoRest);
			// The values are nested in a Bundle under the "stationInfo" extra rather than set on
			// the intent directly, so the receiver has to read that bundle first.
			intent.putExtra("stationInfo", bundle);
			Log.e("startStationInfo", "before");
			startActivity(intent);
			Log.e("startStationInfo", "after");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("SearchTest", "running destroy");
	}

}
